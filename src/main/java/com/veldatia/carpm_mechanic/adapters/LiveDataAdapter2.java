package com.veldatia.carpm_mechanic.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.github.anastr.speedviewlib.SpeedView;
import com.github.mikephil.charting.data.LineData;
import com.veldatia.carpm_mechanic.dataContracts.AdvanceLiveCommandsContract;
import com.veldatia.carpm_mechanic.databinding.ItemLiveData2Binding;
import com.veldatia.carpm_mechanic.obdModule.configurations.commands.advanceLiveCommands.EquationLivePid;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * ListView adapter for the live data rows for the basic and advance live data screens: each command's latest value and unit
 * (metric or imperial) with, by tab, a dial ("dials"), a line chart ("graphs") or the value alone
 * ("values", or any other name).
 */
public class LiveDataAdapter2 extends BaseAdapter {

    private final Context mContext;
    private final boolean isSiSystem;
    private String mTabName;
    private List<String> mCommandNames;
    private ConcurrentHashMap<String, AdvanceLiveCommandsContract> mResultHashMap;
    /**
     * Chart data by command name. refreshLiveDataCharts replaces the whole map rather than merging
     * into it. A command with no entry passes null to LiveChartHelper.show.
     */
    private ConcurrentHashMap<String, LineData> mChartData = new ConcurrentHashMap<>();

    public LiveDataAdapter2(Context context, boolean isSiSystem, String tabName, List<String> commandNames,
                            ConcurrentHashMap<String, AdvanceLiveCommandsContract> data) {
        mContext = context;
        this.isSiSystem = isSiSystem;
        mTabName = tabName;
        mCommandNames = commandNames;
        // The caller's map is held by reference, so refreshLiveData's putAll also writes into the
        // caller's map.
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
        ItemLiveData2Binding binding;
        // The binding is kept as the row's tag, so a recycled row skips both inflation and chart
        // styling; styling runs once per inflated row.
        if (convertView == null) {
            binding = ItemLiveData2Binding.inflate(LayoutInflater.from(mContext), parent, false);
            LiveChartHelper.style(binding.linechart);
            binding.getRoot().setTag(binding);
        } else {
            binding = (ItemLiveData2Binding) convertView.getTag();
        }

        String commandName = mCommandNames.get(position);
        binding.parameterName.setText(commandName);

        // Both stay null until the command has a reading, which blanks the text a recycled row
        // still holds.
        String value = null;
        String unit = null;
        AdvanceLiveCommandsContract contract = mResultHashMap.get(commandName);
        if (contract != null) {
            value = isSiSystem ? contract.getMetricResult() : contract.getImperialResult();
            unit = isSiSystem ? contract.getMetricUnit() : contract.getImperialUnit();
        }
        binding.parameterValue.setText(value);
        binding.parameterUnit.setText(unit);

        // Comparing against the literal lets a null tab name fall through to values only.
        boolean showDial = "dials".equals(mTabName);
        boolean showGraph = "graphs".equals(mTabName);
        // Both visibilities are set on every bind because a recycled row may have been drawn for
        // another tab.
        binding.dialView.setVisibility(showDial ? View.VISIBLE : View.GONE);
        binding.linechart.setVisibility(showGraph ? View.VISIBLE : View.GONE);

        if (showDial) {
            binding.dialView.setUnit(unit == null ? "" : unit);
            setDialRange(binding.dialView, contract);
            // A missing or non-numeric reading puts the needle at 0. Float.parseFloat also accepts
            // "NaN" and "Infinity".
            binding.dialView.speedTo(parseValue(value));
        }
        if (showGraph) {
            LiveChartHelper.show(binding.linechart, mChartData.get(commandName));
        }
        return binding.getRoot();
    }

    /**
     * The dial spans what the command's equation gives for reply bytes all 00 to all FF, e.g. 0 to
     * 16383.75 rpm for ((256*A)+B)/4; without an equation it spans the dial's default 0 to 100, so
     * a recycled row keeps no other command's range.
     */
    private void setDialRange(SpeedView dial, AdvanceLiveCommandsContract contract) {
        String equation = contract == null ? null
                : isSiSystem ? contract.getMetricEquation() : contract.getImperialEquation();
        Double low = EquationLivePid.valueAt(equation, 0x00);
        Double high = EquationLivePid.valueAt(equation, 0xFF);
        // The ends are ordered because an equation can fall as the byte rises. Equal ends, as from
        // a constant equation, would give no span.
        if (low != null && high != null && !low.equals(high)) {
            dial.setMinMaxSpeed((float) Math.min(low, high), (float) Math.max(low, high));
        } else {
            dial.setMinMaxSpeed(0f, 100f);
        }
    }

    /**
     * Non-numeric readings (e.g. "NO DATA") put the dial at 0.
     */
    private float parseValue(String value) {
        if (value == null) {
            return 0f;
        }
        try {
            return Float.parseFloat(value.trim());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    /**
     * "dials" and "graphs" pick the row widget; any other name shows values only. Every visible
     * row is redrawn.
     */
    public void switchCharts(String tabName) {
        mTabName = tabName;
        notifyDataSetChanged();
    }

    /**
     * Merges the readings into the held map, so commands missing from the update keep their last
     * value.
     */
    public void refreshLiveData(ConcurrentHashMap<String, AdvanceLiveCommandsContract> result) {
        mResultHashMap.putAll(result);
        notifyDataSetChanged();
    }

    public void refreshLiveDataCharts(ConcurrentHashMap<String, LineData> charts) {
        mChartData = charts;
        notifyDataSetChanged();
    }

    public void refreshLiveView(List<String> commandNames, ConcurrentHashMap<String, AdvanceLiveCommandsContract> data) {
        // Unlike refreshLiveData, this replaces both references, so readings for commands absent
        // from the new map are gone. Chart data is kept.
        mCommandNames = commandNames;
        mResultHashMap = data;
        notifyDataSetChanged();
    }

    /**
     * Switches the rows to the CAN parameters; their charts start empty.
     */
    public void setupViewsForCanLiveData(ConcurrentHashMap<String, AdvanceLiveCommandsContract> data, List<String> commandNames) {
        mCommandNames = commandNames;
        mResultHashMap = data;
        mChartData = new ConcurrentHashMap<>();
        notifyDataSetChanged();
    }
}
