/*
 * Builds request maps for the energy-efficiency endpoints and sends them through a lazily created
 * EfficiencyRepository, which is constructed with this view model. Replies arrive in onResponse,
 * which routes each successful result by its request tag into one LiveData field and turns every
 * Result.Error into an ApiError on the inherited errorLiveData. The many *Result fields are
 * aliases of those same LiveData objects, so observing either name sees the same values. Account
 * number and user id come from the selected account in AppHelpers, and the requests that check
 * SessionManager for an XSRF token send "0" placeholders when there is none.
 */
package app.efficiency2;

import androidx.lifecycle.MutableLiveData;

import account.session.SessionManager;
import account.session.AppHelpers;

import efficiencyapi.EfficiencyRepository;

import app.apierror.ApiError;

import app.query.DbActionTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import runtime.Lazy;

import logging.ErrorLogger;

import app.account2.AccountInfo;
import app.energy.data.EnergyFormOptions;
import app.energy.data.SavingsReport;
import app.energy.data.PromotionStatus;
import app.energy.data.PromotionDetail;
import app.energy.data.EnergyReport;
import app.energy.data.PromotionResponse;
import app.energy.data.PromotionLikeStatus;
import app.energy.data.NeighbourhoodData;
import app.energy.data.TextItemList;
import app.energy.data.QuestionnaireData;
import userprofile.UserInfo;

import app.result.Result;

import prefs.PreferenceStore;

import network.BaseRepository;

import request.RequestParams;

import text.StringExtensions;

import account.session.CommonUtils;

import viewmodel.BaseViewModel;

import app.data2.BarSeriesBuilder;

import datasource.ApiHelper;

public final class EfficiencyViewModel extends BaseViewModel {
    /**
     * Holds the repository until getRepository first asks for it; every request method goes
     * through getRepository, so all of them share what this holder returns.
     */
    public final Lazy repositoryLazy;
    /**
     * Filled from a GET_EFFICIENCY reply with the list exactly as the repository produced it; the
     * cast in onResponse is unchecked, so the element type is not verified there.
     */
    public final MutableLiveData<ArrayList<PromotionDetail>> efficiencyList;
    public final MutableLiveData<PromotionStatus> viewEfficiency;
    public final MutableLiveData<PromotionLikeStatus> likeEfficiency;
    public final MutableLiveData<Boolean> unenrollEfficiency;
    public final MutableLiveData<Boolean> addSavingTip;
    public final MutableLiveData<PromotionResponse> goal;
    public final MutableLiveData<EnergyReport> efficiencyRank;
    public final MutableLiveData<EnergyFormOptions> allMasters;
    public final MutableLiveData<String> eligibility;
    public final MutableLiveData<QuestionnaireData> surveyQuestion;
    public final MutableLiveData<String> saveSurveyQuestion;
    public final MutableLiveData<TextItemList> savedSurvey;
    public final MutableLiveData<NeighbourhoodData> recommendations;
    public final MutableLiveData<SavingsReport> drData;
    public final MutableLiveData<String> campaignOptInOut;
    public final MutableLiveData<String> addDeleteSavingTips;
    public final MutableLiveData<PromotionResponse> yearlyGoal;

    // The screens read the results under these names too; each is the same LiveData as above.
    public final MutableLiveData<EnergyFormOptions> allMastersResult;
    public final MutableLiveData<String> eligibilityResult;
    public final MutableLiveData<PromotionStatus> viewEfficiencyResult;
    public final MutableLiveData<Boolean> unenrollResult;
    public final MutableLiveData<PromotionLikeStatus> likeEfficiencyResult;
    /**
     * likeResult and likeEfficiencyResult both point at likeEfficiency.
     */
    public final MutableLiveData<PromotionLikeStatus> likeResult;
    public final MutableLiveData<Boolean> addSavingTipResult;
    /**
     * savingTipResult and dateRangeInfoResult are also addSavingTip, so one ADD_SAVING_TIP reply
     * reaches observers of addSavingTip and of all three result names.
     */
    public final MutableLiveData<Boolean> savingTipResult;
    public final MutableLiveData<Boolean> dateRangeInfoResult;
    public final MutableLiveData<QuestionnaireData> surveyQuestionResult;
    public final MutableLiveData<String> saveSurveyQuestionResult;
    public final MutableLiveData<TextItemList> savedSurveyResult;
    public final MutableLiveData<PromotionResponse> goalResult;
    public final MutableLiveData<PromotionResponse> yearlyGoalResult;
    public final MutableLiveData<String> addDeleteSavingTipResult;
    public final MutableLiveData<SavingsReport> drDataResult;
    public final MutableLiveData<String> campaignOptInResult;
    /**
     * resultData and errorData both expose the inherited errorLiveData that onResponse fills on
     * failures.
     */
    public final MutableLiveData<ApiError> resultData;
    public final MutableLiveData<ApiError> errorData;

