package com.veldatia.carpm_mechanic.services.obdServices.specialService;

import com.veldatia.carpm_mechanic.obdModule.configurations.ObdConfiguration;
import com.veldatia.carpm_mechanic.services.obdServices.ObdJob2;
import com.veldatia.carpm_mechanic.utils.FaultDecoder;

import java.io.IOException;

/**
 * Runs the queued VIN jobs over the scanner link (opened as in OtherObdService2) and hands each
 * reply to the VIN read listener. When the queue drains the listener is told, and the worker then
 * waits for more jobs, so a client can queue the VIN commands again on the same connection.
 */
public class VinReadObdService extends OtherObdService2 {

    /**
     * Name and number are the last ones seen on this connection and stay set for every later job's
     * update.
     */
    private String mProtocolName;
    private String mProtocolNumber;

    @Override
    protected void executeQueue() throws InterruptedException {
        while (!Thread.currentThread().isInterrupted()) {
            // Asked before blocking on an empty queue, including on the first pass, so the
            // listener can queue more commands or end the run.
            if (blockingQueue2.isEmpty() && mVinReadListener != null) {
                mVinReadListener.queueOrBreakCommands();
            }

            ObdJob2 job = blockingQueue2.take();
            ObdConfiguration command = job.getObdCommand();
            String codeName = command.getCommandCodeName();
            try {
                // The reset command needs a longer wait for its reply.
                if (codeName != null && (codeName.equals("AT Z") || codeName.equals("ATZ"))) {
                    ObdConfiguration.setResponseTimeDelay(1000L);
                } else {
                    // The delay is static and set for every job, so the 1000 ms reset wait does
                    // not carry over to the next command.
                    ObdConfiguration.setResponseTimeDelay(null);
                }
                command.run(mBluetoothSocket.getInputStream(), mBluetoothSocket.getOutputStream());
                job.setJobState("FINISHED");
            } catch (InterruptedException e) {
                // Rethrown so interrupting the worker ends the loop instead of marking the job as
                // failed.
                throw e;
            } catch (IOException e) {
                job.setJobState("BROKEN_PIPE");
            } catch (Exception e) {
                job.setJobState("EXECUTION_ERROR");
            }

            // Read even after a failure, so the listener always gets the command's result along
            // with the job state.
            String result = command.getMetricCalculatedResult();
            if (codeName != null) {
                // Spaces are stripped so "AT DP" and "ATDP" match alike; the exact,
                // case-insensitive match keeps "ATDPN" apart from "ATDP".
                String code = codeName.replaceAll("\\s", "");
                if (code.equalsIgnoreCase("ATDP")) {
                    mProtocolName = result;
                } else if (code.equalsIgnoreCase("ATDPN")) {
                    mProtocolNumber = FaultDecoder.getInstance().getCorrectProtocolNumber(result);
                } else if (code.toUpperCase().startsWith("ATSP")) {
                    // "AT SP 6" selects protocol 6
                    mProtocolNumber = code.substring(code.length() - 1);
                }
            }

            if (mVinReadListener != null && codeName != null) {
                mVinReadListener.onVinUpdate(codeName, result, command.getRawData(), job.getObdHeader(),
                        mProtocolName, mProtocolNumber, job.getJobState());
            }
        }
    }
}
