// Stand-in for Firebase Analytics (not served): the connector through which other Firebase parts hear of analytics events.
package com.google.firebase.analytics.connector;

import android.os.Bundle;

public interface AnalyticsConnector {
    interface AnalyticsConnectorListener {
        void onMessageTriggered(int id, Bundle extras);
    }
}
