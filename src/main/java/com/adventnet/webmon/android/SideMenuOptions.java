/*
 * Holds one side menu entry: its display name, its icon resource id and the separator label used
 * to group entries.
 */
package com.adventnet.webmon.android;

public class SideMenuOptions {
	
	public String optionName = "";
	private String groupSeperator = "";
	private int iconId;
	
	public SideMenuOptions(String name, int iconId, String seperator) {
		this.optionName = name;
		this.iconId = iconId;
		this.groupSeperator = seperator;
	}
	
	public String getOptionName(){
		return optionName;
	}
	
	public String getSeperator() {
		return groupSeperator;
	}
	
	public int getIconId(){
		return iconId;
	}

}
