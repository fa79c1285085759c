package com.veldatia.carpm_mechanic.pages.specialFunctions.hyundaiFunctions;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.veldatia.carpm_mechanic.AnalyticsApplication;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.apiCalls.readings.sigmaReadings.PostSigmaReadings;
import com.veldatia.carpm_mechanic.apiCalls.readings.sigmaReadings.SigmaReadingService;
import com.veldatia.carpm_mechanic.apiCalls2.ApiService;
import com.veldatia.carpm_mechanic.apiCalls2.specialFunctions.PostSpecialFunction;
import com.veldatia.carpm_mechanic.apiCalls2.specialFunctions.SpecialFunction;
import com.veldatia.carpm_mechanic.apiCalls2.specialFunctions.SpecialFunctionResponse;
import com.veldatia.carpm_mechanic.dataContracts.readingsContract.SigmaReadingsContract;
import com.veldatia.carpm_mechanic.dataContracts.readingsContract.SigmaRecordContract;
import com.veldatia.carpm_mechanic.dataContracts.specialFunctions.SFContract;
import com.veldatia.carpm_mechanic.database.DataProvider;
import com.veldatia.carpm_mechanic.databinding.ActivityHyEpsCodingBinding;
import com.veldatia.carpm_mechanic.obdModule.configurations.commands.sigmaCommands.SigmaCommandPid;
import com.veldatia.carpm_mechanic.obdModule.specialCommands.HKSpecialCommands;
import com.veldatia.carpm_mechanic.services.obdServices.AbstractObdService;
import com.veldatia.carpm_mechanic.services.obdServices.ObdJob;
import com.veldatia.carpm_mechanic.utils.AnimatorHelper;
import com.veldatia.carpm_mechanic.utils.ErrorDialogsHelper;
import com.veldatia.carpm_mechanic.utils.GlobalStaticKeys;
import com.veldatia.carpm_mechanic.utils.ObdServiceHelper;
import com.veldatia.carpm_mechanic.utils.RetrofitService;
import com.veldatia.carpm_mechanic.utils.SessionManager;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Response;

