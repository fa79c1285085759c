package com.veldatia.carpm_mechanic.services.obdServices.specialService;

import com.veldatia.carpm_mechanic.pages.specialFunctions.actuation.maActuation.MaActuationCodingActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.actuation.maActuation.MaActuationRunningActivity;
import com.veldatia.carpm_mechanic.services.obdServices.SpecialObdService;

/**
 * Runs the MA actuation test jobs. Two screens run them under the same function key, so each
 * result goes to the screen that bound the service.
 */
public class MaActuationObdService extends SpecialObdService {

    @Override
    protected void onRecord(String pid, String value, String header, String protocol,
                            String createdAt) {
        // Only a MaActuationRunningActivity context goes to that screen; any other context, null
        // included, falls through to MaActuationCodingActivity.
        if (mContext instanceof MaActuationRunningActivity) {
            MaActuationRunningActivity.addRecordContract(pid, value, header, protocol, createdAt);
        } else {
            MaActuationCodingActivity.addRecordContract(pid, value, header, protocol, createdAt);
        }
    }
}
