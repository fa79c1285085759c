package com.veldatia.carpm_mechanic.fragments;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.DialogFragment;

import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.dataContracts.subscription.SubscriptionContract;
import com.veldatia.carpm_mechanic.databinding.DialogBuySubscriptionBinding;

@SuppressWarnings("unused")
public class BuySubscriptionDialogFragment extends DialogFragment {

    private static final String TAG = "BuySubscriptionDialogFragment";

    // the fragment initialization parameters
    private boolean isSubscribed;
    private boolean isPersonalUserNotPersonalVehicle;
    private boolean isSubscriptionLifetime;
    private boolean isCountryIndian;
    private String mKeyPageFlow;

    // contracts
    private SubscriptionContract mLiteYearlyContract;
    private SubscriptionContract mLiteLifetimeContract;
    private SubscriptionContract mStandardYearlyContract;
    private SubscriptionContract mStandardLifetimeContract;
    private SubscriptionContract mAdvancedYearlyContract;
    private SubscriptionContract mAdvancedLifetimeContract;

    private DialogBuySubscriptionBinding mBinding;
    private BuySubscriptionInteractionListener mBuySubscriptionInteractionListener;

    public BuySubscriptionDialogFragment() {
    }

    public static BuySubscriptionDialogFragment newInstance(boolean isSubscribed,
                                                            boolean isPersonalUserNotPersonalVehicle,
                                                            boolean isSubscriptionLifetime,
                                                            boolean isCountryIndian,
                                                            String keyPageFlow) {
        BuySubscriptionDialogFragment fragment = new BuySubscriptionDialogFragment();
        Bundle args = new Bundle();
        args.putBoolean("is_subscribed", isSubscribed);
        args.putBoolean("is_personal_vehicle", isPersonalUserNotPersonalVehicle);
        args.putBoolean("is_subscription_lifetime", isSubscriptionLifetime);
        args.putBoolean("is_country_indian", isCountryIndian);
        args.putString("page_flow", keyPageFlow);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, every flag stays false and mKeyPageFlow stays null. The check methods
        // call equalsIgnoreCase on mKeyPageFlow, so they need a non-null page flow.
        if (getArguments() != null) {
            isSubscribed = getArguments().getBoolean("is_subscribed");
            isPersonalUserNotPersonalVehicle = getArguments().getBoolean("is_personal_vehicle");
            isSubscriptionLifetime = getArguments().getBoolean("is_subscription_lifetime");
            isCountryIndian = getArguments().getBoolean("is_country_indian");
            mKeyPageFlow = getArguments().getString("page_flow");
        }

        // The full-screen style must be set in onCreate, before the dialog is built. onStart then
        // resizes the window to 90% of the screen.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle);
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater,
                             @SuppressWarnings("NullableProblems")
                             final ViewGroup container,
                             final Bundle savedInstanceState) {

        mBinding = DialogBuySubscriptionBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // exit button of Dialog
        mBinding.buyExit.setOnClickListener(v -> {
            if (mBuySubscriptionInteractionListener != null) {
                mBuySubscriptionInteractionListener.onBuySubscriptionExitInteraction();
            }
        });

        // exit button of Dialog on Purchase Success
        mBinding.purchaseSuccessLayout.buttonCloseDialog.setOnClickListener(v -> {
            if (mBuySubscriptionInteractionListener != null) {
                mBuySubscriptionInteractionListener.onBuySubscriptionExitInteraction();
            }
        });

        // plan buttons of Dialog
        mBinding.buttonPlanYearly.setOnClickListener(v -> {

            // The order tags are set only by setPlanButton. Until some plan row has been selected,
            // this shows the select-plan-first error instead of starting a purchase.
            if (mBinding.buttonPlanYearly.getTag(R.string.key_order_plan_name) != null &&
                    mBinding.buttonPlanYearly.getTag(R.string.key_order_amount) != null &&
                    mBinding.buttonPlanYearly.getTag(R.string.key_order_sku) != null) {

                // If no listener is attached, nothing happens. The error text is not shown and the
                // billing animation is not started.
                if (mBuySubscriptionInteractionListener != null) {
                    hideBillingErrorText();
                    showBillingOngoingAnimation();
                    // The progress animation is shown before the purchase starts. Control returns
                    // to this dialog only through showBillingSuccessView or showBillingFailedView.
                    mBuySubscriptionInteractionListener.onBuySubscriptionButtonInteraction(
                            mBinding.buttonPlanYearly.getTag(R.string.key_order_plan_name).toString(),
                            mBinding.buttonPlanYearly.getTag(R.string.key_order_amount).toString(),
                            mBinding.buttonPlanYearly.getTag(R.string.key_order_sku).toString(),
                            mKeyPageFlow
                    );
                }

            } else {
                showBillingErrorText(getString(R.string.text_select_plan_first));
            }
        });
        mBinding.buttonPlanLifetime.setOnClickListener(v -> {

            if (mBinding.buttonPlanLifetime.getTag(R.string.key_order_plan_name) != null &&
                    mBinding.buttonPlanLifetime.getTag(R.string.key_order_amount) != null &&
                    mBinding.buttonPlanLifetime.getTag(R.string.key_order_sku) != null) {

                if (mBuySubscriptionInteractionListener != null) {
                    hideBillingErrorText();
                    showBillingOngoingAnimation();
                    mBuySubscriptionInteractionListener.onBuySubscriptionButtonInteraction(
                            mBinding.buttonPlanLifetime.getTag(R.string.key_order_plan_name).toString(),
                            mBinding.buttonPlanLifetime.getTag(R.string.key_order_amount).toString(),
                            mBinding.buttonPlanLifetime.getTag(R.string.key_order_sku).toString(),
                            mKeyPageFlow
                    );
                }

            } else {
                showBillingErrorText(getString(R.string.text_select_plan_first));
            }
        });

        // on plan clicked of Dialog
        mBinding.subsPlanLayout.planLiteLayout.setOnClickListener(v -> clickLitePlanLayout());
        mBinding.subsPlanLayout.planLiteRadioButton.setOnClickListener(v -> clickLitePlanLayout());

        mBinding.subsPlanLayout.planStandardLayout.setOnClickListener(v -> clickStandardPlanLayout());
        mBinding.subsPlanLayout.planStandardRadioButton.setOnClickListener(v -> clickStandardPlanLayout());

        mBinding.subsPlanLayout.planAdvancedLayout.setOnClickListener(v -> clickAdvancedPlanLayout());
        mBinding.subsPlanLayout.planAdvancedRadioButton.setOnClickListener(v -> clickAdvancedPlanLayout());

        // Toggling the switch refills all three rows from the other set of contracts. This re-runs
        // the auto-selection of the recommended plan.
        mBinding.subsPlanLayout.switchPlanButton.setOnCheckedChangeListener((buttonView, isChecked) -> switchPlans(isChecked));
    }

