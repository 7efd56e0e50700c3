// Stand-in for com.talrazo.android.apm.util.TextUtils (outside self-APM library, not served): small text helpers.
package com.talrazo.android.apm.util;

public final class TextUtils {
    private TextUtils() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** True for null, "" and text made only of white space. */
    public static boolean isEmptyString(String text) {
        return text == null || text.trim().isEmpty();
    }

    /** The number the text holds, or 0 when it holds none. */
    public static Long getAsLong(String text) {
        if (text == null) {
            return 0L;
        }
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
