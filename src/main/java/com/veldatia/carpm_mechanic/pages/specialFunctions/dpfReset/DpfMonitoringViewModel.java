package com.veldatia.carpm_mechanic.pages.specialFunctions.dpfReset;

import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.veldatia.carpm_mechanic.dataContracts.AdvanceLiveCommandsContract;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * DPF monitoring readings: the latest value per command, its plotted points and chart data.
 */
public class DpfMonitoringViewModel extends ViewModel {

    private ConcurrentHashMap<String, AdvanceLiveCommandsContract> mResults = new ConcurrentHashMap<>();
    private final MutableLiveData<ConcurrentHashMap<String, AdvanceLiveCommandsContract>> mResultData = new MutableLiveData<>();
    private final ConcurrentHashMap<String, LineData> mCharts = new ConcurrentHashMap<>();
    private final MutableLiveData<ConcurrentHashMap<String, LineData>> mChartData = new MutableLiveData<>();
    private final ConcurrentHashMap<String, List<Entry>> mChartEntries = new ConcurrentHashMap<>();

    /**
     * setValue from the main thread delivers at once. postValue from other threads may merge
     * several calls into one delivery, which loses nothing here because the same map is published
     * each time.
     */
    private static <T> void publish(MutableLiveData<T> liveData, T value) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            liveData.setValue(value);
        } else {
            liveData.postValue(value);
        }
    }

    /**
     * Adopts the caller's map itself; later puts go into that map and the caller sees them.
     */
    public void setDpfResultHashMap(ConcurrentHashMap<String, AdvanceLiveCommandsContract> results) {
        mResults = results;
        publish(mResultData, mResults);
    }

    public void putDpfResultHashMap(String commandName, AdvanceLiveCommandsContract contract) {
        // Observers get the live map, not a snapshot, so its contents can change after delivery.
        mResults.put(commandName, contract);
        publish(mResultData, mResults);
    }

    public LiveData<ConcurrentHashMap<String, AdvanceLiveCommandsContract>> getDpfResultHashMap() {
        return mResultData;
    }

    public void putDpfChartData(String commandName, LineData lineData) {
        mCharts.put(commandName, lineData);
        publish(mChartData, mCharts);
    }

    public LiveData<ConcurrentHashMap<String, LineData>> getDpfChartData() {
        return mChartData;
    }

    /**
     * Entries are stored without publishing; readers pull them through getDpfChartEntries.
     */
    public void putDpfChartEntry(String commandName, List<Entry> entries) {
        mChartEntries.put(commandName, entries);
    }

    public ConcurrentHashMap<String, List<Entry>> getDpfChartEntries() {
        return mChartEntries;
    }
}
