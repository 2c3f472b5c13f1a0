/*
 * Link listener for the "calling us" phrase in the closed-account text. Any click reports
 * PaymentAction.CONTACT_US, with the BillingAccount of the item it was built for, to the adapter's
 * callback.
 */
package app.chooser;

import android.view.View;

import app.payment.PaymentAction;

import kotlin.jvm.internal.Intrinsics;

import spans.SpanHelper;

public final class PastDueSpanClickListener implements SpanHelper.SpanClickCallback {
    public final PastDueAdapter.PastDueViewState.PastDueModuleData moduleData;
    public final PastDueAdapter.OnPastDueSpanClickListener onSpanClickListener;

    public PastDueSpanClickListener(PastDueAdapter.OnPastDueSpanClickListener onSpanClickListener, PastDueAdapter.PastDueViewState.PastDueModuleData moduleData) {
        this.onSpanClickListener = onSpanClickListener;
        this.moduleData = moduleData;
    }

    @Override
    public void onSpanClick(View widget, String span) {
        // Both arguments must be non-null, though neither affects what is reported.
        Intrinsics.checkNotNullParameter(widget, "widget");
        Intrinsics.checkNotNullParameter(span, "span");
        this.onSpanClickListener.onPastDueSpanClick(PaymentAction.CONTACT_US, this.moduleData.dashboardData);
    }
}
