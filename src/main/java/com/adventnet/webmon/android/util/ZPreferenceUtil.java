/*
 * Keeps one private SharedPreferences file and offers typed plain reads and writes, plus string
 * reads and writes where both the key and the value go through Encryptor before they are stored.
 * The account and settings accessors are built on these two layers. Many of them keep the
 * decrypted value in an instance field after the first read, and their setters update the file and
 * the field together. Every call fetches the file again through getPreferences, which falls back
 * to the application instance when the context is null. clearAll empties the file except for three
 * keys.
 */
package com.adventnet.webmon.android.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.adventnet.webmon.android.AppDelegate;
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK;
import com.zoho.apptics.crash.AppticsNonFatals;

import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.spec.InvalidKeySpecException;
import java.util.Map;
import java.util.Objects;

/**
 * The only constant is INSTANCE, so the cache fields below are shared by every caller in the
 * process.
 */
public enum ZPreferenceUtil {

  INSTANCE;

  public static final String PREFS_FILE_NAME = "apikey";
  /**
   * Overwritten on every getPreferences call. If a fetch throws, the last successful instance is
   * returned, or null if none has succeeded yet.
   */
  private SharedPreferences preferences;
  /**
   * Supplies most of the key names used by the accessors below.
   */
  Constants cts=Constants.INSTANCE;
  /**
   * Returns the SharedPreference file
   *
   * @return the SharedPreference file instance
   */
  public SharedPreferences getPreferences(Context context) {
    // Callers may pass a null context; the application instance from AppDelegate is used instead.
    if(context == null){
      context = AppDelegate.Companion.getInstance();
    }
    try {
      preferences = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
    } catch (
      Exception ex) {
      Log.d("Exception", ex.getMessage());
    }
    return preferences;
  }

  /**
   * @param key    the key for which the value has to be read from the preferences
   * @param defVal default value for the respective key type
   * @return the decrypted value of the respective key
   */

  public String readDecryptedValueFromPreference(Context context, String key, String defVal) {
    // Uses a fixed password. Each entry is looked up by its key as encrypted under the salt given,
    // so read it with the same salt variant that wrote it.
    return getDecryptedValue(context, key, defVal, "encryption-password-placeholder");
  }

  /**
   * @param key   key for which the value has to be written
   * @param value the value Object that has to be written
   */

  public void writeEncryptedValueToPreference(Context context, String key, Object value) {
    // The value must be a String or null; any other type throws ClassCastException at this cast.
    writeEncryptedValue(context, key, (String) value, "encryption-password-placeholder");
  }

  /**
   * @param key    the key for which the value has to be read from the preferences
   * @param defVal default value for the respective key type
   * @param salt   password used to open the encryption
   * @return the decrypted value of the respective key
   */

  public String readDecryptedValueFromPreference(Context context,String key, String defVal, String salt) {
    return getDecryptedValue(context, key, defVal, salt);
  }

  /**
   * @param key   key for which the value has to be written
   * @param value the value Object that has to be written
   * @param salt  password used to open the encryption
   */

  public void writeEncryptedValueToPreference(Context context, String key, Object value, String salt) {
    writeEncryptedValue(context,key, (String) value, salt);
  }


  /**
   * @param key    the key for which the value has to be read from the preferences
   * @param defVal default value for the respective key type
   * @return the stored value of the respective key
   */

  public String readValueFromPreferences(Context context, String key, String defVal) {
    // Plain reads use the key exactly as given, but the writers below trim it. A value written
    // under " plan" is stored as "plan", and a read with " plan" misses and returns defVal.
    return getPreferences(context).getString(key, defVal);
  }

  public int readValueFromPreferences(Context context, String key, int defVal) {
    // SharedPreferences throws ClassCastException if the entry under this key was stored with a
    // different type.
    return getPreferences(context).getInt(key, defVal);
  }

  public boolean readValueFromPreferences(Context context, String key, boolean defVal) {
    return getPreferences(context).getBoolean(key, defVal);
  }

  /**
   * Write the given key and value to the SharedPreference file
   *
   * @param key   key to write
   * @param value values to write
   *              Note: Use this function to write only non-private data to the file.
   */
  public void writeValueToPreferences(Context context, String key, String value) {
    // A null key throws NullPointerException at trim(). apply() updates the in-memory copy at once
    // and writes to disk in the background.
    SharedPreferences.Editor editor = getPreferences(context).edit();
    editor.putString(key.trim(), value);
    editor.apply();
  }

