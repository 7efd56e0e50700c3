/*
 * Shows the settings screen for one monitor and turns each allowed action into a server request.
 * onCreate reads the monitor name, id, status and type from the launching Intent. It combines them
 * with the stored role id and the web uptime pack flag to decide which rows are visible and which
 * rows get this activity as their click listener. A click passes an action string to a dialog
 * builder, either the local createDialogForAction or ZGeneralUtils.createDialogForAction.
 * performMonitorAction and performMaintenanceAction accept those same strings and send one
 * ZRequestProcessor request each, with a fresh ServerOptions listener that drives the progress bar
 * and the messages. Suspend, delete and the APM actions close the screen after a short delay with
 * result code 2 or 3.
 */
package com.adventnet.webmon.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.adventnet.webmon.android.AppDelegate;
import com.adventnet.webmon.android.R;
import com.adventnet.webmon.android.database.AppDataSource;
import com.adventnet.webmon.android.dialogfragment.AlertDialogFragment;
import com.adventnet.webmon.android.dialogfragment.LogoutDialog;
import com.adventnet.webmon.android.dialogfragment.TaskHelper;
import com.adventnet.webmon.android.util.AppticsEventDetails;
import com.adventnet.webmon.android.util.Constants;
import com.adventnet.webmon.android.util.MobileApiUtil;
import com.adventnet.webmon.android.util.Site24X7Utility;
import com.adventnet.webmon.android.util.ZGeneralUtils;
import com.adventnet.webmon.android.util.ZGenerateUrls;
import com.adventnet.webmon.android.util.ZPreferenceUtil;
import com.adventnet.webmon.android.util.ZRequestProcessor;
import com.adventnet.webmon.android.util.ZRequestProcessorListener;
import com.adventnet.webmon.android.util.ZUrlUtils;
import com.android.volley.NetworkResponse;
import com.zoho.apptics.analytics.AppticsScreenTracker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the View.OnClickListener for the action rows that onCreate registers; onClick dispatches
 * on the view id.
 */
public class ServerPageSettingsActivity extends AppCompatActivity implements View.OnClickListener{
    AppDelegate appDelegate = AppDelegate.Companion.getInstance();
    Constants cts = Constants.INSTANCE;
    MobileApiUtil mUtil = MobileApiUtil.INSTANCE;
    Site24X7Utility siteUtil = Site24X7Utility.INSTANCE;
    /**
     * One data source per activity. ServerOptions uses it to drop or update the monitor's local
     * row after Suspend, Delete, Delete_App and Activate_App succeed.
     */
    AppDataSource dataSource = new AppDataSource();
    /**
     * Screen name passed to Apptics both when the screen opens in onCreate and when it ends in
     * onDestroy, so the two calls name the same screen.
     */
    String title = cts.serverPageSettings;

    LinearLayout restart, suspend, delete, pollnow, adminActions, awsActions, apmAdminActions;
    /**
     * The monitor* fields are filled by updateMonitorDetails and forwarded to the terminal, task
     * manager and event log screens. monName and monId are set in onCreate and used for the title
     * and for every request. status is the raw status extra that picks between the
     * suspend/activate and start/stop rows.
     */
    String monitorName, monitorId, monitorType, monitorStatus, monitorServerType, status, monName, monId;
    ProgressBar loadingProgress;
    AlertDialogFragment alertDialog;
    AppCompatTextView five_mins, fifteen_mins, thirty_mins, sixty_mins;
    Toolbar mainActionBar;
    AppCompatTextView mainActionBarTitle;

