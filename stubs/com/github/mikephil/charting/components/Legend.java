// Stand-in for MPAndroidChart (Legend): the chart's legend (the line labels).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
