package com.veldatia.carpm_mechanic.pages.specialFunctions.injectorCoding.injCodingTa;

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
 * Records which of four injectors the user picked for the injector given in the intent and opens
 * its input screen.
 */
public class TaInjNumberActivity extends AppCompatActivity implements View.OnClickListener {

    private AnalyticsApplication mApplication;

    private DataProvider mDataProvider;

    private int mInjectorId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ta_inj_number);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mApplication = (AnalyticsApplication) getApplication();
        mDataProvider = DataProvider.getInstance(this);

        // Defaults to 0 when the extra is absent, so the update below would use id 0.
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

        mApplication.trackScreen(TaInjNumberActivity.class.getName());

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

        // Saving first makes the number available to TaInjInputActivity, which only receives the
        // id.
        mDataProvider.updateNumberInInjector(mInjectorId, number);

        Intent intent = new Intent(this, TaInjInputActivity.class);

        intent.putExtra(getString(R.string.key_injector_id), mInjectorId);

        startActivity(intent);

        // Removed from the back stack so returning from input goes past this screen.
        finish();

    }

}
