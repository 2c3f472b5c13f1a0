/*
 * Maps a customer JSON record onto seven public string fields: type, first and last name, trading
 * name, two phone numbers and an alternate email. Each key is read with a "" default. Other keys
 * are read but not stored. The phone numbers pass through StringUtils.replace with a space as the
 * target. The alternate email comes from the first element of the "accountField" array. sanitize
 * turns null or blank text into "" and trims everything else.
 */
package app.account.model;

import account.session.StringHelpersKt;
import app.text.StringUtils;
import app.text.StringUtils2;
import org.json.JSONArray;
import org.json.JSONObject;

public final class CustomerInfoFields {
     /**
      * Taken from the JSON key "customerTypeField".
      */
     public String customerType = "";
     public String firstName = "";
     public String lastName = "";
     public String tradingName = "";
     public String mobilePhone = "";
     public String homePhone = "";
     public String alternateEmail = "";

    public static CustomerInfoFields fromJson(JSONObject obj) {

        // obj must be non-null here: optString is called on it directly, with no fallback to an
        // empty object.
        CustomerInfoFields customerInfoFields = new CustomerInfoFields();
        String customerIDField = obj.optString("customerIDField", "");
        String customerTypeField = obj.optString("customerTypeField", "");
        customerInfoFields.customerType = customerTypeField;
        String nameField = obj.optString("nameField", "");
        String title_CodeField = obj.optString("title_CodeField", "");
        String FirstName = obj.optString("FirstName", "");
        customerInfoFields.firstName = FirstName;
        String MiddleName = obj.optString("MiddleName", "");
        String LastName = obj.optString("LastName", "");
        customerInfoFields.lastName = LastName;
        String dateOfBirthField = obj.optString("dateOfBirthField", "");
        String dateOfBirthFieldSpecified = obj.optString("dateOfBirthFieldSpecified", "");
        String tradingNameField = obj.optString("tradingNameField", "");
        customerInfoFields.tradingName = tradingNameField;
        String australianBusinessNumberField = obj.optString("australianBusinessNumberField", "");
        String concessionStatusField = obj.optString("concessionStatusField", "");
        String MobilePhone = obj.optString("MobilePhone", "");
        // The phone text has " " replaced by "" before it is stored. For example, "0412 345 678"
        // becomes "0412345678".
        customerInfoFields.mobilePhone = StringUtils.replace(MobilePhone, " ", "", false, 4);

        String HomePhone = obj.optString("HomePhone", "");
        customerInfoFields.homePhone = StringUtils.replace(HomePhone, " ", "", false, 4);
        JSONArray accountFieldArray = obj.optJSONArray("accountField");
        JSONObject accountFieldObject = null;
        // A missing array, an empty array or a first element that is not an object all end in an
        // empty JSONObject. In each case the alternate email becomes "".
        if (accountFieldArray == null) accountFieldArray = new JSONArray();
        if (accountFieldArray.length() > 0) {
            // Only element 0 of accountField is read; any later accounts have no effect.
            accountFieldObject = accountFieldArray.optJSONObject(0);
            if (accountFieldObject == null) accountFieldObject = new JSONObject();
        } else {
            accountFieldObject = new JSONObject();
        }

        String AlternateEmailID = accountFieldObject.optString("AlternateEmailID", "");
        customerInfoFields.alternateEmail = AlternateEmailID;
        return customerInfoFields;
    }

    public final String sanitize(String str) {
        String sanitizedVal = StringHelpersKt.isNullOrBlank(str) ? "" : StringUtils2.trim(str).toString();
        return sanitizedVal;
    }

}
