/*
 * Holds one account's identifiers, address, service plans and customer type, filled either by Gson
 * through the annotated field names or by fromJson from an org.json object. The no-argument
 * constructor sets every string to empty and roleId to -1, so fields that the input omits read as
 * empty rather than null. fromJson copies each key, then, when the account number is not blank,
 * runs blocking AccountQueryTask lookups on single-thread executors to fill the account nickname
 * from the returned UserInfo, and finally derives the default-account flag. The remaining methods
 * are plain accessors, plus a label getter and alias getters built on them.
 */
package app.account2;

import account.session.StringHelpersKt;
import org.json.JSONObject;
import app.query.AccountQueryTask;
import app.success.ResourceUtils;
import app.text.StringUtils;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import logging.ErrorLogger;
import userprofile.UserInfo;

/**
 * Implements Serializable and holds only String, boolean and int fields, so the whole object
 * serializes without extra handling; Gson matches each annotated key exactly, including the mixed
 * casing of keys such as "cityname", "accountNumber" and "ElectricVehiclePlanid".
 */
public final class AccountInfo implements Serializable {
    @SerializedName("AccountNickName")
    private String accountNickName;
    @SerializedName("accountNumber")
    private String accountNumber;
    @SerializedName("Address")
    private String address;
    @SerializedName("AddressDetails")
    private String addressDetails;
    @SerializedName("AddressId")
    private String addressId;
    @SerializedName("cityname")
    private String cityName;
    @SerializedName("Country")
    private String country;
    @SerializedName("customerNumber")
    private String customerNumber;
    @SerializedName("CustomerType")
    private String customerType;
    @SerializedName("CustomerTypeDesc")
    private String customerTypeDesc;
    /**
     * Set by setDefaultAccount or setDefault; Gson reads this key straight into the boolean,
     * whereas fromJson derives it from the key's string form.
     */
    @SerializedName("IsDefaultAccount")
    private boolean defaultAccount;
    @SerializedName("DefaultAccountNumber")
    private String defaultAccountNumber;
    @SerializedName("DefaultAddressId")
    private String defaultAddressId;
    @SerializedName("DefaultPaymentType")
    private String defaultPaymentType;
    @SerializedName("ElectricVehiclePlan")
    private String electricVehiclePlan;
    @SerializedName("ElectricVehiclePlanid")
    private String electricVehiclePlanId;
    @SerializedName("GasPlanId")
    private String gasPlanId;
    @SerializedName("GasPlanName")
    private String gasPlanName;
    @SerializedName("Latitude")
    private String latitude;
    @SerializedName("Longitude")
    private String longitude;
    @SerializedName("MeterType")
    private String meterType;
    @SerializedName("NickName")
    private String nickName;
    @SerializedName("PowerPlan")
    private String powerPlan;
    @SerializedName("PowerPlanId")
    private String powerPlanId;
    /**
     * Has no annotation, so Gson maps it under its own field name "roleId"; fromJson reads
     * "RoleID" instead, and -1 marks a role that was not supplied.
     */
    public int roleId;
    @SerializedName("UserID")
    private String userId;
    @SerializedName("UtilityAccountNumber")
    private String utilityAccountNumber;
    @SerializedName("WaterPlanId")
    private String waterPlanId;
    @SerializedName("WaterPlanName")
    private String waterPlanName;
    @SerializedName("ZipCode")
    private String zipCode;

    /**
     * Starts every string as empty and roleId at -1; Gson uses a no-argument constructor when one
     * exists, so keys absent from the JSON leave these values in place rather than null.
     */
    public AccountInfo() {
        String empty = "";

        this.defaultPaymentType = empty;
        this.customerTypeDesc = empty;
        this.customerType = empty;
        this.electricVehiclePlan = empty;
        this.electricVehiclePlanId = empty;
        this.gasPlanName = empty;
        this.gasPlanId = empty;
        this.waterPlanName = empty;
        this.waterPlanId = empty;
        this.powerPlan = empty;
        this.powerPlanId = empty;
        this.meterType = empty;
        this.utilityAccountNumber = empty;
        this.roleId = -1;
        this.accountNumber = empty;
        this.defaultAccountNumber = empty;
        this.latitude = empty;
        this.longitude = empty;
        this.customerNumber = empty;
        this.defaultAddressId = empty;
        this.addressDetails = empty;
        this.address = empty;
        this.addressId = empty;
        this.userId = empty;
        this.country = empty;
        this.cityName = empty;
        this.zipCode = empty;
        this.accountNickName = empty;
        this.nickName = empty;
    }

