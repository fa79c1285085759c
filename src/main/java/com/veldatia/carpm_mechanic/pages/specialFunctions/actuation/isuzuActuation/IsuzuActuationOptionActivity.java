package com.veldatia.carpm_mechanic.pages.specialFunctions.actuation.isuzuActuation;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.veldatia.carpm_mechanic.AnalyticsApplication;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.dataContracts.specialFunctions.ActuationResetContract;
import com.veldatia.carpm_mechanic.database.DataProvider;
import com.veldatia.carpm_mechanic.utils.SessionManager;

/**
 * Option step of the Isuzu actuation flow. The two buttons are labelled according to the record's
 * reset type, and the chosen label is saved as the option.
 */
public class IsuzuActuationOptionActivity extends AppCompatActivity {
    private AnalyticsApplication mApplication;
    private DataProvider mDataProvider;
    private SessionManager mSessionManager;

    private int mActuationId;

    private Button mButtonOn;
    private Button mButtonOff;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_isuzu_actuation_option);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mApplication = (AnalyticsApplication) getApplication();
        mDataProvider = DataProvider.getInstance(this);
        mSessionManager = new SessionManager(getApplicationContext());
        mActuationId = getIntent().getIntExtra(getString(R.string.key_actuation_id), 0);

        mButtonOn = findViewById(R.id.button_on);
        mButtonOff = findViewById(R.id.button_off);

        // This has to run after both buttons are found, because it sets their text.
        setButtonText();

        // The listeners read the label at click time, so they pick up the text set by
        // setButtonText.
        mButtonOn.setOnClickListener(view -> attemptProceed(mButtonOn.getText().toString()));
        mButtonOff.setOnClickListener(view -> attemptProceed(mButtonOff.getText().toString()));
    }

    @Override
    protected void onResume() {
        mApplication.trackScreen(IsuzuActuationOptionActivity.class.getName());
        super.onResume();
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

    private void setButtonText() {
        ActuationResetContract actuationResetContract = mDataProvider.readActuationDetailsFromId(mActuationId);
        // The reset type is compared with localized strings, so it has to hold the same display
        // text the type screen stored.
        String actuationType = actuationResetContract.getResetType();

        // ON/OFF Option
        if (actuationType.equalsIgnoreCase(getString(R.string.text_fuel_pump_relay)) ||
                actuationType.equalsIgnoreCase(getString(R.string.text_ac_relay_test)) ||
                actuationType.equalsIgnoreCase(getString(R.string.text_alternator_terminal)) ||
                actuationType.equalsIgnoreCase(getString(R.string.text_fuel_injector_cut_off_test)) ||
                actuationType.equalsIgnoreCase(getString(R.string.text_injection_force_drive)) ||
                actuationType.equalsIgnoreCase(getString(R.string.text_cylinder_balance_test))) {
            // This list also has the injector tests, which reach this screen through the injector
            // step.
            mButtonOn.setText(getString(R.string.text_on));
            mButtonOff.setText(getString(R.string.text_off));
        }
        // Increase/Decrease Option
        else if (actuationType.equalsIgnoreCase(getString(R.string.text_evap_purge_solenoid)) ||
                actuationType.equalsIgnoreCase(getString(R.string.text_engine_speed_control))) {
            // For any reset type not listed here, the buttons keep the text from the layout.
            mButtonOn.setText(getString(R.string.text_increase));
            mButtonOff.setText(getString(R.string.text_decrease));
        }
    }

    private void attemptProceed(String option) {
        // The option is recorded before moving on, so the coding screen can read the full record.
        mDataProvider.updateOptionInActuationReset(mActuationId, option);

        Intent intent = new Intent(this, IsuzuActuationCodingActivity.class);
        intent.putExtra(getString(R.string.key_actuation_id), mActuationId);
        startActivity(intent);
    }
}
