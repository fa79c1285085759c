package com.veldatia.carpm_mechanic.pages.specialFunctions.throttleReset.vagThrottleReset;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.veldatia.carpm_mechanic.AnalyticsApplication;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.databinding.ActivityVagThrottleOptionBinding;

/**
 * VAG throttle choice: clear the learned throttle values, or run the throttle value adaptation.
 * The chosen key travels to the reset screen under key_type.
 */
public class VagThrottleOptionActivity extends AppCompatActivity {

    private AnalyticsApplication mApplication;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityVagThrottleOptionBinding binding = ActivityVagThrottleOptionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mApplication = (AnalyticsApplication) getApplication();

        // Each button passes its own key resource. The reset screen compares against the same
        // resources.
        binding.buttonClearValue.setOnClickListener(v -> attemptProceed(getString(R.string.key_clear_value)));
        binding.buttonThrottleValue.setOnClickListener(v -> attemptProceed(getString(R.string.key_throttle_value)));
    }

    @Override
    protected void onResume() {
        // The screen is tracked on every resume, so returning from the reset screen counts again.
        mApplication.trackScreen(VagThrottleOptionActivity.class.getName());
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

    /**
     * This screen is not finished, so Back on the reset screen comes back here to pick an option
     * again.
     */
    private void attemptProceed(String type) {
        Intent intent = new Intent(this, VagThrottleResetActivity.class);
        // The key is sent under the key_type resource string, and the reset screen reads it under
        // that same name.
        intent.putExtra(getString(R.string.key_type), type);
        startActivity(intent);
    }
}
