/*
 * Singleton that holds the last response code and exception text as shared mutable strings, both
 * empty until set. It also builds an alert dialog fragment that receives a reason string through
 * its arguments bundle.
 */
package com.adventnet.webmon.android.util;

import android.os.Bundle;

import com.adventnet.webmon.android.dialogfragment.AlertDialogFragment;

public enum Site24X7Utility {
    INSTANCE;
    String responseCode = "";
    String exception = "";

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public AlertDialogFragment alertDialog(String strReason){
        AlertDialogFragment msg = new AlertDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("reason", strReason);
        msg.setArguments(bundle);
        return msg;
    }

    public String getException() {
        return exception;
    }

    public void setException(String exception) {
        this.exception = exception;
    }
}
