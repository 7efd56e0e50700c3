/*
 * Shows a non-cancelable confirmation dialog whose labels and actions are chosen by strings in its
 * arguments Bundle. onCreateDialog builds one of two AlertDialogs: a title-less variant for the
 * TFA title and a general one for everything else. The positive button runs onPositiveButtonClick,
 * which compares the title, message, button text and action against localized strings and calls a
 * method on the hosting activity after an instanceof check. For the push-notification enable and
 * disable messages, the negative button and onCancel both call taskPushNotification with true,
 * while the positive button passes false.
 */
package com.adventnet.webmon.android.dialogfragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.adventnet.webmon.android.AppDelegate;
import com.adventnet.webmon.android.R;
import com.adventnet.webmon.android.activity.AlarmDetailsActivity;
import com.adventnet.webmon.android.activity.AlarmSettingsActivity;
import com.adventnet.webmon.android.activity.ApmMonitorActivity;
import com.adventnet.webmon.android.activity.Dashboard;
import com.adventnet.webmon.android.activity.DashboardNotificationSetting;
import com.adventnet.webmon.android.activity.ListActivity;
import com.adventnet.webmon.android.activity.NavigationDrawerBaseActivity;
import com.adventnet.webmon.android.activity.NotificationSettingActivity;
import com.adventnet.webmon.android.activity.ServerPageSettingsActivity;
import com.adventnet.webmon.android.activity.TypeMonitorListActivity;
import com.adventnet.webmon.android.util.Constants;
import com.adventnet.webmon.android.util.ZGeneralUtils;

import java.util.Objects;

public class LogoutDialog extends DialogFragment {
    /**
     * Supplies the Bundle keys and the fixed values compared against the title below.
     */
    private final Constants constants = Constants.INSTANCE;

    @Override

    public Dialog onCreateDialog(@Nullable  Bundle savedInstanceState) {

        Bundle args = getArguments();

        // The negative label starts as cancel and is overridden by separate ifs, not an else
        // chain. For example, the whatsnew title gives ok, constants.error gives
        // constants.emptyString, and the TFA title gives constants.deny.
        String cancel_button_text=AppDelegate.Companion.getInstance().getString(R.string.cancel);
        String title="";
        // With no arguments the title stays as the initial value, so none of the title matches
        // below succeed.
        if (args != null) {
            title = args.getString(constants.title);
        }
        if(title.equals(AppDelegate.Companion.getInstance().getString(R.string.whatsnew))) {
            cancel_button_text=AppDelegate.Companion.getInstance().getString(R.string.ok);
        }
        if(title.equals(constants.error)) {
            cancel_button_text=constants.emptyString;
        }
        if(title.equals(AppDelegate.Companion.getInstance().getString(R.string.accept_website_certificate_title))) {
            cancel_button_text=AppDelegate.Companion.getInstance().getString(R.string.cancel);
        }
        if(title.equals(constants.TFA)) {
            cancel_button_text=constants.deny;
        }
     // TFA variant with no title. Its positive button approves through the TFA branch of
     // onPositiveButtonClick, and its negative button sends deny with the same session data.
     if(title.equals(constants.TFA)){
         return new AlertDialog.Builder(requireActivity(), R.style.MyPopupMenu)
                 .setMessage(args.getString(constants.message))
                 .setCancelable(false)
                 .setPositiveButton(args.getString(constants.positivebutton), (dialog, which) -> onPositiveButtonClick(getActivity(), args))
                 .setNegativeButton(cancel_button_text, (dialog, which) -> {
                     String tfa_session_id= args.getString(constants.tfa_Session_Id);
                     String tfa_request_time= args.getString(constants.tfa_Request_Time);
                     // type and duration fall back to null when their keys are absent; the session
                     // id and request time have no explicit default.
                     String type= args.getString(constants.type, null);
                     String duration= args.getString(constants.duration, null);
                     // Only NavigationDrawerBaseActivity and Dashboard hosts receive the denial.
                     // Under any other host the button only dismisses the dialog.
                     if(getActivity() instanceof NavigationDrawerBaseActivity){
                         ((NavigationDrawerBaseActivity)getActivity()).performTfaAction(tfa_session_id,tfa_request_time,type,duration,constants.deny);
                     }else if(getActivity() instanceof Dashboard){
                         ((Dashboard)getActivity()).performTfaAction(tfa_session_id,tfa_request_time,type,duration,constants.deny);
                     }
                     dialog.dismiss();

                 })
                 .create();
     }
        // General variant used for every other title.
        return new AlertDialog.Builder(requireActivity(), R.style.MyPopupMenu)
                .setTitle(args.getString(constants.title))
                .setMessage(args.getString(constants.message))
                .setCancelable(false)
                .setPositiveButton(args.getString(constants.positivebutton), (dialog, which) -> onPositiveButtonClick(getActivity(), args))
                .setNegativeButton(cancel_button_text, (dialog, which) -> {

                    String message = args.getString(constants.message);

                    // Only the two push-notification messages trigger a callback on the negative
                    // button. Any other message just dismisses the dialog.
                    if (message.equals(AppDelegate.Companion.getInstance().getString(R.string.gcm_enable_message)) || message.equals(getString(R.string.gcm_disable_message))) {
                        if( getActivity() instanceof DashboardNotificationSetting){
                            ((DashboardNotificationSetting)getActivity()).taskPushNotification(message,true);
                        }else if(getActivity() instanceof NotificationSettingActivity){
                            ((NotificationSettingActivity)getActivity()).taskPushNotification(message,true);
                        }

                    }
                    dialog.dismiss();

                }) .create();

    }

