/*
 * Opens legal pages in the in-app browser activity when a list item is tapped, picking the link by
 * item id. Id 1 gives the terms URL, 2 and 3 the privacy policy URL and 5 the disclaimer URL; id 4
 * posts 3 to EventBus, and other ids do nothing. Each link comes from the AppSettings returned by
 * a UtilityDataQuery, run on its own single-thread executor together with a second task that waits
 * for it and then starts the browser on the UI thread. A missing result or link is passed on as an
 * empty string.
 */
package app.legal2;

import androidx.fragment.app.FragmentActivity;

import com.pelnelio.scm.module.browser.view.SCMBrowserActivity;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.data.SimpleListItem;
import app.payment.review.SimpleListAdapter;
import app.account2.AppSettings;
import app.query.UtilityDataQuery;
import events.EventBus;
import logging.ErrorLogger;

public final class BrowserLinkListener implements SimpleListAdapter.OnItemClickListener {
    /**
     * Supplies the activity from which the browser is started.
     */
    public final LegalFragment fragment;

    public BrowserLinkListener(LegalFragment legalFragment) {
        this.fragment = legalFragment;
    }

    @Override // app.payment.review.SimpleListAdapter.OnItemClickListener
    public void onItemClick(SimpleListItem simpleListItem) {
        int id = simpleListItem.id;
        if (id != 1) {
            if (id != 2 && id != 3) {
                if (id != 4) {
                    if (id == 5) {
                        // Load the settings on a worker thread and wait for them there
                        UtilityDataQuery query = new UtilityDataQuery(0);
                        // future.get blocks the executor's thread until the query ends; the browser
                        // is then started on the main thread, so the tap does not block. shutdown
                        // still lets the already submitted tasks finish, then the thread ends.
                        ExecutorService service = Executors.newSingleThreadExecutor();
                        Future future = service.submit(query);
                        // The activity is read on the tapping thread and captured by the worker
                        // task, which starts the browser on it later.
                        FragmentActivity activity = this.fragment.getActivity();
                        service.execute(() -> {
                            Object result = null;
                            try {
                                // An interrupt or a failed query is only logged; result stays null
                                // and the page opens with an empty URL.
                                result = future.get();
                            } catch (InterruptedException e) {
                                ErrorLogger.log(e);
                            } catch (ExecutionException e) {
                                ErrorLogger.log(e);
                            }
                            String url = "";
                            AppSettings appSettings = (AppSettings) result;
                            if (appSettings != null) {
                                String link = appSettings.getDisclaimerUrl();
                                if (link != null) {
                                    url = link;
                                }
                            }
                            SCMBrowserActivity.Companion companion = SCMBrowserActivity.Companion;
                            String pageUrl = url;
                            // The tapped item's text is passed along with the URL, and the start
                            // call runs on the UI thread.
                            activity.runOnUiThread(() -> companion.start(activity, pageUrl, simpleListItem.text, true));
                        });
                        service.shutdown();
                    }
                } else {
                    // Id 4 opens no page and only posts 3 to EventBus.
                    EventBus.post(3);
                }
            } else {
                // Ids 2 and 3 both open the privacy policy link, using the same worker pattern as
                // id 5.
                UtilityDataQuery query = new UtilityDataQuery(0);
                ExecutorService service = Executors.newSingleThreadExecutor();
                Future future = service.submit(query);
                FragmentActivity activity = this.fragment.getActivity();
                // The single thread takes tasks in submission order, so the query has finished
                // before this task starts and get returns its result at once.
                service.execute(() -> {
                    Object result = null;
                    try {
                        result = future.get();
                    } catch (InterruptedException e) {
                        ErrorLogger.log(e);
                    } catch (ExecutionException e) {
                        ErrorLogger.log(e);
                    }
                    String url = "";
                    AppSettings appSettings = (AppSettings) result;
                    if (appSettings != null) {
                        String link = appSettings.getPrivacyPolicyUrl();
                        if (link != null) {
                            url = link;
                        }
                    }
                    SCMBrowserActivity.Companion companion = SCMBrowserActivity.Companion;
                    String pageUrl = url;
                    activity.runOnUiThread(() -> companion.start(activity, pageUrl, simpleListItem.text, true));
                });
                service.shutdown();
            }
        } else {
            // Id 1 opens the terms link in the same way.
            UtilityDataQuery query = new UtilityDataQuery(0);
            ExecutorService service = Executors.newSingleThreadExecutor();
            Future future = service.submit(query);
            FragmentActivity activity = this.fragment.getActivity();
            service.execute(() -> {
                Object result = null;
                try {
                    result = future.get();
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                } catch (ExecutionException e) {
                    ErrorLogger.log(e);
                }
                String url = "";
                AppSettings appSettings = (AppSettings) result;
                if (appSettings != null) {
                    String link = appSettings.getTermsUrl();
                    if (link != null) {
                        url = link;
                    }
                }
                SCMBrowserActivity.Companion companion = SCMBrowserActivity.Companion;
                String pageUrl = url;
                activity.runOnUiThread(() -> companion.start(activity, pageUrl, simpleListItem.text, true));
            });
            service.shutdown();
        }
    }
}
