package com.veldatia.carpm_mechanic.pages.specialFunctions.injectorCoding.injCodingMs;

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

import androidx.appcompat.app.AppCompatActivity;

import com.veldatia.carpm_mechanic.AnalyticsApplication;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.dataContracts.specialFunctions.InjectorContract;
import com.veldatia.carpm_mechanic.database.DataProvider;

import java.util.Locale;

@SuppressWarnings({"Convert2Lambda", "ResultOfMethodCallIgnored"})
public class MsInjInputActivity extends AppCompatActivity {

    private AnalyticsApplication mApplication;
    private DataProvider mDataProvider;

    private InjectorContract mInjectorContract;

    private EditText mCodeInput;
    private boolean isButtonClicked;

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ms_inj_input);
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

        Button codeButton = findViewById(R.id.button_proceed);
        codeButton.setOnClickListener(view -> attemptProceed());
    }

    @Override
    protected void onResume() {
        mApplication.trackScreen(MsInjInputActivity.class.getName());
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

    // Only emptiness and a length of exactly 9 are checked here; the characters themselves are not
    // restricted.
    private void attemptProceed() {
        // Guards against a repeated click while a save is in progress; the flag is cleared at the
        // end either way.
        if (isButtonClicked) {
            return;
        }
        isButtonClicked = true;

        mCodeInput.setError(null);

        String code = mCodeInput.getText().toString();

        boolean cancel = false;
        View focusView = null;

        if (TextUtils.isEmpty(code)) {
            mCodeInput.setError(getString(R.string.error_field_required));
            focusView = mCodeInput;
            cancel = true;
        } else if (code.length() != 9 ) {
            mCodeInput.setError(getString(R.string.error_9_digit_code));
            focusView = mCodeInput;
            cancel = true;
        }

        if (cancel) {
            focusView.requestFocus();
        } else {
            // Stored upper-cased so the same code typed in lower case is saved the same way.
            mDataProvider.updateCodeInInjector(mInjectorContract.getInjectorId(), code.toUpperCase(Locale.ROOT));

            Intent intent = new Intent(this, MsInjCodingActivity.class);
            intent.putExtra(getString(R.string.key_injector_id), mInjectorContract.getInjectorId());
            startActivity(intent);
            // Finishing means back from the coding screen skips this input screen.
            finish();
        }
        isButtonClicked = false;
    }
}
