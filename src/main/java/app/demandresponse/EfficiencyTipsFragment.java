/*
 * Shows a screen with one scrolling list of tips and a title taken from the language cache.
 * createHeader reads the localized title. If LanguageCache.cache is empty, it first runs a
 * LanguageLoadTask on a single-thread executor and waits for it. onViewCreated hides the tab strip
 * and configures the RecyclerView. It then builds ten DemoData items, wraps each as an
 * EfficiencyTipAdapter.TipModule.ModuleData and binds them through a DelegateAdapter, whose
 * registry maps view type 3 to an EfficiencyTipAdapter. Views are found through findCachedView,
 * whose map onDestroyView empties, and row actions go to the listener held by adapterLazy.
 */
package app.demandresponse;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.pelnelio.nisource.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import account.session.StringHelpersKt;
import app.address.ChooserUtils;
import app.dashboard.tiles.EfficiencyTipAdapter;
import app.energy.data.DemoData;
import app.success.ResourceUtils;
import app.ui.BaseFragment;
import app.ui.ToolbarData;
import kotlin.jvm.internal.Intrinsics;
import runtime.Lazy;
import app.decoration.SpacingItemDecoration2;
import adapter.DelegateAdapter;
import adapter.ListItem;
import adapter.ViewTypeRegistry;
import kotlin.jvm.functions.Function0;
import tasks.LanguageLoadTask;
import runtime.LazyKt;
import language.LanguageCache;
import logging.ErrorLogger;
import prefs.PreferenceStore;
import kotlin.jvm.internal.Lambda;

public final class EfficiencyTipsFragment extends BaseFragment {
    public static final int DEFAULT_POSITION = 0;
    /**
     * Holds the listener for tip rows. onViewCreated reads it through getValue and passes it to
     * the EfficiencyTipAdapter it registers. The value comes from MyObjectAdapter.invoke, an
     * EfficiencyTipActions bound to this fragment.
     */
    public final Lazy adapterLazy;
    /**
     * Maps view ids to views that findCachedView has already found. It belongs only to the current
     * view hierarchy and is emptied in onDestroyView.
     */
    public Map<Integer, View> viewCache;

    public EfficiencyTipsFragment() {
        this.viewCache = new LinkedHashMap();
        this.adapterLazy = LazyKt.lazy(new MyObjectAdapter());
    }

    @Override
    public void initViewModel() {
    }

    // Creates the listener handed to the tip rows on first use
    private final class MyObjectAdapter extends Lambda implements Function0 {
        public MyObjectAdapter() {
            super(0);
        }

        /**
         * The lazy holder calls this to produce its value. Passing the outer fragment lets the
         * actions reach this screen.
         */
        @Override
        public Object invoke() {
            return new EfficiencyTipActions(EfficiencyTipsFragment.this);
        }
    }

