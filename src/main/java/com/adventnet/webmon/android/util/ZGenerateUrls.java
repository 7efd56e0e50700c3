/*
 * Builds the request URLs the app sends to its server, using a single enum instance. Nearly every
 * method follows the same path. It reads a string resource from the shared application object held
 * in appDelegate. It fills that template's placeholders with the caller's values through
 * String.format. It passes the result to ZUrlUtils (formURL in most cases, formCommonURL or
 * formContactURL in a few) and trims surrounding whitespace from what comes back. A few methods
 * skip that path: they return resource text directly, join a base domain or the package name with
 * a fixed part, or return literal text. No method changes any field, so calls can come in any
 * order once the application object exists.
 */
package com.adventnet.webmon.android.util;

import com.adventnet.webmon.android.AppDelegate;
import com.adventnet.webmon.android.R;

/**
 * A single-constant enum, so INSTANCE is built once, when the class is first used, and every
 * caller shares it and its appDelegate field.
 */
public enum ZGenerateUrls {
    INSTANCE;

    /**
     * Evaluated once, when INSTANCE is constructed, so the application object must already be
     * available the first time this enum is touched. If getInstance returned null at that moment,
     * every later method that calls getString through this field would throw NullPointerException.
     */
    AppDelegate appDelegate = AppDelegate.Companion.getInstance();

    private ZGenerateUrls() {}

    public String getLoginData(String page)
    {
        // The monitor-permissions template has no placeholders to fill, so it goes straight to
        // formURL before the optional page value is added.
        String loginData = ZUrlUtils.INSTANCE.formURL(appDelegate.getString(R.string.mobile_url_monitor_permissions));
        // A null page leaves the formed URL as it is. Otherwise the text page= and the value are
        // appended directly, with no separator added here.
        if (page != null)
        {
            loginData += ("page=" + page);
        }
        // Trimming happens after the append, so it also cuts trailing whitespace from the page
        // value. For example, a page of " 3 " ends the URL with "page= 3", keeping the inner space
        // and dropping the last one.
        return loginData.trim();
    }

    public String checkAndCreateUser()
    {
        // The only method here that goes through formCommonURL instead of formURL, so its host and
        // prefix come from that other builder.
        String url = ZUrlUtils.INSTANCE.formCommonURL(appDelegate.getString(R.string.mobile_url_user_verification));
        return url.trim();
    }

    public String getIfMSPUser()
    {
        // The MSP check, the customers dashboard and the teams dashboard below all follow the
        // plain pattern: a fixed resource, formURL, then trim, with no caller input.
        String mspUrl = ZUrlUtils.INSTANCE.formURL(appDelegate.getString(R.string.msp_user));
        return mspUrl.trim();
    }

    public String getMSPCustomersDashboard()
    {
        String mspUrl = ZUrlUtils.INSTANCE.formURL(appDelegate.getString(R.string.msp_customers_dashboard));
        return mspUrl.trim();
    }

    public String getBUTeamsDashboard()
    {
        String url = ZUrlUtils.INSTANCE.formURL(appDelegate.getString(R.string.bu_teams_dashboard));
        return url.trim();
    }

    /** The accounts sign-in page the G2 web sign-in opens. */
    public String getLoginUrl()
    {
        return appDelegate.getString(R.string.login_page_url).trim();
    }

    /** The sign-up page the G2 sign-up screen opens. */
    public String getSingupUrl()
    {
        return appDelegate.getString(R.string.signup_url).trim();
    }

    /** Deletes the signed-in token on the server (G2 sign-in refused for the account). */
    public String getAuthtokenRemoveUrl()
    {
        return ZUrlUtils.INSTANCE.formURL(appDelegate.getString(R.string.mobile_url_authtoken_remove)).trim();
    }

    public String getCustomDashboardList()
    {
        // Takes no arguments, so the returned URL is the same on every call as long as the
        // resource and whatever formURL reads stay the same.
        String customDashboardListUrl = ZUrlUtils.INSTANCE.formURL(appDelegate.getString(R.string.custom_dashboard_list));
        return customDashboardListUrl.trim();
    }

    public String getMonitorTypeCurrentStatus()
    {
        String monitorTypeCurrentStatus = ZUrlUtils.INSTANCE.formURL(appDelegate.getString(R.string.mobile_current_status_count));
        return monitorTypeCurrentStatus.trim();
    }

    public String getMonitorGroupCurrentStatus()
    {
        String monitorGroupCurrentStatus = ZUrlUtils.INSTANCE.formURL(appDelegate.getString(R.string.mobile_current_status_monitor_grp_count));
        return monitorGroupCurrentStatus.trim();
    }

    public String getCurrentStatus(String monitorGroupId)
    {
        // The id is formatted into the template exactly as given; unlike getMonitorDetails,
        // nothing is encoded first. Because String.format writes a null argument for %s as the
        // text null, a null id produces that text in the URL instead of an error.
        String monitorGroupCurrentStatusData = ZUrlUtils.INSTANCE.formURL(String.format(appDelegate.getString(R.string.mobile_current_status_mon), monitorGroupId));
        return monitorGroupCurrentStatusData.trim();
    }

    public String getCurrentStatusType(String type)
    {
        // Same shape as getCurrentStatus, but the single placeholder receives a type value and the
        // template comes from a different resource.
        String monitorGroupCurrentStatusData = ZUrlUtils.INSTANCE.formURL(String.format(appDelegate.getString(R.string.mobile_current_status), type));
        return monitorGroupCurrentStatusData.trim();
    }

