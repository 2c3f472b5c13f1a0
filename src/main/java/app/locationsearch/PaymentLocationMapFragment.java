/*
 * Shows payment locations as clustered markers on a Google map and moves the camera to frame them.
 * onViewCreated reads the list from the "EXTRA_PAYMENT_LOCATION" argument, creates the map type
 * controller, calls loadMap and createLocationClient, adds the locations as cluster items through
 * zoomToLocations, fills optionItems and wires three icon clicks. initMap calls zoomToLocations
 * again, registers the marker click listener and sets the cluster renderer visible. Taps on a
 * marker and on a cluster item both report the tapped location as "PAYMENT_LOCATION_DETAIL"
 * through getFragmentCommListener. Every marker uses the single icon from LocationIconProvider.
 */
package app.locationsearch;

import kotlin.collections.CollectionsKt;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.pelnelio.scm.application.chooser.OptionItem;
import com.pelnelio.scm.application.chooser.OptionItemImpl;
import com.pelnelio.scm.application.widget.IconTextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import app.ui.click.ClickAction;
import app.clicks.ClickHandler;
import app.velvevan.MapTypeController;
import app.map.MarkerIconProvider;
import markers.MarkerLayer;
import analytics.AnalyticsTracker;
import app.payment.PaymentLocation;
import app.ui.BaseMapFragment;
import app.ui.ToolbarData;
import account.session.StringHelpersKt;

public final class PaymentLocationMapFragment extends BaseMapFragment<PaymentLocation> implements ClusterManager.OnClusterItemClickListener<PaymentLocation>, ClusterManager.OnClusterClickListener<PaymentLocation>, MapTypeController.MapTypeListener, GoogleMap.OnMarkerClickListener, LocationUpdateListener {

    /**
     * Zero; it is the loop start and the size a list must exceed before it is framed.
     */
    public static final int INITIAL_VALUE = 0;
    public ArrayList<PaymentLocation> locations;
    /**
     * Stays null until onViewCreated finds the map type card.
     */
    public MapTypeController mapTypeView;
    /**
     * Filled in onViewCreated with one OptionItemImpl per location.
     */
    public ArrayList<OptionItem> optionItems = new ArrayList<>();
    /**
     * Returned as the renderer's icon provider, so every item shares the one drawable.
     */
    public final MarkerIconProvider<PaymentLocation> markerIcons = new LocationIconProvider();
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    // Looks up a view by id in the fragment's root view, caching the hits.
    public View findCachedView(int id) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(id);
        // A miss is not cached and is searched again on the next call; with no root view the
        // result is null.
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

    /**
     * Does nothing for a null or empty list. Every location becomes a cluster item, but only
     * indexes 0 to 49 feed the bounds: with 120 locations, 120 items are added and the camera fits
     * the first 50. Two or more locations fit the camera to the bounds, and exactly one centres
     * the camera on it at zoom 15.
     */
    public final void zoomToLocations(ArrayList<PaymentLocation> locationList) {
        if (locationList != null && locationList.size() > INITIAL_VALUE) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            int size = locationList.size();
            for (int i = INITIAL_VALUE; i < size; i++) {
                if (i < 50) {
                    builder.include(locationList.get(i).getPosition());
                }
                PaymentLocation paymentLocation = locationList.get(i);
                addClusterItem(paymentLocation);
            }
            if (locationList.size() > 1) {
                moveCameraToBounds(builder, false);
            } else {
                moveCamera(getMap(), CollectionsKt.first(locationList).getPosition(), 15.0F, true);
            }
        }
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

    @Override
    public boolean isBackEnabled() {
        // Returns true only when the controller exists and its collapseIfExpanded call returns
        // true; otherwise it returns false. The call is made on every back check.
        MapTypeController mapTypeController = this.mapTypeView;
        if (mapTypeController == null || !mapTypeController.collapseIfExpanded()) {
            return false;
        }
        return true;
    }

    @Override
    public void initMap() {
        // Uses the same locations list that onViewCreated already passed to zoomToLocations.
        zoomToLocations(this.locations);
        GoogleMap googleMap = getMap();
        if (googleMap != null) {
            googleMap.setOnMarkerClickListener(this);
        }
        MarkerLayer<PaymentLocation> renderer = this.clusterRenderer;
        if (renderer != null) {
            renderer.visible = true;
        }
        // refreshClusters runs after the renderer's visible flag is set, so it sees the flag as
        // true.
        refreshClusters();
    }

