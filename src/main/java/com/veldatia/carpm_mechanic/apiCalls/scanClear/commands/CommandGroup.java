package com.veldatia.carpm_mechanic.apiCalls.scanClear.commands;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * A command group and the car makes mapped to it.
 */
public class CommandGroup {

    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    @SerializedName("last_updated")
    private String lastUpdated;

    /**
     * This is null if the answer has no "makes" key. An empty list means no make maps to this
     * group.
     */
    @SerializedName("makes")
    private List<String> makes;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLastUpdated() {
        return lastUpdated;
    }

    public List<String> getMakes() {
        return makes;
    }
}
