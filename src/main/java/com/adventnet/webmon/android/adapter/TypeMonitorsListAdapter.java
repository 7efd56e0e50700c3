/*
 * Shows a list of Customer rows, each with a name, a status icon and coloured counts of down,
 * critical and trouble monitors, and filters that list by name. The adapter binds the very list
 * passed to its constructor, so filtering changes the caller's list too. setCopy snapshots the
 * current rows into a backup. filter clears the shown list and refills it from that backup, then
 * tells the owning TypeMonitors page whether to show its empty view. Row taps go to the optional
 * ClickListener along with the adapter position.
 */
package com.adventnet.webmon.android.adapter;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.adventnet.webmon.android.Interfaces.ClickListener;
import com.adventnet.webmon.android.R;
import com.adventnet.webmon.android.fragments.TypeMonitors;
import com.adventnet.webmon.android.model.Customer;
import com.adventnet.webmon.android.util.Constants;
import com.adventnet.webmon.android.util.Site24X7Utility;

import java.util.ArrayList;

public class TypeMonitorsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<Customer> webMonitorTypes;
    private ArrayList<Customer> webMonitorTypesCopy = new ArrayList<>();
    private Context mContext;
    Constants cts = Constants.INSTANCE;
    Site24X7Utility siteUtil = Site24X7Utility.INSTANCE;
    private ClickListener clicklistener = null;
    private TypeMonitors typeMonitorsPage;

    public TypeMonitorsListAdapter(Context mContext, ArrayList<Customer> webMonitorTypes, TypeMonitors typeMonitorsPage) {
        this.mContext = mContext;
        this.webMonitorTypes = webMonitorTypes;
        this.typeMonitorsPage = typeMonitorsPage;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.type_monitors_list, parent, false);

        return new MyViewHolder(view);

    }

    @SuppressLint({"NewApi"})
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        MyViewHolder myViewHolder = (MyViewHolder) holder;
        Customer item = webMonitorTypes.get(position);
        myViewHolder.name.setText(item.getName());
        // Counts arrive as strings; any count that is not a plain integer makes Integer.parseInt
        // throw, so binding fails for that row.
        int upCount = Integer.parseInt(item.getUpCount());
        int downCount = Integer.parseInt(item.getDownCount());
        int troubleCount = Integer.parseInt(item.getTroubleCount());
        int criticalCount = Integer.parseInt(item.getCriticalCount());
        // Holders are recycled, so all three views are made visible again first, and each status
        // branch then hides what it does not use.
        myViewHolder.countText.setVisibility(VISIBLE);
        myViewHolder.statusTrouble.setVisibility(VISIBLE);
        myViewHolder.statusDown.setVisibility(VISIBLE);
        // "Up" and any status not listed share the default branch: the up icon, the count block
        // hidden, and the bare up count, e.g. upCount 5 shows "5".
        switch (item.getStatus()) {
            case "Up":
            default:
                myViewHolder.statusImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_up_icon));
                myViewHolder.countText.setVisibility(View.GONE);
                myViewHolder.noMonDisplay.setText(String.valueOf(upCount));
                break;
            case "Trouble":
                myViewHolder.statusImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_trouble_icon));
                // Trouble rows put the trouble count in yellow on the main status line and hide
                // the second line, since that line would only repeat trouble.
                myViewHolder.statusDown.setTextColor(mContext.getResources().getColor(R.color.msp_yellow_color));
                myViewHolder.statusDown.setText(String.format(mContext.getString(R.string.trouble_with_count), String.valueOf(troubleCount)));
                myViewHolder.noMonDisplay.setText(String.format(mContext.getString(R.string.count_monitors), upCount));
                myViewHolder.statusTrouble.setVisibility(GONE);
                break;
            case "Critical":
                myViewHolder.statusImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_critical_icon));
                myViewHolder.statusDown.setTextColor(mContext.getResources().getColor(R.color.msp_orange_color));
                myViewHolder.statusDown.setText(String.format(mContext.getString(R.string.critical_with_count), String.valueOf(criticalCount)));
                myViewHolder.noMonDisplay.setText(String.format(mContext.getString(R.string.count_monitors), upCount));
                // Critical rows show a second trouble line only when troubleCount is non-zero.
                if (troubleCount != 0){
                    myViewHolder.statusTrouble.setVisibility(VISIBLE);
                    myViewHolder.statusTrouble.setText(String.format(mContext.getString(R.string.trouble_with_count), String.valueOf(troubleCount)));
                }else{
                    myViewHolder.statusTrouble.setVisibility(View.GONE);
                }
                break;
            case "Down":
                myViewHolder.statusImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_down_icon));
                myViewHolder.statusDown.setTextColor(mContext.getResources().getColor(R.color.msp_red_color));
                myViewHolder.statusDown.setText(String.format(mContext.getString(R.string.down_with_count), String.valueOf(downCount)));
                myViewHolder.noMonDisplay.setText(String.format(mContext.getString(R.string.count_monitors), upCount));
                // Down rows show at most one extra line, with critical taking priority over
                // trouble. For example, down 2, critical 0 and trouble 3 shows the trouble line
                // with 3, and with both at 0 the line is hidden.
                if (criticalCount != 0){
                    myViewHolder.statusTrouble.setVisibility(VISIBLE);
                    myViewHolder.statusTrouble.setText(String.format(mContext.getString(R.string.critical_with_count), String.valueOf(criticalCount)));
                }else if (troubleCount != 0){
                    myViewHolder.statusTrouble.setVisibility(VISIBLE);
                    myViewHolder.statusTrouble.setText(String.format(mContext.getString(R.string.trouble_with_count), String.valueOf(troubleCount)));
                }else{
                    myViewHolder.statusTrouble.setVisibility(View.GONE);
                }
                break;
        }
    }
    /**
     * Rebuilds the shown list from the backup made by setCopy, so setCopy must have run after
     * loading. Otherwise an empty query restores nothing.
     */
    public void filter(String query) {
        webMonitorTypes.clear();
        if (query.isEmpty()) {
            webMonitorTypes.addAll(webMonitorTypesCopy);
            typeMonitorsPage.clearEmptyView();
        } else {
            // Both the query and each name are lower-cased, so matching is a case-insensitive
            // substring test; for example, "web" matches "MyWebsite".
            query = query.toLowerCase();
            for (Customer file : webMonitorTypesCopy) {
                if (file.getName().toLowerCase().contains(query)) {
                    webMonitorTypes.add(file);
                }
            }
            // An empty query always clears the empty view; only a non-empty query with no matches
            // opens it.
            if (webMonitorTypes.size() == 0) {
                typeMonitorsPage.openEmptyView();
            } else {
                typeMonitorsPage.clearEmptyView();
            }
        }
        // A full data-set refresh rebinds every visible row, because filtering can change any
        // position.
        notifyDataSetChanged();
    }
    public void setClickListener(ClickListener callback){
        clicklistener = callback;
    }

    @Override
    public int getItemCount() {
        return webMonitorTypes.size();
    }

    /**
     * Caches the row's views once per inflated layout. The click handler reads clicklistener at
     * tap time, so a listener set after the holders exist still receives clicks.
     * getAdapterPosition can return RecyclerView.NO_POSITION if the row is being removed.
     */
    private class MyViewHolder extends RecyclerView.ViewHolder {
        private AppCompatTextView name;
        private View countText;
        private AppCompatTextView noMonDisplay;
        ImageView statusImage;
        private AppCompatTextView statusDown;
        private AppCompatTextView statusTrouble;

        private MyViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            countText = itemView.findViewById(R.id.CountText);
            noMonDisplay =itemView.findViewById(R.id.noMonDisplayText);
            statusImage = itemView.findViewById(R.id.statusImage);
            statusDown = itemView.findViewById(R.id.downMonCount);
            statusTrouble = itemView.findViewById(R.id.troubleMonCount);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(clicklistener != null){
                        clicklistener.itemClicked(v,getAdapterPosition());
                    }
                }
            });
        }
    }
    /**
     * Snapshots the current rows as the filter source; call it after the list is filled and before
     * any filter call.
     */
    public void setCopy() {
        webMonitorTypesCopy.clear();
        webMonitorTypesCopy.addAll(webMonitorTypes);
    }
}
