package com.zoho.apptics.analytics

// This excerpt of ZAEvents covers its nested event-name holders for outages,
// outage filtering and PDF actions, and for search and server monitor details.
// Each holder is a singleton object whose properties keep the event name strings.
abstract class ZAEvents {


        /**
         * Every value here follows the pattern "<property name>-OUTAGES", for example
         * "Viewed_Outages-OUTAGES". Keep that pattern when adding an entry so the new name groups
         * with the rest. The properties are var, not const val, so an assignment anywhere changes
         * the name every later reader gets for the rest of the process. For the same reason they
         * cannot be used where a compile-time constant is required. As a nested object, the holder
         * is reached as ZAEvents.OUTAGES without an instance of the abstract class, and it is
         * initialised once on first access.
         */
        object OUTAGES{
                /**
                 * Outages filtered for today
                 */

                var Outages_today_Filtered = "Outages_today_Filtered-OUTAGES"

                /**
                 * Outages filtered for the last 24 hours
                 */

                var Outages_Last_24_hours_filtered = "Outages_Last_24_hours_filtered-OUTAGES"

                /**
                 * Outages filtered for last week
                 */

                var Outages_Last_Week_Filtered = "Outages_Last_Week_Filtered-OUTAGES"

                /**
                 * Outages filtered By Time
                 */

                var Outages_Filtered_Time = "Outages_Filtered_Time-OUTAGES"

                /**
                 * Outages filtered for this week
                 */

                var Outages_This_Week_Filtered = "Outages_This_Week_Filtered-OUTAGES"

                /**
                 * Outages filtered for the last 7 days
                 */

                var Outages_Last_7_Days_Filtered = "Outages_Last_7_Days_Filtered-OUTAGES"

                /**
                 * Outages PDF Generated
                 */

                var Outages_Pdf_Generated = "Outages_Pdf_Generated-OUTAGES"

                /**
                 * Outages viewed
                 */

                var Viewed_Outages = "Viewed_Outages-OUTAGES"

                /**
                 * Outages PDF option clicked
                 */

                var Outages_Pdf_Option_Clicked = "Outages_Pdf_Option_Clicked-OUTAGES"

                /**
                 * Outages filtered for the last 6 hours
                 */

                var Outages_Last_6_Hours_Filtered = "Outages_Last_6_Hours_Filtered-OUTAGES"

                /**
                 * Outages filtered for the last 30 days
                 */

                var Outages_Last_30_Days_Filtered = "Outages_Last_30_Days_Filtered-OUTAGES"

                /**
                 * Outages filtered for last month
                 */

                var Outages_Last_Month_Filtered = "Outages_Last_Month_Filtered-OUTAGES"

                /**
                 * Outages filtered for the last 12 hours
                 */

                var Outages_Last_12_Hours_Filtered = "Outages_Last_12_Hours_Filtered-OUTAGES"

                /**
                 * Outages filtered for yesterday
                 */

                var Outages_Yesterday_Filtered = "Outages_Yesterday_Filtered-OUTAGES"

                /**
                 * Outages filtered for this month
                 */

                var Outages_This_Month_Filtered = "Outages_This_Month_Filtered-OUTAGES"

                /**
                 * Outages filtered for the last hour
                 */

                var Outages_Last_1_Hour_Filtered = "Outages_Last_1_Hour_Filtered-OUTAGES"

                /**
                 * Outages view more option clicked
                 */

                var Outages_View_More_Option_Clicked = "Outages_View_More_Option_Clicked-OUTAGES"
        }
        /**
         * This holder repeats the event part of OUTAGES.Outages_Filtered_Time, but its suffix is
         * "-Outages_Filtered_Time" instead of "-OUTAGES". The two values are therefore different
         * strings and count as separate events. Pick the holder that matches the event stream you
         * mean to feed.
         */
        object Outages_Filtered_Time{
                /**
                 * Outages filtered By Time
                 */

                var Outages_Filtered_Time = "Outages_Filtered_Time-Outages_Filtered_Time"

        }
        /**
         * This value differs from OUTAGES.Outages_Pdf_Generated only in its suffix,
         * "-Outages_Pdf_Generated" against "-OUTAGES". Both exist side by side, so a caller
         * reporting a generated PDF must choose one; switching holders moves the count to a
         * different event.
         */
        object Outages_Pdf_Generated{

                /**
                 * Outages PDF Generated Successfully
                 */
                var Outages_Pdf_Generated = "Outages_Pdf_Generated-Outages_Pdf_Generated"
        }
        /**
         * This holder has no "Outages" prefix, so its value does not match
         * OUTAGES.Outages_Pdf_Option_Clicked. It stays a separate event even though both describe
         * a PDF option click.
         */
        object Pdf_Option_Clicked{

