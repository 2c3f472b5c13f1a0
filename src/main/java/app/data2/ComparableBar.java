package app.data2;

import m7.e_2;

/**
 * ScmBar implementation. compareTo checks its argument before anything else.
 */
public final class ComparableBar implements ScmBar {
    @Override
    public float getValue() {
        throw null;
    }

    @Override
    public int compareTo(ScmBar o) {
        e_2.o(o, "other");
        throw null;
    }
}
