package com.veldatia.carpm_mechanic.pages.faults;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.veldatia.carpm_mechanic.AnalyticsApplication;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.adapters.FaultCauseAdapter;
import com.veldatia.carpm_mechanic.dataContracts.carContracts.GarageContract;
import com.veldatia.carpm_mechanic.dataContracts.scanClear.FaultDisplayContract;
import com.veldatia.carpm_mechanic.database.DataProvider;
import com.veldatia.carpm_mechanic.databinding.ActivityFaultCodeBinding;
import com.veldatia.carpm_mechanic.pages.scannerSubscription.NewSubscriptionActivity;
import com.veldatia.carpm_mechanic.pages.scannerSubscription.SubscriptionActivity;
import com.veldatia.carpm_mechanic.utils.SessionManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shows one fault's details, or a pay layout instead when the session's subscription and plan do
 * not allow it. Finishes at once if the intent carries no fault or the fault has no name.
 */
public class FaultCodeActivity extends AppCompatActivity {
    private ActivityFaultCodeBinding mBinding;

    private FaultDisplayContract mFaultDisplayContract;
    private boolean isBasicScan;

    private AnalyticsApplication mApplication;
    private SessionManager mSessionManager;
    private DataProvider mDataProvider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityFaultCodeBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mApplication = (AnalyticsApplication) getApplication();
        mDataProvider = DataProvider.getInstance(this);
        mSessionManager = new SessionManager(this);

        mBinding.buttonSubscription.setOnClickListener(v -> {
            mApplication.trackEvent("fault_code_activity_subscription");
            openSubscriptionActivity();
        });

        Intent intent = getIntent();
        // Both extras are read with keys taken from string resources, so the sender has to use the
        // same resource strings. A missing extra gives null here, and false for the basic-scan
        // flag.
        mFaultDisplayContract = intent.getParcelableExtra(getString(R.string.key_fault_display_contract));
        isBasicScan = intent.getBooleanExtra(getString(R.string.key_basic_scan), false);

