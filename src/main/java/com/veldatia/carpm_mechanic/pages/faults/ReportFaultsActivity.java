package com.veldatia.carpm_mechanic.pages.faults;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.veldatia.carpm_mechanic.AnalyticsApplication;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.adapters.AdvanceFaultAdapter;
import com.veldatia.carpm_mechanic.apiCalls.scanClear.faults.AdvanceFaultResponse;
import com.veldatia.carpm_mechanic.apiCalls.scanClear.faults.ShowDtc;
import com.veldatia.carpm_mechanic.apiCalls2.ApiService;
import com.veldatia.carpm_mechanic.dataContracts.scanClear.FaultDisplayContract;
import com.veldatia.carpm_mechanic.dataContracts.scanClear.ReportContract;
import com.veldatia.carpm_mechanic.database.DataProvider;
import com.veldatia.carpm_mechanic.databinding.ActivityReportFaultsBinding;
import com.veldatia.carpm_mechanic.pages.login.LoginActivity;
import com.veldatia.carpm_mechanic.pages.scannerSubscription.NewSubscriptionActivity;
import com.veldatia.carpm_mechanic.pages.scannerSubscription.SubscriptionActivity;
import com.veldatia.carpm_mechanic.utils.ErrorDialogsHelper2;
import com.veldatia.carpm_mechanic.utils.RetrofitService;
import com.veldatia.carpm_mechanic.utils.SessionManager;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.HttpException;

public class ReportFaultsActivity extends AppCompatActivity implements ErrorDialogsHelper2.ScanErrorListener {

	/**
	 * Identifies the fault fetch in the error dialog, so onScanErrorInteraction knows which
	 * request to retry.
	 */
	private static final int ERROR_FETCH_FAULTS = 345;

	private ActivityReportFaultsBinding mBinding;
	private DataProvider mDataProvider;
	private ApiService mApiService;
	private CompositeDisposable mCompositeDisposable;
	private ErrorDialogsHelper2 mErrorDialogsHelper2;
	private AnalyticsApplication mApplication;
	private SessionManager mSessionManager;
	private ReportContract mReportContract;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mBinding = ActivityReportFaultsBinding.inflate(getLayoutInflater());
		setContentView(mBinding.getRoot());

		// Locks the screen to portrait, so a rotation does not recreate the activity while a fetch
		// is running.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		mApplication = (AnalyticsApplication) getApplication();

		mDataProvider = DataProvider.getInstance(this);

