package com.jalrotro.xiaohuangyu.ui.fragment;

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
import com.jalrotro.xiaohuangyu.vo.MessageVo;

import java.util.List;

/**
 * 消息中心
 */
public class MessageFragment extends BaseFragment<LayoutRefreshListBinding> implements SwipeRefreshLayout.OnRefreshListener {
    private CommonAdapter<MessageVo> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_refresh_list;
    }

    @Override
    protected void initView() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new CommonAdapter<MessageVo>(R.layout.item_message)
                .setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(Integer position) {
                        MessageVo message = adapter.getData().get(position);
                        Bundle bundle = new Bundle();
                        bundle.putString("page_title", "消息详情");
                        bundle.putString("page_name", "MessageDetailFragment");
                        bundle.putString("tvtitle", message.getTitle());
                        bundle.putString("time", message.getTime());
                        bundle.putString("content", message.getContent());
                        startActivity(ContainerActivity.class, bundle);
                    }
                })
                .attachTo(binding.recyclerView);
        binding.refreshLayout.setOnRefreshListener(this);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        HttpManager.getApi().messages()
                .compose(HttpManager.handleObservable(this))
                .subscribe(new HttpSubscriber<List<MessageVo>>(activity) {
                    @Override
                    protected void onSuccess(List<MessageVo> data) {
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