    public String getCurrentStatusGrp(String groupId)
    {
        String monitorGroupCurrentStatusData = ZUrlUtils.INSTANCE.formURL(String.format(appDelegate.getString(R.string.mobile_current_status_grp), groupId));
        return monitorGroupCurrentStatusData.trim();
    }

    public String getAllMonsCurrentStatus()
    {
        // Uses the retro current-status resource with no placeholders; getCurrentStatusNoGrp
        // further down follows the same plain pattern with its own resource.
        String monitorGroupCurrentStatusData = ZUrlUtils.INSTANCE.formURL(appDelegate.getString(R.string.mobile_current_status_retro));
        return monitorGroupCurrentStatusData.trim();
    }

    public String getAPMApplicationsList()
    {
        // Fetches the application object afresh on this call instead of reading the cached field.
        // The result is identical only while getInstance keeps returning the same object.
        String appmApplications = ZUrlUtils.INSTANCE.formURL(AppDelegate.Companion.getInstance().getString(R.string.apm_application_list));
        return appmApplications.trim();
    }

    public String getAPMInstanceList()
    {
        String apmInstances = ZUrlUtils.INSTANCE.formURL(AppDelegate.Companion.getInstance().getString(R.string.apm_instances_list));
        return apmInstances.trim();
    }

    public String getMSPDashboardMonitors()
    {
        String mspDashboardMonitors = ZUrlUtils.INSTANCE.formURL(appDelegate.getString(R.string.mobile_current_status_msp));
        return mspDashboardMonitors.trim();
    }

    public String getAnomalyDashboard(String startTime)
    {
        // Only the start time is formatted in. If the template declares more placeholders than the
        // one argument supplied, String.format throws MissingFormatArgumentException when this
        // runs.
        String anomalyUrl = ZUrlUtils.INSTANCE.formURL(String.format(appDelegate.getString(R.string.anomaly_dashboard_weburl), startTime));
        return anomalyUrl.trim();
    }

    public String getAnomalyDetails(String type, String startTime, String endTime)
    {
        // type, startTime and endTime fill the template in that order; swapping the two times at
        // the call site would swap them in the URL.
        String anomalyUrl = ZUrlUtils.INSTANCE.formURL(String.format(appDelegate.getString(R.string.anomaly_detail_weburl), type, startTime, endTime));
        return anomalyUrl.trim();
    }

    public String getAnomalyDetailsForMonitorGroup(String startTime, String key, String granularity){
        // startTime, key and granularity fill the template in that order, which differs from
        // getAnomalyDetails, where the type comes first.
        String anomalyUrl = ZUrlUtils.INSTANCE.formURL(String.format(appDelegate.getString(R.string.anomaly_detail_for_monitor_group_weburl), startTime, key, granularity));
        return anomalyUrl.trim();
    }

    public String getAllMonitors()
    {
        String monitorsUrl = ZUrlUtils.INSTANCE.formURL(appDelegate.getString(R.string.all_monitors_list));
        return monitorsUrl.trim();
    }

    public String getAllMonitorGroups()
    {
        String monitorGroupsUrl = ZUrlUtils.INSTANCE.formURL(appDelegate.getString(R.string.all_monitor_groups_list));
        return monitorGroupsUrl.trim();
    }

    public String muteAlerts()
    {
        // Mute and unmute use separate resources but take no identifiers; any target selection has
        // to travel outside the URL.
        String muteAlertsUrl = ZUrlUtils.INSTANCE.formURL(appDelegate.getString(R.string.mute_alerts_url));
        return muteAlertsUrl.trim();
    }

    public String unMuteAlerts()
    {
        String unmuteAlertsUrl = ZUrlUtils.INSTANCE.formURL(appDelegate.getString(R.string.un_mute_alert));
        return unmuteAlertsUrl.trim();
    }

    public String getCurrentStatusNoGrp() {
        String monitorGroupCurrentStatusData = ZUrlUtils.INSTANCE.formURL(appDelegate.getString(R.string.mobile_current_status_no_grp));
        return monitorGroupCurrentStatusData.trim();
    }

    public String getProfileStatus() {
        String profileUrl;
        // Built with formContactURL, so it starts from a different base than the formURL methods.
        profileUrl = ZUrlUtils.INSTANCE.formContactURL(appDelegate.getString(R.string.profile_status));
        // The one-argument appendZuid decides which id to add, whereas getTechnicianImage supplies
        // it. Neither profile method trims its result.
        profileUrl = ZUrlUtils.INSTANCE.appendZuid(profileUrl);
        return profileUrl;
    }
    public String getTechnicianImage(String zuid) {
        String profileUrl;
        // Same profile_status template as getProfileStatus, but the zuid argument is passed to
        // the two-argument appendZuid instead of letting appendZuid choose. No trim is applied.
        profileUrl = ZUrlUtils.INSTANCE.formContactURL(appDelegate.getString(R.string.profile_status));
        profileUrl = ZUrlUtils.INSTANCE.appendZuid(profileUrl,zuid);
        return profileUrl;
    }

    public String getOtherDetails() {
        String accountSettings;
        // Account settings come from a fixed resource; getMobileSettingsUrl near the end follows
        // the same steps with its own resource.
        accountSettings = ZUrlUtils.INSTANCE.formURL(appDelegate.getString(R.string.account_settings));
        return accountSettings.trim();
    }

