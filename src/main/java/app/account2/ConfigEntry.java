package app.account2;

import ha.b_2;

/**
 * One configuration option with its value and owning module. The strings start empty and both IDs
 * start at 0 until set, so an unset ID can't be told apart from a real ID of 0.
 */
public final class ConfigEntry {
    @b_2("ConfigOption")
    private String configOption = "";
    @b_2("ConfigValue")
    private String configValue = "";
    @b_2("ConfigID")
    private int configId;
    @b_2("ModuleName")
    private String moduleName = "";
    @b_2("UtilityID")
    private int utilityId;

    public final int getConfigId() {
        return this.configId;
    }

    public final String getConfigOption() {
        return this.configOption;
    }

    public final String getConfigValue() {
        return this.configValue;
    }

    public final String getModuleName() {
        return this.moduleName;
    }

    public final int getUtilityId() {
        return this.utilityId;
    }

    public final void setConfigId(int configId) {
        this.configId = configId;
    }

    public final void setConfigOption(String configOption) {
        this.configOption = configOption;
    }

    public final void setConfigValue(String configValue) {
        this.configValue = configValue;
    }

    public final void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public final void setUtilityId(int utilityId) {
        this.utilityId = utilityId;
    }
}
