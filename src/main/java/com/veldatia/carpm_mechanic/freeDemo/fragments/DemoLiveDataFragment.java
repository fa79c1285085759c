package com.veldatia.carpm_mechanic.freeDemo.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.adapters.LiveDataAdapter;
import com.veldatia.carpm_mechanic.dataContracts.AdvanceLiveCommandsContract;
import com.veldatia.carpm_mechanic.databinding.FragmentDemoLiveScanBinding;
import com.veldatia.carpm_mechanic.utils.ModulesFetcher;
import com.veldatia.carpm_mechanic.viewModels.LiveDataViewModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * Demo live data screen: every second it reloads the demo basic commands and shows their values in
 * a list, each with its own line chart.
 */
public class DemoLiveDataFragment extends Fragment {
    private FragmentDemoLiveScanBinding mBinding;
    private LiveDataViewModel mLiveDataViewModel;

    private List<AdvanceLiveCommandsContract> mBasicCommandsContracts = new ArrayList<>();
    /**
     * Keyed by command name, and the adapter is handed this same map; it is concurrent because the
     * interval worker thread and the UI thread both write to it.
     */
    private final ConcurrentHashMap<String, AdvanceLiveCommandsContract> mBasicResultHashMap = new ConcurrentHashMap<>();

    /**
     * X coordinate for chart points; it goes up by one for each refresh, so all commands added in
     * one tick share an x value.
     */
    private int mCounter = 0;
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private LiveDataAdapter mLiveDataAdapter;


    public DemoLiveDataFragment() {
    }

    public static DemoLiveDataFragment newInstance() {
        return new DemoLiveDataFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = FragmentDemoLiveScanBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A pending run or its end timer would touch the view that is gone
        mCompositeDisposable.clear();
        mBinding = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Uses getActivity null checks because the toolbar click can come after the fragment is
        // detached.
        mBinding.toolbar.setNavigationOnClickListener(v -> {
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        });

        // The ViewModel is scoped to the fragment, but both observers below are bound to the
        // activity lifecycle, so they can outlive this fragment's view.
        mLiveDataViewModel = new ViewModelProvider(DemoLiveDataFragment.this).get(LiveDataViewModel.class);

        mLiveDataViewModel.getBasicResultHashMap().observe(getActivity(), data -> refreshBasicData(data));
        mLiveDataViewModel.getBasicChartData().observe(getActivity(), data -> refreshBasicLiveDataCharts(data));

        // Must run after the ViewModel is assigned, because initializeBasicCommands writes names
        // and results into it.
        startScan();
    }

    public void initializeLiveView(List<String> pidList, ConcurrentHashMap<String, AdvanceLiveCommandsContract> resultHashMap) {
        mLiveDataAdapter = new LiveDataAdapter(getContext(), pidList, true, resultHashMap);
        // Needs a live binding; it is only called from onViewCreated.
        mBinding.liveDataListView.setAdapter(mLiveDataAdapter);
    }

    public void refreshLiveData(ConcurrentHashMap<String, AdvanceLiveCommandsContract> newLiveContractList) {
        mLiveDataAdapter.refreshLiveData(newLiveContractList);
    }

    public void refreshLiveDataCharts(ConcurrentHashMap<String, LineData> chartDataMap) {
        mLiveDataAdapter.refreshLiveDataCharts(chartDataMap);
    }

    //====================================================================================================
    //region Private Methods
    @SuppressLint({"CheckResult", "TimberTagLength"})
    private void startScan() {
        mBasicCommandsContracts = ModulesFetcher.getDemoBasicLiveCommands();
        initializeBasicCommands();
        // The interval is added to mCompositeDisposable, which onDestroyView clears.
        startRunningScan();
    }

    private void initializeBasicCommands() {
        List<String> pidList = new ArrayList<>();
        for (AdvanceLiveCommandsContract basicLiveDataContract : mBasicCommandsContracts) {
            // Commands with a null name are left out of both the list and the map, because a
            // ConcurrentHashMap throws on a null key.
            if (basicLiveDataContract.getName() != null) {
                pidList.add(basicLiveDataContract.getName());
                mBasicResultHashMap.put(basicLiveDataContract.getName(), basicLiveDataContract);
            }

        }
        initializeLiveView(pidList, mBasicResultHashMap);
        mLiveDataViewModel.setBasicCommandNames(pidList);
        mLiveDataViewModel.setBasicResultHashMap(mBasicResultHashMap);
    }