    public String getCountDetails() {
        String countDetails = ZUrlUtils.INSTANCE.formURL(appDelegate.getString(R.string.count_details));
        return countDetails.trim();
    }

    public String getRcaDetails(String monId) {
        String rcaDetails = ZUrlUtils.INSTANCE.formURL(String.format(appDelegate.getString(R.string.mobile_url_rca), monId));
        return rcaDetails.trim();
    }

    public String getAlarmDetails(String monId) {
        String alarmDetails = ZUrlUtils.INSTANCE.formURL(String.format(appDelegate.getString(R.string.details_page), monId));
        return alarmDetails.trim();
    }

    public String getBaseDomain() {
        // This formats a resource through formURL. It is distinct from ZUrlUtils.getBaseDomain,
        // which getPrivacyUrl and getTermsUrl join with fixed paths.
        String baseDomain = ZUrlUtils.INSTANCE.formURL(appDelegate.getString(R.string.base_domain));
        return baseDomain.trim();
    }
    public String getTechnicianList() {
        String baseDomain = ZUrlUtils.INSTANCE.formURL(appDelegate.getString(R.string.technician_list));
        return baseDomain.trim();
    }
    public String getMonitorGroup() {
        String monitorGroup = ZUrlUtils.INSTANCE.formURL(appDelegate.getString(R.string.mon_group));
        return monitorGroup.trim();
    }

    /**
     * Written on one line, but it is the same read, formURL and trim sequence as the methods
     * above.
     */
    public String getConfirmedAnomalyCount() { return ZUrlUtils.INSTANCE.formURL(appDelegate.getString(R.string.confirmed_anomaly_count)).trim(); }

    public String getServerMaintenance() { return ZUrlUtils.INSTANCE.formURL(appDelegate.getString(R.string.server_maintenance)).trim(); }

    public String getAlarmRCADetails(String monId) {
        // Uses the alarms_rca resource; getRcaDetails above fills a different resource with the
        // same single monitor id.
        String alarmsRCA = ZUrlUtils.INSTANCE.formURL(String.format(appDelegate.getString(R.string.alarms_rca), monId));
        return alarmsRCA.trim();
    }

    public String setAckStatus(String monId) {
        String ackStatus = ZUrlUtils.INSTANCE.formURL(String.format(appDelegate.getString(R.string.ack_status), monId));
        return ackStatus.trim();
    }

    public String getComments(String monId, String outageId) {
        // getComments, postComments and editComment all format the same alarm_comments resource
        // with monId and outageId, so for equal arguments they return identical strings. Anything
        // that tells the three requests apart must come from outside this URL.
        String comment = ZUrlUtils.INSTANCE.formURL(String.format(appDelegate.getString(R.string.alarm_comments), monId, outageId));
        return comment.trim();
    }

    public String deleteComment(String monId, String outageId, String comPos) {
        // monId, outageId and comPos fill the delete template in that order; comPos is passed
        // through as text, so its format is set entirely by the caller.
        String delete = ZUrlUtils.INSTANCE.formURL(String.format(appDelegate.getString(R.string.alarm_comments_delete), monId, outageId, comPos));
        return delete.trim();
    }

    public String postComments(String monId, String outageId) {
        String postComment = ZUrlUtils.INSTANCE.formURL(String.format(appDelegate.getString(R.string.alarm_comments), monId, outageId));
        return postComment.trim();
    }

    public String editComment(String monId, String outageId) {
        String editComment = ZUrlUtils.INSTANCE.formURL(String.format(appDelegate.getString(R.string.alarm_comments), monId, outageId));
        return editComment.trim();
    }

    public String getPollNowUrl(String monId) {
        String pollNowUrl = ZUrlUtils.INSTANCE.formURL(String.format(appDelegate.getString(R.string.mobile_pollnow), monId));
        return pollNowUrl.trim();
    }

    public String getAlarmDeleteUrl(String monId, String outageId) {
        // Alarm delete and mark-maintenance share the argument order of monId then outageId, but
        // each reads its own resource.
        String alarmDeleteUrl = ZUrlUtils.INSTANCE.formURL(String.format(appDelegate.getString(R.string.mobile_url_service_action_delete), monId, outageId));
        return alarmDeleteUrl.trim();
    }

    public String getMarkMaintananceUrl(String monId, String outageId) {
        String markMaintananceUrl = ZUrlUtils.INSTANCE.formURL(String.format(appDelegate.getString(R.string.mobile_url_service_action_down), monId, outageId));
        return markMaintananceUrl.trim();
    }

    public String getSuspendMonUrl(String monId) {
        // Suspend and activate each take a bare monitor id; the APM variants below add a tag type
        // in a second placeholder.
        String suspendMonUrl = ZUrlUtils.INSTANCE.formURL(String.format(appDelegate.getString(R.string.mobile_monitor_suspend), monId));
        return suspendMonUrl.trim();
    }

    public String getActivateMonUrl(String monId) {
        String activateMonUrl = ZUrlUtils.INSTANCE.formURL(String.format(appDelegate.getString(R.string.mobile_monitor_activate), monId));
        return activateMonUrl.trim();
    }

    public String getSuspendApmMonUrl(String monId, String tagType) {
        // monId fills the first placeholder and tagType the second, the same order as
        // getActivateApmMonUrl.
        String suspendMonUrl = ZUrlUtils.INSTANCE.formURL(String.format(appDelegate.getString(R.string.mobile_apm_monitor_suspend), monId, tagType));
        return suspendMonUrl.trim();
    }

