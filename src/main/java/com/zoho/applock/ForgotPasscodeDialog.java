package com.zoho.applock;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialogFragment;

/**
 * {@link ForgotPasscodeDialog} is used to display the alert when the user clicks on forgot passcode option
 * @hide
 */
public class ForgotPasscodeDialog extends AppCompatDialogFragment {

    /**
     * Set by setMessageDialog. It is a plain field and not part of the arguments, so after process
     * recreation OK falls back to the host activity when it implements the callback.
     */
    ForgotPasscodeDialogMessage forgotDialog;

    /**
     *
     * @param forgotpasscodemessage Callback function to set the holder for {@link ForgotPasscodeDialogMessage}
     */
    public void setMessageDialog(ForgotPasscodeDialogMessage forgotpasscodemessage) {
        forgotDialog = forgotpasscodemessage;
    }

    /**
     * @return Instance of the  {@link ForgotPasscodeDialog}
     */
    public static ForgotPasscodeDialog createInstance() {
        ForgotPasscodeDialog forgotPasscodeDialog = new ForgotPasscodeDialog();
        return forgotPasscodeDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this fragment object, and therefore forgotDialog, across configuration changes.
        // After process recreation the field is null again.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run before the dialog content is set, which DialogFragment does after onCreateView
        // returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside taps cannot close the dialog, so only the two buttons dismiss
        // it.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);

        ThemeManager mTheme = ThemeManager.getInstance();

        View view = inflater.inflate(R.layout.forgot_passcode_dialog, container, false);

        TextView title = view.findViewById(R.id.titleText);
        title.setText(getResources().getString(R.string.generalsettings_applock_forgotpin_dialog_title));
        title.setTextColor(mTheme.getTextColor());

        TextView message = view.findViewById(R.id.messageArea);
        message.setText(getResources().getString(R.string.generalsettings_applock_forgotpin_dialog_message));
        message.setTextColor(mTheme.getTextColor());

        Button positiveButton = view.findViewById(R.id.okBtn);
        positiveButton.setText(getResources().getString(R.string.generalsettings_applock_ok));
        positiveButton.setTextColor(mTheme.getAlertDialogButtonColor());

        Button negativeButton = view.findViewById(R.id.cancelBtn);
        negativeButton.setText(getResources().getString(R.string.generalsettings_applock_cancel));
        negativeButton.setTextColor(mTheme.getAlertDialogButtonColor());

        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only OK reports status 1 to the callback. Cancel dismisses without calling it.
                // After process recreation the field is null, and the host activity is the callback.
                if (forgotDialog == null && getActivity() instanceof ForgotPasscodeDialogMessage) {
                    forgotDialog = (ForgotPasscodeDialogMessage) getActivity();
                }
                if (forgotDialog != null) {
                    forgotDialog.forgotpasscodeStatusMessage(1);
                }
                dismiss();
            }
        });

        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        return view;
    }


    /**
     * Implemented by whoever calls setMessageDialog.
     */
    interface ForgotPasscodeDialogMessage {
        void forgotpasscodeStatusMessage(int status);
    }
}
