/*
 * Draws a filled, anti-aliased circle centred in a square view. onMeasure forces both sides to the
 * larger requested size and stores half of it as the radius. onDraw reads that radius through a
 * Kotlin notNull delegate. setColor swaps the paint colour and redraws.
 */
package com.pelnelio.scm.application.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import account.session.ThemeHelper;

import kotlin.jvm.internal.MutablePropertyReference1Impl;

import kotlin.properties.Delegates;
import kotlin.properties.ReadWriteProperty;

import kotlin.reflect.KProperty;

public final class CircleView extends View {
    /**
     * Holds the property reference that the delegate needs for each get and set of radius.
     */
    public static final KProperty<Object>[] properties;

    public Paint bgPaint;
    public final ReadWriteProperty<Object, Float> radiusProperty;

    static {
        properties = new KProperty[]{new MutablePropertyReference1Impl(CircleView.class, "radius", "getRadius()F", 0)};
    }


    public CircleView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attributeSet, "attrs");
        // A notNull delegate throws if it is read before it is set, so getRadius only works after
        // onMeasure has stored a radius.
        this.radiusProperty = Delegates.INSTANCE.notNull();
        this.bgPaint = new Paint();
        Paint paint = this.bgPaint;
        if (paint != null) {
            paint.setStyle(Paint.Style.FILL);
        }

        paint = this.bgPaint;
        if (paint != null) {
            paint.setAntiAlias(true);
        }

        paint = this.bgPaint;
        Intrinsics.checkNotNull(paint);
        int themeColor;
        ThemeHelper themeManage = ThemeHelper.instance;
        themeManage.loadThemeColor();
        // The paint starts with this fixed colour; setColor is the way to change it afterwards.
        themeColor = Color.parseColor("#0077DA");
        paint.setColor(themeColor);

    }

    private float getRadius() {
        return (Float) this.radiusProperty.getValue(this, properties[0]);
    }

    private void setRadius(float value) {
        this.radiusProperty.setValue((Object) this, properties[0], value);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (canvas != null) {
            float centerX = (float) this.getWidth() / 2.0F;
            float centerY = (float) this.getHeight() / 2.0F;
            float radius = this.getRadius();
            Paint paint = this.bgPaint;
            Intrinsics.checkNotNull(paint);
            canvas.drawCircle(centerX, centerY, radius, paint);
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the larger of the two requested sizes. For example, width 300 and height 200 give
        // size 300, a radius of 150 and an EXACTLY spec of 300 for both sides, so the view becomes
        // 300 by 300.
        int size = Math.max(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        this.setRadius((float) size / 2.0F);
        size = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        super.onMeasure(size, size);
    }


    /**
     * Changes only the paint; invalidate schedules onDraw so the new colour shows.
     */
    public final void setColor(int color) {
        Paint paint = this.bgPaint;
        if (paint != null) {
            paint.setColor(color);
        }

        this.invalidate();
    }
}
