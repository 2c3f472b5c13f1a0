/*
 * Models a country for a chooser list: its code is the option id, its name is the title, and the
 * subtitle is built from the name and the dial code. A Country is built either from JSON through
 * CountryCreator.fromJson, which fills name, dial_code and code and keeps the JSON object itself,
 * or from a Parcel. The Parcel constructor must read four strings in the order writeToParcel
 * writes them: name, dial code, code, JSON text. The static setters change only the fields, so
 * after they run the stored JSON may no longer match.
 */
package com.pelnelio.scm.module.registration.model;

import app.success.ResourceUtils;

import org.json.JSONObject;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelnelio.scm.application.chooser.OptionItem;

import kotlin.jvm.internal.Intrinsics;

import prefs.PreferenceStore;

public final class Country extends OptionItem {
    public static final CountryCreator CREATOR = new CountryCreator(null);

    /** A country read from its JSON (name, dial_code, code), as CREATOR.fromJson. */
    public static Country fromJson(JSONObject jsonObject) {
        return CREATOR.fromJson(jsonObject);
    }
    private JSONObject jsonObject;

    private String name = "";

    private String dial_code = "";

    private String code = "";

    public Country() {
    }

    /**
     * None of these setters touch jsonObject, unlike the JSON-mirroring setters of ContactType.
     */
    public static final void setCode(Country country, String code) {
        country.code = code;
    }

    public static final void setDialCode(Country country, String dial_code) {
        country.dial_code = dial_code;
    }

    public static final void setJsonObject(Country country, JSONObject jsonObject) {
        country.jsonObject = jsonObject;
    }

    public static final void setName(Country country, String name) {
        country.name = name;
    }

    public static final class CountryCreator implements Parcelable.Creator {
        public CountryCreator(PreferenceStore preferenceStore) {
        }

        public final Country fromJson(JSONObject jsonObject) {
            // A null input is treated as an empty object, which yields a Country with all three
            // fields set to the empty string.
            if (jsonObject == null) {
                jsonObject = new JSONObject();
            }
            Country country = new Country();
            Country.setJsonObject(country, jsonObject);
            // The empty-string default makes a missing key give "" rather than null, so the
            // not-null check after each read holds; for example {"name":"France"} gives name
            // "France" and empty dial_code and code.
            String optString = jsonObject.optString("name", "");
            Intrinsics.checkNotNullExpressionValue(optString, "innerJsonObject.optString(\"name\")");
            Country.setName(country, optString);
            String optString2 = jsonObject.optString("dial_code", "");
            Intrinsics.checkNotNullExpressionValue(optString2, "innerJsonObject.optString(\"dial_code\")");
            Country.setDialCode(country, optString2);
            String optString3 = jsonObject.optString("code", "");
            Intrinsics.checkNotNullExpressionValue(optString3, "innerJsonObject.optString(\"code\")");
            Country.setCode(country, optString3);
            return country;
        }

        public final Country createFromJson(JSONObject jsonObject) {
            return fromJson(jsonObject);
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new Country(parcel);
        }

        @Override
        public Object[] newArray(int size) {
            return new Country[size];
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }


    public final String getName() {
        return this.name;
    }

    @Override
    public String getOptionId() {
        return code;
    }

    @Override
    public String getSubTitle() {
        // Passes the name, " (", the dial code and ")" to ResourceUtils.concat in that order; the
        // literal parentheses are passed even when dial_code is empty.
        return ResourceUtils.concat(this.name, " (", this.dial_code, ")");
    }

    @Override
    public String getTitle() {
        return this.name;
    }

    public final String getCode() {
        return this.code;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeString(this.name);
        parcel.writeString(this.dial_code);
        parcel.writeString(this.code);
        String str;
        JSONObject jsonObject = this.jsonObject;
        // A missing JSON object is sent as "{}", which the Parcel constructor parses back into an
        // empty object.
        if (jsonObject == null || (str = jsonObject.toString()) == null) {
            str = "{}";
        }
        parcel.writeString(str);
    }

    public final JSONObject getJSONObject() {
        return getJsonObject();
    }

    public final JSONObject getJsonObject() {
        return this.jsonObject;
    }

    public Country(Parcel parcel) {
        String readString = parcel.readString();
        String str = "";
        // Each null string read from the parcel becomes "", and a null JSON text becomes "{}", so
        // no field is left null after unparcelling.
        this.name = readString == null ? str : readString;
        String readString2 = parcel.readString();
        this.dial_code = readString2 == null ? str : readString2;
        String readString3 = parcel.readString();
        this.code = readString3 == null ? str : readString3;
        String readString4 = parcel.readString();
        this.jsonObject = new JSONObject(readString4 == null ? "{}" : readString4);
    }
}
