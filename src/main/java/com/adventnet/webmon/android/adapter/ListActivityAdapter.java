/*
 * Renders many kinds of server-monitor detail lists through one RecyclerView adapter, keyed by the
 * type string given to whichever constructor built it. Each constructor fills only the data source
 * its screen needs: a KeyValuePOJO list, an OutagePojo list, a JSONArray of rows or log entries,
 * or a JSONObject of checks or plugins. The same type string then picks the row layout in
 * onCreateViewHolder, the binder in onBindViewHolder and the row count in getItemCount, so all
 * three must agree. Services, processes, networks, checks and plugins rows each nest a fresh
 * instance of this adapter, typed "Resources Details" and built from getList. Top-process rows
 * also depend on setJSONArray, and log rows on isLocationAvailable.
 */
package com.adventnet.webmon.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.Fade;
import androidx.transition.TransitionManager;

import com.adventnet.webmon.android.AppDelegate;
import com.adventnet.webmon.android.R;
import com.adventnet.webmon.android.activity.WebviewActivity;
import com.adventnet.webmon.android.dialogfragment.LogoutDialog;
import com.adventnet.webmon.android.model.KeyValuePOJO;
import com.adventnet.webmon.android.model.OutagePojo;
import com.adventnet.webmon.android.util.AppticsEventDetails;
import com.adventnet.webmon.android.util.Constants;
import com.adventnet.webmon.android.util.ZGeneralUtils;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only the fields that the chosen constructor sets are meaningful; every other source stays null.
 * The type string decides which of them the binders read, so pairing a constructor with a type
 * that reads a different source leaves the binder working on null data.
 */
