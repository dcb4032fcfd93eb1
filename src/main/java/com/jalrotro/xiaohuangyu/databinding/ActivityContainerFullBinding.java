/*
 * Binding that exposes only the inflated root of its layout.
 */
package com.jalrotro.xiaohuangyu.databinding;

import android.view.View;

public class ActivityContainerFullBinding extends BaseBinding {
    public ActivityContainerFullBinding(View root) {
        super(root);
    }
}
