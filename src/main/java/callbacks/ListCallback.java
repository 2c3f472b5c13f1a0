package callbacks;

/**
 * The footprint list child as its parent drives it.
 */
public interface ListCallback extends FootPrintListCallback {
}
