// Stand-in for MPAndroidChart (LineData): the lines one LineChart shows, and their y range.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LineData {

    private final List<LineDataSet> mDataSets;

    public LineData(LineDataSet... dataSets) {
        mDataSets = new ArrayList<>(Arrays.asList(dataSets));
    }

    public List<LineDataSet> getDataSets() {
        return mDataSets;
    }

    public void setDrawValues(boolean drawValues) {
        for (LineDataSet dataSet : mDataSets) {
            dataSet.setDrawValues(drawValues);
        }
    }

    /** The lowest y of every line; 0 when there is no point. */
    public float getYMin() {
        return yMin(null);
    }

    /** The lowest y of the lines drawn against the given axis; 0 when there is no point. */
    public float getYMin(YAxis.AxisDependency axis) {
        return yMin(axis);
    }

    /** The highest y of every line; 0 when there is no point. */
    public float getYMax() {
        boolean found = false;
        // Empty data gives 0 here; the library keeps its starting extremes of plus or minus
        // Float.MAX_VALUE.
        float max = 0f;
        for (LineDataSet dataSet : mDataSets) {
            for (Entry entry : dataSet.getEntries()) {
                if (!found || entry.getY() > max) {
                    max = entry.getY();
                    found = true;
                }
            }
        }
        return max;
    }

    private float yMin(YAxis.AxisDependency axis) {
        boolean found = false;
        float min = 0f;
        for (LineDataSet dataSet : mDataSets) {
            if (axis != null && dataSet.getAxisDependency() != axis) {
                continue;
            }
            for (Entry entry : dataSet.getEntries()) {
                if (!found || entry.getY() < min) {
                    min = entry.getY();
                    found = true;
                }
            }
        }
        return min;
    }
}
