/*
 * Stores the app's settings and per-account state in three SharedPreferences files and exposes
 * typed getters and setters over them: an encrypted main file, an unencrypted file named "apikey",
 * and an unencrypted file that holds only the demo-mode flag. Most per-account values sit under a
 * fixed prefix plus the active zuid, which getZuid and getZuidForMultiAccount both read from the
 * same "zuid" key, so writing that key changes which account every suffixed accessor sees.
 * Structured values such as user data, navigation lists, module configs and snapshots are stored
 * as JSON strings through Gson or org.json. The bottom navigation list comes either from a saved
 * per-zuid JSON list or from defaults chosen by role id, plan and custom-role flags, and is then
 * split into visible and overflow tabs. One shared instance is handed out by getInstance, and a
 * few chat and settings values are also cached in fields after their first read.
 */
package com.adventnet.webmon.android.util

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.entities.BottomNavigationItems
import com.adventnet.webmon.android.data.entities.CustomRoleModuleConfiguration
import com.adventnet.webmon.android.data.model.TfaPOJO
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zoho.accounts.zohoaccounts.UserData
import org.json.JSONArray
import org.json.JSONObject

/**
 * Opens all three preference files eagerly in init, so every accessor can run straight away.
 * EncryptedSharedPreferences.create declares GeneralSecurityException and IOException, so
 * construction throws if the encrypted file or its master key cannot be opened.
 */
class ZPreferenceUtils(context: Context) {
    /**
     * Name of the encrypted preference file, assigned once in init.
     */
    private val fileName: String
    /**
     * Declared nullable but assigned in init. The generic read and write helpers dereference it
     * with !!, while the demo-mode helpers use ?. and silently do nothing when it is null.
     */
    private var preferences: SharedPreferences? = null
    /**
     * Unencrypted file named "apikey". Only the *Old read and write helpers and getPreferencesOld
     * touch it.
     */
    private var preferencesOld: SharedPreferences? = null
    /**
     * Separate unencrypted file that holds only the demo-mode flag. clearAllDemoPrefs wipes it
     * completely, and clearSharedPreferenceData, which only clears the encrypted file, leaves it
     * alone.
     */
    private var demoFlagPreferences: SharedPreferences? = null
    /**
     * In-memory cache for isIncidentChatVisibleForThisUser. null means the value has not been read
     * yet; once loaded it is returned without going back to disk.
     */
    private var chatStatusVisibility: Boolean? = null
    /**
     * Cache for isIncidentChatAvailableForThisUser, filled lazily from "incident_chat_status" and
     * updated by its setter.
     */
    private var incidentChatStatus: Boolean? = null
    /**
     * Cache for getUserIdForOperationChat. A stored null is indistinguishable from "not loaded",
     * so a missing id is re-read from preferences on every call.
     */
    private var userIdForCliqOperationChat: String? = null
    /**
     * Cache for getMobileSettingsApiLastFecthedTime. The reader's default of "" makes it non-null
     * after the first read, so later calls skip the disk.
     */
    private var mobileSettingsApiLastFetchedTime: String? = null

    init {
        fileName = "Site24x7_Pref"
        // AES256_SIV encrypts key names deterministically, so the same plain key always maps to
        // the same stored entry and getString or contains can find it. AES256_GCM encrypts the
        // values.
        preferences = EncryptedSharedPreferences
            .create(context,
                fileName,
                getMasterKey(context),
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )
        // Opened with MODE_PRIVATE, so only this app's uid can read the file.
        preferencesOld = context.getSharedPreferences("apikey", Context.MODE_PRIVATE)
        // The demo flag lives outside the encrypted file, so it can be read and cleared
        // independently of it.
        demoFlagPreferences = context.getSharedPreferences("Site24x7_DemoFlags", Context.MODE_PRIVATE)
    }

    /**
     * Builds or reuses the AndroidX Security master key with the AES256_GCM scheme. That key
     * encrypts the key and value keysets of the encrypted file.
     */
    private fun getMasterKey(context: Context): MasterKey {
        return MasterKey.Builder(context)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()
    }

    /**
     * The context argument is ignored; this returns the same encrypted instance as the private
     * no-argument overload.
     */
    fun getPreferences(context: Context): SharedPreferences? {
        return preferences
    }

    /**
     * All scalar writers go through apply(), so the in-memory value changes at once and the disk
     * write happens in the background.
     */
    fun writeValueToPreferences(key: String, value: Int) {
        val preferences = getPreferences()!!
        val editor = preferences.edit()
        // trim { it <= ' ' } strips leading and trailing spaces and control characters from the
        // key. Readers do not trim, so callers must pass keys without surrounding whitespace or a
        // value written as " x" will not be found under " x".
        editor.putInt(key.trim { it <= ' ' }, value)
        editor.apply()
    }

    /**
     * Reads a string from the unencrypted "apikey" file; a missing key yields defaultValue.
     */
    fun readValueFromPreferencesOld(key: String?, defaultValue: String?): String? {
        val preferences = getPreferencesOld()!!
        return preferences.getString(key, defaultValue)
    }

    /**
     * Boolean reader for the "apikey" file. A key that was stored as a different type makes
     * getBoolean throw ClassCastException.
     */
    fun readValueFromPreferencesOld(key: String?, defaultValue: Boolean): Boolean {
        val preferences = getPreferencesOld()!!
        return preferences.getBoolean(key, defaultValue)
    }

    /**
     * Reads from the encrypted file. The !! throws if the file was never opened; a missing key
     * returns defaultValue, which may be null.
     */
    fun readValueFromPreferences(key: String?, defaultValue: String?): String? {
        val preferences = getPreferences()!!
        return preferences.getString(key, defaultValue)
    }

    /**
     * Int reader. Missing keys return defaultValue, which several callers use as a sentinel (for
     * example -1 in getMonitorDefaultOption and 0 in getPlanId).
     */
    fun readValueFromPreferences(key: String?, defaultValue: Int): Int {
        val preferences = getPreferences()!!
        return preferences.getInt(key, defaultValue)
    }

    /**
     * Boolean reader used by almost every flag getter; the default decides the answer for any
     * account that has never written the flag.
     */
    fun readValueFromPreferences(key: String?, defaultValue: Boolean): Boolean {
        val preferences = getPreferences()!!
        return preferences.getBoolean(key, defaultValue)
    }

    /**
     * Writing null for a string goes through putString(key, null); readers then fall back to their
     * defaults, which is how the Zia and chat setters clear values.
     */
    fun writeValueToPreferences(key: String, value: String?) {
        val preferences = getPreferences()!!
        val editor = preferences.edit()
        editor.putString(key.trim { it <= ' ' }, value)
        editor.apply()
    }

    /**
     * Writes to the unencrypted "apikey" file with the same key-trimming rule as the encrypted
     * writers.
     */
    fun writeValueToPreferencesOld(key: String, value: String?) {
        val preferences = getPreferencesOld()!!
        val editor = preferences.edit()
        editor.putString(key.trim { it <= ' ' }, value)
        editor.apply()
    }

    /**
     * Boolean writer; trims the key the same way as the other scalar writers.
     */
    fun writeValueToPreferences(key: String, value: Boolean) {
        val preferences = getPreferences()!!
        val editor = preferences.edit()
        editor.putBoolean(key.trim { it <= ' ' }, value)
        editor.apply()
    }

    /**
     * Reads a JSON string list, defaulting to "[]" so a missing key parses to an empty list. The
     * type is declared non-null, but Gson can still hand back null for a stored "null", which
     * getGeneratedGroupIds checks for.
     */
    private fun readValueFromPreferences(key: String): ArrayList<String> {
        val preferences = getPreferences()!!
        val value = preferences.getString(key, "[]")
        return Gson().fromJson<ArrayList<String>>(value,
            object : TypeToken<java.util.ArrayList<String>>() {}.type)
    }

    /**
     * Serializes the list with Gson. Unlike the scalar writers the key is used as given, without
     * trimming. Kotlin picks this overload over the List one when the argument is an ArrayList.
     */
    private fun writeValueToPreferences(key: String, list: ArrayList<*>) {
        val preferences = getPreferences()!!
        val editor = preferences.edit()
        val jsonString = Gson().toJson(list)
        editor.putString(key, jsonString)
        editor.apply()
    }

    /**
     * Same as the ArrayList overload, for plain List arguments such as the bottom bar items passed
     * by setBottomBarList.
     */
    private fun writeValueToPreferences(key: String, list: List<*>) {
        val preferences = getPreferences()!!
        val editor = preferences.edit()
        val jsonString = Gson().toJson(list)
        editor.putString(key, jsonString)
        editor.apply()
    }

    /**
     * True when the key has no entry at all. A key that exists with a false, 0 or empty value
     * counts as present.
     */
    fun checkIfNotPresentInPref(key: String): Boolean {
        val pref: SharedPreferences = getPreferences()!!
        return !pref.contains(key)
    }

    /**
     * Private twin of getPreferences(context), used by every helper in this class.
     */
    private fun getPreferences(): SharedPreferences? {
        return this.preferences
    }

    /**
     * Exposes the unencrypted "apikey" file to callers.
     */
    fun getPreferencesOld(): SharedPreferences? {
        return this.preferencesOld
    }

    /**
     * Key is "cnserverflag" plus the active zuid. With no zuid stored, Kotlin string concatenation
     * gives "cnserverflagnull", so the flag then belongs to a shared "null" account. Unlike the
     * other regional flags this one is stored as a Boolean.
     */
    fun isCNServer(): Boolean {
        val _key = "cnserverflag" + getZuidForMultiAccount()
        return readValueFromPreferences(_key, false)
    }

    fun setIsCNServer(isCnServer: Boolean) {
        val _key = "cnserverflag" + getZuidForMultiAccount()
        writeValueToPreferences(_key, isCnServer)
    }

    /**
     * Device-wide flag with no zuid suffix. getCustomRoleUserName uses it to choose between the
     * plain zuid and getIdForMSPCustomRole.
     */
    fun isFromDashboard(): Boolean {
        return readValueFromPreferences("isFromDashboard", false)
    }

    fun setIsFromDashboard(isFromDashboard: Boolean) {

        writeValueToPreferences("isFromDashboard", isFromDashboard)
    }

    /**
     * Device-wide flag; it defaults to false, so the announcement counts as not shown until the
     * setter stores true.
     */
    fun isFeatureAnnouncementShown(): Boolean {
        return readValueFromPreferences("featureAnnouncementShown", false)
    }

