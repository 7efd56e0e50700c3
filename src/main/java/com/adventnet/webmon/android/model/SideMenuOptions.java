/*
 * Holds one side-menu entry: a label and a group separator value set by the constructor, with only
 * optionName left public and writable afterwards.
 */
package com.adventnet.webmon.android.model;

public class SideMenuOptions {


    public String optionName;

    private String groupSeperator;



    public SideMenuOptions(String optionName,String groupSeperator) {

        this.optionName = optionName;
        this.groupSeperator = groupSeperator;
    }


    public String getOptionName() {
        return optionName;
    }

    public String getSeperator() {
        return groupSeperator;
    }
}
