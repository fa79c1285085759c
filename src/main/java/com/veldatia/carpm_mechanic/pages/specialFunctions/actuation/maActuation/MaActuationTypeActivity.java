package com.veldatia.carpm_mechanic.pages.specialFunctions.actuation.maActuation;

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
 * Lists the actuation types offered for the model named in the intent; each button opens either
 * the option screen or the running screen with the chosen type key.
 */
public class MaActuationTypeActivity extends AppCompatActivity {

    private AnalyticsApplication mApplication;
    private String modelName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ma_actuation_type);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mApplication = ((AnalyticsApplication) getApplication());

        Intent intent = getIntent();
        if (intent.hasExtra(getString(R.string.key_model_name))) {
            modelName = intent.getStringExtra(getString(R.string.key_model_name));
        }

        Button buttonAc = (Button) findViewById(R.id.button_ac);
        Button buttonAcFan1 = (Button) findViewById(R.id.button_ac_fan_1);
        Button buttonAcFan2 = (Button) findViewById(R.id.button_ac_fan_2);
        Button buttonEgrValve = (Button) findViewById(R.id.button_egr_valve);
        Button buttonMetering = (Button) findViewById(R.id.button_metering);
        Button buttonRadiatorFan1 = (Button) findViewById(R.id.button_radiator_fan1);
        Button buttonRadiatorFan2 = (Button) findViewById(R.id.button_radiator_fan2);
        Button buttonEgrActuation = findViewById(R.id.button_egr_actuation);
        Button buttonAcActuation = findViewById(R.id.button_ac_actuation);

        // These models offer the running actuations; all others the option-based ones
        if (modelName != null && (
                modelName.equalsIgnoreCase("tuv300") || modelName.equalsIgnoreCase("mahindratuv300") || modelName.equalsIgnoreCase("tuv 300") ||
                        modelName.equalsIgnoreCase("supro") || modelName.equalsIgnoreCase("mahindrasupro") ||
                        modelName.equalsIgnoreCase("xuv 300") ||
                        modelName.equalsIgnoreCase("kuv100") || modelName.equalsIgnoreCase("mahindrakuv100") ||
                        modelName.equalsIgnoreCase("thar") || modelName.equalsIgnoreCase("mahindrathar") ||
                        modelName.equalsIgnoreCase("bolero") || modelName.equalsIgnoreCase("mahindrabolero"))
        ) {
            // Only one of the two button groups is made visible here; the rest keep the visibility
            // set in the layout.
            buttonRadiatorFan1.setVisibility(View.VISIBLE);
            buttonRadiatorFan2.setVisibility(View.VISIBLE);
            buttonEgrActuation.setVisibility(View.VISIBLE);
            buttonAcActuation.setVisibility(View.VISIBLE);
        } else {
            buttonAc.setVisibility(View.VISIBLE);
            buttonAcFan1.setVisibility(View.VISIBLE);
            buttonAcFan2.setVisibility(View.VISIBLE);
            buttonEgrValve.setVisibility(View.VISIBLE);
            buttonMetering.setVisibility(View.VISIBLE);
        }


        // Listeners are attached to every button regardless of model, so a button left hidden
        // simply never receives clicks.
        buttonAc.setOnClickListener(view -> {
            startOptionActivity(getString(R.string.key_ac));
        });

        buttonAcFan1.setOnClickListener(view -> {
            startOptionActivity(getString(R.string.key_ac_fan_1));
        });

        buttonAcFan2.setOnClickListener(view -> {
            startOptionActivity(getString(R.string.key_ac_fan_2));
        });

        buttonEgrValve.setOnClickListener(view -> {
            startOptionActivity(getString(R.string.key_egr_valve));
        });

        buttonMetering.setOnClickListener(view -> {
            startOptionActivity(getString(R.string.key_metering));
        });

        // Radiator fan, EGR and AC actuation go to the running screen, while the option-based
        // types above go to the option screen.
        buttonRadiatorFan1.setOnClickListener(view -> {
            startOptionRunningActivity(getString(R.string.key_radiation_fan_1));
        });

        buttonRadiatorFan2.setOnClickListener(view -> {
            startOptionRunningActivity(getString(R.string.key_radiation_fan_2));
        });

        buttonEgrActuation.setOnClickListener(view -> {
            startOptionRunningActivity(getString(R.string.key_egr_actuation));
        });
        buttonAcActuation.setOnClickListener(view -> {
            startOptionRunningActivity(getString(R.string.key_ac_actuation));
        });

    }

    @Override
    protected void onResume() {
        // Tracked before super.onResume, so the screen is recorded on every return to this
        // activity, not only on first creation.
        mApplication.trackScreen(MaActuationTypeActivity.class.getName());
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

    /**
     * Both launchers pass the type under the same key_type extra, so the receiving screens read it
     * with one key.
     */
    private void startOptionActivity(String type) {
        Intent intent = new Intent(this, MaActuationOptionActivity.class);
        intent.putExtra(getString(R.string.key_type), type);
        startActivity(intent);
    }

    private void startOptionRunningActivity(String type) {
        Intent intent = new Intent(this, MaActuationRunningActivity.class);
        intent.putExtra(getString(R.string.key_type), type);
        startActivity(intent);
    }
}
