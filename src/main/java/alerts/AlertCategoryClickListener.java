/*
 * Maps a row index fixed at construction to a category key. On click it hands that key to the
 * fragment's openPreferenceDetail, which does the actual navigation. Because one class serves
 * several rows, each row needs its own instance with its own position.
 */
package alerts;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

/**
 * Click listener for alert category rows of {@link NotificationPreferenceOptionsFragment}.
 */
public final class AlertCategoryClickListener implements View.OnClickListener {
    /** 0 = Billing, 1 = ConnectMe, otherwise ProgramProduct. */
    public final int position;
    public final NotificationPreferenceOptionsFragment fragment;

    public AlertCategoryClickListener(NotificationPreferenceOptionsFragment fragment, int position) {
        this.position = position;
        this.fragment = fragment;
    }

    /**
     * Opens the preference detail of the category this listener stands for.
     */
    @Override
    public final void onClick(View view) {
        // Any position other than 0 or 1 falls to the default branch, so an out-of-range index
        // still opens ProgramProduct rather than doing nothing.
        switch (this.position) {
            case 0: {
                NotificationPreferenceOptionsFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.openPreferenceDetail("Billing");
                return;
            }
            case 1: {
                NotificationPreferenceOptionsFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.openPreferenceDetail("ConnectMe");
                return;
            }
            default: {
                NotificationPreferenceOptionsFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.openPreferenceDetail("ProgramProduct");
                return;
            }
        }
    }
}
