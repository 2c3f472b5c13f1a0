/*
 * Carries one connectivity change so it can be posted to the monitor's main-thread handler; run
 * hands the status to notifyListeners, which records it and informs each listener.
 */
package app.concurrent;

import app.connectivity.NetworkMonitorBase;
import connectivity.ConnectivityMonitor;

/**
 * Posted to the monitor's handler: delivers one connectivity change to its listeners.
 */
public final class NetworkUpdateRunnable implements Runnable {
    public final NetworkMonitorBase monitor;
    public final Object status;
    public final int kind;

    public NetworkUpdateRunnable(NetworkMonitorBase monitor, Object status, int kind) {
        this.monitor = monitor;
        this.status = status;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The cast throws ClassCastException if status is not a ConnectivityMonitor.Status.
        this.monitor.notifyListeners((ConnectivityMonitor.Status) this.status);
    }
}
