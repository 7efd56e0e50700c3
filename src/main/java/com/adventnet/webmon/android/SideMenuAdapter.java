/*
 * Builds the side menu rows for a grouped list. The base GroupListAdapter receives the list of
 * options, and this subclass supplies the row view for each option and the separator text that
 * groups the options. Rows are recycled through a view holder stored in each view's tag.
 */
package com.adventnet.webmon.android;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import com.adventnet.webmon.android.views.Triangle;

public class SideMenuAdapter extends GroupListAdapter {
	
	
	AppDelegate appDelegate = AppDelegate.INSTANCE;
	
	public SideMenuAdapter(Context context, ArrayList<SideMenuOptions> sideMenuOptions) {
		super(context, sideMenuOptions);
		// Runs after super() so that the option list is already handed to the base adapter.
		initializeSeperator();
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent, SideMenuOptions sideMenuOptions) {
		View listItemView = convertView;

		// Inflates a row and looks up its children only when no recycled view is given. Recycled
		// rows reuse the cached holder.
		if (listItemView == null) {
			SideMenuHolder holder = new SideMenuHolder();
			listItemView = LayoutInflater.from(getContext()).inflate(R.layout.side_menu_items, null);
			holder.sideMenuName = listItemView.findViewById(R.id.menu_name);
			holder.sideMenuIcon = listItemView.findViewById(R.id.menu_icon);
			holder.listIndication = listItemView.findViewById(R.id.list_indication);
			listItemView.setTag(holder);
		}

		SideMenuOptions sideMenu = sideMenuOptions;
		SideMenuHolder sideMenuHolder = (SideMenuHolder) listItemView.getTag();

		sideMenuHolder.sideMenuName.setText(sideMenu.getOptionName());
		sideMenuHolder.sideMenuIcon.setImageResource(sideMenu.getIconId());
		// The triangle indicator is recolored to the app background color on every bind, recycled
		// rows included.
		sideMenuHolder.listIndication.setTriangleColor(getContext().getResources().getColor(R.color.app_background));
		
		return listItemView;
	}

	public class SideMenuHolder {
		TextView sideMenuName; 
		ImageView sideMenuIcon;
		Triangle listIndication;
	}
	
	@Override
	public String getSeperatorText(Object group) {
		// The group object is cast to SideMenuOptions, so any other type throws
		// ClassCastException.
		SideMenuOptions sideMenuOptions = (SideMenuOptions) group;
		return sideMenuOptions.getSeperator();
	}

}
