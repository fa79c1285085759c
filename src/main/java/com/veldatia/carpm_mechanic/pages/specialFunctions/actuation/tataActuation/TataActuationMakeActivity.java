package com.veldatia.carpm_mechanic.pages.specialFunctions.actuation.tataActuation;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.veldatia.carpm_mechanic.AnalyticsApplication;
import com.veldatia.carpm_mechanic.R;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * First step of the Tata flow: the user picks petrol or diesel, and the button label is passed on
 * as the car make.
 */
public class TataActuationMakeActivity extends AppCompatActivity {

    private AnalyticsApplication mApplication;
    private SimpleDateFormat mSimpleDateFormat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tata_actuation_make);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mApplication = (AnalyticsApplication) getApplication();

        Button petrol = findViewById(R.id.button_petrol);
        Button diesel = findViewById(R.id.button_diesel);

        // The label itself is the value passed on, so later screens compare it with
        // text_tata_petrol and text_tata_diesel; the labels and those strings must match, ignoring
        // case.
        petrol.setOnClickListener(v -> attemptProceed(petrol.getText().toString()));
        diesel.setOnClickListener(v -> attemptProceed(diesel.getText().toString()));

        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
        mSimpleDateFormat.setTimeZone(TimeZone.getDefault());
    }

    @Override
    protected void onResume() {
        mApplication.trackScreen(TataActuationMakeActivity.class.getName());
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

    private void attemptProceed(String carMake) {
        Intent intent = new Intent(this, TataActuationTypeActivity.class);
        intent.putExtra(getString(R.string.key_car_make), carMake);
        startActivity(intent);
    }

}
