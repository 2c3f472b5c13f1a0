/*
 * Flattens the payment-method body into one list of AllPaymentMethodData: entries of
 * "AddressDetails" are read with card fields and entries of "Card_BankDetails" with bank fields,
 * cards first. Each entry also gets the default payment id taken from "PaymentDetails", a masked
 * display label from AllPaymentMethodData.CREATOR and a PaymentProfile built from the same JSON
 * entry. invoke has no try block, so malformed JSON or a non-object array element throws out of it
 * instead of returning an error Result.
 */
package app.billing.api;

import kotlin.text.StringsKt;

import app.text.StringUtils;

import org.json.JSONArray;

import org.json.JSONObject;

import com.pelnelio.scm.module.payment_method.model.AllPaymentMethodData;

import java.util.ArrayList;

import account.session.StringHelpersKt;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

import app.result.Result;

import app.payment2.PaymentProfile;

/**
 * Parses the payment method list: cards come from AddressDetails, bank accounts from
 * Card_BankDetails, and the default payment id from PaymentDetails.
 */
public final class PaymentMethodListParser extends FunctionReferenceImpl implements Function1 {
    public PaymentMethodListParser(Object receiver) {
        super(1, receiver, PaymentResponseParser.class, "parsePaymenteData", "parsePaymenteData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override public Object invoke(Object p1) {
        String apiResponse = (String) p1;
        // This first parse only rejects a malformed body early; its result is discarded and the
        // body is parsed again below.
        new JSONObject(apiResponse);
        ArrayList<AllPaymentMethodData> paymentList = new ArrayList<>();
        JSONObject jsonResponseObject = new JSONObject(apiResponse);
        // optJSONArray returns null for a missing key or a non-array value, so each section is
        // checked for null before use.
        JSONArray addressDetail = jsonResponseObject.optJSONArray("AddressDetails");
        JSONArray cardBankDetail = jsonResponseObject.optJSONArray("Card_BankDetails");
        JSONArray paymentDetails = jsonResponseObject.optJSONArray("PaymentDetails");
        int paymentDetailCount = paymentDetails != null ? paymentDetails.length() : 0;
        String paymentMethoDefaultID = "";
        // Every pass reads index 0, so the default id is the first PaymentDetails entry's
        // non-blank "DefaultPayId"; with no entries it stays "".
        for (int row = 0; row < paymentDetailCount; row++) {
            if ((paymentDetails.length() > 0) && StringHelpersKt.isNotBlank(paymentDetails.optJSONObject(0).optString("DefaultPayId", ""))) {
                paymentMethoDefaultID = paymentDetails.optJSONObject(0).optString("DefaultPayId", "");
            }
        }
        if ((addressDetail != null) && (addressDetail.length() > 0)) {
            int addressCount = addressDetail.length();
            for (int i = 0; i < addressCount; i++) {
                AllPaymentMethodData.PaymentDataCreator creator = AllPaymentMethodData.CREATOR;
                // getJSONObject throws when an element is not an object, and that exception leaves
                // invoke.
                JSONObject jsonObject = addressDetail.getJSONObject(i);
                AllPaymentMethodData data = new AllPaymentMethodData();
                // The type is set to "CARD" only when "CardNumber" is non-blank; otherwise the
                // entry is still added without a payment type.
                if (StringHelpersKt.isNotBlank(jsonObject.optString("CardNumber", ""))) {
                    data.setPaymentType("CARD");
                    data.setCardNumber(jsonObject.optString("CardNumber", ""));
                }
                // The expiry date is built from "ExpiryMonth" and "ExpiryYear" when the year is
                // non-blank and the month is a non-zero integer; otherwise it is copied from
                // "CardExpDate" when that is present.
                if (StringHelpersKt.isNotBlank(jsonObject.optString("ExpiryYear", "")) && jsonObject.optInt("ExpiryMonth", 0) != 0) {
                    int expiryMonth = jsonObject.optInt("ExpiryMonth", 0);
                    // A numeric month above 10 keeps its text, so month 12 gives "12/" followed by
                    // the year.
                    if (expiryMonth > 10) {
                        data.setCardExpDate(jsonObject.optString("ExpiryMonth", "") + "/" + jsonObject.optString("ExpiryYear", ""));
                    } else if (StringsKt.trim(String.valueOf(expiryMonth)).toString().length() > 1) {
                        data.setCardExpDate(jsonObject.optString("ExpiryMonth", "") + "/" + jsonObject.optString("ExpiryYear", ""));
                    } else {
                        // single-digit months get a leading zero
                        data.setCardExpDate("0" + jsonObject.optString("ExpiryMonth", "") + "/" + jsonObject.optString("ExpiryYear", ""));
                    }
                } else if (StringHelpersKt.isNotBlank(jsonObject.optString("CardExpDate", ""))) {
                    data.setCardExpDate(jsonObject.optString("CardExpDate", ""));
                }
                // Month and year are also stored separately as raw text whenever present.
                if (StringHelpersKt.isNotBlank(jsonObject.optString("ExpiryMonth", ""))) {
                    data.setExpiryMonth(jsonObject.optString("ExpiryMonth", ""));
                }
                if (StringHelpersKt.isNotBlank(jsonObject.optString("ExpiryYear", ""))) {
                    data.setExpiryYear(jsonObject.optString("ExpiryYear", ""));
                }
                if (StringHelpersKt.isNotBlank(jsonObject.optString("CreditCardId", ""))) {
                    data.setCreditCardId(jsonObject.optString("CreditCardId", ""));
                }
                if (StringHelpersKt.isNotBlank(jsonObject.optString("IsVerified", ""))) {
                    data.setIsVerified(jsonObject.optString("IsVerified", ""));
                }
                if (StringHelpersKt.isNotBlank(jsonObject.optString("Makeprimary", ""))) {
                    data.setMakePrimary(jsonObject.optString("Makeprimary", ""));
                }
                // "Makeprimary" equal to "True" in any case marks the entry as the primary card;
                // other values leave the primary type unset.
                if (jsonObject.has("Makeprimary") && StringUtils.equalsIgnoreCase(jsonObject.optString("Makeprimary", ""), "True", true)) {
                    data.setPrimaryPaymentType("CARD");
                }
                if (StringHelpersKt.isNotBlank(jsonObject.optString("PaymentTypeId", ""))) {
                    data.setPaymentTypeId(jsonObject.optString("PaymentTypeId", ""));
                }
                if (StringHelpersKt.isNotBlank(jsonObject.optString("UserProfileId", ""))) {
                    data.setUserProfileId(jsonObject.optString("UserProfileId", ""));
                }
                if (StringHelpersKt.isNotBlank(jsonObject.optString("NameOnCard", ""))) {
                    data.setNameOnCard(jsonObject.optString("NameOnCard", ""));
                }
                // AchType is set on every entry, as trimmed text, even when the field is absent.
                data.setAchType(StringHelpersKt.trimmedOrEmpty(jsonObject.optString("AchType", "")));
                // The masked label is built only after a non-blank card number has been stored on
                // data, so this must follow setCardNumber.
                if (StringHelpersKt.isNotBlank(data.getCardNumber())) {
                    data.setDisplaylabel(creator.getMaskedDisplayName(data));
                }
                // Every entry receives the same default id; it is not compared with the entry's
                // own ids.
                if (StringHelpersKt.isNotBlank(paymentMethoDefaultID)) {
                    data.setDefaultPayId(paymentMethoDefaultID);
                }
                // The profile is parsed from the whole entry object, independent of the fields
                // copied above.
                data.setPaymentProfile(PaymentProfile.CREATOR.fromJson(jsonObject));
                paymentList.add(data);
            }
        }

        // Bank entries follow the same pattern with bank fields and are appended after all cards.
        if ((cardBankDetail != null) && (cardBankDetail.length() > 0)) {
            int bankCount = cardBankDetail.length();
            for (int i = 0; i < bankCount; i++) {
                AllPaymentMethodData.PaymentDataCreator creator = AllPaymentMethodData.CREATOR;
                JSONObject jsonObject = cardBankDetail.getJSONObject(i);
                AllPaymentMethodData data = new AllPaymentMethodData();
                // "BANK" is set only when "BankAccount" is non-blank, though that value itself is
                // not stored on data.
                if (StringHelpersKt.isNotBlank(jsonObject.optString("BankAccount", ""))) {
                    data.setPaymentType("BANK");
                }
                if (StringHelpersKt.isNotBlank(jsonObject.optString("BankAccountID", ""))) {
                    data.setBankAccountId(jsonObject.optString("BankAccountID", ""));
                }
                if (StringHelpersKt.isNotBlank(jsonObject.optString("BankName", ""))) {
                    data.setBankName(jsonObject.optString("BankName", ""));
                }
                if (StringHelpersKt.isNotBlank(jsonObject.optString("BankRoutingNumber", ""))) {
                    data.setBankRoutingNumber(jsonObject.optString("BankRoutingNumber", ""));
                }
                if (StringHelpersKt.isNotBlank(jsonObject.optString("IsVerified", ""))) {
                    data.setIsVerified(jsonObject.optString("IsVerified", ""));
                }
                if (StringHelpersKt.isNotBlank(jsonObject.optString("Makeprimary", ""))) {
                    data.setMakePrimary(jsonObject.optString("Makeprimary", ""));
                }
                // A case-insensitive "True" marks this entry as the primary bank account.
                if (jsonObject.has("Makeprimary") && StringUtils.equalsIgnoreCase(jsonObject.optString("Makeprimary", ""), "True", true)) {
                    data.setPrimaryPaymentType("BANK");
                }
                if (StringHelpersKt.isNotBlank(jsonObject.optString("PaymentTypeId", ""))) {
                    data.setPaymentTypeId(jsonObject.optString("PaymentTypeId", ""));
                }
                if (StringHelpersKt.isNotBlank(jsonObject.optString("UserProfileId", ""))) {
                    data.setUserProfileId(jsonObject.optString("UserProfileId", ""));
                }
                if (StringHelpersKt.isNotBlank(jsonObject.optString("AccountHolderName", ""))) {
                    data.setAccountHolderName(jsonObject.optString("AccountHolderName", ""));
                }
                data.setAchType(StringHelpersKt.trimmedOrEmpty(jsonObject.optString("AchType", "")));
                // The label is built only once a non-blank bank account id has been stored on
                // data.
                if (StringHelpersKt.isNotBlank(data.getBankAccountId())) {
                    data.setDisplaylabel(creator.getMaskedDisplayName(data));
                }
                if (StringHelpersKt.isNotBlank(paymentMethoDefaultID)) {
                    data.setDefaultPayId(paymentMethoDefaultID);
                }
                data.setPaymentProfile(PaymentProfile.CREATOR.fromJson(jsonObject));
                paymentList.add(data);
            }
        }

        // Missing or empty sections yield an empty list, still wrapped in Success.
        return new Result.Success<>(paymentList);
    }
}
