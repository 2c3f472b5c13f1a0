package app.data2;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import prefs.PreferenceStore;

public final class BarSeriesBuilder {
    public final ArrayList<ScmBar> bars;
    /** The same list as bars, under the name the chart screens use. */
    public final ArrayList<ScmBar> entries;
    /** Label of the series, shown in the legend. */
    public String label;
    public boolean enabled;
    public boolean animated;

    /**
     * Keeps the caller's list itself, so bars added later also appear there.
     */
    public BarSeriesBuilder(ArrayList bars, PreferenceStore store) {
        this.bars = bars;
        this.entries = bars;
        enabled = true;
        animated = true;
    }

    /** An empty series. */
    public BarSeriesBuilder() {
        this(new ArrayList<ScmBar>(), null);
    }

    /**
     * Returns this so calls can be chained.
     */
    public final BarSeriesBuilder addBar(ScmBar scmBars) {
        Intrinsics.checkNotNullParameter(scmBars, "scmBars");
        bars.add(scmBars);
        return this;
    }

    /** The same as addBar. */
    public final BarSeriesBuilder add(ScmBar bar) {
        return addBar(bar);
    }

    /** The finished series: this builder, which holds its bars. */
    public final BarSeriesBuilder build() {
        return this;
    }
}
