package com.veldatia.carpm_mechanic.pages.freezeFrame;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.veldatia.carpm_mechanic.AnalyticsApplication;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.adapters.FaultCauseAdapter;
import com.veldatia.carpm_mechanic.adapters.FaultSymptomAdapter;
import com.veldatia.carpm_mechanic.apiCalls.scanClear.searchFaults.Dtc;
import com.veldatia.carpm_mechanic.apiCalls.scanClear.searchFaults.FaultCause;
import com.veldatia.carpm_mechanic.apiCalls.scanClear.searchFaults.FaultDescription;
import com.veldatia.carpm_mechanic.apiCalls.scanClear.searchFaults.FaultDetailsResponse;
import com.veldatia.carpm_mechanic.apiCalls.scanClear.searchFaults.FaultSymptom;
import com.veldatia.carpm_mechanic.apiCalls.scanClear.searchFaults.SearchFaultResponse;
import com.veldatia.carpm_mechanic.apiCalls2.ApiService;
import com.veldatia.carpm_mechanic.apiCalls2.garageDetails.CarCompany;
import com.veldatia.carpm_mechanic.dataContracts.carContracts.CarCompanyContract;
import com.veldatia.carpm_mechanic.dataContracts.carContracts.CarCompanyRecord;
import com.veldatia.carpm_mechanic.database.DataProvider;
import com.veldatia.carpm_mechanic.pages.scannerSubscription.NewSubscriptionActivity;
import com.veldatia.carpm_mechanic.pages.scannerSubscription.SubscriptionActivity;
import com.veldatia.carpm_mechanic.utils.ErrorDialogsHelper2;
import com.veldatia.carpm_mechanic.utils.RetrofitService;
import com.veldatia.carpm_mechanic.utils.SessionManager;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class FreezeFrameFaultActivity extends AppCompatActivity {

    private NestedScrollView mFaultCodeLayout;
    private LinearLayout mPayLayout;
    private CardView mMakeCardView;
    private AutoCompleteTextView mMakeView;
    private Button mButtonSearch;
    private TextView mFaultNameView;
    private TextView mFaultDescView;
    private RecyclerView mFaultCausesView;
    private RecyclerView mFaultSymptomsView;
    private int mMakeId;
    private String mMakeName;
    private CarCompanyRecord mCarCompanyRecord;
    private ArrayAdapter<String> mCarMakeAdapter;
    private ErrorDialogsHelper2 mErrorDialogsHelper2;
    private List<SearchFaultResponse> mSearchFaultResponses = new ArrayList<>();
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private SessionManager mSessionManager;

    private ApiService mApiService;
    private DataProvider mDataProvider;
    private AnalyticsApplication mApplication;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_freeze_frame_fault);

        // Lock screen in portrait mode.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mApplication = (AnalyticsApplication) getApplication();
        mDataProvider = DataProvider.getInstance(this);
        mSessionManager = new SessionManager(this);

        mFaultCodeLayout = findViewById(R.id.fault_code_layout);
        mPayLayout = findViewById(R.id.faults_pay_layout);

        mMakeCardView = findViewById(R.id.card_search_make);
        mMakeView = findViewById(R.id.car_make_input);
        mButtonSearch = findViewById(R.id.button_search);

        mFaultNameView = findViewById(R.id.fault_name);
        mFaultDescView = findViewById(R.id.fault_description);
        mFaultCausesView = findViewById(R.id.fault_causes_list);
        mFaultSymptomsView = findViewById(R.id.fault_symptoms_list);

        mErrorDialogsHelper2 = new ErrorDialogsHelper2(this);
        mApiService = RetrofitService.createService(ApiService.class, mSessionManager.getKeyEmail(), mSessionManager.getKeyAuthToken());
        mSearchFaultResponses = getIntent().getParcelableArrayListExtra(getString(R.string.key_fault_result));

        mButtonSearch.setOnClickListener(v -> onSearchButtonClicked());

        // Only subscribed users see fault details; everyone else gets the payment layout instead.
        boolean isSubscribed = new SessionManager(this).getKeySubscribed() == 1;
        if (isSubscribed) {
            showFaults();
        }
        else {
            showSubscription();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mApplication.trackScreen(FreezeFrameFaultActivity.class.getName());
    }

    /**
     * Disposing stops pending callbacks from touching views of a destroyed activity; the dialog is
     * dismissed first so it does not outlive the window.
     */
    @Override
    protected void onDestroy() {
        dismissProgressDialog();
        mCompositeDisposable.dispose();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        mApplication.trackEvent("freeze_frame_fault_activity", "clicked", "back_button");
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            mApplication.trackEvent("freeze_frame_fault_activity", "clicked", "home_button");
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void showProgressDialog(String message) {
        mErrorDialogsHelper2.showProgressDialog(this, message);
    }

    private void dismissProgressDialog() {
        mErrorDialogsHelper2.dismissProgressDialog();
    }

    /**
     * Exactly one result is looked up directly. With several, the user must first choose a car
     * make to pick the right one. With none, nothing is fetched and both result views stay as the
     * layout set them.
     */
    private void showFaults() {
        mPayLayout.setVisibility(View.GONE);

        int count = mSearchFaultResponses.size();
        if (count == 1) {
            SearchFaultResponse searchFaultResponse = mSearchFaultResponses.get(0);
            fetchFaultDetails(searchFaultResponse.getUrl());
        }
        else if (count > 1) {
            mFaultCodeLayout.setVisibility(View.GONE);
            displayMakeView();
        }
    }

    /**
     * Hides the make picker and shows the result area before the request, so the progress dialog
     * covers the empty result layout.
     */
    private void fetchFaultDetails(String url) {
        mMakeCardView.setVisibility(View.GONE);
        mFaultCodeLayout.setVisibility(View.VISIBLE);
        showProgressDialog(getString(R.string.text_wait_fetch_faults));
        // The fault code is the last path segment of the lookup URL; stripping the fixed prefix
        // leaves only the code to send to the details endpoint. A URL with a different prefix is
        // passed through whole, only trimmed.
        String code = url.replace("https://dtc-lookup.example/codes/dtcs/", "").trim();
        mCompositeDisposable.add(mApiService.getFaultDetails(code).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<FaultDetailsResponse>() {

                    @Override
                    public void onSuccess(FaultDetailsResponse faultDetailsResponse) {
                        // A successful response can still carry no Dtc; that case and any network
                        // error both fall back to the base details from the search result.
                        Dtc dtc = faultDetailsResponse.getDtc();
                        if (dtc == null) {
                            decodeBaseFaultDetails();
                        }
                        else {
                            decodeFaultDetails(dtc);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        decodeBaseFaultDetails();
                    }
                }));
    }

    /**
     * Fallback when detailed data is unavailable: builds a Dtc from the first search result's code
     * and title only, so description, causes and symptoms show as blank placeholders. Assumes the
     * result list is non-empty; get(0) throws on an empty list.
     */
    private void decodeBaseFaultDetails() {
        dismissProgressDialog();

        SearchFaultResponse searchFaultResponse = mSearchFaultResponses.get(0);
        // A null first element cannot be shown, so the screen closes after telling the user.
        if (searchFaultResponse == null) {
            Toast.makeText(this, R.string.error_fetching_fault_details, Toast.LENGTH_LONG).show();
            finish();
        }
        else {
            Dtc dtc = new Dtc();
            dtc.setCode(searchFaultResponse.getCode());
            dtc.setTitle(searchFaultResponse.getTitle());
            decodeFaultDetails(dtc);
        }
    }

    private void decodeFaultDetails(@NonNull Dtc dtc) {
        dismissProgressDialog();

        String code = dtc.getCode();
        List<FaultDescription> faultDescriptions = dtc.getFaultDescriptions();
        List<FaultCause> faultCauses = dtc.getFaultCauses();
        List<FaultSymptom> faultSymptoms = dtc.getFaultSymptoms();

        mFaultNameView.setText(code);

        displayFaultDesc(faultDescriptions);
        displayFaultCauses(faultCauses);
        displayFaultSymptoms(faultSymptoms);
    }

    /**
     * A single description is shown as is. With several, the names are shown one per line.
     */
    private void displayFaultDesc(List<FaultDescription> faultDesc) {
        if (faultDesc == null || faultDesc.isEmpty()) {
            mFaultDescView.setText(getString(R.string.text_blank));
        }
        else {
            if (faultDesc.size() == 1) {
                mFaultDescView.setText(faultDesc.get(0).getName());
            }
            else {
                StringBuilder builder = new StringBuilder();
                for (FaultDescription desc : faultDesc) {
                    if (builder.length() > 0) {
                        builder.append("\n");
                    }
                    builder.append(desc.getName());
                }
                mFaultDescView.setText(builder.toString());
            }
        }
    }

    /**
     * An empty or missing list becomes one "---" row so the list never renders empty.
     */
    private void displayFaultCauses(List<FaultCause> faultCauses) {
        List<String> temp = new ArrayList<>();
        if (faultCauses == null || faultCauses.isEmpty()) {
            temp.add("---");
        }
        else {
            for (FaultCause cause : faultCauses) {
                temp.add(cause.getName());
            }
        }

        FaultCauseAdapter adapter = new FaultCauseAdapter(temp);
        mFaultCausesView.setAdapter(adapter);
    }

    /**
     * Same placeholder rule as the causes list: one "---" row when there are no symptoms.
     */
    private void displayFaultSymptoms(List<FaultSymptom> faultSymptoms) {
        List<String> temp = new ArrayList<>();
        if (faultSymptoms == null || faultSymptoms.isEmpty()) {
            temp.add("---");
        }
        else {
            for (FaultSymptom symptom : faultSymptoms) {
                temp.add(symptom.getName());
            }
        }

        FaultSymptomAdapter adapter = new FaultSymptomAdapter(temp);
        mFaultSymptomsView.setAdapter(adapter);
    }

    private void showSubscription() {
        mFaultCodeLayout.setVisibility(View.GONE);
        mMakeCardView.setVisibility(View.GONE);
        mPayLayout.setVisibility(View.VISIBLE);

        Button subscribeButton = findViewById(R.id.button_subscription);
        if (subscribeButton != null) {
            subscribeButton.setOnClickListener(v -> {
                mApplication.trackEvent("freeze_frame_faults_activity_subscription");
                openSubscriptionActivity();
            });
        }
    }

    private void onSearchButtonClicked() {
        checkFaultFromMakeId();
    }

    private void checkFaultFromMakeId() {
        // mMakeId stays 0 until a make is picked from the dropdown, so searching before a pick can
        // only match an entry whose make id is 0 or fall back to a generic one.
        int carMakeId = mMakeId;
        String faultUrl = null;
        // Picks the URL for the selected make. An exact make match wins and stops the search;
        // otherwise the first entry with no make id is kept as a generic fallback. If neither
        // exists, only the base code and title from the first result are shown.
        for (SearchFaultResponse searchFaultResponse : mSearchFaultResponses) {
            Integer faultMakeId = searchFaultResponse.getCarCompanyId();
            if (faultMakeId == null) {
                // Keep only the first make-less entry, so later generic entries never overwrite
                // it.
                if (faultUrl == null) {
                    faultUrl = searchFaultResponse.getUrl();
                }
            }
            else {
                // faultMakeId is an Integer and carMakeId an int, so this compares by value
                // through unboxing rather than by reference.
                if (faultMakeId == carMakeId) {
                    faultUrl = searchFaultResponse.getUrl();
                    break;
                }
            }
        }

        if (faultUrl == null) {
            decodeBaseFaultDetails();
        }
        else {
            fetchFaultDetails(faultUrl);
        }
    }

    private void displayMakeView() {
        mMakeCardView.setVisibility(View.VISIBLE);

        initializeMake();
    }

    /**
     * The listener is attached on every call, including the second call after a network fetch; it
     * replaces the earlier one.
     */
    private void initializeMake() {
        mMakeView.setOnItemClickListener(new MakeItemClickListener());
        if (mDataProvider.isCarCompaniesAvailable()) {
            mCarCompanyRecord = mDataProvider.readCarMakes();
            updateCarMakeAdapter();
        }
        else {
            fetchCarMakes();
        }
    }

    /**
     * Enables the field only once names are loaded, so a make cannot be picked from an empty list.
     */
    private void updateCarMakeAdapter() {
        mMakeView.setEnabled(true);
        mCarMakeAdapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, mCarCompanyRecord.getCarCompanyNames());
        mMakeView.setAdapter(mCarMakeAdapter);
    }

    /**
     * Failures while hiding the keyboard are only logged, so a make selection still goes through.
     */
    private void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            View view = getCurrentFocus();
            if (view != null && imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resolves the picked name to its company id by exact name match. If no contract matches,
     * mMakeId keeps its earlier value.
     */
    private void setUpMakeField(String makeName) {
        hideKeyboard();
        List<CarCompanyContract> contracts = mCarCompanyRecord.getCarCompanyContracts();
        if (!contracts.isEmpty()) {
            mMakeName = makeName;
            for (CarCompanyContract contract : contracts) {
                if (contract.getCarCompanyName().equals(mMakeName)) {
                    mMakeId = contract.getCarCompanyId();
                    break;
                }
            }
        }

        // Writes the chosen name back into the field so the shown text matches the stored
        // selection.
        if (mMakeName != null) {
            mMakeView.setText(mMakeName);
        }
    }

    private class MakeItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            String makeName = (String) parent.getItemAtPosition(position);
            setUpMakeField(makeName);
        }
    }

    private void openSubscriptionActivity() {
        // Which subscription screen opens depends on whether stored plans exist for this country
        // group.
        if (mDataProvider.isSubscriptionContractsAvailable(isCountryIndian())) {
            startActivity(new Intent(this, NewSubscriptionActivity.class));
        }
        else {
            startActivity(new Intent(this, SubscriptionActivity.class));
        }
    }

    /**
     * True only for the six listed country ids; any other value, including an unset one, counts as
     * false.
     */
    private boolean isCountryIndian() {
        int country = mSessionManager.getKeyCountry();

        return country == 1 ||
                country == 18 ||
                country == 25 ||
                country == 97 ||
                country == 145 ||
                country == 197;
    }

    private void fetchCarMakes() {
        showProgressDialog(getString(R.string.text_wait_fetching_makes));

        // The make list is written to the local store on the io thread before completion, so
        // initializeMake() on the main thread then finds the makes available and reads them
        // instead of fetching again.
        mCompositeDisposable.add(mApiService.getCarCompanies().subscribeOn(Schedulers.io())
                .flatMapCompletable(this::getCarMakeCompletable)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        dismissProgressDialog();
                        initializeMake();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure to fetch makes still shows the first result's basic fault
                        // details rather than leaving the make picker empty.
                        decodeBaseFaultDetails();
                    }
                }));

    }

    /**
     * Wraps the database write so it runs on the io thread as part of the chain that fetches the
     * makes.
     */
    private Completable getCarMakeCompletable(List<CarCompany> carCompanies) {
        return Completable.fromAction(() -> mDataProvider.updateCarCompanies(carCompanies)).subscribeOn(Schedulers.io());
    }
}
