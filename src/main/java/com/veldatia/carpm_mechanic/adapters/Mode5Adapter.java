package com.veldatia.carpm_mechanic.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.github.mikephil.charting.data.LineData;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.dataContracts.readingsContract.EpsilonReadingsContract;
import com.veldatia.carpm_mechanic.databinding.ItemLiveDataBinding;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * ListView adapter for Mode 5 (oxygen sensor monitor) readings: one row per test name with its
 * latest voltage from the shared result map and, when it has chart data (the demo), a line chart
 * of its readings; a row without chart data shows no chart.
 */
public class Mode5Adapter extends BaseAdapter {

    private final Context mContext;
    private final List<String> mNames;
    /**
     * Shared with the caller. refreshData merges into this same map, so the caller's map changes
     * too.
     */
    private final ConcurrentHashMap<String, EpsilonReadingsContract> mResultHashMap;
    private ConcurrentHashMap<String, LineData> mChartData = new ConcurrentHashMap<>();

    public Mode5Adapter(Context context, List<String> names, ConcurrentHashMap<String, EpsilonReadingsContract> data) {
        mContext = context;
        mNames = names;
        mResultHashMap = data;
    }

    @Override
    public int getCount() {
        return mNames.size();
    }

    @Override
    public Object getItem(int position) {
        return mNames.get(position);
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
            // Hidden once at inflation and never shown again here, so recycled rows keep it
            // hidden.
            binding.dialView.setVisibility(View.GONE);
            binding.getRoot().setTag(binding);
        } else {
            binding = (ItemLiveDataBinding) convertView.getTag();
        }

        String name = mNames.get(position);
        binding.parameterName.setText(name);

        EpsilonReadingsContract reading = mResultHashMap.get(name);
        String value = reading == null ? null : reading.getValue();
        // With no reading the unit is cleared as well, so a recycled row does not keep a stale
        // "V".
        if (value == null) {
            binding.parameterValue.setText(R.string.text_no_data);
            binding.parameterUnit.setText("");
        } else {
            binding.parameterValue.setText(value);
            // Mode 5 results are sensor voltages.
            binding.parameterUnit.setText("V");
        }

        LineData chart = mChartData.get(name);
        // Set on every bind because a recycled row may have shown another test's chart.
        binding.linechart.setVisibility(chart == null ? View.GONE : View.VISIBLE);
        LiveChartHelper.show(binding.linechart, chart);
        return binding.getRoot();
    }

    /**
     * Merges the readings into the shared map, so tests missing from the update keep their last
     * value.
     */
    public void refreshData(ConcurrentHashMap<String, EpsilonReadingsContract> result) {
        mResultHashMap.putAll(result);
        notifyDataSetChanged();
    }

    public void refreshDataCharts(ConcurrentHashMap<String, LineData> charts) {
        // Replaces rather than merges: a test missing from the new map loses its chart on the next
        // redraw.
        mChartData = charts;
        notifyDataSetChanged();
    }
}
