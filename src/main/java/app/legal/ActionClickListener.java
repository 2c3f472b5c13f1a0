/*
 * Runs one of two menu-fragment actions on click, picked by kind. Kind 0 reports a "LEGAL" event
 * through the fragment's tracker, and only when a tracker exists. Any other kind re-fetches the
 * mail count, as DialogCallback does on retry.
 */
package app.legal;

import android.view.View;

import app.ui.BaseFragment;
import kotlin.jvm.internal.Intrinsics;
import analytics.AnalyticsTracker;

public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final MenuFragment owner;

    public ActionClickListener(MenuFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                BaseFragment fragment=owner;
                int position=MenuFragment.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // The tracker may be absent; then the click does nothing.
                AnalyticsTracker listener=fragment.getFragmentCommListener();
                if (listener !=  null) {
                    listener.trackEvent("LEGAL", null);
                }
                return;
            }
            default: {
                MenuFragment fragment=owner;
                int position=MenuFragment.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.fetchMailCount();
                return;
            }
        }
    }
}
