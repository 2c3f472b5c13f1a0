/*
 * Turns a tap on a dashboard program-status item into navigation to a billing module, chosen by
 * the item's numeric id: 19 opens paperless billing, 23 promise to pay, 20 auto pay, 21 budget
 * plan enrollment or un-enrollment, and 22 starts a payment plan eligibility check; any other id
 * does nothing. Each tap reads the host fragment's current activity, selected billing account and
 * view model. The paperless and payment plan paths also share the static
 * AccountSession.selectedAccount, filling it from the stored linked accounts when it is still
 * null, so later screens see the account chosen here.
 */
package app.billing.navigation;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.pelnelio.nisource.R;

import account.session.StringHelpersKt;

import app.account.model.EbillSettings;
import app.account3.LinkedAccount;
import app.address.ChooserUtils;
import app.billing2.BillingAccount;
import app.billing2.PaymentAccount;
import app.dashboard.ProgramStatusDelegate;
import app.directdebit.viewmodel.PaymentPlanViewModel;
import session.AccountSession;

import appdata.NiSourceProgramStatusData;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import language.LanguageCache;

import logging.ErrorLogger;

import navigation.ModuleNavigator;

import prefs.PreferenceStore;

import tasks.LanguageLoadTask;

import collections.ListUtils;

/**
 * Keeps the dashboard fragment it serves and caches nothing, so every click works from the host's
 * state at that moment.
 */
public final class BillingNavigationListener implements ProgramStatusDelegate.OnItemClickListener {
    public final DashboardFragment host;

    public BillingNavigationListener(DashboardFragment host) {
        this.host = host;
    }

