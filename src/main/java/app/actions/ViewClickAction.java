package app.actions;

import android.view.View;

import payment.ClickDispatcher;

/**
 * Runs the screen action of its owner and mode, as ClickDispatcher does for the same pair.
 */
public final class ViewClickAction implements View.OnClickListener {
    public final Object owner;
    public final int mode;

    public ViewClickAction(Object owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        new ClickDispatcher(owner, mode).onClick(view);
    }
}
