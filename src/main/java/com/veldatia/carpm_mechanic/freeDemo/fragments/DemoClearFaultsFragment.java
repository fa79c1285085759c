package com.veldatia.carpm_mechanic.freeDemo.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.adapters.ClearModuleAdapter;
import com.veldatia.carpm_mechanic.dataContracts.ModuleContract;
import com.veldatia.carpm_mechanic.dataContracts.ModuleData;
import com.veldatia.carpm_mechanic.dataContracts.readingsContract.SigmaRecordContract;
import com.veldatia.carpm_mechanic.databinding.FragmentDemoClearFaultsBinding;
import com.veldatia.carpm_mechanic.obdModule.configurations.ObdConfiguration;
import com.veldatia.carpm_mechanic.obdModule.configurations.commands.sigmaCommands.SigmaCommandPid3;
import com.veldatia.carpm_mechanic.obdModule.mainCommands.ConfigCommands;
import com.veldatia.carpm_mechanic.services.obdServices.ObdJob2;
import com.veldatia.carpm_mechanic.utils.ModulesFetcher;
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

/**
 * Demo clear-faults screen. Module command lists come from ModulesFetcher, are flattened into
 * ObdJob2 jobs and drained on a worker thread; no device is involved, since each job is only
 * logged as a SigmaRecordContract and counted toward progress.
 */
public class DemoClearFaultsFragment extends Fragment {

    private static final String KEY_SELECTED_MODULE = "selected_module";
    private static final String KEY_MAKE_NAME = "make_name";

    private static final String TEXT_MODE_1 = "Mode 1";

    private FragmentDemoClearFaultsBinding mBinding;

    // A boolean to check if commands are to be sent successively or not
    private boolean isConfig, isClearRunning, isClearExit, isClearCompleted;
    private String mMakeName, mSelectedModule, mRunningModule, mCompletedModule, mClearEnded;
    private Thread mThread;
    private ClearModuleAdapter mClearModuleAdapter;

    private int mRunningClearSize, mTotalClearSize;
    private LinkedHashMap<String, List<ModuleContract>> mCommandsHashMap;
    private LinkedBlockingQueue<String> mModuleQueue;
    private LinkedHashMap<String, List<ObdJob2>> mJobsHashMap;
    private ScanViewModel mScanViewModel;

    private SimpleDateFormat mSimpleDateFormat;
    private ModulesFetcher mModulesFetcher;
    private OnDemoClearFaultsFragmentInteractionListener mListener;

    // The list to save data of sigma pids
    private final List<SigmaRecordContract> mSigmaContracts = new ArrayList<>();
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private final LinkedBlockingQueue<ObdJob2> mBlockingQueue = new LinkedBlockingQueue<>();

    /**
     * Config commands go first, so isConfig starts true; the maps and module queue are created
     * here so later reads never see null before startClear replaces them.
     */
    public DemoClearFaultsFragment() {
        isConfig = true;
        mRunningModule = null;
        mCompletedModule = null;
        mRunningClearSize = 0;
        mTotalClearSize = 0;
        mCommandsHashMap = new LinkedHashMap<>();
        mModuleQueue = new LinkedBlockingQueue<>();
        mJobsHashMap = new LinkedHashMap<>();
    }

