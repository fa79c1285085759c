package com.veldatia.carpm_mechanic.pages.specialFunctions.injectorCoding.injCodingCh;

import android.content.Intent;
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
import com.veldatia.carpm_mechanic.obdModule.specialCommands.ChSpecialCommands;
import com.veldatia.carpm_mechanic.obdModule.specialCommands.GMSpecialCommands;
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

public class ChInjCodingActivity extends AppCompatActivity implements ErrorDialogsHelper.ErrorDialogInteractionListener, ObdServiceHelper.ObdServiceInteractionListener, AbstractObdService.QueueEmptyListener {

    private RelativeLayout mInjectorProgressLayout;
    private LinearLayout mInjectorCompletionLayout;
    private LinearLayout mInjectorInstructionLayout;
    private LinearLayout mInjectorReadLayout;
    private ProgressBar mInjectorProgressBar;
    private TextView mProgressView;
    private TextView mCompletionView;
    private Button mButtonFinish;
    private TextView mActualDataInjectorView;
    private TextView mActualDataView;

    private DataProvider mDataProvider;
    private ErrorDialogsHelper mErrorDialogsHelper;
    private AnimatorHelper mAnimatorHelper;
    private ObdServiceHelper mObdServiceHelper;

    private SessionManager mSessionManager;
    private AnalyticsApplication mApplication;
    private SimpleDateFormat mSimpleDateFormat;

    private String mCarMake;
    private InjectorContract mInjectorContract;
    private int mInjectorId;
    private String mReadResult;
    private List<String> mCommands;

    private int mCounter;
    /**
     * Static so that addRecordContract can append results from outside this instance. Because it
     * is static, it is shared by every instance and is reset in startObdConnection.
     */
    private static List<SigmaRecordContract> sRecordContracts = new ArrayList<>();

    private static final int RC_BACK = 1;
    private static final int RC_HOME = 2;
    private static final int RC_FINISH = 3;
    private static final int RC_ABRUPT_END = 4;
    private static final int RC_CONNECTION_ERROR = 5;
    private static final int RC_INJECTOR_READINGS = 6;
    private static final int RC_INJECTOR_DETAILS = 7;

