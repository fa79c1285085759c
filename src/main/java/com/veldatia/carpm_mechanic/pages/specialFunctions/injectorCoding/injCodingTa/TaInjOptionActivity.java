package com.veldatia.carpm_mechanic.pages.specialFunctions.injectorCoding.injCodingTa;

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
 * Lets the user choose between reading data and coding, and creates a session row of that type.
 */
public class TaInjOptionActivity extends AppCompatActivity implements View.OnClickListener {

    private AnalyticsApplication mApplication;
    private SessionManager mSessionManager;
    private DataProvider mDataProvider;
    private SimpleDateFormat mSimpleDateFormat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ta_inj_option);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        //get the applications service objects
        mApplication = (AnalyticsApplication) getApplication();
        mDataProvider = DataProvider.getInstance(this);
        mSessionManager = new SessionManager(getApplicationContext());

        //bind the buttons to the listener
        Button buttonReadData = (Button) findViewById(R.id.button_read_data);
        Button buttonCode = (Button) findViewById(R.id.button_code);
        buttonReadData.setOnClickListener(this);
        buttonCode.setOnClickListener(this);

        //initialize the date format string
        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
        mSimpleDateFormat.setTimeZone(TimeZone.getDefault());
    }

    @Override
    protected void onResume() {
        mApplication.trackScreen(TaInjOptionActivity.class.getName());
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
        // The button id picks the type key saved on the session; any other id does nothing.
        switch (view.getId()) {
            case R.id.button_read_data:
                attemptProceed(getString(R.string.key_read_data));
                break;

            case R.id.button_code:
                attemptProceed(getString(R.string.key_code));
                break;
        }
    }

    /**
     * A new row is inserted on every press, and no injector number is set at this step.
     */
    private void attemptProceed(String type) {
        //create a injectorContract object and populate with values
        InjectorContract contract = new InjectorContract();
        contract.setStartDate(mSimpleDateFormat.format(new Date()));
        contract.setType(type);
        contract.setUcmId(mSessionManager.getKeyUserCarModelId());
        contract.setDevice(GlobalStaticKeys.getAppDevice());
        contract.setProductId(mSessionManager.getKeyProductId());
        // Sync 0 marks the row as not yet sent.
        contract.setSync(0);

        //insert to database and get the session id
        int sessionId = mDataProvider.startInjectorCoding(contract);

        //if the request is for readData redirect to injector coding directly
        if (type.equalsIgnoreCase(getString(R.string.key_read_data))) {
            Intent taInjCodingIntent = new Intent(this, TaInjCodingActivity.class);
            taInjCodingIntent.putExtra(getString(R.string.key_injector_id), sessionId);
            startActivity(taInjCodingIntent);
        } else {
            //else show the injector number screen
            Intent taInjInputIntent = new Intent(this, TaInjNumberActivity.class);
            taInjInputIntent.putExtra(getString(R.string.key_injector_id), sessionId);
            startActivity(taInjInputIntent);
        }
    }
}
