/*
 * Shows one billing screen at a time in R.id.fragmentContainer, chosen by a module id string
 * carried in the launching intent. createIntent stores that id and any extras in an intent.
 * onCreate reads the id back, falling back to "BILLING", and calls openModule only when the
 * activity is first created. openModule maps the id to a fragment, passes the extras to it as
 * arguments (sometimes with a localized title added), and commits a fragment transaction.
 * getToolbarConfig builds the toolbar title from the translation cache, filling that cache
 * synchronously on a worker thread when it is empty.
 */
package com.pelnelio.scm.module.billing.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.billing4.AutoPayEnrollFragment;
import app.billing4.AutoPayFragment;
import app.billing4.BillingHistoryFragment;
import app.billing4.BillingQueryFragment;
import app.billing4.BudgetMyBillFragment;
import app.billing4.CurrentBillFragment;
import app.billing4.EnrollPaymentPlanFragment;
import app.billing4.EnrollTextToPayFragment;
import app.billing4.LevelPayFragment;
import app.billing4.PaymentPlanFragment;
import app.billing4.TextToPayFragment;

import app.elnelio.ElneLioEnrollmentFragment;
import app.elnelio.ElneLioUnenrollFragment;

import app.success.ResourceUtils;

import com.pelnelio.nisource.R;

import account.session.SessionManager;
import core.TextUtil;

import navigation.FragmentStackUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import language.LanguageCache;

import logging.ErrorLogger;

import assistance.NeedHelpPayingFragment;

import app.linkedaccounts2.PaperlessEnrollFragment;

import app.paybill.PayBillFragment;

import app.locationsearch.PaymentLocationDetailFragment;
import app.locationsearch.PaymentLocationFragment;
import app.locationsearch.PaymentLocationListFragment;

import prefs.PreferenceStore;


import app.paymentplan.PromiseToPayEnrolledFragment;
import app.paymentplan.PromiseToPayEnrollmentFragment;

import app.click.ReportPaymentFragment;
import app.click.ReportPaymentLandingFragment;

import app.address.AppStrings;

import tasks.LanguageLoadTask;

import analytics.AnalyticsTracker;

import fragments.FragmentTransactionUtils;

import app.ui.BaseActivity;
import app.ui.TitledPlaceholderFragment;
import app.ui.ToolbarData;

/**
 * Final, so it cannot be subclassed; openModule and getToolbarConfig override members inherited
 * from BaseActivity or AnalyticsTracker, and getLocalizedString and createToolbar come from that
 * same hierarchy.
 */
public final class BillingActivity extends BaseActivity implements AnalyticsTracker {

    /**
     * Starts as "BILLING" and is overwritten in onCreate by the id found in the intent, so after
     * creation it holds the module id that was actually opened.
     */
    @SuppressLint({"WrongConstant"})
    public String defaultModuleId = "BILLING";

    @Override
    public void onCreate(Bundle instance) {
        super.onCreate(instance);
        setContentView(R.layout.activity_billing);
        // getExtras returns null when the intent carries no extras at all; in that case the
        // "BILLING" default is kept.
        Bundle abc = getIntent().getExtras();
        if (abc != null) {
            // Bundle.getString with a default returns the default when the key is absent, so
            // createIntent(ctx, "BILLING_HISTORY", null) gives "BILLING_HISTORY", while a bare
            // intent gives "BILLING".
            String moduleId = abc.getString("com.pelnelio.scm.KEY_MODULE_ID", defaultModuleId);
            defaultModuleId = moduleId;
        }
        String moduleId = defaultModuleId;
        Intent abc2 = getIntent();
        // A non-null saved state means the activity is being recreated, and the fragment manager
        // restores the previous fragments itself; opening the module again here would put a second
        // copy into the container.
        if (instance == null) {
            // The whole extras bundle is forwarded, so every fragment's arguments also contain the
            // "com.pelnelio.scm.KEY_MODULE_ID" entry used to choose it.
            openModule(moduleId, abc2 != null ? abc2.getExtras() : null);
        }
    }

