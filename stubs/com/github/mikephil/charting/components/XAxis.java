// Stand-in for MPAndroidChart (XAxis): the chart's horizontal axis.
package com.github.mikephil.charting.components;

public class XAxis extends ComponentBase {
}
