package app.payment2;

public final class ValidationState {
    /**
     * Only status 1 is active. The default of 0 and every other value are inactive.
     */
    public final boolean isActive() {
        return this.status == 1;
    }

    public int status;

    /**
     * The server's message of the check (its responseText), shown when the check fails.
     */
    public String message = "";
}
