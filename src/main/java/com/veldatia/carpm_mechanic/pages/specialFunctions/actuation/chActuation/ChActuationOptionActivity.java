package com.veldatia.carpm_mechanic.pages.specialFunctions.actuation.chActuation;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.veldatia.carpm_mechanic.AnalyticsApplication;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.dataContracts.specialFunctions.ActuationResetContract;
import com.veldatia.carpm_mechanic.database.DataProvider;
import com.veldatia.carpm_mechanic.utils.GlobalStaticKeys;
import com.veldatia.carpm_mechanic.utils.SessionManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Option screen whose button labels depend on the actuation type; the label of the tapped button
 * becomes the stored option.
 */
public class ChActuationOptionActivity extends AppCompatActivity {

	private AnalyticsApplication mApplication;
	private SessionManager mSessionManager;
	private DataProvider mDataProvider;

	private String mType;

	private Button mButtonStart;
	private Button mButtonStop;
	private Button mButtonRelease;

	private SimpleDateFormat mSimpleDateFormat;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ch_actuation_option);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		mApplication = (AnalyticsApplication) getApplication();
		mDataProvider = DataProvider.getInstance(this);

		mSessionManager = new SessionManager(getApplicationContext());

		// The type is read without a null check, yet setButtonText calls equalsIgnoreCase on it
		// right away, so callers must always supply it.
		mType = getIntent().getStringExtra(getString(R.string.key_type));

		mButtonStart = (Button) findViewById(R.id.button_start);
		mButtonStop = (Button) findViewById(R.id.button_stop);
		mButtonRelease = (Button) findViewById(R.id.button_release);

		// Labels must be set before the listeners are attached and used, since each listener reads
		// its button's current text as the option.
		setButtonText();

		mButtonStart.setOnClickListener(v -> attemptProceed(mButtonStart.getText().toString()));

		mButtonStop.setOnClickListener(v -> attemptProceed(mButtonStop.getText().toString()));

		// The release button keeps its layout text and visibility; setButtonText never changes it.
		mButtonRelease.setOnClickListener(v -> attemptProceed(mButtonRelease.getText().toString()));

		mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
		mSimpleDateFormat.setTimeZone(TimeZone.getDefault());
	}

	@Override
	protected void onResume() {
		mApplication.trackScreen(ChActuationOptionActivity.class.getName());
		super.onResume();
	}

	@Override
	public void onBackPressed() {
		ChActuationOptionActivity.this.finish();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		//noinspection SimplifiableIfStatement
		if (id == android.R.id.home) {
			ChActuationOptionActivity.this.finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Matches the type case-insensitively against the display strings and sets labels to match:
	 * start/stop, on/off or enable/disable keep two buttons. Learn and reset types show a single
	 * button and hide stop.
	 */
	private void setButtonText() {
		// A type that matches none of the groups keeps the labels and visibility from the layout,
		// and those layout texts are what get stored.
		if(
				mType.equalsIgnoreCase(getString(R.string.text_auto_start_stop))
						|| mType.equalsIgnoreCase(getString(R.string.text_compressor_clutch_relay))
				) {
			mButtonStart.setText(getString(R.string.text_start));
			mButtonStop.setText(getString(R.string.text_stop));
			mButtonStop.setVisibility(View.VISIBLE);
		} else if (
				mType.equalsIgnoreCase(getString(R.string.text_cooling_fan))
						|| mType.equalsIgnoreCase(getString(R.string.text_coolant_pump_clutch))
						|| mType.equalsIgnoreCase(getString(R.string.text_fuel_pump_relay))
						|| mType.equalsIgnoreCase(getString(R.string.text_generator_l_terminal))
						|| mType.equalsIgnoreCase(getString(R.string.text_mil_lamp))
						|| mType.equalsIgnoreCase(getString(R.string.text_starter_relay))
				) {
			mButtonStart.setText(getString(R.string.text_on));
			mButtonStop.setText(getString(R.string.text_off));
			mButtonStop.setVisibility(View.VISIBLE);
		} else if (
				mType.equalsIgnoreCase(getString(R.string.text_injector_1_balance))
						|| mType.equalsIgnoreCase(getString(R.string.text_injector_2_balance))
						|| mType.equalsIgnoreCase(getString(R.string.text_injector_3_balance))
						|| mType.equalsIgnoreCase(getString(R.string.text_injector_4_balance))
				) {
			mButtonStart.setText(getString(R.string.text_enable));
			mButtonStop.setText(getString(R.string.text_disable));
			mButtonStop.setVisibility(View.VISIBLE);
		} else if (
				mType.equalsIgnoreCase(getString(R.string.text_clutch_pedal_position_learn))
						|| mType.equalsIgnoreCase(getString(R.string.text_gear_selector_n_position_learn))
						|| mType.equalsIgnoreCase(getString(R.string.text_throttle_position_learn))
						|| mType.equalsIgnoreCase(getString(R.string.text_brake_pedal_position_sensor_learn))
				) {
			// Learn types have no stop step, so the stop button is hidden and only the start
			// button, relabelled, triggers the action.
			mButtonStart.setText(getString(R.string.text_learn));
			mButtonStop.setVisibility(View.GONE);
		} else if (
				mType.equalsIgnoreCase(getString(R.string.text_ambient_air_temperature_calculation_reset))
						|| mType.equalsIgnoreCase(getString(R.string.text_baro_pressure_sensor_reset))
						|| mType.equalsIgnoreCase(getString(R.string.text_catalyst_reset))
						|| mType.equalsIgnoreCase(getString(R.string.text_crankshaft_position_reluctor_ring_learned_values_reset))
						|| mType.equalsIgnoreCase(getString(R.string.text_dpf_reset))
						|| mType.equalsIgnoreCase(getString(R.string.text_fuel_injection_small_quantity_learning_odometer_reset))
						|| mType.equalsIgnoreCase(getString(R.string.text_fuel_trim_reset))
						|| mType.equalsIgnoreCase(getString(R.string.text_high_pressure_fuel_correction_reset))
						|| mType.equalsIgnoreCase(getString(R.string.text_nox_catalyst_absorber_data_reset))
						|| mType.equalsIgnoreCase(getString(R.string.text_nox_catalyst_adsorber_reset))
						|| mType.equalsIgnoreCase(getString(R.string.text_nox_catalyst_reductant_loading))
						|| mType.equalsIgnoreCase(getString(R.string.text_nox_catalyst_reset))
						|| mType.equalsIgnoreCase(getString(R.string.text_nox_sensor1_reset))
						|| mType.equalsIgnoreCase(getString(R.string.text_nox_sensor2_reset))
						|| mType.equalsIgnoreCase(getString(R.string.text_reductant_system_data_reset))
						|| mType.equalsIgnoreCase(getString(R.string.text_reductant_fluid_tank_level_reset))
				) {
			// Reset types are one-shot, so only the start button, relabelled as reset, remains.
			mButtonStart.setText(getString(R.string.text_reset));
			mButtonStop.setVisibility(View.GONE);
		}
	}

	/**
	 * Records one unsynced entry (sync 0) per tap, using the visible label as the option and a
	 * local timestamp with a zone offset, then opens the coding screen with the new id.
	 */
	private void attemptProceed(String option) {
		ActuationResetContract contract = new ActuationResetContract();
		contract.setStartDate(mSimpleDateFormat.format(new Date()));
		contract.setResetType(mType);
		contract.setOption(option);
		contract.setUcmId(mSessionManager.getKeyUserCarModelId());
		contract.setDevice(GlobalStaticKeys.getAppDevice());
		contract.setProductId(mSessionManager.getKeyProductId());
		contract.setSync(0);

		int actuationId = mDataProvider.startActuationReset(contract);

		Intent intent = new Intent(ChActuationOptionActivity.this, ChActuationCodingActivity.class);
		intent.putExtra(getString(R.string.key_actuation_id), actuationId);
		startActivity(intent);
	}
}
