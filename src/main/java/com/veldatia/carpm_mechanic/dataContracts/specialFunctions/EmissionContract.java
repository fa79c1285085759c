package com.veldatia.carpm_mechanic.dataContracts.specialFunctions;

import java.util.ArrayList;
import java.util.List;

/**
 * The result of an emission (SMOG) check.
 */
public class EmissionContract {

    private boolean dataAvailable;
    private String ecuNumber;
    private String commandedMil;
    /**
     * dtcCount is a string, so nothing here guarantees it holds a number.
     */
    private String dtcCount;
    private String ignitionMonitor;
    /**
     * Both monitor lists start empty rather than null, so a new instance can be iterated without a
     * null check.
     */
    private List<MonitorContract> continuousMonitors = new ArrayList<>();
    private List<MonitorContract> nonContinuousMonitors = new ArrayList<>();

    public boolean isDataAvailable() {
        return dataAvailable;
    }

    public void setDataAvailable(boolean dataAvailable) {
        this.dataAvailable = dataAvailable;
    }

    public String getEcuNumber() {
        return ecuNumber;
    }

    public void setEcuNumber(String ecuNumber) {
        this.ecuNumber = ecuNumber;
    }

    public String getCommandedMil() {
        return commandedMil;
    }

    public void setCommandedMil(String commandedMil) {
        this.commandedMil = commandedMil;
    }

    public String getDtcCount() {
        return dtcCount;
    }

    public void setDtcCount(String dtcCount) {
        this.dtcCount = dtcCount;
    }

    public String getIgnitionMonitor() {
        return ignitionMonitor;
    }

    public void setIgnitionMonitor(String ignitionMonitor) {
        this.ignitionMonitor = ignitionMonitor;
    }

    /**
     * Returns the stored list itself, so adding to it changes this object.
     */
    public List<MonitorContract> getContinuousMonitors() {
        return continuousMonitors;
    }

    /**
     * Keeps the given reference without copying it, so passing null makes the getter return null
     * afterwards.
     */
    public void setContinuousMonitors(List<MonitorContract> continuousMonitors) {
        this.continuousMonitors = continuousMonitors;
    }

    public List<MonitorContract> getNonContinuousMonitors() {
        return nonContinuousMonitors;
    }

    public void setNonContinuousMonitors(List<MonitorContract> nonContinuousMonitors) {
        this.nonContinuousMonitors = nonContinuousMonitors;
    }
}
