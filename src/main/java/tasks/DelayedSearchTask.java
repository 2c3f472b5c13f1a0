package tasks;

import android.view.View;

import app.dynamicform.AutoCompleteModule;

/**
 * The search a field schedules after the typing pause. Mode 3 is the address autocomplete module:
 * the text becomes its current query, so the same text typed again is not searched twice, and the
 * progress indicator shown while typing is hidden again. The address suggestions themselves reach
 * the module's list through its view model.
 */
public final class DelayedSearchTask implements Runnable {
    public final Object target;
    public final CharSequence text;
    public final int mode;

    public DelayedSearchTask(Object target, CharSequence text, int mode) {
        this.target = target;
        this.text = text;
        this.mode = mode;
    }

    @Override
    public void run() {
        AutoCompleteModule module = (AutoCompleteModule) this.target;
        module.query = this.text.toString();
        if (module.progressBar != null) {
            module.progressBar.setVisibility(View.GONE);
        }
        if (module.adapter != null) {
            module.adapter.notifyDataSetChanged();
        }
    }
}