    /**
     * Builds an instance from a parsed JSON object, reading each field with optString so that a
     * missing key yields an empty string, and blocks the calling thread on up to two account
     * lookups before returning.
     */
    public static final AccountInfo fromJson(JSONObject jsonObject) {
        AccountInfo accountInfo = new AccountInfo();
        // The keys read here differ from the Gson names for four annotated fields, AccountNumber,
        // CustomerNo, CityName and CountryName against accountNumber, customerNumber, cityname and
        // Country, so the two input paths expect differently named JSON.
        String accountNumberValue = jsonObject.optString("AccountNumber", "");
        accountInfo.setAccountNumber(accountNumberValue);
        String customerNo = jsonObject.optString("CustomerNo", "");
        accountInfo.setCustomerNumber(customerNo);
        String userIdValue = jsonObject.optString("UserID", "");
        accountInfo.setUserId(userIdValue);
        // optInt returns -1 when RoleID is missing, matching the constructor default, so -1 here
        // means no role was read.
        accountInfo.roleId = jsonObject.optInt("RoleID", -1);
        jsonObject.optString("roleName", "");
        String addressDetailsValue = jsonObject.optString("AddressDetails", "");
        accountInfo.setAddressDetails(addressDetailsValue);
        String addressIdValue = jsonObject.optString("AddressId", "");
        accountInfo.setAddressId(addressIdValue);
        String defaultAddressIdValue = jsonObject.optString("DefaultAddressId", "");
        accountInfo.setDefaultAddressId(defaultAddressIdValue);
        String defaultAccountNumberValue = jsonObject.optString("DefaultAccountNumber", "");
        accountInfo.setDefaultAccountNumber(defaultAccountNumberValue);
        String utilityAccountNumberValue = jsonObject.optString("UtilityAccountNumber", "");
        accountInfo.setUtilityAccountNumber(utilityAccountNumberValue);
        String meterTypeValue = jsonObject.optString("MeterType", "");
        accountInfo.setMeterType(meterTypeValue);
        String powerPlanIdValue = jsonObject.optString("PowerPlanId", "");
        accountInfo.setPowerPlanId(powerPlanIdValue);
        String powerPlanValue = jsonObject.optString("PowerPlan", "");
        accountInfo.setPowerPlan(powerPlanValue);
        String waterPlanIdValue = jsonObject.optString("WaterPlanId", "");
        accountInfo.setWaterPlanId(waterPlanIdValue);
        String waterPlanNameValue = jsonObject.optString("WaterPlanName", "");
        accountInfo.setWaterPlanName(waterPlanNameValue);
        String gasPlanIdValue = jsonObject.optString("GasPlanId", "");
        accountInfo.setGasPlanId(gasPlanIdValue);
        String gasPlanNameValue = jsonObject.optString("GasPlanName", "");
        accountInfo.setGasPlanName(gasPlanNameValue);
        // The key ends in a lowercase "id", unlike the other plan ids, and must be spelled this
        // way to match.
        String electricVehiclePlanIdValue = jsonObject.optString("ElectricVehiclePlanid", "");
        accountInfo.setElectricVehiclePlanId(electricVehiclePlanIdValue);
        String electricVehiclePlanValue = jsonObject.optString("ElectricVehiclePlan", "");
        accountInfo.setElectricVehiclePlan(electricVehiclePlanValue);
        String customerTypeValue = jsonObject.optString("CustomerType", "");
        accountInfo.setCustomerType(customerTypeValue);
        String customerTypeDescValue = jsonObject.optString("CustomerTypeDesc", "");
        accountInfo.setCustomerTypeDesc(customerTypeDescValue);
        String defaultPaymentTypeValue = jsonObject.optString("DefaultPaymentType", "");
        accountInfo.setDefaultPaymentType(defaultPaymentTypeValue);
        String cityNameValue = jsonObject.optString("CityName", "");
        accountInfo.setCityName(cityNameValue);
        String latitudeValue = jsonObject.optString("Latitude", "");
        accountInfo.setLatitude(latitudeValue);
        String longitudeValue = jsonObject.optString("Longitude", "");
        accountInfo.setLongitude(longitudeValue);
        String addressValue = jsonObject.optString("Address", "");
        accountInfo.setAddress(addressValue);
        String countryName = jsonObject.optString("CountryName", "");
        accountInfo.setCountry(countryName);
        String zipCodeValue = jsonObject.optString("ZipCode", "");
        accountInfo.setZipCode(zipCodeValue);
        String nickNameValue = jsonObject.optString("NickName", "");

        accountInfo.setNickName(nickNameValue);
        // The nickname lookup runs only for a non-blank account number; otherwise accountNickName
        // keeps its empty default.
        if (StringHelpersKt.isNotBlank(accountInfo.getAccountNumber())) {
            String lookupNumber = accountInfo.getAccountNumber();
            AccountQueryTask accountQueryTask = new AccountQueryTask(lookupNumber, 1);
            // A new single-thread executor is created per lookup; calling shutdown right after
            // submit still lets the queued task run, and lets the worker thread end once it
            // finishes.
            ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
            Future submit = newSingleThreadExecutor.submit(accountQueryTask);
            newSingleThreadExecutor.shutdown();
            // Both results start null so that a lookup which throws leaves them null and the steps
            // that depend on them are skipped.
            UserInfo userInfo = null;
            UserInfo firstResult = null;
            try {
                // get() blocks until the task finishes; an InterruptedException or
                // ExecutionException is logged and leaves firstResult null, so fromJson still
                // returns, with the nickname left empty.
                firstResult = (UserInfo) submit.get();
            } catch (InterruptedException e) {
                ErrorLogger.log(e);
            } catch (ExecutionException e2) {
                ErrorLogger.log(e2);
            }
            // The first result serves only as a gate: when it is non-null the same account number
            // is submitted again on a fresh executor, and only this second result supplies the
            // nickname.
            if (firstResult != null) {
                String secondLookupNumber = accountInfo.getAccountNumber();
                AccountQueryTask accountQueryTask2 = new AccountQueryTask(secondLookupNumber, 1);
                ExecutorService newSingleThreadExecutor2 = Executors.newSingleThreadExecutor();
                Future submit2 = newSingleThreadExecutor2.submit(accountQueryTask2);
                newSingleThreadExecutor2.shutdown();
                try {
                    // Same blocking and failure handling as the first lookup: on either exception
                    // userInfo stays null.
                    userInfo = (UserInfo) submit2.get();
                } catch (InterruptedException e3) {
                    ErrorLogger.log(e3);
                } catch (ExecutionException e4) {
                    ErrorLogger.log(e4);
                }
                if (userInfo != null) {
                    // Copies the name field of the returned UserInfo as is, so a null name would
                    // replace the empty default with null.
                    accountInfo.setAccountNickName(userInfo.name);
                }
            }
        }
        // Read as a string even though Gson maps the same key into a boolean; the value is trimmed
        // and compared with "true", so a missing key (empty string) or any other text gives false.
        // A JSON boolean true also reads as "true" through optString.
        String isDefaultValue = jsonObject.optString("IsDefaultAccount", "");
        accountInfo.setDefaultAccount(StringUtils.equals(StringHelpersKt.trimmedOrEmpty(isDefaultValue), "true", true));
        return accountInfo;
    }

