/*
 * A generic wrapper whose single payload sits under the field map.
 */
package com.jalrotro.xiaohuangyu.vo;

public class MapResult<T> {
    private T map;

    public T getMap() {
        return map;
    }
}
