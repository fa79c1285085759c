package com.veldatia.carpm_mechanic.freeDemo;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.veldatia.carpm_mechanic.AnalyticsApplication;
import com.veldatia.carpm_mechanic.MainActivity;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.dataContracts.ModuleData;
import com.veldatia.carpm_mechanic.dataContracts.carContracts.GarageContract;
import com.veldatia.carpm_mechanic.dataContracts.scanClear.FaultDisplayContract;
import com.veldatia.carpm_mechanic.dataContracts.scanClear.ReportContract;
import com.veldatia.carpm_mechanic.dataContracts.scanClear.ReportRecord;
import com.veldatia.carpm_mechanic.dataContracts.zetaContracts.ZetaContract;
import com.veldatia.carpm_mechanic.database.DataProvider;
import com.veldatia.carpm_mechanic.freeDemo.fragments.DemoAdvanceScanFragment;
import com.veldatia.carpm_mechanic.freeDemo.fragments.DemoBasicClearFragment;
import com.veldatia.carpm_mechanic.freeDemo.fragments.DemoBasicScanFragment;
import com.veldatia.carpm_mechanic.freeDemo.fragments.DemoClearFaultsFragment;
import com.veldatia.carpm_mechanic.freeDemo.fragments.DemoDiagnoseFragment;
import com.veldatia.carpm_mechanic.freeDemo.fragments.DemoEmissionCheckFragment;
import com.veldatia.carpm_mechanic.freeDemo.fragments.DemoFaultCodeFragment;
import com.veldatia.carpm_mechanic.freeDemo.fragments.DemoFaultListFragment;
import com.veldatia.carpm_mechanic.freeDemo.fragments.DemoFreezeFrameFragment;
import com.veldatia.carpm_mechanic.freeDemo.fragments.DemoGarageFragment;
import com.veldatia.carpm_mechanic.freeDemo.fragments.DemoLiveDataFragment;
import com.veldatia.carpm_mechanic.freeDemo.fragments.DemoMode5Fragment;
import com.veldatia.carpm_mechanic.freeDemo.fragments.DemoMode6Fragment;
import com.veldatia.carpm_mechanic.freeDemo.fragments.DemoReportFaultsFragment;
import com.veldatia.carpm_mechanic.freeDemo.fragments.DemoReportsFragment;
import com.veldatia.carpm_mechanic.freeDemo.fragments.DemoScanModulesFragment;
import com.veldatia.carpm_mechanic.freeDemo.fragments.DemoVehicleFragment;
import com.veldatia.carpm_mechanic.freeDemo.fragments.serviceReset.DemoServiceResetFragment;
import com.veldatia.carpm_mechanic.freeDemo.fragments.serviceReset.DemoServiceResetOptionFragment;
import com.veldatia.carpm_mechanic.freeDemo.fragments.specialFunctions.DemoSFFragment;
import com.veldatia.carpm_mechanic.freeDemo.fragments.specialFunctions.DemoSpecialFunctionsFragment;
import com.veldatia.carpm_mechanic.freeDemo.fragments.specialFunctions.immCoding.DemoImmCodingFragment;
import com.veldatia.carpm_mechanic.freeDemo.fragments.specialFunctions.immCoding.DemoImmInputFragment;
import com.veldatia.carpm_mechanic.freeDemo.fragments.specialFunctions.immCoding.DemoImmOptionFragment;
import com.veldatia.carpm_mechanic.freeDemo.fragments.specialFunctions.injCoding.DemoInjCodingFragment;
import com.veldatia.carpm_mechanic.freeDemo.fragments.specialFunctions.injCoding.DemoInjInputFragment;
import com.veldatia.carpm_mechanic.freeDemo.fragments.specialFunctions.injCoding.DemoInjNumberFragment;
import com.veldatia.carpm_mechanic.freeDemo.fragments.specialFunctions.injCoding.DemoInjOptionFragment;
import com.veldatia.carpm_mechanic.utils.GlobalStaticKeys;
import com.veldatia.carpm_mechanic.utils.ModulesFetcher;
import com.veldatia.carpm_mechanic.utils.SessionManager;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;

