/*
 * Closes the host activity when a view is clicked. The type field picks a branch in onClick, but
 * both branches do the same thing, so every type value finishes the activity given to the
 * constructor.
 */
package app.billing4;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.elnelio.ElneLioEnrollmentFragment;
import kotlin.jvm.internal.Intrinsics;

public final class ActivityFinishClickListener implements View.OnClickListener {
    public final int type;
    public final FragmentActivity activity;

    public ActivityFinishClickListener(FragmentActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // checkNotNullParameter throws when the stored activity is null, so a listener built with
        // a null activity fails on click rather than at construction.
        switch (type) {
            case 0: {
                Activity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "$activity");
                activity.finish();
                return;
            }
            default: {
                Activity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "$activity");
                activity.finish();
                return;
            }
        }
    }
}
