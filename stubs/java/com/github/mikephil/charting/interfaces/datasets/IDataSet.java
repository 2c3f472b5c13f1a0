// Stand-in for MPAndroidChart (not served): what a chart reads from a data set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

/**
 * Declares a small part of MPAndroidChart's IDataSet; its x-value lookup, entry editing and
 * value-text styling methods are absent.
 */
public interface IDataSet<T extends Entry> {
    int getEntryCount();

    T getEntryForIndex(int index);

    String getLabel();

    List<Integer> getColors();

    int getColor(int index);

    YAxis.AxisDependency getAxisDependency();

    void setAxisDependency(YAxis.AxisDependency dependency);

    boolean isHighlightEnabled();

    void setHighlightEnabled(boolean enabled);

    boolean isDrawValuesEnabled();

    void setDrawValues(boolean enabled);

    boolean isDrawIconsEnabled();

    void setDrawIcons(boolean enabled);

    boolean isVisible();

    void setVisible(boolean visible);

    ValueFormatter getValueFormatter();

    void setValueFormatter(ValueFormatter formatter);

    float getYMin();

    float getYMax();

    float getXMin();

    float getXMax();
}
