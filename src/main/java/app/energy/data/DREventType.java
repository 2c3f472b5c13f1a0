package app.energy.data;

/**
 * The tabs of the demand-response event list. Code branches on the ordinal, so the order is fixed.
 */
public enum DREventType {
    ACTIVE,
    UPCOMING,
    PREVIOUS
}
