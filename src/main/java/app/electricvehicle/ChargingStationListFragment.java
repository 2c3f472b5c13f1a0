/*
 * Lists charging stations in a RecyclerView, ordered by rate or by distance, and opens the detail
 * screen for a tapped station. onViewCreated hides the search box, the rate and distance buttons
 * and the segment group by feature flag. It then takes the station list from the arguments and
 * shows it through populateList, the same method onResults and onStationsUpdated use for later
 * lists. populateList sorts with the comparator for the chosen view type and wraps each station in
 * that type's row class. createHeader resolves the title, loading language labels on a worker
 * thread and waiting for them when none are loaded yet.
 */
package app.electricvehicle;

import android.os.Bundle;
import android.content.Context;
import app.helper.AppHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.SCMRadioButton;
import com.pelnelio.scm.application.widget.SegmentedGroup;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import adapter.DelegateAdapter;
import adapter.ListItem;
import adapter.ViewTypeRegistry;
import app.address.ChooserUtils;
import collections.ListUtils;
import account.session.CommonUtils;
import app.data.GlobalData;
import app.decoration.SpacingItemDecoration2;
import app.finder.ViewFinder;
import formatting.CurrencyFormatter;
import account.session.StringHelpersKt;
import tasks.LanguageLoadTask;
import app.demandresponse.CheckedChangeListener;
import app.listing.ResultListener;
import app.chargingstation.ChargingStationDataListener;
import logging.ErrorLogger;
import dorletix.LocationModel;
import app.prefs.AppPreferences;
import app.success.ResourceUtils;
import app.ui.vehicle.ChargingStationAdapter;
import app.ui.vehicle.StationModuleAdapter;
import app.ui.BaseFragment;
import app.ui.ToolbarData;

public final class ChargingStationListFragment extends BaseFragment implements ResultListener, ChargingStationDataListener {
    public static final int INITIAL_VALUE = 0;
    public Map<Integer, View> viewCache;
    /**
     * Holds the list most recently read from the arguments or passed to onResults.
     */
    public ArrayList<LocationModel> stationList;

    public ChargingStationListFragment() {
        super();
        this.viewCache = new LinkedHashMap<>();
        this.stationList = new ArrayList<>();
        new ArrayList();
    }

    @Override
    public void onResults(@NotNull ArrayList<LocationModel> chargingStations) {
        // New results are always shown in rate order, and the sort toggle then sorts them.
        this.stationList = chargingStations;
        populateList(chargingStations, 1);
    }

