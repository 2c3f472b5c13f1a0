/*
 * Collects chart settings in fields and pushes them onto one CombinedChart in apply(). Each setter
 * stores a value and returns this, so calls chain. The constructor seeds defaults in which NaN
 * means an axis bound or viewport is derived from the data or left alone, and Integer.MIN_VALUE
 * means no y animation. apply() does nothing until setData has supplied data; it then sets general
 * chart options, the X axis, the right axis and the left axis in that order, and refresh()
 * redraws. Fields are read only inside apply, so setters called after it take effect on the next
 * apply.
 */
package account.session;


import prefs.PreferenceStore;
import android.graphics.Color;
import android.graphics.Typeface;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import prefs.PreferenceStore;

public final class ChartConfigurator {

    public final CombinedChart chart;

    /**
     * Stays null until setData; while it is null, apply leaves the chart untouched.
     */
    public CombinedData chartData;

    /**
     * Largest visible x range, paired with viewportX in apply; NaN on either one skips the call.
     */
    public float viewportY;

    public float viewportX;

    public int rightAxisTextColor;

    /**
     * NaN means the largest y maximum among data groups bound to the right axis, or 0 when no
     * group is.
     */
    public float rightAxisMax;

    /**
     * NaN means the data's y minimum capped at 0.
     */
    public float rightAxisMin;

    public String noDataText;

    /**
     * Multiplier applied to both bounds of both y axes in apply; the default 1.2 turns a 0..50
     * range into 0..60.
     */
    public float axisScale;

    public MarkerView marker;

    public boolean leftAxisEnabled;

    /**
     * NaN means the data's y maximum.
     */
    public float leftAxisMax;

    /**
     * NaN means the data's y minimum capped at 0.
     */
    public float leftAxisMin;

    public int leftAxisTextColor;

    /**
     * Label count shared by the left and right y axes.
     */
    public int axisLabelCount;

    /**
     * Clamped to 6..24 in apply and used as the X axis y offset.
     */
    public float xAxisLabelSpacing;

    public boolean xAxisEnabled;

    /**
     * NaN takes the data's x maximum; either way half a unit is added above it.
     */
    public float xAxisMax;

    /**
     * NaN takes the data's x minimum; either way half a unit is taken off below it.
     */
    public float xAxisMin;

    public int xAxisLineColor;

    public float xAxisTextSize;

    public boolean leftAxisDrawGridLines;

    public boolean rightAxisDrawGridLines;

    public boolean xAxisDrawGridLines;

    public boolean leftAxisDrawAxisLine;

    public int noDataTextColor;

    public int xAxisTextColor;

    /**
     * Set on the X axis in apply, then replaced there by the data's entry count.
     */
    public int xAxisLabelCount;

    public boolean xAxisDrawAxisLine;

    /**
     * Integer.MIN_VALUE means no y animation; highlight and highlightWithEasing store any other
     * value.
     */
    public int highlightIndex;

    /**
     * Read only when highlightIndex is set, and every call that sets that index also sets this
     * easing.
     */
    public Easing.EasingFunction animationEasing;

    /**
     * Defaults to false, unlike the X and left axes, so the right axis shows only after
     * setAxisEnabled or setHasTwoYAxis turns it on.
     */
    public boolean rightAxisEnabled;

    /**
     * Both this and xAxisLabelTypeface set the X axis typeface; when both are non-null, the label
     * one is applied later and wins.
     */
    public Typeface xAxisTypeface;

    public Typeface xAxisLabelTypeface;

    public Typeface leftAxisTypeface;

    public boolean rightAxisDrawAxisLine;

    public ValueFormatter xAxisValueFormatter;

    public ValueFormatter leftAxisValueFormatter;

    public ValueFormatter rightAxisValueFormatter;

    public boolean highlightFullBarEnabled;

    public boolean xAxisValueFormatterEnabled;

