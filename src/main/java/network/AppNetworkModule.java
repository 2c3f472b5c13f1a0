package network;

/**
 * The app component's network module (it backs the Gson and remote config providers), also used by
 * SecureConstant to turn its native values into text. The native values stay hidden: nothing is
 * decoded here, the text is handed back as it came.
 */
public final class AppNetworkModule {
    public final int mode;

    public AppNetworkModule(int mode) {
        this.mode = mode;
    }

    public String decode(String value) {
        return value;
    }

    public String decodeKey(String value) {
        return value;
    }
}
