/*
 * Holds one theme configuration row: a config id, a utility id, and module, option and value
 * strings. UtilityConfig.parse builds one per GetThemeConfiguration element, then reads configId
 * and configValue back to mirror two rows into preferences. The Gson names match the JSON keys
 * that parse reads by hand.
 */
package app.account2;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class ThemeConfig {

    /**
     * The int fields default to 0, which is also what parse stores when ConfigID or UtilityID is
     * missing.
     */
    @SerializedName(value = "ConfigID")
    private int configId;
    @SerializedName(value = "UtilityID")
    private int utilityId;
    @SerializedName(value = "ModuleName")
    private String moduleName = "";
    @SerializedName(value = "ConfigOption")
    private String configOption = "";
    @SerializedName(value = "ConfigValue")
    private String configValue = "";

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

    /**
     * The string setters throw on null, so a string set through a setter, like the initial empty
     * default, is never null.
     */
    public final void setConfigOption(String configOption) {
        Intrinsics.checkNotNullParameter(configOption, "<set-?>");
        this.configOption = configOption;
    }

    public final void setConfigValue(String configValue) {
        Intrinsics.checkNotNullParameter(configValue, "<set-?>");
        this.configValue = configValue;
    }

    public final void setModuleName(String moduleName) {
        Intrinsics.checkNotNullParameter(moduleName, "<set-?>");
        this.moduleName = moduleName;
    }

    public final void setUtilityId(int utilityId) {
        this.utilityId = utilityId;
    }
}
