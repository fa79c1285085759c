package com.veldatia.carpm_mechanic.pages.specialFunctions.injectorCoding.injCodingCh;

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
 * Activity to select the injector option
 */
public class ChInjOptionActivity extends AppCompatActivity implements View.OnClickListener{

    // Analytics Application
    private AnalyticsApplication mApplication;
    /**
     * Car make received from the caller and handed on to the number screen.
     */
    private String mCarMake;

    /**
     * Overriding the onCreate() method
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set the layout of the activity
        setContentView(R.layout.activity_ch_inj_option);
        // Lock the screen to portrait mode
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Get the application object for Google Analytics reporting
        mApplication = (AnalyticsApplication) getApplication();
        // Get the car make from the intent
        Intent intent = getIntent();
        mCarMake = intent.getStringExtra(getString(R.string.key_car_make));
        // Get the buttons
        Button readData = (Button) findViewById(R.id.button_read_data);
        Button code = (Button) findViewById(R.id.button_code);
        // Set the listener to the buttons
        readData.setOnClickListener(this);
        code.setOnClickListener(this);
    }

    /**
     * Set the name of this screen in Google Analytics
     */
    @Override
    protected void onResume() {
        mApplication.trackScreen(ChInjOptionActivity.class.getName());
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
     * Method called when button is clicked
     */
    @Override
    public void onClick(View v) {
        // Each button passes its own type key; the number screen compares against the read-data
        // key to pick its next step.
        switch (v.getId()) {
            case R.id.button_read_data:
                startNumberActivity(getString(R.string.key_read_data));
                break;
            case R.id.button_code:
                startNumberActivity(getString(R.string.key_code));
                break;
        }
    }

    /**
     * Opens the injector number screen with the chosen type and the car make; this screen stays on
     * the back stack.
     */
    private void startNumberActivity(String type) {
        Intent intent = new Intent(this, ChInjNumberActivity.class);
        intent.putExtra(getString(R.string.key_type), type);
        intent.putExtra(getString(R.string.key_car_make), mCarMake);
        startActivity(intent);
    }
}
