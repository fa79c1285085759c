package com.veldatia.carpm_mechanic.pages.specialFunctions.serviceOilReset;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.veldatia.carpm_mechanic.AnalyticsApplication;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.serviceReset.PostServiceReset;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.serviceReset.ResetService;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.serviceReset.ServiceReset;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.serviceReset.ServiceResetResponse;
import com.veldatia.carpm_mechanic.dataContracts.specialFunctions.ServiceResetContract;
import com.veldatia.carpm_mechanic.database.DataProvider;
import com.veldatia.carpm_mechanic.pages.login.LoginActivity;
import com.veldatia.carpm_mechanic.utils.ErrorDialogsHelper;
import com.veldatia.carpm_mechanic.utils.GlobalStaticKeys;
import com.veldatia.carpm_mechanic.utils.RetrofitService;
import com.veldatia.carpm_mechanic.utils.SessionManager;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Takes the distance and months until the next oil service, stores the reset locally, posts it to
 * the server, and on success opens the service reset screen.
 */
public class OilResetOptionActivity extends AppCompatActivity implements  ErrorDialogsHelper.ErrorDialogInteractionListener2{
    private AnalyticsApplication mApplication;
    private DataProvider mDataProvider;
    private SessionManager mSessionManager;
    private ErrorDialogsHelper mErrorDialogsHelper;

    private RelativeLayout mProgressLayout;
    private RelativeLayout mOilResetLayout;
    private EditText mOilKmsInput;
    private EditText mOilMonthsInput;
    /**
     * Non-null while a post is running or its error dialog is open; blocks a second submit.
     */
    private PostOilResetDataTask mPostTask;
    /**
     * Local row of the last finished post and the values it holds; a retry with the same values
     * reuses it.
     */
    private int mPendingServiceId;
    private String mPendingKms;
    private String mPendingMonths;

