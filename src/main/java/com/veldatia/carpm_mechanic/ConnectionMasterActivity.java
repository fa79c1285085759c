/*
 * Keeps one Bluetooth RFCOMM link to the saved OBD scanner for the whole process, in static fields
 * that only the static synchronized openConnection and closeConnection change, so every subclass
 * screen sees the same socket and flags. startCheckingBluetoothConditions walks permissions,
 * Bluetooth state and scanner choice, connectScanner opens the link on a worker thread, and the
 * result comes back on the UI thread through the overridable proceedAfterScannerConnected or
 * showErrorDialog hooks. The shared ConnectionHelper2 singleton sends its callbacks to whichever
 * screen resumed last, and for the clear screens it also binds an OBD service that makes its own
 * link. The rest reads plan state from SessionManager, stores the server's validity answer, drives
 * PurchaseHelper through the subscription dialog, and queues UpdateDataWorker jobs with
 * WorkManager.
 */
package com.veldatia.carpm_mechanic;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.veldatia.carpm_mechanic.adapters.AdvanceFaultAdapter;
import com.veldatia.carpm_mechanic.dataContracts.scanClear.FaultDisplayContract;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.veldatia.carpm_mechanic.apiCalls2.validityCheck.Validation;
import com.veldatia.carpm_mechanic.apiCalls2.validityCheck.ValidationResponse;
import com.veldatia.carpm_mechanic.dataContracts.PdfReportDataContract;
import com.veldatia.carpm_mechanic.dataContracts.ScannerContract;
import com.veldatia.carpm_mechanic.dataContracts.scanClear.ScanContract;
import com.veldatia.carpm_mechanic.dataContracts.carContracts.GarageContract;
import com.veldatia.carpm_mechanic.dataContracts.subscription.SubscriptionContract;
import com.veldatia.carpm_mechanic.database.DataProvider;
import com.veldatia.carpm_mechanic.databinding.DialogBannerScannerBinding;
import com.veldatia.carpm_mechanic.fragments.BuySubscriptionDialogFragment;
import com.veldatia.carpm_mechanic.fragments.UpdateEmailDialogFragment;
import com.veldatia.carpm_mechanic.interfaces.BuySubscriptionDialogInterface;
import com.veldatia.carpm_mechanic.pages.login.LoginActivity;
import com.veldatia.carpm_mechanic.pages.scannerSubscription.BuyScannerActivity;
import com.veldatia.carpm_mechanic.services.obdServices.AbstractObdService2;
import com.veldatia.carpm_mechanic.services.obdServices.BluetoothConnectionWrapper;
import com.veldatia.carpm_mechanic.utils.BluetoothConnectionHelper;
import com.veldatia.carpm_mechanic.utils.ConnectionHelper2;
import com.veldatia.carpm_mechanic.utils.DownloadHelper;
import com.veldatia.carpm_mechanic.utils.ErrorDialogsHelper2;
import com.veldatia.carpm_mechanic.utils.GlobalStaticKeys;
import com.veldatia.carpm_mechanic.utils.ObdServiceHelper2;
import com.veldatia.carpm_mechanic.utils.PurchaseHelper;
import com.veldatia.carpm_mechanic.utils.SessionManager;
import com.veldatia.carpm_mechanic.utils.UpdateDataWorker;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import retrofit2.HttpException;

/**
 * Base of the home screen and of the scan, clear, live data, vehicle and special function
 * screens. It holds the one Bluetooth link to the saved scanner for the whole process (so a screen
 * opened after the home screen reuses the link the home screen made), walks the user through the
 * permission, Bluetooth, scanner choice and connection steps, reads the plan state of the session
 * for the plan checks, runs the validity check and the purchase flow of the subscription dialog,
 * and queues the background tasks the screens start.
 */
