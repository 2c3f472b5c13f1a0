/*
 * Models a stored payment profile: account, card, customer, address, status and vendor fields as
 * public strings plus an isDeleted flag. Profiles are built by the nested creator, either from a
 * JSONObject in fromJson or from a Parcel in createFromParcel; both set paymentMethod by passing
 * paymentType to PaymentTypeMapper.toMethodType rather than reading it directly. getMaskedAccount
 * and getPaymentLabel both branch on paymentMethod over the same five values and return "" for
 * anything else. getPaymentLabel may block the calling thread while a language load runs on a
 * separate executor whenever LanguageCache.translations is empty.
 */
package app.payment2;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;
import app.address.ChooserUtils;
import mapper.PaymentTypeMapper;
import com.pelnelio.nisource.R;
import tasks.LanguageLoadTask;
import language.LanguageCache;
import prefs.PreferenceStore;
import logging.ErrorLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import account.session.StringHelpersKt;

public final class PaymentProfile implements Parcelable {

    /**
     * Android looks up this static CREATOR when unparceling; the creator's constructor never reads
     * its argument, so null is passed.
     */
    public static final PaymentProfileCreator CREATOR = new PaymentProfileCreator(null);
    public String accountNumber;
    public String accountType;
    public String accountUtilityId;
    public String channelType;
    public String ccAccountNumber;
    public String ccExpiry;
    public String country;
    public String createdDate;
    public String customerName;
    public String customerRefNum;
    public String email;
    public String emailStatus;
    public String firstName;
    public boolean isDeleted;
    public String lastName;
    public String notificationRetryCount;
    /**
     * Drives getMaskedAccount and getPaymentLabel; it is not parceled, and both creator paths
     * recompute it from paymentType.
     */
    public String paymentMethod;
    public String paymentMethodSubType;
    public String paymentProfileId;
    public String paymentType;
    /**
     * Initialized to "" but neither written to the parcel nor read from JSON, so any value set on
     * it does not survive a round trip through createFromParcel.
     */
    public String pendingNote;
    public String profileStatus;
    public String rawRequest;
    public String rawResponse;
    public String serviceAccountNumber;
    public String state;
    public String userId;
    public String vendorId;
    public String zip;

