/*
 * Shows the root-cause diagnosis of a monitor's downtime and lets a user delete that downtime or
 * mark it as maintenance. onCreateView reads the monitor id, name and type from the arguments,
 * binds the views and, when a connection exists, runs Update. Update fetches the diagnosis, stores
 * its downtime in the static down field and builds Global Status, First Check and ReCheck sections
 * into mainLayout. Delete and maintenance requests from the menu or the on-screen icons first
 * check the "add" or "main" preference, then open a confirmation dialog whose option string
 * confirmationDialog maps to deletePage or maintainancePage. Those start a Maintainance task that
 * sends the request with selectedMon and down and, on a "200" status, opens
 * NavigationDrawerBaseActivity. Both tasks pass their status through the shared exceptionResponse
 * field, read from siteUtil after each call.
 */
package com.adventnet.webmon.android;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.adventnet.webmon.android.dialogfragment.AbstractTask;
import com.adventnet.webmon.android.dialogfragment.AlertDialogFragment;
import com.adventnet.webmon.android.dialogfragment.LogoutDialog;
import com.adventnet.webmon.android.dialogfragment.ProgressDialogFragment;
import com.adventnet.webmon.android.dialogfragment.TaskHelper;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Diagnosis Page
 */
public class RCAPage extends FragmentUtility implements View.OnClickListener {

