package com.jalrotro.xiaohuangyu.ui.fragment.order;

import android.os.Bundle;

import com.jalrotro.xiaohuangyu.R;
import com.jalrotro.xiaohuangyu.app.App;
import com.jalrotro.xiaohuangyu.http.HttpManager;
import com.jalrotro.xiaohuangyu.http.HttpResult;
import com.jalrotro.xiaohuangyu.ui.activity.ContainerActivity;
import com.jalrotro.xiaohuangyu.ui.fragment.RefreshListFragment;
import com.jalrotro.xiaohuangyu.vo.OrderVo;

import java.util.List;

import io.reactivex.Observable;

/**
 * 订单：用户的订单，登录时每次回到页面都重新载入
 */
public class OrderFragment extends RefreshListFragment<OrderVo> {

    @Override
    public void onResume() {
        super.onResume();
        if (App.session.isLoggedIn()) onRefresh();
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_order;
    }

    @Override
    protected Observable<HttpResult<List<OrderVo>>> loadList() {
        return HttpManager.getApi().orders();
    }

    @Override
    protected void onItemClick(OrderVo order) {
        Bundle bundle = new Bundle();
        bundle.putString("page_title", "订单详情");
        bundle.putString("page_name", "OrderDetailFragment");
        bundle.putString("orderId", String.valueOf(order.getId()));
        startActivity(ContainerActivity.class, bundle);
    }
}
