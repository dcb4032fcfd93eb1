/*
 * A contact entry whose type code is a String, so it is compared as text, for example against "1",
 * and not as a number.
 */
package com.jalrotro.xiaohuangyu.vo;

public class ServiceVo {
    private String xz_type;//联系类型，"1" 电话
    private String xz_value;//联系方式

    public String getXz_type() {
        return xz_type;
    }

    public String getXz_value() {
        return xz_value;
    }
}
