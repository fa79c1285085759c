package com.veldatia.carpm_mechanic.services.obdServices.specialService;

import com.veldatia.carpm_mechanic.pages.specialFunctions.hyundaiFunctions.HyHcuBleedingActivity;
import com.veldatia.carpm_mechanic.services.obdServices.SpecialObdService;

/**
 * Runs the Hyundai HCU air bleeding jobs and hands each result to HyHcuBleedingActivity.
 */
public class HyHcuBleedingObdService extends SpecialObdService {

    /**
     * All five arguments are Strings, so keep the order pid, value, header, protocol, createdAt or
     * values swap without error.
     */
    @Override
    protected void onRecord(String pid, String value, String header, String protocol,
                            String createdAt) {
        HyHcuBleedingActivity.addRecordContract(pid, value, header, protocol, createdAt);
    }
}