    /**
     * Read once, when the activity object is constructed. The website branch of onCreate reads the
     * preference again instead of using this copy.
     */
    Boolean ifWebUpTimePack = ZPreferenceUtil.INSTANCE.ifWebUpTimePack();
    /**
     * Set only in updateMonitorDetails, from the ISWEBSITE extra, with a default of false. It
     * stays false until that call.
     */
    boolean isWebSite;
    /**
     * Builds the view state in a fixed order: toolbar, extras, APM rows, role-based hiding,
     * type-based hiding, a second role pass, click listeners, then updateMonitorDetails and the
     * server/website split. Later steps can override visibility set by earlier ones, so moving a
     * block changes what shows. The monitor type and status extras must be present, because
     * contains and equals are called on them directly.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppticsScreenTracker.INSTANCE.inScreen(title);
        setContentView(R.layout.activity_server_page_settings);

        mainActionBar = findViewById(R.id.toolbar);
        mainActionBarTitle = findViewById(R.id.toolbarTitle);
        mainActionBarTitle.setText(R.string.dash_settings);
        setSupportActionBar(mainActionBar);
        // getSupportActionBar returns the toolbar here only because setSupportActionBar ran on the
        // line before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        monName = getIntent().getStringExtra(cts.monitorName);
        monId = getIntent().getStringExtra(cts.monid);
        // Read under a literal key, unlike the other three extras, which use Constants keys.
        status = getIntent().getStringExtra("monitorStatus");
        monitorType = getIntent().getStringExtra(cts.monitor_type);

        // APM Insight monitors come in two kinds, selected by the type extra: "app" keeps the
        // application rows, and anything else keeps the instance rows. Within each kind, a status
        // of "5" hides suspend and leaves activate, and any other status does the reverse. The
        // type extra must be non-null, since equals is called on it.
        if ((monitorType).contains(cts.apmInsightType)){
            if ((getIntent().getStringExtra(cts.type)).equals("app")){
                if(status.equals("5")){
                    findViewById(R.id.suspendApmApp).setVisibility(View.GONE);
                }else{
                    findViewById(R.id.activateApmApp).setVisibility(View.GONE);
                }
                findViewById(R.id.activateApmIns).setVisibility(View.GONE);
                findViewById(R.id.suspendApmIns).setVisibility(View.GONE);
                findViewById(R.id.deleteApmIns).setVisibility(View.GONE);
                // Listeners go on all three rows, hidden ones included. A GONE view cannot be
                // tapped, so only the rows left visible react.
                findViewById(R.id.suspendApmApp).setOnClickListener(this);
                findViewById(R.id.deleteApmApp).setOnClickListener(this);
                findViewById(R.id.activateApmApp).setOnClickListener(this);
            }else{
                if(status.equals("5")){
                    findViewById(R.id.suspendApmIns).setVisibility(View.GONE);
                }else{
                    findViewById(R.id.activateApmIns).setVisibility(View.GONE);
                }
                findViewById(R.id.activateApmApp).setVisibility(View.GONE);
                findViewById(R.id.suspendApmApp).setVisibility(View.GONE);
                findViewById(R.id.deleteApmApp).setVisibility(View.GONE);
                findViewById(R.id.suspendApmIns).setOnClickListener(this);
                findViewById(R.id.deleteApmIns).setOnClickListener(this);
                findViewById(R.id.activateApmIns).setOnClickListener(this);
            }
        }

        loadingProgress = findViewById(R.id.pg_bar);

        restart = findViewById(R.id.restart);
        delete = findViewById(R.id.delete);
        pollnow = findViewById(R.id.pollnow);
        adminActions = findViewById(R.id.adminActions);
        awsActions = findViewById(R.id.awsActions);
        apmAdminActions = findViewById(R.id.apmAdminActions);
        // A null role id skips both role blocks here and the second role pass further down, so the
        // layout's own visibility stands.
        String role_id = ZPreferenceUtil.INSTANCE.getRole_id(getBaseContext());
        // Example: role "4" for a non-MSP user hides the whole admin block. Roles "1" and "2", or
        // any MSP user, leave it as laid out. Role "3" keeps the block visible but hides restart
        // and delete.
        if(role_id != null && !(role_id.equals("1") || role_id.equals("2") || role_id.equals("3") || ZPreferenceUtil.INSTANCE.isMSPUser(getBaseContext()))) {
            adminActions.setVisibility(View.GONE);
        } else if(role_id != null && role_id.equals("3")){
            adminActions.setVisibility(View.VISIBLE);
            restart.setVisibility(View.GONE);
            delete.setVisibility(View.GONE);
        }

        // The monitor type decides the next layer. APM hides tools, poll now, the admin and AWS
        // blocks and maintenance, and shows only the APM admin block. This overrides whatever the
        // role check above did to adminActions.
        if (monitorType.contains(cts.apmInsightType)){
            findViewById(R.id.tools).setVisibility(View.GONE);
            pollnow.setVisibility(View.GONE);
            adminActions.setVisibility(View.GONE);
            awsActions.setVisibility(View.GONE);
            apmAdminActions.setVisibility(View.VISIBLE);
            findViewById(R.id.scheduleMaintenanceView).setVisibility(View.GONE);
            findViewById(R.id.scheduleMaintenanceViewSeparator).setVisibility(View.GONE);
        } else if (monitorType.equals(getResources().getString(R.string.ec2Instance)) || monitorType.equals(getResources().getString(R.string.rdsInstance))) {
            findViewById(R.id.tools).setVisibility(View.GONE);
            awsActions.setVisibility(View.VISIBLE);
            if(status.equals(cts.statusDownNo)){
                if(monitorType.equals(getResources().getString(R.string.ec2Instance))){
                    findViewById(R.id.start).setVisibility(View.VISIBLE);
                    findViewById(R.id.start).setOnClickListener(this);
                    findViewById(R.id.reboot).setVisibility(View.VISIBLE);
                    findViewById(R.id.reboot).setOnClickListener(this);
                } else {
                    findViewById(R.id.rebootRDS).setVisibility(View.VISIBLE);
                    findViewById(R.id.rebootRDS).setOnClickListener(this);
                }
            }else{
                if(monitorType.equals(getResources().getString(R.string.ec2Instance))){
                    findViewById(R.id.stop).setVisibility(View.VISIBLE);
                    findViewById(R.id.stop).setOnClickListener(this);
                    findViewById(R.id.reboot).setVisibility(View.VISIBLE);
                    findViewById(R.id.reboot).setOnClickListener(this);
                } else {
                    findViewById(R.id.rebootRDS).setVisibility(View.VISIBLE);
                    findViewById(R.id.rebootRDS).setOnClickListener(this);
                }
            }
        } else if(ifWebUpTimePack){
            pollnow.setVisibility(View.GONE);
        }
        // Second role pass. Roles "5" and "10" lose maintenance and AWS actions. Role "3" loses
        // AWS actions and the maintenance separator but keeps the maintenance row itself. These
        // checks run after the type checks, so they win over the AWS block shown above.
        if(role_id != null && role_id.equals("5")){
            findViewById(R.id.scheduleMaintenanceView).setVisibility(View.GONE);
            findViewById(R.id.scheduleMaintenanceViewSeparator).setVisibility(View.GONE);
            awsActions.setVisibility(View.GONE);
        } else if(role_id != null && role_id.equals("10")){
            findViewById(R.id.scheduleMaintenanceView).setVisibility(View.GONE);
            findViewById(R.id.scheduleMaintenanceViewSeparator).setVisibility(View.GONE);
            awsActions.setVisibility(View.GONE);
        } else if(role_id != null && role_id.equals("3")){
            awsActions.setVisibility(View.GONE);
            findViewById(R.id.scheduleMaintenanceViewSeparator).setVisibility(View.GONE);
        }
        // suspend is looked up only here, after the APM block, and is registered below together
        // with the other rows.
        suspend = findViewById(R.id.suspend);
        five_mins = findViewById(R.id.five_mins);
        fifteen_mins = findViewById(R.id.fifteen_mins);
        thirty_mins = findViewById(R.id.thirty_mins);
        sixty_mins = findViewById(R.id.sixty_mins);

        // The four duration rows share one listener path; onClick maps each id to "5 Mins", "15
        // Mins", "30 Mins" or "60 Mins".
        five_mins.setOnClickListener(this);
        fifteen_mins.setOnClickListener(this);
        thirty_mins.setOnClickListener(this);
        sixty_mins.setOnClickListener(this);
        restart.setOnClickListener(this);
        suspend.setOnClickListener(this);
        delete.setOnClickListener(this);
        pollnow.setOnClickListener(this);

        // Must run before the check below, because isWebSite is set only there and monitorType may
        // be replaced by it. The visibility blocks above used the onCreate value of monitorType.
        updateMonitorDetails();

        // Non-APM monitors split on the ISWEBSITE extra. For servers, role "10" hides the actions
        // header, the terminal row is hidden, and event logs stay only for WINDOWS. For websites,
        // tools, restart and the suspend separator are hidden, and poll now follows the pack flag.
        if(!monitorType.contains(cts.apmInsightType)) {
            if (!isWebSite) {
                if(null != role_id && role_id.equals("10")){
                    findViewById(R.id.actionsHeader).setVisibility(View.GONE);
                }
                updateTerminalView();
                updateEventLogsView();
            } else {
                findViewById(R.id.pollnow_separator).setVisibility(View.GONE);
                // The separator starts hidden and is shown again for any non-null role other than
                // "10" and "5"; a null role keeps it hidden.
                if(null != role_id && !role_id.equals("10") && !role_id.equals("5")) {
                    findViewById(R.id.pollnow_separator).setVisibility(View.VISIBLE);
                }
                // Reads the preference fresh rather than using the ifWebUpTimePack field. When the
                // pack is on, poll now and its separator are both hidden regardless of role.
                if (!ZPreferenceUtil.INSTANCE.ifWebUpTimePack()){
                    pollnow.setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.pollnow_separator).setVisibility(View.GONE);
                    pollnow.setVisibility(View.GONE);
                }
                findViewById(R.id.tools).setVisibility(View.GONE);
                restart.setVisibility(View.GONE);
                findViewById(R.id.suspend_separator).setVisibility(View.GONE);
            }
        }
        ((AppCompatTextView) findViewById(R.id.monitorName)).setText(monName);
    }

    /**
     * The toolbar's up arrow behaves like back. The result of super is still returned for every
     * item, including home.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Restart and the four maintenance durations go through the local createDialogForAction; every
     * other row goes to ZGeneralUtils.createDialogForAction with the base context. The strings
     * passed are the exact case labels that performMonitorAction and performMaintenanceAction
     * switch on, so a string renamed here must be renamed there too. That includes the lowercase
     * "reboot" for RDS and the capitalised "Reboot" for EC2. Ids not listed do nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.restart:
                createDialogForAction("Restart Server");
                break;
            case R.id.delete:
                ZGeneralUtils.INSTANCE.createDialogForAction(getBaseContext(), "Delete", getSupportFragmentManager());
                break;
            case R.id.pollnow:
                ZGeneralUtils.INSTANCE.createDialogForAction(getBaseContext(), "Poll Now", getSupportFragmentManager());
                break;
            case R.id.five_mins:
                createDialogForAction("5 Mins");
                break;
            case R.id.fifteen_mins:
                createDialogForAction("15 Mins");
                break;
            case R.id.thirty_mins:
                createDialogForAction("30 Mins");
                break;
            case R.id.sixty_mins:
                createDialogForAction("60 Mins");
                break;
            case R.id.reboot:
                ZGeneralUtils.INSTANCE.createDialogForAction(getBaseContext(), "Reboot", getSupportFragmentManager());
                break;
            case R.id.start:
                ZGeneralUtils.INSTANCE.createDialogForAction(getBaseContext(), "Start", getSupportFragmentManager());
                break;
            case R.id.stop:
                ZGeneralUtils.INSTANCE.createDialogForAction(getBaseContext(), "Stop", getSupportFragmentManager());
                break;
            case R.id.rebootRDS:
                ZGeneralUtils.INSTANCE.createDialogForAction(getBaseContext(), "reboot", getSupportFragmentManager());
                break;
            case R.id.deleteApmApp:
                ZGeneralUtils.INSTANCE.createDialogForAction(getBaseContext(), "Delete_App", getSupportFragmentManager());
                break;
            case R.id.suspendApmApp:
                ZGeneralUtils.INSTANCE.createDialogForAction(getBaseContext(), "Suspend_App", getSupportFragmentManager());
                break;
            case R.id.activateApmApp:
                ZGeneralUtils.INSTANCE.createDialogForAction(getBaseContext(), "Activate_App", getSupportFragmentManager());
                break;
            case R.id.deleteApmIns:
                ZGeneralUtils.INSTANCE.createDialogForAction(getBaseContext(), "Delete_Ins", getSupportFragmentManager());
                break;
            case R.id.suspendApmIns:
                ZGeneralUtils.INSTANCE.createDialogForAction(getBaseContext(), "Suspend_Ins", getSupportFragmentManager());
                break;
            case R.id.activateApmIns:
                ZGeneralUtils.INSTANCE.createDialogForAction(getBaseContext(), "Activate_Ins", getSupportFragmentManager());
                break;
            case R.id.suspend:
                ZGeneralUtils.INSTANCE.createDialogForAction(getBaseContext(), "Suspend", getSupportFragmentManager());
                break;
        }
    }

    /**
     * Builds a LogoutDialog whose arguments carry a title, a message, a yes label and the action
     * string under cts.option. Only the five strings onClick passes here have texts; any other
     * string leaves title and message at cts.emptyString. The local title shadows the field, so
     * the Apptics screen name is untouched.
     */
    private void createDialogForAction(String action) {
        LogoutDialog logoutDialogFragment = new LogoutDialog();
        String message = cts.emptyString;
        String title = cts.emptyString;
        Bundle bundle = new Bundle();

        switch (action) {
            case "Restart Server":
                title = appDelegate.getString(R.string.restart);
                message = appDelegate.getString(R.string.restart_monitor_confirmation);
                break;
            case "5 Mins":
                title = appDelegate.getString(R.string.schedule_maintenance);
                message = appDelegate.getString(R.string.schedule_maintenance_5mins_confirmation);
                break;
            case "15 Mins":
                title = appDelegate.getString(R.string.schedule_maintenance);
                message = appDelegate.getString(R.string.schedule_maintenance_15mins_confirmation);
                break;
            case "30 Mins":
                title = appDelegate.getString(R.string.schedule_maintenance);
                message = appDelegate.getString(R.string.schedule_maintenance_30mins_confirmation);
                break;
            case "60 Mins":
                title = appDelegate.getString(R.string.schedule_maintenance);
                message = appDelegate.getString(R.string.schedule_maintenance_60mins_confirmation);
                break;
        }
        bundle.putString(cts.title, title);
        bundle.putString(cts.message, message);
        bundle.putString(cts.positivebutton, getBaseContext().getString(R.string.yes));
        bundle.putString(cts.option, action);
        logoutDialogFragment.setArguments(bundle);
        // Shown with the activity's own fragment manager under the tag "Homepage".
        logoutDialogFragment.show(getSupportFragmentManager(), "Homepage");
    }

