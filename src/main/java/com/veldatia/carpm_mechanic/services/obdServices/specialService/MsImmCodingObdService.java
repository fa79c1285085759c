package com.veldatia.carpm_mechanic.services.obdServices.specialService;

import com.veldatia.carpm_mechanic.pages.specialFunctions.immobilizerCoding.immCodingMS.MsImmCodingActivity;
import com.veldatia.carpm_mechanic.services.obdServices.SpecialObdService;

/**
 * Runs the MS immobilizer coding jobs and hands each result to MsImmCodingActivity.
 */
public class MsImmCodingObdService extends SpecialObdService {

    /**
     * All five arguments are Strings, so keep the order pid, value, header, protocol, createdAt or
     * values swap without error.
     */
    @Override
    protected void onRecord(String pid, String value, String header, String protocol,
                            String createdAt) {
        MsImmCodingActivity.addRecordContract(pid, value, header, protocol, createdAt);
    }
}
