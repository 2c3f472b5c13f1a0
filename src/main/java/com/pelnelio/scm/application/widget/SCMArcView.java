/*
 * Draws an interactive circular dial with three radial-gradient discs, a ring of radial tick lines
 * swept clockwise over 270 degrees from the lower left, a center readout and three labels below
 * the ring, and lets the user drag a pointer around the ring to pick a value. Two drawing modes
 * share the same fields. In single-value mode, ticks from 40 to max fill up to progress. In
 * animating mode, the ring splits into a left half driven by progress and a right half driven by
 * secondaryProgress, with two value/label pairs in the center. The constructor builds the paints
 * and then overrides sizes and colors from XML attributes; setters change fields or paints and
 * call invalidate, and onDraw reads that state on each frame. Touch events turn a finger position
 * into an angle and a progress value, and onDraw reports progress changes and each drawn value to
 * the optional listener.
 */
package com.pelnelio.scm.application.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.address.ChooserUtils;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.GlobalAccess;

import app.success.ResourceUtils;

/**
 * Angles here are degrees from atan2 in screen coordinates, so 0 points right and values grow
 * clockwise: 90 is straight down, 135 lower left, 270 straight up and 45 lower right. The ticks
 * run from 135 through 270 to 405, which is drawn as 45, leaving a 90-degree gap at the bottom.
 */
public final class SCMArcView extends View {

    /**
     * Content size inside the padding, set on the first onDraw after a size change; radius is half
     * the smaller of the two.
     */
    public int viewHeight;
    public int viewWidth;
    /**
     * Optional; every callback site checks it for null, so with no listener, drags and draws go
     * unreported.
     */
    public ProgressChangeListener progressChangeListener;
    /**
     * Progress value last reported through onProgressChanged. It starts at 0, so the first frame
     * with a nonzero progress triggers a report and a frame with progress still 0 does not.
     */
    public int lastProgress;
    /**
     * Where the current gesture went down; ACTION_MOVE measures against this point, so jitter
     * under touchSlop does not move the selection.
     */
    public float touchDownX;
    public float touchDownY;
    /**
     * Angle of the first tick, at the lower left. selectAngle measures offsets from it, and onDraw
     * starts the single-value ticks and the left half of the animating ring here.
     */
    public final double startAngle = 135.0;
    /**
     * When false, a drag still draws the pointer line but not the value text beside the finger;
     * the constructor can override this from XML.
     */
    public boolean showDragPopUp = true;
    /**
     * Pixels a move must travel on either axis from the down point before ACTION_MOVE updates the
     * selection.
     */
    public final float touchSlop = 5.0f;
    /**
     * Milliseconds between steps of both animation runnables. Each step changes a value by 1, so
     * going from 40 to 70 takes 30 steps, at least about 150 ms at the default.
     */
    public long animationDelay = 5L;

