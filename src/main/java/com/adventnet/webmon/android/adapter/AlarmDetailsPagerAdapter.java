/*
 * Fills the three pages (PING, TRACE, DNS) of an alarm-detail view pager from one
 * AlarmDetailsCard. Each time the pager asks for a page, instantiateItem inflates a fresh copy of
 * one shared layout. setViews then fills the common header from the card, reads the JSON section
 * that matches the page index, builds table rows at runtime and hides the sections that belong to
 * the other pages. Tapping a row opens a bottom sheet fragment, which gets a list of row models
 * kept in this adapter's fields plus that row's index. The Context given to the constructor must
 * be an AppCompatActivity for those taps to work, and any JSONException stops filling the page,
 * leaving whatever was already set.
 */
package com.adventnet.webmon.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.adventnet.webmon.android.AppDelegate;
import com.adventnet.webmon.android.R;
import com.adventnet.webmon.android.fragments.AlarmBottomSheetDialogFragment;
import com.adventnet.webmon.android.fragments.DomainAnalysisBottomSheetDialogFragment;
import com.adventnet.webmon.android.fragments.NameServerBottomSheetDialogFragment;
import com.adventnet.webmon.android.fragments.ReverseBottomSheetDialogFragment;
import com.adventnet.webmon.android.model.AlarmDetailsCard;
import com.adventnet.webmon.android.model.DomainAnalysisBottomSheet;
import com.adventnet.webmon.android.model.NameServerBottomSheet;
import com.adventnet.webmon.android.model.ReverseLookupBottomSheet;
import com.adventnet.webmon.android.model.TraceBottomSheet;
import com.adventnet.webmon.android.util.Constants;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.talrazo.android.apm.Transaction;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each page's root View is also the key object the pager tracks, so instantiateItem,
 * isViewFromObject and destroyItem all deal in that same View.
 */
public class AlarmDetailsPagerAdapter extends PagerAdapter {
    /**
     * Used only inside row click listeners, where it is cast to AppCompatActivity to reach the
     * support fragment manager, so a plain Context here fails with a ClassCastException on the
     * first row tap.
     */
    Context c;
    Constants cts = Constants.INSTANCE;
    Transaction alarmsTrans;
    /**
     * Source of every value shown: the name, type, display name and status for the header, and the
     * JSON holding the "ping", "traceroute" and "dns" sections that the pages read.
     */
    AlarmDetailsCard adc;
    /**
     * These single-model fields hold only the most recently built row model, are reassigned for
     * every row, and each model is also appended to the matching list below.
     */
    ReverseLookupBottomSheet rbtm;
    NameServerBottomSheet nbtm;
    DomainAnalysisBottomSheet dbtm;
    /**
     * These lists live on the adapter rather than on a page, so every build of a page appends to
     * them. Each row's fragment gets the whole list object together with that row's loop index.
     */
    ArrayList<TraceBottomSheet> tracebtmList = new ArrayList<>();
    ArrayList<NameServerBottomSheet> namebtmList = new ArrayList<>();
    ArrayList<ReverseLookupBottomSheet> revbtmList = new ArrayList<>();
    TraceBottomSheet tbm;
    /**
     * Used to inflate the page layout, create rows and text views, resolve string resources and
     * convert dp values to pixels.
     */
    Activity activity;
    /**
     * The array order sets the page positions: 0 is PING, 1 is TRACE and 2 is DNS. setViews
     * branches on these same indexes, and getCount and getPageTitle read this array, so reordering
     * it means changing those branches as well.
     */
    private String[] titles = { "PING", "TRACE", "DNS" };
    /**
     * Keyed by page index; setTotalViews fills it with one inflated layout per title.
     */
    private SparseArray<View> alarmsHashView;

    /**
     * Only stores references and creates the empty sparse array. No view is built until the pager
     * calls instantiateItem.
     */
    public AlarmDetailsPagerAdapter(Activity activity, final Context c, final Transaction alarmsTrans, AlarmDetailsCard adc) {
        this.activity = activity;
        this.c = c;
        this.alarmsTrans = alarmsTrans;
        alarmsHashView = new SparseArray<>();
        this.adc = adc;
    }

    /**
     * Inflates one copy of the page layout for each title with no parent, so the views get no
     * container layout params, and stores each under its title index, for example 0 to 2 for the
     * three titles.
     */
    private void setTotalViews() {
        for (int i = 0; i < titles.length; i++) {
            View view = LayoutInflater.from(activity).inflate(R.layout.layout_check_items, null);
            alarmsHashView.put(i, view);
        }
    }

    /**
     * Position indexes titles directly, so only 0 to 2 are valid; any other value throws
     * ArrayIndexOutOfBoundsException.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    /**
     * instantiateItem returns the page View itself as the key, so identity comparison is enough to
     * match a view to its key.
     */
    @Override
    public boolean isViewFromObject(final View view, final Object object) {
        return view == object;
    }

    /**
     * Always three pages, tied to the titles array length.
     */
    @Override
    public int getCount() {
        return titles.length;
    }

