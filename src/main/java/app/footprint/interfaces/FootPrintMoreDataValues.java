package app.footprint.interfaces;

/**
 * A footprint list loaded page by page: the number of the last page received (0 before the
 * first), so the next request asks for the page after it.
 */
public interface FootPrintMoreDataValues {
    int getPageNo();
}
