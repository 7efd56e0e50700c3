/*
 * Integer identifiers for named UI elements; each is a static final int with a constant
 * initializer, so it is a compile-time constant usable as a switch case label.
 */
package com.zoho.apptics.feedback;

public abstract class R$id {
    /**
     * Values rise with the alphabetical order of the names but leave gaps, e.g. blur 2131361921
     * then clear 2131362056, so no id may be derived from another by an offset.
     */
    public static final int arrow = 2131361893;
    public static final int attachmentHeader = 2131361896;
    public static final int attachmentIcon = 2131361897;
    public static final int attachmentItem = 2131361898;
    public static final int attachmentMainTitle = 2131361901;
    public static final int attachmentSubTitle = 2131361902;
    public static final int attachments_list = 2131361903;
    public static final int blur = 2131361921;
    public static final int clear = 2131362056;
    public static final int closeIcon = 2131362062;
    public static final int diagnosisActivityListView = 2131362123;
    public static final int diagnosisFragmentLayout = 2131362124;
    /**
     * The diagnosticInfo ids here and the systemLogs ids below each form a Layout, Switch and
     * ViewButton trio with matching suffixes.
     */
    public static final int diagnosticInfoLayout = 2131362127;
    public static final int diagnosticInfoSwitch = 2131362128;
    public static final int diagnosticViewButton = 2131362130;
    public static final int editIcon = 2131362160;
    public static final int feedbackMessage = 2131362178;
    public static final int file_attachment = 2131362179;
    public static final int linearLayout = 2131362327;
    public static final int loader = 2131362335;
    public static final int log = 2131362342;
    public static final int mailLayout = 2131362349;
    public static final int mailLayoutItemView = 2131362351;
    public static final int ok = 2131362453;
    public static final int progress_title = 2131362505;
    public static final int radioLayout = 2131362515;
    public static final int rectangle = 2131362518;
    public static final int root_view = 2131362540;
    public static final int screen_record = 2131362550;
    public static final int scribble = 2131362551;
    public static final int scribblingView = 2131362552;
    public static final int sendItem = 2131362572;
    public static final int smartMask = 2131362601;
    public static final int systemLogsLayout = 2131362639;
    public static final int systemLogsSwitch = 2131362640;
    public static final int systemLogsViewButton = 2131362642;
    /**
     * toolbar, toolbar_back_action and toolbar_title take three consecutive values.
     */
    public static final int toolbar = 2131362694;
    public static final int toolbar_back_action = 2131362695;
    public static final int toolbar_title = 2131362696;
}
