package com.veldatia.carpm_mechanic.services.obdServices.specialService;

import com.veldatia.carpm_mechanic.services.obdServices.SpecialObdService;

/**
 * Runs the service (oil) reset jobs for ServiceResetActivity. That screen keeps no readings of
 * the reset: it only waits for the queue to drain, so the results are not handed on.
 */
public class ResetObdService extends SpecialObdService {

    @Override
    protected void onRecord(String pid, String value, String header, String protocol,
                            String createdAt) {
    }
}
