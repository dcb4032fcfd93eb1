/*
 * Binding that exposes no views; only btn_next is looked up, to take the click listener.
 */
package com.jalrotro.xiaohuangyu.databinding;

import android.view.View;

import com.jalrotro.xiaohuangyu.R;

public class FragmentAddressBookBinding extends BaseBinding {
    public FragmentAddressBookBinding(View root) {
        super(root);
    }

    public void setClickListener(View.OnClickListener listener) {
        listen(listener, R.id.btn_next);
    }
}
