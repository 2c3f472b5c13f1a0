/*
 * Dispatches clicks from rows on the preference screen by a fixed position index. Two positions
 * open a detail screen through openPreferenceDetail. One forwards the current quiet-hours settings
 * to the fragment's communication listener, and every other position reloads the preferences.
 * Besides the fragment and the index the listener keeps no state, so one fragment can back several
 * instances.
 */
package alerts;

import android.os.Bundle;
import android.view.View;

import app.notifications.model.NotificationPreferences;
import kotlin.jvm.internal.Intrinsics;
import analytics.AnalyticsTracker;

/**
 * Click listener for alert-type rows on the notification preference V2 screen.
 */
public final class AlertTypeClickListener implements View.OnClickListener {
    /** 0 = quiet hours, 1 = DR, 2 = HighUsage, otherwise reload the preferences. */
    public final int position;
    public final NotificationPreferenceOptionsFragment fragment;

    public AlertTypeClickListener(NotificationPreferenceOptionsFragment fragment, int position) {
        this.position = position;
        this.fragment = fragment;
    }

    /**
     * Acts on the clicked row.
     */
    @Override
    public final void onClick(View view) {
        switch (this.position) {
            case 1: {
                NotificationPreferenceOptionsFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.openPreferenceDetail("DR");
                return;
            }
            case 2: {
                NotificationPreferenceOptionsFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.openPreferenceDetail("HighUsage");
                return;
            }
            case 0: {
                NotificationPreferenceOptionsFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // With no listener attached, the quiet-hours click is dropped: nothing is tracked
                // and no error is shown.
                AnalyticsTracker analyticsTracker = fragment.getFragmentCommListener();
                if (analyticsTracker != null) {
                    NotificationPreferences notificationPreferences = fragment.quietHoursSettings;
                    Bundle bundle = new Bundle();
                    // An empty Bundle is still sent when quietHoursSettings is null, so the
                    // receiver must handle a missing PREFERENCE_DATA entry.
                    if (notificationPreferences != null) {
                        bundle.putParcelable("com.pelnelio.scm.PREFERENCE_DATA", notificationPreferences);
                    }
                    analyticsTracker.track("PREF_QUIET_HOURS", bundle);
                    return;
                }
                return;
            }
            // Positions outside 0 to 2 act as a retry row and call loadPreference.
            default: {
                NotificationPreferenceOptionsFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.loadPreference();
                return;
            }
        }
    }
}
