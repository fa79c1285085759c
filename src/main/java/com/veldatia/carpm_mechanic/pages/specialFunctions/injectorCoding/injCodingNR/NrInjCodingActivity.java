package com.veldatia.carpm_mechanic.pages.specialFunctions.injectorCoding.injCodingNR;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.veldatia.carpm_mechanic.AnalyticsApplication;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.apiCalls.readings.sigmaReadings.PostSigmaReadings;
import com.veldatia.carpm_mechanic.apiCalls.readings.sigmaReadings.SigmaReadingService;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.injector.InjectorDetails;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.injector.InjectorResponse;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.injector.InjectorService;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.injector.PostInjectorDetails;
import com.veldatia.carpm_mechanic.dataContracts.readingsContract.SigmaReadingsContract;
import com.veldatia.carpm_mechanic.dataContracts.readingsContract.SigmaRecordContract;
import com.veldatia.carpm_mechanic.dataContracts.specialFunctions.InjectorContract;
import com.veldatia.carpm_mechanic.database.DataProvider;
import com.veldatia.carpm_mechanic.obdModule.configurations.commands.sigmaCommands.SigmaCommandPid;
import com.veldatia.carpm_mechanic.obdModule.specialCommands.NRSpecialCommands;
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
import java.util.ListIterator;
import java.util.Locale;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Response;

