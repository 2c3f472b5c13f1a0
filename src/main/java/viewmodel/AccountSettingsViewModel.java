/*
 * Sends account-settings and app-rating requests through a lazily built ProfileEditService and
 * publishes each reply to the LiveData that matches its tag. Requests are tagged with strings such
 * as "SET_USERNAME_TAG", and onApiResult switches on the same strings. Password and e-mail changes
 * share the "IL-CX_033" tag, so updateStage is set before sending and is read when the reply
 * arrives to pick its LiveData. A second such request made before the first reply overwrites
 * updateStage, and both replies then go to the same target. Failures for any tag go to the single
 * inherited resultData.
 */
package viewmodel;

import android.app.Activity;
import android.os.Build;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import account.session.AppHelpers;
import account.session.SessionManager;
import account.session.StringHelpersKt;

import app.account7.ProfileEditService;
import app.api2.BaseApi;
import app.apierror.ApiError;
import app.profile3.ProfileData;
import app.profile3.ProfileExport;
import app.profile3.UserDetail;
import app.result.Result;
import app.solver.ViewModeMapper;
import app.success.ResourceUtils;

import appdata.AppRatingData;

import dd.PaymentViewModel;

import common.Strings;

import java.util.HashMap;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import prefs.PreferenceStore;

import userprofile.UserProfile;

public final class AccountSettingsViewModel extends PaymentViewModel {
    // selects which LiveData receives the IL-CX_033 result
    public int updateStage = 3;
    /**
     * Holds the repository until first use, so constructing the view model sends nothing.
     */
    public final Lazy repositoryLazy;
    public final MutableLiveData<ProfileData> userDetail;
    public final MutableLiveData<String> usernameAvailable;
    public final MutableLiveData<String> usernameChanged;
    public final MutableLiveData<Boolean> passwordChanged;
    public final MutableLiveData<String> phoneEmailUpdated;
    public final MutableLiveData<String> securityQuestionUpdated;
    public final MutableLiveData<Boolean> stageTwoResult;
    public final MutableLiveData<String> primaryEmailUpdated;
    public final MutableLiveData<Integer> mailCount;
    public final MutableLiveData<AppRatingData> appRating;
    public final MutableLiveData<String> ratingValue;
    public final MutableLiveData<Boolean> stageOneResult;
    /**
     * Read-only view of stageOneResult; both names refer to the same object.
     */
    public final LiveData<Boolean> stageOneLiveData;
    public final MutableLiveData<Boolean> stageThreeResult;
    public final LiveData<Boolean> stageThreeLiveData;
    public final MutableLiveData<ProfileExport> personalInfo;
    public final MutableLiveData<String> forgetMeResult;
    /**
     * The names the profile dialogs observe the results under (the same LiveData objects).
     */
    public final LiveData<String> securityQuestionLiveData;
    public final LiveData<Boolean> emailChangeLiveData;
    public final LiveData<ApiError> resultLiveData;

    public AccountSettingsViewModel() {
        // The lambda runs once, on the first getRepository call, and passes this view model to the
        // service.
        this.repositoryLazy = LazyKt.lazy(() -> new ProfileEditService(this));
        this.userDetail = new MutableLiveData<>();
        this.usernameAvailable = new MutableLiveData<>();
        this.usernameChanged = new MutableLiveData<>();
        this.passwordChanged = new MutableLiveData<>();
        this.phoneEmailUpdated = new MutableLiveData<>();
        this.securityQuestionUpdated = new MutableLiveData<>();
        this.stageTwoResult = new MutableLiveData<>();
        this.primaryEmailUpdated = new MutableLiveData<>();
        this.mailCount = new MutableLiveData<>();
        this.appRating = new MutableLiveData<>();
        this.ratingValue = new MutableLiveData<>();
        this.stageOneResult = new MutableLiveData<>();
        this.stageOneLiveData = this.stageOneResult;
        this.stageThreeResult = new MutableLiveData<>();
        this.stageThreeLiveData = this.stageThreeResult;
        this.personalInfo = new MutableLiveData<>();
        this.forgetMeResult = new MutableLiveData<>();
        this.securityQuestionLiveData = this.securityQuestionUpdated;
        // Another alias of stageOneResult, so stageOneLiveData and emailChangeLiveData always hold
        // the same value.
        this.emailChangeLiveData = this.stageOneResult;
        // The inherited LiveData that onApiResult fills with an ApiError for every failed request,
        // whatever its tag.
        this.resultLiveData = this.resultData;
    }

    public final ProfileEditService getRepository() {
        return (ProfileEditService) this.repositoryLazy.getValue();
    }

