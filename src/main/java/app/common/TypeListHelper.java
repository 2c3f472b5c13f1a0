package app.common;

import java.util.List;

/**
 * Builds the list of message types a screen offers.
 */
public final class TypeListHelper {
    private TypeListHelper() {
    }

    /**
     * Adds the type unless the list has it already, so each type is offered once.
     */
    public static void addIfEnabled(String type, List<String> types) {
        if (!types.contains(type)) {
            types.add(type);
        }
    }
}
