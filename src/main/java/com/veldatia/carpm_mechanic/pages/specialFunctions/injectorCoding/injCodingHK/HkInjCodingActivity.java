package com.veldatia.carpm_mechanic.pages.specialFunctions.injectorCoding.injCodingHK;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.veldatia.carpm_mechanic.AnalyticsApplication;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.apiCalls.readings.sigmaReadings.PostSigmaReadings;
import com.veldatia.carpm_mechanic.apiCalls.readings.sigmaReadings.SigmaReadingService;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.injector.InjectorDetails;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.injector.InjectorResponse;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.injector.InjectorService;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.injector.PostInjectorDetails;
import com.veldatia.carpm_mechanic.dataContracts.readingsContract.SigmaReadingsContract;
import com.veldatia.carpm_mechanic.dataContracts.readingsContract.SigmaRecordContract;
import com.veldatia.carpm_mechanic.dataContracts.specialFunctions.InjectorContract;
import com.veldatia.carpm_mechanic.database.DataProvider;
import com.veldatia.carpm_mechanic.obdModule.configurations.commands.sigmaCommands.SigmaCommandPid;
import com.veldatia.carpm_mechanic.obdModule.specialCommands.HKSpecialCommands;
import com.veldatia.carpm_mechanic.services.obdServices.AbstractObdService;
import com.veldatia.carpm_mechanic.services.obdServices.ObdJob;
import com.veldatia.carpm_mechanic.utils.AnimatorHelper;
import com.veldatia.carpm_mechanic.utils.ErrorDialogsHelper;
import com.veldatia.carpm_mechanic.utils.GlobalStaticKeys;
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

import retrofit2.Call;
import retrofit2.Response;

@SuppressWarnings({"unused", "RedundantSuppression"})
public class HkInjCodingActivity extends AppCompatActivity implements ErrorDialogsHelper.ErrorDialogInteractionListener, ObdServiceHelper.ObdServiceInteractionListener, AbstractObdService.QueueEmptyListener {

	private static final int RC_BACK              = 1;
	private static final int RC_HOME              = 2;
	private static final int RC_FINISH            = 3;
	private static final int RC_ABRUPT_END        = 4;
	private static final int RC_CONNECTION_ERROR  = 5;
	private static final int RC_INJECTOR_READINGS = 6;
	private static final int RC_INJECTOR_DETAILS  = 7;

	// Static, so the id outlives this instance and is shared by every instance of the activity.
	// onCreate always overwrites it, with 0 when the extra is missing.
	private static int ID_INJECTOR;

	// Static and filled through the public addRecordContract, so readings can be added without a
	// reference to the activity. It is replaced in startObdConnection and cleared after it is
	// stored.
	private static List< SigmaRecordContract >sRecordContracts = new ArrayList<>();

	private AnalyticsApplication mApplication;
	private DataProvider         mDataProvider;
	private SessionManager       mSessionManager;
	private SimpleDateFormat     mSimpleDateFormat;

	private ObdServiceHelper mObdServiceHelper;
	private AnimatorHelper   mAnimatorHelper;
	private ErrorDialogsHelper mErrorDialogsHelper;

	private boolean isCompleted;
	private String mMakeName;
	// This is raised only to 1, never counted up, in the queue methods.
	private int mCounter; //Set once commands are queued. When the queue empties, this is used to terminate obd connection.
	private InjectorContract mInjectorContract;
	private String mReadResult;

	private RelativeLayout mInjectorProgressLayout;
	private LinearLayout   mInjectorCompletionLayout;
	private LinearLayout   mInjectorInstructionLayout;
	private LinearLayout   mInjectorReadLayout;
	private ProgressBar    mInjectorProgressBar;
	private TextView       mProgressView;
	private TextView       mCompletionView;
	private TextView       mActualDataInjectorView;
	private TextView       mActualDataView;
	private Button         mButtonFinish;

