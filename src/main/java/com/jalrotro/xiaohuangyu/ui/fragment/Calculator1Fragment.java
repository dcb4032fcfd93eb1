/*
 * Instalment calculator: the user picks a bank and a period count from single-choice dialogs,
 * types an amount, and the next button writes the fee and the total. The chosen period is read
 * back from the text the dialog wrote into tvChooseNum, so that text is the only state the
 * calculation depends on.
 */
package com.jalrotro.xiaohuangyu.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalrotro.xiaohuangyu.R;
import com.jalrotro.xiaohuangyu.databinding.FragmentCalculator1Binding;
import com.jalrotro.xiaohuangyu.base.BaseFragment;
import com.jalrotro.xiaohuangyu.utils.ToastUtils;

public class Calculator1Fragment extends BaseFragment<FragmentCalculator1Binding> implements View.OnClickListener {

    /**
     * Index of the item checked in the open dialog; it is reset to -1 each time a dialog is built,
     * and the confirm button reads it.
     */
    int selectedIndex;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_calculator1;
    }

    @Override
    protected void initView() {
        binding.attach(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                activity.finish();
                break;
            case R.id.btn_next:
                // Holds the dialog label, such as "6期", or stays empty if no period has been
                // picked yet.
                String period = binding.tvChooseNum.getText().toString();
                String price = binding.etAmount.getText().toString();
                if (TextUtils.isEmpty(period)) {
                    ToastUtils.showToast("请选择分期期数");
                    return;
                }
                if (TextUtils.isEmpty(price)) {
                    ToastUtils.showToast("请输入分期金额");
                    return;
                }
                double amount = Double.parseDouble(price);

                //根据不同的分期费率进行计算
                if (period.contains("3")) {
                    binding.tvFee.setText("手续费（元）：" + (amount * 0.0055 * 3));
                    binding.tvTotal.setText("总金额（元）：" + (amount + amount * 0.0055 * 3));
                }

                if (period.contains("6")) {
                    binding.tvFee.setText("手续费（元）：" + (amount * 0.0055 * 6));
                    binding.tvTotal.setText("总金额（元）：" + (amount + amount * 0.0055 * 6));
                }

                if (period.contains("12")) {
                    binding.tvFee.setText("手续费（元）：" + (amount * 0.0055 * 12));
                    binding.tvTotal.setText("总金额（元）：" + (amount + amount * 0.0055 * 12));
                }
                break;
            case R.id.tv_choose_bank:
                // The bank choice is only displayed; the calculation never reads it.
                String[] data = {"工商银行", "建设银行", "中国银行"};
                showChoiceDialog(binding.tvChooseBank, data);
                break;
            case R.id.tv_choose_num:
                String[] periods = {"3期", "6期", "12期"};
                showChoiceDialog(binding.tvChooseNum, periods);
                break;

        }
    }

    /**
     * Builds a dialog with nothing preselected. Tapping an item only records its index, and "确定"
     * copies that item's text into the target view. Confirming with nothing checked leaves the
     * view unchanged.
     */
    private void showChoiceDialog(TextView textView, String[] data) {
        selectedIndex = -1;
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        dialog.setTitle("请选择");
        dialog.setSingleChoiceItems(data, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                selectedIndex = which;
            }
        });
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (selectedIndex != -1) {
                    textView.setText(data[selectedIndex]);
                }
            }
        });
        dialog.show();
    }
}
