package com.veldatia.carpm_mechanic.utils;

import android.content.Context;
import android.os.Bundle;

import com.veldatia.carpm_mechanic.apiCalls.scanClear.commands.ClearCommand;
import com.veldatia.carpm_mechanic.apiCalls.scanClear.commands.CommandGroup;
import com.veldatia.carpm_mechanic.apiCalls.scanClear.commands.CommandResponse;
import com.veldatia.carpm_mechanic.apiCalls.scanClear.commands.Group;
import com.veldatia.carpm_mechanic.apiCalls.scanClear.commands.LastUpdatedResponse;
import com.veldatia.carpm_mechanic.apiCalls.scanClear.commands.MappingResponse;
import com.veldatia.carpm_mechanic.apiCalls.scanClear.commands.ScanCommand;
import com.veldatia.carpm_mechanic.apiCalls.scanClear.commands.VinCommand;
import com.veldatia.carpm_mechanic.apiCalls2.ApiService;
import com.veldatia.carpm_mechanic.dataContracts.AdvanceLiveCommandsContract;
import com.veldatia.carpm_mechanic.dataContracts.CanLiveDataCommandsContract;
import com.veldatia.carpm_mechanic.dataContracts.ModuleContract;
import com.veldatia.carpm_mechanic.dataContracts.carContracts.GarageContract;
import com.veldatia.carpm_mechanic.database.DataProvider;
import com.veldatia.carpm_mechanic.obdModule.mainCommands.BasicCommands;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeoutException;

/**
 * Loads the module-to-command maps for a make. It reads from the local database when the group is
 * already mapped and the stored date matches the server. Otherwise it downloads the mapping and
 * commands, trying up to three base URLs.
 */
public class ModulesFetcher
{
    private static final int ERROR_FETCH_MAPPING = 9120;
    private static final int ERROR_FETCH_LAST_UPDATED = 9121;
    private static final int ERROR_FETCH_COMMANDS = 9122;

    private final DataProvider mDataProvider;
    private final SessionManager mSessionManager;
    private ApiService mApiService;
    private final CompositeDisposable mCompositeDisposable;
    private final ModulesFetcherListener mListener;
    private final SimpleDateFormat mSimpleDateFormat;
    private String mMakeName, mKeyScan, mSelectedModule;
    private Exception mLastUpdatedError;
    private int mBaseUrlTrial;
    private int mVariantId;
    private String mGroupName;
    private int mGroupId;
    private volatile String mPendingLastUpdated;

    public ModulesFetcher(Context context, ModulesFetcherListener listener, SimpleDateFormat sdf, String makeName, String keyScan)
    {
        mDataProvider = DataProvider.getInstance(context);
        mSessionManager = new SessionManager(context);
        mApiService = RetrofitService.createService(ApiService.class, mSessionManager.getKeyEmail(), mSessionManager.getKeyAuthToken());
        mCompositeDisposable = new CompositeDisposable();
        mListener = listener;
        mSimpleDateFormat = sdf;
        mMakeName = makeName;
        mKeyScan = keyScan;
        // The count starts at 1 because the constructor already built the first service.
        mBaseUrlTrial = 1;
    }

    /**
     * A null key scan makes the fetch hand the group's module names to onShowModules. A selected
     * module other than "Full Scan" narrows the "clear" commands to that module.
     */
    public ModulesFetcher(Context context, ModulesFetcherListener listener, SimpleDateFormat sdf, String makeName, String selectedModule, String keyScan)
    {
        this(context, listener, sdf, makeName, keyScan);
        mSelectedModule = selectedModule;
    }

    public ModulesFetcher(Context context, SimpleDateFormat simpleDateFormat)
    {
        mDataProvider = DataProvider.getInstance(context);
        mSessionManager = new SessionManager(context);
        mApiService = RetrofitService.createService(ApiService.class, mSessionManager.getKeyEmail(), mSessionManager.getKeyAuthToken());
        mCompositeDisposable = new CompositeDisposable();
        mBaseUrlTrial = 1;
        // This constructor requires the context to implement ModulesFetcherListener. Make name and
        // key scan stay null until a checkForMapping overload with arguments sets them.
        mListener = (ModulesFetcherListener) context;
        mSimpleDateFormat = simpleDateFormat;
    }

    /**
     * After this call the shared CompositeDisposable rejects new subscriptions, so this instance
     * cannot start fetches again.
     */
    public void dispose()
    {
        if (mCompositeDisposable != null)
            mCompositeDisposable.dispose();
    }

    /**
     * A trial count of 0 rebuilds the first service and sets the count to 1. Counts 1 and 2 move
     * on to the second and third services. Any other value leaves the service unchanged.
     */
    private void changeBaseUrl(int baseUrlTrial)
    {
        if (baseUrlTrial == 0) {
            mApiService = RetrofitService.createService( ApiService.class, mSessionManager.getKeyEmail(), mSessionManager.getKeyAuthToken() );
            mBaseUrlTrial = 1;
        }
        else if (baseUrlTrial == 1) {
            mApiService = RetrofitService.createService2( ApiService.class, mSessionManager.getKeyEmail(), mSessionManager.getKeyAuthToken() );
            mBaseUrlTrial = 2;
        } else if (baseUrlTrial == 2) {
            mApiService = RetrofitService.createService3( ApiService.class, mSessionManager.getKeyEmail(), mSessionManager.getKeyAuthToken() );
            mBaseUrlTrial = 3;
        }

    }

    // Switches to the next base url and retries the call that failed
    private void changeBaseUrl(int baseUrlTrial, int whichFunction, boolean isOnlyClearCommands)
    {
        if (baseUrlTrial == 0) {
            mApiService = RetrofitService.createService( ApiService.class, mSessionManager.getKeyEmail(), mSessionManager.getKeyAuthToken() );
            mBaseUrlTrial = 1;
        }
        else if (baseUrlTrial == 1) {
            mApiService = RetrofitService.createService2( ApiService.class, mSessionManager.getKeyEmail(), mSessionManager.getKeyAuthToken() );
            mBaseUrlTrial = 2;
        } else if (baseUrlTrial == 2) {
            mApiService = RetrofitService.createService3( ApiService.class, mSessionManager.getKeyEmail(), mSessionManager.getKeyAuthToken() );
            mBaseUrlTrial = 3;
        }

        if (whichFunction == ERROR_FETCH_MAPPING)
            fetchMapping();
        else if (whichFunction == ERROR_FETCH_LAST_UPDATED)
            fetchLastUpdatedValue();
        else if (whichFunction == ERROR_FETCH_COMMANDS)
            fetchCommands(isOnlyClearCommands);
    }

    /**
     * A group already stored for the make skips the mapping download and goes straight to the date
     * check.
     */
    public void checkForMapping()
    {
        final Group group = mDataProvider.readGroupFromMake(mMakeName );

        if (group == null) {
            fetchMapping();
        } else {
            mGroupId = group.getId();
            mGroupName = group.getName();
            fetchLastUpdatedValue();
        }
    }

    public void checkForMapping(String makeName, String keyScan)
    {
        mMakeName = makeName;
        mKeyScan = keyScan;
        final Group group = mDataProvider.readGroupFromMake(mMakeName );

        if (group == null) {
            fetchMapping();
        } else {
            mGroupId = group.getId();
            mGroupName = group.getName();
            fetchLastUpdatedValue();
        }
    }

    public void checkForMapping(String makeName, int variantId, String keyScan)
    {
        mMakeName = makeName;
        // A variantId above 0 makes fetchLastUpdatedValue use the variant-specific endpoint.
        mVariantId = variantId;
        mKeyScan = keyScan;
        final Group group = mDataProvider.readGroupFromMake(mMakeName );

        if (group == null) {
            fetchMapping();
        } else {
            mGroupId = group.getId();
            mGroupName = group.getName();
            fetchLastUpdatedValue();
        }
    }

    /**
     * Demo scan: "Full Scan" adds the demo modules plus the VIN and Mode 1 entries. Any other key
     * becomes a single entry. The LinkedHashMap keeps insertion order.
     */
    public void checkForDemoMapping( final String keyScan )
    {
        LinkedHashMap<String, List<ModuleContract >> map = new LinkedHashMap<>();

        if( keyScan.equalsIgnoreCase( "Full Scan" ))
        {
            List<String >  modules = getDemoModuleNames();
            modules.add("Vehicle VIN");
            modules.add("Mode 1");
            for( String module : modules )
                map.put( module, getModuleContracts( module ) );
        }
        else
            map.put( keyScan, getModuleContracts( keyScan ) );

        mListener.onProceedScan( map );
    }

    public void checkForDemoClearMapping( final String keyScan )
    {
        LinkedHashMap<String, List<ModuleContract >> map = new LinkedHashMap<>();

        if( keyScan.equalsIgnoreCase( "Full Scan" ))
        {
            List<String >  modules = getDemoModuleNames();
            for( String module : modules )
                map.put( module, getModuleContracts( module ) );
        }
        else
            map.put( keyScan, getModuleContracts( keyScan ) );

        mListener.onProceedScan( map );
    }

    private void fetchMapping()
    {
        Single<MappingResponse> single = mApiService.getMapping()
                .subscribeOn( Schedulers.io() );

        mCompositeDisposable.add(
                single.flatMap( (Function<MappingResponse, SingleSource<Group>>) mappingResponse -> checkMappingResponse( mappingResponse, mMakeName ))
                        .observeOn( AndroidSchedulers.mainThread() )
                        .subscribeWith( new DisposableSingleObserver<Group>() {
                            @Override
                            public void onSuccess(Group group) {
                                saveGroupDetails( group );
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A trial count of 3 means all three base URLs have been tried.
                                // The service is reset to the first URL and the error is passed to
                                // the listener.
                                if (mBaseUrlTrial == 3) {
                                    mBaseUrlTrial = 0;
                                    changeBaseUrl(mBaseUrlTrial);
                                    if (mListener != null)
                                        mListener.onErrorMapping(e);
                                } else {
                                    // Only timeouts and I/O failures move on to the next base URL
                                    // and retry. Other errors reset to the first URL and are
                                    // reported at once.
                                    if (e instanceof SocketTimeoutException || e instanceof TimeoutException || e instanceof IOException)
                                        changeBaseUrl(mBaseUrlTrial, ERROR_FETCH_MAPPING, false);
                                    else
                                    {
                                        mBaseUrlTrial = 0;
                                        changeBaseUrl(mBaseUrlTrial);
                                        if (mListener != null)
                                            mListener.onErrorMapping(e);
                                    }
                                }

                            }
                        })
        );
    }

