package com.veldatia.carpm_mechanic.pages.specialFunctions.actuation.hyundaiActuation;

import android.view.View;

import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.databinding.ActivityHyAbsActuationCodingBinding;
import com.veldatia.carpm_mechanic.obdModule.specialCommands.HKSpecialCommands;
import com.veldatia.carpm_mechanic.pages.specialFunctions.SigmaRecordList;
import com.veldatia.carpm_mechanic.pages.specialFunctions.actuation.ActuationCodingBaseActivity;
import com.veldatia.carpm_mechanic.utils.SpecialFunctionsHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives one Hyundai ABS valve (the record made by the type screen, key_actuation_id) by hand:
 * after connecting, Switch on and Switch off each send that valve's script and show the state it
 * reached; Stop switches the valve off, ends the run, stores the readings and posts them with the
 * actuation details, then closes with RESULT_OK.
 */
public class HyAbsActuationCodingActivity extends ActuationCodingBaseActivity {

    /**
     * This is static so the OBD service can append through addRecordContract without holding this
     * screen. Each instance reports from the same list.
     */
    private static final SigmaRecordList sRecordContracts = new SigmaRecordList();

    private ActivityHyAbsActuationCodingBinding mBinding;

    /**
     * The worker thread is started only once. Later stages are queued to it, and a connection
     * retry clears this flag.
     */
    private boolean isThreadStarted;
    /**
     * Set only by Stop. It makes the next drained queue end the run instead of waiting for another
     * stage.
     */
    private boolean isStopping;
    /**
     * The option of the stage last queued. It is saved to the record when that stage drains.
     */
    private String mPendingOption;

    @Override
    protected View createContentView() {
        mBinding = ActivityHyAbsActuationCodingBinding.inflate(getLayoutInflater());
        return mBinding.getRoot();
    }

    @Override
    protected void setUpViews() {
        mBinding.absActuationType.setText(mActuationResetContract.getResetType());

        mBinding.buttonSwitchOn.setOnClickListener(v -> runStage(getString(R.string.key_on)));
        mBinding.buttonSwitchOff.setOnClickListener(v -> runStage(getString(R.string.key_off)));
        mBinding.buttonStop.setOnClickListener(v -> {
            mApplication.trackEvent(mLogTag, "actuation_stop", "stop_button");
            // Stop sends the off script, so the valve is left off before the run ends.
            isStopping = true;
            runStage(getString(R.string.key_off));
        });
    }

    @Override
    protected int getServiceKey() {
        return R.string.key_actuation_hy_abs;
    }

    @Override
    protected SigmaRecordList getRecordList() {
        return sRecordContracts;
    }

    /**
     * Appends one reading of the running test; called by the OBD service.
     */
    public static void addRecordContract(String pid, String value, String header, String protocolNumber, String createdAt) {
        sRecordContracts.add(pid, value, header, protocolNumber, createdAt);
    }

    @Override
    protected void showActuationProgressLayout() {
        isCompleted = false;
        setButtonsEnabled(false);
        mBinding.progressBarLayout.setVisibility(View.VISIBLE);
        mAnimatorHelper.startProgressBar(mBinding.progressActuation, 120);
    }

    /** Connected: the valve waits for Switch on, Switch off or Stop. */
    @Override
    protected void onObdConnected() {
        // Ends the progress that showActuationProgressLayout started, then waits for the user.
        mAnimatorHelper.endProgressBar();
        mBinding.progressBarLayout.setVisibility(View.GONE);
        mBinding.absActuationDisplayLayout.setVisibility(View.VISIBLE);
        setButtonsEnabled(true);
    }

    private void setButtonsEnabled(boolean enabled) {
        mBinding.buttonSwitchOn.setEnabled(enabled);
        mBinding.buttonSwitchOff.setEnabled(enabled);
        mBinding.buttonStop.setEnabled(enabled);
    }

    @Override
    protected void endActuationLayout() {
        mAnimatorHelper.endProgressBar();
        mBinding.progressBarLayout.setVisibility(View.GONE);
        mBinding.currentStatus.setText(getString(R.string.text_actuation_completed));
        isCompleted = true;
        // Tells the opening screen that the run finished and its readings were handled.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onDialogButtonInteraction(boolean positive, int requestCode) {
        // A retried connection starts the worker thread again with its first stage.
        if (requestCode == RC_CONNECTION_ERROR) {
            isThreadStarted = false;
        }
        super.onDialogButtonInteraction(positive, requestCode);
    }

    /**
     * Sends the valve's on or off script. The worker thread is started with the first stage only;
     * later stages are queued to the waiting thread.
     */
    private void runStage(String option) {
        List<String> commands = getCommands(mActuationResetContract.getResetType(), option);
        if (commands.isEmpty()) {
            // Reached when the test is not in the Hyundai list; nothing is queued.
            abortEmptyRun();
            return;
        }
        // Must be set before queueing, because onQueueDrained reads it to know which stage
        // finished.
        mPendingOption = option;
        // All buttons stay off until the stage drains, so a second stage or Stop cannot be queued
        // over a running one.
        setButtonsEnabled(false);
        mBinding.progressBarLayout.setVisibility(View.VISIBLE);
        queueCommands(commands);
        if (!isThreadStarted) {
            isThreadStarted = true;
            mObdServiceHelper.startThread();
        }
    }

    /**
     * A finished stage shows the valve's new state; the stage sent by Stop ends the run instead.
     */
    @Override
    protected void onQueueDrained() {
        // The database and the in-memory record both end up holding the last completed stage.
        // After Stop this is always the off option.
        mDataProvider.updateOptionInActuationReset(mActuationId, mPendingOption);
        mActuationResetContract.setOption(mPendingOption);
        if (isStopping) {
            mObdServiceHelper.stopService();
            endActuationCoding();
        } else {
            mBinding.progressBarLayout.setVisibility(View.GONE);
            mBinding.currentStatus.setText(mPendingOption);
            setButtonsEnabled(true);
        }
    }

    /**
     * The valve is the test's position in the ABS actuation list (inlet valves left front, right
     * front, left rear, right rear, then the outlet valves in the same order).
     */
    private List<String> getCommands(String type, String option) {
        // The lookup is an exact, case-sensitive match against the list. The third entry gives
        // valve 2 (left rear inlet), and an unknown type gives -1.
        int valve = SpecialFunctionsHelper.getHyundaiActuationFunctions(this).indexOf(type);
        if (valve < 0) {
            return new ArrayList<>();
        }
        // Only key_on is matched, ignoring case. Any other option sends the off script.
        return option.equalsIgnoreCase(getString(R.string.key_on))
                ? HKSpecialCommands.getAbsActuationOnCommands(valve)
                : HKSpecialCommands.getAbsActuationOffCommands(valve);
    }
}
