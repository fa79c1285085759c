package com.veldatia.carpm_mechanic.pages.faults;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.veldatia.carpm_mechanic.AnalyticsApplication;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.adapters.AdvanceFaultAdapter;
import com.veldatia.carpm_mechanic.dataContracts.carContracts.GarageContract;
import com.veldatia.carpm_mechanic.dataContracts.scanClear.FaultDisplayContract;
import com.veldatia.carpm_mechanic.database.DataProvider;
import com.veldatia.carpm_mechanic.databinding.ActivityFaultListBinding;
import com.veldatia.carpm_mechanic.pages.scannerSubscription.NewSubscriptionActivity;
import com.veldatia.carpm_mechanic.pages.scannerSubscription.SubscriptionActivity;
import com.veldatia.carpm_mechanic.utils.SessionManager;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Lists a module's faults in three sections, current, history and pending, each sorted so that
 * faults with the warning light on come first. Tapping a fault opens FaultCodeActivity in advanced
 * mode.
 */
public class FaultListActivity extends AppCompatActivity {
    private static final String TAG = FaultListActivity.class.getSimpleName();

    private ActivityFaultListBinding mBinding;

    private String mModuleName;
    private List<FaultDisplayContract> mFaultDisplayContracts;

    private AnalyticsApplication mApplication;
    private DataProvider mDataProvider;
    private SessionManager mSessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityFaultListBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mApplication = (AnalyticsApplication) getApplication();
        mDataProvider = DataProvider.getInstance(this);
        mSessionManager = new SessionManager(this);

