package com.jalrotro.xiaohuangyu.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.jalrotro.xiaohuangyu.R;
import com.jalrotro.xiaohuangyu.app.DeviceUtils;
import com.jalrotro.xiaohuangyu.base.BaseFragment;
import com.jalrotro.xiaohuangyu.databinding.FragmentLoginBinding;
import com.jalrotro.xiaohuangyu.event.RegisterSuccessEvent;
import com.jalrotro.xiaohuangyu.http.HttpManager;
import com.jalrotro.xiaohuangyu.http.HttpSubscriber;
import com.jalrotro.xiaohuangyu.ui.activity.ContainerActivity;
import com.jalrotro.xiaohuangyu.utils.EditTextUtils;
import com.jalrotro.xiaohuangyu.utils.SpUtils;
import com.jalrotro.xiaohuangyu.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

/**
 * 登录：使用 CheckPhoneFragment 保存的手机号
 */
public class LoginFragment extends BaseFragment<FragmentLoginBinding> implements View.OnClickListener {
    private String phone;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    protected void initView() {
        binding.setClickListener(this);
        phone = SpUtils.getString("userPhone");
        binding.tvPhone.setText(phone);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                login();
                break;
            case R.id.tv_forget_pwd:
                Bundle bundle = new Bundle();
                bundle.putString("page_title", "找回密码");
                bundle.putString("page_name", "PwdSmsFragment");
                startActivity(ContainerActivity.class, bundle);
                break;
        }
    }

    private void login() {
        String pwd = binding.etPwd.getText().toString();
        if (!EditTextUtils.isValidPassword(pwd)) {
            ToastUtils.showToast(getString(R.string.string_pwd_hint));
            return;
        }
        HttpManager.getApi().login(phone, pwd, DeviceUtils.getDeviceId())
                .compose(HttpManager.handleObservable(this))
                .subscribe(new HttpSubscriber<Map<String, String>>(activity) {
                    @Override
                    protected void onSuccess(Map<String, String> data) {
                        SpUtils.putString("token", data.get("token"));
                        ToastUtils.showToast("登录成功");
                        // CheckPhoneFragment closes on this event, as after registering.
                        EventBus.getDefault().post(new RegisterSuccessEvent());
                        activity.finish();
                    }
                });
    }
}
