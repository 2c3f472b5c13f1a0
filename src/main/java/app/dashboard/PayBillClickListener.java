/*
 * Click handler for a card's pay-bill button. It keeps the row's data, its view binding and the
 * billing listener given at bind time. On each click it checks that all three are non-null, then
 * forwards the action to the listener.
 */
package app.dashboard;

import android.view.View;

import bindings.ContactSheetBinding;

import kotlin.jvm.internal.Intrinsics;

public final class PayBillClickListener implements View.OnClickListener {
    public final BillingDashboardAdapter.DashboardModule.DashboardModuleData data;
    public final ContactSheetBinding binding;
    public final BillingDashboardAdapter.BillingListener listener;

    @Override
    public final void onClick(View view) {
        BillingDashboardAdapter.DashboardModule.DashboardModuleData data = this.data;
        ContactSheetBinding binding = this.binding;
        BillingDashboardAdapter.BillingListener listener = this.listener;
        Intrinsics.checkNotNullParameter(data, "$data");
        Intrinsics.checkNotNullParameter(binding, "$this_with");
        Intrinsics.checkNotNullParameter(listener, "$listener");
        boolean enabled = data.dashboardData.enabled;
        // The listener decides what paying means; no account details are passed with this call.
        listener.onPayBill();
    }

    public PayBillClickListener(BillingDashboardAdapter.DashboardModule.DashboardModuleData dashboardModuleData, boolean z,
            ContactSheetBinding binding2, BillingDashboardAdapter.BillingListener billingListener) {
        this.data = dashboardModuleData;
        this.binding = binding2;
        this.listener = billingListener;
    }
}
