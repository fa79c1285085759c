package com.veldatia.carpm_mechanic.pages.specialFunctions.dpfReset;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.veldatia.carpm_mechanic.AnalyticsApplication;
import com.veldatia.carpm_mechanic.R;

/**
 * Offers four reset options and opens DpfResetActivity with the key of the pressed button.
 */
public class DpfOptionActivity extends AppCompatActivity implements View.OnClickListener {

    private AnalyticsApplication mApplication;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dpf_option);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mApplication = (AnalyticsApplication) getApplication();

        Button buttonDpfReplaced = findViewById(R.id.button_dpf_replaced);
        Button buttonHppp = findViewById(R.id.button_hppp);
        Button buttonParticulate1 = findViewById(R.id.button_particulate_1);
        Button buttonParticulate2 = findViewById(R.id.button_particulate_2);

        buttonDpfReplaced.setOnClickListener(this);
        buttonHppp.setOnClickListener(this);
        buttonParticulate1.setOnClickListener(this);
        buttonParticulate2.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        // Tracking runs before super.onResume, so the screen is logged on every return to it.
        mApplication.trackScreen(DpfOptionActivity.class.getName());
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home){
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        // Ids with no case here are ignored, so a new button also needs a case before it does
        // anything.
        switch (v.getId()) {
            case R.id.button_dpf_replaced:
                attemptProceed(getString(R.string.key_dpf_replaced));
                break;
            case R.id.button_hppp:
                attemptProceed(getString(R.string.key_hppp));
                break;
            case R.id.button_particulate_1:
                attemptProceed(getString(R.string.key_particulate_1));
                break;
            case R.id.button_particulate_2:
                attemptProceed(getString(R.string.key_particulate_2));
                break;
        }
    }

    /**
     * The option travels as a string extra under key_type; DpfResetActivity gets no record id from
     * here.
     */
    private void attemptProceed(String optionKey) {
        Intent intent = new Intent(this, DpfResetActivity.class);
        intent.putExtra(getString(R.string.key_type), optionKey);
        startActivity(intent);
    }
}
