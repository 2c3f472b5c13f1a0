package app.account.model2;

/**
 * Details of one looked-up address: its parts and the service premise it belongs to.
 */
public final class AddressDetail {
    public Address address = new Address();
    public String premiseId = "";
    public String ldc = "";
}
