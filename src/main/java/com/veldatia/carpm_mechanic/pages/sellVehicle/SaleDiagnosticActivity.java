package com.veldatia.carpm_mechanic.pages.sellVehicle;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.veldatia.carpm_mechanic.AnalyticsApplication;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.apiCalls2.ApiService;
import com.veldatia.carpm_mechanic.apiCalls2.garageDetails.PostUcm;
import com.veldatia.carpm_mechanic.apiCalls2.garageDetails.PostUcmResponse;
import com.veldatia.carpm_mechanic.apiCalls2.garageDetails.Ucm;
import com.veldatia.carpm_mechanic.dataContracts.SaleLeadContract;
import com.veldatia.carpm_mechanic.database.DataProvider;
import com.veldatia.carpm_mechanic.databinding.ActivitySaleDiagnosticBinding;
import com.veldatia.carpm_mechanic.pages.scan.FullScanActivity;
import com.veldatia.carpm_mechanic.utils.GlobalStaticKeys;
import com.veldatia.carpm_mechanic.utils.RetrofitService;
import com.veldatia.carpm_mechanic.utils.SessionManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * Lets the user either skip the scan or register the sale vehicle with the server and then run a
 * full scan; both paths end on the final screen for the same sale lead.
 */
public class SaleDiagnosticActivity extends AppCompatActivity {
    private static final String TAG = "SaleDiagnosticActivity";

    private ActivitySaleDiagnosticBinding mBinding;

    private AnalyticsApplication mApplication;
    private DataProvider mDataProvider;
    private SessionManager mSessionManager;

    private ActivityResultLauncher<Intent> mScanActivityResultLauncher;
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    private int mSaleLeadId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivitySaleDiagnosticBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        mApplication = (AnalyticsApplication) getApplication();
        mDataProvider = DataProvider.getInstance(this);
        mSessionManager = new SessionManager(this);

        Intent saleLeadIdIntent = getIntent();
        // Defaults to 0 when the extra is absent; a lead with that id then reads as null in
        // getUcmDetails and the scan cannot start.
        mSaleLeadId = saleLeadIdIntent.getIntExtra("sale_lead_id", 0);

        mScanActivityResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult()
                , result -> {
                    // The scan screen returns RESULT_OK once the lead's scan is done; left before
                    // that (cancelled) it returns RESULT_CANCELED and the choice is offered again.
                    if(result.getResultCode() == RESULT_OK) {
                        Log.d(TAG, "Scan result: " + result);
                        Intent finalIntent = new Intent(SaleDiagnosticActivity.this, SaleFinalActivity.class);
                        finalIntent.putExtra("sale_lead_id", mSaleLeadId);
                        startActivity(finalIntent);
                        // Finishing here means back from the final screen skips this choice.
                        finish();
                    }
                    else
                    {
                        Log.d(TAG, "Scan cancelled!");
                        Toast.makeText(SaleDiagnosticActivity.this, R.string.error_start_full_scan, Toast.LENGTH_LONG).show();
                        showButtons();
                    }
                }
        );

        mBinding.buttonNoScan.setOnClickListener(v -> {
            Log.d(TAG, "Button no scan clicked!");
            Intent finalIntent = new Intent(SaleDiagnosticActivity.this, SaleFinalActivity.class);
            finalIntent.putExtra("sale_lead_id", mSaleLeadId);
            startActivity(finalIntent);
            finish();
        });

        mBinding.buttonRunScan.setOnClickListener(v -> {
            Log.d(TAG, "Button full scan clicked!");
            getUcmDetails();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.mApplication.trackScreen(SaleDiagnosticActivity.class.getName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing cancels a pending car-details request so its callbacks do not touch views
        // after the activity is gone.
        mCompositeDisposable.dispose();
    }

    private void showProgressBar()
    {
        mBinding.diagnosticTitle.setText(R.string.text_wait_start_full_scan);
        mBinding.buttonRunScan.setVisibility(View.GONE);
        mBinding.buttonNoScan.setVisibility(View.GONE);
        mBinding.diagnosticOr.setVisibility(View.GONE);
        mBinding.progressBar.setVisibility(View.VISIBLE);
    }

    private void showButtons()
    {
        mBinding.diagnosticTitle.setText(R.string.text_sale_diagnostic);
        mBinding.buttonRunScan.setVisibility(View.VISIBLE);
        mBinding.buttonNoScan.setVisibility(View.VISIBLE);
        mBinding.diagnosticOr.setVisibility(View.VISIBLE);
        mBinding.progressBar.setVisibility(View.GONE);
    }

    private void getUcmDetails()
    {
        // Buttons are hidden first so the request cannot be started twice; every failure path must
        // call showButtons to restore them.
        showProgressBar();

        // create post ucm request
        SaleLeadContract saleLeadContract = mDataProvider.readSaleLeadContractFromId(mSaleLeadId);
        if(saleLeadContract == null)
        {
            Log.e(TAG, "Sale lead contract is null!");
            Toast.makeText(this, R.string.error_start_full_scan, Toast.LENGTH_LONG).show();
            showButtons();
            return;
        }

        Ucm ucm = new Ucm();
        ucm.setCarCompanyId(saleLeadContract.getMakeId());
        ucm.setCarModelId(saleLeadContract.getModelId());
        ucm.setCarVariantId(saleLeadContract.getVariantId());

        // A year that does not parse is logged and left unset on the request, which is still sent.
        try {
            ucm.setYear(Integer.parseInt(saleLeadContract.getYearManufacture()));
        } catch (Exception e) {
            Log.e(TAG, "Error parsing year manufacture!", e);
        }
        // The value sent is the lowercased localized "no" string, so it follows the device
        // language.
        ucm.setPersonalCar(getString(R.string.text_no).toLowerCase());

        ucm.setDevice(GlobalStaticKeys.getAppDevice());
        ucm.setProductId(mSessionManager.getKeyProductId());

        PostUcm postUcm = new PostUcm();
        postUcm.setUcm(ucm);

        ApiService apiService = RetrofitService.createService(ApiService.class, mSessionManager.getKeyEmail(), mSessionManager.getKeyAuthToken());

        mCompositeDisposable.add(
                apiService.postCarDetails(postUcm)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableSingleObserver<PostUcmResponse>() {
                            @Override
                            public void onSuccess(PostUcmResponse ucmResponse) {
                                Log.d(TAG, "Success posting ucm details: " + ucmResponse.getUcmResponse().getId());

                                // The server's id is stored both in the session and on the sale
                                // lead, so the scan and the final screen can link results to this
                                // vehicle.
                                mSessionManager.setKeyUserCarModelId(ucmResponse.getUcmResponse().getId());
                                mDataProvider.updateUcmIdInSaleLead(mSaleLeadId, ucmResponse.getUcmResponse().getId());

                                Intent fullScanIntent = new Intent(SaleDiagnosticActivity.this, FullScanActivity.class);
                                fullScanIntent.putExtra(getString(R.string.key_car_make), saleLeadContract.getMakeName());
                                fullScanIntent.putExtra(getString(R.string.key_selected_module), "Full Scan");
                                fullScanIntent.putExtra(getString(R.string.key_start_scan), true);
                                fullScanIntent.putExtra("sale_lead_id", mSaleLeadId);
                                // Launched for a result so the callback registered in onCreate
                                // decides where to go once the scan returns.
                                mScanActivityResultLauncher.launch(fullScanIntent);
                            }

                            @Override
                            public void onError(Throwable e) {
                                Log.e(TAG, "Error posting ucm details!", e);
                                Toast.makeText(SaleDiagnosticActivity.this, R.string.error_start_full_scan, Toast.LENGTH_LONG).show();
                                // Restores the choice buttons so the user can retry the scan or
                                // skip it.
                                showButtons();
                            }
                        })
        );
    }
}
