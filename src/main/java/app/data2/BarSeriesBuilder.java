package app.data2;

import java.util.ArrayList;

import m7.e_2;
import prefs.PreferenceStore;

public final class BarSeriesBuilder {
    public final ArrayList<ScmBar> bars;
    public boolean enabled;
    public boolean animated;

    /**
     * Keeps the caller's list itself, so bars added later also appear there.
     */
    public BarSeriesBuilder(ArrayList bars, PreferenceStore store) {
        this.bars = bars;
        enabled = true;
        animated = true;
    }

    /**
     * Returns this so calls can be chained.
     */
    public final BarSeriesBuilder addBar(ScmBar scmBars) {
        e_2.o(scmBars, "scmBars");
        bars.add(scmBars);
        return this;
    }
}
