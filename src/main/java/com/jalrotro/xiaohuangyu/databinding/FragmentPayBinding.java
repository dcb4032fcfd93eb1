/*
 * Holds the payment page's views: the SMS code input with its clear and send controls, the next
 * button, and the amount and card rows. Views are looked up once in the constructor, so the root
 * must already be inflated, and a field is null if the layout lacks its id.
 */
package com.jalrotro.xiaohuangyu.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrotro.xiaohuangyu.R;
import com.jalrotro.xiaohuangyu.vo.PayindexVo;

public class FragmentPayBinding extends BaseBinding {
    public final EditText etCode;
    public final View tvClear;
    public final TextView tvGetSms;
    public final View btnNext;
    public final TextView tvAmount;
    public final TextView tvCardNo;

    public FragmentPayBinding(View root) {
        super(root);
        etCode = root.findViewById(R.id.et_code);
        tvClear = root.findViewById(R.id.tv_clear);
        tvGetSms = root.findViewById(R.id.tv_get_sms);
        btnNext = root.findViewById(R.id.btn_next);
        tvAmount = root.findViewById(R.id.tv_amount);
        tvCardNo = root.findViewById(R.id.tv_card_no);
    }

    public void setPresenter(View.OnClickListener listener) {
        // All three ids go to one listener, so its handler has to tell them apart by view id.
        listen(listener, R.id.tv_clear, R.id.tv_get_sms, R.id.btn_next);
    }

    /**
     * Call once the payment info has arrived; each row is its label (payment amount in yuan,
     * paying bank card) followed by the value as given.
     */
    public void setBean(PayindexVo.MapBean bean) {
        tvAmount.setText("支付金额（元）：" + bean.getAmount());
        tvCardNo.setText("支付银行卡：" + bean.getCardNo());
    }
}
