package callbacks;

/**
 * Decides whether an item (at a position) is shown.
 */
public interface ItemFilter {
    boolean accept(Object item, int position);
}
