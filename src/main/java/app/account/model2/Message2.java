package app.account.model2;

/**
 * Represents a simple message entry.
 */
public final class Message2 {
    public String text;

    /**
     * text starts as an empty string, not null.
     */
    public Message2() {
        this.text = "";
    }

}
