/*
 * Process-wide holder of two boolean StateFlows, both starting false, named for a received TFA
 * notification and a shown TFA dialog. Each mutable flow is public alongside a read-only StateFlow
 * field that points to the same object, so any code can write either flag. changeTfaDialogState is
 * a static shortcut that writes the dialog flag. The instance getters return the same static
 * fields as the statics.
 */
package com.adventnet.webmon.android.data.model;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class TFANotification {
    
    public static final TFANotification INSTANCE = new TFANotification();
    
    public static final MutableStateFlow<Boolean> _isTfaNotificationReceived = StateFlowKt.MutableStateFlow(Boolean.FALSE);
    /**
     * This field is the mutable flow typed as StateFlow. It gives readers no separate copy, only a
     * narrower type.
     */
    public static final StateFlow<Boolean> isTfaNotificationReceived = _isTfaNotificationReceived;
    
    public static final MutableStateFlow<Boolean> _isTfaDialogShown = StateFlowKt.MutableStateFlow(Boolean.FALSE);
    public static final StateFlow<Boolean> isTfaDialogShown = _isTfaDialogShown;
    public static final int $stable = 8;
    
    private TFANotification() {
        super();
    }

    public final MutableStateFlow<Boolean> get_isTfaNotificationReceived() {
        return _isTfaNotificationReceived;
    }

    public final StateFlow<Boolean> isTfaNotificationReceived() {
        return isTfaNotificationReceived;
    }

    public final MutableStateFlow<Boolean> get_isTfaDialogShown() {
        return _isTfaDialogShown;
    }

    public final StateFlow<Boolean> isTfaDialogShown() {
        return isTfaDialogShown;
    }
    
    public static void changeTfaDialogState(boolean state) {
        // StateFlow compares values by equality, so setting the same value again does not notify
        // collectors.
        _isTfaDialogShown.setValue(state);
    }
}
