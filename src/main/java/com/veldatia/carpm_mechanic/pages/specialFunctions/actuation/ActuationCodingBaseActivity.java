/*
 * Runs one actuation test against the vehicle and uploads its outcome. onCreate reads the stored
 * test details for the id passed in, binds the screen's OBD service and shows progress. When
 * startObdConnection is called, the service starts on a background task; on success the subclass
 * queues commands through queueCommands, and the service's drain callback returns control on the
 * UI thread through onQueueDrained. endActuationCoding stamps the end date, stores the collected
 * readings, posts them and, only after that succeeds, posts the actuation details. Each failure
 * opens a retry dialog whose request code is routed back through onDialogButtonInteraction, and
 * leaving before isCompleted asks for confirmation and then stops the service.
 */
package com.veldatia.carpm_mechanic.pages.specialFunctions.actuation;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.veldatia.carpm_mechanic.AnalyticsApplication;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.actuation.Actuation;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.actuation.ActuationResponse;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.actuation.ActuationService;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.actuation.PostActuation;
import com.veldatia.carpm_mechanic.dataContracts.specialFunctions.ActuationResetContract;
import com.veldatia.carpm_mechanic.database.DataProvider;
import com.veldatia.carpm_mechanic.obdModule.configurations.commands.sigmaCommands.SigmaCommandPid;
import com.veldatia.carpm_mechanic.pages.specialFunctions.SigmaRecordList;
import com.veldatia.carpm_mechanic.services.obdServices.AbstractObdService;
import com.veldatia.carpm_mechanic.services.obdServices.ObdJob;
import com.veldatia.carpm_mechanic.utils.AnimatorHelper;
import com.veldatia.carpm_mechanic.utils.ErrorDialogsHelper;
import com.veldatia.carpm_mechanic.utils.GlobalStaticKeys;
import com.veldatia.carpm_mechanic.utils.ObdServiceHelper;
import com.veldatia.carpm_mechanic.utils.RetrofitService;
import com.veldatia.carpm_mechanic.utils.SessionManager;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import retrofit2.Response;

/**
 * What the actuation coding screens share: the record made by the previous screen
 * (key_actuation_id) names the test; the screen connects through its own OBD service, queues
 * commands, and at the end stores the readings its service collected and posts them with the
 * actuation details. Each screen supplies its layout, service key, command table and what it shows.
 */
