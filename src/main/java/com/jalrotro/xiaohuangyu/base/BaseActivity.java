/*
 * Base for activity pages. onCreate inflates the layout named by getLayoutId, builds the binding
 * named by the type argument through BaseBinding.bind, takes the optional title bar, then calls
 * initView. The class also wraps runtime permission requests and holds one callback between
 * requestAppPermissions and the system's result.
 */
package com.jalrotro.xiaohuangyu.base;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.jalrotro.xiaohuangyu.callback.ContactsPermissionCallback;
import com.jalrotro.xiaohuangyu.databinding.BaseBinding;
import com.jalrotro.xiaohuangyu.databinding.TitleBarBinding;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity<T> extends FragmentActivity {
    protected T binding;
    protected BaseActivity activity;
    protected TitleBarBinding titleView;
    /**
     * Only the latest callback is kept; a second request made before the first result arrives
     * replaces it.
     */
    private ContactsPermissionCallback permissionCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // Inflated with no parent, so layout params on the root tag are not applied.
        View root = getLayoutInflater().inflate(getLayoutId(), null);
        setContentView(root);
        binding = BaseBinding.bind(this, root);
        titleView = getViewModel();
        // Runs last, so subclasses find binding and titleView already set.
        initView();
    }

    /**
     * The page's title bar; none by default.
     */
    protected TitleBarBinding getViewModel() {
        return null;
    }

    protected abstract void initView();

    public abstract int getLayoutId();

    public void launchActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void launchActivityWithBundle(Class<?> cls, Bundle bundle) {
        startActivity(new Intent(this, cls).putExtras(bundle));
    }

    /**
     * Asks for the permissions not yet granted; the callback hears whether all were granted.
     */
    public void requestAppPermissions(String[] permissions, ContactsPermissionCallback callback) {
        permissionCallback = callback;
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onPermissionsGranted();
        } else {
            // Only the missing permissions are asked for, every time under request code 1.
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // One denied permission makes the whole result a denial that lists every denied one. With
        // empty arrays, denied stays empty and the callback hears granted.
        List<String> denied = new ArrayList<>();
        // Becomes true once any denied permission has no rationale to show.
        boolean isNever = false;
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
                // The system shows no rationale once the user chose not to be asked again.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) isNever = true;
            }
        }
        if (denied.isEmpty()) {
            permissionCallback.onPermissionsGranted();
        } else {
            permissionCallback.onPermissionsDenied(denied, isNever);
        }
    }
}
