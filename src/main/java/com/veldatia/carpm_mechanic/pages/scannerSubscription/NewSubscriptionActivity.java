package com.veldatia.carpm_mechanic.pages.scannerSubscription;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.veldatia.carpm_mechanic.AnalyticsApplication;
import com.veldatia.carpm_mechanic.ConnectionMasterActivity;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.dataContracts.subscription.SubscriptionContract;
import com.veldatia.carpm_mechanic.databinding.ActivityNewSubscriptionBinding;
import com.veldatia.carpm_mechanic.utils.PurchaseHelper;
import com.veldatia.carpm_mechanic.utils.SessionManager;

import java.util.List;

/**
 * Subscription plans from the stored subscription contracts (lite, standard and advanced, yearly
 * or lifetime through the switch). Buy now starts the order and purchase through PurchaseHelper;
 * the plan shown as active is only what the verified session holds.
 */
public class NewSubscriptionActivity extends ConnectionMasterActivity {

    /**
     * Non-null only after onCreate; the click listeners set there read it.
     */
    private ActivityNewSubscriptionBinding mBinding;
    private AnalyticsApplication mApplication;
    private SessionManager mSessionManager;
    private PurchaseHelper mPurchaseHelper;

    /** [plan][0 yearly, 1 lifetime]; plan 0 lite, 1 standard, 2 advanced. */
    private final SubscriptionContract[][] mPlans = new SubscriptionContract[3][2];
    private TextView[] mPrices, mOldPrices, mOffers, mFeatures, mRecommended, mValidity;
    private RadioButton[] mRadioButtons;
    private View[] mPlanLayouts;
    /**
     * -1 means no plan chosen. showPlans then picks the first recommended plan it shows, checked
     * in the order lite, standard, advanced.
     */
    private int mSelectedPlan = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityNewSubscriptionBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mApplication = (AnalyticsApplication) getApplication();
        mSessionManager = new SessionManager(this);

        mPrices = new TextView[]{mBinding.planLitePrice, mBinding.planStandardPrice, mBinding.planAdvancedPrice};
        mOldPrices = new TextView[]{mBinding.planLiteOldPrice, mBinding.planStandardOldPrice, mBinding.planAdvancedOldPrice};
        mOffers = new TextView[]{mBinding.planLiteOffer, mBinding.planStandardOffer, mBinding.planAdvancedOffer};
        mFeatures = new TextView[]{mBinding.planLiteFeatures, mBinding.planStandardFeatures, mBinding.planAdvancedFeatures};
        mRecommended = new TextView[]{mBinding.planLiteRecommended, mBinding.planStandardRecommended, mBinding.planAdvancedRecommended};
        mValidity = new TextView[]{mBinding.planLiteValidity, mBinding.planStandardValidity, mBinding.planAdvancedValidity};
        mRadioButtons = new RadioButton[]{mBinding.planLiteRadioButton, mBinding.planStandardRadioButton, mBinding.planAdvancedRadioButton};
        mPlanLayouts = new View[]{mBinding.planLiteLayout, mBinding.planStandardLayout, mBinding.planAdvancedLayout};

        for (int i = 0; i < 3; i++) {
            final int plan = i;
            mPlanLayouts[i].setOnClickListener(v -> selectPlan(plan));
            mRadioButtons[i].setOnClickListener(v -> selectPlan(plan));
        }
        mBinding.switchPlanButton.setOnCheckedChangeListener((buttonView, isChecked) -> showPlans());
        // The yearly and lifetime buttons only move the switch, and its listener redraws. Setting
        // the value it already has fires no change, so the screen is not redrawn.
        mBinding.buttonPlanYearly.setOnClickListener(v -> mBinding.switchPlanButton.setChecked(false));
        mBinding.buttonPlanLifetime.setOnClickListener(v -> mBinding.switchPlanButton.setChecked(true));
        mBinding.buttonBuyNow.setOnClickListener(v -> buySelectedPlan());
        mBinding.limitedOfferLayout.setVisibility(View.GONE);
        mBinding.planPaymentPendingLayout.setVisibility(View.GONE);

