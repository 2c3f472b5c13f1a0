/*
 * Draws the chart highlight marker as a bubble with a pointer: translucent white fill and blue
 * outline around the inflated layout. getOffsetForDrawingAtPoint picks the vertical side and
 * horizontal alignment, and draw rebuilds the same choice so the pointer lands on the touched
 * point. refreshContent passes BarRecord entry data to the ChartModule, and hides the view for any
 * other data.
 */
package chart.render;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import account.session.ThemeHelper;

import com.github.mikephil.charting.components.MarkerView;

import com.github.mikephil.charting.data.Entry;

import com.github.mikephil.charting.charts.CombinedChart;

import com.github.mikephil.charting.highlight.Highlight;

import com.github.mikephil.charting.utils.MPPointF;

public class CustomMarkerView extends MarkerView {

    public ChartModule renderer;

    public CustomMarkerView(Context context, int layoutRes, CombinedChart chart, ChartModule renderer) {
        super(context, layoutRes);
        setChartView(chart);
        this.renderer = renderer;
    }

    @Override
    public void draw(Canvas canvas, float xpos, float ypos) {
        Paint strokePaint = new Paint();
        strokePaint.setStrokeWidth(3);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        ThemeHelper.INSTANCE.loadThemeColor();
        strokePaint.setColor(Color.parseColor("#0077DA"));
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#AAFFFFFF"));
        float width = getWidth();
        float height = getHeight();
        MPPointF offset = getOffsetForDrawingAtPoint(xpos, ypos);
        int c = canvas.save();
        Path path = new Path();
        // Near the top (ypos at most height plus 40), the bubble sits below the point with a 30 px
        // pointer rising from its top edge; otherwise it sits above with the pointer dropping from
        // its bottom edge.
        if (ypos <= height + 40) {
            path = new Path();
            path.moveTo(0f, 0f);
            // Centered when half the marker fits on both sides: width 200, xpos 150 and chart
            // width 400 give a middle pointer. Right-aligned with a right-corner pointer when xpos
            // exceeds width, otherwise left-aligned with a left-corner pointer.
            if (xpos > width / 2 && getChartView().getWidth() > xpos + width / 2) {
                path.lineTo(width / 2 - 20, 0f);
                path.lineTo(width / 2, -30f);
                path.lineTo(width / 2 + 20, 0f);
            } else if (xpos > width) {
                path.lineTo(width - 40, 0f);
                path.lineTo(width, -30f);
                path.lineTo(width, 0f);
            } else {
                path.lineTo(0f, -30f);
                path.lineTo(40f, 0f);
            }
            path.lineTo(0f + width, 0f);
            path.lineTo(0f + width, 0f + height);
            path.lineTo(0f, 0f + height);
            path.lineTo(0f, 0f);

            path.offset(xpos + offset.x, ypos + offset.y);

        }else{

            path = new Path();
            path.moveTo(0f, 0f);
            path.lineTo(0f + width, 0f);
            path.lineTo(0f + width, 0f + height);
            // These are the same three alignment cases as above, mirrored onto the bottom edge.
            // Each pointer tip reaches height plus 30.
            if (xpos > width / 2 && getChartView().getWidth() > xpos + width / 2) {
                path.lineTo( width / 2 + 20,0f + height);
                path.lineTo( width / 2 ,height+40-10);
                path.lineTo( width / 2-20 ,0f + height);
                path.lineTo(  0f ,0f + height);
            } else if (xpos > width) {
                path.lineTo(  width ,height+40-10);
                path.lineTo( width-40 ,0f + height);
                path.lineTo(  0f ,0f + height);
            }else{
                path.lineTo( 40f ,0f + height);
                path.lineTo( 0f ,height+40-10);
                path.lineTo( 0f ,0f + height);

            }
            path.lineTo(0f, 0f);
            path.offset(xpos + offset.x, ypos + offset.y);
        }
        // The fill is drawn first and the stroke second, so the outline stays visible over the
        // translucent white.
        canvas.drawPath(path, paint);
        canvas.drawPath(path, strokePaint);
        // The canvas is translated to the bubble origin so the layout draws inside the path;
        // restoreToCount undoes the translation.
        canvas.translate(xpos + offset.x, ypos + offset.y);
        draw(canvas);
        canvas.restoreToCount(c);

        getChartView().invalidate();
    }

    @Override
    public void refreshContent(Entry e, Highlight h) {
        super.refreshContent(e, h);

        // Only BarRecord data (set by the grouped builder) produces content; anything else hides
        // the marker.
        Object entries = e.getData();
        if (entries instanceof BarRecord) {
            renderer.refreshContent((BarRecord) entries, e, h, this);
        }else{
            setVisibility(View.GONE);
        }
    }

    @Override
    public MPPointF getOffsetForDrawingAtPoint(float xpos, float ypos) {
        MPPointF offset = getOffset();
        float width = getWidth();
        float height = getHeight();
        // Below the point the top edge sits 40 px down, leaving the pointer tip 10 px from the
        // point. Above, the top is at ypos minus height minus 43, so the pointer tip ends 13 px
        // above the point.
        if (ypos <= height + 40) {
            offset.y = 40;
        } else {
            offset.y = -height - 40 - 3;
        }
        // The offset here must match the path branches in draw, or the pointer would not line up
        // with the bubble.
        if (xpos > width / 2 && getChartView().getWidth() > xpos + width / 2) {
            offset.x = -width / 2;
        } else if (xpos > width) {
            offset.x = -width;
        } else {
            offset.x = 0f;
        }
        return offset;
    }
}
