/*
 * Image view that clips its content to a rounded-rectangle or circular path and draws an optional
 * stroke along the same path. The constructor reads the corner radius, per-corner flags, circle
 * mode, aspect ratio and stroke from styled attributes, then updateShape builds the path and
 * paint. onSizeChanged rebuilds them on every resize, and onDraw clips to the path before the
 * image is drawn and strokes the path afterwards. onMeasure can derive the height from the width
 * by a ratio, and the static helpers pass image loading to GlideImageLoader.INSTANCE, filling
 * defaulted arguments from a bitmask.
 */
package com.pelnelio.scmimageloadinglib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.pelnelio.nisource.R;

import app.imageloader.GlideImageLoader;
import app.imageloader.ImageLoader;
import imageloader.ImageTransformation;

public class SCMImageView extends AppCompatImageView {
    public boolean bottomLeftRounded;
    public boolean bottomRightRounded;
    public boolean circle;
    /**
     * In pixels; applied to each corner whose flag is true.
     */
    public float cornerRadius;
    public boolean topLeftRounded;
    public boolean topRightRounded;
    public final Path path = new Path();
    /**
     * Height as a multiple of width; -1 means no ratio is applied.
     */
    public float aspectRatio = -1.0f;
    /**
     * Spans the view from (0,0) to its current width and height; updateShape rebuilds it.
     */
    public RectF rect;
    public Paint paint = new Paint();
    public int strokeColor;
    public float strokeWidth;

