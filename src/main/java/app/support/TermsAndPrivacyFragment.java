/*
 * Lists two legal documents, the terms of use and the privacy statement, with the same recycler
 * layout and setup as PaperlessTermsFragment. The items get ids 6 and 7, which do not overlap the
 * paperless ids 1 to 5. Clicks go to a LegalLinkClickListener built with this fragment. The view
 * cache follows the same rule as the other screens: it is filled on lookup and cleared when the
 * view is destroyed.
 */
package app.support;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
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
import app.data.SimpleListItem;
import app.payment.review.SimpleListAdapter;
import app.ui.BaseFragment;
import app.ui.ToolbarData;
import decoration.SpacingItemDecoration;
import prefs.PreferenceStore;

public final class TermsAndPrivacyFragment extends BaseFragment {
    public static final Companion Companion = new Companion(null);
    /**
     * Maps a view id to the view found for it. It is cleared in onDestroyView so that no reference
     * outlives its hierarchy.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();

    @Override
    public void clearViewCache() {
        this.viewCache.clear();
    }

    @Override
    public ToolbarData createHeader() {
        // The header text is the localized terms and privacy string, shown with a back action.
        return BaseFragment.buildHeaderWithBack$default(this, getLocalizedString(R.string.ML_TnCAndPrivacy), null, null, false, 14, null);
    }

    @Override
    public void setObservers() {
    }

    // Views are looked up once by id and cached until the view is destroyed.
    public View findCachedViewById(int id) {
        // Returns a cached view when present. Otherwise it searches the root view and caches only
        // views it finds. It returns null when there is no root view yet or the id is missing.
        View view;
        Map<Integer, View> map = this.viewCache;
        View view2 = map.get(Integer.valueOf(id));
        if (view2 == null) {
            View view3 = getView();
            if (view3 != null) {
                view = view3.findViewById(id);
                if (view == null) {
                    return null;
                }
                map.put(Integer.valueOf(id), view);
                return view;
            }
            view = null;
        }
        return view2;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The layout is shared with PaperlessTermsFragment, which is why the recycler id below is
        // the same.
        return layoutInflater.inflate(R.layout.fragment_terms_of_use, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.viewCache.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);

        ((RecyclerView) findCachedViewById(R.id.rcvTermsOfUseColumbia)).setHasFixedSize(true);
        ((RecyclerView) findCachedViewById(R.id.rcvTermsOfUseColumbia)).setLayoutManager(new LinearLayoutManager(getContext()));
        ((RecyclerView) findCachedViewById(R.id.rcvTermsOfUseColumbia)).setItemAnimator(new DefaultItemAnimator());
        ((RecyclerView) findCachedViewById(R.id.rcvTermsOfUseColumbia)).setNestedScrollingEnabled(false);
        if (((RecyclerView) findCachedViewById(R.id.rcvTermsOfUseColumbia)) != null) {
            ((RecyclerView) findCachedViewById(R.id.rcvTermsOfUseColumbia)).addItemDecoration(new SpacingItemDecoration(ChooserUtils.getViewContext((RecyclerView) findCachedViewById(R.id.rcvTermsOfUseColumbia), "rcvTermsOfUseColumbia!!.context"), 0, 0, false, false, 0.0f, 0.0f, 126));
        }

        ArrayList<ListItem> items = new ArrayList<>();
        // Labels come from localized strings, and ids 6 and 7 identify the two rows.
        items.add(new SimpleListAdapter.SimpleListModule.SimpleListItemData(new SimpleListItem(6, getLocalizedString(R.string.ML_TermsOfUse))));
        items.add(new SimpleListAdapter.SimpleListModule.SimpleListItemData(new SimpleListItem(7, getLocalizedString(R.string.ML_PrivacyStatement))));
        RecyclerView recyclerView = (RecyclerView) findCachedViewById(R.id.rcvTermsOfUseColumbia);
        ViewTypeRegistry viewTypeRegistry = new ViewTypeRegistry();
        // View type 1 is bound to a SimpleListAdapter that reports clicks to
        // LegalLinkClickListener.
        viewTypeRegistry.register(1, new SimpleListAdapter(new LegalLinkClickListener(this)));
        // Both items are added before the adapter is set, so the list is complete when first
        // shown.
        recyclerView.setAdapter(new DelegateAdapter(items, viewTypeRegistry));

    }

    @Override
    public void initViewModel() {
    }

    public static final class Companion {
        public Companion(PreferenceStore marker) {
        }
    }
}
