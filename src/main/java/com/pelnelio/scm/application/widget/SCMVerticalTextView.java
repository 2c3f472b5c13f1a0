/*
 * Draws its text turned a quarter turn so it reads vertically, reusing all text setup from its
 * parent view. Measurement swaps width and height around the parent's measure. Drawing rotates the
 * canvas and then paints the text layout directly.
 */
package com.pelnelio.scm.application.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;

import java.util.Objects;

public final class SCMVerticalTextView extends SCMTextView {
    public boolean topDown;

    public SCMVerticalTextView(Context context, AttributeSet attrs) {
        // A null context or null attributes throw before the parent constructor runs.
        super(Objects.requireNonNull(context), Objects.requireNonNull(attrs));
        boolean startsTopDown;
        int currentGravity = getGravity();
        // bottom-aligned text is moved to the top, keeping the horizontal gravity
        if (Gravity.isVertical(currentGravity) && (currentGravity & 112) == 80) {
            setGravity((currentGravity & 7) | 48);
            startsTopDown = false;
        } else {
            startsTopDown = true;
        }
        this.topDown = startsTopDown;
        this.topDown = false;
    }

    public final boolean getTopDown() {
        return this.topDown;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The paint color and drawable state are set by hand, because the layout is drawn here
        // without the parent's onDraw.
        TextPaint textPaint = getPaint();
        textPaint.setColor(getCurrentTextColor());
        textPaint.drawableState = getDrawableState();
        canvas.save();
        // Top-down moves the origin to the top right corner and turns the canvas clockwise.
        // Otherwise the origin moves to the bottom left corner and the canvas turns
        // counterclockwise.
        if (this.topDown) {
            canvas.translate((float) getWidth(), 0.0f);
            canvas.rotate(90.0f);
        } else {
            canvas.translate(0.0f, (float) getHeight());
            canvas.rotate(-90.0f);
        }
        canvas.translate((float) getCompoundPaddingLeft(), (float) getExtendedPaddingTop());
        getLayout().draw(canvas);
        canvas.restore();
    }

    // measured with swapped specs, since the text is drawn rotated
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: text laid out 200 wide and 30 tall is reported as 30 wide and 200 tall.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    public final void setTopDown(boolean topDown) {
        this.topDown = topDown;
    }
}
