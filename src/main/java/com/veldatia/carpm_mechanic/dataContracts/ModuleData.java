package com.veldatia.carpm_mechanic.dataContracts;

import com.veldatia.carpm_mechanic.dataContracts.scanClear.FaultDisplayContract;

import java.util.ArrayList;
import java.util.List;

/**
 * The state of one module in a scan or clear list.
 */
public class ModuleData {

    private String moduleName;
    /**
     * Starts as an empty list, but the setter can replace it with null.
     */
    private List<FaultDisplayContract> faultContracts = new ArrayList<>();
    /**
     * Kept separately from the list. Nothing here keeps it equal to faultContracts.size().
     */
    private int numOfFaults;
    private boolean faultyIndicator;
    /**
     * Each of these states is an independent flag. Nothing here stops several being true at once,
     * or none.
     */
    private boolean ongoing;
    private boolean completed;
    private boolean aborted;
    private boolean selected;
    private boolean notAvailable;

    public ModuleData(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    /**
     * Returns the stored list itself, so changes made through it show up here.
     */
    public List<FaultDisplayContract> getFaultContracts() {
        return faultContracts;
    }

    /**
     * Stores the caller's list without copying it, so later changes the caller makes to it show up
     * here.
     */
    public void setFaultContracts(List<FaultDisplayContract> faultContracts) {
        this.faultContracts = faultContracts;
    }

    public int getNumOfFaults() {
        return numOfFaults;
    }

    public void setNumOfFaults(int numOfFaults) {
        this.numOfFaults = numOfFaults;
    }

    public boolean isFaultyIndicator() {
        return faultyIndicator;
    }

    public void setFaultyIndicator(boolean faultyIndicator) {
        this.faultyIndicator = faultyIndicator;
    }

    public boolean isOngoing() {
        return ongoing;
    }

    public void setOngoing(boolean ongoing) {
        this.ongoing = ongoing;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public boolean isAborted() {
        return aborted;
    }

    public void setAborted(boolean aborted) {
        this.aborted = aborted;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isNotAvailable() {
        return notAvailable;
    }

    public void setNotAvailable(boolean notAvailable) {
        this.notAvailable = notAvailable;
    }
}
