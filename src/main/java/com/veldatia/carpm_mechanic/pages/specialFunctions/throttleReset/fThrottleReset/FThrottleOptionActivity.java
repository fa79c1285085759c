package com.veldatia.carpm_mechanic.pages.specialFunctions.throttleReset.fThrottleReset;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.veldatia.carpm_mechanic.AnalyticsApplication;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.utils.ErrorDialogsHelper2;

/**
 * Picks the reset type, asks for confirmation through a warning dialog, then starts the reset
 * screen with that type.
 */
public class FThrottleOptionActivity extends AppCompatActivity
        implements View.OnClickListener, ErrorDialogsHelper2.WarningListener {


    private AnalyticsApplication mApplication;

    private ErrorDialogsHelper2 mErrorDialogsHelper;

    /**
     * Set only on a button click and read once the warning is accepted; it stays null until a
     * button is clicked.
     */
    private String mResetType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_f_throttle_option);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mApplication = (AnalyticsApplication) getApplication();

        Button button1 = findViewById(R.id.button_1);
        Button button2 = findViewById(R.id.button_2);

        button1.setOnClickListener(this);
        button2.setOnClickListener(this);

        mErrorDialogsHelper = new ErrorDialogsHelper2(this);

        // Must run after the helper is built so warning answers reach onWarningInteraction.
        mErrorDialogsHelper.setWarningListener();

    }


    @Override
    protected void onDestroy() {

        // Dismissing before destruction keeps the dialog from outliving this window.
        dismissWarningDialog();

        super.onDestroy();

    }


    @Override
    protected void onResume() {

        mApplication.trackScreen(FThrottleOptionActivity.class.getName());

        super.onResume();

    }


    @Override
    public void onBackPressed() {

        finish();

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {

            finish();

            return true;

        }

        return super.onOptionsItemSelected(item);

    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.button_1:
                // The type is stored before the dialog opens because the answer arrives later, in
                // a callback.
                mResetType = getString(R.string.key_2011);
                showWarningDialog();
                break;

            case R.id.button_2:
                mResetType = getString(R.string.key_2013);
                showWarningDialog();
                break;

        }

    }


    @Override
    public void onWarningInteraction(boolean confirmed) {

        // Declining the warning closes this screen as well, not only the dialog.
        if (confirmed) {

            attemptProceed();

        }
        else {

            finish();

        }

    }


    private void showWarningDialog() {

        mErrorDialogsHelper.showWarningDialog(getString(R.string.text_ford_reset_warning));

    }


    private void dismissWarningDialog() {

        mErrorDialogsHelper.dismissWarningDialog();

    }


    /**
     * This screen stays open, so back from the reset screen returns here.
     */
    private void attemptProceed() {

        Intent intent = new Intent(this, FThrottleResetActivity.class);

        intent.putExtra(getString(R.string.key_type), mResetType);

        startActivity(intent);

    }

}
