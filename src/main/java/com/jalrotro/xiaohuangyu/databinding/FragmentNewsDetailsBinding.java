/*
 * Binding for a news detail: title, time and content text views, which the page sets directly
 * since no setter fills them.
 */
package com.jalrotro.xiaohuangyu.databinding;

import android.view.View;
import android.widget.TextView;

import com.jalrotro.xiaohuangyu.R;

public class FragmentNewsDetailsBinding extends BaseBinding {
    public final TextView tvTitle;
    public final TextView tvTime;
    public final TextView tvContent;

    public FragmentNewsDetailsBinding(View root) {
        super(root);
        tvTitle = root.findViewById(R.id.tv_title);
        tvTime = root.findViewById(R.id.tv_time);
        tvContent = root.findViewById(R.id.tv_content);
    }

    /**
     * The layout binds no click to its presenter.
     */
    public void setPresenter(Object presenter) {
    }
}
