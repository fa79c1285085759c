package com.veldatia.carpm_mechanic.pages.specialFunctions.actuation.gmcActuation;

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
 * Lists the actuation types available for a Cadillac or Saturn and hands the picked type to the
 * option screen.
 */
public class GmcActuationTypeActivity extends AppCompatActivity {

    private AnalyticsApplication mApplication;
    private ActuationAdapter mActuationAdapter;

    private String mCarMake;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gmc_actuation_type);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mApplication = (AnalyticsApplication) getApplication();

        Intent i = getIntent();
        mCarMake = i.getStringExtra(getString(R.string.key_car_make));

        GridView gridview = findViewById(R.id.actuation_gridview);
        List<String> functionsList = getFunctions();
        mActuationAdapter = new ActuationAdapter(this, functionsList);
        gridview.setAdapter(mActuationAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mApplication.trackScreen(GmcActuationTypeActivity.class.getName());
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Any make other than Cadillac or Saturn yields an empty list, so the grid shows nothing
     * rather than failing.
     */
    private List<String> getFunctions() {
        if (mCarMake.equalsIgnoreCase(getString(R.string.text_cadillac))) {
            return SpecialFunctionsHelper.getCadillacActuationFunctions(this);
        } else if (mCarMake.equalsIgnoreCase(getString(R.string.text_saturn))) {
            return SpecialFunctionsHelper.getSaturnActuationFunctions(this);
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Grid labels may wrap onto two lines; newlines become spaces so the type matches the
     * single-line strings compared in GmcActuationOptionActivity.
     */
    public void onButtonClick(String string) {
        string = string.replace("\n", " ");
        Intent intent = new Intent(GmcActuationTypeActivity.this, GmcActuationOptionActivity.class);
        intent.putExtra(getString(R.string.key_type), string);
        intent.putExtra(getString(R.string.key_car_make), mCarMake);
        startActivity(intent);
    }
}
