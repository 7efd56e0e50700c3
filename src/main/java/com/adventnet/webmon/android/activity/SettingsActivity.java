/*
 * Runs the settings screen: one onClick switch routes each row tap to a screen, the browser, the
 * Play Store, a share chooser, an Apptics feedback or privacy page, a StatusIq page or the logout
 * dialog, and most taps then send an Apptics event. onCreate binds the views and listeners before
 * it loads the stored shake-to-feedback flag into its switch. onResume reloads the app-lock state
 * each time the screen comes to the front, because the lock is changed in a separate settings
 * activity. A public static field and public methods let other code update the shake switch and
 * show or hide a logging-out progress dialog.
 */
package com.adventnet.webmon.android.activity;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.adventnet.webmon.android.AppDelegate;
import com.adventnet.webmon.android.R;
import com.adventnet.webmon.android.dialogfragment.LogoutDialog;
import com.adventnet.webmon.android.fragments.FragmentUtility;
import com.adventnet.webmon.android.fragments.Support;
import com.adventnet.webmon.android.util.AppticsEventDetails;
import com.adventnet.webmon.android.util.Constants;
import com.adventnet.webmon.android.util.CustomAppRate;
import com.adventnet.webmon.android.util.MobileApiUtil;
import com.adventnet.webmon.android.util.ZGeneralUtils;
import com.zoho.applock.AppLock;
import com.zoho.apptics.analytics.AppticsAnalytics;
import com.zoho.apptics.analytics.AppticsScreenTracker;
import com.zoho.apptics.feedback.AppticsFeedback;
import com.zoho.statusiqsdk.StatusIq;

import java.util.List;

public class SettingsActivity extends AppCompatActivity implements View.OnClickListener {

    private AppCompatTextView manageNotification,
            rateapp,
            termsOfService,
            feedback,
            analytics,
            community,
            about, acknowledgement, shared;

