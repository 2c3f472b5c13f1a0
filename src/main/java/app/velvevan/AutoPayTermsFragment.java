/*
 * Shows a list of five state-specific Auto Pay Terms entries in a RecyclerView under a header with
 * a back button. Each row label is a state name joined to the title, and each row has an id from 1
 * to 5 that StateSelectListener maps to a state code when the row is tapped. Views are looked up
 * through findCachedView, which keeps found views in a map that is cleared when the view is
 * destroyed.
 */
package app.velvevan;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import app.address.ChooserUtils;
import app.data.SimpleListItem;
import decoration.SpacingItemDecoration;
import adapter.DelegateAdapter;
import adapter.ViewTypeRegistry;
import app.payment.review.SimpleListAdapter;
import app.ui.BaseFragment;
import app.ui.ToolbarData;

import kotlin.jvm.internal.Intrinsics;

public final class AutoPayTermsFragment extends BaseFragment {
    public static final int DEFAULT_CODE = 0;
    /**
     * Maps view ids to views found in the current view hierarchy. It is filled by findCachedView
     * and emptied in onDestroyView.
     */
    public Map<Integer, View> viewCache;
    /**
     * Suffix for every row label, e.g. "Ohio Auto Pay Terms".
     */
    public final String title;

    public AutoPayTermsFragment() {
        this.viewCache = new LinkedHashMap<>();
        this.title = "Auto Pay Terms";
    }

    @Override
    public ToolbarData createHeader() {
        // Back-button header titled with the localized ML_AutoPayTerms string; the other options
        // keep their defaults.
        return BaseFragment.buildHeaderWithBack$default(this, getLocalizedString(com.pelnelio.nisource.R.string.ML_AutoPayTerms), null, null, false, 14, null);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        return layoutInflater.inflate(com.pelnelio.nisource.R.layout.fragment_terms_of_use, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the cache keeps views of the destroyed hierarchy from being returned after the
        // fragment builds a new one.
        clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        ((RecyclerView) findCachedView(com.pelnelio.nisource.R.id.rcvTermsOfUseColumbia)).setHasFixedSize(true);
        RecyclerView recyclerView2 = (RecyclerView) findCachedView(com.pelnelio.nisource.R.id.rcvTermsOfUseColumbia);
        Context context = getContext();
        recyclerView2.setLayoutManager(new LinearLayoutManager(context));
        ((RecyclerView) findCachedView(com.pelnelio.nisource.R.id.rcvTermsOfUseColumbia)).setItemAnimator(new DefaultItemAnimator());
        ((RecyclerView) findCachedView(com.pelnelio.nisource.R.id.rcvTermsOfUseColumbia)).setNestedScrollingEnabled(false);
        RecyclerView recyclerView4 = (RecyclerView) findCachedView(com.pelnelio.nisource.R.id.rcvTermsOfUseColumbia);
        if (recyclerView4 != null) {
            RecyclerView recyclerView5 = (RecyclerView) findCachedView(com.pelnelio.nisource.R.id.rcvTermsOfUseColumbia);
            recyclerView4.addItemDecoration(new SpacingItemDecoration(ChooserUtils.getViewContext(recyclerView5, "rcvTermsOfUseColumbia!!.context"), 0, 0, false, false, 0.0f, 0.0f, 126));
        }
        ArrayList arrayList = new ArrayList();
        // The ids 1 to 5 here must match the branches in StateSelectListener, e.g. id 3 opens the
        // "PA" terms.
        arrayList.add(new SimpleListAdapter.SimpleListModule.SimpleListItemData(new SimpleListItem(1, ChooserUtils.concatStrings("Ohio ", this.title))));
        arrayList.add(new SimpleListAdapter.SimpleListModule.SimpleListItemData(new SimpleListItem(2, ChooserUtils.concatStrings("Maryland ", this.title))));
        arrayList.add(new SimpleListAdapter.SimpleListModule.SimpleListItemData(new SimpleListItem(3, ChooserUtils.concatStrings("Pennsylvania ", this.title))));
        arrayList.add(new SimpleListAdapter.SimpleListModule.SimpleListItemData(new SimpleListItem(4, ChooserUtils.concatStrings("Kentucky ", this.title))));
        arrayList.add(new SimpleListAdapter.SimpleListModule.SimpleListItemData(new SimpleListItem(5, ChooserUtils.concatStrings("Virginia ", this.title))));
        RecyclerView recyclerView6 = (RecyclerView) findCachedView(com.pelnelio.nisource.R.id.rcvTermsOfUseColumbia);
        ViewTypeRegistry registry = new ViewTypeRegistry();
        // Rows are bound by SimpleListAdapter registered under view type 1, and taps go to
        // StateSelectListener for this fragment.
        registry.register(1, new SimpleListAdapter(new StateSelectListener(this)));
        recyclerView6.setAdapter(new DelegateAdapter(arrayList, registry));
    }

    @Override
    public void clearViewCache() {
        this.viewCache.clear();
    }

    /**
     * Returns a cached view if present; otherwise looks it up in the root view and caches it only
     * when found. Returns null when there is no root view or no view with that id, and null
     * results are never cached.
     */
    public View findCachedView(int viewId) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(viewId));
        if (view == null) {
            View rootView = getView();
            if (rootView != null) {
                view = rootView.findViewById(viewId);
                if (view != null) {
                    map.put(Integer.valueOf(viewId), view);
                    return view;
                }
            }
            view = null;
        }
        return view;
    }

    @Override
    public void initViewModel() {
    }

    @Override
    public void setObservers() {
    }
}
