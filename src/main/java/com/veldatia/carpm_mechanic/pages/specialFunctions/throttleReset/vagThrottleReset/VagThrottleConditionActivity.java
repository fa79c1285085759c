package com.veldatia.carpm_mechanic.pages.specialFunctions.throttleReset.vagThrottleReset;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.veldatia.carpm_mechanic.AnalyticsApplication;
import com.veldatia.carpm_mechanic.databinding.ActivityVagThrottleConditionBinding;

/**
 * Shows the conditions a VAG throttle body adaptation needs (the layout's text); proceeding opens
 * the throttle option screen.
 */
public class VagThrottleConditionActivity extends AppCompatActivity {

    private AnalyticsApplication mApplication;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityVagThrottleConditionBinding binding = ActivityVagThrottleConditionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mApplication = (AnalyticsApplication) getApplication();

        // Finishing here means Back on the option screen skips the conditions and returns to the
        // screen that opened them.
        binding.buttonProceed.setOnClickListener(v -> {
            startActivity(new Intent(this, VagThrottleOptionActivity.class));
            finish();
        });
    }

    @Override
    protected void onResume() {
        // The screen is tracked on every resume, including the return from another app.
        mApplication.trackScreen(VagThrottleConditionActivity.class.getName());
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Back closes only this screen; no state needs saving.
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
}
