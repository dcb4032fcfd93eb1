/*
 * Collects a courier company and tracking number for an order and submits them. On init it reads
 * orderId, attaches a watcher to the number field and fetches an ExpressVo, whose company map
 * becomes the picker's item list. Two flags, companySelected and numberFilled, are updated by the
 * picker callback and the text watcher, and updateSubmitButton enables the button only while both
 * are true. Submission re-validates the input, sends the chosen company's code, and finishes the
 * activity once the user confirms the success dialog.
 */
package com.jalrotro.xiaohuangyu.ui.fragment.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.jalrotro.xiaohuangyu.R;
import com.jalrotro.xiaohuangyu.databinding.ExpressInfoBinding;
import com.jalrotro.xiaohuangyu.callback.DialogCallback;
import com.jalrotro.xiaohuangyu.base.BaseFragment;
import com.jalrotro.xiaohuangyu.utils.DialogUtils;
import com.jalrotro.xiaohuangyu.utils.ToastUtils;
import com.jalrotro.xiaohuangyu.http.HttpManager;
import com.jalrotro.xiaohuangyu.http.HttpSubscriber;
import com.jalrotro.xiaohuangyu.vo.ExpressVo;
import com.jalrotro.xiaohuangyu.vo.RadioVo;
import com.jalrotro.xiaohuangyu.widgets.OptionsDialog;
import com.jalrotro.xiaohuangyu.widgets.SimpleTextWatcher;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ExpressInfoFragment extends BaseFragment<ExpressInfoBinding> implements View.OnClickListener {
    /**
     * Picker items follow the map's key iteration order. selectedIndex indexes into this list, and
     * each entry's value is the company code that gets submitted.
     */
    private List<RadioVo> companyList = new ArrayList<>();
    private String orderId;
    /**
     * Starts at 0, so the first time the picker opens it preselects the first company even though
     * companySelected is still false.
     */
    private int selectedIndex;
    private boolean companySelected;
    private boolean numberFilled;

    @Override
    protected void initView() {
        binding.setHandler(this);
        readArguments();
        bindNumberWatcher();
        loadData();
    }

    private void readArguments() {
        Bundle args = getArguments();
        if (args == null)
            return;
        orderId = args.getString("orderId");
    }

    private void bindNumberWatcher() {
        binding.numberEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(String text) {
                // Re-evaluated on every edit. Text made only of spaces counts as filled here, but
                // submitLogistics trims the number and rejects that case with a toast.
                if (TextUtils.isEmpty(text)) {
                    numberFilled = false;
                } else {
                    numberFilled = true;
                }
                updateSubmitButton();
            }
        });
    }

    private void updateSubmitButton() {
        if (companySelected && numberFilled) {
            binding.submitButton.setEnabled(true);
        } else {
            binding.submitButton.setEnabled(false);
        }
    }

    private void loadData() {
        requestLogisticsInfo();
    }

    private void requestLogisticsInfo() {
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        HttpManager.getApi()
                .logisticsInfo(orderId)
                .compose(HttpManager.handleObservable(this))
                .subscribe(new HttpSubscriber<ExpressVo>(activity) {
                    @Override
                    protected void onSuccess(ExpressVo data) {
                        onExpressLoaded(data);
                    }
                });
    }

    protected void onExpressLoaded(ExpressVo express) {
        binding.setExpress(express);
        // Clearing before refilling keeps a repeated response from appending duplicate companies.
        if (!companyList.isEmpty()) {
            companyList.clear();
        }
        // Each map entry becomes a RadioVo of display name and key. For example, an entry 3→name
        // produces an item whose value 3 is later sent as the company code.
        Map<Integer, String> map =express.getLogisticsCompany();
        for (Integer key : map.keySet()){
            companyList.add(new RadioVo(map.get(key),key));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_express:
                // While the company list is empty, for example because the request is pending or
                // failed, tapping does nothing.
                if (companyList == null || companyList.isEmpty()){
                    return;
                }
                new OptionsDialog<RadioVo>(activity)
                        .setItems(companyList)
                        .setSelected(selectedIndex)
                        .setOnOptionsSelectListener(new OnOptionsSelectListener() {
                            @Override
                            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                                // options1 is the row index in companyList. Only the two flags
                                // matter for the button, so updating it before storing the index
                                // is harmless.
                                companySelected = true;
                                updateSubmitButton();
                                selectedIndex = options1;
                                binding.companyText.setText(companyList.get(selectedIndex).getName());
                            }
                        })
                        .show();
                break;
            case R.id.btn_next:
                submitLogistics();
                break;
        }
    }

    private void submitLogistics() {
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        String number =  binding.numberEditText.getText().toString().trim();
        if(TextUtils.isEmpty(number)){
            ToastUtils.showToast("请输入快递单号");
            return;
        }
        // These checks repeat the button gating because the number is trimmed here and the company
        // flag may still be false.
        if (!companySelected) {
            ToastUtils.showToast("请选择快递公司");
            return;
        }
        // Reads the map key of the picked entry, not its position, so the code sent matches the
        // server's own numbering.
        int companyCode = companyList.get(selectedIndex).getValue();
        HttpManager.getApi()
                .saveLogistics(orderId,number,companyCode)
                .compose(HttpManager.handleObservable(this))
                .subscribe(new HttpSubscriber<Object>(activity) {
                    @Override
                    protected void onSuccess(Object data) {
                        // The activity closes only after the user confirms the dialog, not
                        // immediately on success.
                        DialogUtils.showDialog(activity, "物流信息已提交", "知道了", false, new DialogCallback() {
                            @Override
                            public void onConfirm() {
                               activity.finish();
                            }
                        });
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_express_info;
    }
}
