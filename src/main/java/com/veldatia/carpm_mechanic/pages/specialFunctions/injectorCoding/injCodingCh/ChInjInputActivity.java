package com.veldatia.carpm_mechanic.pages.specialFunctions.injectorCoding.injCodingCh;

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

import java.util.Locale;

import androidx.appcompat.app.AppCompatActivity;

import com.veldatia.carpm_mechanic.AnalyticsApplication;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.dataContracts.specialFunctions.InjectorContract;
import com.veldatia.carpm_mechanic.database.DataProvider;

/**
 * Activity to take input for injector code
 */
public class ChInjInputActivity extends AppCompatActivity {

    /**
     * Holds the code the user types; it is read and validated only when the proceed button is
     * pressed.
     */
    private EditText mCodeInput;
    /**
     * Guards attemptProceed against re-entry while it runs; it is cleared at the end whether or
     * not validation passed.
     */
    private boolean isButtonClicked;

    // Analytics Application
    private AnalyticsApplication mApplication;
    // Data Provider
    private DataProvider mDataProvider;

    // Injector Contract
    private InjectorContract mInjectorContract;
    // Car Make
    private String mCarMake;


    /**
     * Overriding the onCreate() method
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set the layout of the activity
        setContentView(R.layout.activity_ch_inj_input);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Get the application object for Google Analytics reporting
        mApplication = (AnalyticsApplication) getApplication();
        // Get an instance of the Data Provider
        mDataProvider = DataProvider.getInstance(this);
        // Get the injector id from the intent
        Intent intent = getIntent();
        // Defaults to 0 when the extra is absent; the lookup below then uses id 0.
        int injectorId = intent.getIntExtra(getString(R.string.key_injector_id), 0);
        // Car make is only passed through to the coding screen; this activity does not read it
        // otherwise.
        mCarMake = intent.getStringExtra(getString(R.string.key_car_make));
        // Fetch the injector details
        mInjectorContract = mDataProvider.readInjectorDetailsFromId(injectorId);
        // Set the injector number to the TextView
        TextView injectorNum = (TextView) findViewById(R.id.injector_num);
        // Only injector numbers 1 to 4 set a label; any other value leaves the TextView with its
        // layout text.
        switch (mInjectorContract.getInjectorNumber()) {
            case 1:
                injectorNum.setText(R.string.text_injector_1);
                break;
            case 2:
                injectorNum.setText(R.string.text_injector_2);
                break;
            case 3:
                injectorNum.setText(R.string.text_injector_3);
                break;
            case 4:
                injectorNum.setText(R.string.text_injector_4);
                break;
        }
        // Set the Listeners to the views
        mCodeInput = (EditText) findViewById(R.id.code_input);
        mCodeInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Raw input type keeps the field single-line text, so the Done action below ends entry
        // instead of inserting a newline.
        mCodeInput.setRawInputType(InputType.TYPE_CLASS_TEXT);
        Button buttonProceed = (Button) findViewById(R.id.button_proceed);
        buttonProceed.setOnClickListener(view -> attemptProceed());
    }

    /**
     * Set the name of this screen in Google Analytics
     */
    @Override
    protected void onResume() {
        mApplication.trackScreen(ChInjInputActivity.class.getName());
        super.onResume();
    }

    /**
     * Close the activity
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Actions to take when a menu is clicked
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Respond to the action bar's Up/Home button
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Validate the input and save the data locally
     */
    private void attemptProceed() {
        // A second click that arrives before this call returns is ignored.
        if (isButtonClicked) return;
        isButtonClicked = true;

        // Reset errors.
        mCodeInput.setError(null);
        // Store the entered code.
        String code = mCodeInput.getText().toString();
        boolean cancel = false;
        View focusView = null;
        if (TextUtils.isEmpty(code)) {
            mCodeInput.setError(getString(R.string.error_field_required));
            cancel = true;
            focusView = mCodeInput;
        } else if (code.length() != 9) {
            mCodeInput.setError(getString(R.string.error_9_digit_code));
            cancel = true;
            focusView = mCodeInput;
        } else if (!code.matches("[1-9A-IK-PR-Za-ik-pr-z]+")) {
            mCodeInput.setError(getString(R.string.error_invalid_code_except_JQ));
            cancel = true;
            focusView = mCodeInput;
        }
        if (cancel) {
            focusView.requestFocus();
        } else {
            // The code is stored in upper case, so "abc123xyz" is saved as "ABC123XYZ".
            mDataProvider.updateCodeInInjector(mInjectorContract.getInjectorId(), code.toUpperCase(Locale.ROOT));
            Intent intent = new Intent(this, ChInjCodingActivity.class);
            intent.putExtra(getString(R.string.key_injector_id), mInjectorContract.getInjectorId());
            intent.putExtra(getString(R.string.key_car_make), mCarMake);
            startActivity(intent);
            // Finishing removes this screen, so Back from the coding screen does not return to the
            // input.
            finish();
        }
        // Reset in both outcomes, so a failed validation still allows another attempt.
        isButtonClicked = false;
    }
}
