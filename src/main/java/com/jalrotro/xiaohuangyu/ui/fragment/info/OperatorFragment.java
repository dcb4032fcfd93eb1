package com.jalrotro.xiaohuangyu.ui.fragment.info;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.jalrotro.xiaohuangyu.R;
import com.jalrotro.xiaohuangyu.base.BaseFragment;
import com.jalrotro.xiaohuangyu.databinding.FragmentOperatorBinding;
import com.jalrotro.xiaohuangyu.http.HttpManager;
import com.jalrotro.xiaohuangyu.http.HttpSubscriber;
import com.jalrotro.xiaohuangyu.ui.activity.ContainerFullActivity;
import com.jalrotro.xiaohuangyu.utils.SpUtils;
import com.jalrotro.xiaohuangyu.utils.ToastUtils;

/**
 * 运营商认证：登录手机号的服务密码
 */
public class OperatorFragment extends BaseFragment<FragmentOperatorBinding> implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_operator;
    }

    @Override
    protected void initView() {
        binding.setClickListener(this);
        binding.tvPhone.setText("手机号：" + SpUtils.getString("userPhone"));
    }

    @Override
    public void onClick(View v) {
        String pwd = binding.etServicePwd.getText().toString();
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showToast("请输入服务密码");
            return;
        }
        HttpManager.getApi().operator(pwd)
                .compose(HttpManager.handleObservable(this))
                .subscribe(new HttpSubscriber<Object>(activity) {
                    @Override
                    protected void onSuccess(Object data) {
                        Bundle bundle = new Bundle();
                        bundle.putString("page_title", "认证成功");
                        bundle.putString("page_name", "OperatorSuccessFragment");
                        startActivity(ContainerFullActivity.class, bundle);
                        activity.finish();
                    }
                });
    }
}
