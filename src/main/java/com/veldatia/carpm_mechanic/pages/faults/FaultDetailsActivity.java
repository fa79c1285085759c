package com.veldatia.carpm_mechanic.pages.faults;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.veldatia.carpm_mechanic.AnalyticsApplication;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.adapters.FaultCauseAdapter;
import com.veldatia.carpm_mechanic.adapters.FaultSolutionAdapter;
import com.veldatia.carpm_mechanic.adapters.FaultSymptomAdapter;
import com.veldatia.carpm_mechanic.apiCalls.scanClear.searchFaults.Dtc;
import com.veldatia.carpm_mechanic.apiCalls.scanClear.searchFaults.FaultCause;
import com.veldatia.carpm_mechanic.apiCalls.scanClear.searchFaults.FaultDescription;
import com.veldatia.carpm_mechanic.apiCalls.scanClear.searchFaults.FaultDetailsResponse;
import com.veldatia.carpm_mechanic.apiCalls.scanClear.searchFaults.FaultSolution;
import com.veldatia.carpm_mechanic.apiCalls.scanClear.searchFaults.FaultSymptom;
import com.veldatia.carpm_mechanic.apiCalls.scanClear.searchFaults.SearchFaultService;
import com.veldatia.carpm_mechanic.utils.ErrorDialogsHelper2;
import com.veldatia.carpm_mechanic.utils.RetrofitService;
import com.veldatia.carpm_mechanic.utils.SessionManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Fetches one fault code's details from the server using a URL passed in the intent, then fills
 * the name, description and three lists. On failure it shows a toast and finishes.
 */
public class FaultDetailsActivity extends AppCompatActivity {

    private String mFaultUrl;

    private TextView mFaultNameView;
    private TextView mFaultDescView;
    private RecyclerView mFaultCauseView;
    private RecyclerView mFaultSymptomView;
    private RecyclerView mFaultSolutionView;

    private AnalyticsApplication mApplication;
    private SessionManager mSessionManager;

