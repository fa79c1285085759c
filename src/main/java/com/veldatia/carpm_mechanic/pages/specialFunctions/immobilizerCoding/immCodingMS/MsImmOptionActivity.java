package com.veldatia.carpm_mechanic.pages.specialFunctions.immobilizerCoding.immCodingMS;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.veldatia.carpm_mechanic.AnalyticsApplication;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.database.DataProvider;

/**
 * Lets the user pick read-data or delete/register-key for an MS immobilizer record. The choice is
 * saved to the record before moving on.
 */
public class MsImmOptionActivity extends AppCompatActivity implements View.OnClickListener {

    // Data
    private AnalyticsApplication mApplication;
    private int mImmobilizerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ms_imm_option);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mApplication = (AnalyticsApplication) getApplication();
        // Get data
        mImmobilizerId = getIntent().getIntExtra(getString(R.string.key_immobilizer_id), 0);
        if (mImmobilizerId > 0) {
            findViewById(R.id.button_read_data).setOnClickListener(this);
            findViewById(R.id.button_delete_register_key).setOnClickListener(this);
        } else {
            Toast.makeText(this, R.string.error_immo, Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    protected void onResume() {
        mApplication.trackScreen(MsImmOptionActivity.class.getName());
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_read_data:
                saveOptionAndProceed(getString(R.string.key_read_data));
                break;
            case R.id.button_delete_register_key:
                saveOptionAndProceed(getString(R.string.key_delete_register));
                break;
        }
    }

    /**
     * The option is written to the database before navigating, because the next screens read the
     * record by id rather than taking the option from the intent. Only delete/register asks for a
     * key code first, and read-data goes straight to coding. This activity stays on the back
     * stack, so the user can return and choose again.
     */
    private void saveOptionAndProceed(String option) {
        DataProvider.getInstance(this).updateOptionInImmobilizerCoding(mImmobilizerId, option);
        Intent intent;
        if (option.equalsIgnoreCase(getString(R.string.key_delete_register))) {
            intent = new Intent(this, MsImmInputActivity.class);
        } else {
            intent = new Intent(this, MsImmCodingActivity.class);
        }
        intent.putExtra(getString(R.string.key_immobilizer_id), mImmobilizerId);
        startActivity(intent);
    }
}
