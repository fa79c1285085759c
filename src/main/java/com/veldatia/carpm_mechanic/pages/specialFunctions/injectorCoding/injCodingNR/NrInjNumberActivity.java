package com.veldatia.carpm_mechanic.pages.specialFunctions.injectorCoding.injCodingNR;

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

/**
 * Lets the user pick injector 1 to 4 and starts a new coding session row for that choice.
 */
public class NrInjNumberActivity extends AppCompatActivity implements View.OnClickListener {
    private AnalyticsApplication mApplication;
    private SessionManager mSessionManager;
    private DataProvider mDataProvider;
    private String mType;
    private SimpleDateFormat mSimpleDateFormat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nr_inj_number);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        //get the applications service objects
        mApplication = (AnalyticsApplication) getApplication();
        mDataProvider = DataProvider.getInstance(this);
        mSessionManager = new SessionManager(getApplicationContext());

        //get the type string from the intent
        mType = getIntent().getStringExtra(getString(R.string.key_type));

        //bind the buttons to the listener
        Button buttonInjector1 = (Button) findViewById(R.id.button_injector_1);
        Button buttonInjector2 = (Button) findViewById(R.id.button_injector_2);
        Button buttonInjector3 = (Button) findViewById(R.id.button_injector_3);
        Button buttonInjector4 = (Button) findViewById(R.id.button_injector_4);

        buttonInjector1.setOnClickListener(this);
        buttonInjector2.setOnClickListener(this);
        buttonInjector3.setOnClickListener(this);
        buttonInjector4.setOnClickListener(this);

        //initialize the date format string
        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
        mSimpleDateFormat.setTimeZone(TimeZone.getDefault());
    }

    @Override
    protected void onResume() {
        mApplication.trackScreen(NrInjNumberActivity.class.getName());
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Handle the home button
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        // The button id alone selects the injector number; an unknown id does nothing.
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

    /**
     * Every press inserts a fresh session row, so pressing twice creates two rows.
     */
    private void attemptProceed(int injectorNumber) {
        //create a injectorContract object and populate with values
        InjectorContract contract = new InjectorContract();
        contract.setStartDate(mSimpleDateFormat.format(new Date()));
        contract.setType(mType);
        contract.setInjectorNumber(injectorNumber);
        contract.setUcmId(mSessionManager.getKeyUserCarModelId());
        contract.setDevice(GlobalStaticKeys.getAppDevice());
        contract.setProductId(mSessionManager.getKeyProductId());
        // Sync 0 marks the new row as not yet sent.
        contract.setSync(0);

        //insert to database and get the session id
        int sessionId = mDataProvider.startInjectorCoding(contract);

        //if the request is for readData redirect to injector coding directly
        if (mType.equalsIgnoreCase(getString(R.string.key_read_data_16)) || mType.equalsIgnoreCase(getString(R.string.key_read_data_6))) {
            Intent nrInjCodingIntent = new Intent(this, NrInjCodingActivity.class);
            nrInjCodingIntent.putExtra(getString(R.string.key_injector_id), sessionId);
            startActivity(nrInjCodingIntent);
        } else {
            //else show the code input screen
            Intent nrInjInputIntent = new Intent(this, NrInjInputActivity.class);
            nrInjInputIntent.putExtra(getString(R.string.key_injector_id), sessionId);
            startActivity(nrInjInputIntent);
        }
    }
}
