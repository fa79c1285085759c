package com.veldatia.carpm_mechanic.pages.sellVehicle;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.veldatia.carpm_mechanic.AnalyticsApplication;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.database.DataProvider;
import com.veldatia.carpm_mechanic.databinding.ActivitySalePhotosBinding;
import com.veldatia.carpm_mechanic.fragments.ViewSalePhotoDialogFragment;
import com.veldatia.carpm_mechanic.utils.SessionManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class SalePhotosActivity extends AppCompatActivity implements ViewSalePhotoDialogFragment.ViewPhotoInteractionListener {

    private static final String TAG = SalePhotosActivity.class.getSimpleName();

    private static final String[] REQUIRED_PERMISSIONS;

    static {
        List<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.CAMERA);

        // Storage permission is requested only up to API 28; on newer levels the camera writes
        // through the FileProvider URI and only CAMERA is needed.
        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        REQUIRED_PERMISSIONS = permissions.toArray(new String[0]);
    }

    private AnalyticsApplication mApplication;

    private DataProvider mDataProvider;

    private SessionManager mSessionManager;

    private ActivitySalePhotosBinding mBinding;

    private Uri mTempUri, mOdoUri, mFrontUri, mBackUri, mLeftUri, mRightUri, mRcUri;

    private int mSaleLeadId;

    private ViewSalePhotoDialogFragment mViewSalePhotoDialogFragment;

    private ActivityResultLauncher<Uri> mActivityResultLauncher1;
    private ActivityResultLauncher<String[]> mActivityResultLauncher2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivitySalePhotosBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        mApplication = (AnalyticsApplication) getApplication();
        mDataProvider = DataProvider.getInstance(this);
        mSessionManager = new SessionManager(this);

        // 0 is used when the caller passes no lead id; it is passed on as is to the database
        // update and the next screen.
        mSaleLeadId = getIntent().getIntExtra("sale_lead_id", 0);

        if (savedInstanceState != null) {
            restoreSlot(savedInstanceState.getParcelable("rc_uri"));
            restoreSlot(savedInstanceState.getParcelable("odo_uri"));
            restoreSlot(savedInstanceState.getParcelable("front_uri"));
            restoreSlot(savedInstanceState.getParcelable("back_uri"));
            restoreSlot(savedInstanceState.getParcelable("right_uri"));
            restoreSlot(savedInstanceState.getParcelable("left_uri"));
            mTempUri = savedInstanceState.getParcelable("temp_uri");
            mViewSalePhotoDialogFragment = (ViewSalePhotoDialogFragment) getSupportFragmentManager().findFragmentByTag("sale_view_photo_dialog");
        }

        mBinding.buttonCaptureRc.setOnClickListener(v -> {
            captureImage("picture_tag_rc", mBinding.buttonCaptureRc.getText().toString());
        });

        mBinding.buttonCaptureOdo.setOnClickListener(v -> {
            captureImage("picture_tag_odo", mBinding.buttonCaptureOdo.getText().toString());
        });

        mBinding.buttonCaptureFront.setOnClickListener(v -> {
            captureImage("picture_tag_front", mBinding.buttonCaptureFront.getText().toString());
        });

        mBinding.buttonCaptureBack.setOnClickListener(v -> {
            captureImage("picture_tag_back", mBinding.buttonCaptureBack.getText().toString());
        });

        mBinding.buttonCaptureRight.setOnClickListener(v -> {
            captureImage("picture_tag_right", mBinding.buttonCaptureRight.getText().toString());
        });

        mBinding.buttonCaptureLeft.setOnClickListener(v -> {
            captureImage("picture_tag_left", mBinding.buttonCaptureLeft.getText().toString());
        });

        mBinding.buttonProceed.setOnClickListener(v -> {
            // A disabled button does not deliver clicks, so the else branch is not reached through
            // a normal tap.
            if (mBinding.buttonProceed.isEnabled()) {
                // Only reached once checkAllPhotos has enabled the button, which requires all six
                // URIs to be non-null, so none of these toString calls sees null.
                mDataProvider.updateSaleLeadPhotos(mSaleLeadId, mRcUri.toString(), mOdoUri.toString(), mFrontUri.toString(),
                        mBackUri.toString(), mRightUri.toString(), mLeftUri.toString());
                Intent intent = new Intent(this, SaleDiagnosticActivity.class);
                intent.putExtra("sale_lead_id", mSaleLeadId);
                startActivity(intent);
            } else {
                Toast.makeText(SalePhotosActivity.this, "Please capture all photos",
                        Toast.LENGTH_SHORT).show();
            }
        });

        mActivityResultLauncher1 = registerForActivityResult(new ActivityResultContracts.TakePicture(), result -> {
            Log.d(TAG, "onActivityResult: " + result);

            // A cancelled or failed capture clears mTempUri so a stale URI is never assigned to a
            // slot; existing slot URIs are left as they were.
            if (result) saveImageUri();
            else mTempUri = null;
        });

        mActivityResultLauncher2 = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), result -> {

            // Checking whether user granted the permission or not.
            for(Map.Entry<String, Boolean> permission: result.entrySet()) {
                // Only permissions this activity asked for decide the outcome; the first denied
                // one stops the flow with a toast and no capture.
                if(Arrays.asList(REQUIRED_PERMISSIONS).contains(permission.getKey())) {
                    if(!permission.getValue()) {
                        Toast.makeText(getBaseContext(), "Permission request denied", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }


            Log.d(TAG, "Temp URI: " + mTempUri);
            // Reached only when every requested permission was granted, reusing the URI prepared
            // in captureImage.
            mActivityResultLauncher1.launch(mTempUri);
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        mApplication.trackScreen(SalePhotosActivity.class.getName());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("temp_uri", mTempUri);
        outState.putParcelable("rc_uri", mRcUri);
        outState.putParcelable("odo_uri", mOdoUri);
        outState.putParcelable("front_uri", mFrontUri);
        outState.putParcelable("back_uri", mBackUri);
        outState.putParcelable("right_uri", mRightUri);
        outState.putParcelable("left_uri", mLeftUri);
    }

    private void restoreSlot(Uri uri) {
        mTempUri = uri;
        saveImageUri();
    }

    /**
     * Builds a content URI for a new file in the app cache, named from the tag plus the current
     * millis, for example "picture_tag_odo_1700000000000" followed by the random suffix and
     * ".jpeg" that createTempFile adds. The authority string must match the provider declared for
     * this app.
     */
    public static Uri createTempPictureUri(Context context, String tag) {
        String imageFileName = tag + "_" + System.currentTimeMillis();
        File tempFile = null;
        try {
            // createTempFile already creates the file. If it throws, tempFile stays null and
            // getUriForFile is handed null.
            tempFile = File.createTempFile(imageFileName, ".jpeg", context.getCacheDir());
            tempFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return FileProvider.getUriForFile(context.getApplicationContext(), "com.veldatia.carpm_mechanic.provider", tempFile);
    }

    private void captureImage(String tag, String buttonCaptureOdoText) {
        Log.d(TAG, "captureImage: " + buttonCaptureOdoText);

        if (allPermissionsGranted()) {

            // The button text doubles as state: once a slot has a photo its button reads the
            // "view" string, so tapping it opens the preview instead of shooting again.
            if (buttonCaptureOdoText.equals(getString(R.string.text_view))) {
                Log.d(TAG, "Permissions Granted: view photo");
                mTempUri = null;
                showViewPhotoDialogFragment(tag);
            } else {
                Log.d(TAG, "Permissions Granted: take photo");
                mTempUri = createTempPictureUri(this, tag);
                mActivityResultLauncher1.launch(mTempUri);
            }

        } else {
            Log.d(TAG, "Permissions Not Granted: take photo");
            // The URI is created before asking, because the permission callback launches the
            // camera with whatever mTempUri holds when permissions come back.
            mTempUri = createTempPictureUri(this, tag);
            requestPermissions();
        }
    }

    private boolean allPermissionsGranted(){
        int permissionState;
        boolean allPermissionsGranted = true;
        // Mirrors the API split in REQUIRED_PERMISSIONS, so the check and the request cover the
        // same set.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            permissionState = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
            if (permissionState != PackageManager.PERMISSION_GRANTED) allPermissionsGranted = false;

            permissionState = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permissionState != PackageManager.PERMISSION_GRANTED) allPermissionsGranted = false;

        } else {
            permissionState = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
            if (permissionState != PackageManager.PERMISSION_GRANTED) allPermissionsGranted = false;
        }
        return allPermissionsGranted;
    }

    private void requestPermissions(){
        mActivityResultLauncher2.launch(REQUIRED_PERMISSIONS);
    }

    private void showViewPhotoDialogFragment(String tag) {
        String dialogTitle = null, imageUri = null;
        // Reached only from a button already showing the "view" text, which saveImageUri sets
        // after storing that slot's URI, so the field read here is set.
        if (tag.equalsIgnoreCase("picture_tag_rc")) {
            dialogTitle = getString(R.string.text_registration_card);
            imageUri = mRcUri.toString();
        } else if (tag.equalsIgnoreCase("picture_tag_odo")) {
            dialogTitle = getString(R.string.text_odo_reading);
            imageUri = mOdoUri.toString();
        } else if (tag.equalsIgnoreCase("picture_tag_front")) {
            dialogTitle = getString(R.string.text_front_external);
            imageUri = mFrontUri.toString();
        } else if (tag.equalsIgnoreCase("picture_tag_back")) {
            dialogTitle = getString(R.string.text_back_external);
            imageUri = mBackUri.toString();
        } else if (tag.equalsIgnoreCase("picture_tag_right")) {
            dialogTitle = getString(R.string.text_right_external);
            imageUri = mRightUri.toString();
        } else if (tag.equalsIgnoreCase("picture_tag_left")) {
            dialogTitle = getString(R.string.text_left_external);
            imageUri = mLeftUri.toString();
        }

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        // Removes an already showing preview and records the transaction on the back stack, so
        // only one preview dialog exists at a time and back closes it.
        Fragment previous = getSupportFragmentManager().findFragmentByTag("sale_view_photo_dialog");
        if (previous != null) fragmentTransaction.remove(previous);
        fragmentTransaction.addToBackStack(null);

        mViewSalePhotoDialogFragment = ViewSalePhotoDialogFragment.newInstance(dialogTitle, imageUri);
        mViewSalePhotoDialogFragment.setCancelable(true);
        mViewSalePhotoDialogFragment.show(fragmentTransaction, "sale_view_photo_dialog");
    }

    private void saveImageUri() {
        Log.d(TAG, "saveImageUri: " + mTempUri);

        if (mTempUri != null) {

            // The tag travels inside the cache file name, so the URI string is the only link back
            // to which slot the capture belongs to. Tags must stay distinct as substrings; a new
            // tag containing an existing one would be caught by the earlier branch.
            if (mTempUri.toString().contains("picture_tag_rc")) {
                Log.d(TAG, "RC Uri: " + mRcUri);
                Log.d(TAG, "Temp Uri: " + mTempUri);
                mRcUri = mTempUri;
                mBinding.rcTick.setVisibility(View.VISIBLE);
                mBinding.buttonCaptureRc.setText(R.string.text_view);
            } else if (mTempUri.toString().contains("picture_tag_odo")) {
                mOdoUri = mTempUri;
                mBinding.odoTick.setVisibility(View.VISIBLE);
                mBinding.buttonCaptureOdo.setText(R.string.text_view);
            } else if (mTempUri.toString().contains("picture_tag_front")) {
                mFrontUri = mTempUri;
                mBinding.frontTick.setVisibility(View.VISIBLE);
                mBinding.buttonCaptureFront.setText(R.string.text_view);
            } else if (mTempUri.toString().contains("picture_tag_back")) {
                mBackUri = mTempUri;
                mBinding.backTick.setVisibility(View.VISIBLE);
                mBinding.buttonCaptureBack.setText(R.string.text_view);
            } else if (mTempUri.toString().contains("picture_tag_right")) {
                mRightUri = mTempUri;
                mBinding.rightTick.setVisibility(View.VISIBLE);
                mBinding.buttonCaptureRight.setText(R.string.text_view);
            } else if (mTempUri.toString().contains("picture_tag_left")) {
                mLeftUri = mTempUri;
                mBinding.leftTick.setVisibility(View.VISIBLE);
                mBinding.buttonCaptureLeft.setText(R.string.text_view);
            }

        }
        // Runs even after a null or unmatched URI so the proceed button always reflects the
        // current six slots.
        checkAllPhotos();
    }

    /**
     * The proceed button is the single gate for moving on; it is enabled exactly when all six
     * photos are present.
     */
    private void checkAllPhotos() {
        if (mRcUri != null && mOdoUri != null && mFrontUri != null && mBackUri != null &&
                mRightUri != null && mLeftUri != null) {
            mBinding.buttonProceed.setEnabled(true);
        } else {
            mBinding.buttonProceed.setEnabled(false);
        }
    }

    @Override
    public void onOkayButtonInteraction() {
        mViewSalePhotoDialogFragment.dismiss();
    }

    @Override
    public void onRetakeButtonInteraction(String dialogTitle) {
        mViewSalePhotoDialogFragment.dismiss();


        // With no title, nothing is launched and the dialog is only dismissed.
        if (dialogTitle != null) {

            if (dialogTitle.equalsIgnoreCase(getString(R.string.text_registration_card))) {
                mTempUri = createTempPictureUri(this, "picture_tag_rc");
            } else if (dialogTitle.equalsIgnoreCase(getString(R.string.text_odo_reading))) {
                mTempUri = createTempPictureUri(this, "picture_tag_odo");
            } else if (dialogTitle.equalsIgnoreCase(getString(R.string.text_front_external))) {
                mTempUri = createTempPictureUri(this, "picture_tag_front");
            } else if (dialogTitle.equalsIgnoreCase(getString(R.string.text_back_external))) {
                mTempUri = createTempPictureUri(this, "picture_tag_back");
            } else if (dialogTitle.equalsIgnoreCase(getString(R.string.text_right_external))) {
                mTempUri = createTempPictureUri(this, "picture_tag_right");
            } else if (dialogTitle.equalsIgnoreCase(getString(R.string.text_left_external))) {
                mTempUri = createTempPictureUri(this, "picture_tag_left");
            }

            Log.d(TAG, "New Temp URI: " + mTempUri);
            mActivityResultLauncher1.launch(mTempUri);
        }
    }

}
