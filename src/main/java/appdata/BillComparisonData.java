package appdata;

/**
 * Result of the dashboard's bill comparison request: the comparison was read. An empty instance
 * is also posted when the request fails, so the tile can hide its figures.
 */
public final class BillComparisonData {
    public BillComparisonData() {
    }
}
