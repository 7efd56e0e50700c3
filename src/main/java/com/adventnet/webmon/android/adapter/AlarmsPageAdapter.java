/*
 * Binds a list of AlarmsEntity rows into a RecyclerView, one monitors_list row per alarm, showing
 * the name, a relative time built from the alarm's duration, a status icon and the monitor type.
 * Each bind uses the stored role id, the zuid stored in preferences and the alarm's technician id
 * to decide whether the row's actions icon shows. Tapping that icon opens a popup whose items
 * depend on the role, and the chosen item is forwarded to the owning Alarms fragment as an assign,
 * change, pick or unpick request. Row taps go to an optional ClickListener. setAlarms swaps in a
 * new list and redraws every row, while setCopy snapshots the current list into a separate copy.
 */
package com.adventnet.webmon.android.adapter;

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

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.adventnet.webmon.android.Interfaces.ClickListener;
import com.adventnet.webmon.android.R;
import com.adventnet.webmon.android.database.Entities.AlarmsEntity;
import com.adventnet.webmon.android.fragments.Alarms;
import com.adventnet.webmon.android.util.Constants;
import com.adventnet.webmon.android.util.Site24X7Utility;
import com.adventnet.webmon.android.util.ZGeneralUtils;
import com.adventnet.webmon.android.util.ZPreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class AlarmsPageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    /**
     * Rows shown, held by reference, so the caller's list is what getItemCount and
     * onBindViewHolder read.
     */
    private List<AlarmsEntity> monitors;
    /**
     * Separate list filled only by setCopy; later setAlarms calls do not change it.
     */
    private List<AlarmsEntity> monitorsCopy = new ArrayList<>();
    /**
     * Receives the action chosen from a row's popup menu.
     */
    private Alarms fragment;
    /**
     * Stays null until setClickListener is called, and row taps are ignored while it is null.
     */
    private ClickListener clicklistener = null;
    Site24X7Utility siteUtil = Site24X7Utility.INSTANCE;
    Constants constants= Constants.INSTANCE;

    public AlarmsPageAdapter(Context context, List<AlarmsEntity> monitors, Alarms fragment){
        this.context = context;
        this.monitors = monitors;
        this.fragment = fragment;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView adds the row itself while the parent still
        // supplies the layout params.
        @SuppressLint("InflateParams") View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.monitors_list, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint({"NewApi", "ClickableViewAccessibility"})
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {


        ViewHolder viewHolder = (ViewHolder) holder;
        // position indexes whichever list setAlarms last installed; its notifyDataSetChanged
        // triggers the rebind.
        AlarmsEntity object = monitors.get(position);
        String monitorName = object.getName();
        viewHolder.monitorName.setText(monitorName);
        String monitorStatus = object.getStatus();
        String monitorType = object.getMonitorType();
        String serverType = object.getServerType();
        String monitorTime = object.getAttributeValue();
        // The duration field becomes relative text, shown beside the alarm_duration label set
        // below.
        String lastpolledtime = ZGeneralUtils.INSTANCE.formattedRelativeTimeFromString(context, object.getDuration());
        String id = object.getMonitorId();
        String technicianId = object.getTechnicianId();

        // last_polled_time carries the fixed label and lastpolledTextview carries the relative
        // time.
        viewHolder.last_polled_time.setText(context.getString(R.string.alarm_duration));
        viewHolder.lastpolledTextview.setText(lastpolledtime);
        View v = viewHolder.actions;

        v.setTag(id);
        String zaaid = object.getZaaid();
        // The zuid from preferences is compared with the alarm's technician id to decide ownership
        // for role "3".
        String zuid = ZPreferenceUtil.INSTANCE.getZuid(context);
        String rid = ZPreferenceUtil.INSTANCE.getRole_id(context);

        // Roles "1", "2" and "3" and MSP users with a zaaid keep the actions button
        if (rid != null && !rid.equals("1") && !rid.equals("2") && !rid.equals("3")
                && (!ZPreferenceUtil.INSTANCE.isMSPUser(context) || ZPreferenceUtil.INSTANCE.getMsp_zaaid(context) == null)) {
            viewHolder.actions.setVisibility(View.GONE);
        }

        // technicianId must be non-null because equals is called on it. For role "3", an alarm
        // with a technician shows actions only to that technician: technicianId "42" with zuid
        // "42" shows the icon, and zuid "7" hides it.
        if (!technicianId.equals(constants.emptyString) && rid != null && rid.equals("3")) {
            if (!technicianId.equals(zuid)) {
                viewHolder.actions.setVisibility(View.GONE);
            } else {
                viewHolder.actions.setVisibility(View.VISIBLE);
            }
        }
        // Unassigned alarms always show the actions icon to role "3", whose popup then offers
        // Pick.
        if (technicianId.equals(constants.emptyString) && rid != null && rid.equals("3")) {
            viewHolder.actions.setVisibility(View.VISIBLE);
        }

        // The lambda captures this row's values at bind time, and each rebind installs a new
        // listener holding the new row's values. The actions icon is also the popup's anchor.
        v.setOnClickListener(view-> showActionsMenu(v,rid,technicianId,zuid,id,zaaid));

        setStatus(viewHolder, monitorStatus, monitorTime, monitorType, serverType);

        // position is captured at bind time. The null check runs at tap time, so a listener set
        // after binding still receives taps.
        viewHolder.llParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clicklistener != null)
                    clicklistener.itemClicked(v, position);
            }
        });
    }


    /**
     * Builds a fresh popup from alarm_actions on every tap, so retitled items never carry over
     * between rows. Roles "1" and "2" and MSP users get Assign, retitled Change when a technician
     * is set, and Pick is hidden. Role "3" gets Pick, retitled Unpick when the stored zuid is the
     * technician. Any other role keeps the menu resource's defaults.
     */
    private void showActionsMenu(View v,String rid,String technicianId,String zuid,String id,String zaaid){
        PopupMenu popup = new PopupMenu(getContext(), v);
        popup.getMenuInflater()
                .inflate(R.menu.alarm_actions, popup.getMenu());
        Menu popupMenu = popup.getMenu();
        MenuItem itemPick = popupMenu.findItem(R.id.pick);
        if ("1".equals(rid) || "2".equals(rid) || ZPreferenceUtil.INSTANCE.isMSPUser(context)) {

            MenuItem itemAssign = popupMenu.findItem(R.id.assign);
            if (!technicianId.equals(constants.emptyString)) {
                itemAssign.setTitle(R.string.Change);
                // The condensed title, not the item id, drives the click dispatch below, so
                // setting it here changes which action is sent.
                itemAssign.setTitleCondensed("Change");
            }
            itemAssign.setVisible(true);
            itemPick.setVisible(false);

        } else if ("3".equals(rid)) {
            popupMenu.findItem(R.id.assign).setVisible(false);
            itemPick.setVisible(true);
            if (!constants.emptyString.equals(technicianId) && technicianId.equals(zuid)) {
                itemPick.setTitle(R.string.Unpick);
                itemPick.setTitleCondensed("Unpick");
            }
        }

        // The click listener is set right after show, which is before the user can choose an item.
        popup.show();
        popup.setOnMenuItemClickListener(
                item -> {
                    // Dispatch is by condensed title, and a title matching none of the four
                    // strings does nothing. The action passed on is the localized string: a Change
                    // tap sends getString(R.string.Change) with the alarm's id, technician id and
                    // zaaid.
                    if (item.getTitleCondensed().equals("Assign")) {
                        fragment.getAlarmCallerAction(id, context.getString(R.string.assign), technicianId,zaaid);
                    } else if (item.getTitleCondensed().equals("Pick")) {
                        fragment.getAlarmCallerAction(id, context.getString(R.string.Pick), technicianId,zaaid);
                    } else if (item.getTitleCondensed().equals("Unpick")) {
                        fragment.getAlarmCallerAction(id, context.getString(R.string.Unpick), technicianId,zaaid);
                    } else if (item.getTitleCondensed().equals("Change")) {
                        fragment.getAlarmCallerAction(id, context.getString(R.string.Change),technicianId,zaaid );
                    }
                    // Returning false tells PopupMenu the click was not consumed.
                    return false;
                });

    }
    /**
     * Replaces monitorsCopy's contents with the current rows. The AlarmsEntity objects are shared
     * by both lists, not cloned.
     */
    public void setCopy() {
        monitorsCopy.clear();
        monitorsCopy.addAll(monitors);
    }

    @Override
    public int getItemCount() {
        // monitors must be non-null, and the count follows whichever list setAlarms last
        // installed.
        return monitors.size();
    }

    private Context getContext() {
        return context;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clicklistener = clickListener;
    }


    /**
     * Matches s against the numeric status codes in Constants. s must be non-null, and any code
     * not listed falls to the suspended icon.
     */
    @SuppressLint("SetTextI18n")
    private void setStatus(ViewHolder v, String s, String polled_for, String type, String serverType) {

        if (s.equals(constants.statusUpNo))
            v.status.setBackgroundResource(R.drawable.ic_up_icon);

        else if (s.equals(constants.statusTroubleNo))
            v.status.setBackgroundResource(R.drawable.ic_trouble_icon);

        else if (s.equals(constants.statusCriticalNo))
            v.status.setBackgroundResource(R.drawable.ic_critical_icon);

        else if (s.equals(constants.statusDownNo))
            v.status.setBackgroundResource(R.drawable.ic_down_icon);

        else if (s.equals(constants.statusMaintenanceNo))
            v.status.setBackgroundResource(R.drawable.ic_maintenance_icon);

        else if (s.equals(constants.statusDiscoveryErrNo))
            v.status.setBackgroundResource(R.drawable.ic_configuration_error_icon);

        else if(s.equals(constants.statusDiscoveryNo))
            v.status.setBackgroundResource(R.drawable.ic_discovery_in_progress_icon);

        else
            v.status.setBackgroundResource(R.drawable.ic_suspended_icon);

        // Only up and trouble rows append the attribute value. For example, "12" shows "<type> -
        // 12", while "5" (one character) shows the type alone. A null value also shows the type
        // alone.
        if(s.equals(constants.statusUpNo) || s.equals(constants.statusTroubleNo)) {
            if (polled_for != null) {
                if (polled_for.length() > 1) {
                    v.type.setText(ZGeneralUtils.INSTANCE.getMonitorDisplayName(context, type) + " - " + polled_for);
                } else {
                    v.type.setText(ZGeneralUtils.INSTANCE.getMonitorDisplayName(context, type));
                }
            } else {
                v.type.setText(ZGeneralUtils.INSTANCE.getMonitorDisplayName(context, type));
            }
        }else {
            v.type.setText(ZGeneralUtils.INSTANCE.getMonitorDisplayName(context, type));
        }
    }

    /**
     * Stores the given list by reference, so later changes to it show up on the next bind.
     * notifyDataSetChanged redraws all rows instead of diffing them.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setAlarms(List<AlarmsEntity> outagesEntities) {
        this.monitors = outagesEntities;
        notifyDataSetChanged();
    }


    /**
     * Looks up the monitors_list views once per inflated row so binding does not search the
     * hierarchy again. The name goes into the view with id fileName.
     */
    public class ViewHolder extends RecyclerView.ViewHolder
    {
        AppCompatTextView monitorName, type, lastpolledTextview, last_polled_time;
        ImageView status,actions;
        LinearLayout llParent;

        @SuppressLint("ClickableViewAccessibility")
        public ViewHolder(View x)
        {
            super(x);
            monitorName = x.findViewById(R.id.fileName);
            type = x.findViewById(R.id.type);
            status = x.findViewById(R.id.status);
            actions = x.findViewById(R.id.actions);
            llParent = x.findViewById(R.id.ll_parent);
            lastpolledTextview= x.findViewById(R.id.last_polled_time_textview);
            last_polled_time = x.findViewById(R.id.last_polled_time);

        }


    }

}
