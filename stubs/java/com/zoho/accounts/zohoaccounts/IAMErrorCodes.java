// Stand-in for com.zoho.accounts.zohoaccounts.IAMErrorCodes (outside sign-in SDK, not served): token fetch outcomes, plus the int results of the synchronous calls.
package com.zoho.accounts.zohoaccounts;

public enum IAMErrorCodes {
    OK("Success"),
    user_cancelled("The user cancelled the sign-in"),
    user_cancelled_dc_selection("The user cancelled the data centre selection"),
    user_feedback("The user asked to send feedback"),
    refresh_token_limit_reached("Too many sessions are signed in"),
    no_user("No user is signed in"),
    general_error("Something went wrong");

    /** Results of removeAccount and refreshAccessTokenSynchronously. */
    public static final int iam_success = 0;
    public static final int invalid_client = 1;
    public static final int invalid_oauth_token = 2;

    private final String description;
    private Throwable trace;

    IAMErrorCodes(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public Throwable getTrace() {
        return trace;
    }

    public void setTrace(Throwable trace) {
        this.trace = trace;
    }
}
