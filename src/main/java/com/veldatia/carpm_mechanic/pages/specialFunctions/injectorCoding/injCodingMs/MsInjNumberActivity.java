package com.veldatia.carpm_mechanic.pages.specialFunctions.injectorCoding.injCodingMs;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.veldatia.carpm_mechanic.AnalyticsApplication;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.database.DataProvider;

/**
 * Stores the chosen injector number on an existing injector record, then moves on to the input
 * screen for it.
 */
public class MsInjNumberActivity extends AppCompatActivity
        implements View.OnClickListener {


    private AnalyticsApplication mApplication;

    private DataProvider mDataProvider;

    private int mInjectorId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ms_inj_number);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mApplication = (AnalyticsApplication) getApplication();
        mDataProvider = DataProvider.getInstance(this);

        // A missing extra gives id 0, and the update below then targets record 0.
        mInjectorId = getIntent().getIntExtra(getString(R.string.key_injector_id), 0);

        Button injector1Button = findViewById(R.id.button_injector_1);
        Button injector2Button = findViewById(R.id.button_injector_2);
        Button injector3Button = findViewById(R.id.button_injector_3);
        Button injector4Button = findViewById(R.id.button_injector_4);

        injector1Button.setOnClickListener(this);
        injector2Button.setOnClickListener(this);
        injector3Button.setOnClickListener(this);
        injector4Button.setOnClickListener(this);

    }


    @Override
    protected void onResume() {

        mApplication.trackScreen(MsInjNumberActivity.class.getName());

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
    public void onClick(View v) {

        // The injector numbers run only from 1 to 4, one per button.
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


    private void attemptProceed(int number) {

        // The number is written before the next screen starts, so the input screen sees it when it
        // loads the record.
        mDataProvider.updateNumberInInjector(mInjectorId, number);

        Intent intent = new Intent(this, MsInjInputActivity.class);

        // Only the id is passed on; the input screen reads the number back from storage.
        intent.putExtra(getString(R.string.key_injector_id), mInjectorId);

        startActivity(intent);

        // Finishing here means back from the input screen skips this picker.
        finish();

    }

}
