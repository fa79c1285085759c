package com.veldatia.carpm_mechanic.utils;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.adapters.FaultCauseAdapter;
import com.veldatia.carpm_mechanic.adapters.FaultSolutionAdapter;
import com.veldatia.carpm_mechanic.adapters.FaultSymptomAdapter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Builds and tracks the app's custom dialogs. Dialogs share a few slots: mErrorDialog,
 * mWarningDialog, mInformationDialog, mProgressDialog and mProgressDialog1. While a slot's dialog
 * is showing, any other show call for that slot is ignored, not queued. Click callbacks go only to
 * listeners registered through the setters below.
 */
public class ErrorDialogsHelper2 {
    private final Context mContext;

    /**
     * Shared by every error-style dialog: validity, vehicle, report, module, scan, subscription,
     * remote code, reminder and remove-scanner. Only one of them can be on screen at a time.
     */
    private Dialog mErrorDialog;
    private Dialog mWarningDialog;
    private ProgressDialog mProgressDialog;
    private Dialog mProgressDialog1;
    private Dialog mInformationDialog;

    private ErrorListener mErrorListener;
    private VehicleErrorListener mVehicleErrorListener;
    private VehicleErrorListener2 mVehicleErrorListener2;
    private ValidityErrorListener mValidityErrorListener;
    private WarningListener mWarningListener;
    private ReportErrorListener mReportErrorListener;
    private ModuleErrorListener mModuleErrorListener;
    private ScanErrorListener mScanErrorListener;
    private ScanWarningListener mScanWarningListener;
    private InformationListener mInformationListener;
    private UpgradeSubListener mUpgradeSubListener;
    private ProgressErrorListener mProgressErrorListener;
    private ProgressBar mProgressBar;
    private TextView mProgressTextView;
    private LinearLayout mProgressButtonLayout;
    private Button mProgressButtonCancel;
    private Button mProgressButtonRetry;
    private RemoteDiagnosticCodeListener mRemoteDiagnosticCodeListener;
    private RemoveScannerDialogListener mRemoveScannerDialogListener;
    private RemoveScannerDialogWithActionsListener mRemoveScannerDialogWithActionsListener;
    private EmissionNextScheduleReminderListener mNextScheduleReminderListener;
    private CallUsDialogListener mCallUsDialogListener;
    private BluetoothWarningListener mBluetoothWarningListener;

    /**
     * The context is used to build most dialogs and is the object the no-argument listener setters
     * cast.
     */
    public ErrorDialogsHelper2(Context context) {
        mContext = context;
        mErrorDialog = null;
        mWarningDialog = null;
        mProgressDialog = null;
    }

    /**
     * Each setter casts the given context, or mContext, to the listener type. A context that does
     * not implement the interface throws ClassCastException here, not later on a click. An unset
     * listener means clicks still dismiss the dialog but notify no one.
     */
    public void setValidityErrorListener(Context context) {
        mValidityErrorListener = (ValidityErrorListener) context;
    }

    public void setVehicleErrorListener(Context context) {
        mVehicleErrorListener = (VehicleErrorListener) context;
    }

    public void setVehicleErrorListener2(Context context) {
        mVehicleErrorListener2 = (VehicleErrorListener2) context;
    }

    public void setReportErrorListener() {
        mReportErrorListener = (ReportErrorListener) mContext;
    }

    public void setModuleErrorListener() {
        mModuleErrorListener = (ModuleErrorListener) mContext;
    }

    public void setWarningListener() {
        mWarningListener = (WarningListener) mContext;
    }
    public void setBluetoothWarningListener() {
        mBluetoothWarningListener = (BluetoothWarningListener) mContext;
    }

    public void setScanErrorListener() {
        mScanErrorListener = (ScanErrorListener) mContext;
    }

    public void setScanWarningListener() {
        mScanWarningListener = (ScanWarningListener) mContext;
    }

    public void setInformationListener() {
        mInformationListener = (InformationListener) mContext;
    }

    public void setUpgradeSubListener() {
        mUpgradeSubListener = (UpgradeSubListener) mContext;
    }

    public void setErrorListener() {
        mErrorListener = (ErrorListener) mContext;
    }

    public void setProgressErrorListener() {
        mProgressErrorListener = (ProgressErrorListener) mContext;
    }

    public void setRemoteDiagnosticCodeListener() {
        mRemoteDiagnosticCodeListener = (RemoteDiagnosticCodeListener) mContext;
    }


    public void setEmissionScheduleReminderListener() {
        mNextScheduleReminderListener = (EmissionNextScheduleReminderListener) mContext;
    }

    public void setCallUsDialogListener(Context context) {
        mCallUsDialogListener = (CallUsDialogListener) context;
    }

    public void setRemoveScannerDialogListener() {
        mRemoveScannerDialogListener = (RemoveScannerDialogListener) mContext;
    }
    public void setRemoveScannerDialogWithActionsListener() {
        mRemoveScannerDialogWithActionsListener = (RemoveScannerDialogWithActionsListener) mContext;
    }

