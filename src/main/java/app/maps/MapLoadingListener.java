package app.maps;

/**
 * Told when a map screen starts loading its data.
 */
public interface MapLoadingListener {

    void onLoadingStarted();
}
