package app.outage3;

import app.maps.MapActionDispatcher;

/**
 * Routes the ready map back to the fragment that requested it through a dispatcher.
 */
public final class MapReadyCallback implements f6.c_2 {
    public final OutageDetailFragment fragment;

    public MapReadyCallback(OutageDetailFragment outageDetailFragment) {
        this.fragment = outageDetailFragment;
    }

    @Override
    public final void p(f6.a_2 googleMap) {
        OutageDetailFragment fragment = this.fragment;
        // Action 6 hands the ready map over to the fragment
        googleMap.g(new MapActionDispatcher(fragment, googleMap, 6));
    }
}
