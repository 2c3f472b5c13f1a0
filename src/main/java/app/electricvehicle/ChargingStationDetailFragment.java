/*
 * Shows one charging station, or a cluster of them, as a single map marker plus a short list of
 * detail rows. onViewCreated reads three things from the fragment arguments: the marker position,
 * a cluster flag and a JSON array of stations. It parses the array into SampleLocation objects,
 * and only after these fields are set does it call loadMap and fill the RecyclerView. initMap uses
 * the same fields to centre the camera and to pick the marker icon from the first station's type.
 * Views are found through a lazily filled id cache that onDestroyView empties.
 */
package app.electricvehicle;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.SCMButton;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import adapter.DelegateAdapter;
import app.adapter.InfoRowDelegate;
import adapter.ListItem;
import adapter.ViewTypeRegistry;
import app.address.ChooserUtils;
import payment.ClickDispatcher;
import account.session.CommonUtils;
import decoration.SpacingItemDecoration;
import account.session.StringHelpersKt;
import app.map.MarkerIconProvider;
import dorletix.SampleLocation;
import app.success.ResourceUtils;
import app.ui.BaseFragment;
import app.ui.BaseMapFragment;
import app.ui.ToolbarData;

public final class ChargingStationDetailFragment extends BaseMapFragment<SampleLocation> {
    public static final int INITIAL_VALUE = 0;
    /**
     * Camera target and marker position, read in onViewCreated; when it is null, initMap neither
     * moves the camera nor adds a marker.
     */
    public LatLng stationLocation;
    /**
     * One instance serves both initMap, for the single marker's icon, and createClusterRenderer.
     */
    public final StationIconProvider iconProvider;

    /**
     * When true, the marker keeps the multiple_outage icon whatever the station list holds.
     */
    public boolean isForCluster;
    /**
     * Maps view ids to views found under the root view; it is cleared in onDestroyView so views of
     * a destroyed layout are not handed out.
     */
    public Map<Integer, View> viewCache;
    /**
     * Starts empty and is replaced only when the arguments carry a station string that isNotBlank
     * accepts; this class reads only its first element.
     */
    public ArrayList<SampleLocation> chargingStations;

    public ChargingStationDetailFragment() {
        super();
        this.viewCache = new LinkedHashMap<>();
        this.chargingStations = new ArrayList<>();
        this.iconProvider = new StationIconProvider();
    }

    @Override
    public void initMap() {
        LatLng location = this.stationLocation;
        com.google.android.gms.maps.GoogleMap googleMap = this.getMap();
        if (location != null) {
            moveCamera(googleMap, location, 15.0f, true);
        }
        if (location != null && googleMap != null) {
            com.google.android.gms.maps.model.MarkerOptions mOptions = new com.google.android.gms.maps.model.MarkerOptions();
            // This is the default icon for cluster details or when no station was parsed;
            // otherwise the first station's type decides, e.g. a StationType of 3 gives ic_cs_3.
            int iconRes = R.drawable.multiple_outage;
            if (!this.isForCluster && !this.chargingStations.isEmpty()) {
                iconRes = this.iconProvider.getMarkerIcon(this.chargingStations.get(0));
            }
            mOptions.icon(CommonUtils.markerIconFromResource(iconRes));
            mOptions.position(location);
            googleMap.addMarker(mOptions);
        }
    }

