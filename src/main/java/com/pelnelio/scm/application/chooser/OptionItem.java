package com.pelnelio.scm.application.chooser;

import android.os.Parcelable;

/**
 * One entry of an option chooser: an id, the title shown and an optional subtitle. Subclasses are
 * parcelled so choosers can pass them in arguments and results.
 */
public abstract class OptionItem implements Parcelable {

    public abstract String getOptionId();

    public abstract String getTitle();

    public abstract String getSubTitle();

    /**
     * The value the option stands for when it is sent: its id.
     */
    public String getValue() {
        return getOptionId();
    }
}
