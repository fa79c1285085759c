package com.veldatia.carpm_mechanic.pages.specialFunctions.actuation.volvoActuation;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import com.veldatia.carpm_mechanic.AnalyticsApplication;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.adapters.ActuationAdapter;
import com.veldatia.carpm_mechanic.database.DataProvider;
import com.veldatia.carpm_mechanic.utils.SessionManager;
import com.veldatia.carpm_mechanic.utils.SpecialFunctionsHelper;

import java.util.List;

/**
 * Lists actuation functions for the garage tied to the session's car model id, and opens
 * VolvoActuationOptionActivity for the chosen one.
 */
public class VolvoActuationTypeActivity extends AppCompatActivity {

    private AnalyticsApplication mApplication;
    private ActuationAdapter mActuationAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_volvo_actuation_type);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mApplication = (AnalyticsApplication) getApplication();

        DataProvider dataProvider = DataProvider.getInstance(VolvoActuationTypeActivity.this);
        SessionManager sessionManager = new SessionManager(VolvoActuationTypeActivity.this);

        GridView gridView = findViewById(R.id.actuation_gridview);
        // The list depends on the garage read for the current car model id, so the grid can differ
        // between vehicles.
        List<String> actuationTypes = SpecialFunctionsHelper.getVolvoActuationFunctions(this,
                dataProvider.readGarageFromUcmId(sessionManager.getKeyUserCarModelId()));
        mActuationAdapter = new ActuationAdapter(this, actuationTypes);
        gridView.setAdapter(mActuationAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mApplication.trackScreen(VolvoActuationTypeActivity.class.getName());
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
     * Unlike the other actuation screens, line breaks are not replaced here; the label is passed
     * exactly as it reaches this method.
     */
    public void onButtonClick(String type) {
        Intent intent = new Intent(this, VolvoActuationOptionActivity.class);
        intent.putExtra(getString(R.string.key_type), type);
        startActivity(intent);
    }
}
