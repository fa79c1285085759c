// Stand-in for MPAndroidChart (YAxis): a vertical axis, its optional fixed floor, grid lines and
// label count.
package com.github.mikephil.charting.components;

public class YAxis extends ComponentBase {

    public enum AxisDependency {
        LEFT, RIGHT
    }

    private boolean mDrawGridLines = true;
    private int mLabelCount = 6;
    private boolean mCustomAxisMin;
    private float mAxisMinimum;

    public void setDrawGridLines(boolean drawGridLines) {
        mDrawGridLines = drawGridLines;
    }

    public boolean isDrawGridLinesEnabled() {
        return mDrawGridLines;
    }

    public void setLabelCount(int labelCount) {
        // Kept unclamped; the library clamps the count to 2 through 25.
        mLabelCount = labelCount;
    }

    public int getLabelCount() {
        return mLabelCount;
    }

    public void setAxisMinimum(float min) {
        mCustomAxisMin = true;
        mAxisMinimum = min;
    }

    public boolean isAxisMinCustom() {
        return mCustomAxisMin;
    }

    public float getAxisMinimum() {
        return mAxisMinimum;
    }
}
