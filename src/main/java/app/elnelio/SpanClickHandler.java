/*
 * Adapts a span click into a plain view click. bindRow wraps its row listener in this, so clicking
 * the icon span calls onClick with the title TextView. A null listener makes the click a no-op.
 */
package app.elnelio;

import android.view.View;
import android.widget.TextView;

import spans.SpanHelper;

public final class SpanClickHandler implements SpanHelper.SpanClickCallback {
    @Override
    public void onSpanClick(View widget, String span) {
        View.OnClickListener var3 = this.listener;
        if (var3 != null) {
            var3.onClick(this.view);
        }

    }

    public SpanClickHandler(View.OnClickListener listener, TextView view) {
        this.listener = listener;
        this.view = view;
    }

    public final View.OnClickListener listener;
    public final TextView view;
}
