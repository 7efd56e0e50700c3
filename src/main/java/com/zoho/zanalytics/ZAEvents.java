/*
 * Maps named constants, grouped into nested enums, to fixed long ids. Every nested enum follows
 * the same pattern: each constant passes a long literal to the enum's constructor, the constructor
 * stores it in a final eventId field, and getValue returns that field to satisfy ZAEventProtocol.
 * The ids are set once, when each enum class initializes, and never change, so the enums share no
 * mutable state and need no call order. Callers can hold any constant as a ZAEventProtocol and
 * read its id without knowing which of the 28 enums it came from.
 */
package com.zoho.zanalytics;

/**
 * The outer class has no fields or methods of its own and serves only as a namespace, so constants
 * are written as ZAEvents.ALARMS.Assigned_Alarms; nested enums are implicitly static, so no
 * ZAEvents instance is ever needed.
 */
public class ZAEvents {

            /**
             * Holds 7 constants and shows the layout every enum below repeats: the constant list,
             * a closing semicolon, a final id field, a constructor that stores the id, and
             * getValue that returns it.
             */
            public enum NAVIGATION implements ZAEventProtocol{
                /**
                 * The L suffix is required: 2077736267011 is larger than the int maximum of
                 * 2147483647, so the literal would not compile as an int.
                 */
                Clicked_Unsupported_Monitor(2077736267011L),
                Monitor_Details_Viewed_From_Monitor_Page(2077958490663L),
                Monitor_Details_Viewed_From_Monitor_Groups_Page(2077958515497L),
                Monitor_Details_Viewed_From_Monitor_Types_Page(2077958546281L),
                Monitor_Details_Viewed_From_Notification(2121239568938L),
                Monitor_Details_Viewed_From_Alarm(2121239907624L),
                Monitor_Details_Viewed_From_Outage(2121239983670L),
                /**
                 * The lone semicolon ends the constant list and must stay, because the field,
                 * constructor and method declarations follow it.
                 */
                ;
        /**
         * Public and final, so callers may read eventId directly; it always equals getValue() for
         * the same constant, because only the constructor assigns it.
         */
        public final long eventId;
        /**
         * Enum constructors are implicitly private and run once per constant while the enum
         * initializes. The parameter is a boxed Long: each long literal is autoboxed on the way in
         * and unboxed on assignment, so a null argument would throw NullPointerException, but
         * every constant here passes a literal.
         */
        NAVIGATION(Long id) {
            eventId = id;
        }
        /**
         * Exposes the stored id through ZAEventProtocol, so code that holds only the interface
         * type reads the same number as the field; for example
         * NAVIGATION.Monitor_Details_Viewed_From_Alarm.getValue() returns 2121239907624L.
         */
        @Override
        public long getValue(){
            return eventId;
        }
    }
            /**
             * With 47 constants this is the largest group. Each id is bound to its constant's
             * name, not its position, so reordering these lines changes ordinal() and the order of
             * values() but leaves every getValue() result unchanged.
             */
            public enum MENU_NAVIGATION implements ZAEventProtocol{
                Viewed_Monitor_Types(2075581656022L),
                Viewed_Monitor_Groups(2075581670027L),
                Viewed_Custom_Dashboards(2075581670879L),
                Viewed_Quick_Add_Monitors(2075581690674L),
                Viewed_Outages(2075581706044L),
                Viewed_SLA(2075581706576L),
                Viewed_Alarms(2075581725154L),
                Viewed_Newsletter(2075581725694L),
                Viewed_Settings(2075581749323L),
                Viewed_Feedback(2075581749807L),
                Viewed_Check_Website(2075581790055L),
                Viewed_Admin_Inventory_Monitors(2075594753031L),
                Viewed_Admin_Inventory_Monitor_Groups(2075594775452L),
                Viewed_Admin_User_Management_User(2075594815612L),
                Viewed_Admin_User_Management_User_Groups(2075594880072L),
                Viewed_Admin_Conf_Prof_Location_Profiles(2075595273105L),
                Viewed_Admin_Conf_Prof_Threshold_And_Availability(2075595325828L),
                Viewed_Admin_Conf_Prof_Notification_Profiles(2075595395607L),
                Viewed_Admin_Conf_Prof_Email_Template(2075595446492L),
                Viewed_Admin_Server_Monitor_Resource_check_Profile(2075595514217L),
                Viewed_Admin_Server_Monitor_Settings(2075595539920L),
                Viewed_Admin_Poller_On_Premise_Poller(2075595587101L),
                Viewed_Admin_Poller_Mobile_Network_Poller(2075595610623L),
                Viewed_Admin_Operations_Scheduled_Maintenance(2075595653640L),
                Viewed_Admin_Operations_Log_Report(2075595676735L),
                Viewed_Admin_Operations_Alert_Logs(2075596199314L),
                Viewed_Admin_Report_Settings_Scheduled_Reports(2075596722678L),
                Viewed_Admin_Report_Settings_Customize_Reports(2075597145959L),
                Viewed_Admin_Reports_Settings_SLA_Settings(2075597213107L),
                Viewed_Admin_Report_Settings_Business_Hours(2075597254442L),
                Viewed_Admin_Share_App_Status_Pages(2075597277712L),
                Viewed_Admin_Share_App_Operations_Dashboard(2075597325453L),
                Viewed_Admin_Share_App_Uptime_Button(2075597373621L),
                Viewed_Admin_Share_App_Public_Reports(2075597399953L),
                Viewed_Admin_Developer_Device_Key(2075597451175L),
                Viewed_Monitors(2075602763903L),
                Viewed_Admin_Log_Profiles(2075603261031L),
                Viewed_Admin_Log_Types(2075603261756L),
                Viewed_Admin_Saved_Searches(2075603284909L),
                Viewed_Admin_Alerts(2075603308578L),
                Viewed_Admin_Applog_Settings(2075603335657L),
                Viewed_Admin_Applog_Log_Profile(2077649604361L),
                Viewed_Admin_Applog_Log_Types(2077649625455L),
                Viewed_Admin_Applog_Saved_Searches(2077649645766L),
                Viewed_Admin_Applog_Alerts(2077649669964L),
                Viewed_Free_Tools(2118572533071L),
                Viewed_Anomaly_Dashboard(2121137929047L),
                /**
                 * New constants go before this semicolon, each with its own literal; a constant
                 * without an argument would not compile, because the only constructor takes a
                 * Long.
                 */
                ;
        public final long eventId;
        MENU_NAVIGATION(Long id) {
            eventId = id;
        }
        @Override
        public long getValue(){
            return eventId;
        }
    }
            /**
             * Holds one constant, so values() returns a one-element array here.
             */
            public enum CUSTOM_DASHBOARD implements ZAEventProtocol{
                Viewed_Customer_Dash_Details_View(2077675749256L),
                ;
        public final long eventId;
        CUSTOM_DASHBOARD(Long id) {
            eventId = id;
        }
        @Override
        public long getValue(){
            return eventId;
        }
    }
            /**
             * 14 constants. valueOf matches names exactly and is case-sensitive:
             * ALARMS.valueOf("Unpicked_Alarm") returns the constant, while "unpicked_alarm" throws
             * IllegalArgumentException.
             */
            public enum ALARMS implements ZAEventProtocol{
                Viewed_Alarm_Details(2075684510119L),
                Assigned_Alarms(2075684530760L),
                Reassigned_Alarms(2075684551490L),
                Deleted_Alarms(2075684551966L),
                Picked_Alarms(2075684573417L),
                Unpicked_Alarm(2075684592451L),
                Alarm_Comment_Added(2075684618435L),
                Alarm_Comment_Edited(2075684618930L),
                Alarm_Comment_Deleted(2075684641690L),
                Marked_Alarm_As_Maintenance(2075684677474L),
                Viewed_Dns_Details(2077245252125L),
                Viewed_Ping_Details(2077245252657L),
                Viewed_Trace_Details(2077245269144L),
                Cleared_Technician(2077583866976L),
                ;
        public final long eventId;
        ALARMS(Long id) {
            eventId = id;
        }
        @Override
        public long getValue(){
            return eventId;
        }
    }
            /**
             * One constant. Similar "Filtered_Time" constants also appear in WEB_MONITOR,
             * SERVER_MONITOR, APM_INSIGHT, SSL and ANOMALY_DASHBOARD, each with its own id, so the
             * enclosing type decides which number getValue returns.
             */
            public enum OUTAGES implements ZAEventProtocol{
                Outages_Filtered_Time(2121217707775L),
                ;
        public final long eventId;
        OUTAGES(Long id) {
            eventId = id;
        }
        @Override
        public long getValue(){
            return eventId;
        }
    }
            /**
             * 7 constants. Each carries only an id; nothing here stores which monitor or which
             * time range was involved.
             */
            public enum WEB_MONITOR implements ZAEventProtocol{
                Web_Monitor_Details_Viewed(2076544572814L),
                Web_Monitor_Details_RCA_Viewed(2076544614756L),
                Web_Monitor_Details_Filtered_Time(2076544657072L),
                Web_Monitor_Details_Inventory_Viewed(2076544681229L),
                Web_Monitor_Details_Log_Report_Viewed(2076544707665L),
                Web_Monitor_Details_RespTimeLocations_Filtered(2076545374991L),
                Web_Monitor_Details_Viewed_Settings(2077737548217L),
                ;
        public final long eventId;
        WEB_MONITOR(Long id) {
            eventId = id;
        }
        @Override
        public long getValue(){
            return eventId;
        }
    }
            /**
             * 17 constants, the most of any monitor-detail group; the ids are plain data, so
             * adding one needs only a new line with its literal before the closing semicolon.
             */
            public enum SERVER_MONITOR implements ZAEventProtocol{
                Server_Monitor_Details_Viewed(2076642875992L),
                Server_Monitor_Details_Filtered_Time(2076642922641L),
                Server_Monitor_Details_Viewed_Inventory(2076642976001L),
                Server_Monitor_Details_Viewed_Log_Report(2076643027307L),
                Server_Monitor_Details_Viewed_CPU_Chart(2076643190118L),
                Server_Monitor_Details_Viewed_Load_Chart(2076643686209L),
                Server_Monitor_Details_Viewed_ProcessorQueue_Chart(2076643760741L),
                Server_Monitor_Details_Viewed_Memory_Chart(2076643807505L),
                Server_Monitor_Details_Viewed_Services(2076643857186L),
                Server_Monitor_Details_Viewed_Networks(2076643882237L),
                Server_Monitor_Details_Viewed_Plugins(2076643958089L),
                Server_Monitor_Details_Viewed_Processes(2076643981324L),
                Server_Monitor_Details_Top_Process_Memory_Filtered(2076644014864L),
                Server_Monitor_Details_Viewed_Settings(2077737684082L),
                Server_Monitor_Details_Viewed_Related_Monitor(2077737699163L),
                Server_Monitor_Details_Viewed_RCA(2077737718017L),
                Server_Monitor_Details_Viewed_Checks(2078172502939L),
                ;
        public final long eventId;
        SERVER_MONITOR(Long id) {
            eventId = id;
        }
        @Override
        public long getValue(){
            return eventId;
        }
    }
            /**
             * 15 constants whose names use two casings, APM_ and Apm_; valueOf and references in
             * code must match each casing exactly as written.
             */
            public enum APM_INSIGHT implements ZAEventProtocol{
                APM_Details_Page_Viewed(2073847966460L),
                APM_Details_Filtered_Time(2077079100597L),
                APM_Details_Filtered_Instance(2077079126475L),
                APM_Details_Transaction_List_Viewed(2077079157323L),
                APM_Details_Database_List_Viewed(2077079695517L),
                APM_Details_Traces_List_Viewed(2077079721426L),
                APM_Details_Exceptions_List_Viewed(2077079747488L),
                APM_Details_Errors_List_Viewed(2077079854776L),
                APM_Details_Instances_List_Viewed(2077079883765L),
                APM_Details_List_Sorted(2077079906497L),
                APM_Details_List_Details_Viewed(2077079929250L),
                Apm_Transaction_Sublist_Web_Viewed(2078854845783L),
                Apm_Transaction_Sublist_Key_Viewed(2078854861803L),
                Apm_Transaction_Sublist_Background_Viewed(2078854892033L),
                Apm_Transaction_Sublist_Errors_Viewed(2078854905040L),
                ;
        public final long eventId;
        APM_INSIGHT(Long id) {
            eventId = id;
        }
        @Override
        public long getValue(){
            return eventId;
        }
    }
            /**
             * 8 constants. Viewed_Monitor_Status (2087127251057L) and ALARM_WIDGET.Viewed_Alarm
             * (2087127251079L) differ by only 22, so close numbers do not imply the same group;
             * code that needs the group must keep the enum type rather than infer it from the id.
             */
            public enum COUNTER_WIDGET implements ZAEventProtocol{
                Viewed_Up_Monitor(2075696258782L),
                Viewed_Down_Monitor(2075696377882L),
                Viewed_Critical_Monitor(2075696400774L),
                Viewed_Trouble_Monitor(2075696426610L),
                Viewed_Maintenance_Monitor(2075696449446L),
                Counter_Widget_Added(2075696471245L),
                Counter_Widget_Deleted(2075696495033L),
                Viewed_Monitor_Status(2087127251057L),
                ;
        public final long eventId;
        COUNTER_WIDGET(Long id) {
            eventId = id;
        }
        @Override
        public long getValue(){
            return eventId;
        }
    }
            /**
             * 7 constants, declared with the same field, constructor and getValue layout as the
             * other enums.
             */
            public enum ALARM_WIDGET implements ZAEventProtocol{
                Clicked_Refresh(2075696520667L),
                Clicked_Assign(2075696549363L),
                Clicked_View_More_Alarm(2075696572417L),
                Clicked_Individual_Alarm(2075696594251L),
                Alarm_Widget_Added(2075696707569L),
                Alarm_Widget_Deleted(2075696726868L),
                Viewed_Alarm(2087127251079L),
                ;
        public final long eventId;
        ALARM_WIDGET(Long id) {
            eventId = id;
        }
        @Override
        public long getValue(){
            return eventId;
        }
    }
            /**
             * Two constants, both read through getValue like every other enum here.
             */
            public enum SSL implements ZAEventProtocol{
                SSL_Monitors_Detail_Viewed(2076362374843L),
                SSL_Monitor_Details_Filtered_Time(2121217477149L),
                ;
        public final long eventId;
        SSL(Long id) {
            eventId = id;
        }
        @Override
        public long getValue(){
            return eventId;
        }
    }
            /**
             * Three constants, one for each SLA detail view named below.
             */
            public enum SLA implements ZAEventProtocol{
                Viewed_SLA_Availability_Details(2075984644684L),
                Viewed_SLA_Composite_Details(2075984671927L),
                Viewed_SLA_Response_Time_Details(2075984730714L),
                ;
        public final long eventId;
        SLA(Long id) {
            eventId = id;
        }
        @Override
        public long getValue(){
            return eventId;
        }
    }
            /**
             * 5 constants; equality between constants is by identity, so ALARMS and MSP_BU
             * constants never compare equal even if their ids were changed to match.
             */
            public enum MSP_BU implements ZAEventProtocol{
                MSP_Tapped_Notification_View(2075605770291L),
                From_Customer_Account_To_Dashboard(2075605809278L),
                Viewed_Customer_Account(2075605830177L),
                Viewed_Alarms_From_Dashboard(2078495529788L),
                Viewed_Settings_From_Dashboard(2078495731978L),
                ;
        public final long eventId;
        MSP_BU(Long id) {
            eventId = id;
        }
        @Override
        public long getValue(){
            return eventId;
        }
    }
            /**
             * 20 constants. The four Scheduled_Maintenance constants carry a duration only in
             * their names: getValue returns the id, not a minute count, so
             * Scheduled_Maintenance_Fifteen_Mins yields 2075782862030L, not 15.
             */
            public enum ACTIONS implements ZAEventProtocol{
                Suspended_APM_Application(2075766851109L),
                Activated_APM_Application(2075766851705L),
                Suspended_APM_Instance(2075766871618L),
                Activated_APM_Instance(2075766894290L),
                Deleted_APM_Application(2075766919072L),
                Deleted_APM_Instance(2075766919848L),
                Monitor_Suspended(2075778447662L),
                Monitor_Activated(2075778474280L),
                Monitor_Polled(2075778474774L),
                Monitor_Deleted(2075778495365L),
                Scheduled_Maintenance_Five_Mins(2075782813534L),
                Scheduled_Maintenance_Fifteen_Mins(2075782862030L),
                Scheduled_Maintenance_Thirty_Mins(2075782889640L),
                Scheduled_Maintenance_Sixty_Mins(2075782915488L),
                Monitor_Added_From_Quick_Add_Monitors(2075789986288L),
                Website_Availability_Checked(2075790008462L),
                Viewed_Newsletter_Details(2075790030344L),
                Restarted_Server(2075790076628L),
                Viewed_Task_Manager(2077663519807L),
                Viewed_Event_Logs(2077663542312L),
                ;
        public final long eventId;
        ACTIONS(Long id) {
            eventId = id;
        }
        @Override
        public long getValue(){
            return eventId;
        }
    }
            /**
             * 21 constants. Each On/Off setting is a separate pair of constants with separate ids,
             * so the caller chooses the constant from the new state; Push_Notifications_Turned_On
             * is 2075298525462L and Push_Notifications_Turned_Off is 2075298546411L.
             */
            public enum SETTINGS implements ZAEventProtocol{
                Applock_Status_Turned_On(2075298485634L),
                Applock_Status_Turned_Off(2075298508460L),
                Push_Notifications_Turned_On(2075298525462L),
                Push_Notifications_Turned_Off(2075298546411L),
                Bundle_Notifications_Turned_On(2075298570274L),
                Bundle_Notifications_Turned_Off(2075298590065L),
                Shake_To_Feedback_Turned_On(2075298590843L),
                Shake_To_Feedback_Turned_Off(2075298614909L),
                Feedback_Sent(2075298637706L),
                Viewed_About_Us(2077585513964L),
                Viewed_Community(2077585532636L),
                Viewed_Terms_Of_Service(2077585556490L),
                Viewed_Privacy(2077585576272L),
                Viewed_Acknowledgement(2077585599206L),
                Viewed_Rate_App(2077585599888L),
                Viewed_Share_App(2077585621478L),
                Newsletter_Notifications_Turned_On(2077586237274L),
                Newsletter_Notification_Turned_Off(2077586259251L),
                Changed_Notification_Tone(2077586419937L),
                Changed_Vibrator_On(2077586589858L),
                Changed_Vibrator_Off(2077586709884L),
                ;
        public final long eventId;
        SETTINGS(Long id) {
            eventId = id;
        }
        @Override
        public long getValue(){
            return eventId;
        }
    }
            /**
             * 7 constants covering separate sign-in and sign-out variants, each with its own id.
             */
            public enum USER_ACTIONS implements ZAEventProtocol{
                Sign_Up(2075213117710L),
                Sign_Out(2075216016106L),
                Sign_In(2075220529572L),
                MSP_Sign_In(2075221380732L),
                BU_Sign_In(2075222075205L),
                MSP_Sign_Out(2075289443939L),
                BU_Sign_Out(2075289464476L),
                ;
        public final long eventId;
        USER_ACTIONS(Long id) {
            eventId = id;
        }
        @Override
        public long getValue(){
            return eventId;
        }
    }
            /**
             * One constant; values() on this enum returns a single-element array.
             */
            public enum SPOT_LIGHT_SEARCH implements ZAEventProtocol{
                Monitor_Details_Viewed_From_SpotLightSearch(2120397371585L),
                ;
        public final long eventId;
        SPOT_LIGHT_SEARCH(Long id) {
            eventId = id;
        }
        @Override
        public long getValue(){
            return eventId;
        }
    }
            /**
             * 17 constants. Lowercase prefixes such as com_, cn_ and in_ are literal parts of the
             * identifiers, so valueOf("com_Domain_Users") works and valueOf("Com_Domain_Users")
             * throws IllegalArgumentException.
             */
            public enum USER implements ZAEventProtocol{
                com_Domain_Users(2076369557221L),
                cn_Domain_Users(2076369575612L),
                eu_Domain_Users(2076369599604L),
                us_Domain_Users(2076369643090L),
                Super_Admin_Users(2077195070157L),
                Admin_Users(2077195886512L),
                Operator_Users(2077195914022L),
                Spokesperson_Users(2077195914492L),
                Read_Only_Users(2077195914966L),
                MSP_Admin_Users(2077195937673L),
                MSP_Operator_Users(2077195960276L),
                BU_Admin_Users(2077195960887L),
                BU_User_Users(2077196011036L),
                Other_Users(2077665679715L),
                Other_Domain_User(2077666251129L),
                au_Domain_Users(2077668346244L),
                in_Domain_Users(2077668346750L),
                ;
        public final long eventId;
        USER(Long id) {
            eventId = id;
        }
        @Override
        public long getValue(){
            return eventId;
        }
    }
            /**
             * 12 constants; the last three have ids that start with 20875, above most of the
             * earlier ones, but ids here need not follow any order, since only the constructor
             * argument fixes each value.
             */
            public enum NOTIFICATIONS implements ZAEventProtocol{
                Viewed_From_Alarms_Notification(2076463313955L),
                Viewed_From_Monitors_Notification(2076463332000L),
                Viewed_From_Push_Notifications(2076463349881L),
                Clicked_View_Alarms_From_Notification(2077589108224L),
                Clicked_Assign_Technician_From_Notification(2077589129724L),
                Viewed_Monitor_From_Notifications_Page(2077737564203L),
                Notification_Received_With_Message(2077737603482L),
                All_Push_Notification_Received(2077737625247L),
                Marked_All_Notification_As_Read(2077953992986L),
                Viewed_Advisor_Notification(2087542346089L),
                Received_Advisor_Notification(2087551506053L),
                Clicked_View_More_From_Advisor_Notification(2087551506353L),
                ;
        public final long eventId;
        NOTIFICATIONS(Long id) {
            eventId = id;
        }
        @Override
        public long getValue(){
            return eventId;
        }
    }
            /**
             * Two constants, each with the same layout as the enums above.
             */
            public enum NEWSLETTER implements ZAEventProtocol{
                Viewed_Newsletter_Notification(2077737842220L),
                Newsletter_Notification_Received(2077738560906L),
                ;
        public final long eventId;
        NEWSLETTER(Long id) {
            eventId = id;
        }
        @Override
        public long getValue(){
            return eventId;
        }
    }
            /**
             * 6 constants. View_Alarms and Open_Alarms are distinct constants with distinct ids,
             * 2077083032782L and 2078929036825L, so the caller has to pick the one it means.
             */
            public enum SIRI_SHORTCUTS implements ZAEventProtocol{
                Operator_Pick_Technician(2077082980992L),
                Assign_Technician(2077083032164L),
                View_Alarms(2077083032782L),
                Comment_Added_To_Alarm(2077083080381L),
                Open_Alarms(2078929036825L),
                Add_Comment_To_Alarm(2078929036853L),
                ;
        public final long eventId;
        SIRI_SHORTCUTS(Long id) {
            eventId = id;
        }
        @Override
        public long getValue(){
            return eventId;
        }
    }
            /**
             * 4 constants. Viewed_Alarms also exists in MENU_NAVIGATION with a different id,
             * 2077587762776L here against 2075581725154L there, so static imports of both enums
             * would make the simple name ambiguous, and callers should qualify it with the enum
             * type.
             */
            public enum APP_SHORTCUTS implements ZAEventProtocol{
                Viewed_Alarms(2077587762776L),
                Viewed_Down_Monitors(2077587785485L),
                Viewed_Critical_Monitors(2077587806325L),
                Viewed_Trouble_Monitors(2077587806999L),
                ;
        public final long eventId;
        APP_SHORTCUTS(Long id) {
            eventId = id;
        }
        @Override
        public long getValue(){
            return eventId;
        }
    }
            /**
             * Three constants, each with its own id.
             */
            public enum WATCH_EXTENSION implements ZAEventProtocol{
                Watch_Details_Page_Viewed(2078850465413L),
                Watch_App_Did_Launch(2078850478750L),
                Watch_App_Will_Enter_Foreground(2078850495652L),
                ;
        public final long eventId;
        WATCH_EXTENSION(Long id) {
            eventId = id;
        }
        @Override
        public long getValue(){
            return eventId;
        }
    }
            /**
             * 30 constants. Several On/Off pairs have ids only a few apart, for example
             * Critical_Notification_Turned_On at 2128220508291L and
             * Critical_Notification_Turned_Off at 2128220508295L, a gap of 4, so a single wrong
             * digit in one of these literals would report the opposite state.
             */
            public enum NOTIFICATION_SETTINGS implements ZAEventProtocol{
                Viewed_From_Settings(2128219526479L),
                Viewed_From_Notifications(2128219587041L),
                Down_Sound_Changed(2128220057673L),
                Up_Sound_Changed(2128220062503L),
                Trouble_Sound_Changed(2128220062509L),
                Others_Sound_Changed(2128220096131L),
                Critical_Sound_Changed(2128220123273L),
                Down_Notification_Turned_On(2128220303175L),
                Down_Notification_Turned_Off(2128220354613L),
                Trouble_Notification_Turned_On(2128220377145L),
                Trouble_Notification_Turned_Off(2128220415231L),
                Critical_Notification_Turned_On(2128220508291L),
                Critical_Notification_Turned_Off(2128220508295L),
                Others_Notification_Turned_On(2128220630313L),
                Others_Notification_Turned_Off(2128220630317L),
                Up_Notification_Turned_On(2128221337623L),
                Up_Notification_Turned_Off(2128221363301L),
                Reset_Notification_Settings(2128221467113L),
                In_App_Sound_Turned_On(2128221502853L),
                In_App_Sound_Turned_Off(2128221502855L),
                In_App_Vibrate_Turned_On(2128221602975L),
                In_App_Vibrate_Turned_Off(2128221602977L),
                Viewed_From_System_Settings(2128221928953L),
                Open_System_Settings(2128229288993L),
                Opened_Down_Status_Setting(2128758800301L),
                Opened_Up_Status_Setting(2128758800305L),
                Opened_Critical_Status_Setting(2128758833345L),
                Opened_Trouble_Status_Setting(2128758833349L),
                Opened_Others_Status_Setting(2128758908263L),
                Viewed_From_Alarms_Notification_List(2128758947601L),
                ;
        public final long eventId;
        NOTIFICATION_SETTINGS(Long id) {
            eventId = id;
        }
        @Override
        public long getValue(){
            return eventId;
        }
    }
            /**
             * A single constant; because the enum has no other fields, nothing about the error
             * itself is stored here, only the id.
             */
            public enum API_ERROR implements ZAEventProtocol{
                API_ERROR_OCCURRED(2073926186888L),
                ;
        public final long eventId;
        API_ERROR(Long id) {
            eventId = id;
        }
        @Override
        public long getValue(){
            return eventId;
        }
    }
            /**
             * 6 constants. Mute_Duration and Mute_Type hold only an id; any actual duration or
             * type value has to be carried outside the enum.
             */
            public enum MUTE_ALERT implements ZAEventProtocol{
                Viewed_Mute_Alert(2118600369741L),
                Extend_Mute_Alert_Action(2118600455845L),
                Unmute_Alerts_Action(2118600466289L),
                Mute_Alerts_Action(2118600534643L),
                Mute_Duration(2120994396135L),
                Mute_Type(2122250921681L),
                ;
        public final long eventId;
        MUTE_ALERT(Long id) {
            eventId = id;
        }
        @Override
        public long getValue(){
            return eventId;
        }
    }          
    /**
     * 14 constants. This enum's indentation differs from the ones above, but its field,
     * constructor and getValue work exactly as theirs do.
     */
    public enum CLIQ_ACTION implements ZAEventProtocol{
                Cliq_Action_From_Monitor_Details(2115407331923L),
                Cliq_Action_From_Alarm_Details(2115407452451L),
                Cliq_Action_From_Monitor_Group_Details(2115407452455L),
                Opened_Operations_Chat_From_Alarms(2115407972305L),
                Created_Chat_For_Monitor(2115408227665L),
                Created_Chat_For_Monitor_Group(2115408236911L),
                Cliq_Scope_Enhacement_Enable_Button_Clicked(2115408241263L),
                Opened_Chat_From_Monitor_Group(2116221167973L),
                Opened_Chat_From_Monitor_Details(2116221168171L),
                Opened_Chat_From_Alarm_Details(2116221168325L),
                Cliq_Action_For_Operations_Chat(2116221168791L),
                Select_All_Participants_Action(2116221169111L),
                Clear_All_Participants_Action(2116948673551L),
                User_Not_Have_Permission_To_This_Chat_Error(2117440004187L),
    /**
     * Closes the constant list; as in every enum here, the semicolon must stay because
     * declarations follow it.
     */
    ;
        public final long eventId;
        /**
         * Runs once for each of the 14 constants above when the enum initializes; eventId is then
         * final and cannot change for the life of the class.
         */
        CLIQ_ACTION(Long id) {
            eventId = id;
        }
        @Override
        public long getValue(){
            return eventId;
        }
    }     

    /**
     * 5 constants, the last enum in the class.
     */
    public enum ANOMALY_DASHBOARD implements ZAEventProtocol{
                Opened_Anomaly_Dashboard_From_Monitors(2090317709704L),
                Opened_Anomaly_Dashboard_From_Alarms(2090317709726L),
                Opened_Anomaly_Details_Screen(2090317709798L),
                Anomaly_Filter_Values_Changed(2090317709856L),
                /**
                 * Ends the list with a trailing comma, which Java accepts before the semicolon, so
                 * a new constant can be appended on the next line without editing this one.
                 */
                Anomaly_Dashboard_Filtered_Time(2121215255529L),
    ;
        public final long eventId;
        /**
         * Stores the unboxed value; for Opened_Anomaly_Details_Screen the field becomes
         * 2090317709798L.
         */
        ANOMALY_DASHBOARD(Long id) {
            eventId = id;
        }
        /**
         * Returns the stored id unchanged, so Anomaly_Dashboard_Filtered_Time.getValue() yields
         * 2121215255529L.
         */
        @Override
        public long getValue(){
            return eventId;
        }
    }
}
