package com.veldatia.carpm_mechanic.pages.specialFunctions.actuation.isuzuActuation;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.veldatia.carpm_mechanic.AnalyticsApplication;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.database.DataProvider;
import com.veldatia.carpm_mechanic.utils.SessionManager;

/**
 * Injector selection step of the Isuzu actuation flow. It writes the chosen injector onto an
 * existing record and then moves on to the option step.
 */
public class IsuzuActuationInjectorActivity extends AppCompatActivity {
    private AnalyticsApplication mApplication;
    private DataProvider mDataProvider;
    private SessionManager mSessionManager;

    private int mActuationId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_isuzu_actuation_injector);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mApplication = (AnalyticsApplication) getApplication();
        mDataProvider = DataProvider.getInstance(this);
        mSessionManager = new SessionManager(getApplicationContext());
        // If the extra is missing this defaults to 0, and the later update then targets id 0.
        mActuationId = getIntent().getIntExtra(getString(R.string.key_actuation_id), 0);

        Button buttonInjector1 = findViewById(R.id.button_injector_1);
        Button buttonInjector2 = findViewById(R.id.button_injector_2);
        Button buttonInjector3 = findViewById(R.id.button_injector_3);
        Button buttonInjector4 = findViewById(R.id.button_injector_4);
        Button buttonInjector5 = findViewById(R.id.button_injector_5);
        Button buttonInjector6 = findViewById(R.id.button_injector_6);
        // The button's own label is stored as the input value, so changing a label in the layout
        // changes the stored data.
        buttonInjector1.setOnClickListener(view -> attemptProceed(buttonInjector1.getText().toString()));
        buttonInjector2.setOnClickListener(view -> attemptProceed(buttonInjector2.getText().toString()));
        buttonInjector3.setOnClickListener(view -> attemptProceed(buttonInjector3.getText().toString()));
        buttonInjector4.setOnClickListener(view -> attemptProceed(buttonInjector4.getText().toString()));
        buttonInjector5.setOnClickListener(view -> attemptProceed(buttonInjector5.getText().toString()));
        buttonInjector6.setOnClickListener(view -> attemptProceed(buttonInjector6.getText().toString()));
    }

    @Override
    protected void onResume() {
        // Tracking runs before super.onResume here, unlike the type screens. It only depends on
        // mApplication, which is set in onCreate.
        mApplication.trackScreen(IsuzuActuationInjectorActivity.class.getName());
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(menuItem);
    }

    private void attemptProceed(String option) {
        // The input is written before the next screen starts, because the option screen reads the
        // same record by id.
        mDataProvider.updateInputInActuationReset(mActuationId, option);

        Intent intent = new Intent(this, IsuzuActuationOptionActivity.class);
        intent.putExtra(getString(R.string.key_actuation_id), mActuationId);
        startActivity(intent);
    }
}
