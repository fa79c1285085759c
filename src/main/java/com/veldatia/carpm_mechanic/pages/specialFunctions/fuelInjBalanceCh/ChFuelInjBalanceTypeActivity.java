package com.veldatia.carpm_mechanic.pages.specialFunctions.fuelInjBalanceCh;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import com.veldatia.carpm_mechanic.AnalyticsApplication;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.adapters.FuelInjectorBalanceAdapter;
import com.veldatia.carpm_mechanic.utils.SpecialFunctionsHelper;

import java.util.List;

/**
 * First step of the fuel injector balance flow: lists the available functions in a grid and
 * forwards the chosen one.
 */
public class ChFuelInjBalanceTypeActivity extends AppCompatActivity {

    private FuelInjectorBalanceAdapter mFuelInjectorBalanceAdapter;
    private AnalyticsApplication mApplication;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ch_fuel_inj_balance_type);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mApplication = (AnalyticsApplication) getApplication();
        GridView fuelInjectorGv = (GridView) findViewById(R.id.fuel_injector_balance_gridview);
        // The grid shows exactly this list, in this order; an empty list leaves the grid blank.
        List<String> values = SpecialFunctionsHelper.getFuelInjectorBalanceFunctions(this);
        mFuelInjectorBalanceAdapter = new FuelInjectorBalanceAdapter(this, values);
        fuelInjectorGv.setAdapter(mFuelInjectorBalanceAdapter);
    }

    @Override
    protected void onResume() {
        // Screen is tracked before the superclass resume runs.
        mApplication.trackScreen(ChFuelInjBalanceTypeActivity.class.getName());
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
     * Called from the adapter with the tapped function; the value is passed on unchanged and
     * becomes the reset type of the stored record.
     */
    public void onButtonClick(String type) {
        Intent intent = new Intent(this, ChFuelInjBalanceOptionActivity.class);
        intent.putExtra(getString(R.string.key_type), type);
        startActivity(intent);
    }
}
