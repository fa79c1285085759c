/*
 * Runs a live ABS wheel-speed session over the bound OBD service. startObdConnection opens the
 * service in a background task and queues the make's initialising commands. Each time the queue
 * drains, queueOrBreakCommands queues another round, so polling continues until exit. Replies
 * reach onLiveDataUpdate on the worker thread, which updates the shared row map, buffers an upload
 * reading and adds a chart point on the UI thread. A confirmed exit empties the queue and stops
 * the service, then posts the readings and the special-function record in that order, offering a
 * retry for whichever fails.
 */
package com.veldatia.carpm_mechanic.pages.specialFunctions.absWheelSpeedTest;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;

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
import com.veldatia.carpm_mechanic.dataContracts.readingsContract.SigmaReadingsContract;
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

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

import retrofit2.Response;

/**
 * ABS wheel speed test: polls the make's four wheel speeds (and the vehicle or engine speed) from
 * the ABS unit and shows each live with its chart, on the DPF monitoring layout and adapter. Leaving
 * ends the polling, posts the readings and then the special function record.
 */
public class AbsWheelSpeedTestActivity extends AppCompatActivity implements ErrorDialogsHelper2.ErrorListener,
        ErrorDialogsHelper2.ScanWarningListener, AbstractObdService.LiveQueueEmptyListener,
        ObdServiceHelper.ObdServiceInteractionListener {

    /**
     * Used both as the tag on each DpfLivePid and as the special-function type posted at the end.
     */
    private static final String TEST_TYPE = "ABS Wheel Speed Test";
    /**
     * Request codes come back through onErrorInteraction and onScanWarningInteraction and pick
     * which step to run.
     */
    private static final int RC_READINGS = 1;
    private static final int RC_DETAILS = 2;
    private static final int RC_EXIT = 3001;

    private AnalyticsApplication mApplication;
    private SessionManager mSessionManager;
    private ObdServiceHelper mObdServiceHelper;
    private ErrorDialogsHelper2 mErrorDialogsHelper2;
    private ActivityDpfMonitoringBinding mBinding;
    private DpfMonitoringAdapter mAdapter;
    private SimpleDateFormat mSimpleDateFormat;

    private String mMakeName;
    /**
     * Set when the connection starts and posted as the special-function start date.
     */
    private String mSessionStartDate;
    private boolean isSiSystem;
    /**
     * Counts every reading of every command, numeric or not, so x is shared by all series.
     * Example: with commands A and B replying in turn, A's points fall at 1, 3, 5 and B's at 2, 4,
     * 6.
     */
    private int mReadingCounter;

    /**
     * Replaced in onCreate with the make's command list, which also sets the order of every
     * polling round.
     */
    private List<AdvanceLiveCommandsContract> mCommandsContracts = new ArrayList<>();
    private final List<String> mCommandNames = new ArrayList<>();
    /**
     * Row name to latest result. The worker writes it and the adapter reads it, so it is
     * concurrent.
     */
    private final ConcurrentHashMap<String, AdvanceLiveCommandsContract> mResultHashMap = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, List<Entry>> mChartEntries = new ConcurrentHashMap<>();
    /**
     * The chart data for each command, rebuilt from its whole entry list after every point.
     */
    private final ConcurrentHashMap<String, LineData> mChartData = new ConcurrentHashMap<>();
    /**
     * Readings awaiting upload. The worker adds to it while the post task copies and trims it, so
     * both lock on the list.
     */
    private final List<SigmaReadingsContract> mReadings = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityDpfMonitoringBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        setTitle(R.string.text_abs_wheel_speed_test);

        mApplication = (AnalyticsApplication) getApplication();
        mSessionManager = new SessionManager(this);
        // The make, read from the garage row of the current car model, selects both the polled
        // commands and the initialising commands.
        mMakeName = DataProvider.getInstance(getApplicationContext())
                .readGarageFromUcmId(mSessionManager.getKeyUserCarModelId()).getCarMakeName();
        // The SI flag picks metric or imperial for the chart and upload values.
        isSiSystem = mSessionManager.getKeySiSystem();

        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
        mSimpleDateFormat.setTimeZone(TimeZone.getDefault());

        mErrorDialogsHelper2 = new ErrorDialogsHelper2(this);
        mErrorDialogsHelper2.setErrorListener();
        mErrorDialogsHelper2.setScanWarningListener();

        // Every command gets a row before its first reading arrives.
        mCommandsContracts = ModulesFetcher.getAbsWheelSpeedTestCommands(mMakeName);
        for (AdvanceLiveCommandsContract contract : mCommandsContracts) {
            mCommandNames.add(contract.getName());
            mResultHashMap.put(contract.getName(), contract);
        }
        mAdapter = new DpfMonitoringAdapter(this, mCommandNames, isSiSystem, mResultHashMap, mMakeName);
        mBinding.dpfMonitoringRecyclerView.setAdapter(mAdapter);

        // startObdConnection, the listener callback below, does the connection work.
        mObdServiceHelper = new ObdServiceHelper(this, getString(R.string.key_abs_wheel_speed));
        mErrorDialogsHelper2.showProgressDialog(this, getString(R.string.text_connection_start));
        mObdServiceHelper.doBindService();
    }

    @Override
    protected void onDestroy() {
        mObdServiceHelper.doUnbindService();
        mErrorDialogsHelper2.dismissAllDialogs();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mApplication.trackScreen(AbsWheelSpeedTestActivity.class.getName());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            mApplication.trackEvent("abs_wheel_speed_test_home_button");
            // Home and back only ask. The exit itself happens in onScanWarningInteraction.
            showWarningDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        mApplication.trackEvent("abs_wheel_speed_test_back_button");
        showWarningDialog();
    }

    private void showWarningDialog() {
        // Shown only while the screen is resumed; otherwise the request is dropped.
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            mErrorDialogsHelper2.showScanWarningDialog(getString(R.string.text_exit_function), RC_EXIT);
        }
    }

    private void dismissProgressDialog() {
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            mErrorDialogsHelper2.dismissProgressDialog();
        }
    }

    /**
     * Confirming the exit stops the polling and starts the uploads.
     */
    @Override
    public void onScanWarningInteraction(int requestCode) {
        if (requestCode == RC_EXIT) {
            mErrorDialogsHelper2.showProgressDialog(this, getString(R.string.text_wait_finishing_function));
            // The queue is emptied before the service stops, so no further round is sent while the
            // uploads run.
            mObdServiceHelper.emptyQueue2();
            mObdServiceHelper.stopService();
            new PostReadingsTask().execute();
        }
    }

    @Override
    public void onErrorInteraction(boolean retry, int requestCode, Bundle bundle) {
        // Declining any error dialog closes the screen with no result set. A retry reruns only the
        // failed step, so a failed special-function post does not resend the readings.
        if (!retry) {
            finish();
        } else if (requestCode == RC_READINGS) {
            new PostReadingsTask().execute();
        } else if (requestCode == RC_DETAILS) {
            new PostSpecialFunctionTask().execute();
        }
    }

    @Override
    public void startObdConnection() {
        // Runs only when the service is not already running, so a repeat callback neither resets
        // the start date nor opens a second connection.
        if (!mObdServiceHelper.isServiceRunning()) {
            mSessionStartDate = mSimpleDateFormat.format(new Date());
            new ObdConnectionTask().execute();
        }
    }

    /**
     * Called each time the service's queue drains: after the set-up commands and after every
     * polling round, so each call queues one more round of the wheel speed PIDs.
     */
    @Override
    public void queueOrBreakCommands() {
        // A fresh list each round; if the make has no commands, nothing is queued.
        List<ObdJob2> jobs = new ArrayList<>();
        String header = null;
        String protocol = null;
        for (AdvanceLiveCommandsContract contract : mCommandsContracts) {
            // Header and protocol are sent only when they change from the previous PID's.
            String nextHeader = "AT SH " + (contract.getHeader() == null || contract.getHeader().isEmpty() ? "0" : contract.getHeader());
            if (!nextHeader.equals(header)) {
                header = nextHeader;
                jobs.add(new ObdJob2(new SigmaCommandPid2(header), 1));
            }
            String nextProtocol = "AT SP " + (contract.getProtocolNumber() == null || contract.getProtocolNumber().isEmpty() ? "0" : contract.getProtocolNumber());
            if (!nextProtocol.equals(protocol)) {
                protocol = nextProtocol;
                jobs.add(new ObdJob2(new SigmaCommandPid2(protocol), 1));
            }
            jobs.add(new ObdJob2(new DpfLivePid(contract, TEST_TYPE), 2));
        }
        if (!jobs.isEmpty()) {
            // Header and protocol restart from null each round, so every round's first PID
            // re-sends both.
            mObdServiceHelper.setBlockingQueue2(jobs);
        }
    }

    /**
     * One reading from the service's worker thread: it replaces the row's value, is kept for the
     * upload and adds a chart point.
     */
    @Override
    public void onLiveDataUpdate(String currentPid, String commandName, String metricValue, String imperialMetricValue,
                                 String protocolNumber, String rawResult, String rawException,
                                 AdvanceLiveCommandsContract commandsContract, int formula) {
        String dateTime = mSimpleDateFormat.format(new Date());
        AdvanceLiveCommandsContract result = new AdvanceLiveCommandsContract();
        // With no contract, the row holds only the name and PID. With one, its fields are copied,
        // and the reported protocol is used only when the contract has none.
        if (commandsContract == null) {
            result.setName(commandName);
            result.setPid(currentPid);
        } else {
            result.setProperties(commandsContract);
            if (protocolNumber != null && commandsContract.getProtocolNumber() == null) {
                result.setProtocolNumber(protocolNumber);
            }
        }
        result.setCreatedAt(dateTime);
        result.setMetricResult(metricValue);
        result.setImperialResult(imperialMetricValue);
        result.setRawResult(rawResult);
        result.setRawException(rawException);
        // The row is hidden only when formula is 1.
        result.setDisplay(formula != 1);
        mResultHashMap.put(commandName, result);

        // The row keeps both units; the chart and the upload get only the one the SI setting
        // picks.
        String value = isSiSystem ? metricValue : imperialMetricValue;
        SigmaReadingsContract reading = new SigmaReadingsContract();
        reading.setProtocolNumber(protocolNumber);
        reading.setHeader(result.getHeader());
        reading.setPid(commandName);
        // Stored as value, pipe, raw reply: a value of 12.5 with raw reply R becomes "12.5 | R".
        reading.setValue(value + " | " + rawResult);
        reading.setClientCreatedAt(dateTime);
        reading.setDevice(GlobalStaticKeys.getAppDevice());
        reading.setProductId(mSessionManager.getKeyProductId());
        reading.setSync(0);
        synchronized (mReadings) {
            mReadings.add(reading);
        }

        // The chart maps are changed only here on the UI thread, after the row and the reading are
        // stored.
        runOnUiThread(() -> {
            addChartPoint(commandName, value);
            mAdapter.refreshDpfMonitoringData(mCommandNames, mResultHashMap);
            mAdapter.updateLineChartData(mChartData);
        });
    }

    /**
     * The x axis counts readings; a value that is not a number leaves a gap in the series.
     */
    private void addChartPoint(String command, String value) {
        // Counted before the checks, so an unusable value still advances x and leaves a gap.
        mReadingCounter++;
        if (value == null) {
            return;
        }
        float y;
        try {
            // Example: "12.5" plots 12.5, while a non-numeric value such as "N/A" adds no point.
            y = Float.parseFloat(value);
        } catch (NumberFormatException e) {
            return;
        }
        List<Entry> entries = mChartEntries.get(command);
        if (entries == null) {
            entries = new ArrayList<>();
            mChartEntries.put(command, entries);
        }
        entries.add(new Entry(mReadingCounter, y));

        // A new set wraps the whole growing entry list each time and replaces the command's
        // previous chart data; the list is never trimmed during the session.
        LineDataSet set = new LineDataSet(entries, command);
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        set.setDrawValues(false);
        set.setLineWidth(2f);
        set.setDrawCircles(false);
        set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set.setColor(ContextCompat.getColor(this, R.color.colorGreen12));
        set.setDrawFilled(true);
        set.setFillDrawable(ContextCompat.getDrawable(this, R.drawable.chart_gradient));
        LineData data = new LineData(set);
        data.setDrawValues(false);
        mChartData.put(command, data);
    }

    private class ObdConnectionTask extends AsyncTask<Void, Void, Integer> {
        @Override
        protected Integer doInBackground(Void... voids) {
            // Starting the service runs here, off the UI thread. The 200 and 400 results are this
            // task's own codes for success and failure.
            try {
                mObdServiceHelper.startService();
                return 200;
            } catch (IOException e) {
                e.printStackTrace();
                return 400;
            }
        }

        @Override
        protected void onPostExecute(Integer result) {
            // The activity may have been destroyed while the service was starting.
            if (isDestroyed()) {
                return;
            }
            dismissProgressDialog();
            if (result == 200) {
                // The set-up commands run first; the polling starts when they have drained.
                mObdServiceHelper.setBlockingQueue2(ConfigCommands.getAbsWheelSpeedTestInitializingCommands(mMakeName));
                // The thread starts only after the queue is set, so the set-up commands are the
                // first sent.
                mObdServiceHelper.startThread();
            } else {
                // A failed connection only shows a message; the screen stays and nothing is
                // polled.
                Snackbar.make(mBinding.rootLayout, getString(R.string.text_cannot_connect), Snackbar.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Readings leave the buffer only once their post succeeds, so each is sent once.
     */
    private class PostReadingsTask extends AsyncTask<Void, Void, Integer> {
        @Override
        protected Integer doInBackground(Void... voids) {
            // The buffer is copied under the lock, so the worker can keep adding while the request
            // is in flight.
            List<SigmaReadingsContract> readings;
            synchronized (mReadings) {
                readings = new ArrayList<>(mReadings);
            }
            PostSigmaReadings postSigmaReadings = new PostSigmaReadings();
            postSigmaReadings.setSigmaReadingsContracts(readings);
            Response<Void> response;
            try {
                response = RetrofitService.createService(SigmaReadingService.class, mSessionManager.getKeyEmail(),
                        mSessionManager.getKeyAuthToken()).postSigmaReadings(postSigmaReadings).execute();
            } catch (IOException e) {
                return 404;
            }
            if (response.isSuccessful()) {
                synchronized (mReadings) {
                    // Only the first n readings are removed, where n is the copy's size. Example:
                    // 40 posted and 3 added during the post leave those 3 for the next attempt.
                    mReadings.subList(0, readings.size()).clear();
                }
            }
            // An HTTP 500 gets the syncing-data message; any other failure, or an IOException,
            // gets the network message.
            return response.isSuccessful() ? 200 : response.code() == 500 ? 500 : 404;
        }

        @Override
        protected void onPostExecute(Integer result) {
            if (isDestroyed()) {
                return;
            }
            if (result == 200) {
                // The special-function record is posted only after the readings succeed.
                new PostSpecialFunctionTask().execute();
            } else {
                dismissProgressDialog();
                mErrorDialogsHelper2.showErrorDialog(getString(result == 500 ? R.string.error_syncing_data
                        : R.string.error_net_issues), RC_READINGS, null);
            }
        }
    }

    private class PostSpecialFunctionTask extends AsyncTask<Void, Void, Integer> {
        @Override
        protected Integer doInBackground(Void... voids) {
            SpecialFunction specialFunction = new SpecialFunction();
            // Null if exit comes before the connection was ever started.
            specialFunction.setStartDate(mSessionStartDate);
            // The end time is taken when the post is built, so a retry records a later end.
            specialFunction.setEndDate(mSimpleDateFormat.format(new Date()));
            specialFunction.setUserCarModelId(mSessionManager.getKeyUserCarModelId());
            specialFunction.setType(TEST_TYPE);
            specialFunction.setDevice(GlobalStaticKeys.getAppDevice());
            specialFunction.setProductId(mSessionManager.getKeyProductId());
            PostSpecialFunction postFunction = new PostSpecialFunction();
            postFunction.setSpecialFunction(specialFunction);
            Response<SpecialFunctionResponse> response;
            try {
                response = RetrofitService.createService(ApiService.class, mSessionManager.getKeyEmail(),
                        mSessionManager.getKeyAuthToken()).postSpecialFunction(postFunction).execute();
            } catch (IOException e) {
                return 404;
            }
            return response.isSuccessful() ? 200 : response.code() == 500 ? 500 : 404;
        }

        @Override
        protected void onPostExecute(Integer result) {
            if (isDestroyed()) {
                return;
            }
            dismissProgressDialog();
            if (result == 200) {
                // RESULT_OK is set only when both posts have succeeded.
                setResult(Activity.RESULT_OK);
                finish();
            } else {
                // A retry here reposts only this record.
                mErrorDialogsHelper2.showErrorDialog(getString(result == 500 ? R.string.error_syncing_data
                        : R.string.error_net_issues), RC_DETAILS, null);
            }
        }
    }
}
