package com.veldatia.carpm_mechanic.pages.specialFunctions.dpfReset;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.google.android.material.snackbar.Snackbar;
import com.veldatia.carpm_mechanic.AnalyticsApplication;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.adapters.DpfMonitoringAdapter;
import com.veldatia.carpm_mechanic.apiCalls.readings.sigmaReadings.PostSigmaReadings;
import com.veldatia.carpm_mechanic.apiCalls.readings.sigmaReadings.SigmaReadingService;
import com.veldatia.carpm_mechanic.apiCalls2.ApiService;
import com.veldatia.carpm_mechanic.apiCalls2.specialFunctions.PostSpecialFunction;
import com.veldatia.carpm_mechanic.apiCalls2.specialFunctions.SpecialFunction;
import com.veldatia.carpm_mechanic.apiCalls2.specialFunctions.SpecialFunctionResponse;
import com.veldatia.carpm_mechanic.dataContracts.AdvanceLiveCommandsContract;
import com.veldatia.carpm_mechanic.dataContracts.carContracts.GarageContract;
import com.veldatia.carpm_mechanic.dataContracts.readingsContract.SigmaReadingsContract;
import com.veldatia.carpm_mechanic.dataContracts.readingsContract.SigmaRecordContract;
import com.veldatia.carpm_mechanic.database.DataProvider;
import com.veldatia.carpm_mechanic.databinding.ActivityDpfMonitoringBinding;
import com.veldatia.carpm_mechanic.obdModule.configurations.commands.advanceLiveCommands.DpfLivePid;
import com.veldatia.carpm_mechanic.obdModule.configurations.commands.sigmaCommands.SigmaCommandPid2;
import com.veldatia.carpm_mechanic.obdModule.mainCommands.ConfigCommands;
import com.veldatia.carpm_mechanic.services.obdServices.AbstractObdService;
import com.veldatia.carpm_mechanic.services.obdServices.ObdJob2;
import com.veldatia.carpm_mechanic.utils.ErrorDialogsHelper2;
import com.veldatia.carpm_mechanic.utils.GlobalStaticKeys;
import com.veldatia.carpm_mechanic.utils.ModulesFetcher;
import com.veldatia.carpm_mechanic.utils.ObdServiceHelper;
import com.veldatia.carpm_mechanic.utils.RetrofitService;
import com.veldatia.carpm_mechanic.utils.SessionManager;

import io.reactivex.disposables.CompositeDisposable;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

import retrofit2.Call;
import retrofit2.Response;

public class DpfMonitoringActivity extends AppCompatActivity implements ErrorDialogsHelper2.ErrorListener, ErrorDialogsHelper2.ScanWarningListener, AbstractObdService.LiveQueueEmptyListener, ObdServiceHelper.ObdServiceInteractionListener {

    private static final String TAG = "DpfMonitoringActivity";

    private static final int RC_READINGS = 1;
    private static final int RC_DETAILS = 2;
    private static final int RC_EXIT = 3001;

    private String monitoringType;

    private ConcurrentHashMap<String, AdvanceLiveCommandsContract> mDpfMonitoringResultHashMap = new ConcurrentHashMap<>();
    private List<AdvanceLiveCommandsContract> mDpfMonitoringCommandsContracts = new ArrayList<>();
    List<String> mCommandNames = new ArrayList<>();

    private AnalyticsApplication mApplication;
    private ObdServiceHelper mObdServiceHelper;
    private ApiService mApiService;
    private String mSessionStartDate, mMakeName;

    private DataProvider mDataProvider;
    private SessionManager mSessionManager;
    private GarageContract mGarageContract;

    private DpfMonitoringViewModel mDpfMonitoringViewModel;

    private ErrorDialogsHelper2 mErrorDialogsHelper2;
    private DpfMonitoringAdapter mDpfMonitoringAdapter;

    private boolean isSiSystem;
    private int mBasicCounter = 0;

    private SimpleDateFormat mSimpleDateFormat;


