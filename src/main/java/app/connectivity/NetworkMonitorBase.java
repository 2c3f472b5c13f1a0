package app.connectivity;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CopyOnWriteArrayList;

import connectivity.ConnectivityMonitor;

/**
 * Keeps the connectivity listeners and tells them, on the main thread, of each change. Watching
 * the network starts with the first listener and stops after the last one leaves.
 */
public abstract class NetworkMonitorBase implements ConnectivityMonitor {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final CopyOnWriteArrayList<ConnectivityMonitor.Listener> listeners = new CopyOnWriteArrayList<>();
    public volatile ConnectivityMonitor.Status lastStatus;

    @Override
    public void addListener(ConnectivityMonitor.Listener listener) {
        boolean first = listeners.isEmpty();
        listeners.addIfAbsent(listener);
        if (first) {
            startMonitoring();
        }
    }

    @Override
    public void removeListener(ConnectivityMonitor.Listener listener) {
        listeners.remove(listener);
        if (listeners.isEmpty()) {
            stopMonitoring();
        }
    }

    /**
     * Called on the main thread for each change.
     */
    public void notifyListeners(ConnectivityMonitor.Status status) {
        lastStatus = status;
        for (ConnectivityMonitor.Listener listener : listeners) {
            listener.onConnectivityChanged(status);
        }
    }

    protected abstract void startMonitoring();

    protected abstract void stopMonitoring();
}
