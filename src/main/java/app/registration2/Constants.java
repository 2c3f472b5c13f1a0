package app.registration2;

/**
 * Values the registration steps send with their requests.
 */
public final class Constants {
    /**
     * LDC code of the NiSource utility this build serves; the account lookup is made within it.
     */
    public static final String ENV_NISOURCE = "NI";

    private Constants() {
    }
}
