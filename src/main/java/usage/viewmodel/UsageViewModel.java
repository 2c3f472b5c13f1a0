/*
 * View model for usage screens. fetchUsageMeter resolves which linked account to query, builds a
 * form body from it and posts it through BaseApi with the lazily created UsageParserHolder, which
 * is built with this view model as its argument. Results arrive in onEvent, which routes each
 * successful payload by its tag into one LiveData field and turns an Error result into an ApiError
 * on the inherited resultData. The chosen account is kept in the static
 * AccountSession.selectedAccount, so it outlives this view model and is reused on later calls.
 */
package usage.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import account.session.StringHelpersKt;

import session.AccountSession;

import app.api2.BaseApi;

import app.apierror.ApiError;

import app.result.Result;

import collections.ListUtils;

import com.pelnelio.scm.module.usage.model.UsageMeterData;

import dd.PaymentViewModel;

import runtime.Lazy;

import formatting.CurrencyFormatter;

import kotlin.jvm.functions.Function0;

import app.usage.UsageHistory;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;

import org.json.JSONArray;

import kotlin.jvm.internal.Lambda;

import app.account3.LinkedAccount;

import usage.UsageParserHolder;

import app.data2.RatePlan;
import app.data2.ServiceInfo;
import app.data2.UsageComparison;
import app.data2.UsageSummary;
import app.data2.WeatherDay;

import runtime.LazyKt;

public final class UsageViewModel extends PaymentViewModel {

    /**
     * Created on first getValue, not in the constructor, so no UsageParserHolder exists until a
     * request is made.
     */
    public final Lazy<UsageParserHolder> repository;

    public final MutableLiveData<UsageComparison> compareData;

    public final MutableLiveData<UsageSummary> demandResponseData;

    /**
     * Filled by GET_HIGH_USAGE_DATA only when the payload is a ServiceInfo; other payload types
     * are dropped.
     */
    public final MutableLiveData<ServiceInfo> highUsageData;

    /**
     * Set only from SET_HIGH_USAGE_DATA, and only when that payload is a String.
     */
    public final MutableLiveData<String> highUsageAlert;

    public final MutableLiveData<ArrayList<UsageMeterData>> usageMeterData;

    public final MutableLiveData<ArrayList<RatePlan>> usageRates;

    public final MutableLiveData<ArrayList<WeatherDay>> weatherData;

    /**
     * Not final, unlike the other LiveData fields, so it can be replaced after construction.
     */
    public MutableLiveData<ArrayList<CurrencyFormatter>> optInCampaign;

    public final MutableLiveData<UsageHistory> usageSummary;

    /**
     * Exposes usageSummary under the LiveData type so observers get a read-only view.
     */
    public final LiveData<UsageHistory> summary;

    public UsageViewModel() {
        // Builds the repository on first access of the lazy value.
        final class RepositoryInitializer extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                return new UsageParserHolder(UsageViewModel.this);
            }

