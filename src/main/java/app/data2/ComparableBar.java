/*
 * A chart bar carrying a label for the x axis, which starts as an empty string.
 */
package app.data2;

import kotlin.jvm.internal.Intrinsics;

public final class ComparableBar implements ScmBar {
    /** The bar's label on the x axis. */
    public String labelName = "";

    @Override
    public float getValue() {
        throw null;
    }

    @Override
    public int compareTo(ScmBar o) {
        Intrinsics.checkNotNullParameter(o, "other");
        throw null;
    }
}
