package com.veldatia.carpm_mechanic.pages.specialFunctions.immobilizerCoding.immCodingMS;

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
 * Lets the user pick a make type for one immobilizer coding record, saves it, then opens
 * MsImmOptionActivity.
 */
public class MsImmTypeActivity extends AppCompatActivity implements View.OnClickListener {

    private AnalyticsApplication mApplication;

    // for operations with database records
    private int mImmobilizerId;//immobilizer coding record id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ms_imm_type);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mApplication = (AnalyticsApplication) getApplication();

        Intent intent = getIntent();
        // A missing extra gives 0, which fails the positive-id check below.
        mImmobilizerId = intent.getIntExtra(getString(R.string.key_immobilizer_id), 0);

        // Listeners are set only for a valid id; otherwise an error toast is shown and the screen
        // closes without touching the database.
        if (mImmobilizerId > 0){
            Button buttonType2 = findViewById(R.id.button_type_2);
            Button buttonType4 = findViewById(R.id.button_type_4);
            Button buttonType5 = findViewById(R.id.button_type_5);
            Button buttonType6 = findViewById(R.id.button_type_6);
            Button buttonType7 = findViewById(R.id.button_type_7);
            Button buttonTypeK = findViewById(R.id.button_type_k);

            buttonType2.setOnClickListener(this);
            buttonType4.setOnClickListener(this);
            buttonType5.setOnClickListener(this);
            buttonType6.setOnClickListener(this);
            buttonType7.setOnClickListener(this);
            buttonTypeK.setOnClickListener(this);

        } else {
            Toast.makeText(this, R.string.error_immo, Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    protected void onResume() {
        mApplication.trackScreen(MsImmTypeActivity.class.getName());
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
        // Each of the six buttons maps to its own type key; any other id is ignored and nothing is
        // saved.
        int id = v.getId();
        if (id == R.id.button_type_2){
            saveTypeAndProceed(getString(R.string.key_type_2));

        } else if (id == R.id.button_type_4){
            saveTypeAndProceed(getString(R.string.key_type_4));

        } else if (id == R.id.button_type_5){
            saveTypeAndProceed(getString(R.string.key_type_5));

        } else if (id == R.id.button_type_6){
            saveTypeAndProceed(getString(R.string.key_type_6));

        } else if (id == R.id.button_type_7){
            saveTypeAndProceed(getString(R.string.key_type_7));

        } else if (id == R.id.button_type_k){
            saveTypeAndProceed(getString(R.string.key_type_k));
        }
    }

    /**
     * The type is written to the record before MsImmOptionActivity starts, and only the id is
     * passed on, so later steps depend on this saved value.
     */
    private void saveTypeAndProceed(String type){
        DataProvider dataProvider = DataProvider.getInstance(MsImmTypeActivity.this);
        dataProvider.updateMakeTypeInImmobilizerCoding(mImmobilizerId, type);

        Intent intent = new Intent(this, MsImmOptionActivity.class);
        intent.putExtra(getString(R.string.key_immobilizer_id), mImmobilizerId);
        startActivity(intent);
    }
}
