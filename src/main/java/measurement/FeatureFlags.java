package measurement;

import java.util.function.Supplier;

import flags.FlagRegistry;

/**
 * The measurement feature flag: its value comes from the flag store (off unless set).
 */
public final class FeatureFlags {
    public static final String NAME = "measurement.enabled";

    public static final Supplier<Flag> supplier = Flag::new;

    private FeatureFlags() {
    }

    public static final class Flag {
        public Object value() {
            return FlagRegistry.store.get(NAME, Boolean.FALSE);
        }
    }
}
