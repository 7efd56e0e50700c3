/*
 * Builds the request paths and absolute addresses the app calls, mostly by reading string
 * resources and filling their %s placeholders with String.format. It also keeps the current
 * server, base domain, contacts address and accounts address in ZPreferenceUtils. One shared
 * instance comes from getInstance. setServers chooses and stores the base domain and the
 * account-service addresses for the current user, and getServerName loads the stored server once
 * into an in-memory cache, adding an https scheme when one is missing. Some builders trim the
 * formatted result and others return it unchanged, so two similar-looking getters can differ in
 * surrounding whitespace.
 */
package com.adventnet.webmon.android.util

import android.content.Context
import android.os.Build
import android.webkit.CookieManager
import android.webkit.WebView
import com.adventnet.webmon.android.ApplicationClass
import com.adventnet.webmon.android.R
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK
import com.zoho.accounts.zohoaccounts.UserData

/**
 * Holds no URL state of its own apart from the cached server name; every other persisted address
 * goes straight through zPreferenceUtils, so separate instances would still share those values.
 */
class UrlUtils(private val context: Context,
               private val zPreferenceUtils: ZPreferenceUtils,
               private val applicationClass: ApplicationClass) {

    /**
     * Lazily filled copy of the "serverNamePtr" preference. It stays null until the first
     * getServerName call, and setServerName overwrites it together with the stored preference, so
     * the cache and the preference change in step.
     */
    private var server_name_pointer: String? = null

    companion object {
        /**
         * The single shared instance. It is created on the first getInstance call and reused for
         * the life of the process.
         */
        private var instance: UrlUtils? = null

        /**
         * Only the context passed on the first call is kept. Later calls return the existing
         * instance even if they pass a different context, so string lookups always use that first
         * context.
         */
        fun getInstance(context: Context): UrlUtils {
            if (instance == null) {
                instance = UrlUtils(context, ZPreferenceUtils.getInstance(context), ApplicationClass.getInstance())
            }
            return instance!!
        }
    }

    /**
     * serverUrl is only used as the input to the IAM URL transform when the user's location is not
     * one of the fixed codes. When it is null, the built-in default host is transformed instead.
     */
    fun setServers(serverUrl: String? = null, userData: UserData?) {
        // Static (non-dynamic) servers pick a domain from the user's location and store it.
        // Dynamic servers keep whatever server name is already stored and only override the
        // account addresses for local hosts.
        if (!zPreferenceUtils.isDynamicServer()) {
            // Known data-centre locations map to a fixed domain; anything else goes through the IAM URL transform
            val baseDomain = when (userData?.location) {
                "us" -> "https://www.talrazo.com"
                "sa" -> "https://www.site24x7.sa"
                "jp" -> "https://app.site24x7.jp"
                "in" -> "https://www.site24x7.in"
                "eu" -> "https://www.site24x7.eu"
                "cn" -> "https://www.site24x7.cn"
                "ca" -> "https://www.site24x7.ca"
                "au" -> "https://www.site24x7.net.au"
                else -> IAMOAuth2SDK.getInstance(applicationClass).transformURL(serverUrl ?: "https://www.talrazo.com").toString()
            }
            // The base domain is stored twice: once globally, and once under a key tied to the
            // current user's zuid (see setBaseDomainMA). This lets a per-user lookup survive a
            // later switch of the global value.
            setBaseDomain(baseDomain)
            // If there is no current user, the zuid is null and the key becomes "baseDomainPtrMA"
            // followed by the text "null".
            setBaseDomainMA(IAMOAuth2SDK.getInstance(applicationClass).getCurrentUser()?.zuid, baseDomain)
            // Contacts and accounts addresses go through the same IAM transform, so they follow
            // the data centre the SDK reports rather than the location chosen above.
            val contactsUrl = IAMOAuth2SDK.getInstance(applicationClass).transformURL("https://contacts.zoho.com")
            val accountsUrl = IAMOAuth2SDK.getInstance(applicationClass).transformURL("https://accounts.zoho.com")
            setContactsUrl(contactsUrl)
            setAccountsUrl(accountsUrl)
            // Returning here keeps the dynamic-server branch below from also running for static
            // servers.
            return
        }
        val serverName = getServerName()
        // Only hosts ending in these two local suffixes get fixed addresses. Any other dynamic
        // server leaves the previously stored contacts and accounts values untouched.
        if (serverName.endsWith(".localsite24x7.com") || serverName.endsWith(".localzoho.com")) {
            setContactsUrl("https://contacts.zoho.com")
            setAccountsUrl("https://accounts.zoho.com")
        }
    }

    fun approveTfaRequest(): String {
        // trim with this predicate drops every leading and trailing character whose code is at or
        // below a space, which covers control characters and newlines as well as blanks.
        return context.getString(R.string.approve_tfa).trim { it <= ' ' }
    }

    fun getApmApdexChartValues(value1: String?, value2: String?,value3: String?): String {
        // A null argument is formatted by String.format as the text "null", so callers passing
        // null get that word inside the path.
        return String.format(context.getString(R.string.apm_apdex_chart_values),value1, value2,value3).trim { it <= ' ' }
    }

    fun getApmBasicInfo(type: String, monId: String): String {
        return String.format(context.getString(R.string.apm_basic_info),type, monId).trim { it <= ' ' }
    }

    fun getApmDataThroughputChartValues(value1: String?, value2: String?,value3: String?):String {
        return String.format(context.getString(R.string.apm_data_throughput_chart_values),value1, value2,value3).trim { it <= ' ' }
    }

    fun getApmDbList(value1: String?, value2: String?,value3: String?, value4: String?): String {
        return String.format(context.getString(R.string.apm_db_list),value1, value2,value3, value4).trim { it <= ' ' }
    }

    /**
     * Overload chosen by argument count. Five values select the search variant of the
     * database-list resource, while four select the plain list.
     */
    fun getApmDbList(value1: String?, value2: String?,value3: String?, value4: String?, value5: String?): String {
        return String.format(context.getString(R.string.apm_db_search_list),value1, value2,value3, value4, value5).trim { it <= ' ' }
    }

    fun getApmErrorCountChartValues(value1: String?, value2: String?,value3: String?): String {
        return String.format(context.getString(R.string.apm_error_count_chart_values),value1, value2,value3).trim { it <= ' ' }
    }

    fun getApmErrorRateChartValues(value1: String?, value2: String?,value3: String?): String {
        return String.format(context.getString(R.string.apm_error_rate_chart_values),value1, value2,value3).trim { it <= ' ' }
    }

    fun getApmErrorsList(value1: String?, value2: String?,value3: String?): String {
        return String.format(context.getString(R.string.apm_errors_list),value1, value2,value3).trim { it <= ' ' }
    }

    fun getApmExcCountChartValues(value1: String?, value2: String?,value3: String?): String {
        return String.format(context.getString(R.string.apm_exc_count_chart_values),value1, value2,value3).trim { it <= ' ' }
    }

    fun getApmExcCountSplitUpChartValues(e1: String?, e2: String?,e3: String?): String {
        return String.format(context.getString(R.string.apm_exc_count_split_up_chart_values),e1, e2, e3).trim { it <= ' ' }
    }

    fun getApmExceptionsList(value1: String?, value2: String?,value3: String?): String {
        return String.format(context.getString(R.string.apm_exceptions_list),value1, value2,value3).trim { it <= ' ' }
    }

    /**
     * The four-argument overload uses the search variant of the exceptions resource; three
     * arguments use the plain list.
     */
    fun getApmExceptionsList(value1: String?, value2: String?,value3: String?, value4: String?): String {
        return String.format(context.getString(R.string.apm_exceptions_search_list),value1, value2,value3, value4).trim { it <= ' ' }
    }

    fun getApmInfo(type: String, monId: String, dateFilterParam: String): String {
        return String.format(context.getString(R.string.apm_info),type, monId, dateFilterParam).trim { it <= ' ' }
    }

    fun getApmReqThroughputChartValues(value1: String?, value2: String?,value3: String?): String {
        return String.format(context.getString(R.string.apm_req_throughput_chart_values),value1, value2, value3).trim { it <= ' ' }
    }

    fun getApmRespTimeChartValues(value1: String?, value2: String?,value3: String?): String {
        return String.format(context.getString(R.string.apm_resp_time_chart_values),value1, value2,value3).trim { it <= ' ' }
    }

    fun getApmTracesList(value1: String?, value2: String?,value3: String?, value4: String?, value5: String?): String {
        return String.format(context.getString(R.string.apm_traces_list),value1, value2,value3, value4, value5).trim { it <= ' ' }
    }

    /**
     * Six arguments select the traces search resource, five the plain traces list.
     */
    fun getApmTracesList(value1: String?, value2: String?,value3: String?, value4: String?, value5: String?, value6: String?): String {
        return String.format(context.getString(R.string.apm_traces_search_list),value1, value2,value3, value4, value5, value6).trim { it <= ' ' }
    }

    fun getApmTransactionsList(value1: String?, value2: String?,value3: String?, value4: String?, value5: String?): String {
        return String.format(context.getString(R.string.apm_transactions_list),value1, value2,value3, value4, value5).trim { it <= ' ' }
    }

    /**
     * Six arguments select the transactions search resource, five the plain list.
     */
    fun getApmTransactionsList(value1: String?, value2: String?,value3: String?, value4: String?, value5: String?, value6: String?): String {
        return String.format(context.getString(R.string.apm_transactions_search_list),value1, value2,value3, value4, value5, value6).trim { it <= ' ' }
    }

    fun getCliqChatIdFromEntityIdUrl(entityId: String?): String {
        return String.format(context.getString(R.string.cliq_get_chatId_from_entityId), entityId).trim { it <= ' ' }
    }

    fun getCustomDashboardList(): String {
        return context.getString(R.string.custom_dashboard_list).trim { it <= ' ' }
    }

    fun getLocationTemplateUrl(): String {
        return context.getString(R.string.webmonitor_location_template).trim { it <= ' ' }
    }

    /**
     * The page parameter is appended with no separator, so any "?" or "&" must already end the
     * resource string. For example, page "2" adds "page=2". A null page leaves the resource text
     * as is, and the whole result is then trimmed.
     */
    fun getLoginData(page: String?): String {
        var data = context.getString(R.string.mobile_url_monitor_permissions)
        page?.let {
            data += "page=$it"
        }
        return data.trim { it <= ' ' }
    }

    fun getMonitorsUrl(): String {
        return context.getString(R.string.mobile_current_status_retro).trim { it <= ' ' }
    }

    fun getNotificationsUrl(): String {
        return context.getString(R.string.mobile_url_notifications).trim { it <= ' ' }
    }

    fun getOutageDetailsApi(incidentId: String?): String {
        return String.format(context.getString(R.string.mobile_outage_report), incidentId).trim { it <= ' ' }
    }

    fun getSlaDataUrl(type: String, period: String): String {
        return String.format(context.getString(R.string.mobile_url_sla_type), type, period).trim { it <= ' ' }
    }

    fun getTimeZone(): String {
        return context.getString(R.string.time_zone).trim { it <= ' ' }
    }

    /**
     * Reads the preference only while the cache is null. After the first call the cached value is
     * returned, so preference changes made without setServerName are not seen.
     */
    fun getServerName(): String {
        if(server_name_pointer == null){
            server_name_pointer = zPreferenceUtils.readValueFromPreferences("serverNamePtr", "https://www.talrazo.com")
        }
        var serverName = server_name_pointer!!
        if (!serverName.contains("https://")) {
            server_name_pointer = "https://$serverName"
            serverName = server_name_pointer!!
            // Persisting here also refreshes the cache through setServerName, keeping both copies
            // equal.
            setServerName(serverName)
        }
        return serverName
    }

    /**
     * Writes the cache and the preference together. A null value clears the cache, so the next
     * getServerName reloads from preferences.
     */
    fun setServerName(serverName: String?) {
        server_name_pointer = serverName
        zPreferenceUtils.writeValueToPreferences("serverNamePtr", serverName)
    }

    fun setBaseDomain(baseDomain: String?){
        zPreferenceUtils.writeValueToPreferences("baseDomainPtr", baseDomain)
    }

    /**
     * Returns null when no base domain has been stored, because null is the default passed to the
     * read.
     */
    fun getBaseDomain(): String? {
        return zPreferenceUtils.readValueFromPreferences("baseDomainPtr", null)
    }

    // Property forms of the accessors above, for the callers that use property syntax.
    var serverName: String
        @JvmName("serverNameProperty") get() = getServerName()
        @JvmName("serverNameProperty") set(value) { setServerName(value) }
    /**
     * Nullable like getBaseDomain, and assigning null stores null under "baseDomainPtr".
     */
    var baseDomain: String?
        @JvmName("baseDomainProperty") get() = getBaseDomain()
        @JvmName("baseDomainProperty") set(value) { setBaseDomain(value) }
    /**
     * Each read-only property below simply delegates to its function, so every access reads the
     * string resource again and nothing is cached.
     */
    val accountSettingsApi: String
        @JvmName("accountSettingsApiProperty") get() = getAccountSettingsApi()
    val alarmFilterCategory: String
        @JvmName("alarmFilterCategoryProperty") get() = getAlarmFilterCategory()
    val alarmFilterMSPCategory: String
        @JvmName("alarmFilterMSPCategoryProperty") get() = getAlarmFilterMSPCategory()
    val alarmFilterOnPremisePoller: String
        @JvmName("alarmFilterOnPremisePollerProperty") get() = getAlarmFilterOnPremisePoller()
    val allMonitorGroups: String
        @JvmName("allMonitorGroupsProperty") get() = getAllMonitorGroups()
    val apmApplication: String
        @JvmName("apmApplicationProperty") get() = getApmApplication()
    val apmInstance: String
        @JvmName("apmInstanceProperty") get() = getApmInstance()
    val buTeamsDashboardApi: String
        @JvmName("buTeamsDashboardApiProperty") get() = getBUTeamsDashboardApi()
    val countDetails: String
        @JvmName("countDetailsProperty") get() = getCountDetails()
    val customDashboardList: String
        @JvmName("customDashboardListProperty") get() = getCustomDashboardList()
    val mobileSettingsUrl: String
        @JvmName("mobileSettingsUrlProperty") get() = getMobileSettingsUrl()
    val monitorGroupsUrl: String
        @JvmName("monitorGroupsUrlProperty") get() = getMonitorGroupsUrl()
    val monitorTypeConstantsApi: String
        @JvmName("monitorTypeConstantsApiProperty") get() = getMonitorTypeConstantsApi()
    val monitorTypeUrl: String
        @JvmName("monitorTypeUrlProperty") get() = getMonitorTypeUrl()
    val monitorsUrl: String
        @JvmName("monitorsUrlProperty") get() = getMonitorsUrl()
    val mspCustomersDashboardApi: String
        @JvmName("mspCustomersDashboardApiProperty") get() = getMSPCustomersDashboardApi()
    val mspMonitorsApi: String
        @JvmName("mspMonitorsApiProperty") get() = getMSPMonitorsApi()
    val serverMaintenance: String
        @JvmName("serverMaintenanceProperty") get() = getServerMaintenance()
    val serviceStatus: String
        @JvmName("serviceStatusProperty") get() = getServiceStatus()
    val technicianList: String
        @JvmName("technicianListProperty") get() = getTechnicianList()
    val testAlertsUrl: String
        @JvmName("testAlertsUrlProperty") get() = getTestAlertsUrl()
    val timeZone: String
        @JvmName("timeZoneProperty") get() = getTimeZone()
    val userRoleApi: String
        @JvmName("userRoleApiProperty") get() = getUserRoleApi()

    /**
     * The key is "baseDomainPtrMA" joined directly to the zuid. For example, zuid "123" gives
     * "baseDomainPtrMA123", and a null zuid gives "baseDomainPtrMAnull".
     */
    fun setBaseDomainMA(zuid: String?, baseDomain: String?){
        zPreferenceUtils.writeValueToPreferences("baseDomainPtrMA"+zuid, baseDomain)
    }

    /**
     * Must be called with the same zuid used when storing. It returns null when nothing was saved
     * for that user.
     */
    fun getBaseDomainMA(zuid: String?): String? {
        return zPreferenceUtils.readValueFromPreferences("baseDomainPtrMA"+zuid, null)
    }

    /**
     * Stored under "contactPtr". setServers is the caller in this class.
     */
    fun setContactsUrl(contactsUrl: String?) {
        zPreferenceUtils.writeValueToPreferences("contactPtr", contactsUrl)
    }

    /**
     * Stored under "accountsPtr"; written alongside the contacts address in setServers.
     */
    fun setAccountsUrl(accountsUrl: String?){
        zPreferenceUtils.writeValueToPreferences("accountsPtr", accountsUrl)
    }

    /**
     * Builds a user-agent style header with the app version at both ends. For example, version 1.0
     * on Android 14, maker M, model X and SDK 34 gives the product prefix, then "/1.0 (Android 14;
     * M/X/34/1.0)".
     */
    fun getHeaderInfo(): String {
        return "Site24x7/" + getAppVersionName(context) + " (Android " + getAndroidVersion() + "; " + Build.MANUFACTURER + "/" + Build.MODEL + "/" + Build.VERSION.SDK_INT + "/" + getAppVersionName(context) + ")"
    }

    fun getAndroidVersion(): String {
        return Build.VERSION.RELEASE
    }

    /**
     * Any exception from the package lookup is swallowed, and the hard-coded version string below
     * is returned instead.
     */
    fun getAppVersionName(context: Context): String {
        try {
            return context.packageManager.getPackageInfo(context.packageName, 0).versionName.toString()
        } catch (e: Exception) {

        }
        return "5.1.2"
    }


    /**
     * Unlike the earlier builders, this one and the plain getters that follow return the resource
     * text without trimming.
     */
    fun getCountDetails(): String {
        return context.getString(R.string.count_details)
    }

    fun getMonitorTypeConstantsApi(): String {
        return context.getString(R.string.monitor_type_constants_api)
    }

    fun getAccountSettingsApi(): String {
        return context.getString(R.string.account_settings)
    }

    fun getUserRoleApi(): String {
        return context.getString(R.string.msp_user)
    }

    fun getMSPCustomersDashboardApi(): String {
        return context.getString(R.string.msp_customers_dashboard)
    }

    fun getMSPMonitorsApi(): String {
        return context.getString(R.string.mobile_current_status_msp)
    }

    fun getBUTeamsDashboardApi(): String {
        return context.getString(R.string.bu_teams_dashboard)
    }

    fun getbaseDomainApi(): String {
        return context.getString(R.string.base_domain)
    }

    fun checkAndCreateUserApi(): String {
        return context.getString(R.string.mobile_url_user_verification)
    }

    fun getClientDataApi(): String {
        return context.getString(R.string.client_data)
    }

    fun getGCMInsIdUrl(): String {
        return context.getString(R.string.url_gcm_get_insid)
    }

    fun getChatResponse(): String {
        return context.getString(R.string.chat_response_url)
    }

    fun getZiaBootstrap(): String {
        return context.getString(R.string.zia_bootstrap_url)
    }

    fun getZiaWorkflows(): String {
        return context.getString(R.string.zia_workflows_url)
    }

    fun getZiaSessions(): String {
        return context.getString(R.string.zia_sessions_url)
    }

    fun getZiaAutonomousSessions(): String {
        return context.getString(R.string.zia_autonomous_sessions_url)
    }

    /**
     * Joins by plain concatenation, not String.format. For example, sessionId "s1", version 2 and
     * resourceId "r9" give the resource text followed by "s1/2?resource_id=r9". A null or empty
     * resourceId adds no query.
     */
    fun getZiaSessionMessages(sessionId: String, version: Int, resourceId: String?): String {
        var url = context.getString(R.string.zia_session_messages_url) + sessionId + "/" + version
        if(!resourceId.isNullOrEmpty()){
            url += "?resource_id=$resourceId"
        }
        return url
    }

    fun getZiaMentionMonitors(): String {
        return context.getString(R.string.zia_monitors_url)
    }

    fun isChatBotConfigured(): String {
        return context.getString(R.string.chat_bot_configuration)
    }

    fun getGCMRegisterUrl(): String {
        // && binds tighter than ||, so the MSP endpoint is used for any MSP user, or for a BU user
        // only when mspZaaid is null.
        return if (zPreferenceUtils.isMSPUser() || (zPreferenceUtils.isBuUser() && zPreferenceUtils.mspZaaid == null)) {
            context.getString(R.string.url_msp_gcm_register)
        } else {
            context.getString(R.string.url_gcm_register)
        }
    }

    /**
     * Checks the roles of zuidForRemove rather than the current user, so unregistering an account
     * that is not active uses that account's role.
     */
    fun getGCMUnregisterUrl(zuidForRemove: String): String {
        // Both sides require mspZaaid to be null here, unlike getGCMRegisterUrl, where an MSP user
        // picks the MSP endpoint regardless of mspZaaid.
        return if (zPreferenceUtils.isMSPUser(zuidForRemove) && zPreferenceUtils.mspZaaid == null || zPreferenceUtils.isBuUser(zuidForRemove) && zPreferenceUtils.mspZaaid == null) {
            context.getString(R.string.url_msp_gcm_unregister)
        } else {
            context.getString(R.string.url_gcm_unregister)
        }
    }

    fun getMonitorsTypes(timeline: String?): String {
        return String.format(context.getString(R.string.mobile_current_status), timeline)
    }

    fun getMonitorsGroups(timeline: String?): String {
        return String.format(context.getString(R.string.mobile_current_status_grp), timeline)
    }

    fun getApmApplication(): String {
        return context.getString(R.string.apm_application_list)
    }

    fun getApmInstance(): String {
        return context.getString(R.string.apm_instances_list)
    }

    fun getMonitorGroupsUrl(): String {
        return context.getString(R.string.mobile_current_status_monitor_grp_count)
    }

    fun getMonitorTypeUrl(): String {
        return context.getString(R.string.mobile_current_status_count)
    }

    fun getAlarmsUrl(): String {
        return context.getString(R.string.mobile_current_status_no_grp)
    }

    /**
     * Same resource as the overload above, but it is resolved through the caller's context instead
     * of the one stored in this instance.
     */
    fun getAlarmsUrl(context: Context): String {
        return context.getString(R.string.mobile_current_status_no_grp)
    }

    fun getLast24HoursAlarmsUrl(): String {
        return context.getString(R.string.last_24_hour_alarm)
    }

    fun getAnomalyDetails(monId: String?, timeline: String?, startDate: String?): String {
        return String.format(context.getString(R.string.anomaly_detail_weburl), monId, timeline, startDate)
    }

    fun getAnomalyGroupDetails(monGrpId: String?, timeline: String?, startDate: String?): String {
        return String.format(context.getString(R.string.anomaly_detail_for_monitor_group_weburl), monGrpId, timeline, startDate)
    }

    fun getMarkNotificationAsReadUrl(): String {
        return context.getString(R.string.mobile_url_mark_notification_as_read)
    }

    fun markAllNotificationAsRead(): String {
        return context.getString(R.string.mobile_url_mark_all_notification_as_read)
    }

    fun getMobileSettingsUrl(): String {
        return context.getString(R.string.mobile_settings)
    }

    fun getConfirmedAnomalyCountUrl(): String {
        return context.getString(R.string.confirmed_anomaly_count)
    }

    fun getAnomalyDashboard(duration: String?): String {
        return String.format(context.getString(R.string.anomaly_dashboard_weburl), duration)
    }

    //Problems API
    fun getProblemsListUrl(filter: String?, pageNo: String="1", pageSize: String="10000", isDefault : Boolean = true): String {
        val problemUrl = if(isDefault)  R.string.problems_listing_weburl else R.string.problems_listing_last24_weburl
        return String.format(context.getString(problemUrl), filter,pageNo,pageSize)
    }

    fun getProblemsSmartGroupsUrl(isStatus: Boolean): String{
        // Both branches always pass "1" as the only format argument. isStatus only chooses which
        // resource is formatted.
        return if(isStatus) String.format(context.getString(R.string.problems_smart_groups_status_weburl), "1") else String.format(context.getString(R.string.problems_smart_groups_weburl), "1")
    }

    fun getProblemDetailsUrl(problemId: String, startTime: String): String{
        return String.format(context.getString(R.string.problems_details_weburl), problemId, startTime)
    }

    fun getProblemsCausalPathsUrl(problemId: String, startTime: String): String{
        return String.format(context.getString(R.string.problems_causal_paths_weburl), problemId, startTime)
    }

    fun getProblemsCausalPathDetailsUrl(problemId: String, causalPathId: String, startTime: String): String{
        return String.format(context.getString(R.string.problems_causal_path_details_weburl), problemId, causalPathId, startTime)
    }

    fun getProblemNotesUrl(problemId: String, startTime: String): String{
        return String.format(context.getString(R.string.problems_notes_weburl), problemId, startTime)
    }

    fun getProblemNoteItemUrl(problemId: String, noteId: String, startTime: String): String{
        // Built from a literal path rather than a string resource, so it is not affected by
        // resource changes.
        return "/app/api/problems/$problemId/notes/$noteId?start_time=$startTime"
    }

    fun getProblemActivitiesUrl(problemId: String, startTime: String): String{
        return String.format(context.getString(R.string.problems_activities_weburl), problemId, startTime)
    }

    fun getProblemEventsUrl(problemId: String, startTime: String): String{
        return String.format(context.getString(R.string.problems_events_weburl), problemId, startTime)
    }

    fun getProblemEventsStatsUrl(problemId: String, startTime: String): String{
        return String.format(context.getString(R.string.problems_events_stats_weburl), problemId, startTime)
    }

    fun getProblemsUpstreamDownstreamUrl(problemId : String,startTime:String): String {
        return String.format(context.getString(R.string.problems_upstream_downstream_weburl), problemId)
    }

    fun getSuspendMonUrl(resourId: String?): String{
        return String.format(context.getString(R.string.mobile_monitor_suspend), resourId)
    }

    fun getStartServerUrl(serverId: String?, serviceId: String): String{
        return String.format(context.getString(R.string.mobile_url_service_start_action), serverId, serviceId)
    }

    fun getStopServerUrl(serverId: String?, serviceId: String): String{
        return String.format(context.getString(R.string.mobile_url_service_stop_action), serverId, serviceId)
    }

    fun getPollNowUrl(actionId: String?): String{
        return String.format(context.getString(R.string.mobile_pollnow), actionId)
    }

    fun getActivateMonUrl(actionId: String?): String{
        return String.format(context.getString(R.string.mobile_monitor_activate), actionId)
    }

    fun getSuspendApmMonUrl(resourceId: String?, category: String?): String{
        return String.format(context.getString(R.string.mobile_apm_monitor_suspend), resourceId, category)
    }

    fun getDeleteApmMonUrl(resourceId: String?, category: String?): String{
        // Arguments are passed as category then resourceId, the reverse of the suspend and
        // activate builders, so the delete resource's placeholders must follow that order.
        return String.format(context.getString(R.string.mobile_apm_monitor_delete), category, resourceId)
    }

    fun getActivateApmMonUrl(resourceId: String?, category: String?): String{
        return String.format(context.getString(R.string.mobile_apm_monitor_activate), resourceId, category)
    }

    fun getRestartMonUrl(): String{
        return context.getString(R.string.mobile_server_restart)
    }

    fun getDeleteMonUrl(resourceId: String?): String{
        return String.format(context.getString(R.string.mobile_monitor_delete), resourceId)
    }

    fun getStartdInsUrl(resourceId: String?): String{
        return String.format(context.getString(R.string.mobile_monitor_ec2_start), resourceId)
    }
    
    fun getTestAlertsUrl(): String{
        // Formats with no arguments, so the resource is still parsed as a format string and any
        // "%%" in it becomes a single "%".
        return String.format(context.getString(R.string.monitor_status_test_alert))
    }

    fun getStopdInsUrl(resourceId: String?): String{
        return String.format(context.getString(R.string.mobile_monitor_ec2_stop), resourceId)
    }

    fun getRebootInsUrl(resourceId: String?): String{
        return String.format(context.getString(R.string.mobile_monitor_ec2_reboot), resourceId)
    }

    fun getRebootInsRdsUrl(resourceId: String?): String{
        return String.format(context.getString(R.string.mobile_monitor_rds_reboot), resourceId)
    }

    fun quickAddMonitor(): String{
        return context.getString(R.string.deep_discovery)
    }

    fun getAlarmDetailsUrl(alarmId: String?): String{
        return String.format(context.getString(R.string.details_page), alarmId)
    }

    fun getAlarmCommentsUrl(resourceId: String?, incidentId: String?): String{
        return String.format(context.getString(R.string.alarm_comments), resourceId, incidentId)
    }

    fun newAlarmCommentUrl(resourceId: String?, incidentId: String?): String{
        // Uses the same resource and argument order as getAlarmCommentsUrl, so both return
        // identical paths for the same inputs.
        return String.format(context.getString(R.string.alarm_comments), resourceId, incidentId)
    }

    fun getAlarmDeleteUrl(monId: String?, incidentId: String?): String {
            // Fills the placeholders with the monitor id first and the incident id second.
            return String.format(context.getString(R.string.mobile_url_service_action_delete), monId, incidentId)
    }

    fun deleteAlarmComment(monitorId: String?, incidentId: String?, commentId: String?): String{
        return String.format(context.getString(R.string.alarm_comments_delete), monitorId, incidentId, commentId)
    }

    fun getAlarmVisitedByUrl(monid: String): String {
        return String.format(context.getString(R.string.alarm_visited_by),monid)
    }

    fun getServerMaintenance(): String {
        return context.getString(R.string.server_maintenance)
    }

    fun markAlarmAsMaintenance(monitorId: String, outageId: String): String {
        // Uses the "down" service-action resource, filled with the monitor id, then the outage id.
        return String.format(context.getString(R.string.mobile_url_service_action_down), monitorId, outageId)
    }

    fun getTechnicianList(): String {
             return context.getString(R.string.technician_list)
         }
    
        fun assignTechnician(): String {
            return context.getString(R.string.assign_technician)
    }

    fun getAlarmFilterCategory() : String {
        return context.getString(R.string.alarm_category)
    }
    fun getAlarmFilterMSPCategory() : String {
        return context.getString(R.string.alarm_category_msp)
    }

    fun createChat(): String {
        return context.getString(R.string.chat_create)
    }

    /**
     * Local hosts, matched by the same two suffixes as setServers, get a fixed chat base address.
     * Every other server uses the IAM-transformed default, which is looked up through the stored
     * context rather than applicationClass.
     */
    fun cliqChatBaseUrl(): String? {
        val serverName = getServerName()
        return if (serverName.endsWith(".localsite24x7.com") || serverName.endsWith(".localzoho.com")) {
            "https://cliq.localzoho.com"
        } else IAMOAuth2SDK.getInstance(context).transformURL("https://cliq.zoho.com")
    }

    /**
     * The default argument reads the current user's zuid at call time. The result is the
     * transformed contacts address, then the profile_status resource text, then the zuid, all
     * joined with no separators added.
     */
    fun getProfileImage(zuid: String = IAMOAuth2SDK.getInstance(ApplicationClass.getInstance()).getCurrentUser()?.zuid.toString()): String{
        return IAMOAuth2SDK.getInstance(ApplicationClass.getInstance()).transformURL("https://contacts.zoho.com").toString() + context.getString(R.string.profile_status) + zuid
    }

    /**
     * setAcceptCookie changes the process-wide CookieManager setting, while third-party cookies
     * are set per WebView and only when a WebView is given.
     */
    fun setAcceptCookie(accept: Boolean, webView: WebView?) {
        val cookieManager = CookieManager.getInstance()
        cookieManager?.setAcceptCookie(accept)
        webView?.let { wv ->
            cookieManager?.let { cm ->
                cm.setAcceptThirdPartyCookies(wv, accept)
            }
        }
    }

    /**
     * Same concatenation as getProfileImage, but the caller must always supply the zuid.
     */
    fun getProfileImageUsingID(zuid : String) : String{
        return IAMOAuth2SDK.getInstance(ApplicationClass.getInstance()).transformURL("https://contacts.zoho.com").toString() + context.getString(R.string.profile_status) + zuid
    }

    fun getServiceStatus(): String {
        return context.getString(R.string.service_status_url)
    }

    fun getMonitorTemplateUrl(s : String?) : String {
        return String.format(context.getString(R.string.monitor_details_template_url),s)
    }

    fun getProcessConnectionUrl(): String {
        return context.getString(R.string.task_manager_processes)
    }

    fun getProcessResultUrl(monitorId: String, reqId: String): String {
        // Placeholders are filled with monitorId first and reqId second. The service and event-log
        // result builders below use the same order.
        return String.format(context.getString(R.string.task_manager_processes_result),monitorId,reqId)
    }

    fun getServiceConnectionUrl(): String {
        return context.getString(R.string.task_manager_services)
    }

    fun getServiceResultUrl(monitorId: String, reqId: String): String {
        return String.format(context.getString(R.string.task_manager_services_result),monitorId,reqId)
    }

    fun getEventLogsResult(monitorId: String, reqId: String) : String {
        return String.format(context.getString(R.string.event_logs_result),monitorId,reqId)
    }

    fun getEventLogsConnectionUrl(): String {
        return context.getString(R.string.server_event_view_logs_details)
    }

    fun getAlarmFilterValue(): String{
        return context.getString(R.string.alarmFilterValues)
    }

    fun getAlarmFilterOnPremisePoller() : String{
        return context.getString(R.string.alarmFilterOnPremisePoller)
    }

    fun getAllMonitors(): String{
        return context.getString(R.string.all_monitors_list)
    }

    fun getAllMonitorGroups(): String{
        return context.getString(R.string.all_monitor_groups_list)
    }

    fun muteAlerts() : String{
        return context.getString(R.string.mute_alerts_url)
    }

    fun unMuteAlerts() : String{
        return context.getString(R.string.un_mute_alert)
    }

    fun popUpTfaRequest() : String{
        // Plain lookup with no trimming, unlike approveTfaRequest, which trims its resource text.
        return context.getString(R.string.popup_tfa)
    }

}
