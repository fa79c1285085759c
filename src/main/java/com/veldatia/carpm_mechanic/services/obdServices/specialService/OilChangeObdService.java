package com.veldatia.carpm_mechanic.services.obdServices.specialService;

import com.veldatia.carpm_mechanic.pages.specialFunctions.oilChangeResetCh.ChOilChangeResetActivity;
import com.veldatia.carpm_mechanic.services.obdServices.SpecialObdService;

/**
 * Runs the CH oil change reset jobs and hands each result to ChOilChangeResetActivity.
 */
public class OilChangeObdService extends SpecialObdService {

    /**
     * All five arguments are Strings, so keep the order pid, value, header, protocol, createdAt or
     * values swap without error.
     */
    @Override
    protected void onRecord(String pid, String value, String header, String protocol,
                            String createdAt) {
        ChOilChangeResetActivity.addRecordContract(pid, value, header, protocol, createdAt);
    }
}
