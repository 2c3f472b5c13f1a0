/*
 * Turns a click on one of two rows into a call to the fragment's openPreferenceDetail with the
 * matching category key. The row is chosen by a position fixed when the listener is built.
 */
package alerts;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

/**
 * Click listener for the power and service rows of {@link NotificationPreferenceOptionsFragment}.
 */
public final class PowerServiceClickListener implements View.OnClickListener {
    /** 0 = Power, otherwise Service. */
    public final int position;
    public final NotificationPreferenceOptionsFragment fragment;

    public PowerServiceClickListener(NotificationPreferenceOptionsFragment fragment, int position) {
        this.position = position;
        this.fragment = fragment;
    }

    /**
     * Opens power or service preference detail screen.
     */
    @Override
    public final void onClick(View view) {
        // Only 0 is checked explicitly, so any other value, including negative or larger indices,
        // opens Service.
        switch (this.position) {
            case 0: {
                NotificationPreferenceOptionsFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.openPreferenceDetail("Power");
                return;
            }
            default: {
                NotificationPreferenceOptionsFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.openPreferenceDetail("Service");
                return;
            }
        }
    }
}
