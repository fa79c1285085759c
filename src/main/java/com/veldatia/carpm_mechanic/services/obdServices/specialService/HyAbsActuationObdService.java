package com.veldatia.carpm_mechanic.services.obdServices.specialService;

import com.veldatia.carpm_mechanic.pages.specialFunctions.actuation.hyundaiActuation.HyAbsActuationCodingActivity;
import com.veldatia.carpm_mechanic.services.obdServices.SpecialObdService;

/**
 * Runs the Hyundai ABS actuation test jobs and hands each result to HyAbsActuationCodingActivity.
 */
public class HyAbsActuationObdService extends SpecialObdService {

    /**
     * All five arguments are Strings, so keep the order pid, value, header, protocol, createdAt
     * unchanged or values swap without error.
     */
    @Override
    protected void onRecord(String pid, String value, String header, String protocol,
                            String createdAt) {
        HyAbsActuationCodingActivity.addRecordContract(pid, value, header, protocol, createdAt);
    }
}
