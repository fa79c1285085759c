package com.veldatia.carpm_mechanic.pages.remoteDiagnostic;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.veldatia.carpm_mechanic.AnalyticsApplication;
import com.veldatia.carpm_mechanic.databinding.ActivityRemoteDiagnosticDisclaimerBinding;
import com.veldatia.carpm_mechanic.utils.ErrorDialogsHelper2;

/**
 * Disclaimer before a remote diagnostic session: proceeding needs the accept box ticked, then asks
 * for the diagnostic code the remote expert gave, and opens the chat of that code as the side that
 * runs the commands on the car.
 */
public class RemoteDiagnosticDisclaimerActivity extends AppCompatActivity
        implements ErrorDialogsHelper2.RemoteDiagnosticCodeListener {

    private ActivityRemoteDiagnosticDisclaimerBinding mBinding;
    private ErrorDialogsHelper2 mErrorDialogsHelper2;
    private AnalyticsApplication mApplication;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityRemoteDiagnosticDisclaimerBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mApplication = (AnalyticsApplication) getApplication();
        mErrorDialogsHelper2 = new ErrorDialogsHelper2(this);
        // Set up before proceed can be clicked, so the code dialog has somewhere to report.
        mErrorDialogsHelper2.setRemoteDiagnosticCodeListener();

        // Disabled until the box is ticked. Unticking disables it again through the listener
        // below.
        mBinding.btnProceed.setEnabled(false);
        mBinding.acceptCheckBox.setOnCheckedChangeListener((buttonView, isChecked) ->
                mBinding.btnProceed.setEnabled(isChecked));
        mBinding.btnProceed.setOnClickListener(v -> {
            mApplication.trackEvent("remote_diagnostic", "clicked", "proceed_button");
            mErrorDialogsHelper2.showRemoteDiagnosticCodeDialog();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        mApplication.trackScreen(RemoteDiagnosticDisclaimerActivity.class.getName());
    }

    @Override
    protected void onDestroy() {
        // Dialogs still showing when the activity is destroyed would leak its window, so they are
        // closed before super.
        mErrorDialogsHelper2.dismissAllDialogs();
        super.onDestroy();
    }

    @Override
    public void onConnectButtonInteraction(String code) {
        mErrorDialogsHelper2.dismissAllDialogs();
        Intent intent = new Intent(this, RemoteChattingActivity.class);
        // Spaces typed before or after the code in the dialog are dropped.
        intent.putExtra("diagnostic_code", code.trim());
        intent.putExtra("new_chat", true);
        startActivity(intent);
        // Finished so that going back from the chat does not return to the disclaimer.
        finish();
    }
}