    /**
     * Shows a dialog only when the field is null, not merely when none is showing. If the dialog
     * is dismissed some other way, the field stays set and later calls do nothing until
     * dismissProgressDialog clears it.
     */
    public void showProgressDialog(String message) {
        if(mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(mContext, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
            mProgressDialog.setMessage(message);
            mProgressDialog.setIndeterminate(true);
            // Not cancelable, so back or outside taps cannot close it. Only dismissProgressDialog
            // or dismissAllDialogs can.
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }
    }

    /**
     * Same as the single-argument version, but builds the dialog from the given context instead of
     * mContext.
     */
    public void showProgressDialog(Context context, String message) {
        if(mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
            mProgressDialog.setMessage(message);
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }
    }

    /**
     * Always clears the field, even if the dialog was already hidden, so the next
     * showProgressDialog call creates a new one.
     */
    public void dismissProgressDialog() {
        if(mProgressDialog != null) {
            if(mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        }
        mProgressDialog = null;
    }

    /**
     * Unlike showProgressDialog, this rebuilds whenever the old dialog is not showing. The view
     * fields below always point at the most recently built dialog. progressId is passed back to
     * the listener on retry so the caller can tell which operation to restart.
     */
    public void showProgressDialog1(String message, int progressId) {
        if (mProgressDialog1 == null || !mProgressDialog1.isShowing()) {
            mProgressDialog1 = new Dialog(mContext);
            mProgressDialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mProgressDialog1.setContentView(R.layout.card_progress_dialog);
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            if (mProgressDialog1.getWindow() != null) {
                layoutParams.copyFrom(mProgressDialog1.getWindow().getAttributes());
                layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                mProgressDialog1.getWindow().setAttributes(layoutParams);
            }
            mProgressBar = mProgressDialog1.findViewById(R.id.progress_bar);
            mProgressTextView = mProgressDialog1.findViewById(R.id.message);
            mProgressButtonLayout = mProgressDialog1.findViewById(R.id.progress_button_layout);
            mProgressButtonCancel = mProgressDialog1.findViewById(R.id.button_cancel);
            mProgressButtonRetry = mProgressDialog1.findViewById(R.id.button_retry);

            if (message != null) {
                mProgressTextView.setText(message);
            }

            // Cancel only closes the dialog. The progress listener is not told.
            mProgressButtonCancel.setOnClickListener(view -> {
                dismissProgressDialog1();
            });

            // Retry puts the dialog back into its loading state, with spinner visible, buttons
            // hidden and the original message restored, before asking the listener to restart. The
            // dialog stays open during the new attempt.
            mProgressButtonRetry.setOnClickListener(view -> {
                mProgressBar.setVisibility(View.VISIBLE);
                mProgressButtonLayout.setVisibility(View.INVISIBLE);
                if (message != null) {
                    mProgressTextView.setText(message);
                }

                if (mProgressErrorListener != null) {
                    mProgressErrorListener.onProgressInteraction(true, progressId);
                }
            });

            mProgressDialog1.show();
        }
    }

    /**
     * Switches a showing progress dialog into its failed state: the given message, no spinner, and
     * the cancel/retry buttons. It does nothing if the dialog is not showing, because the view
     * fields may belong to a dismissed dialog.
     */
    public void changeProgressDialogMessage1(String message) {
        if (mProgressDialog1 != null && mProgressDialog1.isShowing()) {
            mProgressTextView.setText(message);
            mProgressBar.setVisibility(View.GONE);
            mProgressButtonLayout.setVisibility(View.VISIBLE);
        }
    }

    public void dismissProgressDialog1() {
        if (mProgressDialog1 != null) {
            mProgressDialog1.dismiss();
        }
        mProgressDialog1 = null;
    }

    /**
     * Closes the error, warning, progress and information slots. mProgressDialog1 is not touched
     * and must be closed with dismissProgressDialog1.
     */
    public void dismissAllDialogs() {
        if(mErrorDialog != null) {
            mErrorDialog.dismiss();
        }
        if(mWarningDialog != null) {
            mWarningDialog.dismiss();
        }
        if(mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        if(mInformationDialog != null) {
            mInformationDialog.dismiss();
        }

        mErrorDialog = null;
        mWarningDialog = null;
        mProgressDialog = null;
        mInformationDialog = null;
    }

    public void dismissErrorDialog() {
        if(mErrorDialog != null) {
            mErrorDialog.dismiss();
        }
        mErrorDialog = null;
    }

    public void dismissWarningDialog() {
        if(mWarningDialog != null) {
            mWarningDialog.dismiss();
        }
        mWarningDialog = null;
    }

    private void dismissInformationDialog() {
        if(mInformationDialog != null) {
            mInformationDialog.dismiss();
        }
        mInformationDialog = null;
    }

    /**
     * Takes its own context instead of mContext. Code 2 relabels retry as "update". Retry reports
     * both codes to the validity listener. Cancel only closes.
     */
    public void showValidityErrorDialog(Context context, int code, String message, int serverCode) {
        if (mErrorDialog == null || !mErrorDialog.isShowing()) {
            mErrorDialog = new Dialog(context);
            mErrorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mErrorDialog.setContentView(R.layout.card_alert_dialog);
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            if (mErrorDialog.getWindow() != null) {
                layoutParams.copyFrom(mErrorDialog.getWindow().getAttributes());
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                mErrorDialog.getWindow().setAttributes(layoutParams);
            }

            TextView textViewMessage = mErrorDialog.findViewById(R.id.dialog_message);
            TextView textViewRetry = mErrorDialog.findViewById(R.id.retry);
            TextView textViewCancel = mErrorDialog.findViewById(R.id.cancel);
            if (message != null) {
                textViewMessage.setText(message);
            }

            // Assumes the layout has a retry view. This call runs before the null check used for
            // the click listener.
            if (code == 2) {
                textViewRetry.setText(context.getString(R.string.text_update));
            }

            if (textViewCancel != null) {
                textViewCancel.setOnClickListener(v -> {
                    dismissErrorDialog();
                });
            }

            if (textViewRetry != null) {
                textViewRetry.setOnClickListener(v -> {
                    dismissErrorDialog();
                    if (mValidityErrorListener != null) {
                        mValidityErrorListener.onValidityErrorInteraction(code, serverCode);
                    }
                });
            }

            mErrorDialog.show();
        }
    }
    /**
     * Same as the context overload, but also hides the query line when code is 2.
     */
    public void showValidityErrorDialog(int code, String message, int serverCode) {
        if (mErrorDialog == null || !mErrorDialog.isShowing()) {
            mErrorDialog = new Dialog(mContext);
            mErrorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mErrorDialog.setContentView(R.layout.card_alert_dialog);
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            if (mErrorDialog.getWindow() != null) {
                layoutParams.copyFrom(mErrorDialog.getWindow().getAttributes());
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                mErrorDialog.getWindow().setAttributes(layoutParams);
            }

            TextView textViewMessage = mErrorDialog.findViewById(R.id.dialog_message);
            TextView textViewQuery = mErrorDialog.findViewById(R.id.dialog_query);
            TextView textViewRetry = mErrorDialog.findViewById(R.id.retry);
            TextView textViewCancel = mErrorDialog.findViewById(R.id.cancel);

            if (message != null) {
                textViewMessage.setText(message);
            }

            if (code == 2) {
                textViewRetry.setText(mContext.getString(R.string.text_update));
                textViewQuery.setVisibility(View.GONE);
            }

            if (textViewCancel != null) {
                textViewCancel.setOnClickListener(v -> {
                    dismissErrorDialog();
                });
            }

            if (textViewRetry != null) {
                textViewRetry.setOnClickListener(v -> {
                    dismissErrorDialog();
                    if (mValidityErrorListener != null) {
                        mValidityErrorListener.onValidityErrorInteraction(code, serverCode);
                    }
                });
            }

            mErrorDialog.show();
        }
    }

    /**
     * Here the code that is checked, 9005 for "update", is reported to the listener as serverCode,
     * with 0 as code.
     */
    public void showValidityErrorDialog(String message, int code, boolean showCallUsButton) {
        if (mErrorDialog == null || !mErrorDialog.isShowing()) {
            mErrorDialog = new Dialog(mContext);
            mErrorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mErrorDialog.setContentView(R.layout.card_alert_dialog);
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            if (mErrorDialog.getWindow() != null) {
                layoutParams.copyFrom(mErrorDialog.getWindow().getAttributes());
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                mErrorDialog.getWindow().setAttributes(layoutParams);
            }

            TextView textViewMessage = mErrorDialog.findViewById(R.id.dialog_message);
            TextView textViewQuery = mErrorDialog.findViewById(R.id.dialog_query);
            TextView textViewRetry = mErrorDialog.findViewById(R.id.retry);
            TextView textViewCancel = mErrorDialog.findViewById(R.id.cancel);
            TextView textViewCallUs = mErrorDialog.findViewById(R.id.text_call_us);

            // Call-us mode leaves one action only. Retry, cancel and the divider are hidden and
            // the query text is emptied. Their click listeners are still attached below, but
            // cannot be reached while they are hidden.
            if (showCallUsButton) {
                View dividerView = mErrorDialog.findViewById(R.id.divider);
                textViewRetry.setVisibility(View.GONE);
                textViewCancel.setVisibility(View.GONE);
                dividerView.setVisibility(View.GONE);
                textViewQuery.setText("");
                textViewCallUs.setVisibility(View.VISIBLE);
                textViewCallUs.setOnClickListener(v -> {
                    dismissErrorDialog();
                    if (mCallUsDialogListener != null) {
                        mCallUsDialogListener.onCallUsButtonInteraction();
                    }
                });
            }

            if (message != null) {
                textViewMessage.setText(message);
            }

            // This runs after the call-us block. With both set, the retry label still changes, but
            // the button stays hidden.
            if (code == 9005) {
                textViewRetry.setText(mContext.getString(R.string.text_update));
                textViewQuery.setVisibility(View.GONE);
            }

            if (textViewCancel != null) {
                textViewCancel.setOnClickListener(v -> {
                    dismissErrorDialog();
                });
            }

            if (textViewRetry != null) {
                textViewRetry.setOnClickListener(v -> {
                    dismissErrorDialog();
                    if (mValidityErrorListener != null) {
                        // The first argument is always 0 in this overload. The listener has to use
                        // serverCode to tell cases apart.
                        mValidityErrorListener.onValidityErrorInteraction(0, code);
                    }
                });
            }

            mErrorDialog.show();
        }
    }

    /**
     * Retry reports code 0 to the vehicle listener. Cancel only closes.
     */
    public void showVehicleErrorDialog(String message) {
        if(mErrorDialog == null || !mErrorDialog.isShowing()) {
            mErrorDialog = new Dialog(mContext);
            mErrorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mErrorDialog.setContentView(R.layout.card_alert_dialog);
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            if(mErrorDialog.getWindow() != null) {
                layoutParams.copyFrom(mErrorDialog.getWindow().getAttributes());
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                mErrorDialog.getWindow().setAttributes(layoutParams);
            }

            TextView textViewMessage = mErrorDialog.findViewById(R.id.dialog_message);
            TextView textViewRetry = mErrorDialog.findViewById(R.id.retry);
            TextView textViewCancel = mErrorDialog.findViewById(R.id.cancel);
            if(message != null) {
                textViewMessage.setText(message);
            }

            if(textViewCancel != null) {
                textViewCancel.setOnClickListener(v -> {
                    dismissErrorDialog();
                });
            }

            if(textViewRetry != null) {
                textViewRetry.setOnClickListener(v -> {
                    dismissErrorDialog();
                    if(mVehicleErrorListener != null) {
                        mVehicleErrorListener.onVehicleErrorInteraction(0);
                    }
                });
            }

            mErrorDialog.show();
        }
    }

    /**
     * Retry reports the given code to the vehicle listener. Cancel only closes.
     */
    public void showVehicleErrorDialog(String message, int code) {
        if(mErrorDialog == null || !mErrorDialog.isShowing()) {
            mErrorDialog = new Dialog(mContext);
            mErrorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mErrorDialog.setContentView(R.layout.card_alert_dialog);
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            if(mErrorDialog.getWindow() != null) {
                layoutParams.copyFrom(mErrorDialog.getWindow().getAttributes());
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                mErrorDialog.getWindow().setAttributes(layoutParams);
            }

            TextView textViewMessage = mErrorDialog.findViewById(R.id.dialog_message);
            TextView textViewRetry = mErrorDialog.findViewById(R.id.retry);
            TextView textViewCancel = mErrorDialog.findViewById(R.id.cancel);
            if(message != null) {
                textViewMessage.setText(message);
            }

            if(textViewCancel != null) {
                textViewCancel.setOnClickListener(v -> {
                    dismissErrorDialog();
                });
            }

            if(textViewRetry != null) {
                textViewRetry.setOnClickListener(v -> {
                    dismissErrorDialog();
                    if(mVehicleErrorListener != null) {
                        mVehicleErrorListener.onVehicleErrorInteraction(code);
                    }
                });
            }

            mErrorDialog.show();
        }
    }

    /**
     * Reports to VehicleErrorListener2, not VehicleErrorListener, along with the given Bundle.
     */
    public void showVehicleErrorDialog(String message, int code, Bundle data) {
        if(mErrorDialog == null || !mErrorDialog.isShowing()) {
            mErrorDialog = new Dialog(mContext);
            mErrorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mErrorDialog.setContentView(R.layout.card_alert_dialog);
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            if(mErrorDialog.getWindow() != null) {
                layoutParams.copyFrom(mErrorDialog.getWindow().getAttributes());
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                mErrorDialog.getWindow().setAttributes(layoutParams);
            }

            TextView textViewMessage = mErrorDialog.findViewById(R.id.dialog_message);
            TextView textViewQuery = mErrorDialog.findViewById(R.id.dialog_query);
            TextView textViewRetry = mErrorDialog.findViewById(R.id.retry);
            TextView textViewCancel = mErrorDialog.findViewById(R.id.cancel);
            if(message != null) {
                textViewMessage.setText(message);
            }

            // Code 9011 leaves cancel as the only action. The query is made INVISIBLE rather than
            // GONE, so the layout keeps its space.
            if(code == GlobalStaticKeys.ERROR_VIN_MATCH) {
                textViewRetry.setVisibility(View.GONE);
                textViewQuery.setVisibility(View.INVISIBLE);
            }

            if(textViewCancel != null) {
                textViewCancel.setOnClickListener(v -> {
                    dismissErrorDialog();
                });
            }

            if(textViewRetry != null) {
                textViewRetry.setOnClickListener(v -> {
                    dismissErrorDialog();
                    if(mVehicleErrorListener2 != null) {
                        mVehicleErrorListener2.onVehicleErrorInteraction(code, data);
                    }
                });
            }

            mErrorDialog.show();
        }
    }

    /**
     * Both buttons notify the report listener. The boolean is false for cancel and true for retry,
     * and code is passed back unchanged.
     */
    public void showReportErrorDialog(String message, int code) {
        if (mErrorDialog == null || !mErrorDialog.isShowing()) {
            mErrorDialog = new Dialog(mContext);
            mErrorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mErrorDialog.setContentView(R.layout.card_alert_dialog);
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            if (mErrorDialog.getWindow() != null) {
                layoutParams.copyFrom(mErrorDialog.getWindow().getAttributes());
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                mErrorDialog.getWindow().setAttributes(layoutParams);
            }

            TextView textViewMessage = mErrorDialog.findViewById(R.id.dialog_message);
            TextView textViewRetry = mErrorDialog.findViewById(R.id.retry);
            TextView textViewCancel = mErrorDialog.findViewById(R.id.cancel);
            if (message != null) {
                textViewMessage.setText(message);
            }

            if (textViewCancel != null) {
                textViewCancel.setOnClickListener(v -> {
                    dismissErrorDialog();
                    if (mReportErrorListener != null) {
                        mReportErrorListener.onReportErrorInteraction(false, code);
                    }
                });
            }

            if (textViewRetry != null) {
                textViewRetry.setOnClickListener(v -> {
                    dismissErrorDialog();
                    if (mReportErrorListener != null) {
                        mReportErrorListener.onReportErrorInteraction(true, code);
                    }
                });
            }

            mErrorDialog.show();
        }
    }

    /**
     * Both buttons notify the module listener with the given code. The boolean tells cancel
     * (false) from retry (true).
     */
    public void showModuleErrorDialog(String message, int code) {
        if (mErrorDialog == null || !mErrorDialog.isShowing()) {
            mErrorDialog = new Dialog(mContext);
            mErrorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mErrorDialog.setContentView(R.layout.card_alert_dialog);
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            if (mErrorDialog.getWindow() != null) {
                layoutParams.copyFrom(mErrorDialog.getWindow().getAttributes());
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                mErrorDialog.getWindow().setAttributes(layoutParams);
            }

            TextView textViewMessage = mErrorDialog.findViewById(R.id.dialog_message);
            TextView textViewRetry = mErrorDialog.findViewById(R.id.retry);
            TextView textViewCancel = mErrorDialog.findViewById(R.id.cancel);
            if (message != null) {
                textViewMessage.setText(message);
            }

            if (textViewCancel != null) {
                textViewCancel.setOnClickListener(v -> {
                    dismissErrorDialog();
                    if (mModuleErrorListener != null) {
                        mModuleErrorListener.onModuleErrorInteraction(false, code);
                    }
                });
            }

            if (textViewRetry != null) {
                textViewRetry.setOnClickListener(v -> {
                    dismissErrorDialog();
                    if (mModuleErrorListener != null) {
                        mModuleErrorListener.onModuleErrorInteraction(true, code);
                    }
                });
            }

            mErrorDialog.show();
        }
    }

    /**
     * Only retry notifies the module listener, and always with code 0. Cancel just closes.
     */
    public void showModuleErrorDialog(String message) {
        if (mErrorDialog == null || !mErrorDialog.isShowing()) {
            mErrorDialog = new Dialog(mContext);
            mErrorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mErrorDialog.setContentView(R.layout.card_alert_dialog);
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            if (mErrorDialog.getWindow() != null) {
                layoutParams.copyFrom(mErrorDialog.getWindow().getAttributes());
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                mErrorDialog.getWindow().setAttributes(layoutParams);
            }

            TextView textViewMessage = mErrorDialog.findViewById(R.id.dialog_message);
            TextView textViewRetry = mErrorDialog.findViewById(R.id.retry);
            TextView textViewCancel = mErrorDialog.findViewById(R.id.cancel);
            if (message != null) {
                textViewMessage.setText(message);
            }

            if (textViewCancel != null) {
                textViewCancel.setOnClickListener(v -> {
                    dismissErrorDialog();
                });
            }

            if (textViewRetry != null) {
                textViewRetry.setOnClickListener(v -> {
                    dismissErrorDialog();
                    if (mModuleErrorListener != null) {
                        mModuleErrorListener.onModuleErrorInteraction(true, 0);
                    }
                });
            }

            mErrorDialog.show();
        }
    }

    /**
     * Both buttons notify the scan listener. The boolean is true only for retry.
     */
    public void showScanErrorDialog(String message, int code) {
        if (mErrorDialog == null || !mErrorDialog.isShowing()) {
            mErrorDialog = new Dialog(mContext);
            mErrorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mErrorDialog.setContentView(R.layout.card_alert_dialog);
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            if (mErrorDialog.getWindow() != null) {
                layoutParams.copyFrom(mErrorDialog.getWindow().getAttributes());
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                mErrorDialog.getWindow().setAttributes(layoutParams);
            }

            TextView textViewMessage = mErrorDialog.findViewById(R.id.dialog_message);
            TextView textViewQuery = mErrorDialog.findViewById(R.id.dialog_query);
            TextView textViewRetry = mErrorDialog.findViewById(R.id.retry);
            TextView textViewCancel = mErrorDialog.findViewById(R.id.cancel);
            if (message != null) {
                textViewMessage.setText(message);
            }

            // Code 3013 forces a decision. Back and outside taps are disabled, retry is removed,
            // and cancel becomes "end scan", which still reports false.
            if (code == GlobalStaticKeys.ERROR_CONNECTION_BROKEN) {
                mErrorDialog.setCancelable(false);
                textViewQuery.setVisibility(View.INVISIBLE);
                textViewRetry.setVisibility(View.GONE);
                textViewCancel.setText(mContext.getString(R.string.text_end_scan));
            }

            // Every error-slot button dismisses before calling its listener, so the slot is empty
            // again. This lets the listener open another error-style dialog at once.
            if (textViewCancel != null) {
                textViewCancel.setOnClickListener(v -> {
                    dismissErrorDialog();
                    if (mScanErrorListener != null) {
                        mScanErrorListener.onScanErrorInteraction(false, code);
                    }
                });
            }

            if (textViewRetry != null) {
                textViewRetry.setOnClickListener(v -> {
                    dismissErrorDialog();
                    if (mScanErrorListener != null) {
                        mScanErrorListener.onScanErrorInteraction(true, code);
                    }
                });
            }

            mErrorDialog.show();
        }
    }

    /**
     * Uses the warning slot. Both buttons report to the warning listener: true for confirm, false
     * for cancel.
     */
    public void showWarningDialog(String message) {
        if (mWarningDialog == null || !mWarningDialog.isShowing()) {
            mWarningDialog = new Dialog(mContext);
            mWarningDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mWarningDialog.setContentView(R.layout.card_stop_diag_dialog);
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            if (mWarningDialog.getWindow() != null) {
                layoutParams.copyFrom(mWarningDialog.getWindow().getAttributes());
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                mWarningDialog.getWindow().setAttributes(layoutParams);
            }

            TextView textViewMessage = mWarningDialog.findViewById(R.id.dialog_message);
            TextView textViewCancel = mWarningDialog.findViewById(R.id.cancel);
            TextView textViewConfirm = mWarningDialog.findViewById(R.id.confirm);
            if (message != null) {
                textViewMessage.setText(message);
            }

            if (textViewCancel != null) {
                textViewCancel.setOnClickListener(v -> {
                    // Here the listener runs before the dismiss. Any warning-slot dialog the
                    // listener tries to open is ignored, because this one is still showing.
                    if (mWarningListener != null) {
                        mWarningListener.onWarningInteraction(false);
                    }
                    dismissWarningDialog();
                });
            }

            if (textViewConfirm != null) {
                textViewConfirm.setOnClickListener(v -> {
                    if (mWarningListener != null) {
                        mWarningListener.onWarningInteraction(true);
                    }

                    dismissWarningDialog();
                });
            }

            mWarningDialog.show();
        }
    }

    /**
     * Shares the warning slot with showWarningDialog and showScanWarningDialog, so only one of
     * them shows at a time. requestCode is passed back with true for okay and false for cancel.
     */
    public void showBluetoothMessageDialog(String title, String message, int requestCode) {
        if (mWarningDialog == null || !mWarningDialog.isShowing()) {
            mWarningDialog = new Dialog(mContext);
            mWarningDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mWarningDialog.setContentView(R.layout.card_bluetooth_message_dialog);
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            if (mWarningDialog.getWindow() != null) {
                layoutParams.copyFrom(mWarningDialog.getWindow().getAttributes());
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                mWarningDialog.getWindow().setAttributes(layoutParams);
            }

            TextView textViewTitle = mWarningDialog.findViewById(R.id.dialog_title);
            TextView textViewMessage = mWarningDialog.findViewById(R.id.dialog_message);
            TextView textViewCancel = mWarningDialog.findViewById(R.id.cancel);
            TextView textViewokay = mWarningDialog.findViewById(R.id.okay);
            if (title != null) {
                textViewTitle.setText(title);
            }
            if (message != null) {
                textViewMessage.setText(message);
            }

            if (textViewCancel != null) {
                textViewCancel.setOnClickListener(v -> {
                    if (mBluetoothWarningListener != null) {
                        mBluetoothWarningListener.onBluetoothWarningInteraction(false, requestCode);
                    }
                    dismissWarningDialog();
                });
            }

            if (textViewokay != null) {
                textViewokay.setOnClickListener(v -> {
                    if (mBluetoothWarningListener != null) {
                        mBluetoothWarningListener.onBluetoothWarningInteraction(true, requestCode);
                    }

                    dismissWarningDialog();
                });
            }

            mWarningDialog.show();
        }
    }

    /**
     * A one-button notice in the stop-diag layout. Confirm is relabelled "OK". Cancel is hidden,
     * but keeps the same handler, so either view notifies the information listener.
     */
    public void showInformationDialog(String message) {
        if(mInformationDialog == null || !mInformationDialog.isShowing()) {
            mInformationDialog = new Dialog(mContext);
            mInformationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mInformationDialog.setContentView(R.layout.card_stop_diag_dialog);
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            if(mInformationDialog.getWindow() != null) {
                layoutParams.copyFrom(mInformationDialog.getWindow().getAttributes());
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                mInformationDialog.getWindow().setAttributes(layoutParams);
            }

            TextView textViewMessage = mInformationDialog.findViewById(R.id.dialog_message);
            TextView textViewCancel = mInformationDialog.findViewById(R.id.cancel);
            TextView textViewConfirm = mInformationDialog.findViewById(R.id.confirm);
            if(message != null) {
                textViewMessage.setText(message);
            }

            if(textViewCancel != null) {
                textViewCancel.setVisibility(View.GONE);
                textViewCancel.setOnClickListener(v -> {
                    dismissInformationDialog();
                    if(mInformationListener != null) {
                        mInformationListener.onConfirmation();
                    }
                });
            }

            if(textViewConfirm != null) {
                textViewConfirm.setText(mContext.getString(R.string.text_ok));
                textViewConfirm.setOnClickListener(v -> {
                    dismissInformationDialog();
                    if(mInformationListener != null) {
                        mInformationListener.onConfirmation();
                    }
                });
            }

            mInformationDialog.show();
        }
    }

    /**
     * Cancel just closes. Only confirm reports code to the scan warning listener.
     */
    public void showScanWarningDialog(String message, int code) {
        if (mWarningDialog == null || !mWarningDialog.isShowing()) {
            mWarningDialog = new Dialog(mContext);
            mWarningDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mWarningDialog.setContentView(R.layout.card_back_scan);
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            if (mWarningDialog.getWindow() != null) {
                layoutParams.copyFrom(mWarningDialog.getWindow().getAttributes());
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                mWarningDialog.getWindow().setAttributes(layoutParams);
            }

            TextView textViewMessage = mWarningDialog.findViewById(R.id.dialog_message);
            TextView textViewCancel = mWarningDialog.findViewById(R.id.cancel);
            TextView textViewConfirm = mWarningDialog.findViewById(R.id.confirm);
            if (message != null) {
                textViewMessage.setText(message);
            }

            if (textViewCancel != null) {
                textViewCancel.setOnClickListener(v -> {
                    dismissWarningDialog();
                });
            }

            if (textViewConfirm != null) {
                textViewConfirm.setOnClickListener(v -> {
                    dismissWarningDialog();
                    if (mScanWarningListener != null) {
                        mScanWarningListener.onScanWarningInteraction(code);
                    }
                });
            }

            mWarningDialog.show();
        }
    }

    /**
     * Generic error dialog. Both buttons forward code and data to the error listener, with true
     * only for retry.
     */
    public void showErrorDialog(String message, int code, Bundle data) {
        if(mErrorDialog == null || !mErrorDialog.isShowing()) {
            mErrorDialog = new Dialog(mContext);
            mErrorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mErrorDialog.setContentView(R.layout.card_alert_dialog);
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            if(mErrorDialog.getWindow() != null) {
                layoutParams.copyFrom(mErrorDialog.getWindow().getAttributes());
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                mErrorDialog.getWindow().setAttributes(layoutParams);
            }

            TextView textViewMessage = mErrorDialog.findViewById(R.id.dialog_message);
            TextView textViewRetry = mErrorDialog.findViewById(R.id.retry);
            TextView textViewCancel = mErrorDialog.findViewById(R.id.cancel);
            if(message != null) {
                textViewMessage.setText(message);
            }

            if(textViewCancel != null) {
                textViewCancel.setOnClickListener(v -> {
                    dismissErrorDialog();
                    if(mErrorListener != null) {
                        mErrorListener.onErrorInteraction(false, code, data);
                    }
                });
            }

            if(textViewRetry != null) {
                textViewRetry.setOnClickListener(v -> {
                    dismissErrorDialog();
                    if(mErrorListener != null) {
                        mErrorListener.onErrorInteraction(true, code, data);
                    }
                });
            }

            mErrorDialog.show();
        }
    }

    /**
     * Cancelable, so back or an outside tap closes it just like the okay button. An empty list
     * leaves its RecyclerView without an adapter. The lists must not be null, because isEmpty is
     * called on each.
     */
    public void showInformationDialog(List<String> causes, List<String> symptoms, List<String> solutions) {
        if(mInformationDialog == null || !mInformationDialog.isShowing()) {
            mInformationDialog = new Dialog(mContext);
            mInformationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mInformationDialog.setContentView(R.layout.card_information_dialog);
            mInformationDialog.setCancelable(true);
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            if(mInformationDialog.getWindow() != null) {
                layoutParams.copyFrom(mInformationDialog.getWindow().getAttributes());
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                mInformationDialog.getWindow().setAttributes(layoutParams);
            }

            Button buttonOkay = mInformationDialog.findViewById(R.id.button_okay);
            RecyclerView recyclerViewCauses = mInformationDialog.findViewById(R.id.causes_recyclerView);
            RecyclerView recyclerViewSymptoms = mInformationDialog.findViewById(R.id.symptoms_recyclerView);
            RecyclerView recyclerViewSolutions = mInformationDialog.findViewById(R.id.solutions_recyclerView);
            if(buttonOkay != null) {
                buttonOkay.setOnClickListener(v -> {
                    dismissInformationDialog();
                });
            }

            if(!causes.isEmpty()) {
                FaultCauseAdapter faultCauseAdapter = new FaultCauseAdapter(causes);
                recyclerViewCauses.setAdapter(faultCauseAdapter);
            }

            if(!symptoms.isEmpty()) {
                FaultSymptomAdapter faultSymptomAdapter = new FaultSymptomAdapter(symptoms);
                recyclerViewSymptoms.setAdapter(faultSymptomAdapter);
            }

            if(!solutions.isEmpty()) {
                FaultSolutionAdapter faultSolutionAdapter = new FaultSolutionAdapter(solutions);
                recyclerViewSolutions.setAdapter(faultSolutionAdapter);
            }

            mInformationDialog.show();
        }
    }

    /**
     * Like showInformationDialog(String), but OK only closes the dialog and no listener is
     * notified. The cancel view is assumed to exist here.
     */
    public void showOnlyInformationDialog(String message) {
        if(mInformationDialog == null || !mInformationDialog.isShowing()) {
            mInformationDialog = new Dialog(mContext);
            mInformationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mInformationDialog.setContentView(R.layout.card_stop_diag_dialog);
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            if(mInformationDialog.getWindow() != null) {
                layoutParams.copyFrom(mInformationDialog.getWindow().getAttributes());
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                mInformationDialog.getWindow().setAttributes(layoutParams);
            }

            TextView textViewMessage = mInformationDialog.findViewById(R.id.dialog_message);
            TextView textViewCancel = mInformationDialog.findViewById(R.id.cancel);
            TextView textViewConfirm = mInformationDialog.findViewById(R.id.confirm);
            textViewCancel.setVisibility(View.GONE);
            if(message != null) {
                textViewMessage.setText(message);
            }

            if(textViewConfirm != null) {
                textViewConfirm.setText(mContext.getString(R.string.text_ok));
                textViewConfirm.setOnClickListener(v -> {
                    dismissInformationDialog();
                });
            }
            mInformationDialog.show();
        }
    }

    /**
     * Uses the error slot. A null message or query keeps the layout's default text. The
     * add-vehicle action is shown only when showAddVehicleButton is true. Upgrade and add-vehicle
     * both dismiss before calling their listener method.
     */
    public void showSubscriptionDialog(String message, String query, boolean showAddVehicleButton) {
        if (mErrorDialog == null || !mErrorDialog.isShowing()) {
            mErrorDialog = new Dialog(mContext);
            mErrorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mErrorDialog.setContentView(R.layout.card_subscription_dialog);
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            if (mErrorDialog.getWindow() != null) {
                layoutParams.copyFrom(mErrorDialog.getWindow().getAttributes());
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                mErrorDialog.getWindow().setAttributes(layoutParams);
            }

            TextView textViewMessage = mErrorDialog.findViewById(R.id.dialog_message);
            TextView textViewQuery = mErrorDialog.findViewById(R.id.dialog_query);
            TextView textViewUpgrade = mErrorDialog.findViewById(R.id.upgrade);
            TextView textViewCancel = mErrorDialog.findViewById(R.id.cancel);
            TextView textViewAddVehicle = mErrorDialog.findViewById(R.id.add_vehicle);
            if (message != null) {
                textViewMessage.setText(message);
            }

            if (query != null) {
                textViewQuery.setText(query);
            }

            if (showAddVehicleButton) {
                textViewAddVehicle.setVisibility(View.VISIBLE);
            } else {
                textViewAddVehicle.setVisibility(View.GONE);
            }


            if (textViewCancel != null) {
                textViewCancel.setOnClickListener(v -> {
                    dismissErrorDialog();
                });
            }

            if (textViewUpgrade != null) {
                textViewUpgrade.setOnClickListener(v -> {
                    dismissErrorDialog();
                    if (mUpgradeSubListener != null) {
                        mUpgradeSubListener.onUpgrade();
                    }
                });
            }

            if (textViewAddVehicle != null) {
                textViewAddVehicle.setOnClickListener(v -> {
                    dismissErrorDialog();
                    if (mUpgradeSubListener != null) {
                        mUpgradeSubListener.onAddVehicle();
                    }
                });
            }

            mErrorDialog.show();
        }
    }

    /**
     * Connect does not close the dialog. It stays open until the listener or the user closes it.
     */
    public void showRemoteDiagnosticCodeDialog() {
        if(mErrorDialog == null || !mErrorDialog.isShowing()) {
            mErrorDialog = new Dialog(mContext);
            mErrorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mErrorDialog.setContentView(R.layout.layout_remote_diagnostic_code_dialog);
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            if(mErrorDialog.getWindow() != null) {
                layoutParams.copyFrom(mErrorDialog.getWindow().getAttributes());
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                mErrorDialog.getWindow().setAttributes(layoutParams);
            }

            EditText editTextCode = mErrorDialog.findViewById(R.id.edit_text_diagnostic_code);
            Button buttonCancel = mErrorDialog.findViewById(R.id.button_cancel_code);
            Button buttonConnect = mErrorDialog.findViewById(R.id.button_connect);
            ImageView imageViewClose = mErrorDialog.findViewById(R.id.iv_close);
            TextView textViewWarning = mErrorDialog.findViewById(R.id.text_warning);

            // Calls dismiss directly and leaves mErrorDialog set. The isShowing check still lets
            // the next error-slot dialog be built.
            buttonCancel.setOnClickListener(v -> {
                mErrorDialog.dismiss();
            });

            imageViewClose.setOnClickListener(v -> {
                mErrorDialog.dismiss();
            });

            buttonConnect.setOnClickListener(v -> {
                String code = editTextCode.getText().toString();
                // An empty entry only shows the warning. The listener is called only with a
                // non-empty code.
                if(code.isEmpty()) {
                    textViewWarning.setVisibility(View.VISIBLE);
                } else {
                    if(mRemoteDiagnosticCodeListener != null) {
                        mRemoteDiagnosticCodeListener.onConnectButtonInteraction(code);
                    }
                }
            });

            mErrorDialog.show();
        }
    }

    /**
     * The date is only handed over when schedule is pressed. Closing with the X reports nothing.
     */
    public void showEmissionScheduleReminderDialog() {
        if(mErrorDialog == null || !mErrorDialog.isShowing()) {
            mErrorDialog = new Dialog(mContext);
            mErrorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mErrorDialog.setContentView(R.layout.dialog_set_remainder);
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            if(mErrorDialog.getWindow() != null) {
                layoutParams.copyFrom(mErrorDialog.getWindow().getAttributes());
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                mErrorDialog.getWindow().setAttributes(layoutParams);
            }
            // A final holder that the click lambdas can update. The empty string means no date has
            // been picked yet.
            AtomicReference<String> nextScheduleDate = new AtomicReference<>("");
            AppCompatEditText editTextNextScheduleDate = mErrorDialog.findViewById(R.id.next_schedule_date_edit_text);
            Button buttonSchedule = mErrorDialog.findViewById(R.id.btn_schedule);
            Button buttonOneMonth = mErrorDialog.findViewById(R.id.btn_1_month);
            Button buttonThreeMonth = mErrorDialog.findViewById(R.id.btn_3_month);
            Button buttonSixMonth = mErrorDialog.findViewById(R.id.btn_6_month);
            Button buttonOneYear = mErrorDialog.findViewById(R.id.btn_1_year);
            ImageView imageViewClose = mErrorDialog.findViewById(R.id.iv_close);
            TextView textViewWarning = mErrorDialog.findViewById(R.id.text_warning);

            imageViewClose.setOnClickListener(v -> {
                mErrorDialog.dismiss();
            });

            // Used by the preset buttons to give zero-padded day/month/year text.
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
            editTextNextScheduleDate.setOnClickListener(v -> {
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);

                // The picker opens on today's date.
                DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, (view, year1, month1, dayOfMonth) -> {
                    // DatePicker months are zero-based, hence the +1. For example, day 7 of month
                    // index 2 becomes "7/3/" plus the year. This path does not zero-pad.
                    nextScheduleDate.set(dayOfMonth + "/" + (month1 + 1) + "/" + year1);
                    editTextNextScheduleDate.setText(nextScheduleDate.get());
                }, year, month, day);
                datePickerDialog.show();
            });

            buttonOneMonth.setOnClickListener(v -> {
                Calendar calendar = Calendar.getInstance();
                // Calendar.add clamps to the month's last day. For example, the 31st plus one
                // month lands on the last day of the next month if it is shorter.
                calendar.add(Calendar.MONTH, 1);
                String dateString = dateFormat.format(calendar.getTime());
                nextScheduleDate.set(dateString);
                editTextNextScheduleDate.setText(dateFormat.format(calendar.getTime()));
            });

            buttonThreeMonth.setOnClickListener(v -> {
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.MONTH, 3);
                String dateString = dateFormat.format(calendar.getTime());
                nextScheduleDate.set(dateString);
                editTextNextScheduleDate.setText(dateFormat.format(calendar.getTime()));
            });

            buttonSixMonth.setOnClickListener(v -> {
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.MONTH, 6);
                String dateString = dateFormat.format(calendar.getTime());
                nextScheduleDate.set(dateString);
                editTextNextScheduleDate.setText(dateFormat.format(calendar.getTime()));
            });

            buttonOneYear.setOnClickListener(v -> {
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.YEAR, 1);
                String dateString = dateFormat.format(calendar.getTime());
                nextScheduleDate.set(dateString);
                editTextNextScheduleDate.setText(dateFormat.format(calendar.getTime()));
            });
            // Calls the reminder listener only if one was set through
            // setEmissionScheduleReminderListener.
            buttonSchedule.setOnClickListener(v -> {
                if (!nextScheduleDate.get().equals("")) {
                    if (mNextScheduleReminderListener != null) {
                        mNextScheduleReminderListener.onScheduleReminderInteraction(nextScheduleDate.get());
                    }
                    mErrorDialog.dismiss();
                } else {
                    textViewWarning.setVisibility(View.VISIBLE);
                }

            });

