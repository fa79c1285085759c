package com.veldatia.carpm_mechanic.pages.specialFunctions.actuation.msActuation;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import com.veldatia.carpm_mechanic.AnalyticsApplication;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.adapters.ActuationAdapter;
import com.veldatia.carpm_mechanic.dataContracts.specialFunctions.ActuationResetContract;
import com.veldatia.carpm_mechanic.database.DataProvider;
import com.veldatia.carpm_mechanic.utils.GlobalStaticKeys;
import com.veldatia.carpm_mechanic.utils.SessionManager;
import com.veldatia.carpm_mechanic.utils.SpecialFunctionsHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Grid of actuation functions for the car model stored in the session; RPM control starts a reset
 * record here, every other function opens the option screen.
 */
public class MsActuationTypeActivity extends AppCompatActivity {

    private SessionManager mSessionManager;
    private DataProvider mDataProvider;
    private GridView mGridView;
    private ActuationAdapter mActuationAdapter;
    private SimpleDateFormat mSimpleDateFormat;
    private AnalyticsApplication mApplication;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ms_actuation_type);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mApplication = (AnalyticsApplication) getApplication();
        mDataProvider = DataProvider.getInstance(this);
        mSessionManager = new SessionManager(this);

        // Timestamp format for the reset start date, in the device time zone with a numeric
        // offset, e.g. 2024-03-05T14:07:09.123+0530.
        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
        mSimpleDateFormat.setTimeZone(TimeZone.getDefault());

        mGridView = findViewById(R.id.actuation_gridview);
        // The list depends on the garage read for the session's car model id, so the database and
        // session must be set up before this call.
        List<String> functions = getFunctions();
        mActuationAdapter = new ActuationAdapter(this, functions);
        mGridView.setAdapter(mActuationAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mApplication.trackScreen(MsActuationTypeActivity.class.getName());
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

    private List<String> getFunctions() {
        return SpecialFunctionsHelper.getMsActuationFunctions(this,
                mDataProvider.readGarageFromUcmId(mSessionManager.getKeyUserCarModelId()));
    }

    /**
     * Called by the adapter with the tapped label; labels may span lines, so newlines become
     * spaces before comparing with the string resources.
     */
    public void onButtonClick(String type) {
        type = type.replace("\n", " ");
        // The match ignores case; this is the only branch that writes a reset record before
        // leaving the screen.
        if (type.equalsIgnoreCase(getString(R.string.text_rpm_control))) {
            ActuationResetContract actuationResetContract = new ActuationResetContract();
            actuationResetContract.setStartDate(mSimpleDateFormat.format(new Date()));
            actuationResetContract.setResetType(type);
            actuationResetContract.setUcmId(mSessionManager.getKeyUserCarModelId());
            actuationResetContract.setDevice(GlobalStaticKeys.getAppDevice());
            actuationResetContract.setProductId(mSessionManager.getKeyProductId());
            // New records start unsynced (0).
            actuationResetContract.setSync(0);

            // The id returned for the stored record is what the RPM screen receives to update it.
            int actuationId = mDataProvider.startActuationReset(actuationResetContract);
            Intent intent = new Intent(this, MsActuationRpmActivity.class);
            intent.putExtra(getString(R.string.key_actuation_id), actuationId);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, MsActuationOptionActivity.class);
            intent.putExtra(getString(R.string.key_type), type);
            startActivity(intent);
        }
    }

}
