/*
 * Runs the settings screen for an in-app passcode lock, which turns the passcode on or off,
 * changes it, toggles biometric unlock, picks the lock delay and controls hiding from recents.
 * onCreate themes the views, builds the delay labels and wires row clicks. Each passcode action
 * starts PasscodeLockActivity, and its request code is sent both as the result code and as the
 * INTENT_STARTED_FROM extra. onActivityResult reads the returned extras, writes keys through
 * AppLockUtil and then calls displayOnFingerprintONStatus or displayDefault to redraw the on or
 * off layout. State shared across the screen lives in the stored keys PASSCODE_STATUS,
 * FINGERPRINT_ENABLED, WHICH_LOCK_STATUS and HIDE_FROM_RECENTS, plus the enableChangePasscodeClick
 * field.
 */
package com.zoho.applock;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;

import java.util.ArrayList;

/**
 * Implements LockInformationDialogMessage so the lock-delay dialog can hand the chosen index back
 * through passlockInformation.
 */
public class PasscodeSettingsActivity extends AppCompatActivity implements LockInformationDialog.LockInformationDialogMessage {

    /**
     * Holds four delay labels in a fixed order, so list position is the lock status value (0
     * immediately, 1 one minute, 2 five, 3 ten); any stored or passed status outside 0..3 makes
     * items.get throw IndexOutOfBoundsException.
     */
    ArrayList items = new ArrayList();
    /**
     * Keeps the last delay index received in passlockInformation; the persisted copy lives under
     * WHICH_LOCK_STATUS.
     */
    int whichLockstatus = 0;
    /**
     * Null means the theme gave no font, and setTypeface then leaves each view's default face.
     */
    Typeface typeface = null;
    /**
     * Acts as the gate for the change-passcode row: it is 1 once the passcode is on
     * (displayOnFingerprintONStatus) and 0 after displayDefault, and clicks are ignored unless it
     * is 1.
     */
    private int enableChangePasscodeClick = 0;
    /**
     * Serves as the anchor view for the snackbar shown by showSnackbar.
     */
    private View rootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        final ThemeManager themeManager = ThemeManager.getInstance();
        // Applies the theme before super.onCreate and setContentView so the inflated layout picks
        // up its attributes.
        setTheme(themeManager.getThemeId());
        typeface = themeManager.getTextTypeFace();
        super.onCreate(savedInstanceState);

        setContentView(R.layout.passcode_settings_activity);
        rootView = findViewById(R.id.rootView);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        // The order of these adds defines the status-to-label mapping used by
        // displayOnFingerprintONStatus and passlockInformation; "1", "5" and "10" are format
        // arguments for the minute strings.
        items.add(getResources().getString(R.string.generalsettings_applock_requirepasscode_immediately));
        items.add(getResources().getString(R.string.generalsettings_applock_requirepasscode_afteroneMinute, "1"));
        items.add(getResources().getString(R.string.generalsettings_applock_requirepasscode_afterMoreMinutes, "5"));
        items.add(getResources().getString(R.string.generalsettings_applock_requirepasscode_afterMoreMinutes, "10"));

        final ActionBar actionBar = getSupportActionBar();
        Drawable backArrow = getResources().getDrawable(R.drawable.ic_back_arrow_24dp);
        // Tints the back arrow with the theme's navigation colour; SRC_ATOP keeps the icon shape
        // and replaces its colour.
        backArrow.setColorFilter(themeManager.getActionBarNavigationIconColor(), PorterDuff.Mode.SRC_ATOP);
        actionBar.setHomeAsUpIndicator(backArrow);
        actionBar.setDisplayHomeAsUpEnabled(true);

        toolbar.setTitleTextColor(themeManager.getActionBarTitleColor());
        actionBar.setTitle(getResources().getString(R.string.generalsettings_applock_title));
        final int primaryColor = themeManager.getPrimaryColor();
        final int color = themeManager.getSecondaryColor();
        actionBar.setBackgroundDrawable(new ColorDrawable(primaryColor));
        getWindow().setStatusBarColor(color);

