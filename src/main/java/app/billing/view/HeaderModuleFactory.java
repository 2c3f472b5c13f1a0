package app.billing.view;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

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
    public Object invoke() {
        return new HeaderAdapter.HeaderModule();
    }
}
