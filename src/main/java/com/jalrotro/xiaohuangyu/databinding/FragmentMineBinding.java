/*
 * Binding for the mine page: a title bar over its include, the phone text and a divider.
 */
package com.jalrotro.xiaohuangyu.databinding;

import android.view.View;
import android.widget.TextView;

import com.jalrotro.xiaohuangyu.R;

public class FragmentMineBinding extends BaseBinding {
    public final TitleBarBinding titleBar;
    public final TextView tvPhone;
    public final View vDivider;

    public FragmentMineBinding(View root) {
        super(root);
        titleBar = new TitleBarBinding(root.findViewById(R.id.title_bar));
        tvPhone = root.findViewById(R.id.tv_phone);
        vDivider = root.findViewById(R.id.v_divider);
    }

    public void setPresenter(View.OnClickListener listener) {
        // Five row views take one listener, and none of them has a field here.
        listen(listener, R.id.tv_my_info, R.id.tv_my_bank, R.id.tv_message, R.id.tv_about_us, R.id.tv_settings);
    }
}
