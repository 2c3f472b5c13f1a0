/*
 * Scrolls the usage chart to its right end after a short delay. Kind 0 only reposts a kind 1 copy
 * of itself on a new Handler 200 ms later. Kind 1 reads the x maximum of the cached chart view and
 * moves the helper's chart to that position.
 */
package app.usage2;

import android.os.Handler;

import com.github.mikephil.charting.charts.CombinedChart;
import com.pelnelio.nisource.R;

import account.session.ChartConfigurator;

public final class ChartDrawRunnable implements Runnable {
    public final int kind;
    public final UsageFragment screen;
    public final ChartConfigurator graphHelper;

    public ChartDrawRunnable(UsageFragment screen, ChartConfigurator graphHelper, int kind) {
        this.kind = kind;
        this.screen = screen;
        this.graphHelper = graphHelper;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        switch (kind) {
            case 0: {
                UsageFragment screen = this.screen;
                ChartConfigurator graphHelper = this.graphHelper;
                // new Handler() binds to the calling thread's Looper, so kind 0 must run on a
                // thread that has one, such as the main thread.
                new Handler().postDelayed(new ChartDrawRunnable(screen, graphHelper, 1), 200L);
                return;
            }
            default: {
                UsageFragment screen = this.screen;
                ChartConfigurator graphHelper = this.graphHelper;
                CombinedChart it = (CombinedChart) screen.findCachedView(R.id.usageChart);
                // When the chart view cannot be found, for example because the fragment's view is
                // gone, the delayed run does nothing.
                if (it != null) {
                    float xMax = it.getXChartMax();
                    CombinedChart chart = graphHelper.chart;
                    // Moves the chart's view to the right end once it has been laid out
                    chart.moveViewToX(xMax);
                }
                return;
            }
        }
    }
}
