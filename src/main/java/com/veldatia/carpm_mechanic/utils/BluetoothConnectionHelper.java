package com.veldatia.carpm_mechanic.utils;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.collection.ArraySet;
import androidx.core.content.ContextCompat;

import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.dataContracts.ScannerContract;

import java.util.Set;

/**
 * Process-wide helper that lists Bluetooth scanners in a dialog and reports the user's choice to a
 * listener.
 */
public class BluetoothConnectionHelper {
    private static BluetoothConnectionHelper sInstance = null;
    private final BluetoothAdapter mBluetoothAdapter;
    private SessionManager mSessionManager;
    private BluetoothInteractionListener mBluetoothInteractionListener;
    private Dialog mBluetoothDialog;
    private ImageView mSearchingImageView;
    private TextView mWaitTextView;
    private RadioGroup mScannerRadioGroup;
    private TextView mScannerErrorView;
    private ProgressBar mSearchProgressBar;
    private ScannerContract mScannerContract;

    /**
     * The adapter is null on devices without Bluetooth; isBluetoothEnabled and the paired lookups
     * check for that.
     */
    BluetoothConnectionHelper(Context context) {
        mSessionManager = new SessionManager(context);
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * Double-checked creation. Only the first caller's context is used, and later contexts are
     * ignored.
     */
    public static BluetoothConnectionHelper getInstance(Context context) {
        if (sInstance == null) {
            synchronized (BluetoothConnectionHelper.class) {
                if (sInstance == null) {
                    // sInstance is not volatile, so this check alone does not ensure other threads
                    // see a fully built object.
                    sInstance = new BluetoothConnectionHelper(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * The context must implement BluetoothInteractionListener, or the cast throws
     * ClassCastException.
     */
    public void setBluetoothInteractionListener(Context context) {
        mBluetoothInteractionListener = (BluetoothInteractionListener) context;
    }

    public void startDiscovery() {
        // No null check here, so on a device without Bluetooth this throws NullPointerException.
        mBluetoothAdapter.startDiscovery();
    }

    /**
     * @return true only if bluetooth adapter
     * exists and bluetooth is enabled
     */
    public boolean isBluetoothEnabled() {
        if (mBluetoothAdapter != null) {
            return mBluetoothAdapter.isEnabled();
        }
        return false;
    }

    public void showBluetoothProgressBar() {
        showProgressBar();
        hideErrorView();
        hideScannersView();
    }

    void showAvailableScanners(Context context) {
        // Builds a new dialog only when none is showing, so repeated calls while it is open do
        // nothing.
        if ((mBluetoothDialog == null) || !mBluetoothDialog.isShowing()) {
            // custom dialog
            mBluetoothDialog = new Dialog(context);
            mBluetoothDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mBluetoothDialog.setContentView(R.layout.card_bluetooth_dialog);
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            if (mBluetoothDialog.getWindow() != null) {
                lp.copyFrom(mBluetoothDialog.getWindow().getAttributes());
            }
            // Widens the dialog to full screen width while keeping the window's other attributes.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            if (mBluetoothDialog.getWindow() != null) {
                mBluetoothDialog.getWindow().setAttributes(lp);
            }

            Button dialogButton = mBluetoothDialog.findViewById(R.id.button_cancel);
            Button connectButton = mBluetoothDialog.findViewById(R.id.button_connect);
            mSearchingImageView = mBluetoothDialog.findViewById(R.id.bluetooth_searching_imageView);
            mWaitTextView = mBluetoothDialog.findViewById(R.id.bluetooth_searching_wait);
            mScannerRadioGroup = mBluetoothDialog.findViewById(R.id.bluetooth_scanners_radioGroup);
            mScannerErrorView = mBluetoothDialog.findViewById(R.id.bluetooth_connect_error);
            mSearchProgressBar = mBluetoothDialog.findViewById(R.id.bluetooth_header_progress);

            // setting the radioGroup changeListener
            mScannerContract = null;
            mScannerRadioGroup.setOnCheckedChangeListener((radioGroup, i) -> {
                RadioButton radioButton = radioGroup.findViewById(i);
                ScannerContract scannerContract = new ScannerContract();
                scannerContract.setDisplayName((String) radioButton.getText());
                scannerContract.setName((String) radioButton.getTag(R.string.key_device_name));
                scannerContract.setAddress((String) radioButton.getTag(R.string.key_device_address));
                mScannerContract = scannerContract;
            });

            // Starts in searching state: scanner list and error are hidden, and the progress bar
            // is shown.
            hideScannersView();
            hideErrorView();
            showProgressBar();

            if (dialogButton != null) {
                dialogButton.setOnClickListener(view -> {
                    if (mBluetoothInteractionListener != null) {
                        mBluetoothInteractionListener.onScannerSelected(false, null);
                    }
                });
            }
            if (connectButton != null) {
                connectButton.setOnClickListener(view -> {
                    if (mBluetoothInteractionListener != null) {
                        mBluetoothInteractionListener.onScannerSelected(true, mScannerContract);
                    }
                });
            }
            mBluetoothDialog.show();
        }
    }

    /**
     * Needs a dialog already built by one of the show methods, since mScannerRadioGroup is used
     * directly. Calling it twice for the same device adds a duplicate button.
     */
    void addBluetoothDevice(Context context, BluetoothDevice bluetoothDevice) {
        String deviceName = bluetoothDevice.getName();
        String deviceAddress = bluetoothDevice.getAddress();
        // The display name is "name\naddress". A device with no name shows as "null" followed by
        // the address.
        String displayName = deviceName + "\n" + deviceAddress;

        RadioButton radioButton = new RadioButton(context);
        radioButton.setText(displayName);
        radioButton.setTextSize(14);
        radioButton.setTextColor(ContextCompat.getColor(context, R.color.colorBlack4));
        radioButton.setTag(R.string.key_device_name, deviceName);
        radioButton.setTag(R.string.key_device_address, deviceAddress);
        radioButton.setButtonDrawable(ContextCompat.getDrawable(context, R.drawable.selector_radio_button));
        radioButton.setPadding(24, 16, 16, 16);
        mScannerRadioGroup.addView(radioButton);

        // Pre-checks the device stored in the session, which fires the change listener and so sets
        // mScannerContract.
        if ((deviceAddress != null) && deviceAddress.equals(mSessionManager.getKeyDeviceAddress())) {
            radioButton.setChecked(true);
        }
    }

    /**
     * Returns an empty set when there is no adapter. The one second sleep blocks the calling
     * thread.
     */
    public Set<BluetoothDevice> getPairedScanners() {
        Set<BluetoothDevice> pairedDevices = new ArraySet<>();
        if (mBluetoothAdapter != null) {
            pairedDevices = mBluetoothAdapter.getBondedDevices();
        }
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return pairedDevices;
    }

    /**
     * Same dialog as showAvailableScanners, but it is filled at once from bonded devices instead
     * of waiting for discovery.
     */
    void showPairedScanners(Context context) {
        Set<BluetoothDevice> pairedDevices = new ArraySet<>();
        if (mBluetoothAdapter != null) {
            pairedDevices = mBluetoothAdapter.getBondedDevices();
        }
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        if ((mBluetoothDialog == null) || !mBluetoothDialog.isShowing()) {
            // custom dialog
            mBluetoothDialog = new Dialog(context);
            mBluetoothDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mBluetoothDialog.setContentView(R.layout.card_bluetooth_dialog);
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            if (mBluetoothDialog.getWindow() != null) {
                lp.copyFrom(mBluetoothDialog.getWindow().getAttributes());
            }
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            if (mBluetoothDialog.getWindow() != null) {
                mBluetoothDialog.getWindow().setAttributes(lp);
            }

            Button dialogButton = mBluetoothDialog.findViewById(R.id.button_cancel);
            Button connectButton = mBluetoothDialog.findViewById(R.id.button_connect);
            TextView searchingTextView = mBluetoothDialog.findViewById(R.id.bluetooth_searching_msg);
            mSearchingImageView = mBluetoothDialog.findViewById(R.id.bluetooth_searching_imageView);
            mWaitTextView = mBluetoothDialog.findViewById(R.id.bluetooth_searching_wait);
            mScannerRadioGroup = mBluetoothDialog.findViewById(R.id.bluetooth_scanners_radioGroup);
            mScannerErrorView = mBluetoothDialog.findViewById(R.id.bluetooth_connect_error);
            mSearchProgressBar = mBluetoothDialog.findViewById(R.id.bluetooth_header_progress);

            mScannerContract = null;
            mScannerRadioGroup.setOnCheckedChangeListener((radioGroup, i) -> {
                RadioButton radioButton = radioGroup.findViewById(i);
                ScannerContract scannerContract = new ScannerContract();
                scannerContract.setDisplayName((String) radioButton.getText());
                scannerContract.setName((String) radioButton.getTag(R.string.key_device_name));
                scannerContract.setAddress((String) radioButton.getTag(R.string.key_device_address));
                mScannerContract = scannerContract;
            });

            // adding the paired scanners
            if (!pairedDevices.isEmpty()) {
                // Devices are added after the listener is set, so a pre-checked saved device fills
                // mScannerContract here.
                for (BluetoothDevice bluetoothDevice : pairedDevices) addBluetoothDevice(context, bluetoothDevice);
            }

            hideProgressBar();
            showScannersView();
            hideErrorView();
            // Has no null check, unlike the buttons; the layout must contain these views.
            searchingTextView.setVisibility(View.GONE);
            mWaitTextView.setVisibility(View.GONE);
            if (dialogButton != null) {
                dialogButton.setOnClickListener(view -> {
                    if (mBluetoothInteractionListener != null) {
                        mBluetoothInteractionListener.onScannerSelected(false, null);
                    }
                });
            }
            if (connectButton != null) {
                connectButton.setOnClickListener(view -> {
                    if (mBluetoothInteractionListener != null) {
                        mBluetoothInteractionListener.onScannerSelected(true, mScannerContract);
                    }
                });
            }
            mBluetoothDialog.show();
        }
    }

    /**
     * All the view toggles below assume a dialog was built first; before that the fields are null.
     */
    void showScannersView() {
        mSearchingImageView.setVisibility(View.GONE);
        mScannerRadioGroup.setVisibility(View.VISIBLE);
    }

    private void hideScannersView() {
        mScannerRadioGroup.setVisibility(View.GONE);
        mSearchingImageView.setVisibility(View.VISIBLE);
    }

    void showErrorView() {
        mScannerErrorView.setVisibility(View.VISIBLE);
    }

    private void hideErrorView() {
        mScannerErrorView.setVisibility(View.GONE);
    }

    private void showProgressBar() {
        mSearchProgressBar.setVisibility(View.VISIBLE);
    }

    void hideProgressBar() {
        // INVISIBLE rather than GONE, so the header keeps its layout space.
        mSearchProgressBar.setVisibility(View.INVISIBLE);
    }

    void showWaitTextView(String msg) {
        mWaitTextView.setText(msg);
    }

    void dismissBluetoothDialog() {
        if (mBluetoothDialog != null) mBluetoothDialog.dismiss();
        // Cleared so the next show call builds a new dialog.
        mBluetoothDialog = null;
    }

    public interface BluetoothInteractionListener {
        /**
         * isConnect is false, with a null scanner, when Cancel is pressed. When Connect is pressed
         * it is true and scanner may be null if nothing was chosen.
         */
        void onScannerSelected(boolean isConnect, ScannerContract scanner);
    }
}
