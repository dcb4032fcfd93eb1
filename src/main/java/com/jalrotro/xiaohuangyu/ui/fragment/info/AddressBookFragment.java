package com.jalrotro.xiaohuangyu.ui.fragment.info;

import android.Manifest;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.view.View;

import com.google.gson.Gson;
import com.jalrotro.xiaohuangyu.R;
import com.jalrotro.xiaohuangyu.base.BaseFragment;
import com.jalrotro.xiaohuangyu.callback.ContactsPermissionCallback;
import com.jalrotro.xiaohuangyu.databinding.FragmentAddressBookBinding;
import com.jalrotro.xiaohuangyu.http.HttpManager;
import com.jalrotro.xiaohuangyu.http.HttpSubscriber;
import com.jalrotro.xiaohuangyu.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通讯录：读取手机联系人并上传
 */
public class AddressBookFragment extends BaseFragment<FragmentAddressBookBinding> implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_address_book;
    }

    @Override
    protected void initView() {
        binding.setClickListener(this);
    }

    @Override
    public void onClick(View v) {
        activity.requestAppPermissions(new String[]{Manifest.permission.READ_CONTACTS}, new ContactsPermissionCallback() {
            @Override
            public void onPermissionsGranted() {
                uploadContacts();
            }

            @Override
            public void onPermissionsDenied(List<String> perms, boolean isNever) {
                ToastUtils.showToast("请授予读取通讯录的权限");
            }
        });
    }

    private void uploadContacts() {
        List<Map<String, String>> contacts = new ArrayList<>();
        Cursor cursor = activity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, null);
        // query answers null when no contacts provider is there.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Map<String, String> contact = new HashMap<>();
                contact.put("name", cursor.getString(0));
                contact.put("phone", cursor.getString(1));
                contacts.add(contact);
            }
            cursor.close();
        }
        HttpManager.getApi().uploadContacts(new Gson().toJson(contacts))
                .compose(HttpManager.handleObservable(this))
                .subscribe(new HttpSubscriber<Object>(activity) {
                    @Override
                    protected void onSuccess(Object data) {
                        ToastUtils.showToast("通讯录已上传");
                        activity.finish();
                    }
                });
    }
}
