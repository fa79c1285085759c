package com.veldatia.carpm_mechanic.pages.sellVehicle;

import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.annotations.SerializedName;
import com.veldatia.carpm_mechanic.AnalyticsApplication;
import com.veldatia.carpm_mechanic.MainActivity;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.dataContracts.SaleLeadContract;
import com.veldatia.carpm_mechanic.database.DataProvider;
import com.veldatia.carpm_mechanic.databinding.ActivitySaleFinalBinding;
import com.veldatia.carpm_mechanic.utils.GlobalStaticKeys;
import com.veldatia.carpm_mechanic.utils.RetrofitService;
import com.veldatia.carpm_mechanic.utils.SessionManager;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.Okio;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Last step of selling a vehicle: the seller confirms the phone number to be called on, and the
 * sale lead (the vehicle details, the registered vehicle, the scan and the six photos saved in the
 * earlier steps) is sent to the server. Finish returns to the home screen.
 */
public class SaleFinalActivity extends AppCompatActivity {

    /** The server's sale lead request: the lead's details, with its photos as files. */
    public interface SaleLeadService {
        @Multipart
        @POST("api/sale_leads/")
        Completable postSaleLead(@Part("sale_lead") PostSaleLead postSaleLead, @Part List<MultipartBody.Part> photos);
    }

    /** The photos the photo screen stores in the lead, each sent as a file part of this name. */
    private static final String[] PHOTOS = {"rc_photo", "odo_photo", "front_photo", "back_photo", "right_photo", "left_photo"};

    /**
     * Gson field names of the lead part. ucmId and scanId are boxed so an absent stored value goes
     * out as null, not 0.
     */
    public static class PostSaleLead {
        @SerializedName("car_company_id") int makeId;
        @SerializedName("car_model_id") int modelId;
        @SerializedName("car_variant_id") int variantId;
        @SerializedName("year_of_manufacture") String yearManufacture;
        @SerializedName("odometer_reading") String odoReading;
        @SerializedName("phone") String phone;
        @SerializedName("product_id") String productId;
        @SerializedName("device") int device;
        @SerializedName("ucm_id") Integer ucmId;
        @SerializedName("scan_id") Integer scanId;
    }

    private ActivitySaleFinalBinding mBinding;
    private AnalyticsApplication mApplication;
    private SessionManager mSessionManager;
    private DataProvider mDataProvider;
    private int mSaleLeadId;
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivitySaleFinalBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mApplication = (AnalyticsApplication) getApplication();
        mSessionManager = new SessionManager(this);
        mDataProvider = DataProvider.getInstance(this);
        // 0 when the intent carries no lead id.
        mSaleLeadId = getIntent().getIntExtra("sale_lead_id", 0);

        if (mSessionManager.getKeyPhone() != null) mBinding.phoneInput.setText(mSessionManager.getKeyPhone());
        mBinding.finalProgressLayout.setVisibility(View.GONE);
        mBinding.buttonFinish.setVisibility(View.GONE);
        mBinding.buttonConfirm.setOnClickListener(v -> attemptConfirm());
        mBinding.buttonFinish.setOnClickListener(v -> finishSale());
    }

    @Override
    protected void onResume() {
        super.onResume();
        mApplication.trackScreen(SaleFinalActivity.class.getName());
    }

    @Override
    protected void onDestroy() {
        // Disposing drops a pending upload, so its callbacks never touch this activity's views
        // after it is destroyed.
        mCompositeDisposable.dispose();
        super.onDestroy();
    }

    private void attemptConfirm() {
        // Whitespace is stripped before checking, so "+91 98765 43210" becomes "+919876543210": a
        // plus and 12 digits, which passes.
        String phone = mBinding.phoneInput.getText().toString().replaceAll("\\s", "");
        // Accepts an optional leading plus and 10 to 13 digits. Dashes, brackets or letters fail.
        if (!phone.matches("\\+?[0-9]{10,13}")) {
            mBinding.phoneInput.setError(getString(R.string.error_incorrect_phone));
            mBinding.phoneInput.requestFocus();
            return;
        }
        SaleLeadContract lead = mDataProvider.readSaleLeadContractFromId(mSaleLeadId);
        PostSaleLead postSaleLead = new PostSaleLead();
        // Without a lead contract, the make, model and variant stay 0, and the year and odometer
        // stay null.
        if (lead != null) {
            postSaleLead.makeId = lead.getMakeId();
            postSaleLead.modelId = lead.getModelId();
            postSaleLead.variantId = lead.getVariantId();
            postSaleLead.yearManufacture = lead.getYearManufacture();
            postSaleLead.odoReading = lead.getOdoReading();
        }
        // The raw row supplies the ids and the photo uris. The same values are read again at
        // upload time for the photo parts.
        ContentValues stored = mDataProvider.readSaleLeadRow(mSaleLeadId);
        postSaleLead.ucmId = stored.getAsInteger("ucm_id");
        postSaleLead.scanId = stored.getAsInteger("scan_id");
        postSaleLead.phone = phone;
        postSaleLead.productId = mSessionManager.getKeyProductId();
        postSaleLead.device = GlobalStaticKeys.getAppDevice();

        mApplication.trackEvent("sale_final_activity", "clicked", "confirm_button");
        mBinding.phoneConfirmationLayout.setVisibility(View.GONE);
        mBinding.buttonConfirm.setVisibility(View.GONE);
        mBinding.finalProgressLayout.setVisibility(View.VISIBLE);
        mBinding.progressBar.setVisibility(View.VISIBLE);
        mBinding.progressTitle.setText(R.string.text_wait_more);

        SaleLeadService service = RetrofitService.createService(SaleLeadService.class,
                mSessionManager.getKeyEmail(), mSessionManager.getKeyAuthToken());
        // defer builds the photo parts on the io thread when subscribed, not on the main thread.
        // An IOException while reading a photo reaches onError like a failed post.
        mCompositeDisposable.add(Completable.defer(() -> service.postSaleLead(postSaleLead, photoParts(stored)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        mBinding.progressBar.setVisibility(View.GONE);
                        // phone is the stripped number that passed the check, not the raw input.
                        mBinding.progressTitle.setText("Thank you! We will call you on " + phone + " shortly.");
                        mBinding.buttonFinish.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Brings the form back with an error on the phone field. The next confirm
                        // rebuilds the whole request.
                        mBinding.finalProgressLayout.setVisibility(View.GONE);
                        mBinding.phoneConfirmationLayout.setVisibility(View.VISIBLE);
                        mBinding.buttonConfirm.setVisibility(View.VISIBLE);
                        mBinding.phoneInput.setError(getString(R.string.error_net_issues));
                    }
                }));
    }

    /** The lead's photos as file parts, read from where the camera saved them. */
    private List<MultipartBody.Part> photoParts(ContentValues stored) throws IOException {
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (String photo : PHOTOS) {
            // Photos missing from the row are skipped. The parts keep the order of PHOTOS.
            if (stored.getAsString(photo) == null) continue;
            Uri uri = Uri.parse(stored.getAsString(photo));
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                // Each photo is read whole into memory. It is named by the uri's last path segment
                // and always labelled image/jpeg.
                parts.add(MultipartBody.Part.createFormData(photo, uri.getLastPathSegment(),
                        RequestBody.create(MediaType.parse("image/jpeg"), Okio.buffer(Okio.source(in)).readByteArray())));
            }
        }
        return parts;
    }

    private void finishSale() {
        Intent intent = new Intent(this, MainActivity.class);
        // Returns to the MainActivity already in the task, clearing the sale screens above it
        // instead of stacking a new home screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }
}
