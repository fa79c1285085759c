package com.veldatia.carpm_mechanic.services.obdServices.specialService;

import com.veldatia.carpm_mechanic.pages.specialFunctions.actuation.trActuation.TrActuationCodingActivity;
import com.veldatia.carpm_mechanic.services.obdServices.SpecialObdService;

/**
 * Runs the TR actuation test jobs and hands each result to TrActuationCodingActivity.
 */
public class TrActuationObdService extends SpecialObdService {

    /**
     * Each record is passed on unchanged through a static call, so this service keeps no reference
     * to a screen instance.
     */
    @Override
    protected void onRecord(String pid, String value, String header, String protocol,
                            String createdAt) {
        // The argument order must match addRecordContract, since all five values are plain Strings
        // and a swap would still compile.
        TrActuationCodingActivity.addRecordContract(pid, value, header, protocol, createdAt);
    }
}