    /**
     * Matching is exact and case-sensitive, so "Pay_Bill" only matches that spelling. An id with
     * no case falls through, and nothing is shown or committed. A null id throws
     * NullPointerException, because a switch on a String dereferences it.
     */
    @Override
    public void openModule(String moduleId, Bundle extras) {
        FragmentManager fragmentManager = getSupportFragmentManager();

        // Each screen is put on the back stack only when another fragment is already shown.
        switch (moduleId) {
            // Copying extras into a fresh Bundle gives the fragment its own argument bundle, and
            // one that is never null even when no extras were passed.
            case "ENROLL_TEXT_TO_PAY": {
                Fragment fragment = new EnrollTextToPayFragment();
                Bundle bundle = new Bundle();
                if (extras != null) {
                    bundle.putAll(extras);
                }
                fragment.setArguments(bundle);
                FragmentTransaction ft = fragmentManager.beginTransaction();
                // replace removes whatever fragments are currently in the container before adding
                // this one, so only this screen remains visible there.
                ft.replace(R.id.fragmentContainer, fragment, "EnrollTextToPayFragment");
                if (!FragmentStackUtils.isEmpty(fragmentManager, "fragmentManager.fragments")) {
                    ft.addToBackStack("EnrollTextToPayFragment");
                }
                // commit only schedules the transaction to run later on the main thread; it throws
                // IllegalStateException if it is called after the activity's state has been saved.
                ft.commit();
                break;
            }
            // Unlike most cases, this uses add, so a fragment already in the container stays
            // beneath the list. The extras are set directly as the arguments, with no copy, and
            // when extras is null the arguments are never set.
            case "PAYMENT_LOCATION_LIST": {
                Fragment fragment = new PaymentLocationListFragment();
                if (extras != null) {
                    fragment.setArguments(extras);
                }
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.add(R.id.fragmentContainer, fragment, "PaymentLocationListFragment");
                if (!FragmentStackUtils.isEmpty(fragmentManager, "fragmentManager.fragments")) {
                    ft.addToBackStack("PaymentLocationListFragment");
                }
                ft.commit();
                break;
            }
            case "BILLING_PAYMENT_PLAN": {
                Fragment fragment = new PaymentPlanFragment();
                Bundle bundle = new Bundle();
                if (extras != null) {
                    bundle.putAll(extras);
                }
                fragment.setArguments(bundle);
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.replace(R.id.fragmentContainer, fragment, "PaymentPlanFragment");
                if (!FragmentStackUtils.isEmpty(fragmentManager, "fragmentManager.fragments")) {
                    ft.addToBackStack("PaymentPlanFragment");
                }
                ft.commit();
                break;
            }
            // The module id itself is passed to the placeholder, and BILLING_RATE_ANALYSIS builds
            // the same fragment under the same tag, so the two screens differ only in that id.
            case "BILLING_SET_BILL_ALERTS": {
                Fragment fragment = TitledPlaceholderFragment.newInstance(moduleId, extras);
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.replace(R.id.fragmentContainer, fragment, "PlaceholderFragment");
                if (!FragmentStackUtils.isEmpty(fragmentManager, "fragmentManager.fragments")) {
                    ft.addToBackStack("PlaceholderFragment");
                }
                ft.commit();
                break;
            }
            case "ENROLL_PAYMENT_PLAN": {
                Fragment fragment = new EnrollPaymentPlanFragment();
                Bundle bundle = new Bundle();
                if (extras != null) {
                    bundle.putAll(extras);
                }
                fragment.setArguments(bundle);
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.replace(R.id.fragmentContainer, fragment, "EnrollPaymentPlanFragment");
                if (!FragmentStackUtils.isEmpty(fragmentManager, "fragmentManager.fragments")) {
                    ft.addToBackStack("EnrollPaymentPlanFragment");
                }
                ft.commit();
                break;
            }
            // There is no back-stack check in this case. Committing, along with anything else done
            // to the transaction, is left to FragmentTransactionUtils.commitTransaction, which
            // receives the same manager and string that the other cases pass to isEmpty.
            case "BILLING_AUTO_PAY": {
                Fragment mFragment = AutoPayFragment.newInstance(extras);
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.replace(R.id.fragmentContainer, mFragment, "AutoPayFragment");
                FragmentTransactionUtils.commitTransaction(fragmentManager, "fragmentManager.fragments", ft);
                break;

            }
            case "REPORT_PAYMENT_LANDING": {
                Fragment fragment = new ReportPaymentLandingFragment();
                Bundle bundle = new Bundle();
                if (extras != null) {
                    bundle.putAll(extras);
                }
                fragment.setArguments(bundle);
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.replace(R.id.fragmentContainer, fragment, "ReportPaymentLandingFragment");
                if (!FragmentStackUtils.isEmpty(fragmentManager, "fragmentManager.fragments")) {
                    ft.addToBackStack("ReportPaymentLandingFragment");
                }
                ft.commit();
                break;
            }
            case "PROMISE_TO_PAY_BILLING": {
                // The title is resolved through getLocalizedString before the fragment is built,
                // so it follows the current language at the moment openModule runs.
                String title = getLocalizedString(R.string.ML_PROMISE_TO_PAY);
                Fragment fragment = new PromiseToPayEnrollmentFragment();
                // The localized title goes in first and extras are copied over it, so a
                // caller-supplied "com.pelnelio.scm.TITLE" replaces it.
                Bundle bundle1 = ResourceUtils.createTitleBundle("com.pelnelio.scm.TITLE", title);
                if (extras != null) {
                    bundle1.putAll(extras);
                }
                fragment.setArguments(bundle1);
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.replace(R.id.fragmentContainer, fragment, "PromiseToPayEnrollmentFragment");
                if (!FragmentStackUtils.isEmpty(fragmentManager, "fragmentManager.fragments")) {
                    ft.addToBackStack("PromiseToPayEnrollmentFragment");
                }
                ft.commit();
                break;
            }
            case "BILLING_BUDGET_MY_BILL": {
                // Same copy-then-replace pattern as ENROLL_TEXT_TO_PAY; only the fragment class
                // and tag differ.
                Fragment fragment = new BudgetMyBillFragment();
                Bundle bundle = new Bundle();
                if (extras != null) {
                    bundle.putAll(extras);
                }
                fragment.setArguments(bundle);
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.replace(R.id.fragmentContainer, fragment, "BudgetMyBillFragment");
                if (!FragmentStackUtils.isEmpty(fragmentManager, "fragmentManager.fragments")) {
                    ft.addToBackStack("BudgetMyBillFragment");
                }
                ft.commit();
                break;
            }
            // Uses add like PAYMENT_LOCATION_LIST. Opening the list and then the detail leaves
            // both fragments in the container, with the detail added on top, so removing the
            // detail shows the list again.
            case "PAYMENT_LOCATION_DETAIL": {
                Fragment fragment = new PaymentLocationDetailFragment();
                if (extras != null) {
                    fragment.setArguments(extras);
                }
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.add(R.id.fragmentContainer, fragment, "PaymentLocationDetailFragment");
                if (!FragmentStackUtils.isEmpty(fragmentManager, "fragmentManager.fragments")) {
                    ft.addToBackStack("PaymentLocationDetailFragment");
                }
                ft.commit();
                break;
            }
            // This case and "BILLING" build the same fragment through
            // CurrentBillFragment.newInstance under the same "CurrentBillFragment" tag, so a
            // lookup by tag cannot tell which id opened it.
            case "BILLING_UTILITY_BILL": {
                Fragment mFragment = CurrentBillFragment.newInstance(extras);
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.replace(R.id.fragmentContainer, mFragment, "CurrentBillFragment");
                if (!FragmentStackUtils.isEmpty(fragmentManager, "fragmentManager.fragments")) {
                    ft.addToBackStack("CurrentBillFragment");
                }
                ft.commit();
                break;
            }
            case "PAPERLESS_BILLING": {
                // The localized title goes to the factory as its first argument, not into a
                // bundle. The tag differs from the class name, so any findFragmentByTag call must
                // use this exact tag string.
                Fragment mFragment = PaperlessEnrollFragment.newInstance(getLocalizedString(R.string.ML_niSourcePaperlessBilling), extras);
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.replace(R.id.fragmentContainer, mFragment, "NiSourcePaperlessBillingFragment");
                if (!FragmentStackUtils.isEmpty(fragmentManager, "fragmentManager.fragments")) {
                    ft.addToBackStack("NiSourcePaperlessBillingFragment");
                }
                ft.commit();
                break;
            }
            case "BUDGET_PLAN_UN_ENROLLMENT": {
                // The factory receives the localized title and the raw extras; the tag
                // "ElneLioFragment" is not the fragment's class name.
                Fragment mFragment = ElneLioUnenrollFragment.newInstance(getLocalizedString(R.string.ML_Billing_ElneLio), extras);
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.replace(R.id.fragmentContainer, mFragment, "ElneLioFragment");
                if (!FragmentStackUtils.isEmpty(fragmentManager, "fragmentManager.fragments")) {
                    ft.addToBackStack("ElneLioFragment");
                }
                ft.commit();
                break;

            }
            case "BUDGET_PLAN_ENROLLMENT": {
                String title = getLocalizedString(R.string.ml_budget_plan);
                Fragment fragment = new ElneLioEnrollmentFragment();
                // As in the promise-to-pay case, the title is stored first and the extras are
                // merged over it, so a TITLE key in the extras wins.
                Bundle args = ResourceUtils.createTitleBundle("com.pelnelio.scm.TITLE", title);
                if (extras != null) {
                    args.putAll(extras);
                }
                fragment.setArguments(args);
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.replace(R.id.fragmentContainer, fragment, "ElneLioEnrollmentFragment");
                if (!FragmentStackUtils.isEmpty(fragmentManager, "fragmentManager.fragments")) {
                    ft.addToBackStack("ElneLioEnrollmentFragment");
                }
                ft.commit();
                break;
            }
            case "BILLING_QUERIES": {
                Fragment fragment = new BillingQueryFragment();
                // The fragment tag is "BillingQueriesFragment", which differs from the class name
                // BillingQueryFragment.
                Bundle args = new Bundle();
                if (extras != null) {
                    args.putAll(extras);
                }
                fragment.setArguments(args);
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.replace(R.id.fragmentContainer, fragment, "BillingQueriesFragment");
                if (!FragmentStackUtils.isEmpty(fragmentManager, "fragmentManager.fragments")) {
                    ft.addToBackStack("BillingQueriesFragment");
                }
                ft.commit();
                break;
            }
            case "BILLING_HISTORY": {
                Fragment mFragment = new BillingHistoryFragment();
                // Extras are set directly here, with no copy, as in the payment-location cases,
                // but this case uses replace rather than add.
                if (extras != null) mFragment.setArguments(extras);
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.replace(R.id.fragmentContainer, mFragment, "BillingHistoryFragment");
                if (!FragmentStackUtils.isEmpty(fragmentManager, "fragmentManager.fragments")) {
                    ft.addToBackStack("BillingHistoryFragment");
                }
                ft.commit();
                break;
            }
            case "BILLING_TEXT_TO_PAY": {
                Fragment fragment = new TextToPayFragment();
                Bundle args = new Bundle();
                if (extras != null) {
                    args.putAll(extras);
                }
                fragment.setArguments(args);
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.replace(R.id.fragmentContainer, fragment, "TextToPayFragment");
                if (!FragmentStackUtils.isEmpty(fragmentManager, "fragmentManager.fragments")) {
                    ft.addToBackStack("TextToPayFragment");
                }
                ft.commit();
                break;
            }
            // This default module is the one opened when the intent has no module id, and the
            // screen it shows is identical to the BILLING_UTILITY_BILL case.
            case "BILLING": {
                Fragment mFragment = CurrentBillFragment.newInstance(extras);
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.replace(R.id.fragmentContainer, mFragment, "CurrentBillFragment");
                if (!FragmentStackUtils.isEmpty(fragmentManager, "fragmentManager.fragments")) {
                    ft.addToBackStack("CurrentBillFragment");
                }
                ft.commit();
                break;
            }
            case "BILLING_PAPERLESS": {
                // Builds the same EnrollTextToPayFragment, under the same tag, as
                // ENROLL_TEXT_TO_PAY, so both ids show the same screen.
                Fragment fragment = new EnrollTextToPayFragment();
                Bundle args = new Bundle();
                if (extras != null) {
                    args.putAll(extras);
                }
                fragment.setArguments(args);
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.replace(R.id.fragmentContainer, fragment, "EnrollTextToPayFragment");
                if (!FragmentStackUtils.isEmpty(fragmentManager, "fragmentManager.fragments")) {
                    ft.addToBackStack("EnrollTextToPayFragment");
                }
                ft.commit();

                break;
            }
            case "NEED_HELP_PAYING": {
                Fragment fragment = new NeedHelpPayingFragment();
                Bundle bundle = new Bundle();
                if (extras != null) {
                    bundle.putAll(extras);
                }
                fragment.setArguments(bundle);
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.replace(R.id.fragmentContainer, fragment, "NeedHelpPayingFragment");
                if (!FragmentStackUtils.isEmpty(fragmentManager, "fragmentManager.fragments")) {
                    ft.addToBackStack("NeedHelpPayingFragment");
                }
                ft.commit();
                break;
            }
            case "ENROLL_AUTO_PAY": {
                AutoPayEnrollFragment.Companion companion = AutoPayEnrollFragment.Companion;
                Fragment fragment = new AutoPayEnrollFragment();
                Bundle bundle = new Bundle();
                // isEdit is written before the extras are merged, so it acts only as a default:
                // extras holding "com.pelnelio.scm.isEdit" = true leave the fragment seeing true,
                // and without that key it sees false.
                bundle.putBoolean("com.pelnelio.scm.isEdit", false);
                if (extras != null) {
                    bundle.putAll(extras);
                }
                fragment.setArguments(bundle);
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.replace(R.id.fragmentContainer, fragment, "EnrollAutoPayFragment");
                if (!FragmentStackUtils.isEmpty(fragmentManager, "fragmentManager.fragments")) {
                    ft.addToBackStack("EnrollAutoPayFragment");
                }
                ft.commit();
                break;
            }
            case "REPORT_PAYMENT": {
                String title = getLocalizedString(R.string.ML_Report_A_Payment_Label);
                Fragment fragmentReport = new ReportPaymentFragment();
                // Same title-then-extras order as the promise-to-pay case, with the
                // report-a-payment label as the default TITLE.
                Bundle bundle1 = ResourceUtils.createTitleBundle("com.pelnelio.scm.TITLE", title);
                if (extras != null) {
                    bundle1.putAll(extras);
                }
                fragmentReport.setArguments(bundle1);
                FragmentTransaction ftReport = fragmentManager.beginTransaction();
                ftReport.replace(R.id.fragmentContainer, fragmentReport, "ReportAPaymentFragment");
                if (!FragmentStackUtils.isEmpty(fragmentManager, "fragmentManager.fragments")) {
                    ftReport.addToBackStack("ReportAPaymentFragment");
                }
                ftReport.commit();
                break;
            }
            case "Pay_Bill": {
                // The choice is made on every call from the current session. With an XSRF token
                // present, the app.paybill fragment opens under "PayBillFragment"; without one,
                // the app.billing4 fragment opens under "PreLoginPayBillFragment".
                if (SessionManager.INSTANCE.hasXsrfToken()) {
                    Fragment fragmentPayBill = new PayBillFragment();
                    Bundle bundlePayBill = new Bundle();
                    if (extras != null) {
                        bundlePayBill.putAll(extras);
                    }
                    fragmentPayBill.setArguments(bundlePayBill);
                    FragmentTransaction ftPayBill = fragmentManager.beginTransaction();
                    ftPayBill.replace(R.id.fragmentContainer, fragmentPayBill, "PayBillFragment");
                    if (!FragmentStackUtils.isEmpty(fragmentManager, "fragmentManager.fragments")) {
                        ftPayBill.addToBackStack("PayBillFragment");
                    }
                    ftPayBill.commit();
                } else {
                    // Fully qualified because the simple name PayBillFragment is imported from
                    // app.paybill.
                    Fragment fragmentPayBill = new app.billing4.PayBillFragment();
                    Bundle bundlePayBill = new Bundle();
                    if (extras != null) {
                        bundlePayBill.putAll(extras);
                    }
                    fragmentPayBill.setArguments(bundlePayBill);
                    FragmentTransaction ftPayBill = fragmentManager.beginTransaction();
                    ftPayBill.replace(R.id.fragmentContainer, fragmentPayBill, "PreLoginPayBillFragment");
                    if (!FragmentStackUtils.isEmpty(fragmentManager, "fragmentManager.fragments")) {
                        ftPayBill.addToBackStack("PreLoginPayBillFragment");
                    }
                    ftPayBill.commit();
                }
                break;
            }
            case "PAY_BILL_PRELOGIN": {
                // Always opens the app.billing4 fragment, whatever the session state, and uses the
                // tag "PreLoginPayBill", not the "PreLoginPayBillFragment" tag used by the
                // Pay_Bill branch above.
                Fragment fragment1 = new app.billing4.PayBillFragment();
                Bundle bundle2 = new Bundle();
                if (extras != null) {
                    bundle2.putAll(extras);
                }
                fragment1.setArguments(bundle2);
                FragmentTransaction ft1 = fragmentManager.beginTransaction();
                ft1.replace(R.id.fragmentContainer, fragment1, "PreLoginPayBill");
                if (!FragmentStackUtils.isEmpty(fragmentManager, "fragmentManager.fragments")) {
                    ft1.addToBackStack("PreLoginPayBill");
                }
                ft1.commit();
                break;
            }
            case "BILLING_RATE_ANALYSIS": {
                // Same fragment and "PlaceholderFragment" tag as BILLING_SET_BILL_ALERTS; only the
                // module id passed in differs.
                Fragment fragment = TitledPlaceholderFragment.newInstance(moduleId, extras);
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.replace(R.id.fragmentContainer, fragment, "PlaceholderFragment");
                if (!FragmentStackUtils.isEmpty(fragmentManager, "fragmentManager.fragments")) {
                    ft.addToBackStack("PlaceholderFragment");
                }
                ft.commit();
                break;
            }
            case "LEVEL_PAY": {
                // Plain copy-then-replace; the extras become LevelPayFragment's arguments
                // unchanged.
                Fragment fragmentPayment = new LevelPayFragment();
                Bundle bundlePayment = new Bundle();
                if (extras != null) {
                    bundlePayment.putAll(extras);
                }
                fragmentPayment.setArguments(bundlePayment);
                FragmentTransaction ftPayment = fragmentManager.beginTransaction();
                ftPayment.replace(R.id.fragmentContainer, fragmentPayment, "LevelPayFragment");
                if (!FragmentStackUtils.isEmpty(fragmentManager, "fragmentManager.fragments")) {
                    ftPayment.addToBackStack("LevelPayFragment");
                }
                ftPayment.commit();
                break;
            }
            case "BILLING_PAYMENT_LOCATION": {
                Fragment fragment = new PaymentLocationFragment();
                Bundle abcdef = new Bundle();
                // A fresh bundle is used here, so unlike the other payment-location cases this
                // fragment always has non-null arguments.
                if (extras != null) abcdef.putAll(extras);
                fragment.setArguments(abcdef);
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.replace(R.id.fragmentContainer, fragment, "PaymentLocationFragment");
                if (!FragmentStackUtils.isEmpty(fragmentManager, "fragmentManager.fragments")) {
                    ft.addToBackStack("PaymentLocationFragment");
                }
                ft.commit();
                break;
            }
            case "PROMISE_TO_PAY_BILLING_ENROLLED": {
                String title1 = getLocalizedString(R.string.ML_PROMISE_TO_PAY);
                Fragment fragmentmm = new PromiseToPayEnrolledFragment();
                // Uses the same localized title and TITLE key as PROMISE_TO_PAY_BILLING, but shows
                // the enrolled fragment under its own tag.
                Bundle bundlenn = ResourceUtils.createTitleBundle("com.pelnelio.scm.TITLE", title1);
                if (extras != null) {
                    bundlenn.putAll(extras);
                }
                fragmentmm.setArguments(bundlenn);
                FragmentTransaction ftmm = fragmentManager.beginTransaction();
                ftmm.replace(R.id.fragmentContainer, fragmentmm, "PromiseToPayEnrolledFragment");
                if (!FragmentStackUtils.isEmpty(fragmentManager, "fragmentManager.fragments")) {
                    ftmm.addToBackStack("PromiseToPayEnrolledFragment");
                }
                ftmm.commit();
                break;
            }
        }
    }

