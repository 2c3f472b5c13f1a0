/*
 * Turns chart values into axis labels: Y values become whole-number currency text, and X indices
 * become labels built from the item pairs held by the given AccountClickHandler. On first use the
 * Y path fills the shared settings cache synchronously, so that label may block.
 */
package app.billing4;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import kotlin.jvm.internal.Intrinsics;
import app.query.QueryTask;
import app.success.ResourceUtils;
import chart.render.ChartValueFormatter;
import app.accountinfo.DefaultAccountObserver;
import language.LanguageCache;
import logging.ErrorLogger;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class LevelPayChartFormatter extends ChartValueFormatter {
    /**
     * Source of the X labels; its items list is read on each call, so the range check always uses
     * the current size.
     */
    public final AccountClickHandler accountClickHandler;

    public LevelPayChartFormatter(AccountClickHandler accountClickHandler) {
        this.accountClickHandler = accountClickHandler;
    }

    @Override
    public String formatYAxisLabel(float f, AxisBase axis) {
        Object currencyFormat;
        // Load the settings table synchronously when the cache is still empty
        if (LanguageCache.settings.isEmpty()) {
            QueryTask metricTask = QueryTask.metricTask;
            try {
                currencyFormat = new ArrayList();
                ExecutorService executorServiceNewSingleThreadExecutor = Executors.newSingleThreadExecutor();
                // Shutting down right after submit still lets the queued task run, and get()
                // blocks this thread until it finishes or fails; failures are only logged, and
                // formatting goes on.
                Future future = executorServiceNewSingleThreadExecutor.submit(metricTask);
                executorServiceNewSingleThreadExecutor.shutdown();
                currencyFormat = (ArrayList) future.get();
            } catch (InterruptedException e) {
                ErrorLogger.log(e);
            } catch (ExecutionException e2) {
                ErrorLogger.log(e2);
            }
        }
        // A missing entry falls back to "$". The cast to int drops the fraction toward zero, so
        // 120.7 becomes 120, and any other format gives "120 $".
        String str = LanguageCache.settings.get("CurrencyFormat");
        if (str == null) {
            str = "$";
        }
        if (Intrinsics.areEqual("$", str)) {
            return ResourceUtils.formatWithSymbol("$", (int) f);
        }
        return (int) f + " $";
    }

    @Override
    public String formatIndexLabel(int index, XAxis xAxis) {
        // Indices outside the list, such as 3 for three items or any negative position, get an
        // empty label instead of throwing.
        if (index >= 0 && index < this.accountClickHandler.items.size()) {
            return DefaultAccountObserver.concatenate(this.accountClickHandler.items.get(index).first, " ", this.accountClickHandler.items.get(index).second);
        }
        return "";
    }
}
