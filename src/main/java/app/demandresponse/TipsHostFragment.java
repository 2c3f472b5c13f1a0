/*
 * Shows saving tips on a screen with two tabs that share one RecyclerView. selectTab stores the
 * chosen tab and refills the list: ordinal 0 gets ten placeholder tips, and ordinal 1 gets an
 * annual goal card and a rank card. Each refill builds a new DelegateAdapter whose registry from
 * createAdapterFactory holds only the delegates for the stored tab, so the tab must be stored
 * before the adapter is built. Tip rows report clicks to a TipActionHandler held in a Lazy, and
 * goal rows report to a no-op listener.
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import account.session.StringHelpersKt;
import app.address.ChooserUtils;
import app.dashboard.tiles.EfficiencyGoalDelegate;
import app.dashboard.tiles.EfficiencyRankAdapter;
import app.dashboard.tiles.EfficiencyTipAdapter;
import app.success.ResourceUtils;
import app.energy.data.AnnualGoal;
import app.energy.data.DemoData;
import app.energy.data.ProgramType;
import app.energy.data.PhoneLinkSpan;
import app.ui.BaseFragment;
import app.ui.ToolbarData;
import common.CommonHelpers;
import app.decoration.SpacingItemDecoration2;
import functions.Factory;
import kotlin.jvm.internal.Lambda;
import runtime.Lazy;
import adapter.DelegateAdapter;
import adapter.ListItem;
import adapter.ViewTypeRegistry;
import tasks.LanguageLoadTask;
import language.LanguageCache;
import logging.ErrorLogger;
import prefs.PreferenceStore;

public final class TipsHostFragment extends BaseFragment {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Id-to-view cache used by findView; it is emptied in clearViewCache and onDestroyView.
     */
    public Map<Integer, View> viewCache95;
    /**
     * The tab whose rows are shown; it starts as TIPS and decides both which tab is marked
     * selected in onViewCreated and which delegates createAdapterFactory registers.
     */
    public ProgramType selectedTab;
    public final Lazy tipsListener;
    public final Lazy goalListener;

    public TipsHostFragment() {
        this.viewCache95 = new LinkedHashMap();
        this.selectedTab = ProgramType.TIPS;
        // A local factory binds the TipActionHandler to this fragment; createAdapterFactory reads
        // the handler through getValue when it builds the ordinal-0 registry.
        final class TipActionHandlerFactory extends Lambda implements Factory {
            @Override
            public Object create() {
                return new TipActionHandler(TipsHostFragment.this);
            }

            public TipActionHandlerFactory() {
                super(0);
            }
        }
        this.tipsListener = CommonHelpers.createLazy(new TipActionHandlerFactory());
        // Goal rows get their NoOpResultListener from the shared singleton factory.
        this.goalListener = CommonHelpers.createLazy(NoOpResultListenerFactory.INSTANCE);
    }

    /**
     * Static so that a tab listener can call it with the fragment. selectedTab is assigned first
     * because createAdapterFactory reads it while the adapter is built. Ordinal 0 shows
     * placeholder tips, ordinal 1 builds the goal list, and any other ordinal only stores the tab.
     */
    public static final void selectTab(TipsHostFragment fragment, ProgramType tab) {
        fragment.selectedTab = tab;
        int ordinal = tab.ordinal();
        if (ordinal != 0) {
            if (ordinal == 1) {
                ArrayList<ListItem> items = new ArrayList<>();
                // The goal card title goes through the same label lookup that createHeader uses.
                AnnualGoal goal = new AnnualGoal();
                String title = ChooserUtils.getLocalizedString(R.string.ML_Annual_Goal,
                    "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
                String languageCode = (String) PreferenceStore.getValue$default("com.pelnelio.scm.language_code", "EN", null, 4);
                // Load the labels for the current language when the cache is still empty
                if (LanguageCache.labels.isEmpty()) {
                    LanguageLoadTask loadTask = new LanguageLoadTask(languageCode, 3);
                    Object result = new ArrayList<>(1);
                    ExecutorService service = Executors.newSingleThreadExecutor();
                    Future future = service.submit(loadTask);
                    service.shutdown();
                    try {
                        // Waits with no time limit until the label task finishes; an interrupt or
                        // a failed load is only logged, and the title then falls back to the
                        // resource text or whatever labels the cache already holds.
                        result = future.get();
                    } catch (InterruptedException e) {
                        ErrorLogger.log(e);
                    } catch (ExecutionException e) {
                        ErrorLogger.log(e);
                    }
                }
                // Prefer the cached label for this text when there is one
                String localized = LanguageCache.labels.get(title);
                if (!StringHelpersKt.isNullOrEmpty(localized)) {
                    title = localized;
                }
                goal.title = title;
                // The goal card values are fixed: a goal of 134.0 with 70.0 saved so far and 4
                // tips added.
                goal.savingsGoal = 134.0;
                goal.savingsTillNow = 70.0;
                goal.tipsAdded = 4;
                // Two rows in this order, the goal card and then the rank card;
                // createAdapterFactory registers their delegates under 4 and 5.
                items.add(new EfficiencyGoalDelegate.GoalItemModule.GoalItemModuleData(goal));
                items.add(new EfficiencyRankAdapter.RankModule.ModuleData(new PhoneLinkSpan()));
                RecyclerView recyclerView =
                    (RecyclerView) fragment.findView(R.id.rcvEfficiencyTips);

                // The view is null before it is created or after it is destroyed, and in that case
                // only selectedTab changes.
                if (recyclerView != null) {
                    recyclerView.setAdapter(new DelegateAdapter(items, fragment.createAdapterFactory()));
                }
            }
        } else {
            // Tips always come from createPlaceholderTips here, so each selection shows ten new
            // default items.
            fragment.showTips(fragment.createPlaceholderTips());
        }
    }

    @Override
    public void clearViewCache() {
        this.viewCache95.clear();
    }

    @Override
    public void initViewModel() {
    }

    @Override
    public void setObservers() {
    }

    @Override
    public ToolbarData createHeader() {
        // The resource text serves both as the fallback title and as the key into
        // LanguageCache.labels.
        String title = ChooserUtils.getLocalizedString(R.string.ML_SavingTips,
            "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
        String languageCode = (String) PreferenceStore.getValue$default("com.pelnelio.scm.language_code", "EN", null, 4);
        // Load the labels for the current language when the cache is still empty
        if (LanguageCache.labels.isEmpty()) {
            LanguageLoadTask loadTask = new LanguageLoadTask(languageCode, 3);
            Object result = new ArrayList<>(1);
            // An executor is created per call and shut down right after submit, so its thread can
            // end when the task completes while the queued load still runs.
            ExecutorService service = Executors.newSingleThreadExecutor();
            Future future = service.submit(loadTask);
            service.shutdown();
            try {
                // Blocks the calling thread until the label task finishes, with no time limit;
                // interrupts and failures are only logged, and the header then uses the resource
                // text or any labels already cached.
                result = future.get();
            } catch (InterruptedException e) {
                ErrorLogger.log(e);
            } catch (ExecutionException e) {
                ErrorLogger.log(e);
            }
        }
        // Prefer the cached label for this text when there is one
        String localized = LanguageCache.labels.get(title);
        if (!StringHelpersKt.isNullOrEmpty(localized)) {
            title = localized;
        }
        return BaseFragment.buildHeaderWithBack$default(
            this,
            title,
            null, null, false, 14, null
        );
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false; the fragment host adds the returned view.
        return layoutInflater.inflate(R.layout.fragment_efficiency_tips, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the views of the destroyed hierarchy so that findView searches the next one.
        this.viewCache95.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Each tab is added with a selected flag that is true only for the tab matching
        // selectedTab, so a recreated view on the same instance reopens on the last chosen tab.
        TabLayout tabLayout = (TabLayout) findView(R.id.tlEfficiencyTips);

        if (tabLayout != null) {
            tabLayout.addTab(
                tabLayout.newTab()
                    .setText(ProgramType.TIPS.label())
                    .setContentDescription(ProgramType.TIPS.label())
                    .setTag(ProgramType.TIPS),
                this.selectedTab == ProgramType.TIPS
            );
        }

        TabLayout tabLayout2 = (TabLayout) findView(R.id.tlEfficiencyTips);

        if (tabLayout2 != null) {
            tabLayout2.addTab(
                tabLayout2.newTab()
                    .setText(ProgramType.GOAL.label())
                    .setContentDescription(ProgramType.GOAL.label())
                    .setTag(ProgramType.GOAL),
                this.selectedTab == ProgramType.GOAL
            );
        }

        TabLayout tabLayout3 = (TabLayout) findView(R.id.tlEfficiencyTips);

        if (tabLayout3 != null) {
            StringHelpersKt.styleTabs(tabLayout3);
        }

        RecyclerView recyclerView =
            (RecyclerView) findView(R.id.rcvEfficiencyTips);

        if (recyclerView != null) {
            // Tells the RecyclerView that adapter changes do not alter its own size.
            recyclerView.setHasFixedSize(true);
        }

        RecyclerView recyclerView2 =
            (RecyclerView) findView(R.id.rcvEfficiencyTips);

        if (recyclerView2 != null) {
            recyclerView2.setLayoutManager(new LinearLayoutManager(getContext()));
        }

        RecyclerView recyclerView3 =
            (RecyclerView) findView(R.id.rcvEfficiencyTips);

        if (recyclerView3 != null) {
            ChooserUtils.setDefaultItemAnimator(recyclerView3);
        }

        RecyclerView recyclerView4 =
            (RecyclerView) findView(R.id.rcvEfficiencyTips);

        if (recyclerView4 != null) {
            // Row spacing comes from the horizontal_vertical_cell_spacing dimension, and the int
            // cast truncates it to whole pixels.
            recyclerView4.addItemDecoration(
                new SpacingItemDecoration2(
                    (int) ResourceUtils.getDimension(R.dimen.horizontal_vertical_cell_spacing),
                    0, 2
                )
            );
        }

        TabLayout tabLayout4 = (TabLayout) findView(R.id.tlEfficiencyTips);

        if (tabLayout4 != null) {
            // The listener is added only after both tabs exist, so the selection made while adding
            // them does not reach it; the selectTab call below does the first fill.
            TipsTabListener tabListener = new TipsTabListener(TipsHostFragment.this);
            tabLayout4.addOnTabSelectedListener(tabListener);
        }

        // First display shows the rows of the currently selected tab.
        selectTab(this, this.selectedTab);
    }

    public final ViewTypeRegistry<List<ListItem>> createAdapterFactory() {
        ViewTypeRegistry viewTypeRegistry = new ViewTypeRegistry();

        // Only the current tab's delegates are registered, so the registry must be rebuilt after a
        // tab switch; any ordinal other than 0 or 1 yields an empty registry.
        switch (this.selectedTab.ordinal()) {
            case 0:
                // Key 3 pairs tip rows with EfficiencyTipAdapter, which uses the handler held by
                // tipsListener.
                viewTypeRegistry.register(
                    3,
                    new EfficiencyTipAdapter((EfficiencyTipAdapter.Listener) this.tipsListener.getValue())
                );
                break;
            case 1:
                // Keys 4 and 5 serve the goal card and the rank card that selectTab adds for
                // ordinal 1.
                viewTypeRegistry.register(
                    4,
                    new EfficiencyGoalDelegate((EfficiencyGoalDelegate.GoalItemClickListener) this.goalListener.getValue())
                );
                viewTypeRegistry.register(
                    5,
                    new EfficiencyRankAdapter()
                );
                break;
        }

        return viewTypeRegistry;
    }

    public final ArrayList<DemoData> createPlaceholderTips() {
        ArrayList<DemoData> arrayList = new ArrayList<DemoData>();

        // The loop runs for i = 1 through 10 and adds ten default DemoData items.
        for (int i = 1; i < 11; i++) {
            arrayList.add(new DemoData());
        }

        return arrayList;
    }

    public final void showTips(ArrayList<DemoData> arrayList) {
        // An empty list changes nothing, and the RecyclerView keeps its current adapter and rows.
        if (arrayList.size() > 0) {
            ArrayList<ListItem> arrayList2 = new ArrayList<ListItem>();

            for (DemoData demoData : arrayList) {
                // Each tip is wrapped as a TipModule row, in input order.
                arrayList2.add(new EfficiencyTipAdapter.TipModule.ModuleData(demoData));
            }

            RecyclerView recyclerView =
                (RecyclerView) findView(R.id.rcvEfficiencyTips);

            if (recyclerView != null) {
                // Each call replaces the adapter with a new one rather than updating the existing
                // one.
                recyclerView.setAdapter(new DelegateAdapter(arrayList2, createAdapterFactory()));
            }
        }
    }

    // Looks a view up by id, caching the ones that are found
    public View findView(int n) {
        Map<Integer, View> map = this.viewCache95;
        View view = map.get(Integer.valueOf(n));
        // On a miss the fragment's current root view is searched; a null root view or an id
        // missing from the layout returns null without caching, so only found views are stored.
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                view = null;
            } else {
                view = view2.findViewById(n);

                if (view == null) return null;

                map.put(Integer.valueOf(n), view);
            }
        }
        return view;
    }
}
