/*
 * Binding for the phone check: a phone field, a hint view and a next button.
 */
package com.jalrotro.xiaohuangyu.databinding;

import android.view.View;
import android.widget.EditText;

import com.jalrotro.xiaohuangyu.R;

public class FragmentCheckPhoneBinding extends BaseBinding {
    public final EditText etPhone;
    public final View tvHint;
    public final View btnNext;

    public FragmentCheckPhoneBinding(View root) {
        super(root);
        etPhone = root.findViewById(R.id.et_phone);
        tvHint = root.findViewById(R.id.tv_hint);
        btnNext = root.findViewById(R.id.btn_next);
    }

    public void attach(View.OnClickListener listener) {
        // iv_clear is looked up only to take the listener, alongside btn_next.
        listen(listener, R.id.iv_clear, R.id.btn_next);
    }
}
