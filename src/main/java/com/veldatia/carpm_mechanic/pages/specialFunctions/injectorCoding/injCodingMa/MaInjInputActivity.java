package com.veldatia.carpm_mechanic.pages.specialFunctions.injectorCoding.injCodingMa;

import android.annotation.SuppressLint;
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

@SuppressWarnings({"ResultOfMethodCallIgnored", "Convert2Lambda"})
public class MaInjInputActivity extends AppCompatActivity {

    private AnalyticsApplication mApplication;
    private DataProvider mDataProvider;

    private InjectorContract mInjectorContract;

    private EditText mCodeInput;
    private boolean isButtonClicked;

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ma_inj_input);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mApplication = (AnalyticsApplication) getApplication();

        mDataProvider = DataProvider.getInstance(this);
        // A missing extra falls back to id 0, which is still passed to the lookup below.
        int injectorId = getIntent().getIntExtra(getString(R.string.key_injector_id), 0);
        mInjectorContract = mDataProvider.readInjectorDetailsFromId(injectorId);

        TextView injectorNumView = findViewById(R.id.injector_num);
        // Only injector numbers 1 to 4 set a label; any other number leaves the layout's default
        // text.
        switch (mInjectorContract.getInjectorNumber()) {
            case 1:
                injectorNumView.setText(R.string.text_injector_1);
                break;
            case 2:
                injectorNumView.setText(R.string.text_injector_2);
                break;
            case 3:
                injectorNumView.setText(R.string.text_injector_3);
                break;
            case 4:
                injectorNumView.setText(R.string.text_injector_4);
                break;
        }

        mCodeInput = findViewById(R.id.code_input);
        mCodeInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        mCodeInput.setRawInputType(InputType.TYPE_CLASS_TEXT);

        // The category decides both the hint here and the length and character rules applied in
        // attemptProceed.
        if (mInjectorContract.getInjectorCategory().equalsIgnoreCase(getString(R.string.key_20_digit))) {
            mCodeInput.setHint(R.string.hint_enter_code_20);
        } else {
            mCodeInput.setHint(R.string.hint_enter_code_7);
        }

        Button codeButton = findViewById(R.id.button_proceed);
        codeButton.setOnClickListener(view -> attemptProceed());
    }

    @Override
    protected void onResume() {
        mApplication.trackScreen(MaInjInputActivity.class.getName());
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

    // Validates the entered code; on success saves it upper-cased, opens the coding screen for the
    // same record and closes this one.
    private void attemptProceed() {
        // Guards against a second click starting another save while this one runs; the flag is
        // cleared at the end on both outcomes.
        if (isButtonClicked) {
            return;
        }
        isButtonClicked = true;

        // Clears an earlier error so only the current input's error is shown.
        mCodeInput.setError(null);

        String code = mCodeInput.getText().toString();
        String category = mInjectorContract.getInjectorCategory();

        boolean cancel = false;
        View focusView = null;

        if (TextUtils.isEmpty(code)) {
            mCodeInput.setError(getString(R.string.error_field_required));
            focusView = mCodeInput;
            cancel = true;
        } else if (category.equalsIgnoreCase(getString(R.string.key_20_digit))) {
            // The length check runs before the character check, so a wrong-length code reports the
            // length error even if it also holds bad characters.
            if (code.length() != 20 ) {
                mCodeInput.setError(getString(R.string.error_20_digit_code));
                focusView = mCodeInput;
                cancel = true;
            } else if (!code.matches("[0-9A-HJ-NPR-UW-Za-hj-npr-uw-z]+")) {
                // digits and letters except I, O, Q and V
                mCodeInput.setError(getString(R.string.error_invalid_code));
                focusView = mCodeInput;
                cancel = true;
            }
        } else  {
            // Any category other than the 20-digit key is treated as the 7-character format.
            if (code.length() != 7 ) {
                mCodeInput.setError(getString(R.string.error_7_digit_code));
                focusView = mCodeInput;
                cancel = true;
            } else if (!code.matches("[1-8A-IK-PR-Za-ik-pr-z]+")) {
                // digits 1-8 and letters except J and Q
                mCodeInput.setError(getString(R.string.error_invalid_code));
                focusView = mCodeInput;
                cancel = true;
            }
        }

        if (cancel) {
            focusView.requestFocus();
        } else {
            // Lower-case letters pass the patterns above, so the code is upper-cased before it is
            // stored.
            mDataProvider.updateCodeInInjector(mInjectorContract.getInjectorId(), code.toUpperCase(Locale.ROOT));

            Intent intent = new Intent(this, MaInjCodingActivity.class);
            intent.putExtra(getString(R.string.key_injector_id), mInjectorContract.getInjectorId());
            startActivity(intent);
            // Finishing means back from the coding screen skips this input screen.
            finish();
        }
        isButtonClicked = false;
    }
}
