package com.veldatia.carpm_mechanic.pages.misc;

import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AppCompatActivity;

import com.veldatia.carpm_mechanic.AnalyticsApplication;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.apiCalls2.ApiService;
import com.veldatia.carpm_mechanic.apiCalls2.garageDetails.PostUcm;
import com.veldatia.carpm_mechanic.apiCalls2.garageDetails.Ucm;
import com.veldatia.carpm_mechanic.apiCalls.scanClear.commands.Group;
import com.veldatia.carpm_mechanic.dataContracts.ModuleContract;
import com.veldatia.carpm_mechanic.database.DataProvider;
import com.veldatia.carpm_mechanic.databinding.ActivityReadVinBinding;
import com.veldatia.carpm_mechanic.obdModule.configurations.commands.sigmaCommands.SigmaCommandPid2;
import com.veldatia.carpm_mechanic.obdModule.mainCommands.VinCommands;
import com.veldatia.carpm_mechanic.services.obdServices.AbstractObdService;
import com.veldatia.carpm_mechanic.services.obdServices.ObdJob2;
import com.veldatia.carpm_mechanic.utils.ErrorDialogsHelper2;
import com.veldatia.carpm_mechanic.utils.GlobalStaticKeys;
import com.veldatia.carpm_mechanic.utils.ModulesFetcher;
import com.veldatia.carpm_mechanic.utils.ObdServiceHelper;
import com.veldatia.carpm_mechanic.utils.RetrofitService;
import com.veldatia.carpm_mechanic.utils.SessionManager;
import com.veldatia.carpm_mechanic.utils.VinDecoder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

/**
 * Reads the VIN from the car: the generic VIN commands, plus the chosen make's own VIN commands
 * when a make is picked (fetched first when no scan of the make stored them), run through the VIN
 * read service; the replies are decoded as in ImmVinReadActivity and the VIN is shown.
 */
