package com.veldatia.carpm_mechanic.viewModels;

import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.veldatia.carpm_mechanic.dataContracts.AdvanceLiveCommandsContract;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Live data of the basic and advanced live screens: the latest reading per command, the plotted
 * points and chart data per command, the chosen commands and how many are selected.
 */
public class LiveDataViewModel extends ViewModel {

    private List<String> mBasicCommandNames = new ArrayList<>();
    private List<String> mAdvanceCommandNames = new ArrayList<>();

    private final MutableLiveData<ConcurrentHashMap<String, AdvanceLiveCommandsContract>> mBasicResult = new MutableLiveData<>();
    private final MutableLiveData<ConcurrentHashMap<String, AdvanceLiveCommandsContract>> mAdvanceResult = new MutableLiveData<>();

    private final ConcurrentHashMap<String, LineData> mBasicCharts = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, LineData> mAdvanceCharts = new ConcurrentHashMap<>();
    private final MutableLiveData<ConcurrentHashMap<String, LineData>> mBasicChartData = new MutableLiveData<>();
    private final MutableLiveData<ConcurrentHashMap<String, LineData>> mAdvanceChartData = new MutableLiveData<>();

    private final ConcurrentHashMap<String, List<Entry>> mBasicChartEntries = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, List<Entry>> mAdvanceChartEntries = new ConcurrentHashMap<>();

    /**
     * Starts at 0 so an observer gets a count at once. The increase and decrease methods rely on
     * it together with count().
     */
    private final MutableLiveData<Integer> mSelectedBasicCounter = new MutableLiveData<>(0);
    private final MutableLiveData<Integer> mSelectedAdvanceCounter = new MutableLiveData<>(0);

    /** setValue on the main thread, postValue from the scan threads. */
    private static <T> void publish(MutableLiveData<T> liveData, T value) {
        // A scan thread with no looper has a null myLooper, which never equals the main looper, so
        // it takes the postValue branch. Posts made before the main thread runs are merged, and
        // only the last value is delivered.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            liveData.setValue(value);
        } else {
            liveData.postValue(value);
        }
    }

    public void setBasicCommandNames(List<String> commandNames) {
        mBasicCommandNames = commandNames;
    }

    public void setAdvanceCommandNames(List<String> commandNames) {
        mAdvanceCommandNames = commandNames;
    }

    /**
     * The map is handed on as given, so later puts into it by the caller show through to
     * observers.
     */
    public void setBasicResultHashMap(ConcurrentHashMap<String, AdvanceLiveCommandsContract> result) {
        publish(mBasicResult, result);
    }

    public LiveData<ConcurrentHashMap<String, AdvanceLiveCommandsContract>> getBasicResultHashMap() {
        return mBasicResult;
    }

    public void setAdvanceResultHashMap(ConcurrentHashMap<String, AdvanceLiveCommandsContract> result) {
        publish(mAdvanceResult, result);
    }

    public LiveData<ConcurrentHashMap<String, AdvanceLiveCommandsContract>> getAdvanceResultHashMap() {
        return mAdvanceResult;
    }

    /**
     * Every call publishes the same live map instance. Observers are still notified on each call,
     * because LiveData does not compare values, and they also see puts made after the publish.
     */
    public void putBasicChartData(String commandName, LineData lineData) {
        mBasicCharts.put(commandName, lineData);
        publish(mBasicChartData, mBasicCharts);
    }

    public LiveData<ConcurrentHashMap<String, LineData>> getBasicChartData() {
        return mBasicChartData;
    }

    /**
     * Same rule as putBasicChartData: one shared map, republished on each put.
     */
    public void putAdvanceChartData(String commandName, LineData lineData) {
        mAdvanceCharts.put(commandName, lineData);
        publish(mAdvanceChartData, mAdvanceCharts);
    }

    public LiveData<ConcurrentHashMap<String, LineData>> getAdvanceChartData() {
        return mAdvanceChartData;
    }

    /**
     * The entries are kept without a LiveData. Readers take them through getBasicChartEntries,
     * which returns the live map itself.
     */
    public void putBasicChartEntry(String commandName, List<Entry> entries) {
        mBasicChartEntries.put(commandName, entries);
    }

    public ConcurrentHashMap<String, List<Entry>> getBasicChartEntries() {
        return mBasicChartEntries;
    }

    public void putAdvanceChartEntry(String commandName, List<Entry> entries) {
        mAdvanceChartEntries.put(commandName, entries);
    }

    public ConcurrentHashMap<String, List<Entry>> getAdvanceChartEntries() {
        return mAdvanceChartEntries;
    }

    /**
     * Goes through publish, so scan threads may reset the count.
     */
    public void setSelectedBasicCommandsCounter(int counter) {
        publish(mSelectedBasicCounter, counter);
    }

    /**
     * Unlike the set method, this calls setValue directly, so it works on the main thread only.
     * The read and the write here are two separate steps.
     */
    public void increaseSelectedBasicCommandsCounter() {
        mSelectedBasicCounter.setValue(count(mSelectedBasicCounter) + 1);
    }

    public void decreaseSelectedBasicCommandsCounter() {
        // Floors at 0: a decrease at 0 leaves 0 instead of going to -1.
        mSelectedBasicCounter.setValue(Math.max(0, count(mSelectedBasicCounter) - 1));
    }

    public LiveData<Integer> getSelectedBasicCommandsCounter() {
        return mSelectedBasicCounter;
    }

    public void setSelectedAdvanceCommandsCounter(int counter) {
        publish(mSelectedAdvanceCounter, counter);
    }

    /**
     * Main thread only, like increaseSelectedBasicCommandsCounter.
     */
    public void increaseSelectedAdvanceCommandsCounter() {
        mSelectedAdvanceCounter.setValue(count(mSelectedAdvanceCounter) + 1);
    }

    /**
     * Main thread only, and floored at 0 like the basic counter.
     */
    public void decreaseSelectedAdvanceCommandsCounter() {
        mSelectedAdvanceCounter.setValue(Math.max(0, count(mSelectedAdvanceCounter) - 1));
    }

    public LiveData<Integer> getSelectedAdvanceCommandsCounter() {
        return mSelectedAdvanceCounter;
    }

    /**
     * Treats a counter with no value as 0, so one increase from there gives 1.
     */
    private static int count(LiveData<Integer> counter) {
        Integer value = counter.getValue();
        return value == null ? 0 : value;
    }
}
