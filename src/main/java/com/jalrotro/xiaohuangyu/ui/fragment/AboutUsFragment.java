/*
 * Shows the app name with its version, loads a customer-service contact from the server, and turns
 * a tap on that contact into a phone dial or a chat intent, or opens the feedback page. initView
 * binds this fragment as the click handler and starts loadServiceInfo. The network callback stores
 * contactType and contactValue, which onClick later reads, so a tap on the service row does
 * nothing until that response has arrived.
 */
package com.jalrotro.xiaohuangyu.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.jalrotro.xiaohuangyu.R;
import com.jalrotro.xiaohuangyu.databinding.FragmentAboutUsBinding;
import com.jalrotro.xiaohuangyu.base.BaseFragment;
import com.jalrotro.xiaohuangyu.utils.EditTextUtils;
import com.jalrotro.xiaohuangyu.utils.ToastUtils;
import com.jalrotro.xiaohuangyu.http.HttpManager;
import com.jalrotro.xiaohuangyu.http.HttpSubscriber;
import com.jalrotro.xiaohuangyu.ui.activity.ContainerActivity;
import com.jalrotro.xiaohuangyu.vo.ServiceVo;

import java.util.List;

public class AboutUsFragment extends BaseFragment<FragmentAboutUsBinding> implements View.OnClickListener {

    /**
     * Set together with contactValue only when the service-info request succeeds; "1" selects
     * dialing and any other value selects the chat intent.
     */
    private String contactType;//联系类型
    private String contactValue;//联系方式

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_about_us;
    }

    @Override
    protected void initView() {
        binding.attach(this);
        // The label is built as the app name, then " V", then the version name returned by
        // EditTextUtils.getVersionName.
        binding.tvVersion.setText(getString(R.string.app_name) + " V" + EditTextUtils.getVersionName(activity));
        //载入客服
        loadServiceInfo();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // ContainerActivity receives the title and the page name "FeedbackFragment" under the
            // keys "page_title" and "page_name".
            case R.id.tv_feedback:
                Bundle bundle = new Bundle();
                bundle.putString("page_title", "意见反馈");
                bundle.putString("page_name", "FeedbackFragment");
                startActivity(ContainerActivity.class, bundle);
                break;
            case R.id.ll_service:
                // An empty value means the service info has not loaded or came back without a
                // contact, so the tap is ignored.
                if (!TextUtils.isEmpty(contactValue)) {
                    if (contactType.equals("1")) {
                        try {
                            // A "tel:" URI with ACTION_VIEW opens the dialer with the number
                            // filled in; if the activity cannot be started, the exception is
                            // caught and a toast is shown instead.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:"
                                    + contactValue));
                            startActivity(intent);
                        } catch (Exception e) {
                            ToastUtils.showToast("请确认客服电话");
                        }
                    } else {
                        if (isQqInstalled(activity)) {
                            // contactValue is passed as the uin parameter of the chat URI, which
                            // is launched only after isQqInstalled finds one of its two package
                            // names.
                            final String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + contactValue;
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        } else {
                            ToastUtils.showToast("请确认安装了QQ客户端");
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    private void loadServiceInfo() {
        HttpManager.getApi().serviceInfo()
                .compose(HttpManager.handleObservable(this))
                .subscribe(new HttpSubscriber<ServiceVo>(activity) {
                    @Override
                    protected void onSuccess(ServiceVo data) {
                        bindServiceInfo(data);
                    }

                    protected void bindServiceInfo(ServiceVo data) {
                        binding.setServiceVo(data);
                        contactType = data.getXz_type();
                        contactValue = data.getXz_value();
                    }
                });
    }

    /**
     * Walks every installed package and returns true at the first one whose name matches either
     * listed name, ignoring case; returns false when the list is null or nothing matches.
     */
    public static boolean isQqInstalled(Context context) {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> infoList = pm.getInstalledPackages(0);
        if (infoList != null) {
            for (int j = 0; j < infoList.size(); j++) {
                PackageInfo pn = infoList.get(j);
                String packageName = pn.packageName;
                if (packageName.equalsIgnoreCase("com.tencent.qqlite") ||
                        packageName.equalsIgnoreCase("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }
}
