package com.veldatia.carpm_mechanic.pages.liveScan;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.veldatia.carpm_mechanic.AnalyticsApplication;
import com.veldatia.carpm_mechanic.ConnectionMasterActivity;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.adapters.LiveCommandsAdapter;
import com.veldatia.carpm_mechanic.adapters.LiveDataAdapter2;
import com.veldatia.carpm_mechanic.apiCalls2.ApiService;
import com.veldatia.carpm_mechanic.apiCalls2.updateEmail.UpdateEmailResponse;
import com.veldatia.carpm_mechanic.dataContracts.AdvanceLiveCommandsContract;
import com.veldatia.carpm_mechanic.dataContracts.readingsContract.IotaReadingsContract;
import com.veldatia.carpm_mechanic.dataContracts.readingsContract.PrimaryReadingsContract;
import com.veldatia.carpm_mechanic.dataContracts.scanClear.ScanContract;
import com.veldatia.carpm_mechanic.database.DataProvider;
import com.veldatia.carpm_mechanic.databinding.ActivityBasicLiveDataBinding;
import com.veldatia.carpm_mechanic.fragments.UpdateEmailDialogFragment;
import com.veldatia.carpm_mechanic.obdModule.configurations.ObdConfiguration;
import com.veldatia.carpm_mechanic.obdModule.configurations.commands.advanceLiveCommands.LiveDataPid;
import com.veldatia.carpm_mechanic.obdModule.mainCommands.ConfigCommands;
import com.veldatia.carpm_mechanic.pages.chatBot.ChatBotActivity;
import com.veldatia.carpm_mechanic.services.obdServices.ObdJob2;
import com.veldatia.carpm_mechanic.utils.ErrorDialogsHelper2;
import com.veldatia.carpm_mechanic.utils.FaultDecoder;
import com.veldatia.carpm_mechanic.utils.GlobalStaticKeys;
import com.veldatia.carpm_mechanic.utils.ModulesFetcher;
import com.veldatia.carpm_mechanic.utils.RetrofitService;
import com.veldatia.carpm_mechanic.utils.SessionManager;
import com.veldatia.carpm_mechanic.utils.UpdateDataWorker;
import com.veldatia.carpm_mechanic.utils.VinDecoder;
import com.veldatia.carpm_mechanic.viewModels.LiveDataViewModel;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

