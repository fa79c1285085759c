package com.veldatia.carpm_mechanic.pages.specialFunctions.immobilizerCoding.immCodingHK;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.veldatia.carpm_mechanic.AnalyticsApplication;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.database.DataProvider;
import com.veldatia.carpm_mechanic.utils.ErrorDialogsHelper;
import com.veldatia.carpm_mechanic.utils.SessionManager;

/**
 * Screen where the user enters the six-digit numeric key code for an immobilizer record before
 * moving on to the HK coding screen. It finishes at once unless a positive immobilizer id arrives
 * in the intent.
 */
public class HkImmInputActivity extends AppCompatActivity implements ErrorDialogsHelper.ErrorDialogInteractionListener {

    private static final int RC_IMMOBILIZER = 21;
    // Data
    private SessionManager mSessionManager;
    private ErrorDialogsHelper mErrorDialogsHelper;
    private DataProvider mDataProvider;
    private AnalyticsApplication mApplication;
    private int mImmobilizerId;
    // Views
    private ConstraintLayout mImmCodingLayout;
    private RelativeLayout mProgressLayout;
    private EditText mKeyCodeInput;
    // Tasks
    private StoreImmobilizerDetailsTask mStoreTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hk_imm_input);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mApplication = (AnalyticsApplication) getApplication();
        mDataProvider = DataProvider.getInstance(this);
        mSessionManager = new SessionManager(this);

        // A missing extra falls back to 0, which the check below treats as invalid, so every later
        // step can assume a positive id.
        mImmobilizerId = getIntent().getIntExtra(getString(R.string.key_immobilizer_id), 0);
        if (mImmobilizerId > 0) {
            mProgressLayout = findViewById(R.id.progress_bar_layout);
            mImmCodingLayout = findViewById(R.id.imm_coding_layout);
            LinearLayout keyCodeInstruction = findViewById(R.id.imm_code_instruction_layout);
            mKeyCodeInput = findViewById(R.id.key_code_input);
            Button buttonProceed = findViewById(R.id.button_proceed);
            buttonProceed.setOnClickListener(view -> attemptProceed());
            mErrorDialogsHelper = new ErrorDialogsHelper(this);
            mErrorDialogsHelper.setListener(this);
            // Set instruction view based on option
            if (mDataProvider.readImmobilizerDetailsFromId(mImmobilizerId).getOption().equalsIgnoreCase(getString(R.string.key_register))) {
                keyCodeInstruction.setVisibility(View.VISIBLE);
            } else {
                keyCodeInstruction.setVisibility(View.INVISIBLE);
            }
        } else {
            // Views and the dialog helper are left null on this path, so onDestroy has to
            // null-check the helper.
            Toast.makeText(this, R.string.error_immo, Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The helper is null when onCreate finished early on a bad id.
        if (mErrorDialogsHelper != null) {
            mErrorDialogsHelper.dismissAllDialogs();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        mApplication.trackScreen(HkImmInputActivity.class.getName());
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
     * The retry button of the error dialog sends RC_IMMOBILIZER, which repeats the same validation
     * and store.
     */
    @Override
    public void onDialogButtonInteraction(boolean positive, int requestCode) {
        if (positive && requestCode == RC_IMMOBILIZER) {
            attemptProceed();
        }
    }

    // UI
    private void showProgressDialog() {
        // The form is disabled while the progress overlay is up, so the code cannot be edited or
        // sent again mid-store.
        mImmCodingLayout.setClickable(false);
        mImmCodingLayout.setEnabled(false);
        mProgressLayout.setVisibility(View.VISIBLE);
    }

    private void dismissProgressDialog() {
        mProgressLayout.setVisibility(View.GONE);
        mImmCodingLayout.setClickable(true);
        mImmCodingLayout.setEnabled(true);
    }

    // Action Tasks
    private void attemptProceed() {
        // Check if store task is already running
        if (mStoreTask != null) {
            return;
        }

        // Reset errors.
        mKeyCodeInput.setError(null);

        // Store values at the time of the proceed attempt.
        String keyCode = mKeyCodeInput.getText().toString();

        boolean cancel = false;
        View focusView = null;

        // Check for a valid key code, if the user entered one.
        if (TextUtils.isEmpty(keyCode)) {
            mKeyCodeInput.setError(getString(R.string.error_field_required));
            focusView = mKeyCodeInput;
            cancel = true;
        } else if (keyCode.length() != 6) { // 6 characters
            mKeyCodeInput.setError(getString(R.string.error_6_digit_code));
            focusView = mKeyCodeInput;
            cancel = true;
        } else if (!keyCode.matches("[0-9]+")) { // Numeric
            mKeyCodeInput.setError(getString(R.string.error_invalid_key_code));
            focusView = mKeyCodeInput;
            cancel = true;
        }

        // focusView is always set whenever cancel is true, so requestFocus cannot hit null here.
        if (cancel) {
            // There was an error; don't attempt store and focus the first form field with an error.
            focusView.requestFocus();
        } else {
            // Store the key code of the immobilizer
            mStoreTask = new StoreImmobilizerDetailsTask(mImmobilizerId, keyCode);
            mStoreTask.execute();
        }
    }

    /**
     * Task to update Immobilizer data in database
     */
    private class StoreImmobilizerDetailsTask extends AsyncTask<Void, Void, Boolean> {

        private final int mImmId;
        private final String mKeyCode;

        StoreImmobilizerDetailsTask(int immobilizerId, String keyCode) {
            mImmId = immobilizerId;
            mKeyCode = keyCode;
        }

        @Override
        protected void onPreExecute() {
            showProgressDialog();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            if (mImmId > 0) {
                return mDataProvider.updateCodeInImmobilizerCoding(mImmId, mKeyCode);
            }
            return false;
        }

        @Override
        protected void onPostExecute(final Boolean success) {
            // The task can outlive the activity. Touching views or starting activities after
            // destroy is skipped, and mStoreTask is left as is because the instance is gone
            // anyway.
            if (isDestroyed()) {
                return;
            }
            dismissProgressDialog();
            // The task is cleared before branching, so a retry from the error dialog is not
            // blocked by the guard in attemptProceed.
            mStoreTask = null;
            if (success) {
                Intent intent = new Intent(HkImmInputActivity.this, HkImmCodingActivity.class);
                intent.putExtra(getString(R.string.key_immobilizer_id), mImmId);
                startActivity(intent);
                // This screen is finished so that Back from the coding screen does not return to
                // an already-stored input form.
                finish();
            } else {
                mErrorDialogsHelper.showErrorDialog(getString(R.string.error_internal_server), RC_IMMOBILIZER);
            }
        }
    }

}
