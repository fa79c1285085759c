package com.veldatia.carpm_mechanic.pages.specialFunctions.injectorCoding.injCodingVag;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.veldatia.carpm_mechanic.AnalyticsApplication;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.adapters.InjNumberAdapter;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.injector.InjNumberResponse;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.injector.InjectorService;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.injector.VagInjectorNumber;
import com.veldatia.carpm_mechanic.dataContracts.specialFunctions.InjectorContract;
import com.veldatia.carpm_mechanic.database.DataProvider;
import com.veldatia.carpm_mechanic.pages.login.LoginActivity;
import com.veldatia.carpm_mechanic.utils.ErrorDialogsHelper2;
import com.veldatia.carpm_mechanic.utils.RetrofitService;
import com.veldatia.carpm_mechanic.utils.SessionManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Activity that fetches the number of injectors and allows user to select one
 */
public class VagInjNumberActivity extends AppCompatActivity implements
        ErrorDialogsHelper2.ModuleErrorListener{


    private static final String LOG_TAG = VagInjNumberActivity.class.getSimpleName();

    private AnalyticsApplication mApplication;
    private ErrorDialogsHelper2 mErrorDialogsHelper;

    private DataProvider mDataProvider;
    private SessionManager mSessionManager;

    private List<String> mInjectorNumbers;

    private InjNumberAdapter mInjNumberAdapter;
    private GridView mInjGridView;

    private RelativeLayout mProgressLayout;

    private InjectorContract mInjectorContract;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vag_inj_number);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mApplication = (AnalyticsApplication) getApplication();
        mDataProvider = DataProvider.getInstance(this);
        mSessionManager = new SessionManager(this);

        // Get input from intent
        int injectorId = getIntent().getIntExtra(getString(R.string.key_injector_id), 0);

        // Read injector contract from its id
        mInjectorContract = mDataProvider.readInjectorDetailsFromId(injectorId);

        mInjGridView = (GridView) findViewById(R.id.injectors_gridview);
        mProgressLayout = (RelativeLayout) findViewById(R.id.progress_bar_layout);

        mInjectorNumbers = new ArrayList<>();
        mInjNumberAdapter = new InjNumberAdapter(this, mInjectorNumbers);
        mInjGridView.setAdapter(mInjNumberAdapter);

        mErrorDialogsHelper = new ErrorDialogsHelper2(this);
        mErrorDialogsHelper.setModuleErrorListener();

        new GetInjNumbersTask().execute((Void) null);
    }

    @Override
    protected void onDestroy() {
        dismissProgressLayout();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mApplication.trackScreen(VagInjNumberActivity.class.getName());
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Same as back button
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void showProgressLayout() {
        mProgressLayout.setVisibility(View.VISIBLE);
    }

    private void dismissProgressLayout() {
        mProgressLayout.setVisibility(View.GONE);
    }

    private void showErrorDialog(@Nullable String message) {
        mErrorDialogsHelper.showModuleErrorDialog(message);
    }

    private void dismissErrorDialog() {
        mErrorDialogsHelper.dismissErrorDialog();
    }

    /**
     * Method called whenever injector is clicked from the gridview
     *
     * @param injectorNumber which of the injector was clicked
     */
    public void onInjectorClick(String injectorNumber) {
        Log.d(LOG_TAG, "Injector selected: " + injectorNumber);

        // Update the selected carmodule's injector_number in the database
        String injectorType = mInjectorContract.getType();
        int injectorId = mInjectorContract.getInjectorId();

        // The label is of the form "<injector text> <number>"; store the number taken after its last space
        int selectedNumber = Integer.parseInt(injectorNumber.substring(injectorNumber.lastIndexOf(' ') + 1));

        mDataProvider.updateNumberInInjector(injectorId, selectedNumber);

        // Read-data modes go straight to coding with no code entry; every other type goes through
        // the code input screen first.
        if (injectorType.equalsIgnoreCase(getString(R.string.key_read_data_20_digit)) ||
                injectorType.equalsIgnoreCase(getString(R.string.key_read_data_7_digit))) {
            // Send to next activity
            Intent intent = new Intent(this, VagInjCodingActivity.class);
            intent.putExtra(getString(R.string.key_injector_id), injectorId);
            startActivity(intent);

            finish();
        } else {
            // Send user to activity where he can enter injector code
            Intent intent = new Intent(this, VagInjInputActivity.class);
            intent.putExtra(getString(R.string.key_injector_id), injectorId);
            startActivity(intent);

            finish();
        }
    }

    @Override
    public void onModuleErrorInteraction(boolean isRetried, int errorCode) {
        // If retried, fetch injector numbers again
        if (isRetried) {
            // A retry starts a fresh task, since an AsyncTask instance can run only once.
            new GetInjNumbersTask().execute((Void) null);
        }
    }

    /**
     * AsyncTask class to get injector numbers from the server
     */
    private class GetInjNumbersTask extends AsyncTask<Void, Void, Integer> {
        /**
         * Session values are read when the task is created on the main thread, not inside the
         * background work.
         */
        private final int mUcmId = mSessionManager.getKeyUserCarModelId();

        private final String mEmail = mSessionManager.getKeyEmail();
        private final String mToken = mSessionManager.getKeyAuthToken();

        private final List<String> mNumbers = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            showProgressLayout();
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            Log.d(LOG_TAG, "Starting fetching number of injectors...");

            // Using the current user car model id, we get variant
            int variantId = mDataProvider.readVariantIdFromUcmId(mUcmId);

            // Create retrofit instance and prepare the http request
            InjectorService injectorService = RetrofitService.createService(InjectorService.class, mEmail, mToken);
            Call<InjNumberResponse> call = injectorService.getInjectorNumbers(variantId);

            // Keep reference to api's response
            Response<InjNumberResponse> response = null;
            // Starts as 200 and is changed only on failure, so a successful call whose body or
            // injector number is null still reports 200 with an empty list.
            int code = 200;

            try {
                // Synchronous call, already on a background thread
                response = call.execute();
            } catch (IOException e) {
                // A network exception is mapped to 404, which the result handler shows as a
                // network issue.
                code = 404;
                Log.e(LOG_TAG, "Failure fetching number of injectors.");
            }

            if (response != null) {
                if (!response.isSuccessful()) {
                    // Request unsuccessful/failed with message
                    Log.e(LOG_TAG, "Failure fetching number of injectors: " + response.code() + "/" + response.message());
                    code = response.code(); // We store the code from server
                    // Any server status other than 500, 400 or 401 is folded into 404, so the
                    // result switch only ever sees the five codes it handles.
                    if (!(code == 500 || code == 400 || code == 401)) code = 404;
                } else {
                    // Request successful
                    Log.d(LOG_TAG, "Success fetching number of injectors.");
                    InjNumberResponse injNumberResponse = response.body();

                    if (injNumberResponse != null) {
                        // Successful call and parsed response
                        VagInjectorNumber vagInjectorNumber = injNumberResponse.getVagInjectorNumber();

                        if (vagInjectorNumber != null) {
                            int injectorNumber = vagInjectorNumber.getInjectorNumber();

                            // Populate the injector numbers in string form
                            String injector = getString(R.string.text_injector);
                            // Builds labels from 1 up to the reported count, e.g. a count of 4
                            // gives four labels ending 1 to 4; a count of zero or below gives an
                            // empty grid.
                            for (int i = 1; i <= injectorNumber; i++) {
                                String number = String.format(Locale.getDefault(), "%s%s%d", injector, " ", i);
                                mNumbers.add(number);
                            }
                        }
                    }
                }
            }

            return code;
        }

        @Override
        protected void onPostExecute(final Integer code) {
            // The result is tracked before the destroyed check, so it is recorded even when the
            // screen has closed.
            mApplication.trackEvent("injector_numbers", "get_injectors_result", String.valueOf(code));

            // Stops UI updates on a destroyed activity once the background work finishes late.
            if (isDestroyed()) return; // Return if activity was destroyed

            dismissProgressLayout();

            switch (code) {
                case 200:
                    Log.d(LOG_TAG, "Size: " + mNumbers.size());
                    showInjectors(mNumbers);
                    break;
                case 404:
                    showErrorDialog(getString(R.string.error_net_issues));
                    break;
                case 500:
                    showErrorDialog(null);
                    break;
                case 400:
                    showErrorDialog(getString(R.string.error_fetching_modules));
                    break;
                case 401:
                    redirectToLogin();
                    break;
            }
        }
    }

    private void showInjectors(List<String> numbers) {
        // The field now points at the task's list; the adapter is refreshed with the same list.
        mInjectorNumbers = numbers;
        mInjNumberAdapter.refreshInjectors(numbers);
    }

    /**
     * Method wipes user's data and redirects to login screen
     */
    private void redirectToLogin() {
        // A 401 clears the stored user before showing login, and the flags clear the task so back
        // cannot return to this screen.
        mSessionManager.wipeUser();
        Intent intent = new Intent(this, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
