package com.veldatia.carpm_mechanic.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.github.mikephil.charting.data.LineData;
import com.veldatia.carpm_mechanic.dataContracts.AdvanceLiveCommandsContract;
import com.veldatia.carpm_mechanic.databinding.ItemLiveDataBinding;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * ListView adapter for the demo live data: one row per command name with its latest value and
 * unit (metric or imperial) from the shared result map, and a line chart of its readings.
 */
public class LiveDataAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<String> mCommandNames;
    private final boolean isSiSystem;
    /**
     * Shared with the caller. refreshLiveData writes into this same map, so the caller's map
     * changes too.
     */
    private final ConcurrentHashMap<String, AdvanceLiveCommandsContract> mResultHashMap;
    /**
     * Starts empty, so rows drawn before the first chart update show an empty chart.
     */
    private ConcurrentHashMap<String, LineData> mChartData = new ConcurrentHashMap<>();

    public LiveDataAdapter(Context context, List<String> commandNames, boolean isSiSystem,
                           ConcurrentHashMap<String, AdvanceLiveCommandsContract> data) {
        mContext = context;
        mCommandNames = commandNames;
        this.isSiSystem = isSiSystem;
        mResultHashMap = data;
    }

    @Override
    public int getCount() {
        return mCommandNames.size();
    }

    @Override
    public Object getItem(int position) {
        return mCommandNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemLiveDataBinding binding;
        if (convertView == null) {
            binding = ItemLiveDataBinding.inflate(LayoutInflater.from(mContext), parent, false);
            LiveChartHelper.style(binding.linechart);
            // Hidden once at inflation. No bind step shows it again.
            binding.dialView.setVisibility(View.GONE);
            // The binding travels in the root's tag. The else branch reads it back from
            // convertView, the same root view.
            binding.getRoot().setTag(binding);
        } else {
            binding = (ItemLiveDataBinding) convertView.getTag();
        }

        String commandName = mCommandNames.get(position);
        binding.parameterName.setText(commandName);

        AdvanceLiveCommandsContract contract = mResultHashMap.get(commandName);
        // Unlike the DPF list, a missing contract shows no label. The fields are just blanked, so
        // a recycled row does not show another command's reading.
        if (contract != null) {
            binding.parameterValue.setText(isSiSystem ? contract.getMetricResult() : contract.getImperialResult());
            binding.parameterUnit.setText(isSiSystem ? contract.getMetricUnit() : contract.getImperialUnit());
        } else {
            binding.parameterValue.setText("");
            binding.parameterUnit.setText("");
        }

        LiveChartHelper.show(binding.linechart, mChartData.get(commandName));
        return binding.getRoot();
    }

    /**
     * Merges the readings into the shared map, so commands missing from the update keep their last
     * value.
     */
    public void refreshLiveData(ConcurrentHashMap<String, AdvanceLiveCommandsContract> result) {
        // A name present in both maps takes the update's contract.
        mResultHashMap.putAll(result);
        notifyDataSetChanged();
    }

    /**
     * Unlike refreshLiveData, the whole chart map is replaced. A name missing from the new map
     * gets an empty chart.
     */
    public void refreshLiveDataCharts(ConcurrentHashMap<String, LineData> charts) {
        mChartData = charts;
        notifyDataSetChanged();
    }
}