    /**
     * Mirrors the negative button: a cancel on a push-notification message reports true to the
     * same two host types.
     */
    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        String message = getArguments().getString(constants.message);

        if (message.equals(getString(R.string.gcm_enable_message)) || message.equals(getString(R.string.gcm_disable_message))) {
            if( getActivity() instanceof DashboardNotificationSetting){
                ((DashboardNotificationSetting)getActivity()).taskPushNotification(message,true);
            }else if(getActivity() instanceof NotificationSettingActivity){
                ((NotificationSettingActivity)getActivity()).taskPushNotification(message,true);
            }
        }
        dialog.dismiss();

    }

    /**
     * Reads every argument first, then walks an else-if chain in which the first match wins. The
     * push-notification check uses the message, and the rating check uses the positive button
     * text, so their place in the chain decides which rule applies when several strings match.
     */
    private void onPositiveButtonClick(Activity activity, Bundle args){
        String title = args.getString(constants.title);
        String message = args.getString(constants.message);
        String positive_button_text = args.getString(constants.positivebutton);
        String action = args.getString(constants.action);
        String tfa_session_id= args.getString(constants.tfa_Session_Id);
        String tfa_request_time= args.getString(constants.tfa_Request_Time);
        String type= args.getString(constants.type, null);
        String duration= args.getString(constants.duration, null);
        // The logout title matches before anything else, so it wins over any message or button
        // text.
        if (title.equals(getString(R.string.logout_title))) {
            ZGeneralUtils.INSTANCE.onLogout(activity);

        } else if (message.equals(getString(R.string.gcm_enable_message)) || message.equals(getString(R.string.gcm_disable_message))) {
            if( activity instanceof DashboardNotificationSetting){
                ((DashboardNotificationSetting)activity).taskPushNotification(message,false);
            }else if(activity instanceof NotificationSettingActivity){
                ((NotificationSettingActivity)activity).taskPushNotification(message,false);
            }
        } else if (title.equals(getString(R.string.Please_Confirm))) {

            // For the Please_Confirm title, status and finalServiceId come from plain string keys
            // rather than constants and are used only under a ListActivity host.
            if (activity instanceof ListActivity){
                String status = args.getString("status");
                String finalServiceId = args.getString("finalServiceId");
                ((ListActivity)activity).performServerStartStop(status, finalServiceId);
            }

        }else if (title.equals(getString(R.string.suspend_monitor)) ||
                title.equals(getString(R.string.activate_monitor)) ||
                title.equals(getString(R.string.restart)) ||
                title.equals(getString(R.string.delete_monitor)) ||
                title.equals(getString(R.string.Poll_Now)) ||
                title.equals(getString(R.string.Start)) ||
                title.equals(getString(R.string.Stop)) ||
                title.equals(getString(R.string.reboot)) ||
                title.equals(getString(R.string.Reboot)) ||
                title.equals(getString(R.string.suspend_application)) ||
                title.equals(getString(R.string.activate_application)) ||
                title.equals(getString(R.string.suspend_instances)) ||
                title.equals(getString(R.string.activate_instances)) ||
                title.equals(getString(R.string.delete_instances)) ||
                title.equals(getString(R.string.delete_application)) ||
                title.equals(getString(R.string.delete_alarm)) ||
                title.equals(getString(R.string.delete_outage))) {

            // The first instanceof that matches wins, so a host that subclasses
            // NavigationDrawerBaseActivity takes that branch even if it also matches a later type.
            // AlarmSettingsActivity gets performDeleteAction with no option, while the other hosts
            // get the option string.
            if(activity instanceof NavigationDrawerBaseActivity){
                ((NavigationDrawerBaseActivity)activity).performMonitorAction(args.getString(constants.option));

            }else if(activity instanceof TypeMonitorListActivity){
                ((TypeMonitorListActivity)activity).performMonitorAction(args.getString(constants.option));

            }else if(activity instanceof ServerPageSettingsActivity){
                ((ServerPageSettingsActivity)activity).performMonitorAction(args.getString(constants.option));

            }else if(activity instanceof AlarmSettingsActivity){
                ((AlarmSettingsActivity)activity).performDeleteAction();
            }else if(activity instanceof ApmMonitorActivity) {
                ((ApmMonitorActivity) activity).performMonitorAction(args.getString(constants.option));
            }
        }else if (title.equals(getString(R.string.schedule_maintenance))){
            // Both host types receive the option; requireNonNull makes a missing option throw
            // NullPointerException for AlarmSettingsActivity instead of passing null on.
            if(activity instanceof ServerPageSettingsActivity){
                ((ServerPageSettingsActivity)activity).performMaintenanceAction(args.getString(constants.option));
            }
            else if(activity instanceof AlarmSettingsActivity){
                ((AlarmSettingsActivity)activity).performMaintenanceAction(Objects.requireNonNull(args.getString(constants.option)));
            }
        }
        else if (positive_button_text.equals(getString(R.string.rate_dialog_message))) {

            ((NavigationDrawerBaseActivity) activity).startRateUs();
        }else if (title.equals(getString(R.string.Pick_Alarm))){
            // Pick_Alarm and Unpick_Alarm read the monitor id from the plain key "monid" and act
            // only under NavigationDrawerBaseActivity.
            if (activity instanceof NavigationDrawerBaseActivity){
                String monId = args.getString("monid");
                ((NavigationDrawerBaseActivity)activity).pickAlarm(monId);
            }
        }else if (title.equals(getString(R.string.Unpick_Alarm))){
            if (activity instanceof NavigationDrawerBaseActivity){
                String monId = args.getString("monid");
                ((NavigationDrawerBaseActivity)activity).unpickAlarm(monId);
            }
        }
        else if (title.equals(getString(R.string.mark_as_maintenance))) {
            // AlarmDetailsActivity marks maintenance with no arguments, while
            // NavigationDrawerBaseActivity routes it through performMonitorAction with the option.
            if (activity instanceof AlarmDetailsActivity) {
                ((AlarmDetailsActivity) activity).markMaintenance();
            }else if(activity instanceof NavigationDrawerBaseActivity){
                ((NavigationDrawerBaseActivity)activity).performMonitorAction(args.getString(constants.option));

            }

        }

else if(title.equals(constants.TFA)){
            // Approval uses the same session fields that the negative button sends, with
            // constants.approve in place of deny.
            if(activity instanceof NavigationDrawerBaseActivity){
                ((NavigationDrawerBaseActivity)activity).performTfaAction(tfa_session_id,tfa_request_time,type,duration,constants.approve);
            }else if(activity instanceof Dashboard){
                ((Dashboard)activity).performTfaAction(tfa_session_id,tfa_request_time,type,duration,constants.approve);
            }
        }

        // The action check runs after the title chain and independently of it, so one click can
        // trigger both a title branch and an action branch. A missing action becomes an empty
        // string here, so the equals calls below never see null.
        if(action==null){
            action="";
        }
            // Pick and Unpick treat the host as an AlarmDetailsActivity and call its technician
            // methods.
            if(action.equals(getString(R.string.Pick))){
                ((AlarmDetailsActivity)activity).pickTechnician();

            }else if(action.equals(getString(R.string.Unpick))){
                ((AlarmDetailsActivity) activity).unpickTechnician();
            }



    }

    /**
     * Only delegates to the default dismissal behaviour; no callback is sent to the host on
     * dismiss.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }


}
