/*
 * Phone-entry step: asks the server whether a number is registered and routes the user to
 * registration or login. The field is prefilled from the "userPhone" preference, and the next
 * button is enabled once the text reaches 11 characters. On a successful check the number is
 * saved, and code "0" opens registration while "1" opens login. The screen stays open until a
 * RegisterSuccessEvent arrives over EventBus; registering in initView and unregistering in
 * onDestroyView keep the subscription tied to the view.
 */
package com.jalrotro.xiaohuangyu.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.jalrotro.xiaohuangyu.R;
import com.jalrotro.xiaohuangyu.databinding.FragmentCheckPhoneBinding;
import com.jalrotro.xiaohuangyu.event.RegisterSuccessEvent;
import com.jalrotro.xiaohuangyu.base.BaseFragment;
import com.jalrotro.xiaohuangyu.utils.EditTextUtils;
import com.jalrotro.xiaohuangyu.utils.SpUtils;
import com.jalrotro.xiaohuangyu.utils.ToastUtils;
import com.jalrotro.xiaohuangyu.http.HttpManager;
import com.jalrotro.xiaohuangyu.http.HttpSubscriber;
import com.jalrotro.xiaohuangyu.ui.activity.ContainerActivity;
import com.jalrotro.xiaohuangyu.widgets.SimpleTextWatcher;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CheckPhoneFragment extends BaseFragment<FragmentCheckPhoneBinding> implements View.OnClickListener {

    /**
     * The number being checked; written by loadSavedPhone and by the next button, then read by the
     * request and saved on success.
     */
    private String phone;/*输入的手机号*/

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_check_phone;
    }

    @Override
    protected void initView() {
        // Registered first so that a registration finishing later can close this screen; it must
        // stay paired with the unregister call in onDestroyView.
        EventBus.getDefault().register(this);
        binding.attach(this);
        bindPhoneWatcher();
        loadSavedPhone();
    }

    /*添加手机号输入监听*/
    private void bindPhoneWatcher() {
        binding.etPhone.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(String s) {
                EditTextUtils.updateClearButton(binding.tvHint, s);
                // Only the length is tested: for example, 10 characters keep the button disabled
                // and 11 or more enable it.
                if (!TextUtils.isEmpty(s) && s.length() >= 11) {
                    binding.btnNext.setEnabled(true);
                } else {
                    binding.btnNext.setEnabled(false);
                }
            }
        });
    }

    /*绑定上次输入的手机号*/
    private void loadSavedPhone() {
        phone = SpUtils.getString("userPhone");//读取存储于sp中的手机号
        if (TextUtils.isEmpty(phone) || phone.length() < 11) {
            binding.btnNext.setEnabled(false);
            return;
        }
        // setText also fires the watcher, and the explicit hint and button updates that follow
        // give the same result.
        binding.etPhone.setText(phone);
        EditTextUtils.updateClearButton(binding.tvHint, phone);
        binding.btnNext.setEnabled(true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_clear:
                binding.etPhone.setText("");
                break;
            case R.id.btn_next:
                phone = binding.etPhone.getText().toString();
                // Applies the watcher's 11-character rule again, reporting a failure as a toast.
                if (TextUtils.isEmpty(phone) || phone.length() < 11) {
                    ToastUtils.showToast("请输入正确的手机号");
                    return;
                }
                checkPhone();
                break;
        }
    }

    /*根据填写的手机号检测该手机号是否已注册*/
    private void checkPhone() {
        HttpManager.getApi().checkPhone(phone)
                .compose(HttpManager.handleObservable(this))
                .subscribe(new HttpSubscriber<Map<String, String>>(activity) {
                    @Override
                    protected void onSuccess(Map<String, String> data) {
                        handleCheckResult(data);
                    }

                    protected void handleCheckResult(Map<String, String> data) {
                        // The number is saved before the code is read, so it is kept for the next
                        // prefill even when the code is missing or unknown.
                        SpUtils.putString("userPhone", phone);
                        String flag = data.get("code");
                        // A missing code, or any value other than "0" or "1", leaves the user on
                        // this screen.
                        if (TextUtils.isEmpty(flag)) {
                            return;
                        }
                        if (TextUtils.equals("0", flag)) {
                            goToRegister();
                        } else if (TextUtils.equals("1", flag)) {
                            goToLogin();
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        super.onFailure(msg);

                    }
                });
    }

    /*已注册，跳转到登陆界面*/
    private void goToLogin() {
        // goToLogin itself does not finish this screen.
        Bundle bundle = new Bundle();
        bundle.putString("page_title", "登录");
        bundle.putString("page_name", "LoginFragment");
        startActivity(ContainerActivity.class, bundle);
    }

    /*未注册，跳转到注册界面*/
    private void goToRegister() {
        Bundle bundle = new Bundle();
        bundle.putString("page_title", "注册");
        bundle.putString("page_name", "RegisterFragment");
        startActivity(ContainerActivity.class, bundle);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /*注册完毕，关闭当前界面*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginedEvent(RegisterSuccessEvent event) {
        activity.finish();
    }

}