    private ErrorDialogsHelper2 mErrorDialogsHelper2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fault_details);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mApplication = (AnalyticsApplication) getApplication();
        mSessionManager = new SessionManager(this);

        Intent intent = getIntent();
        mFaultUrl = intent.getStringExtra(getString(R.string.key_fault_url));

        mFaultNameView = findViewById(R.id.fault_name);
        mFaultDescView = findViewById(R.id.fault_description);

        mFaultCauseView = findViewById(R.id.fault_causes_list);
        mFaultSymptomView = findViewById(R.id.fault_symptoms_list);
        mFaultSolutionView = findViewById(R.id.fault_solution_list);

        mErrorDialogsHelper2 = new ErrorDialogsHelper2(this);

        // finish() only schedules the activity to close, so the toast after it still shows.
        if (mFaultUrl == null) {
            finish();
            Toast.makeText(this, R.string.error_fetching_fault_details, Toast.LENGTH_LONG).show();
        } else {
            // Only the fixed prefix is removed, leaving the remaining path for the service call. A
            // URL without this prefix is passed through unchanged.
            String faultUrl = mFaultUrl.replace("https://faults.example/codes/dtcs/", "");

            FetchFaultDetailsTask fetchFaultDetailsTask = new FetchFaultDetailsTask(faultUrl);
            fetchFaultDetailsTask.execute((Void) null);
        }
    }

    @Override
    protected void onDestroy() {
        mErrorDialogsHelper2.dismissAllDialogs();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // The screen name tracked here is that of SearchFaultsActivity, not this class.
        mApplication.trackScreen(SearchFaultsActivity.class.getName());
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        mApplication.trackEvent("fault_details_activity", "clicked", "back_button");

        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            mApplication.trackEvent("fault_details_activity", "clicked", "home_button");

            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void showProgressDialog() {
        // The progress dialog is only shown once the activity is resumed. onPreExecute runs during
        // onCreate, before that state, so the first fetch shows no dialog.
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            mErrorDialogsHelper2.showProgressDialog(getString(R.string.text_searching_codes));
        }
    }

    private void dismissProgressDialog() {
        mErrorDialogsHelper2.dismissProgressDialog();
    }

    private void showFaultDetails(Dtc dtc) {
        if (dtc == null) {
            Toast.makeText(this, R.string.error_fetching_fault_details, Toast.LENGTH_LONG).show();
            finish();
        } else {
            //Fault Name
            mFaultNameView.setText(dtc.getCode());

            //Fault Description
            List<FaultDescription> faultDescriptions = dtc.getFaultDescriptions();

            if (faultDescriptions != null && !faultDescriptions.isEmpty()) {
                // Only the first description is used. A null entry or a null name leaves the
                // description view as the layout set it.
                FaultDescription faultDescription = faultDescriptions.get(0);
                if (faultDescription != null && faultDescription.getName() != null) {
                    mFaultDescView.setText(faultDescription.getName());
                }
            }

            //Fault Cause
            List<FaultCause> faultCauses = dtc.getFaultCauses();

            // A null or empty list leaves that RecyclerView without an adapter, so the section
            // shows nothing. Item names are copied as they are, nulls included.
            if (faultCauses != null && !faultCauses.isEmpty()) {
                List<String> causes = new ArrayList<>();
                for (FaultCause item : faultCauses) {
                    causes.add(item.getName());
                }

                FaultCauseAdapter causeAdapter = new FaultCauseAdapter(causes);
                mFaultCauseView.setAdapter(causeAdapter);
            }

            //Fault Symptom
            List<FaultSymptom> faultSymptoms = dtc.getFaultSymptoms();

            if (faultSymptoms != null && !faultSymptoms.isEmpty()) {
                List<String> symptoms = new ArrayList<>();
                for (FaultSymptom item : faultSymptoms) {
                    symptoms.add(item.getName());
                }

                FaultSymptomAdapter symptomAdapter = new FaultSymptomAdapter(symptoms);
                mFaultSymptomView.setAdapter(symptomAdapter);
            }

            //Fault Solution
            List<FaultSolution> faultSolutions = dtc.getFaultSolutions();

            if (faultSolutions != null && !faultSolutions.isEmpty()) {
                List<String> solutions = new ArrayList<>();

                for (FaultSolution item : faultSolutions) {
                    solutions.add(item.getName());
                }

                FaultSolutionAdapter solutionAdapter = new FaultSolutionAdapter(solutions);
                mFaultSolutionView.setAdapter(solutionAdapter);
            }
        }
    }

    /**
     * Non-static inner class, so it holds the activity until it completes. onPostExecute checks
     * isDestroyed so it does not touch views after the activity is gone.
     */
    private class FetchFaultDetailsTask extends AsyncTask<Void, Void, Integer> {
        private final String mUrl;

        private Dtc mDtc;

        FetchFaultDetailsTask(String url) {
            mUrl = url;
        }

        @Override
        protected void onPreExecute() {
            showProgressDialog();
        }

        @Override
        protected Integer doInBackground(Void... params) {
            SearchFaultService searchFaultService = RetrofitService.createService(SearchFaultService.class,
                    mSessionManager.getKeyEmail(), mSessionManager.getKeyAuthToken());

            Call<FaultDetailsResponse> call = searchFaultService.getFaultDetails(mUrl);
            Response<FaultDetailsResponse> response = null;
            // The status is a local code, not the HTTP one. It is 200 only when execute returns
            // and the response is successful. An IOException or a non-2xx response leaves it at
            // 400.
            int statusCode = 400;

            try {
                response = call.execute();
                statusCode = 200;
            } catch (IOException e) {
                // request failed, status stays 400
                response = null;
            }

            if (response != null) {
                if (response.isSuccessful()) {
                    // A 200 with a null body, or a body whose DTC is null, leaves mDtc null.
                    // showFaultDetails then reports the error and finishes.
                    if (response.body() != null) {
                        mDtc = response.body().getDtc();
                    }
                } else {
                    statusCode = 400;
                }
            }

            return statusCode;
        }

        @Override
        protected void onPostExecute(final Integer statusCode) {
            // The event is tracked before the destroyed check, so it is sent even if the activity
            // was closed during the fetch.
            mApplication.trackEvent("fault_details_activity", "fetch_faults", String.valueOf(statusCode));

            if (isDestroyed()) {
                return;
            }

            dismissProgressDialog();
            if (statusCode == 200) {
                showFaultDetails(mDtc);
            } else {
                Toast.makeText(FaultDetailsActivity.this, R.string.error_fetching_fault_details, Toast.LENGTH_LONG).show();
                finish();
            }
        }
    }
}
