package com.veldatia.carpm_mechanic.pages.specialFunctions.actuation.isuzuActuation;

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
 * Isuzu actuation type screen. Picking a function creates a record and then routes to the option,
 * injector or coding step, depending on which inputs that function needs.
 */
public class IsuzuActuationTypeActivity extends AppCompatActivity {

    private AnalyticsApplication mApplication;
    private DataProvider mDataProvider;
    private SessionManager mSessionManager;
    private SimpleDateFormat mSimpleDateFormat;

    private ActuationAdapter mActuationAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_isuzu_actuation_type);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mApplication = (AnalyticsApplication) getApplication();
        mDataProvider = DataProvider.getInstance(this);
        mSessionManager = new SessionManager(this);

        GridView actuationGridView = findViewById(R.id.actuation_gridview);
        List<String> actuationTypes = SpecialFunctionsHelper.getIsuzuActuationFunctions(this);
        mActuationAdapter = new ActuationAdapter(this, actuationTypes);
        actuationGridView.setAdapter(mActuationAdapter);

        // One formatter is built here and reused for every tap. SimpleDateFormat is not
        // thread-safe, but this one is only used on the UI thread.
        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
        mSimpleDateFormat.setTimeZone(TimeZone.getDefault());
    }

    @Override
    protected void onResume() {
        super.onResume();
        mApplication.trackScreen(IsuzuActuationTypeActivity.class.getName());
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

    public void onButtonClick(String buttonText) {
        // The newline is replaced before the label is stored and compared, so wrapped labels still
        // match the string resources.
        buttonText = buttonText.replace("\n", " ");
        ActuationResetContract actuationResetContract = new ActuationResetContract();
        actuationResetContract.setStartDate(mSimpleDateFormat.format(new Date()));
        actuationResetContract.setResetType(buttonText);
        actuationResetContract.setUcmId(mSessionManager.getKeyUserCarModelId());
        actuationResetContract.setDevice(GlobalStaticKeys.getAppDevice());
        actuationResetContract.setProductId(mSessionManager.getKeyProductId());
        actuationResetContract.setSync(0);
        // The record is inserted before routing, so every route passes a real id along.
        int actuationId = mDataProvider.startActuationReset(actuationResetContract);

        // ON/OFF Option
        if (buttonText.equalsIgnoreCase(getString(R.string.text_fuel_pump_relay)) ||
                buttonText.equalsIgnoreCase(getString(R.string.text_ac_relay_test)) ||
                buttonText.equalsIgnoreCase(getString(R.string.text_alternator_terminal)) ||
                buttonText.equalsIgnoreCase(getString(R.string.text_evap_purge_solenoid)) ||
                buttonText.equalsIgnoreCase(getString(R.string.text_engine_speed_control))
        ) {
            // Go to Option Page
            Intent intent = new Intent(this, IsuzuActuationOptionActivity.class);
            // Evap purge and engine speed control go straight to the option screen, where their
            // buttons read Increase and Decrease.
            intent.putExtra(getString(R.string.key_actuation_id), actuationId);
            startActivity(intent);
        }
        // Injector Selection Option
        else if (buttonText.equalsIgnoreCase(getString(R.string.text_fuel_injector_cut_off_test)) ||
                buttonText.equalsIgnoreCase(getString(R.string.text_injection_force_drive)) ||
                buttonText.equalsIgnoreCase(getString(R.string.text_cylinder_balance_test))
        ) {
            // Go to Injector Selection Page
            Intent intent = new Intent(this, IsuzuActuationInjectorActivity.class);
            // These functions need an injector chosen first; the injector screen then goes on to
            // the option screen.
            intent.putExtra(getString(R.string.key_actuation_id), actuationId);
            startActivity(intent);
        }
        // No Option
        else if (buttonText.equalsIgnoreCase(getString(R.string.text_electronic_throttle_test)) ||
                buttonText.equalsIgnoreCase(getString(R.string.text_cooling_fan)) ||
                buttonText.equalsIgnoreCase(getString(R.string.text_starter_relay_test)) ||
                buttonText.equalsIgnoreCase(getString(R.string.text_fuel_pressure_control_test)) ||
                buttonText.equalsIgnoreCase(getString(R.string.text_pre_injection_control)) ||
                buttonText.equalsIgnoreCase(getString(R.string.text_injection_timing_control)) ||
                buttonText.equalsIgnoreCase(getString(R.string.text_intake_throttle_solenoid_control)) ||
                buttonText.equalsIgnoreCase(getString(R.string.text_egr_solenoid_valve_control)) ||
                buttonText.equalsIgnoreCase(getString(R.string.text_swirl_solenoid_valve_control)) ||
                buttonText.equalsIgnoreCase(getString(R.string.text_turbo_solenoid_control)) ||
                buttonText.equalsIgnoreCase(getString(R.string.text_glow_plug_control)) ||
                buttonText.equalsIgnoreCase(getString(R.string.text_glow_plug_lamp_test)) ||
                buttonText.equalsIgnoreCase(getString(R.string.text_mil_lamp_test)) ||
                buttonText.equalsIgnoreCase(getString(R.string.text_service_warning_lamp))
        ) {
            // Go to Coding Page
            Intent intent = new Intent(this, IsuzuActuationCodingActivity.class);
            // Functions in this group skip both input steps. A label that matches none of the
            // groups still creates a record, but no screen opens.
            intent.putExtra(getString(R.string.key_actuation_id), actuationId);
            startActivity(intent);
        }
    }
}
