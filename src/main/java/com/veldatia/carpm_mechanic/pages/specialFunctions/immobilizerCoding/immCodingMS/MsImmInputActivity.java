package com.veldatia.carpm_mechanic.pages.specialFunctions.immobilizerCoding.immCodingMS;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.veldatia.carpm_mechanic.AnalyticsApplication;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.database.DataProvider;
import com.veldatia.carpm_mechanic.utils.ErrorDialogsHelper;
import com.veldatia.carpm_mechanic.utils.SessionManager;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Screen for entering the MS immobilizer key code. The required length and character set depend on
 * the record's make type: types 5, 6 and 7 take 8 alphanumeric characters, type 2 takes 4 digits,
 * and any other type takes 4 alphanumeric characters.
 */
public class MsImmInputActivity extends AppCompatActivity implements ErrorDialogsHelper.ErrorDialogInteractionListener {

    private static final int RC_IMMOBILIZER = 21;
    // Data helper
    private DataProvider mDataProvider;
    private SessionManager mSessionManager;
    private ErrorDialogsHelper mErrorDialogsHelper;
    private AnalyticsApplication mApplication;
    private int mImmobilizerId;
    private String mMakeType;
    // Views
    private ConstraintLayout mInputLayout;
    private RelativeLayout mProgressLayout;
    private EditText mKeyCodeInput;
    // Tasks
    private StoreImmobilizerDetailsTask mStoreTask;
    // Date format
    private SimpleDateFormat mSimpleDateFormat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ms_imm_input);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mApplication = (AnalyticsApplication) getApplication();
        mDataProvider = DataProvider.getInstance(this);
        mSessionManager = new SessionManager(this);

        mImmobilizerId = getIntent().getIntExtra(getString(R.string.key_immobilizer_id), 0);
        if (mImmobilizerId > 0) {
            mProgressLayout = findViewById(R.id.progress_bar_layout);
            mInputLayout = findViewById(R.id.ms_input_layout);
            TextView textEnterCode = findViewById(R.id.text_enter_code);
            mKeyCodeInput = findViewById(R.id.key_code_input);
            Button buttonProceed = findViewById(R.id.button_proceed);
            // Retrieve make type
            mMakeType = mDataProvider.readImmobilizerDetailsFromId(mImmobilizerId).getMakeType();
            // Set code input text and type and text enter code based on makeType
            if (isType567()) {
                textEnterCode.setText(getString(R.string.text_enter_code_8));
            } else {
                textEnterCode.setText(getString(R.string.text_enter_code_4));
            }
            // Type 2 codes are numeric only, so it gets a number keyboard. Every other type gets a
            // text keyboard for alphanumeric codes.
            if (mMakeType.equalsIgnoreCase(getString(R.string.key_type_2))) {
                mKeyCodeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
            } else {
                mKeyCodeInput.setInputType(InputType.TYPE_CLASS_TEXT);
            }
            buttonProceed.setOnClickListener(view -> attemptProceed());
            mErrorDialogsHelper = new ErrorDialogsHelper(this);
            mErrorDialogsHelper.setListener(this);
            // Date
            mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
            mSimpleDateFormat.setTimeZone(TimeZone.getDefault());
        } else {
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
    protected void onResume() {
        mApplication.trackScreen(MsImmInputActivity.class.getName());
        super.onResume();
    }

    @Override
    public void onDialogButtonInteraction(boolean positive, int requestCode) {
        if (positive && requestCode == RC_IMMOBILIZER) {
            attemptProceed();
        }
    }

    // Check for type 5, 6 or 7
    private boolean isType567() {
        return mMakeType.equalsIgnoreCase(getString(R.string.key_type_5)) ||
                mMakeType.equalsIgnoreCase(getString(R.string.key_type_6)) ||
                mMakeType.equalsIgnoreCase(getString(R.string.key_type_7));
    }

    // UI
    private void showProgressDialog() {
        // The form is disabled while the progress overlay is up, so the code cannot be edited or
        // sent again mid-store.
        mInputLayout.setClickable(false);
        mInputLayout.setEnabled(false);
        mProgressLayout.setVisibility(View.VISIBLE);
    }

    private void dismissProgressDialog() {
        mProgressLayout.setVisibility(View.GONE);
        mInputLayout.setClickable(true);
        mInputLayout.setEnabled(true);
    }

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

        // Check for a valid keycode, if the user entered one.
        if (TextUtils.isEmpty(keyCode)) {
            mKeyCodeInput.setError(getString(R.string.error_field_required));
            focusView = mKeyCodeInput;
            cancel = true;
        } else {
            // Length is checked before the character set, so a code that is both too short and
            // contains symbols reports only the length error.
            if (isType567()) {
                if (keyCode.length() != 8) { // 8 characters
                    mKeyCodeInput.setError(getString(R.string.error_8_digit_code));
                    focusView = mKeyCodeInput;
                    cancel = true;
                } else if (!keyCode.matches("[0-9A-Za-z]+")) { // Alpha numeric
                    mKeyCodeInput.setError(getString(R.string.error_invalid_key_code));
                    focusView = mKeyCodeInput;
                    cancel = true;
                }
            } else if (mMakeType.equalsIgnoreCase(getString(R.string.key_type_2))) { // Type 2
                if (keyCode.length() != 4) { // 4 characters
                    mKeyCodeInput.setError(getString(R.string.error_4_digit_code));
                    focusView = mKeyCodeInput;
                    cancel = true;
                } else if (!keyCode.matches("[0-9]+")) { // Numeric
                    mKeyCodeInput.setError(getString(R.string.error_invalid_key_code));
                    focusView = mKeyCodeInput;
                    cancel = true;
                }
            } else {
                if (keyCode.length() != 4) { // 4 characters
                    mKeyCodeInput.setError(getString(R.string.error_4_digit_code));
                    focusView = mKeyCodeInput;
                    cancel = true;
                } else if (!keyCode.matches("[0-9A-Za-z]+")) { // Alpha numeric
                    mKeyCodeInput.setError(getString(R.string.error_invalid_key_code));
                    focusView = mKeyCodeInput;
                    cancel = true;
                }
            }
        }

        if (cancel) {
            // There was an error; don't attempt store and focus the first form field with an error.
            focusView.requestFocus();
        } else {
            // Store the key code of the immobilizer
            mStoreTask = new StoreImmobilizerDetailsTask(mImmobilizerId, keyCode.toUpperCase(Locale.ROOT));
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
            // If the activity has been destroyed, no views are touched and no navigation is
            // started.
            if (isDestroyed()) {
                return;
            }
            dismissProgressDialog();
            // The task is cleared before branching, so a retry from the error dialog is not
            // blocked by the guard in attemptProceed.
            mStoreTask = null;
            if (success) {
                Intent intent = new Intent(MsImmInputActivity.this, MsImmCodingActivity.class);
                intent.putExtra(getString(R.string.key_immobilizer_id), mImmId);
                startActivity(intent);
                finish();
            } else {
                mErrorDialogsHelper.showErrorDialog(getString(R.string.error_internal_server), RC_IMMOBILIZER);
            }
        }
    }

}
