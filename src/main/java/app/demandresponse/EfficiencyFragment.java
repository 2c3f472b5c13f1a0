/*
 * Builds the efficiency screen as a list of module tiles. When the view is created, it sets up a
 * RecyclerView and collects module keys gated by feature flags and access rights. Each key becomes
 * a CatalogItem with a localized status line, and the items are bound through a DelegateAdapter
 * whose delegate reports taps to ItemActionCallback. Views are looked up once and kept in
 * viewCache, which is emptied when the view is destroyed. resolveLabel supplies translated text
 * for the header and subtitles and loads the language labels when the cache is empty.
 */
package app.demandresponse;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import account.session.AppHelpers;
import account.session.SessionManager;
import account.session.StringHelpersKt;

import app.address.ChooserUtils;
import app.dashboard.tiles.EfficiencyItemDelegate;
import app.energy.data.CatalogItem;
import app.ui.BaseFragment;
import app.ui.ToolbarData;

import adapter.DelegateAdapter;
import adapter.ListItem;
import adapter.ViewTypeRegistry;
import decoration.SpacingItemDecoration;
import common.Strings;
import tasks.LanguageLoadTask;
import language.LanguageCache;
import logging.ErrorLogger;
import kotlin.jvm.internal.Intrinsics;
import dc.BrandInfo;
import prefs.PreferenceStore;

public final class EfficiencyFragment extends BaseFragment {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Maps a view id to the view found under the fragment's root. findCachedViewById fills it
     * lazily, and the two clearing methods empty it.
     */
    public Map<Integer, View> viewCache;

    public EfficiencyFragment() {
        viewCache = new LinkedHashMap<>();
    }

    @Override
    public ToolbarData createHeader() {
        return BaseFragment.buildHeaderWithBack$default(this, resolveLabel(R.string.ML_DASHBOARD_Anchor_Efficiency), null, null, false, 14, null);
    }

