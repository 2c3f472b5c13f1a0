/*
 * Turns one JSON response into six typed lists: utility settings, metric key/value pairs,
 * read-right roles, theme rows, banners and outage-polygon theme rows. parse reads each top-level
 * array in turn, builds one object per element from fixed key names with fallback defaults, and
 * stores the list on a new UtilityConfig. Missing arrays give empty lists, and missing keys give
 * empty strings, 0, false or NaN. While reading theme rows it also writes two of their values into
 * PreferenceStore, so parsing has a side effect beyond the returned object.
 */
package app.account2;

import org.json.JSONArray;
import org.json.JSONObject;
import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;
import prefs.PreferenceStore;

/**
 * Plain holder with public mutable lists. A UtilityConfig created directly has all six fields
 * null, while one returned by parse has all six set to lists, possibly empty.
 */
public final class UtilityConfig {

    /**
     * One AppSettings per object in GetUtilityData, in array order.
     */
    public ArrayList<AppSettings> utilities;
    /**
     * Filled from GetMetricSystemData; parse leaves each entry's sortIndex at 0.
     */
    public ArrayList<MetricSystem> metricSystems;
    /**
     * Filled from GetReadRightRoleData in array order.
     */
    public ArrayList<ReadRightRole> readRightRoles;
    /**
     * Filled from GetThemeConfiguration; building it also updates two preference keys.
     */
    public ArrayList<ThemeConfig> themeConfigurations;
    /**
     * Filled from GetBannerURLInfo.
     */
    public ArrayList<BannerInfo> bannerInfos;
    /**
     * Filled from OuatgePolygonTheme, with the same row fields as themeConfigurations, but as
     * ConfigEntry objects and without preference writes.
     */
    public ArrayList<ConfigEntry> outagePolygonThemes;

