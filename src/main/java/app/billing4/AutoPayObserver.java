/*
 * Handles two LiveData results for the AutoPay screen, with the branch picked by the type passed
 * at construction. Type 0 receives an AutoPay status, stores it on the fragment and, when the
 * status reports enrollment, fills the payment-method and AutoPay-date rows. Any other type treats
 * the change as a signal: it updates the fragment's enrollment state and then asks for a fresh
 * AutoPay status. Both branches first dismiss the fragment's progress dialog.
 */
package app.billing4;

import kotlin.text.StringsKt;
import android.view.View;

import app.billing2.BillingAccount;
import com.pelnelio.nisource.R;
import account.session.AppHelpers;
import account.session.DateUtils2;
import account.session.StringHelpersKt;
import kotlin.jvm.internal.Intrinsics;
import app.payment.AutoPayStatus2;

public final class AutoPayObserver implements androidx.lifecycle.Observer {
    /**
     * Selects the branch in onChanged: 0 for a delivered status object, any other value for a
     * reload trigger whose value is ignored.
     */
    public final int type;
    public final AutoPayFragment fragment;

    public AutoPayObserver(AutoPayFragment autoPayFragment, int type) {
        this.type = type;
        this.fragment = autoPayFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0:
                {
                    AutoPayFragment autoPayFragment = this.fragment;
                    // Cast without a null check; the status is dereferenced below, so a null value
                    // throws.
                    AutoPayStatus2 autoPayStatus = (AutoPayStatus2) obj;
                    Intrinsics.checkNotNullParameter(autoPayFragment, "this$0");
                    autoPayFragment.dismissDialog();
                    autoPayFragment.autoPayInfo = autoPayStatus;
                    // An empty next payment date leaves the fragment's accountNumber field as it
                    // was. Otherwise the yyyy-MM-dd text is rewritten as MM/dd/yyyy and stored in
                    // that field.
                    if (autoPayStatus.nextPaymentDate.length() > 0) {
                        autoPayFragment.accountNumber = DateUtils2.INSTANCE.convertFormat(autoPayStatus.nextPaymentDate, "yyyy-MM-dd", "MM/dd/yyyy");
                    }
                    AutoPayStatus2 autoPayStatus2 = autoPayFragment.autoPayInfo;
                    String noValue = null;
                    // The rows are bound only when the stored status reports enrollment. Otherwise
                    // the detail views keep whatever they showed before.
                    if (StringHelpersKt.isTrue(autoPayStatus2 != null ? Boolean.valueOf(autoPayStatus2.enrolled) : null)) {
                        View methodView = autoPayFragment._$_findCachedViewById(R.id.clEnrolledPaymentMethod);
                        AutoPayStatus2 autoPayStatus3 = autoPayFragment.autoPayInfo;
                        // Shows the stored last-four account text, trimmed, or an empty string
                        // when it is null.
                        AutoPayFragment.bindDetailRow$default(autoPayFragment, methodView, "Bank Account", StringHelpersKt.trimmedOrEmpty(autoPayStatus3 != null ? autoPayStatus3.last4Account : noValue), null, 8);
                        AutoPayFragment.bindDetailRow$default(autoPayFragment, autoPayFragment._$_findCachedViewById(R.id.clEnrolledPaymentDueDate), "AutoPay Date", autoPayFragment.getPaymentDate(), null, 8);
                        // The date row is hidden when the account code equals PA ignoring case,
                        // and shown again for any other code. This makes the row follow the
                        // current account each time a status arrives.
                        if (StringsKt.equals(AppHelpers.INSTANCE.getAccountCode(true), "PA", true)) {
                            View dueDateView = autoPayFragment._$_findCachedViewById(R.id.clEnrolledPaymentDueDate);
                            if (dueDateView != null) {
                                dueDateView.setVisibility(View.GONE);
                            }
                        } else {
                            View dueDateView = autoPayFragment._$_findCachedViewById(R.id.clEnrolledPaymentDueDate);
                            if (dueDateView != null) {
                                dueDateView.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    return;
                }
            default:
                {
                    AutoPayFragment autoPayFragment2 = this.fragment;
                    Intrinsics.checkNotNullParameter(autoPayFragment2, "this$0");
                    autoPayFragment2.dismissDialog();
                    // Enrollment state is updated before the status reload is requested.
                    autoPayFragment2.updateEnrollmentState();
                    autoPayFragment2.loadAutoPayStatus();
                    return;
                }
        }
    }
}
