package com.veldatia.carpm_mechanic.services.obdServices.specialService;

import com.veldatia.carpm_mechanic.pages.specialFunctions.ecmPcmReset.EcmPcmResetActivity;
import com.veldatia.carpm_mechanic.services.obdServices.SpecialObdService;

/**
 * Runs the ECM/PCM reset jobs and hands each result to EcmPcmResetActivity.
 */
public class EcmPcmObdService extends SpecialObdService {

    /**
     * All five arguments are Strings, so keep the order pid, value, header, protocol, createdAt or
     * values swap silently.
     */
    @Override
    protected void onRecord(String pid, String value, String header, String protocol,
                            String createdAt) {
        EcmPcmResetActivity.addRecordContract(pid, value, header, protocol, createdAt);
    }
}
