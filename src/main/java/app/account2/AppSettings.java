package app.account2;

import json.JsonName;

/**
 * Flat settings holder. Every String field starts as "" and every number or flag at Java's zero
 * value, so a getter called before any setter returns "", 0, 0.0 or false, never null. Nothing
 * here validates, trims or cross-checks values, so ranges and consistency are the caller's
 * business.
 */
public final class AppSettings {
    @JsonName("Logo")
    private String logo = "";
    @JsonName("CopyRight")
    private String copyRight = "";
    @JsonName("CustomerServiceNumber")
    private String customerServiceNumber = "";
    @JsonName("CustomerServiceEmail")
    private String customerServiceEmail = "";
    @JsonName("BillingEnquiriesNumber")
    private String billingEnquiriesNumber = "";
    @JsonName("BillingEnquiriesEmail")
    private String billingEnquiriesEmail = "";
    @JsonName("Facebook")
    private String facebook = "";
    @JsonName("Twitter")
    private String twitter = "";
    @JsonName("Youtube")
    private String youtube = "";
    @JsonName("LinkedIn")
    private String linkedIn = "";
    @JsonName("TwitterWidgetId")
    private String twitterWidgetId = "";
    @JsonName("RegistrationTermCond")
    private String registrationTermCond = "";
    @JsonName("RegistrationPrivacyPol")
    private String registrationPrivacyPol = "";
    @JsonName("DefaultLoginPage")
    private String defaultLoginPage = "";
    @JsonName("CompareChartType")
    private String compareChartType = "";
    @JsonName("ExternalPowerRateLink")
    private String externalPowerRateLink = "";
    @JsonName("ExternalWaterRateLink")
    private String externalWaterRateLink = "";
    @JsonName("ExternalGasRateLink")
    private String externalGasRateLink = "";
    @JsonName("WaterAllocationUnit")
    private String waterAllocationUnit = "";
    @JsonName("CopyRightES")
    private String copyRightEs = "";
    @JsonName("UtilityName")
    private String utilityName = "";
    /**
     * showDecimal and uptoDecimalPlaces are independent: setting one never changes the other, and
     * no range is enforced, so a negative place count is stored as given.
     */
    @JsonName("ShowDecimal")
    private boolean showDecimal;
    @JsonName("UptoDecimalPlaces")
    private int uptoDecimalPlaces;
    @JsonName("SolarDays")
    private int solarDays;
    /**
     * calendarOrBilling, mapId, chartOrientation and emailOption are raw ints. 0 is their unset
     * value and no other value is rejected here.
     */
    @JsonName("CalendarOrBilling")
    private int calendarOrBilling;
    /**
     * Two coordinate pairs are kept, DefaultLatitude/DefaultLongitude and Latitude/Longitude, and
     * nothing copies one into the other. 0.0 is both the unset value and a valid coordinate, so a
     * zero cannot be told apart from a missing one.
     */
    @JsonName("DefaultLatitude")
    private double defaultLatitude;
    @JsonName("DefaultLongitude")
    private double defaultLongitude;
    @JsonName("UtilityId")
    private int utilityId;
    /**
     * These Twillio, Facebook, Twitter and Instagram strings are stored and returned exactly as
     * set; no accessor alters or masks them.
     */
    @JsonName("TwillioSID")
    private String twillioSid = "";
    @JsonName("TwillioToken")
    private String twillioToken = "";
    @JsonName("FacebookClientID")
    private String facebookClientId = "";
    @JsonName("FacebookClientSecret")
    private String facebookClientSecret = "";
    @JsonName("TwitterConsumerKey")
    private String twitterConsumerKey = "";
    @JsonName("TwitterConSumerSecret")
    private String twitterConsumerSecret = "";
    @JsonName("FacebookPageName")
    private String facebookPageName = "";
    @JsonName("TwitterScreenName")
    private String twitterScreenName = "";
    @JsonName("InstagramUserId")
    private String instagramUserId = "";
    @JsonName("InstagramToken")
    private String instagramToken = "";
    @JsonName("InstagramURL")
    private String instagramUrl = "";
    @JsonName("TwillioPhoneNo")
    private String twillioPhoneNo = "";
    @JsonName("TwillioAppSid")
    private String twillioAppSid = "";
    @JsonName("Latitude")
    private double latitude;
    @JsonName("Longitude")
    private double longitude;
    @JsonName("TemplateMasterID")
    private int templateMasterId;
    @JsonName("AMHTemplateTypeID")
    private int amhTemplateTypeId;
    @JsonName("AMHTemplateTypeName")
    private String amhTemplateTypeName = "";
    @JsonName("AMBTemplateTypeID")
    private int ambTemplateTypeId;
    @JsonName("AMBTemplateTypeName")
    private String ambTemplateTypeName = "";
    @JsonName("YoutubeKey")
    private String youtubeKey = "";
    @JsonName("Captcha")
    private String captcha = "";
    @JsonName("ExternalPaymentLink")
    private String externalPaymentLink = "";
    @JsonName("UploadURL")
    private String uploadUrl = "";
    @JsonName("DownloadURL")
    private String downloadUrl = "";
    @JsonName("PdfBillUrl")
    private String pdfBillUrl = "";
    @JsonName("FAQ")
    private String faq = "";
    @JsonName("HelpUrl")
    private String helpUrl = "";
    @JsonName("CompanyUrl")
    private String companyUrl = "";
    @JsonName("TermsAndCondition")
    private String termsAndCondition = "";
    @JsonName("PrivacyPolicy")
    private String privacyPolicy = "";
    @JsonName("NetUsageInversion")
    private boolean netUsageInversion;
    /**
     * MonthlyBudgetMaxLimit and IMonthlyBudgetMaxLimit are separate ints under separate keys.
     * Updating one leaves the other as it was, and neither is checked against the other.
     */
    @JsonName("MonthlyBudgetMaxLimit")
    private int monthlyBudgetMaxLimit;
    @JsonName("IMonthlyBudgetMaxLimit")
    private int iMonthlyBudgetMaxLimit;
    @JsonName("IsModernStyle")
    private boolean modernStyle;
    /**
     * Each Is* flag is stored apart from the link beside it. Setting externalPaymentLink does not
     * turn on externalPaymentLinkEnabled, and a true flag with an empty link is accepted, so
     * callers must check both.
     */
    @JsonName("IsExternalPaymentLink")
    private boolean externalPaymentLinkEnabled;
    @JsonName("MapId")
    private int mapId;
    @JsonName("ChartOrientation")
    private int chartOrientation;
    @JsonName("GreenButtonUrl")
    private String greenButtonUrl = "";
    /**
     * timeOffset is kept as a String, not a number, so any offset arithmetic has to parse it
     * first; "" is the unset value.
     */
    @JsonName("TimeOffset")
    private String timeOffset = "";
    /**
     * The same rule holds for the power, water and gas rate links: the IsExternal*RateLink flags
     * and the ExternalPowerRateLink, ExternalWaterRateLink and ExternalGasRateLink strings are set
     * independently.
     */
    @JsonName("IsExternalPowerRateLink")
    private boolean externalPowerRateLinkEnabled;
    @JsonName("IsExternalWaterRateLink")
    private boolean externalWaterRateLinkEnabled;
    @JsonName("IsExternalGasRateLink")
    private boolean externalGasRateLinkEnabled;
    @JsonName("IsExternalCrashLog")
    private boolean externalCrashLogEnabled;
    @JsonName("EmailOption")
    private int emailOption;
    /**
     * This key starts lowercase, unlike the others, and must be kept exactly as written for the
     * field to pair with the right entry.
     */
    @JsonName("dashBoardBannerContent")
    private String dashBoardBannerContent = "";