    fun setFeatureAnnouncementShown(show: Boolean) {
        writeValueToPreferences("featureAnnouncementShown", show)
    }

    /**
     * Stores the whole TfaPOJO as one Gson JSON string under "tfaNotificationData"; each save
     * replaces the previous one.
     */
    fun saveNotificationData(notificationData: TfaPOJO) {
        val jsonString = Gson().toJson(notificationData)
        writeValueToPreferences(KEY_NOTIFICATION, jsonString)
    }

    /**
     * Returns null when nothing has been saved. Malformed JSON makes Gson throw here, since this
     * path has no catch.
     */
    fun getNotificationData(): TfaPOJO? {
        val gson = Gson()
        val tfaNotificationJsonString = readValueFromPreferences(KEY_NOTIFICATION, null)
        return if (tfaNotificationJsonString != null) {
            gson.fromJson<TfaPOJO>(tfaNotificationJsonString, TfaPOJO::class.java)
        } else {
            null
        }
    }

    ////DEMO MODE PREFERENCES START////
    private val KEY_IS_DEMO_MODE = "isDemoMode"
    /**
     * These demo keys live in the encrypted file; only KEY_IS_DEMO_MODE is stored in the separate
     * demo-flag file.
     */
    private val KEY_DEMO_OAUTH_TOKEN = "demoOAuthToken"
    private val KEY_DEMO_USER_ZUID = "demoUserZuid"
    private val KEY_DEMO_LAST_BOOTSTRAP_AT = "demoLastBootstrapAt"
    private val KEY_DEMO_PRIOR_REGION = "demoPriorRegion"
    private val KEY_DEMO_PRIOR_THEME_ORDINAL = "demoPriorThemeOrdinal"
    private val KEY_DEMO_PRIOR_THEME_STATE = "demoPriorThemeState"
    private val KEY_DEMO_PRIOR_NAV_SNAPSHOT = "demoPriorNavSnapshot"

    /**
     * Reads from the unencrypted demo-flag file and falls back to false when that file is missing
     * or the key is absent.
     */
    fun isDemoMode(): Boolean =
        demoFlagPreferences?.getBoolean(KEY_IS_DEMO_MODE, false) ?: false

    fun setDemoMode(isDemo: Boolean) {
        // Uses commit(), so the flag is on disk before the call returns, unlike the apply() used
        // for the other demo keys.
        demoFlagPreferences?.edit()?.putBoolean(KEY_IS_DEMO_MODE, isDemo)?.commit()
    }

    fun getDemoOAuthToken(): String? = preferences?.getString(KEY_DEMO_OAUTH_TOKEN, null)
    /**
     * Passing null removes the key, so getDemoOAuthToken then returns null rather than an empty
     * string.
     */
    fun setDemoOAuthToken(token: String?) {
        preferences?.edit()?.apply {
            if (token == null) remove(KEY_DEMO_OAUTH_TOKEN) else putString(KEY_DEMO_OAUTH_TOKEN, token)
            apply()
        }
    }

    fun getDemoUserZuid(): String? = preferences?.getString(KEY_DEMO_USER_ZUID, null)
    /**
     * Same null-means-remove rule as the demo token.
     */
    fun setDemoUserZuid(zuid: String?) {
        preferences?.edit()?.apply {
            if (zuid == null) remove(KEY_DEMO_USER_ZUID) else putString(KEY_DEMO_USER_ZUID, zuid)
            apply()
        }
    }

    /**
     * There is no function getter; the demoLastBootstrapAt property reads the key with a 0L
     * default.
     */
    fun setDemoLastBootstrapAt(millis: Long) {
        preferences?.edit()?.putLong(KEY_DEMO_LAST_BOOTSTRAP_AT, millis)?.apply()
    }

    fun getDemoPriorRegionJson(): String? = preferences?.getString(KEY_DEMO_PRIOR_REGION, null)
    /**
     * Stores an opaque JSON string supplied by the caller; null removes it.
     */
    fun setDemoPriorRegionJson(json: String?) {
        preferences?.edit()?.apply {
            if (json == null) remove(KEY_DEMO_PRIOR_REGION) else putString(KEY_DEMO_PRIOR_REGION, json)
            apply()
        }
    }

    /**
     * The contains check lets an absent key come back as null, so a stored ordinal such as 0 stays
     * distinct from "no prior theme". The -1 default is reached only if the key disappears between
     * the two calls.
     */
    fun getDemoPriorThemeOrdinal(): Int? =
        if (preferences?.contains(KEY_DEMO_PRIOR_THEME_ORDINAL) == true) {
            preferences?.getInt(KEY_DEMO_PRIOR_THEME_ORDINAL, -1)
        } else null
    /**
     * null removes the key, so getDemoPriorThemeOrdinal returns null afterwards.
     */
    fun setDemoPriorThemeOrdinal(ordinal: Int?) {
        preferences?.edit()?.apply {
            if (ordinal == null) remove(KEY_DEMO_PRIOR_THEME_ORDINAL) else putInt(KEY_DEMO_PRIOR_THEME_ORDINAL, ordinal)
            apply()
        }
    }

    fun getDemoPriorThemeState(): String? = preferences?.getString(KEY_DEMO_PRIOR_THEME_STATE, null)
    /**
     * Same null-means-remove pattern as the other demo setters.
     */
    fun setDemoPriorThemeState(state: String?) {
        preferences?.edit()?.apply {
            if (state == null) remove(KEY_DEMO_PRIOR_THEME_STATE) else putString(KEY_DEMO_PRIOR_THEME_STATE, state)
            apply()
        }
    }

    /**
     * Gson shape for the five per-zuid navigation preferences, kept together with the zuid they
     * were read under so restoreNavSnapshot can write them back under the same keys.
     */
    private data class NavSnapshot(
        val zuid: String?,
        val bottomBarList: String?,
        val isNavigationCustomized: Boolean,
        val alarmDefaultOption: String?,
        val monitorDefaultOption: String?,
        val reportDefaultOption: String?
    )

    /**
     * Returns null when none of the five keys exist for this zuid, so a caller can tell "nothing
     * to save" from a snapshot. For zuid "42" the keys read are "bottomBarList42",
     * "is_navigation_customized_42", "AlarmDefaultOption42", and so on.
     */
    fun captureNavSnapshot(zuid: String?): String? {
        val p = preferences ?: return null
        /**
         * Any one of the five keys is enough to take a snapshot; the missing ones are recorded as
         * null, and the customized flag as false.
         */
        val hasAny = p.contains("bottomBarList" + zuid) ||
            p.contains("is_navigation_customized_" + zuid) ||
            p.contains("AlarmDefaultOption" + zuid) ||
            p.contains("MonitorDefaultOption" + zuid) ||
            p.contains("ReportDefaultOption" + zuid)
        if (!hasAny) return null
        return Gson().toJson(
            NavSnapshot(
                zuid = zuid,
                bottomBarList = p.getString("bottomBarList" + zuid, null),
                isNavigationCustomized = p.getBoolean("is_navigation_customized_" + zuid, false),
                alarmDefaultOption = p.getString("AlarmDefaultOption" + zuid, null),
                monitorDefaultOption = p.getString("MonitorDefaultOption" + zuid, null),
                reportDefaultOption = p.getString("ReportDefaultOption" + zuid, null)
            )
        )
    }

    /**
     * Returns without change for null or blank input or JSON that fails to parse, and also when
     * the encrypted file is missing.
     */
    fun restoreNavSnapshot(json: String?) {
        if (json.isNullOrBlank()) return
        // runCatching turns a Gson parse exception into null, which hits the ?: return, so a
        // corrupt snapshot leaves the current preferences untouched.
        val snap = runCatching { Gson().fromJson(json, NavSnapshot::class.java) }.getOrNull() ?: return
        val p = preferences ?: return
        p.edit()?.apply {
            val zuid = snap.zuid
            // A null field removes its key instead of writing null, so after a restore the
            // preferences match the snapshot exactly, absences included.
            if (snap.bottomBarList != null) putString("bottomBarList" + zuid, snap.bottomBarList) else remove("bottomBarList" + zuid)
            // Always written, because the snapshot stores a Boolean that defaults to false when
            // captured.
            putBoolean("is_navigation_customized_" + zuid, snap.isNavigationCustomized)
            if (snap.alarmDefaultOption != null) putString("AlarmDefaultOption" + zuid, snap.alarmDefaultOption) else remove("AlarmDefaultOption" + zuid)
            if (snap.monitorDefaultOption != null) putString("MonitorDefaultOption" + zuid, snap.monitorDefaultOption) else remove("MonitorDefaultOption" + zuid)
            if (snap.reportDefaultOption != null) putString("ReportDefaultOption" + zuid, snap.reportDefaultOption) else remove("ReportDefaultOption" + zuid)
            apply()
        }
    }

    /**
     * Holds the JSON string produced by captureNavSnapshot while demo mode is active.
     */
    fun getDemoPriorNavSnapshot(): String? = preferences?.getString(KEY_DEMO_PRIOR_NAV_SNAPSHOT, null)
    /**
     * null removes the stored snapshot.
     */
    fun setDemoPriorNavSnapshot(json: String?) {
        preferences?.edit()?.apply {
            if (json == null) remove(KEY_DEMO_PRIOR_NAV_SNAPSHOT) else putString(KEY_DEMO_PRIOR_NAV_SNAPSHOT, json)
            apply()
        }
    }

    /**
     * Clears every key in the demo-flag file synchronously with commit(), then removes only the
     * listed demo keys from the encrypted file with apply(); other encrypted keys are kept.
     */
    fun clearAllDemoPrefs() {
        demoFlagPreferences?.edit()?.clear()?.commit()
        preferences?.edit()?.apply {
            remove(KEY_DEMO_OAUTH_TOKEN)
            remove(KEY_DEMO_USER_ZUID)
            remove(KEY_DEMO_LAST_BOOTSTRAP_AT)
            remove(KEY_DEMO_PRIOR_REGION)
            remove(KEY_DEMO_PRIOR_THEME_ORDINAL)
            remove(KEY_DEMO_PRIOR_THEME_STATE)
            remove(KEY_DEMO_PRIOR_NAV_SNAPSHOT)
            apply()
        }
    }
    ////DEMO MODE PREFERENCES END////

    fun setIsJPServer(isJapan: Boolean) {
        // Stored as the string "true" or "false" under "jpserverflag" plus the zuid, so it must be
        // read with the String reader; getBoolean on it would throw.
        writeValueToPreferences("jpserverflag"+getZuidForMultiAccount(), isJapan.toString())
    }

