package app.profile2;

import an.a_2;
import an.c_2;
import app.account4.AccountSettings;
import app.account4.AddressInfo;
import app.account4.PaperlessUpdateResponse;
import app.account4.ServiceAccountResponse;
import app.account4.UserPreferences;
import app.apierror.ResponseParser;
import app.error.Strings;
import app.result.Result;

import java.util.ArrayList;
import java.util.Objects;

import rl.l_2;

import sl.e_2;

/**
 * Picks a parser by request tag. A tag not listed below gets the default parsing for the response
 * code.
 */
public final class ProfileResponseParser extends ResponseParser {
    @Override // app.apierror.ResponseParser
    public Result<Object> parseResponse(String apiResponse, String requestTag, int responseCode) {
        m7.e_2.o(apiResponse, "apiResponse");
        m7.e_2.o(requestTag, "requestTag");
        // The hash only preselects a case. The exact, case-sensitive equals check decides, so a
        // colliding but different tag falls through to the default parser.
        switch (requestTag.hashCode()) {
            case -1516977979:
                if (!requestTag.equals("DELETE_ACCOUNT_INFO_TAG")) {
                    break;
                }
                // Three tags need only a success or failed answer, so they share this parser.
                return parseResultData(apiResponse, responseCode, new ParseSuccessFailed(this));
            case -1218459357:
                if (!requestTag.equals("LOAD_ADDRESS_PROFILE")) {
                    break;
                }
                return parseResultData(apiResponse, responseCode, new ParseAddressProfile(this));
            case -1183489119:
                if (!requestTag.equals("UPDATE_USER_PROFILE_TAG")) {
                    break;
                }
                return parseResultData(apiResponse, responseCode, new ParseSuccessFailed(this));
            case -611852800:
                if (!requestTag.equals("UPDATE_BIllING_ADDRESS_TAG")) {
                    break;
                }
                return parseResultData(apiResponse, responseCode, new ParseSuccessFailed(this));
            case 689747672:
                if (!requestTag.equals("LOAD_CUSTOMER_INFO_TAG")) {
                    break;
                }
                return parseResultData(apiResponse, responseCode, new ParseMyProfile(this));
            case 1260008124:
                if (!requestTag.equals("GET_ACCOUNT_SETTING_INFO")) {
                    break;
                }
                return parseResultData(apiResponse, responseCode, new ParseAccountSettings(this));
        }
        return ResponseParser.parseDefault$default(this, responseCode, apiResponse, null, 4, null);
    }

    /**
     * Builds a ServiceAccountResponse from two independent JSON arrays, accounts and communication
     * addresses.
     */
    public static final class ParseMyProfile extends e_2 implements l_2 {
        @Override
        public Object d(Object response) {
            String str = (String) response;
            Objects.requireNonNull((ProfileResponseParser) this.r);
            try {
                ArrayList arrayList = new ArrayList();
                c_2 jsonObject = new c_2(str);
                a_2 accountArray = jsonObject.t("ListAccountPorfile");
                // A null lookup is replaced by an empty array, so the loop runs zero times and the
                // result still succeeds with an empty list.
                if (accountArray == null) {
                    accountArray = new a_2();
                }
                int accountCount = accountArray.g();
                for (int i = 0; i < accountCount; i++) {
                    arrayList.add(AccountSettings.CREATOR.fromJson(accountArray.c(i)));
                }
                // Addresses are parsed even when no accounts were found. Neither list depends on
                // the other.
                ArrayList arrayList2 = new ArrayList();
                a_2 addressArray = jsonObject.t("CommunicationAddress");
                if (addressArray == null) {
                    addressArray = new a_2();
                }
                int addressCount = addressArray.g();
                for (int j = 0; j < addressCount; j++) {
                    arrayList2.add(AddressInfo.CREATOR.fromJson(addressArray.c(j)));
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

        /**
         * The parser instance passed here is the receiver checked for null at the start of each
         * parse.
         */
        public ParseMyProfile(Object obj) {
            super(1, obj, ProfileResponseParser.class, "parseMyProfileData", "parseMyProfileData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
        }
    }

    /**
     * Returns a list of UserPreferences read from objAccountSettingData.
     */
    public static final class ParseAccountSettings extends e_2 implements l_2 {
        @Override
        public Object d(Object response) {
            String str = (String) response;
            Objects.requireNonNull((ProfileResponseParser) this.r);
            try {
                ArrayList arrayList = new ArrayList();
                c_2 jsonObject = new c_2(str);
                // When this check is not positive, an empty list is still returned as a success,
                // not as an error.
                if (jsonObject.m() > 0) {
                    a_2 settingArray = jsonObject.t("objAccountSettingData");
                    if (settingArray == null) {
                        settingArray = new a_2();
                    }
                    int count = settingArray.g();
                    for (int i = 0; i < count; i++) {
                        arrayList.add(UserPreferences.CREATOR.fromJson(settingArray.c(i)));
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

    /**
     * Reads objUserData, but each element is built as a PaperlessUpdateResponse.
     */
    public static final class ParseAddressProfile extends e_2 implements l_2 {
        @Override
        public Object d(Object response) {
            String str = (String) response;
            Objects.requireNonNull((ProfileResponseParser) this.r);
            try {
                ArrayList arrayList = new ArrayList();
                c_2 jsonObject = new c_2(str);
                // As with account settings, a non-positive check gives a successful empty list.
                if (jsonObject.m() > 0) {
                    a_2 userArray = jsonObject.t("objUserData");
                    if (userArray == null) {
                        userArray = new a_2();
                    }
                    int count = userArray.g();
                    for (int i = 0; i < count; i++) {
                        arrayList.add(PaperlessUpdateResponse.CREATOR.fromJson(userArray.c(i)));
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

    /**
     * Passes the raw response to the parser's shared success or failed handling, unchanged.
     */
    public static final class ParseSuccessFailed extends e_2 implements l_2 {
        @Override
        public Object d(Object response) {
            String str = (String) response;
            return ((ProfileResponseParser) this.r).parseResponseWithSuccessFailed(str);
        }

        public ParseSuccessFailed(Object obj) {
            super(1, obj, ProfileResponseParser.class, "parseResponseWithSuccessFailed", "parseResponseWithSuccessFailed(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
        }
    }
}