    private static List<SigmaRecordContract> mRecordContracts = new ArrayList<>();
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private ActivityDpfMonitoringBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDpfMonitoringBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());


        mApplication = (AnalyticsApplication) getApplication();
        mDataProvider = DataProvider.getInstance(this.getApplicationContext());

        mSessionManager = new SessionManager(this);
        mGarageContract = mDataProvider.readGarageFromUcmId(mSessionManager.getKeyUserCarModelId());
        mMakeName = mGarageContract.getCarMakeName();

        // Make name decides the function type; GMC runs cam retard monitoring, every other make
        // DPF, and this string is sent as both the init command selector and the reported type.
        if (mMakeName.equalsIgnoreCase("GMC")){
            monitoringType="Cam Retard Monitoring";
        } else {
            monitoringType="DPF Monitoring";
        }

        setTitle(monitoringType);

        Log.d(TAG, "onCreate: makeName: " + mGarageContract.getCarMakeName());
        Log.d(TAG, "onCreate: modelName: " + mGarageContract.getCarModelName());


        mObdServiceHelper = new ObdServiceHelper(this, getString(R.string.key_dpf_monitoring));

        isSiSystem = mSessionManager.getKeySiSystem();

        mApiService = RetrofitService.createService(ApiService.class, mSessionManager.getKeyEmail(), mSessionManager.getKeyAuthToken());

        mErrorDialogsHelper2 = new ErrorDialogsHelper2(this);

        mErrorDialogsHelper2.setErrorListener();
        mErrorDialogsHelper2.setScanWarningListener();

        // Timestamps carry milliseconds and the device zone offset, e.g.
        // 2024-01-01T10:00:00.000+0530 style output.
        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
        mSimpleDateFormat.setTimeZone(TimeZone.getDefault());


        mDpfMonitoringViewModel = new ViewModelProvider(this).get(DpfMonitoringViewModel.class);
        mDpfMonitoringViewModel.getDpfChartData().observe(this, this::refreshDpfCharts);
        mDpfMonitoringViewModel.getDpfResultHashMap().observe(this, this::refreshDpfRecyclerViewAdapter);

        mErrorDialogsHelper2.showProgressDialog(this, getString(R.string.text_connection_start));
        startScan();
    }


    @Override
    protected void onDestroy() {
        // The service is unbound before dialogs go so no callbacks reach a torn-down adapter.
        mObdServiceHelper.doUnbindService();
        mCompositeDisposable.dispose();
        mErrorDialogsHelper2.dismissAllDialogs();
        mDpfMonitoringAdapter = null;
        binding.dpfMonitoringRecyclerView.setAdapter(null);

        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mApplication.trackScreen(DpfMonitoringActivity.class.getName());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {

            mApplication.trackEvent("dpf_monitoring_home_button");
            showWarningDialog(getString(R.string.text_exit_function), RC_EXIT);

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {

        mApplication.trackEvent("dpf_monitoring_back_button");
        showWarningDialog(getString(R.string.text_exit_function), RC_EXIT);
    }

    @Override
    public void onErrorInteraction(boolean isPositiveInteraction, int requestCode, Bundle bundle) {
        if (isPositiveInteraction) {
            switch (requestCode) {
                case RC_READINGS:
                    new PostSigmaReadingContractsTask().execute();
                    break;

                case RC_DETAILS:
                    new PostSpecialFunctionTask().execute();
                    break;

                default:
                    break;
            }

        } else {
            // Declining a retry after a failed upload closes the screen without RESULT_OK;
            // collected readings are not posted.
            switch (requestCode) {
                case RC_READINGS:
                case RC_DETAILS:
                    finish();
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onScanWarningInteraction(int requestCode) {
        Log.d(TAG, "Scan Warning interaction");
        switch (requestCode) {
            case RC_EXIT:
                // Exit stops the OBD queue and service before uploading, so no new readings are
                // added during the post.
                showProgressDialog(getString(R.string.text_wait_finishing_function));
                endScan();
                new PostSigmaReadingContractsTask().execute();
                break;
        }
    }

    private void sendUnbindServiceBroadcast() {
        Intent intent = new Intent(getString(R.string.key_unbind_service));
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Tells other components to unbind the OBD service before returning RESULT_OK.
     */
    private void finishOk() {
        sendUnbindServiceBroadcast();

        setResult(Activity.RESULT_OK);
        finish();
    }


    /**
     * Dialogs are shown or dismissed only while resumed, so calls made while in the background are
     * dropped, not deferred.
     */
    public void showProgressDialog(String message) {
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            mErrorDialogsHelper2.showProgressDialog(this, message);
        }
    }

    public void dismissProgressDialog() {
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            mErrorDialogsHelper2.dismissProgressDialog();
        }
    }

    private void showWarningDialog(String message, int requestCode) {
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            mErrorDialogsHelper2.showScanWarningDialog(message, requestCode);
        }
    }


    /**
     * A second start is refused while the service runs, keeping the first session's start time.
     */
    @Override
    public void startObdConnection() {
        if (!mObdServiceHelper.isServiceRunning()) {
            // The session start time is taken before connecting, so the reported duration includes
            // connection time.
            mSessionStartDate = mSimpleDateFormat.format(new Date());
            new ObdConnectionTask().execute((Void) null);
        } else {
            Log.d(TAG, "onServiceConnected: Couldn't Connect Service");
            mErrorDialogsHelper2.dismissProgressDialog();
            showMessage("Couldn't Connect Service");
        }
    }





    private void endScan() {
        mObdServiceHelper.emptyQueue2();
        mObdServiceHelper.stopService();
    }

    /**
     * Every per-session collection is replaced before commands load, so a restarted scan starts
     * the chart x counter at 0 and posts no readings from an earlier run.
     */
    private void startScan() {


        Log.d(TAG, "Queue DPF monitoring Commands");
        mBasicCounter = 0;
        mDpfMonitoringResultHashMap = new ConcurrentHashMap<>();
        // mRecordContracts is static, so it is shared across activity instances; replacing it here
        // stops readings from a previous screen being posted with this session.
        mRecordContracts = new ArrayList<>();
        mCommandNames = new ArrayList<>();
        mDpfMonitoringCommandsContracts = new ArrayList<>();

        initializeDpfCommands(ModulesFetcher.getDpfMonitoringCommands(mGarageContract));
        mObdServiceHelper.doBindService();

    }


    private void startRunningDpfPids() {

        // Initializing commands run first on a fresh queue; the live PID queue is only built once
        // that queue empties and queueOrBreakCommands is called.
        List<ObdJob2> sigmaCommands = new ArrayList<>(ConfigCommands.getDpfMonitoringInitializingCommands(monitoringType));

        mObdServiceHelper.setBlockingQueue2(sigmaCommands);
        mObdServiceHelper.startThread();

    }

    /**
     * Called each time the live queue drains (through queueOrBreakCommands), so the full PID set
     * is rebuilt and queued again for every polling round.
     */
    private void queueDpfLivePidCommands() {

        List<ObdJob2> jobs = new ArrayList<>();
        String header = null;
        String protocol = null;

        for (AdvanceLiveCommandsContract commandsContract : new ArrayList<>(mDpfMonitoringCommandsContracts)) {

            // Header and protocol switches are emitted only when they change, so consecutive PIDs
            // sharing a header or protocol reuse the previous AT SH / AT SP instead of resending
            // it.
            if (header == null) {
                if (commandsContract.getHeader() == null || commandsContract.getHeader().isEmpty()) {
                    header = "AT SH 0";
                } else {
                    header = "AT SH " + commandsContract.getHeader();
                }

                jobs.add(new ObdJob2(new SigmaCommandPid2(header), 1));
            } else {
                // A null header on a later PID keeps the current header rather than falling back
                // to "AT SH 0"; only the first PID defaults to 0.
                if (commandsContract.getHeader() != null) {
                    // Comparison is by substring, so a header that is contained in the current one
                    // (e.g. "7E" inside "AT SH 7E0") is treated as unchanged and no new AT SH is
                    // queued.
                    if (!header.contains(commandsContract.getHeader())) {
                        header = "AT SH " + commandsContract.getHeader();
                        jobs.add(new ObdJob2(new SigmaCommandPid2(header), 1));
                    }
                }

            }

            if (protocol == null) {
                if (commandsContract.getProtocolNumber() == null || commandsContract.getProtocolNumber().isEmpty()) {
                    protocol = "AT SP 0";
                } else {
                    protocol = "AT SP " + commandsContract.getProtocolNumber();
                }

                jobs.add(new ObdJob2(new SigmaCommandPid2(protocol), 1));
            } else {

                if (commandsContract.getProtocolNumber() != null) {
                    // Unlike the header, the full "AT SP n" string is compared; an empty protocol
                    // number on a later PID keeps the current protocol.
                    if (!commandsContract.getProtocolNumber().isEmpty() && !protocol.equals("AT SP " + commandsContract.getProtocolNumber())) {
                        protocol = "AT SP " + commandsContract.getProtocolNumber();
                        jobs.add(new ObdJob2(new SigmaCommandPid2(protocol), 1));
                    }

                }

            }


            // Each PID gets its own session command before the live read; an unmatched PID yields
            // an empty command string that is still queued.
            if (mMakeName.equalsIgnoreCase("nissan")) {
                // Nissan needs a session command before each live PID
                String sigmaCommand = getSpecificInitializingCommandForNissan(commandsContract.getPid());
                jobs.add(new ObdJob2(new SigmaCommandPid2(sigmaCommand), 1));
                jobs.add(new ObdJob2(new DpfLivePid(commandsContract, monitoringType), 2));

            } else {
                jobs.add(new ObdJob2(new DpfLivePid(commandsContract,monitoringType), 2));
            }

        }
        // An empty job list leaves the previous queue in place, so with no DPF PIDs nothing new is
        // scheduled.
        if (!jobs.isEmpty()) mObdServiceHelper.setBlockingQueue2(jobs);

    }

    /**
     * Maps a read PID to the session command sent before it; PIDs outside the switch return "".
     */
    private String getSpecificInitializingCommandForNissan(String Pid) {
        String sigmaCommand = "";

        switch (Pid) {
            case "221101":
                sigmaCommand = "10C1";
                break;

            case "222056":
            case "22242C":
                sigmaCommand = "10C0";
                break;

            case "2101":
                sigmaCommand = "10C2";
                break;
        }

        return sigmaCommand;
    }

    private void initializeDpfCommands(List<AdvanceLiveCommandsContract> advanceLiveCommandsContracts) {
        Log.d(TAG, "initializeBasicCommands: Initializing Dpf commands and attaching the adapter: " + advanceLiveCommandsContracts.size());
        mDpfMonitoringCommandsContracts = new ArrayList<>(advanceLiveCommandsContracts);
        setCommandNames();
        mDpfMonitoringAdapter = new DpfMonitoringAdapter(this, mCommandNames, isSiSystem, mDpfMonitoringResultHashMap, mMakeName);
        binding.dpfMonitoringRecyclerView.setAdapter(mDpfMonitoringAdapter);
        mDpfMonitoringViewModel.setDpfResultHashMap(mDpfMonitoringResultHashMap);

    }

    private void showMessage(String message) {
        Snackbar.make(binding.rootLayout, message, Snackbar.LENGTH_SHORT).show();
    }


    @Override
    public void queueOrBreakCommands() {
        queueDpfLivePidCommands();
    }


    /**
     * Called once per live reading; the result map entry for commandName is replaced, while a
     * record for upload is appended every time.
     */
    @Override
    public void onLiveDataUpdate(String currentPid, String commandName, String metricValue, String imperialMetricValue, String protocolNumber, String rawResult, String rawException, AdvanceLiveCommandsContract commandsContract, int formula) {


        String dateTime = mSimpleDateFormat.format(new Date());

        AdvanceLiveCommandsContract mAdvanceLiveCommandsContract = new AdvanceLiveCommandsContract();

        // Without a command contract only name and PID are known, so header and protocol on the
        // stored entry stay unset.
        if (commandsContract == null) {
            mAdvanceLiveCommandsContract.setName(commandName);
            mAdvanceLiveCommandsContract.setPid(currentPid);
        } else {
            mAdvanceLiveCommandsContract.setProperties(commandsContract);
        }

        mAdvanceLiveCommandsContract.setCreatedAt(dateTime);
        mAdvanceLiveCommandsContract.setMetricResult(metricValue);
        mAdvanceLiveCommandsContract.setImperialResult(imperialMetricValue);
        mAdvanceLiveCommandsContract.setRawResult(rawResult);
        mAdvanceLiveCommandsContract.setRawException(rawException);

        // The reported protocol is stored only when the contract itself had none, so a configured
        // protocol number is never overwritten by the one the adapter reports.
        if (protocolNumber != null && commandsContract!=null) {
            if (commandsContract.getProtocolNumber() == null) {
                mAdvanceLiveCommandsContract.setProtocolNumber(protocolNumber);
            }
        }

        // Formula 1 marks a value that is recorded and charted but hidden from the list.
        mAdvanceLiveCommandsContract.setDisplay(formula != 1);

        mDpfMonitoringResultHashMap.put(commandName, mAdvanceLiveCommandsContract);


        // The uploaded value follows the user's unit system, matching what the chart plots.
        String realValue = isSiSystem ? metricValue : imperialMetricValue;
        addRecordContract(commandName, realValue, rawResult, protocolNumber, dateTime, mAdvanceLiveCommandsContract.getHeader());

        // The view model and chart are updated on the main thread because this callback arrives
        // from the OBD service thread.
        runOnUiThread(() -> {
            mDpfMonitoringViewModel.putDpfResultHashMap(commandName, mAdvanceLiveCommandsContract);
            refreshDpfResulChartMap(mDpfMonitoringResultHashMap);
        });


    }


    /**
     * Seeds the result map with the unread contracts so every command has a row before its first
     * reading arrives; duplicate names collapse to one map entry but appear twice in
     * mCommandNames.
     */
    private void setCommandNames() {
        for (AdvanceLiveCommandsContract commandsContract : new ArrayList<>(mDpfMonitoringCommandsContracts)) {
            mCommandNames.add(commandsContract.getName());
            mDpfMonitoringResultHashMap.put(commandsContract.getName(), commandsContract);
        }

    }


    private void refreshDpfRecyclerViewAdapter(ConcurrentHashMap<String, AdvanceLiveCommandsContract> commandsContractHashMap) {
        mDpfMonitoringAdapter.refreshDpfMonitoringData(mCommandNames, commandsContractHashMap);
    }


    /**
     * mBasicCounter advances once per reading, not per command, so it is a shared x axis: with
     * three commands each reading adds one point to every command that has a numeric value, all at
     * the same x.
     */
    private void refreshDpfResulChartMap(ConcurrentHashMap<String, AdvanceLiveCommandsContract> commandsContractHashMap) {

        mBasicCounter++;


        for (Map.Entry<String, AdvanceLiveCommandsContract> entry : commandsContractHashMap.entrySet()) {

            String command = entry.getKey();
            String mValue;

            if (isSiSystem) {
                mValue = entry.getValue().getMetricResult();
            } else {
                mValue = entry.getValue().getImperialResult();
            }

            ConcurrentHashMap<String, List<Entry>> entryHashMap = mDpfMonitoringViewModel.getDpfChartEntries();

            List<Entry> entries = null;
            if (entryHashMap != null) {
                entries = entryHashMap.get(command);
            }
            if (entries == null) {
                entries = new ArrayList<>();
            }

            // Values that are null or not numeric are skipped silently, leaving a gap in that
            // command's series rather than a zero.
            if (mValue != null) {

                try {
                    entries.add(new Entry(mBasicCounter, Float.parseFloat(mValue)));
                    mDpfMonitoringViewModel.putDpfChartEntry(command, entries);

                    // Rebuilds the LineData for every command after each added point, so cost
                    // grows with command count times readings.
                    refreshDpfChartData();

                } catch (Exception ignored) {
                }
            }

        }


    }


    /**
     * Each series gets its own single-set LineData keyed by command, one chart per row in the
     * adapter.
     */
    private void refreshDpfChartData() {

        ConcurrentHashMap<String, List<Entry>> entries = mDpfMonitoringViewModel.getDpfChartEntries();

        for (Map.Entry<String, List<Entry>> entry : entries.entrySet()) {

            String command = entry.getKey();
            List<Entry> entry1 = entry.getValue();

            LineDataSet set1 = new LineDataSet(entry1, command);

            set1.setAxisDependency(YAxis.AxisDependency.LEFT);

            set1.setDrawValues(false);

            set1.setLineWidth(2f);

            set1.setDrawCircles(false);

            set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set1.setColor(ContextCompat.getColor(this, R.color.colorGreen12));
            set1.setDrawFilled(true);
            set1.setFillDrawable(ContextCompat.getDrawable(this, R.drawable.chart_gradient));

            LineData data = new LineData(set1);
            data.setDrawValues(false);


            mDpfMonitoringViewModel.putDpfChartData(command, data);

        }

    }

    private void refreshDpfCharts(ConcurrentHashMap<String, LineData> lineDataHashMap) {
        mDpfMonitoringAdapter.updateLineChartData(lineDataHashMap);
    }


    private void addRecordContract(String command, String mValue, String rawResult, String protocolNumber, String dateTime, String header) {

        SigmaRecordContract recordContract = new SigmaRecordContract();
        recordContract.setHeader(header);
        recordContract.setProtocolNumber(protocolNumber);
        recordContract.setPid(command);
        // The stored value joins the converted value and raw response with " | ", e.g. "12.5 | 41
        // 0C 1A F8".
        recordContract.setValue(mValue + " | " + rawResult);
        recordContract.setCreatedAt(dateTime);

        mRecordContracts.add(recordContract);

    }

    /**
     * The buffer is copied here and cleared only after a successful post, so a retry resends the
     * same readings.
     */
    private List<SigmaReadingsContract> getSigmaReadingContracts() {
        List<SigmaReadingsContract> sigmaReadingsContracts = new ArrayList<>();
        String productId = mSessionManager.getKeyProductId();
        int device = GlobalStaticKeys.getAppDevice();
        for (SigmaRecordContract rContract : new ArrayList<>(mRecordContracts)) {
            sigmaReadingsContracts.add(getSigmaReadingsContract(rContract, device, productId));
        }

        return sigmaReadingsContracts;
    }

    private static SigmaReadingsContract getSigmaReadingsContract(SigmaRecordContract recordContract, int device, String productId) {
        SigmaReadingsContract readingsContract = new SigmaReadingsContract();

        readingsContract.setProtocolNumber(recordContract.getProtocolNumber());
        readingsContract.setHeader(recordContract.getHeader());
        readingsContract.setPid(recordContract.getPid());
        readingsContract.setValue(recordContract.getValue());
        readingsContract.setClientCreatedAt(recordContract.getCreatedAt());
        readingsContract.setDevice(device);
        readingsContract.setProductId(productId);
        // Readings are built as unsynced.
        readingsContract.setSync(0);

        return readingsContract;
    }

    private void clearRecordContracts() {
        mRecordContracts.clear();
    }

    /**
     * Upload chain on exit: readings first, then the special-function summary, then finishOk; any
     * failure stops the chain at an error dialog whose retry resumes the failed step.
     */
    private class PostSigmaReadingContractsTask extends AsyncTask<Void, Void, Integer> {

        @Override
        protected Integer doInBackground(Void... voids) {
            int response = 200;
            Log.d(TAG, "Starting posting  readings...");

            List<SigmaReadingsContract> readingsContracts = getSigmaReadingContracts();

            PostSigmaReadings postSigmaReadings = new PostSigmaReadings();
            postSigmaReadings.setSigmaReadingsContracts(readingsContracts);

            SigmaReadingService service = RetrofitService.createService(SigmaReadingService.class,
                    mSessionManager.getKeyEmail(),
                    mSessionManager.getKeyAuthToken());

            Call<Void> call = service.postSigmaReadings(postSigmaReadings);

            // Any non-500 HTTP failure, and any I/O error, is reported as 404 so the user sees the
            // network message.
            retrofit2.Response r = null;
            try {
                r = call.execute();
            } catch (IOException e) {
                response = 404;

                Log.e(TAG, "Failure posting  readings: " + e.getMessage());
            }
            if (r != null) {
                if (r.isSuccessful()) {
                    Log.d(TAG, "Success posting readings!");
                    clearRecordContracts();
                } else {
                    Log.e(TAG, "failure posting readings: " + r.code() + " / " + r.message());
                    if (r.code() == 500) {
                        response = 500;
                    } else {
                        response = 404;
                    }
                }

            }

            return response;
        }

        @Override
        protected void onPostExecute(Integer res) {

            // The task can outlive the activity; touching dialogs after destruction is avoided.
            if (isDestroyed()) {
                return;
            }

            switch (res) {
                case 200:
                    // The session summary is posted only after readings upload successfully.
                    new PostSpecialFunctionTask().execute();
                    break;
                case 404:
                    dismissProgressDialog();
                    mErrorDialogsHelper2.showErrorDialog(getString(R.string.error_net_issues), RC_READINGS, null);
                    break;

                case 500:
                    dismissProgressDialog();
                    mErrorDialogsHelper2.showErrorDialog(getString(R.string.error_syncing_data), RC_READINGS, null);
                    break;

            }

        }
    }

    private class PostSpecialFunctionTask extends AsyncTask<Void, Void, Integer> {

        @Override
        protected Integer doInBackground(Void... voids) {
            int response = 200;
            Log.d(TAG, "Posting  details...");


            SpecialFunction specialFunction = new SpecialFunction();
            // mSessionStartDate is set when the OBD connection starts; if the service was already
            // running it stays null.
            specialFunction.setStartDate(mSessionStartDate);
            specialFunction.setEndDate(mSimpleDateFormat.format(new Date()));
            specialFunction.setUserCarModelId(mSessionManager.getKeyUserCarModelId());
            specialFunction.setType(monitoringType);
            specialFunction.setDevice(GlobalStaticKeys.getAppDevice());
            specialFunction.setProductId(mSessionManager.getKeyProductId());


            PostSpecialFunction postFunction = new PostSpecialFunction();
            postFunction.setSpecialFunction(specialFunction);

            ApiService service = RetrofitService.createService(ApiService.class,
                    mSessionManager.getKeyEmail(),
                    mSessionManager.getKeyAuthToken());


            Call<SpecialFunctionResponse> call = service.postSpecialFunction(postFunction);

            Response response1 = null;
            try {
                response1 = call.execute();
            } catch (IOException e) {
                response = 404;
                Log.e(TAG, "Failure posting  details: " + e.getMessage());

            }
            if (response1 != null) {
                if (response1.isSuccessful()) {
                    Log.d(TAG, "Success posting  details!");
                } else {
                    Log.e(TAG, "failure posting  details: " + response1.code() + " / " + response1.message());
                    if (response1.code() == 500) {
                        response = 500;
                    } else {
                        response = 404;
                    }
                }


            }
            return response;


        }

        @Override
        protected void onPostExecute(Integer res) {

            if (isDestroyed()) {
                return;
            }

            // Dismissed before any outcome so a retry dialog is not stacked over the progress
            // dialog.
            dismissProgressDialog();
            switch (res) {

                case 200:
                    finishOk();
                    break;

                case 404:
                    mErrorDialogsHelper2.showErrorDialog(getString(R.string.error_net_issues), RC_DETAILS, null);
                    break;

                case 500:
                    mErrorDialogsHelper2.showErrorDialog(getString(R.string.error_syncing_data), RC_DETAILS, null);
                    break;
            }

        }
    }


    private class ObdConnectionTask extends AsyncTask<Void, Void, Integer> {

        ObdConnectionTask() {
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            int returnResult = 200;
            try {
                // Runs off the main thread because starting the service opens the device
                // connection and may block or throw IOException.
                mObdServiceHelper.startService();
            } catch (IOException e) {
                e.printStackTrace();
                returnResult = 400;
            }
            return returnResult;
        }

        @Override
        protected void onPostExecute(Integer result) {
            if (isDestroyed()) {
                return;
            }
            dismissProgressDialog();
            switch (result) {
                case 200:
                    startRunningDpfPids();
                    break;
                case 400:
                    showMessage(getString(R.string.text_cannot_connect));
                    break;
                default:
                    break;
            }

        }

    }


}
