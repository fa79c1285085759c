package com.veldatia.carpm_mechanic.pages.scannerSubscription;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.lifecycle.Lifecycle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.android.billingclient.api.AccountIdentifiers;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.gson.Gson;
import com.veldatia.carpm_mechanic.AnalyticsApplication;
import com.veldatia.carpm_mechanic.ExpiryDate;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.apiCalls2.ApiService;
import com.veldatia.carpm_mechanic.apiCalls2.order.GetOrderResponse;
import com.veldatia.carpm_mechanic.apiCalls2.order.GoogleOrder;
import com.veldatia.carpm_mechanic.apiCalls2.order.MechanicCheck_;
import com.veldatia.carpm_mechanic.apiCalls2.order.PostOrder;
import com.veldatia.carpm_mechanic.apiCalls2.order.StoreOrder;
import com.veldatia.carpm_mechanic.apiCalls2.order.StoreOrderResponse;
import com.veldatia.carpm_mechanic.apiCalls2.updateEmail.UpdateEmail;
import com.veldatia.carpm_mechanic.apiCalls2.updateEmail.UpdateEmailResponse;
import com.veldatia.carpm_mechanic.dataContracts.OrderContract;
import com.veldatia.carpm_mechanic.dataContracts.PurchaseContract;
import com.veldatia.carpm_mechanic.dataContracts.PurchaseList;
import com.veldatia.carpm_mechanic.database.DataProvider;
import com.veldatia.carpm_mechanic.databinding.ActivitySubscriptionBinding;
import com.veldatia.carpm_mechanic.pages.login.LoginActivity;
import com.veldatia.carpm_mechanic.utils.ActivationHelper;
import com.veldatia.carpm_mechanic.utils.ErrorDialogsHelper2;
import com.veldatia.carpm_mechanic.utils.GlobalStaticKeys;
import com.veldatia.carpm_mechanic.utils.RetrofitService;
import com.veldatia.carpm_mechanic.utils.SessionManager;
import com.veldatia.carpm_mechanic.utils.SubscriptionWorker;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import retrofit2.HttpException;

/**
 * Subscription screen: shows either the plan picker or the current plan, creates a backend order,
 * runs the Play Billing flow for the SKU derived from that order, then reports and verifies the
 * purchase with the backend. When the activity is not running, each backend step is handed to
 * SubscriptionWorker through WorkManager instead.
 */
