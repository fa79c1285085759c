package com.veldatia.carpm_mechanic.pages.specialFunctions.opelFunctions;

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

import java.util.List;

/**
 * Grid of Opel function types; picking one opens the option screen with that type and the car
 * make.
 */
public class OpelFunctionTypeActivity extends AppCompatActivity {
    private AnalyticsApplication mApplication;

    private String mCarMake;
    private ActuationAdapter mActuationAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opel_function_type);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mApplication = (AnalyticsApplication)getApplication();

        Intent prevIntent = getIntent();
        mCarMake = prevIntent.getStringExtra(getString(R.string.key_car_make));

        GridView gridView = (GridView) findViewById(R.id.opel_gridview);

        List<String> typeList = SpecialFunctionsHelper.getOpelProgramVariantConfigFunctions(this);

        mActuationAdapter = new ActuationAdapter(this, typeList);
        gridView.setAdapter(mActuationAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mApplication.trackScreen(OpelFunctionTypeActivity.class.getName());
    }

    @Override
    public void onBackPressed() {
        finish();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Called by the grid adapter with the tapped label; line breaks used for wrapping are turned
     * into spaces so the stored type reads as one line, e.g. "Program\nVariant" becomes "Program
     * Variant".
     */
    public void onButtonClick(String name) {
        String replaceName = name.replace("\n", " ");

        Intent intent = new Intent(this, OpelFunctionOptionActivity.class);
        intent.putExtra(getString(R.string.key_type), replaceName);
        intent.putExtra(getString(R.string.key_car_make), mCarMake);
        startActivity(intent);
    }
}
