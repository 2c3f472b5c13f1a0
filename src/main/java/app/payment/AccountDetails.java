/*
 * Fills an AccountDetails object from a JSON account record. populate copies the top-level
 * strings, such as account number, utility type, payment method and delivery method, and builds
 * fresh ServiceAddress and MailingAddress objects from their nested JSON objects. A null input or
 * a missing nested object is swapped for an empty JSONObject, so every lookup runs against a real
 * object and rawJson is set on every call. extractDataFromJsonObject delegates to populate, and
 * the two getters return the address objects that populate stored.
 */
package app.payment;

import account.session.StringHelpersKt;
import org.json.JSONObject;
import app.mediapicker.CommonHelpers;
import common.Strings;

/**
 * Mutable holder: the string fields start as "", while rawJson and both address fields stay null
 * until populate runs.
 */
public class AccountDetails {
    public String accountNumber = "";
    public String utilityType = "";
    public String primaryEmail = "";
    public String paymentMethod = "";
    public String billDeliveryMethod = "";
    /**
     * After populate this is the caller's own JSONObject when it was not null, or the new empty
     * one created in its place.
     */
    public JSONObject rawJson;
    public MailingAddress mailingAddressData;
    public ServiceAddress serviceAddressData;

    /**
     * Mutates accountDetails in place, so it must not be null. Each call replaces both address
     * objects with new instances, so references taken earlier keep the old values.
     */
    public static final void populate(JSONObject jsonObject, AccountDetails accountDetails) {
        JSONObject safeJson = (jsonObject == null) ? new JSONObject() : jsonObject;
        accountDetails.rawJson = safeJson;
        accountDetails.accountNumber = Strings.getStringField(safeJson, "accountNumberField", "", "<set-?>");
        accountDetails.utilityType = Strings.getStringField(safeJson, "utilityTypeField", "", "<set-?>");
        // primaryEmail is whatever CommonHelpers.resolveChecked returns when given both the meter
        // identifier key and the primary email key; the choice between them is made inside that
        // helper.
        accountDetails.primaryEmail = CommonHelpers.resolveChecked(safeJson, "meterIdentifierField", "", "<set-?>",
                "primaryEmailField", "");

        accountDetails.paymentMethod = Strings.getStringField(safeJson, "paymentMethodField", "", "<set-?>");
        accountDetails.billDeliveryMethod = Strings.getStringField(safeJson, "billDeliveryMethodField", "", "<set-?>");

        // optJSONObject returns null when the key is missing or holds a non-object. The next line
        // swaps in an empty object, so the reads below get their defaults instead of throwing a
        // NullPointerException.
        JSONObject serviceAddressJson = safeJson.optJSONObject("serviceAddressField");
        if (serviceAddressJson == null) serviceAddressJson = new JSONObject();

        ServiceAddress serviceAddr = new ServiceAddress();
        serviceAddr.addressLine1 = Strings.getStringField(serviceAddressJson, "addressLine1Field", "", "<set-?>");
        CommonHelpers.resolveChecked(serviceAddressJson, "addressLine2Field", "", "<set-?>",
                "addressLine3Field", "");
        // suburb is read with optString, which yields "" when the key is absent, and then passed
        // through trimmedOrEmpty, unlike the other address fields, which use
        // Strings.getStringField.
        serviceAddr.suburb = StringHelpersKt.trimmedOrEmpty(serviceAddressJson.optString("suburbField", ""));
        serviceAddr.state = Strings.getStringField(serviceAddressJson, "stateField", "", "<set-?>");
        serviceAddr.postCode = Strings.getStringField(serviceAddressJson, "postCodeField", "", "<set-?>");
        StringHelpersKt.trimmedOrEmpty(serviceAddressJson.optString("PropertyChanged", ""));
        accountDetails.serviceAddressData = serviceAddr;

        // Uses the same keys as the service address, so the two address objects are filled
        // identically, each from its own nested object.
        JSONObject mailingAddressJson = safeJson.optJSONObject("mailingAddressField");
        if (mailingAddressJson == null) mailingAddressJson = new JSONObject();

        MailingAddress mailingAddress = new MailingAddress();
        mailingAddress.addressLine1 = Strings.getStringField(mailingAddressJson, "addressLine1Field", "", "<set-?>");
        CommonHelpers.resolveChecked(mailingAddressJson, "addressLine2Field", "", "<set-?>",
                "addressLine3Field", "");
        mailingAddress.suburb = StringHelpersKt.trimmedOrEmpty(mailingAddressJson.optString("suburbField", ""));
        mailingAddress.state = Strings.getStringField(mailingAddressJson, "stateField", "", "<set-?>");
        mailingAddress.postCode = Strings.getStringField(mailingAddressJson, "postCodeField", "", "<set-?>");
        StringHelpersKt.trimmedOrEmpty(mailingAddressJson.optString("PropertyChanged", ""));
        accountDetails.mailingAddressData = mailingAddress;

        // Bank details, and card details below, get the same empty-object fallback before their
        // keys are read.
        JSONObject bankDetailsJson = safeJson.optJSONObject("bankDetailsField");
        if (bankDetailsJson == null) bankDetailsJson = new JSONObject();

        CommonHelpers.resolveChecked(bankDetailsJson, "bank_NameField", "", "<set-?>", "branchNumberField",
                "");
        StringHelpersKt.trimmedOrEmpty(
                bankDetailsJson.optString("accountHoldersNameField", ""));
        StringHelpersKt.trimmedOrEmpty(
                bankDetailsJson.optString("bankAccountNumberField", ""));
        StringHelpersKt.trimmedOrEmpty(bankDetailsJson.optString("PropertyChanged", ""));

        JSONObject cardDetailsJson = safeJson.optJSONObject("cardDetailsField");
        if (cardDetailsJson == null) cardDetailsJson = new JSONObject();

        CommonHelpers.resolveChecked(cardDetailsJson, "cardTypeField", "", "<set-?>", "cardHodersNameField", "");
        StringHelpersKt.trimmedOrEmpty(cardDetailsJson.optString("cardNumberField", ""));
        StringHelpersKt.trimmedOrEmpty(cardDetailsJson.optString("expiryDateField", ""));
        StringHelpersKt.trimmedOrEmpty(cardDetailsJson.optString("PropertyChanged", ""));
    }

    /**
     * Same as populate.
     */
    public static final void extractDataFromJsonObject(JSONObject jsonObject, AccountDetails accountDetails) {
        populate(jsonObject, accountDetails);
    }

    /**
     * Returns null until populate has run at least once.
     */
    public final MailingAddress getMailingAddressData() {
        return mailingAddressData;
    }

    public final ServiceAddress getServiceAddressData() {
        return serviceAddressData;
    }

    /**
     * Fields default to "", so an address built from an empty JSON object holds no null strings;
     * MailingAddress below has the same shape.
     */
    public static final class ServiceAddress {
        public String addressLine1 = "";
        public String suburb = "";
        public String state = "";
        public String postCode = "";
    }

    public static final class MailingAddress {
        public String addressLine1 = "";
        public String suburb = "";
        public String state = "";
        public String postCode = "";
    }
}
