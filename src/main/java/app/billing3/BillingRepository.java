/*
 * Sends billing requests through BaseApi, using a BillingResponseParser that ServiceFactory builds
 * on demand through the lazy apiService. The fetch methods fill a parameter map from the shared
 * session before sending. The selected account supplies account and user numbers, and the stored
 * linked-account list supplies the account number for the payment plan query. A null value in the
 * session is sent as an empty string, never left out. The screen-facing form methods pass their
 * maps through formValues, so callers may leave values null.
 */
package app.billing3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.account2.AccountInfo;
import app.api2.BaseApi;
import callback.ApiCallback;
import collections.ListUtils;
import helpers.LazyFactory;
import runtime.Lazy;
import io.paperdb.Paper;
import app.account3.LinkedAccount;
import app.apierror.ResponseParser;
import app.success.ResourceUtils;
import session.AccountSession;
import account.session.Helper;
import account.session.StringHelpersKt;

public final class BillingRepository extends BaseApi {
    /**
     * Holds the parser until first needed; createService reads it through getValue, which runs
     * ServiceFactory to build a BillingResponseParser.
     */
    public final Lazy apiService;

    public BillingRepository(ApiCallback apiCallback) {
        super(apiCallback);
        this.apiService = LazyFactory.lazy(ServiceFactory.INSTANCE);
    }

    @Override
    public ResponseParser createService() {
        return (ResponseParser) this.apiService.getValue();
    }

    public final void fetchRecurringPayment(String token) {
        HashMap map = new HashMap();
        Helper.Companion helper = Helper.Companion;
        // putLanguageCode adds the LanguageCode entry to the map and returns the account whose
        // utility number is sent; a null account or number sends "".
        AccountInfo accountInfo = ResourceUtils.putLanguageCode(helper, map, "LanguageCode");
        String utilityAccountNumber = accountInfo != null ? accountInfo.getUtilityAccountNumber() : null;
        if (utilityAccountNumber == null) {
            utilityAccountNumber = "";
        }
        map.put("UtilityAccountNumber", utilityAccountNumber);
        AccountInfo selectedAccount = helper.getSelectedAccount();
        // Account number and user ID both come from the selected account. Each falls back to ""
        // when there is no selection or the field is null, so the form always carries all four
        // keys.
        String defaultAccountNumber = selectedAccount != null ? selectedAccount.getDefaultAccountNumber() : null;
        if (defaultAccountNumber == null) {
            defaultAccountNumber = "";
        }
        map.put("AccountNumber", defaultAccountNumber);
        AccountInfo selectedAccount2 = helper.getSelectedAccount();
        String userId = selectedAccount2 != null ? selectedAccount2.getUserId() : null;
        map.put("UserId", userId != null ? userId : "");
        BaseApi.sendPostForm$default(this, "Billing/GetAccountRecurringPayment", token, map, null, null, false, false, 0, null, false, 1016, null);
    }

    public final void fetchPaymentPlanStatus(String token) {
        HashMap map = new HashMap();
        // Reads the list stored under "linkedAccounts" in the Paper book, wrapped by orEmptyList
        // so the loop below can iterate it even when nothing was stored.
        ArrayList linkedAccounts = StringHelpersKt.orEmptyList((ArrayList) Paper.book().read("linkedAccounts"));
        // Prefer the starred account, then the first linked one
        if (AccountSession.currentLinkedAccount == null) {
            Object starredAccount;
            Iterator it = linkedAccounts.iterator();
            while (true) {
                if (it.hasNext()) {
                    Object next = it.next();
                    if (((LinkedAccount) next).starred) {
                        starredAccount = next;
                        break;
                    }
                } else {
                    starredAccount = null;
                    break;
                }
            }
            // Stored in the shared AccountSession, so later calls reuse this choice and skip the
            // search while it stays set.
            AccountSession.currentLinkedAccount = (LinkedAccount) starredAccount;
        }
        // With no starred account the first linked account is used. With an empty list it stays
        // null, and AccountNumber is sent as the trimmed form of null.
        if (AccountSession.currentLinkedAccount == null) {
            AccountSession.currentLinkedAccount = (LinkedAccount) ListUtils.firstOrNull(linkedAccounts);
        }
        LinkedAccount linkedAccount = AccountSession.currentLinkedAccount;
        map.put("AccountNumber", StringHelpersKt.trimmedOrEmpty(linkedAccount != null ? linkedAccount.customerAccountId : null));
        BaseApi.sendGet$default(this, "https://api.utility.example/R1CISAPI/api/v1/GetPaymentPlanStatus", token, map, false, false, 0, null, false, 248, null);
    }

    /**
     * Posts a form built by a screen. Values may be null there (an absent account field); a null
     * value is sent as an empty string.
     */
    public final void sendPostForm(String apiUrl, String apiTag, Map<String, ?> params) {
        sendPostForm(apiUrl, apiTag, formValues(params), new HashMap<String, Object>(), new HashMap<String, java.io.File>(),
                false, true, 1, new HashMap<String, String>(), true);
    }

    /**
     * Sends a multipart form built by a screen, null values as empty strings.
     */
    public final void sendMultipart(String apiUrl, String apiTag, Map<String, ?> params) {
        sendMultipart(apiUrl, apiTag, formValues(params), new HashMap<String, Object>(), new HashMap<String, java.io.File>(),
                false, true, 1, new HashMap<String, String>(), true);
    }

    /**
     * A screen's form post to a billing endpoint (the same call as sendPostForm).
     */
    public final void makeRequest(String apiUrl, String apiTag, Map<String, ?> params) {
        sendPostForm(apiUrl, apiTag, params);
    }

    /**
     * Copies params into a new map with each null value replaced by "", and turns a null map into
     * an empty one. For example, {A=null, B="x"} becomes {A="", B="x"}.
     */
    private static HashMap<String, Object> formValues(Map<String, ?> params) {
        HashMap<String, Object> values = new HashMap<>();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                values.put(entry.getKey(), entry.getValue() != null ? entry.getValue() : "");
            }
        }
        return values;
    }
}
