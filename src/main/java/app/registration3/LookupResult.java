package app.registration3;

import app.account.model.VerificationResponse;
import app.registration2.Status;

/**
 * The account lookup of registration step one as the step observes it: loading, then either the
 * verification data (enrolled when the customer was found) or an error message.
 */
public final class LookupResult {
    public final Status status;
    public final VerificationResponse data;
    public final String error;

    public LookupResult(Status status, VerificationResponse data, String error) {
        this.status = status;
        this.data = data;
        this.error = error;
    }

    public static LookupResult loading() {
        return new LookupResult(Status.LOADING, null, null);
    }

    public static LookupResult success(VerificationResponse data) {
        return new LookupResult(Status.SUCCESS, data, null);
    }

    public static LookupResult error(String message) {
        return new LookupResult(Status.ERROR, null, message);
    }
}