    fun setIsCAServer(isCa: Boolean) {
        // Same string storage and zuid suffix as setIsJPServer.
        writeValueToPreferences("caserverflag"+getZuidForMultiAccount(), isCa.toString())
    }

    fun setIsAUServer(isAU: Boolean) {
        writeValueToPreferences("auserverflag"+getZuidForMultiAccount(), isAU.toString())
    }

    fun setIsEUServer(isEu: Boolean) {
        writeValueToPreferences("euserverflag"+getZuidForMultiAccount(), isEu.toString())
    }

    fun setIsINServer(isIn: Boolean) {
        writeValueToPreferences("inserverflag"+getZuidForMultiAccount(), isIn.toString())
    }

    fun setIsSAServer(isSA: Boolean) {
        writeValueToPreferences("saserverflag"+getZuidForMultiAccount(), isSA.toString())
    }

    /**
     * Device-wide Boolean with no zuid suffix, unlike the regional flags above.
     */
    fun setIsDynamicServer(isDynamicServer: Boolean) {
        writeValueToPreferences("dynamicserverflag", isDynamicServer)
    }

    fun isDynamicServer(): Boolean {
        return readValueFromPreferences("dynamicserverflag", false)
    }


    /**
     * The zuid is passed in rather than read from the active account, so it can be set for any
     * account.
     */
    fun setUserPlanEvent(zuid: String?, isUserPlanAdded: Boolean) {
        writeValueToPreferences(KEY_USER_PLAN_ADDED + zuid, isUserPlanAdded)
    }

    /**
     * Defaults to the active zuid; a null zuid reads "isUserPlanAddednull".
     */
    fun isUserPlanEventAdded(zuidForMultiAccount: String? = getZuidForMultiAccount()): Boolean {
        return readValueFromPreferences(KEY_USER_PLAN_ADDED + zuidForMultiAccount, false)
    }

    /**
     * The per-account flag follows chatEnabled. The device-wide "chat_bot_started_on_device" flag
     * is only ever set to true here, so passing false later does not clear it.
     */
    fun setChatBotEnabled(chatEnabled: Boolean) {
        writeValueToPreferences(KEY_CHAT_BOT_STARTED + getZuidForMultiAccount(), chatEnabled)
        if (chatEnabled) writeValueToPreferences("chat_bot_started_on_device", chatEnabled)
    }

    /**
     * Once any account on the device has started the bot, this returns true for every account.
     */
    fun isChatbotEnabled(): Boolean {
        if (readValueFromPreferences("chat_bot_started_on_device", false)) return true
        val isStarted =
            readValueFromPreferences(KEY_CHAT_BOT_STARTED + getZuidForMultiAccount(), false)
        // Copies a per-account true into the device-wide flag, so later calls return from the
        // first check without a zuid lookup.
        if (isStarted) writeValueToPreferences("chat_bot_started_on_device", isStarted)
        return isStarted
    }

    /**
     * Takes the zuid explicitly, so it can clear another account's approval data; both keys are
     * removed in one apply().
     */
    fun clearZiaApprovalPrefs(zuid: String?) {
        preferences?.edit()
            ?.remove("zia_approval_requests" + zuid)
            ?.remove("zia_prompted_approvals" + zuid)
            ?.apply()
    }

    /**
     * Returns a map of sessionId -> timestamp(ms) for ZIA approval requests.
     *
     * @return a map containing session IDs and their associated timestamps in milliseconds,
     *         or an empty map if no data is found or an error occurs.
     */
    fun getZiaApprovalRequests(): Map<String, Long> {
        // A missing key returns null from the reader, and the ?: turns that into an empty map.
        val json = readValueFromPreferences(
            "zia_approval_requests" + getZuidForMultiAccount(),
            null
        ) ?: return emptyMap()

        return try {
            val obj = JSONObject(json)
            // Each JSON key becomes a session id and its value is read with getLong. For
            // {"s1":1700,"s2":1800} the result is {s1=1700, s2=1800}; a non-numeric value throws
            // and the catch returns an empty map.
            obj.keys().asSequence().associate { it to obj.getLong(it) }
        } catch (_: Exception) {
            emptyMap()
        }
    }

    /**
     * Stores the provided map of ZIA approval requests in shared preferences.
     *
     * @param requests a map of session IDs to their associated timestamps (in milliseconds)
     */
    fun setZiaApprovalRequests(requests: Map<String, Long>) {
        // An empty map is written as null rather than "{}", so the next read returns emptyMap via
        // the null default.
        writeValueToPreferences(
            "zia_approval_requests" + getZuidForMultiAccount(),
            if (requests.isEmpty()) {
                null
            } else {
                JSONObject(requests).toString()
            }
        )
    }

    /**
     * Reads a JSON array of session ids for the active zuid; a missing key gives an empty set.
     */
    fun getZiaPromptedApprovals(): Set<String> {
        val json = readValueFromPreferences(
            "zia_prompted_approvals" + getZuidForMultiAccount(),
            null
        ) ?: return emptySet()

        // Duplicates collapse through toSet, so ["a","a","b"] gives {a, b}. Invalid JSON falls to
        // the catch and yields an empty set.
        return try {
            val array = JSONArray(json)
            (0 until array.length()).map { array.getString(it) }.toSet()
        } catch (_: Exception) {
            emptySet()
        }
    }

    /**
     * An empty set is stored as null, matching setZiaApprovalRequests; JSONArray(sessionIds)
     * writes the ids in the set's iteration order.
     */
    fun setZiaPromptedApprovals(sessionIds: Set<String>) {
        writeValueToPreferences(
            "zia_prompted_approvals" + getZuidForMultiAccount(),
            if (sessionIds.isEmpty()) {
                null
            } else {
                JSONArray(sessionIds).toString()
            }
        )
    }

    /**
     * Read back only through the isSignInInitiated property.
     */
    fun setSignInInitiated(value: Boolean) {
        writeValueToPreferences("signInInitiated", value)
    }

    fun setIsZohoTestAccount(isZohoTest: Boolean) {
        writeValueToPreferences("isZohoTestAccount", isZohoTest)
    }
    fun getIsZohoTestAccount(): Boolean {
        return readValueFromPreferences("isZohoTestAccount", false)
    }
    fun setIsMicrophonePermissionDenied(isDenied: Boolean) {
        writeValueToPreferences("isMicrophonePermissionDenied", isDenied)
    }
    fun isMicrophonePermissionDenied(): Boolean {
        return readValueFromPreferences("isMicrophonePermissionDenied", false)
    }

    /**
     * Writes the "user" key; this class has no matching getter.
     */
    fun setUserName(userName: String?) {
        writeValueToPreferences("user", userName)
    }

    /**
     * Device-wide, with no zuid suffix, and defaults to null.
     */
    fun getCustomerUserName(): String? {
        return readValueFromPreferences("customerUser", null)
    }

    fun setCustomerUserName(userName: String?) {
        writeValueToPreferences("customerUser", userName)
    }

    fun getUserEmailId(): String? {
        return readValueFromPreferences("userEmailId", null)
    }

    fun setUserEmailId(emailId: String?) {
        writeValueToPreferences("userEmailId", emailId)
    }

    /**
     * Stored per active zuid. getBottomBarList and restoreAdminTab compare the value with "3" and
     * "10".
     */
    fun setRoleId(roleId: String?) {
        writeValueToPreferences("role_id" + getZuidForMultiAccount(), roleId)
    }

    /**
     * Defaults to the active zuid; with none stored the key becomes "role_idnull".
     */
    fun getRoleId(zuid: String? = getZuidForMultiAccount()): String? {
        return readValueFromPreferences("role_id" + zuid, null)
    }

    fun setIndustry(industry: String?) {
        writeValueToPreferences("industry", industry)
    }

    /**
     * Defaults to "" rather than null.
     */
    fun getIndustry(): String? {
        return readValueFromPreferences("industry", "")
    }

    /**
     * Writes the same "zuid" key as setZuidForMultiAccount, so the two setters are interchangeable
     * and both change the suffix used by every per-account accessor.
     */
    fun setZuid(zuid: String?) {
        writeValueToPreferences(KEY_ZUID, zuid)
    }

    fun getZuid(): String? {
        return readValueFromPreferences(KEY_ZUID, null)
    }

    /**
     * Keyed with getZuid(), so the zuid must be set first or the name lands under "plan_namenull".
     */
    fun setPlanName(planName: String) {
        return writeValueToPreferences(KEY_PLAN_NAME + getZuid(), planName)
    }

    /**
     * isFreePlan compares this value with "Free Plan".
     */
    fun getPlanName(): String? {
        return readValueFromPreferences(KEY_PLAN_NAME + getZuid(), null)
    }

    /**
     * Stored per active zuid under "user_name" plus the zuid.
     */
    fun setUserNameFromAccountsList(userNameFromAccountsList: String?) {
        writeValueToPreferences(KEY_USER_NAME + getZuid(), userNameFromAccountsList)
    }

    fun getUserNameFromAccountsList(): String? {
        return readValueFromPreferences(KEY_USER_NAME + getZuid(), null)
    }

    /**
     * The zuid defaults to the active account but can be given explicitly to set another account's
     * flag.
     */
    fun setMSPUser(isMSP: Boolean, zuidForMultiAccount: String? = getZuidForMultiAccount()) {
        writeValueToPreferences("mspflag" + zuidForMultiAccount, isMSP)
    }

    /**
     * getIdForMSPCustomRole calls this, along with isBuUser, to decide whether custom-role keys
     * use the zaaid instead of the zuid.
     */
    fun isMSPUser(zuidForMultiAccount: String? = getZuidForMultiAccount()): Boolean {
        return readValueFromPreferences("mspflag" + zuidForMultiAccount, false)
    }

    fun setBUUser(isBu: Boolean, zuidForMultiAccount: String? = getZuidForMultiAccount()) {
        writeValueToPreferences("buflag" + zuidForMultiAccount, isBu)
    }

    fun isBuUser(zuidForMultiAccount: String? = getZuidForMultiAccount()): Boolean {
        return readValueFromPreferences("buflag" + zuidForMultiAccount, false)
    }


    /**
     * Device-wide key "zaaid", returned by getIdForMSPCustomRole for MSP and BU users; it is a
     * different key from the "zaaid1" used by setzaaid.
     */
    fun setMspZaaid(zaaid: String?) {
        writeValueToPreferences("zaaid", zaaid)
    }

    fun getMspZaaid(): String? {
        return readValueFromPreferences("zaaid", null)
    }

