/*
 * Shows a list of SLA records as RecyclerView rows, mixing group header rows with SLA rows that
 * share one inflated layout. Each JSONObject in the list is routed by its keys. The cts.head key
 * makes a header. A response key fills a row of side-by-side response cells, one per target.
 * Otherwise the nested availability or composite object fills a single achieved, goal and downtime
 * row. Binding also records, per SLA id, which position first showed it, in maps that live as long
 * as the adapter.
 */
package com.adventnet.webmon.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.adventnet.webmon.android.Interfaces.ClickListener;
import com.adventnet.webmon.android.R;
import com.adventnet.webmon.android.util.Constants;
import com.adventnet.webmon.android.util.Site24X7Utility;
import com.adventnet.webmon.android.util.ZGeneralUtils;
import com.adventnet.webmon.android.views.Circle;
import com.brandongogetap.stickyheaders.exposed.StickyHeader;
import com.brandongogetap.stickyheaders.exposed.StickyHeaderHandler;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SlaListAdapter extends RecyclerView.Adapter<SlaListAdapter.SlaListViewHolder> implements StickyHeaderHandler {

    /**
     * The list bound to the rows; the constructor and setData store the caller's list itself, so
     * outside changes appear after a notify call.
     */
    private ArrayList<JSONObject> displayList;
    Context context;
    Site24X7Utility siteUtil = Site24X7Utility.INSTANCE;
    Constants cts = Constants.INSTANCE;
    /**
     * Maps each sla_id to the first name seen for it; filled by setSlaName and never cleared, not
     * even by setData.
     */
    private HashMap<String, String> hashMap;
    /**
     * Position to "VISIBLE" or "GONE" mark: the first position bound for an sla_id gets VISIBLE,
     * later positions with that id get GONE.
     */
    private SparseArray<String> sparseArray;
    private ClickListener clicklistener = null;
    /**
     * Scratch references reassigned on every getResponseLayout call; they point only at the cell
     * being built at that moment.
     */
    private AppCompatTextView rsppercentage, rspstatus;
    private LinearLayout rspfrmlayout;
    private RelativeLayout rspcirclelayout;
    /**
     * Two fixed decimals with at least one integer digit, e.g. 5 becomes "5.00" and 99.456 becomes
     * "99.46".
     */
    private DecimalFormat pFormat = new DecimalFormat ( "##0.00" );

    public SlaListAdapter(Context context, ArrayList<JSONObject> displayList) {
        this.context = context;
        this.displayList = displayList;
        this.hashMap = new HashMap<>();
        this.sparseArray = new SparseArray<>();
    }

    @Override
    public SlaListViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Both view types inflate the same layout and differ only in which section is visible, so
        // every holder has all the views the bind methods touch.
        View inflatedView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sla_monitors_list, viewGroup, false);
        SlaListViewHolder holder = null;
        if (viewType == 0) {
            holder =  new SlaListViewHolder(inflatedView);
            holder.header.setVisibility(View.GONE);
            holder.dataList.setVisibility(View.VISIBLE);
        } else {
            holder =  new SlaListViewHolder(inflatedView);
            holder.header.setVisibility(View.VISIBLE);
            holder.dataList.setVisibility(View.GONE);
        }
        return holder;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clicklistener = clickListener;
    }

    /**
     * Replaces the list and redraws every row; the SLA-name maps keep their entries from the old
     * list.
     */
    public void setData(ArrayList<JSONObject> displayList){
        this.displayList = displayList;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(SlaListViewHolder holder, final int position) {
        String attributeType;
        // Routing order matters: a row with the head key is a header even if it also carries SLA
        // data, and response is checked before availability or composite.
        JSONObject contents = displayList.get(position);
        if(contents.has(cts.head)){
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.viewpager_divider_color));
            try {
                holder.headerText.setText(contents.getString(cts.head));
            } catch (JSONException e) {
                Log.d("Exception", e.getMessage());
            }
        }else if(contents.has("response")) {
            setSlaResponseValues(contents, holder, position);
        } else {
            try {
                // Any row without availability is treated as composite, so a row with neither key
                // makes get throw, and that JSONException is only logged.
                attributeType = contents.has("availability") ? "availability" : "composite";
                setSlaOthersValue((JSONObject) contents.get(attributeType), holder, position);
            } catch (JSONException e) {
                Log.d("Exception", e.getMessage());
            }
        }

        // The listener captures the bind-time position, so it reports the position the row had
        // when last bound; with no listener set, clicks do nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clicklistener != null)
                    clicklistener.itemClicked(v, position);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 shows the header section; position 0 gets it whatever its content, as does any
        // row with the head key.
        return ((position == 0 || displayList.get(position).has(cts.head)) ? 1 : 0);
    }

    @Override
    public int getItemCount() {
        return displayList.size();
    }

    /**
     * One holder type serves every row, holding both the header section and the SLA data section
     * of sla_monitors_list.
     */
    public class SlaListViewHolder extends RecyclerView.ViewHolder {

        LinearLayout header;
        AppCompatTextView headerText, dateView = null;
        LinearLayout slaResponseLayout, slaValuesLayout;

        RelativeLayout dataList;
        AppCompatTextView slaMember;
        AppCompatTextView statusColor;
        RelativeLayout circleView;
        AppCompatTextView statusTitle;
        AppCompatTextView slaAchieved;
        AppCompatTextView slaAchievedPercentage;
        AppCompatTextView slaGoal;
        AppCompatTextView slaGoalAchieved;
        AppCompatTextView slaDowntime;
        AppCompatTextView slaDowntimeValue;


        SlaListViewHolder(View itemView) {
            super(itemView);
            header = itemView.findViewById(R.id.header);
            headerText = itemView.findViewById(R.id.sla_separator);
            dataList = itemView.findViewById(R.id.data_list);
            slaResponseLayout = itemView.findViewById(R.id.response_values);
            slaValuesLayout = itemView.findViewById(R.id.sla_values);
            slaMember = itemView.findViewById(R.id.slaMembers);
            statusColor = itemView.findViewById(R.id.status_color);
            circleView = itemView.findViewById(R.id.circle_graph);
            statusTitle = itemView.findViewById(R.id.slaStatus);
            slaAchieved = itemView.findViewById(R.id.sla_achieved);
            slaAchievedPercentage = itemView.findViewById(R.id.percentage_achieved);
            slaGoal = itemView.findViewById(R.id.goal_title);
            slaGoalAchieved = itemView.findViewById(R.id.goal_achieved);
            slaDowntime = itemView.findViewById(R.id.downtimes_title);
            slaDowntimeValue = itemView.findViewById(R.id.downtimes_value);
        }
    }

    /**
     * Fills a response-time SLA row with one weighted cell per entry of overalltargets, plus the
     * overall status title and colour. With several targets, every target gets a cell and the best
     * one sets the title. A single target named Success is paired with a synthetic Failed cell. An
     * empty array adds no cells and leaves the title and colour as they were.
     */
    private void setSlaResponseValues(JSONObject contents, SlaListViewHolder holder, int position) {
        try {
            int i = 0;
            final JSONObject response = (JSONObject) contents.get("response");
            holder.slaValuesLayout.setVisibility(View.GONE);
            holder.slaResponseLayout.setVisibility(View.VISIBLE);
            String responseSlaName = response.getString("sla_name");
            holder.headerText.setText(responseSlaName);
            setSlaName(responseSlaName, holder, response.getString("sla_id"), position);
            holder.slaMember.setText(response.getString("monitor_name"));
            // A recycled holder still holds the cells of the row bound before, so they are cleared
            // before new ones are added.
            holder.slaResponseLayout.removeAllViews();
            // One params object is shared by all cells; getResponseLayout sets weight 1 on it, so
            // n cells split the width equally.
            final LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            JSONArray rspStatusArray = (JSONArray) response.get("overalltargets");
            String colour = "0", statusName = "";
            // Starting at -1 lets any non-negative achieved value win the first comparison; the
            // comparison is strict, so on ties the earliest target wins. E.g. achieved 90.5, 97,
            // 97 picks the second entry.
            String achieved = "-1";
            if (rspStatusArray.length() > 1) {
                JSONObject statusValue;
                // The status with the highest achieved value decides title and colour
                while(i < rspStatusArray.length()) {
                    statusValue =  (JSONObject) rspStatusArray.get(i);
                    // achieved must be numeric text; Float.parseFloat throws
                    // NumberFormatException, which the JSONException handler does not catch.
                    if (Float.parseFloat(statusValue.getString("achieved")) > Float.parseFloat(achieved)) {
                        achieved = statusValue.getString("achieved");
                        colour = statusValue.getString("colour");
                        statusName = statusValue.getString("name");
                    }
                    holder.slaResponseLayout.addView(getResponseLayout(statusValue, params));
                    i++;
                }
                holder.statusTitle.setText(statusName);
                // colour must be a string Color.parseColor accepts, such as #RRGGBB, or it throws
                // IllegalArgumentException.
                holder.statusColor.setBackgroundColor(Color.parseColor(colour));
            } else if (rspStatusArray.length() == 1) {
                JSONObject statusValue = (JSONObject) rspStatusArray.get(0);
                holder.slaResponseLayout.addView(getResponseLayout(statusValue, params));
                // The name is compared with the localized Success string; on a match a Failed
                // placeholder cell is added beside it.
                if (statusValue.getString(Constants.INSTANCE.name).equals(context.getString(R.string.Success))) {
                    holder.slaResponseLayout.addView(getResponseLayout(context.getString(R.string.Failed), params));
                }
                holder.statusTitle.setText(statusValue.getString(Constants.INSTANCE.name));
                holder.statusColor.setBackgroundColor(Color.parseColor(statusValue.getString("colour")));
            }
        } catch (JSONException e) {
            Log.d("Exception", e.getMessage());
        }
    }

    /**
     * Builds one response cell: a Circle drawn to the achieved percentage, the percentage text and
     * the target name. A target whose name equals the Failed string draws in the down colour, any
     * other in the success colour.
     */
    private View getResponseLayout(JSONObject statusValue, LinearLayout.LayoutParams params) throws JSONException {
        params.weight = (float) 1;
        // Inflated without a parent, so the shared params set below decide the cell's width inside
        // slaResponseLayout.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_sla_responsetime, null);
        rspfrmlayout = view.findViewById(R.id.rsptime_layout_id);
        rspcirclelayout = view.findViewById(R.id.circle_graph_rsptime);
        rsppercentage = view.findViewById(R.id.percentage_achieved_rsptime);
        rspstatus = view.findViewById(R.id.sla_rspstatus);
        rspfrmlayout.setLayoutParams(params);
        if(!statusValue.getString(Constants.INSTANCE.name).equals(context.getString(R.string.Failed))) {
            Circle mCircle = new Circle(context, null, Float.parseFloat(statusValue.getString("achieved")), context.getResources().getColor(R.color.success), context.getResources().getColor(R.color.secondary_color_circlr), "Non Server");
            rspcirclelayout.addView(mCircle);
        }else{
            Circle mCircle = new Circle(context, null, Float.parseFloat(statusValue.getString("achieved")), context.getResources().getColor(R.color.down), context.getResources().getColor(R.color.secondary_color_circlr), "Non Server");
            rspcirclelayout.addView(mCircle);
        }
        rsppercentage.setText(statusValue.getString("achieved") + " %");
        rspstatus.setText(statusValue.getString("name"));
        return view;
    }

    /**
     * Builds the placeholder cell that goes beside a lone Success target: a circle at 0.0, the
     * text "0.0 %" and the Failed label.
     */
    private View getResponseLayout(String statusValue, LinearLayout.LayoutParams params) throws JSONException {
        params.weight = (float) 1;
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_sla_responsetime, null);
        rspfrmlayout = view.findViewById(R.id.rsptime_layout_id);
        rspcirclelayout = view.findViewById(R.id.circle_graph_rsptime);
        rsppercentage = view.findViewById(R.id.percentage_achieved_rsptime);
        rspstatus = view.findViewById(R.id.sla_rspstatus);
        rspfrmlayout.setLayoutParams(params);
        Circle mCircle = new Circle(context, null, Float.parseFloat("0.0"), context.getResources().getColor(R.color.success), context.getResources().getColor(R.color.secondary_color_circlr), "Non Server");
        rspcirclelayout.addView(mCircle);
        rsppercentage.setText("0.0 %");
        rspstatus.setText(R.string.Failed);
        return view;
    }

    private Context getContext() {
        return this.context;
    }

    /**
     * Fills an availability or composite row with name, member, target name and colour, an
     * achieved circle, the goal and the total downtime.
     */
    private void setSlaOthersValue(JSONObject othersSla, SlaListViewHolder holder, int position) {
        JSONObject header;
        holder.slaValuesLayout.setVisibility(View.VISIBLE);
        holder.slaResponseLayout.setVisibility(View.GONE);
        try {
            // Only a JSONObject subclass that also implements StickyHeader takes this branch, and
            // it shows just its head text.
            if (othersSla instanceof StickyHeader) {
                header = othersSla;
                holder.headerText.setText(header.getString(cts.head));
            }else {
                String slaName = othersSla.getString("sla_name");
                holder.headerText.setText(slaName);
                setSlaName(slaName, holder, othersSla.getString("sla_id"), position);
                holder.slaMember.setText(othersSla.getString("monitor_name"));
                holder.statusTitle.setText(othersSla.getString("targetname"));
                holder.statusColor.setBackgroundColor(Color.parseColor(othersSla.getString("colour")));
                holder.slaAchieved.setText(R.string.SLA_Achieved);
                holder.slaGoal.setText(R.string.Goal);
                holder.slaDowntime.setText(R.string.Downtime);
                // expected must be numeric text; its absolute value is shown, e.g. "-99.5" becomes
                // "99.50 %)" before passing through ZGeneralUtils.parseResponse.
                Double expectedValue = Double.parseDouble(othersSla.getString("expected"));
                String achieved = othersSla.getString("achieved");
                Circle mCircle = new Circle(context, null, Float.parseFloat(achieved),context.getResources().getColor(R.color.success), context.getResources().getColor(R.color.secondary_color_circlr), "Non Server");
                // Removing old children first keeps one circle per row when the holder is
                // recycled.
                holder.circleView.removeAllViews();
                holder.circleView.addView(mCircle);
                holder.slaAchievedPercentage.setText(othersSla.getString("achieved") + " %");
                holder.slaGoalAchieved.setText(ZGeneralUtils.parseResponse(pFormat.format(Math.abs(expectedValue)) + " %)"));
                holder.slaDowntimeValue.setText(othersSla.getString("TotalDownTime"));
            }
        } catch (JSONException e) {
            Log.d("Exception", e.getMessage());
        }
    }

    /**
     * Records which position first showed each SLA id. The first bind of an id stores its name and
     * marks that position VISIBLE. Later positions with the same id are marked GONE unless they
     * already have a mark. This depends on bind order: if positions 3 and 7 share an id, whichever
     * binds first gets VISIBLE, and that mark stays on rebinds.
     */
    private void setSlaName(String slaName, SlaListViewHolder holder, String slaId, int position) {
        if (!hashMap.containsKey(slaId)) {
            hashMap.put(slaId, slaName);
            sparseArray.put(position, "VISIBLE");
        } else if(sparseArray.indexOfKey(position) < 0) {
            sparseArray.put(position, "GONE");
        }
    }

    /**
     * Returns the sla_name of the first nested object found, in the order response, composite,
     * availability, or an empty string if none exists. A nested object without sla_name throws
     * JSONException to the caller. The holder's dateView is updated only when it has been set.
     */
    public String getSeperatorText(JSONObject group, SlaListViewHolder holder) throws JSONException {
        String separatorName = "";
        if(group.has("response")) {
            separatorName = getSeperatorName(group, "response");
        } else if(group.has("composite")) {
            separatorName = getSeperatorName(group, "composite");
        } else if(group.has("availability")) {
            separatorName = getSeperatorName(group, "availability");
        }
        if (holder.dateView != null) {
            holder.dateView.setText(separatorName);
        }
        return separatorName;
    }

    /**
     * Throws JSONException when the value under param is not an object or has no sla_name.
     */
    private String getSeperatorName(JSONObject monitor, String param) throws JSONException {
        return monitor.getJSONObject(param).getString("sla_name");
    }

    @Override
    public List<?> getAdapterData() {
        return displayList;
    }

    @Override
    public long getItemId(int position){
        return position;
    }
}
