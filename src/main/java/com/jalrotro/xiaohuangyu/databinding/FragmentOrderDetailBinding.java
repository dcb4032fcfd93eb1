/*
 * Binding for an order detail: device name, amount, status and due date text, plus four action
 * buttons.
 */
package com.jalrotro.xiaohuangyu.databinding;

import android.view.View;
import android.widget.TextView;

import com.jalrotro.xiaohuangyu.R;
import com.jalrotro.xiaohuangyu.vo.OrderVo;

public class FragmentOrderDetailBinding extends BaseBinding {
    public final TextView tvDeviceName;
    public final TextView tvAmount;
    public final TextView tvStatus;
    public final TextView tvDueDate;

    public FragmentOrderDetailBinding(View root) {
        super(root);
        tvDeviceName = root.findViewById(R.id.tv_device_name);
        tvAmount = root.findViewById(R.id.tv_amount);
        tvStatus = root.findViewById(R.id.tv_status);
        tvDueDate = root.findViewById(R.id.tv_due_date);
    }

    public void setClickListener(View.OnClickListener listener) {
        // The express, delay, cancel and repay buttons share one listener and have no fields here.
        listen(listener, R.id.btn_express, R.id.btn_delay, R.id.btn_cancel, R.id.btn_repay);
    }

    public void setOrder(OrderVo order) {
        // The device name is set bare. The other three values get a fixed label, and a null value
        // appended to a label shows as the text null.
        tvDeviceName.setText(order.getDeviceName());
        tvAmount.setText("回购金额（元）：" + order.getAmount());
        tvStatus.setText("订单状态：" + order.getStatus());
        tvDueDate.setText("到期日：" + order.getDueDate());
    }
}
