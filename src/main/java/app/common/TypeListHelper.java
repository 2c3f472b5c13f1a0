package app.common;

import dc.BrandInfo;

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
    public static void addIfEnabled(String type, List<BrandInfo> types) {
        for (BrandInfo info : types) {
            if (info.key.equals(type)) {
                return;
            }
        }
        types.add(new BrandInfo(type));
    }
}