        readPlans();
        showSubscriptionState();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mApplication.trackScreen(NewSubscriptionActivity.class.getName());
    }

    /**
     * A contract is placed by case-insensitive match of its name against the three plan names. Its
     * column is lifetime when its sku contains the perpetual key, otherwise yearly. Names that
     * match no plan are ignored. A later contract with the same name and column replaces the
     * earlier one.
     */
    private void readPlans() {
        List<SubscriptionContract> contracts = mDataProvider.readSubscriptionContracts(isCountryIndian());
        String perpetual = getString(R.string.key_perpetual);
        int[] names = {R.string.text_lite, R.string.text_standard, R.string.text_advanced};
        for (SubscriptionContract contract : contracts) {
            for (int i = 0; i < names.length; i++) {
                if (contract.getName() != null && contract.getName().equalsIgnoreCase(getString(names[i]))) {
                    boolean lifetime = contract.getSku() != null && contract.getSku().contains(perpetual);
                    mPlans[i][lifetime ? 1 : 0] = contract;
                }
            }
        }
    }

    /** The active plan from the session, or the plans to buy. */
    private void showSubscriptionState() {
        if (isSubscribed()) {
            mBinding.plansLayout.setVisibility(View.GONE);
            mBinding.buttonBuyNow.setVisibility(View.GONE);
            mBinding.subscribedLayout.setVisibility(View.VISIBLE);
            mBinding.planHeader.setText(mSessionManager.getKeyPlanType());
            mBinding.planStartDate.setText(mSessionManager.getKeyStartDate());
            mBinding.planExpiryDate.setText(mSessionManager.getKeyExpiryDate());
        } else {
            mBinding.subscribedLayout.setVisibility(View.GONE);
            mBinding.plansLayout.setVisibility(View.VISIBLE);
            mBinding.buttonBuyNow.setVisibility(View.VISIBLE);
            showPlans();
        }
    }

    private void showPlans() {
        // The switch's checked state is the column: checked reads the lifetime contracts,
        // unchecked the yearly ones.
        int column = mBinding.switchPlanButton.isChecked() ? 1 : 0;
        // This is the same country test readPlans passes to the data provider, so the symbol
        // matches the contracts read.
        String currency = isCountryIndian() ? "\u20B9" : "$";
        for (int i = 0; i < 3; i++) {
            SubscriptionContract contract = mPlans[i][column];
            if (contract == null) {
                mPlanLayouts[i].setVisibility(View.GONE);
                // A plan missing from the column now shown cannot stay selected. Clearing it lets
                // the recommended plan below take over.
                if (mSelectedPlan == i) mSelectedPlan = -1;
                continue;
            }
            mPlanLayouts[i].setVisibility(View.VISIBLE);
            mPrices[i].setText(currency + contract.getFinalPrice());
            mOldPrices[i].setText(currency + contract.getOldPrice());
            mOldPrices[i].setPaintFlags(mOldPrices[i].getPaintFlags() | android.graphics.Paint.STRIKE_THRU_TEXT_FLAG);
            // The struck-through old price shows only when the contract has one.
            mOldPrices[i].setVisibility(contract.getOldPrice() == null ? View.GONE : View.VISIBLE);
            mOffers[i].setText(contract.getOfferString());
            mOffers[i].setVisibility(contract.getOfferString() == null ? View.GONE : View.VISIBLE);
            mFeatures[i].setText(contract.getSubText());
            mRecommended[i].setVisibility(contract.isRecommended() ? View.VISIBLE : View.GONE);
            mValidity[i].setText(column == 1 ? R.string.text_lifetime_plan : R.string.text_yearly_small);
            if (mSelectedPlan < 0 && contract.isRecommended()) mSelectedPlan = i;
        }
        // Runs after the loop, so a selection cleared or picked above is reflected. With -1, no
        // button is checked.
        for (int i = 0; i < 3; i++) mRadioButtons[i].setChecked(i == mSelectedPlan);
    }

    private void selectPlan(int plan) {
        mSelectedPlan = plan;
        for (int i = 0; i < 3; i++) mRadioButtons[i].setChecked(i == plan);
    }

    private void buySelectedPlan() {
        // The contract comes from the column shown at the moment of buying. Selecting a plan and
        // then flipping the switch buys the other column's contract of the same plan.
        SubscriptionContract contract = mSelectedPlan < 0 ? null
                : mPlans[mSelectedPlan][mBinding.switchPlanButton.isChecked() ? 1 : 0];
        if (contract == null) {
            showToast("Please select a plan first");
            return;
        }
        mApplication.trackEvent("new_subscription_activity", "buy_now", contract.getSku());
        // Hides the pending notice left by an earlier attempt before a new one starts.
        mBinding.planPaymentPendingLayout.setVisibility(View.GONE);
        // A new helper is made for every buy. The callbacks below always act on the latest one.
        mPurchaseHelper = new PurchaseHelper(this, this, contract.getName(),
                String.valueOf(contract.getFinalPrice()), contract.getSku());
        mPurchaseHelper.startBillingConnection();
    }

    @Override
    public void onCheckOrderAndProceed(int orderId) {
        mPurchaseHelper.initiateProductDetailsQuery(String.valueOf(orderId));
    }

    @Override
    public void onCheckSubscription(String orderId) {
        dismissProgressDialog();
        if (orderId == null) {
            showToast(getString(R.string.error_purchase_verification));
        } else {
            proceedAfterSuccessfulVerification();
        }
        // Runs on both outcomes, so the screen is redrawn from whatever the session holds after
        // verification.
        showSubscriptionState();
    }

    @Override
    public void onShowInformationDialog(int requestCode) {
        dismissProgressDialog();
        showToast(getString(requestCode == 219 ? R.string.error_purchase_flow : R.string.error_billing_unexpected));
    }

    @Override
    public void onShowPaymentPendingView() {
        mBinding.planPaymentPendingLayout.setVisibility(View.VISIBLE);
        mBinding.textPendingPayment.setText(R.string.text_payment_pending);
    }
}