    // Returns the string resource, replaced by its label from the language cache when one exists
    private String resolveLabel(int resId) {
        String label = ChooserUtils.getString(resId, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
        // The language code comes from stored preferences and defaults to EN when none has been
        // saved.
        String languageCode = (String) PreferenceStore.getValue("com.pelnelio.scm.language_code", "EN", null, 4);
        if (LanguageCache.labels.isEmpty()) {
            // Blocks until the language labels have been loaded
            LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
            Object result = new ArrayList<>(1);
            ExecutorService service = Executors.newSingleThreadExecutor();
            Future future = service.submit(task);
            // shutdown lets the single worker thread end once the task finishes; it does not
            // cancel the task already submitted.
            service.shutdown();
            try {
                // future.get blocks the calling thread until the load ends. Interruption or a
                // failed task is only logged, and the method goes on with whatever the label cache
                // holds.
                result = future.get();
            } catch (InterruptedException e) {
                ErrorLogger.log(e);
            } catch (ExecutionException e) {
                ErrorLogger.log(e);
            }
        }
        // The lookup key is the resource text itself, not its id. For example, text with no cache
        // entry, or with an empty translation, is returned unchanged.
        String translated = LanguageCache.labels.get(label);
        if (!StringHelpersKt.isNullOrEmpty(translated)) {
            Intrinsics.checkNotNull(translated);
            label = translated;
        }
        return label;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.efficiency_fragment, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the destroyed hierarchy, so the map is cleared to force fresh
        // lookups once the view is recreated.
        viewCache.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // Each setup step below fetches the RecyclerView again through the cache; after the first
        // call every fetch is a map hit.
        RecyclerView recyclerView = (RecyclerView) findCachedViewById(R.id.rcvEfficiency);
        if (recyclerView != null) {
            recyclerView.setHasFixedSize(true);
        }
        RecyclerView recyclerView2 = (RecyclerView) findCachedViewById(R.id.rcvEfficiency);
        if (recyclerView2 != null) {
            recyclerView2.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        RecyclerView recyclerView3 = (RecyclerView) findCachedViewById(R.id.rcvEfficiency);
        if (recyclerView3 != null) {
            ChooserUtils.setDefaultItemAnimator(recyclerView3);
        }
        RecyclerView recyclerView4 = (RecyclerView) findCachedViewById(R.id.rcvEfficiency);
        if (recyclerView4 != null) {
            // This second lookup has no null check. It relies on the cache returning the same
            // non-null view found one line above.
            Context context = ((RecyclerView) findCachedViewById(R.id.rcvEfficiency)).getContext();
            Intrinsics.checkNotNullExpressionValue(context, "rcvEfficiency.context");
            SpacingItemDecoration spacingItemDecoration = new SpacingItemDecoration(context, 0, 0, true, false, 0.0f, 0.0f, 118);
            recyclerView4.addItemDecoration(spacingItemDecoration);
        }
        // WAYS_TO_SAVE always goes in first. The others follow in the fixed order of these checks,
        // each added only when its feature flag is on.
        ArrayList<BrandInfo> arrayList = new ArrayList<>();
        arrayList.add(new BrandInfo("WAYS_TO_SAVE"));
        if (AppHelpers.isEnabled("Efficiency.Goal")) {
            Strings.addModule("ANNUAL_GOAL", arrayList);
        }
        // With an XSRF token in the session, demand response also needs the view access right;
        // without a token, the feature flag alone decides.
        if (SessionManager.INSTANCE.hasXsrfToken()) {
            if (AppHelpers.isEnabled("DemandResponse") && AppHelpers.INSTANCE.hasAccess("Efficiency.DemandResponse.View")) {
                Strings.addModule("DEMAND_RESPONSE", arrayList);
            }
        } else if (AppHelpers.isEnabled("DemandResponse")) {
            Strings.addModule("DEMAND_RESPONSE", arrayList);
        }
        if (AppHelpers.isEnabled("Efficiency.MyApplications")) {
            Strings.addModule("EFFICIENCY_MY_APPLICATION", arrayList);
        }
        if (AppHelpers.isEnabled("Efficiency.HomeReport")) {
            Strings.addModule("MY_HOME_REPORT", arrayList);
        }
        if (AppHelpers.isEnabled("Efficiency.Rank")) {
            Strings.addModule("EFFICIENCY_RANK", arrayList);
        }
        if (AppHelpers.isEnabled("Efficiency.AboutHome")) {
            Strings.addModule("ABOUT_MY_HOME", arrayList);
        }
        // Footprint needs both its feature flag and the access right.
        if (AppHelpers.isEnabled("FootPrint") && AppHelpers.INSTANCE.hasAccess("FootPrint.Access")) {
            Strings.addModule("FOOTPRINT", arrayList);
        }
        ArrayList<CatalogItem> arrayList2 = new ArrayList<>();
        // Each key picks the subtitle shown under its tile. Keys with no case, such as
        // WAYS_TO_SAVE, get an empty subtitle.
        for (BrandInfo brandInfo : arrayList) {
            String key = brandInfo.key;
            String label = brandInfo.label;
            switch (key) {
                case "DEMAND_RESPONSE":
                    arrayList2.add(new CatalogItem("DEMAND_RESPONSE", label, resolveLabel(R.string.ML_EFFICIENCY_FRAGMENT_NOT_ENROLLED)));
                    break;
                case "BILLING_PAPERLESS":
                    arrayList2.add(new CatalogItem("BILLING_PAPERLESS", label, resolveLabel(R.string.ML_EFFICIENCY_FRAGMENT_NOT_ENROLLED)));
                    break;
                case "EDUCATION_TIPS":
                    arrayList2.add(new CatalogItem("EDUCATION_TIPS", label, resolveLabel(R.string.ML_GENERAL_TIPS_EFFICIENCY_FRAGMENT)));
                    break;
                case "REBATE_PROGRAMS":
                    arrayList2.add(new CatalogItem("REBATE_PROGRAMS", label, resolveLabel(R.string.ML_EFFICIENCY_FRAGMENT_NOT_ENROLLED)));
                    break;
                case "SAVING_TIPS":
                    arrayList2.add(new CatalogItem("SAVING_TIPS", label, resolveLabel(R.string.ML_EFFICIENCY_FRAGMENT_NOT_ENROLLED)));
                    break;
                case "BILLING_AUTO_PAY":
                    // BILLING_AUTO_PAY is the only key given the enrolled text. EDUCATION_TIPS
                    // gets the tips text, and the other listed keys get the not-enrolled text.
                    arrayList2.add(new CatalogItem("BILLING_AUTO_PAY", label, resolveLabel(R.string.ML_EFFICIENCY_FRAGMENT_ENROLLED)));
                    break;
                default:
                    arrayList2.add(new CatalogItem(key, label, ""));
                    break;
            }
        }
        // With no items the adapter is never set, and the list stays empty.
        if (arrayList2.size() > 0) {
            ArrayList<ListItem> arrayList3 = new ArrayList<>();
            for (CatalogItem catalogItem : arrayList2) {
                arrayList3.add(new EfficiencyItemDelegate.ItemModule.ItemModuleData(catalogItem));
            }
            RecyclerView recyclerView5 = (RecyclerView) findCachedViewById(R.id.rcvEfficiency);
            if (recyclerView5 != null) {
                ViewTypeRegistry viewTypeRegistry = new ViewTypeRegistry<>();
                ItemActionCallback itemActionCallback = new ItemActionCallback(this);
                // Only view type 1 is registered, mapped to EfficiencyItemDelegate, which hands
                // tile taps to ItemActionCallback and so back to this fragment.
                viewTypeRegistry.register(1, new EfficiencyItemDelegate(itemActionCallback));
                recyclerView5.setAdapter(new DelegateAdapter(arrayList3, viewTypeRegistry));
            }
        }
    }

    @Override
    public void clearViewCache() {
        viewCache.clear();
    }

    /**
     * No view model or observers are used; the whole screen is built in onViewCreated.
     */
    @Override
    public void initViewModel() {
    }

    /**
     * Returns the cached view for resId, or finds it under getView and caches it. It returns null
     * before the view exists or when the id is absent. A null result is never cached, so a later
     * call searches again.
     */
    public View findCachedViewById(int resId) {
        Map<Integer, View> map = viewCache;
        View view = map.get(resId);
        if (view == null) {
            View rootView = getView();
            if (rootView != null) {
                view = rootView.findViewById(resId);
                if (view != null) {
                    map.put(resId, view);
                    return view;
                }
            }
            view = null;
        }
        return view;
    }

    @Override
    public void setObservers() {
    }
}
