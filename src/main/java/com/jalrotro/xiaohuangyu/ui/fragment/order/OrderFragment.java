package com.jalrotro.xiaohuangyu.ui.fragment.order;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;

import com.jalrotro.library.rvlib.CommonAdapter;
import com.jalrotro.xiaohuangyu.R;
import com.jalrotro.xiaohuangyu.base.BaseFragment;
import com.jalrotro.xiaohuangyu.databinding.LayoutRefreshListBinding;
import com.jalrotro.xiaohuangyu.http.HttpManager;
import com.jalrotro.xiaohuangyu.http.HttpSubscriber;
import com.jalrotro.xiaohuangyu.ui.activity.ContainerActivity;
import com.jalrotro.xiaohuangyu.vo.OrderVo;

import java.util.List;

/**
 * 订单：用户的订单，每次回到页面时重新载入
 */
public class OrderFragment extends BaseFragment<LayoutRefreshListBinding> implements SwipeRefreshLayout.OnRefreshListener {
    private CommonAdapter<OrderVo> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_refresh_list;
    }

    @Override
    protected void initView() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new CommonAdapter<OrderVo>(R.layout.item_order)
                .setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(Integer position) {
                        Bundle bundle = new Bundle();
                        bundle.putString("page_title", "订单详情");
                        bundle.putString("page_name", "OrderDetailFragment");
                        bundle.putString("orderId", String.valueOf(adapter.getData().get(position).getId()));
                        startActivity(ContainerActivity.class, bundle);
                    }
                })
                .attachTo(binding.recyclerView);
        binding.refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        onRefresh();
    }

    @Override
    public void onRefresh() {
        HttpManager.getApi().orders()
                .compose(HttpManager.handleObservable(this))
                .subscribe(new HttpSubscriber<List<OrderVo>>(activity) {
                    @Override
                    protected void onSuccess(List<OrderVo> data) {
                        binding.refreshLayout.setRefreshing(false);
                        adapter.clearData();
                        adapter.addData(data);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        super.onFailure(msg);
                        binding.refreshLayout.setRefreshing(false);
                    }
                });
    }
}
