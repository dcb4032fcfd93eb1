/*
 * Binding for changing the password: old and new fields, their hint views, and a next button.
 */
package com.jalrotro.xiaohuangyu.databinding;

import android.view.View;
import android.widget.EditText;

import com.jalrotro.xiaohuangyu.R;

public class FragmentChangePwdBinding extends BaseBinding {
    public final EditText etOldPwd;
    public final EditText etNewPwd;
    public final View tvOldHint;
    public final View tvNewHint;
    public final View btnNext;

    public FragmentChangePwdBinding(View root) {
        super(root);
        etOldPwd = root.findViewById(R.id.et_old_pwd);
        etNewPwd = root.findViewById(R.id.et_new_pwd);
        tvOldHint = root.findViewById(R.id.tv_old_hint);
        tvNewHint = root.findViewById(R.id.tv_new_hint);
        btnNext = root.findViewById(R.id.btn_next);
    }

    public void attach(View.OnClickListener listener) {
        // The two clear icons and v_forget_pwd have no fields here; together with btn_next, they
        // share one listener.
        listen(listener, R.id.iv_old_clear, R.id.iv_new_clear, R.id.btn_next, R.id.v_forget_pwd);
    }
}
