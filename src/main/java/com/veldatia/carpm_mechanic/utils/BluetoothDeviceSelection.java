package com.veldatia.carpm_mechanic.utils;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.collection.ArraySet;
import androidx.core.content.ContextCompat;

import com.veldatia.carpm_mechanic.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class BluetoothDeviceSelection {

    /**
     * The adapter is static, so every constructor call replaces the one shared by all instances.
     */
    private static BluetoothAdapter sBluetoothAdapter;
    private Context mContext;
    private BluetoothDialogInteractionListener mListener;
    private SessionManager mSessionManager;
    private Dialog mBluetoothDialog;

    public BluetoothDeviceSelection(Context context) {
        this.mContext = context;
        mSessionManager = new SessionManager(mContext);
        sBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // The context must implement BluetoothDialogInteractionListener, or this cast throws
        // ClassCastException when the object is built.
        mListener = (BluetoothDialogInteractionListener) mContext;
    }

    /**
     * Leaves the context, session manager and listener null, so only the adapter on/off methods
     * can be used on an instance built this way.
     */
    public BluetoothDeviceSelection() {
        sBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * Enable Bluetooth if not already opened
     */
    public void enableBluetooth() {
        if (sBluetoothAdapter != null) {
            if (!sBluetoothAdapter.isEnabled()) {
                sBluetoothAdapter.enable();
            }
        }
    }

    /**
     * Disable Bluetooth if not already closed
     */
    public void disableBluetooth() {
        if (sBluetoothAdapter != null) {
            if (sBluetoothAdapter.isEnabled()) {
                sBluetoothAdapter.disable();
            }
        }
    }

    /**
     * @return True if bluetooth is enabled and false otherwise
     */
    public boolean isBluetoothEnabled() {
        return sBluetoothAdapter != null && sBluetoothAdapter.isEnabled();
    }

    /**
     * Notify the listener if a scanner is already saved, otherwise let the user select one
     */
    public void checkBluetoothScanner(int requestCode) {
        String keyDeviceAddress = mSessionManager.getKeyDeviceAddress();

        if (keyDeviceAddress == null || keyDeviceAddress.isEmpty()) {
            selectBluetoothDevice(requestCode);
        } else {
            if (mListener != null) {
                mListener.onButtonInteraction(true, requestCode);
            }
        }
    }

    /**
     * Show a dialog to select the Bluetooth scanner from the paired devices
     */
    private void selectBluetoothDevice(final int requestCode) {
        // A one-element-per-field array lets the listeners below write the choice; index 0 holds
        // the "name\naddress" label and index 1 the address.
        final String[] selection = {null, null};
        // Stays an empty set when the device has no Bluetooth adapter, so the dialog then opens
        // with no choices.
        Set<BluetoothDevice> pairedDevices = new ArraySet<>();

        if (sBluetoothAdapter != null) {
            pairedDevices = sBluetoothAdapter.getBondedDevices();
        }
        try {
            // Blocks the calling thread for one second; when called on the UI thread the screen
            // freezes for that time.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        final List<String> scannerDevices = new ArrayList<>();
        List<String> scannerDevicesAddress = new ArrayList<>();
        if (!pairedDevices.isEmpty()) {
            for (BluetoothDevice device : pairedDevices) {
                String bluetoothDevice = device.getName() + "\n" + device.getAddress();
                scannerDevices.add(bluetoothDevice);
                scannerDevicesAddress.add(device.getAddress());
            }
        }

        // A dialog that is already showing is left alone, so repeated calls do not stack dialogs
        // and keep the first requestCode.
        if (mBluetoothDialog == null || !mBluetoothDialog.isShowing()) {
            mBluetoothDialog = new Dialog(mContext);
            mBluetoothDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mBluetoothDialog.setContentView(R.layout.card_select_scanner_dialog);

            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(mBluetoothDialog.getWindow().getAttributes());
            layoutParams.width = WindowManager.LayoutParams.FILL_PARENT;
            mBluetoothDialog.getWindow().setAttributes(layoutParams);
            float scale = mContext.getResources().getDisplayMetrics().density;

            RadioGroup radioGroup = mBluetoothDialog.findViewById(R.id.dialog_radio_group);
            for (int i = 0, n = scannerDevices.size(); i < n; i++) {
                RadioButton radioButton = new RadioButton(mContext);
                radioButton.setText(scannerDevices.get(i));
                radioButton.setTextSize(14);
                radioButton.setTextColor(ContextCompat.getColor(mContext, R.color.colorBlack));
                // The tag holds only the address, kept apart from the displayed text so the saved
                // address does not depend on the label format.
                radioButton.setTag(scannerDevicesAddress.get(i));
                radioButton.setButtonDrawable(ContextCompat.getDrawable(mContext, R.drawable.selector_radio_button));

                // Converts dp to pixels with rounding; at density 2.0, 20dp gives (int)(40 + 0.5)
                // = 40 px.
                int padding = (int) (20*scale + 0.5f);
                int verticalPadding = (int) (10*scale + 0.5f);
                radioButton.setPadding(radioButton.getPaddingLeft()+padding, radioButton.getPaddingTop()+verticalPadding, radioButton.getPaddingRight(), radioButton.getPaddingBottom()+verticalPadding);
                radioGroup.addView(radioButton);
            }

            radioGroup.setOnCheckedChangeListener(
                    new RadioGroup.OnCheckedChangeListener() {
                        public void onCheckedChanged(RadioGroup group, int checkedId) {
                            RadioButton rb = group.findViewById(checkedId);
                            selection[0] = String.valueOf(rb.getText());
                            selection[1] = String.valueOf(rb.getTag());
                        }
                    });

            TextView back = mBluetoothDialog.findViewById(R.id.back);
            TextView confirm = mBluetoothDialog.findViewById(R.id.confirm);
            if (back != null) {
                back.setOnClickListener(v -> {
                    mBluetoothDialog.dismiss();
                    mBluetoothDialog = null;
                    if (mListener != null) {
                        mListener.onButtonInteraction(false, requestCode);
                    }
                });
            }
            if (confirm != null) {
                confirm.setOnClickListener(v -> {
                    // Confirm with nothing checked only shows a hint and keeps the dialog open.
                    if (selection[1] == null) {
                        Toast.makeText(mContext, R.string.text_select_scanner_confirm, Toast.LENGTH_SHORT).show();
                    } else {
                        mSessionManager.setKeyDevicePrefs(selection[0], selection[1]);
                        // Shows just the name part of the "name\naddress" label; a null device
                        // name appears as "null".
                        String msg = mContext.getString(R.string.text_select_scanner) + selection[0].split("\n")[0];
                        Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
                        if (mListener != null) {
                            mListener.onButtonInteraction(true, requestCode);
                        }
                        // The listener is notified before dismissing, so the dialog is still shown
                        // when the callback runs.
                        mBluetoothDialog.dismiss();
                        mBluetoothDialog = null;
                    }
                });
            }
            mBluetoothDialog.show();
        }
    }

    /**
     * Dismiss Select Bluetooth Device Dialog
     */
    public void dismissBluetoothDialog() {
        if (mBluetoothDialog != null) {
            if (mBluetoothDialog.isShowing()) {
                // The field is not reset here, unlike the back and confirm handlers, so a later
                // selection builds a new dialog only because the old one is no longer showing.
                mBluetoothDialog.dismiss();
            }
        }
    }

    interface BluetoothDialogInteractionListener {
        void onButtonInteraction(boolean buttonOk, int requestCode);
    }
}
