package com.veldatia.carpm_mechanic.pages.liveScan;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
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
import com.veldatia.carpm_mechanic.apiCalls2.garageDetails.CarCompany;
import com.veldatia.carpm_mechanic.apiCalls2.garageDetails.CarModelResponse;
import com.veldatia.carpm_mechanic.apiCalls2.liveScan.LiveDataCommand;
import com.veldatia.carpm_mechanic.apiCalls2.liveScan.LiveDataCommandsResponse;
import com.veldatia.carpm_mechanic.apiCalls2.liveScan.LiveDataMapping;
import com.veldatia.carpm_mechanic.apiCalls2.liveScan.LiveDataMappingResponse;
import com.veldatia.carpm_mechanic.apiCalls2.updateEmail.UpdateEmailResponse;
import com.veldatia.carpm_mechanic.dataContracts.AdvanceLiveCommandsContract;
import com.veldatia.carpm_mechanic.dataContracts.CanLiveDataCommandsContract;
import com.veldatia.carpm_mechanic.dataContracts.readingsContract.IotaReadingsContract;
import com.veldatia.carpm_mechanic.dataContracts.readingsContract.SigmaReadingsContract;
import com.veldatia.carpm_mechanic.dataContracts.scanClear.ScanContract;
import com.veldatia.carpm_mechanic.database.DataProvider;
import com.veldatia.carpm_mechanic.databinding.ActivityAdvanceLiveDataBinding;
import com.veldatia.carpm_mechanic.fragments.SelectVehicleDialogFragment;
import com.veldatia.carpm_mechanic.fragments.UpdateEmailDialogFragment;
import com.veldatia.carpm_mechanic.obdModule.configurations.ObdConfiguration;
import com.veldatia.carpm_mechanic.obdModule.configurations.commands.advanceLiveCommands.AdvanceLivePid;
import com.veldatia.carpm_mechanic.obdModule.configurations.commands.advanceLiveCommands.CanLiveDataPid;
import com.veldatia.carpm_mechanic.obdModule.configurations.commands.sigmaCommands.SigmaCommandPid2;
import com.veldatia.carpm_mechanic.obdModule.mainCommands.ConfigCommands;
import com.veldatia.carpm_mechanic.obdModule.specialCommands.MaSpecialCommands;
import com.veldatia.carpm_mechanic.obdModule.specialCommands.TaSpecialCommands;
import com.veldatia.carpm_mechanic.pages.chatBot.ChatBotActivity;
import com.veldatia.carpm_mechanic.services.obdServices.ObdJob2;
import com.veldatia.carpm_mechanic.utils.ErrorDialogsHelper2;
import com.veldatia.carpm_mechanic.utils.GlobalStaticKeys;
import com.veldatia.carpm_mechanic.utils.ModulesFetcher;
import com.veldatia.carpm_mechanic.utils.RetrofitService;
import com.veldatia.carpm_mechanic.utils.SessionManager;
import com.veldatia.carpm_mechanic.utils.UpdateDataWorker;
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
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