        ScrollView scrollView = findViewById(R.id.settingsScrollview);
        scrollView.setBackgroundColor(themeManager.getSettingsBackground());

        // To convert dynamic UI
        LinearLayout content = findViewById(R.id.content_card);
        // In rounded-card mode the content gets a curved background tinted with the cell colour,
        // margins of 10, 16, 10 and 10 dp converted to pixels for the screen density, and no
        // elevation; checkSettingType hides the divider views for the same mode.
        if (AppLock.settingType == SettingsViewType.RoundedCard) {
            content.setBackground(getResources().getDrawable(R.drawable.bg_curved));
            FrameLayout.LayoutParams layoutParam = (FrameLayout.LayoutParams) content.getLayoutParams();
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            layoutParam.setMargins(AppLockUtil.dpToPx(metrics, 10), AppLockUtil.dpToPx(metrics, 16), AppLockUtil.dpToPx(metrics, 10), AppLockUtil.dpToPx(metrics, 10));
            content.setLayoutParams(layoutParam);
            content.getBackground().setColorFilter(themeManager.getSettingsCellBackground(), PorterDuff.Mode.SRC_ATOP);
            content.setElevation(0);
        }

        TextView warning_message = findViewById(R.id.warningMessage);
        // Puts the configured maximum attempt count into the warning text as a decimal string.
        warning_message.setText(getResources().getString(R.string.generalsettings_applock_max_attempts_message, Integer.toString(ActionListener.getMaxAttempts())));
        setTypeface(warning_message);
        warning_message.setTextColor(themeManager.getHintColor());

        TextView unlockUsingFPMessage = findViewById(R.id.unlockUsingFPMessage);
        unlockUsingFPMessage.setText(getResources().getString(R.string.generalsettings_applock_biometric_label_unlockText));
        unlockUsingFPMessage.setTextColor(themeManager.getHintColor());
        setTypeface(unlockUsingFPMessage);

        TextView turnPasscode = findViewById(R.id.turnOnPasscode);
        TextView changePasscode = findViewById(R.id.changePasscode);
        TextView fingerPrintUnlockText = findViewById(R.id.fingerPrintUnlockText);
        TextView lockInformationText = findViewById(R.id.lockInformationText);
        TextView lockInformationMessage = findViewById(R.id.lockInformationMessage);

        // These labels and colours show the passcode-off state; the change row uses the hint
        // colour because clicks on it are ignored until the passcode is on.
        turnPasscode.setText(getResources().getString(R.string.generalsettings_applock_enable_button));
        setTypeface(turnPasscode);
        turnPasscode.setTextColor(themeManager.getTextColor());
        changePasscode.setText(getResources().getString(R.string.generalsettings_applock_changePin_button));
        setTypeface(changePasscode);
        changePasscode.setTextColor(themeManager.getHintColor());
        fingerPrintUnlockText.setText(getResources().getString(R.string.generalsettings_applock_biometric_unlock_button));
        setTypeface(fingerPrintUnlockText);
        fingerPrintUnlockText.setTextColor(themeManager.getTextColor());
        lockInformationText.setText(getResources().getString(R.string.generalsettings_applock_lock_information));
        setTypeface(lockInformationText);
        lockInformationText.setTextColor(themeManager.getTextColor());
        lockInformationMessage.setText(getResources().getString(R.string.generalsettings_applock_requirepasscode_immediately));
        setTypeface(lockInformationMessage);
        lockInformationMessage.setTextColor(themeManager.getHintColor());

        // A stored PASSCODE_STATUS of 1 means a passcode exists, so the layout switches to the on
        // state; -1 (never stored) or any other value keeps the off layout.
        if (AppLockUtil.getInt("PASSCODE_STATUS", -1) == 1) {
            displayOnFingerprintONStatus();
        }

