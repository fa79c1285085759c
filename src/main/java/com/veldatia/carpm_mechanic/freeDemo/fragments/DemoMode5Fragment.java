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
import com.veldatia.carpm_mechanic.adapters.Mode5Adapter;
import com.veldatia.carpm_mechanic.dataContracts.readingsContract.EpsilonReadingsContract;
import com.veldatia.carpm_mechanic.databinding.FragmentDemoMode5Binding;
import com.veldatia.carpm_mechanic.obdModule.mainCommands.Mode56Commands;
import com.veldatia.carpm_mechanic.pages.mode5.Mode5DataViewModel;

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
 * Demo Mode 5 screen: every second it reloads the demo Mode 5 readings and shows each one in a
 * list, with its own line chart.
 */
public class DemoMode5Fragment extends Fragment {

    private OnDemoMode5FragmentInteractionListener mListener;
    private FragmentDemoMode5Binding mBinding;
    private List<EpsilonReadingsContract> mEpsilonContracts = new ArrayList<>();
    /**
     * Keyed by epsilon name and shared with the adapter; it is concurrent because the worker
     * thread and UI thread both write to it.
     */
    private final ConcurrentHashMap<String, EpsilonReadingsContract> mResultHashMap = new ConcurrentHashMap<>();
    private Mode5DataViewModel mViewModel;
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private Mode5Adapter mMode5Adapter;
    /**
     * X coordinate for chart points; it goes up by one for each refresh of the result map.
     */
    private int mCounter = 0;

    //====================================================================================================
    //region Constructor & LifeCycle Methods

    public DemoMode5Fragment() {
    }

