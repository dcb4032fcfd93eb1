package com.jalrotro.xiaohuangyu.ui.fragment.order;

import android.os.Bundle;
import android.view.View;

import com.jalrotro.xiaohuangyu.R;
import com.jalrotro.xiaohuangyu.base.BaseFragment;
import com.jalrotro.xiaohuangyu.databinding.FragmentOrderDetailBinding;
import com.jalrotro.xiaohuangyu.http.HttpManager;
import com.jalrotro.xiaohuangyu.http.HttpSubscriber;
import com.jalrotro.xiaohuangyu.ui.activity.ContainerActivity;
import com.jalrotro.xiaohuangyu.ui.activity.ContainerFullActivity;
import com.jalrotro.xiaohuangyu.vo.OrderVo;

/**
 * 订单详情：物流、延期、取消和还款的入口。orderType 告诉支付页面付的是哪一笔：1 延期，2 取消订单
 */
public class OrderDetailFragment extends BaseFragment<FragmentOrderDetailBinding> implements View.OnClickListener {
    private String orderId;
    private OrderVo order;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_detail;
    }

    @Override
    protected void initView() {
        binding.setClickListener(this);
        orderId = getArguments().getString("orderId");
    }

    @Override
    public void onResume() {
        super.onResume();
        HttpManager.getApi().orderDetail(orderId)
                .compose(HttpManager.handleObservable(this))
                .subscribe(new HttpSubscriber<OrderVo>(activity) {
                    @Override
                    protected void onSuccess(OrderVo data) {
                        order = data;
                        binding.setOrder(data);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("orderId", orderId);
        switch (v.getId()) {
            case R.id.btn_express:
                bundle.putString("page_title", "物流信息");
                bundle.putString("page_name", "ExpressInfoFragment");
                startActivity(ContainerActivity.class, bundle);
                break;
            case R.id.btn_delay:
                bundle.putString("orderType", "1");
                bundle.putString("page_name", "DelayContractFragment");
                startActivity(ContainerFullActivity.class, bundle);
                break;
            case R.id.btn_cancel:
                bundle.putString("orderType", "2");
                bundle.putString("page_name", "OrderCancelFragment");
                startActivity(ContainerFullActivity.class, bundle);
                break;
            case R.id.btn_repay:
                // The pay page comes with the order, so it waits for the order to load.
                if (order == null) return;
                bundle.putString("page_title", "还款");
                bundle.putString("url", order.getPayUrl());
                bundle.putString("page_name", "PayWebFragment");
                startActivity(ContainerFullActivity.class, bundle);
                break;
        }
    }
}
