package app.billing.view;

import rl.Function0;
import sl.Lambda;

/**
 * Lazily supplies the [HeaderAdapter.HeaderModule] instance.
 */
public final class HeaderModuleFactory extends Lambda implements Function0 {
    /**
     * A single shared instance; each call to it returns a new HeaderModule.
     */
    public static final HeaderModuleFactory INSTANCE = new HeaderModuleFactory();

    public HeaderModuleFactory() {
        super(0);
    }

    /**
     * Creates a new [HeaderModule] instance.
     */
    @Override
    public Object create() {
        return new HeaderAdapter.HeaderModule();
    }
}
