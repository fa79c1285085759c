package com.veldatia.carpm_mechanic.pages.specialFunctions.oilChangeResetCh;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.veldatia.carpm_mechanic.AnalyticsApplication;
import com.veldatia.carpm_mechanic.R;

/**
 * Lets the user pick a half-life or full-life reset. The chosen label string is passed as the
 * option extra to ChOilChangeResetActivity.
 */
public class ChOilChangeResetOptionActivity extends AppCompatActivity {
    private Button btnResetHalfLife, btnResetFullLife;
    private AnalyticsApplication mApplication;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ch_oil_change_reset_option);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mApplication = (AnalyticsApplication) getApplication();


        btnResetHalfLife = findViewById(R.id.btn_half_life);
        btnResetFullLife = findViewById(R.id.btn_full_life);

        // The option is sent as the display string itself. ChOilChangeResetActivity matches on
        // that same string, so both screens must use the same resources.
        btnResetHalfLife.setOnClickListener(v -> {
            String option = getString(R.string.text_half_life);
            attemptProceed(option);
        });
        btnResetFullLife.setOnClickListener(v -> {
            String option = getString(R.string.text_full_life);
            attemptProceed(option);
        });

    }

    @Override
    protected void onResume() {
        mApplication.trackScreen(ChOilChangeResetOptionActivity.class.getName());
        super.onResume();
    }

    /**
     * Back closes without setting a result, unlike the home button, which returns RESULT_OK.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            setResult(RESULT_OK);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * This screen stays open underneath the reset screen, so leaving the reset screen returns here
     * to pick an option again.
     */
    private void attemptProceed(String option) {
        Intent intent = new Intent(this, ChOilChangeResetActivity.class);
        intent.putExtra(getString(R.string.key_type_oil_change_reset), option);
        startActivity(intent);
    }
}