    /**
     * Both arguments are read back in onCreate; a null, empty or "clear all faults" module name is
     * later treated as "Full Scan".
     */
    public static DemoClearFaultsFragment newInstance(String makeName, String selectedModule) {
        DemoClearFaultsFragment fragment = new DemoClearFaultsFragment();
        Bundle args = new Bundle();
        args.putString(KEY_MAKE_NAME, makeName);
        args.putString(KEY_SELECTED_MODULE, selectedModule);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host activity must implement the listener, otherwise attaching fails fast with a
        // RuntimeException.
        if (context instanceof OnDemoClearFaultsFragmentInteractionListener) {
            mListener = (OnDemoClearFaultsFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context + " must implement OnDemoClearFaultsFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            mMakeName = bundle.getString(KEY_MAKE_NAME);
            mSelectedModule = bundle.getString(KEY_SELECTED_MODULE);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mBinding = FragmentDemoClearFaultsBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A pending run or its end timer would touch the view that is gone
        mCompositeDisposable.clear();
        isClearRunning = false;
        if (mThread != null)
            mThread.interrupt();
        mBinding = null;
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Context context = getContext();

        mBinding.toolbar.setNavigationOnClickListener(v -> {
            if (getActivity() != null)
                getActivity().onBackPressed();
        });

        // Any missing or "clear all" selection becomes "Full Scan"; getModuleNames relies on this
        // exact string to append "Others".
        if (mSelectedModule == null || mSelectedModule.isEmpty() ||
                mSelectedModule.equalsIgnoreCase(getString(R.string.text_clear_all_faults)))
            mSelectedModule = "Full Scan";


        // Timestamps use the device time zone with a numeric offset, for example
        // 2024-01-05T10:15:30.123+0530 style output, and are stamped on every sigma record.
        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
        mSimpleDateFormat.setTimeZone(TimeZone.getDefault());
        mModulesFetcher = new ModulesFetcher(context, mModulesFetcherListener, mSimpleDateFormat, mMakeName, "clear");
        mScanViewModel = new ViewModelProvider(this).get(ScanViewModel.class);
        // Module status updates are observed with the activity as owner, so they keep arriving
        // while the activity lives, not just the view.
        mScanViewModel.getModuleDataHashMap().observe(getActivity(), this::refreshModuleData);
        mBinding.buttonExit.setOnClickListener(view1 -> onExitButtonInteraction());

        checkForMapping();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    private void checkForMapping() {
        @SuppressWarnings("unused") String message = getString(R.string.text_wait_fetching_modules);
        mModulesFetcher.checkForDemoClearMapping(mSelectedModule);
    }

    /**
     * Only onProceedScan is acted on; every error callback is empty, so a failed fetch leaves the
     * screen waiting with no clear started.
     */
    public ModulesFetcher.ModulesFetcherListener mModulesFetcherListener = new ModulesFetcher.ModulesFetcherListener() {

        @Override
        public void onProceedClear(LinkedHashMap<String, List<ModuleContract>> moduleHashMap) {

        }

        @Override
        public void onErrorFetchModules(Throwable throwable) {

        }

        @Override
        public void onErrorMapping(Throwable throwable) {

        }

        @Override
        public void onProceedScan(LinkedHashMap<String, List<ModuleContract>> moduleHashMap) {
            startClear(moduleHashMap);
        }

        @Override
        public void onErrorGetModules(Throwable throwable) {

        }

        @Override
        public void onErrorLastUpdated(Throwable throwable, Bundle bundle) {

        }
    };


    /**
     * Holds why clearing ended; "reconnection_failure" switches the incomplete message to the
     * broken-connection text.
     */
    public String getClearEnded() {
        return mClearEnded;
    }

    public void setClearEnded(String clearEnded) {
        mClearEnded = clearEnded;
    }

    /**
     * Adapter is created only once startClear runs, so updates that arrive earlier are dropped.
     */
    private void refreshModuleData(ConcurrentHashMap<String, ModuleData> moduleDataHashMap) {
        if (mClearModuleAdapter != null)
            mClearModuleAdapter.refreshModuleData(moduleDataHashMap);
    }

    // Detected exit Button Click

    /**
     * This method is used as an exit button is clicked and is used to cancel the clear codes or to
     * finish the demo clear once it is completed
     */
    private void onExitButtonInteraction() {
        // After completion the exit button hands control back to the host; before that it aborts
        // the run through the delayed end path.
        if (isClearCompleted){
            if (mListener != null) {
                mListener.onDemoClearFaultsFinishInteraction();
            }
        } else {
            endClearFromMainThread();
        }
    }


    // BEGIN ::: Progress Updating Methods

    /**
     * This method is used to update running clear size & the step bar also
     */
    private void updateProgress() {
        // Called from the worker thread once per taken job. Integer math truncates, for example 7
        // of 30 jobs gives 23%; the guard avoids dividing by zero before totals are known.
        mRunningClearSize = mRunningClearSize + 1;
        if (mTotalClearSize > 0) {
            final int progress = (int) (float) (mRunningClearSize * 100 / mTotalClearSize);
            final String progressText = String.format(Locale.getDefault(), "%d%s", progress, "%");
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> {
                    if (mBinding != null) {
                        mBinding.progressBarText.setText(progressText);
                        mBinding.progressBar.setProgress(progress);
                    }
                });
            }
        }
    }

    private void updateCompleteProgress() {
        // Forces the bar to 100% even when the run stopped early.
        mRunningClearSize = mTotalClearSize;
        final int progress = 100;
        final String progressText = String.format(Locale.getDefault(), "%d%s", progress, "%");
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                if (mBinding != null) {
                    mBinding.progressBarText.setText(progressText);
                    mBinding.progressBar.setProgress(progress);
                }
            });
        }
    }
    // END ::: Progress Updating Methods

    // BEGIN ::: Start Clear Methods

    /**
     * This method is used to get all the contracts & its modules according to the selected make
     * & module..
     *
     * @param commandsHashMap --Have all command contracts according to make name & selected module name
     */
    private void startClear(LinkedHashMap<String, List<ModuleContract>> commandsHashMap) {
        mCommandsHashMap = commandsHashMap;

        // Module names for the list and queue exclude config, Others and Mode 1, while
        // mCommandsHashMap keeps every key for job building.
        List<String> moduleNames = getModuleNames(commandsHashMap.keySet());
        isClearCompleted = false;
        isClearExit = false;
        isClearRunning = true;
        initializeRecyclerView(moduleNames);
        queueModules(moduleNames);
    }

    /**
     * Matching is case-insensitive. "Others" is removed and re-added at the end only for a full
     * scan, so it always runs last there and never otherwise.
     */
    private List<String> getModuleNames(Set<String> moduleSet) {
        List<String> moduleNames = new ArrayList<>();
        for (String module : moduleSet) {
            if (!module.equalsIgnoreCase("config") &&
                    !module.equalsIgnoreCase("Others") &&
                    !module.equalsIgnoreCase(TEXT_MODE_1))
                moduleNames.add(module);
        }
        if (mSelectedModule.equalsIgnoreCase("Full Scan")) {
            moduleNames.add("Others");
        }
        return moduleNames;
    }

    private void initializeRecyclerView(List<String> moduleList) {
        mClearModuleAdapter = new ClearModuleAdapter(getContext(), moduleList);
        mBinding.modulesRecyclerView.setAdapter(mClearModuleAdapter);
    }

    /**
     * The queue is built off the main thread; an exception still returns the partly filled queue,
     * and only an empty result ends the run at once.
     */
    private void queueModules(List<String> moduleList) {
        mCompositeDisposable.add(Single.fromCallable(() -> {
            LinkedBlockingQueue<String> moduleQueue = new LinkedBlockingQueue<>();
            try {
                for (String s : moduleList) {
                    moduleQueue.put(s);
                }
                return new ModuleQueueClass(null, moduleQueue);
            } catch (InterruptedException exception) {
                return new ModuleQueueClass("Module queue exception: " + exception.getMessage(), moduleQueue);
            } catch (Exception exception) {
                return new ModuleQueueClass("Exception: " + exception.getMessage(), moduleQueue);
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).
                subscribeWith(new DisposableSingleObserver<ModuleQueueClass>() {
                    @Override
                    public void onSuccess(ModuleQueueClass mQueueClass) {
                        // Empty queue means nothing to clear, so the run ends and shows
                        // completion.
                        if (mQueueClass.getModuleQueue().isEmpty()) {
                            endClearFromMainThread();
                        } else {
                            mModuleQueue = mQueueClass.getModuleQueue();
                            initializeCommands();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        endClearFromMainThread();
                    }
                }));
    }

    private void initializeCommands() {
        Single<JobData> moduleSingle = getClearJobs();
        mCompositeDisposable.add(moduleSingle.subscribeOn(Schedulers.newThread()).
                observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableSingleObserver<JobData>() {
                    @Override
                    public void onSuccess(JobData jobData) {
                        startClearCommands(jobData);
                    }

                    @Override
                    public void onError(Throwable e) {
                        endClearFromMainThread();
                    }
                }));
    }

    /**
     * Entries are read in map insertion order. A header carries forward to later contracts that
     * lack one, even across modules.
     */
    private Single<JobData> getClearJobs() {
        Set<Map.Entry<String, List<ModuleContract>>> moduleContractHashSet = mCommandsHashMap.entrySet();
        return Single.fromCallable(() -> {
            LinkedHashMap<String, List<ObdJob2>> jobsHashMap = new LinkedHashMap<>();
            String header = null;
            int jobSize = 0;
            for (Map.Entry<String, List<ModuleContract>> moduleContractEntry : moduleContractHashSet) {
                String moduleName = moduleContractEntry.getKey();
                List<ModuleContract> moduleContractList = moduleContractEntry.getValue();
                List<ObdJob2> jobList = new ArrayList<>();
                for (ModuleContract contract : moduleContractList) {
                    if (contract.getHeader() != null)
                        header = contract.getHeader();
                    SigmaCommandPid3 command = new SigmaCommandPid3(contract);
                    jobList.add(new ObdJob2(command, 3, header));
                    String command_string = contract.getCommand().replaceAll("\\s", "").trim();
                    // After a protocol select or 0101 command an extra AT DPN job is inserted, so
                    // the total job count includes these added jobs.
                    if (command_string.equalsIgnoreCase("0101")
                            || command_string.equalsIgnoreCase("ATSP0")) {
                        ModuleContract moduleContract = new ModuleContract();
                        moduleContract.setModuleName(contract.getModuleName());
                        moduleContract.setCommand("AT DPN");
                        SigmaCommandPid3 obdCommandPid = new SigmaCommandPid3(moduleContract);
                        jobList.add(new ObdJob2(obdCommandPid, 3, header));
                    }
                }
                // jobSize counts every built job, but modules with no jobs are left out of the map
                // and later fall through to the next module.
                jobSize = jobSize + jobList.size();
                if (!jobList.isEmpty()) {
                    jobsHashMap.put(moduleName, jobList);
                }
            }

            return new JobData(jobSize, jobsHashMap);
        }).subscribeOn(Schedulers.computation());
    }

    private void startClearCommands(JobData jobData) {
        mRunningClearSize = 0;
        // Total steps are the module jobs plus the demo config commands, which are queued first.
        mTotalClearSize = jobData.getJobSize() + ConfigCommands.getDemoCommands().size();
        mJobsHashMap = jobData.getJobMap();
        startClear();
    }
    // END ::: Start Clear Methods

    // BEGIN ::: Output Methods

    private void startClear() {
        // Config jobs are loaded before the worker starts, so the first module is only pulled once
        // they are drained.
        List<ObdJob2> config_jobs = new ArrayList<>(ConfigCommands.getDemoCommands());
        for (ObdJob2 job : config_jobs) {
            try {
                mBlockingQueue.put(job);
            } catch (InterruptedException e) {
                e.printStackTrace();
                mBlockingQueue.add(job);
            }
        }
        mThread = new Thread(this::startRunningClear);
        mThread.start();
    }

    private boolean isQueueEmpty() {
        return mBlockingQueue.isEmpty();
    }

    /**
     * Loop stops only when endClear clears isClearRunning and interrupts take(); the swallowed
     * exception covers that interrupt and any job failure.
     */
    private void startRunningClear() {
        while (isClearRunning) {
            if (isQueueEmpty()) {
                // An empty queue pulls the next module, or ends the run when none remain.
                queueOrBreakCommands();
            }
            try {
                ObdJob2 obdJob = mBlockingQueue.take();
                // Short pause between jobs paces the demo progress.
                Thread.sleep(100);
                ObdConfiguration obdConfiguration = obdJob.getObdCommand();
                if (obdConfiguration != null) {
                    ModuleContract mModuleContract = obdConfiguration.getModuleContract();
                    if (mModuleContract != null)
                        onSigmaUpdate(mModuleContract.getCommand(), mModuleContract.getHeader(),
                                mModuleContract.getProtocolNumber(), mModuleContract.getModuleName());
                }

                updateProgress();

            } catch (Exception e) {
            }
        }
    }

    /**
     * A module with no jobs immediately moves on to the next, recursing until jobs are found or
     * the queue is empty.
     */
    private void queueCommands(String moduleName) {
        List<ObdJob2> jobQueue = mJobsHashMap.get(moduleName);
        if (jobQueue != null && !jobQueue.isEmpty()) {
            setBlockingQueue(jobQueue);
        } else {
            queueOrBreakCommands();
        }
    }

    private void setBlockingQueue(List<ObdJob2> jobQueue) {
        for (ObdJob2 job : jobQueue) {
            try {
                mBlockingQueue.put(job);
            } catch (InterruptedException e) {
                e.printStackTrace();
                mBlockingQueue.add(job);
            }
        }
    }

    /**
     * This method is queue or break commands after finish each module commands
     */
    public void queueOrBreakCommands() {
        // Runs on the worker thread; take() cannot block here because emptiness was just checked
        // and only this thread takes during a run.
        if (mModuleQueue.isEmpty()) {
            breakCommands();
        } else {
            String moduleName;
            try {
                moduleName = mModuleQueue.take();
                saveCompletedModuleData(moduleName);
                queueCommands(moduleName);
            } catch (InterruptedException e) {
                e.printStackTrace();
                breakCommands();
            }
        }
    }

    /**
     * The previous running module becomes completed when the next one starts, so the last module
     * is only marked completed in breakCommands.
     */
    private void saveCompletedModuleData(String moduleName) {
        if (mRunningModule != null)
            mCompletedModule = mRunningModule;

        mRunningModule = moduleName;
        displayRunningModule(mRunningModule);
        displayCompletedModule(mCompletedModule);
    }

    /**
     * Marks the last module done, then ends the run after the one-second delay.
     */
    private void breakCommands() {
        mCompletedModule = mRunningModule;
        displayCompletedModule(mCompletedModule);
        endClearFromMainThread();
    }

    private void displayRunningModule(String runningModule) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                if (runningModule != null) {
                    ModuleData data = new ModuleData(runningModule);
                    data.setOngoing(true);
                    mScanViewModel.addModuleData(runningModule, data);
                }
            });
        }
    }

    /**
     * The ModuleData object is built on the calling thread and posted to the view model on the UI
     * thread.
     */
    private void displayCompletedModule(String completedModule) {
        if (completedModule != null) {
            ModuleData data = new ModuleData(completedModule);
            data.setCompleted(true);
            data.setOngoing(false);
            data.setAborted(false);
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> mScanViewModel.addModuleData(completedModule, data));
            }
        }
    }

    /*BEGIN::::SIGMA UPDATE METHODS*/
    public void onSigmaUpdate(String command, String header, String protocol, String moduleName) {
        SigmaRecordContract mSigmaRecordContract = new SigmaRecordContract();
        mSigmaRecordContract.setPid(command);
        mSigmaRecordContract.setHeader(header);
        mSigmaRecordContract.setProtocolNumber(protocol);
        mSigmaRecordContract.setCreatedAt(mSimpleDateFormat.format(new Date()));
        mSigmaRecordContract.setModuleName(moduleName);
        mSigmaContracts.add(mSigmaRecordContract);
    }
    /*END::::SIGMA UPDATE METHODS*/

    /*BEGIN::::ObdJob Job LISTs*/
    private static class JobData {
        private final int jobSize;
        private final LinkedHashMap<String, List<ObdJob2>> jobMap;

        JobData(int jobSize, LinkedHashMap<String, List<ObdJob2>> jobMap) {
            this.jobSize = jobSize;
            this.jobMap = jobMap;
        }

        public int getJobSize() {
            return jobSize;
        }

        public LinkedHashMap<String, List<ObdJob2>> getJobMap() {
            return jobMap;
        }
    }

    static class ModuleQueueClass {
        private final String error;
        private final LinkedBlockingQueue<String> moduleQueue;

        ModuleQueueClass(String error, LinkedBlockingQueue<String> moduleQueue) {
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

    /**
     * Ending is delayed one second and moved to the main thread, so the final UI updates from the
     * worker land first; a timer error still ends the run.
     */
    private void endClearFromMainThread() {
        mCompositeDisposable.add(Completable.timer(1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        endClear();
                    }

                    @Override
                    public void onError(Throwable e) {
                        endClear();
                    }
                }));
    }

    /**
     * isClearExit or a gone view stops the completion screen and final progress from showing;
     * nothing in this class sets isClearExit true after startClear.
     */
    private void endClear() {
        isClearRunning = false;
        if (mThread != null)
            mThread.interrupt();
        if (!isClearExit && mBinding != null) {
            updateCompleteProgress();
            finishAdvanceClear();
        }
    }
    /*END::::ObdJob Job LISTs*/

    private void finishAdvanceClear() {
        isClearCompleted = true;
        proceedToCheckNotCompletedModule();
    }

    /**
     * isIncomplete is true when modules were left unrun, so true shows the incomplete or broken
     * message and false shows success.
     */
    private void showClearCompleteView(boolean isIncomplete) {
        mBinding.instructionLayout.setVisibility(View.GONE);
        mBinding.clearCodesCompletionLayout.setVisibility(View.VISIBLE);
        if (isIncomplete) {
            if ("reconnection_failure".equalsIgnoreCase(getClearEnded())) {
                mBinding.textClearDone.setText(R.string.text_clear_broken);
            } else {
                mBinding.textClearDone.setText(R.string.text_fault_codes_clear_incomplete);
            }
        } else {
            mBinding.textClearDone.setText(R.string.text_fault_codes_cleared);
        }
        mBinding.buttonExit.setText(R.string.text_exit);
    }

    private void proceedToCheckNotCompletedModule() {
        // Modules still queued when the run stopped are drained and marked aborted.
        showClearCompleteView(!mModuleQueue.isEmpty());
        while (!mModuleQueue.isEmpty()) {
            String moduleName = null;
            try {
                moduleName = mModuleQueue.take();
                ModuleData data = new ModuleData(moduleName);
                data.setAborted(true);
                mScanViewModel.addModuleData(moduleName, data);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // A module that was running but never marked completed is also shown as aborted.
        if (mRunningModule != null && !mRunningModule.equalsIgnoreCase(mCompletedModule)) {
            ModuleData data = new ModuleData(mRunningModule);
            data.setAborted(true);
            mScanViewModel.addModuleData(mRunningModule, data);
        }

        updateCompleteProgress();
    }

    /**
     * Implemented by the host activity to leave the demo once clearing has finished.
     */
    public interface OnDemoClearFaultsFragmentInteractionListener {
        void onDemoClearFaultsFinishInteraction();
    }
}
