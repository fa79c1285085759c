package com.veldatia.carpm_mechanic.pages.specialFunctions.injectorCoding.injCodingMs;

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
public class MsInjOptionActivity extends AppCompatActivity implements View.OnClickListener {

    private AnalyticsApplication mApplication;
    private DataProvider mDataProvider;
    private SessionManager mSessionManager;

    private SimpleDateFormat mSimpleDateFormat;

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ms_inj_option);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mApplication = (AnalyticsApplication) getApplication();

        mDataProvider = DataProvider.getInstance(this);
        mSessionManager = new SessionManager(getApplicationContext());

        Button readDataButton = findViewById(R.id.button_read_data);
        Button codeButton = findViewById(R.id.button_code);

        readDataButton.setOnClickListener(this);
        codeButton.setOnClickListener(this);

        // Start dates are ISO-like local timestamps with milliseconds and a numeric offset, e.g.
        // 2000-01-01T09:30:00.000+0530.
        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
        mSimpleDateFormat.setTimeZone(TimeZone.getDefault());
    }

    @Override
    protected void onResume() {
        mApplication.trackScreen(MsInjOptionActivity.class.getName());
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
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.button_read_data:
                attemptProceed(getString(R.string.key_read_data));
                break;
            case R.id.button_code:
                attemptProceed(getString(R.string.key_code));
                break;
        }
    }

    // Inserts a new unsynced record with the chosen type and no injector number or category, then
    // routes by type. Each click adds another record.
    private void attemptProceed(String type) {

        InjectorContract injectorContract = new InjectorContract();
        injectorContract.setStartDate(mSimpleDateFormat.format(new Date()));
        injectorContract.setType(type);
        injectorContract.setUcmId(mSessionManager.getKeyUserCarModelId());
        injectorContract.setDevice(GlobalStaticKeys.getAppDevice());
        injectorContract.setProductId(mSessionManager.getKeyProductId());
        injectorContract.setSync(0);

        int insertId = mDataProvider.startInjectorCoding(injectorContract);

        // Read data opens the coding screen; code goes to injector selection with the new record's
        // id, so that screen works on this record.
        if (type.equalsIgnoreCase(getString(R.string.key_read_data))) {
            Intent intent = new Intent(this, MsInjCodingActivity.class);
            intent.putExtra(getString(R.string.key_injector_id), insertId);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, MsInjNumberActivity.class);
            intent.putExtra(getString(R.string.key_injector_id), insertId);
            startActivity(intent);
        }
    }
}
