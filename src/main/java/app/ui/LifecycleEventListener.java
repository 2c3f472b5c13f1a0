/*
 * Listener that BaseActivity registers on resume and removes on pause; it null-checks each event
 * and does nothing else.
 */
package app.ui;

import events.AppEvent;
import events.EventListener;

import kotlin.jvm.internal.Intrinsics;

public final class LifecycleEventListener extends EventListener {

    @Override
    public void onEvent(AppEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
    }
}