    /**
     * Stores the downloaded groups and then reads back the group for this make. A null response,
     * an empty group list, or a storage error message fails the Single.
     */
    private Single<Group> checkMappingResponse( final MappingResponse mappingResponse, final String makeName )
    {
        return Single.fromCallable( () -> {
            if( mappingResponse == null )
                throw new Exception( "Mapping Response is null: " +  makeName );
            else
            {
                List<CommandGroup> commandGroups = mappingResponse.getCommandGroups();

                if( commandGroups != null && !commandGroups.isEmpty())
                {
                    String errorStoringGroup = mDataProvider.storeMapping( commandGroups );
                    if( errorStoringGroup != null )
                        throw new Exception( errorStoringGroup );
                    else
                        return mDataProvider.readGroupFromMake( makeName );
                }
                else
                    throw new Exception( "Command Group is null: " +  makeName );
            }
        }).subscribeOn( Schedulers.io() );
    }

    private void saveGroupDetails( final Group group )
    {
        mGroupId = group.getId();
        mGroupName = group.getName();
        fetchLastUpdatedValue();
    }

    private void fetchLastUpdatedValue()
    {
        // Fields are copied to locals so the error bundle reports the group this request was made
        // for.
        String groupName = mGroupName;
        int groupId = mGroupId;

        int variantId = mVariantId;

        Single<LastUpdatedResponse> single = variantId > 0 ?
                mApiService.getLastUpdated( groupId, variantId ).subscribeOn( Schedulers.io() )
                : mApiService.getLastUpdated( groupId ).subscribeOn( Schedulers.io() );

        mCompositeDisposable.add(
                single.flatMap( (Function<LastUpdatedResponse, SingleSource<Integer>>) response -> checkLastUpdatedResponse( response, groupId ) )
                        .observeOn( AndroidSchedulers.mainThread() )
                        .subscribeWith( new DisposableSingleObserver<Integer>() {
                            @Override
                            public void onSuccess(Integer code) {
                                // A failed date parse is recorded, then the commands are downloaded.
                                if( code == 350 && mListener != null )
                                    mListener.storeErrorLastUpdated( code, mLastUpdatedError );

                                // 200 means the stored commands are current, so they are read
                                // locally. Any other code downloads them again.
                                if( code == 200 )
                                    getCommands(false );
                                else
                                    fetchCommands(false );
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (mBaseUrlTrial == 3) {
                                    mBaseUrlTrial = 0;
                                    changeBaseUrl(mBaseUrlTrial);
                                    if (mListener != null) {
                                        Bundle bundle = new Bundle();
                                        bundle.putInt( "group_id", groupId);
                                        bundle.putString( "group_name", groupName );

                                        // The bundle carries group_id and group_name so the
                                        // listener can act on the group that failed.
                                        mListener.onErrorLastUpdated(e, bundle);
                                    }
                                } else {
                                    if (e instanceof SocketTimeoutException || e instanceof TimeoutException || e instanceof IOException)
                                        changeBaseUrl(mBaseUrlTrial, ERROR_FETCH_LAST_UPDATED, false);
                                    else
                                    {
                                        mBaseUrlTrial = 0;
                                        changeBaseUrl(mBaseUrlTrial);
                                        if (mListener != null)
                                        {
                                            Bundle bundle = new Bundle();
                                            bundle.putInt( "group_id", groupId);
                                            bundle.putString( "group_name", groupName );

                                            mListener.onErrorLastUpdated(e, bundle);
                                        }
                                    }

                                }

                            }
                        })
        );
    }

    // 200: stored commands are up to date; 300 / 350: commands have to be fetched again
    private Single<Integer> checkLastUpdatedResponse(final LastUpdatedResponse lastUpdatedResponse, final int groupId)
    {
        return Single.fromCallable(() -> {
            // 300 is also returned when the response is null or when either date is null. A group
            // with no stored date therefore always fetches its commands again.
            int returnCode = 300;
            mPendingLastUpdated = null;

            if( lastUpdatedResponse != null )
            {
                String server = lastUpdatedResponse.getLastUpdated();
                String device = mDataProvider.readDateFromGroupId( groupId );

                if( server != null && device != null)
                {
                    int i;
                    try
                    {
                        // The difference in milliseconds is cast to int, so any difference beyond
                        // about 24.8 days wraps around. The result can then land on any value,
                        // including 0 or -1.
                        i = (int) (mSimpleDateFormat.parse(server).getTime() - mSimpleDateFormat.parse(device).getTime());
                    }
                    catch (Exception e)
                    {
                        mLastUpdatedError = e;
                        i = -1;
                    }

                    // -1 marks a failed date parse and gives 350. A difference of exactly 0 gives
                    // 200. Any other difference, in either direction, keeps the default of 300.
                    if( i == -1 )
                        returnCode = 350;
                    else if( i == 0 )
                        returnCode = 200;
                }

                // A server date that differs from the device date is kept pending and stored
                // only after the commands have been fetched and stored.
                if( server != null && returnCode == 200 )
                    mDataProvider.insertLastUpdated( groupId, server );
                else
                    mPendingLastUpdated = server;
            }

            return returnCode;

        }).subscribeOn( Schedulers.io() );
    }

