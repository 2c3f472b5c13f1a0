/*
 * Plots charging stations as clustered markers on a map and fits the camera around them.
 * onViewCreated reads the station list from the arguments, builds the map-type control from its
 * card, calls loadMap and createLocationClient, and wires the information, help and
 * current-location icons. initMap and onResults both clear the cluster items and plot stations
 * only while locationEnabled is true and the list is non-empty. Tapping a cluster zooms one step
 * in on it. The search box's visibility depends on a global feature set that
 * refreshSearchVisibility fills on first use, checked on view creation and on each resume.
 */
package app.electricvehicle;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.IconTextView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.click.ClickDispatcher2;
import app.address.ChooserUtils;
import payment.ClickDispatcher;
import app.data.GlobalData;
import app.demand.DemandActions;
import app.account2.FeatureFlag;
import account.session.StringHelpersKt;
import tasks.LanguageLoadTask;
import app.listing.ResultListener;
import app.chargingstation.ChargingStationDataListener;
import logging.ErrorLogger;
import app.map.MarkerIconProvider;
import app.velvevan.MapTypeController;
import app.velvevan.MapTypeController.MapTypeListener;
import dorletix.LocationModel;
import app.prefs.AppPreferences;
import app.query.ReadHideShowTask;
import app.ui.BaseFragment;
import app.ui.BaseMapFragment;
import app.ui.ToolbarData;

