package chart.render;

import android.graphics.Color;

import b4.YAxis;

import c4.BarData;
import c4.BarDataSet;

import app.data2.ImageTarget;

import d4.ValueFormatter;

import g4.IBarDataSet;

import java.util.ArrayList;

/**
 * Shared settings for bar chart builders, with setters that return this for chaining. Defaults are
 * bar width 0.85, spacing 20, left axis, values not drawn and shadowEnabled on.
 */
public abstract class AbstractChartBuilder extends android.support.v4.media.b_2 {

    public ArrayList<ImageTarget> colors = new ArrayList<ImageTarget>();
    public boolean drawValues;
    public transient ValueFormatter formatter;

    public float spacing = 20f;
    public float barWidth = .85f;

    public YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;
    public boolean shadowEnabled = true;
    /**
     * When non-empty, subclasses use this as the color list of every data set in place of per-bar
     * colors.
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

    public AbstractChartBuilder setBarParams(float groupSpace, float barSpace, float groupWidth) {
        return this;
    }

    /**
     * The result depends only on shadowEnabled. When it is on, the fields get an RGB color and
     * 255, and when it is off both get 0.
     */
    public final void applyHighlightColor(BarDataSet dataSet) {
        if (shadowEnabled) {
            dataSet.t = (Color.rgb(0, 119, 218));
            dataSet.x = (255);
        } else {
            dataSet.t = (0);
            dataSet.x = (0);
        }
    }
}
