package com.veldatia.carpm_mechanic.pages.specialFunctions.injectorCoding.injCodingTa;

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

/**
 * Screen where the user types a 20-character code for the session row passed by id, before coding
 * starts.
 */
public class TaInjInputActivity extends AppCompatActivity {

    private AnalyticsApplication mApplication;
    private DataProvider mDataProvider;
    private EditText mCodeInput;
    private boolean isButtonClicked;
    private InjectorContract mInjectorContract;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ta_inj_input);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        //get the applications service objects
        mApplication = (AnalyticsApplication) getApplication();
        mDataProvider = DataProvider.getInstance(this);

        //fetch the data from the intent to get the injectorId to get other data for displaying the relevant activity
        int injectorId = getIntent().getIntExtra(this.getString(R.string.key_injector_id), 0);

        //fetch the data
        mInjectorContract = mDataProvider.readInjectorDetailsFromId(injectorId);

        //set the injector number
        TextView injectorNumTextView = (TextView) findViewById(R.id.injector_num);
        // Only numbers 1 to 4 get a label; other values keep the layout text.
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

        //bind the input text to the variable
        mCodeInput = (EditText) findViewById(R.id.code_input);
        mCodeInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        mCodeInput.setRawInputType(InputType.TYPE_CLASS_TEXT);

        // bind the button to the click listener
        Button buttonProceed = findViewById(R.id.button_proceed);
        buttonProceed.setOnClickListener((View view) -> {
            attemptProceed();
        });
    }

    @Override
    protected void onResume() {
        mApplication.trackScreen(TaInjInputActivity.class.getName());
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
     * Checks the code and, if valid, stores it upper-cased and opens the coding screen for the
     * same id.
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
        boolean cancel = false;

        //validate the code
        if (TextUtils.isEmpty(code)) {
            mCodeInput.setError(getString(R.string.error_field_required));
            focusView = mCodeInput;
            cancel = true;
        } else if (code.length() != 20) {
            mCodeInput.setError(getString(R.string.error_20_digit_code));
            focusView = mCodeInput;
            cancel = true;
        } else if (!code.matches("[0-9A-HJ-NPR-UW-Za-hj-npr-uw-z]+")) {
            mCodeInput.setError(getString(R.string.error_invalid_code));
            focusView = mCodeInput;
            cancel = true;
        }

        // Every failing branch sets focusView, so it is non-null here.
        if (cancel) {
            //if error, set focus to the error field
            focusView.requestFocus();
        } else {
            //else proceed to next activity
            //update the code of the injector
            mDataProvider.updateCodeInInjector(mInjectorContract.getInjectorId(), code.toUpperCase());

            Intent nrInjCodingIntent = new Intent(this, TaInjCodingActivity.class);
            nrInjCodingIntent.putExtra(getString(R.string.key_injector_id), mInjectorContract.getInjectorId());
            startActivity(nrInjCodingIntent);
            // Finishing removes this screen from the back stack after the code is saved.
            finish();
        }

        //reset button click
        isButtonClicked = false;
    }
}
