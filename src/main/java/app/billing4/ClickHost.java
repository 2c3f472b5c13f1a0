package app.billing4;

/**
 * The host screen the shared click listeners report to: the first click id (0) posts the host's
 * open-info event.
 */
public final class ClickHost {
    public static final int HOST_ID = 0;

    private ClickHost() {
    }
}