    /**
     * initDefaultPaints must run first, because every attribute read below writes into a paint
     * that it creates. Field initializers, including handler and the empty text fields, run before
     * this body, so those defaults are already in place when an attribute leaves a field
     * untouched.
     */
    public SCMArcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDefaultPaints();
        // Parse XML attributes
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SCMArcView);
        // Read max, progress, stroke width and stroke height
        max = typedArray.getInt(16, 100);
        // Numeric first arguments are indexes into the R.styleable.SCMArcView array from
        // obtainStyledAttributes; second arguments are the values used when the attribute is
        // absent.
        progress = typedArray.getInt(17, 0);
        // strokeWidth is the thickness of each tick line, while strokeHeight, read next, is its
        // radial length. The width goes to all four tick paints; finishedArcPaint keeps the 10 px
        // set in initDefaultPaints.
        float strokeWidth = typedArray.getDimension(19, 10.0f);
        if (baseArcPaint != null) baseArcPaint.setStrokeWidth(strokeWidth);
        if (progressArcPaint != null) progressArcPaint.setStrokeWidth(strokeWidth);
        if (secondaryArcPaint != null) secondaryArcPaint.setStrokeWidth(strokeWidth);
        if (halfArcPaint != null) halfArcPaint.setStrokeWidth(strokeWidth);
        strokeHeight = typedArray.getDimension(18, 40.0f);
        // Text attributes replace a field only when non-empty, so an absent or empty attribute
        // leaves it at empty text; an empty centerText later makes onDraw show the numeric
        // progress instead.
        String text = typedArray.getString(5);
        if (text != null && text.length() != 0)
            centerText = typedArray.getString(5);
        if (centerTextPaint != null)
            centerTextPaint.setTextSize(typedArray.getDimension(7, defaultCenterTextSize));
        String unit = typedArray.getString(20);
        if (unit != null && unit.length() != 0)
            unitText = typedArray.getString(20);
        if (unitTextPaint != null)
            unitTextPaint.setTextSize(typedArray.getDimension(22, defaultUnitTextSize));
        if (bottomTextPaint != null)
            bottomTextPaint.setTextSize(typedArray.getDimension(4, defaultTextSize));
        if (dragPopUpTextPaint != null)
            dragPopUpTextPaint.setTextSize(typedArray.getDimension(12, defaultTextSize));
        String bottomCenter = typedArray.getString(0);
        if (bottomCenter != null && bottomCenter.length() != 0)
            bottomCenterText = typedArray.getString(0);
        String bottomLeft = typedArray.getString(1);
        if (bottomLeft != null && bottomLeft.length() != 0)
            bottomLeftText = typedArray.getString(1);
        String bottomRight = typedArray.getString(2);
        if (bottomRight != null && bottomRight.length() != 0)
            bottomRightText = typedArray.getString(2);
        // Not applied to any paint here; onDraw builds new gradients from shadowColor on every
        // frame.
        shadowColor = typedArray.getColor(8, defaultCircleShadowColor);
        // Read color attributes
        progressColor = typedArray.getColor(14, defaultProgressColor);
        if (progressArcPaint != null) progressArcPaint.setColor(progressColor);
        // Secondary and half arc colors come from their field values rather than from attributes.
        if (secondaryArcPaint != null) secondaryArcPaint.setColor(secondaryProgressColor);
        if (halfArcPaint != null) halfArcPaint.setColor(halfProgressColor);
        baseStrokeColor = typedArray.getColor(9, defaultStrokeColor);
        if (baseArcPaint != null) baseArcPaint.setColor(baseStrokeColor);
        finishedStrokeColor = typedArray.getColor(15, defaultFinishedStrokeColor);
        if (finishedArcPaint != null) finishedArcPaint.setColor(finishedStrokeColor);
        centerTextColor = typedArray.getColor(6, defaultTextColor);
        if (centerTextPaint != null) centerTextPaint.setColor(centerTextColor);
        unitTextColor = typedArray.getColor(21, defaultTextColor);
        if (unitTextPaint != null) unitTextPaint.setColor(unitTextColor);
        bottomTextColor = typedArray.getColor(3, defaultTextColor);
        if (bottomTextPaint != null) bottomTextPaint.setColor(bottomTextColor);
        // Only stored here; setEnabled(false) later applies it to every tick and text paint.
        disabledColor = typedArray.getColor(10, defaultDisabledColor);
        dragPopUpTextColor = typedArray.getColor(11, defaultTextColor);
        if (dragPopUpTextPaint != null) dragPopUpTextPaint.setColor(dragPopUpTextColor);
        showDragPopUp = typedArray.getBoolean(13, true);
        // The TypedArray goes back to the framework after the last read and must not be read
        // afterwards.
        typedArray.recycle();
    }

    /**
     * Starts the two-sided animation. Both values restart from 0 and climb by 1 every
     * animationDelay ms, progress up to start and secondaryProgress up to end, and each stops on
     * its own. animating stays true after both arrive, so the split drawing and the touch lock
     * remain until setProgressWithAnimation clears it. Example: start 3 and end 5 take five steps,
     * leaving progress 3 and secondaryProgress 5; a sixth run ends the chain.
     */
    public final void animateProgress(final int start, final int end) {
        progress = 0;
        secondaryProgress = 0;
        animating = true;
        // Dropping every pending callback on the shared handler stops any earlier chain, including
        // one from setProgressWithAnimation, before the new one starts.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Keeps stepping while either value is short of its target; a target at or below 0
                // counts as already met for that value.
                if (progress < start || secondaryProgress < end) {
                    if (progress < start) {
                        progress++;
                    }
                    if (secondaryProgress < end) {
                        secondaryProgress++;
                    }
                    invalidate();
                    // The runnable reposts itself, so the chain lasts until this condition fails,
                    // and the invalidate call makes each step visible.
                    handler.postDelayed(this, animationDelay);
                } else {
                    handler.removeCallbacksAndMessages(null);
                }
            }
        }, animationDelay);
    }

    /**
     * Creates every paint with defaults. The ticks are 10 px STROKE lines. The shadow and
     * background paints fill circles whose shaders onDraw sets each frame. The animating-mode
     * value and label paints take theme or red colors and sizes from resources through
     * GlobalAccess and ResourceUtils.
     */
    private void initDefaultPaints() {
        // Initialize base arc paint
        baseArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        baseArcPaint.setColor(defaultStrokeColor);
        baseArcPaint.setStyle(Paint.Style.STROKE);
        baseArcPaint.setStrokeWidth(10.0f);

        // Initialize progress arc paint
        progressArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressArcPaint.setColor(defaultProgressColor);
        progressArcPaint.setStyle(Paint.Style.STROKE);
        progressArcPaint.setStrokeWidth(10.0f);

        // Initialize secondary arc paint
        secondaryArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        secondaryArcPaint.setColor(defaultProgressColor);
        secondaryArcPaint.setStyle(Paint.Style.STROKE);
        secondaryArcPaint.setStrokeWidth(10.0f);

        // Initialize half arc paint
        halfArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        halfArcPaint.setColor(defaultProgressColor);
        halfArcPaint.setStyle(Paint.Style.STROKE);
        halfArcPaint.setStrokeWidth(10.0f);

        // Initialize finished arc paint
        finishedArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        finishedArcPaint.setColor(defaultFinishedStrokeColor);
        finishedArcPaint.setStyle(Paint.Style.STROKE);
        finishedArcPaint.setStrokeWidth(10.0f);

        // Initialize shadow paints
        outerShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outerShadowPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        innerShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        innerShadowPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        innerShadowPaint.setStrokeWidth(defaultStrokeWidth);

        // Initialize background paint
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        centerTextPaint = new TextPaint();
        centerTextPaint.setColor(defaultTextColor);
        centerTextPaint.setTextSize(defaultCenterTextSize);
        centerTextPaint.setAntiAlias(true);
        fahrenheitPaint = new TextPaint();
        fahrenheitPaint.setColor(ContextCompat.getColor(GlobalAccess.getAppContext(), R.color.app_theme_color));
        fahrenheitPaint.setTextSize((int) ResourceUtils.getDimension(R.dimen.textSize_18sp));
        fahrenheitPaint.setAntiAlias(true);
        valuePaint = new TextPaint();
        valuePaint.setColor(ContextCompat.getColor(GlobalAccess.getAppContext(), R.color.app_theme_color));
        valuePaint.setTextSize((int) ResourceUtils.getDimension(R.dimen.textSize_30sp));
        valuePaint.setAntiAlias(true);
        coolLabelPaint = new TextPaint();
        coolLabelPaint.setColor(
                ContextCompat.getColor(GlobalAccess.getAppContext(), R.color.app_theme_color));
        coolLabelPaint.setTextSize((int) ResourceUtils.getDimension(R.dimen.textSize_18sp));
        coolLabelPaint.setAntiAlias(true);
        fahrenheitSecondPaint = new TextPaint();
        fahrenheitSecondPaint.setColor(ContextCompat.getColor(GlobalAccess.getAppContext(), R.color.app_theme_color));
        fahrenheitSecondPaint.setTextSize((int) ResourceUtils.getDimension(R.dimen.textSize_18sp));
        fahrenheitSecondPaint.setAntiAlias(true);
        heatValuePaint = new TextPaint();
        heatValuePaint.setColor(ContextCompat.getColor(GlobalAccess.getAppContext(), R.color.red));
        heatValuePaint.setTextSize((int) ResourceUtils.getDimension(R.dimen.textSize_30sp));
        heatValuePaint.setAntiAlias(true);
        heatLabelPaint = new TextPaint();
        heatLabelPaint.setColor(ContextCompat.getColor(GlobalAccess.getAppContext(), R.color.red));
        heatLabelPaint.setTextSize((int) ResourceUtils.getDimension(R.dimen.textSize_18sp));
        heatLabelPaint.setAntiAlias(true);
        unitTextPaint = new TextPaint();
        unitTextPaint.setColor(defaultTextColor);
        unitTextPaint.setTextSize(defaultUnitTextSize);
        unitTextPaint.setAntiAlias(true);
        bottomTextPaint = new TextPaint();
        bottomTextPaint.setColor(defaultTextColor);
        bottomTextPaint.setTextSize(defaultTextSize);
        bottomTextPaint.setAntiAlias(true);
        dragPopUpTextPaint = new TextPaint();
        dragPopUpTextPaint.setColor(defaultTextColor);
        dragPopUpTextPaint.setTextSize(defaultTextSize);
        dragPopUpTextPaint.setAntiAlias(true);
    }

    /**
     * Radius of the largest background disc: the ring's outer radius minus one tick length and a 5
     * px gap, so the disc sits inside the ticks. It falls back to 1 when the result is not
     * positive, because RadialGradient rejects a radius of zero or less. Example: radius 300 and
     * strokeHeight 40 give 255.
     */
    private float getShadowCircleRadius() {
        if (radius - strokeHeight - 5 > 0) {
            return radius - strokeHeight - 5;
        } else {
            return 1f;
        }
    }

    /**
     * 90 percent of the shadow disc radius, floored at 1; the 255 example gives 229.5.
     */
    private float getOuterCircleRadius() {
        if ((getShadowCircleRadius() - (getShadowCircleRadius() * 10 / 100)) > 0) {
            return getShadowCircleRadius() - (getShadowCircleRadius() * 10 / 100);
        } else {
            return 1f;
        }
    }

    /**
     * 80 percent of the shadow disc radius, floored at 1; 255 gives 204. This radius also sizes
     * innerRect and positions the pointer lines.
     */
    private float getInnerCircleRadius() {
        if ((getShadowCircleRadius() - (getShadowCircleRadius() * 20 / 100)) > 0) {
            return getShadowCircleRadius() - (getShadowCircleRadius() * 20 / 100);
        } else {
            return 1f;
        }
    }

    /**
     * Converts a point to its angle around the dial center, in the range 0 to under 360. atan2
     * returns -180 to 180, so 360 is added to negatives. Because screen y grows downward, a point
     * straight above the center gives -90, which becomes 270.
     */
    public final double angleOf(float x, float y) {
        float dX = x - centerX;
        float dY = y - centerY;
        double angle = Math.toDegrees(Math.atan2(dY, dX));
        if (angle < 0) angle += 360;
        return angle;
    }

    /**
     * Maps a ring angle to a progress value by walking tick positions from startAngle until one
     * reaches the angle, then redraws. targetAngle keeps the raw angle, so the drawn pointer
     * follows the finger while the value snaps to a tick.
     */
    public final void selectAngle(double angle) {
        if (!isEnabled()) return;
        // Touches in the open gap at the bottom of the dial are ignored
        if (angle > 45 && angle < 125) return;
        targetAngle = angle;
        // Offset from the first tick, wrapped to be positive: angle 270 gives 135, and angle 30,
        // just right of the gap, gives 30 + 360 - 135 = 255.
        double selectedAngle = angle - startAngle;
        double angleOfArc = 0.0;
        if (selectedAngle < 0) selectedAngle = angle + 360 - startAngle;
        // 40 is the first tick's value. It is also the result when no step reaches selectedAngle,
        // which happens for angles from 125 up to 135, since they wrap to offsets above 280.
        int selectedProgress = 40;
        int arcI = 40;
        // Degrees between ticks are 270 spread over max - 40 steps, the same spacing onDraw uses;
        // max 100 gives 4.5, and the step is positive only when max is above 40. Example: angle
        // 270 wraps to 135, which is reached after 30 steps, so progress becomes 70.
        double angleOffset = (360 - 90) / ((double) max - 40);
        // The bound of 280 lets angleOfArc pass 270 before the loop stops, so an offset of exactly
        // 270 still matches the last tick even if the running sum drifts slightly above it.
        while (angleOfArc <= 280) {
            if (selectedAngle <= angleOfArc) {
                selectedProgress = arcI;
                break;
            }
            angleOfArc += angleOffset;
            arcI++;
        }
        progress = selectedProgress;
        invalidate();
    }

    /**
     * Paints everything from the current fields each frame, in this order: background discs,
     * center text, bottom labels, ticks, drag pointer and popup, then listener callbacks. The
     * pointer lines are drawn after the discs, so they lie on top of the inner disc.
     */
    @Override
    @SuppressLint("DrawAllocation")
    public void onDraw(Canvas canvas) {
        if (canvas != null) canvas.save();
        // Geometry is computed once and reused until onSizeChanged clears the flag; getWidth and
        // getHeight already hold the laid-out size when drawing happens.
        if (!layoutInitialized) {
            layoutInitialized = true;
            int height = getHeight();
            int width = getWidth();
            int paddingLeft = getPaddingLeft();
            int paddingRight = getPaddingRight();
            int paddingTop = getPaddingTop();
            int paddingBottom = getPaddingBottom();
            viewWidth = width - (paddingLeft + paddingRight);
            viewHeight = height - (paddingTop + paddingBottom);
            // Integer division: a 601 by 401 content area gives radius 200 and a center 300 px in
            // from the left padding.
            radius = Math.min(viewWidth, viewHeight) / 2;
            centerX = paddingLeft + (viewWidth / 2);
            centerY = paddingTop + (viewHeight / 2);
        }

        if (backgroundPaint != null) {
            // A new gradient is built on every frame, which matches the DrawAllocation
            // suppression, so changes to shadowColor or size show on the next draw. The end color
            // is light gray at alpha round(255 * 0.1) = 26.
            backgroundPaint.setShader(new RadialGradient(
                    centerX,
                    centerY,
                    getShadowCircleRadius(),
                    shadowColor,
                    Color.argb(Math.round(Color.alpha(Color.LTGRAY) * 0.1f), Color.red(Color.LTGRAY),
                            Color.green(Color.LTGRAY), Color.blue(Color.LTGRAY)),
                    Shader.TileMode.REPEAT
            ));
        }
        if (canvas != null) canvas.drawCircle(centerX, centerY, getShadowCircleRadius(), backgroundPaint);

        if (outerShadowPaint != null) {
            // Outer disc ends in gray at alpha round(255 * 0.05) = 13 and is drawn over the
            // background disc.
            outerShadowPaint.setShader(new RadialGradient(
                    centerX,
                    centerY,
                    getOuterCircleRadius(),
                    shadowColor,
                    Color.argb(Math.round(Color.alpha(Color.GRAY) * 0.05f), Color.red(Color.GRAY),
                            Color.green(Color.GRAY), Color.blue(Color.GRAY)),
                    Shader.TileMode.REPEAT
            ));
        }

        if (canvas != null) canvas.drawCircle(centerX, centerY, getOuterCircleRadius(), outerShadowPaint);
        if (innerShadowPaint != null) {
            // Inner disc runs from shadowColor at half its alpha in the middle to full shadowColor
            // at its edge; the default opaque white goes from alpha 128 to 255.
            innerShadowPaint.setShader(new RadialGradient(
                    centerX,
                    centerY,
                    getInnerCircleRadius(),
                    Color.argb(Math.round(Color.alpha(shadowColor) * 0.5f), Color.red(shadowColor),
                            Color.green(shadowColor), Color.blue(shadowColor)),
                    shadowColor,
                    Shader.TileMode.REPEAT
            ));
        }

        if (canvas != null) canvas.drawCircle(centerX, centerY, getInnerCircleRadius(), innerShadowPaint);

        // A square on the center whose half-side is half the inner disc radius; touches inside it
        // are ignored. An inner radius of 204 gives 102 px each way. Both rects stay null until
        // the first draw, so touches before then do nothing.
        innerRect = new Rect(
                (int) centerX - (int) getInnerCircleRadius() / 2,
                (int) centerY - (int) getInnerCircleRadius() / 2,
                (int) getInnerCircleRadius() / 2 + (int) centerX,
                (int) getInnerCircleRadius() / 2 + (int) centerY
        );
        // Square reaching radius + strokeHeight from the center, one tick length beyond the ring,
        // which touches must land inside. Radius 300 and strokeHeight 40 give 340 px each way.
        outerRect = new Rect(
                (int) centerX - (int) (radius + strokeHeight),
                (int) centerY - (int) (radius + strokeHeight),
                (int) centerX + (int) (radius + strokeHeight),
                (int) centerY + (int) (radius + strokeHeight)
        );
        Rect textBounds = new Rect();
        String centerText = this.centerText;
        // Empty center text falls back to the numeric progress.
        if (centerText == null || centerText.length() == 0) {
            centerText = String.valueOf(progress);
        }
        if (!animating) {
            // Built by ChooserUtils.concatStrings from the center text and, when unitText is
            // non-empty, from a space and unitText. Its bounds place both the number and the unit
            // below, even though the two are drawn separately.
            String text = ChooserUtils.concatStrings(
                    centerText,
                    (unitText != null && unitText.length() != 0) ? ChooserUtils.concatStrings(" ", unitText) : ""
            );
            centerTextPaint.getTextBounds(
                    text, 0, text.length(), textBounds
            );
            if (canvas != null) {
                // A baseline at centerY plus half the text height puts the middle of the glyphs
                // roughly on the center line.
                canvas.drawText(
                        centerText,
                        (centerX - (textBounds.width() / 2)),
                        (centerY + (textBounds.height() / 2)),
                        centerTextPaint
                );
            }
            // The unit starts a quarter of the measured width to the right of center, measured
            // against the combined bounds rather than the number alone.
            int xCenterOffset = textBounds.width() / 4;
            if (canvas != null) {
                canvas.drawText(
                        unitText,
                        (centerX + xCenterOffset),
                        (centerY + (textBounds.height() / 2)),
                        unitTextPaint
                );
            }
        } else {
            // Animating mode shows two values, each followed directly by unitText with no space
            // between.
            String progressText = progress + unitText;
            String secondaryText = secondaryProgress + unitText;

            valuePaint.getTextBounds(
                    progressText, 0, progressText.length(), textBounds
            );
            if (canvas != null) {
                // Each value and label sits at fixed dimension-resource offsets from the center.
                // The progress text is left and above, the Cool label left and below, the
                // secondaryProgress text right and above, and the Heat label right and below. The
                // two F marks sit 12dp above the center line.
                canvas.drawText(
                        progressText,
                        (centerX - (textBounds.width() / 2) - (int) ResourceUtils.getDimension(R.dimen.margin_35dp)),
                        (centerY + (textBounds.height() / 2) - (int) ResourceUtils.getDimension(R.dimen.margin_15dp)),
                        valuePaint
                );
            }
            coolLabelPaint.getTextBounds(
                    "Cool", 0, 4, textBounds
            );
            if (canvas != null) {
                canvas.drawText(
                        "Cool",
                        (centerX - (textBounds.width() / 2) - (int) ResourceUtils.getDimension(R.dimen.margin_30dp)),
                        (centerY + (textBounds.height() / 2) + (int) ResourceUtils.getDimension(R.dimen.margin_15dp)),
                        coolLabelPaint
                );
            }
            heatValuePaint.getTextBounds(
                    secondaryText, 0, secondaryText.length(), textBounds
            );
            if (canvas != null) {
                canvas.drawText(
                        secondaryText,
                        (centerX - (textBounds.width() / 2) + (int) ResourceUtils.getDimension(R.dimen.margin_25dp)),
                        (centerY + (textBounds.height() / 2) - (int) ResourceUtils.getDimension(R.dimen.margin_15dp)),
                        heatValuePaint
                );
            }
            heatLabelPaint.getTextBounds(
                    "Heat", 0, 4, textBounds
            );
            if (canvas != null) {
                canvas.drawText(
                        "Heat",
                        (centerX - (textBounds.width() / 2) + (int) ResourceUtils.getDimension(R.dimen.margin_30dp)),
                        (centerY + (textBounds.height() / 2) + (int) ResourceUtils.getDimension(R.dimen.margin_15dp)),
                        heatLabelPaint
                );
            }
            fahrenheitPaint.getTextBounds(
                    "F", 0, 1, textBounds
            );
            if (canvas != null) {
                canvas.drawText(
                        "F",
                        (centerX - (textBounds.width() / 2) - (int) ResourceUtils.getDimension(R.dimen.margin_10dp)),
                        (centerY + (textBounds.height() / 2) - (int) ResourceUtils.getDimension(R.dimen.margin_12dp)),
                        fahrenheitPaint
                );
            }
            fahrenheitSecondPaint.getTextBounds(
                    "F", 0, 1, textBounds
            );
            if (canvas != null) {
                canvas.drawText(
                        "F",
                        (centerX - (textBounds.width() / 2) + (int) ResourceUtils.getDimension(R.dimen.margin_50dp)),
                        (centerY + (textBounds.height() / 2) - (int) ResourceUtils.getDimension(R.dimen.margin_12dp)),
                        fahrenheitSecondPaint
                );
            }
        }
        Rect textBoundsBottomCenter = new Rect();
        bottomTextPaint.getTextBounds(
                String.valueOf(bottomCenterText),
                0,
                String.valueOf(bottomCenterText).length(),
                textBoundsBottomCenter
        );
        // Baseline sits 10 px below the bottom of the ring, centered on the label's measured
        // width.
        if (canvas != null) {
            canvas.drawText(
                    bottomCenterText,
                    (centerX - (textBoundsBottomCenter.width() / 2)),
                    (centerY + radius + 10),
                    bottomTextPaint
            );
        }
        Rect textBoundsBottomLeft = new Rect();
        bottomTextPaint.getTextBounds(
                String.valueOf(bottomLeftText),
                0,
                String.valueOf(bottomLeftText).length(),
                textBoundsBottomLeft
        );
        // The anchor is the ring point at 135 degrees, lower left. The label moves left by its own
        // width plus 20 px and down by its height plus 20 px, which places it outside the start of
        // the arc. With radius 300, the anchor is about 212 px left of and below the center.
        double leftBottomTextAngle = 135.0;
        float xPosLeftBottomText =
                (float) (centerX + (radius * Math.cos(Math.toRadians(leftBottomTextAngle))));
        float yPosLeftBottomText =
                (float) (centerY + (radius * Math.sin(Math.toRadians(leftBottomTextAngle))));
        if (canvas != null) {
            canvas.drawText(
                    bottomLeftText,
                    xPosLeftBottomText - textBoundsBottomLeft.width() - 20f,
                    yPosLeftBottomText + textBoundsBottomLeft.height() + 20f,
                    bottomTextPaint
            );
        }
        Rect textBoundsBottomRight = new Rect();
        bottomTextPaint.getTextBounds(
                String.valueOf(bottomRightText),
                0,
                String.valueOf(bottomRightText).length(),
                textBoundsBottomRight
        );
        // Mirrors the left label at 45 degrees, lower right. It moves 20 px right without
        // subtracting its width, so the text extends away from the ring.
        double rightBottomTextAngle = 45.0;
        float xPosRightBottomText =
                (float) (centerX + (radius * Math.cos(Math.toRadians(rightBottomTextAngle))));
        float yPosRightBottomText =
                (float) (centerY + (radius * Math.sin(Math.toRadians(rightBottomTextAngle))));
        if (canvas != null) {
            canvas.drawText(
                    bottomRightText,
                    xPosRightBottomText + 20f,
                    yPosRightBottomText + textBoundsBottomRight.height() + 20f,
                    bottomTextPaint
            );
        }

        double tempAngle = startAngle;
        if (!animating) {
            // Single-value mode draws one tick per value from 40 to max, starting at startAngle
            // and stepping 270 / (max - 40) degrees, so the last tick lands at 405, which is 45
            // degrees. max 100 gives 61 ticks 4.5 degrees apart.
            for (int arcI = 40; arcI <= max; arcI++) {
                // Each tick is a radial line from radius - strokeHeight out to radius along the
                // current angle.
                float outerX =
                        (float) (centerX + radius * Math.cos(Math.toRadians(tempAngle)));
                float outerY =
                        (float) (centerY + radius * Math.sin(Math.toRadians(tempAngle)));
                float innerX =
                        (float) (centerX + (radius - strokeHeight) * Math.cos(
                                Math.toRadians(tempAngle)
                        ));
                float innerY =
                        (float) (centerY + (radius - strokeHeight) * Math.sin(
                                Math.toRadians(
                                        tempAngle
                                )
                        ));
                // Ticks up to and including progress use the progress paint. A progress below 40
                // leaves every tick in the base color, and a progress above max colors all of
                // them; neither case draws a pointer.
                if (arcI <= progress) {
                    if (canvas != null) canvas.drawLine(innerX, innerY, outerX, outerY, progressArcPaint);
                    if (arcI == progress) {
                        // The pointer is a shorter line inside the inner disc. It runs from the
                        // disc edge inward by 1.5 tick lengths, at the tick equal to progress;
                        // with 204 and 40 it spans radii 144 to 204.
                        float outerLineX =
                                (float) (centerX + (getInnerCircleRadius() * Math.cos(Math.toRadians(tempAngle))));
                        float outerLineY =
                                (float) (centerY + (getInnerCircleRadius() * Math.sin(Math.toRadians(tempAngle))));
                        float innerLineX =
                                (float) (centerX + (getInnerCircleRadius() - (strokeHeight * 1.50)) * Math.cos(
                                        Math.toRadians(tempAngle)
                                ));
                        float innerLineY =
                                (float) (centerY + (getInnerCircleRadius() - (strokeHeight * 1.50)) * Math.sin(
                                        Math.toRadians(
                                                tempAngle
                                        )
                                ));
                        // Hidden during a drag, when the pointer at targetAngle is drawn instead.
                        if (targetAngle == null && canvas != null) {
                            canvas.drawLine(
                                    innerLineX,
                                    innerLineY,
                                    outerLineX,
                                    outerLineY,
                                    finishedArcPaint
                            );
                        }

                    }
                } else {
                    if (canvas != null) canvas.drawLine(innerX, innerY, outerX, outerY, baseArcPaint);
                }
                // Uses the same step as selectAngle, so touch mapping and drawn ticks agree.
                tempAngle += (double) (360 - 90) / (max - 40);
            }
        } else {
            // Animating mode draws two halves of max/2 + 1 ticks each. The left half starts at 135
            // and grows clockwise; the right half starts at 45 and grows counterclockwise; both
            // step 270 / (max - 1). With max 100 the step is about 2.73 degrees, and the halves
            // end near 271 and 269 degrees, meeting at the top.
            double tempAngleSec = 45.0;
            for (int arcSide = 0; arcSide <= 1; arcSide++) {
                for (int arcI = 0; arcI <= max / 2; arcI++) {
                    double angle = arcSide == 0 ? tempAngle : tempAngleSec;
                    float outerX =
                            (float) (centerX + radius * Math.cos(Math.toRadians(angle)));
                    float outerY =
                            (float) (centerY + radius * Math.sin(Math.toRadians(angle)));
                    float innerX =
                            (float) (centerX + (radius - strokeHeight) * Math.cos(
                                    Math.toRadians(
                                            angle
                                    )
                            ));
                    float innerY =
                            (float) (centerY + (radius - strokeHeight) * Math.sin(
                                    Math.toRadians(
                                            angle
                                    )
                            ));
                    // && binds tighter than ||, so each side is tested against its own value.
                    // Halved values fill each half: progress 30 colors left ticks 0 through 15.
                    if (arcSide == 0 && arcI <= progress / 2 || arcSide == 1 && arcI <= secondaryProgress / 2) {
                        if (arcSide == 0) {
                            if (canvas != null) canvas.drawLine(innerX, innerY, outerX, outerY, halfArcPaint);
                        } else {
                            if (canvas != null) canvas.drawLine(innerX, innerY, outerX, outerY, secondaryArcPaint);
                        }
                    } else {
                        if (canvas != null) canvas.drawLine(innerX, innerY, outerX, outerY, baseArcPaint);
                    }
                    // For max 100 this is tick 50, the last one on the left, so the pointer sits
                    // at the top end of the left half.
                    if (arcSide == 0 && arcI == (max + 1) / 2) {
                        float outerLineX =
                                (float) (centerX + (getInnerCircleRadius() * Math.cos(Math.toRadians(angle))));
                        float outerLineY =
                                (float) (centerY + (getInnerCircleRadius() * Math.sin(Math.toRadians(angle))));
                        float innerLineX =
                                (float) (centerX + (getInnerCircleRadius() - (strokeHeight * 1.50)) * Math.cos(
                                        Math.toRadians(angle)
                                ));
                        float innerLineY =
                                (float) (centerY + (getInnerCircleRadius() - (strokeHeight * 1.50)) * Math.sin(
                                        Math.toRadians(
                                                angle
                                        )
                                ));

                        if (targetAngle == null && canvas != null) {
                            canvas.drawLine(
                                    innerLineX,
                                    innerLineY,
                                    outerLineX,
                                    outerLineY,
                                    finishedArcPaint
                            );
                        }


                    }
                    // Only the current side's angle advances; tempAngle still starts at startAngle
                    // because the single-value loop did not run.
                    if (arcSide == 0) {
                        tempAngle += (double) (360 - 90) / (max - 1);
                    } else {
                        tempAngleSec -= (double) (360 - 90) / (max - 1);
                    }

                }
            }

        }
        // targetAngle is non-null only between a touch on the ring and ACTION_UP or ACTION_CANCEL.
        if (targetAngle != null) {
            // The drag pointer is the same inner line as the tick pointer, but at the raw touch
            // angle.
            float outerLineX =
                    (float) (centerX + (getInnerCircleRadius() * Math.cos(
                            Math.toRadians(
                                    targetAngle
                            )
                    )));
            float outerLineY =
                    (float) (centerY + (getInnerCircleRadius() * Math.sin(
                            Math.toRadians(
                                    targetAngle
                            )
                    )));
            float innerLineX =
                    (float) (centerX + (getInnerCircleRadius() - (strokeHeight * 1.50)) * Math.cos(
                            Math.toRadians(
                                    targetAngle
                            )
                    ));
            float innerLineY =
                    (float) (centerY + (getInnerCircleRadius() - (strokeHeight * 1.50)) * Math.sin(
                            Math.toRadians(
                                    targetAngle
                            )
                    ));
            if (canvas != null) {
                canvas.drawLine(
                        innerLineX,
                        innerLineY,
                        outerLineX,
                        outerLineY,
                        finishedArcPaint
                );
            }

            // The popup is pushed out from the ring by the width of max's text rather than of the
            // shown value, so its distance stays fixed as the digit count changes; the text drawn
            // is progress.
            if (showDragPopUp) {
                Rect boundsDragPopupText = new Rect();
                dragPopUpTextPaint.getTextBounds(
                        String.valueOf(max),
                        0,
                        String.valueOf(max).length(),
                        boundsDragPopupText
                );
                float xPosDragPopUp =
                        (float) (centerX + (radius + boundsDragPopupText.width()) * Math.cos(
                                Math.toRadians(
                                        targetAngle
                                )
                        ));
                float yPosDragPopUp =
                        (float) (centerY + (radius + boundsDragPopupText.width()) * Math.sin(
                                Math.toRadians(
                                        targetAngle
                                )
                        ));
                if (canvas != null) {
                    canvas.drawText(
                            String.valueOf(progress),
                            (xPosDragPopUp - (boundsDragPopupText.width() / 2)),
                            (yPosDragPopUp + (boundsDragPopupText.height() / 2)),
                            dragPopUpTextPaint
                    );
                }
            }
        }

        // Change reports are tied to drawing. Several progress changes between frames produce one
        // call with the latest value, and nothing is reported until the view draws.
        if (lastProgress != progress) {
            lastProgress = progress;
            if (progressChangeListener != null) {
                progressChangeListener.onProgressChanged(progress);
            }
        }
        // Fires on every frame, with secondaryProgress while animating and progress otherwise.
        if (animating) {
            if (progressChangeListener != null) progressChangeListener.onProgressDrawn(secondaryProgress);
        } else {
            if (progressChangeListener != null) progressChangeListener.onProgressDrawn(progress);
        }
        if (canvas != null) canvas.save();
        if (canvas != null) canvas.restore();
        super.onDraw(canvas);
    }

    /**
     * Clears the layout flag so the next onDraw recomputes the padding-adjusted size, radius and
     * center; both touch rects follow, since they are rebuilt on every frame.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutInitialized = false;
    }

    /**
     * Always returns true, so the view receives the whole gesture; while animating, every event is
     * consumed and ignored. Only presses on the ring band, outside innerRect and inside outerRect,
     * select a value.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!animating && event != null) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    touchDownX = event.getX();
                    touchDownY = event.getY();
                    boolean touchOut = innerRect != null && !innerRect.contains(
                            (int) event.getX(), (int) event.getY()
                    );
                    boolean touchIn = outerRect != null && outerRect.contains(
                            (int) event.getX(), (int) event.getY()
                    );
                    // selectAngle also rejects disabled views and the bottom gap, but onDragStart
                    // is already called before that check.
                    if (touchOut && touchIn) {
                        if (progressChangeListener != null) progressChangeListener.onDragStart();
                        selectAngle(angleOf(event.getX(), event.getY()));
                    }
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    // Movement within touchSlop of the down point on both axes is ignored. Past
                    // it, each qualifying move calls onDragStart again and reselects the angle.
                    if (Math.abs(touchDownX - event.getX()) > touchSlop || Math.abs(touchDownY - event.getY()) > touchSlop) {
                        boolean touchOut = innerRect != null && !innerRect.contains(
                                (int) event.getX(), (int) event.getY()
                        );
                        boolean touchIn = outerRect != null && outerRect.contains(
                                (int) event.getX(), (int) event.getY()
                        );
                        if (touchOut && touchIn) {
                            if (progressChangeListener != null) progressChangeListener.onDragStart();
                            selectAngle(angleOf(event.getX(), event.getY()));
                        }
                    }
                    break;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL: {
                    // While not animating, onDragEnd fires on every release or cancel, even when
                    // the press missed the ring. Clearing targetAngle and redrawing returns the
                    // pointer to the tick at progress.
                    if (progressChangeListener != null) progressChangeListener.onDragEnd();
                    targetAngle = null;
                    invalidate();
                    break;
                }
                default:
                    break;
            }
        }
        return true;
    }

    /**
     * Null becomes empty text; an empty unit also drops the space-and-unit part of the measured
     * center text.
     */
    public final void setUnitText(String unitText) {
        if (unitText == null) this.unitText = "";
        else this.unitText = unitText;
        invalidate();
    }

    public final void setUnitTextSize(float unitTextSize) {
        if (unitTextPaint != null) unitTextPaint.setTextSize(unitTextSize);
        invalidate();
    }

    public final void setUnitTextColor(int unitTextColor) {
        this.unitTextColor = unitTextColor;
        if (unitTextPaint != null) unitTextPaint.setColor(unitTextColor);
        invalidate();
    }

    /**
     * An empty value makes onDraw show progress in the center.
     */
    public final void setCenterText(String centerText) {
        if (centerText == null) this.centerText = "";
        else this.centerText = centerText;
        invalidate();
    }

    public final void setCenterTextSize(float centerTextSize) {
        if (centerTextPaint != null) centerTextPaint.setTextSize(centerTextSize);
        invalidate();
    }

    public final void setCenterTextColor(int centerTextColor) {
        this.centerTextColor = centerTextColor;
        if (centerTextPaint != null) centerTextPaint.setColor(centerTextColor);
        invalidate();
    }

    public final void setBottomCenterText(String bottomCenterText) {
        if (bottomCenterText == null) this.bottomCenterText = "";
        else this.bottomCenterText = bottomCenterText;
        invalidate();
    }

    /**
     * Stores the label without calling invalidate; it appears on the next draw.
     */
    public final void setBottomLeftText(String bottomLeftText) {
        if (bottomLeftText == null) this.bottomLeftText = "";
        else this.bottomLeftText = bottomLeftText;
    }

    /**
     * Stores the label without calling invalidate; it appears on the next draw.
     */
    public final void setBottomRightText(String bottomRightText) {
        if (bottomRightText == null) this.bottomRightText = "";
        else this.bottomRightText = bottomRightText;
    }

    public final void setBottomTextSize(float bottomTextSize) {
        if (bottomTextPaint != null) bottomTextPaint.setTextSize(bottomTextSize);
        invalidate();
    }

    public final void setBottomTextColor(int bottomTextColor) {
        this.bottomTextColor = bottomTextColor;
        if (bottomTextPaint != null) bottomTextPaint.setColor(bottomTextColor);
        invalidate();
    }

    public final void setDragPopUpTextSize(float dragPopUpTextSize) {
        if (dragPopUpTextPaint != null) dragPopUpTextPaint.setTextSize(dragPopUpTextSize);
        invalidate();
    }

    public final void setDragPopUpTextColor(int dragPopUpTextColor) {
        this.dragPopUpTextColor = dragPopUpTextColor;
        if (dragPopUpTextPaint != null) dragPopUpTextPaint.setColor(dragPopUpTextColor);
        invalidate();
    }

    /**
     * Only the field changes; onDraw rebuilds all three gradients from it.
     */
    public final void setCircleShadowColor(int circleShadowColor) {
        shadowColor = circleShadowColor;
        invalidate();
    }

    /**
     * Colors both the tick pointer and the drag pointer lines.
     */
    public final void setFinishedStrokeColor(int finishedStrokeColor) {
        this.finishedStrokeColor = finishedStrokeColor;
        if (finishedArcPaint != null) finishedArcPaint.setColor(finishedStrokeColor);
        invalidate();
    }

    /**
     * Radial tick length. It also shrinks the background discs, enlarges outerRect and sets the
     * pointer length to 1.5 times this value.
     */
    public final void setStrokeHeight(float strokeHeight) {
        this.strokeHeight = strokeHeight;
        invalidate();
    }

    /**
     * Applies only to the base and progress paints; the two half paints used while animating keep
     * the width set in the constructor.
     */
    public final void setStrokeWidth(float strokeWidth) {
        if (baseArcPaint != null) baseArcPaint.setStrokeWidth(strokeWidth);
        if (progressArcPaint != null) progressArcPaint.setStrokeWidth(strokeWidth);
        invalidate();
    }

    /**
     * Changes tick count and spacing in both modes and in selectAngle. Single-value drawing and
     * selectAngle divide by max - 40, so their steps are positive only for max above 40.
     */
    public final void setMax(int max) {
        this.max = max;
        invalidate();
    }

    /**
     * Only the center, bottom and unit paints take the typeface; the animating-mode paints and the
     * popup paint keep theirs.
     */
    public final void setTypeFace(Typeface typeFace) {
        if (centerTextPaint != null) centerTextPaint.setTypeface(typeFace);
        if (bottomTextPaint != null) bottomTextPaint.setTypeface(typeFace);
        if (unitTextPaint != null) unitTextPaint.setTypeface(typeFace);
        invalidate();
    }

    /**
     * Runs the single-value animation. It clears animating, restarts progress at 40 and raises it
     * by 1 every animationDelay ms through setProgress until it reaches the target; a target at or
     * below 40 leaves progress at 40. Example: 70 needs 30 steps, about 150 ms at the default
     * delay.
     */
    public final void setProgressWithAnimation(final int progress) {
        this.progress = 40;
        animating = false;
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The parameter shadows the field, so the field is reached through
                // SCMArcView.this.
                if (SCMArcView.this.progress < progress) {
                    SCMArcView.this.progress++;
                    setProgress(SCMArcView.this.progress);
                    handler.postDelayed(this, animationDelay);
                } else {
                    handler.removeCallbacksAndMessages(null);
                }
            }
        }, animationDelay);
    }

    /**
     * Sets the value with no animation and no range check; onDraw handles values outside 40 to max
     * as described at the tick loop.
     */
    public final void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    /**
     * Switches every tick and text paint between its stored field color and disabledColor; the
     * shadow and background paints are left unchanged. Re-enabling restores colors from the
     * fields, not from whatever the paints held before. selectAngle checks isEnabled, so a
     * disabled dial ignores selections.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (enabled) {
            if (baseArcPaint != null) baseArcPaint.setColor(baseStrokeColor);
            if (progressArcPaint != null) progressArcPaint.setColor(progressColor);
            if (secondaryArcPaint != null) secondaryArcPaint.setColor(secondaryProgressColor);
            if (halfArcPaint != null) halfArcPaint.setColor(halfProgressColor);
            if (centerTextPaint != null) centerTextPaint.setColor(centerTextColor);
            // Animating-mode text paints get back the colors held in primaryTextColor,
            // secondaryTextColor, accentTextColor and heatLabelColor.
            if (fahrenheitPaint != null) fahrenheitPaint.setColor(secondaryTextColor);
            if (fahrenheitSecondPaint != null) fahrenheitSecondPaint.setColor(accentTextColor);
            if (valuePaint != null) valuePaint.setColor(primaryTextColor);
            if (coolLabelPaint != null) coolLabelPaint.setColor(secondaryTextColor);
            if (heatValuePaint != null) heatValuePaint.setColor(accentTextColor);
            if (heatLabelPaint != null) heatLabelPaint.setColor(heatLabelColor);
            if (finishedArcPaint != null) finishedArcPaint.setColor(finishedStrokeColor);
            if (unitTextPaint != null) unitTextPaint.setColor(unitTextColor);
            if (bottomTextPaint != null) bottomTextPaint.setColor(bottomTextColor);
            if (dragPopUpTextPaint != null) dragPopUpTextPaint.setColor(dragPopUpTextColor);
        } else {
            if (baseArcPaint != null) baseArcPaint.setColor(disabledColor);
            if (progressArcPaint != null) progressArcPaint.setColor(disabledColor);
            if (secondaryArcPaint != null) secondaryArcPaint.setColor(disabledColor);
            if (halfArcPaint != null) halfArcPaint.setColor(disabledColor);
            if (centerTextPaint != null) centerTextPaint.setColor(disabledColor);
            if (fahrenheitPaint != null) fahrenheitPaint.setColor(disabledColor);
            if (valuePaint != null) valuePaint.setColor(disabledColor);
            if (fahrenheitSecondPaint != null) fahrenheitSecondPaint.setColor(disabledColor);
            if (coolLabelPaint != null) coolLabelPaint.setColor(disabledColor);
            if (heatLabelPaint != null) heatLabelPaint.setColor(disabledColor);
            if (heatValuePaint != null) heatValuePaint.setColor(disabledColor);
            if (finishedArcPaint != null) finishedArcPaint.setColor(disabledColor);
            if (unitTextPaint != null) unitTextPaint.setColor(disabledColor);
            if (bottomTextPaint != null) bottomTextPaint.setColor(disabledColor);
            if (dragPopUpTextPaint != null) dragPopUpTextPaint.setColor(disabledColor);
        }
    }

    /**
     * Replaces any earlier listener; null turns reporting off.
     */
    public final void setOnProgressChangeListener(ProgressChangeListener progressChangeListener) {
        this.progressChangeListener = progressChangeListener;
    }

    /**
     * Label texts start empty, and onDraw draws them on every frame.
     */
    public String centerText = "";
    public String bottomCenterText = "";
    public String bottomLeftText = "";
    public String bottomRightText = "";
    public String unitText = "";

    /**
     * max is the value of the last tick. progress is the main value and also drives the left half
     * while animating; secondaryProgress drives only the right half.
     */
    public int max = 100;
    public int progress;
    public int secondaryProgress;
    public static final float defaultStrokeWidth = 2.0f;
    public float strokeHeight = 40.0f;
    /**
     * These static colors are resolved through GlobalAccess.getAppContext() when the class is
     * first loaded.
     */
    public static final int defaultRedColor = ContextCompat.getColor(GlobalAccess.getAppContext(), R.color.red);
    public static final int defaultCircleShadowColor = Color.WHITE;

    public static final int defaultStrokeColor = Color.BLACK;
    public static final int defaultFinishedStrokeColor = Color.BLACK;

    private static final int defaultProgressColor = Color.GREEN;
    public static final int defaultCoolStrokeColor = ContextCompat.getColor(GlobalAccess.getAppContext(), R.color.coolStrokeColor);
    public static final int defaultDisabledColor = Color.LTGRAY;
    public static final int defaultTextColor = Color.BLACK;

    /**
     * Default text sizes in pixels, passed directly to setTextSize.
     */
    public static final float defaultCenterTextSize = 200f;
    public static final float defaultUnitTextSize = 100f;
    public static final float defaultTextSize = 40f;
    /**
     * Colors for the right and left halves in animating mode; setEnabled(true) reapplies them to
     * their paints.
     */
    public int secondaryProgressColor = defaultRedColor;
    public int halfProgressColor = defaultCoolStrokeColor;
    public int baseStrokeColor = defaultStrokeColor;
    public int progressColor = Color.GREEN;
    public int shadowColor = defaultCircleShadowColor;
    public float centerX;
    public int finishedStrokeColor = defaultFinishedStrokeColor;
    public float centerY;
    /**
     * Outer end of the ticks in pixels, set by the layout step in onDraw.
     */
    public int radius;
    /**
     * False until onDraw has computed the geometry for the current size.
     */
    public boolean layoutInitialized;
    /**
     * True from animateProgress until setProgressWithAnimation; it selects the split drawing and
     * locks out touch.
     */
    public boolean animating;
    /**
     * Boxed so that null can stand for no drag in progress.
     */
    public Double targetAngle;
    public Paint baseArcPaint;
    public Paint progressArcPaint;
    public Paint secondaryArcPaint;
    public Paint halfArcPaint;
    public Paint finishedArcPaint;
    public Paint outerShadowPaint;
    public Paint innerShadowPaint;
    public Paint backgroundPaint;
    public TextPaint centerTextPaint;
    public TextPaint fahrenheitPaint;
    public TextPaint valuePaint;
    public TextPaint coolLabelPaint;
    public TextPaint heatValuePaint;
    public TextPaint heatLabelPaint;
    public TextPaint fahrenheitSecondPaint;
    public TextPaint unitTextPaint;
    public TextPaint bottomTextPaint;
    public TextPaint dragPopUpTextPaint;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the view. Both animations share it and clear each other's callbacks.
     */
    public Handler handler = new Handler();
    /**
     * Rebuilt on every draw and null before the first one.
     */
    public Rect innerRect;
    public Rect outerRect;

    public int centerTextColor = defaultTextColor;
    /**
     * Colors that setEnabled(true) restores to the animating-mode text paints.
     */
    public int primaryTextColor = ContextCompat.getColor(GlobalAccess.getAppContext(), R.color.app_theme_color);
    public int secondaryTextColor = ContextCompat.getColor(GlobalAccess.getAppContext(), R.color.app_theme_color);
    public int accentTextColor = ContextCompat.getColor(GlobalAccess.getAppContext(), R.color.red);
    public int heatLabelColor = ContextCompat.getColor(GlobalAccess.getAppContext(), R.color.red);
    public int unitTextColor = defaultTextColor;
    public int bottomTextColor = defaultTextColor;
    public int disabledColor = defaultDisabledColor;
    public int dragPopUpTextColor = defaultTextColor;

    /**
     * onProgressChanged and onProgressDrawn are called from onDraw; onDragStart and onDragEnd are
     * called from onTouchEvent.
     */
    public interface ProgressChangeListener {
        void onProgressChanged(int progress);

        void onProgressDrawn(int progress);

        void onDragStart();

        void onDragEnd();
    }
}
