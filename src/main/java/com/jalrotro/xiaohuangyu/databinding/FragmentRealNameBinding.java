/*
 * Holds the real-name form: the shared title bar, built from its included layout, and the name and
 * ID number inputs.
 */
package com.jalrotro.xiaohuangyu.databinding;

import android.view.View;
import android.widget.EditText;

import com.jalrotro.xiaohuangyu.R;

public class FragmentRealNameBinding extends BaseBinding {
    public final TitleBarBinding titleBar;
    public final EditText etName;
    public final EditText etIdNo;

    public FragmentRealNameBinding(View root) {
        super(root);
        titleBar = new TitleBarBinding(root.findViewById(R.id.title_bar));
        etName = root.findViewById(R.id.et_name);
        etIdNo = root.findViewById(R.id.et_id_no);
    }

    public void setClickListener(View.OnClickListener listener) {
        // The next button is wired by id only and has no field, so callers read the two inputs
        // directly.
        listen(listener, R.id.btn_next);
    }
}