    public static DemoMode5Fragment newInstance() {
        return new DemoMode5Fragment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must implement the finish listener; otherwise the fragment fails as soon as it
        // is attached.
        if (context instanceof OnDemoMode5FragmentInteractionListener) {
            mListener = (OnDemoMode5FragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnDemoMode5FragmentInteractionListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = FragmentDemoMode5Binding.inflate(inflater, container, false);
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
        mBinding.toolbar.setNavigationOnClickListener(v -> {
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        });

        // Fragment-scoped ViewModel with activity-bound observers, so the callbacks can still fire
        // after this fragment's view is destroyed.
        mViewModel = new ViewModelProvider(DemoMode5Fragment.this).get(Mode5DataViewModel.class);
        // refreshData uses mMode5Adapter, which is set on a posted UI task; an update delivered
        // before that task runs would hit a null adapter.
        mViewModel.getResultHashMap().observe(getActivity(), data -> refreshData(data));
        mViewModel.getChartData().observe(getActivity(), data -> refreshDataCharts(data));
        startScan();

    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }
    //endregion
    //====================================================================================================

    //====================================================================================================
    //region Private Methods
    private void startScan() {
        // Loads the initial command set; initializeAdvanceCommands relies on it being filled
        // before it posts its task.
        mEpsilonContracts = Mode56Commands.getDemoMode5Commands();
        initializeAdvanceCommands();
        startRunningScan();
    }

    private void startRunningScan() {
        // The subscription lives in mCompositeDisposable, which onDestroyView clears and endScan disposes.
        mCompositeDisposable.add(Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .flatMap((Function<Long, Observable<ConcurrentHashMap<String, EpsilonReadingsContract>>>) aLong -> Observable.fromCallable(() -> {
                    ConcurrentHashMap<String, EpsilonReadingsContract> map = new ConcurrentHashMap<>();
                    mEpsilonContracts = Mode56Commands.getDemoMode5Commands();
                    for (EpsilonReadingsContract contract : mEpsilonContracts) {
                        // There is no null-name check here, unlike initializeAdvanceCommands, so a
                        // null epsilon name throws and ends the interval through onError.
                        map.put(contract.getEpsilonName(), contract);
                    }
                    return map;
                }))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<ConcurrentHashMap<String, EpsilonReadingsContract>>() {
                    @Override
                    public void onNext(ConcurrentHashMap<String, EpsilonReadingsContract> map) {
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

    private void finishOk() {
        if (mListener != null) {
            mListener.onDemoMode5FinishInteraction();
        }
    }

    private void endScan() {
        // Disposing a CompositeDisposable is final; anything added to it afterwards is disposed
        // right away, so the scan can't be restarted on this instance.
        mCompositeDisposable.dispose();
        finishOk();
    }

    @SuppressLint("CheckResult")
    private void initializeAdvanceCommands() {
        if (getActivity() != null) {
            // Building the adapter is posted to the UI thread, so it runs after onViewCreated
            // returns and mBinding may be null by then.
            getActivity().runOnUiThread(() -> {
                    List<String> liveDataNames = new ArrayList<>();
                    for (EpsilonReadingsContract epsilonReadingsContract : mEpsilonContracts) {
                        // A null-named reading is skipped, because a ConcurrentHashMap rejects
                        // null keys.
                        if (epsilonReadingsContract.getEpsilonName() != null) {
                            liveDataNames.add(epsilonReadingsContract.getEpsilonName());
                            mResultHashMap.put(epsilonReadingsContract.getEpsilonName(), epsilonReadingsContract);
                        }
                    }

                    mMode5Adapter = new Mode5Adapter(getContext(), liveDataNames, mResultHashMap);
                    mBinding.liveDataListView.setAdapter(mMode5Adapter);
                    mViewModel.setCommandNames(liveDataNames);
                    mViewModel.setResultHashMap(mResultHashMap);
            });
        }
    }


    public void onLiveDataUpdate(ConcurrentHashMap<String, EpsilonReadingsContract> result) {
        // Merges the new readings into the map the adapter already holds, instead of swapping the
        // map.
        mResultHashMap.putAll(result);
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> refreshResultMap(mResultHashMap));
        }
    }

    public void refreshResultMap(ConcurrentHashMap<String, EpsilonReadingsContract> result) {
        mViewModel.setResultHashMap(result);
        refreshChartsMap(result);
    }

    private void refreshData(ConcurrentHashMap<String, EpsilonReadingsContract> resultHashMap) {
        mMode5Adapter.refreshData(resultHashMap);
    }


    @SuppressLint("TimberTagLength")
    public void refreshChartsMap(ConcurrentHashMap<String, EpsilonReadingsContract> result) {
        // Incremented before the loop so every reading in one refresh shares the same x; for
        // example, the fifth refresh plots at x = 5.
        mCounter++;
        for (Map.Entry<String, EpsilonReadingsContract> entry : result.entrySet()) {
            String commandName = entry.getKey();
            // getValue must parse as a float; null values are skipped and bad ones are caught, so
            // the chart gets no point for them.
            String commandValue = entry.getValue().getValue();

            List<Entry> entries;
            ConcurrentHashMap<String, List<Entry>> chartEntries = mViewModel.getChartEntries();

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
                    // Re-stores the list so that a command's first list is registered in the
                    // ViewModel; later calls store the same reference.
                    mViewModel.putChartEntry(commandName, entries);

                    // Rebuilds all charts after each reading, so one refresh with n readings does
                    // n full rebuilds.
                    refreshChartData();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void refreshChartData() {
        // Can be null after detach, and the ContextCompat calls below would then throw.
        Context context = getContext();
        for (Map.Entry<String, List<Entry>> entry : mViewModel.getChartEntries().entrySet()) {
            String commandName = entry.getKey();
            List<Entry> entries = entry.getValue();
            // A new data set is built over the full history each time; entries are never removed,
            // so each list grows by one per second.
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

            mViewModel.putChartData(commandName, lineData);
        }
    }

    private void refreshDataCharts(ConcurrentHashMap<String, LineData> chartDataMap) {
        mMode5Adapter.refreshDataCharts(chartDataMap);
    }
    //endregion
    //====================================================================================================

    public interface OnDemoMode5FragmentInteractionListener {
        void onDemoMode5FinishInteraction();
    }
}
