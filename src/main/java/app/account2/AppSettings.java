/*
 * Carries account-wide display, contact, link and integration settings as one flat record that
 * Gson fills from a JSON object, binding each field to the exact key in its @SerializedName
 * annotation. Nothing is computed here: each getter returns a field and each setter overwrites
 * one, so values are only as valid as the payload or caller makes them. String fields start as
 * empty strings and the rest as 0, 0.0 or false. Gson builds the object through the implicit
 * no-argument constructor, so those starting values remain for any key the JSON leaves out.
 */
package app.account2;

import com.google.gson.annotations.SerializedName;

/**
 * The class defines no equals, hashCode or toString, so two instances loaded from the same payload
 * compare by identity only.
 */
public final class AppSettings {
    /**
     * Gson matches keys case-sensitively, and it writes these same keys back when serializing. The
     * annotation strings, not the Java field names, therefore have to follow the payload: renaming
     * a field is harmless, while editing a key string leaves that field at its default on every
     * parse.
     */
    @SerializedName("Logo")
    private String logo = "";
    @SerializedName("CopyRight")
    private String copyRight = "";
    @SerializedName("CustomerServiceNumber")
    private String customerServiceNumber = "";
    @SerializedName("CustomerServiceEmail")
    private String customerServiceEmail = "";
    @SerializedName("BillingEnquiriesNumber")
    private String billingEnquiriesNumber = "";
    @SerializedName("BillingEnquiriesEmail")
    private String billingEnquiriesEmail = "";
    @SerializedName("Facebook")
    private String facebook = "";
    @SerializedName("Twitter")
    private String twitter = "";
    @SerializedName("Youtube")
    private String youtube = "";
    @SerializedName("LinkedIn")
    private String linkedIn = "";
    @SerializedName("TwitterWidgetId")
    private String twitterWidgetId = "";
    @SerializedName("RegistrationTermCond")
    private String registrationTermCond = "";
    @SerializedName("RegistrationPrivacyPol")
    private String registrationPrivacyPol = "";
    @SerializedName("DefaultLoginPage")
    private String defaultLoginPage = "";
    @SerializedName("CompareChartType")
    private String compareChartType = "";
    /**
     * Each rate link has its own IsExternal...RateLink flag further down; the string and the flag
     * are separate fields and are read separately.
     */
    @SerializedName("ExternalPowerRateLink")
    private String externalPowerRateLink = "";
    @SerializedName("ExternalWaterRateLink")
    private String externalWaterRateLink = "";
    @SerializedName("ExternalGasRateLink")
    private String externalGasRateLink = "";
    @SerializedName("WaterAllocationUnit")
    private String waterAllocationUnit = "";
    @SerializedName("CopyRightES")
    private String copyRightEs = "";
    @SerializedName("UtilityName")
    private String utilityName = "";
    /**
     * ShowDecimal and UptoDecimalPlaces are stored independently: the place count is not clamped
     * or tied to the flag, so a negative or very large number arrives unchanged.
     */
    @SerializedName("ShowDecimal")
    private boolean showDecimal;
    @SerializedName("UptoDecimalPlaces")
    private int uptoDecimalPlaces;
    @SerializedName("SolarDays")
    private int solarDays;
    @SerializedName("CalendarOrBilling")
    private int calendarOrBilling;
    /**
     * DefaultLatitude and DefaultLongitude are a separate pair from Latitude and Longitude further
     * down. An absent key leaves 0.0, which cannot be told apart here from a real coordinate of
     * zero.
     */
    @SerializedName("DefaultLatitude")
    private double defaultLatitude;
    @SerializedName("DefaultLongitude")
    private double defaultLongitude;
    /**
     * For this and the other int fields, a non-numeric JSON value makes Gson fail the whole parse
     * instead of defaulting only this field.
     */
    @SerializedName("UtilityId")
    private int utilityId;
    @SerializedName("TwillioSID")
    private String twillioSid = "";
    @SerializedName("TwillioToken")
    private String twillioToken = "";
    @SerializedName("FacebookClientID")
    private String facebookClientId = "";
    @SerializedName("FacebookClientSecret")
    private String facebookClientSecret = "";
    @SerializedName("TwitterConsumerKey")
    private String twitterConsumerKey = "";
    /**
     * The key keeps a capital S in TwitterConSumerSecret while the field is twitterConsumerSecret;
     * only the key string has to match the payload.
     */
    @SerializedName("TwitterConSumerSecret")
    private String twitterConsumerSecret = "";
    @SerializedName("FacebookPageName")
    private String facebookPageName = "";
    @SerializedName("TwitterScreenName")
    private String twitterScreenName = "";
    @SerializedName("InstagramUserId")
    private String instagramUserId = "";
    @SerializedName("InstagramToken")
    private String instagramToken = "";
    @SerializedName("InstagramURL")
    private String instagramUrl = "";
    @SerializedName("TwillioPhoneNo")
    private String twillioPhoneNo = "";
    @SerializedName("TwillioAppSid")
    private String twillioAppSid = "";
    /**
     * This pair is independent of DefaultLatitude and DefaultLongitude; setting one pair never
     * changes the other.
     */
    @SerializedName("Latitude")
    private double latitude;
    @SerializedName("Longitude")
    private double longitude;
    /**
     * Each template id and its name are separate fields, and nothing checks that a name belongs to
     * its id; an absent id reads as 0.
     */
    @SerializedName("TemplateMasterID")
    private int templateMasterId;
    @SerializedName("AMHTemplateTypeID")
    private int amhTemplateTypeId;
    @SerializedName("AMHTemplateTypeName")
    private String amhTemplateTypeName = "";
    @SerializedName("AMBTemplateTypeID")
    private int ambTemplateTypeId;
    @SerializedName("AMBTemplateTypeName")
    private String ambTemplateTypeName = "";
    @SerializedName("YoutubeKey")
    private String youtubeKey = "";
    @SerializedName("Captcha")
    private String captcha = "";
    @SerializedName("ExternalPaymentLink")
    private String externalPaymentLink = "";
    @SerializedName("UploadURL")
    private String uploadUrl = "";
    @SerializedName("DownloadURL")
    private String downloadUrl = "";
    @SerializedName("PdfBillUrl")
    private String pdfBillUrl = "";
    @SerializedName("FAQ")
    private String faq = "";
    @SerializedName("HelpUrl")
    private String helpUrl = "";
    @SerializedName("CompanyUrl")
    private String companyUrl = "";
    @SerializedName("TermsAndCondition")
    private String termsAndCondition = "";
    @SerializedName("PrivacyPolicy")
    private String privacyPolicy = "";
    @SerializedName("Disclaimer")
    private String disclaimer = "";
    @SerializedName("NetUsageInversion")
    private boolean netUsageInversion;
    /**
     * MonthlyBudgetMaxLimit and IMonthlyBudgetMaxLimit are distinct keys held in distinct fields,
     * no range is enforced on either, and an absent key gives 0.
     */
    @SerializedName("MonthlyBudgetMaxLimit")
    private int monthlyBudgetMaxLimit;
    @SerializedName("IMonthlyBudgetMaxLimit")
    private int iMonthlyBudgetMaxLimit;
    /**
     * Keys that start with Is map to fields without that prefix and to is-getters, for example
     * IsModernStyle to modernStyle and isModernStyle().
     */
    @SerializedName("IsModernStyle")
    private boolean modernStyle;
    /**
     * The IsExternal... flags are not linked to the matching link strings. Setting a link does not
     * enable it, and enabling one does not fill its link, so a true flag can sit beside an empty
     * link.
     */
    @SerializedName("IsExternalPaymentLink")
    private boolean externalPaymentLinkEnabled;
    @SerializedName("MapId")
    private int mapId;
    @SerializedName("ChartOrientation")
    private int chartOrientation;
    @SerializedName("GreenButtonUrl")
    private String greenButtonUrl = "";
    /**
     * TimeOffset is kept as raw text; nothing here parses it, so whatever format the payload sends
     * passes through.
     */
    @SerializedName("TimeOffset")
    private String timeOffset = "";
    @SerializedName("IsExternalPowerRateLink")
    private boolean externalPowerRateLinkEnabled;
    @SerializedName("IsExternalWaterRateLink")
    private boolean externalWaterRateLinkEnabled;
    @SerializedName("IsExternalGasRateLink")
    private boolean externalGasRateLinkEnabled;
    /**
     * External crash logging reads as off unless the payload sends IsExternalCrashLog as true or a
     * caller sets it, because the field defaults to false.
     */
    @SerializedName("IsExternalCrashLog")
    private boolean externalCrashLogEnabled;
    @SerializedName("EmailOption")
    private int emailOption;
    /**
     * This is the only key that starts with a lowercase letter. Because matching is exact, a
     * payload sending DashBoardBannerContent would leave this field empty.
     */
    @SerializedName("dashBoardBannerContent")
    private String dashBoardBannerContent = "";

