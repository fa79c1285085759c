package com.veldatia.carpm_mechanic.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.veldatia.carpm_mechanic.dataContracts.scanClear.ReportContract;
import com.veldatia.carpm_mechanic.dataContracts.scanClear.ReportRecord;
import com.veldatia.carpm_mechanic.databinding.ItemReportBinding;
import com.veldatia.carpm_mechanic.freeDemo.fragments.DemoReportsFragment;

import java.util.List;

/**
 * Shows saved reports with their function, date and fault count, and buttons to view, share,
 * clear or rescan each one. The resync button shows only for reports not yet synced.
 */
public class ReportAdapter extends RecyclerView.Adapter<ReportAdapter.ReportViewHolder> {

    static class ReportViewHolder extends RecyclerView.ViewHolder {
        final ItemReportBinding mBinding;

        ReportViewHolder(ItemReportBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }
    }

    private final Context mContext;
    private final List<ReportRecord> mReportRecords;
    private final DemoReportsFragment.OnReportsFragmentInteractionListener mListener;

    public ReportAdapter(Context context, List<ReportRecord> reportRecords,
                         DemoReportsFragment.OnReportsFragmentInteractionListener listener) {
        mContext = context;
        mReportRecords = reportRecords;
        mListener = listener;
    }

    @NonNull
    @Override
    public ReportViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ReportViewHolder(ItemReportBinding.inflate(LayoutInflater.from(mContext), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ReportViewHolder holder, int position) {
        ReportRecord record = mReportRecords.get(position);
        // Captured per bind, so every button reports the report this row shows now, even after
        // recycling.
        final ReportContract report = record.getReportContract();

        holder.mBinding.reportModuleName.setText(report.getFunctionType());
        // The creation time is shown exactly as stored, with no formatting.
        holder.mBinding.reportDate.setText(report.getCreatedAt());
        // Passed as text because setText(int) would be taken as a string resource id.
        holder.mBinding.reportFaultNumberValue.setText(String.valueOf(report.getNumOfFaults()));
        // Set both ways because a recycled row may last have shown a report with the other sync
        // state.
        holder.mBinding.buttonResyncData.setVisibility(record.isSynced() ? View.GONE : View.VISIBLE);

        holder.mBinding.buttonViewReport.setOnClickListener(v -> {
            // With no listener, all four buttons do nothing.
            if (mListener != null) mListener.onReportsViewInteraction(report);
        });
        holder.mBinding.reportShare.setOnClickListener(v -> {
            if (mListener != null) mListener.onReportsShareInteraction(report);
        });
        holder.mBinding.buttonClearFaults.setOnClickListener(v -> {
            if (mListener != null) mListener.onReportsClearInteraction(report);
        });
        holder.mBinding.buttonScanAgain.setOnClickListener(v -> {
            if (mListener != null) mListener.onReportsRescanInteraction(report);
        });
    }

    @Override
    public int getItemCount() {
        return mReportRecords.size();
    }
}
