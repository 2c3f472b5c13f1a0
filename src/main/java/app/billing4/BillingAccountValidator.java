/*
 * Field validator that ignores the text it is given and passes only when the fragment holds a
 * payment method whose payment data is not null.
 */
package app.billing4;

import app.payment.PaymentMethod;
import validation.FieldValidator;

public final class BillingAccountValidator extends FieldValidator {
    public final PreLoginPayBillStepTwoFragment fragment;

    public BillingAccountValidator(PreLoginPayBillStepTwoFragment fragment, String name) {
        super(name);
        this.fragment = fragment;
    }

    @Override
    public boolean isValid(String value) {
        PaymentMethod method = fragment.paymentData;
        return (method != null ? method.paymentData : null) != null;
    }
}
