package app.dashboard.tiles;

import app.data2.BarComparator;
import app.data2.ScmBar;

/**
 * ChartValueAccessor is a custom implementation of BarComparator
 * that retrieves the value from a ScmBar object for chart purposes.
 */
public final class ChartValueAccessor extends BarComparator {

    /**
     * Measures the value from a ScmBar object.
     *
     * @param scmChartData A ScmBar object containing data for the chart.
     * @return The value of the ScmBar as a float.
     */
    @Override
    public float measure(ScmBar scmChartData) {
        // Return the value of the ScmBar
        return scmChartData.getValue();
    }
}
