/*
 * Shows a congratulations dialog whose welcome text is a localized message with the constructor's
 * placeholder value put in place of "$[X]". When the view is created, onViewCreated attaches click
 * listeners to the done button and the rlFacebook and rltwitter rows. It then resolves the message
 * text, loading the language cache first if that cache is empty, and sets the text. Views are
 * looked up through findCachedViewById, which keeps each found view per id until the view is
 * destroyed.
 */
package app.dashboard.tiles;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;

import account.session.StringHelpersKt;
import app.address.ChooserUtils;
import app.click.ActionClickDispatcher;
import app.click.ClickDispatcher2;
import tasks.LanguageLoadTask;
import language.LanguageCache;
import logging.ErrorLogger;
import payment.ClickDispatcher;
import prefs.PreferenceStore;
import app.text.StringUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class CongratulationsDialogFragment extends androidx.fragment.app.DialogFragment {
    /**
     * Text put in place of "$[X]" in the welcome message; a null value is treated as an empty
     * string.
     */
    public final String placeholderValue;
    /**
     * Views already found, keyed by resource id; findCachedViewById fills it and onDestroyView
     * empties it.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();

    public CongratulationsDialogFragment(String placeholderValue) {
        this.placeholderValue = placeholderValue;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dr_congratulation_dialog, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached views belong to the hierarchy being destroyed; clearing them makes lookups
        // after the view is recreated find the new views, not stale ones.
        this.viewCache.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((SCMButton) findCachedViewById(R.id.doneBtn)).setOnClickListener(new ClickDispatcher(this, 11));
        TextView welcomeText = (SCMTextView) findCachedViewById(R.id.txtWelcome);
        String localizedString = ChooserUtils.getLocalizedString(R.string.ML_DR_CO2_emission, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
        // The saved language code is only used to build the load task below.
        String languageCode = (String) PreferenceStore.getValue("com.pelnelio.scm.language_code", "EN", null, 4);
        if (LanguageCache.languageMap.isEmpty()) {
            LanguageLoadTask languageLoadTask = new LanguageLoadTask(languageCode, 3);
            Object result = new ArrayList(1);
            // When the cache is empty, the load runs on a one-off single-thread executor while
            // this thread waits in future.get(), so the lookup below happens only after the task
            // has ended; shutdown() right after submit lets the submitted task finish and then
            // lets the thread stop.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            Future future = executor.submit(languageLoadTask);
            executor.shutdown();
            try {
                result = future.get();
            } catch (InterruptedException e) {
                ErrorLogger.log(e);
            } catch (ExecutionException e) {
                ErrorLogger.log(e);
            }
        }
        String translated = LanguageCache.languageMap.get(localizedString);
        // The cached value replaces the text only when isBlank rejects it; otherwise the string
        // from getLocalizedString stays.
        if (!StringHelpersKt.isBlank(translated)) {
            localizedString = translated;
        }
        String placeholder = this.placeholderValue;
        // For example, with placeholderValue "12" the "$[X]" marker in the message becomes "12";
        // with null it becomes empty.
        welcomeText.setText(StringUtils.replace(localizedString, "$[X]", placeholder == null ? "" : placeholder, false, 4));
        ((RelativeLayout) findCachedViewById(R.id.rlFacebook)).setOnClickListener(new ActionClickDispatcher(this, 9));
        ((RelativeLayout) findCachedViewById(R.id.rltwitter)).setOnClickListener(new ClickDispatcher2(this, 8));
    }

    /**
     * Returns the cached view for the id, or finds it under getView() and caches it. Returns null
     * when the fragment has no view yet or the id is absent; nulls are not cached, so a later call
     * tries again.
     */
    public View findCachedViewById(int i) {
        View view = this.viewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View rootView = getView();
        View foundView = rootView == null ? null : rootView.findViewById(i);
        if (foundView == null) {
            return null;
        }
        this.viewCache.put(Integer.valueOf(i), foundView);
        return foundView;
    }

    public static final int DEFAULT_VALUE = 0;
}
