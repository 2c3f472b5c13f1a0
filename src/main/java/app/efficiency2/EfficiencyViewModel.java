package app.efficiency2;

import androidx.lifecycle.MutableLiveData;

import core.LoginStatus;
import core.UserSession;

import efficiencyapi.EfficiencyRepository;

import error.ErrorInfo;

import data.UtilityInfoLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import kotlin.Lazy;

import logging.ErrorLogger;

import model.Account;
import model.AllMasters;
import model.DrData;
import model.EfficiencyDetail;
import model.EfficiencyItem;
import model.EfficiencyRank;
import model.Goal;
import model.LikeResult;
import model.Recommendations;
import model.SavedSurvey;
import model.SurveyQuestions;
import model.UtilityInfo;

import network.ApiResult;

import prefs.PreferenceStore;

import repository.BaseRepository;

import request.RequestHelper;

import text.StringExtensions;

import utils.CommonUtils;

import viewmodel.BaseViewModel;

/**
 * Holds one LiveData per request tag. Each request method builds a parameter map and sends it
 * through the repository, and onResponse routes the result back by tag. Observers then read the
 * matching field.
 */
public final class EfficiencyViewModel extends BaseViewModel {
    public final Lazy repositoryLazy;
    public final MutableLiveData<ArrayList<EfficiencyItem>> efficiencyList;
    public final MutableLiveData<EfficiencyDetail> viewEfficiency;
    public final MutableLiveData<LikeResult> likeEfficiency;
    public final MutableLiveData<Boolean> unenrollEfficiency;
    public final MutableLiveData<Boolean> addSavingTip;
    public final MutableLiveData<Goal> goal;
    public final MutableLiveData<EfficiencyRank> efficiencyRank;
    public final MutableLiveData<AllMasters> allMasters;
    public final MutableLiveData<String> eligibility;
    public final MutableLiveData<SurveyQuestions> surveyQuestion;
    public final MutableLiveData<String> saveSurveyQuestion;
    public final MutableLiveData<SavedSurvey> savedSurvey;
    public final MutableLiveData<Recommendations> recommendations;
    public final MutableLiveData<DrData> drData;
    public final MutableLiveData<String> campaignOptInOut;
    public final MutableLiveData<String> addDeleteSavingTips;
    public final MutableLiveData<Goal> yearlyGoal;

    public EfficiencyViewModel() {
        // The repository is built on first use and reused after that. It is given this view model
        // when it is created.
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
    }

    /**
     * A success result is handed to the LiveData for its tag. A success with a null or unknown tag
     * is dropped. A failure with any tag, including null, goes to errorLiveData. A result that is
     * neither a success nor a failure is ignored.
     */
    @Override
    public void onResponse(String tag, ApiResult<? extends Object> result) {
        if (result instanceof ApiResult.Success) {
            if (tag != null) {
                switch (tag) {
                    case "GET_SAVED_SURVEY":
                        // Each cast assumes the repository returns this type for this tag. A
                        // mismatch throws ClassCastException here.
                        savedSurvey.k((SavedSurvey) ((ApiResult.Success) result).data);
                        break;
                    case "LIKE_EFFICIENCY":
                        likeEfficiency.k((LikeResult) ((ApiResult.Success) result).data);
                        break;
                    case "GET_GOAL":
                        goal.k((Goal) ((ApiResult.Success) result).data);
                        break;
                    case "GetEfficiencyRank":
                        efficiencyRank.k((EfficiencyRank) ((ApiResult.Success) result).data);
                        break;
                    case "UNENROLL_EFFICIENCY":
                        unenrollEfficiency.k((Boolean) ((ApiResult.Success) result).data);
                        break;
                    case "RECOMMENDATIONS":
                        recommendations.k((Recommendations) ((ApiResult.Success) result).data);
                        break;
                    case "GetMyYearlyGoal":
                        yearlyGoal.k((Goal) ((ApiResult.Success) result).data);
                        break;
                    case "GETDRDATA":
                        drData.k((DrData) ((ApiResult.Success) result).data);
                        break;
                    case "GetAllMastersMob":
                        allMasters.k((AllMasters) ((ApiResult.Success) result).data);
                        break;
                    case "GET_EFFICIENCY":
                        efficiencyList.k((ArrayList) ((ApiResult.Success) result).data);
                        break;
                    case "VIEW_EFFICIENCY":
                        viewEfficiency.k((EfficiencyDetail) ((ApiResult.Success) result).data);
                        break;
                    case "AddDeleteSavingTips":
                        addDeleteSavingTips.k((String) ((ApiResult.Success) result).data);
                        break;
                    case "ValidateEligibilityMob":
                        eligibility.k((String) ((ApiResult.Success) result).data);
                        break;
                    case "GET_SURVEY_QUESTION":
                        surveyQuestion.k((SurveyQuestions) ((ApiResult.Success) result).data);
                        break;
                    case "ADD_SAVING_TIP":
                        addSavingTip.k((Boolean) ((ApiResult.Success) result).data);
                        break;
                    case "SAVE_GET_SURVEY_QUESTION":
                        saveSurveyQuestion.k((String) ((ApiResult.Success) result).data);
                        break;
                    case "CAMPAIGN_OPT_IN_OUT":
                        campaignOptInOut.k((String) ((ApiResult.Success) result).data);
                        break;
                    default:
                        break;
                }
            }
        } else if (result instanceof ApiResult.Failure) {
            ApiResult.Failure failure = (ApiResult.Failure) result;
            // The tag is kept in the ErrorInfo, so an error observer can tell which request
            // failed.
            errorLiveData.k(new ErrorInfo(tag, failure.message, failure.code, null, null, 24));
        }
    }

