/*
 * Callback notified with the UrlSpanHandler whose link was selected.
 */
package app.util;

public interface LinkSelectListener {
    void onLinkSelected(UrlSpanHandler urlSpanHandler);
}
