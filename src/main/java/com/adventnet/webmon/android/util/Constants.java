/*
 * Gathers fixed text and number values in one final class whose constructor is private. Every
 * static field is a compile-time constant, so Java code reading Constants.x has the value fixed
 * into it when compiled, and a change here reaches such callers only after they are recompiled.
 * Values fall into a few families: payload, extra and preference keys, display labels with spaces
 * and capitals, status and role codes held as digit strings, HTTP header names and codes, and URL
 * or mail prefixes. Getters cover only part of the fields, and several fields share one value.
 */
package com.adventnet.webmon.android.util;

/**
 * Shared string keys and labels. Kotlin reads them as Constants.X (static fields) or through
 * INSTANCE (getters, or the two instance fields); Java reads the fields or the getters. Nothing
 * here reassigns the fields.
 */
public final class Constants {

    /**
     * Created during class initialization. Because each static String and int here is a constant
     * variable, its value is already in place before this line runs, so placing INSTANCE ahead of
     * the fields does not expose unset values to the constructor or the getters.
     */
    public static final Constants INSTANCE = new Constants();

    /**
     * plan_id, approve, deny, sessionId, requestTime, sTFA and the two MOBILE_APM values have
     * getters below; tfa_Session_Id, tfa_Request_Time and TFA have none, so Kotlin must read those
     * three as static fields rather than as properties of INSTANCE.
     */
    public static final String plan_id = "plan_id";
    /**
     * approve and deny are capitalised words; String.equals is case-sensitive, so a lower-case
     * approve received from elsewhere does not match them and equalsIgnoreCase would be needed.
     */
    public static final String approve = "Approve";
    public static final String deny = "Deny";
    /**
     * sessionId and tfa_Session_Id are different texts, session_id against tfa_Session_Id, so a
     * value stored under one key is not found under the other; requestTime and tfa_Request_Time
     * differ in the same way.
     */
    public static final String sessionId = "session_id";
    public static final String requestTime = "request_time";
    public static final String tfa_Session_Id = "tfa_Session_Id";
    public static final String tfa_Request_Time = "tfa_Request_Time";
    /**
     * TFA holds the upper-case form while sTFA and, further down, STFA both hold the lower-case
     * form, so TFA.equals(sTFA) is false but sTFA.equals(STFA) is true; only equalsIgnoreCase
     * treats all three alike.
     */
    public static final String TFA = "TFA";
    public static final String sTFA = "tfa";
    public static final String MOBILE_APM_APP_KEY = "YOUR_MOBILE_APM_APP_KEY";
    /**
     * The endpoint text ends in a slash, so a relative path appended to it should start without
     * one; appending a path that begins with a slash yields two slashes in a row.
     */
    public static final String MOBILE_APM_END_POINT = "https://col.site24x7rum.eu/rum/";

