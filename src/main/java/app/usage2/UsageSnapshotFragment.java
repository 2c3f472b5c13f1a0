/*
 * Builds a usage-snapshot screen as one vertical RecyclerView holding three fixed items (header,
 * learn-more and footer modules), rendered through a DelegateAdapter. onCreateView inflates the
 * layout. onViewCreated sets fixed size, a linear layout manager, the default animator and a
 * spacing decoration, then attaches the adapter. View lookups go through findCachedView, whose
 * id-keyed map is cleared in onDestroyView and clearViewCache so no views from an old layout are
 * reused. All three delegate callbacks are empty, so the items raise no actions here.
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
import app.ui.BaseFragment;
import app.ui.ToolbarData;
import app.decoration.SpacingItemDecoration2;
import delegates.SnapshotFooterDelegate;
import delegates.SnapshotHeaderDelegate;
import delegates.SnapshotLearnMoreDelegate;
import app.success.ResourceUtils;
import app.address.ChooserUtils;
import usage.viewmodel.UsageViewModel;

public final class UsageSnapshotFragment extends BaseFragment {
    /**
     * Caches views of the current layout by id; it is valid only while that view exists.
     */
    public Map<Integer, View> viewCache153 = new LinkedHashMap<>();
    /**
     * Callbacks with empty bodies; user events from the three snapshot delegates are ignored by
     * this fragment.
     */
    public final SnapshotFooterDelegate.SnapshotFooterCallbacks footerListener = new SnapshotFooterDelegate.SnapshotFooterCallbacks() {};
    public final SnapshotHeaderDelegate.SnapshotHeaderCallbacks headerListener = new SnapshotHeaderDelegate.SnapshotHeaderCallbacks() {};
    public final SnapshotLearnMoreDelegate.SnapshotLearnMoreCallbacks learnMoreListener = new SnapshotLearnMoreDelegate.SnapshotLearnMoreCallbacks() {};

    @Override
    public ToolbarData createHeader() {
        if (getParentFragment() == null) {
            // The "Snapshot" toolbar is built only when there is no parent fragment; when
            // embedded, null is returned and no toolbar is produced here.
            return BaseFragment.buildToolbar$default(this, "Snapshot", null, null, false, 14, null);
        }
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // The view is returned unattached; the fragment framework adds it to the container.
        return layoutInflater.inflate(R.layout.fragment_usage_snapshot, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the map after super.onDestroyView means a later view creation starts with no
        // references to destroyed views.
        this.viewCache153.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // Only the first of these five lookups reaches findViewById; the rest are served from
        // viewCache153.
        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.rcvUsageSnapshot);
        if (recyclerView != null) {
            // Item updates will not change the list's own size, so RecyclerView can avoid relayout
            // of itself.
            recyclerView.setHasFixedSize(true);
        }
        RecyclerView recyclerView2 = (RecyclerView) findCachedView(R.id.rcvUsageSnapshot);
        if (recyclerView2 != null) {
            recyclerView2.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        RecyclerView recyclerView3 = (RecyclerView) findCachedView(R.id.rcvUsageSnapshot);
        if (recyclerView3 != null) {
            ChooserUtils.setDefaultItemAnimator(recyclerView3);
        }
        RecyclerView recyclerView4 = (RecyclerView) findCachedView(R.id.rcvUsageSnapshot);
        if (recyclerView4 != null) {
            // getDimension returns a float, which the cast truncates to an int pixel spacing.
            recyclerView4.addItemDecoration(new SpacingItemDecoration2((int) ResourceUtils.getDimension(R.dimen.horizontal_vertical_cell_spacing), 0, 2));
        }
        // Items appear in insertion order: header first, then learn-more, then footer.
        ArrayList<ListItem> arrayList = new ArrayList<>();
        arrayList.add(new SnapshotHeaderDelegate.SnapshotHeaderModule.ModuleData(""));
        arrayList.add(new SnapshotLearnMoreDelegate.SnapshotLearnMoreModule.ModuleData(""));
        arrayList.add(new SnapshotFooterDelegate.SnapshotFooterModule.ModuleData(""));
        RecyclerView recyclerView5 = (RecyclerView) findCachedView(R.id.rcvUsageSnapshot);
        if (recyclerView5 != null) {
            // The registry ties keys 1, 2 and 3 to the header, learn-more and footer delegates,
            // letting the adapter resolve a delegate from each item's view type.
            ViewTypeRegistry viewTypeRegistry = new ViewTypeRegistry<>();
            viewTypeRegistry.register(1, new SnapshotHeaderDelegate(this.headerListener));
            viewTypeRegistry.register(2, new SnapshotLearnMoreDelegate(this.learnMoreListener));
            viewTypeRegistry.register(3, new SnapshotFooterDelegate(this.footerListener));
            // The adapter is set only after layout manager, animator and decoration, all on the
            // same cached RecyclerView.
            recyclerView5.setAdapter(new DelegateAdapter(arrayList, viewTypeRegistry));
        }
    }

    @Override
    public void initViewModel() {
        // The fragment-scoped provider creates UsageViewModel on first request and then keeps
        // returning that instance while the fragment lives.
        UsageViewModel viewModel = new ViewModelProvider(this).get(UsageViewModel.class);
    }

    @Override
    public void clearViewCache() {
        // Same reset as onDestroyView, exposed for BaseFragment callers.
        this.viewCache153.clear();
    }

    @Override
    public void setObservers() {
    }

    // Looks a view up once and keeps it in the cache by id
    public View findCachedView(int id) {
        View findViewById;
        Integer key = Integer.valueOf(id);
        Map<Integer, View> map = this.viewCache153;
        // Found views are stored, but a failed lookup (no root view yet, or unknown id) returns
        // null without caching, so it is retried next time.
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
