/*
 * Binds one order row: the device name and status are shown as given, and the amount is prefixed
 * with the buyback amount (yuan) label.
 */
package com.jalrotro.xiaohuangyu.databinding;

import android.view.View;
import android.widget.TextView;

import com.jalrotro.library.rvlib.ItemBinding;
import com.jalrotro.xiaohuangyu.R;
import com.jalrotro.xiaohuangyu.vo.OrderVo;

public class ItemOrderBinding extends BaseBinding implements ItemBinding<OrderVo> {
    public final TextView tvDeviceName;
    public final TextView tvAmount;
    public final TextView tvStatus;

    public ItemOrderBinding(View root) {
        super(root);
        tvDeviceName = root.findViewById(R.id.tv_device_name);
        tvAmount = root.findViewById(R.id.tv_amount);
        tvStatus = root.findViewById(R.id.tv_status);
    }

    /**
     * Status is shown as the raw value from the order, with no code-to-text mapping here, so any
     * wording change belongs wherever that value is produced.
     */
    @Override
    public void setItem(OrderVo order) {
        tvDeviceName.setText(order.getDeviceName());
        tvAmount.setText("回购金额（元）：" + order.getAmount());
        tvStatus.setText(order.getStatus());
    }
}
