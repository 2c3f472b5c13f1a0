/*
 * Shows the contact and support screen: four underlined contact text views with click handlers,
 * and a list of support rows whose content depends on feature flags and the session. onViewCreated
 * builds the list in a fixed order: FAQ (id 1), then the ConnectMe rows (ids 2, 7, 8), then
 * feedback (id 6). It hands the list to a DelegateAdapter whose row taps go to
 * ContactItemListener. Views are looked up through findCachedView, which memoises findViewById
 * results in viewCache. onDestroyView clears that map so a recreated view hierarchy is searched
 * afresh.
 */
package contact;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.SCMTextView;

import app.ui.click.ClickAction;

import adapter.DelegateAdapter;
import adapter.ListItem;
import adapter.ViewTypeRegistry;

import app.click.ClickDispatcher;
import app.click.ClickDispatcher2;

import app.data.SimpleListItem;

import decoration.SpacingItemDecoration;

import account.session.AppHelpers;

import app.address.ChooserUtils;

import language.LanguageCache;

import logging.ErrorLogger;

import prefs.PreferenceStore;

import account.session.ModuleMenu;
import account.session.SessionManager;
import account.session.StringHelpersKt;

import app.payment.review.SimpleListAdapter;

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

public final class ContactSupportFragment extends BaseFragment {
    public static final int DEFAULT_MODE = 0;
    /**
     * Maps a view id to its view and is filled lazily by findCachedView. It holds views of the
     * current hierarchy until clearViewCache empties it.
     */
    public Map<Integer, View> viewCache;

    public ContactSupportFragment() {
        this.viewCache = new LinkedHashMap<>();
    }

    /**
     * Appends the three ConnectMe rows with ids 2, 7 and 8. ContactItemListener switches on these
     * ids, so the two must stay in step.
     */
    public final void addSupportItems(ArrayList<ListItem> arrayList) {
        arrayList.add(new SimpleListAdapter.SimpleListModule.SimpleListItemData(new SimpleListItem(2, getLocalizedString(R.string.ML_CONTACT_US))));
        arrayList.add(new SimpleListAdapter.SimpleListModule.SimpleListItemData(new SimpleListItem(7, getLocalizedString(R.string.ML_Track_Request))));
        arrayList.add(new SimpleListAdapter.SimpleListModule.SimpleListItemData(new SimpleListItem(8, getLocalizedString(R.string.ML_Saved_Forms))));
    }

    @Override
    public ToolbarData createHeader() {
        // Builds a header with a back button, titled by the module menu's entry for
        // "CONTACT_SUPPORT"; the remaining arguments are passed as given.
        return BaseFragment.buildHeaderWithBack$default(this, ModuleMenu.instance.getModuleTitle("CONTACT_SUPPORT"), null, null, false, 14, null);
    }

