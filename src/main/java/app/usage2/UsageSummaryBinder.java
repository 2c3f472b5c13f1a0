/*
 * Fills a chart marker view with details of a bar. refreshContent scans the bar's entries and
 * keeps the last UsageItem. From it comes the amount shown (absolute value to two decimals) and
 * the UsageReading behind it. Six TextViews then get the usage text (currency, bill amount, units
 * and unit), the consumed text, the billing period, billed days, read type and average
 * temperature, blank or zero when no reading was found. When the phrase cache is empty, it is
 * filled synchronously: the caller blocks on a single-thread executor until the query task ends.
 */
package app.usage2;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.widget.TextView;

import com.pelnelio.nisource.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import chart.render.BarRecord;
import chart.render.ChartModule;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import app.data2.ScmBar;
import account.session.AppHelpers;
import account.session.DateUtils2;
import account.session.StringHelpersKt;
import language.LanguageCache;
import logging.ErrorLogger;
import app.usage.UsageItem;
import app.usage.UsageReading;
import app.query.QueryTask;
import app.text.StringUtils2;

public final class UsageSummaryBinder extends ChartModule {
    /**
     * Unit text shown after the units used, and placed before or after the consumed amount.
     */
    public final String unit;

    public UsageSummaryBinder(String unit) {
        Intrinsics.checkNotNullParameter(unit, "unit");
        this.unit = unit;
    }

    @Override
    public void refreshContent(BarRecord barRecord, Entry chartOptions, Highlight chartContext, MarkerView chartAxis) {
        Intrinsics.checkNotNullParameter(barRecord, "scmGraphData");
        ArrayList<ScmBar> entries = barRecord.entries;
        String amountValue = "";
        UsageReading usageData = null;
        // With null entries, amountValue stays empty and usageData null, so every text falls back
        // to its blank or zero form.
        if (entries != null) {
            String formattedAmount = "";
            // The loop never breaks, so when several entries are UsageItems the last one sets both
            // the amount and the reading; other entry types are skipped.
            for (ScmBar next : entries) {
                if (next instanceof UsageItem) {
                    // The absolute value is used, so a bar value of -3.5 becomes "3.5" and then
                    // "3.50" after formatting.
                    formattedAmount = String.valueOf(Math.abs(next.getValue()));
                    Intrinsics.checkNotNullParameter(formattedAmount, "value");
                    boolean isNumber = true;
                    try {
                        Double.parseDouble(formattedAmount);
                    } catch (NumberFormatException unused) {
                        isNumber = false;
                    }
                    // Text is reformatted only when Double.parseDouble accepts it; otherwise the
                    // raw String.valueOf text is kept.
                    if (isNumber) {
                        // BigDecimal is formatted with %.2f, which rounds half up in the default
                        // locale; 12.345 becomes "12.35".
                        String format = String.format("%.2f", Arrays.copyOf(new Object[]{new BigDecimal(formattedAmount)}, 1));
                        Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
                        formattedAmount = format;
                    }
                    usageData = ((UsageItem) next).usageData;
                }
            }
            amountValue = formattedAmount;
        }
        String convertDateFormat = usageData != null ? DateUtils2.INSTANCE.convertDateFormat(usageData.readDate, "yyyy-MM-dd", "MMMM yyyy") : "";
        int numberOfBillingDays = usageData != null ? usageData.numberOfBillingDays : 0;
        // Without a reading this is empty; otherwise it is the currency format, the bill amount to
        // two decimals, then the units used to one decimal and the unit in parentheses.
        String usageText = usageData != null ? AppHelpers.INSTANCE.getCurrencyFormat() + AppHelpers.INSTANCE.formatDecimal(String.valueOf(usageData.billAmount), 2) + " (" + AppHelpers.INSTANCE.formatDecimal(String.valueOf(usageData.unitsUsed), 1) + " " + this.unit + ")" : "";
        String unit = this.unit;
        // Loads the phrase cache when it is still empty
        if (LanguageCache.phrases.isEmpty()) {
            Object result = new ArrayList<>();
            // The task runs on its own thread, but get() blocks the calling thread until it
            // finishes; on interruption or task failure the error is logged and the cache may
            // still be empty.
            ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
            Future submit = newSingleThreadExecutor.submit(QueryTask.metricTask);
            // shutdown lets the already submitted task run to the end and then releases the
            // executor's thread.
            newSingleThreadExecutor.shutdown();
            try {
                result = submit.get();
            } catch (InterruptedException e) {
                ErrorLogger.log(e);
            } catch (ExecutionException e) {
                ErrorLogger.log(e);
            }
        }
        // A missing CurrencyFormat phrase yields null, which the next line replaces with "$" for
        // the comparison.
        String currencyFormat = LanguageCache.phrases.get("CurrencyFormat");
        // The unit goes before the amount when it matches the currency format
        String consumedText = StringUtils2.startsWith(unit, currencyFormat == null ? "$" : currencyFormat, false, 2) ? this.unit + " " + amountValue : amountValue + " " + this.unit;
        String trimmedOrEmpty = StringHelpersKt.trimmedOrEmpty(usageData != null ? usageData.readMethod : null);
        // Average temperature falls back to 0.0 when there is no reading.
        double averageTemperature = StringHelpersKt.doubleOrDefault(usageData != null ? Double.valueOf(usageData.averageTemp) : null, 0.0d, 1);
        ((TextView) chartAxis.findViewById(R.id.tvUsage)).setText(usageText);
        ((TextView) chartAxis.findViewById(R.id.tvConsumed)).setText(consumedText);
        View findViewById = chartAxis.findViewById(R.id.tvPeriod);
        ((TextView) findViewById).setText(convertDateFormat);
        ((TextView) chartAxis.findViewById(R.id.tvBillingDays)).setText("Number of Billed Days: " + numberOfBillingDays);
        ((TextView) chartAxis.findViewById(R.id.tvTypeOfRead)).setText("Type of Read: " + trimmedOrEmpty);
        ((TextView) chartAxis.findViewById(R.id.tvAvgTemperature)).setText("Average Temperature: " + averageTemperature);
    }
}
