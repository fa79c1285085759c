package com.veldatia.carpm_mechanic.pages.specialFunctions.actuation.maActuation;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.veldatia.carpm_mechanic.AnalyticsApplication;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.dataContracts.specialFunctions.ActuationResetContract;
import com.veldatia.carpm_mechanic.database.DataProvider;
import com.veldatia.carpm_mechanic.utils.GlobalStaticKeys;
import com.veldatia.carpm_mechanic.utils.SessionManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Offers read status, on and off for one actuation type and starts a new actuation record for the
 * chosen option.
 */
public class MaActuationOptionActivity extends AppCompatActivity {

    private String mType;

    private Button mButtonRead, mButtonOn, mButtonOff;

    private DataProvider mDataProvider;
    private AnalyticsApplication mApplication;
    private SessionManager mSessionManager;
    private SimpleDateFormat mSimpleDateFormat;

    @SuppressLint("SimpleDateFormat")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ma_actuation_option);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mApplication = (AnalyticsApplication) getApplication();

        mDataProvider = DataProvider.getInstance(this);
        mSessionManager = new SessionManager(this.getApplicationContext());

        // The type comes from the launching intent; the methods below call equalsIgnoreCase on it,
        // so it must be present.
        mType = getIntent().getStringExtra(getString(R.string.key_type));

        mButtonRead = findViewById(R.id.button_read_status);
        mButtonOn = findViewById(R.id.button_on);
        mButtonOff = findViewById(R.id.button_off);

        mButtonRead.setOnClickListener(view -> attemptProceed(getString(R.string.key_read_status)));
        mButtonOn.setOnClickListener(view -> attemptProceed(getString(R.string.key_on)));
        mButtonOff.setOnClickListener(view -> attemptProceed(getString(R.string.key_off)));

        setButtonText();

        // Local time with a numeric offset, e.g. 2-hour-ahead zone gives "+0200" at the end of the
        // start date.
        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
        mSimpleDateFormat.setTimeZone(TimeZone.getDefault());
    }

    @Override
    protected void onResume() {
        mApplication.trackScreen(MaActuationOptionActivity.class.getName());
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

    private void setButtonText() {
        // EGR valve and metering have no separate off action: the off button is hidden and the on
        // button is relabelled as force actuate.
        if (mType.equalsIgnoreCase(getString(R.string.key_egr_valve)) || mType.equalsIgnoreCase(getString(R.string.key_metering))) {
            mButtonOff.setVisibility(View.GONE);
            mButtonOn.setText(getString(R.string.text_force_actuate));
        } else {
            mButtonOff.setVisibility(View.VISIBLE);
            mButtonOn.setText(getString(R.string.text_on));
        }
    }

    private void attemptProceed(String option) {

        // For those two types the on button means force actuate, so the option is rewritten before
        // it is stored and used for navigation below.
        if ((mType.equalsIgnoreCase(getString(R.string.key_egr_valve)) || mType.equalsIgnoreCase(getString(R.string.key_metering)))
                && option.equalsIgnoreCase(getString(R.string.key_on))) {
            option = getString(R.string.key_force_actuate);
        }

        ActuationResetContract mActuationResetContract = new ActuationResetContract();
        mActuationResetContract.setStartDate(mSimpleDateFormat.format(new Date()));
        mActuationResetContract.setResetType(mType);
        mActuationResetContract.setOption(option);
        mActuationResetContract.setUcmId(mSessionManager.getKeyUserCarModelId());
        mActuationResetContract.setDevice(GlobalStaticKeys.getAppDevice());
        mActuationResetContract.setProductId(mSessionManager.getKeyProductId());
        // Each tap creates a new record marked unsynced; repeated taps create repeated records, as
        // nothing here blocks them.
        mActuationResetContract.setSync(0);
        final int actuationID = mDataProvider.startActuationReset(mActuationResetContract);

        // Only force actuate needs a value first, so it goes through the input screen; every other
        // option goes straight to coding with the new record id.
        if (option.equalsIgnoreCase(getString(R.string.key_force_actuate))) {
            Intent intent = new Intent(this, MaActuationInputActivity.class);
            intent.putExtra(getString(R.string.key_actuation_id), actuationID);
            // This screen is not finished, so back from the next screen returns here.
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, MaActuationCodingActivity.class);
            intent.putExtra(getString(R.string.key_actuation_id), actuationID);
            startActivity(intent);
        }
    }
}
