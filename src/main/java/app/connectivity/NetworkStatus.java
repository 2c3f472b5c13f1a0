/*
 * Models the outcome of a connectivity change as a small closed hierarchy. A Change is either
 * Connected, which carries the capabilities of the network that came up, or the single
 * Disconnected value. Each answers isConnected() for the ConnectivityMonitor.Status contract.
 */
package app.connectivity;

import android.net.NetworkCapabilities;

import connectivity.ConnectivityMonitor;

/**
 * The network state a connectivity change leads to.
 */
public abstract class NetworkStatus implements ConnectivityMonitor.Status {

    public abstract static class Change extends NetworkStatus {

        /**
         * isConnected is fixed to true at this level, so WithCapabilities reports connected
         * without overriding it.
         */
        public abstract static class Connected extends Change {
            @Override
            public boolean isConnected() {
                return true;
            }

            /**
             * A network is up with these capabilities.
             */
            public static final class WithCapabilities extends Connected {
                public final NetworkCapabilities capabilities;

                public WithCapabilities(NetworkCapabilities capabilities) {
                    this.capabilities = capabilities;
                }
            }
        }

        /**
         * The last network was lost.
         */
        public static final class Disconnected extends Change {
            /**
             * This is the one shared instance, and the private constructor prevents others, so a
             * disconnection can be matched by identity.
             */
            public static final Disconnected INSTANCE = new Disconnected();

            private Disconnected() {
            }

            @Override
            public boolean isConnected() {
                return false;
            }
        }
    }
}
