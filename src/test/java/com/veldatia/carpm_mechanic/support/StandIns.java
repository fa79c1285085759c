package com.veldatia.carpm_mechanic.support;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import androidx.core.content.FileProvider;
import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.constraints.trackers.Trackers;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.squareup.picasso.PicassoProvider;
import com.veldatia.carpm_mechanic.ConnectionMasterActivity;
import com.veldatia.carpm_mechanic.database.DataProvider;
import com.veldatia.carpm_mechanic.stubs.scanner.ScannerStandIn;
import com.veldatia.carpm_mechanic.stubs.server.ApiServer;
import com.veldatia.carpm_mechanic.utils.BluetoothConnectionHelper;
import com.veldatia.carpm_mechanic.utils.ConnectionHelper2;
import com.veldatia.carpm_mechanic.utils.SessionManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Test and start support: runs the server stand-in on this machine (once per JVM, at the address
 * the RetrofitService setting names), pairs the scanner stand-in with a car plugged in, and grants
 * the Bluetooth permissions the app asks for. WorkManager gets the start-up that the library's own
 * manifest entry gives it on a phone (Robolectric installs no content providers), and so does
 * Picasso; the phone is on line, and each test's application starts as a fresh process.
 */
public final class StandIns {

    private static ApiServer sServer;
    private static Application sStartedApp;

    private StandIns() {
    }

    public static synchronized ApiServer server() throws IOException {
        if (sServer == null) {
            sServer = ApiServer.startForApp();
        }
        return sServer;
    }

    /** Starts WorkManager for this test's application (a fresh, on-line process), running its work on the executor. */
    public static void startWorkManager(Executor executor) {
        startProcess();
        Configuration configuration = new Configuration.Builder().setExecutor(executor)
                .setTaskExecutor(executor).build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(RuntimeEnvironment.getApplication(),
                configuration, new WorkManagerTaskExecutor(executor), true));
    }

    /**
     * Once per test's application: Robolectric gives each test a new application but keeps the
     * classes' statics, so the app's process-wide helpers, the scanner link, FileProvider's file
     * roots and WorkManager's network tracker are dropped to be made again for this application,
     * as in a freshly started process; then Picasso is started and the phone put on line.
     */
    private static void startProcess() {
        Application app = RuntimeEnvironment.getApplication();
        if (app == sStartedApp) {
            return;
        }
        sStartedApp = app;
        ReflectionHelpers.setStaticField(DataProvider.class, "sInstance", null);
        ReflectionHelpers.setStaticField(ConnectionHelper2.class, "sInstance", null);
        ReflectionHelpers.setStaticField(BluetoothConnectionHelper.class, "sInstance", null);
        ReflectionHelpers.callStaticMethod(ConnectionMasterActivity.class, "closeConnection");
        Map<?, ?> fileRoots = ReflectionHelpers.getStaticField(FileProvider.class, "sCache");
        fileRoots.clear();
        Trackers.setInstance(null);
        Robolectric.buildContentProvider(PicassoProvider.class).create();
        goOnline();
    }

    /** The phone's network as a phone on line has it (internet, validated), so work waiting for a network runs. */
    public static void goOnline() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        Shadows.shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        Shadows.shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        Shadows.shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    }

    /** A car on CAN (protocol 6) with an engine module, its VIN and two stored codes. */
    public static ScannerStandIn car() {
        ScannerStandIn car = new ScannerStandIn("6");
        car.addModule("7E0").setVin("MA3EWDE1S00123456").addStoredCode("P0301").addStoredCode("P0420")
                .setPid(0x0C, "1AF8").setPid(0x0D, "32").setPid(0x05, "7B");
        return car;
    }

    /** Starts the server, plugs the car into the scanner and pairs the scanner with the phone. */
    public static ScannerStandIn pairScanner(ScannerStandIn car) throws IOException {
        server();
        startWorkManager(Executors.newSingleThreadExecutor());
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.ACCESS_FINE_LOCATION);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(ScannerStandIn.ADDRESS);
        Shadows.shadowOf(device).setName(ScannerStandIn.NAME);
        Shadows.shadowOf(adapter).setBondedDevices(Collections.singleton(device));
        Shadows.shadowOf(adapter).setEnabled(true);
        new SessionManager(app).setKeyDevicePrefs(ScannerStandIn.NAME, ScannerStandIn.ADDRESS);
        ScannerStandIn.plugIn(car);
        return car;
    }
}
