package com.veldatia.carpm_mechanic.dataContracts;

/**
 * A paired Bluetooth scanner picked by the user.
 */
public class ScannerContract {

    /**
     * There is no constructor, so all three fields start null. displayName and name are kept apart
     * and may differ.
     */
    private String displayName;
    private String name;
    private String address;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
