/*
 * When type is 14, reads the terms link from the stored utility settings and opens it in the
 * in-app browser, titled with the localized terms label. The settings query runs on its own
 * one-thread executor, but the clicking thread waits for its result before the browser opens. Any
 * other type ignores the click.
 */
package app.clicks;

import android.content.Context;
import android.view.View;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.module.browser.view.SCMBrowserActivity;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.account2.AppSettings;
import app.billing4.LevelPayFragment;
import app.query.UtilityDataQuery;
import logging.ErrorLogger;

/**
 * Routes a click to the action chosen by type on the object in target. Type 14 opens the terms
 * and conditions of the level pay plan.
 */
public final class ClickRouter implements View.OnClickListener {
    public final Object target;
    public final int type;

    public ClickRouter(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        switch (this.type) {
            case 14: {
                LevelPayFragment fragment = (LevelPayFragment) this.target;
                Context context = fragment.getContext();
                // A fragment that is no longer attached has no context, so the click ends here and
                // no browser is opened.
                if (context == null) {
                    return;
                }
                // The link comes from the utility settings row; get() waits for the query.
                ExecutorService service = Executors.newSingleThreadExecutor();
                Future future = service.submit(new UtilityDataQuery(0));
                // Shutdown still lets the one submitted query finish, then frees the thread; the
                // executor accepts no further tasks.
                service.shutdown();
                AppSettings settings = null;
                try {
                    settings = (AppSettings) future.get();
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                } catch (ExecutionException e) {
                    ErrorLogger.log(e);
                }
                // A missing settings row and a null terms link both become "", so openUrl is never
                // passed null.
                String url = settings != null ? settings.getTermsAndCondition() : "";
                SCMBrowserActivity.Companion.openUrl(context, url == null ? "" : url,
                        fragment.getLocalizedString(R.string.ML_CommonTermsAndConditions), true);
                break;
            }
            default:
                break;
        }
    }
}
