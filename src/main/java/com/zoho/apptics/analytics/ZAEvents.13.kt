package com.zoho.apptics.analytics

// Nested singleton objects that each hold named analytics event strings for SLA,
// monitoring, sign-in and related screens.
abstract class ZAEvents {

    /**
     * Every value follows "<event>-<group>", where the group part is the enclosing object's name.
     * An object whose only event shares its name repeats that name on both sides.
     */
    object Super_Admin_Users{
        /**
         * These are var, so any caller can reassign a name at runtime, and later reads see the new
         * string.
         */
        var Super_Admin_Users = "Super_Admin_Users-Super_Admin_Users"
    }

    object StatusIQ{
        var StatusPageViewed = "StatusPageViewed-StatusIQ"
    }

    object TV_BU{
        var Viewed_BU_Customers = "Viewed_BU_Customers-TV_BU"
        var BU_Customer_Selected = "BU_Customer_Selected-TV_BU"
    }

    object TV_AUTHENTICATION{
        /**
         * There is one switch event per region suffix (IN, AU, EU, CN, COM). A new suffix needs
         * its own property.
         */
        var Other_DC_Switch_IN = "Other_DC_Switch_IN-TV_AUTHENTICATION"
        var Site24x7_Account_Check_Success = "Site24x7_Account_Check_Success-TV_AUTHENTICATION"
        var Other_DC_Switch_AU = "Other_DC_Switch_AU-TV_AUTHENTICATION"
        var Site24x7_Account_Check_Failed = "Site24x7_Account_Check_Failed-TV_AUTHENTICATION"
        var Other_DC_Switch_EU = "Other_DC_Switch_EU-TV_AUTHENTICATION"
        var Timer_Expired = "Timer_Expired-TV_AUTHENTICATION"
        var Viewed_Device_Code = "Viewed_Device_Code-TV_AUTHENTICATION"
        var IAM_Authentication_Success = "IAM_Authentication_Success-TV_AUTHENTICATION"
        var Other_DC_Switch_CN = "Other_DC_Switch_CN-TV_AUTHENTICATION"
        var Other_DC_Switch_COM = "Other_DC_Switch_COM-TV_AUTHENTICATION"
    }

    object TEST_TRIGGER_ALERT{
        var Test_Alert_Trigger_Success = "Test_Alert_Trigger_Success-TEST_TRIGGER_ALERT"
        var Test_Trigger_Alert_Page_Viewed = "Test_Trigger_Alert_Page_Viewed-TEST_TRIGGER_ALERT"
        var Test_Alert_Trigger_Failed = "Test_Alert_Trigger_Failed-TEST_TRIGGER_ALERT"
    }

    object SSL{
        var SSL_Monitors_Detail_Viewed = "SSL_Monitors_Detail_Viewed-SSL"
         var SSL_Monitors_Details_Viewed_Settings = "SSL_Monitors_Details_Viewed_Settings-SSL"
        var SSL_Monitor_Details_Filtered_Time = "SSL_Monitor_Details_Filtered_Time-SSL"
    }

    object TFA{
        var Denied = "Denied-TFA"
        var Approved = "Approved-TFA"
    }

    object SPOT_LIGHT_SEARCH{
          var Monitor_Details_Viewed_From_SpotLightSearch = "Monitor_Details_Viewed_From_SpotLightSearch-SPOT_LIGHT_SEARCH"
    }

    object Scheduled_Maintenance_Five_Mins{
        var Scheduled_Maintenance_Five_Mins = "Scheduled_Maintenance_Five_Mins-Scheduled_Maintenance_Five_Mins"
    }

    /**
     * This value differs from SLA.SLA_Filtered_Time ("...-SLA"), so the two are recorded as
     * separate events.
     */
    object SLA_Filtered_Time{
        var SLA_Filtered_Time = "SLA_Filtered_Time-SLA_Filtered_Time"
    }

    object SLA{
        /**
         * Each preset time range has its own event. The free time filter is SLA_Filtered_Time.
         */
        var SLA_Today_Filtered = "SLA_Today_Filtered-SLA"
        var SLA_Last_Week_Filtered = "SLA_Last_Week_Filtered-SLA"
        var SLA_Resp_Time_View_More_Option_Clicked = "SLA_Resp_Time_View_More_Option_Clicked-SLA"
        var Viewed_Composite_SLA = "Viewed_Composite_SLA-SLA"
        var SLA_Filtered_Time = "SLA_Filtered_Time-SLA"
        var Viewed_SLA_Availability_Details = "Viewed_SLA_Availability_Details-SLA"
        var SLA_This_Month_Filtered = "SLA_This_Month_Filtered-SLA"
        var SLA_Availability_View_More_Option_Clicked = "SLA_Availability_View_More_Option_Clicked-SLA"
        var SLA_This_Week_Filtered = "SLA_This_Week_Filtered-SLA"
        var SLA_Yesterday_Filtered = "SLA_Yesterday_Filtered-SLA"
        var Viewed_SLA_Composite_Details = "Viewed_SLA_Composite_Details-SLA"
        var Viewed_SLA_Response_Time_Details = "Viewed_SLA_Response_Time_Details-SLA"
        var Viewed_SLA_Pages = "Viewed_SLA_Pages-SLA"
        var SLA_Last_30_Days_Filtered = "SLA_Last_30_Days_Filtered-SLA"
        var SLA_Composite_View_More_Option_Clicked = "SLA_Composite_View_More_Option_Clicked-SLA"
        var SLA_Last_Month_Filtered = "SLA_Last_Month_Filtered-SLA"
        var Viewed_Response_Time_SLA = "Viewed_Response_Time_SLA-SLA"
        var Viewed_Availability_SLA = "Viewed_Availability_SLA-SLA"
        var SLA_Last_7_Days_Filtered = "SLA_Last_7_Days_Filtered-SLA"
    }

    object Sign_In{
        var Sign_In = "Sign_In-Sign_In"
    }
}
