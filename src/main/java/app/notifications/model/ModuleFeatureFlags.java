/*
 * Fixed feature switches: every module query returns a constant whatever id it is given, so all
 * modules are supported, accessible, editable and text-editable, and none is hidden.
 */
package app.notifications.model;

import java.util.ArrayList;
import java.util.Objects;

public final class ModuleFeatureFlags {

    /**
     * Starts empty and is not filled anywhere in this class.
     */
    public static final ArrayList<TimeZoneInfo> enabledModules = new ArrayList<>(0);
    public static final ModuleFeatureFlags instance;

    public static final boolean isCurrentBrand;
    /**
     * Outage notifications are offered to this utility's customers.
     */
    public static final boolean outageNotificationsEnabled = true;
    /**
     * The notification preferences screen is offered in the menu (to accounts that are active).
     */
    public static final boolean notificationPrefEnabled = true;
    static {
        // instance is set to null, so the flags are read through the static members.
        instance = null;

        // Compares two equal literals, so isCurrentBrand is true.
        isCurrentBrand = Objects.equals(
                "sampleutility",
                "sampleutility"
        );
    }


    public static final boolean isModuleSupported(String moduleId) {
        return true;
    }

    public static final boolean isModuleAccessible(String moduleId) {
        return true;
    }

    public static final boolean isModuleEditable(String moduleId) {
        return true;
    }

    public static final boolean isModuleHidden(String moduleId) {
        return false;
    }

    public static final boolean isModuleTextEditable(String moduleId) {
        return true;
    }

}