    /**
     * Sends one request per call for the given action string, each with its own ServerOptions
     * listener that remembers monId and the action so the reply can be handled. The integer passed
     * to ZRequestProcessor varies by action: 0 for poll now, 1 for the APM suspend and activate
     * actions, 2 for restart, suspend and the EC2/RDS actions, and 3 for the deletes. Strings with
     * no case, including the maintenance durations, send nothing.
     */
    public void performMonitorAction(String action) {
        ZRequestProcessor zRequest;
        ServerOptions serverOptions;
        switch (action) {
            case "Restart Server":
                zRequest = new ZRequestProcessor(ServerPageSettingsActivity.this, 2);
                serverOptions = new ServerOptions(monId, action);
                zRequest.setListener(serverOptions);
                // Restart is the only monitor action here with a body, and it lists just this
                // monitor. For example, monId "123" gives {"destination_monitors": [ "123" ]}.
                String jsonParams = "{\"destination_monitors\": [ \"" + monId + "\" ]}";
                zRequest.setJsonParams(jsonParams);
                zRequest.execute(ZGenerateUrls.INSTANCE.getRestartMonUrl(), "API_RESTART_SERVER");
                break;
            case "Suspend":
                zRequest = new ZRequestProcessor(ServerPageSettingsActivity.this, 2);
                serverOptions = new ServerOptions(monId, action);
                zRequest.setListener(serverOptions);
                zRequest.execute(ZGenerateUrls.INSTANCE.getSuspendMonUrl(monId),"API_SUSPEND_MONITOR");
                break;
            case "Delete":
                zRequest = new ZRequestProcessor(ServerPageSettingsActivity.this, 3);
                serverOptions = new ServerOptions(monId, action);
                zRequest.setListener(serverOptions);
                zRequest.execute(ZGenerateUrls.INSTANCE.getDeleteMonUrl(monId),"API_DELETE_MONITOR");
                break;
            case "Poll Now":
                zRequest = new ZRequestProcessor(ServerPageSettingsActivity.this, 0);
                serverOptions = new ServerOptions(monId, action);
                zRequest.setListener(serverOptions);
                zRequest.execute(ZGenerateUrls.INSTANCE.getPollNowUrl(monId), "API_POLL_NOW");
                break;
            case "Reboot":
                zRequest = new ZRequestProcessor(ServerPageSettingsActivity.this, 2);
                serverOptions = new ServerOptions(monId, action);
                zRequest.setListener(serverOptions);
                zRequest.execute(ZGenerateUrls.INSTANCE.getRebootInsUrl(monId),"API_MON_EC2_REBOOT");
                break;
            case "Start":
                zRequest = new ZRequestProcessor(ServerPageSettingsActivity.this, 2);
                serverOptions = new ServerOptions(monId, action);
                zRequest.setListener(serverOptions);
                zRequest.execute(ZGenerateUrls.INSTANCE.getStartdInsUrl(monId),"API_MON_EC2_START");
                break;
            case "Stop":
                zRequest = new ZRequestProcessor(ServerPageSettingsActivity.this, 2);
                serverOptions = new ServerOptions(monId, action);
                zRequest.setListener(serverOptions);
                zRequest.execute(ZGenerateUrls.INSTANCE.getStopdInsUrl(monId),"API_MON_EC2_STOP");
                break;
            case "reboot":
                zRequest = new ZRequestProcessor(ServerPageSettingsActivity.this, 2);
                serverOptions = new ServerOptions(monId, action);
                zRequest.setListener(serverOptions);
                zRequest.execute(ZGenerateUrls.INSTANCE.getRebootInsRdsUrl(monId),"API_MON_RDS_REBOOT");
                break;
            // The APM actions share one URL builder per verb. The second argument, "app" or "ins",
            // matches the row kind that onCreate kept visible.
            case "Suspend_App":
                zRequest = new ZRequestProcessor(ServerPageSettingsActivity.this, 1);
                serverOptions = new ServerOptions(monId, action);
                zRequest.setListener(serverOptions);
                zRequest.execute(ZGenerateUrls.INSTANCE.getSuspendApmMonUrl(monId, "app"),"API_SUSPEND_APM_MONITOR_APP");
                break;
            case "Suspend_Ins":
                zRequest = new ZRequestProcessor(ServerPageSettingsActivity.this, 1);
                serverOptions = new ServerOptions(monId, action);
                zRequest.setListener(serverOptions);
                zRequest.execute(ZGenerateUrls.INSTANCE.getSuspendApmMonUrl(monId, "ins"),"API_SUSPEND_APM_MONITOR_INS");
                break;
            case "Activate_App":
                zRequest = new ZRequestProcessor(ServerPageSettingsActivity.this, 1);
                serverOptions = new ServerOptions(monId, action);
                zRequest.setListener(serverOptions);
                zRequest.execute(ZGenerateUrls.INSTANCE.getActivateApmMonUrl(monId, "app"),"API_ACTIVATE_APM_MONITOR_APP");
                break;
            case "Activate_Ins":
                zRequest = new ZRequestProcessor(ServerPageSettingsActivity.this, 1);
                serverOptions = new ServerOptions(monId, action);
                zRequest.setListener(serverOptions);
                zRequest.execute(ZGenerateUrls.INSTANCE.getActivateApmMonUrl(monId, "ins"),"API_ACTIVATE_APM_MONITOR_INS");
                break;
            case "Delete_App":
                zRequest = new ZRequestProcessor(ServerPageSettingsActivity.this, 3);
                serverOptions = new ServerOptions(monId, action);
                zRequest.setListener(serverOptions);
                zRequest.execute(ZGenerateUrls.INSTANCE.getDeleteApmMonUrl(monId, "app"),"API_DELETE_APM_MONITOR_APP");
                break;
            case "Delete_Ins":
                zRequest = new ZRequestProcessor(ServerPageSettingsActivity.this, 3);
                serverOptions = new ServerOptions(monId, action);
                zRequest.setListener(serverOptions);
                zRequest.execute(ZGenerateUrls.INSTANCE.getDeleteApmMonUrl(monId, "ins"),"API_DELETE_APM_MONITOR_INS");
                break;
        }
    }

