/*
 * Binding for login: a phone text, a password field, and login and forgot-password taps.
 */
package com.jalrotro.xiaohuangyu.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrotro.xiaohuangyu.R;

public class FragmentLoginBinding extends BaseBinding {
    public final TextView tvPhone;
    public final EditText etPwd;

    public FragmentLoginBinding(View root) {
        super(root);
        tvPhone = root.findViewById(R.id.tv_phone);
        etPwd = root.findViewById(R.id.et_pwd);
    }

    public void setClickListener(View.OnClickListener listener) {
        // Both taps go to one listener, which gets the tapped view.
        listen(listener, R.id.btn_login, R.id.tv_forget_pwd);
    }
}
