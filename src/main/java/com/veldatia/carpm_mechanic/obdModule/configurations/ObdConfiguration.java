package com.veldatia.carpm_mechanic.obdModule.configurations;

import com.veldatia.carpm_mechanic.dataContracts.AdvanceLiveCommandsContract;
import com.veldatia.carpm_mechanic.dataContracts.CanLiveDataCommandsContract;
import com.veldatia.carpm_mechanic.dataContracts.ModuleContract;
import com.veldatia.carpm_mechanic.dataContracts.readingsContract.EpsilonReadingsContract;
import com.veldatia.carpm_mechanic.obdModule.configurations.commands.ObdCommand;

import java.util.ArrayList;

/**
 * Base of the commands run through ObdJob2: an ObdCommand with a display name, a code name (the
 * key callers match replies on; the request itself when no code is given) and metric and imperial
 * results. Live-data commands may keep their reply as hex byte strings in bufferLiveData.
 */
public abstract class ObdConfiguration extends ObdCommand {

    /** Reply bytes as two-character hex strings, for the live-data commands; null when unusable. */
    protected ArrayList<String> bufferLiveData = null;

    /**
     * The display name; commandCodeName is the key that replies are matched on.
     */
    private final String commandName;
    private final String commandCodeName;
    protected ModuleContract moduleContract = null;
    protected AdvanceLiveCommandsContract commandsContract = null;
    protected CanLiveDataCommandsContract canLiveDataCommandsContract = null;

    public ObdConfiguration(String command, String name, String codeName) {
        super(command);
        this.commandName = name;
        this.commandCodeName = codeName;
    }

    /** A raw request sent as it is; it is its own name and code name. */
    public ObdConfiguration(String command) {
        this(command, command, command);
    }

    /** A Mode 5 request, keyed by its pid (e.g. "050101"). */
    public ObdConfiguration(EpsilonReadingsContract epsilonContract) {
        // The pid is both the request and its code name, so Mode 5 replies are matched by pid.
        this(epsilonContract.getPid(), epsilonContract.getEpsilonName(), epsilonContract.getPid());
    }

    /** A module request: the module's command, named after the module. */
    public ObdConfiguration(ModuleContract contract) {
        // Only this constructor sets moduleContract. commandsContract and
        // canLiveDataCommandsContract are never set in this class, only by subclasses.
        this(contract.getCommand(), contract.getModuleName(), contract.getCommand());
        this.moduleContract = contract;
    }

    public abstract String getMetricFormattedResult();

    public abstract String getMetricCalculatedResult();

    /**
     * Defaults to the metric result, which suits values that have no unit to convert. Override it
     * where the values differ.
     */
    public String getImperialFormattedResult() {
        return getMetricFormattedResult();
    }

    public String getImperialCalculatedResult() {
        return getMetricCalculatedResult();
    }

    /**
     * An empty string means the result has no unit.
     */
    public String getMetricResultUnit() {
        return "";
    }

    public String getImperialResultUnit() {
        return getMetricResultUnit();
    }

    /** Resets the computed value; commands without a kept value have nothing to clear. */
    public void clearValue() {
    }

    /**
     * The generic result of ObdCommand is the metric one.
     */
    @Override
    public String getCalculatedResult() {
        return getMetricCalculatedResult();
    }

    public String getCommandName() {
        return commandName;
    }

    @Override
    public String getCommandCodeName() {
        return commandCodeName;
    }

    public ModuleContract getModuleContract() {
        return moduleContract;
    }

    public AdvanceLiveCommandsContract getCommandsContract() {
        return commandsContract;
    }

    public CanLiveDataCommandsContract getCanLiveDataCommandsContract() {
        return canLiveDataCommandsContract;
    }
}
