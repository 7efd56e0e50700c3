/*
 * Backs a side menu list that mixes section separator rows with menu item rows. setSeperator
 * records a separator in separatorMap wherever the text from getSeperatorText changes, keyed by
 * list position once earlier separators are counted. getCount, getItemViewType and getListItem use
 * that map to turn list positions into item indexes, and getView highlights the item row that
 * matches selectedIndex.
 */
package com.adventnet.webmon.android;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class GroupListAdapter extends ArrayAdapter<SideMenuOptions> {

	public static class ViewHolder {
		public TextView textView;
	}

	protected static final int SEPERATOR = 0;
	protected static final int LIST_ITEM = 1;
	public SparseArray<String> separatorMap;
	protected LayoutInflater layoutInflater;

	ArrayList<SideMenuOptions> objectList = null;

	public GroupListAdapter(Context context, ArrayList<SideMenuOptions> resource) {
		// The layout and text view handed to ArrayAdapter are the separator ones; getView below
		// builds every row itself.
		super(context, R.layout.menu_seperator, R.id.group_seperator, resource);
		this.objectList = resource;
	}
	
	//override this
	public String getSeperatorText(Object item) {
		// With this default every item yields the same empty text, so setSeperator puts a single
		// separator at position 0.
		return "";
	}

	/**
	 * Populate new items in the list.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;

		int type = getItemViewType(position);
		if (type == LIST_ITEM) {
			// Turns the list position into an item index by skipping separators, so objectList and
			// selectedIndex are both compared by item index.
			int mapCursorPos = getListItem(position);
			view = getItemView(mapCursorPos, convertView, parent,
					objectList.get(mapCursorPos));
			TextView id = view.findViewById(R.id.menu_name);
			ImageView menuIcon = view.findViewById(R.id.menu_icon);
			String menuName = id.getText().toString();
		
			// Logout and rate us rows are never highlighted, and other rows are compared with
			// selectedIndex only when it is not -1.
			if (!(menuName.equals(getContext().getResources().getString(
					R.string.dash_logout)))
					&& !(menuName.equals(getContext().getResources().getString(
							R.string.dash_rateus)))
					&& (selectedIndex != -1)) {
				if (selectedIndex == mapCursorPos) {
					setMenuIcon(menuIcon, menuName);
					id.setTextColor(getContext().getResources().getColor(
							R.color.white));
					view.setBackgroundColor(Color.parseColor("#b1b5af"));
				}
				else {
					id.setTextColor(getContext().getResources().getColor(
							R.color.list_item_main));
					view.setBackgroundColor(Color.parseColor("#f3f3f3"));
					view.setBackgroundDrawable(getContext().getResources()
							.getDrawable(R.drawable.dash_board_selector));
				}
			} else {
				id.setTextColor(getContext().getResources().getColor(
						R.color.list_item_main));
				view.setBackgroundColor(Color.parseColor("#f3f3f3"));
				view.setBackgroundDrawable(getContext().getResources()
						.getDrawable(R.drawable.dash_board_selector));
			}

			// -1 and -2 act as markers rather than indexes: -1 highlights the monitors row and -2
			// the add site row, each found by its text.
			if (selectedIndex == -1
					&& menuName.equals(getContext().getResources().getString(
							R.string.dash_monitors))) {
				setMenuIcon(menuIcon, menuName);
				id.setTextColor(getContext().getResources().getColor(
						R.color.white));
				view.setBackgroundColor(Color.parseColor("#b1b5af"));
			}

			if (selectedIndex == -2
					&& menuName.equals(getContext().getResources().getString(
							R.string.dash_addsite))) {
				setMenuIcon(menuIcon, menuName);
				id.setTextColor(getContext().getResources().getColor(
						R.color.white));
				view.setBackgroundColor(Color.parseColor("#b1b5af"));
			}

		} else {
			view = LayoutInflater.from(getContext()).inflate(
					R.layout.menu_seperator, null);
			TextView sectionText = view
					.findViewById(R.id.group_seperator);
			String seperator = separatorMap.get(position);
			// setOnClickListener makes the view clickable even with a null listener, so taps on a
			// separator are consumed there.
			view.setOnClickListener(null);
			sectionText.setText(seperator);
		}

		return view;
	}

	public int selectedIndex = -1;

	public void setSelectedIndex(int number, String menuName) {
		selectedIndex = number;
		notifyDataSetChanged();
		

	}

	private void setMenuIcon(ImageView menuIcon, String menuName) {

		if (menuName.equals(getContext().getResources().getString(
				R.string.dash_monitors)))
			menuIcon.setImageResource(R.drawable.ic_dash_monitoring);

		if (menuName.equals(getContext().getResources().getString(
				R.string.dash_outages)))
			menuIcon.setImageResource(R.drawable.ic_dash_outages);

		if (menuName.equals(getContext().getResources().getString(
				R.string.dash_sla)))
			menuIcon.setImageResource(R.drawable.ic_dash_sla);

		if (menuName.equals(getContext().getResources().getString(
				R.string.dash_addsite)))
			menuIcon.setImageResource(R.drawable.ic_dash_addsite);

		if (menuName.equals(getContext().getResources().getString(
				R.string.dash_checksite)))
			menuIcon.setImageResource(R.drawable.ic_dash_checksite);

		if (menuName.equals(getContext().getResources().getString(
				R.string.dash_notification)))
			menuIcon.setImageResource(R.drawable.ic_dash_notification);
		if (menuName.equals(getContext().getResources().getString(
				R.string.dash_abtus)))
			menuIcon.setImageResource(R.drawable.ic_dash_abt);
		if (menuName.equals(getContext().getResources().getString(
				R.string.dash_support)))
			menuIcon.setImageResource(R.drawable.ic_dash_feedback);
	}

	/**
	 * Must run before the adapter is asked for counts or views, since getCount and getItemViewType
	 * read separatorMap; a null objectList leaves the map empty.
	 */
	protected void initializeSeperator() {
		layoutInflater = LayoutInflater.from(getContext());
		separatorMap = new SparseArray<String>();
		if (objectList != null)
			setSeperator();

	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	private void setSeperator() {
		try {
			separatorMap.clear();
			String currentSection = null;
			String previousSection = null;

			ArrayList<?> responseObject = objectList;
			int size = responseObject.size();
			int separatorCount = 0;
			for (int index = 0; index < size; index++) {
				Object object = responseObject.get(index);
				previousSection = currentSection;
				currentSection = getSeperatorText(object);
				if (!currentSection.equals(previousSection)) {
					// Keys count separators already placed: items A, A, B give keys 0 and 3, so
					// the list reads separator A, item 0, item 1, separator B, item 2.
					separatorMap.put(index + separatorCount, currentSection);
					separatorCount++;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getItemViewType(int position) {
		return separatorMap.indexOfKey(position) >= 0 ? SEPERATOR : LIST_ITEM;
	}

	public View getItemView(int position, View convertView, ViewGroup parent,
			SideMenuOptions value) {
		// Returns null here; subclasses must override it, as getView reads menu_name and menu_icon
		// from the returned view.
		return null;
	}

	public int getListItem(int position) {
		// Keys are read in ascending order, so i separators lie before the first key at or after
		// position. With keys 0 and 3, position 2 stops at key 3 with i = 1 and gives item 1,
		// while position 4 passes both keys and gives 4 - 2 = 2.
		for (int i = 0, size = separatorMap.size(); i < size; i++) {
			int key = separatorMap.keyAt(i);
			if (position <= key)
				return position - i;
		}
		return position - separatorMap.size();
	}

	@Override
	public int getCount() {
		return super.getCount() + separatorMap.size();
	}

	@Override
	public void notifyDataSetChanged() {
		setSeperator();
		super.notifyDataSetChanged();
	}

	@Override
	public void notifyDataSetInvalidated() {
		// Clears separators without rebuilding them, so getCount falls back to the item count
		// until notifyDataSetChanged runs.
		separatorMap.clear();
	}
}