    @Override
    public ToolbarData createHeader() {
        return BaseFragment.buildHeaderWithBack(
            this, getLocalizedString(R.string.ML_ChargingStations), null, null, false, 14, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.charging_station_detail_fragment, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle arguments = getArguments();
        // The list fragment's station click handler writes this same key, along with the stations
        // key read below.
        this.stationLocation = arguments != null
            ? (LatLng) arguments.getParcelable("com.pelnelio.scm.KEY_ICON_POSITION")
            : null;

        this.isForCluster = arguments != null && arguments.getBoolean("com.pelnelio.scm.KEY_IS_FOR_CLUSTER_DETAIL");

        arguments = getArguments();
        // Missing key gives an empty string and missing arguments give null; parsing below runs
        // only when isNotBlank accepts the value.
        String chargingStations = arguments != null ?
            arguments.getString("com.pelnelio.scm.KEY_CHARGING_STATIONS", "") : null;

        if (StringHelpersKt.isNotBlank(chargingStations)) {
            // Missing fields fall back per entry: coordinates become 0.0 when absent or
            // unparsable, address and name become empty, and the station type becomes 1.
            org.json.JSONArray jsonArray = new org.json.JSONArray(chargingStations);

            ArrayList<SampleLocation> chargingStationList = new ArrayList<>();
            final int length = jsonArray.length();
            for (int i = INITIAL_VALUE; i < length; i++) {
                org.json.JSONObject jsonObject = jsonArray.optJSONObject(i);

                SampleLocation mapMarker = new SampleLocation();
                mapMarker.latitude = StringHelpersKt.parseDoubleOr(jsonObject.optString("Latitude", ""), 0.0D);
                mapMarker.longitude = StringHelpersKt.parseDoubleOr(jsonObject.optString("Longitude", ""), 0.0D);
                mapMarker.address = jsonObject.optString("Address", "");
                mapMarker.title = jsonObject.optString("Name", "");
                // The StationType value is kept in the zoom field, which StationIconProvider
                // switches on.
                mapMarker.zoom = jsonObject.optInt("StationType", 1);

                chargingStationList.add(mapMarker);
            }
            // The parsed list replaces the field whole, so "[]" leaves chargingStations empty and
            // the address row is skipped.
            this.chargingStations = chargingStationList;
        }

        final SCMButton btnNavigateHere = (SCMButton) findCachedView(R.id.btnNavigateHere);
        if (btnNavigateHere != null) {
            btnNavigateHere.setOnClickListener(new ClickDispatcher(this, 23));
        }

        // Runs after the station fields are set, so map setup that reads them sees the argument
        // values.
        loadMap();

        // Each setup step looks the list up again; after the first hit findCachedView returns the
        // cached view, and a missing view just skips that step.
        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.rcvCSDetails);
        if (recyclerView != null) {
            recyclerView.setHasFixedSize(true);
        }

        Context context = getContext();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView = (RecyclerView) findCachedView(R.id.rcvCSDetails);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(linearLayoutManager);
        }

        recyclerView = (RecyclerView) findCachedView(R.id.rcvCSDetails);
        if (recyclerView != null) {
            ChooserUtils.setDefaultItemAnimator(recyclerView);
        }

        recyclerView = (RecyclerView) findCachedView(R.id.rcvCSDetails);
        if (recyclerView != null) {
            recyclerView.addItemDecoration(new SpacingItemDecoration(ChooserUtils.getViewContext(
                (RecyclerView)findCachedView(R.id.rcvCSDetails), "rcvCSDetails!!.context"), 0, 0, false, false,0f, 0f, 126));
        }

        // The list gets an address row with the first station's name and address only when a
        // station was parsed, then a time-to-reach row in every case, so it holds one or two
        // items.
        ArrayList<ListItem> infoRowItemList = new ArrayList<>();
        if (!this.chargingStations.isEmpty()) {
            SampleLocation station = this.chargingStations.get(0);
            InfoRowDelegate.Row.RowItem addressRow = new InfoRowDelegate.Row.RowItem(
                ResourceUtils.getString(R.string.scm_address_pin,
                    "GlobalAccess.getGlobalAp\u2026esources.getString(resId)"),
                station.title, station.address);
            infoRowItemList.add(addressRow);
        }
        InfoRowDelegate.Row.RowItem times = new InfoRowDelegate.Row.RowItem(
            ResourceUtils.getString(R.string.scm_time_to_reach,
                "GlobalAccess.getGlobalAp\u2026esources.getString(resId)"),
            getLocalizedString(R.string.ML_Time_to_reach), getLocalizedString(R.string.ML_Mins_away));
        infoRowItemList.add(times);

        RecyclerView rcvDetails = (RecyclerView) findCachedView(R.id.rcvCSDetails);
        if (rcvDetails != null) {
            ViewTypeRegistry registry = new ViewTypeRegistry();
            // InfoRowDelegate is registered under view type 3 for DelegateAdapter to render these
            // rows.
            registry.register(3, new InfoRowDelegate());
            DelegateAdapter detailsRows = new DelegateAdapter(infoRowItemList, registry);
            rcvDetails.setAdapter(detailsRows);
        }
    }

    @NotNull
    @Override
    public MarkerIconProvider<SampleLocation> createClusterRenderer() {
        return this.iconProvider;
    }

    /**
     * Returns the cached view, or searches the root view and caches a hit; with no root view or no
     * such id it returns null, and since misses are not cached a later call searches again.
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
     * Station types 1 to 4 pick ic_cs_1 to ic_cs_4; any other value, such as 0 or 7, falls back to
     * ic_cs_1.
     */
    public static final class StationIconProvider implements MarkerIconProvider<SampleLocation> {
        @Override
        public int getMarkerIcon(@NotNull SampleLocation item) {
            int markerIcon;
            switch (item.zoom) {
                case 1:
                    markerIcon = R.drawable.ic_cs_1;
                    break;
                case 2:
                    markerIcon = R.drawable.ic_cs_2;
                    break;
                case 3:
                    markerIcon = R.drawable.ic_cs_3;
                    break;
                case 4:
                    markerIcon = R.drawable.ic_cs_4;
                    break;
                default:
                    markerIcon = R.drawable.ic_cs_1;
            }
            return markerIcon;
        }
    }
}