    /**
     * All strings start as "" except paymentMethod, which defaults to "CARD", so a profile never
     * filled in takes the card branch in getMaskedAccount and getPaymentLabel.
     */
    public PaymentProfile() {
        this.paymentProfileId = "";
        this.serviceAccountNumber = "";
        this.customerRefNum = "";
        this.paymentType = "";
        this.paymentMethod = "CARD";
        this.paymentMethodSubType = "";
        this.ccAccountNumber = "";
        this.customerName = "";
        this.ccExpiry = "";
        this.firstName = "";
        this.lastName = "";
        this.state = "";
        this.zip = "";
        this.country = "";
        this.email = "";
        this.rawRequest = "";
        this.rawResponse = "";
        this.profileStatus = "";
        this.createdDate = "";
        this.channelType = "";
        this.accountType = "";
        this.accountUtilityId = "";
        this.vendorId = "";
        this.userId = "";
        this.notificationRetryCount = "";
        this.emailStatus = "";
        this.accountNumber = "";
        this.pendingNote = "";
        new HashMap<>();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Picks the field shown as the account: CARD uses ccAccountNumber, and AMAZON_PAY,
     * PAYPAL_CREDIT, PAYPAL and VENMO use customerName, each through trimmedOrEmpty. A
     * paymentMethod outside these five yields "", and a null paymentMethod throws
     * NullPointerException at the string switch.
     */
    public final String getMaskedAccount() {
        String method = this.paymentMethod;
        switch (method) {
            case "AMAZON_PAY":
                return StringHelpersKt.trimmedOrEmpty(this.customerName);
            case "CARD":
                return StringHelpersKt.trimmedOrEmpty(this.ccAccountNumber);
            case "PAYPAL_CREDIT":
                return StringHelpersKt.trimmedOrEmpty(this.customerName);
            case "PAYPAL":
                return StringHelpersKt.trimmedOrEmpty(this.customerName);
            case "VENMO":
                return StringHelpersKt.trimmedOrEmpty(this.customerName);
        }
        return "";
    }

    /**
     * Returns the display name for paymentMethod: each of the five cases loads its string
     * resource, starts a language load if the translation cache is empty, then prefers a non-blank
     * translation keyed by the resource text and otherwise returns the resource text itself.
     */
    public final String getPaymentLabel() {
        String method = this.paymentMethod;
        switch (method) {
            case "AMAZON_PAY": {
                // The resource text is also the lookup key into LanguageCache.translations below,
                // so it and the cache keys must match exactly for a translation to be found.
                String label = ChooserUtils.getString(R.string.ML_Payment_AmazonPay, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
                // The stored language code is passed to LanguageLoadTask and goes unused when the
                // cache already has entries.
                String languageCode = (String) PreferenceStore.get("com.pelnelio.scm.language_code", "EN", null, 4);
                // Only an empty cache triggers the load; once the map has entries, later calls
                // skip this block.
                if (LanguageCache.translations.isEmpty()) {
                    LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
                    Object result = new ArrayList<>(1);
                    // A new single-thread executor is made per load; shutdown right after submit
                    // still lets the submitted task finish before the thread ends, while
                    // future.get() blocks this caller until the task completes or fails.
                    ExecutorService service = Executors.newSingleThreadExecutor();
                    Future future = service.submit(task);
                    service.shutdown();
                    try {
                        result = future.get();
                    } catch (InterruptedException e) {
                        // A failed or interrupted load is logged and not rethrown, so the method
                        // still returns, falling back to the resource text if no translation is
                        // found.
                        ErrorLogger.log(e);
                    } catch (ExecutionException e) {
                        ErrorLogger.log(e);
                    }
                }
                // Example: if the cache maps the resource text to a non-blank string, that string
                // is returned; if the key is absent or its entry is blank, the resource text
                // itself is returned.
                String translated = LanguageCache.translations.get(label);
                return StringHelpersKt.isBlank(translated) ? label : translated;
            }
            case "CARD": {
                // Same steps as the AMAZON_PAY case with ML_Payment_CreditCard; CARD is also the
                // constructor default.
                String label = ChooserUtils.getString(R.string.ML_Payment_CreditCard, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
                String languageCode = (String) PreferenceStore.get("com.pelnelio.scm.language_code", "EN", null, 4);
                if (LanguageCache.translations.isEmpty()) {
                    LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
                    Object result = new ArrayList<>(1);
                    ExecutorService service = Executors.newSingleThreadExecutor();
                    Future future = service.submit(task);
                    service.shutdown();
                    try {
                        result = future.get();
                    } catch (InterruptedException e) {
                        ErrorLogger.log(e);
                    } catch (ExecutionException e) {
                        ErrorLogger.log(e);
                    }
                }
                String translated = LanguageCache.translations.get(label);
                return StringHelpersKt.isBlank(translated) ? label : translated;
            }
            case "PAYPAL_CREDIT": {
                // Same steps as the AMAZON_PAY case with ML_Payment_PayPalCredit.
                String label = ChooserUtils.getString(R.string.ML_Payment_PayPalCredit, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
                String languageCode = (String) PreferenceStore.get("com.pelnelio.scm.language_code", "EN", null, 4);
                if (LanguageCache.translations.isEmpty()) {
                    LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
                    Object result = new ArrayList<>(1);
                    ExecutorService service = Executors.newSingleThreadExecutor();
                    Future future = service.submit(task);
                    service.shutdown();
                    try {
                        result = future.get();
                    } catch (InterruptedException e) {
                        ErrorLogger.log(e);
                    } catch (ExecutionException e) {
                        ErrorLogger.log(e);
                    }
                }
                String translated = LanguageCache.translations.get(label);
                return StringHelpersKt.isBlank(translated) ? label : translated;
            }
            case "PAYPAL": {
                // Same steps as the AMAZON_PAY case with ML_Payment_PayPal.
                String label = ChooserUtils.getString(R.string.ML_Payment_PayPal, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
                String languageCode = (String) PreferenceStore.get("com.pelnelio.scm.language_code", "EN", null, 4);
                if (LanguageCache.translations.isEmpty()) {
                    LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
                    Object result = new ArrayList<>(1);
                    ExecutorService service = Executors.newSingleThreadExecutor();
                    Future future = service.submit(task);
                    service.shutdown();
                    try {
                        result = future.get();
                    } catch (InterruptedException e) {
                        ErrorLogger.log(e);
                    } catch (ExecutionException e) {
                        ErrorLogger.log(e);
                    }
                }
                String translated = LanguageCache.translations.get(label);
                return StringHelpersKt.isBlank(translated) ? label : translated;
            }
            case "VENMO": {
                // Same steps as the AMAZON_PAY case with ML_Payment_Venmo.
                String label = ChooserUtils.getString(R.string.ML_Payment_Venmo, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
                String languageCode = (String) PreferenceStore.get("com.pelnelio.scm.language_code", "EN", null, 4);
                if (LanguageCache.translations.isEmpty()) {
                    LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
                    Object result = new ArrayList<>(1);
                    ExecutorService service = Executors.newSingleThreadExecutor();
                    Future future = service.submit(task);
                    service.shutdown();
                    try {
                        result = future.get();
                    } catch (InterruptedException e) {
                        ErrorLogger.log(e);
                    } catch (ExecutionException e) {
                        ErrorLogger.log(e);
                    }
                }
                String translated = LanguageCache.translations.get(label);
                return StringHelpersKt.isBlank(translated) ? label : translated;
            }
        }
        // Reached for any paymentMethod not among the five cases.
        return "";
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Field order here must match createFromParcel read for read; paymentMethod and
        // pendingNote are not written.
        parcel.writeString(this.paymentProfileId);
        parcel.writeString(this.serviceAccountNumber);
        parcel.writeString(this.customerRefNum);
        parcel.writeString(this.paymentType);
        parcel.writeString(this.paymentMethodSubType);
        parcel.writeString(this.ccAccountNumber);
        parcel.writeString(this.customerName);
        parcel.writeString(this.ccExpiry);
        parcel.writeString(this.firstName);
        parcel.writeString(this.lastName);
        parcel.writeString(this.state);
        parcel.writeString(this.zip);
        parcel.writeString(this.country);
        parcel.writeString(this.email);
        parcel.writeString(this.rawRequest);
        parcel.writeString(this.rawResponse);
        parcel.writeString(this.profileStatus);
        parcel.writeString(this.createdDate);
        // isDeleted goes as a single byte, 1 or 0, between createdDate and channelType; the reader
        // must call readByte at that same position or every later string shifts by one.
        parcel.writeByte(this.isDeleted ? (byte) 1 : 0);
        parcel.writeString(this.channelType);
        parcel.writeString(this.accountType);
        parcel.writeString(this.accountUtilityId);
        parcel.writeString(this.vendorId);
        parcel.writeString(this.userId);
        parcel.writeString(this.notificationRetryCount);
        parcel.writeString(this.emailStatus);
        parcel.writeString(this.accountNumber);
    }

    /**
     * Both ways of building a profile, JSON and Parcel, start from the no-argument constructor, so
     * any field they skip keeps its default.
     */
    public static final class PaymentProfileCreator implements Parcelable.Creator<PaymentProfile> {
        public PaymentProfileCreator(PreferenceStore marker) {
        }

        /**
         * Alias for fromJson with identical behavior.
         */
        public final PaymentProfile fromJsonObject(JSONObject jsonObject) {
            return fromJson(jsonObject);
        }

        /**
         * Copies each field from its JSON key, using "" for missing keys, and derives
         * paymentMethod from paymentType through PaymentTypeMapper.toMethodType, replacing the
         * "CARD" default. Values are stored as optString returns them, without the trimmedOrEmpty
         * pass that PaymentDetails.fromJson applies.
         */
        public final PaymentProfile fromJson(JSONObject jsonObject) {
            PaymentProfile paymentProfile = new PaymentProfile();
            String paymentProfileId = jsonObject.optString("paymentProfileId", "");
            paymentProfile.paymentProfileId = paymentProfileId;
            String serviceAccountNumber = jsonObject.optString("serviceAccountNumber", "");
            paymentProfile.serviceAccountNumber = serviceAccountNumber;
            String customerRefNum = jsonObject.optString("customerRefNum", "");
            paymentProfile.customerRefNum = customerRefNum;
            String paymentType = jsonObject.optString("paymentType", "");
            paymentProfile.paymentType = paymentType;
            // Whatever toMethodType returns becomes paymentMethod, so getMaskedAccount and
            // getPaymentLabel return "" when it is not one of their five values.
            paymentProfile.paymentMethod = PaymentTypeMapper.toMethodType(paymentType);
            String paymentMethodSubType = jsonObject.optString("paymentMethodSubType", "");
            paymentProfile.paymentMethodSubType = paymentMethodSubType;
            String ccAccountNumber = jsonObject.optString("ccAccountNumber", "");
            paymentProfile.ccAccountNumber = ccAccountNumber;
            String customerName = jsonObject.optString("customerName", "");
            paymentProfile.customerName = customerName;
            // The JSON key is ccExp, not the field name.
            String ccExpiry = jsonObject.optString("ccExp", "");
            paymentProfile.ccExpiry = ccExpiry;
            String firstName = jsonObject.optString("firstName", "");
            paymentProfile.firstName = firstName;
            String lastName = jsonObject.optString("lastName", "");
            paymentProfile.lastName = lastName;
            String state = jsonObject.optString("state", "");
            paymentProfile.state = state;
            String zip = jsonObject.optString("zip", "");
            paymentProfile.zip = zip;
            String country = jsonObject.optString("country", "");
            paymentProfile.country = country;
            String email = jsonObject.optString("email", "");
            paymentProfile.email = email;
            String rawRequest = jsonObject.optString("rawRequest", "");
            paymentProfile.rawRequest = rawRequest;
            String rawResponse = jsonObject.optString("rawResponse", "");
            paymentProfile.rawResponse = rawResponse;
            String profileStatus = jsonObject.optString("profileStatus", "");
            paymentProfile.profileStatus = profileStatus;
            String createdDate = jsonObject.optString("createdDate", "");
            paymentProfile.createdDate = createdDate;
            // optBoolean gives false when isDeleted is missing.
            paymentProfile.isDeleted = jsonObject.optBoolean("isDeleted", false);
            String channelType = jsonObject.optString("channelType", "");
            paymentProfile.channelType = channelType;
            // Reads the key accounType as spelled here; a payload using any other spelling leaves
            // accountType as "".
            String accountType = jsonObject.optString("accounType", "");
            paymentProfile.accountType = accountType;
            // This key and the vendorID key below use an uppercase ID suffix, and JSON keys are
            // case-sensitive, so accountUtilityId or vendorId in a payload would not match.
            String accountUtilityId = jsonObject.optString("accountUtilityID", "");
            paymentProfile.accountUtilityId = accountUtilityId;
            String vendorId = jsonObject.optString("vendorID", "");
            paymentProfile.vendorId = vendorId;
            String userId = jsonObject.optString("userId", "");
            paymentProfile.userId = userId;
            String notificationRetryCount = jsonObject.optString("notificationRetryCount", "");
            paymentProfile.notificationRetryCount = notificationRetryCount;
            String emailStatus = jsonObject.optString("emailStatus", "");
            paymentProfile.emailStatus = emailStatus;
            String accountNumber = jsonObject.optString("accountNumber", "");
            paymentProfile.accountNumber = accountNumber;
            return paymentProfile;
        }

        @Override
        public PaymentProfile createFromParcel(Parcel parcel) {
            // Shared "" used for every null string read.
            String emptyValue = "";
            PaymentProfile paymentProfile = new PaymentProfile();
            // Reads mirror writeToParcel one for one, starting with paymentProfileId.
            String paymentProfileId = parcel.readString();
            if (paymentProfileId == null) {
                paymentProfileId = emptyValue;
            }
            paymentProfile.paymentProfileId = paymentProfileId;
            String serviceAccountNumber = parcel.readString();
            if (serviceAccountNumber == null) {
                serviceAccountNumber = emptyValue;
            }
            paymentProfile.serviceAccountNumber = serviceAccountNumber;
            String customerRefNum = parcel.readString();
            if (customerRefNum == null) {
                customerRefNum = emptyValue;
            }
            paymentProfile.customerRefNum = customerRefNum;
            String paymentType = parcel.readString();
            if (paymentType == null) {
                paymentType = emptyValue;
            }
            paymentProfile.paymentType = paymentType;
            // paymentMethod is rebuilt from the restored paymentType because writeToParcel never
            // stores it; a profile whose paymentMethod was set apart from paymentType comes back
            // with the mapped value instead.
            paymentProfile.paymentMethod = PaymentTypeMapper.toMethodType(paymentType);
            String paymentMethodSubType = parcel.readString();
            if (paymentMethodSubType == null) {
                paymentMethodSubType = emptyValue;
            }
            paymentProfile.paymentMethodSubType = paymentMethodSubType;
            String ccAccountNumber = parcel.readString();
            if (ccAccountNumber == null) {
                ccAccountNumber = emptyValue;
            }
            paymentProfile.ccAccountNumber = ccAccountNumber;
            String customerName = parcel.readString();
            if (customerName == null) {
                customerName = emptyValue;
            }
            paymentProfile.customerName = customerName;
            String ccExpiry = parcel.readString();
            if (ccExpiry == null) {
                ccExpiry = emptyValue;
            }
            paymentProfile.ccExpiry = ccExpiry;
            String firstName = parcel.readString();
            if (firstName == null) {
                firstName = emptyValue;
            }
            paymentProfile.firstName = firstName;
            String lastName = parcel.readString();
            if (lastName == null) {
                lastName = emptyValue;
            }
            paymentProfile.lastName = lastName;
            String state = parcel.readString();
            if (state == null) {
                state = emptyValue;
            }
            paymentProfile.state = state;
            String zip = parcel.readString();
            if (zip == null) {
                zip = emptyValue;
            }
            paymentProfile.zip = zip;
            String country = parcel.readString();
            if (country == null) {
                country = emptyValue;
            }
            paymentProfile.country = country;
            String email = parcel.readString();
            if (email == null) {
                email = emptyValue;
            }
            paymentProfile.email = email;
            String rawRequest = parcel.readString();
            if (rawRequest == null) {
                rawRequest = emptyValue;
            }
            paymentProfile.rawRequest = rawRequest;
            String rawResponse = parcel.readString();
            if (rawResponse == null) {
                rawResponse = emptyValue;
            }
            paymentProfile.rawResponse = rawResponse;
            String profileStatus = parcel.readString();
            if (profileStatus == null) {
                profileStatus = emptyValue;
            }
            paymentProfile.profileStatus = profileStatus;
            String createdDate = parcel.readString();
            if (createdDate == null) {
                createdDate = emptyValue;
            }
            paymentProfile.createdDate = createdDate;
            // Any nonzero byte reads as true; writeToParcel only writes 1 or 0.
            paymentProfile.isDeleted = parcel.readByte() != 0;
            String channelType = parcel.readString();
            if (channelType == null) {
                channelType = emptyValue;
            }
            paymentProfile.channelType = channelType;
            String accountType = parcel.readString();
            if (accountType == null) {
                accountType = emptyValue;
            }
            paymentProfile.accountType = accountType;
            String accountUtilityId = parcel.readString();
            if (accountUtilityId == null) {
                accountUtilityId = emptyValue;
            }
            paymentProfile.accountUtilityId = accountUtilityId;
            String vendorId = parcel.readString();
            if (vendorId == null) {
                vendorId = emptyValue;
            }
            paymentProfile.vendorId = vendorId;
            String userId = parcel.readString();
            if (userId == null) {
                userId = emptyValue;
            }
            paymentProfile.userId = userId;
            String notificationRetryCount = parcel.readString();
            if (notificationRetryCount == null) {
                notificationRetryCount = emptyValue;
            }
            paymentProfile.notificationRetryCount = notificationRetryCount;
            String emailStatus = parcel.readString();
            if (emailStatus == null) {
                emailStatus = emptyValue;
            }
            paymentProfile.emailStatus = emailStatus;
            String accountNumber = parcel.readString();
            // The last read overwrites emptyValue itself, which works only because no later field
            // needs the shared ""; appending a field after this needs the null check pattern used
            // above.
            if (accountNumber != null) {
                emptyValue = accountNumber;
            }
            paymentProfile.accountNumber = emptyValue;
            return paymentProfile;
        }

        @Override
        public PaymentProfile[] newArray(int size) {
            // Returns an array of nulls of the requested size, as Parcelable.Creator requires.
            return new PaymentProfile[size];
        }
    }
}
