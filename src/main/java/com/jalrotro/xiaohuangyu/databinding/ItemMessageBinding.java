/*
 * Binds one message row, copying the title and time strings straight into their texts with no
 * formatting, so the time shows exactly as it arrives.
 */
package com.jalrotro.xiaohuangyu.databinding;

import android.view.View;
import android.widget.TextView;

import com.jalrotro.library.rvlib.ItemBinding;
import com.jalrotro.xiaohuangyu.R;
import com.jalrotro.xiaohuangyu.vo.MessageVo;

public class ItemMessageBinding extends BaseBinding implements ItemBinding<MessageVo> {
    public final TextView tvTitle;
    public final TextView tvTime;

    public ItemMessageBinding(View root) {
        super(root);
        tvTitle = root.findViewById(R.id.tv_title);
        tvTime = root.findViewById(R.id.tv_time);
    }

    @Override
    public void setItem(MessageVo message) {
        tvTitle.setText(message.getTitle());
        tvTime.setText(message.getTime());
    }
}
