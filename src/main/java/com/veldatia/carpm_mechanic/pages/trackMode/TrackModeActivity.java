package com.veldatia.carpm_mechanic.pages.trackMode;

import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;

import androidx.lifecycle.Lifecycle;

import com.veldatia.carpm_mechanic.AnalyticsApplication;
import com.veldatia.carpm_mechanic.ConnectionMasterActivity;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.database.DataProvider;
import com.veldatia.carpm_mechanic.databinding.ActivityTrackModeBinding;
import com.veldatia.carpm_mechanic.obdModule.configurations.ObdConfiguration;
import com.veldatia.carpm_mechanic.obdModule.mainCommands.BasicCommands;
import com.veldatia.carpm_mechanic.obdModule.mainCommands.ConfigCommands;
import com.veldatia.carpm_mechanic.services.obdServices.ObdJob2;
import com.veldatia.carpm_mechanic.utils.ErrorDialogsHelper2;
import com.veldatia.carpm_mechanic.utils.SessionManager;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class TrackModeActivity extends ConnectionMasterActivity
								implements ErrorDialogsHelper2.RemoveScannerDialogListener
{
	private final LinkedBlockingQueue<ObdJob2> mCommandsQueue = new LinkedBlockingQueue<>();
	private final boolean[] isStarted = new boolean[]{ false, false, false, false, false };
	private final Timer[] mTimer = new Timer[5];
	private final int[] mTime = new int[]{ 0, 0, 0, 0, 0 };
	private final TimerTask[] mTimerTask = new TimerTask[5];
	private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();
	private Thread mScanThread;
	private AnalyticsApplication mApplication;
	private SessionManager mSessionManager;
	private ErrorDialogsHelper2 mErrorDialogsHelper2;
	private ActivityTrackModeBinding mBinding;
	private boolean isScanBreak;
	private boolean isConfig = true;
	private boolean isSiSystem;
	private boolean isRefresh = false;
	
	
	/*
	 *
	 *
	 *
	 * Override
	 *
	 *
	 *
	 */
	
	@Override
	protected void onCreate (Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		
		mBinding = ActivityTrackModeBinding.inflate(getLayoutInflater());
		setContentView(mBinding.getRoot());
		
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		mApplication = (AnalyticsApplication) getApplication();
		mDataProvider = DataProvider.getInstance(this);
		mSessionManager = new SessionManager(this);
		
		isSiSystem = mSessionManager.getKeySiSystem();
		
		mErrorDialogsHelper2 = new ErrorDialogsHelper2(this);
		mErrorDialogsHelper2.setRemoveScannerDialogListener();
		
		initializeAll();
		startScan();
	}
	
	@Override
	protected void onDestroy ()
	{
		// The pending refresh timer is disposed so refreshAllTexts cannot run after destroy.
		mCompositeDisposable.dispose();
		stopScanThread();
		dismissAllDialogs();
		super.onDestroy();
	}
	
	@Override
	protected void onResume ()
	{
		super.onResume();
		mApplication.trackScreen(TrackModeActivity.class.getName());
	}
	
	@Override
	public boolean onCreateOptionsMenu (Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_track_mode, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected (MenuItem item)
	{
		int id = item.getItemId();
		
		if(id == android.R.id.home)
		{
			mApplication.trackEvent("track_mode_activity_home_button");
			exitScan();
			return true;
		}
		
		if(id == R.id.action_refresh)
		{
			mApplication.trackEvent("track_mode_activity_refresh_button");
			showRefreshDialog();
			return true;
		}
		
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onBackPressed ()
	{
		mApplication.trackEvent("track_mode_activity_back_button");
		exitScan();
	}
	
	private void exitScan ()
	{
		endTrackMode(false);
	}
	
	@Override
	public void onRemoveScannerButtonInteraction (boolean isOnSuccess)
	{
		// The activity only finishes when the removal dialog reports success.
		if(isOnSuccess)
		{
			finish();
		}
	}
	
	private void showRemoveScannerDialog (boolean isOnSuccess)
	{
		runOnUiThread(() ->
		{
			dismissAllDialogs();
			mErrorDialogsHelper2.showRemoveScannerOnCompletionDialog(isOnSuccess);
		});
	}
	
	@Override
	public void showProgressDialog (String message)
	{
		mErrorDialogsHelper2.showProgressDialog(this, message);
	}
	
	@Override
	public void dismissProgressDialog ()
	{
		
		// The progress dialog is only dismissed while the activity is resumed.
		if(getLifecycle().getCurrentState()
						 .isAtLeast(Lifecycle.State.RESUMED))
		{
			mErrorDialogsHelper2.dismissProgressDialog();
		}
	}
	
	@Override
	protected void dismissAllDialogs ()
	{
		mErrorDialogsHelper2.dismissAllDialogs();
	}
	
	/*
	 *
	 *
	 *
	 * Initialize
	 *
	 *
	 *
	 */
	
	private void initializeAll ()
	{
		//Set Units and Description
		if(isSiSystem)
		{
			mBinding.speedUnit.setText(R.string.text_kmph);
			mBinding.text040.setText(R.string.text_0_40);
			mBinding.text060.setText(R.string.text_0_60);
			mBinding.text080.setText(R.string.text_0_80);
			mBinding.text0100.setText(R.string.text_0_100);
			mBinding.text0120.setText(R.string.text_0_120);
		}
		else
		{
			mBinding.speedUnit.setText(R.string.text_mph);
			// In imperial mode the views keep their km/h based names but show the mph ranges 0-20
			// to 0-100.
			mBinding.text040.setText(R.string.text_0_20);
			mBinding.text060.setText(R.string.text_0_40);
			mBinding.text080.setText(R.string.text_0_60);
			mBinding.text0100.setText(R.string.text_0_80);
			mBinding.text0120.setText(R.string.text_0_100);
		}
		
		//SetSpeed Text Value
		mBinding.speedValue.setText(String.valueOf(0));
		
		//Initialize Timer and boolean
		for(int i = 0; i < 5; i++)
		{
			// There is one Timer per range index 0..4, and each one is reused by startTimer.
			mTimer[i] = new Timer();
			isStarted[i] = false;
		}
	}
	
	
	
	/*
	 *
	 *
	 *
	 * Start Scan
	 *
	 *
	 *
	 */

	/**
	 * This method starts configuring the scanner and then runs the track mode commands.
	 */
	private void startScan()
	{
		isScanBreak = false;
		isConfig = true;
		runOnUiThread(() -> showProgressDialog(getString(R.string.text_wait_configure)));

		// The config commands are copied into a new list before they are queued.
		List<ObdJob2> commands = new ArrayList<>(ConfigCommands.getConfigCommands());

		// Without an open connection nothing is queued. Scanner checks take over instead.
		if(isConnectionRunning())
		{
			InputStream in = getInputStream();
			OutputStream out = getOutputStream();

			for(ObdJob2 obdJob: commands)
				try { mCommandsQueue.put(obdJob); }
				catch(InterruptedException e) { mCommandsQueue.add(obdJob); }

			mScanThread = new Thread(() ->
			{
				try { executeCommandsQueue(in, out); }

				catch(InterruptedException ignored) {}
			});

			mScanThread.start();
		}
		else
			checkScannerAvailable();
	}
	
	private void checkScannerAvailable ()
	{
		if(mSessionManager.getKeyScannerAvailable())
		{
			startCheckingBluetoothConditions();
		}
		else
		{
			showNotAvailableScannerDialog();
		}
	}
	
	/**
	 * Runs on the scan thread until mScanThread is cleared or interrupted. Once the configuration
	 * commands are used up, an empty queue is refilled with the track mode commands, so speed is
	 * polled again and again for as long as the loop runs.
	 */
	private void executeCommandsQueue (InputStream in, OutputStream out) throws InterruptedException
	{
		while(true)
		{
			// Read the field once, it may be cleared from another thread
			Thread scanThread = mScanThread;
			if(scanThread == null || scanThread.isInterrupted())
			{
				return;
			}
			
			if(mCommandsQueue.isEmpty())
			{
				checkTrackCommandsQueue(false);
			}
			
			ObdJob2 job = mCommandsQueue.take();
			ObdConfiguration job_cmd = job.getObdCommand();
			
			try
			{
				// The "AT Z" command gets a fixed 1000 ms response delay. Every other command
				// resets the delay to null.
				if(job_cmd.getCommandCodeName()
						  .equals("AT Z"))
				{
					ObdConfiguration.setResponseTimeDelay(1000L);
				}
				else
				{
					ObdConfiguration.setResponseTimeDelay(null);
				}
				
				job_cmd.run(in, out);
				
				job.setJobState("FINISHED");
			}
			catch(IOException io)
			{
				job.setJobState(io.toString());
			}
			catch(Exception e)
			{
				job.setJobState(e.toString());
			}
			
			
			String state = job.getJobState()
							  .toLowerCase();
			// The state is either "FINISHED" or the text of the exception. Matching these
			// fragments of a closed connection ends track mode as an interruption. Only finished
			// jobs are passed on to saveTrackModeCommands.
			if(state.contains("broken") | state.contains("socket closed") | state.contains("socket might closed"))
			{
				checkTrackCommandsQueue(true);
			}
			
			if(state.equals("finished"))
				saveTrackModeCommands(job_cmd);
			
		}
		
	}
	
	private void checkTrackCommandsQueue (boolean isError)
	{
		if(isError)
		{
			endTrackMode(true);
		}
		else
		{
			queueSpeedCommands();
		}
	}
	
	private void queueSpeedCommands ()
	{
		if(isConfig)
		{
			isConfig = false;
			runOnUiThread(this::dismissProgressDialog);
		}
		
		List<ObdJob2> commands = new ArrayList<>(BasicCommands.getTrackModeCommands());
		
		for(ObdJob2 obdJob : commands)
		{
			try
			{
				this.mCommandsQueue.put(obdJob);
			}
			catch(InterruptedException e)
			{
				this.mCommandsQueue.add(obdJob);
			}
		}
	}
	
	private void saveTrackModeCommands (ObdConfiguration obdConfiguration)
	{
		// Only the results that arrive after the configuration queue has drained are shown as
		// speed. isConfig is cleared in queueSpeedCommands.
		if(!isConfig)
			
			updateResults(getFinalSpeed(obdConfiguration.getMetricCalculatedResult(),
												   obdConfiguration.getImperialCalculatedResult()));
	}

	private String getFinalSpeed(String siSpeed, String usSpeed)
	{
		if(isSiSystem)
			return siSpeed;

		else
			return usSpeed;
	}
	
	private void updateResults (String speed)
	{
		// The speed arrives as text and must parse as an integer, in km/h when isSiSystem is set
		// and mph otherwise.
		int mSpeed;
		try
		{
			mSpeed = Integer.parseInt(speed);
		}
		catch(NumberFormatException e)
		{
			return;
		}
		
		runOnUiThread(() -> mBinding.speedValue.setText(speed));
		
		//After a refresh, timing resumes only once the vehicle has stopped
		if(isRefresh && (mSpeed == 0))
			isRefresh = false;

		if(!isRefresh)
		{
			//Start Timer on Touching Vehicle Speed first time as conditions.
			if(!isStarted[0] && mSpeed > 0) startTimer(0);
			if(!isStarted[1] && mSpeed > 0) startTimer(1);
			if(!isStarted[2] && mSpeed > 0) startTimer(2);
			if(!isStarted[3] && mSpeed > 0) startTimer(3);
			if(!isStarted[4] && mSpeed > 0) startTimer(4);

			//Stop Timer Based on speeds
			if(isSiSystem)
			{
				if(mSpeed >= 40) mTimerTask[0].cancel();
				if(mSpeed >= 60) mTimerTask[1].cancel();
				if(mSpeed >= 80) mTimerTask[2].cancel();
				if(mSpeed >= 100) mTimerTask[3].cancel();
				if(mSpeed >= 120) mTimerTask[4].cancel();
			}
			else
			{
				if(mSpeed >= 20) mTimerTask[0].cancel();
				if(mSpeed >= 40) mTimerTask[1].cancel();
				if(mSpeed >= 60) mTimerTask[2].cancel();
				if(mSpeed >= 80) mTimerTask[3].cancel();
				if(mSpeed >= 100) mTimerTask[4].cancel();
			}
		}
	}
	
	/*
	 *
	 *
	 *
	 * On Rescan Button
	 *
	 *
	 *
	 */
	
	/**
	 * Starts the timer task that updates the given time box every millisecond
	 */
	private void startTimer (int i)
	{
		mTimerTask[i] = new TimerTask()
		{
			@Override
			public void run ()
			{
				runOnUiThread(() ->
				{
					// This runs on the UI thread, so isStarted, mTime and the views are only
					// changed from there.
					isStarted[i] = true;
					mTime[i]++;
					TimeData time = getTimerText(i);
					displayUi(i, time);
				});
			}
		};
		// The task runs with no delay and a 1 ms period. mTime counts ticks, and each tick is
		// taken as one millisecond. Each index has its own Timer.
		mTimer[i].scheduleAtFixedRate(mTimerTask[i], 0, 1L);
	}
	
	private void displayUi (int i, TimeData data)
	{
		switch(i)
		{
			case 0:
				mBinding.value040.setText(data.getTime());
				mBinding.unit040.setText(data.getUnit());
				break;
			case 1:
				mBinding.value060.setText(data.getTime());
				mBinding.unit060.setText(data.getUnit());
				break;
			case 2:
				mBinding.value080.setText(data.getTime());
				mBinding.unit080.setText(data.getUnit());
				break;
			case 3:
				mBinding.value0100.setText(data.getTime());
				mBinding.unit0100.setText(data.getUnit());
				break;
			case 4:
				mBinding.value0120.setText(data.getTime());
				mBinding.unit0120.setText(data.getUnit());
				break;
		}
	}
	
	private void showRefreshDialog ()
	{
		// Setting isRefresh first makes updateResults skip timing until the vehicle reports speed
		// 0.
		isRefresh = true;

		//Reset all timer boolean, time and timerTask
		for(int i = 0; i < 5; i++)
		{
			if(mTimerTask[i] != null) mTimerTask[i].cancel();
			mTime[i] = 0;
			isStarted[i] = false;
		}

		//Clear the time texts after a short delay
		mCompositeDisposable.add
		(
		Completable.timer(500, TimeUnit.MILLISECONDS)
							   .subscribeOn(Schedulers.newThread())
							   .observeOn(AndroidSchedulers.mainThread())
							   .subscribeWith(new DisposableCompletableObserver()
							   {
								   @Override
								   public void onComplete ()
								   {
									   refreshAllTexts();
								   }
								   
								   @Override
								   public void onError (Throwable e)
								   {
									   refreshAllTexts();
								   }
							   })
		);

		// No restart message is shown once track mode has ended with an interruption.
		if(!isScanBreak)
			showDialog(getString(R.string.text_restart_accel_tests), false);
	}
	
	private void showDialog (String message, boolean isInterrupted)
	{
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder.setMessage(message);
		final AlertDialog dialog = dialogBuilder.create();
		
		// The dialog is only shown while the activity is resumed. The delayed dismissal still runs
		// in every case.
		if(getLifecycle().getCurrentState()
						 .isAtLeast(Lifecycle.State.RESUMED))
		{
			dialog.show();
		}
		
		// The dialog closes itself after 3000 ms. After an interruption, the remove scanner dialog
		// then follows.
		new Handler(Looper.getMainLooper()).postDelayed(() ->
		{
			if(isInterrupted)
			{
				if(dialog.isShowing())
					dialog.dismiss();
				showRemoveScannerDialog(true);
			}
			else
			{
				if(dialog.isShowing())
					dialog.dismiss();
			}
		}, 3000);
	}
	
	private void refreshAllTexts ()
	{
		//Again Reset all time and timerTask
		for(int i = 0; i < 5; i++)
		{
			if(mTimerTask[i] != null) mTimerTask[i].cancel();
			mTime[i] = 0;
			isStarted[i] = false;
		}
		
		//Clear All UI
		mBinding.value040.setText(R.string.text_zero_time);
		mBinding.unit040.setText(R.string.text_unit_time);
		
		mBinding.value060.setText(R.string.text_zero_time);
		mBinding.unit060.setText(R.string.text_unit_time);
		
		mBinding.value080.setText(R.string.text_zero_time);
		mBinding.unit080.setText(R.string.text_unit_time);
		
		mBinding.value0100.setText(R.string.text_zero_time);
		mBinding.unit0100.setText(R.string.text_unit_time);
		
		mBinding.value0120.setText(R.string.text_zero_time);
		mBinding.unit0120.setText(R.string.text_unit_time);
	}
	
	/*
	 *
	 *
	 *
	 * On Exit Button Clicked
	 *
	 *
	 *
	 */
	
	private void stopScanThread ()
	{
		Thread scanThread = mScanThread;
		if(scanThread != null) scanThread.interrupt();
		// Clearing the field as well as interrupting makes the loop in executeCommandsQueue return
		// on its next check.
		mScanThread = null;
	}
	
	private void endTrackMode (boolean isInterrupted)
	{
		stopScanThread();
		// Interact with the UI
		runOnUiThread(() -> finishScan(isInterrupted));
	}
	
	private void finishScan (boolean isInterrupted)
	{
		// isScanBreak decides which dialog finishTrackMode shows, and it also stops
		// showRefreshDialog from showing its message.
		isScanBreak = isInterrupted;
		
		//Reset All timer task and ui
		for(int i = 0; i < 5; i++)
		{
			if(mTimerTask[i] != null) mTimerTask[i].cancel();
			mBinding.speedValue.setText(String.valueOf(0));
		}
		
		finishTrackMode();
	}
	
	private void finishTrackMode ()
	{
		
		if(isScanBreak)
			showDialog(getString(R.string.text_track_mode_interrupted), true);
		
		else
			showRemoveScannerDialog(true);
	}

	/*
	 *
	 *
	 *
	 *   Time Data Provider
	 *
	 *
	 *
	 */
	
	/**
	 * returns the time calculated in the stop watch
	 *
	 * @param count : index of the timer whose time is converted
	 * @return -> time data
	 */
	private TimeData getTimerText (int count)
	{
		// Worked example: 3,723,456 ticks gives miliSecond 456 and totalSeconds 3723. minute is
		// first 3723 % 3600 = 123, so seconds = 123 % 60 = 3. hour = 1, and minute becomes
		// 123 / 60 = 2. The result is "01 : 02 : 03 : 456".
		int time = Math.round(mTime[count]);
		int miliSecond = time % 1000;
		// The total seconds wrap every 86400, so hour never goes past 23.
		int totalSeconds = (time / 1000) % 86400;
		int minute = totalSeconds % 3600;
		int seconds = minute % 60;
		int hour = totalSeconds / 3600;
		minute = minute / 60;
		return getFormattedString(hour, minute, seconds, miliSecond);
	}
	
	/**
	 * This Creates a formatted String dependent on the time
	 */
	private TimeData getFormattedString (int hour, int minut, int second, int millie)
	{
		
		//If show Hours
		if(hour > 0)
		{
			String time = String.format(Locale.getDefault(), "%02d", hour) + " : " +
					String.format(Locale.getDefault(), "%02d", minut) + " : " +
					String.format(Locale.getDefault(), "%02d", second) + " : " +
					String.format(Locale.getDefault(), "%03d", millie);
			String unit = getString(R.string.text_unit_time_hh);
			
			return new TimeData(time, unit);
		}
		else
		{
			String time = String.format(Locale.getDefault(), "%02d", minut) + " : " +
					String.format(Locale.getDefault(), "%02d", second) + " : " +
					String.format(Locale.getDefault(), "%03d", millie);
			String unit = getString(R.string.text_unit_time);
			
			return new TimeData(time, unit);
		}
		
	}
	
	/**
	 * Holds a formatted time string and its unit
	 */
	private static class TimeData
	{
		String mTime;
		String mUnit;
		
		TimeData (String time, String unit)
		{
			this.mTime = time;
			this.mUnit = unit;
		}
		
		public String getTime ()
		{
			return mTime;
		}
		
		public String getUnit ()
		{
			return mUnit;
		}
	}
}
