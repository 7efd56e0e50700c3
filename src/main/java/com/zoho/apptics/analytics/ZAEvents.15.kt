package com.zoho.apptics.analytics

// Nested objects, each holding event name strings as mutable properties.
abstract class ZAEvents {
	/**
	 * Every value is "<property name>-<enclosing object name>", for example
	 * "Light_Theme_Selected-TV_SETTINGS". Renaming a property or object does not change its
	 * string, so both halves must be kept in step by hand.
	 */
	object TV_SETTINGS {
		/**
		 * These are var, so assigning one at runtime changes the name every later reader of that
		 * property gets. Nothing in this file resets it.
		 */
		var Viewed_AboutUs_Screen = "Viewed_AboutUs_Screen-" + "TV_SETTINGS"
		var Viewed_Analytics_Screen = "Viewed_Analytics_Screen-" + "TV_SETTINGS"
		var Light_Theme_Selected = "Light_Theme_Selected-" + "TV_SETTINGS"
		var Send_Feedback_Success = "Send_Feedback_Success-" + "TV_SETTINGS"
		var Viewed_Profile_Screen = "Viewed_Profile_Screen-" + "TV_SETTINGS"
		var BU_Switch_Action = "BU_Switch_Action-" + "TV_SETTINGS"
		var Viewed_Feedback_Screen = "Viewed_Feedback_Screen-" + "TV_SETTINGS"
		var Dark_Theme_Selected = "Dark_Theme_Selected-" + "TV_SETTINGS"
	}
	object TV_USER_RATING {
		var Rating_And_Review_TV = "Rating_And_Review_TV-" + "TV_USER_RATING"
	}
	object TV_USER_ROLE {
		var ReadOnly = "ReadOnly-" + "TV_USER_ROLE"
		var Operator = "Operator-" + "TV_USER_ROLE"
		var Others = "Others-" + "TV_USER_ROLE"
		var MSP_Admin = "MSP_Admin-" + "TV_USER_ROLE"
		var MSP_Operator = "MSP_Operator-" + "TV_USER_ROLE"
		var Admin = "Admin-" + "TV_USER_ROLE"
		var Spokesperson = "Spokesperson-" + "TV_USER_ROLE"
		var BU_User = "BU_User-" + "TV_USER_ROLE"
		var BU_Admin = "BU_Admin-" + "TV_USER_ROLE"
		var SuperAdmin = "SuperAdmin-" + "TV_USER_ROLE"
	}
	object USER {
		var Sign_Out = "Sign_Out-" + "USER"
		var com_Domain_Users = "com_Domain_Users-" + "USER"
		var MSP_Operator_Users = "MSP_Operator_Users-" + "USER"
		var BU_Admin_Users = "BU_Admin_Users-" + "USER"
		var Spokesperson_Users = "Spokesperson_Users-" + "USER"
		var in_Domain_Users = "in_Domain_Users-" + "USER"
		var Multiaccount_Signed_In = "Multiaccount_Signed_In-" + "USER"
		var Read_Only_Users = "Read_Only_Users-" + "USER"
		var au_Domain_Users = "au_Domain_Users-" + "USER"
		var us_Domain_Users = "us_Domain_Users-" + "USER"
		var MSP_Admin_Users = "MSP_Admin_Users-" + "USER"
		var jp_Domain_Users = "jp_Domain_Users-" + "USER"
		var sa_Domain_Users = "sa_Domain_Users-" + "USER"
		var Admin_Users = "Admin_Users-" + "USER"
		var Other_Domain_User = "Other_Domain_User-" + "USER"
		var Sign_In = "Sign_In-" + "USER"
		var cn_Domain_Users = "cn_Domain_Users-" + "USER"
		var Super_Admin_Users = "Super_Admin_Users-" + "USER"
		var BU_Multiaccount_Signed_In = "BU_Multiaccount_Signed_In-" + "USER"
		var Operator_Users = "Operator_Users-" + "USER"
		var Other_Users = "Other_Users-" + "USER"
		var eu_Domain_Users = "eu_Domain_Users-" + "USER"
		var BU_User_Users = "BU_User_Users-" + "USER"
	}
	object USER_ACTIONS {
		/**
		 * Sign_Out, Sign_In and both Multiaccount names also exist under USER. Only the suffix,
		 * "USER_ACTIONS" versus "USER", keeps the two strings apart.
		 */
		var Sign_Out = "Sign_Out-" + "USER_ACTIONS"
		var Sign_In_Using_Apple = "Sign_In_Using_Apple-" + "USER_ACTIONS"
		var Multiaccount_Signed_In = "Multiaccount_Signed_In-" + "USER_ACTIONS"
		var Sign_Up = "Sign_Up-" + "USER_ACTIONS"
		var MSP_Sign_In = "MSP_Sign_In-" + "USER_ACTIONS"
		var Sign_In_Failure = "Sign_In_Failure-" + "USER_ACTIONS"
		var BU_Sign_In = "BU_Sign_In-" + "USER_ACTIONS"
		var BU_Sign_Out = "BU_Sign_Out-" + "USER_ACTIONS"
		var MSP_Multiaccount_Signed_In = "MSP_Multiaccount_Signed_In-" + "USER_ACTIONS"
		var Sign_In = "Sign_In-" + "USER_ACTIONS"
		var MSP_Sign_Out = "MSP_Sign_Out-" + "USER_ACTIONS"
		var BU_Multiaccount_Signed_In = "BU_Multiaccount_Signed_In-" + "USER_ACTIONS"
		var Sign_Out_Failure = "Sign_Out_Failure-" + "USER_ACTIONS"
	}
	/**
	 * Objects holding a single event repeat the event name as the group, giving values like
	 * "Unmute_Alerts_Action-Unmute_Alerts_Action".
	 */
	object Unmute_Alerts_Action {
		var Unmute_Alerts_Action = "Unmute_Alerts_Action-" + "Unmute_Alerts_Action"
	}
	object Viewed_About_Us {
		var Viewed_About_Us = "Viewed_About_Us-" + "Viewed_About_Us"
	}
	object Viewed_Admin_List_Screen {
		var Viewed_Admin_List_Screen = "Viewed_Admin_List_Screen-" + "Viewed_Admin_List_Screen"
	}
	object Viewed_Alarm_Details {
		var Viewed_Alarm_Details = "Viewed_Alarm_Details-" + "Viewed_Alarm_Details"
	}
}
