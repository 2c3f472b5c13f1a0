/*
 * Shows a contact-support screen: a back-button header and a vertical list of three localized rows
 * (FAQs, chat, contact us), drawn by a delegate adapter. The list is built once in onViewCreated,
 * and row clicks go to a HelpActionHandler created with this fragment. Views are looked up through
 * findCachedView. Its id-to-view map is emptied in onDestroyView and in clearViewCache, so a
 * recreated view hierarchy is searched afresh. No observers or view model are set up.
 */
package app.support;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.address.ChooserUtils;
import app.data.SimpleListItem;
import app.payment.review.SimpleListAdapter;
import app.ui.BaseFragment;
import app.ui.ToolbarData;
import com.pelnelio.nisource.R;
import decoration.SpacingItemDecoration;
import prefs.PreferenceStore;
import adapter.DelegateAdapter;
import adapter.ListItem;
import adapter.ViewTypeRegistry;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
public final class ContactSupportMenuFragment extends BaseFragment {
    public static final Companion Companion = new Companion(null);
    /**
     * Maps view ids to views already found, so repeated findCachedView calls for the same id skip
     * findViewById.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public ToolbarData createHeader() {
        return BaseFragment.buildHeaderWithBack$default(this, getLocalizedString(R.string.ML_ni_contact_support), null, null, false, 14, null);
    }

    @Override
    public void setObservers() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Reuses the same layout as the terms-of-use screen, which is why the list is found under
        // the rcvTermsOfUseColumbia id.
        return inflater.inflate(R.layout.fragment_terms_of_use, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the cached views with the destroyed hierarchy, so a later onViewCreated does not
        // get views that are no longer on screen.
        this.viewCache.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // Each lookup of this id after the first returns the same cached RecyclerView. Nested
        // scrolling is turned off so the list scrolls with its parent instead of on its own.
        int i = R.id.rcvTermsOfUseColumbia;
        ((RecyclerView) findCachedView(i)).setHasFixedSize(true);
        ((RecyclerView) findCachedView(i)).setLayoutManager(new LinearLayoutManager(getContext()));
        ((RecyclerView) findCachedView(i)).setItemAnimator(new DefaultItemAnimator());
        ((RecyclerView) findCachedView(i)).setNestedScrollingEnabled(false);
        RecyclerView rcvTermsOfUseColumbia = (RecyclerView) findCachedView(i);
        // The spacing decoration is added only when the list view exists; the context for it comes
        // from the RecyclerView itself.
        if (rcvTermsOfUseColumbia != null) {
            Context context = ChooserUtils.getViewContext((RecyclerView) findCachedView(i), "rcvTermsOfUseColumbia!!.context");
            rcvTermsOfUseColumbia.addItemDecoration(new SpacingItemDecoration(context, 0, 0, false, false, 0.0f, 0.0f, 126));
        }
        ArrayList<ListItem> arrayList = new ArrayList<>();
        String it = getLocalizedString(R.string.ML_Common_FAQS);
        // Rows appear as FAQs, chat, contact us, while their ids run 9, 11, 10. Code that reacts
        // by id must not assume the ids follow display order.
        SimpleListItem simpleListItem = new SimpleListItem(9, it);
        arrayList.add(new SimpleListAdapter.SimpleListModule.SimpleListItemData(simpleListItem));
        String it2 = getLocalizedString(R.string.ML_Common_ChatWithUs);
        SimpleListItem simpleListItem2 = new SimpleListItem(11, it2);
        arrayList.add(new SimpleListAdapter.SimpleListModule.SimpleListItemData(simpleListItem2));
        String it3 = getLocalizedString(R.string.ML_Common_Contact_us);
        SimpleListItem simpleListItem3 = new SimpleListItem(10, it3);
        arrayList.add(new SimpleListAdapter.SimpleListModule.SimpleListItemData(simpleListItem3));
        RecyclerView recyclerView = (RecyclerView) findCachedView(i);
        ViewTypeRegistry registry = new ViewTypeRegistry<>();
        HelpActionHandler handler = new HelpActionHandler(this);
        // The registry maps key 1 to a SimpleListAdapter that wraps the handler. DelegateAdapter
        // receives both the item list and this registry.
        registry.register(1, new SimpleListAdapter(handler));
        recyclerView.setAdapter(new DelegateAdapter(arrayList, registry));
    }

    @Override
    public void clearViewCache() {
        this.viewCache.clear();
    }

    /**
     * Returns the cached view for the id if there is one. Otherwise it searches the fragment's
     * root view and caches only a non-null hit. It returns null when the root view does not exist
     * yet or the id is not in it; a miss is not cached, so it is retried on the next call.
     */
    public View findCachedView(int i) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            if (view2 != null && (view = view2.findViewById(i)) != null) {
                map.put(Integer.valueOf(i), view);
                return view;
            }
            return null;
        }
        return view;
    }

    @Override
    public void initViewModel() {
    }

    /**
     * Has no members, and its constructor ignores its argument.
     */
    public static final class Companion {
        public Companion(PreferenceStore marker) {
        }
    }
}