public class ListActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Snapshot of the keys of checks, taken once in the JSONObject constructor; Checks and Plugins
     * rows use position as an index into it, so row order is fixed at construction and later
     * changes to checks are not reflected.
     */
    private String[] kesyArray;
    /**
     * Source for Inventory and Resources Details rows; getItemCount checks it before anything
     * else, so whenever it is non-null its size is the row count whatever the type.
     */
    private List<KeyValuePOJO> inventoryPOJO;
    /**
     * Outage rows, bound by setOutagesHolder; its size is the row count whenever inventoryPOJO is
     * null.
     */
    private List<OutagePojo> outages;
    Context context;
    /**
     * Compared by exact string against the case labels in onCreateViewHolder and onBindViewHolder;
     * a type not named there falls to the chart layout and setChartsHolder.
     */
    private String type;
    /**
     * Monitor id, passed to the RCA web view when an outage's report icon is tapped.
     */
    private String monId;
    /**
     * Only changes the unit suffix of memory values in top-process rows: " MB" when true, the
     * braced percentage otherwise.
     */
    private boolean isWindows = false;
    /**
     * Either the chart payload for the chart types or the map of checks or plugins for those list
     * types; set only by the JSONObject constructor.
     */
    private JSONObject checks;
    /**
     * topProcesses is shared by Top Processes, Disk Partition, Services, Processes, Networks,
     * GlobalStatus and Availability And Response Time; logReport is read only for Log Report rows.
     */
    private JSONArray topProcesses, logReport;
    /**
     * Compared with R.id.memoryRadioButton; it defaults to 0, so top-process rows show CPU values
     * until setJSONArray passes the memory button id.
     */
    private int buttonId;
    /**
     * Recreated on every header click in the expandable rows, so it only holds the most recent
     * transition.
     */
    private Fade mFade;
    /**
     * Attached to the whole row view when each LogReportHolder is created; the row's tag carries
     * its position as a string so one listener can serve every row.
     */
    private View.OnClickListener logReportClickListener;
    /**
     * Maps a log entry's location_id to a display name; getProperty falls back to the raw id when
     * no name is stored.
     */
    private Properties location_properties;
    Constants cts = Constants.INSTANCE;
    /**
     * Defaults to true so log rows show their location unless isLocationAvailable(false) is called
     * before binding.
     */
    private boolean isLocationAvailable = true;

    /**
     * Key-value constructor, used with "Inventory" or with "Resources Details" for the nested
     * lists built by this class itself.
     */
    public ListActivityAdapter(Context context, List<KeyValuePOJO> inventoryPOJO, String type) {
        this.context = context;
        this.inventoryPOJO = inventoryPOJO;
        this.type = type;
    }

    /**
     * Outage constructor; monId is kept so the RCA screen can be opened for the right monitor.
     */
    public ListActivityAdapter(Context context, List<OutagePojo> outages, String monId, String type) {
        this.context = context;
        this.outages = outages;
        this.type = type;
        this.monId = monId;
    }

    /**
     * JSONArray constructor for row types that need neither a monitor id nor the Windows flag.
     */
    public ListActivityAdapter(Context context, JSONArray topProcesses, String type) {
        this.context = context;
        this.topProcesses = topProcesses;
        this.type = type;
    }

    /**
     * JSONArray constructor that also keeps the monitor id.
     */
    public ListActivityAdapter(Context context, JSONArray topProcesses, String monId, String type) {
        this.context = context;
        this.topProcesses = topProcesses;
        this.type = type;
        this.monId = monId;
    }

    /**
     * JSONArray constructor for top processes, where isWindows changes the memory unit shown.
     */
    public ListActivityAdapter(Context context, JSONArray topProcesses, String type, boolean isWindows) {
        this.context = context;
        this.topProcesses = topProcesses;
        this.type = type;
        this.isWindows = isWindows;
    }

    /**
     * Log report constructor; location names are resolved later through locations_properties, and
     * the click listener is handed to every LogReportHolder as it is created.
     */
    public ListActivityAdapter(Context context, JSONArray logReport, JSONObject locations, String type, View.OnClickListener logReportClickListener, Properties locations_properties) {
        this.context = context;
        this.type = type;
        this.logReport = logReport;
        this.logReportClickListener = logReportClickListener;
        this.location_properties = locations_properties;
    }

    /**
     * Object constructor for the chart types, Checks and Plugins; checks must be non-null because
     * keys() is called on it at once.
     */
    public ListActivityAdapter(Context context, JSONObject checks, String type) {
        this.context = context;
        this.checks = checks;
        this.type = type;
        // Copies the keys into an array so that a row position can be turned into a key in
        // constant time when binding.
        Iterator<String> temp = checks.keys();
        List<String> tempList = new ArrayList<String>();
        while (temp.hasNext()) {
            tempList.add(temp.next());
        }
        kesyArray = tempList.toArray(new String[tempList.size()]);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A switch on a String needs type to be non-null; each branch inflates the layout for that
        // list kind and wraps it in the matching holder that onBindViewHolder will cast to.
        switch (type) {
            // Inventory and Resources Details share InventoryHolder but inflate different layouts;
            // only the Inventory binder touches header_data_list.
            case "Inventory":
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_data_list_1, parent, false);
                return new InventoryHolder(view);
            case "Resources Details":
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.resources_list_view, parent, false);
                return new InventoryHolder(view);

            // Outages and GlobalStatus inflate the same layout, and GlobalStatusHolder reads only
            // part of its views.
            case "Outages":
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_outage_health_status, parent, false);
                return new OutagesHolder(view);

            case "Top Processes":
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_data_list, parent, false);
                return new TopProcesses(view);

            case "Disk Partition":
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.disk_partition_list, parent, false);
                return new DiskPartitionHolder(view);

            // Five list kinds share one layout and holder; onBindViewHolder later sends Checks and
            // Plugins to a different binder than the other three.
            case "Processes":
            case "Services":
            case "Networks":
            case "Checks":
            case "Plugins":
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.resources_details_list, parent, false);
                return new ResourcesHolder(view);

            case "GlobalStatus":
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_outage_health_status, parent, false);
                return new GlobalStatusHolder(view);

            case "Availability And Response Time":
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_availability_responsetime, parent, false);
                return new AvailabilityHolder(view);

            case "Log Report":
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.log_report_webmonitor_layout, parent, false);
                return new LogReportHolder(view);

            // Every other type, including the four chart types counted in getItemCount, gets a
            // single line-chart row.
            default:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.chart_layout, parent, false);
                return new ChartHolder(view);
        }
    }


    /**
     * Dispatches on the same type strings as onCreateViewHolder, so each cast matches the holder
     * created for that type.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Inventory rows are bound inline, without a try block, so a null value or missing list
        // throws here.
        if (this.type.equals("Inventory")) {
            KeyValuePOJO pojo = inventoryPOJO.get(position);
            InventoryHolder inventoryHolder = (InventoryHolder) viewHolder;
            // Clears any background on the row container, so Inventory rows show no background
            // drawable whatever the layout sets.
            inventoryHolder.header_data_list.setBackgroundResource(0);
            inventoryHolder.title.setText(pojo.getKey());
            // Values go through Html.fromHtml, so markup in a value is rendered as styled text
            // rather than shown raw.
            inventoryHolder.conclusion.setText(Html.fromHtml(pojo.getValue()));
        } else if (this.type.equals("Resources Details")) {
            KeyValuePOJO pojo = inventoryPOJO.get(position);
            InventoryHolder inventoryHolder = (InventoryHolder) viewHolder;
            inventoryHolder.title.setText(pojo.getKey());
            inventoryHolder.conclusion.setText(Html.fromHtml(pojo.getValue()));
        } else if (this.type.equals("Outages")) {
            setOutagesHolder((OutagesHolder) viewHolder, position);
        } else if (this.type.equals("Top Processes")) {
            setTopProcessesHolder((TopProcesses) viewHolder, position);
        } else if (this.type.equals("Disk Partition")) {
            setDiskPartitionHolder((DiskPartitionHolder) viewHolder, position);
        } else if (this.type.equals("Services") || this.type.equals("Processes") || this.type.equals("Networks")) {
            setServicesNetworksPluginsHolder((ResourcesHolder) viewHolder, position);
        } else if (this.type.equals("Checks") || this.type.equals("Plugins")) {
            setChecksPluginsHolder((ResourcesHolder) viewHolder, position);
        } else if (type.equals("GlobalStatus")) {
            setGlobalStatusHolderValues(viewHolder, position);
        } else if (type.equals("Log Report")) {
            setLogReportValue(viewHolder, position);
        } else if (type.equals("Availability And Response Time")) {
            setAvailabilityAndResponseHolder(viewHolder, position);
        } else {
            setChartsHolder((ChartHolder) viewHolder);
        }
    }

    /**
     * Draws one line chart from checks, reading checks[statusDownNo][chart name][chart_data] as an
     * array of [time, value] pairs. The chart name depends on the type: OverallCPUChart,
     * OverallMemoryChart, SystemLoadTimeChart, or ProcessQueueChart for any other type. Each
     * branch builds the entries and labels the same way and differs only in chart name and line
     * colour. When checks lacks statusDownNo, no branch draws anything and the chart keeps
     * whatever data it had.
     */
    private void setChartsHolder(ChartHolder chartHolder) {
        try {
            LineDataSet dataSet;
            List<KeyValuePOJO> chartValues;
            ArrayList<Entry> entries;
            List<String> labels;
            // If CPU Utilization has no statusDownNo key, the memory and load tests fail on type
            // and control reaches the final else, whose own has() check skips drawing.
            if (this.type.equals("CPU Utilization") && checks.has(cts.statusDownNo)) {
                JSONObject jsonObject = checks.getJSONObject(cts.statusDownNo).getJSONObject("OverallCPUChart");
                JSONArray jsonArray = jsonObject.getJSONArray(cts.chart_data);
                chartValues = new ArrayList<>();
                chartValues.clear();
                // Walks the array from its last pair to its first, so the final pair becomes x
                // index 0. For chart_data [[t1,5],[t2,7],[t3,9]], chartValues holds (t3,9),
                // (t2,7), (t1,5).
                for (int index = jsonArray.length() - 1; index >= 0; index--) {
                    KeyValuePOJO pojo = new KeyValuePOJO();
                    JSONArray object = jsonArray.getJSONArray(index);
                    // Each timestamp is formatted for display before being kept as a label; the
                    // value stays a string until it is plotted.
                    pojo.setKey(ZGeneralUtils.INSTANCE.formattedDateFromString(object.get(0).toString()));
                    pojo.setValue(object.get(1).toString());
                    chartValues.add(pojo);
                }

                entries = new ArrayList<>();

                for (int i = 0; i < chartValues.size(); i++) {
                    KeyValuePOJO pojo;
                    pojo = chartValues.get(i);
                    // The value parsed as a float becomes the y value and the loop index becomes
                    // the x index. Continuing the example gives entries (9,0), (7,1) and (5,2); a
                    // non-numeric value throws NumberFormatException, which only the outer catch
                    // handles, so the chart is not set.
                    entries.add(new Entry(Float.parseFloat(pojo.getValue()), i));
                }
                // Smoothed curve with area fill and no per-point value text; only the colour
                // resource differs between branches.
                dataSet = new LineDataSet(entries, cts.entries);
                dataSet.setDrawValues(false);
                dataSet.setLineWidth(2f);
                dataSet.setDrawCubic(true);
                dataSet.setColor(context.getResources().getColor(R.color.cpu_color));
                dataSet.setDrawFilled(true);


                // Labels are built in the same order as the entries, so label i names the time of
                // entry i: in the example t3, t2, t1 after formatting.
                labels = new ArrayList<>();
                for (int i = 0; i < chartValues.size(); i++) {
                    labels.add(chartValues.get(i).getKey());
                }

                LineData data;
                // LineData pairs the x labels with the single data set; the chart is then set up
                // for touch, drag and scale with both y axes, the x axis and the legend shown.
                data = new LineData(labels, dataSet);
                chartHolder.chart.setData(data);
                chartHolder.chart.setDescription(cts.emptyString);
                chartHolder.chart.setDrawGridBackground(false);
                chartHolder.chart.setDrawBorders(false);
                chartHolder.chart.setAutoScaleMinMaxEnabled(true);
                chartHolder.chart.animateY(600);
                chartHolder.chart.setBorderColor(2);
                chartHolder.chart.setTouchEnabled(true);
                chartHolder.chart.setDragEnabled(true);
                chartHolder.chart.setScaleEnabled(true);
                chartHolder.chart.getAxisLeft().setEnabled(true);
                chartHolder.chart.getAxisRight().setEnabled(true);
                chartHolder.chart.getXAxis().setEnabled(true);
                chartHolder.chart.getLegend().setEnabled(true);

                // invalidate redraws the chart with the new data; animateY above plays over 600
                // ms.
                chartHolder.chart.invalidate();

            } else if (this.type.equals("Memory Utilization") && checks.has(cts.statusDownNo)) {
                JSONObject jsonObject = checks.getJSONObject(cts.statusDownNo).getJSONObject("OverallMemoryChart");
                JSONArray jsonArray = jsonObject.getJSONArray(cts.chart_data);
                chartValues = new ArrayList<>();
                chartValues.clear();
                for (int index = jsonArray.length() - 1; index >= 0; index--) {
                    KeyValuePOJO pojo = new KeyValuePOJO();
                    JSONArray object = jsonArray.getJSONArray(index);
                    pojo.setKey(ZGeneralUtils.INSTANCE.formattedDateFromString(object.get(0).toString()));
                    pojo.setValue(object.get(1).toString());
                    chartValues.add(pojo);
                }

                entries = new ArrayList<>();

                for (int i = 0; i < chartValues.size(); i++) {
                    KeyValuePOJO pojo;
                    pojo = chartValues.get(i);
                    entries.add(new Entry(Float.parseFloat(pojo.getValue()), i));
                }
                dataSet = new LineDataSet(entries, cts.entries);
                dataSet.setDrawValues(false);
                dataSet.setLineWidth(2f);
                dataSet.setDrawCubic(true);
                dataSet.setColor(context.getResources().getColor(R.color.memory_color));
                dataSet.setDrawFilled(true);


                labels = new ArrayList<>();
                for (int i = 0; i < chartValues.size(); i++) {
                    labels.add(chartValues.get(i).getKey());
                }

                LineData data;
                data = new LineData(labels, dataSet);
                chartHolder.chart.setData(data);
                chartHolder.chart.setDescription(cts.emptyString);
                chartHolder.chart.setDrawGridBackground(false);
                chartHolder.chart.setDrawBorders(false);
                chartHolder.chart.setAutoScaleMinMaxEnabled(true);
                chartHolder.chart.animateY(600);
                chartHolder.chart.setBorderColor(2);
                chartHolder.chart.setTouchEnabled(true);
                chartHolder.chart.setDragEnabled(true);
                chartHolder.chart.setScaleEnabled(true);
                chartHolder.chart.getAxisLeft().setEnabled(true);
                chartHolder.chart.getAxisRight().setEnabled(true);
                chartHolder.chart.getXAxis().setEnabled(true);
                chartHolder.chart.getLegend().setEnabled(true);

                chartHolder.chart.invalidate();
            } else if (this.type.equals("Load Average") && checks.has(cts.statusDownNo)) {
                try {
                    if (checks.has(cts.statusDownNo)) {
                        JSONObject jsonObject = checks.getJSONObject(cts.statusDownNo).getJSONObject("SystemLoadTimeChart");
                        JSONArray jsonArray = jsonObject.getJSONArray(cts.chart_data);
                        chartValues = new ArrayList<>();
                        chartValues.clear();
                        for (int index = jsonArray.length() - 1; index >= 0; index--) {
                            KeyValuePOJO pojo = new KeyValuePOJO();
                            JSONArray object = jsonArray.getJSONArray(index);
                            pojo.setKey(ZGeneralUtils.INSTANCE.formattedDateFromString(object.get(0).toString()));
                            pojo.setValue(object.get(1).toString());
                            chartValues.add(pojo);
                        }

                        entries = new ArrayList<>();

                        for (int i = 0; i < chartValues.size(); i++) {
                            KeyValuePOJO pojo;
                            pojo = chartValues.get(i);
                            entries.add(new Entry(Float.parseFloat(pojo.getValue()), i));
                        }
                        dataSet = new LineDataSet(entries, cts.entries);
                        dataSet.setDrawValues(false);
                        dataSet.setLineWidth(2f);
                        dataSet.setDrawCubic(true);
                        dataSet.setColor(context.getResources().getColor(R.color.load_color));
                        dataSet.setDrawFilled(true);


                        labels = new ArrayList<>();
                        for (int i = 0; i < chartValues.size(); i++) {
                            labels.add(chartValues.get(i).getKey());
                        }

                        LineData data;
                        data = new LineData(labels, dataSet);
                        chartHolder.chart.setData(data);
                        chartHolder.chart.setDescription(cts.emptyString);
                        chartHolder.chart.setDrawGridBackground(false);
                        chartHolder.chart.setDrawBorders(false);
                        chartHolder.chart.setAutoScaleMinMaxEnabled(true);
                        chartHolder.chart.animateY(600);
                        chartHolder.chart.setBorderColor(2);
                        chartHolder.chart.setTouchEnabled(true);
                        chartHolder.chart.setDragEnabled(true);
                        chartHolder.chart.setScaleEnabled(true);
                        chartHolder.chart.getAxisLeft().setEnabled(true);
                        chartHolder.chart.getAxisRight().setEnabled(true);
                        chartHolder.chart.getXAxis().setEnabled(true);
                        chartHolder.chart.getLegend().setEnabled(true);

                        chartHolder.chart.invalidate();
                    }

                } catch (JSONException e) {
                    Log.d("Exception", e.getMessage());
                }
            } else {
                try {
                    if (checks.has(cts.statusDownNo)) {
                        JSONObject jsonObject = checks.getJSONObject(cts.statusDownNo).getJSONObject("ProcessQueueChart");
                        JSONArray jsonArray = jsonObject.getJSONArray(cts.chart_data);
                        chartValues = new ArrayList<>();
                        chartValues.clear();
                        for (int index = jsonArray.length() - 1; index >= 0; index--) {
                            KeyValuePOJO pojo = new KeyValuePOJO();
                            JSONArray object = jsonArray.getJSONArray(index);
                            pojo.setKey(ZGeneralUtils.INSTANCE.formattedDateFromString(object.get(0).toString()));
                            pojo.setValue(object.get(1).toString());
                            chartValues.add(pojo);
                        }

                        entries = new ArrayList<>();

                        for (int i = 0; i < chartValues.size(); i++) {
                            KeyValuePOJO pojo;
                            pojo = chartValues.get(i);
                            entries.add(new Entry(Float.parseFloat(pojo.getValue()), i));
                        }
                        dataSet = new LineDataSet(entries, cts.entries);
                        dataSet.setDrawValues(false);
                        dataSet.setLineWidth(2f);
                        dataSet.setDrawCubic(true);
                        dataSet.setColor(context.getResources().getColor(R.color.load_color));
                        dataSet.setDrawFilled(true);


                        labels = new ArrayList<>();
                        for (int i = 0; i < chartValues.size(); i++) {
                            labels.add(chartValues.get(i).getKey());
                        }

                        LineData data;
                        data = new LineData(labels, dataSet);
                        chartHolder.chart.setData(data);
                        chartHolder.chart.setDescription(cts.emptyString);
                        chartHolder.chart.setDrawGridBackground(false);
                        chartHolder.chart.setDrawBorders(false);
                        chartHolder.chart.setAutoScaleMinMaxEnabled(true);
                        chartHolder.chart.animateY(600);
                        chartHolder.chart.setBorderColor(2);
                        chartHolder.chart.setTouchEnabled(true);
                        chartHolder.chart.setDragEnabled(true);
                        chartHolder.chart.setScaleEnabled(true);
                        chartHolder.chart.getAxisLeft().setEnabled(true);
                        chartHolder.chart.getAxisRight().setEnabled(true);
                        chartHolder.chart.getXAxis().setEnabled(true);
                        chartHolder.chart.getLegend().setEnabled(true);

                        chartHolder.chart.invalidate();
                    }

                } catch (JSONException e) {
                    Log.d("Exception", e.getMessage());
                }
            }
        } catch (Exception e) {
            Log.d("Exception", e.getMessage());
        }
    }

    /**
     * Binds one outage row: status icon, duration, from/to times, reason and RCA icon. It also
     * wires a header click that expands or collapses the detail area and an RCA click that opens a
     * web view.
     */
    private void setOutagesHolder(final OutagesHolder holder, final int position) {
        final OutagePojo pojo = outages.get(position);
        String startDate, endDate;
        holder.outageTime.setText(pojo.getDuration());

        // Only types 0, 7, 2, 3 and 5 choose an icon, each its own drawable; any other value
        // leaves the image as it was.
        if (pojo.getType() == 0) {
            holder.outageStatusImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_down_icon));
        } else if (pojo.getType() == 7) {
            holder.outageStatusImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_maintenance_icon));
        } else if (pojo.getType() == 2) {
            holder.outageStatusImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_trouble_icon));
        } else if (pojo.getType() == 3) {
            holder.outageStatusImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_critical_icon));
        } else if (pojo.getType() == 5) {
            holder.outageStatusImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_suspended_icon));
        }

        // The RCA icon is shown only when the outage has a non-empty RCA string.
        if (pojo.getRca().equals("")) {
            holder.rcaReportIcon.setVisibility(View.GONE);
        } else {
            holder.rcaReportIcon.setVisibility(View.VISIBLE);
        }
        // Holders are recycled, so every bind resets the row to collapsed with the plain arrow;
        // otherwise a row expanded for one outage would show expanded for another.
        holder.expandedView.setVisibility(View.GONE);
        holder.rca_expand_icon.setVisibility(View.VISIBLE);
        holder.rca_expand_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_arrow_drop_down));

        // The localized "from" and "to" prefixes are joined directly to the formatted start and
        // end times.
        startDate = context.getResources().getString(R.string.from) + ZGeneralUtils.INSTANCE.formattedDateFromString(pojo.getStartTime());
        holder.downtimeFrom.setText(startDate);

        endDate = context.getResources().getString(R.string.to) + ZGeneralUtils.INSTANCE.formattedDateFromString(pojo.getEndTime());
        holder.downtimeTo.setText(endDate);

        // Reason is set only when present; a null reason leaves the view's text unchanged.
        if (pojo.getReason() != null) {
            holder.reason.setText(pojo.getReason());
        }

        holder.header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new Fade is started on the row before the detail area changes size, so the
                // change is animated.
                mFade = new Fade(Fade.IN);
                TransitionManager.beginDelayedTransition((ViewGroup) holder.itemView, mFade);

                if (holder.expandedView.getVisibility() == View.GONE) {
                    ZGeneralUtils.INSTANCE.expand(holder.expandedView);

                    // The arrow flips 600 ms after expanding; the position check skips the flip if
                    // the holder has been rebound to another row in the meantime.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (holder.getAdapterPosition() == position) {
                                holder.rca_expand_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_arrow_drop_down_flip));
                            }
                        }
                    }, 600);
                } else {
                    ZGeneralUtils.INSTANCE.collapse(holder.expandedView);

                    // On collapse the arrow returns to the down icon after the same 600 ms delay.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            holder.rca_expand_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_arrow_drop_down));
                        }
                    }, 600);

                }
            }
        });

        // Sends the analytics event, then opens WebviewActivity with the outage id, monitor id,
        // action "RCA" and the RCA title.
        holder.rcaReportIcon.setOnClickListener(view -> {
            AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Server_Monitor_Details_Viewed_RCA);
            Intent webview_intent = new Intent(context, WebviewActivity.class);
            webview_intent.putExtra(cts.outage_id, pojo.getOutageId());
            webview_intent.putExtra(cts.monid, monId);
            webview_intent.putExtra(cts.action, "RCA");
            webview_intent.putExtra("name", context.getString(R.string.rca_title));
            context.startActivity(webview_intent);
        });

    }

    /**
     * Binds one top-process row. buttonId chooses between the memory and CPU columns, and the row
     * shows the process name, the usage value and, in a collapsible area, its path and arguments.
     * Nothing is bound when topProcesses is null.
     */
    private void setTopProcessesHolder(final TopProcesses holder, final int position) {
        try {
            String process_name, process_cpu_memory, process_path, arg_value;

            if (topProcesses != null) {
                if (buttonId == R.id.memoryRadioButton) {
                    // optString returns an empty string for a missing key, so absent fields never
                    // throw here; only getJSONObject can throw, and only for a bad position.
                    process_name = topProcesses.getJSONObject(position).optString("Process Name");
                    process_cpu_memory = topProcesses.getJSONObject(position).optString("Memory Usage(MB)");
                    // Path and arguments are stored with their localized prefixes already
                    // prepended, which lets the emptiness test below compare against the prefix
                    // alone.
                    process_path = context.getResources().getString(R.string.path) + topProcesses.getJSONObject(position).optString("Path");
                    arg_value = context.getResources().getString(R.string.args) + topProcesses.getJSONObject(position).optString("Command Line Arguments");
                    holder.title.setText(process_name);
                    // Memory uses " MB" for Windows and the braced percentage otherwise; the CPU
                    // branch below always uses the percentage.
                    if (isWindows) {
                        holder.conclusion.setText(process_cpu_memory + " MB");
                    } else {
                        holder.conclusion.setText(process_cpu_memory + cts.percentage_braced);
                    }
                    // When Path was missing or empty, process_path is just the prefix. For an
                    // empty path, "Path: " + "" equals "Path: ", so the line is hidden.
                    if (process_path.equals(context.getResources().getString(R.string.path)))
                        holder.path_value.setVisibility(View.GONE);
                    else {
                        holder.path_value.setVisibility(View.VISIBLE);
                        // getSpannable receives the range from the end of the prefix to the end of
                        // the string, so only the value part, not the label, is covered.
                        holder.path_value.setText(ZGeneralUtils.INSTANCE.getSpannable(process_path, context.getResources().getString(R.string.path).length(), process_path.length()));
                    }

                    if (arg_value.equals(context.getResources().getString(R.string.args)))
                        holder.arg_value.setVisibility(View.GONE);
                    else {
                        holder.arg_value.setVisibility(View.VISIBLE);
                        holder.arg_value.setText(ZGeneralUtils.INSTANCE.getSpannable(arg_value, context.getResources().getString(R.string.args).length(), arg_value.length()));
                    }
                } else {
                    process_name = topProcesses.getJSONObject(position).optString("Process Name");
                    process_cpu_memory = topProcesses.getJSONObject(position).optString("CPU Usage(%)");
                    process_path = context.getResources().getString(R.string.path) + topProcesses.getJSONObject(position).optString("Path");
                    arg_value = context.getResources().getString(R.string.args) + topProcesses.getJSONObject(position).optString("Command Line Arguments");
                    holder.title.setText(process_name);
                    holder.conclusion.setText(process_cpu_memory + cts.percentage_braced);
                    if (process_path.equals(context.getResources().getString(R.string.path)))
                        holder.path_value.setVisibility(View.GONE);
                    else {
                        holder.path_value.setVisibility(View.VISIBLE);
                        holder.path_value.setText(ZGeneralUtils.INSTANCE.getSpannable(process_path, context.getResources().getString(R.string.path).length(), process_path.length()));
                    }

                    if (arg_value.equals(context.getResources().getString(R.string.args)))
                        holder.arg_value.setVisibility(View.GONE);
                    else {
                        holder.arg_value.setVisibility(View.VISIBLE);
                        holder.arg_value.setText(ZGeneralUtils.INSTANCE.getSpannable(arg_value, context.getResources().getString(R.string.args).length(), arg_value.length()));
                    }
                }
                // Rows start collapsed on each bind because holders are reused.
                holder.expandedView.setVisibility(View.GONE);
                // The divider is hidden only under the last row; with 5 processes, position 4
                // hides it.
                if (position == topProcesses.length() - 1) {
                    holder.line.setVisibility(View.GONE);
                } else {
                    holder.line.setVisibility(View.VISIBLE);
                }
                // The header toggles the detail area with a fade, using the shared expand and
                // collapse helpers.
                holder.header.setOnClickListener(view -> {
                    mFade = new Fade(Fade.IN);
                    TransitionManager.beginDelayedTransition((ViewGroup) holder.itemView, mFade);

                    if (holder.expandedView.getVisibility() == View.GONE) {
                        ZGeneralUtils.INSTANCE.expand(holder.expandedView);
                    } else {
                        ZGeneralUtils.INSTANCE.collapse(holder.expandedView);
                    }
                });
            }
        } catch (JSONException e) {
            Log.d("Exception", e.getMessage());
        }

    }

    /**
     * Builds the size text of a disk row from used and free megabytes given as strings. Used "200"
     * and free "300" give a float total of 500.0, so the result is "200 MB of 500.0 MB". If either
     * fails to parse, the result is the hyphen string when used is empty, otherwise just used plus
     * " MB "; used "200" with free "" gives "200 MB ".
     */
    private String getSize(String disk_used_size, String disk_free_size) {
        try {
            Float total_size = Float.parseFloat(disk_free_size) + Float.parseFloat(disk_used_size);
            return disk_used_size + " MB of " + total_size + " MB";
        } catch (Exception e) {
            if (disk_used_size.equals(cts.emptyString)) {
                return context.getString(R.string.hyphen);
            } else return disk_used_size + " MB ";
        }
    }

    /**
     * Binds one disk partition row: name, size text and a two-slice ring chart of used against
     * free percentage. getString throws JSONException for any missing key, which skips the whole
     * row; only that exception type is caught here.
     */
    private void setDiskPartitionHolder(DiskPartitionHolder holder, final int position) {
        try {
            String process_name, process_cpu_memory;
            String used_disk_size, diskUsed, disk_free_size;
            ArrayList<Integer> colors;
            process_name = topProcesses.getJSONObject(position).getString(cts.diskName);
            used_disk_size = topProcesses.getJSONObject(position).getString(cts.disk_used_size);
            disk_free_size = topProcesses.getJSONObject(position).getString(cts.disk_free_size);
            diskUsed = topProcesses.getJSONObject(position).getString(cts.diskUsed);
            // The size text is built before the chart so its " of " marker can be used for
            // colouring below.
            process_cpu_memory = getSize(used_disk_size, disk_free_size);
            colors = new ArrayList<>();
            PieDataSet dataSet;
            ArrayList<Entry> diskEntries = new ArrayList<>();
            diskEntries.clear();

            // diskUsed is a percentage. "37.5" gives slices of 37.5 used and 62.5 free, computed
            // as 100 minus the used value.
            if (!(diskUsed == null || diskUsed.equals(""))) {
                diskEntries.add(new Entry(Float.parseFloat(diskUsed), 0));
                float freebeSpace = 100 - Float.parseFloat(diskUsed);
                diskEntries.add(new Entry(freebeSpace, 1));
                dataSet = new PieDataSet(diskEntries, cts.emptyString);
                // Colours come from the application instance's resources and are listed in slice
                // order: used first, then free.
                colors.add(AppDelegate.Companion.getInstance().getResources().getColor(R.color.titlebackgroundcolor));
                colors.add(AppDelegate.Companion.getInstance().getResources().getColor(R.color.gray));

                dataSet.setColors(colors);
                dataSet.setSliceSpace(0f);
                dataSet.setSelectionShift(5f);
                // The x labels follow the same order as the entries: used at index 0, free at
                // index 1.
                ArrayList<String> xVals = new ArrayList<>();
                xVals.add(cts.used);
                xVals.add(cts.free);

                PieData data = new PieData(xVals, dataSet);
                data.setValueFormatter(new PercentFormatter());
                data.setValueTextSize(1f);
                data.setValueTextColor(AppDelegate.Companion.getInstance().getResources().getColor(R.color.titlebackgroundcolor));

                // Slice values and slice text are hidden; the used percentage is shown only as
                // centre text inside the hole.
                data.setDrawValues(false);
                holder.pieChart.setData(data);
                holder.pieChart.setCenterTextSize(10f);
                holder.pieChart.setCenterText(diskUsed + cts.percentage);
                holder.pieChart.setCenterTextColor(context.getResources().getColor(R.color.titlebackgroundcolor));
                holder.pieChart.setHoleRadius(80f);
                holder.pieChart.setDrawHoleEnabled(true);
                holder.pieChart.setRotationEnabled(true);
                holder.pieChart.setRotationAngle(0);
                holder.pieChart.animateY(1000);
                holder.pieChart.setHoleColor(context.getResources().getColor(R.color.details_title_color));
                holder.pieChart.setDescription(cts.emptyString);
                holder.pieChart.getLegend().setEnabled(false);
                holder.pieChart.setDrawSliceText(false);
                holder.pieChart.setVisibility(View.VISIBLE);

                dataSet.setSliceSpace(0f);
                dataSet.setSelectionShift(5f);

                holder.pieChart.invalidate();
            } else {
                holder.pieChart.setVisibility(View.INVISIBLE);
            }

            holder.process_name.setText(process_name);
            int startIndex;
            // " of " appears only when getSize managed to compute a total. For "200 MB of 500.0
            // MB", everything from " of " to the end is drawn grey, leaving "200 MB" in the
            // default colour.
            if (process_cpu_memory.contains(" of ")) {
                SpannableString spannable = new SpannableString(process_cpu_memory);
                startIndex = process_cpu_memory.indexOf(" of ");
                spannable.setSpan(new ForegroundColorSpan(Color.GRAY), startIndex, spannable.length(), 0);
                holder.process_cpu_memory.setText(spannable);
            } else
                holder.process_cpu_memory.setText(process_cpu_memory);
        } catch (JSONException e) {
            Log.d("Exception", e.getMessage());
        }
    }

    /**
     * Binds one Services, Processes or Networks row. It fills the header, the optional sub-header,
     * the status icon and, for services, a start/stop button that opens a confirmation dialog,
     * then nests a "Resources Details" list built by getList. Any failure is logged and leaves the
     * row partly bound.
     */
    private void setServicesNetworksPluginsHolder(final ResourcesHolder holder, final int position) {
        String status;
        String service = cts.emptyString, serviceId = cts.emptyString, disconText;
        try {
            if (topProcesses != null) {

                // Services and Processes take their header from the name key and keep the sid for
                // the dialog; Networks uses nic_name and leaves service and serviceId at their
                // defaults.
                if (this.type.equals("Services") || this.type.equals("Processes")) {
                    service = topProcesses.getJSONObject(position).getString(cts.name);
                    serviceId = topProcesses.getJSONObject(position).optString("sid");
                    holder.header.setText(service);
                } else if (this.type.equals("Networks")) {
                    holder.header.setText(topProcesses.getJSONObject(position).getString("nic_name"));
                }

                // The sub-header is hidden when sname is missing or equals the empty-string
                // constant.
                disconText = topProcesses.getJSONObject(position).optString("sname");
                if (disconText.equals(cts.emptyString)) {
                    holder.sub_header.setVisibility(View.GONE);
                } else {
                    holder.sub_header.setVisibility(View.VISIBLE);
                    holder.sub_header.setText(disconText);
                }

                // Networks read their status from NW_STATUS; the other kinds use the shared status
                // key.
                if (this.type.equals("Networks")) {
                    status = topProcesses.getJSONObject(position).optString("NW_STATUS");
                } else {
                    status = topProcesses.getJSONObject(position).optString(cts.status);
                }

                // setStatus also sets the start/stop button background for statuses "1" and "0",
                // before visibility is decided below.
                setStatus(holder, status);

                // Only Services get an active start/stop button; for the other kinds it is hidden.
                if (!this.type.equals("Services")) {
                    holder.startStopButton.setVisibility(View.GONE);
                } else {
                    // The anonymous listener needs effectively final copies of the values captured
                    // from this bind.
                    final String finalStatus = status;
                    final String finalService = service;
                    final String finalServiceId = serviceId;
                    holder.startStopButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A status of "1" selects the stop_service text and any other status
                            // selects start_service. Both the status and the service id travel in
                            // the bundle for the dialog to use.
                            String alertMessage = finalStatus.equals("1") ? String.format(context.getString(R.string.stop_service), finalService) :
                                    String.format(context.getString(R.string.start_service), finalService);

                            LogoutDialog fragment = new LogoutDialog();
                            Bundle bundle = new Bundle();
                            bundle.putString(cts.title, context.getString(R.string.Please_Confirm));
                            bundle.putString(cts.message, alertMessage);
                            bundle.putString(cts.positivebutton, context.getString(R.string.ok));
                            bundle.putString("status", finalStatus);
                            bundle.putString("finalServiceId", finalServiceId);
                            fragment.setArguments(bundle);
                            // The context must be an AppCompatActivity, because the dialog is
                            // shown through its support fragment manager.
                            fragment.show(((AppCompatActivity) context).getSupportFragmentManager(), cts.alertDialog);
                        }
                    });
                }

                GridLayoutManager gridLayoutManager;
                ListActivityAdapter listAdapter;
                // These kinds lay out their nested details in two grid columns; the nested adapter
                // reads its key-value list from getList, which branches on this outer adapter's
                // type.
                if (this.type.equals("Services") || this.type.equals("Processes") || this.type.equals("Networks")) {
                    gridLayoutManager = new GridLayoutManager(this.context, 2);
                    holder.item_list.setLayoutManager(gridLayoutManager);
                    listAdapter = new ListActivityAdapter(this.context, getList(topProcesses.getJSONObject(position)), "Resources Details");
                }
                else {
                    gridLayoutManager = new GridLayoutManager(this.context, 1);
                    holder.item_list.setLayoutManager(gridLayoutManager);
                    listAdapter = new ListActivityAdapter(this.context, getList(topProcesses.getJSONObject(position)), "Resources Details");
                }
                holder.item_list.setAdapter(listAdapter);
            }
        } catch (Exception e) {
            Log.d("Exception", e.getMessage());
        }

    }

    /**
     * Binds one Checks or Plugins row from the checks object, using the key at this position.
     * Checks read the name and status keys; Plugins read display_name and state. Both hide the
     * button and sub-header and nest a one-column details list.
     */
    private void setChecksPluginsHolder(final ResourcesHolder holder, final int position) {
        try {
            if (this.type.equals("Checks") && checks != null) {
                // kesyArray[position] maps the row to a key in checks; an index beyond the key
                // count throws and is logged by the catch below.
                holder.header.setText(checks.getJSONObject(kesyArray[position]).getString(cts.name));
                holder.startStopButton.setVisibility(View.GONE);
                holder.sub_header.setVisibility(View.GONE);
                setStatus(holder, checks.getJSONObject(kesyArray[position]).optString(cts.status));
                GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 1);
                holder.item_list.setLayoutManager(gridLayoutManager);
                ListActivityAdapter listAdapter = new ListActivityAdapter(this.context, getList(checks.getJSONObject(kesyArray[position])), "Resources Details");
                holder.item_list.setAdapter(listAdapter);
            } else {
                if (checks != null) {
                    holder.header.setText(checks.getJSONObject(kesyArray[position]).getString(cts.display_name));
                    holder.startStopButton.setVisibility(View.GONE);
                    holder.sub_header.setVisibility(View.GONE);
                    setStatus(holder, checks.getJSONObject(kesyArray[position]).optString(cts.state));
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 1);
                    holder.item_list.setLayoutManager(gridLayoutManager);
                    ListActivityAdapter listAdapter = new ListActivityAdapter(this.context, getList(checks.getJSONObject(kesyArray[position])), "Resources Details");
                    holder.item_list.setAdapter(listAdapter);
                }
            }
        } catch (Exception e) {
            Log.d("Exception", e.getMessage());
        }
    }

    /**
     * Binds one location's status row, reusing the outage layout with its detail area and RCA icon
     * hidden.
     */
    private void setGlobalStatusHolderValues(RecyclerView.ViewHolder holder1, final int position) {
        GlobalStatusHolder holder = (GlobalStatusHolder) holder1;
        JSONObject jsonObject;
        int status;
        try {
            jsonObject = topProcesses.getJSONObject(position);
            holder.outageTime.setText(jsonObject.getString("location_name"));
            // A row without a status key is treated as 1 and gets the up icon.
            status = jsonObject.has("status") ? jsonObject.getInt("status") : 1;

            // Codes 0, 1, 7, 2, 3 and 5 each pick an icon; other codes leave the image unchanged.
            switch (status) {
                case 0:
                    holder.outageImage.setImageResource(R.drawable.ic_down_icon);
                    break;
                case 1:
                    holder.outageImage.setImageResource(R.drawable.ic_up_icon);
                    break;
                case 7:
                    holder.outageImage.setImageResource(R.drawable.ic_maintenance_icon);
                    break;
                case 2:
                    holder.outageImage.setImageResource(R.drawable.ic_trouble_icon);
                    break;
                case 3:
                    holder.outageImage.setImageResource(R.drawable.ic_critical_icon);
                    break;
                case 5:
                    holder.outageImage.setImageResource(R.drawable.ic_suspended_icon);
                    break;

            }

            holder.expandedView.setVisibility(View.GONE);
            holder.rcaReportIcon.setVisibility(View.GONE);
        } catch (Exception e) {
            Log.d("Exception", e.getMessage());
        }

    }

    /**
     * Binds one log entry: location, collection time and an availability icon.
     */
    private void setLogReportValue(RecyclerView.ViewHolder holder, final int position) {
        try {
            LogReportHolder logReportHolder;
            logReportHolder = (LogReportHolder) holder;
            // The position is stored as the row's tag so the shared logReportClickListener can
            // tell which entry was tapped.
            logReportHolder.logReport_ListItem.setTag(String.valueOf(position));
            JSONObject jsonObject = logReport.getJSONObject(position);
            String collection_time = jsonObject.optString("collection_time"), eventType;
            eventType = jsonObject.optString("availability");
            if (isLocationAvailable) {
                String locationId = jsonObject.optString("location_id");
                // Looks up a display name for the location id and shows the id itself when the
                // properties hold none.
                logReportHolder.location.setText(location_properties.getProperty(locationId, locationId));
            } else {
                // Without locations, the location view is removed and the time is centred to fill
                // the row.
                logReportHolder.location.setVisibility(View.GONE);
                logReportHolder.collectionTime.setGravity(Gravity.CENTER);
            }

            setAvaiabillityStatus(logReportHolder, eventType);
            logReportHolder.collectionTime.setText(ZGeneralUtils.convertLogReportTime(collection_time, true));
        } catch (Exception e) {
            Log.d("Exception", e.getMessage());
        }
    }

    /**
     * Maps an availability string from a log entry to an icon. Codes "0", "1", "2", "3", "5", "7",
     * "9" and "10" each select one drawable; any other value leaves the image unchanged.
     */
    private void setAvaiabillityStatus(LogReportHolder logReportHolder, String status) {
        switch (status) {
            case "0":
                logReportHolder.availability_status.setImageResource(R.drawable.ic_down_icon);
                break;
            case "1":
                logReportHolder.availability_status.setImageResource(R.drawable.ic_up_icon);
                break;
            case "2":
                logReportHolder.availability_status.setImageResource(R.drawable.ic_trouble_icon);
                break;
            case "3":
                logReportHolder.availability_status.setImageResource(R.drawable.ic_critical_icon);
                break;
            case "5":
                logReportHolder.availability_status.setImageResource(R.drawable.ic_suspended_icon);
                break;
            case "7":
                logReportHolder.availability_status.setImageResource(R.drawable.ic_maintenance_icon);
                break;
            case "9":
                logReportHolder.availability_status.setImageResource(R.drawable.ic_discovery_in_progress_icon);
                break;
            case "10":
                logReportHolder.availability_status.setImageResource(R.drawable.ic_configuration_error_icon);
                break;
        }
    }

    /**
     * Sets the status icon of a resources row from a string code. Only "1" and "0" also change the
     * start/stop button: "1" gives it the service_stop drawable and "0" the service_start
     * drawable, so a row with another status keeps the background it had.
     */
    private void setStatus(ResourcesHolder holder, String status) {
        switch (status) {
            case "3":
                holder.statusImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_critical_icon));
                break;
            case "2":
                holder.statusImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_trouble_icon));
                break;
            case "1":
                holder.statusImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_up_icon));
                holder.startStopButton.setBackgroundResource(R.drawable.service_stop);
                break;
            case "5":
                holder.statusImage.setImageResource(R.drawable.ic_suspended_icon);
                break;
            case "7":
                holder.statusImage.setImageResource(R.drawable.ic_maintenance_icon);
                break;
            case "9":
                holder.statusImage.setImageResource(R.drawable.ic_discovery_in_progress_icon);
                break;
            case "10":
                holder.statusImage.setImageResource(R.drawable.ic_configuration_error_icon);
                break;
            case "0":
                holder.statusImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_down_icon));
                holder.startStopButton.setBackgroundResource(R.drawable.service_start);
                break;
        }
    }

    /**
     * Builds the key-value rows for a nested details list from one JSON item, choosing the fields
     * by this adapter's type. addData drops every entry whose value is null or empty, so the
     * nested list shows only fields that are present. Unknown types return an empty list.
     */
    private List<KeyValuePOJO> getList(JSONObject statusValues) {
        List<KeyValuePOJO> servicesList;
        servicesList = new ArrayList<>();
        KeyValuePOJO pojo = new KeyValuePOJO();
        if (this.type.equals("Services") || this.type.equals("Processes")) {
            // Processes get an extra User row first; Services start directly with CPU.
            if (this.type.equals("Processes")) {
                pojo.setKey("User");
                pojo.setValue(statusValues.optString("user"));
                addData(pojo, servicesList);
            }

            pojo = new KeyValuePOJO();
            pojo.setKey(context.getString(R.string.cpu));
            pojo.setValue(statusValues.optString("pcpu"));
            addData(pojo, servicesList);

            pojo = new KeyValuePOJO();
            pojo.setKey(context.getString(R.string.memory));
            pojo.setValue(statusValues.optString("pmem"));
            addData(pojo, servicesList);

            pojo = new KeyValuePOJO();
            pojo.setKey(context.getString(R.string.instances));
            pojo.setValue(statusValues.optString("pinstance"));
            addData(pojo, servicesList);

            pojo = new KeyValuePOJO();
            pojo.setKey(context.getString(R.string.thread_count));
            pojo.setValue(statusValues.optString("pthread"));
            addData(pojo, servicesList);

            pojo = new KeyValuePOJO();
            pojo.setKey(context.getString(R.string.handle_count));
            pojo.setValue(statusValues.optString("phandle"));
            addData(pojo, servicesList);

        } else if (this.type.equals("Networks")) {
            int speed;
            pojo.setKey("Speed (Mbps)");
            // Speed is parsed as an int and divided with integer division by 1,000,000.
            // "1000000000" becomes "1000" and "1500000" becomes "1". A missing speed gives "", and
            // parseInt then throws, as it also does for values above 2147483647; the caller
            // catches this and the nested list is not set.
            speed = Integer.parseInt(statusValues.optString("speed"));
            pojo.setValue(String.valueOf(speed / 1000000));
            addData(pojo, servicesList);

            pojo = new KeyValuePOJO();
            pojo.setKey("Data Sent (KBps)");
            pojo.setValue(statusValues.optString("bytes_sent"));
            addData(pojo, servicesList);

            pojo = new KeyValuePOJO();
            pojo.setKey("Data Received (KBps)");
            pojo.setValue(statusValues.optString("bytes_recieved"));
            addData(pojo, servicesList);

            pojo = new KeyValuePOJO();
            pojo.setKey("Bandwidth");
            pojo.setValue(statusValues.optString("bandwith"));
            addData(pojo, servicesList);

            pojo = new KeyValuePOJO();
            pojo.setKey("Packets Sent");
            pojo.setValue(statusValues.optString("packets_sent"));
            addData(pojo, servicesList);

            pojo = new KeyValuePOJO();
            pojo.setKey("Packets Received");
            pojo.setValue(statusValues.optString("packets_recieved"));
            addData(pojo, servicesList);

            pojo = new KeyValuePOJO();
            pojo.setKey("Error Packets");
            pojo.setValue(statusValues.optString("error_packets"));
            addData(pojo, servicesList);

        } else if (this.type.equals("Checks")) {
            pojo.setKey("Check Type");
            pojo.setValue(statusValues.optString("type"));
            addData(pojo, servicesList);

            pojo = new KeyValuePOJO();
            pojo.setKey("Resource Monitored");
            pojo.setValue(statusValues.optString("resource"));
            addData(pojo, servicesList);

        } else if (this.type.equals("Plugins")) {
            pojo.setKey("Version");
            pojo.setValue(statusValues.optString("version"));
            addData(pojo, servicesList);

            pojo = new KeyValuePOJO();
            pojo.setKey("Template Name");
            pojo.setValue(statusValues.optString("plugin_name"));
            addData(pojo, servicesList);

            pojo = new KeyValuePOJO();
            pojo.setKey("Attributes");
            JSONObject jsonObject;
            // The attribute count is the number of keys in the attributes object; when that object
            // is missing, length() throws and the calling binder logs it.
            jsonObject = statusValues.optJSONObject("attributes");
            pojo.setValue(String.valueOf(jsonObject.length()));
            addData(pojo, servicesList);

            pojo = new KeyValuePOJO();
            pojo.setKey("Performance Attribute");
            // Value and attribute are joined with no separator. "12" and "%" give "12%".
            pojo.setValue(statusValues.optString("perf_value") + statusValues.optString("perf_attribute"));
            addData(pojo, servicesList);

            pojo = new KeyValuePOJO();
            pojo.setKey("Last Polled Time");
            // Last poll time is formatted before display, like the other timestamps in this
            // adapter.
            pojo.setValue(ZGeneralUtils.INSTANCE.formattedDateFromString(statusValues.optString("lastPoll")));
            addData(pojo, servicesList);

        }
        return servicesList;
    }

    /**
     * Adds the entry only when its value is non-null and differs from the empty-string constant;
     * an entry that is skipped here is never added.
     */
    private void addData(KeyValuePOJO pojo, List<KeyValuePOJO> servicesList) {
        if (pojo.getValue() != null && !pojo.getValue().equals(cts.emptyString))
            servicesList.add(pojo);
    }

    /**
     * Binds one location's availability and response-time row. When a response_time_split object
     * is present, its five phase times size five bars and fill five value labels. Summary rows are
     * then rebuilt in the collapsible area, and the header toggles between that area and the
     * single response time.
     */
    private void setAvailabilityAndResponseHolder(RecyclerView.ViewHolder holder1, int position) {
        try {
            AvailabilityHolder holder = (AvailabilityHolder) holder1;
            JSONObject jsonObject = topProcesses.getJSONObject(position);
            holder.locationName.setText(jsonObject.optString(cts.nameNew));
            JSONObject responseObject = jsonObject.optJSONObject(cts.response_time_split);
            String dnsValue, connectionValue, sslValue, firstByteValue, downloadValue;

            // The bars' existing LinearLayout params are edited in place and set back, so only
            // their weight changes.
            LinearLayout.LayoutParams dnsParams = (LinearLayout.LayoutParams) holder.dnsActual.getLayoutParams();
            LinearLayout.LayoutParams connectionParams = (LinearLayout.LayoutParams) holder.connectionActual.getLayoutParams();
            LinearLayout.LayoutParams sslParams = (LinearLayout.LayoutParams) holder.sslActual.getLayoutParams();
            LinearLayout.LayoutParams firstByteParams = (LinearLayout.LayoutParams) holder.firstByteActual.getLayoutParams();
            LinearLayout.LayoutParams downloadParams = (LinearLayout.LayoutParams) holder.downloadActual.getLayoutParams();

            if (responseObject != null) {
                // A phase missing from the split object counts as "0", which gives its bar zero
                // weight.
                dnsValue = responseObject.has("dns_time") ? responseObject.optString("dns_time") : "0";
                connectionValue = responseObject.has("connection_time") ? responseObject.optString("connection_time") : "0";
                sslValue = responseObject.has("ssl_handshake_time") ? responseObject.optString("ssl_handshake_time") : "0";
                firstByteValue = responseObject.has("firstbyte_time") ? responseObject.optString("firstbyte_time") : "0";
                downloadValue = responseObject.has("download_time") ? responseObject.optString("download_time") : "0";

                // Each weight is the raw phase time. With dns 20 and download 100, the download
                // bar gets five times the share of dns within the space the layout divides by
                // weight. A non-numeric time throws NumberFormatException, which the outer catch
                // logs.
                dnsParams.weight = Float.parseFloat(dnsValue);
                holder.dnsActual.setLayoutParams(dnsParams);

                connectionParams.weight = Float.parseFloat(connectionValue);
                holder.connectionActual.setLayoutParams(connectionParams);

                sslParams.weight = Float.parseFloat(sslValue);
                holder.sslActual.setLayoutParams(sslParams);

                firstByteParams.weight = Float.parseFloat(firstByteValue);
                holder.firstByteActual.setLayoutParams(firstByteParams);

                downloadParams.weight = Float.parseFloat(downloadValue);
                holder.downloadActual.setLayoutParams(downloadParams);

                // The collapsed response-time text is set only when the value is non-blank;
                // otherwise the view keeps its previous text.
                if (!responseObject.optString("responsetime").trim().equals("")) {
                    holder.responseTime.setText(String.format(context.getString(R.string.milliseconds), responseObject.optString("responsetime")));
                }

                holder.dnsValue.setText(dnsValue);
                holder.connectionValue.setText(connectionValue);
                holder.sslValue.setText(sslValue);
                holder.firstByteValue.setText(firstByteValue);
                holder.downloadValue.setText(downloadValue);
                // Rows added by dataList from an earlier bind are removed first, so rebinding a
                // recycled holder does not stack duplicate rows.
                holder.expandView.removeAllViews();
                // The bar area is made visible only when at least one of the five phase strings
                // differs from "0".
                if (!(dnsValue.equals("0") && connectionValue.equals("0") && sslValue.equals("0") && firstByteValue.equals("0") && downloadValue.equals("0")))
                    holder.availVerticalBar.setVisibility(View.VISIBLE);
            } else {
                // Without a split object, the response time is read from the item itself and no
                // bars are sized.
                holder.expandView.removeAllViews();
                if (!jsonObject.optString("responsetime").trim().equals("")) {
                    holder.responseTime.setText(String.format(context.getString(R.string.milliseconds), jsonObject.optString("responsetime")));
                }
            }


            // Appends five label/value rows in fixed order: availability percentage, down
            // duration, down count, last downtime and response time.
            dataList(holder, context.getString(R.string.availablity_percentage), jsonObject.optString("availability_percentage"));
            dataList(holder, context.getString(R.string.down_duration), jsonObject.optString("downtime_duration"));
            dataList(holder, context.getString(R.string.downtimes), jsonObject.optString("down_count"));
            // last_down is formatted when present and shown as "-" otherwise.
            if (jsonObject.has("last_down"))
                dataList(holder, context.getString(R.string.last_downtime), ZGeneralUtils.INSTANCE.formattedDateFromString(jsonObject.optString("last_down")));
            else
                dataList(holder, context.getString(R.string.last_downtime), "-");

            // Response time comes first from the split object, then from the item, and is shown as
            // the hyphen string when neither has it.
            if (responseObject != null)
                dataList(holder, context.getString(R.string.response_time), responseObject.optString("responsetime"));
            else if (jsonObject.has("responsetime"))
                dataList(holder, context.getString(R.string.response_time), jsonObject.optString("responsetime"));
            else
                dataList(holder, context.getString(R.string.response_time), context.getString(R.string.hyphen));

            // Expanding shows the detail rows and hides the one-line response time; collapsing
            // does the reverse and flips the arrow back.
            holder.header.setOnClickListener(view -> {
                mFade = new Fade(Fade.IN);
                TransitionManager.beginDelayedTransition(holder.expandView, mFade);

                if (holder.expandView.getVisibility() == View.GONE) {
                    holder.rca_expand_icon.setImageResource(R.drawable.ic_arrow_drop_down_flip);
                    holder.responseTime.setVisibility(View.GONE);
                    holder.expandView.setVisibility(View.VISIBLE);
                } else {
                    holder.rca_expand_icon.setImageResource(R.drawable.ic_arrow_drop_down);
                    holder.responseTime.setVisibility(View.VISIBLE);
                    holder.expandView.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            Log.d("Exception", e.getMessage());
        }

    }

    /**
     * Inflates one label/value row and appends it to the holder's expand area. It is inflated with
     * no parent, so the XML root's layout params are not applied, and setPadding adds 20 pixels
     * above and below.
     */
    private void dataList(AvailabilityHolder holder1, String label, String value) {
        View view = LayoutInflater.from(context).inflate(R.layout.header_data_list_1, null, false);
        view.setPadding(0, 20, 0, 20);
        AppCompatTextView label_key = view.findViewById(R.id.label);
        label_key.setText(label);
        AppCompatTextView label_value = view.findViewById(R.id.label_value);
        label_value.setText(value);
        holder1.expandView.addView(view);
    }

    /**
     * inventoryPOJO and outages are checked first, so any adapter built from a list counts that
     * list. Other types count their JSON source: four chart types return 1, and a type not listed
     * returns 0 rows.
     */
    @Override
    public int getItemCount() {
        if (inventoryPOJO!=null)
            return inventoryPOJO.size();
        else if (outages!=null)
            return outages.size();
        else if (this.type.equals("Top Processes"))
            return topProcesses.length();
        else if (this.type.equals("Disk Partition"))
            return topProcesses.length();
        else if (this.type.equals("Services") || this.type.equals("Processes") || this.type.equals("Networks"))
            return topProcesses.length();
        else if (this.type.equals("Checks"))
            return checks.length();
        else if (this.type.equals("Resources Details"))
            return inventoryPOJO.size();
        else if (this.type.equals("Plugins"))
            return checks.length();
        else if (this.type.equals("CPU Utilization") || this.type.equals("Memory Utilization") ||
                this.type.equals("Load Average") || this.type.equals("Processor Queue"))
            return 1;
        else if (this.type.equals("GlobalStatus")) {
            return topProcesses.length();
        } else if (type.equals("Log Report")) {
            return logReport.length();
        } else if (type.equals("Availability And Response Time")) {
            return topProcesses.length();
        } else
            return 0;
    }

    /**
     * Replaces the rows and the selected CPU/memory button for top processes. It does not notify
     * the adapter, so the caller must trigger a refresh for rows to rebind.
     */
    public void setJSONArray(JSONArray files, int buttonId) {
        this.topProcesses = files;
        this.buttonId = buttonId;
    }

    /**
     * Read when each log row is bound, so it affects only rows bound after the call.
     */
    public void isLocationAvailable(boolean isLocationAvailable) {
        this.isLocationAvailable = isLocationAvailable;

    }

    /**
     * Label/value row shared by Inventory and Resources Details; header_data_list is touched only
     * by the Inventory binder.
     */
    private class InventoryHolder extends RecyclerView.ViewHolder {
        View line;
        private AppCompatTextView title, conclusion;
        LinearLayout header_data_list;

        private InventoryHolder(View view) {
            super(view);
            line = view.findViewById(R.id.lineView);
            title = view.findViewById(R.id.label);
            conclusion = view.findViewById(R.id.label_value);
            header_data_list = view.findViewById(R.id.header_data_list);
        }
    }

    /**
     * Views of an outage row: the header always shown, and the expandable area holding from/to
     * times and reason.
     */
    private class OutagesHolder extends RecyclerView.ViewHolder {
        private AppCompatTextView outageTime, downtimeFrom, downtimeTo, reason;
        ImageView rcaReportIcon, outageStatusImage, rca_expand_icon;
        LinearLayout header;
        LinearLayout expandedView;

        private OutagesHolder(View itemView) {
            super(itemView);
            rca_expand_icon = itemView.findViewById(R.id.rca_expand_icon);
            header = itemView.findViewById(R.id.header);
            expandedView = itemView.findViewById(R.id.expandedView);
            rcaReportIcon = itemView.findViewById(R.id.rca_report_icon);
            outageStatusImage = itemView.findViewById(R.id.outage_image);
            outageTime = itemView.findViewById(R.id.outage_time);
            downtimeFrom = itemView.findViewById(R.id.downtime_from);
            downtimeTo = itemView.findViewById(R.id.downtime_to);
            reason = itemView.findViewById(R.id.reason);
        }
    }

    /**
     * Views of a resource row, including item_list, a nested RecyclerView that receives a
     * "Resources Details" adapter on every bind.
     */
    private class ResourcesHolder extends RecyclerView.ViewHolder {
        private AppCompatTextView header, sub_header;
        ImageView statusImage, startStopButton;
        RecyclerView item_list;
        private ResourcesHolder(View itemView) {
            super(itemView);
            statusImage = itemView.findViewById(R.id.statusImage);
            header = itemView.findViewById(R.id.header);
            sub_header = itemView.findViewById(R.id.sub_header);
            startStopButton = itemView.findViewById(R.id.startStopButton);
            item_list = itemView.findViewById(R.id.item_list);
        }
    }

    /**
     * Disk partition row with its ring chart of used against free space.
     */
    private class DiskPartitionHolder extends RecyclerView.ViewHolder {
        private AppCompatTextView process_name, process_cpu_memory;
        private PieChart pieChart;

        private DiskPartitionHolder(View view) {
            super(view);
            process_name = view.findViewById(R.id.process_name);
            process_cpu_memory = view.findViewById(R.id.process_cpu_memory);
            pieChart = view.findViewById(R.id.percentChart);
        }
    }

    /**
     * Reads the status icon, name text, expandable area and RCA icon from the outage layout; the
     * binder hides the last two.
     */
    private class GlobalStatusHolder extends RecyclerView.ViewHolder {

        ImageView rcaReportIcon, outageImage;
        LinearLayout expandedView;
        private AppCompatTextView outageTime;

        private GlobalStatusHolder(View itemView) {
            super(itemView);
            outageImage = itemView.findViewById(R.id.outage_image);
            outageTime = itemView.findViewById(R.id.outage_time);
            expandedView = itemView.findViewById(R.id.expandedView);
            rcaReportIcon = itemView.findViewById(R.id.rca_report_icon);
        }
    }

    /**
     * Log report row; the listener is attached here when the holder is created, so it must already
     * be set when the adapter is constructed.
     */
    private class LogReportHolder extends RecyclerView.ViewHolder {
        private AppCompatTextView collectionTime, location;
        ImageView availability_status;
        LinearLayout logReport_ListItem;

        private LogReportHolder(View itemView) {
            super(itemView);
            availability_status = itemView.findViewById(R.id.availability);
            collectionTime = itemView.findViewById(R.id.collection_time);
            location = itemView.findViewById(R.id.location);
            logReport_ListItem = itemView.findViewById(R.id.logreport_list_item);
            itemView.setOnClickListener(logReportClickListener);
        }
    }

    /**
     * Single-row holder wrapping the line chart drawn by setChartsHolder.
     */
    private class ChartHolder extends RecyclerView.ViewHolder {
        private LineChart chart;

        private ChartHolder(View view) {
            super(view);
            chart = view.findViewById(R.id.chart);
        }
    }

    /**
     * Availability row: the location name, the collapsed response time, the five phase bars with
     * their values, and the expand area filled by dataList.
     */
    private class AvailabilityHolder extends RecyclerView.ViewHolder {

        private AppCompatTextView locationName, responseTime, dnsValue, connectionValue, sslValue,
                firstByteValue, downloadValue;
        private LinearLayout expandView, header, availVerticalBar, dnsActual, connectionActual, sslActual, firstByteActual, downloadActual;
        private ImageView rca_expand_icon;

        private AvailabilityHolder(View view) {
            super(view);
            locationName = view.findViewById(R.id.locationName);
            responseTime = view.findViewById(R.id.responseTimeTV);
            rca_expand_icon = view.findViewById(R.id.rca_expand_icon);
            dnsValue = view.findViewById(R.id.dnsValue);
            connectionValue = view.findViewById(R.id.connectionValue);
            availVerticalBar = view.findViewById(R.id.availVerticalBar);
            sslValue = view.findViewById(R.id.sslValue);
            firstByteValue = view.findViewById(R.id.firstByteValue);
            downloadValue = view.findViewById(R.id.downloadValue);
            dnsActual = view.findViewById(R.id.dnsActual);
            connectionActual = view.findViewById(R.id.connectionActual);
            sslActual = view.findViewById(R.id.sslActual);
            firstByteActual = view.findViewById(R.id.firstByteActual);
            downloadActual = view.findViewById(R.id.downloadActual);

            // expandView is emptied and refilled on every bind and toggled by the header click.
            expandView = view.findViewById(R.id.expandView);
            header = view.findViewById(R.id.header);
        }
    }

    /**
     * Top-process row whose contractedView acts as the clickable header over the collapsible path
     * and arguments area.
     */
    private class TopProcesses extends RecyclerView.ViewHolder {
        private AppCompatTextView title, conclusion, arg_value, path_value;
        View line;
        LinearLayout header, expandedView;

        private TopProcesses(View view) {
            super(view);
            line = view.findViewById(R.id.lineView);
            title = view.findViewById(R.id.label);
            conclusion = view.findViewById(R.id.label_value);
            arg_value = view.findViewById(R.id.arg_value);
            path_value = view.findViewById(R.id.path_value);
            header = view.findViewById(R.id.contractedView);
            expandedView = view.findViewById(R.id.expandedView);
        }
    }

}