  public void writeValueToPreferences(Context context, String key, int value) {
    SharedPreferences.Editor editor = getPreferences(context).edit();
    editor.putInt(key.trim(), value);
    editor.apply();
  }

  public void writeValueToPreferences(Context context, String key, boolean value) {
    SharedPreferences.Editor editor = getPreferences(context).edit();
    editor.putBoolean(key.trim(), value);
    editor.apply();
  }

  /**
   * Encrypt the key and value before writing it to the SharedPreference file
   */
  private void writeEncryptedValue(Context context, String key, String value, String salt) {
    String strReturn;
    Encryptor pass = Encryptor.INSTANCE;
    // The salt must be set on the shared Encryptor before encrypte or decrypt is called, because
    // that singleton holds it for the calls that follow.
    pass.openEncryption(salt);
    // The editor is obtained before the try block and applied after it. If encryption throws, an
    // empty edit is applied and the file is left unchanged.
    SharedPreferences.Editor editor = getPreferences(context).edit();
    try {
      strReturn = pass.encrypte(key);
      String valueReturn = pass.encrypte(value);
      // A null encrypted key skips the write. A null encrypted value passed to putString removes
      // the entry, as SharedPreferences defines.
      if (strReturn != null) {
        editor.putString(strReturn.trim(), valueReturn);
      }
    } catch (NoSuchAlgorithmException | NoSuchProviderException | InvalidKeySpecException e) {
      Log.d("Exception", e.getMessage());
    }
    editor.apply();
  }

  /**
   * @param key    the key for which the value has to be read from the preferences
   * @param defVal default value for the respective key type
   * @param salt   password used to open the encryption
   * @return the decrypted value of the respective key
   * Decrypt the key and value before reading it from the SharedPreference file
   */
  private String getDecryptedValue(Context context, String key, String defVal, String salt) {
    try {
      String defaultValue = defVal;
      String defaultKey;
      Encryptor pass = Encryptor.INSTANCE;
      pass.openEncryption(salt);
      // requireNonNull turns a null encrypted key into a NullPointerException. The catch below
      // handles it, so the method returns null rather than defVal.
      defaultKey = Objects.requireNonNull(pass.encrypte(key)).trim();
      // Entries are found only under the encrypted key. When the entry is absent, defVal is
      // returned as given, without decryption. For example, isBUUser with no "buflag" entry gets
      // "false".
      if (getPreferences(context).contains(defaultKey)) {
        defaultValue = getPreferences(context).getString(defaultKey, defVal);
        if (defaultValue != null) {
          // Reached only when the key exists, so this decrypts the stored ciphertext and never
          // defVal.
          defaultValue = pass.decrypt(defaultValue);
        }
      }
      return defaultValue;
    } catch (NoSuchAlgorithmException | NoSuchProviderException | InvalidKeySpecException | NullPointerException ex) {
      Log.d("Exception", ex.getMessage());
      AppticsNonFatals.INSTANCE.recordException(ex);
      // Every caught failure yields null, not defVal. Boolean readers then see
      // Boolean.valueOf(null), which is false, and caching getters keep a null field, so their
      // next call reads again.
      return null;
    }
  }

  public boolean checkIfNotPresentInPref(Context context, String key) {
    // Checks the raw key. Entries written by the encrypted writers sit under their encrypted key,
    // so pass that form to find them here.
    return !getPreferences(context).contains(key);
  }

  public void removeIfPresent(Context context, String key) {
    if (getPreferences(context).contains(key)) {
      // Removes by raw key, so it only reaches entries stored under that exact name.
      getPreferences(context).edit().remove(key).apply();
    }

  }

