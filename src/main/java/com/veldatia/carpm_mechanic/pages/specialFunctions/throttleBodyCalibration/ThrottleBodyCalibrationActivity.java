package com.veldatia.carpm_mechanic.pages.specialFunctions.throttleBodyCalibration;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.veldatia.carpm_mechanic.adapters.ThrottleBodyCalibrationAdapter;
import com.veldatia.carpm_mechanic.dataContracts.carContracts.GarageContract;
import com.veldatia.carpm_mechanic.database.DataProvider;
import com.veldatia.carpm_mechanic.databinding.ActivityThrottleBodyCalibrationBinding;
import com.veldatia.carpm_mechanic.utils.SessionManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Shows the selected car and a fixed list of manual throttle body reset steps; no device
 * communication takes place here.
 */
public class ThrottleBodyCalibrationActivity extends AppCompatActivity {
    private ActivityThrottleBodyCalibrationBinding binding;
    private SessionManager mSessionManager;
    private DataProvider mDataProvider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityThrottleBodyCalibrationBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        mDataProvider = DataProvider.getInstance(getApplicationContext());
        mSessionManager = new SessionManager(getApplicationContext());

        // Car details are loaded first because this may finish the activity; the step list is
        // still built afterwards, since finish does not stop onCreate.
        setUpCarDetails();
        setUpThrottleStepsRecyclerView();
    }

    private void setUpThrottleStepsRecyclerView() {
        final List<String> steps = new ArrayList<>();
        // The steps are shown in list order, which is the order they must be carried out.
        steps.add("Disconnect negative cable at battery for and leave for 1 minute or more for the purpose of clearing the calibration data of closed throttle position from the memory of ECM");
        steps.add("After 1 minute, connect the negative terminal back to the battery");
        steps.add("Get in car, shut drivers door");
        steps.add("Turn the Ignition ON and wait for 30 seconds. DO NOT press any pedals etc. during this time.");
        steps.add("After 30 seconds, turn OFF the ignition. The throttle has been reset and calibrated.");
        steps.add("You can start the engine now to verify. You may see ABS and/or traction control warning light to be ON, It should clear after driving about 200 metres in a straight line to reserve steering angle sensor.");

        final ThrottleBodyCalibrationAdapter throttleBodyCalibrationAdapter = new ThrottleBodyCalibrationAdapter(steps);
        binding.throttleRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        binding.throttleRecyclerView.setAdapter(throttleBodyCalibrationAdapter);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setUpCarDetails() {
        final int ucmId = mSessionManager.getKeyUserCarModelId();
        // Zero means no car is selected in the session, so there is nothing to show.
        if (ucmId == 0) {
            showSnackbar();
            // The snackbar is attached to this activity's layout, so it may disappear with the
            // screen right after finish.
            finish();
        } else {
            final GarageContract garageContract = mDataProvider.readCarFromUserCarModelId(ucmId);
            if (garageContract == null) {
                showSnackbar();
                finish();
            } else {
                binding.carMakeText.setText(garageContract.getCarModelName());
                // Gives text such as "Manufacture Year: 2015".
                binding.carAgeText.setText(String.format(Locale.getDefault(), "%s%d", "Manufacture Year: ", garageContract.getCarAge()));
            }
        }
    }

    private void showSnackbar() {
        Snackbar.make(
                binding.throttleBodyLayout,
                "There is some problem fetching Throttle Body Calibration Steps. Please try again later",
                Snackbar.LENGTH_SHORT).show();
    }
}
