/*
 * Shows a single-choice list of four lock delays, with the index passed to createInstance
 * preselected. The tapped index is reported to the hosting context, which must implement
 * LockInformationDialogMessage, and then the dialog closes.
 */
package com.zoho.applock;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * {@link LockInformationDialog} is used to display the alert when the user clicks on Askagain After Passcode Option
 * @hide
 */
public class LockInformationDialog extends DialogFragment {

    /**
     * The position of each entry is the value passed back, from 0 for immediately to 3 for ten
     * minutes.
     */
    CharSequence[] items = new CharSequence[4];

    /**
     *
     * @param checkMessageData Sets the values to be listed below in the dialog box (0-Immediately,1-1minute,2-5 minute,3-10 mins)
     * @return Instance of the  {@link LockInformationDialog}
     */
    public static LockInformationDialog createInstance(int checkMessageData) {
        LockInformationDialog lockInformationDialog = new LockInformationDialog();
        // The choice is kept in the arguments Bundle so that it survives when the fragment is
        // recreated.
        Bundle args = new Bundle();
        args.putInt("checkMessageData", checkMessageData);
        lockInformationDialog.setArguments(args);
        return lockInformationDialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        items[0] = getResources().getString(R.string.generalsettings_applock_requirepasscode_immediately);

        // The minute count is passed as a format argument to the string resource.
        items[1] = getResources().getString(R.string.generalsettings_applock_requirepasscode_afteroneMinute, "1");
        items[2] = getResources().getString(R.string.generalsettings_applock_requirepasscode_afterMoreMinutes, "5");
        items[3] = getResources().getString(R.string.generalsettings_applock_requirepasscode_afterMoreMinutes, "10");

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), getTheme());

        builder.setTitle(getResources().getString(R.string.generalsettings_applock_lock_information));

        int ansID = getArguments().getInt("checkMessageData");

        builder.setSingleChoiceItems(items, ansID, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                ((LockInformationDialogMessage) getContext()).passlockInformation(which);
                // Closes the dialog only after the selection has been sent to the host.
                dialog.cancel();


            }
        });
        builder.create();
        return builder.create();

    }

    /**
     * Must be implemented by the context hosting the dialog, because the click handler casts that
     * context to this type.
     */
    public interface LockInformationDialogMessage {
        void passlockInformation(int which);
    }
}
