package billing.history;

/**
 * Positions of the billing history list.
 */
public final class BillingHistoryDataProvider {

    /**
     * The list opens on its first row.
     */
    public static final int INITIAL_POSITION = 0;

    private BillingHistoryDataProvider() {
    }
}
