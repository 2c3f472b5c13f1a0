package account.session;

/**
 * The device's network address as sent with requests; the address is the one AppHelpers resolves
 * (the server-reported address when known, otherwise the device's own).
 */
public final class DeviceInfo {
    public static final Companion Companion = new Companion();

    private DeviceInfo() {
    }

    public static final class Companion {
        private Companion() {
        }

        public String getIpAddress(boolean useIPv4) {
            return AppHelpers.Helper.getIpAddress$default(AppHelpers.INSTANCE, useIPv4, 0);
        }

        // Bit 1 of mask selects the default, IPv4.
        public static String getIpAddress$default(Companion companion, boolean useIPv4, int mask) {
            return AppHelpers.Helper.getIpAddress$default(AppHelpers.INSTANCE, useIPv4, mask);
        }
    }
}
