/*
 * Binding for the operator check: the phone text, a service password field, and a next button that
 * takes the listener.
 */
package com.jalrotro.xiaohuangyu.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrotro.xiaohuangyu.R;

public class FragmentOperatorBinding extends BaseBinding {
    public final TextView tvPhone;
    public final EditText etServicePwd;

    public FragmentOperatorBinding(View root) {
        super(root);
        tvPhone = root.findViewById(R.id.tv_phone);
        etServicePwd = root.findViewById(R.id.et_service_pwd);
    }

    public void setClickListener(View.OnClickListener listener) {
        listen(listener, R.id.btn_next);
    }
}
