/*
 * A name/value pair for choice lists. toString returns the name, so OptionsDialog lists names
 * while callers keep the int values.
 */
package com.jalrotro.xiaohuangyu.vo;

public class RadioVo {
    private String name;
    private int value;

    public RadioVo(String name, int value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }

    @Override
    public String toString() {
        return name;
    }
}
