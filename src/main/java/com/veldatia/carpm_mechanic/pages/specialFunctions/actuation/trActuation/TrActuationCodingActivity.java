package com.veldatia.carpm_mechanic.pages.specialFunctions.actuation.trActuation;

import android.view.View;

import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.databinding.ActivityTrActuationCodingBinding;
import com.veldatia.carpm_mechanic.obdModule.specialCommands.TrSpecialCommands;
import com.veldatia.carpm_mechanic.pages.specialFunctions.SigmaRecordList;
import com.veldatia.carpm_mechanic.pages.specialFunctions.actuation.SingleRunActuationCodingActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs one Triumph actuation test.
 * The record made by the previous screen (key_actuation_id) names the test and its option; the
 * screen connects, queues that test's commands, stores the readings, then posts the readings and
 * the actuation details. Exit is enabled once both posts succeed.
 */
public class TrActuationCodingActivity extends SingleRunActuationCodingActivity {

    /**
     * Static and shared by every Triumph run in the process, so the service can append readings
     * without an activity reference.
     */
    private static final SigmaRecordList sRecordContracts = new SigmaRecordList();

    @Override
    protected View createContentView() {
        ActivityTrActuationCodingBinding binding = ActivityTrActuationCodingBinding.inflate(getLayoutInflater());
        setRunViews(binding.actuationCodingText, binding.buttonExit, binding.actuationCodingProgressLayout,
                binding.actuationCodingProgressBar, binding.actuationCodingInstructionLayout,
                binding.actuationCodingCompletionLayout, binding.actuationCodingCompletion);
        return binding.getRoot();
    }

    @Override
    protected int getServiceKey() {
        return R.string.key_actuation_tr;
    }

    @Override
    protected SigmaRecordList getRecordList() {
        return sRecordContracts;
    }

    /**
     * Appends one reading of the running test; called by the OBD service.
     */
    public static void addRecordContract(String pid, String value, String header, String protocolNumber, String createdAt) {
        // The service calls this statically. Readings are appended in arrival order.
        sRecordContracts.add(pid, value, header, protocolNumber, createdAt);
    }

    /**
     * Each Triumph test is a single script with no option; an unknown test gives an empty list.
     */
    @Override
    protected List<String> getCommands(String type, String option, String input) {
        // option and input are not read. type has no null guard, so a null type throws
        // NullPointerException here.
        if (type.equalsIgnoreCase(getString(R.string.text_tachometer))) {
            return TrSpecialCommands.getTachometerCommands();
        } else if (type.equalsIgnoreCase(getString(R.string.text_radiator_fan))) {
            return TrSpecialCommands.getRadiatorFanCommands();
        } else if (type.equalsIgnoreCase(getString(R.string.text_fuel_pump))) {
            return TrSpecialCommands.getFuelPumpCommands();
        } else if (type.equalsIgnoreCase(getString(R.string.text_purge_valve))) {
            return TrSpecialCommands.getPurgeValveCommands();
        } else if (type.equalsIgnoreCase(getString(R.string.text_sia_valve))) {
            return TrSpecialCommands.getSiaValveCommands();
        } else if (type.equalsIgnoreCase(getString(R.string.text_headlamp))) {
            return TrSpecialCommands.getHeadlampCommands();
        }
        // An unknown test yields an empty list, not an exception.
        return new ArrayList<>();
    }
}
