package com.veldatia.carpm_mechanic.pages.specialFunctions.actuation.msActuation;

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
import com.veldatia.carpm_mechanic.utils.BluetoothDeviceSelection;
import com.veldatia.carpm_mechanic.utils.GlobalStaticKeys;
import com.veldatia.carpm_mechanic.utils.SessionManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Lets the user pick one RPM actuation option: read, increase or decrease. Each pick creates a new
 * actuation record and then opens MsActuationRpmActivity for it.
 */
public class MsActuationRpmOptionActivity extends AppCompatActivity
        implements View.OnClickListener {

    private String mType;
    private DataProvider mDataProvider;
    private SessionManager mSessionManager;
    private SimpleDateFormat mSimpleDateFormat;
    private AnalyticsApplication mApplication;

    public MsActuationRpmOptionActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ms_actuation_rpm_option);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mApplication = (AnalyticsApplication) getApplication();
        mDataProvider = DataProvider.getInstance(getApplicationContext());
        mSessionManager = new SessionManager(getApplicationContext());

        mType = getIntent().getStringExtra(getString(R.string.key_type));
        Button buttonRead = findViewById(R.id.button_read_rpm);
        Button buttonIncrease = findViewById(R.id.button_increase);
        Button buttonDecrease = findViewById(R.id.button_decrease);
        buttonRead.setOnClickListener(this);
        buttonIncrease.setOnClickListener(this);
        buttonDecrease.setOnClickListener(this);

        BluetoothDeviceSelection mBluetoothDeviceSelection = new BluetoothDeviceSelection();
        if (!mBluetoothDeviceSelection.isBluetoothEnabled()) {
            mBluetoothDeviceSelection.enableBluetooth();
        }

        // Start dates use millisecond precision and a numeric zone offset such as +0530, in the
        // device's default zone.
        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
        mSimpleDateFormat.setTimeZone(TimeZone.getDefault());
    }

    @Override
    protected void onResume() {
        mApplication.trackScreen(MsActuationRpmOptionActivity.class.getName());
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_read_rpm:
                attemptProceed(getString(R.string.key_read_rpm));
                break;
            case R.id.button_increase:
                attemptProceed(getString(R.string.key_increase_rpm));
                break;
            case R.id.button_decrease:
                attemptProceed(getString(R.string.key_decrease_rpm));
                break;
        }
    }

    /**
     * Every tap inserts a new actuation row, even when the same option is tapped again. The row id
     * returned by the data provider is the only thing passed on to the next screen.
     */
    private void attemptProceed(String mOptionType) {
        ActuationResetContract contract = new ActuationResetContract();
        contract.setStartDate(mSimpleDateFormat.format(new Date()));
        contract.setResetType(mType);
        contract.setOption(mOptionType);
        contract.setUcmId(mSessionManager.getKeyUserCarModelId());
        contract.setDevice(GlobalStaticKeys.getAppDevice());
        contract.setProductId(mSessionManager.getKeyProductId());
        // 0 marks the row as not yet synced with the server.
        contract.setSync(0);

        // The row must be stored before the intent is built, because the intent carries this id.
        int mActuationId = mDataProvider.startActuationReset(contract);

        Intent intent = new Intent(this, MsActuationRpmActivity.class);
        intent.putExtra(getString(R.string.key_actuation_id), mActuationId);
        startActivity(intent);
    }


}
