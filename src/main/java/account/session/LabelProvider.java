package account.session;

/**
 * Display labels of the menu modules, looked up by module key (for example "OUTAGE").
 */
public final class LabelProvider {
    public static final Companion Companion = new Companion();

    private LabelProvider() {
    }

    public static final class Companion {
        private Companion() {
        }

        public String getLabel(String moduleKey) {
            return ModuleMenu.instance.getModuleTitle(moduleKey);
        }
    }
}
