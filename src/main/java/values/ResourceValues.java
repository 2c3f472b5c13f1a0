/*
 * Reads integer resource values through the application context held by GlobalAccess, so callers
 * need no Context.
 */
package values;

import com.pelnelio.scm.application.GlobalAccess;

/**
 * Values of the app's resources.
 */
public final class ResourceValues {

    private ResourceValues() {
    }

    public static int getIntegerResource(int resId) {
        return GlobalAccess.getGlobalAppContext().getResources().getInteger(resId);
    }
}
