/*
 * Change-password screen. A watcher on each field records whether it is filled and recomputes the
 * next button, so the button is enabled only when both fields are non-empty. Submitting checks
 * both values with EditTextUtils.isValidPassword, sends "1" with the old and new passwords, and on
 * success opens the login page and finishes. The forgot-password link opens the SMS page with type
 * 1 and also closes this screen.
 */
package com.jalrotro.xiaohuangyu.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.jalrotro.xiaohuangyu.R;
import com.jalrotro.xiaohuangyu.databinding.FragmentChangePwdBinding;
import com.jalrotro.xiaohuangyu.base.BaseFragment;
import com.jalrotro.xiaohuangyu.utils.EditTextUtils;
import com.jalrotro.xiaohuangyu.utils.ToastUtils;
import com.jalrotro.xiaohuangyu.http.HttpManager;
import com.jalrotro.xiaohuangyu.http.HttpSubscriber;
import com.jalrotro.xiaohuangyu.ui.activity.ContainerActivity;
import com.jalrotro.xiaohuangyu.widgets.SimpleTextWatcher;

public class ChangePwdFragment extends BaseFragment<FragmentChangePwdBinding> implements View.OnClickListener {

    /**
     * Each flag is rewritten on every text change of its field, and updateNextButton reads both
     * flags together.
     */
    private boolean newPwdFilled, oldPwdFilled;//密码输入框是否已填写

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_change_pwd;
    }

    @Override
    protected void initView() {
        binding.attach(this);
        bindTextWatchers();
    }

    private void bindTextWatchers() {
        /*原密码输入框*/
        binding.etOldPwd.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(String s) {
                EditTextUtils.updateClearButton(binding.tvOldHint, s);
                if (!TextUtils.isEmpty(s)) {
                    oldPwdFilled = true;
                } else {
                    oldPwdFilled = false;
                }
                updateNextButton();
            }
        });
        /*新密码输入框*/
        binding.etNewPwd.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(String s) {
                EditTextUtils.updateClearButton(binding.tvNewHint, s);
                if (!TextUtils.isEmpty(s)) {
                    newPwdFilled = true;
                } else {
                    newPwdFilled = false;
                }
                updateNextButton();
            }
        });
    }

    /**
     * 控制底部按钮是否可点击
     */
    private void updateNextButton() {
        if (newPwdFilled && oldPwdFilled) {
            binding.btnNext.setEnabled(true);
        } else {
            binding.btnNext.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Setting "" fires the field's watcher, which clears its flag and disables the next
            // button.
            case R.id.iv_old_clear:
                binding.etOldPwd.setText("");
                break;
            case R.id.iv_new_clear:
                binding.etNewPwd.setText("");
                break;
            case R.id.btn_next:
                submitNewPassword();
                break;
            case R.id.v_forget_pwd:
                Bundle bundle = new Bundle();
                bundle.putString("page_title", "找回密码");
                // PwdSmsFragment receives type 1 along with the title; finishing afterwards keeps
                // the back button from returning here.
                bundle.putInt("type", 1);
                bundle.putString("page_name", "PwdSmsFragment");
                startActivity(ContainerActivity.class, bundle);
                activity.finish();
                break;
        }
    }

    /**
     * 发起网络请求，提交新密码
     */
    private void submitNewPassword() {
        String oldpwd = binding.etOldPwd.getText().toString();
        String newpwd = binding.etNewPwd.getText().toString();

        // The old-password message comes from a string resource, while the new-password message
        // speaks of 6-20 characters; the actual rule is whatever isValidPassword checks.
        if (!EditTextUtils.isValidPassword(oldpwd)) {
            ToastUtils.showToast(activity.getResources().getString(R.string.string_pwd_hint));
            return;
        }
        if (!EditTextUtils.isValidPassword(newpwd)) {
            ToastUtils.showToast("请输入6-20的新密码");
            return;
        }
        // The request is bound to this fragment through handleObservable; only onSuccess is
        // overridden, so failures get HttpSubscriber's default handling.
        HttpManager.getApi().updatePassWord("1", oldpwd, newpwd)
                .compose(HttpManager.handleObservable(this))
                .subscribe(new HttpSubscriber<Object>(activity) {
                    @Override
                    protected void onSuccess(Object data) {
                        // Finishing after startActivity leaves the login page on top with this screen
                        // removed.
                        ToastUtils.showToast("密码修改成功，请重新登录");
                        Bundle bundle = new Bundle();
                        bundle.putString("page_title", "登录");
                        bundle.putString("page_name", "LoginFragment");
                        startActivity(ContainerActivity.class, bundle);
                        activity.finish();
                    }
                });
    }
}
