package account.session;


import prefs.PreferenceStore;
import android.graphics.Color;
import android.graphics.Typeface;

import com.github.mikephil.charting.charts.CombinedChart;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import prefs.PreferenceStore;

/**
 * Collects chart settings in fields and writes them onto the CombinedChart in apply(); every
 * setter returns this for chaining.
 */
public final class ChartConfigurator {

    public final CombinedChart chart;

    public c4.k_2 chartData;

    public float viewportY;

    public float viewportX;

    public int rightAxisTextColor;

    public float rightAxisMax;

    public float rightAxisMin;

    public String noDataText;

    public float axisScale;

    public b4.h_2 marker;

    public boolean leftAxisEnabled;

    public float leftAxisMax;

    public float leftAxisMin;

    public int leftAxisTextColor;

    public int axisLabelCount;

    public float xAxisLabelSpacing;

    public boolean xAxisEnabled;

    public float xAxisMax;

    public float xAxisMin;

    public int xAxisLineColor;

    public float xAxisTextSize;

    public boolean leftAxisDrawGridLines;

    public boolean rightAxisDrawGridLines;

    public boolean xAxisDrawGridLines;

    public boolean leftAxisDrawAxisLine;

    public int noDataTextColor;

    public int xAxisTextColor;

    public int xAxisLabelCount;

    public boolean xAxisDrawAxisLine;

    public int highlightIndex;

    public y3.b_2.e_2 animationEasing;

    public boolean rightAxisEnabled;

    public Typeface xAxisTypeface;

    public Typeface xAxisLabelTypeface;

    public Typeface leftAxisTypeface;

    public boolean rightAxisDrawAxisLine;

    public d4.d xAxisValueFormatter;

    public d4.d leftAxisValueFormatter;

    public d4.d rightAxisValueFormatter;

    public boolean highlightFullBarEnabled;