    @Override
    public ToolbarData createHeader() {
        Fragment parentFragment = getParentFragment();
        String title = null;
        // A header is built only when this fragment has no parent fragment; nested inside another
        // fragment it returns null.
        if (parentFragment == null) {
            Bundle arguments = getArguments();
            if (arguments != null) {
                // titleKey starts as the localized ML_ChargingStations text and is swapped for the
                // loaded label stored under that text when that label is non-blank. It is then
                // used as the key into the arguments, so a missing entry gives an empty title.
                String titleKey = ChooserUtils.getLocalizedString(R.string.ML_ChargingStations,
                    "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
                String languageCode = (String) AppPreferences.getPreference(
                    "com.pelnelio.scm.language_code", "EN", null, 4);
                // Language labels are loaded once before the title key is resolved
                if (GlobalData.labels.isEmpty()) {
                    LanguageLoadTask labelTask = new LanguageLoadTask(languageCode, 3);
                    Object result = new ArrayList<>(1);
                    // future.get blocks the calling thread until the label task ends; an
                    // interruption or a task failure is logged and the header is still built.
                    ExecutorService executor = Executors.newSingleThreadExecutor();
                    Future future = executor.submit(labelTask);
                    // shutdown lets the already submitted task finish and then ends the executor's
                    // thread.
                    executor.shutdown();
                    try {
                        result = future.get();
                    } catch (InterruptedException e) {
                        ErrorLogger.logError(e);
                    } catch (ExecutionException e) {
                        ErrorLogger.logError(e);
                    }
                }
                String label = GlobalData.labels.get(titleKey);
                if (!StringHelpersKt.isNullOrBlank(label)) {
                    titleKey = label;
                }
                title = arguments.getString(titleKey, "");
            }
            return BaseFragment.buildHeaderWithBack(
                this, title == null ? "" : title, null, null, false, 14, null);
        }
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.charging_stations_list_fragment, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each feature flag that is off hides its control; the segment group is hidden when either
        // the rate or the distance flag is off.
        if (!CommonUtils.isFeatureEnabled("EV.ChargingStations.Search")) {
            findCachedView(R.id.layOutageSearch).setVisibility(View.GONE);
        }
        if (!CommonUtils.isFeatureEnabled("EV.ChargingStations.Rate")) {
            ((SCMRadioButton) findCachedView(R.id.rbRates)).setVisibility(View.GONE);
        }
        if (!CommonUtils.isFeatureEnabled("EV.ChargingStations.Distance")) {
            ((SCMRadioButton) findCachedView(R.id.rbDistance)).setVisibility(View.GONE);
        }
        if (!CommonUtils.isFeatureEnabled("EV.ChargingStations.Rate") ||
            !CommonUtils.isFeatureEnabled("EV.ChargingStations.Distance")) {
            ((SegmentedGroup)findCachedView(R.id.segmentGroup)).setVisibility(View.GONE);
        }

        Bundle arguments = getArguments();
        ArrayList<LocationModel> stationsData;
        if (arguments != null) {
            stationsData = arguments.getParcelableArrayList("com.pelnelio.scm.STATIONS_DATA");
        } else {
            stationsData = null;
        }
        // Throws NullPointerException when there are no arguments or no list under the stations
        // key, so this fragment must be opened with that list.
        Objects.requireNonNull(stationsData);
        this.stationList = stationsData;

        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.rcvChargingStation);
        if (recyclerView != null) {
            recyclerView.setHasFixedSize(true);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView = (RecyclerView) findCachedView(R.id.rcvChargingStation);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(linearLayoutManager);
        }
        recyclerView = (RecyclerView) findCachedView(R.id.rcvChargingStation);
        if (recyclerView != null) {
            ChooserUtils.setDefaultItemAnimator(recyclerView);
        }

        recyclerView = (RecyclerView) findCachedView(R.id.rcvChargingStation);
        if (recyclerView != null) {
            // The margin_8dp dimension is turned into whole pixels by the int cast, which drops
            // any fraction.
            recyclerView.addItemDecoration(new SpacingItemDecoration2((int)ResourceUtils.getDimension(R.dimen.margin_8dp), 0, 2));
        }

        // The first display uses view type 1, the rate order.
        populateList(this.stationList, 1);
        SegmentedGroup segmentGroup = (SegmentedGroup) findCachedView(R.id.segmentGroup);
        if (segmentGroup != null) {
            segmentGroup.setOnCheckedChangeListener(new CheckedChangeListener(this, 1));
        }
    }

