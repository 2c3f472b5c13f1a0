package app.account.model2;

/**
 * Represents a billing contact entry.
 */
public final class BillingContact {
    public int code;
    public String name;
    public String phone;
    public String email;
    public String type;

    /**
     * type starts as "BUS". code stays 0 and the other strings start empty.
     */
    public BillingContact() {
        this.name = "";
        this.phone = "";
        this.email = "";
        this.type = "BUS";
    }

}
