package app.ui;

import android.os.RemoteException;

import androidx.fragment.app.FragmentActivity;

import callbacks.MapLoadedCallback;
import markers.MarkerIconProvider;
import markers.MarkerLayer;

/**
 * Wires clustering into the map once the map is ready.
 */
public final class ServiceConnectionCallback implements f6.c_2 {
    public final BaseMapFragment mapFragment;

    public ServiceConnectionCallback(BaseMapFragment baseMapFragment) {
        this.mapFragment = baseMapFragment;
    }

    @Override
    public final void p(f6.a_2 googleMap) {
        BaseMapFragment fragment = this.mapFragment;
        fragment.enableMyLocation(googleMap);
        FragmentActivity activity = fragment.getActivity();
        // Without an activity no new manager is made. Wiring then relies on one already stored and
        // is skipped if there is none.
        if (activity != null) {
            fragment.clusterManager = new na.c_2<>(activity, googleMap);
        }
        na.c_2 clusterManager = fragment.clusterManager;
        if (clusterManager != null) {
            try {
                // Every RemoteException from the map is rethrown wrapped in m1.c_2.
                googleMap.a.U(new f6.p_2(clusterManager));
            } catch (RemoteException e) {
                throw new m1.c_2(e);
            }
            googleMap.h(fragment.clusterManager);
            na.c_2 clusterManager2 = fragment.clusterManager;
            try {
                if (clusterManager2 == null) {
                    googleMap.a.F(null);
                } else {
                    googleMap.a.F(new f6.m_2(clusterManager2));
                }
            } catch (RemoteException e) {
                throw new m1.c_2(e);
            }
            na.c_2 clusterManager3 = fragment.clusterManager;
            ma.a_2 markerCollection;
            if (clusterManager3 != null) {
                markerCollection = clusterManager3.q;
            } else {
                markerCollection = null;
            }
            try {
                if (markerCollection == null) {
                    googleMap.a.Q0(null);
                } else {
                    googleMap.a.Q0(new f6.n(markerCollection));
                }
            } catch (RemoteException e) {
                throw new m1.c_2(e);
            }
            // The fragment gets item and info-window callbacks only if it implements the matching
            // nested na.c_2 type.
            if (fragment instanceof na.c_2.c_3) {
                na.c_2 clusterManager4 = fragment.clusterManager;
                if (clusterManager4 != null) {
                    na.c_2.c_3 itemListener = clusterManager4.B = (na.c_2.c_3) fragment;
                    clusterManager4.v.a(itemListener);
                }
            }
            if (fragment instanceof na.c_2.e_2) {
                na.c_2 clusterManager5 = fragment.clusterManager;
                if (clusterManager5 != null) {
                    na.c_2.e_2 infoWindowListener = clusterManager5.A = (na.c_2.e_2) fragment;
                    clusterManager5.v.e(infoWindowListener);
                }
            }
            FragmentActivity activity2 = fragment.getActivity();
            na.c_2 clusterManager6 = fragment.clusterManager;
            MarkerIconProvider iconProvider = fragment.createClusterRenderer();
            MarkerLayer markerLayer = new MarkerLayer<>(activity2, googleMap, clusterManager6, iconProvider);
            na.c_2 clusterManager7 = fragment.clusterManager;
            if (clusterManager7 != null) {
                clusterManager7.d(markerLayer);
            }
            FragmentActivity activity3 = fragment.getActivity();
            na.c_2 clusterManager8 = fragment.clusterManager;
            MarkerIconProvider iconProvider2 = fragment.createClusterRenderer();
            // Only this layer is kept in clusterRenderer.
            MarkerLayer markerLayer2 = fragment.clusterRenderer = new MarkerLayer<>(activity3, googleMap, clusterManager8, iconProvider2);
            na.c_2 clusterManager9 = fragment.clusterManager;
            if (clusterManager9 != null) {
                clusterManager9.d(markerLayer2);
            }
        }
        // Registered whether or not clustering was set up.
        googleMap.g(new MapLoadedCallback(fragment, googleMap, 5));
    }
}
