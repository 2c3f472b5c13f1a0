/*
 * Handles two kinds of click on an InviteUserFragment, picked by the action code fixed at
 * construction. Code 0 hides the keyboard and opens a date picker for the guest's access period,
 * with a title translated through the shared label table. Every other code forwards to the
 * fragment's submit handler. Only the fragment and the code are stored, so the fragment's
 * accessDate is read at the moment of each click.
 */
package address;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentManager;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.GlobalAccess;

import app.billing4.DateSelectionListener;
import account.session.DateUtils2;
import account.session.StringHelpersKt;
import language.LanguageCache;
import logging.ErrorLogger;
import prefs.PreferenceStore;
import kotlin.jvm.internal.Intrinsics;
import tasks.LanguageLoadTask;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class AccessPeriodClickListener implements View.OnClickListener {
    public final InviteUserFragment fragment;
    /**
     * Selects the branch in onClick: 0 opens the access-period picker, and any other value
     * submits.
     */
    public final int action;

    public AccessPeriodClickListener(InviteUserFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                InviteUserFragment inviteUserFragment = this.fragment;
                Intrinsics.checkNotNullParameter(inviteUserFragment, "this$0");
                CoordinatorLayout coordinatorLayout = (CoordinatorLayout) inviteUserFragment.findCachedView(R.id.container);
                if (coordinatorLayout != null) {
                    view.getContext();
                    StringHelpersKt.hideKeyboard(coordinatorLayout);
                }
                // The picker is only shown while the fragment has a context; a detached fragment
                // gets the keyboard hidden and nothing else.
                if (inviteUserFragment.getContext() != null) {
                    DateUtils2 dateUtils = DateUtils2.instance;
                    FragmentManager childFragmentManager = inviteUserFragment.getChildFragmentManager();
                    Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
                    DateSelectionListener dateSelectionListener = new DateSelectionListener(inviteUserFragment, 1);
                    String string = GlobalAccess.getGlobalAppContext().getString(R.string.ML_CHOOSE_ACCESS_PERIOD);
                    Intrinsics.checkNotNullExpressionValue(string, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
                    // The preferred language code, defaulting to "EN", is only used if the label
                    // table has to be loaded below.
                    String languageCode = (String) PreferenceStore.getValue$default("com.pelnelio.scm.language_code", "EN", null, 4);
                    // Loads the label table synchronously when it has not been loaded yet
                    if (LanguageCache.labels.isEmpty()) {
                        LanguageLoadTask loadTask = new LanguageLoadTask(languageCode, 3);
                        Object result = new ArrayList<>(1);
                        ExecutorService service = Executors.newSingleThreadExecutor();
                        Future future = service.submit(loadTask);
                        // shutdown lets the single worker thread end once its one task is done,
                        // while the Future stays readable.
                        service.shutdown();
                        try {
                            // get blocks this click until the load ends; an interrupt or a failed
                            // load is only logged, and the lookup below still runs, falling back
                            // to the resource text.
                            result = future.get();
                        } catch (InterruptedException e) {
                            ErrorLogger.log(e);
                        } catch (ExecutionException e) {
                            ErrorLogger.log(e);
                        }
                    }
                    // The resource text itself is the lookup key; a null or empty translation
                    // keeps that text as the title.
                    String translated = LanguageCache.labels.get(string);
                    if (!StringHelpersKt.isNullOrEmpty(translated)) {
                        Intrinsics.checkNotNull(translated);
                        string = translated;
                    }
                    Date date = new Date();
                    Date accessDate = inviteUserFragment.accessDate;
                    // Only an access date later than now is passed on, as the second date
                    // argument; a null or past date passes null. Example: accessDate one day ahead
                    // makes compareTo return 1, so it is used; one hour ago gives -1, so null.
                    DateUtils2.showDatePicker$default(dateUtils, childFragmentManager, dateSelectionListener, string, date, null,
                            (accessDate != null ? accessDate.compareTo(new Date()) : 0) > 0 ? inviteUserFragment.accessDate : null,
                            null, 80);
                }
                return;
            }
            // Any code other than 0 lands here, so submitting is the fallback action.
            default: {
                InviteUserFragment inviteUserFragment = this.fragment;
                Intrinsics.checkNotNullParameter(inviteUserFragment, "this$0");
                inviteUserFragment.onSubmitClick();
                return;
            }
        }
    }
}
