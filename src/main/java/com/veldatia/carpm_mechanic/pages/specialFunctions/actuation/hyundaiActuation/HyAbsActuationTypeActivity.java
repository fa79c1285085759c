package com.veldatia.carpm_mechanic.pages.specialFunctions.actuation.hyundaiActuation;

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
 * Screen that lists the Hyundai ABS actuation functions; picking one creates an actuation record
 * and opens the coding screen for it.
 */
public class HyAbsActuationTypeActivity extends AppCompatActivity {
    private static final String LOG_TAG = HyAbsActuationTypeActivity.class.getSimpleName();
    private AnalyticsApplication mApplication;
    private DataProvider mDataProvider;
    private SessionManager mSessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hy_abs_actuation_type);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mApplication = (AnalyticsApplication) getApplication();
        mDataProvider = DataProvider.getInstance(this);
        mSessionManager = new SessionManager(this);

        GridView actuationGridView = findViewById(R.id.actuation_gridview);
        List<String> actuationTypes = SpecialFunctionsHelper.getHyundaiActuationFunctions(this);
        ActuationAdapter adapter = new ActuationAdapter(this, actuationTypes);
        actuationGridView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mApplication.trackScreen(HyAbsActuationTypeActivity.class.getName());
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Called with the text of the tapped grid item. Each tap inserts a new record, so tapping
     * twice starts two separate actuations.
     */
    public void onButtonClick(String buttonText) {
        // Labels may wrap onto several lines; newlines become spaces so the stored reset type is
        // one line of text.
        buttonText = buttonText.replace("\n", " ");
        // The pattern gives ISO-like local time with milliseconds and a numeric offset, for
        // example 2020-05-01T14:03:09.120+0530.
        SimpleDateFormat simpleDateFormat =
                new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
        simpleDateFormat.setTimeZone(TimeZone.getDefault());
        ActuationResetContract actuationResetContract = new ActuationResetContract();
        actuationResetContract.setStartDate(simpleDateFormat.format(new Date()));
        actuationResetContract.setResetType(buttonText);
        actuationResetContract.setUcmId(mSessionManager.getKeyUserCarModelId());
        actuationResetContract.setDevice(GlobalStaticKeys.getAppDevice());
        actuationResetContract.setProductId(mSessionManager.getKeyProductId());
        // Sync 0 marks the record as not yet sent.
        actuationResetContract.setSync(0);
        int actuationId = mDataProvider.startActuationReset(actuationResetContract);

        // The id returned by the insert is the only link the next screen gets to this record.
        Intent intent = new Intent(this, HyAbsActuationCodingActivity.class);
        intent.putExtra(getString(R.string.key_actuation_id), actuationId);
        startActivity(intent);
    }
}