    public final String getAccountNickName() {
        return this.accountNickName;
    }

    public final String getAccountNumber() {
        return this.accountNumber;
    }

    public final String getAddress() {
        return this.address;
    }

    public final String getAddressDetails() {
        return this.addressDetails;
    }

    public final String getAddressId() {
        return this.addressId;
    }

    /**
     * Builds the label from addressDetails followed by the utility account number wrapped in
     * parentheses; for "12 Main St" and "998" the pieces "12 Main St", "(", "998", ")" are joined
     * by ResourceUtils.concat.
     */
    public final String getAddressLabel() {
        // The result is unused, and unboxing is skipped when the meter type is null.
        Boolean meterTypeIsE = this.meterType != null ? Boolean.valueOf(StringUtils.equals(this.meterType, "E", true)) : null;
        if (meterTypeIsE != null) {
            meterTypeIsE.booleanValue();
        }
        return ResourceUtils.concat(this.addressDetails, "(", this.utilityAccountNumber, ")");
    }

    public final String getCityName() {
        return this.cityName;
    }

    public final String getCountry() {
        return this.country;
    }

    public final String getCustomerNumber() {
        return this.customerNumber;
    }

    public final String getCustomerType() {
        return this.customerType;
    }

    public final String getCustomerTypeDesc() {
        return this.customerTypeDesc;
    }

    public final String getDefaultAccountNumber() {
        return this.defaultAccountNumber;
    }

    public final String getDefaultAddressId() {
        return this.defaultAddressId;
    }

