package enums;

/**
 * Enum constants passed as ordinals that start at 1 (0 stands for null).
 */
public final class EnumOrdinals {

    private EnumOrdinals() {
    }

    /**
     * The ordinals of an enum with count constants: 1, 2, ... count.
     */
    public static int[] values(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }
}
