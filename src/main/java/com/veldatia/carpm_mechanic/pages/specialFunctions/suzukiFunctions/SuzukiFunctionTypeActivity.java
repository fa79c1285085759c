package com.veldatia.carpm_mechanic.pages.specialFunctions.suzukiFunctions;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import com.veldatia.carpm_mechanic.AnalyticsApplication;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.adapters.ActuationAdapter;
import com.veldatia.carpm_mechanic.dataContracts.carContracts.GarageContract;
import com.veldatia.carpm_mechanic.database.DataProvider;
import com.veldatia.carpm_mechanic.utils.SessionManager;
import com.veldatia.carpm_mechanic.utils.SpecialFunctionsHelper;

import java.util.List;

/**
 * Shows the hydraulic control test types that match the selected car's manufacture year.
 */
public class SuzukiFunctionTypeActivity extends AppCompatActivity {
    private AnalyticsApplication mApplication;
    private ActuationAdapter mActuationAdapter;
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suzuki_function_type);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mApplication = (AnalyticsApplication) getApplication();
        final DataProvider dataProvider = DataProvider.getInstance(this);
        final SessionManager sessionManager = new SessionManager(this);
        // The car is looked up from the session's user car model id; a null result here would fail
        // on getCarAge.
        final GarageContract garageContract = dataProvider.readGarageFromUcmId(sessionManager.getKeyUserCarModelId());
        final GridView gridView_suzuki = (GridView) findViewById(R.id.suzuki_gridview);
        final List<String> functionList = getFunctions(garageContract.getCarAge());
        mActuationAdapter = new ActuationAdapter(this, functionList);
        gridView_suzuki.setAdapter(mActuationAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mApplication.trackScreen(SuzukiFunctionTypeActivity.class.getName());
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Cars made before 2012 get the old function list; 2012 and later get the new one. For
     * example, 2011 gives the old list and 2012 gives the new one.
     */
    private List<String> getFunctions(final int carAge) {
        return carAge < 2012 ? SpecialFunctionsHelper.getOldSuzukiHydraulicControlTestFunctions(this)
                : SpecialFunctionsHelper.getNewSuzukiHydraulicControlTestFunctions(this);
    }

    /**
     * Public so ActuationAdapter can call it when a grid item is tapped.
     */
    public void onButtonClick(final String type) {
        // Labels may wrap onto two lines; the newline is swapped for a space so the stored type
        // reads as a single line.
        final String caseType = type.replace("\n", " ");
        final Intent suzukiOptionIntent = new Intent(this, SuzukiFunctionOptionActivity.class);
        suzukiOptionIntent.putExtra(getString(R.string.key_type), caseType);
        startActivity(suzukiOptionIntent);
    }
}
