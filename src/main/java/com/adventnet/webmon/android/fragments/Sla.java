package com.adventnet.webmon.android.fragments;

import android.content.Intent;

/**
 * The SLA page as the navigation drawer names it: the SLA list of {@link SLAFragment}. Its host
 * opens an SLA's details through {@link ReplaceSlaFragment}.
 */
public class Sla extends SLAFragment {

    /** Set while an SLA error dialog shows, so a second one is not stacked over it. */
    public static boolean errorDialogVisible;

    /** Implemented by the activity that hosts the SLA list and shows an SLA's details. */
    public interface ReplaceSlaFragment {
        void replaceSlaFragment(Intent details);
    }
}
