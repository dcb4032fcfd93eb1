/*
 * Binding for the express-info page: receiver and address text, a company selector, a number field
 * and a submit button.
 */
package com.jalrotro.xiaohuangyu.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrotro.xiaohuangyu.R;
import com.jalrotro.xiaohuangyu.vo.ExpressVo;

public class ExpressInfoBinding extends BaseBinding {
    public final TextView tvReceiver;
    public final TextView tvAddress;
    public final TextView companyText;
    public final EditText numberEditText;
    public final View submitButton;

    public ExpressInfoBinding(View root) {
        super(root);
        tvReceiver = root.findViewById(R.id.tv_receiver);
        tvAddress = root.findViewById(R.id.tv_address);
        companyText = root.findViewById(R.id.tv_express);
        numberEditText = root.findViewById(R.id.number_edit_text);
        submitButton = root.findViewById(R.id.btn_next);
    }

    public void setHandler(View.OnClickListener listener) {
        // The company text and the submit button report to one listener, which gets the tapped
        // view and can tell them apart by its id.
        listen(listener, R.id.tv_express, R.id.btn_next);
    }

    /**
     * Only receiver and address are filled; the company and number views are left as they are.
     */
    public void setExpress(ExpressVo express) {
        tvReceiver.setText("收件人：" + express.getReceiver());
        tvAddress.setText("收件地址：" + express.getAddress());
    }
}