	private List< String >mCommands;


	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		setContentView( R.layout.activity_hk_inj_coding );
		setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );

		mApplication = (AnalyticsApplication) getApplication();
		mDataProvider = DataProvider.getInstance( this );
		mSessionManager = new SessionManager( getApplicationContext() );
		// The id is read before startInjectorLayout, which loads the contract by this id.
		setInjectorId( getIntent().getIntExtra( getString( R.string.key_injector_id ), 0 ) );

		mInjectorProgressLayout = findViewById( R.id.injector_coding_progress_layout );
		mInjectorCompletionLayout = findViewById( R.id.injector_coding_completion_layout );
		mInjectorInstructionLayout = findViewById( R.id.injector_coding_instruction_layout );
		mInjectorReadLayout = findViewById( R.id.injector_coding_read_layout );
		mInjectorProgressBar = findViewById( R.id.injector_coding_progress_bar );
		mProgressView = findViewById( R.id.injector_coding_text );
		mCompletionView = findViewById( R.id.injector_coding_completion );
		mActualDataInjectorView = findViewById( R.id.injector_number );
		mActualDataView = findViewById( R.id.injector_actual_data );
		mButtonFinish = findViewById( R.id.button_finish );

		// mMakeName picks the response parser in displayDataLearnt and the read command list in
		// startRunningInjectorPids.
		mMakeName = mDataProvider.readGarageFromUcmId( mSessionManager.getKeyUserCarModelId() ).getCarMakeName();

		// The button is disabled until endInjectorLayout runs, so a tap before completion asks for
		// confirmation instead of finishing.
		mButtonFinish.setOnClickListener( view -> {
			if( mButtonFinish.isEnabled() ) {
				String label = "inj_complete_".concat( String.valueOf( mInjectorContract.getInjectorNumber() ) );
				mApplication.trackEvent( "injector_coding_activity", label, "finish_button" );
				finish();
			}
			else {
				String label = "inj_pending_".concat( String.valueOf( mInjectorContract.getInjectorNumber() ) );
				mApplication.trackEvent( "injector_coding_activity", label, "finish_button" );
				mErrorDialogsHelper.showWarningDialog( getString( R.string.text_cancel_injector_coding_finish ), RC_FINISH );
			}
		} );

		// The timestamp includes the zone offset, so the end date stored and posted carries the
		// local zone.
		mSimpleDateFormat = new SimpleDateFormat( "yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault() );
		mSimpleDateFormat.setTimeZone( TimeZone.getDefault() );
		mErrorDialogsHelper = new ErrorDialogsHelper( this );
		mErrorDialogsHelper.setListener( this );
		mAnimatorHelper = new AnimatorHelper( this );
		mObdServiceHelper = new ObdServiceHelper( this, getString( R.string.key_injector_hk ) );

		startInjectorLayout();
	}

	@Override
	protected void onDestroy() {
		mErrorDialogsHelper.dismissAllDialogs();
		// Only unbound, not stopped: the service stays bound while the screen is in the
		// background, and is stopped by a confirmed exit or when the run ends.
		mObdServiceHelper.doUnbindService();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		mApplication.trackScreen( HkInjCodingActivity.class.getName() );
		super.onResume();
	}

	@Override
	public void onBackPressed() {
		if( isCompleted ) {
			String label = "inj_complete_".concat( String.valueOf( mInjectorContract.getInjectorNumber() ) );
			mApplication.trackEvent( "injector_coding_activity", label, "back_button" );
			setResult( Activity.RESULT_OK );
			finish();
		}
		else {
			String label = "inj_pending_".concat( String.valueOf( mInjectorContract.getInjectorNumber() ) );
			mApplication.trackEvent( "injector_coding_activity", label, "back_button" );
			mErrorDialogsHelper.showWarningDialog( getString( R.string.text_cancel_injector_coding ), RC_BACK );
		}
	}

	@Override
	public boolean onOptionsItemSelected( MenuItem item ) {
		int itemId = item.getItemId();
		if( itemId == android.R.id.home ) {
			if( isCompleted ) {
				String label = "inj_complete_".concat( String.valueOf( mInjectorContract.getInjectorNumber() ) );
				mApplication.trackEvent( "injector_coding_activity", label, "home_button" );
				setResult( Activity.RESULT_OK );
				finish();
			}
			else {
				String label = "inj_pending_".concat( String.valueOf( mInjectorContract.getInjectorNumber() ) );
				mApplication.trackEvent( "injector_coding_activity", label, "home_button" );
				mErrorDialogsHelper.showWarningDialog( getString( R.string.text_cancel_injector_coding ), RC_HOME );
			}
			return true;
		}

		return super.onOptionsItemSelected( item );
	}

	/*-----------------------------------------------*/
	//region ** Layouts, AlertDialogs & Animations **
	/*-----------------------------------------------*/

	private void startInjectorLayout() {
		int id = getInjectorId();
		mInjectorContract = mDataProvider.readInjectorDetailsFromId( id );
		String type = mInjectorContract.getType();
		if( type.equalsIgnoreCase( getString( R.string.key_code ) ) ) {
			mProgressView.setText( R.string.text_coding );
		}
		else if( type.equalsIgnoreCase( getString( R.string.key_read_data ) ) ) {
			setTitle( String.format( Locale.getDefault(), "%s%s%d", getString( R.string.text_injector ), " ", mInjectorContract.getInjectorNumber() ) );
			mProgressView.setText( R.string.text_reading_data );
		}

		// Finish stays disabled and isCompleted false until both uploads succeed.
		mButtonFinish.setEnabled( false );
		showInjectorProgressLayout();
		isCompleted = false;
		mObdServiceHelper.doBindService();
	}

	// Reloads the contract from the database so that values written during the session, such as
	// the end date, are shown.
	private void endInjectorLayout() {
		int id = getInjectorId();
		mInjectorContract = mDataProvider.readInjectorDetailsFromId( id );
		String type = mInjectorContract.getType();
		dismissInjectorProgressLayout();

		if( type.equalsIgnoreCase( getString( R.string.key_code ) ) ) {
			String code = String.format( Locale.getDefault(), "%s%s%d%s%s",
					getString( R.string.text_injector ),
					" ",
					mInjectorContract.getInjectorNumber(),
					" ",
					getString( R.string.text_injector_coding_completed )
			);
			mCompletionView.setText( code );
			mButtonFinish.setEnabled( true );
		}
		else if( type.equalsIgnoreCase( getString( R.string.key_read_data ) ) ) {
			mInjectorCompletionLayout.setVisibility( View.GONE );
			mInjectorReadLayout.setVisibility( View.VISIBLE );
			mButtonFinish.setEnabled( true );
			displayDataLearnt();
		}
		isCompleted = true;
	}

	private void showInjectorProgressLayout() {
		mInjectorCompletionLayout.setVisibility( View.GONE );
		mInjectorProgressLayout.setVisibility( View.VISIBLE );
		// The progress animation runs for 120 on the helper's own scale. The connection, upload
		// and retry paths pause and resume it rather than restart it.
		mAnimatorHelper.startProgressBar( mInjectorProgressBar, 120 );
	}

	private void dismissInjectorProgressLayout() {
		mAnimatorHelper.endProgressBar();
		mInjectorProgressLayout.setVisibility( View.GONE );
		mInjectorInstructionLayout.setVisibility( View.INVISIBLE );
		// The read type uses its own result layout, so the completion layout is shown only for
		// coding.
		if( !mInjectorContract.getType().equalsIgnoreCase( getString( R.string.key_read_data ) ) ) {
			mInjectorCompletionLayout.setVisibility( View.VISIBLE );
		}
	}

	private void displayDataLearnt() {
		String s = String.format( Locale.getDefault(), "%s%s%d", getString( R.string.text_injector ), " ", mInjectorContract.getInjectorNumber() );
		mActualDataInjectorView.setText( s );

		// mReadResult stays null unless a recorded reading's pid matched the read or code request
		// in updateRecordContracts.
		if( mReadResult == null ) //If the response did not get a result
			mActualDataView.setText( R.string.text_blank );
		else{
			try{
				// The Kia branch expects a multi-line response. It drops a 5-character prefix from
				// every line, strips the echoed "62C3" plus the injector number, and then drops
				// the next two characters. A line shorter than 5 characters throws and ends in the
				// catch below.
				if( mMakeName.equalsIgnoreCase( "kia" ) ) {
					String result = mReadResult;
					StringBuilder sb = new StringBuilder();
					for( String s1 : result.split( "\n" ) ) //split the string by newline
						sb.append( s1.substring( 5 ) ); // drop the first 5 characters of each line and append everything else

					mReadResult = sb.toString().replace( "62C3".concat( getHexFromInt( mInjectorContract.getInjectorNumber() ) ), "" ).substring( 2 );
					result = mReadResult.replaceAll( "\\s", "" );
					StringBuilder readResult = new StringBuilder();
					// Decodes two characters at a time. An odd-length remainder throws at the last
					// pair, and that lands in the catch, which shows a blank value.
					for( int i = 0; i < result.length(); i+=2 ) {
						String readChar = result.substring( i, i + 2);
						readResult.append( getValueFromByte( readChar ) );
					}
					String resultIs = readResult.toString();
					if( resultIs.isEmpty() ) mActualDataView.setText( R.string.text_no_data );
					else mActualDataView.setText( resultIs );
				}
				else {
					// Whitespace is removed first so that the prefix and header matches below work
					// on one continuous hex string.
					mReadResult = mReadResult.replaceAll( "\\s", "");
					String stringToRemove = "21DA".concat( getHexFromInt( mInjectorContract.getInjectorNumber() ) );
					// Only a leading echo of the request is removed; the same text later in the
					// payload is kept.
					if( mReadResult.startsWith( stringToRemove ) ) mReadResult = mReadResult.replaceFirst( stringToRemove, "" );
					mReadResult = mReadResult.trim();
					mReadResult = mReadResult.replace( "7E8101761DA", "" ).replace( "7E821", "" ).replace( "7E822", "" ).replace( "7E823", "" ).trim();
					if( mReadResult.length() >= 42 ) { //If the result is less than 42 (21 Bytes), it does not have all defined bytes required for data
						// Skips the first byte (2 characters) and decodes the next 20 bytes. For
						// example, a 44-character result uses characters 2 to 41 and ignores the
						// rest.
						String result = mReadResult.substring( 2, 42 );
						StringBuilder readResult = new StringBuilder();
						for( int i = 0; i < result.length(); i += 2 ) {
							String readChar = result.substring( i, i + 2 );
							readResult.append( getValueFromByte( readChar ) );
						}
						String resultIs = readResult.toString();
						if( resultIs.isEmpty() ) mActualDataView.setText( R.string.text_blank );
						else mActualDataView.setText( resultIs );
					}else mActualDataView.setText( R.string.text_no_data );
				}
			}catch( Exception e ) {
				e.printStackTrace();
				mActualDataView.setText( R.string.text_blank );
			}
		}
	}

	@Override
	public void onDialogButtonInteraction( boolean didUserAgree, int dialogId ) {
		if( didUserAgree ) {
			switch( dialogId ) {
				case RC_BACK:
					mApplication.trackEvent( "injector_coding_activity", "injector_pending", "back_button_confirm" );
					stopObdConnection();
					finish();
					break;

				case RC_HOME:
					mApplication.trackEvent( "injector_coding_activity", "injector_pending", "home_button_confirm" );
					stopObdConnection();
					finish();
					break;

				case RC_FINISH:
					mApplication.trackEvent( "injector_coding_activity", "injector_pending", "finish_button_confirm" );
					stopObdConnection();
					finish();
					break;

				// An abrupt end finishes on either button and skips the sync.
				case RC_ABRUPT_END:
					mApplication.trackEvent( "injector_coding_activity", "injector_abort", "abrupt_end" );
					finish();
					break;

				// Retry reconnects only if the service is not already running.
				case RC_CONNECTION_ERROR:
					mApplication.trackEvent( "injector_coding_activity", "connection_result", "retry" );
					mAnimatorHelper.resumeProgressBar();
					startObdConnection();
					break;

				case RC_INJECTOR_READINGS:
					mApplication.trackEvent( "injector_coding_activity", "post_injector_readings", "retry" );
					mAnimatorHelper.resumeProgressBar();
					// A retry builds a new task from the current contract, which still holds the
					// end date set in endImmCoding.
					new PostInjectorReadingsTask( mInjectorContract ).execute();
					break;

				case RC_INJECTOR_DETAILS:
					mApplication.trackEvent( "injector_coding_activity", "post_injector_details", "retry" );
					mAnimatorHelper.resumeProgressBar();
					new PostInjectorDetailsTask( mInjectorContract ).execute();
					break;

				default:
					break;
			}
		}
		else {
			switch( dialogId ) {

				case RC_BACK:
					mApplication.trackEvent( "injector_coding_activity", "injector_pending", "back_button_cancel" );
					break;
				case RC_HOME:
					mApplication.trackEvent( "injector_coding_activity", "injector_pending", "home_button_cancel" );
					break;
				case RC_FINISH:
					mApplication.trackEvent( "injector_coding_activity", "injector_pending", "finish_button_cancel" );
					break;

				case RC_ABRUPT_END:
					mApplication.trackEvent( "injector_coding_activity", "injector_abort", "abrupt_end" );
					finish();
					break;

				case RC_CONNECTION_ERROR:
					mApplication.trackEvent( "injector_coding_activity", "connection_result", "cancel" );
					finish();
					break;

				case RC_INJECTOR_READINGS:
					mApplication.trackEvent( "injector_coding_activity", "post_injector_readings", "cancel" );
					finish();
					break;

				case RC_INJECTOR_DETAILS:
					mApplication.trackEvent( "injector_coding_activity", "post_injector_details", "cancel" );
					finish();
					break;

				default:
					break;
			}
		}
	}

	//endregion *** Layouts, AlertDialogs & Animations ***

	/*---------------------------------------------*/
	//region ** OBD Service Helper Interactions **
	/*---------------------------------------------*/

	@Override
	public void startObdConnection() {
		if( !mObdServiceHelper.isServiceRunning() ) {
			setCounter( 0 );
			mCommands = new ArrayList<>();
			setRecordContracts( new ArrayList<>() );
			mReadResult = null; // This will hold the response of the injector read command
			new ObdConnectionTask().execute();
		}
	}

	@Override
	public void queueOrBreakCommands() {
		// An empty queue right after connecting leaves the counter at 0, so it does not trigger
		// the end-of-session sync.
		if( getCounter() > 0 ) { //This is to make sure that the queue is not broken forcibly on connection after receiving a proper response from the queue
			stopObdConnection();
		}
	}

	// This path stops the service without recording an end date or syncing.
	private void abruptlyStopObdConnection() {
		mObdServiceHelper.stopService();
		mErrorDialogsHelper.showWarningDialog( getString( R.string.error_running_cmd ), RC_ABRUPT_END );
	}

	private void stopObdConnection() {
		mObdServiceHelper.stopService();
		endImmCoding();
	}
	
	// Order matters here. The end date is written to both the database and the in-memory contract
	// before any sync task is built, because the readings upload queries by the start/end date
	// range.
	private void endImmCoding() {
		String sDate = mSimpleDateFormat.format( new Date() );
		mDataProvider.updateEndDateInInjector( getInjectorId(), sDate );
		mInjectorContract.setEndDate( sDate ); //The contract's endDate is also set here so the syncing tasks can use it

		// With no recorded readings the upload still runs; it then finds nothing unsynced, returns
		// 200 and goes on to post the details.
		if( !getRecordContracts().isEmpty() ) updateRecordContracts( getRecordContracts() );
		else new PostInjectorReadingsTask( mInjectorContract ).execute();
	}

	//endregion *** OBD Service Helper Interactions ***

	/*-----------------------------------------*/
	//region ** Private Utility Functions **
	/*-----------------------------------------*/

	private String getHexFromInt( int n ) {
		// Always gives at least two lower-case hex digits: 3 becomes "03" and 10 becomes "0a".
		// Response strings matched against this text must use the same case.
		return String.format( "%02x", n );
	}

	// Each injector read placeholder ("01 05", "02 06") is replaced with the real request for this
	// injector number. The latest "SH" header command seen is attached to every job that follows
	// it in the list, including the SH command itself.
	private void queueReadCommands() {
		String sh = null;
		for( String command : mCommands ) {
			if( command.contains( "SH" ) ) sh = command;

			SigmaCommandPid sigmaCommandPid;
			if( command.equalsIgnoreCase( "01 05" ) ) {
				command = "21 DA ".concat( getHexFromInt( mInjectorContract.getInjectorNumber() ) );
				sigmaCommandPid = new SigmaCommandPid( command );
			}
			else if( command.equalsIgnoreCase( "02 06" ) ) {
				command = "22 C3 ".concat( getHexFromInt( mInjectorContract.getInjectorNumber() ) );
				sigmaCommandPid = new SigmaCommandPid( command );
			}
			else {
				sigmaCommandPid = new SigmaCommandPid( command );
			}

			mObdServiceHelper.setBlockingQueue( new ObdJob( sigmaCommandPid, sh ) );
			// The counter becomes non-zero as soon as one job is queued. That is what allows
			// queueOrBreakCommands to stop the connection when the queue drains.
			setCounter( 1 );
		}
		mObdServiceHelper.startThread();
	}

	// Placeholders "01 06" to "01 09" become the four coding frames carrying the code payloads.
	// The order of mCommands therefore sets the order in which the payloads are sent.
	private void queueCodeCommands() {
		String[] codeBytes = getBytesFromCode( mInjectorContract.getCode() );
		String sh = null;
		for( String command : mCommands ) {
			if( command.contains( "SH" ) ) sh = command;

			SigmaCommandPid sigmaCommandPid;
			if( command.equalsIgnoreCase( "01 06" ) ) {
				command = "10 17 3B DA ".concat( getHexFromInt( mInjectorContract.getInjectorNumber() ) ).concat( " " ).concat( codeBytes[ 0 ] );
				sigmaCommandPid = new SigmaCommandPid( command );
			}
			else if( command.equalsIgnoreCase( "01 07" ) ) {
				command = "21 ".concat( codeBytes[ 1 ] );
				sigmaCommandPid = new SigmaCommandPid( command );
			}
			else if( command.equalsIgnoreCase( "01 08" ) ) {
				command = "22 ".concat( codeBytes[ 2 ] );
				sigmaCommandPid = new SigmaCommandPid( command );
			}
			else if( command.equalsIgnoreCase( "01 09" ) ) {
				command = "23 ".concat( codeBytes[ 3 ] ).concat( " 00 00 00 00" );
				sigmaCommandPid = new SigmaCommandPid( command );
			}
			else {
				sigmaCommandPid = new SigmaCommandPid( command );
			}

			mObdServiceHelper.setBlockingQueue( new ObdJob( sigmaCommandPid, sh ) );
			setCounter( 1 );
		}
		mObdServiceHelper.startThread();
	}

	private static int getInjectorId(){
		return ID_INJECTOR;
	}

	private static void setInjectorId( int injectorId ){
		HkInjCodingActivity.ID_INJECTOR = injectorId;
	}

	// Copies each raw record into a reading marked unsynced (sync 0) and stores them all. It also
	// keeps the value of the injector read/code request as the result to display; if several
	// match, the last one wins.
	private void updateRecordContracts( List< SigmaRecordContract > recordContracts ) {
		if( !recordContracts.isEmpty() ) {
			String productId = mSessionManager.getKeyProductId();
			int device = GlobalStaticKeys.getAppDevice();
			List< SigmaReadingsContract > readingsContracts = new ArrayList<>();
			String readDataPid = "21 DA ".concat( getHexFromInt( mInjectorContract.getInjectorNumber() ) );
			String codeDataPid = "22 C3 ".concat( getHexFromInt( mInjectorContract.getInjectorNumber() ) );
			for( SigmaRecordContract recordContract: recordContracts ) {
				SigmaReadingsContract readingsContract = new SigmaReadingsContract();
				readingsContract.setProtocolNumber( recordContract.getProtocolNumber() );
				readingsContract.setHeader( recordContract.getHeader() );
				readingsContract.setPid( recordContract.getPid() );
				readingsContract.setValue( recordContract.getValue() );
				readingsContract.setClientCreatedAt( recordContract.getCreatedAt() );
				readingsContract.setDevice( device );
				readingsContract.setProductId( productId );
				readingsContract.setSync( 0 );
				readingsContracts.add( readingsContract );

				if( recordContract.getPid().equalsIgnoreCase( readDataPid ) || recordContract.getPid().equalsIgnoreCase( codeDataPid ) ) {
					mReadResult = recordContract.getValue();
				}
			}
			mDataProvider.storeSigmaReadings( readingsContracts );
		}
		// The shared list is cleared before the upload starts, so a retry from the error dialog
		// re-posts only what is already stored.
		clearRecordContracts();
		new PostInjectorReadingsTask( mInjectorContract ).execute();
	}

	private int getCounter() {
		return mCounter;
	}

	private void setCounter( int counter ) {
		mCounter = counter;
	}

	private void increaseCounter(){
		mCounter++;
	}

	private static List< SigmaRecordContract >getRecordContracts() {
		return sRecordContracts;
	}

	private static void setRecordContracts( List< SigmaRecordContract > recordContracts ) {
		HkInjCodingActivity.sRecordContracts = recordContracts;
	}

	public static void addRecordContract( String pid, String value, String header, String protocolNumber, String createdAt ) {
		SigmaRecordContract recordContract = new SigmaRecordContract();
		recordContract.setHeader( header );
		recordContract.setProtocolNumber( protocolNumber );
		recordContract.setPid( pid );
		recordContract.setValue( value );
		recordContract.setCreatedAt( createdAt );
		sRecordContracts.add( recordContract );
	}

	private static void clearRecordContracts(){
		sRecordContracts.clear();
	}

	// The command list depends on the stored type; any other type queues nothing and starts no
	// thread.
	private void startRunningInjectorPids() {
		String injectorType = mInjectorContract.getType();
		if( injectorType.equalsIgnoreCase( getString( R.string.key_read_data ) ) ) {
			mCommands = HKSpecialCommands.getInjReadCommands( mMakeName );
			queueReadCommands();
		}
		else if( injectorType.equalsIgnoreCase( getString( R.string.key_code ) ) ) {
			mCommands = HKSpecialCommands.getInjCodeCommands();
			queueCodeCommands();
		}
	}

	private String[] getBytesFromCode( String code ) {
		String[] stringArray = new String[ 4 ];
		// Each code character is mapped to one byte; unknown characters map to an empty string

		StringBuilder hex = null;
		for( char c : code.toCharArray() ) {
			String h = "1F";
			switch( c ) {
				case '0':
					h = "00";
					break;
				case '1':
					h = "01";
					break;
				case '2':
					h = "02";
					break;
				case '3':
					h = "03";
					break;
				case '4':
					h = "04";
					break;
				case '5':
					h = "05";
					break;
				case '6':
					h = "06";
					break;
				case '7':
					h = "07";
					break;
				case '8':
					h = "08";
					break;
				case '9':
					h = "09";
					break;
				case 'A':
					h = "0A";
					break;
				case 'B':
					h = "0B";
					break;
				case 'C':
					h = "0C";
					break;
				case 'D':
					h = "0D";
					break;
				case 'E':
					h = "0E";
					break;
				case 'F':
					h = "0F";
					break;
				case 'G':
					h = "10";
					break;
				case 'H':
					h = "11";
					break;
				case 'J':
					h = "12";
					break;
				case 'K':
					h = "13";
					break;
				case 'L':
					h = "14";
					break;
				case 'M':
					h = "15";
					break;
				case 'N':
					h = "16";
					break;
				case 'P':
					h = "17";
					break;
				case 'R':
					h = "18";
					break;
				case 'S':
				case 'I':
					h = "19";
					break;
				case 'T':
					h = "1A";
					break;
				case 'U':
					h = "1B";
					break;
				case 'V':
					h = "26";
					break;
				case 'W':
					h = "1C";
					break;
				case 'X':
					h = "1D";
					break;
				case 'Y':
					h = "1E";
					break;
				case 'Z':
				case 'O':
					h = "1F";
					break;
				case 'Q':
					h = "21";
					break;
				default:
					h = "";
					break;
			}
			// The first byte goes in without a leading space so the fixed offsets below start at
			// 0.
			if( hex == null ) {
				hex = new StringBuilder();
				hex.append( h );
			}
			else {
				hex.append( " " ).append( h );
			}
		}

		// On an empty code hex stays null and all four slots stay null, so the coding commands are
		// built with "null" payloads.
		if( hex != null ) {
			String h = hex.toString();
			//split the space separated bytes into the payloads of the four coding commands
			stringArray[ 0 ] = h.substring( 0, 8 );
			stringArray[ 1 ] = h.substring( 9, 29 );
			stringArray[ 2 ] = h.substring( 30, 50 );
			stringArray[ 3 ] = h.substring( 51 );
		}

		return stringArray;
	}

	// This is the inverse of getBytesFromCode for display. It matches only upper-case two-digit
	// keys, and any byte not listed shows as a single space.
	private String getValueFromByte( String byteReceived ) {

		String value = " ";
		switch( byteReceived ) {

			case "00":
				value = "0";
				break;
			case "01":
				value = "1";
				break;
			case "02":
				value = "2";
				break;
			case "03":
				value = "3";
				break;
			case "04":
				value = "4";
				break;
			case "05":
				value = "5";
				break;
			case "06":
				value = "6";
				break;
			case "07":
				value = "7";
				break;
			case "08":
				value = "8";
				break;
			case "09":
				value = "9";
				break;
			case "0A":
				value = "A";
				break;
			case "0B":
				value = "B";
				break;
			case "0C":
				value = "C";
				break;
			case "0D":
				value = "D";
				break;
			case "0E":
				value = "E";
				break;
			case "0F":
				value = "F";
				break;
			case "10":
				value = "G";
				break;
			case "11":
				value = "H";
				break;
			case "12":
				value = "J";
				break;
			case "13":
				value = "K";
				break;
			case "14":
				value = "L";
				break;
			case "15":
				value = "M";
				break;
			case "16":
				value = "N";
				break;
			case "17":
				value = "P";
				break;
			case "18":
				value = "R";
				break;
			case "19":
				value = "S";
				break;
			case "1A":
				value = "T";
				break;
			case "1B":
				value = "U";
				break;
			case "1C":
				value = "W";
				break;
			case "1D":
				value = "X";
				break;
			case "1E":
				value = "Y";
				break;
			case "1F":
				value = "Z";
				break;
			case "21":
				value = "Q";
				break;
			case "26":
				value = "V";
				break;

		}
		return value;
	}
	//endregion *** Private Utility Functions ***

	/*-----------------------------*/
	//region ** Async Tasks **
	/*-----------------------------*/

	//Task to establish the obd connection and start running the injector commands
	//Called from startObdConnection()
	@SuppressLint( "StaticFieldLeak" )
	private class ObdConnectionTask extends AsyncTask< Void, Void, Integer > {
		@Override
		protected Integer doInBackground( Void... voids ) {
			int result = 200;
			try {
				mObdServiceHelper.startService();
			} catch( IOException e ) {
				result = 400;
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute( final Integer responseCode ) {
			// The event is tracked before the isDestroyed check, so it is logged even when the
			// activity is gone.
			mApplication.trackEvent( "service_reset_activity", "connection_result", String.valueOf( responseCode ) );
			// AsyncTask results can arrive after the activity is destroyed, and touching views or
			// dialogs then would fail.
			if( isDestroyed() ) return;
			switch( responseCode ) {
				case 200:
					startRunningInjectorPids();
					break;
				case 400:
					mAnimatorHelper.pauseProgressBar();
					mErrorDialogsHelper.showErrorDialog( getString( R.string.error_check_obd_connection ), RC_CONNECTION_ERROR );
					break;
			}
		}
	}

	//Task to save the retrieved readings to the server
	//Called after the service ends
	@SuppressLint( "StaticFieldLeak" )
	private class PostInjectorReadingsTask extends AsyncTask< Void, Void, Integer > {
		private final InjectorContract mInjContract;
		private final String mEmail;
		private final String mToken;

		PostInjectorReadingsTask( InjectorContract injectorContract) {
			mInjContract = injectorContract;
			mEmail = mSessionManager.getKeyEmail();
			mToken = mSessionManager.getKeyAuthToken();
		}

		@Override
		protected Integer doInBackground( Void... voids ) {
			List< SigmaReadingsContract > sigmaReadingsContractList = mDataProvider.readUnsyncedSigmaReadingsOfScan(
					mInjContract.getStartDate(),
					mInjContract.getEndDate()
																													  );
			int responseCode = 200;
			// With nothing to send, the code stays 200 and the chain continues.
			if( sigmaReadingsContractList != null && !sigmaReadingsContractList.isEmpty() ) {
				PostSigmaReadings bodyContract = new PostSigmaReadings();
				bodyContract.setSigmaReadingsContracts( sigmaReadingsContractList );

				Call< Void > call = RetrofitService.createService( SigmaReadingService.class, mEmail, mToken ).postSigmaReadings( bodyContract );
				Response< Void > response = null;
				try {
					response = call.execute();
				} catch( IOException e ) {
					// A network failure is reported as 404, and every non-500 server error is
					// folded into 404, so the UI tells apart only a network issue from a sync
					// error.
					responseCode = 404;
				}

				if( response != null ) {
					if( response.isSuccessful() ) {
						// Readings are marked synced only after a successful response, so a failed
						// upload is retried with the same rows.
						mDataProvider.syncSigmaReadings( sigmaReadingsContractList );
					}
					else {
						responseCode = response.code();
						switch( responseCode ) {
							case 500:
								responseCode = 500;
								break;
							default:
								responseCode = 404;
								break;
						}
					}
				}
			}
			return responseCode;
		}

		@Override
		protected void onPostExecute( final Integer responseCode ) {
			if( isDestroyed() ) return;
			mApplication.trackEvent( "injector_coding_activity", "post_injector_readings", String.valueOf( responseCode ) );
			switch( responseCode ) {
				case 200:
					new PostInjectorDetailsTask( mInjContract ).execute();
					break;
				case 404:
					mAnimatorHelper.pauseProgressBar();
					mErrorDialogsHelper.showErrorDialog( getString( R.string.error_net_issues ), RC_INJECTOR_READINGS );
					break;
				case 500:
					mAnimatorHelper.pauseProgressBar();
					mErrorDialogsHelper.showErrorDialog( getString( R.string.error_syncing_data ), RC_INJECTOR_READINGS );
					break;
			}
		}
	}

	//Task to save the injector details to the server and storing patch id
	//Called after the readings are posted
	@SuppressLint( "StaticFieldLeak" )
	private class PostInjectorDetailsTask extends AsyncTask< Void, Void, Integer > {
		private final InjectorContract mInjContract;
		private final String mEmail;
		private final String mToken;

		PostInjectorDetailsTask( InjectorContract injectorContract) {
			mInjContract = injectorContract;
			mEmail = mSessionManager.getKeyEmail();
			mToken = mSessionManager.getKeyAuthToken();
		}

		@Override
		protected Integer doInBackground( Void... voids ) {
			InjectorDetails injectorDetails = new InjectorDetails();
						 injectorDetails.setStartDate( mInjContract.getStartDate() );
						 injectorDetails.setEndDate( mInjContract.getEndDate() );
						 injectorDetails.setCode( mInjContract.getCode() );
						 injectorDetails.setOption( mInjContract.getType() );
						 injectorDetails.setInjectorNumber( mInjContract.getInjectorNumber() );
						 injectorDetails.setUserCarModelId( mSessionManager.getKeyUserCarModelId() );
						 injectorDetails.setProductId( mSessionManager.getKeyProductId() );
						 injectorDetails.setDevice( GlobalStaticKeys.getAppDevice() );

			PostInjectorDetails bodyContract = new PostInjectorDetails();
								bodyContract.setInjectorDetails( injectorDetails );

			Call< InjectorResponse > call = RetrofitService.createService( InjectorService.class, mEmail, mToken ).postInjectorDetails( bodyContract );
			Response< InjectorResponse > response = null;
			int responseCode = 200;
			try {
				response = call.execute();
			} catch( IOException e ) {
				responseCode = 404;
			}

			if( response != null ) {
				if( !response.isSuccessful() ) {
					responseCode = response.code();
					switch( responseCode ) {
						case 500:
							responseCode = 500;
							break;
						default:
							responseCode = 404;
							break;
					}
				}
				else{
					InjectorResponse injectorResponse = response.body();
					// A successful response with an empty body still counts as success but stores
					// no patch id.
					if( injectorResponse != null ) {
						int patchId = injectorResponse.getId();
						mDataProvider.updatePatchIdInInjector( mInjContract.getInjectorId(), patchId );
					}
				}
			}
			return responseCode;
		}

		@Override
		protected void onPostExecute( final Integer responseCode ) {
			if( isDestroyed() ) return;
			mApplication.trackEvent( "injector_coding_activity", "post_injector_details", String.valueOf( responseCode ) );
			switch( responseCode ) {
				case 200:
					// Demo usage is counted only after both uploads succeed.
					mSessionManager.addKeyDemoUsage();
					endInjectorLayout();
					break;
				case 404:
					mAnimatorHelper.pauseProgressBar();
					mErrorDialogsHelper.showErrorDialog( getString( R.string.error_net_issues ), RC_INJECTOR_DETAILS );
					break;
				case 500:
					mAnimatorHelper.pauseProgressBar();
					mErrorDialogsHelper.showErrorDialog( getString( R.string.error_syncing_data ), RC_INJECTOR_DETAILS );
					break;
			}
		}
	}

	//endregion *** Async Tasks ***
}
