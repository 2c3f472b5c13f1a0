package alerts;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

/**
 * Click listener for budget and leak alert preference rows.
 */
public final class BudgetLeakClickListener implements View.OnClickListener {
    /** 0 = budget preference, otherwise leak alert preference. */
    public final int position;
    public final NotificationPreferenceOptionsFragment fragment;

    /**
     * Only position 0 is special; every other value, including negatives, opens LeakAlert.
     */
    public BudgetLeakClickListener(NotificationPreferenceOptionsFragment fragment, int position) {
        this.position = position;
        this.fragment = fragment;
    }

    /**
     * Opens budget or leak detail based on clicked row.
     */
    @Override
    public final void onClick(View view) {
        // The keys Budget and LeakAlert are passed to openPreferenceDetail exactly as written.
        switch (this.position) {
            case 0: {
                NotificationPreferenceOptionsFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.openPreferenceDetail("Budget");
                return;
            }
            default: {
                NotificationPreferenceOptionsFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.openPreferenceDetail("LeakAlert");
                return;
            }
        }
    }
}
