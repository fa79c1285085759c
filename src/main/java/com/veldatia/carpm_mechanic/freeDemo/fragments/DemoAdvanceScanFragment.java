package com.veldatia.carpm_mechanic.freeDemo.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.adapters.ScannedModuleAdapter;
import com.veldatia.carpm_mechanic.apiCalls.scanClear.faults.FaultResponse;
import com.veldatia.carpm_mechanic.dataContracts.AdvanceLiveCommandsContract;
import com.veldatia.carpm_mechanic.dataContracts.ModuleContract;
import com.veldatia.carpm_mechanic.dataContracts.ModuleData;
import com.veldatia.carpm_mechanic.dataContracts.readingsContract.SigmaRecordContract;
import com.veldatia.carpm_mechanic.dataContracts.scanClear.FaultContract;
import com.veldatia.carpm_mechanic.dataContracts.scanClear.FaultDisplayContract;
import com.veldatia.carpm_mechanic.databinding.FragmentDemoAdvanceScanBinding;
import com.veldatia.carpm_mechanic.obdModule.configurations.ObdConfiguration;
import com.veldatia.carpm_mechanic.obdModule.configurations.commands.advanceLiveCommands.BasicLivePid;
import com.veldatia.carpm_mechanic.obdModule.configurations.commands.sigmaCommands.SigmaCommandPid3;
import com.veldatia.carpm_mechanic.obdModule.mainCommands.ConfigCommands;
import com.veldatia.carpm_mechanic.services.obdServices.ObdJob2;
import com.veldatia.carpm_mechanic.utils.DemoFaultDecoder;
import com.veldatia.carpm_mechanic.utils.ModulesFetcher;
import com.veldatia.carpm_mechanic.utils.VinDecoder;
import com.veldatia.carpm_mechanic.viewModels.ScanViewModel;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class DemoAdvanceScanFragment extends Fragment {

    private static final String KEY_MAKE_NAME = "make_name";
    private static final String KEY_SELECTED_MODULE = "selected_module";
    private static final String TEXT_MODE_1 = "Mode 1";

    private String mMakeName;
    private String mSelectedModule;

    private FragmentDemoAdvanceScanBinding mBinding;
    private OnDemoAdvanceScanFragmentInteractionListener mListener;

    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private LinkedHashMap<String, List<ModuleContract>> mCommandsHashMap = new LinkedHashMap<>();
    private LinkedBlockingQueue<String> mModuleQueue = new LinkedBlockingQueue<>();
    private List<AdvanceLiveCommandsContract> mLiveCommandsContracts = Collections.synchronizedList(new ArrayList<>());

    private LinkedHashMap<String, List<ObdJob2>> mJobsHashMap = new LinkedHashMap<>();
    private DemoFaultDecoder mFaultDecoder;
    private final LinkedHashMap<String, FaultData> mFaultsHashMap = new LinkedHashMap<>();

    private int mRunningScanSize = 0;
    private int mTotalScanSize = 0;

    private boolean isScanCompleted;
    private boolean isScanExit;
    private boolean isScanRunning;
    private String mRunningModule = null;
    private String mCompletedModule = null;

    private ModulesFetcher mModulesFetcher;
    private SimpleDateFormat mSimpleDateFormat;
    private ScanViewModel mScanViewModel;
    private final LinkedBlockingQueue<ObdJob2> mBlockingQueue = new LinkedBlockingQueue<>();
    private Thread mThread;

    private ScannedModuleAdapter mScannedModuleAdapter;

    public static DemoAdvanceScanFragment newInstance(final String makeName,
                                                      final String selectedModule)
    {
        DemoAdvanceScanFragment fragment = new DemoAdvanceScanFragment();
        Bundle args = new Bundle();
        args.putString(KEY_MAKE_NAME, makeName);
        args.putString(KEY_SELECTED_MODULE, selectedModule);
        fragment.setArguments(args);
        return fragment;
    }

    public DemoAdvanceScanFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host activity must implement the listener. Attaching to any other context fails
        // immediately.
        if (context instanceof OnDemoAdvanceScanFragmentInteractionListener) {
            mListener = (OnDemoAdvanceScanFragmentInteractionListener) context;
        }
        else {
            throw new RuntimeException(context.toString() +
                    " must implement OnDemoAdvanceScanFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mMakeName = getArguments().getString(KEY_MAKE_NAME);
            mSelectedModule = getArguments().getString(KEY_SELECTED_MODULE);
        }
    }

    @Override
    public View onCreateView(
            @NonNull final LayoutInflater inflater,
            final ViewGroup container,
            final Bundle savedInstanceState
    )
    {
        // Inflate the layout for this fragment
        mBinding = FragmentDemoAdvanceScanBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A pending run or its end timer would touch the view that is gone
        isScanRunning = false;
        if (mThread != null)
            mThread.interrupt();
        mCompositeDisposable.clear();
        mBinding = null;
    }

    @Override
    public void onViewCreated(
            @NonNull final View view,
            @Nullable final Bundle savedInstanceState
    )
    {
        super.onViewCreated(view, savedInstanceState);
        final Context context = getContext();

        // initialized toolbar
        mBinding.toolbar.setNavigationOnClickListener(v -> {
            if (getActivity() != null)
                getActivity().onBackPressed();
        });

        // A missing or empty module means a full scan. This must run before displayScanMessage and
        // checkForMapping, which both read mSelectedModule.
        if (this.mSelectedModule == null || this.mSelectedModule.isEmpty()) {
            mSelectedModule = getString(R.string.text_full_scan);
        }

        // initialized fault decoder
        this.mFaultDecoder = DemoFaultDecoder.getInstance();

        // initialized SimpleDateFormat
        this.mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ",
                Locale.getDefault());
        this.mSimpleDateFormat.setTimeZone(TimeZone.getDefault());

        this.mModulesFetcher = new ModulesFetcher(
                context,
                mModulesFetcherListener,
                mSimpleDateFormat,
                mMakeName,
                "scan"
        );

        // Instantiate ViewModel
        mScanViewModel = new ViewModelProvider(this).get(ScanViewModel.class);
        // Observed with the activity as owner, so updates can arrive after this fragment's view is
        // gone. refreshModuleData only needs the adapter, not the binding.
        mScanViewModel.getModuleDataHashMap().observe(getActivity(), this::refreshModuleData);

        // initialized action buttons
        initializeButtons();

        // display appropriate scan message
        displayScanMessage(mSelectedModule);

        // check demo mapping
        checkForMapping();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    private void initializeButtons() {
        mBinding.buttonClear.setOnClickListener(view -> onClearButtonInteraction());
        mBinding.buttonEnd.setOnClickListener(view -> onEndButtonInteraction());

        if (getContext() != null)
            mBinding.buttonClear.setBackgroundColor(
                    ContextCompat.getColor(getContext(), R.color.colorGreen2)
            );
    }

    /**
     * Clearing faults is allowed only after the scan completes. Until then a dialog is shown that
     * closes itself after 2 seconds.
     */
    private void onClearButtonInteraction() {
        if (isScanCompleted)
            proceedToClearFaults();
        else
            showWaitDialog(getString(R.string.error_wait_advance_scan));
    }

    /**
     * Before completion, End stops the scan through the delayed end path. After completion it
     * leaves the scan.
     */
    private void onEndButtonInteraction() {
        if (isScanCompleted) {
            if (mListener != null)
                mListener.onDemoAdvanceScanFinishInteraction();
        }
        else
            endScanFromMainThread();
    }

    private void proceedToClearFaults() {
        if (mListener != null)
            mListener.onProceedClearFaultsInteraction(mMakeName, mSelectedModule);
    }

    private void showWaitDialog(final String message) {
        if (getContext() != null) {
            AlertDialog dialog = new AlertDialog.Builder(getContext())
                    .setMessage(message)
                    .create();
            dialog.show();

            new Handler(Looper.getMainLooper()).postDelayed(
                    dialog::dismiss,
                    2000
            );
        }
    }

    public void finishOk(final boolean Objects) {
        if (mListener != null)
            mListener.onDemoAdvanceScanFinishInteraction();
    }

    private void displayScanMessage(final String selectedModule) {
        if (selectedModule.equalsIgnoreCase(getString(R.string.text_full_scan)))
            mBinding.textProgressNoModules.setText(R.string.text_wait_scanning);
        else {
            final String moduleText = getString(R.string.text_wait_scan) +
                    selectedModule + getString(R.string.text_module_in_car);
            mBinding.textProgressNoModules.setText(moduleText);
        }
    }

    private void refreshModuleData(ConcurrentHashMap<String, ModuleData> moduleDataConcurrentHashMap) {
        if (mScannedModuleAdapter != null)
            mScannedModuleAdapter.refreshModuleData(moduleDataConcurrentHashMap);
    }

    private void checkForMapping() {
        final String message = getString(R.string.text_wait_fetching_modules);

        mModulesFetcher.checkForDemoMapping(mSelectedModule);
    }

    public ModulesFetcher.ModulesFetcherListener mModulesFetcherListener
            = new ModulesFetcher.ModulesFetcherListener() {
        @Override
        public void onProceedClear(LinkedHashMap<String, List<ModuleContract>> mModuleContractHashMap) {

        }

        @Override
        public void onProceedScan(LinkedHashMap<String, List<ModuleContract>> mModuleContractHashMap) {
            startScan(mModuleContractHashMap);
        }

        @Override
        public void onErrorGetModules(Throwable error) {

        }

        @Override
        public void onErrorFetchModules(Throwable error) {

        }

        @Override
        public void onErrorMapping(Throwable error) {

        }

        @Override
        public void onErrorLastUpdated(Throwable error, Bundle extras) {

        }
    };

    /**
     * Names that get no row of their own are removed, matched without regard to case. A full scan
     * then adds "Others" at the end, so it is always the last row.
     */
    private List<String> getModuleNames(final Set<String> moduleSet) {
        final List<String> moduleList = new ArrayList<>();

        for (String module : moduleSet) {
            if (!(module.equalsIgnoreCase("config") ||
                    module.equalsIgnoreCase("Others") ||
                    module.equalsIgnoreCase("Vehicle VIN") ||
                    module.equalsIgnoreCase(TEXT_MODE_1)))
                moduleList.add(module);
        }

        // This compares with the literal "Full Scan", while displayScanMessage and
        // initializeCommands use the R.string.text_full_scan resource. The two must stay equal for
        // a full scan to be detected everywhere.
        if (mSelectedModule.equalsIgnoreCase("Full Scan"))
            moduleList.add("Others");

        return moduleList;
    }

    private void startScan(final LinkedHashMap<String, List<ModuleContract>> mModuleContractHashMap)
    {
        this.mCommandsHashMap = mModuleContractHashMap;

        final List<String> moduleList = getModuleNames(mModuleContractHashMap.keySet());

        isScanCompleted = false;
        isScanExit = false;
        isScanRunning = true;

        initializeRecyclerView(moduleList);
        queueModules(moduleList);
    }

    /**
     * The adapter gets the listener, so rows can report taps through the host activity.
     */
    private void initializeRecyclerView(List<String> mModuleNameList) {
        mScannedModuleAdapter = new ScannedModuleAdapter(
                getContext(),
                mModuleNameList,
                mListener
        );
        mBinding.modulesRecyclerView.setAdapter(mScannedModuleAdapter);
    }

    /**
     * The queue is built off the main thread. Order matters: "Mode 1" (full scan only), then
     * "Vehicle VIN", then the modules. That order decides the scan and display order. An empty
     * result or an error ends the scan at once.
     */
    private void queueModules(List<String> mModuleNameList) {
        Single<ModuleQueueClass> mCalculateModuleQueueSingle = Single.fromCallable(() -> {
            LinkedBlockingQueue<String> mModuleQueue = new LinkedBlockingQueue<>();
            String err;

            try {
                if (mSelectedModule.equalsIgnoreCase("Full Scan"))
                    mModuleQueue.put(TEXT_MODE_1);

                mModuleQueue.put("Vehicle VIN");

                for (String moduleName : mModuleNameList)
                    mModuleQueue.put(moduleName);

                err = null;
            } catch (InterruptedException e) {
                // The error text is stored in the result but onSuccess never reads it. Only an
                // empty queue ends the scan.
                err = "Module queue exception: " + e.getMessage();
            } catch (Exception e) {
                err = "Exception: " + e.getMessage();
            }

            return new ModuleQueueClass(err, mModuleQueue);
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());

        mCompositeDisposable.add(mCalculateModuleQueueSingle.subscribeWith(new DisposableSingleObserver<ModuleQueueClass>() {
            @Override
            public void onSuccess(@NonNull ModuleQueueClass result) {
                if (result.getModuleQueue().isEmpty())
                    endScanFromMainThread();
                else {
                    mModuleQueue = result.getModuleQueue();
                    initializeCommands();
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                endScanFromMainThread();
            }
        }));
    }

    /**
     * Only a full scan builds the Mode 1 and Basic Scan job groups. A single-module scan queues
     * just the VIN jobs and the per-module jobs.
     */
    private void initializeCommands() {
        if (mSelectedModule.equalsIgnoreCase(getString(R.string.text_full_scan))) {
            this.mLiveCommandsContracts = ModulesFetcher.getFullScanLiveCommands();
            queueFullScanCommands();
        }
        else
            queueModuleCommands();
    }

    private void queueFullScanCommands() {
        Single<JobData> getFullScanJobsSingle = getFullScanJobsSingle(
                getMode1Jobs(),
                getBasicJobs(),
                getIotaJobs(),
                getSigmaJobs()
        );

        mCompositeDisposable.add(
                getFullScanJobsSingle.subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableSingleObserver<JobData>() {
                            @Override
                            public void onSuccess(@NonNull JobData jobData) {
                                startScanCommands(jobData);
                            }

                            @Override
                            public void onError(@NonNull final Throwable e) {
                                endScanFromMainThread();
                            }
                        })
        );
    }

    private void queueModuleCommands() {
        Single<JobData> getModuleJobsSingle = getModuleJobsSingle(
                getIotaJobs(),
                getSigmaJobs()
        );

        mCompositeDisposable.add(
                getModuleJobsSingle.subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableSingleObserver<JobData>() {
                            @Override
                            public void onSuccess(@NonNull JobData jobData) {
                                startScanCommands(jobData);
                            }

                            @Override
                            public void onError(@NonNull final Throwable e) {
                                endScanFromMainThread();
                            }
                        })
        );
    }

    /**
     * Job groups are merged in a fixed order: Mode 1, basic, VIN, modules. With putAll a later
     * group replaces an earlier one under the same key. The module group skips "Basic Scan" and
     * "Vehicle VIN", so those keys stay separate.
     */
    private Single<JobData> getFullScanJobsSingle(
            Single<JobData> mode1JobsSingle,
            Single<JobData> basicJobsSingle,
            Single<JobData> iotaJobsSingle,
            Single<JobData> sigmaJobsSingle
    ) {
        return Single.zip(
                mode1JobsSingle,
                basicJobsSingle,
                iotaJobsSingle,
                sigmaJobsSingle,
                ((mode1Data, basicData, iotaData, sigmaData) -> {
                    LinkedHashMap<String, List<ObdJob2>> jobHashMap = new LinkedHashMap<>();

                    if (!mode1Data.getJobMap().isEmpty())
                        jobHashMap.putAll(mode1Data.getJobMap());

                    if (!basicData.getJobMap().isEmpty())
                        jobHashMap.putAll(basicData.getJobMap());

                    if (!iotaData.getJobMap().isEmpty())
                        jobHashMap.putAll(iotaData.getJobMap());

                    if (!sigmaData.getJobMap().isEmpty())
                        jobHashMap.putAll(sigmaData.getJobMap());

                    // The total is summed from each group's own count, not from the merged map. A
                    // replaced key would still be counted in the total.
                    final int jobSize = mode1Data.jobSize +
                            basicData.jobSize +
                            iotaData.getJobSize() +
                            sigmaData.getJobSize();

                    return new JobData(jobSize, jobHashMap);
                })
        ).subscribeOn(Schedulers.computation());
    }

    private Single<JobData> getModuleJobsSingle(
            Single<JobData> iotaJobsSingle,
            Single<JobData> sigmaJobsSingle
    ) {
        return Single.zip(
                iotaJobsSingle,
                sigmaJobsSingle,
                ((iotaJobData, sigmaJobData) -> {
                    LinkedHashMap<String, List<ObdJob2>> jobsHashMap = new LinkedHashMap<>();

                    if (!iotaJobData.getJobMap().isEmpty())
                        jobsHashMap.putAll(iotaJobData.getJobMap());

                    if (!sigmaJobData.getJobMap().isEmpty())
                        jobsHashMap.putAll(sigmaJobData.getJobMap());

                    final int jobSize = iotaJobData.getJobSize() + sigmaJobData.getJobSize();

                    return new JobData(jobSize, jobsHashMap);
                })
        ).subscribeOn(Schedulers.computation());
    }

    /**
     * The list is captured now, on the calling thread. initializeCommands assigns
     * mLiveCommandsContracts before this runs. Each live command becomes a type 4 job under "Mode
     * 1".
     */
    private Single<JobData> getMode1Jobs() {
        List<AdvanceLiveCommandsContract> list = this.mLiveCommandsContracts;

        return Single.fromCallable(() -> {
            List<ObdJob2> job2List = new ArrayList<>();
            LinkedHashMap<String, List<ObdJob2>> jobMap = new LinkedHashMap<>();

            for (AdvanceLiveCommandsContract pids : list)
                job2List.add(new ObdJob2(new BasicLivePid(pids), 4));

            int jobSize = job2List.size();

            if (!job2List.isEmpty())
                jobMap.put(TEXT_MODE_1, job2List);

            return new JobData(jobSize, jobMap);
        }).subscribeOn(Schedulers.computation());
    }

    private Single<JobData> getBasicJobs() {
        List<ModuleContract> commandList = this.mCommandsHashMap.get("Basic Scan");

        return Single.fromCallable(() -> {
            List<ObdJob2> obdJob2List = new ArrayList<>();
            LinkedHashMap<String, List<ObdJob2>> obdJob2HashMap = new LinkedHashMap<>();

            if (commandList != null) {
                for (ModuleContract moduleContract : commandList) {
                    SigmaCommandPid3 pid = new SigmaCommandPid3(moduleContract);
                    obdJob2List.add(new ObdJob2(pid, 1));
                }
            }

            int jobSize = obdJob2List.size();

            if (!obdJob2List.isEmpty())
                obdJob2HashMap.put("Basic Scan", obdJob2List);

            return new JobData(jobSize, obdJob2HashMap);
        }).subscribeOn(Schedulers.computation());
    }

    /**
     * VIN jobs are type 2. The last non-null header seen is carried forward to later commands that
     * have none. A "0101" or "ATSP0" command gets an extra "AT DPN" job after it. Whitespace is
     * removed and case is ignored when matching.
     */
    private Single<JobData> getIotaJobs() {
        List<ModuleContract> commandList = this.mCommandsHashMap.get("Vehicle VIN");

        return Single.fromCallable(() -> {
            List<ObdJob2> obdJob2List = new ArrayList<>();
            LinkedHashMap<String, List<ObdJob2>> obdJob2HashMap = new LinkedHashMap<>();
            String header = null;

            if (commandList != null) {
                for (ModuleContract moduleContract : commandList) {
                    if (moduleContract.getHeader() != null) {
                        header = moduleContract.getHeader();
                    }

                    SigmaCommandPid3 pid = new SigmaCommandPid3(moduleContract);
                    obdJob2List.add(new ObdJob2(pid, 2, header));

                    String command = moduleContract.getCommand().replaceAll("\\s", "")
                            .trim();
                    if (command.equalsIgnoreCase("0101") || command.equalsIgnoreCase("ATSP0")) {
                        ModuleContract moduleContract1 = new ModuleContract();
                        moduleContract1.setModuleName(moduleContract.getModuleName());
                        moduleContract1.setCommand("AT DPN");
                        obdJob2List.add(new ObdJob2(new SigmaCommandPid3(moduleContract1), 2,
                                header));
                    }
                }
            }

            int jobSize = obdJob2List.size();

            if (!obdJob2List.isEmpty())
                obdJob2HashMap.put("Vehicle VIN", obdJob2List);

            return new JobData(jobSize, obdJob2HashMap);
        }).subscribeOn(Schedulers.computation());
    }

    /**
     * Every module except "Basic Scan" and "Vehicle VIN" gets type 3 jobs, with headers carried
     * forward. The carried header is not reset between modules. "0101" adds "AT DPN", and "ATSP0"
     * adds "0101" and then "AT DPN". For example, an ATSP0-only module yields 3 jobs.
     */
    private Single<JobData> getSigmaJobs() {
        Set<Map.Entry<String, List<ModuleContract>>> moduleSet = this.mCommandsHashMap.entrySet();

        return Single.fromCallable(() -> {
            String header = null;
            int jobSize = 0;
            LinkedHashMap<String, List<ObdJob2>> obdJob2HashMap = new LinkedHashMap<>();

            // traverse each module
            for (Map.Entry<String, List<ModuleContract>> moduleContractEntry : moduleSet) {
                final String moduleName = moduleContractEntry.getKey();
                final List<ModuleContract> commandList = moduleContractEntry.getValue();
                final List<ObdJob2> obdJob2List = new ArrayList<>();

                // Skipped modules still add an empty list, which adds 0 to jobSize and is left out
                // of the map.
                if (!moduleName.equalsIgnoreCase("Basic Scan") &&
                        !moduleName.equalsIgnoreCase("Vehicle VIN")) {
                    // traverse each module's PIDs
                    for (ModuleContract moduleContract : commandList) {
                        if (moduleContract.getHeader() != null) {
                            header = moduleContract.getHeader();
                        }
                        SigmaCommandPid3 sigmaCommandPid3 = new SigmaCommandPid3(moduleContract);
                        obdJob2List.add(new ObdJob2(sigmaCommandPid3, 3, header));

                        String command = moduleContract.getCommand().replaceAll("\\s", "")
                                .trim();

                        if (command.equalsIgnoreCase("0101")) {
                            // module contract for AT DPN
                            ModuleContract mModuleContract = new ModuleContract();
                            mModuleContract.setModuleName(moduleContract.getModuleName());
                            mModuleContract.setCommand("AT DPN");
                            obdJob2List.add(new ObdJob2(new SigmaCommandPid3(mModuleContract), 3, header));
                        }

                        if (command.equalsIgnoreCase("ATSP0")) {
                            // module contract for 0101 Mode 1
                            ModuleContract mModuleContract = new ModuleContract();
                            mModuleContract.setModuleName(moduleContract.getModuleName());
                            mModuleContract.setCommand("0101");
                            obdJob2List.add(new ObdJob2(new SigmaCommandPid3(mModuleContract), 3, header));

                            // module contract for AT DPN
                            mModuleContract = new ModuleContract();
                            mModuleContract.setModuleName(moduleContract.getModuleName());
                            mModuleContract.setCommand("AT DPN");
                            obdJob2List.add(new ObdJob2(new SigmaCommandPid3(mModuleContract), 3, header));
                        }
                    }
                }

                jobSize += obdJob2List.size();

                if (!obdJob2List.isEmpty())
                    obdJob2HashMap.put(moduleName, obdJob2List);
            } // end of traverse each module

            return new JobData(jobSize, obdJob2HashMap);
        }).subscribeOn(Schedulers.computation());
    }

    /**
     * The total counts the demo config jobs queued first by startScan() as well as the built
     * module jobs. For example, 3 config jobs and 40 module jobs give 43, and each job adds about
     * 2.3 percent.
     */
    private void startScanCommands(final JobData jobData) {
        this.mRunningScanSize = 0;
        this.mTotalScanSize = jobData.getJobSize() +
                ConfigCommands.getDemoCommands().size();
        this.mJobsHashMap = jobData.getJobMap();
        startScan();
    }

    /**
     * Runs on the scan thread, so the view update is posted to the UI thread. mBinding is checked
     * there because the view may be gone by then.
     */
    private void updateProgress() {
        this.mRunningScanSize++;

        if (this.mTotalScanSize > 0) {
            // Integer division happens before the casts, so the percent is truncated. For example,
            // 7 of 43 jobs gives 700 / 43 = 16. The float cast changes nothing. The check above
            // avoids a divide by zero when there are no jobs.
            int total = (int) (float) (
                    (this.mRunningScanSize * 100) / this.mTotalScanSize
            );

            String mText = String.format(Locale.getDefault(), "%d%s",
                    total, "%");

            if (getActivity() != null)
                getActivity().runOnUiThread(() -> {
                    if (mBinding != null) {
                        mBinding.largeProgressText.setText(mText);
                        mBinding.largeProgressBar.setProgress(total);
                    }
                });
        }
    }

    private void updateCompleteProgress() {
        this.mRunningScanSize = mTotalScanSize;

        final int total = 100;

        String mText = String.format(Locale.getDefault(), "%d%s", total, "%");

        if (getActivity() != null)
            getActivity().runOnUiThread(() -> {
                if (mBinding != null) {
                    mBinding.largeProgressText.setText(mText);
                    mBinding.largeProgressBar.setProgress(total);
                }
            });
    }

    private void showScanCompleteView(final boolean isMaintenanceTaskRequired) {
        mBinding.textProgressNoModules.setText(R.string.text_scan_completed);
        mBinding.buttonEnd.setText(R.string.text_exit_scan);
    }

    /**
     * Demo config jobs are queued first, so they run before any module is taken from the module
     * queue.
     */
    private void startScan() {
        final List<ObdJob2> jobs = new ArrayList<>(ConfigCommands.getDemoCommands());

        for (ObdJob2 job : jobs) {
            try {
                mBlockingQueue.put(job);
            } catch (InterruptedException e) {
                e.printStackTrace();
                mBlockingQueue.add(job);
            }
        }

        mThread = new Thread(this::startRunningScan);
        mThread.start();
    }

    private boolean isQueueEmpty()
    {
        return mBlockingQueue.isEmpty();
    }

    /**
     * Runs on the worker thread started by startScan() until endScan() clears isScanRunning. Each
     * pass takes one job, waits 100 ms, feeds that job's command into the demo decoder and
     * advances the progress count. No adapter is involved.
     */
    private void startRunningScan() {
        while (isScanRunning) {
            /* proceed to next command set when the job queue is empty */
            if (isQueueEmpty()) {
                queueOrBreakCommands();
            }

            try {
                /* main scan commands */
                ObdJob2 obdJob2 = mBlockingQueue.take();
                Thread.sleep(100);

                final ObdConfiguration obdCommand = obdJob2.getObdCommand();

                if (obdCommand != null) {
                    final ModuleContract moduleContract = obdCommand.getModuleContract();

                    if (moduleContract != null) {
                        final String command = moduleContract.getCommand();
                        final String header = moduleContract.getHeader();
                        final String protocolNumber = moduleContract.getProtocolNumber();
                        final String moduleName = moduleContract.getModuleName();
                        onSigmaUpdate(command, header, protocolNumber, moduleName);
                    }
                }

                // Progress is counted for every job taken, including config jobs and jobs whose
                // command or module contract is null. That keeps the count in step with
                // mTotalScanSize.
                updateProgress();
            } catch (Exception ignored) {}
        }
    }

    private void setBlockingQueue(final List<ObdJob2> jobs) {
        for (ObdJob2 job : jobs) {
            try {
                mBlockingQueue.put(job);
            } catch (InterruptedException e) {
                e.printStackTrace();
                mBlockingQueue.add(job);
            }
        }
    }

    /**
     * The key is a module name from the module queue. It must match a key in the job map, such as
     * "Mode 1", "Basic Scan", "Vehicle VIN" or a module name. An unknown or empty entry moves
     * straight on to the next module.
     */
    private void queueCommands(final String moduleHeader) {
        List<ObdJob2> obdJob2List = mJobsHashMap.get(moduleHeader);

        if (obdJob2List == null || obdJob2List.isEmpty())
            queueOrBreakCommands();
        else
            setBlockingQueue(obdJob2List);
    }

    /**
     * Called from the scan thread when the job queue is empty, and again from queueCommands() when
     * a module has no jobs. Modules without jobs are therefore skipped in a chain until one has
     * jobs or the module queue runs out.
     */
    public void queueOrBreakCommands() {
        if (mModuleQueue.isEmpty())
            breakCommands();
        else {
            try {
                String moduleName = mModuleQueue.take();
                saveCompletedModuleData(moduleName);
                queueCommands(moduleName);
            } catch (InterruptedException e) {
                breakCommands();
            }
        }
    }

    // save => display running, save completed
    private void saveCompletedModuleData(String moduleName) {
        if (this.mRunningModule != null)
            this.mCompletedModule = this.mRunningModule;

        this.mRunningModule = moduleName;
        displayRunningModule(this.mRunningModule);

        // Decode completed results
        decodeCompletedModule(this.mCompletedModule);
    }

    /**
     * The last running module is marked completed here, because no later module will arrive to
     * trigger its decode.
     */
    private void breakCommands() {
        this.mCompletedModule = this.mRunningModule;

        // Save module completed data
        decodeCompletedModule(this.mCompletedModule);

        endScanFromMainThread();
    }

    public void onSigmaUpdate(
            final String command,
            final String header,
            final String protocolNumber,
            final String moduleName
    ) {
        Single<SigmaRecordContract> sigmaRecordContractSingle = Single.fromCallable(
                () -> getSigmaRecordContract(command, header, protocolNumber, moduleName)
        ).subscribeOn(Schedulers.computation());

        mCompositeDisposable.add(
                sigmaRecordContractSingle.flatMapCompletable(this::decodeAdvanceScan)
                .subscribe()
        );
    }

    private SigmaRecordContract getSigmaRecordContract(
            final String command,
            final String header,
            final String protocolNumber,
            final String moduleName
    ) {
        SigmaRecordContract sigmaRecordContract = new SigmaRecordContract();
        sigmaRecordContract.setPid(command);
        sigmaRecordContract.setHeader(header);
        sigmaRecordContract.setProtocolNumber(protocolNumber);
        sigmaRecordContract.setCreatedAt(
                mSimpleDateFormat.format(new Date())
        );
        sigmaRecordContract.setModuleName(moduleName);
        return sigmaRecordContract;
    }

    /**
     * Decoding and saving run on the io scheduler. Several commands can be decoded at the same
     * time, while mFaultsHashMap is a plain LinkedHashMap.
     */
    private Completable decodeAdvanceScan(final SigmaRecordContract mRecordContract) {
        return Single.fromCallable(() -> mFaultDecoder.decodeAdvanceScan(mRecordContract))
                .flatMapCompletable(contractList -> saveFaultHashMap(mRecordContract.getModuleName(), contractList))
                .subscribeOn(Schedulers.io());
    }

    /**
     * Merges new faults into the module's entry. Fault codes are kept unique, and contracts are
     * added only if they are not already equal to one stored. An empty result leaves the entry
     * untouched, so a module with no faults has no entry.
     */
    private Completable saveFaultHashMap(
            final String moduleName,
            final List<FaultContract> contractList
    ) {
        return Completable.fromAction(() -> {
            FaultData mFaultData = mFaultsHashMap.get(moduleName);

            // no fault found
            if (contractList.isEmpty()) {

            }
            // first time fault contracts
            else if (mFaultData == null) {
                ArrayList<String> faultStrings = new ArrayList<>();

                for (final FaultContract faultContract : contractList)
                    if (!faultStrings.contains(faultContract.getFaultCode()))
                        faultStrings.add(faultContract.getFaultCode());

                mFaultData = new FaultData(
                        faultStrings,
                        contractList
                );

                mFaultsHashMap.put(moduleName, mFaultData);
            }
            // load fault data and update fault contracts
            else {
                List<FaultContract> faultContracts = mFaultData.getFaultContracts();
                List<String> faultStrings = mFaultData.getFaultStrings();

                for (final FaultContract faultContract : contractList) {
                    if (!faultContracts.contains(faultContract))
                        faultContracts.add(faultContract);

                    if (!faultStrings.contains(faultContract.getFaultCode()))
                        faultStrings.add(faultContract.getFaultCode());
                }

                mFaultData = new FaultData(
                        faultStrings,
                        faultContracts
                );

                mFaultsHashMap.put(moduleName, mFaultData);
            }
        });
    }

    private void displayRunningModule(final String moduleName) {
        if (getActivity() != null)
            getActivity().runOnUiThread(() -> {
                if (moduleName != null) {
                    ModuleData mModuleData = new ModuleData(moduleName);
                    mModuleData.setOngoing(true);
                    mScanViewModel.addModuleData(moduleName, mModuleData);
                }
            });
    }

    // decode in background, then display on screen
    private void decodeCompletedModule(final String completedModule) {
        if (completedModule != null) {
            // vin for iota
            if (completedModule.equalsIgnoreCase("Vehicle VIN")) {
                decodeAndDisplayVin();
            }
            // skip config and Mode 1
            else if (!(completedModule.equalsIgnoreCase("config") ||
                    completedModule.equalsIgnoreCase(TEXT_MODE_1))) {
                getDisplayContracts(completedModule);
            }
        }
    }

    /**
     * A null entry means no faults were recorded, so the module is shown completed with zero
     * faults.
     */
    private void saveFaultDataAndDisplay(final String moduleName, final FaultData faultData) {
        if (faultData == null) {
            List<FaultDisplayContract> displayContracts = new ArrayList<>();
            displayCompletedModule(moduleName, displayContracts);
        }
        else {
            List<FaultDisplayContract> displayContracts =
                    faultData.getFaultDisplayContracts();
            displayCompletedModule(moduleName, displayContracts);
        }
    }

    private void displayCompletedModule(
            final String moduleName,
            final List<FaultDisplayContract> displayContracts
    ) {
        // A new ModuleData is built each time and replaces the running entry for this name in the
        // view model.
        ModuleData mModuleData = new ModuleData(moduleName);
        mModuleData.setFaultContracts(displayContracts);
        mModuleData.setFaultyIndicator(!displayContracts.isEmpty());
        mModuleData.setNumOfFaults(displayContracts.size());
        mModuleData.setCompleted(true);

        if (getActivity() != null)
            getActivity().runOnUiThread(() ->
                    mScanViewModel.addModuleData(moduleName, mModuleData));
    }

    /**
     * Only module names containing "Engine", "Airbag" or "ABS" get the decoder's demo fault list.
     * Other modules with faults show an empty list, so they appear without faults.
     */
    private void getDisplayContracts(final String moduleName) {
        FaultData faultData = mFaultsHashMap.get(moduleName);

        if (faultData == null || faultData.getFaultStrings().isEmpty()) {
            saveFaultDataAndDisplay(moduleName, faultData);
        }
        else {
            if (moduleName.contains("Engine") ||
                    moduleName.contains("Airbag") ||
                    moduleName.contains("ABS")) {
                faultData.setFaultDisplayContracts(mFaultDecoder.getFaultData());
                saveFaultDataAndDisplay(moduleName, faultData);
            } else {
                faultData.setFaultDisplayContracts(new ArrayList<>());
                saveFaultDataAndDisplay(moduleName, faultData);
            }
        }

    }

    private void decodeAndDisplayVin() {
        final String vin = VinDecoder.getInstance().getDemoVin();

        if (getActivity() != null)
            getActivity().runOnUiThread(() -> {
                if (mBinding != null) {
                    if (vin == null)
                        mBinding.vin.setText(getString(R.string.text_no_data));
                    else
                        mBinding.vin.setText(vin);
                }
            });
    }

    /**
     * Ending is delayed by one second and moved to the main thread, so results still being decoded
     * in the background can settle. It also lets this be called from the scan thread, because
     * endScan() touches views. A timer error also ends the scan, so the scan always finishes.
     */
    private void endScanFromMainThread() {
        mCompositeDisposable.add(
                Completable.timer(1, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableCompletableObserver() {
                            @Override
                            public void onComplete() {
                                endScan();
                            }

                            @Override
                            public void onError(@NonNull Throwable e) {
                                endScan();
                            }
                        })
        );
    }

    /**
     * The flag is cleared before the interrupt, so the woken scan thread sees it and leaves its
     * loop. Completion UI runs only when isScanExit is false and the view is there.
     */
    private void endScan() {
        // stop main thread
        isScanRunning = false;
        if (mThread != null)
            mThread.interrupt();

        if (!isScanExit && mBinding != null) {
            updateCompleteProgress();
            finishAdvanceScan();
        }
    }

    private void finishAdvanceScan() {
        isScanCompleted = true;
        proceedToCheckNotCompletedModule();
    }

    // check for uncompleted modules from queue which is in waiting state
    // check for last module which was in running state
    private void proceedToCheckNotCompletedModule() {
        boolean isMaintenanceTaskRequired = !mModuleQueue.isEmpty();

        showScanCompleteView(isMaintenanceTaskRequired);

        while (!mModuleQueue.isEmpty()) {
            try {
                final String moduleName = mModuleQueue.take();

                ModuleData mModuleData = new ModuleData(moduleName);
                mModuleData.setAborted(true);

                mScanViewModel.addModuleData(moduleName, mModuleData);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // Right after breakCommands() the running and completed module are the same, so a normal
        // finish marks nothing here as aborted.
        if (this.mRunningModule != null && !this.mRunningModule.equalsIgnoreCase(this.mCompletedModule)) {
            ModuleData mModuleData = new ModuleData(this.mRunningModule);
            mModuleData.setAborted(true);
            mScanViewModel.addModuleData(this.mRunningModule, mModuleData);
        }

        updateCompleteProgress();
    }

    /**
     * Per-module fault record. Code strings and contracts are collected during the scan, and
     * display contracts are set when the module completes.
     */
    private static class FaultData {
        private final List<String> faultStrings;
        private final List<FaultContract> faultContracts;
        private List<FaultDisplayContract> faultDisplayContracts;
        private FaultResponse faultResponse;

        FaultData(
                final List<String> faultStrings,
                final List<FaultContract> faultContracts) {
            this.faultStrings = faultStrings;
            this.faultContracts = faultContracts;
            this.faultDisplayContracts = new ArrayList<>();
            this.faultResponse = null;
        }

        List<FaultDisplayContract> getFaultDisplayContracts() {
            return faultDisplayContracts;
        }

        void setFaultDisplayContracts(
                List<FaultDisplayContract> faultDisplayContracts) {
            this.faultDisplayContracts = faultDisplayContracts;
        }

        FaultResponse getFaultResponse() {
            return faultResponse;
        }

        void setFaultResponse(FaultResponse faultResponse) {
            this.faultResponse = faultResponse;
        }

        List<String> getFaultStrings() {
            return faultStrings;
        }

        List<FaultContract> getFaultContracts() {
            return faultContracts;
        }
    }

    private static class JobData {
        private final int jobSize;
        private final LinkedHashMap<String, List<ObdJob2>> jobMap;

        JobData(final int mJobSize,
                final LinkedHashMap<String, List<ObdJob2>> mJobMap) {
            this.jobSize = mJobSize;
            this.jobMap = mJobMap;
        }

        public int getJobSize() {
            return jobSize;
        }

        public LinkedHashMap<String, List<ObdJob2>> getJobMap() {
            return jobMap;
        }
    }

    /**
     * Holds the built module queue together with an error message, which is null when building
     * worked.
     */
    static class ModuleQueueClass {
        private final String error;
        private final LinkedBlockingQueue<String> moduleQueue;
        ModuleQueueClass(final String error,
                         final LinkedBlockingQueue<String> moduleQueue) {
            this.error = error;
            this.moduleQueue = moduleQueue;
        }

        public String getError() {
            return error;
        }

        public LinkedBlockingQueue<String> getModuleQueue() {
            return moduleQueue;
        }
    }

    public interface OnDemoAdvanceScanFragmentInteractionListener {
        void onDemoAdvanceScanFinishInteraction();
        void onModuleViewInteraction(ModuleData moduleData);
        void onProceedClearFaultsInteraction(String mMakeName, String selectedModule);
    }

}
