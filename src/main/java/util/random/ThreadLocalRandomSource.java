/*
 * PlatformRandom backed by the calling thread's ThreadLocalRandom. Each call fetches current()
 * afresh, so the object stores no Random of its own.
 */
package util.random;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import platform.PlatformRandom;

import kotlin.jvm.internal.Intrinsics;

public final class ThreadLocalRandomSource extends PlatformRandom {

    public ThreadLocalRandomSource() {

    }

    /**
     * Bounds are half-open, from inclusive and until exclusive; from >= until throws
     * IllegalArgumentException.
     */
    @Override
    public int nextIntRange(int from, int until) {
        return ThreadLocalRandom.current().nextInt(from, until);
    }

    @Override
    public long nextLongRange(long from, long until) {
        return ThreadLocalRandom.current().nextLong(from, until);
    }

    @Override
    public Random getRandom() {
        // Returns the current thread's generator, meant for use on that thread.
        ThreadLocalRandom current = ThreadLocalRandom.current();
        Intrinsics.checkNotNullExpressionValue(current, "current()");
        return current;
    }
}
