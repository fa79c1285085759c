package com.veldatia.carpm_mechanic.pages.specialFunctions.actuation.chActuation;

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
 * ChActuationOptionActivity with the chosen label.
 */
public class ChActuationTypeActivity extends AppCompatActivity {

    private AnalyticsApplication mApplication;
    private ActuationAdapter mActuationAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ch_actuation_type);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mApplication = (AnalyticsApplication) getApplication();

        GridView gridView = findViewById(R.id.actuation_gridview);
        List<String> actuationTypes = SpecialFunctionsHelper.getChActuationFunctions(this);

        mActuationAdapter = new ActuationAdapter(this, actuationTypes);
        gridView.setAdapter(mActuationAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mApplication.trackScreen(ChActuationTypeActivity.class.getName());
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
        // Labels may wrap with line breaks for the grid; each break becomes a space so the extra
        // matches the single-line name, e.g. "Fuel\nPump" is sent as "Fuel Pump".
        type = type.replace("\n", " ");
        Intent intent = new Intent(this, ChActuationOptionActivity.class);
        intent.putExtra(getString(R.string.key_type), type);
        startActivity(intent);
    }
}
