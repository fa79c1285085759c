package com.veldatia.carpm_mechanic.services.obdServices.specialService;

import com.veldatia.carpm_mechanic.pages.specialFunctions.hyundaiFunctions.HyEpsCodingActivity;
import com.veldatia.carpm_mechanic.services.obdServices.SpecialObdService;

/**
 * Runs the Hyundai EPS recognition jobs and hands each result to HyEpsCodingActivity.
 */
public class HyEpsObdService extends SpecialObdService {

    /**
     * All five arguments are Strings, so keep the order pid, value, header, protocol, createdAt or
     * values swap silently.
     */
    @Override
    protected void onRecord(String pid, String value, String header, String protocol,
                            String createdAt) {
        HyEpsCodingActivity.addRecordContract(pid, value, header, protocol, createdAt);
    }
}
