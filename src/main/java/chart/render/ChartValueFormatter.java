/*
 * Turns chart numbers into label strings for values, stacked and plain bars, and axes. X-axis
 * labels wrap the value into the axis range, and left Y-axis labels use a fixed prefix. Right
 * Y-axis labels take a currency prefix from LanguageCache, first running a query task and waiting
 * for it when the cache is empty.
 */
package chart.render;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;

import language.LanguageCache;

import com.github.mikephil.charting.formatter.ValueFormatter;

import logging.ErrorLogger;

import kotlin.jvm.internal.Intrinsics;

import app.query.QueryTask;

import app.success.ResourceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class ChartValueFormatter  extends ValueFormatter {

    public ChartValueFormatter() {}

    /**
     * Hands the int to the float overload, so the result matches getFormattedValue for the same
     * whole number.
     */
    public String getSecondaryFormattedValue(int i, AxisBase axis) {
        String format = getFormattedValue(i);
        Intrinsics.checkNotNullExpressionValue(format, "super.getSecondaryFormattedValue(index, axis)");
        return format;
    }

    @Override
    public String getFormattedValue(float v) {
        // Truncates toward zero before concatenating, so 12.7 and 12.2 both produce the suffix 12.
        return ResourceUtils.concat("FV_", (int) v);
    }

    @Override
    public String getBarStackedLabel(float value, BarEntry entry) {
        String totalPillString = ResourceUtils.concat("SV_", (int) value);
        return totalPillString;
    }

    @Override
    public String getBarLabel(BarEntry entry) {
        Locale locale = Locale.US;
        Object[] formatParams = new Object[]{(int)entry.getY()};
        // Produces "BL" followed by the truncated y value, for example y 42.9 gives "BL42";
        // Locale.US keeps the digits ASCII.
        String spanContent = String.format(locale, "BL%d", Arrays.copyOf(formatParams, formatParams.length));
        return spanContent;
    }

    @Override
    public String getAxisLabel(float value, AxisBase axis) {
        Intrinsics.checkNotNullParameter(axis, "axis");
        String label;

        // The value is reduced modulo the truncated axis range: value 7 with range 5 gives index
        // 2. A range below 1 truncates to 0, and the modulo then throws ArithmeticException.
        if (axis instanceof XAxis) {
            int intValue = (int) value;
            int size = (int) axis.mAxisRange;
            label = formatIndexLabel(intValue % size, (XAxis) axis);
        } else if (axis instanceof YAxis) {
            // The left axis gets the plain Y label; every other Y axis gets the currency-prefixed
            // label.
            if (((YAxis) axis).getAxisDependency() == YAxis.AxisDependency.LEFT) {
                label = formatYAxisLabel(value, axis);
            }
            else {
                // load the cached entries on a worker thread when nothing is cached yet
                if (LanguageCache.entries.isEmpty())
                {
                    // The task runs on a single-thread executor and this call blocks on future.get
                    // until the task ends. Calling shutdown right after submit lets the thread
                    // finish once the task is done.
                    QueryTask task = QueryTask.metricTask;
                    Object result = new ArrayList<>();
                    ExecutorService service = Executors.newSingleThreadExecutor();
                    Future future = service.submit(task);
                    service.shutdown();
                    try {
                        result = future.get();
                    } catch (InterruptedException e) {
                        // Interruption and task failure are only logged, and the label is then
                        // built from whatever the cache holds.
                        ErrorLogger.log(e);
                    } catch (ExecutionException e) {
                        ErrorLogger.log(e);
                    }
                    ArrayList languageList = (ArrayList) result;
                }
                // A missing CurrencyFormat key falls back to "$".
                String currencyFormat = LanguageCache.entries.get("CurrencyFormat");

                label=ResourceUtils.concat((currencyFormat == null) ? "$" : currencyFormat, (int) value);


            }
        }
        else {
            label=ResourceUtils.concat("AL", (int) value);
        }
        return label;
    }

    public String formatYAxisLabel(float value, AxisBase axis) {
        String label = ResourceUtils.concat("YL_AL", (int) value);
        return label;
    }

    /**
     * The index is rendered as a float string, so 2 becomes "2.0".
     */
    public String formatIndexLabel(int index, XAxis axis) {
        String str = String.valueOf((float) index);
        Intrinsics.checkNotNullExpressionValue(str, "super.getFormattedValue(index.toFloat())");
        return str;
    }

    public ChartValueFormatter(CombinedData data) {}
}