    /**
     * Schedules a maintenance window for this monitor, for the duration named by action, and posts
     * it as JSON. Worked example for "15 Mins" at 23:50 local time: start is 23:52 today and end
     * is 00:07 the next day. The dates are formatted after each add, and Calendar rolls the day
     * over. An unknown action adds nothing, so the end equals the start and no Apptics event is
     * sent.
     */
    public void performMaintenanceAction(String action) {
        ZRequestProcessor zRequest = new ZRequestProcessor(ServerPageSettingsActivity.this, 1);
        ServerOptions serverOptions = new ServerOptions(monId, action);
        zRequest.setListener(serverOptions);
        // Maintenance starts two minutes from now; the end time is counted from that start
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MINUTE,2);
        // Both formats use the device's default time zone and US digits. Start and end come from the
        // same Calendar, so they agree with each other.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String start_date = dateFormat.format(cal.getTime());
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.US);
        String start_time = timeFormat.format(cal.getTime());
        // Each duration also reports its own Apptics event before the request is sent.
        switch (action){
            case "5 Mins":
                cal.add(Calendar.MINUTE,5);
                AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Scheduled_Maintenance_Five_Mins);
                break;
            case "15 Mins":
                cal.add(Calendar.MINUTE,15);
                AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Scheduled_Maintenance_Fifteen_Mins);
                break;
            case "30 Mins":
                cal.add(Calendar.MINUTE,30);
                AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Scheduled_Maintenance_Thirty_Mins);
                break;
            case "60 Mins":
                cal.add(Calendar.MINUTE,60);
                AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Scheduled_Maintenance_Sixty_Mins);
                break;
        }
        String end_date = dateFormat.format(cal.getTime());
        String end_time = timeFormat.format(cal.getTime());
        // The action string becomes the display name, for example "15 Mins". maintenance_type "3",
        // selection_type "2" and perform_monitoring true are fixed values sent for every duration.
        String jsonParams = "{\"display_name\": \"" + action + "\" , \"maintenance_type\": \"3\" , \"selection_type\": \"2\" , \"monitors\": [\"" + (monId) + "\"], \"start_date\": \""+ start_date +"\",\"start_time\": \""+ start_time +"\",\"end_date\": \""+ end_date +"\",\"end_time\": \""+ end_time +"\", \"perform_monitoring\" : true }";
        zRequest.setJsonParams(jsonParams);
        // The success reply reaches ServerOptions.onSuccess, where these duration strings fall to
        // the default branch and report maintenance_triggered.
        zRequest.execute(ZGenerateUrls.INSTANCE.getServerMaintenance(), "API_MAINTAIN_SERVER");
    }

    /**
     * Per-request listener. onLoading shows the progress bar, and onSuccess or onError hide it and
     * report the outcome. It keeps its own monId and action for handling the reply, while reaching
     * the activity's views, dataSource and utilities as an inner class.
     */
    private class ServerOptions implements ZRequestProcessorListener {
        String monId;
        String action;
        /**
         * Default text for the error dialog. Each onSuccess first replaces it with
         * siteUtil.getException(), then possibly with a server or no-network message.
         */
        private String exceptionResponse = "";

        private ServerOptions(String monId, String action) {
            this.monId = monId;
            this.action = action;
        }

        /**
         * A reply that passes ZUrlUtils.checkMessage is handled per action. One that fails it
         * shows an alert, but only while TaskHelper holds an activity. The alert text prefers the
         * message found in the response, then a no-network text when the device is offline, and
         * otherwise the siteUtil.getException() value. JSON errors are only logged, and the
         * finally block hides the progress bar on every path.
         */
        @Override
        public void onSuccess(String response) {
            exceptionResponse = siteUtil.getException();
            JSONObject obj;
            try {
                obj = new JSONObject(response);
                if (ZUrlUtils.INSTANCE.checkMessage(obj)) {
                    try {
                        // Suspend, Delete and Delete_App drop the local monitor row. Those three,
                        // plus Delete_Ins, close the screen with result 2. The APM suspend and
                        // activate cases close it with result 3, and Activate_App first sets the
                        // stored status to "1". Restart, poll now, the EC2/RDS actions and
                        // maintenance leave the screen open.
                        switch (action) {
                            case "Restart Server":
                                loadingProgress.setVisibility(View.GONE);
                                mUtil.snackbarMessage(ServerPageSettingsActivity.this, appDelegate.getString(R.string.reboot_triggered));
                                AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Restarted_Server);
                                break;
                            case "Suspend":
                                loadingProgress.setVisibility(View.GONE);
                                mUtil.snackbarMessage(ServerPageSettingsActivity.this, appDelegate.getString(R.string.monitor_suspended));
                                dataSource.deleteMonitor(monId);
                                AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Monitor_Suspended);
                                onRefreshIntent();
                                break;
                            case "Suspend_App":
                                loadingProgress.setVisibility(View.GONE);
                                mUtil.snackbarMessage(ServerPageSettingsActivity.this, appDelegate.getString(R.string.apm_monitor_app_suspended));
                                AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Suspended_APM_Application);
                                onRefreshPage();
                                break;
                            case "Activate_Ins":
                                loadingProgress.setVisibility(View.GONE);
                                mUtil.snackbarMessage(ServerPageSettingsActivity.this, appDelegate.getString(R.string.apm_monitor_ins_activated));
                                AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Activated_APM_Instance);
                                onRefreshPage();
                                break;
                            case "Activate_App":
                                loadingProgress.setVisibility(View.GONE);
                                dataSource.updateStatuses(monId, "1");
                                mUtil.snackbarMessage(ServerPageSettingsActivity.this, appDelegate.getString(R.string.apm_monitor_app_activated));
                                AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Activated_APM_Application);
                                onRefreshPage();
                                break;
                            case "Suspend_Ins":
                                loadingProgress.setVisibility(View.GONE);
                                mUtil.snackbarMessage(ServerPageSettingsActivity.this, appDelegate.getString(R.string.apm_monitor_ins_suspended));
                                AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Suspended_APM_Instance);
                                onRefreshPage();
                                break;
                            case "Delete_App":
                                loadingProgress.setVisibility(View.GONE);
                                dataSource.deleteMonitor(monId);
                                mUtil.snackbarMessage(ServerPageSettingsActivity.this, appDelegate.getString(R.string.apm_monitor_app_deleted));
                                AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Deleted_APM_Application);
                                onRefreshIntent();
                                break;
                            case "Delete_Ins":
                                loadingProgress.setVisibility(View.GONE);
                                mUtil.snackbarMessage(ServerPageSettingsActivity.this, appDelegate.getString(R.string.apm_monitor_ins_deleted));
                                AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Deleted_APM_Instance);
                                onRefreshIntent();
                                break;
                            case "Delete":
                                loadingProgress.setVisibility(View.GONE);
                                mUtil.snackbarMessage(ServerPageSettingsActivity.this, appDelegate.getString(R.string.monitor_deleted));
                                dataSource.deleteMonitor(monId);
                                AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Monitor_Deleted);
                                onRefreshIntent();
                                break;
                            case "Poll Now":
                                loadingProgress.setVisibility(View.GONE);
                                // Poll now reads data.status. "probe_down" is reported with
                                // pollnow_action_failure; any other value reports success and
                                // sends an Apptics event. A missing data object or status field
                                // throws JSONException, which the inner catch only logs.
                                String status = obj.getJSONObject(cts.data).getString(cts.status);
                                if (status != null && status.equals("probe_down")) {
                                    mUtil.snackbarMessage(ServerPageSettingsActivity.this,appDelegate.getString(R.string.pollnow_action_failure) );
                                } else {
                                    mUtil.snackbarMessage(ServerPageSettingsActivity.this, appDelegate.getString(R.string.Polling_Initialized));
                                    AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Monitor_Polled);
                                }
                                break;
                            case "Start":
                            case "Stop":
                            case "Reboot":
                            case "reboot":
                                loadingProgress.setVisibility(View.GONE);
                                // EC2 and RDS replies must carry data.resource_state, which is
                                // substituted into success_status. Without it, the inner catch
                                // logs the error and no message appears.
                                String responseString = String.format(getString(R.string.success_status),obj.getJSONObject("data").getString("resource_state"));
                                mUtil.snackbarMessage(ServerPageSettingsActivity.this,responseString);
                                break;
                            // Reached by the maintenance duration actions, which have no case of
                            // their own.
                            default:
                                loadingProgress.setVisibility(View.GONE);
                                mUtil.snackbarMessage(ServerPageSettingsActivity.this, appDelegate.getString(R.string.maintenance_triggered));
                                break;
                        }
                    } catch (JSONException exp) {
                        Log.d("Exception", exp.getMessage());
                    }
                } else if (TaskHelper.getInstance().getActivity() != null) {
                    String errorMessage = MobileApiUtil.INSTANCE.getErrorMessage(response);
                    if(errorMessage!=null) {
                        exceptionResponse = errorMessage;
                    } else if (!ZGeneralUtils.INSTANCE.checkConnection(ServerPageSettingsActivity.this)) {
                        exceptionResponse = appDelegate.getString(R.string.no_network);
                    }
                    alertDialog = siteUtil.alertDialog(exceptionResponse);
                    alertDialog.show(getSupportFragmentManager(), cts.alertDialog);
                }
            } catch (JSONException exp) {
                Log.d("Exception", exp.getMessage());
            } finally {
                loadingProgress.setVisibility(View.GONE);
            }
        }

        /**
         * An error containing the automation_progress_error text is shown as that text. Anything
         * else is parsed as JSON and its message field is toasted. Non-JSON error text, or a
         * missing message field, is only logged, so no toast appears, though the progress bar is
         * still hidden.
         */
        @Override
        public void onError(String error) {
            if (error.contains(getString(R.string.automation_progress_error))) {
                mUtil.makeToast(ServerPageSettingsActivity.this, appDelegate.getString(R.string.automation_progress_error), Toast.LENGTH_SHORT);
            } else {
                JSONObject errObj;
                try {
                    errObj = new JSONObject(error);
                    mUtil.makeToast(ServerPageSettingsActivity.this, errObj.getString(cts.message), Toast.LENGTH_SHORT);
                } catch (JSONException exp) {
                    Log.e("Exception", exp.getMessage());
                }
            }
            loadingProgress.setVisibility(View.GONE);
        }

        @Override
        public void onNetworkResponse(NetworkResponse response) {

        }

        /**
         * Shows the bar that onSuccess and onError hide again.
         */
        @Override
        public void onLoading() {
            loadingProgress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Closes the screen 600 ms later with result code 2 and an empty Intent, so the snackbar shown
     * just before stays up briefly. The Handler binds to the looper of the calling thread, and
     * finish runs on that thread.
     */
    private void onRefreshIntent() {
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                setResult(2, intent);
                finish();
            }
        }, 600);
    }

    /**
     * The same delayed close as onRefreshIntent, but with result code 3; it is used after the APM
     * suspend and activate actions.
     */
    private void onRefreshPage() {
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                setResult(3, intent);
                finish();
            }
        }, 600);
    }

    /**
     * Opens the terminal screen, passing the five monitor* fields from updateMonitorDetails under
     * literal keys. The View argument is not used. onCreate hides the terminal row for every
     * non-APM, non-website monitor.
     */
    public void onTerminalSelected(View view) {
        Intent serverTerminalIntent = new Intent(getApplicationContext(), ServerTerminalActivity.class);
        serverTerminalIntent.putExtra("monitorName", monitorName);
        serverTerminalIntent.putExtra("monitorId", monitorId);
        serverTerminalIntent.putExtra("monitorType", monitorType);
        serverTerminalIntent.putExtra("monitorStatus", monitorStatus);
        serverTerminalIntent.putExtra("monitorServerType", monitorServerType);
        startActivity(serverTerminalIntent);
    }

    /**
     * Sends the task manager Apptics event, then opens that screen with the same five extras as
     * the terminal.
     */
    public void onTaskManagerSelected(View view) {
        AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Viewed_Task_Manager);
        Intent serverTaskManagerIntent = new Intent(getApplicationContext(), ServerTaskManagerActivity.class);
        serverTaskManagerIntent.putExtra("monitorName", monitorName);
        serverTaskManagerIntent.putExtra("monitorId", monitorId);
        serverTaskManagerIntent.putExtra("monitorType", monitorType);
        serverTaskManagerIntent.putExtra("monitorStatus", monitorStatus);
        serverTaskManagerIntent.putExtra("monitorServerType", monitorServerType);
        startActivity(serverTaskManagerIntent);
    }

    /**
     * Sends the event log Apptics event and opens the event log screen with the same five extras.
     * The row stays visible only for WINDOWS servers, as decided in updateEventLogsView.
     */
    public void onEventLogsSelected(View view) {
        AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Viewed_Event_Logs);
        Intent serverTaskManagerIntent = new Intent(getApplicationContext(), ServerEventLogsActivity.class);
        serverTaskManagerIntent.putExtra("monitorName", monitorName);
        serverTaskManagerIntent.putExtra("monitorId", monitorId);
        serverTaskManagerIntent.putExtra("monitorType", monitorType);
        serverTaskManagerIntent.putExtra("monitorStatus", monitorStatus);
        serverTaskManagerIntent.putExtra("monitorServerType", monitorServerType);
        startActivity(serverTaskManagerIntent);
    }

    /**
     * Copies the launch extras into the monitor* fields and isWebSite. monitorName and monitorId
     * use the same Constants keys as monName and monId in onCreate, so each pair holds the same
     * value; status and server type use literal keys. Missing extras leave the fields null and
     * isWebSite false.
     */
    public void updateMonitorDetails() {
        monitorName = getIntent().getStringExtra(cts.monitorName);
        monitorId = getIntent().getStringExtra(cts.monid);
        // The monitor pages send the type under cts.monitor_type only; that value is kept then.
        if (getIntent().hasExtra("monitorType")) {
            monitorType = getIntent().getStringExtra("monitorType");
        }
        monitorStatus = getIntent().getStringExtra("monitorStatus");
        monitorServerType = getIntent().getStringExtra("monitorServerType");
        isWebSite = getIntent().getBooleanExtra("ISWEBSITE", false);
    }

    /**
     * Hides the terminal row and its separator every time it runs; onCreate calls it for every
     * non-APM, non-website monitor.
     */
    private void updateTerminalView() {
        findViewById(R.id.terminalSeparator).setVisibility(View.GONE);
        findViewById(R.id.terminal).setVisibility(View.GONE);
    }

    /**
     * Keeps the event log row only when the server type is exactly "WINDOWS". With the constant
     * first, a null type simply hides the row, as any other type does.
     */
    private void updateEventLogsView() {
        if ("WINDOWS".equals(monitorServerType))
            return;
        findViewById(R.id.event_logs).setVisibility(View.GONE);
    }
    /**
     * Ends the Apptics screen opened in onCreate, using the same title, before super tears the
     * activity down.
     */
    @Override
    public void onDestroy() {
        AppticsScreenTracker.INSTANCE.endUniqueScreen(title);
        super.onDestroy();
    }
}
