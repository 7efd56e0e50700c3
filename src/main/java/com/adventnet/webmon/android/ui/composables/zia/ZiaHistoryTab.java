/*
 * Defines three history tabs, each pairing a string key with string resource ids for its tab label
 * and its empty-state message. getEntries returns them in declaration order from a list cached
 * once.
 */
package com.adventnet.webmon.android.ui.composables.zia;

import com.adventnet.webmon.android.R;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

enum ZiaHistoryTab {
    USER("user", R.string.s247_common_user, R.string.s247_zia_history_empty),
    AUTONOMOUS("autonomous", R.string.s247_zia_history_tab_autonomous, R.string.s247_zia_history_empty_autonomous),
    APPROVALS("approvals", R.string.s247_zia_history_tab_approvals, R.string.s247_zia_history_empty_approvals);

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    /**
     * Resource id of the text shown when the tab has no entries; label is likewise a resource id,
     * not text.
     */
    private final int emptyMessage;
    private final String key;
    private final int label;

    public static EnumEntries<ZiaHistoryTab> getEntries() {
        return $ENTRIES;
    }

    /**
     * Each constant passes its key, label id and empty-message id in that order.
     */
    ZiaHistoryTab(String key, int label, int emptyMessage) {
        this.key = key;
        this.label = label;
        this.emptyMessage = emptyMessage;
    }

    public final int getLabel() {
        return this.label;
    }

    public final int getEmptyMessage() {
        return this.emptyMessage;
    }
}