    /**
     * From here the fields hold payload, extra and preference keys plus labels. Field names do not
     * predict values: anomalyChartData holds anomaly_chart_data while anomalyDashboard holds its
     * own camelCase name, so code matching raw text must use the value exactly as written here.
     */
    public static final String account_info = "account_info";
    public static final String action = "action";
    public static final String add = "add";
    public static final String addInfo = "addInfo";
    public static final String additionalDetails = "additionalDetails";
    public static final String addMonitor = "addMonitor";
    public static final String addMonitors = "addMonitors";
    public static final String addMonitorsDetailView = "addMonitorsDetailView";
    public static final String addpermission = "addpermission";
    public static final String adminPage = "adminPage";
    public static final String agentType = "agentType";
    public static final String alarmDetails = "alarmDetails";
    public static final String alarmDetailsInterior = "alarmDetailsInterior";
    public static final String alarmSetting = "alarmSetting";
    public static final String alertDialog = "alertDialog";
    public static final String amazon = "AMAZON";
    /**
     * Among the nine anomaly keys, anomalyDashboard and anomalyDetail hold camelCase text equal to
     * their field names, while the other seven hold snake_case such as anomaly_summary; every one
     * of the nine has a getter.
     */
    public static final String anomalyChartData = "anomaly_chart_data";
    public static final String anomalyComment = "anomaly_comment";
    public static final String anomalyCount = "anomaly_count";
    public static final String anomalyDashboard = "anomalyDashboard";
    public static final String anomalyData = "anomaly_data";
    public static final String anomalyDetail = "anomalyDetail";
    public static final String anomalyInfo = "anomaly_info";
    public static final String anomalySummary = "anomaly_summary";
    public static final String anomalyTableData = "anomaly_table_data";
    /**
     * apdex, apdexData and apdexGraph show three value styles: the plain word, snake_case
     * apdex_data, and apdexgraph with no separator and no capital; copy each value exactly rather
     * than deriving it from the field name.
     */
    public static final String apdex = "apdex";
    public static final String apdexData = "apdex_data";
    public static final String apdexGraph = "apdexgraph";
    public static final String api = "api";
    /**
     * apmAndroid and apmIos hold upper-case, underscore-joined codes, as do serverMonitorType,
     * ssl_cert, SNMP and the WMS_ pair further down; equals against them must use that exact
     * casing.
     */
    public static final String apmAndroid = "MOBILE_APM_ANDROID";
    public static final String apmApplications = "apmApplications";
    /**
     * apmInsightType is a prefix of apmInsight, so startsWith(apmInsightType) is true for both
     * texts while equals tells them apart; rumApp uses the same hyphenated, capitalised style.
     */
    public static final String apmInsight = "APM-Insight-Application";
    public static final String apmInsightType = "APM-Insight";
    public static final String apmInstances = "apmInstances";
    public static final String apmIos = "MOBILE_APM_IOS";
    public static final String apmList = "apmList";
    public static final String apmMobile = "apmMobile";
    public static final String apmMonitorList = "apmMonitorList";
    /**
     * Constants.APMPage is a compile error in Java and no getter exists for it; its value is
     * assigned per instance, and with the constructor private, INSTANCE is the only instance the
     * code creates to carry it.
     */
    public final String APMPage = "APMPage";
    public static final String app = "app";
    public static final String application_id = "application_id";
    public static final String application_name = "application_name";
    public static final String applicationInfo = "application_info";
    public static final String appPrivacyPolicy = "appPrivacyPolicy";
    public static final String attribute_label = "attribute_label";
    public static final String attribute_value = "attribute_value";
    /**
     * authorization, cookie and userAgent are HTTP header names. HTTP matches header names
     * regardless of case, so User-agent here and User-Agent name the same header on the wire, yet
     * String.equals treats them as different strings.
     */
    public static final String authorization = "Authorization";
    public static final String authToken = "authToken";
    public static final String authtoken_exceed_msg = "authtoken_exceed_msg";
    /**
     * A display label with spaces and capitals, like criticalMonitors and its siblings; such text
     * is compared character for character by equals, so editing a word or a capital changes every
     * match against it.
     */
    public static final String availabilityAndResponseTime = "Availability And Response Time";
    public static final String availabilityHealthInfo = "availability_health_info";
    public static final String availPercentage = "availability_percentage";
    public static final String average = "average";
    public static final String badge = "badge";
    public static final String beta = "beta";
    public static final String bundle = "bundle";
    public static final String bundleNotification = "bundle_notification";
    public static final String cancelButton = "cancelButton";
    public static final String category = "category";
    /**
     * The three category codes are single upper-case letters differing only in that letter; a
     * mistyped letter gives another valid-looking code rather than an error, so compare category
     * values against these fields.
     */
    public static final String categoryAll = "A";
    public static final String categoryGroup = "G";
    public static final String categoryMonitor = "M";
    public static final String chart_data = "chart_data";
    public static final String checkAvailabilityTool = "checkAvailabilityTool";
    public static final String code = "code";
    /**
     * collectionCountGraph, datathroughputgraph, rategraph, responseTimeGraph and throughputgraph
     * hold lower-case text with no separators, while chart keys such as responseTimeChart start
     * with a capital, so responseTimeGraph and responseTimeChart never hold the same text.
     */
    public static final String collectionCountGraph = "collectioncountgraph";
    public static final String command_line_arguments = "command_line_arguments";
    public static final String comment = "comment";
    public static final String comment_id = "comment_id";
    public static final String comment_time = "comment_time";
    public static final String comments_array = "comments_array";
    public static final String connection_time = "connection_time";
    public static final String cookie = "Cookie";
    public static final String count = "count";
    public static final String cpu = "cpu";
    public static final String cpu_cores = "cpu_cores";
    /**
     * cpu_Usage and cpu_usage hold the same letters except that the first keeps a capital U; only
     * cpu_usage has a getter, getCpu_usage.
     */
    public static final String cpu_Usage = "cpu_Usage";
    public static final String cpu_usage = "cpu_usage";
    /**
     * criticalCount, downCount, suspendedCount, totalCount, troubleCount and upCount hold bare
     * lower-case words such as critical and total; the Count suffix appears only in the field
     * names, never in the text.
     */
    public static final String criticalCount = "critical";
    public static final String criticalMonitors = "Critical Monitors";
    public static final String curChildPosition = "curChildPosition";
    public static final String curGroupClicked = "curGroupClicked";
    public static final String curGroupPosition = "curGroupPosition";
    public static final String customDashboard = "customDashboard";
    /**
     * The field name has a capital N but the text is all lower case, customer_name.
     */
    public static final String customer_Name = "customer_name";
    public static final String dashboard = "dashboard";
    public static final String dashboardNotification = "dashboardNotification";
    public static final String data = "data";
    public static final String datathroughputgraph = "datathroughputgraph";
    public static final String date = "date";
    public static final String days_to_expire = "days_to_expire";
    public static final String dc5 = "dc5";
    public static final String deepDiscovery = "deepDiscovery";
    public static final String defacementPage = "defacementPage";
    public static final String disk_free_size = "disk_free_size";
    public static final String disk_used_size = "disk_used_size";
    public static final String diskName = "disk_name";
    public static final String diskUsed = "disk_used";
    /**
     * display_name and displayName hold the same text and each has its own getter; editing only
     * one of them would make code using the two names read different keys.
     */
    public static final String display_name = "display_name";
    public static final String displayName = "display_name";
    public static final String dns_time = "dns_time";
    public static final String domain = "domain";
    public static final String domain_name = "domain_name";
    public static final String domain_value = "domain_value";
    public static final String down_reason = "down_reason";
    public static final String downCount = "down";
    public static final String download_time = "download_time";
    public static final String downMonitors = "Down Monitors";
    public static final String downTime = "down_time";
    /**
     * downTimeDuration holds downtime_duration with no underscore inside downtime, while downTime
     * holds down_time, so downTime's text is not a prefix of downTimeDuration's and startsWith
     * checks between them fail.
     */
    public static final String downTimeDuration = "downtime_duration";
    public static final String duration = "duration";
    public static final String email = "email";
    public static final String email_id = "email_id";
    public static final String emptyString = "";
    public static final String encodedZaaid = "encodedZaaid";
    /**
     * endTime and startTime hold end_time and start_time; the field names are camelCase but the
     * texts use underscores.
     */
    public static final String endTime = "end_time";
    public static final String entries = "entries";
    /**
     * Joins a key and its value; zaaid + equals produces the same text as mspZaaidEquals, zaaid=,
     * so either route builds matching output.
     */
    public static final String equals = "=";
    public static final String error = "Error";
    /**
     * errorParam is lower-case error while error is capitalised Error; equals tells them apart,
     * and errorCode (error_code) and error_count are two further, unrelated keys.
     */
    public static final String errorParam = "error";
    public static final String error_count = "error_count";
    public static final String errorCode = "error_code";
    public static final String errorMonitors = "error_monitors";
    /**
     * EXCEPTION, Exception and exception are three identifiers, since Java names are
     * case-sensitive, but all hold the same capitalised text; getException below reads the
     * lower-case-named one.
     */
    public static final String EXCEPTION = "Exception";
    public static final String Exception = "Exception";
    public static final String exception = "Exception";
    public static final String exception_id = "exception_id";
    public static final String exception_info = "exception_info";
    public static final String exception_name = "exception_name";
    public static final String expiry_date = "expiry_date";
    public static final String fatal_count = "fatal_count";
    public static final String filtered_time = "filtered_time";
    public static final String firstbyte_time = "firstbyte_time";
    public static final String free = "Free";
    public static final String fromDeepLink = "fromDeepLink";
    public static final String fromGroups = "fromGroups";
    public static final String fromPage = "FromPage";
    /**
     * frustrated, satisfied and tolerating each have a separate _count key; the bare word and its
     * _count key are distinct texts, and all six fields have getters.
     */
    public static final String frustrated = "frustrated";
    public static final String frustrated_count = "frustrated_count";
    public static final String gcmStatus = "gcm_status";
    /**
     * groupId and groupName hold group_id and group_name, while groupEntity holds upper-case
     * GROUP; only groupId has a getter.
     */
    public static final String groupEntity = "GROUP";
    public static final String groupId = "group_id";
    public static final String groupName = "group_name";
    public static final String hasAgent = "hasAgent";
    public static final String head = "head";
    public static final String homePageMonitors = "homePageMonitors";
    public static final String host_count = "host_count";
    public static final String hosts = "hosts";
    /**
     * httpBase and httpsBase include the colon and both slashes, so they go straight in front of a
     * bare host name; https holds the scheme word alone without any separator.
     */
    public static final String httpBase = "http://";
    public static final String httpbytesin = "httpbytesin";
    public static final String httpbytesout = "httpbytesout";
    public static final String https = "https";
    public static final String httpsBase = "https://";
    public static final String id = "id";
    public static final String incident_chat_status = "incident_chat_status";
    public static final String incidentChat = "incident_chat";
    /**
     * incidentChatNotAvailableErrorCode, not_org and userunmapped are ints, so they compare with
     * == against an int code without parsing; licenseErrorCode, by contrast, is a String.
     */
    public static final int incidentChatNotAvailableErrorCode = 8009;
    public static final String industry = "industry";
    public static final String info = "info";
    public static final String ins = "ins";
    public static final String instance_count = "instance_count";
    public static final String instance_id = "instance_id";
    public static final String instance_info = "instance_info";
    public static final String instance_name = "instance_name";
    public static final String instances = "instances";
    public static final String intro = "intro";
    public static final String invalid_certificate = "invalid_certificate";
    public static final String ip_address = "ip_address";
    public static final String is_invited = "is_invited";
    public static final String isAssociated = "is_associated";
    /**
     * isDrawerOpen, isExtend, isGroup and isInitialDownload hold their own camelCase names as
     * text, unlike isAssociated, whose text is snake_case.
     */
    public static final String isDrawerOpen = "isDrawerOpen";
    public static final String isExtend = "isExtend";
    public static final String isGroup = "isGroup";
    public static final String isInitialDownload = "isInitialDownload";
    public static final String isInitialDownloadForSignUp = "isInitialDownloadForSignUp";
    /**
     * The text has an underscore, iso_timestamp, that the field name lacks.
     */
    public static final String isotimestamp = "iso_timestamp";
    public static final String issue_date = "issue_date";
    public static final String issued_to = "issued_to";
    /**
     * The text drops the is prefix that the field name carries, while isAssociated keeps it in
     * is_associated; match stored keys on the value, not on the field name.
     */
    public static final String isWebUpTimePack = "web_up_time_pack";
    /**
     * Despite the is prefix, these three fields are strings beginning with an at sign, not flags;
     * the key on the following line is an ordinary key with no at sign.
     */
    public static final String isZodoor = "@zodoor";
    public static final String isZohoCorp = "@zohocorp";
    public static final String isZohoTest = "@zohotest";
    public static final String isZohoTestAccount = "isZohoTestAccount";
    public static final String jpServerFlag = "jpserverflag";
    public static final String label = "label";
    public static final String last_communication_time = "last_communication_time";
    public static final String last_polled_time = "last_polled_time";
    public static final String legends = "legends";
    /**
     * A String, unlike the int codes elsewhere here; an int code must become text before
     * comparing, so String.valueOf(1116).equals(licenseErrorCode) is true while
     * Integer.valueOf(1116).equals(licenseErrorCode) is false.
     */
    public static final String licenseErrorCode = "1116";
    public static final String list = "list";
    public static final String listype = "listype";
    public static final String local = "local";
    public static final String location_availability = "location_availability";
    public static final String location_name = "location_name";
    public static final String locationComments = "location_comments";
    public static final String locationResponseTimeChart = "LocationResponseTimeChart";
    public static final String locations = "locations";
    public static final String locationTransactionTimeChart = "LocationTransactionTimeChart";
    public static final String loginUrl = "loginUrl";
    public static final String logoutDialog = "logoutDialog";
    /**
     * mailTo and mailToMailId hold the same URI scheme prefix, ending in a colon with no slashes;
     * an address goes directly after it.
     */
    public static final String mailTo = "mailto:";
    public static final String mailToMailId = "mailto:";
    public static final String maintenance = "maintenance";
    /**
     * criticalMonitors, downMonitors, troubleMonitors and upMonitors each hold a status word
     * followed by Monitors, but this label does not follow that form, so it cannot be built from a
     * status word plus Monitors.
     */
    public static final String maintMonitors = "Under Maintenance";
    public static final String memory = "memory";
    public static final String memoryUsage = "memoryUsage";
    public static final String message = "message";
    /**
     * mid, monid and monitorId hold three different texts, mid, monid and monitor_id, so they are
     * not interchangeable keys; monName (mon_name) and monitorName (monitorName) likewise differ.
     */
    public static final String mid = "mid";
    public static final String mobile_settings_last_fetched_time = "mobile_settings_last_fetched_time";
    public static final String monid = "monid";
    public static final String monitor_details = "monitor_details";
    public static final String monitor_groups = "monitor_groups";
    /**
     * monitor_type and monitorType hold identical text and both have getters; name and nameNew are
     * another pair sharing one value, as are zero and statusDownNo.
     */
    public static final String monitor_type = "monitor_type";
    public static final String monitorEntity = "MONITOR";
    public static final String monitorGroups = "Monitor Groups";
    public static final String monitorGroupsData = "monitorGroupsData";
    public static final String monitorId = "monitor_id";
    public static final String monitorName = "monitorName";
    public static final String monitorPager = "monitorPager";
    public static final String monitors = "monitors";
    public static final String monitorsTitle = "Monitors";
    public static final String monitorStatus = "monitorStatus";
    public static final String monitorType = "monitor_type";
    public static final String monitorTypeName = "monitor_type_name";
    public static final String monName = "mon_name";
    public static final String msg = "msg";
    public static final String mspZaaidEquals = "zaaid=";
    /**
     * The text is all lower case, mtype, although the field has a capital T; getMType returns it.
     */
    public static final String mType = "mtype";
    public static final String muteAlertMonitorSelection = "muteAlertMonitorSelection";
    public static final String muteDuration = "muteDuration";
    public static final String myBottomSheetDialog = "myBottomSheetDialog";
    public static final String name = "name";
    public static final String nameNew = "name";
    public static final String newsletterStatus = "newsletterStatus";
    public static final String noChatletFoundErrorCode = "chatlet_no_chat_found";
    public static final int not_org = 1118;
    public static final String notification = "notification";
    public static final String notification_sound_enabled = "notification_sound_enabled";
    public static final String notificationSetting = "notificationSetting";
    public static final String notify_after_logout = "notify_after_logout";
    /**
     * Ends with a space, so appending a token yields prefix, one space, then the token; trimming
     * this literal would run the two together.
     */
    public static final String oAuthHeader = "Zoho-oauthtoken ";
    public static final String occurredTime = "occurred_time";
    public static final String onBoardingScreen = "onBoardingScreen";
    public static final String operation_id = "operation_id";
    public static final String operation_name = "operation_name";
    public static final String option = "option";
    public static final String os = "os";
    public static final String otherLogin = "otherLogin";
    public static final String otherMonitors = "otherMonitors";
    public static final String outage_id = "outage_id";
    public static final String outageDetails = "outage_details";
    public static final String outages = "outages";
    public static final String pageToRestore = "pageToRestore";
    /**
     * pageToRestore keeps its capitals in the text while pagetoshow is all lower case; each
     * matches only its exact text.
     */
    public static final String pagetoshow = "pagetoshow";
    public static final String path = "path";
    /**
     * percentage and percentage_braced both hold a lone percent sign with no brackets. Appended as
     * plain text it is harmless, but inside a String.format pattern a lone percent sign begins a
     * conversion and the formatter throws, so there it has to appear doubled.
     */
    public static final String percentage = "%";
    public static final String percentage_braced = "%";
    public static final String percentile_95 = "percentile_95";
    public static final String period = "period";
    public static final String personal_info = "personal_info";
    public static final String plan_name = "plan_name";
    public static final String positivebutton = "positivebutton";
    public static final String preGroupPosition = "preGroupPosition";
    public static final String preGrpPositionAdapter = "preGrpPositionAdapter";
    public static final String previousItemSelect = "previousItemSelect";
    public static final String prevoiusVersion = "PrevoiusVersion";
    public static final String primary_attributes = "primary_attributes";
    public static final String primary_location = "primary_location";
    public static final String primary_location_id = "primary_location_id";
    public static final String process_name = "process_name";
    public static final String processesCaps = "processesCaps";
    public static final String radioGroupBottomSheetDialog = "radioGroupBottomSheetDialog";
    public static final String rategraph = "rategraph";
    public static final String rater = "rater";
    public static final String rca = "rca";
    public static final String rca_not_supported = "rca_not_supported";
    public static final String rca_present = "rca_present";
    public static final String rcanotallowed = "rcanotallowed";
    public static final String reason = "reason";
    public static final String report = "report";
    public static final String request_count = "request_count";
    /**
     * respCode_400 and respCode_unAuth are ints for HTTP status codes; under HTTP, 401 is the
     * Unauthorized status, matching the field name, and both compare with == against a response
     * code.
     */
    public static final int respCode_400 = 400;
    public static final int respCode_unAuth = 401;
    public static final String response_time = "response_time";
    public static final String response_time_data = "response_time_data";
    public static final String response_time_split = "response_time_split";
    public static final String responsetime = "responsetime";
    public static final String responseTimeChart = "ResponseTimeChart";
    public static final String responseTimeGraph = "responsetimegraph";
    public static final String responseTimeReportChart = "ResponseTimeReportChart";
    /**
     * The texts spell rintone, without the g that the field names have; keys written and read
     * through these fields agree, but a literal typed with the full word would miss them.
     */
    public static final String ringTone_Name = "rintone_name";
    public static final String ringTone_url = "rintone_url";
    public static final String role_id = "role_id";
    /**
     * Role ids are digit strings, not ints: comparing with an int role needs Integer.parseInt or
     * String.valueOf first, and sorted as text they order 10, 3, 5 rather than 3, 5, 10.
     */
    public static final String roleId10 = "10";
    public static final String roleId3 = "3";
    public static final String roleId5 = "5";
    public static final String rumApp = "RUM-Application";
    public static final String samlauthrequest = "samlauthrequest";
    public static final String satisfied = "satisfied";
    public static final String satisfied_count = "satisfied_count";
    public static final String secondary_location = "secondary_location";
    public static final String serverMonitorType = "SERVER";
    public static final String server_assets = "server_assets";
    public static final String serverDwnTime = "serverDwnTime";
    public static final String serverInfo = "serverinfo";
    public static final String serverMonitorPage = "serverMonitorPage";
    public static final String serverName = "";
    public static final String serverPageSettings = "serverPageSettings";
    /**
     * serverType (server_type), serverInfo (serverinfo) and serverMonitorType (SERVER) are three
     * unrelated texts despite the shared server prefix in their names.
     */
    public static final String serverType = "server_type";
    public static final String servicesCaps = "servicesCaps";
    public static final String settings = "settings";
    public static final String settingsPage = "settingsPage";
    public static final String severity = "severity";
    public static final String showIntroPage = "showIntroPage";
    public static final String showsla = "showsla";
    public static final String sideMenuPosition = "sideMenuPosition";
    public static final String signup = "signup";
    public static final String signupUrl = "signupUrl";
    public static final String sla = "sla";
    public static final String slainfo = "slainfo";
    public static final String slaResults = "slaResults";
    /**
     * slaResults and slaresults differ by one capital, and their texts differ the same way, so
     * each matches only its own exact casing; neither has a getter.
     */
    public static final String slaresults = "slaresults";
    public static final String slaScreen = "slaScreen";
    /**
     * Starts with a slash, so it is appended to a path that does not already end in one; a base
     * ending in monitors gives monitors/info.
     */
    public static final String slashInfo = "/info";
    public static final String SNMP = "SNMP";
    public static final String sorted = "sorted";
    public static final String spilitupgraph = "spilitupgraph";
    public static final String ssl_cert = "SSL_CERT";
    public static final String ssl_handshake_time = "ssl_handshake_time";
    /**
     * The second instance field; like APMPage it has no getter, and Constants.SSLDetailsPage does
     * not compile in Java.
     */
    public final String SSLDetailsPage = "SSLDetailsPage";
    public static final String startTime = "start_time";
    public static final String state = "state";
    public static final String stats = "stats";
    public static final String status = "status";
    public static final String status_reason = "status_reason";
    public static final String statusConfError = "Configuration Error";
    public static final String statusCritical = "Critical";
    /**
     * Status numbers are digit strings: Down 0, Up 1, Trouble 2, Critical 3, Suspended 5,
     * Maintenance 7, Discovery 9, DiscoveryErr 10. Compare with equals rather than ==, and parse
     * before range checks, because as text 10 sorts before 2.
     */
    public static final String statusCriticalNo = "3";
    public static final String statusDiscoveryErrNo = "10";
    public static final String statusDiscoveryNo = "9";
    public static final String statusDown = "Down";
    public static final String statusDownNo = "0";
    public static final String statusMaintenanceNo = "7";
    public static final String statusSuspendedNo = "5";
    public static final String statusTrouble = "Trouble";
    public static final String statusTroubleNo = "2";
    public static final String statusUp = "Up";
    public static final String statusUpNo = "1";
    public static final String stepTransactionReportChart = "StepTransactionReportChart";
    public static final String STFA = "tfa";
    public static final String sTFStatus = "sTFStatus";
    /**
     * The text is all lower case, subgroups, though the field has a capital G.
     */
    public static final String subGroups = "subgroups";
    public static final String subtype = "subtype";
    public static final String success = "success";
    public static final String support = "support";
    public static final String support_emailId = "support@example.com";
    public static final String suspendedCount = "suspended";
    public static final String table_name = "table_name";
    public static final String taskManager = "taskManager";
    public static final String technician_id = "technician_id";
    public static final String test1 = "test1";
    public static final String throughput = "throughput";
    public static final String throughputChart = "ThroughputChart";
    public static final String throughputgraph = "throughputgraph";
    public static final String time = "time";
    public static final String title = "title";
    public static final String tolerating = "tolerating";
    public static final String tolerating_count = "tolerating_count";
    public static final String top_band = "top_band";
    public static final String total_ram = "total_ram";
    public static final String total_response_time = "total_response_time";
    public static final String totalCount = "total";
    public static final String transaction_id = "transaction_id";
    public static final String transaction_name = "transaction_name";
    public static final String transactionTimeChart = "TransactionTimeChart";
    public static final String troubleCount = "trouble";
    public static final String troubleMonitors = "Trouble Monitors";
    public static final String type = "type";
    public static final String typeMonitors = "typeMonitors";
    public static final String typeMonitorsList = "typeMonitorsList";
    public static final String uid = "uid";
    public static final String unit = "unit";
    public static final String units = "units";
    public static final String upCount = "up";
    public static final String updated_by = "updated_by";
    public static final String updated_time = "updated_time";
    public static final String upMonitors = "Up Monitors";
    public static final String url = "url";
    public static final String urltype = "urltype";
    public static final String used = "Used";
    public static final String user = "user";
    /**
     * user_id is a prefix of the key on the following line, so startsWith(user_id) matches both
     * texts while equals separates them.
     */
    public static final String user_id = "user_id";
    public static final String user_id_for_cliq_chat = "user_id_for_cliq_chat";
    public static final String user_name = "user_name";
    public static final String userAgent = "User-agent";
    /**
     * userName holds camelCase userName while user_name holds user_name; the two keys never match
     * each other.
     */
    public static final String userName = "userName";
    public static final int userunmapped = 1119;
    public static final String valid_certificate = "valid_certificate";
    public static final String value = "value";
    public static final String values = "values";
    public static final String warning_count = "warning_count";
    public static final String webMon = "WebMon";
    public static final String webMonitorPage = "webMonitorPage";
    public static final String webview_name = "webview_name";
    public static final String widgets = "widgets";
    /**
     * WMS_CLOUD and WMS_CUSTOM share the WMS_ prefix, so startsWith of that prefix matches both
     * and only the part after it tells them apart.
     */
    public static final String WMS_CLOUD = "WMS_CLOUD";
    public static final String WMS_CUSTOM = "WMS_CUSTOM";
    public static final String zaaid = "zaaid";
    /**
     * The text 0, not the int 0; statusDownNo holds equal text, so an equals check against zero
     * also matches the Down status number.
     */
    public static final String zero = "0";
    public static final String zuid = "zuid";

