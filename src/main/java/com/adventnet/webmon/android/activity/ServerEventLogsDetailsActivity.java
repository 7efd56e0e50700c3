/*
 * Shows the Windows event log entries of one monitor. The query comes from the launching Intent
 * and the list is fetched from the server in two steps. First a POST submits the query, and
 * ConnectServer stores the returned request id in req_id. Then DoIntervalTask waits and
 * ServerEventLogsResult fetches the result with a GET, looping back to DoIntervalTask while the
 * server reports the result as not ready. Each JSON record is turned into four labelled display
 * strings in EventDetails and shown through EventDetailsAdapter. The shared fields isDestroyed and
 * connectionCheckCount stop UI updates after destruction and cap the number of polls.
 */
package com.adventnet.webmon.android.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.adventnet.webmon.android.R;
import com.adventnet.webmon.android.util.Constants;
import com.adventnet.webmon.android.util.ZGeneralUtils;
import com.adventnet.webmon.android.util.ZGenerateUrls;
import com.adventnet.webmon.android.util.ZRequestProcessor;
import com.adventnet.webmon.android.util.ZRequestProcessorListener;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServerEventLogsDetailsActivity extends AppCompatActivity {
    Toolbar toolbar;
    AppCompatTextView toolbarTitle;
    LinearLayout noNetworkLayout,loadingProgress,noDataAvailable;
    ListView listView;
    WebView webView;
    String dateHintInfo;
    /**
     * Counts the waits in the current polling cycle. It goes up once per DoIntervalTask and is
     * reset to 0 both when a query is submitted and when the submit succeeds.
     */
    int connectionCheckCount=0;
    /**
     * Combined with the equality check in DoIntervalTask.onPostExecute, the tenth wait ends in the
     * error view. Waits 1 to 9 each lead to one result request, so a cycle makes at most nine
     * GETs, spaced about 6 seconds apart, which is roughly a minute in total.
     */
    private static final int MAX_RESULT_ATTEMPT= 10;
    Constants cts = Constants.INSTANCE;
    /**
     * The upper group holds the keys of the response envelope (code, message, data and so on). The
     * lower group holds the field names inside each event record of the result array.
     */
    private interface ParserDataKeys
    {
        String DATA = "data";
        String CODE = "code";
        String MESSAGE = "message";
        String SUCCESS = "success";
        String REQ_ID = "req_id";
        String RESULT = "result";

        String TIME="Time";
        String USER="User";
        String TIME_GENERATED="TimeGenerated";
        String LOG_MESSAGE="Message";
        String COMPUTER_NAME="ComputerName";
        String SOURCE_NAME="SourceName";
        String RECORD_NUMBER="RecordNumber";
        String EVENT_TYPE="EventType";
        String LOG_FILE="Logfile";
        String EVENT_CODE="EventCode";

    }

    /**
     * These strings are filled from Intent extras by updateMonitorDetails. req_id is set by
     * ConnectServer.onSuccess and, together with monitorId, forms the result URL.
     */
    String monitorId,monitorName,startdate,endDate,eventLevel,req_id,reqId;
    /**
     * Set in onDestroy. The async callbacks check it so they do not touch the views of a finished
     * activity.
     */
    boolean isDestroyed = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_server_event_logs_details);
        initActionBar();
        updateMonitorDetails();
       getAllViewsById();
       // Posting to a Handler created on the main thread defers the first request until after
       // onCreate returns, when the views found by getAllViewsById are in place.
       new Handler().post(new Runnable() {
           @Override
           public void run() {
               initiateCall();
           }
       });
    }

    private void getAllViewsById()
    {
        listView = findViewById(R.id.listView);
        noNetworkLayout=findViewById(R.id.no_network_layout);
        loadingProgress=findViewById(R.id.loading_progress);
        loadingProgress.setVisibility(View.VISIBLE);
        noDataAvailable=findViewById(R.id.no_data_available);
        // This reads dateHintInfo, so updateMonitorDetails must run before getAllViewsById, as it
        // does in onCreate.
        AppCompatTextView dateHint=findViewById(R.id.date_hint_info);
        dateHint.setText(dateHintInfo);
    }
    /**
     * Shows the empty state with the "no data" text and the image hidden. setErrorInfo below uses
     * the same layout but shows the image and the error text.
     */
    void setNoDataAvailable()
    {
        if(isDestroyed)
        {
            return;
        }
        noDataAvailable.findViewById(R.id.emptyView).setVisibility(View.VISIBLE);
        noDataAvailable.findViewById(R.id.no_images).setVisibility(View.GONE);
        AppCompatTextView noItemsTV = noDataAvailable.findViewById(R.id.no_items);
        noItemsTV.setText(getString(R.string.no_data_available));
        noDataAvailable.setVisibility(View.VISIBLE);
        loadingProgress.setVisibility(View.GONE);
        noNetworkLayout.setVisibility(View.GONE);

    }

    void setErrorInfo()
    {
        if(isDestroyed)
        {
            return;
        }
        noDataAvailable.findViewById(R.id.emptyView).setVisibility(View.VISIBLE);
        noDataAvailable.findViewById(R.id.no_images).setVisibility(View.VISIBLE);
        AppCompatTextView noItemsTV = noDataAvailable.findViewById(R.id.no_items);
        noItemsTV.setText(getString(R.string.error_occurred));
        noDataAvailable.setVisibility(View.VISIBLE);
        loadingProgress.setVisibility(View.GONE);
        noNetworkLayout.setVisibility(View.GONE);

    }
    /**
     * Shows the loading indicator when a connection exists, and otherwise shows the no-network
     * layout with its inner view.
     */
    private void updateView()
    {
        if(ZGeneralUtils.INSTANCE.checkConnection(this)) {
            loadingProgress.setVisibility(View.VISIBLE);
            noNetworkLayout.findViewById(R.id.no_network).setVisibility(View.GONE);
            noNetworkLayout.setVisibility(View.GONE );
        }
        else
        {
            loadingProgress.setVisibility(View.GONE);
            noNetworkLayout.setVisibility(View.VISIBLE);
            noNetworkLayout.findViewById(R.id.no_network).setVisibility(View.VISIBLE);
        }
    }
    void initiateCall()
    {
        // A new query starts a fresh polling cycle, so the attempt counter begins at 0 again.
        connectionCheckCount=0;
            // When there is no connection, no request is sent.
            if(ZGeneralUtils.INSTANCE.checkConnection(this)) {
                // The submit is a POST whose JSON body holds the date range, event level and
                // monitor id. The actual records come later, from the GET in
                // getEventLogsResultFromServer.
                ZRequestProcessor eventViewLogsRequest = new ZRequestProcessor(this, Request.Method.POST);
                eventViewLogsRequest.setListener(new ConnectServer());
                String params = getPostJSONString();
                if (params != null) {
                    eventViewLogsRequest.setJsonParams(params);
                }
                eventViewLogsRequest.execute(ZGenerateUrls.INSTANCE.getEventViewLogsUrl(), "API_GET_USER_LIST");
            }
    }

    private void initActionBar()
    {
        toolbar = findViewById(R.id.toolbar);
        toolbarTitle=findViewById(R.id.toolbarTitle);
        toolbarTitle.setText(getString(R.string.event_logs));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public void closeEventLogsView(View view){

       finish();
    }

    /**
     * Returns true only when an active network exists and it reports itself both available and
     * connected. The active network info is looked up again for each of the three checks.
     */
    public static boolean checkInternetConnection(Context context) {
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        return conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected();
    }

     /**
      * Raw event record with one string per record field. It is filled by getLogsDetails, with an
      * empty string for each missing key.
      */
     class EventLogs
     {
        String type,user,timeGenerated,message,computerName,sourceName,recordNumber,eventType,logfile,eventCode;
     }
    /**
     * getStringExtra gives null for any extra that is absent. Such nulls end up as the text null
     * inside the POST body built by getPostJSONString.
     */
    public void updateMonitorDetails() {
        Intent intent = getIntent();
        monitorName = intent.getStringExtra("monitorName");
        monitorId = intent.getStringExtra("monitorId");
        startdate = intent.getStringExtra("startdate");
        endDate = intent.getStringExtra("toDate");
        eventLevel = intent.getStringExtra("eventLevel");
        dateHintInfo=intent.getStringExtra("dateHintInfo");

    }

    /**
     * Handles the response to the submit POST. A success envelope yields the request id and starts
     * the first wait; any other body, or a parse failure, shows the error view.
     */
    public  class  ConnectServer implements ZRequestProcessorListener{

        @Override
        public void onLoading() {
        }
        @Override
        public void onSuccess(String response)
        {
            try
            {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.has(ParserDataKeys.CODE) && jsonObject.has(ParserDataKeys.MESSAGE))
                {
                    int code = jsonObject.getInt(ParserDataKeys.CODE);
                    String message= jsonObject.getString(ParserDataKeys.MESSAGE);
                    // The code is compared as text. For example, code 0 with message "success"
                    // passes, while code 0 with any other message goes to setErrorInfo.
                    if(("" + code).equals("0") && message.equals("success"))
                    {
                        JSONObject dataObj=  jsonObject.getJSONObject(ParserDataKeys.DATA);
                        // Stored in the activity field so that getEventLogsResultFromServer can
                        // build the result URL from it after the wait.
                        req_id=dataObj.getString(ParserDataKeys.REQ_ID);
                        // Resetting here means the nine-request cap counts only polls made after
                        // this submit.
                        connectionCheckCount=0;
                        new DoIntervalTask().execute();
                    }
                    else
                    {
                        setErrorInfo();
                    }
                }
                 else
                {
                    setErrorInfo();
                }
            } catch (JSONException|IllegalArgumentException|NullPointerException e) {
                Log.d(cts.EXCEPTION, e.getMessage());
                setErrorInfo();

            }

        }

        @Override
        public void onNetworkResponse(NetworkResponse response) {
            try {
                int statusCode = response.statusCode;
                // Only a 401 changes the UI here. Every other status returns quietly and leaves
                // the outcome to onSuccess.
                if (statusCode == 200)
                {
                    return;
                } else if (statusCode == 401)
                {
                    setErrorInfo();
                }
                else {
                    return;
                }
            } catch (Exception e) {
                setErrorInfo();
                return;

            }
        }

        @Override
        public void onError(String error) {
        }
    }

    /**
     * Builds the result URL from monitorId and req_id and sends a GET. The reply goes to
     * ServerEventLogsResult, which may schedule another wait.
     */
    void getEventLogsResultFromServer()
    {
        String eventLogsResultUrl = ZGenerateUrls.INSTANCE.getEventLogsResultUrl(monitorId,req_id);
        ZRequestProcessor requestProcessor = new ZRequestProcessor(ServerEventLogsDetailsActivity.this, Request.Method.GET);
        requestProcessor.setListener(new ServerEventLogsResult());
        requestProcessor.execute(eventLogsResultUrl, "API_GET_TASK_MANAGER_RESULT");

    }

    /**
     * Handles each poll for the result. A "not ready" reply leads to another DoIntervalTask, an
     * empty result array to the no-data view, records to the list, and a bad envelope or parse
     * error to the error view.
     */
    public  class  ServerEventLogsResult implements ZRequestProcessorListener{

        @Override
        public void onLoading() {

        }
        @Override
        public void onSuccess(String response)
        {
            try
            {
                // A body exactly equal to this literal is treated as not ready yet. It skips JSON
                // parsing and schedules another wait, which counts toward MAX_RESULT_ATTEMPT.
                if("{\"error_code\":1010,\"message\":\"\"}".equals(response))
                {
                    new DoIntervalTask().execute();
                    return;
                }
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.has(ParserDataKeys.CODE) && jsonObject.has(ParserDataKeys.MESSAGE))
                {
                    String code = ""+jsonObject.getInt(ParserDataKeys.CODE);
                    String message= jsonObject.getString(ParserDataKeys.MESSAGE);
                    if(code.equals("0") && message.equals(ParserDataKeys.SUCCESS))
                    {
                        JSONObject dataObject=  jsonObject.getJSONObject(ParserDataKeys.DATA);
                        // An empty data object also counts as not ready and triggers another wait
                        // instead of the no-data view.
                        if(dataObject.length() == 0)
                        {
                            new DoIntervalTask().execute();
                            return;
                        }
                        if(dataObject.has(ParserDataKeys.RESULT))
                        {
                            JSONArray resultArray=  dataObject.getJSONArray(ParserDataKeys.RESULT);
                            int jsonLen = resultArray.length();
                            // A result key holding an empty array, for example "result": [], means
                            // the query finished with no matches, so the no-data view is shown
                            // rather than another poll.
                            if (jsonLen == 0)
                            {
                                setNoDataAvailable();
                            }
                            else
                            {
                                // The array length is passed in so the EventDetails array is sized
                                // exactly once.
                                EventDetails[] eventLogsArrayList= updateResult(resultArray,jsonLen);
                                updateEventListDetails(eventLogsArrayList);
                            }
                        }

                    }
                    else
                    {
                        setErrorInfo();
                    }
                }
                else
                {
                    setErrorInfo();
                }

            } catch (JSONException|IllegalArgumentException|NullPointerException e) {
                Log.d(cts.EXCEPTION, e.getMessage());
                setErrorInfo();
            }

        }

        @Override
        public void onNetworkResponse(NetworkResponse response) {
            try {
                int statusCode = response.statusCode;

                if (statusCode == 200)
                {
                    return;
                } else if (statusCode == 401) {
                    setErrorInfo();
                } else {
                    return;

                }
            } catch (Exception e) {
                // Unlike ConnectServer, an exception while reading the status is ignored here and
                // does not show the error view.
                return;
            }
        }
        @Override
        public void onError(String error) {
        }
    }

    /**
     * A fresh adapter is built each time over the given array, so every successful poll replaces
     * the whole list.
     */
    private  void updateEventListDetails(EventDetails[] eventLogsArrayList)
    {
        if(isDestroyed)
        {
            return;
        }
        EventDetailsAdapter eventLogsListAdapter = new EventDetailsAdapter(getApplicationContext(),eventLogsArrayList);
        listView.setAdapter(eventLogsListAdapter);
        showListView();
    }

    private void showListView()
    {
        noNetworkLayout.setVisibility(View.GONE);
        loadingProgress.setVisibility(View.GONE);
        noDataAvailable.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }

    /**
     * Each record is converted to one EventDetails of four labelled strings, placed at the same
     * index as its source object. If an exception escapes, it is logged and the array is returned
     * as it stands.
     */
    private EventDetails[] updateResult(JSONArray jsonArray, int jsonLen) {

        EventDetails[] eventLogsArrayList = new EventDetails[jsonLen];
        try {
                for (int i = 0; i < jsonLen; i++) {
                    JSONObject resultObject = jsonArray.optJSONObject(i);
                    // A non-object element is replaced by an empty object, so each getter falls
                    // back to its default text instead of failing.
                    if (resultObject == null) resultObject = new JSONObject();
                    EventDetails eventLogs = new EventDetails();
                    eventLogs.error_header_info=getErrorHeaderInfo(resultObject);
                    eventLogs.source_info=getSourceInfo(resultObject);
                    eventLogs.message_info=getMessageInfo(resultObject);
                    eventLogs.event_code=getEventCode(resultObject);
                    eventLogsArrayList[i]=eventLogs;
            }
        } catch (Exception e) {
            Log.d(cts.EXCEPTION, e.getMessage());
        }

        return eventLogsArrayList;
    }


    // Waits before polling for the result; gives up after MAX_RESULT_ATTEMPT tries.
    public class DoIntervalTask extends AsyncTask<Void, Void, Void>
    {

        @Override
        protected Void doInBackground(Void... params)
        {
            try {
                // The count goes up before the sleep, so a wait cut short by an exception still
                // counts as an attempt.
                connectionCheckCount++;
                // The pause is 6000 ms, taken on the AsyncTask background thread so the UI stays
                // responsive.
                Thread.sleep(1000 * 6);
            } catch (Exception e) {
                Log.d(cts.EXCEPTION, e.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid)
        {
            super.onPostExecute(aVoid);
            // The sleep may end after the activity has been destroyed, so no request or view
            // change is made then.
            if(isDestroyed)
            {
                return;
            }
            if(connectionCheckCount == MAX_RESULT_ATTEMPT)
            {
                setErrorInfo();
            }
            else
            {
                getEventLogsResultFromServer();
            }
        }
    }

    /**
     * Display-ready strings for one list row. Three of them start with a fixed string-resource
     * label, and the adapter relies on that when computing span ranges.
     */
    class EventDetails
    {
        String error_header_info,source_info,message_info,event_code;
    }
    public String getErrorHeaderInfo(JSONObject resultObject)
    {
        String errorType="Error";
        try
        {
            // If Type is present but TimeGenerated is missing or fails to format, the catch
            // returns the Type value alone, because errorType was already overwritten. "Error" is
            // returned only when Type itself is missing.
            errorType=resultObject.getString("Type");
            String time=resultObject.getString(ParserDataKeys.TIME_GENERATED);
            // TimeGenerated is passed to formattedDateFromCIMString, giving text such as "<Type>
            // logged on <formatted date>".
            return errorType+" logged on "+ZGeneralUtils.INSTANCE.formattedDateFromCIMString(time);
        }
        catch (Exception e)
        {
            Log.d(cts.EXCEPTION, e.getMessage());
            return errorType;
        }
    }
    public String getMessageInfo(JSONObject resultObject)
    {
        String messageInfo="";
        try
        {
            messageInfo=resultObject.getString(ParserDataKeys.LOG_MESSAGE);
        }
        catch (Exception e)
        {
            Log.d(cts.EXCEPTION, e.getMessage());
        }

        // The value is appended after the label resource. A missing Message field yields only the
        // label, which the adapter's span range then covers as an empty range.
        return getString(R.string.event_logs_message)+messageInfo;
    }

    public  String getEventCode(JSONObject resultObject)
    {
        String eventCode="";
        try
        {
            eventCode=resultObject.getString(ParserDataKeys.EVENT_CODE);
        }
        catch (Exception e)
        {
            Log.d(cts.EXCEPTION, e.getMessage());
        }

        return getString(R.string.event_logs_event_code)+eventCode;
    }
    public String getSourceInfo(JSONObject resultObject)
    {
        String sourceInfo="";
        try
        {
            sourceInfo=resultObject.getString(ParserDataKeys.SOURCE_NAME);
        }
        catch (Exception e)
        {
            Log.d(cts.EXCEPTION, e.getMessage());
        }

        return getString(R.string.event_logs_source_name)+sourceInfo;
    }

    public String getHtmlFormat(String response)
    {
        return "<html><head></head><body>"+response+"</body></html>";
    }

    /**
     * Copies ten record fields through parseValue, so each absent key becomes an empty string
     * rather than an exception.
     */
    private EventLogs getLogsDetails(JSONObject resultObject)
    {
        EventLogs eventLogs = new EventLogs();
        try
        {
            eventLogs.type=parseValue(ParserDataKeys.TIME,resultObject);
            eventLogs.user=parseValue(ParserDataKeys.USER,resultObject);
            eventLogs.timeGenerated=parseValue(ParserDataKeys.TIME_GENERATED,resultObject);
            eventLogs.message=parseValue(ParserDataKeys.LOG_MESSAGE,resultObject);
            eventLogs.computerName=parseValue(ParserDataKeys.COMPUTER_NAME,resultObject);
            eventLogs.sourceName=parseValue(ParserDataKeys.SOURCE_NAME,resultObject);
            eventLogs.recordNumber=parseValue(ParserDataKeys.RECORD_NUMBER,resultObject);
            eventLogs.eventType=parseValue(ParserDataKeys.EVENT_TYPE,resultObject);
            eventLogs.logfile=parseValue(ParserDataKeys.LOG_FILE,resultObject);
            eventLogs.eventCode=parseValue(ParserDataKeys.EVENT_CODE,resultObject);
        }
        catch (Exception e)
        {
            Log.d(cts.EXCEPTION, e.getMessage());
        }

        return eventLogs;
    }

    /**
     * Returns the value as a string when the key exists, and an empty string when it is missing or
     * cannot be read as a string.
     */
    private String parseValue(String key, JSONObject jsonObject)
    {
        try
        {
            if(jsonObject.has(key))
            {
                return jsonObject.getString(key);
            }
        }
        catch (Exception e)
        {
            Log.d(cts.EXCEPTION, e.getMessage());
        }

        return "";
    }

    /**
     * Read-only list adapter over the EventDetails array built by updateResult. Item ids are
     * simply positions.
     */
    class EventDetailsAdapter extends BaseAdapter{
        private final Context context;
        private final EventDetails [] values;

        public EventDetailsAdapter(Context context, EventDetails[] values) {
            this.context = context;
            this.values = values;
        }

        @Override
        public int getCount() {
            return values.length;
        }

        @Override
        public EventDetails getItem(int position) {
            return values[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            EventDetails object= values[position];
            View rowView = convertView;
            // A recycled row is reused without inflating again, and all four text views are
            // overwritten below so no old row data remains.
            if(convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                rowView = inflater.inflate(R.layout.event_logs_list_item, parent, false);
            }
            AppCompatTextView errorHeaderInfo=rowView.findViewById(R.id.error_header_info);
            errorHeaderInfo.setText(object.error_header_info);

            AppCompatTextView sourceInfo =rowView.findViewById(R.id.source_info);
            // The range passed starts at the label's length and ends at the string's end, so only
            // the value part is covered. For example, an 8-character label followed by "Disk"
            // gives the range 8 to 12.
            Spannable source_info=ZGeneralUtils.INSTANCE.getSpannable(object.source_info,getString(R.string.event_logs_source_name).length(),object.source_info.length());
            sourceInfo.setText(source_info);
            AppCompatTextView messageInfo=rowView.findViewById(R.id.messageInfo);
            Spannable message_info=ZGeneralUtils.INSTANCE.getSpannable(object.message_info,getString(R.string.event_logs_message).length(),object.message_info.length());
            messageInfo.setText(message_info);
            AppCompatTextView eventCode=rowView.findViewById(R.id.event_code);
            Spannable event_code=ZGeneralUtils.INSTANCE.getSpannable(object.event_code,getString(R.string.event_logs_event_code).length(),object.event_code.length());
            eventCode.setText(event_code);

            return rowView;
        }
    }


    @Override
    protected void onDestroy() {
        // The flag is set before super.onDestroy so any later async callback sees it and skips its
        // view work.
        isDestroyed = true;
        super.onDestroy();
    }

    /**
     * Writes the submit body by hand as a single JSON object with startdate, enddate, eventtype
     * and urlid. Each value is appended inside quotes exactly as it stands.
     */
    private String getPostJSONString()
    {
        StringBuilder postJsonBuilder=new StringBuilder();
        postJsonBuilder.append("{  \"startdate\": \"");
        postJsonBuilder.append(startdate);
        postJsonBuilder.append("\"");
        postJsonBuilder.append(",\"enddate\": \"");
        postJsonBuilder.append(endDate);
        postJsonBuilder.append("\"");
        postJsonBuilder.append(",\"eventtype\": \"");
        postJsonBuilder.append(eventLevel);
        postJsonBuilder.append("\"");
        postJsonBuilder.append(",\"urlid\": \"");
        postJsonBuilder.append(monitorId);
        postJsonBuilder.append("\"");
        postJsonBuilder.append("}\n");

        return postJsonBuilder.toString();
    }

}
