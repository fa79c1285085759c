package com.veldatia.carpm_mechanic.pages.specialFunctions.actuation.gmcActuation;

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
 * Shows the actuation options for one type on a Cadillac or Saturn, records each chosen option as
 * a new actuation row, then opens the coding screen for that row.
 */
public class GmcActuationOptionActivity extends AppCompatActivity {

    private AnalyticsApplication mApplication;
    private DataProvider mDataProvider;
    private SessionManager mSessionManager;

    private String mCarMake;
    private String mType;

    private SimpleDateFormat mSimpleDateFormat;

    private Button mButtonOn, mButtonOff, mButtonRelease;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gmc_actuation_option);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mApplication = (AnalyticsApplication) getApplication();
        mDataProvider = DataProvider.getInstance(this);
        mSessionManager = new SessionManager(getApplicationContext());

        Intent i = getIntent();
        mType = i.getStringExtra(getString(R.string.key_type));
        mCarMake = i.getStringExtra(getString(R.string.key_car_make));

        mButtonOn = findViewById(R.id.button_on);
        mButtonOff = findViewById(R.id.button_off);
        mButtonRelease = findViewById(R.id.button_release);
        setButtonText();

        mButtonOn.setOnClickListener(v -> attemptProceed(mButtonOn.getText().toString()));

        mButtonOff.setOnClickListener(v -> attemptProceed(mButtonOff.getText().toString()));

        mButtonRelease.setOnClickListener(view -> attemptProceed(mButtonRelease.getText().toString()));

        // Timestamp includes milliseconds and a numeric zone offset, e.g.
        // 2024-01-05T14:03:22.517+0530, in the device's zone. It is built after the listeners are
        // set, which is fine because clicks cannot arrive before onCreate returns.
        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
        mSimpleDateFormat.setTimeZone(TimeZone.getDefault());
    }

    @Override
    protected void onResume() {
        mApplication.trackScreen(GmcActuationOptionActivity.class.getName());
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Both make and type come from intent extras and must be non-null, or equalsIgnoreCase throws
     * here. A type matching no branch keeps the layout's default labels and visibility.
     */
    private void setButtonText() {
        if (mCarMake.equalsIgnoreCase(getString(R.string.text_cadillac))) {

            mButtonRelease.setVisibility(View.VISIBLE);

            if (mType.equalsIgnoreCase(getString(R.string.text_supercharger_bypass_solenoid_valve))) {
                mButtonOn.setText(getString(R.string.text_increase));
                mButtonOff.setText(getString(R.string.text_decrease));
                mButtonOff.setVisibility(View.VISIBLE);
            } else if (mType.equalsIgnoreCase(getString(R.string.text_starter_relay)) ||
                    mType.equalsIgnoreCase(getString(R.string.text_mil_lamp)) ||
                    mType.equalsIgnoreCase(getString(R.string.text_engine_oil_pressure_valve)) ||
                    mType.equalsIgnoreCase(getString(R.string.text_generator_l_terminal))) {
                mButtonOn.setText(getString(R.string.text_on));
                mButtonOff.setText(getString(R.string.text_off));
                mButtonOff.setVisibility(View.VISIBLE);
            } else if (mType.equalsIgnoreCase(getString(R.string.text_ignition_timing))) {
                mButtonOn.setText(getString(R.string.text_on));
                mButtonOff.setText(getString(R.string.text_off));
                // Ignition timing offers a single action, so only the first button stays visible.
                mButtonOff.setVisibility(View.GONE);
            }
        } else if (mCarMake.equalsIgnoreCase(getString(R.string.text_saturn))) {

            // Saturn never offers a release action; its Off button visibility is left as the
            // layout sets it.
            mButtonRelease.setVisibility(View.GONE);

            if (mType.equalsIgnoreCase(getString(R.string.text_spark_retard)) ||
                    mType.equalsIgnoreCase(getString(R.string.text_idle_spark)) ||
                    mType.equalsIgnoreCase(getString(R.string.text_throttle_position))) {
                mButtonOn.setText(getString(R.string.text_increase));
                mButtonOff.setText(getString(R.string.text_decrease));
            } else if (mType.equalsIgnoreCase(getString(R.string.text_ac_relay)) ||
                    mType.equalsIgnoreCase(getString(R.string.text_cooling_fan_relay))) {
                mButtonOn.setText(getString(R.string.text_on));
                mButtonOff.setText(getString(R.string.text_off));
            }
        }
    }

    /**
     * The option saved is the button's visible label, so it follows whatever text setButtonText
     * assigned; renaming a label string changes what gets stored.
     */
    private void attemptProceed(String option) {
        ActuationResetContract resetContract = new ActuationResetContract();
        resetContract.setStartDate(mSimpleDateFormat.format(new Date()));
        resetContract.setResetType(mType);
        resetContract.setOption(option);
        resetContract.setUcmId(mSessionManager.getKeyUserCarModelId());
        resetContract.setDevice(GlobalStaticKeys.getAppDevice());
        resetContract.setProductId(mSessionManager.getKeyProductId());
        // Sync 0 marks the new row as not yet sent, so it can be picked up for upload later.
        resetContract.setSync(0);

        // The id returned here is the only link the coding screen gets to this record; it is
        // passed on unchanged.
        int autoResetId = mDataProvider.startActuationReset(resetContract);

        Intent intent = new Intent(GmcActuationOptionActivity.this, GmcActuationCodingActivity.class);
        intent.putExtra(getString(R.string.key_actuation_id), autoResetId);
        startActivity(intent);
    }
}