                /**
                 * PDF option clicked
                 */
                var Pdf_Option_Clicked = "Pdf_Option_Clicked-Pdf_Option_Clicked"
        }
        /**
         * Values use the suffix "-SEARCH". Viewed_Search_Monitor_Detail and
         * Search_Monitor_Detail_Closed describe the opening and closing of the same detail view.
         * Renaming only one of them would break any pairing that relies on both.
         */
        object SEARCH{
                /**
                 * User has Entered any text or Keyword in the search view
                 */

                var Search_Query_Entered = "Search_Query_Entered-SEARCH"

                /**
                 * Monitors related to the Search Text or Keyword are Displayed
                 */

                var Search_Result_Displayed = "Search_Result_Displayed-SEARCH"

                /**
                 * User has viewed the all the monitors related to the keyword/Text
                 */

                var Viewed_All_Monitors = "Viewed_All_Monitors-SEARCH"

                /**
                 * User has Closed the monitor Detail Views Which was navigated from Search
                 */

                var Search_Monitor_Detail_Closed = "Search_Monitor_Detail_Closed-SEARCH"

                /**
                 * Search View Closed
                 */

                var Search_View_Closed = "Search_View_Closed-SEARCH"

                /**
                 * User Opened any of the Monitor Detail views which was navigated from search
                 */

                var Viewed_Search_Monitor_Detail = "Viewed_Search_Monitor_Detail-SEARCH"
        }
        /**
         * Values use the suffix "-SERVER_MONITOR", and each event part starts with
         * "Server_Monitor_Details_". Server_Monitor_Details_Viewed is itself a prefix of most of
         * the other names, so prefix matching on it would also catch the sub-view events.
         */
        object SERVER_MONITOR{
                /**
                 * Navigated to any Other Monitors Related to Server
                 */

                var Server_Monitor_Details_Viewed_Related_Monitor = "Server_Monitor_Details_Viewed_Related_Monitor-SERVER_MONITOR"

                /**
                 * Plugins Info Viewed
                 */

                var Server_Monitor_Details_Viewed_Plugins = "Server_Monitor_Details_Viewed_Plugins-SERVER_MONITOR"

                /**
                 * server's network info viewed
                 */

                var Server_Monitor_Details_Viewed_Networks = "Server_Monitor_Details_Viewed_Networks-SERVER_MONITOR"

                /**
                 * Memory Usage chart viewed
                 */

                var Server_Monitor_Details_Viewed_Memory_Chart = "Server_Monitor_Details_Viewed_Memory_Chart-SERVER_MONITOR"

                /**
                 * CPU Usage Chart is viewed
                 */

                var Server_Monitor_Details_Viewed_CPU_Chart = "Server_Monitor_Details_Viewed_CPU_Chart-SERVER_MONITOR"

                /**
                 * Services list viewed
                 */

                var Server_Monitor_Details_Viewed_Services = "Server_Monitor_Details_Viewed_Services-SERVER_MONITOR"

                /**
                 * user viewed Root cause analysis
                 */

                var Server_Monitor_Details_Viewed_RCA = "Server_Monitor_Details_Viewed_RCA-SERVER_MONITOR"

                /**
                 * Monitor Details Filtered with any time range
                 */

                var Server_Monitor_Details_Filtered_Time = "Server_Monitor_Details_Filtered_Time-SERVER_MONITOR"

                /**
                 * Inventory Viewed
                 */

                var Server_Monitor_Details_Viewed_Inventory = "Server_Monitor_Details_Viewed_Inventory-SERVER_MONITOR"

                /**
                 * Top processes filtered by memory
                 */

                var Server_Monitor_Details_Top_Process_Memory_Filtered = "Server_Monitor_Details_Top_Process_Memory_Filtered-SERVER_MONITOR"

                /**
                 * Server monitor details viewed
                 */

                var Server_Monitor_Details_Viewed = "Server_Monitor_Details_Viewed-SERVER_MONITOR"

                /**
                 * Viewed the ProcessorQue details Chart
                 */

                var Server_Monitor_Details_Viewed_ProcessorQueue_Chart = "Server_Monitor_Details_Viewed_ProcessorQueue_Chart-SERVER_MONITOR"

                /**
                 * Load chart details Viewed
                 */

                var Server_Monitor_Details_Viewed_Load_Chart = "Server_Monitor_Details_Viewed_Load_Chart-SERVER_MONITOR"

                /**
                 * Log report viewed
                 */

                var Server_Monitor_Details_Viewed_Log_Report = "Server_Monitor_Details_Viewed_Log_Report-SERVER_MONITOR"

                /**
                 * Checks are viewed
                 */

                var Server_Monitor_Details_Viewed_Checks = "Server_Monitor_Details_Viewed_Checks-SERVER_MONITOR"

                /**
                 * user opened the processes info
                 */

                var Server_Monitor_Details_Viewed_Processes = "Server_Monitor_Details_Viewed_Processes-SERVER_MONITOR"

                /**
                 * user opened the settings view
                 */

                var Server_Monitor_Details_Viewed_Settings = "Server_Monitor_Details_Viewed_Settings-SERVER_MONITOR"
        }
}
