package com.veldatia.carpm_mechanic.services;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.gcm.GcmNetworkManager;
import com.google.android.gms.gcm.GcmTaskService;
import com.google.android.gms.gcm.PeriodicTask;
import com.google.android.gms.gcm.TaskParams;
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
import com.veldatia.carpm_mechanic.apiCalls.scanClear.clearCodes.ClearDetails;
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
import com.veldatia.carpm_mechanic.apiCalls2.garageDetails.CarCompany;
import com.veldatia.carpm_mechanic.apiCalls2.garageDetails.CarModel;
import com.veldatia.carpm_mechanic.apiCalls2.garageDetails.CarModelResponse;
import com.veldatia.carpm_mechanic.apiCalls2.liveScan.LiveDataCommand;
import com.veldatia.carpm_mechanic.apiCalls2.liveScan.LiveDataCommandsResponse;
import com.veldatia.carpm_mechanic.apiCalls2.liveScan.LiveDataMapping;
import com.veldatia.carpm_mechanic.apiCalls2.liveScan.LiveDataMappingResponse;
import com.veldatia.carpm_mechanic.dataContracts.carContracts.GarageContract;
import com.veldatia.carpm_mechanic.dataContracts.carContracts.PersonalCarContract;
import com.veldatia.carpm_mechanic.dataContracts.readingsContract.BetaReadingsContract;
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
import com.veldatia.carpm_mechanic.database.DataProvider;
import com.veldatia.carpm_mechanic.utils.GlobalStaticKeys;
import com.veldatia.carpm_mechanic.utils.RetrofitService;
import com.veldatia.carpm_mechanic.utils.SessionManager;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Background sync service driven by the GCM network manager. Each task tag maps to one job in
 * onRunTask. Most jobs start RxJava requests and return before those requests finish, so results
 * land later on scheduler threads.
 */
public class UpdateDataTaskService extends GcmTaskService {


    @Override
    public void onInitializeTasks() {
        // Called when the service is installed or the app is updated, which is when the scheduled
        // periodic task would otherwise be lost.
        super.onInitializeTasks();
        GcmNetworkManager gcmNetworkManager = GcmNetworkManager.getInstance(getApplicationContext());
        // The period is in seconds: 24 * 60 * 60 = 86400, which is once a day. Persisted keeps the
        // task across reboots. setUpdateCurrent replaces any existing task with this tag instead
        // of adding a second one.
        PeriodicTask task = new PeriodicTask.Builder()
                .setService(UpdateDataTaskService.class)
                .setTag("sync_task_periodic")
                .setPeriod(24 * 60 * 60)
                .setRequiredNetwork(0)
                .setRequiresCharging(false)
                .setPersisted(true)
                .setUpdateCurrent(true)
                .build();
        gcmNetworkManager.schedule(task);
    }

    /**
     * Runs the work belonging to the tag of the scheduled task.
     *
     * @param taskParams parameters passed from the calling place. Contains the tag used to identify the task.
     */
    @Override
    public int onRunTask(TaskParams taskParams) {

        // Tags are matched by exact string. An unknown tag does nothing and still reports success.
        // The one-off and periodic full-sync tags share the same job.
        switch (taskParams.getTag()){
            case "sync_task_one_off":
            case "sync_task_periodic":
                runServerSyncTask();
                break;
            case "task_cars_one_off":
                runCarsOneOffTask();
                break;
            case "task_commands_one_off":
                runLiveDataCommandsTask();
                break;
            case "task_notify_one_off":
                runNotifyOneOffTask(taskParams.getExtras());
                break;
            case "task_history_one_off":
                runHistorySyncTask();
                break;
            case "sync_scanner_one_off":
                runScannerSyncTask(taskParams.getExtras());
                break;
            case "sync_scan_one_off":
                runScanSyncTask(taskParams.getExtras());
                break;
            case "sync_clear_one_off":
                runClearSyncTask(taskParams.getExtras());
                break;
        }

        // Success is returned as soon as the job has started, because most jobs are asynchronous.
        // The scheduler never sees a failed upload, so it never retries it. Failed records stay
        // unsynced and are picked up by the next periodic run.
        return GcmNetworkManager.RESULT_SUCCESS;
    }