    /**
     * Stores the Int under "PreviousVersionCode"; this class has no reader for it.
     */
    fun setPreviousVersionCode(code: Int) {
        writeValueToPreferences("PreviousVersionCode", code)
    }

    /**
     * Uses the key "zaaid1", separate from the MSP zaaid key.
     */
    fun setzaaid(zaaid: String?) {
        writeValueToPreferences("zaaid1", zaaid)
    }

    fun getzaaid(): String? {
        return readValueFromPreferences("zaaid1", null)
    }

    /**
     * The context is ignored; the value is read as stored under "encodedZaaid".
     */
    fun getEncryptedZaaid(context: Context?): String? {
        return readValueFromPreferences("encodedZaaid", null)
    }

    fun setEncryptedZaaid(context: Context?, zaaid: String?) {
        return writeValueToPreferences("encodedZaaid", zaaid)
    }

    /**
     * Removes the navigation keys for every zuid at once by matching key prefixes, where
     * clearBottomBarList removes exact keys for one zuid only.
     */
    fun clearAllNavPrefsAcrossZuids() {
        val p = preferences ?: return

        val keysToRemove = mutableListOf<String>()
        p.all.keys.forEach { key ->
            when {
                // Prefix matching catches every suffix: "bottomBarList42" and "bottomBarListnull"
                // are both removed. Any other key that starts with one of these prefixes would go
                // too.
                key.startsWith("bottomBarList") ||
                    key.startsWith("is_navigation_customized_") ||
                    key.startsWith("AlarmDefaultOption") ||
                    key.startsWith("MonitorDefaultOption") ||
                    key.startsWith("ReportDefaultOption") -> {
                    keysToRemove.add(key)
                }
            }
        }
        // Skips creating an editor when there is nothing to remove.
        if (keysToRemove.isEmpty()) return
        val editor = p.edit()
        keysToRemove.forEach { editor.remove(it) }
        editor.apply()
    }

    /**
     * Empties the encrypted file except for the three widget flags and "showAppticsPopup"; the
     * "apikey" and demo-flag files are not touched.
     */
    fun clearSharedPreferenceData() {
        try {
            val preferences = getPreferences()
            preferences?.getAll()?.let { allEntries: Map<String?, *> ->
                for (entry in allEntries.entries) {
                    if (entry.key != "alarm_widget_on" && (entry.key != "count_widget_on" && entry.key != "status_widget_on" && entry.key != "showAppticsPopup")) {
                        // Each key is removed with its own editor and apply(). An exception from
                        // any step is caught below, which can leave the file only partly cleared.
                        preferences?.edit()?.remove(entry.key)
                            ?.apply()
                    }
                }
            }
        } catch (e: Exception) {
            e.message
        }
    }

    /**
     * Device-wide flag defaulting to false.
     */
    fun getGCMStatus(): Boolean {
        return readValueFromPreferences(KEY_GCM_STATUS, false)
    }

    fun setGCMStatus(status: Boolean) {
        writeValueToPreferences(KEY_GCM_STATUS, status)
    }

    /**
     * Drops the more_options tab and then the first three of the rest. For [Alarms, monitors,
     * report, admin, more_options] the filter leaves four items and drop(3) returns [admin], which
     * are exactly the items getBottomBarVisibleList leaves out.
     */
    fun getBottomBarOverflowList(context: Context): List<BottomNavigationItems> {
        val fullList: List<BottomNavigationItems> = getBottomBarList(context)
        val withoutMoreOption = fullList.filterNot { it.route == "more_options" }
        return withoutMoreOption.drop(3)
    }

    /**
     * Device-wide flag; the bundleNotificationState property reads the same key.
     */
    fun isBundleNotificationTurnedOn(): Boolean {
        return readValueFromPreferences(KEY_BUNDLE_NOTIFICATION_STATUS, false)
    }

    fun setBundleNotificationState(status: Boolean) {
        writeValueToPreferences(KEY_BUNDLE_NOTIFICATION_STATUS, status)
    }

    /**
     * Defaults to off, unlike the sound flag.
     */
    fun isNotificationVibrationTurnedOn(): Boolean {
        return readValueFromPreferences(KEY_VIBRATION_ENABLED, false)
    }

    fun setNotificationVibrationStatus(status: Boolean) {
        writeValueToPreferences(KEY_VIBRATION_ENABLED, status)
    }

    /**
     * Defaults to true, so sound counts as enabled until the setter stores false.
     */
    fun isNotificationSoundEnabled(): Boolean {
        return readValueFromPreferences(KEY_SOUND_ENABLED, true)
    }

    /**
     * Device-wide flag, also reachable through the addOrSwitchUser and isAddOrSwitchUser
     * properties.
     */
    fun setAddOrSwitchUser(boolean: Boolean){
        writeValueToPreferences("add_or_switch_user", boolean)
    }
    fun isAddOrSwitchUser():Boolean{
        return  readValueFromPreferences("add_or_switch_user", false)
    }

    fun setNotificationSoundStatus(status: Boolean) {
        writeValueToPreferences(KEY_SOUND_ENABLED, status)
    }

    fun setRingToneUrl(ringTone: String?) {
        writeValueToPreferences(KEY_RINGTONE_URL, ringTone)
    }

    /**
     * Returns null when no ringtone URL has been stored.
     */
    fun getRingToneUrl(): String? {
        return readValueFromPreferences(KEY_RINGTONE_URL, null)
    }

    fun setRingToneName(ringTone: String?) {
        writeValueToPreferences(KEY_RINGTONE_NAME, ringTone)
    }

    /**
     * The context is ignored.
     */
    fun getRingToneName(context: Context?): String? {
        return readValueFromPreferences(KEY_RINGTONE_NAME, null)
    }

    /**
     * Key is Constants.plan_id plus the zuid; 0 means no plan id is stored.
     */
    fun getPlanId(zuidForMultiAccount: String? = getZuidForMultiAccount()): Int {
        return readValueFromPreferences(Constants.plan_id + zuidForMultiAccount, 0)
    }

    fun setPlanId(zuid: String?, planID: Int) {
        // A planID of 0 is ignored, so it never overwrites a stored plan or the web-uptime flag.
        if (planID != 0) {
            writeValueToPreferences(Constants.plan_id + zuid, planID)
            // The web-uptime flag is written on every non-zero update: true only when planID is
            // 46, otherwise false. This flag feeds ifWebUpTimePack and the report-tab choice.
            writeValueToPreferences(KEY_WEB_UP_TIME_PACK + zuid, (planID == 46))
        }
    }

    fun ifWebUpTimePack(): Boolean {
        return readValueFromPreferences(KEY_WEB_UP_TIME_PACK + getZuidForMultiAccount(), false)
    }

    /**
     * Exact, case-sensitive match; a null plan name gives false.
     */
    fun isFreePlan(): Boolean {
        return getPlanName().equals("Free Plan")
    }

    /**
     * Defaults to "system_default" when no theme has been stored.
     */
    fun themeState(): String? {
        return readValueFromPreferences("theme_State", "system_default")
    }

    fun timeZone(): String? {
        return readValueFromPreferences("time_zone", "")
    }

    fun timeZoneId(): String? {
        return readValueFromPreferences("time_zone_name", "")
    }

    fun setAppticsConsentCheck(isUserConsentGiven: Boolean) {
        writeValueToPreferences(
            "isZAnalyticsUserConsentGivenCheck",
            isUserConsentGiven
        )
    }

    fun isAppticsConsentCheck(): Boolean {
        return readValueFromPreferences(
            "isZAnalyticsUserConsentGivenCheck",
            false
        )
    }

    /**
     * Reads "AppLocked"; this class has no setter for it.
     */
    fun isAppLockEnabled(): Boolean {
        return readValueFromPreferences(KEY_APPLOCK, false)
    }

    /**
     * Stored under "isSysteminDark", device-wide.
     */
    fun setIsDarkTheme(isDarkTheme: Boolean) {
        writeValueToPreferences("isSysteminDark", isDarkTheme)
    }

    fun isDarkTheme(): Boolean {
        return readValueFromPreferences("isSysteminDark", false)
    }

    /**
     * Both branches store the user id (or null) under the per-zuid key, set the availability and
     * visibility flags to availableForClient, and refresh the cached id; only the order of the
     * calls differs.
     */
    fun setDataForOperationsChat(userIdForCliqOperationChat: String?, availableForClient: Boolean) {
        if (userIdForCliqOperationChat != null) {
            writeValueToPreferences(
                "user_id_for_cliq_chat" + getZuidForMultiAccount(),
                userIdForCliqOperationChat
            )
            // These setters also update their in-memory caches, so later reads in this instance
            // see the new values without reading from disk.
            setIncidentChatAvailableStatus(availableForClient)
            setIncidentChatVisibleStatus(availableForClient)
            this.userIdForCliqOperationChat = userIdForCliqOperationChat
        } else {
            setIncidentChatVisibleStatus(availableForClient)
            setIncidentChatAvailableStatus(availableForClient)
            writeValueToPreferences(
                "user_id_for_cliq_chat" + getZuidForMultiAccount(),
                userIdForCliqOperationChat
            )
            this.userIdForCliqOperationChat = null
        }
    }

    /**
     * Write-through: the key has no zuid suffix, and the cached field is updated so
     * isIncidentChatAvailableForThisUser does not re-read.
     */
    fun setIncidentChatAvailableStatus(availableForClient: Boolean) {
        writeValueToPreferences("incident_chat_status", availableForClient)
        this.incidentChatStatus = availableForClient
    }

    /**
     * Loads from disk only while the cache is null; afterwards the cached Boolean is returned even
     * if the active zuid changes.
     */
    fun isIncidentChatAvailableForThisUser(): Boolean {
        if (incidentChatStatus == null) {
            incidentChatStatus = readValueFromPreferences("incident_chat_status", false)
        }
        return incidentChatStatus as Boolean
    }

    /**
     * The key is per-zuid, but the single cached field is shared across accounts, so it holds
     * whichever value was written last.
     */
    fun setIncidentChatVisibleStatus(availableForClient: Boolean) {
        writeValueToPreferences(
            "chat_status_visibility" + getZuidForMultiAccount(),
            availableForClient
        )
        this.chatStatusVisibility = availableForClient
    }

    /**
     * Reads from disk once and then uses the cache, so a later zuid change is not seen until
     * setIncidentChatVisibleStatus runs.
     */
    fun isIncidentChatVisibleForThisUser(): Boolean {
        if (chatStatusVisibility == null) {
            chatStatusVisibility =
                readValueFromPreferences(
                    "chat_status_visibility" + getZuidForMultiAccount(),
                    false
                )
        }
        return chatStatusVisibility as Boolean
    }

