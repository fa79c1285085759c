package com.veldatia.carpm_mechanic.pages.specialFunctions.actuation.tataActuation;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;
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
 * Last choice before coding: each press stores a reset record with type, option and car make, then
 * opens the coding screen with its id.
 */
public class TataActuationOptionActivity extends AppCompatActivity {

    private AnalyticsApplication mApplication;
    private SessionManager mSessionManager;
    private DataProvider mDataProvider;
    private SimpleDateFormat mSimpleDateFormat;
    private Button mButtonStart;
    private Button mButtonStop;
    private String mType;
    private String mCarMake;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tata_actuation_option);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mApplication = (AnalyticsApplication) getApplication();
        mDataProvider = DataProvider.getInstance(this);
        mSessionManager = new SessionManager(getApplicationContext());

        Intent intent = getIntent();
        mType = intent.getStringExtra(getString(R.string.key_type));
        // Both extras are read without null checks; setButtonText and attemptProceed assume they
        // were sent by the type screen.
        mCarMake =  intent.getStringExtra(getString(R.string.key_car_make));

        mButtonStart = findViewById(R.id.button_start);
        mButtonStop = findViewById(R.id.button_stop);

        // The listeners read the button text when tapped, so they pick up the labels set by
        // setButtonText below.
        mButtonStart.setOnClickListener(v -> attemptProceed(mButtonStart.getText().toString()));
        mButtonStop.setOnClickListener(v -> attemptProceed(mButtonStop.getText().toString()));

        // Petrol shows on/off, diesel shows start/stop; any other make keeps the layout's labels.
        setButtonText();

        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
        mSimpleDateFormat.setTimeZone(TimeZone.getDefault());
    }

    @Override
    protected void onResume() {
        mApplication.trackScreen(TataActuationOptionActivity.class.getName());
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
        if (mCarMake.equalsIgnoreCase(getString(R.string.text_tata_petrol))) {
            mButtonStart.setText(R.string.text_on);
            mButtonStop.setText(R.string.text_off);
        } else if (mCarMake.equalsIgnoreCase(getString(R.string.text_tata_diesel))) {
            mButtonStart.setText(R.string.text_start);
            mButtonStop.setText(R.string.text_stop);
        }
    }

    /**
     * The pressed label is stored as the option and the car make as the input, so each press makes
     * a separate record.
     */
    private void attemptProceed(String option) {
        ActuationResetContract actuationResetContract = new ActuationResetContract();
        actuationResetContract.setStartDate(mSimpleDateFormat.format(new Date()));
        actuationResetContract.setResetType(mType);
        actuationResetContract.setOption(option);
        actuationResetContract.setInput(mCarMake);
        actuationResetContract.setUcmId(mSessionManager.getKeyUserCarModelId());
        actuationResetContract.setDevice(GlobalStaticKeys.getAppDevice());
        actuationResetContract.setProductId(mSessionManager.getKeyProductId());
        // New records start unsynced (0).
        actuationResetContract.setSync(0);

        // The coding screen gets only this id and works from the stored record.
        int actuationId = mDataProvider.startActuationReset(actuationResetContract);
        Intent intent = new Intent(this, TataActuationCodingActivity.class);
        intent.putExtra(getString(R.string.key_actuation_id), actuationId);
        startActivity(intent);
    }

}
