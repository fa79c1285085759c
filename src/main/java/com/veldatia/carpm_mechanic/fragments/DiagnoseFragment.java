package com.veldatia.carpm_mechanic.fragments;

import android.content.Context;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;
import com.squareup.picasso.Picasso;
import com.synnapps.carouselview.ImageClickListener;
import com.synnapps.carouselview.ImageListener;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.apiCalls2.misc.Banners;
import com.veldatia.carpm_mechanic.databinding.FragmentDiagnoseBinding;
import com.veldatia.carpm_mechanic.utils.SessionManager;
import com.veldatia.carpm_mechanic.utils.TapTargetViewHelper;
import com.veldatia.carpm_mechanic.viewModels.GarageViewModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * Shows the diagnose screen's feature buttons, lock icons, promotional banners and offer timer.
 * All user actions are forwarded to the host through OnDiagnoseFragmentInteractionListener.
 */
public class DiagnoseFragment extends Fragment {

    private OnDiagnoseFragmentInteractionListener mListener;
    private FragmentDiagnoseBinding mBinding;
    private String mPlanType;
    private GarageViewModel mViewModel;
    private Banners mBannerScanner;
    private Banners mBannerSubscription;
    private List<Banners> mTopBanners;
    private List<Banners> mBottomBanners;

    public DiagnoseFragment() {
        // Required empty public constructor
    }

