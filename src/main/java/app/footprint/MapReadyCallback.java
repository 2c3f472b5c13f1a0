/*
 * When the detail fragment's map is ready, registers a MapTask built from that fragment and the
 * map as the map-loaded callback. Whatever the task does therefore runs only after the map has
 * finished loading, not when it first becomes available.
 */
package app.footprint;

import kotlin.jvm.internal.Intrinsics;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import tasks.MapTask;

public final class MapReadyCallback implements OnMapReadyCallback {

    public final FootPrintDetailFragment fragment;

    @Override
    public final void onMapReady(GoogleMap googleMapWrapper) {
        FootPrintDetailFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        googleMapWrapper.setOnMapLoadedCallback(new MapTask(fragment, googleMapWrapper, 5));
    }

    public MapReadyCallback(FootPrintDetailFragment fragment) {
        this.fragment = fragment;
    }
}
