/*
 * Holds the order submission page: the shared title bar, built from its included layout, and a
 * device text that is both displayed and clickable, next to the next button.
 */
package com.jalrotro.xiaohuangyu.databinding;

import android.view.View;
import android.widget.TextView;

import com.jalrotro.xiaohuangyu.R;

public class FragmentSubmitOrderBinding extends BaseBinding {
    public final TitleBarBinding titleBar;
    public final TextView tvDevice;

    public FragmentSubmitOrderBinding(View root) {
        super(root);
        titleBar = new TitleBarBinding(root.findViewById(R.id.title_bar));
        tvDevice = root.findViewById(R.id.tv_device);
    }

    public void setClickListener(View.OnClickListener listener) {
        listen(listener, R.id.tv_device, R.id.btn_next);
    }
}
