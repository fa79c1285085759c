package com.veldatia.carpm_mechanic.pages.specialFunctions.actuation.maActuation;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.veldatia.carpm_mechanic.AnalyticsApplication;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.dataContracts.specialFunctions.ActuationResetContract;
import com.veldatia.carpm_mechanic.database.DataProvider;

/**
 * Collects the numeric input for a force-actuate run and stores it on the actuation record before
 * the coding step.
 */
public class MaActuationInputActivity extends AppCompatActivity {

    private EditText mValueInput;

    private boolean isButtonClicked;

    private DataProvider mDataProvider;
    private ActuationResetContract mActuationResetContract;
    private AnalyticsApplication mApplication;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ma_actuation_input);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mApplication = (AnalyticsApplication) getApplication();

        mDataProvider = DataProvider.getInstance(this);
        // A missing extra falls back to id 0, which is passed to the lookup unchanged.
        int actuationId = getIntent().getIntExtra(getString(R.string.key_actuation_id), 0);
        mActuationResetContract = mDataProvider.readActuationDetailsFromId(actuationId);

        mValueInput = findViewById(R.id.value_input);

        // The reset type read back from the stored record picks the allowed range: 5 to 95 for the
        // EGR valve key, 0 to 100 for every other type.
        if (mActuationResetContract.getResetType().equalsIgnoreCase(getString(R.string.key_egr_valve))) {
            mValueInput.setHint(R.string.hint_value_5_95);
        } else {
            mValueInput.setHint(R.string.hint_value_0_100);
        }

        Button mLoginButton = findViewById(R.id.button_proceed);
        mLoginButton.setOnClickListener(view -> attemptProceed());
    }

    @Override
    protected void onResume() {
        mApplication.trackScreen(MaActuationInputActivity.class.getName());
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

    private void attemptProceed() {

        // Guards against a second tap re-entering while this tap is being handled.
        if (isButtonClicked) {
            return;
        }

        isButtonClicked = true;

        // Reset errors.
        mValueInput.setError(null);
        String valueInput = mValueInput.getText().toString();

        boolean isError = false;
        View errorView = null;

        // Check for a valid value
        if (TextUtils.isEmpty(valueInput)) {
            mValueInput.setError(getString(R.string.error_field_required));
            errorView = mValueInput;
            isError = true;
        } else if (!valueInput.matches("[0-9]+")) {
            mValueInput.setError(getString(R.string.error_invalid_number));
            errorView = mValueInput;
            isError = true;
        } else {

            int value;
            try {
                // Only an overflow can fail here, since the regex already limits the text to
                // digits.
                value = Integer.parseInt(valueInput);
            } catch (NumberFormatException e) {
                // Too many digits to fit an int: treat as out of range
                value = -1;
            }

            if (mActuationResetContract.getResetType().equalsIgnoreCase(getString(R.string.key_egr_valve))) {
                if (value < 5 || value > 95) {
                    mValueInput.setError(getString(R.string.error_invalid_number_5_95));
                    errorView = mValueInput;
                    isError = true;
                }
            } else {
                if (value < 0 || value > 100) {
                    mValueInput.setError(getString(R.string.error_invalid_number_0_100));
                    errorView = mValueInput;
                    isError = true;
                }
            }
        }

        if (isError) {
            errorView.requestFocus();
        } else {
            // The raw text is stored, not the parsed int, so "007" is saved with its leading
            // zeros.
            mDataProvider.updateInputInActuationReset(mActuationResetContract.getResetId(), valueInput);

            Intent intent = new Intent(this, MaActuationCodingActivity.class);
            intent.putExtra(getString(R.string.key_actuation_id), mActuationResetContract.getResetId());
            startActivity(intent);
            // Finishing removes this screen from the back stack, so back from the coding step
            // skips it.
            finish();
        }

        // Also reached after finish(), which leaves the flag cleared on both paths.
        isButtonClicked = false;
    }
}