public class SubscriptionActivity extends AppCompatActivity implements PurchasesUpdatedListener, BillingClientStateListener,
        SkuDetailsResponseListener, PurchasesResponseListener, ErrorDialogsHelper2.ErrorListener,
        ActivationHelper.UpdateEmailListener {

    private static final String LOG_TAG = SubscriptionActivity.class.getSimpleName();

    private static final int ERROR_UPDATE_STATUS = 212;
    private static final int ERROR_GET_STATUS = 213;
    private static final int ERROR_CREATE_ORDER = 214;

    // Error code used for network failures (no host, no connection, timeout)
    private static final int ERROR_NETWORK = 450;

    private static final int RC_LITE_YEARLY = 751;
    private static final int RC_LITE_PERPETUAL = 752;
    private static final int RC_PERSONAL_OLD = 753;

    private static final int RC_STANDARD_YEARLY = 851;
    private static final int RC_STANDARD_PERPETUAL = 852;
    private static final int RC_PREMIUM_OLD = 853;

    private static final int RC_ADVANCED_YEARLY = 1051;
    private static final int RC_ADVANCED_PERPETUAL = 1052;
    private static final int RC_BUSINESS_OLD = 1053;

    private static final int RC_LIFETIME_OLD = 953;

    private static int sOrderId;

    private ActivitySubscriptionBinding mBinding;

    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    private ApiService mApiService;

    private static final List<String> SKUS_PRODUCTS =
            Collections.unmodifiableList(new ArrayList<String>() {{
                add("lite_perpetual_subscription");
                add("standard_perpetual_subscription");
                add("advanced_perpetual_subscription");
                add("subscription_lifetime");
            }});
    private static final List<String> SKUS_SUBS =
            Collections.unmodifiableList(new ArrayList<String>() {{
                add("subscription_lite_yearly");
                add("subscription_standard_yearly");
                add("subscription_advanced_yearly");
                add("subscription_personal_yearly");
                add("subscription_premium_yearly");
                add("subscription_business_yearly");
            }});
    private BillingClient mBillingClient;
    /**
     * Keyed by SKU and filled by both the INAPP and SUBS detail queries. launchPurchaseFlow fails
     * for any SKU whose details have not arrived yet.
     */
    private final Map<String, SkuDetails> mSkuDetailsLiveData = new HashMap<>();
    /**
     * The SKU of the order in progress. Only a purchase of this SKU is confirmed in
     * processPurchases, and proceedToUpdateError records it on failed orders.
     */
    private String mSkuSubscribed;

    private AnalyticsApplication mApplication;
    private DataProvider mDataProvider;
    private SessionManager mSessionManager;
    private ErrorDialogsHelper2 mErrorDialogsHelper;

    private int mRequestCode;

    private SimpleDateFormat mSimpleDateFormat;

    /**
     * Set once the backend confirms a plan. From then on, checkSubscription may offer the email
     * update dialog.
     */
    private boolean isSubscriptionPurchased = false;

    private ActivationHelper mActivationHelper;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = ActivitySubscriptionBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mApplication = (AnalyticsApplication) getApplication();

        mDataProvider = DataProvider.getInstance(this);

        mSessionManager = new SessionManager(this);

        mActivationHelper = new ActivationHelper(this);
        mActivationHelper.setUpdateEmailListener(this);

        mApiService = RetrofitService.createService(ApiService.class,
                mSessionManager.getKeyEmail(),
                mSessionManager.getKeyAuthToken());

        mErrorDialogsHelper = new ErrorDialogsHelper2(this);
        mErrorDialogsHelper.setErrorListener();

        Log.d(LOG_TAG, "ErrorDaialogsHelper: " + mErrorDialogsHelper.toString());

        //Format the pattern to be used for SimpleDateFormat.
        String DATE_FORMAT_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
        mSimpleDateFormat = new SimpleDateFormat(DATE_FORMAT_PATTERN, Locale.getDefault());
        mSimpleDateFormat.setTimeZone(TimeZone.getDefault());

        // The receiver must be unregistered in onDestroy. It only acts while isActivityRunning is
        // true.
        LocalBroadcastManager.getInstance(this).registerReceiver(mSubscribedReceiver,
                new IntentFilter(getString(R.string.key_update_subscription)));

        strikeOldSubscriptionPrices();
        initializeSwitchPlanButton();
        // checkSubscription runs before billing connects, so the layout reflects the stored
        // session state first. Purchases found later by queryPurchases may refresh it.
        checkSubscription();
        startBillingConnection();

        checkForNotificationKey(getIntent());
    }

    @Override
    protected void onResume() {
        // The flag is set before super.onResume so that billing and network callbacks arriving
        // during resume see the activity as running.
        isActivityRunning = true;
        super.onResume();
        mApplication.trackScreen(SubscriptionActivity.class.getName());
    }

    @Override
    protected void onDestroy() {
        // The flag is cleared before disposing, so any callback still in flight takes the
        // WorkManager path instead of touching the UI.
        isActivityRunning = false;
        mCompositeDisposable.dispose();
        dismissAllDialogs();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mSubscribedReceiver);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        mApplication.trackEvent("subscription_activity", "clicked", "back_button");
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            mApplication.trackEvent("subscription_activity", "clicked", "home_button");
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onErrorInteraction(boolean hasUrl, int requestCode, Bundle args) {

        // Only retry-capable error dialogs carry the order. The request code tells which step to
        // repeat with the same OrderContract.
        if (hasUrl) {
            OrderContract orderContract = args.getParcelable(getString(R.string.key_order_contract));
            if (orderContract != null) {
                switch (requestCode) {

                    case ERROR_UPDATE_STATUS:
                        updateOrder(orderContract);
                        break;
                    case ERROR_GET_STATUS:
                        verifyOrder(orderContract);
                        break;
                    case ERROR_CREATE_ORDER:
                        // This retry rebuilds the order from the stored type and amount. The
                        // amount is passed as a plain number, without a currency sign, so
                        // startOrder parses it directly.
                        startOrder(orderContract.getType(), String.valueOf(orderContract.getAmount()));
                        break;
                    default:
                        //Do Nothing
                }
            }
        }
    }

    private boolean isActivityRunning;

    private void showProgressDialog(String message) {
        Log.d(LOG_TAG, "ErrorDialogsHelper: " + mErrorDialogsHelper.toString());
        runOnUiThread(() -> {
            // Dialogs are shown or dismissed only while the activity is at least RESUMED. A call
            // made in any other state is silently dropped.
            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                mErrorDialogsHelper.showProgressDialog(this, message);
            }
        });
    }

    private void dismissProgressDialog() {
        runOnUiThread(() -> {
            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                mErrorDialogsHelper.dismissProgressDialog();
            }
        });
    }

    /**
     * Method to check error and show dialog based on the error code.
     *
     * @param e Throwable
     */
    private void checkErrorMessage(int requestCode, Throwable e, Bundle args) {

        dismissProgressDialog();

        int errorCode = 400;

        String errorMessage = null;

        if (e != null) {
            if (e instanceof HttpException) {
                errorCode = ((HttpException) e).code();
            } else if (e instanceof UnknownHostException || e instanceof ConnectException || e instanceof SocketTimeoutException) {
                errorCode = ERROR_NETWORK;
            }
        }


        switch (errorCode) {
            case 400:
                switch (requestCode) {
                    case ERROR_UPDATE_STATUS:
                        errorMessage = getString(R.string.error_confirming_order);
                        break;
                    case ERROR_GET_STATUS:
                        errorMessage = getString(R.string.error_confirming_order);
                        break;
                    case ERROR_CREATE_ORDER:
                        errorMessage = getString(R.string.error_confirming_order);
                        break;
                    default:
                        //Do Nothing
                }
                showErrorDialog(errorMessage, requestCode, args);
                break;
            case 401:
                redirectToLogin();
                break;
            case 404:
                errorMessage = getString(R.string.error_net_issues);
                showErrorDialog(errorMessage, requestCode, args);
                break;
            case ERROR_NETWORK:
                // For network errors the message is still null here, so the dialog gets no text of
                // its own.
                showErrorDialog(errorMessage, requestCode, args);
                break;
            default:
                if (errorMessage == null) {
                    errorMessage = getString(R.string.error_syncing_data);
                    showErrorDialog(errorMessage, requestCode, args);
                }
        }
    }

    private void showErrorDialog(String errorMessage, int requestCode, Bundle args) {
        mErrorDialogsHelper.showErrorDialog(errorMessage, requestCode, args);
    }

    private void dismissAllDialogs() {
        mErrorDialogsHelper.dismissAllDialogs();
    }

    private void redirectToLogin() {

        mSessionManager.wipeUser();

        Intent loginIntent = new Intent(this, LoginActivity.class);
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        startActivity(loginIntent);
    }

    /**
     * Maps a plan name and a parsed price to a Play SKU. Both the rupee and dollar prices, and
     * older price points, map to the same SKU: 749 and 10 both give lite yearly. The comparisons
     * are exact float matches, so any price not listed returns null, and launchPurchaseFlow then
     * fails.
     */
    private String getSkuSubscribed(String mType, float mAmount) {
        if (mType != null && !mType.isEmpty()) {
            if (mType.equalsIgnoreCase(getString(R.string.text_lite))) {
                if (mAmount == 9.99f || mAmount == 10f || mAmount == 749f || mAmount == 749.99f || mAmount == 750f) {
                    return "subscription_lite_yearly";
                } else if (mAmount == 19.99f || mAmount == 20f || mAmount == 22f || mAmount == 1499f || mAmount == 1499.99f || mAmount == 1500f || mAmount == 1650f) {
                    return "lite_perpetual_subscription";
                }
            } else if (mType.equalsIgnoreCase(getString(R.string.text_standard))) {
                if (mAmount == 32.99f || mAmount == 33f || mAmount == 35f) {
                    return "subscription_standard_yearly";
                } else if (mAmount == 69.99f || mAmount == 70f) {
                    return "standard_perpetual_subscription";
                }
            } else if (mType.equalsIgnoreCase(getString(R.string.text_advanced))) {
                if (mAmount == 149.99f || mAmount == 150f || mAmount == 160f || mAmount == 14999f || mAmount == 14999.99f || mAmount == 15000f) {
                    return "subscription_advanced_yearly";
                } else if (mAmount == 299.99f || mAmount == 300f || mAmount == 200f) {
                    return "advanced_perpetual_subscription";
                }
            } else {
                if (mType.equalsIgnoreCase(getString(R.string.key_personal))) {
                    return "subscription_personal_yearly";
                } else if (mType.equalsIgnoreCase(getString(R.string.key_premium))) {
                    return "subscription_premium_yearly";
                } else if (mType.equalsIgnoreCase(getString(R.string.key_lifetime))) {
                    return "subscription_lifetime";
                } else if (mType.equalsIgnoreCase(getString(R.string.key_business))) {
                    return "subscription_business_yearly";
                }
            }
        }
        return null;
    }

    private int getRequestCode(String SKU) {
        if (SKU != null && !SKU.isEmpty()) {
            switch (SKU) {
                case "subscription_lite_yearly":
                    return RC_LITE_YEARLY;
                case "lite_perpetual_subscription":
                    return RC_LITE_PERPETUAL;
                case "subscription_personal_yearly":
                    return RC_PERSONAL_OLD;

                case "subscription_standard_yearly":
                    return RC_STANDARD_YEARLY;
                case "standard_perpetual_subscription":
                    return RC_STANDARD_PERPETUAL;
                case "subscription_premium_yearly":
                    return RC_PREMIUM_OLD;

                case "subscription_advanced_yearly":
                    return RC_ADVANCED_YEARLY;
                case "advanced_perpetual_subscription":
                    return RC_ADVANCED_PERPETUAL;
                case "subscription_business_yearly":
                    return RC_BUSINESS_OLD;

                case "subscription_lifetime":
                    return RC_LIFETIME_OLD;
                default:
                    return -1; //Error Value
            }
        } else {
            return -1; //Error Value
        }
    }

    /**
     * Country ids that use rupee pricing. Other parts of the screen test only for country id 1, so
     * those checks and this list can disagree for the other ids.
     */
    private boolean isCountryIndian() {
        int keyCountry = mSessionManager.getKeyCountry();
        if (keyCountry == 1 || keyCountry == 18 || keyCountry == 25 || keyCountry == 97 ||
                keyCountry == 145 || keyCountry == 197) {
            return true;
        } else {
            return false;
        }
    }

    private void strikeOldSubscriptionPrices() {
        if (isCountryIndian()) {
            mBinding.planStandardPriceForeign.setVisibility(View.GONE);
            mBinding.planAdvancedPriceForeign.setVisibility(View.GONE);

            mBinding.planStandardPrice.setVisibility(View.VISIBLE);
            mBinding.planAdvancedPrice.setVisibility(View.VISIBLE);
        } else {
            mBinding.planStandardPrice.setVisibility(View.GONE);
            mBinding.planAdvancedPrice.setVisibility(View.GONE);

            mBinding.planStandardPriceForeign.setVisibility(View.VISIBLE);
            mBinding.planAdvancedPriceForeign.setVisibility(View.VISIBLE);

            mBinding.planStandardOldPrice.setPaintFlags(mBinding.planStandardOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            mBinding.planAdvancedOldPrice.setPaintFlags(mBinding.planAdvancedOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    private void initializeSwitchPlanButton() {
        mBinding.switchPlanButton.setOnCheckedChangeListener((buttonView, isChecked) -> switchPlans(isChecked));
    }

    private void switchPlans(boolean isChecked) {
        mApplication.trackEvent("subscription_toggle", "perpetual", isChecked);
        if (isChecked) {
            showPerpetualPricing();
        } else {
            showYearlyPricing();
        }
    }

    private void showYearlyPricing() {
        mBinding.planStandardOffer.setVisibility(View.GONE);
        mBinding.planLiteValidity.setText(getString(R.string.text_yearly_small));
        mBinding.planStandardValidity.setText(getString(R.string.text_yearly_small));
        mBinding.planAdvancedValidity.setText(getString(R.string.text_yearly_small));
        if (isCountryIndian()) {
            mBinding.planStandardPriceForeign.setVisibility(View.GONE);
            mBinding.planAdvancedPriceForeign.setVisibility(View.GONE);
            mBinding.planStandardPrice.setVisibility(View.VISIBLE);
            mBinding.planAdvancedPrice.setVisibility(View.VISIBLE);
            mBinding.planAdvancedOffer.setVisibility(View.GONE);
            mBinding.planLitePrice.setText(getText(R.string.text_rs_749));
            mBinding.planAdvancedPrice.setText(getString(R.string.text_rs_14999));

            showAdvancedSubscriptionLayout();
            highlightAdvancedPlan();

            // The call passes the rupee advanced price, which showYearlyPricing has just set, so
            // the buy button shows the yearly advanced plan by default.
            setPlanButton(mBinding.planAdvancedRadioButton.getText().toString(), mBinding.planAdvancedPrice.getText().toString(),
                    mBinding.planAdvancedValidity.getText().toString());
        } else {
            mBinding.planStandardPriceForeign.setVisibility(View.GONE);
            mBinding.planAdvancedPriceForeign.setVisibility(View.VISIBLE);
            mBinding.planStandardPrice.setVisibility(View.VISIBLE);
            mBinding.planAdvancedPrice.setVisibility(View.GONE);
            mBinding.planAdvancedOffer.setVisibility(View.VISIBLE);
            mBinding.planLitePrice.setText(getText(R.string.text_10_dollars));
            mBinding.planStandardPrice.setText(getText(R.string.text_35_dollars));
            mBinding.planAdvancedOldPrice.setText(getText(R.string.text_300_dollars));
            mBinding.planAdvancedNewPrice.setText(getText(R.string.text_160_dollars));
        }

        checkPlanButton();
    }

    private void showPerpetualPricing() {
        mBinding.planLiteValidity.setText(getString(R.string.text_one_time));
        mBinding.planStandardValidity.setText(getString(R.string.text_one_time));
        mBinding.planAdvancedValidity.setText(getString(R.string.text_one_time));
        if (isCountryIndian()) {
            mBinding.planStandardPriceForeign.setVisibility(View.GONE);
            mBinding.planAdvancedPriceForeign.setVisibility(View.GONE);
            mBinding.planStandardPrice.setVisibility(View.GONE);
            mBinding.planAdvancedPrice.setVisibility(View.GONE);
            mBinding.planStandardOffer.setVisibility(View.GONE);
            mBinding.planAdvancedOffer.setVisibility(View.GONE);
            mBinding.planLitePrice.setText(getText(R.string.text_rs_1499));

            hideAdvancedSubscriptionLayout();
            highlightLitePlan();

            setPlanButton(mBinding.planLiteRadioButton.getText().toString(), mBinding.planLitePrice.getText().toString(), mBinding.planLiteValidity.getText().toString());
        } else {
            mBinding.planStandardPriceForeign.setVisibility(View.VISIBLE);
            mBinding.planAdvancedPriceForeign.setVisibility(View.VISIBLE);
            mBinding.planStandardPrice.setVisibility(View.GONE);
            mBinding.planAdvancedPrice.setVisibility(View.GONE);
            mBinding.planStandardOffer.setVisibility(View.VISIBLE);
            mBinding.planAdvancedOffer.setVisibility(View.VISIBLE);
            mBinding.planLitePrice.setText(getText(R.string.text_22_dollars));
            mBinding.planStandardOldPrice.setText(getText(R.string.text_99_dollars));
            mBinding.planStandardNewPrice.setText(getText(R.string.text_70_dollars));
            mBinding.planAdvancedOldPrice.setText(getText(R.string.text_450_dollars));
            mBinding.planAdvancedNewPrice.setText(getText(R.string.text_200_dollars));
        }

        checkPlanButton();
    }

    /**
     * Refreshes the buy buttons for whichever plan is checked. It runs after a pricing toggle
     * because the price texts change while the selection stays the same. Outside rupee countries,
     * the standard and advanced plans read the "new price" view.
     */
    private void checkPlanButton() {
        if (mBinding.planLiteRadioButton.isChecked()) {
            setPlanButton(mBinding.planLiteRadioButton.getText().toString(), mBinding.planLitePrice.getText().toString(),
                    mBinding.planLiteValidity.getText().toString());
        } else if (mBinding.planStandardRadioButton.isChecked()) {
            if (isCountryIndian()) {
                setPlanButton(mBinding.planStandardRadioButton.getText().toString(), mBinding.planStandardPrice.getText().toString(),
                        mBinding.planStandardValidity.getText().toString());
            } else {
                setPlanButton(mBinding.planStandardRadioButton.getText().toString(), mBinding.planStandardNewPrice.getText().toString(),
                        mBinding.planStandardValidity.getText().toString());
            }
        } else if (mBinding.planAdvancedRadioButton.isChecked()) {
            if (isCountryIndian()) {
                setPlanButton(mBinding.planAdvancedRadioButton.getText().toString(), mBinding.planAdvancedPrice.getText().toString(),
                        mBinding.planAdvancedValidity.getText().toString());
            } else {
                setPlanButton(mBinding.planAdvancedRadioButton.getText().toString(), mBinding.planAdvancedNewPrice.getText().toString(),
                        mBinding.planAdvancedValidity.getText().toString());
            }
        }
    }

    private void checkSubscription() {

        String keyPlanType = mSessionManager.getKeyPlanType();
        int keySubscribed = mSessionManager.getKeySubscribed();
        mSessionManager.getKeyCountry();
        String keySku = mSessionManager.getKeySku();

        Log.d(LOG_TAG, "SKU: " + keySku);
        Log.d(LOG_TAG, "Subscribed: " + keySubscribed);
        Log.d(LOG_TAG, "Plan Type: " + keyPlanType);

        if (isSubscriptionPurchased) {
            checkAndShowEmailUpdateDialog();
        }

        // A session counts as subscribed only when it has both the subscribed flag and a plan
        // type. Otherwise the full plan picker is shown.
        if (keySubscribed == 1 && keyPlanType != null && !keyPlanType.isEmpty()) { //Show Subscribed Layout

            showSubscribedLayout();

            String keyStartDate = mSessionManager.getKeyStartDate();
            String keyExpiryDate = mSessionManager.getKeyExpiryDate();
            int validity = checkExpiry(keyExpiryDate).getDaysLeft();

            if (keyStartDate != null) {
                mBinding.planStartDate.setText(keyStartDate);
            }
            // Lifetime plans are stored with an expiry far in the future. Anything 2000 or more
            // days away is shown as lifetime rather than as a date.
            if (validity >= 2000) {
                mBinding.planExpiryDate.setText(R.string.text_lifetime_new);
            } else {
                mBinding.planExpiryDate.setText(keyExpiryDate);
            }

            // The value decides what showUpgradeLayout offers. 2 shows standard and advanced, 1
            // shows only advanced, and 0 hides the upgrade section. Premium and lifetime keep the
            // default of 1.
            int recommended = 1;

            if (keyPlanType.equalsIgnoreCase(getString(R.string.key_personal))) {
                // The backend plan type "personal" also covers the newer lite SKUs. The stored SKU
                // tells which header to show, and a null SKU falls back to the personal text.
                if (keySku != null && !keySku.equalsIgnoreCase("subscription_personal_yearly")) {
                    mBinding.planHeader.setText(getText(R.string.text_lite_plan));
                    if (keySku.equalsIgnoreCase("subscription_lite_yearly")) {
                        mBinding.planCongrats.setText(getText(R.string.text_congrats_lite_yearly));
                    } else if (keySku.equalsIgnoreCase("lite_perpetual_subscription")) {
                        mBinding.planCongrats.setText(getText(R.string.text_congrats_lite_perpetual));
                    } else {
                        mBinding.planCongrats.setText(getText(R.string.text_congrats_lite_yearly));
                    }
                } else {
                    mBinding.planHeader.setText(getText(R.string.text_personal_plan));
                    mBinding.planCongrats.setText(getText(R.string.text_congrats_personal));
                }

                if (isCountryIndian()) {
                    recommended = 1;
                } else {
                    recommended = 2;
                }
            } else if (keyPlanType.equalsIgnoreCase(getString(R.string.key_premium))) {
                if (keySku != null && !keySku.equalsIgnoreCase("subscription_premium_yearly")) {
                    mBinding.planHeader.setText(getText(R.string.text_standard_plan));
                    if (keySku.equalsIgnoreCase("subscription_standard_yearly")) {
                        mBinding.planCongrats.setText(getText(R.string.text_congrats_standard_yearly));
                    } else if (keySku.equalsIgnoreCase("standard_perpetual_subscription")) {
                        mBinding.planCongrats.setText(getText(R.string.text_congrats_standard_perpetual));
                    } else {
                        mBinding.planCongrats.setText(getText(R.string.text_congrats_standard_yearly));
                    }
                } else {
                    mBinding.planHeader.setText(getText(R.string.text_premium_plan));
                    mBinding.planCongrats.setText(getText(R.string.text_congrats_premium));
                }

                if (isCountryIndian()) {
                    mBinding.planNote.setVisibility(View.GONE);
                } else {
                    mBinding.planNote.setVisibility(View.VISIBLE);
                }
            } else if (keyPlanType.equalsIgnoreCase(getString(R.string.key_lifetime))) {
                mBinding.planHeader.setText(getText(R.string.text_lifetime_plan));
                mBinding.planCongrats.setText(getText(R.string.text_congrats_lifetime));

                if (isCountryIndian()) {
                    mBinding.planNote.setVisibility(View.GONE);
                } else {
                    mBinding.planNote.setVisibility(View.VISIBLE);
                }
            } else {
                if (keyPlanType.equalsIgnoreCase(getString(R.string.key_business))) {

                    // Business plans may carry older premium or lifetime SKUs. Those keep the
                    // business header, and only the newer advanced SKUs get the advanced header.
                    if (keySku != null && !keySku.equalsIgnoreCase("subscription_business_yearly") &&
                            !keySku.equalsIgnoreCase("subscription_premium_yearly") &&
                            !keySku.equalsIgnoreCase("subscription_lifetime")) {
                        mBinding.planHeader.setText(getText(R.string.text_advanced_plan));
                        if (keySku.equalsIgnoreCase("subscription_advanced_yearly")) {
                            mBinding.planCongrats.setText(getText(R.string.text_congrats_advanced_yearly));
                        } else if (keySku.equalsIgnoreCase("advanced_perpetual_subscription")) {
                            mBinding.planCongrats.setText(getText(R.string.text_congrats_advanced_perpetual));
                        } else {
                            mBinding.planCongrats.setText(getText(R.string.text_congrats_advanced_yearly));
                        }
                    } else {
                        mBinding.planHeader.setText(getText(R.string.text_business_plan));
                        mBinding.planCongrats.setText(getText(R.string.text_congrats_business));
                    }
                }

                // Any plan type other than personal, premium or lifetime ends up here. This hides
                // the upgrade section.
                recommended = 0;
            }


            showUpgradeLayout(recommended);
        } else { //Show Subscription Layout

            showSubscriptionLayout();

            if (isCountryIndian()) {
                hideStandardSubscriptionLayout();
                showIndianPricing();
                showIndianRecommended();
            } else {
                showStandardSubscriptionLayout();
                showForeignPricing();
                showForeignRecommended();
            }
        }

        setSubscriptionButtons();
    }

    private void checkAndShowEmailUpdateDialog() {
        String email = mSessionManager.getKeyEmail();

        // Only accounts whose email is on this placeholder domain are asked to update it. The
        // dialog is skipped once the update has succeeded, or after the user or an error has
        // closed it.
        if (email != null && email.contains("@autoshop.example")) {
            String planType = mSessionManager.getKeyPlanType();
            boolean updateStatus = mSessionManager.getKeyEmailUpdateStatus();
            boolean updateClose = mSessionManager.getKeyEmailUpdateClose();

            if (planType != null && !updateStatus && !updateClose) {
                mActivationHelper.showUpdateEmailDialog(planType);
            }
        }
    }

    @Override
    public void onUpdateEmailInteraction(boolean isUpdate, String email) {
        if (isUpdate) {
            updateEmail(email);
        } else {
            mSessionManager.setKeyEmailUpdateClose(true);
        }
    }

    private void updateEmail(String email) {
        // Only the email field is filled. The other two fields go as empty strings.
        UpdateEmail updateEmail = new UpdateEmail("", "", email);

        mApiService.updateEmail(mSessionManager.getKeyCustomerId(), updateEmail)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableSingleObserver<UpdateEmailResponse>() {

                    @Override
                    public void onSuccess(@NonNull UpdateEmailResponse response) {
                        mSessionManager.setKeyEmail(response.getEmail());
                        mSessionManager.setKeyEmailUpdateStatus(true);
                        Log.d(LOG_TAG, "Email Response: " + response.getEmail());
                        mActivationHelper.dismissUpdateEmailDialog();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        Log.e(LOG_TAG, "Error: " + e.getMessage());
                        // A failed update is treated the same as closing the dialog, so the user
                        // is not prompted again.
                        mSessionManager.setKeyEmailUpdateClose(true);
                        mActivationHelper.dismissUpdateEmailDialog();
                    }
                });
    }

    private void showSubscriptionLayout() {
        mBinding.subscribedLayout.setVisibility(View.GONE);
        mBinding.planIncludedLayout.setVisibility(View.VISIBLE);
    }

    private void showSubscribedLayout() {
        mBinding.planIncludedLayout.setVisibility(View.GONE);
        mBinding.subscribedLayout.setVisibility(View.VISIBLE);
    }

    private void showStandardSubscriptionLayout() {
        mBinding.planStandardLayout.setVisibility(View.VISIBLE);
    }

    private void hideStandardSubscriptionLayout() {
        mBinding.planStandardLayout.setVisibility(View.GONE);
    }

    private void hideAdvancedSubscriptionLayout() {
        mBinding.planAdvancedLayout.setVisibility(View.GONE);
    }

    private void showAdvancedSubscriptionLayout() {
        mBinding.planAdvancedLayout.setVisibility(View.VISIBLE);
    }

    private void showIndianRecommended() {
        highlightAdvancedPlan();
        showAdvancedRecommended();
        setPlanButton(mBinding.planAdvancedRadioButton.getText().toString(), mBinding.planAdvancedPrice.getText().toString(),
                mBinding.planAdvancedValidity.getText().toString());
    }

    private void showForeignRecommended() {
        highlightStandardPlan();
        showStandardRecommended();
        setPlanButton(mBinding.planStandardRadioButton.getText().toString(), mBinding.planStandardPrice.getText().toString(),
                mBinding.planStandardValidity.getText().toString());
    }

    private void showAdvancedRecommended() {
        mBinding.planLiteRecommended.setVisibility(View.GONE);
        mBinding.planStandardRecommended.setVisibility(View.GONE);
        mBinding.planAdvancedRecommended.setVisibility(View.VISIBLE);
    }

    private void showStandardRecommended() {
        mBinding.planLiteRecommended.setVisibility(View.GONE);
        mBinding.planAdvancedRecommended.setVisibility(View.GONE);
        mBinding.planStandardRecommended.setVisibility(View.VISIBLE);
    }

    private void showIndianPricing() {
        //Features
        mBinding.planAdvancedFeatures.setText(getString(R.string.text_advanced_features_india));

        // The yearly or perpetual toggle decides which pricing is shown. The rupee branch also
        // sets the advanced layout here, although the pricing methods change its visibility again
        // afterwards.
        if (mBinding.switchPlanButton.isChecked()) {
            mBinding.planAdvancedLayout.setVisibility(View.GONE);
            showPerpetualPricing();
        } else {
            mBinding.planAdvancedLayout.setVisibility(View.VISIBLE);
            showYearlyPricing();
        }
    }

    private void showForeignPricing() {
        if (mBinding.switchPlanButton.isChecked()) {
            showPerpetualPricing();
        } else {
            showYearlyPricing();
        }
    }

    private void showUpgradeLayout(int recommended) {

        mBinding.headerSelectPlan.setText(getString(R.string.text_upgrade_plan));

        switch (recommended) {
            case 2:
                mBinding.planLiteLayout.setVisibility(View.GONE);
                mBinding.planAdvancedLayout.setVisibility(View.VISIBLE);
                if (isCountryIndian()) {
                    mBinding.planStandardLayout.setVisibility(View.GONE);
                    mBinding.switchPlanLayout.setVisibility(View.GONE);
                    // With this branch, a rupee-country user on the lite or personal plan is
                    // offered only the advanced plan.
                    clickAdvancePlanLayout();
                } else {
                    mBinding.planStandardLayout.setVisibility(View.VISIBLE);
                    mBinding.switchPlanLayout.setVisibility(View.VISIBLE);
                    clickStandardPlanLayout();
                }
                break;
            case 1:
                mBinding.planLiteLayout.setVisibility(View.GONE);
                mBinding.planStandardLayout.setVisibility(View.GONE);
                mBinding.planAdvancedLayout.setVisibility(View.VISIBLE);
                if (isCountryIndian()) {
                    mBinding.switchPlanLayout.setVisibility(View.GONE);
                } else {
                    mBinding.switchPlanLayout.setVisibility(View.VISIBLE);
                }
                clickAdvancePlanLayout();
                break;
            case 0:
                hideUpgradeLayout();
                break;
        }
    }

    private void hideUpgradeLayout() {
        mBinding.planLayout.setVisibility(View.GONE);
        mBinding.compareLayout.setVisibility(View.GONE);
    }

    private void setSubscriptionButtons() {

        mBinding.planLiteLayout.setOnClickListener(view -> clickLitePlanLayout());

        mBinding.planLiteRadioButton.setOnClickListener(view -> clickLitePlanLayout());

        mBinding.planStandardLayout.setOnClickListener(view -> clickStandardPlanLayout());

        mBinding.planStandardRadioButton.setOnClickListener(view -> clickStandardPlanLayout());

        mBinding.planAdvancedLayout.setOnClickListener(view -> clickAdvancePlanLayout());

        mBinding.planAdvancedRadioButton.setOnClickListener(view -> clickAdvancePlanLayout());

        // The plan type and amount are read back out of the button's own text, which setPlanButton
        // builds. If that text format changes, getPlanType and getPlanAmount stop matching.
        mBinding.buttonPlanYearly.setOnClickListener(v -> {
            String buttonText = mBinding.buttonPlanYearly.getText().toString();
            mApplication.trackEvent("subscription_activity_" + buttonText);
            String planType = getPlanType(buttonText);
            String planAmount = getPlanAmount(buttonText);
            if (planType != null && planAmount != null) {
                startOrder(planType, planAmount);
            } else {
                Toast.makeText(this, R.string.text_select_plan_first, Toast.LENGTH_SHORT).show();
            }
        });

        mBinding.buttonPlanLifetime.setOnClickListener(v -> {
            String buttonText = mBinding.buttonPlanLifetime.getText().toString();
            mApplication.trackEvent("subscription_activity_" + buttonText);
            String planType = getPlanType(buttonText);
            String planAmount = getPlanAmount(buttonText);
            if (planType != null && planAmount != null) {
                startOrder(planType, planAmount);
            } else {
                Toast.makeText(this, R.string.text_select_plan_first, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void clickAdvancePlanLayout() {
        Log.i(LOG_TAG, "Advanced Plan selected!");
        highlightAdvancedPlan();
        int keyCountry = mSessionManager.getKeyCountry();
        // Only country id 1 reads the plain price view here. Every other country reads the "new
        // price" view.
        if (keyCountry == 1) {
            setPlanButton(mBinding.planAdvancedRadioButton.getText().toString(), mBinding.planAdvancedPrice.getText().toString(),
                    mBinding.planAdvancedValidity.getText().toString());
        } else {
            setPlanButton(mBinding.planAdvancedRadioButton.getText().toString(), mBinding.planAdvancedNewPrice.getText().toString(),
                    mBinding.planAdvancedValidity.getText().toString());
        }
    }

    private void clickStandardPlanLayout() {
        Log.i(LOG_TAG, "Standard Plan selected!");
        highlightStandardPlan();

        int keyCountry = mSessionManager.getKeyCountry();
        if (keyCountry == 1) {
            setPlanButton(mBinding.planStandardRadioButton.getText().toString(), mBinding.planStandardPrice.getText().toString(),
                    mBinding.planStandardValidity.getText().toString());
        } else {
            if (mBinding.switchPlanButton.isChecked()) {
                setPlanButton(mBinding.planStandardRadioButton.getText().toString(), mBinding.planStandardNewPrice.getText().toString(),
                        mBinding.planStandardValidity.getText().toString());
            } else {
                setPlanButton(mBinding.planStandardRadioButton.getText().toString(), mBinding.planStandardPrice.getText().toString(),
                        mBinding.planStandardValidity.getText().toString());
            }
        }
    }

    private void clickLitePlanLayout() {
        Log.i(LOG_TAG, "Lite Plan selected!");
        highlightLitePlan();
        setPlanButton(mBinding.planLiteRadioButton.getText().toString(), mBinding.planLitePrice.getText().toString(),
                mBinding.planLiteValidity.getText().toString());
    }

    /**
     * The checks run in order, so a button text that contains more than one plan name resolves to
     * the first one matched.
     */
    private String getPlanType(String buttonText) {
        if (buttonText.contains(getString(R.string.text_lite))) {
            return getString(R.string.text_lite);
        } else if (buttonText.contains(getString(R.string.text_standard))) {
            return getString(R.string.text_standard);
        } else if (buttonText.contains(getString(R.string.text_advanced))) {
            return getString(R.string.text_advanced);
        } else {
            return null;
        }
    }

    /**
     * The order of checks matters because of substring matches. A longer price such as the 14999
     * rupee text must not be caught by a shorter one listed earlier. Reordering these checks can
     * change which amount is returned.
     */
    private String getPlanAmount(String buttonText) {
        if (buttonText.contains(getString(R.string.text_200_dollars))) {
            return getString(R.string.text_200_dollars);
        } else if (buttonText.contains(getString(R.string.text_10_dollars))) {
            return getString(R.string.text_10_dollars);
        } else if (buttonText.contains(getString(R.string.text_20_dollars))) {
            return getString(R.string.text_20_dollars);
        } else if (buttonText.contains(getString(R.string.text_22_dollars))) {
            return getString(R.string.text_22_dollars);
        } else if (buttonText.contains(getString(R.string.text_33_dollars))) {
            return getString(R.string.text_33_dollars);
        } else if (buttonText.contains(getString(R.string.text_35_dollars))) {
            return getString(R.string.text_35_dollars);
        } else if (buttonText.contains(getString(R.string.text_70_dollars))) {
            return getString(R.string.text_70_dollars);
        } else if (buttonText.contains(getString(R.string.text_300_dollars))) {
            return getString(R.string.text_300_dollars);
        } else if (buttonText.contains(getString(R.string.text_450_dollars))) {
            return getString(R.string.text_450_dollars);
        } else if (buttonText.contains(getString(R.string.text_150_dollars))) {
            return getString(R.string.text_150_dollars);
        } else if (buttonText.contains(getString(R.string.text_160_dollars))) {
            return getString(R.string.text_160_dollars);
        } else if (buttonText.contains(getString(R.string.text_rs_749))) {
            return getString(R.string.text_rs_749);
        } else if (buttonText.contains(getString(R.string.text_rs_750))) {
            return getString(R.string.text_rs_750);
        } else if (buttonText.contains(getString(R.string.text_rs_1499))) {
            return getString(R.string.text_rs_1499);
        } else if (buttonText.contains(getString(R.string.text_rs_1500))) {
            return getString(R.string.text_rs_1500);
        } else if (buttonText.contains(getString(R.string.text_rs_14999))) {
            return getString(R.string.text_rs_14999);
        } else if (buttonText.contains(getString(R.string.text_rs_15000))) {
            return getString(R.string.text_rs_15000);
        } else {
            return null;
        }
    }

    private void highlightLitePlan() {
        mBinding.planLiteLayout.setBackground(AppCompatResources.getDrawable(this, R.drawable.shape_background_white_5));
        mBinding.planStandardLayout1.setBackground(AppCompatResources.getDrawable(this, R.drawable.shape_background_white_4));
        mBinding.planAdvancedLayout1.setBackground(AppCompatResources.getDrawable(this, R.drawable.shape_background_white_4));
        mBinding.planLiteRadioButton.setChecked(true);
        mBinding.planStandardRadioButton.setChecked(false);
        mBinding.planAdvancedRadioButton.setChecked(false);
    }

    private void highlightStandardPlan() {
        mBinding.planLiteLayout.setBackground(AppCompatResources.getDrawable(this, R.drawable.shape_background_white_4));
        mBinding.planStandardLayout1.setBackground(AppCompatResources.getDrawable(this, R.drawable.shape_background_white_5));
        mBinding.planAdvancedLayout1.setBackground(AppCompatResources.getDrawable(this, R.drawable.shape_background_white_4));
        mBinding.planLiteRadioButton.setChecked(false);
        mBinding.planStandardRadioButton.setChecked(true);
        mBinding.planAdvancedRadioButton.setChecked(false);
    }

    private void highlightAdvancedPlan() {
        mBinding.planLiteLayout.setBackground(AppCompatResources.getDrawable(this, R.drawable.shape_background_white_4));
        mBinding.planStandardLayout1.setBackground(AppCompatResources.getDrawable(this, R.drawable.shape_background_white_4));
        mBinding.planAdvancedLayout1.setBackground(AppCompatResources.getDrawable(this, R.drawable.shape_background_white_5));
        mBinding.planLiteRadioButton.setChecked(false);
        mBinding.planStandardRadioButton.setChecked(false);
        mBinding.planAdvancedRadioButton.setChecked(true);
    }

    private void setPlanButton(String planType, String price, String validity) {

        // A plan already shown as one-time has no separate lifetime button.
        boolean hideLifetimeButton = validity.equalsIgnoreCase(getString(R.string.text_one_time));

        Log.i(LOG_TAG, "Hide Lifetime button: " + hideLifetimeButton);

        if (mSessionManager.getKeyCountry() == 1) {
            if (planType.equalsIgnoreCase(getString(R.string.text_advanced))) {
                mBinding.buttonPlanLifetime.setVisibility(View.GONE);
            } else {
                if (hideLifetimeButton) {
                    mBinding.buttonPlanLifetime.setVisibility(View.GONE);
                } else {
                    mBinding.buttonPlanLifetime.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (hideLifetimeButton) {
                mBinding.buttonPlanLifetime.setVisibility(View.GONE);
            } else {
                mBinding.buttonPlanLifetime.setVisibility(View.VISIBLE);
            }
        }

        String yearlyTextPrefix = getString(R.string.text_buy) + " " + planType + " " + getString(R.string.text_plan_small);
        String yearlyTextSuffix = " (" + price + " - " + validity + ")";
        String yearlyText = yearlyTextPrefix + yearlyTextSuffix;

        // For the advanced plan in country 1, or an unknown plan, this returns null and the text
        // reads "null". Only the lifetime button shows that text, and it is hidden in those cases.
        String lifetime = getLifetimePrice(planType);

        String lifetimeText = yearlyTextPrefix + getString(R.string.text_for_lifetime) + " (" + lifetime + " - " +
                getString(R.string.text_one_time) + ")";

        mBinding.buttonPlanYearly.setText(yearlyText);
        mBinding.buttonPlanLifetime.setText(lifetimeText);

    }

    private String getLifetimePrice(String planType) {
        if (mSessionManager.getKeyCountry() == 1) {
            if (planType.equalsIgnoreCase(getString(R.string.text_lite))) {
                return getString(R.string.text_rs_1499);
            }
        } else {
            if (planType.equalsIgnoreCase(getString(R.string.text_lite))) {
                return getString(R.string.text_20_dollars);
            } else if (planType.equalsIgnoreCase(getString(R.string.text_standard))) {
                return getString(R.string.text_70_dollars);
            } else if (planType.equalsIgnoreCase(getString(R.string.text_advanced))) {
                return getString(R.string.text_300_dollars);
            }
        }

        return null;
    }

    // <editor-fold defaultstate="collapsed" desc="InApp Billing">

    private void startBillingConnection() {

        // Pending purchases are enabled, so a purchase may come back with the backend later
        // reporting status 2. checkPaymentStatus handles that pending state.
        mBillingClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener(this).build();

        connectToBillingService();

    }

    private void connectToBillingService() {
        if (!mBillingClient.isReady()) {
            mBillingClient.startConnection(this);
        } else {
            Log.i(LOG_TAG, "Billing client is already ready!");
        }
    }

    @Override
    public void onBillingSetupFinished(@Nullable BillingResult billingResult) {
        if (billingResult == null) {
            Log.wtf(LOG_TAG, "onBillingSetupFinished: null BillingResult");
            return;
        }

        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        Log.d(LOG_TAG, "onBillingSetupFinished: " + responseCode + " / " + debugMessage);
        // Both SKU queries and the purchase query start only after setup reports OK. Any other
        // result leaves the details map empty and purchases unchecked.
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            //Query in-app product details
            querySkuDetails(BillingClient.SkuType.INAPP, SKUS_PRODUCTS);
            //Query Subscription product details
            querySkuDetails(BillingClient.SkuType.SUBS, SKUS_SUBS);
            //Query Purchases
            queryPurchases();
        }
    }

    /**
     * No reconnect happens here. A dropped connection is only retried when a purchase update
     * reports SERVICE_DISCONNECTED.
     */
    @Override
    public void onBillingServiceDisconnected() {
        Log.d(LOG_TAG, "onBillingServiceDisconnected");
    }

    private void querySkuDetails(final String skuType, final List<String> skuList) {
        SkuDetailsParams params =
                SkuDetailsParams.newBuilder().setType(skuType).setSkusList(skuList).build();
        mBillingClient.querySkuDetailsAsync(params, this);
    }

    @Override
    public void onSkuDetailsResponse(@Nullable BillingResult billingResult, @Nullable List<SkuDetails> skuDetails) {
        if (billingResult == null) {
            Log.wtf(LOG_TAG, "onSkuDetailsResponse: null BillingResult");
            return;
        }

        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        switch (responseCode) {
            case BillingClient.BillingResponseCode.OK:
                Log.i(LOG_TAG, "onSkuDetailsResponse: " + responseCode + " / " + debugMessage);
                if (skuDetails == null) {
                    Log.e(LOG_TAG, "onSkuDetailsResponse: Found null SkuDetails. Check to see if the SKUs you requested are correctly published in the Google Play Console.");
                } else {
                    Map<String, SkuDetails> newSkuDetailsMap = new HashMap<>();
                    for (SkuDetails skuDetail : skuDetails) {
                        newSkuDetailsMap.put(skuDetail.getSku(), skuDetail);
                    }
                    // putAll merges the results rather than replacing them, so the INAPP and SUBS
                    // responses can arrive in either order without overwriting each other.
                    mSkuDetailsLiveData.putAll(newSkuDetailsMap);
                }
                break;
            case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
            case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
            case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
            case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
            case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
            case BillingClient.BillingResponseCode.ERROR:
                Log.e(LOG_TAG, "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
                break;
            case BillingClient.BillingResponseCode.USER_CANCELED:
                Log.i(LOG_TAG, "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
                break;
            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
            case BillingClient.BillingResponseCode.ITEM_NOT_OWNED:
            default:
                Log.wtf(LOG_TAG, "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
        }
    }

    private void queryPurchases() {
        // The method only logs when the client is not ready and then queries anyway.
        if (!mBillingClient.isReady()) {
            Log.e(LOG_TAG, "queryPurchases: BillingClient is not ready");
        }

        Log.d(LOG_TAG, "queryPurchases: INAPP");
        mBillingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, this);
        Log.d(LOG_TAG, "queryPurchases: SUBS");
        mBillingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS, this);
    }

    @Override
    public void onQueryPurchasesResponse(@Nullable BillingResult billingResult, @Nullable List<Purchase> purchases) {
        if (billingResult == null) {
            Log.wtf(LOG_TAG, "onPurchasesUpdated: null BillingResult");
            return;
        }

        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        Log.d(LOG_TAG, "onPurchasesUpdated: " + responseCode + " / " + debugMessage);
        switch (responseCode) {
            case BillingClient.BillingResponseCode.OK:
                if (purchases == null) {
                    Log.d(LOG_TAG, "onPurchasesUpdated: null purchase list");
                    // The callback may arrive off the main thread. Processing moves to the UI
                    // thread because it reads UI-bound state and starts Rx chains.
                    runOnUiThread(() -> checkPurchases(null));
                } else {
                    runOnUiThread(() -> checkPurchases(purchases));
                }
                break;
            case BillingClient.BillingResponseCode.USER_CANCELED:
                Log.i(LOG_TAG, "onPurchasesUpdated: User canceled the purchase");
                break;
            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                Log.i(LOG_TAG, "onPurchasesUpdated: The user already owns this item");
                break;
            case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
                Log.e(LOG_TAG, "onPurchasesUpdated: Developer error means that Google Play does not recognize the configuration. If you are just getting started, make sure you have configured the application correctly in the Google Play Console. The SKU product ID must match and the APK you are using must be signed with release keys.");
                break;
        }
    }

    private void launchPurchaseFlow(@NonNull String skuToBuy, @NonNull String vrCode, @Nullable String obfuscatedId) throws Exception {
        // The map is final and created up front, so only the per-SKU lookup below can actually
        // fail.
        if (mSkuDetailsLiveData == null) {
            throw new Exception("Sku Details Map is NULL!");
        }

        SkuDetails selectedSkuDetails = mSkuDetailsLiveData.get(skuToBuy);
        if (selectedSkuDetails == null) {
            throw new Exception("Sku Details is NULL!");
        }

        BillingFlowParams purchaseParams =
                BillingFlowParams.newBuilder().setSkuDetails(selectedSkuDetails)
                        .setObfuscatedProfileId(obfuscatedId)
                        .setObfuscatedAccountId(vrCode)
                        .build();

        mBillingClient.launchBillingFlow(this, purchaseParams);
    }

    /**
     * @param billingResult Result of the purchase.
     * @param list          List of purchases.
     */
    @Override
    public void onPurchasesUpdated(@Nullable BillingResult billingResult,
                                   @Nullable List<Purchase> list) {
        if (billingResult == null) {
            Log.wtf(LOG_TAG, "onPurchasesUpdated: null BillingResult");
            return;
        }

        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        Log.d(LOG_TAG, "onPurchasesUpdated: " + responseCode + " / " + debugMessage);
        switch (responseCode) {
            case BillingClient.BillingResponseCode.OK:
                if (list == null) {
                    Log.d(LOG_TAG, "onPurchasesUpdated: null purchase list");
                } else {
                    Log.d(LOG_TAG, "onPurchasesUpdated: " + list.size() + " purchase(s)");
                    runOnUiThread(() -> processPurchases(list));

                }
                break;
            case BillingClient.BillingResponseCode.USER_CANCELED:
                Log.i(LOG_TAG, "onPurchasesUpdated: User canceled the purchase!");
                runOnUiThread(() -> proceedToUpdateError(getErrorMessage("onPurchasesUpdated: User canceled the purchase!", billingResult.getDebugMessage())));
                break;
            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                Log.i(LOG_TAG, "onPurchasesUpdated: The user already owns this item");
                // Re-querying existing purchases sends them through checkPurchases, which syncs
                // the owned item with the backend.
                queryPurchases();
                break;
            case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
                Log.e(LOG_TAG, "onPurchasesUpdated: Developer error means that Google Play does not recognize the configuration. If you are just getting started, make sure you have configured the application correctly in the Google Play Console. The SKU product ID must match and the APK you are using must be signed with release keys.");
                runOnUiThread(() -> {
                    complain(getString(R.string.error_purchase_verification));
                    proceedToUpdateError(getErrorMessage("Developer Error:", billingResult.getDebugMessage()));
                });
                break;
            case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
                Log.i(LOG_TAG, "Service Disconnected!");
                connectToBillingService();
                break;
            default:
                Log.e(LOG_TAG, "Billing Client failed to purchase update!");
                runOnUiThread(() -> {
                    complain(null);
                    proceedToUpdateError(getErrorMessage("Unknown Error:", billingResult.getDebugMessage()));
                });

        }
    }

    private String getErrorMessage(String reason, String errorMessage) {
        // Adds the current connectivity to the stored error text. The value is "true", "false" or
        // "null" when no network is active.
        return reason + " " + errorMessage + " / Network: " + isOnline();
    }

    private String isOnline() {
        ConnectivityManager cm = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = null;
        if (cm != null) {
            netInfo = cm.getActiveNetworkInfo();
        }
        if (netInfo != null) {
            return String.valueOf(netInfo.isConnected());
        } else {
            return null;
        }
    }

    /**
     * Handles purchases from a live billing flow. If the activity has gone, the whole list goes to
     * a worker, which receives the current sOrderId.
     */
    private void processPurchases(List<Purchase> purchases) {

        if (isActivityRunning) {
            Purchase purchase = verifyDeveloperPayload(purchases);
            if (purchase == null) {
                complain(null);
                proceedToUpdateError(getErrorMessage("Error purchasing. Not the latest purchase.", null));
                return;
            }

            Log.d(LOG_TAG, "Purchase successful.");

            // Only the first SKU of each purchase is considered.
            String sku = purchase.getSkus().get(0);
            // A matching purchase of a different SKU is dropped without reporting anything.
            if (sku.equals(mSkuSubscribed)) {

                Log.d(LOG_TAG, "Purchase is Full Subscription. Congratulations!");
                Log.d(LOG_TAG, "Purchase ID: " + purchase.getDeveloperPayload());

                String result = "Result: " + purchase.getOriginalJson();

                int orderId = getOrderIdFromPurchase(purchase);

                // An order id of 0 means neither the payload nor the profile id was set, so there
                // is no local order to update.
                if (orderId > 0) {
                    proceedToUpdateOrder(orderId, purchase.getOrderId(), purchase.getPurchaseToken(), purchase.getSignature(),
                            purchase.getSkus().get(0), result, String.valueOf(purchase));
                }
            }
        } else {
            initiateUpdatePurchaseService(purchases);
        }
    }

    private int getOrderIdFromPurchase(Purchase purchase) {
        String developerPayload = purchase.getDeveloperPayload();
        if (!developerPayload.isEmpty()) {
            return Integer.parseInt(developerPayload);
        } else {
            AccountIdentifiers accountIdentifiers = purchase.getAccountIdentifiers();
            if (accountIdentifiers != null) {
                String obfuscatedProfileId = accountIdentifiers.getObfuscatedProfileId();
                if (obfuscatedProfileId != null && !obfuscatedProfileId.isEmpty()) {
                    return Integer.parseInt(obfuscatedProfileId);
                } else {
                    return 0;
                }
            } else {
                return 0;
            }
        }
    }

    private void checkPurchases(List<Purchase> purchases) {
        Log.d(LOG_TAG, "Query Inventory Successful.");

        if (purchases == null) {
            purchases = Collections.emptyList();
        }

        String result;

        List<PurchaseContract> purchaseContracts = new ArrayList<>();

        for (Purchase purchase : purchases) {

            if (purchase == null) {
                continue;
            }

            Log.d(LOG_TAG, "Purchase Details: " + purchase.toString());

            result = "Result: " + purchase.getOriginalJson();

            PurchaseContract contract = new PurchaseContract();
            contract.setOrderId(purchase.getOrderId());
            contract.setToken(purchase.getPurchaseToken());
            contract.setSubscriptionId(purchase.getSignature());
            contract.setSku(purchase.getSkus().get(0));
            contract.setResult(result);
            contract.setRawData(String.valueOf(purchase));
            contract.setDeveloperPayload(getOrderIdFromPurchase(purchase));

            purchaseContracts.add(contract);
        }

        checkPurchasesAndSubscriptions(purchaseContracts);
    }

    private void checkPurchasesAndSubscriptions(List<PurchaseContract> purchaseContracts) {

        Log.d(LOG_TAG, "Purchase contracts size: " + purchaseContracts.size());

        for (PurchaseContract contract : purchaseContracts) {

            Log.d(LOG_TAG, "Sku: " + contract.getSku());

            checkOrderSyncStatus(contract);
        }
    }

    /**
     * Reconciles one owned purchase with the local order table. An unknown order, or a synced
     * order that has no backend id, is recreated on the backend. Any other order has its payment
     * details updated.
     */
    private void checkOrderSyncStatus(PurchaseContract contract) {
        int orderId = contract.getDeveloperPayload();
        OrderContract orderContract = mDataProvider.readOrderContractFromId(orderId);
        String sku = contract.getSku();
        String type = getOrderType(sku);
        float amount = getOrderAmount(sku);

        if (orderContract == null) {
            startOldOrder(contract, type, amount);
        } else if (orderContract.getSync() == 1) {
            int backendId = orderContract.getBackendId();
            Log.d(LOG_TAG, "Backend ID: " + backendId);
            if (backendId > 0) {
                proceedToUpdateOrder(orderId, contract.getOrderId(), contract.getToken(), contract.getSubscriptionId(),
                        contract.getSku(), contract.getResult(), contract.getRawData());
            } else {
                startOldOrder(contract, type, amount);
            }

        } else {
            proceedToUpdateOrder(orderId, contract.getOrderId(), contract.getToken(), contract.getSubscriptionId(),
                    contract.getSku(), contract.getResult(), contract.getRawData());
        }
    }

    void complain(String message) {
        String error;
        if (message == null)
            error = getString(R.string.error_billing_unexpected);
        else
            error = message;
        alert(error);
    }

    // Returns the purchase whose developer payload (or obfuscated profile id) matches the current order id
    Purchase verifyDeveloperPayload(List<Purchase> purchases) {

        for (Purchase p : purchases) {
            Log.d(LOG_TAG, "Purchase: " + p.getOriginalJson());
            Log.d(LOG_TAG, "Purchase: " + p.getDeveloperPayload());
            Log.d(LOG_TAG, "Purchase: " + p.getSkus().toString());

            String payload = p.getDeveloperPayload();

            if (payload.isEmpty()) {
                AccountIdentifiers accountIdentifiers = p.getAccountIdentifiers();
                if (accountIdentifiers != null) {
                    String obfuscatedProfileId = accountIdentifiers.getObfuscatedProfileId();
                    if (obfuscatedProfileId != null && !obfuscatedProfileId.isEmpty()) {
                        if (obfuscatedProfileId.equalsIgnoreCase(String.valueOf(sOrderId))) {
                            return p;
                        }
                    }
                }
            } else {
                if (payload.equals(String.valueOf(sOrderId))) {
                    return p;
                }

            }
        }

        return null;
    }

    void alert(String message) {
        AlertDialog.Builder bld = new AlertDialog.Builder(this);
        bld.setMessage(message);
        bld.setNeutralButton(getString(R.string.text_ok), null);
        Log.d(LOG_TAG, "Showing alert dialog: " + message);
        // The dialog is only shown while the activity is running, so an alert raised after
        // onDestroy is dropped.
        if (isActivityRunning) {
            bld.create().show();
        }
    }

    private String getOrderType(String sku) {

        switch (sku) {
            case "subscription_personal_yearly":
            case "lite_perpetual_subscription":
            case "subscription_lite_yearly":
                return getString(R.string.key_personal);
            case "subscription_standard_yearly":
            case "standard_perpetual_subscription":
            case "subscription_premium_yearly":
                return getString(R.string.key_premium);
            case "subscription_advanced_yearly":
            case "advanced_perpetual_subscription":
            case "subscription_business_yearly":
                return getString(R.string.key_business);
            case "subscription_lifetime":
                return getString(R.string.key_lifetime);
            default:
                return null;
        }
    }

    /**
     * These are fixed amounts used to recreate orders for purchases found with no local record.
     * Only the lite SKUs have a rupee price. A SKU not listed gives 0.
     */
    private float getOrderAmount(String sku) {
        mSessionManager.getKeyCountry();
        switch (sku) {
            case "subscription_lite_yearly":
            case "subscription_personal_yearly":
                if (isCountryIndian()) {
                    return 750f;
                } else {
                    return 10f;
                }
            case "lite_perpetual_subscription":
                if (isCountryIndian()) {
                    return 1500f;
                } else {
                    return 20f;
                }
            case "subscription_standard_yearly":
            case "subscription_premium_yearly":
                return 33f;
            case "standard_perpetual_subscription":
            case "subscription_lifetime":
                return 70f;
            case "subscription_advanced_yearly":
            case "subscription_business_yearly":
                return 300f;
            case "advanced_perpetual_subscription":
                return 450f;
            default:
                return 0f;
        }
    }


    private void startOldOrder(PurchaseContract purchaseContract, String type, float amount) {

        Log.d(LOG_TAG, "Old Order Type: " + type);
        Log.d(LOG_TAG, "Old Order Amount: " + amount);

        OrderContract orderContract = new OrderContract();
        // Uses the full timestamp format with a timezone offset, for example
        // "2024-01-05T10:30:00.000+0530".
        orderContract.setClientCreatedAt(mSimpleDateFormat.format(new Date()));
        orderContract.setType(type);
        orderContract.setAmount(amount);
        orderContract.setPhone(mSessionManager.getKeyPhone());
        orderContract.setDevice(GlobalStaticKeys.getAppDevice());
        orderContract.setProductId(mSessionManager.getKeyProductId());
        // This order is built from a purchase already completed in Play, so it starts as paid,
        // unlike orders from startOrder.
        orderContract.setPaymentStatus(1);
        orderContract.setPaymentOrderId(purchaseContract.getOrderId());
        orderContract.setAccessToken(purchaseContract.getToken());
        orderContract.setTransactionId(purchaseContract.getSubscriptionId());
        orderContract.setSku(purchaseContract.getSku());
        orderContract.setError(purchaseContract.getResult());
        orderContract.setRawData(purchaseContract.getRawData());
        orderContract.setPaymentMethod(getString(R.string.key_google));

        createOldOrder(orderContract);
    }

    private void startOrder(String type, String amount) {

        showProgressDialog(getString(R.string.text_creating_order_wait));

        Log.d(LOG_TAG, "Order Type: " + type);
        Log.d(LOG_TAG, "Order Amount: " + amount);

        // Currency marks are stripped before parsing. For example, "$ 35" becomes "35" and parses
        // to 35.0. Text left with any other characters makes Float.parseFloat throw.
        amount = amount.replaceAll("\\$", "").trim();
        amount = amount.replaceAll("₹", "").trim();
        amount = amount.replaceAll("USD", "").trim();

        float mAmount = Float.parseFloat(amount);

        OrderContract orderContract = new OrderContract();
        orderContract.setClientCreatedAt(mSimpleDateFormat.format(new Date()));
        orderContract.setType(type);
        orderContract.setAmount(mAmount);
        orderContract.setSku(getSkuSubscribed(type, mAmount));
        orderContract.setPhone(mSessionManager.getKeyPhone());
        orderContract.setDevice(GlobalStaticKeys.getAppDevice());
        orderContract.setProductId(mSessionManager.getKeyProductId());
        orderContract.setPaymentMethod(getString(R.string.key_google));

        createOrder(orderContract);
    }

    private void createOldOrder(OrderContract orderContract) {
        PostOrder postOrder = getSuccessPostOrder(orderContract);

        mCompositeDisposable.add(mApiService.postOrder(postOrder)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<StoreOrderResponse>() {
                    @Override
                    public void onSuccess(StoreOrderResponse response) {
                        if (response != null) {
                            orderContract.setBackendId(response.getId());
                            // sOrderId is overwritten with this recreated order. If a purchase
                            // flow is open at the same time, its later match check can fail.
                            sOrderId = mDataProvider.createOldOrder(orderContract);
                            orderContract.setOrderId(sOrderId);
                            verifyOrder(orderContract);
                            Log.d(LOG_TAG, "Success creating order: " + sOrderId);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e != null) {
                            Log.e(LOG_TAG, "Failure creating order: " + e.getMessage());
                        }
                    }
                }));
    }

    private void createOrder(OrderContract orderContract) {

        PostOrder postOrder = getPostOrder(orderContract);

        mCompositeDisposable.add(mApiService.postOrder(postOrder)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<StoreOrderResponse>() {
                    @Override
                    public void onSuccess(StoreOrderResponse response) {

                        orderContract.setBackendId(response.getId());
                        // The backend id must be stored before the local row is created, because
                        // initiatePurchase reads that row back by sOrderId.
                        sOrderId = mDataProvider.createOrder(orderContract);
                        Log.d(LOG_TAG, "Success creating order: " + sOrderId);
                        dismissProgressDialog();
                        checkOrderAndProceed();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e != null) {
                            Log.e(LOG_TAG, "Failure creating order: " + e.getMessage());
                        }
                        dismissProgressDialog();
                        Bundle args = new Bundle();
                        args.putParcelable(getString(R.string.key_order_contract), orderContract);
                        checkErrorMessage(ERROR_CREATE_ORDER, e, args);
                    }
                }));
    }

    private PostOrder getPostOrder(OrderContract orderContract) {
        StoreOrder storeOrder = new StoreOrder();
        storeOrder.setProductSelected(orderContract.getType());
        storeOrder.setPaymentMethod(orderContract.getPaymentMethod());
        storeOrder.setPhone(orderContract.getPhone());
        storeOrder.setPaymentAmount(orderContract.getAmount());
        storeOrder.setDevice(orderContract.getDevice());
        storeOrder.setProductId(orderContract.getProductId());

        PostOrder postOrder = new PostOrder();
        postOrder.setStoreOrder(storeOrder);

        return postOrder;
    }

    private void checkOrderAndProceed() {
        initiatePurchase();
    }

    private void initiatePurchase() {

        Log.i(LOG_TAG, "Initiating Purchase...");

        OrderContract orderContract = mDataProvider.readOrderContractFromId(sOrderId);

        // The amount and type come from the stored row, so the SKU chosen matches the order the
        // backend just created.
        float amount = orderContract.getAmount();
        String type = orderContract.getType();
        String mPurchaseVRCode = String.valueOf(orderContract.getOrderId());

        mSkuSubscribed = getSkuSubscribed(type, amount);

        mRequestCode = getRequestCode(mSkuSubscribed);

        Log.d(LOG_TAG, "Type: " + type);
        Log.d(LOG_TAG, "SKU: " + mSkuSubscribed);


        try {
            // The request code is sent as the account id and the local order id as the profile id.
            // The order id is what later links the purchase back to its order.
            launchPurchaseFlow(mSkuSubscribed, String.valueOf(mRequestCode), mPurchaseVRCode);
        } catch (Exception e) {
            Log.e(LOG_TAG, "Error launching purchase flow: " + e.getMessage());
            Toast.makeText(this, R.string.error_purchase_flow, Toast.LENGTH_LONG).show();
        }


    }

    private PostOrder getErrorPostOrder(OrderContract orderContract) {
        StoreOrder storeOrder = new StoreOrder();
        storeOrder.setProductSelected(orderContract.getType());
        storeOrder.setPaymentMethod(orderContract.getPaymentMethod());
        storeOrder.setPhone(orderContract.getPhone());
        storeOrder.setPaymentAmount(orderContract.getAmount());
        storeOrder.setDevice(orderContract.getDevice());
        storeOrder.setProductId(orderContract.getProductId());

        storeOrder.setPaymentStatus(orderContract.getPaymentStatus());
        storeOrder.setSku(orderContract.getSku());
        storeOrder.setError(orderContract.getError());

        PostOrder postOrder = new PostOrder();
        postOrder.setStoreOrder(storeOrder);

        return postOrder;
    }

    private void proceedToUpdateError(String error) {
        OrderContract orderContract = mDataProvider.readOrderContractFromId(sOrderId);
        // With no order in progress, or one that was never stored, the error is not recorded
        // anywhere.
        if (orderContract != null) {

            orderContract.setPaymentStatus(0);
            orderContract.setSku(mSkuSubscribed);
            orderContract.setError(error);

            updateOrderError(orderContract);
        }
    }

    private void updateOrderError(final OrderContract orderContract) {

        PostOrder postOrder = getErrorPostOrder(orderContract);

        if (isActivityRunning) {
            Completable call1 = mApiService.updatePaymentStatus(orderContract.getBackendId(), postOrder)
                    .subscribeOn(Schedulers.io());

            // The local row is written in parallel with the backend call, not after it. If the
            // backend call fails, the local error is still stored.
            Completable call2 = Completable.fromAction(() ->
                    mDataProvider.updateOrderError(orderContract.getOrderId(),
                            orderContract.getSku(), orderContract.getError()))
                    .subscribeOn(Schedulers.io());

            mCompositeDisposable.add(call1.mergeWith(call2)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableCompletableObserver() {
                        @Override
                        public void onComplete() {
                            Log.d(LOG_TAG, "Success updating order error!");
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e(LOG_TAG, "Error updating order error: " + e.getMessage());
                        }
                    }));
        } else {
            initiateUpdateErrorService(orderContract);
        }
    }

    private PostOrder getSuccessPostOrder(OrderContract orderContract) {
        StoreOrder storeOrder = new StoreOrder();
        storeOrder.setProductSelected(orderContract.getType());
        storeOrder.setPaymentMethod(orderContract.getPaymentMethod());
        storeOrder.setPhone(orderContract.getPhone());
        storeOrder.setPaymentAmount(orderContract.getAmount());
        storeOrder.setDevice(orderContract.getDevice());
        storeOrder.setProductId(orderContract.getProductId());

        storeOrder.setPaymentStatus(orderContract.getPaymentStatus());
        storeOrder.setSku(orderContract.getSku());
        storeOrder.setError(orderContract.getError());

        storeOrder.setOrderId(orderContract.getPaymentOrderId());
        storeOrder.setPurchaseToken(orderContract.getAccessToken());
        storeOrder.setSubscriptionId(orderContract.getTransactionId());
        storeOrder.setRawData(orderContract.getRawData());

        PostOrder postOrder = new PostOrder();
        postOrder.setStoreOrder(storeOrder);

        return postOrder;
    }

    private void proceedToUpdateOrder(int orderId, String paymentOrderId, String accessToken,
                                      String transactionId, String sku, String error, String rawData) {

        // The order must exist locally. A missing row makes this throw.
        OrderContract orderContract = mDataProvider.readOrderContractFromId(orderId);

        orderContract.setPaymentStatus(1);
        orderContract.setPaymentOrderId(paymentOrderId);
        orderContract.setAccessToken(accessToken);
        orderContract.setTransactionId(transactionId);
        orderContract.setSku(sku);
        orderContract.setError(error);
        orderContract.setRawData(rawData);

        updateOrder(orderContract);
    }

    private void updateOrder(final OrderContract orderContract) {
        if (isActivityRunning) {
            showProgressDialog(getString(R.string.text_wait_order_confirm));

            PostOrder postOrder = getSuccessPostOrder(orderContract);

            int orderId = orderContract.getOrderId();
            String paymentOrderId = orderContract.getPaymentOrderId();
            String accessToken = orderContract.getAccessToken();
            String transactionId = orderContract.getTransactionId();
            String sku = orderContract.getSku();
            String error = orderContract.getError();
            String rawData = orderContract.getRawData();

            Log.d(LOG_TAG, "Backend ID: " + orderContract.getBackendId());
            Log.d(LOG_TAG, "Post Order: " + new Gson().toJson(postOrder));

            Completable call1 = mApiService.updatePaymentStatus(orderContract.getBackendId(), postOrder)
                    .subscribeOn(Schedulers.io());

            // The fields are copied out beforehand so the local write uses the values as they were
            // when the update started.
            Completable call2 = Completable.fromAction(() ->
                    mDataProvider.updateOrder(orderId, paymentOrderId, accessToken,
                            transactionId, sku, error, rawData))
                    .subscribeOn(Schedulers.io());

            mCompositeDisposable.add(call1.mergeWith(call2)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableCompletableObserver() {
                        @Override
                        public void onComplete() {
                            Log.d(LOG_TAG, "Success updating order!");
                            // Verification runs only after both the backend and the local update
                            // finish. Its result decides whether the plan is saved or shown as
                            // pending.
                            verifyOrder(orderContract);
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (e != null) {
                                Log.e(LOG_TAG, "Failure updating order: " + e.getMessage());
                            }

                            Bundle args = new Bundle();
                            args.putParcelable(getString(R.string.key_order_contract), orderContract);
                            checkErrorMessage(ERROR_UPDATE_STATUS, e, args);
                        }
                    }));
        } else {
            initiateUpdateOrderService(orderContract);
        }
    }

    private void verifyOrder(OrderContract orderContract) {

        Log.d(LOG_TAG, "Order backend ID: " + orderContract.getBackendId());

        if (isActivityRunning) {
            mCompositeDisposable.add(mApiService.getPaymentStatus(orderContract.getBackendId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableSingleObserver<GetOrderResponse>() {
                        @Override
                        public void onSuccess(GetOrderResponse response) {

                            if (response == null) {
                                Bundle args = new Bundle();
                                args.putParcelable(getString(R.string.key_order_contract), orderContract);
                                checkErrorMessage(ERROR_GET_STATUS, new Throwable(), args);
                            } else {

                                GoogleOrder order = response.getGoogleOrder();

                                if (order != null) {

                                    // A missing status counts as 0 and goes to savePlanType like
                                    // any other status except 2.
                                    Integer paymentStatus = order.getPaymentStatusGoogle();

                                    if (paymentStatus == null) {
                                        paymentStatus = 0;
                                    }

                                    mDataProvider.updatePaymentStatus(orderContract.getOrderId(), paymentStatus);
                                    checkPaymentStatus(order, paymentStatus, orderContract);
                                    Log.d(LOG_TAG, "Confirmed Order - Product Selected: " + order.getProductSelected());
                                }

                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e(LOG_TAG, "Failure confirming order: " + e.getMessage());
                            Bundle args = new Bundle();
                            args.putParcelable(getString(R.string.key_order_contract), orderContract);
                            checkErrorMessage(ERROR_GET_STATUS, e, args);
                        }
                    }));
        } else {
            // One worker checks again after one minute, and a periodic worker keeps checking every
            // 15 minutes until it finishes or is cancelled.
            initiateVerificationServiceOneTime(orderContract);
            initiateVerificationService(orderContract);
        }
    }

    private void checkPaymentStatus(GoogleOrder order, int paymentStatus, OrderContract orderContract) {
        // Status 2 means the payment is pending. A periodic worker keeps checking, and
        // mSubscribedReceiver updates the screen when the worker reports success.
        if (paymentStatus == 2) {
            dismissProgressDialog();
            showPaymentPendingView();
            initiateVerificationService(orderContract);
        } else {
            savePlanType(order);
        }
    }

    private void showPaymentPendingView() {
        mBinding.planPaymentPendingLayout.setVisibility(View.VISIBLE);

        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage(R.string.text_payment_pending)
                .setPositiveButton(getString(R.string.text_okay), null)
                .create();
        dialog.setCancelable(true);

        dialog.show();
    }

    private void initiateUpdatePurchaseService(List<Purchase> purchases) {

        Data inputData = new Data.Builder()
                .putString(getString(R.string.key_purchase_list), new Gson().toJson(new PurchaseList(purchases)))
                .putInt(getString(R.string.key_order_id), sOrderId)
                .build();

        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .setRequiresCharging(false)
                .build();

        OneTimeWorkRequest upgradeWorkRequest =
                new OneTimeWorkRequest.Builder(SubscriptionWorker.class)
                        .setConstraints(constraints)
                        .setInputData(inputData)
                        .addTag("task_purchase_update_one_off")
                        .build();

        WorkManager.getInstance(this).enqueue(upgradeWorkRequest);
    }

    private void initiateUpdateErrorService(OrderContract orderContract) {
        Data inputData = new Data.Builder()
                .putString(getString(R.string.key_order_contract), new Gson().toJson(orderContract))
                .build();

        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .setRequiresCharging(false)
                .build();

        OneTimeWorkRequest upgradeWorkRequest =
                new OneTimeWorkRequest.Builder(SubscriptionWorker.class)
                        .setConstraints(constraints)
                        .setInputData(inputData)
                        .addTag("task_order_error_one_off")
                        .build();

        WorkManager.getInstance(this).enqueue(upgradeWorkRequest);

    }

    private void initiateUpdateOrderService(OrderContract orderContract) {
        Data inputData = new Data.Builder()
                .putString(getString(R.string.key_order_contract), new Gson().toJson(orderContract))
                .build();

        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .setRequiresCharging(false)
                .build();

        OneTimeWorkRequest upgradeWorkRequest =
                new OneTimeWorkRequest.Builder(SubscriptionWorker.class)
                        .setConstraints(constraints)
                        .setInputData(inputData)
                        .addTag("task_order_update_one_off")
                        .build();

        WorkManager.getInstance(this).enqueue(upgradeWorkRequest);
    }

    private void initiateVerificationService(OrderContract orderContract) {
        Data inputData = new Data.Builder()
                .putString(getString(R.string.key_order_contract), new Gson().toJson(orderContract))
                .build();

        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .setRequiresCharging(false)
                .build();

        // 15 minutes is the shortest interval WorkManager allows for periodic work.
        PeriodicWorkRequest upgradeWorkRequest =
                new PeriodicWorkRequest.Builder(SubscriptionWorker.class, 15, TimeUnit.MINUTES)
                        .setConstraints(constraints)
                        .setInputData(inputData)
                        .addTag("task_order_periodic")
                        .build();

        WorkManager.getInstance(this).enqueue(upgradeWorkRequest);
    }

    private void initiateVerificationServiceOneTime(OrderContract orderContract) {

        Log.d(LOG_TAG, "Initiate Verification Order Service!");

        Data inputData = new Data.Builder()
                .putString(getString(R.string.key_order_contract), new Gson().toJson(orderContract))
                .build();

        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .setRequiresCharging(false)
                .build();

        OneTimeWorkRequest upgradeWorkRequest =
                new OneTimeWorkRequest.Builder(SubscriptionWorker.class)
                        .setConstraints(constraints)
                        .setInputData(inputData)
                        .setInitialDelay(1, TimeUnit.MINUTES)
                        .addTag("task_order_periodic")
                        .build();

        WorkManager.getInstance(this).enqueue(upgradeWorkRequest);

    }


    // </editor-fold>

    private void savePlanType(GoogleOrder order) {
        // This assumes the backend returns the nested mechanic check object. If it is missing,
        // this throws.
        MechanicCheck_ mechanicCheck = order.getMechanicCheck().getMechanicCheck();
        Integer id = mechanicCheck.getId();
        Integer appVersion = mechanicCheck.getAppVersion();
        String plantype = mechanicCheck.getPlanType();
        Integer subscribed = mechanicCheck.getSubscribed();
        String startDate = mechanicCheck.getStartDate();
        String expiryDate = mechanicCheck.getExpiryDate();

        if (id != null) {
            mSessionManager.setKeyDevicePatchId(id);
        }
        if (plantype != null && !plantype.isEmpty()) {
            mSessionManager.setKeyPlanType(plantype);
        }
        // The SKU is stored even when it is null, which clears any earlier value.
        mSessionManager.setKeySku(mechanicCheck.getSku());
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

        Log.d(LOG_TAG, "Product Selected: " + order.getProductSelected());
        Log.d(LOG_TAG, "Plan Type: " + plantype);

        dismissProgressDialog();

        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(getString(R.string.key_remove_banners)));

        isSubscriptionPurchased = true;

        // The flag set above makes this refresh offer the email update dialog.
        checkSubscription();
    }

    private ExpiryDate checkExpiry(String paramExpiryDate) {
        return ExpiryDate.check(paramExpiryDate, mSessionManager);
    }

    public final BroadcastReceiver mSubscribedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(LOG_TAG, "Subscribed received!");
            if (isActivityRunning) {
                mBinding.planPaymentPendingLayout.setVisibility(View.GONE);
                isSubscriptionPurchased = true;
                checkSubscription();
            }
        }
    };

    public void checkForNotificationKey(Intent intent) {
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                String notificationKey = extras.getString("notification_key");
                if (notificationKey != null) {
                    mApplication.trackEvent(notificationKey + "_opened");
                }
            }
        }
    }
}
