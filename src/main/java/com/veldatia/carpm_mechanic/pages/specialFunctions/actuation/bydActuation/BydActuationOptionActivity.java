package com.veldatia.carpm_mechanic.pages.specialFunctions.actuation.bydActuation;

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
import com.veldatia.carpm_mechanic.utils.GlobalStaticKeys;
import com.veldatia.carpm_mechanic.utils.SessionManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Option screen with a single on/off pair; the chosen button's label is stored as the option.
 */
public class BydActuationOptionActivity extends AppCompatActivity {

	private AnalyticsApplication mApplication;
	private SessionManager mSessionManager;
	private DataProvider mDataProvider;

	private String mType;

	private SimpleDateFormat mSimpleDateFormat;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_byd_actuation_option);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		mApplication = (AnalyticsApplication) getApplication();
		mDataProvider = DataProvider.getInstance(this);

		mSessionManager = new SessionManager(getApplicationContext());

		// Unlike the other option screens, a missing type is not rejected here, so entries may be
		// stored with a null reset type.
		mType = getIntent().getStringExtra(getString(R.string.key_type));

		Button mButtonOn = (Button) findViewById(R.id.button_on);
		Button mButtonOff = (Button) findViewById(R.id.button_off);

		// The option is the button's displayed text, so a change to the label or to its
		// translation changes the value that gets stored.
		mButtonOn.setOnClickListener(v -> attemptProceed(mButtonOn.getText().toString()));
		mButtonOff.setOnClickListener(v -> attemptProceed(mButtonOff.getText().toString()));

		// Local time with a numeric zone offset, e.g. 2024-03-05T14:07:09.123+0530.
		mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
		mSimpleDateFormat.setTimeZone(TimeZone.getDefault());
	}

	@Override
	protected void onResume() {
		mApplication.trackScreen(BydActuationOptionActivity.class.getName());
		super.onResume();
	}

	@Override
	public void onBackPressed() {
		BydActuationOptionActivity.this.finish();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		//noinspection SimplifiableIfStatement
		if (id == android.R.id.home) {
			BydActuationOptionActivity.this.finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Stores a new unsynced entry (sync 0) for this tap and opens the coding screen with the id it
	 * returns; repeated taps create repeated entries.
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

		Intent intent = new Intent(BydActuationOptionActivity.this, BydActuationCodingActivity.class);
		intent.putExtra(getString(R.string.key_actuation_id), actuationId);
		startActivity(intent);
	}
}
