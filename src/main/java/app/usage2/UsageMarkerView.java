/*
 * Fills a chart marker for a tapped usage bar. It takes a pair of usage readings from the
 * UsageComparisonItem entries of the bar record and picks one reading by the highlighted data set
 * index. It then writes the bill amount, units, period, billed days, read type and average
 * temperature into the marker's text views. When no reading is found, the fields show empty text
 * or zero values.
 */
package app.usage2;

import android.widget.TextView;

import com.pelnelio.nisource.R;

import java.util.ArrayList;

import kotlin.text.StringsKt;

import account.session.AppHelpers;
import account.session.DateUtils2;
import account.session.StringHelpersKt;
import app.mediapicker.CommonHelpers;
import common.Strings;
import app.usage.UsageComparisonItem;
import app.usage.UsageReading;
import app.data2.ScmBar;
import chart.render.BarRecord;
import chart.render.ChartModule;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public final class UsageMarkerView extends ChartModule {
    /**
     * The unit is shown in parentheses after the units figure and is also checked for the currency
     * format.
     */
    public final String unit;

    public UsageMarkerView(String unit) {
        this.unit = unit;
    }

    @Override
    public void refreshContent(BarRecord barRecord, Entry entry, Highlight highlight, MarkerView markerView) {
        UsageReading usageReading;
        UsageReading usageReading2;
        UsageReading usageReading3;
        Double d = null;
        int billingDays;
        String readMethod;
        // entries takes priority. highlightEntries is read only when entries is null, not when it
        // is merely empty.
        ArrayList<ScmBar> arrayList2 = barRecord.entries;
        if (arrayList2 != null) {
            usageReading = null;
            usageReading2 = null;
            // Entries that are not UsageComparisonItem are skipped. When several qualify, the pair
            // from the last one is used.
            for (ScmBar item : arrayList2) {
                if (item instanceof UsageComparisonItem) {
                    UsageComparisonItem usageComparisonItem2 = (UsageComparisonItem) item;
                    kotlin.Pair usagePair = usageComparisonItem2.getUsagePair();
                    usageReading = (UsageReading) usagePair.getFirst();
                    usageReading2 = (UsageReading) usagePair.getSecond();
                    if (usageComparisonItem2.isCurrent) {
                        usageComparisonItem2.getColor();
                    } else {
                        usageComparisonItem2.getColor();
                    }
                }
            }
        } else {
            ArrayList<ScmBar> arrayList3 = barRecord.highlightEntries;
            if (arrayList3 != null) {
                usageReading = null;
                usageReading2 = null;
                for (ScmBar item2 : arrayList3) {
                    if (item2 instanceof UsageComparisonItem) {
                        UsageComparisonItem usageComparisonItem3 = (UsageComparisonItem) item2;
                        kotlin.Pair usagePair2 = usageComparisonItem3.getUsagePair();
                        usageReading = (UsageReading) usagePair2.getFirst();
                        usageReading2 = (UsageReading) usagePair2.getSecond();
                        if (usageComparisonItem3.isCurrent) {
                            usageComparisonItem3.getColor();
                        } else {
                            usageComparisonItem3.getColor();
                        }
                    }
                }
            } else {
                usageReading = null;
                usageReading2 = null;
            }
        }
        String unit = this.unit;
        AppHelpers.Helper instance = AppHelpers.INSTANCE;
        String currencyFormat = instance.getCurrencyFormat();
        if (StringsKt.contains(unit, currencyFormat, false)) {
            instance.formatDecimal(String.valueOf(usageReading != null ? usageReading.billAmount : 0.0d), 2);
        } else {
            instance.formatDecimal(String.valueOf(usageReading != null ? usageReading.unitsUsed : 0.0d), 2);
        }
        if (StringsKt.contains(this.unit, instance.getCurrencyFormat(), false)) {
            instance.formatDecimal(String.valueOf(usageReading2 != null ? usageReading2.billAmount : 0.0d), 2);
        } else {
            instance.formatDecimal(String.valueOf(usageReading2 != null ? usageReading2.unitsUsed : 0.0d), 2);
        }
        // When highlight.getDataSetIndex() equals 1 the first reading of the pair is shown; any other value shows
        // the second.
        if (highlight.getDataSetIndex() == 1) {
            usageReading3 = usageReading;
        } else {
            usageReading3 = usageReading2;
        }
        String noPeriod = "";
        String appendBoth;
        // The usage text is currency, amount, " (", units, a space, the unit, then ")". The amount
        // uses 2 places and the units use 1. For example, amount 12.50, units 300.0 and unit "kWh"
        // give the currency followed by "12.50 (300.0 kWh)".
        if (usageReading3 != null) {
            String currency = instance.getCurrencyFormat();
            String amount = instance.formatDecimal(String.valueOf(usageReading3.billAmount), 2);
            String units = instance.formatDecimal(String.valueOf(usageReading3.unitsUsed), 1);
            String unitText = this.unit;
            appendBoth = CommonHelpers.appendAndBuild(Strings.concatParts(currency, amount, " (", units, " "), unitText, ")");
        } else {
            appendBoth = "";
        }
        // readDate must be in yyyy-MM-dd form, and it is shown as the full month name and the
        // year. With no reading, the period stays empty.
        String period = usageReading3 != null ? DateUtils2.INSTANCE.convertDateFormat(usageReading3.readDate, "yyyy-MM-dd", "MMMM yyyy") : noPeriod;
        if (usageReading3 != null) {
            // With no reading, billed days show 0, the read type is empty after trimming, and the
            // temperature falls back to 0.0.
            billingDays = usageReading3.numberOfBillingDays;
        } else {
            billingDays = 0;
        }
        if (usageReading3 != null) {
            readMethod = usageReading3.readMethod;
        } else {
            readMethod = null;
        }
        String trimmedOrEmpty = StringHelpersKt.trimmedOrEmpty(readMethod);
        // The average temperature is boxed, and when there is no reading the null value falls back
        // to the default 0.0.
        double doubleOrDefault = StringHelpersKt.doubleOrDefault(usageReading3 != null ? Double.valueOf(usageReading3.averageTemp) : d, 0.0d, 1);
        ((TextView) markerView.findViewById(R.id.tvUsage)).setText(appendBoth);
        ((TextView) markerView.findViewById(R.id.tvPeriod)).setText(period);
        ((TextView) markerView.findViewById(R.id.tvBillingDays)).setText("Number of Billed Days: " + billingDays);
        ((TextView) markerView.findViewById(R.id.tvTypeOfRead)).setText("Type of Read: " + trimmedOrEmpty);
        ((TextView) markerView.findViewById(R.id.tvAvgTemperature)).setText("Average Temperature: " + doubleOrDefault);
    }
}