    /**
     * Returns the cached view for id, or else searches the fragment's root view and caches a hit.
     * It returns null before the view exists, after it is destroyed, or when no view has that id.
     * Misses are not cached, so a later call searches again.
     */
    public View findCachedView(int id) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(id));
        if (view == null) {
            View rootView = getView();
            if (rootView != null && (view = rootView.findViewById(id)) != null) {
                map.put(Integer.valueOf(id), view);
                return view;
            }
            return null;
        }
        return view;
    }

    /**
     * No view model or observers are set up; the screen is built directly in onViewCreated.
     */
    @Override
    public void initViewModel() {
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.contact_and_support_fragment, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing here drops views of the destroyed hierarchy, so a later onViewCreated cannot be
        // handed stale views from the cache.
        clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        AppHelpers.Helper helper = AppHelpers.INSTANCE;
        // Underlines the two number views and the two support views; the same four views get click
        // handlers at the end of this method.
        SCMTextView sCMTextView = (SCMTextView) findCachedView(R.id.tvNumberDial);
        helper.underlineText(sCMTextView);
        SCMTextView sCMTextView2 = (SCMTextView) findCachedView(R.id.tvSupport);
        helper.underlineText(sCMTextView2);
        SCMTextView sCMTextView3 = (SCMTextView) findCachedView(R.id.tvBillingNumberDial);
        helper.underlineText(sCMTextView3);
        SCMTextView sCMTextView4 = (SCMTextView) findCachedView(R.id.tvBillingSupport);
        helper.underlineText(sCMTextView4);
        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.rcvContactSupportList);
        // The list gets a fixed size, a vertical linear layout, default item animations and nested
        // scrolling turned off.
        recyclerView.setHasFixedSize(true);
        ((RecyclerView) findCachedView(R.id.rcvContactSupportList)).setLayoutManager(new LinearLayoutManager(getContext()));
        ((RecyclerView) findCachedView(R.id.rcvContactSupportList)).setItemAnimator(new DefaultItemAnimator());
        ((RecyclerView) findCachedView(R.id.rcvContactSupportList)).setNestedScrollingEnabled(false);
        RecyclerView recyclerView2 = (RecyclerView) findCachedView(R.id.rcvContactSupportList);
        if (recyclerView2 != null) {
            Context viewContext = ChooserUtils.getViewContext((RecyclerView) findCachedView(R.id.rcvContactSupportList),
                    "rcvContactSupportList!!.context");
            recyclerView2.addItemDecoration(new SpacingItemDecoration(viewContext, 0, 0, false, false, 0.0f, 0.0f, 126));
        }
        RecyclerView recyclerView3 = (RecyclerView) findCachedView(R.id.rcvContactSupportList);
        ArrayList<ListItem> arrayList = new ArrayList<>();
        // The FAQ row, id 1, is added only when the "FAQ" feature is on.
        if (AppHelpers.Helper.isFeatureEnabled("FAQ")) {
            String localizedString = ChooserUtils.getLocalizedString(R.string.ML_Login_Lbl_Faq,
                    "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
            // The language code comes from preferences, defaulting to "EN". It is used only if the
            // label cache has to be loaded.
            String languageCode = (String) PreferenceStore.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);
            // An empty label cache is filled by LanguageLoadTask on a one-off thread, and
            // future.get() makes this method wait for it. An interrupt or task failure is logged,
            // and the untranslated label is kept.
            if (LanguageCache.labels.isEmpty()) {
                ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                Future future = newSingleThreadExecutor.submit(new LanguageLoadTask(languageCode, 3));
                newSingleThreadExecutor.shutdown();
                try {
                    future.get();
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                } catch (ExecutionException e) {
                    ErrorLogger.log(e);
                }
            }
            Map<String, String> map = LanguageCache.labels;
            // LanguageCache.labels is keyed by the resource text. An entry that
            // StringHelpersKt.isBlank reports as not blank replaces the label; otherwise the
            // resource text stays.
            String translation = map.get(localizedString);
            if (!StringHelpersKt.isBlank(translation)) {
                localizedString = translation;
            }
            arrayList.add(new SimpleListAdapter.SimpleListModule.SimpleListItemData(new SimpleListItem(1, localizedString)));
        }
        // With an XSRF token in the session, the ConnectMe rows also need the "ConnectMe.Access"
        // code to be supported. Without a token, the feature flag alone adds them.
        if (AppHelpers.Helper.isFeatureEnabled("ConnectMe")) {
            if (SessionManager.INSTANCE.hasXsrfToken()) {
                if (AppHelpers.INSTANCE.isSupportedCode("ConnectMe.Access")) {
                    addSupportItems(arrayList);
                }
            } else {
                addSupportItems(arrayList);
            }
        }
        // The feedback row, id 6, is added only when the session has an XSRF token, and it always
        // comes last.
        if (SessionManager.INSTANCE.hasXsrfToken()) {
            arrayList.add(new SimpleListAdapter.SimpleListModule.SimpleListItemData(new SimpleListItem(6, getLocalizedString(R.string.ML_LEAVE_FEED_BACK))));
        }
        ViewTypeRegistry viewTypeRegistry = new ViewTypeRegistry();
        // SimpleListAdapter is registered for view type 1 and forwards each row tap to a
        // ContactItemListener that holds this fragment.
        viewTypeRegistry.register(1, new SimpleListAdapter(new ContactItemListener(this)));
        recyclerView3.setAdapter(new DelegateAdapter(arrayList, viewTypeRegistry));
        SCMTextView sCMTextView5 = (SCMTextView) findCachedView(R.id.tvNumberDial);
        if (sCMTextView5 != null) {
            // Each contact text view gets a click dispatcher bound to this fragment with its own
            // integer code: 7, 9, 10 and 8.
            sCMTextView5.setOnClickListener(new ClickDispatcher2(this, 7));
        }
        SCMTextView sCMTextView6 = (SCMTextView) findCachedView(R.id.tvBillingNumberDial);
        if (sCMTextView6 != null) {
            sCMTextView6.setOnClickListener(new app.locationsearch.ClickDispatcher(this, 9));
        }
        SCMTextView sCMTextView7 = (SCMTextView) findCachedView(R.id.tvSupport);
        if (sCMTextView7 != null) {
            sCMTextView7.setOnClickListener(new payment.ClickDispatcher(this, 10));
        }
        SCMTextView sCMTextView8 = (SCMTextView) findCachedView(R.id.tvBillingSupport);
        if (sCMTextView8 != null) {
            sCMTextView8.setOnClickListener(new ClickDispatcher(this, 8));
        }
    }

    @Override
    public void clearViewCache() {
        // Called from onDestroyView.
        this.viewCache.clear();
    }

    @Override
    public void setObservers() {
    }
}