public class BasicLiveDataActivity extends ConnectionMasterActivity
        implements ErrorDialogsHelper2.ErrorListener, UpdateEmailDialogFragment.UpdateEmailDialogInteractionListener,
        ErrorDialogsHelper2.InformationListener, ErrorDialogsHelper2.ScanErrorListener {

    private SessionManager mSessionManager;

    private ErrorDialogsHelper2 mErrorDialogsHelper2;
    private DataProvider mDataProvider;
    private LinkedBlockingQueue<ObdJob2> mCommandsQueue = new LinkedBlockingQueue<>();
    private InputStream inputStream;
    private OutputStream outputStream;
    private Thread mScanThread;
    private AnalyticsApplication mApplication;
    private ActivityBasicLiveDataBinding mBinding;
    private SimpleDateFormat mSimpleDateFormat;
    private ScanContract mScanContract;
    private boolean isConfig;
    private int device;
    private String productId;
    private String mEndRedirection, mProtocolNumber, mTempProtocolNumber;
    private ApiService mApiService;
    private CompositeDisposable mCompositeDisposable;
    private LiveCommandsAdapter mLiveCommandsAdapter;
    private List<AdvanceLiveCommandsContract> mBasicCommandsContracts = new ArrayList<>();
    private ConcurrentHashMap<String, AdvanceLiveCommandsContract> mBasicResultHashMap
            = new ConcurrentHashMap<>();
    private List<ConcurrentHashMap<String, AdvanceLiveCommandsContract>> mBasicResultHashList
            = new ArrayList<>();
    private List<AdvanceLiveCommandsContract> mSelectedBasicCommandsContracts = new ArrayList<>();
    private List<AdvanceLiveCommandsContract> mUnselectedBasicCommandContracts = new ArrayList<>();
    private List<AdvanceLiveCommandsContract> allCommandContractsFromDB = new ArrayList<>();
    private LiveDataViewModel mLiveDataViewModel;
    private int mBasicCounter = 0;
    private boolean isCarMakeChecked = false, isCarMakeAshokLeyland = false;
    private final VinDecoder vinDecoder = VinDecoder.getInstance();
    private String decodedVin;
    private int makeId;
    private String mVehicleMake;

    private final List<IotaReadingsContract> mIotaContracts = Collections.synchronizedList(new ArrayList<>());

    private LiveDataAdapter2 mLiveDataAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityBasicLiveDataBinding.inflate(getLayoutInflater());
        View view = mBinding.getRoot();
        setContentView(view);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mApplication = (AnalyticsApplication) getApplication();
        mDataProvider = DataProvider.getInstance(this);

        mSessionManager = new SessionManager(this);
        allCommandContractsFromDB = mDataProvider.readAllBasicLiveCommands();

        mApiService = RetrofitService.createService(ApiService.class, mSessionManager.getKeyEmail(), mSessionManager.getKeyAuthToken());
        mErrorDialogsHelper2 = new ErrorDialogsHelper2(this);
        mErrorDialogsHelper2.setErrorListener();
        mErrorDialogsHelper2.setInformationListener();
        mErrorDialogsHelper2.setScanErrorListener();

        // DateFormat
        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
        mSimpleDateFormat.setTimeZone(TimeZone.getDefault());

        mCompositeDisposable = new CompositeDisposable();
        // live data view model
        mLiveDataViewModel = new ViewModelProvider(this).get(LiveDataViewModel.class);
        mLiveDataViewModel.getBasicResultHashMap().observe(this, this::refreshBasicData);
        mLiveDataViewModel.getBasicChartData().observe(this, this::refreshBasicLiveDataCharts);
        mLiveDataViewModel.getSelectedBasicCommandsCounter().observe(this, this::refreshSelectedCommandsCounter);

        device = GlobalStaticKeys.getAppDevice();
        productId = mSessionManager.getKeyProductId();

        initializeClickables();
        initializeLiveScan();
    }

    @Override
    protected void onDestroy() {
        mCompositeDisposable.dispose();
        dismissAllDialogs();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mApplication.trackScreen(BasicLiveDataActivity.class.getName());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_basic_live_data, menu);
        MenuItem menuItemLive = menu.findItem(R.id.basic_switchOnOffItem);
        menuItemLive.setActionView(R.layout.switch_basic_layout);
        View menuItemView = menuItemLive.getActionView();
        RadioGroup dataRadioGroup = menuItemView.findViewById(R.id.rg_switch_tabs);
        dataRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            String tabName = "values";
            if (checkedId == R.id.rb_graphs) {
                tabName = "graphs";
            } else if (checkedId == R.id.rb_dials) {
                tabName = "dials";
            } else if (checkedId == R.id.rb_values) {
                tabName = "values";
            }
            switchCharts(tabName);
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            endLiveScan(getString(R.string.key_exit));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        endLiveScan(getString(R.string.key_exit));
    }

    @Override
    public int checkErrorMessage(int code, Throwable throwable, Bundle bundle) {
        // super checkError
        code = super.checkErrorMessage(code, throwable, bundle);
        // hide progress dialog
        dismissProgressDialog();

        // check for errors
        if (code == 401) {
            // redirect to login
            redirectToLogin();
        } else {
            String message;
            if (code == 400) {
                message = getString(R.string.error_exporting_live_data);
            } else if (code == 404) {
                message = getString(R.string.error_net_issues);
            } else if (code == 450) {
                message = getString(R.string.error_net_unstable);
            } else {
                message = getString(R.string.error_syncing_data);
            }

            showErrorDialog(message, code, bundle);
        }
        return 0;
    }

    @Override
    public void onErrorInteraction(boolean shouldRetry, int code, Bundle bundle) {
        if (shouldRetry) {
            if (code == GlobalStaticKeys.ERROR_EXPORT) {
                // exportLiveData
                exportLiveData();
            }
        } else {
            // close activity
            finish();
        }
    }

    @Override
    public void onScanErrorInteraction(boolean shouldRetry, int code) {
        if (code == GlobalStaticKeys.ERROR_CONNECTION_BROKEN) {
            endLiveScan(getString(R.string.key_exit));
        }
    }

    // ================= Show/Dismiss Progress Dialog Methods ================ //

    @Override
    public void showProgressDialog(String message) {
        mErrorDialogsHelper2.showProgressDialog(this, message);
    }

    @Override
    public void dismissProgressDialog() {
        mErrorDialogsHelper2.dismissProgressDialog();
    }

    // ================= Show Error Dialog ================ //

    private void showErrorDialog(String message, int code, Bundle bundle) {
        mErrorDialogsHelper2.showErrorDialog(message, code, bundle);
    }

    private void showErrorDialog(String message) {
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            // scan error dialog
            runOnUiThread(() -> {
                dismissAllDialogs();
                dismissProgressDialog();
                mErrorDialogsHelper2.showScanErrorDialog(message, GlobalStaticKeys.ERROR_CONNECTION_BROKEN);
            });
        }
    }

    private void showConnectionBrokenMessage() {
        // connection is broken, show an error message
        String message = getString(R.string.error_connection_broken);
        showErrorDialog(message, GlobalStaticKeys.ERROR_CONNECTION_BROKEN);
    }

    @Override
    protected void showErrorDialog(String message, int code) {
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            // scan error dialog
            runOnUiThread(() -> {
                dismissAllDialogs();
                mErrorDialogsHelper2.showScanErrorDialog(message, code);
            });
        }
    }

    // ============== Information Dialog ================== //

    private void showInformationDialog(String message) {
        mErrorDialogsHelper2.showInformationDialog(message);
    }

    @Override
    protected void dismissAllDialogs() {
        mErrorDialogsHelper2.dismissAllDialogs();
    }

    private void switchCharts(String tabName) {
        if (mLiveDataAdapter != null) {
            mLiveDataAdapter.switchCharts(tabName);
        }
    }

    private void initializeClickables() {
        mBinding.fabExportData.setOnClickListener(v -> {
            // export live data
            endLiveScan(getString(R.string.key_export_scan));
        });
        mBinding.buttonAdvanceLiveData.setOnClickListener(v -> {
            // open advance live data activity
            openAdvanceLiveDataActivity();
        });
        mBinding.buttonChangeParameters.setOnClickListener(v -> {
            // show select commands layout
            showSelectCommandsLayout();
        });
        mBinding.buttonApply.setOnClickListener(v -> {
            // save selected commands to database
            applySelectCommandsLayout();
        });
        mBinding.buttonClose.setOnClickListener(v -> {
            // close select commands layout
            closeSelectCommandsLayout();
        });
        mBinding.clearAll.setOnClickListener(v -> {
            // clear all selected commands
            clearAllSelectedCommands();
        });
        mBinding.selectAll.setOnClickListener(v -> {
            // select all select commands
            selectAllCommands();
        });
        mBinding.layoutChatBot.fab.setOnClickListener(v -> {
            // open chat bot activity
            startActivity(new Intent(this, ChatBotActivity.class));
        });
    }

    private void openAdvanceLiveDataActivity() {
        // called when the advance live data button is clicked
        mApplication.trackEvent("open_advance_live_data");
        endLiveScan(getString(R.string.key_open_advance_live_data));
    }

    private void finishExport() {
        // dismiss dialog
        dismissProgressDialog();
        String infoText = getString(R.string.text_basic_live_data_exported);
        showInformationDialog(infoText);
    }

    private void initializeLiveScan() {
        // While isConfig is true, every result is stored as a config reading rather than a live
        // value.
        isConfig = true;
        mScanContract = new ScanContract();
        mScanContract.setScan(1);
        mScanContract.setScanStartDate(mSimpleDateFormat.format(new Date()));
        mScanContract.setDevice(GlobalStaticKeys.getAppDevice());
        mScanContract.setProductId(mSessionManager.getKeyProductId());
        mScanContract.setSystem("Basic Live Data");
        mScanContract.setAppVersion(GlobalStaticKeys.getAppVersionCode());
        mScanContract.setScannerName(mSessionManager.getKeyDeviceName());
        // The scan row is created at the start so every reading can carry its id.
        int mNewScanId = mDataProvider.startScan(mScanContract);
        mScanContract.setScanId(mNewScanId);
        // start scan - live data
        startLiveScan();
    }

    private void startLiveScan() {
        showProgressDialog(getString(R.string.text_wait_live_data));

        if (mDataProvider.isBasicLiveCommandsEmpty()) {
            // save basic live commands to local db
            mDataProvider.saveBasicLiveCommands(ModulesFetcher.getBasicLiveCommands());
        }

        if (isConnectionRunning()) {
            // initialize basic data
            initializeBasicCommands();
            // Config commands go into the queue first. The first time the queue empties after the
            // make check marks the end of configuration.
            List<ObdJob2> mConfigCommandsList = new ArrayList<>(ConfigCommands.getCommands());
            // get input and output streams
            inputStream = getInputStream();
            outputStream = getOutputStream();
            for (ObdJob2 mObdJob : mConfigCommandsList) {
                try {
                    mCommandsQueue.put(mObdJob);
                } catch (InterruptedException e) {
                    mCommandsQueue.add(mObdJob);
                }
            }

            // start execute commands
            mScanThread = new Thread(() -> {
                try {
                    if (isConnectionBroken()) {
                        // connection is broken
                        try {
                            // reconnect socket
                            reconnectConnectionSocket();
                            // update new streams
                            updateNewStreams();
                            // execute commands queue
                            executeCommandsQueue();
                        } catch (IOException e) {
                            // cannot connect reset and show error message
                            showConnectionBrokenMessage();
                        }
                    } else {
                        // execute commands queue
                        executeCommandsQueue();
                    }
                } catch (InterruptedException ignored) {
                }
            });
            mScanThread.start();
        } else {
            // check scanner available
            checkScannerAvailable();
        }
    }

    /*
     * called when on create to live scan, initializes the basic live commands
     **/
    private void initializeBasicCommands() {
        mBasicCommandsContracts = mDataProvider.readSelectedBasicLiveCommands();
        List<String> mCommandNames = new ArrayList<>();
        // Commands without a name are left out of both the adapter list and the result map.
        for (AdvanceLiveCommandsContract mContract : new ArrayList<>(mBasicCommandsContracts)) {
            String name = mContract.getName();
            if (name != null) {
                mCommandNames.add(name);
                mBasicResultHashMap.put(name, mContract);
            }
        }

        //RecyclerView adapter
        String tabName = "dials";
        mLiveDataAdapter = new LiveDataAdapter2(this, isSiSystem(), tabName, mCommandNames, mBasicResultHashMap);
        mBinding.basicLiveDataRecyclerView.setAdapter(mLiveDataAdapter);

        // set command names to view model
        mLiveDataViewModel.setBasicCommandNames(mCommandNames);
        mLiveDataViewModel.setBasicResultHashMap(mBasicResultHashMap);
    }

    /*
     * called when connection is not running in start live scan, check scanner type and state
     * */
    private void checkScannerAvailable() {
        dismissProgressDialog();
        if (mSessionManager.getKeyScannerAvailable()) {
            startCheckingBluetoothConditions();
        } else {
            showNotAvailableScannerDialog();
        }
    }

    /**
     * Runs on the scan thread until that thread is interrupted or stopScanThread clears
     * mScanThread. Each pass takes one job, runs it against the current streams, records its
     * state, then saves the result. take() blocks, so an interrupt while waiting leaves through
     * InterruptedException, which the caller swallows.
     */
    private void executeCommandsQueue() throws InterruptedException {
        while (true) {
            // Read once into a local so the null check and the isInterrupted call see the same
            // thread even if the UI thread nulls the field in between.
            Thread scanThread = mScanThread;
            if (scanThread == null || scanThread.isInterrupted()) {
                return;
            }
            // An empty queue marks the end of a round. The refill happens here, before take(), so
            // take() never waits on a queue that nothing else would fill.
            if (mCommandsQueue.isEmpty()) {
                // check basic live commands queue
                checkBasicLiveCommandsQueue();
            }

            ObdJob2 mObdJob = mCommandsQueue.take();
            ObdConfiguration mObdCommand = mObdJob.getObdCommand();

            try {
                String commandCodeName = mObdCommand.getCommandCodeName();
                // Only a reset command gets a fixed one-second response delay. Every other command
                // passes null, which clears any delay left by an earlier reset.
                if (commandCodeName.equals("AT Z") || commandCodeName.equals("ATZ")) {
                    ObdConfiguration.setResponseTimeDelay(1_000L);
                } else {
                    ObdConfiguration.setResponseTimeDelay(null);
                }
                mObdCommand.run(inputStream, outputStream);
                mObdJob.setJobState("FINISHED");
            } catch (IOException ioe) {
                mObdJob.setJobState(ioe.toString());
            } catch (Exception e) {
                mObdJob.setJobState(e.toString());
            }

            // check broken connection
            String mState = mObdJob.getJobState().toLowerCase();
            if (mState.contains("broken") ||
                    mState.contains("socket closed") ||
                    mState.contains("socket might closed")) {
                // connection is lost
                setConnectionBroken(true);

                // A failed reconnect shows the error dialog but does not end the loop. The next
                // job runs on whatever streams are held, so the same check can fire again.
                try {
                    // reconnect connection socket
                    reconnectConnectionSocket();
                    // update new streams
                    updateNewStreams();
                } catch (IOException e) {
                    // cannot connect again show error message
                    showConnectionBrokenMessage();
                }
            }

            // Data type 9 marks the config jobs queued at start. Protocol matching runs only for
            // those, never for live-data jobs, which are created with type 2.
            if (mObdJob.getDataType() == 9) {
                // match protocol
                String mCmdCode = mObdCommand.getCommandCodeName();
                String mResponse = mObdCommand.getMetricCalculatedResult();

                // A command containing "DPN" reports the protocol in use. Its corrected value
                // replaces mProtocolNumber outright, even when a protocol was already matched.
                if (mCmdCode.contains("DPN")) {
                    // correct protocol number
                    mProtocolNumber = FaultDecoder.getInstance().getCorrectProtocolNumber(mResponse);
                }
                // Null and "0" both mean no protocol has been matched yet. While that holds, SP
                // commands and the 01 00 / 01 01 replies are used to find one. Once it is set,
                // every later config job lands in the else branch and clears the queue.
                if (mProtocolNumber == null || mProtocolNumber.equalsIgnoreCase("0")) {

                    // check to match protocol
                    if (mCmdCode.contains("SP")) {
                        //SP command
                        mTempProtocolNumber = mCmdCode.substring(mCmdCode.length() - 1);
                    }

                    if (mCmdCode.equalsIgnoreCase("01 00")) {
                        // 01 00 response
                        if (mResponse != null && (mResponse.contains("41 00") || mResponse.contains("4100"))) {

                            // A positive reply alone is not enough. There must also be an SP
                            // candidate other than "0". The candidate is then adopted and the
                            // remaining config jobs are dropped, because the rest would only try
                            // other protocols.
                            if (mTempProtocolNumber != null && !mTempProtocolNumber.equalsIgnoreCase("0")) {
                                //clear command queue and restart
                                clearCommandsQueue();

                                //protocol is matched
                                mProtocolNumber = mTempProtocolNumber;
                            }
                        }
                    } else if (mCmdCode.equalsIgnoreCase("01 01")) {
                        // 01 01 response
                        if (mResponse != null && (mResponse.contains("41 01") || mResponse.contains("4101"))) {

                            if (mTempProtocolNumber != null && !mTempProtocolNumber.equalsIgnoreCase("0")) {
                                //clear command queue and restart
                                clearCommandsQueue();
                                mProtocolNumber = mTempProtocolNumber;
                            }
                        }
                    }
                } else {
                    // protocol is matched
                    // clear command queue and restart
                    clearCommandsQueue();
                }
            }
            // save to local variable
            saveLiveDataCommands(mObdCommand, mObdJob.getJobState());
        }
    }

    private void updateNewStreams() {
        // get input and output streams again
        inputStream = getInputStream();
        outputStream = getOutputStream();
    }

    /**
     * The clear is followed by a new queue instance. The scan thread reads the field again on its
     * next take(), so it picks up the empty queue.
     */
    private void clearCommandsQueue() {
        // clear command queue and restart
        mCommandsQueue.clear();
        mCommandsQueue = new LinkedBlockingQueue<>();
    }

    /**
     * Called on the scan thread whenever the queue runs dry. Until the make check is done, it only
     * queues the next round. The first call after that only ends the config phase and dismisses
     * the progress dialog on the UI thread. After that, each call
     * closes one round of readings: the current result map is stamped with a created-at entry and
     * filed as one row in mBasicResultHashList, and a fresh map collects the next round. A new
     * round is queued in both cases.
     */
    private void checkBasicLiveCommandsQueue() {
        if (isConfig) {
            if (isCarMakeChecked) {
                // config done
                isConfig = false;
                // dismiss dialog
                runOnUiThread(this::dismissProgressDialog);
            }
        } else {
            // add a created at
            ConcurrentHashMap<String, AdvanceLiveCommandsContract> mResultMap = mBasicResultHashMap;
            String mCreatedAt = mSimpleDateFormat.format(new Date());
            AdvanceLiveCommandsContract mContract = new AdvanceLiveCommandsContract();
            mContract.setCreatedAt(mCreatedAt);
            mResultMap.put(getString(R.string.key_created_at), mContract);
            // The field is replaced, not cleared, because the old map is now held in
            // mBasicResultHashList as a finished row.
            mBasicResultHashMap = new ConcurrentHashMap<>();
            mBasicResultHashList.add(mResultMap);
        }
        queueBasicLiveCommands();
    }

    /**
     * Queues the next round. Until the make check is done in an Indian-region session, only the
     * VIN request (09 02) and 0142 are queued, so the make is known before any selected parameters
     * are polled. In other regions the check is marked done at once, so this call queues nothing
     * and the next empty queue starts the normal rounds. When the selection is empty, nothing is
     * queued and take() blocks until saveSelectedCommands queues a round.
     */
    private void queueBasicLiveCommands() {
        List<ObdJob2> mBasicLiveCommands = new ArrayList<>();
        if (!isCarMakeChecked) {
            if (isCountryIndian()) {
                // execute vehicle identification commands
                List<AdvanceLiveCommandsContract> cmdContractList = getCommandContractsForCheckingMake();
                for (AdvanceLiveCommandsContract cmdContract : cmdContractList) {
                    mBasicLiveCommands.add(new ObdJob2(new LiveDataPid(cmdContract), 2));
                }

                if (!mBasicLiveCommands.isEmpty()) {
                    for (ObdJob2 mObdJob : mBasicLiveCommands) {
                        try {
                            mCommandsQueue.put(mObdJob);
                        } catch (InterruptedException e) {
                            mCommandsQueue.add(mObdJob);
                        }
                    }
                }
            } else {
                // Nothing is queued on this branch. The empty queue triggers
                // checkBasicLiveCommandsQueue again on the next loop pass, and then the selected
                // commands are queued.
                isCarMakeChecked = true;
            }
        } else {
            for (AdvanceLiveCommandsContract mDetailBasicContract : mBasicCommandsContracts) {
                mBasicLiveCommands.add(new ObdJob2(new LiveDataPid(mDetailBasicContract), 2));
            }

            if (!mBasicLiveCommands.isEmpty()) {
                for (ObdJob2 mObdJob : mBasicLiveCommands) {
                    try {
                        mCommandsQueue.put(mObdJob);
                    } catch (InterruptedException e) {
                        mCommandsQueue.add(mObdJob);
                    }
                }
            }
        }
    }

    /**
     * Runs on the scan thread for every finished job. The ordering matters: the make check is
     * resolved first, then the result goes either to the config readings (mIotaContracts) or to
     * the live result map, depending on isConfig.
     */
    private void saveLiveDataCommands(ObdConfiguration obdConfig, String jobState) {

        if (!isCarMakeChecked) {
            // 0142 command
            if (obdConfig.getCommandName().equalsIgnoreCase("0142")) {
                isCarMakeChecked = true;

               runOnUiThread(() -> {
                   // The check runs later on the UI thread, so it first confirms the activity is
                   // still live and the scan was not already stopped.
                   if (!isFinishing() && mScanThread != null) {
                       if (isCarMakeAshokLeyland) {
                           // vehicle make is not supported, show not supported dialog
                           stopScanThread();
                           showErrorDialog(getString(R.string.text_live_data_not_supported));
                       }
                   }
               });
            }
        }

        // isConfig is still true while the make-check jobs run, because it only turns false on the
        // first empty queue after the make check. So 09 02 and 0142 results are stored here as
        // config readings.
        if (isConfig) {
            IotaReadingsContract mIotaContract = new IotaReadingsContract();
            mIotaContract.setIotaId(mScanContract.getScanId());
            mIotaContract.setClientCreatedAt(mSimpleDateFormat.format(new Date()));
            mIotaContract.setPid(obdConfig.getCommandName());
            mIotaContract.setValue(obdConfig.getRawData());
            mIotaContract.setProtocolNumber(mProtocolNumber);
            mIotaContract.setRawException(jobState);
            mIotaContract.setSync(0);
            mIotaContract.setScanId(mScanContract.getScanId());
            mIotaContract.setDevice(device);
            mIotaContract.setProductId(productId);
            mIotaContracts.add(mIotaContract);

            // getCmd is compared here, not getCommandCodeName, and it must equal "09 02" exactly,
            // spaces included.
            if (obdConfig.getCmd().equals("09 02")) {
                // cmd09 02 get vin and make
                saveVinAndMake(obdConfig.getMetricCalculatedResult());
            }
        } else {
            AdvanceLiveCommandsContract mCmdContract = obdConfig.getCommandsContract();

            AdvanceLiveCommandsContract mContract = new AdvanceLiveCommandsContract();
            mContract.setName(mCmdContract.getName());
            mContract.setPid(mCmdContract.getPid());
            mContract.setMetricEquation(mCmdContract.getMetricEquation());
            mContract.setMetricUnit(mCmdContract.getMetricUnit());
            mContract.setImperialEquation(mCmdContract.getImperialEquation());
            mContract.setImperialUnit(mCmdContract.getImperialUnit());
            mContract.setCreatedAt(mSimpleDateFormat.format(new Date()));
            mContract.setMetricResult(obdConfig.getMetricCalculatedResult());
            mContract.setImperialResult(obdConfig.getImperialCalculatedResult());
            mContract.setRawResult(obdConfig.getRawData());
            mContract.setRawException(jobState);
            mContract.setProtocolNumber(mProtocolNumber);

            // Results are keyed by command code name, while initializeBasicCommands keyed the
            // initial entries by display name. The same map can therefore hold both kinds of key.
            mBasicResultHashMap.put(obdConfig.getCommandCodeName(), mContract);
            refreshBasicResultMap(mBasicResultHashMap);

            // add protocol
            AdvanceLiveCommandsContract mProtocolContract = new AdvanceLiveCommandsContract();
            mProtocolContract.setProtocolNumber(mProtocolNumber);
            String mProtocolKey = getString(R.string.text_protocol_number);
            mBasicResultHashMap.put(mProtocolKey, mProtocolContract);
        }
    }

    /**
     * Stores the decoded VIN and make for export. Null or empty input leaves the earlier values
     * untouched. Only a recognised make name updates mVehicleMake and makeId, and only the one
     * named make sets the flag that later stops the scan.
     */
    private void saveVinAndMake(String makeResponse) {
        if (makeResponse != null && !makeResponse.isEmpty()) {
            String mMakeName = vinDecoder.decodeVin(makeResponse);
            decodedVin = vinDecoder.getVin(makeResponse);
            if (mMakeName != null) {
                // set make name
                mVehicleMake = mMakeName;
                makeId = mDataProvider.readMakeIdFromMakeName(mMakeName);
                // The match ignores case. The flag is read only once, when the 0142 result comes
                // back.
                if (mMakeName.equalsIgnoreCase("Ashok Leyland")) {
                    // ashok leyland
                    isCarMakeAshokLeyland = true;
                }
            }
        }
    }

    public void refreshBasicResultMap(ConcurrentHashMap<String, AdvanceLiveCommandsContract> resultMap) {
        // refresh basic result map to data binding
        // and add entries to basic charts map
        runOnUiThread(() -> mLiveDataViewModel.setBasicResultHashMap(resultMap));

        refreshBasicChartsMap(resultMap);
    }

    /**
     * mBasicCounter counts calls, not samples. It serves as the x value, so all series share one
     * time axis. For example, the third refresh plots each parseable value at x = 3.
     */
    public void refreshBasicChartsMap(ConcurrentHashMap<String, AdvanceLiveCommandsContract> resultMap) {
        mBasicCounter++;

        for (Map.Entry<String, AdvanceLiveCommandsContract> mEntry : resultMap.entrySet()) {
            String mKey = mEntry.getKey();
            AdvanceLiveCommandsContract mContract = mEntry.getValue();
            String mResult;
            if (isSiSystem()) {
                mResult = mContract.getMetricResult();
            } else {
                mResult = mContract.getImperialResult();
            }

            ConcurrentHashMap<String, List<Entry>> mBasicChartEntries = mLiveDataViewModel.getBasicChartEntries();
            List<Entry> mBasicPlotEntries = null;
            if (mBasicChartEntries != null) {
                mBasicPlotEntries = mBasicChartEntries.get(mKey);
            }
            // The first value for a key starts a new series.
            if (mBasicPlotEntries == null) {
                mBasicPlotEntries = new ArrayList<>();
            }

            if (mResult != null) {
                // Non-numeric results such as "NO DATA" make parseFloat throw. They are skipped,
                // so that parameter just gets no point for this tick.
                try {
                    Entry mPlotEntry = new Entry(mBasicCounter, Float.parseFloat(mResult));
                    List<Entry> finalMBasicPlotEntries = mBasicPlotEntries;
                    // The point is added on the main thread, which reads and draws the same lists.
                    runOnUiThread(() -> {
                        finalMBasicPlotEntries.add(mPlotEntry);
                        mLiveDataViewModel.putBasicChartEntry(mKey, finalMBasicPlotEntries);
                    });
                } catch (NumberFormatException ignored) {
                }
            }
        }
        // This rebuilds the LineData for every series on the main thread, after this refresh's
        // points are added.
        runOnUiThread(this::refreshBasicChartData);
    }

    /**
     * Builds one styled line data set per parameter from the view model's entry lists. Runs on the
     * main thread, so each one is set on the view model at once.
     */
    private void refreshBasicChartData() {
        ConcurrentHashMap<String, List<Entry>> mBasicChartEntries = mLiveDataViewModel.getBasicChartEntries();
        for (Map.Entry<String, List<Entry>> mEntry : mBasicChartEntries.entrySet()) {
            String mKey = mEntry.getKey();
            List<Entry> mChartEntries = mEntry.getValue();
            LineDataSet mDataSet = new LineDataSet(mChartEntries, mKey);
            mDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
            mDataSet.setDrawValues(false);
            mDataSet.setLineWidth(2.0f);
            mDataSet.setDrawCircles(false);
            mDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            mDataSet.setColor(ContextCompat.getColor(this, R.color.colorGreen12));
            mDataSet.setDrawFilled(true);
            mDataSet.setFillDrawable(ContextCompat.getDrawable(this, R.drawable.chart_gradient));

            LineData lineData = new LineData(mDataSet);
            lineData.setDrawValues(false);

            runOnUiThread(() -> mLiveDataViewModel.putBasicChartData(mKey, lineData));
        }
    }

    /**
     * The observers below do nothing until initializeBasicCommands has created the adapter.
     */
    private void refreshBasicData(ConcurrentHashMap<String, AdvanceLiveCommandsContract> resultMap) {
        if (mLiveDataAdapter != null) {
            mLiveDataAdapter.refreshLiveData(resultMap);
        }
    }

    private void refreshBasicLiveDataCharts(ConcurrentHashMap<String, LineData> basicChartData) {
        if (mLiveDataAdapter != null) {
            mLiveDataAdapter.refreshLiveDataCharts(basicChartData);
        }
    }

    private void closeSelectCommandsLayout() {
        // close select commands layout
        mSelectedBasicCommandsContracts = new ArrayList<>();
        mUnselectedBasicCommandContracts = new ArrayList<>();
        hideSelectCommandsLayout();
    }

    private void hideSelectCommandsLayout() {
        // hide select commands layout
        mLiveDataViewModel.setSelectedBasicCommandsCounter(0);
        mBinding.selectCommandsLayout.setVisibility(View.GONE);
        mBinding.buttonsLayout.setVisibility(View.VISIBLE);
        mBinding.basicLiveDataRecyclerView.setVisibility(View.VISIBLE);
        mBinding.fabExportData.setVisibility(View.VISIBLE);
        mBinding.layoutChatBot.fab.setVisibility(View.VISIBLE);
    }

    /**
     * The counter starts from the selected flags stored in the database. Additions go onto
     * mSelectedBasicCommandsContracts as it stands, so that list must have been emptied by close
     * or apply beforehand to avoid duplicates.
     */
    private void showSelectCommandsLayout() {
        // show select commands layout
        mBinding.basicLiveDataRecyclerView.setVisibility(View.GONE);
        mBinding.buttonsLayout.setVisibility(View.GONE);
        mBinding.fabExportData.setVisibility(View.GONE);
        mBinding.selectCommandsLayout.setVisibility(View.VISIBLE);
        mBinding.layoutChatBot.fab.setVisibility(View.GONE);
        // recycler view
        int mCounter = 0;
        List<AdvanceLiveCommandsContract> mAllCommands = mDataProvider.readAllBasicLiveCommands();
        for (AdvanceLiveCommandsContract mContract : mAllCommands) {
            if (mContract.getSelected() == 1) {
                mSelectedBasicCommandsContracts.add(mContract);
                mCounter++;
            }
        }
        mLiveDataViewModel.setSelectedBasicCommandsCounter(mCounter);

        mLiveCommandsAdapter = new LiveCommandsAdapter(this, mAllCommands);
        mBinding.basicCommandsRecyclerView.setAdapter(mLiveCommandsAdapter);
    }

    /**
     * Called by the commands adapter when an item is toggled. Each toggle moves the contract
     * between the two pending lists and adjusts the counter by one. Nothing is saved until Apply.
     */
    public void onBasicLiveCommandSelected(AdvanceLiveCommandsContract mContract, boolean selected) {
        if (selected) {
            // selected
            mSelectedBasicCommandsContracts.add(mContract);
            mUnselectedBasicCommandContracts.remove(mContract);
            mLiveDataViewModel.increaseSelectedBasicCommandsCounter();
        } else {
            // unselected
            mUnselectedBasicCommandContracts.add(mContract);
            mSelectedBasicCommandsContracts.remove(mContract);
            mLiveDataViewModel.decreaseSelectedBasicCommandsCounter();
        }
    }

    private void refreshSelectedCommandsCounter(int counter) {
        String newText = getString(R.string.text_commands_selected_1, counter);
        mBinding.commandsSelectedText.setText(newText);
    }

    /**
     * Moves every pending selection to the unselected list without creating duplicates. It then
     * clears the selected flags on the list loaded in onCreate, and that list is what the adapter
     * shows afterwards.
     */
    private void clearAllSelectedCommands() {
        for (AdvanceLiveCommandsContract mSelectedContract : mSelectedBasicCommandsContracts) {
            if (!mUnselectedBasicCommandContracts.contains(mSelectedContract)) {
                mUnselectedBasicCommandContracts.add(mSelectedContract);
            }
        }
        mSelectedBasicCommandsContracts = new ArrayList<>();
        mLiveDataViewModel.setSelectedBasicCommandsCounter(0);

        for (AdvanceLiveCommandsContract mContract : allCommandContractsFromDB) {
            mContract.setSelected(0);
        }

        if (mLiveCommandsAdapter != null) {
            mLiveCommandsAdapter.refreshLiveCommands(allCommandContractsFromDB);
        }
    }

    /**
     * Marks every stored command as selected. The selected list is rebuilt from a fresh copy of
     * every command read from the database.
     */
    private void selectAllCommands() {
        // add selected commands
        for (AdvanceLiveCommandsContract mUnSelectedContract : mUnselectedBasicCommandContracts) {
            if (!mSelectedBasicCommandsContracts.contains(mUnSelectedContract)) {
                mSelectedBasicCommandsContracts.add(mUnSelectedContract);
            }
        }
        mUnselectedBasicCommandContracts = new ArrayList<>();

        List<AdvanceLiveCommandsContract> mCommandsContractList = mDataProvider.readAllBasicLiveCommands();
        mLiveDataViewModel.setSelectedBasicCommandsCounter(mCommandsContractList.size());

        mSelectedBasicCommandsContracts = new ArrayList<>();
        for (AdvanceLiveCommandsContract mContract : mCommandsContractList) {
            mContract.setSelected(1);
            mSelectedBasicCommandsContracts.add(mContract);
        }

        mLiveDataViewModel.setSelectedBasicCommandsCounter(mCommandsContractList.size());


        if (mLiveCommandsAdapter != null) {
            mLiveCommandsAdapter.refreshLiveCommands(mCommandsContractList);
        }
    }

    /**
     * The selection is saved on a new thread. saveSelectedCommands runs on the main thread whether
     * the save succeeds or fails, so the layout always closes and the new list is applied.
     */
    private void applySelectCommandsLayout() {
        // apply select commands layout
        mCompositeDisposable.add(Completable.fromAction(() -> mDataProvider
                .saveSelectedBasicCommands(
                        mUnselectedBasicCommandContracts,
                        mSelectedBasicCommandsContracts
                ))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        saveSelectedCommands();
                    }

                    @Override
                    public void onError(Throwable e) {
                        saveSelectedCommands();
                    }
                }));
    }

    /**
     * The selection applies to the current scan right away: the working command list is replaced,
     * a round is queued, and the adapter is shown the new names. Rows already collected keep their
     * old parameters.
     */
    private void saveSelectedCommands() {
        hideSelectCommandsLayout();
        // A copy is taken because the pending list is replaced on the next line.
        mBasicCommandsContracts = new ArrayList<>(mSelectedBasicCommandsContracts);
        mSelectedBasicCommandsContracts = new ArrayList<>();
        mUnselectedBasicCommandContracts = new ArrayList<>();
        queueBasicLiveCommands();
        refreshBasicLiveView();
    }

    private void refreshBasicLiveView() {
        // refresh basic live data and views
        List<String> mCommandNames = new ArrayList<>();
        for (AdvanceLiveCommandsContract mContract : new ArrayList<>(mBasicCommandsContracts)) {
            mCommandNames.add(mContract.getName());
        }

        if (mLiveDataAdapter != null) {
            mLiveDataAdapter.refreshLiveView(mCommandNames, mBasicResultHashMap);
        }
    }

    /**
     * Interrupting stops the loop at its next check, or at once if it is blocked in take().
     * Nulling the field also makes the loop exit and lets pending UI callbacks see that the scan
     * has stopped.
     */
    private void stopScanThread() {
        if (mScanThread != null) {
            mScanThread.interrupt();
        }
        mScanThread = null;
    }

    /**
     * Every exit path goes through here. It records why the scan ends, stops polling, stamps the
     * end date and the row count, and then saves the readings before anything redirects.
     */
    private void endLiveScan(String endRedirection) {
        mEndRedirection = endRedirection;

        stopScanThread();

        mScanContract.setScanEndDate(mSimpleDateFormat.format(new Date()));
        mScanContract.setNumberRows(mBasicResultHashList.size());
        // save records
        proceedToSaveRecords();
    }

    /**
     * getBasicReadings returns null when no full round was collected. In that case the primary
     * readings are skipped and only the scan and config readings are saved.
     */
    private void proceedToSaveRecords() {
        showProgressDialog(getString(R.string.text_wait_finishing_scan));
        Single<List<PrimaryReadingsContract>> mSingle = getBasicReadings();
        if (mSingle == null) {
            // proceed to save scan
            proceedToSaveScan();
        } else {
            // Mapping runs on the computation scheduler and storing runs on io. The scan is saved
            // after the primary readings whether or not storing them failed, so the activity can
            // still finish.
            mCompositeDisposable.add(mSingle.flatMapCompletable(this::getSaveBasicCompletable)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableCompletableObserver() {
                        @Override
                        public void onComplete() {
                            proceedToSaveScan();
                        }

                        @Override
                        public void onError(Throwable e) {
                            proceedToSaveScan();
                        }
                    }));
        }
    }

    private Completable getSaveBasicCompletable(List<PrimaryReadingsContract> contractList) {
        return Completable.fromAction(() -> mDataProvider.storePrimaryReadings(contractList))
                .subscribeOn(Schedulers.io());
    }

    /**
     * The scan details and the config readings are written in one background action.
     * finishLiveScan runs on both outcomes, so a failed write never keeps the user on this screen.
     */
    private void proceedToSaveScan() {
        mCompositeDisposable.add(Completable.fromAction(() -> {
                    mDataProvider.updateScanDetails(mScanContract);
                    mDataProvider.storeIotaReadings(mIotaContracts);
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        finishLiveScan();
                    }

                    @Override
                    public void onError(Throwable e) {
                        finishLiveScan();
                    }
                }));
    }

    /**
     * A null redirection means the scan ended without a chosen exit, and the activity just closes
     * without starting an export.
     */
    private void finishLiveScan() {

        if (mEndRedirection != null) {
            if (mEndRedirection.equals(getString(R.string.key_export_scan))) {
                // user wants to export scan check if user have email
                checkForExportEmail();
            } else {
                // export live data and redirect
                exportLiveData();
            }
        } else {
            // close activity
            finish();
        }
    }

    /**
     * An email containing the placeholder domain is treated as not usable for export, so the user
     * is asked for a real one first. Any other value, null included, goes straight to export.
     */
    private void checkForExportEmail() {
        String email = mSessionManager.getKeyEmail();

        // The placeholder domain is matched anywhere in the email string.
        if (email != null && email.contains("@workshop.example")) {
            // update users email
            showUpdateEmailDialogFragment(getString(R.string.text_update_email_export));
        } else {
            // has valid email address start work manager and export live data
            exportLiveData();
        }
    }

    /**
     * update email dialog interaction listener
     * */
    @Override
    public void onUpdateEmailDialogExitListener() {
        // close activity
        dismissUpdateEmailDialogFragment();
        finish();
    }

    @Override
    public void onConfirmation() {
        mErrorDialogsHelper2.dismissAllDialogs();
        finish();
    }

    /**
     * On success the new email is stored before exporting, so the worker and later screens use it.
     * On failure the dialog closes and the activity finishes without exporting.
     */
    @Override
    public void onUpdateEmailDialogSubmitListener(String mEmail) {
        // submit entered email address
        UpdateEmail2 mUpdateEmail = new UpdateEmail2(mEmail);
        mApiService.updateEmail(mSessionManager.getKeyCustomerId(), mUpdateEmail)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableSingleObserver<UpdateEmailResponse>() {
                    @Override
                    public void onSuccess(UpdateEmailResponse response) {

                        // set key email
                        mSessionManager.setKeyEmail(response.getEmail());
                        // set key email update status
                        mSessionManager.setKeyEmailUpdateStatus(true);
                        // call to dismiss dialog fragment
                        dismissUpdateEmailDialogFragment();
                        // export live data
                        exportLiveData();
                    }

                    @Override
                    public void onError(Throwable e) {
                        onUpdateEmailDialogExitListener();
                    }
                });
    }

    /**
     * The upload and export are handed to WorkManager so they survive this activity finishing. The
     * worker waits for a network connection and receives the scan id, make id, VIN and
     * redirection. Navigation then follows mEndRedirection.
     */
    private void exportLiveData() {

        Data mData = new Data.Builder()
                .putInt(getString(R.string.key_new_scan_id), mScanContract.getScanId())
                .putInt(getString(R.string.key_make_id), makeId)
                .putString(getString(R.string.key_vin), decodedVin)
                .putString(getString(R.string.end_redirection), mEndRedirection)
                .build();

        Constraints mConstraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .setRequiresCharging(false)
                .build();

        OneTimeWorkRequest mRequest = new OneTimeWorkRequest.Builder(UpdateDataWorker.class)
                .setConstraints(mConstraints)
                .setInputData(mData)
                .addTag("post_and_export_live_data")
                .build();

        WorkManager.getInstance(this)
                .enqueue(mRequest);

        // dismiss dialog
        dismissProgressDialog();

        if (mEndRedirection != null) {
            // The advanced screen gets the decoded make name and VIN. Both are null if the VIN was
            // never read.
            if (mEndRedirection.equals(getString(R.string.key_open_advance_live_data))) {
                Intent i = new Intent(this, AdvanceLiveDataActivity.class);
                i.putExtra(getString(R.string.key_make_name), mVehicleMake);
                i.putExtra(getString(R.string.key_vin), decodedVin);
                startActivity(i);
                finish();
            } else if (mEndRedirection.equals(getString(R.string.key_export_scan))) {
                // On the export path the activity stays open. It shows a confirmation, and
                // onConfirmation finishes it.
                finishExport();
            } else {
                // close activity
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * Turns each finished round into one primary reading. Null means there is nothing to save.
     * Values are captured up front so the background mapping does not read activity fields that
     * may change.
     */
    private Single<List<PrimaryReadingsContract>> getBasicReadings() {
        final List<ConcurrentHashMap<String, AdvanceLiveCommandsContract>> mResultMapList = mBasicResultHashList;
        final ScanContract mContract = mScanContract;
        final int mDevice = GlobalStaticKeys.getAppDevice();
        final String mProductId = mSessionManager.getKeyProductId();

        if (mResultMapList.isEmpty()) {
            return null;
        }

        final AtomicInteger mAtomicInteger = new AtomicInteger();
        int scanId = 0;
        if (mContract != null) {
            scanId = mContract.getScanId();
        }
        int newScanId = scanId;
        String mKeyCreatedAt = getString(R.string.key_created_at);
        boolean isSiSystem = isSiSystem();
        // The maps are looked up by display name. Any parameter stored only under a command code
        // key is left out of the mapped columns, though it still appears in the raw-response
        // string.
        return Single.just(mResultMapList)
                .flatMap(maps -> Single.fromCallable(() -> {
                    // copy the collected result maps
                    List<ConcurrentHashMap<String, AdvanceLiveCommandsContract>> mMapList = new ArrayList<>();
                    if (maps != null && !maps.isEmpty()) {
                        mMapList.addAll(maps);
                    }

                    List<PrimaryReadingsContract> mContractList = new ArrayList<>();
                    if (!mMapList.isEmpty()) {
                        for (ConcurrentHashMap<String, AdvanceLiveCommandsContract> mMap : mMapList) {
                            // map each
                            PrimaryReadingsContract mPrimaryContract = new PrimaryReadingsContract();
                            try {
                                if (mMap.get("Speed") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("Speed"));
                                    if (mValue != null) {
                                        mPrimaryContract.setSpeed(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("RPM") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("RPM"));
                                    if (mValue != null) {
                                        mPrimaryContract.setEngineRpm(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("Battery Voltage") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("Battery Voltage"));
                                    if (mValue != null) {
                                        mPrimaryContract.setBatteryVoltage(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("Engine Load") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("Engine Load"));
                                    if (mValue != null) {
                                        mPrimaryContract.setEngineLoad(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("Throttle Position") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("Throttle Position"));
                                    if (mValue != null) {
                                        mPrimaryContract.setThrottlePos(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("Mass Air Flow") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("Mass Air Flow"));
                                    if (mValue != null) {
                                        mPrimaryContract.setMaf(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("Intake Manifold Pressure") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("Intake Manifold Pressure"));
                                    if (mValue != null) {
                                        mPrimaryContract.setMap(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("Intake Air Temperature") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("Intake Air Temperature"));
                                    if (mValue != null) {
                                        mPrimaryContract.setIat(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("Engine Runtime") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("Engine Runtime"));
                                    if (mValue != null) {
                                        mPrimaryContract.setRuntime(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("Control Module Voltage") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("Control Module Voltage"));
                                    if (mValue != null) {
                                        mPrimaryContract.setControlModuleVoltage(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("Coolant Temperature") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("Coolant Temperature"));
                                    if (mValue != null) {
                                        mPrimaryContract.setEngineCoolantTemp(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("Absolute Load") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("Absolute Load"));
                                    if (mValue != null) {
                                        mPrimaryContract.setAbsoluteLoad(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("Relative Throttle Position") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("Relative Throttle Position"));
                                    if (mValue != null) {
                                        mPrimaryContract.setRelativeThrottlePos(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("Distance Since Codes Cleared") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("Distance Since Codes Cleared"));
                                    if (mValue != null) {
                                        mPrimaryContract.setDistanceTraveledAfterCodesCleared(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("Distance With MIL On") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("Distance With MIL On"));
                                    if (mValue != null) {
                                        mPrimaryContract.setDistanceTraveledMilOn(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("Timing Advance") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("Timing Advance"));
                                    if (mValue != null) {
                                        mPrimaryContract.setTimingAdvance(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("Air Fuel Ratio") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("Air Fuel Ratio"));
                                    if (mValue != null) {
                                        mPrimaryContract.setAirFuelRatio(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("Short Fuel Trim Bank 1") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("Short Fuel Trim Bank 1"));
                                    if (mValue != null) {
                                        mPrimaryContract.setShortTermBank1(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("Long Fuel Trim Bank 1") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("Long Fuel Trim Bank 1"));
                                    if (mValue != null) {
                                        mPrimaryContract.setLongTermBank1(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("Short Fuel Trim Bank 2") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("Short Fuel Trim Bank 2"));
                                    if (mValue != null) {
                                        mPrimaryContract.setShortTermBank2(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("Long Fuel Trim Bank 2") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("Long Fuel Trim Bank 2"));
                                    if (mValue != null) {
                                        mPrimaryContract.setLongTermBank2(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("Fuel Rail Pressure") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("Fuel Rail Pressure"));
                                    if (mValue != null) {
                                        mPrimaryContract.setFuelRailPressure(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("Fuel Rail Gauge Pressure") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("Fuel Rail Gauge Pressure"));
                                    if (mValue != null) {
                                        mPrimaryContract.setFuelRailGaugePressure(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("Commanded EGR") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("Commanded EGR"));
                                    if (mValue != null) {
                                        mPrimaryContract.setCommandedEgr(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("EGR Error") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("EGR Error"));
                                    if (mValue != null) {
                                        mPrimaryContract.setEgrError(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("Absolute throttle position B") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("Absolute throttle position B"));
                                    if (mValue != null) {
                                        mPrimaryContract.setAbsThrottlePosB(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("Absolute throttle position C") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("Absolute throttle position C"));
                                    if (mValue != null) {
                                        mPrimaryContract.setAbsThrottlePosC(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("Accelerator pedal position D") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("Accelerator pedal position D"));
                                    if (mValue != null) {
                                        mPrimaryContract.setAccelPedalPosD(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("Accelerator pedal position E") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("Accelerator pedal position E"));
                                    if (mValue != null) {
                                        mPrimaryContract.setAccelPedalPosE(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("Accelerator pedal position F") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("Accelerator pedal position F"));
                                    if (mValue != null) {
                                        mPrimaryContract.setAccelPedalPosF(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("Engine oil temperature") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("Engine oil temperature"));
                                    if (mValue != null) {
                                        mPrimaryContract.setEngineOilTemp(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("Fuel Pressure") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("Fuel Pressure"));
                                    if (mValue != null) {
                                        mPrimaryContract.setFuelPressure(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("Oxygen Sensor 1 Short term fuel trim Voltage") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("Oxygen Sensor 1 Short term fuel trim Voltage"));
                                    if (mValue != null) {
                                        mPrimaryContract.setOxygenSensor1StftVoltage(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("Oxygen Sensor 2 Short term fuel trim Voltage") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("Oxygen Sensor 2 Short term fuel trim Voltage"));
                                    if (mValue != null) {
                                        mPrimaryContract.setOxygenSensor2StftVoltage(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("Oxygen Sensor 3 Short term fuel trim Voltage") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("Oxygen Sensor 3 Short term fuel trim Voltage"));
                                    if (mValue != null) {
                                        mPrimaryContract.setOxygenSensor3StftVoltage(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("Oxygen Sensor 4 Short term fuel trim Voltage") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("Oxygen Sensor 4 Short term fuel trim Voltage"));
                                    if (mValue != null) {
                                        mPrimaryContract.setOxygenSensor4StftVoltage(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("Oxygen Sensor 5 Short term fuel trim Voltage") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("Oxygen Sensor 5 Short term fuel trim Voltage"));
                                    if (mValue != null) {
                                        mPrimaryContract.setOxygenSensor5StftVoltage(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("Oxygen Sensor 6 Short term fuel trim Voltage") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("Oxygen Sensor 6 Short term fuel trim Voltage"));
                                    if (mValue != null) {
                                        mPrimaryContract.setOxygenSensor6StftVoltage(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("Oxygen Sensor 7 Short term fuel trim Voltage") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("Oxygen Sensor 7 Short term fuel trim Voltage"));
                                    if (mValue != null) {
                                        mPrimaryContract.setOxygenSensor7StftVoltage(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("Oxygen Sensor 8 Short term fuel trim Voltage") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("Oxygen Sensor 8 Short term fuel trim Voltage"));
                                    if (mValue != null) {
                                        mPrimaryContract.setOxygenSensor8StftVoltage(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("Oxygen Sensor 1 Short term fuel trim") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("Oxygen Sensor 1 Short term fuel trim"));
                                    if (mValue != null) {
                                        mPrimaryContract.setOxygenSensor1STFT(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("Oxygen Sensor 2 Short term fuel trim") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("Oxygen Sensor 2 Short term fuel trim"));
                                    if (mValue != null) {
                                        mPrimaryContract.setOxygenSensor2STFT(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("Oxygen Sensor 3 Short term fuel trim") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("Oxygen Sensor 3 Short term fuel trim"));
                                    if (mValue != null) {
                                        mPrimaryContract.setOxygenSensor3STFT(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("Oxygen Sensor 4 Short term fuel trim") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("Oxygen Sensor 4 Short term fuel trim"));
                                    if (mValue != null) {
                                        mPrimaryContract.setOxygenSensor4STFT(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("Oxygen Sensor 5 Short term fuel trim") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("Oxygen Sensor 5 Short term fuel trim"));
                                    if (mValue != null) {
                                        mPrimaryContract.setOxygenSensor5STFT(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("Oxygen Sensor 6 Short term fuel trim") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("Oxygen Sensor 6 Short term fuel trim"));
                                    if (mValue != null) {
                                        mPrimaryContract.setOxygenSensor6STFT(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("Oxygen Sensor 7 Short term fuel trim") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("Oxygen Sensor 7 Short term fuel trim"));
                                    if (mValue != null) {
                                        mPrimaryContract.setOxygenSensor7STFT(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("Oxygen Sensor 8 Short term fuel trim") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("Oxygen Sensor 8 Short term fuel trim"));
                                    if (mValue != null) {
                                        mPrimaryContract.setOxygenSensor8STFT(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("Oxygen Sensor 1 AFR (λ) - V") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("Oxygen Sensor 1 AFR (λ) - V"));
                                    if (mValue != null) {
                                        mPrimaryContract.setOxygenSensor1AFR(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("Oxygen Sensor 2 AFR (λ) - V") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("Oxygen Sensor 2 AFR (λ) - V"));
                                    if (mValue != null) {
                                        mPrimaryContract.setOxygenSensor2AFR(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("Oxygen Sensor 3 AFR (λ) - V") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("Oxygen Sensor 3 AFR (λ) - V"));
                                    if (mValue != null) {
                                        mPrimaryContract.setOxygenSensor3AFR(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("Oxygen Sensor 4 AFR (λ) - V") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("Oxygen Sensor 4 AFR (λ) - V"));
                                    if (mValue != null) {
                                        mPrimaryContract.setOxygenSensor4AFR(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("Oxygen Sensor 5 AFR (λ) - V") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("Oxygen Sensor 5 AFR (λ) - V"));
                                    if (mValue != null) {
                                        mPrimaryContract.setOxygenSensor5AFR(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("Oxygen Sensor 6 AFR (λ) - V") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("Oxygen Sensor 6 AFR (λ) - V"));
                                    if (mValue != null) {
                                        mPrimaryContract.setOxygenSensor6AFR(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("Oxygen Sensor 7 AFR (λ) - V") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("Oxygen Sensor 7 AFR (λ) - V"));
                                    if (mValue != null) {
                                        mPrimaryContract.setOxygenSensor7AFR(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("Oxygen Sensor 8 AFR (λ) - V") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("Oxygen Sensor 8 AFR (λ) - V"));
                                    if (mValue != null) {
                                        mPrimaryContract.setOxygenSensor8AFR(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("Oxygen Sensor 1 Voltage (λ)") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("Oxygen Sensor 1 Voltage (λ)"));
                                    if (mValue != null) {
                                        mPrimaryContract.setOxygenSensor1AFRVoltage(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("Oxygen Sensor 2 Voltage (λ)") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("Oxygen Sensor 2 Voltage (λ)"));
                                    if (mValue != null) {
                                        mPrimaryContract.setOxygenSensor2AFRVoltage(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("Oxygen Sensor 3 Voltage (λ)") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("Oxygen Sensor 3 Voltage (λ)"));
                                    if (mValue != null) {
                                        mPrimaryContract.setOxygenSensor3AFRVoltage(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("Oxygen Sensor 4 Voltage (λ)") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("Oxygen Sensor 4 Voltage (λ)"));
                                    if (mValue != null) {
                                        mPrimaryContract.setOxygenSensor4AFRVoltage(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("Oxygen Sensor 5 Voltage (λ)") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("Oxygen Sensor 5 Voltage (λ)"));
                                    if (mValue != null) {
                                        mPrimaryContract.setOxygenSensor5AFRVoltage(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("Oxygen Sensor 6 Voltage (λ)") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("Oxygen Sensor 6 Voltage (λ)"));
                                    if (mValue != null) {
                                        mPrimaryContract.setOxygenSensor6AFRVoltage(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("Oxygen Sensor 7 Voltage (λ)") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("Oxygen Sensor 7 Voltage (λ)"));
                                    if (mValue != null) {
                                        mPrimaryContract.setOxygenSensor7AFRVoltage(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("Oxygen Sensor 8 Voltage (λ)") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("Oxygen Sensor 8 Voltage (λ)"));
                                    if (mValue != null) {
                                        mPrimaryContract.setOxygenSensor8AFRVoltage(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("Commanded Evaporative Purge") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("Commanded Evaporative Purge"));
                                    if (mValue != null) {
                                        mPrimaryContract.setCommandedEvaporativePurge(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("Fuel Tank Level Input") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("Fuel Tank Level Input"));
                                    if (mValue != null) {
                                        mPrimaryContract.setFuelTankLevelInput(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("Evap. System Vapor Pressure") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("Evap. System Vapor Pressure"));
                                    if (mValue != null) {
                                        mPrimaryContract.setEvapSystemVaporPressure(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("Absolute Barometric Pressure") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("Absolute Barometric Pressure"));
                                    if (mValue != null) {
                                        mPrimaryContract.setAbsBarometricPressure(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("Oxygen Sensor 1 AFR (λ) - C") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("Oxygen Sensor 1 AFR (λ) - C"));
                                    if (mValue != null) {
                                        mPrimaryContract.setOxygenSensor1AFRC(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("Oxygen Sensor 2 AFR (λ) - C") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("Oxygen Sensor 2 AFR (λ) - C"));
                                    if (mValue != null) {
                                        mPrimaryContract.setOxygenSensor2AFRC(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("Oxygen Sensor 3 AFR (λ) - C") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("Oxygen Sensor 3 AFR (λ) - C"));
                                    if (mValue != null) {
                                        mPrimaryContract.setOxygenSensor3AFRC(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("Oxygen Sensor 4 AFR (λ) - C") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("Oxygen Sensor 4 AFR (λ) - C"));
                                    if (mValue != null) {
                                        mPrimaryContract.setOxygenSensor4AFRC(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("Oxygen Sensor 5 AFR (λ) - C") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("Oxygen Sensor 5 AFR (λ) - C"));
                                    if (mValue != null) {
                                        mPrimaryContract.setOxygenSensor5AFRC(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("Oxygen Sensor 6 AFR (λ) - C") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("Oxygen Sensor 6 AFR (λ) - C"));
                                    if (mValue != null) {
                                        mPrimaryContract.setOxygenSensor6AFRC(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("Oxygen Sensor 7 AFR (λ) - C") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("Oxygen Sensor 7 AFR (λ) - C"));
                                    if (mValue != null) {
                                        mPrimaryContract.setOxygenSensor7AFRC(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("Oxygen Sensor 8 AFR (λ) - C") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("Oxygen Sensor 8 AFR (λ) - C"));
                                    if (mValue != null) {
                                        mPrimaryContract.setOxygenSensor8AFRC(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("Oxygen Sensor 1 Current") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("Oxygen Sensor 1 Current"));
                                    if (mValue != null) {
                                        mPrimaryContract.setOxygenSensor1Current(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("Oxygen Sensor 2 Current") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("Oxygen Sensor 2 Current"));
                                    if (mValue != null) {
                                        mPrimaryContract.setOxygenSensor2Current(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("Oxygen Sensor 3 Current") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("Oxygen Sensor 3 Current"));
                                    if (mValue != null) {
                                        mPrimaryContract.setOxygenSensor3Current(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("Oxygen Sensor 4 Current") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("Oxygen Sensor 4 Current"));
                                    if (mValue != null) {
                                        mPrimaryContract.setOxygenSensor4Current(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("Oxygen Sensor 5 Current") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("Oxygen Sensor 5 Current"));
                                    if (mValue != null) {
                                        mPrimaryContract.setOxygenSensor5Current(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("Oxygen Sensor 6 Current") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("Oxygen Sensor 6 Current"));
                                    if (mValue != null) {
                                        mPrimaryContract.setOxygenSensor6Current(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("Oxygen Sensor 7 Current") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("Oxygen Sensor 7 Current"));
                                    if (mValue != null) {
                                        mPrimaryContract.setOxygenSensor7Current(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("Oxygen Sensor 8 Current") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("Oxygen Sensor 8 Current"));
                                    if (mValue != null) {
                                        mPrimaryContract.setOxygenSensor8Current(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("Catalyst Temperature: Bank 1, Sensor 1") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("Catalyst Temperature: Bank 1, Sensor 1"));
                                    if (mValue != null) {
                                        mPrimaryContract.setCatalystTemperatureBank1Sensor1(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("Catalyst Temperature: Bank 2, Sensor 1") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("Catalyst Temperature: Bank 2, Sensor 1"));
                                    if (mValue != null) {
                                        mPrimaryContract.setCatalystTemperatureBank2Sensor1(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("Catalyst Temperature: Bank 1, Sensor 2") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("Catalyst Temperature: Bank 1, Sensor 2"));
                                    if (mValue != null) {
                                        mPrimaryContract.setCatalystTemperatureBank1Sensor2(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("Catalyst Temperature: Bank 2, Sensor 2") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("Catalyst Temperature: Bank 2, Sensor 2"));
                                    if (mValue != null) {
                                        mPrimaryContract.setCatalystTemperatureBank2Sensor2(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("Ambient Air Temperature") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("Ambient Air Temperature"));
                                    if (mValue != null) {
                                        mPrimaryContract.setAmbientAirTemperature(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("Commanded Throttle Actuator") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("Commanded Throttle Actuator"));
                                    if (mValue != null) {
                                        mPrimaryContract.setCommandedThrottleActuator(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("Absolute Evap System Vapor Pressure") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("Absolute Evap System Vapor Pressure"));
                                    if (mValue != null) {
                                        mPrimaryContract.setAbsEvapSystemVaporPressure(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("Short term secondary oxygen sensor trim, Bank 1") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("Short term secondary oxygen sensor trim, Bank 1"));
                                    if (mValue != null) {
                                        mPrimaryContract.setShortTermSecondaryOxygenSensorTrimBank1(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("Short term secondary oxygen sensor trim, Bank 2") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("Short term secondary oxygen sensor trim, Bank 2"));
                                    if (mValue != null) {
                                        mPrimaryContract.setShortTermSecondaryOxygenSensorTrimBank2(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("Short term secondary oxygen sensor trim, Bank 3") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("Short term secondary oxygen sensor trim, Bank 3"));
                                    if (mValue != null) {
                                        mPrimaryContract.setShortTermSecondaryOxygenSensorTrimBank3(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("Short term secondary oxygen sensor trim, Bank 4") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("Short term secondary oxygen sensor trim, Bank 4"));
                                    if (mValue != null) {
                                        mPrimaryContract.setShortTermSecondaryOxygenSensorTrimBank4(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("Long term secondary oxygen sensor trim, Bank 1") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("Long term secondary oxygen sensor trim, Bank 1"));
                                    if (mValue != null) {
                                        mPrimaryContract.setLongTermSecondaryOxygenSensorTrimBank1(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("Long term secondary oxygen sensor trim, Bank 2") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("Long term secondary oxygen sensor trim, Bank 2"));
                                    if (mValue != null) {
                                        mPrimaryContract.setLongTermSecondaryOxygenSensorTrimBank2(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("Long term secondary oxygen sensor trim, Bank 3") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("Long term secondary oxygen sensor trim, Bank 3"));
                                    if (mValue != null) {
                                        mPrimaryContract.setLongTermSecondaryOxygenSensorTrimBank3(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("Long term secondary oxygen sensor trim, Bank 4") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("Long term secondary oxygen sensor trim, Bank 4"));
                                    if (mValue != null) {
                                        mPrimaryContract.setLongTermSecondaryOxygenSensorTrimBank4(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("Fuel rail absolute pressure") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("Fuel rail absolute pressure"));
                                    if (mValue != null) {
                                        mPrimaryContract.setFuelRailAbsolutePressure(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("Relative accelerator pedal position") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("Relative accelerator pedal position"));
                                    if (mValue != null) {
                                        mPrimaryContract.setRelativeAcceleratorPedalPosition(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("Fuel injection timing") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("Fuel injection timing"));
                                    if (mValue != null) {
                                        mPrimaryContract.setFuelInjectionTiming(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("Engine fuel rate") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("Engine fuel rate"));
                                    if (mValue != null) {
                                        mPrimaryContract.setEngineFuelRate(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("Drivers demand engine - percent torque") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("Drivers demand engine - percent torque"));
                                    if (mValue != null) {
                                        mPrimaryContract.setDriversDemandEnginePercentTorque(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("Actual engine - percent torque") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("Actual engine - percent torque"));
                                    if (mValue != null) {
                                        mPrimaryContract.setActualEnginePercentTorque(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("Engine reference torque") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("Engine reference torque"));
                                    if (mValue != null) {
                                        mPrimaryContract.setEngineReferenceTorque(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("Engine percent torque data @ Idle") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("Engine percent torque data @ Idle"));
                                    if (mValue != null) {
                                        mPrimaryContract.setEnginePercentTorqueDataIdle(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("Engine percent torque data @ Point 1") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("Engine percent torque data @ Point 1"));
                                    if (mValue != null) {
                                        mPrimaryContract.setEnginePercentTorqueDataPoint1(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("Engine percent torque data @ Point 2") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("Engine percent torque data @ Point 2"));
                                    if (mValue != null) {
                                        mPrimaryContract.setEnginePercentTorqueDataPoint2(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("Engine percent torque data @ Point 3") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("Engine percent torque data @ Point 3"));
                                    if (mValue != null) {
                                        mPrimaryContract.setEnginePercentTorqueDataPoint3(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("Engine percent torque data @ Point 4") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("Engine percent torque data @ Point 4"));
                                    if (mValue != null) {
                                        mPrimaryContract.setEnginePercentTorqueDataPoint4(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("Mass air flow Sensor A") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("Mass air flow Sensor A"));
                                    if (mValue != null) {
                                        mPrimaryContract.setMafSensorA(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("Mass air flow Sensor B") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("Mass air flow Sensor B"));
                                    if (mValue != null) {
                                        mPrimaryContract.setMafSensorB(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("Engine coolant temperature Sensor 1") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("Engine coolant temperature Sensor 1"));
                                    if (mValue != null) {
                                        mPrimaryContract.setEngineCoolantTemperatureSensor1(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("Engine coolant temperature Sensor 2") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("Engine coolant temperature Sensor 2"));
                                    if (mValue != null) {
                                        mPrimaryContract.setEngineCoolantTemperatureSensor2(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("Intake air temperature Sensor 1") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("Intake air temperature Sensor 1"));
                                    if (mValue != null) {
                                        mPrimaryContract.setIatSensor1(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("Intake air temperature Sensor 2") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("Intake air temperature Sensor 2"));
                                    if (mValue != null) {
                                        mPrimaryContract.setIatSensor2(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("Exhaust gas temperature Bank 1 Sensor 1") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("Exhaust gas temperature Bank 1 Sensor 1"));
                                    if (mValue != null) {
                                        mPrimaryContract.setExhaustGasTempBank1Sensor1(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("Exhaust gas temperature Bank 1 Sensor 2") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("Exhaust gas temperature Bank 1 Sensor 2"));
                                    if (mValue != null) {
                                        mPrimaryContract.setExhaustGasTempBank1Sensor2(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("Exhaust gas temperature Bank 1 Sensor 3") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("Exhaust gas temperature Bank 1 Sensor 3"));
                                    if (mValue != null) {
                                        mPrimaryContract.setExhaustGasTempBank1Sensor3(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("Exhaust gas temperature Bank 1 Sensor 4") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("Exhaust gas temperature Bank 1 Sensor 4"));
                                    if (mValue != null) {
                                        mPrimaryContract.setExhaustGasTempBank1Sensor4(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("Exhaust gas temperature Bank 2 Sensor 1") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("Exhaust gas temperature Bank 2 Sensor 1"));
                                    if (mValue != null) {
                                        mPrimaryContract.setExhaustGasTempBank2Sensor1(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("Exhaust gas temperature Bank 2 Sensor 2") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("Exhaust gas temperature Bank 2 Sensor 2"));
                                    if (mValue != null) {
                                        mPrimaryContract.setExhaustGasTempBank2Sensor2(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("Exhaust gas temperature Bank 2 Sensor 3") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("Exhaust gas temperature Bank 2 Sensor 3"));
                                    if (mValue != null) {
                                        mPrimaryContract.setExhaustGasTempBank2Sensor3(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("Exhaust gas temperature Bank 2 Sensor 4") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("Exhaust gas temperature Bank 2 Sensor 4"));
                                    if (mValue != null) {
                                        mPrimaryContract.setExhaustGasTempBank2Sensor4(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("Diesel particulate filter (DPF) temperature") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("Diesel particulate filter (DPF) temperature"));
                                    if (mValue != null) {
                                        mPrimaryContract.setDpfTemperature(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("Cylinder Fuel Rate") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("Cylinder Fuel Rate"));
                                    if (mValue != null) {
                                        mPrimaryContract.setCylinderFuelRate(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("Transmission Actual Gear") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("Transmission Actual Gear"));
                                    if (mValue != null) {
                                        mPrimaryContract.setTransmissionActualGear(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get("Commanded Diesel Exhaust Fluid Dosing") != null) {
                                    String mValue = getBasicCalculatedResult(isSiSystem, mMap.get("Commanded Diesel Exhaust Fluid Dosing"));
                                    if (mValue != null) {
                                        mPrimaryContract.setCommandedDefDosing(getLiveStringValue(mValue));
                                    }
                                }

                                if (mMap.get(mKeyCreatedAt) != null) {
                                    String mCreatedAt = mMap.get(mKeyCreatedAt).getCreatedAt();
                                    if (mCreatedAt != null) {
                                        mPrimaryContract.setClientCreatedAt(getLiveStringValue(mCreatedAt));
                                    }
                                }

                                if (mMap.get("OBD Protocol") != null) {
                                    String mProtocol = mMap.get("OBD Protocol").getProtocolName();
                                    mPrimaryContract.setProtocolName(mProtocol);
                                }

                                if (mMap.get("OBD Protocol Number") != null) {
                                    String mProtocol = mMap.get("OBD Protocol Number").getProtocolNumber();
                                    mPrimaryContract.setProtocolNumber(mProtocol);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // skip readings that failed to map
                                continue;
                            }

                            mPrimaryContract.setScanId(newScanId);
                            mPrimaryContract.setRawResponse(getRawDataFromMap(mMap));
                            mPrimaryContract.setRawException(getRawExceptionFromMap(mMap));
                            mPrimaryContract.setSync(0);
                            mPrimaryContract.setDevice(mDevice);
                            mPrimaryContract.setProductId(mProductId);
                            // Reading ids start at 1 and count saved rows in order. For example,
                            // three rows get ids 1, 2 and 3.
                            mAtomicInteger.incrementAndGet();
                            mPrimaryContract.setClientReadingId(mAtomicInteger.get());
                            mContractList.add(mPrimaryContract);
                        }
                    }
                    return mContractList;
                }))
                .subscribeOn(Schedulers.computation());
    }

    /**
     * Picks the result in the user's unit system. It returns null, and the field is left unset,
     * when the contract is missing or has no result in that system.
     */
    private String getBasicCalculatedResult(boolean isSi, AdvanceLiveCommandsContract mContract) {
        if (mContract != null) {
            if (isSi) {
                if (mContract.getMetricResult() != null) {
                    return mContract.getMetricResult();
                }
            } else {
                if (mContract.getImperialResult() != null) {
                    return mContract.getImperialResult();
                }
            }
        }
        return null;
    }

    /**
     * Joins every non-null raw result as "pid = raw | ". The order follows the map's iteration
     * order, and the string is empty when no raw data is present.
     */
    private String getRawDataFromMap(ConcurrentHashMap<String, AdvanceLiveCommandsContract> mMap) {
        StringBuilder mBuilder = new StringBuilder();
        for (Map.Entry<String, AdvanceLiveCommandsContract> mEntry : mMap.entrySet()) {
            AdvanceLiveCommandsContract mContract = mEntry.getValue();
            if (mContract != null) {
                String mRawResult = mContract.getRawResult();
                if (mRawResult != null) {
                    mBuilder.append(mContract.getPid())
                            .append(" = ")
                            .append(mRawResult)
                            .append(" | ");
                }
            }
        }
        return mBuilder.toString();
    }

    private String getRawExceptionFromMap(ConcurrentHashMap<String, AdvanceLiveCommandsContract> mMap) {
        StringBuilder mBuilder = new StringBuilder();
        for (Map.Entry<String, AdvanceLiveCommandsContract> mEntry : mMap.entrySet()) {
            AdvanceLiveCommandsContract mContract = mEntry.getValue();
            if (mContract != null) {
                String mRawException = mContract.getRawException();
                if (mRawException != null) {
                    mBuilder.append(mContract.getPid())
                            .append(" = ")
                            .append(mRawException)
                            .append(" | ");
                }
            }
        }
        return mBuilder.toString();
    }

    private String getLiveStringValue(String mValue) {
        //remove spaces
        mValue = replaceAll(mValue);
        return mValue;
    }

    /**
     * Strips all whitespace and turns decimal commas into points, so a value such as "12,5 V"
     * becomes "12.5V".
     */
    private String replaceAll(String value) {
        String newValue = value.replaceAll("\\s", "").trim();
        newValue = newValue.replaceAll(",", ".").trim();
        return newValue;
    }

    /**
     * These are the two probes used before live polling starts: 09 02 reads the VIN to find the
     * make, and 0142 is the reply that marks the check as finished in saveLiveDataCommands.
     */
    private List<AdvanceLiveCommandsContract> getCommandContractsForCheckingMake() {
        List<AdvanceLiveCommandsContract> mCmdContractList = new ArrayList<>();
        // 09 02 must stay ahead of 0142, because the make flag has to be set before the 0142
        // result is handled.
        AdvanceLiveCommandsContract mCmdContract = new AdvanceLiveCommandsContract("09 02", "09 02", null, null, null, null);
        mCmdContractList.add(mCmdContract);

        mCmdContract = new AdvanceLiveCommandsContract("0142", "0142", null, null, null, null);
        mCmdContractList.add(mCmdContract);
        return mCmdContractList;
    }
}
