package app.account.model2;

/**
 * Represents a simple message entry.
 */
public final class DepositAccountMessage {
    public String text;

    /**
     * text starts as an empty string, not null.
     */
    public DepositAccountMessage() {
        this.text = "";
    }

}
