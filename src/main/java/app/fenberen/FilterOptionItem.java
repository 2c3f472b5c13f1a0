package app.fenberen;

import android.os.Parcelable;

/**
 * One entry of the searchable multi-select option list (OptionFilterDialog): a code, the name
 * shown, a description searched by the filter, an extra detail line and whether it may be picked.
 */
public abstract class FilterOptionItem implements Parcelable {

    public abstract String getCode();

    public abstract String getName();

    public abstract String getDescription();

    public abstract String getDetail();

    public abstract boolean isEnabled();

    /** Whether the option is marked chosen in the list. */
    public boolean selected;

    public boolean isSelected() {
        return this.selected;
    }

    /** The option's id, which is its code. */
    public String getId() {
        return getCode();
    }

    /** The text shown for the option, which is its name. */
    public String getTitle() {
        return getName();
    }

    /** The image file name of the option (shown beside it), kept in its detail. */
    public String getImage() {
        return getDetail();
    }

    /** The option's value as sent to the server: its id. */
    public String getValue() {
        return getId();
    }
}
