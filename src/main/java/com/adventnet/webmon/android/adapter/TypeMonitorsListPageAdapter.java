/*
 * Lists MonitorsEntity rows with a name, a secondary info line, a CPU and memory line, a status
 * icon and an actions popup menu. The menu's items depend on the monitor type, its status code and
 * the user's role and plan, all read from ZPreferenceUtil. The adapter works on the list passed in
 * by TypeMonitorsListFragment. setCopy snapshots that list, and filter rebuilds it from the
 * snapshot, updating the fragment's empty view on every call. A chosen menu item is handed to the
 * fragment's getMonitorActionCaller with the monitor id and the item id. Row taps go to the
 * optional ClickListener.
 */
package com.adventnet.webmon.android.adapter;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.adventnet.webmon.android.AppDelegate;
import com.adventnet.webmon.android.Interfaces.ClickListener;
import com.adventnet.webmon.android.R;
import com.adventnet.webmon.android.database.Entities.MonitorsEntity;
import com.adventnet.webmon.android.fragments.TypeMonitorsListFragment;
import com.adventnet.webmon.android.util.Constants;
import com.adventnet.webmon.android.util.Site24X7Utility;
import com.adventnet.webmon.android.util.ZPreferenceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class TypeMonitorsListPageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Constants cts = Constants.INSTANCE;
    Site24X7Utility siteUtil = Site24X7Utility.INSTANCE;
    private Context mContext;
    /**
     * For monitor types in this list, the info line is the type label. The first entry, "SERVER",
     * instead shows the server type and server info.
     */
    private ArrayList<String> typeMonitorsArray = new ArrayList<>(Arrays.asList("SERVER", "MSEXCHANGE", "IISSERVER", "SQLSERVER", "OFFICE365", "PLUGIN", "AMAZON", "VMWAREESX", "VMWAREVM", "DOCKER"));
    private ClickListener clicklistener = null;
    private ArrayList<MonitorsEntity> groupMonitors;
    private ArrayList<MonitorsEntity> groupMonitorsCopy = new ArrayList<>();
    private TypeMonitorsListFragment fragment;
    /**
     * Set on each bind to record whether the bound row's type is in the apm_monitor_types resource
     * array; the menu rules branch on it.
     */
    private boolean isApmMonitorType = false;

    public TypeMonitorsListPageAdapter(Context mContext, ArrayList<MonitorsEntity> groupMonitors, TypeMonitorsListFragment fragment) {
        this.mContext = mContext;
        this.groupMonitors = groupMonitors;
        this.fragment = fragment;
    }

    public void setClickListener(ClickListener callback) {
        clicklistener = callback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.monitors_list, parent, false);

        return new MyViewHolder(view);

    }
    /**
     * Copies the current rows as the filter source; it must run after loading, or filter has
     * nothing to restore.
     */
    public void setCopy() {
        groupMonitorsCopy.clear();
        groupMonitorsCopy.addAll(groupMonitors);
    }

    public void filter(String query) {
        groupMonitors.clear();
        if (query.isEmpty()) {
            groupMonitors.addAll(groupMonitorsCopy);
        } else {
            query = query.toLowerCase();
            for (MonitorsEntity file : groupMonitorsCopy) {
                if (file.getName().toLowerCase().contains(query)) {
                    groupMonitors.add(file);
                }
            }
        }
        // The empty view is updated in both branches, so an empty query over an empty snapshot
        // also opens it.
        if (groupMonitors.size() == 0) {
            fragment.openEmptyView();
        } else {
            fragment.clearEmptyView();
        }
        notifyDataSetChanged();
    }

    /**
     * Picks the info line. Types outside typeMonitorsArray show server info, or the type label
     * when server info is empty. "SERVER" shows "serverType | serverInfo", e.g. "Linux | host1".
     * The other listed types show the type label.
     */
    private String getPolledTextView(MonitorsEntity monitorsEntity){
        String polledTextView = null;
        if (!typeMonitorsArray.contains(monitorsEntity.getMonitorType())){
            if (monitorsEntity.getServerInfo().equals("")){
                polledTextView = monitorsEntity.getMonitorTypeLabel();
            }else{
                polledTextView = monitorsEntity.getServerInfo();
            }
        }else{
            if (monitorsEntity.getMonitorType().equals(typeMonitorsArray.get(0))){
                polledTextView = monitorsEntity.getServerType() + " | " + monitorsEntity.getServerInfo();
            }else{
                polledTextView = monitorsEntity.getMonitorTypeLabel();
            }
        }
        return polledTextView;
    }

    @SuppressLint({"NewApi", "NonConstantResourceId"})
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        MonitorsEntity item = groupMonitors.get(position);
        // These two views are hidden on every bind and nothing here shows them again.
        myViewHolder.ll.setVisibility(View.GONE);
        myViewHolder.monitorName.setText(item.getName());
        myViewHolder.lastpolledText.setVisibility(View.GONE);
        String polledTextView = getPolledTextView(item);
        // A "SERVER" row with empty type and info yields " | ", which trims to "|" and so is
        // hidden along with null or blank text.
        if (polledTextView == null || "".equals(polledTextView.trim()) || "|".equals(polledTextView.trim())){
            myViewHolder.lastpolledTextview.setVisibility(View.GONE);
        }else{
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
            // LayoutParams margins are in pixels; they are set fresh on each bind because the view
            // may have been hidden by an earlier use of the holder.
            params.setMargins(0, 2, 0, 6);
            myViewHolder.lastpolledTextview.setLayoutParams(params);
            myViewHolder.lastpolledTextview.setVisibility(View.VISIBLE);
            myViewHolder.lastpolledTextview.setText(polledTextView);
        }

        final View actions = myViewHolder.actions;
        // The tag holds the monitor id, and the monitor name becomes the accessibility description
        // of the actions button.
        actions.setTag(item.getMonitorId());
        actions.setContentDescription(item.getName());
        String monitorType = item.getMonitorType();
        String status = item.getStatus();
        ZPreferenceUtil.INSTANCE.readValueFromPreferences(mContext, cts.addpermission, false);
        // A new popup is built on every bind and anchored to the actions button, so its items
        // always match the current row.
        final PopupMenu menu = new PopupMenu(mContext, actions);
        if (Arrays.asList(AppDelegate.Companion.getInstance().getResources().getStringArray(R.array.apm_monitor_types)).contains(monitorType)) {
            menu.getMenuInflater().inflate(R.menu.apm_monitor_menu, menu.getMenu());
            isApmMonitorType = true;
        } else {
            menu.getMenuInflater().inflate(R.menu.monitor_actions, menu.getMenu());
            isApmMonitorType = false;
        }
        final Menu menuItems = menu.getMenu();
        String role_id = ZPreferenceUtil.INSTANCE.getRole_id(mContext);
        // Roles other than 1, 2 and 3 (and non-MSP users) lose the suspend, activate and delete actions
        if (role_id != null && !role_id.equals("1") && !role_id.equals("2") && !role_id.equals("3") && !ZPreferenceUtil.INSTANCE.isMSPUser(mContext)) {
            // For restricted roles, non-APM menus lose activate, suspend and delete. If the
            // monitor is not suspended, EC2 rows also lose start, stop and reboot, and RDS rows
            // lose reboot unless down. Suspended rows lose poll now. APM menus stay as inflated.
            if (!isApmMonitorType) {
                menuItems.findItem(R.id.activate).setVisible(false);
                menuItems.findItem(R.id.suspend).setVisible(false);
                menuItems.findItem(R.id.delete).setVisible(false);
                if (!status.equals(cts.statusSuspendedNo)) {
                    if (monitorType.equals(mContext.getString(R.string.ec2Instance))) {
                        menuItems.findItem(R.id.Start).setVisible(false);
                        menuItems.findItem(R.id.Stop).setVisible(false);
                        menuItems.findItem(R.id.Reboot).setVisible(false);
                    } else if (monitorType.equals(mContext.getString(R.string.rdsInstance))) {
                        if (!status.equals(cts.statusDownNo)) {
                            menuItems.findItem(R.id.reboot).setVisible(false);
                        }
                    }
                } else {
                    menuItems.findItem(R.id.pollnow).setVisible(false);
                }
            }
        } else {
            if (!isApmMonitorType) {
                MenuItem suspendItem = menuItems.findItem(R.id.suspend);
                // For apmMobile monitors both suspend and activate are hidden whatever the status.
                // Otherwise a suspended monitor swaps suspend for activate and hides poll now.
                if (!monitorType.equals(cts.apmMobile)) {
                    if (!status.equals(cts.statusSuspendedNo)) {
                        suspendItem.setVisible(true);
                    } else {
                        suspendItem.setVisible(false);
                        MenuItem activateItem = menuItems.findItem(R.id.activate);
                        activateItem.setVisible(true);
                        MenuItem pollnow = menuItems.findItem(R.id.pollnow);
                        pollnow.setVisible(false);
                    }
                } else {
                    MenuItem activateItem = menuItems.findItem(R.id.activate);
                    suspendItem.setVisible(false);
                    activateItem.setVisible(false);
                }
                MenuItem deleteItem = menuItems.findItem(R.id.delete);
                // Delete is shown only when a role is stored and it is not "3"; a null role, which
                // reaches here for MSP users, hides it.
                if (role_id != null && !role_id.equals("3")) {
                    deleteItem.setVisible(true);

                } else {
                    deleteItem.setVisible(false);

                }
                // EC2 rows that are down offer start and reboot, while other live ones offer
                // reboot and stop. RDS rows offer reboot at any status except suspended.
                if (!status.equals(cts.statusSuspendedNo)) {
                    if (monitorType.equals(mContext.getString(R.string.ec2Instance))) {
                        if (status.equals(cts.statusDownNo)) {
                            menuItems.findItem(R.id.Start).setVisible(true);
                            menuItems.findItem(R.id.Reboot).setVisible(true);
                        } else {
                            menuItems.findItem(R.id.Reboot).setVisible(true);
                            menuItems.findItem(R.id.Stop).setVisible(true);
                        }
                    } else if (monitorType.equals(mContext.getString(R.string.rdsInstance))) {
                        menuItems.findItem(R.id.reboot).setVisible(true);
                    }
                }
            } else {
                // APM menus offer suspend or activate according to status, and delete in all
                // cases.
                if (!status.equals(cts.statusSuspendedNo)) {
                    menuItems.findItem(R.id.suspend_application).setVisible(true);
                } else {
                    menuItems.findItem(R.id.activate_application).setVisible(true);
                }
                menuItems.findItem(R.id.delete_application).setVisible(true);
            }
        }
        Boolean webUpTimePack = ZPreferenceUtil.INSTANCE.ifWebUpTimePack();
        // Poll now is hidden for non-APM types listed in rcanotallowedarray, and for every row
        // when the web uptime pack flag is set.
        if ((!isApmMonitorType && Arrays.asList(AppDelegate.Companion.getInstance().getResources().getStringArray(R.array.rcanotallowedarray)).contains(monitorType)) || webUpTimePack){
            menuItems.findItem(R.id.pollnow).setVisible(false);
        }
        // INVISIBLE rather than GONE keeps the button's space, so row layouts stay aligned when
        // there are no actions.
        if (!menuItems.hasVisibleItems()) {
            actions.setVisibility(View.INVISIBLE);
        } else {
            actions.setVisibility(View.VISIBLE);
        }
        actions.setOnClickListener(view -> {
            if (menuItems.size()!= 0) {
                menu.show();
            } else {
                if (!isApmMonitorType && !webUpTimePack){
                   menuItems.findItem(R.id.pollnow).setVisible(true);
                }
            }
            // The item listener is attached on each tap and passes this row's monitor id and the
            // chosen item id to the fragment.
            menu.setOnMenuItemClickListener(clickedItem -> {
                fragment.getMonitorActionCaller(item.getMonitorId(), clickedItem.getItemId());
                return false;
            });
        });
        // Both helpers set visibility explicitly each time, so recycled holders never keep another
        // row's values.
        cpuAndMemory(myViewHolder, item);
        setStatus(myViewHolder, status,monitorType);

    }

    /**
     * Maps a status code to its icon; any code not matched here, including the suspended code,
     * gets the suspended icon.
     */
    private void setStatus(MyViewHolder holder, String monitorStatus, String monitorType) {
        if (monitorStatus.equals(cts.statusCriticalNo)) {
            holder.status.setBackgroundResource(R.drawable.ic_critical_icon);
        } else if (monitorStatus.equals(cts.statusUpNo)) {
            holder.status.setBackgroundResource(R.drawable.ic_up_icon);
        } else if (monitorStatus.equals(cts.statusTroubleNo)) {
            holder.status.setBackgroundResource(R.drawable.ic_trouble_icon);
        } else if (monitorStatus.equals(cts.statusDownNo)) {
            holder.status.setBackgroundResource(R.drawable.ic_down_icon);
        } else if (monitorStatus.equals(cts.statusMaintenanceNo)) {
            holder.status.setBackgroundResource(R.drawable.ic_maintenance_icon);
        } else if (monitorStatus.equals(cts.statusDiscoveryErrNo)) {
            holder.status.setBackgroundResource(R.drawable.ic_configuration_error_icon);
        } else if (monitorStatus.equals(cts.statusDiscoveryNo)) {
            holder.status.setBackgroundResource(R.drawable.ic_discovery_in_progress_icon);
        } else {
            holder.status.setBackgroundResource(R.drawable.ic_suspended_icon);
        }
    }

    /**
     * Joins CPU and memory with "  |  ", e.g. "20%" and "40%" give "20%  |  40%". With only one
     * value present it shows that value alone, and with neither the line is hidden.
     */
    private void cpuAndMemory(MyViewHolder holder, MonitorsEntity monitor) {
        String cpuAndMemory = monitor.cpuUsage;
        String serverMemory = monitor.serverMemory;
        if (!serverMemory.equals("")) {
            if (cpuAndMemory.equals("")) {
                cpuAndMemory = serverMemory;
            } else {
                cpuAndMemory = cpuAndMemory + "  |  " + serverMemory;
            }
        }
        if (cpuAndMemory.equals("")) {
            holder.cpuAndMemory.setVisibility(View.GONE);
        } else {
            holder.cpuAndMemory.setText(cpuAndMemory);
            holder.cpuAndMemory.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return groupMonitors.size();
    }


    /**
     * Looks up each row view once per inflated layout. The tap handler reads clicklistener when
     * the row is tapped and passes the current adapter position.
     */
    private class MyViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout rl;
        private AppCompatTextView monitorName;
        private LinearLayout ll;
        private AppCompatTextView type;
        private ImageView status;
        private ImageView actions;
        private AppCompatTextView lastpolledText;
        private AppCompatTextView lastpolledTextview;
        private AppCompatTextView cpuAndMemory;

        private MyViewHolder(View listItemView) {
            super(listItemView);
            rl = listItemView.findViewById(R.id.rel_layout);
            monitorName = listItemView.findViewById(R.id.fileName);
            ll = listItemView.findViewById(R.id.ll);
            type = listItemView.findViewById(R.id.type);
            status = listItemView.findViewById(R.id.status);
            actions = listItemView.findViewById(R.id.actions);
            lastpolledText = listItemView.findViewById(R.id.last_polled_time);
            lastpolledTextview = listItemView.findViewById(R.id.last_polled_time_textview);
            cpuAndMemory = listItemView.findViewById(R.id.cpu_and_memory);
            listItemView.setOnClickListener(view -> {
                if (clicklistener != null) {
                    clicklistener.itemClicked(view, getAdapterPosition());
                }
            });
        }
    }
}
