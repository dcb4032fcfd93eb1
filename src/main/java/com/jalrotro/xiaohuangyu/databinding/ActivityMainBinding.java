/*
 * Binding for the main layout: the tab radio group and two of its buttons.
 */
package com.jalrotro.xiaohuangyu.databinding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.jalrotro.xiaohuangyu.R;

public class ActivityMainBinding extends BaseBinding {
    public final RadioGroup radioGroup;
    public final RadioButton rbHome;
    public final View viewControlTab;

    public ActivityMainBinding(View root) {
        super(root);
        radioGroup = root.findViewById(R.id.radio_group);
        rbHome = root.findViewById(R.id.rb_home);
        // viewControlTab is the view with id rb_order.
        viewControlTab = root.findViewById(R.id.rb_order);
    }
}
