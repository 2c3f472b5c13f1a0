package alerts;

import android.view.View;

/**
 * Snackbar action of NotificationPreferenceOptionsFragment. Mode 3 is the retry offered after a failed
 * GET_PREFERENCE: it sends the request again.
 */
public final class PreferenceClickListener implements View.OnClickListener {
    public final Object target;
    public final int mode;

    public PreferenceClickListener(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        switch (this.mode) {
            case 3:
                ((NotificationPreferenceOptionsFragment) this.target).loadPreference();
                return;
            default:
                return;
        }
    }
}
