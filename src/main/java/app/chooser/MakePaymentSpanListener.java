/*
 * Forwards a span tap in the past-due module to the shared click listener as the MAKE_PAYMENT
 * action. It passes the account's dashboardData, which was held since construction. The tapped
 * text does not change which action is sent.
 */
package app.chooser;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import app.payment.PaymentAction;
import spans.SpanHelper;

public final class MakePaymentSpanListener implements SpanHelper.SpanClickCallback {
    public final PastDueAdapter.OnPastDueSpanClickListener actionHandler;
    public final PastDueAdapter.PastDueViewState.PastDueModuleData accountInfo;

    public MakePaymentSpanListener(PastDueAdapter.OnPastDueSpanClickListener actionHandler, PastDueAdapter.PastDueViewState.PastDueModuleData accountInfo) {
        this.actionHandler = actionHandler;
        this.accountInfo = accountInfo;
    }

    @Override
    public void onSpanClick(View widget, String span) {
        // A null widget or span makes checkNotNullParameter throw before the listener is called.
        Intrinsics.checkNotNullParameter(widget, "widget");
        Intrinsics.checkNotNullParameter(span, "span");
        actionHandler.onPastDueSpanClick(PaymentAction.MAKE_PAYMENT, accountInfo.dashboardData);
    }
}
