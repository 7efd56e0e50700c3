/*
 * Builds the settings screen. The layout is inflated once per fragment instance, and most rows are
 * wired to one onClick switch, which starts an activity, opens a library screen or shows the
 * logout dialog; most branches then send an analytics event. Two switches mirror stored state:
 * shake-to-feedback reads and writes a flag in ZGeneralUtils, and app-lock is refreshed from the
 * AppLock object on every resume. onCreateView must run before onResume, because setAppLockDetails
 * writes to appLock_Status, which setViews assigns. Screen tracking starts in onCreateView and
 * ends in onDestroy.
 */
package com.adventnet.webmon.android.fragments;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.adventnet.webmon.android.AppDelegate;
import com.adventnet.webmon.android.R;
import com.adventnet.webmon.android.activity.AboutUsActivity;
import com.adventnet.webmon.android.activity.Acknowledgement;
import com.adventnet.webmon.android.activity.AppPrivacyPolicyActivity;
import com.adventnet.webmon.android.activity.NotificationSettingActivity;
import com.adventnet.webmon.android.dialogfragment.LogoutDialog;
import com.adventnet.webmon.android.util.AppticsEventDetails;
import com.adventnet.webmon.android.util.Constants;
import com.adventnet.webmon.android.util.CustomAppRate;
import com.adventnet.webmon.android.util.MobileApiUtil;
import com.adventnet.webmon.android.util.ZGeneralUtils;
import com.zoho.applock.AppLock;
import com.zoho.applock.AppLockUtil;
import com.zoho.apptics.analytics.AppticsAnalytics;
import com.zoho.apptics.analytics.AppticsScreenTracker;
import com.zoho.apptics.feedback.AppticsFeedback;
import com.zoho.statusiqsdk.StatusIq;

import java.util.List;

/**
 * Fragment that is its own click listener for the rows registered in setViews.
 */
public class SettingsPage extends FragmentUtility implements View.OnClickListener {

    AppDelegate appDelegate = AppDelegate.Companion.getInstance();
    /**
     * Root view kept across view recreation, so the inflated layout and its listeners are reused;
     * see onCreateView.
     */
    private View notificationView;
    private View loadingProgress;
    private SwitchCompat appLock_Status;
    AppLock appLock;
    private AppCompatTextView logout, privacy, rateapp, about, community, feedback, acknowledgement, termsOfService, manageNotification, shared, statusIQServiceStatus, analytics;
    private SwitchCompat shakeFeedback_on_off;
    Constants cts = Constants.INSTANCE;
    /**
     * Screen name passed to both inScreen and endUniqueScreen, so both calls use the same value.
     */
    String title = cts.settingsPage;
    /**
     * Fragment that initFragment hands to replaceFragment.
     */
    FragmentUtility currentPage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Runs on every view creation, including when the cached view is reused, while
        // endUniqueScreen runs only once, in onDestroy.
        AppticsScreenTracker.INSTANCE.inScreen(title);

