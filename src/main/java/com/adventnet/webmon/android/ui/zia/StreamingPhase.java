/*
 * Five enum constants; declaration order fixes ordinals, IDLE first, SUGGESTION last.
 */
package com.adventnet.webmon.android.ui.zia;

public enum StreamingPhase {
    IDLE,
    TITLE,
    RESPONSE,
    REF_LINK_TITLE,
    SUGGESTION
}
