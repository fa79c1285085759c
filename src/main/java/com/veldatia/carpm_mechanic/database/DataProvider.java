package com.veldatia.carpm_mechanic.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.apiCalls.scanClear.commands.ClearCommand;
import com.veldatia.carpm_mechanic.apiCalls.scanClear.commands.CommandGroup;
import com.veldatia.carpm_mechanic.apiCalls.scanClear.commands.Group;
import com.veldatia.carpm_mechanic.apiCalls.scanClear.commands.ScanCommand;
import com.veldatia.carpm_mechanic.apiCalls.scanClear.commands.VinCommand;
import com.veldatia.carpm_mechanic.apiCalls2.garageDetails.CarCompany;
import com.veldatia.carpm_mechanic.apiCalls2.garageDetails.CarModel;
import com.veldatia.carpm_mechanic.apiCalls2.liveScan.LiveDataCommand;
import com.veldatia.carpm_mechanic.apiCalls2.liveScan.LiveDataMapping;
import com.veldatia.carpm_mechanic.apiCalls2.subscriptionDiscounts.SubscriptionResponse;
import com.veldatia.carpm_mechanic.dataContracts.AdvanceLiveCommandsContract;
import com.veldatia.carpm_mechanic.dataContracts.OrderContract;
import com.veldatia.carpm_mechanic.dataContracts.SaleLeadContract;
import com.veldatia.carpm_mechanic.dataContracts.carContracts.CarCompanyContract;
import com.veldatia.carpm_mechanic.dataContracts.carContracts.CarCompanyRecord;
import com.veldatia.carpm_mechanic.dataContracts.carContracts.CarModelContract;
import com.veldatia.carpm_mechanic.dataContracts.carContracts.CarModelRecord;
import com.veldatia.carpm_mechanic.dataContracts.carContracts.CarVariantContract;
import com.veldatia.carpm_mechanic.dataContracts.carContracts.CarVariantRecord;
import com.veldatia.carpm_mechanic.dataContracts.carContracts.GarageContract;
import com.veldatia.carpm_mechanic.dataContracts.carContracts.PersonalCarContract;
import com.veldatia.carpm_mechanic.dataContracts.readingsContract.BetaReadingsContract;
import com.veldatia.carpm_mechanic.dataContracts.readingsContract.EpsilonReadingsContract;
import com.veldatia.carpm_mechanic.dataContracts.readingsContract.IotaReadingsContract;
import com.veldatia.carpm_mechanic.dataContracts.readingsContract.PrimaryReadingsContract;
import com.veldatia.carpm_mechanic.dataContracts.readingsContract.SigmaReadingsContract;
import com.veldatia.carpm_mechanic.dataContracts.scanClear.ClearContract;
import com.veldatia.carpm_mechanic.dataContracts.scanClear.FaultContract;
import com.veldatia.carpm_mechanic.dataContracts.scanClear.FaultDisplayContract;
import com.veldatia.carpm_mechanic.dataContracts.scanClear.ReportContract;
import com.veldatia.carpm_mechanic.dataContracts.scanClear.ReportContract2;
import com.veldatia.carpm_mechanic.dataContracts.scanClear.ScanContract;
import com.veldatia.carpm_mechanic.dataContracts.specialFunctions.ActuationResetContract;
import com.veldatia.carpm_mechanic.dataContracts.specialFunctions.BBContract;
import com.veldatia.carpm_mechanic.dataContracts.specialFunctions.DpfResetContract;
import com.veldatia.carpm_mechanic.dataContracts.specialFunctions.ImmobilizerContract;
import com.veldatia.carpm_mechanic.dataContracts.specialFunctions.InjectorContract;
import com.veldatia.carpm_mechanic.dataContracts.specialFunctions.SFContract;
import com.veldatia.carpm_mechanic.dataContracts.specialFunctions.ServiceResetContract;
import com.veldatia.carpm_mechanic.dataContracts.specialFunctions.SteeringContract;
import com.veldatia.carpm_mechanic.dataContracts.specialFunctions.ThrottleContract;
import com.veldatia.carpm_mechanic.dataContracts.specialFunctions.ToyotaResetContract;
import com.veldatia.carpm_mechanic.dataContracts.specialFunctions.TransAdaptiveContract;
import com.veldatia.carpm_mechanic.dataContracts.subscription.SubscriptionContract;
import com.veldatia.carpm_mechanic.dataContracts.zetaContracts.ZetaReadingsContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.IntConsumer;

/**
 * The app's local store. Every record keeps its contract as JSON in a "data" column; the columns
 * next to it (ids, sync flag, scan id, dates) are the ones the queries select on. Readings carry
 * no id of their own, so a reading row is found again by its stored JSON.
 */
public class DataProvider extends SQLiteOpenHelper {

    /**
     * onCreate runs only when no database file exists, and onUpgrade is empty. A table change
     * below reaches existing installs only if DB_VERSION is raised and onUpgrade gets matching
     * steps.
     */
    private static final String DB_NAME = "mechanic_data.db";
    private static final int DB_VERSION = 1;
    /** Finished scans a user without a plan may run (the home screen locks from the 10th on). */
    private static final int FREE_SCAN_LIMIT = 10;

    /**
     * Shared column names. sync is 0 until the server has the record and 1 after; patch_id holds
     * the server's id for it, 0 until then.
     */
    private static final String ID = "_id", DATA = "data", SYNC = "sync", PATCH = "patch_id";
    private static final String SCAN_ID = "scan_id", CREATED = "created_at";

    private static final String T_SCANS = "scans", T_FAULTS = "faults", T_FAULT_DISPLAYS = "fault_displays";
    private static final String T_PRIMARY = "primary_readings", T_IOTA = "iota_readings",
            T_SIGMA = "sigma_readings", T_BETA = "beta_readings", T_EPSILON = "epsilon_readings",
            T_ZETA = "zeta_readings";
    private static final String T_CLEARS = "clears", T_SERVICE = "service_resets", T_BB = "brake_bleedings",
            T_STEERING = "steering_resets", T_THROTTLE = "throttle_resets", T_IMMOBILIZER = "immobilizer_codings",
            T_INJECTOR = "injector_codings", T_TOYOTA = "toyota_resets", T_ACTUATION = "actuation_resets",
            T_DPF = "dpf_resets", T_TRANS = "trans_adaptives", T_SF = "special_functions", T_ORDERS = "orders";
    private static final String T_GARAGE = "garage", T_PERSONAL = "personal_cars",
            T_COMPANIES = "car_companies", T_MODELS = "car_models";
    private static final String T_MAPPING = "command_mapping", T_GROUP_DATES = "group_dates", T_COMMANDS = "commands";
    private static final String T_LIVE = "live_commands", T_LIVE_MAPPING = "live_mappings", T_BASIC = "basic_live_commands";
    private static final String T_SUBS = "subscriptions", T_ERRORS = "errors", T_LEADS = "sale_leads",
            T_VIDEOS = "video_library";

    /**
     * Each of these gets the same layout in onCreate: _id, sync, patch_id, data. Adding a name
     * here is enough to create a table of that shape.
     */
    private static final String[] RECORD_TABLES = {T_CLEARS, T_SERVICE, T_BB, T_STEERING, T_THROTTLE,
            T_IMMOBILIZER, T_INJECTOR, T_TOYOTA, T_ACTUATION, T_DPF, T_TRANS, T_SF, T_ORDERS};
    /**
     * Reading tables have _id, scan_id, created_at, sync and data but no patch_id. The scan and
     * date columns exist only so that queries can filter on them.
     */
    private static final String[] READING_TABLES = {T_FAULTS, T_PRIMARY, T_IOTA, T_SIGMA, T_BETA, T_EPSILON, T_ZETA};

    private static DataProvider sInstance;
    private final Context mContext;
    private final Gson mGson = new Gson();

