// Stand-in for MPAndroidChart (not served): a chart on x/y axes; draws the bars it holds in the visible x range.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

/**
 * This stub has no touch handling: the zoom and scale flags below are only stored, while the
 * library's chart acts on them in its gesture listener.
 */
public abstract class BarLineChartBase<T extends BarLineScatterCandleBubbleData<? extends IDataSet<? extends Entry>>> extends Chart<T> {
    protected YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final float[] viewPortOffsets = {Float.NaN, Float.NaN, Float.NaN, Float.NaN};
    private boolean doubleTapToZoomEnabled = true;
    private boolean pinchZoom;
    private boolean scaleXEnabled = true;
    private boolean scaleYEnabled = true;
    private float visibleXRangeMinimum = Float.NaN;
    private float visibleXRangeMaximum = Float.NaN;
    private float lowestVisibleX = Float.NaN;
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (mData == null) {
            return;
        }
        mAxisLeft.calculate(sideMin(YAxis.AxisDependency.LEFT), sideMax(YAxis.AxisDependency.LEFT));
        mAxisRight.calculate(sideMin(YAxis.AxisDependency.RIGHT), sideMax(YAxis.AxisDependency.RIGHT));
    }

    private float sideMin(YAxis.AxisDependency side) {
        float min = Float.MAX_VALUE;
        for (IDataSet<? extends Entry> set : mData.getDataSets()) {
            if (set.getAxisDependency() == side && set.getEntryCount() > 0) {
                min = Math.min(min, set.getYMin());
            }
        }
        return min == Float.MAX_VALUE ? 0f : min;
    }

    private float sideMax(YAxis.AxisDependency side) {
        float max = -Float.MAX_VALUE;
        for (IDataSet<? extends Entry> set : mData.getDataSets()) {
            if (set.getAxisDependency() == side && set.getEntryCount() > 0) {
                max = Math.max(max, set.getYMax());
            }
        }
        return max == -Float.MAX_VALUE ? 0f : max;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public YAxis getAxis(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? mAxisLeft : mAxisRight;
    }

    /**
     * Only stores the offsets for onDraw; the library's method also turns off its automatic offset
     * calculation.
     */
    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        viewPortOffsets[0] = left;
        viewPortOffsets[1] = top;
        viewPortOffsets[2] = right;
        viewPortOffsets[3] = bottom;
        invalidate();
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoomEnabled = enabled;
    }

    public boolean isDoubleTapToZoomEnabled() {
        return doubleTapToZoomEnabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public boolean isPinchZoomEnabled() {
        return pinchZoom;
    }

    public void setScaleXEnabled(boolean enabled) {
        scaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        scaleYEnabled = enabled;
    }

    public boolean isScaleXEnabled() {
        return scaleXEnabled;
    }

    public boolean isScaleYEnabled() {
        return scaleYEnabled;
    }

    /** Limits how much of the x range is shown at once. */
    public void setVisibleXRange(float minXRange, float maxXRange) {
        visibleXRangeMinimum = minXRange;
        visibleXRangeMaximum = maxXRange;
        invalidate();
    }

    public void setVisibleXRangeMaximum(float maxXRange) {
        visibleXRangeMaximum = maxXRange;
        invalidate();
    }

    /** Scrolls so that the view starts at xValue, or ends at the chart's end when less is left. */
    public void moveViewToX(float xValue) {
        lowestVisibleX = xValue;
        invalidate();
    }

    public float getLowestVisibleX() {
        float range = visibleRange();
        float start = Float.isNaN(lowestVisibleX) ? mXAxis.mAxisMinimum : lowestVisibleX;
        return Math.max(mXAxis.mAxisMinimum, Math.min(start, mXAxis.mAxisMaximum - range));
    }

    public float getHighestVisibleX() {
        return getLowestVisibleX() + visibleRange();
    }

    private float visibleRange() {
        float range = mXAxis.mAxisRange;
        if (!Float.isNaN(visibleXRangeMaximum) && visibleXRangeMaximum > 0f) {
            range = Math.min(range, visibleXRangeMaximum);
        }
        return range <= 0f ? 1f : range;
    }

    protected BarData getBarDataToDraw() {
        return mData instanceof BarData ? (BarData) mData : null;
    }

    /**
     * Draws only bars and x-axis labels, with no grid lines, y-axis labels, value texts, legend or
     * highlights, all of which the library's renderers draw when enabled; data that is not BarData
     * draws no entries at all.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        BarData barData = getBarDataToDraw();
        if (mData == null || barData == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float left = Float.isNaN(viewPortOffsets[0]) ? 15f * density : viewPortOffsets[0];
        float top = Float.isNaN(viewPortOffsets[1]) ? 15f * density : viewPortOffsets[1];
        float right = getWidth() - (Float.isNaN(viewPortOffsets[2]) ? 15f * density : viewPortOffsets[2]);
        float bottom = getHeight() - (Float.isNaN(viewPortOffsets[3]) ? 25f * density : viewPortOffsets[3]);
        if (right <= left || bottom <= top) {
            return;
        }
        float fromX = getLowestVisibleX();
        float toX = getHighestVisibleX();
        float half = barData.getBarWidth() / 2f;
        RectF bar = new RectF();
        for (IBarDataSet set : barData.getDataSets()) {
            if (!set.isVisible()) {
                continue;
            }
            YAxis axis = getAxis(set.getAxisDependency());
            float yRange = axis.mAxisRange <= 0f ? 1f : axis.mAxisRange;
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry entry = set.getEntryForIndex(i);
                if (entry.getX() + half < fromX || entry.getX() - half > toX) {
                    continue;
                }
                bar.left = left + (entry.getX() - half - fromX) / (toX - fromX) * (right - left);
                bar.right = left + (entry.getX() + half - fromX) / (toX - fromX) * (right - left);
                float zero = Math.max(axis.mAxisMinimum, Math.min(0f, axis.mAxisMaximum));
                bar.bottom = bottom - (zero - axis.mAxisMinimum) / yRange * (bottom - top);
                bar.top = bottom - (entry.getY() * mPhaseY - axis.mAxisMinimum) / yRange * (bottom - top);
                barPaint.setColor(set.getColor(i));
                canvas.drawRect(bar, barPaint);
            }
        }
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            labelPaint.setColor(mXAxis.getTextColor());
            labelPaint.setTextSize(mXAxis.getTextSize() * density);
            labelPaint.setTextAlign(Paint.Align.CENTER);
            if (mXAxis.getTypeface() != null) {
                labelPaint.setTypeface(mXAxis.getTypeface());
            }
            for (int x = (int) Math.ceil(fromX); x <= toX; x++) {
                float px = left + (x - fromX) / (toX - fromX) * (right - left);
                canvas.drawText(mXAxis.getFormattedLabel(x), px, bottom + labelPaint.getTextSize() + 2f * density, labelPaint);
            }
        }
    }
}
