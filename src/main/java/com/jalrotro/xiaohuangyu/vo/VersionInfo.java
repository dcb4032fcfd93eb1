/*
 * Update information. Note that isView is a String flag while isUpdate is an int, so the two are
 * compared against "1" and 0 respectively.
 */
package com.jalrotro.xiaohuangyu.vo;

public class VersionInfo {
    private String isView;//"1" 开启显示控制
    private int isUpdate;//0 不更新
    private String msg;
    private String downloadUrl;

    public String getIsView() {
        return isView;
    }

    public int getIsUpdate() {
        return isUpdate;
    }

    public String getMsg() {
        return msg;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
