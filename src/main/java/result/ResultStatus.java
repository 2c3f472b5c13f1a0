package result;

/**
 * Outcome of an eligibility check: success, and the server's reason when it failed. Starts false
 * with an empty message.
 */
public final class ResultStatus {
    public boolean success;
    public String message = "";
}
