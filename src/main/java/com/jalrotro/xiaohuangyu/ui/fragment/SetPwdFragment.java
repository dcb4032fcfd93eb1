/*
 * Lets the user set a new login password for the phone number stored in shared preferences under
 * "userPhone". The next button is enabled whenever the field is non-empty. Tapping it checks the
 * format with EditTextUtils before calling resetPassword. On success the login is cleared,
 * SetPwdSuccessFragment opens (with the "type" argument passed on when present), PwdChangedEvent
 * is posted and this activity finishes.
 */
package com.jalrotro.xiaohuangyu.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.jalrotro.xiaohuangyu.R;
import com.jalrotro.xiaohuangyu.databinding.FragmentSetPwdBinding;
import com.jalrotro.xiaohuangyu.app.App;
import com.jalrotro.xiaohuangyu.event.PwdChangedEvent;
import com.jalrotro.xiaohuangyu.base.BaseFragment;
import com.jalrotro.xiaohuangyu.utils.EditTextUtils;
import com.jalrotro.xiaohuangyu.utils.SpUtils;
import com.jalrotro.xiaohuangyu.utils.ToastUtils;
import com.jalrotro.xiaohuangyu.http.HttpManager;
import com.jalrotro.xiaohuangyu.http.HttpSubscriber;
import com.jalrotro.xiaohuangyu.ui.activity.ContainerFullActivity;
import com.jalrotro.xiaohuangyu.widgets.SimpleTextWatcher;

import org.greenrobot.eventbus.EventBus;

public class SetPwdFragment extends BaseFragment<FragmentSetPwdBinding> implements View.OnClickListener {

    @Override
    protected void initView() {
        binding.setClickListener(this);
        bindListeners();
    }

    private void bindListeners() {
        binding.etPwd.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(String s) {
                EditTextUtils.updateClearButton(binding.ivClear, s);

                // Only emptiness sets the button state; the password format is checked on tap.
                if (TextUtils.isEmpty(s)) {
                    binding.btnNext.setEnabled(false);
                } else {
                    binding.btnNext.setEnabled(true);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_clear:
                binding.etPwd.setText("");
                break;
            case R.id.btn_next:
                resetPassword();
                break;
        }
    }

    private void resetPassword() {
        // The phone comes from shared preferences, not from this screen.
        final String phone = SpUtils.getString("userPhone");
        String pwd = binding.etPwd.getText().toString();
        if (EditTextUtils.isValidPassword(pwd)) {
            HttpManager.getApi()
                    .resetPassword(phone, pwd)
                    .compose(HttpManager.handleObservable(this))
                    .subscribe(new HttpSubscriber<Object>(activity) {
                        @Override
                        protected void onSuccess(Object data) {

                            // The stored login is cleared before the success page opens.
                            App.instance.clearLogin();

                            // 重置密码成功，跳转到相应页面
                            Bundle bundle = new Bundle();
                            bundle.putString("page_title", "\u627e\u56de\u767b\u5f55\u5bc6\u7801\u6210\u529f");
                            bundle.putString("page_name", "SetPwdSuccessFragment");

                            Bundle args = getArguments();
                            // When the fragment has no arguments, "type" is left out of the
                            // bundle.
                            if (args != null) {
                                bundle.putInt("type", args.getInt("type"));
                            }

                            startActivity(ContainerFullActivity.class, bundle);

                            // 通知关闭页面
                            EventBus.getDefault().post(new PwdChangedEvent());
                            // PwdChangedEvent is posted before this activity finishes, so
                            // subscribers such as SettingsFragment finish their own screens too.
                            activity.finish();
                        }
                    });
        } else {
            // An invalid format shows the hint string and leaves the screen as it is.
            ToastUtils.showToast(activity.getResources().getString(R.string.string_pwd_set_hint));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_set_pwd;
    }
}