public class NrInjCodingActivity extends AppCompatActivity
        implements ErrorDialogsHelper.ErrorDialogInteractionListener,
        ObdServiceHelper.ObdServiceInteractionListener,
        AbstractObdService.QueueEmptyListener {

    private static final int RC_BACK = 1;
    private static final int RC_HOME = 2;
    private static final int RC_FINISH = 3;
    private static final int RC_ABRUPT_END = 4;
    private static final int RC_CONNECTION_ERROR = 5;
    private static final int RC_INJECTOR_READINGS = 6;
    private static final int RC_INJECTOR_DETAILS = 7;

    /**
     * Static so that the injector id and the records collected through addRecordContract outlive
     * this instance and can be filled from outside the activity.
     */
    private static int sInjectorId;
    private static List<SigmaRecordContract> sRecordContracts = new ArrayList<>();

    private List<String> mCommands;
    private DataProvider mDataProvider;
    private AnimatorHelper mAnimatorHelper;
    private ErrorDialogsHelper mErrorDialogsHelper;
    private AnalyticsApplication mApplication;
    private ObdServiceHelper mObdServiceHelper;
    private SimpleDateFormat mSimpleDateFormat;
    private SessionManager mSessionManager;

    private InjectorContract mInjectorContract;

    private Button mButtonFinish;
    private ProgressBar mInjectorProgressBar;
    private RelativeLayout mInjectorProgressLayout;
    private LinearLayout mInjectorCompletionLayout;
    private LinearLayout mInjectorInstructionLayout;
    private LinearLayout mInjectorReadLayout;
    private TextView mProgressView;
    private TextView mCompletionView;
    private TextView mActualDataView;
    private TextView mActualDataInjectorView;

    private int mCounter;
    private String mReadResult;
    private String mReadResult1;
    private String mReadResult2;
    private boolean isCompleted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nr_inj_coding);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mApplication = (AnalyticsApplication) getApplication();
        mDataProvider = DataProvider.getInstance(this);
        mSessionManager = new SessionManager(getApplicationContext());

        //Variable initialization
        int injectorId = getIntent().getIntExtra(
                getString(R.string.key_injector_id), 0);
        setInjectorId(injectorId);

        mInjectorProgressLayout = findViewById(R.id.injector_coding_progress_layout);
        mInjectorCompletionLayout = findViewById(R.id.injector_coding_completion_layout);
        mInjectorInstructionLayout = findViewById(R.id.injector_coding_instruction_layout);
        mInjectorReadLayout = findViewById(R.id.injector_coding_read_layout);

        mInjectorProgressBar = findViewById(R.id.injector_coding_progress_bar);
        mProgressView = findViewById(R.id.injector_coding_text);
        mCompletionView = findViewById(R.id.injector_coding_completion);
        mActualDataInjectorView = findViewById(R.id.injector_number);
        mActualDataView = findViewById(R.id.injector_actual_data);

        mButtonFinish = findViewById(R.id.button_finish);
        mButtonFinish.setOnClickListener(v -> {
            // The finish button is enabled only after completion; while disabled, the listener
            // raises a confirmation dialog instead of closing.
            if (mButtonFinish.isEnabled()){
                String label = "inj_complete_".concat(String.valueOf(mInjectorContract.getInjectorNumber()));
                mApplication.trackEvent("injector_coding_activity", label, "finish_button");
                finish();
            } else {
                String label = "inj_pending_".concat(String.valueOf(mInjectorContract.getInjectorNumber()));
                mApplication.trackEvent("injector_coding_activity", label, "finish_button");
                mErrorDialogsHelper.showWarningDialog(getString(R.string.text_cancel_injector_coding_finish), RC_FINISH);
            }
        });

        // Timestamps carry milliseconds and the numeric zone offset of the device time zone.
        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
        mSimpleDateFormat.setTimeZone(TimeZone.getDefault());
        mErrorDialogsHelper = new ErrorDialogsHelper(this);
        mErrorDialogsHelper.setListener(this);
        mAnimatorHelper = new AnimatorHelper(this);
        mObdServiceHelper = new ObdServiceHelper(this, getString(R.string.key_injector_nr));

        startInjectorLayout();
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
        mApplication.trackScreen(NrInjCodingActivity.class.getName());
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Leaving before completion asks for confirmation; confirming stops the service before the
        // screen closes.
        if (isCompleted){
            String label = "inj_complete_".concat(String.valueOf(mInjectorContract.getInjectorNumber()));
            mApplication.trackEvent("injector_coding_activity", label, "back_button");
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            String label = "inj_pending_".concat(String.valueOf(mInjectorContract.getInjectorNumber()));
            mApplication.trackEvent("injector_coding_activity", label, "back_button");
            mErrorDialogsHelper.showWarningDialog(getString(R.string.text_cancel_injector_coding), RC_BACK);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (isCompleted) {
                String label = "inj_complete_".concat(String.valueOf(mInjectorContract.getInjectorNumber()));
                mApplication.trackEvent("injector_coding_activity", label, "home_button");
                setResult(Activity.RESULT_OK);
                finish();
            } else {
                String label = "inj_pending_".concat(String.valueOf(mInjectorContract.getInjectorNumber()));
                mApplication.trackEvent("injector_coding_activity", label, "home_button");
                mErrorDialogsHelper.showWarningDialog(getString(R.string.text_cancel_injector_coding), RC_HOME);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void startInjectorLayout(){
        int injectorId = getInjectorId();
        mInjectorContract = mDataProvider.readInjectorDetailsFromId(injectorId);
        String injectorType = mInjectorContract.getType();
        // The type is compared without regard to case; a type matching neither key keeps the
        // default progress text.
        if (injectorType.equalsIgnoreCase(getString(R.string.key_code))){
            mProgressView.setText(R.string.text_coding);
        } else if (injectorType.equalsIgnoreCase(getString(R.string.key_read_data))){
            setTitle(String.format(Locale.getDefault(), "%s%s%d", getString(R.string.text_injector),
                    " ", mInjectorContract.getInjectorNumber()));
            mProgressView.setText(R.string.text_reading_data);
        }

        // The finish button stays disabled and the run is marked incomplete until the upload chain
        // reaches endInjectorLayout.
        mButtonFinish.setEnabled(false);
        showInjectorProgressLayout();
        isCompleted = false;

        mObdServiceHelper.doBindService();
    }

    private void endInjectorLayout(){
        int injectorId = getInjectorId();
        mInjectorContract = mDataProvider.readInjectorDetailsFromId(injectorId);
        String injectorType = mInjectorContract.getType();
        dismissInjectorProgressLayout();

        // Both coding types show the completion text; both read types replace it with the read
        // layout and decode the stored responses.
        if (injectorType.equalsIgnoreCase(getString(R.string.key_code_16))
                || injectorType.equalsIgnoreCase(getString(R.string.key_code_6))){
            String str = String.format(Locale.getDefault(), "%s%s%d%s%s", getString(R.string.text_injector),
                    " ", mInjectorContract.getInjectorNumber(), " ",
                    getString(R.string.text_injector_coding_completed));
            mCompletionView.setText(str);
            mButtonFinish.setEnabled(true);
        } else if(injectorType.equalsIgnoreCase(getString(R.string.key_read_data_16))
                || injectorType.equalsIgnoreCase(getString(R.string.key_read_data_6))){
            mInjectorCompletionLayout.setVisibility(View.GONE);
            mInjectorReadLayout.setVisibility(View.VISIBLE);
            mButtonFinish.setEnabled(true);
            displayDataLearnt();
        }
        // Marks the run complete so back and home return RESULT_OK without asking for
        // confirmation.
        isCompleted = true;
    }

    private void showInjectorProgressLayout(){
        mInjectorCompletionLayout.setVisibility(View.GONE);
        mInjectorProgressLayout.setVisibility(View.VISIBLE);
        mAnimatorHelper.startProgressBar(mInjectorProgressBar, 120);
    }

    private void dismissInjectorProgressLayout(){
        mAnimatorHelper.endProgressBar();
        mInjectorProgressLayout.setVisibility(View.GONE);
        mInjectorInstructionLayout.setVisibility(View.INVISIBLE);
        // The completion layout stays hidden for the plain read type because the read layout is
        // shown instead.
        if (!mInjectorContract.getType().equalsIgnoreCase(getString(R.string.key_read_data))){
            mInjectorCompletionLayout.setVisibility(View.VISIBLE);
        }
    }

    private void displayDataLearnt(){
        int injectorNumber = mInjectorContract.getInjectorNumber();
        String injectorType = mInjectorContract.getType();
        String injectorNumberContent = String.format(Locale.getDefault(), "%s%s%d", getString(R.string.text_injector),
                " ", injectorNumber);
        mActualDataInjectorView.setText(injectorNumberContent);

        if (injectorType.equalsIgnoreCase(getString(R.string.key_read_data_16))){
            if (mReadResult == null){
                mActualDataView.setText(R.string.text_no_data);
            } else {
                try {
                    // Whitespace is stripped first so that the marker searches and the fixed
                    // 16-character offsets count only hex digits.
                    mReadResult = mReadResult
                            .replaceAll("\\s", "");

                    //Trim 21 DA FF Part from Response
                    if (mReadResult.startsWith("21DAFF")){
                        mReadResult = mReadResult.replaceFirst("21DAFF", "");
                    }

                    // The payload is taken from the first occurrence of the marker onward;
                    // anything before it is ignored.
                    int index = mReadResult.indexOf("61DAFF");
                    if (index >=0){
                        String value = mReadResult.substring(index).replaceFirst("61DAFF", "");
                        // The payload after the marker must hold at least 64 hex characters, four
                        // 16-character slices, one per injector; a shorter payload shows no data
                        // rather than a partial slice.
                        if (value.length() >= 64){
                                String data = getString(R.string.text_no_data);
                                // Injector numbers outside 1 to 4 leave the no-data text in place,
                                // since no slice is taken for them.
                                switch (injectorNumber){
                                    case 1:
                                        data = value.substring(0, 16);
                                        break;
                                    case 2:
                                        data = value.substring(16, 32);
                                        break;
                                    case 3:
                                        data = value.substring(32, 48);
                                        break;
                                    case 4:
                                        data = value.substring(48, 64);
                                        break;
                                }
                            mActualDataView.setText(data);
                        } else {
                            mActualDataView.setText(R.string.text_no_data);
                        }
                    } else {
                        mActualDataView.setText(R.string.text_no_data);
                    }
                } catch (Exception ex){
                    ex.printStackTrace();
                    mActualDataView.setText(R.string.text_no_data);
                }
            }
        } else { //Read 6
            if (mReadResult1 == null || mReadResult2 == null){
                mActualDataView.setText(R.string.text_no_data);
            } else {
                try {
                    //Precautions
                    mReadResult1 = mReadResult1.replaceAll("\\s", "");
                    mReadResult2 = mReadResult2.replaceAll("\\s", "");
                    StringBuilder builder = null;


                    int index1, index2;
                    // For each injector the value is rebuilt from two reads: 4 hex characters
                    // after its marker in the first response and 8 after its marker in the second,
                    // giving 12 hex characters, which decode to 6 ASCII characters.
                    switch (injectorNumber){
                        case 1:
                            index1 = mReadResult1.indexOf("62FD1D");
                            index2 = mReadResult2.indexOf("62FD0D");
                            if (index1 >= 0 && index2 >=0){
                                builder = new StringBuilder();
                                builder.append(mReadResult1.substring(index1)
                                        .replaceFirst("62FD1D", "").trim().substring(0,4));
                                builder.append(mReadResult2.substring(index2)
                                        .replaceFirst("62FD0D", "").trim().substring(0, 8));
                            }
                            break;
                        case 2:
                            index1 = mReadResult1.indexOf("62FD3C");
                            index2 = mReadResult2.indexOf("62FD0E");
                            if (index1 >= 0 && index2 >=0){
                                builder = new StringBuilder();
                                builder.append(mReadResult1.substring(index1)
                                        .replaceFirst("62FD3C", "").trim().substring(0,4));
                                builder.append(mReadResult2.substring(index2)
                                        .replaceFirst("62FD0E", "").trim().substring(0, 8));
                            }
                            break;
                        case 3:
                            index1 = mReadResult1.indexOf("62FD3D");
                            index2 = mReadResult2.indexOf("62FD0F");
                            if (index1 >= 0 && index2 >=0){
                                builder = new StringBuilder();
                                builder.append(mReadResult1.substring(index1)
                                        .replaceFirst("62FD3D", "").trim().substring(0,4));
                                builder.append(mReadResult2.substring(index2)
                                        .replaceFirst("62FD0F", "").trim().substring(0, 8));
                            }
                            break;
                        case 4:
                            index1 = mReadResult1.indexOf("62FD3E");
                            index2 = mReadResult2.indexOf("62FD10");
                            if (index1 >= 0 && index2 >=0){
                                builder = new StringBuilder();
                                builder.append(mReadResult1.substring(index1)
                                        .replaceFirst("62FD3E", "").trim().substring(0,4));
                                builder.append(mReadResult2.substring(index2)
                                        .replaceFirst("62FD10", "").trim().substring(0, 8));
                            }
                            break;
                    }

                    // The builder stays null when either marker is missing or the injector number
                    // is not 1 to 4, and that case shows the no-data text.
                    if (builder == null){
                        mActualDataView.setText(R.string.text_no_data);
                    } else {
                        // The 12 hex characters are decoded two at a time, so "414243444546"
                        // becomes "ABCDEF".
                        String asciiValue = hexToAscii(builder.toString());
                        if (asciiValue.isEmpty()){
                            mActualDataView.setText(R.string.text_no_data);
                        } else {
                            mActualDataView.setText(asciiValue);
                        }
                    }
                } catch (Exception ex){
                    ex.printStackTrace();
                    mActualDataView.setText(R.string.text_no_data);
                }
            }
        }
    }

    @Override
    public void onDialogButtonInteraction(boolean isPositiveButton, int requestCode) {
        if (isPositiveButton){
            switch (requestCode){
                case RC_BACK:{
                    mApplication.trackEvent("injector_coding_activity", "injector_pending", "back_button_confirm");
                    mObdServiceHelper.stopService();
                    finish();
                    break;
                }
                case RC_HOME:{
                    mApplication.trackEvent("injector_coding_activity", "injector_pending", "home_button_confirm");
                    mObdServiceHelper.stopService();
                    finish();
                    break;
                }
                case RC_FINISH:{
                    mApplication.trackEvent("injector_coding_activity", "injector_pending", "finish_button_confirm");
                    mObdServiceHelper.stopService();
                    finish();
                    break;
                }
                // An aborted run ends the screen whichever button is pressed.
                case RC_ABRUPT_END:{
                    mApplication.trackEvent("injector_coding_activity", "injector_abort", "abrupt_end");
                    finish();
                    break;
                }
                // Retrying the connection resumes the paused progress bar and starts a fresh run
                // through startObdConnection.
                case RC_CONNECTION_ERROR:{
                    mApplication.trackEvent("injector_coding_activity", "connection_result", "retry");
                    mAnimatorHelper.resumeProgressBar();
                    startObdConnection();
                    break;
                }
                // Retrying reposts with the same contract, which already holds the end date set
                // when the run finished.
                case RC_INJECTOR_READINGS: {
                    mApplication.trackEvent("injector_coding_activity", "post_injector_readings", "retry");
                    mAnimatorHelper.resumeProgressBar();
                    new PostInjectorReadingsTask(mInjectorContract).execute();
                    break;
                }
                case RC_INJECTOR_DETAILS: {
                    mApplication.trackEvent("injector_coding_activity", "post_injector_details", "retry");
                    mAnimatorHelper.resumeProgressBar();
                    new PostInjectorDetailsTask(mInjectorContract).execute();
                    break;
                }
            }
        } else {
            switch (requestCode){
                case RC_BACK:{
                    mApplication.trackEvent("injector_coding_activity", "injector_pending", "back_button_cancel");
                    break;
                }
                case RC_HOME:{
                    mApplication.trackEvent("injector_coding_activity", "injector_pending", "home_button_cancel");
                    break;
                }
                case RC_FINISH:{
                    mApplication.trackEvent("injector_coding_activity", "injector_pending", "finish_button_cancel");
                    break;
                }
                case RC_ABRUPT_END:{
                    mApplication.trackEvent("injector_coding_activity", "injector_abort", "abrupt_end");
                    finish();
                    break;
                }
                case RC_CONNECTION_ERROR:{
                    mApplication.trackEvent("injector_coding_activity", "connection_result", "cancel");
                    finish();
                    break;
                }
                case RC_INJECTOR_READINGS: {
                    mApplication.trackEvent("injector_coding_activity", "post_injector_readings", "cancel");
                    finish();
                    break;
                }
                case RC_INJECTOR_DETAILS: {
                    mApplication.trackEvent("injector_coding_activity", "post_injector_details", "cancel");
                    finish();
                    break;
                }
            }
        }
    }

    @Override
    public void startObdConnection() {
        // A new run starts only when the service is not already running, and each run resets the
        // counter, the command list and the collected records so results from an earlier attempt
        // are not mixed in.
        if (!mObdServiceHelper.isServiceRunning()){
            setCounter(0);
            mCommands = new ArrayList<>();
            setRecordContracts(new ArrayList<>());
            // Only the single read result is cleared here; the two results used for the
            // 6-character reads keep any earlier values until new records overwrite them.
            mReadResult = null;
            new ObdConnectionTask().execute();
        }
    }

    private void abruptlyStopObdConnection(){
        mObdServiceHelper.stopService();
        mErrorDialogsHelper.showWarningDialog(getString(R.string.error_running_cmd), RC_ABRUPT_END);
    }

    private void stopObdConnection(){
        mObdServiceHelper.stopService();
        endImmCoding();
    }

    /**
     * The end date is stored both in the database and on the in-memory contract because the
     * readings upload selects readings between the start and end dates of this contract.
     */
    private void endImmCoding(){
        String endDate = mSimpleDateFormat.format(new Date());
        mDataProvider.updateEndDateInInjector(getInjectorId(), endDate);//Update endDate
        mInjectorContract.setEndDate(endDate);//setModel EndDate
        // With no collected records the readings upload still runs, so the details upload and the
        // completion screen are always reached through the same chain.
        if (!getRecordContracts().isEmpty()){
            updateRecordContracts(getRecordContracts());
        } else {
            new PostInjectorReadingsTask(mInjectorContract).execute();
        }
    }

    /**
     * Starts the service off the main thread and reports 200 on success or 400 when starting
     * throws an IOException.
     */
    private class ObdConnectionTask extends AsyncTask<Void, Void, Integer>{
        @Override
        protected Integer doInBackground(Void... voids) {
            int responseCode = 200;
            try{
                mObdServiceHelper.startService();
            } catch (IOException e){
                responseCode = 400;
                e.printStackTrace();
            }
            return responseCode;
        }

        @Override
        protected void onPostExecute(Integer integer) {
            mApplication.trackEvent("service_reset_activity", "connection_result",
                    String.valueOf(integer));
            // Results that arrive after the activity is destroyed are dropped so no views or
            // dialogs are touched.
            if (isDestroyed()) return;
            switch (integer){
                case 200:{
                    startRunningInjectorPids();
                    break;
                }
                case 400:{
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_check_obd_connection), RC_CONNECTION_ERROR);
                    break;
                }
            }
        }
    }

    /**
     * Picks the NR script for the chosen type (16- or 6-character code, read or code) and, for
     * the 6-character scripts, the selected injector, then queues it.
     */
    private void startRunningInjectorPids() {
        String injectorType = mInjectorContract.getType();
        if (injectorType.equalsIgnoreCase(getString(R.string.key_read_data_16))) {
            mCommands = NRSpecialCommands.getRead16Commands();
            queueReadCommands();
        } else if (injectorType.equalsIgnoreCase(getString(R.string.key_code_16))) {
            mCommands = NRSpecialCommands.getCode16Commands();
            queueCodeCommands();
        } else {
            boolean isRead = injectorType.equalsIgnoreCase(getString(R.string.key_read_data_6));
            switch (mInjectorContract.getInjectorNumber()) {
                case 1:
                    mCommands = isRead ? NRSpecialCommands.getRead6Injector1Commands() : NRSpecialCommands.getCode6Injector1Commands();
                    break;
                case 2:
                    mCommands = isRead ? NRSpecialCommands.getRead6Injector2Commands() : NRSpecialCommands.getCode6Injector2Commands();
                    break;
                case 3:
                    mCommands = isRead ? NRSpecialCommands.getRead6Injector3Commands() : NRSpecialCommands.getCode6Injector3Commands();
                    break;
                default:
                    mCommands = isRead ? NRSpecialCommands.getRead6Injector4Commands() : NRSpecialCommands.getCode6Injector4Commands();
                    break;
            }
            if (isRead) {
                queueReadCommands();
            } else {
                queueCode6Commands();
            }
        }
    }

    /**
     * Formats as at least two lowercase hex digits, so 3 gives "03" and 26 gives "1a".
     */
    private String getHexFromInt(int value){
        return String.format("%02x", value);
    }

    private void queueReadCommands(){
        String command;
        String header = null;
        SigmaCommandPid pid;
        // Queues every command in list order, then starts the worker thread once all jobs are in
        // the queue.
        ListIterator<String> i = mCommands.listIterator();
        while (i.hasNext()){
            command = i.next();
            if (command.contains("SH")){
                header = command;
            }
            pid = new SigmaCommandPid(command);
            mObdServiceHelper.setBlockingQueue(new ObdJob(pid, header));
            // The counter is set to 1, not incremented, so it only marks that at least one job was
            // queued; queueOrBreakCommands relies on it being above zero.
            setCounter(1);
        }
        mObdServiceHelper.startThread();
    }

    private void queueCodeCommands(){
        String command;
        String header = null;
        SigmaCommandPid pid;
        ListIterator<String> i = mCommands.listIterator();
        while (i.hasNext()){
            command = i.next();
            if (command.contains("SH")){
                header = command;
            }
            // The placeholder command is swapped for a write that carries the injector number as
            // two lowercase hex digits and then the stored code, for example injector 3 gives "3B
            // DA 03 " followed by the code.
            if (command.equalsIgnoreCase("01 11")){
                command = "3B DA ".concat(getHexFromInt(mInjectorContract.getInjectorNumber())).concat(" ")
                        .concat(mInjectorContract.getCode());
                pid = new SigmaCommandPid(command);
            } else {
                pid = new SigmaCommandPid(command);
            }
            mObdServiceHelper.setBlockingQueue(new ObdJob(pid, header));
            setCounter(1);
        }
        mObdServiceHelper.startThread();
    }

    private void queueCode6Commands(){
        String command;
        String header = null;
        SigmaCommandPid pid;
        // The code is converted to hex and split after the first 4 hex characters: a 6-character
        // code such as "ABCDEF" gives "414243444546", so the higher part is "4142" (two
        // characters) and the lower part is "43444546" (four characters).
        String codeAscii = mInjectorContract.getCode();
        String codeComplete = asciiToHex(codeAscii);
        // This substring throws if the code converts to fewer than 4 hex characters, so the code
        // is expected to be long enough before this runs.
        String higherValue = codeComplete.substring(0, 4);
        String lowerValue = codeComplete.substring(4);

        ListIterator<String> i = mCommands.listIterator();
        while (i.hasNext()){
            command = i.next();
            // A header command is remembered and attached to every later job until another header
            // replaces it; the header job is itself queued with the previous header.
            if (command.contains("SH")){//Header
                header = command;
            }
            // Each placeholder command from the list is replaced by a write command carrying one
            // part of the code; the pairs 01 12/01 13 through 01 18/01 19 map to injectors 1 to 4,
            // higher part first, lower part second.
            if (command.equalsIgnoreCase("01 12")){//Injector 1
                command = "2E FD 1D ".concat(higherValue);
                pid = new SigmaCommandPid(command);
            } else if (command.equalsIgnoreCase("01 13")) {
                command = "2E FD 0D ".concat(lowerValue);
                pid = new SigmaCommandPid(command);
            } else if (command.equalsIgnoreCase("01 14")){//Injector 2
                command = "2E FD 3C ".concat(higherValue);
                pid = new SigmaCommandPid(command);
            } else if (command.equalsIgnoreCase("01 15")) {
                command = "2E FD 0E ".concat(lowerValue);
                pid = new SigmaCommandPid(command);
            } else if (command.equalsIgnoreCase("01 16")){//Injector 3
                command = "2E FD 3D ".concat(higherValue);
                pid = new SigmaCommandPid(command);
            } else if (command.equalsIgnoreCase("01 17")) {
                command = "2E FD 0F ".concat(lowerValue);
                pid = new SigmaCommandPid(command);
            } else if (command.equalsIgnoreCase("01 18")){//Injector 4
                command = "2E FD 3E ".concat(higherValue);
                pid = new SigmaCommandPid(command);
            } else if (command.equalsIgnoreCase("01 19")) {
                command = "2E FD 10 ".concat(lowerValue);
                pid = new SigmaCommandPid(command);
            } else {
                pid = new SigmaCommandPid(command);
            }

            mObdServiceHelper.setBlockingQueue(new ObdJob(pid, header));
            setCounter(1);
        }
        mObdServiceHelper.startThread();
    }

    @Override
    public void queueOrBreakCommands() {
        // When the queue drains, the connection is stopped and results are saved only if jobs were
        // queued in this run; with a zero counter the empty-queue callback does nothing.
        if (getCounter() > 0){
            stopObdConnection();
        }
    }

    /**
     * Records are copied into readings marked unsynced, stored, and scanned for the responses the
     * read screen needs; the last matching record wins when a pid appears more than once.
     */
    private void updateRecordContracts(List<SigmaRecordContract> contracts){
        if (!contracts.isEmpty()){
            List<SigmaReadingsContract> readingsContracts = new ArrayList<>();
            String productId = mSessionManager.getKeyProductId();
            int device = GlobalStaticKeys.getAppDevice();
            String injectorType = mInjectorContract.getType();

            SigmaReadingsContract readingsContract;
            for (SigmaRecordContract contract: contracts){
                readingsContract = new SigmaReadingsContract();
                readingsContract.setProtocolNumber(contract.getProtocolNumber());
                readingsContract.setHeader(contract.getHeader());
                readingsContract.setPid(contract.getPid());
                readingsContract.setValue(contract.getValue());
                readingsContract.setClientCreatedAt(contract.getCreatedAt());
                readingsContract.setDevice(device);
                readingsContract.setProductId(productId);
                readingsContract.setSync(0);
                readingsContracts.add(readingsContract);

                if (injectorType.equalsIgnoreCase(getString(R.string.key_read_data_16))){
                    // The pid compared here must match the command text exactly apart from letter
                    // case, including spaces.
                    if (contract.getPid().equalsIgnoreCase("21 DA FF")){
                        mReadResult = contract.getValue();
                    }
                } else if (injectorType.equalsIgnoreCase(getString(R.string.key_read_data_6))){
                    // This switch is case- and space-sensitive, unlike the comparison above, so
                    // the pid text must match these literals exactly.
                    switch (contract.getPid()){
                        case "22 FD 1D":
                        case "22 FD 3C":
                        case "22 FD 3D":
                        case "22 FD 3E":
                            mReadResult1 = contract.getValue();
                            break;
                        case "22 FD 0D":
                        case "22 FD 0E":
                        case "22 FD 0F":
                        case "22 FD 10":
                            mReadResult2 = contract.getValue();
                            break;
                    }
                }
            }
            mDataProvider.storeSigmaReadings(readingsContracts);
        }
        // The shared static list is cleared before the upload starts so a retry of the upload does
        // not store the same records twice.
        clearRecordContracts();
        //Post readings to server
        new PostInjectorReadingsTask(mInjectorContract).execute();
    }

    private class PostInjectorReadingsTask extends AsyncTask<Void, Void, Integer>{
        private final InjectorContract mInjContract;
        private final String mEmail;
        private final String mToken;

        PostInjectorReadingsTask(InjectorContract contract) {
            mInjContract = contract;
            mEmail = mSessionManager.getKeyEmail();
            mToken = mSessionManager.getKeyAuthToken();
        }

        /**
         * Returns 200 when there is nothing unsynced to send, 200 on success, 500 on a server
         * error, and 404 for any other failed status or a network exception.
         */
        @Override
        protected Integer doInBackground(Void... voids) {
            int responseCode = 200;
            List<SigmaReadingsContract> readingsContracts = mDataProvider
                    .readUnsyncedSigmaReadingsOfScan(mInjContract.getStartDate(), mInjContract.getEndDate());
            if (readingsContracts != null && !readingsContracts.isEmpty()){
                PostSigmaReadings readings = new PostSigmaReadings();
                readings.setSigmaReadingsContracts(readingsContracts);
                SigmaReadingService service = RetrofitService.createService(SigmaReadingService.class, mEmail, mToken);
                Call<Void> call = service.postSigmaReadings(readings);
                Response<Void> response = null;
                try {
                    response = call.execute();
                } catch (IOException e) {
                    responseCode = 404;
                }

                if (response != null){
                    if (response.isSuccessful()){
                        responseCode = 200;
                        // Readings are marked synced only after a successful response, so a failed
                        // attempt leaves them to be picked up by the retry.
                        mDataProvider.syncSigmaReadings(readingsContracts);
                    } else {
                        int errorCode = response.code();
                        if (errorCode == 500){
                            responseCode  = 500;
                        } else {
                            responseCode = 404;
                        }
                    }
                }
            }
            return responseCode;
        }

        @Override
        protected void onPostExecute(Integer integer) {
            // Skips the follow-up step and dialogs when the activity has already been destroyed.
            if (isDestroyed()) return;
            mApplication.trackEvent("injector_coding_activity", "post_injector_readings",
                    String.valueOf(integer));
            switch (integer){
                case 200 : {
                    // The details upload runs only after the readings upload succeeds; the two
                    // tasks form a chain that ends in endInjectorLayout.
                    new PostInjectorDetailsTask(mInjContract).execute();
                    break;
                }
                case 404: {
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_net_issues), RC_INJECTOR_READINGS);
                    break;
                }
                case 500: {
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_syncing_data), RC_INJECTOR_READINGS);
                    break;
                }
            }
        }
    }

    /**
     * Sends the coding or reading summary; on success the returned id is saved against the
     * injector and the demo usage counter is increased before showing the result.
     */
    private class PostInjectorDetailsTask extends AsyncTask<Void, Void, Integer>{
        private final InjectorContract mInjContract;
        private final String mEmail;
        private final String mToken;

        PostInjectorDetailsTask(InjectorContract contract) {
            mInjContract = contract;
            mEmail = mSessionManager.getKeyEmail();
            mToken = mSessionManager.getKeyAuthToken();
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            int responseCode = 200;
            InjectorDetails details = new InjectorDetails();
            details.setStartDate(mInjContract.getStartDate());
            details.setEndDate(mInjContract.getEndDate());
            details.setCode(mInjContract.getCode());
            details.setOption(mInjContract.getType());
            details.setInjectorNumber(mInjContract.getInjectorNumber());
            details.setUserCarModelId(mSessionManager.getKeyUserCarModelId());
            details.setProductId(mSessionManager.getKeyProductId());
            details.setDevice(GlobalStaticKeys.getAppDevice());

            PostInjectorDetails postInjectorDetails = new PostInjectorDetails();
            postInjectorDetails.setInjectorDetails(details);

            InjectorService service = RetrofitService.createService(InjectorService.class, mEmail, mToken);
            Call<InjectorResponse> call = service.postInjectorDetails(postInjectorDetails);
            Response<InjectorResponse> response = null;
            try {
                response = call.execute();
            } catch (IOException e) {
                responseCode = 404;
            }

            if (response != null){
                if (response.isSuccessful()){
                    responseCode = 200;
                    InjectorResponse injectorResponse = response.body();
                    // A successful response with an empty body still counts as success; only the
                    // stored id update is skipped.
                    if (injectorResponse != null){
                        int patchId = injectorResponse.getId();
                        mDataProvider.updatePatchIdInInjector(
                                mInjContract.getInjectorId(), patchId);
                    }
                } else {
                    int errorCode = response.code();
                    if (errorCode == 500){
                        responseCode = 500;
                    } else {
                        responseCode = 404;
                    }
                }
            }
            return responseCode;
        }

        @Override
        protected void onPostExecute(Integer integer) {
            if (isDestroyed()) return;
            mApplication.trackEvent("injector_coding_activity", "post_injector_details",
                    String.valueOf(integer));
            switch (integer){
                case 200 : {
                    mSessionManager.addKeyDemoUsage();
                    endInjectorLayout();
                    break;
                }
                case 404: {
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_net_issues), RC_INJECTOR_DETAILS);
                    break;
                }
                case 500: {
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_syncing_data), RC_INJECTOR_DETAILS);
                    break;
                }
            }
        }
    }

    private static void setInjectorId(int injectorId){
        sInjectorId = injectorId;
    }

    private static int getInjectorId(){
        return sInjectorId;
    }

    private int getCounter() {
        return mCounter;
    }

    private void setCounter(int counter) {
        mCounter = counter;
    }

    private void increaseCounter() {
        mCounter++;
    }

    private static void setRecordContracts(List<SigmaRecordContract> recordContracts) {
        sRecordContracts = recordContracts;
    }

    private static List<SigmaRecordContract> getRecordContracts() {
        return sRecordContracts;
    }

    /**
     * Called from outside the activity while commands run; it appends to the shared static list
     * that startObdConnection replaced at the start of the run.
     */
    public static void addRecordContract(String pid, String pidResult,
                                         String header, String protocolNumber, String dateString){
        SigmaRecordContract contract = new SigmaRecordContract();
        contract.setHeader(header);
        contract.setProtocolNumber(protocolNumber);
        contract.setPid(pid);
        contract.setValue(pidResult);
        contract.setCreatedAt(dateString);
        sRecordContracts.add(contract);
    }

    private static void clearRecordContracts() {
        sRecordContracts.clear();
    }

    private String asciiToHex(String ascii) {
        char[] chars = ascii.toCharArray();
        StringBuilder hex = new StringBuilder();
        for (char ch : chars) {
            // Each character becomes its hex code with no padding, so characters below 0x10 give a
            // single digit and would shift the later fixed splits; printable ASCII always gives
            // two digits.
            hex.append(Integer.toHexString((int) ch));
        }
        return hex.toString();
    }

    private String hexToAscii(String hexStr) {
        StringBuilder output = new StringBuilder();

        // Reads two hex characters per output character; an odd-length input throws on the last
        // substring, which the caller catches.
        for (int i = 0; i < hexStr.length(); i += 2) {
            String str = hexStr.substring(i, i + 2);
            output.append((char) Integer.parseInt(str, 16));
        }
        return output.toString();
    }
}