public class ReadVinActivity extends AppCompatActivity implements
        ObdServiceHelper.ObdServiceInteractionListener,
        AbstractObdService.VinReadListener,
        ErrorDialogsHelper2.ScanErrorListener,
        ModulesFetcher.ModulesFetcherListener {

    private static final String KEY_VIN = "vin";
    /**
     * Marks the connection error dialog. onScanErrorInteraction ignores every other code.
     */
    private static final int ERROR_CONNECTION = 1013;

    private ActivityReadVinBinding mBinding;
    private AnalyticsApplication mApplication;
    private DataProvider mDataProvider;
    private ObdServiceHelper mObdServiceHelper;
    private ErrorDialogsHelper2 mErrorDialogsHelper2;
    private SessionManager mSessionManager;
    private ModulesFetcher mModulesFetcher;
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private VinDecoder mVinDecoder;
    private String mMakeName;
    private boolean isScanStarted;
    /**
     * Written from onVinUpdate and read in showVin, always under its own lock. Keys are command
     * names with whitespace removed, and a later reply to the same command replaces the earlier
     * one.
     */
    private final HashMap<String, ModuleContract> mVinMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityReadVinBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mApplication = (AnalyticsApplication) getApplication();
        mDataProvider = DataProvider.getInstance(this);
        mVinDecoder = VinDecoder.getInstance();
        mObdServiceHelper = new ObdServiceHelper(this, getString(R.string.key_vin_read));
        mErrorDialogsHelper2 = new ErrorDialogsHelper2(this);
        mErrorDialogsHelper2.setScanErrorListener();
        mSessionManager = new SessionManager(this);

        if (mDataProvider.isCarCompaniesAvailable()) {
            mBinding.carMakeInput.setAdapter(new ArrayAdapter<>(this,
                    android.R.layout.simple_dropdown_item_1line,
                    mDataProvider.readCarMakes().getCarCompanyNames()));
        }
        mBinding.cardResult.setVisibility(View.GONE);
        mBinding.progressLayout.setVisibility(View.GONE);
        mBinding.progressBarLayout.setVisibility(View.GONE);
        mBinding.buttonFinish.setVisibility(View.GONE);
        mBinding.buttonSearch.setOnClickListener(v -> startVinReading());
        mBinding.buttonFinish.setOnClickListener(v -> exitScan());
    }

    @Override
    protected void onResume() {
        super.onResume();
        mApplication.trackScreen(ReadVinActivity.class.getName());
    }

    @Override
    protected void onDestroy() {
        mCompositeDisposable.dispose();
        if (mModulesFetcher != null) mModulesFetcher.dispose();
        mErrorDialogsHelper2.dismissAllDialogs();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        exitScan();
    }

    /**
     * Back and the finish button both stop the service before the screen closes.
     */
    private void exitScan() {
        endScan();
        finish();
    }

    private void endScan() {
        // The pending jobs are dropped before the service is stopped.
        mObdServiceHelper.emptyQueue2();
        mObdServiceHelper.stopService();
    }

    private void startVinReading() {
        // Blocks a second read while one is running. showVin resets the flag when the read ends.
        if (isScanStarted) return;
        isScanStarted = true;
        mMakeName = mBinding.carMakeInput.getText().toString().trim();
        // Replies from an earlier read must not feed into this decode.
        mVinMap.clear();
        mApplication.trackEvent("read_vin_activity", "clicked", "search_button");
        mBinding.cardMake.setVisibility(View.GONE);
        mBinding.buttonSearch.setVisibility(View.GONE);
        mBinding.cardResult.setVisibility(View.GONE);
        mBinding.progressLayout.setVisibility(View.VISIBLE);
        mBinding.progressBarLayout.setVisibility(View.VISIBLE);
        mBinding.progressBarText.setText(R.string.text_running);

        // Zero means no make was typed. A make's commands are fetched only when it has an id and
        // none are stored yet; otherwise the read starts at once.
        int makeId = mMakeName.isEmpty() ? 0 : mDataProvider.readMakeIdFromMakeName(mMakeName);
        if (makeId > 0 && readMakeVinCommands().isEmpty()) {
            fetchMakeVinCommands(makeId);
        } else {
            readVin();
        }
    }

    private void readVin() {
        // If the service is already running, the jobs are queued now. Otherwise binding leads to
        // startObdConnection, and the jobs are queued once that connects.
        if (mObdServiceHelper.isServiceRunning()) {
            queueVinCommands(false);
        } else {
            mObdServiceHelper.doBindService();
        }
    }

    /**
     * Only a scan of the make stores its own VIN commands, and the server gives a make's commands
     * for a vehicle: without them the make is saved as the vehicle, as the vehicle screen does,
     * and ModulesFetcher fetches and stores its commands as for the scan screens. The VIN is read
     * when that ends, also when it fails (then with the generic commands only).
     */
    private void fetchMakeVinCommands(int makeId) {
        Ucm ucm = new Ucm();
        ucm.setCarCompanyId(makeId);
        ucm.setDevice(GlobalStaticKeys.getAppDevice());
        ucm.setProductId(mSessionManager.getKeyProductId());
        PostUcm postUcm = new PostUcm();
        postUcm.setUcm(ucm);
        mCompositeDisposable.add(RetrofitService.createService(ApiService.class, mSessionManager.getKeyEmail(),
                        mSessionManager.getKeyAuthToken()).postCarDetails(postUcm)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // The returned vehicle id is stored as the user's car model before
                    // ModulesFetcher runs.
                    mSessionManager.setKeyUserCarModelId(response.getUcmResponse().getId());
                    mModulesFetcher = new ModulesFetcher(this, this,
                            new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault()), mMakeName, KEY_VIN);
                    // Every way the fetch ends, success or any of the error callbacks below, calls
                    // readVin.
                    mModulesFetcher.checkForMapping();
                }, e -> readVin()));
    }

    @Override
    public void onProceedScan(LinkedHashMap<String, List<ModuleContract>> liveModules) {
        readVin();
    }

    @Override
    public void onErrorMapping(Throwable e) {
        readVin();
    }

    @Override
    public void onErrorLastUpdated(Throwable e, Bundle bundle) {
        readVin();
    }

    @Override
    public void onErrorFetchModules(Throwable e) {
        readVin();
    }

    @Override
    public void onErrorGetModules(Throwable e) {
        readVin();
    }

    /** The picked make's stored VIN commands, with their AT SH lines; none without a stored group. */
    private List<String> readMakeVinCommands() {
        Group group = mMakeName.isEmpty() ? null : mDataProvider.readGroupFromMake(mMakeName);
        // No stored group, or a group without a name, means no make commands, so only the generic
        // VIN jobs run.
        if (group == null || group.getName() == null || group.getName().isEmpty()) return new ArrayList<>();
        return mDataProvider.readCommandsFromMake(group.getName(), KEY_VIN).getModules();
    }

    @Override
    public void startObdConnection() {
        // The connection is only started when the service is not running. The task calls
        // startService off the main thread.
        if (!mObdServiceHelper.isServiceRunning())
            new ObdConnectionTask().execute();
    }

    /** Generic VIN jobs first, then the make's own VIN commands under their headers. */
    private void queueVinCommands(boolean startThread) {
        // The generic jobs are copied into a new list, so appending the make's commands leaves
        // VinCommands' list unchanged.
        List<ObdJob2> jobs = new ArrayList<>(VinCommands.getVinJobs());
        String header = null;
        for (String module : readMakeVinCommands()) {
            // A line containing "AT SH" becomes the header for itself and every later command
            // until the next such line. Commands before the first such line get a null header.
            if (module.contains("AT SH")) header = module;
            jobs.add(new ObdJob2(new SigmaCommandPid2(module), 4, header));
        }
        mObdServiceHelper.setBlockingQueue2(jobs);
        if (startThread) mObdServiceHelper.startThread();
    }

    @Override
    public void queueOrBreakCommands() {
        // showVin touches views, so it is posted to the main thread.
        new Handler(Looper.getMainLooper()).post(this::showVin);
    }

    @Override
    public void onVinUpdate(String obdCommandName, String formattedResult, String rawResult, String header,
                            String protocolName, String protocolNumber, String task) {
        // Whitespace is removed so that spaced and unspaced spellings of a command share one key,
        // for example "09 02" and "0902".
        String key = obdCommandName.replaceAll("\\s", "").trim();
        ModuleContract contract = new ModuleContract();
        contract.setModuleName("Read VIN");
        contract.setProtocolName(protocolName);
        contract.setProtocolNumber(protocolNumber);
        contract.setHeader(header);
        contract.setCommand(key);
        contract.setCalculatedResult(formattedResult);
        synchronized (mVinMap) {
            mVinMap.put(key, contract);
        }
    }

    private void showVin() {
        // The isScanStarted check means the result is shown only once per read, and never after
        // the screen is destroyed.
        if (!isScanStarted || isDestroyed()) return;
        isScanStarted = false;
        String vin;
        synchronized (mVinMap) {
            // The decoder works on a copy taken under the lock, so later replies cannot change the
            // map while it decodes.
            vin = mVinDecoder.getVin(new HashMap<>(mVinMap));
        }
        mApplication.trackEvent("read_vin_activity", "vin_result", vin == null || vin.isEmpty() ? "not_found" : "found");
        endScan();
        mBinding.progressLayout.setVisibility(View.GONE);
        mBinding.progressBarLayout.setVisibility(View.GONE);
        mBinding.cardResult.setVisibility(View.VISIBLE);
        mBinding.buttonFinish.setVisibility(View.VISIBLE);
        mBinding.vinResult.setText(vin == null || vin.isEmpty() ? getString(R.string.text_no_data) : vin);
    }

    @Override
    public void onScanErrorInteraction(boolean retry, int errorCode) {
        // Only the connection error dialog is handled here.
        if (errorCode != ERROR_CONNECTION) return;
        mErrorDialogsHelper2.dismissErrorDialog();
        if (retry) {
            mBinding.progressBarLayout.setVisibility(View.VISIBLE);
            startObdConnection();
        } else {
            finish();
        }
    }

    private class ObdConnectionTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                mObdServiceHelper.startService();
                return true;
            } catch (IOException e) {
                e.printStackTrace();
                // Any IOException from startService counts as not connected and leads to the retry
                // dialog.
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean connected) {
            mApplication.trackEvent("read_vin_activity", "connection_result", String.valueOf(connected));
            // The connection result is tracked even if the screen has since been destroyed; only
            // the UI steps are skipped.
            if (isDestroyed()) return;
            if (connected) {
                // The service was just started, so the job thread has to be started here as well.
                queueVinCommands(true);
            } else {
                mBinding.progressBarLayout.setVisibility(View.GONE);
                mErrorDialogsHelper2.showScanErrorDialog(getString(R.string.error_check_obd_connection), ERROR_CONNECTION);
            }
        }
    }
}
