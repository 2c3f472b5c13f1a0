/*
 * Shows the Help and Support screen as a vertical list of two entries, FAQ and Contact Us, under a
 * header with a back button. onCreateView inflates the layout, and onViewCreated then configures
 * the RecyclerView and binds a DelegateAdapter whose registry maps view type 1 to a
 * SimpleListAdapter. Clicks go to a HelpItemClickListener built around this fragment. Views are
 * looked up through findCachedView, whose map is emptied in onDestroyView and clearViewCache so
 * that a recreated view is never served from a stale entry.
 */
package app.support;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import account.session.ModuleMenu;
import decoration.SpacingItemDecoration;
import extensions.ViewExtensions;
import kotlin.jvm.internal.Intrinsics;
import app.data.SimpleListItem;
import app.payment.review.SimpleListAdapter;
import app.payment.review.SimpleListAdapter.SimpleListModule;

public final class HelpSupportFragment extends BaseFragment {

    public static final int DEFAULT_CODE = 0;
    /**
     * Maps view ids to views found under getView(); entries are valid only while the view
     * hierarchy they came from exists.
     */
    public Map<Integer, View> viewCache62 = new LinkedHashMap<>();

    @Override
    public void initViewModel() {
    }

    @Override
    public ToolbarData createHeader() {
        // The title is the module menu's entry for HELP_SUPPORT.
        return buildHeaderWithBack(this, ModuleMenu.instance.getModuleTitle("HELP_SUPPORT"), null, null, false, 14, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_help_support, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptied after the superclass call so that views from the destroyed hierarchy cannot be
        // returned if the fragment later builds a new view.
        this.viewCache62.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Each block below looks the list up again, but every lookup after the first is served
        // from viewCache62.
        RecyclerView recyclerView = (RecyclerView)this.findCachedView(R.id.rcvHelpItemList);
        if (recyclerView != null) {
            // Declares that adapter changes never change the RecyclerView's own size, so updates
            // need not remeasure it.
            recyclerView.setHasFixedSize(true);
        }

        recyclerView = (RecyclerView)this.findCachedView(R.id.rcvHelpItemList);
        if (recyclerView != null) {
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this.getContext());
            recyclerView.setLayoutManager(layoutManager);
        }

        recyclerView = (RecyclerView)this.findCachedView(R.id.rcvHelpItemList);
        if (recyclerView != null) {
            ViewExtensions.disableChangeAnimations(recyclerView);
        }

        recyclerView = (RecyclerView)this.findCachedView(R.id.rcvHelpItemList);
        if (recyclerView != null) {
            Context context = ((RecyclerView)this.findCachedView(R.id.rcvHelpItemList)).getContext();
            Intrinsics.checkNotNullExpressionValue(context, "rcvHelpItemList.context");
            RecyclerView.ItemDecoration decoration = new SpacingItemDecoration(context, 0, 0, true, false, 0.0F, 0.0F, 118);
            recyclerView.addItemDecoration(decoration);
        }

        ArrayList<ListItem> listItems = new ArrayList<>();
        String title = this.getLocalizedString(R.string.ML_SideMenu_FAQ);
        // Ids 5 and 6 identify the two entries, and the order they are added here is their display
        // order.
        listItems.add(new SimpleListModule.SimpleListItemData(new SimpleListItem(5, title)));
        title = this.getLocalizedString(R.string.ML_ConnectMe_dropdn_txt_ContactUs);
        listItems.add(new SimpleListModule.SimpleListItemData(new SimpleListItem(6, title)));
        recyclerView = (RecyclerView)this.findCachedView(R.id.rcvHelpItemList);
        ViewTypeRegistry registry = new ViewTypeRegistry<>();
        SimpleListAdapter adapter = new SimpleListAdapter(new HelpItemClickListener(this));
        // View type 1 is the only registered type, so each item in listItems must report type 1 to
        // be bound by SimpleListAdapter.
        registry.register(1, adapter);

        recyclerView.setAdapter(new DelegateAdapter(listItems, registry));
    }

    @Override
    public void clearViewCache() {
        this.viewCache62.clear();
    }

    @Override
    public void setObservers() {
    }

    /**
     * Returns the cached view for id; otherwise it searches the fragment's root view and caches
     * any hit. Misses are not cached, so a view added later can still be found. The result is null
     * when no view exists yet or when nothing has that id.
     */
    public View findCachedView(int id) {
        Map<Integer, View> cache = this.viewCache62;
        View cachedView = cache.get(id);
        if (cachedView == null) {
            View root = this.getView();
            if (root != null) {
                cachedView = root.findViewById(id);
                if (cachedView != null) {
                    cache.put(id, cachedView);
                }
            } else {
                cachedView = null;
            }
        }

        return cachedView;
    }
}
