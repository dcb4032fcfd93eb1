/*
 * One message, with title, time and content all held as read-only strings.
 */
package com.jalrotro.xiaohuangyu.vo;

public class MessageVo {
    private String title;
    private String time;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }
}
