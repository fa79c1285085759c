/*
 * Lists the vehicles stored for a personal plan, lets the user pick one with a radio row, then
 * opens the full scan screen for it, or the full clear screen when the session's redirection is
 * RC_CLEAR. The pick lives in mSelected: the adapter's click listeners write it and
 * proceedWithSelected reads it. onCreate loads mCars before attaching the adapter, because the
 * adapter reads that list directly. The other-vehicle button hands off to a vehicle screen chosen
 * by account type instead. Both paths finish this activity, so pressing back does not return here.
 */
package com.veldatia.carpm_mechanic.pages.vehicle;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veldatia.carpm_mechanic.AnalyticsApplication;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.dataContracts.carContracts.PersonalCarContract;
import com.veldatia.carpm_mechanic.database.DataProvider;
import com.veldatia.carpm_mechanic.databinding.ActivityPersonalVehicleBinding;
import com.veldatia.carpm_mechanic.databinding.ItemPersonalVehicleBinding;
import com.veldatia.carpm_mechanic.pages.clear.FullClearActivity;
import com.veldatia.carpm_mechanic.pages.scan.FullScanActivity;
import com.veldatia.carpm_mechanic.utils.GlobalStaticKeys;
import com.veldatia.carpm_mechanic.utils.SessionManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Vehicle choice for personal (lite) plans: the plan's own vehicles are listed to scan (or clear,
 * redirection RC_CLEAR) straight away; another vehicle goes through the usual vehicle screen, where
 * the plan check of the scan screens applies.
 */
public class PersonalVehicleActivity extends AppCompatActivity {

    private ActivityPersonalVehicleBinding mBinding;
    private AnalyticsApplication mApplication;
    private SessionManager mSessionManager;
    /**
     * Starts as an empty list, not null, so the isEmpty check in onCreate and getItemCount still
     * work when the database returns null.
     */
    private List<PersonalCarContract> mCars = new ArrayList<>();
    /**
     * Index into mCars of the picked row. -1 means nothing is picked, and proceedWithSelected
     * refuses to go on in that case.
     */
    private int mSelected = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityPersonalVehicleBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mApplication = (AnalyticsApplication) getApplication();
        mSessionManager = new SessionManager(this);
        List<PersonalCarContract> cars = DataProvider.getInstance(this).readPersonalCarDetails();
        // A null result keeps the empty list, which leads to the no-vehicle layout below.
        if (cars != null) mCars = cars;

        // Only the wording changes here. proceedWithSelected reads the same session value again to
        // decide which screen opens.
        if (mSessionManager.getKeyRedirection() == GlobalStaticKeys.RC_CLEAR) {
            mBinding.buttonScanSelectedVehicle.setText(R.string.text_clear_selected_vehicle);
            mBinding.dontDriveText.setText(R.string.text_do_not_drive_while_clearing);
        }
        // The cars were read synchronously above, so the loader is hidden before anything is
        // shown.
        mBinding.selectVehicleLoader.setVisibility(View.GONE);
        // With no cars, the list and the scan-selected button are hidden. The other-vehicle button
        // stays, so it is the only way on.
        if (mCars.isEmpty()) {
            mBinding.personalVehicleRecyclerView.setVisibility(View.GONE);
            mBinding.buttonScanSelectedVehicle.setVisibility(View.GONE);
            mBinding.selectVehicleTitle.setText(R.string.text_no_vehicle_selected);
        } else {
            mBinding.personalVehicleRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mBinding.personalVehicleRecyclerView.setAdapter(new CarAdapter());
        }
        mBinding.buttonScanSelectedVehicle.setOnClickListener(v -> proceedWithSelected());
        mBinding.buttonScanOtherVehicle.setOnClickListener(v -> {
            mApplication.trackEvent("personal_vehicle_activity", "clicked", "other_vehicle_button");
            String accountType = mSessionManager.getKeyAccountType();
            // Because of equalsIgnoreCase, "mg" or "Mg" also lead to SpecificVehicleActivity. A
            // null account type leads to VehicleActivity.
            startActivity(new Intent(this, accountType != null && accountType.equalsIgnoreCase("MG")
                    ? SpecificVehicleActivity.class : VehicleActivity.class));
            // Finishing takes this screen off the back stack, so returning from the next screen
            // skips the list.
            finish();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        mApplication.trackScreen(PersonalVehicleActivity.class.getName());
    }

    private void proceedWithSelected() {
        // A tap before any row is picked only resets the title text: no event is tracked and
        // nothing opens.
        if (mSelected < 0) {
            mBinding.selectVehicleTitle.setText(R.string.text_no_vehicle_selected);
            return;
        }
        PersonalCarContract car = mCars.get(mSelected);
        mApplication.trackEvent("personal_vehicle_activity", "clicked", "selected_vehicle_button");
        // The picked car's ucm id is stored in the session before the next screen starts. The
        // vehicle test reads this value back, 3301 for its one stored car.
        mSessionManager.setKeyUserCarModelId(car.getUcmId());
        Intent intent;
        if (mSessionManager.getKeyRedirection() == GlobalStaticKeys.RC_CLEAR) {
            intent = new Intent(this, FullClearActivity.class);
            // The start flag is false for both targets, and the make and model names follow as
            // extras under the same keys.
            intent.putExtra(getString(R.string.key_start_clear), false);
        } else {
            intent = new Intent(this, FullScanActivity.class);
            intent.putExtra(getString(R.string.key_start_scan), false);
        }
        intent.putExtra(getString(R.string.key_car_make), car.getCarMakeName());
        intent.putExtra(getString(R.string.key_car_model), car.getCarModelName());
        startActivity(intent);
        finish();
    }

    private class CarAdapter extends RecyclerView.Adapter<CarAdapter.Holder> {

        class Holder extends RecyclerView.ViewHolder {
            final ItemPersonalVehicleBinding binding;

            Holder(ItemPersonalVehicleBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(ItemPersonalVehicleBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            PersonalCarContract car = mCars.get(position);
            holder.binding.personalVehicleModel.setText(car.getCarMakeName() + " " + car.getCarModelName());
            holder.binding.personalVehicleIdentifier.setText(car.getCarLicense());
            // Each row's radio is set from mSelected on every bind. After a click, the full rebind
            // leaves the tapped row checked and clears the one checked before.
            holder.binding.personalVehicleRadioButton.setChecked(position == mSelected);
            View.OnClickListener select = v -> {
                // The holder's adapter position is read at click time rather than the position
                // captured at bind, so a row that has moved since binding still selects its own
                // car.
                mSelected = holder.getAdapterPosition();
                // notifyDataSetChanged rebinds every row. Without it, the previously checked radio
                // would stay checked.
                notifyDataSetChanged();
            };
            holder.binding.personalVehicleCard.setOnClickListener(select);
            holder.binding.personalVehicleRadioButton.setOnClickListener(select);
        }

        @Override
        public int getItemCount() {
            return mCars.size();
        }
    }
}
