package app.provider;

/**
 * A utility the customer can name as their provider in the energy form: its name and id as text.
 */
public final class UtilityProvider {
    public String name = "";
    public String id = "";
}
