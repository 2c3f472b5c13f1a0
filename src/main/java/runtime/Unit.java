/*
 * Singleton-style marker that callers share through INSTANCE; its toString returns kotlin.Unit.
 */
package runtime;

public final class Unit {
    public static final Unit INSTANCE = new Unit();

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}
