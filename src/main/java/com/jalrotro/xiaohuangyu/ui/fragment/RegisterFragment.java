/*
 * Runs a registration screen for a phone number read from shared preferences, not typed here.
 * initView stores that number, adds listeners that keep three flags and enable the register button
 * only when all are true, then loads a picture captcha for the number. The typed captcha text lets
 * the user request an SMS code. The register button checks the inputs again and posts phone,
 * password, SMS code and device id. A reply with a non-empty token is saved, a
 * RegisterSuccessEvent is posted and the host activity finishes.
 */
package com.jalrotro.xiaohuangyu.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import com.jalrotro.xiaohuangyu.R;
import com.jalrotro.xiaohuangyu.databinding.FragmentRegisterBinding;
import com.jalrotro.xiaohuangyu.app.AppConfig;
import com.jalrotro.xiaohuangyu.app.DeviceUtils;
import com.jalrotro.xiaohuangyu.event.RegisterSuccessEvent;
import com.jalrotro.xiaohuangyu.base.BaseFragment;
import com.jalrotro.xiaohuangyu.utils.EditTextUtils;
import com.jalrotro.xiaohuangyu.utils.ImageLoader;
import com.jalrotro.xiaohuangyu.utils.SpUtils;
import com.jalrotro.xiaohuangyu.utils.ToastUtils;
import com.jalrotro.xiaohuangyu.utils.ViewUtils;
import com.jalrotro.xiaohuangyu.http.HttpManager;
import com.jalrotro.xiaohuangyu.http.HttpSubscriber;
import com.jalrotro.xiaohuangyu.ui.activity.ContainerFullActivity;
import com.jalrotro.xiaohuangyu.widgets.SimpleTextWatcher;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

/**
 * 注册
 */

public class RegisterFragment extends BaseFragment<FragmentRegisterBinding> implements View.OnClickListener {

    @Override
    protected void initView() {
        // The layout's click bindings send every clickable view to onClick below.
        binding.setClickListener(this);
        // loadPhone must run before initCaptcha, because loadCaptcha builds its URL from phone and
        // shows a toast instead when phone is empty or shorter than 11 characters.
        loadPhone();
        bindListeners();
        initCaptcha();
    }

    /**
     * Set once in initView and not changed afterwards; the captcha URL, the SMS request and the
     * register call all read it.
     */
    private String phone;

    private void loadPhone() {
        phone = SpUtils.getString("userPhone");
    }

    /**
     * All start false. The listeners below set them, so the button stays disabled until both
     * fields have been edited and the protocol is checked.
     */
    private boolean codeValid, pwdValid, agreeChecked;

