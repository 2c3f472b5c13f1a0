package app.payment;

/**
 * All three fields start empty rather than null.
 */
public final class ContactDetails {
    public String name = "";
    public String address = "";
    public String phone = "";
}
