/*
 * Declares five constants, IDLE through SUGGESTION, naming streaming phases.
 */
package com.adventnet.webmon.android.chatBot;

public enum StreamingPhase {
    IDLE,
    TITLE,
    RESPONSE,
    REF_LINK_TITLE,
    SUGGESTION
}
