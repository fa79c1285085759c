package com.veldatia.carpm_mechanic.pages.specialFunctions.injectorCoding.injCodingHK;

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
 * Activity to get the Injector number and start injector coding
 */
public class HkInjNumberActivity extends AppCompatActivity implements View.OnClickListener {

    // Analytics Application
    private AnalyticsApplication mApplication;
    // Data provider object
    private DataProvider mDataProvider;
    // SessionManager object
    private SessionManager mSessionManager;
    // Date format for the start date
    private SimpleDateFormat mSimpleDateFormat;

    // Injector coding type
    private String mType;


    /**
     * Overriding the onCreate() method
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set the layout of the activity
        setContentView(R.layout.activity_hk_inj_number);
        // Lock the screen to portrait mode
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Get the application object for Google Analytics reporting
        mApplication = (AnalyticsApplication) getApplication();
        // Get a reference to the DataProvider
        mDataProvider = DataProvider.getInstance(this);
        // Get a reference to the SessionManager
        mSessionManager = new SessionManager(getApplicationContext());
        // Get the intent
        Intent intent = getIntent();
        // Coding type chosen on the previous screen; it decides the next screen and is saved with
        // the injector.
        mType = intent.getStringExtra(getString(R.string.key_type));
        // Get the buttons
        Button injector1 = (Button) findViewById(R.id.button_injector_1);
        Button injector2 = (Button) findViewById(R.id.button_injector_2);
        Button injector3 = (Button) findViewById(R.id.button_injector_3);
        Button injector4 = (Button) findViewById(R.id.button_injector_4);
        // Set the listener to the buttons
        injector1.setOnClickListener(this);
        injector2.setOnClickListener(this);
        injector3.setOnClickListener(this);
        injector4.setOnClickListener(this);
        // Get an instance of the date format
        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
        mSimpleDateFormat.setTimeZone(TimeZone.getDefault());
    }

    /**
     * Set the name of this screen in Google Analytics
     */
    @Override
    protected void onResume() {
        mApplication.trackScreen(HkInjNumberActivity.class.getName());
        super.onResume();
    }

    /**
     * Close the activity
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Actions to take when a menu is clicked
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Respond to the action bar's Up/Home button
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Method called when button is clicked
     */
    @Override
    public void onClick(View v) {
        // Each button maps to its injector number, 1 to 4.
        switch (v.getId()) {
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
     * Save the injector locally and open the next screen
     */
    private void attemptProceed(int injectorNum) {
        // Create a new injector contract and insert it into the database
        InjectorContract injector = new InjectorContract();
        // Start date is taken at the moment the injector button is pressed.
        injector.setStartDate(mSimpleDateFormat.format(new Date()));
        injector.setType(mType);
        injector.setInjectorNumber(injectorNum);
        injector.setUcmId(mSessionManager.getKeyUserCarModelId());
        injector.setDevice(GlobalStaticKeys.getAppDevice());
        injector.setProductId(mSessionManager.getKeyProductId());
        // Sync 0 marks the new record as not yet synced.
        injector.setSync(0);
        // The returned id is what the later screens use to load and update this injector record.
        int injectorId = mDataProvider.startInjectorCoding(injector);
        // Read-data goes straight to coding; any other type first asks for the code to write.
        if (mType.equalsIgnoreCase(getString(R.string.key_read_data))) {
            Intent intent = new Intent(this, HkInjCodingActivity.class);
            intent.putExtra(getString(R.string.key_injector_id), injectorId);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, HkInjInputActivity.class);
            intent.putExtra(getString(R.string.key_injector_id), injectorId);
            // This screen is not finished, so Back returns here, and choosing again inserts a new
            // injector record.
            startActivity(intent);
        }
    }
}