    /**
     * The parameter is non-null, so only the first branch runs: the time is written to disk and
     * the cache in one step.
     */
    fun setMobileSettingsApiLastFecthedTime(lastFetchTime: String) {
        if (lastFetchTime != null) {
            writeValueToPreferences("mobile_settings_last_fetched_time", lastFetchTime)
            this.mobileSettingsApiLastFetchedTime = lastFetchTime
        } else {
            writeValueToPreferences("mobile_settings_last_fetched_time", null)
            this.mobileSettingsApiLastFetchedTime = null
        }
    }

    /**
     * The "" default makes the cache non-null after the first read even when nothing is stored, so
     * callers get "" rather than null.
     */
    fun getMobileSettingsApiLastFecthedTime(): String? {
        if (mobileSettingsApiLastFetchedTime == null) {
            mobileSettingsApiLastFetchedTime =
                readValueFromPreferences("mobile_settings_last_fetched_time", "")
        }
        return mobileSettingsApiLastFetchedTime
    }

    /**
     * When no id is stored the cache stays null, so the preference is read again on each call
     * until an id exists.
     */
    fun getUserIdForOperationChat(): String? {
        if (userIdForCliqOperationChat == null) {
            userIdForCliqOperationChat =
                readValueFromPreferences("user_id_for_cliq_chat" + getZuidForMultiAccount(), null)
        }
        return userIdForCliqOperationChat
    }

    /**
     * When false, getMonitorGroupValuesCheck skips parsing and returns the monitor type unchanged.
     */
    fun isMonitorGroupLabelDownloaded(): Boolean {
        return readValueFromPreferences(KEY_IS_MONITOR_GROUP_LABEL_DOWNLOADED, false)
    }

    fun setIsMonitorGroupLabelDownloaded(
        isMonitorGroupLabelDownloaded: Boolean
    ) {
        writeValueToPreferences(KEY_IS_MONITOR_GROUP_LABEL_DOWNLOADED, isMonitorGroupLabelDownloaded)
    }


    /**
     * Expects a JSON object string mapping monitor type to label; getMonitorGroupValuesCheck
     * parses it.
     */
    fun setMonitorGroupValues(monitorGroupValues: String?) {
        writeValueToPreferences(KEY_MONITOR_TYPES_LABEL, monitorGroupValues)
    }

    /**
     * Defaults to ""; JSONObject("") throws, and the caller catches that.
     */
    fun getMonitorGroupValues(): String? {
        return readValueFromPreferences(KEY_MONITOR_TYPES_LABEL, "")
    }

    /**
     * Maps a monitor type to its label. With {"A":"Alpha"} stored and the downloaded flag set, "A"
     * returns "Alpha"; "B" clears the flag and returns "B". A missing label or bad JSON resets the
     * flag to false, so later calls skip parsing until the labels are downloaded again.
     */
    fun getMonitorGroupValuesCheck(monitorType: String): String {
        var objects = JSONObject()
        // When the flag is false the JSONObject stays empty, so the has() check below fails and
        // the type itself is returned.
        if (isMonitorGroupLabelDownloaded()) {
            try {
                val monitorTypesLabel = getMonitorGroupValues()
                objects = if(monitorTypesLabel!=null)JSONObject(monitorTypesLabel) else JSONObject()
            }catch (e:Exception){
                objects = JSONObject()
            }
        }
        try {
            // getString returns the stored value as text, so a non-string value is converted
            // rather than rejected.
            if (objects.has(monitorType)) {
                return objects.getString(monitorType)
            }
            // A miss marks the label set as out of date; the caller still gets the raw monitorType
            // back.
            setIsMonitorGroupLabelDownloaded(false)
        }catch (e: Exception){
            setIsMonitorGroupLabelDownloaded(false)
        }
        return monitorType
    }

    /**
     * Serializes UserData with Gson's reflection over its fields into one device-wide JSON string.
     */
    fun setUserData(userData: UserData) {
        writeValueToPreferences(USER_DATA, Gson().toJson(userData))

    }

    /**
     * Returns null when nothing is stored; a malformed string makes Gson throw.
     */
    fun getUserData(): UserData? {
        val userData = readValueFromPreferences(USER_DATA, null)
        return if (userData != null) {
            Gson().fromJson(userData, UserData::class.java)
        } else {
            null
        }
    }

    /**
     * Keyed "fcm_" plus the given zuid, so each account keeps its own token.
     */
    fun setFcmTokenMA(zuidForMultiAccount: String?, fcmToken: String?) {
        writeValueToPreferences("fcm_" + zuidForMultiAccount, fcmToken)
    }

    fun getFcmTokenMA(zuidForMultiAccount: String? = getZuidForMultiAccount()): String? {
        return readValueFromPreferences("fcm_" + zuidForMultiAccount, null)
    }

    /**
     * Keyed "ins_" plus the zuid.
     */
    fun setFcmInsIdMA(zuidForMultiAccount: String?, fcmInsId: String?) {
        writeValueToPreferences("ins_" + zuidForMultiAccount, fcmInsId)
    }

    fun getFcmInsIdMA(zuidForMultiAccount: String? = getZuidForMultiAccount()): String? {
        return readValueFromPreferences("ins_" + zuidForMultiAccount, null)
    }

    /**
     * Same "zuid" key as setZuid.
     */
    fun setZuidForMultiAccount(zuid: String?) {
        writeValueToPreferences(KEY_ZUID, zuid)
    }

    /**
     * Returns the same value as getZuid. Most per-account keys in this class take this value as
     * their suffix, and null becomes the literal text "null".
     */
    fun getZuidForMultiAccount(): String? {
        return readValueFromPreferences(KEY_ZUID, null)
    }

    /**
     * Keyed "userRolesMA" plus the given zuid, separate from the "role_id" key used by setRoleId.
     */
    fun setUserRoleIdForMA(
        zuidForMultiAccount: String?,
        roleIdForMultiAccount: String?
    ) {
        writeValueToPreferences(
            KEY_USER_ROLES_MULTI_ACCOUNT + zuidForMultiAccount,
            roleIdForMultiAccount
        )
    }

    fun getUserRolesForMA(zuidForMultiAccount: String?): String? {
        return readValueFromPreferences(
            KEY_USER_ROLES_MULTI_ACCOUNT + zuidForMultiAccount,
            null
        )
    }

    /**
     * Same key as getTimeZoneNameValue.
     */
    fun getTimeZoneName(): String? {
        return readValueFromPreferences("time_zone_name_value", null)
    }

    fun getMonitorCount(): Boolean {
        return readValueFromPreferences("monitor_count", false)
    }

    /**
     * The per-module key is "service_status" plus moduleUniqueId; the default is "".
     */
    fun getServiceStatus(moduleUniqueId: String?): String? {
        return readValueFromPreferences("service_status" + moduleUniqueId, "")
    }

    fun setTimeZoneNameValue(value: String?) {
        writeValueToPreferences("time_zone_name_value", value)
    }
    fun getTimeZoneNameValue(): String? {
        return readValueFromPreferences("time_zone_name_value", null)
    }

