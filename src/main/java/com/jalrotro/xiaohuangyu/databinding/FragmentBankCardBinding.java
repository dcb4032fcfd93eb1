/*
 * Binding that shows a bank card's bank and number from a string map.
 */
package com.jalrotro.xiaohuangyu.databinding;

import android.view.View;
import android.widget.TextView;

import com.jalrotro.xiaohuangyu.R;

import java.util.Map;

public class FragmentBankCardBinding extends BaseBinding {
    public final TextView tvBank;
    public final TextView tvCardNo;

    public FragmentBankCardBinding(View root) {
        super(root);
        tvBank = root.findViewById(R.id.tv_bank);
        tvCardNo = root.findViewById(R.id.tv_card_no);
    }

    public void setCard(Map<String, String> card) {
        // Reads the keys bank and cardNo. A missing key yields null, which shows as the text null
        // after the label.
        tvBank.setText("开户银行：" + card.get("bank"));
        tvCardNo.setText("银行卡号：" + card.get("cardNo"));
    }
}
