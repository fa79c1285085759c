package com.veldatia.carpm_mechanic.pages.specialFunctions.actuation.tataActuation;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import com.veldatia.carpm_mechanic.AnalyticsApplication;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.adapters.ActuationAdapter;
import com.veldatia.carpm_mechanic.utils.SpecialFunctionsHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the actuation functions for the chosen Tata make and forwards the picked function together
 * with the make.
 */
public class TataActuationTypeActivity extends AppCompatActivity {

    private AnalyticsApplication mApplication;
    private ActuationAdapter mActuationAdapter;
    private String mCarMake;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tata_actuation_type);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mApplication = (AnalyticsApplication) getApplication();
        // The make comes from the make screen; getFunctions calls a method on it, so opening this
        // screen without the extra fails.
        mCarMake = getIntent().getStringExtra(getString(R.string.key_car_make));
        GridView gridView = findViewById(R.id.actuation_gridview);

        List<String> functions = getFunctions();
        mActuationAdapter = new ActuationAdapter(this, functions);
        gridView.setAdapter(mActuationAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mApplication.trackScreen(TataActuationTypeActivity.class.getName());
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
     * Unknown makes get an empty list, which leaves the grid empty rather than failing.
     */
    private List<String> getFunctions() {
        if (mCarMake.equalsIgnoreCase(getString(R.string.text_tata_petrol))) {
            return SpecialFunctionsHelper.getTataActuationPetrolFunctions(this);
        } else if (mCarMake.equalsIgnoreCase(getString(R.string.text_tata_diesel))) {
            return SpecialFunctionsHelper.getTataActuationDieselFunctions(this);
        }

        return new ArrayList<>();
    }

    /**
     * Called by the adapter with the tapped function label; the make is passed along because the
     * option screen needs both.
     */
    public void onButtonClick(String type) {
        Intent intent = new Intent(this, TataActuationOptionActivity.class);
        intent.putExtra(getString(R.string.key_type), type);
        intent.putExtra(getString(R.string.key_car_make), mCarMake);
        startActivity(intent);
    }

}
