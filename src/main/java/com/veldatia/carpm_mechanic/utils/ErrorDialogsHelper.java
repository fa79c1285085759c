package com.veldatia.carpm_mechanic.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.veldatia.carpm_mechanic.R;

/**
 * The dialog helper of the special function and shop screens: ErrorDialogsHelper2 with the
 * request-code error and warning dialogs those screens answer through ErrorDialogInteractionListener
 * (retry or confirm with the code) or ErrorDialogInteractionListener2 (plain retry).
 */
public class ErrorDialogsHelper extends ErrorDialogsHelper2 {

    public interface ErrorDialogInteractionListener {
        void onDialogButtonInteraction(boolean positive, int requestCode);
    }

    public interface ErrorDialogInteractionListener2 {
        void onDialogInteraction2(boolean positive);
    }

    private final Context mContext;
    private Dialog mDialog;
    private ErrorDialogInteractionListener mListener;
    private ErrorDialogInteractionListener2 mListener2;

    public ErrorDialogsHelper(Context context) {
        super(context);
        mContext = context;
    }

    public void setListener(Context context) {
        // The cast throws ClassCastException when the context does not implement the interface.
        mListener = (ErrorDialogInteractionListener) context;
    }

    public void setListener2(Context context) {
        mListener2 = (ErrorDialogInteractionListener2) context;
    }

    /** Error with retry and cancel, answered to listener 2. */
    public void showErrorDialog(String message) {
        TextView[] buttons = buildDialog(R.layout.card_alert_dialog, R.id.retry, R.id.cancel, message);
        // Null means a dialog is already showing; this request is then dropped, not queued.
        if (buttons == null) return;
        setClick(buttons[0], () -> {
            if (mListener2 != null) mListener2.onDialogInteraction2(true);
        });
        setClick(buttons[1], () -> {
            if (mListener2 != null) mListener2.onDialogInteraction2(false);
        });
        mDialog.show();
    }

    /** Error with retry and cancel, answered to listener 1 with the request code. */
    public void showErrorDialog(String message, int requestCode) {
        showCodeDialog(R.layout.card_alert_dialog, R.id.retry, R.id.cancel, message, requestCode);
    }

    /** Warning with confirm and cancel, answered to listener 1 with the request code. */
    public void showWarningDialog(String message, int requestCode) {
        showCodeDialog(R.layout.card_stop_diag_dialog, R.id.confirm, R.id.cancel, message, requestCode);
    }

    /** A wait message without buttons that stays until the screen dismisses it. */
    public void showNonCancelableWarningDialog(String message) {
        // Reuses the warning layout and hides its buttons, so the user cannot answer it.
        TextView[] buttons = buildDialog(R.layout.card_stop_diag_dialog, R.id.confirm, R.id.cancel, message);
        if (buttons == null) return;
        for (TextView button : buttons) {
            // Null-checked because a layout may lack one of the button ids.
            if (button != null) button.setVisibility(View.GONE);
        }
        // Back and outside touches leave it up; within this class only dismissAllDialogs closes
        // it.
        mDialog.setCancelable(false);
        mDialog.show();
    }

    @Override
    public void dismissAllDialogs() {
        // The parent's dialogs close first, then this class's own dialog.
        super.dismissAllDialogs();
        dismissDialog();
    }

    /**
     * The request code is captured per dialog, so the listener learns which question was answered.
     */
    private void showCodeDialog(int layout, int positiveId, int negativeId, String message, int requestCode) {
        TextView[] buttons = buildDialog(layout, positiveId, negativeId, message);
        if (buttons == null) return;
        setClick(buttons[0], () -> {
            if (mListener != null) mListener.onDialogButtonInteraction(true, requestCode);
        });
        setClick(buttons[1], () -> {
            if (mListener != null) mListener.onDialogButtonInteraction(false, requestCode);
        });
        mDialog.show();
    }

    /**
     * Builds the dialog unless one is showing (then null: a second dialog is not stacked) and
     * returns its positive and negative buttons.
     */
    private TextView[] buildDialog(int layout, int positiveId, int negativeId, String message) {
        if (mDialog != null && mDialog.isShowing()) return null;
        // A fresh dialog each time; the previous one has been dismissed or was never shown.
        mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(layout);
        if (mDialog.getWindow() != null) {
            // Copies the window's current attributes and changes only the width, keeping its other
            // settings.
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(mDialog.getWindow().getAttributes());
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            mDialog.getWindow().setAttributes(layoutParams);
        }
        TextView textViewMessage = mDialog.findViewById(R.id.dialog_message);
        if (message != null && textViewMessage != null) {
            textViewMessage.setText(message);
        }
        return new TextView[]{mDialog.findViewById(positiveId), mDialog.findViewById(negativeId)};
    }

    /** The dialog closes before the listener runs, so the listener may open the next one. */
    private void setClick(TextView button, Runnable action) {
        if (button != null) {
            button.setOnClickListener(v -> {
                dismissDialog();
                action.run();
            });
        }
    }

    private void dismissDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
        // Cleared even when already dismissed, so the next build check sees no dialog.
        mDialog = null;
    }
}
