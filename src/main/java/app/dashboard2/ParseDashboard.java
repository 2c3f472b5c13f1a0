/*
 * Turns a dashboard JSON string into a BillingAccount and wraps it in a Result. Along the way it
 * makes sure the shared AccountSession has a selected linked account, taken from the list stored
 * under linkedAccounts. It saves the data through SessionManager only when the data's account id
 * matches that selection. Any exception during parsing, reading or saving becomes an error result
 * with a fixed user message.
 */
package app.dashboard2;

import app.account3.LinkedAccount;

import org.json.JSONObject;

import session.AccountSession;

import app.billing2.BillingAccount;
import app.billing2.PaymentAccount;

import errors.ErrorResults;

import kotlin.collections.CollectionsKt;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Iterator;

import app.result.Result;

import kotlin.jvm.functions.Function1;

import account.session.SessionManager;
import account.session.StringHelpersKt;

import kotlin.jvm.internal.FunctionReferenceImpl;

import kotlin.jvm.internal.Intrinsics;
public final class ParseDashboard extends FunctionReferenceImpl implements Function1 {
    @Override
    public Object invoke(Object obj) {
        String json = (String) obj;
        Intrinsics.checkNotNullParameter(json, "p0");
        Result result;
        try {
            BillingAccount data = BillingAccount.fromJson(new JSONObject(json));
            PaymentAccount account = data.account;
            String accountId = StringHelpersKt.trimmedOrEmpty(account != null ? account.accountId : null);
            ArrayList linkedAccounts = StringHelpersKt.orEmptyList((ArrayList) Paper.book().read("linkedAccounts"));
            // Pick the default linked account when none is selected yet
            if (AccountSession.selectedAccount == null) {
                // The first linked account flagged isDefault wins; if none is flagged, the check
                // below falls back to the first account, and with an empty list the selection
                // stays null.
                Object defaultAccount = null;
                Iterator iterator = linkedAccounts.iterator();
                while (iterator.hasNext()) {
                    Object candidate = iterator.next();
                    if (((LinkedAccount) candidate).isDefault) {
                        defaultAccount = candidate;
                        break;
                    }
                }
                AccountSession.selectedAccount = (LinkedAccount) defaultAccount;
            }
            if (AccountSession.selectedAccount == null) {
                AccountSession.selectedAccount = (LinkedAccount) CollectionsKt.firstOrNull(linkedAccounts);
            }
            LinkedAccount selected = AccountSession.selectedAccount;
            // Only store the data when it belongs to the selected account
            if (Intrinsics.areEqual(accountId, StringHelpersKt.trimmedOrEmpty(selected != null ? selected.customerAccountId : null))) {
                SessionManager.INSTANCE.saveDashboard(data);
            }
            result = new Result.Success<>(data);
        } catch (Exception e) {
            result = ErrorResults.fromException(e,
                    "We apologize for the inconvenience but the service is currently unavailable, please try again later.",
                    "");
        }
        return result;
    }

    public ParseDashboard(Object receiver) {
        // Registers this as an arity-1 function reference bound to the given receiver, using the
        // parseDashBoardData name and signature strings.
        super(1, receiver, DashboardParser.class, "parseDashBoardData", "parseDashBoardData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }
}
