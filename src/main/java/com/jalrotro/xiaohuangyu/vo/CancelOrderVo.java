/*
 * Amounts for cancelling an order, kept as decimal strings. MoneyUtils.sum can add such strings
 * without float error.
 */
package com.jalrotro.xiaohuangyu.vo;

public class CancelOrderVo {
    private String perPayMoney;//合同金额
    private String penaltyAmount;//违约金
    private String lateMoney;//滞纳金

    public String getPerPayMoney() {
        return perPayMoney;
    }

    public String getPenaltyAmount() {
        return penaltyAmount;
    }

    public String getLateMoney() {
        return lateMoney;
    }
}
