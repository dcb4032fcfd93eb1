/*
 * Holds the registration form: an image captcha and its input, the SMS send control and code, the
 * password, the agreement checkbox and the register button, each with clear controls where
 * present.
 */
package com.jalrotro.xiaohuangyu.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrotro.xiaohuangyu.R;

public class FragmentRegisterBinding extends BaseBinding {
    public final ImageView ivCaptcha;
    public final EditText etCaptcha;
    public final TextView tvGetSms;
    public final EditText etCode;
    public final View ivClearCode;
    public final EditText etPwd;
    public final View ivClearPwd;
    public final CheckBox cbProtocol;
    public final View btnRegister;

    public FragmentRegisterBinding(View root) {
        super(root);
        ivCaptcha = root.findViewById(R.id.iv_captcha);
        etCaptcha = root.findViewById(R.id.et_captcha);
        tvGetSms = root.findViewById(R.id.tv_get_sms);
        etCode = root.findViewById(R.id.et_code);
        ivClearCode = root.findViewById(R.id.iv_clear_code);
        etPwd = root.findViewById(R.id.et_pwd);
        ivClearPwd = root.findViewById(R.id.iv_clear_pwd);
        cbProtocol = root.findViewById(R.id.cb_protocol);
        btnRegister = root.findViewById(R.id.btn_register);
    }

    public void setClickListener(View.OnClickListener listener) {
        // Seven ids share the listener, including two protocol views that have no field here and
        // are reachable only through their clicks. cbProtocol is not wired at all; its checked
        // state has to be read from the field.
        listen(listener, R.id.btn_register, R.id.iv_captcha, R.id.iv_clear_code, R.id.iv_clear_pwd, R.id.tv_get_sms, R.id.v_credit_protocol, R.id.v_register_protocol);
    }
}
