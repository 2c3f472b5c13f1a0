/*
 * Routes taps on the contact and support list to a screen chosen by the tapped item's integer id.
 * Id 1, and every id other than 2, 6, 7 and 8, loads app settings on a one-thread executor and
 * then posts a browser launch to the main thread. Id 2 navigates to a dynamic form module, and ids
 * 6, 7 and 8 ask the owning fragment's communication listener to open a module. The listener keeps
 * only the fragment that created it and reads that fragment's activity, context and listener at
 * tap time, so a detached fragment makes a branch do nothing or pass a null activity on.
 */
package contact;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.pelnelio.scm.module.browser.view.SCMBrowserActivity;
import com.pelnelio.scm.module.services.view.ServiceActivity;
import com.pelnelio.scm.module.smart_form.view.GarvaVioActivity;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import navigation.ModuleNavigator;

import app.data.SimpleListItem;

import logging.ErrorLogger;

import app.query.UtilityDataQuery;

import account.session.SessionManager;

import app.account2.AppSettings;

import app.payment.review.SimpleListAdapter;

import analytics.AnalyticsTracker;

public final class ContactItemListener implements SimpleListAdapter.OnItemClickListener {
    /**
     * The fragment whose activity, context and communication listener each tap reads; it is fixed
     * at construction.
     */
    public final ContactSupportFragment fragment;

    public ContactItemListener(ContactSupportFragment contactSupportFragment) {
        this.fragment = contactSupportFragment;
    }

