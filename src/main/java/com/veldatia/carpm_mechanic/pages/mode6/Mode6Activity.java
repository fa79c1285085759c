package com.veldatia.carpm_mechanic.pages.mode6;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.veldatia.carpm_mechanic.AnalyticsApplication;
import com.veldatia.carpm_mechanic.ConnectionMasterActivity;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.adapters.Mode6Adapter;
import com.veldatia.carpm_mechanic.apiCalls.scanClear.scan.PostScan;
import com.veldatia.carpm_mechanic.apiCalls.scanClear.scan.ScanResponse;
import com.veldatia.carpm_mechanic.apiCalls2.ApiService;
import com.veldatia.carpm_mechanic.apiCalls2.PostZetaReadings;
import com.veldatia.carpm_mechanic.dataContracts.scanClear.ScanContract;
import com.veldatia.carpm_mechanic.dataContracts.zetaContracts.ZetaContract;
import com.veldatia.carpm_mechanic.dataContracts.zetaContracts.ZetaReadingsContract;
import com.veldatia.carpm_mechanic.database.DataProvider;
import com.veldatia.carpm_mechanic.databinding.ActivityMode6Binding;
import com.veldatia.carpm_mechanic.obdModule.configurations.ObdConfiguration;
import com.veldatia.carpm_mechanic.obdModule.configurations.commands.zetaCommands.ZetaCommandPid;
import com.veldatia.carpm_mechanic.obdModule.mainCommands.ConfigCommands;
import com.veldatia.carpm_mechanic.obdModule.mainCommands.Mode56Commands;
import com.veldatia.carpm_mechanic.services.obdServices.ObdJob2;
import com.veldatia.carpm_mechanic.utils.ErrorDialogsHelper2;
import com.veldatia.carpm_mechanic.utils.GlobalStaticKeys;
import com.veldatia.carpm_mechanic.utils.Mode56Decoder;
import com.veldatia.carpm_mechanic.utils.RetrofitService;
import com.veldatia.carpm_mechanic.utils.SessionManager;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.LinkedBlockingQueue;

public class Mode6Activity extends ConnectionMasterActivity implements ErrorDialogsHelper2.ScanWarningListener, ErrorDialogsHelper2.RemoveScannerDialogListener
{
    private ActivityMode6Binding mBinding;

    private final LinkedBlockingQueue<ObdJob2> mCommandsQueue = new LinkedBlockingQueue<>();
    private Thread mScanThread;
    private AnalyticsApplication mApplication;
    private Mode56Decoder mMode56Decoder;
    private DataProvider mDataProvider;
    private SessionManager mSessionManager;
    private ApiService mApiService;

    private ErrorDialogsHelper2 mErrorDialogsHelper2;
    private final List<ZetaReadingsContract> mZetaReadingsContracts = Collections.synchronizedList(new ArrayList<>());
    private final List<ZetaContract> mZetaContracts = Collections.synchronizedList(new ArrayList<>());
    private CompositeDisposable mCompositeDisposable;
    private SimpleDateFormat mSimpleDateFormat;

