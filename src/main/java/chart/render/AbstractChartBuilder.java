/*
 * Builds MPAndroidChart bar data sets from app bar data and adds them to a caller-supplied
 * BarData. The fluent setters store styling state, such as colours, width, axis side, value
 * drawing and highlight, which subclasses read when buildChartData runs. Subclasses call
 * applyHighlightColor on each data set they create.
 */
package chart.render;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;

import app.data2.ImageTarget;

import com.github.mikephil.charting.formatter.ValueFormatter;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;

public abstract class AbstractChartBuilder {

    /**
     * Image targets that a subclass may cycle through by bar index, using position modulo the list
     * size.
     */
    public ArrayList<ImageTarget> colors = new ArrayList<ImageTarget>();
    public boolean drawValues;
    public transient ValueFormatter formatter;

    /**
     * Passed to BarData.setBarSpacing by the subclasses after their data sets are added.
     */
    public float spacing = 20f;
    public float barWidth = .85f;

    public YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;
    public boolean shadowEnabled = true;
    /**
     * When non-empty, subclasses give this whole list to the data set in place of the per-bar
     * colours from their provider.
     */
    public ArrayList<Integer> colorList = new ArrayList<Integer>();
    public abstract IBarDataSet buildChartData(BarData config);

    public AbstractChartBuilder setValueFormatter(ValueFormatter formatter) {
        this.formatter = formatter;
        return this;
    }

    public AbstractChartBuilder setBarWidth(float width) {
        this.barWidth = width;
        return this;
    }

    public AbstractChartBuilder setAxisDependency(YAxis.AxisDependency dependency) {
        axisDependency = dependency;
        return this;
    }

    public AbstractChartBuilder setShadowEnabled(boolean enabled) {
        shadowEnabled = enabled;
        return this;
    }

    /**
     * Ignores its arguments and returns this; GroupedBarChartBuilder overrides it to store the
     * grouping values.
     */
    public AbstractChartBuilder setBarParams(float groupSpace, float barSpace, float groupWidth) {
        return this;
    }

    /**
     * With shadow enabled the highlight is opaque blue (alpha 255); otherwise colour and alpha are
     * both 0, so a highlighted bar shows no overlay.
     */
    public final void applyHighlightColor(BarDataSet dataSet) {
        if (shadowEnabled) {
            dataSet.setHighLightColor(Color.rgb(0, 119, 218));
            dataSet.setHighLightAlpha(255);
        } else {
            dataSet.setHighLightColor(0);
            dataSet.setHighLightAlpha(0);
        }
    }
}
