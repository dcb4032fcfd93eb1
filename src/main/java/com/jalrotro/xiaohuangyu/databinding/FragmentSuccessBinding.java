/*
 * Holds a result page whose title and content texts are filled by the caller, with a single next
 * button routed to the given listener.
 */
package com.jalrotro.xiaohuangyu.databinding;

import android.view.View;
import android.widget.TextView;

import com.jalrotro.xiaohuangyu.R;

public class FragmentSuccessBinding extends BaseBinding {
    public final TextView tvTitle;
    public final TextView tvContent;

    public FragmentSuccessBinding(View root) {
        super(root);
        tvTitle = root.findViewById(R.id.tv_title);
        tvContent = root.findViewById(R.id.tv_content);
    }

    public void setClickListener(View.OnClickListener listener) {
        listen(listener, R.id.btn_next);
    }
}
