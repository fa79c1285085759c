package com.veldatia.carpm_mechanic.pages.specialFunctions.injectorCoding.injCodingNR;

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
 * Screen where the user types the code for one injector of a coding session; the session row is
 * read by the id passed in the intent and updated with the code before moving on.
 */
public class NrInjInputActivity extends AppCompatActivity {

    private AnalyticsApplication mApplication;
    private DataProvider mDataProvider;
    private EditText mCodeInput;
    private boolean isButtonClicked;
    private InjectorContract mInjectorContract;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nr_inj_input);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        //get the applications service objects
        mApplication = (AnalyticsApplication) getApplication();
        mDataProvider = DataProvider.getInstance(this);

        //fetch the data from the intent to get the injectorId to get other data for displaying the relevant activity
        int injectorId = getIntent().getIntExtra(this.getString(R.string.key_injector_id), 0);

        //fetch the data
        mInjectorContract = mDataProvider.readInjectorDetailsFromId(injectorId);

        //bind the input text to the variable
        mCodeInput = (EditText) findViewById(R.id.code_input);
        mCodeInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Raw input type sets the keyboard to plain text while keeping whatever transformation the
        // layout declares.
        mCodeInput.setRawInputType(InputType.TYPE_CLASS_TEXT);

        //set the injector value
        TextView injectorNumTextView = (TextView) findViewById(R.id.injector_num);
        // Only injector numbers 1 to 4 set a label; any other value leaves the layout's default
        // text.
        switch (mInjectorContract.getInjectorNumber()) {
            case 1:
                injectorNumTextView.setText(R.string.text_injector_1);
                break;
            case 2:
                injectorNumTextView.setText(R.string.text_injector_2);
                break;
            case 3:
                injectorNumTextView.setText(R.string.text_injector_3);
                break;
            case 4:
                injectorNumTextView.setText(R.string.text_injector_4);
                break;
        }

        //set the hint text to the edit field according to the type
        if (mInjectorContract.getType().equalsIgnoreCase(getString(R.string.key_code_16))) {
            mCodeInput.setHint(getString(R.string.hint_enter_code_16));
        } else if (mInjectorContract.getType().equalsIgnoreCase(getString(R.string.key_code_6))) {
            mCodeInput.setHint(getString(R.string.hint_enter_code_6));
        }

        // bind the button to the click listener
        Button buttonProceed = findViewById(R.id.button_proceed);
        buttonProceed.setOnClickListener((View view) -> {
            attemptProceed();
        });
    }

    @Override
    protected void onResume() {
        mApplication.trackScreen(NrInjInputActivity.class.getName());
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Handle the home button
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Checks the code and, if valid, stores it upper-cased and hands over to the coding screen for
     * the same injector id.
     */
    private void attemptProceed() {
        //if double clicked, return from method to avoid duplicate entries
        if (isButtonClicked)
            return;

        //save changes between the double click intervals
        isButtonClicked = true;

        //reset error field of the edittext
        mCodeInput.setError(null);

        //store the string in a variable
        String code = mCodeInput.getText().toString();

        //initialize the required variables for validation
        View focusView = null;
        // Each failing check sets the error and the focus target, so focusView is non-null
        // whenever cancel is true.
        boolean cancel = false;

        //validate the code
        if (TextUtils.isEmpty(code)) {
            mCodeInput.setError(getString(R.string.error_field_required));
            focusView = mCodeInput;
            cancel = true;
        } else if (!code.matches("[0-9A-Za-z]+")) {
            mCodeInput.setError(getString(R.string.error_invalid_code));
            focusView = mCodeInput;
            cancel = true;
        } else {
            // Only the 16-code type needs 16 characters; every other type, including unknown ones,
            // must be exactly 6.
            if (mInjectorContract.getType().equalsIgnoreCase(getString(R.string.key_code_16))) {
                if (code.length() != 16) {
                    mCodeInput.setError(getString(R.string.error_16_digit_code));
                    focusView = mCodeInput;
                    cancel = true;
                }
            } else if (code.length() != 6) {
                mCodeInput.setError(getString(R.string.error_6_digit_inj_code));
                focusView = mCodeInput;
                cancel = true;
            }
        }

        // The guard flag is cleared on both paths, so it only blocks re-entry during a single
        // call.
        if (cancel) {
            //if error, set focus to the error field
            focusView.requestFocus();
        } else {
            //else proceed to next activity
            //update the code of the injector
            mDataProvider.updateCodeInInjector(mInjectorContract.getInjectorId(), code.toUpperCase(Locale.ROOT));

            // The same injector id is passed on, so the next screen reads the row that now holds
            // the code.
            Intent nrInjCodingIntent = new Intent(this, NrInjCodingActivity.class);
            nrInjCodingIntent.putExtra(getString(R.string.key_injector_id), mInjectorContract.getInjectorId());
            startActivity(nrInjCodingIntent);
            // Finishing keeps this screen out of the back stack once the code is saved.
            finish();
        }

        //reset button click
        isButtonClicked = false;
    }
}
