package app.account.model;

import com.pelnelio.scm.module.registration.model.ContactType;
import com.pelnelio.scm.module.registration.model.Country;

import json.JsonException;
import json.JsonObject;

public final class ContactFormState {
    public Country country;
    public ContactType contactType;
    public JsonObject json;
    public String phoneNumber = "";

    /**
     * Creates json on first use. A JsonException is printed and swallowed, so callers never see
     * it.
     */
    public final void putJsonValue(String str, Object obj) {
        try {
            if (this.json == null) {
                this.json = new JsonObject();
            }
            JsonObject jsonObject = this.json;
            if (jsonObject != null) {
                jsonObject.put(str, obj);
            }
        } catch (JsonException e10) {
            e10.printStackTrace();
        }
    }

    /**
     * The field is set before the JSON write, so it keeps the value even if the put fails.
     */
    public final void setPhoneNumber(String value) {
        this.phoneNumber = value;
        putJsonValue("phoneNumber", value);
    }
}