public class HyEpsCodingActivity extends AppCompatActivity implements
        ErrorDialogsHelper.ErrorDialogInteractionListener,
        ObdServiceHelper.ObdServiceInteractionListener,
        AbstractObdService.QueueEmptyListener {

    private static final String LOG_TAG = HyEpsCodingActivity.class.getSimpleName();

    private static final int RC_BACK = 1;
    private static final int RC_HOME = 2;
    private static final int RC_FINISH = 3;
    private static final int RC_ABRUPT_END = 4;
    private static final int RC_CONNECTION_ERROR = 5;
    private static final int RC_READINGS = 6;
    private static final int RC_DETAILS = 7;

    private ActivityHyEpsCodingBinding mBinding;

    private ErrorDialogsHelper mErrorDialogsHelper;
    private AnimatorHelper mAnimatorHelper;
    private ObdServiceHelper mObdServiceHelper;

    private DataProvider mDataProvider;
    private SessionManager mSessionManager;
    private SFContract mSFContract;
    private AnalyticsApplication mApplication;
    private SimpleDateFormat mSimpleDateFormat;

    /**
     * The list is static so addRecordContract, which is static too, can be reached without an
     * activity instance. Every instance of this screen shares it, so it is replaced on each
     * connection start and cleared after its records are stored.
     */
    private static List<SigmaRecordContract> sRecordContracts = new ArrayList<>();

    private List<String> mCommands;

    private boolean isCompleted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = ActivityHyEpsCodingBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mApplication = (AnalyticsApplication) getApplication();
        mDataProvider = DataProvider.getInstance(getApplicationContext());
        mSessionManager = new SessionManager(getApplicationContext());

        // A missing extra gives id 0, and the row read for that id is used without a null check.
        // Every later getOption call depends on this lookup succeeding.
        int id = getIntent().getIntExtra(getString(R.string.key_sf_id), 0);
        mSFContract = mDataProvider.readSFDetailsFromId(id);

        mBinding.buttonExit.setOnClickListener(v -> onExitButtonInteraction());

        // "Z" prints the numeric offset, for example +0530. Stored timestamps include the device
        // zone and are compared as the scan's start and end range.
        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
        mSimpleDateFormat.setTimeZone(TimeZone.getDefault());

        mErrorDialogsHelper = new ErrorDialogsHelper(this);
        mErrorDialogsHelper.setListener(this);
        mAnimatorHelper = new AnimatorHelper(this);
        mObdServiceHelper = new ObdServiceHelper(this, getString(R.string.key_eps_recognition));

        startEpsLayout();
    }

    @Override
    protected void onDestroy() {
        mErrorDialogsHelper.dismissAllDialogs();
        // Only unbound, not stopped: the service stays bound while the screen is in the
        // background, and is stopped by a confirmed exit or when the run ends.
        mObdServiceHelper.doUnbindService();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        mApplication.trackScreen(HyEpsCodingActivity.class.getName());
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        if (isCompleted) {
            String category = "eps_complete_" + mSFContract.getOption();
            mApplication.trackEvent(LOG_TAG, category, "back_button");
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            String category = "eps_pending_" + mSFContract.getOption();
            mApplication.trackEvent(LOG_TAG, category, "back_button");
            mErrorDialogsHelper.showWarningDialog(getString(R.string.text_cancel_eps_coding_finish), RC_BACK);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (isCompleted) {
                String category = "eps_complete_" + mSFContract.getOption();
                mApplication.trackEvent(LOG_TAG, category, "home_button");
                setResult(Activity.RESULT_OK);
                finish();
            } else {
                String category = "eps_pending_" + mSFContract.getOption();
                mApplication.trackEvent(LOG_TAG, category, "home_button");
                mErrorDialogsHelper.showWarningDialog(getString(R.string.text_cancel_eps_coding_finish), RC_HOME);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void onExitButtonInteraction() {
        // The exit button is enabled only by endEpsLayout. When it is disabled, the button acts
        // like back or home while the run is pending and asks for confirmation first.
        if (mBinding.buttonExit.isEnabled()) {
            String category = "eps_complete_" + mSFContract.getOption();
            mApplication.trackEvent(LOG_TAG, category, "finish_button");
            finish();
        } else {
            String category = "eps_pending_" + mSFContract.getOption();
            mApplication.trackEvent(LOG_TAG, category, "finish_button");
            mErrorDialogsHelper.showWarningDialog(getString(R.string.text_cancel_eps_coding_finish), RC_FINISH);
        }
    }

    private void startEpsLayout() {
        mBinding.buttonExit.setEnabled(false);
        showProgressLayout();

        // isCompleted decides whether back and home leave at once with RESULT_OK or ask for
        // confirmation first. It becomes true only in endEpsLayout.
        isCompleted = false;

        mObdServiceHelper.doBindService();
    }

    private void endEpsLayout() {
        dismissProgressLayout();
        mBinding.hyEpsCompletion.setText(getString(R.string.text_eps_recognition_completed));
        mBinding.buttonExit.setEnabled(true);

        isCompleted = true;
    }

    private void showProgressLayout() {
        mBinding.hyEpsCompletionLayout.setVisibility(View.GONE);
        mBinding.hyEpsProgressLayout.setVisibility(View.VISIBLE);

        // The meaning of 120 depends on AnimatorHelper. Paused and resumed animations continue
        // from this same run.
        mAnimatorHelper.startProgressBar(mBinding.hyEpsProgressBar, 120);
    }

    private void hideProgressLayout() {
        mBinding.hyEpsProgressLayout.setVisibility(View.GONE);
        mBinding.hyEpsCompletionLayout.setVisibility(View.GONE);
    }

    private void dismissProgressLayout() {
        mAnimatorHelper.endProgressBar();
        mBinding.hyEpsProgressLayout.setVisibility(View.GONE);
        mBinding.hyEpsInstructionLayout.setVisibility(View.INVISIBLE);
        mBinding.hyEpsCompletionLayout.setVisibility(View.VISIBLE);
    }

    // region Interface Implementations

    @Override
    public void onDialogButtonInteraction(boolean positiveInteraction, int requestCode) {
        if (positiveInteraction) {
            switch (requestCode) {
                case RC_BACK: {
                    mApplication.trackEvent(LOG_TAG, "eps_pending", "back_button_confirm");
                    // The confirm paths for back, home and finish stop the service so the queued
                    // commands do not keep running after the screen closes. The abrupt-end path
                    // does not stop it here because abruptlyStopObdConnection already did.
                    mObdServiceHelper.stopService();
                    finish();
                    break;
                }
                case RC_HOME: {
                    mApplication.trackEvent(LOG_TAG, "eps_pending", "home_button_confirm");
                    mObdServiceHelper.stopService();
                    finish();
                    break;
                }
                case RC_FINISH: {
                    mApplication.trackEvent(LOG_TAG, "eps_pending", "finish_button_confirm");
                    mObdServiceHelper.stopService();
                    finish();
                    break;
                }
                // Both buttons on the abrupt-end dialog close the screen, so there is no way to
                // retry from it.
                case RC_ABRUPT_END: {
                    mApplication.trackEvent(LOG_TAG, "eps_abort", "abrupt_end");
                    finish();
                    break;
                }
                case RC_CONNECTION_ERROR: {
                    mApplication.trackEvent(LOG_TAG, "connection_result", "retry");
                    // Each retry resumes the progress bar that was paused when the error dialog
                    // appeared, then repeats only the step that failed.
                    mAnimatorHelper.resumeProgressBar();
                    startObdConnection();
                    break;
                }
                case RC_READINGS: {
                    mApplication.trackEvent(LOG_TAG, "post_eps_readings", "retry");
                    mAnimatorHelper.resumeProgressBar();
                    new PostReadingsTask(mSFContract).execute();
                    break;
                }
                case RC_DETAILS: {
                    mApplication.trackEvent(LOG_TAG, "post_eps_details", "retry");
                    mAnimatorHelper.resumeProgressBar();
                    new PostDetailsTask(mSFContract).execute();
                    break;
                }
            }
        } else {
            switch (requestCode) {
                case RC_BACK: {
                    mApplication.trackEvent(LOG_TAG, "eps_pending", "back_button_cancel");
                    break;
                }
                case RC_HOME: {
                    mApplication.trackEvent(LOG_TAG, "eps_pending", "home_button_cancel");
                    break;
                }
                case RC_FINISH: {
                    mApplication.trackEvent(LOG_TAG, "eps_pending", "finish_button_cancel");
                    break;
                }
                case RC_ABRUPT_END: {
                    mApplication.trackEvent(LOG_TAG, "eps_abort", "abrupt_end");
                    finish();
                    break;
                }
                case RC_CONNECTION_ERROR: {
                    mApplication.trackEvent(LOG_TAG, "connection_result", "cancel");
                    finish();
                    break;
                }
                case RC_READINGS: {
                    mApplication.trackEvent(LOG_TAG, "post_eps_readings", "cancel");
                    finish();
                    break;
                }
                case RC_DETAILS: {
                    mApplication.trackEvent(LOG_TAG, "post_eps_details", "cancel");
                    finish();
                    break;
                }
            }
        }
    }

    @Override
    public void startObdConnection() {
        // The guard keeps a second connection from starting while the service is already running.
        // When it passes, the command list and the shared record list are reset, so a retry does
        // not carry records over from an earlier attempt.
        if (!mObdServiceHelper.isServiceRunning()) {
            mCommands = new ArrayList<>();
            setRecordContracts(new ArrayList<>());

            new ObdConnectionTask().execute();
            // connection of obd device will be established from this line onwards
        }
    }

    private void abruptlyStopObdConnection() {
        mObdServiceHelper.stopService();
        mErrorDialogsHelper.showWarningDialog(getString(R.string.error_running_cmd), RC_ABRUPT_END);
    }

    private void stopObdConnection() {
        mObdServiceHelper.stopService();
        endEpsCoding();
    }

    private void endEpsCoding() {
        // The end date is written to both the database row and mSFContract before anything is
        // posted. PostReadingsTask and PostDetailsTask read the date range from mSFContract. This
        // format gives, for example, "2021-03-05T14:02:07.120+0530" in a zone at UTC+5:30.
        String endDate = mSimpleDateFormat.format(new Date());
        mDataProvider.updateEndDateInSF(mSFContract.getId(), endDate);
        mSFContract.setEndDate(endDate);

        // Records collected this run are stored locally before posting, and both branches end in
        // PostReadingsTask. The upload does not read this list; it reads the unsynced rows stored
        // between the start and end dates. That is why the end date is saved first.
        if (!getRecordContracts().isEmpty()) {
            updateRecordContracts(getRecordContracts());
        } else {
            new PostReadingsTask(mSFContract).execute();
        }
    }

    private void queueCommands() {
        String header = null;
        for (String request : mCommands) {
            // Any command containing "SH" becomes the header for itself and for every later
            // command until the next "SH" command. Commands before the first one get a null
            // header, so list order matters.
            if (request.contains("SH")) {
                header = request;
            }
            SigmaCommandPid commandPid = new SigmaCommandPid(request);
            // Every job is queued before startThread runs, so the whole command list is in place
            // before execution begins. When the queue drains, queueOrBreakCommands ends the run.
            mObdServiceHelper.setBlockingQueue(new ObdJob(commandPid, header));
        }
        mObdServiceHelper.startThread();
    }

    private void updateRecordContracts(List<SigmaRecordContract> recordContracts) {
        if (!recordContracts.isEmpty()) {
            List<SigmaReadingsContract> sigmaRecords = new ArrayList<>();
            String productId = mSessionManager.getKeyProductId();
            int deviceId = GlobalStaticKeys.getAppDevice();
            for (SigmaRecordContract record : recordContracts) {
                SigmaReadingsContract reading = new SigmaReadingsContract();
                reading.setProtocolNumber(record.getProtocolNumber());
                reading.setHeader(record.getHeader());
                reading.setPid(record.getPid());
                reading.setValue(record.getValue());
                reading.setClientCreatedAt(record.getCreatedAt());

                reading.setDevice(deviceId);
                reading.setProductId(productId);
                reading.setSync(0);

                sigmaRecords.add(reading);
            }
            // insert readings into local table
            mDataProvider.storeSigmaReadings(sigmaRecords);
        }
        clearRecordContracts();

        new PostReadingsTask(mSFContract).execute();
    }

    @Override
    public void queueOrBreakCommands() {
        // The service calls this once the queue is empty. This screen runs one fixed batch, so an
        // empty queue always means the coding is finished and nothing further is queued.
        stopObdConnection();
    }

    // endregion

    // region Helper Methods

    private void startRunningPids() {
        mCommands = getCommands(mSFContract.getOption());
        // An option that matches none of GSL, DSL or default gives an empty list. The run then
        // stops with the abrupt-end dialog instead of starting a thread with nothing queued.
        if (mCommands.isEmpty()) {
            abruptlyStopObdConnection();
        } else {
            queueCommands();
        }
    }

    private static void setRecordContracts(List<SigmaRecordContract> recordContractList) {
        sRecordContracts = recordContractList;
    }

    private static List<SigmaRecordContract> getRecordContracts() {
        return sRecordContracts;
    }

    public static void addRecordContract(String pid, String value, String header,
                                         String protocolNumber, String createdAt) {
        SigmaRecordContract recordContract = new SigmaRecordContract();
        recordContract.setHeader(header);
        recordContract.setProtocolNumber(protocolNumber);
        recordContract.setPid(pid);
        recordContract.setValue(value);
        recordContract.setCreatedAt(createdAt);

        // Appends to the shared static list with no locking, so this is expected to be called
        // while a run is active. Between runs, startObdConnection swaps in a fresh list and
        // updateRecordContracts clears it. A call made after the clear adds to a list that will
        // not be stored until the next stop.
        sRecordContracts.add(recordContract);
    }

    private static void clearRecordContracts() {
        sRecordContracts.clear();
    }

    private List<String> getCommands(String option) {
        // Matching ignores case and compares against localized string resources, so the stored
        // option must equal one of those strings in the current locale.
        if (option.equalsIgnoreCase(getString(R.string.text_gsl))) {
            return HKSpecialCommands.getEpsTypeGSLCommands();
        } else if (option.equalsIgnoreCase(getString(R.string.text_dsl))) {
            return HKSpecialCommands.getEpsTypeDSLCommands();
        } else if (option.equalsIgnoreCase(getString(R.string.text_default))) {
            return HKSpecialCommands.getEpsTypeDefaultCommands();
        } else {
            return new ArrayList<>();
        }
    }

    // endregion

    // region Inner Tasks

    private class ObdConnectionTask extends AsyncTask<Void, Void, Integer> {

        @Override
        protected Integer doInBackground(Void... params) {
            int statusCode;
            try {
                mObdServiceHelper.startService();
                statusCode = 200;
            } catch (IOException e) {
                e.printStackTrace();
                statusCode = 400;
            }
            return statusCode;
        }

        @Override
        protected void onPostExecute(Integer result) {
            mApplication.trackEvent("service_reset_activity", "connection_result", String.valueOf(result));
            // Analytics is still sent when the activity is gone, but the UI work is skipped.
            // Showing a dialog on a destroyed activity would fail.
            if (HyEpsCodingActivity.this.isDestroyed()) {
                return;
            }
            // Any code other than 200 or 400 would do nothing, but doInBackground only ever
            // returns those two.
            if (result == 200) {
                startRunningPids();
            } else if (result == 400) {
                mAnimatorHelper.pauseProgressBar();
                mErrorDialogsHelper.showErrorDialog(
                        getString(R.string.error_check_obd_connection), RC_CONNECTION_ERROR);
            }
        }
    }

    private class PostReadingsTask extends AsyncTask<Void, Void, Integer> {

        private final SFContract mSFContract;

        private final String mEmail;
        private final String mToken;

        PostReadingsTask(SFContract sfContract) {
            mSFContract = sfContract;
            mEmail = mSessionManager.getKeyEmail();
            mToken = mSessionManager.getKeyAuthToken();
        }

        @Override
        protected Integer doInBackground(Void... params) {
            int statusCode = 200;

            List<SigmaReadingsContract> unSynced = mDataProvider.readUnsyncedSigmaReadingsOfScan(
                    mSFContract.getStartDate(), mSFContract.getEndDate());

            // When no unsynced readings exist, the code stays 200 and the flow goes straight on to
            // posting the details.
            if (unSynced != null && !unSynced.isEmpty()) {
                PostSigmaReadings postReadings = new PostSigmaReadings();
                postReadings.setSigmaReadingsContracts(unSynced);

                SigmaReadingService service = RetrofitService.createService(SigmaReadingService.class, mEmail, mToken);
                Call<Void> processCall = service.postSigmaReadings(postReadings);

                Response<Void> response = null;
                try {
                    response = processCall.execute();
                } catch (IOException e) {
                    // A network exception and any non-500 HTTP error both map to 404. That shows
                    // the network-issue dialog, and a retry reposts the same date range.
                    statusCode = 404;
                }
                if (response != null) {
                    if (response.isSuccessful()) {
                        // Rows are marked synced only after a successful response, so a failed
                        // post leaves them to be picked up on a retry.
                        mDataProvider.syncSigmaReadings(unSynced);
                    } else {
                        int responseCode = response.code();
                        if (responseCode == 500) {
                            statusCode = 500;
                        } else {
                            statusCode = 404;
                        }
                    }
                }
            }
            return statusCode;
        }

        @Override
        protected void onPostExecute(Integer statusCode) {
            if (HyEpsCodingActivity.this.isDestroyed()) {
                return;
            }
            mApplication.trackEvent(LOG_TAG, "post_eps_readings", String.valueOf(statusCode));
            switch (statusCode) {
                case 200: {
                    new PostDetailsTask(mSFContract).execute();
                    break;
                }
                case 500: {
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_syncing_data), RC_READINGS);
                    break;
                }
                case 404: {
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_net_issues), RC_READINGS);
                    break;
                }
            }
        }
    }

    private class PostDetailsTask extends AsyncTask<Void, Void, Integer> {

        private final SFContract mSfContract;

        private final String mEmail;
        private final String mToken;

        PostDetailsTask(SFContract sfContract) {
            mSfContract = sfContract;
            mEmail = mSessionManager.getKeyEmail();
            mToken = mSessionManager.getKeyAuthToken();
        }

        @Override
        protected Integer doInBackground(Void... params) {
            int statusCode = 200;

            SpecialFunction specialFunction = new SpecialFunction();
            specialFunction.setStartDate(mSfContract.getStartDate());
            specialFunction.setEndDate(mSfContract.getEndDate());
            specialFunction.setType(mSfContract.getType());
            specialFunction.setOption(mSfContract.getOption());
            specialFunction.setUserCarModelId(mSfContract.getUcmId());
            specialFunction.setProductId(mSessionManager.getKeyProductId());
            specialFunction.setDevice(GlobalStaticKeys.getAppDevice());

            PostSpecialFunction post = new PostSpecialFunction();
            post.setSpecialFunction(specialFunction);

            ApiService service = RetrofitService.createService(ApiService.class, mEmail, mToken);
            Call<SpecialFunctionResponse> productCall = service.postSpecialFunction(post);
            Response<SpecialFunctionResponse> response = null;
            try {
                response = productCall.execute();
            } catch (IOException e) {
                statusCode = 404;
            }
            if (response != null) {
                if (response.isSuccessful()) {
                    SpecialFunctionResponse responseContent = response.body();
                    // A successful response with an empty body still counts as 200, but the local
                    // row then keeps no server id.
                    if (responseContent != null) {
                        int serverId = responseContent.getId();
                        mDataProvider.updatePatchIdInSF(mSfContract.getId(), serverId);
                    }
                } else {
                    int responseCode = response.code();
                    if (responseCode == 500) {
                        statusCode = 500;
                    } else {
                        statusCode = 404;
                    }
                }
            }
            return statusCode;
        }

        @Override
        protected void onPostExecute(Integer statusCode) {
            if (HyEpsCodingActivity.this.isDestroyed()) {
                return;
            }
            mApplication.trackEvent(LOG_TAG, "post_eps_details", String.valueOf(statusCode));
            switch (statusCode) {
                case 200: {
                    // Demo usage is counted only after both the readings and the details have
                    // posted successfully.
                    mSessionManager.addKeyDemoUsage();
                    endEpsLayout();
                    break;
                }
                case 500: {
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_syncing_data), RC_DETAILS);
                    break;
                }
                case 404: {
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_net_issues), RC_DETAILS);
                    break;
                }
            }
        }
    }

    // endregion

}
