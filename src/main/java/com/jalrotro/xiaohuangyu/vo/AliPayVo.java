/*
 * A read-only reply holding, under map, the URL used for an Alipay payment. Its fields have
 * getters only.
 */
package com.jalrotro.xiaohuangyu.vo;

public class AliPayVo {
    private MapBean map;

    public MapBean getMap() {
        return map;
    }

    public static class MapBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
