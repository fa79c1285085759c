package com.veldatia.carpm_mechanic.services.obdServices.specialService;

import com.veldatia.carpm_mechanic.pages.specialFunctions.throttleReset.fThrottleReset.FThrottleResetActivity;
import com.veldatia.carpm_mechanic.services.obdServices.SpecialObdService;

/**
 * Runs the F throttle reset jobs and hands each result to FThrottleResetActivity.
 */
public class FThrottleResetObdService extends SpecialObdService {

    /**
     * All five arguments are Strings, so keep the order pid, value, header, protocol, createdAt or
     * values swap without error.
     */
    @Override
    protected void onRecord(String pid, String value, String header, String protocol,
                            String createdAt) {
        FThrottleResetActivity.addRecordContract(pid, value, header, protocol, createdAt);
    }
}
