/*
 * Lists footprint locations in a RecyclerView inside the footprint screen. onViewCreated reads the
 * starting locations from the "EXTRA_FOOTPRINT_DATA" argument, sets up the list, then calls
 * refreshList, which turns filteredLocations, or else those starting locations, into one
 * FootprintCell row each. updateList, also reached through setLocations and applyLocations,
 * replaces the shown rows with a given set and stores it as filteredLocations. createDelegates
 * maps row types to adapters, and a tapped location opens FootPrintDetailActivity. Paging values
 * and the load-more row are exposed through the FootPrintMoreDataValues accessors at the end.
 */
package app.footprint;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.DelegateAdapter;
import adapter.ListItem;
import adapter.ViewTypeRegistry;

import callbacks.FootprintListView;
import callbacks.ListCallback;

import app.footprint.interfaces.FootPrintMoreDataValues;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.module.efficiency.footprint.fragments.FootPrintDetailActivity;

import decoration.SpacingItemDecoration;

import runtime.Lazy;

import footprint2.FootprintAdapter;

import app.payment.review.LoadMoreAdapter;

import app.location.LocationSnippet;

import app.address.ChooserUtils;

import app.success.ResourceUtils;

import app.ui.BaseFragment;
import app.ui.ToolbarData;

import account.session.Utility;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class FootPrintListFragment extends BaseFragment implements FootprintListView, ListCallback, FootPrintMoreDataValues {

    /**
     * Locations from the "EXTRA_FOOTPRINT_DATA" argument; refreshList shows them when
     * filteredLocations is empty.
     */
    public ArrayList<LocationSnippet> initialLocations;
    public int listMode;
    public long lastId;
    public Map<Integer, View> viewCache5 = new LinkedHashMap<>();
    /**
     * Rows for refreshList, cleared and refilled in place before the adapter built on it is
     * notified.
     */
    public ArrayList<ListItem> items = new ArrayList<>();
    public boolean showEmptyState = true;
    /**
     * Set by updateList; while non-empty, refreshList shows these instead of initialLocations.
     */
    public ArrayList<LocationSnippet> filteredLocations = new ArrayList<>();
    /**
     * True while the next page is being requested, so scrolling to the end asks only once.
     */
    public boolean isLoading;
    /**
     * Holds the load-more row built by FootPrintListFactory on first getValue.
     */
    public final Lazy placeholderItem$delegate = Utility.lazy(FootPrintListFactory.INSTANCE);

    /**
     * No ViewModel and no observers: data arrives through the arguments and the update methods.
     */
    @Override
    public void initViewModel() {
    }

    @Override
    public void setObservers() {
    }

    @Override
    public ToolbarData createHeader() {
        // Returns no toolbar data for this child.
        return null;
    }

    public final void refreshList() {
        Collection<LocationSnippet> collection = filteredLocations;
        int i = 0;
        // Filtered locations win; without them the initial ones are used, and with neither the
        // list stays unchanged.
        boolean hasFilteredLocations = collection != null && !collection.isEmpty();
        if (hasFilteredLocations) {
            this.items.clear();
            int size = filteredLocations.size();
            for (; i < size; i++) {
                LocationSnippet location = this.filteredLocations.get(i);
                this.items.add(new FootprintAdapter.FootprintCell.ModuleData(location));
            }

            RecyclerView recyclerView = (RecyclerView) this.findCachedView(R.id.rcvFootPrintList);
            // The adapter is created on the first call that has rows; later calls keep it and only
            // notify it of the change.
            if ((recyclerView != null ? recyclerView.getAdapter() : null) == null) {
                RecyclerView listView = (RecyclerView) this.findCachedView(R.id.rcvFootPrintList);
                if (listView != null) {
                    listView.setAdapter(new DelegateAdapter(this.items, this.createDelegates()));
                }
            } else {
                RecyclerView listView = (RecyclerView) this.findCachedView(R.id.rcvFootPrintList);
                if (listView != null) {
                    RecyclerView.Adapter adapter = listView.getAdapter();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            RecyclerView listView = (RecyclerView) this.findCachedView(R.id.rcvFootPrintList);
            if (listView != null) {
                // Attaches a FootPrintScrollListener bound to this fragment.
                listView.addOnScrollListener(new FootPrintScrollListener(this));
            }
        } else {
            // Same steps for the initial locations; skipped when the arguments had none.
            ArrayList<LocationSnippet> initial = this.initialLocations;
            if (initial != null) {
                this.items.clear();
                int size = initial.size();
                for (; i < size; i++) {
                    LocationSnippet location = initial.get(i);
                    this.items.add(new FootprintAdapter.FootprintCell.ModuleData(location));
                }

                RecyclerView recyclerView = (RecyclerView) this.findCachedView(R.id.rcvFootPrintList);
                if ((recyclerView != null ? recyclerView.getAdapter() : null) == null) {
                    RecyclerView listView = (RecyclerView) this.findCachedView(R.id.rcvFootPrintList);
                    if (listView != null) {
                        listView.setAdapter(new DelegateAdapter(this.items, this.createDelegates()));
                    }
                } else {
                    RecyclerView listView = (RecyclerView) this.findCachedView(R.id.rcvFootPrintList);
                    if (listView != null) {
                        RecyclerView.Adapter adapter = listView.getAdapter();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }

                RecyclerView listView = (RecyclerView) this.findCachedView(R.id.rcvFootPrintList);
                if (listView != null) {
                    listView.addOnScrollListener(new FootPrintScrollListener(this));
                }
            }
        }
    }

    /**
     * Row type 1 is handled by FootprintAdapter with a selection listener, type 2 by
     * LoadMoreAdapter; getContext() is null when detached and is passed on as is.
     */
    public final ViewTypeRegistry<List<ListItem>> createDelegates() {
        ViewTypeRegistry<List<ListItem>> registry = new ViewTypeRegistry<>();
        Context context = getContext();
        FootprintAdapter.ModuleSelectionListener selectionListener = new FootprintAdapter.ModuleSelectionListener() {
            @Override
            public void onSelected(LocationSnippet location) {
                // The tapped location is wrapped in a one-element list, so get(0) is that location
                // and the detail screen starts at its position.
                ArrayList<LocationSnippet> locations = new ArrayList<>();
                locations.add(location);
                FragmentActivity activity = FootPrintListFragment.this.getActivity();
                Intent footprintActivityIntent = FootPrintDetailActivity.createIntent(activity, "FOOTPRINT_DETAIL",
                        FootPrintDetailFragment.companion.createArguments(FootPrintDetailFragment.companion,
                                locations.get(0).getPosition(), locations, false, 4));
                // Starts the detail activity from this fragment, with "FOOTPRINT_DETAIL" and the
                // built arguments in the intent.
                FootPrintListFragment.this.startActivity(footprintActivityIntent);
            }
        };
        registry.register(1, new FootprintAdapter(context, selectionListener));
        registry.register(2, new LoadMoreAdapter());
        return registry;
    }

    public final ListItem getPlaceholderItem() {
        // Cast of the lazily built LoadMoreItemData.
        return (ListItem) this.placeholderItem$delegate.getValue();
    }

    /**
     * Both setLocations and applyLocations just forward to updateList.
     */
    public void setLocations(ArrayList<LocationSnippet> locationList) {
        updateList(locationList);
    }

    public void applyLocations(ArrayList<LocationSnippet> locationList) {
        updateList(locationList);
    }

    public final void updateList(ArrayList<LocationSnippet> locationList) {
        // Stored first, so a later refreshList, such as the one in onViewCreated, shows the same
        // locations; a null list throws at size() below.
        filteredLocations = locationList;
        ArrayList<ListItem> listItems = new ArrayList<>();
        int size = locationList.size();
        for (int i = 0; i < size; i++) {
            LocationSnippet location = locationList.get(i);
            listItems.add(new FootprintAdapter.FootprintCell.ModuleData(location));
        }

        // A new adapter is set on every call; before the view exists nothing is shown and only the
        // stored list remains.
        RecyclerView listView = (RecyclerView) this.findCachedView(R.id.rcvFootPrintList);
        if (listView != null) {
            listView.setAdapter(new DelegateAdapter(listItems, this.createDelegates()));
        }

        listView = (RecyclerView) this.findCachedView(R.id.rcvFootPrintList);
        if (listView != null) {
            RecyclerView.Adapter adapter = listView.getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false; the fragment manager attaches the view.
        return inflater.inflate(R.layout.footprint_list_fragment, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cache cleared so views of the destroyed layout are not reused.
        viewCache5.clear();
    }

    @Override
    public void clearViewCache() {
        viewCache5.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = this.getArguments();
        // Null when no arguments were set or the key is absent.
        this.initialLocations = arguments != null ? arguments.getParcelableArrayList("EXTRA_FOOTPRINT_DATA") : null;
        RecyclerView listView = (RecyclerView) this.findCachedView(R.id.rcvFootPrintList);
        if (listView != null) {
            // Tells the RecyclerView its own size does not depend on its contents, so item changes
            // need no relayout of it.
            listView.setHasFixedSize(true);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getContext());
        listView = (RecyclerView) this.findCachedView(R.id.rcvFootPrintList);
        if (listView != null) {
            listView.setLayoutManager(layoutManager);
        }

        listView = (RecyclerView) this.findCachedView(R.id.rcvFootPrintList);
        if (listView != null) {
            ChooserUtils.setDefaultItemAnimator(listView);
        }

        listView = (RecyclerView) this.findCachedView(R.id.rcvFootPrintList);
        if (listView != null) {
            // Spacing taken from the 16dp margin dimension, truncated to whole pixels.
            listView.addItemDecoration(new SpacingItemDecoration((int) ResourceUtils.getDimen(R.dimen.margin_16dp), 0, 2));
        }

        // Runs last, after the arguments are read and the list has its layout manager.
        this.refreshList();
    }

    // Looks up a view by id and caches it until the view is destroyed
    public View findCachedView(int id) {
        // Misses are not cached and a later call retries; with no fragment view, null is returned.
        Map<Integer, View> cache = this.viewCache5;
        View view = cache.get(id);
        if (view == null) {
            View root = this.getView();
            if (root != null) {
                view = root.findViewById(id);
                if (view != null) {
                    cache.put(id, view);
                }
            } else {
                view = null;
            }
        }

        return view;
    }

    // Paging state under the names the search-result handler uses: the page number is listMode,
    // the size of the last page received is lastId, the locations shown are initialLocations and
    // the loading row is the placeholder item.
    @Override
    public int getPageNo() {
        return this.listMode;
    }

    public final void setPageNo(int pageNo) {
        this.listMode = pageNo;
    }

    public final long getLastPageCount() {
        return this.lastId;
    }

    public final void setLastPageCount(long count) {
        this.lastId = count;
    }

    /**
     * Returns the initialLocations object itself, so changes to it show on the next refreshList
     * that falls back to it.
     */
    public final ArrayList<LocationSnippet> getFootPrints() {
        return this.initialLocations;
    }

    public final void setFootPrints(ArrayList<LocationSnippet> footPrints) {
        this.initialLocations = footPrints;
    }

    public final ListItem loaderItem() {
        return getPlaceholderItem();
    }
}