    /**
     * The key is the page View, so it is cast back and removed. A later instantiateItem for the
     * same position builds a new view from scratch rather than reusing this one.
     */
    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        // Passing the container gives the inflated root proper layout params, and attachToRoot
        // false leaves adding the view to the next line, which must happen before returning so the
        // pager can find it.
        final View alarmsView = LayoutInflater.from(activity).inflate(R.layout.layout_check_items, container, false);
        container.addView(alarmsView);
        // Filled after it is attached. A JSON problem is caught inside setViews, so the page is
        // still returned and shown, possibly half filled.
        setViews(alarmsView, position);
        return alarmsView;
    }

    /**
     * Fills one page. The header fields come from the card on every page. The body depends on
     * position: 0 reads "ping", 1 reads "traceroute", and any other value reads "dns". Each branch
     * ends by hiding the section views of the other two pages. Every getJSONArray, getJSONObject
     * and getString call throws JSONException when its key is missing or has the wrong type. That
     * exception jumps to the catch at the end and skips all later steps, including the hiding of
     * the other sections.
     */
    public void setViews(final View alarmsView, final int position) {

        try {
            // Read once and shared by every branch below. A null result would throw a
            // NullPointerException at the first has() call, and the JSONException catch does not
            // handle that.
            JSONObject jsn = adc.getJsn();
            AppCompatTextView mon_name = alarmsView.findViewById(R.id.mon_name);
            mon_name.setText(adc.getMonname());

            AppCompatTextView type_of_mon = alarmsView.findViewById(R.id.type_of_monitors);
            type_of_mon.setText(adc.getMontype());

            AppCompatTextView disp_label_name = alarmsView.findViewById(R.id.disp_label_name);
            disp_label_name.setText(adc.getDisplayName());

            // 2 = trouble, 3 = critical
            ImageView status_image = alarmsView.findViewById(R.id.status_image_id);
            // Statuses other than 2 and 3 leave whatever image the layout defines.
            if(adc.getStatus() == 2){
                status_image.setImageResource(R.drawable.ic_trouble_icon);
            }
            else if(adc.getStatus() == 3){
                status_image.setImageResource(R.drawable.ic_critical_icon);
            }

            String[] name_arr;
            if (position == 0) {
                // With no "ping" key the page shows the reachable message and the empty view, and
                // applyVisibility is not called, so the header line keeps its layout default.
                if(jsn.has("ping")) {
                    // applyVisibility makes all three sections visible. The lines that hide the
                    // trace and DNS sections must run after it, or this page would show them too.
                    applyVisibility(alarmsView);
                    JSONObject jobj = jsn.getJSONObject("ping");

                    String reason = jobj.optString("reason");
                    String output = jobj.optString("output");
                    String status = jobj.optString("status");

                    AppCompatTextView reason_text = alarmsView.findViewById(R.id.reason);
                    reason_text.setText(reason);
                    // "Success" is matched against the localized string resource and "Failure"
                    // against a literal. Any other status, including the empty string optString
                    // returns for a missing key, leaves the text color unchanged.
                    if(status.equals(activity.getString(R.string.Success))){
                        reason_text.setTextColor(AppDelegate.Companion.getInstance().getResources().getColor(R.color.rca_success));
                    }else if(status.equals("Failure")){
                        reason_text.setTextColor(AppDelegate.Companion.getInstance().getResources().getColor(R.color.rca_failure));
                    }

                    String output_data = "";
                    AppCompatTextView ping_output = alarmsView.findViewById(R.id.ping_output);

                    // The output uses "<BR>" as a line separator. For example "a<BR>b" splits into
                    // "a" and "b", and the loop below turns that into "a\n\nb\n\n". String.split
                    // drops trailing empty pieces, so "a<BR>" gives only "a". An empty or missing
                    // output still yields one empty piece, which shows as two blank lines.
                    name_arr = output.split("<BR>");

                    // Each piece is followed by a blank line, so the last piece also ends with two
                    // newlines.
                    for (String s : name_arr) {
                        output_data += s + "\n\n";
                    }
                    ping_output.setText(output_data);

                }else{
                    // Missing ping data is shown as success: the reachable message in the success
                    // color, plus the empty view with the no-data text.
                    AppCompatTextView reason_text = alarmsView.findViewById(R.id.reason);
                    reason_text.setText(R.string.Server_Reachable);
                    reason_text.setTextColor(AppDelegate.Companion.getInstance().getResources().getColor(R.color.rca_success));

                    alarmsView.findViewById(R.id.emptyView).setVisibility(View.VISIBLE);
                    AppCompatTextView no_items = alarmsView.findViewById(R.id.no_items);
                    no_items.setText(R.string.No_Data);

                }
                // Hidden even when the ping data is absent, so the PING page only ever shows its
                // own section.
                alarmsView.findViewById(R.id.traceView).setVisibility(View.GONE);
                alarmsView.findViewById(R.id.dnsView).setVisibility(View.GONE);

            } else if (position == 1) {
                // The table starts empty and gets the header row only when trace data exists. Rows
                // are added in the order the data array lists hops.
                TableLayout stk = alarmsView.findViewById(R.id.main_table);

                TableRow tbrow0 = new TableRow(activity);
                tbrow0.setBackgroundColor(Color.WHITE);

                // Width 0 with weights lets the weights split the row: 0.3 + 0.4 + 0.3 = 1.0, so
                // the hop, node and response-time columns take 30%, 40% and 30% of the width.
                TableRow.LayoutParams param = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.4F);
                TableRow.LayoutParams param_small = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.3F);

                // FILL_PARENT is the older name for MATCH_PARENT, so the row spans the table's
                // width.
                tbrow0.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
                AppCompatTextView tv1 = new AppCompatTextView(activity);
                tv1.setText(R.string.hop);
                tv1.setTextColor(Color.GRAY);
                tv1.setPadding(45, 45, 45, 45);
                tv1.setLayoutParams(param_small);
                tbrow0.addView(tv1);

                AppCompatTextView tv2 = new AppCompatTextView(activity);
                tv2.setText(R.string.Node);
                tv2.setTextColor(Color.GRAY);
                tv2.setPadding(45, 45, 45, 45);
                tv2.setLayoutParams(param);
                tbrow0.addView(tv2);

                AppCompatTextView tv3 = new AppCompatTextView(activity);
                tv3.setText(R.string.Response_Time);
                tv3.setTextColor(Color.GRAY);
                tv3.setPadding(45, 45, 45, 45);
                tv3.setLayoutParams(param_small);
                tbrow0.addView(tv3);

                // The header row is built above in both cases but added to the table only here, so
                // the empty state has no column titles.
                if(jsn.has("traceroute")){
                    applyVisibility(alarmsView);
                    stk.addView(tbrow0, new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));

                    JSONObject jobj = jsn.getJSONObject("traceroute");

                    String reason = jobj.optString("reason");
                    String status = jobj.optString("status");
                    AppCompatTextView reason_text = alarmsView.findViewById(R.id.reason);
                    reason_text.setText(reason);
                    if(status.equals(activity.getString(R.string.Success))){
                        reason_text.setTextColor(AppDelegate.Companion.getInstance().getResources().getColor(R.color.rca_success));
                    }else if(status.equals("Failure")){
                        reason_text.setTextColor(AppDelegate.Companion.getInstance().getResources().getColor(R.color.rca_failure));
                    }

                    // "data" is required here, unlike the optString fields. If it is missing, the
                    // JSONException leaves the page with the reason text and an empty header row,
                    // and the PING and DNS sections stay visible.
                    JSONArray data_arr = jobj.getJSONArray("data");

                    AppCompatTextView[] t1 = new AppCompatTextView[data_arr.length()];
                    AppCompatTextView[] t2 = new AppCompatTextView[data_arr.length()];
                    AppCompatTextView[] t3 = new AppCompatTextView[data_arr.length()];
                    TableRow[] row = new TableRow[data_arr.length()];

                    for (int i = 0; i < data_arr.length(); i++) {
                        // The cast assumes every element is a JSON object. Any other element
                        // throws ClassCastException, which the JSONException catch does not
                        // handle.
                        JSONObject innerObj = (JSONObject) data_arr.get(i);

                        // optInt gives 0 for a missing or non-numeric hop, so such a row shows
                        // "0".
                        String a = Integer.toString(innerObj.optInt("hop"));
                        String b = innerObj.optString("node");
                        String c = innerObj.optString("rsp_time");
                        // The AS number and AS name are not shown in the table, but they are
                        // passed on to the row's bottom sheet.
                        String d = innerObj.optString("as_number");
                        String e = innerObj.optString("as_name");

                        row[i] = new TableRow(activity);

                        // Stripes the rows by index: even indexes get the tinted background and
                        // odd ones white, so the first hop (i = 0) is tinted and the second white.
                        if (i % 2 == 0) {
                            row[i].setBackgroundColor(Color.parseColor("#f7f7f7"));
                        } else {
                            row[i].setBackgroundColor(Color.WHITE);
                        }
                        row[i].setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));

                        t1[i] = new AppCompatTextView(activity);
                        t1[i].setText(a);
                        t1[i].setTextColor(Color.BLACK);
                        t1[i].setPadding(45, 45, 45, 45);
                        t1[i].setLayoutParams(param_small);
                        row[i].addView(t1[i]);

                        t2[i] = new AppCompatTextView(activity);
                        t2[i].setText(b);
                        t2[i].setTextColor(Color.BLACK);
                        t2[i].setPadding(45, 45, 45, 45);
                        t2[i].setLayoutParams(param);
                        row[i].addView(t2[i]);

                        t3[i] = new AppCompatTextView(activity);
                        t3[i].setText(c);
                        t3[i].setTextColor(Color.BLACK);
                        t3[i].setPadding(45, 45, 45, 45);
                        t3[i].setLayoutParams(param_small);
                        row[i].addView(t3[i]);

                        // The hop fields become a model appended to the adapter-wide trace list,
                        // which is the list the fragment below receives.
                        tbm = new TraceBottomSheet(a,b,c,d,e);
                        tracebtmList.add(tbm);

                        // Built once per row, ahead of any tap, with the row's own fields, the
                        // shared list and the loop index i. The local must be final so the
                        // anonymous listener can capture it.
                        final AlarmBottomSheetDialogFragment finalAbsdf = new AlarmBottomSheetDialogFragment(a, b, c, d, e, tracebtmList,  i);
                        row[i].setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // The outer-class qualifier is needed because the local String c
                                // declared in this loop shadows the Context field c.
                                finalAbsdf.show(((AppCompatActivity) AlarmDetailsPagerAdapter.this.c).getSupportFragmentManager(), finalAbsdf.getTag());

                            }
                        });

                        // The row is added last, after its cells and listener are set.
                        stk.addView(row[i], new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT));

                    }
                }else{
                    AppCompatTextView reason_text = alarmsView.findViewById(R.id.reason);
                    reason_text.setText(R.string.Server_Reachable);
                    reason_text.setTextColor(AppDelegate.Companion.getInstance().getResources().getColor(R.color.rca_success));

                    alarmsView.findViewById(R.id.emptyView).setVisibility(View.VISIBLE);
                    AppCompatTextView no_items = alarmsView.findViewById(R.id.no_items);
                    no_items.setText(R.string.No_Data);
                }

                alarmsView.findViewById(R.id.pingView).setVisibility(View.GONE);
                alarmsView.findViewById(R.id.dnsView).setVisibility(View.GONE);

            }else {
                // Counts the DNS subsections that are missing: name servers, reverse lookup,
                // domain analysis and SOA. If all four are missing it reaches 4, and the empty
                // view is shown below.
                int error_count = 0;
                TableLayout stk = alarmsView.findViewById(R.id.name_server_table);

                TableRow tbrow0 = new TableRow(activity);
                tbrow0.setBackgroundColor(Color.WHITE);

                // Same 40/30/30 split as the trace table, but here the wide column comes first,
                // for the name server.
                TableRow.LayoutParams param = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.4F);
                TableRow.LayoutParams param_small = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.3F);

                tbrow0.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));

                AppCompatTextView tv1 = new AppCompatTextView(activity);
                tv1.setText(R.string.Name_Servers);
                tv1.setTextColor(Color.GRAY);
                tv1.setPadding(45, 45, 45, 45);
                tv1.setLayoutParams(param);
                tbrow0.addView(tv1);

                AppCompatTextView tv2 = new AppCompatTextView(activity);
                tv2.setText(R.string.Resolved_IP);
                tv2.setTextColor(Color.GRAY);
                tv2.setPadding(45, 45, 45, 45);
                tv2.setLayoutParams(param_small);
                tbrow0.addView(tv2);

                AppCompatTextView tv3 = new AppCompatTextView(activity);
                tv3.setText(R.string.TTL);
                tv3.setTextColor(Color.GRAY);
                tv3.setPadding(45, 45, 45, 45);
                tv3.setLayoutParams(param_small);
                tbrow0.addView(tv3);

                // Without a "dns" key, none of the subsections below are touched and error_count
                // stays 0, so the empty view is shown by the else branch at the end instead.
                if(jsn.has("dns")){
                    JSONObject jobj = jsn.getJSONObject("dns");

                    String reason = jobj.optString("reason");
                    String status = jobj.optString("status");
                    AppCompatTextView reason_text = alarmsView.findViewById(R.id.reason);
                    reason_text.setText(reason);

                    if(status.equals(activity.getString(R.string.Success))){
                        reason_text.setTextColor(AppDelegate.Companion.getInstance().getResources().getColor(R.color.rca_success));
                    }else if(status.equals("Failure")){
                        reason_text.setTextColor(AppDelegate.Companion.getInstance().getResources().getColor(R.color.rca_failure));
                    }

                    // Only the presence of a subsection's key makes the sections visible. A DNS
                    // object holding only an SOA list never calls applyVisibility, so the header
                    // line and DNS section keep their layout defaults.
                    if(jobj.has("NameServerList")){
                        applyVisibility(alarmsView);
                        stk.addView(tbrow0, new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));

                        // Horizontal Line
                        View line = new View(activity);
                        // A 1-pixel-tall line as wide as the table serves as a divider under the
                        // header row. Its margins are 15dp on the sides and 5dp above and below,
                        // so on a screen with density 2.0 that is 30 px and 10 px.
                        TableLayout.LayoutParams layo_params = new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
                        layo_params.setMargins(convertDpToPixels((float) 15.0, activity), convertDpToPixels((float) 5.0, activity),convertDpToPixels((float) 15.0, activity),convertDpToPixels((float) 5.0, activity));
                        line.setLayoutParams(layo_params);
                        line.setBackgroundColor(Color.BLACK);
                        stk.addView(line, layo_params);


                        JSONArray NameServerArr = jobj.getJSONArray("NameServerList");
                        AppCompatTextView[] t1 = new AppCompatTextView[NameServerArr.length()];
                        AppCompatTextView[] t2 = new AppCompatTextView[NameServerArr.length()];
                        AppCompatTextView[] t3 = new AppCompatTextView[NameServerArr.length()];
                        TableRow[] row = new TableRow[NameServerArr.length()];

                        // One table row per name server, in array order. Each row also becomes a
                        // model in the shared name server list.
                        for (int i = 0; i < NameServerArr.length(); i++) {
                            JSONObject innerObj = (JSONObject) NameServerArr.get(i);
                            String ns = innerObj.optString("NameServer");
                            // "ResolvedIP" must be an array. If it is missing, a JSONException
                            // ends the DNS page here, after the rows already added.
                            JSONArray resolv = innerObj.getJSONArray("ResolvedIP");
                            String ip = "";
                            // With several addresses each one is followed by a newline, so
                            // ["A","B"] gives "A\nB\n" and each address sits on its own line in
                            // the cell. A single address gets no newline, and an empty array
                            // leaves the cell empty.
                            for (int j = 0; j < resolv.length(); j++) {
                                if (resolv.length() > 1) {
                                    ip += resolv.get(j) + "\n";
                                } else {
                                    ip += resolv.get(j);
                                }

                            }

                            String ttl = "";
                            // "TTL" must be an array as well. Only its first entry is shown, and
                            // an empty array gives an empty cell.
                            JSONArray ttl_array = innerObj.getJSONArray("TTL");
                            if(ttl_array.length() > 0){
                                ttl = ttl_array.getString(0);
                            }

                            row[i] = new TableRow(activity);
                            row[i].setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));

                            t1[i] = new AppCompatTextView(activity);
                            t1[i].setText(ns);
                            t1[i].setTextColor(Color.BLACK);
                            t1[i].setPadding(45, 45, 45, 45);
                            t1[i].setLayoutParams(param);
                            row[i].addView(t1[i]);

                            t2[i] = new AppCompatTextView(activity);
                            t2[i].setText(ip);
                            t2[i].setTextColor(Color.BLACK);
                            t2[i].setPadding(45, 45, 45, 45);
                            t2[i].setLayoutParams(param_small);
                            row[i].addView(t2[i]);

                            t3[i] = new AppCompatTextView(activity);
                            t3[i].setText(ttl);
                            t3[i].setTextColor(Color.BLACK);
                            t3[i].setPadding(45, 45, 45, 45);
                            t3[i].setLayoutParams(param_small);
                            row[i].addView(t3[i]);

                            // The displayed values, including the newline-joined IPs, are what the
                            // bottom sheet model receives.
                            nbtm = new NameServerBottomSheet(ns,ip,ttl);
                            namebtmList.add(nbtm);

                            // Gets the shared list and the row index i, so the sheet is told which
                            // entry was tapped.
                            final NameServerBottomSheetDialogFragment finalAbsdf = new NameServerBottomSheetDialogFragment(namebtmList, i);
                            row[i].setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // No local c exists in this branch, so c here is the adapter's
                                    // Context field.
                                    finalAbsdf.show(((AppCompatActivity)c).getSupportFragmentManager(), finalAbsdf.getTag());
                                }
                            });

                            stk.addView(row[i], new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT));

                        }
                    }else{
                        // Hides only the header of this subsection. The table itself stays empty
                        // because no rows were added.
                        alarmsView.findViewById(R.id.nameServerPerformanceHeader).setVisibility(View.GONE);
                        error_count++;
                    }
                    //Reverse Lookup
                    TableLayout rvstk = alarmsView.findViewById(R.id.reverse_lookup_table);
                    // Three 0.3 columns plus a 0.1 status-icon column add up to 1.0, giving
                    // 30/30/30/10 percent widths.
                    TableRow.LayoutParams revparam = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.3F);
                    TableRow.LayoutParams revparam_small = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.1F);

                    TableRow revrow0 = new TableRow(activity);

                    revrow0.setBackgroundColor(Color.WHITE);
                    revrow0.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));

                    AppCompatTextView revtv1 = new AppCompatTextView(activity);
                    revtv1.setText(R.string.IP_Address);
                    revtv1.setTextColor(Color.GRAY);
                    revtv1.setPadding(45, 45, 45, 45);
                    revtv1.setLayoutParams(revparam);
                    revrow0.addView(revtv1);

                    AppCompatTextView revtv2 = new AppCompatTextView(activity);
                    revtv2.setText(R.string.Lookup_Name);
                    revtv2.setTextColor(Color.GRAY);
                    revtv2.setPadding(45, 45, 45, 45);
                    revtv2.setLayoutParams(revparam);
                    revrow0.addView(revtv2);

                    AppCompatTextView revtv3 = new AppCompatTextView(activity);
                    revtv3.setText(R.string.Rev_IP_Address);
                    revtv3.setTextColor(Color.GRAY);
                    revtv3.setPadding(45, 45, 45, 45);
                    revtv3.setLayoutParams(revparam);
                    revrow0.addView(revtv3);

                    AppCompatTextView revtv4 = new AppCompatTextView(activity);
                    revtv4.setText(R.string.St);
                    revtv4.setTextColor(Color.GRAY);
                    revtv4.setPadding(45, 45, 45, 45);
                    revtv4.setLayoutParams(revparam_small);
                    revrow0.addView(revtv4);

                    // The reverse lookup header row is added only when the list exists. Otherwise
                    // the subsection header is hidden below.
                    if(jobj.has("ReverseLookupList")){
                        applyVisibility(alarmsView);
                        JSONArray revlArr = jobj.getJSONArray("ReverseLookupList");

                        rvstk.addView(revrow0, new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));

                        View revline = new View(activity);
                        TableLayout.LayoutParams revlayo_params = new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
                        revlayo_params.setMargins(convertDpToPixels((float) 10.0, activity), convertDpToPixels((float) 5.0, activity),convertDpToPixels((float) 10.0, activity),convertDpToPixels((float) 5.0, activity));
                        revline.setLayoutParams(revlayo_params);
                        revline.setBackgroundColor(Color.BLACK);
                        rvstk.addView(revline, revlayo_params);

                        AppCompatTextView[] t1 = new AppCompatTextView[revlArr.length()];
                        AppCompatTextView[] t2 = new AppCompatTextView[revlArr.length()];
                        AppCompatTextView[] t3 = new AppCompatTextView[revlArr.length()];
                        ImageView[] t4 = new ImageView[revlArr.length()];
                        TableRow[] revrow = new TableRow[revlArr.length()];

                        // Recomputed for each entry, so the starting value never reaches a row.
                        boolean lookupStatus = false;
                        for (int i = 0; i < revlArr.length(); i++) {
                            JSONObject innerObj = (JSONObject) revlArr.get(i);
                            String ip = innerObj.optString("IP");
                            String lkupname = innerObj.optString("LookupName");
                            String revip = innerObj.optString("RevIP");
                            // Down only when both the lookup name and the reverse IP are missing
                            if(lkupname.equals("") && revip.equals("")){
                                lookupStatus = false;
                            }else{
                                lookupStatus = true;
                            }
                            // The "-" placeholders are swapped in only after lookupStatus is set,
                            // because once replaced the fields are no longer empty and every row
                            // would count as up.
                            if(lkupname.equals("")){
                                lkupname = "-";
                            }
                            if(revip.equals("")){
                                revip = "-";
                            }

                            revrow[i] = new TableRow(activity);
                            revrow[i].setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));

                            t1[i] = new AppCompatTextView(activity);
                            t1[i].setText(ip);
                            t1[i].setTextColor(Color.BLACK);
                            t1[i].setPadding(45, 45, 45, 45);
                            t1[i].setLayoutParams(revparam);
                            revrow[i].addView(t1[i]);

                            t2[i] = new AppCompatTextView(activity);
                            t2[i].setText(lkupname);
                            t2[i].setTextColor(Color.BLACK);
                            t2[i].setPadding(45, 45, 45, 45);
                            t2[i].setLayoutParams(revparam);
                            revrow[i].addView(t2[i]);

                            t3[i] = new AppCompatTextView(activity);
                            t3[i].setText(revip);
                            t3[i].setTextColor(Color.BLACK);
                            t3[i].setPadding(45, 45, 45, 45);
                            t3[i].setLayoutParams(revparam);
                            revrow[i].addView(t3[i]);

                            // Up icon when either name is present, down icon when both are empty.
                            // For example a lookup name with no reverse IP still shows up, and its
                            // reverse IP cell shows "-".
                            t4[i] = new ImageView(activity);
                            if(lookupStatus){
                                t4[i].setImageResource(R.drawable.ic_up_icon);
                            }else{
                                t4[i].setImageResource(R.drawable.ic_down_icon);
                            }
                            t4[i].setPadding(45, 45, 45, 45);
                            t4[i].setLayoutParams(revparam_small);
                            revrow[i].addView(t4[i]);

                            // The model gets the placeholder-substituted strings and the status as
                            // 1 for up or 0 for down.
                            rbtm = new ReverseLookupBottomSheet(ip, lkupname, revip, lookupStatus ? 1 : 0);
                            revbtmList.add(rbtm);

                            // Same pattern as the other tables: the shared list plus this row's
                            // index.
                            final ReverseBottomSheetDialogFragment finalAbsdf = new ReverseBottomSheetDialogFragment(revbtmList,i);
                            revrow[i].setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    finalAbsdf.show(((AppCompatActivity)c).getSupportFragmentManager(), finalAbsdf.getTag());
                                }
                            });

                            rvstk.addView(revrow[i], new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT));

                        }
                    }else{
                        alarmsView.findViewById(R.id.reverseLookupHeader).setVisibility(View.GONE);
                        error_count++;
                    }

                    LinearLayout mainDomainAnalysisLayout = alarmsView.findViewById(R.id.domain_analysis_layout);
                    // The key is matched with the exact spelling shown, so the JSON must use that
                    // spelling for this subsection to appear.
                    if(jobj.has("doaminAnalysisList")){
                        applyVisibility(alarmsView);
                        JSONArray domainAnalArr = jobj.getJSONArray("doaminAnalysisList");
                        JSONObject innerObj;

                        // One list of record models per name server, so each card's bottom sheets
                        // see only that server's records. A raw generic array is used because Java
                        // cannot create arrays of a parameterized type.
                        ArrayList<DomainAnalysisBottomSheet> domainbtmList[] = new ArrayList[domainAnalArr.length()];
                        final BottomSheetDialogFragment[] finalAbsdf = new BottomSheetDialogFragment[domainAnalArr.length()];

                        // Each name server gets a caption line followed by a card holding its own
                        // record table, and both are appended to the domain analysis layout in
                        // array order.
                        for (int j = 0; j < domainAnalArr.length(); j++) {
                            ArrayList<DomainAnalysisBottomSheet> list = new ArrayList<>();
                            domainbtmList[j] = list;

                            innerObj = (JSONObject) domainAnalArr.get(j);

                            String nameServer = innerObj.optString("nameServer");
                            AppCompatTextView name_server_label = new AppCompatTextView(activity);
                            // The header string resource is used as a format pattern with the name
                            // server substituted in. A missing "nameServer" key substitutes an
                            // empty string.
                            name_server_label.setText(String.format(activity.getString(R.string.Domain_Analysis_Header), nameServer));

                            LinearLayout.LayoutParams domainDynamicParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            // This left margin is a raw pixel count, not converted from dp, unlike
                            // the card and divider margins.
                            domainDynamicParam.setMargins(37, 0, 0, 0);
                            name_server_label.setLayoutParams(domainDynamicParam);
                            // The font is loaded from the application instance rather than the
                            // activity. It sets the caption's typeface together with the 13sp size
                            // and the color set below.
                            Typeface typeface = ResourcesCompat.getFont(AppDelegate.Companion.getInstance(), R.font.zoho_puvi_regular);
                            name_server_label.setTypeface(typeface);
                            name_server_label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                            name_server_label.setTextColor(Color.parseColor("#8193a1"));

                            mainDomainAnalysisLayout.addView(name_server_label, domainDynamicParam);

                            //Main card view
                            CardView mainCardView = new CardView(activity);

                            LinearLayout.LayoutParams mainCardParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            mainCardView.setLayoutParams(mainCardParams);
                            // The margins are set on the same params object after setLayoutParams.
                            // They still take effect because this object is passed again when the
                            // card is added to the layout below.
                            mainCardParams.setMargins(convertDpToPixels((float) 0.0, activity), convertDpToPixels((float) 5.0, activity),convertDpToPixels((float) 0.0, activity),convertDpToPixels((float) 5.0, activity));

                            // The elevation is a pixel count, converted from 5dp and truncated to
                            // an int.
                            mainCardView.setCardElevation(convertDpToPixels((float) 5.0, activity));

                            TableLayout domainAnaTableLayout = new TableLayout(activity);
                            // Stretching all columns lets the table fill the card's width
                            // alongside the weighted cells.
                            domainAnaTableLayout.setStretchAllColumns(true);
                            domainAnaTableLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                            // Both params carry weight 0.2, so the five columns (host, class,
                            // type, TTL, target) get equal 20% widths despite the separate names.
                            TableRow.LayoutParams hostParam = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.2F);
                            TableRow.LayoutParams hostParam_small = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.2F);

                            TableRow domainRow0 = new TableRow(activity);

                            domainRow0.setBackgroundColor(Color.WHITE);
                            domainRow0.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));

                            AppCompatTextView domain_tv1 = new AppCompatTextView(activity);
                            domain_tv1.setText(R.string.Host_Name);
                            domain_tv1.setTextColor(Color.GRAY);
                            domain_tv1.setPadding(45, 45, 45, 45);
                            domain_tv1.setLayoutParams(hostParam);
                            domainRow0.addView(domain_tv1);

                            AppCompatTextView domain_tv2 = new AppCompatTextView(activity);
                            domain_tv2.setText(R.string.Class);
                            domain_tv2.setTextColor(Color.GRAY);
                            domain_tv2.setPadding(45, 45, 45, 45);
                            domain_tv2.setLayoutParams(hostParam_small);
                            domainRow0.addView(domain_tv2);

                            AppCompatTextView domain_tv3 = new AppCompatTextView(activity);
                            domain_tv3.setText(R.string.Type);
                            domain_tv3.setTextColor(Color.GRAY);
                            domain_tv3.setPadding(45, 45, 45, 45);
                            domain_tv3.setLayoutParams(hostParam_small);
                            domainRow0.addView(domain_tv3);

                            AppCompatTextView domain_tv4 = new AppCompatTextView(activity);
                            domain_tv4.setText(R.string.TTL);
                            domain_tv4.setTextColor(Color.GRAY);
                            domain_tv4.setPadding(45, 45, 45, 45);
                            domain_tv4.setLayoutParams(hostParam_small);
                            domainRow0.addView(domain_tv4);

                            AppCompatTextView domain_tv5 = new AppCompatTextView(activity);
                            domain_tv5.setText(R.string.Target);
                            domain_tv5.setTextColor(Color.GRAY);
                            domain_tv5.setPadding(45, 45, 45, 45);
                            domain_tv5.setLayoutParams(hostParam);
                            domainRow0.addView(domain_tv5);

                            domainAnaTableLayout.addView(domainRow0, new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));

                            //Horizontal Line
                            View line = new View(activity);
                            TableLayout.LayoutParams layo_params = new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
                            layo_params.setMargins(convertDpToPixels((float) 10.0, activity), convertDpToPixels((float) 5.0, activity),convertDpToPixels((float) 10.0, activity),convertDpToPixels((float) 5.0, activity));
                            line.setLayoutParams(layo_params);
                            line.setBackgroundColor(Color.BLACK);
                            domainAnaTableLayout.addView(line, layo_params);


                            // "recordList" is required for every name server. If it is missing, a
                            // JSONException stops the page after the caption and earlier cards,
                            // and this card is never added.
                            JSONArray recordListArr = innerObj.getJSONArray("recordList");

                            AppCompatTextView[] host_name = new AppCompatTextView[recordListArr.length()];
                            AppCompatTextView[] class_type = new AppCompatTextView[recordListArr.length()];
                            AppCompatTextView[] record_type = new AppCompatTextView[recordListArr.length()];
                            AppCompatTextView[] ttl_value = new AppCompatTextView[recordListArr.length()];
                            AppCompatTextView[] target = new AppCompatTextView[recordListArr.length()];
                            TableRow[] domain_row = new TableRow[recordListArr.length()];

                            for (int i = 0; i < recordListArr.length(); i++) {
                                JSONObject recordObj = (JSONObject) recordListArr.get(i);
                                String hostname = recordObj.optString("hostName");
                                String recordtype = recordObj.optString("recordType");
                                String classtype = recordObj.optString("classType");
                                String targetname = recordObj.optString("target");
                                String ttlvalue = recordObj.optString("ttlValue");

                                domain_row[i] = new TableRow(activity);
                                domain_row[i].setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));

                                host_name[i] = new AppCompatTextView(activity);
                                host_name[i].setText(hostname);
                                host_name[i].setTextColor(Color.BLACK);
                                host_name[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                                host_name[i].setPadding(45, 45, 45, 45);
                                host_name[i].setLayoutParams(hostParam);
                                domain_row[i].addView(host_name[i]);

                                class_type[i] = new AppCompatTextView(activity);
                                class_type[i].setText(classtype);
                                class_type[i].setTextColor(Color.BLACK);
                                class_type[i].setPadding(45, 45, 45, 45);
                                class_type[i].setLayoutParams(hostParam_small);
                                domain_row[i].addView(class_type[i]);

                                record_type[i] = new AppCompatTextView(activity);
                                record_type[i].setText(recordtype);
                                record_type[i].setTextColor(Color.BLACK);
                                record_type[i].setPadding(45, 45, 45, 45);
                                record_type[i].setLayoutParams(hostParam_small);
                                domain_row[i].addView(record_type[i]);

                                ttl_value[i] = new AppCompatTextView(activity);
                                ttl_value[i].setText(ttlvalue);
                                ttl_value[i].setTextColor(Color.BLACK);
                                ttl_value[i].setPadding(45, 45, 45, 45);
                                ttl_value[i].setLayoutParams(hostParam_small);
                                domain_row[i].addView(ttl_value[i]);

                                target[i] = new AppCompatTextView(activity);
                                target[i].setText(targetname);
                                target[i].setTextColor(Color.BLACK);
                                target[i].setPadding(45, 45, 45, 45);
                                target[i].setLayoutParams(hostParam);
                                domain_row[i].addView(target[i]);

                                dbtm = new DomainAnalysisBottomSheet(hostname, classtype, recordtype, targetname, ttlvalue);
                                domainbtmList[j].add(dbtm);

                                // The array slot for server j is overwritten on every record, so
                                // after the loop it holds only the last row's fragment. Each
                                // listener therefore has to capture its own copy in the local
                                // below.
                                finalAbsdf[j] = new DomainAnalysisBottomSheetDialogFragment(domainbtmList[j],i);
                                // Each row keeps the fragment created for it
                                final BottomSheetDialogFragment rowAbsdf = finalAbsdf[j];
                                domain_row[i].setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        rowAbsdf.show(((AppCompatActivity)c).getSupportFragmentManager(), rowAbsdf.getTag());
                                    }
                                });
                                domainAnaTableLayout.addView(domain_row[i], new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT));
                            }

                            // The table goes into the card, and the card is added only after all
                            // its rows exist.
                            mainCardView.addView(domainAnaTableLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            mainDomainAnalysisLayout.addView(mainCardView, mainCardParams);

                        }
                    }else{
                        error_count++;
                    }

                    //SOA Record
                    if(jobj.has("SOAList")){
                        JSONArray soaArr = jobj.getJSONArray("SOAList");
                        // An empty SOA array throws a JSONException here as well.
                        JSONObject soaObj = soaArr.getJSONObject(0);
                        String primary_server = soaObj.getString("Primary Server");
                        String host_master = soaObj.getString("HostMaster");
                        String serial = soaObj.getString("Serial");
                        String refresh = soaObj.getString("Refresh");
                        String ttl = soaObj.getString("TTL");
                        String retry = soaObj.getString("Retry");
                        String min_ttl = soaObj.getString("Minimum TTL");
                        String expire = soaObj.getString("Expire");

                        AppCompatTextView primaty_data = alarmsView.findViewById(R.id.primary_server);
                        primaty_data.setText(primary_server);

                        AppCompatTextView host_master_data = alarmsView.findViewById(R.id.hostmaster);
                        host_master_data.setText(host_master);

                        AppCompatTextView serial_data = alarmsView.findViewById(R.id.serial);
                        serial_data.setText(serial);

                        AppCompatTextView refresh_data = alarmsView.findViewById(R.id.refresh_data);
                        refresh_data.setText(refresh);

                        AppCompatTextView ttl_data = alarmsView.findViewById(R.id.ttl_data);
                        ttl_data.setText(ttl);

                        AppCompatTextView retry_data = alarmsView.findViewById(R.id.retry_data);
                        retry_data.setText(retry);

                        AppCompatTextView minimum_ttl = alarmsView.findViewById(R.id.minimum_ttl_data);
                        minimum_ttl.setText(min_ttl);

                        AppCompatTextView expire_data = alarmsView.findViewById(R.id.expire_data);
                        expire_data.setText(expire);

                        // Shown explicitly because the else branch hides both views, and the
                        // layout's default visibility is not relied on.
                        alarmsView.findViewById(R.id.soaHeader).setVisibility(View.VISIBLE);
                        alarmsView.findViewById(R.id.soaTable).setVisibility(View.VISIBLE);


                    }else{
                        alarmsView.findViewById(R.id.soaHeader).setVisibility(View.GONE);
                        alarmsView.findViewById(R.id.soaTable).setVisibility(View.GONE);
                        error_count++;
                    }

                }else{
                    // The DNS section is still not hidden in this case, because this branch never
                    // touches it.
                    alarmsView.findViewById(R.id.emptyView).setVisibility(View.VISIBLE);
                    AppCompatTextView no_items = alarmsView.findViewById(R.id.no_items);
                    no_items.setText(R.string.No_Data);
                }
                // Reaches 4 only when the DNS object exists and all four subsections are missing.
                // For example, if only the SOA list is present the count is 3 and the empty view
                // stays hidden.
                if(error_count == 4){
                    alarmsView.findViewById(R.id.emptyView).setVisibility(View.VISIBLE);
                    AppCompatTextView no_items = alarmsView.findViewById(R.id.no_items);
                    no_items.setText(R.string.No_Data);
                }

                // Hidden after all the DNS work, so an applyVisibility call made for any
                // subsection cannot leave the other pages' sections showing.
                alarmsView.findViewById(R.id.pingView).setVisibility(View.GONE);
                alarmsView.findViewById(R.id.traceView).setVisibility(View.GONE);

            }
        } catch (JSONException e) {
            Objects.requireNonNull(cts);
            // The error is only logged under the tag "Exception". The page keeps whatever the
            // branch had set before the failure.
            Log.d("Exception", e.getMessage());
        }

    }

    /**
     * Makes the header line and all three section views visible at once. Callers must hide the
     * sections that belong to other pages afterwards, so calling it after that hiding would bring
     * them back.
     */
    private void applyVisibility(View alarmsView) {
        LinearLayout header_line = alarmsView.findViewById(R.id.header_line);
        header_line.setVisibility(View.VISIBLE);

        LinearLayout dns_layout = alarmsView.findViewById(R.id.dnsView);
        dns_layout.setVisibility(View.VISIBLE);

        LinearLayout ping_layout = alarmsView.findViewById(R.id.pingView);
        ping_layout.setVisibility(View.VISIBLE);

        LinearLayout trace_layout = alarmsView.findViewById(R.id.traceView);
        trace_layout.setVisibility(View.VISIBLE);

    }

    /**
     * Scales dp by the display density and truncates to an int. For example, 5dp at density 1.5 is
     * 7.5, which becomes 7 px, and 0dp gives 0.
     */
    public int convertDpToPixels(float dp, Context context) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                context.getResources().getDisplayMetrics()
        );
    }


}
