/*
 * A read-only success flag and message shared by server replies.
 */
package com.jalrotro.xiaohuangyu.vo;

public class BaseVo {
    private boolean success;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
