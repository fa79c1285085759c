package com.veldatia.carpm_mechanic.services.obdServices.specialService;

import com.veldatia.carpm_mechanic.pages.specialFunctions.opelFunctions.OpelFunctionCodingActivity;
import com.veldatia.carpm_mechanic.services.obdServices.SpecialObdService;

/**
 * Runs the Opel function jobs and hands each result to OpelFunctionCodingActivity.
 */
public class OpelFunctionObdService extends SpecialObdService {

    /**
     * All five arguments are Strings, so keep the order pid, value, header, protocol, createdAt or
     * values swap without error.
     */
    @Override
    protected void onRecord(String pid, String value, String header, String protocol,
                            String createdAt) {
        OpelFunctionCodingActivity.addRecordContract(pid, value, header, protocol, createdAt);
    }
}
