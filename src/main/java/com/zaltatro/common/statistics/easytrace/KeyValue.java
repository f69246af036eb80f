/*
 * Holds one statistics parameter as a fixed key and a value that can be changed.
 */
package com.zaltatro.common.statistics.easytrace;

/**
 * 统计参数的一对键值。
 */
public class KeyValue {

    private String key;
    private String value;

    public KeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Prints key=value; a null part prints as the word null.
     */
    @Override
    public String toString() {
        return key + "=" + value;
    }
}
