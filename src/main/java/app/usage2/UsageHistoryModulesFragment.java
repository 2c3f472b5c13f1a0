/*
 * Builds a usage-history screen as one vertical RecyclerView of three fixed module items, rendered
 * by a DelegateAdapter whose registry pairs view-type keys with delegates. onCreateView inflates
 * the layout, and onViewCreated then sets up the list: fixed size, linear layout manager, default
 * animator, spacing decoration, and finally the adapter. Every view lookup goes through
 * findCachedView. Its map is emptied in onDestroyView and clearViewCache, so views from a
 * destroyed layout are not handed out again. Only the learn-more callback does anything: it
 * forwards the chosen option id to the fragment communication listener for navigation.
 */
package app.usage2;

import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import adapter.DelegateAdapter;
import adapter.ListItem;
import adapter.ViewTypeRegistry;
import analytics.AnalyticsTracker;
import app.ui.BaseFragment;
import app.ui.ToolbarData;
import app.decoration.SpacingItemDecoration2;
import delegates.LearnMoreDelegate;
import app.usage.history.NetUsageDelegate;
import app.usage.history.WeatherUsageDelegate;
import app.success.ResourceUtils;
import app.address.ChooserUtils;
import usage.viewmodel.UsageViewModel;

public final class UsageHistoryModulesFragment extends BaseFragment {
    public static final int VIEW_ID_CONSTANT = 0;
    /**
     * Empty callback bodies, so events from the net-usage and weather delegates have no effect on
     * this fragment.
     */
    public final NetUsageDelegate.NetUsageCallbacks footerListener = new NetUsageDelegate.NetUsageCallbacks() {};
    public final WeatherUsageDelegate.WeatherUsageCallbacks headerListener = new WeatherUsageDelegate.WeatherUsageCallbacks() {};
    public final LearnMoreDelegate.LearnMoreCallbacks learnMoreListener = new LearnMoreDelegate.LearnMoreCallbacks() {
        @Override
        public void onOptionClick(String label, String optionId) {
            Intrinsics.checkNotNullParameter(label, "label");
            Intrinsics.checkNotNullParameter(optionId, "optionId");
            BaseFragment fragment = UsageHistoryModulesFragment.this;
            AnalyticsTracker tracker = fragment.getFragmentCommListener();
            if (tracker != null) {
                // Navigation uses only optionId, with no extra argument; when no communication
                // listener is attached the click is silently dropped.
                tracker.navigate(optionId, null);
            }
        }
    };
    /**
     * Maps view ids to views found in the current layout; it must be emptied whenever the view is
     * destroyed.
     */
    public Map<Integer, View> viewCache152 = new LinkedHashMap<>();

    @Override
    public ToolbarData createHeader() {
        // A toolbar titled "Usage History" is built only when this fragment is hosted directly; as
        // a child of another fragment it returns null and shows no toolbar of its own.
        if (getParentFragment() == null) {
            return BaseFragment.buildToolbar$default(this, "Usage History", null, null, false, 14, null);
        }
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        return layoutInflater.inflate(R.layout.fragment_usage_history, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing after super drops references to the old view tree, so a recreated view is
        // looked up fresh rather than served stale views.
        this.viewCache152.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // The first lookup of rcvUsageHistory stores the view in the cache, and the next four
        // calls in this method read it from the map; each result is null-checked in case the
        // layout lacks the id.
        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.rcvUsageHistory);
        if (recyclerView != null) {
            // Declares that item changes never resize the RecyclerView itself, which lets it skip
            // a full layout pass on updates.
            recyclerView.setHasFixedSize(true);
        }
        RecyclerView recyclerView2 = (RecyclerView) findCachedView(R.id.rcvUsageHistory);
        if (recyclerView2 != null) {
            recyclerView2.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        RecyclerView recyclerView3 = (RecyclerView) findCachedView(R.id.rcvUsageHistory);
        if (recyclerView3 != null) {
            ChooserUtils.setDefaultItemAnimator(recyclerView3);
        }
        RecyclerView recyclerView4 = (RecyclerView) findCachedView(R.id.rcvUsageHistory);
        if (recyclerView4 != null) {
            // The spacing dimension is read as a float and truncated to whole pixels by the int
            // cast.
            recyclerView4.addItemDecoration(new SpacingItemDecoration2((int) ResourceUtils.getDimension(R.dimen.horizontal_vertical_cell_spacing), 0, 2));
        }
        // List order is display order, top to bottom: weather module, net-usage module, learn-more
        // module.
        ArrayList<ListItem> arrayList = new ArrayList<>();
        arrayList.add(new WeatherUsageDelegate.WeatherUsageModule.ModuleData(""));
        arrayList.add(new NetUsageDelegate.NetUsageModule.ModuleData(""));
        arrayList.add(new LearnMoreDelegate.LearnMoreModule.ModuleData("Learn More", false, 2));
        RecyclerView recyclerView5 = (RecyclerView) findCachedView(R.id.rcvUsageHistory);
        if (recyclerView5 != null) {
            // Each delegate is registered under its own view-type key, so the adapter can pick the
            // delegate that renders each item's view type.
            ViewTypeRegistry viewTypeRegistry = new ViewTypeRegistry<>();
            viewTypeRegistry.register(5, new NetUsageDelegate(this.footerListener));
            viewTypeRegistry.register(4, new WeatherUsageDelegate(this.headerListener));
            viewTypeRegistry.register(6, new LearnMoreDelegate(this.learnMoreListener));
            // The adapter is attached last, after the layout manager and decoration are in place.
            recyclerView5.setAdapter(new DelegateAdapter(arrayList, viewTypeRegistry));
        }
    }

    @Override
    public void initViewModel() {
        // ViewModelProvider(this) scopes UsageViewModel to this fragment: the first call creates
        // it and later calls return the same instance.
        UsageViewModel viewModel = new ViewModelProvider(this).get(UsageViewModel.class);
    }

    @Override
    public void clearViewCache() {
        // Does the same cache reset as onDestroyView, for callers that clear views outside the
        // lifecycle.
        this.viewCache152.clear();
    }

    @Override
    public void setObservers() {
    }

    // Looks a view up once and keeps it in the cache by id
    public View findCachedView(int id) {
        View findViewById;
        Integer key = Integer.valueOf(id);
        Map<Integer, View> map = this.viewCache152;
        // A miss is never stored as null. If the root view is absent or the id is not found, null
        // is returned and the lookup is tried again on the next call.
        View view = map.get(key);
        if (view == null) {
            View rootView = getView();
            if (rootView == null || (findViewById = rootView.findViewById(id)) == null) {
                return null;
            }
            map.put(key, findViewById);
            return findViewById;
        }
        return view;
    }
}