    /**
     * Seeds the defaults that apply falls back on: NaN bounds and viewport sizes, no highlight,
     * EaseInOutQuad, six y labels and a 1.2 axis scale.
     */
    public ChartConfigurator(CombinedChart combinedBarLineChart, PreferenceStore preferenceStore) {
        this.chart = combinedBarLineChart;
        this.xAxisDrawGridLines = true;
        this.leftAxisDrawGridLines = true;
        this.xAxisEnabled = true;
        this.leftAxisEnabled = true;
        this.xAxisDrawAxisLine = true;
        this.leftAxisDrawAxisLine = true;
        this.rightAxisDrawAxisLine = true;
        this.leftAxisMin = Float.NaN;
        this.leftAxisMax = Float.NaN;
        this.rightAxisMin = Float.NaN;
        this.rightAxisMax = Float.NaN;
        this.xAxisMin = Float.NaN;
        this.xAxisMax = Float.NaN;
        this.viewportX = Float.NaN;
        this.viewportY = Float.NaN;
        this.highlightIndex = Integer.MIN_VALUE;
        this.animationEasing = Easing.EaseInOutQuad;
        this.xAxisLabelCount = 2;
        this.xAxisTextColor = -16777216;
        this.leftAxisTextColor = -16777216;
        this.rightAxisTextColor = -16777216;
        this.xAxisTextSize = 10.0f;
        this.axisScale = 1.2f;
        this.xAxisLineColor = -16777216;
        this.xAxisLabelSpacing = 10.0f;
        this.axisLabelCount = 6;
        this.noDataText = "No chart data available.";
        this.noDataTextColor = Color.rgb(247, 189, 51);
    }

    /**
     * Bit 2 of mask marks the easing argument as omitted, in which case Easing.EaseInQuad is used.
     */
    public static ChartConfigurator highlightWithEasing$default(ChartConfigurator chartConfigurator, int index, Easing.EasingFunction easing, int mask) {
        if ((mask & 2) != 0) {
            easing = Easing.EaseInQuad;
        }
        // With mask 0, a null easing fails here; with mask 2 it is replaced first, so
        // highlightWithEasing(int) cannot fail on it.
        Intrinsics.checkNotNullParameter(easing, "easing");
        chartConfigurator.highlightIndex = index;
        chartConfigurator.animationEasing = easing;
        return chartConfigurator;
    }

