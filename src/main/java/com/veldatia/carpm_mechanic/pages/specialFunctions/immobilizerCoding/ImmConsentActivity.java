package com.veldatia.carpm_mechanic.pages.specialFunctions.immobilizerCoding;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.material.snackbar.Snackbar;
import com.veldatia.carpm_mechanic.AnalyticsApplication;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.database.DataProvider;
import com.veldatia.carpm_mechanic.databinding.ActivityImmConsentBinding;
import com.veldatia.carpm_mechanic.pages.specialFunctions.immobilizerCoding.immCodingHK.HkImmOptionActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.immobilizerCoding.immCodingMS.MsImmTypeActivity;
import com.veldatia.carpm_mechanic.utils.SessionManager;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.schedulers.Schedulers;

public class ImmConsentActivity extends AppCompatActivity {

    private ActivityImmConsentBinding mBinding;

    private DataProvider mDataProvider;
    private AnalyticsApplication mApplication;
    private SessionManager mSessionManager;

    private int mImmobilizerId;
    private static int counter = 0;
    private static final int RC_ENABLE_LOCATION = 120;
    private FusedLocationProviderClient mFusedLocationClient;
    private CancellationTokenSource mCancellationTokenSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = ActivityImmConsentBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        mApplication = (AnalyticsApplication) getApplication();
        mDataProvider = DataProvider.getInstance(this);
        mSessionManager = new SessionManager(this);
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        mCancellationTokenSource = new CancellationTokenSource();

        mImmobilizerId = getIntent().getIntExtra(getString(R.string.key_immobilizer_id), 0);
        // An id of 0 is the default when the extra is missing, so it is treated as no immobilizer
        // record and the screen closes.
        if (mImmobilizerId == 0) {
            showToast(getString(R.string.error_immo));
            finish();
        } else {
            mBinding.consent1Checkbox.setOnCheckedChangeListener((compoundButton, b) -> checkConsentsGiven());
            mBinding.consent2Checkbox.setOnCheckedChangeListener((compoundButton, b) -> checkConsentsGiven());
            mBinding.consent3Checkbox.setOnCheckedChangeListener((compoundButton, b) -> checkConsentsGiven());
            mBinding.buttonProceed.setOnClickListener(view -> attemptSubmit());

            fillPersonalDetails();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels a pending current-location request so its listener does not touch the views
        // after the activity is gone.
        mCancellationTokenSource.cancel();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-evaluated on return from the settings screens opened by the dialogs, since those
        // leave the button disabled.
        checkConsentsGiven();
    }

    private void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    private void fillPersonalDetails() {
        String name = mSessionManager.getKeyName();
        String email = mSessionManager.getKeyEmail();
        String phone = mSessionManager.getKeyPhone();

        // Details already stored in the session are shown read-only; only empty ones can be typed
        // in.
        if (name == null || name.isEmpty()) {
            mBinding.nameInput.setClickable(true);
            mBinding.nameInput.setFocusable(true);
        } else {
            mBinding.nameInput.setText(name);
            mBinding.nameInput.setClickable(false);
            mBinding.nameInput.setFocusable(false);
        }

        if (email == null || email.isEmpty()) {
            mBinding.emailInput.setClickable(true);
            mBinding.emailInput.setFocusable(true);
        } else {
            mBinding.emailInput.setText(email);
            mBinding.emailInput.setClickable(false);
            mBinding.emailInput.setFocusable(false);
        }

        if (phone == null || phone.isEmpty()) {
            mBinding.phoneInput.setClickable(true);
            mBinding.phoneInput.setFocusable(true);
        } else {
            mBinding.phoneInput.setText(phone);
            mBinding.phoneInput.setClickable(false);
            mBinding.phoneInput.setFocusable(false);
        }
    }

    private void checkConsentsGiven() {
        mBinding.buttonProceed.setEnabled(mBinding.consent1Checkbox.isChecked()
                && mBinding.consent2Checkbox.isChecked() && mBinding.consent3Checkbox.isChecked());
    }

