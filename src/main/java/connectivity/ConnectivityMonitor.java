package connectivity;

/**
 * Watches the device's network and tells its listeners when the connection comes or goes.
 */
public interface ConnectivityMonitor {
    void addListener(Listener listener);

    void removeListener(Listener listener);

    interface Listener {
        void onConnectivityChanged(Status status);
    }

    /**
     * The state of the network after a change.
     */
    interface Status {
        boolean isConnected();
    }
}
