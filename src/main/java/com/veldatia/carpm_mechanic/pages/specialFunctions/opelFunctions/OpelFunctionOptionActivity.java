package com.veldatia.carpm_mechanic.pages.specialFunctions.opelFunctions;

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
 * Screen where the user picks the option for one Opel function type; each pick records a new
 * actuation reset locally and opens the coding screen for it.
 */
public class OpelFunctionOptionActivity extends AppCompatActivity {
    private AnalyticsApplication mApplication;
    private SimpleDateFormat mSimpleDateFormat;
    private DataProvider mDataProvider;
    private SessionManager mSessionManager;

    private String mCarMake;
    private String mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opel_function_option);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mApplication = (AnalyticsApplication)getApplication();
        mDataProvider = DataProvider.getInstance(this);
        mSessionManager = new SessionManager(getApplicationContext());

        // Fetch the function type from the previous activity
        Intent prevIntent = getIntent();
        // The function type chosen on the previous screen; it becomes the reset type of every
        // record made here.
        mType = prevIntent.getStringExtra(getString(R.string.key_type));

        Button presentButton = (Button) findViewById(R.id.button_present);
        Button notPresentButton = (Button) findViewById(R.id.button_not_present);

        // The option stored is the button's own label text, so changing the label text changes
        // what is saved.
        presentButton.setOnClickListener(v -> attemptProceed(presentButton.getText().toString()));

        notPresentButton.setOnClickListener(v -> attemptProceed(notPresentButton.getText().toString()));

        // Start dates use ISO-like local time with a numeric offset, e.g.
        // 2021-03-05T14:07:09.123+0530.
        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
        mSimpleDateFormat.setTimeZone(TimeZone.getDefault());
    }

    @Override
    protected void onResume() {
        mApplication.trackScreen(OpelFunctionOptionActivity.class.getName());
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        finish();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Each tap stores a new record, unsynced, and passes its id on; tapping twice makes two
     * records.
     */
    private void attemptProceed(String option) {
        ActuationResetContract mActuationResetContract = new ActuationResetContract();
        mActuationResetContract.setStartDate(mSimpleDateFormat.format(new Date()));
        mActuationResetContract.setResetType(mType);
        mActuationResetContract.setOption(option);
        mActuationResetContract.setUcmId(mSessionManager.getKeyUserCarModelId());
        mActuationResetContract.setDevice(GlobalStaticKeys.getAppDevice());
        mActuationResetContract.setProductId(mSessionManager.getKeyProductId());
        // 0 marks the record as not yet synced.
        mActuationResetContract.setSync(0);

        int actuationId = mDataProvider.startActuationReset(mActuationResetContract);

        Intent intent = new Intent(this, OpelFunctionCodingActivity.class);
        intent.putExtra(getString(R.string.key_actuation_id), actuationId);
        startActivity(intent);
    }
}
