/*
 * Holds a chart's bars, keeping the given list itself rather than a copy.
 */
package app.data2;

import java.util.ArrayList;

import prefs.PreferenceStore;

public final class BarList {
    public final ArrayList<ScmBar> bars;

    public BarList(ArrayList bars, PreferenceStore store) {
        this.bars = bars;
    }
}
