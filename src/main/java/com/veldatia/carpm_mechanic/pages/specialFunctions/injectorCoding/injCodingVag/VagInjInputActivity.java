package com.veldatia.carpm_mechanic.pages.specialFunctions.injectorCoding.injCodingVag;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.veldatia.carpm_mechanic.AnalyticsApplication;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.dataContracts.specialFunctions.InjectorContract;
import com.veldatia.carpm_mechanic.database.DataProvider;

import java.util.Locale;

/**
 * Activity that allows user to key-in injector code
 */
public class VagInjInputActivity extends AppCompatActivity {

    private static final String LOG_TAG = VagInjInputActivity.class.getSimpleName();

    private AnalyticsApplication mApplication;

    private EditText mCodeInput;
    private InjectorContract mInjectorContract;

    private DataProvider mDataProvider;

    private boolean isButtonClicked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vag_inj_input);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mApplication = (AnalyticsApplication) getApplication();
        mDataProvider = DataProvider.getInstance(this);

        // Get input from intent
        int injectorId = getIntent().getIntExtra(getString(R.string.key_injector_id), 0);

        // Read injector contract from its id
        mInjectorContract = mDataProvider.readInjectorDetailsFromId(injectorId);

        // Show injector number
        TextView injectorNumberTextView = (TextView) findViewById(R.id.injector_num);
        // Builds the label as "<injector text> <number>", e.g. injector 3 gives "Injector 3" if
        // the string resource reads "Injector".
        String text = String.format(Locale.getDefault(), "%s%s%d", getString(R.string.text_injector), " ", mInjectorContract.getInjectorNumber());
        injectorNumberTextView.setText(text);

        // Code input
        mCodeInput = (EditText) findViewById(R.id.code_input);
        mCodeInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Raw input type keeps a text keyboard so letters can be typed, since codes are checked
        // against a letter-and-digit pattern.
        mCodeInput.setRawInputType(InputType.TYPE_CLASS_TEXT);

        Button fab = (Button) findViewById(R.id.button_proceed);
        fab.setOnClickListener(view -> attemptProceed());

        // Set hint
        if (mInjectorContract.getType().contains("_7")) {
            // 6 or 7 digit
            mCodeInput.setHint(getString(R.string.hint_enter_code_7));
        } else if (mInjectorContract.getType().contains("_20")) {
            // 20 digit
            mCodeInput.setHint(getString(R.string.hint_enter_code_20));
        }
    }

    @Override
    protected void onResume() {
        mApplication.trackScreen(VagInjInputActivity.class.getName());
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Same as back button
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Method validates input and moves forward
     */
    private void attemptProceed() {
        // Guards against a second tap running validation and starting the next screen twice while
        // this call is still in progress.
        if (isButtonClicked) return;
        isButtonClicked = true;

        // Reset errors.
        mCodeInput.setError(null);

        boolean cancel = false;
        View focusView = null;

        String injectorType = mInjectorContract.getType();

        // Store code-input in string
        String code = mCodeInput.getText().toString();

        // Check if code-input is valid
        if (TextUtils.isEmpty(code)) {
            // An empty field is rejected before any length check, whatever the injector type.
            mCodeInput.setError(getString(R.string.error_field_required));
            focusView = mCodeInput;
            cancel = true;
        } else if (injectorType.equalsIgnoreCase(getString(R.string.key_code_20_digit))) {
            // Codes for this type must be exactly 20 characters; the pattern check runs only once
            // the length is right.
            if (code.length() != 20) {
                // Not of 20 digit
                mCodeInput.setError(getString(R.string.error_20_digit_code));
                focusView = mCodeInput;
                cancel = true;
            } else if (!code.matches("[0-9a-hj-npr-uw-zA-HJ-NPR-UW-Z]+")) {
                mCodeInput.setError(getString(R.string.error_invalid_code));
                focusView = mCodeInput;
                cancel = true;
            }
        } else if (injectorType.equalsIgnoreCase(getString(R.string.key_code_7_digit))) {
            // Both 6 and 7 characters are accepted here; a 6-character code is padded to 7 when
            // saved.
            if ((code.length() != 7) && (code.length() != 6)) {
                // Not of 6 or 7 digit
                mCodeInput.setError(getString(R.string.error_6_7_digit_code));
                focusView = mCodeInput;
                cancel = true;
            } else if (!code.matches("[0-9a-hj-npr-uw-zA-HJ-NPR-UW-Z]+")) {
                mCodeInput.setError(getString(R.string.error_invalid_code));
                focusView = mCodeInput;
                cancel = true;
            }
        }

        // Types matching neither key skip all length and pattern checks and proceed with any
        // non-empty code.
        if (cancel) {
            // Set focus on error
            focusView.requestFocus();
        } else {
            // The code is passed uppercased, so the stored value never keeps lowercase letters.
            saveInjectorCodeAndProceed(code.toUpperCase());
        }

        // Reset after both outcomes so the user can retry after a validation error.
        isButtonClicked = false;
    }


    /**
     * Method saves injector code and starts the next activity.
     *
     * @param code injector code which exists in String format
     */
    private void saveInjectorCodeAndProceed(String code) {

        // Make code uppercase
        String newCode = code.toUpperCase();

        // Check if code is 6 digit and add 0 at the end
        if (newCode.length() == 6) {
            // Pads a 6-character code to 7 by appending "0", e.g. "AB12CD" is stored as "AB12CD0".
            newCode = newCode.concat("0");
        }

        // Update the injector details in database
        mDataProvider.updateCodeInInjector(mInjectorContract.getInjectorId(), newCode);

        // Send to next activity
        Intent intent = new Intent(this, VagInjCodingActivity.class);
        intent.putExtra(getString(R.string.key_injector_id), mInjectorContract.getInjectorId());
        startActivity(intent);

        // Closing this screen means back from the coding screen does not return to code entry.
        finish();
    }
}
