/*
 * Binding for a news page with five fixed slots. Each slot has an item view, a title and a content
 * text, paired by number, so llItem1 goes with tvTitle1 and tvContent1, and so on up to 5.
 */
package com.jalrotro.xiaohuangyu.databinding;

import android.view.View;
import android.widget.TextView;

import com.jalrotro.xiaohuangyu.R;

public class FragmentNewsBinding extends BaseBinding {
    public final View llItem1;
    public final View llItem2;
    public final View llItem3;
    public final View llItem4;
    public final View llItem5;
    public final TextView tvTitle1;
    public final TextView tvContent1;
    public final TextView tvTitle2;
    public final TextView tvContent2;
    public final TextView tvTitle3;
    public final TextView tvContent3;
    public final TextView tvTitle4;
    public final TextView tvContent4;
    public final TextView tvTitle5;
    public final TextView tvContent5;

    /**
     * Only ids are looked up here. No text is set and no listener is wired, so the page fills and
     * wires the slots itself.
     */
    public FragmentNewsBinding(View root) {
        super(root);
        llItem1 = root.findViewById(R.id.ll_1);
        llItem2 = root.findViewById(R.id.ll_2);
        llItem3 = root.findViewById(R.id.ll_3);
        llItem4 = root.findViewById(R.id.ll_4);
        llItem5 = root.findViewById(R.id.ll_5);
        // The text views pair by their digit; e.g. slot 3 is tv_title3 with tv_content3.
        tvTitle1 = root.findViewById(R.id.tv_title1);
        tvContent1 = root.findViewById(R.id.tv_content1);
        tvTitle2 = root.findViewById(R.id.tv_title2);
        tvContent2 = root.findViewById(R.id.tv_content2);
        tvTitle3 = root.findViewById(R.id.tv_title3);
        tvContent3 = root.findViewById(R.id.tv_content3);
        tvTitle4 = root.findViewById(R.id.tv_title4);
        tvContent4 = root.findViewById(R.id.tv_content4);
        tvTitle5 = root.findViewById(R.id.tv_title5);
        tvContent5 = root.findViewById(R.id.tv_content5);
    }
}