    /**
     * Private, so code outside this class cannot create more instances; each construction also
     * assigns APMPage and SSLDetailsPage, which is how INSTANCE gets them.
     */
    private Constants() {
    }


    /**
     * Each getter returns the field whose name follows get, with the first letter's case adjusted;
     * getSTFA is the only one that could match either of two fields, and it reads sTFA. Kotlin
     * sees these as properties, such as INSTANCE.plan_id.
     */
    public final String getPlan_id() {
        return plan_id;
    }

    public final String getApprove() {
        return approve;
    }

    public final String getDeny() {
        return deny;
    }

    public final String getSessionId() {
        return sessionId;
    }

    public final String getRequestTime() {
        return requestTime;
    }

    /**
     * Returns sTFA rather than STFA; both hold the same text, so the result is the same, but
     * editing STFA alone would not show here.
     */
    public final String getSTFA() {
        return sTFA;
    }

    public final String getMOBILE_APM_APP_KEY() {
        return MOBILE_APM_APP_KEY;
    }

    /**
     * Returns the endpoint with its trailing slash kept.
     */
    public final String getMOBILE_APM_END_POINT() {
        return MOBILE_APM_END_POINT;
    }

    public final String getAction() {
        return action;
    }

    public final String getAddInfo() {
        return addInfo;
    }

