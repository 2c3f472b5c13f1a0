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
     * The same answer under the names the start-service form reads: for a residence the first
     * name (name) and last name (phone), for a business its name (email); customerType is type.
     */
    public String firstName = "";
    public String lastName = "";
    public String businessName = "";
    public String customerType = "BUS";

    /**
     * type starts as "BUS". code stays 0 and the other strings start empty.
     */
    public BillingContact() {
        this.name = "";
        this.phone = "";
        this.email = "";
        this.type = "BUS";
    }

    /**
     * Copies the answer of the account type lookup (type, name, phone, email as its parser fills
     * them) to the names the start-service form reads; returns this contact.
     */
    public BillingContact withFormNames() {
        this.customerType = this.type;
        this.firstName = this.name;
        this.lastName = this.phone;
        this.businessName = this.email;
        return this;
    }

}
