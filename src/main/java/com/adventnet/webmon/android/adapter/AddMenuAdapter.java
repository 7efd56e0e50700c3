/*
 * Feeds an animated expandable list with monitor-type groups and their menu options. Group titles
 * come from a list of strings, and each title is the key used to look up that group's ArrayList of
 * AddMenuOptions in a Hashtable, so every header needs a matching entry. Group and child rows
 * inflate their layouts once and keep their view references in holder objects stored as view tags
 * for reuse. On every bind, the fragment's clicked group, current group and current child
 * positions decide the text and icon colors.
 */
package com.adventnet.webmon.android.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.adventnet.webmon.android.R;
import com.adventnet.webmon.android.fragments.AddMonitors;
import com.adventnet.webmon.android.model.AddMenuOptions;
import com.adventnet.webmon.android.views.AnimatedExpandableListView;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class AddMenuAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {
    private Context context;
    private List<String> listDataHeader;
    /**
     * Raw table keyed by header title; each value is cast to ArrayList<AddMenuOptions> on read, so
     * a value of any other type fails with a ClassCastException.
     */
    private Hashtable listDataChild;
    /**
     * Holds the list last fetched by getRealChildrenCount and is overwritten on each count call.
     */
    private ArrayList<AddMenuOptions> addMenuChild;
    /**
     * Highlight flag that getGroupView sets for the header being bound and passes to setMenuIcon;
     * it carries no meaning between calls.
     */
    boolean colorGreen = false;
    /**
     * Fragment queried for the clicked group, current group and current child positions on every
     * bind.
     */
    private AddMonitors frag;

    public AddMenuAdapter(AddMonitors frag, List<String> addMenuGroup, Hashtable addMenuChild) {
        this.frag = frag;
        // The context comes from the fragment's activity at construction, so the adapter should be
        // built while the fragment is attached; it is used for inflating layouts and reading
        // strings and colors.
        this.context = frag.getActivity();
        this.listDataHeader = addMenuGroup;
        this.listDataChild = addMenuChild;
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        // Looks up the header title at groupPosition and returns that group's whole option list;
        // childPosititon is not used.
        return ((ArrayList<AddMenuOptions>) this.listDataChild.get(this.listDataHeader
                .get(groupPosition)));
    }

    @Override
    public long getGroupId(int groupPosition) {
        // A group's id is its position in the header list.
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
        String headerTitle = (String) getGroup(groupPosition);
        AddMenuHeaderHolder addMenuHeaderHolder;
        if (convertView == null) {
            addMenuHeaderHolder = new AddMenuHeaderHolder();
            LayoutInflater infalInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null parent means the layout params declared on the root of
            // add_menu_separator are not resolved against a parent.
            convertView = infalInflater.inflate(R.layout.add_menu_separator, null);
            addMenuHeaderHolder.sectionText = convertView.findViewById(R.id.group_seperator);
            addMenuHeaderHolder.imgHeader = convertView.findViewById(R.id.hdrIcon);
            convertView.setTag(addMenuHeaderHolder);
        } else {
            addMenuHeaderHolder = (AddMenuHeaderHolder) convertView.getTag();
        }
        // The header is highlighted when it is expanded and is the fragment's clicked group. This
        // branch and the next inner branch set the same color, so curGroupPosition does not change
        // the result. Example: with clicked group 2, row 2 expanded is highlighted, while row 2
        // collapsed gets list_item_main.
        if (isExpanded && frag.getCurGroupClicked() == groupPosition && frag.getCurGroupPosition() != groupPosition) {
            colorGreen = true;
            addMenuHeaderHolder.sectionText.setTextColor(context.getResources().getColor(R.color.titlebackgroundcolor));
        } else {
            if (isExpanded && frag.getCurGroupClicked() == groupPosition && frag.getCurGroupPosition() == groupPosition) {
                colorGreen = true;
                addMenuHeaderHolder.sectionText.setTextColor(context.getResources().getColor(R.color.titlebackgroundcolor));
            } else {
                colorGreen = false;
                addMenuHeaderHolder.sectionText.setTextColor(context.getResources().getColor(R.color.list_item_main));
            }
        }
        // The icon is set after the text color so that it uses the same highlight flag.
        setMenuIcon(addMenuHeaderHolder.imgHeader, headerTitle, colorGreen);
        addMenuHeaderHolder.sectionText.setText(headerTitle);
        return convertView;
    }


    /**
     * Compares the title case-insensitively against seven localized strings. A title that matches
     * none of them sets no drawable, though the color filter is still applied. A null title throws
     * a NullPointerException.
     */
    private void setMenuIcon(ImageView imgHeading, String headerTitle, Boolean isSelected) {
        if (headerTitle.equalsIgnoreCase(this.context.getString(R.string.Internet_Services))) {
            imgHeading.setImageResource(R.drawable.ic_internet_service);
        }
        if (headerTitle.equalsIgnoreCase(this.context.getString(R.string.Servers))) {
            imgHeading.setImageResource(R.drawable.ic_servers);
        }
        if (headerTitle.equalsIgnoreCase(this.context.getString(R.string.Apps))) {
            imgHeading.setImageResource(R.drawable.ic_apps);
        }
        if (headerTitle.equalsIgnoreCase(this.context.getString(R.string.Cloud_Servers))) {
            imgHeading.setImageResource(R.drawable.ic_cloud_servers);
        }
        if (headerTitle.equalsIgnoreCase(this.context.getString(R.string.Virtualization))) {
            imgHeading.setImageResource(R.drawable.ic_virtualization);
        }
        if (headerTitle.equalsIgnoreCase(this.context.getString(R.string.Network))) {
            imgHeading.setImageResource(R.drawable.ic_networks);
        }
        if (headerTitle.equalsIgnoreCase(this.context.getString(R.string.APM))) {
            imgHeading.setImageResource(R.drawable.ic_apm);
        }
        // SRC_ATOP tints only the drawable's opaque pixels with the chosen color.
        if (isSelected == true) {
            imgHeading.setColorFilter(new PorterDuffColorFilter(this.context.getResources().getColor(R.color.titlebackgroundcolor), PorterDuff.Mode.SRC_ATOP));
        } else {
            imgHeading.setColorFilter(new PorterDuffColorFilter(this.context.getResources().getColor(R.color.appTheme), PorterDuff.Mode.SRC_ATOP));
        }
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public class AddMenuHeaderHolder {
        AppCompatTextView sectionText;
        ImageView imgHeader;
    }

    public class AddMenuHolder {
        RelativeLayout addMonitorSelector;
        AppCompatTextView addMonitorName;
    }


    @Override
    public Object getGroup(int groupPosition) {
        return this.listDataHeader.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this.listDataHeader.size();
    }

    @Override
    public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final AddMenuHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.add_monitor_items, null);
            holder = new AddMenuHolder();
            holder.addMonitorSelector = convertView.findViewById(R.id.monitors_button);
            holder.addMonitorName = convertView.findViewById(R.id.menu_name);
            convertView.setTag(holder);
        } else {
            holder = (AddMenuHolder) convertView.getTag();
        }
        // Fetches the group's list by header title and then the option at childPosition; an index
        // beyond the list's size throws an IndexOutOfBoundsException.
        AddMenuOptions option = ((ArrayList<AddMenuOptions>) this.listDataChild.get(this.listDataHeader
                .get(groupPosition))).get(childPosition);
        holder.addMonitorName.setText(option.getOptionName());

        // Only a child whose group is both the clicked and the current group, and whose position
        // matches the fragment's current child, gets list_item_main. The else-if carries the same
        // test and color, so every other child gets list_item_sub. Example: with clicked=1,
        // current group=1 and current child=3, only child 3 of group 1 uses list_item_main.
        if (frag.getCurGroupClicked() == groupPosition && frag.getCurGroupPosition() == groupPosition && frag.getCurChildPosition() == childPosition) {
            holder.addMonitorName.setTextColor(context.getResources().getColor(R.color.list_item_main));
        } else if (frag.getCurGroupClicked() == groupPosition && frag.getCurGroupPosition() == groupPosition && frag.getCurChildPosition() == childPosition) {
            holder.addMonitorName.setTextColor(context.getResources().getColor(R.color.list_item_main));
        } else {
            holder.addMonitorName.setTextColor(context.getResources().getColor(R.color.list_item_sub));
        }
        return convertView;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // A child's id is its position within its group, so the same id repeats across groups.
        return childPosition;
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        // A header with no key in the table yields null, and size() then throws a
        // NullPointerException; the fetched list is also cached in addMenuChild.
        this.addMenuChild = ((ArrayList<AddMenuOptions>) this.listDataChild.get(this.listDataHeader
                .get(groupPosition)));
        return this.addMenuChild.size();
    }

}
