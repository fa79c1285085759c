/*
 * Scans fault codes for one chosen module, or for every module of a make. ModulesFetcher supplies
 * each module's command list through the listener callbacks. onProceedScan filters that list, and
 * startScan then either asks the base class to connect the scanner or starts a background thread
 * on the link's streams. That thread runs the configuration commands and then every module's
 * commands, filing each reply under its module. It then hands off to the UI thread, where
 * decodeAndShow turns the replies into distinct codes per module, fills the list and posts the
 * scan summary.
 */
package com.veldatia.carpm_mechanic.pages.scan;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veldatia.carpm_mechanic.AnalyticsApplication;
import com.veldatia.carpm_mechanic.ConnectionMasterActivity;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.apiCalls.scanClear.scan.PostScan;
import com.veldatia.carpm_mechanic.apiCalls.scanClear.scan.ScanResponse;
import com.veldatia.carpm_mechanic.apiCalls2.ApiService;
import com.veldatia.carpm_mechanic.dataContracts.ModuleContract;
import com.veldatia.carpm_mechanic.dataContracts.readingsContract.SigmaRecordContract;
import com.veldatia.carpm_mechanic.dataContracts.scanClear.FaultContract;
import com.veldatia.carpm_mechanic.dataContracts.scanClear.ScanContract;
import com.veldatia.carpm_mechanic.databinding.ActivityAdvanceScanBinding;
import com.veldatia.carpm_mechanic.obdModule.configurations.ObdConfiguration;
import com.veldatia.carpm_mechanic.obdModule.configurations.commands.sigmaCommands.SigmaCommandPid3;
import com.veldatia.carpm_mechanic.obdModule.mainCommands.ConfigCommands;
import com.veldatia.carpm_mechanic.pages.clear.ClearFaultsActivity;
import com.veldatia.carpm_mechanic.services.obdServices.ObdJob2;
import com.veldatia.carpm_mechanic.utils.FaultDecoder;
import com.veldatia.carpm_mechanic.utils.GlobalStaticKeys;
import com.veldatia.carpm_mechanic.utils.ModulesFetcher;
import com.veldatia.carpm_mechanic.utils.RetrofitService;
import com.veldatia.carpm_mechanic.utils.SessionManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Scan of the module chosen on the module screens (key_selected_module, or the full scan) of a
 * make: the module commands come from ModulesFetcher, run over the open scanner link after the
 * configuration commands, and each module's replies are decoded into fault codes as in
 * FullScanActivity. The codes are shown only when the plan covers the vehicle; clearing needs a
 * subscription.
 */
public class AdvanceScanActivity extends ConnectionMasterActivity implements ModulesFetcher.ModulesFetcherListener {

    private ActivityAdvanceScanBinding mBinding;
    private AnalyticsApplication mApplication;
    private SessionManager mSessionManager;
    private ApiService mApiService;
    private ModulesFetcher mModulesFetcher;
    private FaultDecoder mFaultDecoder;
    private SimpleDateFormat mSimpleDateFormat;
    /**
     * Holds the scan-summary post, so onDestroy can dispose it if the screen closes before the
     * reply arrives.
     */
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    private String mMakeName, mSelectedModule;
    private ScanContract mScanContract;
    /**
     * Modules to scan, in fetcher order, each with its commands. It stays null until onProceedScan
     * runs, and proceedAfterScannerConnected relies on that to tell whether the fetch has
     * finished.
     */
    private LinkedHashMap<String, List<ModuleContract>> mModules;
    /**
     * Replies per module, written by the scan thread and read on the UI thread only after that
     * thread's last job. A module gets an entry only once one of its commands has run, so a module
     * with no commands gets no row.
     */
    private final LinkedHashMap<String, List<SigmaRecordContract>> mRecords = new LinkedHashMap<>();
    private final List<String> mModuleNames = new ArrayList<>();
    /**
     * Filled only by decodeAndShow, so the adapter sees rows only after a completed scan.
     */
    private final Map<String, List<String>> mModuleFaults = new LinkedHashMap<>();
    /**
     * Non-null while a scan runs. runJob checks it before every command, so clearing it stops the
     * loop at the next job.
     */
    private Thread mScanThread;
    /**
     * Set by an ATSP command or an ATDPN reply, and stamped on every record that follows.
     */
    private String mProtocolNumber;
    /**
     * Set only when every module's commands have run; it gates the clear button.
     */
    private boolean isScanCompleted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityAdvanceScanBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mApplication = (AnalyticsApplication) getApplication();
        mSessionManager = new SessionManager(this);
        mApiService = RetrofitService.createService(ApiService.class, mSessionManager.getKeyEmail(), mSessionManager.getKeyAuthToken());
        mFaultDecoder = FaultDecoder.getInstance(this);
        // One formatter stamps the scan start and end, every record and every decoded fault, in
        // the device zone with its offset.
        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
        mSimpleDateFormat.setTimeZone(TimeZone.getDefault());

