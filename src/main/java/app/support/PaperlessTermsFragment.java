/*
 * Lists five state-specific paperless billing terms entries. onViewCreated configures the recycler
 * view, builds one item per state with ids 1 to 5, and binds a SimpleListAdapter whose clicks go
 * to StateTermsItemListener. The ids are the only link between the two classes, because the
 * listener turns each id back into a state code. Changing an id here means making the same change
 * there.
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

public final class PaperlessTermsFragment extends BaseFragment {
    public static final int INITIAL_STATE = 0;
    /**
     * Shared suffix for the row labels: each row is built from a state name and this text.
     */
    public final String title = "Paperless Billing Terms";
    public Map<Integer, View> viewCache = new LinkedHashMap();

    @Override
    public void clearViewCache() {
        this.viewCache.clear();
    }

    @Override
    public ToolbarData createHeader() {
        // The toolbar uses a localized string, not the title field.
        return BaseFragment.buildHeaderWithBack$default(this, getLocalizedString(R.string.ML_PaperlessBillingTerms), null, null, false, 14, null);
    }

    @Override
    public void setObservers() {
    }

    // Views are looked up once by id and cached until the view is destroyed.
    public View findCachedViewById(int id) {
        // A cached view is returned first. On a miss the root view is searched, and only views
        // that are found get cached. Without a root view the result is null.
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
        // TermsAndPrivacyFragment uses the same layout, so both fragments look up the same
        // recycler id.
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

        // Ids map to states in StateTermsItemListener: 1 is OH, 2 is MD, 3 is PA, 4 is KY and 5 is
        // VA. For example, the Kentucky row has id 4 and opens the KY terms file.
        ArrayList<ListItem> items = new ArrayList<>();
        items.add(new SimpleListAdapter.SimpleListModule.SimpleListItemData(new SimpleListItem(1, ChooserUtils.concatStrings("Ohio ", this.title))));
        items.add(new SimpleListAdapter.SimpleListModule.SimpleListItemData(new SimpleListItem(2, ChooserUtils.concatStrings("Maryland ", this.title))));
        items.add(new SimpleListAdapter.SimpleListModule.SimpleListItemData(new SimpleListItem(3, ChooserUtils.concatStrings("Pennsylvania ", this.title))));
        items.add(new SimpleListAdapter.SimpleListModule.SimpleListItemData(new SimpleListItem(4, ChooserUtils.concatStrings("Kentucky ", this.title))));
        items.add(new SimpleListAdapter.SimpleListModule.SimpleListItemData(new SimpleListItem(5, ChooserUtils.concatStrings("Virginia ", this.title))));
        RecyclerView recyclerView = (RecyclerView) findCachedViewById(R.id.rcvTermsOfUseColumbia);
        // View type 1 is handled by a SimpleListAdapter that reports clicks to
        // StateTermsItemListener, which is built with this fragment.
        ViewTypeRegistry viewTypeRegistry = new ViewTypeRegistry();
        viewTypeRegistry.register(1, new SimpleListAdapter(new StateTermsItemListener(this)));
        // All five items are added before the adapter is set, so the list is complete from the
        // first layout.
        recyclerView.setAdapter(new DelegateAdapter(items, viewTypeRegistry));

    }

    @Override
    public void initViewModel() {
    }
}
