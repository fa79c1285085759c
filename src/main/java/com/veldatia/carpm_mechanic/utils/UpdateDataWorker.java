package com.veldatia.carpm_mechanic.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.apiCalls.history.Car;
import com.veldatia.carpm_mechanic.apiCalls.history.CarCompany_;
import com.veldatia.carpm_mechanic.apiCalls.history.CarCompany__;
import com.veldatia.carpm_mechanic.apiCalls.history.Car_;
import com.veldatia.carpm_mechanic.apiCalls.history.FuelType;
import com.veldatia.carpm_mechanic.apiCalls.history.HistoryResponse;
import com.veldatia.carpm_mechanic.apiCalls.history.MechanicCarScan;
import com.veldatia.carpm_mechanic.apiCalls.history.UserCarModel;
import com.veldatia.carpm_mechanic.apiCalls.misc.notifyResponse.NotifyResponse;
import com.veldatia.carpm_mechanic.apiCalls.misc.notifyResponse.PostNotifyResponse;
import com.veldatia.carpm_mechanic.apiCalls.readings.betaReadings.BetaReading;
import com.veldatia.carpm_mechanic.apiCalls.readings.betaReadings.PostBetaReadings;
import com.veldatia.carpm_mechanic.apiCalls.readings.iotaReadings.PostIotaReadings;
import com.veldatia.carpm_mechanic.apiCalls.readings.primaryReadings.PostPrimaryReadings;
import com.veldatia.carpm_mechanic.apiCalls.readings.sigmaReadings.PostSigmaReadings;
import com.veldatia.carpm_mechanic.apiCalls.scanClear.clearCodes.ClearResponse;
import com.veldatia.carpm_mechanic.apiCalls.scanClear.clearCodes.PostClearDetails;
import com.veldatia.carpm_mechanic.apiCalls.scanClear.faults.Fault;
import com.veldatia.carpm_mechanic.apiCalls.scanClear.faults.PostFaultCode;
import com.veldatia.carpm_mechanic.apiCalls.scanClear.scan.PostScan;
import com.veldatia.carpm_mechanic.apiCalls.scanClear.scan.ScanResponse;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.actuation.Actuation;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.actuation.ActuationResponse;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.actuation.ActuationService;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.actuation.PostActuation;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.brakeBleeding.BBResponse;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.brakeBleeding.BBService;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.brakeBleeding.BrakeBleeding;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.brakeBleeding.PostBrakeBleeding;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.dpfReset.DpfReset;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.dpfReset.DpfResetResponse;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.dpfReset.DpfResetService;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.dpfReset.PostDpfReset;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.immobilizer.ImmobilizerDetails;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.immobilizer.ImmobilizerResponse;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.immobilizer.ImmobilizerService;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.immobilizer.PostImmobilizerDetails;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.injector.InjectorDetails;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.injector.InjectorResponse;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.injector.InjectorService;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.injector.PostInjectorDetails;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.serviceReset.PostServiceReset;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.serviceReset.ResetService;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.serviceReset.ServiceReset;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.serviceReset.ServiceResetResponse;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.steeringReset.PostSteeringReset;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.steeringReset.SteeringReset;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.steeringReset.SteeringResetResponse;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.steeringReset.SteeringResetService;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.throttleReset.PostThrottleReset;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.throttleReset.ThrottleReset;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.throttleReset.ThrottleResetResponse;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.throttleReset.ThrottleResetService;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.toyotaReset.PostToyotaReset;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.toyotaReset.ToyotaReset;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.toyotaReset.ToyotaResetResponse;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.toyotaReset.ToyotaResetService;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.transAdaptive.PostTransAdaptive;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.transAdaptive.TransAdaptive;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.transAdaptive.TransAdaptiveResponse;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.transAdaptive.TransAdaptiveService;
import com.veldatia.carpm_mechanic.apiCalls2.ApiService;
import com.veldatia.carpm_mechanic.apiCalls2.PostEpsilonReadings;
import com.veldatia.carpm_mechanic.apiCalls2.PostZetaReadings;
import com.veldatia.carpm_mechanic.apiCalls2.errors.PostErrorData;
import com.veldatia.carpm_mechanic.apiCalls2.garageDetails.CarCompany;
import com.veldatia.carpm_mechanic.apiCalls2.garageDetails.CarModel;
import com.veldatia.carpm_mechanic.apiCalls2.garageDetails.CarModelResponse;
import com.veldatia.carpm_mechanic.apiCalls2.garageDetails.PostUcm;
import com.veldatia.carpm_mechanic.apiCalls2.garageDetails.PostUcmResponse;
import com.veldatia.carpm_mechanic.apiCalls2.garageDetails.Ucm;
import com.veldatia.carpm_mechanic.apiCalls2.liveScan.LiveDataCommandsResponse;
import com.veldatia.carpm_mechanic.apiCalls2.liveScan.LiveDataMappingResponse;
import com.veldatia.carpm_mechanic.apiCalls2.subscriptionDiscounts.SubscriptionResponse;
import com.veldatia.carpm_mechanic.apiCalls2.validityCheck.Validation;
import com.veldatia.carpm_mechanic.apiCalls2.validityCheck.ValidationResponse;
import com.veldatia.carpm_mechanic.dataContracts.carContracts.GarageContract;
import com.veldatia.carpm_mechanic.dataContracts.carContracts.PersonalCarContract;
import com.veldatia.carpm_mechanic.dataContracts.readingsContract.BetaReadingsContract;
import com.veldatia.carpm_mechanic.dataContracts.readingsContract.EpsilonReadingsContract;
import com.veldatia.carpm_mechanic.dataContracts.readingsContract.IotaReadingsContract;
import com.veldatia.carpm_mechanic.dataContracts.readingsContract.PrimaryReadingsContract;
import com.veldatia.carpm_mechanic.dataContracts.readingsContract.SigmaReadingsContract;
import com.veldatia.carpm_mechanic.dataContracts.scanClear.ClearContract;
import com.veldatia.carpm_mechanic.dataContracts.scanClear.FaultContract;
import com.veldatia.carpm_mechanic.dataContracts.scanClear.ScanContract;
import com.veldatia.carpm_mechanic.dataContracts.specialFunctions.ActuationResetContract;
import com.veldatia.carpm_mechanic.dataContracts.specialFunctions.BBContract;
import com.veldatia.carpm_mechanic.dataContracts.specialFunctions.DpfResetContract;
import com.veldatia.carpm_mechanic.dataContracts.specialFunctions.ImmobilizerContract;
import com.veldatia.carpm_mechanic.dataContracts.specialFunctions.InjectorContract;
import com.veldatia.carpm_mechanic.dataContracts.specialFunctions.ServiceResetContract;
import com.veldatia.carpm_mechanic.dataContracts.specialFunctions.SteeringContract;
import com.veldatia.carpm_mechanic.dataContracts.specialFunctions.ThrottleContract;
import com.veldatia.carpm_mechanic.dataContracts.specialFunctions.ToyotaResetContract;
import com.veldatia.carpm_mechanic.dataContracts.specialFunctions.TransAdaptiveContract;
import com.veldatia.carpm_mechanic.dataContracts.zetaContracts.ZetaReadingsContract;
import com.veldatia.carpm_mechanic.database.DataProvider;
import com.veldatia.carpm_mechanic.fcm.Fcm;
import com.veldatia.carpm_mechanic.fcm.PostFcm;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.HttpsURLConnection;

import retrofit2.Call;
import retrofit2.Response;

/**
 * WorkManager worker that runs one routine per tag it carries. Most routines only subscribe to Rx
 * network calls and return, so their requests and database writes finish on Rx threads after
 * doWork has already returned.
 */
public class UpdateDataWorker extends Worker {

    private static final String TAG = UpdateDataWorker.class.getSimpleName();

    public UpdateDataWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        Set<String> tags = getTags();

        // A request with no tags has no routine to run, so it is reported as a failure rather than
        // as a success with nothing done.
        if (tags.isEmpty()) {
            return Result.failure();
        }

        // Every known tag on the request runs, in the set's iteration order. Tags that match no
        // case fall through to the default and are ignored.
        for (String tag : tags) {

            switch (tag) {
                // The periodic and one-off sync tags share one routine, so both push the same
                // unsynced tables.
                case "sync_task_periodic":
                case "sync_task_one_off": {
                    runServerSyncTask();
                    break;
                }

                case "sync_scanner_one_off":
                    runScannerSyncTask(getInputData());
                    break;

                case "sync_scan_one_off":
                    runScanSyncTask(getInputData());
                    break;

                case "sync_clear_one_off":
                    runClearSyncTask(getInputData());
                    break;

                case "task_cars_one_off":
                    runCarsOneOffTask();
                    break;

                case "task_basic_commands_one_off":
                    runBasicCommandsTask();

                    break;

                case "task_validation_one_off":
                    runValidationTask();
                    break;

                case "task_history_one_off":
                    runHistorySyncTask();
                    break;

                case "task_notify_one_off":
                    runNotifyOneOffTask(getInputData());
                    break;

                case "task_commands_one_off":
                    runLiveDataCommandsTask();
                    break;

                case "task_garage_personal_one_off":
                    runGaragePersonalTask();
                    break;

                case "task_discounts_one_off":
                    runSubscriptionDiscountsTask();
                    break;

                case "task_offers_one_off":
                    runOffersTask(getInputData());
                    break;

                case "task_errors_one_off":
                    runErrorsTask();
                    break;

                case "task_post_fcm_one_off":
                    runPostFcmTask();
                    break;

                case "post_and_export_live_data":
                    runLiveDataSyncTask(getInputData());
                    break;

                default:
                    break;

            }
        }

