/*
 * Shows a full-screen PIN pad that either checks the stored four-digit PIN or records a new one,
 * chosen by the INTENT_STARTED_FROM extra held in intentFrom. Every key press goes through one
 * click listener that appends digits to currentPin and fills the dots. At the fourth digit,
 * control passes to checkWithPasscode in checking modes, or to turnONPasscode in setup modes,
 * which routes through the strength check, confirmPasscode and checkPasscodeEntries. Attempt
 * counts, the lockout flag and the PIN live in AppLockUtil storage, so they outlast the activity.
 * In mode 149 a biometric prompt backed by an Android Keystore AES key is offered on focus gain,
 * with an overlay covering the pad while it is up.
 */
package com.zoho.applock;

import android.animation.Animator;
import android.app.KeyguardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

/**
 * Implements the ForgotPasscodeDialog callback interface, so the forgot dialog opened from the
 * keypad reports back through forgotpasscodeStatusMessage.
 */
public class  PasscodeLockActivity extends AppCompatActivity implements ForgotPasscodeDialog.ForgotPasscodeDialogMessage {
    private TextView passcodeMessageText;
    private BiometricPrompt prompt;
    /**
     * Both ciphers are created by fingerprintHelper; onWindowFocusChanged initialises
     * defaultCipher with the defaultKey alias before each prompt.
     */
    private Cipher defaultCipher,cipherNotInvalidated;
    /**
     * Set by fingerprintHelper; createKey and initCipher use them, so fingerprintHelper has to run
     * before either.
     */
    private KeyGenerator mKeyGenerator;
    private KeyStore mKeyStore;
    /**
     * Click targets in tag order: positions 0 to 8 are digits 1 to 9, position 9 is zero, 10 is
     * the forgot key and 11 is backspace.
     */
    private Integer keys[] = {R.id.keyOne, R.id.keyTwo, R.id.keyThree, R.id.keyFour, R.id.keyFive, R.id.keySix, R.id.keySeven, R.id.keyEight, R.id.keyNine, R.id.keyZero,R.id.forgotKey,R.id.backSpace};
    /**
     * Used only to colour labels in onCreate; presses are handled through the views in keys.
     */
    private Integer numKeys[] = {R.id.numOne, R.id.numTwo, R.id.numThree, R.id.numFour, R.id.numFive, R.id.numSix, R.id.numSeven, R.id.numEight, R.id.numNine, R.id.numZero};
    private Integer textKeys[] = {R.id.textOne, R.id.textTwo, R.id.textThree, R.id.textFour, R.id.textFive, R.id.textSix, R.id.textSeven, R.id.textEight, R.id.textNine};
    /**
     * keycount is the number of digits typed, 0 to 4; confirmPasscodeCode 1 marks the repeat
     * entry; changePasscode 1 marks new-PIN entry after the old PIN was checked in mode 401;
     * intentFrom is the launch mode, later rewritten to 101 or 149.
     */
    private int keycount = 0, confirmPasscodeCode = 0, reenterPasscode = 0, changePasscode = 0, forgotPasscode = 0, intentFrom;
    /**
     * defaultKey is the Keystore alias for the prompt's cipher; currentPin holds the typed digits
     * and initialPin keeps the first entry during confirmation.
     */
    private String defaultKey = "defaultKey", currentPin = "", initialPin = "";
    /**
     * Set to 1 by onPause unless a PIN change is under way; onBackPressed uses it to pick which
     * RegisteredActvityCallback call to make.
     */
    private int flag = 0;
    private View overlayView;
    /**
     * fingerprintAlgorithmFailed is set when key generation throws; lockKeys makes clickListener
     * ignore presses while delayed feedback is on screen.
     */
    private boolean fingerprintAlgorithmFailed, lockKeys = false;
    ThemeManager themeManager;
    Typeface typeface = null;

