package modules;

import android.content.Context;

/**
 * Application-level parameters of the app component: the application context it was built with.
 */
public final class AppModuleParams {
    public final Context applicationContext;

    public AppModuleParams(Context applicationContext) {
        this.applicationContext = applicationContext;
    }
}