    private String mCarMake;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oil_reset_option);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mApplication = (AnalyticsApplication)getApplication();
        mDataProvider = DataProvider.getInstance(this);
        mSessionManager = new SessionManager(getApplicationContext());

        Intent prevIntent = getIntent();
        mCarMake = prevIntent.getStringExtra(getString(R.string.key_car_make));

        mProgressLayout = (RelativeLayout) findViewById(R.id.progress_bar_layout);
        mOilResetLayout = (RelativeLayout) findViewById(R.id.oil_reset_option_layout);
        mOilKmsInput = (EditText) findViewById(R.id.oil_kms_input);
        mOilMonthsInput = (EditText) findViewById(R.id.oil_months_input);

        Button proceedButton = (Button) findViewById(R.id.button_oil_proceed);

        proceedButton.setOnClickListener(v -> attemptOilSubmit());

        // Init error dialogs helper
        mErrorDialogsHelper = new ErrorDialogsHelper(this);
        mErrorDialogsHelper.setListener2(this);

    }

    @Override
    protected void onDestroy() {
        // Runs before the helper dismisses its dialogs so no progress overlay or dialog is left
        // when the activity goes.
        dismissProgressDialog();
        mErrorDialogsHelper.dismissAllDialogs();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        mApplication.trackScreen(OilResetOptionActivity.class.getName());
        super.onResume();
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

    private void showProgressDialog() {
        mOilResetLayout.setClickable(false);
        mOilResetLayout.setEnabled(false);
        mProgressLayout.setVisibility(View.VISIBLE);
    }

    private void dismissProgressDialog() {
        mProgressLayout.setVisibility(View.GONE);
        mOilResetLayout.setClickable(true);
        mOilResetLayout.setEnabled(true);
    }

    @Override
    public void onDialogInteraction2(boolean isPositive) {
        if (isPositive) {
            attemptOilSubmit();
        } else {
            mPostTask = null;
        }
    }

    private void attemptOilSubmit() {
        // Guards against double submits while a post is running.
        if (mPostTask != null) {
            return;
        }

        mOilKmsInput.setError(null);
        mOilMonthsInput.setError(null);

        String oilKms = String.valueOf(mOilKmsInput.getText());
        String oilMonths = String.valueOf(mOilMonthsInput.getText());

        boolean cancel = false;
        View focusView = null;
        int numKms = 0;
        int numMonths = 0;
        try {
            if (oilKms != null) {
                // Spaces are removed so input like "10 000" is read as 10000.
                oilKms = oilKms.replaceAll(" ", "");
            }
            if (TextUtils.isEmpty(oilKms)) {
                mOilKmsInput.setError(getString(R.string.error_field_required));
                focusView = mOilKmsInput;
                cancel = true;
            } else if (!oilKms.matches("[0-9]+")) {
                mOilKmsInput.setError(getString(R.string.error_invalid_kms));
                focusView = mOilKmsInput;
                cancel = true;
            } else if ((numKms = Integer.parseInt(oilKms)) > 99999) {
                mOilKmsInput.setError(getString(R.string.error_max_kms_input));
                focusView = mOilKmsInput;
                cancel = true;
            }
        } catch (NumberFormatException e) {
            mOilKmsInput.setError(getString(R.string.error_invalid_kms));
            focusView = mOilKmsInput;
            cancel = true;
        }

        try {
            if (oilMonths != null) {
                oilMonths = oilMonths.replaceAll(" ", "");
            }
            if (TextUtils.isEmpty(oilMonths)) {
                mOilMonthsInput.setError(getString(R.string.error_field_required));
                focusView = mOilMonthsInput;
                cancel = true;
            } else if (!oilMonths.matches("[0-9]+")) {
                mOilMonthsInput.setError(getString(R.string.error_invalid_months));
                focusView = mOilMonthsInput;
                cancel = true;
            } else if ((numMonths = Integer.parseInt(oilMonths)) > 99) {
                mOilMonthsInput.setError(getString(R.string.error_max_months_input));
                focusView = mOilMonthsInput;
                cancel = true;
            }
        } catch (NumberFormatException e) {
            mOilMonthsInput.setError(getString(R.string.error_invalid_months));
            focusView = mOilMonthsInput;
            cancel = true;
        }

        if (cancel) {
            if (focusView != null) {
                focusView.requestFocus();
            }
        } else {
            // The cleaned strings are sent, not the parsed ints, so leading zeros such as "007"
            // are kept.
            mPostTask = new PostOilResetDataTask(oilKms, oilMonths);
            mPostTask.execute();
        }
    }

    /**
     * Stores the reset locally, then posts it; the result is an HTTP-style status that picks the
     * UI outcome.
     */
    private class PostOilResetDataTask extends AsyncTask<Void, Void, Integer> {
        private final int mUcmId;
        private final String mEmail;
        private final String mToken;

        private int mServiceId;
        private final String mKms;
        private final String mMonths;

        /**
         * Session values are read on the calling thread when the task is made.
         */
        PostOilResetDataTask(String kms, String months) {
            mKms = kms;
            mMonths = months;
            mUcmId = mSessionManager.getKeyUserCarModelId();
            mEmail = mSessionManager.getKeyEmail();
            mToken = mSessionManager.getKeyAuthToken();
            mServiceId = (kms.equals(mPendingKms) && months.equals(mPendingMonths)) ? mPendingServiceId : 0;
        }

        @Override
        protected void onPreExecute() {
            showProgressDialog();
        }

        @Override
        protected Integer doInBackground(Void... params) {
            String productId = mSessionManager.getKeyProductId();
            int device = GlobalStaticKeys.getAppDevice();
            String oilResetString = getString(R.string.key_oil_reset);

            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
            dateFormat.setTimeZone(TimeZone.getDefault());
            String date = dateFormat.format(new Date());

            // first store into database
            ServiceResetContract serviceResetContract = new ServiceResetContract();
            serviceResetContract.setServiceOption(oilResetString);
            serviceResetContract.setServiceDistance(mKms);
            serviceResetContract.setServiceDays(mMonths);
            serviceResetContract.setServiceStartDate(date);
            serviceResetContract.setServiceUserCarModelId(mUcmId);
            serviceResetContract.setDevice(device);
            serviceResetContract.setProductId(productId);
            serviceResetContract.setSync(0);

            // The local row is written before the network call, so the reset is kept, unsynced,
            // even if the post fails. A retry with the same values reuses that row.
            if (mServiceId <= 0) {
                mServiceId = mDataProvider.storeServiceReset(serviceResetContract);
            }

            ServiceReset serviceResetPost = new ServiceReset();
            serviceResetPost.setServiceStartDate(date);
            serviceResetPost.setServiceOption(oilResetString);
            serviceResetPost.setServiceDistance(mKms);
            serviceResetPost.setServiceDays(mMonths);
            serviceResetPost.setServiceUserCarModelId(mUcmId);
            serviceResetPost.setDevice(device);
            serviceResetPost.setProductId(productId);

            PostServiceReset postServiceReset = new PostServiceReset();
            postServiceReset.setServiceReset(serviceResetPost);

            Call<ServiceResetResponse> postOilReset = RetrofitService.createService(ResetService.class, mEmail, mToken).postServiceResetDetails(postServiceReset);

            Response<ServiceResetResponse> response = null;
            // Default of 404 stands for "no response"; it is kept when execute throws IOException.
            int status = HttpURLConnection.HTTP_NOT_FOUND;
            try {
                response = postOilReset.execute();
                // Set as soon as any response arrives; an unsuccessful response replaces it below.
                status = HttpURLConnection.HTTP_OK;
            } catch (IOException e) {
                // status initialized to not found if IO Exception occurs
            }

            if (response != null) {
                if (response.isSuccessful()) {
                    // get server id and update table
                    ServiceResetResponse serviceResetResponse = response.body();
                    if (serviceResetResponse != null) {
                        int serverId = serviceResetResponse.getId();
                        // Links the local row to the server id; skipped on an empty body, but the
                        // status stays 200.
                        mDataProvider.updatePatchIdInServiceReset(mServiceId, serverId);
                    }
                } else {
                    status = response.code();

                    // Codes are folded into 500, 401 or 400 so onPostExecute only has to handle
                    // these and 200/404.
                    if (status == HttpURLConnection.HTTP_INTERNAL_ERROR) {
                        // 500 server error code
                        status = HttpURLConnection.HTTP_INTERNAL_ERROR;
                    } else if (status == HttpURLConnection.HTTP_UNAUTHORIZED) {
                        // 401 error code
                        status = HttpURLConnection.HTTP_UNAUTHORIZED;
                    } else {
                        // all other error codes
                        status = HttpURLConnection.HTTP_BAD_REQUEST;
                    }
                }
            }
            return status;
        }

        @Override
        protected void onPostExecute(final Integer status) {
            // Tracked before the destroyed check, so every result is counted even if the screen is
            // gone.
            mApplication.trackEvent("service_details", "post_oil_details_result", String.valueOf(status));
            if (isDestroyed()) {
                return;
            }
            dismissProgressDialog();
            // Cleared only after a live result; if the activity was destroyed the task is left set
            // on that dead instance.
            mPostTask = null;
            mPendingServiceId = mServiceId;
            mPendingKms = mKms;
            mPendingMonths = mMonths;

            switch (status) {
                case HttpURLConnection.HTTP_OK: {
                    // launch service reset activity
                    Intent intent = new Intent(OilResetOptionActivity.this, ServiceResetActivity.class);
                    intent.putExtra(getString(R.string.key_service_id), mServiceId);
                    intent.putExtra(getString(R.string.key_car_make), mCarMake);
                    startActivity(intent);
                    OilResetOptionActivity.this.finish();
                    break;
                }

                case HttpURLConnection.HTTP_BAD_REQUEST:
                case HttpURLConnection.HTTP_NOT_FOUND: {
                    // show generic error dialog
                    mErrorDialogsHelper.showErrorDialog(null);
                    break;
                }

                case HttpURLConnection.HTTP_INTERNAL_ERROR: {
                    // show server error dialog
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_internal_server));
                    break;
                }

                case HttpURLConnection.HTTP_UNAUTHORIZED: {
                    // 401 clears the stored user and restarts the task stack at login so no screen
                    // of the old session stays.
                    mSessionManager.wipeUser();
                    Intent intent = new Intent(OilResetOptionActivity.this, LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
            }
        }
    }
}