    /**
     * Uploads every locally stored record not yet on the server, then clears rows already marked
     * as synced. Readings, faults, scans, clears and beta readings go out asynchronously. The
     * special-function records (service reset through trans adaptive) are posted with blocking
     * Retrofit calls on the task thread, one at a time and in order.
     */
    private void runServerSyncTask(){
        final DataProvider dataProvider = DataProvider.getInstance(this);
        final SessionManager sessionManager = new SessionManager(this);
        final String email = sessionManager.getKeyEmail();
        final String authToken = sessionManager.getKeyAuthToken();
        final ApiService apiService = RetrofitService.createService(ApiService.class, email, authToken);
        // read all the unsynced primary readings from the database
        final List<PrimaryReadingsContract> unsyncedPrimaryReadingsList = dataProvider.readUnsyncedPrimaryReadings();
        if(!unsyncedPrimaryReadingsList.isEmpty()){
            int listSize = unsyncedPrimaryReadingsList.size();
            final List<Completable> completables = new ArrayList<>();
            // The index advances inside the inner loop, so the outer loop has no increment of its
            // own. Example: 120 readings give batches of 50, 50 and 20, which makes three
            // requests.
            for(int index = 0;index < listSize;){
                // send max 50 readings at a time
                final List<PrimaryReadingsContract> primaryReadingsContracts = new ArrayList<>();
                // Both bounds are needed. The count caps a batch at 50, and the index stops the
                // last, shorter batch at the end of the list.
                for(int count = 0;count < 50 && index < listSize;count++) {
                    primaryReadingsContracts.add(unsyncedPrimaryReadingsList.get(index++));
                }
                PostPrimaryReadings postBody = new PostPrimaryReadings();
                postBody.setPrimaryReadingsContracts(primaryReadingsContracts);
                completables.add(apiService.postPrimaryReadings(postBody).subscribeOn(Schedulers.io()));
            }
            if(!completables.isEmpty()){
                // merge completes only when every batch succeeds. If any single batch fails,
                // onComplete is skipped and nothing is deleted, so the whole list, including
                // batches that did reach the server, is sent again on the next run.
                Completable.merge(completables).subscribe(new DisposableCompletableObserver(){

                    @Override
                    public void onComplete() {
                        // once all the readings are sent, delete them from the database
                        dataProvider.deletePrimaryReadings(unsyncedPrimaryReadingsList);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
            }
        }
        final List<IotaReadingsContract> unsyncedIotaReadings = dataProvider.readUnsyncedIotaReadings();
        if(!unsyncedIotaReadings.isEmpty()){
            int listSize = unsyncedIotaReadings.size();
            final List<Completable> completables = new ArrayList<>();
            for(int index = 0;index < listSize;){
                // send max 50 readings at a time
                final List<IotaReadingsContract> iotaReadingsContracts = new ArrayList<>();
                for(int count = 0;count < 50 && index < listSize;count++){
                    iotaReadingsContracts.add(unsyncedIotaReadings.get(index++));
                }
                PostIotaReadings postIotaReadings = new PostIotaReadings();
                postIotaReadings.setIotaReadingsContracts(iotaReadingsContracts);
                completables.add(apiService.postIotaReadings(postIotaReadings).subscribeOn(Schedulers.io()));
            }
            if(!completables.isEmpty()){
                Completable.merge(completables).subscribe(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        // once all the readings are sent, delete them from the database
                        dataProvider.deleteIotaReadings(unsyncedIotaReadings);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
            }
        }
        final List<FaultContract> unsyncedFaultCodes = dataProvider.readUnsyncedFaults();
        if(!unsyncedFaultCodes.isEmpty()){
            final List<Completable> completables = new ArrayList<>();
            // A fault with a null code is never posted. It is still in unsyncedFaultCodes, though,
            // so it is deleted along with the others once every posted fault succeeds. If every
            // code is null, no request is made and nothing is deleted.
            for(FaultContract faultContract: unsyncedFaultCodes){
                if(faultContract.getFaultCode() != null) {
                    Fault fault = new Fault();
                    fault.setFaultCode(faultContract.getFaultCode());
                    fault.setFaultCodeClass(faultContract.getFaultCodeClass());
                    fault.setFaultCreatedAt(faultContract.getFaultCreatedAt());
                    fault.setRawFaultCode(faultContract.getRawFaultCode());
                    fault.setDevice(faultContract.getDevice());
                    fault.setProductId(faultContract.getProductId());
                    fault.setProtocol(faultContract.getProtocolNumber());
                    PostFaultCode postFaultCode = new PostFaultCode();
                    postFaultCode.setFault(fault);
                    completables.add(apiService.postFaultCodes(postFaultCode).subscribeOn(Schedulers.io()));
                }
            }
            if(!completables.isEmpty()){
                Completable.merge(completables).subscribe(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        // once all the fault codes are sent, delete them from the database
                        dataProvider.deleteSyncedFaults(unsyncedFaultCodes);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
            }
        }
        final List<SigmaReadingsContract> unsyncedSigmaReadings = dataProvider.readUnsyncedSigmaReadings();
        if(!unsyncedSigmaReadings.isEmpty()){
            int listSize = unsyncedSigmaReadings.size();
            final List<Completable> completables = new ArrayList<>();
            for(int index = 0;index < listSize;){
                // send 50 readings at a time
                final List<SigmaReadingsContract> sigmaReadingsContracts = new ArrayList<>();
                for(int count = 0;count < 50 && index < listSize;count++){
                    sigmaReadingsContracts.add(unsyncedSigmaReadings.get(index++));
                }
                final PostSigmaReadings postSigmaReadings = new PostSigmaReadings();
                postSigmaReadings.setSigmaReadingsContracts(sigmaReadingsContracts);
                completables.add(apiService.postSigmaReadings(postSigmaReadings).subscribeOn(Schedulers.io()));
            }
            if(!completables.isEmpty()){
                Completable.merge(completables).subscribe(new DisposableCompletableObserver(){

                    @Override
                    public void onComplete() {
                        // once all sigma readings are sent, delete them from the database
                        dataProvider.deleteSigmaReadings(unsyncedSigmaReadings);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
            }
        }
        // get the list of unsynced scans
        final List<ScanContract> scanContracts = dataProvider.readUnsyncedScanContracts();
        if(!scanContracts.isEmpty()){
            // Each scan is posted on its own, with no batching. A failed post leaves the scan
            // unsynced for the next run.
            for(final ScanContract scanContract: scanContracts){
                if(scanContract != null && scanContract.getScanStartDate() != null
                        && scanContract.getScanEndDate() != null) {
                    // send each scan to the server
                    PostScan postScan = new PostScan();
                    postScan.setScanContract(scanContract);
                    apiService.postScanDetails(postScan).flatMapCompletable(new Function<ScanResponse, Completable>() {
                        @Override
                        public Completable apply(@io.reactivex.annotations.NonNull final ScanResponse scanResponse) throws Exception {
                            // The backend id is read on the io thread inside flatMapCompletable.
                            // fromAction then performs the database update on that same
                            // subscription, so a failing update surfaces as an error rather than a
                            // completion.
                            final int backendId = scanResponse.getId();
                            // once the server returns the backend id, update the scan with that backend id
                            return Completable.fromAction(new Action() {
                                @Override
                                public void run() throws Exception {
                                    dataProvider.syncScan(scanContract.getScanId(), backendId);
                                }
                            });
                        }
                    }).subscribeOn(Schedulers.io()).subscribe(new DisposableCompletableObserver() {
                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });
                }else if(scanContract != null){
                    // a scan without start or end date can't be synced, so it is deleted
                    dataProvider.deleteScan(scanContract.getScanId());
                }
            }
        }
        // get the list of clear details not synced yet
        final List<ClearContract> clearContracts = dataProvider.readUnsyncedClearContracts();
        if(!clearContracts.isEmpty()){
            for(final ClearContract clearContract: clearContracts){
                final ClearDetails clearDetails = new ClearDetails();
                clearDetails.setStartDate(clearContract.getStartDate());
                clearDetails.setEndDate(clearContract.getEndDate());
                clearDetails.setUserCarModelId(clearContract.getUcmId());
                clearDetails.setModuleName(clearContract.getFunctionType());
                clearDetails.setDevice(clearContract.getDevice());
                clearDetails.setProductId(clearContract.getProductId());
                PostClearDetails postClearDetails = new PostClearDetails();
                postClearDetails.setClearDetails(clearDetails);
                // send each clear details to the server (one by one)
                apiService.postClearDetails(postClearDetails).subscribeOn(Schedulers.io()).subscribe(new DisposableSingleObserver<ClearResponse>() {
                    @Override
                    public void onSuccess(ClearResponse clearResponse) {
                        // once the server returns id, we update the clear details to be synced with the backend id
                        dataProvider.syncClearDetails(clearContract.getClearId(), clearResponse.getId());
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
            }
        }
        // get the list of service reset contracts not synced yet
        final List<ServiceResetContract> serviceResetContracts = dataProvider.readUnsyncedServiceContracts();
        if(!serviceResetContracts.isEmpty()){
            ResetService resetService = RetrofitService.createService(ResetService.class, email, authToken);
            for(ServiceResetContract serviceResetContract: serviceResetContracts){
                ServiceReset serviceReset = new ServiceReset();
                serviceReset.setServiceOption(serviceResetContract.getServiceOption());
                serviceReset.setServiceDistance(serviceResetContract.getServiceDistance());
                serviceReset.setServiceDays(serviceResetContract.getServiceDays());
                serviceReset.setServiceStartDate(serviceResetContract.getServiceStartDate());
                serviceReset.setServiceEndDate(serviceResetContract.getServiceEndDate());
                serviceReset.setServiceUserCarModelId(serviceResetContract.getServiceUserCarModelId());
                serviceReset.setDevice(serviceResetContract.getDevice());
                serviceReset.setProductId(serviceResetContract.getProductId());
                PostServiceReset postServiceReset = new PostServiceReset();
                postServiceReset.setServiceReset(serviceReset);
                // each service reset is sent synchronously
                Call<ServiceResetResponse> call = resetService.postServiceResetDetails(postServiceReset);
                Response<ServiceResetResponse> response = null;
                try {
                    // execute blocks this thread until the response arrives. This is allowed here
                    // because the scheduler calls onRunTask off the main thread. An IOException
                    // leaves response null, so the record stays unsynced.
                    response = call.execute();
                }catch (IOException e){

                }
                // Only the HTTP status is checked here; the body is not needed because the row is
                // only flagged as synced.
                if(response != null && response.isSuccessful()){
                    // the response data isn't used, the service reset is only marked as synced in the database
                    dataProvider.syncServiceReset(serviceResetContract.getServiceId());
                }
            }
        }
        // get the list of brake bleeding contracts not synced yet
        final List<BBContract> bbContracts = dataProvider.readUnsyncedBBContracts();
        if(!bbContracts.isEmpty()){
            BBService bbService = RetrofitService.createService(BBService.class, email, authToken);
            for(BBContract bbContract: bbContracts){
                BrakeBleeding brakeBleeding = new BrakeBleeding();
                brakeBleeding.setStartDate(bbContract.getStartDate());
                brakeBleeding.setEndDate(bbContract.getEndDate());
                brakeBleeding.setUserCarModelId(bbContract.getUcmId());
                brakeBleeding.setDevice(bbContract.getDevice());
                brakeBleeding.setProductId(bbContract.getProductId());
                PostBrakeBleeding postBrakeBleeding = new PostBrakeBleeding();
                postBrakeBleeding.setBrakeBleeding(brakeBleeding);
                // the server returns the id, which we store along with this BBContract, in the database
                Call<BBResponse> call = bbService.postBrakeBleedingDetails(postBrakeBleeding);
                Response<BBResponse> response = null;
                try {
                    response = call.execute();
                }catch (IOException e){

                }
                // A null body is treated as a failure, because the returned id is what gets stored
                // as the patch id. Storing that id is what counts as synced for brake bleeding.
                if(response != null && response.isSuccessful() && response.body() != null){
                    // we update the backend id to synced the brake bleeding details with the backend
                    dataProvider.updatePatchIdInBB(bbContract.getBbId(), response.body().getId());
                }
            }
        }
        // get the list of steering reset contracts not synced yet
        final List<SteeringContract> steeringContracts = dataProvider.readUnsyncedSteeringContracts();
        if(!steeringContracts.isEmpty()){
            SteeringResetService steeringResetService = RetrofitService.createService(SteeringResetService.class, email, authToken);
            for(SteeringContract steeringContract: steeringContracts){
                SteeringReset steeringReset = new SteeringReset();
                steeringReset.setStartDate(steeringContract.getStartDate());
                steeringReset.setEndDate(steeringContract.getEndDate());
                steeringReset.setUserCarModelId(steeringContract.getUcmId());
                steeringReset.setDevice(steeringContract.getDevice());
                steeringReset.setProductId(steeringContract.getProductId());
                PostSteeringReset postSteeringReset = new PostSteeringReset();
                postSteeringReset.setSteeringReset(steeringReset);
                Call<SteeringResetResponse> call = steeringResetService.postSteeringResetDetails(postSteeringReset);
                Response<SteeringResetResponse> response = null;
                try {
                    response = call.execute();
                }catch (IOException e){

                }
                // The same rule applies to each special function below: the row counts as synced
                // only when a success status comes with a body carrying an id.
                if (response != null && response.isSuccessful() && response.body() != null) {
                    // update the backend id to indicate it's been successfully synced to the backend
                    dataProvider.updatePatchIdInSteeringReset(steeringContract.getSteeringId(), response.body().getId());
                }
            }
        }
        // get the list of throttle details not synced yet
        final List<ThrottleContract> throttleContracts = dataProvider.readUnsyncedThrottleContracts();
        if(!throttleContracts.isEmpty()){
            ThrottleResetService throttleResetService = RetrofitService.createService(ThrottleResetService.class, email, authToken);
            for(ThrottleContract throttleContract: throttleContracts){
                ThrottleReset throttleReset = new ThrottleReset();
                throttleReset.setStartDate(throttleContract.getStartDate());
                throttleReset.setEndDate(throttleContract.getEndDate());
                throttleReset.setUserCarModelId(throttleContract.getUcmId());
                throttleReset.setDevice(throttleContract.getDevice());
                throttleReset.setProductId(throttleContract.getProductId());
                PostThrottleReset postThrottleReset = new PostThrottleReset();
                postThrottleReset.setThrottleReset(throttleReset);
                Call<ThrottleResetResponse> call = throttleResetService.postThrottleResetDetails(postThrottleReset);
                Response<ThrottleResetResponse> response = null;
                try {
                    response = call.execute();
                }catch (IOException e){

                }
                if (response != null && response.isSuccessful() && response.body() != null) {
                    // update the backend id to indicate that the throttle details is synced with the backend
                    dataProvider.updatePatchIdInThrottleReset(throttleContract.getThrottleId(), response.body().getId());
                }
            }
        }
        // get the list of immobilizer details not synced yet
        final List<ImmobilizerContract> immobilizerContracts = dataProvider.readUnsyncedImmobilizerContracts();
        if(!immobilizerContracts.isEmpty()){
            ImmobilizerService immobilizerService = RetrofitService.createService(ImmobilizerService.class, email, authToken);
            for(ImmobilizerContract immobilizerContract: immobilizerContracts){
                ImmobilizerDetails immobilizerDetails = new ImmobilizerDetails();
                immobilizerDetails.setStartDate(immobilizerContract.getStartDate());
                immobilizerDetails.setEndDate(immobilizerContract.getEndDate());
                immobilizerDetails.setUserCarModelId(immobilizerContract.getUcmId());
                immobilizerDetails.setOption(immobilizerContract.getType());
                immobilizerDetails.setKeyCode(immobilizerContract.getKeyCode());
                immobilizerDetails.setDevice(immobilizerContract.getDevice());
                immobilizerDetails.setProductId(immobilizerContract.getProductId());
                PostImmobilizerDetails postImmobilizerDetails = new PostImmobilizerDetails();
                postImmobilizerDetails.setImmobilizerDetails(immobilizerDetails);
                Call<ImmobilizerResponse> call = immobilizerService.postImmobilizerDetails(postImmobilizerDetails);
                Response<ImmobilizerResponse> response = null;
                try {
                    response = call.execute();
                }catch (IOException e){

                }
                if (response != null && response.isSuccessful() && response.body() != null) {
                    // update the backend id to indicate that the immobilizer details is synced with the backend
                    dataProvider.updatePatchIdInImmobilizer(immobilizerContract.getImmobilizerId(), response.body().getId());
                }
            }
        }
        // get the list of injector details not synced yet
        final List<InjectorContract> injectorContracts = dataProvider.readUnsyncedInjectorContracts();
        if(!injectorContracts.isEmpty()){
            InjectorService injectorService = RetrofitService.createService(InjectorService.class, email, authToken);
            for(InjectorContract injectorContract: injectorContracts){
                InjectorDetails injectorDetails = new InjectorDetails();
                injectorDetails.setStartDate(injectorContract.getStartDate());
                injectorDetails.setEndDate(injectorContract.getEndDate());
                injectorDetails.setUserCarModelId(injectorContract.getUcmId());
                injectorDetails.setCode(injectorContract.getCode());
                injectorDetails.setOption(injectorContract.getType());
                injectorDetails.setInjectorNumber(injectorContract.getInjectorNumber());
                injectorDetails.setCategory(injectorContract.getInjectorCategory());
                injectorDetails.setDevice(injectorContract.getDevice());
                injectorDetails.setProductId(injectorContract.getProductId());
                PostInjectorDetails postInjectorDetails = new PostInjectorDetails();
                postInjectorDetails.setInjectorDetails(injectorDetails);
                Call<InjectorResponse> call = injectorService.postInjectorDetails(postInjectorDetails);
                Response<InjectorResponse> response = null;
                try {
                    response = call.execute();
                }catch (IOException e){

                }
                if (response != null && response.isSuccessful() && response.body() != null) {
                    // update the backend id to indicate that the injector details is synced with the backend
                    dataProvider.updatePatchIdInInjector(injectorContract.getInjectorId(), response.body().getId());
                }
            }
        }
        // get the list of toyota reset details not synced yet
        final List<ToyotaResetContract> toyotaResetContracts = dataProvider.readUnsyncedToyotaResetContracts();
        if(!toyotaResetContracts.isEmpty()){
            ToyotaResetService toyotaResetService = RetrofitService.createService(ToyotaResetService.class, email, authToken);
            for(ToyotaResetContract toyotaResetContract: toyotaResetContracts){
                ToyotaReset toyotaReset = new ToyotaReset();
                toyotaReset.setStartDate(toyotaResetContract.getStartDate());
                toyotaReset.setEndDate(toyotaResetContract.getEndDate());
                toyotaReset.setType(toyotaResetContract.getResetType());
                toyotaReset.setUserCarModelId(toyotaResetContract.getUcmId());
                toyotaReset.setDevice(toyotaResetContract.getDevice());
                toyotaReset.setProductId(toyotaResetContract.getProductId());
                PostToyotaReset postToyotaReset = new PostToyotaReset();
                postToyotaReset.setToyotaReset(toyotaReset);
                Call<ToyotaResetResponse> call = toyotaResetService.postToyotaResetDetails(postToyotaReset);
                Response<ToyotaResetResponse> response = null;
                try {
                    response = call.execute();
                }catch (IOException e){

                }
                if (response != null && response.isSuccessful() && response.body() != null) {
                    // update the backend id to indicate that the toyota reset details is synced with the backend
                    dataProvider.updatePatchIdInToyotaReset(toyotaResetContract.getResetId(), response.body().getId());
                }
            }
        }

        // get the list of actuation reset details not synced yet
        final List<ActuationResetContract> actuationResetContracts = dataProvider.readUnsyncedActuationResetContracts();
        if(!actuationResetContracts.isEmpty()){
            ActuationService actuationService = RetrofitService.createService(ActuationService.class, email, authToken);
            for(ActuationResetContract actuationResetContract: actuationResetContracts){
                Actuation actuation = new Actuation();
                actuation.setStartDate(actuationResetContract.getStartDate());
                actuation.setEndDate(actuationResetContract.getEndDate());
                actuation.setType(actuationResetContract.getResetType());
                actuation.setOption(actuationResetContract.getOption());
                actuation.setUserCarModelId(actuationResetContract.getUcmId());
                actuation.setProductId(actuationResetContract.getProductId());
                actuation.setDevice(actuationResetContract.getDevice());
                PostActuation postActuation = new PostActuation();
                postActuation.setActuation(actuation);
                Call<ActuationResponse> call = actuationService.postActuationDetails(postActuation);
                Response<ActuationResponse> response = null;
                try {
                    response = call.execute();
                }catch (IOException e){

                }
                if (response != null && response.isSuccessful() && response.body() != null) {
                    // update the backend id in the actuation reset details
                    int backendId = response.body().getId();
                    dataProvider.updatePatchIdInActuationReset(actuationResetContract.getResetId(), backendId);
                }
            }
        }

        // get the list of dpf reset details not synced yet
        final List<DpfResetContract> dpfResetContracts = dataProvider.readUnsyncedDpfResetContracts();
        if(!dpfResetContracts.isEmpty()){
            DpfResetService dpfResetService = RetrofitService.createService(DpfResetService.class, email, authToken);
            for(DpfResetContract dpfResetContract: dpfResetContracts){
                DpfReset dpfReset = new DpfReset();
                dpfReset.setStartDate(dpfResetContract.getStartDate());
                dpfReset.setEndDate(dpfResetContract.getEndDate());
                dpfReset.setType(dpfResetContract.getResetType());
                dpfReset.setUserCarModelId(dpfResetContract.getUcmId());
                dpfReset.setDevice(dpfResetContract.getDevice());
                dpfReset.setProductId(dpfResetContract.getProductId());
                PostDpfReset postDpfReset = new PostDpfReset();
                postDpfReset.setDpfReset(dpfReset);
                Call<DpfResetResponse> call = dpfResetService.postDpfResetDetails(postDpfReset);
                Response<DpfResetResponse> response = null;
                try {
                    response = call.execute();
                }catch (IOException e){

                }
                if (response != null && response.isSuccessful() && response.body() != null) {
                    // update the backend id to indicate that the dpf reset details is synced with the backend
                    dataProvider.updatePatchIdInDpfReset(dpfResetContract.getResetId(), response.body().getId());
                }
            }
        }

        // get the list of trans adaptive details not synced yet
        final List<TransAdaptiveContract> transAdaptiveContracts = dataProvider.readUnsyncedTransAdaptiveContracts();
        if(!transAdaptiveContracts.isEmpty()){
            TransAdaptiveService transAdaptiveService = RetrofitService.createService(TransAdaptiveService.class, email, authToken);
            for(TransAdaptiveContract transAdaptiveContract: transAdaptiveContracts){
                TransAdaptive transAdaptive = new TransAdaptive();
                transAdaptive.setStartDate(transAdaptiveContract.getStartDate());
                transAdaptive.setEndDate(transAdaptiveContract.getEndDate());
                transAdaptive.setType(transAdaptiveContract.getTransType());
                transAdaptive.setUserCarModelId(transAdaptiveContract.getUcmId());
                transAdaptive.setDevice(transAdaptiveContract.getDevice());
                transAdaptive.setProductId(transAdaptiveContract.getProductId());
                PostTransAdaptive postTransAdaptive = new PostTransAdaptive();
                postTransAdaptive.setTransAdaptive(transAdaptive);
                Call<TransAdaptiveResponse> call = transAdaptiveService.postTransAdaptiveDetails(postTransAdaptive);
                Response<TransAdaptiveResponse> response = null;
                try {
                    response = call.execute();
                }catch (IOException e){

                }
                if (response != null && response.isSuccessful() && response.body() != null) {
                    // update the backend id to indicate that the trans adaptive details is synced with the backend
                    dataProvider.updatePatchIdInTransAdaptive(transAdaptiveContract.getTransId(), response.body().getId());
                }
            }
        }

        // Beta readings go out in a single request, with no batching into groups of 50. On
        // success, exactly the rows read here are deleted.
        final List<BetaReadingsContract> betaReadingsContracts = dataProvider.readUnsyncedBetaReadingsOfScan();
        if(!betaReadingsContracts.isEmpty()){
            final List<BetaReading> betaReadings = new ArrayList<>();
            for(final BetaReadingsContract betaReadingsContract: betaReadingsContracts){
                final BetaReading betaReading = new BetaReading();
                betaReading.setClientCreatedAt(betaReadingsContract.getClientCreatedAt());
                betaReading.setPid(betaReadingsContract.getCodeName());
                betaReading.setValue(betaReadingsContract.getRawData());
                betaReading.setScanId(betaReadingsContract.getScanId());
                betaReading.setDevice(betaReadingsContract.getDevice());
                betaReading.setProductId(betaReadingsContract.getProductId());
                betaReadings.add(betaReading);
            }
            final PostBetaReadings postBetaReadings = new PostBetaReadings();
            postBetaReadings.setBetaReadings(betaReadings);
            apiService.postBetaReadings(postBetaReadings).subscribeOn(Schedulers.io()).subscribe(new DisposableCompletableObserver() {
                @Override
                public void onComplete() {
                    dataProvider.deleteBetaReadings(betaReadingsContracts);
                }

                @Override
                public void onError(Throwable e) {

                }
            });
        }

        // in the end, delete all the data that has already been synced with the server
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
    }

    /**
     * Downloads the user's history, stores it, then tells the UI the garage changed. Nothing runs
     * unless both the email and the auth token are present.
     */
    private void runHistorySyncTask(){
        final DataProvider dataProvider = DataProvider.getInstance(this);
        final SessionManager sessionManager = new SessionManager(this);
        String keyEmail = sessionManager.getKeyEmail();
        String keyAuthToken = sessionManager.getKeyAuthToken();
        if(keyEmail != null && keyAuthToken != null) {
            final ApiService apiService = RetrofitService.createService(ApiService.class, keyEmail, keyAuthToken);
            final Context context = this;
            // Storing runs on the computation scheduler, away from the main thread, because it can
            // build many contracts.
            apiService.getUserHistory().subscribeOn(Schedulers.io()).flatMapCompletable(new Function<HistoryResponse, CompletableSource>() {
                @Override
                public CompletableSource apply(@io.reactivex.annotations.NonNull final HistoryResponse response) throws Exception {
                    return Completable.fromAction(new Action() {
                        @Override
                        public void run() throws Exception {
                            storeHistory(response, sessionManager, dataProvider);
                        }
                    }).subscribeOn(Schedulers.computation());
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableCompletableObserver() {
                @Override
                public void onComplete() {
                    // after storing all garage history, broadcast that the garage is updated
                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(getString(R.string.key_update_garage)));
                }

                @Override
                public void onError(Throwable e) {

                }
            });
        }
    }

    /**
     * Fetches the live-data mapping and the live-data commands in parallel. zipWith waits for
     * both, so if either call fails, neither result is saved.
     */
    private void runLiveDataCommandsTask(){
        final DataProvider dataProvider = DataProvider.getInstance(this);
        final SessionManager sessionManager = new SessionManager(getApplicationContext());
        final String keyEmail = sessionManager.getKeyEmail();
        final String keyAuthToken = sessionManager.getKeyAuthToken();
        final ApiService apiService = RetrofitService.createService(ApiService.class, keyEmail, keyAuthToken);
        apiService.getLiveDataMapping().subscribeOn(Schedulers.io()).zipWith(
                apiService.getLiveDataCommands().subscribeOn(Schedulers.io()),
                new BiFunction<LiveDataMappingResponse, LiveDataCommandsResponse, CommandsDataResult>() {
                    @Override
                    public CommandsDataResult apply(@NonNull LiveDataMappingResponse liveDataMappingResponse, @NonNull LiveDataCommandsResponse liveDataCommandsResponse) throws Exception {
                        return new CommandsDataResult(liveDataMappingResponse, liveDataCommandsResponse);
                    }
                }).flatMapCompletable(new Function<CommandsDataResult, CompletableSource>() {
                    @Override
                    public CompletableSource apply(@NonNull final CommandsDataResult commandsDataResult) throws Exception {
                        return Completable.fromAction(new Action() {
                            @Override
                            public void run() throws Exception {
                                LiveDataMappingResponse mappingResponse = commandsDataResult.getMappingResponse();
                                LiveDataCommandsResponse commandsResponse = commandsDataResult.getCommandsResponse();
                                // Each part is saved independently. A null response or a null list
                                // skips only that part.
                                if(mappingResponse != null) {
                                    List<LiveDataMapping> liveDataMappings = mappingResponse.getLiveDataMappings();
                                    if (liveDataMappings != null) {
                                        dataProvider.saveCommandsMapping(liveDataMappings);
                                    }
                                }
                                if(commandsResponse != null){
                                    List<LiveDataCommand> commands = commandsResponse.getLiveDataCommands();
                                    if(commands != null){
                                        dataProvider.saveAdvanceCommands(commands);
                                    }
                                }

                            }
                        }).subscribeOn(Schedulers.newThread());
                    }
                }).subscribeOn(Schedulers.io()).subscribe(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });

    }

    /**
     * Posts the user's answer to a notification. The extras bundle must not be null, because it is
     * read directly. Missing keys give null fields, not an error.
     */
    private void runNotifyOneOffTask(final Bundle bundle){
        final SessionManager sessionManager = new SessionManager(getApplicationContext());
        String keyEmail = sessionManager.getKeyEmail();
        String keyAuthToken = sessionManager.getKeyAuthToken();
        final NotifyResponse notifyResponse = new NotifyResponse();
        notifyResponse.setTitle(bundle.getString(getString(R.string.key_title)));
        notifyResponse.setMessage(bundle.getString(getString(R.string.key_message)));
        notifyResponse.setAnswer(bundle.getString(getString(R.string.key_response)));
        notifyResponse.setDevice(GlobalStaticKeys.getAppDevice());
        notifyResponse.setProductId(sessionManager.getKeyProductId());
        PostNotifyResponse postNotifyResponse = new PostNotifyResponse();
        postNotifyResponse.setNotifyResponse(notifyResponse);
        RetrofitService.createService(ApiService.class, keyEmail, keyAuthToken).postNotificationResponse(postNotifyResponse).subscribeOn(Schedulers.io())
                .subscribe(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    private void runCarsOneOffTask(){
        final DataProvider dataProvider = DataProvider.getInstance(this);
        final SessionManager sessionManager = new SessionManager(getApplicationContext());
        ApiService apiService = RetrofitService.createService(ApiService.class, sessionManager.getKeyEmail(),
                sessionManager.getKeyAuthToken());
        // Companies and models are fetched in parallel and zipped. Both must succeed before
        // anything is written.
        apiService.getCarCompanies().subscribeOn(Schedulers.io()).zipWith(
                apiService.getCarModels().subscribeOn(Schedulers.io()),
                new BiFunction<List<CarCompany>, CarModelResponse, CarDataResult>() {
                    @Override
                    public CarDataResult apply(@NonNull List<CarCompany> carCompanies, @NonNull CarModelResponse carModelResponse) throws Exception {
                        return new CarDataResult(carModelResponse, carCompanies);
                    }
                }).flatMapCompletable(new Function<CarDataResult, CompletableSource>() {
                    @Override
                    public CompletableSource apply(@NonNull final CarDataResult carDataResult) throws Exception {
                        return Completable.fromAction(new Action() {
                            @Override
                            public void run() throws Exception {
                                final CarModelResponse carModelResponse = carDataResult.getCarModelResponse();
                                final List<CarCompany> carCompanies = carDataResult.getCarCompanies();
                                // The local car tables are cleared only once both requests have
                                // succeeded. If either request fails, the existing rows are kept.
                                dataProvider.deleteAllCarsDatabase();
                                // Models are written before companies. A null response or a null
                                // list skips only that write.
                                if(carModelResponse != null){
                                    List<CarModel> carModels = carModelResponse.getCarModels();
                                    if(carModels != null){
                                        dataProvider.updateCarModels(carModels);
                                    }
                                }
                                if(carCompanies != null){
                                    dataProvider.updateCarCompanies(carCompanies);
                                }
                            }
                        }).subscribeOn(Schedulers.io());
                    }
                }).subscribeOn(Schedulers.io()).subscribe(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    private void runScannerSyncTask(final Bundle bundle){
        // getInt returns 0 when the key is absent, so a missing id falls under the check below and
        // no request is made.
        final int validationPatchId = bundle.getInt(getString(R.string.key_validation_patch_id));
        final String deviceName = bundle.getString(getString(R.string.key_device_name));
        final String deviceAddress = bundle.getString(getString(R.string.key_device_address));
        Context context = getApplicationContext();
        final SessionManager sessionManager = new SessionManager(context);
        String keyEmail = sessionManager.getKeyEmail();
        String keyAuthToken = sessionManager.getKeyAuthToken();
        // Only a positive patch id triggers the update. Zero and negative ids are ignored.
        if(validationPatchId > 0){
            ApiService apiService = RetrofitService.createService(ApiService.class, keyEmail, keyAuthToken);
            apiService.updateScanner(validationPatchId, deviceName, deviceAddress).subscribeOn(Schedulers.io())
                    .subscribe(new DisposableCompletableObserver() {
                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });
        }
    }

    /**
     * This method retrieves the scan data using the id sent in the bundle and syncs the scan data
     * with the server
     * @param bundle This contains the id which is used to fetch the scan details
     */
    private void runScanSyncTask(final Bundle bundle){
        // A missing key reads as 0. That usually means no scan is found, so the else branch
        // deletes scan 0.
        final int id = bundle.getInt(getString(R.string.key_new_scan_id));
        final DataProvider dataProvider = DataProvider.getInstance(this);
        final SessionManager sessionManager = new SessionManager(this);
        final String email = sessionManager.getKeyEmail();
        final String authToken = sessionManager.getKeyAuthToken();
        final ScanContract scanContract = dataProvider.readScanFromId(id);
        // Readings, faults and the scan itself are only sent for a scan that has both a start and
        // an end date. Anything else is deleted below, together with nothing else: its readings
        // stay in the database.
        if(scanContract != null && scanContract.getScanStartDate() != null && scanContract.getScanEndDate() != null){
            final ApiService apiService = RetrofitService.createService(ApiService.class, email, authToken);
            // read all the unsynced primary readings of this scan from the database
            final List<PrimaryReadingsContract> unsyncedPrimaryReadingsList = dataProvider.readUnsyncedPrimaryReadingsOfScan(id);
            // if there are any unsynced readings
            if(!unsyncedPrimaryReadingsList.isEmpty()){
                // send the readings to the server
                PostPrimaryReadings postPrimaryReadings = new PostPrimaryReadings();
                // Unlike the full sync, this per-scan upload sends all primary and iota readings
                // in one request each, with no batching.
                postPrimaryReadings.setPrimaryReadingsContracts(unsyncedPrimaryReadingsList);
                apiService.postPrimaryReadings(postPrimaryReadings).subscribeOn(Schedulers.io())
                .subscribe(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        // once all the readings are sent, delete them locally from the database
                        dataProvider.deletePrimaryReadings(unsyncedPrimaryReadingsList);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
            }
            // read all unsynced iota readings from the database
            final List<IotaReadingsContract> unsyncedIotaReadings = dataProvider.readUnsyncedIotaReadingsOfScan(id);
            if(!unsyncedIotaReadings.isEmpty()){
                PostIotaReadings postIotaReadings = new PostIotaReadings();
                postIotaReadings.setIotaReadingsContracts(unsyncedIotaReadings);
                apiService.postIotaReadings(postIotaReadings).subscribeOn(Schedulers.io())
                        .subscribe(new DisposableCompletableObserver() {
                            @Override
                            public void onComplete() {
                                // once the readings are sent, we delete them locally
                                dataProvider.deleteIotaReadings(unsyncedIotaReadings);
                            }

                            @Override
                            public void onError(Throwable e) {

                            }
                        });
            }
            // read all unsynced fault codes from the database
            final List<FaultContract> unsyncedFaultCodes = dataProvider.readUnsyncedFaultsOfScan(id);
            if(!unsyncedFaultCodes.isEmpty()){
                final List<Completable> completables = new ArrayList<>();
                for(FaultContract faultContract: unsyncedFaultCodes){
                    if(faultContract.getFaultCode() != null) {
                        Fault fault = new Fault();
                        fault.setFaultCode(faultContract.getFaultCode());
                        fault.setFaultCodeClass(faultContract.getFaultCodeClass());
                        fault.setFaultCreatedAt(faultContract.getFaultCreatedAt());
                        fault.setRawFaultCode(faultContract.getRawFaultCode());
                        fault.setDevice(faultContract.getDevice());
                        fault.setProductId(faultContract.getProductId());
                        fault.setProtocol(faultContract.getProtocolNumber());
                        PostFaultCode postFaultCode = new PostFaultCode();
                        postFaultCode.setFault(fault);
                        completables.add(apiService.postFaultCodes(postFaultCode).subscribeOn(Schedulers.io()));
                    }
                }
                if(!completables.isEmpty()){
                    Completable.merge(completables).subscribe(new DisposableCompletableObserver() {
                        @Override
                        public void onComplete() {
                            // once all the fault codes is sent, delete them locally from the database
                            dataProvider.deleteSyncedFaults(unsyncedFaultCodes);
                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });
                }
            }
            // read all the sigma readings from the database that are not synced yet
            final List<SigmaReadingsContract> sigmaReadingsContracts = dataProvider.readUnsyncedSigmaReadingsOfScan(id);
            int listSize = sigmaReadingsContracts.size();
            final List<Completable> completables = new ArrayList<>();
            // Sigma readings are still batched by 50 here. Example: 75 readings give two requests,
            // of 50 and 25.
            for(int index = 0;index < listSize;){
                final List<SigmaReadingsContract> readingsContracts = new ArrayList<>();
                for(int count = 0;count < 50 && index < listSize;count++){
                    readingsContracts.add(sigmaReadingsContracts.get(index++));
                }
                final PostSigmaReadings postSigmaReadings = new PostSigmaReadings();
                postSigmaReadings.setSigmaReadingsContracts(readingsContracts);
                completables.add(apiService.postSigmaReadings(postSigmaReadings).subscribeOn(Schedulers.io()));
            }
            if(!completables.isEmpty()){
                Completable.merge(completables).subscribe(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        // once the sigma readings are sent, delete them locally from the database
                        dataProvider.deleteSigmaReadings(sigmaReadingsContracts);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
            }
            // Later, once the server sends the backend id in the response, we sync them with the database
            if(scanContract.getSync() == 0) {
                PostScan postScan = new PostScan();
                postScan.setScanContract(scanContract);
                apiService.postScanDetails(postScan).flatMapCompletable(new Function<ScanResponse, CompletableSource>() {
                    @Override
                    public CompletableSource apply(@io.reactivex.annotations.NonNull final ScanResponse scanResponse) throws Exception {
                        // the server returns an id which we use to sync the scan contract with that id
                        final int backendId = scanResponse.getId();
                        return Completable.fromAction(new Action() {
                            @Override
                            public void run() throws Exception {
                                dataProvider.syncScan(scanContract.getScanId(), backendId);
                            }
                        });
                    }
                }).subscribeOn(Schedulers.io()).subscribe(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
            }
        }else{
            // a scan that is missing or has no start or end date is deleted from the database
            dataProvider.deleteScan(id);
        }
    }

    /**
     * Syncs one clear record, identified by the id in the extras, together with its sigma
     * readings.
     */
    private void runClearSyncTask(final Bundle bundle){
        final int id = bundle.getInt(getString(R.string.key_clear_id));
        final DataProvider dataProvider = DataProvider.getInstance(this);
        final SessionManager sessionManager = new SessionManager(this);
        // get the email and auth token from the shared preferences
        final String email = sessionManager.getKeyEmail();
        final String authToken = sessionManager.getKeyAuthToken();
        // read the clear contracts from the database
        final ClearContract clearContract = dataProvider.readClearDetailsFromId(id);
        if(clearContract != null && clearContract.getStartDate() != null && clearContract.getEndDate() != null) {
            final ApiService apiService = RetrofitService.createService(ApiService.class, email, authToken);
            // First we read the unsent sigma readings of a particular clear if available
            final List<SigmaReadingsContract> sigmaReadingsContracts = dataProvider.readUnsyncedSigmaReadingsOfScan(id);
            // send them in batches of 50
            int listSize = sigmaReadingsContracts.size();
            // The batches are collected first and turned into requests afterwards. With an empty
            // list, no batch is created and no request is sent.
            final List<List<SigmaReadingsContract>> readingsContractsList = new ArrayList<>();
            for (int index = 0; index < listSize; ) {
                final List<SigmaReadingsContract> readingsContracts = new ArrayList<>();
                for (int count = 0; count < 50 && index < listSize; count++) {
                    readingsContracts.add(sigmaReadingsContracts.get(index++));
                }
                readingsContractsList.add(readingsContracts);
            }
            if (!readingsContractsList.isEmpty()) {
                final List<Completable> completables = new ArrayList<>();
                for (List<SigmaReadingsContract> readingsContracts : readingsContractsList) {
                    if (readingsContracts != null && !readingsContracts.isEmpty()) {
                        final PostSigmaReadings postSigmaReadings = new PostSigmaReadings();
                        postSigmaReadings.setSigmaReadingsContracts(readingsContracts);
                        completables.add(apiService.postSigmaReadings(postSigmaReadings).subscribeOn(Schedulers.io()));
                    }
                }
                if (!completables.isEmpty()) {
                    Completable.merge(completables).subscribe(new DisposableCompletableObserver() {
                        @Override
                        public void onComplete() {
                            dataProvider.deleteSigmaReadings(sigmaReadingsContracts);
                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });
                }
            }
            // if the clear details are not synced with the backend yet
            if (clearContract.getSync() == 0) {
                // send it to the backend
                final ClearDetails clearDetails = new ClearDetails();
                clearDetails.setStartDate(clearContract.getStartDate());
                clearDetails.setEndDate(clearContract.getEndDate());
                clearDetails.setUserCarModelId(clearContract.getUcmId());
                clearDetails.setModuleName(clearContract.getFunctionType());
                clearDetails.setDevice(clearContract.getDevice());
                clearDetails.setProductId(clearContract.getProductId());
                // set them in the post body
                final PostClearDetails postClearDetails = new PostClearDetails();
                postClearDetails.setClearDetails(clearDetails);
                // On success the clear row is deleted outright, not marked with its backend id as
                // in the full sync. The response id is not used.
                apiService.postClearDetails(postClearDetails).subscribeOn(Schedulers.io()).
                        subscribe(new DisposableSingleObserver<ClearResponse>() {
                            @Override
                            public void onSuccess(ClearResponse clearResponse) {
                                // once the server accepts the clear details, delete them locally
                                dataProvider.deleteClearDetails(id);
                            }

                            @Override
                            public void onError(Throwable e) {

                            }
                        });
            }
            // finally, delete the clear details that are already synced
            dataProvider.deleteSyncedClearDetails();
        }else{
            // a clear that is missing or has no start or end date is deleted
            dataProvider.deleteClearDetails(id);
        }
    }

    /**
     * Turns the history response into garage, personal-car and scan rows, and stores them in three
     * bulk writes at the end. A null response, or no car models, writes nothing.
     */
    private void storeHistory(@Nullable HistoryResponse historyResponse, SessionManager sessionManager, DataProvider dataProvider){
        if(historyResponse == null){
            return;
        }
        // get all the user car models
        final List<UserCarModel> userCarModels = historyResponse.getUserCarModels();
        if(userCarModels != null && !userCarModels.isEmpty()){
            final int device = GlobalStaticKeys.getAppDevice();
            final String productId = sessionManager.getKeyProductId();
            final String planType = sessionManager.getKeyPlanType();
            final SimpleDateFormat inputDateFormat = new SimpleDateFormat("dd MMM yyyy HH:mm", Locale.getDefault());
            inputDateFormat.setTimeZone(TimeZone.getDefault());
            final SimpleDateFormat outputServerDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
            outputServerDateFormat.setTimeZone(TimeZone.getDefault());
            // create contracts required to store garage history in the database
            final List<GarageContract> garageContracts = new ArrayList<>();
            final List<PersonalCarContract> personalCarContracts = new ArrayList<>();
            final List<ScanContract> scanContracts = new ArrayList<>();
            // for each car, add car details to database
            for (UserCarModel userCarModel : userCarModels) {
                // get all the scan contracts throughout all the user car models
                List<MechanicCarScan> mechanicCarScans = userCarModel.getMechanicCarScans();
                // On the personal plan every car is stored, even one without finished scans. On
                // any other plan, including a null plan type, a car is stored only if it has at
                // least one scan with an end date.
                if (planType != null && planType.equalsIgnoreCase(getString(R.string.key_personal))) {
                    if(mechanicCarScans != null && !mechanicCarScans.isEmpty()) {
                        // for each scan, create scan contracts to store in database
                        for (MechanicCarScan mechanicCarScan : mechanicCarScans) {
                            String endDate = mechanicCarScan.getEndDate();
                            // Scans with no end date, or an empty one, are skipped and not stored.
                            if (endDate != null && !endDate.isEmpty()) {
                                // save to database
                                final ScanContract scanContract = new ScanContract();
                                scanContract.setScanStartDate(mechanicCarScan.getStartDate());
                                scanContract.setScanEndDate(mechanicCarScan.getEndDate());
                                scanContract.setScanBackendId(mechanicCarScan.getId());
                                scanContract.setUserCarModelId(userCarModel.getId());
                                scanContract.setSystem(mechanicCarScan.getSystem());
                                scanContract.setNumberOfFaults(mechanicCarScan.getNumberOfFaultCodes());
                                if(mechanicCarScan.getReport() != null){
                                    scanContract.setReportUrl(mechanicCarScan.getReport().getReportUrl());
                                }
                                scanContract.setDevice(device);
                                scanContract.setProductId(productId);
                                // Set it to 1 because it's already synced with backend
                                scanContract.setSync(1);
                                scanContracts.add(scanContract);
                            }
                        }
                    }
                    // create garage contract
                    final GarageContract garageContract = new GarageContract();
                    final PersonalCarContract personalCarContract = new PersonalCarContract();
                    boolean isPersonal = false;
                    // A car counts as personal only when the flag matches the yes text, ignoring
                    // case. Null counts as not personal.
                    if(userCarModel.getPersonalCar() != null &&
                            userCarModel.getPersonalCar().equalsIgnoreCase(getString(R.string.text_yes))){
                        isPersonal = true;
                    }
                    com.veldatia.carpm_mechanic.apiCalls.history.CarModel carModel = userCarModel.getCarModel();
                    Car_ car = userCarModel.getCar();
                    CarCompany__ carCompany = userCarModel.getCarCompany();
                    // Make and model are filled from up to three sources in turn: the car company,
                    // then the car's company, then the car model's car and company. A later
                    // non-null source overwrites an earlier one, so the car model's data wins when
                    // present.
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
                        CarCompany_ carCompany_ = car.getCarCompany();
                        if (carCompany_ != null) {
                            garageContract.setCarMakeId(carCompany_.getId());
                            garageContract.setCarMakeName(carCompany_.getName());
                            if (isPersonal) {
                                personalCarContract.setCarMakeName(carCompany_.getName());
                            }
                        }
                    }
                    if (carModel != null) {
                        Car car_ = carModel.getCar();
                        if (car_ != null) {
                            com.veldatia.carpm_mechanic.apiCalls.history.CarCompany carCompany_ = car_.getCarCompany();
                            if (carCompany_ != null) {
                                garageContract.setCarMakeName(carCompany_.getName());
                                garageContract.setCarMakeId(carCompany_.getId());
                                if (isPersonal) {
                                    personalCarContract.setCarMakeName(carCompany_.getName());
                                }
                            }
                            garageContract.setCarModelId(car_.getId());
                            garageContract.setCarModelName(car_.getName());
                            if (isPersonal) {
                                personalCarContract.setCarModelId(car_.getId());
                                personalCarContract.setCarModelName(car_.getName());
                            }
                        }
                        FuelType fuelType = carModel.getFuelType();
                        if (fuelType != null) {
                            garageContract.setCarFuelName(fuelType.getName());
                            if(isPersonal) {
                                personalCarContract.setCarFuelName(fuelType.getName());
                            }
                        }
                    }
                    garageContract.setCarLicense(userCarModel.getLicensePlate());
                    garageContract.setUserCarModelId(userCarModel.getId());
                    garageContract.setVinResult(userCarModel.getVin());
                    garageContract.setScanType(GlobalStaticKeys.RC_SCAN);
                    garageContract.setDevice(device);
                    garageContract.setProductId(productId);
                    // It's synced with the server
                    garageContract.setSync(1);
                    if(isPersonal) {
                        personalCarContract.setCarLicense(userCarModel.getLicensePlate());
                        personalCarContract.setUcmId(userCarModel.getId());
                        personalCarContract.setVinResult(userCarModel.getVin());
                    }
                    garageContracts.add(garageContract);
                    // Personal-car rows are added only for cars flagged as personal. Every stored
                    // car still gets a garage row.
                    if(isPersonal){
                        personalCarContracts.add(personalCarContract);
                    }
                }else{
                    // by default, take planType as mechanic
                    if(mechanicCarScans != null && !mechanicCarScans.isEmpty()) {
                        // This flag makes sure a car gets a garage row only if at least one of its
                        // scans was actually stored.
                        boolean isScanStored = false;
                        for (MechanicCarScan mechanicCarScan : mechanicCarScans) {
                            String endDate = mechanicCarScan.getEndDate();
                            if (endDate != null && !endDate.isEmpty()) {
                                // save to database
                                final ScanContract scanContract = new ScanContract();
                                scanContract.setScanStartDate(mechanicCarScan.getStartDate());
                                scanContract.setScanEndDate(mechanicCarScan.getEndDate());
                                scanContract.setScanBackendId(mechanicCarScan.getId());
                                scanContract.setUserCarModelId(userCarModel.getId());
                                scanContract.setSystem(mechanicCarScan.getSystem());
                                scanContract.setNumberOfFaults(mechanicCarScan.getNumberOfFaultCodes());
                                if(mechanicCarScan.getReport() != null){
                                    scanContract.setReportUrl(mechanicCarScan.getReport().getReportUrl());
                                }
                                scanContract.setDevice(device);
                                scanContract.setProductId(productId);
                                // Set it to 1 because it's already synced with backend
                                scanContract.setSync(1);
                                scanContracts.add(scanContract);
                                isScanStored = true;
                            }
                        }
                        if(isScanStored) {
                            // create garage contract
                            final GarageContract garageContract = new GarageContract();
                            final PersonalCarContract personalCarContract = new PersonalCarContract();
                            boolean isPersonal = false;
                            if(userCarModel.getPersonalCar() != null &&
                                    userCarModel.getPersonalCar().equalsIgnoreCase(getString(R.string.text_yes))){
                                isPersonal = true;
                            }
                            com.veldatia.carpm_mechanic.apiCalls.history.CarModel carModel = userCarModel.getCarModel();
                            Car_ car = userCarModel.getCar();
                            CarCompany__ carCompany = userCarModel.getCarCompany();
                            if (carCompany != null) {
                                garageContract.setCarMakeId(carCompany.getId());
                                garageContract.setCarMakeName(carCompany.getName());
                                if(isPersonal) {
                                    personalCarContract.setCarMakeName(carCompany.getName());
                                }
                            }
                            if (car != null) {
                                garageContract.setCarModelId(car.getId());
                                garageContract.setCarModelName(car.getName());
                                if(isPersonal) {
                                    personalCarContract.setCarModelId(car.getId());
                                    personalCarContract.setCarModelName(car.getName());
                                }
                                CarCompany_ carCompany_ = car.getCarCompany();
                                if (carCompany_ != null) {
                                    garageContract.setCarMakeId(carCompany_.getId());
                                    garageContract.setCarMakeName(carCompany_.getName());
                                    if(isPersonal) {
                                        personalCarContract.setCarMakeName(carCompany_.getName());
                                    }
                                }
                            }
                            if (carModel != null) {
                                Car car_ = carModel.getCar();
                                if (car_ != null) {
                                    com.veldatia.carpm_mechanic.apiCalls.history.CarCompany carCompany_ = car_.getCarCompany();
                                    if (carCompany_ != null) {
                                        garageContract.setCarMakeName(carCompany_.getName());
                                        garageContract.setCarMakeId(carCompany_.getId());
                                        if(isPersonal) {
                                            personalCarContract.setCarMakeName(carCompany_.getName());
                                        }
                                    }
                                    garageContract.setCarModelId(car_.getId());
                                    garageContract.setCarModelName(car_.getName());
                                    if(isPersonal) {
                                        personalCarContract.setCarModelId(car_.getId());
                                        personalCarContract.setCarModelName(car_.getName());
                                    }
                                }
                                FuelType fuelType = carModel.getFuelType();
                                if (fuelType != null) {
                                    garageContract.setCarFuelName(fuelType.getName());
                                    if(isPersonal) {
                                        personalCarContract.setCarFuelName(fuelType.getName());
                                    }
                                }
                            }
                            garageContract.setCarLicense(userCarModel.getLicensePlate());
                            garageContract.setUserCarModelId(userCarModel.getId());
                            garageContract.setVinResult(userCarModel.getVin());
                            garageContract.setScanType(GlobalStaticKeys.RC_SCAN);
                            garageContract.setDevice(device);
                            garageContract.setProductId(productId);
                            // It's synced with the server
                            garageContract.setSync(1);
                            if(isPersonal) {
                                personalCarContract.setCarLicense(userCarModel.getLicensePlate());
                                personalCarContract.setUcmId(userCarModel.getId());
                                personalCarContract.setVinResult(userCarModel.getVin());
                            }
                            garageContracts.add(garageContract);
                            if(isPersonal){
                                personalCarContracts.add(personalCarContract);
                            }
                        }
                    }
                }
            }
            // save garage contracts to database
            dataProvider.storeGarageHistory(garageContracts);
            // save personal cars contracts to database
            dataProvider.storePersonalCarHistory(personalCarContracts);
            // save scan contracts to database
            dataProvider.storeScanHistory(scanContracts);
        }

    }

    // holds both responses of the zipped live data calls
    static class CommandsDataResult{

        private final LiveDataMappingResponse mMappingResponse;
        private final LiveDataCommandsResponse mCommandsResponse;

        CommandsDataResult(LiveDataMappingResponse mappingResponse, LiveDataCommandsResponse commandsResponse){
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
     * Pairs the car model response with the company list so that both reach the save step together
     * after zipWith.
     */
    static class CarDataResult{

        private final CarModelResponse mCarModelResponse;
        private final List<CarCompany> mCarCompanies;

        CarDataResult(CarModelResponse carModelResponse, List<CarCompany> companies){
            mCarModelResponse = carModelResponse;
            mCarCompanies = companies;
        }

        List<CarCompany> getCarCompanies() {
            return mCarCompanies;
        }

        CarModelResponse getCarModelResponse() {
            return mCarModelResponse;
        }
    }
}