    // Property forms of the accessors above, for the callers that use property syntax.
    var zuid: String?
        @JvmName("zuidProperty") get() = getZuid()
        @JvmName("zuidProperty") set(value) { setZuid(value) }
    var zuidForMultiAccount: String?
        @JvmName("zuidForMultiAccountProperty") get() = getZuidForMultiAccount()
        @JvmName("zuidForMultiAccountProperty") set(value) { setZuidForMultiAccount(value) }
    var isDemoMode: Boolean
        @JvmName("isDemoModeProperty") get() = isDemoMode()
        @JvmName("isDemoModeProperty") set(value) { setDemoMode(value) }
    var demoOAuthToken: String?
        @JvmName("demoOAuthTokenProperty") get() = getDemoOAuthToken()
        @JvmName("demoOAuthTokenProperty") set(value) { setDemoOAuthToken(value) }
    var demoUserZuid: String?
        @JvmName("demoUserZuidProperty") get() = getDemoUserZuid()
        @JvmName("demoUserZuidProperty") set(value) { setDemoUserZuid(value) }
    var demoLastBootstrapAt: Long
        /**
         * The only reader for the bootstrap time: 0L when the key or the encrypted file is
         * missing.
         */
        @JvmName("demoLastBootstrapAtProperty") get() = preferences?.getLong(KEY_DEMO_LAST_BOOTSTRAP_AT, 0L) ?: 0L
        @JvmName("demoLastBootstrapAtProperty") set(value) { setDemoLastBootstrapAt(value) }
    var demoPriorRegionJson: String?
        @JvmName("demoPriorRegionJsonProperty") get() = getDemoPriorRegionJson()
        @JvmName("demoPriorRegionJsonProperty") set(value) { setDemoPriorRegionJson(value) }
    var demoPriorThemeOrdinal: Int?
        @JvmName("demoPriorThemeOrdinalProperty") get() = getDemoPriorThemeOrdinal()
        @JvmName("demoPriorThemeOrdinalProperty") set(value) { setDemoPriorThemeOrdinal(value) }
    var demoPriorThemeState: String?
        @JvmName("demoPriorThemeStateProperty") get() = getDemoPriorThemeState()
        @JvmName("demoPriorThemeStateProperty") set(value) { setDemoPriorThemeState(value) }
    var demoPriorNavSnapshot: String?
        @JvmName("demoPriorNavSnapshotProperty") get() = getDemoPriorNavSnapshot()
        @JvmName("demoPriorNavSnapshotProperty") set(value) { setDemoPriorNavSnapshot(value) }
    var timeZoneNameValue: String?
        @JvmName("timeZoneNameValueProperty") get() = getTimeZoneNameValue()
        @JvmName("timeZoneNameValueProperty") set(value) { setTimeZoneNameValue(value) }
    val notificationData: TfaPOJO?
        @JvmName("notificationDataProperty") get() = getNotificationData()
    var addOrSwitchUser: Boolean
        @JvmName("addOrSwitchUserProperty") get() = isAddOrSwitchUser()
        @JvmName("addOrSwitchUserProperty") set(value) { setAddOrSwitchUser(value) }
    var appticsConsentCheck: Boolean
        @JvmName("appticsConsentCheckProperty") get() = isAppticsConsentCheck()
        @JvmName("appticsConsentCheckProperty") set(value) { setAppticsConsentCheck(value) }
    /**
     * Same key as appticsConsentCheck, giving callers both property names.
     */
    var isAppticsConsentCheck: Boolean
        @JvmName("isAppticsConsentCheckProperty") get() = isAppticsConsentCheck()
        @JvmName("isAppticsConsentCheckProperty") set(value) { setAppticsConsentCheck(value) }
    var mspZaaid: String?
        @JvmName("mspZaaidProperty") get() = getMspZaaid()
        @JvmName("mspZaaidProperty") set(value) { setMspZaaid(value) }
    var notificationStatus: Boolean
        @JvmName("notificationStatusProperty") get() = getNotificationStatus()
        @JvmName("notificationStatusProperty") set(value) { setNotificationStatus(value) }
    var isZohoTestAccount: Boolean
        @JvmName("isZohoTestAccountProperty") get() = getIsZohoTestAccount()
        @JvmName("isZohoTestAccountProperty") set(value) { setIsZohoTestAccount(value) }
    var isFromDashboard: Boolean
        @JvmName("isFromDashboardProperty") get() = isFromDashboard()
        @JvmName("isFromDashboardProperty") set(value) { setIsFromDashboard(value) }
    var industry: String?
        @JvmName("industryProperty") get() = getIndustry()
        @JvmName("industryProperty") set(value) { setIndustry(value) }
    var roleId: String?
        @JvmName("roleIdProperty") get() = getRoleId()
        @JvmName("roleIdProperty") set(value) { setRoleId(value) }
    var planName: String?
        @JvmName("planNameProperty") get() = getPlanName()
        /**
         * A null is stored as "", because setPlanName takes a non-null String; isFreePlan then
         * returns false.
         */
        @JvmName("planNameProperty") set(value) { setPlanName(value.orEmpty()) }
    var userEmailId: String?
        @JvmName("userEmailIdProperty") get() = getUserEmailId()
        @JvmName("userEmailIdProperty") set(value) { setUserEmailId(value) }
    var monitorGroupValues: String?
        @JvmName("monitorGroupValuesProperty") get() = getMonitorGroupValues()
        @JvmName("monitorGroupValuesProperty") set(value) { setMonitorGroupValues(value) }
    var isAddOrSwitchUser: Boolean
        @JvmName("isAddOrSwitchUserProperty") get() = isAddOrSwitchUser()
        @JvmName("isAddOrSwitchUserProperty") set(value) { setAddOrSwitchUser(value) }
    var isFeatureAnnouncementShown: Boolean
        @JvmName("isFeatureAnnouncementShownProperty") get() = isFeatureAnnouncementShown()
        @JvmName("isFeatureAnnouncementShownProperty") set(value) { setFeatureAnnouncementShown(value) }
    var isMonitorGroupLabelDownloaded: Boolean
        @JvmName("isMonitorGroupLabelDownloadedProperty") get() = isMonitorGroupLabelDownloaded()
        @JvmName("isMonitorGroupLabelDownloadedProperty") set(value) { setIsMonitorGroupLabelDownloaded(value) }
    var isSignInInitiated: Boolean
        /**
         * Reads the "signInInitiated" key written by setSignInInitiated, defaulting to false.
         */
        @JvmName("isSignInInitiatedProperty") get() = readValueFromPreferences("signInInitiated", false)
        @JvmName("isSignInInitiatedProperty") set(value) { setSignInInitiated(value) }
    var bundleNotificationState: Boolean
        /**
         * Same key and default as isBundleNotificationTurnedOn.
         */
        @JvmName("bundleNotificationStateProperty") get() = readValueFromPreferences(KEY_BUNDLE_NOTIFICATION_STATUS, false)
        @JvmName("bundleNotificationStateProperty") set(value) { setBundleNotificationState(value) }
    val isFreePlan: Boolean
        @JvmName("isFreePlanProperty") get() = isFreePlan()
    val isNotificationSoundEnabled: Boolean
        @JvmName("isNotificationSoundEnabledProperty") get() = isNotificationSoundEnabled()
    val userIdForOperationChat: String?
        @JvmName("userIdForOperationChatProperty") get() = getUserIdForOperationChat()
    val monitorCount: Boolean
        @JvmName("monitorCountProperty") get() = getMonitorCount()


    /**
     * Takes an explicit zuid instead of the active one, so the value can be kept for any account.
     */
    fun setUserSubscribedValueForPlan(zuid: String, value: Boolean) {
        writeValueToPreferences("isEvent_Triggered_For_Subscribe" + zuid, value)
    }

    fun getUserSubscribedValueForPlan(zuid: String): Boolean {
        return readValueFromPreferences("isEvent_Triggered_For_Subscribe" + zuid, false)
    }

    fun setAccountSubscriptionType(zuid: String, subscriptionType: String) {
        writeValueToPreferences("subscription_Type" + zuid, subscriptionType)
    }

    fun getAccountSubscriptionType(zuid: String): String? {
        return readValueFromPreferences("subscription_Type" + zuid, null)
    }

    /**
     * 0 is returned when nothing has been stored for the zuid.
     */
    fun setExistingPlanID(zuid: String, value: Int) {
        writeValueToPreferences("existingPlanID" + zuid, value)
    }

    fun getExistingPlanID(zuid: String): Int {
        return readValueFromPreferences("existingPlanID" + zuid, 0)
    }

    fun setUserPlanName(zuid: String, planName: String) {
        writeValueToPreferences("userPlanName" + zuid, planName)
    }

    /**
     * Defaults to "", unlike getPlanName, which defaults to null.
     */
    fun getUserPlanName(zuid: String): String? {
        return readValueFromPreferences("userPlanName" + zuid, "")
    }

    /**
     * The group-id string is stored per zuid as given.
     */
    fun setNotificationGroupId(zuid: String, generatedList: String) {
        writeValueToPreferences("NotificationGroupId" + zuid, generatedList)
    }

    fun getNotificationGroupId(zuid: String): String? {
        return readValueFromPreferences("NotificationGroupId" + zuid, null)
    }

    /**
     * Device-wide list with no zuid suffix.
     */
    fun getGeneratedGroupIds(): ArrayList<String> {
        val groupIds = readValueFromPreferences(KEY_NOTIFICATION_GROUP_ID_LIST)
        // isNullOrEmpty also covers a null from Gson, and either case yields a fresh empty list.
        return (if (groupIds.isNullOrEmpty()) ArrayList() else groupIds)
    }

    /**
     * Goes through the private ArrayList overload, which stores the list as a Gson JSON array.
     */
    fun setGeneratedGroupIds(list: ArrayList<String>) {
        writeValueToPreferences(KEY_NOTIFICATION_GROUP_ID_LIST, list)
    }

    /**
     * Keyed by the active zuid; a true value also makes getMonitorDefaultOption default to monitor
     * types.
     */
    fun isSubListOrderChanged(): Boolean {
        return readValueFromPreferences(KEY_IS_SUB_LIST_ORDER_CHANGED + getZuid(), false)
    }

    fun setSubListOrderChanged(value: Boolean) {
        writeValueToPreferences(KEY_IS_SUB_LIST_ORDER_CHANGED + getZuid(), value)
    }

    /**
     * Saves the whole ordered list as JSON; getBottomBarList later replaces the names and icons of
     * known routes, so only the order and routes are relied on.
     */
    fun setBottomBarList(bottomBarList: List<BottomNavigationItems>) {
        writeValueToPreferences("bottomBarList" + getZuid(), bottomBarList)
    }

    /**
     * Checked by setCustomRoleForSLAReportEnabled before it clears the stored navigation.
     */
    fun isNavigationCustomized() : Boolean {
        return readValueFromPreferences("is_navigation_customized_" + getZuid(), false)
    }
    fun setNavigationCustomized( value:Boolean){
        writeValueToPreferences("is_navigation_customized_" + getZuid(), value)

    }

    /**
     * Removes the five navigation keys for one zuid by exact match, so getBottomBarList falls back
     * to its defaults. context must be non-null; a null makes !! throw, the catch swallows it, and
     * nothing is removed.
     */
    fun clearBottomBarList(context: Context?, zuidForMultiAccount: String?) {
        try {
            // getPreferences(context) ignores the context and returns the encrypted file.
            var pref: SharedPreferences = getPreferences(context!!)!!
            for (entry in pref.getAll().entries) {
                // Matches are exact, so for zuid "42" only keys such as "bottomBarList42" are
                // removed, never other accounts' keys.
                if ((entry.key.equals("bottomBarList" + zuidForMultiAccount))
                    || (entry.key.equals("is_navigation_customized_" + zuidForMultiAccount))
                    || (entry.key.equals("AlarmDefaultOption" + zuidForMultiAccount))
                    || entry.key.equals("MonitorDefaultOption"+zuidForMultiAccount)
                    || entry.key.equals("ReportDefaultOption"+zuidForMultiAccount)) {
                    pref.edit().remove(entry.key).apply()
                }
            }
        } catch (e: Exception) {

        }
    }

