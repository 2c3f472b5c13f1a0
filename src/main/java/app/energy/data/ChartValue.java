/*
 * Chart bar for ScmBar charts whose numeric value comes from its ConsumptionDetails record, not
 * from the value string passed in. getValue picks the power or gas text by the useFirst flag and
 * parses it, and compareTo orders bars by that parsed float.
 */
package app.energy.data;

import kotlin.jvm.internal.Intrinsics;

import app.data2.ScmBar;

public final class ChartValue implements ScmBar {

    public ChartValue(
            ConsumptionDetails valueData,
            String value,
            String firstValue,
            String secondValue,
            String year,
            boolean isPower
    )
    {
        Intrinsics.checkNotNullParameter(valueData, "valueData");
        Intrinsics.checkNotNullParameter(value, "value");
        Intrinsics.checkNotNullParameter(year, "year");
        this.data = valueData;
        this.value = value;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.year = year;
        // isPower true makes getValue read powerConsumed, and false makes it read gasConsumed.
        this.useFirst = isPower;

    }

    public ConsumptionDetails data;
    public String value;
    public String firstValue;
    public String secondValue;
    public String year;
    public boolean useFirst;
    public int rank;

    @Override
    public int compareTo(ScmBar other) {
        Intrinsics.checkNotNullParameter(other, "other");

        // Both sides are parsed again on each comparison, so sorting a list parses each bar's text
        // several times.
        return Float.compare(this.getValue(), other.getValue());
    }

    @Override
    public float getValue() {

        // The text is parsed on every call, so "12.5" reads as 12.5f, while empty or non-numeric
        // text throws NumberFormatException and null throws NullPointerException.
        return Float.parseFloat(this.useFirst ? data.powerConsumed : data.gasConsumed);
    }
}
