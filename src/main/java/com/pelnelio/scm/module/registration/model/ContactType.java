/*
 * Holds one contact type as a key and a display value, together with a JSON object that mirrors
 * both, and lets it serve as a chooser option whose id is the key and whose title is the value.
 * Instances are passed through a Parcel: writeToParcel writes key, value and the JSON text in that
 * order, and CREATOR reads them back in the same order, so the two must change together.
 */
package com.pelnelio.scm.module.registration.model;

import org.json.JSONException;
import org.json.JSONObject;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelnelio.scm.application.chooser.OptionItem;

import kotlin.jvm.internal.Intrinsics;

import prefs.PreferenceStore;

public final class ContactType extends OptionItem {
    /**
     * This creator builds ContactType objects when unparcelled.
     */
    public static final ContactTypeCreator CREATOR = new ContactTypeCreator(null);
    /**
     * Null after the no-argument constructor and after a failed JSON parse in createFromParcel;
     * setKey and setValue then update only the plain fields.
     */
    private JSONObject jsonObject;

    private String key = "";

    private String value = "";

    public ContactType() {
    }

    public static final void setJsonObject(ContactType type, JSONObject jsonObject) {
        type.jsonObject = jsonObject;
    }

    public static final void setKey(ContactType type, String key) {
        // Keeps jsonObject in step with the field when one is attached; with no JSON object only
        // the field changes.
        type.putJsonValue(type.jsonObject, "key", key);
        type.key = key;
    }

    public static final void setValue(ContactType type, String value) {
        type.putJsonValue(type.jsonObject, "value", value);
        type.value = value;
    }

    public static final class ContactTypeCreator implements Parcelable.Creator {
        public ContactTypeCreator(PreferenceStore preferenceStore) {
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            ContactType type = new ContactType();
            type.key = parcel.readString();
            type.value = parcel.readString();
            try {
                // If the text is not valid JSON, the exception is printed and jsonObject stays
                // null, while key and value are still returned.
                type.jsonObject = new JSONObject(parcel.readString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return type;
        }

        @Override
        public Object[] newArray(int size) {
            return new ContactType[size];
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public String getOptionId() {
        return key;
    }


    @Override
    public String getSubTitle() {
        return "";
    }

    @Override
    public String getTitle() {
        return value;
    }

    public final JSONObject getJSONObject() {
        return getJsonObject();
    }

    public final JSONObject getJsonObject() {
        return this.jsonObject;
    }

    public final String getValue() {
        return this.value;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeString(this.key);
        parcel.writeString(this.value);
        String str;
        JSONObject jsonObject = this.jsonObject;
        // A missing JSON object is written as "{}" so the reader always finds a third string to
        // parse.
        if (jsonObject == null || (str = jsonObject.toString()) == null) {
            str = "{}";
        }
        parcel.writeString(str);
    }

    /**
     * Does nothing when jsonObject is null. A JSONException is printed and dropped, so the field
     * assignment after it still runs.
     */
    public final void putJsonValue(JSONObject jsonObject, String str, Object obj) {
        if (jsonObject != null) {
            try {
                jsonObject.put(str, obj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public ContactType(String key, String value) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(value, "value");
        // jsonObject is still null here, so these first two calls change nothing, and the JSON
        // gets its entries only from the calls after it is created below. Example: new
        // ContactType("a", "Home") ends with key "a", value "Home" and a JSON object holding both.
        putJsonValue(this.jsonObject, "key", key);
        this.key = key;
        putJsonValue(this.jsonObject, "value", value);
        this.value = value;
        this.jsonObject = new JSONObject();
        putJsonValue(this.jsonObject, "key", this.key);
        putJsonValue(this.jsonObject, "value", this.value);
    }
}
