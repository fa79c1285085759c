package com.veldatia.carpm_mechanic.services.obdServices.specialService;

import com.veldatia.carpm_mechanic.obdModule.configurations.ObdConfiguration;
import com.veldatia.carpm_mechanic.services.obdServices.ObdJob2;

import java.io.IOException;

/**
 * Live monitoring (DPF monitoring, ABS wheel speed test) over the scanner link, opened as in
 * OtherObdService2. Every drained queue asks the listener for the next polling round, and each
 * live PID job (one carrying a live command contract) is reported with its job data type as the
 * formula; set-up commands only move the protocol number.
 */
public class LiveMonitoringObdService extends OtherObdService2 {

    /**
     * Protocol taken from the last ATSP command run; it stays null until one runs and is sent with
     * every live update after that.
     */
    private String mProtocolNumber;

    @Override
    protected void executeQueue() throws InterruptedException {
        while (!Thread.currentThread().isInterrupted()) {
            // The next polling round is requested before take() blocks; this worker never ends on
            // an empty queue, only on interrupt.
            if (blockingQueue2.isEmpty() && mLiveQueueEmptyListener != null) {
                mLiveQueueEmptyListener.queueOrBreakCommands();
            }

            ObdJob2 job = blockingQueue2.take();
            ObdConfiguration command = job.getObdCommand();
            String codeName = command.getCommandCodeName();
            String exception = null;
            try {
                // The reset check here reads the command code name rather than getCmd, so the 1000
                // ms delay follows that name.
                if (codeName != null && (codeName.equals("AT Z") || codeName.equals("ATZ"))) {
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
                exception = e.toString();
            } catch (Exception e) {
                job.setJobState("EXECUTION_ERROR");
                exception = e.toString();
            }

            // Runs whether or not the command succeeded. Example: "AT SP 6" becomes "ATSP6" and
            // the protocol becomes "6"; only the final character is kept.
            if (codeName != null) {
                String code = codeName.replaceAll("\\s", "");
                if (code.toUpperCase().startsWith("ATSP")) {
                    mProtocolNumber = code.substring(code.length() - 1);
                }
            }

            // Only jobs with a live command contract are reported; failed ones still are, with
            // exception holding the failure text.
            if (command.getCommandsContract() != null && mLiveQueueEmptyListener != null) {
                mLiveQueueEmptyListener.onLiveDataUpdate(command.getCmd(), command.getCommandName(),
                        command.getMetricCalculatedResult(), command.getImperialCalculatedResult(),
                        mProtocolNumber, command.getRawData(), exception, command.getCommandsContract(),
                        job.getDataType());
            }
        }
    }
}
