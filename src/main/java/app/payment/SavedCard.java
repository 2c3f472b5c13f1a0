/*
 * Builds a SavedCard from a saved-card JSON object, passing each value through trimmedOrEmpty. A
 * null input is treated as an empty object, so every lookup falls back to its "" default.
 */
package app.payment;

import account.session.StringHelpersKt;
import org.json.JSONObject;

public final class SavedCard {
    public String paymentTypeId = "";
    public String cardType = "";
    public String cardNumber = "";
    public String cardId = "";
    public String recurringId = "";
    public String recPaymentDescription = "";

    /**
     * Unlike most parsers here, this method accepts null and substitutes an empty object.
     */
    public static final SavedCard fromJson(JSONObject jsonObject) {
        SavedCard card = new SavedCard();
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // The keys are capitalised, such as PaymentTypeID and CardType, and lookups are
        // case-sensitive, so they must match the server's field names exactly.
        card.paymentTypeId = StringHelpersKt.trimmedOrEmpty(jsonObject.optString("PaymentTypeID", ""));
        card.cardType = StringHelpersKt.trimmedOrEmpty(jsonObject.optString("CardType", ""));
        card.cardNumber = StringHelpersKt.trimmedOrEmpty(jsonObject.optString("CardNumber", ""));
        StringHelpersKt.trimmedOrEmpty(jsonObject.optString("NameOnCard", ""));
        card.cardId = StringHelpersKt.trimmedOrEmpty(jsonObject.optString("CardId", ""));
        StringHelpersKt.trimmedOrEmpty(jsonObject.optString("RecPaymentDate", ""));
        StringHelpersKt.trimmedOrEmpty(jsonObject.optString("ExpirationDate", ""));
        card.recurringId = StringHelpersKt.trimmedOrEmpty(jsonObject.optString("RecurringId", ""));
        card.recPaymentDescription = StringHelpersKt.trimmedOrEmpty(jsonObject.optString("RecPaymentDatedDesc", ""));
        return card;
    }
}