    /** Bar series of the yearly goal chart; the goal screen draws it only when one is kept. */
    public BarSeriesBuilder goalChartData;

    /**
     * Creates each LiveData first and only then assigns the alias fields; the aliases copy the
     * reference held at assignment time, so moving them above their targets would leave them null.
     */
    public EfficiencyViewModel() {
        // The lambda defers construction, so no repository exists until getRepository first runs.
        repositoryLazy = CommonUtils.lazy(() -> new EfficiencyRepository(EfficiencyViewModel.this));
        efficiencyList = new MutableLiveData<>();
        viewEfficiency = new MutableLiveData<>();
        likeEfficiency = new MutableLiveData<>();
        unenrollEfficiency = new MutableLiveData<>();
        addSavingTip = new MutableLiveData<>();
        goal = new MutableLiveData<>();
        efficiencyRank = new MutableLiveData<>();
        allMasters = new MutableLiveData<>();
        eligibility = new MutableLiveData<>();
        surveyQuestion = new MutableLiveData<>();
        saveSurveyQuestion = new MutableLiveData<>();
        savedSurvey = new MutableLiveData<>();
        recommendations = new MutableLiveData<>();
        drData = new MutableLiveData<>();
        campaignOptInOut = new MutableLiveData<>();
        addDeleteSavingTips = new MutableLiveData<>();
        new MutableLiveData<>();
        yearlyGoal = new MutableLiveData<>();
        allMastersResult = allMasters;
        eligibilityResult = eligibility;
        viewEfficiencyResult = viewEfficiency;
        unenrollResult = unenrollEfficiency;
        likeEfficiencyResult = likeEfficiency;
        likeResult = likeEfficiency;
        addSavingTipResult = addSavingTip;
        savingTipResult = addSavingTip;
        dateRangeInfoResult = addSavingTip;
        surveyQuestionResult = surveyQuestion;
        saveSurveyQuestionResult = saveSurveyQuestion;
        savedSurveyResult = savedSurvey;
        goalResult = goal;
        yearlyGoalResult = yearlyGoal;
        addDeleteSavingTipResult = addDeleteSavingTips;
        drDataResult = drData;
        campaignOptInResult = campaignOptInOut;
        resultData = errorLiveData;
        errorData = errorLiveData;
    }

    @Override
    public void onResponse(String tag, Result<? extends Object> result) {
        if (result instanceof Result.Success) {
            if (tag != null) {
                switch (tag) {
                    case "GET_SAVED_SURVEY":
                        savedSurvey.setValue((TextItemList) ((Result.Success) result).data);
                        break;
                    case "LIKE_EFFICIENCY":
                        likeEfficiency.setValue((PromotionLikeStatus) ((Result.Success) result).data);
                        break;
                    case "GET_GOAL":
                        goal.setValue((PromotionResponse) ((Result.Success) result).data);
                        break;
                    case "GetEfficiencyRank":
                        efficiencyRank.setValue((EnergyReport) ((Result.Success) result).data);
                        break;
                    case "UNENROLL_EFFICIENCY":
                        unenrollEfficiency.setValue((Boolean) ((Result.Success) result).data);
                        break;
                    case "RECOMMENDATIONS":
                        recommendations.setValue((NeighbourhoodData) ((Result.Success) result).data);
                        break;
                    case "GetMyYearlyGoal":
                        yearlyGoal.setValue((PromotionResponse) ((Result.Success) result).data);
                        break;
                    case "GETDRDATA":
                        drData.setValue((SavingsReport) ((Result.Success) result).data);
                        break;
                    case "GetAllMastersMob":
                        allMasters.setValue((EnergyFormOptions) ((Result.Success) result).data);
                        break;
                    case "GET_EFFICIENCY":
                        efficiencyList.setValue((ArrayList) ((Result.Success) result).data);
                        break;
                    case "VIEW_EFFICIENCY":
                        viewEfficiency.setValue((PromotionStatus) ((Result.Success) result).data);
                        break;
                    case "AddDeleteSavingTips":
                        addDeleteSavingTips.setValue((String) ((Result.Success) result).data);
                        break;
                    case "ValidateEligibilityMob":
                        eligibility.setValue((String) ((Result.Success) result).data);
                        break;
                    case "GET_SURVEY_QUESTION":
                        surveyQuestion.setValue((QuestionnaireData) ((Result.Success) result).data);
                        break;
                    case "ADD_SAVING_TIP":
                        addSavingTip.setValue((Boolean) ((Result.Success) result).data);
                        break;
                    case "SAVE_GET_SURVEY_QUESTION":
                        saveSurveyQuestion.setValue((String) ((Result.Success) result).data);
                        break;
                    case "CAMPAIGN_OPT_IN_OUT":
                        campaignOptInOut.setValue((String) ((Result.Success) result).data);
                        break;
                    // Any tag without a case lands here on success and leaves every field
                    // unchanged.
                    default:
                        break;
                }
            }
        } else if (result instanceof Result.Error) {
            Result.Error failure = (Result.Error) result;
            // Failures from all tags share one LiveData; observers tell them apart by the tag
            // stored in the ApiError alongside the message and status code.
            errorLiveData.setValue(new ApiError(tag, failure.errMessage, failure.statusCode, null, null, 24));
        }
    }

