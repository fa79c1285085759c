package com.veldatia.carpm_mechanic.pages.specialFunctions.actuation.trActuation;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.veldatia.carpm_mechanic.AnalyticsApplication;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.adapters.ActuationAdapter;
import com.veldatia.carpm_mechanic.dataContracts.specialFunctions.ActuationResetContract;
import com.veldatia.carpm_mechanic.database.DataProvider;
import com.veldatia.carpm_mechanic.databinding.ActivityTrActuationTypeBinding;
import com.veldatia.carpm_mechanic.utils.GlobalStaticKeys;
import com.veldatia.carpm_mechanic.utils.SessionManager;
import com.veldatia.carpm_mechanic.utils.SpecialFunctionsHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Lists the Triumph actuation tests; each test has no option step, so a tap stores an unsynced
 * actuation record for it and opens the coding screen with the record's id.
 */
public class TrActuationTypeActivity extends AppCompatActivity {

    private AnalyticsApplication mApplication;
    private DataProvider mDataProvider;
    private SessionManager mSessionManager;
    private SimpleDateFormat mSimpleDateFormat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityTrActuationTypeBinding binding = ActivityTrActuationTypeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mApplication = (AnalyticsApplication) getApplication();
        mDataProvider = DataProvider.getInstance(this);
        mSessionManager = new SessionManager(this);

        binding.actuationGridview.setAdapter(
                new ActuationAdapter(this, SpecialFunctionsHelper.getTriumphActuationFunctions(this)));

        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
        mSimpleDateFormat.setTimeZone(TimeZone.getDefault());
    }

    @Override
    protected void onResume() {
        super.onResume();
        mApplication.trackScreen(TrActuationTypeActivity.class.getName());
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
     * Called by the grid adapter with the tapped label. Each tap stores a new record.
     */
    public void onButtonClick(String type) {
        // Grid labels can contain line breaks. Joining them with spaces, so "A\nB" becomes "A B",
        // lets the stored type match the single-line text_ labels the coding screen compares
        // against.
        type = type.replace("\n", " ");
        ActuationResetContract contract = new ActuationResetContract();
        contract.setStartDate(mSimpleDateFormat.format(new Date()));
        // No option is set, because the Triumph coding screen reads only the test name.
        contract.setResetType(type);
        contract.setUcmId(mSessionManager.getKeyUserCarModelId());
        contract.setDevice(GlobalStaticKeys.getAppDevice());
        contract.setProductId(mSessionManager.getKeyProductId());
        // 0 marks the record as not yet synced.
        contract.setSync(0);
        // Each tap stores a new record. Only its id travels to the coding screen.
        int actuationId = mDataProvider.startActuationReset(contract);

        Intent intent = new Intent(this, TrActuationCodingActivity.class);
        intent.putExtra(getString(R.string.key_actuation_id), actuationId);
        startActivity(intent);
    }
}
