/*
 * Tax-refund estimator: the user picks a country from a dialog and enters a spend amount, and the
 * next button shows the refund as the amount times that country's rate. Confirming a country in
 * the dialog also switches the amount field's hint to the currency that matches the chosen index.
 */
package com.jalrotro.xiaohuangyu.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalrotro.xiaohuangyu.R;
import com.jalrotro.xiaohuangyu.databinding.FragmentCalculator2Binding;
import com.jalrotro.xiaohuangyu.base.BaseFragment;
import com.jalrotro.xiaohuangyu.utils.ToastUtils;

public class Calculator2Fragment extends BaseFragment<FragmentCalculator2Binding> implements View.OnClickListener {
    /**
     * Index of the checked country, -1 until an item is tapped; the confirm handler reads it.
     */
    int selectedIndex;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_calculator2;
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
                String country = binding.tvChooseCountry.getText().toString();
                String price = binding.etAmount.getText().toString();
                if (TextUtils.isEmpty(country)) {
                    ToastUtils.showToast("请选择国家");
                    return;
                }
                if (TextUtils.isEmpty(price)) {
                    ToastUtils.showToast("请输入消费金额");
                    return;
                }
                double amount = Double.parseDouble(price);

                // The rate is 0.0925 for 中国 and 英国 and 0.06 for 日本, so 1000 gives about 92.5 or
                // about 60. The country text comes only from the dialog items, so exactly one
                // check matches.
                if (country.contains("中国"))
                    binding.tvTax.setText("退税金额（元）：" + (amount * 0.0925));

                if (country.contains("日本"))
                    binding.tvTax.setText("退税金额（元）：" + (amount * 0.06));

                if (country.contains("英国"))
                    binding.tvTax.setText("退税金额（元）：" + (amount * 0.0925));
                break;
            case R.id.tv_choose_country:
                String[] data = {"中国", "日本", "英国"};
                showChoiceDialog(binding.tvChooseCountry, data);
                break;

        }
    }

    private void showChoiceDialog(TextView tvChooseCountry, String[] data) {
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
                    tvChooseCountry.setText(data[selectedIndex]);

                    // The hint follows the order of the data array: indexes 0, 1 and 2 map to CNY,
                    // JPY and GBP. Reordering the country array in onClick means changing these
                    // checks to match.
                    if (selectedIndex == 0) {
                        binding.etAmount.setHint("CNY:请输入消费金额");
                    }

                    if (selectedIndex == 1) {
                        binding.etAmount.setHint("JPY:请输入消费金额");
                    }

                    if (selectedIndex == 2) {
                        binding.etAmount.setHint("GBP:请输入消费金额");
                    }
                }
            }
        });
        dialog.show();
    }
}