        // With no extras, mFaultDisplayContracts stays null, and the loop in showFaults would
        // throw on it.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mModuleName = bundle.getString(getString(R.string.key_module_name));
            mFaultDisplayContracts = bundle.getParcelableArrayList(getString(R.string.key_fault_codes));
        }

        Gson gson = new Gson();
        String faultDisplayContractsString = gson.toJson(mFaultDisplayContracts);
        Log.d(TAG, "Fault Display Contracts: " + faultDisplayContractsString);

        mBinding.buttonSubscription.setOnClickListener(v -> {
            mApplication.trackEvent("fault_list_activity_subscription");
            openSubscriptionActivity();
        });

        setHeader();
        displayFaults();
    }

    @Override
    protected void onResume() {
        super.onResume();

        mApplication.trackScreen(FaultListActivity.class.getName());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            mApplication.trackEvent("fault_list_activity", "clicked", "home_button");

            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        mApplication.trackEvent("fault_list_activity", "clicked", "back_button");

        finish();
    }

    private void showPayLayout() {
        mBinding.faultListLayout.setVisibility(View.GONE);
        mBinding.faultListPayLayout.setVisibility(View.VISIBLE);
    }

    private void showFaultLayout() {
        mBinding.faultListPayLayout.setVisibility(View.GONE);
        mBinding.faultListLayout.setVisibility(View.VISIBLE);
    }

    private void setHeader() {
        if (mModuleName != null) {
            setTitle(mModuleName);
        }
    }

    private void displayFaults() {
        int subscribed = mSessionManager.getKeySubscribed();
        int countryId = mSessionManager.getKeyCountry();
        GarageContract garageContract = mDataProvider.readGarageFromUcmId(mSessionManager.getKeyUserCarModelId());

        // Unlike FaultCodeActivity's advanced path, only country id 1 is gated here. Other
        // countries always see the list. Any subscribed value other than 0 counts as subscribed.
        if (countryId == 1) {
            if (subscribed == 0) {//If not subscribed then show pay layout
                showPayLayout();
            } else {//subscribed if user is personal user then display fault only if vehicle added is personal vehicle
                if (isPersonalUser()) {
                    // garageContract is dereferenced only on this path. It must be non-null for
                    // subscribed personal-plan users in country 1.
                    if (garageContract.isPersonal()) {
                        showFaultLayout();
                        showFaults();
                    } else {
                        showPayLayout();
                    }
                } else {
                    showFaultLayout();
                    showFaults();
                }
            }
        } else {
            showFaultLayout();
            showFaults();
        }

    }

    private void showFaults() {
        List<FaultDisplayContract> currentFaultsList = new ArrayList<>();
        List<FaultDisplayContract> historyFaultsList = new ArrayList<>();
        List<FaultDisplayContract> memoryFaultsList = new ArrayList<>();

        Log.d(TAG, "Fault List show!");

        // Each status must be non-null, and it is matched case-insensitively. Any status other
        // than the three known ones is dropped and never shown. Duplicate faults stay in their
        // section.
        for (FaultDisplayContract faultDisplayContract : mFaultDisplayContracts) {

            String dtcStatus = faultDisplayContract.getStatus();

            Log.d(TAG, "Fault Code: " + faultDisplayContract.getFaultName());
            Log.d(TAG, "Status: " + dtcStatus);

            if (dtcStatus.equalsIgnoreCase("Current/Confirmed")) {
                currentFaultsList.add(faultDisplayContract);
            } else if (dtcStatus.equalsIgnoreCase("History")) {
                historyFaultsList.add(faultDisplayContract);
            } else if (dtcStatus.equalsIgnoreCase("Pending")) {
                memoryFaultsList.add(faultDisplayContract);
            }
        }

        showCurrentFaults(currentFaultsList);
        showHistoryFaults(historyFaultsList);
        showMemoryFaults(memoryFaultsList);
    }

    private void showCurrentFaults(List<FaultDisplayContract> faultsList) {
        Gson gson = new Gson();
        String faultCodesString = gson.toJson(faultsList);
        Log.d(TAG, "Current Faults: " + faultCodesString);

        if (faultsList == null || faultsList.isEmpty()) {
            mBinding.currentFaultRecyclerView.setVisibility(View.GONE);
            mBinding.currentFaultZeroView.setVisibility(View.VISIBLE);
        } else {
            // Sorting needs API 24. On older devices the list keeps the order of the intent.
            // reversed() puts true before false, so lit-warning faults come first, and the sort is
            // stable within each group.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                faultsList.sort(Comparator.comparing(FaultDisplayContract::isWarningLightsStatus).reversed());
            }

            mBinding.currentFaultZeroView.setVisibility(View.GONE);
            mBinding.currentFaultRecyclerView.setVisibility(View.VISIBLE);

            // The adapter is given this activity, presumably so that a tap can reach
            // onFaultSelected.
            AdvanceFaultAdapter advanceFaultAdapter = new AdvanceFaultAdapter(this, faultsList);
            mBinding.currentFaultRecyclerView.setAdapter(advanceFaultAdapter);
        }
    }

    private void showHistoryFaults(List<FaultDisplayContract> faultsList) {
        if (faultsList == null || faultsList.isEmpty()) {
            mBinding.historyFaultRecyclerView.setVisibility(View.GONE);
            mBinding.historyFaultZeroView.setVisibility(View.VISIBLE);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                faultsList.sort(Comparator.comparing(FaultDisplayContract::isWarningLightsStatus).reversed());
            }

            mBinding.historyFaultZeroView.setVisibility(View.GONE);
            mBinding.historyFaultRecyclerView.setVisibility(View.VISIBLE);

            AdvanceFaultAdapter advanceFaultAdapter = new AdvanceFaultAdapter(this, faultsList);
            mBinding.historyFaultRecyclerView.setAdapter(advanceFaultAdapter);
        }
    }

    private void showMemoryFaults(List<FaultDisplayContract> faultsList) {
        if (faultsList == null || faultsList.isEmpty()) {
            mBinding.memoryFaultRecyclerView.setVisibility(View.GONE);
            mBinding.memoryFaultZeroView.setVisibility(View.VISIBLE);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                faultsList.sort(Comparator.comparing(FaultDisplayContract::isWarningLightsStatus).reversed());
            }

            mBinding.memoryFaultZeroView.setVisibility(View.GONE);
            mBinding.memoryFaultRecyclerView.setVisibility(View.VISIBLE);

            AdvanceFaultAdapter advanceFaultAdapter = new AdvanceFaultAdapter(this, faultsList);
            mBinding.memoryFaultRecyclerView.setAdapter(advanceFaultAdapter);
        }
    }

    public void onFaultSelected(FaultDisplayContract faultDisplayContract) {
        mApplication.trackEvent("fault_list_activity", "clicked", "fault");

        Intent intent = new Intent(this, FaultCodeActivity.class);
        // The basic-scan flag is false, so FaultCodeActivity applies its advanced gate, which
        // covers every country, not just country 1.
        intent.putExtra(getString(R.string.key_basic_scan), false);
        // The cast picks the Parcelable overload of putExtra, which FaultCodeActivity reads with
        // getParcelableExtra.
        intent.putExtra(getString(R.string.key_fault_display_contract), (Parcelable) faultDisplayContract);
        startActivity(intent);
    }

    private boolean isPersonalUser() {
        boolean isPersonal = false;

        String planType = mSessionManager.getKeyPlanType();

        if (planType != null && (planType.equalsIgnoreCase(getString(R.string.text_personal))
                || planType.equalsIgnoreCase(getString(R.string.text_lite)))) {
            isPersonal = true;
        }

        return isPersonal;
    }

    private void openSubscriptionActivity() {
        if (mDataProvider.isSubscriptionContractsAvailable(isCountryIndian())) {
            startActivity(new Intent(this, NewSubscriptionActivity.class));
        } else {
            startActivity(new Intent(this, SubscriptionActivity.class));
        }
    }

    private boolean isCountryIndian() {
        int countryId = mSessionManager.getKeyCountry();
        return countryId == 1 || countryId == 18 || countryId == 25 || countryId == 97
                || countryId == 145 || countryId == 197;
    }
}
