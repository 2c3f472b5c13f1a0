/*
 * Shows a titled screen with a billing list. The title comes from the com.pelnelio.scm.TITLE
 * argument and is shown in a label. A RecyclerView gets a linear layout, spacing and a
 * DelegateAdapter whose registry routes three view types to billing delegates, and the adapter is
 * built over a new list created in onViewCreated. Views are looked up through a per-view cache
 * that onDestroyView and clearViewCache empty.
 */
package app.support;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.SCMTextView;

import app.address.ChooserUtils;
import adapter.DelegateAdapter;
import adapter.ListItem;
import adapter.ViewTypeRegistry;
import app.dashboard.BillingCellAdapter;
import app.dashboard.BillingDashboardAdapter;
import app.dashboard.BillingStatusDelegate;
import app.decoration.SpacingItemDecoration2;
import app.finder.ViewFinder;
import app.helper.AppHelper;
import app.success.ResourceUtils;
import app.ui.BaseFragment;
import app.ui.ToolbarData;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
public final class DummyDashboardFragment extends BaseFragment {
    public static final Companion Companion = new Companion(null);
    /**
     * Maps a view id to the view found for it. Filled lazily by _$_findCachedViewById and cleared
     * with the view, so views from a destroyed layout are not handed back.
     */
    public Map<Integer, View> cachedViews = new LinkedHashMap();
    /**
     * Anonymous BillingItem with no overrides, handed to the BillingCellAdapter.
     */
    public final BillingCellAdapter.BillingItem sectionListener = new BillingCellAdapter.BillingItem() {
    };
    /**
     * Set from the arguments in onViewCreated; empty until then.
     */
    public String title = "";

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }

    @Override // app.ui.BaseFragment
    public ToolbarData createHeader() {
        String title;
        // Only a top-level fragment gets a back header titled from its arguments; when nested
        // inside a parent fragment it returns null.
        if (getParentFragment() == null) {
            Bundle arguments = getArguments();
            if (arguments == null || (title = arguments.getString("com.pelnelio.scm.TITLE", "")) == null) {
                title = "";
            }
            return BaseFragment.buildHeaderWithBack$default(this, title, null, null, false, 14, null);
        }
        return null;
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View inflate = inflater.inflate(R.layout.fragment_dummy_dashboard, viewGroup, false);
        return inflate;
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        this.cachedViews.clear();
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        Bundle arguments = getArguments();
        String title = "";
        // No arguments, or a null stored under the key, both give an empty title.
        if (arguments == null || (title = arguments.getString("com.pelnelio.scm.TITLE", title)) == null) {
            title = "";
        }
        this.title = title;
        // Lookups return null when the root view or the id is missing, so each use below is
        // guarded.
        SCMTextView sCMTextView = (SCMTextView) _$_findCachedViewById(R.id.tvLabel);
        if (sCMTextView != null) {
            sCMTextView.setText(title);
        }
        RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(R.id.rcvDummyDashboard);
        if (recyclerView != null) {
            recyclerView.setHasFixedSize(true);
        }
        RecyclerView recyclerView2 = (RecyclerView) _$_findCachedViewById(R.id.rcvDummyDashboard);
        if (recyclerView2 != null) {
            Context context = getContext();
            recyclerView2.setLayoutManager(new LinearLayoutManager(context));
        }
        RecyclerView recyclerView3 = (RecyclerView) _$_findCachedViewById(R.id.rcvDummyDashboard);
        if (recyclerView3 != null) {
            ChooserUtils.setDefaultItemAnimator(recyclerView3);
        }
        RecyclerView recyclerView4 = (RecyclerView) _$_findCachedViewById(R.id.rcvDummyDashboard);
        if (recyclerView4 != null) {
            // getDimension returns pixels as a float and the cast drops the fraction, so 12.75
            // becomes 12.
            int e = (int) ResourceUtils.getDimension(R.dimen.horizontal_vertical_cell_spacing);
            recyclerView4.addItemDecoration(new SpacingItemDecoration2(e, 0, 2));
        }
        ArrayList<ListItem> list = new ArrayList<>();
        RecyclerView recyclerView5 = (RecyclerView) _$_findCachedViewById(R.id.rcvDummyDashboard);
        if (recyclerView5 != null) {
            // Delegates are keyed by view type numbers, and the registry and the list together
            // make up the adapter.
            ViewTypeRegistry kCViewTypeRegistry = new ViewTypeRegistry();
            FragmentActivity activity = getActivity();
            // Throws if the fragment is detached; each adapter needs the host activity.
            Intrinsics.checkNotNull(activity);
            kCViewTypeRegistry.addDelegate(2, new BillingCellAdapter(activity, this.sectionListener, this));
            FragmentActivity activity2 = getActivity();
            Intrinsics.checkNotNull(activity2);
            kCViewTypeRegistry.addDelegate(654446, new BillingDashboardAdapter(activity2, new AppHelper()));
            kCViewTypeRegistry.addDelegate(6546, new BillingStatusDelegate(new ViewFinder()));
            recyclerView5.setAdapter(new DelegateAdapter(list, kCViewTypeRegistry));
        }
    }

    @Override // app.ui.BaseFragment
    public void clearViewCache() {
        this.cachedViews.clear();
    }

    @Override // app.ui.BaseFragment
    public void initViewModel() {
    }

    /**
     * Returns the cached view for the id, otherwise searches the current root view and caches a
     * hit. Returns null without caching when there is no root view yet or no match, so a later
     * call searches again.
     */
    public View _$_findCachedViewById(int i) {
        View view = this.cachedViews.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            if (view2 == null || (view = view2.findViewById(i)) == null) {
                return null;
            }
            this.cachedViews.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override // app.ui.BaseFragment
    public void setObservers() {
    }
}
