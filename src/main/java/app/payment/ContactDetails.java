/*
 * Holds a contact's name, address and phone, each starting as ""; only name and address have
 * getters.
 */
package app.payment;

public final class ContactDetails {
    public String name = "";
    public String address = "";
    public String phone = "";

    public final String getName() {
        return this.name;
    }

    public final String getAddress() {
        return this.address;
    }
}
