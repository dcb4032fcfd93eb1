/*
 * A read-only order row. OrderTest reads its id, its status as display text and its dueDate, which
 * it parses as an ISO date. payUrl is carried as plain text.
 */
package com.jalrotro.xiaohuangyu.vo;

public class OrderVo {
    private int id;
    private String deviceName;
    private String amount;
    private String status;
    private String dueDate;
    private String payUrl;//还款页面

    public int getId() {
        return id;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getAmount() {
        return amount;
    }

    public String getStatus() {
        return status;
    }

    public String getDueDate() {
        return dueDate;
    }

    public String getPayUrl() {
        return payUrl;
    }
}
