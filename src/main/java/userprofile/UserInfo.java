/*
 * Holds one signed-in user's account row as text fields, filled from a login JSON object by parse
 * (or its alias fromJson) and read back through bean-style getters and setters. parse looks up
 * each field by its exact, case-sensitive JSON key and falls back to "" for an absent key. It then
 * turns the isModernStyle text into a boolean and copies a few fields into second names
 * (loginNumber, id, email). Those copies are taken once, at parse time, so the setters of their
 * source fields do not keep them in step; setEmail is the one setter that writes both e-mail
 * fields. Extra setter names (setUsername, setIsShowHCF, setIsCSRFirstLogin) write the same fields
 * as their plainly named twins.
 */
package userprofile;

import org.json.JSONObject;

/**
 * The signed-in user as the login call returns it: one row of LogInUserTable per account (the
 * session keeps the first, SessionManager.loginData). Fields hold the column values; a key absent
 * from the JSON reads as "".
 */
public final class UserInfo {
    /**
     * Every text field starts as "", so an instance made with the constructor alone, or one whose
     * JSON lacked the key, can be compared or measured without a null check; only deviceName and
     * json start as null.
     */
    public String userId = "";
    /**
     * Read from the key "Name" on its own; getFullName joins firstName and lastName instead, and
     * parse derives neither from the other.
     */
    public String name = "";
    public String addressId = "";
    public String address = "";
    public String utilityPackages = "";
    public String swipScreen = "";
    public String accountNumber = "";
    public String tokenValue = "";
    public String meterType = "";
    public String homeInfoStatus = "";
    public String languageCode = "";
    public String loginToken = "";
    public String sessionToken = "";
    public String isEnableHideShow = "";
    public String customerType = "";
    public String isShowGallon = "";
    public String isShowHcf = "";
    public String paymentMode = "";
    public String emailId = "";
    public String isDefaultAccount = "";
    public String timeOffset = "";
    public String cityName = "";
    /**
     * A separate key from accountNumber; parse copies nothing between the two account fields.
     */
    public String utilityAccountNumber = "";
    public String timeZone = "";
    public String templateTypeIdHomeBusiness = "";
    public String customerNo = "";
    public String customerTypeDesc = "";
    public String defaultPaymentType = "";
    public String accountId = "";
    public String isExternalPowerRateLink = "";
    public String isExternalWaterRateLink = "";
    public String isExternalGasRateLink = "";
    public String isExternalPaymentLink = "";
    public String dashboardView = "";
    public String thermostatVersion = "";
    public String externalPowerRateLink = "";
    public String externalWaterRateLink = "";
    public String externalGasRateLink = "";
    public String externalPaymentLink = "";
    public String roleId = "";
    public String firstName = "";
    public String lastName = "";
    public String primaryContactNumber = "";
    public String alternateContactNumber = "";
    public String userName = "";
    public String ssn = "";
    public String moduleIdHomeBusiness = "";
    public String uptoDecimalPlaces = "";
    public String isCsrFirstLogin = "";
    public String stateName = "";
    public String countryName = "";
    /**
     * The one non-text field: false until parse sets it, so an instance built with the constructor
     * alone counts as not modern style.
     */
    public boolean isModernStyle;
    public String paymentConfig = "";
    /**
     * The login number the session's requests are sent with (LoginToken).
     */
    public String loginNumber = "";
    /**
     * The access token of a payment-only session, set by the payment response parser.
     */
    public String accessToken = "";
    /**
     * The user's id and e-mail as the profile screens name them (copies of userId and emailId).
     */
    public String id = "";
    /**
     * Set by parse to the same text as emailId; setEmail keeps both equal, but setEmailId changes
     * emailId alone, after which email and emailId can differ.
     */
    public String email = "";
    /**
     * The business name of a business customer ("" for a person).
     */
    public String businessName = "";
    /**
     * The account's billing type ("0" = prepay) and its billing amount, as sent with the login.
     */
    public String basBillingTyp = "";
    /**
     * Both stay as the raw text read from the response, "" when the key is absent, so a caller
     * turning billingAmount into a number has to handle the empty string first.
     */
    public String billingAmount = "";
    /**
     * The name of the device the user signed in on (null when the login reply has none).
     */
    public String deviceName;
    /**
     * The user object this was read from (null for a row read back from LogInUserTable); the
     * session stores it as its login data.
     */
    public transient JSONObject json;

