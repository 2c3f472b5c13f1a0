/*
 * Keeps a chart's bar series in the list passed in; addSeries appends one and returns
 * ArrayList.add's result, which is always true.
 */
package app.data2;

import java.util.ArrayList;

import prefs.PreferenceStore;

public final class SeriesCollection {

    public final ArrayList<BarSeriesBuilder> series;

    public SeriesCollection(ArrayList series, PreferenceStore store) {
        this.series = series;
    }

    public final boolean addSeries( BarSeriesBuilder builder) {
        return series.add(builder);
    }

}
