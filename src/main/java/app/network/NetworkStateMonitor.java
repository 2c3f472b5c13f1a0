/*
 * Turns the system's default-network callbacks into NetworkStatus changes for the base monitor.
 * startMonitoring and stopMonitoring register and unregister one shared callback object. Each
 * callback event is posted to the monitor's handler instead of being handled on the connectivity
 * callback thread.
 */
package app.network;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import app.concurrent.NetworkUpdateRunnable;
import app.connectivity.NetworkMonitorBase;
import app.connectivity.NetworkStatus;

import kotlin.jvm.internal.Intrinsics;

public final class NetworkStateMonitor extends NetworkMonitorBase {

    /**
     * One instance for the monitor's lifetime. Unregistering needs the same object that was
     * registered, and the framework rejects registering it twice, so start and stop calls should
     * alternate.
     */
    public final ConnectivityCallback callback;

    public final ConnectivityManager connectivityManager;

    public NetworkStateMonitor(ConnectivityManager connectivityManager) {
        this.connectivityManager = connectivityManager;
        this.callback = new ConnectivityCallback();
    }

    @Override
    protected void startMonitoring() {
        this.connectivityManager.registerDefaultNetworkCallback(this.callback);
    }

    @Override
    protected void stopMonitoring() {
        this.connectivityManager.unregisterNetworkCallback(this.callback);
    }

    public final class ConnectivityCallback extends ConnectivityManager.NetworkCallback {
        @Override
        public void onCapabilitiesChanged(Network network, NetworkCapabilities capabilities) {
            Intrinsics.checkNotNullParameter(network, "network");
            Intrinsics.checkNotNullParameter(capabilities, "capabilities");
            NetworkMonitorBase monitor = NetworkStateMonitor.this;
            // Any capability change counts as connected and carries the new capabilities.
            NetworkStatus.Change.Connected.WithCapabilities status = new NetworkStatus.Change.Connected.WithCapabilities(capabilities);
            // Deliver the update on the monitor's handler thread.
            monitor.handler.post(new NetworkUpdateRunnable(monitor, status, 5));
        }

        @Override
        public void onLost(Network network) {
            Intrinsics.checkNotNullParameter(network, "network");
            NetworkMonitorBase monitor = NetworkStateMonitor.this;
            // Loss of the default network is reported as the shared Disconnected value, with no
            // network details.
            NetworkStatus.Change.Disconnected status = NetworkStatus.Change.Disconnected.INSTANCE;
            monitor.handler.post(new NetworkUpdateRunnable(monitor, status, 5));
        }
    }
}
