package com.adventnet.webmon.android.data.model

object TrackingText {

    // <br> tag variants, and an unclosed tag left at the very end of the text
    private val BREAK_TAG = Regex("<\\s*br\\s*/?\\s*>", RegexOption.IGNORE_CASE)
    /**
     * Without MULTILINE, $ matches only at the end of the whole text.
     */
    private val DANGLING_TAG = Regex("<\\s*/?[a-zA-Z][a-zA-Z0-9]*\\s*/?\\s*$")

    // null or the literal string "null" become ""; otherwise <br> tags turn into
    // line breaks, a trailing unclosed tag is dropped, and the trimmed non-empty
    // lines are joined with "\n".
    fun cleanReason(raw: String?): String {
        val text = raw?.trim().orEmpty()
        // Checked after trimming, so " null " also becomes "".
        if (text.equals("null", ignoreCase = true)) return ""
        val brNormalized = text.replace(BREAK_TAG, "\n")
        // For example, "Down<br>Timeout <b" becomes "Down\nTimeout " here and "Down\nTimeout"
        // after the line trimming.
        val stripped = brNormalized.replace(DANGLING_TAG, "")
        return stripped.lines()
            .map(String::trim)
            .filter(String::isNotEmpty)
            .joinToString("\n")
    }
}
