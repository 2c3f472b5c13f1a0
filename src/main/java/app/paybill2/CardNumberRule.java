/*
 * Field rule that passes when ApiClientHolder.validate reports the card number valid. A null input
 * is checked as an empty string.
 */
package app.paybill2;

import app.api.ApiClientHolder;

import validation.FieldValidator;

public final class CardNumberRule extends FieldValidator {
    public CardNumberRule(String errorMessage) {
        super(errorMessage);
    }

    @Override
    public boolean validate(String cardNumber) {
        if (cardNumber == null) {
            cardNumber = "";
        }
        return ApiClientHolder.validate(cardNumber).valid;
    }
}