    public final ChartConfigurator apply() {
        // Without data every setting is skipped and this is returned as is.
        if (this.chartData != null) {
            this.chart.setNoDataText(this.noDataText);
            this.chart.setNoDataTextColor(this.noDataTextColor);
            this.chart.setDrawBarShadow(false);
            this.chart.setBackgroundColor(0);
            this.chart.getDescription().setEnabled(false);
            this.chart.setBackgroundColor(0);
            this.chart.setDoubleTapToZoomEnabled(false);
            this.chart.setPinchZoom(false);
            this.chart.setScaleXEnabled(false);
            this.chart.setScaleYEnabled(false);
            this.chart.getLegend().setEnabled(false);
            this.chart.setHighlightFullBarEnabled(this.highlightFullBarEnabled);
            // Resetting all three formatters to the library default before setData means a
            // formatter from an earlier apply survives only if its field is still set.
            this.chart.getAxisLeft().setValueFormatter(null);
            this.chart.getAxisRight().setValueFormatter(null);
            this.chart.getXAxis().setValueFormatter(null);
            this.chart.setData(this.chartData);
            this.chart.getXAxis().setLabelRotationAngle(0.0f);
            this.chart.getXAxis().setDrawGridLines(this.xAxisDrawGridLines);
            this.chart.getXAxis().setDrawAxisLine(this.xAxisDrawAxisLine);
            this.chart.getXAxis().setTextColor(this.xAxisTextColor);
            this.chart.getXAxis().setTextSize(this.xAxisTextSize);
            if (this.xAxisTypeface != null) {
                this.chart.getXAxis().setTypeface(this.xAxisTypeface);
            }
            this.chart.getXAxis().setAxisLineColor(this.xAxisLineColor);
            XAxis xAxis = this.chart.getXAxis();
            // The clamp maps 30 to 24 and 3 to 6; values already inside the range pass unchanged.
            float labelSpacing = this.xAxisLabelSpacing;
            Objects.requireNonNull(xAxis);
            // kept within 6..24 before conversion
            if (labelSpacing > 24.0f) {
                labelSpacing = 24.0f;
            }
            xAxis.setYOffset(labelSpacing < 6.0f ? 6.0f : labelSpacing);
            if (this.xAxisLabelTypeface != null) {
                this.chart.getXAxis().setTypeface(this.xAxisLabelTypeface);
            }
            this.chart.getXAxis().setEnabled(this.xAxisEnabled);
            this.chart.getXAxis().setLabelCount(this.xAxisLabelCount);
            // Granularity 1 keeps X labels on whole-number steps.
            this.chart.getXAxis().setGranularity(1.0f);
            this.chart.getXAxis().setGranularityEnabled(true);
            // Half a unit of padding on each side: data x 0..11 gives an axis of -0.5..11.5, so
            // the first and last entries sit inside the edges.
            if (!Float.isNaN(this.xAxisMin)) {
                this.chart.getXAxis().setAxisMinimum(this.xAxisMin - 0.5f);
            } else {
                AxisBase minAxis = this.chart.getXAxis();
                ChartData minData = this.chartData;
                Intrinsics.checkNotNull(minData);
                minAxis.setAxisMinimum(minData.getXMin() - 0.5f);
            }
            if (!Float.isNaN(this.xAxisMax)) {
                this.chart.getXAxis().setAxisMaximum(this.xAxisMax + 0.5f);
            } else {
                AxisBase maxAxis = this.chart.getXAxis();
                ChartData maxData = this.chartData;
                Intrinsics.checkNotNull(maxData);
                maxAxis.setAxisMaximum(maxData.getXMax() + 0.5f);
            }
            if (this.xAxisValueFormatter != null) {
                this.chart.getXAxis().setValueFormatter(this.xAxisValueFormatter);
            }
            // Sets the label count to the total entry count, so 12 entries ask for 12 labels
            // whatever xAxisLabelCount held.
            this.chart.getXAxis().setLabelCount(((CombinedData) this.chart.getData()).getEntryCount());
            this.chart.getAxisRight().setDrawGridLines(this.rightAxisDrawGridLines);
            this.chart.getAxisRight().setEnabled(this.rightAxisEnabled);
            this.chart.getAxisRight().setTextColor(this.rightAxisTextColor);
            this.chart.getAxisRight().setLabelCount(this.axisLabelCount);
            this.chart.getAxisRight().setDrawAxisLine(this.rightAxisDrawAxisLine);
            // An unset right minimum is the data's y minimum capped at 0: 5 gives 0, -3 gives -3.
            float fMin = Float.isNaN(this.rightAxisMin) ? Math.min(this.chartData.getYMin(), 0.0f) : this.rightAxisMin;
            if (Float.isNaN(this.rightAxisMax)) {
                Intrinsics.checkNotNull(this.chartData);
            }
            // When rightAxisMax is unset, the right top comes from the right-bound group with the
            // highest y maximum, found below.
            List<BarLineScatterCandleBubbleData> dataList = this.chartData.getAllData();
            // keep only the groups that hold a data set bound to the right axis
            ArrayList arrayList = new ArrayList();
            // dataList is cast to ArrayList, so chartData.getAllData() must return one.
            for (Object next : (ArrayList) dataList) {
                Iterable dataSets = ((BarLineScatterCandleBubbleData) next).getDataSets();
                Intrinsics.checkNotNullExpressionValue(dataSets, "it.dataSets");
                Object rightDataSet = null;
                for (Object dataSet : dataSets) {
                    // A group is kept once any of its data sets depends on the RIGHT axis.
                    if (((IDataSet) dataSet).getAxisDependency() == YAxis.AxisDependency.RIGHT) {
                        rightDataSet = dataSet;
                        break;
                    }
                }
                if (rightDataSet != null) {
                    arrayList.add(next);
                }
            }
            // pick the group with the largest value
            Object maxByOrNull = null;
            Iterator iterator = arrayList.iterator();
            if (iterator.hasNext()) {
                maxByOrNull = iterator.next();
                if (iterator.hasNext()) {
                    float maxValue = ((BarLineScatterCandleBubbleData) maxByOrNull).getYMax();
                    do {
                        Object candidate = iterator.next();
                        float candidateValue = ((BarLineScatterCandleBubbleData) candidate).getYMax();
                        // Only a strictly larger maximum replaces the current pick, so among equal
                        // maxima the first group is kept.
                        if (Float.compare(maxValue, candidateValue) < 0) {
                            maxByOrNull = candidate;
                            maxValue = candidateValue;
                        }
                    } while (iterator.hasNext());
                }
            }
            ChartData rightMaxData = (BarLineScatterCandleBubbleData) maxByOrNull;
            // With no right-bound group and no set maximum, the top is 0.
            float rightAxisTop = !Float.isNaN(this.rightAxisMax) ? this.rightAxisMax
                    : (rightMaxData != null ? rightMaxData.getYMax() : 0.0f);
            // Both bounds are scaled: a minimum of 0 and a top of 40 at scale 1.2 give 0..48, and
            // a negative minimum such as -5 moves further down to -6.
            this.chart.getAxisRight().setAxisMinimum(fMin * this.axisScale);
            this.chart.getAxisRight().setAxisMaximum(rightAxisTop * this.axisScale);
            if (this.rightAxisValueFormatter != null) {
                this.chart.getAxisRight().setValueFormatter(this.rightAxisValueFormatter);
            }
            this.chart.getAxisLeft().setDrawGridLines(this.leftAxisDrawGridLines);
            this.chart.getAxisLeft().setEnabled(this.leftAxisEnabled);
            this.chart.getAxisLeft().setTextColor(this.leftAxisTextColor);
            this.chart.getAxisLeft().setLabelCount(this.axisLabelCount);
            this.chart.getAxisLeft().setDrawAxisLine(this.leftAxisDrawAxisLine);
            if (this.leftAxisTypeface != null) {
                this.chart.getAxisLeft().setTypeface(this.leftAxisTypeface);
            }
            // Same rule as the right axis: an unset minimum is the y minimum capped at 0, and an
            // unset maximum is the y maximum.
            float leftMin = Float.isNaN(this.leftAxisMin) ? Math.min(this.chartData.getYMin(), 0.0f) : this.leftAxisMin;
            float leftMax;
            if (Float.isNaN(this.leftAxisMax)) {
                ChartData leftData = this.chartData;
                Intrinsics.checkNotNull(leftData);
                leftMax = leftData.getYMax();
            } else {
                leftMax = this.leftAxisMax;
            }
            // A left minimum of -10 and maximum of 50 at scale 1.2 give -12..60.
            this.chart.getAxisLeft().setAxisMinimum(leftMin * this.axisScale);
            this.chart.getAxisLeft().setAxisMaximum(leftMax * this.axisScale);
            if (this.leftAxisValueFormatter != null) {
                this.chart.getAxisLeft().setValueFormatter(this.leftAxisValueFormatter);
            }
            // A null marker leaves any marker already on the chart in place.
            MarkerView markerView = this.marker;
            if (markerView != null) {
                this.chart.setMarker(markerView);
            }
            int index = this.highlightIndex;
            if (index != Integer.MIN_VALUE) {
                this.chart.animateY(index, this.animationEasing);
                CombinedChart animatedChart = this.chart;
                int highlight = this.highlightIndex;
                Easing.EasingFunction easing = this.animationEasing;
                animatedChart.animateY(highlight, easing);
            }
            // Both values must be set; viewportX is passed as the smallest and viewportY as the
            // largest visible x range.
            if (!Float.isNaN(this.viewportY) && !Float.isNaN(this.viewportX)) {
                this.chart.setVisibleXRange(this.viewportX, this.viewportY);
            }
        }
        return this;
    }


