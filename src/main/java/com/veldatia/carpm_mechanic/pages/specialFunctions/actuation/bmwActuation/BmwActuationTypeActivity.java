package com.veldatia.carpm_mechanic.pages.specialFunctions.actuation.bmwActuation;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.veldatia.carpm_mechanic.AnalyticsApplication;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.databinding.ActivityBmwActuationTypeBinding;

/**
 * Lets the user pick the BMW actuation type (AC or radiator fan) and opens the option screen with
 * its key; the option screen shows the buttons that belong to that type.
 */
public class BmwActuationTypeActivity extends AppCompatActivity {

    private AnalyticsApplication mApplication;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityBmwActuationTypeBinding binding = ActivityBmwActuationTypeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mApplication = (AnalyticsApplication) getApplication();

        // The type key is passed on as it is, and the option screen picks its buttons from it.
        binding.buttonAc.setOnClickListener(v -> attemptProceed(getString(R.string.key_ac)));
        binding.buttonRadiatorFan.setOnClickListener(v -> attemptProceed(getString(R.string.key_radiator)));
    }

    @Override
    protected void onResume() {
        mApplication.trackScreen(BmwActuationTypeActivity.class.getName());
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Back closes only this screen and returns to the list that opened it.
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like back.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void attemptProceed(String type) {
        Intent intent = new Intent(this, BmwActuationOptionActivity.class);
        // The option screen reads the chosen type from the key_type extra.
        intent.putExtra(getString(R.string.key_type), type);
        startActivity(intent);
    }
}