    /**
     * This uses the same endpoint as addDeleteSavingTips but the tag "ADD_SAVING_TIP". Its result
     * therefore lands in addSavingTip, not in addDeleteSavingTips.
     */
    public final void addSavingTip(String accountNumber, int promotionId, String isDeleted) {
        EfficiencyRepository repository = getRepository();
        HashMap map = new HashMap<>();
        map.put("PromotionId", promotionId);
        map.put("AccountNumber", accountNumber);
        map.put("IsDeleted", isDeleted);
        UserSession.Companion session = UserSession.Companion;
        // The account returned here supplies "Userid". "UserID" is read separately from the
        // session account below. Both keys are sent, and a missing id becomes "".
        Account account = RequestHelper.putLanguageCode(session, map, "LanguageCode");
        String userId = "";
        String accountUserId;
        if (account == null || (accountUserId = account.getUserId()) == null) {
            accountUserId = "";
        }
        map.put("Userid", accountUserId);
        Account currentAccount = session.getAccount();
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
     * A logged-out user sends AccountNumber "0" and no user id keys. A logged-in user with no
     * account sends "" for the account number and both user ids.
     */
    public final void addDeleteSavingTips(String promotionId, String isDeleted) {
        EfficiencyRepository repository = getRepository();
        HashMap map = new HashMap<>();
        map.put("PromotionId", promotionId);
        if (LoginStatus.INSTANCE.isLoggedIn()) {
            UserSession.Companion session = UserSession.Companion;
            Account account = session.getAccount();
            String userId = "";
            String accountNumber;
            if (account == null || (accountNumber = account.getAccountNumber()) == null) {
                accountNumber = "";
            }
            map.put("AccountNumber", accountNumber);
            Account userAccount = session.getAccount();
            String accountUserId;
            if (userAccount == null || (accountUserId = userAccount.getUserId()) == null) {
                accountUserId = "";
            }
            map.put("Userid", accountUserId);
            Account currentAccount = session.getAccount();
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
        // The language code comes from preferences and falls back to "EN".
        map.put("LanguageCode", (String) PreferenceStore.get("com.pelnelio.scm.language_code", "EN", null, 4));
        BaseRepository.request(repository, "Efficiency/AddDeleteSavingTips", "AddDeleteSavingTips", map, null, null,
                false, false, 0, null, false, 1016, null);
    }

    /**
     * "offSet" is the stored utility time offset. It is "" when nothing is stored or loading
     * fails.
     */
    public final void getDrData(String mode) {
        EfficiencyRepository repository = getRepository();
        HashMap map = new HashMap<>();
        UserSession.Companion session = UserSession.Companion;
        Account account = session.getAccount();
        String userId = "";
        String accountNumber;
        if (account == null || (accountNumber = account.getAccountNumber()) == null) {
            accountNumber = "";
        }
        map.put("AccountNumber", accountNumber);
        map.put("Mode", mode);
        // Loads the stored utility info on a worker thread and waits for it.
        UtilityInfoLoader loader = new UtilityInfoLoader(0);
        // future.get() blocks the calling thread until the loader finishes. Calling shutdown()
        // right after submit still lets the submitted task run, and the worker thread ends
        // afterwards.
        ExecutorService service = Executors.newSingleThreadExecutor();
        Future future = service.submit(loader);
        service.shutdown();
        Object loaded;
        try {
            // An interrupt or a loader exception is logged and treated as no data. The request is
            // still sent.
            loaded = future.get();
        } catch (InterruptedException e) {
            ErrorLogger.log(e);
            loaded = null;
        } catch (ExecutionException e) {
            ErrorLogger.log(e);
            loaded = null;
        }
        UtilityInfo utilityInfo = (UtilityInfo) loaded;
        String offset;
        if (utilityInfo == null || (offset = utilityInfo.getTimeOffset()) == null) {
            offset = "";
        }
        map.put("offSet", offset);
        Account currentAccount = session.getAccount();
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
     * A logged-out user sends "0" for both AccountNumber and UserId. AccountType falls back to "1"
     * when the session has no account or no type.
     */
    public final void getEfficiency(String categoryId) {
        EfficiencyRepository repository = getRepository();
        HashMap map = new HashMap<>();
        LoginStatus loginStatus = LoginStatus.INSTANCE;
        boolean loggedIn = loginStatus.isLoggedIn();
        String zero = "0";
        if (loggedIn) {
            UserSession.Companion session = UserSession.Companion;
            Account account = session.getAccount();
            String userId = "";
            String accountNumber;
            if (account == null || (accountNumber = account.getAccountNumber()) == null) {
                accountNumber = "";
            }
            map.put("AccountNumber", accountNumber);
            Account currentAccount = session.getAccount();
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
        UserSession.Companion session = UserSession.Companion;
        Account account = session.getAccount();
        String accountType;
        if (account == null || (accountType = account.getAccountType()) == null) {
            accountType = "1";
        }
        map.put("AccountType", accountType);
        map.put("CategoryId", categoryId);
        Account currentAccount = session.getAccount();
        String currentAccountType;
        if (currentAccount == null || (currentAccountType = currentAccount.getAccountType()) == null) {
            currentAccountType = "1";
        }
        map.put("AccountType", currentAccountType);
        // Category "5" is sent to the server as category "4" with Mode "1". Every other category
        // is sent unchanged.
        if ("5".equals(categoryId)) {
            map.put("Mode", "1");
            map.put("CategoryId", "4");
        } else {
            map.put("CategoryId", categoryId);
        }
        map.put("LanguageCode ", session.getLanguageCode());
        // The pre-login state is sent twice: as "1"/"0" under "prelogin" and as a boolean under
        // "IsPreLogin".
        map.put("prelogin", !loginStatus.isLoggedIn() ? "1" : zero);
        map.put("IsPreLogin", !loginStatus.isLoggedIn());
        BaseRepository.request(repository, "Efficiency/GetEnergyEfficiency", "GET_EFFICIENCY", map, null, null, false,
                false, 0, null, false, 1016, null);
    }

    /**
     * The result is published under "LIKE_EFFICIENCY" to likeEfficiency.
     */
    public final void likeEfficiency(String accountNumber, int promotionId, String islike, String userId) {
        EfficiencyRepository repository = getRepository();
        HashMap map = new HashMap<>();
        map.put("PromotionId", promotionId);
        map.put("AccountNumber", accountNumber);
        map.put("UserId", userId);
        // IsLike is 0 only when islike matches "0". Any other value sends 1.
        if (StringExtensions.equals(islike, "0", true)) {
            map.put("IsLike", 0);
        } else {
            map.put("IsLike", 1);
        }
        BaseRepository.request(repository, "Efficiency/LikeSavingTip", "LIKE_EFFICIENCY", map, null, null, false,
                false, 0, null, false, 1016, null);
    }
}