        // The first call inflates and wires the views. Later calls reuse the cached view but
        // detach it from its old parent first, because adding a view that still has a parent to a
        // new container throws IllegalStateException.
        if (notificationView == null) {
            notificationView = inflater.inflate(R.layout.layout_notification,container, false);
            setViews();
        } else if (notificationView.getParent() != null) {
            ((ViewGroup) notificationView.getParent()).removeView(notificationView);
        }
        return notificationView;
    }

    /**
     * Syncs the app-lock switch with the AppLock state each time the fragment resumes, so a change
     * made in the lock settings screen shows on return.
     */
    private void setAppLockDetails() {

        appLock = AppDelegate.Companion.getInstance().appLock;
        appLock.setTypeface(ResourcesCompat.getFont(AppDelegate.Companion.getInstance(), R.font.zoho_puvi_regular));
        int settingsEnable = appLock.getStatus();
        int disableDelay = appLock.getLockDuration();

        // A -1 from either the status or the lock duration counts as not configured, and the
        // switch shows off. Otherwise any non-zero status counts as enabled: status 1 with
        // duration 5 checks it, and status 0 clears it.
        if (settingsEnable == -1 || disableDelay == -1) {
            appLock_Status.setChecked(false);
        } else {
            appLock_Status.setChecked( settingsEnable != 0); // If AppLock Status is Enabled.
        }
        appDelegate.appLockStatus();
    }

    private void switchListener() {
        // Writes the stored flag and sends an event only when the new switch state differs from
        // the stored value. A setChecked call that matches the flag, such as from
        // updateShakeFeedbackStatus, therefore produces no duplicate event.
        shakeFeedback_on_off.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked && !ZGeneralUtils.INSTANCE.getShakeToFeedbackStatus()) {
                ZGeneralUtils.INSTANCE.setShakeToFeedbackStatus(true);
                AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Shake_To_Feedback_Turned_On);
            }
            else if (!isChecked && ZGeneralUtils.INSTANCE.getShakeToFeedbackStatus()) {
                ZGeneralUtils.INSTANCE.setShakeToFeedbackStatus(false);
                AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Shake_To_Feedback_Turned_Off);
            }
        });
    }

    /**
     * Looks up each row once after inflation. It must run before setAppLockDetails, because
     * appLock_Status is assigned here.
     */
    private void setViews()
    {
        loadingProgress = notificationView.findViewById(R.id.pg_bar);
        manageNotification = notificationView.findViewById(R.id.tv_notifications);

        shakeFeedback_on_off = notificationView.findViewById(R.id.shakeFeedback_on_off);
        ZGeneralUtils zGeneralUtils = ZGeneralUtils.INSTANCE;
        // The checked state is set before switchListener attaches the listener, so this initial
        // value triggers no listener call.
        shakeFeedback_on_off.setChecked(zGeneralUtils.getShakeToFeedbackStatus());
        switchListener();

        manageNotification.setVisibility(View.VISIBLE);
        manageNotification.setOnClickListener(this);
        acknowledgement = notificationView.findViewById(R.id.tv_acknowledgement);
        acknowledgement.setOnClickListener(this);
        privacy = notificationView.findViewById(R.id.privacy);
        privacy.setOnClickListener(this);
        logout = notificationView.findViewById(R.id.tv_logut);
        logout.setOnClickListener(this);
        about = notificationView.findViewById(R.id.about);
        about.setOnClickListener(this);
        community = notificationView.findViewById(R.id.community);
        community.setOnClickListener(this);
        feedback = notificationView.findViewById(R.id.feedback);
        feedback.setOnClickListener(this);
        termsOfService = notificationView.findViewById(R.id.terms_of_service);
        termsOfService.setOnClickListener(this);
        rateapp = notificationView.findViewById(R.id.tv_rateapp);
        rateapp.setOnClickListener(this);
        analytics = notificationView.findViewById(R.id.tv_analytics);
        analytics.setOnClickListener(this);
        appLock_Status = notificationView.findViewById(R.id.applock_status);
        statusIQServiceStatus = notificationView.findViewById(R.id.status_iq);
        statusIQServiceStatus.setOnClickListener(this);
        shared = notificationView.findViewById(R.id.shared);
        shared.setOnClickListener(this);

        // The app-lock row gets an inline listener rather than this fragment, so a tap on it goes
        // straight to onStartAppLockSettings.
        notificationView.findViewById(R.id.set_applock).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onStartAppLockSettings(v);
            }
        });
    }

    /**
     * Uses full width when the is_port resource is true or findDevice is false. Otherwise it sets
     * a fixed width from convertToDp: 950 when the isTenInch_port resource is true, 710 when it is
     * not.
     */
    private void setPopUpWidth(PopupWindow popUp) {

        if (getActivity().getResources().getBoolean(R.bool.is_port) || !appDelegate.findDevice()) {
            popUp.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        } else {
            if (getResources().getBoolean(R.bool.isTenInch_port)) {
                popUp.setWidth(ZGeneralUtils.INSTANCE.convertToDp(950, getActivity().getResources().getDisplayMetrics()));
            } else {
                popUp.setWidth(ZGeneralUtils.INSTANCE.convertToDp(710, getActivity().getResources().getDisplayMetrics()));
            }
        }
    }

    /**
     * Shows the acknowledgement layout in a dialog that can be cancelled by touching outside it.
     * The window attributes are copied first so that only width (full) and height (wrap content)
     * change.
     */
    public void showRumContents(View view) {
        Dialog rumDialog = new Dialog(getActivity());
        int height = WindowManager.LayoutParams.WRAP_CONTENT;
        rumDialog.setContentView(R.layout.rum_acknowledgement_layout);
        rumDialog.setTitle(getString(R.string.real_user_monitoring));
        rumDialog.setCanceledOnTouchOutside(true);
        rumDialog.setCancelable(true);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(rumDialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = height;
        rumDialog.getWindow().setAttributes(lp);
        rumDialog.show();
    }


    /**
     * Dispatches on view id; ids with no case do nothing. Branches that log an analytics event do
     * so after opening their target.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_notifications:
                Intent setNotification = new Intent(getActivity(), NotificationSettingActivity.class);
                setNotification.putExtra("type", "Notification Setting");
                setNotification.putExtra("name", "Notification");
                startActivity(setNotification);
                AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Viewed_From_Settings);
                break;

            case R.id.set_applock:
                onStartAppLockSettings(v);
                break;

            case R.id.tv_acknowledgement:
                setAckStatusStatus();
                AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Viewed_Acknowledgement);
                break;

            case R.id.about:
                callAboutUs();
                break;

            case R.id.privacy:
                openPrivacyPolicy();
                AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Viewed_Privacy);
                break;

            case R.id.community:
                // Uses AppLockUtil.context, not the fragment's activity, for the package manager
                // lookup in callCommunity.
                callCommunity(AppLockUtil.context);
                AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Viewed_Community);
                break;

            case R.id.tv_analytics:
                openPrivacySettings();
                // The analytics row reports the same Viewed_Privacy event as the privacy-policy
                // row.
                AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Viewed_Privacy);
                break;

            case R.id.feedback:
                AppticsFeedback.INSTANCE.openFeedback(requireActivity());
                AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Feedback_Sent);
                break;

            case R.id.terms_of_service:
                openTermsOfServices();
                AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Viewed_Terms_Of_Service);
                break;

            case R.id.tv_rateapp:
                callGeneralSetting("rateapp");
                AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Viewed_Rate_App);
                break;

            case R.id.shared:
                callGeneralSetting("shared");
                AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Viewed_Share_App);
                break;

            case R.id.status_iq:
                // The theme is set before the screen opens so the status activity picks it up; the
                // URL is derived from the server name held by AppDelegate.
                StatusIq.setTheme(R.style.Theme_StatusIQ);
                StatusIq.openStatusIqActivity(getActivity(),getString(R.string.service_status), MobileApiUtil.INSTANCE.getServiceStatusUrl(AppDelegate.Companion.getInstance().getServerName()));
                AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Status_Iq_Page_Viewed);
                break;

            case R.id.tv_logut:
            {
                // Title, message and positive-button text reach the dialog as arguments keyed by
                // the Constants names; this branch only shows the dialog.
                LogoutDialog lDialog = new LogoutDialog();
                Bundle bundle = new Bundle();
                bundle.putString(cts.title, getString(R.string.logout_title));
                bundle.putString(cts.message, getString(R.string.logout_are_you_sure_want));
                bundle.putString(cts.positivebutton, getString(R.string.logout_title));
                lDialog.setArguments(bundle);
                lDialog.show(getActivity().getSupportFragmentManager(), "logoutDialog");
                break;
            }

            default:
                break;
        }
    }

    /**
     * Builds the URL from the https prefix, the service domain and the community path. It checks
     * that some activity can handle ACTION_VIEW before starting it and shows a toast when none
     * can.
     */
    private void callCommunity(Context context) {
        String s = cts.httpsBase + getString(R.string.service_domain) + getString(R.string.community_path);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(s));
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            startActivity(intent);
        } else {
            Toast.makeText(getActivity(), getString(R.string.no_browser), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Relies on the appLock field, which setAppLockDetails assigns on resume, so onResume must
     * have run before this is called.
     */
    public void onStartAppLockSettings(View view) {
        appLock.startSettingsActivity(getActivity());
    }

    /**
     * Terms of service and privacy policy share AppPrivacyPolicyActivity and are told apart by the
     * type extra.
     */
    public void openTermsOfServices(){
        Intent callPrivacy = new Intent(getActivity(), AppPrivacyPolicyActivity.class);
        callPrivacy.putExtra("type", "Terms Of Service");
        callPrivacy.putExtra("name", getString(R.string.terms_of_service));
        startActivity(callPrivacy);
    }

    private void openPrivacySettings() {
        // Opens the Apptics analytics settings screen on the hosting activity.
        AppticsAnalytics.INSTANCE.openSettings(requireActivity());
    }

    public void openPrivacyPolicy() {
        Intent callPrivacyPolicy = new Intent(getActivity(), AppPrivacyPolicyActivity.class);
        callPrivacyPolicy.putExtra("type", "Privacy Policy");
        callPrivacyPolicy.putExtra("name", getString(R.string.privacy_policy));
        startActivity(callPrivacyPolicy);
    }

    private void setAckStatusStatus() {
        Intent callack = new Intent(getActivity(), Acknowledgement.class);
        startActivity(callack);
    }

    private void callAboutUs() {
        Intent aboutUsActivity = new Intent(getActivity(), AboutUsActivity.class);
        startActivity(aboutUsActivity);
    }

    private void initFragment(String value, boolean navigation) {
        // Puts currentPage in the content_frame container.
        replaceFragment(currentPage, navigation, R.id.content_frame);
    }

    /**
     * Commits a replace in the activity's fragment manager under the tag test1. Any exception, for
     * example a null getActivity once the fragment is detached, is only logged.
     */
    public void replaceFragment(Fragment fragmentIns, boolean isNavigation, int id) {
        FragmentTransaction transaction;
        try {
            transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.addToBackStack(null);
            transaction.replace(id, fragmentIns, "test1");
            transaction.addToBackStack(null);
            transaction.commit();

        } catch (Exception e) {
            Log.e("Exception", e.getMessage());
        }
    }

    /* Returns the last attached fragment of the given class, or null if none. */
    private Fragment popUpHomePage(Class pageClass) {
        // Walks the whole list without stopping, so a later match overwrites an earlier one. Class
        // equality is exact, so subclasses of pageClass do not match.
        List<Fragment> fragments = getActivity().getSupportFragmentManager().getFragments();
        Fragment fragment = null;
        if (fragments != null) {
            for (int i = 0, size = fragments.size(); i < size; i++) {
                Fragment frag = fragments.get(i);
                if (frag != null && frag.getClass() == pageClass) {
                    fragment = frag;
                }
            }
        }
        return fragment;
    }

    /**
     * Chooses by string: rateapp opens the store page and records the rate-us entry, shared opens
     * a share chooser, and any other value does nothing.
     */
    private void callGeneralSetting(final String opt) {

        if (opt.equals("rateapp")) {

            String appPackageName = getActivity().getPackageName();
            // First tries the link built from the google_play_link format and the package name. If
            // no activity handles it, it falls back to the web store URL. If that also fails, it
            // shows a toast and returns early, so no rate-us entry is saved.
            try {
                String googlePlayLink = String.format(getActivity().getString(R.string.google_play_link), getActivity().getPackageName());
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(googlePlayLink)));
            } catch (ActivityNotFoundException anfe) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getActivity(), getString(R.string.no_browser), Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            // Reached only when one of the two store intents started.
            CustomAppRate.INSTANCE.saveRateUsEntry(true, getActivity());
        } else if (opt.equals("shared")) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            intent.putExtra(Intent.EXTRA_SUBJECT,"All-in-One Monitoring Solution");
            // The shared link names a fixed package rather than the value of getPackageName.
            intent.putExtra(Intent.EXTRA_TEXT,"https://play.google.com/store/apps/details?id=com.adventnet.webmon.android");
            startActivity(Intent.createChooser(intent, "Share link!"));
        }


    }

    /**
     * The null check covers calls made before onCreateView has inflated the view.
     */
    public void updateShakeFeedbackStatus(boolean isOn) {
        if (shakeFeedback_on_off != null)
            shakeFeedback_on_off.setChecked(isOn);
    }

    @Override
    public void onResume() {
        // Refreshes the lock switch on every resume, so a return from the lock settings screen
        // shows the new state.
        setAppLockDetails();

        super.onResume();
    }

    @Override
    public void onDestroy() {
        AppticsScreenTracker.INSTANCE.endUniqueScreen(title);
        super.onDestroy();
    }
}
