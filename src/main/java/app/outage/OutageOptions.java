/*
 * Defines two fixed lists of option items for outage reporting, built once in the static
 * initializer. statusOptions has five status choices and affectedOptions has four choices for how
 * widely the outage reaches. Each item is created from an identifier-like string and a readable
 * label, for example "partial" with "Partially Out". The lists are static ArrayLists shared by
 * every reader, so a change made through one reference is seen everywhere.
 */
package app.outage;

import com.pelnelio.scm.application.chooser.OptionItemImpl;

import java.util.ArrayList;

import prefs.PreferenceStore;

public final class OutageOptions {
    /**
     * The lists are static and do not depend on this instance.
     */
    public static final OutageOptions INSTANCE = new OutageOptions();
    public static final ArrayList<OptionItemImpl> affectedOptions, statusOptions;

    static {
        statusOptions = PreferenceStore.arrayListOf(new OptionItemImpl[]{
                new OptionItemImpl("dim", "Dim", (String) null, false, 12),
                new OptionItemImpl("flickering", "Flickering", (String) null, false, 12),
                new OptionItemImpl("on", "On", (String) null, false, 12),
                new OptionItemImpl("out", "Out", (String) null, false, 12),
                new OptionItemImpl("partial", "Partially Out", (String) null, false, 12)});
        affectedOptions = PreferenceStore.arrayListOf(new OptionItemImpl[]{
                new OptionItemImpl("justMyHouse", "Just my house is affected", null, false, 12),
                new OptionItemImpl("neighborsHouse", "Neighbor’s house", null, false, 12),
                new OptionItemImpl("neighborhood", "Neighborhood affected", null, false, 12),
                new OptionItemImpl("entireStreet", "Street affected", null, false, 12)});
    }
}
