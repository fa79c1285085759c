package com.veldatia.carpm_mechanic.pages.specialFunctions.actuation.bmwActuation;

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
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.actuation.Actuation;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.actuation.ActuationResponse;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.actuation.ActuationService;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.actuation.PostActuation;
import com.veldatia.carpm_mechanic.dataContracts.readingsContract.SigmaReadingsContract;
import com.veldatia.carpm_mechanic.dataContracts.readingsContract.SigmaRecordContract;
import com.veldatia.carpm_mechanic.dataContracts.specialFunctions.ActuationResetContract;
import com.veldatia.carpm_mechanic.database.DataProvider;
import com.veldatia.carpm_mechanic.obdModule.configurations.commands.sigmaCommands.SigmaCommandPid;
import com.veldatia.carpm_mechanic.obdModule.specialCommands.BMSpecialCommands;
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

public class BmwActuationCodingActivity extends AppCompatActivity
		implements ErrorDialogsHelper.ErrorDialogInteractionListener,
		ObdServiceHelper.ObdServiceInteractionListener, AbstractObdService.QueueEmptyListener {

	private static final int RC_BACK = 1;
	private static final int RC_HOME = 2;
	private static final int RC_FINISH = 3;

	private static final int RC_ABRUPT_END = 4;
	private static final int RC_CONNECTION_ERROR = 5;
	private static final int RC_ACTUATION_READINGS = 6;
	private static final int RC_ACTUATION_DETAILS = 7;

	/**
	 * The record list and the actuation id are static, so they outlive this instance and are
	 * shared by every instance. addRecordContract is static and appends to this list.
	 * startObdConnection replaces the list at the start of each connection.
	 */
	private static List<SigmaRecordContract> sRecordContracts = new ArrayList<>();
	private static int sActuationId;

	private AnimatorHelper mAnimatorHelper;
	private AnalyticsApplication mApplication;
	private DataProvider mDataProvider;
	private ErrorDialogsHelper mErrorDialogsHelper;
	private ObdServiceHelper mObdServiceHelper;
	private SessionManager mSessionManager;

	private TextView mCompletionView;
	private LinearLayout mActuationCompletionLayout;
	private LinearLayout mActuationInstructionLayout;
	private RelativeLayout mActuationProgressLayout;
	private ProgressBar mActuationProgressBar;
	private Button mButtonExit;

	private boolean isCompleted;
	private int mCounter;
	private List<String> mCommands;
	private SimpleDateFormat mSimpleDateFormat;

	private ActuationResetContract mActuationResetContract;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bmw_actuation_coding);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		mApplication = (AnalyticsApplication) getApplication();
		mDataProvider = DataProvider.getInstance(this);
		mSessionManager = new SessionManager(getApplicationContext());

		int actuationId = getIntent().getIntExtra(getString(R.string.key_actuation_id), 0);
		setActuationId(actuationId);

		mActuationProgressLayout = findViewById(R.id.actuation_coding_progress_layout);
		mActuationCompletionLayout = findViewById(R.id.actuation_coding_completion_layout);
		mActuationInstructionLayout = findViewById(R.id.actuation_coding_instruction_layout);
		mActuationProgressBar = findViewById(R.id.actuation_coding_progress_bar);

		TextView mActuationTextView = findViewById(R.id.actuation_coding_text);
		mCompletionView = findViewById(R.id.actuation_coding_completion);

		mButtonExit = findViewById(R.id.button_exit);
		// The button is enabled only by endActuationLayout. While it is disabled, the branch below
		// asks for confirmation before leaving. Confirming that dialog stops the OBD service.
		mButtonExit.setOnClickListener(view -> {
			if (mButtonExit.isEnabled()) {
				String event = "actuation_complete_" + mActuationResetContract.getOption();
				mApplication.trackEvent("actuation_coding_activity", event, "finish_button");
				finish();
			} else {
				String event = "actuation_pending_" + mActuationResetContract.getOption();
				mApplication.trackEvent("actuation_coding_activity", event, "finish_button");
				mErrorDialogsHelper.showWarningDialog(getString(R.string.text_cancel_actuation_coding_finish),
						RC_FINISH);
			}
		});

		// Initialize sdf and other objects
		mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
		mSimpleDateFormat.setTimeZone(TimeZone.getDefault());

		mErrorDialogsHelper = new ErrorDialogsHelper(this);
		mErrorDialogsHelper.setListener(this);

		// Initialise Animations
		mAnimatorHelper = new AnimatorHelper(this);

		mObdServiceHelper = new ObdServiceHelper(this, getString(R.string.key_actuation_bmw));

		// Show the progress layout and bind to the OBD service
		startActuationLayout();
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
		mApplication.trackScreen(BmwActuationCodingActivity.class.getName());
		super.onResume();
	}

	@Override
	public void onBackPressed() {
		if (isCompleted) {
			String event = "actuation_complete_" + mActuationResetContract.getOption();
			mApplication.trackEvent("actuation_coding_activity", event, "back_button");
			setResult(RESULT_OK);
			finish();
		} else {
			String event = "actuation_pending_" + mActuationResetContract.getOption();
			mApplication.trackEvent("actuation_coding_activity", event, "back_button");
			mErrorDialogsHelper.showWarningDialog(getString(R.string.text_cancel_actuation_coding_finish),
					RC_BACK);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			if (isCompleted) {
				String event = "actuation_complete_" + mActuationResetContract.getOption();
				mApplication.trackEvent("actuation_coding_activity", event, "home_button");
				setResult(RESULT_OK);
				finish();
			} else {
				String event = "actuation_pending_" + mActuationResetContract.getOption();
				mApplication.trackEvent("actuation_coding_activity", event, "home_button");
				mErrorDialogsHelper.showWarningDialog(getString(R.string.text_cancel_actuation_coding_finish),
						RC_HOME);
			}
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Methods required to create the layout at the start of the activity
	 */
	private void startActuationLayout() {
		int actuationServiceId = getActuationId();
		mActuationResetContract = mDataProvider.readActuationDetailsFromId(actuationServiceId);

		// The reset type only picks the title here. The command set is chosen from the option in
		// startRunningActuationPids.
		String resetType = mActuationResetContract.getResetType();
		if (resetType.equalsIgnoreCase(getString(R.string.key_ac_module_reset))) {
			setTitle(getString(R.string.title_activity_ac_reset));
		}

		// Exit stays disabled until endActuationLayout runs. Until then any exit path goes through
		// a warning dialog.
		mButtonExit.setEnabled(false);

		showActuationProgressLayout();
		isCompleted = false;

		// Start connection and further actuationServices
		mObdServiceHelper.doBindService();
	}

	private void endActuationLayout() {
		int serviceId = getActuationId();
		mActuationResetContract = mDataProvider.readActuationDetailsFromId(serviceId);

		String resetType = mActuationResetContract.getResetType();

		dismissActuationProgressLayout();

		String completionString = getString(R.string.text_actuation_completed);
		if (resetType.equalsIgnoreCase(getString(R.string.key_ac_module_reset))) {
			completionString = getString(R.string.text_ac_module_reset_completed);
		}
		mCompletionView.setText(completionString);
		mButtonExit.setEnabled(true);
		isCompleted = true;
	}

	/**
	 * Methods related to Progress Bar animation at the beginning and end  of a process
	 */
	private void showActuationProgressLayout() {
		mActuationCompletionLayout.setVisibility(View.GONE);
		mActuationProgressLayout.setVisibility(View.VISIBLE);
		// The progress bar is started with 120 and is paused on error dialogs. A retry resumes it.
		mAnimatorHelper.startProgressBar(mActuationProgressBar, 120);
	}

	private void dismissActuationProgressLayout() {
		mAnimatorHelper.endProgressBar();
		mActuationProgressLayout.setVisibility(View.GONE);
		mActuationInstructionLayout.setVisibility(View.INVISIBLE);
		mActuationCompletionLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onDialogButtonInteraction(boolean dialogInteraction, int requestCode) {
		// Here, we need to handle all actions performed when the user clicks any button on a dialog
		if (dialogInteraction) {
			// In case all requests are positive
			switch (requestCode) {
				case RC_BACK:
					mApplication.trackEvent("actuation_coding_activity", "actuation_pending", "back_button_confirm");
					mObdServiceHelper.stopService();
					finish();
					break;
				case RC_HOME:
					mApplication.trackEvent("actuation_coding_activity", "actuation_pending", "home_button_confirm");
					mObdServiceHelper.stopService();
					finish();
					break;
				case RC_FINISH:
					mApplication.trackEvent("actuation_coding_activity", "actuation_pending", "finish_button_confirm");
					mObdServiceHelper.stopService();
					finish();
					break;
				case RC_ACTUATION_READINGS:
					mApplication.trackEvent("actuation_coding_activity", "post_actuation_readings", "retry");
					mAnimatorHelper.resumeProgressBar();
					new PostActuationReadingsTask(mActuationResetContract).execute();
					break;
				case RC_ACTUATION_DETAILS:
					mApplication.trackEvent("actuation_coding_activity", "post_actuation_details", "retry");
					mAnimatorHelper.resumeProgressBar();
					new PostActuationDetailsTask(mActuationResetContract).execute();
					break;
				case RC_ABRUPT_END:
					mApplication.trackEvent("actuation_coding_activity", "actuation_abort", "abrupt_end");
					finish();
					break;
				case RC_CONNECTION_ERROR:
					mApplication.trackEvent("actuation_coding_activity", "connection_result", "retry");
					mAnimatorHelper.resumeProgressBar();
					startObdConnection();
					break;
			}
		} else {
			// In case of cancel selection
			switch (requestCode) {
				case RC_BACK:
					mApplication.trackEvent("actuation_coding_activity", "actuation_pending", "back_button_cancel");
					break;
				case RC_HOME:
					mApplication.trackEvent("actuation_coding_activity", "actuation_pending", "home_button_cancel");
					break;
				case RC_FINISH:
					mApplication.trackEvent("actuation_coding_activity", "actuation_pending", "finish_button_cancel");
					break;
				case RC_ACTUATION_READINGS:
					mApplication.trackEvent("actuation_coding_activity", "post_actuation_readings", "cancel");
					finish();
					break;
				case RC_ACTUATION_DETAILS:
					mApplication.trackEvent("actuation_coding_activity", "post_actuation_details", "cancel");
					finish();
					break;
				case RC_ABRUPT_END:
					mApplication.trackEvent("actuation_coding_activity", "actuation_abort", "abrupt_end");
					finish();
					break;
				case RC_CONNECTION_ERROR:
					mApplication.trackEvent("actuation_coding_activity", "connection_result", "cancel");
					finish();
					break;
			}
		}
	}

	/**
	 * Runs only when the service is not already running, so a repeated bind or a retry doesn't
	 * start a second session. Resets the counter, the commands and the shared record list so that
	 * a retry starts from an empty state.
	 */
	@Override
	public void startObdConnection() {
		if (!mObdServiceHelper.isServiceRunning()) {
			setCounter(0);
			mCommands = new ArrayList<>();
			setRecordContracts(new ArrayList<>());

			ObdConnectionTask mObdConnectionTask = new ObdConnectionTask();
			mObdConnectionTask.execute();
		}
	}

	/**
	 * Stops the service before showing the dialog. Either answer to that dialog then only finishes
	 * the activity.
	 */
	private void abruptlyStopObdConnection() {
		mObdServiceHelper.stopService();
		mErrorDialogsHelper.showWarningDialog(getString(R.string.error_running_cmd), RC_ABRUPT_END);
	}

	private void stopObdConnection() {
		mObdServiceHelper.stopService();
		endActuationCoding();
	}

	/**
	 * The end date is written to the database and to the in-memory contract before any posting
	 * starts. PostActuationReadingsTask reads the readings between the contract's start and end
	 * dates, so both must be set first. Both branches below end in a readings post.
	 */
	private void endActuationCoding() {
		// Get Current Date and store it as end_date
		String endDate = mSimpleDateFormat.format(new Date());
		mDataProvider.updateEndDateInActuationReset(getActuationId(), endDate);
		mActuationResetContract.setEndDate(endDate);

		// Check if any record Contract is available for storage
		if (!getRecordContracts().isEmpty()) {
			// If so, store this data in the sqlite db
			updateRecordContracts(getRecordContracts());
		} else {
			// Go ahead and start posting data
			PostActuationReadingsTask readingsTask = new PostActuationReadingsTask(mActuationResetContract);
			readingsTask.execute();
		}
	}

	private String getHexFromInt(int i) {
		// Formats an int as at least two lowercase hex digits, for example 10 gives "0a" and 255
		// gives "ff".
		return String.format("%02x", i);
	}

	/**
	 * Builds the OBD job queue from mCommands in list order. A command containing "SH" becomes the
	 * header for itself and every later command until the next "SH" command. Commands before the
	 * first one get a null header. Only the thread start at the end begins running the queued
	 * jobs.
	 */
	private void queueCommands() {
		String mHeader = null;
		for (String command : mCommands) {
			if (command.contains("SH")) {
				mHeader = command;
			}
			SigmaCommandPid mPid = new SigmaCommandPid(command);
			mObdServiceHelper.setBlockingQueue(new ObdJob(mPid, mHeader));
			// This sets the counter to 1 rather than adding to it, so after queueing it only marks
			// that at least one command was queued. With an empty command list it stays 0, and
			// queueOrBreakCommands will then never end the session.
			setCounter(1);
		}
		mObdServiceHelper.startThread();
	}

	@Override
	public void queueOrBreakCommands() {
		if (getCounter() > 0) {
			stopObdConnection();
		}
	}

	/**
	 * Copies each collected record into a readings contract marked unsynced (sync 0), stores the
	 * batch, then clears the shared list. The readings post that follows picks these rows up by
	 * date range. On an empty list nothing is stored, but the post still runs.
	 */
	private void updateRecordContracts(List<SigmaRecordContract> recordContractsList) {
		if (!recordContractsList.isEmpty()) {
			List<SigmaReadingsContract> readingsContractList = new ArrayList<>();
			String productID = mSessionManager.getKeyProductId();
			int device = GlobalStaticKeys.getAppDevice();
			for (SigmaRecordContract recordContract : recordContractsList) {
				SigmaReadingsContract readingsContract = new SigmaReadingsContract();
				readingsContract.setProtocolNumber(recordContract.getProtocolNumber());
				readingsContract.setHeader(recordContract.getHeader());
				readingsContract.setPid(recordContract.getPid());
				readingsContract.setValue(recordContract.getValue());
				readingsContract.setClientCreatedAt(recordContract.getCreatedAt());
				readingsContract.setDevice(device);
				readingsContract.setProductId(productID);
				readingsContract.setSync(0);
				readingsContractList.add(readingsContract);
			}
			mDataProvider.storeSigmaReadings(readingsContractList);
		}
		clearRecordContracts();
		PostActuationReadingsTask readingsTask = new PostActuationReadingsTask(mActuationResetContract);
		readingsTask.execute();
	}

	/**
	 * Picks the command list by the contract option, compared case-insensitively. If the option
	 * matches none of these keys, mCommands keeps the empty list set in startObdConnection. The
	 * queue then holds no commands and the counter stays 0.
	 */
	private void startRunningActuationPids() {
		String option = mActuationResetContract.getOption();

		if (option.equalsIgnoreCase(getString(R.string.key_ac_module_reset))) {
			mCommands = BMSpecialCommands.getAcControlModuleResetCommands();
		} else if (option.equalsIgnoreCase(getString(R.string.key_on))) {
			mCommands = BMSpecialCommands.getRadiatorOnCommands();
		} else if (option.equalsIgnoreCase(getString(R.string.key_off))) {
			mCommands = BMSpecialCommands.getRadiatorOffCommands();
		} else if (option.equalsIgnoreCase(getString(R.string.key_blower_on))) {
			mCommands = BMSpecialCommands.getBlowerOnCommands();
		} else if (option.equalsIgnoreCase(getString(R.string.key_blower_off))) {
			mCommands = BMSpecialCommands.getBlowerOffCommands();
		} else if (option.equalsIgnoreCase(getString(R.string.key_refrigerant_on))) {
			mCommands = BMSpecialCommands.getRefrigerantOnCommands();
		} else if (option.equalsIgnoreCase(getString(R.string.key_refrigerant_off))) {
			mCommands = BMSpecialCommands.getRefrigerantOffCommands();
		}
		queueCommands();
	}

	/**
	 * Getters and Setters Related to the parameters of this class
	 */
	private static void setActuationId(int actuationServiceId) {
		sActuationId = actuationServiceId;
	}

	private static int getActuationId() {
		return sActuationId;
	}

	public int getCounter() {
		return mCounter;
	}

	public void setCounter(int number) {
		this.mCounter = number;
	}

	private void increaseCounter() {
		this.mCounter = this.mCounter + 1;
	}

	private static void setRecordContracts(List<SigmaRecordContract> mRecordsList) {
		BmwActuationCodingActivity.sRecordContracts = mRecordsList;
	}

	private static List<SigmaRecordContract> getRecordContracts() {
		return BmwActuationCodingActivity.sRecordContracts;
	}

	/**
	 * Appends one reading to the shared static list. Nothing is deduplicated, so a reading
	 * reported twice is stored twice. Because there is no instance, it works without a running
	 * activity.
	 */
	public static void addRecordContract(String pid, String value, String header, String protocol,
			String date) {
		SigmaRecordContract mRecordContract = new SigmaRecordContract();
		mRecordContract.setHeader(header);
		mRecordContract.setProtocolNumber(protocol);
		mRecordContract.setPid(pid);
		mRecordContract.setValue(value);
		mRecordContract.setCreatedAt(date);
		BmwActuationCodingActivity.sRecordContracts.add(mRecordContract);
	}


	private static void clearRecordContracts() {
		BmwActuationCodingActivity.sRecordContracts.clear();
	}

	/**
	 * Task that posts the unsynced sigma readings of this actuation
	 */
	private class PostActuationReadingsTask extends AsyncTask<Void, Void, Integer> {
		private final String mEmail;
		private final String mToken;
		private final ActuationResetContract mResetContract;

		PostActuationReadingsTask(ActuationResetContract mResetContract) {
			this.mResetContract = mResetContract;
			this.mEmail = mSessionManager.getKeyEmail();
			this.mToken = mSessionManager.getKeyAuthToken();
		}

		@Override
		protected Integer doInBackground(Void... voids) {
			int serverResponse = 200;
			List<SigmaReadingsContract> readingsContracts = mDataProvider.readUnsyncedSigmaReadingsOfScan(
					mResetContract.getStartDate(), mResetContract.getEndDate());
			if (readingsContracts != null && !readingsContracts.isEmpty()) {
				// We create an object of PostSigmaReadings to handle the data posting
				PostSigmaReadings postSigmaReadings = new PostSigmaReadings();
				postSigmaReadings.setSigmaReadingsContracts(readingsContracts);

				// Generate a readingService Object
				SigmaReadingService readingService = RetrofitService.
						createService(SigmaReadingService.class, mEmail, mToken);

				// Define a call object for posting data
				Call<Void> postSigmaReadingsCall = readingService.postSigmaReadings(postSigmaReadings);

				Response<Void> response = null;
				try {
					response = postSigmaReadingsCall.execute();
				} catch (IOException e) {
					serverResponse = 404;
				}
				if (response != null) {
					if (response.isSuccessful()) {
						mDataProvider.syncSigmaReadings(readingsContracts);
					} else {
						if (response.code() == 500) {
							serverResponse = 500;
						} else {
							serverResponse = 404;
						}
					}
				}
			}
			return serverResponse;
		}


		@Override
		protected void onPostExecute(final Integer serverResponse) {
			// Check if Activity is running, If not, return immediately from here
			if (isDestroyed()) {
				return;
			}

			mApplication.trackEvent("actuation_coding_activity", "post_actuation_readings",
					String.valueOf(serverResponse));

			// A 200 result chains into the details post, so readings are always posted before
			// actuation details. A 404 or 500 result pauses the progress bar and offers a retry.
			// The retry re-posts the readings with the same contract.
			switch (serverResponse) {
				case 200:
					PostActuationDetailsTask postActuationService = new PostActuationDetailsTask(mResetContract);
					postActuationService.execute();
					break;
				case 404:
					mAnimatorHelper.pauseProgressBar();
					mErrorDialogsHelper.showErrorDialog(
							getString(R.string.error_net_issues), RC_ACTUATION_READINGS);
					break;
				case 500:
					mAnimatorHelper.pauseProgressBar();
					mErrorDialogsHelper.showErrorDialog(
							getString(R.string.error_syncing_data), RC_ACTUATION_READINGS);
					break;
			}
		}
	}

	private class PostActuationDetailsTask extends AsyncTask<Void, Void, Integer> {
		private final String mEmail;
		private final String mToken;
		private final ActuationResetContract mResetContract;

		PostActuationDetailsTask(ActuationResetContract mResetContract) {
			this.mResetContract = mResetContract;
			this.mEmail = mSessionManager.getKeyEmail();
			this.mToken = mSessionManager.getKeyAuthToken();
		}

		@Override
		protected Integer doInBackground(Void... voids) {
			int responseCode = 404;
			Actuation actuation = new Actuation();
			actuation.setStartDate(mResetContract.getStartDate());
			actuation.setEndDate(mResetContract.getEndDate());
			actuation.setType(mResetContract.getResetType());
			actuation.setOption(mResetContract.getOption());
			actuation.setUserCarModelId(mResetContract.getUcmId());
			actuation.setProductId(mSessionManager.getKeyProductId());

			// Get the current device and store
			int device = GlobalStaticKeys.getAppDevice();
			actuation.setDevice(device);

			// Wrap the actuation for the request body
			PostActuation postActuation = new PostActuation();
			postActuation.setActuation(actuation);

			// Create a service and post the data
			Response<ActuationResponse> response = null;
			ActuationService service = RetrofitService.createService(ActuationService.class, mEmail, mToken);
			Call<ActuationResponse> call = service.postActuationDetails(postActuation);
			try {
				response = call.execute();
				responseCode = 200;
			} catch (IOException e) {
				responseCode = 404;
			}

			if (response != null) {
				if (response.isSuccessful()) {
					ActuationResponse actuationResponse = response.body();
					if (actuationResponse != null) {
						// Only update the Patch Id
						int patchId = actuationResponse.getId();
						mDataProvider.updatePatchIdInActuationReset(mResetContract.getResetId(), patchId);
					}
				} else {
					if (response.code() == 500) {
						responseCode = 500;
					} else {
						responseCode = 404;
					}
				}
			}

			return responseCode;
		}

		@Override
		protected void onPostExecute(final Integer serverResponse) {
			// Check if Activity is running
			if (isDestroyed()) {
				return;
			}

			mApplication.trackEvent("actuation_coding_activity", "post_actuation_details",
					String.valueOf(serverResponse));

			// Demo usage is counted and the completion layout is shown only after the details post
			// succeeds. Until then the exit button stays disabled and isCompleted stays false.
			switch (serverResponse) {
				case 200:
					mSessionManager.addKeyDemoUsage();
					endActuationLayout();
					break;
				case 404:
					mAnimatorHelper.pauseProgressBar();
					mErrorDialogsHelper.showErrorDialog(
							getString(R.string.error_net_issues), RC_ACTUATION_DETAILS);
					break;
				case 500:
					mAnimatorHelper.pauseProgressBar();
					mErrorDialogsHelper.showErrorDialog(
							getString(R.string.error_syncing_data), RC_ACTUATION_DETAILS);
					break;
			}
		}
	}

	private class ObdConnectionTask extends AsyncTask<Void, Void, Integer> {
		@Override
		protected Integer doInBackground(Void... voids) {
			int responseCode = 400;
			try {
				// try if service starts
				mObdServiceHelper.startService();
				// Service was successfully started
				responseCode = 200;
			} catch (IOException e) {
				e.printStackTrace();
			}
			return responseCode;
		}

		@Override
		protected void onPostExecute(final Integer serverResponse) {
			// Track the connection result
			mApplication.trackEvent("service_reset_activity", "connection_result",
					String.valueOf(serverResponse));

			// Check if activity is running. If not, return immediately without any action
			if (isDestroyed()) {
				return;
			}

			// 400 means startService threw an IOException. Only a successful start goes on to
			// choose and queue the actuation commands.
			switch (serverResponse) {
				case 200:
					startRunningActuationPids();
					break;
				case 400:
					mAnimatorHelper.pauseProgressBar();
					mErrorDialogsHelper.showErrorDialog(
							getString(R.string.error_check_obd_connection), RC_CONNECTION_ERROR);
					break;
			}
		}
	}
}
