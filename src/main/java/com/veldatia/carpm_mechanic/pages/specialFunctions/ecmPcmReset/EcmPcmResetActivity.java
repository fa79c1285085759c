package com.veldatia.carpm_mechanic.pages.specialFunctions.ecmPcmReset;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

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
import com.veldatia.carpm_mechanic.databinding.ActivityEcmPcmResetBinding;
import com.veldatia.carpm_mechanic.obdModule.configurations.commands.sigmaCommands.SigmaCommandPid;
import com.veldatia.carpm_mechanic.obdModule.specialCommands.HondaSpecialCommands;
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
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import retrofit2.Response;

/**
 * Honda ECM/PCM reset: clears the engine and transmission control modules' learned values.
 * It stores a local record, connects, runs the commands, stores the readings, then posts the
 * readings and the details; the completed layout shows once both posts succeed.
 */
public class EcmPcmResetActivity extends AppCompatActivity implements
        ErrorDialogsHelper.ErrorDialogInteractionListener, ObdServiceHelper.ObdServiceInteractionListener,
        AbstractObdService.QueueEmptyListener {

    private static final String LOG_TAG = EcmPcmResetActivity.class.getSimpleName();
    private static final int RC_BACK = 1;
    private static final int RC_HOME = 2;
    private static final int RC_ABRUPT_END = 3;
    private static final int RC_CONNECTION_ERROR = 4;
    private static final int RC_READINGS = 5;
    private static final int RC_DETAILS = 6;

    /**
     * Static so the OBD service can append readings through addRecordContract; replaced at each
     * connection start and cleared once stored.
     */
    private static List<SigmaRecordContract> sRecordContracts = new ArrayList<>();

    private AnalyticsApplication mApplication;
    private DataProvider mDataProvider;
    private SessionManager mSessionManager;
    private ObdServiceHelper mObdServiceHelper;
    private ErrorDialogsHelper mErrorDialogsHelper;
    private AnimatorHelper mAnimatorHelper;
    private SimpleDateFormat mSimpleDateFormat;
    private ActivityEcmPcmResetBinding mBinding;
    private SFContract mContract;
    private int mCounter;
    private boolean isCompleted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityEcmPcmResetBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mApplication = (AnalyticsApplication) getApplication();
        mDataProvider = DataProvider.getInstance(this);
        mSessionManager = new SessionManager(getApplicationContext());

        setTitle(R.string.title_activity_ecm_pcm_reset);
        // Exit sits in the completed layout, so it is reached only after the posts succeeded.
        mBinding.buttonExit.setOnClickListener(v -> {
            mApplication.trackEvent(LOG_TAG, "complete", "exit_button");
            mObdServiceHelper.stopService();
            setResult(RESULT_OK);
            finish();
        });

        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
        mSimpleDateFormat.setTimeZone(TimeZone.getDefault());
        mErrorDialogsHelper = new ErrorDialogsHelper(this);
        mErrorDialogsHelper.setListener(this);
        mAnimatorHelper = new AnimatorHelper(this);
        mObdServiceHelper = new ObdServiceHelper(this, getString(R.string.key_ecm_pcm_reset));

        showProgressLayout();
        mObdServiceHelper.doBindService();
    }

    @Override
    protected void onDestroy() {
        mErrorDialogsHelper.dismissAllDialogs();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        mApplication.trackScreen(EcmPcmResetActivity.class.getName());
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Only unbound: a running reset goes on while the screen is in the background.
        mObdServiceHelper.doUnbindService();
        super.onPause();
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
            mApplication.trackEvent(LOG_TAG, "complete", button);
            setResult(RESULT_OK);
            finish();
        } else {
            mApplication.trackEvent(LOG_TAG, "pending", button);
            mErrorDialogsHelper.showWarningDialog(getString(R.string.text_cancel_reset), requestCode);
        }
    }

    private void showProgressLayout() {
        isCompleted = false;
        mBinding.ecmPcmCompletedLayout.setVisibility(View.GONE);
        mBinding.ecmPcmInstructionLayout.setVisibility(View.VISIBLE);
        mBinding.ecmPcmRunningLayout.setVisibility(View.VISIBLE);
        mAnimatorHelper.startProgressBar(mBinding.ecmPcmProgressBar, 120);
    }

    private void dismissProgressLayout() {
        mAnimatorHelper.endProgressBar();
        mBinding.ecmPcmRunningLayout.setVisibility(View.GONE);
        mBinding.ecmPcmInstructionLayout.setVisibility(View.GONE);
        mBinding.ecmPcmCompletedLayout.setVisibility(View.VISIBLE);
        isCompleted = true;
    }

    @Override
    public void onDialogButtonInteraction(boolean positive, int requestCode) {
        switch (requestCode) {
            case RC_BACK:
            case RC_HOME:
                mApplication.trackEvent(LOG_TAG, "pending", positive ? "confirm" : "cancel");
                if (positive) {
                    mObdServiceHelper.stopService();
                    finish();
                }
                break;

            case RC_ABRUPT_END:
                mApplication.trackEvent(LOG_TAG, "abort", "abrupt_end");
                finish();
                break;

            case RC_CONNECTION_ERROR:
                mApplication.trackEvent(LOG_TAG, "connection_result", positive ? "retry" : "cancel");
                if (positive) {
                    mAnimatorHelper.resumeProgressBar();
                    startObdConnection();
                } else {
                    finish();
                }
                break;

            case RC_READINGS:
                mApplication.trackEvent(LOG_TAG, "post_readings", positive ? "retry" : "cancel");
                if (positive) {
                    mAnimatorHelper.resumeProgressBar();
                    new PostReadingsTask().execute();
                } else {
                    finish();
                }
                break;

            case RC_DETAILS:
                mApplication.trackEvent(LOG_TAG, "post_details", positive ? "retry" : "cancel");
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
     * A new local record (sync 0) is stored before connecting; without one the screen closes.
     */
    @Override
    public void startObdConnection() {
        if (!mObdServiceHelper.isServiceRunning()) {
            mCounter = 0;
            sRecordContracts = new ArrayList<>();
            mContract = new SFContract();
            mContract.setStartDate(mSimpleDateFormat.format(new Date()));
            mContract.setUcmId(mSessionManager.getKeyUserCarModelId());
            mContract.setDevice(GlobalStaticKeys.getAppDevice());
            mContract.setProductId(mSessionManager.getKeyProductId());
            mContract.setSync(0);
            mContract.setType(getString(R.string.title_activity_ecm_pcm_reset));
            int id = mDataProvider.startSF(mContract);
            if (id > 0) {
                mContract.setId(id);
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
        String endDate = mSimpleDateFormat.format(new Date());
        mDataProvider.updateEndDateInSF(mContract.getId(), endDate);
        mContract.setEndDate(endDate);

        if (!sRecordContracts.isEmpty()) {
            List<SigmaReadingsContract> readingsContracts = new ArrayList<>();
            String productId = mSessionManager.getKeyProductId();
            int device = GlobalStaticKeys.getAppDevice();
            for (SigmaRecordContract record : new ArrayList<>(sRecordContracts)) {
                SigmaReadingsContract reading = new SigmaReadingsContract();
                reading.setProtocolNumber(record.getProtocolNumber());
                reading.setHeader(record.getHeader());
                reading.setPid(record.getPid());
                reading.setValue(record.getValue());
                reading.setClientCreatedAt(record.getCreatedAt());
                reading.setDevice(device);
                reading.setProductId(productId);
                reading.setSync(0);
                readingsContracts.add(reading);
            }
            mDataProvider.storeSigmaReadings(readingsContracts);
            sRecordContracts.clear();
        }
        new PostReadingsTask().execute();
    }

    /**
     * Appends one reading of the running reset; called by the OBD service.
     */
    public static void addRecordContract(String pid, String value, String header, String protocolNumber, String createdAt) {
        SigmaRecordContract contract = new SigmaRecordContract();
        contract.setHeader(header);
        contract.setProtocolNumber(protocolNumber);
        contract.setPid(pid);
        contract.setValue(value);
        contract.setCreatedAt(createdAt);
        sRecordContracts.add(contract);
    }

    private List<String> getCommands() {
        return HondaSpecialCommands.getEcmPcmResetCommands();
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
            mApplication.trackEvent(LOG_TAG, "connection_result", String.valueOf(code));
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
            List<SigmaReadingsContract> readings =
                    mDataProvider.readUnsyncedSigmaReadingsOfScan(mContract.getStartDate(), mContract.getEndDate());
            // Nothing to upload counts as success.
            if (readings == null || readings.isEmpty()) {
                return HttpURLConnection.HTTP_OK;
            }
            PostSigmaReadings postSigmaReadings = new PostSigmaReadings();
            postSigmaReadings.setSigmaReadingsContracts(readings);
            Response<Void> response;
            try {
                response = RetrofitService.createService(SigmaReadingService.class, mEmail, mToken)
                        .postSigmaReadings(postSigmaReadings).execute();
            } catch (IOException e) {
                return HttpURLConnection.HTTP_NOT_FOUND;
            }
            if (response.isSuccessful()) {
                mDataProvider.syncSigmaReadings(readings);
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
            mApplication.trackEvent(LOG_TAG, "post_readings", String.valueOf(code));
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
            SpecialFunction function = new SpecialFunction();
            function.setStartDate(mContract.getStartDate());
            function.setEndDate(mContract.getEndDate());
            function.setUserCarModelId(mSessionManager.getKeyUserCarModelId());
            function.setDevice(GlobalStaticKeys.getAppDevice());
            function.setProductId(mSessionManager.getKeyProductId());
            function.setType(mContract.getType());
            PostSpecialFunction post = new PostSpecialFunction();
            post.setSpecialFunction(function);

            Response<SpecialFunctionResponse> response;
            try {
                response = RetrofitService.createService(ApiService.class, mEmail, mToken)
                        .postSpecialFunction(post).execute();
            } catch (IOException e) {
                return HttpURLConnection.HTTP_NOT_FOUND;
            }
            if (response.isSuccessful()) {
                if (response.body() != null) {
                    mDataProvider.updatePatchIdInSF(mContract.getId(), response.body().getId());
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
            mApplication.trackEvent(LOG_TAG, "post_details", String.valueOf(code));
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
