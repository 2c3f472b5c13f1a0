package app.energy.data;

import kotlin.jvm.internal.Intrinsics;

import app.data2.ScmBar;

/**
 * The bar value is parsed from text on every read, so value must be text Float.parseFloat accepts,
 * such as "12.5", or null, which reads as 0. Ordering compares these parsed floats.
 */
public final class ValueEntry implements ScmBar {
    public String value;
    public String year;
    public int position;
    public String label;


    @Override
    public int compareTo(ScmBar other) {
        Intrinsics.checkNotNullParameter(other, "other");

        return Float.compare(this.getValue(), other.getValue());
    }

    public ValueEntry(String value, String year, String label) {
        Intrinsics.checkNotNullParameter(year, "year");
        this.value = value;
        this.year = year;
        this.label = label;
    }

    @Override
    public float getValue() {

        return this.value != null ? Float.parseFloat(this.value) : 0.0F;
    }
}
