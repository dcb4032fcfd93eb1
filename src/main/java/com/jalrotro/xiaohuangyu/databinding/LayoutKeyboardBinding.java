/*
 * Holds the included keyboard layout: a close control, the RecyclerView that lists the keys, and
 * their container. Nothing is wired here, so the user of this binding attaches the listeners and
 * the adapter.
 */
package com.jalrotro.xiaohuangyu.databinding;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalrotro.xiaohuangyu.R;

public class LayoutKeyboardBinding extends BaseBinding {
    public final View ivClose;
    public final RecyclerView rvKeyboard;
    public final View keyboardContainer;

    public LayoutKeyboardBinding(View root) {
        super(root);
        ivClose = root.findViewById(R.id.iv_close);
        rvKeyboard = root.findViewById(R.id.rv_keyboard);
        keyboardContainer = root.findViewById(R.id.keyboard_container);
    }
}
