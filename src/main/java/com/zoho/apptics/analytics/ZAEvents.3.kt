package com.zoho.apptics.analytics

// Nested singleton objects holding event names, each exposed as a mutable
// string property.
abstract class ZAEvents {

    /**
     * Each value is the property name, a hyphen, then the enclosing object's name, e.g.
     * "Viewed_Anomalies-ANOMALY_DASHBOARD". New entries here should keep that pattern.
     */
    object ANOMALY_DASHBOARD{

         /**
          * These are var on a single shared object, so assigning one replaces the string for every
          * later reader in the process, not just the caller.
          */
         var Opened_Anomaly_Dashboard_From_Alarms="Opened_Anomaly_Dashboard_From_Alarms-ANOMALY_DASHBOARD"

         var Anomaly_Dashboard_Last_7_days_Filtered="Anomaly_Dashboard_Last_7_days_Filtered-ANOMALY_DASHBOARD"

         var Opened_Anomaly_Dashboard_From_Monitors="Opened_Anomaly_Dashboard_From_Monitors-ANOMALY_DASHBOARD"

         var Anomaly_Dashboard_Yesterday_Filtered="Anomaly_Dashboard_Yesterday_Filtered-ANOMALY_DASHBOARD"

         var Anomaly_Dashboard_Last_Month_Filtered="Anomaly_Dashboard_Last_Month_Filtered-ANOMALY_DASHBOARD"

         var Anomaly_Dashboard_This_Week_Filtered="Anomaly_Dashboard_This_Week_Filtered-ANOMALY_DASHBOARD"

         var Anomaly_Filter_Values_Changed="Anomaly_Filter_Values_Changed-ANOMALY_DASHBOARD"

         var Anomaly_Dashboard_Last_6_Hours_Filtered="Anomaly_Dashboard_Last_6_Hours_Filtered-ANOMALY_DASHBOARD"

         var Anomaly_Dashboard_Last_12_Hours_Filtered="Anomaly_Dashboard_Last_12_Hours_Filtered-ANOMALY_DASHBOARD"

         var Viewed_Anomalies="Viewed_Anomalies-ANOMALY_DASHBOARD"

         var Anomaly_Dashboard_Last_30_days_Filtered="Anomaly_Dashboard_Last_30_days_Filtered-ANOMALY_DASHBOARD"

         var Anomaly_Dashboard_Last_1_Hour_Filtered="Anomaly_Dashboard_Last_1_Hour_Filtered-ANOMALY_DASHBOARD"

         var Opened_Anomaly_Details_Screen="Opened_Anomaly_Details_Screen-ANOMALY_DASHBOARD"

         var Anomaly_Dashboard_Filtered_Time="Anomaly_Dashboard_Filtered_Time-ANOMALY_DASHBOARD"

         var Anomaly_Dashboard_Last_24_Hours_Filtered="Anomaly_Dashboard_Last_24_Hours_Filtered-ANOMALY_DASHBOARD"

         var Anomaly_Dashboard_Last_Week_Filtered="Anomaly_Dashboard_Last_Week_Filtered-ANOMALY_DASHBOARD"

         var Anomaly_Dashboard_This_Month_Filtered="Anomaly_Dashboard_This_Month_Filtered-ANOMALY_DASHBOARD"

         var Anomaly_Dashboard_Today_Filtered="Anomaly_Dashboard_Today_Filtered-ANOMALY_DASHBOARD"

    }

    /**
     * The suffix repeats the group name even where the property already contains it, so
     * API_ERROR_OCCURRED yields "API_ERROR_OCCURRED-API_ERROR".
     */
    object API_ERROR{

         var SSOKit_Login_Value_False_In_Foreground="SSOKit_Login_Value_False_In_Foreground-API_ERROR"

         var API_ERROR_OCCURRED="API_ERROR_OCCURRED-API_ERROR"

         var Keychain_Login_Value_False_In_Foreground="Keychain_Login_Value_False_In_Foreground-API_ERROR"

    }

    /**
     * Property names mix "APM_" and "Apm_" prefixes, and each string copies its property's casing
     * exactly. Renaming a property without its string, or the string without the property, breaks
     * that match.
     */
    object APM_INSIGHT{

         var APM_Details_Exceptions_List_Viewed="APM_Details_Exceptions_List_Viewed-APM_INSIGHT"

         var APM_Details_Instances_List_Viewed="APM_Details_Instances_List_Viewed-APM_INSIGHT"

         var APM_Details_List_Sorted="APM_Details_List_Sorted-APM_INSIGHT"

         var APM_Details_Errors_List_Viewed="APM_Details_Errors_List_Viewed-APM_INSIGHT"

         var APM_Details_Traces_List_Viewed="APM_Details_Traces_List_Viewed-APM_INSIGHT"

         var APM_Details_Database_List_Viewed="APM_Details_Database_List_Viewed-APM_INSIGHT"

         var APM_Details_Filtered_Instance="APM_Details_Filtered_Instance-APM_INSIGHT"

         var APM_Details_Transaction_List_Viewed="APM_Details_Transaction_List_Viewed-APM_INSIGHT"

         var Apm_Transaction_Sublist_Errors_Viewed="Apm_Transaction_Sublist_Errors_Viewed-APM_INSIGHT"

         var Apm_Transaction_Sublist_Background_Viewed="Apm_Transaction_Sublist_Background_Viewed-APM_INSIGHT"

         var APM_Details_List_Details_Viewed="APM_Details_List_Details_Viewed-APM_INSIGHT"

         var APM_Details_Filtered_Time="APM_Details_Filtered_Time-APM_INSIGHT"

         var Apm_Details_Viewed_Settings="Apm_Details_Viewed_Settings-APM_INSIGHT"

         var APM_Details_Page_Viewed="APM_Details_Page_Viewed-APM_INSIGHT"

         var Apm_Transaction_Sublist_Web_Viewed="Apm_Transaction_Sublist_Web_Viewed-APM_INSIGHT"

         var Apm_Transaction_Sublist_Key_Viewed="Apm_Transaction_Sublist_Key_Viewed-APM_INSIGHT"

    }

}