            mErrorDialog.show();
        }
    }

    /**
     * The listener runs before the dismiss, so a new error-slot dialog opened from the callback is
     * ignored.
     */
    public void showRemoveScannerOnCompletionDialog(boolean removeScanner) {
        if(mErrorDialog == null || !mErrorDialog.isShowing()) {
            mErrorDialog = new Dialog(mContext);
            mErrorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mErrorDialog.setContentView(R.layout.card_remove_scanner);
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            if(mErrorDialog.getWindow() != null) {
                layoutParams.copyFrom(mErrorDialog.getWindow().getAttributes());
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                mErrorDialog.getWindow().setAttributes(layoutParams);
            }

            TextView textViewOkay = mErrorDialog.findViewById(R.id.text_okay);

            textViewOkay.setOnClickListener(v -> {
                if(mRemoveScannerDialogListener != null) {
                    mRemoveScannerDialogListener.onRemoveScannerButtonInteraction(removeScanner);
                }
                dismissErrorDialog();
            });

            mErrorDialog.show();
        }
    }

    /**
     * Same as the single-argument version, but reports to the with-actions listener, which also
     * gets activityRequestCode.
     */
    public void showRemoveScannerOnCompletionDialog(boolean removeScanner, int activityRequestCode) {
        if(mErrorDialog == null || !mErrorDialog.isShowing()) {
            mErrorDialog = new Dialog(mContext);
            mErrorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mErrorDialog.setContentView(R.layout.card_remove_scanner);
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            if(mErrorDialog.getWindow() != null) {
                layoutParams.copyFrom(mErrorDialog.getWindow().getAttributes());
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                mErrorDialog.getWindow().setAttributes(layoutParams);
            }

            TextView textViewOkay = mErrorDialog.findViewById(R.id.text_okay);

            textViewOkay.setOnClickListener(v -> {
                if(mRemoveScannerDialogWithActionsListener != null) {
                    mRemoveScannerDialogWithActionsListener.onRemoveScannerButtonInteraction(removeScanner, activityRequestCode);
                }
                dismissErrorDialog();
            });

            mErrorDialog.show();
        }
    }

    public interface ValidityErrorListener {
        void onValidityErrorInteraction(int code, int serverCode);
        void onValidityProgressInteraction(boolean cancel, boolean run);
    }

    public interface VehicleErrorListener {
        void onVehicleErrorInteraction(int code);
    }

    public interface VehicleErrorListener2 {
        void onVehicleErrorInteraction(int code, Bundle data);
    }

    public interface ReportErrorListener {
        void onReportErrorInteraction(boolean manual, int code);
    }

    public interface ModuleErrorListener {
        void onModuleErrorInteraction(boolean manual, int code);
    }

    public interface WarningListener {
        void onWarningInteraction(boolean stop);
    }

    public interface BluetoothWarningListener {
        void onBluetoothWarningInteraction(boolean proceed, int requestCode);
    }

    public interface ScanErrorListener {
        void onScanErrorInteraction(boolean retryScan, int code);
    }

    public interface ScanWarningListener {
        void onScanWarningInteraction(int code);
    }

    public interface InformationListener {
        void onConfirmation();
    }

    public interface ProgressErrorListener {
        void onProgressInteraction(boolean restart, int progressId);
    }

    public interface RemoteDiagnosticCodeListener {
        void onConnectButtonInteraction(String code);
    }

    public interface EmissionNextScheduleReminderListener {
        void onScheduleReminderInteraction(String nextSchedule);
    }

    public interface RemoveScannerDialogListener {
        void onRemoveScannerButtonInteraction(boolean isClicked);
    }
    public interface RemoveScannerDialogWithActionsListener {
        void onRemoveScannerButtonInteraction(boolean isClicked, int activityRequestCode);
    }

    public interface CallUsDialogListener {
        void onCallUsButtonInteraction();
    }
    public interface ErrorListener {
        void onErrorInteraction(boolean retry, int code, Bundle data);
    }

    public interface UpgradeSubListener {
        void onUpgrade();
        void onAddVehicle();
    }
}
