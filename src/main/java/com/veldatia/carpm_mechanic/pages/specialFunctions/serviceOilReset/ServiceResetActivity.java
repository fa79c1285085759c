package com.veldatia.carpm_mechanic.pages.specialFunctions.serviceOilReset;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.veldatia.carpm_mechanic.AnalyticsApplication;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.database.DataProvider;
import com.veldatia.carpm_mechanic.databinding.ActivityServiceResetBinding;
import com.veldatia.carpm_mechanic.obdModule.configurations.commands.sigmaCommands.SigmaCommandPid;
import com.veldatia.carpm_mechanic.obdModule.specialCommands.resetCommands.VAGOilResetCommands;
import com.veldatia.carpm_mechanic.pages.chatBot.ChatBotActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.SigmaRecordList;
import com.veldatia.carpm_mechanic.services.obdServices.AbstractObdService;
import com.veldatia.carpm_mechanic.services.obdServices.ObdJob;
import com.veldatia.carpm_mechanic.utils.AnimatorHelper;
import com.veldatia.carpm_mechanic.utils.ObdServiceHelper;
import com.veldatia.carpm_mechanic.utils.SessionManager;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Service (oil) reset after the service details were saved (key_service_id): for the makes with an
 * automatic reset script (the VAG group) the reset commands run through the service reset OBD
 * service, as ToyotaResetActivity runs its reset, and the cluster's replies are kept and posted as
 * readings; the manual steps are offered for every make and whenever the automatic reset cannot run.
 */
