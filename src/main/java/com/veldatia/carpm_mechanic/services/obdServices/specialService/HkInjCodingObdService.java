package com.veldatia.carpm_mechanic.services.obdServices.specialService;

import com.veldatia.carpm_mechanic.pages.specialFunctions.injectorCoding.injCodingHK.HkInjCodingActivity;
import com.veldatia.carpm_mechanic.services.obdServices.SpecialObdService;

/**
 * Runs the HK injector coding jobs and hands each result to HkInjCodingActivity.
 */
public class HkInjCodingObdService extends SpecialObdService {

    /**
     * All five arguments are Strings, so keep the order pid, value, header, protocol, createdAt or
     * values swap without error.
     */
    @Override
    protected void onRecord(String pid, String value, String header, String protocol,
                            String createdAt) {
        HkInjCodingActivity.addRecordContract(pid, value, header, protocol, createdAt);
    }
}
