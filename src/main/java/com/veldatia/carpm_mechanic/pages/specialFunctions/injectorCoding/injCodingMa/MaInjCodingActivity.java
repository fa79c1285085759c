package com.veldatia.carpm_mechanic.pages.specialFunctions.injectorCoding.injCodingMa;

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
import com.veldatia.carpm_mechanic.dataContracts.carContracts.GarageContract;
import com.veldatia.carpm_mechanic.dataContracts.readingsContract.SigmaReadingsContract;
import com.veldatia.carpm_mechanic.dataContracts.readingsContract.SigmaRecordContract;
import com.veldatia.carpm_mechanic.dataContracts.specialFunctions.InjectorContract;
import com.veldatia.carpm_mechanic.database.DataProvider;
import com.veldatia.carpm_mechanic.obdModule.configurations.commands.sigmaCommands.SigmaCommandPid;
import com.veldatia.carpm_mechanic.obdModule.specialCommands.MaSpecialCommands;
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

/**
 * Injector coding activity
 */
public class MaInjCodingActivity extends AppCompatActivity implements
        ErrorDialogsHelper.ErrorDialogInteractionListener,
        ObdServiceHelper.ObdServiceInteractionListener,
        AbstractObdService.QueueEmptyListener {

    //request code for back press confirmation dialog
    private static final int RC_BACK = 1;
    //request code for home button confirmation dialog
    private static final int RC_HOME = 2;
    //request code when finish button is pressed
    private static final int RC_FINISH = 3;
    //request code when the activity was ended abruptly
    private static final int RC_ABRUPT_END = 4;
    //request code for failed OBD connection
    private static final int RC_CONNECTION_ERROR = 5;
    //request code for failure when posting injector readings
    private static final int RC_INJECTOR_READINGS = 6;
    //request code for failure when posting injector details
    private static final int RC_INJECTOR_DETAILS = 7;
    //database provider
    private DataProvider mDataProvider;
    //dialog helper for error dialogs
    private ErrorDialogsHelper mErrorDialogsHelper;
    //injector contract being used
    private InjectorContract mInjectorContract;
    //helper class for obd configuration
    private ObdServiceHelper mObdServiceHelper;
    //singleton class for application wide methods
    private AnalyticsApplication mApplication;
    //formatter for consistent date format
    private SimpleDateFormat mSimpleDateFormat;
    //session helper class
    private SessionManager mSessionManager;
    //animator helper for handling activity based animations
    private AnimatorHelper mAnimatorHelper;

    //button for finishing/going back
    private Button mButtonFinish;
    //the progress layout in progress
    private RelativeLayout mInjectorProgressLayout;
    //the injector instruction layout
    private LinearLayout mInjectorInstructionLayout;
    //the layout that displays data read from an injector
    private LinearLayout mInjectorReadLayout;
    //the layout that displays that coding of the injector is completed
    private LinearLayout mInjectorCompletionLayout;
    //the progress bar in progress
    private ProgressBar mInjectorProgressBar;
    //the progress text for injector process
    private TextView mProgressView;
    //the text that informs the coding of the injector is completed
    private TextView mCompletionView;
    //the text that displays corresponding values of an injector
    private TextView mActualDataInjectorView;
    //the values of the injector that are read
    private TextView mActualDataView;
    //the text for injector 2, 3, and 4
    private TextView mActualDataInjectorViewTwo;
    private TextView mActualDataInjectorViewThree;
    private TextView mActualDataInjectorViewFour;
    //the values of injector 2, 3, and 4
    private TextView mActualDataViewTwo;
    private TextView mActualDataViewThree;
    private TextView mActualDataViewFour;

    //the injector number being read/coded
    private int mInjectorNumber = 1;
    //counter for number of times the reading was attempted
    private int mCounter;
    //used as unique id to obtain the corresponding record from db
    private static int sInjectorId;
    //flag to track completion of coding
    private boolean isCompleted;
    //used to temporarily hold all the record contracts
    private static List<SigmaRecordContract> sRecordContracts = new ArrayList<>();
    //car model name being coded
    private String mCarModelName;
    //car year of the car being tested
    private int mCarYear;
    //type of current work
    private String mType;
    //the category of the injector
    private String mCategory;
    //the values of injector 1 learnt
    private String mInjectorData;
    //the values of injector 2, 3, and 4 learnt
    private String mInjectorDataTwo;
    private String mInjectorDataThree;
    private String mInjectorDataFour;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ma_inj_coding);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mApplication = (AnalyticsApplication) getApplication();
        mDataProvider = DataProvider.getInstance(this);
        mSessionManager = new SessionManager(getApplicationContext());

        //list of all intent extras passed
        Intent intent = getIntent();
        int injectorId = intent.getIntExtra(getString(R.string.key_injector_id), 0);
        setInjectorId(injectorId);
        mType = intent.getStringExtra(getString(R.string.key_type));
        mCategory = intent.getStringExtra(getString(R.string.key_category));

        //obtain car details
        GarageContract garageContract = mDataProvider
                .readGarageFromUcmId(mSessionManager.getKeyUserCarModelId());
        if (garageContract != null) {
            // The model name is lowercased and stripped of whitespace, so that the contains checks
            // against key_bolero and key_roxor do not depend on spacing or case.
            mCarModelName = garageContract.getCarModelName().toLowerCase()
                    .replaceAll("\\s", "").trim();
            mCarYear = garageContract.getCarAge();
        }

        //inflate views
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
        mActualDataInjectorViewTwo = findViewById(R.id.injector_number_two);
        mActualDataInjectorViewThree = findViewById(R.id.injector_number_three);
        mActualDataInjectorViewFour = findViewById(R.id.injector_number_four);
        mActualDataViewTwo = findViewById(R.id.injector_actual_data_two);
        mActualDataViewThree = findViewById(R.id.injector_actual_data_three);
        mActualDataViewFour = findViewById(R.id.injector_actual_data_four);

        //button for confirming the injector coding process closure
        mButtonFinish.setOnClickListener(view -> {
            if (mButtonFinish.isEnabled()) {
                String label = "inj_complete_" + mInjectorContract.getInjectorNumber();
                mApplication.trackEvent("injector_coding_activity", label, "finish_button");
                finish();
            } else {
                String label = "inj_pending_" + mInjectorContract.getInjectorNumber();
                mApplication.trackEvent("injector_coding_activity", label, "finish_button");
                mErrorDialogsHelper.showWarningDialog(getString(R.string
                        .text_cancel_injector_coding_finish), RC_FINISH);
            }
        });
        //initialize formatter
        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
        mSimpleDateFormat.setTimeZone(TimeZone.getDefault());
        //initialize helpers
        mErrorDialogsHelper = new ErrorDialogsHelper(this);
        mErrorDialogsHelper.setListener(this);
        mAnimatorHelper = new AnimatorHelper(this);
        mObdServiceHelper = new ObdServiceHelper(this, getString(R.string.key_injector_ma));
        startInjectorLayout();
    }

    @Override
    protected void onDestroy() {
        //dismiss all DialogFragment instances that are open to prevent leak
        mErrorDialogsHelper.dismissAllDialogs();
        // Only unbound, not stopped: the service stays bound while the screen is in the
        // background, and is stopped by a confirmed exit or when the run ends.
        mObdServiceHelper.doUnbindService();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        //send GA screenview event
        mApplication.trackScreen(MaInjCodingActivity.class.getName());
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        //close activity with confirmation if work is in progress
        if (isCompleted) {
            String label = "inj_complete_" + mInjectorContract.getInjectorNumber();
            mApplication.trackEvent("injector_coding_activity", label, "back_button");
            setResult(RESULT_OK);
            finish();
        } else {
            String label = "inj_pending_" + mInjectorContract.getInjectorNumber();
            mApplication.trackEvent("injector_coding_activity", label, "back_button");
            mErrorDialogsHelper.showWarningDialog(getString(R.string
                    .text_cancel_injector_coding), RC_BACK);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //close activity with confirmation if work is in progress
        if (item.getItemId() == android.R.id.home) {
            if (isCompleted) {
                String label = "inj_complete_" + mInjectorContract.getInjectorNumber();
                mApplication.trackEvent("injector_coding_activity", label, "home_button");
                setResult(RESULT_OK);
                finish();
            } else {
                String label = "inj_pending_" + mInjectorContract.getInjectorNumber();
                mApplication.trackEvent("injector_coding_activity", label, "home_button");
                mErrorDialogsHelper.showWarningDialog(getString(R.string
                        .text_cancel_injector_coding), RC_HOME);
            }
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Register injector data on DB if first time opened, change screen layout, and start service
     */
    private void startInjectorLayout() {
        // An id of 0 means no stored record exists yet. A new one is then created with injector
        // number 0 and sync 0, and its id becomes the current id.
        int injId = getInjectorId();

        //check if DB already has a record of the current injector
        if (injId != 0) {
            mInjectorContract = mDataProvider.readInjectorDetailsFromId(injId);
        } else {
            //create fresh record
            mInjectorContract = new InjectorContract();

            mInjectorContract.setStartDate(mSimpleDateFormat.format(new Date()));
            mInjectorContract.setType(mType);
            mInjectorContract.setInjectorNumber(0);
            mInjectorContract.setInjectorCategory(mCategory);
            mInjectorContract.setUcmId(mSessionManager.getKeyUserCarModelId());
            mInjectorContract.setDevice(GlobalStaticKeys.getAppDevice());
            mInjectorContract.setProductId(mSessionManager.getKeyProductId());
            mInjectorContract.setSync(0);

            //store new record to DB
            setInjectorId(mDataProvider.startInjectorCoding(mInjectorContract));
        }

        // The type must match key_code or key_read_data case-insensitively. Otherwise the progress
        // text is left unchanged.
        String type = mInjectorContract.getType();
        if (type.equalsIgnoreCase(getString(R.string.key_code))) {
            mProgressView.setText(R.string.text_coding);

        } else if (type.equalsIgnoreCase(getString(R.string.key_read_data))) {
            mProgressView.setText(R.string.text_reading_data);
        }

        mButtonFinish.setEnabled(false);
        showInjectorProgressLayout();
        isCompleted = false;
        // Binding is the last step, after the views and the contract are ready, because the
        // connection callbacks use them.
        mObdServiceHelper.doBindService();
    }


    /**
     * To be called to end layout and display results if applicable
     */
    private void endInjectorLayout() {
        // The contract is read back from the database so that the injector number and type shown
        // on screen are the stored values.
        int mCurrentInjId = getInjectorId();
        mInjectorContract = mDataProvider.readInjectorDetailsFromId(mCurrentInjId);
        String performedType = mInjectorContract.getType();
        dismissInjectorProgressLayout();

        if (performedType.equalsIgnoreCase(getString(R.string.key_code))) {
            String text = String.format(Locale.getDefault(), "%s%s%d%s%s",
                    getString(R.string.text_injector), " ", mInjectorContract.getInjectorNumber(),
                    " ", getString(R.string.text_injector_coding_completed));
            mCompletionView.setText(text);
            mButtonFinish.setEnabled(true);

        } else if (performedType.equalsIgnoreCase(getString(R.string.key_read_data))) {
            mInjectorCompletionLayout.setVisibility(View.GONE);
            mInjectorReadLayout.setVisibility(View.VISIBLE);
            mButtonFinish.setEnabled(true);
            displayDataLearnt();
        }
        isCompleted = true;
    }

    /**
     * Show the layout with the progress bar and loading text
     */
    private void showInjectorProgressLayout() {
        mInjectorCompletionLayout.setVisibility(View.GONE);
        mInjectorProgressLayout.setVisibility(View.VISIBLE);
        mAnimatorHelper.startProgressBar(mInjectorProgressBar, 120);
    }

    /**
     * Hide the progress bar layout and to be called with the progress bar has been filled
     */
    private void dismissInjectorProgressLayout() {
        mAnimatorHelper.endProgressBar();
        mInjectorProgressLayout.setVisibility(View.GONE);
        mInjectorInstructionLayout.setVisibility(View.INVISIBLE);
        //display the completion text only if reading data was not the work performed
        if (!mInjectorContract.getType().equalsIgnoreCase(getString(R.string.key_read_data))) {
            mInjectorCompletionLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Set the TextViews with corresponding values
     */
    private void displayDataLearnt() {
        // Only the read-data type shows all four injectors. Any other type shows injector 1's row,
        // labelled with the contract's injector number.
        if (!mInjectorContract.getType().equalsIgnoreCase(getString(R.string.key_read_data))) {
            String coding = String.format(Locale.getDefault(), "%s%s%d", getString(R.string.text_injector), " ",
                    mInjectorContract.getInjectorNumber());
            mActualDataInjectorView.setText(coding);

            mActualDataViewTwo.setVisibility(View.GONE);
            mActualDataViewThree.setVisibility(View.GONE);
            mActualDataViewFour.setVisibility(View.GONE);
            findViewById(R.id.layout_injector_two).setVisibility(View.GONE);
            findViewById(R.id.layout_injector_three).setVisibility(View.GONE);
            findViewById(R.id.layout_injector_four).setVisibility(View.GONE);
        } else {
            mActualDataViewTwo.setVisibility(View.VISIBLE);
            mActualDataViewThree.setVisibility(View.VISIBLE);
            mActualDataViewFour.setVisibility(View.VISIBLE);
            findViewById(R.id.layout_injector_two).setVisibility(View.VISIBLE);
            findViewById(R.id.layout_injector_three).setVisibility(View.VISIBLE);
            findViewById(R.id.layout_injector_four).setVisibility(View.VISIBLE);
        }

        if (mInjectorData != null && !mInjectorData.isEmpty()) {
            mActualDataView.setText(mInjectorData);
        } else {
            mActualDataView.setText(R.string.text_no_data);
        }

        if (mInjectorDataTwo != null && !mInjectorDataTwo.isEmpty()) {
            mActualDataViewTwo.setText(mInjectorDataTwo);
        } else {
            mActualDataViewTwo.setText(R.string.text_no_data);
        }

        if (mInjectorDataThree != null && !mInjectorDataThree.isEmpty()) {
            mActualDataViewThree.setText(mInjectorDataThree);
        } else {
            mActualDataViewThree.setText(R.string.text_no_data);
        }

        if (mInjectorDataFour != null && !mInjectorDataFour.isEmpty()) {
            mActualDataViewFour.setText(mInjectorDataFour);
        } else {
            mActualDataViewFour.setText(R.string.text_no_data);
        }
    }

    @Override
    public void onDialogButtonInteraction(boolean isPositiveButton,
                                          int requestCode) {
        // A confirmed back, home or finish stops the service before closing. After an abrupt end
        // the service is already stopped, so either button just closes the screen.
        if (isPositiveButton) {
            switch (requestCode) {
                case RC_BACK:
                    mApplication.trackEvent("injector_coding_activity", "injector_pending",
                            "back_button_confirm");
                    mObdServiceHelper.stopService();
                    finish();
                    break;

                case RC_HOME:
                    mApplication.trackEvent("injector_coding_activity", "injector_pending",
                            "home_button_confirm");
                    mObdServiceHelper.stopService();
                    finish();
                    break;

                case RC_FINISH:
                    mApplication.trackEvent("injector_coding_activity", "injector_pending",
                            "finish_button_confirm");
                    mObdServiceHelper.stopService();
                    finish();
                    break;

                case RC_ABRUPT_END:
                    mApplication.trackEvent("injector_coding_activity", "injector_abort",
                            "abrupt_end");
                    finish();
                    break;

                case RC_CONNECTION_ERROR:
                    mApplication.trackEvent("injector_coding_activity", "connection_result",
                            "retry");
                    // Each retry resumes the paused progress bar and repeats only the step that
                    // failed.
                    mAnimatorHelper.resumeProgressBar();
                    startObdConnection();
                    break;

                case RC_INJECTOR_READINGS:
                    mApplication.trackEvent("injector_coding_activity", "post_injector_readings",
                            "retry");
                    mAnimatorHelper.resumeProgressBar();
                    new PostInjectorReadingsTask(mInjectorContract).execute();
                    break;

                case RC_INJECTOR_DETAILS:
                    mApplication.trackEvent("injector_coding_activity", "post_injector_details",
                            "retry");
                    mAnimatorHelper.resumeProgressBar();
                    new PostInjectorDetailsTask(mInjectorContract).execute();
                    break;
            }
        } else {
            switch (requestCode) {
                case RC_BACK:
                    mApplication.trackEvent("injector_coding_activity", "injector_pending",
                            "back_button_cancel");
                    break;

                case RC_HOME:
                    mApplication.trackEvent("injector_coding_activity", "injector_pending",
                            "home_button_cancel");
                    break;

                case RC_FINISH:
                    mApplication.trackEvent("injector_coding_activity", "injector_pending",
                            "finish_button_cancel");
                    break;

                case RC_ABRUPT_END:
                    mApplication.trackEvent("injector_coding_activity", "injector_abort",
                            "abrupt_end");
                    finish();
                    break;

                case RC_CONNECTION_ERROR:
                    mApplication.trackEvent("injector_coding_activity", "connection_result",
                            "cancel");
                    finish();
                    break;

                case RC_INJECTOR_READINGS:
                    mApplication.trackEvent("injector_coding_activity", "post_injector_readings",
                            "cancel");
                    finish();
                    break;

                case RC_INJECTOR_DETAILS:
                    mApplication.trackEvent("injector_coding_activity", "post_injector_details",
                            "cancel");
                    finish();
                    break;

            }
        }
    }

    @Override
    public void startObdConnection() {
        // This runs only when the service is not already running. Each connection starts with
        // attempt 0, an empty record list and no data for injector 1.
        if (!mObdServiceHelper.isServiceRunning()) {
            setCounter(0);

            //initialize the sRecordContracts list
            setRecordContracts(new ArrayList<>());

            //clear the previously saved data
            mInjectorData = null;

            // The service is started off the main thread, and the commands are queued in
            // onPostExecute once that start has succeeded.
            new ObdConnectionTask().execute();
        }
    }

    /**
     * For ending obd connection when an error occurs
     */
    private void abruptlyStopObdConnection() {
        // The service is stopped before the dialog is shown, and both dialog buttons then close
        // the screen.
        mObdServiceHelper.stopService();
        mErrorDialogsHelper.showWarningDialog(getString(R.string.error_running_cmd), RC_ABRUPT_END);
    }

    /**
     * For ending obd connection accordingly
     */
    private void stopObdConnection() {
        mObdServiceHelper.stopService();
        endImmCoding();
    }

    /**
     * Update Injector contract in local Db and check to initiate sync
     */
    private void endImmCoding() {
        String endDate = mSimpleDateFormat.format(new Date());
        mDataProvider.updateEndDateInInjector(getInjectorId(), endDate);
        mInjectorContract.setEndDate(endDate);

        //continue reporting
        if (!getRecordContracts().isEmpty()) {
            updateRecordContracts(getRecordContracts());
        } else {
            new PostInjectorReadingsTask(mInjectorContract).execute();
        }
    }

    private String getHexFromInt(int i) {
        return String.format("%02x", i);
    }

    /**
     * Each pid becomes one job. A pid containing "SH" becomes the module for itself and for every
     * later job until another "SH" appears. Placeholder pids are swapped for the command of the
     * current injector.
     */
    private void queueReadCommands(List<String> pids) {

        String module = null;
        int injectorNumber = getInjectorNumber();
        for (String pid : pids) {
            if (pid.contains("SH")) {
                module = pid;
            }

            SigmaCommandPid command;
            if (pid.equalsIgnoreCase("01 10")) {
                switch (injectorNumber) {
                    case 2:
                        command = new SigmaCommandPid("21 28");
                        break;
                    case 3:
                        command = new SigmaCommandPid("21 29");
                        break;
                    case 4:
                        command = new SigmaCommandPid("21 27");
                        break;
                    default:
                        command = new SigmaCommandPid("21 26");
                        break;
                }

            } else if (pid.equalsIgnoreCase("01 11")) {
                switch (injectorNumber) {
                    case 2:
                        command = new SigmaCommandPid("21 27");
                        break;
                    case 3:
                        command = new SigmaCommandPid("21 28");
                        break;
                    case 4:
                        command = new SigmaCommandPid("21 29");
                        break;
                    default:
                        command = new SigmaCommandPid("21 26");
                        break;
                }


            } else if (pid.equalsIgnoreCase("01 12")) {
                switch (injectorNumber) {
                    case 2:
                        command = new SigmaCommandPid("22 07 C1");
                        break;
                    case 3:
                        command = new SigmaCommandPid("22 07 BF");
                        break;
                    case 4:
                        command = new SigmaCommandPid("22 07 C0");
                        break;
                    default:
                        command = new SigmaCommandPid("22 07 BE");
                        break;
                }

            } else {
                command = new SigmaCommandPid(pid);
            }

            mObdServiceHelper.setBlockingQueue(new ObdJob(command, module));
        }
        // The worker thread is started only once, after the whole first batch is queued.
        mObdServiceHelper.startThread();
    }

    /**
     * This repeats queueReadCommands but leaves the thread running, for follow-up batches sent
     * while the service is already active.
     */
    private void queueReadCommandsAgain(List<String> pids) {
        String module = null;
        int injectorNumber = getInjectorNumber();
        for (String pid : pids) {
            if (pid.contains("SH")) {
                module = pid;
            }

            SigmaCommandPid command;
            if (pid.equalsIgnoreCase("01 10")) {
                switch (injectorNumber) {
                    case 2:
                        command = new SigmaCommandPid("21 28");
                        break;
                    case 3:
                        command = new SigmaCommandPid("21 29");
                        break;
                    case 4:
                        command = new SigmaCommandPid("21 27");
                        break;
                    default:
                        command = new SigmaCommandPid("21 26");
                        break;
                }

            } else if (pid.equalsIgnoreCase("01 11")) {
                switch (injectorNumber) {
                    case 2:
                        command = new SigmaCommandPid("21 27");
                        break;
                    case 3:
                        command = new SigmaCommandPid("21 28");
                        break;
                    case 4:
                        command = new SigmaCommandPid("21 29");
                        break;
                    default:
                        command = new SigmaCommandPid("21 26");
                        break;
                }


            } else if (pid.equalsIgnoreCase("01 12")) {
                switch (injectorNumber) {
                    case 2:
                        command = new SigmaCommandPid("22 07 C1");
                        break;
                    case 3:
                        command = new SigmaCommandPid("22 07 BF");
                        break;
                    case 4:
                        command = new SigmaCommandPid("22 07 C0");
                        break;
                    default:
                        command = new SigmaCommandPid("22 07 BE");
                        break;
                }

            } else {
                command = new SigmaCommandPid(pid);
            }

            mObdServiceHelper.setBlockingQueue(new ObdJob(command, module));
        }
    }

    /**
     * For queueing commands to be run values to be learnt(coding option)
     *
     * @param commands String array of commands to be sent
     */
    private void queueCodeCommands(List<String> commands) {
        // The encoding is chosen by the same rule as elsewhere: the 20-digit category uses the
        // two-hex-characters-per-character form, and 7-digit codes use the new form unless the
        // model and year point to the old one.
        String encodedInput;
        String injCategory = mInjectorContract.getInjectorCategory();

        //encodedInput String basically holds a mapped value of the input given from the screen
        if (injCategory.equalsIgnoreCase(getString(R.string.key_20_digit))) {
            encodedInput = encodeBoleroInput(mInjectorContract.getCode());

        } else {
            if (mCarModelName == null) {
                encodedInput = encodeNewInput(mInjectorContract.getCode());
            } else if (mCarModelName.contains(getString(R.string.key_bolero)) ||
                    mCarModelName.contains(getString(R.string.key_roxor))
                    || mCarYear > 2010) {
                encodedInput = encodeNewInput(mInjectorContract.getCode());
            } else {
                encodedInput = encodeOldInput(mInjectorContract.getCode());
            }
        }

        String module = null;
        int injectorNumber = mInjectorContract.getInjectorNumber();
        String data1 = null, data2 = null, data3 = null;

        //divide the encoded input in to its corresponding values
        String[] dataParts = encodedInput.split(" ");
        if (dataParts.length >= 3) {
            data1 = dataParts[0] + " " + dataParts[1] + " " + dataParts[2];
        }
        if (dataParts.length >= 4) {
            data2 = dataParts[3];
        }
        if (dataParts.length >= 5) {
            data3 = dataParts[4];
        }

        // Each placeholder command is rewritten with the injector number and the encoded code. Any
        // other command is sent unchanged, and an "SH" command sets the module for the jobs that
        // follow it.
        for (String command : commands) {
            if (command.contains("SH")) {
                module = command;
            }

            SigmaCommandPid obdCommand;
            if (command.equalsIgnoreCase("01 10")) {
                switch (injectorNumber) {
                    case 1:
                        obdCommand = new SigmaCommandPid("21 26");
                        break;
                    case 2:
                        obdCommand = new SigmaCommandPid("21 28");
                        break;
                    case 3:
                        obdCommand = new SigmaCommandPid("21 29");
                        break;
                    case 4:
                        obdCommand = new SigmaCommandPid("21 27");
                        break;
                    default:
                        obdCommand = new SigmaCommandPid("21 26");
                        break;
                }

            } else if (command.equalsIgnoreCase("01 12")) {
                switch (injectorNumber) {
                    case 1:
                        obdCommand = new SigmaCommandPid("22 07 BE");
                        break;
                    case 2:
                        obdCommand = new SigmaCommandPid("22 07 C1");
                        break;
                    case 3:
                        obdCommand = new SigmaCommandPid("22 07 BF");
                        break;
                    case 4:
                        obdCommand = new SigmaCommandPid("22 07 C0");
                        break;
                    default:
                        obdCommand = new SigmaCommandPid("22 07 BE");
                        break;
                }

            } else if (command.equalsIgnoreCase("01 51")) {
                // getHexFromInt turns the injector number into two lowercase hex digits, so
                // injector 3 becomes "03" and 12 would become "0c".
                String hexInjNumber = getHexFromInt(injectorNumber);
                command = "10 0A 3B ".concat(hexInjNumber).concat(" ");
                if (data1 != null && data2 != null) {
                    command = command.concat(data1).concat(" ").concat(data2);
                }

                obdCommand = new SigmaCommandPid(command);

            } else if (command.equalsIgnoreCase("01 52")) {
                String hexInjNumber = getHexFromInt(injectorNumber);
                // The whole encoded input, spaces included, is appended after the injector byte.
                command = "3B ".concat(hexInjNumber).concat(" ").concat(encodedInput);

                obdCommand = new SigmaCommandPid(command);

            } else if (command.equalsIgnoreCase("01 53")) {
                String hexInjNumber;
                switch (injectorNumber) {
                    case 1:
                        hexInjNumber = "10 0B 2E 07 ".concat("BE ");
                        break;
                    case 2:
                        hexInjNumber = "10 0B 2E 07 ".concat("C1 ");
                        break;
                    case 3:
                        hexInjNumber = "10 0B 2E 07 ".concat("BF ");
                        break;
                    case 4:
                        hexInjNumber = "10 0B 2E 07 ".concat("C0 ");
                        break;
                    default:
                        hexInjNumber = "10 0B 2E 07 ".concat("BE ");
                        break;
                }

                command = hexInjNumber;
                if (data1 != null) {
                    command = command.concat(data1);
                }
                obdCommand = new SigmaCommandPid(command);

            } else if (command.equalsIgnoreCase("01 61")) {
                //send code values
                String hexInjNumber = getHexFromInt(injectorNumber);
                // These four steps split the encoded input by fixed position: characters 0-8,
                // 8-22, 22-36 and 36-40. They need at least 40 characters with no spaces, which a
                // 20-character code encoded two hex characters per character provides.
                command = "21 AA AA ".concat(hexInjNumber).concat(" ").concat(encodedInput.substring(0, 8));

                obdCommand = new SigmaCommandPid(command);

            } else if (command.equalsIgnoreCase("01 62")) {
                //send code values
                command = "22 ".concat(encodedInput.substring(8, 22));
                obdCommand = new SigmaCommandPid(command);

            } else if (command.equalsIgnoreCase("01 63")) {
                //send code values
                command = "23 ".concat(encodedInput.substring(22, 36));
                obdCommand = new SigmaCommandPid(command);

            } else if (command.equalsIgnoreCase("01 64")) {
                //send code values
                command = "24 ".concat(encodedInput.substring(36, 40)).concat(" 00 00 00 00 00");
                obdCommand = new SigmaCommandPid(command);

            } else if (command.equalsIgnoreCase("01 77")) {
                // When either part is missing, a shorter all-zero frame is sent instead of the
                // padded one.
                if (data2 != null && data3 != null) {
                    command = "21 " + data2 + " " + data3 + " 00 00 00 00 00";
                } else {
                    command = "21 00 00 00 00 00";
                }
                obdCommand = new SigmaCommandPid(command);

            } else if (command.equalsIgnoreCase("01 78")) {
                if (data2 != null && data3 != null) {
                    command = "21 " + data2 + " " + data3 + " 00 00 00 AA AA";
                } else {
                    command = "21 00 00 00 AA AA";
                }
                obdCommand = new SigmaCommandPid(command);

            } else if (command.equalsIgnoreCase("01 79")) {
                if (data3 != null) {
                    command = "21 " + data3 + " 00 00 00 00 00 00";
                } else {
                    command = "21 00 00 00 00 00 00";
                }
                obdCommand = new SigmaCommandPid(command);

            } else {
                obdCommand = new SigmaCommandPid(command);
            }

            mObdServiceHelper.setBlockingQueue(new ObdJob(obdCommand, module));
        }
        mObdServiceHelper.startThread();
    }

    /**
     * Secondary method for deciding what command to be run, or finalize the working process
     */
    @Override
    public void queueOrBreakCommands() {

        String injCategory = mInjectorContract.getInjectorCategory();
        String closingOption = mInjectorContract.getType();

        if (injCategory.equalsIgnoreCase(getString(R.string.key_20_digit))) {

            if (closingOption.equalsIgnoreCase(getString(R.string.key_read_data))) {
                // For the 20-digit category a single reply is read. It is split on spaces, and its
                // groups fill the four display fields.
                String value = decodeOldBoleroInjectorData();
                if (value != null) {
                    mInjectorData = value.split(" ")[0];
                    mInjectorDataTwo = value.split(" ")[1];
                    mInjectorDataThree = value.split(" ")[2];
                    mInjectorDataFour = value.split(" ")[3];
                }
            }

            // The 20-digit category ends after one pass, whatever the decode returned.
            stopObdConnection();


        } else if (closingOption.equalsIgnoreCase(getString(R.string.key_read_data))) {
            // For read-data, the counter allows at most three passes over injectors 1 to 4. After
            // the third, the data read so far is kept and the session ends.
            if (getCounter() > 2) {
                stopObdConnection();
            } else if (getInjectorNumber() == 1) {

                mInjectorData = decodeInjectorData();

                //increase the injector number to iterate
                increaseInjectorNumber();
                // Only the commands for the next injector are queued here. queueReadCommandsAgain
                // does not start the thread, so the service must already be running.
                queueInjectorCommands(getCounter());

            } else if (getInjectorNumber() == 2) {

                mInjectorDataTwo = decodeInjectorData();

                //increase the injector number to iterate
                increaseInjectorNumber();
                queueInjectorCommands(getCounter());

            } else if (getInjectorNumber() == 3) {

                mInjectorDataThree = decodeInjectorData();
                //increase the injector number to iterate
                increaseInjectorNumber();
                queueInjectorCommands(getCounter());

            } else if (getInjectorNumber() == 4) {

                mInjectorDataFour = decodeInjectorData();

                // If any injector came back empty, reading restarts from injector 1 with the next
                // command set. The commands are queued with the current counter before it is
                // raised, so the following decode sees the raised value.
                if (mInjectorData == null || mInjectorData.isEmpty()) {
                    setInjectorNumber(1);
                    queueCommands(getCounter());
                    increaseCounter();

                } else if (mInjectorDataTwo == null || mInjectorDataTwo.isEmpty()) {
                    setInjectorNumber(1);
                    queueCommands(getCounter());
                    increaseCounter();

                } else if (mInjectorDataThree == null || mInjectorDataThree.isEmpty()) {
                    setInjectorNumber(1);
                    queueCommands(getCounter());
                    increaseCounter();

                } else if (mInjectorDataFour == null || mInjectorDataFour.isEmpty()) {
                    setInjectorNumber(1);
                    queueCommands(getCounter());
                    increaseCounter();
                } else {
                    stopObdConnection();
                }
            }

        } else {
            stopObdConnection();
        }
    }

    /**
     * Prepare and store the record contracts to be written to Db and posted to server and initiate
     * async task
     * <p>
     * This method should be called to end data processing after coding an injector
     *
     * @param contracts List of SigmaRecordContract to be iterated
     */
    private void updateRecordContracts(List<SigmaRecordContract> contracts) {
        // Every record is copied into a reading with sync set to 0, so the readings task can pick
        // it up as unsynced.
        if (!contracts.isEmpty()) {
            List<SigmaReadingsContract> sigmaReadingsContracts = new ArrayList<>();
            String productId = mSessionManager.getKeyProductId();
            int device = GlobalStaticKeys.getAppDevice();
            mInjectorContract.getType();

            for (SigmaRecordContract recordContract : contracts) {
                //prepare SigmaReadingsContract(De-Normalized) from the obtained SigmaRecordContract
                SigmaReadingsContract contract = new SigmaReadingsContract();
                contract.setProtocolNumber(recordContract.getProtocolNumber());
                contract.setHeader(recordContract.getHeader());
                contract.setPid(recordContract.getPid());
                contract.setValue(recordContract.getValue());
                contract.setClientCreatedAt(recordContract.getCreatedAt());
                contract.setDevice(device);
                contract.setProductId(productId);
                contract.setSync(0);

                sigmaReadingsContracts.add(contract);
            }

            //store obtained data to Db
            mDataProvider.storeSigmaReadings(sigmaReadingsContracts);
        }

        // The shared list is cleared after the readings are stored, so a retry does not store them
        // twice.
        clearRecordContracts();

        new PostInjectorReadingsTask(mInjectorContract).execute();
    }

    /**
     * For commands to be run for 7 digit injector values to be learnt
     *
     * @param counter Current attempt counter
     */
    private void queueCommands(int counter) {
        // On the third pass the final command list is used regardless of car model. The counter
        // argument only matters for the first two passes.
        if (getCounter() == 2) {
            List<String> artCommands = MaSpecialCommands.get7DigitFinalInjCodeCommands();
            queueReadCommandsAgain(artCommands);

        } else if (mCarModelName == null) {
            if (counter == 0) {
                List<String> artCommands = MaSpecialCommands.get7DigitOldInjReadCommands();
                queueReadCommandsAgain(artCommands);

            } else if (counter == 1) {
                List<String> artCommands = MaSpecialCommands.get7DigitBoleroInjReadCommands();
                queueReadCommandsAgain(artCommands);
            }

        } else if (mCarModelName.contains(getString(R.string.key_bolero)) || mCarModelName.contains(getString(R.string.key_roxor))) {
            if (counter == 0) {
                List<String> artCommands = MaSpecialCommands.get7DigitNewInjReadCommands();
                queueReadCommandsAgain(artCommands);
            } else if (counter == 1) {
                List<String> artCommands = MaSpecialCommands.get7DigitOldInjReadCommands();
                queueReadCommandsAgain(artCommands);
            }

        } else if (mCarYear > 2010) {
            if (counter == 0) {
                List<String> artCommands = MaSpecialCommands.get7DigitBoleroInjReadCommands();
                queueReadCommandsAgain(artCommands);
            } else if (counter == 1) {
                List<String> artCommands = MaSpecialCommands.get7DigitOldInjReadCommands();
                queueReadCommandsAgain(artCommands);
            }
        } else {
            if (counter == 0) {
                List<String> artCommands = MaSpecialCommands.get7DigitNewInjReadCommands();
                queueReadCommandsAgain(artCommands);

            } else if (counter == 1) {
                List<String> artCommands = MaSpecialCommands.get7DigitBoleroInjReadCommands();
                queueReadCommandsAgain(artCommands);
            }
        }
    }

    /**
     * For commands to be run for injector values to be learnt
     *
     * @param counter Current attempt counter
     */
    private void queueInjectorCommands(int counter) {
        // The command order per car model matches the decoder order in decodeInjectorData: attempt
        // 0 uses the first choice and attempts 1 and 2 the fallbacks.
        if (mCarModelName == null) {
            if (counter == 0) {
                List<String> listPids = new ArrayList<>();
                listPids.add("01 10");
                queueReadCommandsAgain(listPids);

            } else if (counter == 1) {
                List<String> listPids = new ArrayList<>();
                listPids.add("01 11");
                queueReadCommandsAgain(listPids);

            } else if (counter == 2) {
                List<String> listPids = new ArrayList<>();
                listPids.add("01 12");
                queueReadCommandsAgain(listPids);
            }

        } else if (mCarModelName.contains(getString(R.string.key_bolero)) || mCarModelName.contains(getString(R.string.key_roxor))) {
            if (counter == 0) {
                List<String> listPids = new ArrayList<>();
                listPids.add("01 12");
                queueReadCommandsAgain(listPids);

            } else if (counter == 1) {
                List<String> listPids = new ArrayList<>();
                listPids.add("01 10");
                queueReadCommandsAgain(listPids);

            } else if (counter == 2) {
                List<String> listPids = new ArrayList<>();
                listPids.add("01 11");
                queueReadCommandsAgain(listPids);
            }

        } else if (mCarYear > 2010) {
            if (counter == 0) {
                List<String> listPids = new ArrayList<>();
                listPids.add("01 10");
                queueReadCommandsAgain(listPids);
            } else if (counter == 1) {
                List<String> listPids = new ArrayList<>();
                listPids.add("01 12");
                queueReadCommandsAgain(listPids);
            } else if (counter == 2) {
                List<String> listPids = new ArrayList<>();
                listPids.add("01 11");
                queueReadCommandsAgain(listPids);
            }
        } else {
            if (counter == 0) {
                List<String> listPids = new ArrayList<>();
                listPids.add("01 11");
                queueReadCommandsAgain(listPids);

            } else if (counter == 1) {
                List<String> listPids = new ArrayList<>();
                listPids.add("01 10");
                queueReadCommandsAgain(listPids);

            } else if (counter == 2) {
                List<String> listPids = new ArrayList<>();
                listPids.add("01 12");
                queueReadCommandsAgain(listPids);
            }
        }
    }

    /**
     * For running corresponding commands based on injector category and working type
     */
    private void startRunningInjectorPids() {
        List<String> pids = new ArrayList<>();
        String working = mInjectorContract.getType();
        String category = mInjectorContract.getInjectorCategory();

        if (category.equalsIgnoreCase(getString(R.string.key_20_digit))) {
            if (working.equalsIgnoreCase(getString(R.string.key_read_data))) {
                pids = MaSpecialCommands.get20DigitInjReadCommands();
                queueReadCommands(pids);

            } else if (working.equalsIgnoreCase(getString(R.string.key_code))) {
                pids = MaSpecialCommands.get20DigitInjCodeCommands();
                queueCodeCommands(pids);
            }

        } else if (category.equalsIgnoreCase(getString(R.string.key_7_digit))) {
            if (working.equalsIgnoreCase(getString(R.string.key_read_data))) {

                if (mCarModelName == null) {
                    pids.addAll(MaSpecialCommands.get7DigitNewInjReadCommands());
                } else if (mCarModelName.contains(getString(R.string.key_bolero)) || mCarModelName.contains(getString(R.string.key_roxor))) {
                    pids.addAll(MaSpecialCommands.get7DigitBoleroInjReadCommands());
                } else if (mCarYear > 2010) {
                    pids.addAll(MaSpecialCommands.get7DigitNewInjReadCommands());
                } else {
                    pids.addAll(MaSpecialCommands.get7DigitOldInjReadCommands());
                }

                queueReadCommands(pids);

            } else if (working.equalsIgnoreCase(getString(R.string.key_code))) {
                // For some models two command sets are queued one after the other, so a second
                // encoding attempt runs in the same session.
                if (mCarModelName == null) {
                    pids.addAll(MaSpecialCommands.get7DigitNewInjCodeCommands());
                } else if (mCarModelName.contains(getString(R.string.key_bolero)) || mCarModelName.contains(getString(R.string.key_roxor))) {
                    pids.addAll(MaSpecialCommands.get7DigitBoleroInjCodeCommands());
                    pids.addAll(MaSpecialCommands.get7DigitNewInjCodeCommands());
                } else if (mCarYear > 2010) {
                    pids.addAll(MaSpecialCommands.get7DigitNewInjCodeCommands());
                    pids.addAll(MaSpecialCommands.get7DigitBoleroInjCodeCommands());
                } else {
                    pids.addAll(MaSpecialCommands.get7DigitOldInjCodeCommands());
                }

                queueCodeCommands(pids);
            }
        }
    }

    /**
     * Set the unique id to track the working of the current injector
     *
     * @param injectorId ID of the current injector
     */
    private static void setInjectorId(int injectorId) {
        sInjectorId = injectorId;
    }

    /**
     * Obtain the id given to the corresponding work stored in DB
     *
     * @return ID of the current injector
     */
    private static int getInjectorId() {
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

    public int getInjectorNumber() {
        return mInjectorNumber;
    }

    public void setInjectorNumber(int currentInjectorNumber) {
        mInjectorNumber = currentInjectorNumber;
    }

    private void increaseInjectorNumber() {
        mInjectorNumber++;
    }

    private static void setRecordContracts(List<SigmaRecordContract> recordContracts) {
        sRecordContracts = recordContracts;
    }

    private static List<SigmaRecordContract> getRecordContracts() {
        return sRecordContracts;
    }

    /**
     * Records a single command reply in the shared static list, which the decoders and
     * updateRecordContracts read later.
     */
    public static void addRecordContract(String command, String value, String module, String protocol,
                                         String createdAt) {

        SigmaRecordContract recordContract = new SigmaRecordContract();
        recordContract.setHeader(module);
        recordContract.setProtocolNumber(protocol);
        recordContract.setPid(command);
        recordContract.setValue(value);
        recordContract.setCreatedAt(createdAt);

        sRecordContracts.add(recordContract);

    }

    private static void clearRecordContracts() {
        sRecordContracts.clear();
    }


    /**
     * To be called to decode the obtained injector data and for queueing corresponding decode methods
     * based on car model
     * The counter is used to track the version
     *
     * @return Decoded data of the obtained encoded data
     */
    private String decodeInjectorData() {
        // The decoder is chosen from the car model and the retry counter. The order must match
        // queueInjectorCommands and queueCommands, so that each attempt decodes with the method
        // that fits the commands just sent.
        List<SigmaRecordContract> recordContracts = getRecordContracts();
        String data;
        if (mCarModelName == null) {
            if (getCounter() == 0) {
                data = decodeNewInjectorData(recordContracts);
            } else if (getCounter() == 1) {
                data = decodeOldInjectorData(recordContracts);
            } else if (getCounter() == 2) {
                data = decodeBoleroInjectorData(recordContracts);
            } else {
                data = null;
            }
        } else if (mCarModelName.contains(getString(R.string.key_bolero)) || mCarModelName.contains(getString(R.string.key_roxor))) {
            if (getCounter() == 0) {
                data = decodeBoleroInjectorData(recordContracts);
            } else if (getCounter() == 1) {
                data = decodeNewInjectorData(recordContracts);
            } else if (getCounter() == 2) {
                data = decodeOldInjectorData(recordContracts);
            } else {
                data = null;
            }
        } else if (mCarYear > 2010) {
            if (getCounter() == 0) {
                data = decodeNewInjectorData(recordContracts);
            } else if (getCounter() == 1) {
                data = decodeBoleroInjectorData(recordContracts);
            } else if (getCounter() == 2) {
                data = decodeOldInjectorData(recordContracts);
            } else {
                data = null;
            }
        } else {
            if (getCounter() == 0) {
                data = decodeOldInjectorData(recordContracts);
            } else if (getCounter() == 1) {
                data = decodeNewInjectorData(recordContracts);
            } else if (getCounter() == 2) {
                data = decodeBoleroInjectorData(recordContracts);
            } else {
                data = null;
            }
        }
        return data;
    }

    /**
     * To be called to decode the obtained injector data for version 1
     *
     * @param recordContracts List of SigmaRecordContracts to iterate through and obtain corresponding data
     * @return Decoded data
     */
    private String decodeNewInjectorData(List<SigmaRecordContract> recordContracts) {
        String valueRec = null;

        for (SigmaRecordContract recordContract : recordContracts) {
            String pid = recordContract.getPid().replaceAll("\\s", "").trim();
            // Only records whose protocol number contains "6" are used, and of those the last
            // match wins.
            if ((pid.contains("2126") || pid.contains("2127") || pid.contains("2128") || pid.contains("2129")) &&
                    recordContract.getProtocolNumber().contains("6")) {
                valueRec = recordContract.getValue();
            }
        }

        if (valueRec == null) {
            return null;
        }

        try {
            String cleanedRecord = valueRec.replaceAll("\\s", "");
            // The echoed command is stripped first, so that the search below finds the reply
            // marker rather than the command text.
            String prefix = cleanedRecord.substring(0, 4);
            if (prefix.equalsIgnoreCase("2126") || prefix.equalsIgnoreCase("2128") ||
                    prefix.equalsIgnoreCase("2129") || prefix.equalsIgnoreCase("2127")) {
                cleanedRecord = cleanedRecord.substring(4);
            }

            int injNumber = getInjectorNumber();
            switch (injNumber) {
                case 1:
                    // If the marker is absent, indexOf returns -1 and substring throws. The catch
                    // below then turns that into a null result for this injector.
                    cleanedRecord = cleanedRecord.substring(cleanedRecord.indexOf("6126")).replace("6126", "");
                    break;
                case 2:
                    cleanedRecord = cleanedRecord.substring(cleanedRecord.indexOf("6128")).replace("6128", "");
                    break;
                case 3:
                    cleanedRecord = cleanedRecord.substring(cleanedRecord.indexOf("6129")).replace("6129", "");
                    break;
                case 4:
                    cleanedRecord = cleanedRecord.substring(cleanedRecord.indexOf("6127")).replace("6127", "");
                    break;
            }

            // The frame headers of continuation lines are removed before the first 16 characters
            // are taken as the payload.
            cleanedRecord = cleanedRecord.replace("7E821", "");
            cleanedRecord = cleanedRecord.replace("7E822", "");
            cleanedRecord = cleanedRecord.replace("7E823", "");
            cleanedRecord = cleanedRecord.substring(0, 16);

            return decodeNewOutput(cleanedRecord);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * To be called to decode the obtained injector data for version 2
     *
     * @param recordContracts List of SigmaRecordContracts to iterate through and obtain corresponding data
     * @return Decoded data
     */
    private String decodeOldInjectorData(List<SigmaRecordContract> recordContracts) {
        String valueRec = null;
        for (SigmaRecordContract recordContract : recordContracts) {
            String pid = recordContract.getPid().replaceAll("\\s", "").trim();
            // This decoder uses only records whose protocol number contains "5".
            if ((pid.contains("2126") || pid.contains("2127") || pid.contains("2128") || pid.contains("2129")) &&
                    recordContract.getProtocolNumber().contains("5")) {
                valueRec = recordContract.getValue();
            }
        }

        if (valueRec == null) {
            return null;
        }

        try {
            String cleanedRecord = valueRec.replaceAll("\\s", "");
            String prefix = cleanedRecord.substring(0, 4);
            if (prefix.equalsIgnoreCase("2126") || prefix.equalsIgnoreCase("2128") ||
                    prefix.equalsIgnoreCase("2129") || prefix.equalsIgnoreCase("2127")) {
                cleanedRecord = cleanedRecord.substring(4);
            }

            int injNumber = getInjectorNumber();
            // In this variant, injectors 2 to 4 use different reply markers than in
            // decodeNewInjectorData. The markers must match the commands queued for the same
            // attempt.
            switch (injNumber) {
                case 1:
                    cleanedRecord = cleanedRecord.substring(cleanedRecord.indexOf("6126")).replace("6126", "");
                    break;
                case 2:
                    cleanedRecord = cleanedRecord.substring(cleanedRecord.indexOf("6127")).replace("6127", "");
                    break;
                case 3:
                    cleanedRecord = cleanedRecord.substring(cleanedRecord.indexOf("6128")).replace("6128", "");
                    break;
                case 4:
                    cleanedRecord = cleanedRecord.substring(cleanedRecord.indexOf("6129")).replace("6129", "");
                    break;
            }

            // The last two characters of the reply are dropped before decoding.
            cleanedRecord = cleanedRecord.substring(0, cleanedRecord.length() - 2);

            return decodeOldOutput(cleanedRecord);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * To be called to decode the obtained injector data for bolero version1
     *
     * @param recordContracts List of SigmaRecordContracts to iterate through and obtain corresponding data
     * @return Decoded data
     */
    private String decodeBoleroInjectorData(List<SigmaRecordContract> recordContracts) {
        String valueRec = null;
        for (SigmaRecordContract recordContract : recordContracts) {
            String pid = recordContract.getPid().replaceAll("\\s", "").trim();
            if (pid.contains("2207BE") || pid.contains("2207C1") || pid.contains("2207BF") || pid.contains("2207C0")) {
                valueRec = recordContract.getValue();
            }
        }

        if (valueRec == null) {
            return null;
        }

        try {
            String cleanedRecord = valueRec.replaceAll("\\s", "");
            // A command echo of six characters is stripped here, one longer than the
            // four-character echo in the other decoders.
            String prefix = cleanedRecord.substring(0, 6);
            if (prefix.equalsIgnoreCase("2207BE") || prefix.equalsIgnoreCase("2207C1") ||
                    prefix.equalsIgnoreCase("2207BF") || prefix.equalsIgnoreCase("2207C0")) {
                cleanedRecord = cleanedRecord.substring(6);
            }

            int injNumber = getInjectorNumber();
            switch (injNumber) {
                case 1:
                    cleanedRecord = cleanedRecord.substring(cleanedRecord.indexOf("6207BE")).replace("6207BE", "");
                    break;
                case 2:
                    cleanedRecord = cleanedRecord.substring(cleanedRecord.indexOf("6207C1")).replace("6207C1", "");
                    break;
                case 3:
                    cleanedRecord = cleanedRecord.substring(cleanedRecord.indexOf("6207BF")).replace("6207BF", "");
                    break;
                case 4:
                    cleanedRecord = cleanedRecord.substring(cleanedRecord.indexOf("6207C0")).replace("6207C0", "");
                    break;
            }

            cleanedRecord = cleanedRecord.replace("7E821", "");
            cleanedRecord = cleanedRecord.replace("7E822", "");
            cleanedRecord = cleanedRecord.replace("7E823", "");
            cleanedRecord = cleanedRecord.substring(0, 16);
            return decodeNewOutput(cleanedRecord);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * To be called to decode the obtained injector data for bolero version2
     *
     * @return Decoded data
     */
    private String decodeOldBoleroInjectorData() {
        String afterSplit = null;
        // Walks every record and keeps the value of the last one whose command contains 21DF, so a
        // later reply for that command replaces an earlier one.
        List<SigmaRecordContract> recordContracts = getRecordContracts();

        for (SigmaRecordContract recordContract : recordContracts) {
            String pid = recordContract.getPid().replaceAll("\\s", "").trim();
            if (pid.contains("21DF")) {
                afterSplit = recordContract.getValue();
            }
        }

        if (afterSplit == null) {
            return null;
        }

        // Only plain spaces are removed here, so the newlines that separate frames survive until
        // the split below.
        afterSplit = afterSplit.replaceAll(" ", "");
        if (afterSplit.startsWith("21DF")) {
            afterSplit = afterSplit.replaceFirst("21DF", "");
        }
        // A leading newline would otherwise produce an empty first line; that line would be
        // skipped anyway, but it is removed here so the split starts on a frame.
        if (afterSplit.startsWith("\n")) {
            afterSplit = afterSplit.replaceFirst("\n", "");
        }

        //drop the 5 character frame header of every line
        StringBuilder constructValue = new StringBuilder();
        String[] splitSpace = afterSplit.split("\n");
        for (String part : splitSpace) {
            if (part != null && !part.isEmpty() && part.length() > 5) {
                part = part.substring(5);
                constructValue.append(part);
            }
        }
        afterSplit = constructValue.toString().replaceAll("\\s", "");

        // The reply is located by its first 61DF marker; both indexes are the same lookup, and the
        // two hex characters just before the marker are read as the reply length.
        int preParseOne = afterSplit.indexOf("61DF");
        int preParseTwo = afterSplit.indexOf("61DF");
        String preParseThree;
        try {
            if (preParseOne >= 2 && preParseTwo >= 0) {
                //the byte before the response holds its length
                preParseThree = afterSplit.substring(preParseOne - 2, preParseTwo);
                // The length is hex, so "A5" before the marker gives 165, and the cut below ends at
                // 165 * 2 + 2 = 332 characters from the start of the joined text.
                int parsedLength = Integer.parseInt(preParseThree, 16);
                int preParseFour = afterSplit.indexOf("61DF");
                afterSplit = afterSplit.substring(preParseFour, parsedLength * 2 + 2);
                afterSplit = afterSplit.replaceFirst("61DF", "");
                // After the marker is removed, the first 14 characters are dropped before the code
                // groups begin.
                afterSplit = afterSplit.substring(14);

            } else {
                return null;
            }

            // At least 160 characters must remain here, since four fixed 40-character groups are
            // cut without a length check; a shorter or malformed reply gives null below.
            String part1 = afterSplit.substring(0, 40);
            String part2 = afterSplit.substring(40, 80);
            String part3 = afterSplit.substring(80, 120);
            String part4 = afterSplit.substring(120, 160);
            // Each group is decoded on its own and the results are joined with single spaces.
            afterSplit = decodeBoleroOutput(part1) + " " + decodeBoleroOutput(part2) + " "
                    + decodeBoleroOutput(part3) + " " + decodeBoleroOutput(part4);
            return afterSplit;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Mapping the input value to the corresponding output for version 1
     *
     * @param code The code input from user
     * @return Encoded data
     */
    private String encodeNewInput(String code) {
        char data1, data2, data3, data4, data5, data6, data7;
        char[] inputArray = new char[7];

        int i = 0;
        char[] argArray = code.toCharArray();
        for (char c : argArray) {
            inputArray[i] = c;
            i++;
        }
        data1 = getTable1Value(inputArray[0]);
        int tbl2d2 = getTable2Data2Value(inputArray[0]);
        // getTable2Data2Value returns 0 or 1 and is used directly as the index into the
        // two-element table.
        data2 = getTable2Data1Value(inputArray[1])[tbl2d2];
        int tbl3d2 = getTable3Data2Value(inputArray[2]);
        // getTable3Data2Value returns 1 to 4, so subtracting 1 gives an index from 0 to 3 into the
        // four-element table.
        data3 = getTable3Data1Value(inputArray[1])[tbl3d2 - 1];
        int tbl4d2 = getTable4Data2Value(inputArray[3]);
        // getTable4Data2Value returns 1 or 2, so subtracting 1 gives index 0 or 1 into the
        // two-element table.
        data4 = getTable4Data1Value(inputArray[2])[tbl4d2 - 1];
        data5 = getTable5Value(inputArray[3]);
        data6 = getTable1Value(inputArray[4]);
        int tbl2d2_1 = getTable2Data2Value(inputArray[4]);
        data7 = getTable2Data1Value(inputArray[5])[tbl2d2_1];
        char tbl8 = getTable8Value(inputArray[5]);
        char data8 = getTable1Value(inputArray[6]);
        // getTable10Value returns the int 8 or 0, which is concatenated as a digit.
        int tbl10 = getTable10Value(inputArray[6]);

        // The result has the shape "XX XX XX XX XX": five two-character groups built from seven
        // code characters. The third character of each pair comes from a table keyed by the next
        // input character, which is why each lookup reads two neighbouring inputs.
        return data1 + "" + data2 + " " + data3 + data4 + " " + data5 + data6 + " " + data7 + tbl8 + " " + data8 + tbl10;
    }

    /**
     * Mapping the input value to the corresponding output for version 2
     *
     * @param code The code input from user
     * @return Encoded data
     */
    private String encodeOldInput(String code) {
        char oldData1, oldData2, oldData3, oldData4, oldData5, oldData6, oldData7;
        char[] oldInputArray = new char[7];

        int i = 0;
        char[] argArray = code.toCharArray();
        for (char c : argArray) {
            oldInputArray[i] = c;
            i++;
        }

        oldData1 = getTable1Value(oldInputArray[0]);
        int tbl2d2 = getTable2Data2Value(oldInputArray[0]);
        oldData2 = getTable2Data1Value(oldInputArray[1])[tbl2d2];
        int tbl3d2 = getTable3Data2Value(oldInputArray[2]);
        oldData3 = getTable3Data1Value(oldInputArray[1])[tbl3d2 - 1];
        int tbl4d2 = getTable4Data2Value(oldInputArray[3]);
        oldData4 = getTable4Data1Value(oldInputArray[2])[tbl4d2 - 1];
        oldData5 = getTable5Value(oldInputArray[3]);
        oldData6 = getTable1Value(oldInputArray[4]);
        int tbl2d2_1 = getTable2Data2Value(oldInputArray[4]);
        oldData7 = getTable2Data1Value(oldInputArray[5])[tbl2d2_1];
        char oldTbl8 = getTable8Value(oldInputArray[5]);
        char oldData8 = getTable1Value(oldInputArray[6]);
        int oldTbl10 = getTable10Value(oldInputArray[6]);

        // This is the same mapping as encodeNewInput, with three zero bytes appended, so the split
        // in queueCodeCommands sees eight parts.
        return oldData1 + "" + oldData2 + " " + oldData3 + oldData4 + " "
                + oldData5 + oldData6 + " " + oldData7 + oldTbl8 + " " + oldData8 + oldTbl10 + " 00 00 00";

    }

    /**
     * Mapping the input value to the corresponding output for version 3(bolero version 1)
     *
     * @param code The code input from user
     * @return Encoded data
     */
    private String encodeBoleroInput(String code) {
        // Each character becomes two hex characters, and characters with no table entry are
        // skipped, so a 20-character code gives 40 characters with no spaces.
        StringBuilder output = new StringBuilder();
        for (char c : code.toCharArray()) {
            String value = getBoleroCodeValue(c);
            if (value != null) {
                output.append(value);
            }
        }
        return output.toString();
    }

    /**
     * Table 2 supports data2 variable. Returns character values used for converting in table 2
     *
     * @param name Data 1 value
     * @return Character array respective to the data1 value
     */
    private char[] getTable2Data1Value(char name) {
        char[] tbl2_d1;
        switch (name) {
            case '1':
            case '2':
            case '3':
            case '4':
                tbl2_d1 = new char[]{'6', 'E'};
                break;
            case '5':
            case '6':
            case '7':
            case '8':
                tbl2_d1 = new char[]{'7', 'F'};
                break;
            case 'A':
            case 'B':
            case 'C':
            case 'D':
                tbl2_d1 = new char[]{'0', '8'};
                break;
            case 'E':
            case 'F':
            case 'G':
            case 'H':
                tbl2_d1 = new char[]{'1', '9'};
                break;
            case 'I':
            case 'K':
            case 'L':
            case 'M':
                tbl2_d1 = new char[]{'2', 'A'};
                break;
            case 'N':
            case 'O':
            case 'P':
            case 'R':
                tbl2_d1 = new char[]{'3', 'B'};
                break;
            case 'S':
            case 'T':
            case 'U':
            case 'V':
                tbl2_d1 = new char[]{'4', 'C'};
                break;
            case 'W':
            case 'X':
            case 'Y':
            case 'Z':
                tbl2_d1 = new char[]{'5', 'D'};
                break;
            default:
                return new char[2];
        }
        return tbl2_d1;
    }

    /**
     * Table 2 supports data2 variable. Returns the corresponding contract value
     *
     * @param name Data 1 value
     * @return 1 or 0
     */
    private int getTable2Data2Value(char name) {
        switch (name) {
            case '1':
            case '3':
            case '5':
            case '7':
            case '9':
            case 'A':
            case 'C':
            case 'E':
            case 'G':
            case 'K':
            case 'M':
            case 'O':
            case 'Q':
            case 'S':
            case 'U':
            case 'W':
            case 'Y':
                return 0;
            case '2':
            case '4':
            case '6':
            case '8':
            case 'B':
            case 'D':
            case 'F':
            case 'H':
            case 'L':
            case 'N':
            case 'P':
            case 'R':
            case 'T':
            case 'V':
            case 'X':
            case 'Z':
                return 1;
            default:
                return 0;
        }
    }

    /**
     * Returns character values used for converting in table 1
     *
     * @param name Name of the argument
     * @return Character value of respective character array
     */
    private char getTable1Value(char name) {
        switch (name) {
            case '1':
            case '2':
                return 'C';

            case '3':
            case '4':
                return 'D';

            case '5':
            case '6':
                return 'E';

            case '7':
            case '8':
                return 'F';

            case 'A':
            case 'B':
                return '0';

            case 'C':
            case 'D':
                return '1';

            case 'E':
            case 'F':
                return '2';

            case 'G':
            case 'H':
                return '3';

            case 'I':
            case 'K':
                return '4';

            case 'M':
            case 'L':
                return '5';

            case 'N':
            case 'O':
                return '6';

            case 'P':
            case 'R':
                return '7';

            case 'S':
            case 'T':
                return '8';

            case 'U':
            case 'V':
                return '9';

            case 'W':
            case 'X':
                return 'A';

            case 'Y':
            case 'Z':
                return 'B';

            default:
                return ' ';
        }
    }

    /**
     * Table 3 supports data2 variable. Returns character values used for converting in table 3
     *
     * @param name Name of the Data 1 value
     * @return Character array respective to the data1 value
     */
    private char[] getTable3Data1Value(char name) {
        char[] tbl3_d1;
        switch (name) {
            case '1':
            case '5':
            case 'A':
            case 'E':
            case 'I':
            case 'N':
            case 'S':
            case 'W':
                tbl3_d1 = new char[]{'0', '1', '2', '3'};
                break;

            case '2':
            case '6':
            case 'B':
            case 'F':
            case 'K':
            case 'O':
            case 'T':
            case 'X':
                tbl3_d1 = new char[]{'4', '5', '6', '7'};
                break;
            case '3':
            case '7':
            case 'C':
            case 'G':
            case 'L':
            case 'P':
            case 'U':
            case 'Y':
                tbl3_d1 = new char[]{'8', '9', 'A', 'B'};
                break;
            case '4':
            case '8':
            case 'D':
            case 'H':
            case 'M':
            case 'R':
            case 'V':
            case 'Z':
                tbl3_d1 = new char[]{'C', 'D', 'E', 'F'};
                break;
            default:
                return new char[4];
        }
        return tbl3_d1;
    }

    /**
     * Table 3 supports data2 variable. Returns the corresponding contract value
     *
     * @param name Name of the Data 1 value
     * @return 1, 2, 3 or 4
     */
    private int getTable3Data2Value(char name) {
        switch (name) {
            case '1':
            case '2':
            case '3':
            case '4':
            case '5':
            case '6':
            case '7':
            case '8':
                return 4;

            case 'I':
            case 'K':
            case 'L':
            case 'M':
            case 'N':
            case 'O':
            case 'P':
            case 'R':
                return 2;

            case 'S':
            case 'T':
            case 'U':
            case 'V':
            case 'W':
            case 'X':
            case 'Y':
            case 'Z':
                return 3;

            default:
                return 1;
        }
    }

    /**
     * Table 4 supports data1 variable. Returns character values used for converting in table 4
     *
     * @param name Data 1 value
     * @return Character array respective to the data1 value
     */
    private char[] getTable4Data1Value(char name) {
        char[] tbl4_d1;
        switch (name) {
            case '1':
            case 'A':
            case 'I':
            case 'S':
                tbl4_d1 = new char[]{'0', '1'};
                break;
            case '2':
            case 'B':
            case 'K':
            case 'T':
                tbl4_d1 = new char[]{'2', '3'};
                break;
            case '3':
            case 'C':
            case 'L':
            case 'U':
                tbl4_d1 = new char[]{'4', '5'};
                break;
            case '4':
            case 'D':
            case 'M':
            case 'V':
                tbl4_d1 = new char[]{'6', '7'};
                break;
            case '5':
            case 'E':
            case 'N':
            case 'W':
                tbl4_d1 = new char[]{'8', '9'};
                break;
            case '6':
            case 'F':
            case 'O':
            case 'X':
                tbl4_d1 = new char[]{'A', 'B'};
                break;
            case '7':
            case 'G':
            case 'P':
            case 'Y':
                tbl4_d1 = new char[]{'C', 'D'};
                break;
            case '8':
            case 'H':
            case 'R':
            case 'Z':
                tbl4_d1 = new char[]{'E', 'F'};
                break;

            default:
                return new char[2];
        }
        return tbl4_d1;
    }

    /**
     * Table 4 supports data1 variable. Returns the corresponding contract value
     *
     * @param name First value
     * @return 1 or 2
     */
    private int getTable4Data2Value(char name) {
        switch (name) {
            case '1':
            case '2':
            case '3':
            case '4':
            case '5':
            case '6':
            case '7':
            case '8':
            case 'S':
            case 'T':
            case 'U':
            case 'V':
            case 'W':
            case 'X':
            case 'Y':
            case 'Z':
                return 2;

            default:
                return 1;
        }
    }

    /**
     * Table 5 supports data value 1. Returns the corresponding contract value
     *
     * @param name Data 1 value
     * @return Character value of respective contract
     */
    private char getTable5Value(char name) {
        switch (name) {
            case '1':
            case 'I':
                return '8';

            case '2':
            case 'K':
                return '9';

            case '3':
            case 'L':
                return 'A';

            case '4':
            case 'M':
                return 'B';

            case '5':
            case 'N':
                return 'C';

            case '6':
            case 'O':
                return 'D';

            case '7':
            case 'P':
                return 'E';

            case '8':
            case 'R':
                return 'F';

            case 'A':
            case 'S':
                return '0';

            case 'C':
            case 'U':
                return '2';

            case 'D':
            case 'V':
                return '3';

            case 'E':
            case 'W':
                return '4';

            case 'F':
            case 'X':
                return '5';

            case 'G':
            case 'Y':
                return '6';

            case 'H':
            case 'Z':
                return '7';

            default:
                return '1';
        }
    }

    /**
     * Table 8 supports data value 2. Returns the corresponding contract value
     *
     * @param name Data 2 value
     * @return Character value of respective contract
     */

    private char getTable8Value(char name) {

        switch (name) {

            case '2':
            case '6':
            case 'B':
            case 'F':
            case 'K':
            case 'O':
            case 'T':
            case 'X':
                return '4';
            case '3':
            case '7':
            case 'C':
            case 'G':
            case 'L':
            case 'P':
            case 'U':
            case 'Y':
                return '8';

            case '4':
            case '8':
            case 'D':
            case 'H':
            case 'M':
            case 'R':
            case 'V':
            case 'Z':
                return 'C';
            case '1':
            case '5':
            case 'A':
            case 'E':
            case 'I':
            case 'N':
            case 'S':
            case 'W':
            default:
                return '0';
        }
    }

    /**
     * Table 10 supports data value 2. Returns the corresponding contract value
     *
     * @param name Data 2 value
     * @return 8 or 0
     */
    private int getTable10Value(char name) {

        switch (name) {

            case '2':
            case '4':
            case '6':
            case '8':
            case 'B':
            case 'D':
            case 'F':
            case 'H':
            case 'L':
            case 'N':
            case 'P':
            case 'R':
            case 'T':
            case 'V':
            case 'X':
            case 'Z':
                return 8;
            default:
                return 0;
        }
    }

    /**
     * Bolero Version 1. Converts the given value to respecting values when coding
     *
     * @return Value of respective code
     */
    private String getBoleroCodeValue(char name) {

        switch (name) {
            case '1':
                return "01";
            case '2':
                return "02";
            case '3':
                return "03";
            case '4':
                return "04";
            case '5':
                return "05";
            case '6':
                return "06";
            case '7':
                return "07";
            case '8':
                return "08";
            case '9':
                return "09";
            case 'A':
                return "0A";
            case 'B':
                return "0B";
            case 'C':
                return "0C";
            case 'D':
                return "0D";
            case 'E':
                return "0E";
            case 'F':
                return "0F";
            case 'G':
                return "10";
            case 'H':
                return "11";
            case 'J':
                return "12";
            case 'K':
                return "13";
            case 'L':
                return "14";
            case 'M':
                return "15";
            case 'N':
                return "16";
            case 'P':
                return "17";
            case 'R':
                return "18";
            case 'S':
                return "19";
            case 'T':
                return "1A";
            case 'U':
                return "1B";
            case 'W':
                return "1C";
            case 'X':
                return "1D";
            case 'Y':
                return "1E";
            case 'Z':
                return "1F";

            default:
                // Any character not listed, such as 'I', 'O', 'Q' or 'V', becomes "00".
                // encodeBoleroInput never receives null from this method, so its null check never
                // skips a character.
                return "00";
        }
    }

    /**
     * Converts the obtained output of version1
     *
     * @param input String value to be decoded
     * @return Converted output
     */
    private String decodeNewOutput(String input) {

        // Exactly 16 characters are expected, matching the substring(0, 16) cut made by the
        // callers. Only the first 10 are read.
        char[] inputArr = new char[16];
        int i = 0;
        for (char s : input.toCharArray()) {
            inputArr[i] = s;
            i++;
        }

        StringBuilder outputString = new StringBuilder();
        int tbl1_d3 = getReadTable1Data3Value(inputArr[1]);
        String data1 = String.valueOf(getReadTable1Data1Value(inputArr[0])[tbl1_d3]);
        outputString.append(data1);

        char[] tbl_2 = getReadTable2Value(inputArr[2]);
        // The second character is read as a hex digit and folded to 0-7 to index the eight-element
        // table, so 'B' (11) gives index 3.
        int data2_compare = Integer.parseInt(Character.toString(inputArr[1]), 16);
        data2_compare = data2_compare > 7 ? data2_compare - 8 : data2_compare;
        char data2 = tbl_2[data2_compare];
        outputString.append(data2);

        Character tbl3_d1 = inputArr[2];
        char[] tbl3 = getReadTable3Value(inputArr[3]);
        // Folding by 4 keeps the index within the four-element table, so 'E' (14) gives 2.
        int data3_compare = Integer.parseInt(Character.toString(tbl3_d1), 16);
        //reduce the value to an index within the table
        while (data3_compare > 3) {
            data3_compare -= 4;
        }
        char data3 = tbl3[data3_compare];
        outputString.append(data3);

        Character tbl4_d1 = inputArr[3];
        char[] tbl4 = getReadTable4Value(inputArr[4]);
        // Folding by 2 keeps only the low bit, so '7' gives 1 and '8' gives 0.
        int data4_compare = Integer.parseInt(Character.toString(tbl4_d1), 16);
        //reduce the value to an index within the table
        while (data4_compare > 1) {
            data4_compare -= 2;
        }
        char data4 = tbl4[data4_compare];
        outputString.append(data4);

        int tbl1_d3_1 = getReadTable1Data3Value(inputArr[6]);
        String data5 = String.valueOf(getReadTable1Data1Value(inputArr[5])[tbl1_d3_1]);
        outputString.append(data5);

        char[] tbl2_1 = getReadTable2Value(inputArr[7]);
        int data6_compare = Integer.parseInt(Character.toString(inputArr[6]), 16);
        data6_compare = data6_compare > 7 ? data6_compare - 8 : data6_compare;
        char data6 = tbl2_1[data6_compare];
        outputString.append(data6);

        char[] tbl1 = getReadTable1Data1Value(inputArr[8]);
        // Only an exact '0' selects the first entry; any other digit selects the second.
        char data7 = (inputArr[9] == '0') ? tbl1[0] : tbl1[1];
        outputString.append(data7);
        return outputString.toString();
    }

    /**
     * Converts the obtained output of version2
     *
     * @param input String value to be decoded
     * @return Converted output
     */

    private String decodeOldOutput(String input) {
        List<Character> inputList = new ArrayList<>();
        int i = 0;
        for (char s : input.toCharArray()) {
            inputList.add(i, s);
            i++;
        }

        StringBuilder outputString = new StringBuilder();
        String data1;

        // In this variant the read-table-1 lookup can return null for unsupported characters, and
        // then that output character is simply left out.
        int tbl1_d3 = getReadTable1Data3Value(inputList.get(1));

        if (getReadTable1Data2Value(inputList.get(0)) != null) {
            data1 = String.valueOf(getReadTable1Data2Value(inputList.get(0))[tbl1_d3]);
            outputString.append(data1);
        }

        char[] tbl_5 = getReadTable5Value(inputList.get(2));
        int data2_compare = Integer.parseInt(String.valueOf(inputList.get(1)), 16);
        //reduce the value to an index within the table
        while (data2_compare > 7) {
            data2_compare -= 8;
        }
        char data2 = tbl_5[data2_compare];
        outputString.append(data2);

        Character tbl6_d1 = inputList.get(2);
        char[] tbl6 = getReadTable6Value(inputList.get(3));
        int data3_compare = Integer.parseInt(Character.toString(tbl6_d1), 16);
        //reduce the value to an index within the table
        while (data3_compare > 3) {
            data3_compare -= 4;
        }
        char data3 = tbl6[data3_compare];
        outputString.append(data3);

        Character list7 = inputList.get(3);
        char[] tbl7 = getReadTable7Value(inputList.get(4));
        int data4_compare = Integer.parseInt(Character.toString(list7), 16);
        //reduce the value to an index within the table
        while (data4_compare > 1) {
            data4_compare -= 2;
        }
        char data4 = tbl7[data4_compare];
        outputString.append(data4);


        int tbl1_d3_1 = getReadTable1Data3Value(inputList.get(6));
        if (getReadTable1Data2Value(inputList.get(5)) != null) {
            String data7 = String.valueOf(getReadTable1Data2Value(inputList.get(5))[tbl1_d3_1]);
            outputString.append(data7);
        }

        char[] tbl5_1 = getReadTable5Value(inputList.get(7));
        int data6_compare = Integer.parseInt(String.valueOf(inputList.get(6)), 16);
        data6_compare = data6_compare > 7 ? data6_compare - 8 : data6_compare;
        char data6 = tbl5_1[data6_compare];
        outputString.append(data6);

        // Unlike the earlier lookups, this one has no null check, so an unsupported character here
        // throws. The caller's try block turns that into a null result.
        char[] tbl1_1 = getReadTable1Data2Value(inputList.get(8));
        char data7;
        if ((inputList.get(9)) == '0') {
            data7 = tbl1_1[0];
        } else {
            data7 = tbl1_1[1];
        }
        outputString.append(data7);

        return outputString.toString();
    }


    /**
     * Converts the obtained output of version3(bolero v1)
     *
     * @param input String value to be decoded
     * @return Converted output
     */
    private String decodeBoleroOutput(String input) {
        // The input is consumed two characters at a time, and each pair is mapped through
        // getBoleroDecodeValue.
        StringBuilder newStringBuilder = new StringBuilder();
        int totalIterations = input.length();
        int i = 0;
        int max = 0;
        while (i < totalIterations) {
            max += 2;
            if (max > input.length()) {
                break;
            }
            newStringBuilder.append(getBoleroDecodeValue(input.substring(i, max)));
            i = max;
        }
        return newStringBuilder.toString();
    }

    /**
     * Returns character array used for converting in read table 1
     *
     * @param name First letter
     * @return Respective Char array
     */
    private char[] getReadTable1Data1Value(char name) {
        char[] tbl1_d1;
        switch (name) {
            case 'C':
                tbl1_d1 = new char[]{'1', '2'};
                break;
            case 'A':
                tbl1_d1 = new char[]{'W', 'X'};
                break;
            case '8':
                tbl1_d1 = new char[]{'S', 'T'};
                break;
            case '0':
                tbl1_d1 = new char[]{'A', 'B'};
                break;
            case '1':
                tbl1_d1 = new char[]{'C', 'D'};
                break;
            case '2':
                tbl1_d1 = new char[]{'E', 'F'};
                break;
            case '3':
                tbl1_d1 = new char[]{'G', 'H'};
                break;
            case '4':
                tbl1_d1 = new char[]{'I', 'K'};
                break;
            case '9':
                tbl1_d1 = new char[]{'U', 'V'};
                break;
            case '7':
                tbl1_d1 = new char[]{'P', 'R'};
                break;
            case '6':
                tbl1_d1 = new char[]{'N', 'O'};
                break;
            case '5':
                tbl1_d1 = new char[]{'L', 'M'};
                break;
            case 'D':
                tbl1_d1 = new char[]{'3', '4'};
                break;
            case 'E':
                tbl1_d1 = new char[]{'5', '6'};
                break;
            case 'B':
                tbl1_d1 = new char[]{'Y', 'Z'};
                break;
            case 'F':
                tbl1_d1 = new char[]{'7', '8'};
                break;
            default:
                return new char[2];
        }
        return tbl1_d1;
    }

    /**
     * Where Data2_1 exists. Returns character array used for converting in read table 1
     *
     * @param name First letter
     * @return Respective Char array
     */
    private char[] getReadTable1Data2Value(char name) {
        char[] tbl1_d1;
        switch (name) {
            case 'C':
                tbl1_d1 = new char[]{'1', '2'};
                break;
            case '0':
                tbl1_d1 = new char[]{'A', 'B'};
                break;
            case '1':
                tbl1_d1 = new char[]{'C', 'D'};
                break;
            case '2':
                tbl1_d1 = new char[]{'E', 'F'};
                break;
            case '3':
                tbl1_d1 = new char[]{'G', 'H'};
                break;
            case 'D':
                tbl1_d1 = new char[]{'3', '4'};
                break;
            case 'E':
                tbl1_d1 = new char[]{'5', '6'};
                break;
            case 'F':
                tbl1_d1 = new char[]{'7', '8'};
                break;
            default:
                return null;
        }
        return tbl1_d1;
    }

    /**
     * Returns the index used for converting in read table 1
     *
     * @param name Name of the Data 3 value
     * @return 0 or 1
     */
    private int getReadTable1Data3Value(char name) {
        switch (name) {
            case '8':
            case 'C':
            case 'F':
            case 'B':
            case 'E':
            case 'D':
            case '9':
            case 'A':
                return 1;
            case '0':
            case '1':
            case '2':
            case '3':
            case '4':
            case '5':
            case '6':
            case '7':
            default:
                return 0;
        }
    }

    /**
     * Where Data1_1 exists. Returns character array used for converting in read table 2
     *
     * @param name Name of the Data1_1 value
     * @return Value of the respective char array
     */
    private char[] getReadTable2Value(char name) {
        char[] tbl2 = new char[8];
        switch (name) {
            case '0':
            case '1':
            case '2':
            case '3':
                tbl2 = new char[]{'A', 'E', 'I', 'N', 'S', 'W', '1', '5'};
                break;

            case '4':
            case '5':
            case '6':
            case '7':
                tbl2 = new char[]{'B', 'F', 'K', 'O', 'T', 'X', '2', '6'};
                break;

            case '8':
            case '9':
            case 'A':
            case 'B':
                tbl2 = new char[]{'C', 'G', 'L', 'P', 'U', 'Y', '3', '7'};
                break;

            case 'C':
            case 'D':
            case 'E':
            case 'F':
                tbl2 = new char[]{'D', 'H', 'M', 'R', 'V', 'Z', '4', '8'};
                break;

            default:
                break;
        }
        return tbl2;
    }

    /**
     * Returns character array used for converting in read table 3
     *
     * @param name Name of the Data1 value
     * @return Value of the respective char array
     */
    private char[] getReadTable3Value(char name) {
        char[] tbl3;
        switch (name) {
            case '0':
            case '1':
                tbl3 = new char[]{'A', 'I', 'S', '1'};
                break;
            case '2':
            case '3':
                tbl3 = new char[]{'B', 'K', 'T', '2'};
                break;
            case '4':
            case '5':
                tbl3 = new char[]{'C', 'L', 'U', '3'};
                break;
            case '6':
            case '7':
                tbl3 = new char[]{'D', 'M', 'V', '4'};
                break;
            case '8':
            case '9':
                tbl3 = new char[]{'E', 'N', 'W', '5'};
                break;
            case 'A':
            case 'B':
                tbl3 = new char[]{'F', 'O', 'X', '6'};
                break;
            case 'C':
            case 'D':
                tbl3 = new char[]{'G', 'P', 'Y', '7'};
                break;
            case 'E':
            case 'F':
                tbl3 = new char[]{'H', 'R', 'Z', '8'};
                break;
            default:
                return new char[4];
        }
        return tbl3;
    }

    /**
     * Returns character array used for converting in read table 4
     *
     * @param name Name of the Data2_1 value
     * @return Respective char array
     */
    private char[] getReadTable4Value(char name) {
        char[] tbl4;
        switch (name) {
            case '0':
                tbl4 = new char[]{'A', 'S'};
                break;
            case '1':
                tbl4 = new char[]{'B', 'T'};
                break;
            case '2':
                tbl4 = new char[]{'C', 'U'};
                break;
            case '3':
                tbl4 = new char[]{'D', 'V'};
                break;
            case '4':
                tbl4 = new char[]{'E', 'W'};
                break;
            case '5':
                tbl4 = new char[]{'F', 'X'};
                break;
            case '6':
                tbl4 = new char[]{'G', 'Y'};
                break;
            case '7':
                tbl4 = new char[]{'H', 'Z'};
                break;
            case '8':
                tbl4 = new char[]{'I', '1'};
                break;
            case '9':
                tbl4 = new char[]{'K', '2'};
                break;
            case 'A':
                tbl4 = new char[]{'L', '3'};
                break;
            case 'B':
                tbl4 = new char[]{'M', '4'};
                break;
            case 'C':
                tbl4 = new char[]{'N', '5'};
                break;
            case 'D':
                tbl4 = new char[]{'O', '6'};
                break;
            case 'E':
                tbl4 = new char[]{'P', '7'};
                break;
            case 'F':
                tbl4 = new char[]{'R', '8'};
                break;
            default:
                return new char[2];
        }
        return tbl4;
    }

    /**
     * Where Data2 exists. Returns character array used for converting in read table 5
     *
     * @param name Name of the data 2 value
     * @return Value of the respective char array
     */
    private char[] getReadTable5Value(char name) {
        char[] tbl5 = new char[8];
        switch (name) {
            case '0':
            case '1':
            case '2':
            case '3':
                tbl5 = new char[]{'A', 'E', 'I', 'N', 'S', 'W', '1', '5'};
                break;
            case '4':
            case '5':
            case '6':
            case '7':
                tbl5 = new char[]{'B', 'F', 'K', 'O', 'T', 'X', '2', '6'};
                break;
            case '8':
            case '9':
            case 'A':
            case 'B':
                tbl5 = new char[]{'C', 'G', 'L', 'P', 'U', 'Y', '3', '7'};
                break;
            case 'C':
            case 'D':
            case 'E':
            case 'F':
                tbl5 = new char[]{'D', 'H', 'M', 'R', 'V', 'Z', '4', '8'};
                break;

            default:
        }
        return tbl5;
    }

    /**
     * Returns character array used for converting in read table 6
     *
     * @param name Data1 value
     * @return Value of the respective char array
     */
    private char[] getReadTable6Value(char name) {
        char[] tbl6;
        switch (name) {
            case '0':
            case '1':
                tbl6 = new char[]{'A', 'I', 'S', '1'};
                break;
            case '2':
            case '3':
                tbl6 = new char[]{'B', 'K', 'T', '2'};
                break;
            case '4':
            case '5':
                tbl6 = new char[]{'C', 'L', 'U', '3'};
                break;
            case '6':
            case '7':
                tbl6 = new char[]{'D', 'M', 'V', '4'};
                break;
            case '8':
            case '9':
                tbl6 = new char[]{'E', 'N', 'W', '5'};
                break;
            case 'A':
            case 'B':
                tbl6 = new char[]{'F', 'O', 'X', '6'};
                break;
            case 'C':
            case 'D':
                tbl6 = new char[]{'G', 'P', 'Y', '7'};
                break;
            case 'E':
            case 'F':
                tbl6 = new char[]{'H', 'R', 'Z', '8'};
                break;
            default:
                return new char[4];
        }
        return tbl6;
    }

    /**
     * Returns character array used for converting in read table 7
     *
     * @param name Data2_1 value
     * @return Respective char array
     */
    private char[] getReadTable7Value(char name) {
        char[] tbl7;
        switch (name) {
            case '0':
                tbl7 = new char[]{'A', 'S'};
                break;
            case '1':
                tbl7 = new char[]{'B', 'T'};
                break;
            case '2':
                tbl7 = new char[]{'C', 'U'};
                break;
            case '3':
                tbl7 = new char[]{'D', 'V'};
                break;
            case '4':
                tbl7 = new char[]{'E', 'W'};
                break;
            case '5':
                tbl7 = new char[]{'F', 'X'};
                break;
            case '6':
                tbl7 = new char[]{'G', 'Y'};
                break;
            case '7':
                tbl7 = new char[]{'H', 'Z'};
                break;
            case '8':
                tbl7 = new char[]{'I', '1'};
                break;
            case '9':
                tbl7 = new char[]{'K', '2'};
                break;
            case 'A':
                tbl7 = new char[]{'L', '3'};
                break;
            case 'B':
                tbl7 = new char[]{'M', '4'};
                break;
            case 'C':
                tbl7 = new char[]{'N', '5'};
                break;
            case 'D':
                tbl7 = new char[]{'O', '6'};
                break;
            case 'E':
                tbl7 = new char[]{'P', '7'};
                break;
            case 'F':
                tbl7 = new char[]{'R', '8'};
                break;
            default:
                return new char[2];
        }
        return tbl7;
    }

    /**
     * Bolero Version 1. Converts the given value to respecting values for obtained output
     *
     * @return Value of respective code
     */
    private char getBoleroDecodeValue(String input) {
        switch (input) {
            case "01":
                return '1';
            case "02":
                return '2';
            case "03":
                return '3';
            case "04":
                return '4';
            case "05":
                return '5';
            case "06":
                return '6';
            case "07":
                return '7';
            case "08":
                return '8';
            case "09":
                return '9';
            case "0A":
                return 'A';
            case "0B":
                return 'B';
            case "0C":
                return 'C';
            case "0D":
                return 'D';
            case "0E":
                return 'E';
            case "0F":
                return 'F';
            case "10":
                return 'G';
            case "11":
                return 'H';
            case "12":
                return 'J';
            case "13":
                return 'K';
            case "14":
                return 'L';
            case "15":
                return 'M';
            case "16":
                return 'N';
            case "17":
                return 'P';
            case "18":
                return 'R';
            case "19":
                return 'S';
            case "1A":
                return 'T';
            case "1B":
                return 'U';
            case "1C":
                return 'W';
            case "1D":
                return 'X';
            case "1E":
                return 'Y';
            case "1F":
                return 'Z';
            default:
                // Any unlisted pair, including "00", decodes to '0'.
                return '0';
        }
    }

    /**
     * Class to send injector readings to the server
     */
    private class PostInjectorReadingsTask extends AsyncTask<Void, Void, Integer> {
        //InjectorContract instance referred
        private final InjectorContract mInjContract;
        //the email and auth token of the user
        private final String mEmail, mToken;

        PostInjectorReadingsTask(InjectorContract contract) {
            mInjContract = contract;
            mEmail = mSessionManager.getKeyEmail();
            mToken = mSessionManager.getKeyAuthToken();
        }

        @Override
        protected Integer doInBackground(Void... arg0) {
            //500:Internal Server Error
            //404:Not found
            //200:Success
            //obtain all unsynced records saved to db
            List<SigmaReadingsContract> readings = mDataProvider.readUnsyncedSigmaReadingsOfScan(
                    mInjContract.getStartDate(), mInjContract.getEndDate());
            // With no unsynced readings there is nothing to send, and 200 is returned so the flow
            // moves on to the details upload.
            int statusCode = 200;

            if (readings != null && !readings.isEmpty()) {
                PostSigmaReadings postSigmaReadings = new PostSigmaReadings();
                postSigmaReadings.setSigmaReadingsContracts(readings);
                Call<Void> call = RetrofitService
                        .createService(SigmaReadingService.class, mEmail, mToken)
                        .postSigmaReadings(postSigmaReadings);
                Response<Void> response = null;
                try {
                    response = call.execute();
                } catch (IOException e) {
                    // Network failures and any non-500 error are both reported as 404, so the
                    // screen shows one of only two error dialogs.
                    statusCode = 404;
                }
                if (response != null) {
                    if (response.isSuccessful()) {
                        mDataProvider.syncSigmaReadings(readings);
                    } else {
                        statusCode = response.code();
                        if (statusCode != 500) {
                            statusCode = 404;
                        }
                    }
                }
            }
            return statusCode;
        }


        @Override
        protected void onPostExecute(Integer integer) {
            // Results that arrive after the screen is destroyed are dropped, so no dialog or
            // layout change touches a dead activity.
            if (isDestroyed()) {
                return;
            }
            mApplication.trackEvent("injector_coding_activity", "post_injector_readings",
                    String.valueOf(integer));
            switch (integer) {
                case 200:
                    new PostInjectorDetailsTask(mInjContract).execute();
                    break;
                case 404:
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_net_issues), RC_INJECTOR_READINGS);
                    break;
                case 500:
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_syncing_data), RC_INJECTOR_READINGS);
                    break;
            }
        }
    }

    /**
     * Class to send injector details to the server
     */
    private class PostInjectorDetailsTask extends AsyncTask<Void, Void, Integer> {
        //InjectorContract instance referred
        private final InjectorContract mInjContract;
        //email and auth token of the user
        private final String mEmail, mToken;

        PostInjectorDetailsTask(InjectorContract contract) {
            mInjContract = contract;
            mEmail = mSessionManager.getKeyEmail();
            mToken = mSessionManager.getKeyAuthToken();
        }

        @Override
        protected Integer doInBackground(Void... arg0) {
            //500:Internal Server Error
            //404:Not found
            //200:Success
            int statusCode = 404;
            InjectorDetails details = new InjectorDetails();
            details.setStartDate(mInjContract.getStartDate());
            details.setEndDate(mInjContract.getEndDate());
            details.setCode(mInjContract.getCode());
            details.setOption(mInjContract.getType());
            details.setInjectorNumber(mInjContract.getInjectorNumber());
            details.setCategory(mInjContract.getInjectorCategory());
            details.setUserCarModelId(mSessionManager.getKeyUserCarModelId());
            details.setProductId(mSessionManager.getKeyProductId());
            details.setDevice(GlobalStaticKeys.getAppDevice());


            PostInjectorDetails injectorDetails = new PostInjectorDetails();
            injectorDetails.setInjectorDetails(details);
            Call<InjectorResponse> call = RetrofitService
                    .createService(InjectorService.class, mEmail, mToken)
                    .postInjectorDetails(injectorDetails);
            Response<InjectorResponse> response = null;
            try {
                response = call.execute();
                // 200 is set as soon as a response arrives, and is replaced below only for an
                // unsuccessful HTTP code.
                statusCode = 200;
            } catch (IOException e) {
                statusCode = 404;
            }
            if (response != null) {
                if (response.isSuccessful()) {
                    InjectorResponse injectorResponse = response.body();
                    if (injectorResponse != null) {
                        int patchId = injectorResponse.getId();
                        // The server id is stored against the contract's injector id, so later
                        // edits can refer to the uploaded record.
                        mDataProvider.updatePatchIdInInjector(mInjContract.getInjectorId(), patchId);
                    }
                } else {
                    statusCode = response.code();
                    if (statusCode != 500) {
                        statusCode = 404;
                    }
                }
            }
            return statusCode;
        }

        @Override
        protected void onPostExecute(Integer integer) {
            if (isDestroyed()) {
                return;
            }
            mApplication.trackEvent("injector_coding_activity", "post_injector_details",
                    String.valueOf(integer));
            switch (integer) {
                case 200:
                    // A successful upload counts as one use before the result is shown.
                    mSessionManager.addKeyDemoUsage();
                    endInjectorLayout();
                    break;

                case 404:
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_net_issues), RC_INJECTOR_DETAILS);
                    break;
                case 500:
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_syncing_data), RC_INJECTOR_DETAILS);
                    break;
            }
        }
    }

    private class ObdConnectionTask extends AsyncTask<Void, Void, Integer> {
        @Override
        protected Integer doInBackground(Void... arg0) {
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
        protected void onPostExecute(Integer integer) {
            // This event is sent even when the screen is already destroyed, before the isDestroyed
            // check.
            mApplication.trackEvent("service_reset_activity", "connection_result",
                    String.valueOf(integer));
            if (isDestroyed()) {
                return;
            }
            switch (integer) {
                case 200:
                    startRunningInjectorPids();
                    break;
                case 400:
                    mAnimatorHelper.pauseProgressBar();
                    mErrorDialogsHelper.showErrorDialog(getString(R.string
                            .error_check_obd_connection), RC_CONNECTION_ERROR);
                    break;
            }
        }
    }
}
