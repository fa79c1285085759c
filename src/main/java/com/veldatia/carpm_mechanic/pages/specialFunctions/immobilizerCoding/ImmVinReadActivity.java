package com.veldatia.carpm_mechanic.pages.specialFunctions.immobilizerCoding;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.veldatia.carpm_mechanic.AnalyticsApplication;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.apiCalls.scanClear.commands.Group;
import com.veldatia.carpm_mechanic.dataContracts.ModuleContract;
import com.veldatia.carpm_mechanic.dataContracts.specialFunctions.ImmobilizerContract;
import com.veldatia.carpm_mechanic.database.DataProvider;
import com.veldatia.carpm_mechanic.databinding.ActivityImmVinReadBinding;
import com.veldatia.carpm_mechanic.obdModule.configurations.commands.sigmaCommands.SigmaCommandPid2;
import com.veldatia.carpm_mechanic.obdModule.mainCommands.VinCommands;
import com.veldatia.carpm_mechanic.services.obdServices.AbstractObdService;
import com.veldatia.carpm_mechanic.services.obdServices.ObdJob2;
import com.veldatia.carpm_mechanic.utils.ErrorDialogsHelper2;
import com.veldatia.carpm_mechanic.utils.GlobalStaticKeys;
import com.veldatia.carpm_mechanic.utils.ObdServiceHelper;
import com.veldatia.carpm_mechanic.utils.SessionManager;
import com.veldatia.carpm_mechanic.utils.VinDecoder;

