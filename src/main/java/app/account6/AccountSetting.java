package app.account6;

import java.io.Serializable;

/**
 * One entry of "objAccountSettingData": the user's app settings that the settings screen sends
 * back unchanged when it saves. Numbers start at 0, flags at false, the language code at "".
 */
public final class AccountSetting implements Serializable {
    public int paymentConfig;
    public boolean paperless;
    public int loginMode;
    public int timeZoneId;
    public boolean showHcf;
    public boolean showGallon;
    public boolean graphMode;
    public String languageCode = "";
}
