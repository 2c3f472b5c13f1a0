/*
 * Keeps a contact form's country, contact type and phone number, and mirrors values into a
 * JSONObject that putJsonValue creates on its first call; setPhoneNumber writes both the field and
 * the "phoneNumber" key.
 */
package app.account.model;

import com.pelnelio.scm.module.registration.model.ContactType;
import com.pelnelio.scm.module.registration.model.Country;

import org.json.JSONException;
import org.json.JSONObject;

public final class ContactFormState {
    public Country country;
    public ContactType contactType;
    public JSONObject json;
    public String phoneNumber = "";

    /**
     * Creates json on first use. A JSONException is printed and swallowed, so callers never see
     * it.
     */
    public final void putJsonValue(String str, Object obj) {
        try {
            if (this.json == null) {
                this.json = new JSONObject();
            }
            JSONObject jsonObject = this.json;
            if (jsonObject != null) {
                jsonObject.put(str, obj);
            }
        } catch (JSONException e10) {
            e10.printStackTrace();
        }
    }

    public final void setPhoneNumber(String value) {
        // The field is assigned first, so it changes even if the JSON put fails.
        this.phoneNumber = value;
        putJsonValue("phoneNumber", value);
    }
}
