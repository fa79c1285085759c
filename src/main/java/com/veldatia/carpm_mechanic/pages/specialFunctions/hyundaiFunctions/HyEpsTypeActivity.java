package com.veldatia.carpm_mechanic.pages.specialFunctions.hyundaiFunctions;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.veldatia.carpm_mechanic.AnalyticsApplication;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.dataContracts.specialFunctions.SFContract;
import com.veldatia.carpm_mechanic.database.DataProvider;
import com.veldatia.carpm_mechanic.databinding.ActivityHyEpsTypeBinding;
import com.veldatia.carpm_mechanic.utils.GlobalStaticKeys;
import com.veldatia.carpm_mechanic.utils.SessionManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class HyEpsTypeActivity extends AppCompatActivity {

    private DataProvider mDataProvider;
    private SessionManager mSessionManager;

    private SimpleDateFormat mSimpleDateFormat;

    private AnalyticsApplication mApplication;
    private ActivityHyEpsTypeBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityHyEpsTypeBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mApplication = (AnalyticsApplication) getApplication();
        mDataProvider = DataProvider.getInstance(getApplicationContext());
        mSessionManager = new SessionManager(getApplicationContext());
        setButtonInteractions();
        // Timestamp with milliseconds and numeric zone offset in the device's default zone, e.g.
        // 2024-01-05T14:03:09.120+0530; created after the listeners are set, but clicks cannot
        // arrive before onCreate returns.
        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
        mSimpleDateFormat.setTimeZone(TimeZone.getDefault());
    }

    @Override
    protected void onResume() {
        // Logs a screen view each time the screen returns to the foreground.
        mApplication.trackScreen(HyEpsTypeActivity.class.getName());
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Back closes this screen directly instead of using the default back handling.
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

    private void setButtonInteractions() {
        // The visible button label is stored as the option, so changing or translating these
        // strings changes what gets recorded.
        mBinding.buttonGsl.setOnClickListener(view -> attemptProceed(mBinding.buttonGsl.getText().toString()));
        mBinding.buttonDsl.setOnClickListener(view -> attemptProceed(mBinding.buttonDsl.getText().toString()));
        mBinding.buttonDefault.setOnClickListener(view -> attemptProceed(mBinding.buttonDefault.getText().toString()));
    }

    /**
     * Records the start of an EPS recognition run for the current car model and product, then
     * opens the coding screen with its id.
     */
    private void attemptProceed(String option) {
        SFContract sfContract = new SFContract();
        sfContract.setStartDate(mSimpleDateFormat.format(new Date()));
        sfContract.setType(getString(R.string.text_eps_recognition));
        sfContract.setOption(option);
        sfContract.setUcmId(mSessionManager.getKeyUserCarModelId());
        sfContract.setDevice(GlobalStaticKeys.getAppDevice());
        sfContract.setProductId(mSessionManager.getKeyProductId());
        sfContract.setSync(0);
        // startSF stores the record before the next screen opens, so HyEpsCodingActivity receives
        // the id it returns; sync 0 marks it as not yet uploaded.
        int sfId = mDataProvider.startSF(sfContract);

        Intent intent = new Intent(HyEpsTypeActivity.this, HyEpsCodingActivity.class);
        intent.putExtra(getString(R.string.key_sf_id), sfId);
        startActivity(intent);
    }
}