  public void clearAll(Context context) {
    try {
      SharedPreferences prefs = getPreferences(context);
      // Every other key is removed, one apply per key, including all encrypted entries, whose
      // stored keys never equal these three names. The cached fields such as zuid are not reset
      // here, so their getters return earlier values until their setters run.
      for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
        if (!(entry.getKey()).equals("alarm_widget_on") && !(entry.getKey()).equals("bundle_notification") && !(entry.getKey()).equals("count_widget_on")) {
          prefs.edit().remove(entry.getKey()).apply();
        }
      }
    } catch (Exception e) {
      Log.d("Exception", e.getMessage());

    }
  }


  public boolean isSignedIn(Context context) {
    // Sign-in state comes from the OAuth SDK, not from this preferences file.
    return IAMOAuth2SDK.getInstance(context).isUserSignedIn();
  }

  /**
   * Null means not loaded yet. A value that is missing or fails to decrypt reads back as null, so
   * each later call tries the file again.
   */
  String msp_zaaid;
  public String getMsp_zaaid(Context context) {
    if (msp_zaaid == null) {
      msp_zaaid = ZPreferenceUtil.INSTANCE.readDecryptedValueFromPreference(context, cts.zaaid, null);
    }
    return msp_zaaid;
  }

  /**
   * Both branches write through the encrypted writer and set the cache. A null value goes through
   * encryption unchanged.
   */
  public void setMsp_zaaid(Context context, String msp_zaaid) {
    if (msp_zaaid != null) {
      ZPreferenceUtil.INSTANCE.writeEncryptedValueToPreference(context,cts.zaaid, msp_zaaid);
      this.msp_zaaid = msp_zaaid;
    } else {
      ZPreferenceUtil.INSTANCE.writeEncryptedValueToPreference(context, cts.zaaid, null);
      this.msp_zaaid = msp_zaaid;
    }
  }

  String zaaid;
  public String getzaaid(Context context) {
    if (zaaid == null) {
      // Stored under the literal key "zaaid1" rather than a Constants name.
      zaaid = ZPreferenceUtil.INSTANCE.readDecryptedValueFromPreference(context, "zaaid1", null);
    }
    return zaaid;
  }

  public void setzaaid(Context context, String zaaid) {
    if (zaaid != null) {
      ZPreferenceUtil.INSTANCE.writeEncryptedValueToPreference(context,"zaaid1", zaaid);
      this.zaaid = zaaid;
    } else {
      ZPreferenceUtil.INSTANCE.writeEncryptedValueToPreference(context, "zaaid1", null);
      this.zaaid = zaaid;
    }
  }

  String encodedZaaid;
  public String getEncryptedZaaid(Context context) {
    if (encodedZaaid == null) {
      // Reads the cts.encodedZaaid entry and returns it decrypted.
      encodedZaaid = ZPreferenceUtil.INSTANCE.readDecryptedValueFromPreference(context, cts.encodedZaaid, null);
    }
    return encodedZaaid;
  }

  public void setEncryptedZaaid(Context context, String encodedZaaid) {
    if (encodedZaaid != null) {
      ZPreferenceUtil.INSTANCE.writeEncryptedValueToPreference(context,cts.encodedZaaid, encodedZaaid);
      this.encodedZaaid = encodedZaaid;
    } else {
      ZPreferenceUtil.INSTANCE.writeEncryptedValueToPreference(context, cts.encodedZaaid, null);
      this.encodedZaaid = encodedZaaid;
    }
  }

  public String getPlanName(Context context) {
    // Stored in plain form. When the entry is absent, the result is the empty string.
    return INSTANCE.readValueFromPreferences(context, cts.plan_name, "");
  }

  public void setPlanName(Context context, String value) {
    // An empty name is ignored, so this setter cannot clear the stored name. A null value throws
    // NullPointerException at equals.
    if (!value.equals("")) {
      INSTANCE.writeValueToPreferences(context, cts.plan_name, value);
    }
  }

  public int getPlanId(Context context) {
    return INSTANCE.readValueFromPreferences(context, cts.plan_id, 0);
  }

  public void setPlanId(Context context,int value) {
    // Zero is ignored, so it is never written, and a read of the absent key returns the default 0.
    // The pack flag is rewritten on every non-zero id: setPlanId(46) stores true, and a later
    // setPlanId(12) stores false.
    if (value != 0) {
      INSTANCE.writeValueToPreferences(context, cts.plan_id, value);
      // plan id 46 marks the web uptime pack
      INSTANCE.writeValueToPreferences(context, cts.isWebUpTimePack, value==46);
    }
  }

  public Boolean ifWebUpTimePack() {
    // Ignores any caller's context and always reads through the application instance.
    return INSTANCE.readValueFromPreferences(AppDelegate.Companion.getInstance(), cts.isWebUpTimePack,false);
  }

  String zuid;
  public String getZuid(Context context) {
    if (zuid == null) {
      zuid = ZPreferenceUtil.INSTANCE.readDecryptedValueFromPreference(context, cts.zuid, null);
    }
    return zuid;
  }

  public void setZuid(Context context, String zuid) {
    if (zuid != null) {
      ZPreferenceUtil.INSTANCE.writeEncryptedValueToPreference(context, cts.zuid, zuid);
      this.zuid = zuid;
    } else {
      ZPreferenceUtil.INSTANCE.writeEncryptedValueToPreference(context, cts.zuid, null);
      this.zuid = null;
    }
  }

  /** Keeps the sign-in token of the G2 web sign-in (null removes it). */
  public void setAuthToken(Context context, String authToken) {
    // Writes straight through with no cached field.
    ZPreferenceUtil.INSTANCE.writeEncryptedValueToPreference(context, cts.authToken, authToken);
  }

  String industry;
  public String getIndustry(Context context) {
    if (industry == null) {
      // Stored under the literal key "contact".
      industry = ZPreferenceUtil.INSTANCE.readDecryptedValueFromPreference(context,"contact", null);
    }
    return industry;
  }

  public void setIndustry(Context context, String industry) {
    if (industry != null) {
      ZPreferenceUtil.INSTANCE.writeEncryptedValueToPreference(context,"contact", industry);
      this.industry = industry;
    } else {
      ZPreferenceUtil.INSTANCE.writeEncryptedValueToPreference(context,"contact", null);
      this.industry = null;
    }
  }

  String user_id;
  public String getUser_id(Context context) {
    if (user_id == null) {
      user_id = ZPreferenceUtil.INSTANCE.readDecryptedValueFromPreference(context, cts.user_id, null);
    }
    return user_id;
  }

  public void setUser_id(Context context, String user_id) {
    if (user_id != null) {
      ZPreferenceUtil.INSTANCE.writeEncryptedValueToPreference(context, cts.user_id, user_id);
      this.user_id = user_id;
    } else {
      ZPreferenceUtil.INSTANCE.writeEncryptedValueToPreference(context, cts.user_id, null);
      this.user_id = null;
    }
  }

  String role_id;
  public String getRole_id(Context context) {
    if (role_id == null) {
      // Defaults to the empty string when the entry is absent, but a failed decrypt gives null.
      role_id = ZPreferenceUtil.INSTANCE.readDecryptedValueFromPreference(context, cts.role_id, "");
    }
    return role_id;
  }

  /**
   * Uses the email_id field declared further down; Java field visibility does not depend on
   * declaration order.
   */
  public String getEmail_id(Context context) {
    if (email_id == null) {
      email_id = ZPreferenceUtil.INSTANCE.readDecryptedValueFromPreference(context, cts.email_id, null);
    }
    return email_id;
  }
  public void setRole_id(Context context, String role_id) {
    if (role_id != null) {
      ZPreferenceUtil.INSTANCE.writeEncryptedValueToPreference(context, cts.role_id, role_id);
      this.role_id = role_id;
    } else {
      // Null stores an encrypted empty string but caches null. The next getRole_id reads the file
      // again and returns "".
      ZPreferenceUtil.INSTANCE.writeEncryptedValueToPreference(context, cts.role_id, "");
      this.role_id = null;
    }
  }

  public void setIsZohoTestAccount(Context context,Boolean isZohoTestAccount){
    // The Boolean is unboxed, so null throws NullPointerException.
    INSTANCE.writeValueToPreferences(context, cts.isZohoTestAccount,isZohoTestAccount.booleanValue());
  }

  public Boolean getIsZohoTestAccount(Context context){
    return INSTANCE.readValueFromPreferences(context, cts.isZohoTestAccount, false);
  }

  String email_id;
  public void setEmail_id(Context context, String email_id) {
    if (email_id != null) {
      ZPreferenceUtil.INSTANCE.writeEncryptedValueToPreference(context, cts.email_id, email_id);
      this.email_id = email_id;
    } else {
      ZPreferenceUtil.INSTANCE.writeEncryptedValueToPreference(context, cts.email_id, null);
      this.email_id = null;
    }
  }

  public String getUserName(Context context){
    // No cache; each call decrypts from the file again.
    return INSTANCE.readDecryptedValueFromPreference(context,cts.user,null);
  }

  public void setUserName(Context context,String userName){
    INSTANCE.writeEncryptedValueToPreference(context,cts.user,userName);
  }

  public void setRingToneUrl(Context context, String ringToneUrl) {
    INSTANCE.writeEncryptedValueToPreference(context, cts.ringTone_url, ringToneUrl);
  }

  public String getRingToneUrl(Context context) {
    return INSTANCE.readDecryptedValueFromPreference(context,cts.ringTone_url, null);
  }

  public void setRingToneName(Context context,String ringToneName) { INSTANCE.writeEncryptedValueToPreference(context, cts.ringTone_Name, ringToneName); }

  public String getRingToneName(Context context) {
    return INSTANCE.readDecryptedValueFromPreference(context,cts.ringTone_Name, null);
  }

  public boolean isBUUser(Context context) {
    // Boolean.valueOf(String) is true only for "true", ignoring case. Null and any other text give
    // false.
    return Boolean.valueOf(INSTANCE.readDecryptedValueFromPreference(context, "buflag", "false"));
  }

  public void setBUUser(Context context, boolean buUser) {
    INSTANCE.writeEncryptedValueToPreference(context, "buflag", String.valueOf(buUser));
  }

  public void setAppticsUserConsentGiven(Context context, boolean isAppUserConsentGiven) {
    INSTANCE.writeEncryptedValueToPreference(context, "isZAnalyticsUserConsentGiven", String.valueOf(isAppUserConsentGiven));
  }

  public boolean isAppticsUserConsentGiven(Context context) {
    // Stored as the text "true" or "false" in an encrypted entry rather than as a plain boolean.
    return Boolean.parseBoolean(INSTANCE.readDecryptedValueFromPreference(context, "isZAnalyticsUserConsentGiven", "false"));
  }

  public boolean isMSPUser(Context context) {
    return Boolean.valueOf(INSTANCE.readDecryptedValueFromPreference(context, "mspflag", "false"));
  }

  public void setMSPUser(Context context, boolean mspUser) {
    INSTANCE.writeEncryptedValueToPreference(context, "mspflag", String.valueOf(mspUser));
  }

  public boolean isMonitorGroupLabelDownloaded(Context context) {
    return Boolean.valueOf(INSTANCE.readDecryptedValueFromPreference(context, "isMonitorGroupLabelDownloaded", "false"));
  }

  public void setIsMonitorGroupLabelDownloaded(Context context, boolean isMonitorGroupLabelDownloaded) {
    INSTANCE.writeEncryptedValueToPreference(context, "isMonitorGroupLabelDownloaded", Boolean.toString(isMonitorGroupLabelDownloaded));
  }

  public void setMonitorGroupValues(Context context, String monitorgrouplabel) {
    INSTANCE.writeEncryptedValueToPreference(context, "monitorGroupLabel", monitorgrouplabel);
  }

  public String getMonitorGroupValues(Context context) {
    // Returns the empty string when nothing has been stored.
    return INSTANCE.readDecryptedValueFromPreference(context, "monitorGroupLabel", "");
  }

  public boolean isCNServer(Context context) {
    return Boolean.valueOf(INSTANCE.readDecryptedValueFromPreference(context, "cnserverflag", "false"));
  }

  public void setIsCNServer(Context context, boolean isCNServer) {
    INSTANCE.writeEncryptedValueToPreference(context, "cnserverflag", String.valueOf(isCNServer));
  }

  public boolean isJPServer(Context context) {
    // Same pattern as the CN flag, but the key name comes from Constants.
    return Boolean.valueOf(INSTANCE.readDecryptedValueFromPreference(context, cts.jpServerFlag, "false"));
  }

  public void setIsJPServer(Context context, boolean isJPServer) {
    INSTANCE.writeEncryptedValueToPreference(context, cts.jpServerFlag, String.valueOf(isJPServer));
  }

  public boolean isSignInInitiated(Context context) {
    // Plain boolean entry, unlike the encrypted flags above it.
    return INSTANCE.readValueFromPreferences(context, "signInInitiated", false);
  }

  public void setSignInInitiated(Context context, boolean signInInitiated) {
    INSTANCE.writeValueToPreferences(context, "signInInitiated", signInInitiated);
  }

  // The flag goes with the server name, which AppDelegate keeps in ZPreferenceUtils (a boolean).
  public void setIsDynamicServer(Context context, boolean isDynamicServer) {
    // The context argument is ignored. The flag lives in ZPreferenceUtils, reached through the
    // application instance, not in this file.
    ZPreferenceUtils.Companion.getInstance(AppDelegate.Companion.getInstance()).setIsDynamicServer(isDynamicServer);
  }

  public boolean isDynamicServer(Context context) {
    return ZPreferenceUtils.Companion.getInstance(AppDelegate.Companion.getInstance()).isDynamicServer();
  }

  String userIdForCliqOperationChat;
  /**
   * A Boolean object so that null can mean not loaded yet.
   */
  Boolean incidentChatStatus=null;

  public String getUserIdForCliqOperationChat(Context context) {
    if (userIdForCliqOperationChat == null) {
      userIdForCliqOperationChat = ZPreferenceUtil.INSTANCE.readDecryptedValueFromPreference(context,
              cts.user_id_for_cliq_chat, null);
    }
    return userIdForCliqOperationChat;
  }

  public void setDataForOperationsChat(Context context,String userIdForCliqOperationChat,boolean status) {
    if (userIdForCliqOperationChat != null) {
      ZPreferenceUtil.INSTANCE.writeEncryptedValueToPreference(context, cts.user_id_for_cliq_chat, userIdForCliqOperationChat);
      // The chat status is written in both branches, whether or not a user id is given.
      setIncidentChatAvailableStatus(context,status);
      this.userIdForCliqOperationChat=userIdForCliqOperationChat;
    } else {
      setIncidentChatAvailableStatus(context,status);
      ZPreferenceUtil.INSTANCE.writeEncryptedValueToPreference(context, cts.user_id_for_cliq_chat, null);
      this.userIdForCliqOperationChat=null;
    }
  }

  public void setIncidentChatAvailableStatus(Context context,boolean status){
    INSTANCE.writeValueToPreferences(context,cts.incident_chat_status,status);
    this.incidentChatStatus=status;
  }

  public boolean isIncidentChatAvailableForThisUser(Context context){
    if(incidentChatStatus==null){
      // Loaded once from the plain boolean entry, then served from the field. Writes through
      // setIncidentChatAvailableStatus keep the two in step.
      incidentChatStatus=readValueFromPreferences(context,cts.incident_chat_status,false);
    }
    return incidentChatStatus;
  }

  String mobileSettingsApiLastFetchedTime;

  public void setMobileSettingsApiLastFecthedTime(Context context, String lastFecthedTime) {
    if (lastFecthedTime != null) {
      INSTANCE.writeEncryptedValueToPreference(context, cts.mobile_settings_last_fetched_time, lastFecthedTime);
      mobileSettingsApiLastFetchedTime = lastFecthedTime;
    } else {
      INSTANCE.writeEncryptedValueToPreference(context,
              cts.mobile_settings_last_fetched_time, null);
      mobileSettingsApiLastFetchedTime = null;
    }
  }

  public String getMobileSettingsApiLastFecthedTime(Context context) {
    if (mobileSettingsApiLastFetchedTime == null) {
      // An absent entry gives the non-null empty string, which is then cached, so later calls skip
      // the file until the setter changes the field.
      mobileSettingsApiLastFetchedTime = INSTANCE.readDecryptedValueFromPreference(context,
              cts.mobile_settings_last_fetched_time, "");
    }
    return mobileSettingsApiLastFetchedTime;
  }

  public boolean isAppLocked(Context context){
    // parseBoolean is true only for "true", ignoring case. The default "false" and a failed read
    // both give false.
    return Boolean.parseBoolean(INSTANCE.readDecryptedValueFromPreference(context,"isAppLockKey","false"));
  }

  public void setAppLockStatus(Context context,boolean isAppLockEnabled){
    // Stored as encrypted text, so it must be read back through isAppLocked rather than the plain
    // boolean reader.
    INSTANCE.writeEncryptedValueToPreference(context,"isAppLockKey",String.valueOf(isAppLockEnabled));
  }
}