public final class ChargingStationMapFragment extends BaseMapFragment<LocationModel>
    implements ResultListener, ChargingStationDataListener, com.google.maps.android.clustering.ClusterManager.OnClusterClickListener<LocationModel>, MapTypeListener {
    public static final int INITIAL_VALUE = 0;
    public final MapClusterIconProvider iconProvider;
    public Map<Integer, View> viewCache;
    /**
     * Holds the argument list that initMap plots; onResults plots its own argument and leaves this
     * field unchanged.
     */
    public ArrayList<LocationModel> chargingStations;
    /**
     * Stays null when the layout has no map-type card, and isBackEnabled then returns false.
     */
    public MapTypeController mapTypeControl;

    public ChargingStationMapFragment() {
        super();
        this.viewCache = new LinkedHashMap<>();
        new ArrayList();
        this.chargingStations = new ArrayList<>();
        new ArrayList();
        this.iconProvider = new MapClusterIconProvider();
    }

    @Override
    public void initMap() {
        // Existing cluster items are cleared first, so when location is disabled or the list is
        // empty the map is left with no station items.
        clearClusterItems();
        checkClusterRenderer();
        if (this.locationEnabled && !this.chargingStations.isEmpty()) {
            plotStations(this.chargingStations);
        }
    }

    @Override
    public boolean isBackEnabled() {
        return (mapTypeControl != null && mapTypeControl.collapseIfExpanded());
    }

    public final void plotStations(ArrayList<LocationModel> stationList) {
        if (stationList != null && stationList.size() > 0) {
            // Each station both widens the camera bounds and becomes a cluster item; the camera is
            // fitted only after all are added, then the clusters are refreshed. A null or empty
            // list does nothing.
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (int i = INITIAL_VALUE; i < stationList.size(); i++) {
                builder.include(stationList.get(i).getLatLng());
                addClusterItem(stationList.get(i));
            }
            moveCameraToBounds(builder, false);
            refreshClusters();
        }
    }

    public final void refreshSearchVisibility() {
        // Feature flags are read once and kept globally
        if (GlobalData.enabledFeatures.size() <= 0) {

            // Runs ReadHideShowTask on a single-thread executor and blocks until it ends. A
            // failure or interruption is logged and leaves result as the empty list it started as,
            // so no flags are added.
            ReadHideShowTask hideShowTask = ReadHideShowTask.INSTANCE;
            Object result = new ArrayList<>();
            ExecutorService mExecutor = Executors.newSingleThreadExecutor();
            Future future = mExecutor.submit(hideShowTask);
            mExecutor.shutdown();

            try {
                result = future.get();
            } catch ( InterruptedException | ExecutionException e) {
                ErrorLogger.logError(e);
            }

            // Only flags whose status is true add their feature name. If none is enabled, the set
            // stays empty and the task runs again on the next call, e.g. on every onResume.
            ArrayList featureStatuses = (ArrayList) result;
            final int size = featureStatuses.size();
            for (int i = INITIAL_VALUE; i < size; i++) {
                if (((FeatureFlag) featureStatuses.get(i)).isStatus()) {
                    GlobalData.enabledFeatures.add(((FeatureFlag) featureStatuses.get(i)).getFeatureName());
                }
            }
        }

        // The search layout is hidden whenever the search feature name is not in the set.
        if (!GlobalData.enabledFeatures.contains("EV.ChargingStations.Search")) {
            findCachedView(R.id.layOutageSearch).setVisibility(View.GONE);
        }
    }

    @Override
    public void onMapTypeChanged(@NotNull BaseMapFragment.MapType mapType) {
        // Any map type reported to this listener is applied to the map through setMapType.
        setMapType(mapType);
    }

    @Override
    public void onResults(@NotNull ArrayList<LocationModel> chargingStations) {
        // Plots the list passed in, not the stored chargingStations, after clearing the previous
        // items.
        clearClusterItems();
        checkClusterRenderer();
        if (this.locationEnabled && !chargingStations.isEmpty()) {
            plotStations(chargingStations);
        }
    }

    @Override
    public ToolbarData createHeader() {
        Fragment parentFragment = getParentFragment();
        String title = null;
        if (parentFragment == null) {
            Bundle arguments = getArguments();
            if (arguments != null) {
                // titleKey begins as the localized ML_ChargingStations text, is replaced by a
                // non-blank loaded label stored under that text, and then selects the title from
                // the arguments, defaulting to empty.
                String titleKey = ChooserUtils.getLocalizedString(R.string.ML_ChargingStations,
                    "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
                String languageCode = (String) AppPreferences.getPreference(
                    "com.pelnelio.scm.language_code", "EN", null, 4);
                // Language labels are loaded once before the title key is resolved
                if (GlobalData.labels.isEmpty()) {
                    // The label task runs on its own thread while this thread waits in future.get;
                    // failures are logged and the header is built anyway.
                    LanguageLoadTask labelTask = new LanguageLoadTask(languageCode, 3);
                    Object result = new ArrayList<>(1);
                    ExecutorService executor = Executors.newSingleThreadExecutor();
                    Future future = executor.submit(labelTask);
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
        return inflater.inflate(R.layout.charging_station_map_fragment, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Search visibility is checked again on each resume before the header is shown.
        refreshSearchVisibility();
        showHeader();
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        refreshSearchVisibility();

        Bundle arguments = getArguments();
        ArrayList<LocationModel> stationsData;
        if (arguments != null) {
            stationsData = arguments.getParcelableArrayList("com.pelnelio.scm.STATIONS_DATA");
        } else {
            stationsData = null;
        }
        // Throws NullPointerException when there are no arguments or no list under the stations
        // key.
        Objects.requireNonNull(stationsData);
        this.chargingStations = stationsData;

        CardView view2 = (CardView) findCachedView(R.id.cvMapViewType);
        if (view2 != null) {
            this.mapTypeControl = new MapTypeController(view2, null, 2);
        }

        loadMap();

        createLocationClient();
        IconTextView iconInformation = (IconTextView) findCachedView(R.id.iconInformation);
        if (iconInformation != null) {
            iconInformation.setOnClickListener(new ClickDispatcher2(this, 21));
        }

        ((IconTextView) findCachedView(R.id.iconQuestionMark)).setOnClickListener(DemandActions.demandAction);
        ((IconTextView) findCachedView(R.id.iconCurrentLocation)).setOnClickListener(new ClickDispatcher(this, 24));
    }

    @Override
    public boolean onClusterClick(@Nullable com.google.maps.android.clustering.Cluster<LocationModel> cluster) {
        // Zooms one level in on the cluster's position: at zoom 12 the camera moves to 13, and
        // with no map or camera position it uses 15 + 1 = 16. Returning true, even for a null
        // cluster, tells the clustering library the click is consumed.
        if (cluster != null) {
            LatLng clusterPos = cluster.getPosition();
            com.google.android.gms.maps.GoogleMap googleMap = getMap();
            CameraPosition position;
            float currentZoom;
            if (googleMap != null && (position = googleMap.getCameraPosition()) != null) {
                currentZoom = position.zoom;
            } else {
                currentZoom = 15.0F;
            }
            moveCamera(googleMap, clusterPos, currentZoom + 1.0F, true);
        }
        return true;
    }

    @NotNull
    @Override
    public MarkerIconProvider<LocationModel> createClusterRenderer() {
        return iconProvider;
    }

    /**
     * Returns the cached view, or searches the root view and caches a hit; it returns null with no
     * root view or no such id, and misses are not cached.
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
    public void clearViewCache() {
        this.viewCache.clear();
    }

    @Override
    public void setObservers() {
    }

    @Override
    public void initViewModel() {
    }

    /**
     * Every station gets the same chargingstation1 icon, whatever its data.
     */
    public static final class MapClusterIconProvider implements MarkerIconProvider<LocationModel> {
        @Override
        public int getMarkerIcon(@NotNull LocationModel item) {
            return R.drawable.chargingstation1;
        }
    }

    /**
     * The stations of the page's latest search, shown as any other result list.
     */
    @Override
    public void onStationsUpdated(ArrayList<LocationModel> stations) {
        onResults(stations);
    }
}
