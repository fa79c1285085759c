package com.veldatia.carpm_mechanic.pages.specialFunctions.actuation;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.veldatia.carpm_mechanic.R;

import java.util.List;

/**
 * An actuation screen that runs its test once: it connects, queues the commands for the test and
 * option stored in the record, and when they are sent stores and posts the readings. Exit is
 * enabled once both posts succeed. Each screen's layout has the same views; it hands them over
 * through setRunViews and supplies its command table.
 */
public abstract class SingleRunActuationCodingActivity extends ActuationCodingBaseActivity {

    private TextView mTypeText;
    private Button mButtonExit;
    private View mProgressLayout;
    private ProgressBar mProgressBar;
    private View mInstructionLayout;
    private View mCompletionLayout;
    private TextView mCompletionText;

    /** The commands for a test, its option and input; empty for an unknown combination. */
    protected abstract List<String> getCommands(String type, String option, String input);

    /**
     * Subclasses call this from createContentView. setUpViews and every later callback use these
     * fields, so they must be set before those run.
     */
    protected void setRunViews(TextView typeText, Button buttonExit, View progressLayout, ProgressBar progressBar,
                               View instructionLayout, View completionLayout, TextView completionText) {
        mTypeText = typeText;
        mButtonExit = buttonExit;
        mProgressLayout = progressLayout;
        mProgressBar = progressBar;
        mInstructionLayout = instructionLayout;
        mCompletionLayout = completionLayout;
        mCompletionText = completionText;
    }

    @Override
    protected void setUpViews() {
        mTypeText.setText(mActuationResetContract.getResetType());
        // Exit finishes at once only after a completed run. Otherwise it asks for confirmation
        // under RC_FINISH, and the pending option is tracked with it.
        mButtonExit.setOnClickListener(view -> {
            if (isCompleted) {
                mApplication.trackEvent(mLogTag, "actuation_complete_" + mActuationResetContract.getOption(), "finish_button");
                finish();
            } else {
                mApplication.trackEvent(mLogTag, "actuation_pending_" + mActuationResetContract.getOption(), "finish_button");
                mErrorDialogsHelper.showWarningDialog(getString(R.string.text_cancel_actuation_coding_finish), RC_FINISH);
            }
        });
    }

    @Override
    protected void showActuationProgressLayout() {
        mButtonExit.setEnabled(false);
        // Clearing the flag makes Exit go through the warning dialog while this run is in
        // progress.
        isCompleted = false;
        mCompletionLayout.setVisibility(View.GONE);
        mProgressLayout.setVisibility(View.VISIBLE);
        mAnimatorHelper.startProgressBar(mProgressBar, 120);
    }

    @Override
    protected void endActuationLayout() {
        // Reloads the record by id, so the exit event is tracked with the values stored during the
        // run.
        mActuationResetContract = mDataProvider.readActuationDetailsFromId(mActuationId);
        mAnimatorHelper.endProgressBar();
        mProgressLayout.setVisibility(View.GONE);
        mInstructionLayout.setVisibility(View.INVISIBLE);
        mCompletionLayout.setVisibility(View.VISIBLE);
        mCompletionText.setText(getString(R.string.text_actuation_completed));
        mButtonExit.setEnabled(true);
        isCompleted = true;
    }

    @Override
    protected void onObdConnected() {
        List<String> commands = getCommands(mActuationResetContract.getResetType(),
                mActuationResetContract.getOption(), mActuationResetContract.getInput());
        // An empty list means the test and option have no table entry. The run is aborted without
        // starting the worker thread.
        if (commands.isEmpty()) {
            abortEmptyRun();
            return;
        }
        queueCommands(commands);
        mObdServiceHelper.startThread();
    }

    /** The single run is over. */
    @Override
    protected void onQueueDrained() {
        // The service is stopped before the readings are stored and posted, so no further commands
        // go out afterwards.
        mObdServiceHelper.stopService();
        endActuationCoding();
    }
}