    /**
     * Builds the tab list in two ways: from the saved per-zuid JSON list with names and icons
     * refreshed, or from defaults chosen by role id and plan.
     */
    fun getBottomBarList(context: Context): List<BottomNavigationItems> {
        val bottomBarListJsonString = readValueFromPreferences("bottomBarList" + getZuid(), null)
        if (bottomBarListJsonString != null) {
            // The TypeToken gives Gson the element type so it builds BottomNavigationItems objects
            // instead of maps.
            val savedItems = Gson().fromJson<List<BottomNavigationItems>>(bottomBarListJsonString, object : TypeToken<ArrayList<BottomNavigationItems?>?>() {}.getType())
            // Saved items keep their order and route, but the names come from current string
            // resources. The report tab reads Reports when the user is not a custom-role user on a
            // plan that is neither web-uptime nor free, or is a custom-role user with SLA reports
            // enabled; otherwise it reads Outages.
            val updatedItems =
                savedItems.map { item ->
                val newName = when (item.route) {
                    "report" ->
                        if ((!ifWebUpTimePack() && !isFreePlan() || isCustomRoleUser()) && (!isCustomRoleUser() || isCustomRoleForSLAReportEnabled())) context.getString(R.string.s247_reports)
                        else context.getString(R.string.s247_outages)

                    "monitors" -> context.getString(R.string.s247_monitors)

                    "admin" -> context.getString(R.string.s247_common_admin)

                    "more_options" -> context.getString(R.string.s247_common_more)

                    "Alarms" -> context.getString(R.string.s247_alarms)

                    else -> item.name
                }
                // Icons follow the same route rules as the names, with the same Reports or Outages
                // test for the report tab; unknown routes keep their saved icons.
                val (newIcon, newSelectedIcon) = when (item.route) {
                    "report" ->
                        if ((!ifWebUpTimePack() && !isFreePlan() || isCustomRoleUser()) && (!isCustomRoleUser() || isCustomRoleForSLAReportEnabled())) "ic_navigation_reports_outline" to "ic_navigation_reports_filled"
                        else "ic_navigation_outage_outline" to "ic_outages_fill"

                    "monitors" -> "ic_navigation_monitor_outline" to "ic_navigation_monitor_filled"

                    "admin" -> "ic_more_admin" to "ic_navigation_admin_filled"

                    "more_options" -> "ic_navigation_settings_outline" to "ic_navigation_settings_outline"

                    "Alarms" -> "ic_navigation_alarm_outline" to "ic_navigation_alarm_filled"

                    else -> item.icon to item.selectedIcon
                }
                // The rebuilt item has the refreshed name and icons and the saved route.
                BottomNavigationItems(newName, item.route, newIcon, newSelectedIcon)
            }
            // Adds the admin tab back if it is missing, except for role ids "3" and "10".
            return restoreAdminTab(updatedItems, context)
        } else {
            // Used when no list is saved for this zuid. Role ids "3" and "10" get defaults without
            // an admin tab.
            if (getRoleId() == "3" || getRoleId() == "10") {
                // Inside this branch isFreePlan() is true, so the !isFreePlan() tests below are
                // false and the report tab always shows Outages; a free plan also gets no Alarms
                // tab.
                if (isFreePlan()) {
                    return listOf(
                        BottomNavigationItems(
                            context.resources.getString(R.string.s247_monitors), "monitors",
                            "ic_navigation_monitor_outline",
                            "ic_navigation_monitor_filled"
                        ),
                        BottomNavigationItems(
                            if (!ifWebUpTimePack() && !isFreePlan()) context.resources.getString(
                                R.string.s247_reports
                            ) else context.resources.getString(R.string.s247_outages), "report",
                            if (!ifWebUpTimePack() && !isFreePlan()) "ic_navigation_reports_outline" else "ic_navigation_outage_outline",
                            if (!ifWebUpTimePack() && !isFreePlan()) "ic_navigation_reports_filled" else "ic_outages_fill"
                        ),
                        BottomNavigationItems(
                            context.resources.getString(R.string.s247_common_more), "more_options",
                            "ic_navigation_settings_outline",
                            "ic_navigation_settings_outline"
                        )
                    )
                } else {
                    // The non-free default for these roles: Alarms, Monitors, Report and More,
                    // with the full Reports or Outages test on the report tab.
                    return listOf(
                        BottomNavigationItems(
                            context.resources.getString(R.string.s247_alarms), "Alarms",
                            "ic_navigation_alarm_outline",
                            "ic_navigation_alarm_filled"
                        ),
                        BottomNavigationItems(
                            context.resources.getString(R.string.s247_monitors), "monitors",
                            "ic_navigation_monitor_outline",
                            "ic_navigation_monitor_filled"
                        ),
                        BottomNavigationItems(
                            if ((!ifWebUpTimePack() && !isFreePlan() || isCustomRoleUser()) && (!isCustomRoleUser() || isCustomRoleForSLAReportEnabled())) context.resources.getString(
                                R.string.s247_reports
                            ) else context.resources.getString(R.string.s247_outages), "report",
                            if ((!ifWebUpTimePack() && !isFreePlan() || isCustomRoleUser()) && (!isCustomRoleUser() || isCustomRoleForSLAReportEnabled())) "ic_navigation_reports_outline" else "ic_navigation_outage_outline",
                            if ((!ifWebUpTimePack() && !isFreePlan() || isCustomRoleUser()) && (!isCustomRoleUser() || isCustomRoleForSLAReportEnabled())) "ic_navigation_reports_filled" else "ic_outages_fill"
                        ),
                        BottomNavigationItems(
                            context.resources.getString(R.string.s247_common_more), "more_options",
                            "ic_navigation_settings_outline",
                            "ic_navigation_settings_outline"
                        )
                    )
                }
            } else {
                // Other role ids get the admin tab placed before More. A free plan again has no
                // Alarms tab and always shows Outages.
                if (isFreePlan()) {
                    return listOf(
                        BottomNavigationItems(
                            context.resources.getString(R.string.s247_monitors), "monitors",
                            "ic_navigation_monitor_outline",
                            "ic_navigation_monitor_filled"
                        ),
                        BottomNavigationItems(
                            if (!ifWebUpTimePack() && !isFreePlan()) context.resources.getString(
                                R.string.s247_reports
                            ) else context.resources.getString(R.string.s247_outages), "report",
                            if (!ifWebUpTimePack() && !isFreePlan()) "ic_navigation_reports_outline" else "ic_navigation_outage_outline",
                            if (!ifWebUpTimePack() && !isFreePlan()) "ic_navigation_reports_filled" else "ic_outages_fill"
                        ),
                        BottomNavigationItems(
                            context.resources.getString(R.string.s247_common_admin),"admin", "ic_more_admin","ic_navigation_admin_filled"),
                        BottomNavigationItems(
                            context.resources.getString(R.string.s247_common_more), "more_options",
                            "ic_navigation_settings_outline",
                            "ic_navigation_settings_outline"
                        )
                    )
                } else {
                    // The five-tab default: Alarms, Monitors, Report, Admin and More.
                    return listOf(
                        BottomNavigationItems(
                            context.resources.getString(R.string.s247_alarms), "Alarms",
                            "ic_navigation_alarm_outline",
                            "ic_navigation_alarm_filled"
                        ),
                        BottomNavigationItems(
                            context.resources.getString(R.string.s247_monitors), "monitors",
                            "ic_navigation_monitor_outline",
                            "ic_navigation_monitor_filled"
                        ),
                        BottomNavigationItems(
                            if ((!ifWebUpTimePack() && !isFreePlan() || isCustomRoleUser()) && (!isCustomRoleUser() || isCustomRoleForSLAReportEnabled())) context.resources.getString(
                                R.string.s247_reports
                            ) else context.resources.getString(R.string.s247_outages), "report",
                            if ((!ifWebUpTimePack() && !isFreePlan() || isCustomRoleUser()) && (!isCustomRoleUser() || isCustomRoleForSLAReportEnabled())) "ic_navigation_reports_outline" else "ic_navigation_outage_outline",
                            if ((!ifWebUpTimePack() && !isFreePlan() || isCustomRoleUser()) && (!isCustomRoleUser() || isCustomRoleForSLAReportEnabled())) "ic_navigation_reports_filled" else "ic_outages_fill"
                        ),
                        BottomNavigationItems(
                            context.resources.getString(R.string.s247_common_admin),"admin", "ic_more_admin","ic_navigation_admin_filled"),
                        BottomNavigationItems(
                            context.resources.getString(R.string.s247_common_more), "more_options",
                            "ic_navigation_settings_outline",
                            "ic_navigation_settings_outline"
                        )
                    )
                }
            }

        }


    }

    /**
     * Used only for saved lists. For [Alarms, monitors, report, more_options] and role id "1" it
     * returns [Alarms, monitors, report, admin, more_options]; with no more_options tab, admin
     * goes at the end.
     */
    private fun restoreAdminTab(
        list: List<BottomNavigationItems>, context: Context
    ): List<BottomNavigationItems> {
        // A list that already has an admin tab is returned as it is, so admin is never added
        // twice.
        if (list.any { it.route == "admin" }) return list
        // getRoleId() is read twice; both compare against the active zuid's role id.
        if (getRoleId() == "3" ||
            getRoleId() == "10") return list

        val adminTab = BottomNavigationItems(
            context.resources.getString(R.string.s247_common_admin),
            "admin",
            "ic_more_admin",
            "ic_navigation_admin_filled"
        )

        // indexOfFirst returns -1 when there is no more_options tab, which selects the append
        // branch.
        val moreIndex = list.indexOfFirst { it.route == "more_options" }
        return if (moreIndex < 0) {
            list + adminTab
        } else {
            // Inserting at moreIndex moves More and everything after it one place right, so admin
            // ends up just before More.
            list.toMutableList().apply { add(moreIndex, adminTab) }
        }
    }


    /**
     * Keeps the first three tabs that are not More, then adds More. For [Alarms, monitors, report,
     * admin, more_options] it gives [Alarms, monitors, report, more_options], and admin goes to
     * getBottomBarOverflowList.
     */
    fun getBottomBarVisibleList(context: Context): List<BottomNavigationItems> {
        val list = getBottomBarList(context)
        return list.partition { it.route != "more_options" }.run {
            first.take(3)
                .plus(second)
        }
    }

    /**
     * Defaults to the localized Alarms string when this zuid has stored no choice.
     */
    fun getAlarmDefaultOption(context: Context): String? {
        return readValueFromPreferences(
            "AlarmDefaultOption" + getZuid(),
            context.resources.getString(R.string.s247_alarms)
        )
    }

    fun setAlarmDefaultOption(value: String) {
        writeValueToPreferences("AlarmDefaultOption" + getZuid(), value)
    }

    fun getMonitorDefaultOption(context: Context): String? {
        // -1 means no total has been stored for the zuid.
        val allMonitorsCount = readValueFromPreferences("total"+getZuid(), -1)
        // The stored choice wins. Without one, a total of 120 with no reorder defaults to All
        // Monitors, while a total of 600, a missing total (-1) or a reordered sub-list defaults to
        // Monitor Types.
        return readValueFromPreferences(
            "MonitorDefaultOption" + getZuid(),
            if (isSubListOrderChanged() || allMonitorsCount>=500 || allMonitorsCount==-1 )context.resources.getString(R.string.s247_monitor_types)
            else context.resources.getString(R.string.all_monitors)
        )
    }

    fun setMonitorDefaultOption(value: String) {
        writeValueToPreferences("MonitorDefaultOption" + getZuid(), value)
    }

    /**
     * Defaults to the localized Outages string.
     */
    fun getReportDefaultOption(context: Context): String? {
        return readValueFromPreferences(
            "ReportDefaultOption" + getZuid(),
            context.resources.getString(R.string.s247_outages)
        )
    }

    fun setReportDefaultOption(value: String) {
        writeValueToPreferences("ReportDefaultOption" + getZuid(), value)
    }