        Intent intent = getIntent();
        mMakeName = intent.getStringExtra(getString(R.string.key_car_make));
        mSelectedModule = intent.getStringExtra(getString(R.string.key_selected_module));

        // The end and clear buttons stay hidden until the fetch fails or the scan ends.
        mBinding.vinCard.setVisibility(View.GONE);
        mBinding.buttonsLayout.setVisibility(View.GONE);
        mBinding.modulesRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mBinding.buttonEnd.setOnClickListener(v -> exitScan());
        mBinding.buttonClear.setOnClickListener(v -> clearFaults());

        showProgress(getString(R.string.text_wait_fetching_modules) + mMakeName);
        // The result comes back through onProceedScan or one of the four onError callbacks below.
        mModulesFetcher = new ModulesFetcher(this, this, mSimpleDateFormat, mMakeName, mSelectedModule, "scan");
        mModulesFetcher.checkForMapping();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mApplication.trackScreen(AdvanceScanActivity.class.getName());
    }

    @Override
    protected void onDestroy() {
        // The scan thread is stopped first, so no command is sent on the link after the fetcher
        // and the network subscription are released.
        stopScanThread();
        mModulesFetcher.dispose();
        mCompositeDisposable.dispose();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back always leaves, even during a scan, interrupting the thread.
        exitScan();
    }

    private void exitScan() {
        stopScanThread();
        finish();
    }

    private void showProgress(String text) {
        // The scan thread calls this too, so the view changes are posted to the UI thread.
        runOnUiThread(() -> {
            mBinding.largeProgressLayout.setVisibility(View.VISIBLE);
            mBinding.largeProgressText.setText(text);
        });
    }

    /**
     * Shared by all four fetch errors: only the end button is left, since nothing was scanned.
     */
    private void showFetchError() {
        mBinding.largeProgressLayout.setVisibility(View.GONE);
        mBinding.textProgressNoModules.setVisibility(View.VISIBLE);
        mBinding.textProgressNoModules.setText(R.string.error_net_issues);
        mBinding.buttonsLayout.setVisibility(View.VISIBLE);
        mBinding.buttonClear.setVisibility(View.GONE);
    }

    @Override
    public void onErrorMapping(Throwable e) {
        showFetchError();
    }

    @Override
    public void onErrorLastUpdated(Throwable e, Bundle bundle) {
        showFetchError();
    }

    @Override
    public void onErrorFetchModules(Throwable e) {
        showFetchError();
    }

    @Override
    public void onErrorGetModules(Throwable e) {
        showFetchError();
    }

    @Override
    public void onProceedScan(LinkedHashMap<String, List<ModuleContract>> liveModules) {
        // The fetcher hands every module of the make (and the VIN and Mode 1 groups, which are no
        // modules): only the chosen one is scanned, or all of them for the full scan.
        boolean fullScan = mSelectedModule == null
                || mSelectedModule.equalsIgnoreCase(getString(R.string.text_full_scan));
        // Example: with "Engine" chosen and the fetcher giving Vehicle VIN, Mode 1, Engine and
        // ABS, only Engine is kept; with no extra or the full-scan text, Engine and ABS are kept.
        // The full-scan text is matched ignoring case, but module names must match exactly.
        mModules = new LinkedHashMap<>();
        if (liveModules != null) {
            for (Map.Entry<String, List<ModuleContract>> module : liveModules.entrySet()) {
                String name = module.getKey();
                if (name.equals("Vehicle VIN") || name.equals("Mode 1")) continue;
                if (fullScan || name.equals(mSelectedModule)) mModules.put(name, module.getValue());
            }
        }
        // No module matched or the fetcher gave none: the no-modules text is shown and only
        // leaving is offered.
        if (mModules == null || mModules.isEmpty()) {
            mBinding.largeProgressLayout.setVisibility(View.GONE);
            mBinding.textProgressNoModules.setVisibility(View.VISIBLE);
            mBinding.buttonsLayout.setVisibility(View.VISIBLE);
            mBinding.buttonClear.setVisibility(View.GONE);
            return;
        }
        startScan();
    }

    private void startScan() {
        // Without a running link, the base class's Bluetooth checks start if a scanner is on
        // record; otherwise a dialog offers one. proceedAfterScannerConnected retries the scan
        // once connected.
        if (!isConnectionRunning()) {
            if (mSessionManager.getKeyScannerAvailable()) startCheckingBluetoothConditions();
            else showNotAvailableScannerDialog();
            return;
        }
        // The scan is stored locally first, because mDataProvider returns the id that the decoded
        // faults carry and that later removes the stored row.
        mScanContract = new ScanContract();
        mScanContract.setScan(1);
        mScanContract.setScanStartDate(mSimpleDateFormat.format(new Date()));
        mScanContract.setDevice(GlobalStaticKeys.getAppDevice());
        mScanContract.setProductId(mSessionManager.getKeyProductId());
        mScanContract.setSystem(mSelectedModule);
        mScanContract.setAppVersion(GlobalStaticKeys.getAppVersionCode());
        mScanContract.setScannerName(mSessionManager.getKeyDeviceName());
        mScanContract.setUserCarModelId(mSessionManager.getKeyUserCarModelId());
        mScanContract.setScanId(mDataProvider.startScan(mScanContract));

        // The streams are read here on the UI thread and handed to the worker, which uses only
        // these two.
        final InputStream in = getInputStream();
        final OutputStream out = getOutputStream();
        mScanThread = new Thread(() -> runScan(in, out));
        mScanThread.start();
    }

    @Override
    protected void proceedAfterScannerConnected(boolean noScannerFound) {
        super.proceedAfterScannerConnected(noScannerFound);
        // Covers the case where onProceedScan found no link: whichever of the fetch and the
        // connection finishes last starts the scan, and a running scan is not started twice.
        if (isConnectionRunning() && mModules != null && mScanThread == null) startScan();
    }

    private void runScan(InputStream in, OutputStream out) {
        // Runs on the scan thread. If any job reports a stop, the method returns without
        // decodeAndShow, so nothing partial is shown or posted.
        showProgress(getString(R.string.text_wait_configure));
        for (ObdJob2 job : ConfigCommands.getConfigCommands()) {
            if (!runJob(job, in, out, null)) return;
        }
        for (Map.Entry<String, List<ModuleContract>> module : mModules.entrySet()) {
            showProgress(getString(R.string.text_wait_scanning) + " " + module.getKey());
            // The header carries forward within a module and resets for each module. Example:
            // commands with header H1, then null, then H2 are sent with H1, H1 and H2.
            String header = null;
            for (ModuleContract contract : module.getValue()) {
                if (contract.getHeader() != null) header = contract.getHeader();
                if (!runJob(new ObdJob2(new SigmaCommandPid3(contract), GlobalStaticKeys.DATA_TYPE_SIGMA, header), in, out, module.getKey())) return;
            }
        }
        // The worker touches no shared state after this point, so decodeAndShow can read mRecords
        // freely.
        runOnUiThread(this::decodeAndShow);
    }

    /** Runs one job and keeps its reply for the module; false when the scan was stopped. */
    private boolean runJob(ObdJob2 job, InputStream in, OutputStream out, String module) {
        // An interrupt or a cleared mScanThread stops the scan before the next command. An
        // InterruptedException from the command in flight also stops it.
        if (Thread.currentThread().isInterrupted() || mScanThread == null) return false;
        ObdConfiguration command = job.getObdCommand();
        String exception = null;
        try {
            // The response delay is a static setting on ObdConfiguration. AT Z gets 1000 ms and
            // every other command resets it to null, so the longer wait never carries over.
            if ("AT Z".equals(command.getCommandCodeName())) ObdConfiguration.setResponseTimeDelay(1000L);
            else ObdConfiguration.setResponseTimeDelay(null);
            command.run(in, out);
            job.setJobState("FINISHED");
        } catch (InterruptedException e) {
            return false;
        } catch (Exception e) {
            // Any other failure does not stop the scan: the exception text goes to the job and the
            // record, and the record's value is left null.
            exception = e.toString();
            job.setJobState(exception);
        }
        // Whitespace is removed so "AT SP 6" and "ATSP6" match alike. The last character becomes
        // the protocol, so both give "6".
        String code = command.getCommandCodeName() == null ? "" : command.getCommandCodeName().replaceAll("\\s", "");
        String result = command.getCalculatedResult();
        if (code.toUpperCase(Locale.ROOT).startsWith("ATSP")) {
            mProtocolNumber = code.substring(code.length() - 1);
        } else if (code.equalsIgnoreCase("ATDPN") && exception == null) {
            mProtocolNumber = result;
        }
        // Configuration commands pass a null module and leave no record; only module commands are
        // decoded.
        if (module != null) {
            SigmaRecordContract record = new SigmaRecordContract();
            record.setModuleName(module);
            record.setPid(command.getCommandCodeName());
            record.setHeader(job.getObdHeader());
            record.setProtocolNumber(mProtocolNumber);
            record.setValue(exception == null ? result : null);
            record.setRawData(command.getRawData());
            record.setRawException(exception);
            record.setCreatedAt(mSimpleDateFormat.format(new Date()));
            // Records keep send order within a module. Modules keep the order of their first
            // record, which becomes the row order.
            List<SigmaRecordContract> records = mRecords.get(module);
            if (records == null) {
                records = new ArrayList<>();
                mRecords.put(module, records);
            }
            records.add(record);
        }
        return true;
    }

    private void decodeAndShow() {
        // The worker has ended by now, so the reference is dropped, and isScanCompleted lets
        // clearing proceed.
        mScanThread = null;
        isScanCompleted = true;
        int total = 0;
        for (Map.Entry<String, List<SigmaRecordContract>> module : mRecords.entrySet()) {
            List<String> codes = new ArrayList<>();
            for (SigmaRecordContract record : module.getValue()) {
                // Every record is decoded with the scan id and the make. Codes are kept once per
                // module: decoded codes A, A, B give [A, B] and add 2 to the total, while a code
                // found in two modules counts in both.
                for (FaultContract fault : mFaultDecoder.decodeAdvanceScan(record, mScanContract.getScanId(),
                        mSessionManager.getKeyProductId(), GlobalStaticKeys.getAppDevice(),
                        mSimpleDateFormat.format(new Date()), mMakeName)) {
                    if (!codes.contains(fault.getFaultCode())) codes.add(fault.getFaultCode());
                }
            }
            mModuleNames.add(module.getKey());
            mModuleFaults.put(module.getKey(), codes);
            total += codes.size();
        }

        mBinding.largeProgressLayout.setVisibility(View.GONE);
        mBinding.buttonsLayout.setVisibility(View.VISIBLE);
        // Clearing is offered only when at least one code was found.
        mBinding.buttonClear.setVisibility(total > 0 ? View.VISIBLE : View.GONE);
        // isBlurRequired comes from the base class; when it is true, rows show counts only.
        mBinding.modulesRecyclerView.setAdapter(new ScannedModulesAdapter(isBlurRequired()));

        // The summary is posted once. On success or error the locally stored scan is deleted, so
        // nothing here retries it.
        mScanContract.setScanEndDate(mSimpleDateFormat.format(new Date()));
        mScanContract.setNumberOfFaults(total);
        PostScan postScan = new PostScan();
        postScan.setScanContract(mScanContract);
        mCompositeDisposable.add(mApiService.postScanDetails(postScan)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<ScanResponse>() {
                    @Override
                    public void onSuccess(ScanResponse scanResponse) {
                        mDataProvider.deleteScan(mScanContract.getScanId());
                    }

                    @Override
                    public void onError(Throwable e) {
                        mDataProvider.deleteScan(mScanContract.getScanId());
                    }
                }));
    }

    private void clearFaults() {
        // Ignored until the scan has completed.
        if (!isScanCompleted) return;
        // Clearing needs a subscription and is refused while isPersonalUserNotPersonalVehicle is
        // true. Otherwise the make, module and instance 0 are passed on, and this screen closes.
        if (isSubscribed() && !isPersonalUserNotPersonalVehicle()) {
            Intent intent = new Intent(this, ClearFaultsActivity.class);
            intent.putExtra(getString(R.string.key_car_make), mMakeName);
            intent.putExtra(getString(R.string.key_selected_module), mSelectedModule);
            intent.putExtra(getString(R.string.key_instance), 0);
            startActivity(intent);
            finish();
        } else {
            showBuySubscriptionDialog(getString(R.string.key_homepage_clear));
        }
    }

    private void stopScanThread() {
        // Clearing the field makes runJob refuse the next command even if the interrupt is not
        // noticed at once.
        if (mScanThread != null) mScanThread.interrupt();
        mScanThread = null;
    }

    /** One row per scanned module: its fault count, and its codes unless the plan hides them. */
    private class ScannedModulesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final boolean mHideCodes;

        ScannedModulesAdapter(boolean hideCodes) {
            mHideCodes = hideCodes;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The platform's two-line item: text1 holds the module name, text2 the count and
            // codes.
            View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
            // An anonymous holder is enough, since bind looks the views up by id.
            return new RecyclerView.ViewHolder(view) { };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            String module = mModuleNames.get(position);
            List<String> codes = mModuleFaults.get(module);
            ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(module);
            TextView detail = holder.itemView.findViewById(android.R.id.text2);
            // A module whose codes are missing or empty shows the no-faults text. Otherwise three
            // codes show as "3 faults", with the codes appended only when they are not hidden.
            if (codes == null || codes.isEmpty()) {
                detail.setText(R.string.text_no_faults_found);
            } else if (mHideCodes) {
                detail.setText(codes.size() + " faults");
            } else {
                detail.setText(codes.size() + " faults: " + android.text.TextUtils.join(", ", codes));
            }
        }

        @Override
        public int getItemCount() {
            return mModuleNames.size();
        }
    }
}
