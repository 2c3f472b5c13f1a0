package constants;

import account.session.ModuleMenu;

/**
 * A module shown as a tab: its key (e.g. "NEW_SERVICE_REQUEST") selects the screen, and its label,
 * the module's localized title, is the tab's text.
 */
public final class SCMModule {
    private final String key;
    private final String label;

    public SCMModule(String key) {
        this.key = key;
        this.label = ModuleMenu.instance.getModuleTitle(key);
    }

    public final String getKey() {
        return this.key;
    }

    public final String getLabel() {
        return this.label;
    }
}