    /**
     * Device-wide; the getter defaults to true, so notifications count as on until set false.
     */
    fun setNotificationStatus(value: Boolean) {
        writeValueToPreferences("IsNotificationStatus", value)
    }

    fun getNotificationStatus(): Boolean {
        return readValueFromPreferences("IsNotificationStatus", true)
    }

    /**
     * The default id is the zaaid for MSP or BU users and the active zuid otherwise, so
     * custom-role flags are shared across an MSP or BU organisation.
     */
    fun isCustomRoleUser(zuid: String? = getIdForMSPCustomRole()): Boolean {
        return readValueFromPreferences(KEY_IS_CUSTOM_ROLE_USER + zuid, false)
    }
    /**
     * Takes the zuid explicitly; it does not go through getIdForMSPCustomRole.
     */
    fun isCustomRoleEventSent(zuid: String?): Boolean {
        return readValueFromPreferences(KEY_IS_CUSTOM_ROLE_EVENT_SENT + zuid, false)
    }

    fun setCustomRoleEventSent(zuid: String?, customRoleEventSent: Boolean) {
        writeValueToPreferences(KEY_IS_CUSTOM_ROLE_EVENT_SENT + zuid, customRoleEventSent)
    }

    /**
     * Stores under the id exactly as passed; readers that use the default parameter look it up
     * through getIdForMSPCustomRole, so callers must pass the same id when writing.
     */
    fun setCustomRoleUser(zuid: String?, customRoleUser: Boolean) {
        writeValueToPreferences(KEY_IS_CUSTOM_ROLE_USER + zuid, customRoleUser)
    }

    /**
     * When isFromDashboard is true the given zuid is used as is; otherwise it goes through
     * getIdForMSPCustomRole, which for MSP or BU users ignores it and uses the zaaid.
     */
    fun getCustomRoleUserName(zuid: String?): String? {
        return readValueFromPreferences(KEY_IS_CUSTOM_ROLE_USER_NAME + (if(isFromDashboard()) zuid else getIdForMSPCustomRole(zuid)), "")
    }

    /**
     * Writes under the id as passed, without the MSP or dashboard mapping that the getter applies.
     */
    fun setCustomRoleUserName(zuid: String?, customRoleUserName: String?) {
        writeValueToPreferences(KEY_IS_CUSTOM_ROLE_USER_NAME + zuid, customRoleUserName)
    }

    /**
     * Defaults to false for ids that never stored the flag.
     */
    fun isCustomRoleForMonitorGroupEnabled(zuid: String? = getIdForMSPCustomRole()): Boolean {
        return readValueFromPreferences(KEY_IS_CUSTOM_ROLE_FOR_MONITOR_GROUP_ENABLED + zuid, false)
    }

    fun setCustomRoleForMonitorGroupEnabled(zuid: String?, CustomRoleForMonitorGroupEnabled: Boolean) {
        writeValueToPreferences(KEY_IS_CUSTOM_ROLE_FOR_MONITOR_GROUP_ENABLED + zuid, CustomRoleForMonitorGroupEnabled)
    }

    fun isCustomRoleForScheduleMaintenanceEnabled(zuid: String? = getIdForMSPCustomRole()): Boolean {
        return readValueFromPreferences(KEY_IS_CUSTOM_ROLE_FOR_SCHEDULE_MAINTENANCE_ENABLED + zuid, false)
    }

    fun setCustomRoleForScheduleMaintenanceEnabled(zuid: String?, CustomRoleForScheduleMaintenanceEnabled: Boolean) {
        writeValueToPreferences(KEY_IS_CUSTOM_ROLE_FOR_SCHEDULE_MAINTENANCE_ENABLED + zuid, CustomRoleForScheduleMaintenanceEnabled)
    }

    fun isCustomRoleForCustomDashBoardEnabled(zuid: String? = getIdForMSPCustomRole()): Boolean {
        return readValueFromPreferences(KEY_IS_CUSTOM_ROLE_FOR_CUSTOM_DASHBOARD_ENABLED + zuid, false)
    }

    fun setCustomRoleForCustomDashBoardEnabled(zuid: String?, CustomRoleForCustomDashBoardEnabled: Boolean) {
        writeValueToPreferences(KEY_IS_CUSTOM_ROLE_FOR_CUSTOM_DASHBOARD_ENABLED + zuid, CustomRoleForCustomDashBoardEnabled)
    }

    fun isCustomRoleForAlarmsCategoryEnabled(zuid: String? = getIdForMSPCustomRole()): Boolean {
        return readValueFromPreferences(KEY_IS_CUSTOM_ROLE_FOR_ALARMS_CATEGORY_ENABLED + zuid, false)
    }

    fun setCustomRoleForAlarmsCategoryEnabled(zuid: String?, CustomRoleForAlarmsCategoryEnabled: Boolean) {
        writeValueToPreferences(KEY_IS_CUSTOM_ROLE_FOR_ALARMS_CATEGORY_ENABLED + zuid, CustomRoleForAlarmsCategoryEnabled)
    }

    /**
     * getBottomBarList uses this flag to choose between Reports and Outages for custom-role users.
     */
    fun isCustomRoleForSLAReportEnabled(zuid: String? = getIdForMSPCustomRole()): Boolean {
        return readValueFromPreferences(KEY_IS_CUSTOM_ROLE_FOR_SLA_REPORT_ENABLED + zuid, false)
    }

    /**
     * After the flag is written, the stored navigation is cleared unless the user customized it,
     * so the next getBottomBarList call rebuilds the defaults with the new report tab. A
     * customized layout is kept, and its report label is refreshed on read.
     */
    fun setCustomRoleForSLAReportEnabled(zuid: String?, CustomRoleForSLAReportEnabled: Boolean, context: Context) {
        writeValueToPreferences(KEY_IS_CUSTOM_ROLE_FOR_SLA_REPORT_ENABLED + zuid, CustomRoleForSLAReportEnabled)
        // Both calls resolve to the same "zuid" key, so the customized check and the clearing
        // refer to the same account.
        if(!isNavigationCustomized())clearBottomBarList(context, getZuidForMultiAccount())
    }

    /**
     * Stored under "moduleConfigs" plus the zaaid or zuid from getIdForMSPCustomRole.
     */
    fun setModuleConfigs(moduleConfigs: List<CustomRoleModuleConfiguration>) {
        writeValueToPreferences("moduleConfigs" + getIdForMSPCustomRole(), Gson().toJson(moduleConfigs))
    }

    /**
     * Returns null when no configs are stored, which is different from an empty list; malformed
     * JSON makes Gson throw.
     */
    fun getModuleConfigs(zuid: String? = getIdForMSPCustomRole()): List<CustomRoleModuleConfiguration>? {
        val jsonString = readValueFromPreferences("moduleConfigs" + zuid, null)
        return if (jsonString != null) {
            Gson().fromJson(jsonString, object : TypeToken<List<CustomRoleModuleConfiguration>>() {}.type)
        } else {
            null
        }
    }

    /**
     * Returns zuid or zaaid accordingly
     * We need zaaid for MSP and BU users
     */
    fun getIdForMSPCustomRole(zuid: String? = getZuidForMultiAccount()): String? {
        // For MSP or BU users the zaaid is returned whatever zuid is passed; for others the
        // argument is returned. The MSP and BU checks always use the active zuid, not the
        // argument.
        return if(isMSPUser() || isBuUser()) getMspZaaid() else zuid
    }

    companion object {

        /**
         * Key holding the Gson JSON of the last saved TfaPOJO.
         */
        private val KEY_NOTIFICATION = "tfaNotificationData"
        private val KEY_SOUND_ENABLED = "notification_sound_enabled"
        private val KEY_VIBRATION_ENABLED = "notification_vibration_enabled"
        /**
         * Shared by getZuid and getZuidForMultiAccount and their setters.
         */
        private val KEY_ZUID = "zuid"

        private val KEY_BUNDLE_NOTIFICATION_STATUS = "bundle_notification"
        private val KEY_RINGTONE_URL = "rintone_url"
        private val KEY_RINGTONE_NAME = "rintone_name"
        private val KEY_USER_ROLES_MULTI_ACCOUNT = "userRolesMA"
        private val KEY_NOTIFICATION_GROUP_ID_LIST = "GeneratedGroupId"
        private val KEY_GCM_STATUS = "gcm_status"
        private val KEY_WEB_UP_TIME_PACK = "web_up_time_pack"
        private val KEY_IS_SUB_LIST_ORDER_CHANGED = "orderChanged"
        private val KEY_PLAN_NAME="plan_name"
        private val KEY_USER_NAME="user_name"
        private val USER_DATA = "userData"
        private val KEY_IS_CUSTOM_ROLE_USER="isCustomRoleUser"
        private val KEY_IS_CUSTOM_ROLE_USER_NAME="isCustomRoleUserName"
        private val KEY_IS_CUSTOM_ROLE_FOR_MONITOR_GROUP_ENABLED="isCustomRoleForMonitorGroupEnabled"
        private val KEY_IS_CUSTOM_ROLE_FOR_SCHEDULE_MAINTENANCE_ENABLED="isCustomRoleForScheduleMaintenanceEnabled"
        private val KEY_IS_CUSTOM_ROLE_FOR_CUSTOM_DASHBOARD_ENABLED="isCustomRoleForCustomDashBoardEnabled"
        private val KEY_IS_CUSTOM_ROLE_FOR_ALARMS_CATEGORY_ENABLED="isCustomRoleForAlarmsCategoryEnabled"
        private val KEY_IS_CUSTOM_ROLE_FOR_SLA_REPORT_ENABLED="isCustomRoleForSLAReportEnabled"
        private val KEY_IS_MONITOR_GROUP_LABEL_DOWNLOADED="isMonitorGroupLabelDownloaded"
        private val KEY_MONITOR_TYPES_LABEL="monitorTypesLabel"
        /**
         * The single instance created by getInstance and kept for the life of the process.
         */
        private var instance: ZPreferenceUtils? = null

        private val KEY_IS_CUSTOM_ROLE_EVENT_SENT="isCustomRoleEventSent"
        private val KEY_USER_PLAN_ADDED = "isUserPlanAdded"
        private val KEY_CHAT_BOT_STARTED = "chat_bot_started"
        private val KEY_APPLOCK = "AppLocked"

        /**
         * Creates the instance on first call and returns it afterwards; the context is used only
         * on that first call to open the files, and later context arguments are ignored.
         */
        fun getInstance(context: Context): ZPreferenceUtils {
            if (instance == null) {
                instance = ZPreferenceUtils(context)
            }
            return instance!!
        }
    }
}
