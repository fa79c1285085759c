package com.veldatia.carpm_mechanic.pages.scan;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veldatia.carpm_mechanic.AnalyticsApplication;
import com.veldatia.carpm_mechanic.ConnectionMasterActivity;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.dataContracts.scanClear.ReportContract;
import com.veldatia.carpm_mechanic.dataContracts.scanClear.ReportContract2;
import com.veldatia.carpm_mechanic.databinding.ItemReportsBinding;
import com.veldatia.carpm_mechanic.pages.faults.ReportFaultsActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The saved reports of one vehicle (key_user_car_model_id), newest first; each opens its faults,
 * and a report with a PDF link can be shared.
 */
public class ReportsActivity extends ConnectionMasterActivity {

    private AnalyticsApplication mApplication;
    private final List<ReportContract2> mReports = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reports);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mApplication = (AnalyticsApplication) getApplication();

        Intent intent = getIntent();
        String make = intent.getStringExtra(getString(R.string.key_car_make));
        // A missing id reads as 0, and then only reports stored with id 0 are listed.
        int ucmId = intent.getIntExtra(getString(R.string.key_user_car_model_id), 0);

        // Matching reports keep the order in which readMyReports returns them.
        for (ReportContract2 report : mDataProvider.readMyReports()) {
            if (report.getUserCarModelId() == ucmId) mReports.add(report);
        }

        TextView header = findViewById(R.id.reports_header);
        // The stored reports carry the car's parts, not a display name
        String vehicle = null;
        // The name comes from the first listed report. The make from the intent is used when there
        // are no reports or no name can be built.
        if (!mReports.isEmpty()) {
            ReportContract2 first = mReports.get(0);
            vehicle = getVehicleName(first.getMakeName(), first.getModelName(), first.getVariantName(),
                    first.getLicense());
        }
        header.setText(vehicle != null ? vehicle : make);
        findViewById(R.id.reports_no_data).setVisibility(mReports.isEmpty() ? View.VISIBLE : View.GONE);
        RecyclerView recyclerView = findViewById(R.id.reports_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new ReportsAdapter());
    }

    @Override
    protected void onResume() {
        super.onResume();
        mApplication.trackScreen(ReportsActivity.class.getName());
    }

    private void openReport(ReportContract2 report) {
        mApplication.trackEvent("reports_activity", "clicked", "view_report_button");
        ReportContract contract = new ReportContract();
        contract.setScanId(report.getScanId());
        contract.setScanPatchId(report.getScanPatchId());
        contract.setUserCarModelId(report.getUserCarModelId());
        contract.setCarMakeName(report.getMakeName());
        contract.setLicenseNum(report.getLicense());
        contract.setFunctionType(report.getModuleName());
        contract.setUrl(report.getReportUrl());
        contract.setCreatedAt(report.getCreatedAt());
        Intent intent = new Intent(this, ReportFaultsActivity.class);
        // The cast makes putExtra use its Parcelable overload.
        intent.putExtra(getString(R.string.key_report_contract), (Parcelable) contract);
        startActivity(intent);
    }

    private class ReportsAdapter extends RecyclerView.Adapter<ReportsAdapter.Holder> {

        class Holder extends RecyclerView.ViewHolder {
            final ItemReportsBinding binding;

            Holder(ItemReportsBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(ItemReportsBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            ReportContract2 report = mReports.get(position);
            holder.binding.reportModuleName.setText(report.getModuleName());
            // Fault counts are read from the local scan store on every bind, not kept with the
            // report.
            int faults = mDataProvider.readScanFromId(report.getScanId()).getNumberOfFaults();
            holder.binding.reportNumFaults.setText(String.format(Locale.getDefault(), "%d %s", faults,
                    faults == 1 ? "Fault found" : "Faults found"));
            holder.binding.buttonViewReport.setOnClickListener(v -> openReport(report));
            // Reports with a null or empty URL get no share button.
            boolean hasPdf = report.getReportUrl() != null && !report.getReportUrl().isEmpty();
            holder.binding.reportShare.setVisibility(hasPdf ? View.VISIBLE : View.GONE);
            holder.binding.reportShare.setOnClickListener(v -> sharePdfReport(report.getMakeName(),
                    report.getModelName(), report.getLicense(), report.getReportUrl()));
        }

        @Override
        public int getItemCount() {
            return mReports.size();
        }
    }
}
