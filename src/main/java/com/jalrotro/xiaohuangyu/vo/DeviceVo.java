/*
 * A read-only device entry: id, name, price as text, an image address and a boolean credit flag.
 */
package com.jalrotro.xiaohuangyu.vo;

public class DeviceVo {
    private int id;
    private String name;
    private String price;
    private String priceUrl;//设备图片
    private boolean isBelong;//信用是否可回购

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getPriceUrl() {
        return priceUrl;
    }

    public boolean isBelong() {
        return isBelong;
    }
}