    private AppCompatTextView logout, statusIQServiceStatus;
    private SwitchCompat appLock_Status, shakeFeedback_on_off;
    private AppCompatTextView privacy;
    /**
     * Progress dialog created by showDialog; it is dismissed by hideDialog, or by onDestroy if it
     * is still showing.
     */
    ProgressDialog dialog;
    /**
     * Points at the most recently created instance; it is set in onCreate and cleared in onDestroy
     * when it still points at that instance.
     */
    public static SettingsActivity activity;
    /**
     * Fragment picked by callGeneralSetting for the "contact" option and placed on screen by
     * initFragment.
     */
    FragmentUtility currentPage;
    Constants constants = Constants.INSTANCE;
    Toolbar toolbar;
    AppCompatTextView toolbarTitle;
    /**
     * Screen name passed both to the Apptics tracker's inScreen and to its endUniqueScreen, so the
     * two calls name the same screen.
     */
    String title = constants.settings;
    AppDelegate appDelegate = AppDelegate.Companion.getInstance();
    View loadingProgress;
    AppLock appLock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the static reference already points here while the layout
        // and views are being built.
        activity = this;
        super.onCreate(savedInstanceState);
        AppticsScreenTracker.INSTANCE.inScreen(title);
        setContentView(R.layout.activity_settings);
        setViews();
        initActionBar();
        // Must run after setViews, which finds the switch and installs its listener; the listener
        // writes only when the value differs from the stored one, so loading the stored value here
        // causes no write.
        shakeFeedback_on_off.setChecked(ZGeneralUtils.INSTANCE.getShakeToFeedbackStatus());
    }

    @Override
    protected void onDestroy() {
        // Dismissing here stops a dialog that is still showing from outliving the activity's
        // window; any exception is only logged, so teardown continues.
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            Log.d("Exception", e.getMessage());
        }
        AppticsScreenTracker.INSTANCE.endUniqueScreen(title);
        // Cleared only if it still points at this instance; a newer instance may already have
        // replaced it in its own onCreate.
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }

    public void updateShakeFeedbackStatus(boolean isShake) {
        // Skips the update when it is called before setViews has bound the switch.
        if (shakeFeedback_on_off != null) {
            shakeFeedback_on_off.setChecked(isShake);
        }
    }

    /**
     * Reads status and lock duration from the shared AppLock. The switch is on only when neither
     * value is -1 and status is nonzero: status 1 with duration 5 gives on, status 0 gives off,
     * and status 2 with duration -1 gives off.
     */
    private void setAppLockDetails() {
        // Also stores the AppLock in the field used by onStartAppLockSettings, so that method
        // depends on onResume having run.
        appLock = AppDelegate.Companion.getInstance().appLock;
        appLock.setTypeface(ResourcesCompat.getFont(AppDelegate.Companion.getInstance(), R.font.zoho_puvi_regular));
        int status = appLock.getStatus();
        int lockDuration = appLock.getLockDuration();
        if(status != -1 && lockDuration != -1)
            appLock_Status.setChecked(status != 0);
        else
            appLock_Status.setChecked(false);
        AppDelegate.Companion.getInstance().appLockStatus();
    }

    private void switchListener(){

        // The preference is written only when the switch and the stored flag disagree, so
        // setChecked calls that repeat the stored value cause no write.
        shakeFeedback_on_off.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked && !ZGeneralUtils.INSTANCE.getShakeToFeedbackStatus()) {
                ZGeneralUtils.INSTANCE.setShakeToFeedbackStatus(true);
            } else if (!isChecked && ZGeneralUtils.INSTANCE.getShakeToFeedbackStatus()) {
                ZGeneralUtils.INSTANCE.setShakeToFeedbackStatus(false);
            }
        });
    }

    /**
     * Finds every row and sets this activity as its click handler. The shake switch must be found
     * before switchListener runs, because the listener is attached to it.
     */
    private void setViews() {
        loadingProgress = findViewById(R.id.pg_bar);
        shakeFeedback_on_off = findViewById(R.id.shakeFeedback_on_off);
        manageNotification = findViewById(R.id.tv_notifications);
        manageNotification.setOnClickListener(this);

        switchListener();

        acknowledgement = findViewById(R.id.tv_acknowledgement);
        acknowledgement.setOnClickListener(this);

        privacy = findViewById(R.id.privacy);
        privacy.setOnClickListener(this);

        logout = findViewById(R.id.tv_logut);
        logout.setOnClickListener(this);

        about = findViewById(R.id.about);
        about.setOnClickListener(this);

        community = findViewById(R.id.community);
        community.setOnClickListener(this);

        feedback = findViewById(R.id.feedback);
        feedback.setOnClickListener(this);

        termsOfService = findViewById(R.id.terms_of_service);
        termsOfService.setOnClickListener(this);

        rateapp = findViewById(R.id.tv_rateapp);
        rateapp.setOnClickListener(this);

        analytics = findViewById(R.id.tv_analytics);
        analytics.setOnClickListener(this);

        statusIQServiceStatus = findViewById(R.id.status_iq);
        statusIQServiceStatus.setOnClickListener(this);

        shared = findViewById(R.id.shared);
        shared.setOnClickListener(this);

        // The app-lock switch gets no listener here; its checked state is only set by
        // setAppLockDetails.
        appLock_Status = findViewById(R.id.applock_status);

        // The app-lock row uses its own lambda rather than this activity's onClick.
        findViewById(R.id.set_applock).setOnClickListener(v ->
            onStartAppLockSettings(v)
        );
    }

    /**
     * In landscape, on devices where findDevice returns true, the popup is 950 converted units
     * wide if isTenInch_port is set and 710 otherwise. In every other case it fills its parent's
     * width.
     */
    private void setPopUpWidth(PopupWindow popUp) {
        if (!getResources().getBoolean(R.bool.is_port) && appDelegate.findDevice()) {
            if (getResources().getBoolean(R.bool.isTenInch_port))
                popUp.setWidth(ZGeneralUtils.INSTANCE.convertToDp(950, getResources().getDisplayMetrics()));
            else {
                popUp.setWidth(ZGeneralUtils.INSTANCE.convertToDp(710, getResources().getDisplayMetrics()));
            }
        } else {
            popUp.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onClick(View v) {
        // Most cases first perform the action and then send its Apptics event. Unknown ids fall
        // through to default and do nothing.
        switch (v.getId()) {

            case R.id.community:
                callCommunity();
                AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Viewed_Community);
                break;

            case R.id.feedback:
                AppticsFeedback.INSTANCE.openFeedback(this);
                AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Feedback_Sent);
                break;

            case R.id.about:
                showAboutUs();
                break;
            case R.id.tv_logut:
                // The dialog's title, message and positive-button text travel as string arguments
                // under the keys from Constants, and it is shown under the logoutDialog tag.
                LogoutDialog dialog = new LogoutDialog();
                Bundle bundle = new Bundle();
                bundle.putString(constants.title, getString(R.string.logout_title));
                bundle.putString(constants.message, getString(R.string.logout_are_you_sure_want));
                bundle.putString(constants.positivebutton, getString(R.string.logout_title));
                dialog.setArguments(bundle);
                dialog.show(getSupportFragmentManager(), constants.logoutDialog);
                break;

            // Opens the Apptics analytics privacy settings, not the privacy-policy page; both rows
            // send the same Viewed_Privacy event.
            case R.id.tv_analytics:
                openPrivacySettings();
                AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Viewed_Privacy);
                break;
            case R.id.tv_notifications:
                // The "type" and "name" extras are plain literals that the notification-settings
                // screen receives.
                Intent intent = new Intent(this, DashboardNotificationSetting.class);
                intent.putExtra("type", "Notification Setting");
                intent.putExtra("name", "Notification");
                startActivity(intent);
                AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Viewed_From_Settings);
                break;
            case R.id.terms_of_service:
                openTermsOfServices();
                AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Viewed_Terms_Of_Service);
                break;
            case R.id.tv_rateapp:
                callGeneralSetting("rateapp");
                AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Viewed_Rate_App);
                break;
            case R.id.tv_acknowledgement:
                setAckStatusStatus();
                AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Viewed_Acknowledgement);
                break;
            case R.id.privacy:
                openPrivacyPolicy();
                AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Viewed_Privacy);
                break;
            case R.id.shared:
                callGeneralSetting("shared");
                AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Viewed_Share_App);
                break;
            case R.id.status_iq:
                // The theme is set before the StatusIq page opens, and the status URL is built
                // from the server name stored in AppDelegate.
                StatusIq.setTheme(R.style.Theme_StatusIQ);
                StatusIq.openStatusIqActivity(this, getString(R.string.service_status), MobileApiUtil.INSTANCE.getServiceStatusUrl(AppDelegate.Companion.getInstance().getServerName()));
                AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Status_Iq_Page_Viewed);
                break;
            case R.id.set_applock:
                onStartAppLockSettings(v);
                break;
            default:
                break;
        }
    }


    public void showDialog() {
        // A new dialog is created on every call. It cannot be cancelled, so it stays up until
        // hideDialog or onDestroy dismisses it.
        dialog = new ProgressDialog(this);
        dialog.setCancelable(false);
        dialog.setMessage(getString(R.string.logging_out));
        dialog.show();
    }

    public void hideDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void callCommunity() {
        // The community link is the https base, then the service domain string, then the community
        // path string.
        String networkLink = Constants.INSTANCE.httpsBase+ getString(R.string.service_domain) + getString(R.string.community_path);
        Intent appIntent = new Intent(Intent.ACTION_VIEW);
        appIntent.setData(Uri.parse(networkLink));
        // Checks for an activity that can handle the link before starting it, and shows a
        // no-browser toast instead of throwing when none exists.
        if (appIntent.resolveActivity(getPackageManager()) != null) {
            startActivity(appIntent);
        } else {
            Toast.makeText(this, getString(R.string.no_browser), Toast.LENGTH_SHORT).show();
        }
    }

    public void openTermsOfServices() {

        // Uses the same viewer activity as openPrivacyPolicy; only the "type" and "name" extras
        // differ.
        Intent intent = new Intent(this, AppPrivacyPolicyActivity.class);
        intent.putExtra("type", "Terms Of Service");
        intent.putExtra("name", getString(R.string.terms_of_service));
        startActivity(intent);
    }

    public void onStartAppLockSettings(View v) {
        // Relies on the appLock field that setAppLockDetails sets in onResume.
        appLock.startSettingsActivity(SettingsActivity.this);
    }

    private void setAckStatusStatus() {
        Intent acknowledgementIntent = new Intent(this, Acknowledgement.class);
        startActivity(acknowledgementIntent);
    }

    private void openPrivacySettings() {
        AppticsAnalytics.INSTANCE.openSettings(this);
    }

    public void openPrivacyPolicy() {
        Intent intent = new Intent(this, AppPrivacyPolicyActivity.class);
        intent.putExtra("type", "Privacy Policy");
        intent.putExtra("name", getString(R.string.privacy_policy));
        startActivity(intent);
    }


    private void showSupport() {
        Intent intent = new Intent(this, SupportActivity.class);
        startActivity(intent);
    }

    private void showAboutUs() {
        Intent intent = new Intent(this, AboutUsActivity.class);
        startActivity(intent);
    }

    private void initFragment(String optionName, boolean isNavigation) {
        // Puts whatever callGeneralSetting stored in currentPage into content_frame.
        replaceFragment(currentPage, isNavigation, R.id.content_frame);
    }

    public void replaceFragment(Fragment frg, boolean isNavigation, int transID) {
        // The fragment is tagged with constants.test1. A failed transaction is logged rather than
        // crashing the screen.
        try {
            FragmentTransaction ftractivity = getSupportFragmentManager().beginTransaction();
            ftractivity.addToBackStack(null);
            ftractivity.replace(transID, frg, constants.test1);
            ftractivity.addToBackStack(null);
            ftractivity.commit();
        } catch (Exception e) {
            Log.e("Exception", e.getMessage());
        }
    }

    /**
     * Scans the fragments the manager currently holds and matches on the exact class, so
     * subclasses are not matched. It returns the last match, or null when the list is null or
     * nothing matches.
     */
    private Fragment popUpHomePage(Class pageClass) {

        List<Fragment> fragments = getSupportFragmentManager().getFragments();

        Fragment currentPage = null;
        if (fragments != null) {
            int icounter = fragments.size();
            for (int i = 0; i < icounter; i++) {
                Fragment frg = fragments.get(i);
                if (frg != null && frg.getClass() == pageClass) {
                    currentPage = frg;
                }
            }
        }

        return currentPage;
    }

    /**
     * Handles three options. "contact" reuses an existing Support fragment or creates one, then
     * shows it. "rateapp" opens the store. "shared" opens a share chooser. Any other string does
     * nothing.
     */
    private void callGeneralSetting(String opt) {
        if (opt.equals("contact")) {
            currentPage = (FragmentUtility) popUpHomePage(Support.class);
            if (currentPage == null) {
                currentPage = new Support();
            }

            initFragment(opt, true);
        } else if (opt.equals("rateapp")) {
            String appPackageName = getPackageName();
            try {
                // First tries the store link built from the google_play_link format string and the
                // package name, then falls back to the https store page. If neither can be opened,
                // it shows a toast and returns before anything is recorded.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(String.format(getString(R.string.google_play_link), getPackageName()))));
            } catch (ActivityNotFoundException anfe) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, getString(R.string.no_browser), Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            // The rate-us entry is saved only after one of the two store intents has started.
            CustomAppRate.INSTANCE.saveRateUsEntry(true, SettingsActivity.this);
        } else if (opt.equals("shared")) {
            // Shares a fixed subject and a fixed store URL as plain text through a chooser. The
            // new-document flag lets the share open as its own task.
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            intent.putExtra(Intent.EXTRA_SUBJECT, "All-in-One Monitoring Solution");
            intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.adventnet.webmon.android");
            startActivity(Intent.createChooser(intent, "Share link!"));
        }
    }

    private void initActionBar() {

        toolbar = this.findViewById(R.id.toolbar);
        toolbarTitle = this.findViewById(R.id.toolbarTitle);
        toolbarTitle.setText(R.string.dash_settings);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The toolbar's up arrow goes through onBackPressed, so it follows the same path as the
        // system back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.home) {
            // app icon in the action bar is clicked; go home
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish after super makes sure the activity closes even if super handled back in another
        // way.
        finish();
    }

    @Override
    protected void onResume() {
        // Reloads the app-lock state before super.onResume, so the switch matches any change made
        // in the app-lock settings activity.
        setAppLockDetails();
        super.onResume();
    }
}
