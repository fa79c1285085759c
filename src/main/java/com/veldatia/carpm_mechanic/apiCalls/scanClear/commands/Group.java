package com.veldatia.carpm_mechanic.apiCalls.scanClear.commands;

/**
 * A command group as stored on the device for a car make.
 */
public class Group {

    private int id;

    private String name;

    /**
     * This class is not read from JSON. Both values are fixed at construction and have no setters.
     */
    public Group(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