    @Override
    public void onStart() {
        super.onStart();

        setWidthPercent();

        // Continue initialization of plans after a delay
        int initializePlansAfterDelay = 500;
        // Plan setup is delayed by 500 ms on the main looper. The listener is told the dialog
        // exists only after that, and it is expected to call initializePlanContracts in reply.
        // This runnable still runs if the fragment is stopped or its view is destroyed before the
        // delay ends.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {

            mBinding.subsPlanLayout.subscriptionPlansLayout.setVisibility(View.VISIBLE);

            if (mBuySubscriptionInteractionListener != null) {
                mBuySubscriptionInteractionListener.onBuySubscriptionDialogCreated();
            }

            strikeOldSubscriptionPrices();
        }, initializePlansAfterDelay);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host context must implement the listener interface, or attaching fails with a
        // RuntimeException. Only the context is checked, never a parent fragment.
        if (context instanceof BuySubscriptionInteractionListener) {
            mBuySubscriptionInteractionListener = (BuySubscriptionInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement BuyStandardSubscriptionInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The listener is cleared on detach, so every callback site checks it for null first.
        mBuySubscriptionInteractionListener = null;
    }

    private void strikeOldSubscriptionPrices() {
        mBinding.subsPlanLayout.planLiteOldPrice.setPaintFlags(mBinding.subsPlanLayout.planLiteOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        mBinding.subsPlanLayout.planStandardOldPrice.setPaintFlags(mBinding.subsPlanLayout.planStandardOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        mBinding.subsPlanLayout.planAdvancedOldPrice.setPaintFlags(mBinding.subsPlanLayout.planAdvancedOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    private void switchPlans(boolean isLifetime) {
        if (isLifetime) {
            checkLiteLifetimeSubscription();
            checkStandardLifetimeSubscription();
            checkAdvancedLifetimeSubscription();
        } else {
            checkLiteYearlySubscription();
            checkStandardYearlySubscription();
            checkAdvancedYearlySubscription();
        }
    }

    /**
     * This must run after onViewCreated, because it writes straight into mBinding. Any contract
     * may be null, and its plan row is then hidden. When a row is shown, the contract's final and
     * lifetime prices are stored as tags, and clickXPlanLayout later calls toString on those tags.
     */
    public void initializePlanContracts(SubscriptionContract liteYearlySubscriptionContract,
                                        SubscriptionContract liteLifetimeSubscriptionContract,
                                        SubscriptionContract standardYearlySubscriptionContract,
                                        SubscriptionContract standardLifetimeSubscriptionContract,
                                        SubscriptionContract advancedYearlySubscriptionContract,
                                        SubscriptionContract advancedLifetimeSubscriptionContract) {

        this.mLiteYearlyContract = liteYearlySubscriptionContract;
        this.mLiteLifetimeContract = liteLifetimeSubscriptionContract;
        this.mStandardYearlyContract = standardYearlySubscriptionContract;
        this.mStandardLifetimeContract = standardLifetimeSubscriptionContract;
        this.mAdvancedYearlyContract = advancedYearlySubscriptionContract;
        this.mAdvancedLifetimeContract = advancedLifetimeSubscriptionContract;

        // Subscribed users whose isPersonalUserNotPersonalVehicle flag is false keep the layout's
        // default header, helper and switch visibility. Only the other two cases change them here.
        if (!isSubscribed) {
            mBinding.subsPlanLayout.planHeaderTitle.setText(R.string.text_select_plan);
            mBinding.planHelperTitle.setVisibility(View.GONE);
            mBinding.subsPlanLayout.planHeaderSubtext.setVisibility(View.GONE);
            mBinding.subsPlanLayout.switchPlanLayout.setVisibility(View.VISIBLE);

        } else {

            if (isPersonalUserNotPersonalVehicle) {

                mBinding.subsPlanLayout.planHeaderTitle.setText(R.string.text_upgrade_plan);
                if (isCountryIndian) {
                    mBinding.planHelperTitle.setText(R.string.text_upgrade_clear_not_personal_vehicle_indian);
                } else {
                    mBinding.planHelperTitle.setText(R.string.text_upgrade_clear_not_personal_vehicle_foreign);
                }
                mBinding.planHelperTitle.setVisibility(View.VISIBLE);
                mBinding.subsPlanLayout.planHeaderSubtext.setVisibility(View.VISIBLE);

                if (isCountryIndian) {
                    mBinding.subsPlanLayout.switchPlanLayout.setVisibility(View.GONE);
                } else {
                    mBinding.subsPlanLayout.switchPlanLayout.setVisibility(View.VISIBLE);
                }
            }
        }

        // This fills the rows for whichever mode the switch is in now. When the switch changes
        // later, switchPlans refills them.
        showPlans();
    }

    private void showPlans() {
        if (mBinding.subsPlanLayout.switchPlanButton.isChecked()) {
            checkLiteLifetimeSubscription();
            checkStandardLifetimeSubscription();
            checkAdvancedLifetimeSubscription();
        } else {
            checkLiteYearlySubscription();
            checkStandardYearlySubscription();
            checkAdvancedYearlySubscription();
        }
    }

    private void checkLiteYearlySubscription() {
        if (mLiteYearlyContract == null) {
            mBinding.subsPlanLayout.planLiteLayout.setVisibility(View.GONE);
        } else {
            mBinding.subsPlanLayout.planLiteLayout.setVisibility(View.VISIBLE);
            mBinding.subsPlanLayout.planLiteRadioButton.setText(mLiteYearlyContract.getName());
            mBinding.subsPlanLayout.planLiteFeatures.setText(mLiteYearlyContract.getSubText());
            mBinding.subsPlanLayout.planLiteOldPrice.setText(getStringPrice(mLiteYearlyContract.getOldPrice()));
            mBinding.subsPlanLayout.planLiteNewPrice.setText(getStringPrice(mLiteYearlyContract.getFinalPrice()));
            mBinding.subsPlanLayout.planLiteValidity.setText(getString(R.string.text_yearly_small));
            mBinding.subsPlanLayout.planLiteRadioButton.setTag(R.string.key_lite_final_price, mLiteYearlyContract.getFinalPrice());
            mBinding.subsPlanLayout.planLiteRadioButton.setTag(R.string.key_lite_final_price_lifetime, mLiteYearlyContract.getFinalLifetimePrice());

            // The old price is a string and is parsed leniently, so an unparsable value counts as
            // 0. With old price 0 and final price 499, the strike-through old price stays hidden
            // unless there is an offer string.
            int oldPrice = getIntValue(mLiteYearlyContract.getOldPrice());
            int finalPrice = mLiteYearlyContract.getFinalPrice();
            if (mLiteYearlyContract.getOfferString() == null) {

                hideLiteOfferTag();
                if (finalPrice < oldPrice) {
                    showLiteOldPrice();
                } else {
                    hideLiteOldPrice();
                }
            } else {
                showLiteOfferTag(mLiteYearlyContract.getOfferString());
                showLiteOldPrice();
            }

            // In the special-functions page flow the lite and standard rows never show the
            // recommended badge. The advanced row always shows it and is always auto-selected.
            if (mKeyPageFlow.equalsIgnoreCase(getString(R.string.key_special_functions))) {
                mBinding.subsPlanLayout.planLiteRecommended.setVisibility(View.GONE);
            } else {
                mBinding.subsPlanLayout.planLiteRecommended.setVisibility(mLiteYearlyContract.isRecommended() ? View.VISIBLE : View.GONE);
            }

            // A recommended contract auto-selects its row. The checks run lite, then standard,
            // then advanced, so if several are recommended the last one checked stays selected.
            if (mLiteYearlyContract.isRecommended()) {
                clickLitePlanLayout();
            }
        }
    }

    private void checkStandardYearlySubscription() {
        if (mStandardYearlyContract == null) {
            mBinding.subsPlanLayout.planStandardLayout.setVisibility(View.GONE);
        } else {
            mBinding.subsPlanLayout.planStandardLayout.setVisibility(View.VISIBLE);
            mBinding.subsPlanLayout.planStandardRadioButton.setText(mStandardYearlyContract.getName());
            mBinding.subsPlanLayout.planStandardFeatures.setText(mStandardYearlyContract.getSubText());
            mBinding.subsPlanLayout.planStandardOldPrice.setText(getStringPrice(mStandardYearlyContract.getOldPrice()));
            mBinding.subsPlanLayout.planStandardNewPrice.setText(getStringPrice(mStandardYearlyContract.getFinalPrice()));
            mBinding.subsPlanLayout.planStandardValidity.setText(getString(R.string.text_yearly_small));
            mBinding.subsPlanLayout.planStandardRadioButton.setTag(R.string.key_standard_final_price, mStandardYearlyContract.getFinalPrice());
            mBinding.subsPlanLayout.planStandardRadioButton.setTag(R.string.key_standard_final_price_lifetime, mStandardYearlyContract.getFinalLifetimePrice());

            int oldPrice = getIntValue(mStandardYearlyContract.getOldPrice());
            int finalPrice = mStandardYearlyContract.getFinalPrice();
            if (mStandardYearlyContract.getOfferString() == null) {

                hideStandardOfferTag();
                if (finalPrice < oldPrice) {
                    showStandardOldPrice();
                } else {
                    hideStandardOldPrice();
                }
            } else {
                showStandardOfferTag(mStandardYearlyContract.getOfferString());
                showStandardOldPrice();
            }

            if (mKeyPageFlow.equalsIgnoreCase(getString(R.string.key_special_functions))) {
                mBinding.subsPlanLayout.planStandardRecommended.setVisibility(View.GONE);
            } else {
                mBinding.subsPlanLayout.planStandardRecommended.setVisibility(mStandardYearlyContract.isRecommended() ? View.VISIBLE : View.GONE);
            }

            if (mStandardYearlyContract.isRecommended()) {
                clickStandardPlanLayout();
            }
        }
    }

    private void checkAdvancedYearlySubscription() {
        if (mAdvancedYearlyContract == null) {
            mBinding.subsPlanLayout.planAdvancedLayout.setVisibility(View.GONE);
        } else {
            mBinding.subsPlanLayout.planAdvancedLayout.setVisibility(View.VISIBLE);
            mBinding.subsPlanLayout.planAdvancedRadioButton.setText(mAdvancedYearlyContract.getName());
            mBinding.subsPlanLayout.planAdvancedFeatures.setText(mAdvancedYearlyContract.getSubText());
            mBinding.subsPlanLayout.planAdvancedOldPrice.setText(getStringPrice(mAdvancedYearlyContract.getOldPrice()));
            mBinding.subsPlanLayout.planAdvancedNewPrice.setText(getStringPrice(mAdvancedYearlyContract.getFinalPrice()));
            mBinding.subsPlanLayout.planAdvancedValidity.setText(getString(R.string.text_yearly_small));
            mBinding.subsPlanLayout.planAdvancedRadioButton.setTag(R.string.key_advanced_final_price, mAdvancedYearlyContract.getFinalPrice());
            mBinding.subsPlanLayout.planAdvancedRadioButton.setTag(R.string.key_advanced_final_price_lifetime, mAdvancedYearlyContract.getFinalLifetimePrice());

            int oldPrice = getIntValue(mAdvancedYearlyContract.getOldPrice());
            int finalPrice = mAdvancedYearlyContract.getFinalPrice();
            if (mAdvancedYearlyContract.getOfferString() == null) {

                hideAdvancedOfferTag();
                if (finalPrice < oldPrice) {
                    showAdvancedOldPrice();
                } else {
                    hideAdvancedOldPrice();
                }
            } else {
                showAdvancedOfferTag(mAdvancedYearlyContract.getOfferString());
                showAdvancedOldPrice();
            }

            // In the special-functions flow the advanced plan is forced as recommended and
            // selected, whatever its contract says. It runs last, so it wins over any selection
            // made for lite or standard.
            if (mKeyPageFlow.equalsIgnoreCase(getString(R.string.key_special_functions))) {
                mBinding.subsPlanLayout.planAdvancedRecommended.setVisibility(View.VISIBLE);
                clickAdvancedPlanLayout();
            } else {
                mBinding.subsPlanLayout.planAdvancedRecommended.setVisibility(mAdvancedYearlyContract.isRecommended() ? View.VISIBLE : View.GONE);
                if (mAdvancedYearlyContract.isRecommended()) {
                    clickAdvancedPlanLayout();
                }
            }
        }
    }

    private void checkLiteLifetimeSubscription() {
        if (mLiteLifetimeContract == null) {
            mBinding.subsPlanLayout.planLiteLayout.setVisibility(View.GONE);
        } else {
            mBinding.subsPlanLayout.planLiteLayout.setVisibility(View.VISIBLE);
            mBinding.subsPlanLayout.planLiteRadioButton.setText(mLiteLifetimeContract.getName());
            mBinding.subsPlanLayout.planLiteFeatures.setText(mLiteLifetimeContract.getSubText());
            mBinding.subsPlanLayout.planLiteOldPrice.setText(getStringPrice(mLiteLifetimeContract.getOldPrice()));
            mBinding.subsPlanLayout.planLiteNewPrice.setText(getStringPrice(mLiteLifetimeContract.getFinalPrice()));
            mBinding.subsPlanLayout.planLiteValidity.setText(getString(R.string.text_one_time));
            mBinding.subsPlanLayout.planLiteRadioButton.setTag(R.string.key_lite_final_price, mLiteLifetimeContract.getFinalPrice());
            mBinding.subsPlanLayout.planLiteRadioButton.setTag(R.string.key_lite_final_price_lifetime, mLiteLifetimeContract.getFinalLifetimePrice());

            int oldPrice = getIntValue(mLiteLifetimeContract.getOldPrice());
            int finalPrice = mLiteLifetimeContract.getFinalPrice();
            if (mLiteLifetimeContract.getOfferString() == null) {

                hideLiteOfferTag();
                if (finalPrice < oldPrice) {
                    showLiteOldPrice();
                } else {
                    hideLiteOldPrice();
                }

            } else {
                showLiteOfferTag(mLiteLifetimeContract.getOfferString());
                showLiteOldPrice();
            }

            if (mKeyPageFlow.equalsIgnoreCase(getString(R.string.key_special_functions))) {
                mBinding.subsPlanLayout.planLiteRecommended.setVisibility(View.GONE);
            } else {
                mBinding.subsPlanLayout.planLiteRecommended.setVisibility(mLiteLifetimeContract.isRecommended() ? View.VISIBLE : View.GONE);
            }

            if (mLiteLifetimeContract.isRecommended()) {
                clickLitePlanLayout();
            }
        }
    }

    private void checkStandardLifetimeSubscription() {
        if (mStandardLifetimeContract == null) {
            mBinding.subsPlanLayout.planStandardLayout.setVisibility(View.GONE);
        } else {
            mBinding.subsPlanLayout.planStandardLayout.setVisibility(View.VISIBLE);
            mBinding.subsPlanLayout.planStandardRadioButton.setText(mStandardLifetimeContract.getName());
            mBinding.subsPlanLayout.planStandardFeatures.setText(mStandardLifetimeContract.getSubText());
            mBinding.subsPlanLayout.planStandardOldPrice.setText(getStringPrice(mStandardLifetimeContract.getOldPrice()));
            mBinding.subsPlanLayout.planStandardNewPrice.setText(getStringPrice(mStandardLifetimeContract.getFinalPrice()));
            mBinding.subsPlanLayout.planStandardValidity.setText(getString(R.string.text_one_time));
            mBinding.subsPlanLayout.planStandardRadioButton.setTag(R.string.key_standard_final_price, mStandardLifetimeContract.getFinalPrice());
            mBinding.subsPlanLayout.planStandardRadioButton.setTag(R.string.key_standard_final_price_lifetime, mStandardLifetimeContract.getFinalLifetimePrice());

            int oldPrice = getIntValue(mStandardLifetimeContract.getOldPrice());
            int finalPrice = mStandardLifetimeContract.getFinalPrice();
            if (mStandardLifetimeContract.getOfferString() == null) {

                hideStandardOfferTag();
                if (finalPrice < oldPrice) {
                    showStandardOldPrice();
                } else {
                    hideStandardOldPrice();
                }

            } else {
                showStandardOfferTag(mStandardLifetimeContract.getOfferString());
                showStandardOldPrice();
            }

            if (mKeyPageFlow.equalsIgnoreCase(getString(R.string.key_special_functions))) {
                mBinding.subsPlanLayout.planStandardRecommended.setVisibility(View.GONE);
            } else {
                mBinding.subsPlanLayout.planStandardRecommended.setVisibility(mStandardLifetimeContract.isRecommended() ? View.VISIBLE : View.GONE);
            }

            if (mStandardLifetimeContract.isRecommended()) {
                clickStandardPlanLayout();
            }
        }
    }

    private void checkAdvancedLifetimeSubscription() {
        if (mAdvancedLifetimeContract == null) {
            mBinding.subsPlanLayout.planAdvancedLayout.setVisibility(View.GONE);
        } else {
            mBinding.subsPlanLayout.planAdvancedLayout.setVisibility(View.VISIBLE);
            mBinding.subsPlanLayout.planAdvancedRadioButton.setText(mAdvancedLifetimeContract.getName());
            mBinding.subsPlanLayout.planAdvancedFeatures.setText(mAdvancedLifetimeContract.getSubText());
            mBinding.subsPlanLayout.planAdvancedOldPrice.setText(getStringPrice(mAdvancedLifetimeContract.getOldPrice()));
            mBinding.subsPlanLayout.planAdvancedNewPrice.setText(getStringPrice(mAdvancedLifetimeContract.getFinalPrice()));
            mBinding.subsPlanLayout.planAdvancedValidity.setText(getString(R.string.text_one_time));
            mBinding.subsPlanLayout.planAdvancedRadioButton.setTag(R.string.key_advanced_final_price, mAdvancedLifetimeContract.getFinalPrice());
            mBinding.subsPlanLayout.planAdvancedRadioButton.setTag(R.string.key_advanced_final_price_lifetime, mAdvancedLifetimeContract.getFinalLifetimePrice());

            int oldPrice = getIntValue(mAdvancedLifetimeContract.getOldPrice());
            int finalPrice = mAdvancedLifetimeContract.getFinalPrice();
            if (mAdvancedLifetimeContract.getOfferString() == null) {

                hideAdvancedOfferTag();
                if (finalPrice < oldPrice) {
                    showAdvancedOldPrice();
                } else {
                    hideAdvancedOldPrice();
                }

            } else {
                showAdvancedOfferTag(mAdvancedLifetimeContract.getOfferString());
                showAdvancedOldPrice();
            }

            if (mKeyPageFlow.equalsIgnoreCase(getString(R.string.key_special_functions))) {
                mBinding.subsPlanLayout.planAdvancedRecommended.setVisibility(View.VISIBLE);
                clickAdvancedPlanLayout();
            } else {
                mBinding.subsPlanLayout.planAdvancedRecommended.setVisibility(mAdvancedLifetimeContract.isRecommended() ? View.VISIBLE : View.GONE);
                if (mAdvancedLifetimeContract.isRecommended()) {
                    clickAdvancedPlanLayout();
                }
            }
        }
    }

    private void showLiteOfferTag(String strOffer) {
        mBinding.subsPlanLayout.planLiteOffer.setVisibility(View.VISIBLE);
        if (strOffer != null) {
            mBinding.subsPlanLayout.planLiteOffer.setText(strOffer);
        }
    }

    private void hideLiteOfferTag() {
        mBinding.subsPlanLayout.planLiteOffer.setVisibility(View.GONE);
    }

    private void showStandardOfferTag(String strOffer) {
        mBinding.subsPlanLayout.planStandardOffer.setVisibility(View.VISIBLE);
        if (strOffer != null) {
            mBinding.subsPlanLayout.planStandardOffer.setText(strOffer);
        }
    }

    private void hideStandardOfferTag() {
        mBinding.subsPlanLayout.planStandardOffer.setVisibility(View.GONE);
    }

    private void showAdvancedOfferTag(String strOffer) {
        mBinding.subsPlanLayout.planAdvancedOffer.setVisibility(View.VISIBLE);
        if (strOffer != null) {
            mBinding.subsPlanLayout.planAdvancedOffer.setText(strOffer);
        }
    }

    private void hideAdvancedOfferTag() {
        mBinding.subsPlanLayout.planAdvancedOffer.setVisibility(View.GONE);
    }

    private void showLiteOldPrice() {
        mBinding.subsPlanLayout.planLiteOldPrice.setVisibility(View.VISIBLE);
    }

    private void hideLiteOldPrice() {
        mBinding.subsPlanLayout.planLiteOldPrice.setVisibility(View.GONE);
    }

    private void showStandardOldPrice() {
        mBinding.subsPlanLayout.planStandardOldPrice.setVisibility(View.VISIBLE);
    }

    private void hideStandardOldPrice() {
        mBinding.subsPlanLayout.planStandardOldPrice.setVisibility(View.GONE);
    }

    private void showAdvancedOldPrice() {
        mBinding.subsPlanLayout.planAdvancedOldPrice.setVisibility(View.VISIBLE);
    }

    private void hideAdvancedOldPrice() {
        mBinding.subsPlanLayout.planAdvancedOldPrice.setVisibility(View.GONE);
    }

    /**
     * This reads the name, price tags and validity text that the check methods wrote into the row.
     * Calling it before a contract has filled the row throws, because the price tags are still
     * null.
     */
    private void clickAdvancedPlanLayout() {

        Log.i(TAG, "Advanced Plan selected!");
        showAdvancedPlanIncludedLayout();
        highlightAdvancedPlan();

        setPlanButton(mBinding.subsPlanLayout.planAdvancedRadioButton.getText().toString(),
                mBinding.subsPlanLayout.planAdvancedRadioButton.getTag(R.string.key_advanced_final_price).toString(),
                mBinding.subsPlanLayout.planAdvancedRadioButton.getTag(R.string.key_advanced_final_price_lifetime).toString(),
                mBinding.subsPlanLayout.planAdvancedValidity.getText().toString());
    }

    private void clickStandardPlanLayout() {

        Log.i(TAG, "Standard Plan selected!");
        showStandardPlanIncludedLayout();
        highlightStandardPlan();

        setPlanButton(mBinding.subsPlanLayout.planStandardRadioButton.getText().toString(),
                mBinding.subsPlanLayout.planStandardRadioButton.getTag(R.string.key_standard_final_price).toString(),
                mBinding.subsPlanLayout.planStandardRadioButton.getTag(R.string.key_standard_final_price_lifetime).toString(),
                mBinding.subsPlanLayout.planStandardValidity.getText().toString());
    }

    private void clickLitePlanLayout() {

        Log.i(TAG, "Lite Plan selected!");
        showLitePlanIncludedLayout();
        highlightLitePlan();

        setPlanButton(mBinding.subsPlanLayout.planLiteRadioButton.getText().toString(),
                mBinding.subsPlanLayout.planLiteRadioButton.getTag(R.string.key_lite_final_price).toString(),
                mBinding.subsPlanLayout.planLiteRadioButton.getTag(R.string.key_lite_final_price_lifetime).toString(),
                mBinding.subsPlanLayout.planLiteValidity.getText().toString());
    }

    /**
     * The selected row gets the _5 background and the others get _4. The radio buttons are checked
     * by hand because they are separate views, not one group.
     */
    private void highlightLitePlan() {

        if (getContext() != null) {
            mBinding.subsPlanLayout.planLiteLayout.setBackground(AppCompatResources.getDrawable(getContext(), R.drawable.shape_background_white_5));
            mBinding.subsPlanLayout.planStandardLayout.setBackground(AppCompatResources.getDrawable(getContext(), R.drawable.shape_background_white_4));
            mBinding.subsPlanLayout.planAdvancedLayout.setBackground(AppCompatResources.getDrawable(getContext(), R.drawable.shape_background_white_4));
        }

        mBinding.subsPlanLayout.planLiteRadioButton.setChecked(true);
        mBinding.subsPlanLayout.planStandardRadioButton.setChecked(false);
        mBinding.subsPlanLayout.planAdvancedRadioButton.setChecked(false);

    }

    private void highlightStandardPlan() {

        if (getContext() != null) {
            mBinding.subsPlanLayout.planLiteLayout.setBackground(AppCompatResources.getDrawable(getContext(), R.drawable.shape_background_white_4));
            mBinding.subsPlanLayout.planStandardLayout.setBackground(AppCompatResources.getDrawable(getContext(), R.drawable.shape_background_white_5));
            mBinding.subsPlanLayout.planAdvancedLayout.setBackground(AppCompatResources.getDrawable(getContext(), R.drawable.shape_background_white_4));
        }

        mBinding.subsPlanLayout.planLiteRadioButton.setChecked(false);
        mBinding.subsPlanLayout.planStandardRadioButton.setChecked(true);
        mBinding.subsPlanLayout.planAdvancedRadioButton.setChecked(false);

    }

    private void highlightAdvancedPlan() {

        if (getContext() != null) {
            mBinding.subsPlanLayout.planLiteLayout.setBackground(AppCompatResources.getDrawable(getContext(), R.drawable.shape_background_white_4));
            mBinding.subsPlanLayout.planStandardLayout.setBackground(AppCompatResources.getDrawable(getContext(), R.drawable.shape_background_white_4));
            mBinding.subsPlanLayout.planAdvancedLayout.setBackground(AppCompatResources.getDrawable(getContext(), R.drawable.shape_background_white_5));
        }

        mBinding.subsPlanLayout.planLiteRadioButton.setChecked(false);
        mBinding.subsPlanLayout.planStandardRadioButton.setChecked(false);
        mBinding.subsPlanLayout.planAdvancedRadioButton.setChecked(true);

    }

    /**
     * The yearly button text uses the row's own validity label. Example: a plan named Lite with
     * yearly amount 499 in the Indian flow reads Buy Lite plan (₹499 - yearly). The lifetime text
     * always uses the lifetime price and the one-time label.
     */
    private void setPlanButton(String strPlan, String yearlyAmount, String lifetimeAmount, String strValidity) {

        String stringText = getString(R.string.text_buy) + " " + strPlan + " " + getString(R.string.text_plan_small);
        String yearlyText = stringText + " (" + getStringPrice(yearlyAmount) + " - " + strValidity + ")";
        String lifetimeText = stringText + getString(R.string.text_for_lifetime) + " (" + getStringPrice(lifetimeAmount) + " - " + getString(R.string.text_one_time) + ")";

        mBinding.buttonPlanYearly.setText(yearlyText);
        mBinding.buttonPlanLifetime.setText(lifetimeText);

        // This works by matching display text. The validity label is the one-time string only
        // after a lifetime check method has filled it in, so changing either string resource
        // changes which button shows.
        boolean hideLifetime = strValidity.equalsIgnoreCase(getString(R.string.text_one_time));
        Log.i(TAG, "Hide Lifetime button: " + hideLifetime);
        if (hideLifetime) {
            mBinding.buttonPlanLifetime.setVisibility(View.GONE);
        } else {
            mBinding.buttonPlanLifetime.setVisibility(View.VISIBLE);
        }

        // In the Indian flow the lifetime button is always hidden for the advanced plan. This
        // check runs after the one above so it can override that result.
        if (isCountryIndian && strPlan.equalsIgnoreCase(getString(R.string.text_advanced))) {
            mBinding.buttonPlanLifetime.setVisibility(View.GONE);
        }

        mBinding.buttonPlanYearly.setTag(R.string.key_order_plan_name, strPlan);
        mBinding.buttonPlanYearly.setTag(R.string.key_order_amount, yearlyAmount);
        mBinding.buttonPlanYearly.setTag(R.string.key_order_sku, getSku(strPlan, hideLifetime));

        mBinding.buttonPlanLifetime.setTag(R.string.key_order_plan_name, strPlan);
        mBinding.buttonPlanLifetime.setTag(R.string.key_order_amount, lifetimeAmount);
        // Both buttons get the same SKU. While the switch is off and the plan is yearly, that is
        // the yearly contract's SKU even for the lifetime button, because getSku is called with
        // the same hideLifetime flag for both.
        mBinding.buttonPlanLifetime.setTag(R.string.key_order_sku, getSku(strPlan, hideLifetime));
    }

    private void showLitePlanIncludedLayout() {
        mBinding.planIncludesLayout.litePlanIncludesLayout.setVisibility(View.VISIBLE);
        mBinding.planIncludesLayout.standardPlanIncludesLayout.setVisibility(View.GONE);
        mBinding.planIncludesLayout.advancedPlanIncludesLayout.setVisibility(View.GONE);
    }

    private void showStandardPlanIncludedLayout() {
        mBinding.planIncludesLayout.standardPlanIncludesLayout.setVisibility(View.VISIBLE);
        mBinding.planIncludesLayout.litePlanIncludesLayout.setVisibility(View.GONE);
        mBinding.planIncludesLayout.advancedPlanIncludesLayout.setVisibility(View.GONE);
    }

    private void showAdvancedPlanIncludedLayout() {
        mBinding.planIncludesLayout.advancedPlanIncludesLayout.setVisibility(View.VISIBLE);
        mBinding.planIncludesLayout.litePlanIncludesLayout.setVisibility(View.GONE);
        mBinding.planIncludesLayout.standardPlanIncludesLayout.setVisibility(View.GONE);
    }

    private void showBillingOngoingAnimation() {

        mBinding.planHelperTitle.setVisibility(View.GONE);
        mBinding.planIncludesLayout.planIncludesLayout.setVisibility(View.GONE);
        mBinding.subsPlanLayout.subscriptionPlansLayout.setVisibility(View.GONE);
        mBinding.buttonsLayout.setVisibility(View.GONE);
        mBinding.purchaseSuccessLayout.buySubscribedLayout.setVisibility(View.GONE);

        mBinding.billingAnimationLayout.billingAnimationLayout.setVisibility(View.VISIBLE);
        mBinding.billingAnimationLayout.animationBillingSuccess.setVisibility(View.GONE);
        mBinding.billingAnimationLayout.buyBillingOngoingText.setVisibility(View.VISIBLE);
        mBinding.billingAnimationLayout.animationBillingOngoing.setVisibility(View.VISIBLE);
        mBinding.billingAnimationLayout.animationBillingOngoing.playAnimation();
    }

    private void showBillingSuccessAnimation() {

        mBinding.planHelperTitle.setVisibility(View.GONE);
        mBinding.planIncludesLayout.planIncludesLayout.setVisibility(View.GONE);
        mBinding.subsPlanLayout.subscriptionPlansLayout.setVisibility(View.GONE);
        mBinding.buttonsLayout.setVisibility(View.GONE);

        mBinding.billingAnimationLayout.billingAnimationLayout.setVisibility(View.VISIBLE);
        mBinding.billingAnimationLayout.animationBillingSuccess.setVisibility(View.VISIBLE);
        mBinding.billingAnimationLayout.buyBillingOngoingText.setVisibility(View.GONE);
        mBinding.billingAnimationLayout.animationBillingOngoing.setVisibility(View.GONE);
        mBinding.billingAnimationLayout.animationBillingSuccess.playAnimation();
        // A new listener is added on every call and never removed. When the animation ends, it
        // swaps the animation for the purchase-success layout.
        mBinding.billingAnimationLayout.animationBillingSuccess.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {

                mBinding.billingAnimationLayout.billingAnimationLayout.setVisibility(View.GONE);
                mBinding.purchaseSuccessLayout.buySubscribedLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * This restores the plan picker after a failed purchase. The helper title follows the same
     * subscribed and personal-flag rules as initializePlanContracts.
     */
    public void showBillingFailedView(String errorMessage) {

        if (!isSubscribed) {
            mBinding.planHelperTitle.setVisibility(View.GONE);
        } else {
            if (isPersonalUserNotPersonalVehicle) {
                mBinding.planHelperTitle.setVisibility(View.VISIBLE);
            }
        }
        mBinding.planIncludesLayout.planIncludesLayout.setVisibility(View.VISIBLE);
        mBinding.subsPlanLayout.subscriptionPlansLayout.setVisibility(View.VISIBLE);
        mBinding.buttonsLayout.setVisibility(View.VISIBLE);
        mBinding.purchaseSuccessLayout.buySubscribedLayout.setVisibility(View.GONE);
        mBinding.billingAnimationLayout.billingAnimationLayout.setVisibility(View.GONE);

        showBillingErrorText(errorMessage);
    }

    /**
     * A null message keeps whatever error text was shown last and only makes it visible.
     */
    private void showBillingErrorText(String errorMessage) {
        if (errorMessage != null) {
            mBinding.buyBillingErrorText.setText(errorMessage);
        }
        mBinding.buyBillingErrorText.setVisibility(View.VISIBLE);
    }

    private void hideBillingErrorText() {
        mBinding.buyBillingErrorText.setVisibility(View.GONE);
    }

    /**
     * The animation starts before the texts are set. The success layout stays hidden until the
     * animation ends, so the texts are ready by then.
     */
    public void showBillingSuccessView(String renewedPlan, String planSku, String invoiceString) {

        showBillingSuccessAnimation();

        // If the plan key matches no known case, getPlanMessage returns 0, and setText with
        // resource id 0 throws.
        mBinding.purchaseSuccessLayout.subscribedText.setText(getPlanMessage(renewedPlan, planSku));

        if (invoiceString == null) {
            mBinding.purchaseSuccessLayout.subscribedSubtext.setVisibility(View.GONE);
        } else {
            mBinding.purchaseSuccessLayout.subscribedSubtext.setVisibility(View.VISIBLE);
            mBinding.purchaseSuccessLayout.subscribedSubtext.setText(getString(R.string.text_plan_expiry, invoiceString));
        }
    }

    /**
     * The plan is matched against key strings, and the SKU is matched exactly or by contained
     * upgrade key, to pick a congratulations string. A null SKU falls through to the plan's
     * generic message. A null plan throws.
     */
    private int getPlanMessage(String plan, String planSku) {

        int messageToShow;

        if (plan.equalsIgnoreCase(getString(R.string.key_personal))) {

            if ((planSku != null && planSku.equalsIgnoreCase("lite_perpetual_subscription"))
                || (planSku != null && planSku.contains(getString(R.string.key_upgrade_lite_perpetual)))) {
                messageToShow = R.string.text_congrats_lite_perpetual_1;

            } else if (planSku != null && planSku.equalsIgnoreCase("subscription_lite_yearly")) {
                messageToShow = R.string.text_congrats_lite_yearly_1;

            } else {
                messageToShow = R.string.text_congrats_lite;
            }

        } else if (plan.equalsIgnoreCase(getString(R.string.key_premium))) {

            if ((planSku != null && planSku.equalsIgnoreCase("standard_perpetual_subscription"))
                || (planSku != null && planSku.contains(getString(R.string.key_upgrade_standard_perpetual)))) {
                messageToShow = R.string.text_congrats_standard_perpetual_1;

            } else if ((planSku != null && planSku.equalsIgnoreCase("subscription_standard_yearly"))
                    || (planSku != null && planSku.contains(getString(R.string.key_upgrade_standard_yearly)))) {
                messageToShow = R.string.text_congrats_standard_yearly_1;

            } else {
                messageToShow = R.string.text_congrats_standard;
            }

        } else if (plan.equalsIgnoreCase(getString(R.string.key_lifetime))) {
            messageToShow = R.string.text_congrats_lifetime;

        } else if (plan.equalsIgnoreCase(getString(R.string.key_business))) {

            if ((planSku != null && planSku.equalsIgnoreCase("advanced_perpetual_subscription"))
                || (planSku != null && planSku.contains(getString(R.string.key_upgrade_advanced_perpetual)))) {
                messageToShow = R.string.text_congrats_advanced_perpetual_1;

            } else if ((planSku != null && planSku.equalsIgnoreCase("subscription_advanced_yearly"))
                    || (planSku != null && planSku.contains(getString(R.string.key_upgrade_advanced_yearly)))) {
                messageToShow = R.string.text_congrats_advanced_yearly_1;

            } else {
                messageToShow = R.string.text_congrats_advanced;
            }

        } else {
            messageToShow = 0;
        }

        return messageToShow;
    }

    /**
     * A null plan name gives a null SKU. A name that is not lite, standard or advanced also gives
     * null. A null SKU from the contract becomes the text "null" through String.valueOf.
     */
    private String getSku(String strPlan, boolean isLifetime) {
        if (strPlan == null) {
            return null;
        }

        String strSku = null;

        // The SKU comes from the lifetime contract when the switch is checked or when the caller
        // passes true. setPlanButton passes true only when the selected plan's validity text
        // equals the one-time string. If the matching contract is null for the chosen plan name,
        // getSku throws here.
        if (mBinding.subsPlanLayout.switchPlanButton.isChecked() || isLifetime) {
            if (strPlan.equalsIgnoreCase(getString(R.string.text_lite))) {
                strSku = String.valueOf(mLiteLifetimeContract.getSku());

            } else if (strPlan.equalsIgnoreCase(getString(R.string.text_standard))) {
                strSku = String.valueOf(mStandardLifetimeContract.getSku());

            } else if (strPlan.equalsIgnoreCase(getString(R.string.text_advanced))) {
                strSku = String.valueOf(mAdvancedLifetimeContract.getSku());

            }
        } else {
            if (strPlan.equalsIgnoreCase(getString(R.string.text_lite))) {
                strSku = String.valueOf(mLiteYearlyContract.getSku());

            } else if (strPlan.equalsIgnoreCase(getString(R.string.text_standard))) {
                strSku = String.valueOf(mStandardYearlyContract.getSku());

            } else if (strPlan.equalsIgnoreCase(getString(R.string.text_advanced))) {
                strSku = String.valueOf(mAdvancedYearlyContract.getSku());

            }
        }

        return strSku;
    }

    /**
     * Any parse failure, including null or an empty string, is logged and gives 0.
     */
    private int getIntValue(String strValue) {
        int i = 0;
        try {
            i = Integer.parseInt(strValue);

        } catch (Exception e) {
            Log.e(TAG, "Exception in int conversion: " + e.getMessage());
        }
        return i;
    }

    /**
     * The currency prefix depends only on isCountryIndian: rupee for the Indian flow, dollar
     * otherwise. The value is not formatted. Example: 499 becomes ₹499 or $499.
     */
    private String getStringPrice(String price) {
        if (isCountryIndian) {
            return "\u20B9" + price;

        } else {
            return "$" + price;
        }
    }

    private String getStringPrice(int price) {
        if (isCountryIndian) {
            return "\u20B9" + price;

        } else {
            return "$" + price;
        }
    }

    /**
     * This uses the system display metrics, not the window's. On a 1080 by 2400 screen the dialog
     * becomes 972 by 2160. If the fragment has no dialog, nothing is resized.
     */
    private void setWidthPercent() {
        Resources resources = Resources.getSystem();
        if (resources == null) {
            return;
        }

        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        if (displayMetrics == null) {
            return;
        }

        Rect rectBounds = new Rect(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels);

        int screenWidth = rectBounds.width();
        int screenHeight = rectBounds.height();

        int percentage_width = (int) (screenWidth * .90f);
        int percentage_height = (int) (screenHeight * .90f);

        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            window.setLayout(percentage_width, percentage_height);
        }
    }

    /**
     * The host gets three callbacks: the dialog is ready for initializePlanContracts, a purchase
     * was requested with the plan name, amount, SKU and page flow, and the user asked to close the
     * dialog.
     */
    public interface BuySubscriptionInteractionListener {
        void onBuySubscriptionDialogCreated();

        void onBuySubscriptionButtonInteraction(String planName, String orderAmount, String sku, String pageFlow);

        void onBuySubscriptionExitInteraction();
    }
}
