package com.veldatia.carpm_mechanic;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.getkeepsafe.taptargetview.TapTargetView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.veldatia.carpm_mechanic.adapters.SectionsPagerAdapter;
import com.veldatia.carpm_mechanic.apiCalls.login.LoginResponse;
import com.veldatia.carpm_mechanic.apiCalls.login.LoginService;
import com.veldatia.carpm_mechanic.apiCalls.login.PostLoginData;
import com.veldatia.carpm_mechanic.apiCalls.login.PostSignup;
import com.veldatia.carpm_mechanic.apiCalls.login.PostSignupData;
import com.veldatia.carpm_mechanic.apiCalls.login.PostUser;
import com.veldatia.carpm_mechanic.apiCalls.login.SignupResponse;
import com.veldatia.carpm_mechanic.apiCalls.login.SignupService;
import com.veldatia.carpm_mechanic.apiCalls.login.State;
import com.veldatia.carpm_mechanic.apiCalls.login.User;
import com.veldatia.carpm_mechanic.apiCalls.misc.activation.ActivationResponse;
import com.veldatia.carpm_mechanic.apiCalls2.ApiService;
import com.veldatia.carpm_mechanic.apiCalls2.account.AccountDetails;
import com.veldatia.carpm_mechanic.apiCalls2.account.Customer;
import com.veldatia.carpm_mechanic.apiCalls2.account.UpdateAccountResponse;
import com.veldatia.carpm_mechanic.apiCalls2.misc.BannerResponse;
import com.veldatia.carpm_mechanic.apiCalls2.updateEmail.UpdateEmail;
import com.veldatia.carpm_mechanic.apiCalls2.updateEmail.UpdateEmailResponse;
import com.veldatia.carpm_mechanic.apiCalls2.validityCheck.Validation;
import com.veldatia.carpm_mechanic.apiCalls2.validityCheck.ValidationResponse;
import com.veldatia.carpm_mechanic.dataContracts.PdfReportDataContract;
import com.veldatia.carpm_mechanic.dataContracts.scanClear.ReportContract2;
import com.veldatia.carpm_mechanic.database.DataProvider;
import com.veldatia.carpm_mechanic.fragments.DiagnoseFragment;
import com.veldatia.carpm_mechanic.fragments.MyReportsFragment2;
import com.veldatia.carpm_mechanic.freeDemo.DemoMainActivity;
import com.veldatia.carpm_mechanic.pages.clear.FullClearActivity;
import com.veldatia.carpm_mechanic.pages.emissionCheck.EmissionCheckActivity;
import com.veldatia.carpm_mechanic.pages.faults.SearchFaultsActivity;
import com.veldatia.carpm_mechanic.pages.freezeFrame.FreezeFrameActivity;
import com.veldatia.carpm_mechanic.pages.liveScan.BasicLiveDataActivity;
import com.veldatia.carpm_mechanic.pages.login.LoginActivity;
import com.veldatia.carpm_mechanic.pages.misc.CoverageActivity;
import com.veldatia.carpm_mechanic.pages.misc.ReadVinActivity;
import com.veldatia.carpm_mechanic.pages.misc.SettingsActivity;
import com.veldatia.carpm_mechanic.pages.misc.VideoLibraryActivity;
import com.veldatia.carpm_mechanic.pages.mode5.Mode5Activity;
import com.veldatia.carpm_mechanic.pages.mode6.Mode6Activity;
import com.veldatia.carpm_mechanic.pages.remoteDiagnostic.RemoteDiagnosticDisclaimerActivity;
import com.veldatia.carpm_mechanic.pages.scan.FullScanActivity;
import com.veldatia.carpm_mechanic.pages.scannerSubscription.BuyScannerActivity;
import com.veldatia.carpm_mechanic.pages.scannerSubscription.NewSubscriptionActivity;
import com.veldatia.carpm_mechanic.pages.scannerSubscription.SubscriptionActivity;
import com.veldatia.carpm_mechanic.pages.sellVehicle.SaleConsentActivity;
import com.veldatia.carpm_mechanic.pages.sellVehicle.SaleVehicleInfoActivity;
import com.veldatia.carpm_mechanic.pages.trackMode.TrackModeActivity;
import com.veldatia.carpm_mechanic.pages.vehicle.BusinessVehicleActivity;
import com.veldatia.carpm_mechanic.pages.vehicle.PersonalVehicleActivity;
import com.veldatia.carpm_mechanic.pages.vehicle.SpecificVehicleActivity;
import com.veldatia.carpm_mechanic.pages.vehicle.VehicleActivity;
import com.veldatia.carpm_mechanic.utils.ActivationHelper;
import com.veldatia.carpm_mechanic.utils.ErrorDialogsHelper2;
import com.veldatia.carpm_mechanic.utils.GlobalStaticKeys;
import com.veldatia.carpm_mechanic.utils.RetrofitService;
import com.veldatia.carpm_mechanic.utils.SessionManager;
import com.veldatia.carpm_mechanic.utils.TapTargetViewHelper;
import com.veldatia.carpm_mechanic.utils.UpdateDataWorker;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class MainActivity extends ConnectionMasterActivity implements
        NavigationView.OnNavigationItemSelectedListener,
        DiagnoseFragment.OnDiagnoseFragmentInteractionListener,
        MyReportsFragment2.MyReportsFragmentInteractionListener,
        ActivationHelper.ActivationListener,
        ActivationHelper.LoginAccountListener,
        ActivationHelper.UpdateAccountDetailsListener,
        ErrorDialogsHelper2.BluetoothWarningListener,
        ErrorDialogsHelper2.ErrorListener {

    private static final String TAG = "MainActivity";
    private Toolbar mToolbar;
    private NavigationView mNavigationView;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private DataProvider mDataProvider;
    private SessionManager mSessionManager;
    private AnalyticsApplication mApplication;
    private CompositeDisposable mCompositeDisposable;
    private ReportContract2 mReportContract;
    private DiagnoseFragment mDiagnoseFragment;
    private MyReportsFragment2 mMyReportsFragment2;
    private ActivationHelper mActivationHelper;
    private ErrorDialogsHelper2 mErrorDialogsHelper;
    private ActivityResultLauncher<Intent> mBtResultLauncher;

    /*
      On Create Method
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Initialising Objects
        mApplication = (AnalyticsApplication) getApplication();
        mDataProvider = DataProvider.getInstance(this);
        mSessionManager = new SessionManager(this);
        mCompositeDisposable = new CompositeDisposable();

        // Initializing Toolbar
        mToolbar = findViewById(R.id.toolbar);
        mToolbar.inflateMenu(R.menu.menu_main);
        setSupportActionBar(mToolbar);

        // Initialising Navigation Drawer
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, mToolbar, R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);
        if (drawer != null) {
            drawer.addDrawerListener(toggle);
        }
        toggle.syncState();

        // Check if user did opt for displaying tap target views
        if (mSessionManager.getKeyTapTargetViewStatus()) {
            displayTapTargetView();
        }

        // Initialising Navigation View
        mNavigationView = findViewById(R.id.nav_view);
        mNavigationView.setNavigationItemSelectedListener(this);

        // Initialising View Pager and implementing Fragments
        mViewPager = findViewById(R.id.viewpager);
        setUpViewPager(mViewPager);

        // Initialising Tab Layout
        mTabLayout = findViewById(R.id.tabs);
        // Tabs only exist after the pager is attached, so createCustomTabs has to run after this
        // line.
        mTabLayout.setupWithViewPager(mViewPager);
        createCustomTabs();

        // Register with Local Broadcast to Update My Reports
        LocalBroadcastManager.getInstance(this).registerReceiver(mUpdateMyReportsReceiver,
                new IntentFilter(getString(R.string.key_update_my_reports)));

        LocalBroadcastManager.getInstance(this).registerReceiver(mSubscribedReceiver,
                new IntentFilter(getString(R.string.key_remove_banners)));

        LocalBroadcastManager.getInstance(this).registerReceiver(mUpdateScannerSaleReceiver,
                new IntentFilter(getString(R.string.key_update_scanner_sale)));

        LocalBroadcastManager.getInstance(this).registerReceiver(mUpdateSubscriptionSaleReceiver,
                new IntentFilter(getString(R.string.key_update_subscription_sale)));

        // Initialising Activation Helper
        mActivationHelper = new ActivationHelper(this);
        mActivationHelper.setActivationListener(this);
        mActivationHelper.setUpdateAccountDetailsListener(this);
        mActivationHelper.setUpLoginDialogListener(this);

        // Initialising Error Helper
        mErrorDialogsHelper = new ErrorDialogsHelper2(this);
        mErrorDialogsHelper.setBluetoothWarningListener();
        mErrorDialogsHelper.setErrorListener();

        // Set Up User Properties
        setUserProperties();

        // Initialise Result Launchers
        setResultLaunchers();

        // Set Up Navigation Drawer Views
        setUpNavHeaderView();
        setUpNavHeaderExpiry();
        setUpNavVersionView();
        setUpCallUsView();
        syncAndroidErrors();

        // Run Subscription Discounts Task
        runSubscriptionDiscountsTask();

        // Mechanic Browser URL
        checkForNotificationKey(getIntent());

        // With no auth token, only the billing connection starts. The activation prompt is only
        // checked for signed-in users in India.
        if (mSessionManager.getKeyAuthToken() == null) {
            startBillingConnection();
        } else {
            if (isCountryIndian()) {
                // Check Activation
                checkActivation();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Subscriptions are disposed before the receivers are removed and the dialogs closed. This
        // stops a late result from touching views that are being torn down.
        mCompositeDisposable.dispose();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mUpdateMyReportsReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mSubscribedReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mUpdateScannerSaleReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mUpdateSubscriptionSaleReceiver);
        dismissAllDialogs();
        dismissActivationDialog();
        stopConnectionService();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mApplication.trackScreen(MainActivity.class.getName());
    }

    /*Analytics Implementation*/

    private void setUserProperties() {
        // Subscription
        mApplication.setUserProperties("subscribed", String.valueOf(mSessionManager.getKeySubscribed()));

        // Bluetooth Scanner Paired
        if (mSessionManager.getKeyDeviceName() == null && mSessionManager.getKeyDeviceAddress() == null) {
            // Bluetooth Scanner not paired
            mApplication.setUserProperties("bluetooth_scanner_paired", null);
        } else {
            // The paired-scanner property is written twice. The second write, "true", is the value
            // that stays.
            String btDeviceProperty = mSessionManager.getKeyDeviceName() + "/" + mSessionManager.getKeyDeviceAddress();
            mApplication.setUserProperties("bluetooth_scanner_paired", btDeviceProperty);
            mApplication.setUserProperties("bluetooth_scanner_paired", "true");
        }

        // Scanned
        if (mDataProvider.isScanAvailable()) {
            mApplication.setUserProperties("scanned", String.valueOf(1));
        } else {
            mApplication.setUserProperties("scanned", String.valueOf(0));
        }
    }

    /*Callbacks*/

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

        // Handle clicks on navigation drawer items
        int id = item.getItemId();
        if (id == R.id.nav_subscription) {
            mApplication.trackEvent("ham_subscription");
            openSubscriptionActivity();

        } else if (id == R.id.nav_shop) {
            mApplication.trackEvent("ham_shop");
            Intent intent = new Intent(MainActivity.this, BuyScannerActivity.class);
            startActivity(intent);

        } else if (id == R.id.nav_activation) {
            mApplication.trackEvent("ham_activation");
            mActivationHelper.showActivationDialog();

        } else if (id == R.id.nav_demo) {
            mApplication.trackEvent("ham_demo");
            Intent intent = new Intent(MainActivity.this, DemoMainActivity.class);
            startActivity(intent);

        } else if (id == R.id.nav_search_codes) {
            mApplication.trackEvent("ham_search_codes");
            Intent intent = new Intent(MainActivity.this, SearchFaultsActivity.class);
            startActivity(intent);

        } else if (id == R.id.nav_coverage) {
            mApplication.trackEvent("ham_coverage");
            Intent intent = new Intent(MainActivity.this, CoverageActivity.class);
            startActivity(intent);

        } else if (id == R.id.nav_read_vin) {
            mApplication.trackEvent("ham_read_vin");
            startCheckingScanConditions(126);

        } else if (id == R.id.nav_video) {
            mApplication.trackEvent("ham_video");
            Intent intent = new Intent(MainActivity.this, VideoLibraryActivity.class);
            startActivity(intent);

        } else if (id == R.id.nav_settings) {
            mApplication.trackEvent("ham_settings");
            Intent intent = new Intent(MainActivity.this, SettingsActivity.class);
            startActivity(intent);

        } else if (id == R.id.nav_account) {
            mApplication.trackEvent("ham_account");

            if (mSessionManager.getKeyIsLoggedIn()) {
                onDisplayAccountDetailsDialog();
            } else {
                onDisplayLoginDialog();
            }

        } else if (id == R.id.nav_call_us) {
            mApplication.trackEvent("ham_call_us");
            onStartCallInteraction();

        } else if (id == R.id.nav_send_feedback) {
            mApplication.trackEvent("ham_send_feedback");

            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.setType("message/rfc822");
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@helpdesk.example"});

            try {
                startActivity(Intent.createChooser(emailIntent, "Send mail..."));
            } catch (android.content.ActivityNotFoundException e) {
                e.printStackTrace();
                Toast.makeText(this, R.string.error_no_email, Toast.LENGTH_LONG).show();
            }

        } else if (id == R.id.nav_sign_out) {
            mApplication.trackEvent("ham_sign_out");
            redirectToLogin();

        } else if (id == R.id.nav_check_update) {
            mApplication.trackEvent("ham_check_update");
            onAppUpdateInteraction();

        } else if (id == R.id.nav_check_validity) {
            mApplication.trackEvent("ham_check_validity");
            onAppCheckValidityInteraction();

        } else if (id == R.id.nav_tnc) {
            mApplication.trackEvent("ham_tnc");
            onTncInteraction();

        } else if (id == R.id.nav_privacy_policy) {
            mApplication.trackEvent("ham_privacy");
            onPrivacyPolicyInteraction();

        } else if (id == R.id.nav_remote_diagnostic) {
            mApplication.trackEvent("remote_diagnostic");
            openRemoteChattingActivity();

        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer != null) {
            drawer.closeDrawer(GravityCompat.START);
        }
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        if (id == R.id.action_bluetooth) {

            // Code 121 is saved so the scanner check started from the toolbar knows where it came
            // from. redirectToCarDetails has no branch for 121, so no screen opens from there for
            // this code.
            mSessionManager.setKeyRedirection(GlobalStaticKeys.RC_BLE_SELECTION);
            checkScannerAvailable();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /*Interactions*/

    @Override
    public void onStartCallInteraction() {
        // Call US Implementation
        try {
            Intent intent = new Intent(Intent.ACTION_DIAL).setData(Uri.parse("tel:+910000000000"));
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.error_no_dial, Toast.LENGTH_LONG).show();
        }
    }

    /*Connection Service Overrides*/

    @Override
    protected void proceedAfterValidationCheck() {
        // Dismiss Progress Dialog
        dismissProgressDialog();
        // Proceed as per redirection variable
        int redirection = mSessionManager.getKeyRedirection();
        // This mirrors the gates in startCheckingScanConditions for the codes that can wait on a
        // validity check. The other actions get here only through Retry of a failed connection
        // (9004), past their gate, so they connect again.
        switch (redirection) {
            case 101:
            case 103:
            case 122:
                // Check Subscription Status
                if (isSubscribed()) {
                    checkScannerAvailable();
                } else {
                    // Check Scan Limit
                    if (isScanLimitReached()) {

                        // Track Event
                        mApplication.trackEvent(getString(R.string.event_title_subscription_dialog),
                                "opened", "main_activity_scan_limit_reached");
                        showBuySubscriptionDialog(getString(R.string.key_homepage_scan_limit));
                    } else {
                        checkScannerAvailable();
                    }
                }
                break;
            case 102:
                // For code 102, the validity check was the only gate, so it goes straight to the
                // redirect.
                redirectToCarDetails();
                break;
            case 104:
                if (isSubscribed()) {
                    checkScannerAvailable();
                } else {
                    mApplication.trackEvent(getString(R.string.event_title_subscription_dialog),
                            "opened", "main_Activity_clear_codes_unsubscribed");
                    showBuySubscriptionDialog(getString(R.string.key_homepage_clear));
                }
                break;
            case 123:
                if (isSubscribed()) {
                    checkScannerAvailable();
                } else {
                    // Track Event
                    mApplication.trackEvent(getString(R.string.event_title_subscription_dialog),
                            "opened", "main_activity_emission_check_unsubscribed");
                    showBuySubscriptionDialog(getString(R.string.key_homepage_emission));
                }
                break;
            case 125:
                if (isPlanTypeStandardOrHigher()) {
                    checkScannerAvailable();
                } else {
                    // Track event
                    mApplication.trackEvent(getString(R.string.event_title_subscription_dialog),
                            "opened", "main_activity_service_reset");
                    showBuySubscriptionDialog(getString(R.string.key_homepage_service_reset));
                }
                break;
            case 127:
                if (isSubscribed() && !isPersonalUserNotPersonalVehicle(mReportContract.getUserCarModelId())) {
                    mApplication.trackEvent("reports_clear_subscribed");
                    checkScannerAvailable();
                } else {
                    mApplication.trackEvent("reports_clear_unsubscribed");
                    // Track Event
                    mApplication.trackEvent(getString(R.string.event_title_subscription_dialog),
                            "opened", "main_activity_reports_clear_unsubscribed");
                    showBuySubscriptionDialog(getString(R.string.key_reports_clear));
                }
                break;
            case 106:
            case 124:
            case 126:
            case 130:
            case 131:
            case 132:
                checkScannerAvailable();
                break;
        }
    }

    /*Task Start*/

    private void setResultLaunchers() {
        // The launcher is registered during onCreate because activity result launchers have to be
        // registered before the activity is started.
        mBtResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == Activity.RESULT_OK) {
                startCheckingBluetoothConditions();
            } else {
                showToast(getString(R.string.error_bluetooth_not_enabled));
            }
        });
    }

    @Override
    protected void showMessageForPermission(int permissionCode) {
        super.showMessageForPermission(permissionCode);
        showBluetoothMessage(getString(R.string.title_permission_needed),
                getString(R.string.text_bluetooth_permission_needed), permissionCode);
    }

    public void showBluetoothMessage(String title, String message, int redirection) {
        mErrorDialogsHelper.showBluetoothMessageDialog(title, message, redirection);
    }

    @Override
    public void onBluetoothWarningInteraction(boolean confirmed, int redirection) {
        if (confirmed) {
            // Code 137 opens this app's system settings page, where permissions can be granted.
            // Code 136 asks to turn Bluetooth on, and the result comes back through
            // mBtResultLauncher.
            if (redirection == RC_PERMISSION) {
                Intent settingsIntent = new Intent();
                settingsIntent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                settingsIntent.setData(uri);
                startActivity(settingsIntent);
            } else if (redirection == RC_ENABLE_BLUETOOTH) {
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                mBtResultLauncher.launch(enableBtIntent);
            }
        }
    }

    /*Error Dialog*/

    @Override
    protected void showErrorDialog(String message, int errorCode) {
        // The helper can still be null if the base class reports an error before onCreate has
        // created it.
        if (mErrorDialogsHelper != null) {
            mErrorDialogsHelper.showErrorDialog(message, errorCode, null);
        }
    }

    @Override
    protected int getConnectionFailureCode() {
        // Retry of 9004 runs the chosen action's checks again, which connect to the scanner
        return 9004;
    }

    @Override
    public void onErrorInteraction(boolean confirmed, int errorCode, Bundle errorBundle) {
        if (confirmed) {
            // Confirming error 9004 runs the validity check again. Confirming error 9005 opens the
            // store listing.
            if (errorCode == 9004) {
                checkValidity();
            } else if (errorCode == 9005) {
                onAppUpdateInteraction();
            }
        }
    }

    /*Subscription*/

    private void openSubscriptionActivity() {
        // Which subscription screen opens depends on whether subscription contracts are stored for
        // the current country.
        if (mDataProvider.isSubscriptionContractsAvailable(isCountryIndian())) {
            Intent intent = new Intent(MainActivity.this, NewSubscriptionActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(MainActivity.this, SubscriptionActivity.class);
            startActivity(intent);
        }
    }

    /*User*/

    private void setUpNavHeaderExpiry() {

        // Header View
        View headerView = mNavigationView.getHeaderView(0);
        TextView userPlanName = headerView.findViewById(R.id.user_plan_name);
        TextView userPlanExpiry = headerView.findViewById(R.id.user_plan_expiry);
        ImageView userPlanExpiredImage = headerView.findViewById(R.id.user_plan_expired_image);
        TextView userPlanExpiredText = headerView.findViewById(R.id.user_plan_expired_text);
        String planType = mSessionManager.getKeyPlanType();
        String expiryDate = mSessionManager.getKeyExpiryDate();

        // Check Plan Type
        if (planType == null) {
            userPlanExpiredImage.setVisibility(View.VISIBLE);
        } else {
            userPlanExpiredImage.setVisibility(View.GONE);
            userPlanName.setText(planType);
        }

        if (expiryDate != null && planType != null) {
            userPlanExpiry.setText(expiryDate);
        }

        // Check Date
        ExpiryDate expiryDateObject = checkExpiry(expiryDate);
        int daysLeft = expiryDateObject.getDaysLeft();
        String rectifiedExpiryDate = expiryDateObject.getExpiryDate();
        // Only a negative days-left value forces a validity check on the next scan-related action.
        // A plan that ends today (0) does not.
        mSessionManager.setKeyCheckValidation(daysLeft < 0);

        // The order of these branches matters. Zero and negative values are handled before the
        // 30-day warning, and 2000 or more days is treated as a lifetime plan.
        if (daysLeft == 0) {
            userPlanExpiredImage.setVisibility(View.VISIBLE);
            userPlanExpiredText.setVisibility(View.GONE);
        } else if (daysLeft < 0) {
            userPlanExpiredImage.setVisibility(View.VISIBLE);
            userPlanExpiredText.setVisibility(View.VISIBLE);
            userPlanExpiredText.setText(getString(R.string.text_expired));

        } else if (daysLeft <= 30) {
            userPlanExpiredImage.setVisibility(View.VISIBLE);
            userPlanExpiredText.setVisibility(View.VISIBLE);
            userPlanExpiredText.setText(String.valueOf(daysLeft).concat(" days left"));

            // Check Country
            if (isCountryIndian()) {
                // Show Renew Subscription
                showExpiredBanner(daysLeft);
            }
        } else if (daysLeft >= 2000) {
            userPlanExpiredImage.setVisibility(View.GONE);
            userPlanExpiredText.setVisibility(View.GONE);

            // Hide Renew Subscription
            hideExpiredBanner();
            userPlanExpiry.setText(getString(R.string.text_lifetime_new));
        } else {
            userPlanExpiredImage.setVisibility(View.GONE);
            userPlanExpiredText.setVisibility(View.GONE);

            // Hide Renew Subscription
            hideExpiredBanner();
        }

        String sku = mSessionManager.getKeySku();

        // These overrides run after the days-left branches and replace whatever expiry text those
        // branches set. A lifetime plan type or a perpetual SKU always shows the lifetime text.
        if (rectifiedExpiryDate != null) {
            if (planType != null && planType.equalsIgnoreCase(getString(R.string.key_lifetime))) {
                userPlanExpiry.setText(getString(R.string.text_lifetime_new));
            } else if (sku != null && (sku.equalsIgnoreCase(getString(R.string.key_lite_perpetual)) ||
                    sku.equalsIgnoreCase(getString(R.string.key_standard_perpetual)) ||
                    sku.equalsIgnoreCase(getString(R.string.key_advanced_perpetual)))) {
                // Perpetual SKUs are shown as lifetime
                userPlanExpiry.setText(getString(R.string.text_lifetime_new));
            } else if (planType != null && daysLeft < 2000) {
                userPlanExpiry.setText(rectifiedExpiryDate);
            }
        }

        // Check Lock Icons
        if (mDiagnoseFragment != null) {
            int scans = mDataProvider.readScanLimit();
            mDiagnoseFragment.checkLockIcons(scans);
        }
    }

    private void setUpNavHeaderView() {
        View headerView = mNavigationView.getHeaderView(0);
        TextView userAvatarText = headerView.findViewById(R.id.user_avatar);
        TextView userNameText = headerView.findViewById(R.id.user_name);
        TextView userEmailIdText = headerView.findViewById(R.id.user_email_id);
        String name = mSessionManager.getKeyName();
        String email = mSessionManager.getKeyEmail();

        if (name != null) {
            String myName = name.replaceAll(" ", "");
            if (myName.length() > 0) {
                // Only spaces are removed before the avatar initial is taken, so a name made only
                // of spaces shows no letter.
                char nameChar = myName.toUpperCase().charAt(0);
                if (userAvatarText != null) {
                    userAvatarText.setText(String.valueOf(nameChar));
                }
            }
            if (userNameText != null && name.length() > 0) {
                userNameText.setText(String.format("Account Name: %s", name));
            }
        }

        if (email != null && userEmailIdText != null) {
            String emailId = email;
            // For generated account addresses, only the part before "@" is shown as the account
            // ID.
            if (emailId.contains("mechanic-accounts.example")) {
                emailId = emailId.split("@")[0];
            }
            userEmailIdText.setText(String.format("Account ID: %s", emailId));
            // With no name, the avatar falls back to the first letter of the email. An empty email
            // string would throw here.
            if (name == null) {
                char emailChar = email.toUpperCase().charAt(0);
                if (userAvatarText != null) {
                    userAvatarText.setText(String.valueOf(emailChar));
                }
            }
        }
    }

    private void setUpCallUsView() {
        // Country 1 shows the call option. All other values hide it.
        boolean isIndia = mSessionManager.getKeyCountry() == 1;
        mNavigationView.getMenu().findItem(R.id.nav_call_us).setVisible(isIndia);
    }

    private void setUpNavVersionView() {
        String version = getString(R.string.text_version) + GlobalStaticKeys.getAppVersionName() +
                " (" + GlobalStaticKeys.getAppVersionCode() + ")";
        mNavigationView.getMenu().findItem(R.id.nav_version).setTitle(version);
    }

    private void setUpViewPager(ViewPager viewPager) {
        mDiagnoseFragment = DiagnoseFragment.newInstance();
        mMyReportsFragment2 = MyReportsFragment2.newInstance();
        // With this behaviour, only the visible page's fragment moves to the resumed state.
        SectionsPagerAdapter adapter = new SectionsPagerAdapter(getSupportFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        adapter.addFragment(mDiagnoseFragment, getString(R.string.title_diagnose_fragment));
        adapter.addFragment(mMyReportsFragment2, getString(R.string.title_my_reports_fragment));
        viewPager.setAdapter(adapter);
    }

    private void createCustomTabs() {
        // Tabs
        TabLayout.Tab tabDiagnose = mTabLayout.getTabAt(0);
        TabLayout.Tab tabMyReports = mTabLayout.getTabAt(1);

        // Initialise
        if (tabDiagnose != null) {
            tabDiagnose.setTag(getString(R.string.title_diagnose_fragment));
            tabDiagnose.setCustomView(R.layout.custom_main_tab);

            if (tabDiagnose.getCustomView() != null) {
                TextView tabText = tabDiagnose.getCustomView().findViewById(R.id.main_tab_text);
                tabText.setText(getString(R.string.title_diagnose_fragment));
            }
        }

        if (tabMyReports != null) {
            tabMyReports.setTag(getString(R.string.title_my_reports_fragment));
            tabMyReports.setCustomView(R.layout.custom_main_tab);

            if (tabMyReports.getCustomView() != null) {
                TextView tabText = tabMyReports.getCustomView().findViewById(R.id.main_tab_text);
                tabText.setText(getString(R.string.title_my_reports_fragment));
            }
        }

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 1 is My Reports, because of the order the fragments were added in
                // setUpViewPager.
                if (position == 1 && mMyReportsFragment2 != null &&
                        mSessionManager.getKeyReportDetailTapTargetView()) {
                    mMyReportsFragment2.showMyReportsTapTargetView(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /*Diagnose*/

    @Override
    public void onScanCarInteraction() {

        // Button Press
        mApplication.trackEvent("home_full_scan");

        startCheckingScanConditions(101);
    }

    @Override
    public void onClearCodesInteraction() {
        if (mSessionManager.getKeySubscribed() == 1) {
            mApplication.trackEvent("homepage_clear_codes_subscribed");
        } else {
            mApplication.trackEvent("homepage_clear_codes_unsubscribed");
        }
        startCheckingScanConditions(104);
    }

    @Override
    public void onSpecialFunctionInteraction() {

        // Button Press
        mApplication.trackEvent("home_special_functions");
        // Force Validity Check
        mSessionManager.setKeyCheckValidation(true);

        startCheckingScanConditions(102);
    }

    @Override
    public void onEmissionCheckInteraction() {
        // Button Press
        mApplication.trackEvent(getString(R.string.key_homepage_emission));
        startCheckingScanConditions(123);
    }

    @Override
    public void onLiveDataInteraction() {
        // Button Press
        mApplication.trackEvent("home_live_data");
        startCheckingScanConditions(106);
    }

    @Override
    public void onFreezeFrameInteraction() {
        // Button Press
        mApplication.trackEvent("home_freeze_frame");
        startCheckingScanConditions(124);
    }

    @Override
    public void onServiceResetInteraction() {
        // Button Press
        mApplication.trackEvent(getString(R.string.key_homepage_service_reset));
        startCheckingScanConditions(125);
    }

    @Override
    public void onMode5Interaction() {
        // Button Press
        mApplication.trackEvent("homepage_mode_5");
        startCheckingScanConditions(131);
    }

    @Override
    public void onMode6Interaction() {
        // Button Press
        mApplication.trackEvent("homepage_mode_6");
        startCheckingScanConditions(130);
    }

    @Override
    public void onTrackModeInteraction() {
        // Button Press
        mApplication.trackEvent("homepage_track_mode");
        startCheckingScanConditions(132);
    }

    @Override
    public void onSellCarInteraction() {
        // Button Press
        mApplication.trackEvent("homepage_sell_car");

        if (mSessionManager.getKeySellConsent()) {
            Intent intent = new Intent(MainActivity.this, SaleVehicleInfoActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(MainActivity.this, SaleConsentActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onBannerScannerDialogInteraction(String url) {
        // Interaction
        mApplication.trackEvent("dialog_banner_scanner");

        // A non-empty URL from the dialog is opened directly. Otherwise, a country-specific store
        // page is used.
        if (url != null && !url.isEmpty()) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
        } else {
            String myUrl;
            if (isCountryIndian()) {
                myUrl = "https://scanner-store.example/?utm_source=Buy_Scanner_Banner_Homepage&utm_medium=Android_App&utm_campaign=Homepage";
            } else {
                myUrl = "https://scanner-store-global.example/?utm_source=Buy_Scanner_Banner_Homepage&utm_medium=Android_App&utm_campaign=Homepage";
            }

            // Code to open url in browser
            Uri webPage = Uri.parse(myUrl);
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, webPage);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, R.string.text_no_browser, Toast.LENGTH_LONG).show();
            }
        }

    }

    @Override
    public void onBannerScannerInteraction() {
        // Interaction
        mApplication.trackEvent("homepage_banner_scanner");

        String myUrl;
        if (isCountryIndian()) {
            myUrl = "https://scanner-store.example/?utm_source=Buy_Scanner_Banner_Homepage&utm_medium=Android_App&utm_campaign=Homepage";
        } else {
            myUrl = "https://scanner-store-global.example/?utm_source=Buy_Scanner_Banner_Homepage&utm_medium=Android_App&utm_campaign=Homepage";
        }

        // Code to open url in browser
        Uri webPage = Uri.parse(myUrl);
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, webPage);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.text_no_browser, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBannerSubsInteraction() {
        // Button Press
        mApplication.trackEvent(getString(R.string.key_homepage_banner_subscription));
        // Track Event
        mApplication.trackEvent(getString(R.string.event_title_subscription_dialog),
                "opened", "main_activity_banner_subscription");
        showBuySubscriptionDialog(getString(R.string.key_homepage_banner_subscription));
    }

    @Override
    public void onBannerUrlInteraction(String key, String myUrl) {
        mApplication.trackEvent(key);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(myUrl));
        startActivity(intent);
    }

    @Override
    public void onBannerAppsInteraction() {
        String email = mSessionManager.getKeyEmail();
        String auth = mSessionManager.getKeyAuthToken();
        if (email != null && auth != null) {
            ApiService apiService = RetrofitService.createService(ApiService.class, email, auth);
            Single<BannerResponse> bannerResponseSingle = apiService.getCarouselBanners(mSessionManager.getKeyProductId());
            bannerResponseSingle
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableSingleObserver<BannerResponse>() {
                        @Override
                        public void onSuccess(BannerResponse bannerResponse) {
                            // This assumes the diagnose fragment exists. onBannerAppsInteraction
                            // is also reached from proceedAfterSuccessfulVerification.
                            mDiagnoseFragment.showAllBanners(bannerResponse.getBanners());
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On failure, null is passed on, so the fragment can clear or fall
                            // back on its banners.
                            mDiagnoseFragment.showAllBanners(null);
                        }
                    });
        }
    }

    @Override
    public void onFreeScanLimitInteraction() {
        int scans = mDataProvider.readScanLimit();
        if (mDiagnoseFragment != null) {
            mDiagnoseFragment.checkLockIcons(scans);
        }
    }

    @Override
    public void onTargetViewFinishCalled() {
        TabLayout.Tab myReportsTab = mTabLayout.getTabAt(1);
        if (myReportsTab != null && myReportsTab.getCustomView() != null) {
            String title = "My Reports";
            String description = "Shows all the vehicles scanned and their PDF reports till date";
            TapTargetView.showFor(this, TapTargetViewHelper.getTapTargetForView(myReportsTab.getCustomView(), title, description),
                    new TapTargetView.Listener() {
                        @Override
                        public void onTargetClick(TapTargetView view) {
                            super.onTargetClick(view);
                            // Either a click or a dismiss turns off the tap target tour for good.
                            mSessionManager.setKeyTapTargetViewStatus(false);
                        }

                        @Override
                        public void onTargetDismissed(TapTargetView view, boolean userInitiated) {
                            super.onTargetDismissed(view, userInitiated);
                            mSessionManager.setKeyTapTargetViewStatus(false);
                        }
                    });
        }
    }

    @Override
    public void onLimitedOfferInteraction() {

        // The offer is only for accounts that are unsubscribed, outside India, and have not had
        // the offer expire yet.
        if (mSessionManager.getKeySubscribed() != 0 ||
                mSessionManager.getKeyOfferExpired() ||
                isCountryIndian()) {
            return;
        }

        // Check App Usage
        if (mSessionManager.getKeySignupTime() > 0 &&
                ((System.currentTimeMillis() - mSessionManager.getKeySignupTime()) >=
                        (1000 * 60 * 60 * 30))) {

            // Get Expiry Time
            long expiryTime = mSessionManager.getKeyOfferExpiryTime();

            // An expiry time of 0 means no offer window has started yet. The 24-hour window
            // (86,400,000 ms) starts at the first call that qualifies and is saved, so later
            // launches count down to the same end time rather than restarting it.
            if (expiryTime == 0) {
                expiryTime = System.currentTimeMillis() + (1000 * 60 * 60 * 24);
                mSessionManager.setKeyOfferExpiryTime(expiryTime);
            }

            long difference = expiryTime - System.currentTimeMillis();

            // A zero or negative difference means the window has already passed, so no discounts
            // are turned on and no timer starts.
            if (difference > 0) {
                // Activate Subscriptions
                activateLimitedOfferDiscounts();

                // Show Limited Offer Tray
                if (mDiagnoseFragment != null) {
                    mDiagnoseFragment.showLimitedOfferTimer();
                }

                // Start Timer
                new CountDownTimer(difference, 1000) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        NumberFormat f = new DecimalFormat("00");
                        // The remaining time is split into two-digit clock parts. For example,
                        // 5,025,000 ms gives hour 1, min 23 and sec 45, shown as "01", "23" and
                        // "45". Hours wrap at 24, but the window is never longer than 24 hours.
                        long hour = (millisUntilFinished / (60000 * 60)) % 24;
                        long min = (millisUntilFinished / 60000) % 60;
                        long sec = (millisUntilFinished / 1000) % 60;

                        if (mDiagnoseFragment != null) {
                            mDiagnoseFragment.updateLimitedOfferTimer(f.format(hour), f.format(min),
                                    f.format(sec));
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Cancel Discounts
                        mSessionManager.setKeyOfferExpired(true);
                        deactivateLimitedOfferDiscounts();

                        // Hide Tray
                        if (mDiagnoseFragment != null) {
                            mDiagnoseFragment.hideLimitedOfferTimer();
                        }
                    }
                }.start();
            }
        }

    }

    /*My Reports*/

    @Override
    public void onMyReportsViewCreated() {
        // Check For My Reports Table
        checkMyReports();
    }

    @Override
    public void onMyReportsModuleNameInteraction(ReportContract2 reportContract2, boolean isActivated) {
        if (isActivated) {
            new AlertDialog.Builder(this)
                    .setMessage(reportContract2.getModuleName())
                    .show();
        }
    }

    @Override
    public void onMyReportsReadCodesInteraction() {
        // Track Event
        mApplication.trackEvent("my_reports_read_codes");
        startCheckingScanConditions(101);
    }

    @Override
    public void onMyReportsResyncInteraction(ReportContract2 reportContract2) {
        // Track Event
        mApplication.trackEvent("my_reports_resync_button");
        Log.d(TAG, "Report Resync Scan Id: " + reportContract2.getScanId());
        mReportContract = reportContract2;
        resyncData();
    }

    @Override
    public void onMyReportsShareInteraction(ReportContract2 reportContract2) {
        // Track Event
        mApplication.trackEvent("my_reports_share_button");
        Log.d(TAG, "Report Share Scan Id: " + reportContract2.getScanId());
        mReportContract = reportContract2;
        shareMyReport();
    }

    @Override
    public void onMyReportsViewReportInteraction(ReportContract2 reportContract2) {
        // Track Event
        mApplication.trackEvent("my_reports_view_report_button");
        Log.d(TAG, "Report View Scan Id: " + reportContract2.getScanId());
        mReportContract = reportContract2;
        openMyReport();
    }

    @Override
    public void onMyReportsClearInteraction(ReportContract2 reportContract2) {
        // Track Event
        mApplication.trackEvent("my_reports_clear_button");
        Log.d(TAG, "Report Clear Scan Id: " + reportContract2.getScanId());
        mReportContract = reportContract2;
        startCheckingScanConditions(127);
    }

    @Override
    public void onMyReportsRescanInteraction(ReportContract2 reportContract2) {
        // Track Event
        mApplication.trackEvent("my_reports_rescan_button");
        Log.d(TAG, "Report Rescan Scan Id: " + reportContract2.getScanId());
        mReportContract = reportContract2;
        startCheckingScanConditions(103);
    }

    @Override
    public void onTapTargetViewFinishCalled() {
        mSessionManager.setKeyReportDetailTapTargetView(false);
    }

    /*Activation*/

    @Override
    public void onActivationInteraction(boolean positiveBtn, String code, String email) {
        if (positiveBtn) {
            attemptActivationSubmit(code, email);
        } else {
            // Show Help
            showActivationHelpLayout();
        }
    }

    /*Global Tasks*/

    private void startCheckingScanConditions(int redirectionValue) {
        // Set Redirection
        mSessionManager.setKeyRedirection(redirectionValue);
        // The redirection code is saved first, because the later steps read it back from the
        // session rather than taking it as a parameter. Examples are proceedAfterValidationCheck
        // and redirectToCarDetails.
        switch (redirectionValue) {
            case 101:
            case 103:
                // When a validity check is pending, the action waits for checkValidity.
                // proceedAfterValidationCheck then repeats the same gate for this code, minus the
                // validity check.
                if (mSessionManager.getKeyCheckValidation()) {
                    checkValidity();
                } else {
                    // Check Subscription Status
                    if (isSubscribed()) {
                        checkScannerAvailable();
                    } else {
                        // Check Scan Limit
                        if (isScanLimitReached()) {

                            // Track Event
                            mApplication.trackEvent(getString(R.string.event_title_subscription_dialog),
                                    "opened", "main_activity_scan_limit_reached");
                            showBuySubscriptionDialog(getString(R.string.key_homepage_scan_limit));
                        } else {
                            checkScannerAvailable();
                        }
                    }
                }
                break;
            case 102:
                if (mSessionManager.getKeyCheckValidation()) {
                    checkValidity();
                } else {
                    redirectToCarDetails();
                }
                break;
            case 104:
                if (mSessionManager.getKeyCheckValidation()) {
                    checkValidity();
                } else {
                    if (isSubscribed()) {
                        checkScannerAvailable();
                    } else {
                        mApplication.trackEvent(getString(R.string.event_title_subscription_dialog),
                                "opened", "main_activity_clear_code_unsubscribed");
                        showBuySubscriptionDialog(getString(R.string.key_homepage_clear));

                    }
                }
                break;
            case 123:
                if (mSessionManager.getKeyCheckValidation()) {
                    checkValidity();
                } else {
                    if (isSubscribed()) {
                        checkScannerAvailable();
                    } else {
                        // Track Event
                        mApplication.trackEvent(getString(R.string.event_title_subscription_dialog),
                                "opened", "main_activity_emission_check_unsubscribed");
                        showBuySubscriptionDialog(getString(R.string.key_homepage_emission));
                    }
                }
                break;
            // Code 106 (live data) skips the validity and subscription checks and goes straight to
            // the scanner check.
            case 106:
                checkScannerAvailable();
                break;
            case 125:
                if (mSessionManager.getKeyCheckValidation()) {
                    checkValidity();
                } else {
                    if (isPlanTypeStandardOrHigher()) {
                        checkScannerAvailable();
                    } else {
                        // Track event
                        mApplication.trackEvent(getString(R.string.event_title_subscription_dialog),
                                "opened", "main_activity_service_reset_unsubscribed");
                        showBuySubscriptionDialog(getString(R.string.key_homepage_service_reset));
                    }
                }
                break;
            case 127:
                if (mSessionManager.getKeyCheckValidation()) {
                    checkValidity();
                } else {
                    // mReportContract must already be set by the report click handler before code
                    // 127 gets here. Otherwise this line throws.
                    if (isSubscribed() && !isPersonalUserNotPersonalVehicle(mReportContract.getUserCarModelId())) {
                        mApplication.trackEvent("reports_clear_subscribed");
                        checkScannerAvailable();
                    } else {
                        mApplication.trackEvent("reports_clear_unsubscribed");
                        // Track Event
                        mApplication.trackEvent(getString(R.string.event_title_subscription_dialog),
                                "opened", "main_activity_clear_codes_unsubscribed");
                        showBuySubscriptionDialog(getString(R.string.key_reports_clear));
                    }
                }
                break;
            // These codes only stop unsubscribed users once the scan limit is reached. They do not
            // require a subscription.
            case 124:
            case 126:
            case 130:
            case 131:
            case 132:
                // Check Subscription Status
                if (isSubscribed()) {
                    checkScannerAvailable();
                } else {
                    // Check Scan Limit
                    if (isScanLimitReached()) {

                        // Track Event
                        mApplication.trackEvent(getString(R.string.event_title_subscription_dialog),
                                "opened", "main_activity_track_mode_limit_reached");
                        // The dialog key ends with the redirection code, so each feature gets its
                        // own key. For example, code 130 gives key_homepage_others_scan_limit
                        // followed by "130".
                        showBuySubscriptionDialog(getString(R.string.key_homepage_others_scan_limit) +
                                redirectionValue);
                    } else {
                        checkScannerAvailable();
                    }
                }
                break;

        }

        // Run Validation Task
        runValidationTask();
    }

    private void checkScannerAvailable() {
        // Check Scanner Availability
        if (mSessionManager.getKeyScannerAvailable()) {
            startCheckingBluetoothConditions();
        } else {
            showNotAvailableScannerDialog();
        }
    }

    @Override
    protected void proceedAfterScannerConnected(boolean noScannerFound) {
        super.proceedAfterScannerConnected(noScannerFound);
        Log.d(TAG, "No Scanner: " + noScannerFound);
        Log.d(TAG, "Is Connection Running: " + isConnectionRunning());
        // The redirect happens even when no scanner was found. If a connection is already running,
        // it goes ahead without waiting for a new one.
        if (noScannerFound || isConnectionRunning()) {
            // Redirect directly if no Bluetooth Scanner found too
            redirectToCarDetails();
        }
    }

    public void redirectToCarDetails() {

        switch (mSessionManager.getKeyRedirection()) {

            case 101:
                // For subscription case
                if (mSessionManager.getKeySubscribed() == 1 && mSessionManager.getKeyPlanType() != null) {
                    // Personal and lite plans go to the personal vehicle list. Every other route
                    // depends only on the account type: "MG" accounts get the specific vehicle
                    // screen, and everyone else gets the general one.
                    if (mSessionManager.getKeyPlanType().equalsIgnoreCase(getString(R.string.key_personal)) ||
                            mSessionManager.getKeyPlanType().equalsIgnoreCase(getString(R.string.key_lite))) {
                        Intent intent = new Intent(MainActivity.this, PersonalVehicleActivity.class);
                        startActivity(intent);
                    } else {
                        // For MG users
                        if (mSessionManager.getKeyAccountType() != null &&
                                mSessionManager.getKeyAccountType().equalsIgnoreCase("MG")) {
                            Intent intent = new Intent(MainActivity.this, SpecificVehicleActivity.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(MainActivity.this, VehicleActivity.class);
                            startActivity(intent);
                        }
                    }
                } else {
                    // For MG users
                    if (mSessionManager.getKeyAccountType() != null &&
                            mSessionManager.getKeyAccountType().equalsIgnoreCase("MG")) {
                        Intent intent = new Intent(MainActivity.this, SpecificVehicleActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(MainActivity.this, VehicleActivity.class);
                        startActivity(intent);
                    }
                }
                break;
            case 103:
                // The rescan keeps the report's own car model id, so the scan is attached to that
                // vehicle. Routes that are not tied to a vehicle reset it to 0.
                mSessionManager.setKeyUserCarModelId(mReportContract.getUserCarModelId());
                Intent rescanIntent = new Intent(MainActivity.this, FullScanActivity.class);
                rescanIntent.putExtra(getString(R.string.key_car_make), mReportContract.getMakeName());
                rescanIntent.putExtra(getString(R.string.key_selected_module), mReportContract.getModuleName());
                rescanIntent.putExtra(getString(R.string.key_start_scan), true);
                startActivity(rescanIntent);
                break;
            case 104:
                if (mSessionManager.getKeySubscribed() == 1 && mSessionManager.getKeyPlanType() != null) {
                    if (mSessionManager.getKeyPlanType().equalsIgnoreCase(getString(R.string.key_personal)) ||
                            mSessionManager.getKeyPlanType().equalsIgnoreCase(getString(R.string.key_lite))) {
                        Intent intent = new Intent(MainActivity.this, PersonalVehicleActivity.class);
                        startActivity(intent);
                    } else {
                        // For MG users
                        if (mSessionManager.getKeyAccountType() != null &&
                                mSessionManager.getKeyAccountType().equalsIgnoreCase("MG")) {
                            Intent intent = new Intent(MainActivity.this, SpecificVehicleActivity.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(MainActivity.this, VehicleActivity.class);
                            startActivity(intent);
                        }
                    }
                } else {
                    // For MG users
                    if (mSessionManager.getKeyAccountType() != null &&
                            mSessionManager.getKeyAccountType().equalsIgnoreCase("MG")) {
                        Intent intent = new Intent(MainActivity.this, SpecificVehicleActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(MainActivity.this, VehicleActivity.class);
                        startActivity(intent);
                    }
                }
                break;
            case 124:
                mSessionManager.setKeyUserCarModelId(0);
                Intent freezeFrameIntent = new Intent(MainActivity.this, FreezeFrameActivity.class);
                startActivity(freezeFrameIntent);
                break;
            case 106:
                mSessionManager.setKeyUserCarModelId(0);
                Intent liveDataIntent = new Intent(MainActivity.this, BasicLiveDataActivity.class);
                startActivity(liveDataIntent);
                break;
            case 126:
                mSessionManager.setKeyUserCarModelId(0);
                Intent readVinIntent = new Intent(MainActivity.this, ReadVinActivity.class);
                startActivity(readVinIntent);
                break;
            case 102:
            case 125:
                // Codes 102 and 125 clear the running-connection state before opening the business
                // vehicle screen.
                resetConnectionRunning();
                Intent specialIntent = new Intent(MainActivity.this, BusinessVehicleActivity.class);
                startActivity(specialIntent);
                break;
            case 123:
                mSessionManager.setKeyUserCarModelId(0);
                Intent emissionCheckIntent = new Intent(MainActivity.this, EmissionCheckActivity.class);
                startActivity(emissionCheckIntent);
                break;
            case 127:
                // Clearing codes from a report reuses that report's make, module and car model id,
                // and asks the screen to start clearing straight away.
                mSessionManager.setKeyUserCarModelId(mReportContract.getUserCarModelId());
                Intent clearCodesIntent = new Intent(MainActivity.this, FullClearActivity.class);
                clearCodesIntent.putExtra(getString(R.string.key_car_make), mReportContract.getMakeName());
                clearCodesIntent.putExtra(getString(R.string.key_selected_module), mReportContract.getModuleName());
                clearCodesIntent.putExtra(getString(R.string.key_start_clear), true);
                startActivity(clearCodesIntent);
                break;
            case 130:
                mSessionManager.setKeyUserCarModelId(0);
                Intent mode6Intent = new Intent(MainActivity.this, Mode6Activity.class);
                startActivity(mode6Intent);
                break;
            case 131:
                mSessionManager.setKeyUserCarModelId(0);
                Intent mode5Intent = new Intent(MainActivity.this, Mode5Activity.class);
                startActivity(mode5Intent);
                break;
            case 132:
                mSessionManager.setKeyUserCarModelId(0);
                Intent trackModeIntent = new Intent(MainActivity.this, TrackModeActivity.class);
                startActivity(trackModeIntent);
                break;
        }
    }

    /*My Reports*/

    /**
     * Check My Reports
     */
    private void checkMyReports() {
        mCompositeDisposable.add(
                Single.fromCallable(() ->
                        mDataProvider.readMyReports())
                        .subscribeOn(Schedulers.io())
                        .flatMap((Function<List<ReportContract2>, Single<List<ReportContract2>>>) reportContract2s -> getMyReportContracts(reportContract2s))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableSingleObserver<List<ReportContract2>>() {

                            @Override
                            public void onSuccess(List<ReportContract2> reportContract2s) {
                                Log.d(TAG, "Success fetching my reports: " + reportContract2s.size());
                                if (mMyReportsFragment2 != null) {
                                    mMyReportsFragment2.updateMyReports(reportContract2s);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                Log.e(TAG, "Error fetching my reports: " + e.getMessage());
                            }
                        })
        );
    }

    /**
     * Build display copies of the report contracts with vehicle name and formatted date
     *
     * @return List<ReportContract2>
     */
    private Single<List<ReportContract2>> getMyReportContracts(List<ReportContract2> rawContracts) {
        return Single.fromCallable(() -> {
            List<ReportContract2> myReports = new ArrayList<>();
            for (ReportContract2 reportContract : rawContracts) {
                // A copy is built so the vehicle name and formatted date can be set without
                // changing the list read from the database.
                ReportContract2 myReport = new ReportContract2(reportContract);

                // make
                String make = reportContract.getMakeName();

                // model
                String model = reportContract.getModelName();

                // variant
                String variant = reportContract.getVariantName();

                // license
                String license = reportContract.getLicense();

                // Set Vehicle Name
                String vehicleName = getVehicleName(make, model, variant, license);
                myReport.setVehicleName(vehicleName);

                // Created At
                String createdAt = null;
                // Dates are read in a pattern like 2020-01-31T10:15:30.000+0530 and shown as 31
                // Jan 2020 10:15, in the device's time zone.
                SimpleDateFormat srcSdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ",
                        Locale.getDefault());
                srcSdf.setTimeZone(TimeZone.getDefault());
                SimpleDateFormat destSdf = new SimpleDateFormat("dd MMM yyyy HH:mm", Locale.getDefault());
                destSdf.setTimeZone(TimeZone.getDefault());
                try {
                    Date date = srcSdf.parse(reportContract.getCreatedAt());
                    if (date != null) {
                        createdAt = destSdf.format(date);
                    }
                } catch (ParseException e) {
                    Log.e(TAG, "Report date parse error: " + e.getMessage());
                }
                // If parsing fails, the copy keeps the raw created-at string instead of leaving it
                // empty.
                if (createdAt != null) {
                    myReport.setCreatedAt(createdAt);
                }
                myReports.add(myReport);
            }
            return myReports;
        }).subscribeOn(Schedulers.newThread());
    }

    /**
     * Show Expiry Banner
     *
     * @param daysLeft Days Left
     */
    private void showExpiredBanner(final int daysLeft) {
        // Show Banner
        if (mDiagnoseFragment != null) {
            // The banner change waits 3 seconds. The lambda reads the plan type when it runs, not
            // when it is posted.
            new Handler().postDelayed(() -> mDiagnoseFragment.showExpiryBanner(
                    daysLeft, mSessionManager.getKeyPlanType()), 3000);
        }
    }

    /**
     * Hide Expiry Banner
     */
    private void hideExpiredBanner() {
        // Hide Banner
        if (mDiagnoseFragment != null) {
            new Handler().postDelayed(() -> mDiagnoseFragment.hideExpiryBanner(), 3000);
        }
    }

    /**
     * Display Tap Target View
     */
    private void displayTapTargetView() {
        String title = "Select Scanner";
        String description = "Select Bluetooth OBDII Scanner from the list of available scanners";
        int menuItemId = R.id.action_bluetooth;

        TapTargetView.showFor(this, TapTargetViewHelper.getTapTargetForMenuItem(mToolbar,
                menuItemId, title, description),
                new TapTargetView.Listener() {
                    @Override
                    public void onTargetClick(TapTargetView view) {
                        super.onTargetClick(view);
                        // Trigger Diagnose Fragment's Tap Target View
                        if (mDiagnoseFragment != null) {
                            mDiagnoseFragment.initializeFragmentsTapTargetView();
                        }
                    }

                    @Override
                    public void onTargetDismissed(TapTargetView view, boolean userInitiated) {
                        super.onTargetDismissed(view, userInitiated);
                        // Only a dismiss ends the tour here. A click moves on to the diagnose
                        // fragment's own targets.
                        mSessionManager.setKeyTapTargetViewStatus(false);
                    }
                });
    }

    private void activateLimitedOfferDiscounts() {
        mDataProvider.activateLimitedOfferSubscriptions();
    }

    /**
     * Deactivate Discounts
     */
    private void deactivateLimitedOfferDiscounts() {
        mDataProvider.deactivateLimitedOfferSubscriptions();
    }

    /*Locals*/

    /**
     * Resync Data
     */
    private void resyncData() {
        // The scan is synced once a network is available. The sale lead id is fixed at 0.
        Data inputData = new Data.Builder()
                .putInt(getString(R.string.key_new_scan_id), mReportContract.getScanId())
                .putInt("sale_lead_id", 0).build();

        // Create Constraints
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .setRequiresCharging(false).build();

        OneTimeWorkRequest request = new OneTimeWorkRequest
                .Builder(UpdateDataWorker.class)
                .setConstraints(constraints)
                .setInputData(inputData)
                .addTag("sync_scan_one_off")
                .build();

        WorkManager.getInstance(this).enqueue(request);
        Toast.makeText(this, R.string.text_data_sync_shortly, Toast.LENGTH_LONG).show();
    }

    /**
     * Share My Report
     */
    private void shareMyReport() {
        // A report with no URL yet just shows a wait message. The subscription dialog event is
        // logged even though no dialog opens here.
        if (mReportContract.getReportUrl() == null ||
                mReportContract.getReportUrl().isEmpty()) {
            // Track Event
            mApplication.trackEvent(getString(R.string.event_title_subscription_dialog),
                    "opened", "main_activity_share_report");
            Toast.makeText(this, R.string.text_wait_report, Toast.LENGTH_LONG).show();
            return;
        }

        // Sharing and viewing a report need a subscription and must not fall under the
        // personal-user, non-personal-vehicle case.
        if (isSubscribed() && !isPersonalUserNotPersonalVehicle(mReportContract.getUserCarModelId())) {
            sharePdfReport(mReportContract.getMakeName(), mReportContract.getModelName(),
                    mReportContract.getLicense(), mReportContract.getReportUrl());
        } else {
            showBuySubscriptionDialog(getString(R.string.key_share_pdf_report));
        }
    }

    /**
     * Open My Reports
     */
    private void openMyReport() {
        if (isSubscribed() && !isPersonalUserNotPersonalVehicle(mReportContract.getUserCarModelId())) {
            PdfReportDataContract dataContract = new PdfReportDataContract(mReportContract.getScanPatchId(),
                    this, true, "");
            openPdfReport(dataContract);
        } else {
            // Track Event
            mApplication.trackEvent(getString(R.string.event_title_subscription_dialog),
                    "opened", "main_activity_view_report");
            showBuySubscriptionDialog(getString(R.string.key_view_pdf_report));
        }
    }

    private void onAppUpdateInteraction() {
        String packageName = getPackageName();

        // Open Play Store For The Application
        try {
            // The store app link is tried first. If no app handles it, the web listing opens
            // instead.
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * Check Validity
     */
    public void onAppCheckValidityInteraction() {
        // Show Dialog
        mActivationHelper.showValidityCheckDialog();

        String email = mSessionManager.getKeyEmail();
        String auth = mSessionManager.getKeyAuthToken();

        // Retrofit Service
        ApiService apiService = RetrofitService.createService(ApiService.class, email, auth);
        apiService.checkValidation()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableSingleObserver<ValidationResponse>() {
                    @Override
                    public void onSuccess(ValidationResponse validationResponse) {
                        checkValidityInteraction(validationResponse, null);
                    }

                    @Override
                    public void onError(Throwable e) {
                        checkValidityInteraction(null, e);
                    }
                });
    }

    private void checkValidityInteraction(ValidationResponse validationResponse, Throwable throwable) {
        Validation validation = null;
        String message = null;
        if (validationResponse == null) {
            if (throwable != null) {
                message = throwable.getMessage();
            }
        } else {
            validation = validationResponse.getValidation();
            if (validation == null) {
                message = getString(R.string.error_internal_server);
            }
        }

        // Failure
        if (validation == null) {
            if (message == null) {
                message = getString(R.string.error_internal_server);
            }
            if (mActivationHelper != null) {
                mActivationHelper.showFailureValidityCheck(message);
            }
        } else {
            // Success
            Integer id = validation.getId();
            validation.getAppVersion();
            String planType = validation.getPlanType();
            Integer subscribed = validation.getSubscribed();
            String startDate = validation.getStartDate();
            String expiryDate = validation.getExpiryDate();
            String account = validation.getAccountType();

            if (id != null) {
                mSessionManager.setKeyDevicePatchId(id);
            }

            String storedPlanType = planType;
            // An empty plan type is saved as null, so the rest of the code only needs to check for
            // null to mean "no plan".
            if (storedPlanType == null || storedPlanType.isEmpty()) {
                storedPlanType = null;
            }
            mSessionManager.setKeyPlanType(storedPlanType);
            mSessionManager.setKeySku(validation.getSku());

            // A missing subscribed value is saved as 0, which means unsubscribed.
            if (subscribed == null) {
                mSessionManager.setKeySubscribed(0);
            } else {
                mSessionManager.setKeySubscribed(subscribed);
            }

            // An empty or missing start date, expiry date or account type leaves the value already
            // stored in place.
            if (startDate != null && !startDate.isEmpty()) {
                mSessionManager.setKeyStartDate(startDate);
            }

            if (expiryDate != null && !expiryDate.isEmpty()) {
                mSessionManager.setKeyExpiryDate(expiryDate);
            }

            if (account != null && !account.isEmpty()) {
                mSessionManager.setKeyAccountType(account);
            }

            // The header is refreshed from the values just saved before the result dialog reads
            // them back.
            setUpNavHeaderExpiry();
            ExpiryDate expiryDateObject = checkExpiry(expiryDate);
            int daysLeft = expiryDateObject.getDaysLeft();
            String rectifiedExpiryDate = expiryDateObject.getExpiryDate();
            String expiryText = rectifiedExpiryDate;
            String sku = mSessionManager.getKeySku();

            if (planType != null && planType.equalsIgnoreCase(getString(R.string.key_lifetime))) {
                expiryText = getString(R.string.text_lifetime_new);
            } else if (sku != null && sku.contains(getString(R.string.key_perpetual))) {
                expiryText = getString(R.string.text_lifetime_new);
            } else if (planType != null && daysLeft > 2000) {
                expiryText = getString(R.string.text_lifetime_new);
            } else if (planType == null) {
                expiryText = getString(R.string.text_nothing);
                planType = getString(R.string.text_nothing);
            }

            // Success Message
            String successMessage = getString(R.string.text_success_validity_check);

            if (mActivationHelper != null) {
                mActivationHelper.showSuccessValidityCheck(successMessage, planType, expiryText);
            }
        }
    }

    private void onTncInteraction() {
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://scanner-store.example/pages/terms-and-conditions")));
    }

    private void onPrivacyPolicyInteraction() {
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://scanner-store.example/pages/privacy-policy")));
    }

    private void openRemoteChattingActivity() {
        Intent configIntent = new Intent(MainActivity.this,
                RemoteDiagnosticDisclaimerActivity.class);
        startActivity(configIntent);
    }

    private void removeBanners() {
        mDiagnoseFragment.removeBanners();
    }

    private void checkActivation() {
        if (mSessionManager.getKeySubscribed() == 1 || mSessionManager.getKeyActivation()) {
            return;
        }

        if (isCountryIndian()) {
            mActivationHelper.showActivationDialog();
        }
    }

    private void showActivationHelpLayout() {
        if (isCountryIndian()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://activation-help.example/guide"));
            startActivity(intent);
        }

        // The first time, the help layout opens inside the dialog. Later calls close the dialog
        // instead, because the flag is set just below.
        if (!mSessionManager.getKeyActivation()) {
            mActivationHelper.showHelpLayout();
        } else {
            dismissActivationDialog();
        }

        mSessionManager.setKeyActivation(true);
    }

    private void dismissActivationDialog() {
        mActivationHelper.dismissAllDialogs();
    }

    private void attemptActivationSubmit(final String code, final String email) {
        String key = mSessionManager.getKeyEmail();
        String auth = mSessionManager.getKeyAuthToken();
        ApiService apiService = RetrofitService.createService(ApiService.class, key, auth);
        Single<ActivationResponse> activationResponseSingle = apiService.getActivation(code);
        mCompositeDisposable.add(activationResponseSingle
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<ActivationResponse>() {
                    @Override
                    public void onSuccess(ActivationResponse activationResponse) {
                        // With no email entered, the activation result is handled straight away.
                        // Otherwise the email is updated first, and the activation result is
                        // handled whether or not that update succeeds.
                        if (email == null) {
                            proceedWithActivation(activationResponse);
                        } else {
                            updateEmailOnActivationCode(email, activationResponse, true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        proceedWithActivation(null);
                    }
                }));
    }

    private void updateEmailOnActivationCode(String email, final ActivationResponse activationResponse,
                                             final boolean fromActivationCode) {

        String key = mSessionManager.getKeyEmail();
        String auth = mSessionManager.getKeyAuthToken();
        ApiService apiService = RetrofitService.createService(ApiService.class, key, auth);
        String name = mSessionManager.getKeyName();
        String phone = mSessionManager.getKeyPhone();

        if (name == null) {
            name = "";
        }

        if (phone == null) {
            phone = "";
        }

        UpdateEmail updateEmail = new UpdateEmail(name, phone, email);
        Single<UpdateEmailResponse> updateEmailResponseSingle = apiService
                .updateEmail(mSessionManager.getKeyCustomerId(), updateEmail);

        updateEmailResponseSingle
                .subscribeOn(Schedulers.io())
                .flatMapCompletable(updateEmailResponse -> {
                    return getUpdateEmailResponseCompletable(updateEmailResponse);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        if (fromActivationCode) {
                            proceedWithActivation(activationResponse);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (fromActivationCode) {
                            proceedWithActivation(activationResponse);
                        }
                    }
                });
    }

    private void proceedWithActivation(ActivationResponse activationResponse) {
        // The activation flag is set even when the response is null, so the activation prompt
        // stops appearing.
        mSessionManager.setKeyActivation(true);

        // Null Check
        if (activationResponse == null) {
            dismissActivationDialog();
        } else {
            int status = activationResponse.getStatus();
            String message = activationResponse.getMessage();
            // Status -1 or 0 shows the server message as an error. Status 1 shows it as a toast
            // and fetches the plan. Any other status does nothing.
            switch (status) {
                case -1:
                case 0:
                    mActivationHelper.showError(message);
                    break;
                case 1:
                    showToast(message);
                    getPlan();
                    break;
            }
        }
    }

    private Completable getUpdateEmailResponseCompletable(final UpdateEmailResponse updateEmailResponse) {
        return Completable.fromAction(() -> {
            // The new email from the server replaces the stored one on the io scheduler, before
            // the completion callback runs.
            mSessionManager.setKeyEmail(updateEmailResponse.getEmail());
            mSessionManager.setKeyEmailUpdateStatus(true);
        }).subscribeOn(Schedulers.io());
    }

    private void getPlan() {
        String key = mSessionManager.getKeyEmail();
        String auth = mSessionManager.getKeyAuthToken();
        ApiService apiService = RetrofitService.createService(ApiService.class, key, auth);
        Single<ValidationResponse> validationResponseSingle = apiService.checkValidation()
                .subscribeOn(Schedulers.io());

        mCompositeDisposable.add(
                validationResponseSingle
                        .flatMap((Function<ValidationResponse, Single<Integer>>)
                                validationResponse -> getSaveValidationSingle(validationResponse))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableSingleObserver<Integer>() {
                            @Override
                            public void onSuccess(Integer integer) {
                                checkValidationAndProceed(integer);
                            }

                            @Override
                            public void onError(Throwable e) {
                                checkErrorMessage(9006, e, null);
                            }
                        })
        );
    }

    private Single<Integer> getSaveValidationSingle(ValidationResponse validationResponse) {
        return Single.fromCallable(() -> {

            // The default 300 means no usable validation came back. It only becomes 200 once a
            // Validation object is found and its fields are saved.
            int validationStatus = 300;
            if (validationResponse != null) {

                Validation validation = validationResponse.getValidation();
                if (validation != null) {

                    Integer id = validation.getId();
                    Integer appVersion = validation.getAppVersion();
                    String planType = validation.getPlanType();
                    Integer subscribed = validation.getSubscribed();
                    String startDate = validation.getStartDate();
                    String expiryDate = validation.getExpiryDate();
                    String account = validation.getAccountType();

                    if (id != null) {
                        mSessionManager.setKeyDevicePatchId(id);
                    }

                    if (planType == null || planType.isEmpty()) {
                        planType = null;
                    }
                    mSessionManager.setKeyPlanType(planType);

                    if (subscribed == null) {
                        mSessionManager.setKeySubscribed(0);
                    } else {
                        mSessionManager.setKeySubscribed(subscribed);
                    }

                    if (startDate != null && !startDate.isEmpty()) {
                        mSessionManager.setKeyStartDate(startDate);
                    }

                    if (expiryDate != null && !expiryDate.isEmpty()) {
                        mSessionManager.setKeyExpiryDate(expiryDate);
                    }

                    if (appVersion != null) {
                        mSessionManager.setKeyAppVersion(appVersion);
                    }

                    if (account != null && !account.isEmpty()) {
                        mSessionManager.setKeyAccountType(account);
                    }

                    // Success
                    validationStatus = 200;

                }
            }

            // Invalid
            return validationStatus;
        }).subscribeOn(Schedulers.io());
    }

    private void checkValidationAndProceed(int validationStatus) {
        switch (validationStatus) {
            case 200:
                removeBanners();
                setUpNavHeaderExpiry();
                showSuccessDialog();
                break;
            case 300:
                // A 300 status goes to the same error path (9006) as a failed network call.
                checkErrorMessage(9006, new Throwable(), null);
                break;
        }
    }

    private void showSuccessDialog() {

        // Get Expiry Date
        String startDate = mSessionManager.getKeyStartDate();
        String expiryDate = mSessionManager.getKeyExpiryDate();

        if (startDate != null && expiryDate != null) {
            String message;
            // This assumes the plan type is not null. A successful validation with no plan type
            // stores null, so these calls would throw.
            if (mSessionManager.getKeyPlanType().equalsIgnoreCase(getString(R.string.key_personal))) {
                message = "Plan Type: " + getString(R.string.text_personal) + "\n";
            } else if (mSessionManager.getKeyPlanType().equalsIgnoreCase(getString(R.string.key_premium))) {
                message = "Plan Type: " + getString(R.string.text_premium) + "\n";
            } else if (mSessionManager.getKeyPlanType().equalsIgnoreCase(getString(R.string.key_lifetime))) {
                message = "Plan Type: " + getString(R.string.text_lifetime_new) + "\n";
            } else if (mSessionManager.getKeyPlanType().equalsIgnoreCase(getString(R.string.key_business))) {
                message = "Plan Type: " + getString(R.string.text_business) + "\n";
            } else {
                message = "Plan Type: \n";
            }

            message += "Start Date: " + startDate + "\n";

            message += "Expiry Date: " + expiryDate + "\n";

            String successMessage = "Your GaragePro application has been activated.\n\n" +
                    message;

            mActivationHelper.showSuccessMessage(successMessage);
        } else {
            dismissActivationDialog();
        }
    }

    /**
     * This uses the same worker as the resync, with no input data and a different tag.
     */
    private void runValidationTask() {

        // Create Work Request
        OneTimeWorkRequest oneTimeRequest = new OneTimeWorkRequest
                .Builder(UpdateDataWorker.class)
                .setConstraints(new Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .setRequiresCharging(false).build())
                .addTag("task_validation_one_off").build();

        // Enqueue Work Request
        WorkManager.getInstance(this).enqueue(oneTimeRequest);
    }

    public void checkForNotificationKey(Intent intent) {
        if (intent != null) {
            Bundle extra = intent.getExtras();
            if (extra != null) {
                String notificationKey = extra.getString("notification_key");
                if (notificationKey != null) {
                    // Track Event
                    mApplication.trackEvent(notificationKey + "_opened");
                    // Only these two notification keys open the browser URL from the extras. Every
                    // key is still tracked as opened.
                    if (notificationKey.equalsIgnoreCase("mechanic_browser")
                            || notificationKey.equalsIgnoreCase("mechanic_image_browser")) {
                        // Get Browser URL
                        String browserUrl = extra.getString("browser_url");

                        // Open Browser
                        openBrowser(browserUrl);
                    }
                }
                // A report notification shows the My Reports tab, which opens the scan's report
                // it names (MyReportsFragment2)
                if (extra.getBoolean(GlobalStaticKeys.KEY_NOTIFICATION_REPORT_REDIRECT, false)) {
                    mViewPager.setCurrentItem(1);
                }
            }
        }
    }

    /**
     * An unhandled URL is silently ignored.
     */
    private void openBrowser(String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
        }
    }

    @Override
    protected void proceedAfterSuccessfulVerification() {
        super.proceedAfterSuccessfulVerification();
        setUpNavHeaderView();
        setUpNavHeaderExpiry();
        onBannerAppsInteraction();
    }

    private void onDisplayAccountDetailsDialog() {
        mActivationHelper.showAccountDetailsDialog();
        mActivationHelper.showAccountDetails(mSessionManager.getKeyName(),
                mSessionManager.getKeyEmail(),
                mSessionManager.getKeyPhone());
    }

    private void onDisplayLoginDialog() {
        mActivationHelper.showLoginDialog();
    }

    @Override
    public void onUpdateAccountDetailsInteraction(boolean positiveBtn, String name, String phone) {
        if (positiveBtn) {
            attemptUpdateAccountDetails(name, phone);
        }
    }

    @Override
    public void onLoginAccountListener(boolean positiveBtn, String email, String password) {
        if (positiveBtn) {
            attemptLoginAccount(email, password);
        }
    }

    @Override
    public void onRegisterAccountListener(boolean positiveBtn, String name, String email,
                                          String phone, String password) {
        if (positiveBtn) {
            attemptSigupAccount(name, email, phone, password);
        }
    }

    private void attemptUpdateAccountDetails(String name, String phone) {
        String key = mSessionManager.getKeyEmail();
        String auth = mSessionManager.getKeyAuthToken();
        ApiService apiService = RetrofitService.createService(ApiService.class, key, auth);
        final AccountDetails accountDetails = new AccountDetails();
        Customer customer = new Customer();
        customer.setName(name);
        customer.setPhone(phone);
        accountDetails.setCustomer(customer);
        Single<UpdateAccountResponse> updateAccountResponseSingle = apiService
                .updateAccountDetails(mSessionManager.getKeyCustomerId(), accountDetails)
                .subscribeOn(Schedulers.io());

        updateAccountResponseSingle
                .flatMapCompletable(updateAccountResponse ->
                        getUpdateAccountResponseCompletable(updateAccountResponse))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        showToast("Account Details Updated");
                        mActivationHelper.dismissAccountDetailsDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mActivationHelper.dismissAccountDetailsDialog();
                    }
                });
    }

    private void attemptLoginAccount(String email, String password) {
        PostLoginData postLoginData = getPostLoginData(email, password, GlobalStaticKeys.getAppDevice());
        Single<LoginResponse> loginResponseSingle = RetrofitService.createSimpleService(LoginService.class)
                .postLoginData(postLoginData).subscribeOn(Schedulers.io());
        loginResponseSingle
                .flatMapCompletable(loginResponse -> getSaveLoginCompletable(loginResponse))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        showToast("Login Successful");
                        mActivationHelper.dismissLoginDialog();
                        LoginActivity.startDataTasks(MainActivity.this);
                        // After the login session is saved, the mechanic check runs with the new
                        // credentials.
                        checkValidMechanic();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mActivationHelper.dismissLoginDialog();
                    }
                });
    }

    private PostLoginData getPostLoginData(String email, String password, int device) {
        PostUser postUser = new PostUser();
        postUser.setEmail(email);
        postUser.setPassword(password);
        postUser.setDevice(device);
        PostLoginData postLoginData = new PostLoginData();
        postLoginData.setPostUser(postUser);
        return postLoginData;
    }

    private void attemptSigupAccount(String accountName, String email, String phone, String password) {
        PostSignupData postSignupData = getPostSignup(accountName, email, password);
        Single<SignupResponse> signupResponseSingle = RetrofitService.createSimpleService(SignupService.class)
                .postSignupData(postSignupData).subscribeOn(Schedulers.io());
        signupResponseSingle
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableSingleObserver<SignupResponse>() {
                    @Override
                    public void onSuccess(SignupResponse signupResponse) {
                        proceedAfterSignup(signupResponse, email, password);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mActivationHelper.dismissLoginDialog();
                    }
                });
    }

    private void proceedAfterSignup(SignupResponse signupResponse, String email, String password) {
        if (signupResponse == null) {
            mActivationHelper.dismissLoginDialog();
            showToast(getString(R.string.error_signup));
        } else {
            State state = signupResponse.getState();
            // State code 1 means the signup was rejected. Its messages are joined with new lines:
            // "a" and "b" become "a\nb". Any other code goes on to log in with the same
            // credentials.
            if (state.getCode() == 1) {
                mActivationHelper.dismissLoginDialog();
                // Error Messages
                List<String> messages = state.getMessages();
                String errorMessage = "";
                // Iterate through error messages
                for (int i = 0; i < messages.size(); i++) {
                    if (errorMessage.isEmpty()) {
                        errorMessage = messages.get(i);
                    } else {
                        errorMessage = errorMessage + "\n" + messages.get(i);
                    }
                }
                // Show Error Message
                showToast(errorMessage);
            } else {
                attemptLoginAccount(email, password);
            }
        }
    }

    private Completable getSaveLoginCompletable(final LoginResponse loginResponse) {
        return Completable.fromAction(new Action() {
            @Override
            public void run() throws Exception {
                User user = loginResponse.getUser();
                // Save Data
                mSessionManager.createLoginSession(user.getName(), user.getEmail(),
                        user.getPhone(), loginResponse.getAuthenticationToken(),
                        String.valueOf(loginResponse.getProductId()));
            }
        }).subscribeOn(Schedulers.io());
    }

    private PostSignupData getPostSignup(String name, String email, String password) {
        PostSignup postSignup = new PostSignup();
        postSignup.setName(name);
        postSignup.setEmail(email);
        postSignup.setPassword(password);
        PostSignupData postSignupData = new PostSignupData();
        postSignupData.setPostSignup(postSignup);
        return postSignupData;
    }

    private Completable getUpdateAccountResponseCompletable(final UpdateAccountResponse updateAccountResponse) {
        return Completable.fromAction(() -> {
            mSessionManager.setKeyName(updateAccountResponse.getName());
            mSessionManager.setKeyPhone(updateAccountResponse.getPhone());
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public void finishActivity() {

    }

    public final BroadcastReceiver mUpdateMyReportsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Check for My Reports
            checkMyReports();
        }

    };

    private final BroadcastReceiver mSubscribedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Remove Banners
            removeBanners();
            setUpNavHeaderExpiry();
        }
    };

    public final BroadcastReceiver mUpdateScannerSaleReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Show Banner
            if (mDiagnoseFragment != null) {
                mDiagnoseFragment.showBannerScanner();
            }
        }
    };

    public final BroadcastReceiver mUpdateSubscriptionSaleReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Show Banner
            if (mDiagnoseFragment != null) {
                mDiagnoseFragment.showBannerSubscription();
            }
        }
    };
}
