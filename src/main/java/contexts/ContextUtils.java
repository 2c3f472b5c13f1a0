package contexts;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * Context lookups for the generated components.
 */
public final class ContextUtils {
    private ContextUtils() {
    }

    /**
     * The Application behind a context: the context itself, or the first one found by unwrapping
     * ContextWrappers; null when there is none.
     */
    public static Application getApplication(Context context) {
        if (context instanceof Application) {
            return (Application) context;
        }
        Context current = context;
        while (current instanceof ContextWrapper) {
            current = ((ContextWrapper) current).getBaseContext();
            if (current instanceof Application) {
                return (Application) current;
            }
        }
        return null;
    }
}