    public final ChartConfigurator setAxisEnabled(boolean xEnabled, boolean leftEnabled, boolean rightEnabled) {
        this.xAxisEnabled = xEnabled;
        this.leftAxisEnabled = leftEnabled;
        this.rightAxisEnabled = rightEnabled;
        return this;
    }

    public final ChartConfigurator setAxisLinesEnabled(boolean xLine, boolean leftLine, boolean rightLine) {
        this.xAxisDrawAxisLine = xLine;
        this.leftAxisDrawAxisLine = leftLine;
        this.rightAxisDrawAxisLine = rightLine;
        return this;
    }

    public final ChartConfigurator setData(CombinedData data) {
        this.chartData = data;
        return this;
    }

    /**
     * A null formatter fails the check, so this setter cannot clear a formatter set before.
     */
    public final ChartConfigurator setLeftValueFormatter(ValueFormatter valueFormatter) {
        Intrinsics.checkNotNullParameter(valueFormatter, "valueFormatter");
        this.leftAxisValueFormatter = valueFormatter;
        return this;
    }

    public final ChartConfigurator setXValueFormatter(ValueFormatter valueFormatter, boolean enabled) {
        Intrinsics.checkNotNullParameter(valueFormatter, "valueFormatter");
        this.xAxisValueFormatter = valueFormatter;
        // ValueFormatter has no flag of its own, so enabled is kept here.
        this.xAxisValueFormatterEnabled = enabled;
        return this;
    }

