/*
 * Holds an unchangeable three-field option (id, title, subtitle) with no section flag, and moves
 * it through a Parcel. CREATOR is a Companion instance that reads the three strings back in the
 * order writeToParcel writes them. Equality uses all three fields and accepts only
 * SCMBaseOptionItem instances, so this option never equals an OptionItemImpl with the same values.
 */
package com.pelnelio.scm.application.chooser;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * Option restored from a saved response (option_id, option_title, option_sub_title).
 */
public final class SCMBaseOptionItem extends OptionItem {
    public static final Companion CREATOR = new Companion();

    private final String optionId;
    private final String title;
    private final String subTitle;

    public SCMBaseOptionItem(String optionId, String title, String subTitle) {
        this.optionId = optionId;
        this.title = title;
        this.subTitle = subTitle;
    }

    @Override
    public String getOptionId() {
        return optionId;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getSubTitle() {
        return subTitle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // No flag is written; the parcel holds only these three strings.
        parcel.writeString(optionId);
        parcel.writeString(title);
        parcel.writeString(subTitle);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SCMBaseOptionItem)) return false;
        SCMBaseOptionItem item = (SCMBaseOptionItem) other;
        return Objects.equals(optionId, item.optionId) && Objects.equals(title, item.title)
                && Objects.equals(subTitle, item.subTitle);
    }

    @Override
    public int hashCode() {
        // Built from the same three fields as equals, so equal items hash alike.
        return Objects.hash(optionId, title, subTitle);
    }

    @Override
    public String toString() {
        return "SCMBaseOptionItem(optionId=" + optionId + ", title=" + title + ", subTitle=" + subTitle + ")";
    }

    /**
     * The parcel creator, also the companion the JSON helpers take.
     */
    public static final class Companion implements Parcelable.Creator<SCMBaseOptionItem> {
        @Override
        public SCMBaseOptionItem createFromParcel(Parcel parcel) {
            // Reads id, title and subtitle in the order they were written. A null id or title
            // comes back as the text "null", while a null subtitle stays null.
            return new SCMBaseOptionItem(String.valueOf(parcel.readString()), String.valueOf(parcel.readString()),
                    parcel.readString());
        }

        @Override
        public SCMBaseOptionItem[] newArray(int size) {
            return new SCMBaseOptionItem[size];
        }
    }
}