    /**
     * Sends a saving-tip add or delete for the caller's account number and promotion under tag
     * ADD_SAVING_TIP, so the Boolean reply lands in addSavingTip. addDeleteSavingTips uses the
     * same endpoint, but its different tag routes the reply to addDeleteSavingTips instead.
     */
    public final void addSavingTip(String accountNumber, int promotionId, String isDeleted) {
        EfficiencyRepository repository = getRepository();
        HashMap map = new HashMap<>();
        map.put("PromotionId", promotionId);
        map.put("AccountNumber", accountNumber);
        map.put("IsDeleted", isDeleted);
        AppHelpers.Helper session = AppHelpers.INSTANCE;
        // putLanguageCode adds the LanguageCode entry and returns an AccountInfo whose user id
        // fills Userid; a null account or id sends an empty string.
        AccountInfo account = RequestParams.putLanguageCode(session, map, "LanguageCode");
        String userId = "";
        String accountUserId;
        if (account == null || (accountUserId = account.getUserId()) == null) {
            accountUserId = "";
        }
        map.put("Userid", accountUserId);
        // The map carries two user keys differing only in case: Userid from the account above and
        // UserID from the selected account, each empty when absent.
        AccountInfo currentAccount = session.getSelectedAccount();
        if (currentAccount != null) {
            String currentUserId = currentAccount.getUserId();
            if (currentUserId != null) {
                userId = currentUserId;
            }
        }
        map.put("UserID", userId);
        BaseRepository.request(repository, "Efficiency/AddDeleteSavingTips", "ADD_SAVING_TIP", map, null, null, false,
                false, 0, null, false, 1016, null);
    }

    /**
     * Same endpoint as addSavingTip but tagged AddDeleteSavingTips, so the String reply goes to
     * addDeleteSavingTips; here the account number comes from the session rather than the caller.
     */
    public final void addDeleteSavingTips(String promotionId, String isDeleted) {
        EfficiencyRepository repository = getRepository();
        HashMap map = new HashMap<>();
        map.put("PromotionId", promotionId);
        // With an XSRF token the selected account supplies AccountNumber, Userid and UserID, with
        // empty strings for missing values; without one only AccountNumber "0" is sent and neither
        // user key appears.
        if (SessionManager.INSTANCE.hasXsrfToken()) {
            AppHelpers.Helper session = AppHelpers.INSTANCE;
            AccountInfo account = session.getSelectedAccount();
            String userId = "";
            String accountNumber;
            if (account == null || (accountNumber = account.getAccountNumber()) == null) {
                accountNumber = "";
            }
            map.put("AccountNumber", accountNumber);
            AccountInfo userAccount = session.getSelectedAccount();
            String accountUserId;
            if (userAccount == null || (accountUserId = userAccount.getUserId()) == null) {
                accountUserId = "";
            }
            map.put("Userid", accountUserId);
            AccountInfo currentAccount = session.getSelectedAccount();
            if (currentAccount != null) {
                String currentUserId = currentAccount.getUserId();
                if (currentUserId != null) {
                    userId = currentUserId;
                }
            }
            map.put("UserID", userId);
        } else {
            map.put("AccountNumber", "0");
        }
        map.put("IsDeleted", isDeleted);
        // The language code is read from stored preferences with "EN" passed as the fallback, not
        // from the session helper the other requests use.
        map.put("LanguageCode", (String) PreferenceStore.get("com.pelnelio.scm.language_code", "EN", null, 4));
        BaseRepository.request(repository, "Efficiency/AddDeleteSavingTips", "AddDeleteSavingTips", map, null, null,
                false, false, 0, null, false, 1016, null);
    }

