package com.veldatia.carpm_mechanic.services.obdServices.specialService;

import com.veldatia.carpm_mechanic.pages.specialFunctions.actuation.msActuation.MsActuationRpmActivity;
import com.veldatia.carpm_mechanic.services.obdServices.SpecialObdService;

/**
 * Runs the MS actuation test at engine speed jobs and hands each result to MsActuationRpmActivity.
 */
public class MsActuationRpmObdService extends SpecialObdService {

    /**
     * All five arguments are Strings, so keep the order pid, value, header, protocol, createdAt or
     * values swap without error.
     */
    @Override
    protected void onRecord(String pid, String value, String header, String protocol,
                            String createdAt) {
        MsActuationRpmActivity.addRecordContract(pid, value, header, protocol, createdAt);
    }
}