    /**
     * The getters and setters read and write the public fields directly, with no checks: a null
     * passed to a setter is stored as null and replaces the "" default.
     */
    public final String getUserId() {
        return userId;
    }

    /**
     * Changes userId only; id keeps the value parse copied into it.
     */
    public final void setUserId(String userId) {
        this.userId = userId;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getAddressId() {
        return addressId;
    }

    public final void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public final String getAddress() {
        return address;
    }

    public final void setAddress(String address) {
        this.address = address;
    }

    public final String getUtilityPackages() {
        return utilityPackages;
    }

    public final void setUtilityPackages(String utilityPackages) {
        this.utilityPackages = utilityPackages;
    }

    public final String getSwipScreen() {
        return swipScreen;
    }

    public final void setSwipScreen(String swipScreen) {
        this.swipScreen = swipScreen;
    }

    public final String getAccountNumber() {
        return accountNumber;
    }

    public final void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public final String getTokenValue() {
        return tokenValue;
    }

    public final void setTokenValue(String tokenValue) {
        this.tokenValue = tokenValue;
    }

    public final String getMeterType() {
        return meterType;
    }

    public final void setMeterType(String meterType) {
        this.meterType = meterType;
    }

    public final String getHomeInfoStatus() {
        return homeInfoStatus;
    }

    public final void setHomeInfoStatus(String homeInfoStatus) {
        this.homeInfoStatus = homeInfoStatus;
    }

    public final String getLanguageCode() {
        return languageCode;
    }

    public final void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public final String getLoginToken() {
        return loginToken;
    }

    /**
     * Changes loginToken only; loginNumber, which parse copied from it, keeps the old value.
     */
    public final void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public final String getSessionToken() {
        return sessionToken;
    }

    public final void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public final String getIsEnableHideShow() {
        return isEnableHideShow;
    }

    public final void setIsEnableHideShow(String isEnableHideShow) {
        this.isEnableHideShow = isEnableHideShow;
    }

    public final String getCustomerType() {
        return customerType;
    }

    public final void setCustomerType(String customerType) {
        this.customerType = customerType;
    }

    public final String getIsShowGallon() {
        return isShowGallon;
    }

    public final void setIsShowGallon(String isShowGallon) {
        this.isShowGallon = isShowGallon;
    }

    public final String getIsShowHcf() {
        return isShowHcf;
    }

    public final void setIsShowHcf(String isShowHcf) {
        this.isShowHcf = isShowHcf;
    }

    public final String getPaymentMode() {
        return paymentMode;
    }

    public final void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public final String getEmailId() {
        return emailId;
    }

    /**
     * Changes emailId alone; setEmail changes both e-mail fields together.
     */
    public final void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public final String getIsDefaultAccount() {
        return isDefaultAccount;
    }

    public final void setIsDefaultAccount(String isDefaultAccount) {
        this.isDefaultAccount = isDefaultAccount;
    }

    public final String getTimeOffset() {
        return timeOffset;
    }

    public final void setTimeOffset(String timeOffset) {
        this.timeOffset = timeOffset;
    }

    public final String getCityName() {
        return cityName;
    }

    public final void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public final String getUtilityAccountNumber() {
        return utilityAccountNumber;
    }

    public final void setUtilityAccountNumber(String utilityAccountNumber) {
        this.utilityAccountNumber = utilityAccountNumber;
    }

    public final String getTimeZone() {
        return timeZone;
    }

    public final void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public final String getTemplateTypeIdHomeBusiness() {
        return templateTypeIdHomeBusiness;
    }

    public final void setTemplateTypeIdHomeBusiness(String templateTypeIdHomeBusiness) {
        this.templateTypeIdHomeBusiness = templateTypeIdHomeBusiness;
    }

    public final String getCustomerNo() {
        return customerNo;
    }

    public final void setCustomerNo(String customerNo) {
        this.customerNo = customerNo;
    }

    public final String getCustomerTypeDesc() {
        return customerTypeDesc;
    }

    public final void setCustomerTypeDesc(String customerTypeDesc) {
        this.customerTypeDesc = customerTypeDesc;
    }

    public final String getDefaultPaymentType() {
        return defaultPaymentType;
    }

    public final void setDefaultPaymentType(String defaultPaymentType) {
        this.defaultPaymentType = defaultPaymentType;
    }

    public final String getAccountId() {
        return accountId;
    }

    public final void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public final String getIsExternalPowerRateLink() {
        return isExternalPowerRateLink;
    }

    public final void setIsExternalPowerRateLink(String isExternalPowerRateLink) {
        this.isExternalPowerRateLink = isExternalPowerRateLink;
    }

    public final String getIsExternalWaterRateLink() {
        return isExternalWaterRateLink;
    }

    public final void setIsExternalWaterRateLink(String isExternalWaterRateLink) {
        this.isExternalWaterRateLink = isExternalWaterRateLink;
    }

    public final String getIsExternalGasRateLink() {
        return isExternalGasRateLink;
    }

    public final void setIsExternalGasRateLink(String isExternalGasRateLink) {
        this.isExternalGasRateLink = isExternalGasRateLink;
    }

    public final String getIsExternalPaymentLink() {
        return isExternalPaymentLink;
    }

    public final void setIsExternalPaymentLink(String isExternalPaymentLink) {
        this.isExternalPaymentLink = isExternalPaymentLink;
    }

    public final String getDashboardView() {
        return dashboardView;
    }

    public final void setDashboardView(String dashboardView) {
        this.dashboardView = dashboardView;
    }

    public final String getThermostatVersion() {
        return thermostatVersion;
    }

    public final void setThermostatVersion(String thermostatVersion) {
        this.thermostatVersion = thermostatVersion;
    }

    public final String getExternalPowerRateLink() {
        return externalPowerRateLink;
    }

    public final void setExternalPowerRateLink(String externalPowerRateLink) {
        this.externalPowerRateLink = externalPowerRateLink;
    }

    public final String getExternalWaterRateLink() {
        return externalWaterRateLink;
    }

    public final void setExternalWaterRateLink(String externalWaterRateLink) {
        this.externalWaterRateLink = externalWaterRateLink;
    }

    public final String getExternalGasRateLink() {
        return externalGasRateLink;
    }

    public final void setExternalGasRateLink(String externalGasRateLink) {
        this.externalGasRateLink = externalGasRateLink;
    }

    public final String getExternalPaymentLink() {
        return externalPaymentLink;
    }

    public final void setExternalPaymentLink(String externalPaymentLink) {
        this.externalPaymentLink = externalPaymentLink;
    }

    public final String getRoleId() {
        return roleId;
    }

    public final void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public final String getFirstName() {
        return firstName;
    }

    public final void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public final String getLastName() {
        return lastName;
    }

    public final void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public final String getPrimaryContactNumber() {
        return primaryContactNumber;
    }

    public final void setPrimaryContactNumber(String primaryContactNumber) {
        this.primaryContactNumber = primaryContactNumber;
    }

    public final String getAlternateContactNumber() {
        return alternateContactNumber;
    }

    public final void setAlternateContactNumber(String alternateContactNumber) {
        this.alternateContactNumber = alternateContactNumber;
    }

    public final String getUserName() {
        return userName;
    }

    public final void setUserName(String userName) {
        this.userName = userName;
    }

    public final String getSsn() {
        return ssn;
    }

    public final void setSsn(String ssn) {
        this.ssn = ssn;
    }

    public final String getModuleIdHomeBusiness() {
        return moduleIdHomeBusiness;
    }

    public final void setModuleIdHomeBusiness(String moduleIdHomeBusiness) {
        this.moduleIdHomeBusiness = moduleIdHomeBusiness;
    }

    public final String getUptoDecimalPlaces() {
        return uptoDecimalPlaces;
    }

    public final void setUptoDecimalPlaces(String uptoDecimalPlaces) {
        this.uptoDecimalPlaces = uptoDecimalPlaces;
    }

    public final String getIsCsrFirstLogin() {
        return isCsrFirstLogin;
    }

    public final void setIsCsrFirstLogin(String isCsrFirstLogin) {
        this.isCsrFirstLogin = isCsrFirstLogin;
    }

    public final String getStateName() {
        return stateName;
    }

    public final void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public final String getCountryName() {
        return countryName;
    }

    public final void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    /**
     * The login name under the name the payment screens read it by.
     */
    public final String getUsername() {
        // Returns the same field as getUserName, so setUserName, setUsername and parse all change
        // what both getters return.
        return userName;
    }

    /**
     * Writes userName; there is no separate username field behind this name.
     */
    public final void setUsername(String username) {
        this.userName = username;
    }

    /**
     * First and last name joined by a space, trimmed.
     */
    public final String getFullName() {
        // Joining before trimming drops the space when a part is empty: "Ana" and "" give "Ana "
        // and then "Ana"; two empty parts give " " and then "".
        return (firstName + " " + lastName).trim();
    }

    public final void setEmail(String email) {
        // Writing both fields keeps email and emailId reading the same text afterwards.
        this.email = email;
        this.emailId = email;
    }

    // The names the queries use for the same columns
    public final void setIsShowHCF(String isShowHcf) {
        // Writes isShowHcf, the same field setIsShowHcf writes, so either name may be used.
        this.isShowHcf = isShowHcf;
    }

    public final void setIsCSRFirstLogin(String isCsrFirstLogin) {
        // Writes isCsrFirstLogin, the same field setIsCsrFirstLogin writes.
        this.isCsrFirstLogin = isCsrFirstLogin;
    }

    /**
     * Reads one user object of the login response's "Table". isModernStyle is true for true, "1"
     * or "true".
     */
    public static UserInfo parse(JSONObject jsonObject) {
        // Each call builds a new instance and keeps none, so parsing the same object twice gives
        // two independent UserInfo objects; a null argument fails with a NullPointerException at
        // the first optString call.
        UserInfo userInfo = new UserInfo();
        // Keeps a reference to the caller's object, not a copy, so later changes to that
        // JSONObject are visible through json.
        userInfo.json = jsonObject;
        // optString turns a non-string value into text, so a numeric userId such as 42 is stored
        // as "42", and an absent key gives the "" fallback. Keys must match the response's
        // spelling and case exactly ("Addressid", "EmailID", "AccountID"), since a mismatch reads
        // "" without any error.
        userInfo.userId = jsonObject.optString("userId", "");
        userInfo.name = jsonObject.optString("Name", "");
        userInfo.addressId = jsonObject.optString("Addressid", "");
        userInfo.address = jsonObject.optString("Address", "");
        userInfo.utilityPackages = jsonObject.optString("UtilityPackages", "");
        userInfo.swipScreen = jsonObject.optString("SwipScreen", "");
        userInfo.accountNumber = jsonObject.optString("AccountNumber", "");
        userInfo.tokenValue = jsonObject.optString("TokenValue", "");
        userInfo.meterType = jsonObject.optString("MeterType", "");
        userInfo.homeInfoStatus = jsonObject.optString("HomeInfoStatus", "");
        userInfo.languageCode = jsonObject.optString("LanguageCode", "");
        userInfo.loginToken = jsonObject.optString("LoginToken", "");
        userInfo.sessionToken = jsonObject.optString("SessionToken", "");
        userInfo.isEnableHideShow = jsonObject.optString("isEnableHideShow", "");
        userInfo.customerType = jsonObject.optString("CustomerType", "");
        userInfo.isShowGallon = jsonObject.optString("isShowGallon", "");
        // The key is "isShowHCF" with capitals, while the field is isShowHcf; only the key's
        // spelling decides the lookup.
        userInfo.isShowHcf = jsonObject.optString("isShowHCF", "");
        userInfo.paymentMode = jsonObject.optString("PaymentMode", "");
        userInfo.emailId = jsonObject.optString("EmailID", "");
        userInfo.isDefaultAccount = jsonObject.optString("IsDefaultAccount", "");
        userInfo.timeOffset = jsonObject.optString("timeOffset", "");
        userInfo.cityName = jsonObject.optString("CityName", "");
        userInfo.utilityAccountNumber = jsonObject.optString("UtilityAccountNumber", "");
        userInfo.timeZone = jsonObject.optString("timeZone", "");
        // The underscore is part of the key "TemplateTypeId_HomeBusiness"; the same holds for
        // "ModuleId_HomeBusiness" further down.
        userInfo.templateTypeIdHomeBusiness = jsonObject.optString("TemplateTypeId_HomeBusiness", "");
        userInfo.customerNo = jsonObject.optString("CustomerNo", "");
        userInfo.customerTypeDesc = jsonObject.optString("CustomerTypeDesc", "");
        userInfo.defaultPaymentType = jsonObject.optString("DefaultPaymentType", "");
        userInfo.accountId = jsonObject.optString("AccountID", "");
        userInfo.isExternalPowerRateLink = jsonObject.optString("IsExternalPowerRateLink", "");
        userInfo.isExternalWaterRateLink = jsonObject.optString("IsExternalWaterRateLink", "");
        userInfo.isExternalGasRateLink = jsonObject.optString("IsExternalGasRateLink", "");
        userInfo.isExternalPaymentLink = jsonObject.optString("IsExternalPaymentLink", "");
        userInfo.dashboardView = jsonObject.optString("DashboardView", "");
        userInfo.thermostatVersion = jsonObject.optString("ThermostatVersion", "");
        userInfo.externalPowerRateLink = jsonObject.optString("ExternalPowerRateLink", "");
        userInfo.externalWaterRateLink = jsonObject.optString("ExternalWaterRateLink", "");
        userInfo.externalGasRateLink = jsonObject.optString("ExternalGasRateLink", "");
        userInfo.externalPaymentLink = jsonObject.optString("ExternalPaymentLink", "");
        userInfo.roleId = jsonObject.optString("roleId", "");
        userInfo.firstName = jsonObject.optString("FirstName", "");
        userInfo.lastName = jsonObject.optString("LastName", "");
        // The key is looked up exactly as "PrimeryContactNumber"; a key spelled any other way in
        // the response leaves primaryContactNumber as "".
        userInfo.primaryContactNumber = jsonObject.optString("PrimeryContactNumber", "");
        userInfo.alternateContactNumber = jsonObject.optString("AlternateContactNumber", "");
        userInfo.userName = jsonObject.optString("UserName", "");
        userInfo.ssn = jsonObject.optString("SSN", "");
        userInfo.moduleIdHomeBusiness = jsonObject.optString("ModuleId_HomeBusiness", "");
        userInfo.uptoDecimalPlaces = jsonObject.optString("UptoDecimalPlaces", "");
        userInfo.isCsrFirstLogin = jsonObject.optString("IsCSRFirstLogin", "");
        userInfo.stateName = jsonObject.optString("StateName", "");
        userInfo.countryName = jsonObject.optString("CountryName", "");
        // Reading the value as text first lets a JSON boolean, number or string all go through the
        // same comparison.
        String modernStyle = jsonObject.optString("isModernStyle", "");
        // Traced: "1", or a numeric 1 read as "1", gives true; "TRUE", or a boolean true read as
        // "true", gives true; "0", "yes", "" and an absent key give false.
        userInfo.isModernStyle = modernStyle.equals("1") || modernStyle.equalsIgnoreCase("true");
        // The key is the all-capitals "PAYMENTCONFIG"; the value is kept as raw text and not
        // parsed further here.
        userInfo.paymentConfig = jsonObject.optString("PAYMENTCONFIG", "");
        // These copies run after their source fields are set, so they take the parsed values;
        // moved above those reads they would copy the "" defaults instead.
        userInfo.loginNumber = userInfo.loginToken;
        userInfo.id = userInfo.userId;
        userInfo.email = userInfo.emailId;
        userInfo.businessName = jsonObject.optString("BusinessName", "");
        userInfo.accessToken = jsonObject.optString("AccessToken", "");
        userInfo.basBillingTyp = jsonObject.optString("BasBillingTyp", "");
        userInfo.billingAmount = jsonObject.optString("BillingAmount", "");
        // Unlike every other text field here, the fallback is null, so a response without
        // DeviceName leaves deviceName null, and callers that compare or measure it need a null
        // check.
        userInfo.deviceName = jsonObject.optString("DeviceName", null);
        return userInfo;
    }

    public static UserInfo fromJson(JSONObject jsonObject) {
        // Gives the same result as parse: a new instance read from the same keys.
        return parse(jsonObject);
    }
}
