package com.veldatia.carpm_mechanic.viewModels;

import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.veldatia.carpm_mechanic.dataContracts.ModuleData;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Results of a scan or clear per module name; the scan threads add a module's data as it
 * finishes and the screen redraws its module list from the map.
 */
public class ScanViewModel extends ViewModel {

    private final ConcurrentHashMap<String, ModuleData> mModuleData = new ConcurrentHashMap<>();
    /**
     * Starts out holding the map, so an observer gets the empty map at once instead of null.
     */
    private final MutableLiveData<ConcurrentHashMap<String, ModuleData>> mModuleDataLiveData =
            new MutableLiveData<>(mModuleData);

    /** Callable from any thread. */
    public void addModuleData(String moduleName, ModuleData moduleData) {
        // The put comes before the publish, so the delivered map already holds this module. A
        // second result under the same module name replaces the first. Posts can be merged, but
        // each one carries the same map, so the last delivery still shows every module.
        mModuleData.put(moduleName, moduleData);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            mModuleDataLiveData.setValue(mModuleData);
        } else {
            mModuleDataLiveData.postValue(mModuleData);
        }
    }

    public LiveData<ConcurrentHashMap<String, ModuleData>> getModuleDataHashMap() {
        return mModuleDataLiveData;
    }
}
