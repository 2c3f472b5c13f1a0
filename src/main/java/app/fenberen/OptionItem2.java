package app.fenberen;

import android.os.Parcelable;

/**
 * One entry of the searchable multi-select option list (OptionFilterDialog): a code, the name
 * shown, a description searched by the filter, an extra detail line and whether it may be picked.
 */
public abstract class OptionItem2 implements Parcelable {

    public abstract String getCode();

    public abstract String getName();

    public abstract String getDescription();

    public abstract String getDetail();

    public abstract boolean isEnabled();
}
