package com.veldatia.carpm_mechanic.pages.specialFunctions.dpfReset;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.veldatia.carpm_mechanic.AnalyticsApplication;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.databinding.ActivityDpfMonitoringAndRegenerationBinding;

/**
 * Choice between live DPF monitoring and DPF regeneration. Regeneration is shown only when the
 * special functions list offered it (the key_dpf_regeneration extra); monitoring is always shown.
 */
public class DpfMonitoringAndRegenerationActivity extends AppCompatActivity {

    private AnalyticsApplication mApplication;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityDpfMonitoringAndRegenerationBinding binding =
                ActivityDpfMonitoringAndRegenerationBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mApplication = (AnalyticsApplication) getApplication();

        // A missing extra counts as false, so regeneration stays hidden unless the caller asks for
        // it.
        boolean hasRegeneration = getIntent().getBooleanExtra(getString(R.string.key_dpf_regeneration), false);
        binding.buttonDpfRegeneration.setVisibility(hasRegeneration ? View.VISIBLE : View.GONE);

        // Neither button finishes this screen, so back from either target returns to this choice.
        binding.buttonDpfMonitoring.setOnClickListener(v -> {
            mApplication.trackEvent("special_functions_dpf_monitoring_clicked");
            startActivity(new Intent(this, DpfMonitoringActivity.class));
        });
        // Regeneration runs through the DPF reset options, whose service regeneration drives it.
        binding.buttonDpfRegeneration.setOnClickListener(v -> {
            mApplication.trackEvent("special_functions_dpf_regeneration_clicked");
            startActivity(new Intent(this, DpfOptionActivity.class));
        });
    }

    @Override
    protected void onResume() {
        mApplication.trackScreen(DpfMonitoringAndRegenerationActivity.class.getName());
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
}
