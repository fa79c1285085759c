package com.veldatia.carpm_mechanic.pages.specialFunctions.injectorCoding.injCodingMa;

import android.annotation.SuppressLint;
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

@SuppressWarnings({"Convert2Lambda", "SimpleDateFormat"})
public class MaInjNumberActivity extends AppCompatActivity implements View.OnClickListener {

    private AnalyticsApplication mApplication;
    private DataProvider mDataProvider;
    private SessionManager mSessionManager;
    private SimpleDateFormat mSimpleDateFormat;

    private String mType;
    private String mCategory;

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ma_inj_number);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mApplication = (AnalyticsApplication) getApplication();

        mDataProvider = DataProvider.getInstance(this);
        mSessionManager = new SessionManager(getApplicationContext());

        Intent intent = getIntent();
        // Type and category come from the option screen and are copied unchanged into every record
        // created here.
        mType = intent.getStringExtra(getString(R.string.key_type));
        mCategory = intent.getStringExtra(getString(R.string.key_category));

        Button injector1Button = findViewById(R.id.button_injector_1);
        Button injector2Button = findViewById(R.id.button_injector_2);
        Button injector3Button = findViewById(R.id.button_injector_3);
        Button injector4Button = findViewById(R.id.button_injector_4);

        injector1Button.setOnClickListener(this);
        injector2Button.setOnClickListener(this);
        injector3Button.setOnClickListener(this);
        injector4Button.setOnClickListener(this);

        // Start dates are ISO-like local timestamps with milliseconds and a numeric offset, e.g.
        // 2000-01-01T09:30:00.000+0530.
        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
        mSimpleDateFormat.setTimeZone(TimeZone.getDefault());
    }

    @Override
    protected void onResume() {
        mApplication.trackScreen(MaInjNumberActivity.class.getName());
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

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // Each button maps to a fixed injector number passed on to attemptProceed.
        switch (view.getId()) {
            case R.id.button_injector_1:
                attemptProceed(1);
                break;
            case R.id.button_injector_2:
                attemptProceed(2);
                break;
            case R.id.button_injector_3:
                attemptProceed(3);
                break;
            case R.id.button_injector_4:
                attemptProceed(4);
                break;
        }
    }

    // Every click inserts a fresh unsynced record, so repeated clicks create separate records, one
    // per tap.
    private void attemptProceed(int selectedNumber) {

        InjectorContract injectorContract = new InjectorContract();
        injectorContract.setStartDate(mSimpleDateFormat.format(new Date()));
        injectorContract.setType(mType);
        injectorContract.setInjectorNumber(selectedNumber);
        injectorContract.setInjectorCategory(mCategory);
        injectorContract.setUcmId(mSessionManager.getKeyUserCarModelId());
        injectorContract.setDevice(GlobalStaticKeys.getAppDevice());
        injectorContract.setProductId(mSessionManager.getKeyProductId());
        // Sync 0 marks the record as not yet sent.
        injectorContract.setSync(0);

        int insertId = mDataProvider.startInjectorCoding(injectorContract);

        // The read-data type goes straight to the coding screen; any other type first asks for a
        // code. This screen stays open, so back returns here.
        if (mType.equalsIgnoreCase(getString(R.string.key_read_data))) {
            Intent intent = new Intent(this, MaInjCodingActivity.class);
            intent.putExtra(getString(R.string.key_injector_id), insertId);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, MaInjInputActivity.class);
            intent.putExtra(getString(R.string.key_injector_id), insertId);
            startActivity(intent);
        }
    }
}
