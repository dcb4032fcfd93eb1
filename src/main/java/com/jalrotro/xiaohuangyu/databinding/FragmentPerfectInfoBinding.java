/*
 * Shows the five profile verification rows and whether each is done. Each row gets its label plus
 * a completed or not completed suffix, taken from the status object the server reports. All five
 * rows share one click listener, so the handler tells them apart by view id.
 */
package com.jalrotro.xiaohuangyu.databinding;

import android.view.View;
import android.widget.TextView;

import com.jalrotro.xiaohuangyu.R;
import com.jalrotro.xiaohuangyu.vo.PerfectInfoStatusVo;

public class FragmentPerfectInfoBinding extends BaseBinding {
    public final TextView tvRealName;
    public final TextView tvAddressBook;
    public final TextView tvOperator;
    public final TextView tvSesame;
    public final TextView tvBankCard;

    public FragmentPerfectInfoBinding(View root) {
        super(root);
        tvRealName = root.findViewById(R.id.tv_real_name);
        tvAddressBook = root.findViewById(R.id.tv_address_book);
        tvOperator = root.findViewById(R.id.tv_operator);
        tvSesame = root.findViewById(R.id.tv_sesame);
        tvBankCard = root.findViewById(R.id.tv_bank_card);
    }

    public void setClickListener(View.OnClickListener listener) {
        listen(listener, R.id.tv_real_name, R.id.tv_address_book, R.id.tv_operator, R.id.tv_sesame, R.id.tv_bank_card);
    }

    public void setStatus(PerfectInfoStatusVo status) {
        show(tvRealName, "实名认证", status.getIsVerified());
        show(tvAddressBook, "通讯录", status.getIsContacts());
        show(tvOperator, "运营商认证", status.getIsOperator());
        show(tvSesame, "芝麻信用", status.getIsSesame());
        show(tvBankCard, "银行卡", status.getIsCard());
    }

    /**
     * Only a flag of exactly 1 marks the step done; any other value, e.g. 0 or 2, shows it as not
     * completed.
     */
    private void show(TextView row, String name, int done) {
        row.setText(name + (done == 1 ? "（已完成）" : "（未完成）"));
    }
}