    public String getActivateApmMonUrl(String monId, String tagType) {
        String activateMonUrl = ZUrlUtils.INSTANCE.formURL(String.format(appDelegate.getString(R.string.mobile_apm_monitor_activate), monId, tagType));
        return activateMonUrl.trim();
    }

    public String getRestartMonUrl() {
        // Takes no monitor id, so the URL is the same for every monitor.
        String restartMonUrl = ZUrlUtils.INSTANCE.formURL(appDelegate.getString(R.string.mobile_server_restart));
        return restartMonUrl.trim();
    }

    public String getDeleteMonUrl(String monId) {
        String restartMonUrl = ZUrlUtils.INSTANCE.formURL(String.format(appDelegate.getString(R.string.mobile_monitor_delete),monId));
        return restartMonUrl.trim();
    }

    public String getDeleteApmMonUrl(String monId, String tagType) {
        // Here tagType fills the first placeholder and monId the second, the reverse of the order
        // used by the APM suspend and activate methods.
        String deleteApmMonUrl = ZUrlUtils.INSTANCE.formURL(String.format(appDelegate.getString(R.string.mobile_apm_monitor_delete),tagType, monId));
        return deleteApmMonUrl.trim();
    }

    public String getStartdInsUrl(String monId) {
        // Start, stop and reboot each format one monitor id into their own resource; the RDS
        // reboot that follows uses yet another resource with the same single argument.
        String startInsUrl = ZUrlUtils.INSTANCE.formURL(String.format(appDelegate.getString(R.string.mobile_monitor_ec2_start),monId));
        return startInsUrl.trim();
    }

    public String getStopdInsUrl(String monId) {
        String stopInsUrl = ZUrlUtils.INSTANCE.formURL(String.format(appDelegate.getString(R.string.mobile_monitor_ec2_stop),monId));
        return stopInsUrl.trim();
    }

    public String getRebootInsUrl(String monId) {
        String rebootInsUrl = ZUrlUtils.INSTANCE.formURL(String.format(appDelegate.getString(R.string.mobile_monitor_ec2_reboot),monId));
        return rebootInsUrl.trim();
    }

    public String getRebootInsRdsUrl(String monId) {
        String rebootInsRdsUrl = ZUrlUtils.INSTANCE.formURL(String.format(appDelegate.getString(R.string.mobile_monitor_rds_reboot),monId));
        return rebootInsRdsUrl.trim();
    }

    public String getMonitorDetails(String monId, String day)
    {
        // Both values pass through getEncodedString before formatting, so the template receives
        // the encoded forms. The reassigned parameters are local copies, and the caller's strings
        // are unchanged.
        monId = ZGeneralUtils.INSTANCE.getEncodedString(monId);
        day = ZGeneralUtils.INSTANCE.getEncodedString(day);
        String monitorDetails = ZUrlUtils.INSTANCE.formURL(String.format(appDelegate.getString(R.string.mobile_url_details_page), monId,day));
        return monitorDetails.trim();
    }

    public String getDiskPartitionDetails(String monId, String startTime)
    {
        monId = ZGeneralUtils.INSTANCE.getEncodedString(monId);
        startTime = ZGeneralUtils.INSTANCE.getEncodedString(startTime);
        // Encodes both values the same way as getMonitorDetails before they fill the
        // disk-partition template.
        String diskPartitionDetails = ZUrlUtils.INSTANCE.formURL(String.format(appDelegate.getString(R.string.disk_partition_details_weburl), monId, startTime));
        return diskPartitionDetails.trim();
    }

    public String getRelatedMonDetails(String monId)
    {
        // Unlike its neighbours, the monitor id is formatted in without going through
        // getEncodedString.
        String relatedMonUrl = ZUrlUtils.INSTANCE.formURL(String.format(appDelegate.getString(R.string.relatedMons_weburl), monId));
        return relatedMonUrl.trim();
    }

    public String getDefacementSummary(String monId, String day) {
        monId = ZGeneralUtils.INSTANCE.getEncodedString(monId);
        day = ZGeneralUtils.INSTANCE.getEncodedString(day);
        // Encodes monId and day before formatting, the same as getMonitorDetails, but uses the
        // defacement resource.
        String monitorDetails = ZUrlUtils.INSTANCE.formURL(String.format(appDelegate.getString(R.string.mobile_url_defacement_page), monId, day));
        return monitorDetails.trim();
    }

    public String getNotifications() {
        String notificationsUrl = ZUrlUtils.INSTANCE.formURL(appDelegate.getString(R.string.mobile_url_notifications));
        return notificationsUrl.trim();
    }

    public String markNotificationAsRead() {
        // Mark-read and mark-all-read both take no arguments; any notification identifier has to
        // travel outside the URL.
        String markNotificationsAsRead = ZUrlUtils.INSTANCE.formURL(appDelegate.getString(R.string.mobile_url_mark_notification_as_read));
        return markNotificationsAsRead.trim();
    }

    public String markAllNotificationAsRead() {
        String markNotificationsAsRead = ZUrlUtils.INSTANCE.formURL(appDelegate.getString(R.string.mobile_url_mark_all_notification_as_read));
        return markNotificationsAsRead.trim();
    }

    public String getStartServiceUrl(String serviceName, String monId) {
        // serviceName comes first and monId second, for both the start and the stop template.
        // Neither value is encoded here.
        String endPoint = ZUrlUtils.INSTANCE.formURL(String.format(appDelegate.getString(R.string.mobile_url_service_start_action), serviceName, monId));
        return endPoint.trim();
    }

