/*
 * Integer identifiers of string resources for titles, alerts, progress messages and errors named
 * in the feedback flow; each resolves to text only through the platform's resource lookup, so the
 * value itself carries no wording.
 */
package com.zoho.apptics.feedback;

public abstract class R$string {
    public static final int apptics_anonymous_alert = 2131951934;
    public static final int apptics_attachment_limit_exceeded = 2131951935;
    public static final int apptics_attachments = 2131951936;
    public static final int apptics_choose_account_name = 2131951937;
    /**
     * One title id per navbar mode (feedback, reportbug, diagnosticinfo, systemlogs) plus a label
     * for the anonymous case.
     */
    public static final int apptics_feedback_label_title_anonymous = 2131951948;
    public static final int apptics_feedback_navbar_title_diagnosticinfo = 2131951949;
    public static final int apptics_feedback_navbar_title_feedback = 2131951950;
    public static final int apptics_feedback_navbar_title_reportbug = 2131951951;
    public static final int apptics_feedback_navbar_title_systemlogs = 2131951952;
    public static final int apptics_feedback_progress = 2131951953;
    public static final int apptics_image_processing_progress = 2131951957;
    public static final int apptics_invalid_file = 2131951958;
    public static final int apptics_invalid_file_format = 2131951959;
    public static final int apptics_network_error = 2131951961;
    /**
     * The no-text warning and its action label have separate ids, so each can be fetched and
     * changed on its own.
     */
    public static final int apptics_no_txt_warning = 2131951962;
    public static final int apptics_no_txt_warning_action = 2131951963;
    public static final int apptics_shake_alert_dont_show_again = 2131951980;
    public static final int apptics_shake_alert_title = 2131951981;
    public static final int apptics_something_went_wrong = 2131951982;
    public static final int apptics_thank_you = 2131951983;
}