public abstract class ConnectionMasterActivity extends AppCompatActivity implements
        ConnectionHelper2.ConnectionInteractionListener2,
        BluetoothConnectionHelper.BluetoothInteractionListener,
        PurchaseHelper.PurchaseHelperListener,
        BuySubscriptionDialogFragment.BuySubscriptionInteractionListener,
        ObdServiceHelper2.ServiceConnectionListener {

    private static final String TAG = "ConnectionMaster";

    /**
     * The scan screens' code for a link to the scanner that could not be made (see
     * getConnectionFailureCode).
     */
    protected static final int RC_CONNECTION_FAILURE = 3013;
    /** Permission message codes: 137 opens the app settings, 136 asks to turn Bluetooth on. */
    protected static final int RC_PERMISSION = 137;
    protected static final int RC_ENABLE_BLUETOOTH = 136;
    /**
     * Request code passed to checkErrorMessage and showErrorDialog when the validity check fails,
     * so a screen's own error dialog can tell this failure from others.
     */
    private static final int RC_VALIDITY_ERROR = 9004;
    /**
     * Code under which the outdated-app message is shown when the server's app version is above
     * GlobalStaticKeys.getAppVersion().
     */
    private static final int RC_OLD_APP = 9005;

    // One link to the scanner for the whole process.
    private static BluetoothConnectionWrapper.BluetoothSocketWrapper sSocket;
    /**
     * Set to true only by openConnection after a connect succeeds, and cleared by closeConnection;
     * volatile so scan threads and the UI thread see changes without taking the class lock.
     */
    private static volatile boolean sConnectionRunning;
    /**
     * Raised by screens through setConnectionBroken; openConnection and closeConnection both reset
     * it to false, so a new link never starts out marked broken.
     */
    private static volatile boolean sConnectionBroken;

    /**
     * Process-wide singleton built on the application context and shared by every screen, which is
     * why onResume points its listeners back at the screen in front.
     */
    protected ConnectionHelper2 mConnectionHelper2;
    protected DataProvider mDataProvider;

    private SessionManager mSessionManager;
    private ErrorDialogsHelper2 mDialogsHelper;
    /**
     * Kept so a second call does not stack another copy, and so onDestroy and dismissAllDialogs
     * can close it.
     */
    private Dialog mNotAvailableScannerDialog;
    private PurchaseHelper mPurchaseHelper;
    /**
     * Non-null while the dialog may be on screen; every purchase callback checks isAdded before
     * touching it, because those callbacks can also run with no dialog attached.
     */
    private BuySubscriptionDialogFragment mBuySubscriptionDialog;
    /**
     * Optional callback given to the two-argument showBuySubscriptionDialog; it is told once when
     * the dialog exits and then cleared.
     */
    private BuySubscriptionDialogInterface mBuySubscriptionDialogInterface;
    private UpdateEmailDialogFragment mUpdateEmailDialogFragment;
    /**
     * True from showSelectScannerDialog until dismissSelectScannerDialog, so the helper's receiver
     * is unregistered only once however often dismiss is called.
     */
    private boolean isScannerDialogShowing;
    /**
     * Set by checkValidMechanic and reset at the start of onValidationInteraction; it chooses
     * which hook runs after a successful check.
     */
    private boolean isLoginCheck;

    /**
     * Registered as a field initializer because the activity result API needs registration before
     * the activity starts; the callback receives each requested permission mapped to whether it
     * was granted.
     */
    private final ActivityResultLauncher<String[]> mPermissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestMultiplePermissions(), this::onPermissionsResult);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSessionManager = new SessionManager(this);
        mDataProvider = DataProvider.getInstance(this);
        mConnectionHelper2 = ConnectionHelper2.getInstance(getApplicationContext());
        mDialogsHelper = new ErrorDialogsHelper2(this);
        // Only the clear screens, whose type is non-zero, bind the helper's OBD service;
        // onServiceConnected continues once the bind completes.
        if (getHelperServiceType() != 0) {
            mConnectionHelper2.setServiceConnectionListener(this);
            mConnectionHelper2.bindConnectionService(this, getHelperServiceType());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The helper is shared by every screen, so the screen in front takes its callbacks.
        mConnectionHelper2.setConnectionInteractionListener2(this);
        mConnectionHelper2.setBluetoothInteractionListener(this);
    }

    @Override
    protected void onDestroy() {
        // All dialogs are closed before super.onDestroy so none outlives the window it was shown
        // in.
        dismissSelectScannerDialog();
        if (mNotAvailableScannerDialog != null) {
            mNotAvailableScannerDialog.dismiss();
            mNotAvailableScannerDialog = null;
        }
        mDialogsHelper.dismissAllDialogs();
        // Only screens that bound the OBD service tear the link down here; for the others the
        // static link survives, so the next screen can reuse it.
        if (getHelperServiceType() != 0) stopConnectionService();
        super.onDestroy();
    }

    /* ----- OBD service of the helper ----- */

    /**
     * The clear screens (ClearFaultsActivity, BasicClearActivity) queue their jobs through the
     * helper's OBD service, the one whose results their listener takes: the module scan service
     * (104) or the basic scan service (107). It is bound when they are created and connected once
     * bound; the other screens use the link of this class (0).
     */
    private int getHelperServiceType() {
        // The first matching interface wins, so a screen implementing both listeners is treated as
        // a module clear screen.
        if (this instanceof AbstractObdService2.ObdServiceListener) return GlobalStaticKeys.RC_CLEAR;
        if (this instanceof AbstractObdService2.BasicObdServiceListener) return GlobalStaticKeys.RC_BASIC_SCAN;
        return 0;
    }

    @Override
    public void onServiceConnected(boolean isConnected) {
        // A failed bind leaves the listeners and the link untouched.
        if (!isConnected) return;
        // The screen set its listener before the service was bound
        if (getHelperServiceType() == GlobalStaticKeys.RC_CLEAR) {
            mConnectionHelper2.setObdConnectionListener(this);
        } else {
            mConnectionHelper2.setBasicObdConnectionListener(this);
        }
        // The service makes its own link to the scanner (jobs queued before it wait for it)
        resetConnectionRunning();
        // Pointed at this screen again so the connect result of connectSelectedScanner reaches
        // this screen's onScannerConnected.
        mConnectionHelper2.setConnectionInteractionListener2(this);
        mConnectionHelper2.connectSelectedScanner();
    }

    /* ----- Connection ----- */

    /**
     * Checks, in turn, the Bluetooth permissions, that Bluetooth is on and that a scanner is
     * saved (letting the user pick one if not), then connects to it. proceedAfterScannerConnected
     * is called once the link is up, or at once when it already is.
     */
    protected void startCheckingBluetoothConditions() {
        if (BluetoothAdapter.getDefaultAdapter() == null) {
            // No Bluetooth on this device, so no scanner can be found
            proceedAfterScannerConnected(true);
            return;
        }
        // One missing permission requests the whole set; onPermissionsResult then re-enters this
        // method, so every check runs again from the top.
        String[] permissions = getBluetoothPermissions();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                mPermissionLauncher.launch(permissions);
                return;
            }
        }
        // With Bluetooth off the screen's hook prompts with code 136, and nothing goes on until
        // the checks are started again.
        if (!mConnectionHelper2.isBluetoothEnabled()) {
            showMessageForPermission(RC_ENABLE_BLUETOOTH);
            return;
        }
        // A link made earlier, for example by the home screen, is reused without connecting again.
        if (isConnectionRunning()) {
            proceedAfterScannerConnected(false);
            return;
        }
        // A null or empty saved address means no scanner was chosen yet, so the user picks one and
        // onScannerConfirmed saves and connects it.
        String address = mSessionManager.getKeyDeviceAddress();
        if (address == null || address.isEmpty()) {
            showSelectScannerDialog();
        } else {
            connectScanner(address);
        }
    }

    private String[] getBluetoothPermissions() {
        // Android 12 and later use the runtime Bluetooth connect and scan permissions; older
        // versions need fine location to find Bluetooth devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return new String[]{Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN};
        }
        return new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
    }

    private void onPermissionsResult(Map<String, Boolean> results) {
        // Every requested permission must be granted; Boolean.TRUE.equals treats a missing value
        // like a denial, and one denial shows the settings prompt (137) and stops.
        for (Boolean granted : results.values()) {
            if (!Boolean.TRUE.equals(granted)) {
                showMessageForPermission(RC_PERMISSION);
                return;
            }
        }
        startCheckingBluetoothConditions();
    }

    private void showSelectScannerDialog() {
        // The flag is set before the helper shows its list, so dismissSelectScannerDialog will
        // close the list and unregister the receiver.
        isScannerDialogShowing = true;
        // Before Android 12 the helper's paired-scanner list is shown, otherwise its
        // available-scanner list.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            mConnectionHelper2.showPairedScanners(this);
        } else {
            mConnectionHelper2.showAvailableScanners(this);
        }
    }

    @Override
    public void onScannerSelected(boolean isConnect, ScannerContract scanner) {
        // isConnect false means the user backed out, so only the list is closed.
        if (!isConnect) {
            dismissSelectScannerDialog();
        } else if (scanner == null || scanner.getAddress() == null) {
            Toast.makeText(this, R.string.text_select_scanner_confirm, Toast.LENGTH_SHORT).show();
        } else {
            onScannerConfirmed(false, scanner.getName(), scanner.getAddress());
        }
    }

    /**
     * The user's answer to the scanner choice: either no scanner at hand, or the chosen one, which
     * is saved, reported to the server and connected.
     */
    public void onScannerConfirmed(boolean isNoScanner, String deviceName, String deviceAddress) {
        // Both branches close the list first, which also unregisters the helper's receiver.
        dismissSelectScannerDialog();
        if (isNoScanner) {
            // The session remembers that no scanner is at hand, and
            // proceedAfterScannerConnected(true) lets the screen go on without a link.
            mSessionManager.setKeyScannerAvailable(false);
            proceedAfterScannerConnected(true);
        } else {
            // The address is saved before the connect, so reconnectConnectionSocket and later runs
            // of startCheckingBluetoothConditions use it.
            mSessionManager.setKeyDevicePrefs(deviceName, deviceAddress);
            showToast(getString(R.string.text_select_scanner) + deviceName);
            initiateScannerDetailsSyncTask(deviceName, deviceAddress);
            connectScanner(deviceAddress);
        }
    }

    protected void dismissSelectScannerDialog() {
        if (isScannerDialogShowing) {
            isScannerDialogShowing = false;
            mConnectionHelper2.dismissBluetoothDialog();
            mConnectionHelper2.unregisterReceiver(this);
        }
    }

    private void connectScanner(final String address) {
        // The progress dialog is shown on the UI thread before the blocking connect starts on a
        // plain worker thread.
        showProgressDialog(getString(R.string.text_connection_start));
        new Thread(() -> {
            String error = null;
            try {
                openConnection(address);
            } catch (IOException e) {
                // Only the message is kept; a null error after the call means the link is up.
                error = e.getMessage();
            }
            // Copied into a final local because the UI lambda cannot capture the reassigned
            // variable.
            final String errorMessage = error;
            runOnUiThread(() -> {
                // The screen may have closed while the connect blocked; its result is then
                // dropped, but a link that did open stays in the static fields for the next
                // screen.
                if (isFinishing() || isDestroyed()) return;
                dismissProgressDialog();
                if (errorMessage == null) {
                    proceedAfterScannerConnected(false);
                } else {
                    Log.e(TAG, "Scanner connection failed: " + errorMessage);
                    // Uses the overridable code, so each screen's error dialog handles the failure
                    // with its own retry.
                    showErrorDialog(getString(R.string.text_cannot_connect), getConnectionFailureCode());
                }
            });
        }).start();
    }

    /**
     * Opens the RFCOMM link to the scanner at the given address, with the channel 1 fallback for
     * adapters that refuse the service record connect. Blocks, so it runs off the UI thread.
     */
    private static synchronized void openConnection(String address) throws IOException {
        // Closing any earlier link first keeps at most one socket open, and a failure further down
        // leaves sConnectionRunning false because closeConnection already cleared it.
        closeConnection();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Thrown as IOException so connectScanner and reconnectConnectionSocket report it like any
        // other failed connect.
        if (adapter == null || address == null) {
            throw new IOException("No Bluetooth adapter or scanner address");
        }
        BluetoothDevice device = adapter.getRemoteDevice(address);
        // Discovery slows a connect down, so it is stopped first
        adapter.cancelDiscovery();
        // First attempt: a socket for the service UUID that GlobalStaticKeys supplies.
        BluetoothSocket socket = device.createRfcommSocketToServiceRecord(UUID.fromString(GlobalStaticKeys.getUuid()));
        BluetoothConnectionWrapper.BluetoothSocketWrapper wrapper =
                new BluetoothConnectionWrapper.NativeBluetoothSocket(socket);
        try {
            wrapper.connect();
        } catch (IOException e) {
            try {
                // The fallback wraps the same socket object; if it fails too, the socket is closed
                // and the first error's message is rethrown with the fallback error as its cause.
                wrapper = new BluetoothConnectionWrapper.FallbackBluetoothSocket(socket);
                wrapper.connect();
            } catch (BluetoothConnectionWrapper.FallbackException | IOException e1) {
                try {
                    socket.close();
                } catch (IOException ignored) {
                }
                throw new IOException(e.getMessage(), e1);
            }
        }
        // The fields change only after a successful connect and inside the class lock, so readers
        // never see running set without a socket.
        sSocket = wrapper;
        sConnectionRunning = true;
        sConnectionBroken = false;
    }

    private static synchronized void closeConnection() {
        if (sSocket != null) {
            // A close error is only logged; the fields are reset anyway, so the link counts as
            // gone even when the socket did not close cleanly.
            try {
                sSocket.close();
            } catch (IOException e) {
                Log.e(TAG, "Error closing scanner link: " + e.getMessage());
            }
        }
        sSocket = null;
        sConnectionRunning = false;
        sConnectionBroken = false;
    }

    protected boolean isConnectionRunning() {
        // Both conditions are needed: running with a null socket, or a socket with running
        // cleared, counts as no link.
        return sConnectionRunning && sSocket != null;
    }

    protected boolean isConnectionBroken() {
        return sConnectionBroken;
    }

    /**
     * Lets a scan thread mark the current link as broken without closing it; the next
     * openConnection clears the mark.
     */
    protected void setConnectionBroken(boolean broken) {
        sConnectionBroken = broken;
    }

    /**
     * Makes a new link to the saved scanner after the old one broke. Blocks, so the scan threads
     * call it; afterwards they take the new streams. A failed attempt leaves no link running.
     */
    protected void reconnectConnectionSocket() throws IOException {
        // Uses the saved address; with none saved, openConnection has already closed the old link
        // when it throws.
        openConnection(mSessionManager.getKeyDeviceAddress());
    }

    /** The scanner's input stream, or null with no link. */
    protected InputStream getInputStream() {
        // Reads the static field once so a concurrent closeConnection cannot null it between the
        // check and the call.
        BluetoothConnectionWrapper.BluetoothSocketWrapper socket = sSocket;
        if (!sConnectionRunning || socket == null) return null;
        try {
            return socket.getInputStream();
        } catch (IOException e) {
            // An I/O error is reported as null, the same as no link, so callers must check for
            // null before reading.
            return null;
        }
    }

    /** The scanner's output stream, or null with no link. */
    protected OutputStream getOutputStream() {
        BluetoothConnectionWrapper.BluetoothSocketWrapper socket = sSocket;
        // Same single read of the static field as getInputStream, for the same reason.
        if (!sConnectionRunning || socket == null) return null;
        try {
            return socket.getOutputStream();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Drops the link so that the next check connects again; used before screens whose own OBD
     * service opens the link, and after a failed reconnect.
     */
    protected void resetConnectionRunning() {
        // Clears the socket and both flags, so isConnectionRunning is false until a new connect
        // succeeds.
        closeConnection();
    }

    /**
     * Ends the link and any bound OBD service when the app's home screen (or a clear screen, see
     * getHelperServiceType) goes away.
     */
    protected void stopConnectionService() {
        closeConnection();
        // Besides the local link, the helper's own connection and its bound service are ended.
        mConnectionHelper2.stopConnection();
        mConnectionHelper2.unbindService(this);
    }

    @Override
    public void onScannerConnected(String errorString) {
        // A null error string means success, the same rule connectScanner uses.
        if (errorString == null) {
            proceedAfterScannerConnected(false);
        } else {
            showErrorDialog(errorString, getConnectionFailureCode());
        }
    }

    /**
     * The code a failed connection is reported under, one the screen's error dialog handles: the
     * scan screens end their run on 3013; a screen whose Retry connects under another code
     * returns that one.
     */
    protected int getConnectionFailureCode() {
        return RC_CONNECTION_FAILURE;
    }

    /** Hook: the scanner is connected, or none was found (noScannerFound). */
    protected void proceedAfterScannerConnected(boolean noScannerFound) {
        // The base version only logs; screens override it to go on with their work.
        Log.d(TAG, "Scanner connected: " + isConnectionRunning() + ", no scanner: " + noScannerFound);
    }

    /** Hook: closes the screen; screens that hand a result back do it here. */
    public void finishActivity() {
        finish();
    }

    /* ----- Dialogs ----- */

    /**
     * Hook for the permission (137) and Bluetooth (136) prompts; the screens tell the user with
     * their own prompt.
     */
    protected void showMessageForPermission(int permissionCode) {
        // The base version only logs, so nothing is shown unless the screen overrides it.
        Log.d(TAG, "Permission message " + permissionCode);
    }

    /**
     * Hook for errors with a retry code: the message as a toast; screens with their own dialog
     * show that instead.
     */
    protected void showErrorDialog(String message, int code) {
        // The code is not used here, and a null message shows nothing.
        if (message != null) showToast(message);
    }

    protected void showProgressDialog(String message) {
        mDialogsHelper.showProgressDialog(this, message);
    }

    protected void dismissProgressDialog() {
        mDialogsHelper.dismissProgressDialog();
    }

    protected void dismissAllDialogs() {
        // Beyond the helper's dialogs, also closes the scanner list and the no-scanner dialog.
        mDialogsHelper.dismissAllDialogs();
        dismissSelectScannerDialog();
        if (mNotAvailableScannerDialog != null) {
            mNotAvailableScannerDialog.dismiss();
            mNotAvailableScannerDialog = null;
        }
    }

    protected void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /** Asks for a real e-mail address; the screen must implement the dialog's listener. */
    protected void showUpdateEmailDialogFragment(String query) {
        mUpdateEmailDialogFragment = UpdateEmailDialogFragment.newInstance(query);
        // Not cancelable, so Back or an outside tap cannot close it; only
        // dismissUpdateEmailDialogFragment or the dialog itself can.
        mUpdateEmailDialogFragment.setCancelable(false);
        mUpdateEmailDialogFragment.show(getSupportFragmentManager(), "update_email_dialog");
    }

    protected void dismissUpdateEmailDialogFragment() {
        if (mUpdateEmailDialogFragment != null) {
            // dismissAllowingStateLoss avoids the exception a normal dismiss throws after the
            // activity has saved its state.
            mUpdateEmailDialogFragment.dismissAllowingStateLoss();
            mUpdateEmailDialogFragment = null;
        }
    }

    /**
     * Tells the user who said no scanner is at hand where to get one, or lets them say they now
     * have one, which starts the connection steps.
     */
    protected void showNotAvailableScannerDialog() {
        // Returns early while one is showing, so repeated calls do not stack dialogs.
        if (mNotAvailableScannerDialog != null && mNotAvailableScannerDialog.isShowing()) return;
        DialogBannerScannerBinding binding = DialogBannerScannerBinding.inflate(getLayoutInflater());
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(binding.getRoot());
        if (dialog.getWindow() != null) {
            // Copies the window's current attributes and widens only the width to fill the screen.
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(dialog.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setAttributes(lp);
        }
        binding.bannerScanner.startNow.setText(R.string.text_banner_scanner_heading);
        binding.bannerScanner.buyScanner.setText(R.string.text_banner_scanner_1);
        // The compatibility line depends on whether the session's country is the Indian one.
        binding.bannerScanner.compatibleAllCars.setText(isCountryIndian()
                ? R.string.text_banner_scanner_india : R.string.text_banner_scanner_foreign);
        binding.bannerScannerExit.setOnClickListener(v -> dialog.dismiss());
        binding.buttonCheckOffers.setOnClickListener(v -> {
            dialog.dismiss();
            // Passing null opens the scanner shop screen in onBannerScannerDialogInteraction.
            onBannerScannerDialogInteraction(null);
        });
        binding.buttonHaveScanner.setOnClickListener(v -> {
            dialog.dismiss();
            // Marks a scanner as available again and restarts the whole check chain, from
            // permissions onward.
            mSessionManager.setKeyScannerAvailable(true);
            startCheckingBluetoothConditions();
        });
        mNotAvailableScannerDialog = dialog;
        dialog.show();
    }

    /** "Check offers" in the no-scanner dialog: the given page, or the scanner shop. */
    public void onBannerScannerDialogInteraction(String url) {
        // A null or empty URL falls back to BuyScannerActivity.
        if (url != null && !url.isEmpty()) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } else {
            startActivity(new Intent(this, BuyScannerActivity.class));
        }
    }

    /* ----- Session ----- */

    protected boolean isSubscribed() {
        // The subscribed flag must be exactly 1 and a plan type must be stored; that non-null plan
        // type lets isPlanTypeStandardOrHigher call equalsIgnoreCase without a null check.
        return mSessionManager.getKeySubscribed() == 1 && mSessionManager.getKeyPlanType() != null;
    }

    /** A subscribed standard (premium), advanced (business) or lifetime plan. */
    protected boolean isPlanTypeStandardOrHigher() {
        if (!isSubscribed()) return false;
        String planType = mSessionManager.getKeyPlanType();
        // Compared case-insensitively with the resource keys, so any letter case stored by the
        // server matches.
        return planType.equalsIgnoreCase(getString(R.string.key_premium))
                || planType.equalsIgnoreCase(getString(R.string.key_business))
                || planType.equalsIgnoreCase(getString(R.string.key_lifetime));
    }

    protected boolean isScanLimitReached() {
        return mDataProvider.isScanLimitReached();
    }

    protected boolean isCountryIndian() {
        return mSessionManager.getKeyCountry() == 1;
    }

    protected boolean isSiSystem() {
        return mSessionManager.getKeySiSystem();
    }

    private boolean isPersonalUser() {
        String planType = mSessionManager.getKeyPlanType();
        // A null plan type is not personal, so isPersonalUserNotPersonalVehicle then returns
        // false.
        return planType != null && (planType.equalsIgnoreCase(getString(R.string.key_personal))
                || planType.equalsIgnoreCase(getString(R.string.key_lite)));
    }

    /**
     * A personal (lite) plan covers only the user's own vehicles: true when the plan is personal
     * and the given garage vehicle is not one of them.
     */
    protected boolean isPersonalUserNotPersonalVehicle(int userCarModelId) {
        if (!isPersonalUser()) return false;
        // A vehicle missing from the garage counts as not personal, so a personal user is
        // restricted for it too; example: lite plan, ucm id 42 not in the garage, result true.
        GarageContract garageContract = mDataProvider.readGarageFromUcmId(userCarModelId);
        return garageContract == null || !garageContract.isPersonal();
    }

    protected boolean isPersonalUserNotPersonalVehicle() {
        return isPersonalUserNotPersonalVehicle(mSessionManager.getKeyUserCarModelId());
    }

    /** Reports and scan results are shown blurred unless the plan covers the vehicle. */
    protected boolean isBlurRequired() {
        // Example: a subscribed lite plan on a non-personal garage vehicle gives blur true; a
        // subscribed standard plan is not personal, so blur is false.
        return !isSubscribed() || isPersonalUserNotPersonalVehicle();
    }

    /** "Make Model Variant (License)", leaving out the missing parts; null when all are missing. */
    protected String getVehicleName(String make, String model, String variant, String license) {
        // Parts are trimmed and joined with single spaces; example: make "Alpha", model " Beta ",
        // variant "", license "XY 12" gives "Alpha Beta (XY 12)".
        StringBuilder name = new StringBuilder();
        for (String part : new String[]{make, model, variant}) {
            if (part != null && !part.trim().isEmpty()) {
                if (name.length() > 0) name.append(' ');
                name.append(part.trim());
            }
        }
        if (license != null && !license.trim().isEmpty()) {
            if (name.length() > 0) name.append(' ');
            name.append('(').append(license.trim()).append(')');
        }
        return name.length() == 0 ? null : name.toString();
    }

    /** Name of the garage vehicle the session's scan belongs to, or null with none. */
    protected String getVehicleName() {
        // The vehicle comes from the session's current user car model id; without a garage row
        // there is no name.
        GarageContract car = mDataProvider.readGarageFromUcmId(mSessionManager.getKeyUserCarModelId());
        if (car == null) return null;
        return getVehicleName(car.getCarMakeName(), car.getCarModelName(), car.getCarVariantName(),
                car.getCarLicense());
    }

    protected ExpiryDate checkExpiry(String expiryDate) {
        return ExpiryDate.check(expiryDate, mSessionManager);
    }

    /** Signs the user out and opens the login screen on a fresh task. */
    protected void redirectToLogin() {
        // The scanner link is closed before the user data is wiped, so no link carries over to the
        // next account.
        closeConnection();
        mSessionManager.wipeUser();
        Intent intent = new Intent(this, LoginActivity.class);
        // NEW_TASK with CLEAR_TASK removes the whole back stack, so Back cannot return to a
        // signed-in screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Maps a failed request to a status: the HTTP code for 400, 401 and 404, 450 for a timeout
     * (unstable network), 404 for any other network failure and 500 otherwise. The screens pick
     * their message from it; code is the request that failed.
     */
    public int checkErrorMessage(int code, Throwable throwable, Bundle bundle) {
        int status;
        // Example: an HttpException with code 403 becomes 500, while 401 stays 401.
        if (throwable instanceof HttpException) {
            status = ((HttpException) throwable).code();
            if (status != 400 && status != 401 && status != 404) status = 500;
        } else if (throwable instanceof SocketTimeoutException) {
            status = 450;
        } else if (throwable instanceof IOException) {
            status = 404;
        } else {
            // A null throwable also ends here as 500.
            status = 500;
        }
        Log.e(TAG, "Request " + code + " failed with " + status + ": "
                + (throwable == null ? null : throwable.getMessage()));
        return status;
    }

    /* ----- Validity ----- */

    /** Asks the server for the plan; proceedAfterValidationCheck runs once it is stored. */
    protected void checkValidity() {
        showProgressDialog(getString(R.string.text_checking_mechanic));
        // Pointed at this screen because the shared helper may still hold another screen's
        // listener.
        mConnectionHelper2.setConnectionInteractionListener2(this);
        mConnectionHelper2.checkValidity();
    }

    /** After a login: stores the new account's plan, then refreshes the screen with it. */
    protected void checkValidMechanic() {
        // The flag makes onValidationInteraction call proceedAfterSuccessfulVerification instead
        // of proceedAfterValidationCheck.
        isLoginCheck = true;
        checkValidity();
    }

    @Override
    public void onValidationInteraction(ValidationResponse validationResponse, Throwable error) {
        // The flag is read and reset first, so every outcome, failures included, clears it.
        boolean afterLogin = isLoginCheck;
        isLoginCheck = false;
        Validation validation = validationResponse == null ? null : validationResponse.getValidation();
        // A null response or a response without a validation counts as failure; example: a
        // SocketTimeoutException maps to 450, which is neither 404 nor 400, so the internal server
        // message is shown.
        if (validation == null) {
            dismissProgressDialog();
            int status = checkErrorMessage(RC_VALIDITY_ERROR, error, null);
            // A 401 signs the user out instead of showing a message.
            if (status == 401) {
                redirectToLogin();
            } else {
                showErrorDialog(getString(status == 404 ? R.string.error_net_issues
                        : status == 400 ? R.string.error_validity : R.string.error_internal_server),
                        RC_VALIDITY_ERROR);
            }
            return;
        }
        // The validation id becomes the device patch id later sent with the scanner details sync
        // task.
        if (validation.getId() != null) mSessionManager.setKeyDevicePatchId(validation.getId());
        String planType = validation.getPlanType();
        // An empty plan type is stored as null, which makes isSubscribed false.
        mSessionManager.setKeyPlanType(planType == null || planType.isEmpty() ? null : planType);
        mSessionManager.setKeySku(validation.getSku());
        Integer subscribed = validation.getSubscribed();
        // A missing subscribed flag is stored as 0, meaning not subscribed.
        mSessionManager.setKeySubscribed(subscribed == null ? 0 : subscribed);
        // Dates and account type are overwritten only with non-empty values, so earlier stored
        // values survive a partial answer.
        if (validation.getStartDate() != null && !validation.getStartDate().isEmpty())
            mSessionManager.setKeyStartDate(validation.getStartDate());
        if (validation.getExpiryDate() != null && !validation.getExpiryDate().isEmpty())
            mSessionManager.setKeyExpiryDate(validation.getExpiryDate());
        if (validation.getAccountType() != null && !validation.getAccountType().isEmpty())
            mSessionManager.setKeyAccountType(validation.getAccountType());
        Integer appVersion = validation.getAppVersion();
        if (appVersion != null) {
            mSessionManager.setKeyAppVersion(appVersion);
            // A newer version on the server blocks the action until the app is updated
            if (GlobalStaticKeys.getAppVersion() < appVersion) {
                // Returning here skips setKeyCheckValidation(false), so the stored check flag
                // keeps its earlier value while the app is outdated.
                dismissProgressDialog();
                showErrorDialog(getString(R.string.text_old_app), RC_OLD_APP);
                return;
            }
        }
        mSessionManager.setKeyCheckValidation(false);
        // After a login the progress dialog is closed here; otherwise proceedAfterValidationCheck
        // closes it in its base version.
        if (afterLogin) {
            dismissProgressDialog();
            proceedAfterSuccessfulVerification();
        } else {
            proceedAfterValidationCheck();
        }
    }

    /** Hook: the plan was checked with the server and stored in the session. */
    protected void proceedAfterValidationCheck() {
        // Screens that override this must close the progress dialog themselves or call super.
        dismissProgressDialog();
    }

    /** Hook: a purchase or restored subscription was verified and stored in the session. */
    protected void proceedAfterSuccessfulVerification() {
        // A local broadcast whose action is the remove-banners key; only receivers registered with
        // LocalBroadcastManager in this app get it.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(getString(R.string.key_remove_banners)));
    }

    /* ----- Subscription ----- */

    /** Restores and verifies the purchases the store knows for this user. */
    protected void startBillingConnection() {
        // The two-argument constructor restores purchases; each call replaces any earlier helper.
        mPurchaseHelper = new PurchaseHelper(this, this);
        mPurchaseHelper.startBillingConnection();
    }

    protected void showBuySubscriptionDialog(String keyPageFlow) {
        // Does nothing while a dialog is already attached.
        if (mBuySubscriptionDialog != null && mBuySubscriptionDialog.isAdded()) return;
        String sku = mSessionManager.getKeySku();
        String planType = mSessionManager.getKeyPlanType();
        // Lifetime if the plan type is the lifetime key or the SKU contains the perpetual key.
        boolean isLifetime = (planType != null && planType.equalsIgnoreCase(getString(R.string.key_lifetime)))
                || (sku != null && sku.contains(getString(R.string.key_perpetual)));
        mBuySubscriptionDialog = BuySubscriptionDialogFragment.newInstance(isSubscribed(),
                isPersonalUserNotPersonalVehicle(), isLifetime, isCountryIndian(), keyPageFlow);
        mBuySubscriptionDialog.show(getSupportFragmentManager(), "buy_subscription_dialog");
    }

    protected void showBuySubscriptionDialog(String keyPageFlow, BuySubscriptionDialogInterface dialogInterface) {
        // The callback is stored before the dialog opens, so onBuySubscriptionExitInteraction can
        // notify it.
        mBuySubscriptionDialogInterface = dialogInterface;
        showBuySubscriptionDialog(keyPageFlow);
    }

    @Override
    public void onBuySubscriptionDialogCreated() {
        // Fills the dialog only while this activity still holds it.
        if (mBuySubscriptionDialog == null) return;
        // Six slots, at index 2 × tier + 1 for a perpetual SKU: lite 0 and 1, standard 2 and 3,
        // advanced 4 and 5; unmatched slots stay null and a later duplicate overwrites an earlier
        // one.
        SubscriptionContract[] plans = new SubscriptionContract[6];
        List<SubscriptionContract> contracts = mDataProvider.readSubscriptionContracts(isCountryIndian());
        String perpetual = getString(R.string.key_perpetual);
        int[] names = {R.string.text_lite, R.string.text_standard, R.string.text_advanced};
        for (SubscriptionContract contract : contracts) {
            for (int i = 0; i < names.length; i++) {
                if (contract.getName() != null && contract.getName().equalsIgnoreCase(getString(names[i]))) {
                    boolean lifetime = contract.getSku() != null && contract.getSku().contains(perpetual);
                    plans[i * 2 + (lifetime ? 1 : 0)] = contract;
                }
            }
        }
        mBuySubscriptionDialog.initializePlanContracts(plans[0], plans[1], plans[2], plans[3], plans[4], plans[5]);
    }

    @Override
    public void onBuySubscriptionButtonInteraction(String planName, String orderAmount, String sku, String pageFlow) {
        // Each tap builds a new helper carrying the chosen plan, amount and SKU, replacing any
        // earlier one.
        mPurchaseHelper = new PurchaseHelper(this, this, planName, orderAmount, sku);
        mPurchaseHelper.startBillingConnection();
    }

    @Override
    public void onBuySubscriptionExitInteraction() {
        if (mBuySubscriptionDialog != null) {
            // dismissAllowingStateLoss lets the exit run even after the activity has saved its
            // state.
            mBuySubscriptionDialog.dismissAllowingStateLoss();
            mBuySubscriptionDialog = null;
        }
        if (mBuySubscriptionDialogInterface != null) {
            mBuySubscriptionDialogInterface.onBuySubscriptionDialogDismissInteraction();
            mBuySubscriptionDialogInterface = null;
        }
    }

    @Override
    public void onCheckOrderAndProceed(int orderId) {
        // The order exists locally and on the server, so the store's purchase flow can start
        mPurchaseHelper.initiateProductDetailsQuery(String.valueOf(orderId));
    }

    @Override
    public void onCheckSubscription(String orderId) {
        dismissProgressDialog();
        // A null order id means verification failed; the failure view appears only if the dialog
        // is attached.
        if (orderId == null) {
            if (mBuySubscriptionDialog != null && mBuySubscriptionDialog.isAdded()) {
                mBuySubscriptionDialog.showBillingFailedView(getString(R.string.error_purchase_verification));
            }
            return;
        }
        if (mBuySubscriptionDialog != null && mBuySubscriptionDialog.isAdded()) {
            // Shows the plan type, SKU and expiry date as they are in the session at this point.
            mBuySubscriptionDialog.showBillingSuccessView(mSessionManager.getKeyPlanType(),
                    mSessionManager.getKeySku(), mSessionManager.getKeyExpiryDate());
        }
        // Runs even when the dialog is gone, so banners are removed after a background restore as
        // well.
        proceedAfterSuccessfulVerification();
    }

    @Override
    public void onShowErrorDialog(int requestCode, Throwable throwable, Bundle bundle) {
        dismissProgressDialog();
        int status = checkErrorMessage(requestCode, throwable, bundle);
        // A 404 status, which covers network failures, gets the network message; every other
        // status gets the verification message.
        String message = getString(status == 404 ? R.string.error_net_issues : R.string.error_purchase_verification);
        if (mBuySubscriptionDialog != null && mBuySubscriptionDialog.isAdded()) {
            mBuySubscriptionDialog.showBillingFailedView(message);
        } else {
            // With no dialog attached, the screen's error hook gets the request code for its
            // retry.
            showErrorDialog(message, requestCode);
        }
    }

    @Override
    public void onShowInformationDialog(int requestCode) {
        dismissProgressDialog();
        // 215 to 219 are the store's billing results: cancelled, already owned, failed, setup and
        // product query errors. Restoring purchases in the background stays silent.
        if (mBuySubscriptionDialog != null && mBuySubscriptionDialog.isAdded()) {
            // Only code 219 gets the purchase flow message; all other codes share the generic one.
            mBuySubscriptionDialog.showBillingFailedView(getString(requestCode == 219
                    ? R.string.error_purchase_flow : R.string.error_billing_unexpected));
        }
    }

    @Override
    public void onShowProgressDialog(String message) {
        showProgressDialog(message);
    }

    @Override
    public void onDismissProgressDialog() {
        dismissProgressDialog();
    }

    @Override
    public void onShowPaymentPendingView() {
        // A pending payment is shown through the dialog's failure view, or as a toast when no
        // dialog is attached.
        if (mBuySubscriptionDialog != null && mBuySubscriptionDialog.isAdded()) {
            mBuySubscriptionDialog.showBillingFailedView(getString(R.string.text_payment_pending));
        } else {
            showToast(getString(R.string.text_payment_pending));
        }
    }

    /* ----- Reports ----- */

    /**
     * Opens the scan's PDF report, downloading it first. Without a link the scan row is looked up
     * by its server id (reports of the My Reports tab); a report not made yet only shows a wait message.
     */
    protected void openPdfReport(PdfReportDataContract dataContract) {
        String reportUrl = dataContract.getReportUrl();
        // The database lookup by server id happens only for My Reports entries with no URL.
        if ((reportUrl == null || reportUrl.isEmpty()) && dataContract.isMyReport()) {
            ScanContract scanContract = mDataProvider.readScanFromPatchId(dataContract.getScanId());
            if (scanContract != null) reportUrl = scanContract.getReportUrl();
        }
        // A URL still missing after the lookup only shows the wait message.
        if (reportUrl == null || reportUrl.isEmpty()) {
            Toast.makeText(this, R.string.text_wait_report, Toast.LENGTH_LONG).show();
            return;
        }
        // The file name comes from the scan id, so scan 57 is saved as report_57.pdf; the download
        // uses the context from the contract.
        new DownloadHelper(dataContract.getContext())
                .getReportFile("report_" + dataContract.getScanId() + ".pdf", reportUrl);
    }

    /** Shares the link to a scan's PDF report. */
    protected void sharePdfReport(String make, String model, String license, String reportUrl) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The subject leaves out the variant and may be null when make, model and license are all
        // empty.
        intent.putExtra(Intent.EXTRA_SUBJECT, getVehicleName(make, model, null, license));
        intent.putExtra(Intent.EXTRA_TEXT, reportUrl);
        // The chooser has no title.
        startActivity(Intent.createChooser(intent, null));
    }

    /** Lists a scan's reports; a tap opens that report. */
    protected void showViewReportsDialog(List<ScanContract> scanContracts) {
        // Each row is two lines, the system then the scan start date, and its index is the index
        // of the same scan in the list.
        String[] items = new String[scanContracts.size()];
        for (int i = 0; i < items.length; i++) {
            ScanContract scan = scanContracts.get(i);
            items[i] = scan.getSystem() + "\n" + scan.getScanStartDate();
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.text_view_pdf_reports)
                .setItems(items, (dialog, which) -> {
                    ScanContract scan = scanContracts.get(which);
                    // false marks it as not a My Reports entry, so openPdfReport skips the
                    // database lookup.
                    openPdfReport(new PdfReportDataContract(scan.getScanId(), this, false, scan.getReportUrl()));
                })
                .show();
    }

    /** The faults of a module (or of all modules), with their details on tap. */
    protected void showFaultDetailsDialog(String title, int numOfFaults, List<FaultDisplayContract> faults) {
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new AdvanceFaultAdapter(this, faults));
        // The count in the title comes from numOfFaults, not from the list size; example: "Engine
        // (3)".
        new AlertDialog.Builder(this)
                .setTitle(title + " (" + numOfFaults + ")")
                .setView(recyclerView)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /* ----- Misc ----- */

    /**
     * A reply value made only of hex digits, spaces and the frame labels of a multi-frame reply
     * ("0:", "1:" at the start of a line) aside: the module answered with data.
     */
    protected boolean isValueHex(String value) {
        // Only single-digit frame labels are removed; example: "0: 41 0C\n1: 1A F8" becomes
        // "410C1AF8" after the labels and all whitespace are stripped, then must match
        // HEX_PATTERN. Null gives false.
        return value != null && GlobalStaticKeys.HEX_PATTERN.matcher(
                value.replaceAll("(?m)^\\s*[0-9A-Fa-f]:", "").replaceAll("\\s", "")).matches();
    }

    protected void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Nothing happens when no view has focus or the input method service is missing.
        if (view != null && imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Once a finished job leaves a paying user at the scan limit, asks once (again a week after a
     * "later") for a store rating; the screen then closes through finishActivity.
     */
    protected void runFeedbackCheck(Context context) {
        // Dates are stored in yyyy-MM-dd, the same format the close button writes.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String nextDate = mSessionManager.getKeyFeedbackNextDate();
        boolean due = true;
        try {
            // Due when no date is stored or now is not before the stored date; on the stored day
            // itself it is already due because the parsed date is that day's start, and an
            // unparsable date leaves due true.
            due = nextDate == null || !new Date().before(format.parse(nextDate));
        } catch (java.text.ParseException ignored) {
        }
        // Once rated or declined, or before the next date, the screen closes with no dialog.
        if (mSessionManager.getKeyRatingDone() || !due) {
            finishActivity();
            return;
        }
        // Yes: rate in the store. No: no more asking. Close: ask again in a week.
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.card_feedback);
        // Not cancelable, so only its buttons close it, and each of them ends in finishActivity.
        dialog.setCancelable(false);
        View yes = dialog.findViewById(R.id.button_yes);
        View no = dialog.findViewById(R.id.button_no);
        View close = dialog.findViewById(R.id.feedback_cancel);
        if (yes != null) yes.setOnClickListener(v -> {
            dialog.dismiss();
            mSessionManager.setKeyRatingDone(true);
            try {
                // Without an app to handle the store link the exception is ignored, but the rating
                // is still marked done.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
            } catch (android.content.ActivityNotFoundException ignored) {
            }
            finishActivity();
        });
        if (no != null) no.setOnClickListener(v -> {
            dialog.dismiss();
            mSessionManager.setKeyFeedbackDone(true);
            mSessionManager.setKeyRatingDone(true);
            finishActivity();
        });
        if (close != null) close.setOnClickListener(v -> {
            dialog.dismiss();
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DAY_OF_YEAR, 7);
            mSessionManager.setKeyFeedbackNextDate(format.format(calendar.getTime()));
            finishActivity();
        });
        dialog.show();
    }

    /* ----- Tasks ----- */

    private void enqueueTask(String tag, Data inputData) {
        // Every task is a one-off UpdateDataWorker run that waits for a network connection; only
        // the tag and the optional input data set the runs apart.
        OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(UpdateDataWorker.class)
                .setConstraints(new Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .setRequiresCharging(false).build())
                .addTag(tag);
        if (inputData != null) builder.setInputData(inputData);
        // Enqueued without a unique name, so calling a task twice queues two requests.
        WorkManager.getInstance(this).enqueue(builder.build());
    }

    /** Fetches the subscription plans and discounts into the database. */
    protected void runSubscriptionDiscountsTask() {
        enqueueTask("task_discounts_one_off", null);
    }

    /** Sends the errors logged on this device to the server. */
    protected void syncAndroidErrors() {
        enqueueTask("task_errors_one_off", null);
    }

    /** Sends the chosen scanner's name and address to the server. */
    protected void initiateScannerDetailsSyncTask(String deviceName, String deviceAddress) {
        // The patch id comes from the session, where onValidationInteraction stored the validation
        // id; all keys are string resources.
        enqueueTask("sync_scanner_one_off", new Data.Builder()
                .putInt(getString(R.string.key_validation_patch_id), mSessionManager.getKeyDevicePatchId())
                .putString(getString(R.string.key_device_name), deviceName)
                .putString(getString(R.string.key_device_address), deviceAddress)
                .build());
    }

    /** Sends this device's push token to the server. */
    protected void initiatePostFcmService() {
        enqueueTask("task_post_fcm_one_off", null);
    }
}
