/*
 * Formats Y-axis labels for the usage chart from the owning fragment's current display unit. Unit
 * ordinal 0 goes straight to formatting. Ordinal 1 first makes sure the phrase cache is loaded and
 * reads its CurrencyFormat entry. Any other ordinal throws NoWhenBranchMatchedException. The label
 * is the value as a whole number with DecimalFormat's default grouping.
 */
package app.usage2;

import kotlin.jvm.internal.Intrinsics;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import chart.render.ChartValueFormatter;
import com.github.mikephil.charting.components.AxisBase;
import kotlin.NoWhenBranchMatchedException;
import language.LanguageCache;
import logging.ErrorLogger;
import app.query.QueryTask;

public final class UsageValueFormatter extends ChartValueFormatter {
    /**
     * The fragment is asked for its usage state on every call, so labels follow the display unit
     * at drawing time.
     */
    public final UsageFragment fragment;

    public UsageValueFormatter(UsageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public String formatYAxisLabel(float value, AxisBase axisBase) {
        UsageFragment fragment = this.fragment;
        int mode = r.UnboxedEnum.ordinal(fragment.getUsageState().displayUnit);
        if (mode != 0) {
            if (mode != 1) {
                throw new NoWhenBranchMatchedException();
            }
            // Loads the phrase cache when it is still empty
            if (LanguageCache.phrases.isEmpty()) {
                Object result = new ArrayList<>();
                ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                // The calling thread waits in get() until the query task finishes; failures are
                // only logged.
                Future submit = newSingleThreadExecutor.submit(QueryTask.metricTask);
                newSingleThreadExecutor.shutdown();
                try {
                    result = submit.get();
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                } catch (ExecutionException e) {
                    ErrorLogger.log(e);
                }
            }
            String currencyFormatSymbol = LanguageCache.phrases.get("CurrencyFormat");
        }
        Number number = value;
        DecimalFormat decimalFormat = new DecimalFormat();
        // With zero fraction digits and default half-even rounding, 1234.6 becomes "1,235" in an
        // English locale.
        decimalFormat.setMaximumFractionDigits(0);
        decimalFormat.setMinimumFractionDigits(0);
        String formatted = decimalFormat.format(number == null ? Double.valueOf(0.0) : number);
        Intrinsics.checkNotNullExpressionValue(formatted, "format.format(this ?: 0.0)");
        return formatted;
    }
}
