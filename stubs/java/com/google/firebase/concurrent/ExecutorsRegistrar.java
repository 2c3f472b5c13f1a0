// Stand-in for Firebase (not served): the shared scheduled executor that Firebase components run their background work on.
package com.google.firebase.concurrent;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class ExecutorsRegistrar {
    /** The scheduled executor, created on first use and shared afterwards. */
    public static final Provider c = new Provider();

    public static final class Provider {
        private ScheduledExecutorService executor;

        public synchronized ScheduledExecutorService get() {
            if (executor == null) {
                executor = Executors.newSingleThreadScheduledExecutor();
            }
            return executor;
        }
    }
}
