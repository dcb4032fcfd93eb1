/*
 * Binds one key of the grid keyboard: setItem writes the key label, while the delete icon is only
 * exposed as a field and its visibility is left to the caller.
 */
package com.jalrotro.xiaohuangyu.databinding;

import android.view.View;
import android.widget.TextView;

import com.jalrotro.library.rvlib.ItemBinding;
import com.jalrotro.xiaohuangyu.R;

public class ItemGridKeyboardBinding extends BaseBinding implements ItemBinding<String> {
    public final TextView tvKey;
    public final View ivDelete;

    public ItemGridKeyboardBinding(View root) {
        super(root);
        tvKey = root.findViewById(R.id.tv_key);
        ivDelete = root.findViewById(R.id.iv_delete);
    }

    @Override
    public void setItem(String key) {
        tvKey.setText(key);
    }
}
