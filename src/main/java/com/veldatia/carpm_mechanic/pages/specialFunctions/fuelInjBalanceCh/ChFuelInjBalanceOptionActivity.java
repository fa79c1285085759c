package com.veldatia.carpm_mechanic.pages.specialFunctions.fuelInjBalanceCh;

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
 * Second step of the fuel injector balance flow: picks enable, disable or release control for the
 * type chosen on the previous screen.
 */
public class ChFuelInjBalanceOptionActivity extends AppCompatActivity {

    private Button btnEnable;
    private Button btnDisable;
    private Button btnReleaseControl;
    private String mType;
    private SessionManager mSessionManager;
    private DataProvider mDataProvider;
    private AnalyticsApplication mApplication;
    private SimpleDateFormat mSimpleDateFormat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ch_fuel_inj_balance_option);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mApplication = (AnalyticsApplication) getApplication();
        mDataProvider = DataProvider.getInstance(getApplicationContext());
        mSessionManager = new SessionManager(getApplicationContext());
        // May be null if the launching intent carries no type; it is stored into the record as is.
        mType = getIntent().getStringExtra(getString(R.string.key_type));
        btnEnable = (Button) findViewById(R.id.btn_enable);
        btnDisable = (Button) findViewById(R.id.btn_disable);
        btnReleaseControl = (Button) findViewById(R.id.btn_release_control);
        // The button's visible label is the option value saved, so changing or translating the
        // label text changes what is recorded.
        btnEnable.setOnClickListener(v -> attemptProceed(btnEnable.getText().toString()));
        btnDisable.setOnClickListener(v -> attemptProceed(btnDisable.getText().toString()));
        btnReleaseControl.setOnClickListener(v -> attemptProceed(btnReleaseControl.getText().toString()));
        // Pattern gives a local timestamp with millis and numeric offset, e.g.
        // 2020-01-05T14:03:09.120+0530.
        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
        mSimpleDateFormat.setTimeZone(TimeZone.getDefault());
    }

    @Override
    protected void onResume() {
        mApplication.trackScreen(ChFuelInjBalanceOptionActivity.class.getName());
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

    // Records the start of the chosen operation and opens the coding screen with its record id
    private void attemptProceed(String option) {
        ActuationResetContract startContract = new ActuationResetContract();
        startContract.setStartDate(mSimpleDateFormat.format(new Date()));
        startContract.setResetType(mType);
        startContract.setOption(option);
        startContract.setUcmId(mSessionManager.getKeyUserCarModelId());
        startContract.setDevice(GlobalStaticKeys.getAppDevice());
        startContract.setProductId(mSessionManager.getKeyProductId());
        // Zero marks the record as not yet synced.
        startContract.setSync(0);
        // The returned row id is the only link the coding screen has to this record, so the insert
        // must finish before the intent is built.
        int id = mDataProvider.startActuationReset(startContract);
        Intent intent = new Intent(this, ChFuelInjBalanceCodingActivity.class);
        // The coding screen reads the record id under this key; both screens must use the same key
        // string.
        intent.putExtra(getString(R.string.key_fuel_injector_balance_test), id);
        startActivity(intent);
    }
}
