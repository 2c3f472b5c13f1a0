/*
 * Shows a usage history list with two compare entries in a RecyclerView. The list is drawn by a
 * DelegateAdapter whose registry maps view type 7 to a WeatherCompareAdapter. The screen has its
 * own back-button header only when it is not nested in a parent fragment. View lookups go through
 * a cache that is cleared when the view is destroyed.
 */
package app.usage2;

import android.content.Context;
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
import app.address.ChooserUtils;
import decoration.SpacingItemDecoration;
import app.success.ResourceUtils;
import app.ui.BaseFragment;
import app.ui.ToolbarData;
import app.usage.history.WeatherCompareAdapter;
import usage.viewmodel.UsageViewModel;

public final class UsageHistoryFragment extends BaseFragment {
    /**
     * Maps a view id to the found view. It is filled by findCachedView and cleared in
     * onDestroyView.
     */
    public Map<Integer, View> viewCache;
    /**
     * An anonymous listener that overrides nothing and is handed to the compare adapter.
     */
    public final WeatherCompareAdapter.CompareItem noOpListener = new WeatherCompareAdapter.CompareItem() {};

    public UsageHistoryFragment() {
        this.viewCache = new LinkedHashMap<>();
    }

    @Override
    public void clearViewCache() {
        this.viewCache.clear();
    }

    @Override
    public ToolbarData createHeader() {
        // When hosted inside another fragment, this returns no header, so the screen adds no
        // toolbar of its own.
        if (getParentFragment() == null) {
            return BaseFragment.buildHeaderWithBack$default(this, "Usage History", null, null, false, 14, null);
        }
        return null;
    }

    @Override
    public void setObservers() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.viewCache.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Each later lookup of the same id is a cache hit. If the RecyclerView is missing, every
        // setup step below is skipped.
        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.rcvUsageHistory);
        if (recyclerView != null) {
            // Tells the RecyclerView that content changes do not change its own size, which lets
            // it skip layout passes.
            recyclerView.setHasFixedSize(true);
        }
        RecyclerView recyclerView2 = (RecyclerView) findCachedView(R.id.rcvUsageHistory);
        if (recyclerView2 != null) {
            Context context = getContext();
            recyclerView2.setLayoutManager(new LinearLayoutManager(context));
        }
        RecyclerView recyclerView3 = (RecyclerView) findCachedView(R.id.rcvUsageHistory);
        if (recyclerView3 != null) {
            ChooserUtils.setDefaultItemAnimator(recyclerView3);
        }
        RecyclerView recyclerView4 = (RecyclerView) findCachedView(R.id.rcvUsageHistory);
        if (recyclerView4 != null) {
            // The spacing comes from a dimension resource and is truncated to whole pixels.
            recyclerView4.addItemDecoration(new SpacingItemDecoration((int) ResourceUtils.getDimensionSize(R.dimen.horizontal_vertical_cell_spacing), 0, 2));
        }
        ArrayList<ListItem> arrayList = new ArrayList<>();
        arrayList.add(new WeatherCompareAdapter.CompareModule.ModuleData("Compare with me"));
        arrayList.add(new WeatherCompareAdapter.CompareModule.ModuleData("Compare with Neighbours"));
        RecyclerView recyclerView5 = (RecyclerView) findCachedView(R.id.rcvUsageHistory);
        if (recyclerView5 != null) {
            ViewTypeRegistry viewTypeRegistry = new ViewTypeRegistry();
            // The compare adapter is registered under view type 7 before the registry is handed to
            // the DelegateAdapter with the two items.
            viewTypeRegistry.register(7, new WeatherCompareAdapter(this.noOpListener));
            recyclerView5.setAdapter(new DelegateAdapter(arrayList, viewTypeRegistry));
        }
    }

    /**
     * Returns the cached view for the id, or looks it up under the root view. It returns null, and
     * caches nothing, when there is no view yet or the id is absent.
     */
    public View findCachedView(int id) {
        View findViewById;
        Map map = this.viewCache;
        View view = (View) map.get(Integer.valueOf(id));
        if (view == null) {
            View rootView = getView();
            if (rootView == null || (findViewById = rootView.findViewById(id)) == null) {
                return null;
            }
            map.put(Integer.valueOf(id), findViewById);
            return findViewById;
        }
        return view;
    }

    @Override
    public void initViewModel() {
        // The provider is scoped to this fragment, so the view model lasts as long as the fragment
        // does.
        UsageViewModel viewModel = new ViewModelProvider(this).get(UsageViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        return inflater.inflate(R.layout.fragment_usage_history, viewGroup, false);
    }
}
