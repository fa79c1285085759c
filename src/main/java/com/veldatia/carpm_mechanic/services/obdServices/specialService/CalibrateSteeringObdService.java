package com.veldatia.carpm_mechanic.services.obdServices.specialService;

import com.veldatia.carpm_mechanic.pages.specialFunctions.steeringReset.CalibrateSteeringActivity;
import com.veldatia.carpm_mechanic.services.obdServices.SpecialObdService;

/**
 * Runs the steering angle calibration jobs and hands each result to CalibrateSteeringActivity.
 */
public class CalibrateSteeringObdService extends SpecialObdService {

    /**
     * All five arguments are Strings, so keep the order pid, value, header, protocol, createdAt or
     * values swap without error.
     */
    @Override
    protected void onRecord(String pid, String value, String header, String protocol,
                            String createdAt) {
        CalibrateSteeringActivity.addRecordContract(pid, value, header, protocol, createdAt);
    }
}