    public String getStopServiceUrl(String serviceName, String monId) {
        String endPoint = ZUrlUtils.INSTANCE.formURL(String.format(appDelegate.getString(R.string.mobile_url_service_stop_action), serviceName, monId));
        return endPoint.trim();
    }

    public String getOutageDetailsUrl(String day) {
        // The day value fills the outage-report template as given.
        String outageDetailsUrl = ZUrlUtils.INSTANCE.formURL(String.format(appDelegate.getString(R.string.mobile_outage_report), day));
        return outageDetailsUrl.trim();
    }

    public String getSlaDataUrl(String day) {
        // The SLA list picks no period: the template's period is left empty.
        String outageDetailsUrl = ZUrlUtils.INSTANCE.formURL(String.format(appDelegate.getString(R.string.mobile_url_sla_type), day, ""));
        return outageDetailsUrl.trim();
    }

    public String getSlaDetailsUrl(String monId, String slaId, String groupId, String duration )
    {
        monId = ZGeneralUtils.INSTANCE.getEncodedString(monId);
        slaId = ZGeneralUtils.INSTANCE.getEncodedString(slaId);
        groupId = ZGeneralUtils.INSTANCE.getEncodedString(groupId);
        duration = ZGeneralUtils.INSTANCE.getEncodedString(duration);
        // After encoding, the values are formatted in the order slaId, monId, duration, groupId,
        // not in parameter order. For example, monId m, slaId s, groupId g and duration d become
        // s, m, d, g in placeholders one to four.
        String monitorDetails = ZUrlUtils.INSTANCE.formURL(String.format(appDelegate.getString(R.string.mobile_url_sla_details), slaId ,monId, duration, groupId));
        return monitorDetails.trim();
    }

    public String getFeedbackUrl(String userName, String userEmail, String message, String isSubmitFeedBack, String rating) {
        // All five values, including the free-text message, are formatted in as given, with no
        // encoding here. Any characters in them reach formURL unchanged.
        String feedbackUrl = ZUrlUtils.INSTANCE.formURL(String.format(appDelegate.getString(R.string.url_feedback), userName, userEmail, message, isSubmitFeedBack,rating));
        return feedbackUrl.trim();
    }

    public String getTopProcessesUrl(String monitorId){
        String url =ZUrlUtils.INSTANCE.formURL(String.format(appDelegate.getString(R.string.topprocesses_weburl), monitorId));
        return  url.trim();
    }

    public String getInventoryDetailsUrl(String monitorId){
        String url =ZUrlUtils.INSTANCE.formURL(String.format(appDelegate.getString(R.string.inventory_details_weburl), monitorId));
        return  url.trim();
    }

    public String getTopBandDetails(String monitorId, String day) {
        // monitorId then day fill the top-bandwidth template.
        String bandUrl = ZUrlUtils.INSTANCE.formURL(String.format(appDelegate.getString(R.string.top_band_weburl), monitorId, day));
        return bandUrl.trim();
    }

    public String getBenchmarkUrl(String userId) {
        // This is the only formURL method here that returns its result without trim, so any
        // whitespace formURL leaves stays in.
        return ZUrlUtils.INSTANCE.formURL(String.format(appDelegate.getString(R.string.benchmarks), userId));
    }

    public String getCpuLineChartPoints(String monitorId, String granularity, String day) {
        // The CPU, memory and load chart methods share the argument order monitorId, granularity,
        // day and differ only in their resource.
        return ZUrlUtils.INSTANCE.formURL(String.format(appDelegate.getString(R.string.cpuLineChart), monitorId, granularity, day)).trim();
    }

    public String getMemoryLineChartPoints(String monitorId, String granularity, String day) {
        return ZUrlUtils.INSTANCE.formURL(String.format(appDelegate.getString(R.string.memoryLineChart), monitorId, granularity, day)).trim();
    }

    public String getLoadLineChartPoints(String monitorId, String granularity, String day) {
        return ZUrlUtils.INSTANCE.formURL(String.format(appDelegate.getString(R.string.loadLineChart), monitorId, granularity, day)).trim();
    }

    public String getProcessQueueLineChartPoints(String monitorId,String granularity,String day){
        // Same order as the CPU, memory and load chart methods, written over two statements.
        String url = ZUrlUtils.INSTANCE.formURL(String.format(appDelegate.getString(R.string.processLineChart),monitorId,granularity,day));
        return url.trim();
    }

    public String getResponseTimeReportChartPoints(String id, String locId, String period, String granularity) {
        // id and locId fill the first two placeholders, then period and granularity in that order.
        return ZUrlUtils.INSTANCE.formURL(String.format(appDelegate.getString(R.string.responseTimeReportWithLocationChart), id, locId, period, granularity)).trim();
    }

    public String getTransTimeReportChartPoints(String id, String locId, String period, String granularity) {
        // Takes the same argument order as getResponseTimeReportChartPoints, but fills the
        // transaction-time resource.
        return ZUrlUtils.INSTANCE.formURL(String.format(appDelegate.getString(R.string.transactionTimeReportWithLocationChart), id, locId, period, granularity)).trim();
    }

    public String getOutagesUrl(String monId,String day){
        // monId then day; note that getNetworks below uses the same order for its two values.
        String url = ZUrlUtils.INSTANCE.formURL(String.format(appDelegate.getString(R.string.outages_weburl),monId,day));
        return url.trim();
    }

