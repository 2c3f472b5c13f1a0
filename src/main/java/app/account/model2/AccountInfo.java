/*
 * Plain mutable record of one account: account, customer and premise identifiers, all starting
 * empty, with premiseIds an empty array rather than null.
 */
package app.account.model2;

/**
 * Stores the fields of an account entry.
 */
public final class AccountInfo {
    public String accountNumber;
    public String customerNumber;
    public String ldc;
    public String premiseId;
    public String[] premiseIds;

    public AccountInfo() {
        this.accountNumber = "";
        this.customerNumber = "";
        this.ldc = "";
        this.premiseId = "";
        this.premiseIds = new String[0];
    }

}
