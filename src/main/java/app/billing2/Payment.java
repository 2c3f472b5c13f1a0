package app.billing2;

import app.text.StringUtils;

import an.JsonObject;

import ab.Strings;

import m7.Intrinsics;

import app.mediapicker.CommonHelpers;

import account.session.DateUtils2;
import account.session.StringHelpersKt;

/**
 * Natural order puts later dates first. Automatic payments compare as equal to any payment.
 */
public final class Payment implements Comparable<Payment> {
    public double amount;
    public boolean isPending;
    public CheckPaymentInfo checkPayment;
    public CardPaymentInfo cardPayment;
    public JsonObject source;

    public String date = "";
    public String type = "";
    public String description = "";

    /**
     * A missing checkPayment or cardPayment object is read as an empty one, so both sub-objects
     * are always set and their strings default to "".
     */
    public static final Payment fromMap(JsonObject map) {
        Payment payment = new Payment();
        // read and checked, but not kept
        Intrinsics.checkNotNullParameter(StringHelpersKt.trimmedOrEmpty(map.optString("bankableIndicator", "")), "<set-?>");
        payment.amount = StringHelpersKt.orZero(map.optDouble("paymentAmount", Double.NaN));
        String date = CommonHelpers.optStringPair(map, "paymentChange", "", "<set-?>", "paymentDateTime", "");
        Intrinsics.checkNotNullParameter(date, "<set-?>");
        payment.date = date;
        String type = CommonHelpers.optStringPair(map, "paymentIdentifier", "", "<set-?>", "paymentType", "");
        Intrinsics.checkNotNullParameter(type, "<set-?>");
        payment.type = type;
        payment.description = Strings.optStringChecked(map, "description", "", "<set-?>");
        JsonObject checkJson = map.optJsonObject("checkPayment");
        if (checkJson == null) {
            checkJson = new JsonObject();
        }
        CheckPaymentInfo check = new CheckPaymentInfo();
        check.accountNumber = Strings.optStringChecked(checkJson, "accountNumber", "", "<set-?>");
        check.bankName = Strings.optStringChecked(checkJson, "bankName", "", "<set-?>");
        check.canBeCancelled = checkJson.optBoolean("canBeCancelled", false);
        check.bankAccountType = Strings.optStringChecked(checkJson, "bankAccountType", "", "<set-?>");
        check.cancelConfirmationNumber = Strings.optStringChecked(checkJson, "cancelConfirmationNumber", "", "<set-?>");
        payment.checkPayment = check;
        JsonObject cardJsonOrNull = map.optJsonObject("cardPayment");
        JsonObject cardJson = cardJsonOrNull == null ? new JsonObject() : cardJsonOrNull;
        CardPaymentInfo card = new CardPaymentInfo();
        card.accountHolderName = Strings.optStringChecked(cardJson, "accountHolderName", "", "<set-?>");
        card.cardVerificationNumber = Strings.optStringChecked(cardJson, "cardVerificationNumber", "", "<set-?>");
        String cardText = CommonHelpers.optStringPair(cardJson, "expiryDate", "", "<set-?>", "primaryAccountNumber", "");
        Intrinsics.checkNotNullParameter(cardText, "<set-?>");
        card.expiryDate = cardText;
        payment.cardPayment = card;
        // read and checked, but not kept
        Intrinsics.checkNotNullParameter(StringHelpersKt.trimmedOrEmpty(map.optString("paymentStatus", "")), "<set-?>");
        map.optBoolean("receiptSuspensionFlag", false);
        boolean pending = payment.isPending = map.optBoolean("isPending", false);
        JsonObject previousSource = payment.source;
        if (previousSource != null) {
            previousSource.put("isPending", pending ? Boolean.TRUE : Boolean.FALSE);
        }
        // This must run after type is set, because isAutomatic reads it. Only a blank description
        // on an automatic payment gets the fixed label.
        if (StringHelpersKt.isBlank(payment.description) && payment.isAutomatic()) {
            payment.description = "Automatic Payment Withdrawal";
        }
        // source holds the input map itself.
        payment.source = map;
        return payment;
    }

    public final String getDisplayDate() {
        // A blank-dated automatic payment shows the fixed label. Otherwise a trimmed yyyy-MM-dd
        // date is shown as "MMMM dd, yyyy".
        return isAutomatic() && StringHelpersKt.isBlank(this.date) ? "Automatic Payment Withdrawal" : DateUtils2.instance.convertDateFormat(StringHelpersKt.trimmedOrEmpty(this.date), "yyyy-MM-dd", "MMMM dd, yyyy");
    }

    public final boolean isAutomatic() {
        // Matches type against "Automatic" ignoring case.
        return StringUtils.equals(this.type, "Automatic", true);
    }

    @Override
    public int compareTo(Payment other) {
        Intrinsics.checkNotNullParameter(other, "other");
        // Either side being automatic ends the comparison, so automatic dates are never parsed.
        if (StringUtils.equals(this.type, "Automatic", true) || StringUtils.equals(other.type, "Automatic", true)) {
            return 0;
        }
        DateUtils2 dateUtils = DateUtils2.instance;
        // other is parsed first, which sorts later dates ahead of earlier ones.
        return dateUtils.parseDate(StringHelpersKt.trimmedOrEmpty(other.date), "yyyy-MM-dd").compareTo(dateUtils.parseDate(StringHelpersKt.trimmedOrEmpty(this.date), "yyyy-MM-dd"));
    }
}
