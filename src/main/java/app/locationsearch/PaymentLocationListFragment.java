/*
 * Lists payment locations in the rcvLocationList RecyclerView. onViewCreated reads the locations
 * from the "EXTRA_PAYMENT_LOCATION" argument, sets the list's layout manager, animator and
 * margin_16dp spacing, and then passes the list to populateAdapter; updateLocations can later
 * change what is shown. populateAdapter builds a new DelegateAdapter on every call, with
 * PaymentLocationAdapter as the delegate and this fragment, wrapped in a LocationSelectListener,
 * as its callback. Views come through findCachedView, whose cache is cleared in onDestroyView.
 */
package app.locationsearch;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.DelegateAdapter;
import adapter.ListItem;
import adapter.ViewTypeRegistry;
import app.address.ChooserUtils;
import app.billing.view.PaymentLocationAdapter;
import app.decoration.SpacingItemDecoration2;
import app.payment.PaymentLocation;
import app.success.ResourceUtils;
import app.ui.BaseFragment;
import app.ui.ToolbarData;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class PaymentLocationListFragment extends BaseFragment implements PaymentLocationListCallback {

    /**
     * Set in onViewCreated; it is null when there are no arguments or no list under the key.
     */
    public ArrayList<PaymentLocation> locations;
    public static final int INITIAL_VALUE = 0;
    /**
     * Maps a view id to the view found for it; only successful lookups are stored.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * A null list returns at once and leaves any adapter already set. If the RecyclerView is not
     * found, the items built here are dropped and the screen does not change.
     */
    public final void populateAdapter(ArrayList<PaymentLocation> locationList) {
        if (locationList == null) {
            return;
        }
        ArrayList<ListItem> items = new ArrayList<>();
        int size = locationList.size();
        for (int i = 0; i < size; i++) {
            PaymentLocation locLibrary = locationList.get(i);
            items.add(new PaymentLocationAdapter.PaymentLocationModule.PaymentLocationModuleData(locLibrary));
        }
        RecyclerView recyclerView = (RecyclerView) findCachedView(com.pelnelio.nisource.R.id.rcvLocationList);
        if (recyclerView == null) {
            return;
        }
        ViewTypeRegistry viewTypeRegistry = new ViewTypeRegistry();
        // The location row delegate is registered under view type key 1, and this fragment is
        // wrapped in a LocationSelectListener for it.
        viewTypeRegistry.register(1, new PaymentLocationAdapter(new LocationSelectListener(this)));
        // Setting a new adapter replaces the previous one instead of updating it in place.
        recyclerView.setAdapter(new DelegateAdapter(items, viewTypeRegistry));
    }

    public void _$_clearFindViewByIdCache() {
        this.viewCache.clear();
    }

    @Override
    public ToolbarData createHeader() {
        return null;
    }

    @Override
    public void setObservers() {
    }

    @Override
    public void initViewModel() {
    }

    // Looks up a view by id in the fragment's root view, caching the hits.
    public View findCachedView(int id) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(id);
        // A miss is not cached, so the same id is searched again on the next call. Before the view
        // exists, or after it is destroyed, getView() is null and the method returns null.
        if (view == null) {
            View root = getView();
            if (root != null) {
                view = root.findViewById(id);
                if (view != null) {
                    map.put(id, view);
                    return view;
                }
            }
            view = null;
        }
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        return inflater.inflate(com.pelnelio.nisource.R.layout.payment_location_list_fragment, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cache is cleared after the view is destroyed, so a recreated view never gets views
        // from the old hierarchy.
        _$_clearFindViewByIdCache();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        Bundle arguments = getArguments();
        this.locations = arguments != null ? arguments.getParcelableArrayList("EXTRA_PAYMENT_LOCATION") : null;
        // After this first lookup, the next three lookups of the same id come from the cache. Each
        // step is skipped if the list view is not found.
        RecyclerView recyclerView = (RecyclerView) findCachedView(com.pelnelio.nisource.R.id.rcvLocationList);
        if (recyclerView != null) {
            recyclerView.setHasFixedSize(true);
        }
        // A LinearLayoutManager built this way lays out vertically, and its orientation is passed
        // to the spacing decoration.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        RecyclerView recyclerView2 = (RecyclerView) findCachedView(com.pelnelio.nisource.R.id.rcvLocationList);
        if (recyclerView2 != null) {
            recyclerView2.setLayoutManager(linearLayoutManager);
        }
        RecyclerView recyclerView3 = (RecyclerView) findCachedView(com.pelnelio.nisource.R.id.rcvLocationList);
        if (recyclerView3 != null) {
            ChooserUtils.setDefaultItemAnimator(recyclerView3);
        }
        RecyclerView recyclerView4 = (RecyclerView) findCachedView(com.pelnelio.nisource.R.id.rcvLocationList);
        if (recyclerView4 != null) {
            recyclerView4.addItemDecoration(new SpacingItemDecoration2((int) ResourceUtils.getDimension(com.pelnelio.nisource.R.dimen.margin_16dp), linearLayoutManager.getOrientation()));
        }
        populateAdapter(this.locations);
    }

    public void updateLocations(ArrayList<PaymentLocation> locationList) {
        // With a null list, the stored argument list is shown first; populateAdapter(null) then
        // returns at once, so that list stays on screen. A non-null list replaces what is shown.
        // The locations field is not changed in either case.
        if (locationList == null) {
            populateAdapter(this.locations);
        }
        populateAdapter(locationList);
    }
}
