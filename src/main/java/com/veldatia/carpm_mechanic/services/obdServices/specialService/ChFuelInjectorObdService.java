package com.veldatia.carpm_mechanic.services.obdServices.specialService;

import com.veldatia.carpm_mechanic.pages.specialFunctions.fuelInjBalanceCh.ChFuelInjBalanceCodingActivity;
import com.veldatia.carpm_mechanic.services.obdServices.SpecialObdService;

/**
 * Runs the CH fuel injector balance test jobs and hands each result to ChFuelInjBalanceCodingActivity.
 */
public class ChFuelInjectorObdService extends SpecialObdService {

    /**
     * All five arguments are Strings, so keep the order pid, value, header, protocol, createdAt
     * unchanged or values swap without error.
     */
    @Override
    protected void onRecord(String pid, String value, String header, String protocol,
                            String createdAt) {
        ChFuelInjBalanceCodingActivity.addRecordContract(pid, value, header, protocol, createdAt);
    }
}
