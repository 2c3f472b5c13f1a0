/*
 * Drawable that renders one glyph string in a given typeface as an icon. The glyph is centered and
 * scaled to fill the height of the bounds. size supplies the intrinsic width and height. setState
 * halves the caller's alpha whenever the enabled state is absent. The static sizes come from
 * dimension resources read when the class loads.
 */
package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.TypedValue;

import app.success.ResourceUtils;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.GlobalAccess;

import kotlin.jvm.internal.Intrinsics;

public final class IconDrawable extends Drawable {
    public static final IconDrawable EMPTY = null;
    // The companion handle decompiled callers read before using the static sizes; it holds nothing.
    public static final IconDrawable INSTANCE = null;
    public static final IconDrawable Companion = null;
    /**
     * These sizes are truncated pixel values. DEFAULT_SIZE is the size and text size that every
     * new instance starts with.
     */
    public static final int DEFAULT_SIZE = ((int) ResourceUtils.getDimension(R.dimen.textSize_24sp));
    public static final int LARGE_SIZE = ((int) ResourceUtils.getDimension(R.dimen.textSize_18sp));
    public static final int SMALL_SIZE = ((int) ResourceUtils.getDimension(R.dimen.textSize_12sp));
    public final String icon;
    public final TextPaint paint;
    public int size;
    // Alpha last requested by the caller, before any state-based dimming.
    private int baseAlpha;

    static {
        GlobalAccess.getAppContext().getResources().getDimension(R.dimen.textSize_35sp);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public boolean isStateful() {
        // Returning true makes the framework pass view states to setState, which drives the
        // disabled dimming.
        return true;
    }

    public static final int dpToPixels(Resources resources, int dp) {
        // The result is truncated. For example, 10 dp at density
        // 2.625 gives 26.25, which becomes 26.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) dp, resources.getDisplayMetrics());
    }

    public static final int getDefaultSize() {
        return DEFAULT_SIZE;
    }

    public IconDrawable(Context context, String icon, Typeface typeface, int color) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(icon, "icon");
        Intrinsics.checkNotNullParameter(typeface, "typeface");
        this.icon = icon;
        TextPaint textPaint = new TextPaint();
        this.paint = textPaint;
        this.size = DEFAULT_SIZE;
        textPaint.setTypeface(typeface);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setUnderlineText(false);
        textPaint.setColor(color);
        // baseAlpha is captured after setColor, so it holds the colour's own alpha, for example
        // 255 for an opaque colour.
        this.baseAlpha = textPaint.getAlpha();
        textPaint.setTextSize((float) DEFAULT_SIZE);
        textPaint.setAntiAlias(true);
    }

    public IconDrawable(Context context, String icon, Typeface typeface, int color, int mask) {
        // The bit value 8 in mask replaces color with the theme's endIconFontResColor.
        this(context, icon, typeface, (mask & 8) != 0 ? resolveColor(context) : color);
    }

    // Color from the theme's endIconFontResColor attribute, or -1 when it is not a color.
    private static final int resolveColor(Context context) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.endIconFontResColor, typedValue, true);
        int type = typedValue.type;
        // Types 28 through 31 are TypedValue's colour-int types. Anything else gives -1, which as
        // a colour int is opaque white.
        return (28 > type || type >= 32) ? -1 : typedValue.data;
    }

    public final IconDrawable setSize(int newSize) {
        this.size = newSize;
        // Bounds are set here as well. The constructor leaves the bounds empty, so until setSize
        // or setBounds runs, draw uses a zero-height rect.
        setBounds(0, 0, newSize, newSize);
        invalidateSelf();
        return this;
    }

    @Override
    public void draw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        this.paint.setTextSize((float) getBounds().height());
        Rect rect = new Rect();
        String icon = this.icon;
        // Only the first character is measured, so icon must hold at least one character; an empty
        // string makes getTextBounds throw.
        this.paint.getTextBounds(icon, 0, 1, rect);
        // x is the middle of the bounds because the paint aligns text to the center. y centers the
        // measured glyph vertically. For example, a height of 48 with glyph top -40 and bottom 4
        // (height 44) gives a baseline of 2 + 44 - 4 = 42, so the glyph spans 2 to 46.
        canvas.drawText(icon, ((float) getBounds().width()) / 2.0f, (((((float) getBounds().height()) - ((float) rect.height())) / 2.0f) + ((float) rect.height())) - ((float) rect.bottom), this.paint);
    }

    @Override
    public int getIntrinsicHeight() {
        return this.size;
    }

    @Override
    public int getIntrinsicWidth() {
        return this.size;
    }

    @Override
    public void setAlpha(int alpha) {
        // The requested alpha is stored so that setState dims relative to it rather than to an
        // already halved value.
        this.baseAlpha = alpha;
        this.paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
    }

    @Override
    public boolean setState(int[] stateSet) {
        Intrinsics.checkNotNullParameter(stateSet, "stateSet");
        int alpha = this.paint.getAlpha();
        int length = stateSet.length;
        int i = 0;
        while (true) {
            if (i >= length) {
                i = 0;
                break;
            } else if (stateSet[i] == android.R.attr.state_enabled) {
                i = 1;
                break;
            } else {
                i++;
            }
        }
        // Without state_enabled the alpha is halved with integer division, so 255 becomes 127. The
        // return value reports whether the alpha changed, which tells the caller whether a redraw
        // is needed.
        int newAlpha = i != 0 ? this.baseAlpha : this.baseAlpha / 2;
        this.paint.setAlpha(newAlpha);
        return alpha != newAlpha;
    }

    @Override
    public void clearColorFilter() {
        this.paint.setColorFilter(null);
    }

    /**
     * The colour the context's theme gives the attribute attr (e.g. R.attr.niSourceTextColorPrimary).
     */
    public static int getThemeColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        // A reference to a colour resource is resolved through getColor. Otherwise the raw data,
        // such as a literal colour int, is returned.
        return value.resourceId != 0 ? context.getResources().getColor(value.resourceId, context.getTheme()) : value.data;
    }
}