		mSessionManager = new SessionManager(this);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			mReportContract = extras.getParcelable(getString(R.string.key_report_contract));
		}
		mErrorDialogsHelper2 = new ErrorDialogsHelper2(this);
		// Registers this activity to receive retry or dismiss callbacks from the error dialogs.
		mErrorDialogsHelper2.setScanErrorListener();

		mCompositeDisposable = new CompositeDisposable();

		// The service carries the stored email and auth token. A rejected token comes back as 401
		// and leads to redirectToLogin.
		mApiService = RetrofitService.createService(ApiService.class,
				mSessionManager.getKeyEmail(), mSessionManager.getKeyAuthToken());

		mBinding.buttonSubscription.setOnClickListener(v -> {
			mApplication.trackEvent("report_faults_activity_subscription");
			openSubscriptionActivity();
		});

		mBinding.buttonGetReport.setOnClickListener(v -> checkReport());

		setHeader();

		getFaults();



	}

	@Override
	protected void onDestroy() {
		// Dialogs are dismissed and subscriptions disposed before the activity is torn down. This
		// keeps pending DB or network callbacks from touching the destroyed views or dialogs.
		dismissAllDialogs();
		mCompositeDisposable.dispose();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mApplication.trackScreen(ReportFaultsActivity.class.getName());
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			mApplication.trackEvent("report_faults_activity",
					"clicked", "home_button");
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		mApplication.trackEvent("report_faults_activity",
				"clicked", "back_button");
		// Back and home both just finish this screen after logging which control was used.
		finish();

	}

	@Override
	public void onScanErrorInteraction(boolean isRetry, int id) {

		if (isRetry) {
			if (id == ERROR_FETCH_FAULTS) {
				// checkErrorMessage already dismissed the progress dialog before showing the
				// error, so a retry must reopen it; hence true here.
				getFaultsFromServer(true);
			}
		}

	}

	private void showProgressDialog(String msg) {
		mErrorDialogsHelper2.showProgressDialog(msg);
	}

	private void dismissProgressDialog() {
		mErrorDialogsHelper2.dismissProgressDialog();
	}

	private void showErrorDialog(String msg, int id) {
		mErrorDialogsHelper2.showScanErrorDialog(msg, id);
	}

	private void dismissAllDialogs() {
		mErrorDialogsHelper2.dismissAllDialogs();
	}

	/**
	 * Maps the failure to a code. It is 400 when unknown, 450 for the listed connection
	 * exceptions, and otherwise the HTTP status. The code then picks the message shown in the
	 * retry dialog.
	 */
	private void checkErrorMessage(int id, Throwable e) {

		dismissProgressDialog();

		// 400: unknown error, 450: connection problem, otherwise the HTTP status code
		int errorCode = 400;
		if (e != null) {
			if (e instanceof HttpException) {
				errorCode = ((HttpException) e).code();
			} else if (e instanceof UnknownHostException ||
					e instanceof SocketTimeoutException ||
					e instanceof ConnectException) {
				errorCode = 450;
			}
		}
		// A 401 ends the session and restarts at login with the task cleared, so this screen is
		// not returned to.
		if (errorCode == 401) {
			redirectToLogin();
		} else {
			String errorMessage;
			// Only ERROR_FETCH_FAULTS has a message for this case. Any other id would reach
			// showErrorDialog with a null message.
			if (errorCode == 400) {
				errorMessage = null;
				switch (id) {
					case ERROR_FETCH_FAULTS:
						errorMessage = getString(R.string.error_fetching_fault_details);
						break;
				}
			} else if (errorCode == 404) {
				errorMessage = getString(R.string.error_net_issues);
			} else if (errorCode == 450) {
				errorMessage = getString(R.string.error_net_unstable);
			} else {
				errorMessage = getString(R.string.error_syncing_data);
			}
			showErrorDialog(errorMessage, id);
		}
	}

	private void redirectToLogin() {
		mSessionManager.wipeUser();
		Intent intent = new Intent(this, LoginActivity.class);
		intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
	}

	private void showPayLayout() {
		mBinding.faultListLayout.setVisibility(View.GONE);
		mBinding.faultListPayLayout.setVisibility(View.VISIBLE);
	}

	private void showFaultLayout() {
		mBinding.faultListPayLayout.setVisibility(View.GONE);
		mBinding.faultListLayout.setVisibility(View.VISIBLE);
	}

	private void setHeader() {
		if (mReportContract != null) {
			setTitle(mReportContract.getFunctionType());
		}
	}

	// Check if faults are available in DB or else fetch from server
	// for a given scanId
	private void getFaults() {

		showProgressDialog(getString(R.string.text_wait_fetch_fault_details));

		// getFaults requires the report contract extra to be present. setHeader skips a missing
		// contract, but this line reads the scan id from it unconditionally.
		final int scanId = mReportContract.getScanId();

		mCompositeDisposable.add(Single.fromCallable(() -> mDataProvider.readFaultDisplayContractsFromScanId(scanId))
				.subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeWith(new DisposableSingleObserver<List<FaultDisplayContract>>() {

					@Override
					public void onSuccess(List<FaultDisplayContract> faults) {
						// An empty local result is treated the same as a failed read: both fall
						// through to the server. The progress dialog opened above stays up, so
						// false is passed to avoid opening a second one.
						if (faults.isEmpty()) {
							getFaultsFromServer(false);
						} else {
							displayFaults(faults);
						}
					}

					@Override
					public void onError(Throwable e) {
						getFaultsFromServer(false);
					}
				})
		);
	}

	private void getFaultsFromServer(boolean showProgressDialog) {

		if (showProgressDialog) {
			showProgressDialog(getString(R.string.text_wait_fetch_fault_details));
		}

		final int scanPatchId = mReportContract.getScanPatchId();
		final String functionType = mReportContract.getFunctionType();

		mCompositeDisposable.add(mApiService.getAdvanceFaults(scanPatchId, functionType)
				.subscribeOn(Schedulers.io())
				.flatMap(this::getFaultData)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeWith(new DisposableSingleObserver<List<FaultDisplayContract>>() {

					@Override
					public void onSuccess(List<FaultDisplayContract> faults) {
						displayFaults(faults);
					}

					@Override
					public void onError(Throwable e) {
						checkErrorMessage(ERROR_FETCH_FAULTS, e);
					}
				})
		);
	}

	private Single<List<FaultDisplayContract>> getFaultData(AdvanceFaultResponse response) {


		// Builds display rows from the server response off the main thread, on the computation
		// scheduler. A null response, or a null or empty DTC list, yields an empty list, so every
		// section shows its zero view.
		return Single.<List<FaultDisplayContract>>fromCallable(() -> {

			if (response == null) {
				return new ArrayList<>();
			}

			List<ShowDtc> showDtcs = response.getShowDtcs();

			if (showDtcs != null && !showDtcs.isEmpty()) {
				List<FaultDisplayContract> faults = new ArrayList<>();
				for (ShowDtc showDtc : showDtcs) {
					// Entries without a DTC code are dropped entirely and never reach the screen.
					if (showDtc.getDtc() != null) {
						FaultDisplayContract fault = new FaultDisplayContract();
						fault.setFaultName(showDtc.getDtc().toUpperCase());
						fault.setDescription(showDtc.getDescription());
						StringBuilder causeBuilder = null;
						String cause = showDtc.getCause();

						if (cause != null && !cause.isEmpty()) {
							// Each ';'-separated item is checked for emptiness before trimming,
							// then rejoined with ';' and no spaces. For example, "a; b;;c" splits
							// into "a", " b", "", "c" and becomes "a;b;c".
							String[] causeArray = cause.split(";");
							for (String causeItem : causeArray) {
								if (causeItem != null && !causeItem.isEmpty()) {
									causeItem = causeItem.trim();
									if (causeBuilder == null) {
										causeBuilder = new StringBuilder(causeItem);
									} else {
										causeBuilder.append(";").append(causeItem);
									}
								}
							}
						}

						// If no item was collected, the field gets the blank placeholder text
						// rather than null or "".
						if (causeBuilder == null) {
							fault.setCause(getString(R.string.text_blank));
						} else {
							fault.setCause(causeBuilder.toString());
						}

						StringBuilder symptomBuilder = null;
						String symptom = showDtc.getSymptom();
						if (symptom != null && !symptom.isEmpty()) {
							String[] symptomArray = symptom.split(";");
							for (String symptomItem : symptomArray) {
								if (symptomItem != null && !symptomItem.isEmpty()) {
									symptomItem = symptomItem.trim();
									if (symptomBuilder == null) {
										symptomBuilder = new StringBuilder(symptomItem);
									} else {
										symptomBuilder.append(";").append(symptomItem);
									}
								}
							}
						}
						if (symptomBuilder == null) {
							fault.setSymptom(getString(R.string.text_blank));
						} else {
							fault.setSymptom(symptomBuilder.toString());
						}

						StringBuilder solutionBuilder = null;
						String solution = showDtc.getSolution();
						if (solution != null && !solution.isEmpty()) {
							String[] solutionArray = solution.split(";");
							for (String solutionItem : solutionArray) {
								if (solutionItem != null && !solutionItem.isEmpty()) {
									solutionItem = solutionItem.trim();
									if (solutionBuilder == null) {
										solutionBuilder = new StringBuilder(solutionItem);
									} else {
										solutionBuilder.append(";").append(solutionItem);
									}
								}
							}
						}
						if (solutionBuilder == null) {
							fault.setSolution(getString(R.string.text_blank));
						} else {
							fault.setSolution(solutionBuilder.toString());
						}

						faults.add(fault);
					}
				}
				return faults;
			} else {
				return new ArrayList<>();
			}
		})
		.subscribeOn(Schedulers.computation());

	}

	private void displayFaults(List<FaultDisplayContract> tempFaults) {


		int subscriptionStatus = mSessionManager.getKeySubscribed();

		// For country 1, an unsubscribed user (status 0) only gets the pay layout, and the fault
		// lists are not filled. Every other country always sees the faults.
		if (mSessionManager.getKeyCountry() == 1) {
			if (subscriptionStatus == 0) {
				showPayLayout();
			} else {
				showFaultLayout();


				List<FaultDisplayContract> currentFaults = new ArrayList<>();
				List<FaultDisplayContract> historyFaults = new ArrayList<>();
				List<FaultDisplayContract> memoryFaults = new ArrayList<>();

				for (FaultDisplayContract fault : tempFaults) {
					String status = fault.getStatus();
					// A missing status counts as current. Statuses other than the three matched
					// here are silently left out of every list.
					if (status == null) {
						status = "Current/Confirmed";
					}

					if (status.equalsIgnoreCase("Current/Confirmed")) {
						currentFaults.add(fault);
					} else if (status.equalsIgnoreCase("History")) {
						historyFaults.add(fault);
					} else if (status.equalsIgnoreCase("Pending")) {
						memoryFaults.add(fault);
					}
				}

				showCurrentFaults(currentFaults);
				showHistoryFaults(historyFaults);
				showMemoryFaults(memoryFaults);
			}
		} else {
			showFaultLayout();

			List<FaultDisplayContract> currentFaults = new ArrayList<>();
			List<FaultDisplayContract> historyFaults = new ArrayList<>();
			List<FaultDisplayContract> memoryFaults = new ArrayList<>();

			for (FaultDisplayContract fault : tempFaults) {

				String status = fault.getStatus();
				if (status == null) {
					status = "Current/Confirmed";
				}

				if (status.equalsIgnoreCase("Current/Confirmed")) {
					currentFaults.add(fault);
				} else if (status.equalsIgnoreCase("History")) {
					historyFaults.add(fault);
				} else if (status.equalsIgnoreCase("Pending")) {
					memoryFaults.add(fault);
				}


			}

			showCurrentFaults(currentFaults);
			showHistoryFaults(historyFaults);
			showMemoryFaults(memoryFaults);


		}
		// Runs on every path, including the pay layout, so the dialog from getFaults or
		// getFaultsFromServer is always closed once data arrives.
		dismissProgressDialog();
	}

	private void showCurrentFaults(List<FaultDisplayContract> faults) {
		if (faults != null && !faults.isEmpty()) {
			mBinding.currentFaultZeroView.setVisibility(View.GONE);
			mBinding.currentFaultRecyclerView.setVisibility(View.VISIBLE);
			AdvanceFaultAdapter adapter = new AdvanceFaultAdapter(this, faults);
			mBinding.currentFaultRecyclerView.setAdapter(adapter);
		} else {
			mBinding.currentFaultRecyclerView.setVisibility(View.GONE);
			mBinding.currentFaultZeroView.setVisibility(View.VISIBLE);
		}
	}

	private void showHistoryFaults(List<FaultDisplayContract> faults) {
		if (faults != null && !faults.isEmpty()) {
			mBinding.historyFaultZeroView.setVisibility(View.GONE);
			mBinding.historyFaultRecyclerView.setVisibility(View.VISIBLE);
			AdvanceFaultAdapter adapter = new AdvanceFaultAdapter(this, faults);
			mBinding.historyFaultRecyclerView.setAdapter(adapter);
		} else {
			mBinding.historyFaultRecyclerView.setVisibility(View.GONE);
			mBinding.historyFaultZeroView.setVisibility(View.VISIBLE);
		}
	}

	private void showMemoryFaults(List<FaultDisplayContract> faults) {
		if (faults != null && !faults.isEmpty()) {
			mBinding.memoryFaultZeroView.setVisibility(View.GONE);
			mBinding.memoryFaultRecyclerView.setVisibility(View.VISIBLE);
			AdvanceFaultAdapter adapter = new AdvanceFaultAdapter(this, faults);
			mBinding.memoryFaultRecyclerView.setAdapter(adapter);
		} else {
			mBinding.memoryFaultRecyclerView.setVisibility(View.GONE);
			mBinding.memoryFaultZeroView.setVisibility(View.VISIBLE);
		}
	}

	public void onFaultSelected(FaultDisplayContract fault) {

		mApplication.trackEvent("report_faults_activity",
				"clicked", "fault");

		Intent intent = new Intent(this, FaultCodeActivity.class);
		intent.putExtra(getString(R.string.key_basic_scan), false);
		// The cast makes the putExtra(String, Parcelable) overload the one that gets used.
		intent.putExtra(getString(R.string.key_fault_display_contract), (Parcelable) fault);
		startActivity(intent);

	}

	private void checkReport() {
		if (mReportContract != null) {
			final int scanPatchId = mReportContract.getScanPatchId();
			// Re-reads the report from the database by scan patch id so the latest stored URL is
			// used, and this replaces the contract held by the activity. A missing row would make
			// the next line fail.
			mReportContract = mDataProvider.readReportFromScanPatchId(scanPatchId);
			final String url = mReportContract.getUrl();

			// With no URL stored yet, the tap does nothing.
			if (url != null) {
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.parse(url), "application/pdf");
					// A chooser with a new-task flag lets the user pick any PDF viewer. When
					// nothing can handle the intent, a toast is shown instead.
					intent = Intent.createChooser(intent, getString(R.string.text_open_report));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(this, R.string.text_no_browser, Toast.LENGTH_LONG).show();
				}
			}


		}
	}

	private void openSubscriptionActivity() {
		// Which subscription screen opens depends on whether subscription contracts for this
		// country group are already stored locally.
		if (mDataProvider.isSubscriptionContractsAvailable(isCountryIndian())) {
			Intent intent = new Intent(this, NewSubscriptionActivity.class);
			startActivity(intent);
		} else {
			Intent intent = new Intent(this, SubscriptionActivity.class);
			startActivity(intent);
		}
	}

	private boolean isCountryIndian() {
		final int countryId = mSessionManager.getKeyCountry();
		// The grouping is by country ids as stored in the session; the numbers are not interpreted
		// here.
		return (countryId == 1 || countryId == 18 || countryId == 25 || countryId == 97 || countryId == 145 || countryId == 197);
	}

}
