/*
 * Holds a major.minor.patch version and packs the three parts into one int that drives comparison,
 * equality and hashing. Each part must lie in 0..255, so it fits in 8 bits.
 */
package runtime;

import kotlin.jvm.internal.Intrinsics;

import kotlin.ranges.IntRange;

public final class Version implements Comparable {
    public static final Version CURRENT = new Version(1, 7, 10);
    public final int major;
    public final int minor;
    public final int patch;
    public final int versionCode;

    public Version(int major, int minor, int patch) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
        // Example: Version(1, 256, 0) throws IllegalArgumentException with "Version components are
        // out of range: 1.256.0", so no object with a bad part is returned.
        if (!(new IntRange(0, 255).contains(major) && new IntRange(0, 255).contains(minor) && new IntRange(0, 255).contains(patch))) {
            String versionComponentString = "Version components are out of range: " + major + "." + minor + "." + patch;
            throw new IllegalArgumentException(versionComponentString.toString());
        }
        // Example: CURRENT, 1.7.10, gives 65536 + 1792 + 10 = 67338. Distinct valid triples always
        // give distinct codes.
        this.versionCode = (major << 16) + (minor << 8) + patch;
    }

    public int compareTo(Object other) {
        Version version = (Version) other;
        Intrinsics.checkNotNullParameter(version, "other");
        // Codes stay below 2^24, so subtracting cannot overflow; the sign orders versions by
        // major, then minor, then patch.
        return this.versionCode - version.versionCode;
    }


    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            Version it;
            boolean isEqual;
            if (other instanceof Version) {
                it = (Version) other;
                // Because the packing is one-to-one for valid parts, equal codes mean equal major,
                // minor and patch.
                isEqual = this.versionCode == it.versionCode;
                return isEqual;
            } else {
                return false;
            }
        }
    }

    public int hashCode() {
        return this.versionCode;
    }

    public String toString() {
        return this.major + "." + this.minor + "." + this.patch;
    }
}
