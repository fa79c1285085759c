package com.veldatia.carpm_mechanic.pages.misc;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;

import androidx.appcompat.app.AppCompatActivity;

import com.veldatia.carpm_mechanic.AnalyticsApplication;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.utils.SessionManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Settings: the scanner preference (pref_bluetooth_list) lists the paired Bluetooth devices; the
 * chosen one is also saved as the session's scanner, which the OBD services connect to.
 */
public class SettingsActivity extends AppCompatActivity {

    public static final String KEY_BLUETOOTH_LIST = "pref_bluetooth_list";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.title_activity_settings);
        // Only on first creation; after recreation the framework restores the fragment itself, and
        // replacing again here would drop that restored instance.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new SettingsFragment())
                    .commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((AnalyticsApplication) getApplication()).trackScreen(SettingsActivity.class.getName());
    }

    public static class SettingsFragment extends PreferenceFragment {

        @SuppressLint("MissingPermission")
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(getActivity());

            List<CharSequence> names = new ArrayList<>();
            List<CharSequence> addresses = new ArrayList<>();
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter != null) {
                try {
                    // Reading bonded devices can throw SecurityException when Bluetooth permission
                    // is missing; it is caught so the list is simply left empty.
                    Set<BluetoothDevice> devices = adapter.getBondedDevices();
                    if (devices != null) {
                        for (BluetoothDevice device : devices) {
                            // Each entry is "name\naddress"; the change listener cuts the name
                            // back out at the first newline.
                            names.add(device.getName() + "\n" + device.getAddress());
                            // Filled in the same loop as names, so an index into one list always
                            // matches the other.
                            addresses.add(device.getAddress());
                        }
                    }
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
            }

            ListPreference scanners = new ListPreference(getActivity());
            scanners.setKey(KEY_BLUETOOTH_LIST);
            scanners.setTitle("Bluetooth scanner");
            scanners.setDialogTitle("Choose the paired scanner");
            scanners.setEntries(names.toArray(new CharSequence[0]));
            scanners.setEntryValues(addresses.toArray(new CharSequence[0]));
            screen.addPreference(scanners);
            // The scanner in use is the session's, whichever screen chose it
            scanners.setValue(new SessionManager(getActivity()).getKeyDeviceAddress());
            // When the session's address is not among the paired devices, getEntry() is null and
            // the summary stays blank.
            scanners.setSummary(scanners.getEntry());
            scanners.setOnPreferenceChangeListener((preference, newValue) -> {
                int index = scanners.findIndexOfValue(String.valueOf(newValue));
                if (index >= 0) {
                    // The value's index in the entry values is also its index in names, because
                    // both arrays come from the same two lists.
                    String name = String.valueOf(names.get(index));
                    new SessionManager(getActivity()).setKeyDevicePrefs(
                            name.substring(0, name.indexOf('\n')), String.valueOf(newValue));
                    preference.setSummary(names.get(index));
                }
                // Returning true lets the preference store the new address under
                // KEY_BLUETOOTH_LIST even when it is not found among the entries.
                return true;
            });

            setPreferenceScreen(screen);
        }
    }
}