    public static DiagnoseFragment newInstance() {
        return new DiagnoseFragment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host activity must implement the listener. Otherwise the fragment fails fast when it
        // attaches.
        if (context instanceof OnDiagnoseFragmentInteractionListener) {
            mListener = (OnDiagnoseFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnDiagnoseFragmentInteractionListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mBinding = FragmentDiagnoseBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding is released here so the destroyed view hierarchy is not kept alive. Every
        // method that touches views checks mBinding for null for this reason.
        mBinding = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewModel = new ViewModelProvider(this).get(GarageViewModel.class);

        // set listeners to buttons
        mBinding.buttonScanCar.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onScanCarInteraction();
            }
        });
        mBinding.buttonClearCodes.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onClearCodesInteraction();
            }
        });
        mBinding.buttonSpecialFunctions.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onSpecialFunctionInteraction();
            }
        });
        mBinding.buttonEmissionCheck.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onEmissionCheckInteraction();
            }
        });
        mBinding.buttonLiveData.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onLiveDataInteraction();
            }
        });
        mBinding.buttonFreezeFrame.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onFreezeFrameInteraction();
            }
        });
        mBinding.buttonServiceReset.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onServiceResetInteraction();
            }
        });
        mBinding.buttonMode6.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onMode6Interaction();
            }
        });
        mBinding.buttonMode5.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onMode5Interaction();
            }
        });
        mBinding.buttonTrackMode.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onTrackModeInteraction();
            }
        });
        mBinding.bannerSubscription.bannerBuySubscriptionLayout.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onBannerSubsInteraction();
            }
        });
        mBinding.bannerSubscription.buttonBannerBuySubscription.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onBannerSubsInteraction();
            }
        });
        mBinding.bannerScanner.bannerBuyScannerLayout.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onBannerScannerInteraction();
            }
        });
        mBinding.bannerScanner.buttonBannerBuyScanner.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onBannerScannerInteraction();
            }
        });
        mBinding.cvScanLimitWarning.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onBannerSubsInteraction();
            }
        });
        mBinding.buttonBuyNow.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onBannerSubsInteraction();
            }
        });
        mBinding.buttonSellCar.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onSellCarInteraction();
            }
        });

        // show layouts according to country
        if (isCountryOnlyIndian()) {
            // show sell car button
            mBinding.buttonSellCarLayout.setVisibility(View.VISIBLE);
        } else {
            mBinding.buttonSellCarLayout.setVisibility(View.GONE);
        }

        setupObservers();
    }

    @Override
    public void onStart() {
        super.onStart();

        // checks for freeScanLimit, limited offer, and banner apps after a short delay
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (mListener != null) {
                mListener.onFreeScanLimitInteraction();
                mListener.onLimitedOfferInteraction();
                mListener.onBannerAppsInteraction();
            }
        }, 500);
    }

    /**
     * Chooses which lock icons to show from the stored country, subscription flag and plan type.
     * It also updates the scan-limit warning through the view model. smartScanCount only matters
     * for countries outside the India group when the user is not subscribed.
     */
    public void checkLockIcons(int smartScanCount) {
        if (getContext() != null) {
            SessionManager sessionManager = new SessionManager(getContext());
            if (isCountryIndian()) {
                // check if user is subscribed or not
                if (sessionManager.getKeySubscribed() == 0) {
                    // user is not subscribed
                    showAllLocks();
                } else {
                    // user is subscribed
                    mPlanType = sessionManager.getKeyPlanType();
                    // With no stored plan type, the user is treated like a non-subscriber. A plan
                    // that matches none of the known keys shows no locks at all.
                    if (mPlanType == null) {
                        // show all locks
                        showAllLocks();
                    } else if (mPlanType.equalsIgnoreCase(getString(R.string.key_personal))) {
                        // show locks according to Personal
                        showPersonalPlanLocks();
                    } else if (mPlanType.equalsIgnoreCase(getString(R.string.key_premium))
                            || mPlanType.equalsIgnoreCase(getString(R.string.key_lifetime))) {
                        // show locks according to Premium and Lifetime
                        showPremiumPlanLocks();
                    } else {
                        // unknown sub, show no lock
                        hideAllLocks();
                    }
                }

                // user is subscribed, or not subscribed
                // hide scan limit warning message
                refreshScanLimitWarning(false);
            } else {
                // country is foreign
                // check if user is subscribed or not
                if (sessionManager.getKeySubscribed() == 0) {
                    // user is not subscribed
                    showAllLocks();

                    // show warning message according to scan limit
                    if (smartScanCount == 9) {
                        // show scan limit warning message
                        refreshScanLimitWarning(true);
                    } else if (smartScanCount >= 10) {
                        // lock everything and hide scan limit warning message
                        showAllLocksAfterLimitReached();
                        refreshScanLimitWarning(false);
                    }

                } else {
                    // user is subscribed
                    mPlanType = sessionManager.getKeyPlanType();
                    if (mPlanType == null) {
                        // show all locks
                        showAllLocks();
                    } else if (mPlanType.equalsIgnoreCase(getString(R.string.key_personal))) {
                        // show locks according to Personal
                        showPersonalPlanLocks();
                    } else if (mPlanType.equalsIgnoreCase(getString(R.string.key_premium))
                            || mPlanType.equalsIgnoreCase(getString(R.string.key_lifetime))) {
                        // show locks according to Premium and Lifetime
                        showPremiumPlanLocks();
                    } else {
                        // unknown sub, show no lock
                        hideAllLocks();
                    }
                    // user is subscribed, hide the scan limit warning message
                    refreshScanLimitWarning(false);
                }
            }
        }
    }

    /**
     * Called by the LiveData observer. mBinding can be null after onDestroyView, so it is checked
     * first.
     */
    private void showScanLimitWarningMessage(boolean show) {
        if (mBinding != null) {
            if (show) {
                mBinding.cvScanLimitWarning.setVisibility(View.VISIBLE);
            } else {
                mBinding.cvScanLimitWarning.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The warning is routed through the view model, not applied to the view directly. The observer
     * in setupObservers applies it only while the view lifecycle is active, and the value survives
     * view recreation.
     */
    public void refreshScanLimitWarning(boolean show) {
        if (mViewModel != null) {
            mViewModel.setScanLimitWarning(show);
        }
    }

    /**
     * Only the three subscription locks show here. The five per-feature images stay hidden until
     * showAllLocksAfterLimitReached sets them to visible.
     */
    private void showAllLocks() {
        if (mBinding != null) {
            mBinding.lockClearCodes.setVisibility(View.VISIBLE);
            mBinding.lockServiceReset.setVisibility(View.VISIBLE);
            mBinding.lockEmissionCheck.setVisibility(View.VISIBLE);
            mBinding.imgLockReadCodes.setVisibility(View.GONE);
            mBinding.imgLockTrackMode.setVisibility(View.GONE);
            mBinding.imgLockFreezeFrame.setVisibility(View.GONE);
            mBinding.imgLockMode5.setVisibility(View.GONE);
            mBinding.imgLockMode6.setVisibility(View.GONE);
        }
    }

    private void showPersonalPlanLocks() {
        if (mBinding != null) {
            mBinding.lockClearCodes.setVisibility(View.GONE);
            mBinding.lockServiceReset.setVisibility(View.VISIBLE);
            mBinding.lockEmissionCheck.setVisibility(View.GONE);
            mBinding.imgLockReadCodes.setVisibility(View.GONE);
            mBinding.imgLockTrackMode.setVisibility(View.GONE);
            mBinding.imgLockFreezeFrame.setVisibility(View.GONE);
            mBinding.imgLockMode5.setVisibility(View.GONE);
            mBinding.imgLockMode6.setVisibility(View.GONE);
        }
    }

    private void showPremiumPlanLocks() {
        if (mBinding != null) {
            mBinding.lockClearCodes.setVisibility(View.GONE);
            mBinding.lockServiceReset.setVisibility(View.GONE);
            mBinding.lockEmissionCheck.setVisibility(View.GONE);
            mBinding.imgLockReadCodes.setVisibility(View.GONE);
            mBinding.imgLockTrackMode.setVisibility(View.GONE);
            mBinding.imgLockFreezeFrame.setVisibility(View.GONE);
            mBinding.imgLockMode5.setVisibility(View.GONE);
            mBinding.imgLockMode6.setVisibility(View.GONE);
        }
    }

    private void hideAllLocks() {
        if (mBinding != null) {
            mBinding.lockClearCodes.setVisibility(View.GONE);
            mBinding.lockServiceReset.setVisibility(View.GONE);
            mBinding.lockEmissionCheck.setVisibility(View.GONE);
            mBinding.imgLockReadCodes.setVisibility(View.GONE);
            mBinding.imgLockTrackMode.setVisibility(View.GONE);
            mBinding.imgLockFreezeFrame.setVisibility(View.GONE);
            mBinding.imgLockMode5.setVisibility(View.GONE);
            mBinding.imgLockMode6.setVisibility(View.GONE);
        }
    }

    public void showAllLocksAfterLimitReached() {
        if (mBinding != null) {
            mBinding.lockClearCodes.setVisibility(View.VISIBLE);
            mBinding.lockServiceReset.setVisibility(View.VISIBLE);
            mBinding.lockEmissionCheck.setVisibility(View.VISIBLE);
            mBinding.imgLockReadCodes.setVisibility(View.VISIBLE);
            mBinding.imgLockTrackMode.setVisibility(View.VISIBLE);
            mBinding.imgLockFreezeFrame.setVisibility(View.VISIBLE);
            mBinding.imgLockMode5.setVisibility(View.VISIBLE);
            mBinding.imgLockMode6.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Observing with the view lifecycle owner instead of the fragment removes the observer in
     * onDestroyView. Without that, observers would pile up each time the view is recreated.
     */
    private void setupObservers() {
        mViewModel.getScanLimitWarningStatus().observe(getViewLifecycleOwner(), this::showScanLimitWarningMessage);
    }

    /**
     * Returns true for country ids 1, 18, 25, 97, 145 and 197. Returns false when the fragment is
     * detached.
     */
    private boolean isCountryIndian() {
        if (getContext() != null) {
            SessionManager sessionManager = new SessionManager(getContext());
            int country = sessionManager.getKeyCountry();
            // country ids treated like India (1)
            return country == 1
                    || country == 18
                    || country == 25
                    || country == 97
                    || country == 145
                    || country == 197;
        } else {
            return false;
        }
    }

    /**
     * Returns true only for country id 1. The sell-car button depends on this narrower check, not
     * on the India group.
     */
    private boolean isCountryOnlyIndian() {
        if (getContext() != null) {
            SessionManager sessionManager = new SessionManager(getContext());
            int country = sessionManager.getKeyCountry();
            return country == 1;
        } else {
            return false;
        }
    }

    /**
     * Returns true only when the current time lies strictly after the start date and strictly
     * before the end date, both taken at local midnight in the default time zone. Months follow
     * java.util.Calendar, so they are zero-based: 0 is January and 11 is December.
     */
    private boolean isSaleActive(int startD, int startM, int startY, int endD, int endM, int endY) {
        // When all six values are zero, no sale is configured, so the method returns false without
        // reading the clock.
        if (startD == 0
                && startM == 0
                && startY == 0
                && endD == 0
                && endM == 0
                && endY == 0) {
            return false;
        }

        long currentMillis;
        long startMillis;
        long endMillis;
        // Both differences start at zero. A start or end date that resolves to a time at or before
        // the epoch leaves its difference at zero, and the method then returns false.
        long diffCurrentStart = 0;
        long diffCurrentEnd = 0;

        // Get current time in milliseconds
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        currentMillis = calendar.getTimeInMillis();

        // Get date value in millis of startDate
        // Milliseconds to start of hour is not considered
        calendar.set(startY, startM, startD, 0, 0, 0);
        startMillis = calendar.getTimeInMillis();

        // Get date value in millis of endDate
        // Milliseconds to start of hour is not considered
        calendar.set(endY, endM, endD, 0, 0, 0);
        endMillis = calendar.getTimeInMillis();

        // Calculate differences in milliseconds
        if (startMillis > 0) {
            diffCurrentStart = currentMillis - startMillis;
        }
        if (endMillis > 0) {
            diffCurrentEnd = endMillis - currentMillis;
        }

        // An end date equal to today counts as already ended, because midnight has passed. For
        // example, with the window 1 to 5, the sale is active on days 1 through 4 once their
        // midnight has passed.
        return diffCurrentStart > 0 && diffCurrentEnd > 0;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // mListener is cleared on detach. Callbacks that are delayed or asynchronous check it
        // before use.
        mListener = null;
    }

    /**
     * Non-subscribers see the scanner banner, with sale text while a stored sale is active and
     * default text otherwise. Subscribers have the banner hidden. Nothing changes when the
     * fragment is detached or the view is gone.
     */
    public void updateScannerSaleParams() {
        if (getContext() != null) {
            SessionManager sessionManager = new SessionManager(getContext());
            if (mBinding != null) {
                if (sessionManager.getKeySubscribed() == 0) {
                    showBannerScannerLayout();
                    // check if sale is active
                    if (isSaleActive(sessionManager.getKeyScannerSaleStartDay(),
                            sessionManager.getKeyScannerSaleStartMonth(),
                            sessionManager.getKeyScannerSaleStartYear(),
                            sessionManager.getKeyScannerSaleEndDay(),
                            sessionManager.getKeyScannerSaleEndMonth(),
                            sessionManager.getKeyScannerSaleEndYear())) {
                        mBinding.bannerScanner.startNow.setText(sessionManager.getKeyScannerSaleTitle());
                        mBinding.bannerScanner.buyScanner.setText(sessionManager.getKeyScannerSaleText());
                        mBinding.bannerScanner.compatibleAllCars.setText(sessionManager.getKeyScannerSaleSubtext());
                    } else {
                        mBinding.bannerScanner.startNow.setText(R.string.text_banner_scanner_heading);
                        mBinding.bannerScanner.buyScanner.setText(R.string.text_banner_scanner_1);
                        if (isCountryIndian()) {
                            // set country specific text
                            mBinding.bannerScanner.compatibleAllCars.setText(R.string.text_banner_scanner_india);
                        } else {
                            mBinding.bannerScanner.compatibleAllCars.setText(R.string.text_banner_scanner_foreign);
                        }
                    }
                } else {
                    hideBannerScanner();
                }
            }
        }
    }

    /**
     * This follows the same rules as updateScannerSaleParams, but for the subscription banner.
     */
    public void updateSubscriptionSaleParams() {
        if (getContext() != null) {
            SessionManager sessionManager = new SessionManager(getContext());
            if (mBinding != null) {
                if (sessionManager.getKeySubscribed() == 0) {
                    showBannerSubscriptionLayout();
                    // check if sale is active
                    if (isSaleActive(sessionManager.getKeySubscriptionSaleStartDay(),
                            sessionManager.getKeySubscriptionSaleStartMonth(),
                            sessionManager.getKeySubscriptionSaleStartYear(),
                            sessionManager.getKeySubscriptionSaleEndDay(),
                            sessionManager.getKeySubscriptionSaleEndMonth(),
                            sessionManager.getKeySubscriptionSaleEndYear())) {
                        mBinding.bannerSubscription.subscribeCarpm.setText(sessionManager.getKeySubscriptionSaleTitle());
                        mBinding.bannerSubscription.scanAnyCar.setText(sessionManager.getKeySubscriptionSaleText());
                        mBinding.bannerSubscription.technicalSupport.setText(sessionManager.getKeySubscriptionSaleSubtext());
                    } else {
                        mBinding.bannerSubscription.subscribeCarpm.setText(R.string.text_banner_subs_heading);
                        mBinding.bannerSubscription.scanAnyCar.setText(R.string.text_banner_subs_1);
                        if (isCountryIndian()) {
                            // set country specific text
                            mBinding.bannerSubscription.technicalSupport.setText(R.string.text_banner_subs_india);
                        } else {
                            mBinding.bannerSubscription.technicalSupport.setText(R.string.text_banner_subs_foreign);
                        }
                    }
                } else {
                    hideBannerSubscription();
                }
            }
        }
    }

    public void removeBanners() {
        if (mBinding != null) {
            hideBannerScanner();
            hideBannerSubscription();
        }
    }

    /**
     * The built-in layout and the solo image share one frame, so showing one of them hides the
     * other.
     */
    private void showBannerScannerLayout() {
        if (mBinding != null) {
            mBinding.bannerScannerFrameLayout.setVisibility(View.VISIBLE);
            mBinding.bannerScannerSolo.setVisibility(View.GONE);
            mBinding.bannerScanner.bannerBuyScannerLayout.setVisibility(View.VISIBLE);
        }
    }

    private void showBannerScannerSolo() {
        if (mBinding != null) {
            mBinding.bannerScannerFrameLayout.setVisibility(View.VISIBLE);
            mBinding.bannerScanner.bannerBuyScannerLayout.setVisibility(View.GONE);
            mBinding.bannerScannerSolo.setVisibility(View.VISIBLE);
        }
    }

    private void hideBannerScanner() {
        if (mBinding != null) {
            mBinding.bannerScannerFrameLayout.setVisibility(View.GONE);
        }
    }

    private void showBannerSubscriptionLayout() {
        if (mBinding != null) {
            mBinding.bannerSubscriptionFrameLayout.setVisibility(View.VISIBLE);
            mBinding.bannerSubscriptionSolo.setVisibility(View.GONE);
            mBinding.bannerSubscription.bannerBuySubscriptionLayout.setVisibility(View.VISIBLE);
        }
    }

    private void showBannerSubscriptionSolo() {
        if (mBinding != null) {
            mBinding.bannerSubscriptionFrameLayout.setVisibility(View.VISIBLE);
            mBinding.bannerSubscription.bannerBuySubscriptionLayout.setVisibility(View.GONE);
            mBinding.bannerSubscriptionSolo.setVisibility(View.VISIBLE);
        }
    }

    private void hideBannerSubscription() {
        if (mBinding != null) {
            mBinding.bannerSubscriptionFrameLayout.setVisibility(View.GONE);
        }
    }

    /**
     * position indexes mTopBanners. It must stay below the page count set in
     * showTopCarouselBanners.
     */
    ImageListener mTopCarouselListener = (position, imageView) ->
            Picasso.get().load(mTopBanners.get(position).getBannerUrl().getImUrl()).fit().into(imageView);

    ImageClickListener mTopCarouselClickListener = position -> {
        if (mTopBanners.get(position).getRedirectionUrl() != null) {
            if (mListener != null) {
                mListener.onBannerUrlInteraction("backend_banner_top", mTopBanners.get(position).getRedirectionUrl());
            }
        }
    };

    /**
     * position indexes mBottomBanners. It must stay below the page count set in
     * showBottomCarouselBanners.
     */
    ImageListener mBottomCarouselListener = (position, imageView) ->
            Picasso.get().load(mBottomBanners.get(position).getBannerUrl().getImUrl()).fit().into(imageView);

    ImageClickListener mBottomCarouselClickListener = position -> {
        if (mBottomBanners.get(position).getRedirectionUrl() != null) {
            if (mListener != null) {
                mListener.onBannerUrlInteraction("backend_banner_bottom", mBottomBanners.get(position).getRedirectionUrl());
            }
        }
    };

    /**
     * The banner is shown only when daysValue is zero or more and a plan name is given. Otherwise
     * the card keeps its current visibility.
     */
    public void showExpiryBanner(int daysValue, String planNameValue) {
        if (mBinding != null) {
            if (daysValue >= 0 && planNameValue != null) {
                mBinding.cardSubExpire.setVisibility(View.VISIBLE);
                mBinding.planExpireTitle.setText(getString(R.string.text_expiry_renew_now, planNameValue.toLowerCase(), daysValue));
                // The underline flag is combined with the existing paint flags instead of
                // replacing them.
                mBinding.planExpireText.setPaintFlags(mBinding.planExpireText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                mBinding.cardSubExpire.setOnClickListener(v -> {
                    if (mListener != null) {
                        mListener.onStartCallInteraction();
                    }
                });
            }
        }
    }

    public void hideExpiryBanner() {
        if (mBinding != null) {
            mBinding.cardSubExpire.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the onboarding sequence for five buttons. requireActivity throws if the fragment is
     * not attached.
     */
    public void initializeFragmentsTapTargetView() {
        if (mBinding != null) {
            List<TapTarget> tapTargets = new ArrayList<>();
            tapTargets.add(TapTargetViewHelper.getTapTargetForView(mBinding.buttonScanCar,
                    "Read Fault Codes",
                    "Scan your car and read all the faults codes present with descriptions, causes and symptoms"));
            tapTargets.add(TapTargetViewHelper.getTapTargetForView(mBinding.buttonClearCodes,
                    "Clear Fault Codes",
                    "Clear all the fault codes in your car and turn off the fault lights"));
            tapTargets.add(TapTargetViewHelper.getTapTargetForView(mBinding.buttonSpecialFunctions,
                    "Special Functions",
                    "Access all the special functions like Injector Coding, Steering Reset, Throttle Reset, Actuations etc."));
            tapTargets.add(TapTargetViewHelper.getTapTargetForView(mBinding.buttonLiveData,
                    "Live Data",
                    "View all the live running parameters like Speed, RPM, Engine Load etc. in charts and gauges/dials"));
            tapTargets.add(TapTargetViewHelper.getTapTargetForView(mBinding.buttonServiceReset,
                    "Service/Oil Reset",
                    "Reset your service or oil light by number of kilometers/miles or days"));
            new TapTargetSequence(requireActivity())
                    .targets(tapTargets)
                    .listener(new TapTargetSequence.Listener() {
                        @Override
                        public void onSequenceFinish() {
                            // This runs later, after the user finishes the sequence. mListener is
                            // not null-checked here, so it throws if the fragment has detached by
                            // then.
                            mListener.onTargetViewFinishCalled();
                        }

                        @Override
                        public void onSequenceStep(TapTarget lastTarget, boolean targetClicked) {
                            // nothing
                        }

                        @Override
                        public void onSequenceCanceled(TapTarget lastTarget) {
                            // nothing
                        }
                    })
                    .start();
        }
    }

    /**
     * Splits the banners by category. Unknown or null categories fall into the bottom carousel. If
     * several banners share the scanner or subscription category, the last one wins. A null or
     * empty list hides both carousels and shows the built-in scanner and subscription banners.
     */
    public void showAllBanners(List<Banners> banners) {
        if (banners != null && !banners.isEmpty()) {
            // all banners received
            List<Banners> topBanners = new ArrayList<>();
            List<Banners> bottomBanners = new ArrayList<>();
            // reset banners
            mBannerScanner = null;
            mBannerSubscription = null;
            for (Banners banner : banners) {
                if (banner.getCategory() == null) {
                    bottomBanners.add(banner);
                } else {
                    if (banner.getCategory().equalsIgnoreCase("top_banners")) {
                        topBanners.add(banner);
                    } else if (banner.getCategory().equalsIgnoreCase("bottom_banners")) {
                        bottomBanners.add(banner);
                    } else if (banner.getCategory().equalsIgnoreCase("banner_scanner")) {
                        mBannerScanner = banner;
                    } else if (banner.getCategory().equalsIgnoreCase("banner_subscription")) {
                        mBannerSubscription = banner;
                    } else {
                        bottomBanners.add(banner);
                    }
                }
            }

            // Show carousel banners
            showTopCarouselBanners(topBanners);
            showBottomCarouselBanners(bottomBanners);
            // Show scanner banner
            showBannerScanner();
            // Show subscription banner
            showBannerSubscription();
        } else {
            // no banners received
            // hide carousel banners
            hideAllCarouselBanners();
            // show app banners
            updateScannerSaleParams();
            updateSubscriptionSaleParams();
        }
    }

    /**
     * With no scanner banner from the server, this falls back to the built-in banner text.
     * Otherwise it shows the server image in place of the built-in layout.
     */
    public void showBannerScanner() {
        if (mBannerScanner == null) {
            // show default banner
            updateScannerSaleParams();
        } else {
            // show banners from API
            if (mBinding != null) {
                // hide app scanner banner
                showBannerScannerSolo();
                Picasso.get().load(Uri.parse(mBannerScanner.getBannerUrl().getImUrl())).fit().into(mBinding.bannerScannerSolo);
                mBinding.bannerScannerSolo.setOnClickListener(v -> {
                    // The click listener reads the field when the click happens, so it always uses
                    // the latest mBannerScanner from showAllBanners. If that field was reset to
                    // null after the listener was set, this read throws.
                    if (mBannerScanner.getRedirectionUrl() != null) {
                        if (mBannerScanner.getRedirectionUrl() != null) {
                            if (mListener != null) {
                                mListener.onBannerUrlInteraction("backend_banner_scanner", mBannerScanner.getRedirectionUrl());
                            }
                        }
                    }
                });
            }
        }
    }

    public void showBannerSubscription() {
        if (mBannerSubscription == null) {
            // show default banner
            updateSubscriptionSaleParams();
        } else {
            // show banners from API
            if (mBinding != null) {
                // hide app subscription banner
                showBannerSubscriptionSolo();
                Picasso.get().load(Uri.parse(mBannerSubscription.getBannerUrl().getImUrl())).fit().into(mBinding.bannerSubscriptionSolo);
                mBinding.bannerSubscriptionSolo.setOnClickListener(v -> {
                    // The click listener reads the field when the click happens, so it follows the
                    // latest mBannerSubscription.
                    if (mBannerSubscription.getRedirectionUrl() != null) {
                        if (mBannerSubscription.getRedirectionUrl() != null) {
                            if (mListener != null) {
                                mListener.onBannerUrlInteraction("backend_banner_subscription", mBannerSubscription.getRedirectionUrl());
                            }
                        }
                    }
                });
            }
        }
    }

    public void hideAllCarouselBanners() {
        if (mBinding != null) {
            mBinding.homeTopCarouselView.setVisibility(View.GONE);
            mBinding.homeBottomCarouselView.setVisibility(View.GONE);
        }
    }

    public void hideTopCarouselBanners() {
        if (mBinding != null) {
            mBinding.homeTopCarouselView.setVisibility(View.GONE);
        }
    }

    /**
     * The list is stored before the binding check, so the image and click listeners always index
     * the latest list. A null list throws here. showAllBanners always passes a non-null list.
     */
    public void showTopCarouselBanners(List<Banners> banners) {
        mTopBanners = banners;
        if (mTopBanners.isEmpty()) {
            hideTopCarouselBanners();
        } else {
            if (mBinding != null) {
                mBinding.homeTopCarouselView.setVisibility(View.VISIBLE);
                mBinding.homeTopCarouselView.setImageListener(mTopCarouselListener);
                mBinding.homeTopCarouselView.setImageClickListener(mTopCarouselClickListener);
                // The page count is set after the listeners because the carousel may request
                // images as soon as it knows how many pages there are.
                mBinding.homeTopCarouselView.setPageCount(mTopBanners.size());
            }
        }
    }

    public void hideBottomCarouselBanners() {
        if (mBinding != null) {
            mBinding.homeBottomCarouselView.setVisibility(View.GONE);
        }
    }

    public void showBottomCarouselBanners(List<Banners> banners) {
        mBottomBanners = banners;
        if (mBottomBanners.isEmpty()) {
            hideBottomCarouselBanners();
        } else {
            if (mBinding != null) {
                mBinding.homeBottomCarouselView.setVisibility(View.VISIBLE);
                mBinding.homeBottomCarouselView.setImageListener(mBottomCarouselListener);
                mBinding.homeBottomCarouselView.setImageClickListener(mBottomCarouselClickListener);
                mBinding.homeBottomCarouselView.setPageCount(mBottomBanners.size());
            }
        }
    }

    public void showLimitedOfferTimer() {
        if (mBinding != null) {
            mBinding.limitedOfferLayout.setVisibility(View.VISIBLE);
        }
    }

    public void hideLimitedOfferTimer() {
        if (mBinding != null) {
            mBinding.limitedOfferLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The values are displayed as given. Formatting, such as zero padding, is up to the caller.
     */
    public void updateLimitedOfferTimer(String hour, String min, String sec) {
        if (mBinding != null) {
            mBinding.hourValue.setText(hour);
            mBinding.minuteValue.setText(min);
            mBinding.secondValue.setText(sec);
        }
    }

    /**
     * The host activity implements this interface. onAttach enforces it.
     */
    public interface OnDiagnoseFragmentInteractionListener {
        void onTargetViewFinishCalled();

        void onScanCarInteraction();

        void onClearCodesInteraction();

        void onSpecialFunctionInteraction();

        void onEmissionCheckInteraction();

        void onFreeScanLimitInteraction();

        void onBannerAppsInteraction();

        void onBannerSubsInteraction();

        void onBannerScannerInteraction();

        void onBannerUrlInteraction(String desc, String url);

        void onStartCallInteraction();

        void onLiveDataInteraction();

        void onFreezeFrameInteraction();

        void onServiceResetInteraction();

        void onTrackModeInteraction();

        void onMode6Interaction();

        void onMode5Interaction();

        void onLimitedOfferInteraction();

        void onSellCarInteraction();
    }
}
