package com.veldatia.carpm_mechanic.pages.specialFunctions.actuation.bydActuation;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.veldatia.carpm_mechanic.AnalyticsApplication;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.adapters.ActuationAdapter;
import com.veldatia.carpm_mechanic.databinding.ActivityBydActuationTypeBinding;
import com.veldatia.carpm_mechanic.utils.SpecialFunctionsHelper;

/**
 * Lists the BYD actuation functions in a grid; tapping one opens BydActuationOptionActivity with
 * the chosen label as the type.
 */
public class BydActuationTypeActivity extends AppCompatActivity {

    private AnalyticsApplication mApplication;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityBydActuationTypeBinding binding = ActivityBydActuationTypeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mApplication = (AnalyticsApplication) getApplication();

        // The adapter calls onButtonClick with the tapped label.
        binding.actuationGridview.setAdapter(
                new ActuationAdapter(this, SpecialFunctionsHelper.getBydActuationFunctions(this)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mApplication.trackScreen(BydActuationTypeActivity.class.getName());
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
     * Called by the grid adapter with the tapped label; wrapped labels become one line.
     */
    public void onButtonClick(String type) {
        // Each line break becomes a space, so "A\nB" is passed as "A B". The option screen then
        // gets the one-line form of the label.
        type = type.replace("\n", " ");
        Intent intent = new Intent(this, BydActuationOptionActivity.class);
        // The option screen reads the type from the key_type extra.
        intent.putExtra(getString(R.string.key_type), type);
        startActivity(intent);
    }
}
