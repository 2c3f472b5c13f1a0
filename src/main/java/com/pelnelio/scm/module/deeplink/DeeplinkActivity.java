/*
 * Turns an incoming link into one app screen and then closes itself. onCreate reads the intent's
 * data URI. Only when the extras carry a non-blank dynamic-link string does it lowercase the URI's
 * last path segment and switch on it to open a module through AppHelper, building argument bundles
 * for some routes. Payment and e-bill routes pick an account from the linked accounts stored in
 * Paper and keep it in the shared AccountSession.selectedAccount. Two routes may first wait, off
 * the main thread, for a language load so their titles can be translated. onCreate ends with
 * finish() whichever route, if any, matched.
 */
package com.pelnelio.scm.module.deeplink;

import app.text.StringSearch;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.pelnelio.nisource.R;

import tasks.LanguageLoadTask;

import app.paybill.PayBillFragment;

import collections.ListUtils;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.outage3.OutageFragment;

import session.AccountSession;

import account.session.StringHelpersKt;
import account.session.SessionManager;

import app.billing2.BillingAccount;
import app.billing2.PaymentAccount;

import app.account.model.EbillSettings;

import app.account3.LinkedAccount;

import app.helper.AppHelper;

import bundles.BundleUtils;

import app.address.ChooserUtils;

import language.LanguageCache;

import logging.ErrorLogger;

import prefs.PreferenceStore;

/**
 * Activity with no layout that routes an incoming deep link to an app module and finishes
 * itself.
 */
public final class DeeplinkActivity extends AppCompatActivity {

    /**
     * Android creates activities through a public no-argument constructor, so nothing is set up
     * here; all of the work is in onCreate.
     */
    public DeeplinkActivity() {
    }

