/*
 * Binding for the delay-contract page: a title bar, a submit button and three text views filled
 * from a DelayVo.
 */
package com.jalrotro.xiaohuangyu.databinding;

import android.view.View;
import android.widget.TextView;

import com.jalrotro.xiaohuangyu.R;
import com.jalrotro.xiaohuangyu.vo.DelayVo;

public class DelayContractBinding extends BaseBinding {
    public final TitleBarBinding titleBar;
    public final View submitButton;
    public final TextView tvDays;
    public final TextView tvFee;
    public final TextView tvDueDate;

    public DelayContractBinding(View root) {
        super(root);
        titleBar = new TitleBarBinding(root.findViewById(R.id.title_bar));
        submitButton = root.findViewById(R.id.btn_next);
        tvDays = root.findViewById(R.id.tv_days);
        tvFee = root.findViewById(R.id.tv_fee);
        tvDueDate = root.findViewById(R.id.tv_due_date);
    }

    public void setHandler(View.OnClickListener listener) {
        // Only btn_next, the same view as submitButton, gets the listener.
        listen(listener, R.id.btn_next);
    }

    public void setDelay(DelayVo delay) {
        // Each line is a fixed label plus the value; a null value is appended as the text null.
        tvDays.setText("延长天数：" + delay.getDays() + "天");
        tvFee.setText("延期费用（元）：" + delay.getFee());
        tvDueDate.setText("延期后到期日：" + delay.getDueDate());
    }
}
