/*
 * Shows a list of legal entries in a RecyclerView: terms and conditions, privacy policy and,
 * unless the arguments turn it off, an FAQ entry, each with a localized title. onCreateView
 * inflates the layout, and onViewCreated reads the showFaq argument, configures the list and sets
 * a DelegateAdapter whose registry maps key 1 to a SimpleListAdapter built with a
 * BrowserLinkListener for this fragment. Views are reached through findViewCached, which fills
 * viewCache lazily; onDestroyView empties it so a recreated view never gets views from the old
 * hierarchy.
 */
package app.legal2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import account.session.ModuleMenu;

import adapter.DelegateAdapter;
import adapter.ListItem;
import adapter.ViewTypeRegistry;

import app.address.ChooserUtils;
import app.data.SimpleListItem;
import app.payment.review.SimpleListAdapter;
import app.ui.BaseFragment;
import app.ui.ToolbarData;

import com.pelnelio.nisource.R;

import decoration.SpacingItemDecoration;

import kotlin.jvm.internal.Intrinsics;

public final class LegalFragment extends BaseFragment {
    /**
     * Maps view ids to views found under getView(); only valid while the current view exists, and
     * emptied by clearViewCache.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Whether the FAQ entry is added; overwritten in each onViewCreated from the arguments.
     */
    public boolean showFaq = true;

    @Override
    public void clearViewCache() {
        this.viewCache.clear();
    }

    @Override
    public ToolbarData createHeader() {
        ModuleMenu moduleMenu = ModuleMenu.instance;
        return BaseFragment.buildHeaderWithBack$default(this, moduleMenu.getModuleTitle("LEGAL"), null, null, false, 14, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_legal, container, false);
    }

    public void initObservers() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super so that views cached from the destroyed hierarchy are dropped;
        // otherwise findViewCached would return them for the next view.
        clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        // No arguments at all means true, but a Bundle without the key gives Bundle.getBoolean's
        // default, false, so callers that pass arguments must set showFaq explicitly to keep the
        // FAQ entry.
        this.showFaq = args != null ? args.getBoolean("showFaq") : true;
        RecyclerView rcvLegalItemList = (RecyclerView) findViewCached(R.id.rcvLegalItemList);
        if (rcvLegalItemList != null) {
            rcvLegalItemList.setHasFixedSize(true);
        }
        RecyclerView rcvLegalItemList2 = (RecyclerView) findViewCached(R.id.rcvLegalItemList);
        if (rcvLegalItemList2 != null) {
            rcvLegalItemList2.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        RecyclerView recyclerView = (RecyclerView) findViewCached(R.id.rcvLegalItemList);
        if (recyclerView != null) {
            ChooserUtils.setDefaultItemAnimator(recyclerView);
        }
        RecyclerView recyclerView2 = (RecyclerView) findViewCached(R.id.rcvLegalItemList);
        if (recyclerView2 != null) {
            Context context = ((RecyclerView) findViewCached(R.id.rcvLegalItemList)).getContext();
            Intrinsics.checkNotNullExpressionValue(context, "rcvLegalItemList.context");
            recyclerView2.addItemDecoration(new SpacingItemDecoration(context, 0, 0, true, false, 0.0f, 0.0f, 118));
        }
        // The list order is fixed: terms, then privacy policy, then FAQ when showFaq is set, so
        // the list holds two or three items.
        ArrayList<ListItem> items = new ArrayList<>();
        String localString = getLocalizedString(R.string.ML_CommonTermsAndConditions);
        items.add(new SimpleListAdapter.SimpleListModule.SimpleListItemData(new SimpleListItem(1, localString)));
        String localString2 = getLocalizedString(R.string.ML_Msg_PrivacyPolicy);
        items.add(new SimpleListAdapter.SimpleListModule.SimpleListItemData(new SimpleListItem(3, localString2)));
        if (this.showFaq) {
            String localString3 = getLocalizedString(R.string.ML_SideMenu_FAQ);
            items.add(new SimpleListAdapter.SimpleListModule.SimpleListItemData(new SimpleListItem(5, localString3)));
        }
        RecyclerView rcvLegalItemList3 = (RecyclerView) findViewCached(R.id.rcvLegalItemList);
        ViewTypeRegistry registry = new ViewTypeRegistry();
        // Every item added above is a SimpleListItemData; the registry binds key 1 to the adapter
        // that renders them, and the listener is given this fragment.
        registry.register(1, new SimpleListAdapter(new BrowserLinkListener(this)));
        rcvLegalItemList3.setAdapter(new DelegateAdapter(items, registry));
    }

    public void initListeners() {
    }

    /**
     * Returns the cached view for id, or else looks it up under getView() and caches it. Only hits
     * are cached: a missing id, or a call while getView() is null, returns null and the lookup is
     * retried on the next call.
     */
    public View findViewCached(int id) {
        View findViewById;
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(id));
        if (view == null) {
            View view2 = getView();
            if (view2 == null || (findViewById = view2.findViewById(id)) == null) {
                view = null;
            } else {
                map.put(Integer.valueOf(id), findViewById);
                view = findViewById;
            }
        }
        return view;
    }
}
