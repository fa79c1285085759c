package com.veldatia.carpm_mechanic.pages.specialFunctions.actuation.toyActuation;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.veldatia.carpm_mechanic.AnalyticsApplication;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.dataContracts.specialFunctions.ActuationResetContract;
import com.veldatia.carpm_mechanic.database.DataProvider;
import com.veldatia.carpm_mechanic.databinding.ActivityToyActuationOptionBinding;
import com.veldatia.carpm_mechanic.utils.GlobalStaticKeys;
import com.veldatia.carpm_mechanic.utils.SessionManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Option screen of the Toyota actuation flow. Duty-controlled tests (injector volume, VVT, IAC, EGR
 * duty, IAVC) offer minimum/maximum, every other test on/off; the chosen key is stored as the
 * option of a new actuation record, which the coding screen then runs.
 */
public class ToyActuationOptionActivity extends AppCompatActivity {

    private AnalyticsApplication mApplication;
    private DataProvider mDataProvider;
    private SessionManager mSessionManager;
    private SimpleDateFormat mSimpleDateFormat;

    private String mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityToyActuationOptionBinding binding = ActivityToyActuationOptionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mApplication = (AnalyticsApplication) getApplication();
        mDataProvider = DataProvider.getInstance(this);
        mSessionManager = new SessionManager(getApplicationContext());

        // key_type is required: isMinMaxType calls equalsIgnoreCase on it, so a missing extra
        // throws NullPointerException. The same string becomes the record's reset type.
        mType = getIntent().getStringExtra(getString(R.string.key_type));
        setTitle(mType);

        // The coding screen matches the option against these keys, so the labels are the keys.
        final String onOption;
        final String offOption;
        // Maximum sits on the "on" button and minimum on the "off" button. Swapping them would
        // store the opposite option.
        if (isMinMaxType(mType)) {
            onOption = getString(R.string.key_maximum);
            offOption = getString(R.string.key_minimum);
        } else {
            onOption = getString(R.string.key_on);
            offOption = getString(R.string.key_off);
        }
        binding.buttonOn.setText(onOption);
        binding.buttonOff.setText(offOption);

        // Only injector volume gets the first instruction text. Every other test, min/max or
        // on/off, gets the second.
        if (mType.equalsIgnoreCase(getString(R.string.text_injector_volume))) {
            binding.instructionText.setText(R.string.text_actuation_instruction_1);
        } else {
            binding.instructionText.setText(R.string.text_actuation_instruction_2);
        }

        binding.buttonOn.setOnClickListener(v -> attemptProceed(onOption));
        binding.buttonOff.setOnClickListener(v -> attemptProceed(offOption));

        // Local time with millisecond precision and a numeric offset, for example "+0530". This
        // format is the record's start date.
        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
        mSimpleDateFormat.setTimeZone(TimeZone.getDefault());
    }

    @Override
    protected void onResume() {
        mApplication.trackScreen(ToyActuationOptionActivity.class.getName());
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
     * Test names are matched case-insensitively against the text_ labels. Only these five tests
     * get minimum/maximum.
     */
    private boolean isMinMaxType(String type) {
        return type.equalsIgnoreCase(getString(R.string.text_injector_volume))
                || type.equalsIgnoreCase(getString(R.string.text_vvt_control))
                || type.equalsIgnoreCase(getString(R.string.text_iac))
                || type.equalsIgnoreCase(getString(R.string.text_egr_duty))
                || type.equalsIgnoreCase(getString(R.string.text_iavc));
    }

    /**
     * Each tap stores a new record, so two taps give two records and two coding screens. This
     * screen is not finished and stays underneath.
     */
    private void attemptProceed(String option) {
        ActuationResetContract contract = new ActuationResetContract();
        contract.setStartDate(mSimpleDateFormat.format(new Date()));
        contract.setResetType(mType);
        contract.setOption(option);
        contract.setUcmId(mSessionManager.getKeyUserCarModelId());
        contract.setDevice(GlobalStaticKeys.getAppDevice());
        contract.setProductId(mSessionManager.getKeyProductId());
        // 0 marks the record as not yet synced.
        contract.setSync(0);

        // The coding screen receives only this id and reads test and option back from the record.
        int actuationId = mDataProvider.startActuationReset(contract);

        Intent intent = new Intent(this, ToyActuationCodingActivity.class);
        intent.putExtra(getString(R.string.key_actuation_id), actuationId);
        startActivity(intent);
    }
}
