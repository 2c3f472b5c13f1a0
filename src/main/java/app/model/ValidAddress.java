package app.model;

/**
 * Result of a successful address validation: the service accepted the address as entered.
 */
public final class ValidAddress {
    public ValidAddress() {
    }
}