    @Override
    public ToolbarData createHeader() {
        // The title starts as the resource text. It is replaced below only when the language cache
        // holds a non-blank entry keyed by that text.
        String localizedString = ChooserUtils.getLocalizedString(R.string.ML_EducationTips,
                "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
        // The language code comes from preferences, defaults to "EN", and is passed to
        // LanguageLoadTask when the cache must be filled.
        String languageCode = (String) PreferenceStore.get$default("com.pelnelio.scm.language_code", "EN", null, 4);
        // Loads the language labels while the cache is still empty
        if (LanguageCache.cache.isEmpty()) {
            LanguageLoadTask languageLoadTask = new LanguageLoadTask(languageCode, 3);
            List emptyList = new ArrayList(1);
            ExecutorService executorService = Executors.newSingleThreadExecutor();
            // The task goes to a one-thread executor that is shut down right away. The submitted
            // task still runs to the end, but the executor accepts no more work.
            Future submit = executorService.submit(languageLoadTask);
            executorService.shutdown();
            try {
                // get blocks this call until the task ends. On InterruptedException or
                // ExecutionException the error is only logged and the method goes on to the cache
                // lookup.
                emptyList = (List) submit.get();
            } catch (InterruptedException e) {
                ErrorLogger.log(e);
            } catch (ExecutionException e) {
                ErrorLogger.log(e);
            }
        }
        // Example: if the cache maps the resource text to a translated title, that title is used;
        // if it holds no non-blank entry, the header keeps the resource text.
        String translated = LanguageCache.cache.get(localizedString);
        if (!StringHelpersKt.isBlank(translated)) {
            Intrinsics.checkNotNull(translated);
            localizedString = translated;
        }
        return BaseFragment.buildHeaderWithBack$default(this, localizedString, null, null, false, 14, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false, so the fragment manager adds the inflated layout to container
        // itself.
        return inflater.inflate(R.layout.fragment_efficiency_tips, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the map here keeps findCachedView from returning views of the destroyed
        // hierarchy when the view is created again.
        clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // The tab strip takes no space in the layout.
        View tabStrip = (TabLayout) findCachedView(R.id.tlEfficiencyTips);
        if (tabStrip != null) {
            tabStrip.setVisibility(View.GONE);
        }
        // Each setup step looks the list up again through findCachedView. After the first hit the
        // map returns the same RecyclerView, and every step is skipped if the layout lacks the id.
        RecyclerView rcvEfficiencyTips = (RecyclerView) findCachedView(R.id.rcvEfficiencyTips);
        if (rcvEfficiencyTips != null) {
            // A fixed size lets RecyclerView skip re-measuring itself when item content changes,
            // which suits a list filled once here.
            rcvEfficiencyTips.setHasFixedSize(true);
        }
        RecyclerView rcvEfficiencyTips2 = (RecyclerView) findCachedView(R.id.rcvEfficiencyTips);
        if (rcvEfficiencyTips2 != null) {
            rcvEfficiencyTips2.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        RecyclerView rcvEfficiencyTips3 = (RecyclerView) findCachedView(R.id.rcvEfficiencyTips);
        if (rcvEfficiencyTips3 != null) {
            ChooserUtils.setDefaultItemAnimator(rcvEfficiencyTips3);
        }
        RecyclerView rcvEfficiencyTips4 = (RecyclerView) findCachedView(R.id.rcvEfficiencyTips);
        if (rcvEfficiencyTips4 != null) {
            // The spacing between items comes from the horizontal_vertical_cell_spacing dimension,
            // cut to whole pixels by the int cast.
            rcvEfficiencyTips4.addItemDecoration(new SpacingItemDecoration2(
                    (int) ResourceUtils.getDimen(R.dimen.horizontal_vertical_cell_spacing), 0, 2));
        }
        // Fills the list with ten tips of tip type 2
        ArrayList arrayList = new ArrayList();
        // The loop runs with count = 1..10 and stops once nextCount reaches 11, which adds exactly
        // ten items.
        int count = 1;
        while (true) {
            int nextCount = count + 1;
            DemoData DemoDataVar = new DemoData();
            DemoDataVar.level = 2;
            arrayList.add(DemoDataVar);
            if (nextCount >= 11) {
                break;
            }
            count = nextCount;
        }
        // The loop above always adds ten items, so this branch always runs. An empty list would
        // leave the RecyclerView without an adapter.
        if (arrayList.size() > 0) {
            ArrayList<ListItem> itemList = new ArrayList<>();
            Iterator sit = arrayList.iterator();
            while (sit.hasNext()) {
                // Each DemoData is wrapped as a ListItem, because the DelegateAdapter is built
                // from a List of ListItem.
                itemList.add(new EfficiencyTipAdapter.TipModule.ModuleData((DemoData) sit.next()));
            }
            RecyclerView rcvEfficiencyTips5 = (RecyclerView) findCachedView(R.id.rcvEfficiencyTips);
            if (rcvEfficiencyTips5 != null) {
                ViewTypeRegistry viewTypeRegistry = new ViewTypeRegistry<>();
                // The lazy value is cast to EfficiencyTipAdapter.Listener, so EfficiencyTipActions
                // must implement that interface or the cast fails at run time.
                EfficiencyTipAdapter.Listener doAnimation = (EfficiencyTipAdapter.Listener) this.adapterLazy.getValue();
                // The DelegateAdapter receives the items together with this registry, which holds
                // a single entry: the EfficiencyTipAdapter under view type 3.
                viewTypeRegistry.register(3, new EfficiencyTipAdapter(doAnimation));
                rcvEfficiencyTips5.setAdapter(new DelegateAdapter(itemList, viewTypeRegistry));
            }
        }
    }

    @Override
    public void clearViewCache() {
        this.viewCache.clear();
    }

    /**
     * Returns the view from the map, or else searches the fragment's root view and stores the hit.
     * Returns null before a view exists or when no view has the id. Nulls are not stored, so a
     * later call searches again.
     */
    public View findCachedView(int id) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        View root = getView();
        if (root == null || (view = root.findViewById(id)) == null) {
            return null;
        }
        map.put(Integer.valueOf(id), view);
        return view;
    }

    @Override
    public void setObservers() {
    }
}
