package flags;

/**
 * The app's one flag store.
 */
public final class FlagRegistry {
    public static final FlagStore store = new FlagStore();

    private FlagRegistry() {
    }
}