public class AdvanceLiveDataActivity
        extends ConnectionMasterActivity
        implements SelectVehicleDialogFragment.SelectVehicleInteractionListener,
        ErrorDialogsHelper2.ErrorListener,
        UpdateEmailDialogFragment.UpdateEmailDialogInteractionListener,
        ErrorDialogsHelper2.InformationListener,
        ErrorDialogsHelper2.ScanErrorListener {

    private static final String KEY_ADVANCE_LIVE_DATA = "live_scan_activity";
    private String productId;
    private ActivityAdvanceLiveDataBinding mBinding;
    private Thread mScanThread;
    private InputStream inputStream;
    private OutputStream outputStream;
    private ScanContract mScanContract;
    private SimpleDateFormat mSimpleDateFormat;
    private final LinkedBlockingQueue<ObdJob2> mCommandsQueue = new LinkedBlockingQueue<>();
    private ApiService mApiService;
    private SessionManager mSessionManager;
    private DataProvider mDataProvider;
    private String mVinMakeName;
    private String mMakeName;
    private String mModelName;
    private int mMakeId;
    private int mModelId;
    private int mYear;
    private String decodedVin;
    private String mEndRedirection;
    private List<AdvanceLiveCommandsContract> mAdvanceCommandsContracts = new ArrayList<>();
    private List<AdvanceLiveCommandsContract> mTotalAdvanceCommandsContracts = new ArrayList<>();
    private ConcurrentHashMap<String, AdvanceLiveCommandsContract> mAdvanceResultHashMap = new ConcurrentHashMap<>();
    private final List<AdvanceLiveCommandsContract> mSaveAdvanceCommandsContracts = new ArrayList<>();
    private List<AdvanceLiveCommandsContract> mSelectedAdvanceCommandsContracts = new ArrayList<>();
    private List<AdvanceLiveCommandsContract> mUnselectedAdvanceCommandContracts = new ArrayList<>();

    private LiveDataViewModel mLiveDataViewModel;
    private LiveCommandsAdapter mLiveCommandsAdapter;
    private LiveDataAdapter2 mLiveDataAdapter;
    private int mAdvanceCounter = 0;
    private AnalyticsApplication mApplication;
    private boolean isConfig;
    private int device;
    private int selectedCommandsCount;
    private boolean isCanIdBasedLiveDataRunning = false;
    private boolean isCommunicationSpeedSetForTataHcv = false;
    private final List<IotaReadingsContract> mIotaContracts = Collections.synchronizedList(new ArrayList<IotaReadingsContract>());
    private ErrorDialogsHelper2 mErrorDialogsHelper2;
    private SelectVehicleDialogFragment mSelectVehicleDialogFragment;
    private CompositeDisposable mCompositeDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = ActivityAdvanceLiveDataBinding.inflate(getLayoutInflater());
        View view = mBinding.getRoot();
        setContentView(view);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mApplication = (AnalyticsApplication) getApplication();
        mDataProvider = DataProvider.getInstance(this);
        mSessionManager = new SessionManager(this);
        mVinMakeName = getIntent().getStringExtra(getString(R.string.key_make_name));
        decodedVin = getIntent().getStringExtra(getString(R.string.key_vin));
        mApiService = RetrofitService.createService(ApiService.class,
                mSessionManager.getKeyEmail(), mSessionManager.getKeyAuthToken());
        mErrorDialogsHelper2 = new ErrorDialogsHelper2(this);
        mErrorDialogsHelper2.setErrorListener();
        mErrorDialogsHelper2.setInformationListener();
        mErrorDialogsHelper2.setScanErrorListener();
        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
        mSimpleDateFormat.setTimeZone(TimeZone.getDefault());
        mCompositeDisposable = new CompositeDisposable();
        mLiveDataViewModel = new ViewModelProvider(this).get(LiveDataViewModel.class);
        mLiveDataViewModel.getAdvanceResultHashMap().observe(this, this::refreshAdvanceData);
        mLiveDataViewModel.getAdvanceChartData().observe(this, this::refreshAdvanceLiveDataCharts);
        mLiveDataViewModel.getSelectedAdvanceCommandsCounter().observe(this, this::refreshSelectedCommandsCounter);
        device = GlobalStaticKeys.getAppDevice();
        productId = mSessionManager.getKeyProductId();
        initializeClickables();
        checkAdvanceLiveDataCommands();
    }

    @Override
    protected void onDestroy() {
        stopScanThread();
        mCompositeDisposable.dispose();
        dismissAllDialogs();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mApplication.trackScreen(AdvanceLiveDataActivity.class.getName());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (!isCanIdBasedLiveDataRunning) {
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.menu_advance_live_data, menu);
            MenuItem switchItem = menu.findItem(R.id.advance_switchOnOffItem);
            switchItem.setActionView(R.layout.switch_advance_layout);
            RadioGroup radioGroup = switchItem.getActionView().findViewById(R.id.rg_switch_tabs);
            radioGroup.setOnCheckedChangeListener((radioGroup1, i) -> {
                String chartType =
                        i == R.id.rb_values ? "values" :
                                i == R.id.rb_graphs ? "graphs" : "values";
                switchCharts(chartType);
            });
            return true;
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            mApplication.trackEvent(KEY_ADVANCE_LIVE_DATA, "clicked", "home_button");
            endLiveScan(getString(R.string.key_exit));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        mApplication.trackEvent(KEY_ADVANCE_LIVE_DATA, "clicked", "back_button");
        endLiveScan(getString(R.string.key_exit));
        if (mScanContract == null) {
            super.onBackPressed();
        }
    }

    /**
     * A 401 sends the user to login. Other statuses show a retry dialog keyed by requestId, and
     * onErrorInteraction() repeats the matching request.
     */
    @Override
    public int checkErrorMessage(int requestId, Throwable throwable, Bundle args) {
        int statusCode = super.checkErrorMessage(requestId, throwable, args);
        dismissProgressDialog();
        if (statusCode == 401) {
            redirectToLogin();
        } else {
            String errorMessage = null;
            if (statusCode == 400) {
                switch (requestId) {
                    case GlobalStaticKeys.ERROR_FETCH_MAKE:
                        errorMessage = getString(R.string.error_fetching_car_makes);
                        break;
                    case GlobalStaticKeys.ERROR_FETCH_MODEL:
                        errorMessage = getString(R.string.error_fetching_car_models);
                        break;
                    case GlobalStaticKeys.ERROR_EXPORT:
                        errorMessage = getString(R.string.error_exporting_live_data);
                        break;
                    case GlobalStaticKeys.ERROR_FETCH_COMMANDS:
                        errorMessage = getString(R.string.error_fetching_commands);
                        break;
                    default:
                }
            } else if (statusCode == 404) {
                errorMessage = getString(R.string.error_net_issues);
            } else if (statusCode == 450) {
                errorMessage = getString(R.string.error_net_unstable);
            } else {
                errorMessage = getString(R.string.error_syncing_data);
            }
            showErrorDialog(errorMessage, requestId, args);
        }
        return 0;
    }

    @Override
    public void onErrorInteraction(boolean confirmed, int requestId, Bundle args) {
        if (confirmed) {
            switch (requestId) {
                case GlobalStaticKeys.ERROR_FETCH_MAKE:
                    fetchCarMakes();
                    break;
                case GlobalStaticKeys.ERROR_FETCH_MODEL:
                    int makeId = args.getInt(getString(R.string.key_make_id));
                    fetchCarModels(makeId);
                    break;
                case GlobalStaticKeys.ERROR_FETCH_COMMANDS:
                    fetchLiveDataCommands();
                    break;
                case GlobalStaticKeys.ERROR_EXPORT:
                    exportLiveData();
                    break;
                default:
            }
        } else {
            finish();
        }
    }

    @Override
    public void showProgressDialog(String message) {
        mErrorDialogsHelper2.showProgressDialog(this, message);
    }

    @Override
    public void dismissProgressDialog() {
        mErrorDialogsHelper2.dismissProgressDialog();
    }

    private void showErrorDialog(String message, int requestId, Bundle args) {
        mErrorDialogsHelper2.showErrorDialog(message, requestId, args);
    }

    private void showInformationDialog(String message) {
        mErrorDialogsHelper2.showInformationDialog(message);
    }

    @Override
    protected void dismissAllDialogs() {
        mErrorDialogsHelper2.dismissAllDialogs();
    }

    private void showConnectionBrokenMessage() {
        String errorMessage = getString(R.string.error_connection_broken);
        showErrorDialog(errorMessage, GlobalStaticKeys.ERROR_CONNECTION_BROKEN);
    }

    @Override
    protected void showErrorDialog(String message, int errorCode) {
        // Shown only while resumed, because this can be called from the scan thread after the
        // screen has gone.
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            runOnUiThread(() -> {
                dismissAllDialogs();
                mErrorDialogsHelper2.showScanErrorDialog(message, errorCode);
            });
        }
    }

    @Override
    public void onScanErrorInteraction(boolean confirmed, int errorCode) {
        if (errorCode == GlobalStaticKeys.ERROR_CONNECTION_BROKEN) {
            endLiveScan(getString(R.string.key_exit));
        }
    }

    private void switchCharts(String chartType) {
        if (mLiveDataAdapter != null) {
            mLiveDataAdapter.switchCharts(chartType);
        }
    }

    private void initializeClickables() {
        mBinding.fabExportData.setOnClickListener(view -> endLiveScan(getString(R.string.key_export_scan)));
        mBinding.buttonBasicLiveData.setOnClickListener(view -> openBasicLiveDataActivity());
        mBinding.buttonChangeParameters.setOnClickListener(view -> showSelectCommandsLayout());
        mBinding.buttonApply.setOnClickListener(view -> applySelectCommandsLayout());
        mBinding.buttonClose.setOnClickListener(view -> closeSelectCommandsLayout());
        mBinding.clearAll.setOnClickListener(view -> clearAllSelectedCommands());
        mBinding.changeMake.setOnClickListener(view -> showSelectVehicleDialogFragment());
        mBinding.selectAll.setOnClickListener(view -> selectAllCommands());
        mBinding.layoutChatBot.fab.setOnClickListener(view -> startActivity(new Intent(this, ChatBotActivity.class)));
    }

    private void openBasicLiveDataActivity() {
        mApplication.trackEvent("open_basic_live_data");
        endLiveScan(getString(R.string.key_open_basic_live_data));
    }

    private void finishExport() {
        dismissProgressDialog();
        String message = getString(R.string.text_advanced_live_data_exported);
        showInformationDialog(message);
    }

    private void checkAdvanceLiveDataCommands() {
        String message = getString(R.string.error_wait_live_data);
        showProgressDialog(message);
        // Uses the local mapping and commands when both exist, and otherwise fetches them. A read
        // error is also treated as missing.
        mCompositeDisposable.add(Single.fromCallable(() -> mDataProvider.isMappingAvailable() && mDataProvider.isCommandsAvailable())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<Boolean>() {
                    @Override
                    public void onSuccess(Boolean b) {
                        if (b) {
                            dismissProgressDialog();
                            initializeLiveScan();
                        } else {
                            fetchLiveDataCommands();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        fetchLiveDataCommands();
                    }
                }));
    }

    private void fetchLiveDataCommands() {
        // The mapping and commands are fetched in parallel, and both must succeed before anything
        // is saved. A null list in either response is skipped without failing.
        mApiService.getLiveDataMapping()
                .subscribeOn(Schedulers.io())
                .zipWith(mApiService.getLiveDataCommands().subscribeOn(Schedulers.io()), CommandsDataResult::new)
                .flatMapCompletable(result -> Completable.fromAction(() -> {
                    LiveDataMappingResponse mappingResponse = result.getMappingResponse();
                    LiveDataCommandsResponse commandsResponse = result.getCommandsResponse();
                    if (mappingResponse != null) {
                        List<LiveDataMapping> liveDataMappings = mappingResponse.getLiveDataMappings();
                        if (liveDataMappings != null) {
                            mDataProvider.saveCommandsMapping(liveDataMappings);
                        }
                    }
                    if (commandsResponse != null) {
                        List<LiveDataCommand> liveDataCommands = commandsResponse.getLiveDataCommands();
                        if (liveDataCommands != null) {
                            mDataProvider.saveAdvanceCommands(liveDataCommands);
                        }
                    }
                }).subscribeOn(Schedulers.newThread()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        dismissProgressDialog();
                        initializeLiveScan();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                        checkErrorMessage(GlobalStaticKeys.ERROR_FETCH_COMMANDS, e, null);
                    }
                });
    }

    /**
     * Scan rows are created before the vehicle is chosen, so readings attach to this scan id. A
     * VIN-derived make skips the dialog, with no model or year.
     */
    private void initializeLiveScan() {
        isConfig = true;
        mScanContract = new ScanContract();
        mScanContract.setScan(1);
        mScanContract.setScanStartDate(mSimpleDateFormat.format(new Date()));
        mScanContract.setDevice(GlobalStaticKeys.getAppDevice());
        mScanContract.setProductId(mSessionManager.getKeyProductId());
        mScanContract.setSystem("Advanced Live Data");
        mScanContract.setAppVersion(GlobalStaticKeys.getAppVersionCode());
        mScanContract.setScannerName(mSessionManager.getKeyDeviceName());
        int scanId = mDataProvider.startScan(mScanContract);
        mScanContract.setScanId(scanId);
        if (mVinMakeName == null) {
            showSelectVehicleDialogFragment();
        } else {
            mMakeName = mVinMakeName;
            mMakeId = mDataProvider.readMakeIdFromMakeName(mMakeName);
            searchLiveCommands(mMakeId, mMakeName, 0, null, 0);
        }
    }

    private void showSelectVehicleDialogFragment() {
        mSelectVehicleDialogFragment = SelectVehicleDialogFragment.newInstance(mVinMakeName);
        mSelectVehicleDialogFragment.setCancelable(false);
        mSelectVehicleDialogFragment.show(getSupportFragmentManager().beginTransaction(), "select_vehicle_dialog");
    }

    private void dismissSelectVehicleDialogFragment() {
        if (mSelectVehicleDialogFragment != null) {
            mSelectVehicleDialogFragment.dismiss();
        }
        mSelectVehicleDialogFragment = null;
    }

    @Override
    public void onSelectVehicleExitInteraction() {
        checkVehicleSelectedCommands();
    }

    @Override
    public void findMakes() {
        dismissProgressDialog();
        if (mDataProvider.isCarCompaniesAvailable()) {
            if (mSelectVehicleDialogFragment != null) {
                mSelectVehicleDialogFragment.updateCarMakeAdapter(mDataProvider.readCarMakes());
            }
        } else {
            fetchCarMakes();
        }
    }

    @Override
    public void findModelsFromMakeId(int makeId) {
        dismissProgressDialog();
        if (mDataProvider.isCarModelsAvailable(makeId)) {
            if (mSelectVehicleDialogFragment != null) {
                mSelectVehicleDialogFragment.updateCarModelAdapter(mDataProvider.readCarModels(makeId));
            }
        } else {
            fetchCarModels(makeId);
        }
    }

    @Override
    public void searchLiveCommands(int makeId, String makeName, int modelId, String modelName, int year) {
        mMakeId = makeId;
        mMakeName = makeName;
        mModelId = modelId;
        mModelName = modelName;
        mYear = year;
        mTotalAdvanceCommandsContracts = getTotalAdvanceCommandsContracts();
        dismissSelectVehicleDialogFragment();
        showVehicleData();
        showSelectCommandsLayout();
    }

    /**
     * Narrows the command list by year, then by model, and falls back to all commands for the make
     * when the narrower lookup is empty. A modelId of 0 skips straight to the make.
     */
    private List<AdvanceLiveCommandsContract> getTotalAdvanceCommandsContracts() {
        List<AdvanceLiveCommandsContract> totalAdvanceCommandsContracts = new ArrayList<>();
        if (mModelId > 0 && mYear > 0) {
            totalAdvanceCommandsContracts = mDataProvider.readAdvanceCommandsFromYear(mMakeId, mModelId, mYear);
        } else if (mModelId > 0) {
            totalAdvanceCommandsContracts = mDataProvider.readAdvanceCommandsFromModel(mMakeId, mModelId);
        }
        if (totalAdvanceCommandsContracts.isEmpty()) {
            totalAdvanceCommandsContracts = mDataProvider.readAdvanceCommandsFromMake(mMakeId);
        }
        return totalAdvanceCommandsContracts;
    }

    private void checkVehicleSelectedCommands() {
        showVehicleData();
        dismissSelectVehicleDialogFragment();
        if (mTotalAdvanceCommandsContracts.isEmpty()) {
            mBinding.buttonsLayout.setVisibility(View.GONE);
            mBinding.advanceLiveDataRecyclerView.setVisibility(View.GONE);
            mBinding.fabExportData.setVisibility(View.GONE);
            mBinding.layoutChatBot.fab.setVisibility(View.GONE);
            mLiveDataViewModel.setSelectedAdvanceCommandsCounter(0);
            mBinding.selectCommandsLayout.setVisibility(View.VISIBLE);
            mBinding.vehicleLayout.setVisibility(View.VISIBLE);
            mBinding.commandsSelectError.setVisibility(View.VISIBLE);
            mBinding.commandsSelectError.setText(R.string.error_select_vehicle);
        }
    }



    /**
     * Queues the config commands first so they run before any PID. Without a live connection, it
     * starts the scanner or Bluetooth checks instead of scanning.
     */
    private void startLiveScan() {
        String message = getString(R.string.text_wait_live_data);
        showProgressDialog(message);
        if (isConnectionRunning()) {
            ArrayList<ObdJob2> configCommands = new ArrayList<>(ConfigCommands.getAdvancedConfigCommands());
            for (ObdJob2 configCommand : configCommands) {
                putObdJobToCommandQueue(configCommand);
            }
            if (isCanIdBasedLiveDataRunning) {
                initializeRecyclerViewForCanBasedLiveData();
            } else {
                initializeAdvanceCommands();
            }
            inputStream = getInputStream();
            outputStream = getOutputStream();
            mScanThread = new Thread(() -> {
                try {
                    // If the connection is already broken, the thread reconnects first and then
                    // runs the queue. It does not run the queue if reconnecting fails.
                    if (isConnectionBroken()) {
                        try {
                            reconnectConnectionSocket();
                            updateNewStreams();
                            executeCommandsQueue();
                        } catch (IOException ie) {
                            showConnectionBrokenMessage();
                        }
                    } else {
                        executeCommandsQueue();
                    }
                } catch (InterruptedException ignore) {

                }
            });
            mScanThread.start();
        } else {
            checkScannerAvailable();
        }
    }

    /**
     * Resets the result map to the CAN parameters and shows their initial placeholder values.
     * Entries with a null name are dropped.
     */
    private void initializeRecyclerViewForCanBasedLiveData() {
        List<String> commandNames = new ArrayList<>();
        mAdvanceResultHashMap.clear();
        List<CanLiveDataCommandsContract> camLiveDataCommands =
                getCamLiveDataPidsCommand();
        for (CanLiveDataCommandsContract camLiveDataCommand : camLiveDataCommands) {
            String name = camLiveDataCommand.getParameterName();
            if (name != null) {
                commandNames.add(name);
                AdvanceLiveCommandsContract commandsContract =
                        camLiveDataCommand.mapToInitialAdvanceLiveCommandContract();
                mAdvanceResultHashMap.put(name, commandsContract);
            }
        }
        runOnUiThread(() -> {
            mLiveDataAdapter.setupViewsForCanLiveData(mAdvanceResultHashMap, commandNames);
            invalidateOptionsMenu();
            mErrorDialogsHelper2.dismissProgressDialog();
            mBinding.canLiveDataMessage.setVisibility(View.VISIBLE);
        });
    }

    private void initializeAdvanceCommands() {
        List<String> commandNames = new ArrayList<>();
        ArrayList<AdvanceLiveCommandsContract> advanceLiveCommandsContracts = new ArrayList<>(mAdvanceCommandsContracts);
        for (AdvanceLiveCommandsContract advanceLiveCommandsContract : advanceLiveCommandsContracts) {
            String name = advanceLiveCommandsContract.getName();
            if (name != null) {
                commandNames.add(name);
                mAdvanceResultHashMap.put(name, advanceLiveCommandsContract);
            }
        }
        mLiveDataAdapter = new LiveDataAdapter2(this, isSiSystem(),
                "graphs", commandNames, mAdvanceResultHashMap);
        mBinding.advanceLiveDataRecyclerView.setAdapter(mLiveDataAdapter);
        mLiveDataViewModel.setAdvanceCommandNames(commandNames);
        mLiveDataViewModel.setAdvanceResultHashMap(mAdvanceResultHashMap);
    }

    private void checkScannerAvailable() {
        if (mSessionManager.getKeyScannerAvailable()) {
            startCheckingBluetoothConditions();
        } else {
            showNotAvailableScannerDialog();
        }
    }

    /**
     * Runs on the scan thread until mScanThread is nulled, replaced or interrupted. When the queue drains it
     * is refilled with one full pass of commands, so polling repeats for as long as the loop runs.
     * take() blocks, so an interrupt while waiting leaves through InterruptedException.
     */
    private void executeCommandsQueue() throws InterruptedException {
        while (true) {
            // Reads the field into a local once, because stopScanThread() can set it to null from
            // the UI thread between the null check and isInterrupted().
            Thread scanThread = mScanThread;
            if (scanThread != Thread.currentThread() || scanThread.isInterrupted()) {
                return;
            }
            if (mCommandsQueue.isEmpty()) {
                if (isCanIdBasedLiveDataRunning) {
                    queueCanIdBasedLiveDataCommands();
                } else {
                    queueAdvanceLiveCommands();
                }
            }
            ObdJob2 job;
            job = mCommandsQueue.take();
            ObdConfiguration obdCommand = job.getObdCommand();
            try {
                String obdName = obdCommand.getCommandCodeName();
                // A reset command gets a fixed 1000 ms response delay. Every other command clears
                // the delay back to null, so the setting never carries over to the next job.
                if (obdName.equals("AT Z") || obdName.equals("ATZ")) {
                    ObdConfiguration.setResponseTimeDelay(1000l);
                } else {
                    ObdConfiguration.setResponseTimeDelay(null);
                }
                obdCommand.run(inputStream, outputStream);
                // The job state is "FINISHED" on success and the exception text on failure. The
                // broken-socket check below matches on that text.
                job.setJobState("FINISHED");
            } catch (IOException ie) {
                job.setJobState(ie.toString());
            } catch (Exception e) {
                job.setJobState(e.toString());
            }
            String jobState = job.getJobState().toLowerCase();
            // This is a substring match on lowercased exception text. Only messages containing
            // these phrases trigger a reconnect, and other failures are just recorded.
            if (jobState.contains("broken") || jobState.contains("socket closed") || jobState.contains("socket might closed")) {
                setConnectionBroken(true);
                try {
                    reconnectConnectionSocket();
                    updateNewStreams();
                } catch (IOException ie) {
                    showConnectionBrokenMessage();
                }
            }
            // Every job is recorded, including failed ones, with the state string passed in as the
            // raw exception.
            saveLiveDataCommands(obdCommand, job.getJobState());
        }
    }

    private void updateNewStreams() {
        inputStream = getInputStream();
        outputStream = getOutputStream();
    }

    /**
     * Builds one pass of setup and read commands for the selected parameters. A header,
     * receive-address or protocol command is queued only when the value differs from the previous
     * command's value, so a list sorted by header sends few switches. For example, three PIDs on
     * headers A, A, B give SH A, SP, PID, PID, SH B, PID.
     */
    private void queueAdvanceLiveCommands() {
        // The first refill after the config commands ends the config phase. After that, results
        // are stored as readings instead of raw iota rows.
        if (isConfig) {
            isConfig = false;
            runOnUiThread(this::dismissProgressDialog);
        }
        List<ObdJob2> commands = new ArrayList<>();
        String setHeaderCommand = null;
        String setSubHeaderCommand = null;
        String protocolCommand = null;

        // On the first pass for this make, only the speed-initialization commands are queued, and
        // the method returns without the PIDs. The answer to "00F004 1" in saveLiveDataCommands()
        // then decides whether a speed-setting sequence is needed.
        if("Tata HCV".equalsIgnoreCase(mMakeName) && !isCommunicationSpeedSetForTataHcv) {
            for(String command: TaSpecialCommands.getTataHcvInitializationCommandForSettingCommunicationSpeed()) {
                putObdJobToCommandQueue(new ObdJob2(new SigmaCommandPid2(command),1));
            }
            return;
        }

        for (AdvanceLiveCommandsContract advanceCommand : mAdvanceCommandsContracts) {
            if (setHeaderCommand == null) {
                if (advanceCommand.getHeader() != null && !advanceCommand.getHeader().isEmpty()) {
                    setHeaderCommand = "AT SH " + advanceCommand.getHeader();
                    commands.add(new ObdJob2(new SigmaCommandPid2(setHeaderCommand),1));
                }
            } else {
                if(advanceCommand.getHeader() != null &&
                        !setHeaderCommand.contains(advanceCommand.getHeader())) {
                    setHeaderCommand = "AT SH " + advanceCommand.getHeader();
                    commands.add(new ObdJob2(new SigmaCommandPid2(setHeaderCommand),1));
                }
            }
            if (setSubHeaderCommand == null) {
                if (advanceCommand.getSubHeader() != null && !advanceCommand.getSubHeader().isEmpty()) {
                    setSubHeaderCommand = "AT CRA " + advanceCommand.getSubHeader();
                    commands.add(new ObdJob2(new SigmaCommandPid2(setSubHeaderCommand),1));
                    // When a receive address is set, flow-control header, data and mode commands
                    // follow so multi-frame replies can be read from that header.
                    if(advanceCommand.getHeader() != null) {
                        commands.add(new ObdJob2(new SigmaCommandPid2("AT FC SH " + advanceCommand.getHeader()), 1));
                        commands.add(new ObdJob2(new SigmaCommandPid2("AT FC SD 30"), 1));
                        commands.add(new ObdJob2(new SigmaCommandPid2("AT FC SM 1"), 1));
                    }
                }
            } else {
                if(advanceCommand.getSubHeader() != null &&
                        !setSubHeaderCommand.contains(advanceCommand.getSubHeader())) {
                    setSubHeaderCommand = "AT CRA " + advanceCommand.getSubHeader();
                    commands.add(new ObdJob2(new SigmaCommandPid2(setSubHeaderCommand),1));
                    if(advanceCommand.getHeader() != null) {
                        commands.add(new ObdJob2(new SigmaCommandPid2("AT FC SH " + advanceCommand.getHeader()), 1));
                        commands.add(new ObdJob2(new SigmaCommandPid2("AT FC SD 30"), 1));
                        commands.add(new ObdJob2(new SigmaCommandPid2("AT FC SM 1"), 1));
                    }
                }
            }
            if(protocolCommand == null) {
                if (advanceCommand.getProtocolNumber() != null && !advanceCommand.getProtocolNumber().isEmpty()) {
                    protocolCommand = "AT SP " + advanceCommand.getProtocolNumber();
                } else {
                    // The first command without a protocol number falls back to "AT SP 0". Later
                    // commands without one keep whatever protocol was last set.
                    protocolCommand = "AT SP 0";
                }
                commands.add(new ObdJob2(new SigmaCommandPid2(protocolCommand),1));
            } else {
                if(advanceCommand.getProtocolNumber() != null && !advanceCommand.getProtocolNumber().isEmpty() &&
                        !protocolCommand.equals("AT SP " + advanceCommand.getProtocolNumber())) {
                    protocolCommand = "AT SP " + advanceCommand.getProtocolNumber();
                    commands.add(new ObdJob2(new SigmaCommandPid2(protocolCommand),1));
                }
            }
            // Priority 2 marks the actual data read. Setup commands above use 1.
            commands.add(new ObdJob2(new AdvanceLivePid(advanceCommand, mMakeName), 2));
        }
        if(!commands.isEmpty()) {
            for (ObdJob2 obdJob2 : commands) {
                try {
                    mCommandsQueue.put(obdJob2);
                } catch (InterruptedException ie) {
                    // If put() is interrupted, add() is used instead so the job is not lost. The
                    // queue is unbounded, so add() does not fail for capacity.
                    mCommandsQueue.add(obdJob2);
                }
            }
        }
    }

    /**
     * Each CAN-id parameter queues two reads, the full header PID and then the post PID, in that
     * order.
     */
    private void queueCanIdBasedLiveDataCommands() {
        if (isConfig) {
            isConfig = false;
            runOnUiThread(this::dismissProgressDialog);
        }
        List<ObdJob2> commands = new ArrayList<>();
        List<CanLiveDataCommandsContract> camLiveDataCommands =
                getCamLiveDataPidsCommand();
        for (CanLiveDataCommandsContract camLiveDataCommand : camLiveDataCommands) {
            commands.add(new ObdJob2(new CanLiveDataPid(camLiveDataCommand,camLiveDataCommand.getCompleteHeaderPid()), 2));
            commands.add(new ObdJob2(new CanLiveDataPid(camLiveDataCommand,camLiveDataCommand.getPostPid()), 2));
        }
        if(!commands.isEmpty()) {
            for (ObdJob2 obdJob2 : commands) {
                putObdJobToCommandQueue(obdJob2);
            }
        }
    }

    private void queueCommandForSettingCommunicationSpeedForTataHcv() {
        for(String command: TaSpecialCommands.getTataHcvCommandForSettingCommunicationSpeed()) {
            putObdJobToCommandQueue(new ObdJob2(new SigmaCommandPid2(command),1));
        }
    }

    private void queueCanIdBasedLiveDataInitializingCommands() {
        for(String command: getCanIdBasedLiveDataInitializationCommands()) {
            putObdJobToCommandQueue(new ObdJob2(new CanLiveDataPid(
                    new CanLiveDataCommandsContract(command),command), 2));
        }
    }

    /**
     * Handles the result of one executed command. In the config phase it becomes an iota row;
     * after that it updates the live result map and the save list.
     */
    private void saveLiveDataCommands(ObdConfiguration obdConfiguration, String exception) {
        // The "00F004 1" check runs only once. The flag is set whether or not a CAN error was
        // seen.
        if("Tata HCV".equalsIgnoreCase(mMakeName) && !isCommunicationSpeedSetForTataHcv) {
            if(obdConfiguration.getCmd().equalsIgnoreCase("00F004 1")) {
                // A CAN error here means the communication speed has to be set before reading data
                if(obdConfiguration.getRawData().replaceAll("\\s","").contains("CANERROR")) {
                    // Clears the pending PIDs so the speed-setting commands run before any further
                    // reads.
                    mCommandsQueue.clear();
                    queueCommandForSettingCommunicationSpeedForTataHcv();
                }
                isCommunicationSpeedSetForTataHcv = true;
            }
        }
        if (isConfig) {
            IotaReadingsContract iotaReadingsContract = new IotaReadingsContract();
            iotaReadingsContract.setIotaId(mScanContract.getScanId());
            iotaReadingsContract.setClientCreatedAt(
                    mSimpleDateFormat.format(new Date()));
            iotaReadingsContract.setPid(obdConfiguration.getCommandName());
            iotaReadingsContract.setValue(obdConfiguration.getRawData());
            iotaReadingsContract.setRawException(exception);
            iotaReadingsContract.setSync(0);
            iotaReadingsContract.setScanId(mScanContract.getScanId());
            iotaReadingsContract.setDevice(device);
            iotaReadingsContract.setProductId(productId);
            mIotaContracts.add(iotaReadingsContract);
        } else {
            AdvanceLiveCommandsContract advanceLiveCommandsContract;
            CanLiveDataCommandsContract canLiveDataCommandsContract;
            if(isCanIdBasedLiveDataRunning) {
                advanceLiveCommandsContract = new AdvanceLiveCommandsContract();
                canLiveDataCommandsContract = obdConfiguration.getCanLiveDataCommandsContract();
                if(canLiveDataCommandsContract != null) {
                    canLiveDataCommandsContract.setResult(
                            obdConfiguration.getMetricFormattedResult());
                    CanLiveDataCommandsContract finalCanLiveDataCommandsContract =
                            canLiveDataCommandsContract.generateNewContractFromExistingContractWithResult(
                            canLiveDataCommandsContract,obdConfiguration.getMetricCalculatedResult()
                    );
                    advanceLiveCommandsContract = finalCanLiveDataCommandsContract.mapToAdvanceLiveCommandContract(
                            obdConfiguration.getCmd(),obdConfiguration.getRawData(),
                            exception,mSimpleDateFormat.format(new Date()) );
                    mAdvanceResultHashMap.put(
                            finalCanLiveDataCommandsContract.getParameterName(),
                            advanceLiveCommandsContract
                    );
                    refreshAdvanceResultMap(mAdvanceResultHashMap);
                }
            } else {
                advanceLiveCommandsContract = new AdvanceLiveCommandsContract();
                AdvanceLiveCommandsContract obdAdvanceLiveCommandsContract =
                        obdConfiguration.getCommandsContract();
                if (obdAdvanceLiveCommandsContract == null) {
                    advanceLiveCommandsContract.setName(obdConfiguration.getCommandCodeName());
                    advanceLiveCommandsContract.setPid(obdConfiguration.getCmd());
                } else {
                    advanceLiveCommandsContract.setName(
                            obdAdvanceLiveCommandsContract.getName());
                    advanceLiveCommandsContract.setPid(obdAdvanceLiveCommandsContract.getPid());
                    advanceLiveCommandsContract.setMetricEquation(obdAdvanceLiveCommandsContract.getMetricEquation());
                    advanceLiveCommandsContract.setMetricUnit(obdAdvanceLiveCommandsContract.getMetricUnit());
                    advanceLiveCommandsContract.setImperialEquation(obdAdvanceLiveCommandsContract.getImperialEquation());
                    advanceLiveCommandsContract.setImperialUnit(obdAdvanceLiveCommandsContract.getImperialUnit());
                    advanceLiveCommandsContract.setProtocolNumber(obdAdvanceLiveCommandsContract.getProtocolNumber());
                }
                advanceLiveCommandsContract.setCreatedAt(mSimpleDateFormat.format(new Date()));
                advanceLiveCommandsContract.setMetricResult(obdConfiguration.getMetricCalculatedResult());
                advanceLiveCommandsContract.setImperialResult(obdConfiguration.getImperialCalculatedResult());
                advanceLiveCommandsContract.setRawResult(obdConfiguration.getRawData());
                advanceLiveCommandsContract.setRawException(exception);
                // Flow-control replies are kept in the save list but not shown as live values.
                if (!obdConfiguration.getCommandCodeName().contains("AT FC") &&
                        !obdConfiguration.getCommandCodeName().contains("ATFC")) {
                    mAdvanceResultHashMap.put(obdConfiguration.getCommandCodeName(), advanceLiveCommandsContract);
                    refreshAdvanceResultMap(mAdvanceResultHashMap);
                }
            }
            mSaveAdvanceCommandsContracts.add(advanceLiveCommandsContract);
            // Switches to CAN-id based live data only for supported makes. The trigger is when the
            // update counter equals the selected count and no saved result has any raw data. This
            // uses streams, so it needs API 24 or higher.
            if(mAdvanceCounter == selectedCommandsCount && doesMakeSupportCanIdBasedLiveData() &&
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.N &&
                    !mSaveAdvanceCommandsContracts.stream().filter(
                            advanceLiveCommandsContract1 ->
                                    !advanceLiveCommandsContract1.getRawResult().equalsIgnoreCase(""))
                            .findAny().isPresent()) {
                initiateCamIdBasedLiveData();
            }
        }
    }

    /**
     * Drops queued PIDs and restarts the scan, so the initializing commands queued here run first,
     * followed by the config commands from startLiveScan().
     */
    private void initiateCamIdBasedLiveData() {
        isCanIdBasedLiveDataRunning = true;
        stopScanThread();
        mCommandsQueue.clear();
        runOnUiThread(() -> {
            String message = getString(R.string.text_wait_live_data);
            mErrorDialogsHelper2.showProgressDialog(message);
        });
        queueCanIdBasedLiveDataInitializingCommands();
        runOnUiThread(this::startLiveScan);
    }

    public void refreshAdvanceResultMap(ConcurrentHashMap<String, AdvanceLiveCommandsContract> map) {
        runOnUiThread(() -> mLiveDataViewModel.setAdvanceResultHashMap(map));
        refreshAdvanceChartsMap(map);
    }

    /**
     * Every call advances the x-axis counter by one, and every entry in the map gets a point at
     * that x. Results that do not parse as floats are skipped. For example, "12.5" at counter 7
     * becomes Entry(7, 12.5).
     */
    public void refreshAdvanceChartsMap(ConcurrentHashMap<String, AdvanceLiveCommandsContract> map) {
        // This same counter is compared with selectedCommandsCount in saveLiveDataCommands(), so
        // it counts map updates and not poll rounds.
        mAdvanceCounter += 1;
        Set<Map.Entry<String, AdvanceLiveCommandsContract>> set = map.entrySet();
        for (Map.Entry<String, AdvanceLiveCommandsContract> advanceEntry : set) {
            String key = advanceEntry.getKey();
            String result = isSiSystem() ? advanceEntry.getValue().getMetricResult() : advanceEntry.getValue().getImperialResult();
            ConcurrentHashMap<String, List<Entry>> chartMap = mLiveDataViewModel.getAdvanceChartEntries();
            List<Entry> entries = chartMap != null ? chartMap.get(key) : null;
            if (entries == null) {
                entries = new ArrayList<>();
            }
            if (result != null) {
                try {
                    Entry entry = new Entry(mAdvanceCounter, Float.parseFloat(result));
                    List<Entry> finalEntries = entries;
                    // The point is added on the main thread, which reads and draws the same lists.
                    runOnUiThread(() -> {
                        finalEntries.add(entry);
                        mLiveDataViewModel.putAdvanceChartEntry(key, finalEntries);
                    });
                } catch (NumberFormatException ignore) {

                }
            }
        }
        // The line data of every chart key is rebuilt on the main thread, after this call's points
        // are added.
        runOnUiThread(this::refreshAdvanceChartData);
    }

    /**
     * Rebuilds the line style for every chart key on each call. Runs on the main thread, so each
     * one is set on the view model at once.
     */
    private void refreshAdvanceChartData() {
        ConcurrentHashMap<String, List<Entry>> chartMap = mLiveDataViewModel.getAdvanceChartEntries();
        for (Map.Entry<String, List<Entry>> chartEntry : chartMap.entrySet()) {
            String key = chartEntry.getKey();
            List<Entry> charts = chartEntry.getValue();
            LineDataSet lineDataSet = new LineDataSet(charts, key);
            lineDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
            lineDataSet.setDrawValues(false);
            lineDataSet.setLineWidth(2f);
            lineDataSet.setDrawCircles(false);
            lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            lineDataSet.setColor(ContextCompat.getColor(this, R.color.colorGreen12));
            lineDataSet.setDrawFilled(true);
            lineDataSet.setFillDrawable(ContextCompat.getDrawable(this, R.drawable.chart_gradient));
            LineData lineData = new LineData(lineDataSet);
            lineData.setDrawValues(false);
            runOnUiThread(() -> mLiveDataViewModel.putAdvanceChartData(key, lineData));
        }
    }

    private void refreshAdvanceData(ConcurrentHashMap<String, AdvanceLiveCommandsContract> advanceResultHashMap) {
        if (mLiveDataAdapter != null) {
            mLiveDataAdapter.refreshLiveData(advanceResultHashMap);
        }
    }

    private void refreshAdvanceLiveDataCharts(ConcurrentHashMap<String, LineData> chartHashMap) {
        if (mLiveDataAdapter != null) {
            mLiveDataAdapter.refreshLiveDataCharts(chartHashMap);
        }
    }

    private void closeSelectCommandsLayout() {
        mSelectedAdvanceCommandsContracts = new ArrayList<>();
        mUnselectedAdvanceCommandContracts = new ArrayList<>();
        hideSelectCommandsLayout();
    }

    private void hideSelectCommandsLayout() {
        mLiveDataViewModel.setSelectedAdvanceCommandsCounter(0);
        mBinding.selectCommandsLayout.setVisibility(View.GONE);
        mBinding.vehicleLayout.setVisibility(View.GONE);
        mBinding.buttonsLayout.setVisibility(View.VISIBLE);
        if (mAdvanceCommandsContracts.isEmpty()) {
            mBinding.advanceLiveDataRecyclerView.setVisibility(View.GONE);
            mBinding.fabExportData.setVisibility(View.GONE);
            mBinding.layoutChatBot.fab.setVisibility(View.GONE);
            mBinding.noCommandsError.setVisibility(View.VISIBLE);
            mBinding.buttonChangeParameters.setText(R.string.text_select_parameters);
        } else {
            mBinding.noCommandsError.setVisibility(View.GONE);
            mBinding.buttonChangeParameters.setText(R.string.text_change_parameters);
            mBinding.advanceLiveDataRecyclerView.setVisibility(View.VISIBLE);
            mBinding.fabExportData.setVisibility(View.VISIBLE);
            mBinding.layoutChatBot.fab.setVisibility(View.VISIBLE);
        }
    }

    private void showVehicleData() {
        if (mMakeName != null) {
            StringBuilder vehicleDetails = new StringBuilder(mMakeName);
            if (mModelName != null) {
                if (mModelName.contains(mMakeName)) {
                    vehicleDetails = new StringBuilder(mModelName);
                } else {
                    vehicleDetails.append(" ");
                    vehicleDetails.append(mModelName);
                }
            }
            if (mYear > 0) {
                vehicleDetails.append(" (");
                vehicleDetails.append(mYear);
                vehicleDetails.append(")");
            }
            mBinding.vehicleMakeValue.setText(vehicleDetails.toString());
            mBinding.changeMake.setText(R.string.text_change_vehicle);
        } else {
            mBinding.vehicleMakeValue.setText(R.string.text_no_vehicle_selected);
            mBinding.changeMake.setText(R.string.text_select_vehicle);
        }
    }

    private void showSelectCommandsLayout() {
        mBinding.advanceLiveDataRecyclerView.setVisibility(View.GONE);
        mBinding.buttonsLayout.setVisibility(View.GONE);
        mBinding.fabExportData.setVisibility(View.GONE);
        mBinding.commandsSelectError.setVisibility(View.GONE);
        mBinding.noCommandsError.setVisibility(View.GONE);
        mBinding.vehicleLayout.setVisibility(View.VISIBLE);
        mBinding.selectCommandsLayout.setVisibility(View.VISIBLE);
        mBinding.layoutChatBot.fab.setVisibility(View.GONE);
        int counter = 0;
        showVehicleData();
        List<AdvanceLiveCommandsContract> advanceCommandsContracts = getTotalAdvanceCommandsContracts();
        for (AdvanceLiveCommandsContract advanceCommandsContract : advanceCommandsContracts) {
            if (advanceCommandsContract.getSelected() == 1) {
                mSelectedAdvanceCommandsContracts.add(advanceCommandsContract);
                counter += 1;
            }
        }
        selectedCommandsCount = counter;
        mLiveDataViewModel.setSelectedAdvanceCommandsCounter(counter);
        mLiveCommandsAdapter = new LiveCommandsAdapter(this, advanceCommandsContracts);
        mBinding.advanceCommandsRecyclerView.setAdapter(mLiveCommandsAdapter);
    }

    public void onAdvanceLiveCommandSelected(AdvanceLiveCommandsContract commandsContract, boolean isSelected) {
        if (isSelected) {
            mSelectedAdvanceCommandsContracts.add(commandsContract);
            mUnselectedAdvanceCommandContracts.remove(commandsContract);
            mLiveDataViewModel.increaseSelectedAdvanceCommandsCounter();
        } else {
            mUnselectedAdvanceCommandContracts.add(commandsContract);
            mSelectedAdvanceCommandsContracts.remove(commandsContract);
            mLiveDataViewModel.decreaseSelectedAdvanceCommandsCounter();
        }
    }

    private void refreshSelectedCommandsCounter(int counter) {
        mBinding.commandsSelectedText.setText(getString(R.string.text_commands_selected_1, counter));
    }

    private void clearAllSelectedCommands() {
        for (AdvanceLiveCommandsContract advanceLiveCommandsContract : mSelectedAdvanceCommandsContracts) {
            if (!mUnselectedAdvanceCommandContracts.contains(advanceLiveCommandsContract)) {
                mUnselectedAdvanceCommandContracts.add(advanceLiveCommandsContract);
            }
        }
        mSelectedAdvanceCommandsContracts = new ArrayList<>();
        mLiveDataViewModel.setSelectedAdvanceCommandsCounter(0);
        List<AdvanceLiveCommandsContract> advanceLiveCommandsContracts = mTotalAdvanceCommandsContracts;
        for (AdvanceLiveCommandsContract commandsContract : advanceLiveCommandsContracts) {
            commandsContract.setSelected(0);
        }
        if (mLiveCommandsAdapter != null) {
            mLiveCommandsAdapter.refreshLiveCommands(advanceLiveCommandsContracts);
        }
    }

    private void selectAllCommands() {
        for (AdvanceLiveCommandsContract advanceLiveCommandsContract : mUnselectedAdvanceCommandContracts) {
            if (!mSelectedAdvanceCommandsContracts.contains(advanceLiveCommandsContract)) {
                mSelectedAdvanceCommandsContracts.add(advanceLiveCommandsContract);
            }
        }
        mUnselectedAdvanceCommandContracts = new ArrayList<>();
        List<AdvanceLiveCommandsContract> advanceLiveCommandsContracts = mTotalAdvanceCommandsContracts;
        // Sets the basic counter as well as the advanced one, both to the total size.
        mLiveDataViewModel.setSelectedBasicCommandsCounter(advanceLiveCommandsContracts.size());
        mSelectedAdvanceCommandsContracts = new ArrayList<>();
        for (AdvanceLiveCommandsContract advanceLiveCommandsContract : advanceLiveCommandsContracts) {
            advanceLiveCommandsContract.setSelected(1);
            // The selected list is rebuilt from the full list, so each command appears once.
            mSelectedAdvanceCommandsContracts.add(advanceLiveCommandsContract);
        }
        mLiveDataViewModel.setSelectedAdvanceCommandsCounter(advanceLiveCommandsContracts.size());
        if (mLiveCommandsAdapter != null) {
            mLiveCommandsAdapter.refreshLiveCommands(advanceLiveCommandsContracts);
        }
    }

    private void applySelectCommandsLayout() {
        mCompositeDisposable.add(Completable.fromAction(() -> mDataProvider.saveSelectedAdvanceCommands(mUnselectedAdvanceCommandContracts,
                mSelectedAdvanceCommandsContracts))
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
     * The reset job is queued ahead of the new command set. If the thread is already running, the
     * new pass is queued directly instead of starting another thread.
     */
    private void saveSelectedCommands() {
        putObdJobToCommandQueue(new ObdJob2(new SigmaCommandPid2("AT Z"), 9));
        mAdvanceCommandsContracts = new ArrayList<>(mSelectedAdvanceCommandsContracts);
        mSelectedAdvanceCommandsContracts = new ArrayList<>();
        mUnselectedAdvanceCommandContracts = new ArrayList<>();
        hideSelectCommandsLayout();
        // Starts a new scan thread only when none is alive, so two threads never drain the same
        // queue.
        if(mScanThread == null || !mScanThread.isAlive()) {
            startLiveScan();
        } else {
            queueAdvanceLiveCommands();
            refreshAdvanceLiveView();
        }
    }

    private void refreshAdvanceLiveView() {
        List<String> advanceCommandNames = new ArrayList<>();
        ArrayList<AdvanceLiveCommandsContract> advanceLiveCommandsContracts = new ArrayList<>(mAdvanceCommandsContracts);
        for (AdvanceLiveCommandsContract commandsContract : advanceLiveCommandsContracts) {
            advanceCommandNames.add(commandsContract.getName());
        }
        if (mLiveDataAdapter != null) {
            mLiveDataAdapter.refreshLiveView(advanceCommandNames, mAdvanceResultHashMap);
        }
    }

    private void stopScanThread() {
        if (mScanThread != null) {
            mScanThread.interrupt();
        }
        mScanThread = null;
    }

    /**
     * Stops polling before saving, so no reading is added after the row count is taken. Without a
     * scan contract nothing is saved and the activity stays open.
     */
    private void endLiveScan(String redirection) {
        mEndRedirection = redirection;
        stopScanThread();
        if (mScanContract != null) {
            mScanContract.setScanEndDate(mSimpleDateFormat.format(new Date()));
            mScanContract.setNumberRows(mSaveAdvanceCommandsContracts.size());
            proceedToSaveRecords();
        }
    }

    private void proceedToSaveRecords() {
        String message = getString(R.string.text_wait_finishing_scan);
        showProgressDialog(message);
        Completable saveAdvanceReadingsCompletable;
        Single<List<SigmaReadingsContract>> saveAdvanceReadings = getAdvanceReadings();
        if (saveAdvanceReadings == null) {
            proceedToSaveScan();
        } else {
            saveAdvanceReadingsCompletable = saveAdvanceReadings.flatMapCompletable(this::getSaveAdvanceCompletable);
            mCompositeDisposable.add(
                    saveAdvanceReadingsCompletable.observeOn(AndroidSchedulers.mainThread())
                            .subscribeWith(new DisposableCompletableObserver() {
                                @Override
                                public void onComplete() {
                                    proceedToSaveScan();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    proceedToSaveScan();
                                }
                            })
            );
        }
    }

    /**
     * Copies the list and the fields first, so later changes to the activity do not affect the
     * background conversion. An empty list yields an empty Single rather than null.
     */
    private Single<List<SigmaReadingsContract>> getAdvanceReadings() {
        List<AdvanceLiveCommandsContract> advanceCommandsContracts = new ArrayList<>(mSaveAdvanceCommandsContracts);
        ScanContract scanContract = mScanContract;
        String makeName = mMakeName;
        String modelName = mModelName;
        int device = GlobalStaticKeys.getAppDevice();
        String productId = mSessionManager.getKeyProductId();
        List<SigmaReadingsContract> advanceReadings = new ArrayList<>();
        if (advanceCommandsContracts.isEmpty()) {
            return Single.fromCallable(() -> advanceReadings);
        }
        return Single.just(advanceCommandsContracts)
                .flatMap(advanceCommandsContractList ->
                        Single.fromCallable(() -> {
                            for (AdvanceLiveCommandsContract commandsContract : advanceCommandsContractList){
                                SigmaReadingsContract advancedReading = new SigmaReadingsContract();
                                advancedReading.setClientCreatedAt(commandsContract.getCreatedAt());
                                advancedReading.setHeader(
                                        commandsContract.getHeader());
                                advancedReading.setPid(
                                                commandsContract.getName() + " | " + commandsContract.getPid());
                                advancedReading.setModuleName("Advanced Live Data");
                                advancedReading.setProtocolNumber(
                                        commandsContract.getProtocolNumber());
                                advancedReading.setValue(getAdvancedCalculatedResult(commandsContract));
                                advancedReading.setScanId(scanContract.getScanId());
                                advancedReading.setGroupName(
                                        makeName + " | " + modelName);
                                advancedReading.setDevice(device);
                                advancedReading.setProductId(productId);
                                advancedReading.setSync(0);
                                advancedReading.setRawException(commandsContract.getRawException());
                                advanceReadings.add(advancedReading);
                            }
                            return advanceReadings;
                        }))
                .subscribeOn(Schedulers.computation());
    }

    private Completable getSaveAdvanceCompletable(List<SigmaReadingsContract> advanceReadings) {
        return Completable.fromAction(() -> mDataProvider.storeSigmaReadings(advanceReadings))
                .subscribeOn(Schedulers.io());
    }

    /**
     * Scan details and iota rows are written in either outcome, and finishing goes ahead even if
     * the writes fail.
     */
    private void proceedToSaveScan() {
        mCompositeDisposable.add(
                Completable.fromAction(() -> {
                    mDataProvider.updateScanDetails(mScanContract);
                    mDataProvider.storeIotaReadings(mIotaContracts);
                })
                        .subscribeOn(Schedulers.io())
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
                        })
        );
    }

    /**
     * Export goes through the email check. Every other redirection enqueues the upload directly; a
     * null redirection just finishes.
     */
    private void finishLiveScan() {
        if (mEndRedirection != null) {
            if (mEndRedirection.equals(getString(R.string.key_export_scan))) {
                checkForExportEmail();
            } else {
                exportLiveData();
            }
        } else {
            finish();
        }
    }

    private void checkForExportEmail() {
        String registeredEmail = mSessionManager.getKeyEmail();
        // Addresses on this placeholder domain are asked for a real email before export.
        if (registeredEmail != null && registeredEmail.contains("@workshop.example")) {
            showUpdateEmailDialogFragment(getString(R.string.text_update_email_export));
        } else {
            exportLiveData();
        }
    }

    private void putObdJobToCommandQueue(ObdJob2 obdJob2) {
        try {
            mCommandsQueue.put(obdJob2);
        } catch (InterruptedException e) {
            mCommandsQueue.add(obdJob2);
        }
    }

    @Override
    public void onUpdateEmailDialogExitListener() {
        dismissUpdateEmailDialogFragment();
        finish();
    }

    @Override
    public void onConfirmation() {
        mErrorDialogsHelper2.dismissAllDialogs();
        finish();
    }

    @Override
    public void onUpdateEmailDialogSubmitListener(String email) {
        UpdateEmail2 updateEmail = new UpdateEmail2(email);
        mApiService.updateEmail(mSessionManager.getKeyCustomerId(), updateEmail)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableSingleObserver<UpdateEmailResponse>() {
                    @Override
                    public void onSuccess(UpdateEmailResponse updateEmailResponse) {
                        mSessionManager.setKeyEmail(updateEmailResponse.getEmail());
                        mSessionManager.setKeyEmailUpdateStatus(true);
                        dismissUpdateEmailDialogFragment();
                        exportLiveData();
                    }

                    @Override
                    public void onError(Throwable e) {
                        onUpdateEmailDialogExitListener();
                    }
                });
    }

    /**
     * Upload and export run through WorkManager with a network constraint, so they continue after
     * this activity finishes.
     */
    private void exportLiveData() {
        Data data = new Data.Builder()
                .putInt(getString(R.string.key_new_scan_id), mScanContract.getScanId())
                .putInt(getString(R.string.key_make_id), mMakeId)
                .putString(getString(R.string.key_vin), decodedVin)
                .putString(getString(R.string.end_redirection), mEndRedirection)
                .build();
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .setRequiresCharging(false)
                .build();
        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(UpdateDataWorker.class)
                .setConstraints(constraints)
                .setInputData(data)
                .addTag("post_and_export_live_data")
                .build();
        WorkManager.getInstance(this).enqueue(workRequest);
        dismissProgressDialog();
        if (mEndRedirection != null) {
            if (mEndRedirection.equals(getString(R.string.key_open_basic_live_data))) {
                startActivity(new Intent(AdvanceLiveDataActivity.this, BasicLiveDataActivity.class));
                finish();
            } else if (mEndRedirection.equals(getString(R.string.key_export_scan))) {
                finishExport();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * Value format is "raw|result". The unit result depends on the unit system, and it prints
     * "null" when that result is missing.
     */
    private String getAdvancedCalculatedResult(AdvanceLiveCommandsContract obdAdvanceLiveCommandsContract) {
        String results = null;
        if (obdAdvanceLiveCommandsContract != null) {
            if (isSiSystem()) {
                if (obdAdvanceLiveCommandsContract.getMetricResult() != null) {
                    results = obdAdvanceLiveCommandsContract.getMetricResult();
                }
            } else {
                if (obdAdvanceLiveCommandsContract.getImperialResult() != null) {
                    results = obdAdvanceLiveCommandsContract.getImperialResult();
                }
            }
            // Raw data always comes first, even when the unit result is null.
            results = obdAdvanceLiveCommandsContract.getRawResult() + "|" + results;
        }
        return results;
    }

    private void fetchCarMakes() {
        String message = getString(R.string.text_wait_fetching_makes);
        showProgressDialog(message);
        mCompositeDisposable.add(mApiService.getCarCompanies()
                .subscribeOn(Schedulers.io())
                .flatMapCompletable(this::getCarMakeCompletable)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        findMakes();
                    }

                    @Override
                    public void onError(Throwable e) {
                        checkErrorMessage(GlobalStaticKeys.ERROR_FETCH_MAKE, e, null);
                    }
                }));
    }

    private Completable getCarMakeCompletable(List<CarCompany> carMakes) {
        return Completable.fromAction(() -> mDataProvider.updateCarCompanies(carMakes))
                .subscribeOn(Schedulers.io());
    }

    private void fetchCarModels(int makeId) {
        String message = getString(R.string.text_wait_fetching_models);
        showProgressDialog(message);
        mCompositeDisposable.add(mApiService.getCarModels()
                .subscribeOn(Schedulers.io())
                .flatMapCompletable(this::getCarModelCompletable)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        findModelsFromMakeId(makeId);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Bundle bundle = new Bundle();
                        bundle.putInt(getString(R.string.key_make_id), makeId);
                        checkErrorMessage(GlobalStaticKeys.ERROR_FETCH_MODEL,
                                e, bundle);
                    }
                }));
    }

    private Completable getCarModelCompletable(CarModelResponse carModelResponse) {
        return Completable.fromAction(() -> mDataProvider.updateCarModels(carModelResponse.getCarModels()))
                .subscribeOn(Schedulers.io());
    }

    static class CommandsDataResult {
        private final LiveDataMappingResponse mMappingResponse;
        private final LiveDataCommandsResponse mCommandsResponse;

        CommandsDataResult(LiveDataMappingResponse mappingResponse,
                           LiveDataCommandsResponse commandsResponse) {
            this.mMappingResponse = mappingResponse;
            this.mCommandsResponse = commandsResponse;
        }

        LiveDataCommandsResponse getCommandsResponse() {
            return mCommandsResponse;
        }

        LiveDataMappingResponse getMappingResponse() {
            return mMappingResponse;
        }
    }

    private boolean doesMakeSupportCanIdBasedLiveData() {
        // Only this make switches to CAN-id based live data.
        return mMakeName.equalsIgnoreCase(getString(R.string.text_mahindra));
    }

    private List<String> getCanIdBasedLiveDataInitializationCommands() {
        if(mMakeName.equalsIgnoreCase(getString(R.string.text_mahindra))) {
            return MaSpecialCommands.getCamIdBasedLiveDataInitialisingCommands();
        }
        return new ArrayList<>();
    }

    private List<CanLiveDataCommandsContract> getCamLiveDataPidsCommand() {
        return ModulesFetcher.getCamIdBasedLiveDataPids(mMakeName);
    }
}
