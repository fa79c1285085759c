package com.veldatia.carpm_mechanic.pages.specialFunctions.maintenanceSchedule;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.veldatia.carpm_mechanic.AnalyticsApplication;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.adapters.MaintenanceScheduleAdapter;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.maintenance.Category;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.maintenance.ItemData;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.maintenance.MaintenanceData;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.maintenance.MaintenanceDataResponse;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.maintenance.MaintenanceService;
import com.veldatia.carpm_mechanic.dataContracts.carContracts.GarageContract;
import com.veldatia.carpm_mechanic.database.DataProvider;
import com.veldatia.carpm_mechanic.utils.ErrorDialogsHelper;
import com.veldatia.carpm_mechanic.utils.RetrofitService;
import com.veldatia.carpm_mechanic.utils.SessionManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Response;

public class MaintenanceScheduleActivity extends AppCompatActivity
        implements ErrorDialogsHelper.ErrorDialogInteractionListener2 {

    private static final String LOG_TAG = MaintenanceScheduleActivity
            .class.getSimpleName();

    /*
    Session variables
     */
    private SessionManager mSessionManager;
    private DataProvider mDataProvider;
    private ErrorDialogsHelper mErrorDialogsHelper;
    private AnalyticsApplication mApplication;

    /*
    UI Variables
     */
    private RelativeLayout mProgressLayout;
    private LinearLayout mMaintenanceLayout;
    private TextView mCarMakeInput;
    private TextView mCarModelInput;
    private TextView mCarAgeInput;
    private TextView mCarOdoInput;
    private RecyclerView mMaintenanceRecyclerView;
    private RelativeLayout mMaintenanceZeroLayout;
    private Button mGoHomeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintenance_schedule);
        // The screen is fixed to portrait, so rotating the device does not recreate the activity
        // in the middle of a fetch.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        /*
        Assigning session variables
         */
        mApplication = (AnalyticsApplication) getApplication();
        mDataProvider = DataProvider.getInstance(this);

        /*
        Initialize session manager
        */
        mSessionManager = new SessionManager(
                getApplicationContext());

        /*
        Initialize error dialog helper
         */
        mErrorDialogsHelper = new ErrorDialogsHelper(this);
        mErrorDialogsHelper.setListener2(this);

        /*
        Assigning UI variables
         */
        mMaintenanceZeroLayout = findViewById(R.id.maintenance_zero_state_layout);
        mGoHomeButton = findViewById(R.id.button_homepage);
        mMaintenanceLayout = findViewById(R.id.maintenance_layout);
        mCarMakeInput = findViewById(R.id.car_make_input);
        mCarModelInput = findViewById(R.id.car_model_input);
        mCarAgeInput = findViewById(R.id.car_age_input);
        mCarOdoInput = findViewById(R.id.car_odo_input);
        mMaintenanceRecyclerView = findViewById(R.id.maintenance_recyclerview);
        mProgressLayout = findViewById(R.id.progress_bar_layout);

        /*
        Assigning UI listeners and other functions
         */
        mGoHomeButton.setOnClickListener(view -> {
            Log.d(LOG_TAG, "Go to Homepage button clicked!");
            finish();
        });

        attemptFetchSchedule();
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

    @Override
    public void onDialogInteraction2(boolean positive) {
        // A positive dialog answer retries the whole fetch, including re-reading the car from the
        // database. Any other answer falls back to the zero-state layout.
        if (positive) {
            attemptFetchSchedule();
        } else {
            mMaintenanceLayout.setVisibility(View.GONE);
            mMaintenanceZeroLayout.setVisibility(View.VISIBLE);
        }
    }

    private void attemptFetchSchedule() {
        int userCarModelId = mSessionManager.getKeyUserCarModelId();
        // A car model id of 0 means no car is selected, so the zero state is shown and no request
        // is made.
        if (userCarModelId == 0) {
            mMaintenanceLayout.setVisibility(View.GONE);
            mMaintenanceZeroLayout.setVisibility(View.VISIBLE);
        } else {
            mMaintenanceZeroLayout.setVisibility(View.GONE);
            mMaintenanceLayout.setVisibility(View.VISIBLE);
            GarageContract garageContract = mDataProvider.readCarFromUserCarModelId(userCarModelId);
            // If the session holds an id but no matching car is stored locally, the zero state is
            // shown and no request is made.
            if (garageContract == null) {
                mMaintenanceLayout.setVisibility(View.GONE);
                mMaintenanceZeroLayout.setVisibility(View.VISIBLE);
            } else {
                mMaintenanceZeroLayout.setVisibility(View.GONE);
                mMaintenanceLayout.setVisibility(View.VISIBLE);
                mCarMakeInput.setText(garageContract.getCarModelName());
                // This produces, for example, "VariantName (Petrol)" from the variant and fuel
                // names.
                mCarModelInput.setText(String.format(Locale.getDefault(), "%s%s%s%s",
                        garageContract.getCarVariantName(), " (", garageContract.getCarFuelName(),
                        ")"));
                // the garage record's age is the model year (as every other screen reads it)
                mCarAgeInput.setText(String.format(Locale.getDefault(), "%s%d%s", "Age: ",
                        Calendar.getInstance().get(Calendar.YEAR) - garageContract.getCarAge(), " years"));
                mCarOdoInput.setText(String.format(Locale.getDefault(), "%s%d%s",
                        "Odometer Reading: ", garageContract.getCarOdoReading(), " Kms"));
                // A new task is started on each attempt. Retries from the error dialog each create
                // a fresh task with the same id.
                FetchScheduleTask fetchScheduleTask = new FetchScheduleTask(userCarModelId);
                fetchScheduleTask.execute();
            }
        }
    }

    /*
    Asks server for maintenance schedule
     */
    @SuppressLint("StaticFieldLeak")
    private class FetchScheduleTask extends AsyncTask<Void, Void, Integer> {
        private final int userCarModelId;
        /**
         * This is only assigned when parsing succeeds. onPostExecute reads it only in the 200
         * case, after doInBackground has filled it.
         */
        private List<Category> categoryList;

        FetchScheduleTask(int userCarModelId) {
            this.userCarModelId = userCarModelId;
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            Log.d(LOG_TAG, "Starting fetching maintenance schedule data...");

            // The result is a local status code that onPostExecute switches on: 200 for success,
            // 350 for no schedule data, 400 for a non-500 HTTP error, 404 for a network
            // IOException, and 500 for a server 500. The 404 and 400 values do not mirror the
            // server's own status codes.
            int fetchResult;
            int fetchErrorTime = 404;
            int fetchError = 500;
            int fetchCode = 200;
            int fetchUnavailable = 350;
            MaintenanceService maintenanceService = RetrofitService.createService(
                    MaintenanceService.class, mSessionManager.getKeyEmail(),
                    mSessionManager.getKeyAuthToken());
            Call<MaintenanceDataResponse> call = maintenanceService
                    .getMaintenanceData(userCarModelId);
            Response<MaintenanceDataResponse> response = null;
            try {
                response = call.execute();
                // The result is set to 200 as soon as the call returns, before the body is
                // checked. The branches below downgrade it when the body is missing, empty or
                // unsuccessful.
                fetchResult = fetchCode;
            } catch (IOException e) {
                Log.e(LOG_TAG, "Failure fetching maintenance schedule data: "
                        + e.getMessage());
                // When the call throws, response stays null and the whole parsing block is
                // skipped, so 404 (network issues) is returned.
                fetchResult = fetchErrorTime;
            }
            if (response != null) {
                if (response.isSuccessful()) {
                    Log.d(LOG_TAG, "Success fetching maintenance schedule data!");
                    if (response.body() != null) {
                        if (response.body() != null) {
                            List<MaintenanceData> maintenanceDataList = response.body()
                                    .getMaintenanceDataList();
                            // A null or empty list is reported as 350, which shows the zero-state
                            // layout instead of an error dialog.
                            if (maintenanceDataList != null && !maintenanceDataList.isEmpty()) {
                                categoryList = new ArrayList<>();
                                List<ItemData> itemDataList = new ArrayList<>();
                                ItemData itemData;
                                MaintenanceData currentData = maintenanceDataList.get(0);
                                itemData = new ItemData();
                                itemData.setItemName(currentData.getItemName());
                                List<String> actionList = new ArrayList<>();
                                if (currentData.getAction() != null) {
                                    // The action text is split on ';' into one entry per action.
                                    // For example "Inspect;Replace" gives ["Inspect", "Replace"].
                                    // A null action leaves an empty list rather than a null one.
                                    Collections.addAll(actionList,
                                            currentData.getAction().split(";"));
                                }
                                itemData.setActionList(actionList);
                                Category category = new Category();
                                category.setCategoryName(currentData.getCategoryName());
                                itemDataList.add(itemData);
                                // Items arrive ordered by category; start a new category whenever the name changes
                                int n = maintenanceDataList.size();
                                // Each row is compared only with the row before it, so a category
                                // name that reappears later after another category becomes a
                                // second, separate Category. Example: rows in categories A, A, B,
                                // A give three categories, A(2 items), B(1), A(1). This assumes
                                // the server groups rows by category.
                                for (int i = 1; i < n; i++) {
                                    currentData = maintenanceDataList.get(i);
                                    MaintenanceData previousData = maintenanceDataList.get(i - 1);
                                    // getCategoryName() is called on the current row without a
                                    // null check, so a row whose category name is null throws here
                                    // on the background thread. A null name on the previous row is
                                    // never dereferenced.
                                    if (currentData.getCategoryName().equals(
                                            previousData.getCategoryName())) {
                                        itemData = new ItemData();
                                        itemData.setItemName(currentData.getItemName());
                                        actionList = new ArrayList<>();
                                        if (currentData.getAction() != null) {
                                            Collections.addAll(actionList,
                                                    currentData.getAction().split(";"));
                                        }
                                        itemData.setActionList(actionList);
                                        itemDataList.add(itemData);
                                    } else {
                                        // The category being built is handed its items and added
                                        // only when the name changes. The last category never
                                        // reaches this branch, so it is added after the loop ends.
                                        category.setItemDatas(itemDataList);
                                        categoryList.add(category);
                                        itemDataList = new ArrayList<>();
                                        category = new Category();
                                        category.setCategoryName(currentData.getCategoryName());
                                        itemData = new ItemData();
                                        itemData.setItemName(currentData.getItemName());
                                        actionList = new ArrayList<>();
                                        if (currentData.getAction() != null) {
                                            Collections.addAll(actionList,
                                                    currentData.getAction().split(";"));
                                        }
                                        itemData.setActionList(actionList);
                                        itemDataList.add(itemData);
                                    }
                                }
                                // At least the first row's item is always in this list when the
                                // list is non-empty, so the last category is always added. With a
                                // single row the loop never runs and this adds the only category.
                                if (!itemDataList.isEmpty()) {
                                    category.setItemDatas(itemDataList);
                                    categoryList.add(category);
                                }
                                fetchResult = fetchCode;
                            } else {
                                fetchResult = fetchUnavailable;
                            }
                        } else {
                            fetchResult = fetchUnavailable;
                        }
                    } else {
                        fetchResult = fetchUnavailable;
                    }
                } else {
                    fetchResult = fetchError;
                    Log.e(LOG_TAG, "failure fetching maintenance schedule data: "
                            + response.code() + " / " + response.message());
                    // Every HTTP error code other than 500 collapses to 400, which shows the
                    // generic sync error. Only a 500 shows the internal server error message.
                    if (response.code() != 500) {
                        fetchResult = 400;
                    }
                }
            }
            return fetchResult;
        }

        @Override
        protected void onPostExecute(Integer fetchResult) {
            mApplication.trackEvent("get_maintenance_schedule", "result",
                            String.valueOf(fetchResult));
            // The task can finish after the activity is gone. Views are touched only while it
            // still exists, although the analytics event above is sent in every case.
            if (!isDestroyed()) {
                // An unknown code matches no case and leaves the progress layout showing.
                switch (fetchResult) {
                    case 200:
                        mProgressLayout.setVisibility(View.GONE);
                        mMaintenanceRecyclerView.setVisibility(View.VISIBLE);
                        MaintenanceScheduleAdapter adapter = new MaintenanceScheduleAdapter(
                                MaintenanceScheduleActivity.this, categoryList);
                        mMaintenanceRecyclerView.setAdapter(adapter);
                        break;
                    case 350:
                        mMaintenanceLayout.setVisibility(View.GONE);
                        mMaintenanceZeroLayout.setVisibility(View.VISIBLE);
                        break;
                    case 400:
                        mErrorDialogsHelper.showErrorDialog(
                                getString(R.string.error_syncing_data));
                        break;
                    case 404:
                        mErrorDialogsHelper.showErrorDialog(getString(R.string.error_net_issues));
                        break;
                    case 500:
                        mErrorDialogsHelper.showErrorDialog(
                                getString(R.string.error_internal_server));
                        break;
                }
            }
        }
    }
}
