package com.jalrotro.xiaohuangyu.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;

import com.jalrotro.xiaohuangyu.R;
import com.jalrotro.xiaohuangyu.callback.DialogCallback;
import com.jalrotro.xiaohuangyu.callback.PaymentSelectListener;

/**
 * The app's dialogs; dismiss() closes the one shown last.
 */
public class DialogUtils {
    private static AlertDialog dialog;

    /**
     * isUpdate 2 forces the update: the dialog then has no cancel button and cannot be dismissed.
     */
    public static void showVersionDialog(Activity activity, String msg, int isUpdate, final DialogCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle("发现新版本").setMessage(msg)
                .setCancelable(isUpdate != 2)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        callback.onConfirm();
                    }
                });
        if (isUpdate != 2) builder.setNegativeButton("以后再说", null);
        dialog = builder.show();
    }

    /**
     * The button calls back and leaves the dialog open; the callback decides.
     */
    public static void showDialog(Activity activity, String msg, String button, boolean cancelable, final DialogCallback callback) {
        dialog = new AlertDialog.Builder(activity).setMessage(msg).setCancelable(cancelable)
                .setPositiveButton(button, null).show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onConfirm();
            }
        });
    }

    /**
     * Two pay types to tick; btn_confirm hands its id and both states to the listener.
     */
    public static void showPayTypeDialog(Activity activity, final PaymentSelectListener<Integer> listener) {
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_pay_type, null);
        final CheckBox cbBank = view.findViewById(R.id.cb_bank);
        final CheckBox cbAlipay = view.findViewById(R.id.cb_alipay);
        view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSelected(v.getId(), cbBank.isChecked(), cbAlipay.isChecked());
            }
        });
        dialog = new AlertDialog.Builder(activity).setTitle("选择支付方式").setView(view).show();
    }

    public static void dismiss() {
        if (dialog != null) dialog.dismiss();
        dialog = null;
    }
}
