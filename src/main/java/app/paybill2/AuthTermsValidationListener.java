/*
 * When the review form validates, this proceeds to payment only if the payment-authorization
 * checkbox is ticked. Otherwise it shows the localized accept-terms error. Before proceeding, it
 * copies the trimmed masked text of the host's three input controllers into the host's payBillData
 * and into that object's paymentData email. It then hands off to the host's reviewCallback. All
 * state it reads and writes lives on the PayBillReviewFragment passed in.
 */
package app.paybill2;

import app.reviewflow.ReviewCallback;

import app.form.InputFieldController;

import app.payment.PaymentMethod;

import app.ui.BaseFragment;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.SCMCheckBox;
import com.pelnelio.scm.module.payment_method.model.AllPaymentMethodData;

import account.session.StringHelpersKt;

import form.validation.FormValidator;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class AuthTermsValidationListener implements FormValidator.ValidationListener {
    public final PayBillReviewFragment host;

    public AuthTermsValidationListener(PayBillReviewFragment payBillReviewFragment) {
        this.host = payBillReviewFragment;
    }

    @Override
    public void onValidationErrors(List<String> list) {
        // A failed validation does nothing here beyond the non-null check, so no payment step
        // starts.
        Intrinsics.checkNotNullParameter(list, "errors");
    }

    @Override
    public void onValidationSuccess(List<String> list) {
        AllPaymentMethodData allPaymentMethodData;
        Intrinsics.checkNotNullParameter(list, "values");
        // findCachedView may return null, and then the checkbox state reaches isTrue as null
        // instead of a Boolean.
        SCMCheckBox sCMCheckBox = (SCMCheckBox) this.host.findCachedView(R.id.cbPaymentAuthTerms);
        if (StringHelpersKt.isTrue(sCMCheckBox != null ? Boolean.valueOf(sCMCheckBox.isChecked()) : null)) {
            PayBillReviewFragment payBillReviewFragment = this.host;
            // Each write re-reads payBillData and is skipped when it is null. A missing input
            // controller passes null to trimmedOrEmpty.
            PaymentMethod numberTarget = payBillReviewFragment.payBillData;
            if (numberTarget != null) {
                InputFieldController firstNameField = payBillReviewFragment.firstNameValidator;
                numberTarget.setMaskedNumber(StringHelpersKt.trimmedOrEmpty(firstNameField != null ? firstNameField.getMaskedText() : null));
            }
            PaymentMethod expiryTarget = payBillReviewFragment.payBillData;
            if (expiryTarget != null) {
                InputFieldController lastNameField = payBillReviewFragment.lastNameValidator;
                expiryTarget.setExpiryDate(StringHelpersKt.trimmedOrEmpty(lastNameField != null ? lastNameField.getMaskedText() : null));
            }
            PaymentMethod holderTarget = payBillReviewFragment.payBillData;
            if (holderTarget != null) {
                InputFieldController emailField = payBillReviewFragment.emailValidator;
                holderTarget.setCardHolderName(StringHelpersKt.trimmedOrEmpty(emailField != null ? emailField.getMaskedText() : null));
            }
            PaymentMethod emailTarget = payBillReviewFragment.payBillData;
            // The email write needs both payBillData and its paymentData. If either is null it is
            // skipped, while the earlier writes still stand.
            if (!(emailTarget == null || (allPaymentMethodData = emailTarget.paymentData) == null)) {
                InputFieldController emailField = payBillReviewFragment.emailValidator;
                allPaymentMethodData.setEmail(StringHelpersKt.trimmedOrEmpty(emailField != null ? emailField.getMaskedText() : null));
            }
            // With no reviewCallback the fields are still updated, but nothing proceeds.
            ReviewCallback reviewCallback = this.host.reviewCallback;
            if (reviewCallback != null) {
                reviewCallback.proceedWithPayment();
                return;
            }
            return;
        }
        // The $default helper's mask 2 sets bit 1, so the explicit false is ignored and the second
        // parameter takes its declared default.
        BaseFragment.showErrorMessage$default(this.host, this.host.getLocalizedString(R.string.ML_Payment_AcceptPaymentTerms), false, 2, null);
    }
}
