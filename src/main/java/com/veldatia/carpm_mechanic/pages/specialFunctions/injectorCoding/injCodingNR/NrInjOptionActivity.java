package com.veldatia.carpm_mechanic.pages.specialFunctions.injectorCoding.injCodingNR;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.veldatia.carpm_mechanic.AnalyticsApplication;
import com.veldatia.carpm_mechanic.R;

/**
 * Offers read or code for the 16 and 6 variants, each sent as its own type value to the number
 * screen.
 */
public class NrInjOptionActivity extends AppCompatActivity
        implements View.OnClickListener {


    private AnalyticsApplication mApplication;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_nr_inj_option);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mApplication = (AnalyticsApplication) getApplication();

        // These are LinearLayouts used as buttons, so each must be clickable in the layout for
        // clicks to arrive.
        LinearLayout readData16Button = findViewById(R.id.button_read_data_16);
        LinearLayout code16Button = findViewById(R.id.button_code_16);
        LinearLayout readData6Button = findViewById(R.id.button_read_data_6);
        LinearLayout code6Button = findViewById(R.id.button_code_6);

        readData16Button.setOnClickListener(this);
        code16Button.setOnClickListener(this);
        readData6Button.setOnClickListener(this);
        code6Button.setOnClickListener(this);

    }


    @Override
    protected void onResume() {

        mApplication.trackScreen(NrInjOptionActivity.class.getName());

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

        // Each of the four views maps to a distinct type key; an unmatched id is ignored.
        switch (v.getId()) {

            case R.id.button_read_data_16:
                startNumberActivity(getString(R.string.key_read_data_16));
                break;

            case R.id.button_code_16:
                startNumberActivity(getString(R.string.key_code_16));
                break;

            case R.id.button_read_data_6:
                startNumberActivity(getString(R.string.key_read_data_6));
                break;

            case R.id.button_code_6:
                startNumberActivity(getString(R.string.key_code_6));
                break;

        }

    }


    private void startNumberActivity(String type) {

        Intent intent = new Intent(this, NrInjNumberActivity.class);

        // NrInjNumberActivity must handle all four type values sent from this screen.
        intent.putExtra(getString(R.string.key_type), type);

        startActivity(intent);

    }

}
