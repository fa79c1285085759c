package com.veldatia.carpm_mechanic.pages.specialFunctions.dpfReset;

import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.veldatia.carpm_mechanic.AnalyticsApplication;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.adapters.ResetManualAdapter;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.dpfReset.DpfResetService;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.oilReset.OilReset;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.oilReset.OilResetResponse;
import com.veldatia.carpm_mechanic.dataContracts.carContracts.GarageContract;
import com.veldatia.carpm_mechanic.database.DataProvider;
import com.veldatia.carpm_mechanic.databinding.ActivityDpfManualStepsBinding;
import com.veldatia.carpm_mechanic.utils.ErrorDialogsHelper;
import com.veldatia.carpm_mechanic.utils.RetrofitService;
import com.veldatia.carpm_mechanic.utils.SessionManager;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Response;

/**
 * Shows the manual DPF regeneration steps the server holds for the session's car and year, or a
 * zero state when it has none. Works like the service reset manual screen.
 */
public class DpfManualStepsActivity extends AppCompatActivity implements ErrorDialogsHelper.ErrorDialogInteractionListener2 {

    private AnalyticsApplication mApplication;
    private DataProvider mDataProvider;
    private SessionManager mSessionManager;
    private ErrorDialogsHelper mErrorDialogsHelper;
    private ActivityDpfManualStepsBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityDpfManualStepsBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mApplication = (AnalyticsApplication) getApplication();
        mDataProvider = DataProvider.getInstance(this);
        mSessionManager = new SessionManager(getApplicationContext());

        mErrorDialogsHelper = new ErrorDialogsHelper(this);
        mErrorDialogsHelper.setListener2(this);

        mBinding.buttonHomepage.setOnClickListener(v -> finish());

        attemptFetchManualSteps();
    }

    @Override
    protected void onResume() {
        mApplication.trackScreen(DpfManualStepsActivity.class.getName());
        super.onResume();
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
     * Positive retries the whole fetch, car lookup included; negative gives up and closes the
     * screen.
     */
    @Override
    public void onDialogInteraction2(boolean isPositive) {
        if (isPositive) {
            attemptFetchManualSteps();
        } else {
            Toast.makeText(this, R.string.error_fetching_reset_manual, Toast.LENGTH_LONG).show();
            finish();
        }
    }

    /**
     * Runs on first open and on every retry. A user car model id of 0 skips the lookup, and a
     * missing car closes the screen at once.
     */
    private void attemptFetchManualSteps() {
        int ucmId = mSessionManager.getKeyUserCarModelId();
        GarageContract car = ucmId == 0 ? null : mDataProvider.readCarFromUserCarModelId(ucmId);
        if (car == null) {
            Toast.makeText(this, R.string.error_fetching_reset_manual, Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        mBinding.carMakeInput.setText(car.getCarMakeName());
        mBinding.carModelInput.setText(car.getCarModelName());
        int year = car.getCarAge();
        mBinding.carAgeInput.setText(String.format(Locale.getDefault(), "%s%d", "Manufacture Year: ", year));

        // The progress layout is hidden only on success; on failure the error dialog shows over it
        // and a retry keeps it up.
        mBinding.progressBarLayout.setVisibility(View.VISIBLE);
        new FetchManualTask(ucmId, year).execute();
    }

    /**
     * Reduces every outcome to an HTTP code for onPostExecute: IOException gives 404, a 500 reply
     * gives 500, any other failed reply gives 400, and any successful reply gives 200.
     */
    private class FetchManualTask extends AsyncTask<Void, Void, Integer> {
        private final int mUcmId;
        private final int mYear;
        private List<OilReset> mSteps = new ArrayList<>();

        FetchManualTask(int ucmId, int year) {
            mUcmId = ucmId;
            mYear = year;
        }

        @Override
        protected Integer doInBackground(Void... params) {
            Response<OilResetResponse> response;
            try {
                response = RetrofitService.createService(DpfResetService.class,
                        mSessionManager.getKeyEmail(), mSessionManager.getKeyAuthToken())
                        .getDpfManualSteps(mUcmId, mYear).execute();
            } catch (IOException e) {
                // 404 here means the request never completed, not a server 404; a real 404 reply
                // falls into the 400 branch below.
                return HttpURLConnection.HTTP_NOT_FOUND;
            }
            if (!response.isSuccessful()) {
                return response.code() == HttpURLConnection.HTTP_INTERNAL_ERROR
                        ? HttpURLConnection.HTTP_INTERNAL_ERROR : HttpURLConnection.HTTP_BAD_REQUEST;
            }
            OilResetResponse body = response.body();
            // A null body or list leaves the empty list, which shows the zero state rather than an
            // error.
            if (body != null && body.getOilResets() != null) {
                mSteps = body.getOilResets();
            }
            return HttpURLConnection.HTTP_OK;
        }

        @Override
        protected void onPostExecute(Integer result) {
            // Tracked before the destroyed check, so the result is logged even if the screen is
            // gone.
            mApplication.trackEvent("get_dpf_manual_steps", "result", String.valueOf(result));
            // The screen may have closed while the request ran; its views are not touched then.
            if (isDestroyed()) {
                return;
            }
            switch (result) {
                case HttpURLConnection.HTTP_OK:
                    mBinding.progressBarLayout.setVisibility(View.GONE);
                    if (mSteps.isEmpty()) {
                        mBinding.resetLayout.setVisibility(View.GONE);
                        mBinding.resetZeroStateLayout.setVisibility(View.VISIBLE);
                    } else {
                        mBinding.resetZeroStateLayout.setVisibility(View.GONE);
                        mBinding.manualRecyclerview.setVisibility(View.VISIBLE);
                        mBinding.manualRecyclerview.setAdapter(new ResetManualAdapter(mSteps));
                    }
                    break;
                case HttpURLConnection.HTTP_BAD_REQUEST:
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_syncing_data));
                    break;
                case HttpURLConnection.HTTP_NOT_FOUND:
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_net_issues));
                    break;
                // Reached by 500, the only other code the task returns.
                default:
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_internal_server));
                    break;
            }
        }
    }
}
