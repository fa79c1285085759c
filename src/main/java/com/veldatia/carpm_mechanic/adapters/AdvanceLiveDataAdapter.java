package com.veldatia.carpm_mechanic.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.dataContracts.AdvanceLiveCommandsContract;
import com.veldatia.carpm_mechanic.fragments.AdvanceLiveScanFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

/**
 * ListView adapter showing one row per command name, with the value and unit taken from a shared
 * result map and an optional line chart per command.
 */
public class AdvanceLiveDataAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * Shared map that is only ever added to here; refreshLiveData merges into it, so stale entries
     * for removed commands stay but are never shown.
     */
    private final ConcurrentHashMap<String, AdvanceLiveCommandsContract> mResultHashMap;
    private ConcurrentHashMap<String, LineData> mChartData = new ConcurrentHashMap<>();
    private List<String> mCommandNames;
    private final boolean isSiSystem;
    private final AdvanceLiveScanFragment.AdvanceLiveDataInteractionListener mListener;
    private boolean showCharts;
    /**
     * Holder of the row currently being bound; setChartsMargins reads it, so it must be assigned
     * before that call in getView.
     */
    private LiveViewHolder mHolder;

    public AdvanceLiveDataAdapter(Context context, List<String> commandNames, boolean isSiSystem, ConcurrentHashMap<String, AdvanceLiveCommandsContract> data, AdvanceLiveScanFragment.AdvanceLiveDataInteractionListener listener) {
        mContext = context;
        this.isSiSystem = isSiSystem;
        mCommandNames = commandNames;
        // The caller's map is kept by reference, so its later writes show up on the next redraw.
        mResultHashMap = data;
        showCharts = true;
        mListener = listener;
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

    /**
     * Rebinds a recycled row fully each time; fields whose source value is null are left blank.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView;
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (convertView == null) {
            // Fails fast with a NullPointerException if the inflater service is unavailable,
            // rather than failing inside inflate.
            Objects.requireNonNull(inflater);
            rowView = inflater.inflate(R.layout.item_live_data, parent, false);
            mHolder = new LiveViewHolder(rowView);
            rowView.setTag(mHolder);
        } else {
            rowView = convertView;
            mHolder = (LiveViewHolder) rowView.getTag();
        }

        String commandName = mCommandNames.get(position);
        if (commandName != null) {
            mHolder.mParamNameView.setText(commandName);
        }

        // Works on a snapshot copy so the lookup sees one consistent state even while the shared
        // map is being written elsewhere.
        Map<String,AdvanceLiveCommandsContract> data = new HashMap<>(mResultHashMap);
        AdvanceLiveCommandsContract contract = data.get(commandName);

        mHolder.mParamValueView.setText("");
        mHolder.mParamUnitView.setText("");
        if (contract != null) {
            // The flag picks metric or imperial strings; the two sets are never mixed within a
            // row.
            if (isSiSystem) {
                if (contract.getMetricResult() != null) {
                    mHolder.mParamValueView.setText(contract.getMetricResult());
                }
                if (contract.getMetricUnit() != null) {
                    mHolder.mParamUnitView.setText(contract.getMetricUnit());
                }
            } else {
                if (contract.getImperialResult() != null) {
                    mHolder.mParamValueView.setText(contract.getImperialResult());
                }
                if (contract.getImperialUnit() != null) {
                    mHolder.mParamUnitView.setText(contract.getImperialUnit());
                }
            }
        }

        if (showCharts) {
            mHolder.mLineChart.setVisibility(View.VISIBLE);
            mHolder.mParamValueView.setTextColor(ContextCompat.getColor(mContext, R.color.colorBlack));

            // A missing chart entry clears the recycled chart's previous data.
            if (commandName != null && mChartData.get(commandName) != null) {
                // Negative data doubles the left-axis floor, e.g. a minimum of -5 sets the axis
                // minimum to -10, leaving headroom below the line; otherwise the holder's floor of
                // 0 set at creation is kept.
                if (mChartData.get(commandName).getYMin() < 0) {
                    mHolder.mLineChart.getAxisLeft().setAxisMinimum(2 * mChartData.get(commandName).getYMin(YAxis.AxisDependency.LEFT));
                }
                mHolder.mLineChart.setData(mChartData.get(commandName));
                mHolder.mLineChart.invalidate();
            } else {
                mHolder.mLineChart.clear();
            }

        } else {
            mHolder.mLineChart.setVisibility(View.GONE);
            // With charts hidden, the value is drawn in a different colour to stand alone.
            mHolder.mParamValueView.setTextColor(ContextCompat.getColor(mContext, R.color.colorGreen9));
        }

        // Must run on every bind because recycled rows may carry margins from the other chart
        // mode.
        setChartsMargins();

        return rowView;
    }

    /**
     * Caches the row's views; it extends the RecyclerView holder only to reuse its itemView field,
     * and the ListView never manages it.
     */
    static class LiveViewHolder extends RecyclerView.ViewHolder {
        final LinearLayout mParamLayout;
        final LinearLayout mParamValueLayout;
        final TextView mParamNameView;
        final TextView mParamValueView;
        final TextView mParamUnitView;
        final LineChart mLineChart;

        LiveViewHolder(View itemView) {
            super(itemView);
            mParamLayout = itemView.findViewById(R.id.parameter_layout);
            mParamValueLayout = itemView.findViewById(R.id.parameter_value_layout);
            mParamNameView = itemView.findViewById(R.id.parameter_name);
            mParamValueView = itemView.findViewById(R.id.parameter_value);
            mParamUnitView = itemView.findViewById(R.id.parameter_unit);
            mLineChart = itemView.findViewById(R.id.linechart);
            mLineChart.setDrawGridBackground(false);
            mLineChart.setDrawBorders(false);
            mLineChart.setAutoScaleMinMaxEnabled(true);
            mLineChart.getAxisLeft().setDrawGridLines(false);
            mLineChart.getAxisLeft().setLabelCount(2);
            // Axis floor starts at 0 so non-negative data is drawn from zero; getView lowers it
            // only for negative data.
            mLineChart.getAxisLeft().setAxisMinimum(0f);
            mLineChart.getXAxis().setEnabled(false);
            mLineChart.getAxisRight().setEnabled(false);
            mLineChart.getLegend().setEnabled(false);
            mLineChart.getDescription().setEnabled(false);
            mLineChart.setDoubleTapToZoomEnabled(false);
            mLineChart.setHighlightPerTapEnabled(false);
        }
    }

    private void setChartsMargins() {
        // Wider spacing when the charts are hidden
        LinearLayout.MarginLayoutParams paramParams = (LinearLayout.MarginLayoutParams) mHolder.mParamLayout.getLayoutParams();

        LinearLayout.MarginLayoutParams paramValueParams = (LinearLayout.MarginLayoutParams) mHolder.mParamValueLayout.getLayoutParams();

        if (showCharts) {
            paramParams.topMargin = convertDpToPx(mContext,16);
            paramParams.bottomMargin = convertDpToPx(mContext,16);
            mHolder.mParamLayout.setLayoutParams(paramParams);

            // The value layout's params are committed after the branch, once for both modes.
            paramValueParams.rightMargin = convertDpToPx(mContext,32);
        } else {
            paramParams.topMargin = convertDpToPx(mContext,32);
            paramParams.bottomMargin = convertDpToPx(mContext,32);
            mHolder.mParamLayout.setLayoutParams(paramParams);

            paramValueParams.rightMargin = convertDpToPx(mContext,50);
        }

        mHolder.mParamValueLayout.setLayoutParams(paramValueParams);
    }

    /**
     * Truncates toward zero, e.g. 16dp at density 2.625 gives 42px.
     */
    private int convertDpToPx(Context context, float dp){
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Replaces the row list; getCount and getView read it directly, so the caller must not change
     * it off the main thread.
     */
    public void refreshLiveView(List<String> commandNames) {
        mCommandNames = commandNames;
        notifyDataSetChanged();
    }

    public void refreshLiveData(ConcurrentHashMap<String, AdvanceLiveCommandsContract> result) {
        // Merges rather than replaces, so values absent from the update keep their last reading.
        mResultHashMap.putAll(result);
        notifyDataSetChanged();
    }

    public void refreshLiveDataCharts(ConcurrentHashMap<String, LineData> charts) {
        // Replaces the whole chart map; commands missing from it show an empty chart.
        mChartData = charts;
        notifyDataSetChanged();
    }

    public void switchCharts(boolean showCharts) {
        this.showCharts = showCharts;
        notifyDataSetChanged();
    }

}
