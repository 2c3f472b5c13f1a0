package app.usage2;

import android.os.Handler;

import com.github.mikephil.charting.charts.CombinedChart;
import com.pelnelio.nisource.R;

import account.session.ChartConfigurator;

/**
 * Kind 0 only schedules kind 1 after 200 ms; kind 1 does the scrolling work.
 */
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
                int value = UsageFragment.DEFAULT_VALUE;
                // new Handler() binds to the calling thread's Looper, so kind 0 must run on a
                // thread that has one.
                new Handler().postDelayed(new ChartDrawRunnable(screen, graphHelper, 1), 200L);
                return;
            }
            default: {
                UsageFragment screen = this.screen;
                ChartConfigurator graphHelper = this.graphHelper;
                int value = UsageFragment.DEFAULT_VALUE;
                // Nothing happens if the fragment's view, and with it the chart, is already gone.
                a4.b_2 it = (CombinedChart) screen.findCachedView(R.id.usageChart);
                if (it != null) {
                    // xMax is read from the chart in the fragment's view, while the job acts on
                    // graphHelper.chart.
                    float xMax = it.getXChartMax();
                    CombinedChart chart = graphHelper.chart;
                    k4.i_2 yAxis = chart.J;
                    k4.g_2 transformer = chart.v0;
                    // Moves the chart's view to the right end once it has been laid out
                    h4.b_2 job = (h4.a_2) h4.a_2.x.b();
                    job.s = yAxis;
                    job.t = xMax;
                    job.u = 0.0F;
                    job.v = transformer;
                    job.w = chart;
                    k4.i_2 handler = chart.J;
                    boolean hasDimensions;
                    // Both d and c must be positive to post the job now; otherwise it is queued in
                    // chart.U instead.
                    if (handler.d > 0.0F && handler.c > 0.0F) {
                        hasDimensions = true;
                    } else {
                        hasDimensions = false;
                    }

                    if (hasDimensions) {
                        chart.post(job);
                    } else {
                        chart.U.add(job);
                    }
                }
                return;
            }
        }
    }
}
