package app.solver;

/**
 * The app keeps its modes (view mode, chart mode, tip level, card type, field type...) as ints
 * where 0 means "not set" and n means the mode of ordinal n - 1. Every mapper turns such a value
 * into the ordinal that the callers switch on, and fails with a NullPointerException for 0, as
 * reading the ordinal of a missing mode would.
 */
public final class ViewModeMapper {

    private ViewModeMapper() {
    }

    private static int ordinalOfMode(int mode) {
        if (mode == 0) {
            throw new NullPointerException();
        }
        return mode - 1;
    }

    public static int map(int mode) {
        return ordinalOfMode(mode);
    }

    public static int ordinal(int mode) {
        return ordinalOfMode(mode);
    }

    public static int ordinalOf(int mode) {
        return ordinalOfMode(mode);
    }

    public static int mapViewMode(int mode) {
        return ordinalOfMode(mode);
    }

    public static int mapMode(int mode) {
        return ordinalOfMode(mode);
    }

    public static int mapLevel(int level) {
        return ordinalOfMode(level);
    }

    public static int getMode(int mode) {
        return ordinalOfMode(mode);
    }

    public static int toMode(int mode) {
        return ordinalOfMode(mode);
    }

    public static int toModeIndex(int mode) {
        return ordinalOfMode(mode);
    }

    public static int toIndex(int mode) {
        return ordinalOfMode(mode);
    }
}