    /**
     * Synchronized, so two first callers still share one helper. The application context is kept
     * so the static field never holds an activity.
     */
    public static synchronized DataProvider getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DataProvider(context.getApplicationContext());
        }
        return sInstance;
    }

    private DataProvider(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Both fragments end in ", " so they can be pasted straight before the next column
        // definition.
        String key = ID + " INTEGER PRIMARY KEY AUTOINCREMENT, ";
        String sync = SYNC + " INTEGER NOT NULL DEFAULT 0, ";
        for (String table : RECORD_TABLES) {
            db.execSQL("CREATE TABLE " + table + " (" + key + sync + PATCH + " INTEGER NOT NULL DEFAULT 0, " + DATA + " TEXT)");
        }
        for (String table : READING_TABLES) {
            db.execSQL("CREATE TABLE " + table + " (" + key + SCAN_ID + " INTEGER, " + CREATED + " TEXT, " + sync + DATA + " TEXT)");
        }
        db.execSQL("CREATE TABLE " + T_SCANS + " (" + key + sync + PATCH + " INTEGER NOT NULL DEFAULT 0, "
                + "ucm_id INTEGER, end_date TEXT, report_url TEXT, " + DATA + " TEXT)");
        db.execSQL("CREATE TABLE " + T_FAULT_DISPLAYS + " (" + key + SCAN_ID + " INTEGER, " + DATA + " TEXT)");
        // ucm_id is the key here, so the CONFLICT_REPLACE writes in storeGarageDetails overwrite a
        // car rather than adding a second row.
        db.execSQL("CREATE TABLE " + T_GARAGE + " (ucm_id INTEGER PRIMARY KEY, personal INTEGER NOT NULL DEFAULT 0, " + DATA + " TEXT)");
        db.execSQL("CREATE TABLE " + T_PERSONAL + " (ucm_id INTEGER PRIMARY KEY, " + DATA + " TEXT)");
        db.execSQL("CREATE TABLE " + T_COMPANIES + " (id INTEGER PRIMARY KEY, name TEXT)");
        db.execSQL("CREATE TABLE " + T_MODELS + " (id INTEGER PRIMARY KEY, name TEXT, model_id INTEGER, "
                + "model_name TEXT, make_id INTEGER, fuel_type TEXT)");
        // No key: storeMapping only appends, and a make that appears twice is read back from
        // whichever row comes first.
        db.execSQL("CREATE TABLE " + T_MAPPING + " (group_id INTEGER, group_name TEXT, make TEXT)");
        // One date per group; insertLastUpdated replaces the earlier one.
        db.execSQL("CREATE TABLE " + T_GROUP_DATES + " (group_id INTEGER PRIMARY KEY, last_updated TEXT)");
        db.execSQL("CREATE TABLE " + T_COMMANDS + " (" + key + "group_name TEXT, type TEXT, module TEXT, "
                + "sensor TEXT, command TEXT, sequence INTEGER)");
        db.execSQL("CREATE TABLE " + T_LIVE + " (id INTEGER PRIMARY KEY, name TEXT, pid TEXT, "
                + "selected INTEGER NOT NULL DEFAULT 0, " + DATA + " TEXT)");
        db.execSQL("CREATE TABLE " + T_LIVE_MAPPING + " (id INTEGER PRIMARY KEY, make_name TEXT, module_name TEXT, "
                + "command_id INTEGER, model_id INTEGER, year INTEGER)");
        db.execSQL("CREATE TABLE " + T_BASIC + " (" + key + "name TEXT, pid TEXT, selected INTEGER NOT NULL DEFAULT 1, " + DATA + " TEXT)");
        // Plans start active and not default; storeSubscriptionData relies on these defaults after
        // it clears the table.
        db.execSQL("CREATE TABLE " + T_SUBS + " (id INTEGER PRIMARY KEY, sku TEXT, indian INTEGER, "
                + "is_default INTEGER NOT NULL DEFAULT 0, active INTEGER NOT NULL DEFAULT 1, " + DATA + " TEXT)");
        db.execSQL("CREATE TABLE " + T_ERRORS + " (" + key + sync + "server_url TEXT, method TEXT, code TEXT, "
                + "error_body TEXT, error_class TEXT, activity TEXT, error_url TEXT, device_name TEXT)");
        db.execSQL("CREATE TABLE " + T_LEADS + " (" + key + "ucm_id INTEGER, scan_id INTEGER, rc_photo TEXT, odo_photo TEXT, "
                + "front_photo TEXT, back_photo TEXT, right_photo TEXT, left_photo TEXT, " + DATA + " TEXT)");
        db.execSQL("CREATE TABLE " + T_VIDEOS + " (" + key + DATA + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only one version exists so far.
    }

    /*----------------------------------------- Generic helpers -----------------------------------------*/

    private static String[] args(Object... values) {
        // String.valueOf turns null into the text "null", so a null argument binds that text and
        // never SQL NULL.
        String[] strings = new String[values.length];
        for (int i = 0; i < values.length; i++) strings[i] = String.valueOf(values[i]);
        return strings;
    }

    /**
     * Takes name/value pairs, so an odd count throws ArrayIndexOutOfBoundsException. Integers are
     * stored as integers and null as NULL; everything else, Long and Boolean included, is stored
     * as its text. Example: values(SYNC, 1, DATA, null) gives sync=1 and data=NULL.
     */
    private ContentValues values(Object... pairs) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) {
            Object value = pairs[i + 1];
            if (value == null) values.putNull((String) pairs[i]);
            else if (value instanceof Integer) values.put((String) pairs[i], (Integer) value);
            else values.put((String) pairs[i], String.valueOf(value));
        }
        return values;
    }

    private long insert(String table, ContentValues values) {
        // SQLiteDatabase.insert returns -1 when the row cannot be written; callers cast it to int
        // and test for > 0.
        return getWritableDatabase().insert(table, null, values);
    }

    private int update(String table, ContentValues values, String where, Object... whereArgs) {
        return getWritableDatabase().update(table, values, where, args(whereArgs));
    }

    private int delete(String table, String where, Object... whereArgs) {
        // A null where deletes every row of the table, and any arguments are then ignored.
        return getWritableDatabase().delete(table, where, where == null ? null : args(whereArgs));
    }

    private Cursor query(String sql, Object... selectionArgs) {
        return getReadableDatabase().rawQuery(sql, args(selectionArgs));
    }

    private boolean exists(String sql, Object... selectionArgs) {
        try (Cursor cursor = query(sql, selectionArgs)) {
            return cursor.moveToFirst();
        }
    }

    private int readInt(String sql, Object... selectionArgs) {
        try (Cursor cursor = query(sql, selectionArgs)) {
            // 0 both when no row matches and when the value is NULL, so callers cannot tell "not
            // found" from a stored 0.
            return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getInt(0) : 0;
        }
    }

    private String readString(String sql, Object... selectionArgs) {
        try (Cursor cursor = query(sql, selectionArgs)) {
            // First row only; null when nothing matches.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    private List<String> readStrings(String sql, Object... selectionArgs) {
        List<String> strings = new ArrayList<>();
        try (Cursor cursor = query(sql, selectionArgs)) {
            while (cursor.moveToNext()) strings.add(cursor.getString(0));
        }
        return strings;
    }

    /** Rows of the "data" column (always the first selected column) as contracts. */
    private <T> List<T> readList(Class<T> type, String sql, Object... selectionArgs) {
        List<T> contracts = new ArrayList<>();
        try (Cursor cursor = query(sql, selectionArgs)) {
            while (cursor.moveToNext()) contracts.add(mGson.fromJson(cursor.getString(0), type));
        }
        return contracts;
    }

    private <T> T readOne(Class<T> type, String sql, Object... selectionArgs) {
        List<T> contracts = readList(type, sql, selectionArgs);
        return contracts.isEmpty() ? null : contracts.get(0);
    }

    private <T> T readById(String table, int id, Class<T> type) {
        return readOne(type, "SELECT " + DATA + " FROM " + table + " WHERE " + ID + " = ?", id);
    }

    /** Inserts a new unsynced record, hands its row id to the contract and stores the contract. */
    private <T> int start(String table, T contract, IntConsumer setId) {
        int id = (int) insert(table, values(DATA, null));
        if (id > 0) {
            setId.accept(id);
            update(table, values(DATA, mGson.toJson(contract)), ID + " = ?", id);
        }
        return id;
    }

    /** Reads a record, changes it and stores it back; the extra columns are written with it. */
    private <T> int modify(String table, int id, Class<T> type, Consumer<T> change, Object... extraColumns) {
        T contract = readById(table, id, type);
        if (contract == null) return 0;
        change.accept(contract);
        ContentValues values = values(extraColumns);
        values.put(DATA, mGson.toJson(contract));
        return update(table, values, ID + " = ?", id);
    }

    /** Marks a record as synced with the server's id for it. */
    private <T> void markSynced(String table, int id, int patchId, Class<T> type, Consumer<T> setSynced) {
        modify(table, id, type, setSynced, SYNC, 1, PATCH, patchId);
    }

    /**
     * An exception from work skips setTransactionSuccessful, so everything done inside is rolled
     * back and the exception propagates. Calls nested inside another transaction join it.
     */
    private void inTransaction(Runnable work) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            work.run();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /*----------------------------------------- Readings and faults -----------------------------------------*/

    private void storeReadings(String table, List<?> contracts, ReadingKeys keys) {
        // One transaction per list: either every reading of the list is stored or none is.
        inTransaction(() -> {
            for (Object contract : contracts) {
                insert(table, values(SCAN_ID, keys.scanId(contract), CREATED, keys.createdAt(contract),
                        SYNC, keys.sync(contract), DATA, mGson.toJson(contract)));
            }
        });
    }

    /**
     * The reading contract classes share no type here, so each implementation casts to its own
     * class.
     */
    private interface ReadingKeys {
        int scanId(Object contract);

        String createdAt(Object contract);

        int sync(Object contract);
    }

    private <T> List<T> readUnsynced(String table, Class<T> type) {
        // Ordered by _id, i.e. the order the readings were stored in.
        return readList(type, "SELECT " + DATA + " FROM " + table + " WHERE " + SYNC + " = 0 ORDER BY " + ID);
    }

    private <T> List<T> readUnsyncedOfScan(String table, Class<T> type, int scanId) {
        return readList(type, "SELECT " + DATA + " FROM " + table + " WHERE " + SYNC + " = 0 AND "
                + SCAN_ID + " = ? ORDER BY " + ID, scanId);
    }

    /** Deletes the rows holding exactly these contracts. */
    private void deleteContracts(String table, List<?> contracts) {
        inTransaction(() -> {
            for (Object contract : contracts) delete(table, DATA + " = ?", mGson.toJson(contract));
        });
    }

    private void syncContracts(String table, List<?> contracts) {
        // Matched by exact JSON like deleteContracts; a contract that no longer serializes the
        // same way leaves its row at sync 0.
        inTransaction(() -> {
            for (Object contract : contracts) {
                update(table, values(SYNC, 1), DATA + " = ?", mGson.toJson(contract));
            }
        });
    }

    private void deleteSynced(String table) {
        // Only rows flagged 1 go; unsynced readings are kept.
        delete(table, SYNC + " = 1");
    }

    public void storePrimaryReadings(List<PrimaryReadingsContract> contracts) {
        storeReadings(T_PRIMARY, contracts, new ReadingKeys() {
            public int scanId(Object c) { return ((PrimaryReadingsContract) c).getScanId(); }
            public String createdAt(Object c) { return ((PrimaryReadingsContract) c).getClientCreatedAt(); }
            // The sync column is taken from the contract, so readings stored as already synced
            // never show up in readUnsynced.
            public int sync(Object c) { return ((PrimaryReadingsContract) c).getSync(); }
        });
    }

    public List<PrimaryReadingsContract> readUnsyncedPrimaryReadings() {
        return readUnsynced(T_PRIMARY, PrimaryReadingsContract.class);
    }

    public List<PrimaryReadingsContract> readUnsyncedPrimaryReadingsOfScan(int scanId) {
        return readUnsyncedOfScan(T_PRIMARY, PrimaryReadingsContract.class, scanId);
    }

    public void deletePrimaryReadings(List<PrimaryReadingsContract> contracts) {
        deleteContracts(T_PRIMARY, contracts);
    }

    public void deleteSyncedPrimaryReadings() {
        deleteSynced(T_PRIMARY);
    }

    public void storeIotaReadings(List<IotaReadingsContract> contracts) {
        storeReadings(T_IOTA, contracts, new ReadingKeys() {
            public int scanId(Object c) { return ((IotaReadingsContract) c).getScanId(); }
            public String createdAt(Object c) { return ((IotaReadingsContract) c).getClientCreatedAt(); }
            public int sync(Object c) { return ((IotaReadingsContract) c).getSync(); }
        });
    }

    public List<IotaReadingsContract> readUnsyncedIotaReadings() {
        return readUnsynced(T_IOTA, IotaReadingsContract.class);
    }

    public List<IotaReadingsContract> readUnsyncedIotaReadingsOfScan(int scanId) {
        return readUnsyncedOfScan(T_IOTA, IotaReadingsContract.class, scanId);
    }

    public void deleteIotaReadings(List<IotaReadingsContract> contracts) {
        deleteContracts(T_IOTA, contracts);
    }

    public void deleteSyncedIotaReadings() {
        deleteSynced(T_IOTA);
    }

    public void storeSigmaReadings(List<SigmaReadingsContract> contracts) {
        storeReadings(T_SIGMA, contracts, new ReadingKeys() {
            public int scanId(Object c) { return ((SigmaReadingsContract) c).getScanId(); }
            public String createdAt(Object c) { return ((SigmaReadingsContract) c).getClientCreatedAt(); }
            public int sync(Object c) { return ((SigmaReadingsContract) c).getSync(); }
        });
    }

    public List<SigmaReadingsContract> readUnsyncedSigmaReadings() {
        return readUnsynced(T_SIGMA, SigmaReadingsContract.class);
    }

    /** Sigma readings of a scan or a clear (both pass their own id). */
    public List<SigmaReadingsContract> readUnsyncedSigmaReadingsOfScan(int scanId) {
        return readUnsyncedOfScan(T_SIGMA, SigmaReadingsContract.class, scanId);
    }

    /** Sigma readings taken during a special function, from its start date to its end date. */
    public List<SigmaReadingsContract> readUnsyncedSigmaReadingsOfScan(String startDate, String endDate) {
        // BETWEEN compares the stored text and includes both ends. Start, end and created_at must
        // therefore use one format that sorts correctly as text.
        return readList(SigmaReadingsContract.class, "SELECT " + DATA + " FROM " + T_SIGMA + " WHERE " + SYNC
                + " = 0 AND " + CREATED + " BETWEEN ? AND ? ORDER BY " + ID, startDate, endDate);
    }

    public void syncSigmaReadings(List<SigmaReadingsContract> contracts) {
        syncContracts(T_SIGMA, contracts);
    }

    public void deleteSigmaReadings(List<SigmaReadingsContract> contracts) {
        deleteContracts(T_SIGMA, contracts);
    }

    public void deleteSyncedSigmaReadings() {
        deleteSynced(T_SIGMA);
    }

    /** All unsynced beta readings, of every scan. */
    public List<BetaReadingsContract> readUnsyncedBetaReadingsOfScan() {
        return readUnsynced(T_BETA, BetaReadingsContract.class);
    }

    public List<BetaReadingsContract> readUnsyncedBetaReadingsOfScan(int scanId) {
        return readUnsyncedOfScan(T_BETA, BetaReadingsContract.class, scanId);
    }

    public void deleteBetaReadings(List<BetaReadingsContract> contracts) {
        deleteContracts(T_BETA, contracts);
    }

    public void deleteSyncedBetaReadings() {
        deleteSynced(T_BETA);
    }

    public List<EpsilonReadingsContract> readUnsyncedEpsilonReadings() {
        return readUnsynced(T_EPSILON, EpsilonReadingsContract.class);
    }

    public List<EpsilonReadingsContract> readUnsyncedEpsilonReadingsOfScan(int scanId) {
        return readUnsyncedOfScan(T_EPSILON, EpsilonReadingsContract.class, scanId);
    }

    public void deleteEpsilonReadings(List<EpsilonReadingsContract> contracts) {
        deleteContracts(T_EPSILON, contracts);
    }

    public void deleteSyncedEpsilonReadings() {
        deleteSynced(T_EPSILON);
    }

    public List<ZetaReadingsContract> readUnsyncedZetaReadings() {
        return readUnsynced(T_ZETA, ZetaReadingsContract.class);
    }

    public List<ZetaReadingsContract> readUnsyncedZetaReadingsOfScan(int scanId) {
        return readUnsyncedOfScan(T_ZETA, ZetaReadingsContract.class, scanId);
    }

    public void deleteZetaReadings(List<ZetaReadingsContract> contracts) {
        deleteContracts(T_ZETA, contracts);
    }

    public void deleteSyncedZetaReadings() {
        deleteSynced(T_ZETA);
    }

    public void storeFaultContracts(List<FaultContract> contracts) {
        storeReadings(T_FAULTS, contracts, new ReadingKeys() {
            public int scanId(Object c) { return ((FaultContract) c).getScanId(); }
            public String createdAt(Object c) { return ((FaultContract) c).getFaultCreatedAt(); }
            // Faults are always stored unsynced, whatever the contract holds. Their created_at
            // column comes from the fault's own creation date.
            public int sync(Object c) { return 0; }
        });
    }

    public List<FaultContract> readUnsyncedFaults() {
        return readUnsynced(T_FAULTS, FaultContract.class);
    }

    public List<FaultContract> readUnsyncedFaultsOfScan(int scanId) {
        return readUnsyncedOfScan(T_FAULTS, FaultContract.class, scanId);
    }

    /** Called once the server has these faults: they are removed. */
    public void deleteSyncedFaults(List<FaultContract> contracts) {
        deleteContracts(T_FAULTS, contracts);
    }

    public void deleteSyncedFaults() {
        deleteSynced(T_FAULTS);
    }

    /**
     * The scan id comes from the argument, not from the contracts. This table has no sync column,
     * so none of the sync-based deletes touch it.
     */
    public void storeFaultDisplayContracts(List<FaultDisplayContract> contracts, int scanId) {
        inTransaction(() -> {
            for (FaultDisplayContract contract : contracts) {
                insert(T_FAULT_DISPLAYS, values(SCAN_ID, scanId, DATA, mGson.toJson(contract)));
            }
        });
    }

    public List<FaultDisplayContract> readFaultDisplayContractsFromScanId(int scanId) {
        return readList(FaultDisplayContract.class, "SELECT " + DATA + " FROM " + T_FAULT_DISPLAYS
                + " WHERE " + SCAN_ID + " = ? ORDER BY " + ID, scanId);
    }

    /*----------------------------------------- Scans and reports -----------------------------------------*/

    private ContentValues scanValues(ScanContract contract) {
        return values(SYNC, contract.getSync(), PATCH, contract.getScanBackendId(),
                "ucm_id", contract.getUserCarModelId(), "end_date", contract.getScanEndDate(),
                "report_url", contract.getReportUrl(), DATA, mGson.toJson(contract));
    }

    /** Stores a new scan and returns its id, which is also set on the contract. */
    public int startScan(ScanContract contract) {
        int id = (int) insert(T_SCANS, scanValues(contract));
        if (id > 0) {
            contract.setScanId(id);
            updateScanDetails(contract);
        }
        return id;
    }

    public void updateScanDetails(ScanContract contract) {
        update(T_SCANS, scanValues(contract), ID + " = ?", contract.getScanId());
    }

    private int modifyScan(int id, Consumer<ScanContract> change) {
        ScanContract contract = readScanFromId(id);
        if (contract == null) return 0;
        change.accept(contract);
        return update(T_SCANS, scanValues(contract), ID + " = ?", id);
    }

    public ScanContract readScanFromId(int scanId) {
        return readById(T_SCANS, scanId, ScanContract.class);
    }

    public ScanContract readScanFromPatchId(int patchId) {
        return readOne(ScanContract.class, "SELECT " + DATA + " FROM " + T_SCANS + " WHERE " + PATCH + " = ?", patchId);
    }

    public List<ScanContract> readUnsyncedScanContracts() {
        return readUnsynced(T_SCANS, ScanContract.class);
    }

    public void syncScan(int scanId, int backendId) {
        // Goes through scanValues, so patch_id and sync columns change together with the JSON.
        modifyScan(scanId, contract -> {
            contract.setScanBackendId(backendId);
            contract.setSync(1);
        });
    }

    /** Deletes the scan row only; its readings stay until they are synced. */
    public void deleteScan(int scanId) {
        delete(T_SCANS, ID + " = ?", scanId);
    }

    /** Scans restored from the server's history, already synced. */
    public void storeScanHistory(List<ScanContract> contracts) {
        inTransaction(() -> {
            for (ScanContract contract : contracts) startScan(contract);
        });
    }

    public boolean isScanAvailable() {
        return exists("SELECT 1 FROM " + T_SCANS + " LIMIT 1");
    }

    /** The number of finished scans, which the free plan's limit counts. */
    public int readScanLimit() {
        // Only scans with an end date count; a scan still running does not use up the free limit.
        return readInt("SELECT COUNT(*) FROM " + T_SCANS + " WHERE end_date IS NOT NULL");
    }

    public boolean isScanLimitReached() {
        // Reached at the limit, not past it: 9 finished scans gives false, 10 gives true.
        return readScanLimit() >= FREE_SCAN_LIMIT;
    }

    /**
     * Sets the report URL of the scan the server knows by this id. Returns the rows changed, or
     * -1 when the scan already has a report (a conflict, see updateUrlInConflictReport).
     */
    public int updateReportInScan(int scanPatchId, String url) {
        // A scan not yet synced has patch id 0, so several rows can share an id; only the first
        // row found is used.
        ScanContract scan = readScanFromPatchId(scanPatchId);
        // No scan with that server id: nothing changes and 0 is returned.
        if (scan == null) return 0;
        if (scan.getReportUrl() != null) return -1;
        return modifyScan(scan.getScanId(), contract -> contract.setReportUrl(url));
    }

    /** Replaces the report URL of a scan that already had one. */
    public int updateUrlInConflictReport(int scanPatchId, String url) {
        ScanContract scan = readScanFromPatchId(scanPatchId);
        return scan == null ? 0 : modifyScan(scan.getScanId(), contract -> contract.setReportUrl(url));
    }

    public ReportContract readReportFromScanPatchId(int scanPatchId) {
        ScanContract scan = readScanFromPatchId(scanPatchId);
        if (scan == null) return null;
        // The car can be missing from the garage; make and licence then stay unset on the report.
        GarageContract car = readGarageFromUcmId(scan.getUserCarModelId());
        ReportContract report = new ReportContract();
        report.setScanId(scan.getScanId());
        report.setScanPatchId(scan.getScanBackendId());
        report.setUserCarModelId(scan.getUserCarModelId());
        report.setFunctionType(scan.getSystem());
        report.setNumOfFaults(scan.getNumberOfFaults());
        report.setUrl(scan.getReportUrl());
        report.setCreatedAt(scan.getScanStartDate());
        if (car != null) {
            report.setCarMakeName(car.getCarMakeName());
            report.setLicenseNum(car.getCarLicense());
        }
        return report;
    }

    /** Every finished scan, newest first, with the car it was run on. */
    public List<ReportContract2> readMyReports() {
        List<ReportContract2> reports = new ArrayList<>();
        // Newest means highest local id, not latest start date.
        for (ScanContract scan : readList(ScanContract.class, "SELECT " + DATA + " FROM " + T_SCANS
                + " WHERE end_date IS NOT NULL ORDER BY " + ID + " DESC")) {
            ReportContract2 report = new ReportContract2();
            report.setScanId(scan.getScanId());
            report.setScanPatchId(scan.getScanBackendId());
            report.setUserCarModelId(scan.getUserCarModelId());
            report.setModuleName(scan.getSystem());
            report.setReportUrl(scan.getReportUrl());
            report.setCreatedAt(scan.getScanStartDate());
            GarageContract car = readGarageFromUcmId(scan.getUserCarModelId());
            if (car != null) {
                report.setMakeName(car.getCarMakeName());
                report.setModelName(car.getCarModelName());
                report.setVariantName(car.getCarVariantName());
                report.setLicense(car.getCarLicense());
            }
            reports.add(report);
        }
        return reports;
    }

    /*----------------------------------------- Clears -----------------------------------------*/

    public int startClearCodes(ClearContract contract) {
        return start(T_CLEARS, contract, contract::setClearId);
    }

    /** Stores a finished clear (its sync flag and server id as the contract holds them). */
    public int storeClearDetails(ClearContract contract) {
        // start leaves sync and patch_id at 0. The second write copies the contract's own values
        // into those columns.
        int id = start(T_CLEARS, contract, contract::setClearId);
        updateClearDetails(contract);
        return id;
    }

    public void updateClearDetails(ClearContract contract) {
        update(T_CLEARS, values(SYNC, contract.getSync(), PATCH, contract.getPatchId(),
                DATA, mGson.toJson(contract)), ID + " = ?", contract.getClearId());
    }

    public void updateEndDateInClearCodes(int clearId, String endDate) {
        modify(T_CLEARS, clearId, ClearContract.class, contract -> contract.setEndDate(endDate));
    }

    public void updateEndDateInClearCodes(int clearId, String endDate, String clearEnded) {
        modify(T_CLEARS, clearId, ClearContract.class, contract -> {
            contract.setEndDate(endDate);
            contract.setClearEnded(clearEnded);
        });
    }

    public ClearContract readClearDetailsFromId(int clearId) {
        return readById(T_CLEARS, clearId, ClearContract.class);
    }

    public List<ClearContract> readUnsyncedClearContracts() {
        return readUnsynced(T_CLEARS, ClearContract.class);
    }

    public void syncClearDetails(int clearId, int backendId) {
        // The server id goes into both the patch_id column and the contract's JSON.
        markSynced(T_CLEARS, clearId, backendId, ClearContract.class, contract -> {
            contract.setPatchId(backendId);
            contract.setSync(1);
        });
    }

    public void deleteClearDetails(int clearId) {
        delete(T_CLEARS, ID + " = ?", clearId);
    }

    public void deleteSyncedClearDetails() {
        deleteSynced(T_CLEARS);
    }

    /*----------------------------------------- Special-function records -----------------------------------------*/

    public int storeServiceReset(ServiceResetContract contract) {
        return start(T_SERVICE, contract, contract::setServiceId);
    }

    public void updatePatchIdInServiceReset(int serviceId, int patchId) {
        // Here, as in the other special-function records below, the server id goes only into the
        // patch_id column. The contract itself just gets its sync flag.
        markSynced(T_SERVICE, serviceId, patchId, ServiceResetContract.class, contract -> contract.setSync(1));
    }

    /** The server answered without an id: the record is only flagged as synced. */
    public void syncServiceReset(int serviceId) {
        // patch_id stays 0, since the server gave none.
        modify(T_SERVICE, serviceId, ServiceResetContract.class, contract -> contract.setSync(1), SYNC, 1);
    }

    public List<ServiceResetContract> readUnsyncedServiceContracts() {
        return readUnsynced(T_SERVICE, ServiceResetContract.class);
    }

    public void deleteSyncedServiceResets() {
        deleteSynced(T_SERVICE);
    }

    public int startBrakeBleeding(BBContract contract) {
        return start(T_BB, contract, contract::setBbId);
    }

    public void updateEndDateInBB(int bbId, String endDate) {
        modify(T_BB, bbId, BBContract.class, contract -> contract.setEndDate(endDate));
    }

    public void updatePatchIdInBB(int bbId, int patchId) {
        markSynced(T_BB, bbId, patchId, BBContract.class, contract -> contract.setSync(1));
    }

    public List<BBContract> readUnsyncedBBContracts() {
        return readUnsynced(T_BB, BBContract.class);
    }

    public void deleteSyncedBBDetails() {
        deleteSynced(T_BB);
    }

    public int startSteeringReset(SteeringContract contract) {
        return start(T_STEERING, contract, contract::setSteeringId);
    }

    public void updateEndDateInSteeringReset(int steeringId, String endDate) {
        modify(T_STEERING, steeringId, SteeringContract.class, contract -> contract.setEndDate(endDate));
    }

    public void updatePatchIdInSteeringReset(int steeringId, int patchId) {
        markSynced(T_STEERING, steeringId, patchId, SteeringContract.class, contract -> contract.setSync(1));
    }

    public List<SteeringContract> readUnsyncedSteeringContracts() {
        return readUnsynced(T_STEERING, SteeringContract.class);
    }

    public void deleteSyncedSteeringDetails() {
        deleteSynced(T_STEERING);
    }

    public int startThrottleReset(ThrottleContract contract) {
        return start(T_THROTTLE, contract, contract::setThrottleId);
    }

    public void updateEndDateInThrottleReset(int throttleId, String endDate) {
        modify(T_THROTTLE, throttleId, ThrottleContract.class, contract -> contract.setEndDate(endDate));
    }

    public void updatePatchIdInThrottleReset(int throttleId, int patchId) {
        markSynced(T_THROTTLE, throttleId, patchId, ThrottleContract.class, contract -> contract.setSync(1));
    }

    public List<ThrottleContract> readUnsyncedThrottleContracts() {
        return readUnsynced(T_THROTTLE, ThrottleContract.class);
    }

    public void deleteSyncedThrottleDetails() {
        deleteSynced(T_THROTTLE);
    }

    public int startImmobilizerCoding1(ImmobilizerContract contract) {
        return start(T_IMMOBILIZER, contract, contract::setImmobilizerId);
    }

    public ImmobilizerContract readImmobilizerDetailsFromId(int immobilizerId) {
        return readById(T_IMMOBILIZER, immobilizerId, ImmobilizerContract.class);
    }

    public void updateImmobilizerCodingPersonalDetails(int immobilizerId, String name, String email, String phone) {
        // Storing the personal details also records consent as given.
        modify(T_IMMOBILIZER, immobilizerId, ImmobilizerContract.class, contract -> {
            contract.setUserName(name);
            contract.setUserEmail(email);
            contract.setUserPhone(phone);
            contract.setIsConsentGiven(true);
        });
    }

    public void updateImmobilizerCodingLocation(int immobilizerId, String location) {
        modify(T_IMMOBILIZER, immobilizerId, ImmobilizerContract.class, contract -> contract.setUserLocation(location));
    }

    public void updateMakeTypeInImmobilizerCoding(int immobilizerId, String makeType) {
        modify(T_IMMOBILIZER, immobilizerId, ImmobilizerContract.class, contract -> contract.setMakeType(makeType));
    }

    public void updateOptionInImmobilizerCoding(int immobilizerId, String option) {
        modify(T_IMMOBILIZER, immobilizerId, ImmobilizerContract.class, contract -> contract.setOption(option));
    }

    public void updateStartDateInImmobilizerCoding(int immobilizerId, String startDate) {
        modify(T_IMMOBILIZER, immobilizerId, ImmobilizerContract.class, contract -> contract.setStartDate(startDate));
    }

    public boolean updateCodeInImmobilizerCoding(int immobilizerId, String keyCode) {
        // True only when a stored record was changed; false when there is no record with this id.
        return modify(T_IMMOBILIZER, immobilizerId, ImmobilizerContract.class, contract -> contract.setKeyCode(keyCode)) > 0;
    }

    public void updateEndDateInImmobilizer(int immobilizerId, String endDate) {
        modify(T_IMMOBILIZER, immobilizerId, ImmobilizerContract.class, contract -> contract.setEndDate(endDate));
    }

    public void updatePatchIdInImmobilizer(int immobilizerId, int patchId) {
        markSynced(T_IMMOBILIZER, immobilizerId, patchId, ImmobilizerContract.class, contract -> contract.setSync(1));
    }

    public List<ImmobilizerContract> readUnsyncedImmobilizerContracts() {
        return readUnsynced(T_IMMOBILIZER, ImmobilizerContract.class);
    }

    public void deleteSyncedImmobilizerDetails() {
        deleteSynced(T_IMMOBILIZER);
    }

    public int startInjectorCoding(InjectorContract contract) {
        return start(T_INJECTOR, contract, contract::setInjectorId);
    }

    public InjectorContract readInjectorDetailsFromId(int injectorId) {
        return readById(T_INJECTOR, injectorId, InjectorContract.class);
    }

    public void updateNumberInInjector(int injectorId, int number) {
        modify(T_INJECTOR, injectorId, InjectorContract.class, contract -> contract.setInjectorNumber(number));
    }

    public void updateCodeInInjector(int injectorId, String code) {
        modify(T_INJECTOR, injectorId, InjectorContract.class, contract -> contract.setCode(code));
    }

    public void updateEndDateInInjector(int injectorId, String endDate) {
        modify(T_INJECTOR, injectorId, InjectorContract.class, contract -> contract.setEndDate(endDate));
    }

    public void updatePatchIdInInjector(int injectorId, int patchId) {
        markSynced(T_INJECTOR, injectorId, patchId, InjectorContract.class, contract -> contract.setSync(1));
    }

    public List<InjectorContract> readUnsyncedInjectorContracts() {
        return readUnsynced(T_INJECTOR, InjectorContract.class);
    }

    public void deleteSyncedInjectorDetails() {
        deleteSynced(T_INJECTOR);
    }

    public int startToyotaReset(ToyotaResetContract contract) {
        return start(T_TOYOTA, contract, contract::setResetId);
    }

    public void updateEndDateInToyotaReset(int resetId, String endDate) {
        modify(T_TOYOTA, resetId, ToyotaResetContract.class, contract -> contract.setEndDate(endDate));
    }

    public void updatePatchIdInToyotaReset(int resetId, int patchId) {
        markSynced(T_TOYOTA, resetId, patchId, ToyotaResetContract.class, contract -> contract.setSync(1));
    }

    public List<ToyotaResetContract> readUnsyncedToyotaResetContracts() {
        return readUnsynced(T_TOYOTA, ToyotaResetContract.class);
    }

    public void deleteSyncedToyotaDetails() {
        deleteSynced(T_TOYOTA);
    }

    public int startActuationReset(ActuationResetContract contract) {
        return start(T_ACTUATION, contract, contract::setResetId);
    }

    public ActuationResetContract readActuationDetailsFromId(int resetId) {
        return readById(T_ACTUATION, resetId, ActuationResetContract.class);
    }

    public void updateOptionInActuationReset(int resetId, String option) {
        modify(T_ACTUATION, resetId, ActuationResetContract.class, contract -> contract.setOption(option));
    }

    public void updateInputInActuationReset(int resetId, String input) {
        modify(T_ACTUATION, resetId, ActuationResetContract.class, contract -> contract.setInput(input));
    }

    public void updateEndDateInActuationReset(int resetId, String endDate) {
        modify(T_ACTUATION, resetId, ActuationResetContract.class, contract -> contract.setEndDate(endDate));
    }

    public void updatePatchIdInActuationReset(int resetId, int patchId) {
        markSynced(T_ACTUATION, resetId, patchId, ActuationResetContract.class, contract -> contract.setSync(1));
    }

    public List<ActuationResetContract> readUnsyncedActuationResetContracts() {
        return readUnsynced(T_ACTUATION, ActuationResetContract.class);
    }

    public void deleteSyncedActuationDetails() {
        deleteSynced(T_ACTUATION);
    }

    public int startDpfReset(DpfResetContract contract) {
        return start(T_DPF, contract, contract::setResetId);
    }

    public void updateEndDateInDpfReset(int resetId, String endDate) {
        modify(T_DPF, resetId, DpfResetContract.class, contract -> contract.setEndDate(endDate));
    }

    public void updatePatchIdInDpfReset(int resetId, int patchId) {
        markSynced(T_DPF, resetId, patchId, DpfResetContract.class, contract -> contract.setSync(1));
    }

    public List<DpfResetContract> readUnsyncedDpfResetContracts() {
        return readUnsynced(T_DPF, DpfResetContract.class);
    }

    public void deleteSyncedDpfDetails() {
        deleteSynced(T_DPF);
    }

    public int startTransAdaptive(TransAdaptiveContract contract) {
        return start(T_TRANS, contract, contract::setTransId);
    }

    public void updateEndDateInTransAdaptive(int transId, String endDate) {
        modify(T_TRANS, transId, TransAdaptiveContract.class, contract -> contract.setEndDate(endDate));
    }

    public void updatePatchIdInTransAdaptive(int transId, int patchId) {
        markSynced(T_TRANS, transId, patchId, TransAdaptiveContract.class, contract -> contract.setSync(1));
    }

    public List<TransAdaptiveContract> readUnsyncedTransAdaptiveContracts() {
        return readUnsynced(T_TRANS, TransAdaptiveContract.class);
    }

    public void deleteSyncedTransAdaptiveDetails() {
        deleteSynced(T_TRANS);
    }

    public int startSF(SFContract contract) {
        return start(T_SF, contract, contract::setId);
    }

    public SFContract readSFDetailsFromId(int id) {
        return readById(T_SF, id, SFContract.class);
    }

    public void updateEndDateInSF(int id, String endDate) {
        modify(T_SF, id, SFContract.class, contract -> contract.setEndDate(endDate));
    }

    public void updatePatchIdInSF(int id, int patchId) {
        markSynced(T_SF, id, patchId, SFContract.class, contract -> {
            contract.setPatchId(patchId);
            contract.setSync(1);
        });
    }

    /*----------------------------------------- Garage and personal cars -----------------------------------------*/

    /** Stores a car of the user's garage, replacing the row of the same user car model id. */
    public void storeGarageDetails(GarageContract contract) {
        // REPLACE deletes the old row and inserts a new one, so every column, the personal flag
        // included, comes from this contract.
        getWritableDatabase().insertWithOnConflict(T_GARAGE, null, values("ucm_id", contract.getUserCarModelId(),
                "personal", contract.isPersonal() ? 1 : 0, DATA, mGson.toJson(contract)), SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void storeGarageHistory(List<GarageContract> contracts) {
        inTransaction(() -> {
            for (GarageContract contract : contracts) storeGarageDetails(contract);
        });
    }

    public GarageContract readGarageFromUcmId(int ucmId) {
        return readOne(GarageContract.class, "SELECT " + DATA + " FROM " + T_GARAGE + " WHERE ucm_id = ?", ucmId);
    }

    public GarageContract readCarFromUserCarModelId(int ucmId) {
        return readGarageFromUcmId(ucmId);
    }

    public String readCarMakeFromUcmId(int ucmId) {
        GarageContract car = readGarageFromUcmId(ucmId);
        return car == null ? null : car.getCarMakeName();
    }

    public String readMakeNameFromUcmId(int ucmId) {
        return readCarMakeFromUcmId(ucmId);
    }

    public String readModelNameFromUcmId(int ucmId) {
        GarageContract car = readGarageFromUcmId(ucmId);
        return car == null ? null : car.getCarModelName();
    }

    public int readVariantIdFromUcmId(int ucmId) {
        GarageContract car = readGarageFromUcmId(ucmId);
        return car == null ? 0 : car.getCarVariantId();
    }

    /** Flags a garage car as the user's personal car. */
    public void updateGaragePersonalInfo(int ucmId) {
        // Nothing happens for a car that is not in the garage.
        GarageContract car = readGarageFromUcmId(ucmId);
        if (car != null) {
            car.setPersonal(true);
            storeGarageDetails(car);
        }
    }

    public void storePersonalCarHistory(List<PersonalCarContract> contracts) {
        inTransaction(() -> {
            for (PersonalCarContract contract : contracts) {
                // getWritableDatabase returns the same database that holds the open transaction,
                // so these writes are part of it.
                getWritableDatabase().insertWithOnConflict(T_PERSONAL, null, values("ucm_id", contract.getUcmId(),
                        DATA, mGson.toJson(contract)), SQLiteDatabase.CONFLICT_REPLACE);
            }
        });
    }

    public List<PersonalCarContract> readPersonalCarDetails() {
        return readList(PersonalCarContract.class, "SELECT " + DATA + " FROM " + T_PERSONAL);
    }

    public void deletePersonalCarDetails() {
        // Removes every personal car.
        delete(T_PERSONAL, null);
    }

    /*----------------------------------------- Car makes, models and variants -----------------------------------------*/

    public void updateCarCompanies(List<CarCompany> carCompanies) {
        inTransaction(() -> {
            for (CarCompany company : carCompanies) {
                getWritableDatabase().insertWithOnConflict(T_COMPANIES, null,
                        values("id", company.getId(), "name", company.getName()), SQLiteDatabase.CONFLICT_REPLACE);
            }
        });
    }

    /** Stores the catalogue: one row per variant, with its model and make (the make's name too). */
    public void updateCarModels(List<CarModel> carModels) {
        inTransaction(() -> {
            for (CarModel model : carModels) {
                // IGNORE keeps a make already stored, e.g. by updateCarCompanies. A model without
                // a company name adds no make, and the inner joins on make_id then leave its
                // variants out.
                if (model.getCarCompanyName() != null) {
                    getWritableDatabase().insertWithOnConflict(T_COMPANIES, null, values("id", model.getCarCompanyId(),
                            "name", model.getCarCompanyName()), SQLiteDatabase.CONFLICT_IGNORE);
                }
                // Keyed by variant id. Model id and name repeat on each variant row, which is why
                // readCarModels selects DISTINCT.
                getWritableDatabase().insertWithOnConflict(T_MODELS, null, values("id", model.getId(),
                        "name", model.getName(), "model_id", model.getCarId(), "model_name", model.getCarName(),
                        "make_id", model.getCarCompanyId(), "fuel_type", model.getFuelType()), SQLiteDatabase.CONFLICT_REPLACE);
            }
        });
    }

    public void deleteAllCarsDatabase() {
        delete(T_COMPANIES, null);
        delete(T_MODELS, null);
    }

    public void deleteCarModelsDatabase() {
        delete(T_MODELS, null);
    }

    public boolean isCarCompaniesAvailable() {
        return exists("SELECT 1 FROM " + T_COMPANIES + " LIMIT 1");
    }

    public boolean isCarsAvailable() {
        return exists("SELECT 1 FROM " + T_MODELS + " LIMIT 1");
    }

    public boolean isCarModelsAvailable(int makeId) {
        return exists("SELECT 1 FROM " + T_MODELS + " WHERE make_id = ? LIMIT 1", makeId);
    }

    /** The makes of the variant catalogue (the sale screens list only makes that have models). */
    public boolean isIndianCarsAvailable() {
        // True only when at least one variant joins to a stored make.
        return exists("SELECT 1 FROM " + T_MODELS + " m JOIN " + T_COMPANIES + " c ON c.id = m.make_id LIMIT 1");
    }

    private CarCompanyRecord readMakes(String sql, Object... selectionArgs) {
        List<CarCompanyContract> makes = new ArrayList<>();
        try (Cursor cursor = query(sql, selectionArgs)) {
            while (cursor.moveToNext()) makes.add(new CarCompanyContract(cursor.getInt(0), cursor.getString(1)));
        }
        CarCompanyRecord record = new CarCompanyRecord();
        record.setCarCompanyContracts(makes);
        return record;
    }

    public CarCompanyRecord readCarMakes() {
        return readMakes("SELECT id, name FROM " + T_COMPANIES + " ORDER BY name");
    }

    public CarCompanyRecord readIndianCarMakes() {
        return readMakes("SELECT DISTINCT c.id, c.name FROM " + T_COMPANIES + " c JOIN " + T_MODELS
                + " m ON m.make_id = c.id ORDER BY c.name");
    }

    /** Makes that have live data commands mapped to them. */
    public CarCompanyRecord readAdvanceLiveDataMakeNames() {
        // Joined on the make's name without case, not on an id. A make only lists when the
        // mapping's name matches a stored make name.
        return readMakes("SELECT DISTINCT c.id, c.name FROM " + T_COMPANIES + " c JOIN " + T_LIVE_MAPPING
                + " l ON l.make_name = c.name COLLATE NOCASE ORDER BY c.name");
    }

    public CarModelRecord readCarModels(int makeId) {
        List<CarModelContract> models = new ArrayList<>();
        // DISTINCT covers id and name together, so one model id stored under two spellings lists
        // twice.
        try (Cursor cursor = query("SELECT DISTINCT model_id, model_name FROM " + T_MODELS
                + " WHERE make_id = ? ORDER BY model_name", makeId)) {
            while (cursor.moveToNext()) models.add(new CarModelContract(cursor.getInt(0), cursor.getString(1)));
        }
        CarModelRecord record = new CarModelRecord();
        record.setCarModelContracts(models);
        return record;
    }

    public CarModelRecord readIndianCarModels(int makeId) {
        return readCarModels(makeId);
    }

    public CarVariantRecord readCarVariantContracts(int makeId, int modelId) {
        List<CarVariantContract> variants = new ArrayList<>();
        try (Cursor cursor = query("SELECT id, name FROM " + T_MODELS + " WHERE make_id = ? AND model_id = ? ORDER BY name",
                makeId, modelId)) {
            while (cursor.moveToNext()) variants.add(new CarVariantContract(cursor.getInt(0), cursor.getString(1)));
        }
        CarVariantRecord record = new CarVariantRecord();
        record.setCarVariantContracts(variants);
        return record;
    }

    /** The fuel type the server's catalogue gives for a variant, or null. */
    public String readFuelTypeFromVariantId(int variantId) {
        return readString("SELECT fuel_type FROM " + T_MODELS + " WHERE id = ?", variantId);
    }

    public CarVariantRecord readIndianCarVariants(int makeId, int modelId) {
        return readCarVariantContracts(makeId, modelId);
    }

    /** The stored spelling of a typed make name, or null when there is no such make. */
    public String checkCorrectMakeName(String name) {
        // SQLite NOCASE folds only ASCII letters: "honda" finds "Honda", but non-ASCII letters
        // must match exactly.
        return readString("SELECT name FROM " + T_COMPANIES + " WHERE name = ? COLLATE NOCASE", name);
    }

    public String checkCorrectModelName(String name) {
        return readString("SELECT model_name FROM " + T_MODELS + " WHERE model_name = ? COLLATE NOCASE", name);
    }

    public String checkCorrectVariantName(String name) {
        return readString("SELECT name FROM " + T_MODELS + " WHERE name = ? COLLATE NOCASE", name);
    }

    public String readCarCompanyNameFromId(int makeId) {
        return readString("SELECT name FROM " + T_COMPANIES + " WHERE id = ?", makeId);
    }

    public int readMakeIdFromMakeName(String makeName) {
        // 0 when no make has this name.
        return readInt("SELECT id FROM " + T_COMPANIES + " WHERE name = ? COLLATE NOCASE", makeName);
    }

    /*----------------------------------------- Command mapping and commands per make -----------------------------------------*/

    /**
     * Result of a command read: the module names (or, for a command read, the commands in order),
     * the commands per module, and the error message of a failed read (null on success).
     */
    public static class ModulesReadClass {
        /**
         * Holds module names for readModules, and every command in row order for the other reads.
         */
        private final List<String> mModules = new ArrayList<>();
        /**
         * LinkedHashMap keeps modules in the order of their first command.
         */
        private final LinkedHashMap<String, List<String>> mCommandHashMap = new LinkedHashMap<>();
        private String mSuccess;

        public List<String> getModules() {
            return mModules;
        }

        public LinkedHashMap<String, List<String>> getCommandHashMap() {
            return mCommandHashMap;
        }

        public String getSuccess() {
            return mSuccess;
        }
    }

    /** Stores the server's groups, one row per make of a group. Returns an error message or null. */
    public String storeMapping(List<CommandGroup> commandGroups) {
        // Appends only. Without deleteMapping first, a second call stores every group/make row
        // again. A failure rolls back the whole list and is returned as a message instead of
        // thrown.
        try {
            inTransaction(() -> {
                for (CommandGroup group : commandGroups) {
                    // A group without a make list is skipped.
                    if (group.getMakes() == null) continue;
                    for (String make : group.getMakes()) {
                        insert(T_MAPPING, values("group_id", group.getId(), "group_name", group.getName(), "make", make));
                    }
                }
            });
            return null;
        } catch (RuntimeException e) {
            return "Error storing mapping: " + e.getMessage();
        }
    }

    public void deleteMapping() {
        delete(T_MAPPING, null);
    }

    public boolean isMappingAvailable() {
        return exists("SELECT 1 FROM " + T_LIVE_MAPPING + " LIMIT 1");
    }

    public Group readGroupFromMake(String makeName) {
        // With several rows for one make, the first row found is used.
        try (Cursor cursor = query("SELECT group_id, group_name FROM " + T_MAPPING + " WHERE make = ? COLLATE NOCASE", makeName)) {
            return cursor.moveToFirst() ? new Group(cursor.getInt(0), cursor.getString(1)) : null;
        }
    }

    public String readGroupNameFromMake(String makeName) {
        return readString("SELECT group_name FROM " + T_MAPPING + " WHERE make = ? COLLATE NOCASE", makeName);
    }

    public int readGroupIdFromMake(String makeName) {
        // 0 when the make has no group.
        return readInt("SELECT group_id FROM " + T_MAPPING + " WHERE make = ? COLLATE NOCASE", makeName);
    }

    public void insertLastUpdated(int groupId, String lastUpdated) {
        getWritableDatabase().insertWithOnConflict(T_GROUP_DATES, null,
                values("group_id", groupId, "last_updated", lastUpdated), SQLiteDatabase.CONFLICT_REPLACE);
    }

    public String readDateFromGroupId(int groupId) {
        return readString("SELECT last_updated FROM " + T_GROUP_DATES + " WHERE group_id = ?", groupId);
    }

    /** Returns an error message or null. */
    public String deleteCommandsFromMake(String groupName) {
        try {
            delete(T_COMMANDS, "group_name = ?", groupName);
            return null;
        } catch (RuntimeException e) {
            return "Error deleting commands: " + e.getMessage();
        }
    }

    /**
     * Each row is {module, sensor, command, sequence}. sequence is stored, but reads order by _id,
     * so commands come back in the order of the list given here.
     */
    private String storeCommands(String groupName, String type, List<Object[]> rows) {
        try {
            inTransaction(() -> {
                for (Object[] row : rows) {
                    insert(T_COMMANDS, values("group_name", groupName, "type", type, "module", row[0],
                            "sensor", row[1], "command", row[2], "sequence", row[3]));
                }
            });
            return null;
        } catch (RuntimeException e) {
            return "Error storing " + type + " commands: " + e.getMessage();
        }
    }

    public String storeScanCommands(List<ScanCommand> commands, String groupName) {
        List<Object[]> rows = new ArrayList<>();
        for (ScanCommand c : commands) rows.add(new Object[]{c.getModuleName(), c.getSensor(), c.getCommand(), c.getSequence()});
        return storeCommands(groupName, "scan", rows);
    }

    public String storeClearCommands(List<ClearCommand> commands, String groupName) {
        List<Object[]> rows = new ArrayList<>();
        for (ClearCommand c : commands) rows.add(new Object[]{c.getModuleName(), c.getSensor(), c.getCommand(), c.getSequence()});
        return storeCommands(groupName, "clear", rows);
    }

    public String storeVinCommands(List<VinCommand> commands, String groupName) {
        List<Object[]> rows = new ArrayList<>();
        for (VinCommand c : commands) rows.add(new Object[]{c.getModuleName(), c.getSensor(), c.getCommand(), c.getSequence()});
        return storeCommands(groupName, "vin", rows);
    }

    /** Fills the result from (module, command) rows; a failed read sets its error message. */
    private ModulesReadClass readCommands(boolean modulesOnly, String sql, Object... selectionArgs) {
        // A failed read keeps whatever rows were collected before it and sets the message.
        ModulesReadClass result = new ModulesReadClass();
        try (Cursor cursor = query(sql, selectionArgs)) {
            while (cursor.moveToNext()) {
                String module = cursor.getString(0);
                if (modulesOnly) {
                    // Module names are kept once each, in the order first seen.
                    if (!result.mModules.contains(module)) result.mModules.add(module);
                    continue;
                }
                // In a full read this list gets every command, not module names.
                result.mModules.add(cursor.getString(1));
                List<String> commands = result.mCommandHashMap.get(module);
                if (commands == null) {
                    commands = new ArrayList<>();
                    result.mCommandHashMap.put(module, commands);
                }
                commands.add(cursor.getString(1));
            }
        } catch (RuntimeException e) {
            result.mSuccess = " commands could not be read: " + e.getMessage();
        }
        return result;
    }

    /**
     * Binds group name then type. Callers append further conditions, whose arguments follow those
     * two, and then the ORDER BY.
     */
    private static final String COMMANDS_QUERY = "SELECT module, command FROM " + T_COMMANDS + " WHERE group_name = ? AND type = ?";

    /** The modules that have scan commands for this group. */
    public ModulesReadClass readModules(String groupName) {
        return readCommands(true, COMMANDS_QUERY + " ORDER BY " + ID, groupName, "scan");
    }

    /** Every command of one type ("scan", "clear", ...) of the group, per module. */
    public ModulesReadClass readAllCommandsFromMake(String groupName, String type) {
        return readCommands(false, COMMANDS_QUERY + " ORDER BY " + ID, groupName, type);
    }

    public ModulesReadClass readAllCommandsFromModule(String groupName, String type, String moduleName) {
        return readCommands(false, COMMANDS_QUERY + " AND module = ? ORDER BY " + ID, groupName, type, moduleName);
    }

    /** The commands of one type of the group, in order, as the list. */
    public ModulesReadClass readCommandsFromMake(String groupName, String type) {
        // Same query and arguments as readAllCommandsFromMake, so both return the same result.
        return readCommands(false, COMMANDS_QUERY + " ORDER BY " + ID, groupName, type);
    }

    public void deleteAllModules() {
        delete(T_COMMANDS, null);
        // Group dates are cleared too, so readDateFromGroupId returns null for every group
        // afterwards.
        delete(T_GROUP_DATES, null);
    }

    /*----------------------------------------- Live data commands -----------------------------------------*/

    public void saveAdvanceCommands(List<LiveDataCommand> commands) {
        inTransaction(() -> {
            for (LiveDataCommand command : commands) {
                // The contract is built without id or selection; selection is kept only in the
                // selected column.
                AdvanceLiveCommandsContract contract = new AdvanceLiveCommandsContract(command.getName(),
                        command.getPid(), command.getMetricEquation(), command.getMetricUnit(),
                        command.getImperialEquation(), command.getImperialUnit(), command.getHeader(),
                        command.getProtocolNumber());
                contract.setSubHeader(command.getSubHeader());
                contract.setProtocolName(command.getProtocolName());
                // REPLACE deletes and reinserts the row, so a command saved again loses its
                // selection and is unselected (column default 0).
                getWritableDatabase().insertWithOnConflict(T_LIVE, null, values("id", command.getId(),
                        "name", command.getName(), "pid", command.getPid(), DATA, mGson.toJson(contract)),
                        SQLiteDatabase.CONFLICT_REPLACE);
            }
        });
    }

    /** Which command applies to which make; model and year are kept when the server sends them. */
    public void saveCommandsMapping(List<LiveDataMapping> mappings) {
        inTransaction(() -> {
            for (LiveDataMapping mapping : mappings) {
                // Model id and year come from the serialized mapping under "car_model_id" and
                // "year". A missing or null value is stored as 0, e.g. {"year":null} gives year 0.
                JsonObject json = mGson.toJsonTree(mapping).getAsJsonObject();
                getWritableDatabase().insertWithOnConflict(T_LIVE_MAPPING, null, values("id", mapping.getId(),
                        "make_name", mapping.getCarCompanyName(), "module_name", mapping.getModuleName(),
                        "command_id", mapping.getLiveDataCommandId(), "model_id", jsonInt(json, "car_model_id"),
                        "year", jsonInt(json, "year")), SQLiteDatabase.CONFLICT_REPLACE);
            }
        });
    }

    private static int jsonInt(JsonObject json, String key) {
        JsonElement element = json.get(key);
        return element == null || element.isJsonNull() ? 0 : element.getAsInt();
    }

    public boolean isCommandsAvailable() {
        return exists("SELECT 1 FROM " + T_LIVE + " LIMIT 1");
    }

    private List<AdvanceLiveCommandsContract> readLiveCommands(String where, Object... selectionArgs) {
        List<AdvanceLiveCommandsContract> contracts = new ArrayList<>();
        // The fragment after "k.id = ?" must begin with AND; its arguments follow the make id. The
        // selected column overrides whatever the JSON holds.
        try (Cursor cursor = query("SELECT DISTINCT c." + DATA + ", c.selected, c.id FROM " + T_LIVE + " c JOIN "
                + T_LIVE_MAPPING + " m ON m.command_id = c.id JOIN " + T_COMPANIES + " k ON k.name = m.make_name COLLATE NOCASE"
                + " WHERE k.id = ? " + where + " ORDER BY c.id", selectionArgs)) {
            while (cursor.moveToNext()) {
                AdvanceLiveCommandsContract contract = mGson.fromJson(cursor.getString(0), AdvanceLiveCommandsContract.class);
                contract.setSelected(cursor.getInt(1));
                contracts.add(contract);
            }
        }
        return contracts;
    }

    public List<AdvanceLiveCommandsContract> readAdvanceCommandsFromMake(int makeId) {
        return readLiveCommands("", makeId);
    }

    public List<AdvanceLiveCommandsContract> readAdvanceCommandsFromModel(int makeId, int modelId) {
        return readLiveCommands("AND m.model_id = ?", makeId, modelId);
    }

    public List<AdvanceLiveCommandsContract> readAdvanceCommandsFromYear(int makeId, int modelId, int year) {
        return readLiveCommands("AND m.model_id = ? AND m.year = ?", makeId, modelId, year);
    }

    /**
     * Rows are matched by name and pid, so every row sharing both gets the flag. The unselected
     * list is applied first, so a command in both lists ends up selected.
     */
    private void saveSelection(String table, List<AdvanceLiveCommandsContract> unselected,
                               List<AdvanceLiveCommandsContract> selected) {
        inTransaction(() -> {
            for (AdvanceLiveCommandsContract contract : unselected) {
                update(table, values("selected", 0), "name = ? AND pid = ?", contract.getName(), contract.getPid());
            }
            for (AdvanceLiveCommandsContract contract : selected) {
                update(table, values("selected", 1), "name = ? AND pid = ?", contract.getName(), contract.getPid());
            }
        });
    }

    public void saveSelectedAdvanceCommands(List<AdvanceLiveCommandsContract> unselected,
                                            List<AdvanceLiveCommandsContract> selected) {
        saveSelection(T_LIVE, unselected, selected);
    }

    /** The basic live data list; every command starts selected. */
    public void saveBasicLiveCommands(List<AdvanceLiveCommandsContract> commands) {
        // The old list and every earlier choice are replaced; all commands are selected again.
        inTransaction(() -> {
            delete(T_BASIC, null);
            for (AdvanceLiveCommandsContract contract : commands) {
                insert(T_BASIC, values("name", contract.getName(), "pid", contract.getPid(), "selected", 1,
                        DATA, mGson.toJson(contract)));
            }
        });
    }

    public boolean isBasicLiveCommandsEmpty() {
        return !exists("SELECT 1 FROM " + T_BASIC + " LIMIT 1");
    }

    private List<AdvanceLiveCommandsContract> readBasicCommands(String where) {
        List<AdvanceLiveCommandsContract> contracts = new ArrayList<>();
        // where is appended right after the table name, so a non-empty fragment must begin with a
        // space.
        try (Cursor cursor = query("SELECT " + DATA + ", selected FROM " + T_BASIC + where + " ORDER BY " + ID)) {
            while (cursor.moveToNext()) {
                AdvanceLiveCommandsContract contract = mGson.fromJson(cursor.getString(0), AdvanceLiveCommandsContract.class);
                contract.setSelected(cursor.getInt(1));
                contracts.add(contract);
            }
        }
        return contracts;
    }

    public List<AdvanceLiveCommandsContract> readAllBasicLiveCommands() {
        return readBasicCommands("");
    }

    public List<AdvanceLiveCommandsContract> readSelectedBasicLiveCommands() {
        return readBasicCommands(" WHERE selected = 1");
    }

    public void saveSelectedBasicCommands(List<AdvanceLiveCommandsContract> unselected,
                                          List<AdvanceLiveCommandsContract> selected) {
        saveSelection(T_BASIC, unselected, selected);
    }

    public void deleteAllLiveCommands() {
        delete(T_LIVE, null);
        delete(T_LIVE_MAPPING, null);
        delete(T_BASIC, null);
    }

    /*----------------------------------------- Orders -----------------------------------------*/

    /** Stores a new order and returns its local id. */
    public int createOrder(OrderContract contract) {
        // start leaves sync and patch_id at 0; the second write copies the contract's own values
        // into them.
        int id = start(T_ORDERS, contract, contract::setOrderId);
        update(T_ORDERS, values(SYNC, contract.getSync(), PATCH, contract.getBackendId()), ID + " = ?", id);
        return id;
    }

    /** Stores an order rebuilt from an earlier purchase (already paid). */
    public int createOldOrder(OrderContract contract) {
        return createOrder(contract);
    }

    public OrderContract readOrderContractFromId(int orderId) {
        return readById(T_ORDERS, orderId, OrderContract.class);
    }

    public void updateOrder(int orderId, String paymentOrderId, String accessToken, String transactionId,
                            String sku, String error, String rawData) {
        modify(T_ORDERS, orderId, OrderContract.class, contract -> {
            contract.setPaymentOrderId(paymentOrderId);
            contract.setAccessToken(accessToken);
            contract.setTransactionId(transactionId);
            contract.setSku(sku);
            contract.setError(error);
            contract.setRawData(rawData);
        });
    }

    public void updateOrderError(int orderId, String sku, String error) {
        modify(T_ORDERS, orderId, OrderContract.class, contract -> {
            contract.setSku(sku);
            contract.setError(error);
        });
    }

    public void updatePaymentStatus(int orderId, int paymentStatus) {
        modify(T_ORDERS, orderId, OrderContract.class, contract -> contract.setPaymentStatus(paymentStatus));
    }

    /*----------------------------------------- Subscription plans -----------------------------------------*/

    /** Replaces the stored plans with the server's list. */
    public void storeSubscriptionData(List<SubscriptionResponse> responses) {
        inTransaction(() -> {
            // Every plan is reinserted with is_default 0 and active 1. Run
            // updateDefaultSubscriptionData and the activation calls after this, not before.
            delete(T_SUBS, null);
            for (SubscriptionResponse response : responses) {
                SubscriptionContract contract = new SubscriptionContract();
                contract.setName(response.getName());
                contract.setSubText(response.getSubText());
                contract.setSku(response.getSku());
                contract.setOldPrice(response.getOldPrice());
                contract.setFinalPrice(response.getFinalPrice());
                contract.setFinalLifetimePrice(response.getFinalLifetimePrice());
                contract.setOfferString(response.getOfferString());
                contract.setRecommended(response.isRecommended());
                insert(T_SUBS, values("id", response.getId(), "sku", response.getSku(),
                        "indian", response.isIndianPricing() ? 1 : 0, DATA, mGson.toJson(contract)));
            }
        });
    }

    /** The plans named in an offer become the default ones; all others lose that mark. */
    public void updateDefaultSubscriptionData(List<Integer> subscriptionIds) {
        inTransaction(() -> {
            // A null where clears the mark on every plan before the listed ones get it.
            update(T_SUBS, values("is_default", 0), null);
            for (Integer id : subscriptionIds) update(T_SUBS, values("is_default", 1), "id = ?", id);
        });
    }

    /** Limited offers are the plans that are not default ones. */
    public void activateLimitedOfferSubscriptions() {
        // Default plans are never touched; only those with is_default 0 change.
        update(T_SUBS, values("active", 1), "is_default = 0");
    }

    public void deactivateLimitedOfferSubscriptions() {
        update(T_SUBS, values("active", 0), "is_default = 0");
    }

    public void deleteSubscriptionDiscounts() {
        delete(T_SUBS, null);
    }

    public boolean isSubscriptionContractsAvailable(boolean indianPricing) {
        return exists("SELECT 1 FROM " + T_SUBS + " WHERE indian = ? AND active = 1 LIMIT 1", indianPricing ? 1 : 0);
    }

    public List<SubscriptionContract> readSubscriptionContracts(boolean indianPricing) {
        return readList(SubscriptionContract.class, "SELECT " + DATA + " FROM " + T_SUBS
                + " WHERE indian = ? AND active = 1 ORDER BY id", indianPricing ? 1 : 0);
    }

    private List<String> readSkus(boolean perpetual) {
        // A SKU counts as perpetual when it contains this resource text; the test is
        // case-sensitive.
        String key = mContext.getString(R.string.key_perpetual);
        List<String> skus = new ArrayList<>();
        for (String sku : readStrings("SELECT DISTINCT sku FROM " + T_SUBS + " WHERE sku IS NOT NULL")) {
            if (sku.contains(key) == perpetual) skus.add(sku);
        }
        return skus;
    }

    /** One-time (perpetual) products. */
    public List<String> readProductSkus() {
        return readSkus(true);
    }

    public List<String> readSubscriptionSkus() {
        return readSkus(false);
    }

    /*----------------------------------------- Errors -----------------------------------------*/

    public void storeError(String serverUrl, String method, String code, String errorBody, String errorClass,
                           String activity, String errorUrl, String deviceName) {
        insert(T_ERRORS, values("server_url", serverUrl, "method", method, "code", code, "error_body", errorBody,
                "error_class", errorClass, "activity", activity, "error_url", errorUrl, "device_name", deviceName));
    }

    /** The unsent errors, each as a map of its columns plus the product id, ready to post. */
    public List<Map<String, Object>> readUnsyncedErrors(String productId) {
        List<Map<String, Object>> errors = new ArrayList<>();
        // Every column but sync goes into the map as text, _id included; syncErrorData needs that
        // _id to find the row again.
        try (Cursor cursor = query("SELECT * FROM " + T_ERRORS + " WHERE " + SYNC + " = 0 ORDER BY " + ID)) {
            while (cursor.moveToNext()) {
                Map<String, Object> error = new HashMap<>();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    if (!SYNC.equals(cursor.getColumnName(i))) error.put(cursor.getColumnName(i), cursor.getString(i));
                }
                error.put("product_id", productId);
                errors.add(error);
            }
        }
        return errors;
    }

    public void syncErrorData(List<Map<String, Object>> errors) {
        inTransaction(() -> {
            // The id is bound as its text. A map without "_id" binds "null", which matches no row.
            for (Map<String, Object> error : errors) update(T_ERRORS, values(SYNC, 1), ID + " = ?", error.get(ID));
        });
    }

    /*----------------------------------------- Sale leads and other lists -----------------------------------------*/

    public int storeSaleLeadCarDetails(SaleLeadContract contract) {
        return start(T_LEADS, contract, contract::setLeadId);
    }

    public SaleLeadContract readSaleLeadContractFromId(int leadId) {
        return readById(T_LEADS, leadId, SaleLeadContract.class);
    }

    /** The lead's row beside its vehicle details: ucm_id, scan_id and the six photo URIs (empty when there is no such lead). */
    public ContentValues readSaleLeadRow(int leadId) {
        // The row holds every column, _id and data as well.
        ContentValues row = new ContentValues();
        try (Cursor cursor = query("SELECT * FROM " + T_LEADS + " WHERE " + ID + " = ?", leadId)) {
            if (cursor.moveToFirst()) DatabaseUtils.cursorRowToContentValues(cursor, row);
        }
        return row;
    }

    public void updateSaleLeadPhotos(int leadId, String rc, String odo, String front, String back, String right, String left) {
        // All six columns are written, so passing null clears a photo.
        update(T_LEADS, values("rc_photo", rc, "odo_photo", odo, "front_photo", front, "back_photo", back,
                "right_photo", right, "left_photo", left), ID + " = ?", leadId);
    }

    public void updateUcmIdInSaleLead(int leadId, int ucmId) {
        // Only the column changes; the stored JSON keeps its earlier value, so
        // readSaleLeadContractFromId does not show it.
        update(T_LEADS, values("ucm_id", ucmId), ID + " = ?", leadId);
    }

    public void updateScanIdInSaleLead(int leadId, int scanId) {
        update(T_LEADS, values(SCAN_ID, scanId), ID + " = ?", leadId);
    }

    public void deleteVideoLibrary() {
        delete(T_VIDEOS, null);
    }
}