        // The gate needs only a fault name. Description, cause, symptom and solution may each be
        // null, and displayFaultDetails handles that for each one.
        if (mFaultDisplayContract != null && mFaultDisplayContract.getFaultName() != null) {
            if (isBasicScan) {
                checkBasicCountryLayout();
            } else {
                checkAdvanceCountryLayout();
            }
        } else {
            Toast.makeText(this, R.string.error_fetching_fault_details, Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mApplication.trackScreen(FaultCodeActivity.class.getName());
    }

    @Override
    public void onBackPressed() {
        mApplication.trackEvent("fault_code_activity", "clicked", "back_button");

        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            mApplication.trackEvent("fault_code_activity", "clicked", "home_button");

            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Basic scans are gated only when country id is 1. There, subscribed must equal 1 to see
     * details. Every other country always sees details, with no subscription check.
     */
    private void checkBasicCountryLayout() {
        int countryId = mSessionManager.getKeyCountry();
        if (countryId == 1) {
            int subscribed = mSessionManager.getKeySubscribed();
            if (subscribed == 1) {
                showFaultsLayout();
                displayFaultDetails();
            } else {
                showPayLayout();
            }
        } else {
            showFaultsLayout();
            displayFaultDetails();
        }
    }

    /**
     * Advanced scans are gated in every country. The garage row is read before the subscription
     * check. It is only dereferenced when the user is subscribed and on a personal plan.
     */
    private void checkAdvanceCountryLayout() {
        GarageContract garageContract = mDataProvider.readGarageFromUcmId(mSessionManager.getKeyUserCarModelId());

        int subscribed = mSessionManager.getKeySubscribed();
        if (subscribed == 1) {
            // A null garageContract here would throw. That can happen if no garage row matches the
            // stored user car model id.
            if (isPersonalUser()) {//If user is personal user then display fault only if vehicle added is personal vehicle
                if (garageContract.isPersonal()) {
                    showFaultsLayout();
                    displayFaultDetails();
                } else {
                    showPayLayout();
                }
            } else {
                showFaultsLayout();
                displayFaultDetails();
            }
        } else {
            showPayLayout();
        }
    }

    /**
     * The two layouts are mutually exclusive. Each show method hides the other layout first, so
     * calling either one repeatedly is harmless.
     */
    private void showPayLayout() {
        mBinding.faultCodeLayout.setVisibility(View.GONE);
        mBinding.faultsPayLayout.setVisibility(View.VISIBLE);
    }

    private void showFaultsLayout() {
        mBinding.faultsPayLayout.setVisibility(View.GONE);
        mBinding.faultCodeLayout.setVisibility(View.VISIBLE);
    }

    private void displayFaultDetails() {
        mBinding.faultName.setText(mFaultDisplayContract.getFaultName());

        if (mFaultDisplayContract.getDescription() != null) {
            mBinding.faultDescription.setText(mFaultDisplayContract.getDescription());
        }

        //Parse and display Causes
        String causesString = mFaultDisplayContract.getCause();
        List<String> causes = new ArrayList<>();

        if (causesString != null) {
            // String.split drops trailing empty strings, so "a;b;" gives two items. Empty entries
            // between separators are kept, so "a;;b" gives three items, and the middle one is
            // blank.
            String[] splitCauses = causesString.split(";");
            Collections.addAll(causes, splitCauses);
        } else {
            causes.add("---");
        }

        FaultCauseAdapter causeAdapter = new FaultCauseAdapter(causes);
        mBinding.faultCausesList.setAdapter(causeAdapter);

        //Parse and display Symptoms
        String symptomsString = mFaultDisplayContract.getSymptom();
        List<String> symptoms = new ArrayList<>();

        if (symptomsString != null) {
            String[] splitSymptoms = symptomsString.split(";");
            Collections.addAll(symptoms, splitSymptoms);
        } else {
            symptoms.add("---");
        }

        FaultCauseAdapter symptomAdapter = new FaultCauseAdapter(symptoms);
        mBinding.faultSymptomsList.setAdapter(symptomAdapter);

        //Parse and display Solutions
        String solutionString = mFaultDisplayContract.getSolution();
        List<String> solutions = new ArrayList<>();

        if (solutionString != null) {
            String[] splitSolutions = solutionString.split(";");
            Collections.addAll(solutions, splitSolutions);
        } else {
            solutions.add("---");
        }

        FaultCauseAdapter solutionAdapter = new FaultCauseAdapter(solutions);
        mBinding.faultSolutionsList.setAdapter(solutionAdapter);
    }

    /**
     * The plan type is compared case-insensitively against the personal and lite resource strings.
     * A null plan type counts as not personal.
     */
    private boolean isPersonalUser() {
        boolean isPersonal = false;

        String planType = mSessionManager.getKeyPlanType();

        if (planType != null && (planType.equalsIgnoreCase(getString(R.string.text_personal))
                || planType.equalsIgnoreCase(getString(R.string.text_lite)))) {
            isPersonal = true;
        }

        return isPersonal;
    }

    /**
     * isCountryIndian decides which subscription contracts are checked. If any are available, the
     * newer subscription screen opens. Otherwise the older one opens.
     */
    private void openSubscriptionActivity() {
        if (mDataProvider.isSubscriptionContractsAvailable(isCountryIndian())) {
            startActivity(new Intent(this, NewSubscriptionActivity.class));
        } else {
            startActivity(new Intent(this, SubscriptionActivity.class));
        }
    }

    /**
     * Country id 1 is also the only id that FaultCodeActivity and FaultListActivity gate in basic
     * mode. The other ids in this set only affect which subscription screen is chosen.
     */
    private boolean isCountryIndian() {
        int countryId = mSessionManager.getKeyCountry();
        return countryId == 1 || countryId == 18 || countryId == 25 || countryId == 97
                || countryId == 145 || countryId == 197;
    }
}
