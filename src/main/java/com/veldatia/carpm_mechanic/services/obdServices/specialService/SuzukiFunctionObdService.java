package com.veldatia.carpm_mechanic.services.obdServices.specialService;

import com.veldatia.carpm_mechanic.pages.specialFunctions.suzukiFunctions.SuzukiFunctionCodingActivity;
import com.veldatia.carpm_mechanic.services.obdServices.SpecialObdService;

/**
 * Runs the Suzuki function jobs and hands each result to SuzukiFunctionCodingActivity.
 */
public class SuzukiFunctionObdService extends SpecialObdService {

    /**
     * All five arguments are Strings, so keep the order pid, value, header, protocol, createdAt or
     * values swap without error.
     */
    @Override
    protected void onRecord(String pid, String value, String header, String protocol,
                            String createdAt) {
        SuzukiFunctionCodingActivity.addRecordContract(pid, value, header, protocol, createdAt);
    }
}
