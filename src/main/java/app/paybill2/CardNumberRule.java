package app.paybill2;

import app.api.ApiClientHolder;

import validation.FieldValidator;

public final class CardNumberRule extends FieldValidator {
    public CardNumberRule(String str) {
        super(str);
    }

    @Override
    public boolean validate(String str) {
        // Null is checked as an empty string.
        if (str == null) {
            str = "";
        }
        return ApiClientHolder.validate(str).valid;
    }
}