    private void startRunningScan() {
        mCompositeDisposable.add(Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .flatMap((Function<Long, Observable<ConcurrentHashMap<String, AdvanceLiveCommandsContract>>>) aLong -> Observable.fromCallable(() -> {
                    ConcurrentHashMap<String, AdvanceLiveCommandsContract> map = new ConcurrentHashMap<>();
                    mBasicCommandsContracts = ModulesFetcher.getDemoBasicLiveCommands();
                    for (AdvanceLiveCommandsContract contract : mBasicCommandsContracts) {
                        // Unlike initializeBasicCommands, there is no null-name check here, so a
                        // null name throws inside the callable and onError ends the interval.
                        map.put(contract.getName(), contract);
                    }
                    return map;
                }))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<ConcurrentHashMap<String, AdvanceLiveCommandsContract>>() {
                    @Override
                    public void onNext(ConcurrentHashMap<String, AdvanceLiveCommandsContract> map) {
                        onLiveDataUpdate(map);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }


    public void onLiveDataUpdate(ConcurrentHashMap<String, AdvanceLiveCommandsContract> result) {
        // Merges the new values into the shared map, so the adapter's map reference shows them
        // without being replaced.
        mBasicResultHashMap.putAll(result);
        if (getActivity() != null) {
            // Hops to the UI thread again even though onNext is already there; this is skipped
            // once the fragment has no activity.
            getActivity().runOnUiThread(() -> refreshBasicResultMap(mBasicResultHashMap));
        }
    }

    public void refreshBasicResultMap(ConcurrentHashMap<String, AdvanceLiveCommandsContract> result) {
        mLiveDataViewModel.setBasicResultHashMap(result);
        refreshBasicChartsMap(result);
    }

    private void refreshBasicData(ConcurrentHashMap<String, AdvanceLiveCommandsContract> basicResultHashMap) {
        refreshLiveData(basicResultHashMap);
    }

    @SuppressLint("TimberTagLength")
    public void refreshBasicChartsMap(ConcurrentHashMap<String, AdvanceLiveCommandsContract> result) {
        // Bumped once per refresh, before the loop, so one tick adds at most one point per
        // command; for example, the third tick plots at x = 3.
        mCounter++;
        for (Map.Entry<String, AdvanceLiveCommandsContract> entry : result.entrySet()) {
            String commandName = entry.getKey();
            // getMetricResult must be a parseable float string; null values are skipped and bad
            // ones are caught below, so no point is added for them.
            String commandValue = entry.getValue().getMetricResult();

            List<Entry> entries;
            ConcurrentHashMap<String, List<Entry>> chartEntries = mLiveDataViewModel.getBasicChartEntries();

            if (chartEntries != null) {
                entries = chartEntries.get(commandName);
            } else {
                entries = null;
            }

            if (entries == null) {
                entries = new ArrayList<>();
            }

            try {
                if (commandValue != null) {

                    entries.add(new Entry(mCounter, Float.parseFloat(commandValue)));
                    // Stores the list again under the same key; the first time a command gets a
                    // point, this is what puts its list into the ViewModel.
                    mLiveDataViewModel.putBasicChartEntry(commandName, entries);

                    // Rebuilds every command's LineData after each point is added, so one tick
                    // with n commands does n full rebuilds.
                    refreshBasicChartData();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void refreshBasicChartData() {
        // getContext is null after detach, and ContextCompat.getColor would then throw.
        Context context = getContext();
        for (Map.Entry<String, List<Entry>> entry : mLiveDataViewModel.getBasicChartEntries().entrySet()) {
            String commandName = entry.getKey();
            List<Entry> entries = entry.getValue();
            // Each rebuild wraps the growing entry list in a new data set; points are never
            // trimmed, so the series grows by one each second.
            LineDataSet dataSet = new LineDataSet(entries, commandName);

            dataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
            dataSet.setDrawValues(false);

            dataSet.setLineWidth(2f);

            dataSet.setDrawCircles(false);

            dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            dataSet.setColor(ContextCompat.getColor(context, R.color.colorGreen12));

            dataSet.setDrawFilled(true);
            dataSet.setFillDrawable(ContextCompat.getDrawable(context, R.drawable.chart_gradient));

            LineData lineData = new LineData(dataSet);
            lineData.setDrawValues(false);

            mLiveDataViewModel.putBasicChartData(commandName, lineData);
        }
    }

    private void refreshBasicLiveDataCharts(ConcurrentHashMap<String, LineData> chartDataMap) {
        refreshLiveDataCharts(chartDataMap);
    }
    //endregion
    //====================================================================================================

}
