/*
 * Handles taps on help list items by id: 5 opens the FAQ address from the utility settings in the
 * in-app browser, 6 opens the phone dialer with the customer service number, and any other id does
 * nothing. Both paths run UtilityDataQuery on a one-thread executor and block on its Future, so
 * the tap waits for the settings before acting.
 */
package app.support;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.pelnelio.scm.module.browser.view.SCMBrowserActivity;

import app.account2.AppSettings;
import app.address.ChooserUtils;
import app.data.SimpleListItem;
import logging.ErrorLogger;
import app.payment.review.SimpleListAdapter;
import app.query.UtilityDataQuery;
import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class ContactActionHandler implements SimpleListAdapter.OnItemClickListener {
    public final HelpSupportFragment fragment;

    public ContactActionHandler(HelpSupportFragment helpSupportFragment) {
        this.fragment = helpSupportFragment;
    }

    @Override // app.payment.review.SimpleListAdapter.OnItemClickListener
    public void onItemClick(SimpleListItem simpleListItem) {
        Object obj;
        String str = null;
        int id = simpleListItem.id;
        // Reached for every id except 5; only 6 does anything in this branch.
        if (id != 5) {
            if (id == 6) {
                HelpSupportFragment helpSupportFragment = this.fragment;
                Objects.requireNonNull(helpSupportFragment);
                // Loads the utility settings on a background thread and waits for the result
                UtilityDataQuery utilityDataQuery = new UtilityDataQuery(0);
                ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                Future submit = newSingleThreadExecutor.submit(utilityDataQuery);
                newSingleThreadExecutor.shutdown();
                try {
                    // Interruption or a failed query is logged and leaves obj null, which then
                    // skips the number lookup.
                    obj = submit.get();
                } catch (InterruptedException e) {
                    ErrorLogger.logError(e);
                    obj = null;
                } catch (ExecutionException e2) {
                    ErrorLogger.logError(e2);
                    obj = null;
                }
                AppSettings appSettings = (AppSettings) obj;
                if (appSettings != null) {
                    str = appSettings.getCustomerServiceNumber();
                }
                // When no settings loaded, str is still null at this point.
                String concatStrings = ChooserUtils.concatStrings("tel:", str);
                // ACTION_DIAL fills in the dialer with the number but leaves placing the call to
                // the user.
                Intent intent = new Intent("android.intent.action.DIAL");
                intent.setData(Uri.parse(concatStrings));
                helpSupportFragment.startActivity(intent);
                return;
            }
            return;
        }
        // Id 5 path, with the same blocking settings load as for id 6.
        HelpSupportFragment helpSupportFragment2 = this.fragment;
        UtilityDataQuery utilityDataQuery2 = new UtilityDataQuery(0);
        Object obj3 = null;
        ExecutorService newSingleThreadExecutor2 = Executors.newSingleThreadExecutor();
        Future submit2 = newSingleThreadExecutor2.submit(utilityDataQuery2);
        newSingleThreadExecutor2.shutdown();
        try {
            obj3 = submit2.get();
        } catch (InterruptedException e3) {
            ErrorLogger.logError(e3);
        } catch (ExecutionException e4) {
            ErrorLogger.logError(e4);
        }
        AppSettings appSettings2 = (AppSettings) obj3;
        // No settings or no FAQ value both fall back to an empty string, which is still handed to
        // the browser.
        if (appSettings2 == null || (str = appSettings2.getFaq()) == null) {
            str = "";
        }
        SCMBrowserActivity.Launcher launcher = SCMBrowserActivity.Companion;
        FragmentActivity activity = helpSupportFragment2.getActivity();
        // Throws if the fragment is no longer attached to an activity.
        Intrinsics.checkNotNull(activity);
        // The tapped item's text is passed along with the FAQ address.
        launcher.openUrl(activity, str, simpleListItem.text, true);
    }
}