    private void fetchCommands( final boolean isOnlyClearCommands )
    {
        // The variant id comes from the session here, not from mVariantId.
        int variantId = mSessionManager.getKeyUserCarModelId();
        String groupName = mGroupName;
        int groupId = mGroupId;
        String serverDate = mPendingLastUpdated;

        mCompositeDisposable.add(mApiService.getCommands(variantId).subscribeOn( Schedulers.io() )
                .flatMapCompletable(commandResponse -> checkCommandResponse(commandResponse, groupName)
                        .andThen(Completable.fromAction(() -> {
                            if( serverDate != null )
                                mDataProvider.insertLastUpdated( groupId, serverDate );
                        })))
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        // After storing, the local read is called with tryAgain set to true. An
                        // empty result then goes to the listener instead of starting another
                        // download.
                        if( isOnlyClearCommands )
                            getClearCommands(true );
                        else
                            getCommands(true );
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mBaseUrlTrial == 3) {
                            mBaseUrlTrial = 0;
                            changeBaseUrl(mBaseUrlTrial);
                            if (mListener != null)
                                mListener.onErrorFetchModules(e);
                        } else {
                            if (e instanceof SocketTimeoutException || e instanceof TimeoutException || e instanceof IOException)
                                changeBaseUrl(mBaseUrlTrial, ERROR_FETCH_COMMANDS, isOnlyClearCommands);
                            else
                            {
                                mBaseUrlTrial = 0;
                                changeBaseUrl(mBaseUrlTrial);
                                if (mListener != null)
                                    mListener.onErrorFetchModules(e);
                            }

                        }
                    }
                }));
    }

    /**
     * Existing commands for the group are deleted before anything is checked. If the scan command
     * list turns out empty, the group is left with no commands.
     */
    private Completable checkCommandResponse(final CommandResponse commandResponse, final String makeName)
    {
        return Completable.fromAction(new Action() {
            @Override
            public void run() throws Exception {
                if (commandResponse == null )
                    throw new Exception( "Command Response is null: " + makeName );

                else
                {
                    List<ScanCommand> scanCommands = commandResponse.getScanCommands();
                    List<ClearCommand> clearCommands = commandResponse.getClearCommands();
                    List<VinCommand> vinCommands = commandResponse.getVinCommands();

                    String errorStoring = mDataProvider.deleteCommandsFromMake( makeName );
                    if( errorStoring != null )
                        throw new Exception( errorStoring + " [Group Name: " + makeName + "]" );
                    else
                    {
                        if( scanCommands == null || scanCommands.isEmpty())
                            throw new Exception( "Scan Commands is null: " + makeName );
                        else
                        {
                            errorStoring = mDataProvider.storeScanCommands( scanCommands, makeName );
                            String errorStoringClear;
                            if( errorStoring != null )
                                throw new Exception( errorStoring  + " [Group Name: " + makeName + "]" );
                            else
                            {
                                if( clearCommands != null && !clearCommands.isEmpty() )
                                {
                                    errorStoringClear = mDataProvider.storeClearCommands( clearCommands, makeName);
                                    if( errorStoringClear != null )
                                        throw new Exception( errorStoringClear  + " [Group Name: " + makeName + "]" );
                                }

                                // A VIN storage result is ignored, while scan and clear storage
                                // errors fail the step.
                                if( vinCommands != null && !vinCommands.isEmpty() )
                                    mDataProvider.storeVinCommands( vinCommands, makeName );
                            }
                        }
                    }
                }
            }
        }).subscribeOn( Schedulers.io() );
    }

    private void getCommands( final boolean tryAgain )
    {
        String makeName = mGroupName;
        String keyScan = mKeyScan;

        Single<LinkedHashMap<String, List<ModuleContract >>> moduleSingle;

        // Without a key scan only the module names are read, for the user to pick one.
        if( keyScan == null )
        {
            getModules( tryAgain );
            return;
        }

        // "scan" merges the VIN map with the scan map. "vin" loads only the VIN map. Any other
        // key, including "clear" for all modules, is read through the two-argument getSigmaSingle.
        if( keyScan.equalsIgnoreCase( "scan" ))
            moduleSingle = getCommandSingle( getIotaSingle( makeName ), getSigmaSingle( makeName, keyScan ) );
        else if( keyScan.equalsIgnoreCase( "clear" ))
            moduleSingle = mSelectedModule != null && !mSelectedModule.equalsIgnoreCase( "Full Scan" ) ?
                    getSigmaSingle( makeName, mSelectedModule, keyScan ) : getSigmaSingle( makeName, keyScan );
        else if( keyScan.equalsIgnoreCase( "vin" ))
            moduleSingle = getIotaSingle( makeName );
        else
            moduleSingle = getSigmaSingle( makeName, keyScan );

        mCompositeDisposable.add(
                moduleSingle.observeOn( AndroidSchedulers.mainThread() )
                        .subscribeWith( new DisposableSingleObserver<LinkedHashMap<String, List<ModuleContract >> >() {
                            @Override
                            public void onSuccess(LinkedHashMap<String, List<ModuleContract >> map) {
                                // An empty first local read triggers one download. After that, an
                                // empty map is passed on as it is.
                                if( !tryAgain && map.isEmpty() )
                                    fetchCommands(false );
                                else if( map.isEmpty() && mSelectedModule != null )
                                {
                                    // A screen started for a selected module gets no empty map.
                                    if( mListener != null )
                                        mListener.storeErrorNoModules( 400, new Exception( "No " + keyScan + " commands for " + mSelectedModule + " [Group Name: " + makeName + "]" ));
                                }
                                else
                                {
                                    if( mListener != null )
                                        mListener.onProceedScan( map );
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                if( mListener != null )
                                    mListener.onErrorGetModules( e );
                            }
                        })
        );
    }

    /**
     * An empty module list triggers one download; still empty after it, it is reported through
     * storeErrorNoModules.
     */
    private void getModules( final boolean tryAgain )
    {
        String groupName = mGroupName;

        mCompositeDisposable.add(
                getModulesSingle( groupName ).observeOn( AndroidSchedulers.mainThread() )
                        .subscribeWith( new DisposableSingleObserver<List<String >>() {
                            @Override
                            public void onSuccess(List<String > modules) {
                                if( !tryAgain && modules.isEmpty() )
                                    fetchCommands(false );
                                else if( mListener != null )
                                {
                                    if( modules.isEmpty() )
                                        mListener.storeErrorNoModules( 400, new Exception( "No modules [Group Name: " + groupName + "]" ));
                                    else
                                        mListener.onShowModules( modules );
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                if( mListener != null )
                                    mListener.onErrorGetModules( e );
                            }
                        })
        );
    }

    public void getClearCommands( final boolean tryAgain )
    {
        Single<LinkedHashMap<String, List<ModuleContract >>> moduleSingle = getSigmaSingle( mGroupName, "clear" );

        mCompositeDisposable.add(
                moduleSingle.observeOn( AndroidSchedulers.mainThread() )
                        .subscribeWith( new DisposableSingleObserver<LinkedHashMap<String, List<ModuleContract >> >() {
                            @Override
                            public void onSuccess(LinkedHashMap<String, List<ModuleContract >> map) {
                                if( !tryAgain && map.isEmpty() )
                                    fetchCommands(true );
                                else
                                {
                                    if( mListener != null )
                                        mListener.onProceedClear( map );
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Read errors reach the listener as a null map, not as an error
                                // callback.
                                if( mListener != null )
                                    mListener.onProceedClear( null );
                            }
                        })
        );
    }

    private Single<List<String >> getModulesSingle( final String makeName )
    {
        return Single.fromCallable(() -> {
            DataProvider.ModulesReadClass modulesReadClass = mDataProvider.readModules(makeName);

            if (modulesReadClass.getSuccess() != null)
                throw new Exception(modulesReadClass.getSuccess() + " [Group Name: " + makeName + "]");

            return modulesReadClass.getModules();
        }).subscribeOn( Schedulers.io() );
    }

    /**
     * Each command carries the most recent earlier line containing "SH" as its header and "SP" as
     * its protocol. Example: "AT SP 6" gives protocol "6". Lines before any such line get null.
     * Modules with no commands are dropped.
     */
    private Single<LinkedHashMap<String, List<ModuleContract >>> getSigmaSingle(final String makeName, final String moduleName)
    {
        return Single.fromCallable(() -> {

            DataProvider.ModulesReadClass modulesReadClass = mDataProvider.readAllCommandsFromMake(makeName, moduleName);

            if (modulesReadClass.getSuccess() != null)
                throw new Exception(moduleName + modulesReadClass.getSuccess() + " [Group Name: " + makeName + "] ");

            LinkedHashMap<String, List<String>> moduleCommandsHashMap = modulesReadClass.getCommandHashMap();
            LinkedHashMap<String, List<ModuleContract >> moduleContractsLinkedHashMap = new LinkedHashMap<>();

            for (Map.Entry<String, List<String>> entry : moduleCommandsHashMap.entrySet()) {
                String modName = entry.getKey();
                List<String> commands = entry.getValue();
                List<ModuleContract> moduleContracts = new ArrayList<>();

                String currentHeader = null;
                String currentProtocol = null;

                for (String command : commands) {

                    // contains is a plain substring test, so any command text with "SH" or "SP"
                    // anywhere updates the state.
                    if (command.contains("SH"))
                        currentHeader = command;

                    if (command.contains("SP")) {
                        currentProtocol = command.replaceAll("\\s", "").trim().replace("ATSP", "").trim();
                    }

                    ModuleContract mod = new ModuleContract();
                    mod.setModuleName(modName);
                    mod.setCommand(command);
                    mod.setHeader(currentHeader);
                    mod.setProtocolNumber(currentProtocol);

                    moduleContracts.add(mod);
                }

                if (moduleContracts != null && !moduleContracts.isEmpty())
                    moduleContractsLinkedHashMap.put(modName, moduleContracts);
            }
            return moduleContractsLinkedHashMap;

        }).subscribeOn(Schedulers.newThread() );
    }

    private Single<LinkedHashMap<String, List<ModuleContract >>> getSigmaSingle(final String makeName, final String moduleName, final String sensor)
    {
        return Single.fromCallable(() -> {
            DataProvider.ModulesReadClass modulesReadClass = mDataProvider.readAllCommandsFromModule(makeName, sensor, moduleName);

            if (modulesReadClass.getSuccess() != null)
                throw new Exception(sensor + modulesReadClass.getSuccess() + " [Group Name: " + makeName + "] [Selected Module: " + moduleName + "]");

            LinkedHashMap<String, List<String >> moduleCommandsHashMap = modulesReadClass.getCommandHashMap();
            LinkedHashMap<String, List<ModuleContract >> moduleContractsLinkedHashMap = new LinkedHashMap<>();

            for( Map.Entry<String, List<String >> entry : moduleCommandsHashMap.entrySet())
            {
                String modName = entry.getKey();
                List<String > commands = entry.getValue();
                List<ModuleContract > moduleContracts = new ArrayList<>();

                String currentHeader = null;
                String currentProtocol = null;

                for( String command : commands )
                {
                    if( command.contains( "SH" ))
                        currentHeader = command;

                    if( command.contains( "SP" ))
                    {
                        currentProtocol = command.replaceAll( "\\s", "" ).trim();
                        currentProtocol = currentProtocol.replace( "ATSP", "" ).trim();
                    }

                    ModuleContract mod = new ModuleContract();
                    mod.setModuleName( modName );
                    mod.setCommand( command );
                    mod.setHeader( currentHeader );
                    mod.setProtocolNumber( currentProtocol );

                    moduleContracts.add( mod );
                }

                if( moduleContracts != null && !moduleContracts.isEmpty() )
                    moduleContractsLinkedHashMap.put( modName, moduleContracts );
            }
            return moduleContractsLinkedHashMap;

        }).subscribeOn( Schedulers.newThread() );
    }

    // Combine Iota commands singles and sigma commands singles
    private Single<LinkedHashMap<String, List<ModuleContract >> > getCommandSingle( final Single<LinkedHashMap<String, List<ModuleContract >> >  iotaCommandSingle
            , final Single<LinkedHashMap<String, List<ModuleContract >> > sigmaCommandSingle )
    {

        return Single.zip( iotaCommandSingle, sigmaCommandSingle,
                (BiFunction<LinkedHashMap<String, List<ModuleContract >>, LinkedHashMap<String, List<ModuleContract >>,LinkedHashMap<String, List<ModuleContract >>>)
                        (iotaCommandMap, sigmaCommandMap) -> {

                    LinkedHashMap<String, List<ModuleContract >> commandMap = new LinkedHashMap<>();

                    // The result copies iota first and sigma second. A module name present in both
                    // keeps the sigma list.
                    if (iotaCommandMap.isEmpty() && sigmaCommandMap.isEmpty())
                        return commandMap;

                    else
                    {
                        if( !iotaCommandMap.isEmpty() )
                            commandMap.putAll(iotaCommandMap);
                        if( !sigmaCommandMap.isEmpty() )
                            commandMap.putAll(sigmaCommandMap);

                        return commandMap;
                    }
                } ).subscribeOn( Schedulers.newThread() );
    }

    private Single<LinkedHashMap<String, List<ModuleContract >>> getBasicSingle()
    {
        return Single.fromCallable(() ->
        {
            List<String> commandsList = new ArrayList<>(BasicCommands.getFullScanBasicCommands());
            LinkedHashMap<String, List<ModuleContract >> commandsHashMap = new LinkedHashMap<>();

            String modName = "Basic Scan";
            List<ModuleContract> moduleContracts = new ArrayList<>();

            for( String command : commandsList )
            {
                ModuleContract mod = new ModuleContract();
                mod.setModuleName( modName );
                mod.setCommand( command );

                moduleContracts.add( mod );
            }

            commandsHashMap.put( modName, moduleContracts );

            return commandsHashMap;

        }).subscribeOn( Schedulers.newThread() );
    }

    private Single<LinkedHashMap<String, List<ModuleContract >>> getIotaSingle(final String makeName)
    {
        return Single.fromCallable(() -> {

            DataProvider.ModulesReadClass modulesReadClass = mDataProvider.readCommandsFromMake(makeName, "vin");

            if (modulesReadClass.getSuccess() != null)
                throw new Exception("vin" + modulesReadClass.getSuccess() + " [Group Name: " + makeName + "]");

            List<String> allVinCommands = modulesReadClass.getModules();
            LinkedHashMap<String, List<ModuleContract>> vinContractsHashMap = new LinkedHashMap<>();

            // All VIN commands go under one key, "Vehicle VIN". When there are no commands the map
            // is empty, not an entry with an empty list.
            String modName = "Vehicle VIN";
            List<ModuleContract> modContracts = new ArrayList<>();

            String currentHeader = null;
            String currentProtocol = null;

            for (String vinCommand : allVinCommands) {
                if (vinCommand.contains("SH"))
                    currentHeader = vinCommand;

                if (vinCommand.contains("SP")) {
                    currentProtocol = vinCommand.replaceAll("\\s", "").trim();
                    currentProtocol = currentProtocol.replace("ATSP", "").trim();
                }

                ModuleContract mod = new ModuleContract();
                mod.setModuleName(modName);
                mod.setCommand(vinCommand);
                mod.setHeader(currentHeader);
                mod.setProtocolNumber(currentProtocol);

                modContracts.add(mod);
            }

            if (modContracts != null && !modContracts.isEmpty())
                vinContractsHashMap.put(modName, modContracts);

            return vinContractsHashMap;

        }).subscribeOn(Schedulers.newThread());
    }

    /**
     * Each entry holds a name, a request, formulas for two unit systems, and the two unit labels.
     * The letters A, B, C… in a formula stand for the response bytes in order. Example: RPM with
     * A=0x1A and B=0xF8 gives (256*26+248)/4 = 1726.
     */
    public static List<AdvanceLiveCommandsContract> getBasicLiveCommands()
    {
        List<AdvanceLiveCommandsContract > liveCommands = new ArrayList<>();
        liveCommands.add( new AdvanceLiveCommandsContract("Speed", "010D", "A", "A*0.621371", "km/h", "miles/h") );
        liveCommands.add( new AdvanceLiveCommandsContract( "RPM", "010C", "((256*A)+B)/4", "((256*A)+B)/4", "rpm", "rpm") );
        liveCommands.add( new AdvanceLiveCommandsContract( "Engine Load", "0104", "(100/255)*A", "(100/255)*A", "%", "%") );
        liveCommands.add( new AdvanceLiveCommandsContract( "Throttle Position", "0111", "(100/255)*A", "(100/255)*A", "%", "%") );
        liveCommands.add( new AdvanceLiveCommandsContract( "Mass Air Flow", "0110", "((256*A)+B)/100", "(((256*A)+B)/100)*0.035274", "grams/sec", "oz/sec") );
        liveCommands.add( new AdvanceLiveCommandsContract( "Intake Manifold Pressure", "010B", "A", "A*0.145", "kPa", "psi") );
        liveCommands.add( new AdvanceLiveCommandsContract( "Intake Air Temperature", "010F", "A-40", "((A-40)*(9/5))+32", "deg C", "deg F") );
        liveCommands.add( new AdvanceLiveCommandsContract( "Engine Runtime", "011F", "(256*A)+B", "(256*A)+B", "seconds", "seconds") );
        liveCommands.add( new AdvanceLiveCommandsContract( "Control Module Voltage", "0142", "((256*A)+B)/1000", "((256*A)+B)/1000", "V", "V") );
        liveCommands.add( new AdvanceLiveCommandsContract( "Coolant Temperature", "0105", "A-40", "((A-40)*(9/5))+32", "deg C", "deg F") );
        liveCommands.add( new AdvanceLiveCommandsContract( "Absolute Load", "0143", "((100/255)*((256*A)+B))", "((100/255)*((256*A)+B))", "%", "%") );
        liveCommands.add( new AdvanceLiveCommandsContract( "Relative Throttle Position", "0145", "(100/255)*A", "(100/255)*A", "%", "%") );
        liveCommands.add( new AdvanceLiveCommandsContract( "Distance Since Codes Cleared", "0131", "(256*A)+B", "((256*A)+B)*0.621371", "km", "miles") );
        liveCommands.add( new AdvanceLiveCommandsContract( "Distance With MIL On", "0121", "(256*A)+B", "((256*A)+B)*0.621371", "km", "miles") );
        liveCommands.add( new AdvanceLiveCommandsContract( "Timing Advance", "010E", "(A/2)-64", "(A/2)-64", "%", "%") );
        liveCommands.add( new AdvanceLiveCommandsContract( "Air Fuel Ratio", "0144", "(2/65536)*((256*A)+B)", "(2/65536)*((256*A)+B)", "", "") );
        liveCommands.add( new AdvanceLiveCommandsContract( "Short Fuel Trim Bank 1", "0106", "((100/128)*A)-100", "((100/128)*A)-100", "%", "%") );
        liveCommands.add( new AdvanceLiveCommandsContract( "Long Fuel Trim Bank 1", "0107", "((100/128)*A)-100", "((100/128)*A)-100", "%", "%") );
        liveCommands.add( new AdvanceLiveCommandsContract( "Short Fuel Trim Bank 2", "0108", "((100/128)*A)-100", "((100/128)*A)-100", "%", "%") );
        liveCommands.add( new AdvanceLiveCommandsContract( "Long Fuel Trim Bank 2", "0109", "((100/128)*A)-100", "((100/128)*A)-100", "%", "%") );
        liveCommands.add( new AdvanceLiveCommandsContract( "Fuel Rail Pressure", "0122", "0.079*((256*A)+B)", "(0.079*((256*A)+B))*0.145", "kPa", "psi") );
        liveCommands.add( new AdvanceLiveCommandsContract( "Fuel Rail Gauge Pressure", "0123", "10*((256*A)+B)", "(10*((256*A)+B))*0.145", "kPa", "psi") );
        liveCommands.add( new AdvanceLiveCommandsContract( "Commanded EGR", "012C", "(100/255)*A", "(100/255)*A", "%", "%") );
        liveCommands.add( new AdvanceLiveCommandsContract( "EGR Error", "012D", "((100/128)*A)-100", "((100/128)*A)-100", "%", "%") );
        liveCommands.add( new AdvanceLiveCommandsContract( "Absolute throttle position B", "01471", "(100/255)*A", "(100/255)*A", "%", "%") );
        liveCommands.add( new AdvanceLiveCommandsContract( "Absolute throttle position C", "01481", "(100/255)*A", "(100/255)*A", "%", "%") );
        liveCommands.add( new AdvanceLiveCommandsContract( "Accelerator pedal position D", "01491", "(100/255)*A", "(100/255)*A", "%", "%") );
        liveCommands.add( new AdvanceLiveCommandsContract( "Accelerator pedal position E", "014A1", "(100/255)*A", "(100/255)*A", "%", "%") );
        liveCommands.add( new AdvanceLiveCommandsContract( "Accelerator pedal position F", "014B1", "(100/255)*A", "(100/255)*A", "%", "%") );
        liveCommands.add( new AdvanceLiveCommandsContract( "Engine oil temperature", "015C1", "A-40", "((A-40)*(9/5))+32", "deg C", "deg F") );

        liveCommands.add( new AdvanceLiveCommandsContract( "Fuel Pressure", "010A1", "3*A", "0.145*(3*A)", "kPa", "psi") );
        liveCommands.add( new AdvanceLiveCommandsContract( "Oxygen Sensor 1 Short term fuel trim Voltage", "01141", "A/200", "A/200", "V", "V") );
        // Two entries can share one request and read different bytes of the same response.
        liveCommands.add( new AdvanceLiveCommandsContract( "Oxygen Sensor 1 Short term fuel trim", "01141", "((100/128)*B)-100", "((100/128)*B)-100", "%", "%") );

        liveCommands.add( new AdvanceLiveCommandsContract( "Oxygen Sensor 2 Short term fuel trim Voltage", "01151", "A/200", "A/200", "V", "V") );
        liveCommands.add( new AdvanceLiveCommandsContract( "Oxygen Sensor 2 Short term fuel trim", "01151", "((100/128)*B)-100", "((100/128)*B)-100", "%", "%") );

        liveCommands.add( new AdvanceLiveCommandsContract( "Oxygen Sensor 3 Short term fuel trim Voltage", "01161", "A/200", "A/200", "V", "V") );
        liveCommands.add( new AdvanceLiveCommandsContract( "Oxygen Sensor 3 Short term fuel trim", "01161", "((100/128)*B)-100", "((100/128)*B)-100", "%", "%") );

        liveCommands.add( new AdvanceLiveCommandsContract( "Oxygen Sensor 4 Short term fuel trim Voltage", "01171", "A/200", "A/200", "V", "V") );
        liveCommands.add( new AdvanceLiveCommandsContract( "Oxygen Sensor 4 Short term fuel trim", "01171", "((100/128)*B)-100", "((100/128)*B)-100", "%", "%") );

        liveCommands.add( new AdvanceLiveCommandsContract( "Oxygen Sensor 5 Short term fuel trim Voltage", "01181", "A/200", "A/200", "V", "V") );
        liveCommands.add( new AdvanceLiveCommandsContract( "Oxygen Sensor 5 Short term fuel trim", "01181", "((100/128)*B)-100", "((100/128)*B)-100", "%", "%") );

        liveCommands.add( new AdvanceLiveCommandsContract( "Oxygen Sensor 6 Short term fuel trim Voltage", "01191", "A/200", "A/200", "V", "V") );
        liveCommands.add( new AdvanceLiveCommandsContract( "Oxygen Sensor 6 Short term fuel trim", "01191", "((100/128)*B)-100", "((100/128)*B)-100", "%", "%") );

        liveCommands.add( new AdvanceLiveCommandsContract( "Oxygen Sensor 7 Short term fuel trim Voltage", "011A1", "A/200", "A/200", "V", "V") );
        liveCommands.add( new AdvanceLiveCommandsContract( "Oxygen Sensor 7 Short term fuel trim", "011A1", "((100/128)*B)-100", "((100/128)*B)-100", "%", "%") );

        liveCommands.add( new AdvanceLiveCommandsContract( "Oxygen Sensor 8 Short term fuel trim Voltage", "011B1", "A/200", "A/200", "V", "V") );
        liveCommands.add( new AdvanceLiveCommandsContract( "Oxygen Sensor 8 Short term fuel trim", "011B1", "((100/128)*B)-100", "((100/128)*B)-100", "%", "%") );

        liveCommands.add( new AdvanceLiveCommandsContract( "Oxygen Sensor 1 AFR (\u03bb) - V", "0124", "(2/65536)*((256*A)+B)", "(2/65536)*((256*A)+B)", "", "") );
        liveCommands.add( new AdvanceLiveCommandsContract( "Oxygen Sensor 1 Voltage (\u03bb)", "0124", "(8/65536)*((256*C)+D)", "(8/65536)*((256*C)+D)", "V", "V") );

        liveCommands.add( new AdvanceLiveCommandsContract( "Oxygen Sensor 2 AFR (\u03bb) - V", "0125", "(2/65536)*((256*A)+B)", "(2/65536)*((256*A)+B)", "", "") );
        liveCommands.add( new AdvanceLiveCommandsContract( "Oxygen Sensor 2 Voltage (\u03bb)", "0125", "(8/65536)*((256*C)+D)", "(8/65536)*((256*C)+D)", "V", "V") );

        liveCommands.add( new AdvanceLiveCommandsContract( "Oxygen Sensor 3 AFR (\u03bb) - V", "0126", "(2/65536)*((256*A)+B)", "(2/65536)*((256*A)+B)", "", "") );
        liveCommands.add( new AdvanceLiveCommandsContract( "Oxygen Sensor 3 Voltage (\u03bb)", "0126", "(8/65536)*((256*C)+D)", "(8/65536)*((256*C)+D)", "V", "V") );

        liveCommands.add( new AdvanceLiveCommandsContract( "Oxygen Sensor 4 AFR (\u03bb) - V", "0127", "(2/65536)*((256*A)+B)", "(2/65536)*((256*A)+B)", "", "") );
        liveCommands.add( new AdvanceLiveCommandsContract( "Oxygen Sensor 4 Voltage (\u03bb)", "0127", "(8/65536)*((256*C)+D)", "(8/65536)*((256*C)+D)", "V", "V") );

        liveCommands.add( new AdvanceLiveCommandsContract( "Oxygen Sensor 5 AFR (\u03bb) - V", "0128", "(2/65536)*((256*A)+B)", "(2/65536)*((256*A)+B)", "", "") );
        liveCommands.add( new AdvanceLiveCommandsContract( "Oxygen Sensor 5 Voltage (\u03bb)", "0128", "(8/65536)*((256*C)+D)", "(8/65536)*((256*C)+D)", "V", "V") );

        liveCommands.add( new AdvanceLiveCommandsContract( "Oxygen Sensor 6 AFR (\u03bb) - V", "0129", "(2/65536)*((256*A)+B)", "(2/65536)*((256*A)+B)", "", "") );
        liveCommands.add( new AdvanceLiveCommandsContract( "Oxygen Sensor 6 Voltage (\u03bb)", "0129", "(8/65536)*((256*C)+D)", "(8/65536)*((256*C)+D)", "V", "V") );

        liveCommands.add( new AdvanceLiveCommandsContract( "Oxygen Sensor 7 AFR (\u03bb) - V", "012A", "(2/65536)*((256*A)+B)", "(2/65536)*((256*A)+B)", "", "") );
        liveCommands.add( new AdvanceLiveCommandsContract( "Oxygen Sensor 7 Voltage (\u03bb)", "012A", "(8/65536)*((256*C)+D)", "(8/65536)*((256*C)+D)", "V", "V") );

        liveCommands.add( new AdvanceLiveCommandsContract( "Oxygen Sensor 8 AFR (\u03bb) - V", "012B", "(2/65536)*((256*A)+B)", "(2/65536)*((256*A)+B)", "", "") );
        liveCommands.add( new AdvanceLiveCommandsContract( "Oxygen Sensor 8 Voltage (\u03bb)", "012B", "(8/65536)*((256*C)+D)", "(8/65536)*((256*C)+D)", "V", "V") );

        liveCommands.add( new AdvanceLiveCommandsContract( "Commanded Evaporative Purge", "012E", "(100/255)*A", "(100/255)*A", "%", "%") );
        liveCommands.add( new AdvanceLiveCommandsContract( "Fuel Tank Level Input", "012F", "(100/255)*A", "(100/255)*A", "%", "%") );
        liveCommands.add( new AdvanceLiveCommandsContract( "Evap. System Vapor Pressure", "0132", "((256*A)+B)/4", "0.000145038*(((256*A)+B)/4)", "Pa", "psi") );
        liveCommands.add( new AdvanceLiveCommandsContract( "Absolute Barometric Pressure", "0133", "A", "0.145038*A", "kPa", "psi") );

        liveCommands.add( new AdvanceLiveCommandsContract( "Oxygen Sensor 1 AFR (\u03bb) - C", "0134", "(2/65536)*((256*A)+B)", "(2/65536)*((256*A)+B)", "", "") );
        liveCommands.add( new AdvanceLiveCommandsContract( "Oxygen Sensor 1 Current", "0134", "(((256*C)+D)/256)-128", "(((256*C)+D)/256)-128", "mA", "mA") );

        liveCommands.add( new AdvanceLiveCommandsContract( "Oxygen Sensor 2 AFR (\u03bb) - C", "0135", "(2/65536)*((256*A)+B)", "(2/65536)*((256*A)+B)", "", "") );
        liveCommands.add( new AdvanceLiveCommandsContract( "Oxygen Sensor 2 Current", "0135", "(((256*C)+D)/256)-128", "(((256*C)+D)/256)-128", "mA", "mA") );

        liveCommands.add( new AdvanceLiveCommandsContract( "Oxygen Sensor 3 AFR (\u03bb) - C", "0136", "(2/65536)*((256*A)+B)", "(2/65536)*((256*A)+B)", "", "") );
        liveCommands.add( new AdvanceLiveCommandsContract( "Oxygen Sensor 3 Current", "0136", "(((256*C)+D)/256)-128", "(((256*C)+D)/256)-128", "mA", "mA") );

        liveCommands.add( new AdvanceLiveCommandsContract( "Oxygen Sensor 4 AFR (\u03bb) - C", "0137", "(2/65536)*((256*A)+B)", "(2/65536)*((256*A)+B)", "", "") );
        liveCommands.add( new AdvanceLiveCommandsContract( "Oxygen Sensor 4 Current", "0137", "(((256*C)+D)/256)-128", "(((256*C)+D)/256)-128", "mA", "mA") );

        liveCommands.add( new AdvanceLiveCommandsContract( "Oxygen Sensor 5 AFR (\u03bb) - C", "0138", "(2/65536)*((256*A)+B)", "(2/65536)*((256*A)+B)", "", "") );
        liveCommands.add( new AdvanceLiveCommandsContract( "Oxygen Sensor 5 Current", "0138", "(((256*C)+D)/256)-128", "(((256*C)+D)/256)-128", "mA", "mA") );

        liveCommands.add( new AdvanceLiveCommandsContract( "Oxygen Sensor 6 AFR (\u03bb) - C", "0139", "(2/65536)*((256*A)+B)", "(2/65536)*((256*A)+B)", "", "") );
        liveCommands.add( new AdvanceLiveCommandsContract( "Oxygen Sensor 6 Current", "0139", "(((256*C)+D)/256)-128", "(((256*C)+D)/256)-128", "mA", "mA") );

        liveCommands.add( new AdvanceLiveCommandsContract( "Oxygen Sensor 7 AFR (\u03bb) - C", "013A", "(2/65536)*((256*A)+B)", "(2/65536)*((256*A)+B)", "", "") );
        liveCommands.add( new AdvanceLiveCommandsContract( "Oxygen Sensor 7 Current", "013A", "(((256*C)+D)/256)-128", "(((256*C)+D)/256)-128", "mA", "mA") );

        liveCommands.add( new AdvanceLiveCommandsContract( "Oxygen Sensor 8 AFR (\u03bb) - C", "013B", "(2/65536)*((256*A)+B)", "(2/65536)*((256*A)+B)", "", "") );
        liveCommands.add( new AdvanceLiveCommandsContract( "Oxygen Sensor 8 Current", "013B", "(((256*C)+D)/256)-128", "(((256*C)+D)/256)-128", "mA", "mA") );

        liveCommands.add( new AdvanceLiveCommandsContract( "Catalyst Temperature: Bank 1, Sensor 1", "013C", "(((256*A)+B)/10)-40", "(((((256*A)+B)/10)-40)*(9/5))+32", "deg C", "deg F") );
        liveCommands.add( new AdvanceLiveCommandsContract( "Catalyst Temperature: Bank 2, Sensor 1", "013D", "(((256*A)+B)/10)-40", "(((((256*A)+B)/10)-40)*(9/5))+32", "deg C", "deg F") );
        liveCommands.add( new AdvanceLiveCommandsContract( "Catalyst Temperature: Bank 1, Sensor 2", "013E", "(((256*A)+B)/10)-40", "(((((256*A)+B)/10)-40)*(9/5))+32", "deg C", "deg F") );
        liveCommands.add( new AdvanceLiveCommandsContract( "Catalyst Temperature: Bank 2, Sensor 2", "013F", "(((256*A)+B)/10)-40", "(((((256*A)+B)/10)-40)*(9/5))+32", "deg C", "deg F") );

        liveCommands.add( new AdvanceLiveCommandsContract( "Ambient Air Temperature", "0146", "A-40", "((A-40)*(9/5))+32", "deg C", "deg F") );
        liveCommands.add( new AdvanceLiveCommandsContract( "Commanded Throttle Actuator", "014C", "(100/255)*A", "(100/255)*A", "%", "%") );
        liveCommands.add( new AdvanceLiveCommandsContract( "Absolute Evap System Vapor Pressure", "0153", "((256*A)+B)/200", "0.145038*(((256*A)+B)/200)", "kPa", "psi") );

        liveCommands.add( new AdvanceLiveCommandsContract( "Short term secondary oxygen sensor trim, Bank 1", "0155", "((100/128)*A)-100", "((100/128)*A)-100", "%", "%") );
        liveCommands.add( new AdvanceLiveCommandsContract( "Short term secondary oxygen sensor trim, Bank 3", "0155", "((100/128)*B)-100", "((100/128)*B)-100", "%", "%") );

        liveCommands.add( new AdvanceLiveCommandsContract( "Long term secondary oxygen sensor trim, Bank 1", "0156", "((100/128)*A)-100", "((100/128)*A)-100", "%", "%") );
        liveCommands.add( new AdvanceLiveCommandsContract( "Long term secondary oxygen sensor trim, Bank 3", "0156", "((100/128)*B)-100", "((100/128)*B)-100", "%", "%") );

        liveCommands.add( new AdvanceLiveCommandsContract( "Short term secondary oxygen sensor trim, Bank 2", "0157", "((100/128)*A)-100", "((100/128)*A)-100", "%", "%") );
        liveCommands.add( new AdvanceLiveCommandsContract( "Short term secondary oxygen sensor trim, Bank 4", "0157", "((100/128)*B)-100", "((100/128)*B)-100", "%", "%") );

        liveCommands.add( new AdvanceLiveCommandsContract( "Long term secondary oxygen sensor trim, Bank 2", "0158", "((100/128)*A)-100", "((100/128)*A)-100", "%", "%") );
        liveCommands.add( new AdvanceLiveCommandsContract( "Long term secondary oxygen sensor trim, Bank 4", "0158", "((100/128)*B)-100", "((100/128)*B)-100", "%", "%") );

        liveCommands.add( new AdvanceLiveCommandsContract( "Fuel rail absolute pressure", "0159", "((256*A)+B)*10", "0.145038*(((256*A)+B)*10)", "kPa", "psi") );
        liveCommands.add( new AdvanceLiveCommandsContract( "Relative accelerator pedal position", "015A", "(100/255)*A", "(100/255)*A", "%", "%") );
        liveCommands.add( new AdvanceLiveCommandsContract( "Fuel injection timing", "015D", "(((256*A)+B)/128)-210", "(((256*A)+B)/128)-210", "deg", "deg") );
        liveCommands.add( new AdvanceLiveCommandsContract( "Engine fuel rate", "015E", "((256*A)+B)/20", "0.264172*(((256*A)+B)/20)", "L/h", "gal/h") );

        liveCommands.add( new AdvanceLiveCommandsContract( "Drivers demand engine - percent torque", "0161", "A-125", "A-125", "%", "%") );
        liveCommands.add( new AdvanceLiveCommandsContract( "Actual engine - percent torque", "0162", "A-125", "A-125", "%", "%") );
        liveCommands.add( new AdvanceLiveCommandsContract( "Engine reference torque", "0163", "(256*A)+B", "0.7375621493*((256*A)+B)", "N\u22c5m", "ft.lb") );

        liveCommands.add( new AdvanceLiveCommandsContract( "Engine percent torque data @ Idle", "0164", "A-125", "A-125", "%", "%") );
        liveCommands.add( new AdvanceLiveCommandsContract( "Engine percent torque data @ Point 1", "0164", "B-125", "B-125", "%", "%") );
        liveCommands.add( new AdvanceLiveCommandsContract( "Engine percent torque data @ Point 2", "0164", "C-125", "C-125", "%", "%") );
        liveCommands.add( new AdvanceLiveCommandsContract( "Engine percent torque data @ Point 3", "0164", "D-125", "D-125", "%", "%") );
        liveCommands.add( new AdvanceLiveCommandsContract( "Engine percent torque data @ Point 4", "0164", "E-125", "E-125", "%", "%") );

        liveCommands.add( new AdvanceLiveCommandsContract( "Mass air flow Sensor A", "0166", "((256*B)+C)/32", "0.00220462*(((256*B)+C)/32)", "g/s", "lb/s") );
        liveCommands.add( new AdvanceLiveCommandsContract( "Mass air flow Sensor B", "0166", "((256*D)+E)/32", "0.00220462*(((256*D)+E)/32)", "g/s", "lb/s") );

        liveCommands.add( new AdvanceLiveCommandsContract( "Engine coolant temperature Sensor 1", "0167", "B-40", "((B-40)*(9/5))+32", "deg C", "deg F") );
        liveCommands.add( new AdvanceLiveCommandsContract( "Engine coolant temperature Sensor 2", "0167", "C-40", "((C-40)*(9/5))+32", "deg C", "deg F") );

        liveCommands.add( new AdvanceLiveCommandsContract( "Intake air temperature Sensor 1", "0168", "B-40", "((B-40)*(9/5))+32", "deg C", "deg F") );
        liveCommands.add( new AdvanceLiveCommandsContract( "Intake air temperature Sensor 2", "0168", "C-40", "((C-40)*(9/5))+32", "deg C", "deg F") );

        liveCommands.add( new AdvanceLiveCommandsContract( "Exhaust gas temperature Bank 1 Sensor 1", "0178", "((((B*256)+C))/10)-40", "((((((B*256)+C))/10)-40)*(9/5))+32", "deg C", "deg F") );
        liveCommands.add( new AdvanceLiveCommandsContract( "Exhaust gas temperature Bank 1 Sensor 2", "0178", "((((D*256)+E))/10)-40", "((((((D*256)+E))/10)-40)*(9/5))+32", "deg C", "deg F") );
        liveCommands.add( new AdvanceLiveCommandsContract( "Exhaust gas temperature Bank 1 Sensor 3", "0178", "((((F*256)+G))/10)-40", "((((((F*256)+G))/10)-40)*(9/5))+32", "deg C", "deg F") );
        liveCommands.add( new AdvanceLiveCommandsContract( "Exhaust gas temperature Bank 1 Sensor 4", "0178", "((((H*256)+I))/10)-40", "((((((H*256)+I))/10)-40)*(9/5))+32", "deg C", "deg F") );

        liveCommands.add( new AdvanceLiveCommandsContract( "Exhaust gas temperature Bank 2 Sensor 1", "0179", "((((B*256)+C))/10)-40", "((((((B*256)+C))/10)-40)*(9/5))+32", "deg C", "deg F") );
        liveCommands.add( new AdvanceLiveCommandsContract( "Exhaust gas temperature Bank 2 Sensor 2", "0179", "((((D*256)+E))/10)-40", "((((((D*256)+E))/10)-40)*(9/5))+32", "deg C", "deg F") );
        liveCommands.add( new AdvanceLiveCommandsContract( "Exhaust gas temperature Bank 2 Sensor 3", "0179", "((((F*256)+G))/10)-40", "((((((F*256)+G))/10)-40)*(9/5))+32", "deg C", "deg F") );
        liveCommands.add( new AdvanceLiveCommandsContract( "Exhaust gas temperature Bank 2 Sensor 4", "0179", "((((H*256)+I))/10)-40", "((((((H*256)+I))/10)-40)*(9/5))+32", "deg C", "deg F") );

        liveCommands.add( new AdvanceLiveCommandsContract( "Diesel particulate filter (DPF) temperature", "017C", "((((A*256)+B))/10)-40", "((((((A*256)+B))/10)-40)*(9/5))+32", "deg C", "deg F") );

        liveCommands.add( new AdvanceLiveCommandsContract( "Cylinder Fuel Rate", "01A2", "(((A*256)+B))/32", "((((A*256)+B))/32)/453600", "mg/stroke", "lb/stroke") );
        liveCommands.add( new AdvanceLiveCommandsContract( "Transmission Actual Gear", "01A4", "(((C*256)+D))/1000", "(((C*256)+D))/1000", "", "") );
        liveCommands.add( new AdvanceLiveCommandsContract( "Commanded Diesel Exhaust Fluid Dosing", "01A5", "B/2", "B/2", "%", "%") );

        return liveCommands;
    }

    public static List<AdvanceLiveCommandsContract> getFullScanLiveCommands()
    {
        List<AdvanceLiveCommandsContract > liveCommands = new ArrayList<>();
        // Null formulas mark raw commands whose response is used without conversion.
        liveCommands.add( new AdvanceLiveCommandsContract( "Battery Voltage", "AT RV", null, null, "V", "V") );
        liveCommands.add( new AdvanceLiveCommandsContract( "Reset", "AT Z", null, null, "", "") );

        // RPM is listed four times, so repetition in this list is kept as it is.
        liveCommands.add( new AdvanceLiveCommandsContract( "RPM", "010C", "((256*A)+B)/4", "((256*A)+B)/4", "rpm", "rpm") );
        liveCommands.add( new AdvanceLiveCommandsContract( "RPM", "010C", "((256*A)+B)/4", "((256*A)+B)/4", "rpm", "rpm") );
        liveCommands.add( new AdvanceLiveCommandsContract( "RPM", "010C", "((256*A)+B)/4", "((256*A)+B)/4", "rpm", "rpm") );
        liveCommands.add( new AdvanceLiveCommandsContract( "RPM", "010C", "((256*A)+B)/4", "((256*A)+B)/4", "rpm", "rpm") );

        liveCommands.add( new AdvanceLiveCommandsContract( "Control Module Voltage", "0142", "((256*A)+B)/1000", "((256*A)+B)/1000", "V", "V") );
        liveCommands.add( new AdvanceLiveCommandsContract( "Coolant Temperature", "0105", "A-40", "((A-40)*(9/5))+32", "deg C", "deg F") );
        liveCommands.add( new AdvanceLiveCommandsContract( "Air Fuel Ratio", "0144", "(2/65536)*((256*A)+B)", "(2/65536)*((256*A)+B)", "", "") );
        liveCommands.add( new AdvanceLiveCommandsContract( "Long Fuel Trim Bank 1", "0107", "((100/128)*A)-100", "((100/128)*A)-100", "%", "%") );
        liveCommands.add( new AdvanceLiveCommandsContract( "Long Fuel Trim Bank 2", "0109", "((100/128)*A)-100", "((100/128)*A)-100", "%", "%") );

        return liveCommands;
    }

    public static List<String> getDemoModuleNames()
    {
        List<String> modules = new ArrayList<>();

        modules.add( "4WD" );
        modules.add("ABS");
        modules.add("Airbag");
        modules.add("Battery Management Controller (BMC)");
        modules.add("BCM");
        modules.add("Engine");
        modules.add("EPS");
        modules.add("Immobilizer");
        modules.add("Instrument Cluster");
        modules.add("Low voltage DC converter (LDC)");
        modules.add("Smart Junction Box (SJB)");
        modules.add("Transmission");

        return modules;
    }

    private static String getIntValue()
    {
        Random random = new Random();
        return String.valueOf( random.nextInt( 100 ) );
    }

    private static String getFloatValue()
    {
        Random random = new Random();
        int leftLimit = 0, rightLimit = 100;

        // Gives a value from 0 to 100.
        float x = leftLimit + random.nextFloat() * (rightLimit - leftLimit);
        return String.format(Locale.getDefault(), "%.2f", x );
    }

    private static String getRpmValue()
    {
        Random random = new Random();
        // Gives 700 to 4699 inclusive.
        return String.valueOf( random.nextInt( 4000 ) + 700);
    }

    public static List<AdvanceLiveCommandsContract> getDemoBasicLiveCommands()
    {
        List<AdvanceLiveCommandsContract> liveCommands = new ArrayList<>();
        liveCommands.add( new AdvanceLiveCommandsContract("Speed", getIntValue(), "km/h" ) );
        liveCommands.add( new AdvanceLiveCommandsContract( "RPM", getRpmValue(), "rpm") );
        liveCommands.add( new AdvanceLiveCommandsContract( "Battery Voltage", "13.2", "V") );
        liveCommands.add( new AdvanceLiveCommandsContract( "Engine Load", getFloatValue(), "%") );
        liveCommands.add( new AdvanceLiveCommandsContract( "Throttle Position", getFloatValue(), "%") );
        liveCommands.add( new AdvanceLiveCommandsContract( "Mass Air Flow", getFloatValue(), "grams/sec") );
        liveCommands.add( new AdvanceLiveCommandsContract( "Intake Manifold Pressure", getIntValue(), "kPa") );
        liveCommands.add( new AdvanceLiveCommandsContract( "Intake Air Temperature", getIntValue(), "deg C") );
        liveCommands.add( new AdvanceLiveCommandsContract( "Control Module Voltage", getFloatValue(), "V") );
        liveCommands.add( new AdvanceLiveCommandsContract( "Coolant Temperature", getIntValue(), "deg C") );
        liveCommands.add( new AdvanceLiveCommandsContract( "Absolute Load", getFloatValue(), "%") );
        liveCommands.add( new AdvanceLiveCommandsContract( "Relative Throttle Position", getFloatValue(), "%") );
        liveCommands.add( new AdvanceLiveCommandsContract( "Distance Since Codes Cleared", "3451", "km") );
        liveCommands.add( new AdvanceLiveCommandsContract( "Distance With MIL On", "1000", "km") );
        liveCommands.add( new AdvanceLiveCommandsContract( "Timing Advance", getFloatValue(), "%") );
        liveCommands.add( new AdvanceLiveCommandsContract( "Air Fuel Ratio", "14.7", "") );
        liveCommands.add( new AdvanceLiveCommandsContract( "Short Fuel Trim Bank 1", getFloatValue(), "%") );
        liveCommands.add( new AdvanceLiveCommandsContract( "Long Fuel Trim Bank 1", getFloatValue(), "%") );
        liveCommands.add( new AdvanceLiveCommandsContract( "Short Fuel Trim Bank 2", getFloatValue(), "%") );
        liveCommands.add( new AdvanceLiveCommandsContract( "Long Fuel Trim Bank 2", getFloatValue(), "%") );
        liveCommands.add( new AdvanceLiveCommandsContract( "Fuel Rail Pressure", getIntValue(), "kPa") );
        liveCommands.add( new AdvanceLiveCommandsContract( "Fuel Rail Gauge Pressure", getIntValue(), "kPa") );
        liveCommands.add( new AdvanceLiveCommandsContract( "Commanded EGR", getFloatValue(), "%") );
        liveCommands.add( new AdvanceLiveCommandsContract( "EGR Error", getFloatValue(), "%") );
        liveCommands.add( new AdvanceLiveCommandsContract( "Absolute throttle position B", getFloatValue(), "%") );
        liveCommands.add( new AdvanceLiveCommandsContract( "Absolute throttle position C", getFloatValue(), "%") );
        liveCommands.add( new AdvanceLiveCommandsContract( "Accelerator pedal position D", getFloatValue(), "%") );
        liveCommands.add( new AdvanceLiveCommandsContract( "Accelerator pedal position E", getFloatValue(), "%") );
        liveCommands.add( new AdvanceLiveCommandsContract( "Accelerator pedal position F", getFloatValue(), "%") );
        liveCommands.add( new AdvanceLiveCommandsContract( "Engine oil temperature", getIntValue(), "deg C") );

        return liveCommands;
    }

    public static List<CanLiveDataCommandsContract> getCamIdBasedLiveDataPids(String carMakeName)
    {
        List<CanLiveDataCommandsContract> demoCanLiveCommands = new ArrayList<>();

        if (carMakeName.equalsIgnoreCase("Mahindra")) {
            demoCanLiveCommands.add(new CanLiveDataCommandsContract("410", "111", "Brake Pedal Switch", 1, "AT CRA "));
            demoCanLiveCommands.add(new CanLiveDataCommandsContract("348", "111", "Handbrake", 1, "AT CRA "));
        }

        return demoCanLiveCommands;
    }

    /**
     * Demo command lists are chosen by substring. "Basic Scan" is checked before "VIN", so a name
     * containing both gets the basic list.
     */
    public List<ModuleContract > getModuleContracts( String moduleName )
    {
        List<ModuleContract> contracts = new ArrayList<>();

        if( moduleName.contains( "Basic Scan" ))
        {
            contracts.add( new ModuleContract( moduleName, "AT Z", null, "0" ));
            contracts.add( new ModuleContract( moduleName, "AT H1", null, "0" ));
            contracts.add( new ModuleContract( moduleName, "AT H1", null, "0" ));
            contracts.add( new ModuleContract( moduleName, "AT L1", null, "0" ));
            contracts.add( new ModuleContract( moduleName, "AT S0", null, "0" ));
            contracts.add( new ModuleContract( moduleName, "AT AL", null, "0" ));
            contracts.add( new ModuleContract( moduleName, "AT SP 6", null, "6" ));
            contracts.add( new ModuleContract( moduleName, "03", null, "6" ));
            contracts.add( new ModuleContract( moduleName, "07", null, "6" ));
            contracts.add( new ModuleContract( moduleName, "0A", null, "6" ));
        }
        else if( moduleName.contains( "VIN" ))
        {
            contracts.add( new ModuleContract( moduleName, "AT Z", null, "0" ));
            contracts.add( new ModuleContract( moduleName, "AT H1", null, "0" ));
            contracts.add( new ModuleContract( moduleName, "AT H1", null, "0" ));
            contracts.add( new ModuleContract( moduleName, "AT L1", null, "0" ));
            contracts.add( new ModuleContract( moduleName, "AT S0", null, "0" ));
            contracts.add( new ModuleContract( moduleName, "AT AL", null, "0" ));
            contracts.add( new ModuleContract( moduleName, "AT SP 6", null, "6" ));

            contracts.add( new ModuleContract( moduleName, "01 01", null, "6" ));
            contracts.add( new ModuleContract( moduleName, "01 00", null, "6" ));
            contracts.add( new ModuleContract( moduleName, "09 02", null, "6" ));
        }
        else
        {
            contracts.add( new ModuleContract( moduleName, "AT Z", null, "0" ));
            contracts.add( new ModuleContract( moduleName, "AT H1", null, "0" ));
            contracts.add( new ModuleContract( moduleName, "AT H1", null, "0" ));
            contracts.add( new ModuleContract( moduleName, "AT L1", null, "0" ));
            contracts.add( new ModuleContract( moduleName, "AT S0", null, "0" ));
            contracts.add( new ModuleContract( moduleName, "AT AL", null, "0" ));
            contracts.add( new ModuleContract( moduleName, "AT SP 6", null, "6" ));

            contracts.add( new ModuleContract( moduleName, "AT SH 7E0", "AT SH 7E0", "6" ));
            contracts.add( new ModuleContract( moduleName, "AT CRA 7E8", "AT SH 7E0", "6" ));
            contracts.add( new ModuleContract( moduleName, "AT FC SH 7E0", "AT SH 7E0", "6" ));
            contracts.add( new ModuleContract( moduleName, "AT FC SD 30", "AT SH 7E0", "6" ));
            contracts.add( new ModuleContract( moduleName, "AT FC SM 1", "AT SH 7E0", "6" ));

            contracts.add( new ModuleContract( moduleName, "10 90", "AT SH 7E0", "6" ));
            contracts.add( new ModuleContract( moduleName, "10 81", "AT SH 7E0", "6" ));
            contracts.add( new ModuleContract( moduleName, "10 03", "AT SH 7E0", "6" ));
            contracts.add( new ModuleContract( moduleName, "18 00 FF 00", "AT SH 7E0", "6" ));
            contracts.add( new ModuleContract( moduleName, "18 00 00 00", "AT SH 7E0", "6" ));
            contracts.add( new ModuleContract( moduleName, "18 00 40 00", "AT SH 7E0", "6" ));
            contracts.add( new ModuleContract( moduleName, "18 02 FF FF", "AT SH 7E0", "6" ));
            contracts.add( new ModuleContract( moduleName, "19 02 08", "AT SH 7E0", "6" ));
            contracts.add( new ModuleContract( moduleName, "19 02 FF", "AT SH 7E0", "6" ));
            contracts.add( new ModuleContract( moduleName, "21 B3", "AT SH 7E0", "6" ));
        }

        return contracts;
    }

    public static List<AdvanceLiveCommandsContract> getDpfMonitoringCommands(GarageContract garageContract)
    {
        List<AdvanceLiveCommandsContract> liveCommands = new ArrayList<>();
        String carMakeName = garageContract.getCarMakeName();

        if( carMakeName.equalsIgnoreCase( "Volkswagen" ))
        {
            liveCommands.add(new AdvanceLiveCommandsContract("Soot Mass Calculated", "22114f", "((A*256)+B)/100", "grams", "(((A*256)+B)/100)*0.03527396", "Oz", "7E0", "6"));
            liveCommands.add(new AdvanceLiveCommandsContract("Oil Ash Residue", "22178c", "((A*256)+B)/10", "grams", "(((A*256)+B)/10)*0.03527396", "Oz", "7E0", "6"));
            liveCommands.add(new AdvanceLiveCommandsContract("Soot Mass Measured", "22114e", "((A*256)+B)/100", "grams", "(((A*256)+B)/100)*0.03527396", "Oz", "7E0", "6"));
            liveCommands.add(new AdvanceLiveCommandsContract("DPF fullness  %", "22114f", "((A*256)+B)/24", "%", "((A*256)+B)/24", "%", "7E0", "6"));
            liveCommands.add(new AdvanceLiveCommandsContract("Distance Since Last Regen", "221156", "((C*256)+D)/1000", "Km", "(((C*256)+D)/1000)/1.609", "miles", "7E0", "6"));
            liveCommands.add(new AdvanceLiveCommandsContract("Time Since Last Regen", "22115e", "((C*256)+D)/60", "min", "((C*256)+D)/60", "min", "7E0", "6"));
            liveCommands.add(new AdvanceLiveCommandsContract("Input Temp", "2211b2", "(((A*256)+B)-2731)/10", "degC", "(((((A*256)+B)-2731)/10)*(9/5))+32", "degF", "7E0", "6"));
            liveCommands.add(new AdvanceLiveCommandsContract("Output Temp", "2210f9", "(((A*256)+B)-2731)/10", "degC", "(((((A*256)+B)-2731)/10)*(9/5))+32", "degF", "7E0", "6"));
        }

        else if( carMakeName.equalsIgnoreCase( "Ford" ))
        {
            liveCommands.add( new AdvanceLiveCommandsContract( "Exhaust Gas Temp 1", "22F478", "(((9*A)/50) - 72)*(5/9)", "degC", "((9*A)/50) - 40", "degF", "7E0", "6" ));
            liveCommands.add( new AdvanceLiveCommandsContract( "Fuel Level", "22F42F", "A/4", "%", "A/4", "%", "7E0", "6" ));
            liveCommands.add( new AdvanceLiveCommandsContract( "DPF Regen Status", "22F48B", "A", "1- ON, 0- OFF", "A", "1- ON, 0- OFF", "7E0","6" ));
            liveCommands.add( new AdvanceLiveCommandsContract( "DPF Soot Load", "22042C", "((209*A)/250)-547", "%", "((209*A)/250)-547", "%", "7E0", "6" ));

            // Year-gated entry, added only for car ages above 2017.
            if( garageContract.getCarAge() > 2017 )
                liveCommands.add( new AdvanceLiveCommandsContract( "DPF Soot Load (%)", "220579", "A", "%", "A", "%", "7E0", "6" ));
        }

        else if( carMakeName.equalsIgnoreCase( "Renault" ))
        {
            liveCommands.add( new AdvanceLiveCommandsContract( "DPF inlet temperature", "222441", "(((A*256)+B)-2730)/10", "degC", "(((((A*256)+B)-2730)/10)*(9/5)) + 32", "degF", "7E0", "6" ));
            liveCommands.add( new AdvanceLiveCommandsContract( "DPF soot mass", "22242C", "((A*256)+B)/100", "g", "(((A*256)+B)/100)*0.03527396", "Oz", "7E0", "6" ));
            liveCommands.add( new AdvanceLiveCommandsContract( "DPF inlet temperature", "222442", "(((A*256)+B)-2730)/10", "degC", "(((((A*256)+B)-2730)/10)*(9/5)) + 32", "degF", "7E0", "6" ));
            liveCommands.add( new AdvanceLiveCommandsContract( "Engine RPM", "222002", "((A*256)+B)/4", "RPM", "((A*256)+B)/4", "RPM", "7E0", "6" ));
            liveCommands.add( new AdvanceLiveCommandsContract( "Coolant Temp", "222001", "(((A*256)+B)-2730)/10", "degC", "(((((A*256)+B)-2730)/10)*(9/5)) + 32", "degF", "7E0", "6" ));
            liveCommands.add( new AdvanceLiveCommandsContract( "Number of failed regenerations", "222485", "A", "", "A", "", "7E0", "6" ));
            liveCommands.add( new AdvanceLiveCommandsContract( "Number of successful regenerations of the diesel particulate filter", "222481", "A", "", "A", "", "7E0", "6" ));
            liveCommands.add( new AdvanceLiveCommandsContract( "EXHAUST flow in the particulate filter", "222447", "((A*256)+B)/10", "L/hr", "((A*256)+B)/10", "L/hr", "7E0", "6" ));
            liveCommands.add( new AdvanceLiveCommandsContract( "Last regeneration duration", "222487", "((A*256)+B)/10", "sec", "((A*256)+B)/10", "sec", "7E0", "6" ));
        }

        else if( carMakeName.equalsIgnoreCase( "Nissan" ))
        {
            liveCommands.add( new AdvanceLiveCommandsContract( "Fuel Level", "2101", "M*0.8", "L", "(M*0.8)*0.264", "Gallon", "743", "6" ));
            liveCommands.add( new AdvanceLiveCommandsContract( "Coolant Temperature", "221101", "A-50", "degC", "((A-50)*(9/5)) + 32", "degF", "7E0", "6" ));
            liveCommands.add( new AdvanceLiveCommandsContract( "DPF_MODE", "222056", "A", "", "A", "", "7E0", "6" ));
            liveCommands.add( new AdvanceLiveCommandsContract( "DPF saturation (grams)", "22242C", "((A*256)+B)/100", "grams", "(((A*256)+B)/100)*0.03527396", "Oz", "7E0", "6" ));
        }

        else if( carMakeName.equalsIgnoreCase( "GMC" ))
            liveCommands.add( new AdvanceLiveCommandsContract( "Cam Retard", "22130101", "((A*256)+B)*0.024", "Deg", "((A*256)+B)*0.024", "Deg", "6C10F1", "2" ));

        return liveCommands;
    }

    public static List<AdvanceLiveCommandsContract> getAbsWheelSpeedTestCommands(String carMakeName)
    {
        List<AdvanceLiveCommandsContract> liveCommands = new ArrayList<>();

        if( carMakeName.equalsIgnoreCase( "Volkswagen" ))
        {
            liveCommands.add( new AdvanceLiveCommandsContract( "Left Front Wheel Speed", "221800", "((A*256)+B)/100", "km/h", "(((A*256)+B)/100)*0.621", "miles/hr", "713", "6" ));
            liveCommands.add( new AdvanceLiveCommandsContract( "Right Front Wheel Speed", "221801", "((A*256)+B)/100", "km/h", "(((A*256)+B)/100)*0.621", "miles/hr", "713", "6" ));
            liveCommands.add( new AdvanceLiveCommandsContract( "Left Rear Wheel Speed", "221802", "((A*256)+B)/100", "km/h", "(((A*256)+B)/100)*0.621", "miles/hr", "713", "6" ));
            liveCommands.add( new AdvanceLiveCommandsContract( "Right Rear Wheel Speed", "221803", "((A*256)+B)/100", "km/h", "(((A*256)+B)/100)*0.621", "miles/hr", "713", "6" ));
            liveCommands.add( new AdvanceLiveCommandsContract( "Vehicle Speed", "01 0D", "A", "km/h", "A*0.621", "miles/hr", "7E0", "6" ));
        }

        else if( carMakeName.equalsIgnoreCase( "Toyota" ))
        {
            liveCommands.add( new AdvanceLiveCommandsContract( "Left Front Wheel Speed", "2103", "A * (32 / 25)", "km/h", "A * (32 / 25) * (15625 / 25146)", "miles/hr", "7B0", "6" ));
            liveCommands.add( new AdvanceLiveCommandsContract( "Right Front Wheel Speed", "2103", "B * (32 / 25)", "km/h", "B * (32 / 25) * (15625 / 25146)", "miles/hr", "7B0", "6" ));
            liveCommands.add( new AdvanceLiveCommandsContract( "Left Rear Wheel Speed", "2103", "C * (32 / 25)", "km/h", "C * (32 / 25) * (15625 / 25146)", "miles/hr", "7B0", "6" ));
            liveCommands.add( new AdvanceLiveCommandsContract( "Right Rear Wheel Speed", "2103", "D * (32 / 25)", "km/h", "D * (32 / 25) * (15625 / 25146)", "miles/hr", "7B0", "6" ));
            liveCommands.add( new AdvanceLiveCommandsContract( "Vehicle Speed", "01 0D", "A", "km/h", "A*0.621", "miles/hr", "7E0", "6" ));
        }

        else if( carMakeName.equalsIgnoreCase( "Tata" ))
        {
            liveCommands.add( new AdvanceLiveCommandsContract( "Front Left Wheel Speed Sensor", "226005", "A*256+B", "RPM", "A*256+B", "RPM", "750", "6" ));
            liveCommands.add( new AdvanceLiveCommandsContract( "Front Right Wheel Speed Sensor", "226006", "A*256+B", "RPM", "A*256+B", "RPM", "750", "6" ));
            liveCommands.add( new AdvanceLiveCommandsContract( "Rear Left Wheel Speed Sensor", "226007", "A*256+B", "RPM", "A*256+B", "RPM", "750", "6" ));
            liveCommands.add( new AdvanceLiveCommandsContract( "Rear Right Wheel Speed Sensor", "226008", "A*256+B", "RPM", "A*256+B", "RPM", "750", "6" ));
            liveCommands.add( new AdvanceLiveCommandsContract( "Engine Speed", "01 0C", "A*256+B", "RPM", "A*256+B", "RPM", "7E0", "6" ));
        }

        else if( carMakeName.equalsIgnoreCase( "Maruti Suzuki" ) || carMakeName.equalsIgnoreCase( "Suzuki" ))
        {
            liveCommands.add( new AdvanceLiveCommandsContract( "Left Front Wheel Speed", "2100", "H", "km/h", "H*0.62137", "miles/hr", "261", "6" ));
            liveCommands.add( new AdvanceLiveCommandsContract( "Right Front Wheel Speed", "2100", "I", "km/h", "I*0.62137", "miles/hr", "261", "6" ));
            liveCommands.add( new AdvanceLiveCommandsContract( "Left Rear Wheel Speed", "2100", "J", "km/h", "J*0.62137", "miles/hr", "261", "6" ));
            liveCommands.add( new AdvanceLiveCommandsContract( "Right Rear Wheel Speed", "2100", "K", "km/h", "K*0.62137", "miles/hr", "261", "6" ));
            liveCommands.add( new AdvanceLiveCommandsContract( "Engine Speed", "01 0C", "(A*256)+B", "RPM", "(A*256)+B", "RPM", "7E0", "6" ));
        }

        return liveCommands;
    }

    /**
     * The callbacks run on the Android main thread, since every chain observes on it before it
     * reaches the listener.
     */
    public interface ModulesFetcherListener
    {
        void onErrorMapping(Throwable e );
        void onErrorLastUpdated(Throwable e, Bundle bundle );
        void onErrorFetchModules(Throwable e );
        void onErrorGetModules(Throwable e );
        void onProceedScan(LinkedHashMap<String, List<ModuleContract >> liveModules);
        // Listeners implement only the callbacks of the flow they start; the rest do nothing.
        default void onProceedClear(LinkedHashMap<String, List<ModuleContract >> liveModules) {}
        default void storeErrorLastUpdated(int code, Throwable e ) {}
        default void storeErrorNoModules(int code, Throwable e ) {}
        default void onShowModules(List<String > modules ) {}
    }
}