    public final String getAdditionalDetails() {
        return additionalDetails;
    }

    public final String getAddpermission() {
        return addpermission;
    }

    public final String getAlarmSetting() {
        return alarmSetting;
    }

    public final String getAlertDialog() {
        return alertDialog;
    }

    public final String getAnomalyChartData() {
        return anomalyChartData;
    }

    public final String getAnomalyComment() {
        return anomalyComment;
    }

    public final String getAnomalyCount() {
        return anomalyCount;
    }

    public final String getAnomalyDashboard() {
        return anomalyDashboard;
    }

    public final String getAnomalyData() {
        return anomalyData;
    }

    public final String getAnomalyDetail() {
        return anomalyDetail;
    }

    public final String getAnomalyInfo() {
        return anomalyInfo;
    }

    public final String getAnomalySummary() {
        return anomalySummary;
    }

    public final String getAnomalyTableData() {
        return anomalyTableData;
    }

    public final String getApdex() {
        return apdex;
    }

    public final String getApdexData() {
        return apdexData;
    }

    public final String getApdexGraph() {
        return apdexGraph;
    }

    public final String getApmList() {
        return apmList;
    }

    public final String getApp() {
        return app;
    }

    public final String getApplicationInfo() {
        return applicationInfo;
    }

    public final String getAttribute_value() {
        return attribute_value;
    }

