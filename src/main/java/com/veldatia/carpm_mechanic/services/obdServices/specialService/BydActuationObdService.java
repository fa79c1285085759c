package com.veldatia.carpm_mechanic.services.obdServices.specialService;

import com.veldatia.carpm_mechanic.pages.specialFunctions.actuation.bydActuation.BydActuationCodingActivity;
import com.veldatia.carpm_mechanic.services.obdServices.SpecialObdService;

/**
 * Runs the BYD actuation test jobs and hands each result to BydActuationCodingActivity.
 */
public class BydActuationObdService extends SpecialObdService {

    /**
     * All five arguments are Strings, so keep the order pid, value, header, protocol, createdAt or
     * values swap without error.
     */
    @Override
    protected void onRecord(String pid, String value, String header, String protocol,
                            String createdAt) {
        BydActuationCodingActivity.addRecordContract(pid, value, header, protocol, createdAt);
    }
}
