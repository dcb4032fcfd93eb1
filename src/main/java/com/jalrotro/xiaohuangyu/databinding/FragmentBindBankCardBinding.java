/*
 * Binding for binding a bank card: input fields for bank, card number and phone, and a next button
 * that takes the listener.
 */
package com.jalrotro.xiaohuangyu.databinding;

import android.view.View;
import android.widget.EditText;

import com.jalrotro.xiaohuangyu.R;

public class FragmentBindBankCardBinding extends BaseBinding {
    public final EditText etBank;
    public final EditText etCardNo;
    public final EditText etPhone;

    public FragmentBindBankCardBinding(View root) {
        super(root);
        etBank = root.findViewById(R.id.et_bank);
        etCardNo = root.findViewById(R.id.et_card_no);
        etPhone = root.findViewById(R.id.et_phone);
    }

    public void setClickListener(View.OnClickListener listener) {
        listen(listener, R.id.btn_next);
    }
}
