/*
 * Turns profile API response bodies into Result values, choosing a parsing routine from the
 * request tag. Each Parse class is a one-argument function bound to this parser, and
 * parseResultData in ResponseParser receives it along with the body and response code. Three
 * routines read JSON arrays into model lists and wrap them in Result.Success; any exception
 * becomes a generic error result. Three tags share the parseMessage route, and unknown tags fall
 * to parseDefault.
 */
package app.profile2;

import org.json.JSONArray;
import org.json.JSONObject;
import app.account4.AccountSettings;
import app.account4.AddressInfo;
import app.account4.PaperlessUpdateResponse;
import app.account4.ServiceAccountResponse;
import app.account4.UserPreferences;
import app.apierror.ResponseParser;
import common.Strings;
import app.result.Result;

import java.util.ArrayList;
import java.util.Objects;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ProfileResponseParser extends ResponseParser {
    @Override // app.apierror.ResponseParser
    public Result<Object> parseResponse(String apiResponse, String requestTag, int responseCode) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(apiResponse, "apiResponse");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(requestTag, "requestTag");
        // Switching on hashCode narrows the choice quickly, and each case then checks equals, so
        // another string with the same hash breaks out to the default parser. Tags must match
        // exactly, including case, e.g. "UPDATE_BIllING_ADDRESS_TAG".
        switch (requestTag.hashCode()) {
            case 1576105583:
                if (!requestTag.equals("DELETE_ACCOUNT_INFO_TAG")) {
                    break;
                }
                // Delete, profile update and billing address update all need only a success or
                // failure message, so they share ParseSuccessFailed.
                return parseResultData(apiResponse, responseCode, new ParseSuccessFailed(this));
            case -187935035:
                if (!requestTag.equals("LOAD_ADDRESS_PROFILE")) {
                    break;
                }
                return parseResultData(apiResponse, responseCode, new ParseAddressProfile(this));
            case -277166586:
                if (!requestTag.equals("UPDATE_USER_PROFILE_TAG")) {
                    break;
                }
                return parseResultData(apiResponse, responseCode, new ParseSuccessFailed(this));
            case 383640629:
                if (!requestTag.equals("UPDATE_BIllING_ADDRESS_TAG")) {
                    break;
                }
                return parseResultData(apiResponse, responseCode, new ParseSuccessFailed(this));
            case 32701585:
                if (!requestTag.equals("LOAD_CUSTOMER_INFO_TAG")) {
                    break;
                }
                return parseResultData(apiResponse, responseCode, new ParseMyProfile(this));
            case 1058271160:
                if (!requestTag.equals("GET_ACCOUNT_SETTING_INFO")) {
                    break;
                }
                return parseResultData(apiResponse, responseCode, new ParseAccountSettings(this));
        }
        // Any unmatched tag, including a hash collision, goes to parseDefault with the response
        // code and body, and the remaining argument is left at its default.
        return ResponseParser.parseDefault$default(this, responseCode, apiResponse, null, 4, null);
    }

    /**
     * Builds a ServiceAccountResponse holding the accounts list and the communication addresses
     * list.
     */
    public static final class ParseMyProfile extends FunctionReferenceImpl implements Function1 {
        @Override
        public Object invoke(Object response) {
            String json = (String) response;
            // Only checks that a receiver is bound; the parsing below uses no receiver state.
            Objects.requireNonNull((ProfileResponseParser) this.receiver);
            try {
                ArrayList arrayList = new ArrayList();
                JSONObject jsonObject = new JSONObject(json);
                JSONArray accountArray = jsonObject.optJSONArray("ListAccountPorfile");
                // A missing "ListAccountPorfile" key leaves the account list empty rather than
                // failing.
                if (accountArray == null) {
                    accountArray = new JSONArray();
                }
                int accountCount = accountArray.length();
                for (int i = 0; i < accountCount; i++) {
                    // getJSONObject throws when an element is not an object, and the catch turns
                    // that into an error result for the whole response.
                    arrayList.add(AccountSettings.CREATOR.fromJson(accountArray.getJSONObject(i)));
                }
                ArrayList arrayList2 = new ArrayList();
                JSONArray addressArray = jsonObject.optJSONArray("CommunicationAddress");
                // A missing "CommunicationAddress" key likewise yields an empty address list.
                if (addressArray == null) {
                    addressArray = new JSONArray();
                }
                int addressCount = addressArray.length();
                for (int j = 0; j < addressCount; j++) {
                    arrayList2.add(AddressInfo.CREATOR.fromJson(addressArray.getJSONObject(j)));
                }
                Objects.requireNonNull(ServiceAccountResponse.CREATOR);
                ServiceAccountResponse customerResponse = new ServiceAccountResponse();
                customerResponse.accounts = arrayList;
                customerResponse.addresses = arrayList2;
                return new Result.Success(customerResponse);
            } catch (Exception e) {
                return Strings.errorResult(e, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
            }
        }

        public ParseMyProfile(Object obj) {
            // Binds this function to the parser instance passed in, which invoke reads back as
            // receiver.
            super(1, obj, ProfileResponseParser.class, "parseMyProfileData", "parseMyProfileData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
        }
    }

    public static final class ParseAccountSettings extends FunctionReferenceImpl implements Function1 {
        @Override
        public Object invoke(Object response) {
            String json = (String) response;
            Objects.requireNonNull((ProfileResponseParser) this.receiver);
            try {
                ArrayList arrayList = new ArrayList();
                JSONObject jsonObject = new JSONObject(json);
                // An empty object such as "{}" skips the lookup and returns Success with an empty
                // list; it is not treated as an error.
                if (jsonObject.length() > 0) {
                    // Each element of "objAccountSettingData" becomes a UserPreferences.
                    JSONArray settingArray = jsonObject.optJSONArray("objAccountSettingData");
                    if (settingArray == null) {
                        settingArray = new JSONArray();
                    }
                    int count = settingArray.length();
                    for (int i = 0; i < count; i++) {
                        arrayList.add(UserPreferences.CREATOR.fromJson(settingArray.getJSONObject(i)));
                    }
                }
                return new Result.Success(arrayList);
            } catch (Exception e) {
                return Strings.errorResult(e, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
            }
        }

        public ParseAccountSettings(Object obj) {
            super(1, obj, ProfileResponseParser.class, "parseMyAccountSetting", "parseMyAccountSetting(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
        }
    }

    public static final class ParseAddressProfile extends FunctionReferenceImpl implements Function1 {
        @Override
        public Object invoke(Object response) {
            String json = (String) response;
            Objects.requireNonNull((ProfileResponseParser) this.receiver);
            try {
                ArrayList arrayList = new ArrayList();
                JSONObject jsonObject = new JSONObject(json);
                // The same empty-object rule applies here, so "{}" gives an empty
                // PaperlessUpdateResponse list.
                if (jsonObject.length() > 0) {
                    // Each element of "objUserData" is read with PaperlessUpdateResponse.CREATOR.
                    JSONArray userArray = jsonObject.optJSONArray("objUserData");
                    if (userArray == null) {
                        userArray = new JSONArray();
                    }
                    int count = userArray.length();
                    for (int i = 0; i < count; i++) {
                        arrayList.add(PaperlessUpdateResponse.CREATOR.fromJson(userArray.getJSONObject(i)));
                    }
                }
                return new Result.Success(arrayList);
            } catch (Exception e) {
                return Strings.errorResult(e, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
            }
        }

        public ParseAddressProfile(Object obj) {
            super(1, obj, ProfileResponseParser.class, "parseAddressProfile", "parseAddressProfile(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
        }
    }

    public static final class ParseSuccessFailed extends FunctionReferenceImpl implements Function1 {
        @Override
        public Object invoke(Object response) {
            String json = (String) response;
            // Unlike the other routines, this one hands the body to the bound parser's
            // parseMessage and has no catch of its own.
            return ((ProfileResponseParser) this.receiver).parseMessage(json);
        }

        public ParseSuccessFailed(Object obj) {
            super(1, obj, ProfileResponseParser.class, "parseResponseWithSuccessFailed", "parseResponseWithSuccessFailed(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
        }
    }
}