    public final String getDefaultPaymentType() {
        return this.defaultPaymentType;
    }

    public final String getElectricVehiclePlan() {
        return this.electricVehiclePlan;
    }

    public final String getElectricVehiclePlanId() {
        return this.electricVehiclePlanId;
    }

    public final String getGasPlanId() {
        return this.gasPlanId;
    }

    public final String getGasPlanName() {
        return this.gasPlanName;
    }

    public final String getLatitude() {
        return this.latitude;
    }

    public final String getLongitude() {
        return this.longitude;
    }

    public final String getMeterType() {
        return this.meterType;
    }

    public final String getNickName() {
        return this.nickName;
    }

    public final String getPowerPlan() {
        return this.powerPlan;
    }

    public final String getPowerPlanId() {
        return this.powerPlanId;
    }

    public final String getUserId() {
        return this.userId;
    }

    public final String getUtilityAccountNumber() {
        return this.utilityAccountNumber;
    }

    public final String getWaterPlanId() {
        return this.waterPlanId;
    }

    public final String getWaterPlanName() {
        return this.waterPlanName;
    }

    public final String getZipCode() {
        return this.zipCode;
    }

    /**
     * The service's number and its service account number, as the service screens name them:
     * the account number and the utility account number.
     */
    public final String getServiceNumber() {
        return getAccountNumber();
    }

    public final String getServiceAccountNumber() {
        return getUtilityAccountNumber();
    }

    /**
     * Alias for setDefaultAccount that sets the same flag.
     */
    public final void setDefault(boolean isDefault) {
        setDefaultAccount(isDefault);
    }

    /**
     * Getter shared by both setDefaultAccount and setDefault; the flag stays false unless Gson,
     * fromJson or either setter sets it.
     */
    public final boolean isDefaultAccount() {
        return this.defaultAccount;
    }

    public final void setAccountNickName(String accountNickName) {
        this.accountNickName = accountNickName;
    }

    public final void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public final void setAddress(String address) {
        this.address = address;
    }

    public final void setAddressDetails(String addressDetails) {
        this.addressDetails = addressDetails;
    }

    public final void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public final void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public final void setCountry(String country) {
        this.country = country;
    }

    public final void setCustomerNumber(String customerNumber) {
        this.customerNumber = customerNumber;
    }

    public final void setCustomerType(String customerType) {
        this.customerType = customerType;
    }

    public final void setCustomerTypeDesc(String customerTypeDesc) {
        this.customerTypeDesc = customerTypeDesc;
    }

    public final void setDefaultAccount(boolean defaultAccount) {
        this.defaultAccount = defaultAccount;
    }

    public final void setDefaultAccountNumber(String defaultAccountNumber) {
        this.defaultAccountNumber = defaultAccountNumber;
    }

    public final void setDefaultAddressId(String defaultAddressId) {
        this.defaultAddressId = defaultAddressId;
    }

    public final void setDefaultPaymentType(String defaultPaymentType) {
        this.defaultPaymentType = defaultPaymentType;
    }

    public final void setElectricVehiclePlan(String electricVehiclePlan) {
        this.electricVehiclePlan = electricVehiclePlan;
    }

    public final void setElectricVehiclePlanId(String electricVehiclePlanId) {
        this.electricVehiclePlanId = electricVehiclePlanId;
    }

    public final void setGasPlanId(String gasPlanId) {
        this.gasPlanId = gasPlanId;
    }

    public final void setGasPlanName(String gasPlanName) {
        this.gasPlanName = gasPlanName;
    }

    public final void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public final void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public final void setMeterType(String meterType) {
        this.meterType = meterType;
    }

    public final void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public final void setPowerPlan(String powerPlan) {
        this.powerPlan = powerPlan;
    }

    public final void setPowerPlanId(String powerPlanId) {
        this.powerPlanId = powerPlanId;
    }

    public final void setUserId(String userId) {
        this.userId = userId;
    }

    public final void setUtilityAccountNumber(String utilityAccountNumber) {
        this.utilityAccountNumber = utilityAccountNumber;
    }

    public final void setWaterPlanId(String waterPlanId) {
        this.waterPlanId = waterPlanId;
    }

    public final void setWaterPlanName(String waterPlanName) {
        this.waterPlanName = waterPlanName;
    }

    public final void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    /**
     * Returns only the address, which is empty for an instance whose address was never set and
     * null after setAddress(null); code that shows this object through toString therefore shows
     * just the address.
     */
    public String toString() {
        return this.address;
    }
}