    public SCMImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(attrs, R.styleable.SCMImageView, 0, 0);
        this.cornerRadius = (float)obtainStyledAttributes.getDimensionPixelSize(9, 0);
        // A corner stays rounded unless both of its two attributes are set to false, since each
        // defaults to true and the two are joined with ||.
        this.topLeftRounded = obtainStyledAttributes.getBoolean(6, true) || obtainStyledAttributes.getBoolean(8, true);
        this.topRightRounded = obtainStyledAttributes.getBoolean(7, true) || obtainStyledAttributes.getBoolean(5, true);
        this.bottomLeftRounded = obtainStyledAttributes.getBoolean(2, true) || obtainStyledAttributes.getBoolean(4, true);
        this.bottomRightRounded = obtainStyledAttributes.getBoolean(3, true) || obtainStyledAttributes.getBoolean(1, true);
        this.circle = obtainStyledAttributes.getBoolean(0, false);
        this.aspectRatio = obtainStyledAttributes.getFloat(12, -1.0f);
        this.strokeColor = obtainStyledAttributes.getColor(10, 0);
        this.strokeWidth = (float)obtainStyledAttributes.getDimensionPixelSize(11, 0);
        // Circle mode forces a 1:1 ratio, so the measured height equals the width and the width/2
        // radius in updateShape draws a full circle.
        if (this.circle) {
            this.aspectRatio = 1.0f;
        }
        obtainStyledAttributes.recycle();
        // Runs while width and height are still 0, so the first path is empty; onSizeChanged
        // rebuilds it once the view has a size.
        updateShape();
    }

    /**
     * Bits 2 and 4 of mask reset i and v to -1; for example, mask 6 resets both. GlideImageLoader
     * then loads the drawable into this view.
     */
    public static void loadDrawable$default(SCMImageView sCMImageView, Drawable drawable, int i, int v, ImageTransformation transformation, View view, int mask, Object obj) {
        if ((mask & 2) != 0) {
            i = -1;
        }
        if ((mask & 4) != 0) {
            v = -1;
        }
        GlideImageLoader.INSTANCE.loadDrawable(drawable, sCMImageView, i, v, null, null, 1);
    }

    /**
     * Uses the same bit handling as loadDrawable$default, plus bit 16 clears view; for example,
     * mask 18 resets i and drops view but keeps v.
     */
    public static void loadUri$default(SCMImageView sCMImageView, Uri uri, int i, int v, ImageTransformation transformation, View view, int mask, Object obj) {
        if ((mask & 2) != 0) {
            i = -1;
        }
        if ((mask & 4) != 0) {
            v = -1;
        }
        if ((mask & 16) != 0) {
            view = null;
        }
        ImageLoader.Defaults.applyDefaults(GlideImageLoader.INSTANCE, uri, sCMImageView, i, v, null, view, 0, 64, null);
    }

    /**
     * Loads an image uri into the view; the same as loadUri$default (placeholder and error drawables,
     * with the mask defaults).
     */
    public static void loadImage(SCMImageView sCMImageView, Uri uri, int i, int v, ImageTransformation transformation, View view, int mask, Object obj) {
        loadUri$default(sCMImageView, uri, i, v, transformation, view, mask, obj);
    }

    public static void loadImage$default(SCMImageView sCMImageView, Uri uri, int i, int v, ImageTransformation transformation, View view, int mask, Object obj) {
        loadUri$default(sCMImageView, uri, i, v, transformation, view, mask, obj);
    }

    private final float getBottomLeftRadius() {
        return this.bottomLeftRounded ? this.cornerRadius : 0.0f;
    }

    private final float getBottomRightRadius() {
        return this.bottomRightRounded ? this.cornerRadius : 0.0f;
    }

    /**
     * Returns the eight values Path.addRoundRect expects: an x and a y radius per corner, in the
     * order top-left, top-right, bottom-right, bottom-left. Each pair is equal, so corners are
     * circular arcs. Example: cornerRadius 16 with only the top corners rounded gives
     * {16,16,16,16,0,0,0,0}.
     */
    private final float[] getRadius() {
        return new float[] { this.getTopLeftRadius(), this.getTopLeftRadius(), this.getTopRightRadius(), this.getTopRightRadius(), this.getBottomRightRadius(), this.getBottomRightRadius(), this.getBottomLeftRadius(), this.getBottomLeftRadius() };
    }

    private final float getTopLeftRadius() {
        return this.topLeftRounded ? this.cornerRadius : 0.0f;
    }

    private final float getTopRightRadius() {
        return this.topRightRounded ? this.cornerRadius : 0.0f;
    }

    // Rebuilds the clip and outline path for the current size.
    public final void updateShape() {
        // Built fresh from the current size, so a call before layout gives a zero-size rect.
        this.rect = new RectF(0.0f, 0.0f, (float)this.getWidth(), (float)this.getHeight());
        this.paint.setAntiAlias(true);
        this.paint.setColor(this.strokeColor);
        // STROKE style keeps the paint from filling the path over the image; with the default
        // strokeColor 0, the stroke is fully transparent.
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(this.strokeWidth);
        // Reset before adding the new shape; otherwise each resize would append another contour to
        // the path.
        this.path.reset();
        if (this.circle) {
            // Both radii are width/2; on a 200x200 view that is 100, which gives a full circle.
            // Only the width is read, which matches the height when circle mode's 1:1 ratio holds.
            this.path.addRoundRect(this.rect, ((float)this.getWidth() / 2), ((float)this.getWidth() / 2), Path.Direction.CCW);
        }
        else {
            final Path path = this.path;
            final RectF rect = this.rect;
            path.addRoundRect(rect, this.getRadius(), Path.Direction.CCW);
        }
        // Requests a redraw so onDraw uses the new path.
        this.invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (canvas != null) {
            // Clipping before super.onDraw cuts off the image pixels that fall outside the shape.
            canvas.clipPath(this.path);
        }
        super.onDraw(canvas);
        if (canvas != null) {
            // Drawn after the image so the border sits on top of it, along the same path used for
            // clipping.
            canvas.drawPath(this.path, this.paint);
        }
    }

    // When an aspect ratio is set, the height follows the measured width.
    @Override
    public void onMeasure(int v, int v2) {
        super.onMeasure(v, v2);
        if (!(this.aspectRatio == -1.0f)) {
            final int measuredWidth = this.getMeasuredWidth();
            final int measuredHeight = this.getMeasuredHeight();
            // Example: a measured width of 300 with aspectRatio 0.5 gives n = 150, which replaces
            // the measured height. The int cast truncates, so a ratio of 0.333 on a width of 100
            // gives 33.
            final int n = (int)((float)measuredWidth * this.aspectRatio);
            // Overrides only when the computed height differs from what super measured.
            if (n != measuredHeight) {
                this.setMeasuredDimension(measuredWidth, n);
            }
        }
    }

    @Override
    public void onSizeChanged(int n, int n2, int n3, int n4) {
        super.onSizeChanged(n, n2, n3, n4);
        // Keeps rect, paint and path in step with the new size.
        this.updateShape();
    }
}
