package app.maps;

/**
 * Told when the marker clusters of a map have been rebuilt.
 */
public interface ClusterListener {

    void onClustersChanged();
}
