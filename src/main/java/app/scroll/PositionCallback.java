package app.scroll;

/**
 * Told the adapter position of the row that became the selected one.
 */
public interface PositionCallback {
    void onPositionChanged(int position);
}
