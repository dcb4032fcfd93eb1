/*
 * Holds the pay-password screen: a hint line, six dot views and an included keyboard whose binding
 * is built from the layout_keyboard subtree. The dots are six separate fields, so this class fixes
 * the number of positions at six.
 */
package com.jalrotro.xiaohuangyu.databinding;

import android.view.View;
import android.widget.TextView;

import com.jalrotro.xiaohuangyu.R;

public class FragmentSetPayPwdBinding extends BaseBinding {
    public final TextView tvHint;
    public final View dot1;
    public final View dot2;
    public final View dot3;
    public final View dot4;
    public final View dot5;
    public final View dot6;
    public final LayoutKeyboardBinding layoutKeyboard;

    public FragmentSetPayPwdBinding(View root) {
        super(root);
        tvHint = root.findViewById(R.id.tv_hint);
        dot1 = root.findViewById(R.id.dot1);
        dot2 = root.findViewById(R.id.dot2);
        dot3 = root.findViewById(R.id.dot3);
        dot4 = root.findViewById(R.id.dot4);
        dot5 = root.findViewById(R.id.dot5);
        dot6 = root.findViewById(R.id.dot6);
        layoutKeyboard = new LayoutKeyboardBinding(root.findViewById(R.id.layout_keyboard));
    }

    public void setClickListener(View.OnClickListener listener) {
        // Only the ll_pwd row is wired here; the keyboard's own views are reached through
        // layoutKeyboard.
        listen(listener, R.id.ll_pwd);
    }
}
