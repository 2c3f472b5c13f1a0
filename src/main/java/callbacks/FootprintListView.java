package callbacks;

/**
 * A footprint list loaded page by page.
 */
public interface FootprintListView {
    /**
     * The number of the last page received (0 before the first).
     */
    int getPageNo();
}
