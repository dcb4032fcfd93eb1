package com.jalrotro.xiaohuangyu.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import com.jalrotro.xiaohuangyu.R;
import com.jalrotro.xiaohuangyu.databinding.ActivitySplashBinding;
import com.jalrotro.xiaohuangyu.app.App;
import com.jalrotro.xiaohuangyu.callback.ContactsPermissionCallback;
import com.jalrotro.xiaohuangyu.base.BaseActivity;
import com.jalrotro.xiaohuangyu.widgets.AlertFragmentDialog;

import java.util.List;

public class SplashActivity extends BaseActivity<ActivitySplashBinding> {

    /**
     * Requested on every start. MainActivity is opened only from onPermissionsGranted.
     */
    private String[] permissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE};

    @Override
    protected void initView() {
        // 非任务栈根部且由桌面图标启动时，直接结束，避免重复启动
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }

        // Nothing else leaves the splash. It stays until the callback grants, or until the user
        // picks 退出.
        requestAppPermissions(permissions, permissionCallback);
    }

    private ContactsPermissionCallback permissionCallback = new ContactsPermissionCallback() {
        @Override
        public void onPermissionsGranted() {
            // Keeps the splash on screen for 1000 ms, then opens MainActivity unless the splash was
            // left meanwhile. Finishing the splash keeps back from returning to it.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isFinishing()) return;
                    launchActivity(MainActivity.class);
                    finish();
                }
            }, 1000);
        }

        @Override
        public void onPermissionsDenied(List<String> perms, boolean isNever) {
            // The system prompt can still appear, so 授权 requests again with the same callback.
            // This repeats until the permissions are granted or the user exits.
            if (!isNever) {
                new AlertFragmentDialog.Builder(activity)
                        .setLeftText("退出")
                        .setLeftClickListener(new AlertFragmentDialog.LeftClickListener() {
                            @Override
                            public void onLeftClick() {
                                finish();
                            }
                        })
                        .setMessage("为了能正常使用\"" + App.getAppName() + "\"，请授予所需权限")
                        .setRightText("授权")
                        .setRightClickListener(new AlertFragmentDialog.RightClickListener() {
                            @Override
                            public void onRightClick() {
                                requestAppPermissions(permissions, permissionCallback);
                            }
                        })
                        .show();

            } else {
                // The prompt will not appear again, so 授权 opens the system settings page where the
                // user grants the permissions by hand. The splash stays open meanwhile and asks again
                // on return.
                new AlertFragmentDialog.Builder(activity)
                        .setLeftText("退出")
                        .setLeftClickListener(new AlertFragmentDialog.LeftClickListener() {
                            @Override
                            public void onLeftClick() {
                                finish();
                            }
                        })
                        .setMessage("\"" + App.getAppName() + "\"缺少必要权限\n请手动授予\"" + App.getAppName() + "\"访问您的权限")
                        .setRightText("授权")
                        .setRightClickListener(new AlertFragmentDialog.RightClickListener() {
                            @Override
                            public void onRightClick() {
                                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                // The package: URI selects this app's details page.
                                intent.setData(Uri.parse("package:" + getPackageName()));
                                startActivityForResult(intent, 2);
                            }
                        })
                        .show();
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        requestAppPermissions(permissions, permissionCallback);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }
}
