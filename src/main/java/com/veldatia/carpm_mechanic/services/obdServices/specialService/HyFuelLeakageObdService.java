package com.veldatia.carpm_mechanic.services.obdServices.specialService;

import com.veldatia.carpm_mechanic.pages.specialFunctions.hyundaiFunctions.HyFuelLeakageActivity;
import com.veldatia.carpm_mechanic.services.obdServices.SpecialObdService;

/**
 * Runs the Hyundai fuel leakage test jobs and hands each result to HyFuelLeakageActivity.
 */
public class HyFuelLeakageObdService extends SpecialObdService {

    /**
     * All five arguments are Strings, so keep the order pid, value, header, protocol, createdAt or
     * values swap without error.
     */
    @Override
    protected void onRecord(String pid, String value, String header, String protocol,
                            String createdAt) {
        HyFuelLeakageActivity.addRecordContract(pid, value, header, protocol, createdAt);
    }
}
