/*
 * Holds the set-password form: one password input plus a clear control and a next button, both
 * wired to the same listener, which must tell them apart by id.
 */
package com.jalrotro.xiaohuangyu.databinding;

import android.view.View;
import android.widget.EditText;

import com.jalrotro.xiaohuangyu.R;

public class FragmentSetPwdBinding extends BaseBinding {
    public final EditText etPwd;
    public final View ivClear;
    public final View btnNext;

    public FragmentSetPwdBinding(View root) {
        super(root);
        etPwd = root.findViewById(R.id.et_pwd);
        ivClear = root.findViewById(R.id.iv_clear);
        btnNext = root.findViewById(R.id.btn_next);
    }

    public void setClickListener(View.OnClickListener listener) {
        listen(listener, R.id.iv_clear, R.id.btn_next);
    }
}
