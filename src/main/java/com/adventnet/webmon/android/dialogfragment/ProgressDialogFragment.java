// Written from its callers (G1/G2 tasks): a modal "working…" dialog with a message, built by its
// Builder, shown with show(FragmentManager, tag) and closed with dismiss(FragmentManager).
package com.adventnet.webmon.android.dialogfragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

public class ProgressDialogFragment extends DialogFragment {

    private static final String MESSAGE = "message";
    private static final String CANCELABLE_ON_TOUCH_OUTSIDE = "cancelableOnTouchOutside";

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        ProgressDialog dialog = new ProgressDialog(requireActivity());
        dialog.setIndeterminate(true);
        dialog.setMessage(args != null ? args.getString(MESSAGE, "") : "");
        dialog.setCanceledOnTouchOutside(args != null && args.getBoolean(CANCELABLE_ON_TOUCH_OUTSIDE, false));
        return dialog;
    }

    /** Closes the dialog; the manager is the one it was shown with (the state may be saved already). */
    public void dismiss(FragmentManager fragmentManager) {
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }

    public static class Builder {
        private String message = "";
        private boolean cancelableOnTouchOutside;

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setCancelableOnTouchOutside(boolean cancelableOnTouchOutside) {
            this.cancelableOnTouchOutside = cancelableOnTouchOutside;
            return this;
        }

        public ProgressDialogFragment build() {
            ProgressDialogFragment fragment = new ProgressDialogFragment();
            Bundle args = new Bundle();
            args.putString(MESSAGE, message);
            args.putBoolean(CANCELABLE_ON_TOUCH_OUTSIDE, cancelableOnTouchOutside);
            fragment.setArguments(args);
            return fragment;
        }
    }
}