    /**
     * Kotlin callers' forms: the second chart, the store and the flags are not used by the
     * configurator, which works on the first chart only.
     */
    public ChartConfigurator(CombinedChart chart, CombinedChart sameChart, PreferenceStore preferenceStore,
                             boolean flag1, boolean flag2, boolean flag3) {
        this(chart, preferenceStore);
    }

    public ChartConfigurator(CombinedChart chart, PreferenceStore preferenceStore, boolean flag1, boolean flag2,
                             boolean flag3) {
        this(chart, preferenceStore);
    }

    /**
     * The second chart is not passed on; the configurator is built on the first chart with a null
     * store.
     */
    public static ChartConfigurator createConfigurator(CombinedChart chart, CombinedChart sameChart) {
        return new ChartConfigurator(chart, (PreferenceStore) null);
    }

    public final ChartConfigurator highlightWithEasing(int index, Easing.EasingFunction easing) {
        // Mask 0 keeps the given easing, so it must be non-null.
        return highlightWithEasing$default(this, index, easing, 0);
    }

    public final ChartConfigurator highlightWithEasing(int index) {
        // Mask 2 makes the helper use EaseInQuad.
        return highlightWithEasing$default(this, index, null, 2);
    }

    public final ChartConfigurator highlight(int index) {
        // Uses EaseInQuad, not the EaseInOutQuad the constructor sets.
        return highlightWithEasing(index);
    }

    /**
     * Redraws the chart with what apply() wrote to it.
     */
    public final ChartConfigurator refresh() {
        // notifyDataSetChanged makes the chart recompute its data bounds and offsets before
        // invalidate schedules the redraw.
        this.chart.notifyDataSetChanged();
        this.chart.invalidate();
        return this;
    }

    public final ChartConfigurator setMarker(MarkerView markerView) {
        this.marker = markerView;
        return this;
    }

    public final ChartConfigurator setHasTwoYAxis(boolean xEnabled, boolean leftEnabled, boolean rightEnabled) {
        // Forwards all three flags unchanged, the X axis included.
        return setAxisEnabled(xEnabled, leftEnabled, rightEnabled);
    }

    public final ChartConfigurator setAxisScale(float scale) {
        this.axisScale = scale;
        return this;
    }

    public final ChartConfigurator setViewportX(float x) {
        this.viewportX = x;
        return this;
    }

    public final ChartConfigurator setViewportY(float y) {
        this.viewportY = y;
        return this;
    }

    /**
     * The count applies to the left and right y axes alike.
     */
    public final ChartConfigurator setYAxisLabelCount(int count) {
        this.axisLabelCount = count;
        return this;
    }

    public final ChartConfigurator setXAxisTextColor(int color) {
        this.xAxisTextColor = color;
        return this;
    }

    public final ChartConfigurator setLeftAxisTextColor(int color) {
        this.leftAxisTextColor = color;
        return this;
    }

    public final ChartConfigurator setXAxisTextSize(float size) {
        this.xAxisTextSize = size;
        return this;
    }

    public final ChartConfigurator setXAxisTypeface(Typeface typeface) {
        this.xAxisTypeface = typeface;
        return this;
    }

    public final ChartConfigurator setLeftAxisTypeface(Typeface typeface) {
        this.leftAxisTypeface = typeface;
        return this;
    }

    public final ChartConfigurator setXAxisLabelTypeface(Typeface typeface) {
        this.xAxisLabelTypeface = typeface;
        return this;
    }

    /**
     * apply clamps this value to 6..24 before using it.
     */
    public final ChartConfigurator setXAxisLabelSpacing(float spacing) {
        this.xAxisLabelSpacing = spacing;
        return this;
    }

    public final ChartConfigurator setXAxisLineColor(int color) {
        this.xAxisLineColor = color;
        return this;
    }
}
