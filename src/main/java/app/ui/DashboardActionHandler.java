/*
 * Turns a tap on a past-due dashboard notice into navigation: the payment action's ordinal picks a
 * module to open, and some cases first build a bundle from the billing account. Most cases need
 * the host fragment to be attached to an activity and do nothing otherwise; case 0 goes through
 * the host's communication listener instead. The paperless billing case also fills the shared
 * session's current account when none is set.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.pelnelio.scm.module.common.view.CommonActivity;
import com.pelnelio.scm.module.switch_account.view.ServiceAccountActivity;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Iterator;

import app.account3.LinkedAccount;
import app.billing2.BillingAccount;
import app.billing2.PaymentAccount;
import collections.ListUtils;
import app.account.model.EbillSettings;
import app.helper.AppHelper;
import navigation.ModuleNavigator;
import app.chooser.PastDueAdapter;
import app.payment.PaymentAction;
import session.AccountSession;
import account.session.StringHelpersKt;

public final class DashboardActionHandler implements PastDueAdapter.OnPastDueSpanClickListener {
    /**
     * Fragment whose activity, listener or result callback each action uses.
     */
    public final BaseFragment host;

    public DashboardActionHandler(BaseFragment host) {
        this.host = host;
    }

    @Override
    public void onPastDueSpanClick(PaymentAction paymentAction, BillingAccount dashboardData) {
        // Ordinals above 7 fall to the default branch and do nothing.
        switch (paymentAction.ordinal()) {
            case 0: {
                Bundle bundle = new Bundle();
                analytics.AnalyticsTracker navigator = this.host.getFragmentCommListener();
                if (navigator != null) {
                    // Runs only if the host returns a listener, and the bundle is always empty.
                    navigator.openModule("REPORT_PAYMENT", bundle);
                }
                break;
            }
            case 1: {
                FragmentActivity activity = this.host.getActivity();
                if (activity != null) {
                    PaymentAccount account = dashboardData.account;
                    // Accounts whose eligible flag isTrue does not confirm go to enrollment with
                    // an eligibility-check flag; the rest open the billing payment plan module
                    // without extras.
                    if (!StringHelpersKt.isTrue(account != null ? Boolean.valueOf(account.eligible) : null)) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("com.pelnelio.scm.doEligibilityCheck", true);
                        AppHelper.INSTANCE.navigateToModule(activity, "ENROLL_PAYMENT_PLAN", bundle);
                    } else {
                        AppHelper.INSTANCE.navigateToModule(activity, "BILLING_PAYMENT_PLAN", null);
                    }
                }
                break;
            }
            case 2: {
                FragmentActivity activity = this.host.getActivity();
                if (activity != null) {
                    Bundle bundle = new Bundle();
                    // The DATA extra is a JSON string built from the premise id, the e-bill flag
                    // and the property owner, each read from the account when there is one.
                    EbillSettings.EbillSettingsCreator factory = EbillSettings.CREATOR;
                    PaymentAccount account = dashboardData.account;
                    String premiseId = StringHelpersKt.trimmedOrEmpty(account != null ? account.premiseId : null);
                    PaymentAccount account2 = dashboardData.account;
                    boolean ebillEnabled = StringHelpersKt.isTrue(account2 != null ? Boolean.valueOf(account2.ebillEnabled) : null);
                    PaymentAccount account3 = dashboardData.account;
                    bundle.putString("com.pelnelio.scm.DATA",
                            factory.toJsonObject(premiseId, ebillEnabled, false, false, StringHelpersKt.trimmedOrEmpty(account3 != null ? account3.propertyOwner : null)).toString());
                    // Linked accounts are read from Paper's default book under the linkedAccounts
                    // key.
                    ArrayList list = StringHelpersKt.orEmptyList((ArrayList) Paper.book().read("linkedAccounts"));
                    // Prefer the starred linked account, else the first one.
                    if (AccountSession.current == null) {
                        Iterator iterator = list.iterator();
                        Object starredAccount = null;
                        while (iterator.hasNext()) {
                            Object next = iterator.next();
                            if (((LinkedAccount) next).starred) {
                                starredAccount = next;
                                break;
                            }
                        }
                        AccountSession.current = (LinkedAccount) starredAccount;
                    }
                    if (AccountSession.current == null) {
                        AccountSession.current = (LinkedAccount) ListUtils.first(list);
                    }
                    LinkedAccount currentAccount = AccountSession.current;
                    // The account number is read from the session account, which may have been set
                    // before this call.
                    bundle.putString("ACCOUNT_NUMBER", StringHelpersKt.trimmedOrEmpty(currentAccount != null ? currentAccount.customerAccountId : null));
                    AppHelper.INSTANCE.navigateToModule(activity, "PAPERLESS_BILLING", bundle);
                }
                break;
            }
            case 3: {
                FragmentActivity activity = this.host.getActivity();
                if (activity != null) {
                    AppHelper.INSTANCE.navigateToModule(activity, "ENROLL_AUTO_PAY", null);
                }
                break;
            }
            case 4: {
                FragmentActivity activity = this.host.getActivity();
                if (activity != null) {
                    AppHelper.INSTANCE.navigateToModule(activity, "BUDGET_PLAN_ENROLLMENT", null);
                }
                break;
            }
            case 5: {
                FragmentActivity activity = this.host.getActivity();
                if (activity != null) {
                    // Request code 1111 comes back to the host fragment's onActivityResult when
                    // that activity finishes.
                    this.host.startActivityForResult(ServiceAccountActivity.STARTER.createIntent(new Bundle(), activity, "NI_SOURCE_REGISTRATION"), 1111);
                }
                break;
            }
            case 6: {
                Context activity = this.host.getActivity();
                if (activity != null) {
                    // Unlike the other cases, this starts CommonActivity directly rather than
                    // going through AppHelper.
                    activity.startActivity(CommonActivity.createIntent(activity, "NI_SOURCE_CONTACT_AND_SUPPORT", null));
                }
                break;
            }
            case 7: {
                FragmentActivity activity = this.host.getActivity();
                if (activity != null) {
                    AppHelper.INSTANCE.navigateToModule(activity, "Pay_Bill", null);
                }
                break;
            }
            default:
                break;
        }
    }
}
