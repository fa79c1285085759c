package com.veldatia.carpm_mechanic.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.data.LineData;
import com.veldatia.carpm_mechanic.dataContracts.AdvanceLiveCommandsContract;
import com.veldatia.carpm_mechanic.databinding.ItemDpfMonitoringBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * DPF (or, for GMC, cam retard) monitoring rows: each parameter's latest value and unit (metric or
 * imperial) with a line chart of its readings, or the not-fetched label until a value arrives.
 * Parameters whose contract is marked not for display are recorded and charted but left out of
 * the list.
 */
public class DpfMonitoringAdapter extends RecyclerView.Adapter<DpfMonitoringAdapter.DpfViewHolder> {

    static class DpfViewHolder extends RecyclerView.ViewHolder {
        final ItemDpfMonitoringBinding mBinding;

        DpfViewHolder(ItemDpfMonitoringBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }
    }

    private final Context mContext;
    private final boolean isSiSystem;
    private final String mMakeName;
    private List<String> mCommandNames;
    private ConcurrentHashMap<String, AdvanceLiveCommandsContract> mResultHashMap;
    private ConcurrentHashMap<String, LineData> mChartData = new ConcurrentHashMap<>();
    private List<String> mShownNames;

    public DpfMonitoringAdapter(Context context, List<String> commandNames, boolean isSiSystem,
                                ConcurrentHashMap<String, AdvanceLiveCommandsContract> data, String makeName) {
        mContext = context;
        mCommandNames = commandNames;
        this.isSiSystem = isSiSystem;
        mResultHashMap = data;
        mMakeName = makeName;
        mShownNames = getShownNames();
    }

    private List<String> getShownNames() {
        List<String> shown = new ArrayList<>();
        for (String name : mCommandNames) {
            AdvanceLiveCommandsContract contract = mResultHashMap.get(name);
            if (contract == null || contract.isDisplay()) {
                shown.add(name);
            }
        }
        return shown;
    }

    @NonNull
    @Override
    public DpfViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemDpfMonitoringBinding binding = ItemDpfMonitoringBinding.inflate(LayoutInflater.from(mContext), parent, false);
        LiveChartHelper.style(binding.lineChart);
        binding.faultyWheelLinearLayout.setVisibility(View.GONE);
        return new DpfViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull DpfViewHolder holder, int position) {
        ItemDpfMonitoringBinding binding = holder.mBinding;
        String name = mShownNames.get(position);
        binding.pidName.setText(name);

        AdvanceLiveCommandsContract contract = mResultHashMap.get(name);
        String value = contract == null ? null : (isSiSystem ? contract.getMetricResult() : contract.getImperialResult());
        String unit = contract == null ? null : (isSiSystem ? contract.getMetricUnit() : contract.getImperialUnit());

        binding.tvDataNotFetched.setVisibility(value == null ? View.VISIBLE : View.GONE);
        binding.parameterValueLayout.setVisibility(value == null ? View.GONE : View.VISIBLE);
        binding.pidResultValue.setText(value);
        binding.pidResultUnit.setText(unit);

        LiveChartHelper.show(binding.lineChart, mChartData.get(name));
    }

    @Override
    public int getItemCount() {
        return mShownNames.size();
    }

    public void refreshDpfMonitoringData(List<String> commandNames, ConcurrentHashMap<String, AdvanceLiveCommandsContract> data) {
        mCommandNames = commandNames;
        mResultHashMap = data;
        mShownNames = getShownNames();
        notifyDataSetChanged();
    }

    public void updateLineChartData(ConcurrentHashMap<String, LineData> charts) {
        mChartData = charts;
        notifyDataSetChanged();
    }
}
