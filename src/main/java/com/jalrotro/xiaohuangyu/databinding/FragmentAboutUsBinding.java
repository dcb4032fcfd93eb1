/*
 * Binding for the about-us page: version and service text, plus two clickable rows.
 */
package com.jalrotro.xiaohuangyu.databinding;

import android.view.View;
import android.widget.TextView;

import com.jalrotro.xiaohuangyu.R;
import com.jalrotro.xiaohuangyu.vo.ServiceVo;

public class FragmentAboutUsBinding extends BaseBinding {
    public final TextView tvVersion;
    public final TextView tvService;

    public FragmentAboutUsBinding(View root) {
        super(root);
        tvVersion = root.findViewById(R.id.tv_version);
        tvService = root.findViewById(R.id.tv_service);
    }

    public void attach(View.OnClickListener listener) {
        // tv_feedback and ll_service have no fields here; they are looked up only to take the
        // listener.
        listen(listener, R.id.tv_feedback, R.id.ll_service);
    }

    public void setServiceVo(ServiceVo serviceVo) {
        tvService.setText(serviceVo.getXz_value());
    }
}