    public final void updateUsername(String userId, String userName) {
        Intrinsics.checkNotNullParameter(userId, "userId");
        Intrinsics.checkNotNullParameter(userName, "userName");
        ProfileEditService repository = getRepository();
        // A null stored value fails the check two lines below, before any form is built or sent.
        String oldUserName = PreferenceStore.getString("loginid");
        Objects.requireNonNull(repository);
        Intrinsics.checkNotNullParameter(oldUserName, "oldUserName");
        HashMap hashMap = new HashMap();
        // Falls back to "EN" when no language code is stored.
        hashMap.put("LanguageCode", (String) PreferenceStore.getValue("com.pelnelio.scm.language_code", "EN", null, 4));
        hashMap.put("NewUserId", userName);
        hashMap.put("OldUserId", oldUserName);
        hashMap.put("UserID", userId);
        // The tag is the string onApiResult matches to publish the reply to usernameChanged.
        BaseApi.sendPostForm$default(repository, "UserLogin/UpdateUserIdNet", "SET_USERNAME_TAG", hashMap, null, null, false, false, 0, null, false, 1016, null);
    }

    /**
     * Makes email the profile's e-mail (IL-CX_033 with the current names and the stored password);
     * the reply goes to the stage-two result, as from the e-mail dialog. Nothing is sent without a
     * profile.
     */
    public final void updatePrimaryEmail(Activity activity, String email, String password) {
        UserProfile userProfile = SessionManager.niSourceLoginData;
        if (userProfile != null) {
            this.updateStage = 2;
            // The one password fills the new, confirm and current slots, following the argument
            // order that changePassword uses.
            getRepository().editProfile("IL-CX_033", AppHelpers.INSTANCE.getAccountCode(true), userProfile.firstName, userProfile.lastName,
                    userProfile.businessName, email, password, password, password);
        }
    }

    /**
     * The same change made from the username row, where the e-mail is the login id.
     */
    public final void updateEmail(Activity activity, String email, String password) {
        // Same request and same updateStage value as updatePrimaryEmail.
        updatePrimaryEmail(activity, email, password);
    }

    public final void changePassword(String currentPassword, String newPassword, String confirmPassword) {
        Intrinsics.checkNotNullParameter(currentPassword, "currentPassword");
        Intrinsics.checkNotNullParameter(newPassword, "newPassword");
        Intrinsics.checkNotNullParameter(confirmPassword, "confirmPassword");
        UserProfile userProfile = SessionManager.niSourceLoginData;
        if (userProfile != null) {
            // This value, passed through ViewModeMapper.ordinalOf in onApiResult, routes the
            // Boolean reply.
            this.updateStage = 1;
            // The e-mail is re-sent unchanged from the session profile; the password arguments go
            // in the order new, confirm, current.
            getRepository().editProfile("IL-CX_033", AppHelpers.INSTANCE.getAccountCode(true), userProfile.firstName, userProfile.lastName, userProfile.businessName, userProfile.email, newPassword, confirmPassword, currentPassword);
        }
    }

    public final void updatePhoneAndEmail(UserDetail userDetail, String primaryPhone, String secondaryPhone, String email, String altEmail, int mobilePhoneType, int homePhoneType) {
        Intrinsics.checkNotNullParameter(primaryPhone, "primaryPhone");
        Intrinsics.checkNotNullParameter(secondaryPhone, "secondaryPhone");
        Intrinsics.checkNotNullParameter(email, "email");
        Intrinsics.checkNotNullParameter(altEmail, "altEmail");
        ProfileEditService repository = getRepository();
        Objects.requireNonNull(repository);
        // The map starts with EmailId, and the remaining form fields are added to it.
        HashMap hashMap = Strings.singleEntryMap("EmailId", email);
        hashMap.put("EmailIdUpdate", 0);
        hashMap.put("MobilePhoneType", Integer.valueOf(mobilePhoneType));
        // userDetail is dereferenced without a check, so it must not be null. Its customer,
        // account and security-answer values are re-sent so that the whole profile goes back with
        // only the phones and e-mails changed.
        hashMap.put("CustomerNo", userDetail.customerNo);
        hashMap.put("MobilePhone", primaryPhone);
        hashMap.put("AccountNumber", userDetail.accountNumber);
        hashMap.put("SecurityQuestionId", userDetail.securityQuestionId);
        hashMap.put("LanguageCode", (String) PreferenceStore.getValue("com.pelnelio.scm.language_code", "EN", null, 4));
        hashMap.put("AlternateEmailID", altEmail);
        hashMap.put("HomePhone", secondaryPhone);
        hashMap.put("HintsAns", userDetail.hintsAns);
        hashMap.put("HintsAns2", userDetail.hintsAns2);
        hashMap.put("UserID", userDetail.userId);
        hashMap.put("UtilityAccountNumber", userDetail.utilityAccountNumber);
        hashMap.put("SecurityQuestionId2", userDetail.securityQuestionId2);
        hashMap.put("HomePhoneType", Integer.valueOf(homePhoneType));
        hashMap.put("UtilityID", 0);
        // The cached login number, trimmed, or an empty string when none is cached.
        hashMap.put("token", StringHelpersKt.trimmedOrEmpty(SessionManager.INSTANCE.getCachedLoginNumber()));
        // Same endpoint as updateSecurityQuestion; the different tag sends the reply to
        // phoneEmailUpdated instead.
        BaseApi.sendPostForm$default(repository, "Account/SetMyAccountProfile", "SET_PHONE_EMAIL_TAG", hashMap, null, null, false, false, 0, null, false, 1016, null);
    }