    private boolean isCompleted;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ch_inj_coding);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mApplication = (AnalyticsApplication) getApplication();
        mDataProvider = DataProvider.getInstance(this);
        mSessionManager = new SessionManager(getApplicationContext());

        Intent intent = getIntent();
        mCarMake = intent.getStringExtra(getString(R.string.key_car_make));
        setInjectorId(intent.getIntExtra(getString(R.string.key_injector_id), 0));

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
        // Finish starts out disabled but still receives clicks. A disabled tap goes to the else
        // branch and asks for confirmation.
        mButtonFinish.setOnClickListener(view -> {
            if (mButtonFinish.isEnabled()) {
                String label = "inj_complete_".concat(String.valueOf(mInjectorContract.getInjectorNumber()));
                mApplication.trackEvent("injector_coding_activity", label, "finish_button");
                finish();
            } else {
                String label = "inj_pending_".concat(String.valueOf(mInjectorContract.getInjectorNumber()));
                mApplication.trackEvent("injector_coding_activity", label, "finish_button");
                mErrorDialogsHelper.showWarningDialog(getString(R.string.text_cancel_injector_coding_finish), RC_FINISH);
            }
        });

        // Dates are written with milliseconds and a numeric zone offset in the device's zone, for
        // example 2000-01-01T10:00:00.000+0530.
        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
        mSimpleDateFormat.setTimeZone(TimeZone.getDefault());

        mErrorDialogsHelper = new ErrorDialogsHelper(this);
        mErrorDialogsHelper.setListener(this);

        mAnimatorHelper = new AnimatorHelper(this);

        mObdServiceHelper = new ObdServiceHelper(this, getString(R.string.key_injector_ch));

        startInjectorLayout();

    }

    @Override
    protected void onDestroy() {
        dismissInjectorProgressLayout();
        mErrorDialogsHelper.dismissAllDialogs();
        // Only unbound, not stopped: the service stays bound while the screen is in the
        // background, and is stopped by a confirmed exit or when the run ends.
        mObdServiceHelper.doUnbindService();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        mApplication.trackScreen(ChInjCodingActivity.class.getName());
        super.onResume();
    }

    /**
     * Back leaves freely, with RESULT_OK, only after completion. Before that it asks for
     * confirmation.
     */
    @Override
    public void onBackPressed() {
        if (isCompleted) {
            String label = "inj_complete_".concat(String.valueOf(mInjectorContract.getInjectorNumber()));
            mApplication.trackEvent("injector_coding_activity", label, "back_button");
            setResult(RESULT_OK);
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
                setResult(RESULT_OK);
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

    /**
     * Reloads the contract from its id and sets up the progress view for coding or reading. It
     * then binds the service; the connection itself is started through startObdConnection.
     */
    private void startInjectorLayout() {

        int injectorId = getInjectorId();
        mInjectorContract = mDataProvider.readInjectorDetailsFromId(injectorId);
        String injectorType = mInjectorContract.getType();

        if (injectorType.equalsIgnoreCase(getString(R.string.key_code))) {
            mProgressView.setText(R.string.text_coding);
        } else {
            String injector = String.format(Locale.getDefault(), "%s%s%d", getString(R.string.text_injector), " ", mInjectorContract.getInjectorNumber());
            setTitle(injector);
            mProgressView.setText(R.string.text_reading_data);
        }
        mButtonFinish.setEnabled(false);
        showInjectorProgressLayout();
        isCompleted = false;

        mObdServiceHelper.doBindService();
    }


    /**
     * The contract is reloaded so it reflects the patch id written by the details task. The coding
     * type shows the completion text, and the read type shows the decoded data. In both cases
     * Finish is enabled and isCompleted is set.
     */
    private void endInjectorLayout() {

        int injectorId = getInjectorId();
        mInjectorContract = mDataProvider.readInjectorDetailsFromId(injectorId);

        dismissInjectorProgressLayout();
        String injectorType = mInjectorContract.getType();

        if (injectorType.equalsIgnoreCase(getString(R.string.key_code))) {
            String completed = String.format(Locale.getDefault(),"%s%s%d%s%s", getString(R.string.text_injector), " ",
                    mInjectorContract.getInjectorNumber(), " ", getString(R.string.text_injector_coding_completed));
            mCompletionView.setText(completed);
            mButtonFinish.setEnabled(true);

        } else {
            mInjectorCompletionLayout.setVisibility(View.GONE);
            mInjectorReadLayout.setVisibility(View.VISIBLE);
            mButtonFinish.setEnabled(true);
            displayDataLearnt();
        }
        isCompleted = true;

    }

    private void showInjectorProgressLayout() {
        mInjectorCompletionLayout.setVisibility(View.GONE);
        mInjectorProgressLayout.setVisibility(View.VISIBLE);
        // 120 is passed to AnimatorHelper as the progress bar's run value.
        mAnimatorHelper.startProgressBar(mInjectorProgressBar, 120);
    }

    /**
     * The completion layout stays hidden for the read-data type, because that type uses the read
     * layout instead.
     */
    private void dismissInjectorProgressLayout() {
        mAnimatorHelper.endProgressBar();
        mInjectorProgressLayout.setVisibility(View.GONE);
        mInjectorInstructionLayout.setVisibility(View.INVISIBLE);
        if (!mInjectorContract.getType().equalsIgnoreCase(getString(R.string.key_read_data)))
            mInjectorCompletionLayout.setVisibility(View.VISIBLE);

    }
    
    /**
     * Turns the raw reply to the read command into readable code characters for the read-data
     * screen. All whitespace is removed first. The "1AA<n>" echo prefix and the fixed frame
     * prefixes are stripped. Then characters 1 to 18 are decoded as nine bytes. Any parse failure,
     * or a payload under 19 characters, shows the "no data" text.
     */
    private void displayDataLearnt() {

        String injector = String.format(Locale.getDefault(), "%s%s%d", getString(R.string.text_injector), " ", mInjectorContract.getInjectorNumber());
        mActualDataInjectorView.setText(injector);
        if (mReadResult == null) {
            mActualDataView.setText(R.string.text_no_data);
        } else {
            try {
                mReadResult = mReadResult.replaceAll("\\s", "");
                // Matches the "1A A<n>" read pid from queueReadCommands once its spaces are gone,
                // so injector 3 strips a leading "1AA3".
                String header = "1AA".concat(String.valueOf(mInjectorContract.getInjectorNumber()));
                if (mReadResult.startsWith(header)) {
                    mReadResult = mReadResult.replaceFirst(header, "");
                }
                mReadResult = mReadResult.replace("7E8100E5AA", "").replace("7E821","").replace("7E822","").replace("7E823","");
                // Index 0 is skipped, and the 18 characters after it form nine bytes, so at most
                // nine characters are displayed.
                if (mReadResult.length() >= 19) {
                    String dataBytes = mReadResult.substring(1, 19);
                    StringBuilder sb = new StringBuilder();

                    for (int i = 0; i < dataBytes.length(); i = i + 2) {
                        String sequence = dataBytes.substring(i, i + 2);
                        sb.append(getValueFromByte(sequence));
                    }

                    String result = sb.toString();
                    if (result.isEmpty())
                        mActualDataView.setText(R.string.text_no_data);
                    else
                        mActualDataView.setText(result);

                }
                else
                    mActualDataView.setText(R.string.text_no_data);

            } catch (Exception e) {
                e.printStackTrace();
                mActualDataView.setText(R.string.text_no_data);
            }
        }

    }


    /**
     * A positive answer on back, home or finish confirms leaving: the service stops and the
     * activity finishes. On the retry codes it resumes the bar and re-runs the failed step. A
     * negative answer on back, home or finish just stays on the screen, while the remaining codes
     * finish the activity.
     */
    @Override
    public void onDialogButtonInteraction(boolean okay, int requestCode) {
        if (okay) {
            switch (requestCode) {
                case RC_BACK:
                    mApplication.trackEvent("injector_coding_activity", "injector_pending", "back_button_confirm");
                    mObdServiceHelper.stopService(); finish(); break;
                case RC_HOME:
                    mApplication.trackEvent("injector_coding_activity", "injector_pending", "home_button_confirm");
                    mObdServiceHelper.stopService(); finish(); break;
                case RC_FINISH:
                    mApplication.trackEvent("injector_coding_activity", "injector_pending", "finish_button_confirm");
                    mObdServiceHelper.stopService(); finish(); break;
                case RC_ABRUPT_END:
                    mApplication.trackEvent("injector_coding_activity", "injector_abort", "abrupt_end"); finish(); break;
                case RC_CONNECTION_ERROR:
                    mApplication.trackEvent("injector_coding_activity", "connection_result", "retry");
                    mAnimatorHelper.resumeProgressBar(); startObdConnection(); break;
                case RC_INJECTOR_READINGS:
                    mApplication.trackEvent("injector_coding_activity", "post_injector_readings", "retry");
                    mAnimatorHelper.resumeProgressBar();
                        // Retrying restarts the whole upload chain from the readings step, using
                        // the current contract.
                        new PostInjectorReadingsTask(mInjectorContract).execute((Void) null);
                    break;
                case RC_INJECTOR_DETAILS:
                    mApplication.trackEvent("injector_coding_activity", "post_injector_details", "retry");
                    mAnimatorHelper.resumeProgressBar();
                        new PostInjectorDetailsTask(mInjectorContract).execute((Void) null);
                    break;
            }
        } else {
            switch (requestCode) {
                case RC_BACK:
                    mApplication.trackEvent("injector_coding_activity", "injector_pending", "back_button_cancel"); break;
                case RC_HOME:
                    mApplication.trackEvent("injector_coding_activity", "injector_pending", "home_button_cancel"); break;
                case RC_FINISH:
                    mApplication.trackEvent("injector_coding_activity", "injector_pending", "finish_button_cancel"); break;
                case RC_ABRUPT_END:
                    mApplication.trackEvent("injector_coding_activity", "injector_abort", "abrupt_end"); finish(); break;
                case RC_CONNECTION_ERROR:
                    mApplication.trackEvent("injector_coding_activity", "connection_result", "cancel"); finish(); break;
                case RC_INJECTOR_READINGS:
                    mApplication.trackEvent("injector_coding_activity", "post_injector_readings", "cancel"); finish(); break;
                case RC_INJECTOR_DETAILS:
                    mApplication.trackEvent("injector_coding_activity", "post_injector_details", "cancel"); finish(); break;
            }
        }
    }

    /**
     * The counter, command list and record list are reset only when no service is already running.
     * A retry while connected does nothing here.
     */
    @Override
    public void startObdConnection() {
        if (!mObdServiceHelper.isServiceRunning()) {
            setCounter(0);
            mCommands = new ArrayList<>();
            setRecordContracts(new ArrayList<>());
            new ObdConnectionTask().execute((Void) null);
        }
    }

    private void abruptlyStopObdConnection() {
        mObdServiceHelper.stopService();
        mErrorDialogsHelper.showWarningDialog(getString(R.string.error_running_cmd), RC_ABRUPT_END);
    }


    /**
     * The service is stopped before endImmCoding, so no more readings are added while they are
     * being collected.
     */
    private void stopObdConnection() {
        mObdServiceHelper.stopService();
        endImmCoding();
    }

    /**
     * The end date has to be written both to the database and to the in-memory contract before any
     * upload. PostInjectorReadingsTask selects unsynced readings between the contract's start and
     * end dates.
     */
    private void endImmCoding() {

        String updatedDate = mSimpleDateFormat.format(new Date());
        mDataProvider.updateEndDateInInjector(getInjectorId(), updatedDate);
        mInjectorContract.setEndDate(updatedDate);
        // With no captured readings, the store is skipped and the upload chain starts directly.
        // mReadResult then stays null and the read screen shows "no data".
        if (!getRecordContracts().isEmpty()) {
            updateRecordContracts(getRecordContracts());
        } else {
            new PostInjectorReadingsTask(mInjectorContract).execute((Void) null);
        }
    }

    /**
     * Builds the coding job queue from the make's command list. The placeholder commands "01 30",
     * "01 31" and "01 32" are swapped for the injector-specific read, the first write frame (with
     * the first four code bytes) and the continuation frame (with the remaining bytes). Every
     * other command is passed through unchanged.
     */
    private void queueCodeCommands() {

        String[] bytes = getBytesFromCode(mInjectorContract.getCode());
        String injectorNumber = String.valueOf(mInjectorContract.getInjectorNumber());
        String headerToSet = null;

        for (String cmd : mCommands) {
            // Any "SH" command becomes the header for itself and for every later job, until the
            // next "SH" command replaces it. Jobs before the first one get a null header.
            if (cmd.contains("SH")) {
                headerToSet = cmd;
            }

            SigmaCommandPid sigmaCommandPid;
            if (cmd.equalsIgnoreCase("01 30")) {
                String pid = "1A A".concat(injectorNumber);
                sigmaCommandPid = new SigmaCommandPid(pid);
            } else if (cmd.equalsIgnoreCase("01 31")) {
                String pid = "10 0B 3B A".concat(injectorNumber).concat(" ").concat(bytes[0]);
                sigmaCommandPid = new SigmaCommandPid(pid);
            } else if (cmd.equalsIgnoreCase("01 32")) {
                String pid = "21 ".concat(bytes[1]).concat(" 00 00");
                sigmaCommandPid = new SigmaCommandPid(pid);
            } else {
                sigmaCommandPid = new SigmaCommandPid(cmd);
            }
            mObdServiceHelper.setBlockingQueue(new ObdJob(sigmaCommandPid, headerToSet));
        }
        // The counter is set to 1 only after all jobs are queued. This lets queueOrBreakCommands
        // treat the next empty-queue event as the real end of the run.
        setCounter(1);
        mObdServiceHelper.startThread();
    }

    /**
     * Same queueing as the coding path, but only "01 11" is replaced, with the "1A A<n>" read pid
     * for this injector.
     */
    private void queueReadCommands() {
        String headerToSet = null;

        for (String cmd : mCommands) {
            if (cmd.contains("SH")) {
                headerToSet = cmd;
            }

            SigmaCommandPid sigmaCommandPid;
            if (cmd.equalsIgnoreCase("01 11")) {
                String pid = "1A A".concat(String.valueOf(mInjectorContract.getInjectorNumber()));
                sigmaCommandPid = new SigmaCommandPid(pid);
            } else {
                sigmaCommandPid = new SigmaCommandPid(cmd);
            }
            mObdServiceHelper.setBlockingQueue(new ObdJob(sigmaCommandPid, headerToSet));
        }
        setCounter(1);
        mObdServiceHelper.startThread();
    }

    /**
     * Called when the service queue drains. While the counter is still 0, which lasts from
     * connecting until commands are queued, the event is ignored. After that it ends the session.
     */
    @Override
    public void queueOrBreakCommands() {
        if (getCounter() > 0) {
            stopObdConnection();
        }
    }

    /**
     * Copies the captured records into unsynced reading rows, stores them, and clears the shared
     * list. It then starts the upload chain. Along the way it keeps the value of the record whose
     * pid equals this injector's read command. If several records match, the last one wins.
     */
    private void updateRecordContracts(List<SigmaRecordContract> recordContracts) {
        if (!recordContracts.isEmpty()) {
            List<SigmaReadingsContract> sigmaReadingsContracts = new ArrayList<>();
            String productId = mSessionManager.getKeyProductId();
            int device = GlobalStaticKeys.getAppDevice();
            String readCommand = "1A A".concat(String.valueOf(mInjectorContract.getInjectorNumber()));

            for (SigmaRecordContract recordContract : recordContracts) {

                SigmaReadingsContract sigmaReadingsContract = new SigmaReadingsContract();

                sigmaReadingsContract.setProtocolNumber(recordContract.getProtocolNumber());
                sigmaReadingsContract.setHeader(recordContract.getHeader());
                sigmaReadingsContract.setPid(recordContract.getPid());
                sigmaReadingsContract.setValue(recordContract.getValue());
                sigmaReadingsContract.setClientCreatedAt(recordContract.getCreatedAt());
                sigmaReadingsContract.setDevice(device);
                sigmaReadingsContract.setProductId(productId);
                sigmaReadingsContract.setSync(0);

                sigmaReadingsContracts.add(sigmaReadingsContract);

                if (recordContract.getPid().equalsIgnoreCase(readCommand)) {
                    mReadResult = recordContract.getValue();
                }
            }

            mDataProvider.storeSigmaReadings(sigmaReadingsContracts);
        }

        clearRecordContracts();
        new PostInjectorReadingsTask(mInjectorContract).execute((Void) null);

    }

    /**
     * Picks the command set by make, lower-cased, and by injector type. A missing make or an
     * unlisted make stops the service and shows the abrupt-end dialog. The type is compared
     * against key_read_data; anything else is treated as coding.
     */
    private void startRunningInjectorPids() {

        if (mCarMake == null) {
            abruptlyStopObdConnection();
            return;
        }

        String injectorAction = mInjectorContract.getType();
        switch (mCarMake.toLowerCase()) {

            case "vauxhall":
            case "opel":
            case "chevrolet":

                if (injectorAction.equalsIgnoreCase(getString(R.string.key_read_data))) {
                    mCommands = ChSpecialCommands.getInjReadCommands();
                    queueReadCommands();
                } else {
                    mCommands = ChSpecialCommands.getInjCodeCommands();
                    queueCodeCommands();
                }
                break;

            case "holden":
            case "saturn":
            case "cadillac":
            case "pontiac":
            case "gmc":
            case "buick":

                if (injectorAction.equalsIgnoreCase(getString(R.string.key_read_data))) {
                    mCommands = GMSpecialCommands.getInjReadCommands();
                    queueReadCommands();
                } else {
                    mCommands = GMSpecialCommands.getInjCodeCommands();
                    queueCodeCommands();
                }
                break;

            default:
                abruptlyStopObdConnection();
        }

    }


    /**
     * Starts the OBD service off the main thread. 200 means started and 400 means an IOException.
     * On 400 the progress bar pauses and a retryable error dialog appears.
     */
    private class ObdConnectionTask extends AsyncTask<Void, Void, Integer> {

        @Override
        protected Integer doInBackground(Void... voids) {

            int resultCode = 200;
            try {
                mObdServiceHelper.startService();
            } catch (IOException e) {
                e.printStackTrace();
                resultCode = 400;
            }

            return resultCode;
        }

        @Override
        protected void onPostExecute(final Integer result) {

            // The event is tracked before the destroyed check, so it is still recorded after the
            // activity is gone.
            mApplication.trackEvent("service_reset_activity", "connection_result", String.valueOf(result));

            if (isDestroyed()) return;

            switch (result) {

                case 200:
                    startRunningInjectorPids(); break;

                case 400:
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_check_obd_connection), RC_CONNECTION_ERROR);
                    break;

            }
        }
    }

    /**
     * Uploads the unsynced readings within the session's date range, marks them synced on success,
     * and then chains to PostInjectorDetailsTask. Nothing to upload counts as 200. An IOException
     * or a non-500 failure gives 404, and HTTP 500 gives 500; both show a retry dialog.
     */
    private class PostInjectorReadingsTask extends AsyncTask<Void, Void, Integer> {

        private final String mEmail;
        private final String mToken;
        private final InjectorContract mInjContract;

        /**
         * The email and token are read when the task is created, on the calling thread, not in
         * doInBackground.
         */
        PostInjectorReadingsTask(InjectorContract injectorContract) {
            mInjContract = injectorContract;
            mEmail = mSessionManager.getKeyEmail();
            mToken = mSessionManager.getKeyAuthToken();
        }

        @Override
        protected Integer doInBackground(Void... voids) {

            Call<Void> call;
            Response<Void> response;
            int resultCode = 200;

            List<SigmaReadingsContract> sigmaReadingsContracts =
                    mDataProvider.readUnsyncedSigmaReadingsOfScan(mInjContract.getStartDate(), mInjContract.getEndDate());

            if (sigmaReadingsContracts != null && !sigmaReadingsContracts.isEmpty()) {

                PostSigmaReadings postSigmaReadings = new PostSigmaReadings();
                postSigmaReadings.setSigmaReadingsContracts(sigmaReadingsContracts);

                SigmaReadingService service = RetrofitService.createService(SigmaReadingService.class, mEmail, mToken);
                call = service.postSigmaReadings(postSigmaReadings);
                response = null;
                try {
                    response = call.execute();
                } catch (IOException e) {
                    resultCode = 404;
                }

                if (response != null) {
                    if (response.isSuccessful()) {
                        mDataProvider.syncSigmaReadings(sigmaReadingsContracts);
                    } else {
                        resultCode = 404;
                        int code = response.code();
                        if (code == 500)
                            resultCode = 500;
                    }
                }
            }
            return resultCode;
        }

        @Override
        protected void onPostExecute(final Integer result) {

            if (isDestroyed()) return;

            mApplication.trackEvent("injector_coding_activity", "post_injector_readings", String.valueOf(result));

            switch (result) {
                case 200:
                    new PostInjectorDetailsTask(mInjContract).execute((Void) null); break;

                case 404:
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_net_issues), RC_INJECTOR_READINGS); break;

                case 500:
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_syncing_data), RC_INJECTOR_READINGS); break;

            }

        }
    }

    /**
     * Posts the session summary. On success it stores the returned id as the injector's patch id,
     * then counts a demo usage and shows the completion screen. Failure codes map the same way as
     * in the readings task.
     */
    private class PostInjectorDetailsTask extends AsyncTask<Void, Void, Integer> {

        private final InjectorContract mInjContract;
        private final String mEmail;
        private final String mToken;

        PostInjectorDetailsTask(InjectorContract injectorContract) {
            mInjContract = injectorContract;
            mEmail = mSessionManager.getKeyEmail();
            mToken = mSessionManager.getKeyAuthToken();
        }

        @Override
        protected Integer doInBackground(Void... voids) {

            Call<InjectorResponse> call;
            Response<InjectorResponse> response;
            int resultCode = 404;

            InjectorDetails injectorDetails = new InjectorDetails();
            injectorDetails.setStartDate(mInjContract.getStartDate());
            injectorDetails.setEndDate(mInjContract.getEndDate());
            injectorDetails.setCode(mInjContract.getCode());
            injectorDetails.setOption(mInjContract.getType());
            injectorDetails.setInjectorNumber(mInjContract.getInjectorNumber());
            injectorDetails.setUserCarModelId(mSessionManager.getKeyUserCarModelId());
            injectorDetails.setProductId(mSessionManager.getKeyProductId());
            injectorDetails.setDevice(GlobalStaticKeys.getAppDevice());

            PostInjectorDetails postInjectorDetails = new PostInjectorDetails();
            postInjectorDetails.setInjectorDetails(injectorDetails);

            InjectorService service = RetrofitService.createService(InjectorService.class, mEmail, mToken);
            call = service.postInjectorDetails(postInjectorDetails);
            response = null;
            try {
                response = call.execute();
                // Set as soon as execute returns; the response check below then overrides it for
                // non-success codes.
                resultCode = 200;
            } catch (IOException e) {
                resultCode = 404;
            }

            if (response != null) {
                if (response.isSuccessful()) {
                    resultCode = 200;
                    InjectorResponse injectorResponse = response.body();
                    if (injectorResponse != null) {
                        int patchId = injectorResponse.getId();
                        mDataProvider.updatePatchIdInInjector(mInjContract.getInjectorId(), patchId);
                    }

                } else {
                    resultCode = 404;
                    int code = response.code();
                    if (code == 500)
                        resultCode = 500;
                }
            }
            return resultCode;
        }

        @Override
        protected void onPostExecute(final Integer result) {

            if (isDestroyed()) return;

            mApplication.trackEvent("injector_coding_activity", "post_injector_details", String.valueOf(result));

            switch (result) {
                case 200:
                    mSessionManager.addKeyDemoUsage();
                    endInjectorLayout(); break;

                case 404:
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_net_issues), RC_INJECTOR_DETAILS); break;

                case 500:
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_syncing_data), RC_INJECTOR_DETAILS); break;
            }

        }
    }

    private int getInjectorId() {
        return mInjectorId;
    }

    private void setInjectorId(int injectorId) {
        mInjectorId = injectorId;
    }

    private int getCounter() {
        return mCounter;
    }

    private void setCounter(int count) {
        mCounter = count;
    }

    private void increaseCounter() {
        mCounter++;
    }

    private static void setRecordContracts(List<SigmaRecordContract> list) {
        sRecordContracts = list;
    }

    private static List<SigmaRecordContract> getRecordContracts() {
        return sRecordContracts;
    }

    /**
     * Appends one command result to the shared list. There is no guard against duplicates; every
     * call adds a record.
     */
    public static void addRecordContract(String pid, String value, String header, String protocolNo, String created) {
        SigmaRecordContract recordContract = new SigmaRecordContract();
        recordContract.setHeader(header);
        recordContract.setProtocolNumber(protocolNo);
        recordContract.setPid(pid);
        recordContract.setValue(value);
        recordContract.setCreatedAt(created);

        sRecordContracts.add(recordContract);
    }

    private static void clearRecordContracts() {
        sRecordContracts.clear();
    }

    /**
     * Converts a code string into space-separated hex bytes and splits it into two command
     * fragments. Each character maps to one two-digit byte from the table below; 'J' and 'Q' have
     * no entry. The first fragment is the first 11 characters, which is four bytes ("00 01 02
     * 03"). The second fragment starts at index 12, skipping the separating space. For example,
     * "ABCDEF" gives "00 01 02 03 04 05", so [0] = "00 01 02 03" and [1] = "04 05". With an empty
     * code the builder stays null and both entries come back null.
     */
    private String[] getBytesFromCode(String trCode) {
        StringBuilder sb = null;
        String[] arrBytes = new String[2];

        for (char c: trCode.toCharArray()) {
            String sByte = "";
            switch (c) {
                case 'A': sByte = "00"; break;
                case 'B': sByte = "01"; break;
                case 'C': sByte = "02"; break;
                case 'D': sByte = "03"; break;
                case 'E': sByte = "04"; break;
                case 'F': sByte = "05"; break;
                case 'G': sByte = "06"; break;
                case 'H': sByte = "07"; break;
                case 'I': sByte = "08"; break;
                case 'K': sByte = "09"; break;
                case 'L': sByte = "0A"; break;
                case 'M': sByte = "0B"; break;
                case 'N': sByte = "0C"; break;
                case 'O': sByte = "0D"; break;
                case 'P': sByte = "0E"; break;
                case 'R': sByte = "0F"; break;
                case 'S': sByte = "10"; break;
                case 'T': sByte = "11"; break;
                case 'U': sByte = "12"; break;
                case 'V': sByte = "13"; break;
                case 'W': sByte = "14"; break;
                case 'X': sByte = "15"; break;
                case 'Y': sByte = "16"; break;
                case 'Z': sByte = "17"; break;
                case '1': sByte = "18"; break;
                case '2': sByte = "19"; break;
                case '3': sByte = "1A"; break;
                case '4': sByte = "1B"; break;
                case '5': sByte = "1C"; break;
                case '6': sByte = "1D"; break;
                case '7': sByte = "1E"; break;
                case '8': sByte = "1F"; break;
                case '9': sByte = "20"; break;
            }
            if (sb == null) {
                sb = new StringBuilder();
                sb.append(sByte);
            } else {
                sb.append(" ").append(sByte);
            }
        }

        if (sb != null) {
            final String sBytes = sb.toString();
            // Needs at least 11 characters, which means at least four code characters; a shorter
            // code throws StringIndexOutOfBoundsException.
            arrBytes[0] = sBytes.substring(0, 11);
            arrBytes[1] = sBytes.substring(12);
        }

        return arrBytes;
    }

    /**
     * Reverse of the table in getBytesFromCode: turns one two-digit byte back into its code
     * character. A byte not in the table becomes a single space, so the output length still
     * matches the number of bytes.
     */
    private String getValueFromByte(String byteValue) {
        String value = " ";

        switch (byteValue) {
            case "00": value = "A"; break;
            case "01": value = "B"; break;
            case "02": value = "C"; break;
            case "03": value = "D"; break;
            case "04": value = "E"; break;
            case "05": value = "F"; break;
            case "06": value = "G"; break;
            case "07": value = "H"; break;
            case "08": value = "I"; break;
            case "09": value = "K"; break;
            case "0A": value = "L"; break;
            case "0B": value = "M"; break;
            case "0C": value = "N"; break;
            case "0D": value = "O"; break;
            case "0E": value = "P"; break;
            case "0F": value = "R"; break;
            case "10": value = "S"; break;
            case "11": value = "T"; break;
            case "12": value = "U"; break;
            case "13": value = "V"; break;
            case "14": value = "W"; break;
            case "15": value = "X"; break;
            case "16": value = "Y"; break;
            case "17": value = "Z"; break;
            case "18": value = "1"; break;
            case "19": value = "2"; break;
            case "1A": value = "3"; break;
            case "1B": value = "4"; break;
            case "1C": value = "5"; break;
            case "1D": value = "6"; break;
            case "1E": value = "7"; break;
            case "1F": value = "8"; break;
            case "20": value = "9"; break;
        }

        return value;
    }

}
