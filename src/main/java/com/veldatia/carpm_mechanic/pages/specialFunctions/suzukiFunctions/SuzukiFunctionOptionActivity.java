package com.veldatia.carpm_mechanic.pages.specialFunctions.suzukiFunctions;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.veldatia.carpm_mechanic.AnalyticsApplication;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.dataContracts.specialFunctions.SFContract;
import com.veldatia.carpm_mechanic.database.DataProvider;
import com.veldatia.carpm_mechanic.utils.GlobalStaticKeys;
import com.veldatia.carpm_mechanic.utils.SessionManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Lets the user pick one wheel position for the chosen hydraulic test type, confirm a warning,
 * then record a special-function session and open the coding screen for it.
 */
public class SuzukiFunctionOptionActivity extends AppCompatActivity {
    private AnalyticsApplication mApplication;
    private SessionManager mSessionManager;
    private DataProvider mDataProvider;
    private String mType;
    private SimpleDateFormat mSimpleDateFormat;
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suzuki_function_option);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mApplication = (AnalyticsApplication) getApplication();
        mDataProvider = DataProvider.getInstance(this);
        mSessionManager = new SessionManager(getApplicationContext());
        // The type comes from SuzukiFunctionTypeActivity with newlines already replaced by spaces;
        // it is null if the activity is opened without that extra.
        mType = getIntent().getStringExtra(getString(R.string.key_type));
        final Button frontLeft = (Button) findViewById(R.id.button_front_left);
        final Button frontRight = (Button) findViewById(R.id.button_front_right);
        final Button rearLeft = (Button) findViewById(R.id.button_rear_left);
        final Button rearRight = (Button) findViewById(R.id.button_rear_right);
        // The button's visible label is passed as the option, so changing the layout text changes
        // what gets stored in the record.
        frontLeft.setOnClickListener(view -> showWarning(frontLeft.getText().toString()));
        frontRight.setOnClickListener(view -> showWarning(frontRight.getText().toString()));
        rearLeft.setOnClickListener(view -> showWarning(rearLeft.getText().toString()));
        rearRight.setOnClickListener(view -> showWarning(rearRight.getText().toString()));
        // The pattern gives local time with a numeric offset, e.g. 2020-03-05T14:07:09.123+0530.
        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
        mSimpleDateFormat.setTimeZone(TimeZone.getDefault());
    }

    @Override
    protected void onResume() {
        mApplication.trackScreen(SuzukiFunctionOptionActivity.class.getName());
        super.onResume();
    }
    @Override
    public void onBackPressed() {
        finish();
    }
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Nothing is recorded until the user confirms; Cancel only dismisses the dialog.
     */
    private void showWarning(final String option) {
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage(getString(R.string.text_hydraulic_prep))
                .setPositiveButton(getString(R.string.text_confirm),
                        ((dialog, which) -> attemptProceed(option)))
                .setNegativeButton(getString(R.string.text_cancel), null).show();
    }

    /**
     * Every confirmation writes a new session row, so confirming twice creates two records.
     */
    private void attemptProceed(final String option) {
        final SFContract sfContract = new SFContract();
        sfContract.setStartDate(mSimpleDateFormat.format(new Date()));
        sfContract.setType(mType);
        sfContract.setOption(option);
        sfContract.setUcmId(mSessionManager.getKeyUserCarModelId());
        sfContract.setDevice(GlobalStaticKeys.getAppDevice());
        sfContract.setProductId(mSessionManager.getKeyProductId());
        // Zero marks the row as not yet synced.
        sfContract.setSync(0);
        // The returned id is the only link the coding screen gets to this session.
        final int id = mDataProvider.startSF(sfContract);

        final Intent suzukiCodingIntent = new Intent(this, SuzukiFunctionCodingActivity.class);
        suzukiCodingIntent.putExtra(getString(R.string.key_sf_id), id);
        startActivity(suzukiCodingIntent);
    }
}
