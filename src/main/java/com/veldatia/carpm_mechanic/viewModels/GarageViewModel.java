package com.veldatia.carpm_mechanic.viewModels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.veldatia.carpm_mechanic.dataContracts.carContracts.GarageContract;

import java.util.List;

/**
 * State of the garage and home screens that outlives a configuration change: the garage's
 * vehicles and whether the free-scan limit warning is shown.
 */
public class GarageViewModel extends ViewModel {

    private final MutableLiveData<List<GarageContract>> mGarageContracts = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mScanLimitWarning = new MutableLiveData<>();

    /**
     * Uses setValue, so callers must be on the main thread; LiveData throws when setValue is
     * called from any other thread.
     */
    public void setGarageContracts(List<GarageContract> garageContracts) {
        mGarageContracts.setValue(garageContracts);
    }

    public LiveData<List<GarageContract>> getGarageContracts() {
        return mGarageContracts;
    }

    /**
     * Main thread only, for the same reason as setGarageContracts.
     */
    public void setScanLimitWarning(boolean show) {
        mScanLimitWarning.setValue(show);
    }

    public LiveData<Boolean> getScanLimitWarningStatus() {
        return mScanLimitWarning;
    }
}
