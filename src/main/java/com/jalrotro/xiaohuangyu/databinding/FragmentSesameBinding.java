/*
 * Binds the Sesame authorization page, whose only hooked view is the next button, passed to the
 * shared listener.
 */
package com.jalrotro.xiaohuangyu.databinding;

import android.view.View;

import com.jalrotro.xiaohuangyu.R;

public class FragmentSesameBinding extends BaseBinding {
    public FragmentSesameBinding(View root) {
        super(root);
    }

    public void setClickListener(View.OnClickListener listener) {
        listen(listener, R.id.btn_next);
    }
}
