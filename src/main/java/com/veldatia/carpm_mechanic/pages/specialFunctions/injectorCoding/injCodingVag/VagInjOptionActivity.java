package com.veldatia.carpm_mechanic.pages.specialFunctions.injectorCoding.injCodingVag;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.veldatia.carpm_mechanic.AnalyticsApplication;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.dataContracts.specialFunctions.InjectorContract;
import com.veldatia.carpm_mechanic.database.DataProvider;
import com.veldatia.carpm_mechanic.utils.GlobalStaticKeys;
import com.veldatia.carpm_mechanic.utils.SessionManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

// Activity that asks user to select the type of injector coding
public class VagInjOptionActivity extends AppCompatActivity {

    private static final String LOG_TAG = VagInjOptionActivity.class.getSimpleName();

    private AnalyticsApplication mApplication;

    private DataProvider mDataProvider;
    private SessionManager mSessionManager;
    private SimpleDateFormat mSimpleDateFormat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vag_inj_option);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mApplication = (AnalyticsApplication) getApplication();
        mDataProvider = DataProvider.getInstance(this);
        mSessionManager = new SessionManager(getApplicationContext());

        // Button for Read-20, Code-20, Read-7 and Code-7
        Button button20Read = (Button) findViewById(R.id.button_read_data_20_digit);
        Button button20Code = (Button) findViewById(R.id.button_code_20_digit);
        Button button7Read = (Button) findViewById(R.id.button_read_data_7_digit);
        Button button7Code = (Button) findViewById(R.id.button_code_7_digit);

        button20Read.setOnClickListener((View v) -> attemptProceed(getString(R.string.key_read_data_20_digit)));
        button20Code.setOnClickListener((View v) -> attemptProceed(getString(R.string.key_code_20_digit)));
        button7Read.setOnClickListener((View v) -> attemptProceed(getString(R.string.key_read_data_7_digit)));
        button7Code.setOnClickListener((View v) -> attemptProceed(getString(R.string.key_code_7_digit)));

        // DateTime Formatter
        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
        // Dates are formatted in the device time zone with its offset, e.g.
        // "2000-01-01T10:00:00.000+0530" for a +5:30 zone.
        mSimpleDateFormat.setTimeZone(TimeZone.getDefault());
    }

    @Override
    protected void onResume() {
        mApplication.trackScreen(VagInjOptionActivity.class.getName());
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Same as back button
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The mode string is stored as the injector type, and later screens choose their flow and
     * validation rules from it.
     */
    private void attemptProceed(final String mode) {

        // Add new injector row to the database
        InjectorContract injectorContract = new InjectorContract();
        injectorContract.setStartDate(mSimpleDateFormat.format(new Date()));
        injectorContract.setType(mode);
        injectorContract.setUcmId(mSessionManager.getKeyUserCarModelId());
        injectorContract.setDevice(GlobalStaticKeys.getAppDevice());
        injectorContract.setProductId(mSessionManager.getKeyProductId());
        // A new row starts with sync set to 0.
        injectorContract.setSync(0);

        // A new injector row is created on every tap, and only its returned id is passed on to the
        // next screen.
        int injectorId = mDataProvider.startInjectorCoding(injectorContract);

        // CASE for _20 or _7
        Intent intent = new Intent(this, VagInjNumberActivity.class);
        intent.putExtra(getString(R.string.key_injector_id), injectorId);
        // This screen is not finished, so back from the injector number screen returns here to
        // pick another mode.
        startActivity(intent);
    }
}
