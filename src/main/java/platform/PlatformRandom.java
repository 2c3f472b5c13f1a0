/*
 * Adapts a java.util.Random to Kotlin's Random API: most draws forward to getRandom(), while the
 * two ranged overloads go to the subclass's nextIntRange and nextLongRange instead.
 */
package platform;

import java.util.Random;

/**
 * A kotlin.random.Random that draws from a platform java.util.Random supplied by the subclass.
 */
public abstract class PlatformRandom extends kotlin.random.Random {

    public abstract Random getRandom();

    /**
     * A value in [from, until).
     */
    public abstract int nextIntRange(int from, int until);

    /**
     * A value in [from, until).
     */
    public abstract long nextLongRange(long from, long until);

    @Override
    public int nextBits(int bitCount) {
        // Keeps the top bitCount bits of one draw, so bitCount 8 gives 0..255. For 0 the shift
        // count 32 wraps to 0 in Java, but the mask -0 >> 31 is 0, so the result is 0.
        return (getRandom().nextInt() >>> (32 - bitCount)) & (-bitCount >> 31);
    }

    @Override
    public int nextInt() {
        return getRandom().nextInt();
    }

    @Override
    public int nextInt(int until) {
        return getRandom().nextInt(until);
    }

    @Override
    public int nextInt(int from, int until) {
        return nextIntRange(from, until);
    }

    @Override
    public long nextLong() {
        return getRandom().nextLong();
    }

    @Override
    public long nextLong(long from, long until) {
        return nextLongRange(from, until);
    }

    @Override
    public boolean nextBoolean() {
        return getRandom().nextBoolean();
    }

    @Override
    public double nextDouble() {
        return getRandom().nextDouble();
    }

    @Override
    public float nextFloat() {
        return getRandom().nextFloat();
    }

    @Override
    public byte[] nextBytes(byte[] array) {
        getRandom().nextBytes(array);
        // The array is filled in place and the same reference is returned.
        return array;
    }
}
