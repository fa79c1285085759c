package com.veldatia.carpm_mechanic.pages.specialFunctions;

import com.veldatia.carpm_mechanic.apiCalls.readings.sigmaReadings.PostSigmaReadings;
import com.veldatia.carpm_mechanic.apiCalls.readings.sigmaReadings.SigmaReadingService;
import com.veldatia.carpm_mechanic.dataContracts.readingsContract.SigmaReadingsContract;
import com.veldatia.carpm_mechanic.dataContracts.readingsContract.SigmaRecordContract;
import com.veldatia.carpm_mechanic.database.DataProvider;
import com.veldatia.carpm_mechanic.utils.GlobalStaticKeys;
import com.veldatia.carpm_mechanic.utils.RetrofitService;
import com.veldatia.carpm_mechanic.utils.SessionManager;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * The readings of one special-function run. Each screen keeps its own list in a static field so
 * its OBD service can append through the screen's static addRecordContract; the list is replaced
 * at each connection start, and stored as unsynced readings (then cleared) when the run ends.
 */
public final class SigmaRecordList {

    /**
     * Readings from the service's worker thread are appended here through the screen; reset swaps
     * in a new list instead of clearing the old one.
     */
    private List<SigmaRecordContract> mRecords = new ArrayList<>();

    public void add(String pid, String value, String header, String protocolNumber, String createdAt) {
        SigmaRecordContract contract = new SigmaRecordContract();
        contract.setHeader(header);
        contract.setProtocolNumber(protocolNumber);
        contract.setPid(pid);
        contract.setValue(value);
        contract.setCreatedAt(createdAt);
        mRecords.add(contract);
    }

    public void reset() {
        mRecords = new ArrayList<>();
    }

    public void store(DataProvider dataProvider, SessionManager sessionManager) {
        // A run with no readings stores nothing, so no empty batch reaches the database.
        if (mRecords.isEmpty()) {
            return;
        }
        List<SigmaReadingsContract> readingsContracts = new ArrayList<>();
        String productId = sessionManager.getKeyProductId();
        int device = GlobalStaticKeys.getAppDevice();
        // Loops over a copy so the loop does not walk the live list while the service may still
        // append to it.
        for (SigmaRecordContract record : new ArrayList<>(mRecords)) {
            SigmaReadingsContract reading = new SigmaReadingsContract();
            reading.setProtocolNumber(record.getProtocolNumber());
            reading.setHeader(record.getHeader());
            reading.setPid(record.getPid());
            reading.setValue(record.getValue());
            reading.setClientCreatedAt(record.getCreatedAt());
            reading.setDevice(device);
            reading.setProductId(productId);
            // Sync 0 marks the row unsynced; postReadings uploads these and marks them synced
            // after a successful post.
            reading.setSync(0);
            readingsContracts.add(reading);
        }
        dataProvider.storeSigmaReadings(readingsContracts);
        // Cleared only after the database write, so a write that throws keeps the records in
        // memory.
        mRecords.clear();
    }

    /**
     * Posts the unsynced readings taken between the two dates and marks them synced. Returns
     * HTTP_OK (also when there is nothing to upload), HTTP_INTERNAL_ERROR for a server error, or
     * HTTP_NOT_FOUND for any other failure.
     */
    public static int postReadings(DataProvider dataProvider, String email, String token, String startDate, String endDate) {
        List<SigmaReadingsContract> readings = dataProvider.readUnsyncedSigmaReadingsOfScan(startDate, endDate);
        if (readings == null || readings.isEmpty()) {
            // Nothing to upload counts as success, so the caller goes on to post the details.
            return HttpURLConnection.HTTP_OK;
        }
        PostSigmaReadings postSigmaReadings = new PostSigmaReadings();
        postSigmaReadings.setSigmaReadingsContracts(readings);
        Response<Void> response;
        try {
            response = RetrofitService.createService(SigmaReadingService.class, email, token)
                    .postSigmaReadings(postSigmaReadings).execute();
        } catch (IOException e) {
            // A network failure gives the same code as any error response other than 500.
            return HttpURLConnection.HTTP_NOT_FOUND;
        }
        if (response.isSuccessful()) {
            // Marked synced only after a 2xx response, so a failed post leaves them unsynced for a
            // retry.
            dataProvider.syncSigmaReadings(readings);
            return HttpURLConnection.HTTP_OK;
        }
        return response.code() == HttpURLConnection.HTTP_INTERNAL_ERROR
                ? HttpURLConnection.HTTP_INTERNAL_ERROR : HttpURLConnection.HTTP_NOT_FOUND;
    }
}