    private ScanContract mScanContract;
    private int mTotalScanSize = 0;
    private int mRunningScanSize = 0;
    private boolean isSelectorRunning, isScanCompleted, isConfig = true;


    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );

        mBinding = ActivityMode6Binding.inflate( getLayoutInflater() );
        setContentView( mBinding.getRoot() );

        setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );

        mApplication = (AnalyticsApplication) getApplication();
        mDataProvider = DataProvider.getInstance( this );
        mSessionManager = new SessionManager( this );
        mMode56Decoder = Mode56Decoder.getInstance();
        mErrorDialogsHelper2 = new ErrorDialogsHelper2( this );
        mErrorDialogsHelper2.setScanWarningListener();
        mErrorDialogsHelper2.setRemoveScannerDialogListener();

        mApiService = RetrofitService.createService( ApiService.class, mSessionManager.getKeyEmail(), mSessionManager.getKeyAuthToken() );
        mCompositeDisposable = new CompositeDisposable();
        // The same formatter stamps both the scan dates and each reading's creation time, in the
        // device time zone with a numeric offset.
        mSimpleDateFormat = new SimpleDateFormat( "yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault() );
        mSimpleDateFormat.setTimeZone( TimeZone.getDefault() );

        mBinding.buttonEnd.setOnClickListener( v -> showRemoveScannerDialog( true ) );

        initializeMode6();

    }


    @Override
    protected void onDestroy()
    {
        // Disposing cancels pending uploads so their callbacks cannot touch the finished Activity.
        // Readings saved through saveMode6Commands are not added here.
        mCompositeDisposable.dispose();
        dismissAllDialogs();
        super.onDestroy();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        mApplication.trackScreen( Mode6Activity.class.getName() );
    }


    @Override
    public boolean onOptionsItemSelected( MenuItem item )
    {
        if( item.getItemId() == android.R.id.home )
        {
            exitScan();
            return true;
        }

        return super.onOptionsItemSelected( item );
    }


    @Override
    public void onBackPressed()
    {
        exitScan();
    }

    @Override
    public void onScanWarningInteraction( int key )
    {
        // Key RC_EXIT ties this warning to exitScan: confirming it opens the remove-scanner dialog
        // in its not-completed form, which ends the check without uploading.
        if( key == GlobalStaticKeys.RC_EXIT ) showRemoveScannerDialog( false );
    }

    private void exitScan()
    {
        // Check for Mode 6 Check completion status
        if( isScanCompleted )
        {
            showRemoveScannerDialog( true );
        }
        else
        {
            // Warn before ending the running Mode 6 Check
            showWarningDialog( getString( R.string.text_end_scan_error ), GlobalStaticKeys.RC_EXIT );
        }
    }

    private void showRemoveScannerDialog( boolean onComplete )
    {
        // This may be called from the back handler or a dialog callback, so it is posted to the UI
        // thread and clears other dialogs first.
        runOnUiThread( () -> {
            dismissAllDialogs();
            mErrorDialogsHelper2.showRemoveScannerOnCompletionDialog( onComplete );
        } );
    }

    @Override
    public void onRemoveScannerButtonInteraction( boolean onComplete )
    {
        // Finish Mode 6 Activity
        if( onComplete ) finish();
            // End Mode 6 Check
        else endMode6Check( true );
    }

    private void showInformationDialog( List<String> causes, List<String> symptoms, List<String> solutions )
    {
        mErrorDialogsHelper2.showInformationDialog( causes, symptoms, solutions );
    }

    private void showWarningDialog( String reason, int key )
    {
        mErrorDialogsHelper2.showScanWarningDialog( reason, key );
    }

    @Override
    protected void dismissAllDialogs() { mErrorDialogsHelper2.dismissAllDialogs(); }

    private void showNoDataLayout()
    {
        mBinding.mode6RecyclerView.setVisibility( View.GONE );
        mBinding.mode6NoDataLayout.setVisibility( View.VISIBLE );
    }

    private void showMode6Layout()
    {
        mBinding.mode6NoDataLayout.setVisibility( View.GONE );
        mBinding.mode6RecyclerView.setVisibility( View.VISIBLE );
    }

    private void displayMode6Data()
    {
        dismissProgressLayout();

        // An empty result, including after a failed upload, shows the no-data layout instead of
        // the list.
        if( mZetaContracts.isEmpty() )
        {
            // Show no data layout
            showNoDataLayout();
        }
        else
        {
            // Display Mode 6 data
            showMode6Layout();
            Mode6Adapter adapter = new Mode6Adapter( Mode6Activity.this, mZetaContracts );
            mBinding.mode6RecyclerView.setAdapter( adapter );
        }
    }

    public void onMidSelected( ZetaContract zetaContract )
    {
        String mid = zetaContract.getMid();

        List<String> messageCauses = new ArrayList<>();
        String midCauses = Mode56Decoder.getMidCauses( mid );

        // Decoder texts are semicolon-separated entries; a missing text shows a single "---"
        // entry.
        if( midCauses != null ) Collections.addAll( messageCauses, midCauses.split( ";" ) );
        else messageCauses.add( "---" );

        List<String> messageSymptoms = new ArrayList<>();
        String midSymptoms = Mode56Decoder.getMidSymptoms( mid );

        if( midSymptoms != null ) Collections.addAll( messageSymptoms, midSymptoms.split( ";" ) );
        else messageSymptoms.add( "---" );

        List<String> messageSolutions = new ArrayList<>();
        String midSolutions = Mode56Decoder.getMidSolutions( mid );

        if( midSolutions != null ) Collections.addAll( messageSolutions, midSolutions.split( ";" ) );
        else messageSolutions.add( "---" );

        showInformationDialog( messageCauses, messageSymptoms, messageSolutions );
    }

    private void showProgressLayout()
    {
        mBinding.mode6NoDataLayout.setVisibility( View.GONE );
        mBinding.mode6RecyclerView.setVisibility( View.GONE );
        mBinding.buttonEnd.setVisibility( View.GONE );
        mBinding.progressLayout.setVisibility( View.VISIBLE );
        mBinding.progressBar.setProgress( 0 );
        mBinding.progressBarText.setText( R.string.text_running );
    }

    private void dismissProgressLayout()
    {
        mBinding.progressLayout.setVisibility( View.GONE );
        mBinding.buttonEnd.setVisibility( View.VISIBLE );
    }

    private void updateProgress( boolean displayCompletion )
    {
        if( displayCompletion )
        {
            runOnUiThread( () -> {
                mBinding.progressBar.setProgress( 100 );
                mBinding.progressBarText.setText( R.string.text_emission_check_complete );
            } );
        }
        else
        {
            // This runs on the scan thread. Only the UI update is posted to the main thread.
            int runningSize = ++mRunningScanSize;
            int scanSize = mTotalScanSize;
            int progress;

            // A total of zero leaves the bar unchanged and avoids division by zero.
            if( scanSize > 0 )
            {
                // The result is capped at 99 so that 100% appears only through
                // updateProgress(true) after upload. For example, with a total of 20 and 10
                // commands run, the bar shows 50%; with 20 of 20 it shows 99%. mTotalScanSize
                // counts every Mode 6 contract, but only those matching reported MIDs are queued,
                // so a run can end well below 99%.
                progress = ( runningSize * 100 ) / scanSize;
                if( progress >= 100 ) progress = 99;

                int percentage = progress;
                runOnUiThread( () -> {
                    mBinding.progressBar.setProgress( percentage );
                    mBinding.progressBarText.setText( getString( R.string.text_scanning_percent, percentage, "%" ) );
                } );
            }
        }
    }

    private void updateHalfProgress()
    {
        runOnUiThread( () -> {
            mBinding.progressBar.setProgress( 99 );
            mBinding.progressBarText.setText( getString( R.string.text_scanning_percent, 99, "%" ) );
        } );
    }

    private void initializeMode6()
    {
        // Create Mode 6 Check
        mScanContract = new ScanContract();
        mScanContract.setScan( 1 );
        mScanContract.setScanStartDate( mSimpleDateFormat.format( new Date() ) );
        mScanContract.setDevice( GlobalStaticKeys.getAppDevice() );
        mScanContract.setProductId( mSessionManager.getKeyProductId() );
        mScanContract.setSystem( "Mode 6" );
        mScanContract.setAppVersion( GlobalStaticKeys.getAppVersionCode() );
        mScanContract.setScannerName( mSessionManager.getKeyDeviceName() );
        // The local scan ID is attached to every reading and used to delete the local row after
        // upload.
        int scanId = mDataProvider.startScan( mScanContract );
        mScanContract.setScanId( scanId );

        // Start Mode 6 Check
        startMode6Check();

    }

    // Mode 6 Check
    private void startMode6Check()
    {
        isScanCompleted = false;
        isSelectorRunning = true;
        isConfig = true;
        // Every flag and counter is reset so a check always starts at the configuration phase with
        // zero progress.
        mRunningScanSize = 0;

        // Get Configuration Commands
        List<ObdJob2> configCommands = new ArrayList<>( ConfigCommands.getConfigCommands() );

        // Calculate Mode 6 Check size to show Scanning Progress
        mTotalScanSize = configCommands.size() + Mode56Commands.getMode6Contracts().size() + Mode56Commands.getMode6SelectorCommands().size();

        // Without a live connection no thread is started, and the flow moves to scanner and
        // Bluetooth checks instead.
        if( isConnectionRunning() )
        {
            // Show Mode 6 Check Progress Layout
            showProgressLayout();

            // Get Connection Streams for running Commands on Scanner
            final InputStream in = getInputStream();
            final OutputStream out = getOutputStream();

            // Fill Commands Queue with Configuration Commands
            for( ObdJob2 job : configCommands )
            {
                try
                {
                    mCommandsQueue.put( job );
                }
                catch( InterruptedException e )
                {
                    // The queue is unbounded, so add() still succeeds when put() is interrupted.
                    mCommandsQueue.add( job );
                }
            }

            // Start Queue Processing Thread
            mScanThread = new Thread( () -> {
                try
                {
                    executeCommandsQueue( in, out );
                }
                catch( InterruptedException ignored ) {}
            } );

            mScanThread.start();

        }
        else checkScannerAvailable(); // Scanner is not connected
    }

    private void checkScannerAvailable()
    {
        if( mSessionManager.getKeyScannerAvailable() ) startCheckingBluetoothConditions(); // Scanner is Available
        else showNotAvailableScannerDialog();                                              // Scanner is not Available
    }

    // Thread to Process Commands Queue
    private void executeCommandsQueue( InputStream in, OutputStream out ) throws InterruptedException
    {
        // The loop ends once stopScanThread interrupts this thread or clears mScanThread; a
        // pending take() then throws InterruptedException, which the thread's Runnable swallows so
        // the thread simply exits.
        while( !Thread.currentThread().isInterrupted() && mScanThread != null )
        {
            // Check Pending Mode 6 Check Commands
            if( mCommandsQueue.isEmpty() ) checkMode6CommandsQueue();

            // Retrieve Command
            ObdJob2 job = mCommandsQueue.take();
            ObdConfiguration obdCommand = job.getObdCommand();

            try
            {
                // Set Response Wait time for the Reset Command
                if( obdCommand.getCommandCodeName().equals( "AT Z" ) )
                    ObdConfiguration.setResponseTimeDelay( 1000L );
                else
                    ObdConfiguration.setResponseTimeDelay( null );

                // Run Obd Command through Scanner
                obdCommand.run( in, out );
                job.setJobState( "FINISHED" );
            }
            catch( IOException e )
            {
                // A failed command still gets a reading saved, with the exception text as its
                // state, so one failure does not stop the queue.
                job.setJobState( e.toString() );
            }
            catch( Exception e )
            {
                job.setJobState( e.toString() );
            }

            // Update Progress for Commands which are run on Scanner
            updateProgress( false );

            // Save Commands & Data
            saveMode6Commands( obdCommand, job.getObdHeader(), job.getJobState() );
        }
    }


    private void checkMode6CommandsQueue()
    {
        // isConfig is cleared before queueing so the selector batch is added only once.
        // isSelectorRunning is cleared only when MIDs are found, which makes the next empty queue
        // end the check.
        if( isConfig )
        {
            isConfig = false;
            queueMode6SelectorCommands();
        }
        else if( isSelectorRunning ) decodeMode6SelectorCommands();
        else endMode6Check( false );
    }

    private void queueMode6SelectorCommands()
    {
        // Get Selector Commands
        List<ObdJob2> selectorCommands = new ArrayList<>( Mode56Commands.getMode6SelectorCommands() );

        // Fill Commands Queue with Selector Commands
        for( ObdJob2 job : selectorCommands )
        {
            try
            {
                mCommandsQueue.put( job );
            }
            catch( InterruptedException e )
            {
                mCommandsQueue.add( job );
            }
        }
    }

    private void decodeMode6SelectorCommands()
    {
        // Decode MIDs reported by the Selector Commands
        List<String> mids = mMode56Decoder.decodeMode6SelectorCommands( mZetaReadingsContracts );

        // Check for Commands to be run
        if( mids.isEmpty() )
        {
            // Update Scanning Progress
            runOnUiThread( this::updateHalfProgress );
            endMode6Check( false );
        }
        else
        {
            isSelectorRunning = false;
            queueMode6Commands( mids );
        }
    }

    private void queueMode6Commands( List<String> mids )
    {
        // Get Mode 6 Commands
        List<ObdJob2> mode6Commands = new ArrayList<>( getMode6Jobs( mids ) );

        // Fill Commands Queue with Mode 6 Commands
        for( ObdJob2 job : mode6Commands )
        {
            try
            {
                mCommandsQueue.put( job );
            }
            catch( InterruptedException e )
            {
                mCommandsQueue.add( job );
            }
        }
    }

    private List<ObdJob2> getMode6Jobs( List<String> mids )
    {
        // Get Mode 6 Commands
        List<ZetaContract> zetaContracts = Mode56Commands.getMode6Contracts();

        // Prepare Filtered Mode 6 Commands
        List<ObdJob2> mode6Commands = new ArrayList<>();
        ObdJob2 zeta;

        for( ZetaContract contract : zetaContracts )
        {
            String commandPid = contract.getPid();
            String commandName = contract.getName();

            // Only contracts whose PID appears in the reported MIDs become jobs, keeping the order
            // of getMode6Contracts.
            if( mids.contains( commandPid ) )
            {
                zeta = new ObdJob2( new ZetaCommandPid( commandPid, commandName ), 1, null, "Mode 6" );
                mode6Commands.add( zeta );
            }
        }

        return mode6Commands;
    }

    // Save Mode 6 Command readings and decode them
    private void saveMode6Commands( ObdConfiguration obdCommand, String header, String state )
    {
        // Saving runs on the scan thread so each reading is listed before the next command, while
        // decoding runs on computation threads. That is why both result lists are synchronized.
        Single.fromCallable( () -> {

            String rawStatus = obdCommand.getCommandCodeName();
            // Whitespace is stripped so the protocol digit is the last character; for example "AT
            // SP 6" becomes "ATSP6", giving protocolCode "6". Commands without "SP" pass a null
            // code to checkProtocolNumber.
            rawStatus = rawStatus.replaceAll( "\\s", "" ).trim();

            String protocolCode = null;

            if( rawStatus.contains( "SP" ) )
            {
                protocolCode = rawStatus.substring( rawStatus.length() - 1 );
            }

            ZetaReadingsContract mReadingsContract = new ZetaReadingsContract();
            mReadingsContract.setZetaName( obdCommand.getCommandName() );
            mReadingsContract.setPid( obdCommand.getCommandCodeName() );
            mReadingsContract.setValue( obdCommand.getRawData() );
            mReadingsContract.setHeader( header );
            mReadingsContract.setProtocolNumber( mMode56Decoder.checkProtocolNumber( protocolCode ) );
            mReadingsContract.setRawException( state );
            mReadingsContract.setClientCreatedAt( mSimpleDateFormat.format( new Date() ) );
            mReadingsContract.setDevice( GlobalStaticKeys.getAppDevice() );
            mReadingsContract.setProductId( mSessionManager.getKeyProductId() );
            mReadingsContract.setScanId( mScanContract.getScanId() );
            mZetaReadingsContracts.add( mReadingsContract );

            return mReadingsContract;
        } )
                .subscribeOn( Schedulers.trampoline() )
                .flatMapCompletable( this::decodeMode6Commands )
                .subscribe();
    }

    private Completable decodeMode6Commands( ZetaReadingsContract contract )
    {
        return Completable
                .fromAction( () -> {

                    final List<ZetaContract> decodedMid = mMode56Decoder.decodeZetaCommand( contract );
                    mZetaContracts.addAll( decodedMid );

                } )
                .subscribeOn( Schedulers.computation() );
    }

    private void stopScanThread()
    {
        if( mScanThread != null ) mScanThread.interrupt();
        // Clearing the field also ends the loop's condition if the interrupt is missed.
        mScanThread = null;
    }

    private void endMode6Check( boolean finishCheck )
    {
        // Stop Commands Queue Thread
        stopScanThread();

        // Finishing on request leaves without uploading anything or setting an end date.
        if( finishCheck ) finish();
        else
        {
            // Set end date to Mode 6 Check
            mScanContract.setScanEndDate( mSimpleDateFormat.format( new Date() ) );
            // The row count is the number of readings saved so far, including failed commands.
            mScanContract.setNumberRows( mZetaReadingsContracts.size() );
            // Upload Mode 6 Check
            postMode6Data();
        }
    }

    private void finishMode6Check()
    {
        // isScanCompleted lets the back and home actions go straight to the remove-scanner dialog
        // without the end-scan warning.
        isScanCompleted = true;
        runOnUiThread( () -> {
            updateProgress( true );
            displayMode6Data();
        } );
    }

    //-------------------------------------- POST DATA -------------------------------------------/
    private void postMode6Data()
    {
        // With no readings, the readings upload is skipped and only the scan record is posted.
        if( mZetaReadingsContracts.isEmpty() ) postScanData();
        else
        {
            PostZetaReadings postZetaReadings = new PostZetaReadings();
            postZetaReadings.setZetaReadingsContracts( mZetaReadingsContracts );

            mCompositeDisposable.add(
                    mApiService.postZetaReadings( postZetaReadings )
                            .subscribeOn( Schedulers.io() )
                            .observeOn( AndroidSchedulers.mainThread() )
                            .subscribeWith( new DisposableCompletableObserver()
                            {

                                @Override
                                public void onComplete()
                                {
                                    postScanData();
                                }

                                // The scan record is posted whether or not the readings upload
                                // succeeds.
                                @Override
                                public void onError( Throwable e )
                                {
                                    postScanData();
                                }
                            } ) );
        }
    }

    private void postScanData()
    {
        PostScan postScan = new PostScan();
        postScan.setScanContract( mScanContract );

        mCompositeDisposable.add(
                mApiService.postScanDetails( postScan )
                        .subscribeOn( Schedulers.io() )
                        .observeOn( AndroidSchedulers.mainThread() )
                        .subscribeWith( new DisposableSingleObserver<ScanResponse>()
                        {

                            @Override
                            public void onSuccess( ScanResponse scanResponse )
                            {
                                // The local scan row is deleted on success and on failure alike,
                                // and the results are shown in both cases.
                                mDataProvider.deleteScan( mScanContract.getScanId() );
                                finishMode6Check();
                            }

                            @Override
                            public void onError( Throwable e )
                            {

                                mDataProvider.deleteScan( mScanContract.getScanId() );
                                finishMode6Check();
                            }
                        } ) );
    }

}
