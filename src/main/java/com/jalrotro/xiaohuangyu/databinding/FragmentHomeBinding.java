/*
 * Binding with no view fields; the apply button and both calculator entries share one listener.
 */
package com.jalrotro.xiaohuangyu.databinding;

import android.view.View;

import com.jalrotro.xiaohuangyu.R;

public class FragmentHomeBinding extends BaseBinding {
    public FragmentHomeBinding(View root) {
        super(root);
    }

    public void setClickListener(View.OnClickListener listener) {
        listen(listener, R.id.btn_apply, R.id.tv_calculator1, R.id.tv_calculator2);
    }
}