        // Success is returned once every routine has been started. It does not wait for the
        // asynchronous posts, so their failures never reach WorkManager and only appear in the
        // log.
        return Result.success();
    }

    /**
     * Fetches the live data mapping and the command list together. zipWith saves nothing unless
     * both calls succeed; if either fails, neither list is stored.
     */
    private void runLiveDataCommandsTask() {
        DataProvider dataProvider = DataProvider.getInstance(getApplicationContext());
        SessionManager sessionManager = new SessionManager(getApplicationContext());
        ApiService mechanicService = RetrofitService.createService(ApiService.class, sessionManager.getKeyEmail(),
                sessionManager.getKeyAuthToken());

        io.reactivex.Single<LiveDataMappingResponse> mappingResponseRx = mechanicService.getLiveDataMapping()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());

        io.reactivex.Single<LiveDataCommandsResponse> commandResponseRx = mechanicService.getLiveDataCommands()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());


        mappingResponseRx.zipWith(commandResponseRx, CommandsDataResult::new)
                .flatMapCompletable(dataResult -> io.reactivex.Completable.fromAction(() -> {
                    LiveDataMappingResponse liveDataMappingResponse = dataResult.getMappingResponse();
                    LiveDataCommandsResponse liveDataCommandsResponse = dataResult.getCommandsResponse();

                    // Either response or its list may be null. Each one is saved only when
                    // present, so a missing mapping does not block saving the commands.
                    if (liveDataMappingResponse != null) {
                        List liveDataMappings = liveDataMappingResponse.getLiveDataMappings();
                        if (liveDataMappings != null) {
                            Log.d(TAG, "Mappings size: " + liveDataMappings.size());
                            dataProvider.saveCommandsMapping(liveDataMappings);
                        }
                    }

                    if (liveDataCommandsResponse != null) {
                        List liveDataCommands = liveDataCommandsResponse.getLiveDataCommands();
                        if (liveDataCommands != null) {
                            Log.d(TAG, "Commands size: " + liveDataCommands.size());
                            dataProvider.saveAdvanceCommands(liveDataCommands);
                        }
                    }

                }).subscribeOn(io.reactivex.schedulers.Schedulers.newThread()))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new io.reactivex.observers.DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        Log.d(TAG, "Success fetching live data mapping and commands!");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "Failure fetching live data mapping and commands: " + e.getMessage());
                    }
                });
    }

    /**
     * Rebuilds the local car makes and models from the server.
     */
    private void runCarsOneOffTask() {
        DataProvider dataProvider = DataProvider.getInstance(getApplicationContext());
        SessionManager sessionManager = new SessionManager(getApplicationContext());

        String keyEmail = sessionManager.getKeyEmail();
        String keyAuthToken = sessionManager.getKeyAuthToken();

        // The local car tables are cleared only once both requests have succeeded. If either
        // request fails, the existing rows are kept.

        ApiService productService = RetrofitService.createService(ApiService.class, keyEmail, keyAuthToken);
        Single<List<CarCompany>> companyResponseSingle = productService.getCarCompanies()
                .subscribeOn(Schedulers.io());

        Single<CarModelResponse> carModelResponseSingle = productService.getCarModels()
                .subscribeOn(Schedulers.io());

        // Both the company and the model requests must succeed before anything is written.
        companyResponseSingle.zipWith(carModelResponseSingle,
                        (carCompanies, carModelResponse) -> new CarDataResult(carModelResponse, carCompanies))
                .flatMapCompletable(dataResult -> Completable.fromAction(() -> {
                    CarModelResponse carModelResponse = dataResult.getCarModelResponse();
                    List<CarCompany> carCompanies = dataResult.getCarCompanies();

                    dataProvider.deleteAllCarsDatabase();

                    // Models and companies are stored separately, and each only when it is
                    // non-null.
                    if (carModelResponse != null) {
                        List<CarModel> carModels = carModelResponse.getCarModels();
                        if (carModels != null) {
                            dataProvider.updateCarModels(carModels);
                        }
                    }

                    if (carCompanies != null) {
                        dataProvider.updateCarCompanies(carCompanies);
                    }
                }).subscribeOn(Schedulers.io()))
                .subscribe(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        Log.d(TAG, "Success fetching car companies and models!");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "Failure fetching car companies and models: " + e.getMessage());
                    }
                });
    }

    /**
     * Posts the user's answer to a notification. Title, message and answer are read from the input
     * data under string-resource keys, so the enqueuing side must use the same keys.
     */
    private void runNotifyOneOffTask(Data data) {
        Context context = getApplicationContext();
        SessionManager sessionManager = new SessionManager(context);
        String keyEmail = sessionManager.getKeyEmail();
        String keyAuthToken = sessionManager.getKeyAuthToken();

        NotifyResponse notifyResponse = new NotifyResponse();
        notifyResponse.setTitle(data.getString(context.getString(R.string.key_title)));
        notifyResponse.setMessage(data.getString(context.getString(R.string.key_message)));
        notifyResponse.setAnswer(data.getString(context.getString(R.string.key_response)));
        notifyResponse.setDevice(GlobalStaticKeys.getAppDevice());
        notifyResponse.setProductId(sessionManager.getKeyProductId());

        PostNotifyResponse postNotifyResponse = new PostNotifyResponse();
        postNotifyResponse.setNotifyResponse(notifyResponse);

        ApiService mechanicService = RetrofitService.createService(ApiService.class, keyEmail, keyAuthToken);

        mechanicService.postNotificationResponse(postNotifyResponse)
                .subscribeOn(Schedulers.io())
                .subscribe(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        Log.d(TAG, "Success posting notification response!");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "Failure posting notification response: " + e.getMessage());
                    }
                });
    }

    /**
     * Sends the paired scanner's name and address to the server.
     */
    private void runScannerSyncTask(Data data) {
        Context context = getApplicationContext();

        int validatoPatchId = data.getInt(context.getString(R.string.key_validation_patch_id),
                0);
        String deviceName = data.getString(context.getString(R.string.key_device_name));
        String deviceAddress = data.getString(context.getString(R.string.key_device_address));
        Log.d(TAG, "Starting updating device prefs...");

        SessionManager sessionManager = new SessionManager(context);
        String keyEmail = sessionManager.getKeyEmail();
        String keyAuthToken = sessionManager.getKeyAuthToken();

        // Nothing is posted unless a positive patch id was passed. A missing key reads as 0, so
        // the call is skipped.
        if (validatoPatchId > 0) {
            ApiService mechanicService = RetrofitService.createService(ApiService.class, keyEmail, keyAuthToken);

            mechanicService.updateScanner(validatoPatchId, deviceName, deviceAddress)
                    .subscribeOn(Schedulers.io())
                    .subscribe(new DisposableCompletableObserver() {
                        @Override
                        public void onComplete() {
                            Log.d(TAG, "Success updating device prefs.");
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e(TAG, "Failure updating device prefs: " + e.getMessage());
                        }
                    });
        }
    }

    /**
     * Downloads the user's history, stores it, then tells the reports screen to refresh.
     */
    private void runHistorySyncTask() {
        Log.d(TAG, "Starting restoring history...");

        final Context context = getApplicationContext();
        final DataProvider dataProvider = DataProvider.getInstance(context);
        final SessionManager sessionManager = new SessionManager(context);
        final String keyEmail = sessionManager.getKeyEmail();
        final String keyAuthToken = sessionManager.getKeyAuthToken();

        // Without both an email and a token there is no way to authenticate, so the restore is
        // skipped quietly.
        if (keyEmail == null || keyAuthToken == null) {
            return;
        }

        final ApiService mechanicService = RetrofitService.createService(ApiService.class, keyEmail, keyAuthToken);

        // The response is parsed and stored on the computation scheduler. The refresh broadcast is
        // sent on the main thread only after storing completes.
        mechanicService.getUserHistory()
                .subscribeOn(Schedulers.io())
                .flatMapCompletable(historyResponse -> Completable.fromAction(() -> storeHistory(historyResponse, sessionManager,
                        dataProvider)).subscribeOn(Schedulers.computation()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        Log.d(TAG, "Success restoring user history!");
                        LocalBroadcastManager.getInstance(context)
                                .sendBroadcast(new Intent(context.getString(R.string.key_update_my_reports)));
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "Failure restoring user history: " + e.getMessage());
                    }
                });
    }

    /**
     * Turns the history response into garage, personal car and scan rows. Every row is marked as
     * synced so the server sync does not post it back. A null response or an empty car list writes
     * nothing at all, including the demo usage count.
     */
    private void storeHistory(HistoryResponse historyResponse,
                              SessionManager sessionManager,
                              DataProvider dataProvider) {
        if (historyResponse != null) {
            List<UserCarModel> userCarModels = historyResponse.getUserCarModels();

            if (userCarModels != null && !userCarModels.isEmpty()) {
                Context context = getApplicationContext();

                int device = GlobalStaticKeys.getAppDevice();
                String keyProductId = sessionManager.getKeyProductId();
                String keyPlanType = sessionManager.getKeyPlanType();

                // Both formatters are created but never used below.
                SimpleDateFormat sdf1 = new SimpleDateFormat("dd MMM yyyy HH:mm", Locale.getDefault());
                sdf1.setTimeZone(TimeZone.getDefault());

                SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
                sdf2.setTimeZone(TimeZone.getDefault());

                List<GarageContract> garageContractList = new ArrayList<>();
                List<PersonalCarContract> personalCarContractList = new ArrayList<>();
                List<ScanContract> scanContractList = new ArrayList<>();

                for (UserCarModel userCarModel : userCarModels) {

                    List<MechanicCarScan> mechanicCarScans = userCarModel.getMechanicCarScans();

                    // Accounts on the personal plan keep every car, even one with no scans. On any
                    // other plan, a car is kept only if it has at least one finished scan.
                    if (keyPlanType != null && keyPlanType.equalsIgnoreCase(context.getString(R.string.key_personal))) {
                        if (mechanicCarScans != null && !mechanicCarScans.isEmpty()) {
                            for (MechanicCarScan mechanicCarScan : mechanicCarScans) {
                                String endDate = mechanicCarScan.getEndDate();

                                // Only scans with a non-empty end date are stored. Scans that were
                                // started but not finished are dropped.
                                if (endDate != null && !endDate.isEmpty()) {
                                    ScanContract scanContract = new ScanContract();
                                    scanContract.setScanStartDate(mechanicCarScan.getStartDate());
                                    scanContract.setScanEndDate(mechanicCarScan.getEndDate());
                                    scanContract.setScanBackendId(mechanicCarScan.getId());
                                    scanContract.setUserCarModelId(userCarModel.getId());
                                    scanContract.setSystem(mechanicCarScan.getSystem());
                                    scanContract.setNumberOfFaults(mechanicCarScan.getNumberOfFaultCodes());

                                    if (mechanicCarScan.getReport() != null) {
                                        scanContract.setReportUrl(mechanicCarScan.getReport().getReportUrl());
                                    }

                                    scanContract.setDevice(device);
                                    scanContract.setProductId(keyProductId);
                                    // The value 1 marks the scan as already on the server, so the
                                    // server sync will not post it again.
                                    scanContract.setSync(1);
                                    scanContractList.add(scanContract);
                                }
                            }
                        }

                        GarageContract garageContract = new GarageContract();
                        PersonalCarContract personalCarContract = new PersonalCarContract();

                        // A car counts as personal only when the server flag equals the "yes"
                        // string resource, ignoring case. A null flag counts as not personal.
                        boolean isPersonal = userCarModel.getPersonalCar() != null && userCarModel.getPersonalCar()
                                .equalsIgnoreCase(context.getString(R.string.text_yes));

                        com.veldatia.carpm_mechanic.apiCalls.history.CarModel carModel = userCarModel.getCarModel();
                        Car_ car = userCarModel.getCar();
                        CarCompany__ carCompany;

                        // Make and model are filled from three sources in order: the car company
                        // on the record, then the company nested in the car, then the car nested
                        // in the car model. Each later source that is present overwrites the
                        // earlier ones, so the car model's data wins.
                        carCompany = userCarModel.getCarCompany();

                        if (carCompany != null) {
                            garageContract.setCarMakeId(carCompany.getId());
                            garageContract.setCarMakeName(carCompany.getName());

                            if (isPersonal) {
                                personalCarContract.setCarMakeName(carCompany.getName());
                            }
                        }

                        if (car != null) {
                            garageContract.setCarModelId(car.getId());
                            garageContract.setCarModelName(car.getName());

                            if (isPersonal) {
                                personalCarContract.setCarModelId(car.getId());
                                personalCarContract.setCarModelName(car.getName());
                            }

                            // The car's own company replaces the company set from the record just
                            // above.
                            CarCompany_ carCompanyOfCar = car.getCarCompany();
                            if (carCompanyOfCar != null) {
                                garageContract.setCarMakeId(carCompanyOfCar.getId());
                                garageContract.setCarMakeName(carCompanyOfCar.getName());

                                if (isPersonal) {
                                    personalCarContract.setCarMakeName(carCompanyOfCar.getName());
                                }
                            }
                        }

                        // This source is applied last, so its make and model take priority over
                        // both sources above.
                        if (carModel != null) {
                            Car modelCar = carModel.getCar();

                            if (modelCar != null) {
                                com.veldatia.carpm_mechanic.apiCalls.history.CarCompany carCompanyNew = modelCar.getCarCompany();

                                if (carCompanyNew != null) {
                                    garageContract.setCarMakeName(carCompanyNew.getName());
                                    garageContract.setCarMakeId(carCompanyNew.getId());

                                    if (isPersonal) {
                                        personalCarContract.setCarMakeName(carCompanyNew.getName());
                                    }
                                }

                                garageContract.setCarModelId(modelCar.getId());
                                garageContract.setCarModelName(modelCar.getName());

                                if (isPersonal) {
                                    personalCarContract.setCarModelId(modelCar.getId());
                                    personalCarContract.setCarModelName(modelCar.getName());
                                }
                            }

                            FuelType fuelType = carModel.getFuelType();
                            if (fuelType != null) {
                                garageContract.setCarFuelName(fuelType.getName());

                                if (isPersonal) {
                                    personalCarContract.setCarFuelName(fuelType.getName());
                                }
                            }
                        }

                        garageContract.setCarLicense(userCarModel.getLicensePlate());
                        garageContract.setUserCarModelId(userCarModel.getId());
                        garageContract.setVinResult(userCarModel.getVin());
                        // Every restored garage row gets scan type 101.
                        garageContract.setScanType(GlobalStaticKeys.RC_SCAN);
                        garageContract.setDevice(device);
                        garageContract.setProductId(keyProductId);
                        garageContract.setSync(1);
                        garageContract.setPersonal(isPersonal);

                        // The personal row uses the car's id as its UCM id, so it matches the
                        // garage row with the same user car model id.
                        if (isPersonal) {
                            personalCarContract.setCarLicense(userCarModel.getLicensePlate());
                            personalCarContract.setUcmId(userCarModel.getId());
                            personalCarContract.setVinResult(userCarModel.getVin());
                        }

                        garageContractList.add(garageContract);

                        if (isPersonal) {
                            personalCarContractList.add(personalCarContract);
                        }
                    } else {
                        // The same mapping as the personal plan branch, except that the car rows
                        // are built only after at least one finished scan has been found.
                        if (mechanicCarScans != null && !mechanicCarScans.isEmpty()) {
                            boolean scanFound = false;

                            for (MechanicCarScan mechanicCarScan : mechanicCarScans) {
                                String endDate = mechanicCarScan.getEndDate();

                                if (endDate != null && !endDate.isEmpty()) {
                                    ScanContract scanContract = new ScanContract();
                                    scanContract.setScanStartDate(mechanicCarScan.getStartDate());
                                    scanContract.setScanEndDate(mechanicCarScan.getEndDate());
                                    scanContract.setScanBackendId(mechanicCarScan.getId());
                                    scanContract.setUserCarModelId(userCarModel.getId());
                                    scanContract.setSystem(mechanicCarScan.getSystem());
                                    scanContract.setNumberOfFaults(mechanicCarScan.getNumberOfFaultCodes());

                                    if (mechanicCarScan.getReport() != null) {
                                        scanContract.setReportUrl(mechanicCarScan.getReport().getReportUrl());
                                    }

                                    scanContract.setDevice(device);
                                    scanContract.setProductId(keyProductId);
                                    scanContract.setSync(1);
                                    scanContractList.add(scanContract);
                                    scanFound = true;
                                }
                            }

                            // Cars are only kept when they have at least one finished scan
                            if (scanFound) {
                                GarageContract garageContract = new GarageContract();
                                PersonalCarContract personalCarContract = new PersonalCarContract();

                                boolean isPersonal = userCarModel.getPersonalCar() != null && userCarModel.getPersonalCar()
                                        .equalsIgnoreCase(context.getString(R.string.text_yes));

                                com.veldatia.carpm_mechanic.apiCalls.history.CarModel carModel = userCarModel.getCarModel();
                                Car_ car = userCarModel.getCar();
                                CarCompany__ carCompany;

                                carCompany = userCarModel.getCarCompany();

                                if (carCompany != null) {
                                    garageContract.setCarMakeId(carCompany.getId());
                                    garageContract.setCarMakeName(carCompany.getName());

                                    if (isPersonal) {
                                        personalCarContract.setCarMakeName(carCompany.getName());
                                    }
                                }

                                if (car != null) {
                                    garageContract.setCarModelId(car.getId());
                                    garageContract.setCarModelName(car.getName());

                                    if (isPersonal) {
                                        personalCarContract.setCarModelId(car.getId());
                                        personalCarContract.setCarModelName(car.getName());
                                    }

                                    CarCompany_ carCompanyOfCar = car.getCarCompany();
                                    if (carCompanyOfCar != null) {
                                        garageContract.setCarMakeId(carCompanyOfCar.getId());
                                        garageContract.setCarMakeName(carCompanyOfCar.getName());

                                        if (isPersonal) {
                                            personalCarContract.setCarMakeName(carCompanyOfCar.getName());
                                        }
                                    }
                                }

                                if (carModel != null) {
                                    Car modelCar = carModel.getCar();

                                    if (modelCar != null) {
                                        com.veldatia.carpm_mechanic.apiCalls.history.CarCompany carCompanyNew = modelCar.getCarCompany();

                                        if (carCompanyNew != null) {
                                            garageContract.setCarMakeName(carCompanyNew.getName());
                                            garageContract.setCarMakeId(carCompanyNew.getId());

                                            if (isPersonal) {
                                                personalCarContract.setCarMakeName(carCompanyNew.getName());
                                            }
                                        }

                                        garageContract.setCarModelId(modelCar.getId());
                                        garageContract.setCarModelName(modelCar.getName());

                                        if (isPersonal) {
                                            personalCarContract.setCarModelId(modelCar.getId());
                                            personalCarContract.setCarModelName(modelCar.getName());
                                        }
                                    }

                                    FuelType fuelType = carModel.getFuelType();
                                    if (fuelType != null) {
                                        garageContract.setCarFuelName(fuelType.getName());

                                        if (isPersonal) {
                                            personalCarContract.setCarFuelName(fuelType.getName());
                                        }
                                    }
                                }

                                garageContract.setCarLicense(userCarModel.getLicensePlate());
                                garageContract.setUserCarModelId(userCarModel.getId());
                                garageContract.setVinResult(userCarModel.getVin());
                                garageContract.setScanType(GlobalStaticKeys.RC_SCAN);
                                garageContract.setDevice(device);
                                garageContract.setProductId(keyProductId);
                                garageContract.setSync(1);
                                garageContract.setPersonal(isPersonal);

                                if (isPersonal) {
                                    personalCarContract.setCarLicense(userCarModel.getLicensePlate());
                                    personalCarContract.setUcmId(userCarModel.getId());
                                    personalCarContract.setVinResult(userCarModel.getVin());
                                }

                                garageContractList.add(garageContract);

                                if (isPersonal) {
                                    personalCarContractList.add(personalCarContract);
                                }
                            }
                        }
                    }
                }

                Log.d(TAG, "Garage Size: " + garageContractList.size());
                Log.d(TAG, "Personal Car Size: " + personalCarContractList.size());
                Log.d(TAG, "Scan Size: " + scanContractList.size());

                // The demo usage count is set to the number of finished scans that were restored.
                // For example, 2 cars with 3 and 1 finished scans give 4.
                sessionManager.setKeyDemoUsage(scanContractList.size());

                // The garage rows are written first, then personal cars, then scans.
                dataProvider.storeGarageHistory(garageContractList);
                dataProvider.storePersonalCarHistory(personalCarContractList);
                dataProvider.storeScanHistory(scanContractList);
            }
        }
    }

    /**
     * Posts everything stored for one scan. Each reading type is sent and deleted on its own, so
     * one type failing does not hold back the others.
     */
    private void runScanSyncTask(Data data) {
        Context context = getApplicationContext();
        int scanId = data.getInt(context.getString(R.string.key_new_scan_id), 0);
        // The sale lead key is a literal string, unlike the other keys, which come from string
        // resources.
        int leadId = data.getInt("sale_lead_id", 0);
        DataProvider dataProvider = DataProvider.getInstance(context);
        SessionManager sessionManager = new SessionManager(context);
        String keyEmail = sessionManager.getKeyEmail();
        String keyAuthToken = sessionManager.getKeyAuthToken();

        ScanContract scanContract = dataProvider.readScanFromId(scanId);
        // A scan without both a start and an end date is treated as abandoned: it is deleted
        // locally and nothing is posted.
        if (scanContract == null || scanContract.getScanStartDate() == null || scanContract.getScanEndDate() == null) {
            Log.d(TAG, "Scan does not exist or is incomplete!");
            dataProvider.deleteScan(scanId);
        } else {
            ApiService productService = RetrofitService.createService(ApiService.class, keyEmail, keyAuthToken);

            final List<PrimaryReadingsContract> primaryList = dataProvider.readUnsyncedPrimaryReadingsOfScan(scanId);
            if (!primaryList.isEmpty()) {
                Log.d(TAG, "Posting unsynced primary readings...");
                PostPrimaryReadings postPrimaryReadings = new PostPrimaryReadings();
                postPrimaryReadings.setPrimaryReadingsContracts(primaryList);
                productService.postPrimaryReadings(postPrimaryReadings)
                        .subscribeOn(Schedulers.io())
                        .subscribe(new DisposableCompletableObserver() {
                                       @Override
                                       public void onComplete() {
                                           Log.d(TAG, "Success posting readings!");
                                           // The local rows are deleted only after the server
                                           // accepts the whole list. After a failure they stay and
                                           // are sent again on a later run.
                                           dataProvider.deletePrimaryReadings(primaryList);
                                       }

                                       @Override
                                       public void onError(Throwable e) {
                                           Log.e(TAG, "Failure posting readings: " + e.getMessage());
                                       }
                                   }
                        );
            }

            final List<IotaReadingsContract> iotaList = dataProvider.readUnsyncedIotaReadingsOfScan(scanId);
            if (!iotaList.isEmpty()) {
                Log.d(TAG, "Posting iota readings...");
                PostIotaReadings postIotaReadings = new PostIotaReadings();
                postIotaReadings.setIotaReadingsContracts(iotaList);
                productService.postIotaReadings(postIotaReadings)
                        .subscribeOn(Schedulers.io())
                        .subscribe(new DisposableCompletableObserver() {
                                       @Override
                                       public void onComplete() {
                                           Log.d(TAG, "Success posting iota readings!");
                                           dataProvider.deleteIotaReadings(iotaList);
                                       }

                                       @Override
                                       public void onError(Throwable e) {
                                           Log.e(TAG, "Failure posting iota readings: " + e.getMessage());
                                       }
                                   }
                        );
            }

            final List<FaultContract> faultContractList = dataProvider.readUnsyncedFaultsOfScan(scanId);
            if (!faultContractList.isEmpty()) {
                Log.d(TAG, "Posting fault records...");

                PostFaultCode postFaultCode;
                List<Fault> contractList;
                Fault fault;
                List<Completable> completables = new ArrayList<>();

                // Faults are cut into batches of 50. For example, 120 faults become batches of 50,
                // 50 and 20 indexes.
                int size = faultContractList.size();
                int width = 50;

                // Faults are posted in batches of 50
                for (int i = 0; i < size; i += width) {
                    int maxLimit = i + width;
                    contractList = new ArrayList<>();

                    for (int j = i; j < maxLimit && j < size; j++) {
                        String faultCode = faultContractList.get(j).getFaultCode();

                        // A fault with a null code is left out of its batch, but it is still
                        // deleted with the others once every batch succeeds.
                        if (faultCode != null) {
                            fault = getFault(faultContractList.get(j), faultCode);
                            contractList.add(fault);
                        }
                    }

                    postFaultCode = new PostFaultCode();
                    postFaultCode.setFault(contractList);

                    Completable completable = productService.postFaultCodes(postFaultCode)
                            .subscribeOn(Schedulers.io());

                    completables.add(completable);
                }

                if (!completables.isEmpty()) {
                    // merge completes only when every batch succeeds. If any batch fails, none of
                    // the faults are deleted, including those in batches the server already
                    // accepted.
                    Completable.merge(completables)
                            .subscribe(new DisposableCompletableObserver() {
                                @Override
                                public void onComplete() {
                                    Log.d(TAG, "Success posting fault records!");
                                    dataProvider.deleteSyncedFaults(faultContractList);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    Log.e(TAG, "Failure posting fault records: " + e.getMessage());
                                }
                            });
                }
            }

            // Sigma readings are cut into batches of 50 the same way as the faults, and all of
            // them are deleted only if every batch succeeds.
            final List<SigmaReadingsContract> contractList = dataProvider.readUnsyncedSigmaReadingsOfScan(scanId);

            int size = contractList.size();
            int width = 50;

            List<List<SigmaReadingsContract>> sigmaReadingsLists = new ArrayList<>();
            PostSigmaReadings postSigmaReadings;
            List<SigmaReadingsContract> contracts;

            for (int i = 0; i < size; i += width) {
                int maxLimit = i + width;
                contracts = new ArrayList<>();

                for (int j = i; j < maxLimit && j < size; j++) {
                    contracts.add(contractList.get(j));
                }

                sigmaReadingsLists.add(contracts);
            }

            if (!sigmaReadingsLists.isEmpty()) {
                Log.d(TAG, "Posting sigma readings...");

                List<Completable> completables = new ArrayList<>();

                for (List<SigmaReadingsContract> sigmaReadingsContractList : sigmaReadingsLists) {
                    if (sigmaReadingsContractList != null && !sigmaReadingsContractList.isEmpty()) {
                        postSigmaReadings = new PostSigmaReadings();
                        postSigmaReadings.setSigmaReadingsContracts(sigmaReadingsContractList);

                        Completable completable = productService.postSigmaReadings(postSigmaReadings)
                                .subscribeOn(Schedulers.io());

                        completables.add(completable);
                    }
                }

                if (!completables.isEmpty()) {
                    Completable.merge(completables)
                            .subscribe(new DisposableCompletableObserver() {
                                @Override
                                public void onComplete() {
                                    Log.d(TAG, "Success posting sigma readings!");
                                    dataProvider.deleteSigmaReadings(contractList);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    Log.e(TAG, "Failure posting sigma readings: " + e.getMessage());
                                }
                            });
                }
            }

            final List<ZetaReadingsContract> zetaList = dataProvider.readUnsyncedZetaReadingsOfScan(scanId);

            if (!zetaList.isEmpty()) {
                Log.d(TAG, "Posting zeta readings...");
                PostZetaReadings postZetaReadings = new PostZetaReadings();
                postZetaReadings.setZetaReadingsContracts(zetaList);
                productService.postZetaReadings(postZetaReadings)
                        .subscribeOn(Schedulers.io())
                        .subscribe(new DisposableCompletableObserver() {
                                       @Override
                                       public void onComplete() {
                                           Log.d(TAG, "Success posting zeta readings!");
                                           dataProvider.deleteZetaReadings(zetaList);
                                       }

                                       @Override
                                       public void onError(Throwable e) {
                                           Log.e(TAG, "Failure posting zeta readings: " + e.getMessage());
                                       }
                                   }
                        );
            }

            final List<BetaReadingsContract> betaList = dataProvider.readUnsyncedBetaReadingsOfScan(scanId);

            if (!betaList.isEmpty()) {
                Log.d(TAG, "Posting beta readings...");

                List<BetaReading> betaReadings = new ArrayList<>();
                BetaReading betaReading;

                // Local beta rows are copied field by field into the API shape. The code name is
                // sent as the pid and the raw data as the value.
                for (BetaReadingsContract betaReadingsContract : betaList) {
                    betaReading = new BetaReading();
                    betaReading.setClientCreatedAt(betaReadingsContract.getClientCreatedAt());
                    betaReading.setPid(betaReadingsContract.getCodeName());
                    betaReading.setValue(betaReadingsContract.getRawData());
                    betaReading.setScanId(betaReadingsContract.getScanId());
                    betaReading.setDevice(betaReadingsContract.getDevice());
                    betaReading.setProductId(betaReadingsContract.getProductId());

                    betaReadings.add(betaReading);
                }

                PostBetaReadings postBetaReadings = new PostBetaReadings();
                postBetaReadings.setBetaReadings(betaReadings);

                productService.postBetaReadings(postBetaReadings)
                        .subscribeOn(Schedulers.io())
                        .subscribe(new DisposableCompletableObserver() {
                            @Override
                            public void onComplete() {
                                Log.d(TAG, "Success posting beta readings!");
                                dataProvider.deleteBetaReadings(betaList);
                            }

                            @Override
                            public void onError(Throwable e) {
                                Log.e(TAG, "Failure posting beta readings: " + e.getMessage());
                            }
                        });
            }

            final List<EpsilonReadingsContract> epsilonList = dataProvider.readUnsyncedEpsilonReadingsOfScan(scanId);

            if (!epsilonList.isEmpty()) {
                Log.d(TAG, "Posting epsilon readings...");
                PostEpsilonReadings postEpsilonReadings = new PostEpsilonReadings();
                postEpsilonReadings.setEpsilonReadingsContracts(epsilonList);
                productService.postEpsilonReadings(postEpsilonReadings)
                        .subscribeOn(Schedulers.io())
                        .subscribe(new DisposableCompletableObserver() {
                                       @Override
                                       public void onComplete() {
                                           Log.d(TAG, "Success posting epsilon readings!");
                                           dataProvider.deleteEpsilonReadings(epsilonList);
                                       }

                                       @Override
                                       public void onError(Throwable e) {
                                           Log.e(TAG, "Failure posting epsilon readings: " + e.getMessage());
                                       }
                                   }
                        );
            }

            // Scan details are posted only while the scan is still unsynced. Here the sale lead
            // gets the server's scan id from the response.
            if (scanContract.getSync() == 0) {
                Log.d(TAG, "Posting scan details...");
                PostScan postScan = new PostScan();
                postScan.setScanContract(scanContract);

                productService.postScanDetails(postScan)
                        .subscribeOn(Schedulers.io())
                        .subscribe(new DisposableSingleObserver<ScanResponse>() {
                            @Override
                            public void onSuccess(ScanResponse scanResponse) {
                                Log.d(TAG, "Success posting scan details: " + scanResponse.getId());

                                dataProvider.syncScan(scanContract.getScanId(), scanResponse.getId());

                                if (leadId > 0) {
                                    dataProvider.updateScanIdInSaleLead(leadId, scanResponse.getId());
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                Log.e(TAG, "Failure posting scan details: " + e.getMessage());
                            }
                        });
            }
        }

        // The refresh broadcast goes out as soon as the posts have been started, before any of
        // them has finished.
        LocalBroadcastManager.getInstance(context)
                .sendBroadcast(new Intent(context.getString(R.string.key_update_my_reports)));
    }

    /**
     * Copies one local fault into the request shape. The code is passed in separately because
     * callers have already checked it is not null.
     */
    private static Fault getFault(FaultContract faultContract, String faultCode) {
        Fault fault = new Fault();
        fault.setFaultCode(faultCode);
        fault.setFaultCodeClass(faultContract.getFaultCodeClass());
        fault.setFaultCodeStatus(faultContract.getFaultStatus());
        fault.setFaultCreatedAt(faultContract.getFaultCreatedAt());
        fault.setProtocol(faultContract.getProtocolNumber());
        fault.setRawFaultCode(faultContract.getRawFaultCode());

        // A null warning-light status is sent as null rather than defaulting to false.
        if (faultContract.isWarningLightsStatus() == null) {
            fault.setWarningLightsStatus(null);
        } else {
            fault.setWarningLightsStatus(faultContract.isWarningLightsStatus());
        }

        fault.setModuleName(faultContract.getModuleName());
        fault.setScanId(faultContract.getScanId());
        fault.setDevice(faultContract.getDevice());
        fault.setProductId(faultContract.getProductId());
        return fault;
    }

    /**
     * Posts one live data scan. When a make id is given, the car is registered first so that the
     * scan can carry the new UCM id.
     */
    private void runLiveDataSyncTask(Data data) {
        final Context context = getApplicationContext();

        int scanId = data.getInt(context.getString(R.string.key_new_scan_id), 0);
        int leadId = data.getInt("sale_lead_id", 0);
        int make = data.getInt(context.getString(R.string.key_make_id), 0);
        String vin = data.getString(context.getString(R.string.key_vin));
        String endRedirection = data.getString(context.getString(R.string.end_redirection));
        // The UCM id is written inside the Rx chain and read in the observer, so it is held in an
        // AtomicInteger rather than a local variable.
        AtomicInteger ucmIdAtomic = new AtomicInteger();

        final DataProvider dataProvider = DataProvider.getInstance(context);
        final SessionManager sessionManager = new SessionManager(context);
        final String keyEmail = sessionManager.getKeyEmail();
        final String keyAuthToken = sessionManager.getKeyAuthToken();

        final ScanContract scanContract = dataProvider.readScanFromId(scanId);

        if (scanContract == null || scanContract.getScanStartDate() == null || scanContract.getScanEndDate() == null) {
            Log.d(TAG, "Scan does not exist or is incomplete!");
            dataProvider.deleteScan(scanId);
        } else {
            final ApiService mechanicService = RetrofitService.createService(ApiService.class, keyEmail, keyAuthToken);

            final List<PrimaryReadingsContract> primaryList = dataProvider.readUnsyncedPrimaryReadingsOfScan(scanId);
            if (!primaryList.isEmpty()) {
                Log.d(TAG, "Posting unsynced primary readings: " + primaryList.size());

                PostPrimaryReadings postPrimaryReadings = new PostPrimaryReadings();
                postPrimaryReadings.setPrimaryReadingsContracts(primaryList);
                mechanicService.postPrimaryReadings(postPrimaryReadings)
                        .subscribeOn(Schedulers.io())
                        .subscribe(new DisposableCompletableObserver() {
                                       @Override
                                       public void onComplete() {
                                           Log.d(TAG, "Success posting readings!");
                                           dataProvider.deletePrimaryReadings(primaryList);
                                       }

                                       @Override
                                       public void onError(Throwable e) {
                                           Log.e(TAG, "Failure posting readings: " + e.getMessage());
                                       }
                                   }
                        );
            }

            final List<IotaReadingsContract> iotaList = dataProvider.readUnsyncedIotaReadingsOfScan(scanId);
            if (!iotaList.isEmpty()) {
                Log.d(TAG, "Posting iota readings...");
                PostIotaReadings postIotaReadings = new PostIotaReadings();
                postIotaReadings.setIotaReadingsContracts(iotaList);
                mechanicService.postIotaReadings(postIotaReadings)
                        .subscribeOn(Schedulers.io())
                        .subscribe(new DisposableCompletableObserver() {
                                       @Override
                                       public void onComplete() {
                                           Log.d(TAG, "Success posting iota readings!");
                                           dataProvider.deleteIotaReadings(iotaList);
                                       }

                                       @Override
                                       public void onError(Throwable e) {
                                           Log.e(TAG, "Failure posting iota readings: " + e.getMessage());
                                       }
                                   }
                        );
            }

            final List<SigmaReadingsContract> contractList = dataProvider.readUnsyncedSigmaReadingsOfScan(scanId);

            int size = contractList.size();
            int width = 50;

            List<List<SigmaReadingsContract>> sigmaReadingsLists = new ArrayList<>();
            PostSigmaReadings postSigmaReadings;
            List<SigmaReadingsContract> contracts;

            for (int i = 0; i < size; i += width) {
                int maxLimit = i + width;
                contracts = new ArrayList<>();

                for (int j = i; j < maxLimit && j < size; j++) {
                    contracts.add(contractList.get(j));
                }

                sigmaReadingsLists.add(contracts);
            }

            if (!sigmaReadingsLists.isEmpty()) {
                Log.d(TAG, "Posting sigma readings...");

                List<Completable> completables = new ArrayList<>();

                for (List<SigmaReadingsContract> sigmaReadingsContractList : sigmaReadingsLists) {
                    if (sigmaReadingsContractList != null && !sigmaReadingsContractList.isEmpty()) {
                        postSigmaReadings = new PostSigmaReadings();
                        postSigmaReadings.setSigmaReadingsContracts(sigmaReadingsContractList);

                        Completable completable = mechanicService.postSigmaReadings(postSigmaReadings)
                                .subscribeOn(Schedulers.io());

                        completables.add(completable);
                    }
                }

                if (!completables.isEmpty()) {
                    Completable.merge(completables)
                            .subscribe(new DisposableCompletableObserver() {
                                @Override
                                public void onComplete() {
                                    Log.d(TAG, "Success posting sigma readings!");
                                    dataProvider.deleteSigmaReadings(contractList);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    Log.e(TAG, "Failure posting sigma readings: " + e.getMessage());
                                }
                            });
                }
            }

            // A known make means the car is registered first, so the scan can carry its UCM id
            if (make > 0) {
                Ucm ucm = new Ucm();
                ucm.setCarCompanyId(make);
                ucm.setVinResult(vin);

                final PostUcm postUcm = new PostUcm();
                postUcm.setUcm(ucm);

                Single<PostUcmResponse> postUcmResponseSingle = mechanicService.postCarDetails(postUcm)
                        .subscribeOn(Schedulers.io());

                postUcmResponseSingle.flatMapCompletable(postUcmResponse -> {
                    // Stores the server's UCM id so that onComplete can attach it to the scan
                    // before posting it.
                    ucmIdAtomic.set(postUcmResponse.getUcmResponse().getId());
                    return Completable.complete();
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new DisposableCompletableObserver() {
                            @Override
                            public void onComplete() {
                                Log.d(TAG, "Success posting UCM!");

                                scanContract.setUserCarModelId(ucmIdAtomic.get());
                                postScanContract(context, scanContract, mechanicService, endRedirection,
                                        dataProvider, scanId, leadId);
                            }

                            // If registering the car fails, the scan is still posted, just without
                            // a UCM id.
                            @Override
                            public void onError(Throwable e) {
                                Log.e(TAG, "Failure posting UCM: " + e.getMessage());
                                postScanContract(context, scanContract, mechanicService, endRedirection,
                                        dataProvider, scanId, leadId);
                            }
                        });
            } else {
                postScanContract(context, scanContract, mechanicService, endRedirection,
                        dataProvider, scanId, leadId);
            }
        }

        // As in runScanSyncTask, the broadcast is sent before the asynchronous posts have
        // finished.
        LocalBroadcastManager.getInstance(context)
                .sendBroadcast(new Intent(context.getString(R.string.key_update_my_reports)));
    }

    /**
     * Posts the scan once. On success it may export the live data, then marks the scan synced with
     * the server id, then links the sale lead.
     */
    private void postScanContract(Context context,
                                  ScanContract scanContract,
                                  ApiService mechanicService,
                                  String endRedirection,
                                  DataProvider dataProvider,
                                  int scanId,
                                  int leadId) {
        if (scanContract.getSync() == 0) {
            Log.d(TAG, "Posting scan details...");
            // Holds the server's scan id so the observer can use it after the flatMap.
            AtomicInteger scanPatchIdAtomic = new AtomicInteger();
            PostScan postScan = new PostScan();
            postScan.setScanContract(scanContract);

            Single<ScanResponse> scanResponseSingle = mechanicService.postScanDetails(postScan);

            scanResponseSingle.flatMapCompletable(postScanResponse -> {
                scanPatchIdAtomic.set(postScanResponse.getId());
                return Completable.complete();
            })
                    .subscribeOn(Schedulers.io())
                    .subscribe(new DisposableCompletableObserver() {
                        @Override
                        public void onComplete() {
                            Log.d(TAG, "Success posting scan details: " + scanId);

                            // The export runs only when the redirection equals the export key,
                            // ignoring case. It uses the server id, not the local one.
                            if (endRedirection != null && endRedirection
                                    .equalsIgnoreCase(context.getString(R.string.key_export_scan))) {
                                exportLiveData(scanPatchIdAtomic.get(), mechanicService);
                            }

                            dataProvider.syncScan(scanContract.getScanId(), scanPatchIdAtomic.get());

                            // As in runScanSyncTask, the sale lead gets the server's scan id.
                            if (leadId > 0) {
                                dataProvider.updateScanIdInSaleLead(leadId, scanPatchIdAtomic.get());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e(TAG, "Failure posting scan details: " + e.getMessage());
                        }
                    });
        }
    }

    /**
     * Asks the server to export the live data for a server scan id. The composite is a local
     * variable, so the subscription is never disposed from outside.
     */
    private void exportLiveData(int patchId, ApiService mechanicService) {
        CompositeDisposable compositeDisposable = new CompositeDisposable();
        compositeDisposable.add(mechanicService.exportLiveData(patchId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        Log.d(TAG, "Success exporting live data!");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "Failure exporting live data: " + e.getMessage());
                    }
                }));
    }

    /**
     * Posts the sigma readings and details of one clear-codes run.
     */
    private void runClearSyncTask(Data data) {
        Context context = getApplicationContext();
        int clearId = data.getInt(context.getString(R.string.key_clear_id), 0);
        DataProvider dataProvider = DataProvider.getInstance(context);
        SessionManager sessionManager = new SessionManager(context);
        String keyEmail = sessionManager.getKeyEmail();
        String keyAuthToken = sessionManager.getKeyAuthToken();

        ClearContract clearContract = dataProvider.readClearDetailsFromId(clearId);
        // A clear record without both a start and an end date is deleted locally and nothing is
        // posted.
        if (clearContract == null || clearContract.getStartDate() == null || clearContract.getEndDate() == null) {
            Log.d(TAG, "Clear details does not exist or is incomplete!");
            dataProvider.deleteClearDetails(clearId);
        } else {
            ApiService productService = RetrofitService.createService(ApiService.class, keyEmail, keyAuthToken);

            // The clear id is used as the scan id when looking up sigma readings.
            final List<SigmaReadingsContract> contractList = dataProvider.readUnsyncedSigmaReadingsOfScan(clearId);

            int size = contractList.size();
            int width = 50;

            List<List<SigmaReadingsContract>> sigmaReadingsLists = new ArrayList<>();
            List<SigmaReadingsContract> contracts;

            for (int i = 0; i < size; i += width) {
                int maxLimit = i + width;
                contracts = new ArrayList<>();

                for (int j = i; j < maxLimit && j < size; j++) {
                    contracts.add(contractList.get(j));
                }

                sigmaReadingsLists.add(contracts);
            }

            if (!sigmaReadingsLists.isEmpty()) {
                Log.d(TAG, "Posting clear readings...");
                PostSigmaReadings postSigmaReadings;
                List<Completable> completables = new ArrayList<>();

                for (List<SigmaReadingsContract> sigmaReadingsContractList : sigmaReadingsLists) {
                    if (sigmaReadingsContractList != null && !sigmaReadingsContractList.isEmpty()) {
                        postSigmaReadings = new PostSigmaReadings();
                        postSigmaReadings.setSigmaReadingsContracts(sigmaReadingsContractList);

                        Completable completable = productService.postSigmaReadings(postSigmaReadings)
                                .subscribeOn(Schedulers.io());

                        completables.add(completable);
                    }
                }

                if (!completables.isEmpty()) {
                    Completable.merge(completables)
                            .subscribe(new DisposableCompletableObserver() {
                                @Override
                                public void onComplete() {
                                    Log.d(TAG, "Success posting clear readings!");
                                    dataProvider.deleteSigmaReadings(contractList);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    Log.e(TAG, "Failure posting clear readings: " + e.getMessage());
                                }
                            });
                }
            }

            if (clearContract.getSync() == 0) {
                PostClearDetails postClearDetails = new PostClearDetails();
                postClearDetails.setClearContract(clearContract);

                productService.postClearDetails(postClearDetails)
                        .subscribeOn(Schedulers.io())
                        .subscribe(new DisposableSingleObserver<ClearResponse>() {
                            @Override
                            public void onSuccess(ClearResponse clearResponse) {
                                Log.d(TAG, "Success posting clear details!");
                                // After a successful post the clear record is deleted outright,
                                // not marked as synced.
                                dataProvider.deleteClearDetails(clearId);
                            }

                            @Override
                            public void onError(Throwable e) {
                                Log.e(TAG, "Failure posting clear details: " + e.getMessage());
                            }
                        });
            }

            // This runs right away, before the post above has completed, so it only removes rows
            // that were already marked synced.
            dataProvider.deleteSyncedClearDetails();
        }
    }

    /**
     * Pushes every unsynced local table. Readings, faults, scans and clears are sent
     * asynchronously. The special function records are sent one blocking call at a time on this
     * worker thread.
     */
    private void runServerSyncTask() {
        Log.d(TAG, "Starting to push unsynced readings and trips into database...");

        final Context context = getApplicationContext();
        final DataProvider dataProvider = DataProvider.getInstance(context);
        final SessionManager sessionManager = new SessionManager(context);
        final String keyEmail = sessionManager.getKeyEmail();
        final String keyAuthToken = sessionManager.getKeyAuthToken();

        ApiService mechanicService = RetrofitService.createService(ApiService.class, keyEmail, keyAuthToken);


        final List<PrimaryReadingsContract> unsyncedPrimaryReadingsList = dataProvider.readUnsyncedPrimaryReadings();
        if (!unsyncedPrimaryReadingsList.isEmpty()) {
            Log.d(TAG, "Posting unsynced primary readings...");

            List<Completable> completables = new ArrayList<>();

            int size = unsyncedPrimaryReadingsList.size();
            int width = 50;

            // Primary readings are batched by 50. For example, 101 rows give batches of 50, 50 and
            // 1, and all of them are deleted only if every batch succeeds.
            for (int i = 0; i < size; i += width) {
                int maxLimit = i + width;
                List<PrimaryReadingsContract> subPrimaryReadingsList = new ArrayList<>();

                for (int j = i; j < maxLimit && j < size; j++) {
                    subPrimaryReadingsList.add(unsyncedPrimaryReadingsList.get(j));
                }

                PostPrimaryReadings postPrimaryReadings = new PostPrimaryReadings();
                postPrimaryReadings.setPrimaryReadingsContracts(subPrimaryReadingsList);

                io.reactivex.Completable completable = mechanicService.postPrimaryReadings(postPrimaryReadings)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io());

                completables.add(completable);
            }

            if (!completables.isEmpty()) {
                io.reactivex.Completable.merge(completables).subscribe(new io.reactivex.observers.DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        Log.d(TAG, "Success posting readings!");
                        dataProvider.deletePrimaryReadings(unsyncedPrimaryReadingsList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "Failure posting readings: " + e.getMessage());
                    }
                });
            }
        }

        final List<IotaReadingsContract> unsyncedIotaReadingsList = dataProvider.readUnsyncedIotaReadings();
        if (!unsyncedIotaReadingsList.isEmpty()) {
            Log.d(TAG, "Posting unsynced iota readings...");

            List<Completable> completables = new ArrayList<>();

            int size = unsyncedIotaReadingsList.size();
            int width = 50;

            // Iota readings use the same 50-row batching, with deletion only when every batch
            // succeeds.
            for (int i = 0; i < size; i += width) {
                int maxLimit = i + width;
                List<IotaReadingsContract> subIotaReadingsList = new ArrayList<>();

                for (int j = i; j < maxLimit && j < size; j++) {
                    subIotaReadingsList.add(unsyncedIotaReadingsList.get(j));
                }

                PostIotaReadings postIotaReadings = new PostIotaReadings();
                postIotaReadings.setIotaReadingsContracts(subIotaReadingsList);

                io.reactivex.Completable completable = mechanicService.postIotaReadings(postIotaReadings)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io());

                completables.add(completable);
            }

            if (!completables.isEmpty()) {
                io.reactivex.Completable.merge(completables).subscribe(new io.reactivex.observers.DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        Log.d(TAG, "Success posting iota readings!");
                        dataProvider.deleteIotaReadings(unsyncedIotaReadingsList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "Failure posting iota readings: " + e.getMessage());
                    }
                });
            }
        }

        final List<FaultContract> faultContractList = dataProvider.readUnsyncedFaults();
        if (!faultContractList.isEmpty()) {
            Log.d(TAG, "Posting unsynced fault records...");

            List<Completable> completables = new ArrayList<>();

            int size = faultContractList.size();
            int width = 50;

            // Faults with a null code are skipped within each batch of 50.
            for (int i = 0; i < size; i += width) {
                int maxLimit = i + width;
                List<Fault> faultList = new ArrayList<>();

                for (int j = i; j < maxLimit && j < size; j++) {
                    String faultCode = faultContractList.get(j).getFaultCode();
                    Fault fault;

                    if (faultCode != null) {
                        fault = getFault(faultContractList.get(j), faultCode);
                        faultList.add(fault);
                    }
                }

                PostFaultCode postFaultCode = new PostFaultCode();
                postFaultCode.setFault(faultList);

                io.reactivex.Completable completable = mechanicService.postFaultCodes(postFaultCode)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io());

                completables.add(completable);
            }

            if (!completables.isEmpty()) {
                io.reactivex.Completable.merge(completables).subscribe(new io.reactivex.observers.DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        Log.d(TAG, "Success posting fault records!");
                        dataProvider.deleteSyncedFaults(faultContractList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "Failure posting fault records: " + e.getMessage());
                    }
                });
            }
        }

        final List<SigmaReadingsContract> sigmaReadingsContracts = dataProvider.readUnsyncedSigmaReadings();
        if (!sigmaReadingsContracts.isEmpty()) {
            Log.d(TAG, "Posting unsynced sigma readings...");

            List<Completable> completables = new ArrayList<>();

            int size = sigmaReadingsContracts.size();
            int width = 50;

            for (int i = 0; i < size; i += width) {
                int maxLimit = i + width;
                List<SigmaReadingsContract> sigmaReadingsContractList = new ArrayList<>();

                for (int j = i; j < maxLimit && j < size; j++) {
                    sigmaReadingsContractList.add(sigmaReadingsContracts.get(j));
                }

                PostSigmaReadings postSigmaReadings = new PostSigmaReadings();
                postSigmaReadings.setSigmaReadingsContracts(sigmaReadingsContractList);

                io.reactivex.Completable completable = mechanicService.postSigmaReadings(postSigmaReadings)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io());

                completables.add(completable);
            }

            if (!completables.isEmpty()) {
                io.reactivex.Completable.merge(completables).subscribe(new io.reactivex.observers.DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        Log.d(TAG, "Success posting sigma readings!");
                        dataProvider.deleteSigmaReadings(sigmaReadingsContracts);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "Failure posting sigma readings: " + e.getMessage());
                    }
                });
            }
        }

        final List<ScanContract> unsyncedScanList = dataProvider.readUnsyncedScanContracts();
        if (!unsyncedScanList.isEmpty()) {
            // Each unsynced scan is posted separately, so one failure does not stop the others.
            for (final ScanContract scanContract : unsyncedScanList) {
                Log.d(TAG, "Starting posting all scans...");
                // An incomplete scan is deleted instead of posted. A null entry is only logged.
                if (scanContract == null || scanContract.getScanStartDate() == null ||
                        scanContract.getScanEndDate() == null) {
                    Log.d(TAG, "Scan does not exist or is incomplete!");
                    if (scanContract != null) {
                        dataProvider.deleteScan(scanContract.getScanId());
                    }
                } else {
                    PostScan postScan = new PostScan();
                    postScan.setScanContract(scanContract);

                    mechanicService.postScanDetails(postScan)
                            .flatMapCompletable(postScanResponse -> {
                                // The local scan is linked to the id returned by the server.
                                final int scanId = postScanResponse.getId();

                                return io.reactivex.Completable
                                        .fromAction(() -> dataProvider.syncScan(scanContract.getScanId(), scanId));
                            })
                            .subscribeOn(Schedulers.io())
                            .subscribe(new DisposableCompletableObserver() {
                                @Override
                                public void onComplete() {
                                    Log.d(TAG, "Success posting scan!");
                                }

                                @Override
                                public void onError(Throwable e) {
                                    Log.e(TAG, "Failure posting scan: " + e.getMessage());
                                }
                            });
                }
            }
        }

        final List<ClearContract> clearContractList = dataProvider.readUnsyncedClearContracts();
        if (!clearContractList.isEmpty()) {
            Log.d(TAG, "Starting posting unsynced clear details...");

            for (final ClearContract clearContract : clearContractList) {
                PostClearDetails postClearDetails = new PostClearDetails();
                postClearDetails.setClearContract(clearContract);

                mechanicService.postClearDetails(postClearDetails)
                        .subscribeOn(Schedulers.io())
                        .subscribe(new DisposableSingleObserver<ClearResponse>() {
                            @Override
                            public void onSuccess(ClearResponse clearResponse) {
                                Log.d(TAG, "Success posting clear details!");
                                // Marks the clear record as synced with the server's id. The row
                                // itself is removed by the cleanup at the end.
                                dataProvider.syncClearDetails(clearContract.getClearId(), clearResponse.getId());
                            }

                            @Override
                            public void onError(Throwable e) {
                                Log.e(TAG, "Failure posting clear details: " + e.getMessage());
                            }
                        });
            }
        }

        // The special function records below are posted synchronously, one call at a time
        final List<ServiceResetContract> contractList = dataProvider.readUnsyncedServiceContracts();
        if (!contractList.isEmpty()) {
            ResetService service = RetrofitService.createService(ResetService.class, keyEmail, keyAuthToken);

            ServiceReset serviceReset;
            PostServiceReset postServiceReset;
            for (ServiceResetContract contract : contractList) {
                serviceReset = new ServiceReset();
                serviceReset.setServiceOption(contract.getServiceOption());
                serviceReset.setServiceDistance(contract.getServiceDistance());
                serviceReset.setServiceDays(contract.getServiceDays());
                serviceReset.setServiceStartDate(contract.getServiceStartDate());
                serviceReset.setServiceEndDate(contract.getServiceEndDate());
                serviceReset.setServiceUserCarModelId(contract.getServiceUserCarModelId());
                serviceReset.setDevice(contract.getDevice());
                serviceReset.setProductId(contract.getProductId());

                postServiceReset = new PostServiceReset();
                postServiceReset.setServiceReset(serviceReset);

                Call<ServiceResetResponse> responseCall = service.postServiceResetDetails(postServiceReset);

                Response<ServiceResetResponse> response = null;

                // execute blocks this worker thread. A network error leaves the record unsynced so
                // a later run retries it.
                try {
                    response = responseCall.execute();
                } catch (IOException e) {
                    Log.e(TAG, "Failure posting service reset details: " + e.getMessage());
                }

                if (response != null) {
                    if (response.isSuccessful()) {
                        Log.d(TAG, "Success posting service reset details!");
                        dataProvider.syncServiceReset(contract.getServiceId());
                    } else {
                        String responseCode = String.valueOf(response.code());
                        String responseMessage = response.message();
                        Log.e(TAG, "failure posting service reset details: " + responseCode +
                                " / " + responseMessage);
                    }
                }
            }
        }

        final List<BBContract> bbContractList = dataProvider.readUnsyncedBBContracts();
        if (!bbContractList.isEmpty()) {
            BBService service = RetrofitService.createService(BBService.class, keyEmail, keyAuthToken);

            BrakeBleeding brakeBleeding;
            PostBrakeBleeding postBrakeBleeding;
            BBResponse bbResponse;

            for (BBContract bbContract : bbContractList) {
                brakeBleeding = new BrakeBleeding();
                brakeBleeding.setStartDate(bbContract.getStartDate());
                brakeBleeding.setEndDate(bbContract.getEndDate());
                brakeBleeding.setUserCarModelId(bbContract.getUcmId());
                brakeBleeding.setDevice(bbContract.getDevice());
                brakeBleeding.setProductId(bbContract.getProductId());

                postBrakeBleeding = new PostBrakeBleeding();
                postBrakeBleeding.setBrakeBleeding(brakeBleeding);

                Call<BBResponse> responseCall = service.postBrakeBleedingDetails(postBrakeBleeding);

                Response<BBResponse> response = null;

                // Network errors are dropped without logging, and the record stays unsynced.
                try {
                    response = responseCall.execute();
                } catch (IOException ignored) {
                }

                // Only a successful response stores the server's patch id against the local
                // record.
                if (response != null && response.isSuccessful()) {
                    bbResponse = response.body();
                    dataProvider.updatePatchIdInBB(bbContract.getBbId(), bbResponse.getId());
                }
            }
        }

        final List<SteeringContract> steeringContracts = dataProvider.readUnsyncedSteeringContracts();
        if (!steeringContracts.isEmpty()) {
            SteeringResetService service = RetrofitService.createService(SteeringResetService.class,
                    keyEmail, keyAuthToken);

            SteeringReset steeringReset;
            PostSteeringReset postSteeringReset;
            SteeringResetResponse steeringResetResponse;

            for (SteeringContract steeringContract : steeringContracts) {
                steeringReset = new SteeringReset();
                steeringReset.setStartDate(steeringContract.getStartDate());
                steeringReset.setEndDate(steeringContract.getEndDate());
                steeringReset.setUserCarModelId(steeringContract.getUcmId());
                steeringReset.setDevice(steeringContract.getDevice());
                steeringReset.setProductId(steeringContract.getProductId());

                postSteeringReset = new PostSteeringReset();
                postSteeringReset.setSteeringReset(steeringReset);

                Call<SteeringResetResponse> responseCall = service.postSteeringResetDetails(postSteeringReset);

                Response<SteeringResetResponse> response = null;

                try {
                    response = responseCall.execute();
                } catch (IOException ignored) {
                }

                if (response != null && response.isSuccessful()) {
                    steeringResetResponse = response.body();
                    dataProvider.updatePatchIdInSteeringReset(steeringContract.getSteeringId(), steeringResetResponse.getId());
                }
            }
        }

        final List<ThrottleContract> throttleContracts = dataProvider.readUnsyncedThrottleContracts();
        if (!throttleContracts.isEmpty()) {
            ThrottleResetService service = RetrofitService.createService(ThrottleResetService.class,
                    keyEmail, keyAuthToken);

            ThrottleReset throttleReset;
            PostThrottleReset postThrottleReset;
            ThrottleResetResponse throttleResetResponse;

            for (ThrottleContract throttleContract : throttleContracts) {
                throttleReset = new ThrottleReset();
                throttleReset.setStartDate(throttleContract.getStartDate());
                throttleReset.setEndDate(throttleContract.getEndDate());
                throttleReset.setUserCarModelId(throttleContract.getUcmId());
                throttleReset.setDevice(throttleContract.getDevice());
                throttleReset.setProductId(throttleContract.getProductId());

                postThrottleReset = new PostThrottleReset();
                postThrottleReset.setThrottleReset(throttleReset);

                Call<ThrottleResetResponse> responseCall = service.postThrottleResetDetails(postThrottleReset);

                Response<ThrottleResetResponse> response = null;

                try {
                    response = responseCall.execute();
                } catch (IOException ignored) {
                }

                if (response != null && response.isSuccessful()) {
                    throttleResetResponse = response.body();
                    dataProvider.updatePatchIdInThrottleReset(throttleContract.getThrottleId(), throttleResetResponse.getId());
                }
            }
        }

        final List<ImmobilizerContract> immobilizerContracts = dataProvider.readUnsyncedImmobilizerContracts();
        if (!immobilizerContracts.isEmpty()) {
            ImmobilizerService service = RetrofitService.createService(ImmobilizerService.class, keyEmail, keyAuthToken);

            ImmobilizerDetails immobilizerDetails;
            PostImmobilizerDetails postImmobilizerDetails;
            ImmobilizerResponse immobilizerResponse;

            for (ImmobilizerContract immobilizerContract : immobilizerContracts) {
                immobilizerDetails = new ImmobilizerDetails();
                immobilizerDetails.setStartDate(immobilizerContract.getStartDate());
                immobilizerDetails.setEndDate(immobilizerContract.getEndDate());
                immobilizerDetails.setUserCarModelId(immobilizerContract.getUcmId());
                immobilizerDetails.setOption(immobilizerContract.getOption());
                immobilizerDetails.setKeyCode(immobilizerContract.getKeyCode());
                immobilizerDetails.setDevice(immobilizerContract.getDevice());
                immobilizerDetails.setProductId(immobilizerContract.getProductId());

                immobilizerDetails.setInputVin(immobilizerContract.getInputVin());
                immobilizerDetails.setDecodedVin(immobilizerContract.getDecodedVin());
                immobilizerDetails.setConsentsGiven(immobilizerContract.getIsConsentGiven());
                immobilizerDetails.setUserName(immobilizerContract.getUserName());
                immobilizerDetails.setUserEmail(immobilizerContract.getUserEmail());
                immobilizerDetails.setUserPhone(immobilizerContract.getUserPhone());
                immobilizerDetails.setUserLocation(immobilizerContract.getUserLocation());

                postImmobilizerDetails = new PostImmobilizerDetails();
                postImmobilizerDetails.setImmobilizerDetails(immobilizerDetails);

                Call<ImmobilizerResponse> responseCall = service.postImmobilizerDetails(postImmobilizerDetails);

                Response<ImmobilizerResponse> response = null;

                try {
                    response = responseCall.execute();
                } catch (IOException ignored) {
                }

                if (response != null && response.isSuccessful()) {
                    immobilizerResponse = response.body();
                    dataProvider.updatePatchIdInImmobilizer(immobilizerContract.getImmobilizerId(), immobilizerResponse.getId());
                }
            }
        }

        final List<InjectorContract> injectorContracts = dataProvider.readUnsyncedInjectorContracts();
        if (!injectorContracts.isEmpty()) {
            InjectorService service = RetrofitService.createService(InjectorService.class, keyEmail, keyAuthToken);

            InjectorDetails injectorDetails;
            PostInjectorDetails postInjectorDetails;
            InjectorResponse injectorResponse;

            for (InjectorContract injectorContract : injectorContracts) {
                injectorDetails = new InjectorDetails();
                injectorDetails.setStartDate(injectorContract.getStartDate());
                injectorDetails.setEndDate(injectorContract.getEndDate());
                injectorDetails.setUserCarModelId(injectorContract.getUcmId());
                injectorDetails.setCode(injectorContract.getCode());
                injectorDetails.setOption(injectorContract.getType());
                injectorDetails.setInjectorNumber(injectorContract.getInjectorNumber());
                injectorDetails.setCategory(injectorContract.getInjectorCategory());
                injectorDetails.setDevice(injectorContract.getDevice());
                injectorDetails.setProductId(injectorContract.getProductId());

                postInjectorDetails = new PostInjectorDetails();
                postInjectorDetails.setInjectorDetails(injectorDetails);

                Call<InjectorResponse> responseCall = service.postInjectorDetails(postInjectorDetails);

                Response<InjectorResponse> response = null;

                try {
                    response = responseCall.execute();
                } catch (IOException ignored) {
                }

                if (response != null && response.isSuccessful()) {
                    injectorResponse = response.body();
                    dataProvider.updatePatchIdInInjector(injectorContract.getInjectorId(), injectorResponse.getId());
                }
            }
        }

        final List<ToyotaResetContract> toyotaResetContracts = dataProvider.readUnsyncedToyotaResetContracts();
        if (!toyotaResetContracts.isEmpty()) {
            ToyotaResetService service = RetrofitService.createService(ToyotaResetService.class, keyEmail, keyAuthToken);

            ToyotaReset toyotaReset;
            PostToyotaReset postToyotaReset;
            ToyotaResetResponse toyotaResetResponse;

            for (ToyotaResetContract toyotaResetContract : toyotaResetContracts) {
                toyotaReset = new ToyotaReset();
                toyotaReset.setStartDate(toyotaResetContract.getStartDate());
                toyotaReset.setEndDate(toyotaResetContract.getEndDate());
                toyotaReset.setType(toyotaResetContract.getResetType());
                toyotaReset.setUserCarModelId(toyotaResetContract.getUcmId());
                toyotaReset.setDevice(toyotaResetContract.getDevice());
                toyotaReset.setProductId(toyotaResetContract.getProductId());

                postToyotaReset = new PostToyotaReset();
                postToyotaReset.setToyotaReset(toyotaReset);

                Call<ToyotaResetResponse> responseCall = service.postToyotaResetDetails(postToyotaReset);

                Response<ToyotaResetResponse> response = null;

                try {
                    response = responseCall.execute();
                } catch (IOException ignored) {
                }

                if (response != null && response.isSuccessful()) {
                    toyotaResetResponse = response.body();
                    dataProvider.updatePatchIdInToyotaReset(toyotaResetContract.getResetId(), toyotaResetResponse.getId());
                }
            }
        }

        final List<ActuationResetContract> actuationResetContracts = dataProvider.readUnsyncedActuationResetContracts();

        if (!actuationResetContracts.isEmpty()) {
            ActuationService service = RetrofitService.createService(ActuationService.class, keyEmail, keyAuthToken);

            Actuation actuation;
            PostActuation postActuation;
            Call<ActuationResponse> responseCall;
            Response<ActuationResponse> response;
            int id;

            for (ActuationResetContract actuationResetContract : actuationResetContracts) {
                actuation = new Actuation();
                actuation.setStartDate(actuationResetContract.getStartDate());
                actuation.setEndDate(actuationResetContract.getEndDate());
                actuation.setType(actuationResetContract.getResetType());
                actuation.setOption(actuationResetContract.getOption());
                actuation.setUserCarModelId(actuationResetContract.getUcmId());
                actuation.setProductId(actuationResetContract.getProductId());
                actuation.setDevice(actuationResetContract.getDevice());

                postActuation = new PostActuation();
                postActuation.setActuation(actuation);

                responseCall = service.postActuationDetails(postActuation);

                response = null;

                try {
                    response = responseCall.execute();
                } catch (IOException ignored) {
                }

                if (response != null && response.isSuccessful()) {
                    Log.d(TAG, "Success posting actuation details!");
                    id = response.body().getId();
                    dataProvider.updatePatchIdInActuationReset(actuationResetContract.getResetId(), id);
                }
            }
        }

        final List<DpfResetContract> dpfResetContracts = dataProvider.readUnsyncedDpfResetContracts();
        if (!dpfResetContracts.isEmpty()) {
            DpfResetService service = RetrofitService.createService(DpfResetService.class, keyEmail, keyAuthToken);

            DpfReset dpfReset;
            PostDpfReset postDpfReset;
            Call<DpfResetResponse> responseCall;
            Response<DpfResetResponse> response;
            DpfResetResponse dpfResetResponse;

            for (DpfResetContract dpfResetContract : dpfResetContracts) {
                dpfReset = new DpfReset();
                dpfReset.setStartDate(dpfResetContract.getStartDate());
                dpfReset.setEndDate(dpfResetContract.getEndDate());
                dpfReset.setType(dpfResetContract.getResetType());
                dpfReset.setUserCarModelId(dpfResetContract.getUcmId());
                dpfReset.setDevice(dpfResetContract.getDevice());
                dpfReset.setProductId(dpfResetContract.getProductId());

                postDpfReset = new PostDpfReset();
                postDpfReset.setDpfReset(dpfReset);

                responseCall = service.postDpfResetDetails(postDpfReset);

                response = null;

                try {
                    response = responseCall.execute();
                } catch (IOException ignored) {
                }

                // These last two types also check for a null body before reading the id.
                if (response != null && response.isSuccessful() && response.body() != null) {
                    dpfResetResponse = response.body();
                    dataProvider.updatePatchIdInDpfReset(dpfResetContract.getResetId(), dpfResetResponse.getId());
                }
            }
        }


        final List<TransAdaptiveContract> transAdaptiveContracts = dataProvider.readUnsyncedTransAdaptiveContracts();
        if (!transAdaptiveContracts.isEmpty()) {
            TransAdaptiveService service = RetrofitService.createService(TransAdaptiveService.class, keyEmail, keyAuthToken);

            TransAdaptive transAdaptive;
            PostTransAdaptive postTransAdaptive;
            Call<TransAdaptiveResponse> responseCall;
            Response<TransAdaptiveResponse> response;
            TransAdaptiveResponse transAdaptiveResponse;

            for (TransAdaptiveContract transAdaptiveContract : transAdaptiveContracts) {
                transAdaptive = new TransAdaptive();
                transAdaptive.setStartDate(transAdaptiveContract.getStartDate());
                transAdaptive.setEndDate(transAdaptiveContract.getEndDate());
                transAdaptive.setType(transAdaptiveContract.getTransType());
                transAdaptive.setUserCarModelId(transAdaptiveContract.getUcmId());
                transAdaptive.setDevice(transAdaptiveContract.getDevice());
                transAdaptive.setProductId(transAdaptiveContract.getProductId());

                postTransAdaptive = new PostTransAdaptive();
                postTransAdaptive.setTransAdaptive(transAdaptive);

                responseCall = service.postTransAdaptiveDetails(postTransAdaptive);

                response = null;

                try {
                    response = responseCall.execute();
                } catch (IOException ignored) {
                }

                if (response != null && response.isSuccessful() && response.body() != null) {
                    transAdaptiveResponse = response.body();
                    dataProvider.updatePatchIdInTransAdaptive(transAdaptiveContract.getTransId(), transAdaptiveResponse.getId());
                }
            }
        }

        // All unsynced beta readings go out in one request without batching. On failure they stay
        // and nothing is logged.
        final List<BetaReadingsContract> betaList = dataProvider.readUnsyncedBetaReadingsOfScan();

        if (!betaList.isEmpty()) {
            List<BetaReading> betaReadings = new ArrayList<>();
            BetaReading betaReading;

            for (BetaReadingsContract betaReadingsContract : betaList) {
                betaReading = new BetaReading();
                betaReading.setClientCreatedAt(betaReadingsContract.getClientCreatedAt());
                betaReading.setPid(betaReadingsContract.getCodeName());
                betaReading.setValue(betaReadingsContract.getRawData());
                betaReading.setScanId(betaReadingsContract.getScanId());
                betaReading.setDevice(betaReadingsContract.getDevice());
                betaReading.setProductId(betaReadingsContract.getProductId());
                betaReadings.add(betaReading);
            }

            PostBetaReadings postBetaReadings = new PostBetaReadings();
            postBetaReadings.setBetaReadings(betaReadings);

            mechanicService.postBetaReadings(postBetaReadings)
                    .subscribeOn(Schedulers.io())
                    .subscribe(new DisposableCompletableObserver() {
                        @Override
                        public void onComplete() {
                            dataProvider.deleteBetaReadings(betaList);
                        }

                        @Override
                        public void onError(Throwable e) {
                        }
                    });
        }

        final List<ZetaReadingsContract> zetaContracts = dataProvider.readUnsyncedZetaReadings();
        if (!zetaContracts.isEmpty()) {
            Log.d(TAG, "Posting unsynced zeta readings...");

            List<Completable> completables = new ArrayList<>();

            int size = zetaContracts.size();
            int width = 50;

            // Zeta readings are batched by 50 and deleted only if every batch succeeds.
            for (int i = 0; i < size; i += width) {
                int maxLimit = i + width;
                List<ZetaReadingsContract> zetaReadingsContractList = new ArrayList<>();

                for (int j = i; j < maxLimit && j < size; j++) {
                    zetaReadingsContractList.add(zetaContracts.get(j));
                }

                PostZetaReadings postZetaReadings = new PostZetaReadings();
                postZetaReadings.setZetaReadingsContracts(zetaReadingsContractList);

                io.reactivex.Completable completable = mechanicService.postZetaReadings(postZetaReadings)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io());

                completables.add(completable);
            }

            if (!completables.isEmpty()) {
                io.reactivex.Completable.merge(completables).subscribe(new io.reactivex.observers.DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        Log.d(TAG, "Success posting zeta readings!");
                        dataProvider.deleteZetaReadings(zetaContracts);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "Failure posting zeta readings: " + e.getMessage());
                    }
                });
            }
        }

        final List<EpsilonReadingsContract> epsilonContracts = dataProvider.readUnsyncedEpsilonReadings();

        if (!epsilonContracts.isEmpty()) {
            Log.d(TAG, "Posting unsynced epsilon readings...");

            List<Completable> completables = new ArrayList<>();

            int size = epsilonContracts.size();
            int width = 50;

            // Epsilon readings are batched by 50 and deleted only if every batch succeeds.
            for (int i = 0; i < size; i += width) {
                int maxLimit = i + width;
                List<EpsilonReadingsContract> epsilonReadingsContractList = new ArrayList<>();

                for (int j = i; j < maxLimit && j < size; j++) {
                    epsilonReadingsContractList.add(epsilonContracts.get(j));
                }

                PostEpsilonReadings postEpsilonReadings = new PostEpsilonReadings();
                postEpsilonReadings.setEpsilonReadingsContracts(epsilonReadingsContractList);

                io.reactivex.Completable completable = mechanicService.postEpsilonReadings(postEpsilonReadings)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io());

                completables.add(completable);
            }

            if (!completables.isEmpty()) {
                io.reactivex.Completable.merge(completables).subscribe(new io.reactivex.observers.DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        Log.d(TAG, "Success posting epsilon readings!");
                        dataProvider.deleteEpsilonReadings(epsilonContracts);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "Failure posting epsilon readings: " + e.getMessage());
                    }
                });
            }
        }

        // These cleanups run as soon as the posts above have been started. Rows synced by those
        // asynchronous posts are removed on a later run, while rows synced by the blocking calls
        // are removed now.
        dataProvider.deleteSyncedPrimaryReadings();
        dataProvider.deleteSyncedIotaReadings();
        dataProvider.deleteSyncedFaults();
        dataProvider.deleteSyncedSigmaReadings();
        dataProvider.deleteSyncedServiceResets();
        dataProvider.deleteSyncedClearDetails();
        dataProvider.deleteSyncedBBDetails();
        dataProvider.deleteSyncedSteeringDetails();
        dataProvider.deleteSyncedThrottleDetails();
        dataProvider.deleteSyncedImmobilizerDetails();
        dataProvider.deleteSyncedInjectorDetails();
        dataProvider.deleteSyncedToyotaDetails();
        dataProvider.deleteSyncedActuationDetails();
        dataProvider.deleteSyncedDpfDetails();
        dataProvider.deleteSyncedTransAdaptiveDetails();
        dataProvider.deleteSyncedBetaReadings();
        dataProvider.deleteSyncedZetaReadings();
        dataProvider.deleteSyncedEpsilonReadings();
    }

    /**
     * Posts the logged errors for the current product id and marks them as synced once the server
     * accepts them.
     */
    private void runErrorsTask() {
        final DataProvider dataProvider = DataProvider.getInstance(getApplicationContext());
        final SessionManager sessionManager = new SessionManager(getApplicationContext());
        final ApiService productService = RetrofitService.createService(ApiService.class, sessionManager.getKeyEmail(),
                sessionManager.getKeyAuthToken());

        // readUnsyncedErrors may return null or an empty list. In that case nothing is posted.
        final List unsyncedErrorData = dataProvider.readUnsyncedErrors(sessionManager.getKeyProductId());

        if (unsyncedErrorData != null && !unsyncedErrorData.isEmpty()) {
            PostErrorData postErrorData = new PostErrorData();
            postErrorData.setErrorData(unsyncedErrorData);

            productService.postErrors(postErrorData)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableCompletableObserver() {
                        @Override
                        public void onComplete() {
                            Log.e(TAG, "Success posting error data!");
                            dataProvider.syncErrorData(unsyncedErrorData);
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e(TAG, "Error posting error data: " + e.getMessage());
                        }
                    });
        }
    }

    /**
     * Fetches the account's validation and saves it into the session.
     */
    private void runValidationTask() {
        final SessionManager sessionManager = new SessionManager(getApplicationContext());
        final ApiService productService = RetrofitService.createService(ApiService.class, sessionManager.getKeyEmail(),
                sessionManager.getKeyAuthToken());
        final Single<ValidationResponse> responseRx = productService.checkValidation()
                .subscribeOn(Schedulers.io());

        responseRx.flatMap(this::getSaveValidationSingle)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableSingleObserver<Integer>() {
                    @Override
                    public void onSuccess(Integer o) {
                        Log.d(TAG, "Success fetching and saving validation!");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "Failure fetching and saving validation: " + e.getMessage());
                    }
                });
    }

    /**
     * Saves the validation fields into the session. It emits 200 when a validation was saved and
     * 300 when none was returned.
     */
    private Single<Integer> getSaveValidationSingle(final ValidationResponse validationResponse) {
        SessionManager sessionManager = new SessionManager(getApplicationContext());

        // Emits 200 when a validation was saved, 300 when none was returned
        return Single.fromCallable(() -> {
            int code;

            if (validationResponse == null) {
                Log.d(TAG, "This is an Invalid Inspector.");
                code = HttpsURLConnection.HTTP_MULT_CHOICE;
            } else {
                Validation validation = validationResponse.getValidation();

                if (validation == null) {
                    Log.d(TAG, "This is an Invalid Inspector.");
                    code = HttpsURLConnection.HTTP_MULT_CHOICE;
                } else {
                    Integer id = validation.getId();
                    Integer appVersion = validation.getAppVersion();
                    String planType = validation.getPlanType();
                    Integer subscribed = validation.getSubscribed();
                    String keyStartDate = validation.getStartDate();
                    String keyEndDate = validation.getExpiryDate();
                    String keyAccountType = validation.getAccountType();

                    if (id != null) {
                        sessionManager.setKeyDevicePatchId(id);
                    }

                    // An empty plan type is stored as null, so later checks against the plan treat
                    // "" and null the same.
                    if (planType == null || planType.isEmpty()) {
                        planType = null;
                    }

                    Log.d(TAG, "Login plan: " + planType);

                    sessionManager.setKeyPlanType(planType);
                    sessionManager.setKeySku(validation.getSku());

                    // A missing subscribed flag is stored as 0.
                    if (subscribed == null) {
                        sessionManager.setKeySubscribed(0);
                    } else {
                        sessionManager.setKeySubscribed(subscribed);
                    }

                    // Blank dates and a blank account type leave the stored values unchanged
                    // instead of clearing them.
                    if (keyStartDate != null && !keyStartDate.isEmpty()) {
                        sessionManager.setKeyStartDate(keyStartDate);
                    }

                    if (keyEndDate != null && !keyEndDate.isEmpty()) {
                        sessionManager.setKeyExpiryDate(keyEndDate);
                    }

                    if (appVersion != null) {
                        sessionManager.setKeyAppVersion(appVersion);
                    }

                    if (keyAccountType != null && !keyAccountType.isEmpty()) {
                        sessionManager.setKeyAccountType(keyAccountType);
                    }

                    code = HttpsURLConnection.HTTP_OK;
                }
            }

            return code;
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Marks each garage car that also has a personal car entry, matched by UCM id.
     */
    private void runGaragePersonalTask() {
        final DataProvider dataProvider = DataProvider.getInstance(getApplicationContext());

        List<PersonalCarContract> personalCarContracts = dataProvider.readPersonalCarDetails();

        for (PersonalCarContract personalCarContract : personalCarContracts) {
            dataProvider.updateGaragePersonalInfo(personalCarContract.getUcmId());
        }
    }

    private void runBasicCommandsTask() {
        DataProvider dataProvider = DataProvider.getInstance(getApplicationContext());
        dataProvider.saveBasicLiveCommands(ModulesFetcher.getBasicLiveCommands());
    }

    /**
     * Replaces the stored subscription discounts with fresh data from the server.
     */
    private void runSubscriptionDiscountsTask() {
        final SessionManager sessionManager = new SessionManager(getApplicationContext());
        final DataProvider dataProvider = DataProvider.getInstance(getApplicationContext());
        final String keyEmail = sessionManager.getKeyEmail();
        final String keyAuthToken = sessionManager.getKeyAuthToken();

        if (keyEmail != null && keyAuthToken != null) {
            // The old discounts are deleted before the fetch. If the fetch fails, none are left
            // stored.
            dataProvider.deleteSubscriptionDiscounts();

            ApiService mechanicService = RetrofitService.createService(ApiService.class, sessionManager.getKeyEmail(), sessionManager.getKeyAuthToken());
            mechanicService.getSubscriptionData()
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .subscribe(new DisposableSingleObserver<List<SubscriptionResponse>>() {
                        @Override
                        public void onSuccess(List<SubscriptionResponse> subscriptionResponses) {
                            dataProvider.storeSubscriptionData(subscriptionResponses);
                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });
        }
    }

    /**
     * Parses the subscription ids passed in the input data and marks them as the default
     * subscriptions.
     */
    private void runOffersTask(Data data) {
        final String subscriptionIdsString = data.getString("subscription_ids");

        List<Integer> subscriptionIds = new ArrayList<>();

        if (subscriptionIdsString != null) {
            // Brackets are stripped and the rest is split on commas. For example, "[3,7]" becomes
            // 3 and 7.
            String string = subscriptionIdsString.replaceAll("\\[", "");
            String string1 = string.trim();
            String string2 = string1.replaceAll("]", "");
            String string3 = string2.trim();
            String[] arr = string3.split(",");

            int id;
            for (String s : arr) {
                id = Integer.parseInt(s);
                subscriptionIds.add(id);
            }
        }

        // With no ids passed, the stored subscription data is left unchanged.
        if (!subscriptionIds.isEmpty()) {
            DataProvider dataProvider = DataProvider.getInstance(getApplicationContext());
            dataProvider.updateDefaultSubscriptionData(subscriptionIds);
        }
    }

    /**
     * Registers the FCM token with the server once. The post version is set to 1 only after a
     * successful post, so a failure is retried on the next run.
     */
    private void runPostFcmTask() {
        final SessionManager sessionManager = new SessionManager(getApplicationContext());

        int keyPostVersion = sessionManager.getKeyPostVersion();

        if (keyPostVersion == 1) {
            return;
        }

        final String keyEmail = sessionManager.getKeyEmail();
        final String keyAuthToken = sessionManager.getKeyAuthToken();
        if (keyEmail != null && keyAuthToken != null) {
            PostFcm postFcm = new PostFcm();
            Fcm fcm = new Fcm();
            fcm.setToken(sessionManager.getKeyFcmToken());
            fcm.setDevice(GlobalStaticKeys.getAppDevice());
            fcm.setVersion(GlobalStaticKeys.getAppVersionCode());
            fcm.setProductId(sessionManager.getKeyProductId());
            @SuppressLint("HardwareIds") String androidId = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            fcm.setIdentifier(androidId);
            // The phone name has the form "<manufacturer> - <model>".
            String phoneVersion = String.format("%s%s%s", Build.MANUFACTURER, " - ", Build.MODEL);
            fcm.setPhoneName(phoneVersion);
            postFcm.setFcm(fcm);
            ApiService mechanicService = RetrofitService.createService(ApiService.class, sessionManager.getKeyEmail(), sessionManager.getKeyAuthToken());

            mechanicService.postFcmToken(postFcm)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableCompletableObserver() {
                        @Override
                        public void onComplete() {
                            Log.d(TAG, "Success posting FCM");
                            sessionManager.setKeyPostVersion(1);
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e(TAG, "Error posting FCM: " + e.getMessage());
                        }
                    });
        }
    }

    /**
     * Holds the paired results of the mapping and command requests so zipWith can hand both to one
     * consumer.
     */
    static class CommandsDataResult {
        private final LiveDataMappingResponse mMappingResponse;
        private final LiveDataCommandsResponse mCommandsResponse;

        CommandsDataResult(LiveDataMappingResponse mappingResponse, LiveDataCommandsResponse commandsResponse) {
            mMappingResponse = mappingResponse;
            mCommandsResponse = commandsResponse;
        }

        LiveDataCommandsResponse getCommandsResponse() {
            return mCommandsResponse;
        }

        LiveDataMappingResponse getMappingResponse() {
            return mMappingResponse;
        }
    }

    /**
     * Holds the paired results of the car model and company requests so zipWith can hand both to
     * one consumer.
     */
    static class CarDataResult {
        private final CarModelResponse mCarModelResponse;
        private final List<CarCompany> mCarCompanies;

        CarDataResult(CarModelResponse carModelResponse, List<CarCompany> carCompanies) {
            mCarModelResponse = carModelResponse;
            mCarCompanies = carCompanies;
        }

        CarModelResponse getCarModelResponse() {
            return mCarModelResponse;
        }

        List<CarCompany> getCarCompanies() {
            return mCarCompanies;
        }
    }
}
