package com.veldatia.carpm_mechanic.services.obdServices.specialService;

import com.veldatia.carpm_mechanic.pages.specialFunctions.MiscFunctionCodingActivity;
import com.veldatia.carpm_mechanic.services.obdServices.SpecialObdService;

/**
 * Runs the miscellaneous function jobs and hands each result to MiscFunctionCodingActivity.
 */
public class MiscFunctionObdService extends SpecialObdService {

    /**
     * All five arguments are Strings, so keep the order pid, value, header, protocol, createdAt or
     * values swap without error.
     */
    @Override
    protected void onRecord(String pid, String value, String header, String protocol,
                            String createdAt) {
        MiscFunctionCodingActivity.addRecordContract(pid, value, header, protocol, createdAt);
    }
}
