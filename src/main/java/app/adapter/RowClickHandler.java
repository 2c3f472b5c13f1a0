/*
 * Keeps the bound row's module data and, on a click, passes the event it wraps to the past-event
 * listener.
 */
package app.adapter;

import android.view.View;

import app.dashboard.tiles.PastEventDelegate;

/**
 * Click on a past-event row: hands the row's event to the listener.
 */
public final class RowClickHandler implements View.OnClickListener {
    public final PastEventDelegate.PastEventClickListener listener;
    public final PastEventDelegate.PastEventModule.PastEventModuleData data;
    public final int mode;

    public RowClickHandler(PastEventDelegate.PastEventClickListener listener, PastEventDelegate.PastEventModule.PastEventModuleData data,
            int mode) {
        this.listener = listener;
        this.data = data;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        // What is passed is the inner data.data, not the PastEventModuleData wrapper itself.
        listener.onEventClick(data.data);
    }
}
