/*
 * Holds an unchangeable option with an id, a title, an optional subtitle and a section flag, and
 * moves it through a Parcel. Every constructor ends in the four-value one. writeToParcel and the
 * Parcel constructor must keep the same order of four strings. equals and hashCode use all four
 * fields, so two options differ even when only their section flag does.
 */
package com.pelnelio.scm.application.chooser;

import android.os.Parcel;

import java.util.Objects;

/**
 * Plain option built from its values. A section entry is shown as a header of the options that
 * follow it rather than as a choice.
 */
public class OptionItemImpl extends OptionItem {
    /**
     * Used by the Parcelable machinery to rebuild options, and arrays of them, from a parcel.
     */
    public static final Creator<OptionItemImpl> CREATOR = new Creator<OptionItemImpl>() {
        @Override
        public OptionItemImpl createFromParcel(Parcel parcel) {
            return new OptionItemImpl(parcel);
        }

        @Override
        public OptionItemImpl[] newArray(int size) {
            return new OptionItemImpl[size];
        }
    };

    private final String optionId;
    private final String title;
    private final String subTitle;
    private final boolean isSection;

    /**
     * The defaults are an empty title, no subtitle and not a section.
     */
    public OptionItemImpl(String optionId) {
        this(optionId, "", null, false);
    }

    public OptionItemImpl(String optionId, String title) {
        this(optionId, title, null, false);
    }

    public OptionItemImpl(String optionId, String title, String subTitle) {
        this(optionId, title, subTitle, false);
    }

    public OptionItemImpl(String optionId, String title, String subTitle, boolean isSection) {
        this.optionId = optionId;
        this.title = title;
        this.subTitle = subTitle;
        this.isSection = isSection;
    }

    // Mask bit 4 selects the default subtitle (none), bit 8 the default of not being a section
    public OptionItemImpl(String optionId, String title, String subTitle, boolean isSection, int mask) {
        // For example, mask 12 sets both bits, giving a null subtitle and false whatever was
        // passed. Mask 0 keeps both arguments.
        this(optionId, title, (mask & 4) != 0 ? null : subTitle, (mask & 8) != 0 ? false : isSection);
    }

    /**
     * Reads id, title and subtitle, then the section flag written as "1" or "0".
     */
    public OptionItemImpl(Parcel parcel) {
        // String.valueOf turns a null id or title into the text "null", while the subtitle stays
        // nullable. Any flag other than "1", null included, reads as false.
        this(String.valueOf(parcel.readString()), String.valueOf(parcel.readString()), parcel.readString(),
                "1".equals(parcel.readString()));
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

    public boolean isSection() {
        return isSection;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(optionId);
        parcel.writeString(title);
        parcel.writeString(subTitle);
        // Written as a string, so all four values are read back with readString.
        parcel.writeString(isSection ? "1" : "0");
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        // The instanceof test lets a subclass instance equal a plain option with the same fields.
        if (!(other instanceof OptionItemImpl)) return false;
        OptionItemImpl item = (OptionItemImpl) other;
        return Objects.equals(optionId, item.optionId) && Objects.equals(title, item.title)
                && Objects.equals(subTitle, item.subTitle) && isSection == item.isSection;
    }

    @Override
    public int hashCode() {
        return Objects.hash(optionId, title, subTitle, isSection);
    }

    @Override
    public String toString() {
        return "OptionItemImpl(optionId=" + optionId + ", title=" + title + ", subTitle=" + subTitle
                + ", isSection=" + isSection + ")";
    }
}
