/*
 * Clickable text span that passes each tap to a Kotlin callback, with optional underline and bold
 * styling.
 */
package account.session;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CallbackSpan extends ClickableSpan {
    public final Function1<View, Unit> clickAction;
    public final boolean underlined;
    public final boolean bold;

    public CallbackSpan(Function1<? super View, Unit> clickAction, boolean underlined, boolean bold) {
        this.clickAction = (Function1<View, Unit>) clickAction;
        this.underlined = underlined;
        this.bold = bold;
    }

    @Override
    public void onClick(View view) {
        // Drops queued input on the view, such as a pending long press, before the callback runs.
        view.cancelPendingInputEvents();
        this.clickAction.invoke(view);
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        super.updateDrawState(textPaint);
        // The superclass turns underlining on, so it is cleared only when underlined is false.
        if (!this.underlined) {
            textPaint.setUnderlineText(false);
        }
        if (this.bold) {
            textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }
}