    public final String getAuthToken() {
        return authToken;
    }

    public final String getAvailabilityHealthInfo() {
        return availabilityHealthInfo;
    }

    public final String getAvailPercentage() {
        return availPercentage;
    }

    public final String getBundle() {
        return bundle;
    }

    public final String getBundleNotification() {
        return bundleNotification;
    }

    public final String getCategory() {
        return category;
    }

    /**
     * The category getters return one-letter strings; from Kotlin they read as
     * INSTANCE.categoryAll, categoryGroup and categoryMonitor.
     */
    public final String getCategoryAll() {
        return categoryAll;
    }

    public final String getCategoryGroup() {
        return categoryGroup;
    }

    public final String getCategoryMonitor() {
        return categoryMonitor;
    }

    public final String getChart_data() {
        return chart_data;
    }

    public final String getCheckAvailabilityTool() {
        return checkAvailabilityTool;
    }

    public final String getCollectionCountGraph() {
        return collectionCountGraph;
    }

    public final String getComment() {
        return comment;
    }

    public final String getConnection_time() {
        return connection_time;
    }

    public final String getCount() {
        return count;
    }

    public final String getCpu_usage() {
        return cpu_usage;
    }

    public final String getCriticalCount() {
        return criticalCount;
    }

    public final String getCriticalMonitors() {
        return criticalMonitors;
    }

