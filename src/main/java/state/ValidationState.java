package state;

/**
 * A flag a validation callback sets when its check passes; the caller reads it right after the
 * check ran. Starts false.
 */
public final class ValidationState {
    public boolean valid;

    public final boolean isValid() {
        return this.valid;
    }

    public final void setValid(boolean valid) {
        this.valid = valid;
    }
}
