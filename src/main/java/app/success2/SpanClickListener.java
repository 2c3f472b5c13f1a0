/*
 * Forwards a click on a clickable text span to the success dialog's done listener.
 */
package app.success2;

import android.view.View;

import spans.SpanHelper;

public final class SpanClickListener implements SpanHelper.SpanClickCallback {
    public final SuccessDialogFragment fragment;

    public SpanClickListener(SuccessDialogFragment successDialogFragment) {
        this.fragment = successDialogFragment;
    }

    @Override
    public void onSpanClick(View widget, String span) {
        // The listener is read at click time, the span text is ignored, and a null listener makes
        // the click do nothing.
        SuccessDialogFragment.OnDoneListener onDoneListener = this.fragment.doneListener;
        if (onDoneListener != null) {
            onDoneListener.onDone();
        }
    }
}