    /**
     * Each listener updates only its own flag and then calls refreshSubmitButton, so the button
     * always reflects the latest state of all three.
     */
    private void bindListeners() {
        binding.etPwd.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(String s) {
                EditTextUtils.updateClearButton(binding.ivClearPwd, s);

                // Any non-empty password sets the flag; the password format is checked only later,
                // in onClick, through EditTextUtils.isValidPassword.
                if (TextUtils.isEmpty(binding.etPwd.getText().toString())) {
                    pwdValid = false;
                } else {
                    pwdValid = true;
                }
                refreshSubmitButton();
            }
        });

        binding.etCode.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(String s) {
                EditTextUtils.updateClearButton(binding.ivClearCode, s);

                // For example "123" leaves codeValid false and "1234" sets it true; longer codes
                // are accepted here too.
                String verificationCode = binding.etCode.getText().toString();
                // 验证码非空不小于四位
                if (TextUtils.isEmpty(verificationCode) || verificationCode.length() < 4) {
                    codeValid = false;
                } else {
                    codeValid = true;
                }
                refreshSubmitButton();
            }
        });

        binding.cbProtocol.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // b is the new checked state and is copied straight into agreeChecked.
                if (b) {
                    agreeChecked = true;
                } else {
                    agreeChecked = false;
                }
                refreshSubmitButton();
            }
        });
    }

    /**
     * Enabled only when the code, password and agreement flags are all true. Every listener calls
     * this after it changes a flag.
     */
    private void refreshSubmitButton() {
        if (codeValid && pwdValid && agreeChecked) {
            binding.btnRegister.setEnabled(true);
        } else {
            binding.btnRegister.setEnabled(false);
        }
    }

    /**
     * The captcha loads once on entry and again each time the captcha image is tapped.
     */
    private void initCaptcha() {
        loadCaptcha();
    }

    /**
     * 请求图形验证码图片
     */
    private void loadCaptcha() {
        // Needs a phone of at least 11 characters; the number is appended to
        // AppConfig.CAPTCHA_URL, so the image requested depends on it.
        if (!TextUtils.isEmpty(phone) && phone.length() >= 11) {
            ImageLoader.load(this, binding.ivCaptcha, R.mipmap.icon_captcha_back, AppConfig.CAPTCHA_URL + phone, true);
        } else {
            ToastUtils.showToast("\u8bf7\u91cd\u65b0\u6821\u9a8c\u624b\u673a\u53f7");
        }
    }

    /**
     * Set in onClick from the captcha field just before requestSmsCode sends it.
     */
    private String imageCode;

    /**
     * 注册之前获取验证码
     */
    private void requestSmsCode() {
        // Sends the typed captcha text with the phone. This subscriber overrides only onSuccess,
        // so failures go to HttpSubscriber's own handling.
        HttpManager.getApi().getSmsCode(imageCode, phone)
                .compose(HttpManager.handleObservable(this))
                .subscribe(new HttpSubscriber<Object>(activity) {
                    @Override
                    protected void onSuccess(Object data) {
                        ToastUtils.showToast("\u9a8c\u8bc1\u7801\u5df2\u53d1\u9001");
                        // A countdown of 60 starts on tvGetSms only after the server accepts the
                        // request.
                        ViewUtils.startCountdown(binding.tvGetSms, 60);
                    }
                });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_register:
                // 注册
                String verificationCode = binding.etCode.getText().toString();
                String pwd = binding.etPwd.getText().toString();
                // The checks run in order, and the first that fails shows a toast and stops;
                // register runs only when all pass. The SMS code is only tested for emptiness
                // here, while its length rule acts through the button's enabled state.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showToast("\u624b\u673a\u53f7\u4e0d\u80fd\u4e3a\u7a7a");
                } else if (TextUtils.isEmpty(verificationCode)) {
                    ToastUtils.showToast("\u9a8c\u8bc1\u7801\u4e0d\u80fd\u4e3a\u7a7a");
                } else if (!EditTextUtils.isValidPassword(pwd)) {
                    ToastUtils.showToast(activity.getResources().getString(R.string.string_pwd_set_hint));
                } else {
                    register(verificationCode, pwd);
                }
                break;
            case R.id.iv_captcha:
                // 切换验证码
                loadCaptcha();
                break;
            case R.id.iv_clear_code:
                // 清空输入的验证码
                binding.etCode.setText("");
                break;
            case R.id.iv_clear_pwd:
                // 清空输入的密码
                binding.etPwd.setText("");
                break;
            case R.id.tv_get_sms:
                // 获取验证码
                imageCode = binding.etCaptcha.getText().toString();
                // An empty captcha field blocks the SMS request with a toast.
                if (TextUtils.isEmpty(imageCode)) {
                    ToastUtils.showToast("\u8bf7\u8f93\u5165\u56fe\u5f62\u9a8c\u8bc1\u7801");
                } else {
                    requestSmsCode();
                }
                break;
            case R.id.v_credit_protocol:
                // 用户服务协议
                Bundle creditProtocol = new Bundle();
                // Both protocol cases open ContainerFullActivity with a title, the page name
                // "WebPageFragment" and a URL from AppConfig; only the title and URL differ.
                creditProtocol.putString("page_title", "\u7528\u6237\u670d\u52a1\u534f\u8bae");
                creditProtocol.putString("page_name", "WebPageFragment");
                creditProtocol.putString("url", AppConfig.CREDIT_PROTOCOL_URL);
                startActivity(ContainerFullActivity.class, creditProtocol);
                break;
            case R.id.v_register_protocol:
                // 注册协议
                Bundle registerProtocol = new Bundle();
                registerProtocol.putString("page_title", "\u6ce8\u518c\u534f\u8bae");
                registerProtocol.putString("page_name", "WebPageFragment");
                registerProtocol.putString("url", AppConfig.REGISTER_PROTOCOL_URL);
                startActivity(ContainerFullActivity.class, registerProtocol);
                break;
        }
    }

    private void register(String verificationCode, String pwd) {
        // Sends phone, password, SMS code and DeviceUtils.getDeviceId(); the reply is read as a
        // string map and passed to onRegisterResult.
        HttpManager.getApi().register(phone, pwd, verificationCode, DeviceUtils.getDeviceId())
                .compose(HttpManager.handleObservable(this))
                .subscribe(new HttpSubscriber<Map<String, String>>(activity) {
                    @Override
                    protected void onSuccess(Map<String, String> data) {
                        onRegisterResult(data);
                    }

                });
    }

    /**
     * Protected, so a subclass can override how the register reply is handled.
     */
    protected void onRegisterResult(Map<String, String> data) {
        // 获取token并存入SharePreference
        String token = data.get("token");
        // Without a non-empty "token" entry nothing happens: no toast, no event, and the screen
        // stays open.
        if (!TextUtils.isEmpty(token)) {

            SpUtils.putString("token", token);
            ToastUtils.showToast("\u6ce8\u518c\u6210\u529f");
            // RegisterSuccessEvent is posted before this activity finishes.
            EventBus.getDefault().post(new RegisterSuccessEvent());
            activity.finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_register;
    }

}