    /**
     * Set in onResume when biometrics are usable and cleared by most prompt outcomes; it is read
     * on each focus gain.
     */
    private boolean shouldShowBiometricUnlock = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A lockout stored by an earlier run is reported as a forgotten PIN and cleared here.
        // finish() does not return from onCreate, so the setup below still runs before the
        // activity closes.
        if (AppLockUtil.getBoolean("ATTEMPTS_LIMIT_REACHED", false)) {
            AppLockUtil.put("ATTEMPTS_LIMIT_REACHED", false);
            ActionListener.listener.forgotPin(1);
            finish();
        }
        themeManager = ThemeManager.getInstance();
        // The theme is set before super.onCreate and setContentView so the inflated layout picks
        // up its attributes.
        setTheme(themeManager.getThemeId());
        typeface = themeManager.getTextTypeFace();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.passcode_lock_screen_activity);
        View rootView=findViewById(R.id.lockScreenRootLayout);
        overlayView = findViewById(R.id.applock_overlay);
        // -1 means no custom lock background is configured; a set value fills both the overlay and
        // the root, so the overlay blends in while the biometric prompt is up.
        if (ThemeManager.getInstance().getLockScreenBackground() != -1) {
            overlayView.setBackgroundColor(ThemeManager.getInstance().getLockScreenBackground());
            rootView.setBackgroundColor(ThemeManager.getInstance().getLockScreenBackground());
        } else {
            TypedValue typedValue = new TypedValue();
            getTheme().resolveAttribute(android.R.attr.windowBackground, typedValue, true);
            // Otherwise the overlay copies the theme's windowBackground, but only when that
            // resolves to a plain colour; a drawable background leaves the overlay as the layout
            // defines it.
            if (typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                overlayView.setBackgroundColor(typedValue.data);
            }
        }

        keycount = 0;
        ImageView keyBackSpace = findViewById(R.id.keyBackspace);
        keyBackSpace.setColorFilter(ThemeManager.getInstance().getThemeAccentColor());
        passcodeMessageText = findViewById(R.id.passcodeMessageString);
        setTypeface(passcodeMessageText);
        // Starts with all four dots empty to match keycount 0.
        allPinImageFill(0);
        // The launch mode steers later steps: 101 and 155 set a new PIN, while 102, 401 and 149
        // check the stored one. The -1 default is in neither list, so four digits trigger nothing.
        intentFrom = getIntent().getIntExtra("INTENT_STARTED_FROM", -1);
        if (intentFrom == 102 || intentFrom == 401 || intentFrom == 149) {
            passcodeMessageText.setText(getResources().getString(R.string.generalsettings_applock_enter_your_pin));
        } else {
            passcodeMessageText.setText(getResources().getString(R.string.generalsettings_applock_enter_pin));
        }
        passcodeMessageText.setTextColor(themeManager.getDefaultLabelColor());
        LinearLayout forgotKeyView = findViewById(R.id.forgotKey);
        // The forgot key stays hidden until a wrong PIN has been entered; showForgotKey reveals
        // it.
        forgotKeyView.setVisibility(View.INVISIBLE);
        ImageView appIconView = findViewById(R.id.crmapp_icon);
        ImageView appIconOverLayView = findViewById(R.id.appicon_overlay);
        // -1 means no app icon was registered; the same icon goes on the pad and on the overlay so
        // they line up.
        if (ActionListener.getAppIconResource() != -1) {
            appIconView.setImageResource(ActionListener.getAppIconResource());
            appIconOverLayView.setImageResource(ActionListener.getAppIconResource());

        }

        // Tags are assigned by array index, so reordering keys changes what each button does.
        for (int keyCount = 0; keyCount < keys.length; keyCount++) {
            setTagToView(keys[keyCount], keyCount);

        }
        // Digit labels take the theme text colour and the letter hints under them take the hint
        // colour.
        for (int textKeyCount = 0; textKeyCount < numKeys.length; textKeyCount++) {
            ((TextView) findViewById(numKeys[textKeyCount])).setTextColor(ThemeManager.getInstance().getTextColor());
        }

        for (int TextCount = 0; TextCount < textKeys.length; TextCount++) {
            ((TextView) findViewById(textKeys[TextCount])).setTextColor(ThemeManager.getInstance().getHintColor());
        }
    }

    /**
     * Applies the theme font when one is configured; a null typeface keeps the view's default.
     */
    private void setTypeface(TextView passCodeMessageText) {
        if (typeface != null) {
            passCodeMessageText.setTypeface(typeface);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Biometrics are offered only in mode 149, and only when the sensor reports
        // BIOMETRIC_SUCCESS and the stored FINGERPRINT_ENABLED setting is 1.
        if (intentFrom == 149) {
            int status = AppLockUtil.getInt("FINGERPRINT_ENABLED", -1);
            if ((BiometricUtils.Companion.getBiometricStatus(PasscodeLockActivity.this)) == BiometricManager.BIOMETRIC_SUCCESS && status == 1) {
                fingerprintHelper();
                // The prompt is not shown here; the flag makes onWindowFocusChanged show it. If
                // key generation failed, the setting is turned off so later launches skip
                // biometrics and go straight to the PIN.
                if (!fingerprintAlgorithmFailed) {
                    shouldShowBiometricUnlock = true;
                } else {
                    AppLockUtil.put("FINGERPRINT_ENABLED", 0);
                    Toast.makeText(this, getResources().getString(R.string.applock_biometric_oem_error_message), Toast.LENGTH_LONG).show();
                }
            }
        }
        // FLAG_SECURE keeps this window out of screenshots and screen recording unless the host
        // allows capture.
        if (!ActionListener.getIsScreenCaptureAllowed()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    /**
     * Loads the Android Keystore, an AES key generator and two AES/CBC/PKCS7 ciphers, then
     * generates keys under two fixed aliases. Missing providers or algorithms are thrown as
     * RuntimeException, while key generation errors only set fingerprintAlgorithmFailed. It runs
     * on each onResume in mode 149, so the keys are generated again each time.
     */
    private void fingerprintHelper() {
        try {
            mKeyStore = KeyStore.getInstance("AndroidKeyStore");
        } catch (KeyStoreException e) {
            throw new RuntimeException("Failed to get Key Store", e);
        }

        try {
            mKeyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
        } catch (NoSuchAlgorithmException | NoSuchProviderException e) {
            throw new RuntimeException("Failed to get Key Generator", e);
        }

        try {
            defaultCipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/" +
                    KeyProperties.BLOCK_MODE_CBC + "/" +
                    KeyProperties.ENCRYPTION_PADDING_PKCS7);
            cipherNotInvalidated = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
                    + KeyProperties.BLOCK_MODE_CBC + "/"
                    + KeyProperties.ENCRYPTION_PADDING_PKCS7);

        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            throw new RuntimeException("Failed to get Cipher", e);
        }
        KeyguardManager keyguardManager
                = getSystemService(KeyguardManager.class);
        createKey(defaultKey, true);
        createKey("keynotInvalidated", false);
    }

    /**
     * Generates an AES key under keyName that the Keystore releases only after user
     * authentication. load(null) readies the AndroidKeyStore instance before the generator uses
     * it.
     */
    private void createKey(String keyName, boolean invalidatedByBiometricEnrollment) {
        try {
            mKeyStore.load(null);

            // Set the alias of the entry in Android KeyStore where the key will appear
            // and the constrains (purposes) in the constructor of the Builder
            KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(keyName,
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7);

            mKeyGenerator.init(builder.build());
            mKeyGenerator.generateKey();

        } catch (NoSuchAlgorithmException | InvalidAlgorithmParameterException
                | CertificateException | IOException exc) {
            fingerprintAlgorithmFailed = true;
            return;
        }
    }

    /**
     * Fetches the key by alias and puts the cipher in encrypt mode. Any Keystore or key error is
     * rethrown as RuntimeException.
     */
    private boolean initCipher(Cipher cipher, String keyName) {
        try {
            mKeyStore.load(null);
            SecretKey key = (SecretKey) mKeyStore.getKey(keyName,
                    null);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return true;
        } catch (KeyStoreException | CertificateException
                | UnrecoverableKeyException | IOException
                | NoSuchAlgorithmException | InvalidKeyException e) {
            throw new RuntimeException("Failed to init Cipher", e);
        }
    }

    /**
     * Builds a BiometricPrompt bound to this activity with the main-thread executor, so every
     * callback below runs on the UI thread.
     */
    private void showFingerPrintDialog(Cipher cipher, String keyName) {


        if (initCipher(cipher, keyName)) {
            prompt = new BiometricPrompt(PasscodeLockActivity.this, ContextCompat.getMainExecutor(PasscodeLockActivity.this), new BiometricPrompt.AuthenticationCallback() {
                @Override
                public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                    super.onAuthenticationError(errorCode, errString);
                    // Lockouts, cancel and the use-PIN button clear shouldShowBiometricUnlock, so
                    // focus returning does not reopen the prompt. Other errors keep it set, so the
                    // next focus gain shows the prompt again. Every error fades the overlay to
                    // reveal the PIN pad.
                    switch (errorCode) {
                        case BiometricPrompt.ERROR_LOCKOUT: {
                            Toast.makeText(PasscodeLockActivity.this.getApplicationContext(), R.string.generalsettings_biometric_temp_lock, Toast.LENGTH_LONG).show();
                            shouldShowBiometricUnlock = false;
                            hideOverlay();
                            break;
                        }
                        case BiometricPrompt.ERROR_LOCKOUT_PERMANENT: {
                            Toast.makeText(PasscodeLockActivity.this.getApplicationContext(), R.string.generalsettings_biometric_perma_lock, Toast.LENGTH_LONG).show();
                            shouldShowBiometricUnlock = false;
                            hideOverlay();
                            break;
                        }
                        case BiometricPrompt.ERROR_USER_CANCELED:
                        case BiometricPrompt.ERROR_NEGATIVE_BUTTON: {
                            shouldShowBiometricUnlock = false;
                            hideOverlay();
                            break;
                        }
                        default: {
                            hideOverlay();
                            break;
                        }
                    }

                }

                @Override
                public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                    // Success unlocks and finishes through authenticationSuccessStatus; clearing
                    // the flag means any later focus gain hides the overlay instead of prompting.
                    authenticationSuccessStatus(0);

                    super.onAuthenticationSucceeded(result);
                    shouldShowBiometricUnlock = false;

                }

                @Override
                public void onAuthenticationFailed() {
                    super.onAuthenticationFailed();
                    // A non-matching biometric clears the flag and fades the overlay, so the PIN
                    // pad is the way in from the next focus gain.
                    shouldShowBiometricUnlock = false;
                    hideOverlay();
                }
            });

            // setConfirmationRequired(false) lets a passive biometric succeed without an extra
            // tap; the negative button offers the PIN and arrives as ERROR_NEGATIVE_BUTTON.
            BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                    .setTitle(getString(R.string.generalsettings_applock_biometric_diaog_title))
                    .setConfirmationRequired(false)
                    .setNegativeButtonText(getString(R.string.generalsettings_applock_fingerprint_diaog_usePin))
                    .build();
            prompt.authenticate(promptInfo);
            // The overlay goes up right after authenticate and covers the pad; the error and
            // failure callbacks take it down with hideOverlay.
            showOverlay();
        } else {
            hideOverlay();
        }
    }

    /**
     * Checks the four typed digits against the stored PIN and applies the outcome for the mode, or
     * counts a failure. ATTEMPTS is persisted, so the count carries across launches until a
     * correct PIN or a biometric success resets it to 0.
     */
    private void checkWithPasscode() {
        int attemptsCount = AppLockUtil.getInt("ATTEMPTS", 0);
        LinearLayout forgotKeyView = findViewById(R.id.forgotKey);
        // Any earlier stored failure reveals the forgot key when it is not yet visible, which
        // covers a fresh launch after failures in a previous one.
        if (attemptsCount >= 1 && forgotKeyView.getVisibility() != View.VISIBLE) {
            showForgotKey();
        }
        String key = getPasscodeValues();
        // equalsIgnoreCase on digit-only strings acts as plain equality.
        if (currentPin.equalsIgnoreCase(key)) {
            // The listener receives the count from before it is reset.
            ActionListener.listener.successAttempt(attemptsCount);
            AppLockUtil.put("ATTEMPTS", 0);
            // Mode 102 returns result code 202 with PASSCODE_STATUS 0 and also stores
            // PASSCODE_STATUS 0.
            if (intentFrom == 102) {
                Intent intent = new Intent();
                intent.putExtra("PASSCODE_STATUS", 0);
                intent.putExtra("FORGOTPASSCODE_STATUS_MESSAGE", -1);
                setResult(202, intent);
                AppLockUtil.put("PASSCODE_STATUS", 0);
                finish();
            } else if (intentFrom == 401) {
                // Mode 401 has verified the old PIN and now turns this screen into new-PIN entry.
                // After 300 ms with keys locked, the mode becomes 101 with changePasscode 1, so
                // the next four digits go to turnONPasscode and onPause stops setting flag.
                lockKeys = true;
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        allPinImageFill(0);
                        passcodeMessageText.setText(getResources().getString(R.string.generalsettings_applock_enter_new_pin));
                        passcodeMessageText.setTextColor(themeManager.getDefaultLabelColor());
                        LinearLayout forgotKey = findViewById(R.id.forgotKey);
                        forgotKey.setVisibility(View.INVISIBLE);
                        intentFrom = 101;
                        changePasscode = 1;
                        keycount = 0;
                        currentPin = "";
                        lockKeys = false;
                    }
                }, 300);
            } else if (intentFrom == 149) {
                // Mode 149 marks the app unlocked and stores -1 under TIME_STATS before closing,
                // the same steps authenticationSuccessStatus takes.
                RegisteredActvityCallback.setAppUnlockedStatus();
                AppLockUtil.put("TIME_STATS", -1L);
                finish();
            }
        } else {
            // The new count is written and read back. With a maximum of 5, the second failure
            // stores 2 and leaves 3, which shows the warning dialog; the third and fourth leave 2
            // and 1 and show toasts; the fifth reaches the limit branch.
            AppLockUtil.put("ATTEMPTS", (attemptsCount) + 1);
            int attemptsNumberRetry = AppLockUtil.getInt("ATTEMPTS", -1);
            if (attemptsNumberRetry < ActionListener.getMaxAttempts()) {
                int attemptsRemaining = ActionListener.getMaxAttempts() - attemptsNumberRetry;
                if (attemptsRemaining == 3) {
                    // The warning dialog cannot be cancelled, so it has to be acknowledged. Its
                    // custom TextView title takes the theme font, the colour and 24 dp padding.
                    AlertDialog.Builder pinAttemptsWarningDialog = new AlertDialog.Builder(PasscodeLockActivity.this);
                    pinAttemptsWarningDialog.setMessage(getResources().getString(R.string.generalsettings_applock_attempts_warning_message, "3"));
                    pinAttemptsWarningDialog.setPositiveButton(R.string.generalsettings_applock_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    TextView alertDialogTitle = new TextView(PasscodeLockActivity.this);
                    alertDialogTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0f);
                    alertDialogTitle.setText(R.string.generalsettings_applock_notification_title_alert);
                    alertDialogTitle.setTextColor(ThemeManager.getInstance().getTextColor());
                    alertDialogTitle.setTypeface(ThemeManager.getInstance().getTextTypeFace());
                    alertDialogTitle.setGravity(Gravity.START);
                    DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                    alertDialogTitle.setPadding(AppLockUtil.dpToPx(displayMetrics, 24), AppLockUtil.dpToPx(displayMetrics, 24), AppLockUtil.dpToPx(displayMetrics, 24), 0);
                    alertDialogTitle.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                    pinAttemptsWarningDialog.setCustomTitle(alertDialogTitle);
                    pinAttemptsWarningDialog.setCancelable(false);
                    AlertDialog threeFailedAttemptsAlertDialog = pinAttemptsWarningDialog.show();
                    threeFailedAttemptsAlertDialog.setCancelable(false);
                    threeFailedAttemptsAlertDialog.setCanceledOnTouchOutside(false);
                    // The message and button views exist only after show(), so they are styled
                    // afterwards and null-checked.
                    TextView alertDialogMessageText = threeFailedAttemptsAlertDialog.findViewById(android.R.id.message);
                    if (alertDialogMessageText != null) {
                        alertDialogMessageText.setTypeface(ThemeManager.getInstance().getTextTypeFace());
                        alertDialogMessageText.setTextColor(ThemeManager.getInstance().getTextColor());
                    }
                    Button positiveButton = threeFailedAttemptsAlertDialog.findViewById(android.R.id.button1);
                    if (positiveButton != null) {
                        positiveButton.setTextColor(ThemeManager.getInstance().getAlertDialogButtonColor());
                        positiveButton.setTypeface(ThemeManager.getInstance().getTextTypeFace());
                    }
                }
                if (attemptsRemaining == 2) {
                    Toast.makeText(this, getResources().getString(R.string.applock_pin_attempts_remaining, String.valueOf(attemptsRemaining)), Toast.LENGTH_LONG).show();
                }
                if (attemptsRemaining == 1) {
                    Toast.makeText(this, getResources().getString(R.string.applock_pin_attempt_remaining, String.valueOf(attemptsRemaining)), Toast.LENGTH_LONG).show();
                }
                // Red dots, a shake and the error text stay for 1300 ms with input locked, then
                // the pad returns to the enter-your-PIN state.
                allPinImageFill(1);
                LinearLayout codeLayout = findViewById(R.id.codeLayout);
                codeLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.shake_right_left));
                passcodeMessageText.setText(getResources().getString(R.string.generalsettings_applock_lockscreen_wrong_pin_message));
                passcodeMessageText.setTextColor(themeManager.getErrorLabelColor());
                lockKeys = true;
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        allPinImageFill(0);
                        passcodeMessageText.setText(getResources().getString(R.string.generalsettings_applock_enter_your_pin));
                        passcodeMessageText.setTextColor(themeManager.getDefaultLabelColor());
                        lockKeys = false;
                    }
                }, 1300);
                // On a first failure with no earlier stored failures, the forgot key appears here,
                // since the check at the top saw a count of 0.
                if (attemptsNumberRetry == 1) {
                    showForgotKey();
                }
                reenterPasscode = 1;
                // Digits are cleared now, not in the delayed task, so presses after the unlock
                // start a fresh entry.
                keycount = 0;
                currentPin = "";
            } else {
                // The limit is reached. ATTEMPTS_LIMIT_REACHED is stored before the dialog
                // appears, so if the activity goes without OK being tapped, onDestroy and the next
                // onCreate still report the lockout.
                allPinImageFill(1);
                AppLockUtil.put("ATTEMPTS_LIMIT_REACHED", true);
                AlertDialog.Builder maxAttemptsDialog = new AlertDialog.Builder(PasscodeLockActivity.this);
                maxAttemptsDialog.setTitle(R.string.generalsettings_applock_max_attempts_dialog_title);
                maxAttemptsDialog.setMessage(R.string.generalsettings_applock_max_attempts_dialog_message);
                maxAttemptsDialog.setPositiveButton(R.string.generalsettings_applock_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // OK clears the stored lockout before finishing, so onDestroy does not
                        // report a forgotten PIN as well.
                        maxPasscodeAttemptsStatus(1);
                        dialog.dismiss();

                    }
                });
                TextView alertDialogTitle = new TextView(this);
                alertDialogTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0f);
                alertDialogTitle.setText(R.string.generalsettings_applock_max_attempts_dialog_title);
                alertDialogTitle.setTextColor(ThemeManager.getInstance().getTextColor());
                alertDialogTitle.setTypeface(ThemeManager.getInstance().getTextTypeFace());
                alertDialogTitle.setGravity(Gravity.START);
                DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                alertDialogTitle.setPadding(AppLockUtil.dpToPx(displayMetrics, 24), AppLockUtil.dpToPx(displayMetrics, 24), AppLockUtil.dpToPx(displayMetrics, 24), 0);
                alertDialogTitle.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                maxAttemptsDialog.setCustomTitle(alertDialogTitle);
                maxAttemptsDialog.setCancelable(false);
                AlertDialog alertDialog = maxAttemptsDialog.show();
                alertDialog.setCancelable(false);
                alertDialog.setCanceledOnTouchOutside(false);
                TextView alertDialogMessageText = alertDialog.findViewById(android.R.id.message);
                if (alertDialogMessageText != null) {
                    alertDialogMessageText.setTypeface(ThemeManager.getInstance().getTextTypeFace());
                    alertDialogMessageText.setTextColor(ThemeManager.getInstance().getTextColor());
                }
                Button positiveButton = alertDialog.findViewById(android.R.id.button1);
                if (positiveButton != null) {
                    positiveButton.setTypeface(ThemeManager.getInstance().getTextTypeFace());
                }

            }
        }
    }

    /**
     * Reveals the forgot key with a slide-up after 1.5 s, letting the wrong-PIN feedback show
     * first. Text, accent colour and font are applied each time it runs.
     */
    private void showForgotKey() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                LinearLayout forgotKey = findViewById(R.id.forgotKey);
                forgotKey.setAnimation(AnimationUtils.loadAnimation(PasscodeLockActivity.this, R.anim.slide_up_animation));
                forgotKey.setVisibility(View.VISIBLE);
                TextView forgotText = findViewById(R.id.forgotText);
                forgotText.setText(getResources().getString(R.string.generalsettings_applock_lockscreen_forgot));
                forgotText.setTextColor(ThemeManager.getInstance().getThemeAccentColor());
                setTypeface(forgotText);
            }
        }, 1500);
    }

    /**
     * Handles the fourth digit in setup modes. With confirmPasscodeCode 0 this is the first entry:
     * during a change it has to differ from the stored PIN, and any new PIN passes
     * checkPINStrength before confirmPasscode asks for it again. With confirmPasscodeCode 1 it is
     * the repeat, compared with initialPin.
     */
    private void turnONPasscode() {
        if (confirmPasscodeCode == 0) {
            if (changePasscode == 1) {
                String pinCode = getPasscodeValues();
                // Reusing the current PIN is rejected with a shake and 1400 ms of locked keys; the
                // entry is cleared and the state stays on first entry.
                if (currentPin.equalsIgnoreCase(pinCode)) {
                    allPinImageFill(1);
                    LinearLayout codeLayout = findViewById(R.id.codeLayout);
                    codeLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.shake_right_left));
                    passcodeMessageText.setText(getResources().getString(R.string.generalsettings_applock_same_pin_error_message));
                    passcodeMessageText.setTextColor(themeManager.getErrorLabelColor());
                    keycount = 0;
                    currentPin = "";
                    lockKeys = true;
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            allPinImageFill(0);
                            passcodeMessageText.setText(getResources().getString(R.string.generalsettings_applock_enter_new_pin));
                            passcodeMessageText.setTextColor(themeManager.getDefaultLabelColor());
                            lockKeys = false;
                        }
                    }, 1400);
                } else if (checkPINStrength(currentPin)) {
                    confirmPasscode();
                } else {
                    showPasscodeStrengthWeakDialog();
                }
            } else if (checkPINStrength(currentPin)) {
                confirmPasscode();
            } else {
                showPasscodeStrengthWeakDialog();
            }

        } else {
            checkPasscodeEntries(initialPin, currentPin);
        }
    }

    /**
     * Offers two ways past a weak PIN: keep it and move to confirmation, or discard it and start
     * over. The dialog cannot be cancelled, so one button has to be chosen.
     */
    private void showPasscodeStrengthWeakDialog() {
        DialogInterface.OnClickListener positiveButtonListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                confirmPasscode();
                dialog.dismiss();
            }
        };
        DialogInterface.OnClickListener negativeButtonListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                startChooseNewPIN();
                dialog.dismiss();
            }
        };

        final AlertDialog pinStrengthDialog = new AlertDialog.Builder(this).create();
        pinStrengthDialog.setTitle(getResources().getString(R.string.generalsettings_applock_notification_title_alert));
        pinStrengthDialog.setMessage(getResources().getString(R.string.generalsettings_applock_pin_strength_alert_message));
        pinStrengthDialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(R.string.generalsettings_applock_pin_strength_use_anyway), positiveButtonListener);
        pinStrengthDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.generalsettings_applock_pin_strength_choose_newpin), negativeButtonListener);

        pinStrengthDialog.setCancelable(false);
        pinStrengthDialog.setCanceledOnTouchOutside(false);

        // Buttons exist only once the dialog is shown, so tint them then
        pinStrengthDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                pinStrengthDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ThemeManager.getInstance().getAlertDialogButtonColor());
                pinStrengthDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ThemeManager.getInstance().getAlertDialogButtonColor());

            }
        });

        pinStrengthDialog.show();
    }

    /**
     * A PIN counts as weak when all four digits are equal, or when every neighbour steps by +1 or
     * by -1: 7777, 1234 and 6543 are weak, while 1357 and 1243 pass. There is no wrap-around, so
     * 8901 passes, because 9 + 1 = 10, not 0.
     */
    private boolean checkPINStrength(String pin) {
        char[] individual_values = splitPINToIndividualValues(pin);
        return !isAllPINValuesSame(individual_values) && !isPINIncremental(individual_values) && !isPINDecremental(individual_values);
    }

    /**
     * Returns false at the first pair that does not step up by one. Integer.parseInt on each char
     * relies on the PIN holding only digits, which the keypad ensures.
     */
    private boolean isPINIncremental(char[] individual_values) {
        for (int position = 0; position < individual_values.length; position++) {
            int nextPosition = position + 1;
            if (nextPosition < individual_values.length) {
                String value = Character.toString(individual_values[position]);
                String nextvalue = Character.toString(individual_values[nextPosition]);
                int intValue = Integer.parseInt(value);
                int increamentedValue = intValue + 1;
                int intNextValue = Integer.parseInt(nextvalue);
                if (increamentedValue != intNextValue) {
                    return false;
                }
            }

        }
        return true;
    }

    private boolean isPINDecremental(char[] individual_values) {
        for (int position = 0; position < individual_values.length; position++) {
            int nextPosition = position + 1;
            if (nextPosition < individual_values.length) {
                String value = Character.toString(individual_values[position]);
                String nextvalue = Character.toString(individual_values[nextPosition]);
                int intValue = Integer.parseInt(value);
                int decreamentedValue = intValue - 1;
                int intNextValue = Integer.parseInt(nextvalue);
                if (decreamentedValue != intNextValue) {
                    return false;
                }
            }

        }
        return true;
    }

    /**
     * Reads indexes 0 to 3 directly, so the PIN needs at least four characters; turnONPasscode
     * runs only when keycount is 4.
     */
    private boolean isAllPINValuesSame(char[] individual_values) {
        return individual_values[0] == individual_values[1] && individual_values[0] == individual_values[2] && individual_values[0] == individual_values[3];
    }


    private char[] splitPINToIndividualValues(String pin) {
        char[] digits_array = new char[pin.length()];
        pin.getChars(0, pin.length(), digits_array, 0);
        return digits_array;
    }

    /**
     * Moves from first entry to confirmation: the first entry is kept in initialPin, and the dots
     * and digit buffer are cleared for the repeat.
     */
    private void confirmPasscode() {
        allPinImageFill(0);
        passcodeMessageText.setText(getResources().getString(R.string.generalsettings_applock_confirm_pin));
        passcodeMessageText.setTextColor(themeManager.getDefaultLabelColor());
        keycount = 0;
        confirmPasscodeCode = 1;
        initialPin = currentPin;
        currentPin = "";
    }

    /**
     * Reads the stored PIN and decrypts it under the fixed alias; ENCRYPTED_WITH_DEF_KEY is passed
     * on to EncryptionManager. Decryption errors are logged and the stored string is returned as
     * read.
     */
    private String getPasscodeValues(){
        String pin=AppLockUtil.getString("PIN", "");
        try {
            pin=EncryptionManager.decrypt(this,"SecureAppLockPIN145",pin,AppLockUtil.getBoolean("ENCRYPTED_WITH_DEF_KEY",false));
        } catch (KeyStoreKeyCorruptedException e) {
            Log.e("PasscodeLockActivity","KeyStoreKeyCorruptedException");
        }catch (KeyMismatchOrTextNotEncrypted e){
            Log.e("PasscodeLockActivity","KeyMismatchOrTextNotEncrypted");
        }
        catch (DefaultKeyIsNullException e){
            Log.e("PasscodeLockActivity","DefaultKeyIsNullException");
        }

        return pin;
    }
    /**
     * Encrypts the PIN under the same alias used by getPasscodeValues, stores it under PIN, then
     * calls EncryptionManager.setAESMigrationTrue after every save.
     */
    private void savePasscode(String passcode) {
        try {
            passcode=EncryptionManager.encrypt(this,"SecureAppLockPIN145",passcode);
        } catch (KeyStoreKeyCorruptedException e) {
            Log.e("PasscodeLockActivity","KeyStoreKeyCorruptedException");
        }
        catch (DefaultKeyIsNullException e){
            Log.e("PasscodeLockActivity","DefaultKeyIsNullException");
        }
        AppLockUtil.put("PIN" ,passcode);
        EncryptionManager.setAESMigrationTrue(getApplicationContext());
    }

    /**
     * Digits are appended as decimal text, so leading zeros are kept: 0 then 7 gives "07".
     */
    private void addPasscodeEntry(int passcodeEntry) {
        currentPin = currentPin + passcodeEntry;
    }

    /**
     * Compares the first and repeated entries. On a match the PIN is saved and PASSCODE_STATUS set
     * to 1. A change then returns code 402, mode 155 notifies onboarding with a toast and sets no
     * result, and other setup modes return code 201. A mismatch shows the error for 1300 ms and
     * restarts from the first entry.
     */
    private void checkPasscodeEntries(String initial_passcode, String final_passcode) {
        if (initial_passcode.equalsIgnoreCase(final_passcode)) {
            savePasscode(initial_passcode);
            AppLockUtil.put("PASSCODE_STATUS" , 1);
            if (changePasscode == 1) {
                ActionListener.listener.passcodeChange();
                Intent intent = new Intent();
                intent.putExtra("PASSCODE_STATUS", 1);
                setResult(402, intent);
                finish();
            } else {
                // A fresh PIN also stores INITIAL_SET 1 and WHICH_LOCK_STATUS 0 and resets the
                // unlocked flag.
                AppLockUtil.put("INITIAL_SET", 1);
                RegisteredActvityCallback.resetAppUnlockedFlag();
                AppLockUtil.put("WHICH_LOCK_STATUS", 0);
                if (intentFrom == 155) {
                    ActionListener.listener.passcodeOnboardOn();
                    Toast.makeText(this, getResources().getString(R.string.generalsettings_applock_pin_set_success_message), Toast.LENGTH_LONG).show();

                } else {
                    ActionListener.listener.passcodeOn();
                    Intent intent = new Intent();
                    intent.putExtra("PASSCODE_STATUS", 1);
                    setResult(201, intent);
                }
                finish();
            }
        } else {
            allPinImageFill(1);
            LinearLayout codeLayout = findViewById(R.id.codeLayout);
            codeLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.shake_right_left));
            passcodeMessageText.setText(getResources().getString(R.string.generalsettings_applock_confirm_pin_error_message));
            passcodeMessageText.setTextColor(themeManager.getErrorLabelColor());
            lockKeys = true;
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    allPinImageFill(0);
                    passcodeMessageText.setText(getResources().getString(R.string.generalsettings_applock_enter_pin));
                    passcodeMessageText.setTextColor(themeManager.getDefaultLabelColor());
                    lockKeys = false;
                }
            }, 1300);
            keycount = 0;
            currentPin = "";
            // Setting confirmPasscodeCode back to 0 drops the confirmation step; the next
            // confirmPasscode overwrites initialPin.
            confirmPasscodeCode = 0;
        }
    }

    /**
     * Returns from the weak-PIN dialog to the first-entry state, clearing digits, dots, the key
     * lock and the confirmation flag.
     */
    private void startChooseNewPIN() {
        allPinImageFill(0);
        passcodeMessageText.setText(getResources().getString(R.string.generalsettings_applock_enter_pin));
        passcodeMessageText.setTextColor(themeManager.getDefaultLabelColor());
        lockKeys = false;
        keycount = 0;
        currentPin = "";
        confirmPasscodeCode = 0;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Outside mode 149, leaving the screen counts as backing out: flag becomes 1 unless a PIN
        // change is under way, and onBackPressed closes the activity. In mode 149 pausing does
        // nothing here.
        if (intentFrom != 149) {
            if (changePasscode != 1) {
                flag = 1;
            }
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        if (intentFrom == 149) {
            // In mode 149, back closes the screen only when the device is not in lock task mode,
            // storing BACK_PRESSED 1; otherwise the press is ignored.
            if (!(AppLockUtil.isLockTaskModeRunning(PasscodeLockActivity.this))) {
                AppLockUtil.put("BACK_PRESSED", 1);
                finish();
            }
        } else {
            Intent intent = new Intent();
            intent.putExtra("FORGOTPASSCODE_STATUS_MESSAGE", 0);
            setResult(RESULT_OK, intent);
            // flag 1 means the close came from onPause and calls setLockScreenExcludedStatus; a
            // real back press, or one during a PIN change, calls resetBackgroundFlagChange.
            if (flag == 1) {
                RegisteredActvityCallback.setLockScreenExcludedStatus();
            } else {
                RegisteredActvityCallback.resetBackgroundFlagChange();
            }
            // Switching to 149 before super.onBackPressed makes later onPause calls and back
            // presses during finishing skip this branch, so the result and callback are set once.
            intentFrom = 149;
            super.onBackPressed();
        }
    }

    /**
     * Fills or clears the dot at position keycount, so callers raise keycount before filling and
     * lower it after clearing. Typing the third digit fills code3; backspace from 3 clears code3
     * and then drops to 2. Positions outside 1 to 4 change nothing.
     */
    private void pinImageFill(int status) {
        ImageView imageView = null;
        switch (keycount) {
            case 1:
                imageView = findViewById(R.id.code1);
                break;
            case 2:
                imageView = findViewById(R.id.code2);
                break;
            case 3:
                imageView = findViewById(R.id.code3);
                break;
            case 4:
                imageView = findViewById(R.id.code4);
                break;
        }
        if (imageView != null) {
            if (status == 1) {
                imageView.setImageResource(R.drawable.circle_filled);
                imageView.setColorFilter(themeManager.getDefaultLabelColor());
            } else if (status == 0) {
                imageView.setImageResource(R.drawable.circled_unfilled);
                imageView.setColorFilter(themeManager.getDefaultLabelColor());
            }
            setFadeInAnimation(imageView);
        }
    }

    /**
     * Status 1 paints all four dots red in the error colour and status 0 resets them to empty;
     * both fade in. Any other value only replays the fade.
     */
    private void allPinImageFill(int status) {
        Integer codes[] = {R.id.code1, R.id.code2, R.id.code3, R.id.code4};
        for (int count = 0; count < 4; count++) {
            ImageView imageView = findViewById(codes[count]);
            if (status == 1) {
                imageView.setImageResource(R.drawable.redcircle);
                imageView.setColorFilter(themeManager.getErrorLabelColor());
            } else if (status == 0) {
                imageView.setImageResource(R.drawable.circled_unfilled);
                imageView.setColorFilter(themeManager.getDefaultLabelColor());
            }
            setFadeInAnimation(imageView);
        }
    }

    private void setFadeInAnimation(View view) {
        Animation fadeInAnimation = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
        view.startAnimation(fadeInAnimation);
    }

    /**
     * Each key view has to be a LinearLayout; it gets its index tag and the shared listener.
     */
    private void setTagToView(int view, int tag) {
        LinearLayout v = findViewById(view);
        v.setTag(tag);
        v.setOnClickListener(clickListener);
    }

    /**
     * Ignores presses while lockKeys is set by a delayed feedback task. Digit tags append a digit
     * and advance keycount. Tag 10 opens the non-cancellable forgot dialog with this activity as
     * its callback. Tag 11 removes the last digit, or on an empty entry keeps the buffer empty.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!lockKeys) {
                int value = (Integer) v.getTag();
                if (value <= 8) {
                    keycount++;
                    pinImageFill(1);
                    addPasscodeEntry(value + 1);
                } else if (v.getTag().equals(9)) {
                    keycount++;
                    pinImageFill(1);
                    addPasscodeEntry(0);
                } else if (v.getTag().equals(10)) {
                    ForgotPasscodeDialog forgotpasscodedialog = ForgotPasscodeDialog.createInstance();
                    forgotpasscodedialog.setMessageDialog(PasscodeLockActivity.this);
                    FragmentManager fm = getSupportFragmentManager();
                    forgotpasscodedialog.setCancelable(false);
                    forgotpasscodedialog.show(fm, "ForgotPasscodeDialog");
                } else if (v.getTag().equals(11)) {
                    if (keycount == 0) {
                        keycount = 0;
                        currentPin = "";
                    } else {
                        pinImageFill(0);
                        currentPin = currentPin.substring(0, currentPin.length() - 1);
                        keycount--;
                    }
                }
                // This check runs after every press, so reaching four digits hands the entry to
                // the handler for the mode.
                if (keycount == 4) {
                    if (intentFrom == 101 || intentFrom == 155) {
                        turnONPasscode();
                    } else if (intentFrom == 102 || intentFrom == 401 || intentFrom == 149) {
                        checkWithPasscode();
                    }
                }
            }
        }
    };

    /**
     * Only status 1 acts: it reports a forgotten PIN to the listener and returns RESULT_OK with
     * FORGOTPASSCODE_STATUS_MESSAGE 1.
     */
    @Override
    public void forgotpasscodeStatusMessage(int status) {

        if (status == 1) {
            ActionListener.listener.forgotPin(1);
            Intent forgotPasscodeIntent = new Intent();
            forgotPasscodeIntent.putExtra("FORGOTPASSCODE_STATUS_MESSAGE", 1);
            setResult(RESULT_OK, forgotPasscodeIntent);
            finish();
        }
    }


    /**
     * Only status 1 acts: it clears the stored lockout, reports maxAttemptsReached and returns
     * RESULT_OK with the same status extra as the forgot path.
     */
    public void maxPasscodeAttemptsStatus(int status) {
        if (status == 1) {
            AppLockUtil.put("ATTEMPTS_LIMIT_REACHED", false);
            ActionListener.listener.maxAttemptsReached(1);
            Intent maxAttemptsIntent = new Intent();
            maxAttemptsIntent.putExtra("FORGOTPASSCODE_STATUS_MESSAGE", 1);
            setResult(RESULT_OK, maxAttemptsIntent);
            finish();
        }
    }

    /**
     * Runs on every destroy while the lockout is still stored.
     */
    @Override
    protected void onDestroy() {
        // The flag is not cleared here; the next onCreate clears it.
        if (AppLockUtil.getBoolean("ATTEMPTS_LIMIT_REACHED", false)) {
            ActionListener.listener.forgotPin(1);
        }
        super.onDestroy();
    }

    /**
     * Biometric counterpart of a correct PIN in mode 149: it reports and resets the stored attempt
     * count, marks the app unlocked, stores -1 under TIME_STATS, then finishes with a fade-out and
     * no enter animation.
     */
    public void authenticationSuccessStatus(int status) {
        ActionListener.listener.successAttempt(AppLockUtil.getInt("ATTEMPTS"));
        AppLockUtil.put("ATTEMPTS", 0);
        RegisteredActvityCallback.setAppUnlockedStatus();

        AppLockUtil.put("TIME_STATS", -1L);
        finish();
        overridePendingTransition(0, android.R.anim.fade_out);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Each focus gain decides again: with shouldShowBiometricUnlock set the prompt opens and
        // raises the overlay, otherwise the overlay fades. onResume only sets the flag; the prompt
        // itself opens here.
        if(hasFocus) {
            if (shouldShowBiometricUnlock) {
                showFingerPrintDialog(defaultCipher, defaultKey);
            } else {
                hideOverlay();
            }
        }
    }
    /**
     * Resets alpha to 1 because hideOverlay leaves it at 0 after fading.
     */
    public void showOverlay() {
        overlayView.setAlpha(1f);
        overlayView.setVisibility(View.VISIBLE);
    }

    /**
     * Fades over 300 ms, then sets the overlay to GONE so the invisible view stops catching
     * touches meant for the PIN pad.
     */
    public void hideOverlay() {
        overlayView.animate()
                .alpha(0f)
                .setDuration(300)
                .setListener(new Animator.AnimatorListener() {
                    @Override public void onAnimationStart(Animator a) {}
                    @Override public void onAnimationCancel(Animator a) {}
                    @Override public void onAnimationRepeat(Animator a) {}

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        overlayView.setVisibility(View.GONE);
                    }
                })
                .start();
    }
}
