package com.veldatia.carpm_mechanic.pages.faults;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.veldatia.carpm_mechanic.AnalyticsApplication;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.adapters.SearchFaultAdapter;
import com.veldatia.carpm_mechanic.apiCalls.scanClear.searchFaults.SearchFaultResponse;
import com.veldatia.carpm_mechanic.apiCalls.scanClear.searchFaults.SearchFaultService;
import com.veldatia.carpm_mechanic.dataContracts.scanClear.SearchFaultContract;
import com.veldatia.carpm_mechanic.database.DataProvider;
import com.veldatia.carpm_mechanic.pages.scannerSubscription.NewSubscriptionActivity;
import com.veldatia.carpm_mechanic.pages.scannerSubscription.SubscriptionActivity;
import com.veldatia.carpm_mechanic.utils.ErrorDialogsHelper2;
import com.veldatia.carpm_mechanic.utils.RetrofitService;
import com.veldatia.carpm_mechanic.utils.SessionManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class SearchFaultsActivity extends AppCompatActivity {
    private AnalyticsApplication mApplication;
    private SessionManager mSessionManager;
    private DataProvider mDataProvider;
    private ErrorDialogsHelper2 mErrorDialogsHelper2;

    private ConstraintLayout mSearchCodesLayout;
    private LinearLayout mBuySubLayout;
    private Button mButtonSearch;
    private EditText mSearchInput;
    private RecyclerView mSearchRecyclerView;
    private TextView mNoResultView;

    private FetchFaultsTask mFetchFaultsTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_faults);
        // This screen is locked to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mApplication = (AnalyticsApplication) getApplication();
        mDataProvider = DataProvider.getInstance(this);
        mSessionManager = new SessionManager(this);

        mSearchCodesLayout = findViewById(R.id.search_faults_layout);
        mBuySubLayout = findViewById(R.id.faults_pay_layout);
        mSearchInput = findViewById(R.id.code_input);
        mButtonSearch = findViewById(R.id.button_search);
        mSearchRecyclerView = findViewById(R.id.codes_recyclerView);
        mNoResultView = findViewById(R.id.codes_no_result);
        Button buttonSubscription = findViewById(R.id.button_subscription);

        // Done on the keyboard hides it and searches; other editor actions keep their default
        // handling.
        mSearchInput.setOnEditorActionListener((v, id, event) -> {
            if (id == EditorInfo.IME_ACTION_DONE) {
                hideKeyboard();
                attemptSearch();
                return true;
            }
            return false;
        });

        mButtonSearch.setOnClickListener(v -> attemptSearch());

        buttonSubscription.setOnClickListener(v -> {
            mApplication.trackEvent("search_faults_activity_subscription");
            openSubscriptionActivity();
        });

        mErrorDialogsHelper2 = new ErrorDialogsHelper2(this);

        // Only a subscribed value of exactly 1 shows the search UI; every other value shows the
        // purchase layout instead.
        if (mSessionManager.getKeySubscribed() == 1) {
            showSearchCodesLayout();
        } else {
            showSubscriptionLayout();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses dialogs before the window goes away so none outlive the activity.
        mErrorDialogsHelper2.dismissAllDialogs();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        mApplication.trackScreen(SearchFaultsActivity.class.getName());
        super.onResume();
    }

    /**
     * Back always finishes this screen after tracking the press.
     */
    @Override
    public void onBackPressed() {
        mApplication.trackEvent("search_faults_activity", "clicked", "back_button");
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            mApplication.trackEvent("search_faults_activity", "clicked", "home_button");
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Hiding the keyboard is best effort; a missing focus or service skips it and any failure is
     * only logged.
     */
    private void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            View view = getCurrentFocus();
            if (view != null && imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private void showProgressDialog() {
        mErrorDialogsHelper2.showProgressDialog(getString(R.string.text_searching_codes));
    }

    private void dismissProgressDialog() {
        mErrorDialogsHelper2.dismissProgressDialog();
    }

    private void showSubscriptionLayout() {
        mSearchCodesLayout.setVisibility(View.GONE);
        mBuySubLayout.setVisibility(View.VISIBLE);
    }

    private void showSearchCodesLayout() {
        mBuySubLayout.setVisibility(View.GONE);
        mSearchCodesLayout.setVisibility(View.VISIBLE);
    }

    private void showRecyclerView() {
        mNoResultView.setVisibility(View.GONE);
        mSearchRecyclerView.setVisibility(View.VISIBLE);
    }

    private void showNoResultView() {
        mSearchRecyclerView.setVisibility(View.GONE);
        mNoResultView.setVisibility(View.VISIBLE);
    }

    /**
     * Opens fault details for a result; the URL travels under the fault URL key.
     */
    public void onFaultViewMoreSelected(String url) {
        mApplication.trackEvent("search_faults_activity", "clicked", "fault_view_more");
        Intent intent = new Intent(this, FaultDetailsActivity.class);
        intent.putExtra(getString(R.string.key_fault_url), url);
        startActivity(intent);
    }

    private void showFaultList(List<SearchFaultContract> faultContracts) {
        // An empty result shows the no-result view and keeps the previous adapter; a non-empty one
        // replaces the adapter with a new one.
        if (faultContracts.isEmpty()) {
            showNoResultView();
        } else {
            showRecyclerView();
            SearchFaultAdapter adapter = new SearchFaultAdapter(this, faultContracts);
            mSearchRecyclerView.setAdapter(adapter);
        }
    }

    private void attemptSearch() {
        hideKeyboard();

        // Only one search runs at a time; the field is cleared in onPostExecute, so taps or Done
        // presses during a search are ignored, and a search that returns after destroy leaves it
        // set.
        if (mFetchFaultsTask != null) {
            return;
        }

        mSearchInput.setError(null);

        String input = mSearchInput.getText().toString();
        boolean cancel = false;
        View focusView = null;

        // Only an empty field is rejected; whitespace-only input passes and is sent as is.
        if (TextUtils.isEmpty(input)) {
            mSearchInput.setError(getString(R.string.error_field_required));
            focusView = mSearchInput;
            cancel = true;
        }

        // On error the field takes focus so its error message is shown; no task is created.
        if (cancel) {
            focusView.requestFocus();
        } else {
            mFetchFaultsTask = new FetchFaultsTask(input);
            mFetchFaultsTask.execute((Void) null);
        }
    }

    private void openSubscriptionActivity() {
        // Chooses the subscription screen by whether local subscription contracts exist for the
        // user's country group.
        if (mDataProvider.isSubscriptionContractsAvailable(isCountryIndian())) {
            startActivity(new Intent(this, NewSubscriptionActivity.class));
        } else {
            startActivity(new Intent(this, SubscriptionActivity.class));
        }
    }

    /**
     * Only country codes 1, 18, 25, 97, 145 and 197 return true; any other value, including an
     * unset one, returns false.
     */
    private boolean isCountryIndian() {
        int countryCode = mSessionManager.getKeyCountry();
        switch (countryCode) {
            case 1:
            case 18:
            case 25:
            case 97:
            case 145:
            case 197:
                return true;
            default:
                return false;
        }
    }

    /**
     * Searches fault codes for the entered text through the API and maps each reply into a
     * SearchFaultContract for the list.
     */
    private class FetchFaultsTask extends AsyncTask<Void, Void, Integer> {
        private final String mInput;
        /**
         * Filled on the background thread and read in onPostExecute after the task completes; each
         * task owns a fresh list.
         */
        private final List<SearchFaultContract> mFaultContracts;

        FetchFaultsTask(String input) {
            mInput = input;
            mFaultContracts = new ArrayList<>();
        }

        @Override
        protected void onPreExecute() {
            showProgressDialog();
        }

        @Override
        protected Integer doInBackground(Void... params) {
            // Each search builds a service with the current session's email and auth token.
            SearchFaultService service = RetrofitService.createService(SearchFaultService.class,
                    mSessionManager.getKeyEmail(), mSessionManager.getKeyAuthToken());
            Call<List<SearchFaultResponse>> call = service.getSearchFaultDetails(mInput);
            Response<List<SearchFaultResponse>> response = null;
            // Result codes: 200 means success, 400 means a network exception or a non-2xx reply. A
            // successful reply with a null body still returns 200 with an empty list, which shows
            // the no-result view.
            int code = 200;
            try {
                response = call.execute();
            } catch (IOException e) {
                code = 400;
                e.printStackTrace();
            }

            if (response != null) {
                if (response.isSuccessful()) {
                    List<SearchFaultResponse> responseList = response.body();
                    if (responseList != null) {
                        for (SearchFaultResponse searchFaultResponse : responseList) {
                            SearchFaultContract faultDetails = new SearchFaultContract();
                            faultDetails.setName(searchFaultResponse.getCode());
                            faultDetails.setTitle(searchFaultResponse.getTitle());
                            faultDetails.setUrl(searchFaultResponse.getUrl());
                            // Generic faults never carry a car make, even if a company id is
                            // present; others look up the make name locally only when an id is
                            // given.
                            if (searchFaultResponse.getGeneric()) {
                                faultDetails.setCarMake(null);
                            } else {
                                if (searchFaultResponse.getCarCompanyId() == null) {
                                    faultDetails.setCarMake(null);
                                } else {
                                    faultDetails.setCarMake(mDataProvider.readCarCompanyNameFromId(searchFaultResponse.getCarCompanyId()));
                                }
                            }
                            mFaultContracts.add(faultDetails);
                        }
                    }
                } else {
                    code = 400;
                }
            }
            return code;
        }

        @Override
        protected void onPostExecute(Integer code) {
            mApplication.trackEvent("search_faults_activity", "fetch_faults", String.valueOf(code));
            // The event is tracked even when the activity is gone; after that point nothing
            // touches views or dialogs, so a late result never updates a destroyed screen.
            if (isDestroyed()) {
                return;
            }
            dismissProgressDialog();
            // Clearing the task here re-enables attemptSearch; this must happen before showing
            // results so a new search can start right away.
            mFetchFaultsTask = null;
            if (code == 200) {
                showFaultList(mFaultContracts);
            } else {
                Toast.makeText(SearchFaultsActivity.this, R.string.error_fetching_fault_details, Toast.LENGTH_LONG).show();
            }
        }
    }
}