    public String getResourceStatus(String monitorId){
        String resourceUrl = ZUrlUtils.INSTANCE.formURL(String.format(appDelegate.getString(R.string.resources_status_weburl),monitorId));
        return  resourceUrl.trim();
    }

    public String getServices(String monitorId){
        // Services, processes, plugins and checks each format a single monitor id into their own
        // resource.
        String resourceUrl = ZUrlUtils.INSTANCE.formURL(String.format(appDelegate.getString(R.string.services),monitorId));
        return resourceUrl.trim();
    }

    public String getProcesses(String monitorId){
        String resourceUrl = ZUrlUtils.INSTANCE.formURL(String.format(appDelegate.getString(R.string.monitor_processes),monitorId));
        return resourceUrl.trim();
    }
    public String getNetworks(String monitorId, String day){
        String resourceUrl = ZUrlUtils.INSTANCE.formURL(String.format(appDelegate.getString(R.string.networks),monitorId, day));
        return resourceUrl.trim();
    }

    public String getPlugins(String monitorId) {
        String pluginsUrl = ZUrlUtils.INSTANCE.formURL(String.format(appDelegate.getString(R.string.plugins), monitorId));
        return pluginsUrl.trim();
    }

    public String getChecks(String monitorId) {
        String checksUrl = ZUrlUtils.INSTANCE.formURL(String.format(appDelegate.getString(R.string.checks), monitorId));
        return checksUrl.trim();
    }

    public String getRCAUrl(String id, String startTime){
        // id and startTime fill the template in that order.
        String rca = ZUrlUtils.INSTANCE.formURL(String.format(appDelegate.getString(R.string.rca_weburl), id, startTime));
        return rca.trim();
    }

    public String getPrivacyUrl(){
        // Joins the base domain from ZUrlUtils with a fixed path, so there is no resource read, no
        // formURL and no trim. The terms link is built the same way.
        return ZUrlUtils.INSTANCE.getBaseDomain()+"/privacypolicy.html" ;
    }

    public String getTermsUrl(){
        return ZUrlUtils.INSTANCE.getBaseDomain()+"/terms.html";
    }

    public String getPlayStoreUrl(){
        // The store listing address ends with the running app's package name, so a build with a
        // different application id points at a different listing.
        return "https://play.google.com/store/apps/details?id="+ AppDelegate.Companion.getInstance().getPackageName();
    }

    public String getFBUrl(){
        // Literal links that do not depend on the server, region or any setting.
        return "https://www.facebook.com/Site24x7";
    }

    public String getTwitterUrl(){
        return "https://www.twitter.com/Site24x7";
    }

    /**
     * Callable without INSTANCE. It reads the dynamic-server preference and the host name, which
     * needs the application object, but whatever they hold, it returns the literal assigned on the
     * next line.
     */
    public static String getSignupUrl() {
        String signupurl = "https://www.talrazo.com/signup.html?";
        boolean isDynamicServer=ZPreferenceUtil.INSTANCE.isDynamicServer(AppDelegate.Companion.getInstance());
        String host_name= ZUrlUtils.INSTANCE.getHostName();
        // The host checks have no effect; the same signup URL is returned for every server.
        if (isDynamicServer && host_name != null) {
            if (!host_name.endsWith(".localsite24x7.com"))
                host_name.endsWith(".localzoho.com");
        }
        return signupurl;
    }

    public String  getDeepDiscoveryUrl()
    {
        // Deep discovery, assign technician, the monitor display values and the task-manager lists
        // all use the plain pattern with no caller input.
        String deepDiscoveryUrl = ZUrlUtils.INSTANCE.formURL(appDelegate.getString(R.string.deep_discovery));
        return deepDiscoveryUrl.trim();
    }

    public String setTechnician()
    {
        String technician = ZUrlUtils.INSTANCE.formURL(appDelegate.getString(R.string.assign_technician));
        return technician.trim();
    }

    public String getConnectServerTerminalUrl(String monId){
        // The monitor id fills the connect template; the close template below instead takes only
        // session_time.
        String url = ZUrlUtils.INSTANCE.formURL(String.format(appDelegate.getString(R.string.connect_server_terminal),monId));
        return url.trim();
    }

    public String getCloseServerTerminalUrl(String session_time){
        String url = ZUrlUtils.INSTANCE.formURL(String.format(appDelegate.getString(R.string.close_server_terminal),session_time));
        return url.trim();
    }

    public String getTerminalExecutionResultUrl(String monitor_id,String session_time,String execution_time){
        // monitor_id, session_time and execution_time fill the template in that order.
        String url = ZUrlUtils.INSTANCE.formURL(String.format(appDelegate.getString(R.string.execution_result_server_terminal),monitor_id,session_time,execution_time));
        return url.trim();
    }

    public String getTerminalCommandUrl(String session_id,String session_time,String bash_id,String usercommand){
        // session_id, session_time and usercommand fill the template in that order. The command
        // text is formatted in as given, with no encoding here.
        String url = ZUrlUtils.INSTANCE.formURL(String.format(appDelegate.getString(R.string.execution_command_server_terminal),session_id,session_time,usercommand));
        return url.trim();
    }

    public String getMonitorDisplayUrl(){
        String url = ZUrlUtils.INSTANCE.formURL(appDelegate.getString(R.string.monitors_display_values));
        return url.trim();
    }

    public String getEventViewLogsUrl() {
        String EventViewLogUrl = ZUrlUtils.INSTANCE.formURL(appDelegate.getString(R.string.server_event_view_logs_details));
        return EventViewLogUrl.trim();
    }

