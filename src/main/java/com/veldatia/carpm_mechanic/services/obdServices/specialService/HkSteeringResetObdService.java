package com.veldatia.carpm_mechanic.services.obdServices.specialService;

import com.veldatia.carpm_mechanic.pages.specialFunctions.steeringReset.HkSteeringResetActivity;
import com.veldatia.carpm_mechanic.services.obdServices.SpecialObdService;

/**
 * Runs the HK steering angle reset jobs and hands each result to HkSteeringResetActivity.
 */
public class HkSteeringResetObdService extends SpecialObdService {

    /**
     * All five arguments are Strings, so keep the order pid, value, header, protocol, createdAt or
     * values swap without error.
     */
    @Override
    protected void onRecord(String pid, String value, String header, String protocol,
                            String createdAt) {
        HkSteeringResetActivity.addRecordContract(pid, value, header, protocol, createdAt);
    }
}