    private void attemptSubmit() {
        // The visible progress overlay doubles as a busy flag so repeated taps do not start a
        // second save while one is running.
        if (mBinding.progressBarLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        mBinding.progressBarLayout.setVisibility(View.VISIBLE);

        mBinding.nameInput.setError(null);
        mBinding.emailInput.setError(null);
        mBinding.phoneInput.setError(null);
        String name = mBinding.nameInput.getText().toString();
        String email = mBinding.emailInput.getText().toString();
        String phone = mBinding.phoneInput.getText().toString();

        boolean cancel = false;
        View focusView = null;

        // Check for a phone number.
        if (TextUtils.isEmpty(phone)) {
            mBinding.phoneInput.setError(getString(R.string.error_field_required));
            focusView = mBinding.phoneInput;
            cancel = true;
        }

        // Check for a valid email address.
        if (TextUtils.isEmpty(email)) {
            mBinding.emailInput.setError(getString(R.string.error_field_required));
            focusView = mBinding.emailInput;
            cancel = true;
        } else if (isEmailInvalid(email)) {
            mBinding.emailInput.setError(getString(R.string.error_invalid_email));
            focusView = mBinding.emailInput;
            cancel = true;
        }

        // Check for a name.
        if (TextUtils.isEmpty(name)) {
            mBinding.nameInput.setError(getString(R.string.error_field_required));
            focusView = mBinding.nameInput;
            cancel = true;
        }

        if (cancel) {
            mBinding.progressBarLayout.setVisibility(View.GONE);
            // There was an error; don't submit and focus the first
            // form field with an error.
            focusView.requestFocus();
        } else {
            saveDetailsAndProceed(name, email, phone);
        }
    }

    /**
     * Only checks for an "@"; for example "a@" passes and "abc" fails.
     */
    private boolean isEmailInvalid(String email) {
        return !email.contains("@");
    }

    private void saveDetailsAndProceed(String name, String email, String phone) {

        // Re-checked here because a checkbox may have been cleared between enabling the button and
        // the tap reaching this point.
        if (mBinding.consent1Checkbox.isChecked() && mBinding.consent2Checkbox.isChecked() && mBinding.consent3Checkbox.isChecked()) {
            Completable.fromAction(() -> {
                mDataProvider.updateImmobilizerCodingPersonalDetails(mImmobilizerId, name, email, phone);
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableCompletableObserver() {
                        @Override
                        public void onComplete() {
                            mBinding.progressBarLayout.setVisibility(View.GONE);
                            // Disabled until the location step ends; each later path calls
                            // checkConsentsGiven to enable it again.
                            mBinding.buttonProceed.setEnabled(false);

                            checkPermissions();
                        }

                        @Override
                        public void onError(Throwable e) {
                            mBinding.progressBarLayout.setVisibility(View.GONE);
                            showToast(getString(R.string.error_immo));
                        }
                    });

        } else {
            mBinding.progressBarLayout.setVisibility(View.GONE);
            mBinding.buttonProceed.setEnabled(false);
        }
    }

    private void proceedToGetLocation(boolean isPermissionGranted) {
        if (isPermissionGranted) {
            if (isLocationEnabled()) setUpCurrentLocationListener();
            else showLocationNotEnableDialog();
        } else {
            String yesButtonText = getString(R.string.text_enable_now);
            // The counter is static, so it survives this activity being recreated and counts
            // refusals for the whole process; from the third refusal on the button reads as
            // opening settings.
            if (getCounter() >= 2) {
                yesButtonText = getString(R.string.text_open_settings);
            }
            new AlertDialog.Builder(this)
                    .setTitle(R.string.text_location_permission)
                    .setMessage(R.string.location_permission_rationale)
                    .setCancelable(false)
                    .setPositiveButton(yesButtonText, (dialogInterface, i) -> {
                        mApplication.trackEvent("location_permission_yes");
                        // The counter is incremented after show, so it is one higher here than when
                        // the label was chosen; above 2 the label read as opening settings, so the
                        // app details screen opens, otherwise the permissions are requested again.
                        if (getCounter() > 2) {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);
                        } else {
                            checkPermissions();
                        }
                    })
                    .setNegativeButton(R.string.text_cancel, (dialogInterface, i) -> {
                        mApplication.trackEvent("location_permission_no");
                        checkConsentsGiven();
                    })
                    .show();
            // Incremented right after the dialog is shown, before the user taps, so the click
            // handler above sees the value already raised by one.
            counter++;
        }
    }

    private void checkPermissions() {
        String[] params;
        // From Android 12 the Bluetooth connect and scan permissions are requested in the same
        // prompt as location, so one result covers all four.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            params = new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.BLUETOOTH_SCAN
            };
        } else {
            params = new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
            };
        }
        if (!hasPermissions(this, params)) {
            ActivityCompat.requestPermissions(this, params, RC_ENABLE_LOCATION);
        } else {
            proceedToGetLocation(true);
        }
    }

    private static boolean hasPermissions(@NonNull Context context, @NonNull String... params) {
        // Below Android 6 permissions are granted at install time, so this returns true without
        // checking; null arguments also return true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && params != null) {
            for (String param : params) {
                if (ContextCompat.checkSelfPermission(context, param) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == RC_ENABLE_LOCATION) {
            // Either fine or coarse location is enough to get a fix; a denied Bluetooth permission
            // still counts as granted here.
            final boolean isPermissionGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
            proceedToGetLocation(isPermissionGranted);
        }
    }

    private boolean isLocationEnabled() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) return false;
        // Either GPS or network provider is enough for the fused client to produce a fix.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    private void showLocationNotEnableDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.text_enable_location)
                .setMessage(R.string.location_permission_rationale)
                .setCancelable(false)
                .setPositiveButton(R.string.text_enable_now, (dialogInterface, i) -> {
                    mApplication.trackEvent("location_enable_now_yes");
                    startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                })
                .setNegativeButton(R.string.text_cancel, (dialogInterface, i) -> {
                    mApplication.trackEvent("location_enable_now_no");
                    checkConsentsGiven();
                })
                .show();
    }

    private void setUpCurrentLocationListener() {
        mBinding.progressBarLayout.setVisibility(View.VISIBLE);
        mBinding.buttonProceed.setEnabled(false);

        // Access to either fine or coarse location is enough to ask for a fix; with neither the
        // flow returns to the permission dialog.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            mBinding.progressBarLayout.setVisibility(View.GONE);
            proceedToGetLocation(false);
            return;
        }
        mFusedLocationClient.getCurrentLocation(LocationRequest.PRIORITY_HIGH_ACCURACY,
                mCancellationTokenSource.getToken()).addOnSuccessListener(location -> {
            // A null current fix falls back to the last cached location before giving up.
            if (location == null)
                setUpLastLocationListener();
            else
                saveLocation(location);

        }).addOnFailureListener(e -> {
            mBinding.progressBarLayout.setVisibility(View.GONE);
            Snackbar.make(mBinding.getRoot(), "Something went wrong! Please try again later", Snackbar.LENGTH_SHORT).show();
        });
    }

    private void setUpLastLocationListener() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            mBinding.progressBarLayout.setVisibility(View.GONE);
            proceedToGetLocation(false);
            return;
        }
        mFusedLocationClient.getLastLocation().addOnSuccessListener(location -> {
            // With no cached location either, the user gets an error and can press proceed again.
            if (location == null) {
                mBinding.progressBarLayout.setVisibility(View.GONE);
                checkConsentsGiven();
                showToast(getString(R.string.error_immo_location));
            } else {
                saveLocation(location);
            }
        });
    }

    private void saveLocation(Location location) {
        // Stores the full Location text followed by latitude and longitude, for example "... /
        // [Latitude: 12.9] / [Longitude: 77.6]".
        String loc = location.toString() + " / [Latitude: " + location.getLatitude() + "] / [Longitude: " + location.getLongitude() + "]";
        Completable.fromAction(() -> {
            mDataProvider.updateImmobilizerCodingLocation(mImmobilizerId, loc);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        mBinding.progressBarLayout.setVisibility(View.GONE);
                        // Proceed is enabled again here so returning to this screen from the next
                        // step allows another attempt.
                        checkConsentsGiven();
                        proceedNext();

                    }

                    @Override
                    public void onError(Throwable e) {
                        mBinding.progressBarLayout.setVisibility(View.GONE);
                        checkConsentsGiven();
                        showToast(getString(R.string.error_immo_location));
                    }
                });
    }

    private void proceedNext() {

        mBinding.progressBarLayout.setVisibility(View.GONE);
        // The next screen depends on the make of the car model in the session; a make with no case
        // below starts nothing and leaves this screen open.
        String brand = mDataProvider.readCarMakeFromUcmId(mSessionManager.getKeyUserCarModelId());

        if (brand == null) {
            showToast(getString(R.string.error_immo));
            finish();
        } else {
            // Compared in lower case, so "Hyundai" and "HYUNDAI" both match.
            switch (brand.toLowerCase()) {
                case "hyundai":
                case "kia":
                    Intent intent1 = new Intent(this, HkImmOptionActivity.class);
                    intent1.putExtra(getString(R.string.key_immobilizer_id), mImmobilizerId);
                    startActivity(intent1);
                    break;
                case "maruti suzuki":
                case "suzuki":
                    Intent intent2 = new Intent(this, MsImmTypeActivity.class);
                    intent2.putExtra(getString(R.string.key_immobilizer_id), mImmobilizerId);
                    startActivity(intent2);
                    break;
            }
        }

    }

    public static int getCounter() {
        return counter;
    }
}