public abstract class ActuationCodingBaseActivity extends AppCompatActivity
        implements ErrorDialogsHelper.ErrorDialogInteractionListener,
        ObdServiceHelper.ObdServiceInteractionListener,
        AbstractObdService.QueueEmptyListener {

    /**
     * Request codes given to the dialogs and handed back to onDialogButtonInteraction, so each
     * must stay distinct; back, home and finish share one confirm-exit branch there.
     */
    protected static final int RC_BACK = 1;
    protected static final int RC_HOME = 2;
    protected static final int RC_FINISH = 3;
    protected static final int RC_ABRUPT_END = 4;
    protected static final int RC_CONNECTION_ERROR = 5;
    protected static final int RC_ACTUATION_READINGS = 6;
    protected static final int RC_ACTUATION_DETAILS = 7;

    /**
     * Holds the runtime subclass's simple name, so each screen reports its analytics events under
     * its own name.
     */
    protected final String mLogTag = getClass().getSimpleName();

    protected AnalyticsApplication mApplication;
    protected DataProvider mDataProvider;
    protected SessionManager mSessionManager;
    protected ObdServiceHelper mObdServiceHelper;
    protected ErrorDialogsHelper mErrorDialogsHelper;
    protected AnimatorHelper mAnimatorHelper;
    private SimpleDateFormat mSimpleDateFormat;

    /**
     * Comes from the intent extra and is 0 when the extra is missing.
     */
    protected int mActuationId;
    protected ActuationResetContract mActuationResetContract;
    /**
     * Stays 0 until queueCommands queues at least one job, then becomes 1; queueOrBreakCommands
     * reports a drain only while it is nonzero and resets it, so each batch gives a single
     * onQueueDrained.
     */
    private int mCounter;
    /**
     * Read by leave(): when true, back or home finishes with RESULT_OK and no dialog is shown.
     */
    protected boolean isCompleted;

    /** Inflates the screen's layout and keeps its views; returns the root. */
    protected abstract View createContentView();

    /** Shows the test's name and sets the screen's buttons up. */
    protected abstract void setUpViews();

    /** The string resource naming the screen's OBD service. */
    protected abstract int getServiceKey();

    /** The screen's own readings list, the one its static addRecordContract appends to. */
    protected abstract SigmaRecordList getRecordList();

    /**
     * Called from onCreate before the service is bound, so the screen shows progress while it
     * connects.
     */
    protected abstract void showActuationProgressLayout();

    /** The service is connected; the screen starts its run or waits for the user. */
    protected abstract void onObdConnected();

    /** The queued commands have all been sent (on the UI thread). */
    protected abstract void onQueueDrained();

    /** Both posts succeeded. */
    protected abstract void endActuationLayout();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views are inflated here, and setUpViews relies on them later.
        setContentView(createContentView());
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mApplication = (AnalyticsApplication) getApplication();
        mDataProvider = DataProvider.getInstance(this);
        mSessionManager = new SessionManager(getApplicationContext());

        mActuationId = getIntent().getIntExtra(getString(R.string.key_actuation_id), 0);
        // The details are read before setUpViews because setUpViews shows the test's name from
        // them.
        mActuationResetContract = mDataProvider.readActuationDetailsFromId(mActuationId);
        setUpViews();

        // Pattern with milliseconds and a numeric zone offset, in the device's zone;
        // endActuationCoding formats the end date with it.
        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
        mSimpleDateFormat.setTimeZone(TimeZone.getDefault());
        mErrorDialogsHelper = new ErrorDialogsHelper(this);
        mErrorDialogsHelper.setListener(this);
        mAnimatorHelper = new AnimatorHelper(this);
        mObdServiceHelper = new ObdServiceHelper(this, getString(getServiceKey()));

        showActuationProgressLayout();
        // Binding comes last, after every helper exists, because the connection callbacks use the
        // dialog and animator helpers.
        mObdServiceHelper.doBindService();
    }

    @Override
    protected void onDestroy() {
        // Dialogs are dismissed first so that no dialog window outlives the activity.
        mErrorDialogsHelper.dismissAllDialogs();
        // Only unbound, not stopped: the service stays bound while the screen is in the
        // background, and is stopped by a confirmed exit or when the run ends.
        mObdServiceHelper.doUnbindService();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        mApplication.trackScreen(getClass().getName());
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        leave(RC_BACK, "back_button");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            leave(RC_HOME, "home_button");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A completed run leaves with RESULT_OK; a pending one asks for confirmation first.
     */
    private void leave(int requestCode, String button) {
        if (isCompleted) {
            mApplication.trackEvent(mLogTag, "actuation_complete_" + mActuationResetContract.getOption(), button);
            setResult(RESULT_OK);
            finish();
        } else {
            mApplication.trackEvent(mLogTag, "actuation_pending_" + mActuationResetContract.getOption(), button);
            mErrorDialogsHelper.showWarningDialog(getString(R.string.text_cancel_actuation_coding_finish), requestCode);
        }
    }

    @Override
    public void onDialogButtonInteraction(boolean positive, int requestCode) {
        // Every dialog in this class returns here, and its request code picks the branch.
        switch (requestCode) {
            case RC_BACK:
            case RC_HOME:
            case RC_FINISH:
                // Cancel leaves both the run and the screen going.
                mApplication.trackEvent(mLogTag, "actuation_pending", positive ? "confirm" : "cancel");
                if (positive) {
                    // A confirmed exit stops the service, since onDestroy only unbinds it.
                    mObdServiceHelper.stopService();
                    finish();
                }
                break;

            case RC_ABRUPT_END:
                mApplication.trackEvent(mLogTag, "actuation_abort", "abrupt_end");
                // Either button ends the screen, because no run is possible without commands.
                finish();
                break;

            case RC_CONNECTION_ERROR:
                mApplication.trackEvent(mLogTag, "connection_result", positive ? "retry" : "cancel");
                if (positive) {
                    mAnimatorHelper.resumeProgressBar();
                    // Retry goes back through startObdConnection, which does nothing while the
                    // service is already running.
                    startObdConnection();
                } else {
                    finish();
                }
                break;

            case RC_ACTUATION_READINGS:
                mApplication.trackEvent(mLogTag, "post_actuation_readings", positive ? "retry" : "cancel");
                if (positive) {
                    mAnimatorHelper.resumeProgressBar();
                    // A retry reuses the same contract, so the same start-to-end window is
                    // uploaded again.
                    new PostActuationReadingsTask(mActuationResetContract).execute();
                } else {
                    finish();
                }
                break;

            case RC_ACTUATION_DETAILS:
                mApplication.trackEvent(mLogTag, "post_actuation_details", positive ? "retry" : "cancel");
                if (positive) {
                    mAnimatorHelper.resumeProgressBar();
                    // Only the details are retried here; the readings were already accepted.
                    new PostActuationDetailsTask(mActuationResetContract).execute();
                } else {
                    finish();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void startObdConnection() {
        // The guard stops a second start while a run is live. A fresh start clears the counter and
        // the readings list, so leftovers from a failed attempt are not mixed in.
        if (!mObdServiceHelper.isServiceRunning()) {
            mCounter = 0;
            getRecordList().reset();
            new ObdConnectionTask().execute();
        }
    }

    /**
     * An unknown test or option has no commands: the run is aborted instead of started empty.
     */
    protected void abortEmptyRun() {
        // The service is stopped before the dialog is shown; the dialog's RC_ABRUPT_END then
        // finishes the screen on either button.
        mObdServiceHelper.stopService();
        mErrorDialogsHelper.showWarningDialog(getString(R.string.error_running_cmd), RC_ABRUPT_END);
    }

    protected void queueCommands(List<String> commands) {
        // The header is null until an SH command appears, and contains matches "SH" anywhere in
        // the string. For example, ["SH x", "A", "SH y", "B"] queues jobs with the headers "SH x",
        // "SH x", "SH y", "SH y".
        String header = null;
        for (String cmd : commands) {
            // An "SH" command is the header of itself and of every later command.
            if (cmd.contains("SH")) {
                header = cmd;
            }
            mObdServiceHelper.setBlockingQueue(new ObdJob(new SigmaCommandPid(cmd), header));
            // The counter is set after each job, so even one job arms the drain report; an empty
            // list leaves it at 0 and no drain is reported.
            mCounter = 1;
        }
    }

    /**
     * Called by the service when its queue drains; only a drain after jobs were queued counts.
     * It comes from the service's worker thread.
     */
    @Override
    public void queueOrBreakCommands() {
        // Check and reset together, so repeated drain callbacks with no new jobs are ignored.
        if (mCounter > 0) {
            mCounter = 0;
            // Moves onQueueDrained to the UI thread because subclasses update views there.
            runOnUiThread(this::onQueueDrained);
        }
    }

    /**
     * The end date bounds the readings upload, so it is stored before the posts start.
     */
    protected void endActuationCoding() {
        String endDate = mSimpleDateFormat.format(new Date());
        // The end date is saved to the database and also set on the in-memory contract that both
        // post tasks read.
        mDataProvider.updateEndDateInActuationReset(mActuationId, endDate);
        mActuationResetContract.setEndDate(endDate);

        // The readings are stored first because postReadings reads them back from mDataProvider
        // between the start and end dates.
        getRecordList().store(mDataProvider, mSessionManager);
        new PostActuationReadingsTask(mActuationResetContract).execute();
    }

    @SuppressLint("StaticFieldLeak")
    private class ObdConnectionTask extends AsyncTask<Void, Void, Integer> {
        @Override
        protected Integer doInBackground(Void... voids) {
            try {
                mObdServiceHelper.startService();
                return HttpURLConnection.HTTP_OK;
            } catch (IOException e) {
                e.printStackTrace();
                return HttpURLConnection.HTTP_BAD_REQUEST;
            }
        }

        @Override
        protected void onPostExecute(Integer responseCode) {
            // This event is logged even when the activity is already gone.
            mApplication.trackEvent(mLogTag, "connection_result", String.valueOf(responseCode));
            // The activity was destroyed while connecting, so no views or dialogs are touched.
            if (isDestroyed()) {
                return;
            }
            if (responseCode == HttpURLConnection.HTTP_OK) {
                onObdConnected();
            } else {
                // The progress bar stays paused while the error is shown; a retry resumes it.
                mAnimatorHelper.pauseProgressBar();
                mErrorDialogsHelper.showErrorDialog(getString(R.string.error_check_obd_connection), RC_CONNECTION_ERROR);
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    private class PostActuationReadingsTask extends AsyncTask<Void, Void, Integer> {
        private final ActuationResetContract mResetContract;
        private final String mEmail;
        private final String mToken;

        PostActuationReadingsTask(ActuationResetContract resetContract) {
            mResetContract = resetContract;
            mEmail = mSessionManager.getKeyEmail();
            mToken = mSessionManager.getKeyAuthToken();
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            // postReadings returns an HTTP-style code, and only 200 moves on to the details post.
            return SigmaRecordList.postReadings(mDataProvider, mEmail, mToken,
                    mResetContract.getStartDate(), mResetContract.getEndDate());
        }

        @Override
        protected void onPostExecute(Integer responseCode) {
            if (isDestroyed()) {
                return;
            }
            mApplication.trackEvent(mLogTag, "post_actuation_readings", String.valueOf(responseCode));
            if (responseCode == HttpURLConnection.HTTP_OK) {
                new PostActuationDetailsTask(mResetContract).execute();
            } else {
                mAnimatorHelper.pauseProgressBar();
                // A 500 shows the syncing error and any other failure shows the network error;
                // both offer a retry through RC_ACTUATION_READINGS.
                mErrorDialogsHelper.showErrorDialog(getString(responseCode == HttpURLConnection.HTTP_INTERNAL_ERROR
                        ? R.string.error_syncing_data : R.string.error_net_issues), RC_ACTUATION_READINGS);
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    private class PostActuationDetailsTask extends AsyncTask<Void, Void, Integer> {
        private final ActuationResetContract mResetContract;
        private final String mEmail;
        private final String mToken;

        PostActuationDetailsTask(ActuationResetContract resetContract) {
            mResetContract = resetContract;
            mEmail = mSessionManager.getKeyEmail();
            mToken = mSessionManager.getKeyAuthToken();
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            // The body combines the contract's dates, type, option and vehicle with the session's
            // product id and the app's device.
            Actuation actuation = new Actuation();
            actuation.setStartDate(mResetContract.getStartDate());
            actuation.setEndDate(mResetContract.getEndDate());
            actuation.setType(mResetContract.getResetType());
            actuation.setOption(mResetContract.getOption());
            actuation.setUserCarModelId(mResetContract.getUcmId());
            actuation.setProductId(mSessionManager.getKeyProductId());
            actuation.setDevice(GlobalStaticKeys.getAppDevice());
            PostActuation postActuation = new PostActuation();
            postActuation.setActuation(actuation);

            Response<ActuationResponse> response;
            try {
                response = RetrofitService.createService(ActuationService.class, mEmail, mToken)
                        .postActuationDetails(postActuation).execute();
            } catch (IOException e) {
                // A transport failure is reported as 404, which onPostExecute shows as a network
                // error.
                return HttpURLConnection.HTTP_NOT_FOUND;
            }
            if (response.isSuccessful()) {
                ActuationResponse body = response.body();
                if (body != null) {
                    // The server's id is saved against this reset record; a success with no body
                    // still counts as 200.
                    mDataProvider.updatePatchIdInActuationReset(mResetContract.getResetId(), body.getId());
                }
                return HttpURLConnection.HTTP_OK;
            }
            // Every unsuccessful response except 500 is folded into 404, so only two error
            // messages can appear.
            return response.code() == HttpURLConnection.HTTP_INTERNAL_ERROR
                    ? HttpURLConnection.HTTP_INTERNAL_ERROR : HttpURLConnection.HTTP_NOT_FOUND;
        }

        @Override
        protected void onPostExecute(Integer responseCode) {
            if (isDestroyed()) {
                return;
            }
            mApplication.trackEvent(mLogTag, "post_actuation_details", String.valueOf(responseCode));
            if (responseCode == HttpURLConnection.HTTP_OK) {
                // Demo usage is counted only after both posts have succeeded.
                mSessionManager.addKeyDemoUsage();
                endActuationLayout();
            } else {
                mAnimatorHelper.pauseProgressBar();
                mErrorDialogsHelper.showErrorDialog(getString(responseCode == HttpURLConnection.HTTP_INTERNAL_ERROR
                        ? R.string.error_syncing_data : R.string.error_net_issues), RC_ACTUATION_DETAILS);
            }
        }
    }
}