    /**
     * Accessors are interleaved rather than grouped. Each one is a bare field read or write with
     * no null check, so a setter given null replaces the empty-string default, and the matching
     * getter then returns null.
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
    /**
     * The accessor pair for IMonthlyBudgetMaxLimit keeps the leading I, so
     * getMonthlyBudgetMaxLimit reads the other field.
     */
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
    /**
     * URLs are stored exactly as given, with no validation or trailing-slash handling, so callers
     * that append paths get exactly the configured text.
     */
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
    public final boolean isNetUsageInversion() { return netUsageInversion; }
    public final void setEmailOption(int v){ emailOption = v; }
    public final void setYoutube(String v){ youtube = v; }
    public final String getPdfBillUrl() { return pdfBillUrl; }
    public final void setExternalCrashLogEnabled(boolean v){ externalCrashLogEnabled = v; }
    public final void setYoutubeKey(String v){ youtubeKey = v; }
    /**
     * Reads the same field as getPrivacyPolicyUrl below, so setPrivacyPolicy changes what both
     * return.
     */
    public final String getPrivacyPolicy() { return privacyPolicy; }
    // The link names the legal and terms screens use
    public final String getPrivacyPolicyUrl() { return privacyPolicy; }
    /**
     * Returns the same field as getTermsAndCondition, so both change together through
     * setTermsAndCondition.
     */
    public final String getTermsUrl() { return termsAndCondition; }
    /**
     * No setter in this class writes disclaimer, so its value comes only from the Disclaimer key
     * at parse time and can be read only through this getter.
     */
    public final String getDisclaimerUrl() { return disclaimer; }
    public final void setExternalGasRateLink(String v){ externalGasRateLink = v; }
    /**
     * RegistrationPrivacyPol and RegistrationTermCond are separate keys from PrivacyPolicy and
     * TermsAndCondition; an empty one is not filled from the other pair.
     */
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
    /**
     * Like the other boolean accessors, this returns false when the key was absent, so absence and
     * an explicit false look the same.
     */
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
    /**
     * Each template setter changes one field only; updating an id leaves its name field as it was,
     * and the reverse holds too.
     */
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
    /**
     * Changing the master template id does not touch the AMH or AMB type ids or names.
     */
    public final void setTemplateMasterId(int v){ templateMasterId = v; }
}
