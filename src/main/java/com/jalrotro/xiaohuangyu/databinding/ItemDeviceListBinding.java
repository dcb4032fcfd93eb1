/*
 * Binds one row of the device list and implements the list library's item contract, so that
 * library can call setItem for each row.
 */
package com.jalrotro.xiaohuangyu.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrotro.library.rvlib.ItemBinding;
import com.jalrotro.xiaohuangyu.R;
import com.jalrotro.xiaohuangyu.vo.DeviceVo;

public class ItemDeviceListBinding extends BaseBinding implements ItemBinding<DeviceVo> {
    public final ImageView ivIcon;
    public final TextView tvName;
    public final TextView tvPrice;

    public ItemDeviceListBinding(View root) {
        super(root);
        ivIcon = root.findViewById(R.id.iv_icon);
        tvName = root.findViewById(R.id.tv_name);
        tvPrice = root.findViewById(R.id.tv_price);
    }

    /**
     * Only the name and price are written per row; the icon is never set here. The price gets a
     * yuan sign in front, e.g. 99 shows as ￥99.
     */
    @Override
    public void setItem(DeviceVo device) {
        tvName.setText(device.getName());
        tvPrice.setText("￥" + device.getPrice());
    }
}
