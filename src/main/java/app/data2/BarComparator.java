/*
 * Base comparator for chart bars: subclasses supply measure, ordering defers to the bars' own
 * compareTo, and labels default to toString.
 */
package app.data2;

import java.util.Comparator;

import kotlin.jvm.internal.Intrinsics;

public abstract class BarComparator implements Comparator {
    /** The series the chart drawn with this comparator shows. */
    public BarSeriesBuilder data;

    public void setData(BarSeriesBuilder data) {
        this.data = data;
    }

    public abstract float measure(ScmBar bar);

    public String toLabel(ScmBar o1) {
        Intrinsics.checkNotNullParameter(o1, "o1");
        return o1.toString();
    }

    @Override
    public int compare(Object o, Object t1) {
        ScmBar bar = (ScmBar) o;
        ScmBar other = (ScmBar) t1;
        // Null on either side counts as equal (0), and an argument that is not a ScmBar throws
        // ClassCastException at the casts above.
        return bar != null && other != null ? bar.compareTo(other) : 0;
    }

    public int getColor(ScmBar scmBar) {
        return -65536;
    }
}
