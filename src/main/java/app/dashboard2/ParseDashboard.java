package app.dashboard2;

import app.account3.LinkedAccount;

import an.c_2;

import appstate.AccountSession;

import app.billing2.BillingAccount;
import app.billing2.PaymentAccount;

import errors.ErrorResults;

import il.j_2;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Iterator;

import app.result.Result;

import rl.l_2;

import account.session.SessionManager;
import account.session.StringHelpersKt;

import sl.e_2;

/**
 * Function object standing for parseDashBoardData: takes the raw JSON and always returns a Result,
 * since every Exception is caught.
 */
public final class ParseDashboard extends e_2 implements l_2 {
    @Override
    public Object d(Object obj) {
        String json = (String) obj;
        m7.e_2.o(json, "p0");
        Result result;
        try {
            BillingAccount data = BillingAccount.fromJson(new c_2(json));
            PaymentAccount account = data.account;
            String accountId = StringHelpersKt.trimmedOrEmpty(account != null ? account.accountId : null);
            ArrayList linkedAccounts = StringHelpersKt.orEmptyList((ArrayList) Paper.book().read("linkedAccounts"));
            // Pick the default linked account when none is selected yet
            if (AccountSession.selectedAccount == null) {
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
                AccountSession.selectedAccount = (LinkedAccount) j_2.o0(linkedAccounts);
            }
            LinkedAccount selected = AccountSession.selectedAccount;
            // Only store the data when it belongs to the selected account
            if (m7.e_2.h(accountId, StringHelpersKt.trimmedOrEmpty(selected != null ? selected.accountId : null))) {
                SessionManager.INSTANCE.saveDashboard(data);
            }
            // Success is returned even when the data was not saved for the selected account.
            result = new Result.Success<>(data);
        } catch (Exception e) {
            // Parse and storage failures alike map to one fixed user-facing message.
            result = ErrorResults.fromException(e,
                    "We apologize for the inconvenience but the service is currently unavailable, please try again later.",
                    "");
        }
        return result;
    }

    public ParseDashboard(Object obj) {
        super(1, obj, DashboardParser.class, "parseDashBoardData", "parseDashBoardData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }
}
