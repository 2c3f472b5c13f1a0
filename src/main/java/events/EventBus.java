package events;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.List;

/**
 * App-wide event channels identified by int. Listeners register per channel with the owner whose
 * lifecycle bounds them: a listener is dropped when its owner is destroyed, or earlier through
 * unregister. post delivers a new AppEvent of that type to every listener of the channel, on the
 * main thread.
 */
public final class EventBus {

    public static final EventBus INSTANCE = new EventBus();

    private static final List<Registration> registrations = new ArrayList<>();

    private static Handler mainHandler;

    private EventBus() {
    }

    private static final class Registration {
        final int type;
        final EventListener listener;
        final LifecycleOwner owner;
        LifecycleEventObserver observer;

        Registration(int type, EventListener listener, LifecycleOwner owner) {
            this.type = type;
            this.listener = listener;
            this.owner = owner;
        }
    }

    /**
     * Adds listener to channel type. Registering the same listener twice on a channel keeps one
     * registration. An owner already destroyed registers nothing.
     */
    public static void register(int type, LifecycleOwner owner, EventListener listener) {
        if (listener == null) {
            return;
        }
        if (owner != null && owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }
        synchronized (registrations) {
            for (Registration registration : registrations) {
                if (registration.type == type && registration.listener == listener) {
                    return;
                }
            }
            final Registration registration = new Registration(type, listener, owner);
            registrations.add(registration);
            if (owner != null) {
                registration.observer = (source, event) -> {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        remove(registration);
                    }
                };
                runOnMain(() -> owner.getLifecycle().addObserver(registration.observer));
            }
        }
    }

    public static void subscribe(int type, LifecycleOwner owner, EventListener listener) {
        register(type, owner, listener);
    }

    /**
     * Removes listener from channel type; other channels it listens to are kept.
     */
    public static void unregister(int type, EventListener listener) {
        List<Registration> removed = new ArrayList<>();
        synchronized (registrations) {
            for (Registration registration : registrations) {
                if (registration.type == type && registration.listener == listener) {
                    removed.add(registration);
                }
            }
        }
        for (Registration registration : removed) {
            remove(registration);
        }
    }

    public static void unRegister(int type, EventListener listener) {
        unregister(type, listener);
    }

    public static void unsubscribe(int type, EventListener listener) {
        unregister(type, listener);
    }

    /**
     * Delivers a new AppEvent(type) to the channel's listeners. Delivery happens at once when
     * called on the main thread, and is posted to it otherwise.
     */
    public static void post(final int type) {
        runOnMain(() -> deliver(type));
    }

    public static void postEvent(int type) {
        post(type);
    }

    public static void send(int type) {
        post(type);
    }

    private static void deliver(int type) {
        List<EventListener> targets = new ArrayList<>();
        synchronized (registrations) {
            for (Registration registration : registrations) {
                if (registration.type == type) {
                    targets.add(registration.listener);
                }
            }
        }
        // The snapshot lets a listener unregister itself or others while the event is delivered.
        AppEvent event = new AppEvent(type);
        for (EventListener listener : targets) {
            listener.onEvent(event);
        }
    }

    private static void remove(final Registration registration) {
        synchronized (registrations) {
            registrations.remove(registration);
        }
        if (registration.owner != null && registration.observer != null) {
            runOnMain(() -> registration.owner.getLifecycle().removeObserver(registration.observer));
        }
    }

    private static void runOnMain(Runnable action) {
        Looper mainLooper = Looper.getMainLooper();
        if (Looper.myLooper() == mainLooper) {
            action.run();
            return;
        }
        synchronized (registrations) {
            if (mainHandler == null) {
                mainHandler = new Handler(mainLooper);
            }
        }
        mainHandler.post(action);
    }
}
