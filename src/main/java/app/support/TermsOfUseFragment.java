/*
 * Screen listing one row per state for either the terms of use or the privacy statement, chosen by
 * a boolean argument. newInstance stores the title and that flag in the arguments. onViewCreated
 * reads them back into fields and builds the rows, whose labels end with the document type. A
 * StateLinkClickListener opens the matching state page through openStatePage, which uses the
 * stored title. Views are reached through an id-keyed cache that is emptied when the view is
 * destroyed.
 */
package app.support;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.address.ChooserUtils;
import app.data.SimpleListItem;
import app.payment.review.SimpleListAdapter;
import app.ui.BaseFragment;
import app.ui.ToolbarData;
import com.pelnelio.nisource.R;
import com.pelnelio.scm.module.browser.view.SCMBrowserActivity;
import decoration.SpacingItemDecoration;
import adapter.DelegateAdapter;
import adapter.ListItem;
import adapter.ViewTypeRegistry;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
public final class TermsOfUseFragment extends BaseFragment {
    /**
     * True shows terms-of-use rows and links; false, including when there are no arguments, shows
     * the privacy statement.
     */
    public boolean termsOfUse;
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    /**
     * Title for the header and the browser page, taken from the arguments; it is empty until
     * onViewCreated runs.
     */
    public String title = "";
    /**
     * Suffix for each row label, either "Terms of Use" or "Privacy Statement".
     */
    public String documentType = "";

    /**
     * Opens the URL in the in-app browser under the fragment's current title. Throws if the
     * fragment is not attached to an activity.
     */
    public static final void openStatePage(TermsOfUseFragment termsOfUseFragment, String str) {
        String str2 = termsOfUseFragment.title;
        SCMBrowserActivity.Launcher launcher = SCMBrowserActivity.Companion;
        FragmentActivity activity = termsOfUseFragment.getActivity();
        Intrinsics.checkNotNull(activity);
        launcher.openUrl(activity, str, str2, true);
    }

    /**
     * The keys written here must match the ones onViewCreated reads: the title key and the "Terms
     * of Use" flag key.
     */
    public static final TermsOfUseFragment newInstance(String str, Bundle bundle, boolean z) {
        TermsOfUseFragment termsOfUseFragment = new TermsOfUseFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("com.pelnelio.scm.TITLE", str);
        bundle2.putBoolean("Terms of Use", z);
        termsOfUseFragment.setArguments(bundle2);
        return termsOfUseFragment;
    }

    @Override
    public ToolbarData createHeader() {
        // The header uses whatever title holds when it is built, which is "" before onViewCreated
        // sets it.
        return BaseFragment.buildHeaderWithBack$default(this, this.title, null, null, false, 14, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_terms_of_use, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.viewCache.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        Bundle arguments = getArguments();
        // Missing arguments, or a missing flag, give false, so the privacy variant is used.
        this.termsOfUse = arguments != null ? arguments.getBoolean("Terms of Use") : false;
        Bundle arguments2 = getArguments();
        String string;
        if (arguments2 != null) {
            string = arguments2.getString("com.pelnelio.scm.TITLE");
        } else {
            string = null;
        }
        // A null title becomes "" so the header and browser never get null.
        this.title = string == null ? "" : string;
        this.documentType = this.termsOfUse ? "Terms of Use" : "Privacy Statement";
        // Same list setup as the contact-support screen: fixed size, vertical layout, default
        // animations, and nested scrolling turned off.
        int i = R.id.rcvTermsOfUseColumbia;
        ((RecyclerView) findCachedView(i)).setHasFixedSize(true);
        ((RecyclerView) findCachedView(i)).setLayoutManager(new LinearLayoutManager(getContext()));
        ((RecyclerView) findCachedView(i)).setItemAnimator(new DefaultItemAnimator());
        ((RecyclerView) findCachedView(i)).setNestedScrollingEnabled(false);
        RecyclerView rcvTermsOfUseColumbia = (RecyclerView) findCachedView(i);
        if (rcvTermsOfUseColumbia != null) {
            Context context = ChooserUtils.getViewContext((RecyclerView) findCachedView(i), "rcvTermsOfUseColumbia!!.context");
            rcvTermsOfUseColumbia.addItemDecoration(new SpacingItemDecoration(context, 0, 0, false, false, 0.0f, 0.0f, 126));
        }
        // One row per state, each opening that state's page
        ArrayList<ListItem> arrayList = new ArrayList<>();
        // Row labels join the state name and documentType. For example, with termsOfUse true, id 3
        // reads "Pennsylvania Terms of Use". The ids 1 to 5 must stay in step with the branches in
        // StateLinkClickListener.
        String it = ChooserUtils.concatStrings("Ohio ", this.documentType);
        SimpleListItem simpleListItem = new SimpleListItem(1, it);
        arrayList.add(new SimpleListAdapter.SimpleListModule.SimpleListItemData(simpleListItem));
        String it2 = ChooserUtils.concatStrings("Maryland ", this.documentType);
        SimpleListItem simpleListItem2 = new SimpleListItem(2, it2);
        arrayList.add(new SimpleListAdapter.SimpleListModule.SimpleListItemData(simpleListItem2));
        String it3 = ChooserUtils.concatStrings("Pennsylvania ", this.documentType);
        SimpleListItem simpleListItem3 = new SimpleListItem(3, it3);
        arrayList.add(new SimpleListAdapter.SimpleListModule.SimpleListItemData(simpleListItem3));
        String it4 = ChooserUtils.concatStrings("Kentucky ", this.documentType);
        SimpleListItem simpleListItem4 = new SimpleListItem(4, it4);
        arrayList.add(new SimpleListAdapter.SimpleListModule.SimpleListItemData(simpleListItem4));
        String it5 = ChooserUtils.concatStrings("Virginia ", this.documentType);
        SimpleListItem simpleListItem5 = new SimpleListItem(5, it5);
        arrayList.add(new SimpleListAdapter.SimpleListModule.SimpleListItemData(simpleListItem5));
        RecyclerView recyclerView = (RecyclerView) findCachedView(i);
        ViewTypeRegistry registry = new ViewTypeRegistry<>();
        StateLinkClickListener listener = new StateLinkClickListener(this);
        // Key 1 in the registry maps to a SimpleListAdapter whose clicks go to a
        // StateLinkClickListener bound to this fragment.
        registry.register(1, new SimpleListAdapter(listener));
        recyclerView.setAdapter(new DelegateAdapter(arrayList, registry));
    }

    @Override
    public void clearViewCache() {
        this.viewCache.clear();
    }

    @Override
    public void setObservers() {
    }

    /**
     * Returns the cached view for the id if there is one. Otherwise it searches the root view and
     * caches only a non-null hit. It returns null before the view exists or when the id is absent.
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

    /**
     * This screen uses no view model, so there is nothing to set up.
     */
    @Override
    public void initViewModel() {
    }
}
