/*
 * Holds the settings page: a pay-password status text, plus login-password, pay-password and
 * logout entries that share one listener.
 */
package com.jalrotro.xiaohuangyu.databinding;

import android.view.View;
import android.widget.TextView;

import com.jalrotro.xiaohuangyu.R;

public class FragmentSettingsBinding extends BaseBinding {
    public final TextView tvPayPwdStatus;

    public FragmentSettingsBinding(View root) {
        super(root);
        tvPayPwdStatus = root.findViewById(R.id.tv_pay_pwd_status);
    }

    public void setClickListener(View.OnClickListener listener) {
        listen(listener, R.id.ll_login_pwd, R.id.ll_pay_pwd, R.id.btn_logout);
    }
}
