package app.energy.data;

/**
 * The tabs of the demand-response event list. Code branches on the ordinal, so the order is fixed.
 */
public enum DREventType {
    ACTIVE("Active"),
    UPCOMING("Upcoming"),
    PREVIOUS("Previous");

    private final String title;

    DREventType(String title) {
        this.title = title;
    }

    /** The tab label. */
    public String getTitle() {
        return title;
    }
}
