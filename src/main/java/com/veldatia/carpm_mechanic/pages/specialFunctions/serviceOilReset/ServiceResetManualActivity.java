package com.veldatia.carpm_mechanic.pages.specialFunctions.serviceOilReset;

import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.veldatia.carpm_mechanic.AnalyticsApplication;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.adapters.ResetManualAdapter;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.oilReset.OilReset;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.oilReset.OilResetResponse;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.oilReset.OilResetService;
import com.veldatia.carpm_mechanic.dataContracts.carContracts.GarageContract;
import com.veldatia.carpm_mechanic.database.DataProvider;
import com.veldatia.carpm_mechanic.utils.ErrorDialogsHelper;
import com.veldatia.carpm_mechanic.utils.RetrofitService;
import com.veldatia.carpm_mechanic.utils.SessionManager;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Shows reset instructions for the car of the current session, with a zero-state screen when the
 * server has none.
 */
public class ServiceResetManualActivity extends AppCompatActivity implements  ErrorDialogsHelper.ErrorDialogInteractionListener2 {
    private AnalyticsApplication mApplication;
    private DataProvider mDataProvider;
    private SessionManager mSessionManager;
    private ErrorDialogsHelper mErrorDialogsHelper;

    private RecyclerView mManualRecyclerView;
    private TextView mCarMakeView;
    private TextView mCarYearView;
    private LinearLayout mResetManualLayout;
    private RelativeLayout mResetManualZeroStateLayout;
    private RelativeLayout mProgressLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_reset_manual);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mApplication = (AnalyticsApplication)getApplication();
        mDataProvider = DataProvider.getInstance(this);
        mSessionManager = new SessionManager(getApplicationContext());

        // Init error dialog helper
        mErrorDialogsHelper = new ErrorDialogsHelper(this);
        mErrorDialogsHelper.setListener2(this);

        mResetManualLayout = (LinearLayout) findViewById(R.id.reset_layout);
        mResetManualZeroStateLayout = (RelativeLayout) findViewById(R.id.reset_zero_state_layout);
        mCarMakeView = (TextView) findViewById(R.id.car_make_input);
        mCarYearView = (TextView) findViewById(R.id.car_age_input);
        mManualRecyclerView = (RecyclerView) findViewById(R.id.manual_recyclerview);
        mProgressLayout = (RelativeLayout) findViewById(R.id.progress_bar_layout);

        attemptFetchServiceManual();
    }

    @Override
    public void onBackPressed() {
        finish();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDialogInteraction2(boolean isPositive) {
        if (isPositive) {
            attemptFetchServiceManual();
        } else {
            Toast.makeText(this, R.string.error_fetching_reset_manual, Toast.LENGTH_LONG).show();
            finish();
        }
    }

    private void attemptFetchServiceManual() {

        int ucmId = mSessionManager.getKeyUserCarModelId();

        // 0 means no car is selected in the session, so there is nothing to fetch.
        if (ucmId == 0) {
            Toast.makeText(this, R.string.error_fetching_reset_manual, Toast.LENGTH_LONG).show();
            finish();
        } else {
            GarageContract garageContract = mDataProvider.readCarFromUserCarModelId(ucmId);

            // The car may be missing locally even with a valid id; the screen closes then.
            if (garageContract == null) {
                Toast.makeText(this, R.string.error_fetching_reset_manual, Toast.LENGTH_LONG).show();
                finish();
            } else {

                Button homeButton = (Button) findViewById(R.id.button_homepage);

                homeButton.setOnClickListener(v -> finish());

                // Set car make and year text views
                mCarMakeView.setText(garageContract.getCarModelName());

                int year = garageContract.getCarAge();
                // Gives e.g. "Manufacture Year: 2015"; the car age value is shown and sent as the
                // year.
                String yearText = String.format(Locale.getDefault(), "%s%d", "Manufacture Year: ", year);
                mCarYearView.setText(yearText);

                new FetchManualTask(ucmId, year).execute();
            }
        }
    }

    /**
     * Fetches the reset instructions for a car and year and shows them or an error dialog.
     */
    private class FetchManualTask extends AsyncTask<Void, Void, Integer> {
        private final int mUcmId;
        private final int mYear;

        private List<OilReset> mOilResetList;

        FetchManualTask(int ucmId, int year) {
            mUcmId = ucmId;
            mYear = year;
            // Starts empty so an empty or missing body shows the zero state, not a crash.
            mOilResetList = new ArrayList<>();
        }

        @Override
        protected Integer doInBackground(Void... params) {
            Call<OilResetResponse> fetchManualCall = RetrofitService.createService(OilResetService.class, mSessionManager.getKeyEmail(), mSessionManager.getKeyAuthToken()).getOilResetInstructions(mUcmId, mYear);

            Response<OilResetResponse> response = null;
            // 404 stands for "no response" and becomes the network error message.
            int status = HttpURLConnection.HTTP_NOT_FOUND;

            try {
                response = fetchManualCall.execute();
                status = HttpURLConnection.HTTP_OK;
            } catch (IOException e) {
                // status stays at not found
            }

            if (response != null) {
                if (response.isSuccessful()) {

                    // get list of reset instructions
                    OilResetResponse manualResponse = response.body();

                    if (manualResponse != null) {
                        // Taken as given from the response; an empty list leads to the zero state.
                        mOilResetList = manualResponse.getOilResets();
                    }
                } else {
                    status = response.code();
                    // Only 500 keeps its own message; every other failure code becomes 400.
                    switch(status) {
                        case HttpURLConnection.HTTP_INTERNAL_ERROR:
                            break;
                        default:
                            status = HttpURLConnection.HTTP_BAD_REQUEST;
                            break;
                    }
                }
            }

            return status;
        }

        @Override
        protected void onPostExecute(Integer result) {
            // Tracked before the destroyed check, so results are counted even after the screen
            // closes.
            mApplication.trackEvent("get_reset_manual", "result", String.valueOf(result));
            if (isDestroyed()) {
                return;
            }
            switch (result) {
                case HttpURLConnection.HTTP_OK:
                    // The progress overlay is hidden on either branch; on error codes it stays
                    // under the dialog for the retry.
                    if (mOilResetList.isEmpty()) {
                        // vehicle is valid but no data found
                        mProgressLayout.setVisibility(View.GONE);
                        mResetManualLayout.setVisibility(View.GONE);
                        mResetManualZeroStateLayout.setVisibility(View.VISIBLE);
                    } else {
                        // vehicle is valid and data is present
                        mProgressLayout.setVisibility(View.GONE);
                        mManualRecyclerView.setVisibility(View.VISIBLE);
                        mManualRecyclerView.setAdapter(new ResetManualAdapter(mOilResetList));
                    }
                    break;

                case HttpURLConnection.HTTP_BAD_REQUEST:
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_syncing_data));
                    break;

                case HttpURLConnection.HTTP_NOT_FOUND:
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_net_issues));
                    break;

                case HttpURLConnection.HTTP_INTERNAL_ERROR:
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_internal_server));
                    break;
            }
        }
    }
}
