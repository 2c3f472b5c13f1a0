package adapter;

/**
 * Marker for the rows of a delegate adapter; the registry asks each delegate whether it renders a
 * given row.
 */
public interface ListItem {
}
