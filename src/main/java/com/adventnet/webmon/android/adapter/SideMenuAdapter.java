/*
 * Builds the navigation drawer's expandable menu. Groups are header strings from listDataHeader,
 * and each header is the key to an ArrayList of SideMenuOptions in listDataChild. Highlighting
 * reads the current group and child from the hosting NavigationDrawerBaseActivity. preGrpPosition
 * and preGrpView, shared by getGroupView and getRealChildView and exposed through accessors,
 * record the last highlighted header so its background can be reset to appTheme when another is
 * highlighted. Position ranges that depend on ifWebUpTimePack decide which groups take part in
 * that tracking, and header icons are picked by matching the title against string resources.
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
import androidx.core.content.res.ResourcesCompat;

import com.adventnet.webmon.android.AppDelegate;
import com.adventnet.webmon.android.R;
import com.adventnet.webmon.android.activity.NavigationDrawerBaseActivity;
import com.adventnet.webmon.android.model.SideMenuOptions;
import com.adventnet.webmon.android.util.Constants;
import com.adventnet.webmon.android.util.ZPreferenceUtil;
import com.adventnet.webmon.android.views.AnimatedExpandableListView;
import com.adventnet.webmon.android.views.Triangle;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class SideMenuAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {

    private Context context;
    private NavigationDrawerBaseActivity frag;
    private List<String> listDataHeader; // header titles
    /**
     * Raw table keyed by header title, with values cast to ArrayList<SideMenuOptions> when read. A
     * header with no entry makes get return null, and the casts and size or get calls that follow
     * then throw NullPointerException.
     */
    private Hashtable listDataChild;
    /**
     * Overwritten with the current group's list on each getRealChildrenCount call.
     */
    private ArrayList<SideMenuOptions> sideMenuChild ;
    /**
     * Starts at 0, which lies inside the tracked ranges for both pack settings.
     */
    private int preGrpPosition = 0;
    /**
     * Null until a tracked header is first highlighted in getGroupView; after that it always
     * refers to the last such header view.
     */
    private View preGrpView = null;
    Constants cts =Constants.INSTANCE  ;


    /**
     * The activity serves as both the source of selection state and the Context for inflation and
     * resources.
     */
    public SideMenuAdapter(NavigationDrawerBaseActivity frag,
                           List<String> listDataHeader,
                           Hashtable listChildData) {
        this.frag = frag;
         this.context = frag;
        this.listDataHeader = listDataHeader;
        this.listDataChild = listChildData;
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        // Returns the whole child list for the group, so childPosititon has no effect on the
        // result.
        return this.listDataChild.get(this.listDataHeader.get(groupPosition));
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    private View getChildView() {
        // Inflates with no parent and stores the holder in the tag, so getRealChildView can reuse
        // the row without new lookups.
        View convertView = LayoutInflater.from(context).inflate(R.layout.side_menu_items,null);
        SideMenuHolder holder = new SideMenuHolder();
        holder.sideMenuSelector = convertView.findViewById(R.id.monitors_button);
        holder.sideMenuName = convertView.findViewById(R.id.menu_name);
        holder.listIndication = convertView.findViewById(R.id.list_indication);

        convertView.setTag(holder);

        return convertView;
    }

    @Override
    public View getRealChildView(int groupPosition, int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
           convertView = getChildView();
        }
        SideMenuHolder holder = (SideMenuHolder) convertView.getTag();

        ArrayList<SideMenuOptions> listchild =
                (ArrayList<SideMenuOptions>) listDataChild.get(listDataHeader.get(groupPosition));
        SideMenuOptions sideMenu = listchild.get(childPosition);
        holder.sideMenuName.setText(sideMenu.getOptionName());
        // A child is highlighted only when the clicked group, the current group and the current
        // child all match. For example, with clicked group 2, current group 2 and current child 1,
        // only child 1 of group 2 is highlighted.
        boolean clicked = (frag.getCurGroupClicked() == groupPosition && 
                (frag.getCurGroupPosition() == groupPosition && frag.getCurChildPosition() == childPosition));
        if (clicked) {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.leftNavSelection));
            holder.sideMenuName.setTextColor(context.getResources().getColor(R.color.leftNavTextColor));

            // The check is on preGrpPosition, not on this child's group. When it is in range and a
            // header was recorded, that header is reset to appTheme and this group becomes the
            // recorded position.
            if (isAdminOption()) {
                if (preGrpView != null) {
                    preGrpView.setBackgroundResource(R.color.appTheme);
                    preGrpPosition = groupPosition;
                }
            }
        } else {

            // A recycled row may still be highlighted, so the background is reset explicitly. The
            // text colour is the same in both branches.
            convertView.setBackgroundColor(context.getResources().getColor(R.color.appTheme));
            holder.sideMenuName.setTextColor(context.getResources().getColor(R.color.leftNavTextColor));
        }
        return convertView;
    }

    /**
     * The result depends on the list found for the group's title; see listDataChild for the null
     * case.
     */
    public int getRealChildrenCount(int groupPosition) {
        sideMenuChild = (ArrayList<SideMenuOptions>) this.listDataChild.get(this.listDataHeader.get(groupPosition));
        return this.sideMenuChild.size();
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
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Inflates a new header row with no parent and stores the holder in its tag, so recycled
     * headers skip these lookups.
     */
    private View getGroupView(String headerTitle) {
        SideMenuHeaderHolder holder = new SideMenuHeaderHolder();
        LayoutInflater infalInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View convertView = infalInflater.inflate(R.layout.menu_seperator, null);
        holder.sectionText = convertView.findViewById(R.id.group_seperator);
        holder.imgHeder = convertView.findViewById(R.id.hdrIcon);
        holder.imgIndicator = convertView.findViewById(R.id.indicator);
        holder.headerTitle = headerTitle;

        convertView.setTag(holder);
        return convertView;
    }

    private void updateSubHeaderView(View convertView, String headerTitle) {
        // Only the inventory header shows the group_header_name label above it, set in the regular
        // font; every other header hides it with GONE.
        if (headerTitle.equals(context.getResources().getString(R.string.dash_admin_inventory))) {
            AppCompatTextView name = convertView.findViewById(R.id.group_header_name);
            name.setTypeface(ResourcesCompat.getFont(
                    AppDelegate.Companion.getInstance(), R.font.zoho_puvi_regular));
            name.setVisibility(View.VISIBLE);
        } else
            convertView.findViewById(R.id.group_header_name).setVisibility(View.GONE);
    }

    @Override
    public View getGroupView(int groupPosition, final boolean isExpanded,
                             View convertView, ViewGroup parent) {
        String headerTitle = (String) getGroup(groupPosition);
        if (convertView == null) {
           convertView = getGroupView(headerTitle);
        }
        SideMenuHeaderHolder holder = (SideMenuHeaderHolder) convertView.getTag();
        // The title is refreshed because a recycled header may have been bound to another group.
        holder.headerTitle = headerTitle;
        boolean settingsOption = headerTitle.equals(context.getResources().getString(R.string.dash_settings));
        boolean inventoryOption = headerTitle.equals(context.getResources().getString(R.string.dash_admin_inventory));
        boolean newsLetterOption = headerTitle.equals(context.getResources().getString(R.string.news_letter));
        String roleId = ZPreferenceUtil.INSTANCE.getRole_id(context);
        // The separator line shows only for the settings and inventory headers, and then only when
        // the stored role id is neither "3" nor "10"; in all other cases it is GONE.
        if (settingsOption || inventoryOption) {
            if ((!roleId.equals("3") && !roleId.equals("10")))
                convertView.findViewById(R.id.group_seperator_line).setVisibility(View.VISIBLE);
            else
                convertView.findViewById(R.id.group_seperator_line).setVisibility(View.GONE);
        } else convertView.findViewById(R.id.group_seperator_line).setVisibility(View.GONE);

        updateSubHeaderView(convertView, headerTitle);
        // Highlighting needs the group to be expanded and also to be the clicked group, so a group
        // that is expanded but not clicked is drawn plain.
        if (isExpanded && frag.getCurGroupClicked() == groupPosition) {
            // Whether the group is in range depends on the pack setting. With ifWebUpTimePack
            // true, group 3 is in range and group 7 is not; with it false, group 7 is in range.
            if (isAdminOption(groupPosition)) {
                holder.imgIndicator.setVisibility(View.INVISIBLE);
                holder.sectionText.setTextColor(context.getResources().getColor(R.color.leftNavTextColor));
                // If the previously recorded group is also in range, the position is updated and
                // the old header is reset before this view becomes preGrpView.
                if (isAdminOption(preGrpPosition)) {
                    preGrpPosition = groupPosition;
                    if (preGrpView != null) {
                        preGrpView.setBackgroundResource(R.color.appTheme);
                    }
                }
                convertView.findViewById(R.id.list_view_outline).setBackgroundResource(R.color.leftNavSelection);
                preGrpView = convertView;
                // The settings header colours only its outline, while other tracked headers colour
                // the whole row. preGrpView is assigned first, so later resets act on this view.
                if (settingsOption)
                    convertView.findViewById(R.id.list_view_outline).setBackgroundResource(R.color.leftNavSelection);
                else
                    convertView.setBackgroundResource(R.color.leftNavSelection);
            } else {
                // Groups out of range colour only the outline and do not touch preGrpPosition or
                // preGrpView.
                convertView.findViewById(R.id.list_view_outline).setBackgroundResource(R.color.leftNavSelection);
                holder.imgIndicator.setVisibility(View.GONE);
                holder.sectionText.setTextColor(context.getResources().getColor(R.color.leftNavTextColor));
            }
        } else {
            // Both the outline and the row are reset, because a recycled header may still show an
            // earlier highlight.
            convertView.findViewById(R.id.list_view_outline).setBackgroundResource(R.color.appTheme);
            convertView.setBackgroundResource(R.color.appTheme);
            holder.sectionText.setTextColor(context.getResources().getColor(R.color.leftNavTextColor));
            holder.imgIndicator.setVisibility(View.GONE);
        }
        boolean isMenuSelected = false;
        // This is the same test as the highlight branch above; it picks the icon tint.
        if (isExpanded && frag.getCurGroupClicked() == groupPosition) {
            isMenuSelected = true;
        } else {
            isMenuSelected = false;
        }
        setMenuIcon(holder.imgHeder,headerTitle,isMenuSelected);
        holder.sectionText.setText(headerTitle);
        if (isExpanded) {
            holder.imgIndicator.setImageResource(R.drawable.ic_indicator_up);
        } else {
            holder.imgIndicator.setImageResource(R.drawable.ic_indicator_down);
        }
        // This runs last so that the newsletter header hides its indicator whatever the branches
        // above set.
        if (newsLetterOption)
            holder.imgIndicator.setVisibility(View.GONE);
        return convertView;
    }

    /**
     * Each title is tested on its own. A title matching none of the resources keeps whatever image
     * the view already had, whether from the layout or from a recycled header, and if two resource
     * strings were equal the last match would win. The tint is always applied with SRC_ATOP.
     */
    private void setMenuIcon(ImageView menuIcon, String headerTitle, Boolean isSelected) {

        if (headerTitle.equals(context.getResources().getString(R.string.dash_alarms))){
            menuIcon.setImageResource(R.drawable.ic_alarms_icon);
        }
        if (headerTitle.equals(context.getResources().getString(R.string.dash_monitors))){
            menuIcon.setImageResource(R.drawable.ic_dash_monitoring_grey_new);
        }
        if (headerTitle.equals(context.getResources().getString(R.string.alarm_monitor_groups)))
            menuIcon.setImageResource(R.drawable.ic_monitor_group);

        if (headerTitle.equals(context.getResources().getString(R.string.dash_dashboards))){
            menuIcon.setImageResource(R.drawable.ic_dashboard_menu);
        }
        if (headerTitle.equals(context.getResources().getString(R.string.dash_quick_add_header)))
            menuIcon.setImageResource(R.drawable.ic_quick_add);

        if (headerTitle.equals(context.getResources().getString(R.string.dash_outages)))
            menuIcon.setImageResource(R.drawable.ic_dash_outages_grey_new);
        if (headerTitle.equals(context.getResources().getString(R.string.dash_sla)))
            menuIcon.setImageResource(R.drawable.ic_dash_sla_grey_new);
        if (headerTitle.equals(context.getResources().getString(R.string.dash_admin_inventory)))
            menuIcon.setImageResource(R.drawable.ic_dash_inventory_grey_new);
        if (headerTitle.equals(context.getResources().getString(R.string.dash_admin_user_management)))
            menuIcon.setImageResource(R.drawable.ic_dash_user_mgt_grey_new);
        if (headerTitle.equals(context.getResources().getString(R.string.dash_admin_config_profile)))
            menuIcon.setImageResource(R.drawable.ic_dash_profile_config_grey_new);
        if (headerTitle.equals(context.getResources().getString(R.string.dash_admin_server_monitor)))
            menuIcon.setImageResource(R.drawable.ic_dash_server_monitor_grey_new);
        if (headerTitle.equals(context.getResources().getString(R.string.dash_admin_poller_network)))
            menuIcon.setImageResource(R.drawable.ic_dash_onpremise_grey_new);
        if (headerTitle.equals(context.getResources().getString(R.string.dash_admin_operations)))
            menuIcon.setImageResource(R.drawable.ic_dash_checksite_grey_new);
        if (headerTitle.equals(context.getResources().getString(R.string.dash_admin_mobile_report_settings)))
            menuIcon.setImageResource(R.drawable.ic_dash_report_settings_grey_new);
        if (headerTitle.equals(context.getResources().getString(R.string.dash_shareapps)))
            menuIcon.setImageResource(R.drawable.ic_dash_share_grey_new);

        if (headerTitle.equals(context.getResources().getString(R.string.dash_admin_mobile_developer)))
            menuIcon.setImageResource(R.drawable.ic_dash_developer_grey_new);
        if (headerTitle.equals(context.getResources().getString(R.string.dash_checksite)))
            menuIcon.setImageResource(R.drawable.ic_dash_tools_grey_new);
        if (headerTitle.equals(context.getResources().getString(R.string.dash_settings)))
            menuIcon.setImageResource(R.drawable.ic_dash_settings_grey_new);
        if (headerTitle.equals(context.getResources().getString(R.string.dash_web_monitors)))
            menuIcon.setImageResource(R.drawable.ic_monitor_types);
        if (headerTitle.equals(context.getResources().getString(R.string.dash_server_monitors)))
            menuIcon.setImageResource(R.drawable.ic_dash_server_grey_new);


        if (headerTitle.equals(context.getResources().getString(R.string.Feedback)))
            menuIcon.setImageResource(R.drawable.ic_dash_feedback_grey_new);
        if (headerTitle.equals(context.getResources().getString(R.string.news_letter)))
            menuIcon.setImageResource(R.drawable.ic_dash_newsletter_icon_grey);

        if (headerTitle.equals(context.getResources().getString(R.string.dash_admin_applogs)))
            menuIcon.setImageResource(R.drawable.ic_dash_applog);


        if (headerTitle.equals(context.getResources().getString(R.string.anomaly_dashboard)))
            menuIcon.setImageResource(R.drawable.ic_anomaly);

        if (isSelected) {
            menuIcon.setColorFilter(new PorterDuffColorFilter(context.getResources().getColor(R.color.sideMenuSelectioncolor), PorterDuff.Mode.SRC_ATOP));
        } else {
            menuIcon.setColorFilter(new PorterDuffColorFilter(context.getResources().getColor(R.color.timestamp_gray_opacity), PorterDuff.Mode.SRC_ATOP));
        }
    }

    @Override
    public boolean hasStableIds() {
        // Ids are the group and child positions, so they stay stable only while the header list
        // and child lists keep their order.
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Tests preGrpPosition against the same ranges as isAdminOption(int): 0 to 4 and 10 to 12 with
     * the web uptime pack, and 0 to 9 and 19 to 21 without it. For example, with the pack a value
     * of 11 returns true and 6 returns false.
     */
    private boolean isAdminOption() {
        boolean isPrevClickedAdminOption = false;
        if (ZPreferenceUtil.INSTANCE.ifWebUpTimePack()) {
            if ((preGrpPosition >= 0 && preGrpPosition <= 4) || (preGrpPosition >= 10 && preGrpPosition <= 12)) {
                
                isPrevClickedAdminOption = true;
            }
        } else {
            
            if ((preGrpPosition >= 0 && preGrpPosition <= 9) || (preGrpPosition >= 19 && preGrpPosition <= 21)) {
                isPrevClickedAdminOption = true;
            }
        }
        return isPrevClickedAdminOption;
    }

    private boolean isAdminOption(int groupPos) {
        boolean isPrevClickedAdminOption = false;
        if (ZPreferenceUtil.INSTANCE.ifWebUpTimePack()) {
            if ((groupPos >= 0 && groupPos <= 4) || (groupPos >= 10 && groupPos <= 12)) {
                isPrevClickedAdminOption = true;
            }
        } else {
            if ((groupPos >= 0 && groupPos <= 9) || (groupPos >= 19 && groupPos <= 21)) {
                isPrevClickedAdminOption = true;
            }
        }
        return isPrevClickedAdminOption;
    }

    public int getPreGrpPosition() {
        return preGrpPosition;
    }

    /**
     * Changes only the recorded position; preGrpView keeps pointing at the last highlighted
     * header.
     */
    public void setPreGrpPosition(int pos) {
        preGrpPosition = pos;
    }

    public View getPreGrpView() {
        return preGrpView;
    }

    /**
     * Row views for one child, filled by getChildView and kept in the row's tag.
     */
    public class SideMenuHolder {
        RelativeLayout sideMenuSelector;
        AppCompatTextView sideMenuName;
        Triangle listIndication;
    }

    /**
     * Views for one group header, kept in the header's tag. headerTitle is refreshed on every
     * bind.
     */
    public class SideMenuHeaderHolder {
        ImageView imgHeder;
        ImageView imgIndicator;
        AppCompatTextView sectionText;
        String headerTitle;
    }



}
