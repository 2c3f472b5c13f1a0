package decorators;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pelnelio.nisource.R;

/**
 * Marks a form row with a small round indicator at its top end, in the theme's accent colour.
 */
public final class IndicatorFactory {
    public final Context context;

    public IndicatorFactory(Context context) {
        this.context = context;
    }

    /**
     * An indicator maker for context; message names the context argument for the null check.
     */
    public static IndicatorFactory create(Context context, String message, Context indicatorContext, Object marker) {
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, message);
        return new IndicatorFactory(indicatorContext);
    }

    /**
     * Adds the indicator to root when root is a layout; a row already marked keeps its one
     * indicator.
     */
    public final void attachTo(View root) {
        if (!(root instanceof ViewGroup) || root.findViewById(R.id.rowIndicator) != null) {
            return;
        }
        int size = Math.round(8 * this.context.getResources().getDisplayMetrics().density);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(this.context.getColor(R.color.colorAccent));
        View indicator = new View(this.context);
        indicator.setId(R.id.rowIndicator);
        indicator.setBackground(dot);
        ViewGroup group = (ViewGroup) root;
        if (group instanceof FrameLayout) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END);
            group.addView(indicator, params);
        } else {
            group.addView(indicator, new ViewGroup.LayoutParams(size, size));
        }
    }
}