    /**
     * Requests DR grid data for the selected account and the given mode under tag GETDRDATA, and
     * the reply fills drData. It also sends a time offset read from local storage, so the calling
     * thread is blocked until that read finishes.
     */
    public final void getDrData(String mode) {
        EfficiencyRepository repository = getRepository();
        HashMap map = new HashMap<>();
        AppHelpers.Helper session = AppHelpers.INSTANCE;
        AccountInfo account = session.getSelectedAccount();
        String userId = "";
        String accountNumber;
        if (account == null || (accountNumber = account.getAccountNumber()) == null) {
            accountNumber = "";
        }
        map.put("AccountNumber", accountNumber);
        map.put("Mode", mode);
        // Loads the stored utility info on a worker thread and waits for it.
        DbActionTask loader = new DbActionTask(0);
        // A one-off single-thread executor runs the task; calling shutdown right after submit
        // still lets the queued task finish and then releases the thread.
        ExecutorService service = Executors.newSingleThreadExecutor();
        Future future = service.submit(loader);
        service.shutdown();
        Object loaded;
        try {
            // future.get waits for the task; an interrupt or a task failure is logged and treated
            // as if no record were stored.
            loaded = future.get();
        } catch (InterruptedException e) {
            ErrorLogger.log(e);
            loaded = null;
        } catch (ExecutionException e) {
            ErrorLogger.log(e);
            loaded = null;
        }
        UserInfo utilityInfo = (UserInfo) loaded;
        String offset;
        // A missing record or a null timeOffset sends offSet as an empty string.
        if (utilityInfo == null || (offset = utilityInfo.timeOffset) == null) {
            offset = "";
        }
        map.put("offSet", offset);
        AccountInfo currentAccount = session.getSelectedAccount();
        if (currentAccount != null) {
            String currentUserId = currentAccount.getUserId();
            if (currentUserId != null) {
                userId = currentUserId;
            }
        }
        map.put("UserID", userId);
        BaseRepository.request(repository, "DR/GetDRGridData", "GETDRDATA", map, null, null, false, false, 0, null,
                false, 1016, null);
    }

    public final EfficiencyRepository getRepository() {
        return (EfficiencyRepository) repositoryLazy.getValue();
    }

    /**
     * Requests the efficiency tip list under tag GET_EFFICIENCY, and the reply fills
     * efficiencyList. With an XSRF token, AccountNumber and UserId come from the selected account;
     * without one both are "0", prelogin is "1" and IsPreLogin is true.
     */
    public final void getEfficiency(String categoryId) {
        EfficiencyRepository repository = getRepository();
        HashMap map = new HashMap<>();
        SessionManager loginStatus = SessionManager.INSTANCE;
        boolean loggedIn = loginStatus.hasXsrfToken();
        String zero = "0";
        if (loggedIn) {
            AppHelpers.Helper session = AppHelpers.INSTANCE;
            AccountInfo account = session.getSelectedAccount();
            String userId = "";
            String accountNumber;
            if (account == null || (accountNumber = account.getAccountNumber()) == null) {
                accountNumber = "";
            }
            map.put("AccountNumber", accountNumber);
            AccountInfo currentAccount = session.getSelectedAccount();
            if (currentAccount != null) {
                String currentUserId = currentAccount.getUserId();
                if (currentUserId != null) {
                    userId = currentUserId;
                }
            }
            map.put("UserId", userId);
        } else {
            map.put("AccountNumber", "0");
            map.put("UserId", "0");
        }
        AppHelpers.Helper session = AppHelpers.INSTANCE;
        AccountInfo account = session.getSelectedAccount();
        String accountType;
        // AccountType is the selected account's customer type, or "1" when there is no account or
        // no type.
        if (account == null || (accountType = account.getCustomerType()) == null) {
            accountType = "1";
        }
        map.put("AccountType", accountType);
        map.put("CategoryId", categoryId);
        AccountInfo currentAccount = session.getSelectedAccount();
        String currentAccountType;
        if (currentAccount == null || (currentAccountType = currentAccount.getCustomerType()) == null) {
            currentAccountType = "1";
        }
        map.put("AccountType", currentAccountType);
        // Category "5" is sent as CategoryId "4" plus Mode "1". For example, getEfficiency("5")
        // yields CategoryId=4 and Mode=1, while getEfficiency("2") sends CategoryId=2 and no Mode
        // key.
        if ("5".equals(categoryId)) {
            map.put("Mode", "1");
            map.put("CategoryId", "4");
        } else {
            map.put("CategoryId", categoryId);
        }
        map.put("LanguageCode", session.getLanguageCode());
        // prelogin is a string flag and IsPreLogin a boolean, both taken from the same token
        // check; when logged in they are "0" and false.
        map.put("prelogin", !loginStatus.hasXsrfToken() ? "1" : zero);
        map.put("IsPreLogin", !loginStatus.hasXsrfToken());
        BaseRepository.request(repository, "Efficiency/GetEnergyEfficiency", "GET_EFFICIENCY", map, null, null, false,
                false, 0, null, false, 1016, null);
    }

