package com.veldatia.carpm_mechanic.services.obdServices.specialService;

import com.veldatia.carpm_mechanic.obdModule.configurations.ObdConfiguration;
import com.veldatia.carpm_mechanic.services.obdServices.ObdJob2;

import java.io.IOException;

/**
 * Runs the queued emission readiness jobs over the scanner link (opened as in OtherObdService2).
 * Each job keeps its command's reply and ends FINISHED or with its failure state, so the client
 * reads the results from the jobs it queued once the listener reports the drained queue; the
 * worker then ends.
 */
public class EmissionCheckService extends OtherObdService2 {

    @Override
    protected void executeQueue() throws InterruptedException {
        while (!Thread.currentThread().isInterrupted()) {
            // Unlike the other workers, an empty queue ends the loop right after notifying the
            // listener, so jobs queued later are not run by this worker.
            if (blockingQueue2.isEmpty()) {
                if (mListener != null) {
                    mListener.queueOrBreakCommands();
                }
                break;
            }

            ObdJob2 job = blockingQueue2.take();
            // Only NEW jobs run; a job in any other state is taken off the queue untouched, so a
            // re-queued job is not run twice.
            if (!job.getJobState().equals("NEW")) {
                continue;
            }
            job.setJobState("RUNNING");
            ObdConfiguration command = job.getObdCommand();
            try {
                String cmd = command.getCmd();
                if (cmd != null && (cmd.equals("AT Z") || cmd.equals("ATZ"))) {
                    ObdConfiguration.setResponseTimeDelay(1000L);
                } else {
                    ObdConfiguration.setResponseTimeDelay(null);
                }
                command.run(mBluetoothSocket.getInputStream(), mBluetoothSocket.getOutputStream());
                job.setJobState("FINISHED");
            } catch (InterruptedException e) {
                throw e;
            } catch (IOException e) {
                job.setJobState("BROKEN_PIPE");
            } catch (Exception e) {
                job.setJobState("EXECUTION_ERROR");
            }
        }
    }
}