    public final String getDashboardNotification() {
        return dashboardNotification;
    }

    public final String getData() {
        return data;
    }

    public final String getDatathroughputgraph() {
        return datathroughputgraph;
    }

    public final String getDate() {
        return date;
    }

    public final String getDays_to_expire() {
        return days_to_expire;
    }

    /**
     * getDisplay_name and getDisplayName return equal text, one from each of the two same-valued
     * fields.
     */
    public final String getDisplay_name() {
        return display_name;
    }

    public final String getDisplayName() {
        return displayName;
    }

    public final String getDns_time() {
        return dns_time;
    }

    public final String getDomain_name() {
        return domain_name;
    }

    public final String getDown_reason() {
        return down_reason;
    }

    public final String getDownCount() {
        return downCount;
    }

    public final String getDownload_time() {
        return download_time;
    }

    public final String getDownMonitors() {
        return downMonitors;
    }

    public final String getDownTime() {
        return downTime;
    }

    public final String getDownTimeDuration() {
        return downTimeDuration;
    }

    public final String getDuration() {
        return duration;
    }

    public final String getEmail() {
        return email;
    }

    public final String getEmptyString() {
        return emptyString;
    }

    public final String getEndTime() {
        return endTime;
    }

    /**
     * Returns the capitalised Error; the lower-case errorParam has no getter.
     */
    public final String getError() {
        return error;
    }

