// Stand-in for MPAndroidChart (not served): a pie chart view; draws its slices as a ring around the centre text.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

public class PieChart extends Chart<PieData> {
    private boolean usePercentValues;
    private CharSequence centerText = "";
    private boolean drawCenterText = true;
    private float centerTextSize = 12f;
    private boolean drawHoleEnabled = true;
    private int holeColor = Color.WHITE;
    private int transparentCircleColor = Color.WHITE;
    private int transparentCircleAlpha = 100;
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private float rotationAngle = 270f;
    private boolean rotationEnabled = true;
    private boolean drawEntryLabels = true;
    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public boolean isUsePercentValuesEnabled() {
        return usePercentValues;
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
    }

    public CharSequence getCenterText() {
        return centerText;
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    public void setCenterTextSize(float sizeDp) {
        centerTextSize = sizeDp;
    }

    public boolean isDrawHoleEnabled() {
        return drawHoleEnabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHoleEnabled = enabled;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    public void setTransparentCircleColor(int color) {
        transparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        transparentCircleAlpha = alpha;
    }

    public float getHoleRadius() {
        return holeRadius;
    }

    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public float getTransparentCircleRadius() {
        return transparentCircleRadius;
    }

    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
    }

    public float getRotationAngle() {
        return rotationAngle;
    }

    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    public boolean isRotationEnabled() {
        return rotationEnabled;
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    /**
     * Stored but never read in this stub, which draws no entry labels or values; MPAndroidChart
     * draws both by default.
     */
    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        PieDataSet set = mData == null ? null : mData.getDataSet();
        if (set == null) {
            return;
        }
        float total = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            total += Math.abs(set.getEntryForIndex(i).getY());
        }
        float size = Math.min(getWidth(), getHeight());
        RectF oval = new RectF((getWidth() - size) / 2f, (getHeight() - size) / 2f, (getWidth() + size) / 2f, (getHeight() + size) / 2f);
        float angle = rotationAngle;
        for (int i = 0; i < set.getEntryCount() && total > 0f; i++) {
            // Slice space and selection shift from the data set are not applied here, unlike
            // MPAndroidChart, which applies both.
            float sweep = Math.abs(set.getEntryForIndex(i).getY()) / total * 360f * mPhaseY;
            slicePaint.setColor(set.getColor(i));
            canvas.drawArc(oval, angle, sweep, true, slicePaint);
            angle += sweep;
        }
        if (drawHoleEnabled) {
            slicePaint.setColor(transparentCircleColor);
            slicePaint.setAlpha(transparentCircleAlpha);
            canvas.drawCircle(oval.centerX(), oval.centerY(), size / 2f * transparentCircleRadius / 100f, slicePaint);
            slicePaint.setColor(holeColor);
            canvas.drawCircle(oval.centerX(), oval.centerY(), size / 2f * holeRadius / 100f, slicePaint);
        }
        if (drawCenterText && centerText.length() > 0) {
            mInfoPaint.setColor(Color.BLACK);
            mInfoPaint.setTextAlign(Paint.Align.CENTER);
            mInfoPaint.setTextSize(centerTextSize * getResources().getDisplayMetrics().density);
            // Newlines become spaces and the text is drawn as one line at the centre;
            // MPAndroidChart lays out multi-line centre text.
            canvas.drawText(centerText.toString().replace('\n', ' '), oval.centerX(), oval.centerY(), mInfoPaint);
        }
    }
}
