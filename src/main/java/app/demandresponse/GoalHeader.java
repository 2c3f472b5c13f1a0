/*
 * Value object pairing an optional heading with a required value, with equality, hashing and text
 * output all built from both fields.
 */
package app.demandresponse;

import kotlin.jvm.internal.Intrinsics;
import common.Strings;

public final class GoalHeader {
    public String heading;

    public String value;

    public GoalHeader(String heading, String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.heading = heading;
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GoalHeader)) {
            return false;
        }
        GoalHeader goalHeader = (GoalHeader) obj;
        return Intrinsics.areEqual(this.heading, goalHeader.heading) && Intrinsics.areEqual(this.value, goalHeader.value);
    }

    @Override
    public final int hashCode() {
        // Agrees with equals: a null heading counts as 0, so GoalHeader(null, "x") hashes to
        // "x".hashCode(). Otherwise the heading's hash times 31 is added.
        return this.value.hashCode() + ((this.heading == null ? 0 : this.heading.hashCode()) * 31);
    }

    @Override
    public final String toString() {
        return Strings.concat("GoalHeader(heading=", this.heading, ", value=", this.value, ")");
    }
}