    /**
     * Does nothing for a null list. View type 1 sorts by rate and builds ChargingStationData rows;
     * type 2 sorts by distance and builds ModuleData rows; any other value leaves the rows empty.
     * On every call a new registry and adapter replace the list's previous adapter.
     */
    public final void populateList(
        @Nullable ArrayList<LocationModel> chargingStationData, int selectedViewType) {
        List<LocationModel> rateData;
        if (chargingStationData == null) {
            return;
        }

        switch (selectedViewType) {
            case 1:
                rateData = ListUtils.sortedWith(chargingStationData, new RateComparator<LocationModel>());
                break;
            case 2:
                rateData = ListUtils.sortedWith(chargingStationData, new DistanceComparator<LocationModel>());
                break;
            default:
                rateData = null;
        }

        ArrayList<ListItem> modules = new ArrayList<>();
        switch (selectedViewType) {
            case 1:
                if (rateData != null) {
                    for (LocationModel station : rateData) {
                        modules.add(new ChargingStationAdapter.ChargingStationModule.ChargingStationData(station));
                    }
                }
                break;
            case 2:
                if (rateData != null) {
                    for (LocationModel station : rateData) {
                        modules.add(new StationModuleAdapter.StationModule.ModuleData(station));
                    }
                }
                break;
        }

        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.rcvChargingStation);
        if (recyclerView != null) {
            ViewTypeRegistry registry = new ViewTypeRegistry();

            CurrencyFormatter currencyFormatter = new CurrencyFormatter();
            // The station adapter under view type 4 receives stationClickListener; the module
            // adapter under type 5 gets a ViewFinder instead.
            registry.register(4, new ChargingStationAdapter(stationClickListener));

            ViewFinder viewFinder = new ViewFinder();
            registry.register(5, new StationModuleAdapter(viewFinder));

            DelegateAdapter stations = new DelegateAdapter(modules, registry);
            recyclerView.setAdapter(stations);
        }
    }

    @Override
    public void clearViewCache() {
        this.viewCache.clear();
    }

    @Override
    public void setObservers() {
    }

    /**
     * Returns the cached view, or searches the root view and caches a hit; it returns null before
     * the view exists or for an unknown id, and misses are retried on later calls.
     */
    public View findCachedView(int id) {
        Map<Integer, View> cache = this.viewCache;
        View view = cache.get(id);
        if (view == null) {
            View root = getView();
            if (root != null) {
                view = root.findViewById(id);
                if (view != null) {
                    cache.put(id, view);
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

    /**
     * Rates are compared as numbers: "4.5" against "12" compares 4.5 with 12, where text order
     * would put "12" first. A missing rate is passed as null, and a rate that is not a number
     * makes Double.parseDouble throw NumberFormatException during the sort.
     */
    public static final class RateComparator<T> implements Comparator {
        @Override
        public final int compare(Object a, Object b) {
            return CommonUtils.compareNullableDoubles(
                ((LocationModel) a).rate != null ? Double.parseDouble(((LocationModel) a).rate) : null,
                ((LocationModel) b).rate != null ? Double.parseDouble(((LocationModel) b).rate) : null);
        }
    }

    /**
     * Same numeric comparison on the distance text, e.g. "10.5" against "2.0" is decided on 10.5
     * and 2.0; a missing distance becomes null and unparsable text throws NumberFormatException.
     */
    public static final class DistanceComparator<T> implements Comparator {
        @Override
        public final int compare(Object a, Object b) {
            return CommonUtils.compareNullableDoubles(
                ((LocationModel) a).distance != null ?
                    Double.parseDouble(((LocationModel) a).distance) : null,
                ((LocationModel) b).distance != null ?
                    Double.parseDouble(((LocationModel) b).distance) : null);
        }
    }

    /**
     * The stations of the page's latest search, shown as any other result list.
     */
    @Override
    public void onStationsUpdated(ArrayList<LocationModel> stations) {
        onResults(stations);
    }

    /**
     * A tapped station row opens the station detail screen on that station: its position and the
     * station itself, in the fields the detail screen reads.
     */
    public final ChargingStationAdapter.ChargingStationListener stationClickListener = new ChargingStationAdapter.ChargingStationListener() {
        @Override
        public void onStationClick(LocationModel station) {
            Context context = getContext();
            // Nothing happens when the fragment has no context or the row has no station.
            if (context == null || station == null) {
                return;
            }
            Bundle bundle = new Bundle();
            // The detail screen reads these keys: the position, and a one-element JSON array of
            // latitude, longitude, address and name. No StationType is put, so the detail screen
            // falls back to type 1 and the ic_cs_1 marker.
            bundle.putParcelable("com.pelnelio.scm.KEY_ICON_POSITION", station.getLatLng());
            org.json.JSONArray stations = new org.json.JSONArray();
            org.json.JSONObject json = new org.json.JSONObject();
            try {
                json.put("Latitude", station.latitude);
                json.put("Longitude", station.longitude);
                json.put("Address", station.getAddress());
                json.put("Name", station.getTitle());
                stations.put(json);
            } catch (org.json.JSONException e) {
                e.printStackTrace();
            }
            bundle.putString("com.pelnelio.scm.KEY_CHARGING_STATIONS", stations.toString());
            AppHelper.navigateToModule(context, "EV_CHARGING_STATION_DETAIL", bundle);
        }
    };
}
