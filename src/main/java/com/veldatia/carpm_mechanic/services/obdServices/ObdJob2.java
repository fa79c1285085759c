package com.veldatia.carpm_mechanic.services.obdServices;

import com.veldatia.carpm_mechanic.obdModule.configurations.ObdConfiguration;

/**
 * One command waiting in a scan service queue. The data type tells the service how to report the
 * result (for example 9 marks a protocol detection probe) and the header is the ATSH command the
 * command is sent under. The state starts as NEW and becomes FINISHED or the failure the service
 * recorded.
 */
public class ObdJob2 {

    private final ObdConfiguration mObdCommand;
    private final int mDataType;
    private final String mObdHeader;
    private String mJobState;

    public ObdJob2(ObdConfiguration obdCommand) {
        // By default the data type is 0 and the header is null.
        this(obdCommand, 0, null, null);
    }

    public ObdJob2(ObdConfiguration obdCommand, int dataType) {
        this(obdCommand, dataType, null, null);
    }

    public ObdJob2(ObdConfiguration obdCommand, int dataType, String obdHeader) {
        this(obdCommand, dataType, obdHeader, null);
    }

    /** The category names the screen that queued the job (e.g. "Mode 6"); no service reads it. */
    public ObdJob2(ObdConfiguration obdCommand, int dataType, String obdHeader, String jobCategory) {
        // jobCategory is not stored, so no getter exposes it.
        mObdCommand = obdCommand;
        mDataType = dataType;
        mObdHeader = obdHeader;
        // Every constructor ends here, so every job starts as NEW whatever constructor built it.
        mJobState = "NEW";
    }

    public ObdConfiguration getObdCommand() {
        return mObdCommand;
    }

    public int getDataType() {
        return mDataType;
    }

    public String getObdHeader() {
        return mObdHeader;
    }

    public String getJobState() {
        return mJobState;
    }

    public void setJobState(String jobState) {
        mJobState = jobState;
    }
}
