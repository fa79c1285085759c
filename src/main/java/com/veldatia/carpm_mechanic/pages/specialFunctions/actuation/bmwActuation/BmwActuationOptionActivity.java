package com.veldatia.carpm_mechanic.pages.specialFunctions.actuation.bmwActuation;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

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
 * Screen where the user picks an actuation option for the type passed in the intent; each choice
 * records a new actuation entry and opens the coding screen with its id.
 */
public class BmwActuationOptionActivity extends AppCompatActivity implements View.OnClickListener {

	private AnalyticsApplication mApplication;
	private SessionManager mSessionManager;
	private DataProvider mDataProvider;

	private String mType;

	private SimpleDateFormat mSimpleDateFormat;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bmw_actuation_option);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		mApplication = (AnalyticsApplication) getApplication();
		mDataProvider = DataProvider.getInstance(this);
		mSessionManager = new SessionManager(this);

		// The type is required: it decides which buttons show and is stored as the reset type of
		// every entry started here.
		mType = getIntent().getStringExtra(getString(R.string.key_type));

		// Without a type the screen cannot decide which buttons apply, so it reports an error and
		// closes instead of showing an empty choice.
		if (mType == null) {
			Toast.makeText(this, R.string.error_internal_server, Toast.LENGTH_LONG).show();
			BmwActuationOptionActivity.this.finish();
			return;
		}

		Button mButtonOn = (Button) findViewById(R.id.button_on);
		Button mButtonOff = (Button) findViewById(R.id.button_off);
		Button mButtonBlowerOn = (Button) findViewById(R.id.button_blower_on);
		Button mButtonBlowerOff = (Button) findViewById(R.id.button_blower_off);
		Button mButtonRefrigerantOn = (Button) findViewById(R.id.button_refrigerant_on);
		Button mButtonRefrigerantOff = (Button) findViewById(R.id.button_refrigerant_off);

		// The radiator type gets only the plain on/off pair; any other type, not just a known one,
		// gets the blower and refrigerant pairs.
		if (mType.equalsIgnoreCase(getString(R.string.key_radiator))) {
			mButtonOn.setVisibility(View.VISIBLE);
			mButtonOff.setVisibility(View.VISIBLE);

			mButtonBlowerOn.setVisibility(View.GONE);
			mButtonBlowerOff.setVisibility(View.GONE);

			mButtonRefrigerantOn.setVisibility(View.GONE);
			mButtonRefrigerantOff.setVisibility(View.GONE);
		} else {
			mButtonOn.setVisibility(View.GONE);
			mButtonOff.setVisibility(View.GONE);

			mButtonBlowerOn.setVisibility(View.VISIBLE);
			mButtonBlowerOff.setVisibility(View.VISIBLE);

			mButtonRefrigerantOn.setVisibility(View.VISIBLE);
			mButtonRefrigerantOff.setVisibility(View.VISIBLE);
		}

		// All six buttons get the listener even when hidden; a hidden button simply cannot be
		// tapped.
		mButtonOn.setOnClickListener(this);
		mButtonOff.setOnClickListener(this);
		mButtonBlowerOn.setOnClickListener(this);
		mButtonBlowerOff.setOnClickListener(this);
		mButtonRefrigerantOn.setOnClickListener(this);
		mButtonRefrigerantOff.setOnClickListener(this);

		// Start dates are local time with a numeric zone offset, e.g.
		// 2024-03-05T14:07:09.123+0530, so the stored value keeps its offset from UTC.
		mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
		mSimpleDateFormat.setTimeZone(TimeZone.getDefault());
	}

	@Override
	protected void onResume() {
		mApplication.trackScreen(BmwActuationOptionActivity.class.getName());
		super.onResume();
	}

	@Override
	public void onBackPressed() {
		BmwActuationOptionActivity.this.finish();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		//noinspection SimplifiableIfStatement
		if (id == android.R.id.home) {
			BmwActuationOptionActivity.this.finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v) {
		// Each button maps to a fixed option key string rather than its label, so the stored
		// option does not change with the displayed text.
		switch (v.getId()) {
			case R.id.button_on:
				attemptProceed(getString(R.string.key_on));
				break;
			case R.id.button_off:
				attemptProceed(getString(R.string.key_off));
				break;
			case R.id.button_blower_on:
				attemptProceed(getString(R.string.key_blower_on));
				break;
			case R.id.button_blower_off:
				attemptProceed(getString(R.string.key_blower_off));
				break;
			case R.id.button_refrigerant_on:
				attemptProceed(getString(R.string.key_refrigerant_on));
				break;
			case R.id.button_refrigerant_off:
				attemptProceed(getString(R.string.key_refrigerant_off));
				break;
			default:
				break;
		}
	}

	/**
	 * Builds an unsynced actuation entry (sync 0) stamped with the current time, user car model,
	 * device and product, stores it, and passes the returned id on. Each tap creates a separate
	 * entry.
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

		Intent intent = new Intent(BmwActuationOptionActivity.this, BmwActuationCodingActivity.class);
		intent.putExtra(getString(R.string.key_actuation_id), actuationId);
		startActivity(intent);
	}
}
