/*
 * Binding with no views by id; only the root is exposed.
 */
package com.jalrotro.xiaohuangyu.databinding;

import android.view.View;

public class ActivitySplashBinding extends BaseBinding {
    public ActivitySplashBinding(View root) {
        super(root);
    }
}
