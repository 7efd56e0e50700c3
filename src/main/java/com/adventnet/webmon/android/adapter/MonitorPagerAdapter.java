/*
 * Binds monitor rows in a RecyclerView. Each row shows the monitor name, a status icon, a type
 * line, how long ago the monitor was last polled, and an actions button whose popup menu is built
 * per row from the user's role, the monitor type and its status. Menu choices go to the owning
 * MonitorPagerFragment with the monitor id and the chosen item id, and row taps go to an optional
 * ClickListener. Search uses two lists: monitors is what is shown and monitorsCopy is the full
 * set. setCopy must therefore run after the list is loaded and before filter is used, or filtering
 * finds nothing.
 */
package com.adventnet.webmon.android.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.adventnet.webmon.android.AppDelegate;
import com.adventnet.webmon.android.Interfaces.ClickListener;
import com.adventnet.webmon.android.R;
import com.adventnet.webmon.android.database.Entities.MonitorsEntity;
import com.adventnet.webmon.android.fragments.MonitorPagerFragment;
import com.adventnet.webmon.android.util.Constants;
import com.adventnet.webmon.android.util.Site24X7Utility;
import com.adventnet.webmon.android.util.ZGeneralUtils;
import com.adventnet.webmon.android.util.ZPreferenceUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MonitorPagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * The constructor and setMonitors keep the caller's list object rather than a copy, so
     * filter's in-place clear and refill also changes the caller's list.
     */
    private List<MonitorsEntity> monitors;
    /**
     * Full list that filter searches; only setCopy fills it.
     */
    private List<MonitorsEntity> monitorsCopy = new ArrayList<>();
    private ClickListener clicklistener=null;
    MonitorPagerFragment fragment;
    Site24X7Utility siteUtil = Site24X7Utility.INSTANCE;
    Constants cts = Constants.INSTANCE;
    Context context;
    /**
     * Recomputed during each bind's menu setup; it picks the menu resource and which visibility
     * rules apply.
     */
    private boolean isApmMonitorType = false;
    public MonitorPagerAdapter(Context context, List<MonitorsEntity> monitors ,MonitorPagerFragment fragment) {
        this.context = context;
        this.monitors = monitors;
        this.fragment = fragment;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        // Inflate the custom layout
        View monitor = inflater.inflate(R.layout.monitors_list, parent, false);

        // Return a new holder instance
        return new ViewHolder(monitor);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder genericHolder, int position) {
        ViewHolder holder = (ViewHolder) genericHolder;
        // Set item views based on the data model
        AppCompatTextView displayName_textview = holder.monitorName;
        AppCompatTextView lastpollItem_textview = holder.lastpolledTextview;
        final MonitorsEntity monitor = monitors.get(position);
        String displayName = monitor.getName();
        displayName_textview.setText(displayName);

        String status = monitor.getStatus();
        ZPreferenceUtil.INSTANCE.readValueFromPreferences(context, cts.addpermission, false);
        String tagName = monitor.getMonitorType();
        String description_text = monitor.getServerType();
        String timeemail_toShow = monitor.getAttributeValue();

        String last_polledtime_var = monitor.getLastPolledTime();
        String last_polled_time_var_verfied;
        // A last-polled value of "-" or empty shows "-". Any other value becomes a relative time
        // plus the localized "ago" suffix, and an unparsable date falls back to the raw string.
        if (!last_polledtime_var.equals("-") && !last_polledtime_var.equals("")) {
            try {
                last_polled_time_var_verfied = ZGeneralUtils.INSTANCE.relativeTimeFromDate(context, last_polledtime_var) + context.getString(R.string.ago);
            } catch (ParseException e) {
                Log.d("Exception", e.getMessage());
                last_polled_time_var_verfied = last_polledtime_var;
            }
        } else {
            last_polled_time_var_verfied = "-";
        }
        final String monitorID = monitor.getMonitorId();
        lastpollItem_textview.setText(last_polled_time_var_verfied);
        View actions = holder.actions;
        // The button carries the monitor id as its tag and the monitor name as its accessibility
        // description.
        actions.setTag(monitorID);
        actions.setContentDescription(displayName);
        // A new popup menu is built on every bind, so its items match the monitor now in this row
        // rather than one previously bound to the recycled holder.
        final PopupMenu popUpMenu = new PopupMenu(getContext(), actions);
        List<String> apmMonitorTypeList = Arrays.asList(AppDelegate.Companion.getInstance().getResources().getStringArray(R.array.apm_monitor_types));
        // Monitor types listed in apm_monitor_types use the application menu with its own suspend,
        // activate and delete items; all other types use monitor_actions.
        if(apmMonitorTypeList.contains(tagName)) {
            popUpMenu.getMenuInflater().inflate(R.menu.apm_monitor_menu, popUpMenu.getMenu());
            isApmMonitorType = true;
        } else {
            popUpMenu.getMenuInflater().inflate(R.menu.monitor_actions, popUpMenu.getMenu());
            isApmMonitorType = false;
        }
        final Menu menuItems = popUpMenu.getMenu();
        String role = ZPreferenceUtil.INSTANCE.getRole_id(context);
        // Role ids "1" to "3", MSP users and an unknown role get the full action menu
        if(role==null || role.equals("1") || role.equals("2") || role.equals("3") || ZPreferenceUtil.INSTANCE.isMSPUser(context)) {
            // Full-access path. A suspended monitor shows activate and hides suspend and poll now,
            // while the type matching apmMobile hides both suspend and activate.
            if (!isApmMonitorType) {
                MenuItem suspend = menuItems.findItem(R.id.suspend);
                if (!tagName.equals(cts.apmMobile)) {
                    if (!status.equals(cts.statusSuspendedNo)) {
                        suspend.setVisible(true);
                    } else {
                        suspend.setVisible(false);
                        menuItems.findItem(R.id.activate).setVisible(true);
                        menuItems.findItem(R.id.pollnow).setVisible(false);
                    }
                } else {
                    MenuItem activate = menuItems.findItem(R.id.activate);
                    suspend.setVisible(false);
                    activate.setVisible(false);
                }
                MenuItem delete = menuItems.findItem(R.id.delete);
                // This check is narrower than the outer one: delete needs a non-null role other
                // than "3". So role "3", and a null role let through by the outer check, get the
                // other full-access items but no delete.
                if (role != null && !role.equals("3")) {
                    delete.setVisible(true);
                } else {
                    delete.setVisible(false);
                }
                // Cloud actions apply only to monitors that are not suspended. An EC2 monitor that
                // is down offers Start and Reboot, otherwise Reboot and Stop; an RDS monitor
                // offers reboot.
                if (!status.equals(cts.statusSuspendedNo)) {
                    if (tagName.equals(context.getString(R.string.ec2Instance))) {
                        if (status.equals(cts.statusDownNo)) {
                            menuItems.findItem(R.id.Start).setVisible(true);
                            menuItems.findItem(R.id.Reboot).setVisible(true);
                        } else {
                            menuItems.findItem(R.id.Reboot).setVisible(true);
                            menuItems.findItem(R.id.Stop).setVisible(true);
                        }
                    } else if (tagName.equals(context.getString(R.string.rdsInstance))) {
                        MenuItem rebootRDS = menuItems.findItem(R.id.reboot);
                        rebootRDS.setVisible(true);
                    }

                }
            } else {
                // For application monitors, the single suspend or activate item follows the
                // status, and delete is always offered on this path.
                if (!status.equals(cts.statusSuspendedNo)) {
                    menuItems.findItem(R.id.suspend_application).setVisible(true);
                } else {
                    menuItems.findItem(R.id.activate_application).setVisible(true);
                }
                menuItems.findItem(R.id.delete_application).setVisible(true);
            }
        } else {
            // Restricted roles lose suspend, activate, delete and the EC2 power actions, and an
            // RDS reboot is hidden unless the monitor is down. Poll now keeps its menu-resource
            // setting unless the monitor is suspended. Application-menu monitors get no visibility
            // changes on this path.
            if (!isApmMonitorType) {
                MenuItem suspend = menuItems.findItem(R.id.suspend);
                suspend.setVisible(false);
                MenuItem activate = menuItems.findItem(R.id.activate);
                activate.setVisible(false);
                MenuItem delete = menuItems.findItem(R.id.delete);
                delete.setVisible(false);
                final MenuItem pollNow = menuItems.findItem(R.id.pollnow);
                if (!status.equals(cts.statusSuspendedNo)) {
                    if (tagName.equals(context.getString(R.string.ec2Instance))) {
                        menuItems.findItem(R.id.Start).setVisible(false);
                        menuItems.findItem(R.id.Stop).setVisible(false);
                        menuItems.findItem(R.id.Reboot).setVisible(false);
                    } else if (tagName.equals(context.getString(R.string.rdsInstance))) {
                        MenuItem rebootRDS = menuItems.findItem(R.id.reboot);
                        if (!status.equals(cts.statusDownNo)) {
                            rebootRDS.setVisible(false);
                        }
                    }
                } else {
                    pollNow.setVisible(false);
                }
            }
        }
        Boolean isWebUptime = ZPreferenceUtil.INSTANCE.ifWebUpTimePack();

        List<String> rcaNotAllowedList = Arrays.asList(AppDelegate.Companion.getInstance().getResources().getStringArray(R.array.rcanotallowedarray));
        // Poll now is hidden, whatever the role, for non-application types listed in
        // rcanotallowedarray and for every monitor when the web uptime pack is active.
        if((!isApmMonitorType && rcaNotAllowedList.contains(tagName)) || isWebUptime){
            final MenuItem pollNow = menuItems.findItem(R.id.pollnow);
            pollNow.setVisible(false);
        }
        // INVISIBLE rather than GONE keeps the button's space in rows that have no actions.
        if (!menuItems.hasVisibleItems()) {
            actions.setVisibility(View.INVISIBLE);
        } else {
            actions.setVisibility(View.VISIBLE);
        }
        actions.setOnClickListener(view -> {
            if (menuItems.size() != 0) {
                popUpMenu.show();
            } else {
                if(!isApmMonitorType && !isWebUptime){
                    MenuItem pollNow = menuItems.findItem(R.id.pollnow);
                    pollNow.setVisible(true);
                }

            }

            // Attached right after show, before the user can tap an item; each choice forwards
            // this row's monitor id and the item id to the fragment.
            popUpMenu.setOnMenuItemClickListener(menuItem -> {
                fragment.getMonitorActionCaller(context, monitorID, menuItem.getItemId());
                return false;
            });
        });
        setStatus(holder, status, timeemail_toShow, monitor.getMonitorTypeLabel(), description_text);
        // Reports the position captured at bind time, not the holder's current adapter position.
        holder.llParent.setOnClickListener(view -> {
            if(clicklistener!=null){
                clicklistener.itemClicked(view,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return monitors.size();
    }
    private Context getContext() {
        return context;
    }
    /**
     * Matching is case-insensitive on name or type label: query "Web" matches a monitor named "My
     * Website". An empty query restores the full copy and calls openEmptyView(true) if even that
     * is empty. A search with no hits calls openEmptyView(false), so the fragment is told which
     * case applies.
     */
    public void filter(String query) {
        monitors.clear();
        if(query.isEmpty()){
            monitors.addAll(monitorsCopy);
            if(monitors.size()==0){
                fragment.openEmptyView(true);
            }else{
                fragment.clearEmptyView();
            }

        }else{
            String query_val = query.toLowerCase();
            for(MonitorsEntity m: monitorsCopy){
                if(m.getName().toLowerCase().contains(query_val) || m.getMonitorTypeLabel().toLowerCase().contains(query_val)){
                    monitors.add(m);
                }
            }
            if(monitors.size()==0){
                fragment.openEmptyView(false);
            }else{
                fragment.clearEmptyView();
            }
        }notifyDataSetChanged();

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView  monitorName, type;
        ImageView actions, status;
        LinearLayout llParent;
        AppCompatTextView lastpolledTextview;
        public ViewHolder( View listItemView)
        {
            super(listItemView);
            monitorName = listItemView.findViewById(R.id.fileName);
            type = listItemView.findViewById(R.id.type);
            status = listItemView.findViewById(R.id.status);
            llParent = listItemView.findViewById(R.id.ll_parent);
            actions = listItemView.findViewById(R.id.actions);
            lastpolledTextview = listItemView.findViewById(R.id.last_polled_time_textview);
        }
    }
    /**
     * tagname receives the monitor type label. Example: an up or trouble monitor labelled
     * "Website" with attribute "120 ms" shows "Website - 120 ms". A null or one-character
     * attribute, or any other status, shows the label alone.
     */
    private void setStatus(ViewHolder holder, String status, String timeemail_toshow, String tagname, String description)
    {
        int status_icon = getStatusResourceId(status);
        holder.status.setBackgroundResource(status_icon);

        if(status.equals(cts.statusUpNo) || status.equals(cts.statusTroubleNo)){
            if(timeemail_toshow != null){
                if(timeemail_toshow.length() > 1){
                    holder.type.setText(tagname + " - " + timeemail_toshow);
                }else{
                    holder.type.setText(tagname);
                }
            }else{
                holder.type.setText(tagname);
            }

        }else{
            holder.type.setText(tagname);

        }

    }
    /**
     * Any status not matched above gets the suspended icon.
     */
    private int getStatusResourceId(String status)
    {
        if(status.equals(cts.statusUpNo)) { return R.drawable.ic_up_icon; }
        else if(status.equals(cts.statusTroubleNo)) { return R.drawable.ic_trouble_icon; }
        else if(status.equals(cts.statusCriticalNo)) { return R.drawable.ic_critical_icon; }
        else if(status.equals(cts.statusDownNo)) { return R.drawable.ic_down_icon; }
        else if(status.equals(cts.statusMaintenanceNo)) { return R.drawable.ic_maintenance_icon; }
        else if(status.equals(cts.statusDiscoveryErrNo)) { return R.drawable.ic_configuration_error_icon; }
        else if(status.equals(cts.statusDiscoveryNo)) { return R.drawable.ic_discovery_in_progress_icon; }
        else return R.drawable.ic_suspended_icon;
    }
    public void setClickListener(ClickListener clicklistener)
    {
        this.clicklistener = clicklistener;
    }

    /**
     * Replaces the shown list but not monitorsCopy; call setCopy afterwards if filter should
     * search the new data.
     */
    public void setMonitors(List<MonitorsEntity> monitors) {
        this.monitors = monitors;
        notifyDataSetChanged();
    }
    /**
     * Copies whatever is shown right now, so calling it while a filter is active saves only the
     * filtered subset.
     */
    public void setCopy() {
        this.monitorsCopy.clear();
        this.monitorsCopy.addAll(this.monitors);
    }
}
