package com.veldatia.carpm_mechanic.pages.specialFunctions.actuation.volvoActuation;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.veldatia.carpm_mechanic.AnalyticsApplication;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.dataContracts.specialFunctions.ActuationResetContract;
import com.veldatia.carpm_mechanic.database.DataProvider;
import com.veldatia.carpm_mechanic.databinding.ActivityVolvoActuationOptionBinding;
import com.veldatia.carpm_mechanic.utils.GlobalStaticKeys;
import com.veldatia.carpm_mechanic.utils.SessionManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Start/stop choice for one Volvo actuation test. The tapped label is stored as the option of a
 * new actuation record and the coding screen runs it.
 */
public class VolvoActuationOptionActivity extends AppCompatActivity {

    private AnalyticsApplication mApplication;
    private DataProvider mDataProvider;
    private SessionManager mSessionManager;
    private SimpleDateFormat mSimpleDateFormat;

    private String mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityVolvoActuationOptionBinding binding = ActivityVolvoActuationOptionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mApplication = (AnalyticsApplication) getApplication();
        mDataProvider = DataProvider.getInstance(this);
        mSessionManager = new SessionManager(getApplicationContext());

        // The type screen passes the label as shown, so a wrapped label is joined here.
        mType = getIntent().getStringExtra(getString(R.string.key_type)).replace("\n", " ");
        setTitle(mType);

        binding.buttonStart.setText(R.string.text_start);
        binding.buttonStop.setText(R.string.text_stop);
        binding.instructionText.setText(R.string.text_actuation_instruction_2);
        binding.buttonStart.setOnClickListener(v -> attemptProceed(getString(R.string.text_start)));
        binding.buttonStop.setOnClickListener(v -> attemptProceed(getString(R.string.text_stop)));

        // Local time to the millisecond with a numeric offset, e.g. "...T14:05:09.123+0200"; every
        // actuation record's start date uses this shape.
        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
        mSimpleDateFormat.setTimeZone(TimeZone.getDefault());
    }

    @Override
    protected void onResume() {
        mApplication.trackScreen(VolvoActuationOptionActivity.class.getName());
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

    /**
     * Each tap inserts a new record, so two taps give two records and open the coding screen
     * twice.
     */
    private void attemptProceed(String option) {
        ActuationResetContract contract = new ActuationResetContract();
        contract.setStartDate(mSimpleDateFormat.format(new Date()));
        contract.setResetType(mType);
        // The option is the localized button label, so the stored value follows the device
        // language.
        contract.setOption(option);
        contract.setUcmId(mSessionManager.getKeyUserCarModelId());
        contract.setDevice(GlobalStaticKeys.getAppDevice());
        contract.setProductId(mSessionManager.getKeyProductId());
        // Sync 0 marks a new local record; the record id below is the only link the coding screen
        // gets.
        contract.setSync(0);

        int actuationId = mDataProvider.startActuationReset(contract);

        Intent intent = new Intent(this, VolvoActuationCodingActivity.class);
        intent.putExtra(getString(R.string.key_actuation_id), actuationId);
        // This screen is not finished, so back from the coding screen returns here for another
        // option.
        startActivity(intent);
    }
}
