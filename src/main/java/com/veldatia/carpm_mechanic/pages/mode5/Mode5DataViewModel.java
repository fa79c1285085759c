package com.veldatia.carpm_mechanic.pages.mode5;

import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.veldatia.carpm_mechanic.dataContracts.readingsContract.EpsilonReadingsContract;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Mode 5 (oxygen sensor) readings: the latest result per test, its plotted points and chart data.
 */
public class Mode5DataViewModel extends ViewModel {

    private List<String> mCommandNames = new ArrayList<>();
    private final MutableLiveData<ConcurrentHashMap<String, EpsilonReadingsContract>> mResult = new MutableLiveData<>();
    private final ConcurrentHashMap<String, LineData> mCharts = new ConcurrentHashMap<>();
    private final MutableLiveData<ConcurrentHashMap<String, LineData>> mChartData = new MutableLiveData<>();
    private final ConcurrentHashMap<String, List<Entry>> mChartEntries = new ConcurrentHashMap<>();

    /**
     * setValue is allowed only on the main thread, so other threads post instead. Posts made
     * before the main thread runs are merged, and observers then see only the last value.
     */
    private static <T> void publish(MutableLiveData<T> liveData, T value) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            liveData.setValue(value);
        } else {
            liveData.postValue(value);
        }
    }

    public void setCommandNames(List<String> commandNames) {
        mCommandNames = commandNames;
    }

    public void setResultHashMap(ConcurrentHashMap<String, EpsilonReadingsContract> result) {
        publish(mResult, result);
    }

    public LiveData<ConcurrentHashMap<String, EpsilonReadingsContract>> getResultHashMap() {
        return mResult;
    }

    public void putChartData(String commandName, LineData lineData) {
        mCharts.put(commandName, lineData);
        // The same map instance is published each time, so observers see every chart put so far.
        // Several puts from a worker thread may arrive as a single update.
        publish(mChartData, mCharts);
    }

    public LiveData<ConcurrentHashMap<String, LineData>> getChartData() {
        return mChartData;
    }

    /**
     * Entries are stored but not published; readers fetch them through getChartEntries.
     */
    public void putChartEntry(String commandName, List<Entry> entries) {
        mChartEntries.put(commandName, entries);
    }

    public ConcurrentHashMap<String, List<Entry>> getChartEntries() {
        return mChartEntries;
    }
}
