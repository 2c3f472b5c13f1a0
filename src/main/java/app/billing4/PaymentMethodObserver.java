/*
 * LiveData observer for the first bill payment step, with its behaviour chosen by a type fixed at
 * construction. Type 0 receives the payment method list. It replaces the fragment's copy, selects
 * the default method, redraws the row and then asks the view model for the billing configuration.
 * Any other type receives an auto-pay status. When auto-pay is enabled it shows a confirmation
 * dialog with the last payment amount and duration. Otherwise it tells the fragment's action
 * callback to continue directly.
 */
package app.billing4;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import app.text.StringUtils;
import com.pelnelio.nisource.R;
import com.pelnelio.scm.module.payment_method.model.AllPaymentMethodData;
import app.directdebit.viewmodel.PaymentViewModel;
import kotlin.jvm.internal.Intrinsics;
import account.session.AppHelpers;
import account.session.ScmAlertDialog;
import formatting.CurrencyFormatter;
import app.payment.AutoPayStatus;
import app.payment.PaymentMethod;
import callbacks.ActionCallback;

import java.util.Iterator;
import java.util.List;

public final class PaymentMethodObserver implements Observer {
    /**
     * 0 handles the payment method list; any other value handles the auto-pay status.
     */
    public final int type;
    public final BillPaymentStepOneFragment fragment;

    public PaymentMethodObserver(BillPaymentStepOneFragment billPaymentStepOneFragment, int i) {
        this.type = i;
        this.fragment = billPaymentStepOneFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        AllPaymentMethodData paymentMethodData;
        int i = this.type;
        BillPaymentStepOneFragment fragment = this.fragment;
        Double d = null;
        switch (i) {

            case 0:
                List<AllPaymentMethodData> list = (List) obj;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Clearing before adding keeps the fragment's list equal to the latest emission
                // rather than accumulating earlier ones.
                fragment.paymentMethods.clear();
                fragment.paymentMethods.addAll(list);
                Iterator it = fragment.paymentMethods.iterator();
                // This picks the first method flagged as default. With no default, or an empty
                // list, the selection becomes null.
                while (true) {
                    if (!it.hasNext()) {
                        paymentMethodData = null;
                        break;
                    }
                    paymentMethodData = (AllPaymentMethodData) it.next();
                    if (paymentMethodData.isDefaultPayment()) {
                        break;
                    }
                }
                AllPaymentMethodData paymentMethodData2 = paymentMethodData;
                PaymentMethod paymentMethod = fragment.paymentInfo;
                // The choice goes on the payment info when that exists, and always on the
                // fragment, before the row is redrawn.
                if (paymentMethod != null) {
                    paymentMethod.paymentData = paymentMethodData2;
                }
                fragment.selectedPaymentMethod = paymentMethodData2;
                fragment.updatePaymentMethodRow();
                PaymentViewModel autoPayViewModel = fragment.viewModel;
                if (autoPayViewModel != null) {

                    // The billing configuration is fetched only after the selection is stored.
                    autoPayViewModel.fetchNetConfigureBilling();
                    return;
                }

                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            default:
                AutoPayStatus autoPayStatus = (AutoPayStatus) obj;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // The fragment's dialog is dismissed first in both the enabled and disabled paths.
                fragment.dismissDialog();
                Boolean bool = autoPayStatus.enabled;
                // enabled, label and detail are each asserted non-null. If any is missing, the
                // code throws instead of taking the continue path. A null label leaves d null and
                // fails at the check below.
                Intrinsics.checkNotNull(bool);
                if (bool.booleanValue()) {
                    String label = autoPayStatus.label;
                    if (label != null) {
                        // The label is parsed as the last payment amount, so "42.5" is formatted
                        // as currency; non-numeric text throws NumberFormatException.
                        d = Double.parseDouble(label);
                    }
                    Intrinsics.checkNotNull(d);
                    String amount = CurrencyFormatter.formatAmount(d);
                    AppHelpers.Helper helper = AppHelpers.INSTANCE;
                    // The placeholders are filled one after another: lastPaymentAmount first, then
                    // duration with the status detail.
                    String message = StringUtils.replace(helper.getLocalizedResourceString(R.string.ML_Msg_GetLastPayment), "lastPaymentAmount", amount, true);
                    String detail = autoPayStatus.detail;
                    Intrinsics.checkNotNull(detail);
                    String fullMessage = StringUtils.replace(message, "duration", detail, true);
                    ScmAlertDialog.DialogFactory factory = ScmAlertDialog.factory;
                    FragmentActivity activity;
                    Intrinsics.checkNotNullExpressionValue(activity = fragment.requireActivity(), "requireActivity()");
                    // Continue runs BillPaymentNavigationListener, and Cancel has no action attached.
                    ScmAlertDialog.DialogFactory.show2(factory,
                            fullMessage,
                            activity, helper.getLocalizedResourceString(R.string.ML_Confirmation), false,
                            helper.getLocalizedResourceString(R.string.ML_Continue),
                            new BillPaymentNavigationListener(fragment, 1),
                            helper.getLocalizedResourceString(R.string.ML_CANCEL),
                            null, null, null, false, 0.0f, false, 0, false, 32648);
                    return;
                } else {
                    // With auto-pay off, no dialog is shown and the flow continues straight away
                    // if a callback is set.
                    ActionCallback actionCallback = fragment.actionCallback;
                    if (actionCallback != null) {
                        actionCallback.onContinue();
                        return;
                    }
                    return;
                }
        }
    }
}
