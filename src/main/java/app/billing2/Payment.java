/*
 * Builds one payment-history entry from a server JSON object and answers display and ordering
 * questions about it. fromMap (and fromJson, which delegates to it) reads the amount, date, type,
 * description and nested check and card objects into public fields, then stores the map in source.
 * isUpcoming, getDisplayDate and compareTo each read the date text as yyyy-MM-dd, and each treats
 * a type of "Automatic" specially.
 */
package app.billing2;

import app.text.StringUtils;

import org.json.JSONObject;

import common.Strings;

import kotlin.jvm.internal.Intrinsics;

import app.mediapicker.CommonHelpers;

import account.session.DateUtils2;
import account.session.StringHelpersKt;

public final class Payment implements Comparable<Payment> {
    public double amount;
    public boolean isPending;
    public CheckPaymentInfo checkPayment;
    public CardPaymentInfo cardPayment;
    public JSONObject source;

    public String date = "";
    public String type = "";
    public String description = "";
    // The payment's date as the history screen reads it (the same text as date), and the method
    // text the server gives for scheduled payments.
    public String paymentDate = "";
    public String paymentMethod = "";

    /**
     * Fills a new Payment field by field. checkPayment and cardPayment are assigned on every call,
     * and the map is stored in source as the last step.
     */
    public static final Payment fromMap(JSONObject map) {
        Payment payment = new Payment();
        // read and checked, but not kept
        Intrinsics.checkNotNullParameter(StringHelpersKt.trimmedOrEmpty(map.optString("bankableIndicator", "")), "<set-?>");
        payment.amount = StringHelpersKt.orZero(map.optDouble("paymentAmount", Double.NaN));
        String date = CommonHelpers.optStringPair(map, "paymentChange", "", "<set-?>", "paymentDateTime", "");
        Intrinsics.checkNotNullParameter(date, "<set-?>");
        payment.date = date;
        payment.paymentDate = date;
        payment.paymentMethod = StringHelpersKt.trimmedOrEmpty(map.optString("paymentMethod", ""));
        String type = CommonHelpers.optStringPair(map, "paymentIdentifier", "", "<set-?>", "paymentType", "");
        Intrinsics.checkNotNullParameter(type, "<set-?>");
        payment.type = type;
        payment.description = Strings.optStringChecked(map, "description", "", "<set-?>");
        // optJSONObject gives null when checkPayment is missing or not an object. An empty object
        // then stands in, so each check field takes its fallback and checkPayment is never null
        // after fromMap.
        JSONObject checkJson = map.optJSONObject("checkPayment");
        if (checkJson == null) {
            checkJson = new JSONObject();
        }
        CheckPaymentInfo check = new CheckPaymentInfo();
        check.accountNumber = Strings.optStringChecked(checkJson, "accountNumber", "", "<set-?>");
        check.bankName = Strings.optStringChecked(checkJson, "bankName", "", "<set-?>");
        check.canBeCancelled = checkJson.optBoolean("canBeCancelled", false);
        check.bankAccountType = Strings.optStringChecked(checkJson, "bankAccountType", "", "<set-?>");
        check.cancelConfirmationNumber = Strings.optStringChecked(checkJson, "cancelConfirmationNumber", "", "<set-?>");
        payment.checkPayment = check;
        // The same fallback applies to cardPayment, so a missing card object yields a
        // CardPaymentInfo built from fallback values.
        JSONObject cardJsonOrNull = map.optJSONObject("cardPayment");
        JSONObject cardJson = cardJsonOrNull == null ? new JSONObject() : cardJsonOrNull;
        CardPaymentInfo card = new CardPaymentInfo();
        card.accountHolderName = Strings.optStringChecked(cardJson, "accountHolderName", "", "<set-?>");
        card.cardVerificationNumber = Strings.optStringChecked(cardJson, "cardVerificationNumber", "", "<set-?>");
        String cardText = CommonHelpers.optStringPair(cardJson, "primaryAccountNumber", "", "<set-?>", "expiryDate", "");
        Intrinsics.checkNotNullParameter(cardText, "<set-?>");
        card.expiryDate = cardText;
        card.cardType = StringHelpersKt.trimmedOrEmpty(cardJson.optString("cardType", ""));
        card.cardNumber = StringHelpersKt.trimmedOrEmpty(cardJson.optString("primaryAccountNumber", ""));
        payment.cardPayment = card;
        // read and checked, but not kept
        Intrinsics.checkNotNullParameter(StringHelpersKt.trimmedOrEmpty(map.optString("paymentStatus", "")), "<set-?>");
        map.optBoolean("receiptSuspensionFlag", false);
        boolean pending = payment.isPending = map.optBoolean("isPending", false);
        JSONObject previousSource = payment.source;
        if (previousSource != null) {
            previousSource.put("isPending", pending ? Boolean.TRUE : Boolean.FALSE);
        }
        // This runs after type is read, because isAutomatic tests type. A blank description on an
        // automatic payment gets the fixed withdrawal text.
        if (StringHelpersKt.isBlank(payment.description) && payment.isAutomatic()) {
            payment.description = "Automatic Payment Withdrawal";
        }
        // source holds the caller's map itself, not a copy, so later edits to that map show
        // through here.
        payment.source = map;
        return payment;
    }

