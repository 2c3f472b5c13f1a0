package app.billing4;

import com.pelnelio.nisource.R;

import validation.FieldValidator;

/**
 * The payment mode field starts with its placeholder label as text, which the required check lets
 * through; this rule fails until a mode has been picked, i.e. while the text is still that label.
 */
public final class PaymentModeSelectionRule extends FieldValidator {
    public final PreLoginPayBillStepTwoFragment fragment;

    public PaymentModeSelectionRule(PreLoginPayBillStepTwoFragment fragment, String message) {
        super(message);
        this.fragment = fragment;
    }

    @Override
    public boolean isValid(String value) {
        return value != null && !value.trim().isEmpty()
                && !value.equals(fragment.getLocalizedString(R.string.Sl_PaymentMode));
    }
}
