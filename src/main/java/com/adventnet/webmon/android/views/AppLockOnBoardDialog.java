/*
 * A dialog fragment that offers to set up an app lock. It shows a graphic chosen by fingerprint
 * hardware status and reports the user's choice to a listener. The host calls setArgs and
 * setListener before showing it. When either is missing, onAttach fills the context from the
 * attaching context and the listener from the parent fragment or host activity. The setup button
 * calls startAppLockActivity. The close button and a system cancel call
 * AppLockOnBoardDialogCancelled, and both buttons then dismiss the dialog.
 */
package com.adventnet.webmon.android.views;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;

import com.adventnet.webmon.android.R;

public class AppLockOnBoardDialog extends DialogFragment {

    /**
     * A value of 1 selects the fingerprint graphic; any other value, including the default 0,
     * selects the graphic without a fingerprint.
     */
    public int fingerPrintHardwareStatus;
    /**
     * Used only to get the layout inflater; falls back to the attaching context when setArgs was
     * not called.
     */
    public Context mContext;
    /* Listener to communicate with the host */
    AppLockOnBoardDialogListener listener;

    // Constructer
    public AppLockOnBoardDialog() {
    }

    /* Interface defining the interaction between this dialog and its host */
    public interface AppLockOnBoardDialogListener {
        void startAppLockActivity();
        /**
         * Called both by the close button and by onCancel when the dialog is cancelled by back or
         * an outside touch.
         */
        void AppLockOnBoardDialogCancelled();
    }

    /**
     * Must be set before the dialog is shown. After recreation the listener is taken from the
     * parent fragment or the host activity when either implements it.
     */
    public void setListener(AppLockOnBoardDialogListener l) {
        listener = l;
    }

    /**
     * These values live only in fields and are not saved, so a recreated dialog has status 0 and
     * shows the graphic without a fingerprint.
     */
    public void setArgs(Context context, int fingerPrintHardwareStatus) {
        this.mContext = context;
        this.fingerPrintHardwareStatus = fingerPrintHardwareStatus;
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Keeps a context supplied through setArgs in place of the attaching one.
        if (mContext == null) {
            mContext = context;
        }
        if (listener == null) {
            // The parent fragment is checked before the host activity. If neither implements the
            // interface, listener stays null.
            if (getParentFragment() instanceof AppLockOnBoardDialogListener) {
                listener = (AppLockOnBoardDialogListener) getParentFragment();
            } else if (context instanceof AppLockOnBoardDialogListener) {
                listener = (AppLockOnBoardDialogListener) context;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set here, before onCreateDialog builds the dialog.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Material_Light_Dialog);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {


        // The builder uses the activity as its context and the animation style as its theme, while
        // the inflater below uses mContext.
        AlertDialog.Builder dialogBuilder =
                new AlertDialog.Builder(getActivity(), R.style.onBoard_dialog_animation);
        LayoutInflater inflater = LayoutInflater.from(mContext);

        @SuppressLint("InflateParams")
        View dialogView = inflater.inflate(R.layout.applock_onboarding_dialog, null, false);

        AppCompatTextView pseudoAppBar = dialogView.findViewById(R.id.onBoardTitle);
        pseudoAppBar.setText(getResources().getString(R.string.generalsettings_applock_title));

        ImageView image = dialogView.findViewById(R.id.onboradingImage);
        if(fingerPrintHardwareStatus == 1) {
            image.setImageDrawable(getResources().getDrawable(R.drawable.graphic_with_fingerprint));
        } else {
            image.setImageDrawable(getResources().getDrawable(R.drawable.graphic_without_fingerprint));
        }

        AppCompatButton setPasscodeNow = dialogView.findViewById(R.id.setPasscodeNow);
        setPasscodeNow.setText(getResources().getString(R.string.generalsettings_applock_onboard_button));
        setPasscodeNow.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Guarded because listener may still be null when no host implements the
                        // interface; the dialog dismisses either way.
                        if (listener != null) {
                            listener.startAppLockActivity();
                        }
                        dismiss();
                    }
                });

        ImageView closeBtn = dialogView.findViewById(R.id.closeBtn);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.AppLockOnBoardDialogCancelled();
                }
                // dismiss does not trigger onCancel, so the cancelled callback fires once for a
                // close-button tap.
                dismiss();
            }
        });

        // Setting the custom view to dailog builder
        dialogBuilder.setView(dialogView);
        // Creating a dialog from the builder
        Dialog dialog = dialogBuilder.create();
        return dialog;

    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Only delegates, so a plain dismissal sends nothing to the listener.
        super.onDismiss(dialog);
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        // Runs when the dialog is cancelled rather than dismissed by a button, so the host still
        // learns the offer was declined.
        super.onCancel(dialog);
        if (listener != null) {
            listener.AppLockOnBoardDialogCancelled();
        }
    }
}
