/*
 * Verifies the user's stored phone by SMS before a password is set. On start it loads a captcha
 * image for that phone; the user types the captcha to request an SMS code and then submits the
 * code. On success it opens either the trade-password page or the password-recovery page, chosen
 * by the "page_name" argument. It stays registered on EventBus, and either password-done event
 * finishes the activity. captchaCode is captured on the send tap and reused by requestSmsCode.
 */
package com.jalrotro.xiaohuangyu.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.jalrotro.xiaohuangyu.R;
import com.jalrotro.xiaohuangyu.app.AppConfig;
import com.jalrotro.xiaohuangyu.databinding.FragmentPwdSmsBinding;
import com.jalrotro.xiaohuangyu.event.PayPwdOkEvent;
import com.jalrotro.xiaohuangyu.event.PwdChangedEvent;
import com.jalrotro.xiaohuangyu.base.BaseFragment;
import com.jalrotro.xiaohuangyu.utils.EditTextUtils;
import com.jalrotro.xiaohuangyu.utils.ImageLoader;
import com.jalrotro.xiaohuangyu.utils.SpUtils;
import com.jalrotro.xiaohuangyu.utils.ToastUtils;
import com.jalrotro.xiaohuangyu.utils.ViewUtils;
import com.jalrotro.xiaohuangyu.http.HttpManager;
import com.jalrotro.xiaohuangyu.http.HttpSubscriber;
import com.jalrotro.xiaohuangyu.ui.activity.ContainerActivity;
import com.jalrotro.xiaohuangyu.widgets.SimpleTextWatcher;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PwdSmsFragment extends BaseFragment<FragmentPwdSmsBinding> implements View.OnClickListener {
    private String phone;
    private String captchaCode;
    private String pageName;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pwd_sms;
    }

    @Override
    protected void initView() {
        // initArguments must run before initData, because requestCaptcha uses the phone read
        // there.
        initArguments();
        // This call is matched by EventBus.getDefault().unregister(this) in onDestroyView.
        EventBus.getDefault().register(this);
        binding.setPresenter(this);
        initListeners();
        initData();
    }

    private void initArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // pageName stays null without arguments, which sends checkSmsCode to the recovery
            // branch.
            pageName = bundle.getString("page_name");
        }
        // The phone comes from stored preferences, not arguments. When it is empty, the label
        // keeps its layout text.
        phone = SpUtils.getString("userPhone");
        if (!TextUtils.isEmpty(phone)) {
            // Same masking as the mine tab: "13812345678" shows as "138****5678".
            binding.tvPhone.setText(phone.substring(0, 3) + "****" + phone.substring(7));
        }
    }

    private void initListeners() {
        binding.etSmsCode.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(String s) {
                EditTextUtils.updateClearButton(binding.ivClear, s);
                String smsCode = binding.etSmsCode.getText().toString();
                // The button needs at least four characters: "123" keeps it disabled and "1234"
                // enables it, the same rule checkSmsCode enforces.
                if (TextUtils.isEmpty(smsCode) || smsCode.length() < 4) {
                    binding.btnNext.setEnabled(false);
                } else {
                    binding.btnNext.setEnabled(true);
                }
            }
        });

    }

    private void initData() {
        requestCaptcha();//自动申请图形验证码
    }

    private void requestCaptcha() {
        // The captcha image URL is AppConfig.CAPTCHA_URL followed by the phone, so a phone
        // shorter than 11 characters gets a toast instead of an image. Tapping the image reloads it.
        if (!TextUtils.isEmpty(phone) && phone.length() >= 11) {
            ImageLoader.load(this, binding.ivCaptcha, R.mipmap.icon_captcha_back, AppConfig.CAPTCHA_URL + phone, true);
        } else {
            ToastUtils.showToast("请重新校验手机号");
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                checkSmsCode();
                break;
            case R.id.iv_clear:
                binding.etSmsCode.setText("");
                break;
            case R.id.iv_captcha:
                requestCaptcha();
                break;
            case R.id.tv_get_sms:
                // Stored in a field because requestSmsCode reads it rather than taking a
                // parameter.
                captchaCode = binding.etCaptcha.getText().toString();
                if (TextUtils.isEmpty(captchaCode)) {
                    ToastUtils.showToast("请输入图形验证码");
                    return;
                }
                requestSmsCode();
                break;
        }
    }

    private void requestSmsCode() {
        HttpManager.getApi()
                .getSmsCode(captchaCode, phone)
                .compose(HttpManager.handleObservable(this))
                .subscribe(new HttpSubscriber<Object>(activity) {

                    @Override
                    protected void onSuccess(Object result) {
                        // The countdown starts only on success. Failures are left to
                        // HttpSubscriber, so the button stays tappable.
                        ViewUtils.startCountdown(binding.tvGetSms, 60);
                        ToastUtils.showToast("验证码已发送");
                    }
                });
    }

    private void checkSmsCode() {
        String code = binding.etSmsCode.getText().toString();
        // Repeats the watcher's four-character rule so the request is never sent with a short
        // code.
        if (TextUtils.isEmpty(code) || code.length() < 4) {
            ToastUtils.showToast("请正确填写验证码");
            return;
        }
        HttpManager.getApi()
                .checkSmsCode(phone, code)
                .compose(HttpManager.handleObservable(this))
                .subscribe(new HttpSubscriber<Object>(activity) {
                    @Override
                    protected void onSuccess(Object o) {
                        // A pageName of "PayPwdSmsFragment" leads to the trade-password page with
                        // type 0. Any other value, including null, leads to password recovery.
                        if (TextUtils.equals("PayPwdSmsFragment", pageName)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("page_title", "设置交易密码");
                            bundle.putInt("type", 0);
                            bundle.putString("page_name", "SetPayPwdFragment");
                            startActivity(ContainerActivity.class, bundle);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("page_title", "找回密码");
                            bundle.putString("page_name", "SetPwdFragment");
                            Bundle arguments = getArguments();
                            if (arguments != null) {
                                // Forwards this page's type. Bundle.getInt returns 0 when the key
                                // is absent, and without arguments no type is put at all.
                                bundle.putInt("type", arguments.getInt("type"));
                            }
                            startActivity(ContainerActivity.class, bundle);
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here pairs with the registration in initView, which follows the view's
        // lifecycle, so a recreated view registers again.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Both handlers run on the main thread and finish this activity once the next page reports
     * that a password was set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetPwdOkEvent(PwdChangedEvent event) {
        activity.finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetPayPwdOkEvent(PayPwdOkEvent event) {
        activity.finish();
    }
}
