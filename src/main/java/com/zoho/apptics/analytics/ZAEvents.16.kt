package com.zoho.apptics.analytics

// Nested event-name holders of ZAEvents. Each nested object keeps mutable event-name
// strings, initialised to their fixed values.
public abstract class ZAEvents {

    /**
     * Single-event objects repeat their own name on both sides of the hyphen, so Viewed_Alarms
     * holds "Viewed_Alarms-Viewed_Alarms".
     */
    public object Viewed_Alarms {

        /**
         * Every value is a var. Assigning it changes the string for every later reader in the
         * process, because the object is shared.
         */
        public var Viewed_Alarms: String = "Viewed_Alarms-Viewed_Alarms"
    }

    public object Viewed_Analytics_Screen {

        public var Viewed_Analytics_Screen: String = "Viewed_Analytics_Screen-Viewed_Analytics_Screen"
    }

    public object Viewed_Availability_SLA {

        public var Viewed_Availability_SLA: String = "Viewed_Availability_SLA-Viewed_Availability_SLA"
    }

    public object Viewed_Composite_SLA {

        public var Viewed_Composite_SLA: String = "Viewed_Composite_SLA-Viewed_Composite_SLA"
    }

    public object Viewed_Monitor_Types {

        public var Viewed_Monitor_Types: String = "Viewed_Monitor_Types-Viewed_Monitor_Types"
    }

    public object Viewed_Mute_Alert {

        public var Viewed_Mute_Alert: String = "Viewed_Mute_Alert-Viewed_Mute_Alert"
    }

    public object Viewed_Outages {

        public var Viewed_Outages: String = "Viewed_Outages-Viewed_Outages"
    }

    public object Viewed_Response_Time_SLA {

        public var Viewed_Response_Time_SLA: String = "Viewed_Response_Time_SLA-Viewed_Response_Time_SLA"
    }

    public object Viewed_SLA_Pages {

        public var Viewed_SLA_Pages: String = "Viewed_SLA_Pages-Viewed_SLA_Pages"
    }

    public object Viewed_Settings {

        public var Viewed_Settings: String = "Viewed_Settings-Viewed_Settings"
    }

    public object Viewed_Settings_From_Dashboard {

        public var Viewed_Settings_From_Dashboard: String = "Viewed_Settings_From_Dashboard-Viewed_Settings_From_Dashboard"
    }

    public object Viewed_Terms_Of_Service {

        public var Viewed_Terms_Of_Service: String = "Viewed_Terms_Of_Service-Viewed_Terms_Of_Service"
    }

    /**
     * Each value is "<property name>-<object name>". For example, Watch_App_Did_Launch holds
     * "Watch_App_Did_Launch-WATCH_EXTENSION". A new entry keeps that form, with the hyphen as the
     * only separator, since names use underscores.
     */
    public object WATCH_EXTENSION {

        public var Watch_App_Will_Enter_Foreground: String = "Watch_App_Will_Enter_Foreground-WATCH_EXTENSION"

        public var Watch_App_Did_Launch: String = "Watch_App_Did_Launch-WATCH_EXTENSION"

        public var Watch_Details_Page_Viewed: String = "Watch_Details_Page_Viewed-WATCH_EXTENSION"
    }

    public object WEB_MONITOR {

        public var Web_Monitor_Details_RespTimeLocations_Filtered: String = "Web_Monitor_Details_RespTimeLocations_Filtered-WEB_MONITOR"

        public var Web_Monitor_Details_Viewed: String = "Web_Monitor_Details_Viewed-WEB_MONITOR"

        public var Web_Monitor_Details_RCA_Viewed: String = "Web_Monitor_Details_RCA_Viewed-WEB_MONITOR"

        public var Web_Monitor_Details_Log_Report_Viewed: String = "Web_Monitor_Details_Log_Report_Viewed-WEB_MONITOR"

        public var Web_Monitor_Details_Filtered_Time: String = "Web_Monitor_Details_Filtered_Time-WEB_MONITOR"

        public var Web_Monitor_Details_Inventory_Viewed: String = "Web_Monitor_Details_Inventory_Viewed-WEB_MONITOR"

        public var Web_Monitor_Details_Viewed_Settings: String = "Web_Monitor_Details_Viewed_Settings-WEB_MONITOR"
    }

    /**
     * Entries here are not in alphabetical order, so a new one can go anywhere. Its suffix must
     * still be "-WIDGET_KIT".
     */
    public object WIDGET_KIT {

        public var Snapshot_For_Status_Widget_Rectangular: String = "Snapshot_For_Status_Widget_Rectangular-WIDGET_KIT"

        public var Open_Dashboards_From_Widget: String = "Open_Dashboards_From_Widget-WIDGET_KIT"

        public var Snapshot_For_Status_Widget_Circular: String = "Snapshot_For_Status_Widget_Circular-WIDGET_KIT"

        public var Refresh_Data_For_Anomaly_Count_Widget: String = "Refresh_Data_For_Anomaly_Count_Widget-WIDGET_KIT"

        public var Open_Alarms_From_Widget: String = "Open_Alarms_From_Widget-WIDGET_KIT"

        public var Snapshot_For_Status_Widget_Medium: String = "Snapshot_For_Status_Widget_Medium-WIDGET_KIT"

        public var Open_Anomaly_From_Widget: String = "Open_Anomaly_From_Widget-WIDGET_KIT"

        public var Open_Outages_From_Widget: String = "Open_Outages_From_Widget-WIDGET_KIT"

        public var Refresh_Data_For_Quick_Widget: String = "Refresh_Data_For_Quick_Widget-WIDGET_KIT"

        public var Open_Trouble_Monitors_From_Widget: String = "Open_Trouble_Monitors_From_Widget-WIDGET_KIT"

        public var Refresh_Data_For_Status_Widget: String = "Refresh_Data_For_Status_Widget-WIDGET_KIT"

        public var Open_Down_Monitors_From_Widget: String = "Open_Down_Monitors_From_Widget-WIDGET_KIT"

        public var Snapshot_For_Status_Widget_Inline: String = "Snapshot_For_Status_Widget_Inline-WIDGET_KIT"

        public var Snapshot_For_Quick_Widget_Medium: String = "Snapshot_For_Quick_Widget_Medium-WIDGET_KIT"

        public var Open_Maintenance_Monitors_From_Widget: String = "Open_Maintenance_Monitors_From_Widget-WIDGET_KIT"

        public var Open_Up_Monitors_From_Widget: String = "Open_Up_Monitors_From_Widget-WIDGET_KIT"

        public var Open_Critical_Monitors_From_Widget: String = "Open_Critical_Monitors_From_Widget-WIDGET_KIT"

        public var Open_Monitors_From_Widget: String = "Open_Monitors_From_Widget-WIDGET_KIT"
    }

    /**
     * The object name starts lowercase and is kept exactly as written, because the string repeats
     * it verbatim.
     */
    public object com_Domain_Users {

        public var com_Domain_Users: String = "com_Domain_Users-com_Domain_Users"
    }
}