    public final String getError_count() {
        return error_count;
    }

    public final String getErrorCode() {
        return errorCode;
    }

    /**
     * Reads the lower-case-named exception field; EXCEPTION and Exception have no getters, though
     * all three hold equal text.
     */
    public final String getException() {
        return exception;
    }

    public final String getException_id() {
        return exception_id;
    }

    public final String getException_info() {
        return exception_info;
    }

    public final String getException_name() {
        return exception_name;
    }

    public final String getExpiry_date() {
        return expiry_date;
    }

    public final String getFatal_count() {
        return fatal_count;
    }

    public final String getFiltered_time() {
        return filtered_time;
    }

    public final String getFirstbyte_time() {
        return firstbyte_time;
    }

    public final String getFromDeepLink() {
        return fromDeepLink;
    }

    public final String getFromPage() {
        return fromPage;
    }

    public final String getFrustrated() {
        return frustrated;
    }

    public final String getFrustrated_count() {
        return frustrated_count;
    }

    public final String getGcmStatus() {
        return gcmStatus;
    }

    public final String getGroupId() {
        return groupId;
    }

    public final String getHosts() {
        return hosts;
    }

    /**
     * getHttpBase and getHttpsBase return the prefixes with the separator included; the bare https
     * scheme word has no getter.
     */
    public final String getHttpBase() {
        return httpBase;
    }

    public final String getHttpbytesin() {
        return httpbytesin;
    }

    public final String getHttpbytesout() {
        return httpbytesout;
    }

    public final String getHttpsBase() {
        return httpsBase;
    }

    public final String getInfo() {
        return info;
    }

    public final String getIns() {
        return ins;
    }

    public final String getInstance_id() {
        return instance_id;
    }

    public final String getInstance_info() {
        return instance_info;
    }

    public final String getInstance_name() {
        return instance_name;
    }

    public final String getInstances() {
        return instances;
    }

    public final String getIntro() {
        return intro;
    }

    public final String getIsExtend() {
        return isExtend;
    }

    public final String getIsGroup() {
        return isGroup;
    }

    public final String getIsInitialDownload() {
        return isInitialDownload;
    }

    public final String getIsInitialDownloadForSignUp() {
        return isInitialDownloadForSignUp;
    }

    public final String getIssue_date() {
        return issue_date;
    }

    public final String getIssued_to() {
        return issued_to;
    }

    public final String getLabel() {
        return label;
    }

    public final String getLast_communication_time() {
        return last_communication_time;
    }

    public final String getLast_polled_time() {
        return last_polled_time;
    }

    public final String getLegends() {
        return legends;
    }

    public final String getList() {
        return list;
    }

    public final String getListype() {
        return listype;
    }

    public final String getLocation_availability() {
        return location_availability;
    }

    public final String getLocation_name() {
        return location_name;
    }

    public final String getLocationComments() {
        return locationComments;
    }

    public final String getLocationResponseTimeChart() {
        return locationResponseTimeChart;
    }

    public final String getLocations() {
        return locations;
    }

    public final String getLocationTransactionTimeChart() {
        return locationTransactionTimeChart;
    }

    public final String getLogoutDialog() {
        return logoutDialog;
    }

    public final String getMaintenance() {
        return maintenance;
    }

    public final String getMaintMonitors() {
        return maintMonitors;
    }

    public final String getMessage() {
        return message;
    }

    public final String getMonid() {
        return monid;
    }

    public final String getMonitor_details() {
        return monitor_details;
    }

    public final String getMonitor_groups() {
        return monitor_groups;
    }

    /**
     * getMonitor_type and getMonitorType return equal text, so swapping one call for the other
     * changes nothing while the two fields agree.
     */
    public final String getMonitor_type() {
        return monitor_type;
    }

    /**
     * Returns upper-case MONITOR; groupEntity, its GROUP counterpart, has no getter.
     */
    public final String getMonitorEntity() {
        return monitorEntity;
    }

    public final String getMonitorGroups() {
        return monitorGroups;
    }

    public final String getMonitorId() {
        return monitorId;
    }

    public final String getMonitorName() {
        return monitorName;
    }

    public final String getMonitors() {
        return monitors;
    }

    public final String getMonitorStatus() {
        return monitorStatus;
    }

    public final String getMonitorType() {
        return monitorType;
    }

    public final String getMonName() {
        return monName;
    }

    public final String getMType() {
        return mType;
    }

    public final String getMuteAlertMonitorSelection() {
        return muteAlertMonitorSelection;
    }

    public final String getMuteDuration() {
        return muteDuration;
    }

    /**
     * Returns the same text as the name field, which has no getter of its own.
     */
    public final String getNameNew() {
        return nameNew;
    }

    public final String getNewsletterStatus() {
        return newsletterStatus;
    }

    /**
     * Returns an int, as do getRespCode_400, getRespCode_unAuth and getUserunmapped; every other
     * getter returns a String.
     */
    public final int getNot_org() {
        return not_org;
    }

    public final String getNotification_sound_enabled() {
        return notification_sound_enabled;
    }

    public final String getNotificationSetting() {
        return notificationSetting;
    }

    public final String getNotify_after_logout() {
        return notify_after_logout;
    }

    /**
     * The returned prefix keeps its trailing space, so callers concatenate the token directly
     * without adding another space.
     */
    public final String getOAuthHeader() {
        return oAuthHeader;
    }

    public final String getOccurredTime() {
        return occurredTime;
    }

    public final String getOnBoardingScreen() {
        return onBoardingScreen;
    }

    public final String getOperation_id() {
        return operation_id;
    }

    public final String getOperation_name() {
        return operation_name;
    }

