/*
 * Receives BaseActivity's permission outcome: granted when no permission is missing or denied.
 */
package com.jalrotro.xiaohuangyu.callback;

import java.util.List;

public interface ContactsPermissionCallback {
    void onPermissionsGranted();

    /**
     * isNever is true when the system will not ask for these permissions again.
     */
    void onPermissionsDenied(List<String> perms, boolean isNever);
}
