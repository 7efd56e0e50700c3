package com.adventnet.webmon.android.model;

import java.util.ArrayList;

/**
 * A key with its value: a chart point (time and value, or one value per series in valueList), an
 * inventory row (label and value), or a legend row (label and colour in valueInt).
 */
public class KeyValuePOJO {

    private String key;
    private String value;
    private int valueInt;
    private ArrayList<String> valueList = new ArrayList<>();

    public KeyValuePOJO() {
    }

    public KeyValuePOJO(String key, int valueInt) {
        this.key = key;
        this.valueInt = valueInt;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getValueInt() {
        return valueInt;
    }

    public void setValueInt(int valueInt) {
        this.valueInt = valueInt;
    }

    public ArrayList<String> getValueList() {
        return valueList;
    }

    public void setValueList(ArrayList<String> valueList) {
        this.valueList = valueList;
    }

}
