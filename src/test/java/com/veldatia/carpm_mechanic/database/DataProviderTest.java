package com.veldatia.carpm_mechanic.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veldatia.carpm_mechanic.apiCalls.scanClear.commands.CommandGroup;
import com.veldatia.carpm_mechanic.apiCalls.scanClear.commands.ScanCommand;
import com.veldatia.carpm_mechanic.apiCalls.scanClear.commands.VinCommand;
import com.veldatia.carpm_mechanic.dataContracts.readingsContract.PrimaryReadingsContract;
import com.veldatia.carpm_mechanic.dataContracts.readingsContract.SigmaReadingsContract;
import com.veldatia.carpm_mechanic.dataContracts.scanClear.ScanContract;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataProviderTest {

    private DataProvider mDataProvider;

    @Before
    public void setUp() {
        // The provider is a singleton created over this test's application.
        mDataProvider = DataProvider.getInstance(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        // Each test gets a fresh application, so the singleton is dropped with it.
        mDataProvider.close();
        // Close first, then clear the static field, so the next getInstance builds a new provider
        // on the next test's application. The name must match DataProvider's field.
        Field instance = DataProvider.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * Passing a null end date gives a scan that has not finished. scanLimitCountsFinishedScansOnly
     * relies on that.
     */
    private int startScan(String endDate) {
        ScanContract scan = new ScanContract();
        scan.setSystem("Basic Scan");
        scan.setScanStartDate("2024-01-01T10:00:00.000+0000");
        scan.setScanEndDate(endDate);
        return mDataProvider.startScan(scan);
    }

    private SigmaReadingsContract sigma(int scanId, String pid, String createdAt) {
        SigmaReadingsContract reading = new SigmaReadingsContract();
        reading.setScanId(scanId);
        reading.setPid(pid);
        // The value is the same for every reading. Tests tell readings apart by pid and creation
        // time.
        reading.setValue("41 0D 20");
        reading.setClientCreatedAt(createdAt);
        return reading;
    }

    @Test
    public void startedScanIsReadBackWithItsOwnReadings() {
        int scanId = startScan(null);
        // A second scan shows that the reading queries filter by scan id.
        int otherScanId = startScan(null);
        PrimaryReadingsContract primary = new PrimaryReadingsContract();
        primary.setScanId(scanId);
        primary.setSpeed("32");
        mDataProvider.storePrimaryReadings(Collections.singletonList(primary));
        mDataProvider.storeSigmaReadings(Arrays.asList(sigma(scanId, "010D", "t1"), sigma(otherScanId, "010C", "t1")));

        ScanContract scan = mDataProvider.readScanFromId(scanId);
        assertEquals(scanId, scan.getScanId());
        assertEquals("Basic Scan", scan.getSystem());
        // An end date stored as null is read back as null.
        assertNull(scan.getScanEndDate());

        List<SigmaReadingsContract> readings = mDataProvider.readUnsyncedSigmaReadingsOfScan(scanId);
        assertEquals(1, readings.size());
        assertEquals("010D", readings.get(0).getPid());
        assertEquals("32", mDataProvider.readUnsyncedPrimaryReadingsOfScan(scanId).get(0).getSpeed());
        assertTrue(mDataProvider.readUnsyncedPrimaryReadingsOfScan(otherScanId).isEmpty());
    }

    @Test
    public void syncedReadingsAndScansLeaveTheUnsyncedQueries() {
        // Special functions pick their readings by time: only those between start and end.
        mDataProvider.storeSigmaReadings(Arrays.asList(sigma(0, "22F190", "2024-01-01T10:00:05"),
                sigma(0, "22F191", "2024-01-01T11:00:00")));
        // Range query: the 10:00:05 reading falls inside 10:00 to 10:30, and the 11:00 one falls
        // outside it.
        List<SigmaReadingsContract> unsynced =
                mDataProvider.readUnsyncedSigmaReadingsOfScan("2024-01-01T10:00:00", "2024-01-01T10:30:00");
        assertEquals(1, unsynced.size());
        assertEquals("22F190", unsynced.get(0).getPid());

        mDataProvider.syncSigmaReadings(unsynced);
        // Only the 11:00 reading is still unsynced.
        assertEquals(1, mDataProvider.readUnsyncedSigmaReadings().size());
        mDataProvider.deleteSyncedSigmaReadings();
        // deleteSyncedSigmaReadings removes the synced one. Deleting the unsynced list then
        // empties the table.
        mDataProvider.deleteSigmaReadings(mDataProvider.readUnsyncedSigmaReadings());
        assertTrue(mDataProvider.readUnsyncedSigmaReadings().isEmpty());

        // A scan synced with its server id is no longer unsynced and is found by that id.
        int scanId = startScan("2024-01-01T10:05:00.000+0000");
        // The only scan in this test's database, and it is unsynced until syncScan runs.
        assertEquals(1, mDataProvider.readUnsyncedScanContracts().size());
        // 777 is the server id. It is stored on the scan and is what readScanFromPatchId looks it
        // up by.
        mDataProvider.syncScan(scanId, 777);
        assertTrue(mDataProvider.readUnsyncedScanContracts().isEmpty());
        ScanContract synced = mDataProvider.readScanFromPatchId(777);
        assertEquals(scanId, synced.getScanId());
        assertEquals(1, synced.getSync());
    }

    @Test
    public void scanLimitCountsFinishedScansOnly() {
        // Nine finished scans and one open one give a count of 9, so open scans are not counted.
        for (int i = 0; i < 9; i++) startScan("2024-01-01T10:05:00.000+0000");
        startScan(null);
        assertEquals(9, mDataProvider.readScanLimit());
        assertFalse(mDataProvider.isScanLimitReached());

        // The tenth finished scan brings the count to 10, and that reaches the limit; 9 did not.
        startScan("2024-01-02T10:05:00.000+0000");
        assertEquals(10, mDataProvider.readScanLimit());
        assertTrue(mDataProvider.isScanLimitReached());
    }

    @Test
    public void commandsStoredForAMakeAreReadBackPerModule() {
        Gson gson = new Gson();
        // The group lists "Lexus", yet "lexus" finds it below, so makes are matched without regard
        // to case. A make in no group gives null.
        List<CommandGroup> groups = gson.fromJson("[{\"id\":4,\"name\":\"toyota_group\",\"makes\":[\"Toyota\",\"Lexus\"]}]",
                new TypeToken<List<CommandGroup>>() {}.getType());
        List<ScanCommand> scanCommands = gson.fromJson("[{\"module_name\":\"Engine\",\"command\":\"AT SH 7E0\",\"sequence\":1},"
                        + "{\"module_name\":\"Engine\",\"command\":\"0101\",\"sequence\":2},"
                        + "{\"module_name\":\"ABS\",\"command\":\"AT SH 7B0\",\"sequence\":1}]",
                new TypeToken<List<ScanCommand>>() {}.getType());
        List<VinCommand> vinCommands = gson.fromJson("[{\"module_name\":\"VIN\",\"command\":\"0902\",\"sequence\":1}]",
                new TypeToken<List<VinCommand>>() {}.getType());

        // The store and delete calls here are expected to return null.
        assertNull(mDataProvider.storeMapping(groups));
        assertEquals("toyota_group", mDataProvider.readGroupFromMake("lexus").getName());
        assertEquals(4, mDataProvider.readGroupIdFromMake("Toyota"));
        assertNull(mDataProvider.readGroupFromMake("Ford"));

        assertNull(mDataProvider.storeScanCommands(scanCommands, "toyota_group"));
        mDataProvider.storeVinCommands(vinCommands, "toyota_group");
        // Modules come back in the order they were stored: Engine before ABS.
        assertEquals(Arrays.asList("Engine", "ABS"), mDataProvider.readModules("toyota_group").getModules());
        DataProvider.ModulesReadClass scan = mDataProvider.readAllCommandsFromMake("toyota_group", "scan");
        assertNull(scan.getSuccess());
        // A module's commands come back in sequence order: 1 then 2.
        assertEquals(Arrays.asList("AT SH 7E0", "0101"), scan.getCommandHashMap().get("Engine"));
        assertEquals(Collections.singletonList("0902"),
                mDataProvider.readCommandsFromMake("toyota_group", "vin").getModules());

        // Deleting a group's commands also leaves it with no modules.
        assertNull(mDataProvider.deleteCommandsFromMake("toyota_group"));
        assertTrue(mDataProvider.readModules("toyota_group").getModules().isEmpty());
    }
}
