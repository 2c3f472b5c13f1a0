package listener;

import android.widget.CompoundButton;

/**
 * Check-box listener that ignores changes. A recycled check-box row gets it while its saved state
 * is restored, so the listener of the row it showed before does not hear of that change; the row's
 * own listener is set afterwards.
 */
public final class DefaultCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public static final DefaultCheckedChangeListener INSTANCE = new DefaultCheckedChangeListener();

    private DefaultCheckedChangeListener() {
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
    }
}
