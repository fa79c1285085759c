package com.veldatia.carpm_mechanic.adapters;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;

/**
 * Shared look of the small per-row line charts of the live data style lists: no grid, legend,
 * description or x axis, a two-label left axis floored at 0, and no touch highlighting.
 */
final class LiveChartHelper {

    /**
     * Only static helpers, so the class is never instantiated.
     */
    private LiveChartHelper() {
    }

    static void style(LineChart chart) {
        chart.setDrawGridBackground(false);
        chart.setDrawBorders(false);
        // Lets the visible y range follow the plotted values instead of the full data range.
        chart.setAutoScaleMinMaxEnabled(true);
        chart.getAxisLeft().setDrawGridLines(false);
        chart.getAxisLeft().setLabelCount(2);
        // Default floor. show() lowers it only when the data has negative values.
        chart.getAxisLeft().setAxisMinimum(0f);
        chart.getXAxis().setEnabled(false);
        chart.getAxisRight().setEnabled(false);
        chart.getLegend().setEnabled(false);
        chart.getDescription().setEnabled(false);
        // Double-tap zoom and tap highlighting are off, so taps on a row chart leave it unchanged.
        chart.setDoubleTapToZoomEnabled(false);
        chart.setHighlightPerTapEnabled(false);
    }

    /**
     * Draws the data; negative data lowers the axis floor to twice its minimum (e.g. -5 gives
     * -10), otherwise the floor stays at 0. Null data empties the chart, so a recycled row never
     * shows another row's readings.
     */
    static void show(LineChart chart, LineData data) {
        if (data != null) {
            float min = data.getYMin(YAxis.AxisDependency.LEFT);
            chart.getAxisLeft().setAxisMinimum(min < 0 ? 2 * min : 0f);
        }
        // Called even when data is null, which empties a recycled chart.
        chart.setData(data);
        // Forces a redraw with the new data and axis floor.
        chart.invalidate();
    }
}
