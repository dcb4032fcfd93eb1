/*
 * Terms of an extension: the number of days as an int, with the fee and the new due date as
 * strings.
 */
package com.jalrotro.xiaohuangyu.vo;

public class DelayVo {
    private int days;//延长天数
    private String fee;//延期费用
    private String dueDate;//延长后的到期日

    public int getDays() {
        return days;
    }

    public String getFee() {
        return fee;
    }

    public String getDueDate() {
        return dueDate;
    }
}
