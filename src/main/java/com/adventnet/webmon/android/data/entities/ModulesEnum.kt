/*
 * Maps integer module codes to named modules and back. Each constant carries a fixed code, and the
 * companion builds a lookup map once from all entries, so fromCode resolves a code with one map
 * read. Codes fall in bands: -1 and 0 for restricted and core, 1 to 17 for monitor categories, and
 * 2001 upward for dashboards, settings and other features.
 */
package com.adventnet.webmon.android.data.entities

enum class ModulesEnum(val code: Int) {
    RESTRICTED_MODULE(-1),
    CORE_MODULE(0),
    INTERNET_SERVICE_MONITORS(1),
    APM(2),
    RUM(3),
    SERVER(4),
    PLUGINS(5),
    VMWARE(6),
    AWS(7),
    AZURE_CLOUD(8),
    GOOGLE_CLOUD(9),
    NETWORK(10),
    DATALAKE_OR_METRICS(11),
    KUBERNETES(12),
    DATABASE(13),
    APPLOGS(14),
    POLLER(15),
    OCI_CLOUD(16),
    ALIBABA(17),
    CUSTOM_DASHBOARDS(2001),
    SCHEDULE_DASHBOARDS_AND_REPORTS(2002),
    SHARE_DASHBOARDS_AND_REPORTS(2003),
    CUSTOMIZE_REPORT(2004),
    SLA_REPORT(2005),
    MONITOR_GROUPS(2501),
    USER_MANAGEMENT(2502),
    USER_ALERT_GROUP(2503),
    ATTRIBUTE_ALERT_GROUP(2504),
    ALARMS_CATEGORY(2505),
    ON_CALL_SCHEDULE(2506),
    LOCATION_PROFILE(2601),
    THRESHOLD_PROFILE(2602),
    NOTIFICATION_PROFILE(2603),
    BUSINESS_HOUR(2604),
    EMAIL_TEMPLATE(2605),
    GLOBAL_PARAM(2606),
    OAUTH_PROVIDER(2607),
    WEB_TOKENS(2608),
    APM_AGENT_CONFIG(2609),
    APM_KEY_TRANSACTION(2610),
    CREDENTIAL_PROFILE(2611),
    METRIC_PROFILE(2612),
    ANAMOLY_SETTINGS(2613),
    TAGS(2801),
    THIRD_PARTY_INTEGRATION(2802),
    IT_AUTOMATION(2803),
    SCHEDULE_MAINTENANCE(2804),
    ACCOUNT_SETTING(2805),
    SCHDEULE_IT_AUTOMATION(2806),
    DEVICE_KEY(2810),
    AUDIT_LOGS(2811),
    MILESTONES(2814),
    MSP_CUSTOMERS(4002),
    MSP_CUSTOMERS_GROUPS(4003),
    MSP_DEVICE_TEMPLATES(4202),
    POLLER_UPGRADE(9001),
    POLLER_RECONCILE(9002),
    AWS_INSTANCES(9003),
    SERVER_SERVICES(9004);

    companion object {
        /**
         * associateBy keeps the last entry for a repeated code, so codes must stay unique for
         * every constant to be reachable.
         */
        private val map: Map<Int, ModulesEnum> = entries.associateBy { it.code }

        /**
         * Returns null for any code without a constant, for example 3000.
         */
        fun fromCode(code: Int): ModulesEnum? {
            return map[code]
        }
    }
}
