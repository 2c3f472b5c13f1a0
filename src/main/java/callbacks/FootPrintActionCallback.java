package callbacks;

/**
 * The footprint screen as its map and list children see it.
 */
public interface FootPrintActionCallback {
    void hideSearchBar();

    /**
     * The location sheet was collapsed: the search bar goes away with it.
     */
    default void onBottomSheetCollapsed() {
        hideSearchBar();
    }
}