    @Override // app.payment.review.SimpleListAdapter.OnItemClickListener
    public void onItemClick(SimpleListItem simpleListItem) {
        // The ids the fragment's list uses are 1, 2, 6, 7 and 8. The branches below test them in
        // order and return after the one that matches.
        int id = simpleListItem.id;
        // FAQ row. The executor's thread waits until UtilityDataQuery finishes, and the browser is
        // then opened on the main thread, so the tap does not block. shutdown() right after lets
        // the executor's thread end after the submitted tasks.
        if (id == 1) {
            UtilityDataQuery utilityDataQuery = new UtilityDataQuery(0);
            // Each tap creates a fresh executor. With one thread it runs tasks in submission
            // order, so the browser task below starts only after the query task has completed, and
            // future.get() then just collects its result or exception.
            ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
            Future future = newSingleThreadExecutor.submit(utilityDataQuery);
            // The activity is read on the tapping thread before the work leaves it. It is null if
            // the fragment is no longer attached, and that null reaches openUrl unchanged.
            FragmentActivity activity = this.fragment.getActivity();
            newSingleThreadExecutor.execute(() -> {
                String url = "";
                Object result = null;
                try {
                    // If the wait is interrupted or the query throws, the error is logged and no
                    // browser is opened.
                    result = future.get();
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                    // Restores the interrupt flag that catching InterruptedException clears, so
                    // the executor thread still sees the interruption.
                    Thread.currentThread().interrupt();
                    return;
                } catch (ExecutionException e) {
                    ErrorLogger.log(e);
                    return;
                }
                // This cast assumes UtilityDataQuery yields AppSettings. A null result or null
                // getFaq() leaves url as "".
                AppSettings appSettings = (AppSettings) result;
                if (appSettings != null) {
                    String faq = appSettings.getFaq();
                    if (faq != null) {
                        url = faq;
                    }
                }
                SCMBrowserActivity.Companion companion = SCMBrowserActivity.Companion;
                // A separate copy is needed because url is reassigned above, and a lambda may
                // capture only effectively final locals.
                String pageUrl = url;
                // The launch is posted through a main-looper Handler because this code runs on the
                // executor thread and starting an activity belongs on the main thread. The tapped
                // item's text is passed along with the URL.
                new Handler(Looper.getMainLooper()).post(() -> companion.openUrl(activity, pageUrl, simpleListItem.text, true));
            });
            // Tasks already queued still run after shutdown(), and no new ones are accepted, which
            // suits an executor that lives for a single tap.
            newSingleThreadExecutor.shutdown();
            return;
        }
        if (id == 2) {
            Context context = this.fragment.getContext();
            // Without a context, as when the fragment is detached, the tap is ignored.
            if (context != null) {
                // The form arguments carry empty strings, false, nulls and zeros, and
                // ModuleNavigator then opens the module by its string key.
                Bundle bundle = GarvaVioActivity.Companion.createArguments(GarvaVioActivity.Companion,
                                "", "",
                                false, null, 0, null, 0, null,
                        252);
                ModuleNavigator.navigateToModule(context, "DYNAMIC_FORM_CONNECT_ME", bundle);
                return;
            }
            return;
        }
        if (id == 6) {
            // The feedback arguments carry module id 5 and the session's account number under the
            // two package-prefixed keys.
            Bundle feedbackArgs = new Bundle();
            feedbackArgs.putInt("com.pelnelio.scm.KEY_MODULE_ID", 5);
            feedbackArgs.putString("com.pelnelio.scm.USER_ID", SessionManager.INSTANCE.getAccountNumber());
            ContactSupportFragment contactSupportFragment = this.fragment;
            // A null listener means the tap is dropped with nothing shown.
            AnalyticsTracker fragmentCommListener = contactSupportFragment.getFragmentCommListener();
            if (fragmentCommListener != null) {
                fragmentCommListener.openModule("FEEDBACK", feedbackArgs);
                return;
            }
            return;
        }
        if (id == 7) {
            ContactSupportFragment contactSupportFragment2 = this.fragment;
            AnalyticsTracker fragmentCommListener2 = contactSupportFragment2.getFragmentCommListener();
            if (fragmentCommListener2 != null) {
                // Track requests pass ServiceActivity.createArguments(2), the same arguments the
                // saved-forms branch at the end uses.
                fragmentCommListener2.openModule("TRACK_SERVICE_REQUEST", ServiceActivity.createArguments(2));
                return;
            }
            return;
        }
        // Catch-all for every id not handled above. It does the same settings load as id 1, off
        // the main thread, but opens getCompanyUrl(), falling back to "".
        if (id != 8) {
            UtilityDataQuery utilityDataQuery2 = new UtilityDataQuery(0);
            ExecutorService newSingleThreadExecutor2 = Executors.newSingleThreadExecutor();
            Future future2 = newSingleThreadExecutor2.submit(utilityDataQuery2);
            FragmentActivity activity2 = this.fragment.getActivity();
            newSingleThreadExecutor2.execute(() -> {
                String url = "";
                Object result = null;
                try {
                    result = future2.get();
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                    Thread.currentThread().interrupt();
                    return;
                } catch (ExecutionException e) {
                    ErrorLogger.log(e);
                    return;
                }
                AppSettings appSettings2 = (AppSettings) result;
                if (appSettings2 != null) {
                    String companyUrl = appSettings2.getCompanyUrl();
                    if (companyUrl != null) {
                        url = companyUrl;
                    }
                }
                SCMBrowserActivity.Companion companion2 = SCMBrowserActivity.Companion;
                String pageUrl = url;
                new Handler(Looper.getMainLooper()).post(() -> companion2.openUrl(activity2, pageUrl, simpleListItem.text, true));
            });
            newSingleThreadExecutor2.shutdown();
            return;
        }
        // Only id 8 reaches here. It opens the saved service request module with the same
        // arguments as id 7.
        ContactSupportFragment contactSupportFragment3 = this.fragment;
        AnalyticsTracker fragmentCommListener3 = contactSupportFragment3.getFragmentCommListener();
        if (fragmentCommListener3 != null) {
            fragmentCommListener3.openModule("SAVED_SERVICE_REQUEST", ServiceActivity.createArguments(2));
        }
    }
}
