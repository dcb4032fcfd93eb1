/*
 * Binding for feedback: one content field and a next button that takes the click listener.
 */
package com.jalrotro.xiaohuangyu.databinding;

import android.view.View;
import android.widget.EditText;

import com.jalrotro.xiaohuangyu.R;

public class FragmentFeedbackBinding extends BaseBinding {
    public final EditText etContent;

    public FragmentFeedbackBinding(View root) {
        super(root);
        etContent = root.findViewById(R.id.et_content);
    }

    public void setClickListener(View.OnClickListener listener) {
        listen(listener, R.id.btn_next);
    }
}
