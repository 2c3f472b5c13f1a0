package app.footprint;

import kotlin.jvm.internal.Intrinsics;
import maps.GoogleMapWrapper;
import maps.MapCallback;
import tasks.MapTask;

/**
 * Map-ready callback that passes the detail fragment and the ready map wrapper to a MapTask, which
 * runs on the map.
 */
public final class MapReadyCallback implements MapCallback {

    public final FootPrintDetailFragment fragment;

    @Override // maps.MapCallback
    public final void onMapReady(GoogleMapWrapper googleMapWrapper) {
        FootPrintDetailFragment fragment = this.fragment;
        FootPrintDetailFragment.Companion companion = FootPrintDetailFragment.companion;
        // Throws NullPointerException if the callback was built with a null fragment.
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        googleMapWrapper.runOnMap(new MapTask(fragment, googleMapWrapper, 5));
    }

    public MapReadyCallback(FootPrintDetailFragment fragment) {
        this.fragment = fragment;
    }
}
