// Stand-in for Firebase core (not served): the default app, holding the application context and the components the app looks up.
package com.google.firebase;

import android.content.Context;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.remoteconfig.RemoteConfigComponent;

import java.util.HashMap;
import java.util.Map;

public class FirebaseApp {
    private static FirebaseApp defaultApp;

    private final Context applicationContext;
    private final Map<Class<?>, Object> registry = new HashMap<>();
    private boolean deleted;

    public final ComponentContainer components = new ComponentContainer() {
        @Override
        public synchronized <T> T get(Class<T> type) {
            Object component = registry.get(type);
            if (component == null && type == RemoteConfigComponent.class) {
                component = new RemoteConfigComponent(applicationContext);
                registry.put(type, component);
            } else if (component == null && type == FirebaseDynamicLinks.class) {
                component = new FirebaseDynamicLinks();
                registry.put(type, component);
            }
            return type.cast(component);
        }
    };

    private FirebaseApp(Context context) {
        this.applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Needs no FirebaseOptions here; Firebase reads them from the app's resources and returns null
     * when they are missing.
     */
    public static synchronized FirebaseApp initializeApp(Context context) {
        if (defaultApp == null) {
            defaultApp = new FirebaseApp(context);
        }
        return defaultApp;
    }

    /**
     * The default app; the first call initializes it from the running Application, as Firebase's
     * init provider does at start-up.
     */
    public static synchronized FirebaseApp getInstance() {
        if (defaultApp == null) {
            Context application = currentApplication();
            if (application == null) {
                throw new IllegalStateException("Default FirebaseApp is not initialized in this process. Make sure to call FirebaseApp.initializeApp(Context) first.");
            }
            defaultApp = new FirebaseApp(application);
        }
        return defaultApp;
    }

    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    public void checkNotDeleted() {
        if (deleted) {
            throw new IllegalStateException("FirebaseApp was deleted");
        }
    }

    /**
     * Only marks the app deleted, so getInstance still returns it; Firebase removes a deleted app,
     * so its getInstance no longer finds it.
     */
    public void delete() {
        deleted = true;
    }
}
