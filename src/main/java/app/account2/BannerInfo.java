/*
 * Holds one banner entry: its content text, a link URL and a navigation-mode flag, with Gson key
 * names. UtilityConfig.parse fills it through the setters from the GetBannerURLInfo array.
 */
package app.account2;

import com.google.gson.annotations.SerializedName;

public final class BannerInfo {

    @SerializedName(value = "BannerContent")
    private String bannerContent = "";
    @SerializedName(value = "LinkURL")
    private String linkUrl = "";
    @SerializedName(value = "NavigationMode")
    private boolean navigationMode;

    public final void setBannerContent(String bannerContent) {
        this.bannerContent = bannerContent;
    }

    public final void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public final void setNavigationMode(boolean navigationMode) {
        this.navigationMode = navigationMode;
    }
}
