/*
 * Integer identifiers of nine layout resources, named for activities, progress loaders, log list
 * rows, attachment items and a mail spinner.
 */
package com.zoho.apptics.feedback;

public abstract class R$layout {
    public static final int activity_apptics_feedback_activity = 2131558431;
    public static final int activity_apptics_feedback_diagnostics = 2131558432;
    public static final int activity_apptics_image_annotation = 2131558433;
    public static final int appcompat_progress_loader = 2131558444;
    public static final int log_list_heading_item = 2131559084;
    public static final int log_list_item = 2131559085;
    public static final int progress_loader = 2131559150;
    /**
     * Values follow the names' alphabetical order, so these two za_ layouts hold the highest ids.
     */
    public static final int za_attachment_item = 2131559735;
    public static final int za_mail_spinner_layout = 2131559736;
}
