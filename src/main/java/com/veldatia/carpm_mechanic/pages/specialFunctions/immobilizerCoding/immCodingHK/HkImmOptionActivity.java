package com.veldatia.carpm_mechanic.pages.specialFunctions.immobilizerCoding.immCodingHK;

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
import com.veldatia.carpm_mechanic.database.DataProvider;

/**
 * Shows the option choices for one immobilizer coding record, saves the chosen option to it, then
 * opens the next step.
 */
public class HkImmOptionActivity extends AppCompatActivity implements View.OnClickListener {

    private AnalyticsApplication mApplication;

    // for operations with database records
    private int mImmobilizerId;//immobilizer coding record id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hk_imm_option);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mApplication = (AnalyticsApplication) getApplication();

        Intent intent = getIntent();
        // Zero is the fallback when the extra is missing; record ids must be positive to count as
        // valid.
        mImmobilizerId = intent.getIntExtra(getString(R.string.key_immobilizer_id), 0);

        // Without a valid id the buttons get no listeners, an error toast is shown and the screen
        // closes, so nothing is written to the database.
        if (mImmobilizerId > 0){
            Button buttonDeleteKey = findViewById(R.id.button_delete_key);
            Button buttonRegisterNewKey = findViewById(R.id.button_register_new_key);
            Button buttonSmartraNeutral = findViewById(R.id.button_smartra_neutral);
            Button buttonReadData = findViewById(R.id.button_read_data);

            buttonDeleteKey.setOnClickListener(this);
            buttonRegisterNewKey.setOnClickListener(this);
            buttonSmartraNeutral.setOnClickListener(this);
            buttonReadData.setOnClickListener(this);

        } else {
            Toast.makeText(this, R.string.error_immo, Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    protected void onResume() {
        mApplication.trackScreen(HkImmOptionActivity.class.getName());
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home){
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.button_delete_key){
            saveOptionAndProceed(getString(R.string.key_delete));

        } else if (id == R.id.button_register_new_key){
            saveOptionAndProceed(getString(R.string.key_register));

        } else if (id == R.id.button_smartra_neutral){
            saveOptionAndProceed(getString(R.string.key_smartra));

        } else if (id == R.id.button_read_data){
            saveOptionAndProceed(getString(R.string.key_read_data));
        }
    }

    /**
     * The option is stored on the record before the next screen opens, so that screen reads it
     * from the database using the id.
     */
    private void saveOptionAndProceed(String option){
        DataProvider dataProvider = DataProvider.getInstance(HkImmOptionActivity.this);
        dataProvider.updateOptionInImmobilizerCoding(mImmobilizerId, option);

        // Only read data skips input and goes straight to coding; delete, register and smartra all
        // need input first. The match ignores case.
        if (option.equalsIgnoreCase(getString(R.string.key_read_data))){
            // go to coding activity
            startCodingActivity();
        } else {
            // go to input activity
            startInputActivity();
        }
    }

    /**
     * The next screen gets only the record id and must read the option from the database.
     */
    private void startInputActivity(){
        Intent intent = new Intent(this, HkImmInputActivity.class);
        intent.putExtra(getString(R.string.key_immobilizer_id), mImmobilizerId);
        startActivity(intent);
    }

    private void startCodingActivity(){
        Intent intent = new Intent(this, HkImmCodingActivity.class);
        intent.putExtra(getString(R.string.key_immobilizer_id), mImmobilizerId);
        startActivity(intent);
    }
}