    public final void updateAppRating(String userId, String rating, String comment, String screenName) {
        Intrinsics.checkNotNullParameter(userId, "userId");
        Intrinsics.checkNotNullParameter(rating, "rating");
        Intrinsics.checkNotNullParameter(comment, "Comment");
        Intrinsics.checkNotNullParameter(screenName, "ScreenName");
        ProfileEditService repository = getRepository();
        Objects.requireNonNull(repository);
        // The map starts with the UserId and rating entries.
        HashMap hashMap = ResourceUtils.twoEntryMap("UserId", userId, "rating", rating);
        hashMap.put("Comment", comment);
        // Manufacturer and model joined by a single space.
        hashMap.put("DeviceName", Build.MANUFACTURER + ' ' + Build.MODEL);
        hashMap.put("PlatForm", "Android");
        hashMap.put("ScreenName", screenName);
        // The reply comes back under SET_RATING_TAG, where it is both stored and published to
        // appRating.
        BaseApi.sendPostForm$default(repository, "User/SetAppRating", "SET_RATING_TAG", hashMap, null, null, false, false, 0, null, false, 1016, null);
    }

    /**
     * Asks for the user's app-rating settings (rating modules, days between prompts, last rating);
     * the GET_RATING_TAG reply is stored under APP_RATING_DATA, which the rating prompt and
     * FeedbackFragment read.
     */
    public final void getAppRating(String userId) {
        Intrinsics.checkNotNullParameter(userId, "userId");
        ProfileEditService repository = getRepository();
        Objects.requireNonNull(repository);
        HashMap hashMap = new HashMap();
        hashMap.put("UserId", userId);
        hashMap.put("PlatForm", "Android");
        BaseApi.sendPostForm$default(repository, "User/GetAppRating", "GET_RATING_TAG", hashMap, null, null, false, false, 0, null, false, 1016, null);
    }

    public final void updateSecurityQuestion(UserDetail userDetail, String securityQuestionId, String hintAns, String securityQuestionId2, String hintAns2) {
        Intrinsics.checkNotNullParameter(securityQuestionId, "securityQuestionId");
        Intrinsics.checkNotNullParameter(hintAns, "hintAns");
        Intrinsics.checkNotNullParameter(securityQuestionId2, "securityQuestionId2");
        Intrinsics.checkNotNullParameter(hintAns2, "hintAns2");
        ProfileEditService repository = getRepository();
        Objects.requireNonNull(repository);
        HashMap hashMap = new HashMap();
        // Keeps the stored phones and e-mails and replaces only the two question ids and answers;
        // userDetail must not be null.
        hashMap.put("EmailId", userDetail.email);
        hashMap.put("EmailIdUpdate", 0);
        hashMap.put("MobilePhoneType", userDetail.mobilePhoneType);
        hashMap.put("CustomerNo", userDetail.customerNo);
        hashMap.put("MobilePhone", userDetail.mobilePhone);
        hashMap.put("AccountNumber", userDetail.accountNumber);
        hashMap.put("SecurityQuestionId", securityQuestionId);
        hashMap.put("LanguageCode", (String) PreferenceStore.getValue("com.pelnelio.scm.language_code", "EN", null, 4));
        hashMap.put("AlternateEmailID", userDetail.alternateEmail);
        hashMap.put("HomePhone", userDetail.homePhone);
        hashMap.put("HintsAns", hintAns);
        hashMap.put("HintsAns2", hintAns2);
        hashMap.put("UserID", userDetail.userId);
        hashMap.put("UtilityAccountNumber", userDetail.utilityAccountNumber);
        hashMap.put("SecurityQuestionId2", securityQuestionId2);
        hashMap.put("HomePhoneType", userDetail.homePhoneType);
        hashMap.put("UtilityID", 0);
        hashMap.put("token", StringHelpersKt.trimmedOrEmpty(SessionManager.INSTANCE.getCachedLoginNumber()));
        // Publishes to securityQuestionUpdated, which is also exposed as securityQuestionLiveData.
        BaseApi.sendPostForm$default(repository, "Account/SetMyAccountProfile", "UPDATE_SECURITY_QUESTION_TAG", hashMap, null, null, false, false, 0, null, false, 1016, null);
    }

