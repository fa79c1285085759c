package com.veldatia.carpm_mechanic.pages.specialFunctions.actuation.toyActuation;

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
 * Lists the actuation functions from SpecialFunctionsHelper in a grid; tapping one opens
 * ToyActuationOptionActivity with the chosen label.
 */
public class ToyActuationTypeActivity extends AppCompatActivity {

    private AnalyticsApplication mApplication;
    private ActuationAdapter mActuationAdapter;
    private GridView mGridView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toy_actuation_type);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mApplication = (AnalyticsApplication) getApplication();

        initialiseViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mApplication.trackScreen(ToyActuationTypeActivity.class.getName());
    }

    /**
     * Must run after setContentView, or findViewById returns null and setAdapter throws.
     */
    private void initialiseViews() {
        mGridView = findViewById(R.id.actuation_gridview);
        List<String> actuationTypes = SpecialFunctionsHelper.getToyActuationFunctions(this);

        mActuationAdapter = new ActuationAdapter(this, actuationTypes);
        mGridView.setAdapter(mActuationAdapter);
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

    /**
     * Called with the label of the tapped grid item. A null type throws before any screen opens.
     */
    public void onButtonClick(String type) {
        // Line breaks in a grid label become spaces, so a wrapped "Fuel\nPump" is passed on as
        // "Fuel Pump".
        type = type.replace("\n", " ");
        Intent intent = new Intent(this, ToyActuationOptionActivity.class);
        intent.putExtra(getString(R.string.key_type), type);
        startActivity(intent);
    }

}