    public String getTaskManagerServicesUrl() {
        String getTaskManagerServicesUrl = ZUrlUtils.INSTANCE.formURL(appDelegate.getString(R.string.task_manager_services));
        return getTaskManagerServicesUrl.trim();
    }

    public String getTaskManagerProcessesUrl() {
        String getTaskManagerProcessesUrl = ZUrlUtils.INSTANCE.formURL(appDelegate.getString(R.string.task_manager_processes));
        return getTaskManagerProcessesUrl.trim();
    }

    public String getTaskManagerProcessesResultUrl(String req_id,String count) {
        // req_id then count; the services and event-log result methods below use the same
        // two-argument order, each with its own resource.
        String allProcessesResultUrl = ZUrlUtils.INSTANCE.formURL(String.format(appDelegate.getString(R.string.task_manager_processes_result),req_id,count));
        return allProcessesResultUrl.trim();
    }

    public String getTaskManagerServiceResultUrl(String req_id,String count) {
        String serviceActionResultUrl = ZUrlUtils.INSTANCE.formURL(String.format(appDelegate.getString(R.string.task_manager_services_result),req_id,count));
        return serviceActionResultUrl.trim();
    }

    public String getEventLogsResultUrl(String req_id,String count) {
        String eventLogsResultUrl = ZUrlUtils.INSTANCE.formURL(String.format(appDelegate.getString(R.string.event_logs_result),req_id,count));
        return eventLogsResultUrl.trim();
    }

    public String getWebMonitorLogReport(String outage_id,String monitor_id,String outagetime) {
        // outage_id, monitor_id and outagetime fill the template in that order, so the outage id
        // comes before the monitor id.
        String eventLogsResultUrl = ZUrlUtils.INSTANCE.formURL(String.format(appDelegate.getString(R.string.webmonitor_logreport),outage_id,monitor_id,outagetime));
        return eventLogsResultUrl.trim();
    }

    public String getApmBasicInfo(String monitorType, String monitorId) {
        // The APM methods that follow put monitorType first and monitorId second. Most then add
        // timeLag as the third value.
        String apmBasicInfoUrl = ZUrlUtils.INSTANCE.formURL(String.format(appDelegate.getString(R.string.apm_basic_info), monitorType, monitorId));
        return apmBasicInfoUrl.trim();
    }

    public String getApmInfo(String monitorType, String monitorId, String appId) {
        String apmBasicInfoUrl = ZUrlUtils.INSTANCE.formURL(String.format(appDelegate.getString(R.string.apm_info), monitorType, monitorId, appId));
        return apmBasicInfoUrl.trim();
    }

    public String getApmRespTimeChartValues(String monitorType, String monitorId, String timeLag) {
        // The response-time, apdex, throughput, exception, error-count and error-rate chart
        // methods differ only in the resource read; the three arguments go in the same order for
        // each.
        String apmRtVal = ZUrlUtils.INSTANCE.formURL(String.format(appDelegate.getString(R.string.apm_resp_time_chart_values), monitorType, monitorId, timeLag));
        return apmRtVal.trim();
    }

    public String getApmApdexChartValues(String monitorType, String monitorId, String timeLag) {
        String apmApdexVal = ZUrlUtils.INSTANCE.formURL(String.format(appDelegate.getString(R.string.apm_apdex_chart_values), monitorType, monitorId, timeLag));
        return apmApdexVal.trim();
    }

    public String getApmReqThroughputChartValues(String monitorType, String monitorId, String timeLag) {
        String apmThroughputVal = ZUrlUtils.INSTANCE.formURL(String.format(appDelegate.getString(R.string.apm_req_throughput_chart_values), monitorType, monitorId, timeLag));
        return apmThroughputVal.trim();
    }

    public String getApmDataThroughputChartValues(String monitorType, String monitorId, String timeLag) {
        String apmDataThroughputVal = ZUrlUtils.INSTANCE.formURL(String.format(appDelegate.getString(R.string.apm_data_throughput_chart_values), monitorType, monitorId, timeLag));
        return apmDataThroughputVal.trim();
    }

    public String getApmExcCountChartValues(String monitorType, String monitorId, String timeLag) {
        String apmDataThroughputVal = ZUrlUtils.INSTANCE.formURL(String.format(appDelegate.getString(R.string.apm_exc_count_chart_values), monitorType, monitorId, timeLag));
        return apmDataThroughputVal.trim();
    }

    public String getApmExcCountSplitUpChartValues(String monitorType, String monitorId, String timeLag) {
        String apmDataThroughputVal = ZUrlUtils.INSTANCE.formURL(String.format(appDelegate.getString(R.string.apm_exc_count_split_up_chart_values), monitorType, monitorId, timeLag));
        return apmDataThroughputVal.trim();
    }

    public String getApmErrorCountChartValues(String monitorType, String monitorId, String timeLag) {
        String apmDataThroughputVal = ZUrlUtils.INSTANCE.formURL(String.format(appDelegate.getString(R.string.apm_error_count_chart_values), monitorType, monitorId, timeLag));
        return apmDataThroughputVal.trim();
    }

    public String getApmErrorRateChartValues(String monitorType, String monitorId, String timeLag) {
        String apmDataThroughputVal = ZUrlUtils.INSTANCE.formURL(String.format(appDelegate.getString(R.string.apm_error_rate_chart_values), monitorType, monitorId, timeLag));
        return apmDataThroughputVal.trim();
    }