    @Override
    public void onApiResult(String tag, Result<? extends Object> result) {
        // A success with a null tag is dropped, and a result that is neither Success nor Error is
        // ignored. setValue is used throughout, so this callback must run on the main thread.
        if (result instanceof Result.Success) {
            Result.Success success = (Result.Success) result;
            if (tag != null) {
                // Unknown tags reach default and are dropped without any output.
                switch (tag) {
                    case "SET_USERNAME_TAG":
                        // Unguarded casts like this one require the repository to deliver that
                        // exact payload type for the tag. The instanceof checks in other cases
                        // drop a mismatched payload instead.
                        this.usernameChanged.setValue((String) success.data);
                        break;
                    case "UPDATE_PRIMARY_EMAIL_TAG":
                        this.primaryEmailUpdated.setValue((String) success.data);
                        break;
                    case "GET_USER_DETAIL_BY_ID_TAG": {
                        Object data = success.data;
                        if (data instanceof ProfileData) {
                            this.userDetail.setValue((ProfileData) data);
                        }
                        break;
                    }
                    case "IL-CX_033":
                        if (success.data instanceof Boolean) {
                            // Only results 0 through 3 are routed; any other value, or a payload
                            // that is not a Boolean, leaves every stage LiveData untouched.
                            int stage = ViewModeMapper.ordinalOf(this.updateStage);
                            if (stage == 0) {
                                this.passwordChanged.setValue((Boolean) success.data);
                            } else if (stage == 1) {
                                this.stageOneResult.setValue((Boolean) success.data);
                            } else if (stage == 2) {
                                this.stageTwoResult.setValue((Boolean) success.data);
                            } else if (stage == 3) {
                                this.stageThreeResult.setValue((Boolean) success.data);
                            }
                        }
                        break;
                    case "SET_RATING_TAG":
                        // The JSON is saved before setValue, so an observer that reads the
                        // preference sees the new settings.
                        PreferenceStore.putValue("com.pelnelio.scm_mobile.APP_RATING_DATA", ((AppRatingData) success.data).jsonSource.toString(), null, 4);
                        this.appRating.setValue((AppRatingData) success.data);
                        break;
                    case "GET_MAIL_COUNT_TAG":
                        this.mailCount.setValue((Integer) success.data);
                        break;
                    case "TAG_FORGET_ME": {
                        Object data = success.data;
                        if (data instanceof String) {
                            this.forgetMeResult.setValue((String) data);
                        }
                        break;
                    }
                    case "GET_RATING_TAG":
                        // Stored the same way as SET_RATING_TAG, but observers of ratingValue
                        // receive the JSON text rather than the object.
                        PreferenceStore.putValue("com.pelnelio.scm_mobile.APP_RATING_DATA", ((AppRatingData) success.data).jsonSource.toString(), null, 4);
                        this.ratingValue.setValue(((AppRatingData) success.data).jsonSource.toString());
                        break;
                    case "SET_PHONE_EMAIL_TAG":
                        this.phoneEmailUpdated.setValue((String) success.data);
                        break;
                    case "UPDATE_SECURITY_QUESTION_TAG":
                        this.securityQuestionUpdated.setValue((String) success.data);
                        break;
                    case "TAG_PERSONAL_INFO": {
                        Object data = success.data;
                        if (data instanceof ProfileExport) {
                            this.personalInfo.setValue((ProfileExport) data);
                        }
                        break;
                    }
                    case "USERNAME_AVAILABLE_TAG":
                        this.usernameAvailable.setValue((String) success.data);
                        break;
                    default:
                        break;
                }
            }
        } else if (result instanceof Result.Error) {
            Result.Error error = (Result.Error) result;
            // All failures share this one LiveData, so observers tell requests apart by the tag
            // carried in the ApiError.
            this.resultData.setValue(new ApiError(tag, error.errMessage, error.statusCode, null, null, 24));
        }
    }
}