    /**
     * Empty here, so a secondary action routed to this activity has no effect.
     */
    public void onSecondaryAction() {
    }

    /**
     * Empty as well; a primary action does nothing at the activity level.
     */
    public void onPrimaryAction() {
    }

    /**
     * Runs whenever the toolbar configuration is requested. It may block the calling thread while
     * translations load the first time, when the cache is empty.
     */
    @Override
    public ToolbarData getToolbarConfig() {
        // The base string from AppStrings is both the fallback title and the key looked up in
        // LanguageCache.translations below.
        String translation = AppStrings.getString(R.string.ML_BILLING_Navigation_BillDashboard,
                "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
        // The language code comes from the preference store, with "EN" as the default; the
        // remaining arguments are passed exactly as written.
        String languageCode = (String) PreferenceStore.getValue("com.pelnelio.scm.language_code", "EN", null, 4);
        // Load the translations for the current language when none are cached yet, waiting for the result.
        if (LanguageCache.translations.isEmpty()) {
            LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
            Object result = new ArrayList<>(1);
            // A single-thread executor runs the load task; calling shutdown right after submit
            // lets the queued task finish and then releases the thread.
            ExecutorService service = Executors.newSingleThreadExecutor();
            Future future = service.submit(task);
            service.shutdown();
            try {
                // get blocks until the task completes. On interruption or failure, the exception
                // is logged and result stays the empty list created above, so the method still
                // goes on to build a toolbar.
                result = future.get();
            } catch (InterruptedException e) {
                ErrorLogger.log(e);
            } catch (ExecutionException e) {
                ErrorLogger.log(e);
            }
            List languages = (List) result;
        }
        // The lookup reads only the shared cache, so it finds a translation only if the cache
        // holds an entry for the base string; otherwise get returns null.
        String translatedText = LanguageCache.translations.get(translation);
        // If the cache maps the base string to a non-empty value, that value becomes the title; a
        // null or empty entry leaves the AppStrings text in place.
        if (!TextUtil.isNullOrEmpty(translatedText)) {
            translation = translatedText;
        }
        // createToolbar is inherited and receives only the resolved title string.
        return createToolbar(translation);
    }

    /**
     * The module id is stored first and the extras are copied after it. An extras bundle that
     * contains "com.pelnelio.scm.KEY_MODULE_ID" therefore replaces the id argument:
     * createIntent(ctx, "BILLING", extras holding "LEVEL_PAY" under that key) opens LEVEL_PAY.
     */
    public static final Intent createIntent(Context context, String moduleId, Bundle extras) {
        Intent intent = new Intent(context, BillingActivity.class);
        intent.putExtra("com.pelnelio.scm.KEY_MODULE_ID", moduleId);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return intent;
    }
}
