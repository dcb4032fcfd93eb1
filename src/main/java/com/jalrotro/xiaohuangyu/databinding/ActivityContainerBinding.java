/*
 * Binding for the container layout; its title_bar include gets its own TitleBarBinding over that
 * subview.
 */
package com.jalrotro.xiaohuangyu.databinding;

import android.view.View;

import com.jalrotro.xiaohuangyu.R;

public class ActivityContainerBinding extends BaseBinding {
    public final TitleBarBinding titleBar;

    public ActivityContainerBinding(View root) {
        super(root);
        titleBar = new TitleBarBinding(root.findViewById(R.id.title_bar));
    }
}
