/*
 * Provides a fixed sample point for a map: the constructor sets coordinates, a title and an
 * address, and the MapItem getters return them unchanged.
 */
package dorletix;

import com.google.android.gms.maps.model.LatLng;

import maps.MapItem;

public final class SampleLocation implements MapItem {
    public double latitude;
    public double longitude;
    public String title;
    public String address;
    public int zoom;

    public SampleLocation() {
        this.latitude = 28.535517d;
        this.longitude = 77.391029d;
        this.title = "";
        this.address = "";
        // The "" title and address set above are overwritten by the next two lines.
        this.zoom = 1;
        this.title = "Southwest Pacific Mall";
        this.address = "46th Ave, St. patrick rd, 203092";
    }

    @Override // maps.MapItem
    public String getAddress() {
        return this.address;
    }

    @Override // maps.MapItem
    public LatLng getLatLng() {
        // A new LatLng is built on each call from the two double fields.
        return new LatLng(this.latitude, this.longitude);
    }

    @Override // maps.MapItem
    public String getTitle() {
        return this.title;
    }
}