import io.reactivex.disposables.CompositeDisposable;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ImmVinReadActivity extends AppCompatActivity implements
        ObdServiceHelper.ObdServiceInteractionListener,
        AbstractObdService.VinReadListener,
        ErrorDialogsHelper2.ScanErrorListener{

    private static final String KEY_VIN = "vin";

    private static final int ERROR_VIN_MATCH = 1012;
    private static final int ERROR_CONNECTION = 1013;

    private static final String TEXT_READ_VIN = "Read VIN";

    private AnalyticsApplication mApplication;

    private ActivityImmVinReadBinding mBinding;

    private SessionManager mSessionManager;
    private DataProvider mDataProvider;

    private ObdServiceHelper mObdServiceHelper;
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    private String mCarMake;
    private Group mGroup;

    private ErrorDialogsHelper2 mErrorDialogsHelper2;
    private VinDecoder mVinDecoder;

    private boolean isScanCompleted;
    private boolean isScanStarted;

    private String mInputVin; //VIN entered by the user
    private String mDecodedVin; //VIN from VIN commands

    private final HashMap<String,ModuleContract> mVinMap = new HashMap<>(); //Raw VIN command hashmap

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityImmVinReadBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mApplication = (AnalyticsApplication) this.getApplication();
        mDataProvider = DataProvider.getInstance(this);
        mSessionManager = new SessionManager(this);
        mObdServiceHelper = new ObdServiceHelper(this,getString(R.string.key_vin_read));
        mVinDecoder = VinDecoder.getInstance();

        //Initiate error dialogs
        mErrorDialogsHelper2 = new ErrorDialogsHelper2(this);
        mErrorDialogsHelper2.setScanErrorListener();

        setupButtonListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dialogs are dismissed and background saves disposed so neither runs against a destroyed
        // activity.
        dismissAllDialogs();
        mCompositeDisposable.dispose();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            exitScan();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        exitScan();
    }

    @Override
    public void onScanErrorInteraction(boolean retry, int errorCode) {
        // The error code tells apart the VIN mismatch dialog and the connection dialog, because
        // retry means something different for each.
        if (errorCode == ERROR_VIN_MATCH) {
            if (retry) {
                //If Clicked OK, queue the VIN commands again
                getVinCommandsAgain();
            } else {
                //Cancel clicked
                dismissErrorDialog();
                dismissProgressLayout();
            }
        } else if (errorCode == ERROR_CONNECTION) {
            // Retrying a connection shows the progress layout again and starts a new connection
            // attempt.
            if (retry) {
                mBinding.progressBarLayout.setVisibility(View.VISIBLE);
                startObdConnection();
            } else {
                dismissErrorDialog();
                dismissProgressLayout();
                // Cancelling a failed connection leaves the screen, since nothing can be read
                // without the adapter.
                finish();
            }
        }
    }

    private void startProgressLayout(){
        isScanStarted = true;
        mBinding.progressBarLayout.setVisibility(View.VISIBLE);
        // Editing is blocked during the scan so the stored VIN and the field stay the same.
        mBinding.vinInput.setClickable(false);
        mBinding.vinInput.setFocusable(false);
    }
    private void dismissProgressLayout(){
        isScanStarted = false;
        mBinding.progressBarLayout.setVisibility(View.GONE);
        mBinding.vinInput.setClickable(true);
        // Touch focus is restored, rather than plain focusable, so the field becomes editable
        // again.
        mBinding.vinInput.setFocusableInTouchMode(true);
    }

    private void setupButtonListeners() {
        mBinding.buttonSubmit.setOnClickListener(view -> attemptSubmit());
    }

    private void exitScan(){
        // Leaving the screen always empties the queue and stops the service first.
        endScan();

        finish();
    }

    private void attemptSubmit() {
        // This ignores repeated taps while a scan is in progress, so jobs are not queued twice.
        if (isScanStarted)
            return;
        startProgressLayout();
        mBinding.vinInput.setError(null);

        // Store the entered VIN at the time of the submit attempt.
        String vin = mBinding.vinInput.getText().toString();

        boolean cancel = false;
        View focusView = null;

        // Check for a valid VIN.
        if (TextUtils.isEmpty(vin)) {
            mBinding.vinInput.setError(getString(R.string.error_field_required));
            focusView = mBinding.vinInput;
            cancel = true;
        } else if (vin.length()<17) {
            mBinding.vinInput.setError(getString(R.string.error_vin_length));
            focusView = mBinding.vinInput;
            cancel = true;
        }

        if (cancel) {
            // There was an error; don't start scanning and focus the field with the error.
            dismissProgressLayout();
            focusView.requestFocus();
        } else{
            // The entered VIN is stored only once validation passes. checkVin compares against
            // this value.
            mInputVin = vin;
            startVinScanning();
        }
    }

    private void startVinScanning(){
        isScanCompleted = false;
        isScanStarted = true;
        // The previous decoded VIN is cleared so a stale value cannot be saved with a new entry.
        mDecodedVin = null;
        // If the service is already running, jobs are simply queued again. Otherwise the service
        // is bound first, and queuing happens after the connection succeeds.
        if (mObdServiceHelper.isServiceRunning()) {
            getVinCommandsAgain();
        } else {
            mObdServiceHelper.doBindService();
        }
    }

    @Override
    public void startObdConnection() {
        // A new connection task is started only when the service is not already running, so two
        // connections are never opened at once.
        if (!mObdServiceHelper.isServiceRunning())
            new ObdConnectionTask().execute();
    }

    private void getVinCommands() {
        //Get VIN commands for this car
        mCarMake = mDataProvider.readCarMakeFromUcmId(mSessionManager.getKeyUserCarModelId());
        mGroup = mDataProvider.readGroupFromMake(mCarMake);
        if (mGroup ==null || mGroup.getName() == null || mGroup.getName().isEmpty()) {
            queueVinCommands(null);
        } else {
            queueVinCommands(getVinJobs(mDataProvider.readCommandsFromMake(mGroup.getName(), KEY_VIN).getModules()));
        }
    }

    private void queueVinCommands(List<ObdJob2> list) {
        // The generic VIN jobs always come first, and the make-specific jobs are appended after
        // them, so the make-specific responses are collected later in the same pass.
        List<ObdJob2> jobList = new ArrayList<>(VinCommands.getVinJobs());
        if (list!=null)
            jobList.addAll(list);

        for (ObdJob2 job : jobList) {
            mObdServiceHelper.setBlockingQueue2(job);
        }
        mObdServiceHelper.startThread();
    }

    private List<ObdJob2> getVinJobs(List<String> modules){
        List<ObdJob2> list2 = new ArrayList<>();
        SigmaCommandPid2 command;
        String sh = null;
        // The most recent "AT SH" module becomes the header for itself and for every later job
        // until the next "AT SH". Jobs listed before the first one get a null header.
        for (String m: modules){
            if (m.contains("AT SH"))
                sh = m;
            command = new SigmaCommandPid2(m);
            // Every job built here is created with the same value of 4, whatever the module.
            ObdJob2 j = new ObdJob2(command,4,sh);
            list2.add(j);
        }
        return list2;
    }

    @Override
    public void queueOrBreakCommands() {
        // This callback triggers decoding from whatever responses have been collected so far.
        decodeVin();
    }

    @Override
    public void onVinUpdate(String obdCommandName, String formattedResult, String rawResult, String header,
                            String protocolName, String protocolNumber, String task) {
        // Saved on the service's worker thread, which reports the drained queue only after this
        // returns, so decodeVin (posted then) sees every response. A save handed to another
        // thread could land after the decode and leave the VIN undecoded.
        saveVinRecords(obdCommandName, formattedResult, protocolNumber, protocolName, header, task);
    }

    /**
     * Decodes the VIN from the collected command responses on the main thread and checks it
     * against the VIN entered by the user.
     */
    private void decodeVin(){
        // The result is handled on the main thread because checkVin can show a dialog or start the
        // next activity.
        new Handler(Looper.getMainLooper()).post(() -> {
            String vin = mVinDecoder.getVin(mVinMap);
            if (vin!=null && !vin.isEmpty()){
                checkVin(vin);
            }else{
                checkVin(null);
            }
        });
    }

    private void saveVinRecords(String obdCommandName, String formattedResult, String protocolNumber,
                                String protocolName, String header, String task) {
        // All whitespace is stripped so spaced and unspaced forms match the same key. For example,
        // "22 F1 90" becomes "22F190".
        String key = obdCommandName.replaceAll("\\s","").trim();

        // Only responses to these commands are kept for decoding. Any other command's result is
        // dropped.
        if (key.equalsIgnoreCase("0902") ||
                key.equalsIgnoreCase("1A90") ||
                key.equalsIgnoreCase("22F190") ||
                key.equalsIgnoreCase("2181") ||
                key.equalsIgnoreCase("1A88") ||
                key.equalsIgnoreCase("221010") ||
                key.equalsIgnoreCase("1000021A90") ||
                key.equalsIgnoreCase("3C01") ||
                key.equalsIgnoreCase("3C02") ||
                key.equalsIgnoreCase("3C03")){

            ModuleContract contract = new ModuleContract();

            contract.setModuleName(TEXT_READ_VIN);
            contract.setProtocolName(protocolName);
            contract.setProtocolNumber(protocolNumber);
            contract.setHeader(header);
            contract.setCommand(key);
            contract.setCalculatedResult(formattedResult);
            // The map is keyed by command, so a repeated command replaces its earlier response
            // rather than adding a second entry.
            mVinMap.put(key,contract);
        }
    }

    private void checkVin(String decodedVin) {
        mDecodedVin = decodedVin;

        // A VIN that could not be decoded does not block the flow. Only a decoded VIN that differs
        // from the entered one stops it.
        if (decodedVin == null || decodedVin.isEmpty()){
            saveVinAndProceed();
        }else {
            // The comparison ignores case, so a lowercase entry still matches the decoded VIN.
            if (mInputVin.equalsIgnoreCase(mDecodedVin)) {
                saveVinAndProceed();
            } else {
                //Vin does not match
                showErrorDialog(getString(R.string.error_vin_match_3),ERROR_VIN_MATCH);
            }
        }
    }

    private void saveVinAndProceed() {
        // The scan is ended before the record is written, so the queue is emptied and the service
        // stopped whether or not the save succeeds.
        endScan();

        ImmobilizerContract contract = new ImmobilizerContract();
        contract.setUcmId(mSessionManager.getKeyUserCarModelId());
        contract.setProductId(mSessionManager.getKeyProductId());
        contract.setDevice(GlobalStaticKeys.getAppDevice());
        contract.setSync(0);
        contract.setInputVin(mInputVin);
        contract.setDecodedVin(mDecodedVin);

        int immobilizerId = mDataProvider.startImmobilizerCoding1(contract);
        // Only a positive id counts as a saved record. Anything else shows the same mismatch
        // dialog, whose retry queues the VIN commands again.
        if (immobilizerId > 0){
            Intent intent = new Intent(this, ImmConsentActivity.class);
            intent.putExtra(getString(R.string.key_immobilizer_id),immobilizerId);
            startActivity(intent);

            finish();
        }else{
            //Record could not be saved
            showErrorDialog(getString(R.string.error_vin_match_3),ERROR_VIN_MATCH);
        }
    }

    private void showErrorDialog(String errorText,int errorCode) {
        mErrorDialogsHelper2.showScanErrorDialog(errorText,errorCode);
    }
    private void dismissAllDialogs() {
        mErrorDialogsHelper2.dismissAllDialogs();
    }
    private void dismissErrorDialog() {
        mErrorDialogsHelper2.dismissErrorDialog();
    }

    private void endScan(){
        dequeueThread();
        stopScan();
    }
    private void stopScan(){
        mObdServiceHelper.stopService();
    }
    private void dequeueThread(){
        mObdServiceHelper.emptyQueue2();
    }

    private void getVinCommandsAgain() {
        //Get VIN commands for this car
        mCarMake = mDataProvider.readCarMakeFromUcmId(mSessionManager.getKeyUserCarModelId());
        mGroup = mDataProvider.readGroupFromMake(mCarMake);
        if (mGroup ==null || mGroup.getName() == null || mGroup.getName().isEmpty()) {
            queueVinCommandsAgain(null);
        } else {
            queueVinCommandsAgain(getVinJobs(mDataProvider.readCommandsFromMake(mGroup.getName(), KEY_VIN).getModules()));
        }
    }
    /**
     * Unlike queueVinCommands, this only adds jobs and never calls startThread. It is used when
     * the service thread is already running.
     */
    private void queueVinCommandsAgain(List<ObdJob2> list) {
        List<ObdJob2> jobList = new ArrayList<>(VinCommands.getVinJobs());
        if (list!=null)
            jobList.addAll(list);

        for (ObdJob2 job : jobList) {
            mObdServiceHelper.setBlockingQueue2(job);
        }
    }

    /**
     * Starts the OBD service in the background and reports the connection result.
     */
    private class ObdConnectionTask extends AsyncTask<Void, Void, Integer> {

        ObdConnectionTask() {
        }

        @Override
        protected Integer doInBackground(Void... params) {
            try {
                mObdServiceHelper.startService();
                // HTTP status constants are used here only as success and failure codes for the
                // connection attempt.
                return HttpURLConnection.HTTP_OK;
            } catch (IOException e) {
                e.printStackTrace();
            }
            return HttpURLConnection.HTTP_BAD_REQUEST;
        }

        @Override
        protected void onPostExecute(Integer status) {
            // The connection result is tracked even if the activity has already been destroyed.
            mApplication.trackEvent("imm_vin_read_activity","connection_result",String.valueOf(status));

            // This stops further work on views and dialogs after the activity is gone.
            if (isDestroyed())
                return;

            switch (status) {
                case HttpURLConnection.HTTP_OK:
                    getVinCommands();
                    break;
                case HttpURLConnection.HTTP_BAD_REQUEST:
                    //OBD connection error
                    mBinding.progressBarLayout.setVisibility(View.GONE);
                    showErrorDialog(getString(R.string.error_check_obd_connection),ERROR_CONNECTION);
                    break;
            }
        }
    }
}
