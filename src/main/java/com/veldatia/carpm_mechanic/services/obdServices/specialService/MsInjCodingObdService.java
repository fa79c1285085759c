package com.veldatia.carpm_mechanic.services.obdServices.specialService;

import com.veldatia.carpm_mechanic.pages.specialFunctions.injectorCoding.injCodingMs.MsInjCodingActivity;
import com.veldatia.carpm_mechanic.services.obdServices.SpecialObdService;

/**
 * Runs the MS injector coding jobs and hands each result to MsInjCodingActivity.
 */
public class MsInjCodingObdService extends SpecialObdService {

    /**
     * All five arguments are Strings, so keep the order pid, value, header, protocol, createdAt or
     * values swap without error.
     */
    @Override
    protected void onRecord(String pid, String value, String header, String protocol,
                            String createdAt) {
        MsInjCodingActivity.addRecordContract(pid, value, header, protocol, createdAt);
    }
}