    public final String getOption() {
        return option;
    }

    public final String getOutage_id() {
        return outage_id;
    }

    public final String getOutageDetails() {
        return outageDetails;
    }

    public final String getOutages() {
        return outages;
    }

    public final String getPercentile_95() {
        return percentile_95;
    }

    public final String getPeriod() {
        return period;
    }

    public final String getPositivebutton() {
        return positivebutton;
    }

    public final String getPrimary_location() {
        return primary_location;
    }

    public final String getPrimary_location_id() {
        return primary_location_id;
    }

    public final String getRadioGroupBottomSheetDialog() {
        return radioGroupBottomSheetDialog;
    }

    public final String getRategraph() {
        return rategraph;
    }

    public final String getRca() {
        return rca;
    }

    public final String getRca_present() {
        return rca_present;
    }

    public final String getRcanotallowed() {
        return rcanotallowed;
    }

    public final String getReason() {
        return reason;
    }

    public final String getRequest_count() {
        return request_count;
    }

    public final int getRespCode_400() {
        return respCode_400;
    }

    public final int getRespCode_unAuth() {
        return respCode_unAuth;
    }

    public final String getResponse_time() {
        return response_time;
    }

    public final String getResponse_time_data() {
        return response_time_data;
    }

    public final String getResponse_time_split() {
        return response_time_split;
    }

    public final String getResponsetime() {
        return responsetime;
    }

    public final String getResponseTimeChart() {
        return responseTimeChart;
    }

    public final String getResponseTimeGraph() {
        return responseTimeGraph;
    }

    public final String getResponseTimeReportChart() {
        return responseTimeReportChart;
    }

    /**
     * getRoleId10, getRoleId3 and getRoleId5 return Strings; to test against an int role from
     * elsewhere, convert one side first.
     */
    public final String getRoleId10() {
        return roleId10;
    }

    public final String getRoleId3() {
        return roleId3;
    }

    public final String getRoleId5() {
        return roleId5;
    }

    public final String getSatisfied() {
        return satisfied;
    }

    public final String getSatisfied_count() {
        return satisfied_count;
    }

    public final String getServerInfo() {
        return serverInfo;
    }

    public final String getSeverity() {
        return severity;
    }

    public final String getSlashInfo() {
        return slashInfo;
    }

    public final String getSorted() {
        return sorted;
    }

    public final String getSpilitupgraph() {
        return spilitupgraph;
    }

    public final String getSsl_handshake_time() {
        return ssl_handshake_time;
    }

    public final String getStartTime() {
        return startTime;
    }

    public final String getStatus() {
        return status;
    }

    public final String getStatus_reason() {
        return status_reason;
    }

    /**
     * Status word getters exist for ConfError, Down, Trouble and Up, and number getters for every
     * status number field; statusCritical alone has no word getter.
     */
    public final String getStatusConfError() {
        return statusConfError;
    }

    public final String getStatusCriticalNo() {
        return statusCriticalNo;
    }

    public final String getStatusDiscoveryErrNo() {
        return statusDiscoveryErrNo;
    }

    public final String getStatusDiscoveryNo() {
        return statusDiscoveryNo;
    }

    public final String getStatusDown() {
        return statusDown;
    }

    public final String getStatusDownNo() {
        return statusDownNo;
    }

    public final String getStatusMaintenanceNo() {
        return statusMaintenanceNo;
    }

    public final String getStatusSuspendedNo() {
        return statusSuspendedNo;
    }

    public final String getStatusTrouble() {
        return statusTrouble;
    }

    public final String getStatusTroubleNo() {
        return statusTroubleNo;
    }

    public final String getStatusUp() {
        return statusUp;
    }

    public final String getStatusUpNo() {
        return statusUpNo;
    }

    public final String getStepTransactionReportChart() {
        return stepTransactionReportChart;
    }

    public final String getSubtype() {
        return subtype;
    }

    public final String getSuccess() {
        return success;
    }

    public final String getSupport() {
        return support;
    }

    public final String getTable_name() {
        return table_name;
    }

    public final String getThroughput() {
        return throughput;
    }

    public final String getThroughputChart() {
        return throughputChart;
    }

    public final String getThroughputgraph() {
        return throughputgraph;
    }

    public final String getTime() {
        return time;
    }

    public final String getTitle() {
        return title;
    }

    public final String getTolerating() {
        return tolerating;
    }

    public final String getTolerating_count() {
        return tolerating_count;
    }

    public final String getTop_band() {
        return top_band;
    }

    public final String getTotal_response_time() {
        return total_response_time;
    }

    public final String getTransaction_id() {
        return transaction_id;
    }

    public final String getTransaction_name() {
        return transaction_name;
    }

    public final String getTransactionTimeChart() {
        return transactionTimeChart;
    }

    public final String getTroubleCount() {
        return troubleCount;
    }

    public final String getTroubleMonitors() {
        return troubleMonitors;
    }

    public final String getType() {
        return type;
    }

    public final String getUnit() {
        return unit;
    }

    public final String getUnits() {
        return units;
    }

    public final String getUpCount() {
        return upCount;
    }

    public final String getUpMonitors() {
        return upMonitors;
    }

    public final String getUserName() {
        return userName;
    }

    public final int getUserunmapped() {
        return userunmapped;
    }

    public final String getValue() {
        return value;
    }

    public final String getValues() {
        return values;
    }

    public final String getWarning_count() {
        return warning_count;
    }

    public final String getWebMonitorPage() {
        return webMonitorPage;
    }

    public final String getWebview_name() {
        return webview_name;
    }

    /**
     * Returns zaaid; mspZaaidEquals, the same text with = appended, has no getter.
     */
    public final String getZaaid() {
        return zaaid;
    }

    /**
     * Returns text, not a number; getStatusDownNo returns equal text.
     */
    public final String getZero() {
        return zero;
    }

}
