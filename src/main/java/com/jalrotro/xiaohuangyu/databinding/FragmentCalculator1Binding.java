/*
 * Binding for the first calculator: bank and count choosers, an amount field, and fee and total
 * outputs.
 */
package com.jalrotro.xiaohuangyu.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrotro.xiaohuangyu.R;

public class FragmentCalculator1Binding extends BaseBinding {
    public final TextView tvChooseBank;
    public final TextView tvChooseNum;
    public final EditText etAmount;
    public final TextView tvFee;
    public final TextView tvTotal;

    public FragmentCalculator1Binding(View root) {
        super(root);
        tvChooseBank = root.findViewById(R.id.tv_choose_bank);
        tvChooseNum = root.findViewById(R.id.tv_choose_num);
        etAmount = root.findViewById(R.id.et_amount);
        tvFee = root.findViewById(R.id.tv_fee);
        tvTotal = root.findViewById(R.id.tv_total);
    }

    public void attach(View.OnClickListener listener) {
        // btn_back and btn_next have no fields. All four views share one listener, which gets the
        // tapped view.
        listen(listener, R.id.btn_back, R.id.btn_next, R.id.tv_choose_bank, R.id.tv_choose_num);
    }
}
