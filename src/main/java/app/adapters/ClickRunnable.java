package app.adapters;

import android.view.View;

/**
 * Delivers a click to a listener later, for example once an animation has ended.
 */
public final class ClickRunnable implements Runnable {
    public final View.OnClickListener listener;
    public final View view;
    public final int mode;

    public ClickRunnable(View.OnClickListener listener, View view, int mode) {
        this.listener = listener;
        this.view = view;
        this.mode = mode;
    }

    @Override
    public void run() {
        listener.onClick(view);
    }
}
