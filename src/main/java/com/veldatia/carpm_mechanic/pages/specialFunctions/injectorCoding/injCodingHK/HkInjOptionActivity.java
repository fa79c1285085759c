package com.veldatia.carpm_mechanic.pages.specialFunctions.injectorCoding.injCodingHK;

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
 * Lets the user pick between reading data and coding, then opens the number screen with that
 * choice as the type extra.
 */
public class HkInjOptionActivity extends AppCompatActivity
        implements View.OnClickListener {


    private AnalyticsApplication mApplication;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_hk_inj_option);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // The cast assumes the manifest declares AnalyticsApplication as the application class, or
        // it throws ClassCastException.
        mApplication = (AnalyticsApplication) getApplication();

        Button buttonReadData = findViewById(R.id.button_read_data);
        Button buttonCode = findViewById(R.id.button_code);

        buttonReadData.setOnClickListener(this);
        buttonCode.setOnClickListener(this);

    }


    @Override
    protected void onResume() {

        mApplication.trackScreen(HkInjOptionActivity.class.getName());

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


    @Override
    public void onClick(View v) {

        // Clicks from views other than the two registered buttons fall through the switch and do
        // nothing.
        switch (v.getId()) {

            case R.id.button_read_data:
                startNumberActivity(getString(R.string.key_read_data));
                break;

            case R.id.button_code:
                startNumberActivity(getString(R.string.key_code));
                break;

        }

    }


    private void startNumberActivity(String type) {

        Intent intent = new Intent(this, HkInjNumberActivity.class);

        // The extra key and value both come from string resources, so the receiving screen must
        // read the same key_type string.
        intent.putExtra(getString(R.string.key_type), type);

        startActivity(intent);

    }

}
