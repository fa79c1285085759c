package com.veldatia.carpm_mechanic.dataContracts.specialFunctions;

/**
 * One readiness monitor of an emission check.
 */
public class MonitorContract {

    private String monitorName;
    /**
     * availability and completion are strings, not booleans, and nothing here restricts which
     * values they may hold.
     */
    private String availability;
    private String completion;

    public String getMonitorName() {
        return monitorName;
    }

    public void setMonitorName(String monitorName) {
        this.monitorName = monitorName;
    }

    public String getAvailability() {
        return availability;
    }

    public void setAvailability(String availability) {
        this.availability = availability;
    }

    public String getCompletion() {
        return completion;
    }

    public void setCompletion(String completion) {
        this.completion = completion;
    }
}
