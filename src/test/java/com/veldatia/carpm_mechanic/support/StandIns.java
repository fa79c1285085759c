package com.veldatia.carpm_mechanic.support;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.CancellationSignal;

import androidx.core.content.FileProvider;
import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.constraints.trackers.Trackers;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.TaskCompletionSource;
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
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Test and start support: runs the server stand-in on this machine (once per JVM, at the address
 * the RetrofitService setting names), pairs the scanner stand-in with a car plugged in, and grants
 * the Bluetooth permissions the app asks for. WorkManager gets the start-up that the library's own
 * manifest entry gives it on a phone (Robolectric installs no content providers), and so does
 * Picasso; the phone is on line, and each test's application starts as a fresh process. Play
 * services' fused location provider, which does not run here, has a stand-in (FusedLocation).
 */
public final class StandIns {

    private static ApiServer sServer;
    private static Application sStartedApp;

    private StandIns() {
    }

    /**
     * The server is started on first use and shared by every later test in the JVM. Synchronized,
     * so two threads cannot start two servers.
     */
    public static synchronized ApiServer server() throws IOException {
        if (sServer == null) {
            sServer = ApiServer.startForApp();
        }
        return sServer;
    }

    /** After a test: the server forgets what the test sent, so that no test sees another's scans or records. */
    static synchronized void resetServer() {
        if (sServer != null) {
            // Before any test has started the server there is nothing to forget.
            sServer.reset();
        }
    }

    /** Starts WorkManager for this test's application (a fresh, on-line process), running its work on the executor. */
    public static void startWorkManager(Executor executor) {
        // The process is reset first, so WorkManager is built against this test's application and
        // network.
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
        // Later calls within the same test return early, so they keep the state already made.
        if (app == sStartedApp) {
            return;
        }
        // The application is recorded before the resets, so a failure below is not retried within
        // this test.
        sStartedApp = app;
        // The next getInstance builds these helpers again on this application.
        ReflectionHelpers.setStaticField(DataProvider.class, "sInstance", null);
        ReflectionHelpers.setStaticField(ConnectionHelper2.class, "sInstance", null);
        ReflectionHelpers.setStaticField(BluetoothConnectionHelper.class, "sInstance", null);
        // The scanner link left open by the previous test is closed.
        ReflectionHelpers.callStaticMethod(ConnectionMasterActivity.class, "closeConnection");
        Map<?, ?> fileRoots = ReflectionHelpers.getStaticField(FileProvider.class, "sCache");
        // The cached roots point into the previous application's files, so they are cleared to be
        // read again.
        fileRoots.clear();
        // The network tracker is rebuilt with the new application, which goOnline then updates.
        Trackers.setInstance(null);
        Robolectric.buildContentProvider(PicassoProvider.class).create();
        // Picasso is started before the network is put on line.
        goOnline();
    }

    /** The phone's network as a phone on line has it (internet, validated), so work waiting for a network runs. */
    public static void goOnline() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        Shadows.shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // Work asking for a connected network needs both capabilities: internet alone does not
        // count as validated.
        Shadows.shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        Shadows.shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    }

    /** A car on CAN (protocol 6) with an engine module, its VIN and two stored codes. */
    public static ScannerStandIn car() {
        ScannerStandIn car = new ScannerStandIn("6");
        // Under the OBD-II mode 01 formulas, 0C "1AF8" is 6904 / 4 = 1726 rpm, 0D "32" is 50 km/h
        // and 05 "7B" is 123 - 40 = 83 °C.
        car.addModule("7E0").setVin("MA3EWDE1S00123456").addStoredCode("P0301").addStoredCode("P0420")
                .setPid(0x0C, "1AF8").setPid(0x0D, "32").setPid(0x05, "7B");
        return car;
    }

    /** An empty CAN car (protocol 6) taking the given milliseconds per answer, as an adapter does. */
    public static ScannerStandIn pacedCar(long answerMs) {
        return new ScannerStandIn("6") {
            @Override
            public synchronized String answer(String request) {
                try {
                    Thread.sleep(answerMs);
                } catch (InterruptedException e) {
                    // An interrupt ends the delay early, keeps the interrupt flag set, and still
                    // gives the answer.
                    Thread.currentThread().interrupt();
                }
                return super.answer(request);
            }
        };
    }

    /** Starts the server, plugs the car into the scanner and pairs the scanner with the phone. */
    public static ScannerStandIn pairScanner(ScannerStandIn car) throws IOException {
        server();
        // Every pairing gets its own single-thread executor, so work runs one item at a time.
        startWorkManager(Executors.newSingleThreadExecutor());
        Application app = RuntimeEnvironment.getApplication();
        // These grants stand in for the runtime permission dialogs the app would raise.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.ACCESS_FINE_LOCATION);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The device is named, bonded and the adapter switched on, so the app's device lookup
        // finds it as already paired.
        BluetoothDevice device = adapter.getRemoteDevice(ScannerStandIn.ADDRESS);
        Shadows.shadowOf(device).setName(ScannerStandIn.NAME);
        Shadows.shadowOf(adapter).setBondedDevices(Collections.singleton(device));
        Shadows.shadowOf(adapter).setEnabled(true);
        // The session records the scanner as the chosen device, so screens connect without a
        // picker.
        new SessionManager(app).setKeyDevicePrefs(ScannerStandIn.NAME, ScannerStandIn.ADDRESS);
        // The car is plugged in last, after everything the scanner answers through is set up.
        ScannerStandIn.plugIn(car);
        return car;
    }

    /**
     * Stand-in for Play services' fused location provider (named in robolectric.properties): the
     * client LocationServices hands out answers from the phone's LocationManager, so from the
     * position the run sets on the phone. A current fix comes from the GPS provider when it is on,
     * else from the network provider; the last location is the last one known to either.
     */
    @Implements(LocationServices.class)
    public static class FusedLocation {

        @Implementation
        protected static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
            // The Activity overload uses the Context one, so both give the same client.
            return getFusedLocationProviderClient((Context) activity);
        }

        @Implementation
        protected static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
            LocationManager locations = context.getSystemService(LocationManager.class);
            return (FusedLocationProviderClient) Proxy.newProxyInstance(FusedLocationProviderClient.class.getClassLoader(),
                    new Class<?>[]{FusedLocationProviderClient.class}, (client, method, args) -> {
                        TaskCompletionSource<Location> fix = new TaskCompletionSource<>();
                        // Only the getCurrentLocation overload taking a priority and a token is
                        // served. The Integer check tells it apart from the others.
                        if (method.getName().equals("getCurrentLocation") && args[0] instanceof Integer) {
                            String provider = locations.isProviderEnabled(LocationManager.GPS_PROVIDER)
                                    ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
                            CancellationSignal signal = new CancellationSignal();
                            ((CancellationToken) args[1]).onCanceledRequested(signal::cancel);
                            // trySetResult does not throw if the task has already been settled.
                            locations.getCurrentLocation(provider, signal, context.getMainExecutor(), fix::trySetResult);
                        } else if (method.getName().equals("getLastLocation") && args == null) {
                            Location gps = locations.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                            // GPS wins when it has a fix. The result is null if neither provider
                            // knows a location.
                            fix.setResult(gps != null ? gps : locations.getLastKnownLocation(LocationManager.NETWORK_PROVIDER));
                        } else {
                            // Any other client method fails loudly instead of returning a task
                            // that never completes.
                            throw new UnsupportedOperationException(method.getName());
                        }
                        return fix.getTask();
                    });
        }
    }
}
