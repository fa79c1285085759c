package com.veldatia.carpm_mechanic.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.BaseAdapter;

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
public class DpfMonitoringAdapter extends BaseAdapter {

    /**
     * Used for inflation, so every row is inflated with this context's theme.
     */
    private final Context mContext;
    private final boolean isSiSystem;
    private final String mMakeName;
    private List<String> mCommandNames;
    private ConcurrentHashMap<String, AdvanceLiveCommandsContract> mResultHashMap;
    /**
     * Starts empty, so rows drawn before the first chart update get an empty chart rather than
     * failing on a missing map.
     */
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

    /**
     * A name with no contract yet stays listed and shows the not-fetched label. A name whose
     * contract is marked not for display is dropped. The result is only recomputed here, so a
     * display flag that changes in the map takes effect at the next refresh.
     */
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

    @Override
    public int getCount() {
        return mShownNames.size();
    }

    @Override
    public Object getItem(int position) {
        return mShownNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemDpfMonitoringBinding binding;
        if (convertView == null) {
            binding = ItemDpfMonitoringBinding.inflate(LayoutInflater.from(mContext), parent, false);
            LiveChartHelper.style(binding.lineChart);
            // Hidden once at inflation. No bind step shows it again, so recycled rows stay hidden
            // too.
            binding.faultyWheelLinearLayout.setVisibility(View.GONE);
            convertView = binding.getRoot();
            // The binding travels in the tag, so a recycled row skips both inflation and view
            // lookup.
            convertView.setTag(binding);
        } else {
            binding = (ItemDpfMonitoringBinding) convertView.getTag();
        }
        String name = mShownNames.get(position);
        binding.pidName.setText(name);

        AdvanceLiveCommandsContract contract = mResultHashMap.get(name);
        // A null value means either no contract yet or no result for the chosen unit system. Both
        // cases show the not-fetched label.
        String value = contract == null ? null : (isSiSystem ? contract.getMetricResult() : contract.getImperialResult());
        String unit = contract == null ? null : (isSiSystem ? contract.getMetricUnit() : contract.getImperialUnit());

        binding.tvDataNotFetched.setVisibility(value == null ? View.VISIBLE : View.GONE);
        binding.parameterValueLayout.setVisibility(value == null ? View.GONE : View.VISIBLE);
        // Set even when null, which clears the text a recycled row carried.
        binding.pidResultValue.setText(value);
        binding.pidResultUnit.setText(unit);

        LiveChartHelper.show(binding.lineChart, mChartData.get(name));
        return convertView;
    }

    /**
     * getCount reads mShownNames, so the shown list must be rebuilt from the new list and map
     * before notifying.
     */
    public void refreshDpfMonitoringData(List<String> commandNames, ConcurrentHashMap<String, AdvanceLiveCommandsContract> data) {
        mCommandNames = commandNames;
        mResultHashMap = data;
        mShownNames = getShownNames();
        notifyDataSetChanged();
    }

    /**
     * Replaces the whole chart map. A name missing from the new map gets an empty chart.
     */
    public void updateLineChartData(ConcurrentHashMap<String, LineData> charts) {
        mChartData = charts;
        notifyDataSetChanged();
    }
}
