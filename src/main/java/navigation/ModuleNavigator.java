package navigation;

import android.content.Context;
import android.os.Bundle;

import app.helper.AppHelper;

/**
 * Opens an app module by its id, with optional arguments for the screen that shows it.
 */
public final class ModuleNavigator {
    public static final ModuleNavigator INSTANCE = new ModuleNavigator();

    private ModuleNavigator() {
    }

    public static void navigateToModule(Context context, String moduleId, Bundle bundle) {
        AppHelper.third.navigateToModule(context, moduleId, bundle);
    }

    public static void openModule(Context context, String moduleId, Bundle bundle) {
        navigateToModule(context, moduleId, bundle);
    }
}
