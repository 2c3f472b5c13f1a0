package app.modules;

import java.util.List;

import constants.SCMModule;

/**
 * Builds the tab list of a tabbed module screen.
 */
public final class ModuleUtils {
    private ModuleUtils() {
    }

    /** Appends the module with this key, so tabs keep the order in which they are added. */
    public static void addModule(String key, List<SCMModule> modules) {
        modules.add(new SCMModule(key));
    }
}
