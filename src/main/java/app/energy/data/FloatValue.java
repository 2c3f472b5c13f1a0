/*
 * A labeled double that orders against any ScmBar by its value.
 */
package app.energy.data;

import app.data2.ScmBar;

public final class FloatValue implements ScmBar {
    public String label;
    public int rank;
    public double value;

    public FloatValue(double value, String label) {
        this.value = value;
        this.label = label;
    }

    @Override
    public int compareTo(ScmBar obj) {
        ScmBar other = (ScmBar) obj;
        // Both sides are compared as floats, so doubles that differ only beyond float precision
        // compare as equal.
        return Float.compare((float) this.value, other.getValue());
    }

    @Override
    public float getValue() {
        return (float) this.value;
    }
}
