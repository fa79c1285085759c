package com.veldatia.carpm_mechanic.services.obdServices.specialService;

import com.veldatia.carpm_mechanic.pages.specialFunctions.injectorCoding.injCodingCh.ChInjCodingActivity;
import com.veldatia.carpm_mechanic.services.obdServices.SpecialObdService;

/**
 * Runs the CH injector coding jobs and hands each result to ChInjCodingActivity.
 */
public class ChInjCodingObdService extends SpecialObdService {

    /**
     * All five arguments are Strings, so keep the order pid, value, header, protocol, createdAt or
     * values swap without error.
     */
    @Override
    protected void onRecord(String pid, String value, String header, String protocol,
                            String createdAt) {
        ChInjCodingActivity.addRecordContract(pid, value, header, protocol, createdAt);
    }
}
