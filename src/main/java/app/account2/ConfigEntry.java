/*
 * Holds one configuration row, an option name and value tagged with module and utility ids, filled
 * by Gson through the annotated keys; the three strings start empty and the two ints start at 0,
 * so keys absent from the JSON keep those values.
 */
package app.account2;

import com.google.gson.annotations.SerializedName;

public final class ConfigEntry {
    @SerializedName("ConfigOption")
    private String configOption = "";
    @SerializedName("ConfigValue")
    private String configValue = "";
    /**
     * Gson maps "ConfigID" here; 0 is both the default and what an absent key leaves, so 0 cannot
     * tell a missing id from a real zero.
     */
    @SerializedName("ConfigID")
    private int configId;
    @SerializedName("ModuleName")
    private String moduleName = "";
    @SerializedName("UtilityID")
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