    /**
     * The payment history screen's name for fromMap.
     */
    public static final Payment fromJson(JSONObject json) {
        return fromMap(json);
    }

    /**
     * A scheduled payment: its yyyy-MM-dd date is after today. Automatic payments and undated ones
     * are not upcoming.
     */
    public final boolean isUpcoming() {
        String day = StringHelpersKt.trimmedOrEmpty(this.date);
        // An automatic payment is never upcoming. A date shorter than 10 characters, such as an
        // empty one, has no full yyyy-MM-dd prefix, and testing this first keeps substring(0, 10)
        // from throwing.
        if (isAutomatic() || day.length() < 10) {
            return false;
        }
        // Today is formatted in the device's default time zone with Locale.US, giving the same
        // zero-padded yyyy-MM-dd shape as the date prefix.
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(new java.util.Date());
        // For zero-padded year-month-day text, string order equals date order. A result above zero
        // means a later day, so a date equal to today is not upcoming, and any time part past the
        // tenth character is ignored.
        return day.substring(0, 10).compareTo(today) > 0;
    }

    /**
     * The payment's date as the history row shows it (the raw yyyy-MM-dd text).
     */
    public final String getTransactionDate() {
        return this.date;
    }

    /**
     * An automatic payment with a blank date shows the fixed withdrawal text instead of a date.
     * Any other date is converted from yyyy-MM-dd to the pattern MMMM dd, yyyy.
     */
    public final String getDisplayDate() {
        return isAutomatic() && StringHelpersKt.isBlank(this.date) ? "Automatic Payment Withdrawal" : DateUtils2.INSTANCE.convertDateFormat(StringHelpersKt.trimmedOrEmpty(this.date), "yyyy-MM-dd", "MMMM dd, yyyy");
    }

    public final boolean isAutomatic() {
        return StringUtils.equals(this.type, "Automatic", true);
    }

    @Override
    public int compareTo(Payment other) {
        Intrinsics.checkNotNullParameter(other, "other");
        // If either side is automatic, the two compare equal, so automatic payments are never
        // ordered by date.
        if (StringUtils.equals(this.type, "Automatic", true) || StringUtils.equals(other.type, "Automatic", true)) {
            return 0;
        }
        DateUtils2 dateUtils = DateUtils2.INSTANCE;
        // The other payment's parsed date is compared against this one's, which reverses the order
        // of the dates so a later date sorts first.
        return dateUtils.parseDate(StringHelpersKt.trimmedOrEmpty(other.date), "yyyy-MM-dd").compareTo(dateUtils.parseDate(StringHelpersKt.trimmedOrEmpty(this.date), "yyyy-MM-dd"));
    }
}