    @Override
    public void onItemClick(NiSourceProgramStatusData item) {
        // The nested checks form one dispatch on id: the outermost else handles 19, the next else
        // 23, the else under id != 20 handles 20, and the innermost branches handle 21 and 22.
        int id = item.id;
        if (id != 19) {
            if (id != 23) {
                if (id != 20) {
                    if (id == 21) {
                        String budgetEnrollText = ChooserUtils.getLocalizedString(
                                R.string.ML_home_enrolled,
                                "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)"
                        );
                        // The stored language code, "EN" when none is saved, is handed to the load
                        // task below.
                        String languageCode = (String) PreferenceStore.read(
                                "com.pelnelio.scm.language_code", "EN", null, 4
                        );
                        // Loads the label cache synchronously while it is still empty
                        if (LanguageCache.labels.isEmpty()) {
                            // Runs the load on a one-thread executor and blocks this click handler
                            // on future.get() until the load ends; shutdown() right after submit
                            // lets the queued task finish while refusing new work. An interrupt or
                            // a task failure is logged, and the code carries on with whatever the
                            // cache holds, which may still be empty.
                            LanguageLoadTask loadTask = new LanguageLoadTask(languageCode, 3);
                            Object result = new ArrayList<>(1);
                            ExecutorService service = Executors.newSingleThreadExecutor();
                            Future future = service.submit(loadTask);
                            service.shutdown();
                            try {
                                result = future.get();
                            } catch (InterruptedException e) {
                                ErrorLogger.log(e);
                            } catch (ExecutionException e) {
                                ErrorLogger.log(e);
                            }
                        }

                        // The cache is keyed by the resource text; a blank or missing entry leaves
                        // budgetEnrollText as the resource string.
                        String localizedText = LanguageCache.labels.get(budgetEnrollText);
                        if (!StringHelpersKt.isBlank(localizedText)) {
                            budgetEnrollText = localizedText;
                        }
                        // A status equal to the enrolled label is treated as already enrolled and
                        // opens BUDGET_PLAN_UN_ENROLLMENT; any other status, including null, opens
                        // BUDGET_PLAN_ENROLLMENT.
                        if (!Objects.equals(budgetEnrollText, item.status)) {
                            FragmentActivity activity = host.getActivity();
                            ModuleNavigator.INSTANCE.navigateToModule(activity, "BUDGET_PLAN_ENROLLMENT", null);
                        } else {
                            FragmentActivity activity = host.getActivity();
                            ModuleNavigator.INSTANCE.navigateToModule(activity, "BUDGET_PLAN_UN_ENROLLMENT", null);
                        }
                    } else if (id == 22) {
                        // Skips the whole check when the fragment has no activity; otherwise the
                        // loader is shown before the view model request starts.
                        if (host.getActivity() != null) {
                            host.showLoader();
                            PaymentPlanViewModel viewModel = host.enrollPaymentPlanViewModel;

                            ArrayList<LinkedAccount> linkedAccounts = StringHelpersKt.orEmpty(
                                    (ArrayList<LinkedAccount>) Paper.book().read("linkedAccounts")
                            );
                            // Falls back to the default linked account, then to the first one
                            if (AccountSession.selectedAccount == null) {
                                LinkedAccount defaultAccount = null;
                                for (LinkedAccount account : linkedAccounts) {
                                    if (account.isDefault) {
                                        defaultAccount = account;
                                        break;
                                    }
                                }
                                AccountSession.selectedAccount = defaultAccount;
                            }
                            if (AccountSession.selectedAccount == null) {
                                // This step also runs when the list was searched but no account
                                // was flagged isDefault; with no stored accounts the selection
                                // stays null.
                                AccountSession.selectedAccount = ListUtils.firstOrNull(linkedAccounts);
                            }
                            LinkedAccount linkedAccount = AccountSession.selectedAccount;
                            // The request gets the resolved account's customerAccountId, or null
                            // passed through trimmedOrEmpty when no account could be resolved, and
                            // the channel is always "Mobile".
                            viewModel.checkPaymentPlanEligibility(
                                    StringHelpersKt.trimmedOrEmpty(linkedAccount != null ? linkedAccount.customerAccountId : null),
                                    "Mobile"
                            );
                        }
                    }
                } else {
                    FragmentActivity activity = host.getActivity();
                    ModuleNavigator.INSTANCE.navigateToModule(activity, "BILLING_AUTO_PAY", null);
                }
            } else {
                // isPromised is read only when both the host's billing account and its inner
                // account exist; otherwise null goes to isTrue, and any value isTrue rejects opens
                // the non-enrolled screen.
                BillingAccount paymentAccount = host.selectedAccount;
                BillingAccount billingAccount = paymentAccount;
                Boolean isPromiseToPay = billingAccount != null && billingAccount.account != null ? billingAccount.account.isPromised : null;

                if (!StringHelpersKt.isTrue(isPromiseToPay)) {
                    FragmentActivity activity = host.getActivity();
                    ModuleNavigator.INSTANCE.navigateToModule(activity, "PROMISE_TO_PAY_BILLING", null);
                } else {
                    FragmentActivity activity = host.getActivity();
                    ModuleNavigator.INSTANCE.navigateToModule(activity, "PROMISE_TO_PAY_BILLING_ENROLLED", null);
                }

            }
        } else {
            // Paperless billing gets two extras: the account's e-bill settings serialized to a
            // JSON string under the DATA key, and the account number.
            Bundle args = new Bundle();
            BillingAccount paymentAccount = host.selectedAccount;
            BillingAccount billingAccount = paymentAccount;

            // Each e-bill value is read from the host's billing account with a null check at every
            // level, and the two middle flags are always false.
            args.putString("com.pelnelio.scm.DATA",
                    EbillSettings.CREATOR.toJsonObject(
                            StringHelpersKt.trimmedOrEmpty(billingAccount != null && billingAccount.account != null ? billingAccount.account.ebillEnrollmentType : null),
                            StringHelpersKt.isTrue(billingAccount != null && billingAccount.account != null ? billingAccount.account.ebillEnrollment : null),
                            false,
                            false,
                            StringHelpersKt.trimmedOrEmpty(billingAccount != null && billingAccount.account != null ? billingAccount.account.ebillEmailAddress : null)
                    ).toString()
            );

            ArrayList<LinkedAccount> linkedAccounts = StringHelpersKt.orEmpty(
                    (ArrayList<LinkedAccount>) Paper.book().read("linkedAccounts")
            );
            // Falls back to the default linked account, then to the first one
            if (AccountSession.selectedAccount == null) {
                LinkedAccount defaultAccount = null;
                for (LinkedAccount account : linkedAccounts) {
                    if (account.isDefault) {
                        defaultAccount = account;
                        break;
                    }
                }
                AccountSession.selectedAccount = defaultAccount;
            }
            if (AccountSession.selectedAccount == null) {
                AccountSession.selectedAccount = ListUtils.firstOrNull(linkedAccounts);
            }
            // The account number comes from the session's linked account, not from
            // host.selectedAccount, so the two extras can describe different accounts when the two
            // selections differ.
            LinkedAccount linkedAccount = AccountSession.selectedAccount;
            args.putString("ACCOUNT_NUMBER",
                    StringHelpersKt.trimmedOrEmpty(linkedAccount != null ? linkedAccount.customerAccountId : null)
            );
            FragmentActivity activity = host.getActivity();
            ModuleNavigator.INSTANCE.navigateToModule(activity, "PAPERLESS_BILLING", args);
        }
    }
}
