package com.veldatia.carpm_mechanic.services.obdServices.specialService;

import com.veldatia.carpm_mechanic.pages.specialFunctions.dpfReset.DpfResetActivity;
import com.veldatia.carpm_mechanic.services.obdServices.SpecialObdService;

/**
 * Runs the DPF reset jobs and hands each result to DpfResetActivity.
 */
public class DpfResetObdService extends SpecialObdService {

    /**
     * All five arguments are Strings, so keep the order pid, value, header, protocol, createdAt or
     * values swap silently.
     */
    @Override
    protected void onRecord(String pid, String value, String header, String protocol,
                            String createdAt) {
        DpfResetActivity.addRecordContract(pid, value, header, protocol, createdAt);
    }
}
