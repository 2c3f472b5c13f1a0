/*
 * A country option for the app's chooser lists, exposing its code as the option id and its name as
 * the title, with no subtitle. It travels between components as a Parcelable, rebuilt by CREATOR
 * from two strings written in a fixed order.
 */
package com.pelnelio.scm.module.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelnelio.scm.application.chooser.OptionItem;

public final class SCMCountry extends OptionItem {

    public static final CountryCreator CREATOR = new CountryCreator();
    private static final String KEY_COUNTRY_CODE = "countryCode";
    private static final String KEY_COUNTRY_NAME = "countryName";
    private final String countryCode;
    private final String countryName;

    /**
     * Reads code then name, the same order writeToParcel writes them; a null string becomes "" so
     * the getters never return null.
     */
    public SCMCountry(Parcel parcel) {
        super();
        String code = parcel.readString();
        String name = parcel.readString();
        this.countryCode = code != null ? code : "";
        this.countryName = name != null ? name : "";
    }

    @Override
    public String getOptionId() {
        return countryCode;
    }

    @Override
    public String getSubTitle() {
        return null;
    }

    @Override
    public String getTitle() {
        return countryName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(countryCode);
        dest.writeString(countryName);
    }

    /**
     * Lets Android rebuild SCMCountry instances and arrays from a Parcel by delegating to the
     * Parcel constructor.
     */
    public static final class CountryCreator implements Parcelable.Creator {

        public CountryCreator() {
            super();
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            return new SCMCountry(parcel);
        }

        @Override
        public Object[] newArray(int i) {
            return new SCMCountry[i];
        }
    }
}