    public String getApmTransactionsList(String monitorType, String monitorId,String timeLag,String sortOrder,String txType) {
        // This overload fills five placeholders. The six-argument overload below reads a separate
        // search template and inserts search as the fourth value, ahead of sortOrder.
        String apmTransactionsListVal = ZUrlUtils.INSTANCE.formURL(String.format(appDelegate.getString(R.string.apm_transactions_list), monitorType, monitorId, timeLag,sortOrder,txType));
        return apmTransactionsListVal.trim();
    }

    public String getApmTransactionsList(String monitorType, String monitorId,String timeLag,String search,String sortOrder,String txType) {
        String apmTransactionsListVal = ZUrlUtils.INSTANCE.formURL(String.format(appDelegate.getString(R.string.apm_transactions_search_list), monitorType, monitorId, timeLag,search,sortOrder,txType));
        return apmTransactionsListVal.trim();
    }

    public String getApmDbList(String monitorType, String monitorId,String timeLag,String sortOrder) {
        // The overload without search fills four placeholders; the search overload reads another
        // resource and places search fourth, with sortOrder last.
        String apmDbListVal = ZUrlUtils.INSTANCE.formURL(String.format(appDelegate.getString(R.string.apm_db_list), monitorType, monitorId, timeLag,sortOrder));
        return apmDbListVal.trim();
    }

    public String getApmDbList(String monitorType, String monitorId,String timeLag,String search,String sortOrder) {
        String apmDbListVal = ZUrlUtils.INSTANCE.formURL(String.format(appDelegate.getString(R.string.apm_db_search_list), monitorType, monitorId, timeLag,search,sortOrder));
        return apmDbListVal.trim();
    }

    public String getApmTracesList(String monitorType, String monitorId,String timeLag,String sortOrder,String status) {
        // sortOrder then status follow timeLag here; the search overload below inserts search
        // between timeLag and sortOrder.
        String apmTracesListVal = ZUrlUtils.INSTANCE.formURL(String.format(appDelegate.getString(R.string.apm_traces_list), monitorType, monitorId, timeLag,sortOrder,status));
        return apmTracesListVal.trim();
    }

    public String getApmTracesList(String monitorType, String monitorId,String timeLag,String search,String sortOrder,String status) {
        String apmTracesListVal = ZUrlUtils.INSTANCE.formURL(String.format(appDelegate.getString(R.string.apm_traces_search_list), monitorType, monitorId, timeLag,search,sortOrder,status));
        return apmTracesListVal.trim();
    }

    public String getApmExceptionsList(String monitorType, String monitorId,String timeLag) {
        String apmExceptionsListVal = ZUrlUtils.INSTANCE.formURL(String.format(appDelegate.getString(R.string.apm_exceptions_list), monitorType, monitorId, timeLag));
        return apmExceptionsListVal.trim();
    }

    public String getApmExceptionsList(String monitorType, String monitorId,String timeLag,String search) {
        // The search overload only appends search after timeLag; the plain version stops at three
        // values.
        String apmExceptionsListVal = ZUrlUtils.INSTANCE.formURL(String.format(appDelegate.getString(R.string.apm_exceptions_search_list), monitorType, monitorId, timeLag,search));
        return apmExceptionsListVal.trim();
    }

    public String getApmErrorsList(String monitorType, String monitorId,String timeLag) {
        String apmErrorsListVal = ZUrlUtils.INSTANCE.formURL(String.format(appDelegate.getString(R.string.apm_errors_list), monitorType, monitorId, timeLag));
        return apmErrorsListVal.trim();
    }

    public String getApmInstancesList(String monitorId, String timeLag) {
        // Unlike the other APM methods, no monitorType is passed: monitorId and timeLag fill the
        // two placeholders.
        String url = ZUrlUtils.INSTANCE.formURL(String.format(appDelegate.getString(R.string.apm_detailed_instances_list),monitorId,timeLag));
        return url.trim();
    }

    public String getLocationTemplateUrl(){
        String url = ZUrlUtils.INSTANCE.formURL(appDelegate.getString(R.string.webmonitor_location_template));
        return url.trim();
    }

    public String getMobileSettingsUrl() {
        String accountSettings;
        accountSettings = ZUrlUtils.INSTANCE.formURL(appDelegate.getString(R.string.mobile_settings));
        return accountSettings.trim();
    }

    public String createChat(){
        String url;
        // Chat creation and the two-factor approve and popup URLs take no caller input and follow
        // the plain pattern.
        url = ZUrlUtils.INSTANCE.formURL(appDelegate.getString(R.string.chat_create));
        return url.trim();
    }

    public String approveTfaRequest(){
        String url;
        url = ZUrlUtils.INSTANCE.formURL(appDelegate.getString(R.string.approve_tfa));
        return url.trim();
    }

    public String popUpTfaRequest(){
        String url;
        url = ZUrlUtils.INSTANCE.formURL(appDelegate.getString(R.string.popup_tfa));
        return url.trim();
    }

    public String  getCliqChatIdFromEntityId(String chatId){
        String url;
        // The base comes from getCliqChatBaseUrl instead of formURL, and the formatted resource
        // with chatId is appended to it. trim then applies to the joined string. If that base were
        // null, the concatenation would start with the text null.
        url = AppDelegate.Companion.getInstance().getCliqChatBaseUrl()+(String.format(appDelegate.getString(R.string.cliq_get_chatId_from_entityId),chatId));
        return url.trim();
    }

}
