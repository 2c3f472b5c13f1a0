// Stand-in for MPAndroidChart (not served): the chart's own legend, which the app switches off.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
