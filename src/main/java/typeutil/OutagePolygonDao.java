package typeutil;

import java.util.List;

/**
 * Type checks of a parsed response value before it is posted as a list.
 */
public final class OutagePolygonDao {

    private OutagePolygonDao() {
    }

    /**
     * True when the value is a list (of any element type).
     */
    public static boolean isValidList(Object value) {
        return value instanceof List;
    }

    /**
     * The value as a list; check it with isValidList first.
     */
    public static List toList(Object value) {
        return (List) value;
    }
}