    /**
     * Needs a non-null jsonObject and never returns null. The six sections are read in a fixed
     * order, and each list is assigned only after its loop finishes. If an element check throws
     * midway, the caller gets no UtilityConfig at all, but preference writes already made by
     * earlier theme rows remain.
     */
    public static final UtilityConfig parse(JSONObject jsonObject) {
        UtilityConfig utilityConfig = new UtilityConfig();
        // optJSONArray yields null when the key is absent or holds a non-array value, which skips
        // the loop and leaves this list empty; every section below repeats this pattern.
        JSONArray allUtilityJsonArray = jsonObject.optJSONArray("GetUtilityData");
        ArrayList<AppSettings> utilityArrayList = new ArrayList<>();
        if (allUtilityJsonArray != null) {
            int length = allUtilityJsonArray.length();
            // length is read once, and elements are visited from index 0 upward, so the list keeps
            // the order of the array.
            for (int i = 0; i < length; i++) {
                JSONObject utilityJson = allUtilityJsonArray.optJSONObject(i);
                // optJSONObject returns null for a non-object element such as a number or JSON
                // null, and the Kotlin check then throws, aborting the whole parse rather than
                // skipping that element.
                Intrinsics.checkNotNullExpressionValue(utilityJson, "allUtilityJsonArray.optJSONObject(i)");
                AppSettings utility = new AppSettings();
                // optInt falls back to 0 when the key is missing or its value can't be converted
                // to an int.
                utility.setUtilityId(utilityJson.optInt("UtilityId", 0));
                String logo = utilityJson.optString("Logo", "");
                // With a non-null fallback, optString returns a String, so this check passes for a
                // missing key and the field becomes the empty string; every later optString/check
                // pair works the same way.
                Intrinsics.checkNotNullExpressionValue(logo, "jsonObject.optString(\"Logo\")");
                utility.setLogo(logo);
                String copyright = utilityJson.optString("Copyright", "");
                Intrinsics.checkNotNullExpressionValue(copyright, "jsonObject.optString(\"Copyright\")");
                utility.setCopyRight(copyright);
                String customerServiceNumber = utilityJson.optString("CustomerServiceNumber", "");
                Intrinsics.checkNotNullExpressionValue(customerServiceNumber, "jsonObject.optString(\"CustomerServiceNumber\")");
                utility.setCustomerServiceNumber(customerServiceNumber);
                String customerServiceEmail = utilityJson.optString("CustomerServiceEmail", "");
                Intrinsics.checkNotNullExpressionValue(customerServiceEmail, "jsonObject.optString(\"CustomerServiceEmail\")");
                utility.setCustomerServiceEmail(customerServiceEmail);
                String billingEnquiriesNumber = utilityJson.optString("BillingEnquiriesNumber", "");
                Intrinsics.checkNotNullExpressionValue(billingEnquiriesNumber, "jsonObject.optString(\"BillingEnquiriesNumber\")");
                utility.setBillingEnquiriesNumber(billingEnquiriesNumber);
                String billingEnquiriesEmail = utilityJson.optString("BillingEnquiriesEmail", "");
                Intrinsics.checkNotNullExpressionValue(billingEnquiriesEmail, "jsonObject.optString(\"BillingEnquiriesEmail\")");
                utility.setBillingEnquiriesEmail(billingEnquiriesEmail);
                // Keys are matched case-sensitively and exactly as written, so a key spelled
                // differently in the response leaves the field at its fallback without any error.
                String facebook = utilityJson.optString("Facebook", "");
                Intrinsics.checkNotNullExpressionValue(facebook, "jsonObject.optString(\"Facebook\")");
                utility.setFacebook(facebook);
                String twitter = utilityJson.optString("Twitter", "");
                Intrinsics.checkNotNullExpressionValue(twitter, "jsonObject.optString(\"Twitter\")");
                utility.setTwitter(twitter);
                String youtube = utilityJson.optString("Youtube", "");
                Intrinsics.checkNotNullExpressionValue(youtube, "jsonObject.optString(\"Youtube\")");
                utility.setYoutube(youtube);
                String linkedIn = utilityJson.optString("LinkedIn", "");
                Intrinsics.checkNotNullExpressionValue(linkedIn, "jsonObject.optString(\"LinkedIn\")");
                utility.setLinkedIn(linkedIn);
                // MapId is numeric, unlike the surrounding string fields, so a missing value
                // becomes 0 rather than empty.
                utility.setMapId(utilityJson.optInt("MapId", 0));
                String twitterWidgetId = utilityJson.optString("TwitterWidgetId", "");
                Intrinsics.checkNotNullExpressionValue(twitterWidgetId, "jsonObject.optString(\"TwitterWidgetId\")");
                utility.setTwitterWidgetId(twitterWidgetId);
                String registrationTermCond = utilityJson.optString("RegistrationTermCond", "");
                Intrinsics.checkNotNullExpressionValue(registrationTermCond, "jsonObject.optString(\"RegistrationTermCond\")");
                utility.setRegistrationTermCond(registrationTermCond);
                String registrationPrivacyPol = utilityJson.optString("RegistrationPrivacyPol", "");
                Intrinsics.checkNotNullExpressionValue(registrationPrivacyPol, "jsonObject.optString(\"RegistrationPrivacyPol\")");
                utility.setRegistrationPrivacyPol(registrationPrivacyPol);
                String defaultLoginPage = utilityJson.optString("DefaultLoginPage", "");
                Intrinsics.checkNotNullExpressionValue(defaultLoginPage, "jsonObject.optString(\"DefaultLoginPage\")");
                utility.setDefaultLoginPage(defaultLoginPage);
                String compareChartType = utilityJson.optString("CompareChartType", "");
                Intrinsics.checkNotNullExpressionValue(compareChartType, "jsonObject.optString(\"CompareChartType\")");
                utility.setCompareChartType(compareChartType);
                // ChartOrientation is stored as an int read as-is; no range check is applied, so
                // any integer in the response is kept.
                utility.setChartOrientation(utilityJson.optInt("ChartOrientation", 0));
                // Each external link has its own boolean flag, read before its URL. The two are
                // independent, so a URL can be stored while its flag is false, and a missing flag
                // means false.
                utility.setExternalPowerRateLinkEnabled(utilityJson.optBoolean("IsExternalPowerRateLink", false));
                String externalPowerRateLink = utilityJson.optString("ExternalPowerRateLink", "");
                Intrinsics.checkNotNullExpressionValue(externalPowerRateLink, "jsonObject.optString(\"ExternalPowerRateLink\")");
                utility.setExternalPowerRateLink(externalPowerRateLink);
                utility.setExternalWaterRateLinkEnabled(utilityJson.optBoolean("IsExternalWaterRateLink", false));
                String externalWaterRateLink = utilityJson.optString("ExternalWaterRateLink", "");
                Intrinsics.checkNotNullExpressionValue(externalWaterRateLink, "jsonObject.optString(\"ExternalWaterRateLink\")");
                utility.setExternalWaterRateLink(externalWaterRateLink);
                utility.setExternalGasRateLinkEnabled(utilityJson.optBoolean("IsExternalGasRateLink", false));
                String externalGasRateLink = utilityJson.optString("ExternalGasRateLink", "");
                Intrinsics.checkNotNullExpressionValue(externalGasRateLink, "jsonObject.optString(\"ExternalGasRateLink\")");
                utility.setExternalGasRateLink(externalGasRateLink);
                // IsExternalCrashLog has only a flag, with no accompanying link field here.
                utility.setExternalCrashLogEnabled(utilityJson.optBoolean("IsExternalCrashLog", false));
                // EmailOption is an int with fallback 0, stored without a range check.
                utility.setEmailOption(utilityJson.optInt("EmailOption", 0));
                // IsModernStyle and NetUsageInversion are booleans that default to false when
                // absent or not convertible.
                utility.setModernStyle(utilityJson.optBoolean("IsModernStyle", false));
                utility.setMonthlyBudgetMaxLimit(utilityJson.optInt("MonthlyBudgetMaxLimit", 0));
                utility.setNetUsageInversion(utilityJson.optBoolean("NetUsageInversion", false));
                // MonthlyBudgetMaxLimit and IMonthlyBudgetMaxLimit come from two distinct keys and
                // are stored separately; each defaults to 0 when absent.
                utility.setIMonthlyBudgetMaxLimit(utilityJson.optInt("IMonthlyBudgetMaxLimit", 0));
                // ShowDecimal and UptoDecimalPlaces are read independently; with neither key
                // present the result is false and 0.
                utility.setShowDecimal(utilityJson.optBoolean("ShowDecimal", false));
                utility.setUptoDecimalPlaces(utilityJson.optInt("UptoDecimalPlaces", 0));
                String waterAllocationUnit = utilityJson.optString("WaterAllocationUnit", "");
                Intrinsics.checkNotNullExpressionValue(waterAllocationUnit, "jsonObject.optString(\"WaterAllocationUnit\")");
                utility.setWaterAllocationUnit(waterAllocationUnit);
                // SolarDays and CalendarOrBilling are plain ints with fallback 0, and their values
                // are not validated here.
                utility.setSolarDays(utilityJson.optInt("SolarDays", 0));
                utility.setCalendarOrBilling(utilityJson.optInt("CalendarOrBilling", 0));
                String copyRightEs = utilityJson.optString("CopyRightES", "");
                Intrinsics.checkNotNullExpressionValue(copyRightEs, "jsonObject.optString(\"CopyRightES\")");
                utility.setCopyRightEs(copyRightEs);
                String utilityName = utilityJson.optString("UtilityName", "");
                Intrinsics.checkNotNullExpressionValue(utilityName, "jsonObject.optString(\"UtilityName\")");
                utility.setUtilityName(utilityName);
                // The strings from here on are copied verbatim from the response into the settings
                // object; nothing here trims, decodes or validates them.
                String twillioSid = utilityJson.optString("TwillioSID", "");
                Intrinsics.checkNotNullExpressionValue(twillioSid, "jsonObject.optString(\"TwillioSID\")");
                utility.setTwillioSid(twillioSid);
                String twillioToken = utilityJson.optString("TwillioToken", "");
                Intrinsics.checkNotNullExpressionValue(twillioToken, "jsonObject.optString(\"TwillioToken\")");
                utility.setTwillioToken(twillioToken);
                String facebookClientId = utilityJson.optString("FacebookClientID", "");
                Intrinsics.checkNotNullExpressionValue(facebookClientId, "jsonObject.optString(\"FacebookClientID\")");
                utility.setFacebookClientId(facebookClientId);
                String facebookClientSecret = utilityJson.optString("FacebookClientSecret", "");
                Intrinsics.checkNotNullExpressionValue(facebookClientSecret, "jsonObject.optString(\"FacebookClientSecret\")");
                utility.setFacebookClientSecret(facebookClientSecret);
                String twitterConsumerKey = utilityJson.optString("TwitterConsumerKey", "");
                Intrinsics.checkNotNullExpressionValue(twitterConsumerKey, "jsonObject.optString(\"TwitterConsumerKey\")");
                utility.setTwitterConsumerKey(twitterConsumerKey);
                // The key read is TwitterConSumerSecret, with a capital S in the middle. A
                // response that uses TwitterConsumerSecret instead would leave this field empty,
                // because lookups are case-sensitive.
                String twitterConsumerSecret = utilityJson.optString("TwitterConSumerSecret", "");
                Intrinsics.checkNotNullExpressionValue(twitterConsumerSecret, "jsonObject.optString(\"TwitterConSumerSecret\")");
                utility.setTwitterConsumerSecret(twitterConsumerSecret);
                String facebookPageName = utilityJson.optString("FacebookPageName", "");
                Intrinsics.checkNotNullExpressionValue(facebookPageName, "jsonObject.optString(\"FacebookPageName\")");
                utility.setFacebookPageName(facebookPageName);
                String twitterScreenName = utilityJson.optString("TwitterScreenName", "");
                Intrinsics.checkNotNullExpressionValue(twitterScreenName, "jsonObject.optString(\"TwitterScreenName\")");
                utility.setTwitterScreenName(twitterScreenName);
                String instagramUserId = utilityJson.optString("InstagramUserId", "");
                Intrinsics.checkNotNullExpressionValue(instagramUserId, "jsonObject.optString(\"InstagramUserId\")");
                utility.setInstagramUserId(instagramUserId);
                String instagramToken = utilityJson.optString("InstagramToken", "");
                Intrinsics.checkNotNullExpressionValue(instagramToken, "jsonObject.optString(\"InstagramToken\")");
                utility.setInstagramToken(instagramToken);
                String instagramUrl = utilityJson.optString("InstagramURL", "");
                Intrinsics.checkNotNullExpressionValue(instagramUrl, "jsonObject.optString(\"InstagramURL\")");
                utility.setInstagramUrl(instagramUrl);
                // Coordinates fall back to NaN rather than 0, so a missing value can be told apart
                // from a real 0.0. Callers must test Double.isNaN, because any comparison with
                // NaN, such as lat > 0, is false.
                utility.setDefaultLatitude(utilityJson.optDouble("DefaultLatitude", Double.NaN));
                utility.setDefaultLongitude(utilityJson.optDouble("DefaultLongitude", Double.NaN));
                String twillioPhoneNo = utilityJson.optString("TwillioPhoneNo", "");
                Intrinsics.checkNotNullExpressionValue(twillioPhoneNo, "jsonObject.optString(\"TwillioPhoneNo\")");
                utility.setTwillioPhoneNo(twillioPhoneNo);
                String twillioAppSid = utilityJson.optString("TwillioAppSid", "");
                Intrinsics.checkNotNullExpressionValue(twillioAppSid, "jsonObject.optString(\"TwillioAppSid\")");
                utility.setTwillioAppSid(twillioAppSid);
                // Latitude and Longitude come from their own keys, separate from DefaultLatitude
                // and DefaultLongitude, and also fall back to NaN.
                utility.setLatitude(utilityJson.optDouble("Latitude", Double.NaN));
                utility.setLongitude(utilityJson.optDouble("Longitude", Double.NaN));
                // The template id keys use the uppercase ID suffix, unlike UtilityId and MapId
                // above, and fall back to 0.
                utility.setTemplateMasterId(utilityJson.optInt("TemplateMasterID", 0));
                // The AMH and AMB templates each get an id and a name from paired keys; an id of 0
                // with an empty name means both keys were missing or unusable.
                utility.setAmhTemplateTypeId(utilityJson.optInt("AMHTemplateTypeID", 0));
                String amhTemplateTypeName = utilityJson.optString("AMHTemplateTypeName", "");
                Intrinsics.checkNotNullExpressionValue(amhTemplateTypeName, "jsonObject.optString(\"AMHTemplateTypeName\")");
                utility.setAmhTemplateTypeName(amhTemplateTypeName);
                utility.setAmbTemplateTypeId(utilityJson.optInt("AMBTemplateTypeID", 0));
                String ambTemplateTypeName = utilityJson.optString("AMBTemplateTypeName", "");
                Intrinsics.checkNotNullExpressionValue(ambTemplateTypeName, "jsonObject.optString(\"AMBTemplateTypeName\")");
                utility.setAmbTemplateTypeName(ambTemplateTypeName);
                String youtubeKey = utilityJson.optString("YoutubeKey", "");
                Intrinsics.checkNotNullExpressionValue(youtubeKey, "jsonObject.optString(\"YoutubeKey\")");
                utility.setYoutubeKey(youtubeKey);
                String captcha = utilityJson.optString("Captcha", "");
                Intrinsics.checkNotNullExpressionValue(captcha, "jsonObject.optString(\"Captcha\")");
                utility.setCaptcha(captcha);
                // IsExternalPaymentLink and ExternalPaymentLink follow the same flag-then-URL
                // pattern as the rate links above.
                utility.setExternalPaymentLinkEnabled(utilityJson.optBoolean("IsExternalPaymentLink", false));
                String externalPaymentLink = utilityJson.optString("ExternalPaymentLink", "");
                Intrinsics.checkNotNullExpressionValue(externalPaymentLink, "jsonObject.optString(\"ExternalPaymentLink\")");
                utility.setExternalPaymentLink(externalPaymentLink);
                String uploadUrl = utilityJson.optString("UploadURL", "");
                Intrinsics.checkNotNullExpressionValue(uploadUrl, "jsonObject.optString(\"UploadURL\")");
                utility.setUploadUrl(uploadUrl);
                String downloadUrl = utilityJson.optString("DownloadURL", "");
                Intrinsics.checkNotNullExpressionValue(downloadUrl, "jsonObject.optString(\"DownloadURL\")");
                utility.setDownloadUrl(downloadUrl);
                String pdfBillUrl = utilityJson.optString("PdfBillUrl", "");
                Intrinsics.checkNotNullExpressionValue(pdfBillUrl, "jsonObject.optString(\"PdfBillUrl\")");
                utility.setPdfBillUrl(pdfBillUrl);
                String faq = utilityJson.optString("FAQ", "");
                Intrinsics.checkNotNullExpressionValue(faq, "jsonObject.optString(\"FAQ\")");
                utility.setFaq(faq);
                String helpUrl = utilityJson.optString("HelpUrl", "");
                Intrinsics.checkNotNullExpressionValue(helpUrl, "jsonObject.optString(\"HelpUrl\")");
                utility.setHelpUrl(helpUrl);
                String companyUrl = utilityJson.optString("CompanyUrl", "");
                Intrinsics.checkNotNullExpressionValue(companyUrl, "jsonObject.optString(\"CompanyUrl\")");
                utility.setCompanyUrl(companyUrl);
                // The policy and link strings from here on are stored as received; none is checked
                // to be a valid URL.
                String termsAndCondition = utilityJson.optString("TermsAndCondition", "");
                Intrinsics.checkNotNullExpressionValue(termsAndCondition, "jsonObject.optString(\"TermsAndCondition\")");
                utility.setTermsAndCondition(termsAndCondition);
                String privacyPolicy = utilityJson.optString("PrivacyPolicy", "");
                Intrinsics.checkNotNullExpressionValue(privacyPolicy, "jsonObject.optString(\"PrivacyPolicy\")");
                utility.setPrivacyPolicy(privacyPolicy);
                String greenButtonUrl = utilityJson.optString("GreenButtonUrl", "");
                Intrinsics.checkNotNullExpressionValue(greenButtonUrl, "jsonObject.optString(\"GreenButtonUrl\")");
                utility.setGreenButtonUrl(greenButtonUrl);
                // TimeOffset is kept as raw text; no numeric parsing happens here.
                String timeOffset = utilityJson.optString("TimeOffset", "");
                Intrinsics.checkNotNullExpressionValue(timeOffset, "jsonObject.optString(\"TimeOffset\")");
                utility.setTimeOffset(timeOffset);
                // This key starts with a lowercase letter, unlike the others, and must be matched
                // exactly as written.
                String dashBoardBannerContent = utilityJson.optString("dashBoardBannerContent", "");
                Intrinsics.checkNotNullExpressionValue(dashBoardBannerContent, "jsonObject.optString(\"dashBoardBannerContent\")");
                utility.setDashBoardBannerContent(dashBoardBannerContent);
                // The object is added only after all its fields are set. Since every lookup has a
                // fallback, a JSON object with none of these keys still adds an all-default entry.
                utilityArrayList.add(utility);
            }
        }
        // Assigned even when the array was missing, so this field is an empty list rather than
        // null.
        utilityConfig.utilities = utilityArrayList;
        // Metric entries read only Key and Value, both falling back to empty strings, and
        // duplicate keys are kept as separate entries in order.
        JSONArray metricSystemJsonArray = jsonObject.optJSONArray("GetMetricSystemData");
        ArrayList<MetricSystem> metricSystemArrayList = new ArrayList<>();
        if (metricSystemJsonArray != null) {
            int length = metricSystemJsonArray.length();
            for (int i = 0; i < length; i++) {
                // As with utilities, a non-object element makes this check throw and aborts the
                // parse.
                JSONObject metricSystemJson = metricSystemJsonArray.optJSONObject(i);
                Intrinsics.checkNotNullExpressionValue(metricSystemJson, "metricSystemJsonArray.optJSONObject(i)");
                MetricSystem metricSystem = new MetricSystem();
                String key = metricSystemJson.optString("Key", "");
                Intrinsics.checkNotNullExpressionValue(key, "jsonObject.optString(\"Key\")");
                metricSystem.setKey(key);
                String value = metricSystemJson.optString("Value", "");
                Intrinsics.checkNotNullExpressionValue(value, "jsonObject.optString(\"Value\")");
                metricSystem.setValue(value);
                metricSystemArrayList.add(metricSystem);
            }
        }
        utilityConfig.metricSystems = metricSystemArrayList;
        // Read-right roles take RoleID with fallback 0 and RightName with fallback empty; nothing
        // is deduplicated, so a repeated role appears more than once.
        JSONArray readRightRoleJsonArray = jsonObject.optJSONArray("GetReadRightRoleData");
        ArrayList<ReadRightRole> readRightRoleArrayList = new ArrayList<>();
        if (readRightRoleJsonArray != null) {
            int length = readRightRoleJsonArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject readRightRoleJson = readRightRoleJsonArray.optJSONObject(i);
                Intrinsics.checkNotNullExpressionValue(readRightRoleJson, "readRightRoleJsonArray.optJSONObject(i)");
                ReadRightRole readRightRole = new ReadRightRole();
                readRightRole.setRoleId(readRightRoleJson.optInt("RoleID", 0));
                String rightName = readRightRoleJson.optString("RightName", "");
                Intrinsics.checkNotNullExpressionValue(rightName, "jsonObject.optString(\"RightName\")");
                readRightRole.setRightName(rightName);
                readRightRoleArrayList.add(readRightRole);
            }
        }
        utilityConfig.readRightRoles = readRightRoleArrayList;
        // Theme rows are read with the same five keys as the outage-polygon rows below.
        JSONArray themeConfigurationJsonArray = jsonObject.optJSONArray("GetThemeConfiguration");
        ArrayList<ThemeConfig> themeConfigurationArrayList = new ArrayList<>();
        if (themeConfigurationJsonArray != null) {
            int length = themeConfigurationJsonArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject themeConfigurationJson = themeConfigurationJsonArray.optJSONObject(i);
                Intrinsics.checkNotNullExpressionValue(themeConfigurationJson, "themeConfigurationJsonArray.optJSONObject(i)");
                ThemeConfig themeConfig = new ThemeConfig();
                themeConfig.setConfigId(themeConfigurationJson.optInt("ConfigID", 0));
                themeConfig.setUtilityId(themeConfigurationJson.optInt("UtilityID", 0));
                String moduleName = themeConfigurationJson.optString("ModuleName", "");
                Intrinsics.checkNotNullExpressionValue(moduleName, "jsonObject.optString(\"ModuleName\")");
                themeConfig.setModuleName(moduleName);
                String configOption = themeConfigurationJson.optString("ConfigOption", "");
                Intrinsics.checkNotNullExpressionValue(configOption, "jsonObject.optString(\"ConfigOption\")");
                themeConfig.setConfigOption(configOption);
                String configValue = themeConfigurationJson.optString("ConfigValue", "");
                Intrinsics.checkNotNullExpressionValue(configValue, "jsonObject.optString(\"ConfigValue\")");
                themeConfig.setConfigValue(configValue);
                // Rows with ConfigID 48 and 50 are also written to preferences, under the
                // button-color and theme-color keys, as each row is parsed. If several rows share
                // one of these ids, each write overwrites the last: rows with ConfigID 50 and
                // values A then B leave B stored. A missing ConfigValue writes the empty string.
                if (themeConfig.getConfigId() == 48) {
                    PreferenceStore.putString("com.pelnelio.scm.button_color", themeConfig.getConfigValue(), null, 4);
                }
                if (themeConfig.getConfigId() == 50) {
                    PreferenceStore.putString("com.pelnelio.scm.theme_color", themeConfig.getConfigValue(), null, 4);
                }
                // Rows 48 and 50 stay in the list as well; the preference write is in addition to
                // adding the row, not instead of it.
                themeConfigurationArrayList.add(themeConfig);
            }
        }
        utilityConfig.themeConfigurations = themeConfigurationArrayList;
        // Each banner takes BannerContent, LinkURL and NavigationMode; a missing NavigationMode is
        // stored as false.
        JSONArray bannerInfoJsonArray = jsonObject.optJSONArray("GetBannerURLInfo");
        ArrayList<BannerInfo> bannerInfoArrayList = new ArrayList<>();
        if (bannerInfoJsonArray != null) {
            int length = bannerInfoJsonArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject bannerInfoJson = bannerInfoJsonArray.optJSONObject(i);
                Intrinsics.checkNotNullExpressionValue(bannerInfoJson, "bannerInfoJsonArray.optJSONObject(i)");
                BannerInfo bannerInfo = new BannerInfo();
                String bannerContent = bannerInfoJson.optString("BannerContent", "");
                Intrinsics.checkNotNullExpressionValue(bannerContent, "jsonObject.optString(\"BannerContent\")");
                bannerInfo.setBannerContent(bannerContent);
                String linkUrl = bannerInfoJson.optString("LinkURL", "");
                Intrinsics.checkNotNullExpressionValue(linkUrl, "jsonObject.optString(\"LinkURL\")");
                bannerInfo.setLinkUrl(linkUrl);
                bannerInfo.setNavigationMode(bannerInfoJson.optBoolean("NavigationMode", false));
                bannerInfoArrayList.add(bannerInfo);
            }
        }
        utilityConfig.bannerInfos = bannerInfoArrayList;
        // The key is read exactly as OuatgePolygonTheme, so a response spelling it another way
        // leaves this list empty. Rows become ConfigEntry objects with the same five fields as
        // theme rows, but none are copied into preferences.
        JSONArray outagePolygonThemeJsonArray = jsonObject.optJSONArray("OuatgePolygonTheme");
        ArrayList<ConfigEntry> configurationEntryArrayList = new ArrayList<>();
        if (outagePolygonThemeJsonArray != null) {
            int length = outagePolygonThemeJsonArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject outagePolygonThemeJson = outagePolygonThemeJsonArray.optJSONObject(i);
                Intrinsics.checkNotNullExpressionValue(outagePolygonThemeJson, "outagePolygonThemeJsonArray.optJSONObject(i)");
                ConfigEntry configurationEntry = new ConfigEntry();
                configurationEntry.setConfigId(outagePolygonThemeJson.optInt("ConfigID", 0));
                configurationEntry.setUtilityId(outagePolygonThemeJson.optInt("UtilityID", 0));
                String moduleName = outagePolygonThemeJson.optString("ModuleName", "");
                Intrinsics.checkNotNullExpressionValue(moduleName, "jsonObject.optString(\"ModuleName\")");
                configurationEntry.setModuleName(moduleName);
                String configOption = outagePolygonThemeJson.optString("ConfigOption", "");
                Intrinsics.checkNotNullExpressionValue(configOption, "jsonObject.optString(\"ConfigOption\")");
                configurationEntry.setConfigOption(configOption);
                String configValue = outagePolygonThemeJson.optString("ConfigValue", "");
                Intrinsics.checkNotNullExpressionValue(configValue, "jsonObject.optString(\"ConfigValue\")");
                configurationEntry.setConfigValue(configValue);
                // Outage rows are added in array order and are not deduplicated by ConfigID.
                configurationEntryArrayList.add(configurationEntry);
            }
        }
        // Every list field is now set, so callers can iterate any of them without a null check.
        utilityConfig.outagePolygonThemes = configurationEntryArrayList;
        return utilityConfig;
    }
}
