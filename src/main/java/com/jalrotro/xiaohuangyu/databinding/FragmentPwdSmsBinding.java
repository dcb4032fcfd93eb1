/*
 * Holds the password-reset SMS step: the phone label, an image captcha with its input, the SMS
 * code input with a clear control, and the send and next controls.
 */
package com.jalrotro.xiaohuangyu.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrotro.xiaohuangyu.R;

public class FragmentPwdSmsBinding extends BaseBinding {
    public final TextView tvPhone;
    public final ImageView ivCaptcha;
    public final EditText etCaptcha;
    public final EditText etSmsCode;
    public final View ivClear;
    public final TextView tvGetSms;
    public final View btnNext;

    public FragmentPwdSmsBinding(View root) {
        super(root);
        tvPhone = root.findViewById(R.id.tv_phone);
        ivCaptcha = root.findViewById(R.id.iv_captcha);
        etCaptcha = root.findViewById(R.id.et_captcha);
        etSmsCode = root.findViewById(R.id.et_sms_code);
        ivClear = root.findViewById(R.id.iv_clear);
        tvGetSms = root.findViewById(R.id.tv_get_sms);
        btnNext = root.findViewById(R.id.btn_next);
    }

    public void setPresenter(View.OnClickListener listener) {
        // The four ids, including the captcha image itself, share one listener, so its handler
        // must switch on the view id.
        listen(listener, R.id.btn_next, R.id.iv_clear, R.id.iv_captcha, R.id.tv_get_sms);
    }
}