        LinearLayout lockinformatio = findViewById(R.id.lockInformation);
        lockinformatio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A status never stored (-1) opens the dialog preselected on index 0, the
                // "immediately" entry.
                int getWhichLockStatus = AppLockUtil.getInt("WHICH_LOCK_STATUS", -1);
                LockInformationDialog.createInstance(getWhichLockStatus == -1 ? 0 : getWhichLockStatus).show(getSupportFragmentManager(), "LockInformationDialog");
            }

        });
        LinearLayout turnOnpasscode = findViewById(R.id.trunOnPasscodeLayout);
        turnOnpasscode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 102 turns the passcode off, 101 sets a new one
                if (AppLockUtil.getInt("PASSCODE_STATUS", -1) == 1) {
                    Intent intent = new Intent(PasscodeSettingsActivity.this, PasscodeLockActivity.class);
                    intent.putExtra("INTENT_STARTED_FROM", 102);
                    // The request code matches the extra, so onActivityResult handles the reply in
                    // its 102 branch; the else path lands in the 101 branch.
                    startActivityForResult(intent, 102);
                } else {
                    Intent intent = new Intent(PasscodeSettingsActivity.this, PasscodeLockActivity.class);
                    intent.putExtra("INTENT_STARTED_FROM", 101);
                    startActivityForResult(intent, 101);
                }
            }
        });

        LinearLayout changePasscodeLayout = findViewById(R.id.changePasscodeLayout);
        changePasscodeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks do nothing while the passcode is off (flag 0), even though the row stays
                // visible.
                if (enableChangePasscodeClick == 1) {
                    Intent intent = new Intent(PasscodeSettingsActivity.this, PasscodeLockActivity.class);
                    intent.putExtra("INTENT_STARTED_FROM", 401);
                    startActivityForResult(intent, 401);
                }
            }
        });

        final CheckBox fingerprintCheckBox = findViewById(R.id.fingerprintcheckBox);
        // A CheckBox toggles itself before its click listener runs, so isChecked here already
        // holds the new state.
        fingerprintCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enableDisableBiometric(fingerprintCheckBox.isChecked());
            }
        });

        LinearLayout fingerPrintAbove = findViewById(R.id.fingerprintsettingView);
        fingerPrintAbove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks on the row and on the container toggle the box by hand first, so all
                // three targets call enableDisableBiometric with the same post-toggle state.
                fingerprintCheckBox.toggle();
                enableDisableBiometric(fingerprintCheckBox.isChecked());
            }
        });

        RelativeLayout fingerprintCheckboxContainer = findViewById(R.id.fingerprint_checkbox_container);
        fingerprintCheckboxContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fingerprintCheckBox.toggle();
                enableDisableBiometric(fingerprintCheckBox.isChecked());
            }
        });

        // Runs after the on-state setup at 126, because displayOnFingerprintONStatus may have made
        // divider views visible that rounded-card mode hides.
        checkSettingType();

        final CheckBox hideFromRecentsCheckbox = findViewById(R.id.hideRecentsCheckBox);
        // The listener is attached before the initial setChecked at 204, so if the stored or
        // default value checks the box, that value is written straight back to HIDE_FROM_RECENTS.
        hideFromRecentsCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                AppLockUtil.put("HIDE_FROM_RECENTS", b);
            }
        });
        // The default is false below Android O and true from O on, so a fresh install on a newer
        // device starts with the box checked.
        hideFromRecentsCheckbox.setChecked(AppLockUtil.getBoolean("HIDE_FROM_RECENTS", Build.VERSION.SDK_INT < Build.VERSION_CODES.O ? false : true));

        findViewById(R.id.hideFromRecentsLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Below Android O the row does not toggle directly; it opens the restart dialog
                // with the current state, and that dialog flips and saves it.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    showRestartDialog(hideFromRecentsCheckbox.isChecked(), hideFromRecentsCheckbox);
                } else {
                    hideFromRecentsCheckbox.setChecked(!hideFromRecentsCheckbox.isChecked());
                }
            }
        });

        ((TextView) findViewById(R.id.hideRecentsLabel)).setTextColor(themeManager.getTextColor());
        ((TextView) findViewById(R.id.hideRecentsWarningMessage)).setTextColor(themeManager.getHintColor());
        ((TextView) findViewById(R.id.hideRecentsLabel)).setText(getString(R.string.generalsettings_hide_title));
        ((TextView) findViewById(R.id.hideRecentsWarningMessage)).setText(getString(R.string.generalsettings_hide_warning));
        // The warning text is only made visible below Android O, the same versions that route the
        // row through the restart dialog.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            findViewById(R.id.hideRecentsWarningMessage).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Acts only on two biometric status values: 11 sends the user to the system security settings,
     * and 0 runs the consent or disable flow. For any other status nothing is saved, and onPause
     * later resets the box from FINGERPRINT_ENABLED.
     */
    private void enableDisableBiometric(boolean checked) {
        if (BiometricUtils.Companion.getBiometricStatus(this) == 11) {
            try {
                // Request 301 always comes back to onActivityResult, which unchecks the box, so
                // returning from settings never leaves biometric unlock marked on without going
                // through the consent dialog.
                startActivityForResult(new Intent(android.provider.Settings.ACTION_SECURITY_SETTINGS), 301);
            } catch (Exception e) {
                // If no activity can take the security-settings intent, the snackbar offers the
                // general settings screen under the same 301 request code instead.
                showSnackbar(getResources().getString(R.string.generalsettings_applock_biometric_enable_message), getResources().getString(R.string.generalsettings_applock_enable), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
                        startActivityForResult(intent, 301);
                    }
                }, new Snackbar.Callback() {
                    // Runs on every dismissal, including after the action is tapped, so the box is
                    // always unchecked once the snackbar goes away.
                    @Override
                    public void onDismissed(Snackbar snackbar, int event) {
                        super.onDismissed(snackbar, event);
                        final CheckBox fingerprintCheckBox = findViewById(R.id.fingerprintcheckBox);
                        fingerprintCheckBox.setClickable(true);
                        fingerprintCheckBox.setChecked(false);
                    }
                });
            }
        } else {
            if (BiometricUtils.Companion.getBiometricStatus(this) == 0) {
                if (checked) {
                    showFingerprintAlertDialog();
                } else {
                    // Unchecking while the status is 0 turns biometric unlock off at once;
                    // enabling needs the consent dialog first.
                    AppLockUtil.put("FINGERPRINT_ENABLED", 0);
                    ActionListener.listener.fingerprintOff();
                }
            }
        }
    }

    /**
     * Builds a long-duration snackbar on rootView with a themed action colour and the given
     * dismiss callback. The message font is set only when the snackbar's first child is a
     * SnackbarContentLayout; otherwise the default font stays.
     */
    private void showSnackbar(String messageRes, String actionRes, View.OnClickListener callback, Snackbar.Callback dismissCallback) {
        Snackbar snackbar = Snackbar.make(rootView, messageRes, Snackbar.LENGTH_LONG);
        snackbar.setAction(actionRes, callback);
        snackbar.setActionTextColor(ThemeManager.getInstance().getDefaultLabelColor());
        snackbar.addCallback(dismissCallback);
        SnackbarContentLayout layout = null;
        if (snackbar.getView() instanceof ViewGroup) {
            if (((ViewGroup) snackbar.getView()).getChildAt(0) != null && ((ViewGroup) snackbar.getView()).getChildAt(0) instanceof SnackbarContentLayout) {
                layout = (SnackbarContentLayout) ((ViewGroup) snackbar.getView()).getChildAt(0);
                TextView message = layout.getMessageView();
                setTypeface(message);
            }
        }
        snackbar.show();
    }

    private void showFingerprintAlertDialog() {

        // Consent is the only path in this screen that stores FINGERPRINT_ENABLED as 1 and calls
        // fingerprintOn on the listener.
        DialogInterface.OnClickListener onPositiveButtonClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AppLockUtil.put("FINGERPRINT_ENABLED", 1);
                ActionListener.listener.fingerprintOn();
                dialog.dismiss();
            }
        };

        // Declining only unchecks the box; the stored flag keeps its earlier value.
        DialogInterface.OnClickListener onNegativeButtonClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ((CheckBox) findViewById(R.id.fingerprintcheckBox)).setChecked(false);
                dialog.dismiss();
            }
        };
        // The dialog cannot be cancelled by back or by an outside touch, so one of the two buttons
        // always runs and the box never stays checked without a saved choice.
        final AlertDialog fingerprintAlertDialog = new AlertDialog.Builder(this)
                .setCancelable(false)
                .create();
        fingerprintAlertDialog.setTitle(getResources().getString(R.string.generalsettings_applock_notification_title_alert));
        fingerprintAlertDialog.setMessage(getResources().getString(R.string.applock_biometric_consent_message));
        fingerprintAlertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.applock_fingerprint_consent_yes), onPositiveButtonClickListener);
        fingerprintAlertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getResources().getString(R.string.applock_fingerprint_consent_no), onNegativeButtonClickListener);
        fingerprintAlertDialog.setCancelable(false);
        fingerprintAlertDialog.setCanceledOnTouchOutside(false);
        // Button colours are set in onShow because AlertDialog creates its buttons only when the
        // dialog is shown, and getButton returns null before then.
        fingerprintAlertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                Button negBtn = fingerprintAlertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                negBtn.setTextColor(ThemeManager.getInstance().getAlertDialogButtonColor());

                Button posBtn = fingerprintAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                posBtn.setTextColor(ThemeManager.getInstance().getAlertDialogButtonColor());

            }
        });
        fingerprintAlertDialog.show();

    }

    /**
     * Applies the theme font only when one was loaded; a null typeface leaves the view unchanged.
     */
    private void setTypeface(TextView view) {
        if (typeface != null) {
            view.setTypeface(typeface);
        }
    }

    /**
     * Shows the passcode-on layout. The disable row is shown only when the user may turn the lock
     * off, the change row is enabled, the lock-information and hide-from-recents rows appear, the
     * biometric row depends on hardware status, and the biometric box and delay label are loaded
     * from storage.
     */
    public void displayOnFingerprintONStatus() {
        final ThemeManager themeManager = ThemeManager.getInstance();
        TextView turnPasscode = findViewById(R.id.turnOnPasscode);
        if (ActionListener.getCanUserDisableAppLock()) {
            turnPasscode.setVisibility(View.VISIBLE);
            turnPasscode.setText(getResources().getString(R.string.generalsettings_applock_disable_button));
            setTypeface(turnPasscode);
            turnPasscode.setTextColor(themeManager.getTextColor());
        } else {
            turnPasscode.setVisibility(View.GONE);
        }

        enableChangePasscodeClick = 1;
        TextView changePasscode = findViewById(R.id.changePasscode);
        changePasscode.setTextColor(themeManager.getTextColor());

        View fingerprintaboveView = findViewById(R.id.fingerprintaboveView);
        View fingerprintbelowView = findViewById(R.id.fingerprintbelowView);
        View lockinformatioBelowView = findViewById(R.id.lockinformatioBelowView);


        LinearLayout fingerPrintView = findViewById(R.id.fingerprintsettingView);
        LinearLayout lockinformatio = findViewById(R.id.lockInformation);

        TextView fingerPrintUnlockText = findViewById(R.id.fingerPrintUnlockText);
        TextView lockInformationText = findViewById(R.id.lockInformationText);

        fingerPrintUnlockText.setTextColor(themeManager.getTextColor());
        lockInformationText.setTextColor(themeManager.getTextColor());


        // Reads the biometric status again and checks it against the set of hardware-present
        // values; if it is not in the set, the biometric row and its lower divider are hidden and
        // only the upper divider shows.
        if (!BiometricUtils.Companion.getHardwareExistsValues().contains(BiometricUtils.Companion.getBiometricStatus(this))) {
            fingerprintaboveView.setVisibility(View.VISIBLE);
            fingerprintbelowView.setVisibility(View.GONE);
            fingerPrintView.setVisibility(View.GONE);

        } else {
            fingerprintaboveView.setVisibility(View.VISIBLE);
            fingerprintbelowView.setVisibility(View.VISIBLE);
            fingerPrintView.setVisibility(View.VISIBLE);
            CheckBox fingerPrintCheckBox = findViewById(R.id.fingerprintcheckBox);
            fingerPrintCheckBox.setClickable(true);
        }

        lockinformatioBelowView.setVisibility(View.VISIBLE);
        lockinformatio.setVisibility(View.VISIBLE);
        // The hide-from-recents row and its divider are shown unless
        // AppLockUtil.disableHideFromRecents is set; checkSettingType may hide the divider again
        // in rounded-card mode.
        findViewById(R.id.hideFromRecentsLayout).setVisibility(AppLockUtil.disableHideFromRecents ? View.GONE : View.VISIBLE);
        findViewById(R.id.hideFromRecentsBelow).setVisibility(AppLockUtil.disableHideFromRecents ? View.GONE : View.VISIBLE);

        // The box reflects FINGERPRINT_ENABLED only when the status is 0; for any other status it
        // is forced unchecked whatever the stored flag says.
        if (BiometricUtils.Companion.getBiometricStatus(this) == 0) {
            CheckBox fingerPrintCheckBox = findViewById(R.id.fingerprintcheckBox);
            CheckBox fingersettingCheckBox = fingerPrintCheckBox;
            fingersettingCheckBox.setClickable(true);

            if (AppLockUtil.getInt("FINGERPRINT_ENABLED", -1) == 1) {
                fingersettingCheckBox.setChecked(true);
            } else {
                fingersettingCheckBox.setChecked(false);
            }

        } else {
            CheckBox fingerPrintCheckBox = findViewById(R.id.fingerprintcheckBox);
            fingerPrintCheckBox.setChecked(false);
        }
        TextView lockInformationMessage = findViewById(R.id.lockInformationMessage);
        int getWhichLockStatus = AppLockUtil.getInt("WHICH_LOCK_STATUS", -1);
        // A stored -1 keeps the "immediately" text set in onCreate; any other value is used
        // directly as an index into items, for example 2 shows the five-minute label.
        if (getWhichLockStatus != -1) {
            lockInformationMessage.setText((CharSequence) items.get(getWhichLockStatus));
            setTypeface(lockInformationMessage);
            lockInformationMessage.setTextColor(themeManager.getHintColor());
        }
    }

    /**
     * In rounded-card mode the divider views are hidden. Because displayOnFingerprintONStatus sets
     * some of them back to visible, this runs after onCreate's setup and again at the end of every
     * onActivityResult.
     */
    private void checkSettingType() {
        if (AppLock.settingType == SettingsViewType.RoundedCard) {
            findViewById(R.id.lockinformatioBelowView).setVisibility(View.GONE);
            findViewById(R.id.fingerprintbelowView).setVisibility(View.GONE);
            findViewById(R.id.fingerprintaboveView).setVisibility(View.GONE);
            findViewById(R.id.applockOnBelowView).setVisibility(View.GONE);
            findViewById(R.id.hideFromRecentsBelow).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // FLAG_SECURE blocks screenshots and hides window content in the recents preview; the flag
        // is added here when capture is disallowed and this class never clears it.
        if (!ActionListener.getIsScreenCaptureAllowed()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A new passcode counts as set only when result code 201 arrives together with
        // PASSCODE_STATUS 1. Then TIME_STATS is reset to -1, HIDE_FROM_RECENTS gets its
        // per-version default, the listener gets fingerprintOn, and the layout switches to the on
        // state.
        if (requestCode == 101 && resultCode == 201) {
            if (data.getIntExtra("PASSCODE_STATUS", -1) == 1) {
                AppLockUtil.put("TIME_STATS", -1L);
                Toast.makeText(this, getResources().getString(R.string.generalsettings_applock_pin_set_success_message), Toast.LENGTH_LONG).show();

                AppLockUtil.put("HIDE_FROM_RECENTS", Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? true : false);
                ActionListener.listener.fingerprintOn();
                displayOnFingerprintONStatus();

            }
        } else if (requestCode == 301) {
            CheckBox fingerprintCheckBox = findViewById(R.id.fingerprintcheckBox);
            fingerprintCheckBox.setClickable(true);
            fingerprintCheckBox.setChecked(false);
        } else if (requestCode == 102) {
            if (data.getIntExtra("FORGOTPASSCODE_STATUS_MESSAGE", -1) == 1) {
                doOnForgotPassocode();
            } else if (data.getIntExtra("PASSCODE_STATUS", -1) == 0) {
                ActionListener.listener.passcodeOff();
                AppLockUtil.put("WHICH_LOCK_STATUS", 0);
                AppLockUtil.put("FINGERPRINT_ENABLED", 0);
                Toast.makeText(this, getResources().getString(R.string.generalsettings_applock_turned_off_message), Toast.LENGTH_LONG).show();
                AppLockUtil.put("HIDE_FROM_RECENTS", Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? true : false);
                displayDefault();
            }
        } else if (requestCode == 401) {
            if (data.getIntExtra("FORGOTPASSCODE_STATUS_MESSAGE", -1) == 1) {
                doOnForgotPassocode();
            } else if (data.getIntExtra("PASSCODE_STATUS", -1) == 1) {
                Toast.makeText(this, getResources().getString(R.string.generalsettings_applock_pin_changes_success_message), Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == 149) {
            if (AppLockUtil.getInt("FORGOTPASSCODE_STATUS_MESSAGE", -1) == 1) {
                doOnForgotPassocode();
            }
        }

        // Hides the rounded-card dividers again after either layout method may have changed their
        // visibility.
        checkSettingType();
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows the passcode-off layout: it restores the enable label, disables and dims the change
     * row, dims the biometric and lock-information labels, and hides those rows, the
     * hide-from-recents row and their dividers.
     */
    public void displayDefault() {
        final ThemeManager themeManager = ThemeManager.getInstance();
        final TextView turnPasscode = findViewById(R.id.turnOnPasscode);
        turnPasscode.setText(getString(R.string.generalsettings_applock_enable_button));
        setTypeface(turnPasscode);
        turnPasscode.setTextColor(themeManager.getTextColor());

        enableChangePasscodeClick = 0;
        TextView changePasscode = findViewById(R.id.changePasscode);
        changePasscode.setTextColor(themeManager.getHintColor());


        View fingerprintAboveView = findViewById(R.id.fingerprintaboveView);
        View fingerprintBelowView = findViewById(R.id.fingerprintbelowView);
        View lockInformationBelowView = findViewById(R.id.lockinformatioBelowView);

        LinearLayout trunOnBiometriclView = findViewById(R.id.fingerprintsettingView);
        LinearLayout lockinformatio = findViewById(R.id.lockInformation);

        TextView fingerPrintUnlockText = findViewById(R.id.fingerPrintUnlockText);
        TextView lockInformationText = findViewById(R.id.lockInformationText);

        fingerPrintUnlockText.setTextColor(themeManager.getHintColor());
        lockInformationText.setTextColor(themeManager.getHintColor());

        fingerprintAboveView.setVisibility(View.GONE);
        fingerprintBelowView.setVisibility(View.GONE);
        trunOnBiometriclView.setVisibility(View.GONE);
        lockInformationBelowView.setVisibility(View.GONE);
        lockinformatio.setVisibility(View.GONE);
        findViewById(R.id.hideFromRecentsLayout).setVisibility(View.GONE);
        findViewById(R.id.hideFromRecentsBelow).setVisibility(View.GONE);
        ((CheckBox) findViewById(R.id.hideRecentsCheckBox)).setChecked(AppLockUtil.getBoolean("HIDE_FROM_RECENTS", Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? true : false));
    }


    /**
     * Leaving the screen is the whole response to a forgot-passcode result in each branch that
     * checks it.
     */
    public void doOnForgotPassocode() {
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home arrow acts like the back button; any other item goes to the default
        // handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void passlockInformation(int whichLockstatus) {
        ActionListener.listener.durationStatus(whichLockstatus);
        TextView lockInformationMessage = findViewById(R.id.lockInformationMessage);
        RegisteredActvityCallback.resetBackgroundFlagChange();
        this.whichLockstatus = whichLockstatus;
        AppLockUtil.put("WHICH_LOCK_STATUS", whichLockstatus);
        lockInformationMessage.setText((CharSequence) items.get(whichLockstatus));
        setTypeface(lockInformationMessage);
    }

    /**
     * Both buttons flip the box and save the flipped value; only the positive button also
     * relaunches the app. For example, with isChecked false both paths check the box and store
     * true. The dialog cannot be cancelled, so one path always runs.
     */
    private void showRestartDialog(final boolean isChecked, final CheckBox checkBox) {
        DialogInterface.OnClickListener onPositiveButtonClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                checkBox.setChecked(!isChecked);
                AppLockUtil.put("HIDE_FROM_RECENTS", !isChecked);
                dialog.dismiss();
                relaunchApp();
            }
        };

        DialogInterface.OnClickListener onNegativeButtonClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                checkBox.setChecked(!isChecked);
                AppLockUtil.put("HIDE_FROM_RECENTS", !isChecked);
                dialog.dismiss();
            }
        };

        final AlertDialog showRestartDialog = new AlertDialog.Builder(this).create();
        showRestartDialog.setMessage(getString(R.string.generalsettings_relaunch_message));
        showRestartDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.generalsettings_relaunch_now), onPositiveButtonClickListener);
        showRestartDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.generalsettings_relaunch_later), onNegativeButtonClickListener);
        showRestartDialog.setCancelable(false);
        showRestartDialog.setCanceledOnTouchOutside(false);
        showRestartDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                Button negBtn = showRestartDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                negBtn.setTextColor(ThemeManager.getInstance().getAlertDialogButtonColor());

                Button posBtn = showRestartDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                posBtn.setTextColor(ThemeManager.getInstance().getAlertDialogButtonColor());

            }
        });
        showRestartDialog.show();
    }

    /**
     * finishAffinity closes this activity and those below it in the task with the same affinity,
     * then the package's launch intent is started with CLEAR_TOP and the
     * IS_RESTART_TRIGGERED_BY_APPLOCK extra set to true.
     */
    private void relaunchApp() {
        ActivityCompat.finishAffinity(this);
        Intent relaunchIntent = getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
        relaunchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        relaunchIntent.putExtra("IS_RESTART_TRIGGERED_BY_APPLOCK", true);
        startActivity(relaunchIntent);
    }

    @Override
    protected void onPause() {
        // Resyncs the box with the stored flag when the screen pauses, undoing any toggle that was
        // not saved, such as one made while the biometric status was neither 0 nor 11; any stored
        // value other than 1 shows unchecked.
        CheckBox fingerPrint = findViewById(R.id.fingerprintcheckBox);
        if (AppLockUtil.getInt("FINGERPRINT_ENABLED", 0) == 1) {
            fingerPrint.setChecked(true);
        } else {
            fingerPrint.setChecked(false);
        }
        super.onPause();
    }
}
