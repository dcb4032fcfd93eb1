/*
 * Shipping details for an order: receiver, address, and a map from integer carrier codes to
 * display names. Iteration order follows whatever Map is stored.
 */
package com.jalrotro.xiaohuangyu.vo;

import java.util.Map;

public class ExpressVo {
    private String receiver;//收件人
    private String address;//收件地址
    private Map<Integer, String> logisticsCompany;

    public String getReceiver() {
        return receiver;
    }

    public String getAddress() {
        return address;
    }

    public Map<Integer, String> getLogisticsCompany() {
        return logisticsCompany;
    }
}
