/*
 * Shows SLA results in a five-page ViewPager, one page per reporting period, where each page is a
 * card inflated ahead of time, kept in slaResultsView and reused across swipes. Each card carries
 * two tags: a Boolean loaded flag, and under R.id.details the last successful response string.
 * instantiateItem calls onPageSelected, which, when the flag is false and a connection exists,
 * sets the flag and then either requests that period's details or replays the cached string
 * through a GetSlaDetails listener. GetSlaDetails binds to that card's views and parses
 * data.report into the summary, the downtime breakdown and a sticky-header RecyclerView; on
 * failure it clears the flag so the next selection tries again. exceptionResponse is shared by all
 * listeners and is rewritten by every onSuccess.
 */
package com.adventnet.webmon.android.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.adventnet.webmon.android.AppDelegate;
import com.adventnet.webmon.android.R;
import com.adventnet.webmon.android.dialogfragment.AlertDialogFragment;
import com.adventnet.webmon.android.dialogfragment.TaskHelper;
import com.adventnet.webmon.android.util.Constants;
import com.adventnet.webmon.android.util.CustomJSONObject;
import com.adventnet.webmon.android.util.MobileApiUtil;
import com.adventnet.webmon.android.util.Site24X7Utility;
import com.adventnet.webmon.android.util.ZGeneralUtils;
import com.adventnet.webmon.android.util.ZGenerateUrls;
import com.adventnet.webmon.android.util.ZRequestProcessor;
import com.adventnet.webmon.android.util.ZRequestProcessorListener;
import com.adventnet.webmon.android.views.TopSnappedStickyLayoutManager;
import com.android.volley.NetworkResponse;
import com.brandongogetap.stickyheaders.StickyLayoutManager;
import com.brandongogetap.stickyheaders.exposed.StickyHeaderListener;
import com.talrazo.android.apm.Transaction;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SlaResultsPagerAdapter extends PagerAdapter {

  /**
   * Used to inflate cards, read strings and resources, check connectivity and show dialogs;
   * onSuccess casts it to AppCompatActivity for the fragment manager, so it must be one.
   */
  Activity context;
  /**
   * Five localized period labels. getCount returns this length, and setTotalSlaResults loops a
   * fixed 5 times, so the two must stay equal.
   */
  private String[] titles;
  DisplayMetrics displayMetrics;

  Transaction slaResultTrans;

  /**
   * Read from the launching Bundle; monId, slaId and business_id go into every details URL.
   */
  String monId = null, slaId = null, business_id = null, slaType;
  Site24X7Utility siteUtil = Site24X7Utility.INSTANCE;
  MobileApiUtil mUtil = MobileApiUtil.INSTANCE;
  /**
   * Status of the latest onSuccess call, shared by all listeners; only "200" is handled as
   * success.
   */
  String exceptionResponse = "";
  AppDelegate appDelegate = AppDelegate.Companion.getInstance();
  /**
   * Points at the no_network view of whichever card onPageSelected handled last.
   */
  private LinearLayout noNetwork;
  Constants constants = Constants.INSTANCE;
  int color;

  /**
   * Not used by this class itself; it is handed through to SlaResultsListAdapter.
   */
  private Drawable rowHeight = null;

  LinearLayout.LayoutParams layoutParams, layoutParams1, layoutParams_color,
      layoutParams_color_bg;

  /**
   * Screen width in pixels; it sets the legend row height and is passed to the list adapter.
   */
  private int width;

  /**
   * Position to card view, filled for positions 0 to 4 by setTotalSlaResults. destroyItem only
   * detaches a card, so the same view and its tags come back when the page is shown again.
   */
  private SparseArray<View> slaResultsView;

  /**
   * Order matters: the SparseArray and Bundle values exist before any card is built, and width and
   * displayMetrics are set before setLayoutParams uses them.
   */
  public SlaResultsPagerAdapter(Bundle slaIntent, Activity context, Drawable rowHeight, int width,
      Transaction slaResultTrans) {
    this.context = context;
    titles = new String[] { context.getString(R.string.One_Day), context.getString(R.string.One_Week), context.getString(R.string.One_Month), context.getString(R.string.Three_Months),
        context.getString(R.string.Six_Months) };
    this.slaResultTrans = slaResultTrans;
    slaResultsView = new SparseArray<>();
    setIntentValues(slaIntent);
    this.rowHeight = rowHeight;
    this.width = width;
    displayMetrics = context.getResources().getDisplayMetrics();
    this.setLayoutParams();
    this.setTotalSlaResults();
  }

  /**
   * Replaces the activity and width only. Layout params built from the old width are kept, and
   * cards already inflated keep the old activity until setTotalSlaResults runs again.
   */
  public void setActivity(Activity activity, int width) {
    this.context = activity;
    this.width = width;
  }

  private void setLayoutParams() {
    // Integer division happens before the cast, so a width of 1080 gives 1080 / 17 = 63 px.
    int legendWidth = (int) ((double) (width / 17));
    // A 10dp square colour swatch with an 8dp top margin and 15px right and 3px bottom margins.
    layoutParams_color = new LinearLayout.LayoutParams(ZGeneralUtils.INSTANCE.convertToDp(10, displayMetrics),
        ZGeneralUtils.INSTANCE.convertToDp(10, displayMetrics));

    layoutParams_color.setMargins(0, ZGeneralUtils.INSTANCE.convertToDp(8, displayMetrics), 15, 3);

    layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, legendWidth);
    layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

    layoutParams.setMargins(0, 3, 0, 3);
    layoutParams1.setMargins(ZGeneralUtils.INSTANCE.convertToDp(10, displayMetrics), 0, 0, 0);
    layoutParams_color_bg = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

  }

  /**
   * Public, so it can be called again to rebuild all cards. Only the cached response is carried
   * over, so a rebuilt card is filled from the cache instead of the network.
   */
  public void setTotalSlaResults() {
    //One page per period, keeping any response already cached on the previous page
    for (int i = 0; i < 5; i++) {
      // Inflated with no parent; the view is attached later by instantiateItem.
      final View slaResults = LayoutInflater.from(context).inflate(R.layout.layout_slaresults_items, null);
      View details = slaResultsView.get(i);
      if (details != null) {
        slaResults.setTag(R.id.details, details.getTag(R.id.details));
      }
      // onPageSelected casts this tag to Boolean, so every card needs it set before it is first
      // selected; false means the card still has to be filled.
      slaResults.setTag(false);
      slaResultsView.put(i, slaResults);
    }
  }

  /**
   * Always 5 pages.
   */
  @Override public int getCount() {
    return titles.length;
  }

  @Override public CharSequence getPageTitle(int position) {
    return titles[position];
  }

  /**
   * Detaches only; the card stays in slaResultsView with its content and flags.
   */
  @Override public void destroyItem(ViewGroup container, int position, Object object) {
    container.removeView((View) object);
  }

  /**
   * Fills the card before attaching it. The view itself is the page key, which isViewFromObject
   * compares by equals.
   */
  @Override public Object instantiateItem(ViewGroup container, int position) {
    View view = slaResultsView.get(position);
    onPageSelected(position);
    container.addView(view);
    return view;
  }

  /**
   * Does nothing for a card already flagged as loaded, so repeat calls are cheap. The flag is set
   * before the request starts, so a second call for the same position does not issue a duplicate;
   * when offline the flag stays false and the next call retries.
   */
  public void onPageSelected(int position) {
    View contentView = slaResultsView.get(position);
    noNetwork = contentView.findViewById(R.id.no_network);

    if (!((Boolean) contentView.getTag())) {
      if (ZGeneralUtils.INSTANCE.checkConnection(context)) {
        int tabPosition = position;
        Object tabSelected = slaResultsView.get(position).getTag(R.id.details);
        contentView.setTag(true);
        //We are using this to identify the card loaded with data.
        //We can surely reuse same card, thereby not loading new card on every swipe
        if (tabSelected == null) {
          final ZRequestProcessor slaDetails = new ZRequestProcessor(context, 0);
          slaDetails.setListener(new GetSlaDetails(tabPosition));
          // The period parameter is the page position plus one: position 0 sends "1" and position
          // 4 sends "5".
          slaDetails.execute(ZGenerateUrls.INSTANCE.getSlaDetailsUrl(monId, slaId, business_id,
              String.valueOf(tabPosition + 1)), "API_SLA_DETAILS");
        } else {
          // Replays the cached string synchronously; onSuccess sees it is the very object stored
          // on the card and treats it as status "200".
          new GetSlaDetails((position)).onSuccess((String) tabSelected);
        }
        noNetwork.setVisibility(View.GONE);
      } else {
        noNetwork.setVisibility(View.VISIBLE);
      }
    }
  }

  @Override public boolean isViewFromObject(View view, Object object) {
    return view.equals(object);
  }

  /**
   * Checked before showing an error dialog.
   */
  private boolean isActivityNotFinishing() {
    return !(context.isFinishing());
  }

  /**
   * Bundle.getString returns null for a missing key, so an absent value goes into the URL as null.
   */
  private void setIntentValues(Bundle slaIntent) {
    monId = slaIntent.getString("mon_id");
    slaId = slaIntent.getString("sla_id");
    business_id = slaIntent.getString("business_id");
    slaType = slaIntent.getString("sla_type");
  }

  /**
   * Listener for one card position. It looks up that card's views once in its constructor, so it
   * keeps filling the card that was current when it was created. A fresh instance is made for each
   * request or replay, so headerId and type start over each time.
   */
  class GetSlaDetails implements ZRequestProcessorListener {

    /**
     * Taken from the response "type". setResponseDetails rewrites "response" to "Responsive Sla",
     * and the list adapter receives the rewritten value.
     */
    public String type = null;
    /**
     * Running counter advanced by getNumberOfHeader; a change in its value starts a new header
     * row.
     */
    int headerId = 0;
    /**
     * Creation time; the finally block in onSuccess turns it into elapsed milliseconds.
     */
    Long slaresultsTime = System.currentTimeMillis();

    AppCompatTextView slaDatesOfResult = null, business_hours = null, business_hours_value = null,
        slaAchieved = null, slaAchievedPercent = null, goalTitle = null, goalValue = null,
        downtimeTitle = null, downtimeValue = null, downTimeDayTitle, downTimeDayValue,
        downTimeHrsTitle, downTimeHrsValue, downTimeMinsValue, downTimeMinsTitle, downTimeSecsTitle,
        downTimeSecsValue, dummyHrs, dummyMins, dummySecs;
    LinearLayout daysLayout, hoursLayout, minsLayout, secsLayout;
    int clicked = 1;
    private View noNetwork, loadingProgress;
    RecyclerView slaResultsList;
    private AlertDialogFragment alertDialog;
    /**
     * Two decimals with at least one integer digit: 99.5 gives "99.50" and 0.1234 gives "0.12".
     */
    DecimalFormat pFormat = new DecimalFormat("##0.00");
    int position = 0;
    /**
     * The slainfo stats array, passed to the list adapter.
     */
    private JSONArray statsPercentage = new JSONArray();
    private LinearLayout slaResultsLayout;
    FrameLayout slaResultsListLayout;
    LinearLayout slaResultsDetails;
    /**
     * Text size in pixels: 50 or 15 converted as dp in the constructor, then replaced by 40 or 60
     * sp in setDownTime on devices where findDevice is true.
     */
    int increasedMainValue;
    View contentView;

    public GetSlaDetails(int position) {
      contentView = slaResultsView.get(position);
      this.setViews(contentView);
      this.position = position;
      this.clicked = (position + 1);
      int hrtextSize = (appDelegate.findDevice()) ? 50 : 15;
      increasedMainValue = ZGeneralUtils.INSTANCE.convertToDp(hrtextSize, context.getResources().getDisplayMetrics());
    }

    /**
     * Every setter in this class writes into these fields, so this must run before any of them;
     * the constructor does that.
     */
    private void setViews(View slaResultsCard) {
      noNetwork = slaResultsCard.findViewById(R.id.no_network);
      slaDatesOfResult = slaResultsCard.findViewById(R.id.dates_of_results);
      business_hours = slaResultsCard.findViewById(R.id.business_hours);
      business_hours_value =
          slaResultsCard.findViewById(R.id.business_hours_value);
      slaResultsList = slaResultsCard.findViewById(R.id.results);
      slaAchieved = slaResultsCard.findViewById(R.id.sla_achieved);
      slaAchievedPercent =
          slaResultsCard.findViewById(R.id.sla_achieved_percent);
      goalTitle = slaResultsCard.findViewById(R.id.goal_title);
      goalValue = slaResultsCard.findViewById(R.id.goal_value);
      downtimeTitle = slaResultsCard.findViewById(R.id.downtime_title);
      slaResultsListLayout = slaResultsCard.findViewById(R.id.sla_results_list);
      hoursLayout = slaResultsCard.findViewById(R.id.hours_layout);
      minsLayout = slaResultsCard.findViewById(R.id.mins_layout);
      secsLayout = slaResultsCard.findViewById(R.id.secs_layout);
      downtimeValue = slaResultsCard.findViewById(R.id.downtime_value);
      loadingProgress = slaResultsCard.findViewById(R.id.pg_bar);
      slaResultsLayout =
          slaResultsCard.findViewById(R.id.sla_details_result);
      slaResultsDetails =
          slaResultsCard.findViewById(R.id.details_of_slaresults);
      this.setDownTimeViews(slaResultsCard);
    }

    private void setDownTimeViews(View slaResultsCard) {
      downTimeDayTitle = slaResultsCard.findViewById(R.id.downtime_days_title);
      downTimeDayValue = slaResultsCard.findViewById(R.id.downtime_day_value);
      downTimeHrsTitle = slaResultsCard.findViewById(R.id.downtime_hrs_title);
      downTimeHrsValue = slaResultsCard.findViewById(R.id.downtime_hour_value);
      downTimeMinsValue =
          slaResultsCard.findViewById(R.id.downtime_minute_value);
      downTimeMinsTitle =
          slaResultsCard.findViewById(R.id.downtime_mins_title);
      downTimeSecsTitle =
          slaResultsCard.findViewById(R.id.downtime_secs_title);
      downTimeSecsValue =
          slaResultsCard.findViewById(R.id.downtime_secs_value);
      daysLayout = slaResultsCard.findViewById(R.id.days_layout);
      dummyHrs = slaResultsCard.findViewById(R.id.dummy_hrs);
      dummyMins = slaResultsCard.findViewById(R.id.dummy_mins);
      dummySecs = slaResultsCard.findViewById(R.id.dummy_secs);
    }

    /**
     * getString throws when a key is missing; onSuccess catches that and shows the Error_500
     * dialog. type must already be set, which onSuccess does first.
     */
    private void setSlaResultsDetails(JSONObject slaInfoObject) throws JSONException {
      String startdate = slaInfoObject.getString("starttime");
      String enddate = slaInfoObject.getString("endtime");
      slaDatesOfResult.setText(startdate + " to " + enddate);
      business_hours.setText(R.string.Business_Hours);
      business_hours_value.setText(slaInfoObject.getString("businesshourname"));
      slaAchieved.setText(R.string.SLA_Achieved);
      goalTitle.setText(R.string.Goal);
      if (type.equals("availability") || type.equals("composite")) {
        String apercent = slaInfoObject.getString("achvd");
        if (apercent != null) {
          this.setAvailablityPercentage(apercent);
        }
        // The target is parsed and its absolute value is formatted to two decimals before going to
        // parseResponse; "99.9" becomes "99.90".
        Double perccesntage = Double.parseDouble(slaInfoObject.getString("target"));
        goalValue.setText(ZGeneralUtils.parseResponse(pFormat.format(Math.abs(perccesntage)) + " %)"));
        String stringDownTime = slaInfoObject.getString("downduration");
        // A downduration of a single character, such as "0", is skipped, and the downtime views
        // stay as inflated.
        if (stringDownTime.length() > 1) {
          this.setDownTime(stringDownTime);
        }
        this.setVisiblity();
        downtimeTitle.setText(R.string.Downtime);
      }
    }

    /**
     * Reads "value unit" pairs split on whitespace, so values sit at even indexes, and j counts
     * the units already found. "2 days 3 Hrs 15 Mins 10 Secs" gives days=2 (j becomes 1), Hrs from
     * index 2, Mins from index 4 and Secs from index 6. "5 Mins 20 Secs" gives Mins from index 0,
     * then Secs from index 2.
     */
    private void setDownTime(String stringDownTime) {
      String[] setText = stringDownTime.split("\\s+");
      int j = 0;
      if (appDelegate.findDevice()) {
        if (!(context.getResources().getBoolean(R.bool.isTenInch_port))) {
          increasedMainValue = ZGeneralUtils.INSTANCE.convertToSp(40, (context.getResources().getDisplayMetrics()));
        } else {
          increasedMainValue = ZGeneralUtils.INSTANCE.convertToSp(60, (context.getResources().getDisplayMetrics()));
        }
      }
      // Unit checks are case-sensitive substring matches: "days", "Hrs", "Mins" and "Secs".
      if (stringDownTime.contains("days")) {
        // A value of 0 or 1 switches the title to the singular string. A non-numeric token throws
        // NumberFormatException, which the catch in onSuccess handles.
        if (Integer.valueOf(Integer.parseInt(setText[j])) <= 1) {
          downTimeDayTitle.setText(R.string.Day);
        }
        downTimeDayValue.setText(setText[j].trim());
        daysLayout.setVisibility(View.VISIBLE);
        j++;
      }
      // When hours is the first unit, its title is hidden; when a day value comes before it, hours
      // is always read from index 2.
      if (stringDownTime.contains("Hrs")) {
        if (j == 0) {
          downTimeHrsValue.setText(setText[j].trim());
          downTimeHrsTitle.setVisibility(View.GONE);
        } else {
          downTimeHrsValue.setText(setText[2].trim());
        }
        j++;
      } else {
        hoursLayout.setVisibility(View.GONE);
      }
      if (stringDownTime.contains("Mins")) {
        if (j == 0) {
          downTimeMinsValue.setText(setText[j].trim());
          downTimeMinsTitle.setVisibility(View.GONE);
        } else if (j == 1) {
          downTimeMinsValue.setText(setText[2].trim());
          downTimeMinsTitle.setVisibility(View.GONE);
        } else if (j == 2) {
          downTimeMinsValue.setText(setText[4].trim());
        }
        j++;
      } else {
        minsLayout.setVisibility(View.GONE);
      }
      if (stringDownTime.contains("Secs")) {
        if (j == 0) {
          downTimeSecsValue.setText(setText[j].trim());
        } else if (j == 1) {
          downTimeSecsValue.setText(setText[2].trim());
        } else if (j == 2) {
          downTimeSecsValue.setText(setText[4].trim());
        } else if (j == 3) {
          downTimeSecsValue.setText(setText[6].trim());
        }
        // The seconds title is hidden whichever position seconds took.
        downTimeSecsTitle.setVisibility(View.GONE);
      } else {
        secsLayout.setVisibility(View.GONE);
      }
    }

    /**
     * Clears only the loaded flag, so the next onPageSelected requests again; the cached response
     * is left as it is.
     */
    private void setUnloadedView() {
      slaResultsView.get(position).setTag(false);
    }

    private void setIncreasedSize(AppCompatTextView value) {
      value.setTextSize(increasedMainValue);
    }

    /**
     * Checks the first space-separated token as a number: "99.5 %" is shown in full, while
     * anything below zero shows "0".
     */
    private void setAvailablityPercentage(String availablityPercentage) {
      String[] percentages = availablityPercentage.split(" ");
      if (Float.valueOf(Float.parseFloat(percentages[0])) >= 0) {
        slaAchievedPercent.setText(availablityPercentage);
      } else {
        slaAchievedPercent.setText("0");
      }
    }

    /**
     * Rows with the constants.head key are header markers and are left out of grouping. headerId 1
     * rows take their seperator from the first list element, and other rows take the recordTime of
     * the first such row. A JSONException is logged and that row is left out of the groups.
     */
    private void setSlaResultsAdapter(ArrayList<JSONObject> slaInfoDetails,
        ArrayList<String> headerIds) {
      ArrayList<ArrayList<JSONObject>> stickyDetails = new ArrayList<>();
      ArrayList<JSONObject> groupedCords = new ArrayList<JSONObject>();
      ArrayList<JSONObject> grpCords = new ArrayList<JSONObject>();
      String dateTimeValue = null;
      for (int d = 0; d < slaInfoDetails.size(); d++) {
        if (!slaInfoDetails.get(d).has(constants.head)) {
          JSONObject obj = slaInfoDetails.get(d);
          try {
            if (obj.getInt("headerId") == 1) {
              obj.put("seperator", slaInfoDetails.get(0).getString("recordTime"));
              grpCords.add(obj);
            } else {
              if (dateTimeValue == null) {
                dateTimeValue = slaInfoDetails.get(d).getString("recordTime");
              }
              obj.put("seperator", dateTimeValue);
              groupedCords.add(obj);
            }
          } catch (JSONException exception) {
            Log.d("Exception", exception.getMessage());
          }
        }
      }
      stickyDetails.add(grpCords);
      if (groupedCords.size() > 0) {
        stickyDetails.add(groupedCords);
      }
      // Gets the full list, header markers included, plus the type, stats and period for this
      // page.
      SlaResultsListAdapter slaResultListadapter =
          new SlaResultsListAdapter(context.getApplicationContext(), slaInfoDetails, type, width,
              rowHeight, statsPercentage, context.getResources().getDisplayMetrics(), getPeriod());
      slaResultsList.setAdapter(slaResultListadapter);
      slaResultListadapter.notifyDataSetChanged();
      // The layout manager is given the same adapter, so the headers it pins come from the same
      // row list.
      StickyLayoutManager layoutManager = new TopSnappedStickyLayoutManager(context.getApplicationContext(),
          slaResultListadapter);
      layoutManager.elevateHeaders(true);
      slaResultsList.setLayoutManager(layoutManager);
      layoutManager.setStickyHeaderListener(new StickyHeaderListener() {
        @Override public void headerAttached(View view, int headerPosition) {
        }

        @Override public void headerDetached(View view, int previousPosition) {
        }
      });
    }

    /**
     * Positions 0 to 2 map to "Time", "Day" and "Day"; positions 3 and 4 fall through and return
     * an empty string.
     */
    private String getPeriod() {
      String selectedPeriod = "";
      switch (position) {
        case 0:
          selectedPeriod = "Time";
          break;
        case 1:
        case 2:
          selectedPeriod = "Day";
          break;
      }
      return selectedPeriod;
    }

    private LinearLayout setLegend() throws JSONException {
      LayoutInflater inflater = LayoutInflater.from(context);
      int statsLen = statsPercentage.length();
      for (int i = 0; i < statsLen; i++) {
        JSONObject colors = (JSONObject) statsPercentage.get(i);
        String colorName = colors.getString("name").toString();
        String colorCode = colors.getString("color");
        LinearLayout linear = new LinearLayout(context);
        linear.setOrientation(LinearLayout.HORIZONTAL);
        AppCompatTextView textView = new AppCompatTextView(context);
        textView.setBackgroundColor(Color.parseColor(colorCode));
        textView.setLayoutParams(layoutParams_color);
        linear.addView(textView);
        linear.addView(getTargetTextView(colorName));
        if (type.equals("Responsive Sla")) {
          linear.addView(
              getTargetTextView(" - " + (colors.getString("achvd").toString()) + " %"));
        }
        linear.setLayoutParams(layoutParams1);
      }
      return null;
    }

    /**
     * Size 13, single line, sharing one layoutParams instance with every view built here.
     */
    private AppCompatTextView getTargetTextView(String textValue) {
      AppCompatTextView textView = new AppCompatTextView(context, null);
      textView.setText(textValue);
      textView.setTextSize(13);
      textView.setTextColor(context.getResources().getColor(R.color.dark_gray));
      textView.setSingleLine();
      textView.setLayoutParams(layoutParams);
      return textView;
    }

    /**
     * Only for "response" SLAs: it renames type before setSlaResultsAdapter reads it, and hides
     * the availability summary block.
     */
    private void setResponseDetails(JSONObject slaResultsInfo, ArrayList<JSONObject> slaInfoDetails)
        throws JSONException {
      if (type.equals("response")) {
        type = "Responsive Sla";
        slaResultsLayout.setVisibility(View.GONE);
        this.setHeaderIDForSla(slaResultsInfo, slaInfoDetails);
      }
    }

    private void setAvailablityCompositeDetails(JSONObject reportObject,
        ArrayList<JSONObject> slaInfoDetails) throws JSONException {
      if (type.equals("availability") || type.equals("composite")) {
        this.setHeaderIDForSla(reportObject, slaInfoDetails);
      }
    }

    /**
     * Walks sladetails in order. A header marker goes in before the first entry and before any
     * entry whose headerId differs from the previous entry's. Each entry is tagged with its
     * headerId and appended.
     */
    private void setHeaderIDForSla(JSONObject reportObject, ArrayList<JSONObject> slaInfoDetails)
        throws JSONException {
      JSONArray slaCriDetails = reportObject.getJSONArray("sladetails");
      int prevHeaderId = 0;
      for (int k = 0; k < slaCriDetails.length(); k++) {
        JSONObject criDetails = (JSONObject) slaCriDetails.get(k);
        String timeStamps = criDetails.get("recordTime").toString();
        this.getNumberOfHeader(timeStamps);
        //header shouldn't be repeated...
        if (k == 0 || prevHeaderId != headerId) {
          // Marker row holding only the timestamp under constants.head.
          JSONObject headerInfo = new CustomJSONObject();
          headerInfo.put(constants.head, timeStamps);
          slaInfoDetails.add(headerInfo);
        }
        // Changes the parsed object only; the cached string is parsed again on every replay.
        criDetails.put("headerId", headerId);
        slaInfoDetails.add(criDetails);
        prevHeaderId = headerId;
      }
    }

    private void setVisiblity() {
      slaResultsLayout.setVisibility(View.VISIBLE);
    }

    /*
    * To Calculate No of Header need to apply
    * */
    private void getNumberOfHeader(String timeStamps) {
      // We will find the different number of headers, in the list based on the response we get
      int size = timeStamps.split("\\s").length;
      // Counts tokens split on single whitespace. Three or four tokens always advance the counter,
      // and two tokens advance it unless "Week" appears, because the two comma checks are
      // complementary. Any other count leaves it as is, so consecutive two-token "Week" stamps
      // share one header.
      if (size == 4) {
        headerId++;
      } else if (size == 3) {
        headerId++;
      } else if (size == 2) {
        if (!timeStamps.contains("Week") && !timeStamps.contains(",")) {
          headerId++;
        }
        if (!timeStamps.contains("Week") && timeStamps.contains(",")) {
          headerId++;
        }
      }
    }

    /*
    * Code to handle on success of Sla Results Details
    * */
    @Override public void onSuccess(String slaResults) {
      // For a fresh response the status comes from the shared utility; a replay of the response
      // cached on this card counts as success. "200" is the only value treated as success.
      exceptionResponse = (slaResults != null && slaResults == contentView.getTag(R.id.details))
          ? "200" : siteUtil.getException();

      // Returns before the try block, so the finally step and its spinner handling are skipped.
      if (context == null)
        return;

      //To handle data required for groupped
      ArrayList<JSONObject> slaInfoDetails = new ArrayList<JSONObject>();

      try {
        ArrayList<String> slaDates = new ArrayList<String>();

        // A response counts as successful only when the status is "200" and the body is present.
        if (slaResults != null && exceptionResponse.equals("200")) {
          // Caches only the first successful body; a replay passes that same string back in.
          if (contentView.getTag(R.id.details) == null) {
            contentView.setTag(R.id.details, slaResults);
          }

          // optJSONObject returns null when data is missing, so the next call throws, and the
          // catch below turns that into the Error_500 dialog.
          JSONObject metricObject = new JSONObject(slaResults).optJSONObject(constants.data).getJSONObject(constants.report);
          JSONObject statsObject = metricObject.getJSONObject(constants.slainfo);

          //Stats values
          statsPercentage = statsObject.getJSONArray(constants.stats);

          // Set before setSlaResultsDetails, which branches on it.
          type = metricObject.getString("type").toString();

          //This will set the SLA details to card
          this.setSlaResultsDetails(statsObject);

          /*
              This will give details of SLA details
          */
          this.setAvailablityCompositeDetails(metricObject, slaInfoDetails);
          // Runs after the availability branch; the two are exclusive, and this one must come
          // before the adapter is built because it renames type.
          this.setResponseDetails(metricObject, slaInfoDetails);
          this.setSlaResultsAdapter(slaInfoDetails, slaDates);

          slaResultsDetails.setVisibility(View.VISIBLE);
          slaResultsListLayout.setVisibility(View.VISIBLE);

          // Makes the pager refresh its pages after the card's contents change.
          notifyDataSetChanged();
        } else if (exceptionResponse.equals(context.getString(R.string.no_network))) {
          //No internet
          mUtil.snackbarMessage(context, exceptionResponse);
          setUnloadedView();
        } else if (exceptionResponse != null && isActivityNotFinishing()) {
          // With a task activity present the error is shown as a dialog; otherwise it appears as a
          // snackbar and the card's no_network view is shown.
          if (TaskHelper.getInstance().getActivity() != null) {
            alertDialog = siteUtil.alertDialog(exceptionResponse);
            alertDialog.show(((AppCompatActivity) context).getSupportFragmentManager(),
                constants.alertDialog);
          } else {
            mUtil.snackbarMessage(context, exceptionResponse);
            noNetwork.setVisibility(View.VISIBLE);
          }
          setUnloadedView();
        }
      } catch (final Exception exception) {
        // Any failure while parsing or binding (JSON, number format, null, cast) ends here and
        // marks the card unloaded for a retry.
        Log.d("Exception", exception.getMessage());
        alertDialog = siteUtil.alertDialog(context.getResources().getString(R.string.Error_500));
        alertDialog.show(((AppCompatActivity) context).getSupportFragmentManager(),
            constants.alertDialog);
        setUnloadedView();
      } finally {
        // Runs on every outcome inside the try, so the spinner is always hidden once a response is
        // handled.
        loadingProgress.setVisibility(View.GONE);
        // Elapsed time since this listener was created; a cache replay gives nearly zero.
        slaresultsTime = System.currentTimeMillis() - slaresultsTime;
        notifyDataSetChanged();
      }
    }

    /**
     * Shows the spinner and hides the no-network view of this listener's card.
     */
    @Override public void onLoading() {
      noNetwork.setVisibility(View.GONE);
      loadingProgress.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the spinner only; the loaded flag and the cached response are left untouched.
     */
    @Override public void onError(String error) {
      loadingProgress.setVisibility(View.GONE);
    }

    @Override public void onNetworkResponse(NetworkResponse response) {

    }
  }

}
