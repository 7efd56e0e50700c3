/*
 * Abstract Fragment base that gives subclasses the shared utility and app delegate singletons,
 * plus a helper that builds an AlertDialogFragment carrying a message.
 */
package com.adventnet.webmon.android.fragments;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.adventnet.webmon.android.AppDelegate;
import com.adventnet.webmon.android.dialogfragment.AlertDialogFragment;
import com.adventnet.webmon.android.util.Site24X7Utility;

public abstract class FragmentUtility extends Fragment {

    public Site24X7Utility siteUtil = Site24X7Utility.INSTANCE;
    public AppDelegate appDelegate = AppDelegate.Companion.getInstance();

    /**
     * Returns the dialog unshown; the caller decides when and where to show it.
     */
    public AlertDialogFragment alertDialog(String message) {
        AlertDialogFragment alertDialog = new AlertDialogFragment();
        Bundle bundle = new Bundle();
        // The message is stored under the "reason" argument key for the dialog to read.
        bundle.putString("reason", message);
        alertDialog.setArguments(bundle);
        return alertDialog;
    }
}