    @Override
    public boolean onClusterItemClick(PaymentLocation mapItem) {
        PaymentLocation paymentLocation = (PaymentLocation) mapItem;
        if (paymentLocation != null) {
            AnalyticsTracker fragmentCommListener = getFragmentCommListener();
            if (fragmentCommListener != null) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("EXTRA_PAYMENT_LOCATION", paymentLocation);
                fragmentCommListener.track("PAYMENT_LOCATION_DETAIL", bundle);
            }
        }
        // Returning true marks the tap as consumed, even when the item is null or no listener is
        // set, so the clustering library skips its default handling.
        return true;
    }

    @Override
    public void onMapTypeChanged(BaseMapFragment.MapType mapType) {
        setMapType(mapType);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Object mapItem;
        mapItem = marker.getTag();
        // Without a tag on the marker, look the item up in the renderer's marker cache.
        if (mapItem == null) {
            DefaultClusterRenderer<PaymentLocation> clusterRenderer = this.clusterRenderer;
            mapItem = clusterRenderer != null ? clusterRenderer.getClusterItem(marker) : null;
        }
        // A tag or cached item that is not a PaymentLocation returns false, which lets the map run
        // its default marker handling.
        if (!(mapItem instanceof PaymentLocation)) {
            return false;
        }
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // The keyboard is hidden before the detail event is sent.
            StringHelpersKt.hideKeyboardFromActivity(activity, null, 1);
        }
        AnalyticsTracker fragmentCommListener = getFragmentCommListener();
        if (fragmentCommListener != null) {
            PaymentLocation paymentLocation = (PaymentLocation) mapItem;
            Bundle bundle = new Bundle();
            bundle.putParcelable("EXTRA_PAYMENT_LOCATION", paymentLocation);
            // Uses the same event name and bundle key as onClusterItemClick.
            fragmentCommListener.track("PAYMENT_LOCATION_DETAIL", bundle);
        }
        return true;
    }

    @Override
    public boolean onClusterClick(Cluster<PaymentLocation> cluster) {
        // Returning false leaves cluster taps unconsumed.
        return false;
    }

    @Override
    public void onLocationsUpdated(boolean useFirst, ArrayList<PaymentLocation> firstLocations, ArrayList<PaymentLocation> secondLocations) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        if (useFirst) {
            if (firstLocations != null) {
                int size = firstLocations.size();
                for (int i = INITIAL_VALUE; i < size; i++) {
                    builder.include(new LatLng(firstLocations.get(i).latitude, firstLocations.get(i).longitude));
                }
                if (firstLocations.size() > 1) {
                    moveCameraToBounds(builder, false);
                } else if (!firstLocations.isEmpty()) {
                    moveCamera(getMap(), CollectionsKt.first(firstLocations).getPosition(), 15.0F, true);
                }
            }
        } else {
            // A null second list gives zero loop passes.
            int size2 = secondLocations != null ? secondLocations.size() : INITIAL_VALUE;
            for (int j = INITIAL_VALUE; j < size2; j++) {
                PaymentLocation paymentLocation;
                Double latitude;
                if (secondLocations != null && (paymentLocation = secondLocations.get(j)) != null) {
                    latitude = paymentLocation.latitude;
                } else {
                    latitude = null;
                }
                double latitudeValue = latitude;
                builder.include(new LatLng(latitudeValue, secondLocations.get(j).longitude));
            }
            moveCameraToBounds(builder, false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        return inflater.inflate(com.pelnelio.nisource.R.layout.payment_location_map_fragment, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        Bundle arguments = getArguments();
        // Null when there are no arguments or no list under the key.
        this.locations = arguments != null ? arguments.getParcelableArrayList("EXTRA_PAYMENT_LOCATION") : null;
        TextView listIconView = (IconTextView) findCachedView(com.pelnelio.nisource.R.id.paymentLocationListIcon);
        listIconView.setBackground(ContextCompat.getDrawable(requireActivity(), com.pelnelio.nisource.R.drawable.border_rectangle_black_white));
        CardView cardView = (CardView) findCachedView(com.pelnelio.nisource.R.id.cvMapViewType);
        if (cardView != null) {
            // If the card is not found, mapTypeView stays null, and isBackEnabled then returns
            // false.
            this.mapTypeView = new MapTypeController(cardView, null, 2);
        }
        loadMap();
        createLocationClient();
        // Cluster items are added only after loadMap and createLocationClient have been called.
        zoomToLocations(this.locations);
        ArrayList<PaymentLocation> locationList = this.locations;
        if (locationList != null) {
            for (PaymentLocation paymentLocation : locationList) {
                ArrayList<OptionItem> items = this.optionItems;
                if (items != null) {
                    // Each option carries the location id as a string, the location's title and
                    // its toString text.
                    items.add(new OptionItemImpl(String.valueOf(paymentLocation.locationId), paymentLocation.title, paymentLocation.toString(), false, 8));
                }
            }
        }
        IconTextView infoIcon = (IconTextView) findCachedView(com.pelnelio.nisource.R.id.iconInformation);
        if (infoIcon != null) {
            // The three icons get click objects built with this fragment and the codes 27, 28 and
            // 0.
            infoIcon.setOnClickListener(new app.clicks.ClickDispatcher(this, 27));
        }
        IconTextView currentLocationIcon = (IconTextView) findCachedView(com.pelnelio.nisource.R.id.iconCurrentLocation);
        if (currentLocationIcon != null) {
            currentLocationIcon.setOnClickListener(new ClickHandler(this, 28));
        }
        IconTextView listIcon = (IconTextView) findCachedView(com.pelnelio.nisource.R.id.paymentLocationListIcon);
        if (listIcon != null) {
            listIcon.setOnClickListener(new ClickDispatcher(this, 0));
        }
    }

    @Override
    public MarkerIconProvider<PaymentLocation> createClusterRenderer() {
        return this.markerIcons;
    }
}
