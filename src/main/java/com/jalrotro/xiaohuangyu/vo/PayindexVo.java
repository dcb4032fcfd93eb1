/*
 * Payment details under map: the payment info id, the amount as text and a card number. Each is
 * read-only.
 */
package com.jalrotro.xiaohuangyu.vo;

public class PayindexVo {
    private MapBean map;

    public MapBean getMap() {
        return map;
    }

    public static class MapBean {
        private int infoId;//支付信息id
        private String amount;
        private String cardNo;

        public int getInfoId() {
            return infoId;
        }

        public String getAmount() {
            return amount;
        }

        public String getCardNo() {
            return cardNo;
        }
    }
}
