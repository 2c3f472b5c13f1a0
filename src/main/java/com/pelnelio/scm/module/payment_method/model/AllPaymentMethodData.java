/*
 * Holds one saved payment method (card, bank account or wallet) as a mutable set of string fields.
 * It is filled either by CREATOR.fromJsonArray from a JSON array of instruments or by screens
 * through its setters. Display helpers derive their text from payyMethod: getPaymentDescription
 * and getMaskedNumber both call CREATOR.maskAccountNumber, which uses the same value to choose
 * between BankAccount and CardNumber. Several getter and setter pairs are aliases that read or
 * write one field under different names. Parcelling goes through Gson: writeToParcel writes the
 * whole object as one JSON string and createFromParcel reads it back, so both sides must keep that
 * single-string layout.
 */
package com.pelnelio.scm.module.payment_method.model;

import app.text.StringUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import android.os.Parcel;
import android.os.Parcelable;

import mapper.PaymentTypeMapper;

import app.address.ChooserUtils;

import app.mediapicker.CommonHelpers;

import app.accountinfo.DefaultAccountObserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import account.session.DateUtils2;
import account.session.StringHelpersKt;

import app.payment2.PaymentProfile;
import app.payment2.PaymentInfo;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AllPaymentMethodData implements Parcelable {
    /**
     * Parcelable requires this static CREATOR. It also holds the masking, display-name and
     * JSON-array parsing helpers, so instance methods call into it. The marker argument is
     * ignored.
     */
    public static final PaymentDataCreator CREATOR = new PaymentDataCreator(null);

    private boolean isDeleted;
    private boolean isDefaultLocal;
    private boolean rememberMe;
    private boolean isSaveAfterPayment;
    private PaymentProfile nisourcePaymentProfileData;
    private PaymentInfo paymentAddressData;
    private String ExpYear = "";
    private String ExpMonth = "";
    private String IsVerified = "";
    private String Makeprimary = "";
    private String PaytypeId = "";
    private String CardType = "";
    private String CardNumber = "";
    private String NameOnCard = "";
    private String UserProfileId = "";
    /**
     * Defaults to "CARD", so an object that is never given a method type masks and describes
     * itself as a card. fromJsonArray overwrites it using paymentType.
     */
    private String payyMethod = "CARD";
    private String displaylabel = "";
    private String BankAccountID = "";
    private String BankName = "";
    private String BankAccount = "";
    private String BankRoutingNumber = "";
    private String AccountHolderName = "";
    private String defaultPayType = "";
    private String CreditCardId = "";
    private String CardExpDate = "";
    /**
     * isDefaultPayment compares this with CreditCardId and BankAccountID. It can be written
     * through either setDefaultPayid or setDefaultPayId.
     */
    private String DefaultPayid = "";
    /**
     * Separate from ExpMonth and ExpYear: setCardExpiryMonth and setCardExpiryYear write these
     * two, while setExpiryMonth and setExpiryYear write those.
     */
    private String CardExpiryMonth = "";
    private String CardExpiryYear = "";
    /**
     * An int, separate from the string fields zip and zipCode. setCardZipCode and setZipCode both
     * write it.
     */
    private int cardZipCode;
    private String AchType = "";
    private String achTypeDesc = "";
    private String address = "";
    private String city = "";
    private String zipCode = "";
    private String paymentToken = "";
    private String cardExpiryInApiFormat = "";
    private String paymentProfileId = "";
    private String serviceAccountNumber = "";
    private String customerRefNum = "";
    private String paymentType = "";
    /**
     * Kept as numeric text because getCardTypeName parses it with Integer.parseInt. The "0"
     * default parses and maps to no name.
     */
    private String paymentMethodSubType = "0";
    private String ccAccountNumber = "";
    private String customerName = "";
    private String ccExp = "";
    private String firstName = "";
    private String lastName = "";
    private String state = "";
    private String zip = "";
    private String country = "";
    private String email = "";
    private String rawRequest = "";
    private String rawResponse = "";
    private String profileStatus = "";
    private String createdDate = "";
    private String channelType = "";
    private String accounType = "";
    private String accountUtilityID = "";
    private String vendorID = "";
    private String userId = "";
    private String notificationRetryCount = "";
    private String emailStatus = "";
    private String accountNumber = "";
    private String cvv = "";

    private String eftKey = "";
    private String bankAccountNumber = "";


    /**
     * The raw instrument object from fromJsonArray, stored unchanged alongside the fields copied
     * out of it.
     */
    private JSONObject jsonObject = new JSONObject();

    public final void setCardExpiryInApiFormat(String str){
        cardExpiryInApiFormat=str;
    }



    public final void setCardExpiryMonth(String str){
        CardExpiryMonth=str;
    }

    public final String getCardNumber(){
        return CardNumber;
    }

    public final void setCardExpiryYear(String str){
        CardExpiryYear=str;
    }

    public final void setCardNumber(String str){
        CardNumber=str;
    }

    public final void setCardType(String str){
        CardType=str;
    }

    public final String getCardType(){
        return CardType;
    }

    public final void setCardZipCode(int i){
        cardZipCode=i;
    }

    public final void setCcAccountNumber(String str){
        ccAccountNumber=str;
    }





    /**
     * Maps the numeric sub type to a display name: "4" gives "VISA" and "6" gives "SAVING". "0",
     * or any number outside 1 to 9, gives "". Text that is not an integer makes parseInt throw
     * NumberFormatException, which this method does not catch.
     */
    public final String getCardTypeName(){

        switch (Integer.parseInt(paymentMethodSubType)){
            case 1 : return "AMERICAN EXPRESS";
            case 2 : return "DISCOVER";
            case 3 : return "MASTERCARD";
            case 4 : return "VISA";
            case 5 : return "CHECKING";
            case 6 : return "SAVING";
            case 7 : return "JCB";
            case 8 : return "MASTERCARD_DEBIT";
            case 9 : return "VISA_DEBIT";
        }
        return "";
    }

    public final void setCcExp(String str){
        this.ccExp=str;
    }

    public final int getCardZipCode(){
        return cardZipCode;
    }

    public final void setChannelType(String str){
        channelType=str;
    }

    public final void setCountry(String str){
        country=str;
    }

    public final void setCreatedDate(String str){
        createdDate=str;
    }

    public final String getCcAccountNumber(){
        return ccAccountNumber;
    }

    public final void setCreditCardId(String str){
        CreditCardId=str;
    }

    public final String getCcExp(){
        return ccExp;
    }

    public final void setCustomerName(String str){
        this.customerName=str;
    }

    public final String getCreditCardId(){
        return CreditCardId;
    }

    public final void setCustomerRefNum(String str){
        this.customerRefNum=str;
    }

    public final String getCustomerName(){
        return customerName;
    }

    public final void setCvv(String str){
        this.cvv=str;
    }

    public final String getCustomerRefNum(){
        return customerRefNum;
    }

    public final void setDefaultLocal(boolean z){
        isDefaultLocal=z;
    }

    public final String getCvv(){
        return cvv;
    }


    public final void setDefaultPayType(String str){
        defaultPayType=str;
    }

    public final String getDefaultPayid(){
        return DefaultPayid;
    }

    public final void setDefaultPayid(String str){
        DefaultPayid=str;
    }

    public final String getDisplaylabel(){
        return displaylabel;
    }

    public final void setDeleted(boolean z){
        isDeleted=z;
    }

    public final String getEftKey(){
        return eftKey;
    }

    public final void setDisplaylabel(String str){
        displaylabel=str;
    }

    public final String getExpMonth(){
        return ExpMonth;
    }

    public final void setEftKey(String str){
        eftKey=str;
    }

    public final String getExpYear(){
        return ExpYear;
    }

    public final void setEmail(String str){
        email=str;
    }

    public final String getFormattedExpiry(){
        DateUtils2 dateUtils = DateUtils2.INSTANCE;
        // Reads ccExp, not CardExpDate. isExpired checks CardExpDate, so the two results can
        // disagree when only one field is set.
        String expiryDate = ccExp;
        // Asks DateUtils2 to rewrite the value from the yyyyMM pattern to MM/yy. How empty or
        // malformed input is handled is left to convertDateFormat.
        String format = dateUtils.convertDateFormat(expiryDate,"yyyyMM","MM/yy");
        return format;
    }

    public final void setEmailStatus(String str){
        emailStatus=str;
    }

    public final String getFirstName(){
        return firstName;
    }

    public final void setFirstName(String str){
        firstName=str;
    }

    public final String getLastName(){
        return lastName;
    }

    public final void setIsVerified(String str){
        IsVerified=str;
    }

    public final String getNameOnCard(){
        return NameOnCard;
    }

    public final void setJsonObject(JSONObject jsonObject){
        this.jsonObject=jsonObject;
    }

    public final String getAccountHolderName(){
        return AccountHolderName;
    }

    public final PaymentProfile getPaymentProfileData(){
        return nisourcePaymentProfileData;
    }

    public final void setLastName(String str){
        lastName=str;
    }

    public final String getAchType(){
        return AchType;
    }

    /** The card or bank account number masked to its last four, as the display label shows it. */
    public final String getMaskedNumber() {
        // Delegates to CREATOR.maskAccountNumber, so a wallet method yields "NA" instead of a
        // masked number.
        return CREATOR.maskAccountNumber(this);
    }

    public final String getPaymentDescription() {
        // Wallet kinds append " - " and the email only when the email is not blank. A blank email
        // leaves just the brand name.
        boolean hasEmail = StringHelpersKt.isNotBlank(email);
        String description;
        String str = payyMethod;
        // Branches on payyMethod. Any value other than the six listed yields "".
        switch (str) {
            case "CARD":
                // Card text follows the pattern "%s - %s\n%s": the fixed label, then CardType,
                // then the masked number on a second line. For a VISA card ending 1234 this gives
                // "Credit/Debit Card - VISA" above "**** **** **** 1234".
                description = CommonHelpers.formatArgs(new Object[]{"Credit/Debit Card", CardType, CREATOR.maskAccountNumber(this)},3,"%s - %s\n%s","format(format, *args)");
                break;
            case "BANK":
                // Bank text uses the same pattern with the trimmed bank name and ACH description.
                // A blank bank name therefore still leaves the " - " separator at the start.
                description = CommonHelpers.formatArgs(new Object[]{StringHelpersKt.trimmedOrEmpty(BankName), StringHelpersKt.trimmedOrEmpty(achTypeDesc), CREATOR.maskAccountNumber(this)},3,"%s - %s\n%s","format(format, *args)");
                break;
            case "PAYPAL":
                description = ChooserUtils.concatStrings("PayPal", hasEmail ? ChooserUtils.concatStrings(" - ", email) : "");
                break;
            case "VENMO":
                description = ChooserUtils.concatStrings("Venmo", hasEmail ? ChooserUtils.concatStrings(" - ", email) : "");
                break;
            case "AMAZON_PAY":
                description = ChooserUtils.concatStrings("Amazon Pay", hasEmail ? ChooserUtils.concatStrings(" - ", email) : "");
                break;
            case "PAYPAL_CREDIT":
                description = ChooserUtils.concatStrings("PayPal\u00a0Credit", hasEmail ? ChooserUtils.concatStrings(" - ", email) : "");
                break;
            default:
                description = "";
                break;
        }

        return description;
    }


    public final void setMakeprimary(String str){
        Makeprimary=str;
    }

    public final String getPaymentMethodSubType(){
        return paymentMethodSubType;
    }

    public final void setNameOnCard(String str){
        NameOnCard=str;
    }

    public final String getAchTypeDesc(){
        return achTypeDesc;
    }

    public final String getPaymentToken(){
        return paymentToken;
    }

    public final void setPaymentProfileData(PaymentProfile paymentProfile){
        nisourcePaymentProfileData=paymentProfile;
    }

    public final String getBankAccount(){
        return BankAccount;
    }

    public final String getPaymentType(){
        return paymentType;
    }

    public final void setNotificationRetryCount(String str){
        notificationRetryCount=str;
    }

    public final String getPaytypeId(){
        return PaytypeId;
    }

    public final void setPaymentMethodSubType(String str){
        paymentMethodSubType=str;
    }

    public final String getBankAccountID(){
        return BankAccountID;
    }

    public final String getPayyMethod(){
        return payyMethod;
    }

    public final void setPaymentProfileId(String str){
        paymentProfileId=str;
    }

    public final boolean isRememberMe(){
        return rememberMe;
    }

    public final void setPaymentType(String str){
        paymentType=str;
    }

    public final String getUserProfileId(){
        return UserProfileId;
    }

    public final void setPaytypeId(String str){
        PaytypeId=str;
    }

    public final boolean hasBankAccount(){
        // Only BankAccount is checked. The separate bankAccountNumber and accountNumber fields do
        // not affect the result.
        return StringHelpersKt.isNotBlank(BankAccount);
    }

    public final void setPayyMethod(String str){
        payyMethod=str;
    }

    public final String getBankName(){
        return BankName;
    }

    public final boolean isDefaultPayment(){
        // The blank check stops an empty DefaultPayid from matching an empty card id or bank id.
        if(StringHelpersKt.isNotBlank(DefaultPayid)){
            // Matches when the default id equals either the card id or the bank account id,
            // passing true as the third argument of StringUtils.equals. A match on either id is
            // enough.
            return (StringUtils.equals(CreditCardId, DefaultPayid, true) || StringUtils.equals(BankAccountID, DefaultPayid, true));
        }
        return false;
    }

    public final void setProfileStatus(String str){
        profileStatus=str;
    }

    public final boolean isDefaultLocal(){
        return isDefaultLocal;
    }

    /**
     * True when the method is to be made the primary one: the make-default choice of the form.
     */
    public final boolean isPrimary(){
        // Reads the same isDefaultLocal flag as isDefaultLocal(), so the two methods always agree.
        return isDefaultLocal;
    }

    /** The bank account number, as the autopay update names it. */
    public final String getAccountNumber(){
        // Reads BankAccount. setAccountNumber writes the separate accountNumber field, which this
        // getter never returns.
        return BankAccount;
    }

    /** The bank routing number, as the autopay update names it. */
    public final String getRoutingNumber(){
        return BankRoutingNumber;
    }

    /** The ACH account type code, as the autopay update names it. */
    public final String getAccountType(){
        return AchType;
    }

    public final void setRawRequest(String str){
        rawRequest=str;
    }

    public final boolean isExpired() {

        DateUtils2 dateUtils = DateUtils2.INSTANCE;
        // Checks CardExpDate in MM/yy form, not ccExp or cardExpiryInApiFormat.
        String expiryDate = CardExpDate;
        String DATE_FORMAT = "MM/yy";

        Calendar expiry = Calendar.getInstance();
        try {
            // The parse uses the device's default locale. SimpleDateFormat resolves the two-digit
            // year relative to the current time.
            SimpleDateFormat formatter = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault());
            Date inputDate = formatter.parse(expiryDate);
            // If parse yields null, the expiry falls back to now, which then counts as not
            // expired.
            if (inputDate == null) {
                inputDate = new Date();
            }
            expiry.setTime(inputDate);
        } catch (Exception e) {
            // Any parse failure, such as an empty CardExpDate, reports the card as not expired
            // instead of throwing.
            return false;
        }
        int expiryMonth = expiry.get(Calendar.MONTH);
        int expiryYear = expiry.get(Calendar.YEAR);
        Calendar today = Calendar.getInstance();
        // The month test is strict, so a card whose expiry month is the current month is not yet
        // expired; it becomes expired in the following month. Both sides use zero-based
        // Calendar.MONTH, so the offset cancels out. An earlier year is always expired.
        return expiryYear < today.get(Calendar.YEAR) || (expiryYear == today.get(Calendar.YEAR) && expiryMonth < today.get(Calendar.MONTH));
    }



    public final void setRawResponse(String str){
        rawResponse=str;
    }

    public final String getBankRoutingNumber(){
        return BankRoutingNumber;
    }

    public final boolean isSaveAfterPayment(){
        return isSaveAfterPayment;
    }

    public final void setSaveAfterPayment(boolean z){
        isSaveAfterPayment=z;
    }

    public final void setAccounType(String str){
        accounType=str;
    }

    public final void setServiceAccountNumber(String str){
        serviceAccountNumber=str;
    }

    public final void setAccountHolderName(String str){
        AccountHolderName=str;
    }

    public final void setState(String str){
        state=str;
    }

    public final void setAccountNumber(String str){
        accountNumber=str;
    }

    public final void setUserId(String str){
        userId=str;
    }

    public final void setAccountUtilityID(String str){
        accountUtilityID=str;
    }

    public final void setUserProfileId(String str){
        UserProfileId=str;
    }

    public final String getCardExpDate(){
        return CardExpDate;
    }

    public final void setAchType(String str){
        AchType=str;
    }

    public final void setVendorID(String str){
        vendorID=str;
    }

    public final void setAchTypeDesc(String str){
        achTypeDesc=str;
    }

    public final void setZip(String str){
        zip=str;
    }

    public final void setBankAccount(String str){
        BankAccount=str;
    }

    public final void setBankAccountID(String str){
        BankAccountID=str;
    }

    /** The card expiry in the API's yyyyMM form (same as setCardExpiryInApiFormat). */
    public final void setFormattedExpDate(String str){
        // Writes cardExpiryInApiFormat, so getCardExpiryInApiFormat returns the value set here.
        setCardExpiryInApiFormat(str);
    }

    public final String getBankAccountNumber(){
        return bankAccountNumber;
    }

    public final void setBankAccountNumber(String str){
        bankAccountNumber=str;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

        // Gson serializes the object's instance fields by reflection, including jsonObject and the
        // PaymentProfile, into one string. Nothing else is written to the parcel.
        String json = new com.google.gson.Gson().toJson(this);
        parcel.writeString(json);
    }

    public final void setBankName(String str){
        BankName=str;
    }

    public final void setBankRoutingNumber(String str){
        BankRoutingNumber=str;
    }

    public final String getCardExpiryInApiFormat(){
        return cardExpiryInApiFormat;
    }

    public final void setCardExpDate(String str){
        CardExpDate=str;
    }

    // The same values under the names other screens and parsers use.
    public final String getBankAccountId() {
        return BankAccountID;
    }

    public final void setBankAccountId(String str) {
        BankAccountID = str;
    }

    public final String getPayTypeId() {
        return PaytypeId;
    }

    public final void setPaymentTypeId(String str) {
        PaytypeId = str;
    }

    public final String getPaymentProfileId() {
        return paymentProfileId;
    }

    /**
     * The id a bank method is known by (its bank account id).
     */
    public final String getPaymentId() {
        // Returns BankAccountID whatever the method type. A card's own id is held in CreditCardId.
        return BankAccountID;
    }

    public final String getPaymentMethodType() {
        return payyMethod;
    }

    public final String getPaymentSubType() {
        return paymentMethodSubType;
    }

    public final String getBankRefNum() {
        // Returns customerRefNum under a bank-specific name.
        return customerRefNum;
    }

    public final boolean getRememberPaymentInfo() {
        // Alias of isRememberMe. No setter in this class writes rememberMe, so it stays false
        // unless Gson sets it during createFromParcel.
        return rememberMe;
    }

    public final void setDefaultPayId(String str) {
        DefaultPayid = str;
    }

    public final void setExpiryMonth(String str) {
        ExpMonth = str;
    }

    public final void setExpiryYear(String str) {
        ExpYear = str;
    }

    public final void setMakePrimary(String str) {
        Makeprimary = str;
    }

    /**
     * Writes defaultPayType, the same field as setDefaultPayType.
     */
    public final void setPrimaryPaymentType(String str) {
        defaultPayType = str;
    }

    public final void setPaymentProfile(PaymentProfile paymentProfile) {
        nisourcePaymentProfileData = paymentProfile;
    }

    public final PaymentProfile toPaymentProfile() {
        return nisourcePaymentProfileData;
    }

    /**
     * Writes NameOnCard, so getNameOnCard returns this value.
     */
    public final void setCardHolderName(String str) {
        NameOnCard = str;
    }

    public final void setZipCode(int zip) {
        cardZipCode = zip;
    }

    public static final class PaymentDataCreator implements Parcelable.Creator<AllPaymentMethodData> {

        public PaymentDataCreator(DefaultConstructorMarker marker) {}

        /**
         * Bank methods show the bank name, a space and the masked number. Cards show only the
         * masked number. Every other type, including wallets, gives "NA".
         */
        public final String getMaskedDisplayName(AllPaymentMethodData data) {
            String str = data.getPayyMethod();
            String newString;
            if (Objects.equals(str, "BANK")) {
                newString = DefaultAccountObserver.concatenate(data.getBankName(), " ", maskAccountNumber(data));
            } else if (Objects.equals(str, "CARD")) {
                newString = maskAccountNumber(data);
            } else {
                newString = "NA";
            }
            return newString;
        }

        public final String maskAccountNumber(AllPaymentMethodData data) {
            String str = data.getPayyMethod();
            // Types other than BANK and CARD, such as wallets, keep this "NA".
            String newString = "NA";
            if (Objects.equals(str, "BANK")) {
                String suffix;
                // Keeps the last four characters, or the whole value when it is shorter:
                // "123456789" becomes "********6789" and "12" becomes "********12".
                if (data.getBankAccount().length() >= 4) {
                    suffix = data.getBankAccount().substring(data.getBankAccount().length() - 4);
                } else {
                    suffix = data.getBankAccount();
                }
                newString = ChooserUtils.concatStrings("********", suffix);
            } else if (Objects.equals(str, "CARD")) {
                String suffix;
                // Cards use the same rule with a grouped prefix, so a number ending "4242" shows
                // "**** **** **** 4242". An empty number leaves only the prefix.
                if (data.getCardNumber().length() >= 4) {
                    suffix = data.getCardNumber().substring(data.getCardNumber().length() - 4);
                } else {
                    suffix = data.getCardNumber();
                }
                newString = ChooserUtils.concatStrings("**** **** **** ", suffix);
            }
            return newString;
        }

        @Override
        public AllPaymentMethodData createFromParcel(Parcel parcel) {
            String json = parcel.readString();

            String newString;

            // A null string is replaced by "{}", so Gson still returns an object instead of null.
            // Every field of that object keeps whatever value Gson leaves when no key is present.
            if (json == null) {
                newString = "{}";
            } else {
                newString = json;
            }

            // Must read the single JSON string that writeToParcel wrote. Writing anything else to
            // the parcel would break this pairing.
            Object res = new com.google.gson.Gson().fromJson(newString,AllPaymentMethodData.class);
            AllPaymentMethodData data = (AllPaymentMethodData) res;
            return data;
        }

        @Override
        public AllPaymentMethodData[] newArray(int i) {
            return new AllPaymentMethodData[i];
        }

        public final ArrayList<AllPaymentMethodData> fromJsonArray(JSONArray jsonArray) {
            // The list is presized to the input length. The result can be shorter because entries
            // that are not objects are skipped.
            ArrayList<AllPaymentMethodData> allPaymentInstruments = new ArrayList<>(jsonArray.length());
            int lenInstruments = jsonArray.length();
            for (int j = 0; j < lenInstruments; j++) {

                // optJSONObject returns null for entries that are not objects. Those entries are
                // skipped instead of failing the whole list.
                JSONObject instrument = jsonArray.optJSONObject(j);
                if (instrument != null) {
                    AllPaymentMethodData allPaymentMethodData =new AllPaymentMethodData();
                    allPaymentMethodData.setJsonObject(instrument);
                    // Each string key falls back to "" when absent, matching the empty defaults in
                    // the field declarations.
                    String pro = instrument.optString("paymentProfileId", "");
                    allPaymentMethodData.setPaymentProfileId(pro);
                    String servic = instrument.optString("serviceAccountNumber", "");
                    allPaymentMethodData.setServiceAccountNumber(servic);
                    String custo = instrument.optString("customerRefNum", "");
                    allPaymentMethodData.setCustomerRefNum(custo);
                    String paymen = instrument.optString("paymentType", "");
                    allPaymentMethodData.setPaymentType(paymen);
                    // A missing key stores "0" here, keeping the default that getCardTypeName
                    // relies on.
                    String paymentS = instrument.optString("paymentMethodSubType", "0");
                    allPaymentMethodData.setPaymentMethodSubType(paymentS);
                    String ccAccount = instrument.optString("ccAccountNumber", "");
                    allPaymentMethodData.setCcAccountNumber(ccAccount);
                    String custom = instrument.optString("customerName", "");
                    allPaymentMethodData.setCustomerName(custom);
                    String ccEx = instrument.optString("ccExp", "");
                    allPaymentMethodData.setCcExp(ccEx);
                    String first = instrument.optString("firstName", "");
                    allPaymentMethodData.setFirstName(first);
                    String last = instrument.optString("lastName", "");
                    allPaymentMethodData.setLastName(last);
                    String stat = instrument.optString("state", "");
                    allPaymentMethodData.setState(stat);
                    String zip = instrument.optString("zip", "");
                    allPaymentMethodData.setZip(zip);
                    String countr = instrument.optString("country", "");
                    allPaymentMethodData.setCountry(countr);
                    String email = instrument.optString("email", "");
                    allPaymentMethodData.setEmail(email);
                    String rawRequest = instrument.optString("rawRequest", "");
                    allPaymentMethodData.setRawRequest(rawRequest);
                    String rawResponse = instrument.optString("rawResponse", "");
                    allPaymentMethodData.setRawResponse(rawResponse);
                    String profileStatus = instrument.optString("profileStatus", "");
                    allPaymentMethodData.setProfileStatus(profileStatus);
                    String createdDate = instrument.optString("createdDate", "");
                    allPaymentMethodData.setCreatedDate(createdDate);
                    // isDeleted is read as a boolean and defaults to false when the key is absent.
                    allPaymentMethodData.setDeleted(instrument.optBoolean("isDeleted", false));
                    String channelType = instrument.optString("channelType", "");
                    allPaymentMethodData.setChannelType(channelType);
                    String accountType = instrument.optString("accounType", "");
                    allPaymentMethodData.setAccounType(accountType);
                    String accUtilityId = instrument.optString("accountUtilityID", "");
                    allPaymentMethodData.setAccountUtilityID(accUtilityId);
                    String vendorId = instrument.optString("vendorID", "");
                    allPaymentMethodData.setVendorID(vendorId);
                    String userId = instrument.optString("userId", "");
                    allPaymentMethodData.setUserId(userId);
                    String notification = instrument.optString("notificationRetryCount", "");
                    allPaymentMethodData.setNotificationRetryCount(notification);
                    String emailStatus = instrument.optString("emailStatus", "");
                    allPaymentMethodData.setEmailStatus(emailStatus);
                    String accountNumber = instrument.optString("accountNumber", "");
                    allPaymentMethodData.setAccountNumber(accountNumber);
                    // Must run after setPaymentType, because it derives payyMethod from the stored
                    // paymentType through PaymentTypeMapper. payyMethod in turn drives masking and
                    // descriptions.
                    allPaymentMethodData.setPayyMethod(PaymentTypeMapper.toPayyMethod(allPaymentMethodData.getPaymentType()));

                    // map payment profile data
                    PaymentProfile profile = PaymentProfile.CREATOR.fromJsonObject(instrument);
                    // The profile is parsed from the same instrument object, so the entry and its
                    // profile share one JSON source.
                    allPaymentMethodData.setPaymentProfileData(profile);


                    // Card number, card type, bank name and bank account are not set here. Masked
                    // text and descriptions for these entries are therefore built from those
                    // fields' defaults.
                    allPaymentInstruments.add(allPaymentMethodData);
                }
            }
            return allPaymentInstruments;
        }
    }
}
