/*
 * Holds the cancel-order page: the title bar, a submit button, a price text and three fee rows
 * filled from the cancellation info.
 */
package com.jalrotro.xiaohuangyu.databinding;

import android.view.View;
import android.widget.TextView;

import com.jalrotro.xiaohuangyu.R;
import com.jalrotro.xiaohuangyu.vo.CancelOrderVo;

public class OrderCancelBinding extends BaseBinding {
    public final TitleBarBinding titleBar;
    public final View submitButton;
    public final TextView priceText;
    public final TextView tvPerPayMoney;
    public final TextView tvPenaltyAmount;
    public final TextView tvLateMoney;

    public OrderCancelBinding(View root) {
        super(root);
        titleBar = new TitleBarBinding(root.findViewById(R.id.title_bar));
        // submitButton is the view with id btn_next, the same id that setHandler wires to the
        // listener.
        submitButton = root.findViewById(R.id.btn_next);
        priceText = root.findViewById(R.id.price_text);
        tvPerPayMoney = root.findViewById(R.id.tv_per_pay_money);
        tvPenaltyAmount = root.findViewById(R.id.tv_penalty_amount);
        tvLateMoney = root.findViewById(R.id.tv_late_money);
    }

    public void setHandler(View.OnClickListener listener) {
        listen(listener, R.id.btn_next);
    }

    /**
     * Writes the contract amount, penalty and late fee, each after its yuan label. priceText is
     * not touched here and is left for the caller to fill.
     */
    public void setCancel(CancelOrderVo cancel) {
        tvPerPayMoney.setText("合同金额（元）：" + cancel.getPerPayMoney());
        tvPenaltyAmount.setText("违约金（元）：" + cancel.getPenaltyAmount());
        tvLateMoney.setText("滞纳金（元）：" + cancel.getLateMoney());
    }
}
