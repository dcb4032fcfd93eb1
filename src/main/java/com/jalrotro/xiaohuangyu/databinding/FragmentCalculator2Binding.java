/*
 * Binding for the second calculator: a country chooser, an amount field and a tax output.
 */
package com.jalrotro.xiaohuangyu.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrotro.xiaohuangyu.R;

public class FragmentCalculator2Binding extends BaseBinding {
    public final TextView tvChooseCountry;
    public final EditText etAmount;
    public final TextView tvTax;

    public FragmentCalculator2Binding(View root) {
        super(root);
        tvChooseCountry = root.findViewById(R.id.tv_choose_country);
        etAmount = root.findViewById(R.id.et_amount);
        tvTax = root.findViewById(R.id.tv_tax);
    }

    public void attach(View.OnClickListener listener) {
        // Back, next and the country chooser share the listener; back and next are looked up only
        // here.
        listen(listener, R.id.btn_back, R.id.btn_next, R.id.tv_choose_country);
    }
}
