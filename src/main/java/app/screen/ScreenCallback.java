package app.screen;

/**
 * Told when a screen fragment has been closed.
 */
public interface ScreenCallback {

    void onScreenClosed();
}