    /**
     * Sends a like or unlike for a saving tip under tag LIKE_EFFICIENCY, and the reply fills
     * likeEfficiency. The account, user and promotion all come from the caller, not the session.
     */
    public final void likeEfficiency(String accountNumber, int promotionId, String islike, String userId) {
        EfficiencyRepository repository = getRepository();
        HashMap map = new HashMap<>();
        map.put("PromotionId", promotionId);
        map.put("AccountNumber", accountNumber);
        map.put("UserId", userId);
        // islike "0" sends IsLike 0; any other string sends 1, so "1", "yes" and "" all count as a
        // like.
        if (StringExtensions.equals(islike, "0", true)) {
            map.put("IsLike", 0);
        } else {
            map.put("IsLike", 1);
        }
        BaseRepository.request(repository, "Efficiency/LikeSavingTip", "LIKE_EFFICIENCY", map, null, null, false,
                false, 0, null, false, 1016, null);
    }

    public final MutableLiveData<ApiError> getResultData() {
        return resultData;
    }

    /**
     * No method here sends the GetEfficiencyRank or RECOMMENDATIONS tags, so these two fields
     * change only when a reply carrying one of those tags reaches onResponse.
     */
    public final MutableLiveData<EnergyReport> getEfficiencyRankResult() {
        return efficiencyRank;
    }

    public final MutableLiveData<NeighbourhoodData> getRecommendationsResult() {
        return recommendations;
    }

    /** The efficiency API the screens send their own requests through; replies come back here. */
    public final ApiHelper getApiHelper() {
        return getRepository();
    }

    /**
     * This method and the ones below are other names for the requests above; each forwards its
     * arguments unchanged, so its reply tag and target LiveData are the same as the method it
     * calls.
     */
    public final void getDrGridData(String mode) {
        getDrData(mode);
    }

    public final void getEnergyEfficiency(String categoryId) {
        getEfficiency(categoryId);
    }

    /**
     * getEnergyEfficiency and loadEfficiencyList issue the identical GET_EFFICIENCY request.
     */
    public final void loadEfficiencyList(String categoryId) {
        getEfficiency(categoryId);
    }

    public final void addOrDeleteSavingTip(String promotionId, String isDeleted) {
        addDeleteSavingTips(promotionId, isDeleted);
    }

    /**
     * Sends the ADD_SAVING_TIP request, so its reply lands in addSavingTip and its three aliases.
     */
    public final void sendServiceAgreementData(String accountNumber, int promotionId, String isDeleted) {
        addSavingTip(accountNumber, promotionId, isDeleted);
    }

    public final void likeSavingTip(String accountNumber, int promotionId, String islike, String userId) {
        likeEfficiency(accountNumber, promotionId, islike, userId);
    }

    /** Requests the household (family) details kept for the account, tagged "GET_HOUSE_HOLD_DATA". */
    public final void getFamilyDetailsData() {
        EfficiencyRepository repository = getRepository();
        HashMap map = new HashMap<>();
        AppHelpers.Helper session = AppHelpers.INSTANCE;
        // putLanguageCode fills LanguageCode and returns the AccountInfo that supplies the other
        // keys; a null account or null value sends an empty string.
        AccountInfo account = RequestParams.putLanguageCode(session, map, "LanguageCode");
        String accountNumber = account != null ? account.getAccountNumber() : null;
        map.put("AccountNumber", accountNumber != null ? accountNumber : "");
        String userId = account != null ? account.getUserId() : null;
        map.put("UserID", userId != null ? userId : "");
        // onResponse has no case for this tag, so a successful reply updates no field here, while
        // a failure still reaches errorLiveData.
        BaseRepository.request(repository, "Efficiency/GetHouseHoldData", "GET_HOUSE_HOLD_DATA", map, null, null, false,
                false, 0, null, false, 1016, null);
    }
}
