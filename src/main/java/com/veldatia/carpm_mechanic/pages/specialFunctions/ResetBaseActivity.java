package com.veldatia.carpm_mechanic.pages.specialFunctions;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.veldatia.carpm_mechanic.AnalyticsApplication;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.database.DataProvider;
import com.veldatia.carpm_mechanic.obdModule.configurations.commands.sigmaCommands.SigmaCommandPid;
import com.veldatia.carpm_mechanic.services.obdServices.AbstractObdService;
import com.veldatia.carpm_mechanic.services.obdServices.ObdJob;
import com.veldatia.carpm_mechanic.utils.AnimatorHelper;
import com.veldatia.carpm_mechanic.utils.ErrorDialogsHelper;
import com.veldatia.carpm_mechanic.utils.ObdServiceHelper;
import com.veldatia.carpm_mechanic.utils.SessionManager;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Response;

/**
 * What the one-shot reset screens share: it stores a local record, connects through the screen's
 * OBD service, runs the reset's commands, stores the readings, then posts the readings and the
 * details (answered with T, which carries the server id); the completed layout shows once both
 * posts succeed. Each screen supplies its layout, service key, commands, record and details post.
 */
public abstract class ResetBaseActivity<T> extends AppCompatActivity implements
        ErrorDialogsHelper.ErrorDialogInteractionListener, ObdServiceHelper.ObdServiceInteractionListener,
        AbstractObdService.QueueEmptyListener {

    private static final int RC_BACK = 1;
    private static final int RC_HOME = 2;
    private static final int RC_ABRUPT_END = 3;
    private static final int RC_CONNECTION_ERROR = 4;
    private static final int RC_READINGS = 5;
    private static final int RC_DETAILS = 6;

    private final String mLogTag = getClass().getSimpleName();

    private AnalyticsApplication mApplication;
    protected DataProvider mDataProvider;
    protected SessionManager mSessionManager;
    private ObdServiceHelper mObdServiceHelper;
    private ErrorDialogsHelper mErrorDialogsHelper;
    private AnimatorHelper mAnimatorHelper;
    private SimpleDateFormat mSimpleDateFormat;
    private View mRunningLayout;
    private View mInstructionLayout;
    private View mCompletedLayout;
    private ProgressBar mProgressBar;
    private String mStartDate;
    private String mEndDate;
    private int mCounter;
    private boolean isCompleted;

    /** Sets the screen's layout as content and hands its views to setResetViews. */
    protected abstract void setUpContent();

    /** Reads what the screen needs from its intent or sets its title. */
    protected abstract void setUpScreen();

    /** The string resource naming the screen's OBD service. */
    protected abstract int getServiceKey();

    /** The question asked before leaving a reset that has not completed. */
    protected abstract int getCancelText();

    /** The screen's own readings list, the one its static addRecordContract appends to. */
    protected abstract SigmaRecordList getRecordList();

    /** The reset's commands; an empty list aborts the run. */
    protected abstract List<String> getCommands();

    /** Stores a new local record (sync 0) started at startDate; returns its id, 0 or less if none. */
    protected abstract int startRecord(String startDate);

    /** Stores the end date in the local record. */
    protected abstract void storeEndDate(String endDate);

    /** The details post of the record. */
    protected abstract Call<T> createDetailsCall(String email, String token);

    /** Keeps the server's id of the posted details in the local record. */
    protected abstract void storePatchId(T body);

    /**
     * The instruction layout may be null where the screen has none.
     */
    protected void setResetViews(View exitButton, View runningLayout, View instructionLayout, View completedLayout,
                                 ProgressBar progressBar) {
        mRunningLayout = runningLayout;
        mInstructionLayout = instructionLayout;
        mCompletedLayout = completedLayout;
        mProgressBar = progressBar;
        // Exit sits in the completed layout, so it is reached only after the posts succeeded.
        exitButton.setOnClickListener(v -> {
            mApplication.trackEvent(mLogTag, "complete", "exit_button");
            mObdServiceHelper.stopService();
            setResult(RESULT_OK);
            finish();
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpContent();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mApplication = (AnalyticsApplication) getApplication();
        mDataProvider = DataProvider.getInstance(this);
        mSessionManager = new SessionManager(getApplicationContext());
        setUpScreen();

        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
        mSimpleDateFormat.setTimeZone(TimeZone.getDefault());
        mErrorDialogsHelper = new ErrorDialogsHelper(this);
        mErrorDialogsHelper.setListener(this);
        mAnimatorHelper = new AnimatorHelper(this);
        mObdServiceHelper = new ObdServiceHelper(this, getString(getServiceKey()));

        showProgressLayout();
        mObdServiceHelper.doBindService();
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
            mApplication.trackEvent(mLogTag, "complete", button);
            setResult(RESULT_OK);
            finish();
        } else {
            mApplication.trackEvent(mLogTag, "pending", button);
            mErrorDialogsHelper.showWarningDialog(getString(getCancelText()), requestCode);
        }
    }

    private void showProgressLayout() {
        isCompleted = false;
        mCompletedLayout.setVisibility(View.GONE);
        if (mInstructionLayout != null) {
            mInstructionLayout.setVisibility(View.VISIBLE);
        }
        mRunningLayout.setVisibility(View.VISIBLE);
        mAnimatorHelper.startProgressBar(mProgressBar, 120);
    }

    private void dismissProgressLayout() {
        mAnimatorHelper.endProgressBar();
        mRunningLayout.setVisibility(View.GONE);
        if (mInstructionLayout != null) {
            mInstructionLayout.setVisibility(View.GONE);
        }
        mCompletedLayout.setVisibility(View.VISIBLE);
        isCompleted = true;
    }

    @Override
    public void onDialogButtonInteraction(boolean positive, int requestCode) {
        switch (requestCode) {
            case RC_BACK:
            case RC_HOME:
                mApplication.trackEvent(mLogTag, "pending", positive ? "confirm" : "cancel");
                if (positive) {
                    mObdServiceHelper.stopService();
                    finish();
                }
                break;

            case RC_ABRUPT_END:
                mApplication.trackEvent(mLogTag, "abort", "abrupt_end");
                finish();
                break;

            case RC_CONNECTION_ERROR:
                mApplication.trackEvent(mLogTag, "connection_result", positive ? "retry" : "cancel");
                if (positive) {
                    mAnimatorHelper.resumeProgressBar();
                    startObdConnection();
                } else {
                    finish();
                }
                break;

            case RC_READINGS:
                mApplication.trackEvent(mLogTag, "post_readings", positive ? "retry" : "cancel");
                if (positive) {
                    mAnimatorHelper.resumeProgressBar();
                    new PostReadingsTask().execute();
                } else {
                    finish();
                }
                break;

            case RC_DETAILS:
                mApplication.trackEvent(mLogTag, "post_details", positive ? "retry" : "cancel");
                if (positive) {
                    mAnimatorHelper.resumeProgressBar();
                    new PostDetailsTask().execute();
                } else {
                    finish();
                }
                break;

            default:
                break;
        }
    }

    /**
     * A new local record is stored before connecting; without one the screen closes.
     */
    @Override
    public void startObdConnection() {
        if (!mObdServiceHelper.isServiceRunning()) {
            mCounter = 0;
            getRecordList().reset();
            mStartDate = mSimpleDateFormat.format(new Date());
            mEndDate = null;
            if (startRecord(mStartDate) > 0) {
                new ObdConnectionTask().execute();
            } else {
                Toast.makeText(this, R.string.error_internal_server, Toast.LENGTH_LONG).show();
                finish();
            }
        }
    }

    private void startRunningPids() {
        List<String> commands = getCommands();
        // A case with no commands is aborted instead of started empty.
        if (commands.isEmpty()) {
            mObdServiceHelper.stopService();
            mErrorDialogsHelper.showWarningDialog(getString(R.string.error_running_cmd), RC_ABRUPT_END);
            return;
        }
        String header = null;
        for (String cmd : commands) {
            // An "SH" command is the header of itself and of every later command.
            if (cmd.contains("SH")) {
                header = cmd;
            }
            mObdServiceHelper.setBlockingQueue(new ObdJob(new SigmaCommandPid(cmd), header));
            mCounter = 1;
        }
        mObdServiceHelper.startThread();
    }

    /**
     * Called by the service (on its worker thread) when its queue drains; only a drain after the
     * commands were queued ends the run.
     */
    @Override
    public void queueOrBreakCommands() {
        if (mCounter > 0) {
            mCounter = 0;
            runOnUiThread(() -> {
                mObdServiceHelper.stopService();
                endFunction();
            });
        }
    }

    /**
     * The end date bounds the readings upload, so it is stored before the posts start.
     */
    private void endFunction() {
        mEndDate = mSimpleDateFormat.format(new Date());
        storeEndDate(mEndDate);
        getRecordList().store(mDataProvider, mSessionManager);
        new PostReadingsTask().execute();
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
        protected void onPostExecute(Integer code) {
            mApplication.trackEvent(mLogTag, "connection_result", String.valueOf(code));
            if (isDestroyed()) {
                return;
            }
            if (code == HttpURLConnection.HTTP_OK) {
                startRunningPids();
            } else {
                mAnimatorHelper.pauseProgressBar();
                mErrorDialogsHelper.showErrorDialog(getString(R.string.error_check_obd_connection), RC_CONNECTION_ERROR);
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    private class PostReadingsTask extends AsyncTask<Void, Void, Integer> {
        private final String mEmail = mSessionManager.getKeyEmail();
        private final String mToken = mSessionManager.getKeyAuthToken();

        @Override
        protected Integer doInBackground(Void... voids) {
            return SigmaRecordList.postReadings(mDataProvider, mEmail, mToken, mStartDate, mEndDate);
        }

        @Override
        protected void onPostExecute(Integer code) {
            if (isDestroyed()) {
                return;
            }
            mApplication.trackEvent(mLogTag, "post_readings", String.valueOf(code));
            if (code == HttpURLConnection.HTTP_OK) {
                new PostDetailsTask().execute();
            } else {
                mAnimatorHelper.pauseProgressBar();
                mErrorDialogsHelper.showErrorDialog(getString(code == HttpURLConnection.HTTP_INTERNAL_ERROR
                        ? R.string.error_syncing_data : R.string.error_net_issues), RC_READINGS);
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    private class PostDetailsTask extends AsyncTask<Void, Void, Integer> {
        private final String mEmail = mSessionManager.getKeyEmail();
        private final String mToken = mSessionManager.getKeyAuthToken();

        @Override
        protected Integer doInBackground(Void... voids) {
            Response<T> response;
            try {
                response = createDetailsCall(mEmail, mToken).execute();
            } catch (IOException e) {
                return HttpURLConnection.HTTP_NOT_FOUND;
            }
            if (response.isSuccessful()) {
                if (response.body() != null) {
                    storePatchId(response.body());
                }
                return HttpURLConnection.HTTP_OK;
            }
            return response.code() == HttpURLConnection.HTTP_INTERNAL_ERROR
                    ? HttpURLConnection.HTTP_INTERNAL_ERROR : HttpURLConnection.HTTP_NOT_FOUND;
        }

        @Override
        protected void onPostExecute(Integer code) {
            if (isDestroyed()) {
                return;
            }
            mApplication.trackEvent(mLogTag, "post_details", String.valueOf(code));
            if (code == HttpURLConnection.HTTP_OK) {
                mSessionManager.addKeyDemoUsage();
                dismissProgressLayout();
            } else {
                mAnimatorHelper.pauseProgressBar();
                mErrorDialogsHelper.showErrorDialog(getString(code == HttpURLConnection.HTTP_INTERNAL_ERROR
                        ? R.string.error_syncing_data : R.string.error_net_issues), RC_DETAILS);
            }
        }
    }
}
