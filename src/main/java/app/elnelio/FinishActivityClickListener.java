/*
 * Click handler that finishes the activity it was built with. Every type value (0, 1 or any other)
 * ends in the same finish call; the branches differ only in which screen's constant they read.
 */
package app.elnelio;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.paybill.PayBillFragment;

import app.stopservice.StopServiceFragment;

import kotlin.jvm.internal.Intrinsics;

public final class FinishActivityClickListener implements View.OnClickListener {
    public final int type;
    public final FragmentActivity activity;

    /**
     * Holds a strong reference to the activity for as long as the listener lives.
     */
    public FinishActivityClickListener(FragmentActivity fragmentActivity, int i) {
        this.type = i;
        this.activity = fragmentActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                Activity activity2 = this.activity;
                int i = ElneLioEnrollmentFragment.MODE_NONE;
                // Throws if the activity is null, before finish is attempted.
                Intrinsics.checkNotNullParameter(activity2, "$activity");
                activity2.finish();
                return;
            case 1:
                Activity activity3 = this.activity;
                int i2 = PayBillFragment.ZERO2;
                Intrinsics.checkNotNullParameter(activity3, "$activity");
                activity3.finish();
                return;
            default:
                Activity activity4 = this.activity;
                int i3 = StopServiceFragment.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(activity4, "$activity");
                activity4.finish();
                return;
        }
    }
}
