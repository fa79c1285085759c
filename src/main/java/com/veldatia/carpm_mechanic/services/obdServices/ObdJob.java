package com.veldatia.carpm_mechanic.services.obdServices;

import com.veldatia.carpm_mechanic.obdModule.configurations.commands.ObdCommand;

/**
 * One command waiting in a service queue, with the header (ATSH command) it is sent under and
 * its state: NEW when queued, then RUNNING, FINISHED or the failure the service recorded.
 */
public class ObdJob {

    private final ObdCommand mObdCommand;
    private final String mObdHeader;
    private String mJobState;

    public ObdJob(ObdCommand obdCommand) {
        this(obdCommand, null);
    }

    public ObdJob(ObdCommand obdCommand, String obdHeader) {
        mObdCommand = obdCommand;
        mObdHeader = obdHeader;
        // Every job starts as NEW. SpecialObdService runs only jobs that are still NEW, so a job
        // taken a second time is not sent again.
        mJobState = "NEW";
    }

    public ObdCommand getObdCommand() {
        return mObdCommand;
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
