/*
 * Fragment screen that shows a list of addresses passed in its arguments and lets the user pick
 * one. onViewCreated does all the setup: it reads the list, hides the cancel button, labels the
 * next button with a translated Done string, configures the address RecyclerView and attaches a
 * ChooseAddressAdapter whose selection callback goes to AddressSelectionAdapterListener. Views are
 * found through a cache keyed by id, which onDestroyView and clearViewCache both empty so that
 * views from a destroyed hierarchy are not returned.
 */
package galnoza;

import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.address.ChooserUtils;
import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.SCMButton;
import decoration.SpacingItemDecoration;
import language.LanguageCache;
import logging.ErrorLogger;
import app.outage.ValueHolder;
import prefs.PreferenceStore;
import app.profile.OnClickDispatcher;
import account.session.StringHelpersKt;
import app.success.ResourceUtils;
import tasks.LanguageLoadTask;
import app.ui.BaseFragment;
import app.ui.ToolbarData;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class OutageChooseAddressFragment extends BaseFragment {
    public static final int NO_SELECTION = 0;
    /**
     * Stays null when no list of the expected type arrives, and in that case no adapter is set on
     * the list.
     */
    public ArrayList<ValueHolder> addresses;
    /**
     * Maps each view id to the view found in the current hierarchy; entries are added lazily on
     * lookup.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();

    @Override
    public void setObservers() {
    }

    @Override
    public ToolbarData createHeader() {
        return BaseFragment.buildHeaderWithBack$default(this, ResourceUtils.getString(R.string.choose_address, "GlobalAccess.getGlobalAp\u2026esources.getString(resId)"), null, null, false, 14, null);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.report_outage_choose_address, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached views belong to the hierarchy that was just destroyed; clearing the cache
        // keeps a recreated view from reusing them.
        this.viewCache.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        ArrayList<ValueHolder> arrayList;
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        if (getArguments() != null) {
            Bundle arguments = getArguments();
            if ((arguments != null ? arguments.getSerializable("ADDRESS_LIST_KEY") : null) instanceof ArrayList) {
                Bundle arguments2 = getArguments();
                arrayList = (ArrayList) (arguments2 != null ? arguments2.getSerializable("ADDRESS_LIST_KEY") : null);
            } else {
                arrayList = null;
            }
            // When getArguments is null this assignment is skipped, and addresses keeps whatever
            // value it held before.
            this.addresses = arrayList;
        }
        ((SCMButton) _$_findCachedViewById(R.id.btnCancel)).setVisibility(View.GONE);
        SCMButton sCMButton = (SCMButton) _$_findCachedViewById(R.id.btnNext);
        // This string is both the fallback label and the key looked up in the translation map.
        String localizedString = ChooserUtils.getLocalizedString(R.string.ML_Common_Done, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
        // The language preference falls back to EN when it is unset.
        String languageCode = (String) PreferenceStore.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);
        // Load the language strings synchronously while the cache is still empty
        if (LanguageCache.languageMap.isEmpty()) {
            LanguageLoadTask languageLoadTask = new LanguageLoadTask(languageCode, 3);
            Object languages = new ArrayList(1);
            ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
            // Submitting to a one-thread executor and then calling get makes the caller wait for
            // the task; calling shutdown right after submit still lets that queued task finish.
            Future submit = newSingleThreadExecutor.submit(languageLoadTask);
            newSingleThreadExecutor.shutdown();
            try {
                languages = submit.get();
            } catch (InterruptedException e) {
                // Failures are only logged and setup continues, so the label may stay
                // untranslated.
                ErrorLogger.log(e);
            } catch (ExecutionException e) {
                ErrorLogger.log(e);
            }
        }
        String translation = LanguageCache.languageMap.get(localizedString);
        // Only a non-blank translation replaces the fallback; an empty entry for the key keeps the
        // original Done text.
        if (!StringHelpersKt.isBlank(translation)) {
            Intrinsics.checkNotNull(translation);
            localizedString = translation;
        }
        sCMButton.setText(localizedString);
        ((RecyclerView) _$_findCachedViewById(R.id.rcvAddressList)).setHasFixedSize(true);
        ((RecyclerView) _$_findCachedViewById(R.id.rcvAddressList)).setLayoutManager(new LinearLayoutManager(getContext()));
        ((RecyclerView) _$_findCachedViewById(R.id.rcvAddressList)).setItemAnimator(new DefaultItemAnimator());
        ((RecyclerView) _$_findCachedViewById(R.id.rcvAddressList)).addItemDecoration(new SpacingItemDecoration((int) ResourceUtils.getDimension(R.dimen.horizontal_vertical_cell_spacing), 0, 2));
        ArrayList<ValueHolder> arrayList2 = this.addresses;
        if (arrayList2 != null) {
            RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(R.id.rcvAddressList);
            FragmentActivity activity = getActivity();
            // Throws if the fragment is no longer attached to an activity, because getActivity
            // then returns null.
            Intrinsics.checkNotNull(activity);
            AddressSelectionAdapterListener addressSelectionAdapterListener = new AddressSelectionAdapterListener(this);
            recyclerView.setAdapter(new ChooseAddressAdapter(activity, arrayList2, addressSelectionAdapterListener));
        }
        ((SCMButton) _$_findCachedViewById(R.id.btnNext)).setOnClickListener(new OnClickDispatcher(this, 6));
        ((RecyclerView) _$_findCachedViewById(R.id.rcvAddressList)).requestFocus();
        View addressListView = _$_findCachedViewById(R.id.rcvAddressList);
        if (addressListView != null) {
            // Announces the newly focused address list to accessibility services.
            addressListView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        }
    }

    @Override
    public void initViewModel() {
    }

    /** Same as _$_findCachedViewById. */
    public View findCachedView(int id) {
        return _$_findCachedViewById(id);
    }

    /**
     * Returns the cached view for id, or else looks it up in the root view and caches it. A
     * missing root view or id returns null without caching anything, so a later call made after
     * the view exists tries the lookup again.
     */
    public View _$_findCachedViewById(int id) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(id));
        if (view == null) {
            View rootView = getView();
            if (rootView == null || (view = rootView.findViewById(id)) == null) {
                return null;
            }
            map.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    public void clearViewCache() {
        // Empties the cache the same way onDestroyView does, for callers that reset it directly.
        this.viewCache.clear();
    }
}