    /**
     * Accessors follow one pattern: getters return the field, and setters overwrite it with no
     * check. A setter given null stores null, which ends the never-null default for that String
     * field.
     */
    public final String getFacebook() { return facebook; }
    public final void setBillingEnquiriesEmail(String v){ billingEnquiriesEmail = v; }
    public final void setTermsAndCondition(String v){ termsAndCondition = v; }
    public final String getFacebookClientId() { return facebookClientId; }
    public final void setBillingEnquiriesNumber(String v){ billingEnquiriesNumber = v; }
    public final void setTimeOffset(String v){ timeOffset = v; }
    public final String getFacebookClientSecret() { return facebookClientSecret; }
    public final void setCalendarOrBilling(int v){ calendarOrBilling = v; }
    public final void setTwillioAppSid(String v){ twillioAppSid = v; }
    public final String getFacebookPageName() { return facebookPageName; }
    public final void setCaptcha(String v){ captcha = v; }
    public final void setTwillioPhoneNo(String v){ twillioPhoneNo = v; }
    public final String getGreenButtonUrl() { return greenButtonUrl; }
    public final void setChartOrientation(int v){ chartOrientation = v; }
    public final void setTwillioSid(String v){ twillioSid = v; }
    public final String getHelpUrl() { return helpUrl; }
    public final void setCompanyUrl(String v){ companyUrl = v; }
    public final void setTwillioToken(String v){ twillioToken = v; }
    public final int getIMonthlyBudgetMaxLimit() { return iMonthlyBudgetMaxLimit; }
    public final void setCompareChartType(String v){ compareChartType = v; }
    public final void setTwitter(String v){ twitter = v; }
    public final String getInstagramToken() { return instagramToken; }
    public final void setCopyRight(String v){ copyRight = v; }
    public final void setTwitterConsumerSecret(String v){ twitterConsumerSecret = v; }
    public final String getInstagramUrl() { return instagramUrl; }
    public final void setCopyRightEs(String v){ copyRightEs = v; }
    public final void setTwitterConsumerKey(String v){ twitterConsumerKey = v; }
    public final String getInstagramUserId() { return instagramUserId; }
    public final void setCustomerServiceEmail(String v){ customerServiceEmail = v; }
    public final void setTwitterScreenName(String v){ twitterScreenName = v; }
    public final double getLatitude() { return latitude; }
    public final void setCustomerServiceNumber(String v){ customerServiceNumber = v; }
    public final void setTwitterWidgetId(String v){ twitterWidgetId = v; }
    public final String getLinkedIn() { return linkedIn; }
    public final void setDashBoardBannerContent(String v){ dashBoardBannerContent = v; }
    public final void setUploadUrl(String v){ uploadUrl = v; }
    public final String getLogo() { return logo; }
    public final void setDefaultLatitude(double v){ defaultLatitude = v; }
    public final void setUptoDecimalPlaces(int v){ uptoDecimalPlaces = v; }
    public final double getLongitude() { return longitude; }
    public final void setDefaultLoginPage(String v){ defaultLoginPage = v; }
    public final void setUtilityId(int v){ utilityId = v; }
    public final int getMapId() { return mapId; }
    public final void setDefaultLongitude(double v){ defaultLongitude = v; }
    public final void setUtilityName(String v){ utilityName = v; }
    public final int getMonthlyBudgetMaxLimit() { return monthlyBudgetMaxLimit; }
    public final void setDownloadUrl(String v){ downloadUrl = v; }
    public final void setWaterAllocationUnit(String v){ waterAllocationUnit = v; }
    /**
     * Boolean fields use is-prefixed getters. The Is in a JSON key is not part of the field name,
     * so key "IsModernStyle" pairs with field modernStyle and getter isModernStyle().
     */
    public final boolean isNetUsageInversion() { return netUsageInversion; }
    public final void setEmailOption(int v){ emailOption = v; }
    public final void setYoutube(String v){ youtube = v; }
    public final String getPdfBillUrl() { return pdfBillUrl; }
    public final void setExternalCrashLogEnabled(boolean v){ externalCrashLogEnabled = v; }
    public final void setYoutubeKey(String v){ youtubeKey = v; }
    public final String getPrivacyPolicy() { return privacyPolicy; }
    public final void setExternalGasRateLink(String v){ externalGasRateLink = v; }
    public final String getRegistrationPrivacyPol() { return registrationPrivacyPol; }
    public final void setExternalGasRateLinkEnabled(boolean v){ externalGasRateLinkEnabled = v; }
    public final String getRegistrationTermCond() { return registrationTermCond; }
    public final void setExternalPaymentLink(String v){ externalPaymentLink = v; }
    public final boolean isShowDecimal() { return showDecimal; }
    public final void setExternalPaymentLinkEnabled(boolean v){ externalPaymentLinkEnabled = v; }
    public final int getSolarDays() { return solarDays; }
    public final void setExternalPowerRateLink(String v){ externalPowerRateLink = v; }
    public final int getTemplateMasterId() { return templateMasterId; }
    public final void setExternalPowerRateLinkEnabled(boolean v){ externalPowerRateLinkEnabled = v; }
    public final String getTermsAndCondition() { return termsAndCondition; }
    public final void setExternalWaterRateLink(String v){ externalWaterRateLink = v; }
    public final String getTimeOffset() { return timeOffset; }
    public final void setExternalWaterRateLinkEnabled(boolean v){ externalWaterRateLinkEnabled = v; }
    public final int getAmbTemplateTypeId() { return ambTemplateTypeId; }
    public final String getTwillioAppSid() { return twillioAppSid; }
    public final void setFaq(String v){ faq = v; }
    public final String getAmbTemplateTypeName() { return ambTemplateTypeName; }
    public final String getTwillioPhoneNo() { return twillioPhoneNo; }
    public final void setFacebook(String v){ facebook = v; }
    public final int getAmhTemplateTypeId() { return amhTemplateTypeId; }
    public final String getTwillioSid() { return twillioSid; }
    public final void setFacebookClientId(String v){ facebookClientId = v; }
    public final String getAmhTemplateTypeName() { return amhTemplateTypeName; }
    public final String getTwillioToken() { return twillioToken; }
    public final void setFacebookClientSecret(String v){ facebookClientSecret = v; }
    public final String getBillingEnquiriesEmail() { return billingEnquiriesEmail; }
    public final String getTwitter() { return twitter; }
    public final void setFacebookPageName(String v){ facebookPageName = v; }
    public final String getBillingEnquiriesNumber() { return billingEnquiriesNumber; }
    public final String getTwitterConsumerSecret() { return twitterConsumerSecret; }
    public final void setGreenButtonUrl(String v){ greenButtonUrl = v; }
    public final int getCalendarOrBilling() { return calendarOrBilling; }
    public final String getTwitterConsumerKey() { return twitterConsumerKey; }
    public final void setHelpUrl(String v){ helpUrl = v; }
    public final String getCaptcha() { return captcha; }
    public final String getTwitterScreenName() { return twitterScreenName; }
    public final void setIMonthlyBudgetMaxLimit(int v){ iMonthlyBudgetMaxLimit = v; }
    public final int getChartOrientation() { return chartOrientation; }
    public final String getTwitterWidgetId() { return twitterWidgetId; }
    public final void setInstagramToken(String v){ instagramToken = v; }
    public final String getCompanyUrl() { return companyUrl; }
    public final String getUploadUrl() { return uploadUrl; }
    public final void setInstagramUrl(String v){ instagramUrl = v; }
    public final String getCompareChartType() { return compareChartType; }
    public final int getUptoDecimalPlaces() { return uptoDecimalPlaces; }
    public final void setInstagramUserId(String v){ instagramUserId = v; }
    public final String getCopyRight() { return copyRight; }
    public final int getUtilityId() { return utilityId; }
    public final void setLatitude(double v){ latitude = v; }
    public final String getCopyRightEs() { return copyRightEs; }
    public final String getUtilityName() { return utilityName; }
    public final void setLinkedIn(String v){ linkedIn = v; }
    public final String getCustomerServiceEmail() { return customerServiceEmail; }
    public final String getWaterAllocationUnit() { return waterAllocationUnit; }
    public final void setLogo(String v){ logo = v; }
    public final String getCustomerServiceNumber() { return customerServiceNumber; }
    public final String getYoutube() { return youtube; }
    public final void setLongitude(double v){ longitude = v; }
    public final String getDashBoardBannerContent() { return dashBoardBannerContent; }
    public final String getYoutubeKey() { return youtubeKey; }
    public final void setMapId(int v){ mapId = v; }
    public final double getDefaultLatitude() { return defaultLatitude; }
    public final boolean isExternalCrashLogEnabled() { return externalCrashLogEnabled; }
    public final void setModernStyle(boolean v){ modernStyle = v; }
    public final String getDefaultLoginPage() { return defaultLoginPage; }
    public final boolean isExternalGasRateLinkEnabled() { return externalGasRateLinkEnabled; }
    public final void setMonthlyBudgetMaxLimit(int v){ monthlyBudgetMaxLimit = v; }
    public final double getDefaultLongitude() { return defaultLongitude; }
    public final boolean isExternalPaymentLinkEnabled() { return externalPaymentLinkEnabled; }
    public final void setNetUsageInversion(boolean v){ netUsageInversion = v; }
    public final String getDownloadUrl() { return downloadUrl; }
    public final boolean isExternalPowerRateLinkEnabled() { return externalPowerRateLinkEnabled; }
    public final void setPdfBillUrl(String v){ pdfBillUrl = v; }
    public final int getEmailOption() { return emailOption; }
    public final boolean isExternalWaterRateLinkEnabled() { return externalWaterRateLinkEnabled; }
    public final void setPrivacyPolicy(String v){ privacyPolicy = v; }
    public final String getExternalGasRateLink() { return externalGasRateLink; }
    public final boolean isModernStyle() { return modernStyle; }
    public final void setRegistrationPrivacyPol(String v){ registrationPrivacyPol = v; }
    public final String getExternalPaymentLink() { return externalPaymentLink; }
    public final void setAmbTemplateTypeId(int v){ ambTemplateTypeId = v; }
    public final void setRegistrationTermCond(String v){ registrationTermCond = v; }
    public final String getExternalPowerRateLink() { return externalPowerRateLink; }
    public final void setAmbTemplateTypeName(String v){ ambTemplateTypeName = v; }
    public final void setShowDecimal(boolean v){ showDecimal = v; }
    public final String getExternalWaterRateLink() { return externalWaterRateLink; }
    public final void setAmhTemplateTypeId(int v){ amhTemplateTypeId = v; }
    public final void setSolarDays(int v){ solarDays = v; }
    public final String getFaq() { return faq; }
    public final void setAmhTemplateTypeName(String v){ amhTemplateTypeName = v; }
    public final void setTemplateMasterId(int v){ templateMasterId = v; }
}
