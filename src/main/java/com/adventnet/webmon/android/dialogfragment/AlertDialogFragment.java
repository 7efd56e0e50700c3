package com.adventnet.webmon.android.dialogfragment;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.adventnet.webmon.android.R;

/**
 * An alert that shows the text passed in the "reason" argument with an OK button that closes it.
 */
public class AlertDialogFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        String reason = args != null ? args.getString("reason", "") : "";
        return new AlertDialog.Builder(requireActivity())
                .setMessage(reason)
                .setPositiveButton(R.string.ok, (dialog, which) -> dialog.dismiss())
                .create();
    }
}