    // Intent data's
    String monid = null, monname = null, motype = null;
    /**
     * Static, so every RCAPage instance shares them: down is filled from the diagnosis "dtime"
     * value and selectedMon from the monitor_id argument, and both are sent with delete,
     * maintenance and the DownConfig screen. Until an Update succeeds, down keeps whatever an
     * earlier page left, starting as the empty string.
     */
    public static String down = "", selectedMon = "";
    /**
     * Holds "Delete" or "Maintainance"; it is set just before createDialog so the dialog arguments
     * carry the chosen action under "option".
     */
    public String dropOption;
    View listItemView = null;
    private View rcaView;
    LinearLayout mainLayout = null;
    SharedPreferences preferences = null;
    Site24X7Utility siteUtil = Site24X7Utility.INSTANCE;
    DisplayMetrics displayMetrics;
    LinearLayout details = null, noNetwork;
    private View loadingProgress;
    private AlertDialogFragment alertDialog;
    /**
     * Last status text read from siteUtil; both background tasks write it on their worker thread
     * and compare it with "200" in onPostExecute.
     */
    String exceptionResponse = "";
    /**
     * isOptionAllowed mirrors the "main" preference; isPaused is true between onPause and onResume
     * and keeps Update from showing its alert while paused.
     */
    boolean isOptionAllowed = false,isPaused;
    private View emptyView;
    AppDelegate appDelegate = AppDelegate.INSTANCE;
    /**
     * Set once Update has finished, whatever its outcome; rca_menu is inflated only when this and
     * isOptionAllowed are both true.
     */
    private boolean isTaskFinish=false;
    /**
     * Optional icons; they stay null when the inflated layout has no rca_delete view.
     */
    private ImageView rcaDelete, rcaMain;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedIstanceState) {
        // Runs before the cache check, so the action bar is set up each time the view is returned,
        // not only on first inflation.
        initActionBar();
        // The inflated view is kept across view recreation. On reuse it may still have its old
        // parent, and then it must be removed from it before it is returned, because a view can
        // have only one parent.
        if (rcaView == null) {
            // Everything in this branch runs once per fragment instance: the layout is inflated,
            // the arguments are read and the diagnosis is requested.
            setHasOptionsMenu(true);
            rcaView = inflater.inflate(R.layout.failure_details, container, false);
            appDelegate.checkForNotificationIntent(getActivity().getIntent());
            displayMetrics = getResources().getDisplayMetrics();
            // Arguments are read before setViews because setViews writes monname and motype into
            // the header text views; setViews in turn assigns preferences and noNetwork, which the
            // next lines use.
            setBundleValues();
            setViews();
            if (siteUtil.checkConnection(getActivity())) {
                // execute returns at once and onPostExecute runs later on the main thread, so
                // isOptionAllowed below is already set when Update finally refreshes the menu.
                // Without a connection no request is made and only the no-network view is shown.
                new Update().execute();
                noNetwork.setVisibility(View.GONE);
            } else {
                noNetwork.setVisibility(View.VISIBLE);
            }
            if (!preferences.getBoolean("main", false)) {
                isOptionAllowed = false;
            } else {
                isOptionAllowed = true;
            }
        } else if (rcaView.getParent() != null) {
            ((ViewGroup) rcaView.getParent()).removeView(rcaView);
        }
        // Rebuilds the options menu so onCreateOptionsMenu reads the current isOptionAllowed and
        // isTaskFinish values.
        getActivity().supportInvalidateOptionsMenu();
        return rcaView;
    }

    private void setViews() {
        mainLayout = rcaView.findViewById(R.id.mainLayout);
        mainLayout.setOnClickListener(null);
        loadingProgress = rcaView.findViewById(R.id.pg_bar);
        noNetwork = rcaView.findViewById(R.id.no_network);
        emptyView = rcaView.findViewById(R.id.emptyView);
        // The icons are wired only when the layout contains the delete icon; the maintenance icon
        // is checked on its own because it may still be absent.
        if(rcaView.findViewById(R.id.rca_delete)!=null){
            rcaDelete = rcaView.findViewById(R.id.rca_delete);
            rcaDelete.setOnClickListener(this);
            rcaMain = rcaView.findViewById(R.id.rca_maintainance);
            if (rcaMain != null)
                rcaMain.setOnClickListener(this);
            }
        details = rcaView.findViewById(R.id.details);
        TextView monName = rcaView.findViewById(R.id.mon_name);
        TextView typeOfMon = rcaView.findViewById(R.id.type_of_monitors);
        // preferences is assigned here, so any code that reads it must run after setViews.
        preferences = appDelegate.getEncryptedSharedPreferences();
        typeOfMon.setText(motype);
        monName.setText(monname);
    }

    /**
     * Configures the host's support action bar; it casts the activity to AppCompatActivity, so the
     * host must be one.
     */
    private void initActionBar() {
        // ActionBar
        ActionBar mActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        mActionBar.setDisplayShowHomeEnabled(true);
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setDisplayShowTitleEnabled(true);
        mActionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        mActionBar.setTitle(getString(R.string.monitor_details));
        mActionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.layer_list));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The delete and maintenance items appear only after Update has finished and only when the
        // "main" preference is true; otherwise the menu is left without them.
        if(isOptionAllowed && isTaskFinish) {
            ((AppCompatActivity) getActivity()).getMenuInflater().inflate(R.menu.rca_menu, menu);
        }
        super.onCreateOptionsMenu(menu,inflater);
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each item checks a permission preference first: delete needs "add" and maintenance needs
        // "main". Without it, an alert with the priv text is shown unless the activity is
        // finishing. Every path returns the superclass result.
        switch (item.getItemId()) {

            case R.id.rca_delete:
                if (preferences.getBoolean("add", false)) {
                    dropOption = "Delete";
                    createDialog("delete this downtime?");
                } else if(isFinished()){
                    alertDialog = alertDialog(getString(R.string.priv));
                    alertDialog.show(getActivity().getSupportFragmentManager(), "AlertDialog");
                }
                break;

            case R.id.rca_maintainance:
                if (preferences.getBoolean("main", false)) {
                    dropOption = "Maintainance";
                    createDialog("update this downtime as maintenance?");
                } else if(isFinished()){
                    alertDialog = alertDialog(getString(R.string.priv));
                    alertDialog.show(getActivity().getSupportFragmentManager(), "AlertDialog");
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setBundleValues() {
        // Without arguments the monitor fields stay null and selectedMon keeps its earlier static
        // value.
        Bundle rcaBundle = getArguments();
        if(rcaBundle !=null){
            monid = rcaBundle.getString("monitor_id");
            selectedMon = monid;
            monname = rcaBundle.getString("mon_name");
            motype = rcaBundle.getString("mtype");
        }
        
    }
    /**
     * Delegates to the private onDelete, which applies the same "add" check as the delete menu
     * item.
     */
    public void onDelete(View view){
        onDelete();
    }

    private void onDelete(){
        if (preferences.getBoolean("add", false)) {
            dropOption = "Delete";
            createDialog("delete this downtime?");
        } else if(isFinished()) {
            alertDialog = alertDialog(getString(R.string.priv));
            alertDialog.show(getActivity().getSupportFragmentManager(), "AlertDialog");
        }

    }

    /**
     * Builds the confirmation dialog arguments. The title is chosen by exact match on the delete
     * question: "delete this downtime?" gives "Delete Downtime" and any other text gives "Mark
     * Maintenance". The message becomes, for example, "Do you want to delete this downtime?".
     * dropOption must be set before the call, since it is copied under "option".
     */
    private void createDialog(String option) {
        LogoutDialog logoutDialog = new LogoutDialog();
        Bundle bundle = new Bundle();
        String message = "";
        if (option.equals("delete this downtime?"))
            message = "Delete Downtime";
        else
            message = "Mark Maintenance";
        bundle.putString("title", message);
        bundle.putString("message", "Do you want to " + option);
        bundle.putString("positivebutton", "Yes");
        bundle.putString("option", dropOption);
        logoutDialog.setArguments(bundle);
        logoutDialog.show(getActivity().getSupportFragmentManager(), "rcapage");
    }

    /**
     * Takes the option strings that createDialog stores: "Delete" calls deletePage and
     * "Maintainance" calls maintainancePage, both with the shared selectedMon and down; any other
     * string does nothing.
     */
    public void confirmationDialog(String dropOption) {
        if (dropOption.equals("Delete"))
            deletePage(selectedMon, down);
        else if (dropOption.equals("Maintainance"))
            maintainancePage(selectedMon, down);

    }
    /**
     * Delegates to the private onMaintenance, which requires the "main" preference.
     */
    public void onMaintenance(View view){
        onMaintenance();
    }

    private void onMaintenance(){
        if (preferences.getBoolean("main", false)){
            dropOption = "Maintainance";
            createDialog("update this downtime as maintenance?");
        }
        else if(isFinished()){
            alertDialog = alertDialog(getString(R.string.priv));
            alertDialog.show(getActivity().getSupportFragmentManager(), "AlertDialog");
        }
    }

    /**
     * With the "add" preference, opens DownConfig with "from" set to "delete" plus the monitor id
     * and downtime; without it, shows the priv alert unless the activity is finishing.
     */
    public void show(View view) {
        if (preferences.getBoolean("add", false)) {
            Intent intent = new Intent(getActivity(), DownConfig.class);
            intent.putExtra("from", "delete");
            intent.putExtra("monid", selectedMon);
            intent.putExtra("downtime", down);
            startActivity(intent);
        } else if(isFinished()) {
            alertDialog = alertDialog(getString(R.string.priv));
            alertDialog.show(getActivity().getSupportFragmentManager(), "AlertDialog");
        }
    }

    /**
     * Sends a maintenance request for the given monitor and downtime through a Maintainance task
     * when a connection exists, otherwise shows a short toast. Exceptions thrown while starting
     * the task are caught here.
     */
    protected void maintainancePage(String selecetedMon, String downTime) {
        try {
            if (siteUtil.checkConnection(getActivity())) {
                Maintainance maintainance = new Maintainance();
                // The task is handed to TaskHelper under the "RCA" key before execute starts it;
                // the execute arguments are ordered purpose, monitor id, downtime.
                TaskHelper.getInstance().addTask("RCA", maintainance, (AppCompatActivity) getActivity());
                maintainance.execute("maintain", selecetedMon, downTime);
            } 
            else {
                Toast.makeText(getActivity(), "No network connectivity" ,Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.getStackTraceString(e);
        }
    }

    /**
     * Same as maintainancePage but with the "delete" purpose, for example execute("delete",
     * selectedMon, down).
     */
    protected void deletePage(String selecetedMon, String downTime) {
        try {
            if (siteUtil.checkConnection(getActivity())) {
                Maintainance maintainance = new Maintainance();
                TaskHelper.getInstance().addTask("RCA", maintainance, (AppCompatActivity) getActivity());
                maintainance.execute("delete", selecetedMon, downTime);
            } 
            else {
                Toast.makeText(getActivity(), "No network connectivity" ,Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.getStackTraceString(e);
        }
    }
    /**
     * Sends a delete or maintenance request for one downtime. It shows a progress dialog, calls
     * siteUtil on a background thread and, back on the main thread, either opens
     * NavigationDrawerBaseActivity on status "200" or reports the status.
     */
    class Maintainance extends AbstractTask<String, Void, Void> {

        ProgressDialogFragment loadingDialog;
        /**
         * Only attach and detach set this; onPostExecute dismisses the progress dialog through it.
         */
        Activity activity;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ProgressDialogFragment.Builder builder = new ProgressDialogFragment.Builder();
            builder.setMessage("Updating...").setCancelableOnTouchOutside(false);
            loadingDialog = builder.build();
            // The dialog is shown on the fragment's activity and can be closed neither by an
            // outside touch nor by back, so the user waits for the request to end.
            loadingDialog.show(RCAPage.this.getActivity().getSupportFragmentManager(),"Updating...");
            loadingDialog.setCancelable(false);
            
        }

        @Override
        protected Void doInBackground(String... params) {
            preferences.edit();
            // Reads the encrypted "api" value, or the empty string when none is stored.
            String apikey = appDelegate.readEncryptedValue("api", "");
            Hashtable<String, String> update = new Hashtable<String, String>();
            update.put("apikey", apikey);
            update.put("monid", params[1]);
            update.put("purpose", params[0]);
            // params must hold purpose, monitor id and downtime in that order; with fewer than
            // three, indexing throws ArrayIndexOutOfBoundsException on this thread.
            update.put("downtime", params[2]);

            try {
                // The request gets the api key, monitor id, purpose and downtime in that order,
                // and its status is read back from siteUtil after the call.
                siteUtil.getRcaPageMenuData(apikey, params[1], params[0],params[2]);
                exceptionResponse = siteUtil.getException();
            } catch (Exception e) {
                e.printStackTrace();
                // exceptionResponse holds this request's status for onPostExecute.
                exceptionResponse = siteUtil.getException();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Stops when the fragment is no longer attached, since every later step needs its
            // activity.
            if(RCAPage.this.getActivity()==null)
                return;
            // The progress dialog is dismissed only when TaskHelper reports an activity, and it is
            // dismissed through the activity set by attach.
            if(TaskHelper.getInstance().getActivity() != null)
                loadingDialog.dismiss(((AppCompatActivity) activity).getSupportFragmentManager());
            // A "200" status opens NavigationDrawerBaseActivity. Any other status shows siteUtil's
            // alert for it, or a toast of the raw status when TaskHelper has no activity, and
            // nothing at all while the activity is finishing.
            if (exceptionResponse.equals("200")) {
                Intent fragmentBase = new Intent(RCAPage.this.getActivity(), NavigationDrawerBaseActivity.class);
                startActivity(fragmentBase);
            } else if(isFinished()){
                if(TaskHelper.getInstance().getActivity() != null) {
                    alertDialog = siteUtil.alertDialog(exceptionResponse);
                    alertDialog.show(((AppCompatActivity) RCAPage.this.getActivity()).getSupportFragmentManager(), "AlertDialog");
                    
                }
                else
                    Toast.makeText(RCAPage.this.getActivity(), exceptionResponse, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void attach(Activity o) {
            activity=(AppCompatActivity) o;            
        }

        @Override
        public void detach() {
            activity=null;            
        }
    }

    /**
     * Fetches the diagnosis for monid and builds the result sections into mainLayout. leftMargin
     * is 5 converted by siteUtil with displayMetrics at construction, so displayMetrics must be
     * set before new Update(). rcaTime holds the start time and becomes the elapsed milliseconds
     * in onPostExecute.
     */
    public class Update extends AsyncTask<Void, Void, String> {

        String content = null;
        JSONObject failureResults = null;
        Long rcaTime = System.currentTimeMillis();
        int leftMargin = siteUtil.convertToDp(5, displayMetrics);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the spinner; onPostExecute hides it in its finally block, whatever the
            // outcome.
            loadingProgress.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(Void... params) {
            String apikey = appDelegate.readEncryptedValue("api", "");
            try {
                Hashtable<String, String> params1 = new Hashtable<String, String>();
                params1.put("apikey", apikey);
                params1.put("monid", monid);
                // content stays null when the call throws, and onPostExecute then takes the error
                // branch.
                content = siteUtil.getRcaPageData(apikey, monid);
                exceptionResponse = siteUtil.getException();
            } catch (Exception e) {
                exceptionResponse = siteUtil.getException();
            }
            return content;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // Returns early only when both hold: no activity and the fragment paused. The
                // return sits inside try, so the finally block below still runs.
                if(getActivity()==null && isPaused)
                    return;
                // Success needs both a body and status "200". The response must contain "dtime",
                // "ls", "pc" and "rc"; a missing one throws JSONException, which skips every later
                // step here, including making details visible.
                if (result != null && exceptionResponse.equals("200")) {
                    failureResults = new JSONObject(result);
                    // Stores the downtime in the static down field that later delete and
                    // maintenance requests send.
                    down = failureResults.getString("dtime");
                    JSONArray location_details = failureResults.getJSONArray("ls");
                    int location_length = location_details.length();
                    // Each section is built only when its part of the response is non-empty, and
                    // sections are appended to mainLayout in the order Global Status, First Check,
                    // ReCheck.
                    if (location_length > 0) {
                        getHostDetails();
                    }
                    JSONObject first_check = failureResults.getJSONObject("pc");
                    if (first_check.length() > 0) {
                        getFirstCheckDetails();
                    }
                    JSONArray reCheckDetails = failureResults.getJSONArray("rc");
                    if (reCheckDetails.length() > 0) {
                        getReCheckDetails();
                    }
                    // With no locations the page reports that no root cause is available: the
                    // empty view text is set and shown, and the alert appears too unless the
                    // fragment is paused. All of this is skipped while the activity is finishing.
                    if(location_length ==0){
                        if(isFinished()){
                            alertDialog=alertDialog("Root Cause Not Available");
                            ((TextView) emptyView.findViewById(R.id.no_items)).setText("Root Cause Not Available");
                            emptyView.setVisibility(View.VISIBLE);
                            if(!isPaused){
                                alertDialog.show(getActivity().getSupportFragmentManager(), "AlertDialog");
                            }
                        }
                    }                    
                    // details becomes visible even when a section was skipped, as long as parsing
                    // got this far.
                    details.setVisibility(View.VISIBLE);
                } else if(isFinished()){
                    if(TaskHelper.getInstance().getActivity() != null) {
                        alertDialog = siteUtil.alertDialog(exceptionResponse);
                        alertDialog.show(((AppCompatActivity) getActivity()).getSupportFragmentManager(), "AlertDialog");
                        
                    }
                    else
                        Toast.makeText(getActivity(), exceptionResponse, Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                // Runs on every outcome, including the early return and a JSONException, so the
                // menu can appear afterwards; the menu refresh happens only when the host is a
                // DetailsFragementActivity.
                isTaskFinish=true;
                if(getActivity() instanceof DetailsFragementActivity)
                    getActivity().supportInvalidateOptionsMenu();
                loadingProgress.setVisibility(View.GONE);
                rcaTime = System.currentTimeMillis() - rcaTime;
            }
        }

        /**
         * Adds the Global Status title, then one row per location with a separator only between
         * neighbouring rows: three locations give row, separator, row, separator, row. Each
         * element must have "name", "reason" and "status", or getString throws JSONException.
         */
        private void getHostDetails() throws JSONException {
            JSONArray location_details = failureResults.getJSONArray("ls");
            int location_length = location_details.length();
            RobotoTextView title = new RobotoTextView(getActivity(), null);
            title.setText("Global Status");
            title.setFont(getActivity(), "fonts/Roboto-Medium.ttf");
            title.setTextColor(getResources().getColor(R.color.details_title_color));
            title.setTextSize(15);
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(leftMargin, 10, 0, 15);
            title.setLayoutParams(layoutParams);
            mainLayout.addView(title);
            for (int i = 0; i < location_length; i++) {
                JSONObject location_values = location_details.getJSONObject(i);
                if (location_values != null) {
                    View view = getListItem(location_values.getString("name"), location_values.getString("reason"), location_values.getString("status"));
                    view.setBackgroundResource(getBackground(i, location_length));
                    view.setClickable(false);
                    mainLayout.addView(view);
                    if (i < location_length - 1) {
                        mainLayout.addView(getSeperatorView());
                    }
                }
            }
        }

        /**
         * Returns list_item_default_unselect whatever the position and size.
         */
        private int getBackground(int position, int size) {
            return R.drawable.list_item_default_unselect;
        }

        /**
         * Splits the "pc" object with seperateLocation and adds one label and value row per
         * non-empty table under a First Check title. Each table holds one pair, so the inner loop
         * leaves name as its key and value as its text; for example a table {dns: v} gives a row
         * labelled DNS showing v. Row order follows the Hashtable key set, which has no guaranteed
         * order.
         */
        private void getFirstCheckDetails() throws JSONException {
            JSONObject firstCheckDetails = failureResults.getJSONObject("pc");
            RobotoTextView title = new RobotoTextView(getActivity(), null);
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(leftMargin, 10, 0, 15);
            title.setLayoutParams(layoutParams);
            title.setText("First Check");
            title.setFont(getActivity(), "fonts/Roboto-Medium.ttf");
            title.setTextColor(getResources().getColor(R.color.details_title_color));
            title.setTextSize(15);
            Properties props = seperateLocation(firstCheckDetails);
            Set<Object> keySet = props.keySet();
            Iterator<Object> iterator = keySet.iterator();
            Object key;
            Hashtable<String, String> nameValuePair;
            String name = "", value = "";
            int i = 0;
            int size = props.size();
            mainLayout.addView(title);
            while (iterator.hasNext()) {
                key = iterator.next();
                nameValuePair = (Hashtable<String, String>) props.get(key);
                // Empty tables are skipped; the conclusion table is empty when the object had no
                // "cc" key.
                if (nameValuePair.size() > 0 && nameValuePair != null) {
                    Enumeration<String> fcKeys = nameValuePair.keys();
                    while (fcKeys.hasMoreElements()) {
                        name = fcKeys.nextElement();
                        value = nameValuePair.get(name).toString();
                    }
                    View view = getFirstListItem(value, name);
                    view.setBackgroundResource(getBackground(i, size));
                    mainLayout.addView(view);
                    i++;
                }
            }
        }

        /**
         * Groups a check object's entries into single-pair tables keyed by number: "fc" and "rc"
         * go to 0, "dns" to 1 and other keys to 2, 3 and so on in key iteration order. Keys ending
         * in "S" are dropped, and "cc" is gathered into one conclusion table. Example: fc, dns,
         * ping, trace, cc, pingS gives 0 for fc, 1 for dns, 2 and 3 for ping and trace, and 4 for
         * the cc table. A second "fc" or "rc" replaces the entry at 0.
         */
        private Properties seperateLocation(JSONObject five) throws JSONException {
            Iterator<String> fcKeys = five.keys();
            String key, value;
            Hashtable<String, String> seperatedDetails;
            Properties properties = new Properties();
            int i = 2;
            Hashtable<String, String> conclusionValues = new Hashtable<String, String>();
            while (fcKeys.hasNext()) {
                seperatedDetails = new Hashtable<String, String>();
                key = fcKeys.next();
                value = five.getString(key);
                if (key.endsWith("S")) {
                    continue;
                } else {
                    if (key.equals("cc")) {
                        conclusionValues.put(key, value);
                        continue;
                    }
                    seperatedDetails.put(key, value);
                    if (key.equals("fc") || key.equals("rc"))
                        properties.put(0, seperatedDetails);
                    else if (key.equals("dns"))
                        properties.put(1, seperatedDetails);
                    else
                        properties.put(i++, seperatedDetails);
                }
            }
            // i is the first key above every check entry, so the conclusion never replaces one
            properties.put(i, conclusionValues);
            return properties;
        }

        /**
         * Only the first element of "rc" is shown; onPostExecute calls this only when the array is
         * non-empty, so index 0 exists. The title and rows are added only when that first element
         * has entries, and it goes through seperateLocation like the first check, with the same
         * single-pair rows and unordered keys.
         */
        private void getReCheckDetails() throws JSONException {
            JSONArray reCheckDetails = failureResults.getJSONArray("rc");
            JSONObject locationValues = reCheckDetails.getJSONObject(0);
            if (locationValues.length() > 0) {
                LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(leftMargin, 10, 0, 15);
                RobotoTextView title = new RobotoTextView(getActivity(), null);
                title.setLayoutParams(layoutParams);
                title.setText("ReCheck");
                title.setFont(getActivity(), "fonts/Roboto-Medium.ttf");
                title.setTextColor(getResources().getColor(R.color.details_title_color));
                title.setTextSize(15);
                if (reCheckDetails.length() > 0)
                    mainLayout.addView(title);
                Properties sortedValues = seperateLocation(locationValues);
                Iterator<Object> iterator = sortedValues.keySet().iterator();
                Hashtable<String, String> nameValuePair;
                String name = "", value = "";
                int i = 0;
                Object object;
                int size = sortedValues.size();
                while (iterator.hasNext()) {
                    object = iterator.next();
                    nameValuePair = (Hashtable<String, String>) sortedValues.get(object);
                    // Skips absent or empty tables, such as the conclusion table when no "cc" key
                    // came.
                    if (nameValuePair == null || nameValuePair.size() < 1) {
                        continue;
                    }
                    Enumeration<String> fcKeys = nameValuePair.keys();
                    while (fcKeys.hasMoreElements()) {
                        name = fcKeys.nextElement();
                        value = nameValuePair.get(name).toString();
                    }
                    View view = getFirstListItem(value, name);
                    view.setBackgroundResource(getBackground(i, size));
                    mainLayout.addView(view);
                    i++;
                }
            }
        }

        /**
         * Builds one location row: a status icon followed by two stacked texts. The first argument
         * fills the upper medium-weight text and the second the lower one, so the caller's name
         * then reason shows the location name above its reason. Status "Down" in any letter case
         * selects rca_down; every other status selects rca_up.
         */
        private LinearLayout getListItem(String conclusion, String name, String status) {
            LinearLayout layout = new LinearLayout(getActivity());
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(0, siteUtil.convertToDp(8, displayMetrics), siteUtil.convertToDp(5, displayMetrics), siteUtil.convertToDp(8, displayMetrics));
            LinearLayout dataLayout = new LinearLayout(getActivity());
            dataLayout.setOrientation(LinearLayout.VERTICAL);
            params.gravity = Gravity.CENTER_VERTICAL;
            dataLayout.setLayoutParams(params);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            RobotoTextView country = new RobotoTextView(getActivity(), null);
            RobotoTextView reason = new RobotoTextView(getActivity(), null);
            params.gravity = Gravity.CENTER_VERTICAL;
            reason.setText(conclusion);
            country.setText(name);
            LayoutParams imageParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            imageParams.gravity = Gravity.CENTER;
            imageParams.setMargins(siteUtil.convertToDp(8, displayMetrics), 0, siteUtil.convertToDp(8, displayMetrics), 0);
            ImageView statusIcon = new ImageView(getActivity());
            if (status.equalsIgnoreCase("Down"))
                statusIcon.setBackgroundResource(R.drawable.rca_down);
            else
                statusIcon.setBackgroundResource(R.drawable.rca_up);
            statusIcon.setLayoutParams(imageParams);
            layout.addView(statusIcon);
            country.setTextColor(getResources().getColor(R.color.list_item_sub));
            country.setFont(getActivity(), "fonts/Roboto-Regular.ttf");
            reason.setTextColor(getResources().getColor(R.color.list_item_main));
            reason.setFont(getActivity(), "fonts/Roboto-Medium.ttf");
            country.setTextSize(14);
            reason.setTextSize(14);
            dataLayout.addView(reason);
            dataLayout.addView(country);
            layout.addView(dataLayout);
            return layout;
        }

        private View getSeperatorView() {
            View seperator = new View(getActivity());
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            seperator.setLayoutParams(params);
            seperator.setLayoutParams(new ViewGroup.LayoutParams(params.height, siteUtil.convertToDp(1, displayMetrics)));
            seperator.setBackgroundColor(getResources().getColor(R.color.seperator));
            return seperator;
        }

        /**
         * Builds a two-column row: the left column is 80dp wide, converted with displayMetrics,
         * and shows the label getName gives for the key passed as conclusion; the right column
         * shows the value passed as name. For example ("v", "ping") shows Ping beside v.
         */
        private LinearLayout getFirstListItem(String name, String conclusion) {
            LinearLayout layout = new LinearLayout(getActivity());
            LinearLayout nameLayout = new LinearLayout(getActivity());
            LinearLayout valueLayout = new LinearLayout(getActivity());
            layout.setOrientation(LinearLayout.HORIZONTAL);
            LayoutParams layoutParams = new LayoutParams(siteUtil.convertToDp(80, displayMetrics), LayoutParams.WRAP_CONTENT);
            LayoutParams layoutParams1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            RobotoTextView country = new RobotoTextView(getActivity(), null);
            RobotoTextView reason = new RobotoTextView(getActivity(), null);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            layoutParams.setMargins(siteUtil.convertToDp(15, displayMetrics), siteUtil.convertToDp(5, displayMetrics), siteUtil.convertToDp(15, displayMetrics), siteUtil.convertToDp(5, displayMetrics));
            nameLayout.setLayoutParams(layoutParams);
            layoutParams1.gravity = Gravity.CENTER_VERTICAL;
            valueLayout.setLayoutParams(layoutParams1);
            String nameValue = getName(conclusion);
            country.setText(name);
            reason.setText(nameValue);
            country.setTextColor(getResources().getColor(R.color.list_item_sub));
            country.setFont(getActivity(), "fonts/Roboto-Regular.ttf");
            country.setTextSize(14);
            reason.setTextColor(getResources().getColor(R.color.list_item_main));
            reason.setFont(getActivity(), "fonts/Roboto-Medium.ttf");
            reason.setTextSize(14);
            nameLayout.addView(reason);
            nameLayout.setGravity(Gravity.LEFT);
            valueLayout.addView(country);
            layout.addView(nameLayout);
            layout.addView(valueLayout);
            nameLayout.setOnClickListener(null);
            valueLayout.setOnClickListener(null);
            layout.setOnClickListener(null);
            return layout;
        }

        /**
         * Variant of getFirstListItem with a smaller left margin and larger vertical margins; its
         * label comes from getName(name), and its right column shows name as well.
         */
        public LinearLayout getReCheckListItem(String name, String conclusion, String titleString) {
            LinearLayout layout = new LinearLayout(getActivity());
            LinearLayout nameLayout = new LinearLayout(getActivity());
            LinearLayout valueLayout = new LinearLayout(getActivity());
            layout.setOrientation(LinearLayout.HORIZONTAL);
            LayoutParams layoutParams1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            LayoutParams layoutParams = new LayoutParams(siteUtil.convertToDp(80, displayMetrics), LayoutParams.WRAP_CONTENT);
            RobotoTextView country = new RobotoTextView(getActivity(), null);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            RobotoTextView reason = new RobotoTextView(getActivity(), null);
            layoutParams.setMargins(siteUtil.convertToDp(5, displayMetrics), siteUtil.convertToDp(10, displayMetrics), siteUtil.convertToDp(15, displayMetrics), siteUtil.convertToDp(10, displayMetrics));
            nameLayout.setLayoutParams(layoutParams);
            layoutParams1.gravity = Gravity.CENTER_VERTICAL;
            valueLayout.setLayoutParams(layoutParams1);
            country.setTextColor(getResources().getColor(R.color.list_item_sub));
            country.setFont(getActivity(), "fonts/Roboto-Regular.ttf");
            country.setTextSize(14);
            reason.setTextColor(getResources().getColor(R.color.list_item_main));
            reason.setTextSize(14);
            reason.setFont(getActivity(), "fonts/Roboto-Medium.ttf");
            String nameText = getName(name);
            country.setText(name);
            reason.setText(nameText);
            nameLayout.addView(reason);
            valueLayout.addView(country);
            layout.addView(nameLayout);
            layout.addView(valueLayout);
            return layout;
        }

        /**
         * Maps known check keys to labels: "rc" and "fc" to Location, "cc" to Conclusion, "dns" to
         * DNS, "ping" to Ping and "trace" to Trace; any other key gives null.
         */
        private String getName(String name) {
            String tempName = null;
            if (name.equals("rc") || name.equals("fc")) {
                tempName = "Location";
            } else if (name.equals("cc")) {
                tempName = "Conclusion";
            } else if (name.equals("dns")) {
                tempName = "DNS";
            } else if (name.equals("ping")) {
                tempName = "Ping";
            } else if (name.equals("trace")) {
                tempName = "Trace";
            }
            return tempName;
        }
    }

    @Override
    public void onPause() {
        // Read by Update to hold back its no-root-cause alert while the fragment is paused.
        isPaused=true;
        super.onPause();
    }

    @Override
    public void onResume() {
        isPaused=false;
        super.onResume();
    }
    @Override
    public void onOpen() {}

    @Override
    public void onOpened() {
    }

    @Override
    public void onClose() {}

    @Override
    public void onClosed() {
    }
    
    /**
     * True while the host activity is not finishing; callers use it before showing dialogs or
     * toasts. It calls getActivity() directly, so the fragment must be attached.
     */
    private  boolean isFinished() {
        return !getActivity().isFinishing();
    }

    /**
     * Handles the optional on-screen icons with the same preference checks as the menu items of
     * the same ids.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        
        switch (id) {
            case R.id.rca_delete:
                onDelete();
                break;
            case R.id.rca_maintainance:
                onMaintenance();
                break;
        }        
    }
}
