/*
 * Mutable map marker with a name, coordinates and a zoom level that defaults to 1.
 */
package app.energy.data;

public final class LocationMarker {
    public String name = "";
    public double latitude;
    public double longitude;
    public int  zoom = 1;
}