public class ServiceResetActivity extends AppCompatActivity implements
        ObdServiceHelper.ObdServiceInteractionListener, AbstractObdService.QueueEmptyListener {

    /**
     * Compared in lower case with Locale.ROOT, so "Volkswagen" and "AUDI" match. A null make goes
     * to the manual steps.
     */
    private static final List<String> AUTO_RESET_MAKES = Arrays.asList("volkswagen", "audi", "skoda", "seat");
    private static final SigmaRecordList sRecordContracts = new SigmaRecordList();

    private ActivityServiceResetBinding mBinding;
    private AnalyticsApplication mApplication;
    private ObdServiceHelper mObdServiceHelper;
    private AnimatorHelper mAnimatorHelper;
    private String mCarMake;
    private int mServiceId;
    private boolean isCompleted;
    private final SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
    private String mStartDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityServiceResetBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mApplication = (AnalyticsApplication) getApplication();
        mCarMake = getIntent().getStringExtra(getString(R.string.key_car_make));
        // 0 when the extra is missing; passed on unchanged to the manual screen.
        mServiceId = getIntent().getIntExtra(getString(R.string.key_service_id), 0);
        mAnimatorHelper = new AnimatorHelper(this);
        mObdServiceHelper = new ObdServiceHelper(this, "service_reset");

        mBinding.buttonExitReset.setOnClickListener(v -> exitReset());
        mBinding.buttonManualReset.setOnClickListener(v -> {
            mApplication.trackEvent("service_reset_activity", "clicked", "manual_reset_button");
            Intent intent = new Intent(this, ServiceResetManualActivity.class);
            intent.putExtra(getString(R.string.key_service_id), mServiceId);
            intent.putExtra(getString(R.string.key_car_make), mCarMake);
            startActivity(intent);
            // Finished so back from the manual steps does not return to this reset.
            finish();
        });
        mBinding.layoutChatBot.fab.setOnClickListener(v -> startActivity(new Intent(this, ChatBotActivity.class)));

        if (mCarMake != null && AUTO_RESET_MAKES.contains(mCarMake.toLowerCase(Locale.ROOT))) {
            showProgressLayout();
            mObdServiceHelper.doBindService();
        } else {
            // No automatic reset for this make: the manual steps are the way.
            showCompletionLayout(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mApplication.trackScreen(ServiceResetActivity.class.getName());
    }

    @Override
    protected void onDestroy() {
        mObdServiceHelper.doUnbindService();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        exitReset();
    }

    /**
     * Before completion, pending commands are dropped so none are sent after leaving; the service
     * is stopped either way.
     */
    private void exitReset() {
        if (!isCompleted) {
            mObdServiceHelper.emptyQueue();
        }
        mObdServiceHelper.stopService();
        finish();
    }

    private void showProgressLayout() {
        isCompleted = false;
        mBinding.resetCompletionLayout.setVisibility(View.GONE);
        mBinding.buttonManualReset.setVisibility(View.GONE);
        mBinding.resetProgressLayout.setVisibility(View.VISIBLE);
        mAnimatorHelper.startProgressBar(mBinding.resetProgressBar, 60);
    }

    /** resetDone: the automatic reset ran; otherwise the manual steps are advised. */
    private void showCompletionLayout(boolean resetDone) {
        // Also set when no automatic reset ran, so exiting then skips emptying the queue.
        isCompleted = true;
        mAnimatorHelper.endProgressBar();
        mBinding.resetProgressLayout.setVisibility(View.GONE);
        mBinding.resetCompletionLayout.setVisibility(View.VISIBLE);
        mBinding.buttonsLayout.setVisibility(View.VISIBLE);
        mBinding.buttonManualReset.setVisibility(View.VISIBLE);
        mBinding.resetAdvice.setText(resetDone ? "The service reset has been sent to the instrument cluster."
                : "Automatic service reset is not available for this vehicle.");
        mBinding.resetAdvice2.setText(resetDone ? "If the service reminder is still shown, follow the manual steps."
                : "Follow the manual steps to reset the service reminder.");
    }

    @Override
    public void startObdConnection() {
        // A running service is not restarted. Old replies are cleared and the start date is taken
        // before connecting, so the posted window covers the whole reset.
        if (!mObdServiceHelper.isServiceRunning()) {
            sRecordContracts.reset();
            mStartDate = mSimpleDateFormat.format(new Date());
            new ObdConnectionTask().execute();
        }
    }

    /** Appends one reply of the running reset; called by the OBD service. */
    public static void addRecordContract(String pid, String value, String header, String protocolNumber, String createdAt) {
        sRecordContracts.add(pid, value, header, protocolNumber, createdAt);
    }

    /** Each "SH" command is the header of itself and the commands after it. */
    private void queueResetCommands() {
        // Null until the first "SH" command. For SH1, A, SH2, B the headers are SH1, SH1, SH2,
        // SH2, and commands before any SH get null.
        String header = null;
        for (String command : VAGOilResetCommands.getCommands()) {
            if (command.contains("SH")) header = command;
            mObdServiceHelper.setBlockingQueue(new ObdJob(new SigmaCommandPid(command), header));
        }
        // Started only after every command is queued.
        mObdServiceHelper.startThread();
    }

    @Override
    public void queueOrBreakCommands() {
        // The queue-empty callback may arrive off the main thread; the view and task work is moved
        // onto it.
        runOnUiThread(() -> {
            mObdServiceHelper.stopService();
            mApplication.trackEvent("service_reset_activity", "reset_result", "completed");
            // Replies are stored locally before the post, so any the post misses are left for the
            // background sync.
            sRecordContracts.store(DataProvider.getInstance(this), new SessionManager(getApplicationContext()));
            new PostReadingsTask(mSimpleDateFormat.format(new Date())).execute();
        });
    }

    /** Posts the reset's readings; readings left unsynced go with the background sync. */
    private class PostReadingsTask extends AsyncTask<Void, Void, Integer> {
        private final String mEndDate;
        private final SessionManager mSessionManager = new SessionManager(getApplicationContext());

        PostReadingsTask(String endDate) {
            mEndDate = endDate;
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            // Posts the readings between the start date set on connecting and this end date.
            return SigmaRecordList.postReadings(DataProvider.getInstance(getApplicationContext()),
                    mSessionManager.getKeyEmail(), mSessionManager.getKeyAuthToken(), mStartDate, mEndDate);
        }

        @Override
        protected void onPostExecute(Integer code) {
            mApplication.trackEvent("service_reset_activity", "post_readings", String.valueOf(code));
            // The completion layout shows whatever the post code is; the code is only tracked.
            if (isDestroyed()) return;
            showCompletionLayout(true);
        }
    }

    private class ObdConnectionTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Void... voids) {
            try {
                // Connecting can block or throw, so it runs off the main thread.
                mObdServiceHelper.startService();
                return true;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean connected) {
            mApplication.trackEvent("service_reset_activity", "connection_result", String.valueOf(connected));
            if (isDestroyed()) return;
            if (connected) {
                queueResetCommands();
            } else {
                showCompletionLayout(false);
                // Set after showCompletionLayout, which would otherwise overwrite the connection
                // error with its own advice.
                mBinding.resetAdvice.setText(R.string.error_check_obd_connection);
            }
        }
    }
}