    public ChartConfigurator(CombinedChart combinedBarLineChart, PreferenceStore preferenceStore) {
        this.chart = combinedBarLineChart;
        this.xAxisDrawGridLines = true;
        this.leftAxisDrawGridLines = true;
        this.xAxisEnabled = true;
        this.leftAxisEnabled = true;
        this.xAxisDrawAxisLine = true;
        this.leftAxisDrawAxisLine = true;
        this.rightAxisDrawAxisLine = true;
        // NaN means "not set"; apply() then falls back to bounds taken from chartData.
        this.leftAxisMin = Float.NaN;
        this.leftAxisMax = Float.NaN;
        this.rightAxisMin = Float.NaN;
        this.rightAxisMax = Float.NaN;
        this.xAxisMin = Float.NaN;
        this.xAxisMax = Float.NaN;
        this.viewportX = Float.NaN;
        this.viewportY = Float.NaN;
        // Integer.MIN_VALUE means no highlight; apply() skips the highlight calls for it.
        this.highlightIndex = Integer.MIN_VALUE;
        this.animationEasing = y3.b_2.d;
        this.xAxisLabelCount = 2;
        // -16777216 is opaque black, the value of Color.BLACK.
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
     * Bit 2 of mask marks the easing argument as omitted, in which case y3.b_2.b is used.
     */
    public static ChartConfigurator highlightWithEasing$default(ChartConfigurator chartConfigurator, int index, y3.b_2.e_2 easing, int mask) {
        if ((mask & 2) != 0) {
            easing = y3.b_2.b;
        }
        Intrinsics.checkNotNullParameter(easing, "easing");
        chartConfigurator.highlightIndex = index;
        chartConfigurator.animationEasing = easing;
        return chartConfigurator;
    }

    public final ChartConfigurator apply() {
        // Without data nothing is written to the chart, and this is still returned.
        if (this.chartData != null) {
            this.chart.setNoDataText(this.noDataText);
            this.chart.setNoDataTextColor(this.noDataTextColor);
            this.chart.setDrawBarShadow(false);
            this.chart.setBackgroundColor(0);
            this.chart.getDescription().a = false;
            this.chart.setBackgroundColor(0);
            this.chart.setDoubleTapToZoomEnabled(false);
            this.chart.setPinchZoom(false);
            this.chart.setScaleXEnabled(false);
            this.chart.setScaleYEnabled(false);
            this.chart.getLegend().a = false;
            this.chart.setHighlightFullBarEnabled(this.highlightFullBarEnabled);
            this.chart.getAxisLeft().j(null);
            this.chart.getAxisRight().j(null);
            this.chart.getXAxis().j(null);
            this.chart.setData(this.chartData);
            this.chart.getXAxis().M = 0.0f;
            this.chart.getXAxis().v = this.xAxisDrawGridLines;
            this.chart.getXAxis().w = this.xAxisDrawAxisLine;
            this.chart.getXAxis().f = this.xAxisTextColor;
            this.chart.getXAxis().a(this.xAxisTextSize);
            if (this.xAxisTypeface != null) {
                this.chart.getXAxis().d = this.xAxisTypeface;
            }
            this.chart.getXAxis().i = this.xAxisLineColor;
            b4.b_2 xAxis = this.chart.getXAxis();
            float labelSpacing = this.xAxisLabelSpacing;
            Objects.requireNonNull(xAxis);
            // kept within 6..24 before conversion
            if (labelSpacing > 24.0f) {
                labelSpacing = 24.0f;
            }
            // For example, 30 becomes 24 and 3 becomes 6.
            xAxis.h = k4.h_2.d(labelSpacing < 6.0f ? 6.0f : labelSpacing);
            if (this.xAxisLabelTypeface != null) {
                this.chart.getXAxis().g = this.xAxisLabelTypeface;
            }
            this.chart.getXAxis().a = this.xAxisEnabled;
            this.chart.getXAxis().N = this.xAxisLabelCount;
            this.chart.getXAxis().t = 1.0f;
            this.chart.getXAxis().u = true;
            // Both x bounds are widened by 0.5: explicit 0 and 11 become -0.5 and 11.5; unset ones
            // use chartData fields d and c instead.
            if (!Float.isNaN(this.xAxisMin)) {
                this.chart.getXAxis().h(this.xAxisMin - 0.5f);
            } else {
                b4.a_2 minAxis = this.chart.getXAxis();
                c4.j_2 minData = this.chartData;
                Intrinsics.checkNotNull(minData);
                minAxis.h(minData.d - 0.5f);
            }
            if (!Float.isNaN(this.xAxisMax)) {
                this.chart.getXAxis().g(this.xAxisMax + 0.5f);
            } else {
                b4.a_2 maxAxis = this.chart.getXAxis();
                c4.j_2 maxData = this.chartData;
                Intrinsics.checkNotNull(maxData);
                maxAxis.g(maxData.c + 0.5f);
            }
            if (this.xAxisValueFormatter != null) {
                this.chart.getXAxis().j(this.xAxisValueFormatter);
            }
            this.chart.getXAxis().i(((c4.k_2) this.chart.getData()).g());
            this.chart.getAxisRight().v = this.rightAxisDrawGridLines;
            this.chart.getAxisRight().a = this.rightAxisEnabled;
            this.chart.getAxisRight().f = this.rightAxisTextColor;
            this.chart.getAxisRight().i(this.axisLabelCount);
            this.chart.getAxisRight().w = this.rightAxisDrawAxisLine;
            // An unset right minimum is chartData.b capped at 0: b of 5 gives 0, b of -3 gives -3.
            float fMin = Float.isNaN(this.rightAxisMin) ? Math.min(this.chartData.b, 0.0f) : this.rightAxisMin;
            if (Float.isNaN(this.rightAxisMax)) {
                Intrinsics.checkNotNull(this.chartData);
            }
            List<c4.d> dataList = this.chartData.o();
            // keep only the groups that hold a data set bound to the right axis
            ArrayList arrayList = new ArrayList();
            // dataList is cast to ArrayList, so chartData.o() must return one.
            for (Object next : (ArrayList) dataList) {
                Iterable dataSets = ((c4.d) next).i;
                Intrinsics.checkNotNullExpressionValue(dataSets, "it.dataSets");
                Object rightDataSet = null;
                for (Object dataSet : dataSets) {
                    // A group is kept once any of its data sets reports RIGHT from j0().
                    if (((g4.b_2) dataSet).j0() == b4.j_2.a_2.RIGHT) {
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
                    float maxValue = ((c4.d) maxByOrNull).a;
                    do {
                        Object candidate = iterator.next();
                        float candidateValue = ((c4.d) candidate).a;
                        // Float.compare keeps the first of equal values, and a NaN value wins over
                        // every number.
                        if (Float.compare(maxValue, candidateValue) < 0) {
                            maxByOrNull = candidate;
                            maxValue = candidateValue;
                        }
                    } while (iterator.hasNext());
                }
            }
            c4.j_2 rightMaxData = (c4.d) maxByOrNull;
            // When no group has a right-axis data set, the top stays at 0.
            float rightAxisTop = rightMaxData != null ? rightMaxData.a : 0.0f;
            // Both right bounds are scaled by axisScale: with the default 1.2, bounds -10 and 50
            // become -12 and 60.
            this.chart.getAxisRight().h(fMin * this.axisScale);
            this.chart.getAxisRight().g(rightAxisTop * this.axisScale);
            if (this.rightAxisValueFormatter != null) {
                this.chart.getAxisRight().j(this.rightAxisValueFormatter);
            }
            this.chart.getAxisLeft().v = this.leftAxisDrawGridLines;
            this.chart.getAxisLeft().a = this.leftAxisEnabled;
            this.chart.getAxisLeft().f = this.leftAxisTextColor;
            this.chart.getAxisLeft().i(this.axisLabelCount);
            this.chart.getAxisLeft().w = this.leftAxisDrawAxisLine;
            if (this.leftAxisTypeface != null) {
                this.chart.getAxisLeft().d = this.leftAxisTypeface;
            }
            // Same rule as the right axis: an unset minimum is chartData.b capped at 0, and an
            // unset maximum is chartData.a.
            float leftMin = Float.isNaN(this.leftAxisMin) ? Math.min(this.chartData.b, 0.0f) : this.leftAxisMin;
            float leftMax;
            if (Float.isNaN(this.leftAxisMax)) {
                c4.j_2 leftData = this.chartData;
                Intrinsics.checkNotNull(leftData);
                leftMax = leftData.a;
            } else {
                leftMax = this.leftAxisMax;
            }
            // The left bounds get the same axisScale factor as the right ones.
            this.chart.getAxisLeft().h(leftMin * this.axisScale);
            this.chart.getAxisLeft().g(leftMax * this.axisScale);
            if (this.leftAxisValueFormatter != null) {
                this.chart.getAxisLeft().j(this.leftAxisValueFormatter);
            }
            b4.h_2 markerView = this.marker;
            if (markerView != null) {
                this.chart.setMarker(markerView);
            }
            int index = this.highlightIndex;
            if (index != Integer.MIN_VALUE) {
                this.chart.f(index, this.animationEasing);
                CombinedChart animatedChart = this.chart;
                int highlight = this.highlightIndex;
                y3.b_2.e_2 easing = this.animationEasing;
                animatedChart.K.a(highlight, easing);
            }
            // The viewport is moved only when both viewportX and viewportY are set.
            if (!Float.isNaN(this.viewportY) && !Float.isNaN(this.viewportX)) {
                this.chart.y(this.viewportX, this.viewportY);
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

    /**
     * Passing null makes apply() a no-op.
     */
    public final ChartConfigurator setData(c4.k_2 data) {
        this.chartData = data;
        return this;
    }

    public final ChartConfigurator setLeftValueFormatter(d4.d valueFormatter) {
        Intrinsics.checkNotNullParameter(valueFormatter, "valueFormatter");
        this.leftAxisValueFormatter = valueFormatter;
        return this;
    }

    public final ChartConfigurator setXValueFormatter(d4.d valueFormatter, boolean enabled) {
        Intrinsics.checkNotNullParameter(valueFormatter, "valueFormatter");
        this.xAxisValueFormatter = valueFormatter;
        // enabled is stored on the formatter object itself, so every chart sharing that formatter
        // sees it.
        valueFormatter.a = enabled;
        return this;
    }
}
