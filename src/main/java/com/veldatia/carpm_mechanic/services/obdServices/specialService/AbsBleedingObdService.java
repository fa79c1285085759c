package com.veldatia.carpm_mechanic.services.obdServices.specialService;

import com.veldatia.carpm_mechanic.pages.specialFunctions.absBleeding.AbsBleedingActivity;
import com.veldatia.carpm_mechanic.services.obdServices.SpecialObdService;

/**
 * Runs the ABS bleeding jobs and hands each result to AbsBleedingActivity.
 */
public class AbsBleedingObdService extends SpecialObdService {

    /**
     * All five arguments are Strings, so keep the order pid, value, header, protocol, createdAt or
     * values swap silently.
     */
    @Override
    protected void onRecord(String pid, String value, String header, String protocol,
                            String createdAt) {
        AbsBleedingActivity.addRecordContract(pid, value, header, protocol, createdAt);
    }
}