public class DemoMainActivity extends AppCompatActivity implements
        DemoDiagnoseFragment.OnDemoDiagnoseFragmentInteractionListener,
        DemoGarageFragment.OnDemoGarageFragmentInteractionListener,
        DemoReportsFragment.OnReportsFragmentInteractionListener,
        DemoVehicleFragment.OnVehicleFragmentInteractionListener,
        DemoScanModulesFragment.OnDemoScanModulesFragmentInteractionListener,
        DemoAdvanceScanFragment.OnDemoAdvanceScanFragmentInteractionListener,
        DemoClearFaultsFragment.OnDemoClearFaultsFragmentInteractionListener,
        DemoFaultListFragment.OnDemoFaultListFragmentInteractionListener,
        DemoFaultCodeFragment.OnDemoFaultCodeFragmentInteractionListener,
        DemoEmissionCheckFragment.OnDemoEmissionCheckFragmentInteractionListener,
        DemoBasicScanFragment.OnDemoBasicScanFragmentInteractionListener,
        DemoBasicClearFragment.OnDemoBasicClearFragmentInteractionListener,
        DemoFreezeFrameFragment.OnDemoFreezeFrameFragmentInteractionListener,
        DemoMode5Fragment.OnDemoMode5FragmentInteractionListener,
        DemoMode6Fragment.OnDemoMode6FragmentInteractionListener,
        DemoReportFaultsFragment.OnDemoReportFaultsFragmentInteractionListener,
        DemoServiceResetOptionFragment.OnDemoServiceResetOptionFragmentInteractionListener,
        DemoServiceResetFragment.OnDemoServiceResetFragmentInteractionListener,
        DemoSpecialFunctionsFragment.OnDemoSpecialFunctionsFragmentInteractionListener,
        DemoSFFragment.OnDemoSFFragmentInteractionListener,
        DemoImmOptionFragment.OnDemoImmOptionFragmentInteractionListener,
        DemoImmInputFragment.OnDemoImmInputFragmentInteractionListener,
        DemoImmCodingFragment.OnDemoImmCodingFragmentInteractionListener,
        DemoInjOptionFragment.OnDemoInjOptionFragmentInteractionListener,
        DemoInjNumberFragment.OnDemoInjNumberFragmentInteractionListener,
        DemoInjInputFragment.OnDemoInjInputFragmentInteractionListener,
        DemoInjCodingFragment.OnDemoInjCodingFragmentInteractionListener {

    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    private AnalyticsApplication mApplication;
    private DataProvider mDataProvider;
    private SessionManager mSessionManager;

    private DemoDiagnoseFragment mDiagnoseFragment;
    private DemoGarageFragment mGarageFragment;
    private DemoReportsFragment mReportsFragment;
    private DemoVehicleFragment mDemoVehicleFragment;
    private DemoFaultCodeFragment mDemoFaultCodeFragment;
    private DemoEmissionCheckFragment mDemoEmissionCheckFragment;
    private DemoLiveDataFragment mDemoLiveDataFragment;
    private DemoFreezeFrameFragment mDemoFreezeFrameFragment;
    private DemoScanModulesFragment mDemoScanModulesFragment;
    private DemoAdvanceScanFragment mDemoAdvanceScanFragment;
    private DemoMode5Fragment mDemoMode5Fragment;
    private DemoMode6Fragment mDemoMode6Fragment;
    private DemoFaultListFragment mDemoFaultListFragment;
    private DemoClearFaultsFragment mDemoClearFaultsFragment;
    private DemoBasicScanFragment mDemoBasicScanFragment;
    private DemoBasicClearFragment mDemoBasicClearFragment;
    private DemoReportFaultsFragment mDemoReportFaultsFragment;
    private DemoServiceResetOptionFragment mDemoServiceResetOptionFragment;
    private DemoServiceResetFragment mDemoServiceResetFragment;
    private DemoSpecialFunctionsFragment mDemoSpecialFunctionsFragment;
    private DemoSFFragment mDemoSFFragment;
    private DemoImmOptionFragment mDemoImmOptionFragment;
    private DemoImmInputFragment mDemoImmInputFragment;
    private DemoImmCodingFragment mDemoImmCodingFragment;
    private DemoInjOptionFragment mDemoInjOptionFragment;
    private DemoInjNumberFragment mDemoInjNumberFragment;
    private DemoInjInputFragment mDemoInjInputFragment;
    private DemoInjCodingFragment mDemoInjCodingFragment;

    private ViewPager mViewPager;

    private String mMakeName;
    private String mSelectedModule;
    private ReportContract mReportContract;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demo_main);
        // The demo is locked to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mApplication = (AnalyticsApplication) getApplication();
        mDataProvider = DataProvider.getInstance(this);
        mSessionManager = new SessionManager(this);

        mApplication.trackEvent("demo_screen_open");

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        mViewPager = findViewById(R.id.viewpager);
        setUpViewPager(mViewPager);

        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(mViewPager);

        // The screens placed in the holder fill the content area over the tabs: the holder shows
        // while it holds a screen.
        ViewGroup demoHolder = findViewById(R.id.demo_main_cardView);
        demoHolder.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                parent.setVisibility(View.VISIBLE);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
                int left = demoHolder.getChildCount() - (demoHolder.indexOfChild(child) < 0 ? 0 : 1);
                parent.setVisibility(left > 0 ? View.VISIBLE : View.GONE);
            }
        });

        findViewById(R.id.button_stop_demo).setOnClickListener(v -> {
            Intent intent = new Intent(DemoMainActivity.this, MainActivity.class);
            // These flags clear the demo task, so MainActivity starts fresh and Back cannot return
            // to the demo.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        mApplication.trackScreen(DemoMainActivity.class.getName());
    }

    @Override
    protected void onDestroy() {
        // Pending Single and Completable work is disposed before super.onDestroy, so no callback
        // can commit fragments on a destroyed activity.
        mCompositeDisposable.dispose();

        super.onDestroy();
    }

    // The adapter serves the same two instances for its whole life. Tab order follows the order of
    // the addFragment calls: diagnose first, then garage.
    private void setUpViewPager(ViewPager viewPager) {
        mDiagnoseFragment = getDiagnoseFragment();
        mGarageFragment = getGarageFragment();

        // With this behaviour only the visible tab is resumed, so the tab that is not shown stays
        // started but not resumed.
        SectionsPagerAdapter adapter = new SectionsPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        adapter.addFragment(mDiagnoseFragment, getString(R.string.title_diagnose_fragment));
        adapter.addFragment(mGarageFragment, getString(R.string.title_garage_fragment));
        viewPager.setAdapter(adapter);
    }

    private DemoDiagnoseFragment getDiagnoseFragment() {
        return DemoDiagnoseFragment.newInstance();
    }

    private DemoGarageFragment getGarageFragment() {
        return DemoGarageFragment.newInstance();
    }

    // The garage fragment calls back once it exists, and only then is the demo garage pushed into
    // it. The null check covers a callback arriving before setUpViewPager has assigned the field.
    @Override
    public void onGarageFragmentCreated() {
        if (mGarageFragment != null) {
            mGarageFragment.updateGarage(getDemoGarage());
        }
    }

    // Each overlay screen is placed in demo_main_cardView with replace and pushed on the back
    // stack, so Back restores the previous overlay. commitAllowingStateLoss lets the commit go
    // through even after state is saved, and that state change is then not kept.
    private void startDemoVehicleFragment() {
        mDemoVehicleFragment = DemoVehicleFragment.newInstance(mDataProvider.readCarMakes());
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.demo_main_cardView, mDemoVehicleFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void startDemoEmissionFragment() {
        mDemoEmissionCheckFragment = DemoEmissionCheckFragment.newInstance();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.demo_main_cardView, mDemoEmissionCheckFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void startDemoLiveDataFragment() {
        mDemoLiveDataFragment = DemoLiveDataFragment.newInstance();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.demo_main_cardView, mDemoLiveDataFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void startDemoBasicScanFragment() {
        mDemoBasicScanFragment = DemoBasicScanFragment.newInstance();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.demo_main_cardView, mDemoBasicScanFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void startDemoFreezeFrameFragment() {
        mDemoFreezeFrameFragment = DemoFreezeFrameFragment.newInstance();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.demo_main_cardView, mDemoFreezeFrameFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void startDemoMode5Fragment() {
        mDemoMode5Fragment = DemoMode5Fragment.newInstance();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.demo_main_cardView, mDemoMode5Fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void startDemoMode6Fragment() {
        mDemoMode6Fragment = DemoMode6Fragment.newInstance();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.demo_main_cardView, mDemoMode6Fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void startDemoScanModulesFragment() {
        mDemoScanModulesFragment = DemoScanModulesFragment.newInstance(ModulesFetcher.getDemoModuleNames());
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.demo_main_cardView, mDemoScanModulesFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void startDemoClearFaultsFragment(String makeName, String moduleName) {
        mDemoClearFaultsFragment = DemoClearFaultsFragment.newInstance(makeName, moduleName);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.demo_main_cardView, mDemoClearFaultsFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void startDemoAdvanceScanFragment(String makeName, String carModelId) {
        mDemoAdvanceScanFragment = DemoAdvanceScanFragment.newInstance(makeName, carModelId);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.demo_main_cardView, mDemoAdvanceScanFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    // add is used rather than replace, so the reports list stays underneath and shows again when
    // this screen is popped.
    private void startDemoReportFaultsFragment(ReportContract reportContract) {
        mDemoReportFaultsFragment = DemoReportFaultsFragment.newInstance(reportContract);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.demo_main_cardView, mDemoReportFaultsFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    // The redirection code stored here is what proceedScan and onModuleSelectedInteraction read
    // once the vehicle form is submitted.
    @Override
    public void onScanCarInteraction() {
        mSessionManager.setKeyRedirection(GlobalStaticKeys.RC_SCAN);
        startDemoVehicleFragment();
    }

    // 104 makes onModuleSelectedInteraction open clear faults instead of an advance scan.
    @Override
    public void onClearCodesInteraction() {
        mSessionManager.setKeyRedirection(GlobalStaticKeys.RC_CLEAR);
        startDemoVehicleFragment();
    }

    // 102 makes proceedScan open special functions after the vehicle form.
    @Override
    public void onSpecialFunctionInteraction() {
        mSessionManager.setKeyRedirection(GlobalStaticKeys.RC_SPECIAL);
        startDemoVehicleFragment();
    }

    // Screens opened straight from the diagnose tab, without the vehicle form, reset the stored
    // car model id to 0 so that an earlier car's id is not carried into them.
    @Override
    public void onEmissionCheckInteraction() {
        mSessionManager.setKeyRedirection(GlobalStaticKeys.RC_EMISSION);
        mSessionManager.setKeyUserCarModelId(0);
        startDemoEmissionFragment();
    }

    @Override
    public void onLiveDataInteraction() {
        mSessionManager.setKeyRedirection(GlobalStaticKeys.RC_LIVE_DATA);
        mSessionManager.setKeyUserCarModelId(0);
        startDemoLiveDataFragment();
    }

    @Override
    public void onFreezeFrameInteraction() {
        mSessionManager.setKeyRedirection(GlobalStaticKeys.RC_FREEZE_FRAME);
        mSessionManager.setKeyUserCarModelId(0);
        startDemoFreezeFrameFragment();
    }

    // 125 makes proceedScan open the service reset options after the vehicle form.
    @Override
    public void onServiceResetInteraction() {
        mSessionManager.setKeyRedirection(GlobalStaticKeys.RC_SERVICE_RESET);
        startDemoVehicleFragment();
    }

    @Override
    public void onMode5Interaction() {
        mSessionManager.setKeyRedirection(GlobalStaticKeys.RC_MODE_5);
        mSessionManager.setKeyUserCarModelId(0);
        startDemoMode5Fragment();
    }

    @Override
    public void onMode6Interaction() {
        mSessionManager.setKeyRedirection(GlobalStaticKeys.RC_MODE_6);
        mSessionManager.setKeyUserCarModelId(0);
        startDemoMode6Fragment();
    }

    @Override
    public void onNewScanInteraction() {
        mSessionManager.setKeyRedirection(GlobalStaticKeys.RC_SCAN);
        startDemoVehicleFragment();
    }

    // The car's model id and make are saved before the module list opens, because later screens
    // read the make from the session. This path skips the vehicle form, so proceedScan does not
    // run and mMakeName keeps its last value.
    @Override
    public void onScanAgainInteraction(@NonNull GarageContract garageContract) {
        mSessionManager.setKeyUserCarModelId(garageContract.getUserCarModelId());
        mSessionManager.setKeyCarMakeName(garageContract.getCarMakeName());
        mSessionManager.setKeyRedirection(GlobalStaticKeys.RC_SCAN_AGAIN);
        startDemoScanModulesFragment();
    }

    // The session is updated before the fake reports are built, so that a later clear-all uses
    // this car's make.
    @Override
    public void onViewReportsInteraction(@NonNull GarageContract garageContract) {
        mSessionManager.setKeyUserCarModelId(garageContract.getUserCarModelId());
        mSessionManager.setKeyCarMakeName(garageContract.getCarMakeName());

        getReportRecordsFromContracts(garageContract);
    }

    // The reports fragment is removed in its own transaction, and then the vehicle form is pushed.
    // The removal is not recorded on the back stack.
    @Override
    public void onReportsScanInteraction() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        removeScreen(fragmentTransaction, mReportsFragment, DemoReportsFragment.class);
        fragmentTransaction.commitAllowingStateLoss();

        mSessionManager.setKeyRedirection(GlobalStaticKeys.RC_SCAN_AGAIN);
        startDemoVehicleFragment();
    }

    // The clear screen is opened for the make stored in the session, with the full-scan label as
    // its module name.
    @Override
    public void onReportsClearAllInteraction() {
        mSessionManager.setKeyRedirection(GlobalStaticKeys.RC_CLEAR_ALL);
        startDemoClearFaultsFragment(mSessionManager.getKeyCarMakeName(), getString(R.string.text_full_scan));
    }

    // The report is kept in mReportContract so that later share actions can use it. Its function
    // type is passed as the second argument of the advance scan, the same position that
    // onModuleSelectedInteraction fills with a module name.
    @Override
    public void onReportsRescanInteraction(ReportContract reportContract) {
        mReportContract = reportContract;

        mSessionManager.setKeyRedirection(GlobalStaticKeys.RC_RESCAN);
        startDemoAdvanceScanFragment(reportContract.getCarMakeName(), reportContract.getFunctionType());
    }

    @Override
    public void onReportsClearInteraction(ReportContract reportContract) {
        mReportContract = reportContract;

        mSessionManager.setKeyRedirection(GlobalStaticKeys.RC_CLEAR_AGAIN);
        startDemoClearFaultsFragment(reportContract.getCarMakeName(), reportContract.getFunctionType());
    }

    @Override
    public void onReportsViewInteraction(ReportContract reportContract) {
        mReportContract = reportContract;
        startDemoReportFaultsFragment(reportContract);
    }

    @Override
    public void onReportsShareInteraction(ReportContract reportContract) {
        mReportContract = reportContract;
        shareReport();
    }

    // A viewer link is built from the report URL, or from the sample PDF when no URL is set. The
    // licence is added in parentheses only when it is not null. For example, make Suzuki with
    // licence HR26AC0000 gives the report text, then "Suzuki (HR26AC0000)", then a newline and the
    // link.
    private void shareReport() {
        String link = null;

        if (mReportContract != null && mReportContract.getUrl() != null) {
            link = "http://docs.google.com/gview?embedded=true&url=" + mReportContract.getUrl();
        } else {
            link = "http://docs.google.com/gview?embedded=true&url=reports.example/mechanic/reports/sample_report.pdf";
        }

        String shareString = getString(R.string.text_here_is_report)
                + mReportContract.getCarMakeName()
                + "\n" + link;

        if (mReportContract.getLicenseNum() != null) {
            shareString = getString(R.string.text_here_is_report)
                    + mReportContract.getCarMakeName()
                    + " (" + mReportContract.getLicenseNum() + ")"
                    + "\n" + link;
        }

        // The text is sent through a chooser, so the user picks the target app each time.
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareString);
        startActivity(Intent.createChooser(shareIntent, "Choose sharing method"));
    }

    // This returns four fixed sample reports for the given garage car. They share the car's make,
    // licence and model id and differ only in function type and the count passed as the fifth
    // argument. They all point at the same sample URL.
    private List<ReportContract> getReportContracts(@NonNull GarageContract garageContract) {
        List<ReportContract> reportContracts = new ArrayList<>();

        ReportContract fullScanReport = new ReportContract(
                garageContract.getCarMakeName(),
                garageContract.getCarLicense(),
                "Full Scan",
                garageContract.getUserCarModelId(),
                4,
                "https://reports.example/mechanic/reports/sample_report.pdf");
        reportContracts.add(fullScanReport);

        ReportContract engineReport = new ReportContract(
                garageContract.getCarMakeName(),
                garageContract.getCarLicense(),
                "Engine",
                garageContract.getUserCarModelId(),
                2,
                "https://reports.example/mechanic/reports/sample_report.pdf");
        reportContracts.add(engineReport);

        ReportContract airbagReport = new ReportContract(
                garageContract.getCarMakeName(),
                garageContract.getCarLicense(),
                "Airbag",
                garageContract.getUserCarModelId(),
                1,
                "https://reports.example/mechanic/reports/sample_report.pdf");
        reportContracts.add(airbagReport);

        ReportContract absReport = new ReportContract(
                garageContract.getCarMakeName(),
                garageContract.getCarLicense(),
                "ABS",
                garageContract.getUserCarModelId(),
                1,
                "https://reports.example/mechanic/reports/sample_report.pdf");
        reportContracts.add(absReport);

        return reportContracts;
    }

    private void getReportRecordsFromContracts(@NonNull GarageContract garageContract) {
        final List<ReportContract> reportContracts = getReportContracts(garageContract);

        // Fake report records are built off the main thread and handed back on it. The disposable
        // is tracked so that onDestroy can drop a pending result before it tries to touch the
        // fragment manager.
        mCompositeDisposable.add(Single.fromCallable(() -> {

            // The formatter is created inside the callable because SimpleDateFormat is not
            // thread-safe. It follows the device locale and time zone, so the same instant can
            // print differently on other devices.
            SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy HH:mm", Locale.getDefault());
            formatter.setTimeZone(TimeZone.getDefault());
            List<ReportRecord> reportRecords = new ArrayList<>();

            for (ReportContract reportContract : reportContracts) {
                // Each report gets its own random offset of 0 to 4 days back, so the four sample
                // reports show dates between today and four days earlier. For example, an offset
                // of 3 run on the 10th gives the 7th, at the current time of day.
                int daysInPast = getRandomDay() * -1;
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(new Date());
                calendar.add(Calendar.DAY_OF_YEAR, daysInPast);
                reportContract.setCreatedAt(formatter.format(calendar.getTime()));

                ReportRecord reportRecord = new ReportRecord();
                reportRecord.setReportContract(reportContract);
                reportRecord.setSynced(true);
                reportRecords.add(reportRecord);
            }

            return reportRecords;
        })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<List<ReportRecord>>() {
                    @Override
                    public void onSuccess(List<ReportRecord> reportRecords) {
                        openReportsPage(reportRecords);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the reports page still opens, with an empty list, so the flow
                        // never stalls on this step.
                        openReportsPage(new ArrayList<>());
                    }
                }));
    }

    // nextInt(5) returns 0 to 4 inclusive. A new Random is created on every call.
    private int getRandomDay() {
        Random random = new Random();
        return random.nextInt(5); //between 0 and 4
    }

    private void openReportsPage(List<ReportRecord> reportRecords) {
        mReportsFragment = DemoReportsFragment.newInstance(reportRecords);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.demo_main_cardView, mReportsFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    // This is the fixed demo garage shown on the garage tab. Each entry has a make id, a make
    // name, a licence and a user car model id, and the model id is later stored in the session by
    // the scan-again and view-reports handlers.
    private List<GarageContract> getDemoGarage() {
        List<GarageContract> demoGarage = new ArrayList<>();

        GarageContract hyundaiCar = new GarageContract(17, "Hyundai", "HR26AB0000", 1116093);
        demoGarage.add(hyundaiCar);

        GarageContract volkswagenCar = new GarageContract(39, "Volkswagen", "HR26AA0000", 908164);
        demoGarage.add(volkswagenCar);

        GarageContract suzukiCar = new GarageContract(70, "Suzuki", "HR26AC0000", 1177685);
        demoGarage.add(suzukiCar);

        GarageContract triumphBike = new GarageContract(311, "Triumph Bikes", "HR26AD0000", 1177695);
        demoGarage.add(triumphBike);

        return demoGarage;
    }

    @Override
    public void onVehicleSubmitInteraction(int carMakeId, @NonNull String carMakeName, @NonNull String licenseNumber, int userCarModelId) {
        // These values are captured before scheduling, so the lambda uses the redirection that was
        // current when the vehicle was submitted, not one changed later.
        final int device = GlobalStaticKeys.getAppDevice();
        final String productId = mSessionManager.getKeyProductId();
        final int scanType = mSessionManager.getKeyRedirection();

        // The contract is built only in memory and is never handed to mDataProvider. The real
        // effect of this block is saving userCarModelId in the session. Device, product id and
        // scan type are read on the calling thread before the work moves to the io scheduler.
        mCompositeDisposable.add(Completable.fromAction(() -> {
                    GarageContract garageContract = new GarageContract();
                    garageContract.setCarMakeId(carMakeId);
                    garageContract.setCarMakeName(carMakeName);
                    garageContract.setCarLicense(licenseNumber);
                    garageContract.setDevice(device);
                    garageContract.setProductId(productId);
                    garageContract.setScanType(scanType);
                    garageContract.setVinResult("DEMO");
                    garageContract.setSync(1);
                    garageContract.setUserCarModelId(userCarModelId);

                    mSessionManager.setKeyUserCarModelId(userCarModelId);
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableCompletableObserver() {
                            @Override
                            public void onComplete() {
                                // Success and error both continue the flow, so the demo always
                                // advances past the vehicle form even if the session write throws.
                                proceedScan(carMakeName);
                            }

                            @Override
                            public void onError(Throwable e) {
                                proceedScan(carMakeName);
                            }
                        })
        );
    }

    // The make is stored both in mMakeName and in the session. onModuleSelectedInteraction and the
    // report flows read the session.
    private void proceedScan(String makeName) {
        mMakeName = makeName;
        mSessionManager.setKeyCarMakeName(makeName);
        // The redirection value stored by the entry handler decides the next screen. 102 opens
        // special functions, 125 opens service reset options, and every other value, including
        // 101, 104, 122 and 124, falls through to the module list.
        int scanType = mSessionManager.getKeyRedirection();

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        if (scanType == GlobalStaticKeys.RC_SPECIAL) {
            mDemoSpecialFunctionsFragment = DemoSpecialFunctionsFragment.newInstance(makeName);
            fragmentTransaction.replace(R.id.demo_main_cardView, mDemoSpecialFunctionsFragment);
        } else if (scanType == GlobalStaticKeys.RC_SERVICE_RESET) {
            mDemoServiceResetOptionFragment = DemoServiceResetOptionFragment.newInstance();
            fragmentTransaction.replace(R.id.demo_main_cardView, mDemoServiceResetOptionFragment);
        } else {
            mDemoScanModulesFragment = DemoScanModulesFragment.newInstance(ModulesFetcher.getDemoModuleNames());
            fragmentTransaction.replace(R.id.demo_main_cardView, mDemoScanModulesFragment);
        }

        // Every earlier back-stack entry is popped before this transaction is committed, so Back
        // from the chosen screen returns to the tabs rather than to the vehicle form. The pop is
        // queued before the commit, which is why the new entry survives it.
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    // The module is recorded in mSelectedModule and the next screen is pushed with replace.
    @Override
    public void onModuleSelectedInteraction(@NonNull String moduleName) {
        mSelectedModule = moduleName;

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // Only redirection 104 leads to clearing faults for the chosen module. Every other value
        // runs an advance scan, so a new entry handler that should clear faults must store 104
        // before this point.
        if (mSessionManager.getKeyRedirection() == GlobalStaticKeys.RC_CLEAR) {
            mDemoClearFaultsFragment = DemoClearFaultsFragment.newInstance(mSessionManager.getKeyCarMakeName(), moduleName);
            fragmentTransaction.replace(R.id.demo_main_cardView, mDemoClearFaultsFragment);
        } else {
            mDemoAdvanceScanFragment = DemoAdvanceScanFragment.newInstance(mSessionManager.getKeyCarMakeName(), moduleName);
            fragmentTransaction.replace(R.id.demo_main_cardView, mDemoAdvanceScanFragment);
        }

        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    // A null module is ignored. Otherwise its fault list is added over the current screen and can
    // be popped with Back.
    @Override
    public void onModuleViewInteraction(ModuleData moduleData) {
        if (moduleData != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            mDemoFaultListFragment = DemoFaultListFragment.newInstance(moduleData.getModuleName(), moduleData.getFaultContracts());
            fragmentTransaction.add(R.id.demo_main_cardView, mDemoFaultListFragment);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onProceedClearFaultsInteraction(@NonNull String makeName, @NonNull String moduleName) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        mDemoClearFaultsFragment = DemoClearFaultsFragment.newInstance(makeName, moduleName);
        fragmentTransaction.add(R.id.demo_main_cardView, mDemoClearFaultsFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    // Finish callbacks remove the fragment saved in the matching field (see removeScreen), in a
    // transaction that is not added to the back stack.
    @Override
    public void onDemoAdvanceScanFinishInteraction() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        removeScreen(fragmentTransaction, mDemoAdvanceScanFragment, DemoAdvanceScanFragment.class);
        fragmentTransaction.commitAllowingStateLoss();
    }

    // After the activity is recreated the fields are null while the screens are restored, so a
    // null field falls back to the restored screen of that class; nothing is removed if none is.
    private void removeScreen(FragmentTransaction transaction, Fragment screen, Class<? extends Fragment> type) {
        if (screen == null) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (type.isInstance(fragment)) {
                    screen = fragment;
                }
            }
        }
        if (screen != null) {
            transaction.remove(screen);
        }
    }

    @Override
    public void onDemoClearFaultsFinishInteraction() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        removeScreen(fragmentTransaction, mDemoClearFaultsFragment, DemoClearFaultsFragment.class);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onDemoFaultSelectedInteraction(FaultDisplayContract faultContract) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        mDemoFaultCodeFragment = DemoFaultCodeFragment.newInstance(faultContract);
        fragmentTransaction.add(R.id.demo_main_cardView, mDemoFaultCodeFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    // The fault-code finish path always shows the error toast before removing the screen.
    @Override
    public void onDemoFaultCodeFinishInteraction() {
        Toast.makeText(this, R.string.error_fetching_fault_details, Toast.LENGTH_LONG).show();

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        removeScreen(fragmentTransaction, mDemoFaultCodeFragment, DemoFaultCodeFragment.class);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onDemoEmissionCheckFinishInteraction() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        removeScreen(fragmentTransaction, mDemoEmissionCheckFragment, DemoEmissionCheckFragment.class);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onDemoBasicScanFinishInteraction() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        removeScreen(fragmentTransaction, mDemoBasicScanFragment, DemoBasicScanFragment.class);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onDemoBasicClearInteraction() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        mDemoBasicClearFragment = DemoBasicClearFragment.newInstance();
        fragmentTransaction.add(R.id.demo_main_cardView, mDemoBasicClearFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onDemoBasicScanFaultSelectedInteraction(FaultDisplayContract faultContract) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        mDemoFaultCodeFragment = DemoFaultCodeFragment.newInstance(faultContract);
        fragmentTransaction.add(R.id.demo_main_cardView, mDemoFaultCodeFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onDemoBasicClearFinishInteraction() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        removeScreen(fragmentTransaction, mDemoBasicClearFragment, DemoBasicClearFragment.class);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onDemoFreezeFrameFinishInteraction() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        removeScreen(fragmentTransaction, mDemoFreezeFrameFragment, DemoFreezeFrameFragment.class);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onDemoFreezeFrameFaultInteraction(FaultDisplayContract faultContract) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        mDemoFaultCodeFragment = DemoFaultCodeFragment.newInstance(faultContract);
        fragmentTransaction.add(R.id.demo_main_cardView, mDemoFaultCodeFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onDemoMode5FinishInteraction() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        removeScreen(fragmentTransaction, mDemoMode5Fragment, DemoMode5Fragment.class);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onDemoMode6FinishInteraction() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        removeScreen(fragmentTransaction, mDemoMode6Fragment, DemoMode6Fragment.class);
        fragmentTransaction.commitAllowingStateLoss();
    }

    // Selection events from Mode 6 are sent back to the same fragment. They are dropped if that
    // fragment was never opened.
    @Override
    public void onDemoMode6MidSelectedInteraction(ZetaContract zetaContract) {
        if (mDemoMode6Fragment != null) {
            mDemoMode6Fragment.onMidSelected(zetaContract);
        }
    }

    @Override
    public void onDemoReportFaultSelectedInteraction(FaultDisplayContract faultContract) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        mDemoFaultCodeFragment = DemoFaultCodeFragment.newInstance(faultContract);
        fragmentTransaction.add(R.id.demo_main_cardView, mDemoFaultCodeFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    // Both service reset screens are removed together, so the flow returns to what lay under the
    // option screen.
    @Override
    public void onDemoServiceResetFinishInteraction() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        removeScreen(fragmentTransaction, mDemoServiceResetFragment, DemoServiceResetFragment.class);
        removeScreen(fragmentTransaction, mDemoServiceResetOptionFragment, DemoServiceResetOptionFragment.class);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onProceedDemoServiceResetInteraction() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        mDemoServiceResetFragment = DemoServiceResetFragment.newInstance();
        fragmentTransaction.add(R.id.demo_main_cardView, mDemoServiceResetFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    // Newlines in the label are turned into spaces before it is compared, case-insensitively, with
    // the screen titles. A name that matches none of them still commits a transaction, with
    // nothing added, onto the back stack.
    @Override
    public void onDemoSpecialFunctionSelectedInteraction(@NonNull String name) {
        name = name.replace("\n", " ");

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        if (name.equalsIgnoreCase(getString(R.string.title_activity_brake_bleeding)) ||
                name.equalsIgnoreCase(getString(R.string.title_activity_steering_reset)) ||
                name.equalsIgnoreCase(getString(R.string.title_activity_throttle_reset))) {
            mDemoSFFragment = DemoSFFragment.newInstance(name);
            fragmentTransaction.add(R.id.demo_main_cardView, mDemoSFFragment);
        } else if (name.equalsIgnoreCase(getString(R.string.title_activity_immobilizer_coding))) {
            mDemoImmOptionFragment = DemoImmOptionFragment.newInstance();
            fragmentTransaction.add(R.id.demo_main_cardView, mDemoImmOptionFragment);
        } else if (name.equalsIgnoreCase(getString(R.string.title_activity_injector_coding))) {
            mDemoInjOptionFragment = DemoInjOptionFragment.newInstance();
            fragmentTransaction.add(R.id.demo_main_cardView, mDemoInjOptionFragment);
        }

        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onDemoSFFinishInteraction() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        removeScreen(fragmentTransaction, mDemoSFFragment, DemoSFFragment.class);
        fragmentTransaction.commitAllowingStateLoss();
    }

    // Each coding screen is removed only if it was created, because remove is not called with a
    // null fragment here.
    @Override
    public void onDemoImmCodingFinishInteraction() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        if (mDemoImmCodingFragment != null)
            fragmentTransaction.remove(mDemoImmCodingFragment);

        if (mDemoImmInputFragment != null)
            fragmentTransaction.remove(mDemoImmInputFragment);

        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onProceedDemoImmInputInteraction(@NonNull String option) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        mDemoImmInputFragment = DemoImmInputFragment.newInstance(option);
        fragmentTransaction.add(R.id.demo_main_cardView, mDemoImmInputFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onProceedDemoImmCodingInteraction(@NonNull String option) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        mDemoImmCodingFragment = DemoImmCodingFragment.newInstance(option);
        fragmentTransaction.add(R.id.demo_main_cardView, mDemoImmCodingFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onProceedDemoInjNumberInteraction(@NonNull String injectorType) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        mDemoInjNumberFragment = DemoInjNumberFragment.newInstance(injectorType);
        fragmentTransaction.add(R.id.demo_main_cardView, mDemoInjNumberFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onProceedDemoInjInputInteraction(@NonNull String injectorType, int injectorNumber) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        mDemoInjInputFragment = DemoInjInputFragment.newInstance(injectorType, injectorNumber);
        fragmentTransaction.add(R.id.demo_main_cardView, mDemoInjInputFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onProceedDemoInjCodingInteraction(@NonNull String injectorType, int injectorNumber) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        mDemoInjCodingFragment = DemoInjCodingFragment.newInstance(injectorType, injectorNumber);
        fragmentTransaction.add(R.id.demo_main_cardView, mDemoInjCodingFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    // Both injector paths reuse one field, so only the most recently opened coding screen is
    // removed on finish.
    @Override
    public void onProceedDemoInjInputCodingInteraction(@NonNull String injectorType, int injectorNumber) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        mDemoInjCodingFragment = DemoInjCodingFragment.newInstance(injectorType, injectorNumber);
        fragmentTransaction.add(R.id.demo_main_cardView, mDemoInjCodingFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onDemoInjCodingFinishInteraction() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        removeScreen(fragmentTransaction, mDemoInjCodingFragment, DemoInjCodingFragment.class);
        fragmentTransaction.commitAllowingStateLoss();
    }

    // This adapter holds fragments and titles in two parallel lists, and addFragment keeps their
    // indexes aligned. A position past the count throws from List.get.
    private static class SectionsPagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        SectionsPagerAdapter(FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }

        /**
         * The fragment and its title are appended together so that getItem and getPageTitle always
         * refer to the same tab.
         */
        void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }
    }
}