    @Override
    public void onCreate(Bundle bundle) {
        // super.onCreate must run first, because AppCompatActivity sets up its delegate there and
        // Android throws if an activity's onCreate skips the super call.
        super.onCreate(bundle);
        Intent intent = getIntent();
        String fallbackAccountNumber = null;
        Uri data;
        String uriString;
        // With no intent or no data URI the string stays null instead of failing.
        if (intent != null && (data = intent.getData()) != null) {
            uriString = data.toString();
        } else {
            uriString = null;
        }
        String logMessage = "OnCreate: " + StringHelpersKt.trimmedOrEmpty(uriString);

        Intent intent2 = getIntent();
        Uri data2;
        String dataString;
        if (intent2 != null && (data2 = intent2.getData()) != null) {
            dataString = data2.toString();
        } else {
            dataString = null;
        }
        // link is the trimmed data URI. It, not the dynamic-link extra, is what gets parsed for
        // routing and searched for the payment text below.
        String link = StringHelpersKt.trimmedOrEmpty(dataString);
        Intent intent3 = getIntent();
        Bundle extras;
        String dynamicLink;
        // getExtras is null when the intent has no extras, and getString returns the empty default
        // when the dynamic-link key is absent. Both fail the blank check below, so nothing is
        // opened and the activity only finishes.
        if (intent3 != null && (extras = intent3.getExtras()) != null) {
            dynamicLink = extras.getString("com.pelnelio.scm.DYNAMIC_LINK", "");
        } else {
            dynamicLink = null;
        }
        if (StringHelpersKt.isNotBlank(StringHelpersKt.trimmedOrEmpty(dynamicLink))) {
            // Only the last segment counts, and its case is ignored. For a path such as
            // /account/PayNow the segment PayNow becomes paynow and opens the pay-bill module; a
            // segment that matches no case falls to default and opens nothing here.
            String path = StringHelpersKt.trimmedOrEmpty(Uri.parse(link).getLastPathSegment()).toLowerCase();
            switch (path) {
                case "budget":
                    AppHelper.INSTANCE.openModule(this, "BUDGET_PLAN_UN_ENROLLMENT", null);
                    break;
                case "paynow":
                // paynow and payment share one route. The account number given to PayBillFragment
                // comes from the static AccountSession.selectedAccount: an account already chosen
                // elsewhere is kept, and one picked here stays selected for later screens.
                case "payment": {
                    AppHelper appHelper = AppHelper.INSTANCE;
                    ArrayList accounts = StringHelpersKt.toList((ArrayList) Paper.book().read("linkedAccounts"));
                    // Prefer the default linked account, then the first one
                    if (AccountSession.selectedAccount == null) {
                        LinkedAccount defaultAccount = null;
                        Iterator iterator = accounts.iterator();
                        while (iterator.hasNext()) {
                            LinkedAccount next = (LinkedAccount) iterator.next();
                            if (next.isDefault) {
                                defaultAccount = next;
                                break;
                            }
                        }
                        // Storing null when no account is marked default is what lets the next
                        // check fall through to the first linked account.
                        AccountSession.selectedAccount = defaultAccount;
                    }
                    // Example: with linked accounts A (not default) and B (default) and no prior
                    // selection, the loop stops at B. With neither one marked default, the loop
                    // leaves null and this picks A.
                    if (AccountSession.selectedAccount == null) {
                        AccountSession.selectedAccount = (LinkedAccount) ListUtils.firstOrNull(accounts);
                    }
                    LinkedAccount selectedAccount = AccountSession.selectedAccount;
                    appHelper.openModule(this, "Pay_Bill", PayBillFragment.newInstance(
                            StringHelpersKt.trimmedOrEmpty(selectedAccount != null ? selectedAccount.accountNumber : null)));
                    break;
                }
                case "autopay":
                    AppHelper.INSTANCE.openModule(this, "BILLING_AUTO_PAY", null);
                    break;
                case "terms-of-use": {
                    AppHelper appHelper = AppHelper.INSTANCE;
                    // The resource text is both the default title and the key looked up in
                    // LanguageCache.translations.
                    String title = ChooserUtils.getLocalizedString(R.string.ML_TermsOfUse,
                            "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
                    String languageCode = (String) PreferenceStore.getValue("com.pelnelio.scm.language_code", "EN", null, 4);
                    LanguageCache languageCache = LanguageCache.INSTANCE;
                    // The translation is looked up when openTerms runs, not when it is built, so
                    // entries from a load that finished first are seen. A blank translation keeps
                    // the resource text.
                    Runnable openTerms = () -> {
                        String shownTitle = title;
                        LanguageCache languageCache2 = LanguageCache.INSTANCE;
                        String translated = LanguageCache.translations.get(title);
                        if (!StringHelpersKt.isBlank(translated)) {
                            shownTitle = translated;
                        }
                        appHelper.openTermsOfUse(this, shownTitle, true);
                    };
                    // With no cached translations the executor's thread waits for the language
                    // load (future.get() blocks it until the task ends) and then opens the page on
                    // the main thread, after onCreate has finished this activity, so onCreate does
                    // not block. shutdown() right after only refuses new tasks, so the submitted
                    // ones still run and the thread then exits.
                    if (LanguageCache.translations.isEmpty()) {
                        // The load task is submitted before the waiting task on the same single
                        // thread. Because tasks run in that order, the load has ended when the
                        // second task calls get(), which then returns its result or rethrows its
                        // failure.
                        LanguageLoadTask languageLoadTask = new LanguageLoadTask(languageCode, 3);
                        ExecutorService executor = Executors.newSingleThreadExecutor();
                        Future future = executor.submit(languageLoadTask);
                        executor.execute(() -> {
                            // result starts as an empty list so the cast below still has a list
                            // when get() throws. An interruption or a failed load is only logged,
                            // and openTerms runs in every case.
                            Object result = new ArrayList<>(1);
                            try {
                                result = future.get();
                            } catch (InterruptedException e) {
                                ErrorLogger.logException(e);
                            } catch (ExecutionException e) {
                                ErrorLogger.logException(e);
                            }
                            List loadedStrings = (List) result;
                            // Opening a screen touches the UI, which Android allows only on the
                            // main thread, so openTerms is posted there instead of being called on
                            // this thread.
                            runOnUiThread(openTerms);
                        });
                        executor.shutdown();
                    } else {
                        // With translations already cached, the title is resolved and the page
                        // opened synchronously inside onCreate, before finish().
                        openTerms.run();
                    }
                    break;
                }
                case "privacy-statement":
                    AppHelper.INSTANCE.openPrivacyStatement(this, true);
                    break;
                case "profile":
                    AppHelper.INSTANCE.openModule(this, "MY_PROFILE", null);
                    break;
                case "report-a-power-outage": {
                    String subject = ChooserUtils.getLocalizedString(R.string.ML_OUTAGE_REPORT_OUTAGE,
                            "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
                    String languageCode = (String) PreferenceStore.getValue("com.pelnelio.scm.language_code", "EN", null, 4);
                    LanguageCache languageCache = LanguageCache.INSTANCE;
                    Runnable openReport = () -> {
                        String shownSubject = subject;
                        LanguageCache languageCache2 = LanguageCache.INSTANCE;
                        String translated = LanguageCache.translations.get(subject);
                        if (!StringHelpersKt.isBlank(translated)) {
                            shownSubject = translated;
                        }
                        // Every argument except the topic type and the subject is empty, zero or
                        // false, so the report module gets no template, saved form, promotion or
                        // topic id. The subject is the translated text when one was found.
                        Bundle bundle2 = BundleUtils.bundleOf("com.pelnelio.scm.TEMPLATE_ID", "", "com.pelnelio.scm.TEMPLATE_NAME", "");
                        bundle2.putBoolean("com.pelnelio.scm.IS_PRE_LOGIN", false);
                        bundle2.putString("com.pelnelio.scm.SAVED_FORM_ID", "");
                        bundle2.putInt("com.pelnelio.scm.PROMOTION_ID", 0);
                        bundle2.putInt("com.pelnelio.scm.TOPIC_ID", 0);
                        bundle2.putString("com.pelnelio.scm.TOPIC_TYPE", "2");
                        bundle2.putString("com.pelnelio.scm.SUBJECT", shownSubject);
                        AppHelper.INSTANCE.openModule(this, "OUTAGE_REPORT", bundle2);
                    };
                    // This is the same language load as for terms-of-use, and failures again
                    // leave the resource text in place.
                    if (LanguageCache.translations.isEmpty()) {
                        LanguageLoadTask languageLoadTask = new LanguageLoadTask(languageCode, 3);
                        ExecutorService executor = Executors.newSingleThreadExecutor();
                        Future future = executor.submit(languageLoadTask);
                        executor.execute(() -> {
                            Object result = new ArrayList<>(1);
                            try {
                                result = future.get();
                            } catch (InterruptedException e) {
                                ErrorLogger.logException(e);
                            } catch (ExecutionException e) {
                                ErrorLogger.logException(e);
                            }
                            List loadedStrings = (List) result;
                            runOnUiThread(openReport);
                        });
                        executor.shutdown();
                    } else {
                        openReport.run();
                    }
                    break;
                }
                case "bills":
                    AppHelper.INSTANCE.openModule(this, "BILLING_HISTORY", null);
                    break;
                case "ebill": {
                    // The bundle is built even without dashboard data; in that case it carries
                    // only ACCOUNT_NUMBER and no DATA entry.
                    Bundle bundle2 = new Bundle();
                    BillingAccount dashboardData = SessionManager.INSTANCE.getDashboardData();
                    if (dashboardData != null) {
                        EbillSettings.EbillSettingsCreator creator = EbillSettings.CREATOR;
                        PaymentAccount billingAccount1 = dashboardData.account;
                        // Each field of dashboardData.account is null-guarded separately, so a
                        // dashboard without an account still produces a DATA entry.
                        // Boolean.valueOf boxes the primitive flag so that isTrue can also take
                        // the null from a missing account.
                        String ebillEmail = StringHelpersKt.trimmedOrEmpty(billingAccount1 != null ? billingAccount1.ebillEnrollmentType : null);
                        PaymentAccount billingAccount2 = dashboardData.account;
                        boolean ebillEnabled = StringHelpersKt.isTrue(billingAccount2 != null ? Boolean.valueOf(billingAccount2.ebillEnrollment) : null);
                        PaymentAccount billingAccount3 = dashboardData.account;
                        bundle2.putString("com.pelnelio.scm.DATA",
                                creator.toJsonObject(ebillEmail, ebillEnabled, false, false,
                                        StringHelpersKt.trimmedOrEmpty(billingAccount3 != null ? billingAccount3.ebillEmailAddress : null)).toString());
                    }
                    // Account selection follows the same default-then-first rule as the payment
                    // route and writes the same shared field.
                    ArrayList accounts = StringHelpersKt.toList((ArrayList) Paper.book().read("linkedAccounts"));
                    // Prefer the default linked account, then the first one
                    if (AccountSession.selectedAccount == null) {
                        LinkedAccount defaultAccount = null;
                        Iterator iterator = accounts.iterator();
                        while (iterator.hasNext()) {
                            LinkedAccount next = (LinkedAccount) iterator.next();
                            if (next.isDefault) {
                                defaultAccount = next;
                                break;
                            }
                        }
                        AccountSession.selectedAccount = defaultAccount;
                    }
                    if (AccountSession.selectedAccount == null) {
                        AccountSession.selectedAccount = (LinkedAccount) ListUtils.firstOrNull(accounts);
                    }
                    LinkedAccount selectedAccount = AccountSession.selectedAccount;
                    bundle2.putString("ACCOUNT_NUMBER", StringHelpersKt.trimmedOrEmpty(selectedAccount != null ? selectedAccount.accountNumber : null));
                    AppHelper.INSTANCE.openModule(this, "PAPERLESS_BILLING", bundle2);
                    break;
                }
                case "usage": {
                    AppHelper appHelper = AppHelper.INSTANCE;
                    Bundle bundle3 = new Bundle();
                    // Only the usage route sets IS_ENABLE_BACK_ARROW; the other modules opened
                    // here get null or their own arguments.
                    bundle3.putBoolean("IS_ENABLE_BACK_ARROW", true);
                    appHelper.openModule(this, "USAGE", bundle3);
                    break;
                }
                case "gas-outages":
                case "alert-center":
                // Three link segments lead to the same outage module with the same arguments from
                // OutageFragment.createArguments(true).
                case "power-outages": {
                    AppHelper appHelper2 = AppHelper.INSTANCE;
                    OutageFragment.Companion outageFragment = OutageFragment.Companion;
                    appHelper2.openModule(this, "OUTAGE", OutageFragment.createArguments(true));
                    break;
                }
                case "payment-plans":
                    AppHelper.INSTANCE.openModule(this, "NEED_HELP_PAYING", null);
                    break;
                case "reportpayment":
                    AppHelper.INSTANCE.openModule(this, "REPORT_PAYMENT_LANDING", null);
                    break;
                case "service":
                    AppHelper.INSTANCE.openModule(this, "SERVICES", null);
                    break;
                default:
                    break;
            }
            // This test runs after the switch whatever it matched. A link containing the
            // make-payment-check text therefore opens the pay-bill module even when its last
            // segment already opened another module.
            if (StringSearch.contains(link, "make-payment-check.action?CSRF_TOKEN=CSRF_TOKEN_PLACEHOLDER", false, 2)) {
                AppHelper appHelper = AppHelper.INSTANCE;
                ArrayList accounts = StringHelpersKt.toList((ArrayList) Paper.book().read("linkedAccounts"));
                // Prefer the default linked account, then the first one
                if (AccountSession.selectedAccount == null) {
                    LinkedAccount defaultAccount = null;
                    Iterator iterator = accounts.iterator();
                    while (iterator.hasNext()) {
                        LinkedAccount next = (LinkedAccount) iterator.next();
                        if (next.isDefault) {
                            defaultAccount = next;
                            break;
                        }
                    }
                    AccountSession.selectedAccount = defaultAccount;
                }
                if (AccountSession.selectedAccount == null) {
                    AccountSession.selectedAccount = (LinkedAccount) ListUtils.firstOrNull(accounts);
                }
                LinkedAccount selectedAccount = AccountSession.selectedAccount;
                appHelper.openModule(this, "Pay_Bill", PayBillFragment.newInstance(
                        StringHelpersKt.trimmedOrEmpty(selectedAccount != null ? selectedAccount.accountNumber : fallbackAccountNumber)));
            }
        }
        // finish() is reached on every route, including unmatched ones and ones whose screen opens
        // later from the language-load thread, so this activity does not stay open once routing is
        // done.
        finish();
    }
}
