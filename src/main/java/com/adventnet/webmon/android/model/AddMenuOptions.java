/*
 * Holds one add-menu entry: a label and a group separator value, both set by the constructor, with
 * only optionName left public and writable afterwards.
 */
package com.adventnet.webmon.android.model;

public class AddMenuOptions {


    public String optionName;

    private String groupSeparator;


    public AddMenuOptions(String optionName, String groupSeperator) {

        this.optionName = optionName;
        this.groupSeparator = groupSeperator;
    }


    public String getOptionName() {
        return optionName;
    }

    public String getSeparator() {
        return groupSeparator;
    }
}
