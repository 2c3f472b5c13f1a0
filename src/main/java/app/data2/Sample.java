/*
 * Holds a numeric bar value with an optional label and unit, ordering samples by that value
 * narrowed to float.
 */
package app.data2;

import kotlin.jvm.internal.Intrinsics;

public final class Sample implements BarValue {
    public double value;
    public int rank;
    public String label;
    public String unit;

    public Sample(double value, String label, String unit) {
        this.value = value;
        this.label = label;
        this.unit = unit;
    }

    @Override
    public int compareTo(ScmBar other) {
        BarValue o = (BarValue) other;
        Intrinsics.checkNotNullParameter(o, "other");
        // Both sides are compared as floats, so doubles that differ only past float precision
        // compare equal, e.g. 0.1 and 0.1000000001.
        return Float.compare((float) this.value, o.getValue());
    }

    @Override
    public float getValue() {
        return (float) this.value;
    }

    // Keeps only the value; label and unit are left unset
    public Sample(double value, String label, String unit, int defaultsMask) {
        this.value = value;
        this.label = null;
        this.unit = null;
    }
}
