package accounts;

/**
 * Lets the user pick one of the linked accounts.
 */
public final class AccountSelector {
    private AccountSelector() {
    }

    /**
     * Told the account number of the account picked.
     */
    public interface Listener {
        void onAccountSelected(String accountNumber);
    }
}
