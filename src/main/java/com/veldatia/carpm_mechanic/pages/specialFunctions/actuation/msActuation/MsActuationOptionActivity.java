package com.veldatia.carpm_mechanic.pages.specialFunctions.actuation.msActuation;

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
 * Asks for the on/off style option of one actuation type, records a start entry, then opens the
 * coding screen with its id.
 */
public class MsActuationOptionActivity extends AppCompatActivity {

    private AnalyticsApplication mApplication;
    private DataProvider mDataProvider;
    private SessionManager mSessionManager;

    private String mType;
    private Button mButtonOn;
    private Button mButtonOff;

    private SimpleDateFormat mSimpleDateFormat;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ms_actuation_option);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mApplication = ((AnalyticsApplication) getApplication());
        mDataProvider = DataProvider.getInstance(this);
        mSessionManager = new SessionManager(getApplicationContext());

        // mType must be present: setButtonText calls equalsIgnoreCase on it, so a launch without
        // key_type throws before the screen is usable.
        mType = getIntent().getStringExtra(getString(R.string.key_type));
        mButtonOn = findViewById(R.id.button_on);
        mButtonOff = findViewById(R.id.button_off);

        // The option sent is the button's current label, so it depends on setButtonText having
        // run; labels are read at click time, after onCreate finishes.
        mButtonOn.setOnClickListener(view -> {
            attemptProceed(mButtonOn.getText().toString());
        });

        mButtonOff.setOnClickListener(view -> {
            attemptProceed(mButtonOff.getText().toString());
        });

        setButtonText();

        // Built after the listeners are set but before any click can run, so attemptProceed always
        // finds it initialised. Pattern gives e.g. 2024-01-05T09:30:00.000+0530, local time with
        // numeric offset.
        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
        mSimpleDateFormat.setTimeZone(TimeZone.getDefault());
    }

    @Override
    protected void onResume() {
        mApplication.trackScreen(MsActuationOptionActivity.class.getName());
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
        // Lock types get Lock/Unlock, fuel injectors Enable/Disable, and every other type On/Off.
        if (mType.equalsIgnoreCase(getString(R.string.text_door_lock_unlock)) ||
                mType.equalsIgnoreCase(getString(R.string.text_dead_lock_unlock))) {
            mButtonOn.setText(getString(R.string.text_lock));
            mButtonOff.setText(getString(R.string.text_unlock));
        } else if (mType.equalsIgnoreCase(getString(R.string.text_fuel_injector_1)) ||
                mType.equalsIgnoreCase(getString(R.string.text_fuel_injector_2)) ||
                mType.equalsIgnoreCase(getString(R.string.text_fuel_injector_3)) ||
                mType.equalsIgnoreCase(getString(R.string.text_fuel_injector_4))) {
            mButtonOn.setText(getString(R.string.text_enable));
            mButtonOff.setText(getString(R.string.text_disable));
        } else {
            mButtonOn.setText(getString(R.string.text_on));
            mButtonOff.setText(getString(R.string.text_off));
        }
    }

    private void attemptProceed(String option) {
        ActuationResetContract actuationResetContract = new ActuationResetContract();
        actuationResetContract.setStartDate(mSimpleDateFormat.format(new Date()));
        actuationResetContract.setResetType(mType);
        actuationResetContract.setOption(option);
        actuationResetContract.setUcmId(mSessionManager.getKeyUserCarModelId());
        actuationResetContract.setDevice(GlobalStaticKeys.getAppDevice());
        actuationResetContract.setProductId(mSessionManager.getKeyProductId());
        // Sync 0 marks the new entry as not yet synced.
        actuationResetContract.setSync(0);
        // The id returned for the stored entry is what the coding screen receives to find this
        // actuation.
        int actuationId = mDataProvider.startActuationReset(actuationResetContract);
        Intent intent = new Intent(this, MsActuationCodingActivity.class);
        intent.putExtra(getString(R.string.key_actuation_id),actuationId);
        startActivity(intent);
    }
}