            public RepositoryInitializer() {
                super(0);
            }
        }
        repository = (Lazy<UsageParserHolder>) LazyKt.lazy(new RepositoryInitializer());
        compareData = new MutableLiveData<>();
        new MutableLiveData<>();
        demandResponseData = new MutableLiveData<>();
        highUsageData = new MutableLiveData<>();
        highUsageAlert = new MutableLiveData<>();
        usageMeterData = new MutableLiveData<>();
        usageRates = new MutableLiveData<>();
        weatherData = new MutableLiveData<>();
        optInCampaign = new MutableLiveData<>();
        usageSummary = new MutableLiveData<>();
        // Same object as usageSummary, so values set there are what observers of summary receive.
        summary = usageSummary;
    }

    @Override
    public void onEvent(String tag, Result<? extends Object> result) {
        // Most tags cast the payload directly, while three tags test its type first and ignore
        // other types. A result that is neither Success nor Error changes nothing.
        if (result instanceof Result.Success) {
            // A success with a null tag, or with a tag not listed below, updates no field.
            if (tag != null) {
                switch (tag) {
                    case "GET_OPT_IN_CAMPAIGN":
                        optInCampaign.setValue((ArrayList<CurrencyFormatter>) ((Result.Success) result).data);
                        break;
                    case "GET_COMPARE":
                        compareData.setValue((UsageComparison) ((Result.Success) result).data);
                        break;
                    case "SET_HIGH_USAGE_DATA": {
                        Object data = ((Result.Success) result).data;
                        if (data instanceof String)
                            highUsageAlert.setValue((String) data);
                        break;
                    }
                    case "GET_WEATHER_DATA":
                        weatherData.setValue((ArrayList<WeatherDay>) ((Result.Success) result).data);
                        break;
                    case "IL-CX_057": {
                        Object data = ((Result.Success) result).data;
                        if (data instanceof UsageHistory)
                            usageSummary.setValue((UsageHistory) data);
                        break;
                    }
                    case "GET_USAGE_METER":
                        usageMeterData.setValue((ArrayList<UsageMeterData>) ((Result.Success) result).data);
                        break;
                    case "GET_USAGE_RATES":
                        usageRates.setValue((ArrayList<RatePlan>) ((Result.Success) result).data);
                        break;
                    case "GET_DEMAND_RESPONSE":
                        demandResponseData.setValue((UsageSummary) ((Result.Success) result).data);
                        break;
                    case "GET_HIGH_USAGE_DATA": {
                        Object data = ((Result.Success) result).data;
                        if (data instanceof ServiceInfo)
                            highUsageData.setValue((ServiceInfo) data);
                        break;
                    }
                    default:
                        break;
                }
            }
        } else if (result instanceof Result.Error)
            resultData.setValue(new ApiError(tag, ((Result.Error) result).errMessage,
                    ((Result.Error) result).statusCode, null, null, 24));
    }

    public final void fetchUsageMeter() {
        // The first call here triggers the lazy creation of the repository.
        UsageParserHolder repository = (UsageParserHolder) this.repository.getValue();
        Objects.requireNonNull(repository);
        // Stays empty when no account is resolved, and the request is still sent with that empty
        // body.
        HashMap<String, Object> map = new HashMap<>();
        // Linked accounts are read again from the Paper key "linkedAccounts" on every call.
        ArrayList<LinkedAccount> linkedAccounts = StringHelpersKt.orEmptyList((ArrayList)
                Paper.book().read("linkedAccounts"));
        // Resolution order: keep an already selected account, else the first starred one, else the
        // first one in the list.
        if (AccountSession.selectedAccount == null) {
            // Pick the first starred account, or none if no account is starred.
            Iterator<LinkedAccount> it = linkedAccounts.iterator();
            // The loop ends on its first pass that does not continue: it assigns either a starred
            // account or null, then breaks.
            while (true) {
                LinkedAccount linkedAccount;
                if (it.hasNext()) {
                    linkedAccount = it.next();
                    if (!linkedAccount.starred) {
                        continue;
                    }
                } else {
                    linkedAccount = null;
                }
                AccountSession.selectedAccount = linkedAccount;
                break;
            }
        }
        // Reached with null when no account is starred, falling back to the list's first entry via
        // ListUtils.firstOrNull.
        if (AccountSession.selectedAccount == null)
            AccountSession.selectedAccount = (LinkedAccount) ListUtils.firstOrNull(linkedAccounts);

        LinkedAccount account = AccountSession.selectedAccount;
        if (account != null) {
            map.put("accountNumber", StringHelpersKt.trimmedOrEmpty(account.customerAccountId));
            // Premise ids are copied into a JSONArray in the order of premiseIds, so the body
            // carries them as a JSON array.
            JSONArray premises = new JSONArray();
            for (String premiseId : account.premiseIds)
                premises.put(premiseId);
            map.put("premises", premises);
            // ldc is put as-is; HashMap accepts a null value here.
            map.put("ldc", account.ldc);
        }

        // Posts to the meters-by-account endpoint. The GET_USAGE_METER tag passed below is the one
        // onEvent matches to fill usageMeterData.
        String url = "https://srm.utility.example/R1CommonAPI/api/V1/GetMetersByAccount";
        BaseApi.sendPostForm(repository, url, "GET_USAGE_METER", map, null,
                null, false, false, 0, null, false, 1016, null);
    }

}
