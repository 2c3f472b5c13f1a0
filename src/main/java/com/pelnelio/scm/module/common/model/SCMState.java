/*
 * A state or province option for the app's chooser lists, carrying its own code, display name and
 * the code of its country. The code is the option id and the name the title, and there is no
 * subtitle. Instances are passed as a Parcelable, with three strings written and read in the same
 * fixed order. Two states are equal only when all three strings match, and hashCode uses the same
 * three fields.
 */
package com.pelnelio.scm.module.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelnelio.scm.application.chooser.OptionItem;

import java.util.Objects;

public final class SCMState extends OptionItem {

    public static final StateCreator CREATOR = new StateCreator();
    private static final String KEY_COUNTRY_CODE = "countryCode";
    private static final String KEY_STATE_CODE = "stateCode";
    private static final String KEY_STATE_NAME = "stateName";
    private final String countryCode;
    private final String stateCode;
    private final String stateName;

    /**
     * Reads state code, state name, then country code, which must stay in step with writeToParcel;
     * any null becomes "", so no field is ever null.
     */
    public SCMState(Parcel parcel) {
        super();
        String code = parcel.readString();
        String name = parcel.readString();
        String country = parcel.readString();
        this.stateCode = code != null ? code : "";
        this.stateName = name != null ? name : "";
        this.countryCode = country != null ? country : "";
    }

    @Override
    public String getOptionId() {
        return stateCode;
    }

    @Override
    public String getSubTitle() {
        return null;
    }

    @Override
    public String getTitle() {
        return stateName;
    }

    public final String getCountryCode() {
        return countryCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        // All three fields must match, so a state code reused in two countries gives two distinct
        // values.
        if (this == other) return true;
        if (!(other instanceof SCMState)) return false;
        SCMState state = (SCMState) other;
        if (!Objects.equals(stateCode, state.stateCode)) return false;
        if (!Objects.equals(stateName, state.stateName)) return false;
        if (!Objects.equals(countryCode, state.countryCode)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Equivalent to countryCode.hash + 31*stateName.hash + 961*stateCode.hash; relies on the
        // constructor having replaced nulls with "".
        return this.countryCode.hashCode() + (stateName.hashCode() + this.stateCode.hashCode() * 31) * 31;
    }

    public final String getStateName() {
        return stateName;
    }

    @Override
    public String toString() {
        String code = stateCode;
        String state = stateName;
        String country = countryCode;

        return "SCMState(stateCode=" + code + ", stateName=" + state + ", countryCode=" + country + ")";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(stateCode);
        dest.writeString(stateName);
        dest.writeString(countryCode);
    }

    /**
     * Android uses this to rebuild SCMState values and arrays from a Parcel.
     */
    public static final class StateCreator implements Parcelable.Creator {

        public StateCreator() {
            super();
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            return new SCMState(parcel);
        }

        @Override
        public Object[] newArray(int i) {
            return new SCMState[i];
        }
    }
}
