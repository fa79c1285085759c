package com.veldatia.carpm_mechanic.services.obdServices.specialService;

import com.veldatia.carpm_mechanic.pages.specialFunctions.injectorCoding.injCodingTa.TaInjCodingActivity;
import com.veldatia.carpm_mechanic.services.obdServices.SpecialObdService;

/**
 * Runs the TA injector coding jobs and hands each result to TaInjCodingActivity.
 */
public class TaInjCodingObdService extends SpecialObdService {

    /**
     * Each record is passed on unchanged through a static call, so this service keeps no reference
     * to a screen instance.
     */
    @Override
    protected void onRecord(String pid, String value, String header, String protocol,
                            String createdAt) {
        // The argument order must match addRecordContract, since all five values are plain Strings
        // and a swap would still compile.
        TaInjCodingActivity.addRecordContract(pid, value, header, protocol, createdAt);
    }
}
