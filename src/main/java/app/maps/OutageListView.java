package app.maps;

/**
 * The list half of the outage screen, told when it is shown or hidden in place of the map.
 */
public interface OutageListView {

    void onShown();

    void onHidden();
}
