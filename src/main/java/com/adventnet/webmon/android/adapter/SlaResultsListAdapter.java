/*
 * Renders a list of SLA results as a RecyclerView with sticky date headers, where each data row
 * draws horizontal bars whose pixel widths are scaled from the adapter's width. The constructor
 * stores the row list, the legend stats and the screen metrics, then builds shared layout params
 * once. onBindViewHolder routes each row either to a header label or to a bar builder chosen by
 * the type string. Composite rows draw an achieved bar plus a remainder bar, while "Responsive
 * Sla" rows stack one bar per positive stats entry. Only the last row also builds the colour
 * legend from statsPercentage.
 */
package com.adventnet.webmon.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TableRow;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.adventnet.webmon.android.AppDelegate;
import com.adventnet.webmon.android.Interfaces.ClickListener;
import com.adventnet.webmon.android.R;
import com.adventnet.webmon.android.util.Constants;
import com.adventnet.webmon.android.util.Site24X7Utility;
import com.adventnet.webmon.android.util.ZGeneralUtils;
import com.brandongogetap.stickyheaders.exposed.StickyHeaderHandler;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SlaResultsListAdapter extends RecyclerView.Adapter<SlaResultsListAdapter.ViewHolder> implements StickyHeaderHandler
{
    Context context;
    private String type;
    private ArrayList<JSONObject> displayList;
    /**
     * Available width in pixels; it sets the bar height in setLayoutParams and, through integer
     * division, every bar width.
     */
    public int width;
    /**
     * Only its intrinsic height is read, to size the remainder bar in addEmptyView.
     */
    private Drawable barHeight;
    /**
     * Legend source: each entry supplies "name" and "color", plus "achvd" for the responsive type.
     */
    private JSONArray statsPercentage;
    /**
     * Shared by every legend text view and mutated by each legend builder's setMargins call, so a
     * margin change applies to all views holding this instance.
     */
    private LinearLayout.LayoutParams layoutParams;
    private LinearLayout.LayoutParams layoutParams_color;
    private DisplayMetrics displayMetrics;
    private LinearLayout.LayoutParams layoutParams_color_bg;
    private LinearLayout.LayoutParams layoutParams1;
    /**
     * Prefixed to the time label of the row at position 1 only.
     */
    private String period;
    /**
     * Two fixed decimals with at least one integer digit, so 99.5 formats as "99.50" and 0.3 as
     * "0.30".
     */
    private DecimalFormat pFormat = new DecimalFormat("##0.00");
    Site24X7Utility siteUtil=Site24X7Utility.INSTANCE;
    Constants cts= Constants.INSTANCE;
    private ClickListener clicklistener = null;
    private int lastPosition = -1;

    /**
     * setLayoutParams runs here because it reads width and displayMetrics, which must already be
     * assigned.
     */
    SlaResultsListAdapter(Context c, ArrayList<JSONObject> displayList, String type, int width, Drawable barHeight, JSONArray statsPercentage, DisplayMetrics displayMetrics, String period)
    {
        this.context= c;
        this.type = type;
        this.displayList = displayList;
        this.width = width;
        this.barHeight = barHeight;
        this.statsPercentage = statsPercentage;
        this.displayMetrics = displayMetrics;
        setLayoutParams();
        this.period = period;
    }

    public void setClickListener(ClickListener listener)
    {
        this.clicklistener = listener;
    }

    private Context getContext(){
        return context;
    }

    private static final int DATA_ROW = 0;
    private static final int HEADER = 1;
    @Override
    public int getItemViewType(int position) {
        // Position 0 is always a header even if its JSON lacks the head key; any later row is a
        // header only when it carries that key.
        return (position ==0 || displayList.get(position).has(cts.head))? HEADER : DATA_ROW;
    }

    /**
     * Bar height is width/17, or width/28 when findDevice() returns true; with width 1120 that
     * gives 65 or 40 px. The 10x10 dp colour swatch and the 15 dp left margin are used by the
     * legend builders.
     */
    private void setLayoutParams(){
        int barheight  = width/17;
        layoutParams_color = new LinearLayout.LayoutParams(ZGeneralUtils.INSTANCE.convertToDp(10,displayMetrics), ZGeneralUtils.INSTANCE.convertToDp(10,displayMetrics));
        layoutParams_color.setMargins(0, ZGeneralUtils.INSTANCE.convertToDp(8,displayMetrics),  15, 3);
        if(AppDelegate.Companion.getInstance().findDevice())
            barheight = width/28;
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,barheight);
        layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams1.setMargins(ZGeneralUtils.INSTANCE.convertToDp(15,displayMetrics), 0, 0, 0);
        layoutParams_color_bg = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);

    }

    /**
     * Both view types inflate the same layout and differ only in which child is visible: the
     * header frame or the data list.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_sla_bar_graph,parent,false);
        ViewHolder vh;

        if(viewType == DATA_ROW){
            vh = new MyViewHolder(v);
            vh.header.setVisibility(View.GONE);
            vh.dataList.setVisibility(View.VISIBLE);
        }else {
            vh = new MyViewHolder(v);
            vh.header.setVisibility(View.VISIBLE);
            vh.dataList.setVisibility(View.GONE);
        }
        return vh;
    }

    /**
     * Concrete holder created in onCreateViewHolder; it adds nothing to ViewHolder.
     */
    private final class MyViewHolder extends ViewHolder
    {
        MyViewHolder(View itemView)
        {
            super(itemView);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        FrameLayout header;
        LinearLayout dataList;
        AppCompatTextView timeResult;
        AppCompatTextView dateView;
        AppCompatTextView resultPercentage;
        LinearLayout slaBarTable;
        TableRow tableRow;
        LinearLayout legendView;
        LinearLayout legendLayout;
        LinearLayout tabLegend;
        View dummy;
        View xAxisView;

        ViewHolder(View listItemView)
        {
            super(listItemView);
            header = listItemView.findViewById(R.id.header);
            legendView = listItemView.findViewById(R.id.legend_view);
            legendLayout = listItemView.findViewById(R.id.legend_layout);
            tabLegend = listItemView.findViewById(R.id.tab_legend);
            dataList = listItemView.findViewById(R.id.data_list);
            timeResult = listItemView.findViewById(R.id.time);
            dateView = listItemView.findViewById(R.id.date_separator1);
            resultPercentage = listItemView.findViewById(R.id.report_percentage_sla);
            slaBarTable = listItemView.findViewById(R.id.sla_results_graph);
            xAxisView = listItemView.findViewById(R.id.last_view);
            tableRow = listItemView.findViewById(R.id.sla_bar_row);
            dummy = listItemView.findViewById(R.id.dummy_land);

            // The listener field is read at click time, so setClickListener still takes effect for
            // holders created earlier. getAdapterPosition returns NO_POSITION (-1) when the holder
            // is not bound to a current item.
            listItemView.setOnClickListener(v -> {
                if (clicklistener != null)
                {
                    clicklistener.itemClicked(v, getAdapterPosition());
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position)
    {
        // Recycled holders still hold the bars from their previous row, so the row is cleared
        // before new bars are added.
        viewHolder.tableRow.removeAllViews();
        try {
            JSONObject rowData = displayList.get(position);
            if (rowData.has(cts.head)) {
                viewHolder.dateView.setText(getHeaderTitle(rowData.getString(cts.head)));
            } else {
                // headerId of the current row is compared with the next row's; past the last item
                // the next value falls back to 0.
                int current = displayList.get(position).getInt("headerId");
                setSlaResultsList(viewHolder,rowData);
                String time = rowData.getString("recordTime");
                if(position==1){
                    viewHolder.timeResult.setText(period+" "+setTitle(time));
                }else {
                    viewHolder.timeResult.setText(setTitle(time));
                }
                int next = (position + 1 < getItemCount()) ? displayList.get(position + 1).getInt("headerId") : 0;
                if (next == 2 && current == 1) {
                    viewHolder.xAxisView.setVisibility(View.GONE);
                }
                else {
                    viewHolder.xAxisView.setVisibility(View.GONE);
                }
                // Only the final item builds and shows the legend; every other row hides it.
                if(position==(getItemCount())-1){
                    viewHolder.xAxisView.setVisibility(View.VISIBLE);
                        setResponseValue(viewHolder);
                    viewHolder.xAxisView.setVisibility(View.VISIBLE);
                    viewHolder.legendLayout.setVisibility(View.VISIBLE);
                }else {
                    viewHolder.legendLayout.setVisibility(View.GONE);
                }
            }
        }catch (JSONException e){
            Log.d(cts.Exception,e.getMessage());
        }
    }

    @Override
    public int getItemCount() {
        return displayList.size();
    }

    /**
     * Splits on single whitespace characters and picks a part by token count: four tokens give the
     * first two ("A B C D" gives "A B"), three give the third, and two give the first when there
     * is no comma or the second when there is. Any other case, including any two-token string
     * containing "Week", yields "".
     */
    private String getHeaderTitle(String head) {
        String title = "";
        String[] parts = head.split("\\s");
        if(parts.length==4){
            title = parts[0]+" "+parts[1];
        }else if(parts.length==3){
            title = parts[2];
        }else if(parts.length==2){
            if(!head.contains("Week") && !head.contains(",")){
                title = parts[0];
            }
            else if(!head.contains("Week") && head.contains(",")){
                title = parts[1];
            }
        }
        return title;
    }

    /**
     * Picks the row's time label by token count: four tokens give the fourth, three give the first
     * plus the second cut at its comma ("x y, z" gives "x y"), and one token is kept whole. Two
     * tokens give the second, unless a comma without "Week" keeps the first cut at its comma.
     * Finally anything from the first colon on is dropped, so "10:30" becomes "10".
     */
    private String setTitle(String head) {
        String title = "";
        String[] parts = head.split("\\s");

        if (parts.length == 4) {
            title = parts[3];
        }else if(parts.length==3){
            String part = parts[1];
            String[] parts1 = part.split(",");
            title = parts[0]+" "+parts1[0];

        }else if(parts.length==2){
            if(!head.contains("Week") && !head.contains(",")){
                title = parts[1];
            }
            if(!head.contains("Week") && head.contains(",")){
                String[] parts1 = parts[0].split(",");
                title = parts1[0];
            }
            if(head.contains("Week")){
                title = parts[1];
            }
        }else if(parts.length==1){
            title = parts[0];
        }
        if(title.contains(":")){
            title = title.split(":")[0];
        }
        return title;
    }

    /**
     * Any type other than exactly "Responsive Sla" is drawn as a composite bar.
     */
    private void setSlaResultsList(ViewHolder viewHolder, JSONObject resultsMonitor) {

        if (!type.equals("Responsive Sla")) {
            setCompositeResults(resultsMonitor,viewHolder);
        } else {
            setResponseResults(resultsMonitor,viewHolder);
        }
    }

    private void setCompositeResults(JSONObject resultsMonitor, ViewHolder viewHolder)
    {
        try
        {
            // "achvd" is read as a string and parsed, so a non-numeric value throws and is caught
            // below, leaving the row without a percentage.
            Double percent = Double.valueOf(resultsMonitor.getString("achvd"));

            String color = resultsMonitor.getString("color");
            viewHolder.tableRow.addView(addResponseBar(percent,color,viewHolder));

            // The grey remainder fills the gap up to 100; at exactly 100 or above no remainder is
            // added.
            if(percent<100)
            {
                viewHolder.tableRow.addView(addEmptyView(percent));
            }
            viewHolder.resultPercentage.setText(ZGeneralUtils.parseResponse(pFormat.format(Math.abs(percent))+" %"));
        }catch (Exception e){
            Log.d(cts.Exception,e.getMessage());
        }
    }

    private void setResponseResults(JSONObject resultsMonitor,ViewHolder viewHolder)
    {
        try
        {
            // mxPercent only sets the label; the bars come from the stats entries below.
            Double percent = Double.parseDouble(resultsMonitor.getString("mxPercent").toString());
            viewHolder.resultPercentage.setText(ZGeneralUtils.parseResponse(pFormat.format(Math.abs(percent))+" %"));
            JSONArray stats = (JSONArray) resultsMonitor.get("stats");

            for (int j = 0; j < stats.length(); j++)
            {
                JSONObject key = (JSONObject) stats.get(j);
                Double response = Double.valueOf(key.get("response").toString());
                // Entries with zero or negative response add no bar, so the stacked bars cover
                // only positive segments.
                if(response>0) {
                    String color = (String) key.get("rspColor");
                    viewHolder.tableRow.addView(addResponseBar(response,color, viewHolder));
                }
            }
        }catch (Exception e){
            Log.d(cts.Exception,e.getMessage());
        }
    }

    /**
     * Width is (width / divisor) * percent, where the division is integer division. The divisor is
     * 280 when the layout has the dummy view and the type is not responsive, otherwise 180. With
     * width 1080 and divisor 180 the factor is 6, so 50 % gives 300 px. Values between 0 and 1 get
     * 0.5 added so they stay visible: 0.2 gives 0.7 * 6, truncated to 4 px. Non-positive values
     * draw a full 100-unit grey bar instead.
     */
    private AppCompatTextView addResponseBar(Double percent, String color, ViewHolder viewHolder)
    {
        double quotient;
        AppCompatTextView view = new AppCompatTextView(getContext(), null);
        view.setGravity(Gravity.CENTER);
        int divisor = (viewHolder.dummy!=null && !type.equals("Responsive Sla"))?280:180;

        if (percent > 0)
        {
            quotient = 0;
            if (percent < 1)
            {
                quotient = (width / divisor) * (percent + 0.5);
            }
            else
            {
                quotient = (width / divisor) * percent;
            }
            // Color.parseColor throws IllegalArgumentException on an unparseable colour; the
            // caller's catch logs it and skips the rest of the row.
            view.setBackgroundColor(Color.parseColor(color));
            view.setWidth(Math.abs((int) (quotient)));
        }
        else
        {
            if (percent < 1)
            {
                quotient = (width / divisor)*100;
                view.setBackgroundColor(Color.parseColor("#f2f2f2"));
                view.setWidth(Math.abs((int) (quotient)));
            }
        }
        view.setHeight(ZGeneralUtils.INSTANCE.convertToDp(10,displayMetrics));
        return view ;
    }

    /**
     * Draws the unachieved share, 100 - percent, with a fixed divisor of 200. With width 1000 the
     * factor is 5, so 80 % achieved leaves 20 and gives 100 px. A remainder below 1 gets 0.5
     * added, so 0.3 becomes 4 px. The view has no background of its own.
     */
    private AppCompatTextView addEmptyView(Double percent)
    {
        double quotient;
        int divisor=200;
        quotient = 0;
        percent = 100 - percent ;
        AppCompatTextView view = new AppCompatTextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setHeight(barHeight.getIntrinsicHeight());
        if (percent > 0)
        {
            quotient = 0;
            if (percent < 1)
            {
                quotient = (width / divisor) * (percent + 0.5);
            }
            else
            {
                quotient = (width / divisor) * percent;
            }
            view.setWidth(Math.abs((int) (quotient)));

        }
        return view;
    }

    /**
     * When the inflated layout has legendView, legend entries are stacked there; otherwise the
     * two-column tabLegend table is built instead.
     */
    private void setResponseValue(ViewHolder viewHolder) throws JSONException {
        JSONObject stats_color;
        String color,percent;
        int  count = statsPercentage.length();
        String name, rclr;
        if (viewHolder.legendView != null)
        {
            viewHolder.legendView.removeAllViews();
            Hashtable<String, String> hm = new Hashtable<String, String>();
            int i = 0;
            while (i < count)
            {
                stats_color = (JSONObject) statsPercentage.get(i);
                // The responsive type lists every stats entry with its achieved percent. Other
                // types collapse entries by name and show no percent.
                if (type.equals("Responsive Sla"))
                {
                    name = stats_color.getString("name").toString();
                    color = stats_color.getString("color");
                    percent = stats_color.getString("achvd").toString();
                    viewHolder.legendView.addView(setPhoneLegend(name, color, percent));
                } else
                {
                    checkForDuplicateLegend(stats_color, hm);
                }
                i = i + 1;
            }
            if (hm.size() > 0)
            {
                // Hashtable key enumeration order is not insertion order, so deduplicated legend
                // entries may appear in a different order from statsPercentage.
                Enumeration<String> em = hm.keys();
                while (em.hasMoreElements())
                {
                    name = em.nextElement();
                    rclr = hm.get(name);
                    viewHolder.legendView.addView(setPhoneLegend(name, rclr, null));
                }
            }
        }
        else
        {
            setTabViewsLegend(viewHolder);
        }
    }

    private View setPhoneLegend(String name, String color, String percent)
    {
        LinearLayout dynamicView = new LinearLayout(getContext());
        dynamicView.setOrientation(LinearLayout.HORIZONTAL);
        // This mutates the shared layoutParams that getTargetTextView later attaches, giving each
        // legend label 3 px top and bottom margins.
        layoutParams.setMargins(0, 3, 0, 3);

        AppCompatTextView r_color = new AppCompatTextView(getContext());
        r_color.setBackgroundColor(Color.parseColor(color));
        r_color.setLayoutParams(layoutParams_color);
        // The font is loaded from the application instance, not from the adapter's context.
        r_color.setTypeface(ResourcesCompat.getFont(AppDelegate.Companion.getInstance(), R.font.zoho_puvi_regular));

        dynamicView.addView(r_color);
        dynamicView.addView(getTargetTextView(name));
        if (percent != null)
        {
            dynamicView.addView(getTargetTextView(" - " + percent + " %"));
        }
        dynamicView.setLayoutParams(layoutParams1);
        return dynamicView;
    }

    /**
     * Fills tabLegend two entries per TableRow; with an odd count the last row holds one entry. In
     * the responsive branch the index advances twice per row, and other types first gather unique
     * names, then pair them from the enumeration.
     */
    private void setTabViewsLegend(ViewHolder viewHolder) throws JSONException {

        TableRow innerTable;

        JSONObject stats_color;
        TableRow.LayoutParams params;
        Hashtable<String, String> hm = new Hashtable<String, String>();
        int i = 0;

        int  count = statsPercentage.length();
        viewHolder.tabLegend.removeAllViews();

        while (i < count)
        {
            stats_color = (JSONObject) statsPercentage.get(i);
            if (type.equals("Responsive Sla"))
            {
                innerTable = new TableRow(getContext());
                params = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
                params.setMargins(10, 0, 10, 0);
                params.weight = 2;
                innerTable.setLayoutParams(params);

                innerTable.addView(addViews(stats_color));
                i = i + 1;

                if (i < count)
                {
                    stats_color = (JSONObject) statsPercentage.get(i);
                    innerTable.addView(addViews(stats_color));
                }
                viewHolder.tabLegend.addView(innerTable);
                i = i + 1;
            }
            else
            {
                checkForDuplicateLegend(stats_color, hm);
                i = i + 1;
            }
        }

        if (!type.equals("Responsive Sla"))
        {
            String name, rclr, hopAlarm;
            Enumeration<String> em = hm.keys();
            while (em.hasMoreElements())
            {
                name = em.nextElement();
                rclr = hm.get(name);
                innerTable = new TableRow(getContext());
                params = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
                params.setMargins(10, 0, 10, 0);
                params.weight = 2;
                innerTable.setLayoutParams(params);

                innerTable.addView(createLegend(name, rclr, null));

                if (em.hasMoreElements())
                {
                    hopAlarm = em.nextElement();
                    rclr = hm.get(hopAlarm);
                    innerTable.addView(createLegend(hopAlarm, rclr, null));
                }
                viewHolder.tabLegend.addView(innerTable);
            }
        }
    }

    /**
     * Keeps the first colour seen for each name and ignores later duplicates; the empty-map branch
     * and the containsKey branch both end in a single put.
     */
    private void checkForDuplicateLegend(JSONObject stats_color, Hashtable<String, String> hashMap) throws JSONException {
        String name, rclr;
        name = stats_color.getString("name");
        rclr = stats_color.getString("color");
        if (hashMap.size() == 0)
        {
            hashMap.put(name, rclr);
        }
        if (hashMap.size() > 0 && !hashMap.containsKey(name))
        {
            hashMap.put(name, rclr);
        }
    }

    private View addViews(JSONObject stats_color) throws JSONException {
        String name,color,percent;
        name = stats_color.getString("name").toString();
        color = stats_color.getString("color");
        // The percent is attached only for the responsive type; a null percent makes createLegend
        // omit the suffix.
        percent = type.equals("Responsive Sla") ? stats_color.getString("achvd").toString() : null;
        return createLegend(name, color, percent);
    }

    /**
     * Same swatch-and-label row as setPhoneLegend, but laid out with weight 1 and zero width, so
     * two entries in a TableRow split it evenly.
     */
    private View createLegend(String name, String rclr, String percent)
    {
        LinearLayout dynamicView = new LinearLayout(getContext());
        dynamicView.setOrientation(LinearLayout.HORIZONTAL);
        layoutParams.setMargins(0, 3, 0, 3);

        AppCompatTextView r_color = new AppCompatTextView(getContext());
        r_color.setBackgroundColor(Color.parseColor(rclr));
        r_color.setLayoutParams(layoutParams_color);

        dynamicView.addView(r_color);
        dynamicView.addView(getTargetTextView(name));
        if (percent != null)
        {
            dynamicView.addView(getTargetTextView(" - " + percent + " %"));
        }
        dynamicView.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1));
        return dynamicView;
    }

    /**
     * Every label shares the single layoutParams instance, so margins set by the legend builders
     * apply to all of them.
     */
    private AppCompatTextView getTargetTextView(String name) {
        AppCompatTextView textView = new AppCompatTextView(getContext(), null);
        textView.setText(name);
        textView.setTextSize(13);
        textView.setTextColor(getContext().getResources().getColor(R.color.dark_gray));
        textView.setSingleLine();
        textView.setTypeface(ResourcesCompat.getFont(AppDelegate.Companion.getInstance(), R.font.zoho_puvi_regular));
        textView.setLayoutParams(layoutParams);
        return textView;
    }

    @Override
    public List<?> getAdapterData() {
        return displayList;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
